/*
 * Applies incoming server packets to the shared MahjongBoard and PlayerInfo arrays. These packets
 * cover seat assignment, players joining and leaving, dealing, dealer choice, score records,
 * multiples and the actions offered to the local player, who is always index 0. Each message
 * arrives as a Packet whose seat, valueA and valueB fields and data bytes are read at fixed
 * offsets with little-endian helpers. Non-static methods need the Context for drawable lookup or
 * report through the HandlerCallback, so setCallback must run before handleMultiple, dealTiles or
 * setServerSeats. reset drops both references.
 */
package com.solsalio.engine;

import game.SettingsStore;

import android.content.Context;

import com.evtatix.MahjongBoard;
import com.evtatix.MahjongTableHelper;
import com.solsalio.player.PlayerInfo;
import com.solsalio.player.Tile;
import com.common.Logger;
import com.common.MahjongUtils;
import com.common.ScreenScale;
import com.ui.ButtonSprite;
import com.telvilio.Packet;
import com.telvilio.RoomListener;
import com.telvilio.SeatScore;

public final class GameHandler
{
    /**
     * Used only to resolve drawable resource ids by name.
     */
    Context			context;
    /**
     * Null until setCallback is called, and null again after reset.
     */
    HandlerCallback	callback;

    public GameHandler( Context context )
    {
        this.context = context;
    }

    /**
     * Returns the smallest nonzero entry, or 1 when every entry is zero; values must hold fewer
     * than 128 entries because its length is cast to a byte.
     */
    private static int minNonZero( int values[] )
    {
        byte length = (byte)values.length;
        int min = 0;
        // Seeds min with the last nonzero entry, so the second pass starts from a real candidate;
        // for example, {0, 8, 3, 0} seeds 3, and nothing smaller follows, giving 3.
        for( byte index = 0; index < length; index = (byte)(index + 1) )
        {
            if( values[ index ] != 0 )
                min = values[ index ];
        }

        for( byte index = 0; index < length; index = (byte)(index + 1) )
        {
            if( values[ index ] != 0 && values[ index ] < min )
                min = values[ index ];
        }

        if( min == 0 )
            min = 1;
        return min;
    }

    public final void handleMultiple( Packet packet, MahjongBoard board )
    {
        // The low byte of valueB selects the message kind: 0 stores a new current multiple, 1 to 3
        // forward an operation code, and any other value is ignored.
        byte kind = (byte)packet.valueB;
        byte seat = packet.seat;
        Logger.log( (new StringBuilder( "in DealMsg16: seat = " )).append( seat ).append( " valueB = " ).append(
            kind ).toString() );
        if( kind == 0 )
        {
            // The multiple is a little-endian int in data bytes 0 to 3; the callback is told with
            // operation 0 after it is stored.
            board.currentMultiple = MahjongUtils.readIntLE( packet.data, 0 );
            callback.onOperation( (byte)0, seat );
            Logger.log( (new StringBuilder( "curmutiple222 = " )).append( board.currentMultiple ).toString() );
        } else
        if( 1 == kind )
        {
            // Server seat 15 is excluded from operation 1. Kinds 2 and 3 map crosswise to
            // operations 3 and 2.
            if( seat < 15 )
                callback.onOperation( (byte)1, seat );
        } else
        if( 2 == kind )
            callback.onOperation( (byte)3, seat );
        else
        if( 3 == kind )
            callback.onOperation( (byte)2, seat );
    }

    public static void applyScore( Packet packet, SeatScore score )
    {
        // The first two results hold valueA and valueB truncated to 16 bits; the raw data bytes
        // follow from index 2.
        score.results[ 0 ] = (short)packet.valueA;
        score.results[ 1 ] = (short)packet.valueB;
        score.total = MahjongUtils.readLongLE( packet.data, (short)20 );
        score.smallTotal = MahjongUtils.readLongLE( packet.data, (short)62 );
        // Byte 28 is a sign flag: the value 2 negates both totals, so a stored 500 becomes -500.
        if( 2 == packet.data[ 28 ] )
        {
            score.total = 0L - score.total;
            score.smallTotal = 0L - score.smallTotal;
            Logger.log( "DealMsg17 xiaoji=-xiaoji deFen=-deFen" );
        }
        // Copies data bytes 0 to 88 into results 2 to 90, so results needs at least 91 entries.
        for( byte i = 0; i < 89; i = (byte)(i + 1) )
            score.results[ i + 2 ] = packet.data[ i ];

        Logger.log( (new StringBuilder( "zhanji.deFen=" )).append( score.total ).toString() );
    }

