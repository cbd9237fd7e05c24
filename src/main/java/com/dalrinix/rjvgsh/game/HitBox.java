/*
 * Builds a box symmetric about the origin, sized by tool kind. Each case writes the four public
 * edges, and those edges stay mutable afterwards.
 */
package com.dalrinix.rjvgsh.game;

public final class HitBox {
  public float left;
  public float top;
  public float right;
  public float bottom;

  public HitBox(final ToolKind kind) {
    switch (kind) {
    case ICE:
      left = -150;
      top = -140;
      right = 150;
      bottom = 140;
      break;

    case Bomb:
    case Cannon:
      left = -100;
      top = -100;
      right = 100;
      bottom = 100;
      break;

    case ZhaYaoTong:
      left = -150;
      top = -120;
      right = 150;
      bottom = 120;
      break;

    case Rifle:
      left = -80;
      top = -80;
      right = 80;
      bottom = 80;
      break;

    case LandMine:
    case HandGun:
    case MachineGun:
      left = -50;
      top = -40;
      right = 50;
      bottom = 40;
      break;

    case Stick:
      // Scales the land mine size down to a half-width of 7.5 and a half-height of 8.
      left = -50 * 0.15f;
      top = -40 * 0.2f;
      right = 50 * 0.15f;
      bottom = 40 * 0.2f;
      break;

    // Key, Null and any unlisted kind leave all four edges at 0, which gives an empty box.
    case Key:
      break;

    case Null:
      break;

    default:
      break;
    }
  }
}
