/*
 * Builds a big-tree prop for one grid cell. The constructor turns the cell index into a position
 * and picks trunk, stump and particle frames by tile variant. It then fills debris with seven
 * pooled particles and hands everything, with the health taken from the stage, to place. The tree
 * never reports itself selected.
 */
package com.dalrinix.rjvgsh.tree;

import com.dalrinix.rjvgsh.animal.Particle;
import com.dalrinix.rjvgsh.animal.Prop;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.world.GameWorld;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.world.TileType;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

public final class BigTree extends Prop {

    public BigTree(GameWorld world, TileType tileType, StageScreen stage, CellGrid grid, SceneRenderer renderer, int cellIndex, SpawnMode spawnMode) {
        super(stage, grid, renderer, EntityKind.BigTree, tileType, world);
        // Grid is 24 cells wide
        translateX = 50.0F * (cellIndex % 24 - 4);
        // The column is index % 24 and the row is index / 24, each shifted back 4 cells of 50 by
        // 40; cell 53 is column 5, row 2, giving x 50 and y -80.
        translateY = 40.0F * (cellIndex / 24 - 4);
        maxHealth = stage.getAnimalHealth(EntityKind.BigTree, false);
        // The tile variant picks the trunk and stump animations and the particle frames; variants
        // other than these three set none of them here.
        switch (tileType) {
            case BigTree_1:
                trunk = new AnimatedSprite(stage, renderer, idleFrames, 10);
                stump = new AnimatedSprite(stage, renderer, shakeFrames, 100);
                itemFrames = smokeFrames;
                break;
            case BigTree_2:
                trunk = new AnimatedSprite(stage, renderer, chopFrames, 10);
                stump = new AnimatedSprite(stage, renderer, hitFrames, 100);
                itemFrames = leafFrames;
                break;
            case BigTree_3:
                trunk = new AnimatedSprite(stage, renderer, fallFrames, 10);
                stump = new AnimatedSprite(stage, renderer, crackFrames, 100);
                itemFrames = dustFrames;
                break;
        }

        int[] frames = itemFrames;

        // Each particle is sized from the trunk's height, so the switch must set trunk before this
        // loop.
        for(int i = 0; i < 7; ++i) {
            debris.add(spawner.obtain(Particle.class,
                    frames, 25.0F, 0.6F * trunk.getHeight()));
        }

        top = new AnimatedSprite(stage, renderer, finalFrames, 10);
        // place runs last, after trunk, top, stump and maxHealth are all set.
        place(trunk, top, stump, cellIndex, maxHealth, spawnMode);
    }

    @Override
    public final boolean isSelected() {
        return false;
    }
}
