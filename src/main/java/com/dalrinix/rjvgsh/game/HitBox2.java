/*
 * Gives each entity kind a fixed rectangle, set once in the constructor by a switch on the kind,
 * as an x/y offset plus a width and height. Kinds with no case, such as Bomb or Cannon, fall to
 * default and keep all four fields at zero. Some kinds share one shape: Crystal, Haystack,
 * TreasureChest and WoodenBox get the same box, and Fox and Wolf match too.
 */
package com.dalrinix.rjvgsh.game;

public final class HitBox2 {
    public float offsetX;
    public float offsetY;
    public float width;
    public float height;

    /**
     * Example: Bat gets offsetX -45 and width 45, so offsetX + width is 0 and its x extent runs
     * from -45 to 0. Chicken and Coin follow the same pattern on both axes.
     */
    public HitBox2(EntityKind entityType) {
        switch (entityType) {
            case Bat:
                this.offsetX = -45.0f;
                this.offsetY = -32.0f;
                this.width = 45.0f;
                this.height = 32.0f;
                break;
            // With zero offsets the box covers 0 to width and 0 to height, here 0 to 80 on each
            // axis.
            case Bear:
                this.offsetX = 0.0f;
                this.offsetY = 0.0f;
                this.width = 80.0f;
                this.height = 80.0f;
                break;
            // BigTree's y extent starts above zero, running from 40 to 200 (40 + 160).
            case BigTree:
                this.offsetX = -50.0f;
                this.offsetY = 40.0f;
                this.width = 100.0f;
                this.height = 160.0f;
                break;
            case Chicken:
                this.offsetX = -50.0f;
                this.offsetY = -40.0f;
                this.width = 50.0f;
                this.height = 40.0f;
                break;
            case Coin:
                this.offsetX = -17.5f;
                this.offsetY = -20.0f;
                this.width = 17.5f;
                this.height = 20.0f;
                break;
            // Same values as Haystack, TreasureChest and WoodenBox: x spans about -15 to 50, and y
            // spans -4 to 80.
            case Crystal:
                this.offsetX = -15.000001f;
                this.offsetY = -4.0f;
                this.width = 65.0f;
                this.height = 84.0f;
                break;
            // Eagle's y extent runs from 8 to 96 (8 + 88).
            case Eagle:
                this.offsetX = -40.0f;
                this.offsetY = 8.0f;
                this.width = 40.0f;
                this.height = 88.0f;
                break;
            case Fox:
                this.offsetX = 0.0f;
                this.offsetY = 0.0f;
                this.width = 75.0f;
                this.height = 100.0f;
                break;
            case Gorilla:
                this.offsetX = 0.0f;
                this.offsetY = 0.0f;
                this.width = 62.5f;
                this.height = 120.0f;
                break;
            case Haystack:
                this.offsetX = -15.000001f;
                this.offsetY = -4.0f;
                this.width = 65.0f;
                this.height = 84.0f;
                break;
            case Hedgepig:
                this.offsetX = 0.0f;
                this.offsetY = 0.0f;
                this.width = 50.0f;
                this.height = 60.0f;
                break;
            case HenHouse:
                this.offsetX = -10.0f;
                this.offsetY = -8.0f;
                this.width = 35.0f;
                this.height = 32.0f;
                break;
            case Mouse:
                this.offsetX = 0.0f;
                this.offsetY = 0.0f;
                this.width = 40.0f;
                this.height = 40.0f;
                break;
            case Pig:
                this.offsetX = 0.0f;
                this.offsetY = 0.0f;
                this.width = 50.0f;
                this.height = 40.0f;
                break;
            case ShrewMouse:
                this.offsetX = 0.0f;
                this.offsetY = 0.0f;
                this.width = 55.0f;
                this.height = 80.0f;
                break;
            case TreasureChest:
                this.offsetX = -15.000001f;
                this.offsetY = -4.0f;
                this.width = 65.0f;
                this.height = 84.0f;
                break;
            case Wolf:
                this.offsetX = 0.0f;
                this.offsetY = 0.0f;
                this.width = 75.0f;
                this.height = 100.0f;
                break;
            case WoodenBox:
                this.offsetX = -15.000001f;
                this.offsetY = -4.0f;
                this.width = 65.0f;
                this.height = 84.0f;
                break;
            // Unlisted kinds keep the float defaults of 0, giving a zero-sized box.
            default:
                break;
        }
    }
}
