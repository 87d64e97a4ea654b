/*
 * Draws the turn countdown, only when isVisible is set: the background if present, then the
 * seconds as text.
 */
package com.telvilio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The countdown of the player's turn: a background and the seconds left.
 */
public final class ShowTimePanel
{
  public Bitmap background;
  public short timeLeft;
  public short timeTop;
  public short numLeft;
  public short numTop;
  public byte seconds;
  public boolean isVisible;
  /**
   * One Paint reused on every draw.
   */
  private final Paint paint = new Paint();

  public void draw(Canvas canvas)
  {
    if (!isVisible)
      return;
    if (background != null)
      canvas.drawBitmap(background, timeLeft, timeTop, null);
    paint.setColor(Color.WHITE);
    paint.setTextSize(28);
    // Drawn in white at size 28. numTop is the text baseline, not its top edge.
    canvas.drawText(Byte.toString(seconds), numLeft, numTop, paint);
  }
}
