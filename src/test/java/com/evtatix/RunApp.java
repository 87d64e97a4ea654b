/*
 * Walks the app from the splash to the login and, when the properties ask for it, on to the lobby
 * and a table. Each activity is built by Robolectric from the intent the previous one started.
 * Between steps the run polls until the app's own background work (the splash timer, the server
 * replies, the table setup) has shown its result. At the end it forces a 1280 by 720 layout and
 * draws the decor view into a bitmap, so the picture does not depend on how Robolectric laid out
 * the window.
 */
package com.evtatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric as a user would: the splash, then the login. With
 * -Dapp.account=NAME it logs in at the game server of the setting (default localhost:8838, see
 * -Dapp.port) and shows the lobby; with -Dapp.room=N it also joins room row N and presses start.
 * It prints the texts of the screen reached and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class RunApp
{
  @Test
  public void run() throws Exception
  {
    Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    // This waits in real time with no limit, unlike WelcomeActivityTest, which gives up after five
    // seconds; the splash finishes itself once its timer fires.
    while (!screen.isFinishing())
      Thread.sleep(50);
    // The intent the splash started is passed to the login activity, so any extras the splash put
    // on it reach LoginActivity as they would on a device.
    Intent next = shadowOf(screen).getNextStartedActivity();
    screen = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    String account = System.getProperty("app.account");
    if (account != null)
    {
      // The port must be written before the login click, because the click is what makes the app
      // connect to the host and port in the setting.
      if (System.getProperty("app.port") != null)
        ServerTestSupport.pointAt(Integer.parseInt(System.getProperty("app.port")));
      ((EditText) screen.findViewById(R.id.accountEdit)).setText(account);
      screen.findViewById(R.id.loginButton).performClick();
      // The lobby is built from the intent that the login started, which carries what the login
      // put into it.
      PhoneMajiongActivity lobby = Robolectric.buildActivity(PhoneMajiongActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
      // The lobby is kept in screen so that the printed texts and the picture show the lobby even
      // when no room is joined.
      screen = lobby;
      // This also ends once the connection is closed, so a missing server stops the wait early
      // instead of running out the ten seconds of waitFor.
      ServerTestSupport.waitFor(() -> lobby.roomListView.getAdapter() != null || lobby.connection.closed);
      String room = System.getProperty("app.room");
      if (room != null)
      {
        // The property gives the row position; no row view is passed, and the id is 0.
        lobby.roomListView.performItemClick(null, Integer.parseInt(room), 0);
        // A nickname in seatAreas[3] means the last of the other players has been seated, which is
        // the same sign that ServerTestSupport.table waits for.
        ServerTestSupport.waitFor(() -> lobby.gameView != null && lobby.gameView.isReady() && lobby.gameView.board.seatAreas[3].nickname != null);
        MahjongBoard board = lobby.gameView.board;
        lobby.gameView.onButton((short) 6);
        // The board allows a discard only after the deal reaches the player, so the picture shows
        // a dealt hand.
        ServerTestSupport.waitFor(() -> board.canDiscard);
      }
    }
    // Runs any tasks still posted to the main looper, so the texts and the picture reflect the
    // last updates.
    shadowOf(Looper.getMainLooper()).idle();
    View root = screen.getWindow().getDecorView();
    System.out.println("screen: " + screen.getClass().getSimpleName());
    printTexts(root);
    // With the mdpi qualifier 1dp is one pixel, so exactly 1280 by 720 fills the landscape screen
    // that the Config declares.
    root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1280, 720);
    Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream("target/screen.png"))
    {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("picture: target/screen.png");
  }

  /**
   * Prints every non-empty TextView, depth first. A ListView's rows are made through its adapter
   * with no recycled view, so rows that are off screen are printed too. The else-if keeps a
   * ListView's own children from being visited a second time.
   */
  private static void printTexts(View view)
  {
    if (view instanceof TextView && ((TextView) view).getText().length() > 0)
      System.out.println("text: " + ((TextView) view).getText());
    if (view instanceof ListView)
      for (int i = 0; i < ((ListView) view).getAdapter().getCount(); i++)
        printTexts(((ListView) view).getAdapter().getView(i, null, (ListView) view));
    else if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
        printTexts(((ViewGroup) view).getChildAt(i));
  }
}
