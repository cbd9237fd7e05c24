/*
 * Shows the end-of-stage results and animates them. Normal modes get a panel with up to three goal
 * rows and three action buttons. DefenseEndLess and RushEndLess get a banner with spinning wings,
 * a stage counter and a different set of three buttons. OpenBox counts as endless in showResults
 * and update but draws the normal panel. Callers must run start first, then showResults to fill
 * the rows and write save data. After that, update runs each frame, drawShape draws, and onTouch
 * passes touches to a TouchSelector, which calls back onSelected. The per-row arrays are all
 * indexed by goal row 0..2 and are shared between these methods.
 */
package com.dalrinix.rjvgsh.animal;

import android.util.FloatMath;
import android.view.MotionEvent;

import com.game.sprites.Assets;
import com.game.sprites.TozFamilyFarm;
import com.dalrinix.rjvgsh.balance.AnimatedSprite;
import com.dalrinix.rjvgsh.balance.GameState;
import com.dalrinix.rjvgsh.geom.TextStyle;
import com.dalrinix.rjvgsh.geom.sprite.TextSprite;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.engine.scroll.SelectionListener;
import com.dalrinix.rjvgsh.engine.scroll.TouchSelector;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.engine.widget.ToggleSprite;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.EntityStatistics;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.world.EntityInfo;
import com.dalrinix.rjvgsh.world.GameObject;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.dalrinix.rjvgsh.scene.AdConfirmScene;
import com.dalrinix.rjvgsh.scene.LevelProgressScene;
import com.dalrinix.rjvgsh.scene.RewardScene;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.scene.StageSelectScene;
import com.jaldeza.ads.AdsManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * Acts as its own SelectionListener, so the TouchSelector built in the constructor reports pressed
 * buttons back to onSelected.
 */
public final class ResultScreen extends ColorDrawable implements SelectionListener {
   private ToggleSprite retryButton;
   private ToggleSprite homeButton;
   private ToggleSprite nextButton;
   private ToggleSprite shareButton;
   private ToggleSprite menuButton;
   private ToggleSprite rankButton;
   /**
    * Set by start: true for DefenseEndLess, RushEndLess and OpenBox. showResults and drawShape
    * skip the goal rows when it is true.
    */
   private boolean endlessMode;
   /**
    * Stage slot used as the key for SaveData task and star lookups, and shown plus one in the
    * endless counter.
    */
   private int stageIndex;
   private StageScreen stage;
   private LevelProgressScene game;

