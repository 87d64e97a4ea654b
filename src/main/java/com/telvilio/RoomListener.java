/*
 * Has one callback for a player leaving the table.
 */
package com.telvilio;

/**
 * Told when another player leaves the table.
 */
public interface RoomListener
{
  void onPlayerLeft();
}
