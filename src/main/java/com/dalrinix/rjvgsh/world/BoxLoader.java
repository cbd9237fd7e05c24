package com.dalrinix.rjvgsh.world;

import java.util.ArrayList;

import com.dalrinix.rjvgsh.animal.Obstacle;
import com.dalrinix.rjvgsh.animal.Vehicle;
import com.dalrinix.rjvgsh.balance.CellGrid;
import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.StageScreen;
import com.dalrinix.rjvgsh.traps.BombTrap;
import com.dalrinix.rjvgsh.traps.IceTrap;
import com.dalrinix.rjvgsh.traps.LandmineTrap;
import com.dalrinix.rjvgsh.traps.ShoujiaTrap;
import com.dalrinix.rjvgsh.traps.ZhayaotongTrap;
import com.dalrinix.rjvgsh.ui.gun.CannonWeapon;
import com.dalrinix.rjvgsh.ui.gun.HandGunWeapon;
import com.dalrinix.rjvgsh.ui.gun.MachineGunWeapon;
import com.dalrinix.rjvgsh.ui.gun.RifleActor;

/**
 * Charge les définitions des caisses depuis les données JSON de niveau.
 * Gère aussi les outils et armes cachés dans chaque caisse.
 */
public final class BoxLoader {

    private SceneRenderer drawResources; // ressources de rendu
    private StageScreen gameContext; // contexte du jeu
    private CellGrid grid;     // référence au terrain de jeu

    /**
     * Returned by reference from loadBoxes and kept across calls until clear().
     */
    private ArrayList boxes; // 保存宝箱信息
    /**
     * Replaced with a new list for each box, so each TreasureBox keeps the list that was current
     * while it was built.
     */
    private ArrayList tools; // 保存宝箱中的工具
    private ArrayList weapons; // 保存宝箱中的武器

    /**
     * Crée un chargeur de caisses.
     *
     * @param drawResources référence aux ressources de rendu
     * @param gameContext contexte du jeu
     * @param grid  référence au terrain de jeu
     */
    public BoxLoader(SceneRenderer drawResources, StageScreen gameContext, CellGrid grid) {
        this.drawResources = drawResources;
        this.gameContext = gameContext;
        this.grid = grid;

        boxes = new ArrayList();
        tools = new ArrayList();
        weapons = new ArrayList();
    }

    /**
     * Convertit un indice de tuile en position X monde (colonne sur une grille de 24 de large).
     *
     * @param col indice de tuile
     * @return position X en pixels
     */
    private static float colToX(int col) {
        // Column = index mod 24, shifted by 4 columns, 50 px per column; index 30 gives column 6,
        // so X = 50 * (6 - 4) = 100.
        return 50.0F * (col % 24 - 4);
    }

    /**
     * Ajoute une caisse à la liste.
     *
     * @param mode        mode de spawn
     * @param type        type de caisse ("gancaoduo", "muxiang", "baoxiang")
     * @param key         clé de la caisse
     * @param index       index de tuile
     * @param crystal     cristaux contenus
     * @param coin        pièces contenues
     * @param boxIndex    index de la caisse sur la carte
     * @param carryKey    clé portée
     * @param crystalCounts cristaux (mode OpenBox)
     * @param coinCounts    pièces (mode OpenBox)
     * @param carryKeyCounts clés portées (mode OpenBox)
     */
    private void addBox(SpawnMode mode, String type, int key, int index, int crystal, int coin, int boxIndex, int carryKey, int[] crystalCounts, int[] coinCounts, int[] carryKeyCounts) {
        TileType kind = null;
        if ("gancaoduo".equals(type)) {

            kind = TileType.Haystack;

        } else if ("muxiang".equals(type)) {

            kind = TileType.WoodenBox;

        } else if ("baoxiang".equals(type)) {

            kind = TileType.TreasureChest;

        }
        // Unknown box types are dropped without a trace, but the tools and weapons already built
        // for them remain unattached.
        if (kind != null) {
            // The tools and weapons passed here are the lists made by loadTools/loadWeapons for
            // this same box, which is why those run before addBox.
            boxes.add(new TreasureBox(mode, kind, key, index, tools, weapons, crystal, coin, boxIndex, carryKey, crystalCounts, coinCounts, carryKeyCounts));
        }
    }

