/*
 * Connects to the game server, logs in, and turns incoming packets into UI messages or table
 * updates. start runs a receiver thread that connects, queues the login request and passes each
 * packet read to dispatch until the stream ends or fails. send and close hand their work to one
 * writer thread, so bytes leave in call order and the close runs after every earlier send.
 * dispatch handles the lobby and account numbers itself and posts a `what` code to the activity's
 * handler. Every other number waits for the table view and goes to its onPacket.
 */
package com.evtatix;

import android.os.Message;

import com.common.Logger;
import com.common.MahjongUtils;
import com.solsalio.engine.MessageCodec;
import com.telvilio.Packet;
import com.telvilio.RoomEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import game.ChatManager;
import game.GameManager;

/**
 * The connection to the game server: the socket, a writer thread (send is called on the UI
 * thread) and the receiving thread, which dispatches every packet by its number. All messages
 * travel on command 838 and Packet.type is their number, in both directions.
 */
public final class ServerLink
{
  public static final short COMMAND = 838;

  // The message numbers. 1, 3, 4, 16, 17 and 20 are the ones GameHandler handles; 10 is the join.
  public static final byte DEAL = 1;          // four tiles to every seat, seat 0's codes
  public static final byte DRAW = 2;          // a seat draws: valueA tile (own only), valueB 1 from the back
  public static final byte WIND_SEAT = 3;     // a user's server seat
  public static final byte DEALER = 4;        // the dealer and the dice
  public static final byte OPTIONS = 5;       // the choices offered to a seat, and the countdown
  public static final byte DISCARD = 6;       // a discard: request (valueA tile) and its broadcast
  public static final byte OPERATION = 7;     // a seat's peng, kong or hu; data[0] tiles from face-down groups
  public static final byte REVEAL = 8;        // up to four tiles of another seat's hand at the end
  public static final byte READY = 9;         // a player is ready
  public static final byte JOIN = 10;         // join a room: request, and the answer (valueA 1 accepted, valueB the room)
  public static final byte USER_STATE = 11;   // a player's state (valueA 2 playing, else auto-play)
  public static final byte PLAYER_LEFT = 12;  // a player left the table
  public static final byte FACE_DOWN = 13;    // a seat lays its last four tiles face down
  public static final byte HAND_END = 14;     // the hand is over, the scores are in
  public static final byte CHOICE = 15;       // the player's choice: valueA the option bit, valueB the tile
  public static final byte MULTIPLE = 16;     // the multiple or doubling state
  public static final byte SCORE = 17;        // one seat's score record
  public static final byte START = 18;        // the player asks to play
  public static final byte CONTINUE = 19;     // the player asks for the next hand
  public static final byte USER_RECORD = 20;  // a user's record at the table
  public static final byte LOGIN = 21;        // account; answer valueA 1, userId, nickname, gold
  public static final byte ROOMS = 22;        // the room list: request, and the answer
  public static final byte CHAT = 23;         // chat to the table, and chat relayed from it
  public static final byte LEAVE = 24;        // leave the table: request, and the answer
  public static final byte LOGOUT = 25;
  public static final byte NOTICE = 26;       // valueA the notice kind
  public static final byte TIP = 27;
  public static final byte BUSY = 28;
  public static final byte ERROR = 29;
  public static final byte GOLD = 30;         // valueA 1 relief, valueB 2 gold; data the new gold
  public static final byte GOLD_FAILED = 31;
  public static final byte NICKNAME = 32;
  public static final byte PURCHASE = 33;     // a purchase has arrived; data the gold bought
  public static final byte TABLE_CLOSED = 34;
  public static final byte ITEM = 35;         // use or buy an item; answer valueA the item count
  public static final byte ITEM_INFO = 36;    // the item figures "primary secondary total"
  public static final byte AUTO_PLAY = 37;    // request (valueB 1) or release auto-play; answer valueA the state
  public static final byte PROGRESS = 38;     // a long task's progress, valueA percent
  public static final byte ROOM_UPDATE = 39;  // a room's player count changed
  public static final byte SCORE_TEXT = 40;   // the player's score of the hand
  public static final byte MESSAGE = 41;      // a message for the screen's listener

  private final PhoneMajiongActivity activity;
  /**
   * A single thread, so queued writes never interleave and always leave in the order send was
   * called.
   */
  private final ExecutorService writer = Executors.newSingleThreadExecutor();
  private Socket socket;
  private OutputStream out;
  /**
   * Read on the receiver thread and set from the caller of close. Once it is set, the end of the
   * connection posts no error message.
   */
  public volatile boolean closed;

