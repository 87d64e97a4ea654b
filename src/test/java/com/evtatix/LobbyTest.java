/*
 * Robolectric tests of login and the lobby against the stub game server, using the inherited
 * lobby, table, pointAt, waitFor and server helpers. Each test drives the activities with clicks
 * and checks the toasts, dialogs, started intents and server records that follow.
 */
package com.evtatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LobbyTest extends ServerTestSupport
{
  @Test
  public void loginOpensTheLobbyWithTheUsersRecord() throws Exception
  {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // The login screen publishes itself as LoginActivity.instance once set up.
    assertEquals(login, LoginActivity.instance);
    ((EditText) login.findViewById(R.id.accountEdit)).setText("alice");
    login.findViewById(R.id.loginButton).performClick();
    // Login only starts the lobby through an intent carrying the account. The test builds that
    // activity itself and waits for the user record to fill the nickname and gold fields; the
    // login screen stays open.
    Intent next = shadowOf(login).getNextStartedActivity();
    assertEquals("alice", next.getStringExtra(PhoneMajiongActivity.EXTRA_ACCOUNT));
    PhoneMajiongActivity lobby = Robolectric.buildActivity(PhoneMajiongActivity.class, next).setup().get();
    waitFor(() -> "alice".contentEquals(lobby.nicknameText.getText()));
    assertEquals("10000", lobby.goldText.getText().toString());
    assertTrue(!login.isFinishing());
  }

  @Test
  public void anEmptyAccountIsRefused()
  {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    login.findViewById(R.id.loginButton).performClick();
    assertNull(shadowOf(login).getNextStartedActivity());
    assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void anUnreachableServerGivesAnError() throws Exception
  {
    int port;
    // Binding port 0 and closing the socket yields a port with no listener, so the lobby's
    // connection attempt fails.
    try (ServerSocket free = new ServerSocket(0))
    {
      port = free.getLocalPort();
    }
    pointAt(port);
    Intent intent = new Intent().putExtra(PhoneMajiongActivity.EXTRA_ACCOUNT, "bob");
    Robolectric.buildActivity(PhoneMajiongActivity.class, intent).setup();
    waitFor(() -> "无法连接服务器,请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void theRoomListShowsTheServersRoomsInOrder() throws Exception
  {
    PhoneMajiongActivity lobby = lobby("carol");
    ListAdapter rows = lobby.roomListView.getAdapter();
    // The stub's three rooms appear in server order, checked through the prefixes of the first and
    // last rows.
    assertEquals(3, rows.getCount());
    assertTrue(((TextView) rows.getView(0, null, lobby.roomListView)).getText().toString().startsWith("新手房"));
    assertTrue(((TextView) rows.getView(2, null, lobby.roomListView)).getText().toString().startsWith("土豪房"));
  }

  @Test
  public void anEmptyRoomListIsToldToThePlayer() throws Exception
  {
    // With the stub sending no rooms, the lobby shows the no-room-information toast.
    server.emptyRooms();
    Intent intent = new Intent().putExtra(PhoneMajiongActivity.EXTRA_ACCOUNT, "dave");
    Robolectric.buildActivity(PhoneMajiongActivity.class, intent).setup();
    waitFor(() -> "没有获取到房间信息,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void aRoomTapJoinsTheTable() throws Exception
  {
    PhoneMajiongActivity activity = table("erin");
    // After the join, state is 60 and the game view is the first child of the content frame.
    assertEquals(60, activity.state);
    assertEquals(activity.gameView, activity.findViewById(android.R.id.content) == null ? null
        : ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
  }

  @Test
  public void aClosedConnectionRefusesTheJoin() throws Exception
  {
    PhoneMajiongActivity lobby = lobby("frank");
    // Once the stub drops the client and the connection reports closed, a room tap shows a
    // progress dialog with the disconnected message.
    server.dropClients();
    waitFor(() -> lobby.connection.closed);
    lobby.roomListView.performItemClick(null, 0, 0);
    ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
    assertEquals("与服务器断开连接,请重新登陆!", shadowOf(dialog).getMessage().toString());
  }

  @Test
  public void aJoinWithoutAnswerEndsTheWait() throws Exception
  {
    server.refuseJoins();
    PhoneMajiongActivity lobby = lobby("gina");
    lobby.roomListView.performItemClick(null, 0, 0);
    // Advancing the main looper 16 seconds brings the join timeout toast and clears the progress
    // dialog reference.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
    assertEquals("进入房间超时,请稍后再试", ShadowToast.getTextOfLatestToast());
    assertNull(lobby.progressDialog);
  }

  @Test
  public void exitLogsOutAndEndsTheProgram() throws Exception
  {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // A login screen is built first so that exit can be seen to finish it as well.
    PhoneMajiongActivity lobby = lobby("olga");
    lobby.findViewById(R.id.exitButton).performClick();
    // After idling, both screens finish, the loginout analytics event is recorded and the
    // connection is closed. The server then sees the logout of the account prefixed with u.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(lobby.isFinishing());
    assertTrue(login.isFinishing());
    assertTrue(MobclickAgent.getEvents().contains("loginout"));
    assertTrue(lobby.connection.closed);
    waitFor(() -> server.loggedOut.contains("uolga"));
  }
}
