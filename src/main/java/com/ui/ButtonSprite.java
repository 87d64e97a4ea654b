/*
 * Draws a table button from three images chosen by state, and tests touches against the current
 * image's bounds. enabled starts false, so every button stays hidden and unhittable until
 * setEnabled(true).
 */
package com.ui;

import android.graphics.Bitmap;

/**
 * A button drawn on the table. State 0 shows it offered (normal image), 1 pressed, 2 not offered
 * (disabled image); a disabled button is not shown at all.
 */
public class ButtonSprite
{
  private final float x;
  private final float y;
  private final short id;
  private final Bitmap[] images;
  /**
   * 0 normal, 1 pressed, 2 disabled. It indexes images directly, so only these values are valid.
   */
  private byte state;
  private boolean enabled;

  public ButtonSprite(float x, float y, short id, Bitmap normal, Bitmap pressed, Bitmap disabled)
  {
    this.x = x;
    this.y = y;
    this.id = id;
    this.images = new Bitmap[] { normal, pressed, disabled };
  }

  public short getId()
  {
    return id;
  }

  public void setState(byte state)
  {
    this.state = state;
  }

  public byte getState()
  {
    return state;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public boolean isVisible()
  {
    // Visibility is the enabled flag alone. State 2 still counts as visible.
    return enabled;
  }

  public Bitmap getImage()
  {
    return images[state];
  }

  public float getX()
  {
    return x;
  }

  public float getY()
  {
    return y;
  }

  /** Whether a shown, offered button covers the point. */
  public boolean isHit(float px, float py)
  {
    Bitmap image = images[state];
    // Uses the current image's size. A button at x 100 with an 80-pixel image is hit for px 100 to
    // 179 but not 180. A state of 2 never hits.
    return enabled && state != 2 && px >= x && py >= y && px < x + image.getWidth() && py < y + image.getHeight();
  }
}
