/*
 * Holds the achievement table as five static parallel arrays of 24 rows, where row i of each array
 * describes one achievement. initTable must run before any lookup. Until it does, types holds
 * nulls and the int arrays hold zeros, so getRewardFor returns 0 for every type. The index getters
 * read a row directly, while getRewardFor searches by type.
 */
package com.dalrinix.rjvgsh.game;

public final class Achievements {
  /**
   * All five arrays must stay the same length and in step, because initTable writes each row index
   * across all of them.
   */
  public static int[]             rewards      = new int[24];
  public static int[]             targets      = new int[24];
  public static AchievementType[] types        = new AchievementType[24];
  public static int[]             ids          = new int[24];
  public static String[]          descriptions = new String[24];

  /**
   * A linear scan returns the reward of the first row whose type matches, or 0 if no row does.
   * Types shared by several rows yield only the first row: AttackLevelNum gives row 17's 2500, not
   * the 10000 of row 20.
   */
  public static int getRewardFor(final AchievementType type) {
    for (int i = 0; i < types.length; ++i) {
      if (types[i] == type) {
        return rewards[i];
      }
    }
    return 0;
  }

  /**
   * Indexes outside 0 to 23 throw ArrayIndexOutOfBoundsException, as they do in the other index
   * getters.
   */
  public static String getDescription(final int i) {
    return descriptions[i];
  }