    public static void removePlayer( Packet packet, MahjongBoard board, RoomListener listener )
    {
        // The user id is a GBK C string of at most 16 bytes at data offset 0; removePlayer,
        // markReady, setUserState and assignServerSeat read it the same way.
        String userId = MahjongUtils.readGbkString( packet.data, 0, MahjongUtils.cStringLength( packet.data, 0, 16 ) );
        byte seat = 0;
        do
        {
            // Reaching seat 4 without a match returns with no change and no listener call.
            if( seat >= 4 )
                return;
            // Empty seats are skipped, and only the first matching seat is cleared.
            if( board.seatAreas[ seat ].userId != null &&
                (userId.compareTo( board.seatAreas[ seat ].userId ) == 0) )
            {
                board.seatAreas[ seat ].isJoined = false;
                board.seatAreas[ seat ].userId = null;
                board.seatAreas[ seat ].status = 0;
                board.pendingMessage = (new StringBuilder(
                    String.valueOf( board.seatAreas[ seat ].nickname ) )).append( "\u9000\u51FA\u4E86\u6E38\u620F" )
                    .toString();
                board.readyTiles[seat].visible = false;
                listener.onPlayerLeft();
                return;
            }
            seat = (byte)(seat + 1);
        } while( true );
    }

    public final void dealTiles( Packet packet, MahjongBoard board )
    {
        // Each of valueA and valueB packs two tile codes, in bits 16 to 23 and bits 0 to 7; for
        // example, valueA 0x00110023 gives codes 17 and 35.
        short codes[] = { (short)(( packet.valueA & 0xffff0000 ) >> 16 & 0xff),
            (short)( packet.valueA & 65535 & 0xff ),
            (short)(( packet.valueB & 0xffff0000 ) >> 16 & 0xff), (short)(packet.valueB & 65535 & 0xff) };
        Logger.log( (new StringBuilder( "DealMsg1 \u56DB\u5F20\u724C\u662F " )).append( codes[ 0 ] )
            .append( " " ).append( codes[ 1 ] ).append( " " ).append( codes[ 2 ] ).append( " " ).append(
            codes[ 3 ] ).toString() );
        // Writes into the local seat's hand at slots handCount to handCount + 3. Those Tile
        // objects must already exist in handTiles, because they are fetched with get rather than
        // added.
        byte slot = board.seatAreas[ 0 ].handCount;
        // The loop bound reads handCount, which is not raised until the loop ends, so exactly four
        // slots are filled.
        for( byte codeIndex = 0; slot < board.seatAreas[ 0 ].handCount + 4; slot++ )
        {
            // The drawable name is tilePrefixes[0] followed by code + 100, with "s" prefixed in mode
            // 1. For example, code 17 adds "117".
            String name = (new StringBuilder( String.valueOf( board.tilePrefixes[ 0 ] ) ).append(
                Short.toString( (short)(codes[ codeIndex ] + 100) ) )).toString();
            if( 1 == ScreenScale.mode )
                name = (new StringBuilder( "s" )).append( name ).toString();
            board.seatAreas[ 0 ].handTiles.get( slot ).imageId = MahjongUtils.getDrawableId( context, name );
            board.seatAreas[ 0 ].handTiles.get( slot ).setCode( codes[ codeIndex ] );
            codeIndex++;
        }

        // All four hand counters grow by 4 and every seat is marked joined, although only seat 0
        // receives tile codes.
        for( byte seat = 0; seat < 4; seat = (byte)(seat + 1) )
        {
            board.seatAreas[ seat ].handCount += 4;
            Logger.log( (new StringBuilder( "DealMsg1 \u73A9\u5BB6" )).append( seat ).append(
                "\u5F53\u524D\u624B\u4E0A\u62E5\u6709\u724C\u6570 " ).append(
                board.seatAreas[ seat ].handCount ).toString() );
            board.seatAreas[ seat ].isJoined = true;
        }

        // Reached only after every seat's counters are updated, so the callback sees the new hand
        // counts.
        callback.onDealFinished();
    }

