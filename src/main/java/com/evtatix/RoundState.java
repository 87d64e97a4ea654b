/*
 * Per-meld state fixed at a screen position. The constructor allocates four new tiles and zeroes
 * codes, states, count, phase and flags; reset() returns those same fields to zero.
 */
package com.evtatix;

import com.telvilio.BaseTile;

/**
 * One meld of a seat: its position, its four tile sprites (pileA..pileD), the codes of its tiles
 * and their states. reset() leaves the position unchanged.
 */
public final class RoundState
{
  public short x = 0;

  public short y = 0;

  public short count = 0;

  public boolean flag = false;

  public BaseTile pileA = null;

  public BaseTile pileB = null;

  public BaseTile pileC = null;

  public BaseTile pileD = null;

  public byte phase = 0;

  public short[] codes = new short[4];

  public byte[] codeStates = new byte[4];

  public boolean ready = false;

  public RoundState(short x, short y)
  {
    this.x = x;
    this.y = y;

    this.count = 0;
    this.flag = false;

    this.pileA = new BaseTile();
    this.pileB = new BaseTile();
    this.pileC = new BaseTile();
    this.pileD = new BaseTile();
    this.phase = 0;
    this.codes[0] = 0;
    this.codes[1] = 0;
    this.codes[2] = 0;
    this.codes[3] = 0;
    this.codeStates[0] = 0;
    this.codeStates[1] = 0;
    this.codeStates[2] = 0;
    this.codeStates[3] = 0;
    this.ready = false;
  }

  /**
   * The tile objects are reused rather than replaced, so only their counts go back to 0 through
   * clearCounters.
   */
  public final void reset()
  {
    this.phase = 0;
    this.codes[0] = 0;
    this.codes[1] = 0;
    this.codes[2] = 0;
    this.codes[3] = 0;
    this.codeStates[0] = 0;
    this.codeStates[1] = 0;
    this.codeStates[2] = 0;
    this.codeStates[3] = 0;
    this.ready = false;
    this.count = 0;
    this.flag = false;
    clearCounters();
  }

  /**
   * Zeroes each tile's count; all four tiles must be non-null, as the constructor leaves them.
   */
  public final void clearCounters() {
    this.pileA.count = 0;
    this.pileB.count = 0;
    this.pileC.count = 0;
    this.pileD.count = 0;
  }
}
