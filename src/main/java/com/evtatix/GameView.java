/*
 * Draws the mahjong table and turns server packets and touches into changes of one shared
 * MahjongBoard. init must run first: it sets the scale factors, builds the layout values, board,
 * helper, handlers and score sheet, and then sets ready, which onDraw checks. The receiving thread
 * feeds onPacket, which edits the board and posts a redraw. onDraw scales the canvas from the
 * design size and paints the board back to front. Touches are mapped back into design units, and
 * hits on buttons, tiles or boxes send choices through the activity's connection.
 */
package com.evtatix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.common.Logger;
import com.common.MahjongUtils;
import com.common.ScreenScale;
import com.solsalio.engine.GameHandler;
import com.solsalio.engine.HandlerCallback;
import com.solsalio.engine.MessageCodec;
import com.solsalio.player.PlayerInfo;
import com.solsalio.player.Tile;
import com.telvilio.BaseTile;
import com.telvilio.BubbleSprite;
import com.telvilio.Packet;
import com.telvilio.RoomListener;
import com.telvilio.ScoreSheet;
import com.telvilio.SeatScore;
import com.telvilio.TableLayoutDimens;
import com.ui.ButtonSprite;

import game.ChatManager;
import game.GameManager;
import game.HudPanel;
import game.ItemManager;
import game.PlayerSession;
import game.TimerManager;

/**
 * The table. init builds the layout values, the board and its handlers; the receiving thread
 * hands every table packet to onPacket; onDraw draws the board through CanvasDrawer, on a canvas
 * scaled from the design size to the screen; a touch discards a tile or sends a button's choice.
 */
public final class GameView extends View implements HandlerCallback, RoomListener, PhoneMajiongActivity.MessageListener
{
  PhoneMajiongActivity activity;
  TableLayoutDimens dimens;
  MahjongBoard board;
  MahjongTableHelper helper;
  GameHandler gameHandler;
  ScoreSheet scoreSheet;
  private volatile boolean ready;
  private final Paint paint = new Paint();

  public GameView(Context context)
  {
    super(context);
  }

  public void init(PhoneMajiongActivity activity)
  {
    this.activity = activity;
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    // The larger side is taken as the width so the factors describe landscape however the display
    // reports itself; 1080×2340 becomes 2340 by 1080.
    ScreenScale.setScreen(Math.max(metrics.widthPixels, metrics.heightPixels), Math.min(metrics.widthPixels, metrics.heightPixels));
    dimens = new TableLayoutDimens(activity);
    board = new MahjongBoard(activity, dimens);
    // These three board parts get a redraw action that posts an invalidate, which Android allows
    // from any thread.
    board.seatDivider.redraw = board.seatAreaB.redraw = board.seatAreaC.redraw = this::postInvalidate;
    helper = new MahjongTableHelper(activity);
    gameHandler = new GameHandler(activity);
    gameHandler.setCallback(this);
    scoreSheet = new ScoreSheet(activity, dimens, (byte) 0, 1, 1);
    // tick becomes the timer's task, so each firing counts the visible countdown down by one.
    TimerManager.getInstance(activity).setTask(this::tick);
    board.chatFrame.x = dimens.chatNormalLeft;
    board.chatFrame.y = dimens.chatNormalTop;
    activity.messageListener = this;
    // Posts message 800 with arg1 5 to the activity's handler. The same what is used with arg1 3
    // at hand end and with 1 and 2 by the auto-play box.
    activity.handler.obtainMessage(800, 5, 0).sendToTarget();
    // ready is volatile and set last, so onDraw can't start on a view that is only partly built.
    ready = true;
  }

  boolean isReady()
  {
    return ready;
  }

  /** Back in the lobby: the countdown stops and the next table starts from a clean board. */
  void leave()
  {
    // Leaving stops the countdown, clears the board for the next table and hides the scores.
    TimerManager.getInstance(activity).stop();
    board.resetForNewRound(dimens);
    scoreSheet.visible = false;
  }

  private byte mySeat()
  {
    // clientSeat maps the player's own seat to index 0, so the server seat stored there is the
    // player's own one-hot seat.
    return board.seatAreas[0].serverSeat;
  }

  private byte clientSeat(Packet packet)
  {
    // Only the low four bits of the packet's seat hold the one-hot server seat.
    return MahjongUtils.relativeSeat((byte) (packet.seat & 0xf), mySeat());
  }

