/*
 * Achievement kinds; Achievements assigns one to each table row, and the level-count kinds recur
 * across several rows.
 */
package com.dalrinix.rjvgsh.game;

public enum AchievementType {
  KillHedgepig, KillBear, KillPig, KillWolf, KillFox, KillShrewMouse, KillMouse, KillBigTree, HaveCoin, KillEagle, KillBat, KillGorilla, KillWoodenBox, KillHaystack, KillTreasureChest, HaveCrystal, UsedBomb, UsedLandmine, UsedShoujia, UsedZhayaotong, UsedIce, UsedCannon, UsedHandgun, UsedMachinegun, UsedRifle, LevelPackFirst, LevelPackThird, LevelPackSixth, LevelPackEighth, HaveAllWeapon, AttackLevelNum, DefenceLevelNum;
}
