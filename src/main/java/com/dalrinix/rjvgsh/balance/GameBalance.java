/*
 * Static tables and formulas that turn entity kinds, tools, modes, level numbers and upgrade
 * levels from SaveData into rewards, prices, use limits, multipliers, slot counts and sizes. The
 * static initializer fills the step and weight tables once at class load. loadLevels copies the
 * tool levels into a cache that getItemPrice and getBaseHealth read, while the gun and shield
 * formulas query SaveData on every call. In the upgrade-based formulas the hard flag counts as one
 * extra level, and in the entity formulas it picks other base values.
 */
package com.dalrinix.rjvgsh.balance;

import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.game.EntityKind;
import com.dalrinix.rjvgsh.game.SaveData;
import com.dalrinix.rjvgsh.game.ToolKind;
import com.dalrinix.rjvgsh.world.SpawnMode;

import java.util.Random;

/**
 * Balance tables and formulas for entities, tools and modes.
 */
public final class GameBalance {

    /**
     * Per-level step values, indexed: [group][level].
     */
    private static final int[][] levelTimes;
    /** Cached tool levels, refreshed by {@link #loadLevels}. */
    private static int[] levelCounts;

    /** Weight tables for 5, 6 and 7 entries. */
    private static float[][] weightsSmall;
    private static float[][] weightsMedium;
    private static float[][] weightsLarge;

    static {
        // Runs once at class load, and levelCounts starts as all zeros until loadLevels fills it.
        levelTimes  = new int[6][5];
        levelCounts = new int[5];

        // Column 0 of each row stays 0, so level 0 adds no step, and each row grows by its first
        // step per level, for example row 2 by 90.
        levelTimes[0][1] = 30;   levelTimes[0][2] = 60;   levelTimes[0][3] = 90;   levelTimes[0][4] = 120;
        levelTimes[1][1] = 60;   levelTimes[1][2] = 120;  levelTimes[1][3] = 180;  levelTimes[1][4] = 240;
        levelTimes[2][1] = 90;   levelTimes[2][2] = 180;  levelTimes[2][3] = 270;  levelTimes[2][4] = 360;
        levelTimes[3][1] = 120;  levelTimes[3][2] = 240;  levelTimes[3][3] = 360;  levelTimes[3][4] = 480;
        levelTimes[4][1] = 150;  levelTimes[4][2] = 300;  levelTimes[4][3] = 450;  levelTimes[4][4] = 600;
        levelTimes[5][1] = 180;  levelTimes[5][2] = 360;  levelTimes[5][3] = 540;  levelTimes[5][4] = 720;

        // Each row has as many entries as its table's size, and pickWeights hands out one whole
        // row.
        weightsSmall  = new float[1][5];
        weightsMedium = new float[3][6];
        weightsLarge  = new float[3][7];

        weightsSmall[0][0] = 1; weightsSmall[0][1] = 1; weightsSmall[0][2] = 1.5f;
        weightsSmall[0][3] = 1; weightsSmall[0][4] = 2;

        weightsMedium[0][0] = 1; weightsMedium[0][1] = 1; weightsMedium[0][2] = 1;
        weightsMedium[0][3] = 1.5f; weightsMedium[0][4] = 1; weightsMedium[0][5] = 2;

        weightsMedium[1][0] = 1; weightsMedium[1][1] = 1; weightsMedium[1][2] = 1.5f;
        weightsMedium[1][3] = 1; weightsMedium[1][4] = 1; weightsMedium[1][5] = 2;

        weightsMedium[2][0] = 1; weightsMedium[2][1] = 1; weightsMedium[2][2] = 1;
        weightsMedium[2][3] = 1.5f; weightsMedium[2][4] = 2; weightsMedium[2][5] = 1.5f;

        weightsLarge[0][0] = 1; weightsLarge[0][1] = 1; weightsLarge[0][2] = 1.5f;
        weightsLarge[0][3] = 1; weightsLarge[0][4] = 1.5f; weightsLarge[0][5] = 1; weightsLarge[0][6] = 2;

        weightsLarge[1][0] = 1; weightsLarge[1][1] = 1; weightsLarge[1][2] = 1;
        weightsLarge[1][3] = 1.5f; weightsLarge[1][4] = 1; weightsLarge[1][5] = 2; weightsLarge[1][6] = 1.5f;

        weightsLarge[2][0] = 1; weightsLarge[2][1] = 1; weightsLarge[2][2] = 1;
        weightsLarge[2][3] = 1.5f; weightsLarge[2][4] = 1.5f; weightsLarge[2][5] = 1; weightsLarge[2][6] = 2;
    }

