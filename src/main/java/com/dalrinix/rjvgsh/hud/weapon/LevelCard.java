/*
 * Draws one achievement card whose look depends on whether the saved count for the achievement at
 * levelIndex has reached its target. The constructor builds and places the locked and unlocked
 * art, the reward counter and two empty text sprites, and works out the unlocked state once.
 * refresh re-reads the saved count, recomputes the state and the text color, and fills in the text
 * and the badge flag. The labels start empty and showBadge starts false, so refresh has to run
 * before the card shows its description, progress or badge.
 */
package com.dalrinix.rjvgsh.hud.weapon;

import com.game.sprites.Assets;
import com.dalrinix.rjvgsh.engine.scene.digits.CounterLabel;
import com.dalrinix.rjvgsh.engine.scroll.TapListener;
import com.dalrinix.rjvgsh.d.scene.Layout;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.ColorQuad;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.game.AchievementType;
import com.dalrinix.rjvgsh.game.Achievements;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.geom.LineState;
import com.dalrinix.rjvgsh.geom.TextStyle;
import com.dalrinix.rjvgsh.geom.sprite.TextSprite;
import com.dalrinix.rjvgsh.render.SceneRenderer;

import javax.microedition.khronos.opengles.GL10;

public final class LevelCard extends ColorDrawable implements TapListener
{
	private TexturedQuad unlockedBack, lockedBack, unlockedFront,
			lockedFront, badgeIcon;
	private ColorQuad background;
	private boolean unlocked, showBadge;
	private SceneRenderer context;
	private int levelIndex;
	private TextSprite scoreLabel, titleLabel;
	private CounterLabel scoreDigits;
	
	public LevelCard(SceneRenderer context, int levelIndex)
	{
		this.context = context;
		this.levelIndex = levelIndex;
		
		// The card's size is a fixed share of the renderer: 22.5% of its width and 60% of its
		// height.
		width = 0.225f * context.getWidth();
		height = 0.6f * context.getHeight();
		
		background = new ColorQuad(width, height);
		background.setColor(-16777216);
		unlockedBack = context.createItem(65537);
		unlockedBack.setSize(0.5f, 0.5f);
		lockedBack = context.createItem(65538);
		lockedBack.setSize(0.5f, 0.5f);
		unlockedFront = context.createItem(2883587);
		unlockedFront.setSize(0.5f, 0.5f);
		unlockedFront.setScale(0.75f);
		lockedFront = context.createItem(65541);
		lockedFront.setSize(0.5f, 0.5f);
		
		scoreDigits = new CounterLabel(context.getEntry(2883622),
				-0.1f * unlockedFront.getWidth(), 10);
		scoreDigits.setSize(0.0f, 0.5f);
		// The counter shows the achievement's reward. It is fixed at construction and drawn in
		// both the locked and unlocked states.
		scoreDigits.setValue(Achievements.getReward(levelIndex));
		
		LineState lineState = new LineState();
		lineState.setWrapEnabled(true);
		// Both text sprites share this state, so the title and the progress text both wrap at 70%
		// of the unlocked back's width.
		lineState.setMaxWidth(0.7f * unlockedBack.getWidth());
		
		int currentCount = 0;
		currentCount = SaveData.getAchievementNum(context, Achievements.getType(levelIndex));

		// The card is unlocked once the saved count meets or passes the target: a count of 5
		// against a target of 5 unlocks it, while 4 does not.
		if (currentCount >= Achievements.getTarget(levelIndex))
			unlocked = true;
		else
			unlocked = false;
		
		int textColor;
		if (unlocked)
		{
			textColor = -9093090;
		}
		else
		{
			textColor = -8428480;
		}
		
		// Only the color is chosen here; the text stays empty until refresh sets the description.
		titleLabel = context.getPipeline().createEmptyText(
				new TextStyle(
						Assets.FONT_NAME,
						24,
						textColor),
						lineState);
		
		titleLabel.setSize(0.5f, 0.5f);
		
		scoreLabel = context.getPipeline().createEmptyText(
				new TextStyle(
						Assets.FONT_NAME,
						16,
						textColor),
						lineState);
		
		scoreLabel.setSize(0.0f, 0.5f);
		
		badgeIcon = context.createItem(65544);
		badgeIcon.setSize(0.5f, 0.5f);
		
		Layout.alignRelative(lockedBack, 0.5f, 0.5f, this, 0.5f, 0.5f);
		Layout.alignRelative(unlockedBack, 0.5f, 0.5f, this, 0.5f, 0.5f);
		Layout.alignRelative(unlockedFront, 0.5f, 0.5f, this, 0.3f, 0.75f);
		Layout.alignRelative(lockedFront, 0.5f, 0.5f, this, 0.3f, 0.75f);
		Layout.alignRelative(scoreDigits, 0.0f, 0.5f, unlockedFront, 1.0f, 0.5f);
		
		Layout.alignRelative(titleLabel, 0.5f, 0.5f, unlockedBack, 0.5f, 0.5f);
		Layout.alignRelative(badgeIcon, 0.5f, 0.5f, unlockedBack, 0.5f, 0.225f);
		// The progress text sits beside the badge, and drawShape only ever draws the two together.
		Layout.alignNextTo(scoreLabel, badgeIcon);
	}
	
	public final void refresh()
	{
		AchievementType type = Achievements.getType(levelIndex);
		
		int currentCount = 0;
		currentCount = SaveData.getAchievementNum(context, type);
		int trigerCount = Achievements.getTarget(levelIndex);
		
		if (currentCount >= trigerCount)
			unlocked = true;
		else
			unlocked = false;
		
		int textColor = 0;
		
		if (unlocked)
			textColor = -9093090;
		else
			textColor = -8428480;
		
		titleLabel.setColor(textColor);
		titleLabel.setText(Achievements.getDescription(levelIndex));
		// The score label's color is set to -1 (white) whatever the unlock state, unlike the title, which
		// follows it.
		scoreLabel.setColor(-1);
		// Progress reads as the saved count over the target, for example "3 / 10".
		scoreLabel.setText(currentCount + " / " + trigerCount);
		
		// Level pack achievements show no progress badge
		if (type == AchievementType.LevelPackFirst ||
				type == AchievementType.LevelPackThird ||
				type == AchievementType.LevelPackSixth ||
				type == AchievementType.LevelPackEighth)
		{
			showBadge = false;
		}
		else
		{
			showBadge = true;
		}
	}

	@Override
	public final void onTap() {}

	@Override
	protected final void drawShape(GL10 gl)
	{
		if (unlocked)
		{
			unlockedBack.draw(gl);
			unlockedFront.draw(gl);
		}
		else
		{
			lockedBack.draw(gl);
			lockedFront.draw(gl);
			
			// The badge and progress text appear only on a locked card whose type is not one of
			// the four level-pack types.
			if (showBadge)
			{
				badgeIcon.draw(gl);
				scoreLabel.draw(gl);
			}
		}
		
		scoreDigits.draw(gl);
		titleLabel.draw(gl);
	}
}
