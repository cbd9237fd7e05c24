/*
 * Keeps per-kind tallies of kills and of gains in two int arrays that share their index with the
 * entityTypes table. setTasks must supply an object array before recordEvent runs. recordEvent
 * counts an event only if its kind appears among those objects, and getCount reads the tally back.
 * resetCounts zeroes both arrays and keeps the object array.
 */
package com.dalrinix.rjvgsh.game;

import com.dalrinix.rjvgsh.world.GameObject;

public final class EntityStatistics {
    /**
     * None of these public fields is read or written by recordEvent, getCount or resetCounts; the
     * constructor copies their values once, while each is still zero.
     */
    public int bigTreeKills;
    public int bearKills;
    public int chickenRemaining;
    public int bigTreeRemaining;
    public int eagleKills;
    public int foxKills;
    public int gorillaKills;
    public int hedgepigKills;
    public int mouseKills;
    public int pigKills;
    public int shrewMouseKills;
    public int wolfKills;
    public int batKills;
    public int crystalKills;
    public int crystalRemaining;
    public int woodenBoxKills;
    public int woodenBoxRemaining;
    public int haystackKills;
    public int haystackRemaining;
    public int treasureChestKills;
    public int treasureChestRemaining;
    public int bombKills;
    public int bombRemaining;
    public int landmineKills;
    public int landmineRemaining;
    public int shoujiaKills;
    public int shoujiaRemaining;
    public int zhayaotongKills;
    public int zhayaotongRemaining;
    public int iceKills;
    public int iceRemaining;
    public int cannonKills;
    public int cannonRemaining;
    public int handgunKills;
    public int handgunRemaining;
    public int machinegunKills;
    public int machinegunRemaining;
    public int rifleKills;
    public int rifleRemaining;

    /**
     * Held by reference from setTasks; only each element's kind is read.
     */
    private GameObject[] tasks;

    /**
     * Slot i counts kill events (gain false) for entityTypes[i].
     */
    private int[] killCounts;
    /**
     * Slot i counts gain events (gain true) for entityTypes[i].
     */
    private int[] remainCounts;
    /**
     * Fixes the index order for both count arrays, with 25 kinds. A kind missing here, such as
     * Coin, is never counted, and getCount returns 0 for it.
     */
    private EntityKind[] entityTypes = {
            EntityKind.Chicken,
            EntityKind.BigTree,
            EntityKind.Hedgepig,
            EntityKind.Bear,
            EntityKind.Fox,
            EntityKind.Gorilla,
            EntityKind.Mouse,
            EntityKind.Pig,
            EntityKind.Bat,
            EntityKind.Wolf,
            EntityKind.Eagle,
            EntityKind.ShrewMouse,
            EntityKind.Crystal,
            EntityKind.WoodenBox,
            EntityKind.Haystack,
            EntityKind.TreasureChest,
            EntityKind.Bomb,
            EntityKind.Landmine,
            EntityKind.Shoujia,
            EntityKind.Zhayaotong,
            EntityKind.Ice,
            EntityKind.Cannon,
            EntityKind.Handgun,
            EntityKind.Machinegun,
            EntityKind.Rifle
    };

    /**
     * Ints are copied by value, so the arrays do not track later writes to the public fields. Slot
     * 0 (Chicken) has no kill field, and slots 2 to 11 (the animals) have no remaining field, so
     * those slots start as literal zeros.
     */
    public EntityStatistics() {
        // Both arrays are indexed like entityTypes
        killCounts = new int[]{
                0,
                bigTreeKills,
                hedgepigKills,
                bearKills,
                foxKills,
                gorillaKills,
                mouseKills,
                pigKills,
                batKills,
                wolfKills,
                eagleKills,
                shrewMouseKills,
                crystalKills,
                woodenBoxKills,
                haystackKills,
                treasureChestKills,
                bombKills,
                landmineKills,
                shoujiaKills,
                zhayaotongKills,
                iceKills,
                cannonKills,
                handgunKills,
                machinegunKills,
                rifleKills
        };
        remainCounts = new int[]{
                chickenRemaining,
                bigTreeRemaining,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                crystalRemaining,
                woodenBoxRemaining,
                haystackRemaining,
                treasureChestRemaining,
                bombRemaining,
                landmineRemaining,
                shoujiaRemaining,
                zhayaotongRemaining,
                iceRemaining,
                cannonRemaining,
                handgunRemaining,
                machinegunRemaining,
                rifleRemaining
        };
    }

    /**
     * The bound is entityTypes.length, which holds because both arrays were built with the same 25
     * entries.
     */
    public final void resetCounts() {
        for (int i = 0; i < entityTypes.length; i++) {
            remainCounts[i] = 0;
            killCounts[i] = 0;
        }
    }

    /**
     * Counts only kinds that appear among the objects set by setTasks; any other kind is ignored.
     * setTasks must be called first, or tasks is null and the loop throws. Gain adds one to the
     * remaining tally, otherwise one to the kill tally.
     */
    public final void recordEvent(EntityKind type, boolean gain) {
        boolean found = false;
        // Linear scan over the caller's array; a null element would throw here.
        for (int i = 0; i < tasks.length; i++) {
            if (tasks[i].kind == type) {
                found = true;
                break;
            }
        }
        if (found) {
            // Example: recordEvent(Bear, false) with a Bear among the tasks matches Bear at index
            // 3 and raises killCounts[3] by one.
            for (int i = 0; i < entityTypes.length; i++) {
                if (type == entityTypes[i]) {
                    if (gain) {
                        remainCounts[i]++;
                    } else {
                        killCounts[i]++;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Stores the array itself, so later changes to its elements change which kinds recordEvent
     * accepts.
     */
    public final void setTasks(GameObject[] objects) {
        tasks = objects;
    }

    /**
     * Example: getCount(Chicken, false) reads killCounts[0]. A kind absent from entityTypes leaves
     * count at its starting 0.
     */
    public final int getCount(EntityKind type, boolean gain) {
        int count = 0;
        for (int i = 0; i < entityTypes.length; i++) {
            if (type == entityTypes[i]) {
                count = gain ? remainCounts[i] : killCounts[i];
                break;
            }
        }
        return count;
    }
}
