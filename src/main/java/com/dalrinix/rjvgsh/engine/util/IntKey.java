/*
 * Mutable int holder usable as a hash key, equal and hashed by value alone; changing value after
 * insertion loses the entry.
 */
package com.dalrinix.rjvgsh.engine.util;

public final class IntKey {

  public int value;

  public IntKey() {}

  public IntKey(int v)  {
    this.value = v;
  }

  @Override
  public final boolean equals(Object o) {
    return o instanceof IntKey && this.value == ((IntKey) o).value;
  }

  @Override
  public final int hashCode() {
    return this.value;
  }
}
