package stubs;

import com.common.MahjongUtils;
import com.evtatix.ServerLink;
import com.telvilio.Packet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's server: a plain stand-in, not the real one, that lets the client run.
 * It speaks the client's own packet format (MahjongUtils) on loopback, logs in any account, keeps
 * a room list, seats three other players with the player, deals, gives draws, offers peng, takes
 * the player's discards and choices, plays the others' turns simply (each pengs the player's
 * discard when it holds two, else discards what it drew),
 * ends a hand after a few of the player's turns with reveals and scores, keeps the player's items
 * and answers the auto-play request. Methods (and the
 * console of main) push a notice, tip, error, gold event, new nickname or an empty room list; a
 * purchase is reported only when a caller asks for it.
 */
public final class GameServer
{
  public static final byte SELF = 1;
  /** Turn order of the server seats: the player, then the next (8), opposite (4), previous (2). */
  static final byte[] ORDER = { 1, 8, 4, 2 };

  private final ServerSocket socket;
  private final List<Session> sessions = new CopyOnWriteArrayList<Session>();
  final List<String[]> rooms = new ArrayList<String[]>();
  volatile boolean acceptJoins = true;
  /** How many of the player's turns a hand lasts before it ends in a draw. */
  public volatile int turnsPerHand = 3;
  /** The shuffle of a session's first hand; later hands follow from it. */
  public volatile long seed;
  public final List<String> chat = new CopyOnWriteArrayList<String>();
  public final List<String> loggedOut = new CopyOnWriteArrayList<String>();

  public GameServer(int port) throws IOException
  {
    socket = new ServerSocket(port, 8, InetAddress.getLoopbackAddress());
    rooms.add(new String[] { "1", "新手房", "100" });
    rooms.add(new String[] { "2", "高手房", "1000" });
    rooms.add(new String[] { "3", "土豪房", "10000" });
    Thread accept = new Thread(() -> {
      try
      {
        while (true)
        {
          Session s = new Session(socket.accept());
          sessions.add(s);
          s.start();
        }
      }
      catch (IOException e)
      {
        // closed
      }
    }, "game-server");
    accept.setDaemon(true);
    accept.start();
  }

  public int getPort()
  {
    return socket.getLocalPort();
  }

  public void close() throws IOException
  {
    socket.close();
    for (Session s : sessions)
      s.socket.close();
  }

  public void emptyRooms()
  {
    rooms.clear();
  }

  public void refuseJoins()
  {
    acceptJoins = false;
  }

  /** Sends a message with a text to every connected client. */
  public void pushText(byte type, int valueA, String text)
  {
    for (Session s : sessions)
      s.send(type, (byte) 0, valueA, 0, text(text, 128));
  }

  /** Sends a message with a long (gold) to every connected client. */
  public void pushLong(byte type, int valueA, int valueB, long value)
  {
    byte[] data = new byte[8];
    MahjongUtils.writeLongLE(data, 0, value);
    for (Session s : sessions)
      s.send(type, (byte) 0, valueA, valueB, data);
  }

  public void push(byte type, int valueA, int valueB)
  {
    for (Session s : sessions)
      s.send(type, (byte) 0, valueA, valueB, null);
  }

  /** A message about another player at the table (state, left), by its seat 1 to 3. */
  public void pushPlayer(byte type, int player, int valueA)
  {
    for (Session s : sessions)
      s.send(type, ORDER[player], valueA, 0, text(s.userId(player), 16));
  }

  /** Drops every connection, as a server that went away. */
  public void dropClients() throws IOException
  {
    for (Session s : sessions)
      s.socket.close();
  }

  static byte[] text(String text, int size)
  {
    return MahjongUtils.gbkField(text, size);
  }

  static String text(Packet p, int off, int max)
  {
    return MahjongUtils.readGbkField(p.data, off, max);
  }