   /**
    * Assigns renderer before the first createButton call, because createButton reads
    * this.renderer. The field initializers for resultSprites and the count arrays have already
    * run, and the other per-row arrays are built here with length 3.
    */
   public ResultScreen(LevelProgressScene game, StageScreen stage, SceneRenderer renderer) {
      this.game = game;
      this.stage = stage;
      this.renderer = renderer;
      // The second argument is the index that onSelected switches on: retry 0, next 1, share 2,
      // rank 3, menu 4, home 5. The action for each index is set in onSelected, not by the field
      // name.
      this.retryButton = this.createButton(1048578, 0);
      this.retryButton.setSize(0.5F, 0.5F);
      this.homeButton = this.createButton(1048578, 5);
      this.homeButton.setSize(0.5F, 0.5F);
      this.nextButton = this.createButton(1048586, 1);
      this.nextButton.setSize(0.5F, 0.5F);
      this.shareButton = this.createButton(1048583, 2);
      this.shareButton.setSize(0.5F, 0.5F);
      this.menuButton = this.createButton(1048583, 4);
      this.menuButton.setSize(0.5F, 0.5F);
      this.rankButton = this.createButton(1048598, 3);
      this.rankButton.setSize(0.5F, 0.5F);
      this.panel = renderer.createItem(1048588);
      this.panel.setSize(0.5F, 0.0F);
      this.titleBar = renderer.createItem(1048600);
      this.titleBar.setSize(0.5F, 0.5F);
      // Pins the panel's top-centre anchor to this drawable's top-centre. The title and the three
      // normal-mode buttons are then placed relative to the panel.
      Layout.alignRelative(this.panel, 0.5F, 0.0F, this, 0.5F, 0.0F);
      Layout.alignRelative(this.titleBar, 0.5F, 0.5F, this.panel, 0.5F, 0.9F);
      Layout.alignRelative(this.shareButton, 0.5F, 0.5F, this.panel, 0.25F, 0.33F);
      Layout.alignRelative(this.nextButton, 0.5F, 0.5F, this.panel, 0.5F, 0.3F);
      Layout.alignRelative(this.retryButton, 0.5F, 0.5F, this.panel, 0.75F, 0.33F);
      this.coinIcons = new TexturedQuad[3];
      this.scoreIcons = new TexturedQuad[3];
      this.lockIcons = new TexturedQuad[3];
      this.checkIcons = new TexturedQuad[3];
      this.cleared = new boolean[3];
      this.starIcons = new TexturedQuad[3];
      this.chestIcons = new TexturedQuad[3];
      this.progressBars = new CounterLabel[3];
      this.earnedLabels = new CounterLabel[3];
      this.targetLabels = new CounterLabel[3];
      this.rowLabels = new TextSprite[3];
      this.rewardIcons = new AnimatedSprite[3];
      this.coinFlags = new boolean[3];
      this.coinScales = new float[3];
      this.coinStartTimes = new long[3];
      this.rewardDone = new boolean[3];
      this.rewardStartTimes = new long[3];
      this.progressStartTimes = new long[3];
      this.progressDone = new boolean[3];

      // Row i sits at panel height 0.5 + 0.125 * i, so rows land at 0.5, 0.625 and 0.75. The coin,
      // reward and score icons share one anchor at x 0.08, so they draw on top of each other.
      for(int i = 0; i < this.coinIcons.length; ++i) {
         this.rowLabels[i] = renderer.getPipeline().createText(new TextStyle(Assets.FONT_NAME, 20, -9093090));
         this.rowLabels[i].setSize(0.0F, 0.5F);
         Layout.alignRelative(this.rowLabels[i], 0.0F, 0.5F, this.panel, 0.25F, 0.5F + 0.125F * (float)i);
         this.coinIcons[i] = renderer.createItem(1048591);
         this.coinIcons[i].setSize(0.5F, 0.5F);
         this.scoreIcons[i] = renderer.createItem(1048592);
         this.scoreIcons[i].setSize(0.5F, 0.5F);
         this.starIcons[i] = renderer.createItem(1048590);
         this.starIcons[i].setSize(0.5F, 0.5F);
         this.starIcons[i].setScale(1.23F, 1.0F);
         this.lockIcons[i] = renderer.createItem(1048589);
         this.lockIcons[i].setSize(0.5F, 0.5F);
         this.checkIcons[i] = renderer.createItem(1048585);
         this.checkIcons[i].setSize(0.5F, 0.5F);
         this.rewardIcons[i] = new AnimatedSprite(game, this.renderer, 1048593, 5, 0.5F, 0.5F, 150);
         Layout.alignRelative(this.coinIcons[i], 0.5F, 0.5F, this.panel, 0.08F, 0.5F + 0.125F * (float)i);
         Layout.alignRelative(this.rewardIcons[i], 0.5F, 0.5F, this.panel, 0.08F, 0.5F + 0.125F * (float)i);
         Layout.alignRelative(this.scoreIcons[i], 0.5F, 0.5F, this.panel, 0.08F, 0.5F + 0.125F * (float)i);
         Layout.alignRelative(this.starIcons[i], 0.5F, 0.5F, this.panel, 0.55F, 0.5F + 0.125F * (float)i);
         Layout.alignRelative(this.lockIcons[i], 0.5F, 0.5F, this.panel, 0.86F, 0.5F + 0.125F * (float)i);
         Layout.alignRelative(this.checkIcons[i], 0.5F, 0.5F, this.panel, 0.87F, 0.5F + 0.125F * (float)i);
      }

      for(int i = 0; i < this.progressBars.length; ++i) {
         // The spacing argument is a tenth of the lock icon's width, negated. This is why the lock
         // icons must be created in the previous loop before these labels.
         this.progressBars[i] = new CounterLabel(renderer.getEntry(2883622), -0.1F * this.lockIcons[i].getWidth(), 10);
         this.progressBars[i].setSize(0.0F, 0.5F);
         Layout.alignRelative(this.progressBars[i], 0.0F, 0.5F, this.panel, 0.88F, 0.5F + 0.125F * (float)i);
         this.earnedLabels[i] = new CounterLabel(renderer.getEntry(2883618), -0.1F * this.lockIcons[i].getWidth(), 10);
         this.earnedLabels[i].setSize(1.0F, 0.5F);
         Layout.alignRelative(this.earnedLabels[i], 0.0F, 0.5F, this.panel, 0.74F, 0.5F + 0.125F * (float)i);
         this.targetLabels[i] = new CounterLabel(renderer.getEntry(2883618), -0.1F * this.lockIcons[i].getWidth(), 10);
         this.targetLabels[i].setSize(0.0F, 0.5F);
         Layout.alignRelative(this.targetLabels[i], 0.0F, 0.5F, this.panel, 0.79F, 0.5F + 0.125F * (float)i);
         this.chestIcons[i] = renderer.createItem(2883617);
         this.chestIcons[i].setSize(0.5F, 0.5F);
         Layout.alignRelative(this.chestIcons[i], 0.5F, 0.5F, this.panel, 0.78F, 0.5F + 0.125F * (float)i);
      }

      // Endless-mode parts follow. The header is anchored at the top, the banner hangs from the
      // header, and the title, menu, rank and home buttons are placed inside the banner.
      this.bannerIcon = renderer.createItem(1245186);
      this.bannerIcon.setSize(0.5F, 0.5F);
      this.titleIcon = renderer.createItem(1048577);
      this.titleIcon.setSize(0.5F, 0.5F);
      this.headerIcon = renderer.createItem(1048576);
      this.headerIcon.setSize(0.5F, 0.05F);
      Layout.alignRelative(this.headerIcon, 0.5F, 0.05F, this, 0.5F, 0.0F);
      Layout.alignRelative(this.bannerIcon, 0.5F, 0.5F, this.headerIcon, 0.5F, 0.6F);
      Layout.alignRelative(this.titleIcon, 0.5F, 0.5F, this.bannerIcon, 0.5F, 0.8F);
      Layout.alignRelative(this.menuButton, 0.5F, 0.5F, this.bannerIcon, 0.25F, 0.25F);
      Layout.alignRelative(this.rankButton, 0.5F, 0.5F, this.bannerIcon, 0.5F, 0.22F);
      Layout.alignRelative(this.homeButton, 0.5F, 0.5F, this.bannerIcon, 0.75F, 0.25F);
      // The TouchSelector receives all six buttons regardless of mode. start only changes their
      // visible flags.
      ToggleSprite[] buttons = new ToggleSprite[]{this.retryButton, this.nextButton, this.shareButton, this.rankButton, this.menuButton, this.homeButton};
      this.buttonGroup = new TouchSelector(buttons, this);
      this.leftWing = renderer.createItem(1048580);
      this.leftWing.setSize(0.5F, 0.5F);
      // Both wings share the banner's centre as their anchor. update then rotates them at
      // different rates in endless modes.
      Layout.alignRelative(this.leftWing, 0.5F, 0.5F, this.bannerIcon, 0.5F, 0.5F);
      this.rightWing = renderer.createItem(1048581);
      this.rightWing.setSize(0.5F, 0.5F);
      Layout.alignRelative(this.rightWing, 0.5F, 0.5F, this.bannerIcon, 0.5F, 0.5F);
      this.scoreText = renderer.createItem(1048582);
      this.scoreText.setSize(0.0F, 0.5F);
      // Spacing is derived from scoreText's width, so scoreText must exist first. start later
      // places endlessText directly to the right of scoreText.
      this.endlessText = new CounterLabel(renderer.getEntry(1835018), -0.05F * this.scoreText.getWidth(), 10);
      this.endlessText.setSize(0.0F, 0.5F);
   }

