/*
 * Shared static helpers for the client's wire format and screens. encode and readPacket turn a
 * Packet into a 26-byte little-endian header followed by its data, and back again; both are built
 * on the little-endian integer helpers. The GBK helpers read and write NUL-terminated text fields
 * inside packet data. The seat helpers map one-hot server seats to client positions, and the tile
 * helpers turn a packed code into a name. The rest decode bitmaps, show toasts and post an HTTP
 * form whose response body readStreamToString turns into text.
 */
package com.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.evtatix.RoundState;
import com.solsalio.player.PlayerInfo;
import com.telvilio.Packet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Static helpers: the packet format, little-endian and GBK fields, seats, tile names, images,
 * toasts and the HTTP form post.
 *
 * A packet on the wire is, all little-endian: int length of the whole packet, short command,
 * int sender, int roomId, byte type, short sequence, byte seat, int valueA, int valueB, then the
 * data bytes.
 */
public final class MahjongUtils
{
  public static final int HEADER_SIZE = 26;
  /** Handlers read fixed offsets up to 221, so data is never shorter than this when read. */
  public static final int MIN_DATA_SIZE = 256;
  public static final Charset GBK = Charset.forName("GBK");

  private static final String[] SUITS = { "万", "条", "筒" };
  private static final String[] HONOURS = { "东", "南", "西", "北", "中", "发", "白" };
  private static final String[] RANKS = { "一", "二", "三", "四", "五", "六", "七", "八", "九" };

  public static byte[] encode(Packet packet)
  {
    // The length field counts the header too. A packet with 10 data bytes is written as 36 bytes
    // with 36 at offset 0, and null data gives a bare 26-byte header.
    int length = HEADER_SIZE + (packet.data == null ? 0 : packet.data.length);
    byte[] out = new byte[length];
    writeIntLE(out, 0, length);
    writeShortLE(out, 4, packet.command);
    writeIntLE(out, 6, packet.sender);
    writeIntLE(out, 10, packet.roomId);
    out[14] = packet.type;
    writeShortLE(out, 15, packet.sequence);
    out[17] = packet.seat;
    writeIntLE(out, 18, packet.valueA);
    writeIntLE(out, 22, packet.valueB);
    if (packet.data != null)
      System.arraycopy(packet.data, 0, out, HEADER_SIZE, packet.data.length);
    return out;
  }

  /** Reads one packet, or returns null at the end of the stream. */
  public static Packet readPacket(InputStream in) throws IOException
  {
    DataInputStream din = new DataInputStream(in);
    byte[] head = new byte[HEADER_SIZE];
    // A single read first tells a clean end of stream (-1, returned as null) from a stream that
    // stops inside a header, which readFully reports with EOFException.
    int first = din.read();
    if (first < 0)
      return null;
    head[0] = (byte) first;
    din.readFully(head, 1, HEADER_SIZE - 1);
    int length = readIntLE(head, 0);
    // A length below the header size can't describe a packet and would make the data length
    // negative.
    if (length < HEADER_SIZE)
      throw new IOException("bad packet length " + length);
    Packet packet = new Packet();
    packet.command = (short) readShortLE(head, 4);
    packet.sender = readIntLE(head, 6);
    packet.roomId = readIntLE(head, 10);
    packet.type = head[14];
    packet.sequence = (short) readShortLE(head, 15);
    packet.seat = head[17];
    packet.valueA = readIntLE(head, 18);
    packet.valueB = readIntLE(head, 22);
    // The array is at least MIN_DATA_SIZE bytes even when fewer arrive. A packet carrying 4 data
    // bytes gets a 256-byte array whose bytes past the fourth stay zero. Only length - HEADER_SIZE
    // bytes are read, which leaves the stream at the start of the next packet.
    packet.data = new byte[Math.max(length - HEADER_SIZE, MIN_DATA_SIZE)];
    din.readFully(packet.data, 0, length - HEADER_SIZE);
    return packet;
  }

  public static void writeIntLE(byte[] b, int off, int v)
  {
    // Stores the low byte first: 0x01020304 at off becomes 04 03 02 01.
    for (int i = 0; i < 4; i++)
      b[off + i] = (byte) (v >> (8 * i));
  }

  public static void writeLongLE(byte[] b, int off, long v)
  {
    for (int i = 0; i < 8; i++)
      b[off + i] = (byte) (v >> (8 * i));
  }

  private static void writeShortLE(byte[] b, int off, short v)
  {
    b[off] = (byte) v;
    b[off + 1] = (byte) (v >> 8);
  }

  private static int readShortLE(byte[] b, int off)
  {
    // Masking each byte before shifting stops sign extension, so the result is 0..65535. Callers
    // cast it to short to get the signed value back.
    return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
  }

  public static int readIntLE(byte[] b, int off)
  {
    return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
  }

  public static long readLongLE(byte[] b, short off)
  {
    // The low word is masked to 32 bits so that its sign can't spill into the high word.
    return (readIntLE(b, off) & 0xffffffffL) | ((long) readIntLE(b, off + 4)) << 32;
  }

  /** Length of the NUL-terminated text in a field of max bytes. */
  public static int cStringLength(byte[] b, int off, int max)
  {
    // When no NUL appears within max bytes, the whole field counts as text.
    for (int i = 0; i < max; i++)
      if (b[off + i] == 0)
        return i;
    return max;
  }

  public static String readGbkString(byte[] b, int off, int len)
  {
    return new String(b, off, len, GBK);
  }

  /** Writes text as GBK into a field of max bytes, cut to leave room for the NUL. */
  public static void writeGbkString(byte[] b, int off, int max, String text)
  {
    byte[] s = text.getBytes(GBK);
    // At most max - 1 bytes are copied and nothing after them is written. The NUL therefore has to
    // come from a field that is already zero, such as gbkField's new array. The cut is made by
    // byte count, not by character.
    System.arraycopy(s, 0, b, off, Math.min(s.length, max - 1));
  }

