/*
 * Wraps a tile in a short code shared with the BaseTile position fields. The rank is the low four
 * bits of the code and the suit is bits 4 to 7, so code 0x23 is suit 2, rank 3. countSameTiles
 * compares full codes against a player's hand entries up to its handCount.
 */
package com.solsalio.player;

import com.common.Logger;
import com.telvilio.BaseTile;

public class Tile extends BaseTile
{
    private short	code;

    public Tile()
    {
    }

    public Tile( short x, short y )
    {
        super( x, y, 0 );
    }

    /**
     * Counts tiles with this code from hand index start up to handCount. It stops at 3, so the
     * result is never more than 3.
     */
    public final byte countSameTiles( PlayerInfo info, byte start )
    {
        byte count = 0;
        byte index = start;
        do
        {
            // A start at or beyond handCount returns 0 without reading any tile.
            if( index >= info.handCount )
            {
                Logger.log( (new StringBuilder( "getTheMjNum  inHandCount=" )).append( info.handCount ).append(
                    "  num=" ).append( count ).toString() );
                return count;
            }
            Logger.log( (new StringBuilder( "getTheMjNum " )).append(
                info.handTiles.get( index ).getCode() ).toString() );
            // Compares the whole short code, so equal suit and rank with differing upper bits do
            // not match.
            if( info.handTiles.get( index ).getCode() == code )
            {
                count = (byte)(count + 1);
                if( count > 2 )
                {
                    Logger.log( (new StringBuilder( "getTheMjNum  inHandCount=" )).append( info.handCount ).append(
                        "  num=" ).append( count ).toString() );
                    return count;
                }
            }
            index = (byte)(index + 1);
        } while( true );
    }

    public final void setCode( short code )
    {
        this.code = code;
    }

    public final short getCode()
    {
        return code;
    }

    public final byte getRank()
    {
        return (byte)(code & 15);
    }

    public final short getUnsignedCode()
    {
        // Reads the low byte as 0 to 255; for example, code 0xF1 casts to byte -15, and 256 - 15 =
        // 241, while code 0x11 gives 273 % 256 = 17.
        return (short)((256 + (byte)(code & 255)) % 256);
    }

    public final byte getSuit()
    {
        return (byte)(code >> 4 & 15);
    }
}
