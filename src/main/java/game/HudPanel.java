/*
 * Draws the player's score line over the table once a state has been set, adding an auto-play mark
 * when the state is 1. setState opens the panel, close hides it and puts the state back to 0, and
 * draw returns at once while the panel is closed.
 */
package game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import core.ContextInitializer;

/**
 * The player's panel at the table: the score of the hand and the auto-play state (0 off, 1 on),
 * drawn over the table.
 */
public final class HudPanel
{
  private static HudPanel instance;
  public final TextView scoreText;
  private byte state;
  private boolean open;
  private final Paint paint = new Paint();

  private HudPanel(Context context)
  {
    scoreText = new TextView(context);
  }

  public static synchronized HudPanel getInstance(Context context, Object owner)
  {
    // Created once; later calls ignore their context, so the first context passed is the one kept.
    if (instance == null)
      instance = new HudPanel(context != null ? context : ContextInitializer.getInstance().getContext());
    return instance;
  }

  public void setState(byte state)
  {
    this.state = state;
    open = true;
  }

  public byte getState()
  {
    return state;
  }

  public void draw(Canvas canvas, float left, float top)
  {
    if (!open)
      return;
    paint.setColor(Color.YELLOW);
    paint.setTextSize(24);
    canvas.drawText("得分: " + scoreText.getText() + (state == 1 ? "  托管中" : ""), left, top, paint);
  }

  public void close()
  {
    open = false;
    state = 0;
  }
}
