package com.dalrinix.rjvgsh.world;

/**
 * Modes de jeu qui déterminent la façon dont les données de niveau sont chargées.
 */
public enum SpawnMode {
    Level,
    OpenBox,
    SpecialDefense,
    /**
     * The only mode whose animal entries must carry a road array.
     */
    SpecialDefenseMap,
    SpecialHard,
    RushEndLess,
    DefenseEndLess

}