    /** Base value of the group plus the level's step; group 5 grows by 150 per level. */
    public static float getLevelValue(int group, int level) {
        // Groups 0 to 4 index levelTimes, so level must be 0 to 4 there; group 2 at level 3 gives
        // 400 + 270 = 670. Group 5 has no upper bound on level, and unknown groups give 0.
        switch (group) {
            case 0: return  100 + levelTimes[0][level];
            case 1: return  200 + levelTimes[1][level];
            case 2: return  400 + levelTimes[2][level];
            case 3: return  700 + levelTimes[3][level];
            case 4: return 1100 + levelTimes[4][level];
            case 5: return 1600 + 150 * level;
            default: return 0;
        }
    }

    /** Value of an entity kind, scaled by level and mode. */
    public static float getAnimalReward(EntityKind kind, boolean hard, int levelNumber, SpawnMode mode) {
        int value;
        float mul = 1f, resultMul;
        switch (kind) {
            case Pig:       value = 1250; break;
            case Wolf:      value = 2000; break;
            case Fox:       value = 1000; break;
            case Mouse:     value =  400; break;
            case Bat:       value =  500; break;
            case Hedgepig:  value = hard ? 4000 : 600; break;
            case ShrewMouse:value = hard ? 2400 : 900; break;
            case Bear:      value = hard ? 5000 : 3000; break;
            case Eagle:     value =  750; break;
            case Gorilla:   value = hard ? 7500 : 5000; break;
            case WoodenBox:     value = 2000; break;
            case TreasureChest: value = 2000; break;
            case Crystal:       value = 10000; break;
            case HenHouse:      value =  200; break;
            case BigTree:
            case Haystack:      value = 3000; break;
            default: value = 0; break;
        }
        // Each band of five levels picks a multiplier: level 7 falls in band 1, so a Fox gives
        // 1000 * 0.6 = 600 outside the endless modes.
        switch (levelNumber / 5) {
            case 0:  resultMul = 0.4f; break;
            case 1:  resultMul = 0.6f; break;
            case 2:  resultMul = 0.7f; break;
            case 3:  resultMul = 0.7f; break;
            case 4:  resultMul = 0.8f; break;
            case 5:  resultMul = 0.9f; break;
            default: resultMul = 1.0f; break;
        }
        // Endless modes ignore the band multiplier. The compound assignment truncates the grown
        // value back to int; a Wolf at level 14 in DefenseEndLess grows by 5 / 20 to 2500, and
        // times 1.5 gives 3750.
        if (mode == SpawnMode.DefenseEndLess) {
            mul = 1.5f;
            if (levelNumber >= 10) {
                value += value * ((float) (1 + levelNumber - 10) / 20);
            }
        } else if (mode == SpawnMode.RushEndLess) {
            if (levelNumber >= 10) {
                value += value * ((float) (1 + levelNumber - 10) / 20);
            }
        } else {
            // Beyond group 5 each further group of five levels adds 0.1.
            mul = levelNumber / 5 > 5 ? 0.1f * (levelNumber / 5 - 6) + resultMul : resultMul;
        }
        // Outside the endless modes, level 40 is band 8, so mul is 0.1 * 2 + 1.0 = 1.2.
        return value * mul;
    }

    /** Price of a tool, raised by its cached level. */
    public static float getItemPrice(ToolKind tool, boolean hard) {
        // Checked before the switch, so this tool never reaches the level-based formulas.
        if (tool == ToolKind.InvincibleBomb) {
            return Float.MAX_VALUE;
        }
        // Prices read the cached levels, so they stay at the zero-level price until loadLevels has
        // run; a hard LandMine at cached level 2 costs 800 + 120 * 3 = 1160. Tools not listed cost
        // 0.
        int hardPad = hard ? 1 : 0;
        switch (tool) {
            case LandMine: return 800   + 120 * (hardPad + levelCounts[0]);
            case ShouJia:  return 400   +  60 * (hardPad + levelCounts[1]);
            case Bomb:     return 600   +  90 * (hardPad + levelCounts[2]);
            case ICE:      return 300   +  45 * (hardPad + levelCounts[3]);
            case ZhaYaoTong: return 4000 + 200 * (hardPad + levelCounts[4]);
            default: return 0;
        }
    }

    /** Per-gun value, raised by the gun's level. */
    public static float getItemDuration(ToolKind tool, boolean hard, SceneRenderer renderer) {
        int hardPad = hard ? 1 : 0;
        int idx, level_mul, base;
        switch (tool) {
            case HandGun:    idx = 0; level_mul =  50; base = 400;  break;
            case Rifle:      idx = 1; level_mul =  75; base = 900;  break;
            case MachineGun: idx = 2; level_mul =  25; base = 300;  break;
            case Cannon:     idx = 3; level_mul = 125; base = 1900; break;
            default:         idx = 11; level_mul = 0; base = 0;     break;
        }
        // Unlisted tools get base and step 0, so the sum is 0; a Rifle at gun level 4 outside hard
        // mode gives 900 + 75 * 4 = 1200.
        return base + level_mul * (hardPad + SaveData.getGunLevel(renderer, idx));
    }

