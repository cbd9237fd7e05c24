package com.dalrinix.rjvgsh.world;

import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;

/**
 * Parse les données JSON de niveau en objets monde
 * (caisses, armes, outils, enclos, poulaillers, animaux).
 * Délègue le parsing à des loaders spécialisés.
 */
public final class SpawnManager {

    private AnimalLoader animalLoader;     // 加载动物数据的加载器
    private BoxLoader boxLoader;         // 加载宝箱数据的加载器
    private WeaponLoader weaponLoader;        // 加载武器数据的加载器
    /**
     * Tools and fences each have their own parser here; BoxLoader builds box contents separately.
     */
    private ToolParser toolLoader;         // 加载工具数据的加载器
    private HenHouseLoader henHouseLoader;     // 加载鸡舍数据的加载器
    private FenceLoader fenceLoader;        // 加载围栏数据的加载器

    /**
     * Crée le gestionnaire de spawns, initialise les loaders spécialisés.
     *
     * @param gameContext référence au contexte du jeu
     * @param drawResources       ressources de rendu
     * @param grid        référence au terrain de jeu
     */
    public SpawnManager(StageScreen gameContext, SceneRenderer drawResources, CellGrid grid) {

        this.animalLoader = new AnimalLoader();
        this.fenceLoader = new FenceLoader();
        // Only the box loader needs the game objects, because it builds trap and weapon instances
        // straight away; the others produce plain data records.
        this.boxLoader = new BoxLoader(drawResources, gameContext, grid);
        this.weaponLoader = new WeaponLoader();
        this.toolLoader = new ToolParser();
        this.henHouseLoader = new HenHouseLoader();

    }

    /**
     * Charge les animaux depuis un objet JSON pour le mode de spawn donné.
     *
     * @param spawnMode mode de spawn courant
     * @param json      objet JSON contenant les données d'animaux
     * @return liste d'objets {@link AnimalSpawn}
     */
    public java.util.ArrayList loadAnimals(SpawnMode spawnMode, org.json.JSONObject json) {
        // Returns the loader's shared list, so lists from earlier loads are the same object and
        // keep growing until clear().
        return animalLoader.loadAnimals(spawnMode, json);
    }

    /**
     * Charge les enclos depuis un objet JSON.
     *
     * @param json objet JSON contenant les données d'enclos
     * @return liste des enclos chargés
     */
    public java.util.ArrayList loadFences(org.json.JSONObject json) {
        return fenceLoader.parseFences(json);
    }

    /**
     * Vide toutes les listes d'objets chargées.
     */
    public void clear() {
        // Clears every loader, so lists handed out before are emptied too, since they are the same
        // objects.
        animalLoader.clear();
        fenceLoader.clear();
        weaponLoader.clear();
        henHouseLoader.clear();
        boxLoader.clear();
        toolLoader.clearTools();
    }

    /**
     * Charge les caisses depuis un objet JSON pour le mode de spawn donné.
     *
     * @param spawnMode mode de spawn courant
     * @param json      objet JSON contenant les données de caisses
     * @return liste de {@link TreasureBox}
     */
    public java.util.ArrayList loadBoxes(SpawnMode spawnMode, org.json.JSONObject json) {
        return boxLoader.loadBoxes(spawnMode, json);
    }

    /**
     * Charge les armes depuis un objet JSON.
     *
     * @param json objet JSON contenant les données d'armes
     * @return liste de {@link WeaponData}
     */
    public java.util.ArrayList loadWeapons(org.json.JSONObject json) {
        return weaponLoader.loadWeapons(json);
    }

    /**
     * Charge les poulaillers depuis un objet JSON.
     *
     * @param json objet JSON contenant les données de poulaillers
     * @return liste de {@link HenHouse}
     */
    public java.util.ArrayList loadHenHouses(org.json.JSONObject json) {
        return henHouseLoader.loadHenHouses(json);
    }

    /**
     * Charge les outils depuis un objet JSON.
     *
     * @param json objet JSON contenant les données d'outils
     * @return liste des outils chargés
     */
    public java.util.ArrayList loadTools(org.json.JSONObject json) {
        return toolLoader.parseTools(json);
    }

}
