package com.dalrinix.rjvgsh.animal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.balance.PlayerController;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.ui.gun.HandGunWeapon;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** tl_18 lays a hand gun on the field: tapped, it is picked up, and its shot takes the gun table's damage off a boar. */
@RunWith(RobolectricTestRunner.class)
public class GunDamageTest {

    @Test
    public void handGunPickedUpFromTheFieldTakesTheGunTableDamage() throws Exception {
        StageFixture f = new StageFixture(17);
        f.run(6000); // the boar is past its spawn delay
        HandGunWeapon gun = (HandGunWeapon) ((ArrayList<?>) StageFixture.field(f.stage, StageScreen.class, "actors")).get(0);
        PlayerController player = (PlayerController) StageFixture.field(f.stage, StageScreen.class, "playerController");

        tap(f, gun.translateX + gun.drawTarget.getWidth() / 2, gun.translateY + gun.drawTarget.getHeight() / 2);
        assertSame(gun, player.current);

        Animal pig = f.animal(0);
        assertEquals(EntityKind.Pig, pig.animal);
        float before = pig.health;
        tap(f, pig.translateX, pig.translateY);
        f.run(100); // the shot is fired on the next frame and lands on the one after

        assertEquals(before - GameBalance.getItemDuration(ToolKind.HandGun, false, f.renderer), pig.health, 0.01f);
    }

    private static void tap(StageFixture f, float x, float y) {
        f.stage.onTouch(x, y, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        f.stage.onTouch(x, y, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }
}
