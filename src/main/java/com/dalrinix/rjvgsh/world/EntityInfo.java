/*
 * Maps an entity kind to three pieces of display data: an icon made through the scene renderer, a
 * kill-or-use mission string, and a keep-remaining string. Each method is a single switch and
 * returns null for any kind it has no case for. The kind sets line up with EntityStatistics.
 * loadIcon covers all 25 counted kinds, and missionText covers all of them except Chicken.
 * remainText covers exactly the 15 kinds that have a remaining field there.
 */
package com.dalrinix.rjvgsh.world;

import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;
import com.dalrinix.rjvgsh.game.EntityKind;

public final class EntityInfo {
    /**
     * createItem runs only for the matched case. Kinds with no case, such as Coin or HenHouse,
     * create nothing and get null. spawnMode matters only for Chicken.
     */
    public static TexturedQuad loadIcon(SceneRenderer sceneRenderer, EntityKind entityType, SpawnMode spawnMode) {
        TexturedQuad icon;
        switch (entityType) {
            case Bat:
                icon = sceneRenderer.createItem(2293765);
                break;
            case Bear:
                icon = sceneRenderer.createItem(2293766);
                break;
            case BigTree:
                icon = sceneRenderer.createItem(2293789);
                break;
            case Bomb:
                icon = sceneRenderer.createItem(2293768);
                break;
            case Cannon:
                icon = sceneRenderer.createItem(2293773);
                break;
            case Chicken:
                // Level and SpecialHard share one item id. Every other mode, including the defence
                // modes, uses the other id.
                icon = (spawnMode == SpawnMode.Level || spawnMode == SpawnMode.SpecialHard)
                        ? sceneRenderer.createItem(2293770)
                        : sceneRenderer.createItem(2883609);
                break;
            case Crystal:
                icon = sceneRenderer.createItem(2293771);
                break;
            case Eagle:
                icon = sceneRenderer.createItem(2293774);
                break;
            case Fox:
                icon = sceneRenderer.createItem(2293775);
                break;
            case Gorilla:
                icon = sceneRenderer.createItem(2293791);
                break;
            case Handgun:
                icon = sceneRenderer.createItem(2293786);
                break;
            case Haystack:
                icon = sceneRenderer.createItem(2293769);
                break;
            case Hedgepig:
                icon = sceneRenderer.createItem(2293776);
                break;
            case Ice:
                icon = sceneRenderer.createItem(2293767);
                break;
            case Landmine:
                icon = sceneRenderer.createItem(2293779);
                break;
            case Machinegun:
                icon = sceneRenderer.createItem(2293778);
                break;
            case Mouse:
                icon = sceneRenderer.createItem(2293780);
                break;
            case Pig:
                icon = sceneRenderer.createItem(2293782);
                break;
            case Rifle:
                icon = sceneRenderer.createItem(2293772);
                break;
            case Shoujia:
                icon = sceneRenderer.createItem(2293785);
                break;
            case ShrewMouse:
                icon = sceneRenderer.createItem(2293777);
                break;
            case TreasureChest:
                icon = sceneRenderer.createItem(2293764);
                break;
            case Wolf:
                icon = sceneRenderer.createItem(2293790);
                break;
            case WoodenBox:
                icon = sceneRenderer.createItem(2293781);
                break;
            case Zhayaotong:
                icon = sceneRenderer.createItem(2293792);
                break;
            // No renderer call is made on this path.
            default:
                icon = null;
                break;
        }
        return icon;
    }

    /**
     * Each returned string holds one '@' marker, which this method leaves as it is. Chicken has no
     * case and yields null, matching its literal-zero kill slot in EntityStatistics.
     */
    public static String missionText(EntityKind entityType) {
        String text;
        switch (entityType) {
            case Bat:
                text = "kill @ bats";
                break;
            case Bear:
                text = "kill @ bears";
                break;
            case BigTree:
                text = "destroy @ trees";
                break;
            case Bomb:
                text = "use @ bombs";
                break;
            // Weapon kinds are worded as use counts ("use cannons @ times"). Animals are worded as
            // kills, and objects as smash or open.
            case Cannon:
                text = "use cannons @ times";
                break;
            case Crystal:
                text = "smash @ crystals";
                break;
            case Eagle:
                text = "kill @ eagles";
                break;
            case Fox:
                text = "kill @ foxes";
                break;
            case Gorilla:
                text = "kill @ gorillas";
                break;
            case Handgun:
                text = "use pistols @ times";
                break;
            case Haystack:
                text = "smash @ haystacks";
                break;
            case Hedgepig:
                text = "kill @ hedgehogs";
                break;
            case Ice:
                text = "use @ ice balls";
                break;
            case Landmine:
                text = "use @ mines";
                break;
            case Machinegun:
                text = "use machine guns @ times";
                break;
            case Mouse:
                text = "kill @ rats";
                break;
            case Pig:
                text = "kill @ wild boars";
                break;
            case Rifle:
                text = "use rifles @ times";
                break;
            case Shoujia:
                text = "use @ traps";
                break;
            case ShrewMouse:
                text = "kill @ weasels";
                break;
            case TreasureChest:
                text = "open @ chests";
                break;
            case Wolf:
                text = "kill @ wolves";
                break;
            case WoodenBox:
                text = "smash @ boxes";
                break;
            case Zhayaotong:
                text = "use @ bangalores";
                break;
            // Chicken, Coin and HenHouse reach here.
            default:
                text = null;
                break;
        }
        return text;
    }

    /**
     * Only kinds with a remaining tally in EntityStatistics have a case, so every animal except
     * Chicken returns null.
     */
    public static String remainText(EntityKind entityType, SpawnMode spawnMode) {
        String text;
        switch (entityType) {
            case BigTree:
                text = "keep @ trees remained";
                break;
            case Bomb:
                text = "keep @ bombs remained";
                break;
            case Cannon:
                text = "keep @ cannons remained";
                break;
            case Chicken:
                // In the two defence modes the chicken count reads as lives; in all other modes,
                // Level included, it reads as chicks.
                text = (spawnMode == SpawnMode.SpecialDefense || spawnMode == SpawnMode.SpecialDefenseMap)
                        ? "keep @ lives remained"
                        : "keep @ chicks remained";
                break;
            case Crystal:
                text = "keep @ crystals remained";
                break;
            case Handgun:
                text = "keep @ pistols remained";
                break;
            case Haystack:
                text = "keep @ haystacks remained";
                break;
            case Ice:
                text = "keep @ ice balls remained";
                break;
            case Landmine:
                text = "keep @ mines remained";
                break;
            case Machinegun:
                text = "keep @ machine guns remained";
                break;
            case Rifle:
                text = "keep @ rifles remained";
                break;
            case Shoujia:
                text = "keep @ traps remained";
                break;
            case TreasureChest:
                text = "keep @ chests remained";
                break;
            case WoodenBox:
                text = "keep @ boxes remained";
                break;
            case Zhayaotong:
                text = "keep @ bangalores remained";
                break;
            // Every animal except Chicken ends up here.
            default:
                text = null;
                break;
        }
        return text;
    }
}
