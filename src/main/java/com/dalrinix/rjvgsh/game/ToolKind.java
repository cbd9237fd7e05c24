/*
 * Tool kinds held by ToolEntry; ToolParser maps five JSON names onto them.
 */
package com.dalrinix.rjvgsh.game;

public enum ToolKind {
    Stick,
    LandMine,
    Bomb,
    HandGun,
    ZhaYaoTong,
    ShouJia,
    ICE,
    Null,
    MachineGun,
    Cannon,
    Rifle,
    Key,
    InvincibleBomb
}
