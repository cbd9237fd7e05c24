package com.dalrinix.rjvgsh.animal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.balance.PlayerController;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.ui.gun.HandGunWeapon;
import java.util.ArrayList;
import org.junit.Test;

/** tl_18 lays a hand gun on the field: tapped, it is picked up, and its shot takes the gun table's damage off a boar. */
public class GunDamageTest extends StageFixture {

    @Test
    public void handGunPickedUpFromTheFieldTakesTheGunTableDamage() throws Exception {
        startStage(17);
        run(6000); // the boar is past its spawn delay
        // The hand gun laid by the level is the first actor.
        HandGunWeapon gun = (HandGunWeapon) ((ArrayList<?>) field(stage, "actors")).get(0);
        PlayerController player = (PlayerController) field(stage, "playerController");

        // A tap at the centre of the gun's drawn rectangle.
        tap(gun.translateX + gun.drawTarget.getWidth() / 2, gun.translateY + gun.drawTarget.getHeight() / 2);
        assertSame(gun, player.current);

        Animal pig = animal(0);
        assertEquals(EntityKind.Pig, pig.animal);
        float before = pig.health;
        // With the gun held, a tap on the boar fires at it.
        tap(pig.translateX, pig.translateY);
        run(100); // the shot is fired on the next frame and lands on the one after

        // Exactly one hit of GameBalance.getItemDuration(HandGun, false, engine) is expected,
        // within 0.01.
        assertEquals(before - GameBalance.getItemDuration(ToolKind.HandGun, false, engine), pig.health, 0.01f);
        ArrayList<?> shots = (ArrayList<?>) field(field(stage, "particleLayer"), "effects");
        // One tap gives exactly one live shot effect.
        assertEquals(1, shots.size());
        run(3000); // the shot's arc fades out and goes back to its pool
        assertEquals(0, shots.size());
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }
}
