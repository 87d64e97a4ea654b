package com.solsalio.player;

import com.common.Logger;
import com.telvilio.BaseTile;

/**
 * The tile code packs the rank in bits 0..3 and the suit in bits 4..7.
 */
public class Tile extends BaseTile
{
    private short	code;

    public Tile()
    {
    }

    public Tile( short short0, short short1 )
    {
        super( short0, short1, 0 );
    }

    /**
     * Counts tiles with this code from hand index byte0 up to handCount. It stops at 3, so the
     * result is never more than 3.
     */
    public final byte countSameTiles( PlayerInfo info, byte byte0 )
    {
        byte byte1 = 0;
        byte byte2 = byte0;
        do
        {
            if( byte2 >= info.handCount )
            {
                byte byte3 = byte1;
                Logger.log( (new StringBuilder( "getTheMjNum  inHandCount=" )).append( info.handCount ).append(
                    "  num=" ).append( byte1 ).toString() );
                return byte3;
            }
            Logger.log( (new StringBuilder( "getTheMjNum " )).append(
                ((Tile)info.handTiles.get( byte2 )).getCode() ).toString() );
            byte byte4 = byte1;
            if( ((Tile)info.handTiles.get( byte2 )).getCode() == code )
            {
                byte0 = (byte)(byte1 + 1);
                byte1 = byte0;
                if( byte0 > 2 )
                {
                    byte byte3 = byte1;
                    Logger.log( (new StringBuilder( "getTheMjNum  inHandCount=" )).append( info.handCount ).append(
                        "  num=" ).append( byte1 ).toString() );
                    return byte3;
                }
                byte4 = byte1;
            }
            byte2 = (byte)(byte2 + 1);
            byte1 = byte4;
        } while( true );
    }

    public final void setCode( short short0 )
    {
        code = short0;
    }

    public final short getCode()
    {
        return code;
    }

    public final byte getRank()
    {
        // Code 0x25 gives rank 5; getSuit gives 2.
        return (byte)(code & 15);
    }

    public final short getUnsignedCode()
    {
        // Maps the low byte to 0..255; a byte of -1 gives (256 - 1) % 256 = 255.
        return (short)((256 + (byte)(code & 255)) % 256);
    }

    public final byte getSuit()
    {
        return (byte)(code >> 4 & 15);
    }
}
