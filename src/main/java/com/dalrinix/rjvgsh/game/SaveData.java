/*
 * Persists game progress, settings and endless-mode state as key-value pairs in one
 * SharedPreferences file named "save". Each public method first calls openPrefs, which opens that
 * file from the renderer's context on the first call and keeps it in a static field. Reads return
 * a fixed default for unset keys, and each write opens an Editor and commits it synchronously.
 * Keys are built by joining a prefix with ids, slots or enum names. Methods that take a SpawnMode
 * keep separate key families for RushEndLess and DefenseEndLess, and for any other mode they read
 * a default or write nothing.
 */
package com.dalrinix.rjvgsh.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.world.SpawnMode;

public final class SaveData {
    /**
     * Opened once and reused for the life of the process; the context passed on the first call is
     * the one used.
     */
    private static SharedPreferences prefs;

    public static int getTotalCoins(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        // An unset total reads as 0; setTotalCoins replaces this value and addTotalCoins adjusts
        // it.
        return prefs.getInt("totalcoins", 0);
    }

    /**
     * Only the two endless modes have item counts, and any other mode returns 0. Index 2 in
     * RushEndLess reads the key itemnumForRush2.
     */
    public static int getItemNumForMode(SceneRenderer sceneRenderer, int index, SpawnMode spawnMode) {
        int num = 0;
        openPrefs(sceneRenderer.getContext());
        if (spawnMode == SpawnMode.RushEndLess) {
            num = prefs.getInt("itemnumForRush" + index, 0);
        } else if (spawnMode == SpawnMode.DefenseEndLess) {
            num = prefs.getInt("itemnumForDenfense" + index, 0);
        }
        return num;
    }

    public static int getModeSlotInt(SceneRenderer sceneRenderer, SpawnMode spawnMode, int slot) {
        openPrefs(sceneRenderer.getContext());
        // The key is the enum name with the slot appended, which is the same key saveModeSlot
        // writes.
        return prefs.getInt(spawnMode.name() + slot, 0);
    }

    public static int getAchievementNum(SceneRenderer sceneRenderer, AchievementType type) {
        openPrefs(sceneRenderer.getContext());
        // Pairs with saveAchievementNum; a type with nothing stored reads 0.
        return prefs.getInt("AchievementNum" + type.name(), 0);
    }

    private static void openPrefs(Context context) {
        if (prefs == null) {
            // Mode 0 is Context.MODE_PRIVATE, so the file is private to the app.
            prefs = context.getSharedPreferences("save", 0);
        }
    }

