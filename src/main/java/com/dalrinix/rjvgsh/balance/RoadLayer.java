/*
 * Builds one RoadSprite for each Road tile of the current level and draws them in list order.
 * createRoads reads the tiles from the FenceSource's level loader, empties the list and rebuilds
 * it, so calling it again replaces the roads rather than adding to them, and draw shows only what
 * the latest createRoads produced.
 */
package com.dalrinix.rjvgsh.balance;

import com.dalrinix.rjvgsh.animal.RoadSprite;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.TextureManager;
import com.dalrinix.rjvgsh.world.FenceData;
import com.dalrinix.rjvgsh.world.FenceSource;
import com.dalrinix.rjvgsh.world.TileType;
import com.dalrinix.rjvgsh.scene.StageScreen;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 管理游戏中的道路图层。
 * 负责创建和绘制地图上的道路精灵。
 */
public final class RoadLayer {

    private ArrayList roads = new ArrayList();

    private SceneRenderer config;
    private StageScreen resources;
    private CellGrid tileLoader;
    private TextureManager textures;
    private FenceSource tileProvider;
    /**
     * Tiles from the last createRoads call; a road's index is its position in this array.
     */
    private FenceData[] tiles;

    public RoadLayer(StageScreen resources, SceneRenderer config, CellGrid tileLoader,
            FenceSource tileProvider, TextureManager textures) {
        this.resources = resources;
        this.config = config;
        this.tileLoader = tileLoader;
        this.textures = textures;
        this.tileProvider = tileProvider;
    }

    /**
     * 逐帧遍历道路精灵（道路本身不做更新）。
     */
    public final void update() {
        for (int i = 0; i < roads.size(); i++) {
            roads.get(i);
        }
    }

    /**
     * 绘制所有道路精灵。
     *
     * @param gl OpenGL 渲染上下文
     */
    public final void draw(GL10 gl) {
        // Roads draw in tile order, the order createRoads added them.
        for (int i = 0; i < roads.size(); i++) {
            ((RoadSprite) roads.get(i)).draw(gl);
        }
    }

    /**
     * 根据当前地图数据创建所有道路精灵。
     * 遍历地图格子，对标记为 Road 的格子创建 RoadSprite 实例。
     */
    public final void createRoads() {
        tiles = tileProvider.getLevelLoader().getTiles();
        roads.clear();
        FenceData cells[] = tiles;
        for (int i = 0; i < cells.length; i++) {
            if (cells[i].type == TileType.Road ) {  
                // Each road keeps its tile index and the tile's variant, and queueLoad(32) runs once
                // per road created.
                roads.add(new RoadSprite(config, i, cells[i].variant));
                textures.queueLoad(32);
            }
        }
    }

}