    // 20 号指令: 更新用户信息
    public static void assignSeats( Packet packet, PlayerInfo players[], MahjongBoard board )
    {
        // Only the low four bits of seat are used: 15 is the local player, 0 is a player placed by
        // user id into slots 1 to 3, and any other value is a server seat mapped to a UI slot.
        byte seat = (byte)( packet.seat & 0xf );
        Logger.log( (new StringBuilder( "in DealMsg20  seat = " )).append( seat ).toString() );

        // 本机用户
        if( 15 == seat )
        {
            // Fixed data layout for player details: nickname at offset 0 (up to 32 bytes), role at
            // 48, wealth as a little-endian long at 80, user id at 152 (up to 16 bytes), level at
            // 193 and multiple at 218.
            players[ 0 ].nickname = MahjongUtils.readGbkString( packet.data, 0, MahjongUtils.cStringLength(
                packet.data, 0, 32 ) );
            players[ 0 ].userId = MahjongUtils.readGbkString( packet.data, 152, MahjongUtils.cStringLength(
                packet.data, 152, 16 ) );
            players[ 0 ].wealth = MahjongUtils.readLongLE( packet.data, (short)80 );
            players[ 0 ].level = packet.data[ 193 ];
            players[ 0 ].role = packet.data[ 48 ];
            Logger.log( (new StringBuilder( "role 0 = " )).append( players[ 0 ].role ).toString() );
            board.multiples[ 0 ] = MahjongUtils.readIntLE( packet.data, 218 );
            players[ 0 ].isJoined = true;
        }
        else if( 0 == seat )
        {
            // joinCount rises with each seat-0 message and is stored as that player's joinRound,
            // so it orders arrivals.
            board.joinCount = (byte)(board.joinCount + 1);
            String userId = MahjongUtils.readGbkString( packet.data, 152, MahjongUtils.cStringLength( packet.data,
                152, 16 ) );
            byte index;
            // First looks for a slot from 1 to 3 that already holds this user id.
            for( index = 1; index < 4 && ( players[ index ].userId == null || userId.compareTo( players[ index ].userId ) != 0 ); index++ )
                ;
            // With no existing match, the first empty slot from 1 to 3 is taken.
            if( index > 3 )
            {
                index = 1;
                while( index < 4 && players[ index ].userId != null )
                    index = (byte)(index + 1);
            }
            // With all three slots occupied, the slot with the smallest joinRound is reused; for
            // example, rounds 3, 1, 2 pick slot 2, and ties keep the lower index.
            if( index > 3 )
            {
                byte oldest = 1;
                // index first tracks the lowest joinRound and is then replaced by that seat's
                // index.
                index = players[ 1 ].joinRound;
                for( byte i = 2; i < 4; i = (byte)(i + 1) )
                    if( players[ i ].joinRound < index )
                    {
                        oldest = i;
                        index = players[ i ].joinRound;
                    }

                index = oldest;
            }
            if( index < 4 )
            {
                players[ index ].nickname = MahjongUtils.readGbkString( packet.data, 0, MahjongUtils.cStringLength(
                    packet.data, 0, 32 ) );
                players[ index ].userId = MahjongUtils.readGbkString( packet.data, 152, MahjongUtils.cStringLength(
                    packet.data, 152, 16 ) );
                players[ index ].wealth = MahjongUtils.readLongLE( packet.data, (short)80 );
                players[ index ].role = packet.data[ 48 ];
                players[ index ].level = packet.data[ 193 ];
                players[ index ].joinRound = board.joinCount;
                Logger.log( (new StringBuilder( "role i= " )).append( players[ 0 ].role ).toString() );
                players[ index ].isJoined = true;
                board.multiples[ index ] = MahjongUtils.readIntLE( packet.data, 218 );
                Logger.log( (new StringBuilder( "20\u53F7\u6307\u4EE4 name = " )).append(
                    players[ index ].userId ).toString() );
            } else
            {
                Logger.log( "error:20\u53F7\u6307\u4EE4\u6CA1\u627E\u5230\u53EF\u7528\u7684\u4F4D\u7F6E\u63D0\u4F9B\u7ED9\u65B0\u6765\u7684\u7528\u6237!" );
            }
        }
        else // 有其他用户坐下
        {
            // Maps the server seat to a UI index relative to the local player's serverSeat, and
            // stores both on that player.
            byte seatIndex = MahjongUtils.relativeSeat( seat, players[ 0 ].serverSeat );
            players[ seatIndex ].nickname = MahjongUtils.readGbkString( packet.data, 0, MahjongUtils.cStringLength(
                packet.data, 0, 32 ) );
            players[ seatIndex ].userId = MahjongUtils.readGbkString( packet.data, 152, MahjongUtils.cStringLength(
                packet.data, 152, 16 ) );
            players[ seatIndex ].wealth = MahjongUtils.readLongLE( packet.data, (short)80 );
            players[ seatIndex ].role = packet.data[ 48 ];
            players[ seatIndex ].joinRound = 0;
            players[ seatIndex ].level = packet.data[ 193 ];
            players[ seatIndex ].serverSeat = seat;
            players[ seatIndex ].seatIndex = seatIndex;
            Logger.log( (new StringBuilder( "role = " )).append( players[ 0 ].role ).append(
                "nickname = " ).append( players[ seatIndex ].nickname ).append( "seatIndex =" ).append(
                seatIndex ).toString() );
            board.multiples[ seatIndex ] = MahjongUtils.readIntLE( packet.data, 218 );
            Logger.log( (new StringBuilder( "mutiple[" )).append( seatIndex ).append( "]  = " ).append(
                board.multiples[ seatIndex ] ).toString() );
            // The join ordering starts again whenever a player arrives by server seat.
            board.joinCount = 0;
        }
        Logger.log( (new StringBuilder( "20\u53F7\u6307\u4EE4 isWealthMutiple msg.arr[218]=" ) )
            .append( packet.data[ 218 ] ).append( " msg.arr[219]=" ).append( packet.data[ 219 ] ).append(
            " msg.arr[220]=" ).append( packet.data[ 220 ] ).append( " msg.arr[221]=" ).append(
            packet.data[ 221 ] ).toString() );
        // Data bytes 218 to 221 are read as an unsigned little-endian value into a long; for
        // example, bytes 0x10, 0x27, 0, 0 give 16 + 39 * 256 = 10000.
        board.wealthMultiple = ( packet.data[ 218 ] & 0xff ) + ( packet.data[ 219 ] & 0xff ) * 256L + ( packet.data[ 220 ] & 0xff )
            * 256L * 256L + ( packet.data[ 221 ] & 0xff ) * 256L * 256L * 256L;
        Logger.log( (new StringBuilder( "20\u53F7\u6307\u4EE4 isWealthMutiple = " ) ).append(
            board.wealthMultiple ).toString() );
        // Recomputed from all four multiples values after any seat update.
        board.currentMultiple = minNonZero( board.multiples );
        // Dice waiting continues until all four nicknames are set; after that, the dealer's turn
        // is flagged.
        if( players[ 0 ].nickname == null || players[ 1 ].nickname == null ||
            players[ 2 ].nickname == null || players[ 3 ].nickname == null )
            board.isWaitingDice = true;
        else
        {
            board.isWaitingDice = false;
            board.isDealerTurn = true;
        }
        Logger.log( (new StringBuilder( "curmutiple111 = " )).append( board.currentMultiple )
            .toString() );
        // The long at offset 128 is cut to its low 32 bits.
        int option = (int)MahjongUtils.readLongLE( packet.data, (short)128 );
        // The shift binds tighter than the mask, so this stores bits 16 to 23; for example,
        // 0x00050000 stores 5.
        SettingsStore.getInstance( null ).setValue( 0xff & option >> 16 );
    }