  /** One client: its login, its table and its hand. */
  final class Session extends Thread
  {
    final Socket socket;
    private OutputStream out;
    String account;
    final String[] names = { null, "东风客", "南山翁", "西江月" };
    final List<List<Short>> hands = new ArrayList<List<Short>>();
    final List<Short> wall = new ArrayList<Short>();
    short lastDiscard;
    int lastSeat;
    int selfTurns;
    int handNo;
    boolean waitingForClaim;
    int cigarettes = 3;
    int gifts = 1;

    Session(Socket socket)
    {
      this.socket = socket;
    }

    @Override
    public void run()
    {
      try
      {
        out = socket.getOutputStream();
        for (Packet p; (p = MahjongUtils.readPacket(socket.getInputStream())) != null; )
          handle(p);
      }
      catch (IOException e)
      {
        // client gone
      }
      sessions.remove(this);
    }

    synchronized void send(byte type, byte seat, int valueA, int valueB, byte[] data)
    {
      Packet p = new Packet();
      p.command = ServerLink.COMMAND;
      p.type = type;
      p.seat = seat;
      p.valueA = valueA;
      p.valueB = valueB;
      p.data = data;
      try
      {
        out.write(MahjongUtils.encode(p));
        out.flush();
      }
      catch (IOException e)
      {
        // client gone
      }
    }

    void handle(Packet p)
    {
      switch (p.type)
      {
      case ServerLink.LOGIN:
        account = text(p, 0, 32);
        byte[] user = new byte[64];
        MahjongUtils.writeGbkString(user, 0, 16, "u" + account);
        MahjongUtils.writeGbkString(user, 16, 32, account);
        MahjongUtils.writeLongLE(user, 48, 10000);
        send(ServerLink.LOGIN, (byte) 0, 1, 1001, user);
        break;
      case ServerLink.ROOMS:
        byte[] list = new byte[Math.max(1, rooms.size()) * 48];
        for (int i = 0; i < rooms.size(); i++)
        {
          MahjongUtils.writeIntLE(list, i * 48, Integer.parseInt(rooms.get(i)[0]));
          MahjongUtils.writeIntLE(list, i * 48 + 4, 3);
          MahjongUtils.writeLongLE(list, i * 48 + 8, Long.parseLong(rooms.get(i)[2]));
          MahjongUtils.writeGbkString(list, i * 48 + 16, 32, rooms.get(i)[1]);
        }
        send(ServerLink.ROOMS, (byte) 0, rooms.size(), 0, list);
        break;
      case ServerLink.JOIN:
        if (!acceptJoins)
          return;
        send(ServerLink.JOIN, (byte) 0, 1, p.roomId, null);
        seat();
        break;
      case ServerLink.START:
      case ServerLink.CONTINUE:
        deal();
        break;
      case ServerLink.DISCARD:
        discard(0, (short) p.valueA);
        break;
      case ServerLink.CHOICE:
        choose(p.valueA, (short) p.valueB);
        break;
      case ServerLink.LEAVE:
        send(ServerLink.LEAVE, (byte) 0, 0, 0, null);
        break;
      case ServerLink.CHAT:
        String line = text(p, 0, 128);
        chat.add(line);
        send(ServerLink.CHAT, SELF, p.valueA, p.valueB, text(line, 128));
        break;
      case ServerLink.ITEM_INFO:
        send(ServerLink.ITEM_INFO, (byte) 0, 0, 0, text(cigarettes + " " + gifts + " " + (cigarettes + gifts), 64));
        break;
      case ServerLink.ITEM:
        if (p.valueA == 2 && cigarettes > 0)
          cigarettes--;
        else if (p.valueA == 3)
          cigarettes += p.valueB;
        send(ServerLink.ITEM, (byte) 0, cigarettes, 0, null);
        break;
      case ServerLink.AUTO_PLAY:
        send(ServerLink.AUTO_PLAY, (byte) 0, p.valueB, 0, null);
        break;
      case ServerLink.LOGOUT:
        loggedOut.add(text(p, 0, 16));
        try
        {
          socket.close();
        }
        catch (IOException e)
        {
          // already closed
        }
        break;
      default:
        break;
      }
    }

