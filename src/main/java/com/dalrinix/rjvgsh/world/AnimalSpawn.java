package com.dalrinix.rjvgsh.world;

/**
 * Enregistrement des données de spawn d'un type d'animal.
 * Chaque instance décrit une ligne de spawn : type, indices de tuile, temps cumulatifs, etc.
 */
public final class AnimalSpawn {

    /**
     * Null when the JSON type string was not recognised.
     */
    public com.dalrinix.rjvgsh.game.EntityKind kind;

    public int[] index;      // 动物在瓦片数组中的索引，可以理解为出现的位置
    public int[] num;        // 动物的数量
    /**
     * Ascending running totals built by toCumulativeArray, not per-wave gaps.
     */
    public int[] time;       // 动物出现的时间（累计值）
    public int spacetime;    // 动物出现的间隔时间
    public int[] king;       // 动物成为王的数量
    public int[] roadPoints; // 路径节点 仅 SpecialDefenseMap 模式使用
    public SpawnMode mode;   // 该动物属于哪个模式

    /**
     * Crée une définition d'animal avec tous ses paramètres de spawn.
     *
     * @param spawnMode  mode de spawn auquel appartient cet animal
     * @param road       nœuds de route (null sauf pour SpecialDefenseMap)
     * @param type       type d'entité
     * @param index      indices de tuile de chaque apparition
     * @param num        nombre de chaque type à faire apparaître
     * @param time       seuils temporels cumulatifs pour déclencher le spawn
     * @param spacetime  intervalle de temps entre deux spawns consécutifs
     * @param king       seuils "king" par apparition
     */
    public AnimalSpawn(SpawnMode spawnMode, int[] road, com.dalrinix.rjvgsh.game.EntityKind type,
                       int[] index, int[] num, int[] time, int spacetime, int[] king) {
        // Only non-null in SpecialDefenseMap mode.
        this.roadPoints = road;
        this.mode = spawnMode;
        this.kind = type;
        // The arrays are stored as given, so a caller that changes them changes this record.
        this.index = index;
        this.num = num;
        this.time = time;
        this.spacetime = spacetime;
        this.king = king;
    }

}
