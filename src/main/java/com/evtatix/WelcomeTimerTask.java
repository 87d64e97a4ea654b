/*
 * Timer task that calls proceed() on the welcome activity when fired, on the timer's own thread.
 */
package com.evtatix;

import java.util.TimerTask;

final class WelcomeTimerTask extends TimerTask
{
  final WelcomeActivity activity;

  WelcomeTimerTask(WelcomeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.proceed();
  }
}
