/*
 * Plays scenes at the table against the GameServer from stubs. It drives GameView only through
 * synthetic touches at the positions of the board's own buttons and tiles, then waits for the
 * server's replies. server.seed and turnsPerHand are set before table or start because the server
 * reads them when it deals. A fixed seed gives the same shuffle on every run, and the peng tests
 * rely on that to produce a peng.
 */
package com.evtatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.common.MahjongUtils;
import com.common.ScreenScale;
import com.solsalio.player.PlayerInfo;
import com.solsalio.player.Tile;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class TableTest extends ServerTestSupport
{
  /**
   * Sends only an ACTION_UP event. Board positions are in unscaled units and are multiplied by
   * ScreenScale into screen pixels, so callers pass the numbers the board stores; the +5 and +2
   * offsets used by callers land just inside an element's top-left corner.
   */
  static void tap(GameView view, float x, float y)
  {
    long t = SystemClock.uptimeMillis();
    view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x * ScreenScale.scaleX, y * ScreenScale.scaleY, 0));
  }

  static void tapTile(GameView view, Tile tile)
  {
    tap(view, tile.x + 2, tile.y + 2);
  }

  @Test
  public void theServerSeatsThePlayerAndThreeOthers() throws Exception
  {
    MahjongBoard board = table("hank").gameView.board;
    assertEquals("hank", board.seatAreas[0].nickname);
    // The server seats the next player at server seat 8 and the player at 1, and relativeSeat
    // turns that pair into the seat area that should show the first of the other names.
    assertEquals("东风客", board.seatAreas[MahjongUtils.relativeSeat((byte) 8, (byte) 1)].nickname);
    assertEquals(1, board.seatAreas[0].serverSeat);
    waitFor(() -> board.readyTiles[1].visible && board.readyTiles[2].visible && board.readyTiles[3].visible);
    assertTrue(board.windIcon.visible);
    assertTrue(board.startButton.isVisible());
    server.pushPlayer(ServerLink.USER_STATE, 2, 3);
    // The value 3 pushed for the second other player shows as status 1 on its seat area.
    waitFor(() -> board.seatAreas[2].status == 1);
    server.pushPlayer(ServerLink.PLAYER_LEFT, 2, 0);
    // A player who leaves produces a pending board message built from that player's name.
    waitFor(() -> "南山翁退出了游戏".equals(board.pendingMessage));
  }

  /** Presses start and waits for the player's turn with fourteen tiles. */
  static MahjongBoard start(GameView view) throws InterruptedException
  {
    MahjongBoard board = view.board;
    tap(view, board.startButton.getX() + 5, board.startButton.getY() + 5);
    waitFor(() -> board.canDiscard);
    return board;
  }

  @Test
  public void aHandIsDealtAndTheTouchedTileDiscarded() throws Exception
  {
    GameView view = table("ivy").gameView;
    MahjongBoard board = start(view);
    PlayerInfo self = board.seatAreas[0];
    // The player is dealer and has drawn, so the player holds fourteen tiles and each other seat
    // holds thirteen.
    assertEquals(14, self.handCount);
    assertEquals(13, board.seatAreas[1].handCount);
    assertTrue(board.showTimePanel.isVisible);
    // Only the first thirteen tiles must be sorted by descending suit; i stops at 11, so the last
    // pair compared is 12 and 13, and the freshly drawn fourteenth tile is not checked.
    for (int i = 0; i < 12; i++)
      assertTrue(self.handTiles.get(i).getSuit() >= self.handTiles.get(i + 1).getSuit());
    // The image of a tile in the player's own hand is the one GameView.helper picks for seat 0 and
    // that tile code.
    assertEquals(view.helper.getSideTileId(board, (byte) 0, self.handTiles.get(0).getUnsignedCode()), self.handTiles.get(0).imageId);
    Tile chosen = self.handTiles.get(5);
    short code = chosen.getUnsignedCode();
    tapTile(view, chosen);
    waitFor(() -> self.discardCount == 1);
    assertEquals(code, self.discardTiles.get(0).getCode());
    assertEquals(13, self.handCount);
  }

  @Test
  public void aPengIsOfferedAndTakenWithTheButton() throws Exception
  {
    // Seed 3 deals a shuffle in which discarding the drawn tile, index 13, lets another seat
    // discard a tile the player holds two of, so the peng button becomes available (state 0).
    server.seed = 3;
    GameView view = table("kim").gameView;
    MahjongBoard board = start(view);
    PlayerInfo self = board.seatAreas[0];
    tapTile(view, self.handTiles.get(13));
    waitFor(() -> board.pengButton.getState() == 0);
    short tile = board.lastDiscard.getUnsignedCode();
    tap(view, board.pengButton.getX() + 5, board.pengButton.getY() + 5);
    waitFor(() -> self.meldCount == 1 && board.canDiscard);
    // Fourteen tiles minus one discard leaves 13, and the two tiles laid down with the peng leave
    // 11.
    assertEquals(11, self.handCount);
    // The meld's field named count holds the tile code of the peng.
    assertEquals(tile, self.melds.get(0).count);
    assertEquals(2, board.pengButton.getState());
  }

  @Test
  public void anotherPlayersPengIsLaidOut() throws Exception
  {
    server.seed = 5;
    GameView view = table("leo").gameView;
    MahjongBoard board = start(view);
    short tile = board.seatAreas[0].handTiles.get(0).getUnsignedCode();
    tapTile(view, board.seatAreas[0].handTiles.get(0));
    // With seed 5 exactly one other seat holds two of the player's first tile, so the meld counts
    // of the three seats add up to 1.
    waitFor(() -> board.seatAreas[1].meldCount + board.seatAreas[2].meldCount + board.seatAreas[3].meldCount == 1);
    for (byte seat = 1; seat < 4; seat++)
      if (board.seatAreas[seat].meldCount == 1)
      {
        assertEquals(tile, board.seatAreas[seat].melds.get(0).count);
        // The laid-out meld shows the image GameView.helper picks for that seat and tile.
        assertEquals(view.helper.getTileId(board, seat, tile), board.seatAreas[seat].melds.get(0).pileA.imageId);
      }
  }

  @Test
  public void aHandEndsWithRevealsAndScoresAndContinues() throws Exception
  {
    // Zero turns ends the hand at the first turn of the player, so start leads directly to the
    // score sheet.
    server.turnsPerHand = 0;
    GameView view = table("jack").gameView;
    MahjongBoard board = view.board;
    tap(view, board.startButton.getX() + 5, board.startButton.getY() + 5);
    waitFor(() -> view.scoreSheet.visible);
    // The server scores the player at 300 and every other seat at -100.
    assertEquals(300, view.scoreSheet.seats[0].total);
    assertEquals(-100, view.scoreSheet.seats[2].total);
    assertEquals("jack", view.scoreSheet.seats[0].name);
    for (int seat = 1; seat < 4; seat++)
      assertTrue(board.seatAreas[seat].handTiles.get(0).imageId != board.handImageIds[seat]);
    int last = board.seatAreas[0].handCount - 1;
    assertTrue(board.seatAreas[0].handTiles.get(last).x > board.seatAreas[0].handTiles.get(last - 1).x);
    // The setting is raised before continue, so the next hand deals a turn to the player instead
    // of ending at once.
    server.turnsPerHand = 1;
    tap(view, board.continueButton.getX() + 5, board.continueButton.getY() + 5);
    // Continue hides the score sheet right away, before any reply from the server.
    assertFalse(view.scoreSheet.visible);
    waitFor(() -> board.canDiscard);
    assertEquals(14, board.seatAreas[0].handCount);
  }

  @Test
  public void aChosenPhraseIsSaidAtTheTable() throws Exception
  {
    GameView view = table("lena").gameView;
    tap(view, view.board.chatFrame.x + 5, view.board.chatFrame.y + 5);
    AlertDialog phrases = (AlertDialog) ShadowDialog.getLatestDialog();
    String first = view.getResources().getStringArray(R.array.chat_phrases)[0];
    shadowOf(phrases).clickOnItem(0);
    // The client sends the line with the speaker's name prefixed; the server records it and echoes
    // it back, and the echo appears as a toast.
    waitFor(() -> ("lena说道：" + first).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("lena说道：" + first, server.chat.get(0));
  }

  @Test
  public void theBackButtonLeadsToTheLobby() throws Exception
  {
    PhoneMajiongActivity activity = table("mona");
    MahjongBoard board = activity.gameView.board;
    tap(activity.gameView, board.chatFrame.x + 5, board.chatFrame.y + 5);
    AlertDialog phrases = (AlertDialog) ShadowDialog.getLatestDialog();
    // The back button is pressed while the phrase dialog is still open, to check that leaving the
    // table dismisses the dialog.
    tap(activity.gameView, board.backButton.getX() + 5, board.backButton.getY() + 5);
    waitFor(() -> activity.state == 0 && activity.findViewById(R.id.roomList) != null
        && activity.roomListView.getAdapter() != null && activity.roomListView.getAdapter().getCount() == 3);
    assertFalse(phrases.isShowing());
  }
}
