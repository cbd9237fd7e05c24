package com.dalrinix.rjvgsh.animal;

import static org.junit.Assert.assertEquals;

import com.dalrinix.rjvgsh.balance.GameState;
import com.dalrinix.rjvgsh.game.ItemState;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.SpawnMode;
import java.util.ArrayList;
import org.junit.Test;

/** A hedgehog of tl_1 grabs a chick at the hen house; killed, it drops the chick, which goes home. */
public class ChickHomeTest extends StageFixture {

    @Test
    public void chickDroppedByAKilledCarrierGoesHome() throws Exception {
        startStage(0);
        Animal hog = animal(0);
        ChickPen pen = (ChickPen) level.getHenHouses().get(0);
        ArrayList chicks = pen.getChicks();
        int house = pen.houseIndex;
        hog.respawn(new int[] {house}, house); // stands at the hen house

        hog.onStep(house); // and takes a chick
        // Finds the chick that turned Lost; if none did, lost stays -1 and get(-1) throws.
        int lost = -1;
        for (int i = 0; i < chicks.size(); i++) {
            if (((com.dalrinix.rjvgsh.animal2.Animal) chicks.get(i)).state == ItemState.Lost) lost = i;
        }
        com.dalrinix.rjvgsh.animal2.Animal chick = (com.dalrinix.rjvgsh.animal2.Animal) chicks.get(lost);

        stage.explode(ToolKind.ZhaYaoTong, 400f, 240f, false);
        run(5000); // dies once its spawn delay is over; the chick glides home

        assertEquals(ItemState.InCell, chick.state);
        // The chick has to end at its home x, within 0.01.
        assertEquals(chick.homeX, chick.translateX, 0.01f);
    }

    @Test
    public void aCarrierLeftOfTheBoardStandsOnItsOwnCell() throws Exception {
        startStage(0);
        Animal hog = animal(0);
        hog.respawn(new int[] {25}, 25); // tl_1's route start, row 1, column 1
        // The grid index equals the start tile, even at column 1 by the left edge.
        assertEquals(25, hog.gridIndex);
    }

    @Test
    public void chicksBroughtByKilledMiceLeaveAtTheNextStart() throws Exception {
        startStage(0, SpawnMode.SpecialDefenseMap); // ehstap_1: mice, and a hen house with no chicks
        stage.addDrop(400f, 240f); // two mice killed: each brings a chick
        stage.addDrop(400f, 240f);
        assertEquals(2, chickCount());

        stage.setState(GameState.Retry, false); // retry, then the armory's Play
        stage.onRetryChoice(4);
        // Chicks brought by killed mice are not kept into the next start.
        assertEquals(0, chickCount());
    }

    private int chickCount() {
        int count = 0;
        // Counts the chicks of every hen house together.
        for (Object pen : level.getHenHouses()) count += ((ChickPen) pen).getChicks().size();
        return count;
    }
}
