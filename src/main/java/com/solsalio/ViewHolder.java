/*
 * Keeps one exchange row's image views together with the adapter that made them, so a recycled row
 * skips the view lookups.
 */
package com.solsalio;

import android.widget.ImageView;

/**
 * The three images of one exchange row, kept as the row view's tag.
 */
final class ViewHolder
{
    final ExchangeAdapter adapter;
    ImageView boardImage;
    ImageView iconImage;
    ImageView iconNameImage;

    ViewHolder( ExchangeAdapter exchangeAdapter )
    {
        adapter = exchangeAdapter;
    }
}
