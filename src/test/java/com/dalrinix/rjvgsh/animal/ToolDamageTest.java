package com.dalrinix.rjvgsh.animal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.game.ToolKind;
import org.junit.Test;

/** A ground animal of tl_5 (a wild boar) takes the balance tables' damage from a trap and from the stick. */
public class ToolDamageTest extends StageFixture {

    @Test
    public void iceTakesTheTrapTableDamageAndFreezesForItsTime() throws Exception {
        startStage(4);
        Animal pig = animal(0);
        assertEquals(EntityKind.Pig, pig.animal);
        // Placed on the blast point, so the ice hits it without waiting for it to walk there.
        pig.translateX = 300f;
        pig.translateY = 200f;
        float full = pig.health;

        stage.explode(ToolKind.ICE, 300f, 200f, false);

        // The expected damage is GameBalance.getItemPrice(ICE, false).
        assertEquals(full - GameBalance.getItemPrice(ToolKind.ICE, false), pig.health, 0.01f);
        assertTrue(pig.frozen);
        // getBaseHealth(false) is read here as the freeze time in ms.
        int freeze = GameBalance.getBaseHealth(false);
        // Checked 200 ms before and after the end, leaving slack for 50 ms frames.
        run(freeze - 200);
        assertTrue(pig.frozen);
        run(400);
        assertFalse(pig.frozen);
    }

    @Test
    public void stickStrokeTakesTheStickTableDamage() throws Exception {
        startStage(4);
        Animal pig = animal(0);
        run(6000); // past its spawn delay, walking
        float before = pig.health;
        int stick = SaveData.getEquipWeapon(engine);
        // The expected damage is the equipped stick's value at its current level.
        float damage = GameBalance.getLevelValue(stick, SaveData.getWeaponLevel(engine, stick));

        touch(MotionEvent.ACTION_DOWN, pig.translateX, pig.translateY);
        run(50);  // the stroke is played on the next frame
        run(50);

        assertEquals(before - damage, pig.health, 0.01f);
    }
}
