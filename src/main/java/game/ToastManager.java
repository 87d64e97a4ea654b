/*
 * Shows short toasts pinned top-left at the offsets that the layout dimens give for the local
 * player's system-message spot. init must run before show, because show uses the stored context
 * and offsets.
 */
package game;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.telvilio.TableLayoutDimens;

/**
 * Toasts at the table, placed at the player's system-message spot.
 */
public final class ToastManager
{
  private static final ToastManager instance = new ToastManager();
  private Context context;
  private int left;
  private int top;

  public static ToastManager getInstance()
  {
    return instance;
  }

  public void init(TableLayoutDimens dimens, Context context)
  {
    this.context = context;
    this.left = dimens.player0SystoastLeft;
    this.top = dimens.player0SystoastTop;
  }

  public void show(String text)
  {
    Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.TOP | Gravity.LEFT, left, top);
    toast.show();
  }
}
