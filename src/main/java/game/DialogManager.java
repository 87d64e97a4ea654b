/*
 * Keeps at most one dialog on screen: show dismisses and forgets the current dialog before showing
 * the next, and close clears the reference even when the dialog was already hidden.
 */
package game;

import android.app.Dialog;
import android.content.Context;

/**
 * The one message dialog that may be open at a time.
 */
public final class DialogManager
{
  private static final DialogManager instance = new DialogManager();
  private Dialog dialog;

  public static DialogManager getInstance(Context context)
  {
    return instance;
  }

  public void show(Dialog next)
  {
    close();
    dialog = next;
    dialog.show();
  }

  public void close()
  {
    if (dialog != null && dialog.isShowing())
      dialog.dismiss();
    dialog = null;
  }
}
