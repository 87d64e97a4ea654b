/*
 * Stores the three bitmaps of one exchange row in a fixed array indexed 0 to 2.
 */
package com.solsalio;

import android.graphics.Bitmap;

/**
 * One item of the exchange list with its three images: 0 the icon, 1 the name, 2 the board
 * behind them.
 */
public final class ExchangeItem
{
    private final Bitmap[] bitmaps;

    public ExchangeItem( Bitmap icon, Bitmap name, Bitmap board )
    {
        bitmaps = new Bitmap[] { icon, name, board };
    }

    public final Bitmap getBitmap( int index )
    {
        // Valid indexes are 0, 1 and 2 only.
        return bitmaps[ index ];
    }
}
