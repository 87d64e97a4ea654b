/*
 * Process-wide mutable statics: the factors that scale the 1280×720 design layout to the real
 * screen, the layout mode and font size, and the kong data the score sheet reads. setScreen has to
 * run before any drawing or touch mapping uses scaleX or scaleY.
 */
package com.common;

/**
 * Screen factors against the design size of the table layout, and the few values that the
 * table, the score sheet and the packets share.
 */
public final class ScreenScale
{
  /** The landscape size that res/values/dimens.xml is laid out for. */
  public static final int DESIGN_WIDTH = 1280;
  public static final int DESIGN_HEIGHT = 720;

  /** 1: the layout values are rescaled by scaleX and scaleY (and small tile images are used). */
  public static byte mode;
  public static float scaleX = 1f;
  public static float scaleY = 1f;
  public static byte fontSize = 40;

  public static String gameId = "mahjong";
  public static int sequence;

  /** Kongs of the hand, [seat][kong], and their tiles; reset with the round. */
  public static short[][] gangTypes;
  public static short[] gangTiles;

  /**
   * Sets the factors from the real screen size in pixels against the design size; in mode 0 the
   * table is drawn through a canvas scaled by them.
   */
  public static void setScreen(int width, int height)
  {
    // Example: a 1920×1080 screen gives scaleX = scaleY = 1.5. The float cast keeps 1920 / 1280
    // from truncating to 1.
    scaleX = (float) width / DESIGN_WIDTH;
    scaleY = (float) height / DESIGN_HEIGHT;
  }
}
