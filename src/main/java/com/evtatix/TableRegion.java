/*
 * Connects a table area to its redraw action. The view supplies the Runnable, and refresh runs it
 * when set and does nothing otherwise.
 */
package com.evtatix;

/**
 * A part of the table that must be drawn again after the hand changed; refresh asks the view
 * that shows it to redraw.
 */
public final class TableRegion
{
  Runnable redraw;

  public void refresh()
  {
    if (redraw != null)
      redraw.run();
  }
}
