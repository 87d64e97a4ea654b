/*
 * Holds one message's header values and payload. MessageCodec fills it, and ServerLink reads type,
 * valueA, valueB and data.
 */
package com.telvilio;

/**
 * One message between the client and the game server; MahjongUtils.encode and readPacket give
 * its wire form. command is the channel (838 for the table), type the message number on it.
 */
public final class Packet
{
  public short command;
  public int sender;
  public int roomId;
  public byte type;
  public short sequence;
  public byte seat;
  public int valueA;
  public int valueB;
  public byte[] data;
}