   /**
    * Builds a two-state button from the texture id and the id right after it, tagged with the
    * given selection index.
    */
   private ToggleSprite createButton(int id, int index) {
      return new ToggleSprite(this.renderer.createItem(id), this.renderer.createItem(id + 1), index);
   }

   /**
    * Runs once per frame. Normal modes use a decaying vertical bounce, and endless modes use a
    * decaying spin; these two are exclusive per frame. Then, outside endless modes, it steps the
    * coin-shrink and progress-count chains, and in endless modes it turns the wings. Each timer
    * measures from game.getElapsed().
    */
   public final void update() {
      if (this.bouncing) {
         long deltaTime = this.game.getElapsed() - this.lastTime;
         // Amplitude drops 0.02 per ms, so the opening bounce of 10 lasts about 500 ms and the
         // reward bounce of 5 about 250 ms.
         this.bounceAmplitude -= 0.02F * (float)deltaTime;
         if (this.bounceAmplitude < 0.0F) {
            this.bouncing = false;
            // resultPending is false only for the bounce started by start. So only the opening
            // bounce starts the chains, and the bounces started by each finished coin do not
            // restart them.
            if (!this.resultPending) {
               // Starts the coin chain from the highest-index unlocked row. update then walks it
               // downward one row at a time.
               for(int i = this.unlocked.length - 1; i >= 0; --i) {
                  if (this.unlocked[i]) {
                     this.coinFlags[i] = true;
                     this.coinStartTimes[i] = this.game.getElapsed();
                     break;
                  }
               }

               // Starts the progress count-up from the highest-index row not cleared in a previous
               // play. The loop bound uses unlocked.length, which equals cleared.length (both 3).
               for(int i = this.unlocked.length - 1; i >= 0; --i) {
                  if (!this.cleared[i]) {
                     this.progressDone[i] = true;
                     this.progressStartTimes[i] = this.game.getElapsed();
                     break;
                  }
               }
            }
         } else {
            // The sum is truncated to int. With a 16 ms frame, bounceTime grows by 1 (1.6
            // truncated), and frames shorter than 10 ms do not advance it at all.
            this.bounceTime = (int)((float)this.bounceTime + (float)deltaTime * 0.1F);
            // Vertical scale swings around 1 by amplitude percent. For example, amplitude 10 at a
            // sine peak gives 1.1.
            this.bounceScale = this.bounceAmplitude * FloatMath.sin((float)this.bounceTime) * 0.01F + 1.0F;
            this.lastTime = this.game.getElapsed();
            this.setScale(1.0F, this.bounceScale);
         }
      } else if (this.spinning) {
         long deltaTime = this.game.getElapsed() - this.lastTime;
         // The phase starts at pi/2 and gains 0.015 per ms, so it reaches pi after about 105 ms.
         // In that time the rotation falls from 90 to 0, since spinRemaining is still 100.
         this.spinPhase += (float)deltaTime * 0.015F;
         if ((double)this.spinPhase >= 3.14159265358979323846D) {
            // On the first frame past pi, the remaining strength drops once from spinStart 100 to
            // spinMax 20. This gives a smaller wobble of at most 18 that fades out over about 1333
            // ms (20 / 0.015).
            if (this.spinRestart) {
               this.spinRemaining = this.spinMax;
               this.spinRestart = false;
            }

            this.spinRemaining -= (float)deltaTime * 0.015F;
         }

         if (this.spinRemaining <= 0.0F) {
            this.spinning = false;
         }

         this.rotation = 90.0F * (FloatMath.sin(this.spinPhase) * this.spinRemaining * 0.01F);
         this.lastTime = this.game.getElapsed();
      }

      // The coin chain runs only outside endless modes. A row animates only while it is both
      // unlocked and flagged.
      if (this.mode != SpawnMode.DefenseEndLess && this.mode != SpawnMode.RushEndLess && this.mode != SpawnMode.OpenBox) {
         for(int i = this.unlocked.length - 1; i >= 0; --i) {
            if (this.unlocked[i] && this.coinFlags[i]) {
               // The decrement uses the time since this row's coin started, not the frame delta,
               // so shrinking speeds up. For example, 1000 ms in, each frame removes 0.3.
               this.coinScales[i] -= 3.0E-4F * (float)(this.game.getElapsed() - this.coinStartTimes[i]);
               // When the coin settles at 0.5, the row's reward animation starts, along with a
               // 5-amplitude bounce with resultPending set. The chain then moves to a lower row.
               if (this.coinScales[i] <= 0.5F) {
                  this.coinScales[i] = 0.5F;
                  this.coinFlags[i] = false;
                  this.rewardDone[i] = true;
                  this.rewardStartTimes[i] = this.game.getElapsed();
                  this.bounceAmplitude = 5.0F;
                  this.bounceTime = 0;
                  this.bouncing = true;
                  this.bounceScale = 1.0F;
                  this.resultPending = true;
                  this.lastTime = this.game.getElapsed();
                  // Only one locked row is skipped here. A row flagged while still locked is
                  // ignored by the unlocked check above.
                  int next = i - 1;
                  if (next >= 0 && !this.unlocked[next]) {
                     --next;
                  }

                  if (next >= 0) {
                     this.coinFlags[next] = true;
                     this.coinStartTimes[next] = this.game.getElapsed();
                  }
               }

               this.coinIcons[i].setScale(this.coinScales[i]);
            }
         }
      }

      if (this.mode != SpawnMode.DefenseEndLess && this.mode != SpawnMode.RushEndLess && this.mode != SpawnMode.OpenBox) {
         // rewardCounts is 0 for rows whose goal was not met, so such rows finish on their first
         // step and hand the chain on at once.
         for(int i = this.rewardCounts.length - 1; i >= 0; --i) {
            if (!this.cleared[i] && this.progressDone[i]) {
               // The step is 0.01 per ms since this row started, truncated. Frames in the first
               // 100 ms add nothing, and at 250 ms each frame adds 2.
               this.progressCounts[i] += (int)((float)(this.game.getElapsed() - this.progressStartTimes[i]) * 0.01F);
               // Clamps to the row's reward so the bar never shows more than that amount. The
               // count then moves to the next lower row, skipping one row that was already
               // cleared.
               if (this.progressCounts[i] >= this.rewardCounts[i]) {
                  this.progressCounts[i] = this.rewardCounts[i];
                  this.progressDone[i] = false;
                  int next = i - 1;
                  if (next >= 0 && this.cleared[next]) {
                     --next;
                  }

                  if (next >= 0) {
                     this.progressDone[next] = true;
                     this.progressStartTimes[next] = this.game.getElapsed();
                  }
               }

               this.progressBars[i].setValue(this.progressCounts[i]);
            }
         }
      }

      if (this.mode == SpawnMode.DefenseEndLess || this.mode == SpawnMode.RushEndLess) {
         // Wings turn 0.05 per ms of real time since the previous frame. The left wing turns at
         // 30% of the right wing's rate, and both turn in the negative direction.
         this.endlessOffset += 0.05F * (float)(this.game.getElapsed() - this.endlessTime);
         this.endlessTime = this.game.getElapsed();
         this.rightWing.rotation = -this.endlessOffset;
         this.leftWing.rotation = -this.endlessOffset * 0.3F;
      }

   }

