/*
 * Splits a measured text layout into lines that fit a width limit. load must run first: it copies
 * the layout's break entries, styled segments and styles into fixed arrays. build then walks the
 * break entries and appends style runs and new-line ops to opData. For each non-empty line it
 * records op bounds in stripIndex and five floats in vertices, then hands the widest width and
 * total height to the LineState.
 */
package com.dalrinix.rjvgsh.geom;

import com.dalrinix.rjvgsh.geom.sprite.TexturedSprite;

public final class StripBuilder
{
  int unused = 0;
  /**
   * Break entries, four ints each: kind (1 forces a new line), end of the piece, position a
   * wrapped line restarts from, and style index for a forced line.
   */
  public int[] sourceData = new int[1024];
  /**
   * Styled segments, four ints each: index+1 is the style, index+2 the start and index+3 the
   * length.
   */
  public int[] segmentData = new int[1024];
  // Output ops, four ints each: kind (0 = run, 1 = new line), style index, from, to
  public int[] opData = new int[1024];
  public int opCount = 0;
  private int position = 0;
  public TextStyle[] styles = new TextStyle[64];
  /**
   * Three ints per strip: first op index, op index after the strip, and offset into vertices.
   */
  public int[] stripIndex = new int[128];
  // Five floats per strip: x, y, ascent, width, height
  public float[] vertices = new float[256];
  private int cursor;
  private int endIndex;
  public int sourceCount;
  private int stripStart;
  public int stripCount;
  public int floatCount;
  private float penWidth;
  private float maxWidth;
  private float totalHeight;
  private float maxAscent;
  private float maxDescent;

  private int endOf(int index)
  {
    return segmentData[index + 2] + segmentData[index + 3];
  }

  private void startStrip()
  {
    stripIndex[stripCount] = opCount;
    stripStart = position;
    maxDescent = 0.0F;
    maxAscent = 0.0F;
  }

  /**
   * Emits runs covering target to end across the segments from cursor onward, clipping each run to
   * its segment. cursor stays on the segment that contains end, so the next call resumes there,
   * and position never moves backwards.
   */
  private void emitUpTo(int target, int end)
  {
    while(cursor < endIndex) {
      int segEnd = endOf(cursor);
      if(target < segEnd) {
        if(target > position) {
          position = target;
        }
        if(end < segEnd) {
          emitRun(cursor, position, end);
          position = end;
          return;
        }
        emitRun(cursor, position, segEnd);
        position = segEnd;
      }
      cursor += 4;
    }
  }

  /**
   * Empty ranges emit nothing, and only newly appended runs update the bounds, since a merged
   * run's style is already counted.
   */
  private void emitRun(int seg, int from, int to)
  {
    if(from != to) {
      // Extend the previous run when it continues in the same style
      if(opCount > 0 && opData[opCount - 4] == 0 && opData[opCount - 3] == segmentData[seg + 1] && opData[opCount - 1] == from) {
        opData[opCount - 1] = to;
      } else {
        opData[opCount] = 0;
        opData[opCount + 1] = segmentData[seg + 1];
        opData[opCount + 2] = from;
        opData[opCount + 3] = to;
        opCount += 4;
        updateBounds(styles[segmentData[seg + 1]]);
      }
    }
  }

  /**
   * Example: lineHeight 16 with ascentPx 12 gives ascent 12 and descent 4.
   */
  private void updateBounds(TextStyle style)
  {
    int lineHeight = style.lineHeight;
    int ascentPx = style.ascentPx;
    if(ascentPx > maxAscent) {
      maxAscent = ascentPx;
    }
    if(lineHeight - ascentPx > maxDescent) {
      maxDescent = lineHeight - ascentPx;
    }
  }

  /**
   * A strip with no text writes nothing but still adds its height, so blank lines take vertical
   * space. Example: totalHeight 0, ascent 12, descent 4 and penWidth 80 write 0, -0, 12, 80, 16
   * and leave totalHeight at 16.
   */
  private void flushStrip()
  {
    if(position - stripStart > 0) {
      stripIndex[stripCount + 1] = opCount;
      stripIndex[stripCount + 2] = floatCount;
      stripCount += 3;
      vertices[floatCount] = 0.0F;
      vertices[floatCount + 1] = -totalHeight;
      vertices[floatCount + 2] = maxAscent;
      vertices[floatCount + 3] = penWidth;
      vertices[floatCount + 4] = maxAscent + maxDescent;
      floatCount += 5;
      if(penWidth > maxWidth) {
        maxWidth = penWidth;
      }
    }
    totalHeight += maxAscent + maxDescent;
  }