  /** Applies one table packet; runs on the receiving thread, since some handling sleeps. */
  void onPacket(Packet packet) throws InterruptedException
  {
    switch (packet.type)
    {
    case ServerLink.USER_RECORD:
      GameHandler.assignSeats(packet, board.seatAreas, board);
      break;
    case ServerLink.WIND_SEAT:
      gameHandler.assignServerSeat(packet, board);
      // When the packet names the player's own seat, the seat areas are remapped into client order
      // and the score sheet learns which seat is the player's.
      if ((packet.seat & 0xf) == mySeat())
      {
        MahjongTableHelper.mapSeats(board.seatAreas);
        scoreSheet.mySeat = mySeat();
      }
      break;
    case ServerLink.DEALER:
      gameHandler.setServerSeats(packet, board.seatAreas);
      // A new dealer means a fresh wall: every wall tile shows again, nothing is selected, and
      // lastTile restarts at 134.
      for (BaseTile wall : board.wallTiles)
        wall.visible = true;
      board.selectedTile = 0;
      board.lastTile = 134;
      break;
    case ServerLink.DEAL:
      gameHandler.dealTiles(packet, board);
      // Dealing takes 16 tiles off the front of the wall, one call per tile.
      for (int i = 0; i < 16; i++)
        MahjongTableHelper.takeFrontTile(board);
      break;
    case ServerLink.DRAW:
      // valueA is the tile code, and valueB equal to 1 means the tile comes off the back of the
      // wall.
      takeTile(clientSeat(packet), (short) packet.valueA, packet.valueB == 1);
      break;
    case ServerLink.MULTIPLE:
      gameHandler.handleMultiple(packet, board);
      break;
    case ServerLink.OPTIONS:
      GameHandler.handleOptions(packet, board);
      // The timer refresh is posted to the UI thread, since onPacket runs on the receiving thread;
      // stop at hand end is posted the same way.
      post(() -> TimerManager.getInstance(activity).refresh());
      break;
    case ServerLink.READY:
      GameHandler.markReady(packet, board);
      break;
    case ServerLink.USER_STATE:
      GameHandler.setUserState(packet, board);
      break;
    case ServerLink.PLAYER_LEFT:
      GameHandler.removePlayer(packet, board, this);
      break;
    case ServerLink.DISCARD:
      // The previous discard, if unclaimed, first moves onto its owner's pile. The new tile then
      // becomes the shown last discard, with its seat kept in client order.
      pileLastDiscard();
      board.lastDiscard.setCode((short) packet.valueA);
      helper.discardCard((byte) (packet.seat & 0xf), (short) packet.valueA, board, dimens);
      board.lastDiscardSeat = clientSeat(packet);
      break;
    case ServerLink.OPERATION:
      // data[0] is read without a length check; packets from readPacket always carry at least 256
      // data bytes.
      helper.dispatchOperation(clientSeat(packet), packet.valueA, packet.valueB, board, packet.data[0]);
      break;
    case ServerLink.FACE_DOWN:
      MahjongTableHelper.showFaceDownTiles(board, clientSeat(packet));
      break;
    case ServerLink.REVEAL:
      helper.showLeftTiles(clientSeat(packet), packet.valueA, packet.valueB, board);
      break;
    case ServerLink.SCORE:
      // The seat is converted to its client index so the score lines up with seatAreas. The final
      // score is the starting wealth plus the hand total, so 1000 and -200 give 800.
      byte index = clientSeat(packet);
      SeatScore seat = scoreSheet.seats[index];
      GameHandler.applyScore(packet, seat);
      PlayerInfo player = board.seatAreas[index];
      seat.name = player.nickname;
      seat.startScore = player.wealth;
      seat.finalScore = player.wealth + seat.total;
      break;
    case ServerLink.HAND_END:
      // At hand end any last discard is piled, discarding and the countdown stop, and the score
      // sheet shows with the continue button enabled.
      pileLastDiscard();
      board.showTimePanel.isVisible = false;
      board.canDiscard = false;
      scoreSheet.visible = true;
      board.continueButton.setState((byte) 0);
      board.continueButton.setEnabled(true);
      post(() -> TimerManager.getInstance(activity).stop());
      activity.handler.obtainMessage(800, 3, 0).sendToTarget();
      break;
    default:
      Logger.log("unknown table message " + packet.type);
    }
    // One redraw is posted after every packet, since this runs off the UI thread.
    postInvalidate();
  }