   /**
    * Converts screen coordinates into this drawable's local space before hit-testing, because the
    * buttons were placed in local coordinates.
    */
   public final void onTouch(float screenX, float screenY, MotionEvent action) {
      float mx = this.screenToLocalX(screenX);
      float my = this.screenToLocalY(screenY);
      this.buttonGroup.onTouch(mx, my, action);
   }

   /**
    * Dispatches on the selection index given in createButton, then plays the button sound for
    * every index, including ones not matched below.
    */
   @Override
   public final void onSelected(Sprite button) {
      TozFamilyFarm activity = (TozFamilyFarm)this.renderer.getContext();
      switch (button.getIndex()) {
         case 0:
         case 5:
            // Indices 0 and 5 advance the stage in normal modes. In endless modes they switch to
            // the Next state with false, turn the stage track back on, and post a message to the
            // activity.
            if (this.stage.getMode() != SpawnMode.DefenseEndLess && this.stage.getMode() != SpawnMode.RushEndLess) {
               // Every 15th stage leads to the stage selection instead of the next stage
               if ((this.stage.getLevelNumber() + 1) % 15 == 0) {
                  this.stage.requestRebuild();
                  StageSelectScene screen = (StageSelectScene)this.renderer.getOverlay(8);
                  screen.refresh();
                  this.renderer.setActiveScene(8);
               } else {
                  this.stage.setState(GameState.Next, true);
               }

               // In normal modes the menu track plays on leaving. In endless modes the stage track
               // plays again.
               activity.setStageTrack(false);
            } else {
               this.stage.setState(GameState.Next, false);
               activity.setStageTrack(true);
               activity.postHandlerMessage(com.ycyvah.hgsbrr.R.id.msg_setNOAd);
            }
            break;
         case 1:
            // Index 1 switches the stage to GameState.Retry.
            this.stage.setState(GameState.Retry, false);
            activity.setStageTrack(false);
            break;
         case 2:
         case 4:
            // Indices 2 and 4 open an overlay chosen by this screen's mode: overlay 2 after
            // refresh for level-type modes, or overlay 9 after dismiss for endless and OpenBox
            // modes. Any other mode only changes the track.
            switch (this.mode) {
               case Level:
               case SpecialDefense:
               case SpecialDefenseMap:
               case SpecialHard:
                  this.stage.requestRebuild();
                  ((AdConfirmScene)this.renderer.getOverlay(2)).refresh();
                  this.renderer.setActiveScene(2);
                  break;
               case OpenBox:
               case RushEndLess:
               case DefenseEndLess:
                  this.stage.requestRebuild();
                  ((RewardScene)this.renderer.getOverlay(9)).dismiss();
                  this.renderer.setActiveScene(9);
            }

            activity.setStageTrack(false);
            break;
         case 3:
            // Index 3 switches the stage to GameState.Next with true, the same as the
            // non-fifteenth branch of indices 0 and 5.
            this.stage.setState(GameState.Next, true);
            activity.setStageTrack(false);
      }

      activity.playSound(com.ycyvah.hgsbrr.R.raw.button_1);
   }

