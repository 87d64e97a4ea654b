/*
 * Checks that the splash finishes on its own timer and starts the login activity.
 */
package com.evtatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest
{
  @Test
  public void splashOpensLoginAfterItsTimer() throws Exception
  {
    ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
    WelcomeActivity activity = controller.get();
    // The timer runs in real time, so the test waits up to five seconds and then asserts, instead
    // of hanging if the splash never finishes.
    long end = System.currentTimeMillis() + 5000;
    while (!activity.isFinishing() && System.currentTimeMillis() < end)
      Thread.sleep(50);
    assertTrue(activity.isFinishing());
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
  }
}
