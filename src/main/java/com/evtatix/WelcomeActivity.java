/*
 * Shows the splash layout and, after SPLASH_MILLIS, starts the login screen through
 * WelcomeTimerTask.
 */
package com.evtatix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;

/**
 * The splash. A java.util.Timer runs WelcomeTimerTask after SPLASH_MILLIS, which opens the login.
 */
public class WelcomeActivity extends Activity
{
  static final long SPLASH_MILLIS = 2000;
  private final Timer timer = new Timer("welcome");

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.welcome);
    timer.schedule(new WelcomeTimerTask(this), SPLASH_MILLIS);
  }

  @Override
  protected void onDestroy()
  {
    // Cancels a tick still pending, so leaving within the 2000 ms never opens the login.
    timer.cancel();
    super.onDestroy();
  }

  /** Called on the timer's thread. */
  void proceed()
  {
    startActivity(new Intent(this, LoginActivity.class));
    // Finishing the splash keeps Back from returning to it.
    finish();
  }
}