    /** The player's record, seat and wind, then the three others and their ready marks. */
    void seat()
    {
      for (int i = 0; i < 4; i++)
      {
        byte[] record = new byte[222];
        MahjongUtils.writeGbkString(record, 0, 32, i == 0 ? account : names[i]);
        MahjongUtils.writeLongLE(record, 80, 10000 + 1000 * i);
        MahjongUtils.writeGbkString(record, 152, 16, userId(i));
        MahjongUtils.writeIntLE(record, 218, 1);
        if (i == 0)
          send(ServerLink.USER_RECORD, (byte) 15, 0, 0, record);
        send(ServerLink.WIND_SEAT, ORDER[i], 0, 0, text(userId(i), 16));
        if (i > 0)
        {
          send(ServerLink.USER_RECORD, ORDER[i], 0, 0, record);
          send(ServerLink.READY, ORDER[i], 0, 1, text(userId(i), 16));
        }
      }
    }

    String userId(int i)
    {
      return i == 0 ? "u" + account : "bot" + i;
    }

    /** Shuffles, names the player dealer, deals twelve tiles in three rounds and the thirteenth; the player then draws. */
    void deal()
    {
      wall.clear();
      hands.clear();
      for (int s = 0; s < 4; s++)
        for (int r = 1; r <= (s < 3 ? 9 : 7); r++)
          for (int k = 0; k < 4; k++)
            wall.add((short) (s << 4 | r));
      Collections.shuffle(wall, new Random(seed + handNo++));
      for (int i = 0; i < 4; i++)
        hands.add(new ArrayList<Short>());
      selfTurns = 0;
      send(ServerLink.DEALER, SELF, 0x00020001, 0x00040003, null);
      for (int round = 0; round < 3; round++)
      {
        for (int i = 0; i < 4; i++)
          for (int k = 0; k < 4; k++)
            hands.get(i).add(wall.remove(0));
        List<Short> mine = hands.get(0);
        int n = mine.size();
        send(ServerLink.DEAL, (byte) 15, mine.get(n - 4) << 16 | mine.get(n - 3), mine.get(n - 2) << 16 | mine.get(n - 1), null);
      }
      for (int i = 0; i < 4; i++)
        draw(i);
      selfTurn();
    }

    /** A seat draws from the front of the wall; only the player learns the tile. */
    short draw(int i)
    {
      short tile = wall.remove(0);
      hands.get(i).add(tile);
      send(ServerLink.DRAW, ORDER[i], i == 0 ? tile : 0, 0, null);
      return tile;
    }

    void selfTurn()
    {
      if (selfTurns++ == turnsPerHand)
      {
        endHand();
        return;
      }
      draw(0);
      options(0);
    }

    void options(int bits)
    {
      byte[] data = new byte[101];
      data[100] = 15;
      send(ServerLink.OPTIONS, SELF, bits << 16, 0, data);
    }

    /** A seat's discard, shown to the player; after the player's, the others play in turn. */
    void discard(int i, short tile)
    {
      if (!hands.get(i).remove((Short) tile))
        return;
      lastDiscard = tile;
      lastSeat = i;
      send(ServerLink.DISCARD, ORDER[i], tile, 0, null);
      if (i != 0)
        return;
      for (int j = 1; j < 4; j++)
        if (Collections.frequency(hands.get(j), tile) >= 2)
        {
          pong(j, tile);
          discard(j, hands.get(j).get(0));
          othersFrom(j + 1);
          return;
        }
      othersFrom(1);
    }

    /** Seat i takes the last discard with two of its own and lays the three down. */
    void pong(int i, short tile)
    {
      hands.get(i).remove((Short) tile);
      hands.get(i).remove((Short) tile);
      byte[] data = new byte[1];
      data[0] = 2;
      send(ServerLink.OPERATION, ORDER[i], 8 << 16 | tile, tile << 16, data);
    }