   /**
    * Must run before showResults, because it resets the per-row flags that showResults and update
    * read. It also records the mode that update and drawShape branch on.
    */
   public final void start(SpawnMode mode, int stageIndex) {
      this.stageIndex = stageIndex;
      this.mode = mode;
      this.resultPending = false;
      this.lastTime = this.game.getElapsed();
      if (this.mode != SpawnMode.DefenseEndLess && this.mode != SpawnMode.RushEndLess && this.mode != SpawnMode.OpenBox) {
         this.endlessMode = false;
         this.bounceAmplitude = 10.0F;
         this.bounceTime = 0;
         this.bouncing = true;
         this.bounceScale = 1.0F;
      } else {
         this.endlessMode = true;
         this.spinning = true;
         this.spinRestart = true;
         // The 120-degree start is replaced on the first update, which sets rotation from
         // spinPhase pi/2 and spinRemaining 100 to 90.
         this.rotation = 120.0F;
         this.endlessOffset = 0.0F;
         this.endlessTime = this.game.getElapsed();
         this.spinMax = 20.0F;
         this.spinStart = 100.0F;
         this.spinRemaining = this.spinStart;
         this.spinPhase = 1.5707964F;
         this.endlessText.setValue(this.stageIndex + 1);
         // Centres the label-plus-number pair in the banner. For example, banner 200, label 60 and
         // number 40 give (200 - 100) * 0.5 / 200 = 0.25 as the x fraction.
         Layout.alignRelative(this.scoreText, 0.0F, 0.5F, this.bannerIcon, (this.bannerIcon.getWidth() - (this.scoreText.getWidth() + this.endlessText.getWidth())) * 0.5F / this.bannerIcon.getWidth(), 0.55F);
         Layout.alignRelative(this.endlessText, 0.0F, 0.0F, this.scoreText, 1.0F, 0.0F);
      }

      // Coins start at scale 2.0 and shrink to 0.5 in update. All progress counts and flags go
      // back to zero so that a previous result does not carry over.
      for(int i = 0; i < this.cleared.length; ++i) {
         this.cleared[i] = false;
         this.unlocked[i] = false;
         this.coinScales[i] = 2.0F;
         this.coinFlags[i] = false;
         this.rewardDone[i] = false;
         this.progressCounts[i] = 0;
         this.progressBars[i].setValue(0);
         this.progressDone[i] = false;
      }

      // Normal modes and OpenBox show the next, share and retry buttons. DefenseEndLess and
      // RushEndLess show menu, home and rank instead.
      if (mode != SpawnMode.DefenseEndLess && mode != SpawnMode.RushEndLess) {
         this.nextButton.visible = true;
         this.shareButton.visible = true;
         this.retryButton.visible = true;
         this.menuButton.visible = false;
         this.homeButton.visible = false;
         this.rankButton.visible = false;
      } else {
         this.nextButton.visible = false;
         this.shareButton.visible = false;
         this.retryButton.visible = false;
         this.menuButton.visible = true;
         this.homeButton.visible = true;
         this.rankButton.visible = true;
      }

   }

