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
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A ground animal of tl_5 (a wild boar) takes the balance tables' damage from a trap and from the stick. */
@RunWith(RobolectricTestRunner.class)
public class ToolDamageTest {

    @Test
    public void iceTakesTheTrapTableDamageAndFreezesForItsTime() throws Exception {
        StageFixture f = new StageFixture(4);
        Animal pig = f.animal(0);
        assertEquals(EntityKind.Pig, pig.animal);
        pig.translateX = 300f;
        pig.translateY = 200f;
        float full = pig.health;

        f.stage.explode(ToolKind.ICE, 300f, 200f, false);

        assertEquals(full - GameBalance.getItemPrice(ToolKind.ICE, false), pig.health, 0.01f);
        assertTrue(pig.frozen);
        int freeze = GameBalance.getBaseHealth(false);
        f.run(freeze - 200);
        assertTrue(pig.frozen);
        f.run(400);
        assertFalse(pig.frozen);
    }

    @Test
    public void stickStrokeTakesTheStickTableDamage() throws Exception {
        StageFixture f = new StageFixture(4);
        Animal pig = f.animal(0);
        f.run(6000); // past its spawn delay, walking
        float before = pig.health;
        int stick = SaveData.getEquipWeapon(f.renderer);
        float damage = GameBalance.getLevelValue(stick, SaveData.getWeaponLevel(f.renderer, stick));

        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pig.translateX, pig.translateY, 0);
        f.stage.onTouch(pig.translateX, pig.translateY, down);
        f.run(50);  // the stroke is played on the next frame
        f.run(50);

        assertEquals(before - damage, pig.health, 0.01f);
    }
}