  /** A packet's data of one GBK text field of the given size. */
  public static byte[] gbkField(String text, int size)
  {
    // A new array is all zeros, so the byte after the copied text is the terminating NUL.
    byte[] data = new byte[size];
    writeGbkString(data, 0, size, text);
    return data;
  }

  /** The NUL-terminated GBK text in a field of max bytes. */
  public static String readGbkField(byte[] b, int off, int max)
  {
    return readGbkString(b, off, cStringLength(b, off, max));
  }

  /** 0..3 for the one-hot server seats 1, 2, 4 and 8. */
  public static byte bitIndex(byte oneHot)
  {
    // Only the low four bits count. For seat 4 (binary 0100) the trailing-zero count is 2; a value
    // with none of those bits set gives 32.
    return (byte) Integer.numberOfTrailingZeros(oneHot & 0xf);
  }

  /** The client index (0 self, 1 next, 2 opposite, 3 previous) of a server seat. */
  public static byte relativeSeat(byte serverSeat, byte mySeat)
  {
    // Adding 4 keeps the difference non-negative before the modulo. Example: own seat 1 (index 0)
    // and server seat 8 (index 3) give (0 - 3 + 4) % 4 = 1.
    return (byte) ((bitIndex(mySeat) - bitIndex(serverSeat) + 4) % 4);
  }

  public static String formatMajorName(byte rank, byte suit)
  {
    // Suits 0..2 hold ranked tiles 1..9 and suit 3 holds the seven honours by rank; any other pair
    // gives ?.
    if (suit >= 0 && suit < 3 && rank >= 1 && rank <= 9)
      return RANKS[rank - 1] + SUITS[suit];
    if (suit == 3 && rank >= 1 && rank <= 7)
      return HONOURS[rank - 1];
    return "?";
  }

  public static String getMajString(short code)
  {
    // The low nibble is the rank and the next nibble the suit. Code 0x35 gives rank 5 in suit 3,
    // the fifth honour 中; code 0x23 gives 三筒.
    return formatMajorName((byte) (code & 0xf), (byte) (code >> 4 & 0xf));
  }

  /** Copies of a tile among the player's face-down groups. */
  public static byte countTiles(PlayerInfo player, short code)
  {
    byte n = 0;
    for (int i = 0; i < player.meldCount; i++)
    {
      RoundState meld = player.melds.get(i);
      // Only groups with flag set and phase 4 are counted, and only the first meldCount entries of
      // melds are examined.
      if (meld.flag && meld.phase == 4)
        for (short d : meld.codes)
          if (d == code)
            n++;
    }
    return n;
  }

  /** A drawable's id by its name, or 0 when there is none. */
  public static int getDrawableId(Context context, String name)
  {
    if (context == null)
      return 0;
    // getIdentifier returns 0 for an unknown name, the same as the null-context case, and
    // ImageCache.get treats 0 as no image.
    return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
  }

  public static Bitmap loadBitmap(Resources res, int resId)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // With inScaled false the image keeps its pixel size instead of being rescaled for the screen
    // density.
    options.inScaled = false;
    return BitmapFactory.decodeResource(res, resId, options);
  }

  public static Bitmap loadScaledBitmap(Resources res, int resId, int width, int height)
  {
    // Math.max(1, …) stops a zero or negative size from reaching createScaledBitmap, which rejects
    // sizes below 1.
    return Bitmap.createScaledBitmap(loadBitmap(res, resId), Math.max(1, width), Math.max(1, height), true);
  }

  /** A toast of duration 0 (short) or 1 (long); centred unless atBottom. */
  public static void showToast(Context context, String text, int duration, boolean atBottom)
  {
    // Any duration other than 1 gives the short toast.
    Toast toast = Toast.makeText(context, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    if (!atBottom)
      toast.setGravity(android.view.Gravity.CENTER, 0, 0);
    toast.show();
  }

  /** Posts the form and returns the response body, or null when the post fails. */
  public static InputStream openPostStream(String url, Map params, String charset)
  {
    try
    {
      StringBuilder form = new StringBuilder();
      // Pairs follow the map's iteration order and are joined as key=value with &, each part
      // URL-encoded in charset; {a=1, b=x y} becomes a=1&b=x+y.
      for (Object key : params.keySet())
      {
        if (form.length() > 0)
          form.append('&');
        form.append(URLEncoder.encode(String.valueOf(key), charset)).append('=')
            .append(URLEncoder.encode(String.valueOf(params.get(key)), charset));
      }
      HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
      conn.setConnectTimeout(5000);
      conn.setReadTimeout(10000);
      conn.setDoOutput(true);
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
      OutputStream out = conn.getOutputStream();
      // The body has to be written and closed before getResponseCode, because that call completes
      // the request and reads the reply.
      out.write(form.toString().getBytes(charset));
      out.close();
      // Any status other than 200 returns null, the same as an IOException, so callers must check
      // for null.
      if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
        return null;
      return conn.getInputStream();
    }
    catch (IOException e)
    {
      Logger.log("post failed: " + e);
      return null;
    }
  }

  public static String readStreamToString(InputStream in)
  {
    try
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[1024];
      // Reads in 1 KB chunks until read reports the end. The bytes are decoded as UTF-8 only after
      // all have arrived, so a character split across two chunks still decodes.
      for (int n; (n = in.read(buf)) > 0; )
        out.write(buf, 0, n);
      in.close();
      return out.toString("UTF-8");
    }
    catch (IOException e)
    {
      Logger.log("read failed: " + e);
      // On an I/O error the result is the empty string, not null.
      return "";
    }
  }
}
