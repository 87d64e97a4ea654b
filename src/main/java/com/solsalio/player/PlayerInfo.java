/*
 * Holds one seat's state: its server and UI positions, dealer and joined flags, scores, and tile
 * lists each paired with a byte counter. The constructor allocates every list empty with an
 * initial capacity and sets its counter to 0. The counters are kept apart from the list sizes;
 * GameHandler.dealTiles, for one, uses handCount to choose which existing handTiles entries to
 * fill.
 */
package com.solsalio.player;

import java.util.ArrayList;
import java.util.List;

import com.telvilio.BaseRecord;

public final class PlayerInfo extends BaseRecord
{
    /**
     * totalScore and lastScore are not written by GameHandler.
     */
    public short		totalScore;
    public short		lastScore;

    public byte			serverSeat;		// 服务器上的位置
    public byte			seatIndex;		// UI上的位置

    public boolean		isDealer;
    public boolean		isJoined;

    /**
     * Tile
     */
    public List<Tile>		handTiles;		// 手牌
    public byte			handCount;

    public List<Tile>		discardTiles;
    public byte			discardCount;

    /**
     * Typed meld entries; the chow, pong, kong and hidden lists that follow are raw Lists with
     * their own counters.
     */
    public List<com.evtatix.RoundState>	melds;
    public byte			meldCount;
    public byte			kouTileCount;
    public byte			extraCount;

    public List			chowTiles;
    public byte			chowCount;

    public List			pongTiles;
    public byte			pongCount;

    public List			kongTiles;
    public byte			kongCount;

    public List			hiddenTiles;
    public byte			hiddenCount;

    public PlayerInfo()
    {
    	// 14 手牌数量
        if( handTiles == null )
        {
            // This sets capacity only; the list starts with no elements, so Tile objects must be
            // added before handTiles.get is used below handCount.
            handTiles = new ArrayList<>( 14 );
            handCount = 0;
        }

        if( discardTiles == null )
        {
            discardTiles = new ArrayList<>( 34 );
            discardCount = 0;
        }

        if( melds == null )
        {
            melds = new ArrayList<>( 7 );
            meldCount = 0;
            kouTileCount = 0;
            extraCount = 0;
        }

        // 吃
        if( chowTiles == null )
        {
            chowTiles = new ArrayList( 4 );
            chowCount = 0;
        }

        // 碰
        if( pongTiles == null )
        {
            pongTiles = new ArrayList( 4 );
            pongCount = 0;
        }

        // 杠
        if( kongTiles == null )
        {
            kongTiles = new ArrayList( 4 );
            kongCount = 0;
        }

        // 暗杠
        if( hiddenTiles == null )
        {
            hiddenTiles = new ArrayList( 4 );
            hiddenCount = 0;
        }
    }
}
