/*
 * Builds one LevelLoader from the stage, renderer, grid and pools, taking the AssetManager from
 * the renderer's resources. It then forwards level loads and map reloads to that LevelLoader.
 */
package com.dalrinix.rjvgsh.world;

import android.content.res.AssetManager;

import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

public final class FenceSource
{
    private AssetLoader assetLoader;
    private AssetManager assets;
    private LevelLoader levelLoader;

    public FenceSource(StageScreen stage, SceneRenderer renderer,
            CellGrid cellGrid, ObjectPool objPool,
            EntityPool entityPool)
    {
        // AssetLoader has only static methods; this instance is just handed on to LevelLoader.
        assetLoader = new AssetLoader();

        assets = renderer.getResources().getAssets();

        levelLoader = new LevelLoader(stage, renderer, cellGrid,
                assetLoader, assets, objPool, entityPool);
    }

    public LevelLoader getLevelLoader()
    {
        return levelLoader;
    }

    public void loadLevel(int level, SpawnMode spawnMode)
    {
        levelLoader.load(level, spawnMode);
    }

    public void reloadMap(SpawnMode spawnMode, boolean isVictory)
    {
        levelLoader.reloadMap(spawnMode, isVictory);
    }
}