  /**
   * A draw: the wall loses a tile from the front or the back, the seat's hand gains one. The
   * player's hand is kept sorted, but for the tile drawn on the player's turn.
   */
  private void takeTile(byte seat, short code, boolean fromBack)
  {
    // The wall loses its back tile for a draw from the back and its front tile otherwise.
    if (fromBack)
      MahjongTableHelper.takeBackTile(board);
    else
      MahjongTableHelper.takeFrontTile(board);
    PlayerInfo player = board.seatAreas[seat];
    // Only the player's own drawn tile gets a code and image; for other seats the count just grows
    // by one hidden tile.
    if (seat == 0)
    {
      Tile tile = player.handTiles.get(player.handCount);
      tile.setCode(code);
      tile.imageId = helper.getSideTileId(board, (byte) 0, code);
      tile.visible = true;
    }
    player.handCount++;
    // The hand is sorted except when the count says a discard is due. With no kou tiles, 13 tiles
    // give (13 - 2) % 3 = 2, so the hand is sorted; 14 tiles after a draw give 0, so the new tile
    // stays at the end.
    if (seat == 0 && (player.handCount - 2 + player.kouTileCount) % 3 != 0)
      MahjongTableHelper.sortHand(player);
  }

  /** The last discard, when nobody claimed it, goes onto its seat's discards. */
  private void pileLastDiscard()
  {
    // There is nothing to pile when no discard is shown or its seat is unset (below 0).
    if (!board.lastDiscard.visible || board.lastDiscardSeat < 0)
      return;
    PlayerInfo player = board.seatAreas[board.lastDiscardSeat];
    // discardCount advances as the slot is taken, so the next piled discard uses the following
    // tile.
    Tile tile = player.discardTiles.get(player.discardCount++);
    tile.setCode(board.lastDiscard.getCode());
    tile.imageId = board.lastDiscard.imageId;
    tile.visible = true;
    board.lastDiscard.visible = false;
  }

  /** The countdown's second. */
  private void tick()
  {
    // The countdown runs only while its panel is shown and stops at zero.
    if (board.showTimePanel.isVisible && board.showTimePanel.seconds > 0)
      board.showTimePanel.seconds--;
    invalidate();
  }

  @Override
  public void onOperation(byte op, byte seat)
  {
    Logger.log("operation " + op + " seat " + seat + " multiple " + board.currentMultiple);
    postInvalidate();
  }

  @Override
  public void onDealFinished()
  {
    PlayerInfo self = board.seatAreas[0];
    for (byte i = 0; i < self.handCount; i++)
      self.handTiles.get(i).visible = true;
    MahjongTableHelper.sortHand(self);
    for (BaseTile ready : board.readyTiles)
      ready.visible = false;
    board.startButton.setEnabled(false);
    board.isStartShown = false;
    postInvalidate();
  }

  @Override
  public void onDealerChanged(int packedBytes)
  {
    Logger.log("dice " + Integer.toHexString(packedBytes));
    // The packed dice value is only logged; the board just records that the dice are ready.
    board.diceReady = true;
    postInvalidate();
  }

  /** A message of the server's for the table, shown over it. */
  @Override
  public void onMessage(int arg1, int arg2, Object obj)
  {
    // obj must be a String; null clears the message, since onDraw draws it only when it is
    // non-null.
    board.pendingMessage = (String) obj;
    invalidate();
  }

