/*
 * Stores a seat's score figures and where its texts are drawn on the score sheet.
 */
package com.telvilio;

/**
 * One seat's column of the score sheet.
 */
public final class SeatScore
{
  /**
   * A fixed array of 91 entries.
   */
  public short[] results = new short[91];
  public long total;
  public long smallTotal;
  public long startScore;
  public long finalScore;
  public String name;
  public short nameX;
  public short otherX;
  public short usernameY;
  public short startScoreY;
  public short finalScoreY;
  public short fengdingY;
}
