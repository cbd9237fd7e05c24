/*
 * Models a fling that slows at constant deceleration toward a target offset. start turns an
 * initial speed into a resting point and an end time. currentPosition then reads the position from
 * the wall clock along that curve until the end time, or an earlier settle time, where it pins to
 * finalPos and marks the fling done. clampedPosition predicts the same stopping point without
 * starting anything. stopOffset inverts the relation to give the speed that stops after a given
 * distance; speeds are multiplied by speedScale before use.
 */
package com.dalrinix.rjvgsh.engine.scroll;

import android.util.FloatMath;

final class FlingPhysics {

  /**
   * endTime is when motion would reach rest at endPos; settleTime is earlier when the fling
   * reaches finalPos before coming to rest.
   */
  private long endTime, settleTime;
  private float endPos, finalPos;
  private float deceleration;
  private boolean done, decreasing;
  private float speedScale;

  final TouchScroller owner;

  public FlingPhysics(TouchScroller owner, float deceleration, float speedScale) {
    this.owner = owner;
    this.deceleration = 300f;
    this.speedScale = 1;

    this.deceleration = deceleration;
    this.speedScale = speedScale;
  }

  public final float currentPosition()  {
    long currentMs = System.currentTimeMillis();

    float diff;
    // done is only set here, so isDone turns true only after a read past the deadline.
    if (currentMs > this.settleTime || currentMs > this.endTime) {
      this.done = true;
      return this.finalPos;
    } else {
      // The distance still to travel is deceleration times the squared seconds left, halved; for
      // example, 300 with 0.5 s left gives 37.5.
      diff = (this.endTime - currentMs) / 1000.0f;
      diff = diff * (this.deceleration * diff) / 2.0f;
    }
    // A decreasing fling approaches endPos from above, so the remaining distance is added rather
    // than subtracted.
    if (this.decreasing) {
      diff = this.endPos + diff;
    } else {
      diff = this.endPos - diff;
    }

    return diff;
  }

  // Initial speed that decelerates to rest over the given offset
  public final float stopOffset(float offset)  {
    // From v² = 2·a·d with the sign of offset: offset 150 and deceleration 300 give 300, then
    // speedScale is divided out.
    if (offset < 0) {
      return -FloatMath.sqrt(-offset * 2 * this.deceleration) / this.speedScale;
    } else {
      return FloatMath.sqrt(offset * 2 * this.deceleration) / this.speedScale;
    }
  }

  public final void start(float startPos, float finalPos, float vel) {
    float absVel;

    if (vel < 0) {
      absVel = this.speedScale * -vel;
    } else {
      absVel = this.speedScale * vel;
    }

    // For example, speed 600 and deceleration 300 give 2 s and a stop offset of 600.
    float duration = absVel / this.deceleration;
    float stopOffset = absVel * duration / 2.0f;

    // Direction comes from the target, not from the sign of vel.
    this.decreasing = startPos > finalPos;

    float path = Math.abs(startPos - finalPos);

    this.endTime = System.currentTimeMillis() + (long) (1000.0f * duration);

    if (this.decreasing) {
      this.endPos = startPos - stopOffset;
    } else {
      this.endPos = startPos + stopOffset;
    }

    // If the full stop passes the target, settleTime moves earlier by the time the stretch beyond
    // it would take; for example, stop offset 600 and path 450 leave 150, which takes 1 s at 300.
    if (stopOffset > path) {
      duration = FloatMath.sqrt(2 * (stopOffset - path) * this.deceleration) /
          this.deceleration;
      this.settleTime = this.endTime - (long) (1000.0f * duration);

      this.finalPos = finalPos;
    } else {
      this.settleTime = this.endTime;
      if (this.decreasing) {
        this.finalPos = startPos - stopOffset;
      } else {
        this.finalPos = startPos + stopOffset;
      }
    }
    this.done = false;
  }

  /**
   * Applies start's stopping rule without changing state: the target when the fling would reach
   * it, otherwise its natural resting point.
   */
  public final float clampedPosition(float startPos, float endPos, float vel) {
    float absVel;
    if (vel < 0) {
      absVel = this.speedScale * -vel;
    } else {
      absVel = this.speedScale * vel;
    }

    float duration = absVel / this.deceleration;
    float stopOffset = absVel * duration / 2.0f;
    float path = Math.abs(startPos - endPos);

    if (stopOffset > path) {
      return endPos;
    } else if (startPos > endPos) {
      return startPos - stopOffset;
    } else {
      return startPos + stopOffset;
    }
  }

  public final boolean isDone() {
    return this.done;
  }
}
