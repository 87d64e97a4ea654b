/*
 * Allocates the kong arrays on ScreenScale the first time init is called.
 */
package core;

import com.common.ScreenScale;

/**
 * Allocates the table's shared arrays: the kong records of a hand, which resetForNewRound clears.
 */
public final class StaticInitializer
{
  public static void init()
  {
    // Later calls keep the existing arrays: four rows of 16 entries plus one row of 16.
    if (ScreenScale.gangTypes == null)
    {
      ScreenScale.gangTypes = new short[4][16];
      ScreenScale.gangTiles = new short[16];
    }
  }
}
