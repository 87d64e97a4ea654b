/*
 * Turns item and auto-play requests into wire bytes through MessageCodec.build, using ServerLink's
 * ITEM and AUTO_PLAY commands.
 */
package game;

import com.evtatix.ServerLink;
import com.solsalio.engine.MessageCodec;

/**
 * Builds the item requests and the auto-play request and release.
 */
public final class PacketFactory
{
  private static final PacketFactory instance = new PacketFactory();

  public static PacketFactory getInstance()
  {
    return instance;
  }

  /** kind 2 uses the item with id value, kind 3 buys value items. */
  public byte[] build(byte kind, int value)
  {
    return MessageCodec.build(ServerLink.ITEM, kind, value, null);
  }

  public byte[] buildRequest(int id)
  {
    // Request and release differ only in the third argument: 1 starts auto-play and 0 stops it.
    return MessageCodec.build(ServerLink.AUTO_PLAY, id, 1, null);
  }

  public byte[] buildRelease(int id)
  {
    return MessageCodec.build(ServerLink.AUTO_PLAY, id, 0, null);
  }
}
