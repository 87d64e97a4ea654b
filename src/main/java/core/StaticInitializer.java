package core;

import com.common.ScreenScale;

/**
 * Allocates the table's shared arrays. The kong records of a hand are the arrays that
 * resetForNewRound clears, so gangTypes and gangTypes, and gangTiles and gangTiles, are one.
 */
public final class StaticInitializer
{
  public static void init()
  {
    if (ScreenScale.gangTypes == null)
    {
      ScreenScale.gangTypes = new short[4][16];
      ScreenScale.gangTiles = new short[16];
    }
  }
}