   /**
    * Fills at most three goal rows (the arrays have length 3) and updates the saved coin total and
    * star count. A popup ad is requested first in every mode, and endless and OpenBox modes stop
    * there.
    */
   public final void showResults(EntityStatistics data, GameObject[] gameGoals, SpawnMode mode) {
      AdsManager.showPopupAd();
      if (this.endlessMode) {
         ;
      } else {
         int earnedCoins = 0;

         String text1;
         for(int i = 0; i < gameGoals.length; ++i) {
            String text2;
            // The goal text holds an '@' placeholder that is replaced by the goal amount
            if (gameGoals[i].remain) {
               text2 = EntityInfo.remainText(gameGoals[i].kind, this.mode);
               text2 = new StringBuilder(String.valueOf(text2.substring(0, text2.indexOf("@")))).append(gameGoals[i].amount).append(text2.substring(text2.indexOf("@") + 1, text2.length())).toString();
               this.rowLabels[i].setText(text2);
            } else {
               EntityKind type = gameGoals[i].kind;
               text1 = EntityInfo.missionText(type);
               text2 = new StringBuilder(String.valueOf(text1.substring(0, text1.indexOf("@")))).append(gameGoals[i].amount).append(text1.substring(text1.indexOf("@") + 1, text1.length())).toString();
               this.rowLabels[i].setText(text2);
            }

            this.earnedCounts[i] = data.getCount(gameGoals[i].kind, gameGoals[i].remain);
            this.targetCounts[i] = gameGoals[i].amount;
            // cleared records the saved state from before this play. This is why a goal met for
            // the first time still gets its progress count-up in update.
            if (!SaveData.isTaskDone(this.renderer, this.stageIndex, i)) {
               this.cleared[i] = false;
            } else {
               this.cleared[i] = true;
            }

            // Coins are added only for goals met now that were not already saved as done. A goal
            // met again is still marked done and unlocked, but adds nothing.
            if (this.earnedCounts[i] >= this.targetCounts[i]) {
               this.rewardCounts[i] = gameGoals[i].reward;
               if (!SaveData.isTaskDone(this.renderer, this.stageIndex, i)) {
                  earnedCoins += this.rewardCounts[i];
               }

               SaveData.markTaskDone(this.renderer, this.stageIndex, i);
               this.unlocked[i] = true;
            } else {
               this.rewardCounts[i] = 0;
               if (SaveData.isTaskDone(this.renderer, this.stageIndex, i)) {
                  this.unlocked[i] = true;
               }
            }

            this.earnedLabels[i].setValue(this.earnedCounts[i]);
            this.targetLabels[i].setValue(this.targetCounts[i]);
            this.resultSprites[i] = EntityInfo.loadIcon(this.renderer, gameGoals[i].kind, mode);
            this.resultSprites[i].setSize(0.5F, 0.5F);
            Layout.alignRelative(this.resultSprites[i], 0.5F, 0.5F, this.panel, 0.19F, 0.5F + 0.125F * (float)i);
         }

         // For example, rewards 10, 20 and 30, where goal 0 was done before and goals 0 and 1 are
         // met now, add 20 coins. That makes 2 completed tasks for saveLevelStar.
         SaveData.setTotalCoins(this.renderer, earnedCoins + SaveData.getTotalCoins(this.renderer));
         int completed = 0;

         // Counts every goal saved as done, including ones from earlier plays, so the saved star
         // count never drops because of a worse run.
         for(int i = 0; i < gameGoals.length; ++i) {
            if (SaveData.isTaskDone(this.renderer, this.stageIndex, i)) {
               ++completed;
            }
         }

         SaveData.saveLevelStar(this.renderer, this.stageIndex, completed);
      }
   }

