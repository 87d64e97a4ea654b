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

/**
 * Applies server packets to the board and seats. Instance methods that report results need
 * setCallback to be called first.
 */
public final class GameHandler
{
    Context			context;
    HandlerCallback	callback;

    public GameHandler( Context context1 )
    {
        context = context1;
    }

    /**
     * Returns the smallest non-zero entry, or 1 when every entry is zero or the array is empty;
     * {0, 4, 2, 0} gives 2. The length is cast to byte, so arrays must have at most 127 entries.
     */
    private static int maxNonZero( int avalue[] )
    {
        byte byte0 = (byte)avalue.length;
        int i = 0;
        for( byte byte1 = 0; byte1 < byte0; byte1 = (byte)(byte1 + 1) )
        {
            if( avalue[ byte1 ] != 0 )
                i = avalue[ byte1 ];
        }

        for( byte byte2 = 0; byte2 < byte0; byte2 = (byte)(byte2 + 1) )
        {
            if( avalue[ byte2 ] != 0 && avalue[ byte2 ] < i )
                i = avalue[ byte2 ];
        }

        int j = i;
        if( i == 0 )
            j = 1;
        return j;
    }

    /**
     * valueB 0 reads a little-endian int from offset 0 and reports operation 0. 1 reports
     * operation 1 for seats below 15 only. 2 reports 3, and 3 reports 2. Other values are ignored.
     */
    public final void handleMultiple( Packet packet, MahjongBoard MahjongBoard )
    {
        byte byte0 = (byte)packet.valueB;
        byte i = packet.seat;
        Logger.log( (new StringBuilder( "in DealMsg16: seat = " )).append( i ).append( " valueB = " ).append(
            byte0 ).toString() );
        if( byte0 == 0 )
        {
            MahjongBoard.tableDirection = MahjongUtils.readIntLE( packet.data, 0 );
            callback.onOperation( (byte)0, i );
            Logger.log( (new StringBuilder( "curmutiple222 = " )).append( MahjongBoard.tableDirection ).toString() );
        } else
        if( 1 == byte0 )
        {
            if( i < 15 )
                callback.onOperation( (byte)1, i );
        } else
        if( 2 == byte0 )
            callback.onOperation( (byte)3, i );
        else
        if( 3 == byte0 )
            callback.onOperation( (byte)2, i );
    }

    /**
     * values needs at least 91 slots: two header values, then data[0..88]. Score and bonus are
     * little-endian longs at offsets 20 and 62, and both are negated when data[28] is 2.
     */
    public static void applyScore( Packet packet, SeatScore seatscore )
    {
        seatscore.results[ 0 ] = (short)packet.valueA;
        seatscore.results[ 1 ] = (short)packet.valueB;
        seatscore.total = MahjongUtils.readLongLE( packet.data, (short)20 );
        seatscore.smallTotal = MahjongUtils.readLongLE( packet.data, (short)62 );
        if( 2 == packet.data[ 28 ] )
        {
            seatscore.total = 0L - seatscore.total;
            seatscore.smallTotal = 0L - seatscore.smallTotal;
            Logger.log( "DealMsg17 xiaoji=-xiaoji deFen=-deFen" );
        }
        for( byte byte0 = 0; byte0 < 89; byte0 = (byte)(byte0 + 1) )
            seatscore.results[ byte0 + 2 ] = packet.data[ byte0 ];

        Logger.log( (new StringBuilder( "zhanji.deFen=" )).append( seatscore.total ).toString() );
    }

    /**
     * Compares the 16-byte user id at data[0] with the four seats and clears the first match. If
     * nothing matches, nothing changes.
     */
    public static void removePlayer( Packet packet, MahjongBoard MahjongBoard, RoomListener roomlistener )
    {
        String s = MahjongUtils.readGbkString( packet.data, 0, MahjongUtils.cStringLength( packet.data, 0, 16 ) );
        byte byte0 = 0;
        do
        {
            if( byte0 >= 4 )
                return;
            if( MahjongBoard.seatAreas[ byte0 ].userId != null &&
                (s.compareTo( MahjongBoard.seatAreas[ byte0 ].userId ) == 0) )
            {
                MahjongBoard.seatAreas[ byte0 ].isJoined = false;
                MahjongBoard.seatAreas[ byte0 ].userId = null;
                MahjongBoard.seatAreas[ byte0 ].status = 0;
                // The message is built from the nickname, which this block leaves in place.
                MahjongBoard.pendingMessage = (new StringBuilder(
                    String.valueOf( MahjongBoard.seatAreas[ byte0 ].nickname ) )).append( "\u9000\u51FA\u4E86\u6E38\u620F" )
                    .toString();
                MahjongBoard.readyTiles[byte0].visible = false;
                roomlistener.onPlayerLeft();
                return;
            }
            byte0 = (byte)(byte0 + 1);
        } while( true );
    }

