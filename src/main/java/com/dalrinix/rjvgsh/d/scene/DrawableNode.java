/*
 * Combines Placeable's position state with Drawable's draw method, adding no members.
 */
package com.dalrinix.rjvgsh.d.scene;

public abstract class DrawableNode extends Placeable implements Drawable {

}
