/*
 * Loads the exchange data once with this context, then shows it in a ListView through
 * ExchangeAdapter.
 */
package com.solsalio;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

/**
 * The exchange list: one row of three images per item.
 */
public final class ExchangeActivity extends Activity
{
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Called with the context before the adapter is built, so later getInstance calls may pass
        // null.
        ExchangeData.getInstance( this );
        ListView list = new ListView( this );
        list.setAdapter( new ExchangeAdapter( this ) );
        setContentView( list );
    }
}
