package com.dalrinix.rjvgsh.balance;

import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.world.SpawnMode;
import com.game.sprites.TozFamilyFarm;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogicAllLevelsTmpTest {
    static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name); f.setAccessible(true); return f.get(owner);
    }
    @Test
    public void all() throws Exception {
        TozFamilyFarm game = Robolectric.buildActivity(TozFamilyFarm.class).setup().get();
        StageScreen stage = (StageScreen) field(game, TozFamilyFarm.class, "stageScreen");
        SceneRenderer engine = (SceneRenderer) field(game, TozFamilyFarm.class, "engine");
        StringBuilder bad = new StringBuilder();
        Object[][] runs = new Object[96 + 24 + 3][];
        int n = 0;
        for (int s = 0; s < 96; s++) runs[n++] = new Object[] {s, SpawnMode.Level};
        for (int s = 0; s < 8; s++) { runs[n++] = new Object[] {s, SpawnMode.SpecialDefense}; runs[n++] = new Object[] {s, SpawnMode.SpecialDefenseMap}; runs[n++] = new Object[] {s, SpawnMode.SpecialHard}; }
        runs[n++] = new Object[] {3, SpawnMode.OpenBox}; runs[n++] = new Object[] {0, SpawnMode.RushEndLess}; runs[n++] = new Object[] {0, SpawnMode.DefenseEndLess};
        for (Object[] r : runs) {
            try {
                stage.stop();
                stage.setStage((Integer) r[0], (SpawnMode) r[1], 0);
                stage.start(engine);
                stage.resume();
                StageController c = (StageController) field(stage, StageScreen.class, "combatSystem");
                for (int i = 0; i < 600; i++) { stage.advance(50); c.update(); }
                c.checkClear((SpawnMode) r[1]);
            } catch (Throwable e) {
                StackTraceElement[] st = e.getStackTrace();
                bad.append(r[1]).append(' ').append(r[0]).append(": ").append(e).append(" at ").append(st.length > 0 ? st[0] : "").append(st.length > 1 ? " / " + st[1] : "").append('\n');
            }
        }
        System.out.println("LOGIC-ALL-RESULT\n" + bad);
    }
}
