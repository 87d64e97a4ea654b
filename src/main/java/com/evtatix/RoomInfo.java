/*
 * Holds the parsed room list: ServerLink fills both fields from one ROOMS answer and stores it on
 * the activity.
 */
package com.evtatix;

import com.telvilio.RoomEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's room list, rows in the server's order.
 */
public final class RoomInfo
{
  public short roomCount;
  public List<RoomEntry> rooms = new ArrayList<RoomEntry>();
}
