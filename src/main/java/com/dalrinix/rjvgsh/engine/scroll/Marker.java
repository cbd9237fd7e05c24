/*
 * Empty marker interface; implementing it adds no members or behavior.
 */
package com.dalrinix.rjvgsh.engine.scroll;

public interface Marker {

}
