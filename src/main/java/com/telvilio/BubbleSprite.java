/*
 * Extends the sprite with a kong choice's value and meld fields. It starts with imageId 0 until a
 * caller sets the image.
 */
package com.telvilio;

/**
 * A choice on the kong panel: the tile it offers (value), its image, and the operation it sends.
 */
public class BubbleSprite extends BaseTile
{
  public byte meldType;
  public byte meldCount;
  /**
   * Kept apart from imageId, so the tile offered and the picture shown are set separately.
   */
  private short value;

  public BubbleSprite(short x, short y)
  {
    super(x, y, 0);
  }

  public void setValue(short value)
  {
    this.value = value;
  }

  public short getValue()
  {
    return value;
  }
}
