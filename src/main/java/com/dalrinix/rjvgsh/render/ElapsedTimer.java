/*
 * Adds up time deltas into a counter that subclasses can read; the base advance adds every delta.
 */
package com.dalrinix.rjvgsh.render;

public class ElapsedTimer {
    protected long elapsed;

    public final long getElapsed() {
        return elapsed;
    }

    public void advance(long deltaT) {
        elapsed += deltaT;
    }
}
