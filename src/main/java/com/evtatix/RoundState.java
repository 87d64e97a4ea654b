package com.evtatix;

import com.telvilio.BaseTile;

/**
 * Per-round table state. rows and cols are fixed at construction, and reset() leaves them
 * unchanged.
 */
public final class RoundState
{
  public short rows = 0;

  public short cols = 0;

  public short count = 0;

  public boolean flag = false;

  public BaseTile pileA = null;

  public BaseTile pileB = null;

  public BaseTile pileC = null;

  public BaseTile pileD = null;

  public byte phase = 0;

  public short[] dice = new short[4];

  public byte[] diceFaces = new byte[4];

  public boolean ready = false;

  public RoundState(short row_size, short col_size)
  {
    this.rows = row_size;
    this.cols = col_size;

    this.count = 0;
    this.flag = false;

    // The piles are created once here, so reset() and clearCounters() can write their counts
    // without null checks.
    this.pileA = new BaseTile();
    this.pileB = new BaseTile();
    this.pileC = new BaseTile();
    this.pileD = new BaseTile();
    this.phase = 0;
    this.dice[0] = 0;
    this.dice[1] = 0;
    this.dice[2] = 0;
    this.dice[3] = 0;
    this.diceFaces[0] = 0;
    this.diceFaces[1] = 0;
    this.diceFaces[2] = 0;
    this.diceFaces[3] = 0;
    this.ready = false;
  }

  /**
   * Clears the round fields. The four pile objects are kept and only their counts are zeroed.
   */
  public final void reset()
  {
    this.phase = 0;
    this.dice[0] = 0;
    this.dice[1] = 0;
    this.dice[2] = 0;
    this.dice[3] = 0;
    this.diceFaces[0] = 0;
    this.diceFaces[1] = 0;
    this.diceFaces[2] = 0;
    this.diceFaces[3] = 0;
    this.ready = false;
    this.count = 0;
    this.flag = false;
    clearCounters();
  }

  public final void clearCounters() {
    this.pileA.count = 0;
    this.pileB.count = 0;
    this.pileC.count = 0;
    this.pileD.count = 0;
  }
}