    /**
     * Each of valueA and valueB carries two codes: bits 16..23 and bits 0..7. For example, valueA
     * 0x00120034 gives codes 0x12 and 0x34.
     */
    public final void dealTiles( Packet packet, MahjongBoard MahjongBoard )
    {
        short aword0[] = { (short)(( packet.valueA & 0xffff0000 ) >> 16 & 0xff),
            (short)( packet.valueA & 65535 & 0xff ),
            (short)(( packet.valueB & 0xffff0000 ) >> 16 & 0xff), (short)(packet.valueB & 65535 & 0xff) };
        Logger.log( (new StringBuilder( "DealMsg1 \u56DB\u5F20\u724C\u662F " )).append( aword0[ 0 ] )
            .append( " " ).append( aword0[ 1 ] ).append( " " ).append( aword0[ 2 ] ).append( " " ).append(
            aword0[ 3 ] ).toString() );
        byte byte1 = MahjongBoard.seatAreas[ 0 ].handCount;
        // Fills seat 0's slots handCount..handCount+3, which must already exist in handTiles.
        // handCount is raised only afterwards, so this loop must run first.
        for( byte byte0 = 0; byte1 < MahjongBoard.seatAreas[ 0 ].handCount + 4; byte1++ )
        {
            // The drawable name is windCodes[0] followed by code + 100, with "s" prefixed in mode
            // 1. For example, code 17 adds "117".
            String s = (new StringBuilder( String.valueOf( MahjongBoard.chineseWind[ 0 ] ) ).append(
                Short.toString( (short)(aword0[ byte0 ] + 100) ) )).toString();
            if( 1 == ScreenScale.mode )
                s = (new StringBuilder( "s" )).append( s ).toString();
            int i = MahjongUtils.getDrawableId( context, s );
            ((Tile)MahjongBoard.seatAreas[ 0 ].handTiles.get( byte1 )).imageId = i;
            ((Tile)MahjongBoard.seatAreas[ 0 ].handTiles.get( byte1 )).setCode( aword0[ byte0 ] );
            byte0++;
        }

        // Every seat gains four tiles and is marked joined, but only seat 0's codes are set.
        for( byte byte2 = 0; byte2 < 4; byte2 = (byte)(byte2 + 1) )
        {
            MahjongBoard.seatAreas[ byte2 ].handCount += 4;
            Logger.log( (new StringBuilder( "DealMsg1 \u73A9\u5BB6" )).append( byte2 ).append(
                "\u5F53\u524D\u624B\u4E0A\u62E5\u6709\u724C\u6570 " ).append(
                MahjongBoard.seatAreas[ byte2 ].handCount ).toString() );
            MahjongBoard.seatAreas[ byte2 ].isJoined = true;
        }

        callback.onDealFinished();
    }

