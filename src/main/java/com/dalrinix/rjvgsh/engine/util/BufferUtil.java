/*
 * Allocates a direct byte buffer set to the platform's native byte order.
 */
package com.dalrinix.rjvgsh.engine.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BufferUtil {

  public static ByteBuffer allocate(int size) {
    ByteBuffer buf = ByteBuffer.allocateDirect(size);
    buf.order(ByteOrder.nativeOrder());
    return buf;
  }
}
