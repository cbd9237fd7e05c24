/*
 * Draws one card for a pack of 15 levels and reacts to taps on it. The constructor builds every
 * sprite and label. It then calls refreshBox, which uses SaveData.isLevelPackLocked to pick one of
 * two layouts for drawShape and sums the pack's stars into starTotal; starTotal decides whether
 * raised or lowered flap sprites are drawn. updateSwing is meant to run every frame: after a
 * random wait it rocks one lowered flap, and resetSwing then rearms the wait. onTap either starts
 * planting for the pack or primes overlay 2 and switches the renderer to scene 23, playing the
 * button sound in both cases.
 */
package com.dalrinix.rjvgsh.hud.weapon;

import android.util.FloatMath;

import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.animal.FarmScene;
import com.dalrinix.rjvgsh.engine.scroll.TapListener;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.ColorQuad;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.scene.AdConfirmScene;
import com.dalrinix.rjvgsh.scene.StageSelectScene;
import com.ycyvah.hgsbrr.R;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public final class BoxCard extends ColorDrawable implements TapListener {
    /**
     * Zero-based pack index. It selects the 15 levels summed in refreshBox, the variant sprite
     * (boxType % 3) and the price, and numberLabel shows it plus one.
     */
    private int boxType;
    private TexturedQuad boxImage;
    private ColorQuad dimmer;
    private CounterLabel numberLabel;
    private CounterLabel scoreLabel;
    private CounterLabel capLabel;
    private TexturedQuad lidSprite;
    private TexturedQuad bodySprite;
    private TexturedQuad revealedTop;
    private TexturedQuad revealedGlow;
    private CounterLabel revealedLabel;
    private TexturedQuad variantSprite;
    private TexturedQuad leftFlapLow;
    private TexturedQuad midFlapLow;
    private TexturedQuad rightFlapLow;
    private TexturedQuad leftFlapHigh;
    private TexturedQuad midFlapHigh;
    private TexturedQuad rightFlapHigh;
    /**
     * Time of the previous swinging call to updateSwing; the gap from it to now drives both the
     * phase advance and the amplitude decay.
     */
    private long lastTick;
    /**
     * Pause before the next swing starts, counted from lastStartTime; both are set by resetSwing.
     */
    private long waitDuration;
    private boolean swinging;
    private long lastStartTime;
    private boolean revealed;
    private TexturedQuad boxBody;
    private Random random = new Random();
    /**
     * Sum of SaveData.getLevelStar over the pack's 15 levels, set by refreshBox; drawShape
     * compares it with 15, 30 and 45.
     */
    private int starTotal;
    private SceneRenderer gameView;
    private FarmScene owner;
    private StageSelectScene gameContext;
    /**
     * Rotation written to the chosen lowered flap, computed as 0.9 × sin(swingPhase) ×
     * swingAmplitude.
     */
    private float swingAngle;
    /**
     * 0, 1 or 2, choosing the left, middle or right lowered flap.
     */
    private int swingTarget;
    private float swingPhase;
    private float swingAmplitude;
    /**
     * Set only by resetSwing: swingRange (50) is the amplitude of the opening half swing, and
     * swingSpeed (20) is the amplitude it drops to once the phase passes π.
     */
    private float swingSpeed;
    private float swingRange;
    private boolean firstSwing;
    /**
     * Three alternative sprites, all created in the constructor; only the one at boxType % 3 is
     * positioned and drawn.
     */
    private TexturedQuad[] variantSprites = new TexturedQuad[3];

    /**
     * Stops the swing and rearms it. The wait is (nextInt(5) + 5) × 1000, so 5000 to 9000
     * getElapsed units from now. The phase restarts at π/2 with amplitude 50, so the next swing
     * opens at 0.9 × 1 × 50 = 45.
     */
    private void resetSwing() {
        this.swinging = false;
        this.waitDuration = (this.random.nextInt(5) + 5) * 1000;
        this.lastStartTime = this.gameContext.getElapsed();
        this.firstSwing = true;
        this.swingAngle = 30.0F;
        this.swingSpeed = 20.0F;
        this.swingRange = 50.0F;
        this.swingAmplitude = this.swingRange;
        this.swingPhase = 1.5707964F;
    }

    public final void updateSwing() {
        // Starts a swing once the wait has passed; lastTick is seeded here so the first step
        // measures from the start and not from an old tick.
        if(this.gameContext.getElapsed() - this.lastStartTime > this.waitDuration && !this.swinging) {
            this.swinging = true;
            this.lastTick = this.gameContext.getElapsed();
            this.swingTarget = this.random.nextInt(3);
        }

        long elapsed;
        if(this.swinging) {
            elapsed = this.gameContext.getElapsed() - this.lastTick;
            // The phase grows by 0.015 per elapsed unit, so the half swing from π/2 to π takes
            // about 105 units and a full oscillation about 419.
            this.swingPhase += elapsed * 0.015F;
            // After the first half swing the amplitude decays until the swing stops
            if(this.swingPhase >= 3.141592653589793D) {
                // On the first pass beyond π the amplitude drops from 50 to 20, then loses 0.015
                // per unit, so the swing dies out after roughly 1333 more units.
                if(this.firstSwing) {
                    this.swingAmplitude = this.swingSpeed;
                    this.firstSwing = false;
                }

                this.swingAmplitude -= elapsed * 0.015F;
            }

            // When the amplitude is used up, resetSwing clears swinging, so the flap assignment
            // below is skipped. The flap keeps its rotation from the previous tick, while
            // swingAngle is recomputed from the reset values.
            if(this.swingAmplitude <= 0.0F) {
                this.resetSwing();
            }

            // Worked example: phase π/2 with amplitude 50 gives 90 × 0.01 × 1 × 50 = 45; phase
            // 3π/2 with amplitude 20 gives −18.
            this.swingAngle = 90.0F * (0.01F * (FloatMath.sin(this.swingPhase) * this.swingAmplitude));
            this.lastTick = this.gameContext.getElapsed();
        }

        // Only the lowered flap sprites are rotated, so a flap for which drawShape shows the
        // raised sprite does not visibly swing.
        if(this.swinging) {
            if(this.swingTarget == 0) {
                this.leftFlapLow.rotation = this.swingAngle;
            } else if(this.swingTarget == 1) {
                this.midFlapLow.rotation = this.swingAngle;
            } else {
                this.rightFlapLow.rotation = this.swingAngle;
            }
        }

    }

    @Override
    protected final void drawShape(GL10 gl) {
        this.boxImage.draw(gl);
        if(this.revealed) {
            this.revealedTop.draw(gl);
            this.revealedGlow.draw(gl);
            this.revealedLabel.draw(gl);
        } else {
            this.scoreLabel.draw(gl);
            this.bodySprite.draw(gl);
            this.capLabel.draw(gl);
            this.lidSprite.draw(gl);
        }

        this.boxBody.draw(gl);
        if(!this.revealed) {
            // Each flap switches to its raised sprite at its own threshold: right only at exactly
            // 45, left from 15, middle from 30. For example, 32 stars raise the left and middle
            // flaps and leave the right one lowered.
            if(this.starTotal == 45) {
                this.rightFlapHigh.draw(gl);
            } else {
                this.rightFlapLow.draw(gl);
            }

            if(this.starTotal >= 15) {
                this.leftFlapHigh.draw(gl);
            } else {
                this.leftFlapLow.draw(gl);
            }

            if(this.starTotal >= 30) {
                this.midFlapHigh.draw(gl);
            } else {
                this.midFlapLow.draw(gl);
            }
        }

        this.numberLabel.draw(gl);
        this.variantSprite.draw(gl);
    }

    @Override
    public final void onTap() {
        if(SaveData.isLevelPackLocked(this.gameView, this.boxType)) {
            this.owner.startPlanting(this.boxType);
        } else {
            ((AdConfirmScene)this.gameView.getOverlay(2)).selectItem(this.boxType);
            this.owner.setTransition(true, false);
            this.gameView.setActiveScene(23);
        }

        ((TozFamilyFarm)this.gameView.getContext()).playSound(R.raw.button_1);
    }

    /**
     * Rebuilds everything that depends on saved progress. The constructor calls it last because it
     * uses the flap sprites and revealedLabel created earlier.
     */
    public final void refreshBox() {
        if(SaveData.isLevelPackLocked(this.gameView, this.boxType)) {
            // In this case boxBody uses a different sprite placed at 41% height. The flaps are not
            // repositioned because drawShape skips them while revealed.
            this.boxBody = this.gameView.createItem(1835021);
            this.boxBody.setSize(0.5F, 0.5F);
            this.boxBody.alignTo(0.5F, 0.5F, this.width * 0.4875F, this.height * 0.41F);
            this.revealed = true;
        } else {
            this.boxBody = this.gameView.createItem(1835017);
            this.boxBody.setSize(0.5F, 0.5F);
            this.boxBody.alignTo(0.5F, 0.5F, this.width * 0.5F, this.height * 0.27F);
            // The flaps get their positions only here; the constructor just sizes them.
            this.leftFlapLow.alignTo(0.5F, 0.5F, this.width * 0.425F, this.height * 0.36F);
            this.leftFlapHigh.alignTo(0.5F, 0.5F, this.width * 0.425F, this.height * 0.36F);
            this.midFlapLow.alignTo(0.5F, 0.5F, this.width * 0.575F, this.height * 0.36F);
            this.midFlapHigh.alignTo(0.5F, 0.5F, this.width * 0.575F, this.height * 0.36F);
            this.rightFlapLow.alignTo(0.5F, 0.5F, this.width * 0.5F, this.height * 0.41F);
            this.rightFlapHigh.alignTo(0.5F, 0.5F, this.width * 0.5F, this.height * 0.41F);
            this.revealed = false;
        }

        // The price label is refreshed in both branches, though drawShape shows it only when
        // revealed.
        this.revealedLabel.setValue(this.getUnlockPrice());
        this.revealedLabel.alignTo(0.0F, 0.5F, this.width * 0.45F, this.height * 0.7F);
        // Pack boxType covers levels boxType × 15 through boxType × 15 + 14; for boxType 2 that is
        // levels 30 to 44.
        int firstLevel = this.boxType * 15;
        int stars = 0;

        for(int level = firstLevel; level < firstLevel + 15; ++level) {
            stars += SaveData.getLevelStar(this.gameView, level);
        }

        this.starTotal = stars;
        this.scoreLabel.setValue(this.starTotal);
        // Stops any swing in progress, leaving the flap at its current rotation, and starts a new
        // random wait.
        this.resetSwing();
    }

    /**
     * The card's size comes from boxImage, so every offset below is a fraction of that image's
     * width and height.
     */
    public BoxCard(FarmScene owner, StageSelectScene gameContext, SceneRenderer gameView, int boxType, TexturedQuad boxImage) {
        this.boxType = boxType;
        this.gameView = gameView;
        this.owner = owner;
        this.gameContext = gameContext;
        this.boxImage = boxImage;
        this.width = this.boxImage.getWidth();
        this.height = this.boxImage.getHeight();
        this.setSize(0.0F, 0.0F);
        this.boxImage.setSize(0.5F, 0.5F);
        this.boxImage.alignTo(0.5F, 0.5F, this.width * 0.5F, this.height * 0.5F);
        this.dimmer = new ColorQuad(this.width, this.height);
        this.dimmer.setColor(-16777216);
        // Shows the one-based pack number, at a negative vertical offset of 7% of the card height.
        this.numberLabel = new CounterLabel(gameView.getEntry(1835018), 0.0F, 8);
        this.numberLabel.setValue(boxType + 1);
        this.numberLabel.setSize(0.0F, 0.0F);
        this.numberLabel.alignTo(0.0F, 0.0F, this.width * 0.1F, -this.height * 0.07F);
        this.scoreLabel = new CounterLabel(gameView.getEntry(720903), 0.0F, 10);
        this.scoreLabel.setSize(1.0F, 0.5F);
        this.scoreLabel.alignTo(1.0F, 0.5F, this.width * 0.375F, this.height * 0.7F);
        this.capLabel = new CounterLabel(gameView.getEntry(720903), 0.0F, 10);
        this.capLabel.setSize(0.0F, 0.5F);
        // Fixed at 45, the same value at which drawShape raises the right flap.
        this.capLabel.setValue(45);
        this.capLabel.alignTo(0.0F, 0.5F, this.width * 0.425F, this.height * 0.7F);
        this.lidSprite = gameView.createItem(1835020);
        this.lidSprite.setSize(0.5F, 0.5F);
        this.lidSprite.alignTo(0.5F, 0.5F, this.width * 0.625F, this.height * 0.72F);
        this.bodySprite = gameView.createItem(1835016);
        this.bodySprite.setSize(0.5F, 0.5F);
        this.bodySprite.alignTo(0.5F, 0.5F, this.width * 0.4F, this.height * 0.7F);
        this.revealedTop = gameView.createItem(1835019);
        this.revealedTop.setSize(0.5F, 0.5F);
        this.revealedTop.alignTo(0.5F, 0.5F, this.width * 0.5F, this.height * 0.8F);
        this.revealedGlow = gameView.createItem(2883587);
        this.revealedGlow.setSize(0.5F, 0.5F);
        this.revealedGlow.setScale(0.7F, 0.7F);
        this.revealedGlow.alignTo(0.5F, 0.5F, this.width * 0.4F, this.height * 0.7F);
        this.revealedLabel = new CounterLabel(gameView.getEntry(2883588), -this.revealedGlow.getWidth() * 0.1F, 10);
        this.revealedLabel.setSize(0.0F, 0.5F);
        this.revealedLabel.alignTo(0.0F, 0.5F, this.width * 0.45F, this.height * 0.7F);
        this.variantSprites[0] = gameView.createItem(1835013);
        this.variantSprites[1] = gameView.createItem(1835014);
        this.variantSprites[2] = gameView.createItem(1835015);
        this.variantSprites[0].setSize(0.5F, 0.5F);
        this.variantSprites[1].setSize(0.5F, 0.5F);
        this.variantSprites[2].setSize(0.5F, 0.5F);
        // Only one variant is used, chosen cyclically: boxType 4 gives index 1.
        this.variantSprite = this.variantSprites[this.boxType % 3];
        this.variantSprite.alignTo(0.5F, 0.5F, this.width * 0.5F, this.height * 0.8F);
        this.leftFlapLow = gameView.createItem(1835027);
        this.midFlapLow = gameView.createItem(1835028);
        this.rightFlapLow = gameView.createItem(1835029);
        this.leftFlapLow.setSize(0.5F, 0.15F);
        this.midFlapLow.setSize(0.5F, 0.15F);
        this.rightFlapLow.setSize(0.5F, 0.15F);
        this.leftFlapHigh = gameView.createItem(1835025);
        // The left and middle raised flaps are created from the same item id.
        this.midFlapHigh = gameView.createItem(1835025);
        this.rightFlapHigh = gameView.createItem(1835026);
        this.leftFlapHigh.setSize(0.5F, 0.15F);
        this.midFlapHigh.setSize(0.5F, 0.15F);
        this.rightFlapHigh.setSize(0.5F, 0.15F);
        this.refreshBox();
    }

    /**
     * Pack 1 and 2 fall through to 1000, 3 and 4 give 2000, 5 and 6 give 3000, and 7 gives 4000.
     * Pack 0, any index above 7 and any negative index hit default and yield 0.
     */
    public final int getUnlockPrice() {
        int price = 1000;
        switch(this.boxType) {
            case 1:
            case 2:
                break;
            case 3:
                price = 2000;
                break;
            case 4:
                price = 2000;
                break;
            case 5:
                price = 3000;
                break;
            case 6:
                price = 3000;
                break;
            case 7:
                price = 4000;
                break;
            default:
                price = 0;
                break;
        }

        return price;
    }
}