    public final void setServerSeats( Packet packet, PlayerInfo  players[] )
    {
        byte count;
        // Every player whose serverSeat equals the low four bits of seat is flagged as dealer, and
        // every other player is cleared.
        byte dealerSeat = (byte)( packet.seat & 0xf );
        count = (byte)players.length;
        byte index = 0;
        boolean found = false;
        do
        {
            if( index >= count )
                break;
            if( dealerSeat == players[ index ].serverSeat )
            {
                players[ index ].isDealer = true;
                found = true;
            }
            else
                players[ index ].isDealer = false;
            index = (byte)(index + 1);
        } while( true );
        if( !found )
            Logger.log( "error:4\u53F7\u6307\u4EE4\u91CC\u9762\u6CA1\u6709\u627E\u5230\u5E84\u5BB6" );
        // Takes the low byte of each 16-bit half of valueA and valueB, in that order, as bytes 0
        // to 3; for example, valueA 0x00020001 and valueB 0x00040003 give 0x04030201.
        int packed = (packet.valueA & 0xff) + ((packet.valueA >> 16 & 0xff) << 8) + ((packet.valueB & 0xff) << 16) + ((packet.valueB >> 16 & 0xff) << 24);
        callback.onDealerChanged( packed );
    }

    public final void setCallback( HandlerCallback callback )
    {
        this.callback = callback;
    }

