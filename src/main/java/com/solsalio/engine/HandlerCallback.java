/*
 * Receives GameHandler's table events: operations, the end of a deal, and the dealer change.
 */
package com.solsalio.engine;

/**
 * What GameHandler reports to the table: a change of the multiple or of the doubling state
 * (onOperation), the end of a deal, and the dealer's dice.
 */
public interface HandlerCallback
{
  void onOperation(byte op, byte seat);

  void onDealFinished();

  /**
   * Takes its values packed into one int.
   */
  void onDealerChanged(int packedBytes);
}