   /**
    * The panel-or-banner choice tests only the two endless modes, while the goal rows depend on
    * endlessMode. So OpenBox draws the panel and its buttons but no rows.
    */
   @Override
   protected final void drawShape(GL10 gl) {
      if (this.mode != SpawnMode.DefenseEndLess && this.mode != SpawnMode.RushEndLess) {
         this.panel.draw(gl);
         this.titleBar.draw(gl);
         this.nextButton.draw(gl);
         this.shareButton.draw(gl);
         this.retryButton.draw(gl);
      } else {
         this.headerIcon.draw(gl);
         this.bannerIcon.draw(gl);
         this.leftWing.draw(gl);
         this.rightWing.draw(gl);
         this.titleIcon.draw(gl);
         this.scoreText.draw(gl);
         this.endlessText.draw(gl);
         this.rankButton.draw(gl);
         this.menuButton.draw(gl);
         this.homeButton.draw(gl);
      }

      if (!this.endlessMode) {
         // Rows are drawn from index 2 down to 0 in three passes: score backgrounds, then row
         // contents, then coins on top.
         int i;
         for(i = this.coinIcons.length - 1; i >= 0; --i) {
            this.scoreIcons[i].draw(gl);
         }

         for(i = this.coinIcons.length - 1; i >= 0; --i) {
            this.starIcons[i].draw(gl);
            this.rowLabels[i].draw(gl);
            // A row cleared in an earlier play shows a check mark. Other rows show the lock and
            // the progress counter that update counts up.
            if (this.cleared[i]) {
               this.checkIcons[i].draw(gl);
            } else {
               this.lockIcons[i].draw(gl);
               this.progressBars[i].draw(gl);
            }

            this.resultSprites[i].draw(gl);
            this.earnedLabels[i].draw(gl);
            this.chestIcons[i].draw(gl);
            this.targetLabels[i].draw(gl);
         }

         for(i = this.coinIcons.length - 1; i >= 0; --i) {
            if (this.unlocked[i]) {
               // A coin is drawn while it shrinks and after it settles. Rows still waiting in the
               // chain draw no coin.
               if (this.coinFlags[i]) {
                  this.coinIcons[i].draw(gl);
               } else if (this.rewardDone[i]) {
                  this.coinIcons[i].draw(gl);
                  // Reward frames advance every 100 ms. For example, 250 ms after the coin settles
                  // shows frame 2, and after the last frame the reward sprite is no longer drawn.
                  int time = (int)((this.game.getElapsed() - this.rewardStartTimes[i]) / 100L);
                  if (time <= this.rewardIcons[i].getFrameCount() - 1) {
                     this.rewardIcons[i].lockFrame(time);
                     this.rewardIcons[i].draw(gl);
                  }
               }
            }
         }
      }

   }


