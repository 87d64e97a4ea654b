/*
 * Plays a discard animation frame by frame against a start time. draw maps the elapsed time to a
 * frame and reports whether the animation is still running.
 */
package com.telvilio;

import android.graphics.Canvas;

import com.common.ImageCache;

/**
 * The discard animation: its frames, shown one after another over duration milliseconds from
 * startTime, at the discard spot of seat kind.
 */
public final class OutTileSet
{
  public final int duration;
  public final int[] frames;
  public short x;
  public short y;
  public byte position;
  public byte kind;
  /**
   * 0 means not started, and draw then returns false.
   */
  public long startTime;

  public OutTileSet(int duration, int[] frames, short x, short y)
  {
    this.duration = duration;
    this.frames = frames;
    this.x = x;
    this.y = y;
  }

  /** Draws the current frame; false once the animation is over. */
  public boolean draw(Canvas canvas, long now)
  {
    long t = now - startTime;
    // Outside the window [startTime, startTime + duration) nothing is drawn.
    if (startTime == 0 || t < 0 || t >= duration)
      return false;
    // The frame index grows in proportion to the elapsed time: with duration 300, three frames and
    // t = 150, 150 × 3 / 300 = 1, so frames[1] is shown.
    android.graphics.Bitmap bitmap = ImageCache.getInstance().get(frames[(int) (t * frames.length / duration)]);
    if (bitmap != null)
      canvas.drawBitmap(bitmap, x, y, null);
    return true;
  }
}