  @Override
  public void onPlayerLeft()
  {
    postInvalidate();
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    // Before init finishes there is no board, so nothing is drawn.
    if (!ready)
      return;
    canvas.save();
    // All layout values are in design pixels. Scaling the canvas maps them onto the screen, and
    // onTouchEvent divides by the same factors to go back.
    canvas.scale(ScreenScale.scaleX, ScreenScale.scaleY);
    // A runtime error in any part ends this frame early and is logged, and restore still runs so
    // the canvas save count stays balanced.
    try
    {
      // Drawing order is back to front: background, room info, chat, wall, seats, markers,
      // buttons, timer, message, controls and panels, with the score sheet last so it covers
      // everything.
      board.backgroundTile.draw(canvas);
      board.roomInfoArea.draw(canvas);
      board.chatFrame.draw(canvas);
      for (BaseTile wall : board.wallTiles)
        if (wall.visible)
          wall.draw(canvas);
      for (byte i = 0; i < 4; i++)
      {
        CanvasDrawer.drawPlayer(canvas, board.seatAreas[i], i, false);
        if (board.readyTiles[i].visible)
          board.readyTiles[i].draw(canvas);
      }
      if (board.windIcon.visible)
        board.windIcon.draw(canvas);
      if (board.lastDiscard.visible)
        board.lastDiscard.draw(canvas);
      CanvasDrawer.drawOptButtons(canvas, board.buttonList);
      CanvasDrawer.drawChi(canvas, board);
      CanvasDrawer.drawGang(canvas, board);
      board.showTimePanel.draw(canvas);
      if (board.pendingMessage != null)
      {
        paint.setColor(Color.WHITE);
        paint.setTextSize(28);
        canvas.drawText(board.pendingMessage, dimens.deskRoominfoLeft, dimens.deskRoominfoTop + 40, paint);
      }
      drawControl(canvas, "道具", dimens.imgOpenMatchBtnLeft, dimens.imgOpenMatchBtnTop, dimens.imgOpenMatchBtnWidth, dimens.imgOpenMatchBtnHeight);
      drawControl(canvas, HudPanel.getInstance(activity, this).getState() == 1 ? "取消托管" : "托管",
          dimens.imgShowSortBtnLeft, dimens.imgShowSortBtnTop, dimens.imgShowSortBtnWidth, dimens.imgShowSortBtnHeight);
      HudPanel.getInstance(activity, this).draw(canvas, dimens.player0InfoLeft, dimens.player0InfoTop - 30);
      ItemManager.getInstance(activity, this).draw(canvas, dimens.player0InfoLeft, dimens.player0InfoTop - 60);
      if (scoreSheet.visible)
        scoreSheet.drawScores(canvas, board.scoreOffset, board.lastChiSeat, ScreenScale.gangTiles, ScreenScale.gangTypes,
            board.wealthMultiple, (byte) board.currentMultiple);
    }
    catch (RuntimeException e)
    {
      Logger.log("draw: " + e);
    }
    canvas.restore();
  }

