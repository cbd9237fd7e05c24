package com.dalrinix.rjvgsh.animal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import com.dalrinix.rjvgsh.balance.GameBalance;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ToolKind;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A trap of the level flies to the tray; dragged from its slot and released on an animal, it acts there. */
@RunWith(RobolectricTestRunner.class)
public class TrapDragTest {

    @Test
    public void bombDraggedOntoAWolfTakesTheTrapTableDamage() throws Exception {
        StageFixture f = new StageFixture(27); // tl_28: a bomb and wolves
        f.run(6000);
        Animal wolf = f.animal(0);
        assertEquals(EntityKind.Wolf, wolf.animal);
        float before = wolf.health;

        drag(f, ToolKind.Bomb, wolf.translateX, wolf.translateY);

        assertEquals(before - GameBalance.getItemPrice(ToolKind.Bomb, false), wolf.health, 0.01f);
    }

    @Test
    public void iceDraggedOntoAnEagleFreezesItForItsTime() throws Exception {
        StageFixture f = new StageFixture(35); // tl_36: an ice trap and eagles
        f.run(6000); // the tray holds the ice trap
        PowerUp eagle = (PowerUp) f.level.getFlyingAnimals().get(0);
        assertEquals(EntityKind.Eagle, eagle.animal);
        for (int t = 0; t < 30000 && eagle.translateX < 100f; t += 50) f.run(50); // flown in from the left

        drag(f, ToolKind.ICE, eagle.translateX, eagle.translateY);

        assertTrue(eagle.frozen);
        f.run(PowerUp.longDuration - 200);
        assertTrue(eagle.frozen);
        f.run(400);
        assertFalse(eagle.frozen);
    }

    /** Down on the trap's tray slot, a move out of it, and up at (x, y). */
    private static void drag(StageFixture f, ToolKind kind, float x, float y) {
        float sx = f.stage.getToolCooldown(kind);
        float sy = f.stage.getBoardScale();
        touch(f, MotionEvent.ACTION_DOWN, sx, sy);
        touch(f, MotionEvent.ACTION_MOVE, sx + 8, sy);
        touch(f, MotionEvent.ACTION_MOVE, x, y);
        touch(f, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(StageFixture f, int action, float x, float y) {
        f.stage.onTouch(x, y, MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