  /**
   * Fills all 24 rows with fixed values. Each block sets the description in s and the target in i,
   * then copies them, along with the reward, id and type, into the same row. Running it again
   * rewrites identical values.
   */
  public static void initTable() {
    int i;
    String s;
    s = "Kill 4000 hedgehogs";
    i = 4000;

    descriptions[0] = s;
    targets[0] = i;
    rewards[0] = 1000;
    ids[0] = 2293776;
    types[0] = AchievementType.KillHedgepig;
    s = "Kill 1200 wild boars";
    i = 1200;

    descriptions[1] = s;
    targets[1] = i;
    rewards[1] = 1000;
    ids[1] = 2293782;
    types[1] = AchievementType.KillPig;

    s = "Kill 2500 foxes";
    i = 2500;

    descriptions[2] = s;
    targets[2] = i;
    rewards[2] = 1000;
    ids[2] = 2293775;
    types[2] = AchievementType.KillFox;

    s = "Kill 1200 bats";
    i = 1200;

    descriptions[3] = s;
    targets[3] = i;
    rewards[3] = 1000;
    ids[3] = 2293765;
    types[3] = AchievementType.KillBat;

    s = "Kill 1200 hamster";
    i = 1200;

    descriptions[4] = s;
    targets[4] = i;
    rewards[4] = 1000;
    ids[4] = 2293777;
    types[4] = AchievementType.KillShrewMouse;

    s = "Kill 1500 eagles";
    i = 1500;

    descriptions[5] = s;
    targets[5] = i;
    rewards[5] = 1000;
    ids[5] = 2293774;
    types[5] = AchievementType.KillEagle;

    s = "Kill 250 bears";
    i = 250;

    descriptions[6] = s;
    targets[6] = i;
    rewards[6] = 1000;
    ids[6] = 2293766;
    types[6] = AchievementType.KillBear;

    s = "kill 400 wolves";
    i = 400;

    descriptions[7] = s;
    targets[7] = i;
    rewards[7] = 1000;
    ids[7] = 2293790;
    types[7] = AchievementType.KillWolf;

    s = "Kill 200 gorillas";
    i = 200;

    descriptions[8] = s;
    targets[8] = i;
    rewards[8] = 1000;
    ids[8] = 2293791;
    types[8] = AchievementType.KillGorilla;

    s = "Kill 100 rats";
    i = 100;

    descriptions[9] = s;
    targets[9] = i;
    rewards[9] = 1000;
    ids[9] = 2293780;
    types[9] = AchievementType.KillMouse;

    // Rows 10 to 13 share one id and differ by target (1, 3, 6 and 8), with rewards rising from
    // 500 to 4000.
    s = "complete the first pass of career";
    i = 1;

    descriptions[10] = s;
    targets[10] = i;
    rewards[10] = 500;
    ids[10] = 2293762;
    types[10] = AchievementType.LevelPackFirst;

    s = "complete the third pass of career";
    i = 3;

    descriptions[11] = s;
    targets[11] = i;
    rewards[11] = 1500;
    ids[11] = 2293762;
    types[11] = AchievementType.LevelPackThird;

    s = "complete the sixth pass of career";
    i = 6;

    descriptions[12] = s;
    targets[12] = i;
    rewards[12] = 3000;
    ids[12] = 2293762;
    types[12] = AchievementType.LevelPackSixth;

    s = "complete the eighth pass of career";
    i = 8;

    descriptions[13] = s;
    targets[13] = i;
    rewards[13] = 4000;
    ids[13] = 2293762;
    types[13] = AchievementType.LevelPackEighth;

    // The target here is 5, although the description names no number.
    s = "unlock all weapons";
    i = 5;

    descriptions[14] = s;
    targets[14] = i;
    rewards[14] = 2000;
    ids[14] = 2293763;
    types[14] = AchievementType.HaveAllWeapon;

    s = "use cannons 100 times";
    i = 100;

    descriptions[15] = s;
    targets[15] = i;
    rewards[15] = 1000;
    ids[15] = 2293773;
    types[15] = AchievementType.UsedCannon;

    s = "use bangalores 100 times";
    i = 100;

    descriptions[16] = s;
    targets[16] = i;
    rewards[16] = 1000;
    ids[16] = 2293792;
    types[16] = AchievementType.UsedZhayaotong;

    // Rows 17 to 20 repeat the AttackLevelNum type and one id as tiers with rising targets of 30,
    // 60, 80 and 100. Only the target and reward tell these rows apart.
    s = "complete 30 levels of the rush mode";
    i = 30;

    descriptions[17] = s;
    targets[17] = i;
    rewards[17] = 2500;
    ids[17] = 2293760;
    types[17] = AchievementType.AttackLevelNum;

    s = "complete 60 levels of the rush mode";
    i = 60;

    descriptions[18] = s;
    targets[18] = i;
    rewards[18] = 5000;
    ids[18] = 2293760;
    types[18] = AchievementType.AttackLevelNum;

    s = "complete 80 levels of the rush mode";
    i = 80;

    descriptions[19] = s;
    targets[19] = i;
    rewards[19] = 6500;
    ids[19] = 2293760;
    types[19] = AchievementType.AttackLevelNum;

    s = "complete 100 levels of the rush mode";
    i = 100;

    descriptions[20] = s;
    targets[20] = i;
    rewards[20] = 10000;
    ids[20] = 2293760;
    types[20] = AchievementType.AttackLevelNum;

    // Rows 21 to 23 are the same kind of tiers for DefenceLevelNum, with targets of 50, 70 and 90.
    s = "complete 50 levels of the survival mode";
    i = 50;

    descriptions[21] = s;
    targets[21] = i;
    rewards[21] = 4000;
    ids[21] = 2293761;
    types[21] = AchievementType.DefenceLevelNum;

    s = "complete 70 levels of the survival mode";
    i = 70;

    descriptions[22] = s;
    targets[22] = i;
    rewards[22] = 5500;
    ids[22] = 2293761;
    types[22] = AchievementType.DefenceLevelNum;

    s = "complete 90 levels of the survival mode";
    i = 90;

    descriptions[23] = s;
    targets[23] = i;
    rewards[23] = 7000;
    ids[23] = 2293761;
    types[23] = AchievementType.DefenceLevelNum;
  }

  public static AchievementType getType(final int i) {
    return types[i];
  }

  /**
   * Returns the live array, so writes through the result change the table for every caller.
   */
  public static AchievementType[] getTypes() {
    return types;
  }

  public static int getTarget(final int i) {
    return targets[i];
  }

  public static int getReward(final int i) {
    return rewards[i];
  }

  public static int getId(final int i) {
    return ids[i];
  }
}