  /** A control of the table drawn as a plain box with its word. */
  private void drawControl(Canvas canvas, String word, float left, float top, float width, float height)
  {
    paint.setColor(Color.rgb(40, 60, 120));
    canvas.drawRect(left, top, left + width, top + height, paint);
    paint.setColor(Color.WHITE);
    // Text is half the box height, with its baseline two thirds down. A 60-high box gets 30-pixel
    // text with its baseline 40 below the top.
    paint.setTextSize(height / 2);
    canvas.drawText(word, left + 8, top + height * 2 / 3, paint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Only the finger lifting acts. Every other event is still consumed (true), so the view goes
    // on receiving the gesture up to its UP.
    if (event.getAction() != MotionEvent.ACTION_UP)
      return true;
    // Screen pixels are divided back into design pixels, the space every hit rectangle uses; x 900
    // at scaleX 1.5 becomes 600.
    float x = event.getX() / ScreenScale.scaleX;
    float y = event.getY() / ScreenScale.scaleY;
    // Checks run in priority order and the first hit wins: option buttons, the items box, the
    // auto-play box, the chat frame, an open kong panel, then the hand.
    for (ButtonSprite button : board.buttonList)
    {
      if (button.isHit(x, y))
      {
        onButton(button.getId());
        invalidate();
        return true;
      }
    }
    if (MahjongTableHelper.isInRect(dimens.imgOpenMatchBtnLeft, dimens.imgOpenMatchBtnTop, dimens.imgOpenMatchBtnWidth, dimens.imgOpenMatchBtnHeight, x, y))
    {
      // Asks the server for item information and opens the item panel on the activity's handler.
      activity.send(MessageCodec.build(ServerLink.ITEM_INFO, 0, 0, null));
      ItemManager.getInstance(activity, this).open(activity.handler);
      return true;
    }
    if (MahjongTableHelper.isInRect(dimens.imgShowSortBtnLeft, dimens.imgShowSortBtnTop, dimens.imgShowSortBtnWidth, dimens.imgShowSortBtnHeight, x, y))
    {
      PlayerSession self = GameManager.getInstance().getSelf();
      // When the HUD is not in state 1, the box turns auto-play on locally and posts 800/1;
      // otherwise it posts 800/2.
      if (HudPanel.getInstance(activity, this).getState() != 1)
      {
        self.autoPlay = true;
        activity.handler.obtainMessage(800, 1, 0).sendToTarget();
      }
      else
        activity.handler.obtainMessage(800, 2, 0).sendToTarget();
      return true;
    }
    if (MahjongTableHelper.isInRect(board.chatFrame.x, board.chatFrame.y, board.chatFrame.getWidth(), board.chatFrame.getHeight(), x, y))
    {
      ChatManager chat = ChatManager.getInstance(activity);
      chat.open(activity.handler);
      activity.popup = chat;
      return true;
    }
    if (board.showGangPanel.selected)
    {
      for (BubbleSprite item : board.showGangPanel.items)
        if (item.visible && MahjongTableHelper.isInRect(item.x, item.y, item.getWidth(), item.getHeight(), x, y))
        {
          // The panel is closed before the choice is sent, so a second tap can't choose twice.
          board.showGangPanel.selected = false;
          choose(item.meldType, item.getValue());
          return true;
        }
    }
    if (board.canDiscard)
    {
      PlayerInfo self = board.seatAreas[0];
      for (byte i = 0; i < self.handCount; i++)
        if (MahjongTableHelper.isTileHit(self.handTiles.get(i), x, y))
        {
          // canDiscard is cleared first, so a second tap before the server answers sends nothing.
          // The tile code goes unsigned in valueA.
          board.canDiscard = false;
          endTurn();
          activity.send(MessageCodec.build(ServerLink.DISCARD, self.handTiles.get(i).getUnsignedCode(), 0, null));
          return true;
        }
    }
    return true;
  }

  /** The buttons by their ids: 1 pass, 2 peng, 3 gang, 4 hu, 5 guo, 6 start, 7 continue, 8 kou, 9 cancel kou, 23 back. */
  void onButton(short id)
  {
    // Claims carry the last discard's code: peng sends 8, hu 128 and a direct gang 16. Gang opens
    // the kong panel instead when countKongOptions finds choices. Pass sends 4, guo 1, kou 2 and
    // cancel kou 0, all with tile 0.
    switch (id)
    {
    case 6:
      board.startButton.setEnabled(false);
      activity.send(MessageCodec.build(ServerLink.START, 0, 0, null));
      break;
    case 7:
      scoreSheet.visible = false;
      board.continueButton.setEnabled(false);
      // The board is cleared before the server is told, so the next deal lands on an empty table.
      board.resetForNewRound(dimens);
      activity.send(MessageCodec.build(ServerLink.CONTINUE, 0, 0, null));
      break;
    case 23:
      activity.send(MessageCodec.build(ServerLink.LEAVE, 0, 0, null));
      break;
    case 2:
      choose(8, board.lastDiscard.getUnsignedCode());
      break;
    case 3:
      if (helper.countKongOptions(board) > 0)
        board.showGangPanel.selected = true;
      else
        choose(16, board.lastDiscard.getUnsignedCode());
      break;
    case 4:
      choose(128, board.lastDiscard.getUnsignedCode());
      break;
    case 5:
      choose(1, 0);
      break;
    case 1:
      choose(4, 0);
      break;
    case 8:
      choose(2, 0);
      break;
    case 9:
      choose(0, 0);
      break;
    default:
      Logger.log("button " + id);
    }
  }

  /** Sends the choice of an option bit with its tile and takes the offer off the table. */
  private void choose(int option, int tile)
  {
    // endTurn runs first, so the offer's buttons and countdown are gone before the choice is sent.
    endTurn();
    activity.send(MessageCodec.build(ServerLink.CHOICE, option, tile, null));
  }

  private void endTurn()
  {
    // The first five entries of buttonList are set to state 2, so the list must hold at least five
    // buttons.
    for (byte i = 0; i < 5; i++)
      board.buttonList.get(i).setState((byte) 2);
    board.showTimePanel.isVisible = false;
    TimerManager.getInstance(activity).stop();
  }
}
