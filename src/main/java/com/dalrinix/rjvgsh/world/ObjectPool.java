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

/**
 * Keeps released animals in buckets keyed by exact runtime class so they can be reused instead of
 * built again.
 */
public final class ObjectPool {
    private HashMap pools = new HashMap();
    private StageScreen assets;
    private SceneRenderer resources;
    private CellGrid config;
    private GameWorld world;

    public ObjectPool(StageScreen assets, SceneRenderer resources, CellGrid config, GameWorld world) {
        this.assets = assets;
        this.resources = resources;
        this.config = config;
        this.world = world;
    }

    /**
     * Takes a pooled instance of exactly this class if there is one, and builds a new one only
     * when that bucket is missing or empty.
     */
    public final Animal obtain(Class type, SpawnMode modeId, int[] baseIds, int[] targetPos, int attackDelay, float speedMod, boolean passedFlag) {
        Animal instance;
        Vector bucket = (Vector)this.pools.get(type);
        if (bucket != null && bucket.size() != 0) {
            // Taking from the end of the Vector avoids shifting the remaining elements.
            instance = (Animal)bucket.remove(bucket.size() - 1);
            instance.reset(modeId, baseIds, targetPos, attackDelay, speedMod, passedFlag);
        } else if (type == BearSprite.class) {
            instance = new BearSprite(modeId, baseIds, this.assets, this.config, this.resources, targetPos, attackDelay, speedMod, passedFlag);
        } else if (type == FoxEnemy.class) {
            instance = new FoxEnemy(modeId, baseIds, this.assets, this.config, this.resources, targetPos, attackDelay, speedMod, passedFlag);
        } else if (type == GorillaSprite.class) {
            instance = new GorillaSprite(modeId, baseIds, this.assets, this.config, this.resources, targetPos, attackDelay, speedMod, passedFlag);
        } else if (type == Hedgepig.class) {
            // Hedgepig is the only kind that also needs the world.
            instance = new Hedgepig(modeId, baseIds, this.world, this.assets, this.config, this.resources, targetPos, attackDelay, speedMod, passedFlag);
        } else if (type == PigBoss.class) {
            instance = new PigBoss(modeId, baseIds, this.assets, this.config, this.resources, targetPos, attackDelay, speedMod, passedFlag);
        } else if (type == Wolf.class) {
            instance = new Wolf(modeId, baseIds, this.assets, this.config, this.resources, targetPos, attackDelay, speedMod, passedFlag);
        } else if (type == Mouse.class) {
            instance = new Mouse(modeId, baseIds, this.assets, this.config, this.resources, targetPos, attackDelay, speedMod, passedFlag);
        } else if (type == ShrewMouseBoss.class) {
            instance = new ShrewMouseBoss(modeId, baseIds, this.assets, this.config, this.resources, targetPos, attackDelay, speedMod, passedFlag);
        } else {
            // An unlisted class with an empty bucket gives null, so callers must check for it.
            instance = null;
        }
        return instance;
    }

    /**
     * Does not clear allEntities; the caller must drop its references, or an animal can stay live
     * and be handed out again.
     */
    public final void recycleAll(ArrayList allEntities) {
        int i = 0;
        for (; i < allEntities.size(); i++) {
            Animal entity = (Animal)allEntities.get(i);
            // Subclasses get their own buckets because the key is getClass(), not the type that
            // was asked for.
            Class type = entity.getClass();
            Vector bucket = (Vector)this.pools.get(type);
            if (bucket == null) {
                bucket = new Vector(16);
                this.pools.put(type, bucket);
            }
            bucket.add(entity);
        }
    }
}
