/*
 * Turns touches into a scroll offset along one axis, with a drag threshold, rubber-band overscroll
 * at both ends and a decelerating fling, optionally snapped to item boundaries. onTouchEvent
 * converts to local coordinates, and handleTouch, under a lock, tracks the drag, records samples
 * and, on release, hands the position to beginOverscroll and then startFling. A subclass calls
 * updateScroll once per frame to advance the fling (state 6) or an ease back (states 1 to 3). It
 * receives item touches through onTouch, with the position given in content coordinates.
 * setContentLength sets the offset limits and zones; until it runs they are all zero.
 */
package com.dalrinix.rjvgsh.engine.scroll;

import android.util.FloatMath;
import android.view.MotionEvent;

import com.dalrinix.rjvgsh.d.scene.Placeable;

public abstract class TouchScroller extends Placeable {

  protected ScrollConfig config;
  protected boolean vertical;
  /**
   * During a drag the offset is scrollAtPress plus lastTouch minus touchAnchor; clampScroll
   * rewrites anchor and base at the limits.
   */
  private float touchAnchor;
  private float lastTouch;
  /**
   * minOffset and maxOffset are hard limits for scrollPos. startEdge and endEdge are the resting
   * positions inside them, and the zones are the state values used when easing back from each
   * side.
   */
  private float minOffset, maxOffset;
  private float startEdge, endEdge;
  private int startZone, endZone;
  private float scrollAtPress;
  private boolean touching;
  private Object lock = new Object();
  protected boolean dragStarted;

  protected boolean snapEnabled;

  /**
   * viewLength is the view's size along the scroll axis; scrollRange is what remains between the
   * two paddings.
   */
  protected float viewLength;
  protected float paddingStart;
  protected float contentEnd;
  protected float scrollRange;
  // 0 idle, 1 to 3 easing back inside the bounds, 6 flinging
  public int state;

  private FlingPhysics physics;
  private FlingTimer flingTimer;
  private TouchHistory velocityTracker;

  /**
   * Offset added to content positions: 0 puts content start at paddingStart, and negative values
   * bring later content into view.
   */
  private float scrollPos;
  protected float contentLength;

  public TouchScroller(ScrollConfig config) {
    this.config = config;
    this.vertical = config.vertical;
    this.width = config.width;
    this.height = config.height;

    if (this.vertical)  {
      this.viewLength = this.width;
    } else  {
      this.viewLength = this.height;
    }
    this.paddingStart = config.paddingStart;
    this.contentEnd = this.viewLength - config.paddingEnd;
    this.scrollRange = this.contentEnd - this.paddingStart;
    this.scrollPos = 0;

    this.flingTimer = new FlingTimer(this);
    this.physics = new FlingPhysics(this, config.deceleration, config.speedScale);
    this.velocityTracker = TouchHistory.create();
  }

  /**
   * The item-touch rectangle covers the whole view from (0,0) to (width,height); all other fields
   * keep ScrollConfig defaults.
   */
  public static ScrollConfig createConfig(
      float width,
      float height,
      float itemLength,
      float itemCross,
      float gap) {
    ScrollConfig config = new ScrollConfig();

    config.width = width;
    config.height = height;

    config.itemLength = itemLength;
    config.itemCross = itemCross;

    config.gap = gap;

    config.top = 0.0f;
    config.left = 0.0f;
    config.right = config.left + config.width;
    config.bottom = config.top + config.height;
    return config;
  }