    //  记录用户的服务器座位
    public final void assignServerSeat( Packet packet, MahjongBoard board )
    {
        // Works on board.seatAreas directly, so the server seat lands on the board's own player
        // records.
        PlayerInfo players[] = board.seatAreas;
        byte seat = (byte)(packet.seat & 0xf);
        String userId = MahjongUtils.readGbkString( packet.data, 0, MahjongUtils.cStringLength( packet.data, 0, 16 ) );
        Logger.log( (new StringBuilder( "3\u53F7\u6307\u4EE4name = " )).append( userId ).toString() );
        byte count = (byte)players.length;
        byte index = 0;
        do
        {
            if( index >= count )
                break;
            // Stops at the first slot that is empty or matches the id, so an empty slot ahead of
            // the matching one takes the seat.
            if( players[index].userId == null || (userId.compareTo( players[index].userId ) == 0) )
            {
                players[index].serverSeat = seat;
                Logger.log( (new StringBuilder( "i = " ) ).append( index ).append(
                    " serverseat = " ).append( players[index].serverSeat ).toString() );
                break;
            }
            index++;
        } while( true );
        // index equals count only when the loop found no usable slot.
        if( index == count )
            Logger.log( "error:3\u53F7\u6478\u98CE\u6307\u4EE4,\u6CA1\u627E\u5230\u5BF9\u5E94\u7684\u7528\u6237!" );
        // Only index 0 with a nonzero serverSeat shows the wind icon, whose drawable name is east
        // followed by MahjongUtils.bitIndex of that seat.
        if( index == 0 && players[0].serverSeat != 0 )
        {
            String name = (new StringBuilder( "east" ) ).append( Byte.toString( MahjongUtils.bitIndex( players[0].serverSeat ) ) ).toString();
            board.windIcon.imageId = MahjongUtils.getDrawableId( context, name );
            board.windIcon.visible = true;
        }
    }

    private static void disableButton( ButtonSprite button )
    {
        // Null buttons are skipped, so callers may pass buttons the board never created.
        if( button != null )
        {
            button.setEnabled( false );
        }
    }

