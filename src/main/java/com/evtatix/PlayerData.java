/*
 * Plain holder of a player's three tile images, avatar bitmap, screen position, size and
 * visibility flag.
 */
package com.evtatix;

import android.graphics.Bitmap;

import com.solsalio.player.Tile;

public final class PlayerData
{
  public Tile frontImage;
  public Tile backImage;
  public Tile sideImage;
  public Bitmap avatar;
  public short posX;
  public short posY;
  public short width;
  public short height;
  public boolean visible;
}