  private boolean handleTouch(float x, float y, MotionEvent ev) {
    float mainPos;
    // The y axis is flipped as height - y so it grows in the same direction as ScrollList lays out
    // items.
    if (this.vertical) {
      mainPos = x - this.paddingStart;
    } else {
      mainPos = this.height - y - this.paddingStart;
    }

    boolean inside = false;
    // The same lock guards setScroll, so a programmatic scroll cannot interleave with touch
    // handling.
    synchronized (this.lock) {
      if (x > 0.0f && x < this.width && y > 0.0f && y < this.height)  {
        inside = true;
      }
      // Leaving the view while touching ends the touch as a release. Clearing the history first
      // means startFling finds no samples, so the fling carries no measured speed.
      if (!inside) {
        if (this.touching) {
          this.velocityTracker.times[0] = 0;
          this.touching = false;
          this.dragStarted = false;

          if (this.vertical) {
            this.onTouch(y, mainPos - this.scrollPos, MotionEvent.ACTION_UP);
          } else {
            this.onTouch(x, mainPos - this.scrollPos, MotionEvent.ACTION_UP);
          }
          this.startFling();
        }
        return false;
      }

      switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // A press starts a fresh sample history. The item press is forwarded only inside the
        // config rectangle, and onDrag records the anchor because touching is false here.
        this.velocityTracker.times[0] = 0;
        this.velocityTracker.addPoint(x, y, System.currentTimeMillis());
        if (this.config.isInside(x, y)) {
          if (this.vertical) {
            this.onTouch(y, mainPos - this.scrollPos, MotionEvent.ACTION_DOWN);
          } else {
            this.onTouch(x, mainPos - this.scrollPos, MotionEvent.ACTION_DOWN);
          }
        }

        this.onDrag(mainPos);
        break;

      case MotionEvent.ACTION_MOVE:
        this.velocityTracker.addPoint(x, y, System.currentTimeMillis());
        // Item moves are forwarded only once the drag threshold has been passed.
        if (this.dragStarted) {
          if (this.vertical) {
            this.onTouch(y, mainPos - this.scrollPos, MotionEvent.ACTION_MOVE);
          } else {
            this.onTouch(x, mainPos - this.scrollPos, MotionEvent.ACTION_MOVE);
          }
        }

        this.onDrag(mainPos);
        break;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        this.velocityTracker.addPoint(x, y, System.currentTimeMillis());
        // The release position goes through beginOverscroll. If that starts an ease back, the
        // state becomes nonzero and startFling below returns without flinging.
        if (this.touching) {
          this.lastTouch = mainPos;
          this.beginOverscroll((this.lastTouch - this.touchAnchor) + this.scrollAtPress);
          this.touching = false;
        }

        // A release is forwarded as a possible tap only when no drag began.
        if (!this.dragStarted &&
            this.config.isInside(x, y)) {

          if (this.vertical) {
            this.onTouch(y, mainPos - this.scrollPos, MotionEvent.ACTION_UP);
          } else {
            this.onTouch(x, mainPos - this.scrollPos, MotionEvent.ACTION_UP);
          }
        }


        this.startFling();
        break;

      default:
        break;
      }

      return true;
    }
  }

  private void startFling() {
    float speed;

    // An ease back already in progress takes precedence; the samples are discarded.
    if (this.state != 0) {
      this.velocityTracker.times[0] = 0;
      return;
    }

    float downX, downY, x, y;

    long[] msArr = this.velocityTracker.times;
    float[] xArr = this.velocityTracker.xs;
    float[] yArr = this.velocityTracker.ys;

    // The down sample is the reference: each later sample gives its average velocity since the
    // press.
    downX = xArr[0];
    downY = yArr[0];
    long down = msArr[0];

    // Number of recorded samples, up to the first empty slot
    int MAX = 10;
    int count = 0;
    while (count < MAX && msArr[count] != 0) {
      ++count;
    }

    // When more than three samples exist, the newest is left out.
    if (count > 3)  {
      --count;
    }

    float velX = 0;
    float velY = 0;
    // Velocities are in units per second and folded into a running average that weights later
    // samples more: 600, 800, 1000 give 700 then 850. A zero average counts as unset, and samples
    // with no elapsed time are skipped.
    for (int i = 1; i < count; ++i) {

      int movedTime = (int) (msArr[i] - down);
      if (movedTime == 0) {
        continue;
      }

      x = 1000 * ((xArr[i] - downX) / movedTime);
      if (velX == 0) {
        velX = x;
      } else {
        velX = (velX + x) * 0.5f;
      }

      y = 1000 * ((yArr[i] - downY) / movedTime);
      if (velY != 0) {
        velY = (y + velY) * 0.5f;
      } else {
        velY = y;
      }
    }

    this.velocityTracker.velocityY = velY;
    this.velocityTracker.velocityX = velX;

    if (this.vertical) {
      speed = this.velocityTracker.velocityX;
    } else {
      // The y velocity is negated to match the height - y flip of the scroll axis.
      speed = -this.velocityTracker.velocityY;
    }

    float cap;
    // Without snapping, the fling targets the limit in the direction of travel, so it settles at
    // most there, and beginOverscroll then eases it back.
    if (speed < 0) {
      cap = this.minOffset;
    } else {
      cap = this.maxOffset;
    }

    if (this.snapEnabled) {
      // Predicts the stop, then pushes a short fling a further snapThreshold: from -100 with
      // threshold 30, a stop at -120 becomes -150.
      float flingstop = this.physics.clampedPosition(this.scrollPos, cap, speed);
      float snapThreshold = this.config.snapThreshold;
      if (snapThreshold > 0) {
        if (flingstop < this.scrollPos) {
          if (flingstop > this.scrollPos - snapThreshold) {
            flingstop -= snapThreshold;
          }
        } else {
          if (flingstop < this.scrollPos + snapThreshold) {
            flingstop += snapThreshold;
          }
        }
      }
      // Snap the stop position to the nearest item boundary
      if (flingstop <= 0) {
        float length = (this.vertical) ? this.config.itemLength : this.config.itemCross;
        length += this.config.gap;
        // Rounds so that -flingstop + gap is the nearest multiple of the pitch: pitch 110 and gap
        // 10 turn -250 into -210. Positive stops are not rounded.
        float index = (-flingstop + this.config.gap) / length;
        index = index - FloatMath.floor(index + 0.5f);

        flingstop = index * length + flingstop;
      }

      if (flingstop < this.minOffset) {
        flingstop = this.minOffset;
      }

      if (flingstop <= this.minOffset) {
        flingstop = this.minOffset;
      } else if (flingstop >= this.maxOffset) {
        flingstop = this.maxOffset;
      }

      float start = this.scrollPos;
      // The speed is recomputed from the distance so the fling decelerates exactly onto the
      // snapped stop: -150 at deceleration 300 gives -300.
      float stopOffset = flingstop - start;
      speed = this.physics.stopOffset(stopOffset);

      this.physics.start(start, flingstop, speed);

    } else {
      this.physics.start(this.scrollPos, cap, speed);
    }

    this.velocityTracker.times[0] = 0;
    this.state = 6;
  }

  private void onDrag(float mainPos) {
    // The first call of a touch fixes the anchor and base offset. Setting state 0 and finishing
    // the timer stops any fling or ease back under the finger.
    if (!this.touching) {
      this.state = 0;
      this.touchAnchor = mainPos;
      this.lastTouch = mainPos;
      this.scrollAtPress = this.scrollPos;
      this.flingTimer.finished = true;
      this.dragStarted = false;
      this.touching = true;
    } else {
      this.lastTouch = mainPos;

      float drag = this.lastTouch - this.touchAnchor;

      // Movement must exceed the threshold before it counts as a drag
      if (!this.dragStarted)  {
        // The anchor moves by the threshold so the list does not jump when dragging starts: a
        // finger 20 past the anchor drags 5. Below the threshold the list stays put.
        float threshold = 15.0f;
        if (Math.abs(drag) > threshold) {
          if (drag > threshold)  {
            this.touchAnchor += threshold;
            this.dragStarted = true;

            drag -= threshold;
          } else if (drag < -threshold)  {
            this.touchAnchor -= threshold;
            this.dragStarted = true;

            drag += threshold;
          }
        } else  {
          drag = 0;
        }
      }


      this.clampScroll(this.scrollAtPress + drag);
    }
  }

  /**
   * Returns true when pinned at a limit. At a limit the base becomes the resting edge and the
   * anchor is moved, so the offset equals that limit plus finger movement since the clamp, and
   * reversing the finger moves the list at once. For example, with minOffset -190, a drag to -220
   * pins at -190 and moving back 10 gives -180.
   */
  private boolean clampScroll(float mainPos)  {
    if (mainPos < this.minOffset)  {
      this.scrollPos = this.minOffset;

      switch (this.startZone) {

      case 2:
        this.touchAnchor = this.lastTouch + this.config.overscrollStart;
        break;

      case 3:
        this.touchAnchor = this.lastTouch + this.config.overscrollEnd;
        break;

      default:
        break;
      }

      this.scrollAtPress = this.startEdge;
    } else if (mainPos > this.maxOffset)  {
      this.scrollPos = this.maxOffset;

      switch (this.endZone) {

      case 1:
        this.touchAnchor = this.lastTouch - this.config.overscrollStart;
        break;

      default:
        break;
      }

      this.scrollAtPress = this.endEdge;
    } else  {
      this.scrollPos = mainPos;
      return false;
    }

    return true;
  }

  /**
   * Sets the resting position and returns the zone to ease back from, or 0. Beyond a limit the
   * position is pinned there with a full overscroll stretch; between a limit and its edge the
   * stretch is the overshoot. A nonzero zone becomes the state and starts the timer: for example,
   * startEdge -140 and position -170 give zone 2, 30 of 50, about 387 ms of the 500.
   */
  private int beginOverscroll(float mainPos) {
    int zone = 0;
    float overshoot = 0.0f;

    if (mainPos <= this.minOffset)  {
      zone = this.startZone;
      this.scrollPos = this.minOffset;

      switch (this.startZone) {

      case 2:
        overshoot = this.config.overscrollStart;
        break;

      case 3:
        overshoot = this.config.overscrollEnd;
        break;

      default:
        break;
      }
    } else if (mainPos >= this.maxOffset)  {
      zone = this.endZone;
      this.scrollPos = this.maxOffset;

      switch (this.endZone) {

      case 1:
        overshoot = this.config.overscrollStart;
        break;

      default:
        break;
      }
    } else if (mainPos < this.startEdge) {
      zone = this.startZone;
      // FlingTimer.start takes the overshoot distance, not a duration, and turns it into a remaining
      // time.
      overshoot = this.startEdge - mainPos;
      this.scrollPos = mainPos;
    } else if (mainPos > this.endEdge)  {
      zone = this.endZone;
      overshoot = mainPos - this.endEdge;
      this.scrollPos = mainPos;
    } else  {
      this.scrollPos = mainPos;
    }

    if (zone != 0) {
      this.state = zone;
      switch (zone) {

      case 1:
      case 2:
        this.flingTimer.start(overshoot, this.config.overscrollStart, this.config.startDuration);
        break;

      case 3:
        this.flingTimer.start(overshoot, this.config.overscrollEnd, this.config.endDuration);
        break;

      default:
        break;
      }
    }
    return zone;
  }

  public final void disableSnap() {
    this.snapEnabled = false;
  }

  public final boolean onTouchEvent(float x, float y, MotionEvent ev) {
    x = this.screenToLocalX(x);
    y = this.screenToLocalY(y);

    return this.handleTouch(x, y, ev);
  }

  protected abstract void onTouch(float coord, float mainPos, int action);

  protected final void updateScroll() {
    if (this.state == 6) {
      if (this.physics.isDone()) {
        // The final position is handed to beginOverscroll, which either starts an ease back or
        // ends the fling.
        float stretchPos = this.physics.currentPosition();
        int stretchZone = this.beginOverscroll(stretchPos);
        if (stretchZone == 0) {
          this.state = 0;
        }
      } else {
        float next = this.physics.currentPosition();
        // Leaving the limits ends the fling early; beginOverscroll then pins the offset at the
        // limit and eases back.
        if (this.clampScroll(next)) {
          float stretchPos = this.physics.currentPosition();
          int stretchZone = this.beginOverscroll(stretchPos);
          if (stretchZone == 0) {
            this.state = 0;
          }
        }
      }
    } else if (this.state != 0) {

      if (!this.flingTimer.finished) {
        FlingTimer timer = this.flingTimer;
        long now = System.currentTimeMillis();
        // Remaining overscroll distance, easing quadratically to zero
        float stretchPos;
        if (timer.endTime <= now) {
          timer.finished = true;
          stretchPos = 0.0f;
        } else {
          // Stretch falls as limit·r², where r is the fraction of the full duration left: limit
          // 50, duration 500 and 250 ms left give 12.5. Because duration is the unshortened value,
          // a shortened ease stays continuous.
          float remaining = (timer.endTime - now) / timer.duration;
          stretchPos = timer.limit * (remaining * remaining);
        }
        switch (this.state) {

        case 1:
          // Zone 1 eases from +stretch down to 0, and zone 3 from -stretch up to 0. Zone 2 eases
          // to scrollRange minus contentLength, where content ends at contentEnd.
          this.scrollPos = stretchPos;
          break;

        case 2:
          this.scrollPos = this.contentEnd - stretchPos - this.contentLength - this.paddingStart;
          break;

        case 3:
          this.scrollPos = -stretchPos;
          break;

        default:
          break;
        }
      } else {
        // The frame in which the timer finished already placed the offset on its edge with stretch
        // 0.
        this.state = 0;
      }
    }
  }

  public final float getScroll()  {
    return this.scrollPos;
  }

  protected final void setContentLength(float length) {
    this.contentLength = length;
    float overscrollEnd = this.config.overscrollEnd;
    float overscrollStart = this.config.overscrollStart;

    // Long content can scroll until its end is overscrollStart past contentEnd: scrollRange 400,
    // overscroll 50/70 and length 540 give minOffset -190 and edge -140. Shorter content gets
    // minOffset -overscrollEnd with edge 0.
    if (this.contentLength > this.scrollRange - overscrollStart + overscrollEnd) {
      this.minOffset = this.scrollRange - overscrollStart - this.contentLength;
      this.startEdge = this.minOffset + overscrollStart;
      this.startZone = 2;
    } else {
      this.minOffset = -overscrollEnd;
      this.startEdge = overscrollEnd + this.minOffset;
      this.startZone = 3;
    }
    // On the other side the limit is overscrollStart past 0, resting at 0 in zone 1.
    this.maxOffset = overscrollStart;
    this.endEdge = this.maxOffset - overscrollStart;
    this.endZone = 1;
  }

  public final void setScroll(float scroll) {
    if (0.0f < this.minOffset) {
      scroll = this.minOffset;
    } else if (0.0f > this.maxOffset) {
      scroll = this.maxOffset;
    }

    // Stops any fling or ease back and applies the value through beginOverscroll, so a value in an
    // overscroll band eases back and one beyond a limit is pinned there.
    synchronized (this.lock) {
      this.state = 0;
      this.flingTimer.finished = true;
      this.beginOverscroll(scroll);
    }
  }
}
