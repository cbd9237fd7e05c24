/*
 * Maps a scene or slot number to the id used to look up a scene.
 */
package com.dalrinix.rjvgsh.render;

public interface SlotResolver {
    int resolve(int sceneOrSlot);
}
