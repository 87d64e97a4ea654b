/*
 * Supplies rows for an Android list from the ExchangeData singleton, which gives both the row
 * count and the item at each position. Each row is inflated from the exchangeitem layout once, and
 * its three ImageViews are cached in a ViewHolder kept as the view's tag, so recycled rows skip
 * the lookups. For each position, the item's bitmaps 2, 0 and 1 become the backgrounds of the
 * board, icon and name images. All three images are then sized and placed from dimension resources
 * scaled by the ScreenScale factors.
 */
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

public final class ExchangeAdapter extends BaseAdapter
{
    /**
     * Kept so getView can read dimension resources on every call.
     */
    private Context		context;

    private LayoutInflater	inflater;

    public ExchangeAdapter( Context context )
    {
        this.context = context;
        inflater = LayoutInflater.from( context );
    }

    public final int getCount()
    {
        // Read from ExchangeData on each call, so the list length follows that shared data.
        return ExchangeData.getInstance( null ).getCount();
    }

    public final Object getItem( int pos )
    {
        // Items are not exposed here; getView fetches each row from ExchangeData by position
        // instead.
        return null;
    }

    public final long getItemId( int pos )
    {
        return 0L;
    }

    public final View getView( int position, View view, ViewGroup parent )
    {
        ViewHolder holder;
        // A new holder is built only when the list passes no recycled view; otherwise the holder
        // comes back from the tag set at the end of this branch.
        if( view == null )
        {
            Logger.log( "init getview" );
            holder = new ViewHolder( this );
            view = inflater.inflate( R.layout.exchangeitem, null );
            holder.boardImage = (ImageView)view.findViewById( R.id.board );
            holder.iconImage = (ImageView)view.findViewById( R.id.icon );
            holder.iconNameImage = (ImageView)view.findViewById( R.id.iconName );
            Logger.log( "init \u63a7\u4ef6 end" );
            view.setTag( holder );
        } else
        {
            holder = (ViewHolder)view.getTag();
        }
        ExchangeItem item = ExchangeData.getInstance( null ).getItemAt( position );
        if( item != null )
        {
            // Each background is cleared before the new bitmap is applied. A recycled row then
            // shows nothing, rather than the previous item's image, when this item's bitmap is
            // null or recycled.
            holder.boardImage.setBackgroundDrawable( null );
            Bitmap board = item.getBitmap( 2 );
            if( board != null && !board.isRecycled() )
            {
                BitmapDrawable boardDrawable = new BitmapDrawable( board );
                holder.boardImage.setBackgroundDrawable( boardDrawable );
            }
            holder.iconImage.setBackgroundDrawable( null );
            Bitmap icon = item.getBitmap( 0 );
            if( icon != null && !icon.isRecycled() )
            {
                BitmapDrawable iconDrawable = new BitmapDrawable( icon );
                holder.iconImage.setBackgroundDrawable( iconDrawable );
            }
            holder.iconNameImage.setBackgroundDrawable( null );
            Bitmap name = item.getBitmap( 1 );
            if( name != null && !name.isRecycled() )
            {
                BitmapDrawable nameDrawable = new BitmapDrawable( name );
                holder.iconNameImage.setBackgroundDrawable( nameDrawable );
            }
        }
        // Sizes and margins are recomputed on every call, both for recycled views and for
        // positions with no item. Each value is a resource dimension in pixels times scaleX for
        // horizontal values or scaleY for vertical ones, truncated to int; for example, 40.0 times
        // 1.5 gives 60.
        Resources resources = context.getResources();
        // The cast requires the image views to sit directly inside a RelativeLayout in the
        // exchangeitem layout.
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams)holder.iconImage.getLayoutParams();
        int iconTop = (int)(ScreenScale.scaleY * resources.getDimension( R.dimen.exchangeitem_top ));
        int iconLeft = (int)(ScreenScale.scaleX * resources.getDimension( R.dimen.exchangeitem_left ));
        iconParams.width = (int)(ScreenScale.scaleX * resources.getDimension( R.dimen.exchangeitem_width ));
        iconParams.height = (int)(ScreenScale.scaleY * resources.getDimension( R.dimen.exchangeitem_height ));
        iconParams.setMargins( iconLeft, iconTop, 0, 0 );
        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams)holder.iconNameImage.getLayoutParams();
        int nameTop = (int)(ScreenScale.scaleY * resources.getDimension( R.dimen.exchangenameitem_top ));
        // Shares exchangeitem_left with the icon, so the name and icon images start at the same
        // left offset.
        int nameLeft = (int)(ScreenScale.scaleX * resources.getDimension( R.dimen.exchangeitem_left ));
        nameParams.width = (int)(ScreenScale.scaleX * resources.getDimension( R.dimen.exchangenameitem_width ));
        nameParams.height = (int)(ScreenScale.scaleY * resources.getDimension( R.dimen.exchangenameitem_height ));
        nameParams.setMargins( nameLeft, nameTop, 0, 0 );
        RelativeLayout.LayoutParams boardParams = (RelativeLayout.LayoutParams)holder.boardImage.getLayoutParams();
        int boardTop = (int)(ScreenScale.scaleY * resources.getDimension( R.dimen.exchangeboard_top ));
        int boardLeft = (int)(ScreenScale.scaleX * resources.getDimension( R.dimen.exchangeboard_left ));
        boardParams.width = (int)(ScreenScale.scaleX * resources.getDimension( R.dimen.exchangeboard_width ));
        boardParams.height = (int)(resources.getDimension( R.dimen.exchangeboard_height ) * ScreenScale.scaleY);
        boardParams.setMargins( boardLeft, boardTop, 0, 0 );
        return view;
    }
}
