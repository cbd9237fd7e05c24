/*
 * Indexes texture pages and schedules their loading and release for the GL thread. Item indices
 * put the page in the high 16 bits and the item in the low 16. Pages past the array are looked up
 * by IntKey in an overflow map. The queueing methods set a component's state at once and mark the
 * manager dirty. flush later drains the load queue, then the release queue, acting only where the
 * state still matches.
 */
package com.dalrinix.rjvgsh.render;

import com.dalrinix.rjvgsh.d.collections.RingBuffer;
import com.game.sprites.graphics.texture.Texture;
import com.dalrinix.rjvgsh.engine.util.IntKey;

import java.util.HashMap;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public final class TextureManager
{
  private TextureGroup[] pages;
  private int pageCount;
  private HashMap overflowPages = new HashMap();
  /**
   * Reused keys, one per lookup path, so lookups allocate nothing.
   */
  private IntKey lookupKey = new IntKey();
  private IntKey overflowKey = new IntKey();
  private RingBuffer loadQueue = new RingBuffer(new TextureComponent[64]);
  private RingBuffer releaseQueue = new RingBuffer(new TextureComponent[64]);
  private boolean dirty = true;

  private TextureComponent pageFor(int pageIndex)
  {
    TextureComponent component;
    if(pageIndex < pageCount) {
      component = pages[pageIndex];
    } else {
      IntKey key = lookupKey;
      key.value = pageIndex;
      component = (TextureComponent)overflowPages.get(key);
    }
    return component;
  }

  /**
   * Drops both queues, marks every page's images not ready, and requeues for loading each page
   * that is not released.
   */
  public final void invalidate()
  {
    synchronized(this) {
      loadQueue.clear();
      releaseQueue.clear();
      for(int i = 0; i < pageCount; ++i) {
        pages[i].loadAll();
        if(pages[i].isNotState(2)) {
          loadQueue.offer(pages[i]);
          pages[i].setState(0);
        }
      }
      Iterator iterator = overflowPages.keySet().iterator();
      while(iterator.hasNext()) {
        TextureComponent component = (TextureComponent)overflowPages.get(iterator.next());
        if(component != null) {
          component.loadAll();
          if(component.isNotState(2)) {
            loadQueue.offer(component);
            component.setState(0);
          }
        }
      }
      dirty = true;
    }
  }

  public final void queueLoad(int index)
  {
    TextureComponent component;
    // A page already queued is not added twice, and unknown page indices are ignored.
    if((component = pageFor(index)) != null && component.isNotState(0)) {
      loadQueue.offer(component);
      component.setState(0);
      dirty = true;
    }
  }

  public final void setPages(TextureGroup[] newPages)
  {
    pages = newPages;
    pageCount = newPages.length;
  }

  /**
   * Returns true if any page reloaded. Example: a page queued for load and then for release sits
   * in both queues with state 2, so the load pass skips it and the release pass frees it.
   */
  public final boolean flush(GL10 gl)
  {
    boolean reloaded = false;
    if(this.dirty) {
      TextureComponent component;
      while((component = (TextureComponent)loadQueue.poll()) != null) {
        // The state is checked again because queueRelease may have changed it after the component was
        // queued.
        if(component.isLoadQueued()) {
          component.reload(gl);
          component.setState(1);
          reloaded = true;
        }
      }
      while((component = (TextureComponent)releaseQueue.poll()) != null) {
        if(component.isMarkedReleased()) {
          component.releaseAll(gl);
        }
      }
      this.dirty = false;
    }
    return reloaded;
  }

  public final void markDirty()
  {
    dirty = true;
  }

  public final void queueRelease(int index)
  {
    synchronized(this) {
      TextureComponent component;
      if((component = pageFor(index)) != null && component.isNotState(2)) {
        releaseQueue.offer(component);
        component.setState(2);
        dirty = true;
      }
    }
  }

  /**
   * Example: index 0x00020005 selects page 2, item 5. The result is null when neither the array
   * nor the overflow map has the page.
   */
  public final Texture getItem(int index)
  {
    Texture item = null;
    // The high 16 bits select the page
    int pageIndex = index >> 16;
    if(pageIndex < pageCount) {
      item = pages[pageIndex].getEntry(index);
    } else {
      IntKey key = overflowKey;
      key.value = pageIndex;
      TextureComponent component = (TextureComponent)overflowPages.get(key);
      if(component != null) {
        item = component.getEntry(index);
      }
    }
    return item;
  }
}
