/*
 * Drives the bear enemy's per-frame state and drawing on top of Animal. update picks which
 * AnimatedSprite becomes the current one (eatAnim) and lays it out with its overlay sprites, and
 * drawShape then draws them in layer order. Both do nothing but refresh lastStep until moveDelay
 * has passed since spawnTime. Flags shared with the base class choose the animation in a fixed
 * priority: finished, then eating, then dying, then stunned with a weapon-dependent reaction, and
 * otherwise a walk cycle chosen by direction. Two lazily built static tables turn Direction and
 * ToolKind constants into the small case numbers those switches use.
 */
package com.dalrinix.rjvgsh.wolf;

import com.dalrinix.rjvgsh.animal.Animal;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.balance.Direction;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.SpawnMode;

import javax.microedition.khronos.opengles.GL10;

/**
 * BearSprite 类创建游戏中的大熊对象，并添加相应动画
 */

public class BearSprite extends Animal {

    /**
     * Frame list for hurtAnim, which update plays while eating is set; values repeat, so some
     * frames show more than once in the cycle.
     */
    private static final int[] walkFrames = { 262145, 262146, 262147, 262148,
            262149, 262150, 262146, 262147, 262148,
            262149, 262150, 262146, 262147,
            262148, 262149, 262150,
            262151, 262152, 262152 };

    /**
     * Frame list for shootAnim, one of the two reactions picked when a stunned bear collides.
     */
    private static final int[] attackFrames = { 262153, 262154, 262158,
            262159, 262160, 262161, 262162, 262163, 262164, 262165, 262166,
            262167 };
    /**
     * A single-entry list, so stunAnim, played while dying, is one still image.
     */
    private static final int[] fixedFrame = { 262144 };

    /**
     * Instance field initializers run after super returns and before this body, so the sprites
     * configured here already exist. hurtAnim and shootAnim are built from frame arrays without a
     * size, so they get 0.5 by 0.5 here like the others. eatAnim starts as deathAnim until update
     * picks another.
     */
    public BearSprite(SpawnMode spawnMode, int[] route, StageScreen world,
            CellGrid tileMap, SceneRenderer scene, int[] spawnTiles,
            int tile, float moveDelay, boolean defense) {
        super(spawnMode, route, world, tileMap, scene, EntityKind.Bear,
                spawnTiles, tile, moveDelay, defense,
                AchievementType.KillBear);
        shootAnim.setSize(0.5f, 0.5f);
        this.labelSprite = headSprite;
        hurtAnim.setSize(0.5f, 0.5f);
        // stunAnim gets one frame and 3000 where every other animation uses 150.
        stunAnim = new AnimatedSprite(this.world, this.scene, fixedFrame, 3000);
        stunAnim.setSize(0.5f, 0.5f);
        eatAnim = deathAnim;
    }

    /**
     * Walk cycles picked by direction in update; each is built from a start value, a count of 4, a
     * 0.5 by 0.5 size and 150.
     */
    private AnimatedSprite sideWalk = new AnimatedSprite(this.world, scene,
            262176, 4, 0.5f, 0.5f, 150);
    private AnimatedSprite upWalk = new AnimatedSprite(this.world, scene, 262168,
            4, 0.5f, 0.5f, 150);
    private AnimatedSprite downWalk = new AnimatedSprite(this.world, scene,
            262180, 4, 0.5f, 0.5f, 150);
    private AnimatedSprite diagonalUpWalk = new AnimatedSprite(this.world,
            scene, 262172, 4, 0.5f, 0.5f, 150);
    private AnimatedSprite diagonalDownWalk = new AnimatedSprite(this.world,
            scene, 262184, 4, 0.5f, 0.5f, 150);
    private AnimatedSprite deathAnim = new AnimatedSprite(this.world, scene,
            262158, 10, 0.5f, 0.5f, 150);
    private AnimatedSprite hurtAnim = new AnimatedSprite(this.world, scene,
            walkFrames, 150);
    private AnimatedSprite deadAnim = new AnimatedSprite(this.world, scene,
            262155, 3, 0.5f, 0.5f, 150);
    /**
     * stickAnim and shootAnim are the two reactions the weapon switch in update can pick.
     */
    private AnimatedSprite stickAnim = new AnimatedSprite(this.world, scene,
            262153, 2, 0.5f, 0.5f, 150);
    private AnimatedSprite shootAnim = new AnimatedSprite(this.world, scene,
            attackFrames, 150);
    private AnimatedSprite stunAnim;