    // 20 号指令: 更新用户信息
    public static void assignSeats( Packet packet, PlayerInfo aplayer[], MahjongBoard MahjongBoard )
    {
        // Low nibble 15 means the local player, and 0 means a seat found by user id. Any other
        // value is a server seat mapped to a relative index.
        byte byte0 = (byte)( packet.seat & 0xf );
        Logger.log( (new StringBuilder( "in DealMsg20  seat = " )).append( byte0 ).toString() );

        // 本机用户
        if( 15 == byte0 )
        {
            // Packet layout: nickname in 32 bytes at 0, role at 48, wealth as a long at 80, user
            // id in 16 bytes at 152, level at 193 and an int at 218.
            aplayer[ 0 ].nickname = MahjongUtils.readGbkString( packet.data, 0, MahjongUtils.cStringLength(
                packet.data, 0, 32 ) );
            aplayer[ 0 ].userId = MahjongUtils.readGbkString( packet.data, 152, MahjongUtils.cStringLength(
                packet.data, 152, 16 ) );
            aplayer[ 0 ].wealth = MahjongUtils.readLongLE( packet.data, (short)80 );
            aplayer[ 0 ].level = (byte)packet.data[ 193 ];
            aplayer[ 0 ].role = (byte)packet.data[ 48 ];
            Logger.log( (new StringBuilder( "role 0 = " )).append( aplayer[ 0 ].role ).toString() );
            MahjongBoard.tileStepY[ 0 ] = MahjongUtils.readIntLE( packet.data, 218 );
            aplayer[ 0 ].isJoined = true;
        }
        else if( 0 == byte0 )
        {
            MahjongBoard.scoreRound = (byte)(MahjongBoard.scoreRound + 1);
            String s = MahjongUtils.readGbkString( packet.data, 152, MahjongUtils.cStringLength( packet.data,
                152, 16 ) );
            byte byte1;
            // Seat choice among 1..3: first the seat already holding this user id, else the first
            // empty seat, else the seat with the lowest joinRound.
            for( byte1 = 1; byte1 < 4 && ( aplayer[ byte1 ].userId == null || s.compareTo( aplayer[ byte1 ].userId ) != 0 ); byte1++ )
                ;
            if( byte1 > 3 )
            {
                byte1 = 1;
                while( byte1 < 4 && aplayer[ byte1 ].userId != null )
                    byte1 = (byte)(byte1 + 1);
            }
            if( byte1 > 3 )
            {
                byte byte2 = 1;
                // byte1 first tracks the lowest joinRound and is then replaced by that seat's
                // index.
                byte1 = aplayer[ 1 ].joinRound;
                for( byte byte3 = 2; byte3 < 4; byte3 = (byte)(byte3 + 1) )
                    if( aplayer[ byte3 ].joinRound < byte1 )
                    {
                        byte2 = byte3;
                        byte1 = aplayer[ byte3 ].joinRound;
                    }

                byte1 = byte2;
            }
            if( byte1 < 4 )
            {
                aplayer[ byte1 ].nickname = MahjongUtils.readGbkString( packet.data, 0, MahjongUtils.cStringLength(
                    packet.data, 0, 32 ) );
                aplayer[ byte1 ].userId = MahjongUtils.readGbkString( packet.data, 152, MahjongUtils.cStringLength(
                    packet.data, 152, 16 ) );
                aplayer[ byte1 ].wealth = MahjongUtils.readLongLE( packet.data, (short)80 );
                aplayer[ byte1 ].role = (byte)packet.data[ 48 ];
                aplayer[ byte1 ].level = (byte)packet.data[ 193 ];
                aplayer[ byte1 ].joinRound = MahjongBoard.scoreRound;
                Logger.log( (new StringBuilder( "role i= " )).append( aplayer[ 0 ].role ).toString() );
                aplayer[ byte1 ].isJoined = true;
                MahjongBoard.tileStepY[ byte1 ] = MahjongUtils.readIntLE( packet.data, 218 );
                Logger.log( (new StringBuilder( "20\u53F7\u6307\u4EE4 name = " )).append(
                    aplayer[ byte1 ].userId ).toString() );
            } else
            {
                Logger.log( "error:20\u53F7\u6307\u4EE4\u6CA1\u627E\u5230\u53EF\u7528\u7684\u4F4D\u7F6E\u63D0\u4F9B\u7ED9\u65B0\u6765\u7684\u7528\u6237!" );
            }
        }
        else // 有其他用户坐下
        {
            byte byte4 = MahjongUtils.relativeSeat( byte0, aplayer[ 0 ].serverSeat );
            aplayer[ byte4 ].nickname = MahjongUtils.readGbkString( packet.data, 0, MahjongUtils.cStringLength(
                packet.data, 0, 32 ) );
            aplayer[ byte4 ].userId = MahjongUtils.readGbkString( packet.data, 152, MahjongUtils.cStringLength(
                packet.data, 152, 16 ) );
            aplayer[ byte4 ].wealth = MahjongUtils.readLongLE( packet.data, (short)80 );
            aplayer[ byte4 ].role = (byte)packet.data[ 48 ];
            aplayer[ byte4 ].joinRound = 0;
            aplayer[ byte4 ].level = (byte)packet.data[ 193 ];
            aplayer[ byte4 ].serverSeat = byte0;
            aplayer[ byte4 ].seatIndex = byte4;
            Logger.log( (new StringBuilder( "role = " )).append( aplayer[ 0 ].role ).append(
                "nickname = " ).append( aplayer[ byte4 ].nickname ).append( "seatIndex =" ).append(
                byte4 ).toString() );
            MahjongBoard.tileStepY[ byte4 ] = MahjongUtils.readIntLE( packet.data, 218 );
            Logger.log( (new StringBuilder( "mutiple[" )).append( byte4 ).append( "]  = " ).append(
                MahjongBoard.tileStepY[ byte4 ] ).toString() );
            MahjongBoard.scoreRound = 0;
        }
        Logger.log( (new StringBuilder( "20\u53F7\u6307\u4EE4 isWealthMutiple msg.arr[218]=" ) )
            .append( packet.data[ 218 ] ).append( " msg.arr[219]=" ).append( packet.data[ 219 ] ).append(
            " msg.arr[220]=" ).append( packet.data[ 220 ] ).append( " msg.arr[221]=" ).append(
            packet.data[ 221 ] ).toString() );
        // Combines data[218..221] as little-endian; bytes 1, 2, 0, 0 give 1 + 2 * 256 = 513.
        MahjongBoard.scoreTime = ( packet.data[ 218 ] & 0xff ) + ( packet.data[ 219 ] & 0xff ) * 256L + ( packet.data[ 220 ] & 0xff )
            * 256L * 256L + ( packet.data[ 221 ] & 0xff ) * 256L * 256L * 256L;
        Logger.log( (new StringBuilder( "20\u53F7\u6307\u4EE4 isWealthMutiple = " ) ).append(
            MahjongBoard.scoreTime ).toString() );
        // Recomputed from all four tileStepY values after any seat update.
        MahjongBoard.tableDirection = maxNonZero( MahjongBoard.tileStepY );
        // The dice wait stays on until all four seats have a nickname.
        if( aplayer[ 0 ].nickname == null || aplayer[ 1 ].nickname == null ||
            aplayer[ 2 ].nickname == null || aplayer[ 3 ].nickname == null )
            MahjongBoard.isWaitingDice = true;
        else
        {
            MahjongBoard.isWaitingDice = false;
            MahjongBoard.isDealerTurn = true;
        }
        Logger.log( (new StringBuilder( "curmutiple111 = " )).append( MahjongBoard.tableDirection )
            .toString() );
        // Takes bits 16..23 of the long at offset 128; 0x00AB0000 gives 0xAB.
        int i = (int)MahjongUtils.readLongLE( packet.data, (short)128 );
        SettingsStore.getInstance( (Context)null ).setValue( 0xff & i >> 16 );
    }

