/*
 * Stores one user's server-sent details and per-hand counters in public fields. The four kong
 * lists start empty with room for four tiles each.
 */
package com.telvilio;

import java.util.ArrayList;
import java.util.List;

import com.solsalio.player.Tile;

/**
 * What the server tells of a user at a table, and the per-hand counters kept beside it.
 */
public class BaseRecord
{
  public String nickname;
  public String userId;
  public long wealth;
  public byte level;
  public byte role;
  public byte status;
  public byte joinRound;
  public byte colorIndex;
  public short infoLeft;
  public short infoTop;
  public boolean isPlaying;
  public byte discardIndex;
  public byte drawIndex;
  public byte huCount;
  public byte koupaiCount;
  /**
   * Four separate lists, each sized for one kong of four tiles.
   */
  public List<Tile> gangTilesA = new ArrayList<Tile>(4);
  public List<Tile> gangTilesB = new ArrayList<Tile>(4);
  public List<Tile> gangTilesC = new ArrayList<Tile>(4);
  public List<Tile> gangTilesD = new ArrayList<Tile>(4);
}
