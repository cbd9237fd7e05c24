/*
 * Creates BigTree props for the three big-tree tile types of the current level and forwards frame
 * updates, touches, resets and statistics to them. populate reads the tiles from the FenceSource,
 * rebuilds the list, hands it to the StageController and then has the CellGrid mark flowers on the
 * same tiles. repopulate either reruns populate or, for a shallow remove, passes the existing list
 * on again. The other methods loop over this one list, so they act on what the latest populate
 * built and do nothing before it runs.
 */
package com.dalrinix.rjvgsh.balance;

import com.dalrinix.rjvgsh.animal.Prop;
import com.dalrinix.rjvgsh.tree.BigTree;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.game.EntityStatistics;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.FenceData;
import com.dalrinix.rjvgsh.world.FenceSource;
import com.dalrinix.rjvgsh.world.GameWorld;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.world.TileType;
import com.dalrinix.rjvgsh.scene.StageScreen;

import java.util.ArrayList;

/**
 * 管理地图上的大树装饰物。
 * 负责创建、更新和交互地图上装饰实体。
 */
public final class TerrainManager {

    /**
     * Holds the props built by populate; every loop casts entries to Prop.
     */
    private ArrayList decorations = new ArrayList();

    private SceneRenderer config;
    private StageScreen resources;
    private GameWorld stage;
    private StageController tileUpdater;
    private FenceSource tileProvider;
    private CellGrid tileLoader;
    private FenceData[] tiles;

    public TerrainManager(StageScreen resources, SceneRenderer config, CellGrid tileLoader,
            StageController tileUpdater, FenceSource tileProvider, GameWorld stage) {
        this.tileLoader = tileLoader;
        this.resources = resources;
        this.config = config;
        this.stage = stage;
        this.tileUpdater = tileUpdater;
        this.tileProvider = tileProvider;
    }

    /**
     * 每帧更新所有装饰实体。
     */
    public final void update() {
        for (int i = 0; i < decorations.size(); i++) {
            ((Prop) decorations.get(i)).update();
        }
    }

    /**
     * 根据当前地图数据创建装饰物（树木）。
     *
     * @param type        当前游戏模式
     * @param textures    创建树木时通知的管理器
     */
    public final void populate(SpawnMode type, TextureManager textures) {

        tiles = tileProvider.getLevelLoader().getTiles();
        decorations.clear();
        
        for (int i = 0; i < tiles.length; i++) {
            // Only BigTree_1..3 tiles produce a tree; any other type leaves treeType null and is
            // skipped.
            TileType treeType = null;
            switch (tiles[i].type) {
                case BigTree_1: treeType = TileType.BigTree_1; break;
                case BigTree_2: treeType = TileType.BigTree_2; break;
                case BigTree_3: treeType = TileType.BigTree_3; break;
                default:
                    break;
            }

            if(treeType != null) {
                // The tile index i goes into each tree, and queueLoad(43) then runs once per tree
                // created.
                BigTree tree = new BigTree(stage, treeType, resources, tileLoader, config, i, type);
                decorations.add(tree);
                textures.queueLoad(43);
            }
        }
        
        // The StageController gets the list only once it is complete, and markFlowers runs on the
        // same tiles afterwards.
        tileUpdater.addObjects(decorations);
        tileLoader.markFlowers(tiles);
    }

    /**
     * 沿用或重建装饰实体。
     *
     * @param mode          当前游戏模式
     * @param shallowRemove 是否沿用现有装饰物（不重建）
     * @param textures      重建时通知的管理器
     */
    public final void repopulate(SpawnMode mode, boolean shallowRemove, TextureManager textures) {
        if(shallowRemove) {  
            // With a shallow remove, the existing trees are handed back without being rebuilt, and
            // no queueLoad call is made.
            this.tileUpdater.addObjects(decorations);
        } 
        else {
            populate(mode, textures);
        }
    }

    /**
     * 向统计对象登记每个装饰物及其存活状态。
     *
     * @param spriteStats 要更新的统计对象
     */
    public final void recordStats(EntityStatistics spriteStats) {
        for (int i = 0; i < decorations.size(); i++) {
            Prop prop = (Prop)decorations.get(i);
            // Records each prop's animal together with whether it is still alive.
            spriteStats.recordEvent(prop.animal, !prop.isDead());
        }
    }

    /**
     * 触屏事件向所有装饰物广播——供树木等响应点击交互。
     *
     * @param type  当前道具类型
     * @param touchX 触摸 X 坐标
     * @param touchY 触摸 Y 坐标
     */
    public final void onTouch(ToolKind type, float touchX, float touchY) {
        for (int i = 0; i < decorations.size(); i++) 
            ((Prop) decorations.get(i)).onTouchAt(type, touchX, touchY);
    }

    /**
     * 重置所有装饰实体。
     */
    public final void advance() {
        for (int i = 0; i < decorations.size(); i++) 
            ((Prop) decorations.get(i)).reset();
    }

    /**
     * 返回 needsRedraw 为真的装饰物数量。
     */
    public final int countActive() {
        // Counts props whose needsRedraw flag is set; 0 before populate has run.
        int count = 0;
        for (int i = 0; i < decorations.size(); i++) 
            if(((Prop)decorations.get(i)).needsRedraw)
                ++count;
        return count;
    }
}
