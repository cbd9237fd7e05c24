/*
 * Builds the fence tiles of the current level and hands them to the stage controller. load reads
 * the tile array from the fence source's level loader and rebuilds the list with one LevelTile for
 * each entry whose type is Fence. It queues a texture load for each fence and then passes the
 * whole list to addItems. update advances every tile, so it does nothing until load has filled the
 * list, and reload simply runs load again.
 */
package com.dalrinix.rjvgsh.balance;

import com.dalrinix.rjvgsh.animal.LevelTile;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.world.FenceData;
import com.dalrinix.rjvgsh.world.FenceSource;
import com.dalrinix.rjvgsh.world.TileType;
import com.dalrinix.rjvgsh.scene.StageScreen;

import java.util.ArrayList;

public final class FenceSpawner {
    private ArrayList fenceSprites;
    private FenceData[] fenceData;
    private StageController fenceHandler;
    private CellGrid fenceFactory;
    private FenceSource fenceSource;
    private SceneRenderer assets;
    private StageScreen game;

    public FenceSpawner(StageScreen screen, SceneRenderer assets, CellGrid factory, StageController fences, FenceSource fenceProvider) {
        super();
        this.fenceSprites = new ArrayList();

        this.game = screen;
        this.assets = assets;

        this.fenceFactory = factory;
        this.fenceHandler = fences;

        this.fenceSource = fenceProvider;
    }

    // Updates fences
    public final void update() {
        // Each fence tile is updated in list order; the list only changes when load runs.
        for(int i = 0; i < fenceSprites.size(); ++i) {
            ((LevelTile)this.fenceSprites.get(i)).update();
        }
    }

    // Loads fences
    public final void load(TextureManager loader) {
        // update dynamic data
        fenceData = fenceSource.getLevelLoader().getTiles();

        // First, clear fences list
        fenceSprites.clear();

        // Loop through level data
        final FenceData[] fenceList = this.fenceData;
        // fenceList and fenceData point to the same array, so indexing either one gives the same
        // tile.
        for(int i = 0; i < this.fenceData.length; ++i) {
            if(this.fenceData[i].type == TileType.Fence) {
                // Creates a fence tile
                this.fenceSprites.add(new LevelTile(
                        fenceFactory, assets, fenceList[i]
                ));
                // One load is queued per fence created, so the number of queued loads matches the
                // number of fence tiles.
                loader.queueLoad(53);
            }
        }

        // Add fences to the fence handler
        this.fenceHandler.addItems(fenceSprites);
    }

    public final void reload(TextureManager state) {
        this.load(state);
    }
}
