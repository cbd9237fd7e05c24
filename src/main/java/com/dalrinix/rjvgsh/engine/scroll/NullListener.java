/*
 * Implements Marker with no members of its own.
 */
package com.dalrinix.rjvgsh.engine.scroll;

public final class NullListener implements Marker {

}
