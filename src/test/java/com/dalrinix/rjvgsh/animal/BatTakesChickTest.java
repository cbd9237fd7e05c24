package com.dalrinix.rjvgsh.animal;

import static org.junit.Assert.assertEquals;

import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ItemState;
import org.junit.Test;

/** tl_14's first bat swoops on the hen house, takes a chick and, left alone, flies off with it. */
public class BatTakesChickTest extends StageFixture {

    @Test
    public void batCarriesAChickOff() throws Exception {
        // Stage index 13 loads tl_14.
        startStage(13);
        PowerUp bat = (PowerUp) level.getFlyingAnimals().get(0);
        assertEquals(EntityKind.Bat, bat.animal);
        com.dalrinix.rjvgsh.animal2.Animal chick =
                (com.dalrinix.rjvgsh.animal2.Animal) ((ChickPen) level.getHenHouses().get(0)).getChicks().get(0);

        run(8500); // down to the hen house and turned back up
        assertEquals(ItemState.Lost, chick.state);
        run(2000); // out past the top edge
        assertEquals(ItemState.Death, chick.state);
    }

    @Test
    public void aBatThatTookNothingKillsNoChickAsItLeaves() throws Exception {
        startStage(13);
        PowerUp bat = (PowerUp) level.getFlyingAnimals().get(0);
        ChickPen pen = (ChickPen) level.getHenHouses().get(0);
        stage.advance((Long) field(bat, "startMs")); // its start delay is over
        set(bat, "foodCell", pen.houseIndex); // what a pooled bat keeps from its last life
        set(bat, "attackSlot", 0);
        set(bat, "descending", true);         // turned back at the hen house with nothing
        bat.translateY = 481f;                // and out past the top edge

        // One update is enough: the bat is past the edge with nothing taken, so the pen's chick
        // has to stay InCell.
        bat.update();
        assertEquals(ItemState.InCell, ((com.dalrinix.rjvgsh.animal2.Animal) pen.getChicks().get(0)).state);
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared in that class itself, so these names have to
        // be Bat's own fields.
        java.lang.reflect.Field f = com.dalrinix.rjvgsh.bat.Bat.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }
}
