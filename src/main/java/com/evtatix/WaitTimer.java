/*
 * Times out a join request on the main looper's handler. The same tick Runnable reposts itself
 * until the count reaches timeout, then sends what=100 with the timeout text to the activity.
 */
package com.evtatix;

import android.os.Handler;
import android.os.Looper;

/**
 * The wait for the server's answer to a join: it ticks every interval tenths of a second and,
 * after timeout ticks without stop(), ends the wait with a message to the lobby. start() may be
 * called again for every request and reads both values then.
 */
public final class WaitTimer
{
  public int interval;
  public int timeout;
  private final PhoneMajiongActivity activity;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private int ticks;
  private final Runnable tick = new Runnable()
  {
    @Override
    public void run()
    {
      // For example, interval 5 and timeout 20 give ticks 500 ms apart and the message on the
      // 20th, after about 10 seconds. A timeout of 1 or less fires on the first tick.
      if (++ticks < timeout)
      {
        handler.postDelayed(this, interval * 100L);
        return;
      }
      activity.handler.obtainMessage(100, "进入房间超时,请稍后再试").sendToTarget();
    }
  };

  WaitTimer(PhoneMajiongActivity activity)
  {
    this.activity = activity;
  }

  public void start()
  {
    // Removes a pending tick first, so repeated starts never run two chains at once.
    stop();
    ticks = 0;
    handler.postDelayed(tick, interval * 100L);
  }

  public void stop()
  {
    handler.removeCallbacks(tick);
  }
}
