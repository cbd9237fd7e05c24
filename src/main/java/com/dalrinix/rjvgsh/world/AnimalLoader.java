package com.dalrinix.rjvgsh.world;

/**
 * Charge les définitions de spawn d'animaux depuis les données JSON de niveau.
 * Gère la conversion des types et des indices (avec stockage cumulatif pour les temps).
 */
public final class AnimalLoader {

    /**
     * Shared across loadAnimals calls and returned by reference; it only empties through clear().
     */
    private java.util.ArrayList animals; // liste des définitions d'animaux chargées

    /**
     * Crée un chargeur d'animaux.
     */
    public AnimalLoader() {
        animals = new java.util.ArrayList();
    }

    /**
     * Ajoute une définition d'animal à la liste.
     * Parse les types JSONArray en tableaux d'entiers.
     *
     * @param spawnMode     mode de spawn auquel appartient cet animal
     * @param road          tableau JSON des indices de route (null pour certains modes)
     * @param type          type d'entité ("hedgepig", "bear", "bat", "eagle", "pig", "shrewmouse", "mouse", "wolf", "fox", "gorilla")
     * @param index         tableau JSON des indices de tuile de chaque apparition
     * @param num           tableau JSON des nombres d'apparitions
     * @param time          tableau JSON des temps de spawn (stockés cumulativement)
     * @param spacetime     intervalle de temps entre deux spawns consécutifs
     * @param king          tableau JSON des seuils "king"
     */
    private void addAnimal(SpawnMode spawnMode, org.json.JSONArray road, String type,
                           org.json.JSONArray index, org.json.JSONArray num, org.json.JSONArray time,
                           int spacetime, org.json.JSONArray king) {
        // Unknown type strings give a null kind, and the spawn entry is still added.
        com.dalrinix.rjvgsh.game.EntityKind kind = null;
        if ("hedgepig".equals(type)) {
            kind = com.dalrinix.rjvgsh.game.EntityKind.Hedgepig;
        } else if ("bear".equals(type)) {
            kind = com.dalrinix.rjvgsh.game.EntityKind.Bear;
        } else if ("bat".equals(type)) {
            kind = com.dalrinix.rjvgsh.game.EntityKind.Bat;
        } else if ("eagle".equals(type)) {
            kind = com.dalrinix.rjvgsh.game.EntityKind.Eagle;
        } else if ("pig".equals(type)) {
            kind = com.dalrinix.rjvgsh.game.EntityKind.Pig;
        } else if ("shrewmouse".equals(type)) {
            kind = com.dalrinix.rjvgsh.game.EntityKind.ShrewMouse;
        } else if ("mouse".equals(type)) {
            kind = com.dalrinix.rjvgsh.game.EntityKind.Mouse;
        } else if ("wolf".equals(type)) {
            kind = com.dalrinix.rjvgsh.game.EntityKind.Wolf;
        } else if ("fox".equals(type)) {
            kind = com.dalrinix.rjvgsh.game.EntityKind.Fox;
        } else if ("gorilla".equals(type)) {
            kind = com.dalrinix.rjvgsh.game.EntityKind.Gorilla;
        }

        int[] indexInt = toIntArray(index);
        int[] numInt = toIntArray(num);
        // Times are stored as running totals: input [5, 3, 2] gives [5, 8, 10]. A step that fails
        // to parse is logged, skipped and leaves 0 in its slot, which breaks the ascending order.
        int[] timeInt = toCumulativeArray(time);
        int[] kingInt = toIntArray(king);
        // road is only read in SpecialDefenseMap mode; in every other mode roadPoints stays null
        // even when a road array is given.
        int[] roadInt = spawnMode == SpawnMode.SpecialDefenseMap ? toIntArray(road) : null;
        animals.add(new AnimalSpawn(spawnMode, roadInt, kind, indexInt, numInt, timeInt, spacetime, kingInt));
    }

    /**
     * Convertit un JSONArray de temps en tableau d'entiers avec stockage cumulatif :
     * chaque valeur est l'accumulation de toutes les valeurs précédentes.
     *
     * @param json tableau JSON source des valeurs temporelles
     * @return tableau d'entiers cumulatifs
     */
    private static int[] toCumulativeArray(org.json.JSONArray json) {
        int[] result = new int[json.length()];
        int accumulate = 0;
        for (int i = 0; i < json.length(); i++) {
            try {
                // The sum is an int and wraps on overflow, with no guard.
                accumulate += json.getInt(i);
                result[i] = accumulate;
            } catch (org.json.JSONException e) {
                // The accumulator keeps the earlier sum, so the values after this one are still
                // correct totals.
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Convertit un JSONArray en tableau d'entiers simple.
     *
     * @param json tableau JSON source
     * @return tableau d'entiers
     */
    private static int[] toIntArray(org.json.JSONArray json) {
        // Unreadable values are logged and stay 0; the length always matches the input.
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
     * Charge les animaux depuis un objet JSON pour le mode de spawn donné.
     * Parcourt les entrées "animal_N" et les ajoute à la liste.
     *
     * @param spawnMode mode de spawn courant (détermine le parsing de "road")
     * @param json      objet JSON contenant les données d'animaux
     * @return liste d'objets {@link AnimalSpawn} créés
     */
    public java.util.ArrayList loadAnimals(SpawnMode spawnMode, org.json.JSONObject json) {
        try {
            // The count comes from the number of keys, so entries must be named animal_0 ..
            // animal_{n-1}; any other key makes a lookup throw.
            int animalNum = json.length();
            for (int i = 0; i < animalNum; i++) {
                org.json.JSONObject item = json.getJSONObject("animal_" + i);
                String type = item.getString("type");
                org.json.JSONArray index = item.getJSONArray("index");
                org.json.JSONArray num = item.getJSONArray("num");
                org.json.JSONArray time = item.getJSONArray("time");
                // spacetime is a plain int, not an array, so one interval covers every wave of
                // this entry.
                int spacetime = item.getInt("spacetime");
                org.json.JSONArray king = item.getJSONArray("king");

                // 仅 SpecialDefenseMap 模式需要 road 数据
                if (spawnMode == SpawnMode.SpecialDefenseMap) {
                    // In SpecialDefenseMap a missing road array throws and ends the load. Other
                    // modes never read it.
                    org.json.JSONArray road = item.getJSONArray("road");
                    addAnimal(spawnMode, road, type, index, num, time, spacetime, king);
                } else {
                    addAnimal(spawnMode, null, type, index, num, time, spacetime, king);
                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        // The live internal list, shared with the caller.
        return animals;
    }

    /**
     * Vide la liste des animaux chargés.
     */
    public void clear() {
        animals.clear();
    }

}