    /**
     * Marks as dealer every seat whose serverSeat equals the low nibble and clears the flag on the
     * rest. The loop always visits every seat.
     */
    public final void setServerSeats( Packet packet, PlayerInfo  aplayer[] )
    {
        byte byte1;
        byte byte0 = (byte)( packet.seat & 0xf );
        byte1 = (byte)aplayer.length;
        int i = packet.valueA;
        int j = packet.valueB;
        byte byte2 = 0;
        boolean found = false;
        do
        {
            if( byte2 >= byte1 )
                break;
            if( byte0 == aplayer[ byte2 ].serverSeat )
            {
                aplayer[ byte2 ].isDealer = true;
                found = true;
            }
            else
                aplayer[ byte2 ].isDealer = false;
            byte2 = (byte)(byte2 + 1);
        } while( true );
        if( !found )
            Logger.log( "error:4\u53F7\u6307\u4EE4\u91CC\u9762\u6CA1\u6709\u627E\u5230\u5E84\u5BB6" );
        // Packs the low byte of each 16-bit half, valueA's low half lowest. For example, valueA
        // 0x00020001 and valueB 0x00040003 give 0x04030201.
        int k = (i & 0xff) + ((i >> 16 & 0xff) << 8) + ((j & 0xff) << 16) + ((j >> 16 & 0xff) << 24);
        callback.onDealerChanged( k );
    }

    public final void setCallback( HandlerCallback handlercallback )
    {
        callback = handlercallback;
    }