  ServerLink(PhoneMajiongActivity activity)
  {
    this.activity = activity;
  }

  public boolean isConnected()
  {
    return socket != null && socket.isConnected();
  }

  /** Connects, logs in with account and receives until the connection ends, on its own thread. */
  void start(final String host, final int port, final String account)
  {
    new Thread("receiver")
    {
      @Override
      public void run()
      {
        String error = "与服务器断开连接,请重新登陆!";
        try
        {
          Socket s = new Socket();
          // Waits at most 5000 ms for the connection.
          s.connect(new InetSocketAddress(host, port), 5000);
          out = s.getOutputStream();
          // socket is assigned only after the stream is obtained, so a null socket in the catch
          // below means the connect itself failed.
          socket = s;
          // Queued before reading starts. The LOGIN answer then triggers the room-list request in
          // dispatch.
          send(MessageCodec.buildText(LOGIN, 0, account, 32));
          InputStream in = s.getInputStream();
          // readPacket returns null at the end of the stream, which ends the loop and falls
          // through to the disconnect message.
          for (Packet p; (p = MahjongUtils.readPacket(in)) != null; )
            dispatch(p);
        }
        catch (IOException e)
        {
          Logger.log("connection: " + e);
          // Picks the "cannot connect" text instead of the default "disconnected" one.
          if (socket == null)
            error = "无法连接服务器,请检查网络设置";
        }
        catch (InterruptedException e)
        {
          Logger.log("receiver interrupted");
        }
        // Skipped after close(), so a deliberate close posts nothing. Otherwise the loss is
        // reported exactly once with what=140.
        if (!closed)
        {
          closed = true;
          post(140, 0, 0, error);
        }
      }
    }.start();
  }

  /** Queues bytes for the writer thread. */
  public void send(final byte[] bytes)
  {
    // Once close has shut the writer down, sends are dropped silently rather than handed to a
    // stopped executor.
    if (writer.isShutdown())
      return;
    writer.execute(() -> {
      try
      {
        out.write(bytes);
        out.flush();
      }
      catch (IOException | NullPointerException e)
      {
        // A failed write is only logged. The bytes are not retried, and the receiver thread finds
        // out on its own when the connection drops.
        Logger.log("send failed: " + e);
      }
    });
  }

  /** Closes the socket after what is already queued has been written. */
  public void close()
  {
    // Set before the socket closes, so the receiver's read failure that follows does not post an
    // error.
    closed = true;
    if (writer.isShutdown())
      return;
    // Queued behind any pending sends, so those are written first.
    writer.execute(() -> {
      try
      {
        if (socket != null)
          socket.close();
      }
      catch (IOException e)
      {
        Logger.log("close: " + e);
      }
    });
    // Lets the queued close run, then refuses further work. Later send and close calls return
    // early.
    writer.shutdown();
  }

  private void post(int what, int arg1, int arg2, Object obj)
  {
    // The activity's handler receives every result of dispatch as a Message with these four
    // fields.
    activity.handler.sendMessage(Message.obtain(activity.handler, what, arg1, arg2, obj));
  }

  private static String text(Packet p, int off, int max)
  {
    // Reads a GBK string from p.data at byte offset `off`, limited to `max` bytes.
    return MahjongUtils.readGbkField(p.data, off, max);
  }

