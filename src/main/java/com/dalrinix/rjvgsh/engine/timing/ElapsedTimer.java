/*
 * Holds a wall-clock millisecond timestamp taken at construction, which reset replaces with the
 * current time.
 */
package com.dalrinix.rjvgsh.engine.timing;

/**
 * Utility timer using {@link System#currentTimeMillis()}.
 */
public class ElapsedTimer
{
  protected int count = 0;
  protected long time = System.currentTimeMillis();

  public final long getTime()
  {
    return time;
  }

  public final void reset()
  {
    time = System.currentTimeMillis();
  }
}
