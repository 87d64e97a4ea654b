package com.solsalio;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtatix.R;
import com.common.Logger;
import com.common.ScreenScale;

/**
 * List adapter backed by the shared ExchangeData instance. Each row shows three bitmaps of one
 * item.
 */
public final class ExchangeAdapter extends BaseAdapter
{
    private Context		context;

    private LayoutInflater	inflater;

    public ExchangeAdapter( Context context1 )
    {
        context = context1;
        inflater = LayoutInflater.from( context1 );
    }

    public final int getCount()
    {
        // The count is read on every call, so notifyDataSetChanged is needed after ExchangeData
        // changes.
        return ExchangeData.getInstance( null ).getCount();
    }

    public final Object getItem( int pos )
    {
        // There is no item object and every id is 0; rows are looked up by position only.
        return null;
    }

    public final long getItemId( int pos )
    {
        return 0L;
    }

    public final View getView( int position, View view, ViewGroup viewgroup )
    {
        ViewHolder holder1;
        // A new row inflates exchangeitem and caches its three image views in the tag. A recycled
        // row reuses that holder.
        if( view == null )
        {
            Logger.log( "init getview" );
            holder1 = new ViewHolder( this );
            view = inflater.inflate( R.layout.exchangeitem, null );
            holder1.boardImage = (ImageView)view.findViewById( R.id.board );
            holder1.iconImage = (ImageView)view.findViewById( R.id.icon );
            holder1.iconNameImage = (ImageView)view.findViewById( R.id.iconName );
            Logger.log( "init \u63a7\u4ef6 end" );
            view.setTag( holder1 );
        } else
        {
            holder1 = (ViewHolder)view.getTag();
        }
        ExchangeItem item = ExchangeData.getInstance( null ).getItemAt( position );
        if( item != null )
        {
            // Each background is cleared first, so a recycled row never keeps the previous item's
            // bitmap when this item's bitmap is null or recycled.
            holder1.boardImage.setBackgroundDrawable( null );
            // Bitmap index 2 is the board, 0 the icon and 1 the name image.
            Bitmap bitmap = item.getBitmap( 2 );
            if( item.getBitmap( 2 ) != null && !item.getBitmap( 2 ).isRecycled() )
            {
                BitmapDrawable bitmapdrawable = new BitmapDrawable( bitmap );
                holder1.boardImage.setBackgroundDrawable( bitmapdrawable );
            }
            holder1.iconImage.setBackgroundDrawable( null );
            Bitmap bitmap1 = item.getBitmap( 0 );
            if( item.getBitmap( 0 ) != null && !item.getBitmap( 0 ).isRecycled() )
            {
                BitmapDrawable bitmapdrawable1 = new BitmapDrawable( bitmap1 );
                holder1.iconImage.setBackgroundDrawable( bitmapdrawable1 );
            }
            holder1.iconNameImage.setBackgroundDrawable( null );
            Bitmap bitmap2 = item.getBitmap( 1 );
            if( item.getBitmap( 1 ) != null && !item.getBitmap( 1 ).isRecycled() )
            {
                BitmapDrawable bitmapdrawable2 = new BitmapDrawable( bitmap2 );
                holder1.iconNameImage.setBackgroundDrawable( bitmapdrawable2 );
            }
        }
        // Sizes and margins are recomputed on every call, including for recycled rows. Widths and
        // left margins use scaleX, heights and top margins use scaleY, and results are truncated;
        // for example, 40 px at scaleX 1.5 gives 60.
        Resources resources = context.getResources();
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)holder1.iconImage.getLayoutParams();
        int i = (int)(ScreenScale.scaleY * resources.getDimension( R.dimen.exchangeitem_top ));
        int j = (int)(ScreenScale.scaleX * resources.getDimension( R.dimen.exchangeitem_left ));
        layoutparams.width = (int)(ScreenScale.scaleX * resources.getDimension( R.dimen.exchangeitem_width ));
        layoutparams.height = (int)(ScreenScale.scaleY * resources.getDimension( R.dimen.exchangeitem_height ));
        layoutparams.setMargins( j, i, 0, 0 );
        RelativeLayout.LayoutParams layoutparams1 = (RelativeLayout.LayoutParams)holder1.iconNameImage.getLayoutParams();
        int k = (int)(ScreenScale.scaleY * resources.getDimension( R.dimen.exchangenameitem_top ));
        // The name image reuses the icon's left margin, so the two line up.
        int l = (int)(ScreenScale.scaleX * resources.getDimension( R.dimen.exchangeitem_left ));
        layoutparams1.width = (int)(ScreenScale.scaleX * resources.getDimension( R.dimen.exchangenameitem_width ));
        layoutparams1.height = (int)(ScreenScale.scaleY * resources.getDimension( R.dimen.exchangenameitem_height ));
        layoutparams1.setMargins( l, k, 0, 0 );
        RelativeLayout.LayoutParams layoutparams2 = (RelativeLayout.LayoutParams)holder1.boardImage.getLayoutParams();
        int i1 = (int)(ScreenScale.scaleY * resources.getDimension( R.dimen.exchangeboard_top ));
        int j1 = (int)(ScreenScale.scaleX * resources.getDimension( R.dimen.exchangeboard_left ));
        layoutparams2.width = (int)(ScreenScale.scaleX * resources.getDimension( R.dimen.exchangeboard_width ));
        float f1 = ScreenScale.scaleY;
        layoutparams2.height = (int)(resources.getDimension( R.dimen.exchangeboard_height ) * f1);
        layoutparams2.setMargins( j1, i1, 0, 0 );
        return view;
    }
}
