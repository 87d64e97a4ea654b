/*
 * Adds nothing to BubbleSprite but the type.
 */
package com.telvilio;

/**
 * A slot of the kong panel, where a choice is shown.
 */
public final class GangSlot extends BubbleSprite
{
  public GangSlot(short x, short y)
  {
    super(x, y);
  }
}
