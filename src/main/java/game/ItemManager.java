/*
 * Shows an item menu dialog and, while the panel is open, draws one summary line of item figures
 * over the table. open marks the panel open, sends a request message and turns each menu pick into
 * handler messages. The figures are then fed in through setCount, setPrimary, setSecondary and
 * setTotal and shown by draw until close.
 */
package game;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;

import core.ContextInitializer;

/**
 * The item panel: the item counts that the server reports, the default count for the next hand,
 * and the mode the panel is in (1 use, 2 default count saved, 3 buy).
 */
public final class ItemManager
{
  private static ItemManager instance;
  private final Context context;
  private short primary;
  private short secondary;
  private int total;
  private String count = "0";
  private byte mode;
  private boolean open;
  private AlertDialog dialog;
  private final Paint paint = new Paint();

  private ItemManager(Context context)
  {
    this.context = context;
  }

  public static synchronized ItemManager getInstance(Context context, Object owner)
  {
    // Only the first context is kept; later calls return the existing instance.
    if (instance == null)
      instance = new ItemManager(context != null ? context : ContextInitializer.getInstance().getContext());
    return instance;
  }

  /**
   * Opens the panel (what=900 tells the player that the figures are asked for) with its choices:
   * use a cigarette (item 1), buy one, or use one by default in the next hand; each goes to
   * handler as the what code of its kind; use and buy also set the panel's mode (800 arg1 7).
   */
  public void open(final Handler handler)
  {
    open = true;
    handler.obtainMessage(900, 1, 0).sendToTarget();
    String[] choices = { "使用香烟", "购买香烟", "下局默认使用1根香烟" };
    dialog = new AlertDialog.Builder(context).setTitle("道具").setItems(choices, (d, which) -> {
      // Each pick sends its own what code with arg1 1, 2 or 3 and a boxed amount of one. The third
      // pick also sets the local default count to "1", which draw then shows.
      if (which == 0)
        handler.obtainMessage(204, 1, 0, Long.valueOf(1)).sendToTarget();
      else if (which == 1)
        handler.obtainMessage(205, 2, 0, Short.valueOf((short) 1)).sendToTarget();
      else
      {
        count = "1";
        handler.obtainMessage(207, 3, 0, Short.valueOf((short) 1)).sendToTarget();
      }
      // The object of the 800 message is byte 1 when the pick was use (which 0) and byte 3 when it
      // was buy (which 1).
      if (which != 2)
        handler.obtainMessage(800, 7, 0, Byte.valueOf((byte) (which == 1 ? 3 : 1))).sendToTarget();
    }).create();
    dialog.show();
  }

  public void setMode(byte mode)
  {
    this.mode = mode;
  }

  public byte getMode()
  {
    return mode;
  }

  /** The cigarette count that the server answers after a use or a buy. */
  public void setCount(String count)
  {
    // Parses the server's figure into primary; the default count field is left alone. A
    // non-numeric or out-of-range string throws NumberFormatException.
    primary = Short.parseShort(count);
  }

  public String getCount()
  {
    return count;
  }

  public void setPrimary(short primary)
  {
    this.primary = primary;
  }

  public short getPrimary()
  {
    return primary;
  }

  public void setSecondary(short secondary)
  {
    this.secondary = secondary;
  }

  public void setTotal(int total)
  {
    this.total = total;
  }

  public void draw(Canvas canvas, float left, float top)
  {
    if (!open)
      return;
    paint.setColor(Color.WHITE);
    paint.setTextSize(24);
    canvas.drawText("香烟 " + primary + "  礼物 " + secondary + "  共 " + total + "  下局默认 " + count, left, top, paint);
  }

  public void close()
  {
    open = false;
    if (dialog != null && dialog.isShowing())
      dialog.dismiss();
  }
}