    //  记录用户的服务器座位
    public final void assignServerSeat( Packet packet, MahjongBoard MahjongBoard )
    {
        // Gives the server seat to the first seat that is empty or holds the 16-byte user id from
        // data[0].
        PlayerInfo aplayer[] = MahjongBoard.seatAreas;
        byte byte0 = (byte)(packet.seat & 0xf);
        String s = MahjongUtils.readGbkString( packet.data, 0, MahjongUtils.cStringLength( packet.data, 0, 16 ) );
        Logger.log( (new StringBuilder( "3\u53F7\u6307\u4EE4name = " )).append( s ).toString() );
        byte byte3 = (byte)aplayer.length;
        byte byte1 = 0;
        do
        {
            if( byte1 >= byte3 )
                break;
            if( aplayer[byte1].userId == null || (s.compareTo( aplayer[byte1].userId ) == 0) )
            {
                aplayer[byte1].serverSeat = byte0;
                Logger.log( (new StringBuilder( "i = " ) ).append( byte1 ).append(
                    " serverseat = " ).append( aplayer[byte1].serverSeat ).toString() );
                break;
            }
            byte1++;
        } while( true );
        if( byte1 == byte3 )
            Logger.log( "error:3\u53F7\u6478\u98CE\u6307\u4EE4,\u6CA1\u627E\u5230\u5BF9\u5E94\u7684\u7528\u6237!" );
        // Only seat 0 with a non-zero server seat updates the wind icon.
        if( byte1 == 0 && aplayer[0].serverSeat != 0 )
        {
            s = (new StringBuilder( "east" ) ).append( Byte.toString( MahjongUtils.bitIndex( aplayer[0].serverSeat ) ) ).toString();
            int i = MahjongUtils.getDrawableId( context, s );
            MahjongBoard.windIcon.imageId = i;
            MahjongBoard.windIcon.visible = true;
        }
    }

    /**
     * Always disables the button; a null button is ignored.
     */
    private static void setButtonEnabled( ButtonSprite ButtonSprite )
    {
        if( ButtonSprite != null )
        {
            ButtonSprite.setEnabled( false );
        }
    }

    /**
     * Every button in buttonList is first reset to state 2 and enabled. The option bits in the
     * high half of valueA are applied only when the packet's seat is the local player's.
     */
    public static void handleOptions( Packet packet, MahjongBoard MahjongBoard )
    {
        short word0;
        byte byte0;
        byte byte1;
        word0 = (short)(packet.valueA >> 16);
        boolean flag = false;
        for( byte0 = 0; byte0 < MahjongBoard.buttonList.size(); byte0 = (byte)(byte0 + 1) )
        {
            ((ButtonSprite)MahjongBoard.buttonList.get( byte0 )).setState( (byte)2 );
            ((ButtonSprite)MahjongBoard.buttonList.get( byte0 )).setEnabled( true );
        }

        setButtonEnabled( MahjongBoard.startButton );
        setButtonEnabled( MahjongBoard.continueButton );
        setButtonEnabled( MahjongBoard.passButton );
        setButtonEnabled( MahjongBoard.backButton );
        MahjongBoard.pengIndex = -1;
        MahjongBoard.kouIndex = -1;
        MahjongBoard.kouSeat = -1;

        Logger.log( "seat = " + (packet.seat & 0xf) + "opt = " + word0 + " msg.valueA = " + packet.valueA + " time = " + System.currentTimeMillis() );

        if( (packet.seat & 0xf) == MahjongBoard.seatAreas[ 0 ].serverSeat )
        {
            // 每一位对应一个可选操作
            for( byte1 = 0; byte1 < 8; byte1 = (byte)(byte1 + 1) )
            {

                // Reads bits 0..7, lowest first: 0 is guo, 2 pass, 3 peng, 4..6 gang and 7 hu; bit
                // 1 is ignored. For example, 0x88 offers peng and hu.
                short word1 = (short)(word0 % 2);
                word0 = (short)(word0 / 2);

                if( 1 == word1 )
                {
                    switch( byte1 )
                    {
                    case 0:
                        MahjongBoard.guoButton.setState( (byte)0 );
                        break;

                    case 2:
                        MahjongBoard.passButton.setState( (byte)0 );
                        flag = true;
                        break;

                    case 3:
                        // Peng is offered only when countPairMatches returns zero or more.
                        int i = MahjongTableHelper.countPairMatches( MahjongBoard.handArea.getUnsignedCode(), MahjongBoard.seatAreas[ 0 ] );
                        if( i >= 0 )
                        {
                            MahjongBoard.pengButton.setState( (byte)0 );
                            flag = true;
                        }
                        break;

                    case 4:
                    case 5:
                    case 6:
                        MahjongBoard.gangButton.setState( (byte)0 );
                        flag = true;
                        break;

                    case 7:
                        short word2 = (short)packet.valueA;
                        Logger.log( (new StringBuilder( "zhahu = " )).append( word2 ).toString() );
                        // Bit 7 is read last, so flag already reflects pass, peng and gang.
                        // kouRound is 1 when bit 0 of valueA is clear, otherwise 2, or 3 if flag
                        // is set.
                        if( 1 == ( word2 & 1 ) )
                        {
                            MahjongBoard.kouRound = 2;
                            if( flag )
                                MahjongBoard.kouRound = 3;
                        } else
                        {
                            MahjongBoard.kouRound = 1;
                        }
                        MahjongBoard.huButton.setState( (byte)0 );
                        break;
                    }
                }
            }

            if( MahjongBoard.pengButton.getState() == 0 ||
                MahjongBoard.gangButton.getState() == 0 ||
                MahjongBoard.huButton.getState() == 0 )
            {
                MahjongBoard.isRequestingAction = true;
            }

            // A discard is allowed when handCount - 2 + kouTileCount is a multiple of 3; for
            // example, 14 tiles with no kou gives 12.
            if( (MahjongBoard.seatAreas[ 0 ].handCount - 2 +
                MahjongBoard.seatAreas[ 0 ].kouTileCount) % 3 == 0 )
            {
                MahjongBoard.canDiscard = true;
                Logger.log( "can outmj" );
            } else
            {
                MahjongBoard.canDiscard = false;
                Logger.log( "can't outmj inHandCount = " + MahjongBoard.seatAreas[ 0 ].handCount + " koupainum =" + MahjongBoard.seatAreas[ 0 ].handCount );
            }
        }

        // The countdown is 2 seconds when pendingAction exceeds 1. Otherwise it is data[100], with
        // values below 2 replaced by 15.
        if( MahjongBoard.pendingAction > 1 )
        {
            MahjongBoard.showTimePanel.seconds = 2;
        } else
        {
            byte byte2;
            if( packet.data[ 100 ] < 2 )
                byte2 = 15;
            else
                byte2 = packet.data[ 100 ];
            MahjongBoard.showTimePanel.seconds =  byte2;
        }
        MahjongBoard.showTimePanel.isVisible = true;
    }

