/*
 * Holds one slot's bitmap, position, size, selection flag and sprite list; the constructor always
 * starts the list empty with room for seven.
 */
package com.evtatix;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public final class ItemSlot
{
  public Bitmap image;
  public short slotX;
  public short slotY;
  public short slotWidth;
  public short slotHeight;
  public boolean selected;
  public short slotLeft;
  public short slotTop;
  public List<com.telvilio.BubbleSprite> items;

  public ItemSlot()
  {
    if (this.items == null)
      this.items = new ArrayList<>(7);
  }
}