    public static void handleOptions( Packet packet, MahjongBoard board )
    {
        short options;
        byte index;
        byte bit;
        // The option bits are the upper 16 bits of valueA; its lower bits are read separately
        // under bit 7.
        options = (short)(packet.valueA >> 16);
        boolean actionOffered = false;
        // Every listed button is first reset to state 2 and enabled. Offered actions then switch
        // their buttons to state 0.
        for( index = 0; index < board.buttonList.size(); index = (byte)(index + 1) )
        {
            board.buttonList.get( index ).setState( (byte)2 );
            board.buttonList.get( index ).setEnabled( true );
        }

        disableButton( board.startButton );
        disableButton( board.continueButton );
        disableButton( board.passButton );
        disableButton( board.backButton );
        // The -1 markers clear any peng or kou selection left from the previous prompt.
        board.pengIndex = -1;
        board.kouIndex = -1;
        board.kouSeat = -1;

        Logger.log( "seat = " + (packet.seat & 0xf) + "opt = " + options + " msg.valueA = " + packet.valueA + " time = " + System.currentTimeMillis() );

        // Options apply only when the packet's seat is the local player's serverSeat; the timer
        // below is set for every seat.
        if( (packet.seat & 0xf) == board.seatAreas[ 0 ].serverSeat )
        {
            // 每一位对应一个可选操作
            for( bit = 0; bit < 8; bit = (byte)(bit + 1) )
            {

                // Peels off option bits from lowest to highest, eight in all. For example, options
                // 0x0089 sets bits 0, 3 and 7 (guo, peng and hu), and bit 1 has no case.
                short offered = (short)(options % 2);
                options = (short)(options / 2);

                if( 1 == offered )
                {
                    switch( bit )
                    {
                    case 0:
                        board.guoButton.setState( (byte)0 );
                        break;

                    case 2:
                        board.passButton.setState( (byte)0 );
                        actionOffered = true;
                        break;

                    case 3:
                        // Peng is offered only when countPairMatches returns zero or more for the
                        // last discarded tile's unsigned code.
                        int matches = MahjongTableHelper.countPairMatches( board.lastDiscard.getUnsignedCode(), board.seatAreas[ 0 ] );
                        if( matches >= 0 )
                        {
                            board.pengButton.setState( (byte)0 );
                            actionOffered = true;
                        }
                        break;

                    case 4:
                    case 5:
                    case 6:
                        board.gangButton.setState( (byte)0 );
                        actionOffered = true;
                        break;

                    case 7:
                        short value = (short)packet.valueA;
                        Logger.log( (new StringBuilder( "zhahu = " )).append( value ).toString() );
                        // Bit 7 is read last, so actionOffered already reflects pass, peng and
                        // gang. kouRound is 1 when bit 0 of valueA is clear, otherwise 2, or 3 if
                        // actionOffered is set.
                        if( 1 == ( value & 1 ) )
                        {
                            board.kouRound = 2;
                            if( actionOffered )
                                board.kouRound = 3;
                        } else
                        {
                            board.kouRound = 1;
                        }
                        board.huButton.setState( (byte)0 );
                        break;
                    }
                }
            }

            // Set to true when peng, gang or hu was offered; it is left unchanged otherwise.
            if( board.pengButton.getState() == 0 ||
                board.gangButton.getState() == 0 ||
                board.huButton.getState() == 0 )
            {
                board.isRequestingAction = true;
            }

            // Discarding is allowed when handCount - 2 + kouTileCount is a multiple of 3; for
            // example, 14 tiles with no kou gives 12 and allows it, while 13 gives 11 and does
            // not.
            if( (board.seatAreas[ 0 ].handCount - 2 +
                board.seatAreas[ 0 ].kouTileCount) % 3 == 0 )
            {
                board.canDiscard = true;
                Logger.log( "can outmj" );
            } else
            {
                board.canDiscard = false;
                Logger.log( "can't outmj inHandCount = " + board.seatAreas[ 0 ].handCount + " koupainum =" + board.seatAreas[ 0 ].handCount );
            }
        }

        // A pendingAction above 1 forces a 2-second countdown.
        if( board.pendingAction > 1 )
        {
            board.showTimePanel.seconds = 2;
        } else
        {
            byte seconds;
            // Values below 2, including negative bytes, fall back to 15 seconds; for example, 0
            // gives 15 and 20 stays 20.
            if( packet.data[ 100 ] < 2 )
                seconds = 15;
            else
                seconds = packet.data[ 100 ];
            board.showTimePanel.seconds =  seconds;
        }
        // The panel is shown after every options packet, whichever seat it names.
        board.showTimePanel.isVisible = true;
    }

    public static void markReady( Packet packet, MahjongBoard board )
    {
        String userId = MahjongUtils.readGbkString( packet.data, 0, MahjongUtils.cStringLength( packet.data, 0, 16 ) );
        byte seat;
        // Only a valueB whose low byte is 1 marks readiness. Seats 1 to 3 are scanned, so the
        // local seat's ready tile is never shown here.
        if( 1 == (byte)packet.valueB )
        {
            seat = 1;
            do
            {
                if( seat >= 4 )
                    break;
                // The first slot that is empty or matches the id gets the ready tile.
                if( board.seatAreas[ seat ].userId == null ||
                    (userId.compareTo( board.seatAreas[ seat ].userId ) == 0) )
                {
                    board.readyTiles[ seat ].visible = true;
                    break;
                }
                seat = (byte)(seat + 1);
            } while( true );
        }
    }

    public static void setUserState( Packet packet, MahjongBoard board )
    {
        String userId = MahjongUtils.readGbkString( packet.data, 0, MahjongUtils.cStringLength( packet.data, 0, 16 ) );
        // The low byte of valueA is the reported state.
        byte state = (byte)packet.valueA;
        byte seat = 1;
        do
        {
            if( seat >= 4 )
                break;
            // Only non-empty seats 1 to 3 with the same user id are considered, and only the first
            // match is updated.
            if( board.seatAreas[ seat ].userId == null || userId.compareTo( board.seatAreas[ seat ].userId ) != 0 )
            {
                seat = (byte)(seat + 1);
                continue;
            }
            // State 2 sets status 0; states 1, 3 and 4 set status 1; any other state leaves the
            // status as it was.
            if( 2 == state )
                board.seatAreas[ seat ].status = 0;
            else if( 1 == state || 3 == state || 4 == state )
                board.seatAreas[ seat ].status = 1;
            break;
        } while( true );
    }

    /**
     * Drops the callback and context; the callback-using methods need setCallback again before the
     * next packet.
     */
    public final void reset()
    {
        callback = null;
        context = null;
    }
}