    /**
     * Makes anim the current sprite and records the mirroring signs for it and for the label,
     * which updateSprites applies later. The label offsets follow the new anim's size: a 100 by 60
     * anim puts the label at 20, 6.
     */
    private void playAnimation(AnimatedSprite anim, int dir,
            TexturedQuad label, int labelDir, int dirY) {
        this.eatAnim = anim;
        this.flipX = dir;
        this.labelSprite = label;
        this.labelFlipX = labelDir;
        this.labelFlipY = dirY;
        this.labelOffsetX = this.eatAnim.getWidth() * 0.2f;
        this.labelOffsetY = this.eatAnim.getHeight() * 0.1f;
        // labelScaleX and labelScaleY scale the label by 0.8, times the labelDir and dirY signs
        // in updateSprites.
        this.labelScaleX = 0.8f;
        this.labelScaleY = 0.8f;
    }

    // 方向枚举到 switch 分支序号的映射表
    private static int[] directionOrdinals() {
        // Built on the first call and cached in directionOrdinals, so later calls return the same
        // array. Each assignment sits in its own try so that a constant missing from Direction at
        // run time throws NoSuchFieldError for that slot only, leaving it 0, which matches no case
        // in the switches.
        int[] shape = directionOrdinals;

        if (shape == null) {
            shape = new int[Direction.values().length];

            try {
                shape[Direction.Down.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[Direction.Left.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[Direction.Left_Down.ordinal()] = 8;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[Direction.Left_Up.ordinal()] = 9;
            } catch (NoSuchFieldError e) {
            }
            try {
                // Null maps to 1, whose case in update only resets flipX and keeps the previous
                // animation.
                shape[Direction.Null.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[Direction.Right.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[Direction.Right_Down.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[Direction.Right_Up.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[Direction.Up.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }

            directionOrdinals = shape;
        }
        return shape;
    }

    // 道具枚举到 switch 分支序号的映射表
    private static int[] itemOrdinals() {
        // Same lazy caching as directionOrdinals, stored in weaponOrdinals; a ToolKind with no
        // entry stays 0 and matches no case, so update keeps eatAnim unchanged.
        int[] shape = weaponOrdinals;

        if (shape == null) {
            shape = new int[ToolKind.values().length];

            try {
                shape[ToolKind.Bomb.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[ToolKind.Cannon.ordinal()] = 10;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[ToolKind.HandGun.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[ToolKind.ICE.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[ToolKind.InvincibleBomb.ordinal()] = 13;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[ToolKind.Key.ordinal()] = 12;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[ToolKind.LandMine.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[ToolKind.MachineGun.ordinal()] = 9;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[ToolKind.Null.ordinal()] = 8;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[ToolKind.Rifle.ordinal()] = 11;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[ToolKind.ShouJia.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[ToolKind.Stick.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                shape[ToolKind.ZhaYaoTong.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }

            weaponOrdinals = shape;
        }
        return shape;
    }

    /**
     * Caches for the two tables; null until the first lookup.
     */
    private static int[] directionOrdinals;
    private static int[] weaponOrdinals;

    /**
     * Lays out the current animation and the overlays that depend on its size, so it must run
     * after playAnimation has set eatAnim. flipX becomes the horizontal scale, so -1 mirrors the
     * bear.
     */
    private void updateSprites() {
        this.eatAnim
                .setPosition(25.0f, this.eatAnim.getHeight() * 0.5f);
        this.eatAnim.setScale(this.flipX, 1.0f);
        // The label is drawn faint at alpha 0.3, and its 0.8 scale is multiplied by the flip
        // signs, so labelFlipX -1 gives -0.8.
        this.labelSprite.alpha = 0.3f;
        this.labelSprite.setSize(0.5f, 0.5f);
        this.labelSprite.setScale(this.labelScaleX * this.labelFlipX,
                this.labelScaleY * this.labelFlipY);
        this.labelSprite.setPosition(this.labelOffsetX, this.labelOffsetY);

        if (this.hit) {
            this.healthBar.setSize(0, 0);

            // Centres the bar within a 50-unit width (a bar 20 wide sits at x 15) at the height of
            // eatAnim's top.
            this.healthBar.setPosition((50.0f - this.healthBar
                    .getWidth()) * 0.5f, this.eatAnim.getHeight());
        }

        if (this.flashing) {
            this.fadeSprite.setSize(0.5f, 0.5f);

            Layout.alignRelative(this.fadeSprite, 0.5f, 0.5f, this.eatAnim,
                    0.5f, 0.5f);
        }

        if (this.dying) {
            // Anchors markSprite's point (0.5, 1.0) to eatAnim's point (0.5, -0.1), which lies
            // outside the sprite's 0 to 1 range.
            Layout.alignRelative(this.markSprite, 0.5f, 1.0f, this.eatAnim,
                    0.5f, -0.1f);
        }

        if (this.defense) {
            this.hitAnim.setScale(0.6f);

            // hitAnim is shown at 0.6 scale, offset by 20% of eatAnim's width and 15% of its
            // height.
            this.hitAnim.alignTo(0.5f, 0.5f,
                    this.eatAnim.getWidth() * 0.2f,
                    this.eatAnim.getHeight() * 0.15f);
        }
    }

    @Override
    public final void update() {
        // Until moveDelay has passed since spawnTime, only lastStep is kept current, so the bear
        // neither animates nor moves; drawShape uses the same test to draw nothing.
        if (this.world.getElapsed() - this.spawnTime < this.moveDelay) {
            this.lastStep = (this.world.getElapsed());
        } else if (alive == true) {
            if (finished == true) {
                // 停在最后一帧并逐渐淡出，透明度为零后不再存活
                if (this.eatAnim.getFrameIndex() == this.deadAnim
                        .getFrameCount() - 1) {
                    // Fade speed follows the time since removeTime: a gap of 100 lowers alpha by
                    // 0.1, so from 1.0 the bear vanishes after 1000 in total. removeTime is reset
                    // each step so the gaps do not overlap.
                    this.alpha -= 0.001f *
                            (this.world.getElapsed() - this.removeTime);
                    this.removeTime = (this.world.getElapsed());

                    if (this.alpha <= 0.0f) {
                        this.alpha = 0.0f;
                        this.alive = false;
                    }
                    // lockFrame keeps the final frame from advancing while the fade runs.
                    this.eatAnim.lockFrame(this.deadAnim.getFrameCount() - 1);
                }

                this.eatAnim.alpha = this.alpha;
                this.healthBar.alpha = this.alpha;
                this.collided = false;
            }
            // The base update runs after the fade and before the animation is chosen, so the flags
            // tested below reflect this step.
            super.update();

            if (finished == true) {
                playAnimation(deadAnim, 1, this.headSprite, 1, 1);
            } else if (this.eating == true) {
                playAnimation(hurtAnim, 1, this.headSprite, 1, 1);
            } else if (this.dying == true) {
                playAnimation(stunAnim, 1, this.headSprite, 1, 1);
            } else {
                if (this.stunned) {
                    if (this.collided) {
                        // The reaction follows the weapon: Stick maps to 1 and picks stickAnim,
                        // and Cannon maps to 10 and picks shootAnim. ICE, Null, Key and
                        // InvincibleBomb (7, 8, 12, 13) keep the current animation but still
                        // restart it.
                        switch (itemOrdinals()[weapon.ordinal()]) {
                        case 1:
                            eatAnim = stickAnim;
                            break;
                        case 2:
                            eatAnim = shootAnim;
                            break;
                        case 3:
                            eatAnim = shootAnim;
                            break;
                        case 4:
                            eatAnim = stickAnim;
                            break;
                        case 5:
                            eatAnim = shootAnim;
                            break;
                        case 6:
                            eatAnim = stickAnim;
                            break;
                        case 7:
                        case 8:
                        case 12:
                        case 13:
                            break;
                        case 9:
                            eatAnim = stickAnim;
                            break;
                        case 10:
                            eatAnim = shootAnim;
                            break;
                        case 11:
                            eatAnim = shootAnim;
                            break;
                        }
                        // The chosen reaction starts over from its first frame on every update in
                        // which collided holds.
                        this.eatAnim.restart();
                        playAnimation(eatAnim, 1, this.headSprite, 1, 1);
                    }
                    updateSprites();
                    // Returning here skips the walk selection, so a stunned bear keeps its
                    // reaction or its last animation instead of walking.
                    return;
                }

                // 按移动方向选择行走动画
                switch (directionOrdinals()[direction.ordinal()]) {
                // For example, Left maps to 3 and shows sideWalk mirrored with flipX -1, while
                // Right_Down maps to 7 and shows diagonalDownWalk with only the label flipped
                // vertically.
                case 1:
                    this.flipX = 1;
                    break;
                case 2:
                    playAnimation(sideWalk, 1, this.headSprite, 1, 1);
                    break;

                case 3:
                    playAnimation(sideWalk, -1, this.headSprite, 1, 1);
                    break;
                case 4:
                    playAnimation(upWalk, 1, this.headSprite, 1, 1);
                    break;
                case 5:
                    playAnimation(downWalk, 1, this.headSprite, 1, 1);
                    break;
                case 6:
                    playAnimation(diagonalUpWalk, 1, this.headSprite, 1, 1);
                    break;
                case 7:
                    playAnimation(diagonalDownWalk, 1, this.headSprite, 1, -1);
                    break;
                case 8:
                    // Left_Down mirrors both the sprite and the label horizontally and flips the
                    // label vertically.
                    playAnimation(diagonalDownWalk, -1, this.headSprite, -1, -1);
                    break;
                case 9:
                    playAnimation(diagonalUpWalk, -1, this.headSprite, -1, 1);
                }
            }
            updateSprites();
        }
    }

    @Override
    protected final void drawShape(GL10 graphics) {
        if (this.world.getElapsed() - this.spawnTime < this.moveDelay)
            this.lastStep = this.world.getElapsed();
        else if (alive == true) {
            // The label stops being drawn once finished is set.
            if (!finished)
                this.labelSprite.draw(graphics);

            // When shootAnim reaches its last frame, the current animation switches to deathAnim
            // for this draw and later ones.
            if ((this.eatAnim == this.shootAnim)
                    && (this.eatAnim.getFrameIndex() >= this.eatAnim
                            .getFrameCount() - 1)) {
                this.eatAnim = this.deathAnim;
            }
            // Draw order sets the layering: label, hitAnim, body, markSprite, health bar, then
            // fadeSprite on top.
            if (this.defense) {
                this.hitAnim.draw(graphics);
            }

            if (this.dying) {
                this.eatAnim.draw(graphics);
                this.markSprite.draw(graphics);
            } else {
                this.eatAnim.draw(graphics);
            }

            if ((this.hit) && (!finished)) {
                this.healthBar.draw(graphics);
            }

            if (this.flashing)
                this.fadeSprite.draw(graphics);
        }
    }

    @Override
    public final void onStep(int count) {
        // Sets eating, which update ranks above dying and stunned, so the next update shows
        // hurtAnim; firstAnim is raised as well.
        this.eating = true;
        this.firstAnim = true;
    }

    @Override
    public final float getProgress() {
        // Starts from translateY and shifts it by a share of eatAnim's height according to
        // direction. Right, Left and Down add 30% (a height of 100 adds 30), and Up subtracts the
        // full height. Null and the four diagonals leave translateY unchanged.
        float progress = this.translateY;

        switch (directionOrdinals()[direction.ordinal()]) {
        case 2:
            progress += this.eatAnim.getHeight() * 0.3f;

            break;
        case 3:
            progress += this.eatAnim.getHeight() * 0.3f;

            break;
        case 4:
            progress -= this.eatAnim.getHeight();

            break;
        case 5:
            progress += this.eatAnim.getHeight() * 0.3f;
        }

        return progress;
    }
}
