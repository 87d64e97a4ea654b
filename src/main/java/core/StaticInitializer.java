package core;

import com.common.ScreenScale;

/**
 * Allocates the table's shared arrays. The kong records of a hand are the arrays that
 * resetForNewRound clears, so gridValues and gangTypes, and rowValues and gangTiles, are one.
 */
public final class StaticInitializer
{
  public static void init()
  {
    if (ScreenScale.gangTypes == null)
    {
      ScreenScale.gangTypes = ScreenScale.gridValues = new short[4][16];
      ScreenScale.gangTiles = ScreenScale.rowValues = new short[16];
    }
  }
}
