package com.dalrinix.rjvgsh.world;

import java.util.ArrayList;

/**
 * Enregistrement des données d'une caisse chargée depuis le niveau.
 * Contient le type de tuile, l'index, les outils et armes cachés.
 */
public final class TreasureBox {

    /**
     * Shared list reference from BoxLoader; see BoxLoader.loadTools.
     */
    public ArrayList tools;   // 储存此宝箱内的工具列表
    public ArrayList weapons; // 储存此宝箱内的武器列表
    public TileType kind;     // 宝箱类型
    public int index;         // 宝箱在瓦片数组中的索引
    /**
     * A single value that goes in as given from the box entry.
     */
    public int key;           // 宝箱的 key
    /**
     * Only set outside OpenBox mode; in OpenBox it stays 0 and crystalCounts is used.
     */
    public int crystal;       // 宝箱内水晶数目 非开箱子模式下赋值
    public int coin;          // 宝箱内金币数目 非开箱子模式下赋值
    public int boxIndex;      // 该宝箱是地图的第几个宝箱
    public int carryKey;      // 宝箱内携带的钥匙 非开箱子模式下赋值

    /**
     * Only set in OpenBox mode; otherwise null.
     */
    public int[] crystalCounts; // 开箱子模式下的水晶数据
    public int[] coinCounts;    // 开箱子模式下的金币数据
    public int[] carryKeyCounts; // 开箱子模式下的钥匙数据

    public SpawnMode mode;      // 模式

    /**
     * Crée une caisse.
     *
     * @param mode        mode de spawn
     * @param type        type de tuile (Haystack, WoodenBox, TreasureChest)
     * @param key         clé de la caisse
     * @param index       index de tuile
     * @param tools       outils cachés dans la caisse
     * @param weapons     armes cachées dans la caisse
     * @param crystal     cristaux contenus (hors mode OpenBox)
     * @param coin        pièces contenues (hors mode OpenBox)
     * @param boxIndex    index de la caisse sur la carte
     * @param carryKey    clé portée (hors mode OpenBox)
     * @param crystalCounts cristaux (mode OpenBox)
     * @param coinCounts    pièces (mode OpenBox)
     * @param carryKeyCounts clés portées (mode OpenBox)
     */
    public TreasureBox(SpawnMode mode, TileType type, int key, int index, ArrayList tools, ArrayList weapons, int crystal, int coin, int boxIndex, int carryKey, int[] crystalCounts, int[] coinCounts, int[] carryKeyCounts) {
        // The list and array arguments are stored by reference, not copied.
        this.kind = type;
        this.index = index;
        this.key = key;
        this.tools = tools;
        this.weapons = weapons;
        this.crystal = crystal;
        this.coin = coin;
        this.boxIndex = boxIndex;
        this.carryKey = carryKey;
        this.mode = mode;
        this.crystalCounts = crystalCounts;
        this.coinCounts = coinCounts;
        this.carryKeyCounts = carryKeyCounts;
    }

}
