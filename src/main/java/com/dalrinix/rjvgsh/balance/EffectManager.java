/*
 * Keeps falling sprite effects taken from a SmokePool, stepping, drawing and returning them to the
 * pool. spawnEffects adds sprites scattered around a point, update steps them and recycles
 * finished ones, and draw renders what is left, so update and draw share one list each frame.
 * prepare empties the list and, in OpenBox mode, places the stage's bonuses through the
 * StageScreen.
 */
package com.dalrinix.rjvgsh.balance;

import com.game.sprites.Assets;
import com.dalrinix.rjvgsh.animal.FallingSprite;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.world.SmokePool;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.scene.RewardScene;
import com.dalrinix.rjvgsh.scene.StageScreen;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * 管理游戏中的特效实体。
 */
public final class EffectManager {

    private ArrayList effects = new ArrayList();
    private Random random = new Random();

    private SceneRenderer config;
    private StageScreen assets;
    private RewardScene graphics;
    private SmokePool effectFactory;

    public EffectManager(StageScreen assets, RewardScene graphics, SceneRenderer config) {
        this.config = config;
        this.assets = assets;
        this.graphics = graphics;
        this.effectFactory = new SmokePool(this.assets, this.config);
    }

    /**
     * 每帧更新：移动特效实体并清理已结束的实例。
     */
    public final void update() {
        // Walks backwards so removing the current sprite does not shift the ones still to be
        // visited.
        for (int i = effects.size() - 1; i >= 0; i--) {
            FallingSprite sprite = (FallingSprite) effects.get(i); 
            sprite.update();
            if(sprite.isFinished()) {
                effects.remove(sprite);
                // The finished sprite goes back to the pool so a later spawnEffects can hand it
                // out again.
                effectFactory.recycle(sprite);  
            }
        }
    }

    /**
     * 生成指定数量的特效实体，分布在参照点附近。
     *
     * @param count 特效数量
     * @param px    参照点 X 坐标
     * @param py    参照点 Y 坐标
     */
    public final void spawnEffects(int count, float px, float py) {
        for (int i = 0; i < count; i++) {
            // Each offset is a nextInt magnitude with a random sign: x lands in px-99..px+99 and y
            // in py-79..py+79.
            effects.add(effectFactory.obtain(
                    FallingSprite.class,
                    px + (random.nextBoolean() ? 1 : -1) * random.nextInt(100),
                    py + (random.nextBoolean() ? 1 : -1) * random.nextInt(80)));
        }
    }

    /**
     * 清空特效；开箱模式下按关卡在屏幕上随机放置奖励。
     *
     * @param type 当前游戏模式
     * @param stage 当前关卡
     */
    public final void prepare(SpawnMode type, int stage) {
        effects.clear();
        if (type == SpawnMode.OpenBox) {
            int amount = graphics.getSlotType(stage);
            for (int i = 0; i < amount; i++) {
                int x = random.nextInt((int)Assets.screenWidth);
                // y is drawn from 0 up to 80% of the screen height, e.g. 0..799 when the height is
                // 1000.
                int y = random.nextInt((int)(0.8f * Assets.screenHeight));
                assets.addBonus(1, x, y);
            }
        }
    }

    /**
     * 绘制所有活跃的特效实体。
     */
    public final void draw(GL10 gl) {
        for (int i = 0; i < effects.size(); i++) {
            ((FallingSprite) effects.get(i)).draw(gl);
        }
    }
}
