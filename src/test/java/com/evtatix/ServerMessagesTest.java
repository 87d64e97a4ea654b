/*
 * Checks how the lobby and the table react to single messages pushed by the test server. Each test
 * builds the screen through ServerTestSupport, pushes one message type, and then polls with
 * waitFor until the UI shows the effect, because the messages arrive over a socket on another
 * thread. Many checks read the latest toast or dialog, so within a test each push must be checked
 * before the next one replaces it.
 */
package com.evtatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import game.GameManager;
import game.HudPanel;
import game.ItemManager;
import game.SettingsStore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ServerMessagesTest extends ServerTestSupport
{
  /**
   * Reads the message of the dialog shown last; it assumes that dialog is an AlertDialog and fails
   * if no dialog has been shown.
   */
  private static String dialogText()
  {
    return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
  }

  @Test
  public void noticesTipsBusyTextsErrorsAndProgressReachTheLobby() throws Exception
  {
    PhoneMajiongActivity lobby = lobby("quinn");
    server.pushText(ServerLink.NOTICE, 0, "今晚八点比赛");
    waitFor(() -> "今晚八点比赛".contentEquals(lobby.noticeText.getText()));
    server.pushText(ServerLink.TIP, 0, "欢迎回来");
    waitFor(() -> "欢迎回来".equals(ShadowToast.getTextOfLatestToast()));
    server.pushText(ServerLink.BUSY, 0, "服务器繁忙");
    waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
    // A busy message only produces a toast; it must not open a progress dialog.
    assertTrue(lobby.progressDialog == null);
    server.pushText(ServerLink.ERROR, 0, "帐号在别处登录");
    waitFor(() -> "帐号在别处登录".equals(ShadowToast.getTextOfLatestToast()));
    // The first value of a PROGRESS message becomes the progress bar value, here 40.
    server.push(ServerLink.PROGRESS, 40, 0);
    waitFor(() -> lobby.progressBar.getProgress() == 40);
  }

  @Test
  public void goldEventsAndAPurchaseUpdateTheGold() throws Exception
  {
    PhoneMajiongActivity lobby = lobby("rita");
    // A GOLD message sets the shown gold to the value sent rather than adding to it. The first and
    // second values choose the dialog text: 1,0 gives the relief text and 0,2 gives the gold text,
    // which match the "relief" and "gold" console commands of GameServer.
    server.pushLong(ServerLink.GOLD, 1, 0, 12000);
    waitFor(() -> "12000".contentEquals(lobby.goldText.getText()));
    assertEquals("领取低保成功!", dialogText());
    server.pushLong(ServerLink.GOLD, 0, 2, 13000);
    waitFor(() -> "13000".contentEquals(lobby.goldText.getText()));
    assertEquals("领取金币成功!", dialogText());
    server.push(ServerLink.GOLD_FAILED, 0, 0);
    waitFor(() -> dialogText().startsWith("领取金币失败"));
    // A purchase adds to the current gold instead of replacing it: 13000 + 500 shows 13500.
    server.pushLong(ServerLink.PURCHASE, 0, 0, 500);
    waitFor(() -> "13500".contentEquals(lobby.goldText.getText()));
    assertEquals("您购买的500金币已经成功到账", dialogText());
  }

  @Test
  public void aNewNicknameAndAClosedTableReachThePlayer() throws Exception
  {
    PhoneMajiongActivity activity = table("sara");
    // A table message is kept in board.pendingMessage; it is not shown as a toast.
    server.pushText(ServerLink.MESSAGE, 0, "本桌即将解散");
    waitFor(() -> "本桌即将解散".equals(activity.gameView.board.pendingMessage));
    // Tapping the match button opens the item panel. The panel is kept here so the test can check
    // that closing the table dismisses it.
    TableTest.tap(activity.gameView, activity.gameView.dimens.imgOpenMatchBtnLeft + 5, activity.gameView.dimens.imgOpenMatchBtnTop + 5);
    AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
    server.push(ServerLink.TABLE_CLOSED, 0, 0);
    // The room list is found again only after the table view has been replaced by the lobby
    // layout.
    waitFor(() -> activity.findViewById(R.id.roomList) != null);
    assertFalse(panel.isShowing());
    assertEquals("牌桌已关闭", ShadowToast.getTextOfLatestToast());
    server.pushText(ServerLink.NICKNAME, 0, "小莎");
    waitFor(() -> "小莎".contentEquals(activity.nicknameText.getText()));
    assertEquals("小莎", activity.userInfo.nickname);
  }

  @Test
  public void theItemPanelUsesBuysAndSetsTheDefaultCount() throws Exception
  {
    PhoneMajiongActivity activity = table("tina");
    GameView view = activity.gameView;
    // The first tap asks the server for item info; the toast is shown while the reply is on its
    // way.
    TableTest.tap(view, view.dimens.imgOpenMatchBtnLeft + 5, view.dimens.imgOpenMatchBtnTop + 5);
    waitFor(() -> "正在获取道具信息,请稍候...".equals(ShadowToast.getTextOfLatestToast()));
    ItemManager items = ItemManager.getInstance(null, null);
    // The server keeps three cigarettes for each session, so the first count to arrive is 3.
    waitFor(() -> items.getPrimary() == 3);
    AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
    shadowOf(panel).clickOnItem(0);
    // The first item uses one, so the count drops from 3 to 2, as the server's own count does on
    // use.
    waitFor(() -> items.getPrimary() == 2);
    assertEquals(1, items.getMode());
    TableTest.tap(view, view.dimens.imgOpenMatchBtnLeft + 5, view.dimens.imgOpenMatchBtnTop + 5);
    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
    // The second item buys, which takes the count from 2 back to 3.
    waitFor(() -> items.getPrimary() == 3);
    TableTest.tap(view, view.dimens.imgOpenMatchBtnLeft + 5, view.dimens.imgOpenMatchBtnTop + 5);
    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
    // The third item only stores a default count of 1 for this account in SettingsStore. The item
    // count stays at 3, and the mode changes to 2.
    waitFor(() -> "下一局系统将默认使用1根香烟!".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(1, SettingsStore.getInstance(activity).getItemCount("tina"));
    assertEquals("1", items.getCount());
    assertEquals(3, items.getPrimary());
    assertEquals(2, items.getMode());
  }

  @Test
  public void autoPlayIsRequestedAndReleasedAndTheScoreShown() throws Exception
  {
    // With zero turns the server ends the hand on the player's first turn, so pressing start leads
    // straight to the scores.
    server.turnsPerHand = 0;
    PhoneMajiongActivity activity = table("uma");
    GameView view = activity.gameView;
    HudPanel hud = HudPanel.getInstance(null, null);
    // The sort button toggles the auto-play request; the server echoes the requested value, so the
    // state goes to 1 and the next tap returns it to 0.
    TableTest.tap(view, view.dimens.imgShowSortBtnLeft + 5, view.dimens.imgShowSortBtnTop + 5);
    waitFor(() -> hud.getState() == 1);
    TableTest.tap(view, view.dimens.imgShowSortBtnLeft + 5, view.dimens.imgShowSortBtnTop + 5);
    waitFor(() -> hud.getState() == 0);
    // An AUTO_PLAY message from the server sets the state on its own, with no tap.
    server.push(ServerLink.AUTO_PLAY, 1, 0);
    waitFor(() -> hud.getState() == 1);
    TableTest.tap(view, view.dimens.imgShowSortBtnLeft + 5, view.dimens.imgShowSortBtnTop + 5);
    waitFor(() -> hud.getState() == 0);
    TableTest.tap(view, view.board.startButton.getX() + 5, view.board.startButton.getY() + 5);
    // The server sends 300 as the player's score text at the end of the hand, and the same 300 is
    // stored on the player in GameManager.
    waitFor(() -> "300".contentEquals(hud.scoreText.getText()));
    assertEquals(300, GameManager.getInstance().getSelf().score);
  }
}