    /** The others play from seat i on, until the player may claim a discard or it is the player's turn. */
    void othersFrom(int i)
    {
      for (; i < 4; i++)
      {
        short tile = draw(i);
        discard(i, tile);
        if (Collections.frequency(hands.get(0), tile) >= 2)
        {
          waitingForClaim = true;
          options(8 | 1);
          return;
        }
      }
      selfTurn();
    }

    void choose(int option, short tile)
    {
      if (!waitingForClaim)
        return;
      waitingForClaim = false;
      if (option == 8)
      {
        pong(0, lastDiscard);
        options(0);
        return;
      }
      othersFrom(lastSeat + 1);
    }

    /** The others' hands face up, four tiles a packet, then each seat's score and the end. */
    void endHand()
    {
      for (int i = 1; i < 4; i++)
      {
        List<Short> hand = hands.get(i);
        for (int k = 0; k < hand.size(); k += 4)
        {
          int[] t = new int[4];
          for (int j = 0; j < 4 && k + j < hand.size(); j++)
            t[j] = hand.get(k + j);
          send(ServerLink.REVEAL, ORDER[i], t[3] << 16 | t[2], t[1] << 16 | t[0], null);
        }
      }
      for (int i = 0; i < 4; i++)
      {
        byte[] score = new byte[89];
        score[2] = 64;
        MahjongUtils.writeLongLE(score, 20, i == 0 ? 300 : -100);
        MahjongUtils.writeLongLE(score, 62, i == 0 ? 300 : -100);
        send(ServerLink.SCORE, ORDER[i], 100, 1, score);
      }
      byte[] mine = new byte[8];
      MahjongUtils.writeLongLE(mine, 0, 300);
      send(ServerLink.SCORE_TEXT, SELF, 0, 0, mine);
      send(ServerLink.HAND_END, SELF, 0, 0, null);
    }
  }

  /**
   * Runs the stand-in on the port given (argument or -Dgame.port, default 8838) until stdin ends. Console: "notice TEXT",
   * "tip TEXT", "busy TEXT", "error TEXT", "nickname TEXT", "gold N", "relief N", "goldfail",
   * "norooms", "close", "autoplay N", "leave N" (N the other player, 1 to 3).
   */
  public static void main(String[] args) throws IOException
  {
    GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("game.port", 8838));
    System.out.println("game server on port " + server.getPort());
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    for (String line; (line = in.readLine()) != null; )
    {
      String[] w = line.trim().split(" ", 2);
      String arg = w.length > 1 ? w[1] : "";
      switch (w[0])
      {
      case "notice": server.pushText(ServerLink.NOTICE, 1, arg); break;
      case "tip": server.pushText(ServerLink.TIP, 0, arg); break;
      case "busy": server.pushText(ServerLink.BUSY, 0, arg); break;
      case "error": server.pushText(ServerLink.ERROR, 0, arg); break;
      case "nickname": server.pushText(ServerLink.NICKNAME, 0, arg); break;
      case "gold": server.pushLong(ServerLink.GOLD, 0, 2, Long.parseLong(arg)); break;
      case "relief": server.pushLong(ServerLink.GOLD, 1, 0, Long.parseLong(arg)); break;
      case "goldfail": server.push(ServerLink.GOLD_FAILED, 0, 0); break;
      case "norooms": server.emptyRooms(); break;
      case "close": server.push(ServerLink.TABLE_CLOSED, 0, 0); break;
      case "autoplay": server.pushPlayer(ServerLink.USER_STATE, Integer.parseInt(arg), 3); break;
      case "leave": server.pushPlayer(ServerLink.PLAYER_LEFT, Integer.parseInt(arg), 0); break;
      default: System.out.println("?");
      }
    }
    server.close();
  }
}
