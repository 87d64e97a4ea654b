/*
 * Draws a table sprite by taking its bitmap from ImageCache by imageId every time. When no bitmap
 * is cached, draw does nothing and the size getters return 0.
 */
package com.telvilio;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.common.ImageCache;

/**
 * A sprite of the table: a drawable id drawn at x, y. Callers decide by visible whether to draw
 * it; draw itself only needs an image.
 */
public class BaseTile
{
  public short x;
  public short y;
  public boolean visible;
  public int imageId;
  public short offsetX;
  public short offsetY;
  public short count;
  public byte faceState;
  public byte kind;

  /**
   * Leaves every field at its default, including imageId 0.
   */
  public BaseTile()
  {
  }

  public BaseTile(short x, short y, int imageId)
  {
    this.x = x;
    this.y = y;
    this.imageId = imageId;
  }

  public short getWidth()
  {
    Bitmap bitmap = ImageCache.getInstance().get(imageId);
    // A missing bitmap measures 0 rather than throwing.
    return bitmap == null ? 0 : (short) bitmap.getWidth();
  }

  public short getHeight()
  {
    Bitmap bitmap = ImageCache.getInstance().get(imageId);
    return bitmap == null ? 0 : (short) bitmap.getHeight();
  }

  public void draw(Canvas canvas)
  {
    Bitmap bitmap = ImageCache.getInstance().get(imageId);
    if (bitmap != null)
      canvas.drawBitmap(bitmap, x, y, null);
  }
}
