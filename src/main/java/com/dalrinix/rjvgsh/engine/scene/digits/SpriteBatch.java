/*
 * Builds a fixed row of quads, one per digit slot, whose positions never change after
 * construction; flushRange then copies each requested glyph's texture coordinates into the leading
 * slots and sets width and vertex count so only that many quads draw.
 */
package com.dalrinix.rjvgsh.engine.scene.digits;

import com.game.sprites.graphics.texture.Texture;
import com.game.sprites.graphics.texture.mesh.MeshUtils;
import com.game.sprites.graphics.texture.mesh.Offset;
import com.game.sprites.graphics.texture.mesh.QuadMeshBuilder;
import com.game.sprites.graphics.texture.mesh.RenderContext;
import com.dalrinix.rjvgsh.engine.util.BufferUtil;
import com.dalrinix.rjvgsh.d.scene.MeshSprite;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

public class SpriteBatch extends MeshSprite {
  public int capacity = 0, drawnCount = 0;
  protected float cellWidth = 0, cellHeight = 0;
  public float spacing = 0;

  public SpriteBatch(Texture texture, float digitSpacing,
                     int maxDigits) {
    // Each cell holds one glyph of the texture grid; as in MeshUtils.buildVertexData, rows counts
    // the cells across the width and columns those up the height.
    final float cellWidth = texture.width / texture.rows;
    final float cellHeight = texture.height / texture.columns;

    this.capacity = maxDigits;
    this.spacing = digitSpacing;

    this.mesh = texture;
    // Each slot is two triangles, which is why flushRange draws six vertices per glyph.
    this.mode = GL10.GL_TRIANGLES;

    texCoords =
      BufferUtil.allocate((maxDigits << 1) * 3 * 4 * 2);
    vertices =
      BufferUtil.allocate((maxDigits << 1) * 3 * 6 * 2);

    width = cellWidth;
    height = cellHeight;

    this.cellWidth = cellWidth;
    this.cellHeight = cellHeight;

    // Nothing draws until the first flushRange sets a count.
    vertexCount = 0;

    final RenderContext context = MeshUtils.getContext();
    final Offset offset = context.offset;

    offset.reset();

    final QuadMeshBuilder quads = context.quads;

    // Slots step by one cell plus the spacing, so slot n starts at n times this distance.
    final float offsetX = digitSpacing + cellWidth;

    // one quad per digit slot, laid out left to right
    for (int index = 0; index < maxDigits; index++) {
      quads.reset();
      quads.addQuadTransformed(cellWidth, cellHeight, offset);
      quads.writeTriangleVertices(vertices);
      offset.translate(offsetX, 0);
    }

    ((Buffer) vertices).position(0);
  }

  public final void flushRange(int[] digits, int digitStart, int digitCount) {
    ((Buffer) texCoords).position(0);

    // Glyph g's texture coordinates start at g times 48 in the texture's vertex data, and 48
    // entries are copied, filling slots from the first one whatever digitStart is.
    for (int index = digitStart, end = digitStart + digitCount; index < end; index++)
      texCoords.put(
        mesh.vertexData, digits[index] * (24 << 1), (12 << 1) * 2);

    ((Buffer) texCoords).position(0);

    // Drops the trailing gap: cells 16 wide with spacing 2 give 18 × 3 − 2 = 52 for three digits.
    width = (cellWidth + spacing) * digitCount - spacing;
    vertexCount = digitCount * 6;

    recomputeOrigin(refX, refY);
  }
}
