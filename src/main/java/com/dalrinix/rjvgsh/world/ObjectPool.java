/*
 * Reuses Animal instances across rounds. recycleAll files each entity into a stack for its class.
 * obtain pops the most recently filed instance and resets it with the new spawn arguments, or
 * builds a new one when that stack is empty. Stacks are keyed by the exact runtime class, so
 * obtain must be given the same Class object that getClass returned.
 */
package com.dalrinix.rjvgsh.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import com.dalrinix.rjvgsh.animal.Animal;
import com.dalrinix.rjvgsh.wolf.BearSprite;
import com.dalrinix.rjvgsh.wolf.FoxEnemy;
import com.dalrinix.rjvgsh.wolf.GorillaSprite;
import com.dalrinix.rjvgsh.wolf.Hedgepig;
import com.dalrinix.rjvgsh.wolf.Mouse;
import com.dalrinix.rjvgsh.wolf.PigBoss;
import com.dalrinix.rjvgsh.wolf.ShrewMouseBoss;
import com.dalrinix.rjvgsh.wolf.Wolf;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

public final class ObjectPool {
    /**
     * Raw map from Class to a Vector of idle Animals; each Vector's last element is reused first.
     */
    private HashMap pools = new HashMap();
    private StageScreen stage;
    private SceneRenderer renderer;
    private CellGrid grid;
    private GameWorld world;

    public ObjectPool(StageScreen stage, SceneRenderer renderer, CellGrid grid, GameWorld world) {
        this.stage = stage;
        this.renderer = renderer;
        this.grid = grid;
        this.world = world;
    }

    /**
     * Example: if Wolf a and then Wolf b were recycled, obtain(Wolf.class, ...) returns b, reset.
     * Any class with a non-empty stack is reused, but only the eight listed classes can be built
     * new; any other class with an empty stack gives null.
     */
    public final Animal obtain(Class type, SpawnMode mode, int[] route, int[] spawnTiles, int tile, float moveDelay, boolean isKing) {
        Animal instance;
        Vector bucket = (Vector)this.pools.get(type);
        if (bucket != null && bucket.size() != 0) {
            instance = (Animal)bucket.remove(bucket.size() - 1);
            instance.reset(mode, route, spawnTiles, tile, moveDelay, isKing);
        } else if (type == BearSprite.class) {
            instance = new BearSprite(mode, route, this.stage, this.grid, this.renderer, spawnTiles, tile, moveDelay, isKing);
        } else if (type == FoxEnemy.class) {
            instance = new FoxEnemy(mode, route, this.stage, this.grid, this.renderer, spawnTiles, tile, moveDelay, isKing);
        } else if (type == GorillaSprite.class) {
            instance = new GorillaSprite(mode, route, this.stage, this.grid, this.renderer, spawnTiles, tile, moveDelay, isKing);
        } else if (type == Hedgepig.class) {
            // Hedgepig is the only constructor here that also receives the GameWorld.
            instance = new Hedgepig(mode, route, this.world, this.stage, this.grid, this.renderer, spawnTiles, tile, moveDelay, isKing);
        } else if (type == PigBoss.class) {
            instance = new PigBoss(mode, route, this.stage, this.grid, this.renderer, spawnTiles, tile, moveDelay, isKing);
        } else if (type == Wolf.class) {
            instance = new Wolf(mode, route, this.stage, this.grid, this.renderer, spawnTiles, tile, moveDelay, isKing);
        } else if (type == Mouse.class) {
            instance = new Mouse(mode, route, this.stage, this.grid, this.renderer, spawnTiles, tile, moveDelay, isKing);
        } else if (type == ShrewMouseBoss.class) {
            instance = new ShrewMouseBoss(mode, route, this.stage, this.grid, this.renderer, spawnTiles, tile, moveDelay, isKing);
        } else {
            instance = null;
        }
        return instance;
    }

    /**
     * Leaves the given list unchanged and does not look for duplicates. An entity passed twice is
     * stored twice and can be returned by two obtain calls.
     */
    public final void recycleAll(ArrayList allEntities) {
        int i = 0;
        for (; i < allEntities.size(); i++) {
            Animal entity = (Animal)allEntities.get(i);
            Class type = entity.getClass();
            Vector bucket = (Vector)this.pools.get(type);
            if (bucket == null) {
                // 16 is only the starting capacity; the Vector grows as entities are added.
                bucket = new Vector(16);
                this.pools.put(type, bucket);
            }
            bucket.add(entity);
        }
    }
}
