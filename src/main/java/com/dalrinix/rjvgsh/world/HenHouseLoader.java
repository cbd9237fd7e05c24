package com.dalrinix.rjvgsh.world;

/**
 * Charge les définitions des poulaillers depuis les données JSON de niveau.
 */
public final class HenHouseLoader {

    /**
     * Shared across loadHenHouses calls and returned by reference until clear().
     */
    private java.util.ArrayList henHouses;

    /**
     * Crée un chargeur de poulaillers.
     */
    public HenHouseLoader() {
        henHouses = new java.util.ArrayList();
    }

    /**
     * Charge les poulaillers depuis un objet JSON. Parcourt les entrées "henhouse_N" et les ajoute à la liste.
     *
     * @param json objet JSON contenant les données de poulaillers
     * @return liste d'objets {@link HenHouse} créés
     */
    public java.util.ArrayList loadHenHouses(org.json.JSONObject json) {
        try {
            // Entries must be named henhouse_0 .. henhouse_{n-1}; a missing key or field ends the
            // load, and the earlier entries are kept.
            int henHouseNum = json.length();
            for (int i = 0; i < henHouseNum; i++) {
                org.json.JSONObject item = json.getJSONObject("henhouse_" + i);
                // 类型字段只读取，不使用：类型固定为 HenHouse
                String type = item.getString("type");
                int index = item.getInt("index");
                int chickenNum = item.getInt("chicken_num");
                // chicken_num goes in as given, with no range check.
                henHouses.add(new HenHouse(TileType.HenHouse, index, chickenNum));
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        return henHouses;
    }

    /**
     * Vide la liste des poulaillers chargés.
     */
    public void clear() {
        henHouses.clear();
    }

}
