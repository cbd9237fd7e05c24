/*
 * Loads level files through the same FenceSource the activity's stage screen uses, taken from it
 * by reflection before each test. load asks the source to load a stage and mode, then reads the
 * source's LevelLoader, so loading must happen before that read. Every load must yield a full
 * 480-tile grid with no null tile. The tests then check the contents of the story, endless, map
 * and open-box files.
 */
package com.dalrinix.rjvgsh.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.scene.SceneTestBase;
import org.junit.Before;
import org.junit.Test;

/** Level files from the built (encrypted) assets load through the StageScreen's FenceSource. */
public class LevelFileTest extends SceneTestBase {
    private FenceSource levels;

    @Before
    public void findTheStagesLevelSource() throws Exception {
        // Runs before each test, so each test uses the source of its own freshly set-up activity.
        levels = (FenceSource) field(field(activity, "stageScreen"), "levelLoader");
    }

    private LevelLoader load(int stage, SpawnMode mode) {
        levels.loadLevel(stage, mode);
        LevelLoader level = levels.getLevelLoader();
        // 480 tiles are 24 columns by 20 rows; the map checks below index the grid as row * 24 +
        // column.
        assertEquals(480, level.getTiles().length);
        for (FenceData tile : level.getTiles()) assertNotNull(tile);
        return level;
    }

    @Test
    public void storyFilesGiveTilesPensAnimalsAndThreeTasks() {
        SpawnMode[] modes = {SpawnMode.Level, SpawnMode.SpecialDefense, SpawnMode.SpecialDefenseMap, SpawnMode.SpecialHard};
        for (SpawnMode mode : modes) {
            // Stage index 1 is loaded in each of the four story modes.
            LevelLoader level = load(1, mode);
            assertFalse(mode.name(), level.getHenHouses().isEmpty());
            assertFalse(mode.name(), level.getAnimalGroups().isEmpty());
            assertFalse(mode.name(), level.getAnimals().isEmpty());
            for (GameObject task : level.getTasks()) {
                // A task slot that is null would throw here, so every story file must fill all its
                // task slots.
                assertNotNull(mode.name(), task.kind);
            }
        }
        // tl_2.data: a fence row at tiles 301..303, a gun on the field and one in its wooden box,
        // first task keeps 3 chicks.
        LevelLoader tl2 = load(1, SpawnMode.Level);
        // Tile 302 lies in the middle of the fence row; tile 227 is plain land.
        assertEquals(TileType.Fence, tl2.getTiles()[302].type);
        assertEquals(TileType.Land, tl2.getTiles()[227].type);
        assertEquals(2, tl2.getWeapons().size());
        assertEquals(EntityKind.Chicken, tl2.getTasks()[0].kind);
        assertEquals(3, tl2.getTasks()[0].amount);
        assertEquals(100, tl2.getTasks()[0].reward);
        // tl_1.data: a haystack holding a landmine; its third task is to break it.
        LevelLoader tl1 = load(0, SpawnMode.Level);
        assertEquals(1, tl1.getBoxes().size());
        assertEquals(1, tl1.getTools().size());
        assertEquals(EntityKind.Haystack, tl1.getTasks()[2].kind);
        // ehstap_1.data: only the road is walkable land.
        LevelLoader map = load(0, SpawnMode.SpecialDefenseMap);
        // 6 * 24 + 5 = 149 is row 6, column 5, on the road; 3 * 24 + 5 = 77 is three rows above it
        // in the same column, and it is not walkable.
        assertEquals(TileType.Road, map.getTiles()[6 * 24 + 5].type);
        assertEquals(TileType.Occupy, map.getTiles()[3 * 24 + 5].type);
    }

    @Test
    public void endlessAndOpenBoxFilesLoadWithoutTasks() {
        for (SpawnMode mode : new SpawnMode[] {SpawnMode.RushEndLess, SpawnMode.DefenseEndLess}) {
            LevelLoader level = load(0, mode);
            assertEquals(1, level.getHenHouses().size());
            assertEquals(3, level.getAnimals().size());
            // Endless files carry no tasks: the task array exists, but its first slot is null.
            assertNull(level.getTasks()[0]);
        }
        // Stage index 3 in OpenBox mode has six boxes and no hen house.
        LevelLoader box = load(3, SpawnMode.OpenBox);
        assertEquals(6, box.getBoxes().size());
        assertEquals(0, box.getHenHouses().size());
    }
}
