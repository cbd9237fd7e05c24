package com.dalrinix.rjvgsh.world;

/**
 * Charge les définitions des armes depuis les données JSON de niveau.
 */
public final class WeaponLoader {

    /**
     * Shared by every call to loadWeapons and handed out by reference, so entries pile up across
     * loads until clear() runs.
     */
    private java.util.ArrayList weapons;

    /**
     * Crée un chargeur d'armes.
     */
    public WeaponLoader() {
        weapons = new java.util.ArrayList();
    }

    /**
     * Ajoute une arme à la liste. Un type inconnu donne un type d'arme null.
     *
     * @param type      type d'arme ("handgun", "machinegun", "cannon", "rifle")
     * @param index     tableau JSON des indices de tuile
     * @param ammunition tableau JSON des munitions associées
     */
    private void addWeapon(String type, org.json.JSONArray index, org.json.JSONArray ammunition) {
        // An unrecognised or null type string leaves gunType null, and the entry is still added,
        // unlike the box loader which drops unknown kinds.
        com.dalrinix.rjvgsh.game.ToolKind gunType = null;
        if ("handgun".equals(type)) {
            gunType = com.dalrinix.rjvgsh.game.ToolKind.HandGun;
        } else if ("machinegun".equals(type)) {
            gunType = com.dalrinix.rjvgsh.game.ToolKind.MachineGun;
        } else if ("cannon".equals(type)) {
            gunType = com.dalrinix.rjvgsh.game.ToolKind.Cannon;
        } else if ("rifle".equals(type)) {
            gunType = com.dalrinix.rjvgsh.game.ToolKind.Rifle;
        }

        // Both arrays are kept in full with no length check, so the index and ammunition counts
        // may differ.
        int[] bulletNum = toIntArray(ammunition);
        int[] indices = toIntArray(index);
        weapons.add(new WeaponData(gunType, indices, bulletNum));
    }

    /**
     * Convertit un JSONArray en tableau d'entiers.
     *
     * @param json tableau JSON source
     * @return tableau d'entiers
     */
    private static int[] toIntArray(org.json.JSONArray json) {
        // A slot whose value can't be read as an int is logged and left at 0, so the result always
        // has json.length() entries.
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
     * Charge les armes depuis un objet JSON. Parcourt les entrées "weapon_N" et les ajoute à la liste.
     *
     * @param json objet JSON contenant les données d'armes
     * @return liste d'objets {@link WeaponData} créés
     */
    public java.util.ArrayList loadWeapons(org.json.JSONObject json) {
        try {
            // The loop bound is the key count, so keys must run weapon_0 .. weapon_{n-1} with no
            // gaps or extra keys; a missing key throws and ends the whole load.
            int weaponNum = json.length();
            for (int i = 0; i < weaponNum; i++) {
                org.json.JSONObject item = json.getJSONObject("weapon_" + i);
                String type = item.getString("type");
                org.json.JSONArray index = item.getJSONArray("index");
                org.json.JSONArray ammunition = item.getJSONArray("ammunition");

                addWeapon(type, index, ammunition);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        // The caller gets the live internal list, and a later clear() empties it too.
        return weapons;
    }

    /**
     * Vide la liste des armes chargées.
     */
    public void clear() {
        weapons.clear();
    }

}
