/*
 * Base for tests that talk to the GameServer from stubs. JUnit starts a fresh server on a free
 * port before each test and closes it afterwards. The static helpers build the lobby or the table
 * and poll the main looper until the app has handled the server's replies. pointAt and waitFor are
 * static so that RunApp can use them without extending this class.
 */
package com.evtatix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import game.SettingsStore;
import stubs.GameServer;

/** Starts the stand-in game server on a free loopback port and points the app's setting at it. */
public abstract class ServerTestSupport
{
  protected GameServer server;

  @Before
  public void startServer() throws Exception
  {
    // Port 0 lets the system pick a free port, and getPort then reports the port that was actually
    // bound.
    server = new GameServer(0);
    pointAt(server.getPort());
  }

  @After
  public void stopServer() throws Exception
  {
    server.close();
  }

  protected static void pointAt(int port)
  {
    Context context = RuntimeEnvironment.getApplication();
    // commit writes the setting at once, before any activity that reads it is built, where apply
    // would write it later.
    context.getSharedPreferences(SettingsStore.PREFS, Context.MODE_PRIVATE).edit()
        .putString(SettingsStore.SERVER_HOST, "localhost").putInt(SettingsStore.SERVER_PORT, port).commit();
  }

  /** Runs the main looper until the condition holds, for at most ten seconds. */
  protected static void waitFor(BooleanSupplier condition) throws InterruptedException
  {
    long end = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < end)
    {
      // Replies are handled on the main looper, so each pass must run the posted tasks before the
      // condition can become true.
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean())
        return;
      Thread.sleep(20);
    }
    // After the deadline the condition is checked one last time, so a test fails with a message
    // instead of hanging.
    assertTrue("condition not reached", condition.getAsBoolean());
  }

  /** The lobby of a logged-in account, with its room list shown. */
  protected static PhoneMajiongActivity lobby(String account) throws InterruptedException
  {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneMajiongActivity.class)
        .putExtra(PhoneMajiongActivity.EXTRA_ACCOUNT, account);
    PhoneMajiongActivity activity = Robolectric.buildActivity(PhoneMajiongActivity.class, intent).setup().get();
    // Rows, not just the adapter, are awaited, because the list may get its adapter before the
    // room rows arrive.
    waitFor(() -> activity.roomListView.getAdapter() != null && activity.roomListView.getAdapter().getCount() > 0);
    return activity;
  }

  /** The lobby, then a table joined through the first room. */
  protected static PhoneMajiongActivity table(String account) throws InterruptedException
  {
    PhoneMajiongActivity activity = lobby(account);
    activity.roomListView.performItemClick(null, 0, 0);
    // A nickname in seatAreas[3] shows that the last of the three other players has been seated.
    waitFor(() -> activity.gameView != null && activity.gameView.isReady()
        && activity.gameView.board.seatAreas[3].nickname != null);
    return activity;
  }
}