  /**
   * Appends a new-line op styled like the segment at target, writing only its first two ints. It
   * seeds the bounds with that style so the new line has height before any text is emitted.
   */
  private void flushAndSeek(int target)
  {
    flushStrip();
    while(endOf(cursor) <= target) {
      cursor += 4;
    }
    if(target > position) {
      position = target;
    }
    opData[opCount] = 1;
    opData[opCount + 1] = segmentData[cursor + 1];
    opCount += 4;
    startStrip();
    updateBounds(styles[segmentData[cursor + 1]]);
  }

  /**
   * Inputs larger than the fixed arrays make System.arraycopy throw IndexOutOfBoundsException.
   */
  public final void load(TextLayout layout)
  {
    System.arraycopy(layout.breaks, 0, sourceData, 0, sourceCount = layout.breakCount);
    System.arraycopy(layout.commands, 0, segmentData, 0, endIndex = layout.commandCount);
    cursor = 0;
    opCount = 0;
    position = 0;
    totalHeight = 0.0F;
    maxWidth = 0.0F;
    maxDescent = 0.0F;
    maxAscent = 0.0F;
    System.arraycopy(layout.styles, 0, styles, 0, layout.styles.length);
    stripCount = 0;
    floatCount = 0;
    opData[0] = -1;
    opData[1] = -1;
    opData[3] = -1;
  }

  /**
   * Greedy filling: run counts pieces on the current line, runStart is where the next piece is
   * measured from, and lastBreak is where a wrapped line restarts.
   */
  public final void build(TextLayout layout, TexturedSprite sprite, LineState line)
  {
    float limit = line.getMaxWidth();
    penWidth = 0.0F;
    startStrip();
    int i = 0;
    int run = 0;
    int lastBreak = 0;
    int runStart = 0;
    while(i < sourceCount) {
      float glyphWidth = layout.measureWidth(runStart, sourceData[i + 1]);
      // Example: with limit 100, penWidth 70 and a piece 40 wide, findWrapIndex looks for a split
      // within the remaining 30.
      if(penWidth + glyphWidth > limit) {
        int wrapAt = layout.findWrapIndex(runStart, sourceData[i + 1], limit - penWidth);
        // A split ends this line at wrapAt; continue skips advancing i, so the rest of the same
        // piece is measured on the new line.
        if(wrapAt != 0) {
          penWidth += layout.measureWidth(runStart, wrapAt);
          emitUpTo(runStart, wrapAt);
          flushAndSeek(wrapAt);
          penWidth = 0.0F;
          run = 0;
          lastBreak = wrapAt;
          runStart = wrapAt;
          continue;
        }
        // A too-wide piece that is first on its line stays there and overflows. Otherwise the line
        // breaks at lastBreak and the piece starts the new line.
        if(run == 0) {
          penWidth += glyphWidth;
          emitUpTo(runStart, sourceData[i + 1]);
        } else {
          flushAndSeek(lastBreak);
          penWidth = layout.measureWidth(lastBreak, sourceData[i + 1]);
          emitUpTo(lastBreak, sourceData[i + 1]);
        }
        run = 1;
      } else {
        penWidth += glyphWidth;
        emitUpTo(runStart, sourceData[i + 1]);
        run++;
      }
      runStart = sourceData[i + 1];
      lastBreak = sourceData[i + 2];
      if(sourceData[i] == 1) {
        int styleIndex = sourceData[i + 3];
        flushStrip();
        opData[opCount] = 1;
        opData[opCount + 1] = styleIndex;
        opCount += 4;
        startStrip();
        updateBounds(styles[styleIndex]);
        penWidth = 0.0F;
        run = 0;
      }
      i += 4;
    }
    flushStrip();
    line.applySpacing(maxWidth, totalHeight, vertices, floatCount, sprite);
  }
}
