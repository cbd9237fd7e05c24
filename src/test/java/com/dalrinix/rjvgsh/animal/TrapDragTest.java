package com.dalrinix.rjvgsh.animal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ToolKind;
import org.junit.Test;

/** A trap of the level flies to the tray; dragged from its slot and released on an animal, it acts there (its damage: ToolDamageTest). */
public class TrapDragTest extends StageFixture {

    @Test
    public void iceDraggedOntoAnEagleFreezesItForItsTime() throws Exception {
        startStage(35); // tl_36: an ice trap and eagles
        run(6000); // the tray holds the ice trap
        PowerUp eagle = (PowerUp) level.getFlyingAnimals().get(0);
        assertEquals(EntityKind.Eagle, eagle.animal);
        // Waits at most 30 s for the eagle to pass x = 100.
        for (int t = 0; t < 30000 && eagle.translateX < 100f; t += 50) run(50); // flown in from the left

        drag(ToolKind.ICE, eagle.translateX, eagle.translateY);

        assertTrue(eagle.frozen);
        // The same 200 ms margin on each side of the freeze end as the ground test.
        run(PowerUp.longDuration - 200);
        assertTrue(eagle.frozen);
        run(400);
        assertFalse(eagle.frozen);
    }

    /** Down on the trap's tray slot, a move out of it, and up at (x, y). */
    private void drag(ToolKind kind, float x, float y) {
        // getToolCooldown and getBoardScale give the x and y of the trap's tray slot.
        float sx = stage.getToolCooldown(kind);
        float sy = stage.getBoardScale();
        touch(MotionEvent.ACTION_DOWN, sx, sy);
        // An 8-pixel move pulls the trap out of its slot before it is carried to the target.
        touch(MotionEvent.ACTION_MOVE, sx + 8, sy);
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }
}