    /**
     * Ajoute des outils (pièges) cachés dans une caisse à la liste des outils.
     *
     * @param type     type de piège ("shoujia", "zhayaotong", "landmine", "bomb", "ice")
     * @param index    tableau des indices de tuile
     * @param boxIndex index de la caisse d'origine
     */
    private void addTool(String type, int[] index, int boxIndex) {
        for (int i = 0; i < index.length; i++) {
            Obstacle tool = null;
            if ("shoujia".equals(type)) {
                // Each tile index becomes a separate trap at that grid position; unknown types add
                // nothing.
                tool = new ShoujiaTrap(drawResources, grid, gameContext, colToX(index[i]), rowToY(index[i]), false, boxIndex);
            } else if ("zhayaotong".equals(type)) {
                tool = new ZhayaotongTrap(drawResources, grid, gameContext, colToX(index[i]), rowToY(index[i]), false, boxIndex);
            } else if ("landmine".equals(type)) {
                tool = new LandmineTrap(drawResources, grid, gameContext, colToX(index[i]), rowToY(index[i]), false, boxIndex);
            } else if ("bomb".equals(type)) {
                tool = new BombTrap(drawResources, grid, gameContext, colToX(index[i]), rowToY(index[i]), false, boxIndex);
            } else if ("ice".equals(type)) {
                tool = new IceTrap(drawResources, grid, gameContext, colToX(index[i]), rowToY(index[i]), false, boxIndex);
            }
            if (tool != null) {
                tools.add(tool);
            }
        }
    }

    /**
     * Ajoute des armes cachées dans une caisse à la liste des armes.
     *
     * @param type       type d'arme ("handgun", "machinegun", "rifle", "cannon")
     * @param index      tableau des indices de tuile
     * @param ammunition tableau des munitions
     * @param boxIndex    index de la caisse d'origine
     */
    private void addWeapon(String type, int[] index, int[] ammunition, int boxIndex) {
        // ammunition[i] is read for each index, so an ammunition array shorter than index throws
        // ArrayIndexOutOfBoundsException, which the JSONException handler does not catch.
        for (int i = 0; i < index.length; i++) {
            Vehicle weapon = null;
            if ("handgun".equals(type)) {
                // Weapons get the raw tile index, not pixel coordinates as traps do.
                weapon = new HandGunWeapon(drawResources, gameContext, index[i], ammunition[i], false, boxIndex, false);

            } else if ("machinegun".equals(type)) {

                weapon = new MachineGunWeapon(drawResources, gameContext, index[i], ammunition[i], false, boxIndex, false);

            } else if ("rifle".equals(type)) {

                weapon = new RifleActor(drawResources, gameContext, index[i], ammunition[i], false, boxIndex, false);

            } else if ("cannon".equals(type)) {

                weapon = new CannonWeapon(drawResources, gameContext, index[i], ammunition[i], false, boxIndex, false);
            }

            if (weapon != null) {
                weapons.add(weapon);
            }
        }
    }

    /**
     * Convertit un indice de tuile en position Y monde (ligne sur une grille de 24 de large).
     *
     * @param row indice de tuile
     * @return position Y en pixels
     */
    private static float rowToY(int row) {
        // Row = index / 24 (integer division), shifted by 4 rows, 40 px per row; index 130 gives
        // row 5, so Y = 40 * (5 - 4) = 40.
        return 40.0F * (row / 24 - 4);
    }