    /** How many uses of each gun kind are allowed; unlimited for the stick. */
    public static int getItemLimit(SceneRenderer renderer, boolean hard, ToolKind tool) {
        // Tools not in the switch keep total at 0.
        int hardPad = hard ? 1 : 0, total = 0;
        switch (tool) {
            case Stick: total = Integer.MAX_VALUE; break;
            case HandGun:
                // Hand gun and machine gun gain two uses per level; the hand gun reaches its cap
                // of 32 at 13 combined levels.
                total = 6 + (hardPad + SaveData.getGunLevel(renderer, 0)) * 2;
                if (total >= 32) total = 32;
                break;
            case MachineGun:
                total = 8 + (hardPad + SaveData.getGunLevel(renderer, 2)) * 2;
                if (total >= 40) total = 40;
                break;
            case Rifle:
                // Rifle and cannon gain one use per two levels through integer division: a rifle
                // at level 3 outside hard mode gets 4 + 1 = 5.
                total = 4 + (hardPad + SaveData.getGunLevel(renderer, 1)) / 2;
                if (total >= 12) total = 12;
                break;
            case Cannon:
                total = 3 + (hardPad + SaveData.getGunLevel(renderer, 3)) / 2;
                if (total >= 10) total = 10;
                break;
        }
        return total;
    }

    /** Slot count for the given mode and level. */
    public static int getSlotCount(SpawnMode mode, int levelNumber) {
        // Thresholds compare levelNumber + 1, so levelNumber 29 already gives 3 slots; the count
        // steps up at 29, 49 and 69.
        if (mode == SpawnMode.DefenseEndLess || mode == SpawnMode.RushEndLess) {
            if (levelNumber + 1 >= 70) return 5;
            if (levelNumber + 1 >= 50) return 4;
            if (levelNumber + 1 >= 30) return 3;
            return 2;
        }
        if (mode == SpawnMode.OpenBox) {
            return 5;
        }
        return 2;
    }

    /** Per-tool value, lowered by the gun's level down to a floor. */
    public static int getItemReward(ToolKind tool, SceneRenderer renderer, PlayerController pc) {
        // Each gun value falls by a fixed step per gun level until it is held at its floor: the
        // hand gun reaches 130 at level 14, the rifle 150 at 15 and the cannon 200 at 20. The
        // stick always returns 110, and unlisted tools return 0.
        switch (tool) {
            case Stick:
                pc.getStickLength();
                SaveData.getWeaponLevel(renderer, SaveData.getEquipWeapon(renderer));
                return 110;
            case HandGun: {
                int cost = 200 - SaveData.getGunLevel(renderer, 0) * 5;
                if (cost <= 130) cost = 130;
                return cost;
            }
            case MachineGun:
                return 100;
            case Rifle: {
                int cost = 300 - SaveData.getGunLevel(renderer, 1) * 10;
                if (cost <= 150) cost = 150;
                return cost;
            }
            case Cannon: {
                int cost = 500 - SaveData.getGunLevel(renderer, 3) * 15;
                if (cost <= 200) cost = 200;
                return cost;
            }
        }
        return 0;
    }

    /** 6000 plus 100 for each level of tool 3. */
    public static int getBaseHealth(boolean hard) {
        // Reads the cache filled by loadLevels; hard mode at cached level 2 gives 6000 + 3 * 100 =
        // 6300.
        return 6000 + ((hard ? 1 : 0) + levelCounts[3]) * 100;
    }

    /**
     * Reloads the cached tool levels from the save data.
     */
    public static void loadLevels(SceneRenderer renderer) {
        // Cache index i holds SaveData tool index i, and prices and base health only follow
        // upgrades after this runs again.
        for (int i = 0; i < levelCounts.length; i++) {
            levelCounts[i] = SaveData.getToolLevel(renderer, i);
        }
    }

    /** Pick one of the per-group weight tables. */
    public static float[] pickWeights(Random random, int count) {
        // The returned row is the static table itself, so a caller that writes into it changes
        // every later pick of that row. Any count other than 5 or 6 uses the seven-entry table.
        if (count == 5) return weightsSmall [random.nextInt(weightsSmall.length)];
        if (count == 6) return weightsMedium[random.nextInt(weightsMedium.length)];
        return weightsLarge[random.nextInt(weightsLarge.length)];
    }

