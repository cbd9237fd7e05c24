package com.dalrinix.rjvgsh.animal;

import static org.junit.Assert.assertEquals;

import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.ItemState;
import org.junit.Test;

/** tl_14's first bat swoops on the hen house, takes a chick and, left alone, flies off with it. */
public class BatTakesChickTest extends StageFixture {

    @Test
    public void batCarriesAChickOff() throws Exception {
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
}
