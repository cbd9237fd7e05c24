package com.dalrinix.rjvgsh.d.collections;

/**
 * Fixed-size circular queue over a caller-supplied array; one slot always stays empty, so it holds
 * at most capacity - 1 items.
 */
public class RingBuffer {
	protected int head, tail, capacity;
	protected Object[] items;
	
	public RingBuffer(Object[] raw) {
		this(raw, false);
	}

	public RingBuffer(Object[] raw, boolean filled) {
		items = raw;
		capacity = raw.length;
		// With head at 0 this sets tail to capacity - 1, marking the buffer full without touching
		// the array.
		if (filled) tail = (head - 1 + capacity) % capacity;
	}

	/**
	 * Returns an object from the buffer. Null if the buffer is empty.
	 */
	public final Object poll() {
		// Equal indices mean empty, which is why offer keeps one slot free.
		boolean empty = (tail == head);
		Object o = empty ? null : items[head];
		if (!empty) head = (head + 1) % capacity;
		return o;
	}

	/**
	 * Stores the object if the buffer is not full. Returns whether it was stored.
	 */
	public final boolean offer(Object o) {
		boolean isSpace = (tail + 1) % capacity != head;
		if (isSpace) {
			items[tail] = o;
			tail = (tail + 1) % capacity;
		}
		return isSpace;
	}

	public final void clear() {
		// Stored references stay in the array until overwritten.
		head = tail = 0;
	}
}
