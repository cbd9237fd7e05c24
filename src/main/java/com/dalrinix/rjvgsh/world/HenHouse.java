package com.dalrinix.rjvgsh.world;

/**
 * Enregistrement des données d'un poulailler chargé depuis le niveau.
 * Contient l'index de tuile et le nombre de poulets.
 */
public final class HenHouse {

    /**
     * The only value the shown loader ever sets is TileType.HenHouse.
     */
    public TileType kind;      // 鸡舍类型
    public int index;     // 鸡舍在瓦片数组中的索引
    public int chickenCount;     // 鸡舍中的鸡数量

    /**
     * Crée un enregistrement de poulailler.
     *
     * @param type         type de tuile (HenHouse)
     * @param index        index de tuile
     * @param chickenCount nombre de poulets dans le poulailler
     */
    public HenHouse(TileType type, int index, int chickenCount) {
        // No validation; the values are stored as given.
        this.kind = type;
        this.index = index;
        this.chickenCount = chickenCount;
    }

}