    /** Rolls 5, 6 or 7 ascending percentages and scales each of them to {@code range}. */
    public static int[] rollDistribution(Random random, int count, int range) {
        float weight[];
        // Each entry is a random percentage in a fixed band, for example 8 to 12 and 25 to 29 for
        // five entries; the bands don't overlap, so the values rise and all stay below 100. Counts
        // other than 5 and 6 yield seven entries.
        if (count == 5) {
            weight = new float[]{ random.nextInt(5) + 8, random.nextInt(5) + 25, random.nextInt(5) + 50, random.nextInt(5) + 75, random.nextInt(5) + 95 };
        } else if (count == 6) {
            weight = new float[]{ random.nextInt(3) + 8, random.nextInt(3)+20, random.nextInt(3)+40, random.nextInt(4)+60, random.nextInt(4)+80, random.nextInt(5)+95 };
        } else {
            weight = new float[]{ random.nextInt(3) + 8, random.nextInt(3)+20, random.nextInt(3)+40, random.nextInt(4)+60, random.nextInt(4)+75, random.nextInt(4)+85, random.nextInt(5)+95 };
        }
        int[] result = new int[weight.length];
        for (int i = 0; i < weight.length; i++) {
            // Rounded per entry, so scaled values need not sum to anything; range 50 with 27 gives
            // 13.5, rounded to 14.
            result[i] = Math.round((weight[i] / 100) * range);
        }
        return result;
    }

    /** Multiplier for an entity kind, scaled by level and mode. */
    public static float getAnimalMultiplier(EntityKind kind, boolean hard, int levelNumber, SpawnMode mode) {
        float mul;
        switch (kind) {
            case Bat:      mul = 5.8f; break;
            case Bear:     mul = hard ? 1.2f : 1f; break;
            case Eagle:    mul = 5.5f; break;
            case Fox:      mul = 3.2f; break;
            // Gorilla is 1 by default, 1.2 in hard or endless mode, and 1.4 in hard endless mode.
            case Gorilla:  mul = hard ? (mode == SpawnMode.DefenseEndLess || mode == SpawnMode.RushEndLess ? 1.4f : 1.2f) : (mode == SpawnMode.DefenseEndLess || mode == SpawnMode.RushEndLess ? 1.2f : 1f); break;
            case Hedgepig: mul = hard ? 2f : 2f; break;
            case Mouse:    mul = 6f; break;
            case Pig:      mul = 1f; break;
            case Wolf:     mul = 2.5f; break;
            default:       mul = 0f; break;
        }
        // In endless modes the bonus starts at level 9 with 0.02 and grows by 0.02 per level,
        // capped at 1.6 from level 88 on.
        if (mode == SpawnMode.DefenseEndLess || mode == SpawnMode.RushEndLess) {
            if (levelNumber >= 9) {
                float add = 0.02f * (float) (levelNumber - 9 + 1);
                mul += add >= 1.6f ? 1.6f : add;
            }
        } else if (levelNumber > 0) {
            // Otherwise every fifteen levels add more: level 14 gives v = 1 and +0.2, level 44
            // gives v = 3 and 0.2 + 0.2 = 0.4. Level 0 and below scale by 0.7 instead.
            int v = (levelNumber + 1) / 15;
            if (v == 1) {
                mul += 0.2f;
            } else if (v > 1) {
                mul += 0.2f + (v - 1) * 0.1f;
            }
        } else {
            mul *= 0.7f;
        }
        return mul;
    }

    /** Size value for the given mode and level. */
    public static int getGridSize(SpawnMode mode, int levelNumber) {
        // Endless sizes step up at levels 29, 39 and 49, so level 29 gives both 15 here and 3
        // slots from getSlotCount.
        if (mode == SpawnMode.DefenseEndLess || mode == SpawnMode.RushEndLess) {
            if (levelNumber >= 49) return 25;
            if (levelNumber >= 39) return 20;
            if (levelNumber >= 29) return 15;
            return 10;
        }
        if (mode == SpawnMode.OpenBox) return 20;
        return 10;
    }

    /** Shield tier from tool level 1; 1 for every other tool. */
    public static int getShieldTier(ToolKind tool, boolean hard, SceneRenderer renderer) {
        // Unlike getItemPrice, this reads SaveData directly rather than the cache. Each five
        // combined levels raise the tier by one: hard at level 7 gives 2 + 8 / 5 = 3, and the cap
        // of 5 is reached at 15.
        int hardPad = hard ? 1 : 0;
        if (tool == ToolKind.ShouJia) {
            int result = 2 + (hardPad + SaveData.getToolLevel(renderer, 1)) / 5;
            if (result >= 5) result = 5;
            return result;
        }
        return 1;
    }
}
