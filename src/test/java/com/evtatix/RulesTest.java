/*
 * Unit tests of the table's rules on real MahjongBoard, MahjongTableHelper and GameHandler objects
 * under Robolectric. buildBoard makes a fresh board for each test and hooks a callback into the
 * handler, which records operations, deals and dealer changes as strings in reported so that tests
 * can check their order. packet, withUser and hand build the inputs; each test then calls the
 * table classes directly and checks board fields.
 */
package com.evtatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.common.MahjongUtils;
import com.solsalio.engine.GameHandler;
import com.solsalio.engine.HandlerCallback;
import com.solsalio.player.PlayerInfo;
import com.solsalio.player.Tile;
import com.telvilio.Packet;
import com.telvilio.ScoreSheet;
import com.telvilio.SeatScore;
import com.telvilio.TableLayoutDimens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The rules the table rests on, through the table's classes as GameView joins them. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
  private MahjongBoard board;
  private MahjongTableHelper helper;
  private GameHandler handler;
  /**
   * Filled by the callback in arrival order; JUnit builds a new test instance per test, so the
   * list starts empty each time.
   */
  private final List<String> reported = new ArrayList<String>();

  @Before
  public void buildBoard()
  {
    Context context = RuntimeEnvironment.getApplication();
    board = new MahjongBoard(context, new TableLayoutDimens(context));
    helper = new MahjongTableHelper(context);
    handler = new GameHandler(context);
    handler.setCallback(new HandlerCallback()
    {
      public void onOperation(byte op, byte seat)
      {
        // Recorded as op, the operation, a slash and the seat, for example op1/3.
        reported.add("op" + op + "/" + seat);
      }

      public void onDealFinished()
      {
        reported.add("dealt");
      }

      public void onDealerChanged(int packedBytes)
      {
        // Recorded in hex without leading zeros, so 0x04030201 becomes 4030201.
        reported.add(Integer.toHexString(packedBytes));
      }
    });
  }

  /**
   * Every test packet carries a zeroed 256-byte data buffer, large enough for the offsets written
   * below (up to an int at 218).
   */
  private static Packet packet(int seat, int valueA, int valueB)
  {
    Packet p = new Packet();
    p.seat = (byte) seat;
    p.valueA = valueA;
    p.valueB = valueB;
    p.data = new byte[256];
    return p;
  }

  private static Packet withUser(Packet p, String userId)
  {
    // Writes the user id as GBK into the first 16 data bytes, which is where the handler methods
    // below match users.
    MahjongUtils.writeGbkString(p.data, 0, 16, userId);
    return p;
  }

  private void hand(PlayerInfo player, int... codes)
  {
    // Overwrites only the first codes.length tiles and sets handCount to match; later tiles keep
    // their old codes.
    for (int i = 0; i < codes.length; i++)
      player.handTiles.get(i).setCode((short) codes[i]);
    player.handCount = (byte) codes.length;
  }

  @Test
  public void packetsSurviveTheWireAndTheReaderKeepsItsLimits() throws IOException
  {
    // Fields of mixed widths and signs, including a sequence of 40000 that only fits a short as a
    // wrapped value, must survive encode and readPacket.
    Packet p = packet(8, 0x00110025, -7);
    p.command = 838;
    p.sender = -1;
    p.roomId = 42;
    p.type = 10;
    p.sequence = (short) 40000;
    p.data = new byte[] { 1, 2, 3 };
    byte[] wire = MahjongUtils.encode(p);
    // The first little-endian int on the wire is the total length: the header plus the three data
    // bytes.
    assertEquals(MahjongUtils.HEADER_SIZE + 3, MahjongUtils.readIntLE(wire, 0));
    ByteArrayInputStream in = new ByteArrayInputStream(wire);
    Packet q = MahjongUtils.readPacket(in);
    assertEquals(838, q.command);
    assertEquals(-1, q.sender);
    assertEquals(42, q.roomId);
    assertEquals(10, q.type);
    assertEquals((short) 40000, q.sequence);
    assertEquals(8, q.seat);
    assertEquals(0x00110025, q.valueA);
    assertEquals(-7, q.valueB);
    // The reader pads short data up to MIN_DATA_SIZE and keeps the sent bytes at the front.
    assertEquals(MahjongUtils.MIN_DATA_SIZE, q.data.length);
    assertEquals(3, q.data[2]);
    // At end of stream, readPacket returns null rather than throwing.
    assertNull(MahjongUtils.readPacket(in));
    // A length byte of 5 states a length smaller than the header, which readPacket must refuse
    // with IOException.
    wire[0] = 5;
    try
    {
      MahjongUtils.readPacket(new ByteArrayInputStream(wire));
      fail("a length below the header is refused");
    }
    catch (IOException expected)
    {
      // refused
    }
    // A negative long checks that the little-endian writer and reader keep the sign.
    byte[] b = new byte[8];
    MahjongUtils.writeLongLE(b, 0, -2L);
    assertEquals(-2L, MahjongUtils.readLongLE(b, (short) 0));
  }

  @Test
  public void seatsAndTileCodes()
  {
    // Server seats here are 1, 2, 4 and 8. Seen from seat 1, seat 8 is one place on, 4 is two and
    // 2 is three; a seat seen from itself is 0, and from 4, seat 8 is three.
    assertEquals(1, MahjongUtils.relativeSeat((byte) 8, (byte) 1));
    assertEquals(2, MahjongUtils.relativeSeat((byte) 4, (byte) 1));
    assertEquals(3, MahjongUtils.relativeSeat((byte) 2, (byte) 1));
    assertEquals(0, MahjongUtils.relativeSeat((byte) 4, (byte) 4));
    assertEquals(3, MahjongUtils.relativeSeat((byte) 8, (byte) 4));
    Tile tile = new Tile();
    // Code 0x25 splits into suit 2 in the high nibble and rank 5 in the low nibble; a code of -1
    // reads back as 255 unsigned.
    tile.setCode((short) 0x25);
    assertEquals(5, tile.getRank());
    assertEquals(2, tile.getSuit());
    tile.setCode((short) -1);
    assertEquals(255, tile.getUnsignedCode());
    // getMajString turns tile codes into the tile names checked here for 0x03 and 0x35.
    assertEquals("三万", MahjongUtils.getMajString((short) 0x03));
    assertEquals("中", MahjongUtils.getMajString((short) 0x35));
    PlayerInfo[] players = board.seatAreas;
    // With the local area at server seat 4, mapSeats must give areas 1 to 3 the server seats one,
    // two and three places on.
    players[0].serverSeat = 4;
    MahjongTableHelper.mapSeats(players);
    for (byte i = 1; i < 4; i++)
      assertEquals(i, MahjongUtils.relativeSeat(players[i].serverSeat, (byte) 4));
  }

  @Test
  public void handsAreSortedAndCounted()
  {
    PlayerInfo self = board.seatAreas[0];
    // Sorting orders by suit from high to low, then by rank from low to high: 0x21 first, then
    // 0x11 and 0x13, then the three 0x05s.
    hand(self, 0x13, 0x05, 0x21, 0x11, 0x05, 0x05);
    MahjongTableHelper.sortHand(self);
    short[] order = new short[6];
    for (int i = 0; i < 6; i++)
      order[i] = self.handTiles.get(i).getUnsignedCode();
    assertArrayEquals(new short[] { 0x21, 0x11, 0x13, 0x05, 0x05, 0x05 }, order);
    // Both counts return 0 when the hand allows a match and -1 when not. Three 0x05s allow both,
    // while a single 0x11 or 0x21 does not; a hand of only two 0x05s still gives -1 for a pair.
    assertEquals(0, MahjongTableHelper.countPairMatches((short) 0x05, self));
    assertEquals(-1, MahjongTableHelper.countPairMatches((short) 0x11, self));
    assertEquals(0, MahjongTableHelper.countTileMatches((short) 0x05, self));
    assertEquals(-1, MahjongTableHelper.countTileMatches((short) 0x21, self));
    hand(self, 0x05, 0x05);
    assertEquals(-1, MahjongTableHelper.countPairMatches((short) 0x05, self));
  }

  @Test
  public void theWallIsTakenFromTheFrontAndInPairsFromTheBack()
  {
    // All 136 wall tiles start visible, with selectedTile 0 and lastTile 134, and tile 0 already
    // taken.
    for (int i = 0; i < 136; i++)
      board.wallTiles[i].visible = true;
    board.selectedTile = 0;
    board.lastTile = 134;
    board.wallTiles[0].visible = false;
    // takeFrontTile hides the next tile, 1, and moves selectedTile on to 2.
    MahjongTableHelper.takeFrontTile(board);
    assertFalse(board.wallTiles[1].visible);
    assertEquals(2, board.selectedTile);
    // After three back takes, 134, 135 and 132 are hidden while 133 stays visible, and lastTile
    // ends at 133.
    MahjongTableHelper.takeBackTile(board);
    MahjongTableHelper.takeBackTile(board);
    MahjongTableHelper.takeBackTile(board);
    assertFalse(board.wallTiles[134].visible);
    assertFalse(board.wallTiles[135].visible);
    assertFalse(board.wallTiles[132].visible);
    assertTrue(board.wallTiles[133].visible);
    assertEquals(133, board.lastTile);
  }

  @Test
  public void aPongAndAConcealedKongAreLaidDown()
  {
    PlayerInfo self = board.seatAreas[0];
    // The local player sits at server seat 1 holding two 0x07s and four 0x12s, with 0x07 as the
    // visible discard.
    self.serverSeat = 1;
    hand(self, 0x07, 0x07, 0x12, 0x12, 0x12, 0x12, 0x31);
    board.lastDiscard.setCode((short) 0x07);
    board.lastDiscard.visible = true;
    // An operation of 8 in the high half with 0x07 in the low half lays down a meld of 0x07. Two
    // tiles leave the hand (7 down to 5), the discard is hidden and meldCount becomes 1.
    helper.dispatchOperation((byte) 0, 8 << 16 | 0x07, 0x07 << 16, board, (byte) 2);
    assertEquals(1, self.meldCount);
    assertEquals(5, self.handCount);
    assertFalse(board.lastDiscard.visible);
    assertEquals(0x07, self.melds.get(0).count);
    assertEquals(helper.getTileId(board, (byte) 0, (short) 0x07), self.melds.get(0).pileA.imageId);
    // With four 0x12s in hand, countKongOptions shows a gang-panel item of type 32 for 0x12.
    assertTrue(helper.countKongOptions(board) > 0);
    boolean offered = false;
    for (int i = 0; i < 7; i++)
      offered |= board.showGangPanel.items.get(i).visible && board.showGangPanel.items.get(i).meldType == 32
          && board.showGangPanel.items.get(i).getValue() == 0x12;
    assertTrue(offered);
    // The second meld is set by hand to phase 4, with 0x07 in slot 2 and that slot's state 1,
    // which makes a type 64 item for 0x07 appear.
    RoundState group = self.melds.get(1);
    group.phase = 4;
    group.codes[2] = 0x07;
    group.codeStates[2] = 1;
    self.meldCount = 2;
    helper.countKongOptions(board);
    offered = false;
    for (int i = 0; i < 7; i++)
      offered |= board.showGangPanel.items.get(i).visible && board.showGangPanel.items.get(i).meldType == 64
          && board.showGangPanel.items.get(i).getValue() == 0x07;
    assertTrue(offered);
    // Dispatching type 64 for 0x07 leaves the first meld at phase 1 and the third at 0, and the
    // hand stays at 5.
    helper.dispatchOperation((byte) 0, 64 << 16 | 0x07, 0x07, board, (byte) 1);
    assertEquals(1, self.melds.get(0).phase);
    assertEquals(0, self.melds.get(2).phase);
    assertEquals(5, self.handCount);
  }

  @Test
  public void userRecordsSeatsAndTheDealerFillTheTable()
  {
    // A seat-15 user record: nickname as 32 GBK bytes at 0, wealth as a long at 80, user id at 152
    // and an int at 218.
    Packet self = packet(15, 0, 0);
    MahjongUtils.writeGbkString(self.data, 0, 32, "我");
    MahjongUtils.writeLongLE(self.data, 80, 5000);
    MahjongUtils.writeGbkString(self.data, 152, 16, "me");
    MahjongUtils.writeIntLE(self.data, 218, 200);
    // The seat-15 record fills area 0 and sets wealthMultiple to 200. The seat-8 record below
    // fills area 1 and sets currentMultiple to 2, and the board is then not in the dealer's turn.
    GameHandler.assignSeats(self, board.seatAreas, board);
    assertEquals(200, board.wealthMultiple);
    assertEquals("我", board.seatAreas[0].nickname);
    assertEquals(5000, board.seatAreas[0].wealth);
    // Matching user id "me" gives area 0 server seat 1 and shows the east0 wind icon.
    handler.assignServerSeat(withUser(packet(1, 0, 0), "me"), board);
    assertEquals(1, board.seatAreas[0].serverSeat);
    assertTrue(board.windIcon.visible);
    assertEquals(MahjongUtils.getDrawableId(RuntimeEnvironment.getApplication(), "east0"), board.windIcon.imageId);
    Packet other = packet(8, 0, 0);
    MahjongUtils.writeGbkString(other.data, 0, 32, "他");
    MahjongUtils.writeGbkString(other.data, 152, 16, "him");
    MahjongUtils.writeIntLE(other.data, 218, 2);
    GameHandler.assignSeats(other, board.seatAreas, board);
    assertEquals("他", board.seatAreas[1].nickname);
    assertEquals(2, board.currentMultiple);
    assertFalse(board.isDealerTurn);
    // The 16-bit halves of valueA and valueB hold 1, 2, 3 and 4, which come back packed as
    // 0x04030201 in one dealer report; area 1 becomes dealer and area 0 does not.
    handler.setServerSeats(packet(8, 0x00020001, 0x00040003), board.seatAreas);
    assertTrue(board.seatAreas[1].isDealer);
    assertFalse(board.seatAreas[0].isDealer);
    assertEquals("4030201", reported.get(0));
  }

  @Test
  public void dealsMultiplesAndScoresAreApplied()
  {
    // A seat-15 deal gives four tiles to areas 0 and 2. The local hand starts with 0x11, the high
    // half of valueA, and its fourth tile is 0x31, the low half of valueB; the deal is reported
    // once.
    handler.dealTiles(packet(15, 0x00110025, 0x00030031), board);
    assertEquals(4, board.seatAreas[0].handCount);
    assertEquals(4, board.seatAreas[2].handCount);
    assertEquals(0x11, board.seatAreas[0].handTiles.get(0).getUnsignedCode());
    assertEquals(0x31, board.seatAreas[0].handTiles.get(3).getUnsignedCode());
    assertEquals("dealt", reported.get(0));
    // For seat 3, valueB 0 (carrying 8 in data), 1, 2 and 3 report op0, op1, op3 and op2. The
    // seat-15 packet reports nothing, and currentMultiple ends at 8.
    Packet multiple = packet(3, 0, 0);
    MahjongUtils.writeIntLE(multiple.data, 0, 8);
    handler.handleMultiple(multiple, board);
    handler.handleMultiple(packet(3, 0, 1), board);
    handler.handleMultiple(packet(15, 0, 1), board);
    handler.handleMultiple(packet(3, 0, 2), board);
    handler.handleMultiple(packet(3, 0, 3), board);
    assertEquals(8, board.currentMultiple);
    assertEquals(List.of("dealt", "op0/3", "op1/3", "op3/3", "op2/3"), reported);
    // applyScore reads longs at 20 and 62 into total and smallTotal, which come out negated as
    // -300 and -40. results[0] takes valueA 100, and results[6] takes the 2.
    SeatScore score = new SeatScore();
    Packet record = packet(1, 100, 1);
    MahjongUtils.writeLongLE(record.data, 20, 300);
    MahjongUtils.writeLongLE(record.data, 62, 40);
    record.data[28] = 2;
    record.data[4] = 2;
    GameHandler.applyScore(record, score);
    assertEquals(-300, score.total);
    assertEquals(-40, score.smallTotal);
    assertEquals(100, score.results[0]);
    assertEquals(2, score.results[6]);
  }

  @Test
  public void theScoreSheetKeepsItsRowsLevelUnderA包胡()
  {
    Context context = RuntimeEnvironment.getApplication();
    // Every seat gets results[1] set to 1 and an empty name, and seat 0 gets 8 in results[13]. All
    // four total lines must share one y, and the marker lines must fall below them in order.
    ScoreSheet sheet = new ScoreSheet(context, new TableLayoutDimens(context), (byte) 1, 1, 1);
    for (SeatScore seat : sheet.seats)
    {
      seat.results[1] = 1;
      seat.name = "";
    }
    sheet.seats[0].results[13] = 8;
    final List<Float> totals = new ArrayList<Float>();
    final List<Float> marks = new ArrayList<Float>();
    // A canvas subclass records the y of each total line and of each marker or rule line instead
    // of drawing; the 8-pixel bitmap only gives it a backing.
    Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
    {
      @Override
      public void drawText(String text, float x, float y, Paint paint)
      {
        if (text.startsWith("胡牌总分"))
          totals.add(y);
        else if (text.equals("包胡") || text.startsWith("=="))
          marks.add(y);
      }
    };
    sheet.drawScores(canvas, (short) 0, (byte) 0, new short[4], new short[4][4], 0, (byte) 0);
    assertEquals(4, totals.size());
    for (float y : totals)
      assertEquals(totals.get(0), y, 0);
    assertTrue(marks.get(0) > totals.get(0));
    assertTrue(marks.get(1) > marks.get(0));
  }

  @Test
  public void optionsOfferOnlyWhatTheHandAllows()
  {
    PlayerInfo self = board.seatAreas[0];
    self.serverSeat = 1;
    hand(self, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x11, 0x12, 0x13, 0x14);
    board.lastDiscard.setCode((short) 0x09);
    // The offer for seat 1 sets 8, 1 and 128 in the high half of valueA and 7 at data byte 100.
    // With one 0x09 in a 13-tile hand and 0x09 discarded, pengButton ends at state 2, guoButton
    // and huButton at 0, the timer at 7, and discarding is off.
    Packet offer = packet(1, (8 | 1 | 128) << 16, 0);
    offer.data[100] = 7;
    GameHandler.handleOptions(offer, board);
    assertEquals(2, board.pengButton.getState());
    assertEquals(0, board.guoButton.getState());
    assertEquals(0, board.huButton.getState());
    assertFalse(board.canDiscard);
    assertEquals(7, board.showTimePanel.seconds);
    // A seat-2 packet leaves pengButton at 2. The seat-1 packet with a 14-tile hand then clears
    // it, allows discarding and sets the timer to 15.
    hand(self, 0x01, 0x01, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x11, 0x12, 0x13, 0x14, 0x15);
    board.lastDiscard.setCode((short) 0x01);
    GameHandler.handleOptions(packet(2, 8 << 16, 0), board);
    assertEquals(2, board.pengButton.getState());
    GameHandler.handleOptions(packet(1, 8 << 16, 0), board);
    assertEquals(0, board.pengButton.getState());
    assertTrue(board.canDiscard);
    assertEquals(15, board.showTimePanel.seconds);
  }

  @Test
  public void othersAreMarkedReadyManagedAndGone()
  {
    // Areas are found by user id: area 2 goes through ready, state values 3 and 2 (status 1, then
    // 0), and removal.
    board.seatAreas[2].userId = "bot";
    board.seatAreas[2].nickname = "机器人";
    board.seatAreas[1].userId = "x";
    GameHandler.markReady(withUser(packet(0, 0, 1), "bot"), board);
    assertTrue(board.readyTiles[2].visible);
    GameHandler.setUserState(withUser(packet(0, 3, 0), "bot"), board);
    assertEquals(1, board.seatAreas[2].status);
    GameHandler.setUserState(withUser(packet(0, 2, 0), "bot"), board);
    assertEquals(0, board.seatAreas[2].status);
    final boolean[] left = new boolean[1];
    // removePlayer runs the given callback, clears the area's user id and ready tile, and leaves a
    // pending message built from the nickname.
    GameHandler.removePlayer(withUser(packet(0, 0, 0), "bot"), board, () -> left[0] = true);
    assertTrue(left[0]);
    assertNull(board.seatAreas[2].userId);
    assertFalse(board.readyTiles[2].visible);
    assertEquals("机器人退出了游戏", board.pendingMessage);
  }
}
