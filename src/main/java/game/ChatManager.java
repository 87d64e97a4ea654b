/*
 * Shows the table's chat phrase list as a dialog and holds lines said by others until update turns
 * them into toasts. A pick reaches the caller's Handler as a message. post and update share the
 * received deque under the instance lock, so lines can be posted from another thread and drained
 * later.
 */
package game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;

import com.common.MahjongUtils;
import com.evtatix.PhoneMajiongActivity;
import com.evtatix.R;
import com.table.TableViewBinder;
import com.telvilio.TableLayoutDimens;

import java.util.ArrayDeque;

import core.ContextInitializer;

/**
 * The chat at the table: the phrase list that the player picks from (placed by the chat_normal
 * layout values), and the lines that others said. Its phrase list is the table's popup.
 */
public final class ChatManager implements PhoneMajiongActivity.Popup
{
  private static ChatManager instance;
  private final Context context;
  private final ArrayDeque<String> received = new ArrayDeque<String>();
  private AlertDialog dialog;

  private ChatManager(Context context)
  {
    this.context = context;
  }

  public static synchronized ChatManager getInstance(Context context)
  {
    // A different non-null context builds a new manager, which drops the old one's queued lines
    // and dialog reference. A null context reuses the current instance or, on first use, falls
    // back to ContextInitializer's context.
    if (instance == null || (context != null && instance.context != context))
      instance = new ChatManager(context != null ? context : ContextInitializer.getInstance().getContext());
    return instance;
  }

  /** Opens the phrase list; a pick goes to handler as what=400 with its index and text. */
  public void open(final Handler handler)
  {
    final String[] phrases = context.getResources().getStringArray(R.array.chat_phrases);
    dialog = new AlertDialog.Builder(context).setItems(phrases, (d, which) ->
        handler.obtainMessage(400, which, 0, phrases[which]).sendToTarget()).create();
    // Without layout dimens the dialog keeps its default position and width.
    TableLayoutDimens dimens = TableViewBinder.getInstance().getDimens();
    if (dimens != null)
    {
      WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
      params.gravity = Gravity.TOP | Gravity.LEFT;
      params.x = dimens.chatNormalLeft;
      params.y = dimens.chatNormalTop;
      params.width = dimens.chatNormalWidth;
    }
    dialog.show();
  }

  @Override
  public Dialog getDialog()
  {
    return dialog;
  }

  /** A line said at the table, shown by the next update. */
  public synchronized void post(String line)
  {
    received.add(line);
  }

  public synchronized void update()
  {
    // Drains the queue in arrival order, one toast per line; poll returns null once the queue is
    // empty, which ends the loop.
    for (String line; (line = received.poll()) != null; )
      MahjongUtils.showToast(context, line, 1, true);
  }

  public void close()
  {
    if (dialog != null && dialog.isShowing())
      dialog.dismiss();
  }
}
