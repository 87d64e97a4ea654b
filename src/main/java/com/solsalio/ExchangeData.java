/*
 * Holds the exchange items as a lazily created singleton. The constructor reads the resource array
 * three ids at a time and decodes each group into one ExchangeItem, and the adapter reads items
 * back by index.
 */
package com.solsalio;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.common.MahjongUtils;
import com.evtatix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The items that can be exchanged, loaded once from the app's resources: the array
 * exchange_items lists, for each item, its icon, name and board drawables.
 */
public final class ExchangeData
{
    private static ExchangeData instance;
    private final List<ExchangeItem> items = new ArrayList<ExchangeItem>();

    private ExchangeData( Context context )
    {
        Resources res = context.getResources();
        TypedArray ids = res.obtainTypedArray( R.array.exchange_items );
        // Trailing ids that do not complete a group of three are skipped. A length of 7 gives two
        // items, from ids 0–2 and 3–5.
        for( int i = 0; i + 2 < ids.length(); i += 3 )
            items.add( new ExchangeItem( MahjongUtils.loadBitmap( res, ids.getResourceId( i, 0 ) ),
                MahjongUtils.loadBitmap( res, ids.getResourceId( i + 1, 0 ) ),
                MahjongUtils.loadBitmap( res, ids.getResourceId( i + 2, 0 ) ) ) );
        // The TypedArray is released once all bitmaps are decoded.
        ids.recycle();
    }

    /** The loaded data; the first call must give a context, later ones may pass null. */
    public static synchronized ExchangeData getInstance( Context context )
    {
        // Only the first call builds the list. Any context passed later is ignored.
        if( instance == null )
            instance = new ExchangeData( context );
        return instance;
    }

    public final int getCount()
    {
        return items.size();
    }

    public final ExchangeItem getItemAt( int index )
    {
        // An index at or beyond the count gives null instead of throwing.
        return index < items.size() ? items.get( index ) : null;
    }
}
