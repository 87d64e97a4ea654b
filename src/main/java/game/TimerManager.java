/*
 * Runs the set task once a second on the main looper until it is stopped.
 */
package game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The table's one-second tick (the countdown of a turn); refresh starts it again, stop ends it.
 */
public final class TimerManager
{
  private static final TimerManager instance = new TimerManager();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private Runnable task;
  private boolean running;
  private final Runnable tick = new Runnable()
  {
    @Override
    public void run()
    {
      // The running check lets a tick that is already queued end itself after stop; otherwise each
      // run posts itself again one second later.
      if (!running)
        return;
      task.run();
      handler.postDelayed(this, 1000);
    }
  };

  public static TimerManager getInstance(Context context)
  {
    return instance;
  }

  public void setTask(Runnable task)
  {
    this.task = task;
  }

  public void refresh()
  {
    // Stopping first removes any pending tick, so repeated refresh calls never leave two tick
    // chains running. With no task set, the timer stays stopped.
    stop();
    if (task == null)
      return;
    running = true;
    handler.postDelayed(tick, 1000);
  }

  public void stop()
  {
    running = false;
    handler.removeCallbacks(tick);
  }
}