    /**
     * Charge les outils depuis un objet JSON. Parcourt les entrées "tool_N" et les ajoute à la liste.
     *
     * @param json     objet JSON contenant les données d'outils cachés dans la caisse
     * @param boxIndex index de la caisse d'origine
     */
    private void loadTools(org.json.JSONObject json, int boxIndex) {
        // A fresh list, not clear(), so the box built earlier keeps its own tools.
        tools = new ArrayList();

        try {
            // The entries must be named tool_0 .. tool_{n-1}; a missing key throws and skips the
            // remaining tools of this box, and the error is not passed on.
            int toolNum = json.length();
            for (int i = 0; i < toolNum; i++) {
                org.json.JSONObject item = json.getJSONObject("tool_" + i);
                String type = item.getString("type");
                org.json.JSONArray index = item.getJSONArray("index");

                // boxIndex is the loop position in loadBoxes, so it matches TreasureBox.boxIndex.
                addTool(type, toIntArray(index), boxIndex);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Charge les armes depuis un objet JSON. Parcourt les entrées "weapon_N" et les ajoute à la liste.
     *
     * @param json     objet JSON contenant les données d'armes cachées dans la caisse
     * @param boxIndex index de la caisse d'origine
     */
    private void loadWeapons(org.json.JSONObject json, int boxIndex) {
        // A fresh list per box, for the same reason as loadTools.
        weapons = new ArrayList();

        try {
            // Entries must be named weapon_0 .. weapon_{n-1}; a failure here is caught locally, so
            // the box is still added.
            int weaponNum = json.length();
            for (int i = 0; i < weaponNum; i++) {
                org.json.JSONObject item = json.getJSONObject("weapon_" + i);
                String type = item.getString("type");
                org.json.JSONArray index = item.getJSONArray("index");
                org.json.JSONArray ammunition = item.getJSONArray("ammunition");

                addWeapon(type, toIntArray(index), toIntArray(ammunition), boxIndex);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Convertit un JSONArray en tableau d'entiers.
     *
     * @param json tableau JSON source
     * @return tableau d'entiers
     */
    private static int[] toIntArray(org.json.JSONArray json) {
        // Values that can't be parsed stay 0 and keep their position.
        int[] result = new int[json.length()];
        for (int i = 0; i < json.length(); i++) {
            try {
                result[i] = json.getInt(i);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Charge les caisses depuis un objet JSON pour le mode de spawn donné.
     * Parcourt les entrées "box_N" et les ajoute à la liste.
     *
     * @param mode mode de spawn courant (détermine si crystal/coin/carryKey sont résolus comme tableaux)
     * @param json objet JSON contenant les données de caisses
     * @return liste de {@link TreasureBox} créés
     */
    public ArrayList loadBoxes(SpawnMode mode, org.json.JSONObject json) {
        try {
            int boxNum = json.length();
            for (int i = 0; i < boxNum; i++) {
                org.json.JSONObject item = json.getJSONObject("box_" + i);
                String type = item.getString("type");
                int key = item.getInt("key");
                int index = item.getInt("index");

                // tools and weapon objects are required; if either is missing the exception ends
                // the whole box loop.
                org.json.JSONObject toolsJson = item.getJSONObject("tools");
                loadTools(toolsJson, i);

                org.json.JSONObject weaponsJson = item.getJSONObject("weapon");
                loadWeapons(weaponsJson, i);

                // In OpenBox mode the scalar fields stay 0, in other modes the arrays stay null,
                // so readers must check the mode before picking a field.
                int[] crystalCounts = null, coinCounts = null, carryKeyCounts = null;
                int crystal = 0, coin = 0, carryKey = 0;
                if (mode == SpawnMode.OpenBox) {
                    crystalCounts = toIntArray(item.getJSONArray("crystal"));
                    coinCounts = toIntArray(item.getJSONArray("coin"));
                    carryKeyCounts = toIntArray(item.getJSONArray("carrykey"));
                } else {
                    crystal = item.getInt("crystal");
                    coin = item.getInt("coin");
                    carryKey = item.getInt("carrykey");
                }

                // The key is stored as given, with no check.
                addBox(mode, type, key, index, crystal, coin, i, carryKey, crystalCounts, coinCounts, carryKeyCounts);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        // The live internal list; clear() empties it for the caller too.
        return boxes;
    }

    /**
     * Vide toutes les listes (caisses, outils, armes).
     */
    public void clear() {
        boxes.clear();
        // Only the current tools/weapons lists are cleared; lists already held by earlier boxes,
        // which are separate objects, are not touched.
        tools.clear();
        weapons.clear();
    }

}
