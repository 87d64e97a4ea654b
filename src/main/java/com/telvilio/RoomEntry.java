/*
 * Filled from one 48-byte ROOMS row by ServerLink.
 */
package com.telvilio;

/**
 * One row of the server's room list.
 */
public final class RoomEntry
{
  /**
   * ROOM_UPDATE matches rows by this value.
   */
  public int roomId;
  public String name;
  public int players;
  public long baseGold;
}
