/*
 * Encodes client requests as Packets on the table command and returns the bytes
 * MahjongUtils.encode gives. build is the common path; the text helpers add a GBK field of fixed
 * size.
 */
package com.solsalio.engine;

import com.common.MahjongUtils;
import com.common.ScreenScale;
import com.evtatix.ServerLink;
import com.telvilio.Packet;

/**
 * Builds the client's requests on the table channel (command 838); ServerLink lists the numbers.
 */
public final class MessageCodec
{
  /** A request of the given number with its two values and optional data. */
  public static byte[] build(byte type, int valueA, int valueB, byte[] data)
  {
    Packet packet = new Packet();
    packet.command = ServerLink.COMMAND;
    // Requests always carry sender -1.
    packet.sender = -1;
    packet.type = type;
    // The counter runs modulo 65535 and is then cast to short, so counts above 32767 wrap
    // negative: 40000 is sent as -25536.
    packet.sequence = (short) (ScreenScale.sequence++ % 65535);
    packet.valueA = valueA;
    packet.valueB = valueB;
    packet.data = data;
    return MahjongUtils.encode(packet);
  }

  /** A request that carries one GBK text field of the given size. */
  public static byte[] buildText(byte type, int valueA, String text, int size)
  {
    // The text travels in data as a field of size bytes, with valueB 0.
    return build(type, valueA, 0, MahjongUtils.gbkField(text, size));
  }

  public static byte[] buildLogout(String userId)
  {
    return buildText(ServerLink.LOGOUT, 0, userId, 16);
  }

  /** Chat to the table chatTarget; index is the chosen phrase. */
  public static byte[] buildChat(int chatTarget, String text, int index)
  {
    // valueA carries the target table, valueB the phrase index, and data a 128-byte GBK text.
    return build(ServerLink.CHAT, chatTarget, index, MahjongUtils.gbkField(text, 128));
  }
}
