/*
 * Plays level index 15 frame by frame until a chick dies or 25 s of stage time pass, then checks
 * that a wolf came from far away to the hen house. The helpers read the combat system's sprite
 * list: chicks counts animals in a given state, wolves picks out the Wolf sprites in list order,
 * and distanceToPen measures a sprite's straight-line distance to cell 227's screen position.
 */
package com.dalrinix.rjvgsh.wolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrinix.rjvgsh.balance.Tile;
import com.dalrinix.rjvgsh.game.ItemState;
import com.dalrinix.rjvgsh.scene.SceneTestBase;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.SpawnMode;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class WolfTakesChickTest extends SceneTestBase {

    /**
     * Level 16 (tl_16.data): three wolves start at cells 428-430 (bottom right) 3.5 s in and go for
     * the hen house at cell 227 (column 11, row 9, at 350,200) with five chicks. Its hedgehogs
     * only carry chicks off (Lost), so a dead chick is a wolf's doing.
     */
    @Test
    public void aWolfWalksToThePenAndKillsAChick() throws Exception {
        StageScreen stage = scene(0);
        stage.setStage(15, SpawnMode.Level, 0);
        show(0);
        List<?> sprites = (ArrayList<?>) field(field(stage, "combatSystem"), "sprites");
        assertEquals(5, chicks(sprites, ItemState.InCell));
        assertEquals(4, wolves(sprites).size()); // num [3, 1]

        // Measured before any frame runs, so this is the first wolf's spawn position.
        float start = distanceToPen(wolves(sprites).get(0));
        // The 25000 ms stage-time cap ends the loop if no chick dies, and the following assert
        // then fails instead of the test running on.
        while (chicks(sprites, ItemState.Death) == 0 && stage.getElapsed() < 25000) {
            frames(1);
        }
        assertEquals(1, chicks(sprites, ItemState.Death));
        float nearest = Float.MAX_VALUE;
        for (Wolf wolf : wolves(sprites)) nearest = Math.min(nearest, distanceToPen(wolf));
        // start is for the first wolf only, while nearest is the minimum over all wolves, so the
        // wolf that came close need not be that one.
        assertTrue("a wolf came from " + start + " to " + nearest + " of the pen", start > 300 && nearest <= 60);
    }

    private static int chicks(List<?> sprites, ItemState state) {
        int n = 0;
        for (Object o : sprites) {
            // Counts every sprite that is an animal2.Animal whose state equals the one given.
            if (o instanceof com.dalrinix.rjvgsh.animal2.Animal && ((com.dalrinix.rjvgsh.animal2.Animal) o).state == state) n++;
        }
        return n;
    }

    private static List<Wolf> wolves(List<?> sprites) {
        List<Wolf> list = new ArrayList<>();
        // Keeps the order of the sprite list, so get(0) is the first wolf in that list.
        for (Object o : sprites) if (o instanceof Wolf) list.add((Wolf) o);
        return list;
    }

    private static float distanceToPen(Tile t) {
        // Straight-line distance to the pen's screen point: with the pen at 350,200, a wolf at
        // 650,400 gives hypot(300, 200) ≈ 360.6.
        return (float) Math.hypot(t.translateX - Tile.getScreenX(227), t.translateY - Tile.getScreenY(227));
    }
}