    /**
     * Acts only when valueB's low byte is 1. It marks ready the first seat from 1 to 3 that is
     * empty or holds the user id.
     */
    public static void markReady( Packet packet, MahjongBoard MahjongBoard )
    {
        String s = MahjongUtils.readGbkString( packet.data, 0, MahjongUtils.cStringLength( packet.data, 0, 16 ) );
        byte byte0;
        if( 1 == (byte)packet.valueB )
        {
            byte0 = 1;
            do
            {
                if( byte0 >= 4 )
                    break;
                if( MahjongBoard.seatAreas[ byte0 ].userId == null ||
                    (s.compareTo( MahjongBoard.seatAreas[ byte0 ].userId ) == 0) )
                {
                    MahjongBoard.readyTiles[ byte0 ].visible = true;
                    break;
                }
                byte0 = (byte)(byte0 + 1);
            } while( true );
        }
    }

    /**
     * Only seats 1..3 are matched by user id; an empty seat is skipped. State 2 sets status 0,
     * states 1, 3 or 4 set status 1, and any other state leaves it unchanged.
     */
    public static void setUserState( Packet packet, MahjongBoard MahjongBoard )
    {
        String s = MahjongUtils.readGbkString( packet.data, 0, MahjongUtils.cStringLength( packet.data, 0, 16 ) );
        byte byte1 = (byte)packet.valueA;
        byte byte0 = 1;
        do
        {
            if( byte0 >= 4 )
                break;
            if( MahjongBoard.seatAreas[ byte0 ].userId == null || s.compareTo( MahjongBoard.seatAreas[ byte0 ].userId ) != 0 )
            {
                byte0 = (byte)(byte0 + 1);
                continue;
            }
            if( 2 == byte1 )
                MahjongBoard.seatAreas[ byte0 ].status = 0;
            else if( 1 == byte1 || 3 == byte1 || 4 == byte1 )
                MahjongBoard.seatAreas[ byte0 ].status = 1;
            break;
        } while( true );
    }

    /**
     * After this, methods using callback need setCallback again, and context stays null.
     */
    public final void reset()
    {
        callback = null;
        context = null;
    }
}
