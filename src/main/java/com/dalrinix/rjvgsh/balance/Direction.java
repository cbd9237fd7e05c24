/*
 * Lists a null value plus the four straight and four diagonal directions.
 */
package com.dalrinix.rjvgsh.balance;

public enum Direction {
    Null,
    Right,
    Left,
    Up,
    Down,
    Right_Up,
    Right_Down,
    Left_Down,
    Left_Up
}