    public static void lockWeapon(SceneRenderer sceneRenderer, int weaponId) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        // isWeaponLocked reads this flag with a default of false, so it reads false until this
        // stores true.
        edit.putBoolean("weaponlock" + weaponId, true);
        edit.commit();
    }

    public static void markTaskDone(SceneRenderer sceneRenderer, int taskId, int byId) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        // Task 3 by 7 uses the key TASK3BY7, and isTaskDone reads the same key with a default of
        // false.
        edit.putBoolean("TASK" + taskId + "BY" + byId, true);
        edit.commit();
    }

    public static void saveDefenseLifeInfo(SceneRenderer sceneRenderer, int first, int second, int slot, ItemState state) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        // Stored as first&second#STATE, so values 4 and 2 with state name S give "4&2#S".
        // getDefenseLifeInfo returns "Null&Null#Null" in the same layout when the slot is unset.
        edit.putString("DefenseEndLessLifeInfo" + slot, first + "&" + second + "#" + state.name());
        edit.commit();
    }

    public static void saveWeaponInfo(SceneRenderer sceneRenderer, int slot, int weaponId, int amount, ToolKind toolKind, SpawnMode spawnMode) {
        openPrefs(sceneRenderer.getContext());
        if (spawnMode == SpawnMode.RushEndLess) {
            Editor edit = prefs.edit();
            // Stored as @id a amount t tool-name, so weapon 5 with amount 2 becomes "@5a2t"
            // followed by the ToolKind name. getWeaponInfo's default "@0a0tNull" follows the same
            // layout.
            edit.putString("weaponInfoForRush" + slot, "@" + weaponId + "a" + amount + "t" + toolKind.name());
            edit.commit();
        } else if (spawnMode == SpawnMode.DefenseEndLess) {
            Editor edit = prefs.edit();
            edit.putString("weaponInfoForDenfense" + slot, "@" + weaponId + "a" + amount + "t" + toolKind.name());
            edit.commit();
        }
    }

    public static void saveItemNum(SceneRenderer sceneRenderer, int index, int num, SpawnMode spawnMode) {
        // openPrefs sits inside each branch, so for any other mode nothing is opened or written.
        if (spawnMode == SpawnMode.RushEndLess) {
            openPrefs(sceneRenderer.getContext());
            Editor edit = prefs.edit();
            edit.putInt("itemnumForRush" + index, num);
            edit.commit();
        } else if (spawnMode == SpawnMode.DefenseEndLess) {
            openPrefs(sceneRenderer.getContext());
            Editor edit = prefs.edit();
            edit.putInt("itemnumForDenfense" + index, num);
            edit.commit();
        }
    }

    public static void incrementWeaponNum(SceneRenderer sceneRenderer, SpawnMode spawnMode) {
        openPrefs(sceneRenderer.getContext());
        if (spawnMode == SpawnMode.RushEndLess) {
            // An unset count reads as 0, so the first call stores 1.
            int num = prefs.getInt("weaponnumForRush", 0);
            Editor edit = prefs.edit();
            edit.putInt("weaponnumForRush", num + 1);
            edit.commit();
        } else if (spawnMode == SpawnMode.DefenseEndLess) {
            int num = prefs.getInt("weaponnumForDenfense", 0);
            Editor edit = prefs.edit();
            edit.putInt("weaponnumForDenfense", num + 1);
            edit.commit();
        }
    }

    // Drops the entries of all lower slots and stores the value under the given slot.
    public static void saveModeSlot(SceneRenderer sceneRenderer, SpawnMode spawnMode, int slot, int value) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        // Slot 2 removes the keys for slots 0 and 1 and then writes slot 2. Higher slots stay, and
        // the removals and the put land in one commit.
        for (int i = 0; i < slot; i++) {
            edit.remove(spawnMode.name() + i);
        }
        edit.putInt(spawnMode.name() + slot, value);
        edit.commit();
    }

    public static void saveAchievementNum(SceneRenderer sceneRenderer, AchievementType type, int num) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        edit.putInt("AchievementNum" + type.name(), num);
        edit.commit();
    }

    public static void saveAchievementShown(SceneRenderer sceneRenderer, AchievementType type, boolean shown, int index) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        // The key puts the type name first, then AchievementShow, then the index, matching
        // isAchievementShown.
        edit.putBoolean(type.name() + "AchievementShow" + index, shown);
        edit.commit();
    }

    public static void setSoundOn(SceneRenderer sceneRenderer, boolean on) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        // isSoundOn defaults to true, so sound reads as on until this stores false.
        edit.putBoolean("SOUND", on);
        edit.commit();
    }

    public static int getEquipWeapon(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        // An unset key reads as weapon id 0; setEquipWeapon writes this key.
        return prefs.getInt("EquipWeapon", 0);
    }

    public static int getWeaponNum(SceneRenderer sceneRenderer, SpawnMode spawnMode) {
        int num = 0;
        openPrefs(sceneRenderer.getContext());
        if (spawnMode == SpawnMode.RushEndLess) {
            num = prefs.getInt("weaponnumForRush", 0);
        } else if (spawnMode == SpawnMode.DefenseEndLess) {
            num = prefs.getInt("weaponnumForDenfense", 0);
        }
        return num;
    }

    public static String getWeaponInfo(SceneRenderer sceneRenderer, int slot, SpawnMode spawnMode) {
        openPrefs(sceneRenderer.getContext());
        if (spawnMode == SpawnMode.RushEndLess) {
            // Unset slots return "@0a0tNull", and any mode other than the two endless modes
            // returns null.
            return prefs.getString("weaponInfoForRush" + slot, "@0a0tNull");
        }
        return spawnMode == SpawnMode.DefenseEndLess ? prefs.getString("weaponInfoForDenfense" + slot, "@0a0tNull") : null;
    }

    public static boolean isWeaponLocked(SceneRenderer sceneRenderer, int weaponId) {
        openPrefs(sceneRenderer.getContext());
        // Reads false until lockWeapon stores true.
        return prefs.getBoolean("weaponlock" + weaponId, false);
    }

    public static boolean isTaskDone(SceneRenderer sceneRenderer, int taskId, int byId) {
        openPrefs(sceneRenderer.getContext());
        return prefs.getBoolean("TASK" + taskId + "BY" + byId, false);
    }

    public static boolean isAchievementShown(SceneRenderer sceneRenderer, AchievementType type, int index) {
        openPrefs(sceneRenderer.getContext());
        // Reads false until saveAchievementShown stores true for this type and index.
        return prefs.getBoolean(type.name() + "AchievementShow" + index, false);
    }

    public static int getWeaponLevel(SceneRenderer sceneRenderer, int weaponId) {
        openPrefs(sceneRenderer.getContext());
        // upgradeWeapon increments this value, so it counts upgrades up from 0.
        return prefs.getInt("weaponlevel" + weaponId, 0);
    }

    public static void clearFirstGame(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        // isFirstGame defaults to true, so it stays true until this runs.
        edit.putBoolean("FIRSTGAME", false);
        edit.commit();
    }

    // Only stores the star count when it beats the saved one.
    public static void saveLevelStar(SceneRenderer sceneRenderer, int level, int stars) {
        openPrefs(sceneRenderer.getContext());
        // An unset level reads 0, so a count of 0 is never written. With 2 saved, a count of 1
        // changes nothing and a count of 3 is stored.
        if (stars > prefs.getInt("LevelStarInfo" + level, 0)) {
            Editor edit = prefs.edit();
            edit.putInt("LevelStarInfo" + level, stars);
            edit.commit();
        }
    }

    public static void clearModeData(SceneRenderer sceneRenderer, SpawnMode spawnMode) {
        int i = 0;
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        // Clears the weapon count, weapon slots 0 to 3 and item slots 0 to 4 of one mode. Any
        // other mode commits an empty edit.
        if (spawnMode == SpawnMode.RushEndLess) {
            edit.remove("weaponnumForRush");
            for (int slot = 0; slot < 4; slot++) {
                edit.remove("weaponInfoForRush" + slot);
            }
            while (i < 5) {
                edit.remove("itemnumForRush" + i);
                i++;
            }
        } else if (spawnMode == SpawnMode.DefenseEndLess) {
            edit.remove("weaponnumForDenfense");
            for (int slot = 0; slot < 4; slot++) {
                edit.remove("weaponInfoForDenfense" + slot);
            }
            while (i < 5) {
                edit.remove("itemnumForDenfense" + i);
                i++;
            }
        }
        edit.commit();
    }

    public static int getRushLevel(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        // setRushLevel overwrites this value directly, while updateBestRushLevel keeps a separate
        // best value.
        return prefs.getInt("RushEndLessLevel", 0);
    }

    public static void unlockLevel(SceneRenderer sceneRenderer, int level) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        // isLevelLocked reads true for an unset level, so levels other than 0 stay locked until
        // this stores false.
        edit.putBoolean("LevelLockInfo" + level, false);
        edit.commit();
    }

    public static void clearModeWeapons(SceneRenderer sceneRenderer, SpawnMode spawnMode) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        // Clears the same weapon keys as clearModeData but leaves the item counts in place.
        if (spawnMode == SpawnMode.RushEndLess) {
            edit.remove("weaponnumForRush");
            for (int i = 0; i < 4; i++) {
                edit.remove("weaponInfoForRush" + i);
            }
        } else if (spawnMode == SpawnMode.DefenseEndLess) {
            edit.remove("weaponnumForDenfense");
            for (int i = 0; i < 4; i++) {
                edit.remove("weaponInfoForDenfense" + i);
            }
        }
        edit.commit();
    }

    public static void clearHelpTool(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        edit.putBoolean("HELP_TOOL", false);
        edit.commit();
    }

    public static void upgradeWeapon(SceneRenderer sceneRenderer, int weaponId) {
        openPrefs(sceneRenderer.getContext());
        // Reads, adds one and writes back, so an unset level of 0 becomes 1.
        int level = prefs.getInt("weaponlevel" + weaponId, 0);
        Editor edit = prefs.edit();
        edit.putInt("weaponlevel" + weaponId, level + 1);
        edit.commit();
    }

    public static int getDefenseLevel(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        // setDefenseLevel overwrites this value, and updateBestDefenseLevel keeps the best one
        // apart.
        return prefs.getInt("DefenseEndLessLevel", 0);
    }

    public static void unlockLevelPack(SceneRenderer sceneRenderer, int pack) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        // isLevelPackLocked reads true for an unset pack, so a pack stays locked until this runs.
        edit.putBoolean("LevelPackLockInfo" + pack, false);
        edit.commit();
    }

    public static void clearHelpTreasureChest(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        edit.putBoolean("HELP_TREASURE_CHEST", false);
        edit.commit();
    }

    public static void setTotalCoins(SceneRenderer sceneRenderer, int coins) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        edit.putInt("totalcoins", coins);
        edit.commit();
    }

    public static int getDefenseLifeNum(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        // Defaults to 0, while getRushLifeNum defaults to 5.
        return prefs.getInt("DefenseEndLessLifeNum", 0);
    }

    public static void setEquipWeapon(SceneRenderer sceneRenderer, int weaponId) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        edit.putInt("EquipWeapon", weaponId);
        edit.commit();
    }

    public static void clearHelpWoodenBox(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        edit.putBoolean("HELP_WOODENBOX", false);
        edit.commit();
    }

    public static void setRushLevel(SceneRenderer sceneRenderer, int level) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        // Overwrites without comparing; the best value is kept apart under BestRushEndLessLevel.
        edit.putInt("RushEndLessLevel", level);
        edit.commit();
    }

    public static int getRushLifeNum(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        return prefs.getInt("RushEndLessLifeNum", 5);
    }

    public static void setDefenseLevel(SceneRenderer sceneRenderer, int level) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        edit.putInt("DefenseEndLessLevel", level);
        edit.commit();
    }

    public static void clearHelpWeapon(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        edit.putBoolean("HELP_WEAPON", false);
        edit.commit();
    }

    public static void setDefenseLifeNum(SceneRenderer sceneRenderer, int lifeNum) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        // Unlike setRushLifeNum, no clamping is done here, so a negative count is stored as given.
        edit.putInt("DefenseEndLessLifeNum", lifeNum);
        edit.commit();
    }

    public static int getBestRushLevel(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        return prefs.getInt("BestRushEndLessLevel", 0);
    }

    public static void setRushLifeNum(SceneRenderer sceneRenderer, int lifeNum) {
        openPrefs(sceneRenderer.getContext());
        // Negative counts are clamped, so -2 is stored as 0.
        if (lifeNum < 0) {
            lifeNum = 0;
        }
        Editor edit = prefs.edit();
        edit.putInt("RushEndLessLifeNum", lifeNum);
        edit.commit();
    }

    public static int getBestDefenseLevel(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        return prefs.getInt("BestDefenseEndLessLevel", 0);
    }

    public static void updateBestDefenseLevel(SceneRenderer sceneRenderer, int level) {
        openPrefs(sceneRenderer.getContext());
        // Only a higher level replaces the best. An unset value counts as 0, so 0 is never stored.
        if (level > prefs.getInt("BestDefenseEndLessLevel", 0)) {
            Editor edit = prefs.edit();
            edit.putInt("BestDefenseEndLessLevel", level);
            edit.commit();
        }
    }

    public static void clearFirstOpenBox(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        edit.putBoolean("FirstOpenBox", false);
        edit.commit();
    }

    public static void updateBestRushLevel(SceneRenderer sceneRenderer, int level) {
        openPrefs(sceneRenderer.getContext());
        // Same rule as the Defense best: with 7 saved, 5 is ignored and 9 is stored.
        if (level > prefs.getInt("BestRushEndLessLevel", 0)) {
            Editor edit = prefs.edit();
            edit.putInt("BestRushEndLessLevel", level);
            edit.commit();
        }
    }

    public static boolean isSoundOn(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        return prefs.getBoolean("SOUND", true);
    }

    public static boolean isLevelLocked(SceneRenderer sceneRenderer, int level) {
        openPrefs(sceneRenderer.getContext());
        // Level 0 always reads unlocked whatever is stored, so no unlockLevel call is needed for
        // it.
        if (level == 0) {
            return false;
        }
        return prefs.getBoolean("LevelLockInfo" + level, true);
    }

    public static int getLevelStar(SceneRenderer sceneRenderer, int level) {
        openPrefs(sceneRenderer.getContext());
        // Reads the best count kept by saveLevelStar, or 0 when unset.
        return prefs.getInt("LevelStarInfo" + level, 0);
    }

    public static boolean isFirstGame(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        // True until clearFirstGame stores false.
        return prefs.getBoolean("FIRSTGAME", true);
    }

    public static boolean isHelpToolShown(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        // Each help flag reads true until its matching clearHelp method stores false; the wooden
        // box, treasure chest and weapon flags follow the same rule.
        return prefs.getBoolean("HELP_TOOL", true);
    }

    public static boolean isLevelPackLocked(SceneRenderer sceneRenderer, int pack) {
        openPrefs(sceneRenderer.getContext());
        // Same rule as isLevelLocked: pack 0 returns false. Otherwise this is the
        // LevelPackLockInfo flag, true until unlockLevelPack stores false.
        if (pack == 0) {
            return false;
        }
        return prefs.getBoolean("LevelPackLockInfo" + pack, true);
    }

    public static int getToolLevel(SceneRenderer sceneRenderer, int toolId) {
        openPrefs(sceneRenderer.getContext());
        // upgradeTool increments this key.
        return prefs.getInt("Toollevel" + toolId, 0);
    }

    public static boolean isHelpWoodenBoxShown(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        return prefs.getBoolean("HELP_WOODENBOX", true);
    }

    public static void upgradeTool(SceneRenderer sceneRenderer, int toolId) {
        openPrefs(sceneRenderer.getContext());
        // Same read-and-increment pattern as upgradeWeapon, but under Toollevel keys.
        int level = prefs.getInt("Toollevel" + toolId, 0);
        Editor edit = prefs.edit();
        edit.putInt("Toollevel" + toolId, level + 1);
        edit.commit();
    }

    public static boolean isHelpTreasureChestShown(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        return prefs.getBoolean("HELP_TREASURE_CHEST", true);
    }

    public static int getGunLevel(SceneRenderer sceneRenderer, int gunId) {
        openPrefs(sceneRenderer.getContext());
        return prefs.getInt("GunLevel" + gunId, 0);
    }

    public static void clearDefenseLifeInfo(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        // Removes life-info slots 0 to 9 in one commit; any slots written past 9 by
        // saveDefenseLifeInfo stay.
        for (int i = 0; i < 10; i++) {
            edit.remove("DefenseEndLessLifeInfo" + i);
        }
        edit.commit();
    }

    public static void upgradeGun(SceneRenderer sceneRenderer, int gunId) {
        openPrefs(sceneRenderer.getContext());
        // GunLevel keys are separate from the weaponlevel keys, so the two counts change
        // independently.
        int level = prefs.getInt("GunLevel" + gunId, 0);
        Editor edit = prefs.edit();
        edit.putInt("GunLevel" + gunId, level + 1);
        edit.commit();
    }

    public static boolean isHelpWeaponShown(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        return prefs.getBoolean("HELP_WEAPON", true);
    }

    public static void addTotalCoins(SceneRenderer sceneRenderer, int coins) {
        openPrefs(sceneRenderer.getContext());
        Editor edit = prefs.edit();
        // Adds to the stored total, which defaults to 0. With 100 stored, adding 25 gives 125, and
        // a negative amount lowers the total.
        edit.putInt("totalcoins", prefs.getInt("totalcoins", 0) + coins);
        edit.commit();
    }

    public static boolean isFirstOpenBox(SceneRenderer sceneRenderer) {
        openPrefs(sceneRenderer.getContext());
        // True until clearFirstOpenBox stores false.
        return prefs.getBoolean("FirstOpenBox", true);
    }

    public static String getDefenseLifeInfo(SceneRenderer sceneRenderer, int slot) {
        openPrefs(sceneRenderer.getContext());
        // Unset slots return "Null&Null#Null", which has the same first&second#STATE layout that
        // saveDefenseLifeInfo writes.
        return prefs.getString("DefenseEndLessLifeInfo" + slot, "Null&Null#Null");
    }
}
