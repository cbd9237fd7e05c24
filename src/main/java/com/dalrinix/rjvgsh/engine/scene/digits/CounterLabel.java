/*
 * Turns a non-negative integer into glyph indices and retextures the inherited digit quads through
 * flushRange only when the value changes.
 */
package com.dalrinix.rjvgsh.engine.scene.digits;

import com.game.sprites.graphics.texture.Texture;

public final class CounterLabel extends SpriteBatch {
  /**
   * Integer.MIN_VALUE can never equal the clamped value, so the first setValue always flushes.
   */
  public int value, lastValue = Integer.MIN_VALUE;

  public long stamp, lastStamp = Long.MIN_VALUE;
  public int[] digits;

  public CounterLabel(Texture renderable, float spacing, int maxDigits) {
    super(renderable, spacing, maxDigits);

    digits = new int[maxDigits];
  }

  public int prefixChar = -1, suffixChar = -1;

  public final void setValue(int value) {
    this.value = value < 0 ? 0 : value;
    if (this.value != this.lastValue) {
      final int[] digits = this.digits;
      final int capacity = this.capacity;

      this.lastValue = this.value;

      // digits are filled from the end of the array towards the front
      int index = capacity;
      int remaining;

      final int suffixChar = this.suffixChar, prefixChar = this.prefixChar;

      if (suffixChar != -1) digits[--index] = suffixChar;

      remaining = this.value;
      // The loop below writes nothing for 0, hence this branch; 305 with capacity 5 and no prefix
      // or suffix fills slots 4, 3, 2 with 5, 0, 3 and flushes start 2, count 3.
      if (remaining < 10) {
        digits[--index] = remaining;
      } else {
        while (remaining > 0) {
          digits[--index] =
            remaining % 10;
          remaining /= 10;
        }
      }

      if (prefixChar != -1) digits[--index] = prefixChar;

      super.flushRange(digits, index, capacity - index);
    }
  }
}
