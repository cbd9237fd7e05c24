/*
 * Collects pending scene state changes, keeping one target state per scene id, and replays them
 * into a SceneManager in first-insertion order.
 */
package com.dalrinix.rjvgsh.render;

public final class SceneStateMap
{
  // Pairs of scene id and target state
  private int[] entries = new int[32];
  private int size = 0;

  public final void clear()
  {
    size = 0;
  }

  /**
   * A repeated scene id overwrites its state in place and keeps its position. The fixed array
   * holds 16 pairs.
   */
  public final void put(int scene, int state)
  {
    for(int i = 0; i < size; i += 2) {
      if(entries[i] == scene) {
        entries[i + 1] = state;
        return;
      }
    }
    entries[size] = scene;
    entries[size + 1] = state;
    size += 2;
  }

  /**
   * Entries remain after replay until clear is called.
   */
  public final void applyTo(SceneManager manager)
  {
    for(int i = 0; i < size; i += 2) {
      manager.changeSceneState(entries[i], entries[i + 1]);
    }
  }

  @Override
  public final String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append('{');
    if(size > 0) {
      for(int i = 0; i < size; i += 2) {
        if(i != 0) {
          buffer.append(", ");
        }
        buffer.append("[scene:" + entries[i]);
        buffer.append(", ");
        buffer.append("tostate:" + entries[i + 1]);
        buffer.append("]");
      }
    }
    buffer.append('}');
    return buffer.toString();
  }
}
