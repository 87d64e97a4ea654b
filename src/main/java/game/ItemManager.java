package game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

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
  private final Paint paint = new Paint();

  private ItemManager(Context context)
  {
    this.context = context;
  }

  public static synchronized ItemManager getInstance(Context context, Object owner)
  {
    if (instance == null)
      instance = new ItemManager(context != null ? context : ContextInitializer.getInstance().getContext());
    return instance;
  }

  public void open()
  {
    open = true;
  }

  public boolean isOpen()
  {
    return open;
  }

  public void setMode(byte mode)
  {
    this.mode = mode;
  }

  public byte getMode()
  {
    return mode;
  }

  public void setCount(String count)
  {
    this.count = count;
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
  }
}