  void dispatch(Packet p) throws InterruptedException
  {
    Logger.log(p.type + "号指令");
    switch (p.type)
    {
    // A failed login reports the server's 64-byte reason with what=140, the same code used for a
    // lost connection.
    case LOGIN:
      if (p.valueA != 1)
      {
        post(140, 0, 0, "登录失败: " + text(p, 0, 64));
        return;
      }
      UserInfo user = new UserInfo();
      // The LOGIN answer's layout is userId bytes 0–15, nickname bytes 16–47, and gold as a
      // little-endian long at byte 48.
      user.userId = text(p, 0, 16);
      user.nickname = text(p, 16, 32);
      user.gold = MahjongUtils.readLongLE(p.data, (short) 48);
      activity.userInfo = user;
      GameManager.getInstance().getSelf().id = p.valueB;
      // The room list is requested right after a successful login. Its answer arrives as ROOMS
      // below.
      send(MessageCodec.build(ROOMS, 0, 0, null));
      return;
    case ROOMS:
      RoomInfo info = new RoomInfo();
      // valueA is the row count. Each row is 48 bytes: roomId int at 0, players int at 4, baseGold
      // long at 8, and a 32-byte name at 16. For row 2 these sit at bytes 96, 100, 104 and 112.
      info.roomCount = (short) p.valueA;
      for (int i = 0; i < p.valueA; i++)
      {
        RoomEntry room = new RoomEntry();
        room.roomId = MahjongUtils.readIntLE(p.data, i * 48);
        room.players = MahjongUtils.readIntLE(p.data, i * 48 + 4);
        room.baseGold = MahjongUtils.readLongLE(p.data, (short) (i * 48 + 8));
        room.name = text(p, i * 48 + 16, 32);
        info.rooms.add(room);
      }
      activity.roomInfo = info;
      // what=130 tells the UI the new list is on activity.roomInfo.
      post(130, 0, 0, null);
      return;
    case ROOM_UPDATE:
      // Updates every row whose roomId equals valueA. Without a list nothing changes, but
      // what=1004 is still posted.
      if (activity.roomInfo != null)
        for (RoomEntry room : activity.roomInfo.rooms)
          if (room.roomId == p.valueA)
            room.players = p.valueB;
      post(1004, 0, 0, null);
      return;
    case JOIN:
      // Stops the join wait on the UI thread, because WaitTimer's handler runs on the main looper.
      // The wait therefore ends on acceptance and on refusal alike.
      activity.runOnUiThread(activity.waitTimer::stop);
      if (p.valueA == 1)
      {
        // The accepted room becomes the chat target, and what=1 has the UI build the table that
        // waitForTable waits for.
        activity.chatTarget = p.valueB;
        activity.state = 60;
        post(1, 0, 0, null);
      }
      else
        post(100, 0, 0, text(p, 0, 64));
      return;
    case LEAVE:
      activity.state = 0;
      post(2, 0, 0, null);
      return;
    case CHAT:
      // Passes null to getInstance, so ChatManager must already exist by the time chat arrives.
      ChatManager.getInstance(null).post(text(p, 0, 128));
      post(800, 9, 0, null);
      return;
    case NOTICE:
      post(122, 0, p.valueA, text(p, 0, 128));
      return;
    case TIP:
      post(100, 0, 0, text(p, 0, 128));
      return;
    case BUSY:
      post(123, 0, 0, text(p, 0, 128));
      return;
    case ERROR:
      post(140, 0, 0, text(p, 0, 128));
      return;
    case GOLD:
      // Requires a prior successful login, since userInfo is set only in the LOGIN case.
      activity.userInfo.gold = MahjongUtils.readLongLE(p.data, (short) 0);
      post(150, p.valueA, p.valueB, null);
      return;
    case GOLD_FAILED:
      post(1000, 0, 0, null);
      return;
    case NICKNAME:
      post(200, 1, 0, text(p, 0, 32));
      return;
    case PURCHASE:
      activity.purchasedGold = MahjongUtils.readLongLE(p.data, (short) 0);
      post(220, 0, 0, null);
      return;
    case TABLE_CLOSED:
      post(180, 0, 0, null);
      return;
    case ITEM:
      post(204, 4, 0, Short.valueOf((short) p.valueA));
      return;
    case ITEM_INFO:
      post(600, 0, 0, text(p, 0, 64));
      return;
    case AUTO_PLAY:
      post(800, 4, 0, Byte.valueOf((byte) p.valueA));
      return;
    case SCORE_TEXT:
      GameManager.getInstance().getSelf().score = MahjongUtils.readLongLE(p.data, (short) 0);
      post(800, 6, 0, null);
      return;
    case PROGRESS:
      activity.progress = p.valueA;
      post(8, 0, 0, null);
      return;
    case MESSAGE:
      post(1002, p.valueA, p.valueB, text(p, 0, 128));
      return;
    default:
      // Every number not handled above, including the deal, draw, discard and score messages, goes
      // to the table view. This blocks the receiver thread until the view is ready.
      waitForTable().onPacket(p);
    }
  }

  /** The table view, which the UI thread builds on what=1 while table packets may already come. */
  private GameView waitForTable() throws InterruptedException
  {
    // Polls at most 500 times, 10 ms apart, about 5 seconds in total. After that it returns
    // whatever gameView holds, which may be null.
    for (int i = 0; i < 500 && (activity.gameView == null || !activity.gameView.isReady()); i++)
      Thread.sleep(10);
    return activity.gameView;
  }
}