   /**
    * Goal icons loaded by showResults. drawShape draws all three, so they must be set before
    * drawing in normal modes.
    */
   private TexturedQuad[] resultSprites = new TexturedQuad[3];
   /**
    * Amount counted per goal from the statistics, shown in earnedLabels.
    */
   private int[] earnedCounts = new int[3];
   private int[] targetCounts = new int[3];
   /**
    * Coin reward per row, or 0 when the goal was missed. It is the target for progressCounts in
    * update.
    */
   private int[] rewardCounts = new int[3];
   private int[] progressCounts = new int[3];
   /**
    * True when the goal is met now or was saved as done. This gates the coin animation and
    * drawing.
    */
   private boolean[] unlocked = new boolean[3];
   private SceneRenderer renderer;
   private TexturedQuad panel;
   private TexturedQuad titleBar;
   private TexturedQuad[] coinIcons;
   private TexturedQuad[] scoreIcons;
   private TexturedQuad[] lockIcons;
   private TexturedQuad[] checkIcons;
   /**
    * True when the task was already saved as done before this play. It chooses check or lock and
    * skips the progress count-up.
    */
   private boolean[] cleared;
   private TexturedQuad[] starIcons;
   private TexturedQuad[] chestIcons;
   private CounterLabel[] progressBars;
   private CounterLabel[] earnedLabels;
   private CounterLabel[] targetLabels;
   private TextSprite[] rowLabels;
   private AnimatedSprite[] rewardIcons;
   /**
    * True while a row's coin is shrinking.
    */
   private boolean[] coinFlags;
   private float[] coinScales;
   private long[] coinStartTimes;
   private long[] rewardStartTimes;
   private long[] progressStartTimes;
   private boolean[] progressDone;
   /**
    * Set when a row's coin settles. Together with rewardStartTimes, it times the reward frames in
    * drawShape.
    */
   private boolean[] rewardDone;
   private TexturedQuad bannerIcon;
   private TexturedQuad titleIcon;
   private TexturedQuad headerIcon;
   private TouchSelector buttonGroup;
   private boolean spinning;
   private boolean spinRestart;
   /**
    * Spin angle in radians, starting at pi/2. The spin strength starts dropping only once it
    * passes pi.
    */
   private float spinPhase;
   private float spinMax;
   private float spinStart;
   /**
    * Spin strength in percent of 90 degrees. Spinning stops when it reaches 0.
    */
   private float spinRemaining;
   private TexturedQuad leftWing;
   private TexturedQuad rightWing;
   private CounterLabel endlessText;
   private TexturedQuad scoreText;
   private float endlessOffset;
   private SpawnMode mode;
   /**
    * Set by the bounce each finished coin starts, so that bounce's end does not restart the coin
    * and progress chains.
    */
   private boolean resultPending;
   /**
    * Timestamp of the previous bounce or spin frame. It is used to compute per-frame deltas.
    */
   private long lastTime;
   private boolean bouncing;
   private float bounceAmplitude;
   /**
    * Advances about 0.1 per ms and feeds sin directly, so one full bounce cycle is roughly 63 ms.
    */
   private int bounceTime;
   private float bounceScale;
   /**
    * A float, although it holds a millisecond timestamp from getElapsed().
    */
   private float endlessTime;
}
