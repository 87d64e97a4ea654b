/*
 * Applies table events to a shared MahjongBoard for a four-seat mahjong game: laying tiles out as
 * melds, adding a fourth tile to a kong, playing a discard, taking tiles from either end of the
 * wall, appending the opt 128 tile, revealing hands at the end, and filling the kong choice panel.
 * dispatchOperation unpacks a packed operation and calls a layout method. That method fills the
 * meld slot at meldCount, places it beside the previous meld by that meld's phase and count,
 * shifts the hand and lowers handCount. For seat 0 it also fills the removed slots from the end of
 * the hand and re-sorts. Face-down groups from showFaceDownTiles are later claimed through
 * codeStates and kouTileCount, while meld counts and huIndex carry tile values between calls.
 * Offsets scale with the static ScreenScale mode and factors, and drawable ids are resolved
 * through the held Context, which release clears.
 */
package com.evtatix;

import android.content.Context;

import com.solsalio.player.PlayerInfo;
import com.solsalio.player.Tile;
import com.telvilio.BubbleSprite;
import com.telvilio.TableLayoutDimens;
import com.common.Logger;
import com.common.MahjongUtils;
import com.common.ScreenScale;

import java.util.List;

/**
 * An instance is needed only for the drawable lookups and the layout methods that call them; the
 * counting, sorting, seat, hit-test and wall helpers are static and read no instance state.
 */
public final class MahjongTableHelper {
    /**
     * The only instance state; getTileId, getSideTileId and getTileResourceId each hand it to
     * MahjongUtils.getDrawableId.
     */
    private Context context = null;

    /**
     * Stores the Context as given; no lookup runs until a layout, reveal or discard method needs
     * an image.
     */
    public MahjongTableHelper(Context context) {
        this.context = context;
    }

    /**
     * Counts copies of mj, first in the codes of melds whose phase is above 0, then in the hand,
     * stopping at three. When three are reached it returns how many came from meld codes, otherwise
     * -1. Two in one meld plus one in hand returns 2; three in the hand returns 0; two in total
     * returns -1.
     */
    public static byte countTileMatches(short mj, PlayerInfo player) {
        // pp walks the hand, po counts copies found in meld codes, and marknum counts copies from
        // both places together.
        byte pp = 0;
        byte po = 0;
        byte marknum = 0;
        // Only meld slots below meldCount are read. showFaceDownTiles sets phase 4 and the other
        // layout methods set phase to their beiKouPaiNum, so a meld that took nothing from
        // face-down groups has phase 0 and is skipped.
        for (byte j = 0; j < player.meldCount; j++) {
            if (player.melds.get(j).phase > (byte) 0) {
                // All four codes of each scanned meld are compared and codeStates is not read, so
                // a code already marked 1 or 2 by a chow, pong or concealed kong still counts
                // here.
                for (byte i = (byte) 0; i < (byte) 4; i++) {
                    Logger.log("koupai_value=" + ((int) player.melds.get(j).codes[i]));
                    if (mj == player.melds.get(j).codes[i]) {
                        Logger.log("在扣牌中找到一个");
                        marknum = (byte) (marknum + 1);
                        po = (byte) (po + 1);
                        // This break leaves only the codes loop; the check after it stops the meld
                        // loop too.
                        if (marknum >= (byte) 3) {
                            break;
                        }
                    }
                }
            }
            if (marknum >= (byte) 3) {
                break;
            }
        }
        // The hand adds copies only while fewer than three were found, and those copies never
        // raise po, so po keeps just the meld part of the total that the caller receives.
        if (marknum < (byte) 3) {
            while (pp < player.handCount) {
                if (mj == player.handTiles.get(pp).getUnsignedCode()) {
                    marknum = (byte) (marknum + 1);
                    if (marknum >= (byte) 3) {
                        break;
                    }
                }
                pp = (byte) (pp + 1);
            }
        }
        if (marknum >= (byte) 3) {
            return po;
        }
        return (byte) -1;
    }

    /**
     * When ScreenScale.mode is 1 the value is scaled by scaleX and rounded, still returned as
     * float; any other mode returns it unchanged. scaleX 1.5 and 7.5 give round(11.25) = 11.
     */
    private static float zoomX(float num) {
        if (1 == ScreenScale.mode) {
            num = (float) Math.round(ScreenScale.scaleX * num);
            Logger.log("xZoom=" + ScreenScale.scaleX);
        }
        return num;
    }

    /**
     * Vertical counterpart of zoomX returning int. scaleY 0.75 and 6 give round(4.5) = 5.
     */
    private static int zoomY(int num) {
        if (1 == ScreenScale.mode) {
            num = Math.round(((float) num) * ScreenScale.scaleY);
            Logger.log("yZoom=" + ScreenScale.scaleY);
        }
        return num;
    }

    /**
     * Takes the next tile from the front of the wall by hiding it. selectedTile walks forward over
     * tiles already hidden, wrapping from 135 to 0, and stops at the first visible one or once it
     * passes lastTile. The tile it ends on is hidden whether or not it was visible, and
     * selectedTile is left one past it. With tiles 5 and 6 hidden, 7 visible and lastTile 100,
     * selectedTile 5 ends at 8 with tile 7 hidden.
     */
    public static void takeFrontTile(MahjongBoard deskInfo) {
        // Visibility is read before the bound is checked, so selectedTile must already be a valid
        // index into wallTiles; each % 136 step keeps it in 0 to 135.
        while (!deskInfo.wallTiles[deskInfo.selectedTile].visible && deskInfo.lastTile >= deskInfo.selectedTile) {
            Logger.log("jiepai_front 循环!");
            deskInfo.selectedTile = (short) ((deskInfo.selectedTile + 1) % 136);
        }
        deskInfo.wallTiles[deskInfo.selectedTile].visible = false;
        deskInfo.selectedTile = (short) ((deskInfo.selectedTile + 1) % 136);
    }

    /**
     * Moves the last four hand slots into the meld slot at meldCount as a face-down group. Every
     * pile shows the seat's back image, codes keep the four tile codes, and phase is 4. Needs
     * handCount of at least 4 and a melds entry at index meldCount. Any exception is only logged;
     * fields written before it stay written and meldCount does not advance.
     */
    public static void showFaceDownTiles(MahjongBoard deskInfo, byte seatindex) {
        try {
            byte index;
            // The seat's PlayerInfo is changed in place; its melds list needs an entry at
            // meldCount and its hand needs at least four filled slots below handCount.
            PlayerInfo player = deskInfo.seatAreas[seatindex];
            int back_id = deskInfo.backImageIds[seatindex];
            player.melds.get(player.meldCount).pileA.imageId = back_id;
            player.melds.get(player.meldCount).pileB.imageId = back_id;
            player.melds.get(player.meldCount).pileC.imageId = back_id;
            player.melds.get(player.meldCount).pileD.imageId = back_id;
            // count 0 together with phase 4 is how the other layout methods recognise a face-down
            // group as the previous meld: seats 0 to 2 map it to num 1, an offset of two steps,
            // and seat 3 maps it to num 0, an offset of three.
            player.melds.get(player.meldCount).count = (short) 0;
            player.melds.get(player.meldCount).phase = (byte) 4;
            // The codes come from the last four hand slots, so the caller must put the tiles being
            // laid face down at the end of the hand before calling. Later melds claim these codes
            // through codeStates, countKongOptions reads them, and seat 0's reveal in
            // showLeftTiles shows them.
            player.melds.get(player.meldCount).codes[0] = player.handTiles.get(player.handCount - 4).getUnsignedCode();
            player.melds.get(player.meldCount).codes[1] = player.handTiles.get(player.handCount - 3).getUnsignedCode();
            player.melds.get(player.meldCount).codes[2] = player.handTiles.get(player.handCount - 2).getUnsignedCode();
            player.melds.get(player.meldCount).codes[3] = player.handTiles.get(player.handCount - 1).getUnsignedCode();
            byte i = (byte) 0;
            while (i < (byte) 4) {
                Logger.log("showKouPai seatindex=" + seatindex + " player.optCount=" + player.meldCount + " koupai_value[" + i + "]=" + ((int) player.melds.get(player.meldCount).codes[i]));
                i = (byte) (i + 1);
            }
            int width;
            switch (seatindex) {
                case (byte) 0:
                    // Seat 0 lays groups left to right. A later group starts (width - 1) * 2 after
                    // the previous one, so width 40 and previous x 100 give x 178; the first group
                    // sits under hand slot 0, 50 lower.
                    width = player.melds.get(player.meldCount).pileA.getWidth();
                    Logger.log("********操作数目[墩数] player.optCount=" + player.meldCount + " width=" + width);
                    if (player.meldCount == (byte) 0) {
                        player.melds.get(player.meldCount).x = player.handTiles.get(0).x;
                        player.melds.get(player.meldCount).y = (short) (player.handTiles.get(0).y + 50);
                    } else {
                        player.melds.get(player.meldCount).x = (short) (player.melds.get(player.meldCount - 1).x + ((width - 1) * 2));
                        player.melds.get(player.meldCount).y = player.melds.get(player.meldCount - 1).y;
                    }
                    index = (byte) 0;
                    // Slots 0 to 13 move whatever handCount is, so the list needs 14 entries or
                    // the catch ends the method partway. Width 40 moves every slot right by (40 +
                    // 10) * 3 = 150.
                    while (index < (byte) 14) {
                        player.handTiles.get(index).x = (short) (player.handTiles.get(index).x + ((width + 10) * 3));
                        index = (byte) (index + 1);
                    }
                    player.handTiles.get(player.handCount - 4).visible = false;
                    player.handTiles.get(player.handCount - 3).visible = false;
                    player.handTiles.get(player.handCount - 2).visible = false;
                    player.handTiles.get(player.handCount - 1).visible = false;
                    // Only seat 0 also clears the removed slots' imageId; seats 1 to 3 just hide
                    // them.
                    player.handTiles.get(player.handCount - 4).imageId = 0;
                    player.handTiles.get(player.handCount - 3).imageId = 0;
                    player.handTiles.get(player.handCount - 2).imageId = 0;
                    player.handTiles.get(player.handCount - 1).imageId = 0;
                    player.handCount = (byte) (player.handCount - 4);
                    break;
                case (byte) 1:
                    // Seats 1 and 3 step along y using the pile height. With zoom off and height
                    // 60, a later group sits 5 left and (6 + 30) * 2 = 72 below the previous one,
                    // and every hand slot moves 5 right and 15 + 60 = 75 down.
                    width = player.melds.get(player.meldCount).pileA.getHeight();
                    if (player.meldCount == (byte) 0) {
                        player.melds.get(player.meldCount).x = player.handTiles.get(0).x;
                        player.melds.get(player.meldCount).y = (short) (player.handTiles.get(0).y - 40);
                    } else {
                        player.melds.get(player.meldCount).x = (short) (player.melds.get(player.meldCount - 1).x - scaleX(5));
                        player.melds.get(player.meldCount).y = (short) (player.melds.get(player.meldCount - 1).y + ((zoomY(6) + (width / 2)) * 2));
                    }
                    index = (byte) 0;
                    while (index < (byte) 14) {
                        player.handTiles.get(index).y = (short) (player.handTiles.get(index).y + zoomY(15) + width);
                        player.handTiles.get(index).x = (short) (player.handTiles.get(index).x + scaleX(5));
                        index = (byte) (index + 1);
                    }
                    player.handTiles.get(player.handCount - 1).visible = false;
                    player.handTiles.get(player.handCount - 2).visible = false;
                    player.handTiles.get(player.handCount - 3).visible = false;
                    player.handTiles.get(player.handCount - 4).visible = false;
                    player.handCount = (byte) (player.handCount - 4);
                    break;
                case (byte) 2:
                    // Seat 2 lays groups right to left: width 40 puts a later group 80 left of the
                    // previous one and moves every hand slot 120 left.
                    width = player.melds.get(player.meldCount).pileA.getWidth();
                    if (player.meldCount == (byte) 0) {
                        player.melds.get(player.meldCount).x = player.handTiles.get(0).x;
                        player.melds.get(player.meldCount).y = (short) (player.handTiles.get(0).y + 20);
                    } else {
                        player.melds.get(player.meldCount).x = (short) (player.melds.get(player.meldCount - 1).x - (width * 2));
                        player.melds.get(player.meldCount).y = player.melds.get(player.meldCount - 1).y;
                    }
                    index = (byte) 0;
                    while (index < (byte) 14) {
                        player.handTiles.get(index).x = (short) (player.handTiles.get(index).x - (width * 3));
                        index = (byte) (index + 1);
                    }
                    player.handTiles.get(player.handCount - 1).visible = false;
                    player.handTiles.get(player.handCount - 2).visible = false;
                    player.handTiles.get(player.handCount - 3).visible = false;
                    player.handTiles.get(player.handCount - 4).visible = false;
                    player.handCount = (byte) (player.handCount - 4);
                    break;
                case (byte) 3:
                    // Seat 3 moves up: with zoom off and height 60 a later group sits 18 + 60 = 78
                    // above the previous one, and the hand rises (20 + 15) * 3 = 105 while moving
                    // 5 right.
                    width = player.melds.get(player.meldCount).pileA.getHeight();
                    if (player.meldCount == (byte) 0) {
                        player.melds.get(player.meldCount).x = player.handTiles.get(0).x;
                        player.melds.get(player.meldCount).y = (short) (player.handTiles.get(0).y + 30);
                    } else {
                        player.melds.get(player.meldCount).x = (short) (player.melds.get(player.meldCount - 1).x - scaleX(5));
                        player.melds.get(player.meldCount).y = (short) (player.melds.get(player.meldCount - 1).y - (zoomY(18) + width));
                    }
                    index = (byte) 0;
                    while (index < (byte) 14) {
                        player.handTiles.get(index).y = (short) (player.handTiles.get(index).y - ((zoomY(20) + (width / 4)) * 3));
                        player.handTiles.get(index).x = (short) (player.handTiles.get(index).x + scaleX(5));
                        index = (byte) (index + 1);
                    }
                    player.handTiles.get(player.handCount - 1).visible = false;
                    player.handTiles.get(player.handCount - 2).visible = false;
                    player.handTiles.get(player.handCount - 3).visible = false;
                    player.handTiles.get(player.handCount - 4).visible = false;
                    player.handCount = (byte) (player.handCount - 4);
                    break;
                // A seat outside 0 to 3 changes no position and no handCount, yet the lines after
                // the switch still set flag, advance meldCount and raise both counters.
                default:
                    break;
            }
            // flag true lets countKongOptions offer this group's codes in its face-down pass,
            // which also requires phase 4.
            player.melds.get(player.meldCount).flag = true;
            player.meldCount = (byte) (player.meldCount + 1);
            // kouTileCount rises by four here and falls as the chow, pong and kong methods
            // subtract their beiKouPaiNum; koupaiCount keeps the running total and is the number
            // of face-down codes showLeftTiles waits to collect for the seat.
            player.kouTileCount += 4;
            player.koupaiCount += 4;
        } catch (Exception err) {
            Logger.log("Exception in showKouPai err:" + err.toString());
        }
    }

    /**
     * Lays out a concealed kong of mj in the meld slot at meldCount. beiKouPaiNum tiles come from
     * earlier face-down groups and 4 - beiKouPaiNum leave the hand; for example, 1 takes three
     * from the hand and claims one face-down code. Any exception is only logged, and fields set
     * before it stay set.
     */
    private void showConcealedKong(MahjongBoard deskInfo, byte seatindex, short mj, byte beiKouPaiNum) {
        try {
            PlayerInfo player = deskInfo.seatAreas[seatindex];
            Logger.log("showAnGang seatindex=" + seatindex + " beiKouPaiNum=" + beiKouPaiNum + " mj=" + mj + " inHandCount=" + player.handCount);
            // A negative beiKouPaiNum is only logged, and the method carries on with that value.
            if (beiKouPaiNum < (byte) 0) {
                Logger.log("倒铺错误，扣牌数量小于0了");
            }
            // These four Tiles hold the codes and images of the last four hand slots for the seat
            // 0 swap after the switch; for other seats they stay unused.
            Tile src_item = new Tile();
            Tile dest_item = new Tile();
            Tile item1 = new Tile();
            Tile item2 = new Tile();
            int back_id = deskInfo.backImageIds[seatindex];
            // Three piles show the seat's back image and pileA shows mj, so exactly one tile of
            // the kong is drawn face up.
            player.melds.get(player.meldCount).pileB.imageId = back_id;
            player.melds.get(player.meldCount).pileC.imageId = back_id;
            player.melds.get(player.meldCount).pileD.imageId = back_id;
            player.melds.get(player.meldCount).count = mj;
            player.melds.get(player.meldCount).pileA.imageId = getTileId(deskInfo, seatindex, mj);
            // count ends as 145 whatever mj is. countKongOptions skips melds with count 145, so
            // this kong is never offered as a meld to extend; and when its phase is 4, its nonzero
            // count makes the next meld map it to num 3, which is no offset at all.
            player.melds.get(player.meldCount).count = (short) 145;
            byte num = (byte) 0;
            short width;
            switch (seatindex) {
                case (byte) 0:
                    width = player.melds.get(player.meldCount).pileB.getWidth();
                    // A first meld for seat 0 takes hand slot 0's position with num still 0, so
                    // the hand then moves right by 3 * (width + 10).
                    if (player.meldCount == (byte) 0) {
                        player.melds.get(player.meldCount).x = player.handTiles.get(0).x;
                        player.melds.get(player.meldCount).y = player.handTiles.get(0).y;
                    } else {
                        // num comes from the previous meld's phase: 3 becomes 2, 4 becomes 1 for a
                        // face-down group (count 0) or 3 otherwise, and 0, 1 and 2 stay. The new
                        // meld starts (3 - num) widths on. With width 40 and previous x 200, a
                        // previous phase-0 meld gives 320 and a face-down group gives 280.
                        num = player.melds.get(player.meldCount - 1).phase;
                        Logger.log("num=" + num);
                        if (num == (byte) 3) {
                            num = (byte) 2;
                        } else if (num == (byte) 4) {
                            if (player.melds.get(player.meldCount - 1).count == 0) {
                                num = (byte) 1;
                            } else {
                                num = (byte) 3;
                            }
                        }
                        Logger.log("num=" + num);
                        player.melds.get(player.meldCount).x = (short) (player.melds.get(player.meldCount - 1).x + ((3 - num) * width));
                        player.melds.get(player.meldCount).y = player.melds.get(player.meldCount - 1).y;
                    }
                    // When all four tiles come from face-down groups the hand keeps its place. For
                    // seat 0 this case hides no slot and leaves handCount alone; the seat 0 block
                    // after the switch removes its tiles by value.
                    if (4 != beiKouPaiNum) {
                        for (byte index = (byte) 0; index < (byte) 14; index++) {
                            player.handTiles.get(index).x = (short) (player.handTiles.get(index).x + ((3 - num) * (width + 10)));
                        }
                    }
                    break;
                case (byte) 1:
                    width = player.melds.get(player.meldCount).pileB.getHeight();
                    if (player.meldCount == (byte) 0) {
                        player.melds.get(player.meldCount).x = player.handTiles.get(0).x;
                        player.melds.get(player.meldCount).y = (short) (player.handTiles.get(0).y - 40);
                    } else {
                        // Seats 1 and 3 step along both axes. With zoom off, height 60 and num 0,
                        // x drops by 7.5, truncated by the int cast (300 becomes 292), y grows
                        // by 3 * (30 + 6) = 108, and the hand moves down by 3 * (30 + 8) = 114.
                        num = player.melds.get(player.meldCount - 1).phase;
                        Logger.log("num=" + num);
                        if (num == (byte) 3) {
                            num = (byte) 2;
                        } else if (num == (byte) 4) {
                            if (player.melds.get(player.meldCount - 1).count == 0) {
                                num = (byte) 1;
                            } else {
                                num = (byte) 3;
                            }
                        }
                        Logger.log("num=" + num);
                        player.melds.get(player.meldCount).x = (short) (int) (player.melds.get(player.meldCount - 1).x - zoomX(2.5f * (3 - num)));
                        player.melds.get(player.meldCount).y = (short) (player.melds.get(player.meldCount - 1).y + ((3 - num) * ((width / 2) + zoomY(6))));
                    }
                    if (4 != beiKouPaiNum) {
                        for (byte index = (byte) 0; index < (byte) 14; index++) {
                            player.handTiles.get(index).y = (short) (player.handTiles.get(index).y + ((3 - num) * ((width / 2) + zoomY(8))));
                        }
                    }
                    // The last 4 - beiKouPaiNum slots are hidden and dropped from handCount:
                    // beiKouPaiNum 1 with handCount 13 hides slots 12, 11 and 10 and leaves
                    // handCount 10.
                    for (byte index = (byte) 1; index <= 4 - beiKouPaiNum; index++) {
                        player.handTiles.get(player.handCount - index).visible = false;
                    }
                    // The guard leaves handCount unchanged when beiKouPaiNum is 4 or more.
                    if (4 - beiKouPaiNum > 0) {
                        player.handCount = (byte) (player.handCount - (4 - beiKouPaiNum));
                    }
                    break;
                case (byte) 2:
                    width = player.melds.get(player.meldCount).pileB.getWidth();
                    if (player.meldCount == (byte) 0) {
                        player.melds.get(player.meldCount).x = player.handTiles.get(0).x;
                        player.melds.get(player.meldCount).y = player.handTiles.get(0).y;
                    } else {
                        num = player.melds.get(player.meldCount - 1).phase;
                        Logger.log("num=" + num);
                        if (num == (byte) 3) {
                            num = (byte) 2;
                        } else if (num == (byte) 4) {
                            if (player.melds.get(player.meldCount - 1).count == 0) {
                                num = (byte) 1;
                            } else {
                                num = (byte) 3;
                            }
                        }
                        Logger.log("num=" + num);
                        // Seat 2 steps left by (3 - num) widths and moves the hand left by the
                        // same amount, without the extra 10 per step that seat 0 adds.
                        player.melds.get(player.meldCount).x = (short) (player.melds.get(player.meldCount - 1).x - ((3 - num) * width));
                        player.melds.get(player.meldCount).y = player.melds.get(player.meldCount - 1).y;
                    }
                    if (4 != beiKouPaiNum) {
                        for (byte index = (byte) 0; index < (byte) 14; index++) {
                            player.handTiles.get(index).x = (short) (player.handTiles.get(index).x - ((3 - num) * width));
                        }
                    }
                    for (byte index = (byte) 1; index <= 4 - beiKouPaiNum; index++) {
                        player.handTiles.get(player.handCount - index).visible = false;
                    }
                    if (4 - beiKouPaiNum > 0) {
                        player.handCount = (byte) (player.handCount - (4 - beiKouPaiNum));
                    }
                    break;
                case (byte) 3:
                    width = player.melds.get(player.meldCount).pileB.getHeight();
                    if (player.meldCount == (byte) 0) {
                        player.melds.get(player.meldCount).x = player.handTiles.get(0).x;
                        player.melds.get(player.meldCount).y = (short) (player.handTiles.get(0).y + 20);
                    } else {
                        num = player.melds.get(player.meldCount - 1).phase;
                        Logger.log("num=" + num);
                        if (num == (byte) 3) {
                            num = (byte) 2;
                        } else if (num == (byte) 4) {
                            if (player.melds.get(player.meldCount - 1).count == 0) {
                                // Unlike seats 0 to 2, seat 3 maps a previous face-down group to
                                // num 0, so the new meld moves a full three steps.
                                num = (byte) 0;
                            } else {
                                num = (byte) 3;
                            }
                        }
                        Logger.log("num=" + num);
                        player.melds.get(player.meldCount).x = (short) (int) (player.melds.get(player.meldCount - 1).x - zoomX(2.5f * (3 - num)));
                        // Seat 3 moves up. With zoom off, height 60 and num 0, the meld sits 3 *
                        // (30 + 9) = 117 above the previous one and the hand rises 3 * (30 + 10) =
                        // 120.
                        player.melds.get(player.meldCount).y = (short) (player.melds.get(player.meldCount - 1).y - ((3 - num) * ((width / 2) + zoomY(9))));
                    }
                    if (4 != beiKouPaiNum) {
                        for (byte index = (byte) 0; index < (byte) 14; index++) {
                            player.handTiles.get(index).y = (short) (player.handTiles.get(index).y - ((3 - num) * ((width / 2) + zoomY(10))));
                        }
                    }
                    for (byte index = (byte) 1; index <= 4 - beiKouPaiNum; index++) {
                        player.handTiles.get(player.handCount - index).visible = false;
                    }
                    if (4 - beiKouPaiNum > 0) {
                        player.handCount = (byte) (player.handCount - (4 - beiKouPaiNum));
                    }
                    break;
                default:
                    break;
            }
            // Seat 0 removes the kong tiles by value rather than from the end: the hand is sorted,
            // up to four slots holding mj are found in ascending order, and those slots are then
            // filled from the end of the hand.
            if (seatindex == (byte) 0) {
                sortHand(player);
                // find up to four hand tiles with the kong value
                byte index1 = (byte) 0;
                while (index1 < player.handCount && mj != player.handTiles.get(index1).getUnsignedCode()) {
                    index1 = (byte) (index1 + 1);
                }
                if (index1 >= player.handCount) {
                    index1 = (byte) -1;
                }
                // Each search starts after the slot found before and skips earlier finds, so the
                // indices come out distinct and ascending; once one search fails, the later ones
                // start at 0 but can match nothing new, since the first search already found the
                // lowest copy.
                byte index2 = (byte) (index1 + 1);
                while (index2 < player.handCount && (index2 == index1 || mj != player.handTiles.get(index2).getUnsignedCode())) {
                    index2 = (byte) (index2 + 1);
                }
                if (index2 >= player.handCount) {
                    index2 = (byte) -1;
                }
                byte index3 = (byte) (index2 + 1);
                while (index3 < player.handCount && (index3 == index1 || index3 == index2 || mj != player.handTiles.get(index3).getUnsignedCode())) {
                    index3 = (byte) (index3 + 1);
                }
                if (index3 >= player.handCount) {
                    index3 = (byte) -1;
                }
                byte index4 = (byte) (index3 + 1);
                while (index4 < player.handCount && (index4 == index1 || index4 == index2 || index4 == index3 || mj != player.handTiles.get(index4).getUnsignedCode())) {
                    index4 = (byte) (index4 + 1);
                }
                if (index4 >= player.handCount) {
                    index4 = (byte) -1;
                }
                // The number of found slots used is 4 - beiKouPaiNum: 4 keeps none, 3 keeps
                // index1, 2 keeps index1 and index2, 1 drops only index4, and 0 keeps all four.
                if (4 == beiKouPaiNum) {
                    index2 = (byte) -1;
                    index3 = (byte) -1;
                    index1 = (byte) -1;
                    index4 = (byte) -1;
                } else if (3 == beiKouPaiNum) {
                    index3 = (byte) -1;
                    index2 = (byte) -1;
                    index4 = (byte) -1;
                } else if (2 == beiKouPaiNum) {
                    index3 = (byte) -1;
                    index4 = (byte) -1;
                } else if (1 == beiKouPaiNum) {
                    index4 = (byte) -1;
                } else if (beiKouPaiNum == (byte) 0 && (index1 == -1 || index2 == -1 || index3 == -1 || index4 == -1)) {
                    // With beiKouPaiNum 0 and fewer than four copies the shortfall is only logged,
                    // and whichever branch below fits the slots that were found still runs.
                    Logger.log("showAnGang 未扣牌，但手里的牌不够四张");
                }
                // The last four slots are copied before any write, and each copy is guarded so a
                // hand shorter than four never reads a negative index.
                if (player.handCount - 1 >= 0) {
                    src_item.setCode(player.handTiles.get(player.handCount - 1).getUnsignedCode());
                    src_item.imageId = player.handTiles.get(player.handCount - 1).imageId;
                }
                if (player.handCount - 2 >= 0) {
                    dest_item.setCode(player.handTiles.get(player.handCount - 2).getUnsignedCode());
                    dest_item.imageId = player.handTiles.get(player.handCount - 2).imageId;
                }
                if (player.handCount - 3 >= 0) {
                    item1.setCode(player.handTiles.get(player.handCount - 3).getUnsignedCode());
                    item1.imageId = player.handTiles.get(player.handCount - 3).imageId;
                }
                if (player.handCount - 4 >= 0) {
                    item2.setCode(player.handTiles.get(player.handCount - 4).getUnsignedCode());
                    item2.imageId = player.handTiles.get(player.handCount - 4).imageId;
                }
                Logger.log("index1=" + index1 + " index2=" + index2 + " index3=" + index3 + " index4=" + index4 + " player.inHandCount=" + player.handCount);
                // Each found slot takes the tile of one end slot, then the end slots are hidden.
                // With handCount 14 and mj at 2, 3, 4 and 5, those slots get the tiles from 13,
                // 12, 11 and 10, slots 10 to 13 are hidden and handCount becomes 10.
                if (index4 >= 0 && index3 >= 0 && index2 >= 0 && index1 >= 0) {
                    player.handTiles.get(index1).setCode(src_item.getUnsignedCode());
                    player.handTiles.get(index1).imageId = src_item.imageId;
                    player.handTiles.get(index2).setCode(dest_item.getUnsignedCode());
                    player.handTiles.get(index2).imageId = dest_item.imageId;
                    player.handTiles.get(index3).setCode(item1.getUnsignedCode());
                    player.handTiles.get(index3).imageId = item1.imageId;
                    player.handTiles.get(index4).setCode(item2.getUnsignedCode());
                    player.handTiles.get(index4).imageId = item2.imageId;
                    player.handTiles.get(player.handCount - 1).visible = false;
                    player.handTiles.get(player.handCount - 2).visible = false;
                    player.handTiles.get(player.handCount - 3).visible = false;
                    player.handTiles.get(player.handCount - 4).visible = false;
                    player.handTiles.get(index1).visible = true;
                    player.handTiles.get(index2).visible = true;
                    player.handTiles.get(index3).visible = true;
                    player.handTiles.get(index4).visible = true;
                    player.handCount = (byte) (player.handCount - 4);
                } else if (index3 >= 0 && index2 >= 0 && index1 >= 0) {
                    // The shorter branches repeat this with three, two or one found slots, taking
                    // that many tiles from the end of the hand and lowering handCount by the same
                    // number.
                    player.handTiles.get(index1).setCode(src_item.getUnsignedCode());
                    player.handTiles.get(index1).imageId = src_item.imageId;
                    player.handTiles.get(index2).setCode(dest_item.getUnsignedCode());
                    player.handTiles.get(index2).imageId = dest_item.imageId;
                    player.handTiles.get(index3).setCode(item1.getUnsignedCode());
                    player.handTiles.get(index3).imageId = item1.imageId;
                    player.handTiles.get(player.handCount - 1).visible = false;
                    player.handTiles.get(player.handCount - 2).visible = false;
                    player.handTiles.get(player.handCount - 3).visible = false;
                    player.handTiles.get(index1).visible = true;
                    player.handTiles.get(index2).visible = true;
                    player.handTiles.get(index3).visible = true;
                    player.handCount = (byte) (player.handCount - 3);
                } else if (index2 >= 0 && index1 >= 0) {
                    player.handTiles.get(index1).setCode(src_item.getUnsignedCode());
                    player.handTiles.get(index1).imageId = src_item.imageId;
                    player.handTiles.get(index2).setCode(dest_item.getUnsignedCode());
                    player.handTiles.get(index2).imageId = dest_item.imageId;
                    player.handTiles.get(player.handCount - 1).visible = false;
                    player.handTiles.get(player.handCount - 2).visible = false;
                    player.handTiles.get(index1).visible = true;
                    player.handTiles.get(index2).visible = true;
                    player.handCount = (byte) (player.handCount - 2);
                } else if (index1 >= 0) {
                    player.handTiles.get(index1).setCode(src_item.getUnsignedCode());
                    player.handTiles.get(index1).imageId = src_item.imageId;
                    player.handTiles.get(player.handCount - 1).visible = false;
                    player.handTiles.get(index1).visible = true;
                    player.handCount = (byte) (player.handCount - 1);
                }
                // Sorting again puts the tiles moved in from the end into their ordered places.
                sortHand(player);
            }
            if (beiKouPaiNum > (byte) 0) {
                // mark the face-down tiles that were used for this kong
                byte marked = (byte) 0;
                // Only earlier melds (below meldCount) are scanned, and only codes whose state is
                // still 0. So no face-down tile is claimed twice: this method writes 2 and
                // showChowOrPong writes 1. At most beiKouPaiNum codes are marked, and fewer if not
                // enough unclaimed ones are left.
                for (byte meldIndex = (byte) 0; meldIndex < player.meldCount; meldIndex++) {
                    for (byte tileIndex = (byte) 0; tileIndex < (byte) 4; tileIndex++) {
                        if (player.melds.get(meldIndex).codes[tileIndex] == mj && player.melds.get(meldIndex).codeStates[tileIndex] == (byte) 0) {
                            player.melds.get(meldIndex).codeStates[tileIndex] = (byte) 2;
                            marked = (byte) (marked + 1);
                            if (marked >= beiKouPaiNum) {
                                break;
                            }
                        }
                    }
                    if (marked >= beiKouPaiNum) {
                        break;
                    }
                }
            }
            // phase records beiKouPaiNum so the next meld's placement, countTileMatches and
            // countPairMatches can tell how many tiles came from face-down groups.
            player.melds.get(player.meldCount).phase = beiKouPaiNum;
            // kouTileCount drops by the tiles taken from face-down groups, balancing the += 4
            // made when each group was laid down.
            player.kouTileCount -= beiKouPaiNum;
            // A kong made wholly from face-down tiles gets flag false, which keeps it out of both
            // flag checks in countKongOptions.
            if (4 == beiKouPaiNum) {
                player.melds.get(player.meldCount).flag = false;
            } else {
                player.melds.get(player.meldCount).flag = true;
            }
            // meldCount moves only after every write above has succeeded; an exception leaves it,
            // so the next layout call writes into this same slot.
            player.meldCount = (byte) (player.meldCount + 1);
            Logger.log("showAnGang seatindex=" + seatindex + " beiKouPaiNum=" + beiKouPaiNum + " inHandCount=" + player.handCount);
        } catch (Exception err) {
            Logger.log("Exception in showAnGang err:" + err.toString());
        }
    }

    /**
     * Lays out a chow or pong in the meld slot at meldCount: three piles show mj1's face and pileD
     * has no image. 2 - beiKouPaiNum tiles leave the hand, beiKouPaiNum face-down codes are marked
     * 1, and lastDiscard is hidden at the end. Exceptions are only logged.
     */
    private void showChowOrPong(MahjongBoard deskInfo, byte seatindex, short mj1, short mj2, byte beiKouPaiNum) {
        try {
            PlayerInfo player = deskInfo.seatAreas[seatindex];
            Logger.log("showChi_Peng seatindex=" + seatindex + " beiKouPaiNum=" + beiKouPaiNum + " mj1=" + mj1 + " inHandCount=" + player.handCount);
            if (beiKouPaiNum < (byte) 0) {
                Logger.log("倒铺错误，扣牌数量小于0了");
            }
            int src_item = getTileId(deskInfo, seatindex, mj1);
            player.melds.get(player.meldCount).pileA.imageId = src_item;
            player.melds.get(player.meldCount).pileB.imageId = src_item;
            player.melds.get(player.meldCount).pileC.imageId = src_item;
            player.melds.get(player.meldCount).pileD.imageId = 0;
            // Only a pong, where both codes match, stores its value in count; countKongOptions and
            // showKaiGang find extendable melds by that count, while a chow leaves count as the
            // slot already held it.
            if (mj1 == mj2) {
                Logger.log("碰牌倒铺!");
                player.melds.get(player.meldCount).count = mj1;
            }
            byte num = (byte) 0;
            // width is read once from pileA for seat 0; seat 2 reads it again and seats 1 and 3
            // use the height instead.
            short width = player.melds.get(player.meldCount).pileA.getWidth();
            short height;
            switch (seatindex) {
                case (byte) 0:
                    if (player.meldCount == (byte) 0) {
                        player.melds.get(player.meldCount).x = player.handTiles.get(0).x;
                        player.melds.get(player.meldCount).y = player.handTiles.get(0).y;
                        num = (byte) 0;
                    } else {
                        num = player.melds.get(player.meldCount - 1).phase;
                        Logger.log("num=" + num);
                        if (num == (byte) 3) {
                            num = (byte) 2;
                        } else if (num == (byte) 4) {
                            if (player.melds.get(player.meldCount - 1).count == 0) {
                                num = (byte) 1;
                            } else {
                                num = (byte) 3;
                            }
                        }
                        Logger.log("num=" + num);
                        player.melds.get(player.meldCount).x = (short) (player.melds.get(player.meldCount - 1).x + ((3 - num) * width));
                        player.melds.get(player.meldCount).y = player.melds.get(player.meldCount - 1).y;
                    }
                    // Seat 0 moves its hand right by (3 - num) * (width + 10), so a first meld
                    // with width 40 moves it 150; its tiles are removed in the block after the
                    // switch, not here.
                    for (byte i = (byte) 0; i < (byte) 14; i++) {
                        player.handTiles.get(i).x = (short) (player.handTiles.get(i).x + ((3 - num) * (width + 10)));
                    }
                    break;
                case (byte) 1:
                    height = player.melds.get(player.meldCount).pileA.getHeight();
                    if (player.meldCount == (byte) 0) {
                        player.melds.get(player.meldCount).x = player.handTiles.get(0).x;
                        player.melds.get(player.meldCount).y = (short) (player.handTiles.get(0).y - 40);
                    } else {
                        num = player.melds.get(player.meldCount - 1).phase;
                        Logger.log("num=" + num);
                        if (num == (byte) 3) {
                            num = (byte) 2;
                        } else if (num == (byte) 4) {
                            if (player.melds.get(player.meldCount - 1).count == 0) {
                                num = (byte) 1;
                            } else {
                                num = (byte) 3;
                            }
                        }
                        Logger.log("num=" + num);
                        player.melds.get(player.meldCount).x = (short) (int) (player.melds.get(player.meldCount - 1).x - zoomX(2.5f * (3 - num)));
                        player.melds.get(player.meldCount).y = (short) (player.melds.get(player.meldCount - 1).y + ((3 - num) * ((height / 2) + zoomY(6))));
                    }
                    for (byte i = (byte) 0; i < (byte) 14; i++) {
                        player.handTiles.get(i).y = (short) (player.handTiles.get(i).y + ((3 - num) * ((height / 2) + zoomY(8))));
                    }
                    // The last 2 - beiKouPaiNum slots leave the hand: beiKouPaiNum 0 hides two, 2
                    // hides none. dispatchOperation passes 2 - jieshu here for opt 8, so jieshu 2
                    // takes both tiles from the hand.
                    for (byte i = (byte) 1; i <= 2 - beiKouPaiNum; i++) {
                        player.handTiles.get(player.handCount - i).visible = false;
                    }
                    if (2 - beiKouPaiNum > 0) {
                        player.handCount = (byte) (player.handCount - (2 - beiKouPaiNum));
                    }
                    break;
                case (byte) 2:
                    width = player.melds.get(player.meldCount).pileA.getWidth();
                    if (player.meldCount == (byte) 0) {
                        player.melds.get(player.meldCount).x = player.handTiles.get(0).x;
                        player.melds.get(player.meldCount).y = player.handTiles.get(0).y;
                    } else {
                        num = player.melds.get(player.meldCount - 1).phase;
                        Logger.log("num=" + num);
                        if (num == (byte) 3) {
                            num = (byte) 2;
                        } else if (num == (byte) 4) {
                            if (player.melds.get(player.meldCount - 1).count == 0) {
                                num = (byte) 1;
                            } else {
                                num = (byte) 3;
                            }
                        }
                        Logger.log("num=" + num);
                        player.melds.get(player.meldCount).x = (short) (player.melds.get(player.meldCount - 1).x - ((3 - num) * width));
                        player.melds.get(player.meldCount).y = player.melds.get(player.meldCount - 1).y;
                    }
                    for (byte i = (byte) 0; i < (byte) 14; i++) {
                        player.handTiles.get(i).x = (short) (player.handTiles.get(i).x - ((3 - num) * width));
                    }
                    for (byte i = (byte) 1; i <= 2 - beiKouPaiNum; i++) {
                        player.handTiles.get(player.handCount - i).visible = false;
                    }
                    if (2 - beiKouPaiNum > 0) {
                        player.handCount = (byte) (player.handCount - (2 - beiKouPaiNum));
                    }
                    break;
                case (byte) 3:
                    height = player.melds.get(player.meldCount).pileA.getHeight();
                    if (player.meldCount == (byte) 0) {
                        player.melds.get(player.meldCount).x = player.handTiles.get(0).x;
                        player.melds.get(player.meldCount).y = (short) (player.handTiles.get(0).y + 20);
                    } else {
                        num = player.melds.get(player.meldCount - 1).phase;
                        Logger.log("num=" + num);
                        if (num == (byte) 3) {
                            num = (byte) 2;
                        } else if (num == (byte) 4) {
                            if (player.melds.get(player.meldCount - 1).count == 0) {
                                // As in the kong methods, seat 3 maps a previous face-down group
                                // to num 0 rather than 1, giving three full steps.
                                num = (byte) 0;
                            } else {
                                num = (byte) 3;
                            }
                        }
                        Logger.log("num=" + num);
                        player.melds.get(player.meldCount).x = (short) (int) (player.melds.get(player.meldCount - 1).x - zoomX(2.5f * (3 - num)));
                        player.melds.get(player.meldCount).y = (short) (player.melds.get(player.meldCount - 1).y - ((3 - num) * ((height / 2) + zoomY(9))));
                    }
                    for (byte i = (byte) 0; i < (byte) 14; i++) {
                        player.handTiles.get(i).y = (short) (player.handTiles.get(i).y - ((3 - num) * ((height / 2) + zoomY(10))));
                    }
                    for (byte i = (byte) 1; i <= 2 - beiKouPaiNum; i++) {
                        player.handTiles.get(player.handCount - i).visible = false;
                    }
                    if (2 - beiKouPaiNum > 0) {
                        player.handCount = (byte) (player.handCount - (2 - beiKouPaiNum));
                    }
                    break;
                default:
                    break;
            }
            // Seat 0 finds the slots holding mj1 and mj2 in the sorted hand and fills them from
            // the last two slots, in the same way the kong methods treat their slots.
            if (seatindex == (byte) 0) {
                sortHand(player);
                Tile src_item2 = new Tile();
                Tile dest_item2 = new Tile();
                byte index1 = (byte) 0;
                while (index1 < player.handCount && mj1 != player.handTiles.get(index1).getUnsignedCode()) {
                    index1 = (byte) (index1 + 1);
                }
                if (index1 >= player.handCount) {
                    index1 = (byte) -1;
                }
                // index2 starts at 0 but skips index1, so a pong with mj1 equal to mj2 at slots 3
                // and 4 gives index1 3 and index2 4, and a chow finds mj2 anywhere in the hand.
                byte index2 = (byte) 0;
                while (index2 < player.handCount && (index2 == index1 || mj2 != player.handTiles.get(index2).getUnsignedCode())) {
                    index2 = (byte) (index2 + 1);
                }
                if (index2 >= player.handCount) {
                    index2 = (byte) -1;
                }
                // beiKouPaiNum 2 uses no hand slot and 1 uses only index1, so 2 - beiKouPaiNum
                // tiles leave seat 0's hand.
                if (2 == beiKouPaiNum) {
                    index1 = (byte) -1;
                    index2 = (byte) -1;
                } else if (1 == beiKouPaiNum) {
                    index2 = (byte) -1;
                }
                if (player.handCount - 1 >= 0) {
                    src_item2.setCode(player.handTiles.get(player.handCount - 1).getUnsignedCode());
                    src_item2.imageId = player.handTiles.get(player.handCount - 1).imageId;
                }
                if (player.handCount - 2 >= 0) {
                    dest_item2.setCode(player.handTiles.get(player.handCount - 2).getUnsignedCode());
                    dest_item2.imageId = player.handTiles.get(player.handCount - 2).imageId;
                }
                // With handCount 13 and the two found at slots 3 and 4, slot 3 takes slot 12's
                // tile, slot 4 takes slot 11's, both end slots are hidden and handCount becomes
                // 11.
                if (index2 >= 0 && index1 >= 0) {
                    player.handTiles.get(index1).setCode(src_item2.getUnsignedCode());
                    player.handTiles.get(index1).imageId = src_item2.imageId;
                    player.handTiles.get(index2).setCode(dest_item2.getUnsignedCode());
                    player.handTiles.get(index2).imageId = dest_item2.imageId;
                    player.handTiles.get(player.handCount - 1).visible = false;
                    player.handTiles.get(player.handCount - 2).visible = false;
                    player.handTiles.get(index1).visible = true;
                    player.handTiles.get(index2).visible = true;
                    player.handCount = (byte) (player.handCount - 2);
                } else if (index1 >= 0) {
                    player.handTiles.get(index1).setCode(src_item2.getUnsignedCode());
                    player.handTiles.get(index1).imageId = src_item2.imageId;
                    player.handTiles.get(player.handCount - 1).visible = false;
                    player.handTiles.get(index1).visible = true;
                    player.handCount = (byte) (player.handCount - 1);
                }
                sortHand(player);
            }
            if (beiKouPaiNum > (byte) 0) {
                // mark the face-down tiles that were used for this meld
                byte marked = (byte) 0;
                // Only codes equal to mj1 are marked, for a chow as well as a pong.
                for (byte meldIndex = (byte) 0; meldIndex < player.meldCount; meldIndex++) {
                    for (byte tileIndex = (byte) 0; tileIndex < (byte) 4; tileIndex++) {
                        if (player.melds.get(meldIndex).codes[tileIndex] == mj1 && player.melds.get(meldIndex).codeStates[tileIndex] == (byte) 0) {
                            player.melds.get(meldIndex).codeStates[tileIndex] = (byte) 1;
                            marked = (byte) (marked + 1);
                            if (marked >= beiKouPaiNum) {
                                break;
                            }
                        }
                    }
                    if (marked >= beiKouPaiNum) {
                        break;
                    }
                }
            }
            // phase holds beiKouPaiNum, which the next meld's placement and the two tile counters
            // read.
            player.melds.get(player.meldCount).phase = beiKouPaiNum;
            player.kouTileCount -= beiKouPaiNum;
            player.melds.get(player.meldCount).flag = true;
            player.meldCount = (byte) (player.meldCount + 1);
            deskInfo.lastDiscard.visible = false;
            Logger.log("showChi_Peng seatindex=" + seatindex + " beiKouPaiNum=" + beiKouPaiNum + " inHandCount=" + player.handCount);
        } catch (Exception err) {
            Logger.log("Exception in showChi_Peng err:" + err.toString());
        }
    }

    /**
     * Bubble-sorts the first handCount slots by swapping only each slot's code and imageId, so
     * every Tile object keeps its own position and visibility. A pair swaps when the left suit is
     * lower, or suits match and the left rank is higher, which puts higher suits first and ranks
     * ascending within a suit: (suit 1, rank 5), (2, 7), (2, 3) ends as (2, 3), (2, 7), (1, 5).
     * The hand is logged before and after.
     */
    public static void sortHand(PlayerInfo player) {
        for (byte i = (byte) 0; i < player.handCount; i = (byte) (i + 1)) {
            Logger.log("seat = " + player.serverSeat + " 排序前手牌 " + ((int) player.handTiles.get(i).getUnsignedCode()) + " " + MahjongUtils.getMajString(player.handTiles.get(i).getUnsignedCode()));
        }
        for (byte i2 = (byte) 0; i2 < player.handCount; i2 = (byte) (i2 + 1)) {
            int swapped = 0;
            for (byte b = (byte) 0; b < player.handCount - 1; b = (byte) (b + 1)) {
                byte pg = player.handTiles.get(b).getSuit();
                byte pm = player.handTiles.get(b).getRank();
                byte pg1 = player.handTiles.get(b + 1).getSuit();
                byte pm1 = player.handTiles.get(b + 1).getRank();
                if (pg < pg1 || pg == pg1 && pm > pm1) {
                    int imageid_temp = player.handTiles.get(b).imageId;
                    short mj_temp = player.handTiles.get(b).getUnsignedCode();
                    // The swap writes codes back through setCode with getUnsignedCode, so a tile
                    // whose getCode differs from its unsigned value is logged before the move.
                    if (player.handTiles.get(b).getCode() != player.handTiles.get(b).getUnsignedCode()) {
                        Logger.log("不同 getMj()=" + ((int) player.handTiles.get(b).getCode()) + "  getmjValueWithStyle()=" + ((int) player.handTiles.get(b).getUnsignedCode()));
                    }
                    player.handTiles.get(b).imageId = player.handTiles.get(b + 1).imageId;
                    player.handTiles.get(b).setCode(player.handTiles.get(b + 1).getUnsignedCode());
                    player.handTiles.get(b + 1).imageId = imageid_temp;
                    player.handTiles.get(b + 1).setCode(mj_temp);
                    swapped = 1;
                }
            }
            // A pass without a swap ends the sort early; at most handCount passes run.
            if (swapped == 0) {
                break;
            }
        }
        for (byte i2 = (byte) 0; i2 < player.handCount; i2 = (byte) (i2 + 1)) {
            Logger.log("seat = " + player.serverSeat + " 排序后手牌 " + ((int) player.handTiles.get(i2).getUnsignedCode()) + " " + MahjongUtils.getMajString(player.handTiles.get(i2).getUnsignedCode()));
        }
    }

    /**
     * players[0].serverSeat must be 1, 2, 4 or 8. Players 3, 2 and 1 then get the following values
     * in the cycle 1, 2, 4, 8, 1; a start of 2 gives players[3] 4, players[2] 8 and players[1] 1.
     * Any other value leaves players 1–3 unchanged. Only players[0] gets a seatIndex here, and the
     * array needs at least four entries.
     */
    public static void mapSeats(PlayerInfo[] players) {
        byte startseat = players[0].serverSeat;
        players[0].seatIndex = (byte) 0;
        switch (startseat) {
            case (byte) 1:
                players[3].serverSeat = 2;
                players[2].serverSeat = 4;
                players[1].serverSeat = 8;
                break;
            case (byte) 2:
                players[3].serverSeat = 4;
                players[2].serverSeat = 8;
                players[1].serverSeat = 1;
                break;
            case (byte) 4:
                players[3].serverSeat = 8;
                players[2].serverSeat = 1;
                players[1].serverSeat = 2;
                break;
            case (byte) 8:
                players[3].serverSeat = 1;
                players[2].serverSeat = 2;
                players[1].serverSeat = 4;
                break;
            default:
                break;
        }
        byte i = (byte) 0;
        while (i < (byte) 4) {
            Logger.log("flictServeSeatToClientSeat i = " + i + "serverseat = " + players[i].serverSeat);
            i = (byte) (i + 1);
        }
    }

    /**
     * Every edge is inclusive: a rectangle at (10, 10) of size 5 by 5 contains (15, 15) and (10,
     * 12) but not (15.5, 12).
     */
    public static boolean isInRect(float dest_x, float dest_y, int width, int height, float x, float y) {
        return x >= dest_x && x <= dest_x + ((float) width) && y >= dest_y && y <= dest_y + ((float) height);
    }

    /**
     * The same inclusive test as isInRect, using the tile's own x, y, width and height.
     */
    public static boolean isTileHit(Tile item, float x, float y) {
        float dest_x = item.x;
        float dest_y = item.y;
        float width = item.getWidth();
        float height = item.getHeight();
        return x >= dest_x && x <= dest_x + width && y >= dest_y && y <= dest_y + height;
    }

    /**
     * Counts copies of mj like countTileMatches but stops at two, then returns how many came from
     * codes of melds with phase above 0, or -1. It also returns -1 when taking the rest, 2 - po,
     * from the hand would leave handCount at 0 or below, matching the 2 - beiKouPaiNum slots that
     * showChowOrPong removes.
     */
    public static byte countPairMatches(short mj, PlayerInfo player) {
        byte pp = 0;
        byte po = 0;
        byte marknum = 0;
        for (byte j = 0; j < player.meldCount; j++) {
            if (player.melds.get(j).phase > (byte) 0) {
                for (byte i = (byte) 0; i < (byte) 4; i++) {
                    if (mj == player.melds.get(j).codes[i]) {
                        marknum = (byte) (marknum + 1);
                        po = (byte) (po + 1);
                        if (marknum >= (byte) 2) {
                            break;
                        }
                    }
                }
            }
            if (marknum >= (byte) 2) {
                break;
            }
        }
        if (marknum < (byte) 2) {
            while (pp < player.handCount) {
                if (mj == player.handTiles.get(pp).getUnsignedCode()) {
                    marknum = (byte) (marknum + 1);
                    if (marknum >= (byte) 2) {
                        break;
                    }
                }
                pp = (byte) (pp + 1);
            }
        }
        if (marknum >= (byte) 2) {
            // Two copies in a hand of 2 leave 2 - 2 = 0 and give -1; one copy in a face-down group
            // and one in a hand of 5 leave 5 - 1 = 4 and return 1.
            if (player.handCount - (2 - po) <= 0) {
                Logger.log("手上没有牌了，客户端不让碰");
                po = (byte) -1;
            }
        } else {
            po = (byte) -1;
        }
        return po;
    }

    /**
     * Int counterpart of zoomX for integer offsets: mode 1 with scaleX 1.5 turns 5 into round(7.5)
     * = 8, and any other mode returns the value unchanged.
     */
    private static int scaleX(int num) {
        if (1 == ScreenScale.mode) {
            num = Math.round(((float) num) * ScreenScale.scaleX);
            Logger.log("xZoom=" + ScreenScale.scaleX);
        }
        return num;
    }

    /**
     * Takes a tile from the back of the wall by hiding it. lastTile steps over hidden tiles in
     * pairs, from an even index to the odd one after it and from an odd index back 3, modulo 136.
     * It stops at a visible tile or once it falls below selectedTile, hides the tile it ends on,
     * then steps once more, so from 101 the walk runs 101, 98, 99, 96, 97.
     */
    public static void takeBackTile(MahjongBoard deskInfo) {
        while (!deskInfo.wallTiles[deskInfo.lastTile].visible && deskInfo.lastTile >= deskInfo.selectedTile) {
            Logger.log("jiepai_back 循环!");
            if (deskInfo.lastTile % 2 == 0) {
                deskInfo.lastTile = (short) ((deskInfo.lastTile + 1) % 136);
            } else {
                // Adding 136 before subtracting keeps the value non-negative, so 1 steps to 134
                // instead of -2.
                deskInfo.lastTile = (short) (((deskInfo.lastTile + 136) - 3) % 136);
            }
        }
        deskInfo.wallTiles[deskInfo.lastTile].visible = false;
        if (deskInfo.lastTile % 2 == 0) {
            deskInfo.lastTile = (short) ((deskInfo.lastTile + 1) % 136);
        } else {
            deskInfo.lastTile = (short) (((deskInfo.lastTile + 136) - 3) % 136);
        }
    }

    /**
     * Lays out an exposed kong of mj. All four piles show mj's face, count is mj, and 3 -
     * beiKouPaiNum tiles leave the hand. No face-down codes are marked here, while kouTileCount
     * still drops by beiKouPaiNum. Exceptions are only logged.
     */
    private void showExposedKong(MahjongBoard deskInfo, byte seatindex, short mj, byte beiKouPaiNum) {
        try {
            PlayerInfo player = deskInfo.seatAreas[seatindex];
            Logger.log("showGangPai seatindex=" + seatindex + " beiKouPaiNum=" + beiKouPaiNum + " mj=" + mj + " inHandCount=" + player.handCount);
            if (beiKouPaiNum < (byte) 0) {
                Logger.log("倒铺错误，扣牌数量小于0了");
            }
            Tile src_item = new Tile();
            Tile dest_item = new Tile();
            Tile item1 = new Tile();
            // All four piles get mj's face, so unlike the concealed kong no tile is drawn face
            // down.
            int src_item2 = getTileId(deskInfo, seatindex, mj);
            player.melds.get(player.meldCount).pileA.imageId = src_item2;
            player.melds.get(player.meldCount).pileB.imageId = src_item2;
            player.melds.get(player.meldCount).pileC.imageId = src_item2;
            player.melds.get(player.meldCount).pileD.imageId = src_item2;
            // count = mj lets countKongOptions' meld pass and showKaiGang find this meld by its
            // value.
            player.melds.get(player.meldCount).count = mj;
            // lastDiscard is hidden before placement, so an exception later in the method still
            // leaves it hidden.
            deskInfo.lastDiscard.visible = false;
            byte num = (byte) 0;
            short width = player.melds.get(player.meldCount).pileA.getWidth();
            short height;
            switch (seatindex) {
                case (byte) 0:
                    if (player.meldCount == (byte) 0) {
                        player.melds.get(player.meldCount).x = player.handTiles.get(0).x;
                        player.melds.get(player.meldCount).y = player.handTiles.get(0).y;
                        num = (byte) 0;
                    } else {
                        // Same phase-to-num mapping as the other layout methods; only seat 3 below
                        // maps a face-down group differently.
                        num = player.melds.get(player.meldCount - 1).phase;
                        Logger.log("num=" + num);
                        if (num == (byte) 3) {
                            num = (byte) 2;
                        } else if (num == (byte) 4) {
                            if (player.melds.get(player.meldCount - 1).count == 0) {
                                num = (byte) 1;
                            } else {
                                num = (byte) 3;
                            }
                        }
                        Logger.log("num=" + num);
                        player.melds.get(player.meldCount).x = (short) (player.melds.get(player.meldCount - 1).x + ((3 - num) * width));
                        player.melds.get(player.meldCount).y = player.melds.get(player.meldCount - 1).y;
                    }
                    // Seat 0 only moves its hand here; its three tiles are removed by value in the
                    // block after the switch.
                    for (byte num2 = (byte) 0; num2 < (byte) 14; num2++) {
                        player.handTiles.get(num2).x = (short) (player.handTiles.get(num2).x + ((3 - num) * (width + 10)));
                    }
                    break;
                case (byte) 1:
                    height = player.melds.get(player.meldCount).pileA.getHeight();
                    if (player.meldCount == (byte) 0) {
                        player.melds.get(player.meldCount).x = player.handTiles.get(0).x;
                        player.melds.get(player.meldCount).y = (short) (player.handTiles.get(0).y - 40);
                    } else {
                        num = player.melds.get(player.meldCount - 1).phase;
                        Logger.log("num=" + num);
                        if (num == (byte) 3) {
                            num = (byte) 2;
                        } else if (num == (byte) 4) {
                            if (player.melds.get(player.meldCount - 1).count == 0) {
                                num = (byte) 1;
                            } else {
                                num = (byte) 3;
                            }
                        }
                        Logger.log("num=" + num);
                        player.melds.get(player.meldCount).x = (short) (int) (player.melds.get(player.meldCount - 1).x - zoomX(2.5f * (3 - num)));
                        player.melds.get(player.meldCount).y = (short) (player.melds.get(player.meldCount - 1).y + ((3 - num) * ((height / 2) + zoomY(6))));
                    }
                    for (byte num2 = (byte) 0; num2 < (byte) 14; num2++) {
                        player.handTiles.get(num2).y = (short) (player.handTiles.get(num2).y + ((3 - num) * ((height / 2) + zoomY(8))));
                    }
                    // The last 3 - beiKouPaiNum slots are hidden: beiKouPaiNum 0 takes three tiles
                    // from the hand, 3 takes none.
                    for (byte num2 = (byte) 1; num2 <= 3 - beiKouPaiNum; num2++) {
                        player.handTiles.get(player.handCount - num2).visible = false;
                    }
                    if (3 - beiKouPaiNum > 0) {
                        player.handCount = (byte) (player.handCount - (3 - beiKouPaiNum));
                    }
                    break;
                case (byte) 2:
                    width = player.melds.get(player.meldCount).pileA.getWidth();
                    if (player.meldCount == (byte) 0) {
                        player.melds.get(player.meldCount).x = player.handTiles.get(0).x;
                        player.melds.get(player.meldCount).y = player.handTiles.get(0).y;
                    } else {
                        num = player.melds.get(player.meldCount - 1).phase;
                        Logger.log("num=" + num);
                        if (num == (byte) 3) {
                            num = (byte) 2;
                        } else if (num == (byte) 4) {
                            if (player.melds.get(player.meldCount - 1).count == 0) {
                                num = (byte) 1;
                            } else {
                                num = (byte) 3;
                            }
                        }
                        Logger.log("num=" + num);
                        player.melds.get(player.meldCount).x = (short) (player.melds.get(player.meldCount - 1).x - ((3 - num) * width));
                        player.melds.get(player.meldCount).y = player.melds.get(player.meldCount - 1).y;
                    }
                    for (byte num2 = (byte) 0; num2 < (byte) 14; num2++) {
                        player.handTiles.get(num2).x = (short) (player.handTiles.get(num2).x - ((3 - num) * width));
                    }
                    for (byte num2 = (byte) 1; num2 <= 3 - beiKouPaiNum; num2++) {
                        player.handTiles.get(player.handCount - num2).visible = false;
                    }
                    if (3 - beiKouPaiNum > 0) {
                        player.handCount = (byte) (player.handCount - (3 - beiKouPaiNum));
                    }
                    break;
                case (byte) 3:
                    height = player.melds.get(player.meldCount).pileA.getHeight();
                    if (player.meldCount == (byte) 0) {
                        player.melds.get(player.meldCount).x = player.handTiles.get(0).x;
                        player.melds.get(player.meldCount).y = (short) (player.handTiles.get(0).y + 20);
                    } else {
                        num = player.melds.get(player.meldCount - 1).phase;
                        Logger.log("num=" + num);
                        if (num == (byte) 3) {
                            num = (byte) 2;
                        } else if (num == (byte) 4) {
                            if (player.melds.get(player.meldCount - 1).count == 0) {
                                num = (byte) 0;
                            } else {
                                num = (byte) 3;
                            }
                        }
                        Logger.log("num=" + num);
                        player.melds.get(player.meldCount).x = (short) (int) (player.melds.get(player.meldCount - 1).x - zoomX(2.5f * (3 - num)));
                        player.melds.get(player.meldCount).y = (short) (player.melds.get(player.meldCount - 1).y - ((3 - num) * ((height / 2) + zoomY(9))));
                    }
                    for (byte num2 = (byte) 0; num2 < (byte) 14; num2++) {
                        player.handTiles.get(num2).y = (short) (player.handTiles.get(num2).y - ((3 - num) * ((height / 2) + zoomY(10))));
                    }
                    for (byte num2 = (byte) 1; num2 <= 3 - beiKouPaiNum; num2++) {
                        player.handTiles.get(player.handCount - num2).visible = false;
                    }
                    if (3 - beiKouPaiNum > 0) {
                        player.handCount = (byte) (player.handCount - (3 - beiKouPaiNum));
                    }
                    break;
                default:
                    break;
            }
            // Seat 0 finds up to three slots holding mj in the sorted hand and fills them from the
            // last three slots, as showConcealedKong does with four.
            if (seatindex == (byte) 0) {
                sortHand(player);
                byte index_temp1 = (byte) 0;
                while (index_temp1 < player.handCount && mj != player.handTiles.get(index_temp1).getUnsignedCode()) {
                    index_temp1 = (byte) (index_temp1 + 1);
                }
                if (index_temp1 >= player.handCount) {
                    index_temp1 = (byte) -1;
                }
                byte index_temp2 = (byte) (index_temp1 + 1);
                while (index_temp2 < player.handCount && (index_temp2 == index_temp1 || mj != player.handTiles.get(index_temp2).getUnsignedCode())) {
                    index_temp2 = (byte) (index_temp2 + 1);
                }
                if (index_temp2 >= player.handCount) {
                    index_temp2 = (byte) -1;
                }
                byte index_temp3 = (byte) (index_temp2 + 1);
                while (index_temp3 < player.handCount && (index_temp3 == index_temp1 || index_temp3 == index_temp2 || mj != player.handTiles.get(index_temp3).getUnsignedCode())) {
                    index_temp3 = (byte) (index_temp3 + 1);
                }
                if (index_temp3 >= player.handCount) {
                    index_temp3 = (byte) -1;
                }
                // The number of found slots used is 3 - beiKouPaiNum: 3 keeps none, 2 keeps
                // index_temp1, 1 keeps the first two and 0 keeps all three.
                if (3 == beiKouPaiNum) {
                    index_temp2 = (byte) -1;
                    index_temp1 = (byte) -1;
                    index_temp3 = (byte) -1;
                } else if (2 == beiKouPaiNum) {
                    index_temp2 = (byte) -1;
                    index_temp3 = (byte) -1;
                } else if (1 == beiKouPaiNum) {
                    index_temp3 = (byte) -1;
                }
                if (player.handCount - 1 >= 0) {
                    src_item.setCode(player.handTiles.get(player.handCount - 1).getUnsignedCode());
                    src_item.imageId = player.handTiles.get(player.handCount - 1).imageId;
                }
                if (player.handCount - 2 >= 0) {
                    dest_item.setCode(player.handTiles.get(player.handCount - 2).getUnsignedCode());
                    dest_item.imageId = player.handTiles.get(player.handCount - 2).imageId;
                }
                if (player.handCount - 3 >= 0) {
                    item1.setCode(player.handTiles.get(player.handCount - 3).getUnsignedCode());
                    item1.imageId = player.handTiles.get(player.handCount - 3).imageId;
                }
                // With handCount 14 and mj at 6, 7 and 8, those slots take the tiles from 13, 12
                // and 11, the end slots are hidden and handCount becomes 11.
                if (index_temp3 >= 0 && index_temp2 >= 0 && index_temp1 >= 0) {
                    player.handTiles.get(index_temp1).setCode(src_item.getUnsignedCode());
                    player.handTiles.get(index_temp1).imageId = src_item.imageId;
                    player.handTiles.get(index_temp2).setCode(dest_item.getUnsignedCode());
                    player.handTiles.get(index_temp2).imageId = dest_item.imageId;
                    player.handTiles.get(index_temp3).setCode(item1.getUnsignedCode());
                    player.handTiles.get(index_temp3).imageId = item1.imageId;
                    player.handTiles.get(player.handCount - 1).visible = false;
                    player.handTiles.get(player.handCount - 2).visible = false;
                    player.handTiles.get(player.handCount - 3).visible = false;
                    player.handTiles.get(index_temp1).visible = true;
                    player.handTiles.get(index_temp2).visible = true;
                    player.handTiles.get(index_temp3).visible = true;
                    player.handCount = (byte) (player.handCount - 3);
                } else if (index_temp2 >= 0 && index_temp1 >= 0) {
                    player.handTiles.get(index_temp1).setCode(src_item.getUnsignedCode());
                    player.handTiles.get(index_temp1).imageId = src_item.imageId;
                    player.handTiles.get(index_temp2).setCode(dest_item.getUnsignedCode());
                    player.handTiles.get(index_temp2).imageId = dest_item.imageId;
                    player.handTiles.get(player.handCount - 1).visible = false;
                    player.handTiles.get(player.handCount - 2).visible = false;
                    player.handTiles.get(index_temp1).visible = true;
                    player.handTiles.get(index_temp2).visible = true;
                    player.handCount = (byte) (player.handCount - 2);
                } else if (index_temp1 >= 0) {
                    player.handTiles.get(index_temp1).setCode(src_item.getUnsignedCode());
                    player.handTiles.get(index_temp1).imageId = src_item.imageId;
                    player.handTiles.get(player.handCount - 1).visible = false;
                    player.handTiles.get(index_temp1).visible = true;
                    player.handCount = (byte) (player.handCount - 1);
                }
                sortHand(player);
            }
            // phase stores beiKouPaiNum for the next meld's placement and for the counting
            // helpers.
            player.melds.get(player.meldCount).phase = beiKouPaiNum;
            player.kouTileCount -= beiKouPaiNum;
            player.melds.get(player.meldCount).flag = true;
            player.meldCount = (byte) (player.meldCount + 1);
            Logger.log("showGangPai seatindex=" + seatindex + " beiKouPaiNum=" + beiKouPaiNum + " inHandCount=" + player.handCount);
        } catch (Exception err) {
            Logger.log("Exception in showGangPai err:" + err.toString());
        }
    }

    /**
     * Same order and swap rule as sortHand, without the before and after logs, but each pass only
     * compares pairs up to slots handCount - 3 and handCount - 2. The last slot never moves, which
     * keeps in place the tile opt 128 appended when showLeftTiles sorts lastChiSeat.
     */
    private static void sortHandByValue(PlayerInfo player) {
        for (byte i = (byte) 0; i < player.handCount - 1; i = (byte) (i + 1)) {
            int changed = 0;
            // With handCount 14, b runs from 0 to 11, so the last pair compared is slots 11 and 12
            // and slot 13 keeps its tile.
            for (byte b = (byte) 0; b < player.handCount - 2; b = (byte) (b + 1)) {
                byte pg = player.handTiles.get(b).getSuit();
                byte pm = player.handTiles.get(b).getRank();
                byte pg1 = player.handTiles.get(b + 1).getSuit();
                byte pm1 = player.handTiles.get(b + 1).getRank();
                Logger.log("pm = " + pm + " pm1 = " + pm1);
                if (pg < pg1 || pg == pg1 && pm > pm1) {
                    int imageid_temp = player.handTiles.get(b).imageId;
                    // Codes move by getCode here, not by getUnsignedCode as in sortHand.
                    short mj_temp = player.handTiles.get(b).getCode();
                    player.handTiles.get(b).imageId = player.handTiles.get(b + 1).imageId;
                    player.handTiles.get(b).setCode(player.handTiles.get(b + 1).getCode());
                    player.handTiles.get(b + 1).imageId = imageid_temp;
                    player.handTiles.get(b + 1).setCode(mj_temp);
                    changed = 1;
                }
            }
            // A pass without a swap ends the sort early; at most handCount - 1 passes run.
            if (changed == 0) {
                return;
            }
        }
    }

    /**
     * Builds the same name as getTileId but never adds the "s" prefix in mode 1. The short
     * cast wraps sums above 32767.
     */
    private int getTileResourceId(MahjongBoard deskInfo, byte closerseatindex, short mj) {
        return MahjongUtils.getDrawableId(this.context, deskInfo.tilePrefixes[closerseatindex] + Short.toString((short) (deskInfo.tileBases[closerseatindex] + mj)));
    }

    /**
     * Adds a fourth tile of mj to the first meld whose count is mj by copying pileA's image onto
     * pileD, taking the tile from a face-down group when beiKouPaiNum is 1 and otherwise from the
     * hand. It records that meld in huIndex, so meld 2 of seat 3 gives 0x32, and opt 128 can later
     * read its count. It has no try block, so an exception reaches the caller of
     * dispatchOperation.
     */
    private static void showKaiGang(MahjongBoard deskInfo, byte seatindex, short mj, byte beiKouPaiNum) {
        PlayerInfo player = deskInfo.seatAreas[seatindex];
        Logger.log("showKaiGang seatindex=" + seatindex + " beiKouPaiNum=" + beiKouPaiNum + " inHandCount=" + player.handCount);
        if (beiKouPaiNum < (byte) 0) {
            Logger.log("倒铺错误，扣牌数量小于0了");
        }
        Tile item1 = new Tile();
        byte index_temp = (byte) 0;
        // index_temp is the first hand slot holding mj, or -1 when none does.
        while (index_temp < player.handCount && mj != player.handTiles.get(index_temp).getUnsignedCode()) {
            index_temp = (byte) (index_temp + 1);
        }
        if (index_temp >= player.handCount) {
            index_temp = (byte) -1;
        }
        // beiKouPaiNum 1 uses no hand tile: kouTileCount drops by one and index_temp is cleared,
        // so seat 0's hand is left as it is.
        if (1 == beiKouPaiNum) {
            Logger.log("showKaiGang 1==beiKouPaiNum");
            player.kouTileCount--;
            index_temp = (byte) -1;
        }
        byte tempcount = player.meldCount;
        // Only the first meld whose count equals mj gets the tile; pongs from showChowOrPong and
        // kongs from showExposedKong carry such counts. When no meld matches, only the
        // beiKouPaiNum 1 decrement above takes effect.
        for (byte j = (byte) 0; j < tempcount; j = (byte) (j + 1)) {
            if (player.melds.get(j).count != mj) {
                continue;
            }
            Logger.log("找到碰杠的牌  牌值为:" + mj);
            if (1 == beiKouPaiNum) {
                // A pong with phase 1 becomes phase 2, which cuts the next meld's offset from two
                // steps to one.
                player.melds.get(j).phase = (byte) (player.melds.get(j).phase + 1);
            }
            player.melds.get(j).pileD.imageId = player.melds.get(j).pileA.imageId;
            // low nibble: meld index, high nibble: seat
            deskInfo.huIndex = (byte) (j & 0xf | seatindex << 4 & 0xf0);
            // Any seat other than 0 drops its last slot whatever beiKouPaiNum is.
            if (seatindex != (byte) 0) {
                player.handTiles.get(player.handCount - 1).visible = false;
                player.handCount = (byte) (player.handCount - 1);
            } else if (index_temp >= 0) {
                player.handTiles.get(index_temp).visible = false;
                item1.setCode(player.handTiles.get(player.handCount - 1).getUnsignedCode());
                item1.imageId = player.handTiles.get(player.handCount - 1).imageId;
                // The found slot takes the last slot's tile, the last slot is hidden, the three
                // areas refresh and the hand is re-sorted; when the found slot is itself the last
                // one it simply stays hidden and handCount drops.
                if (index_temp != deskInfo.seatAreas[seatindex].handCount - 1) {
                    player.handTiles.get(index_temp).setCode(item1.getUnsignedCode());
                    player.handTiles.get(index_temp).imageId = item1.imageId;
                    player.handTiles.get(player.handCount - 1).visible = false;
                    player.handTiles.get(index_temp).visible = true;
                    player.handCount = (byte) (player.handCount - 1);
                    deskInfo.seatDivider.refresh();
                    deskInfo.seatAreaB.refresh();
                    deskInfo.seatAreaC.refresh();
                    sortHand(player);
                } else {
                    player.handCount = (byte) (player.handCount - 1);
                }
            }
            break;
        }
        Logger.log("showKaiGang seatindex=" + seatindex + " beiKouPaiNum=" + beiKouPaiNum + " inHandCount=" + player.handCount);
    }

    /**
     * Side images add 100 to mj instead of tileBases, so mj 17 gives a name ending in 117,
     * prefixed with "s" in mode 1.
     */
    public final int getSideTileId(MahjongBoard deskInfo, byte closerseatindex, short mj) {
        String drawable_name = deskInfo.tilePrefixes[closerseatindex] + Short.toString((short) (mj + 100));
        if (1 == ScreenScale.mode) {
            drawable_name = "s" + drawable_name;
        }
        return MahjongUtils.getDrawableId(this.context, drawable_name);
    }

    /**
     * After this, any layout, reveal or discard call that needs an image hands a null Context to
     * MahjongUtils.getDrawableId.
     */
    public final void release() {
        this.context = null;
    }

    /**
     * Collects revealed tiles for seats 1–3 into revealedTiles (hand) and revealedKouTiles
     * (face-down), using row seatindex - 1, with slot 0 as the count and codes from slot 1. Once
     * all three seats have reported everything, it shows them, pauses three seconds, reveals seat
     * 0's face-down groups and re-lays seat 0's hand. Exceptions, including an interrupt during the
     * pause, are only logged.
     */
    public final void showLeftTiles(byte seatindex, int valueA, int valueB, MahjongBoard deskInfo) {
        // Seat 0 has no row in revealedTiles or revealedKouTiles, so its tiles are never collected
        // here.
        if (seatindex == (byte) 0) {
            Logger.log("seatindex=0,退出showLeftMJ");
            return;
        }
        try {
            // Each int carries two tiles, one per 16-bit half: bits 0 to 7 hold the code and bits
            // 8 to 11 a type. valueB 0x08110005 gives code 5 of type 0 and code 17 of type 8;
            // valueB fills mj[0] and mj[1], valueA fills mj[2] and mj[3].
            short[] mj = new short[4];
            mj[0] = (short) (valueB & 255);
            mj[1] = (short) ((valueB >> 16) & 255);
            mj[2] = (short) (valueA & 255);
            mj[3] = (short) ((valueA >> 16) & 255);
            Logger.log("showLeftMJ 1 mj[0]=" + mj[0] + " mj[1]=" + mj[1] + " mj[2]=" + mj[2] + " mj[3]=" + mj[3]);
            byte[] mjtype = new byte[4];
            mjtype[0] = (byte) ((valueB >> 8) & 15);
            mjtype[1] = (byte) ((valueB >> 24) & 15);
            mjtype[2] = (byte) ((valueA >> 8) & 15);
            mjtype[3] = (byte) ((valueA >> 24) & 15);
            Logger.log("showLeftMJ 2 mjtype[0]=" + mjtype[0] + " mjtype[1]=" + mjtype[1] + " mjtype[2]=" + mjtype[2] + " mjtype[3]=" + mjtype[3]);
            byte index_temp2 = (byte) 0;
            byte index_mjtype = (byte) 0;
            // Slot 0 of each row is its count and a code of 0 marks a free slot, so the first 0
            // from slot 1 on is where the next code goes; rows keep their codes across calls until
            // the reveal.
            for (byte i = (byte) 1; i < (byte) 14; i = (byte) (i + 1)) {
                if (deskInfo.revealedTiles[seatindex - 1][i] == (short) 0) {
                    index_temp2 = i;
                    break;
                }
            }
            // The face-down row is searched the same way, over slots 1 to 12.
            for (byte i = (byte) 1; i < (byte) 13; i = (byte) (i + 1)) {
                if (deskInfo.revealedKouTiles[seatindex - 1][i] == (short) 0) {
                    index_mjtype = i;
                    break;
                }
            }
            byte k = (byte) 0;
            // Codes are taken in order mj[0] to mj[3] while the seat still lacks hand or face-down
            // codes; the loop stops after the fourth, or sooner once both counts are reached, and
            // any values left are dropped.
            while (deskInfo.revealedTiles[seatindex - 1][0] < deskInfo.seatAreas[seatindex].handCount || deskInfo.revealedKouTiles[seatindex - 1][0] < deskInfo.seatAreas[seatindex].koupaiCount) {
                // This check only logs, when the lastChiSeat seat is one hand code short with all
                // its face-down codes in.
                if (seatindex == deskInfo.lastChiSeat && deskInfo.revealedTiles[seatindex - 1][0] == deskInfo.seatAreas[seatindex].handCount - 1 && deskInfo.revealedKouTiles[seatindex - 1][0] == deskInfo.seatAreas[seatindex].koupaiCount) {
                    Logger.log("showLeftMJ 3 deskInfo.hupai_seat" + deskInfo.lastChiSeat + " k=" + k);
                }
                // A code of 0 is skipped, and nothing is written once index_temp2 reaches 15.
                if (mj[k] != (short) 0 && index_temp2 < (byte) 15) {
                    // Type 8 codes go to revealedKouTiles and every other type to revealedTiles;
                    // each write raises that row's count in slot 0 and moves its write index on.
                    if (8 == mjtype[k]) {
                        Logger.log("in showLeftMJ seatindex = " + seatindex + "  indexkoupai = " + index_mjtype + " mj[k]=" + mj[k]);
                        deskInfo.revealedKouTiles[seatindex - 1][index_mjtype] = mj[k];
                        deskInfo.revealedKouTiles[seatindex - 1][0]++;
                        index_mjtype = (byte) (index_mjtype + 1);
                    } else {
                        Logger.log("in showLeftMJ seatindex = " + seatindex + "  index = " + index_temp2 + " players[seatindex].inHandCount = " + deskInfo.seatAreas[seatindex].handCount + " deskInfo.daopumj[seatindex - 1][0] = " + deskInfo.revealedTiles[seatindex - 1][0]);
                        deskInfo.revealedTiles[seatindex - 1][index_temp2] = mj[k];
                        deskInfo.revealedTiles[seatindex - 1][0]++;
                        index_temp2 = (byte) (index_temp2 + 1);
                    }
                }
                k = (byte) (k + 1);
                if (k > (byte) 3) {
                    break;
                }
            }
            Logger.log("daopumj0 = " + deskInfo.revealedTiles[0][0] + " daopumj1 = " + deskInfo.revealedTiles[1][0] + " daopumj2 = " + deskInfo.revealedTiles[2][0]);
            Logger.log("inHandCount0=" + deskInfo.seatAreas[1].handCount + " inHandCount1=" + deskInfo.seatAreas[2].handCount + " inHandCount2=" + deskInfo.seatAreas[3].handCount);
            Logger.log("daopukoupaimj0 = " + deskInfo.revealedKouTiles[0][0] + " daopukoupaimj1 = " + deskInfo.revealedKouTiles[1][0] + " daopukoupaimj2 = " + deskInfo.revealedKouTiles[2][0]);
            Logger.log("showKouPaiCount0=" + deskInfo.seatAreas[1].koupaiCount + " showKouPaiCount1=" + deskInfo.seatAreas[2].koupaiCount + " showKouPaiCount2=" + deskInfo.seatAreas[3].koupaiCount);
            byte over_count = (byte) 0;
            // A seat counts as done when its face-down count equals koupaiCount and its hand count
            // equals handCount, or reaches handCount - 1 for lastChiSeat, whose last slot already
            // holds the opt 128 tile. With handCount 14, lastChiSeat needs 13 codes and the others
            // 14.
            for (byte i = (byte) 1; i < (byte) 4; i = (byte) (i + 1)) {
                if (deskInfo.lastChiSeat == i) {
                    if (deskInfo.revealedTiles[i - 1][0] >= deskInfo.seatAreas[i].handCount - 1 && deskInfo.revealedKouTiles[i - 1][0] == deskInfo.seatAreas[i].koupaiCount) {
                        over_count = (byte) (over_count + 1);
                    }
                } else if (deskInfo.revealedTiles[i - 1][0] == deskInfo.seatAreas[i].handCount && deskInfo.revealedKouTiles[i - 1][0] == deskInfo.seatAreas[i].koupaiCount) {
                    over_count = (byte) (over_count + 1);
                }
            }
            Logger.log("over_count =" + over_count + " hupai_seat = " + deskInfo.lastChiSeat);
            // The reveal runs only when all three seats are done; earlier calls just store their
            // codes and return.
            if (3 == over_count) {
                for (byte i = (byte) 0; i < (byte) 3; i = (byte) (i + 1)) {
                    Logger.log("deskInfo.daopumj[" + i + "][0]=" + deskInfo.revealedTiles[i][0]);
                    // Revealed code j goes face up into hand slot j - 1, with faceState and kind
                    // set to 0 and the slot made visible.
                    for (byte j = (byte) 1; j <= deskInfo.revealedTiles[i][0]; j = (byte) (j + 1)) {
                        // Row i belongs to seat i + 1, so images use that seat's prefix and base.
                        int iRes = getTileId(deskInfo, (byte) (i + 1), deskInfo.revealedTiles[i][j]);
                        deskInfo.seatAreas[i + 1].handTiles.get(j - 1).faceState = (byte) 0;
                        deskInfo.seatAreas[i + 1].handTiles.get(j - 1).kind = (byte) 0;
                        deskInfo.seatAreas[i + 1].handTiles.get(j - 1).imageId = iRes;
                        deskInfo.seatAreas[i + 1].handTiles.get(j - 1).setCode(deskInfo.revealedTiles[i][j]);
                        deskInfo.seatAreas[i + 1].handTiles.get(j - 1).visible = true;
                        Logger.log("j = " + j + " deskInfo.daopumj[" + i + "][] = " + deskInfo.revealedTiles[i][0]);
                        if (i == (byte) 0) {
                            // Seat 1 tiles move 15 left and fan down 4 per slot, so with zoom off
                            // slot 4 moves down 16. For lastChiSeat its last hand slot moves a
                            // further (j + 3) * 4, which is 64 when 13 codes were revealed.
                            deskInfo.seatAreas[i + 1].handTiles.get(j - 1).x = (short) (deskInfo.seatAreas[i + 1].handTiles.get(j - 1).x - scaleX(15));
                            deskInfo.seatAreas[i + 1].handTiles.get(j - 1).y = (short) (deskInfo.seatAreas[i + 1].handTiles.get(j - 1).y + ((j - 1) * zoomY(4)));
                            if (deskInfo.lastChiSeat == i + 1 && j == deskInfo.revealedTiles[i][0]) {
                                deskInfo.seatAreas[i + 1].handTiles.get(deskInfo.seatAreas[i + 1].handCount - 1).y = (short) (deskInfo.seatAreas[i + 1].handTiles.get(deskInfo.seatAreas[i + 1].handCount - 1).y + ((j + 3) * zoomY(4)));
                            }
                        } else if (1 == i) {
                            // Seat 2 tiles move left 5 per slot, and lastChiSeat's last hand slot
                            // moves a further (j + 4) * 5 left.
                            deskInfo.seatAreas[i + 1].handTiles.get(j - 1).x = (short) (deskInfo.seatAreas[i + 1].handTiles.get(j - 1).x - ((j - 1) * scaleX(5)));
                            if (deskInfo.lastChiSeat == i + 1 && j == deskInfo.revealedTiles[i][0]) {
                                deskInfo.seatAreas[i + 1].handTiles.get(deskInfo.seatAreas[i + 1].handCount - 1).x = (short) (deskInfo.seatAreas[i + 1].handTiles.get(deskInfo.seatAreas[i + 1].handCount - 1).x - ((j + 4) * scaleX(5)));
                            }
                        } else if (2 == i) {
                            // Seat 3 tiles move 15 left and up 8 per slot; lastChiSeat's last hand
                            // slot moves another 15 left and (j + 3) * 8 up.
                            deskInfo.seatAreas[i + 1].handTiles.get(j - 1).x = (short) (deskInfo.seatAreas[i + 1].handTiles.get(j - 1).x - scaleX(15));
                            deskInfo.seatAreas[i + 1].handTiles.get(j - 1).y = (short) (deskInfo.seatAreas[i + 1].handTiles.get(j - 1).y - ((j - 1) * zoomY(8)));
                            if (deskInfo.lastChiSeat == i + 1 && j == deskInfo.revealedTiles[i][0]) {
                                deskInfo.seatAreas[i + 1].handTiles.get(deskInfo.seatAreas[i + 1].handCount - 1).x = (short) (deskInfo.seatAreas[i + 1].handTiles.get(deskInfo.seatAreas[i + 1].handCount - 1).x - scaleX(15));
                                deskInfo.seatAreas[i + 1].handTiles.get(deskInfo.seatAreas[i + 1].handCount - 1).y = (short) (deskInfo.seatAreas[i + 1].handTiles.get(deskInfo.seatAreas[i + 1].handCount - 1).y - ((j + 3) * zoomY(8)));
                            }
                        }
                    }
                    Logger.log("deskInfo.daopukoupaimj[" + i + "][0] =" + deskInfo.revealedKouTiles[i][0] + "optCount=" + deskInfo.seatAreas[i + 1].meldCount);
                    if (deskInfo.revealedKouTiles[i][0] > (byte) 0) {
                        // Face-down codes are consumed four per melds entry with phase 4, in meld
                        // order. koupaiIndex carries across melds, so the order of the codes in
                        // revealedKouTiles must match the order of those melds.
                        byte koupaiIndex = (byte) 1;
                        // Every meld with phase 4 takes four codes and has ready set; that covers
                        // concealed kongs made wholly from face-down tiles as well as face-down
                        // groups.
                        for (byte m = (byte) 0; m < deskInfo.seatAreas[i + 1].meldCount; m = (byte) (m + 1)) {
                            if (deskInfo.seatAreas[i + 1].melds.get(m).phase == (byte) 4) {
                                Logger.log("i+1=" + (i + 1) + " j=" + m);
                                deskInfo.seatAreas[i + 1].melds.get(m).ready = true;
                                int iRes = getTileId(deskInfo, (byte) (i + 1), deskInfo.revealedKouTiles[i][koupaiIndex]);
                                deskInfo.seatAreas[i + 1].melds.get(m).pileA.imageId = iRes;
                                if (iRes == 0) {
                                    Logger.log("showLeftMJ 翻开扣牌时图片资源为空");
                                }
                                koupaiIndex = (byte) (koupaiIndex + 1);
                                iRes = getTileId(deskInfo, (byte) (i + 1), deskInfo.revealedKouTiles[i][koupaiIndex]);
                                deskInfo.seatAreas[i + 1].melds.get(m).pileB.imageId = iRes;
                                if (iRes == 0) {
                                    Logger.log("showLeftMJ 翻开扣牌时图片资源为空");
                                }
                                koupaiIndex = (byte) (koupaiIndex + 1);
                                iRes = getTileId(deskInfo, (byte) (i + 1), deskInfo.revealedKouTiles[i][koupaiIndex]);
                                deskInfo.seatAreas[i + 1].melds.get(m).pileC.imageId = iRes;
                                if (iRes == 0) {
                                    Logger.log("showLeftMJ 翻开扣牌时图片资源为空");
                                }
                                koupaiIndex = (byte) (koupaiIndex + 1);
                                iRes = getTileId(deskInfo, (byte) (i + 1), deskInfo.revealedKouTiles[i][koupaiIndex]);
                                deskInfo.seatAreas[i + 1].melds.get(m).pileD.imageId = iRes;
                                if (iRes == 0) {
                                    Logger.log("showLeftMJ 翻开扣牌时图片资源为空");
                                }
                                koupaiIndex = (byte) (koupaiIndex + 1);
                            }
                        }
                    }
                }
                // lastChiSeat is sorted with sortHandByValue so its last slot stays put; each
                // other seat refreshes the three areas and then sorts with sortHand.
                for (byte playerseat = (byte) 1; playerseat < (byte) 4; playerseat = (byte) (playerseat + 1)) {
                    if (playerseat == deskInfo.lastChiSeat) {
                        sortHandByValue(deskInfo.seatAreas[playerseat]);
                    } else {
                        PlayerInfo player = deskInfo.seatAreas[playerseat];
                        deskInfo.seatDivider.refresh();
                        deskInfo.seatAreaB.refresh();
                        deskInfo.seatAreaC.refresh();
                        sortHand(player);
                    }
                }
                // revealedTiles is dropped once the reveal has run. Any later call then throws on
                // its first access to it and only logs, so the reveal happens once.
                deskInfo.revealedTiles = null;
                // The sleep blocks the calling thread; an interrupt lands in the catch, and since
                // revealedTiles is already null, seat 0's reveal below then never runs.
                Thread.sleep(3000L);
                // Seat 0's face-down groups are shown from their own codes rather than from
                // reported codes.
                for (byte j = (byte) 0; j < deskInfo.seatAreas[0].meldCount; j = (byte) (j + 1)) {
                    // Each phase-4 meld of seat 0 has ready set and its four piles drawn from
                    // codes 0 to 3, whatever its flag.
                    if (deskInfo.seatAreas[0].melds.get(j).phase == (byte) 4) {
                        deskInfo.seatAreas[0].melds.get(j).ready = true;
                        int i2 = getTileId(deskInfo, (byte) 0, deskInfo.seatAreas[0].melds.get(j).codes[0]);
                        deskInfo.seatAreas[0].melds.get(j).pileA.imageId = i2;
                        i2 = getTileId(deskInfo, (byte) 0, deskInfo.seatAreas[0].melds.get(j).codes[1]);
                        deskInfo.seatAreas[0].melds.get(j).pileB.imageId = i2;
                        i2 = getTileId(deskInfo, (byte) 0, deskInfo.seatAreas[0].melds.get(j).codes[2]);
                        deskInfo.seatAreas[0].melds.get(j).pileC.imageId = i2;
                        i2 = getTileId(deskInfo, (byte) 0, deskInfo.seatAreas[0].melds.get(j).codes[3]);
                        deskInfo.seatAreas[0].melds.get(j).pileD.imageId = i2;
                    }
                }
                // Seat 0's hand is laid out left to right, each slot width - 2 after the previous
                // one. Slot 0 starts at 200 scaled, or 200 scaled past the last meld's x.
                for (byte i = (byte) 0; i < deskInfo.seatAreas[0].handCount; i = (byte) (i + 1)) {
                    // Each seat 0 hand slot is turned face up with the image of its own code.
                    int i2 = getTileId(deskInfo, (byte) 0, deskInfo.seatAreas[0].handTiles.get(i).getUnsignedCode());
                    deskInfo.seatAreas[0].handTiles.get(i).faceState = (byte) 0;
                    deskInfo.seatAreas[0].handTiles.get(i).kind = (byte) 0;
                    deskInfo.seatAreas[0].handTiles.get(i).imageId = i2;
                    int width = deskInfo.seatAreas[0].handTiles.get(i).getWidth();
                    // With zoom off, width 40 and slot 0 at 200, slots land at 238, 276 and so on,
                    // and the last slot gets a second 38 gap.
                    if (i > 0) {
                        deskInfo.seatAreas[0].handTiles.get(i).x = (short) (deskInfo.seatAreas[0].handTiles.get(i - 1).x + (width - 2));
                        deskInfo.seatAreas[0].handTiles.get(i).y = deskInfo.seatAreas[0].handTiles.get(0).y;
                        if (i == deskInfo.seatAreas[0].handCount - 1) {
                            Tile tile = deskInfo.seatAreas[0].handTiles.get(i);
                            tile.x = (short) (tile.x + (width - 2));
                        }
                    } else if (deskInfo.seatAreas[0].meldCount <= (byte) 0) {
                        deskInfo.seatAreas[0].handTiles.get(i).x = (short) scaleX(200);
                    } else {
                        deskInfo.seatAreas[0].handTiles.get(i).x = (short) (deskInfo.seatAreas[0].melds.get(deskInfo.seatAreas[0].meldCount - 1).x + scaleX(200));
                    }
                }
            }
        } catch (Exception err) {
            Logger.log("Exception in showLeftMj err:" + err.toString());
        }
    }

    /**
     * Unpacks one operation and runs it for seat. valueA carries opt in its upper 16 bits and mj1
     * in its low 12; valueB carries mj2 in bits 16 to 27 and mj3 in its low 12. valueA 0x00200011
     * and valueB 0x00050007 give opt 32, mj1 17, mj2 5 and mj3 7. Each handled opt sets
     * tableState, seatFlags and timeStamps for the seat; any other opt does nothing.
     */
    public final void dispatchOperation(byte seat, int valueA, int valueB, MahjongBoard deskInfo, byte jieshu) {
        short opt = (short) (valueA >> 16);
        short mj1 = (short) (4095 & valueA);
        short mj2 = (short) ((valueB >> 16) & 4095);
        short mj3 = (short) (valueB & 4095);
        Logger.log("In daoPu:opt = " + opt + "   seatindex = " + seat + "  mj1 = " + mj1 + "  mj2 = " + mj2 + "  mj3 = " + mj3 + "  valueA = " + valueA + "  valueB = " + valueB);
        switch (opt) {
            case 8:
                deskInfo.tableState = (byte) 1;
                showChowOrPong(deskInfo, seat, mj1, mj2, (byte) (2 - jieshu));
                // seatFlags 3 and the timestamp are written even when showChowOrPong only logged
                // an exception.
                deskInfo.seatFlags[seat] = (byte) 3;
                deskInfo.timeStamps[seat] = System.currentTimeMillis();
                return;
            case 16:
                // Each kong opt first records mj1 and a type, 1 for opt 16, 3 for opt 32 and 2 for
                // opt 64, in the static ScreenScale arrays at scoreOffset and advances
                // scoreOffset; these records stay even if the layout fails.
                ScreenScale.gangTiles[deskInfo.scoreOffset] = mj1;
                ScreenScale.gangTypes[seat][deskInfo.scoreOffset] = (byte) 1;
                deskInfo.scoreOffset++;
                Logger.log("点杠 deskInfo.GangCount = " + deskInfo.scoreOffset);
                deskInfo.tableState = (byte) 2;
                showExposedKong(deskInfo, seat, mj1, jieshu);
                deskInfo.seatFlags[seat] = (byte) 2;
                deskInfo.timeStamps[seat] = System.currentTimeMillis();
                return;
            case 32:
                ScreenScale.gangTiles[deskInfo.scoreOffset] = mj1;
                ScreenScale.gangTypes[seat][deskInfo.scoreOffset] = (byte) 3;
                deskInfo.scoreOffset++;
                Logger.log("暗杠 deskInfo.GangCount = " + deskInfo.scoreOffset);
                deskInfo.tableState = (byte) 2;
                showConcealedKong(deskInfo, seat, mj1, jieshu);
                deskInfo.seatFlags[seat] = (byte) 2;
                deskInfo.timeStamps[seat] = System.currentTimeMillis();
                return;
            case 64:
                ScreenScale.gangTiles[deskInfo.scoreOffset] = mj1;
                ScreenScale.gangTypes[seat][deskInfo.scoreOffset] = (byte) 2;
                deskInfo.scoreOffset++;
                Logger.log("开杠 deskInfo.GangCount = " + deskInfo.scoreOffset);
                deskInfo.tableState = (byte) 2;
                // showKaiGang gets mj3, while the record above holds mj1.
                showKaiGang(deskInfo, seat, mj3, jieshu);
                deskInfo.seatFlags[seat] = (byte) 2;
                deskInfo.timeStamps[seat] = System.currentTimeMillis();
                return;
            case 128:
                deskInfo.tableState = (byte) 1;
                // lastChiSeat ends as seat on both branches below; showLeftTiles and its use of
                // sortHandByValue read it.
                deskInfo.lastChiSeat = (byte) -1;
                // Nothing is added to the hand when lastDiscard is hidden and no kong is recorded in
                // huIndex.
                if (!deskInfo.lastDiscard.visible && deskInfo.huIndex == (byte) -1) {
                    deskInfo.lastChiSeat = seat;
                    Logger.log("showHuPai 胡的不是打的那张牌");
                } else {
                    deskInfo.lastChiSeat = seat;
                    short mj_temp;
                    // A visible lastDiscard tile takes precedence over the meld in huIndex.
                    if (deskInfo.lastDiscard.visible) {
                        mj_temp = deskInfo.lastDiscard.getUnsignedCode();
                        deskInfo.lastDiscard.visible = false;
                    } else if (deskInfo.huIndex != (byte) -1) {
                        // huIndex >> 4 is the seat and & 15 the meld. That meld's count becomes
                        // the tile and is cleared to 0, so it no longer matches in showKaiGang or
                        // in countKongOptions' meld pass.
                        mj_temp = deskInfo.seatAreas[deskInfo.huIndex >> 4].melds.get(deskInfo.huIndex & 15).count;
                        deskInfo.seatAreas[deskInfo.huIndex >> 4].melds.get(deskInfo.huIndex & 15).count = 0;
                    } else {
                        mj_temp = (short) 0;
                    }
                    PlayerInfo player = deskInfo.seatAreas[seat];
                    // Seat 0 draws this tile with the side image; other seats use getTileId.
                    int huimageId = seat == (byte) 0 ? getSideTileId(deskInfo, seat, mj_temp) : getTileId(deskInfo, seat, mj_temp);
                    // The tile goes into slot handCount, so handTiles needs a spare entry just
                    // past the hand.
                    player.handTiles.get(player.handCount).faceState = (byte) 0;
                    player.handTiles.get(player.handCount).kind = (byte) 0;
                    player.handTiles.get(player.handCount).imageId = huimageId;
                    player.handTiles.get(player.handCount).visible = true;
                    player.handTiles.get(player.handCount).setCode(mj_temp);
                    // Each seat nudges the new tile off the hand line: seat 0 right 20, seat 2
                    // left 20, and seats 1 and 3 left 8 with 8 down or up, all scaled.
                    if (seat == (byte) 0) {
                        player.handTiles.get(player.handCount).x = (short) (player.handTiles.get(player.handCount).x + scaleX(20));
                    } else if (1 == seat) {
                        player.handTiles.get(player.handCount).x = (short) (player.handTiles.get(player.handCount).x - scaleX(8));
                        player.handTiles.get(player.handCount).y = (short) (player.handTiles.get(player.handCount).y + zoomY(8));
                    } else if (2 == seat) {
                        player.handTiles.get(player.handCount).x = (short) (player.handTiles.get(player.handCount).x - scaleX(20));
                    } else if (3 == seat) {
                        player.handTiles.get(player.handCount).x = (short) (player.handTiles.get(player.handCount).x - scaleX(8));
                        player.handTiles.get(player.handCount).y = (short) (player.handTiles.get(player.handCount).y - zoomY(8));
                    }
                    player.handCount = (byte) (player.handCount + 1);
                }
                Logger.log("128 hupai_seat=" + seat);
                // seatFlags 4 and the timestamp are set on both branches.
                deskInfo.seatFlags[seat] = (byte) 4;
                deskInfo.timeStamps[seat] = System.currentTimeMillis();
                return;
            default:
                return;
        }
    }

    /**
     * Plays the discard for the seat at deskmajiangdriectionindex, mapped by relativeSeat to a
     * table index. The image comes from lastDiscard's current code, so that code must be set before
     * the call. Blocks the caller with 90 ms sleeps.
     */
    public final void discardCard(byte deskmajiangdriectionindex, short mj, MahjongBoard deskInfo, TableLayoutDimens desktopInfo) throws InterruptedException {
        // card_index picks the seat branch; a value outside 0 to 3 changes nothing.
        byte card_index = MahjongUtils.relativeSeat(deskmajiangdriectionindex, deskInfo.seatAreas[0].serverSeat);
        byte index_temp = (byte) -1;
        Tile item1 = new Tile();
        switch (card_index) {
            case (byte) 0:
                // The last slot shifts 10 left before the search and stays shifted even when mj is
                // not found.
                deskInfo.seatAreas[card_index].handTiles.get(deskInfo.seatAreas[card_index].handCount - 1).x = (short) (deskInfo.seatAreas[card_index].handTiles.get(deskInfo.seatAreas[card_index].handCount - 1).x - 10);
                // A chiIndex inside the hand is used when its slot holds mj, otherwise the first
                // slot with mj is; chiIndex resets to -1 only in this in-range case.
                if (deskInfo.chiIndex < 0 || deskInfo.chiIndex >= deskInfo.seatAreas[card_index].handCount) {
                    for (byte i = (byte) 0; i < deskInfo.seatAreas[card_index].handCount; i = (byte) (i + 1)) {
                        if (mj == deskInfo.seatAreas[card_index].handTiles.get(i).getUnsignedCode()) {
                            index_temp = i;
                            break;
                        }
                    }
                } else {
                    if (mj != deskInfo.seatAreas[card_index].handTiles.get(deskInfo.chiIndex).getUnsignedCode()) {
                        for (byte i = (byte) 0; i < deskInfo.seatAreas[card_index].handCount; i = (byte) (i + 1)) {
                            if (mj == deskInfo.seatAreas[card_index].handTiles.get(i).getUnsignedCode()) {
                                index_temp = i;
                                break;
                            }
                        }
                    } else {
                        index_temp = deskInfo.chiIndex;
                    }
                    deskInfo.chiIndex = -1;
                }
                Logger.log("in outCard :card_index = " + index_temp);
                // A missing tile is only logged; lastDiscard, the effect and handCount are left as
                // they were.
                if (-1 == index_temp) {
                    Logger.log("打牌里面出错了,在用户手上没有找到对应的牌!");
                    break;
                }
                deskInfo.seatAreas[card_index].handTiles.get(index_temp).visible = false;
                // The chosen slot takes the last slot's y here and its code and image below, so
                // the last tile appears in the gap.
                deskInfo.seatAreas[card_index].handTiles.get(index_temp).y = deskInfo.seatAreas[card_index].handTiles.get(deskInfo.seatAreas[card_index].handCount - 1).y;
                item1.setCode(deskInfo.seatAreas[card_index].handTiles.get(deskInfo.seatAreas[card_index].handCount - 1).getCode());
                item1.imageId = deskInfo.seatAreas[card_index].handTiles.get(deskInfo.seatAreas[card_index].handCount - 1).imageId;
                // The image comes from lastDiscard's own code through getTileResourceId, which
                // never adds the mode 1 prefix; mj only chooses which hand slot to take.
                deskInfo.lastDiscard.imageId = getTileResourceId(deskInfo, card_index, deskInfo.lastDiscard.getUnsignedCode());
                // Each 90 ms sleep holds the calling thread; an interrupt leaves as
                // InterruptedException with the steps after it undone.
                Thread.sleep(90L);
                deskInfo.lastDiscard.x = desktopInfo.player0OutcardLeft;
                deskInfo.lastDiscard.y = desktopInfo.player0OutcardTop;
                // outTileEffect restarts at position 0 with kind equal to the seat branch, timed
                // from now.
                deskInfo.outTileEffect.position = (byte) 0;
                deskInfo.outTileEffect.kind = (byte) 0;
                deskInfo.outTileEffect.startTime = System.currentTimeMillis();
                deskInfo.lastDiscard.visible = true;
                // isHuAvailable is set true on every seat branch once the discard is shown.
                deskInfo.isHuAvailable = true;
                // Only when the chosen slot is not the last are the gap filled, the last slot
                // hidden and the hand re-sorted; otherwise the chosen slot, already hidden, is
                // just dropped from handCount.
                if (index_temp != deskInfo.seatAreas[card_index].handCount - 1) {
                    deskInfo.seatAreas[card_index].handTiles.get(index_temp).setCode(item1.getCode());
                    deskInfo.seatAreas[card_index].handTiles.get(index_temp).imageId = item1.imageId;
                    deskInfo.seatAreas[card_index].handTiles.get(index_temp).visible = true;
                    Thread.sleep(90L);
                    deskInfo.seatAreas[card_index].handTiles.get(deskInfo.seatAreas[card_index].handCount - 1).visible = false;
                    deskInfo.seatAreas[card_index].handCount--;
                    PlayerInfo player = deskInfo.seatAreas[0];
                    deskInfo.seatDivider.refresh();
                    deskInfo.seatAreaB.refresh();
                    deskInfo.seatAreaC.refresh();
                    sortHand(player);
                    break;
                }
                deskInfo.seatAreas[card_index].handCount--;
                break;
            case (byte) 1:
                deskInfo.seatAreas[card_index].handTiles.get(deskInfo.seatAreas[card_index].handCount - 1).y = (short) (deskInfo.seatAreas[card_index].handTiles.get(deskInfo.seatAreas[card_index].handCount - 1).y - 10);
                // Seats 1 to 3 hide a random slot for a moment: random 0.437 with handCount 13
                // gives 43.7 % 13 = 4.7, slot 4. After the sleep that slot shows again and the
                // last slot is hidden, so handCount falls by one and the last slot is the one
                // removed.
                index_temp = (byte) ((int) ((Math.random() * 100.0d) % ((double) deskInfo.seatAreas[card_index].handCount)));
                Logger.log("1:card_index = " + index_temp);
                deskInfo.seatAreas[card_index].handTiles.get(index_temp).visible = false;
                deskInfo.lastDiscard.imageId = getTileResourceId(deskInfo, card_index, deskInfo.lastDiscard.getUnsignedCode());
                Thread.sleep(90L);
                deskInfo.lastDiscard.x = desktopInfo.player1OutcardLeft;
                deskInfo.lastDiscard.y = desktopInfo.player1OutcardTop;
                deskInfo.outTileEffect.position = (byte) 0;
                deskInfo.outTileEffect.kind = (byte) 1;
                deskInfo.outTileEffect.startTime = System.currentTimeMillis();
                deskInfo.lastDiscard.visible = true;
                deskInfo.isHuAvailable = true;
                deskInfo.seatAreas[card_index].handTiles.get(index_temp).visible = true;
                deskInfo.seatAreas[card_index].handTiles.get(deskInfo.seatAreas[card_index].handCount - 1).visible = false;
                deskInfo.seatAreas[card_index].handCount--;
                break;
            case (byte) 2:
                deskInfo.seatAreas[card_index].handTiles.get(deskInfo.seatAreas[card_index].handCount - 1).x = (short) (deskInfo.seatAreas[card_index].handTiles.get(deskInfo.seatAreas[card_index].handCount - 1).x + 10);
                index_temp = (byte) ((int) ((Math.random() * 100.0d) % ((double) deskInfo.seatAreas[card_index].handCount)));
                Logger.log("2:card_index = " + index_temp);
                deskInfo.seatAreas[card_index].handTiles.get(index_temp).visible = false;
                deskInfo.lastDiscard.imageId = getTileResourceId(deskInfo, card_index, deskInfo.lastDiscard.getUnsignedCode());
                Thread.sleep(90L);
                deskInfo.lastDiscard.x = desktopInfo.player2OutcardLeft;
                deskInfo.lastDiscard.y = desktopInfo.player2OutcardTop;
                deskInfo.outTileEffect.position = (byte) 0;
                deskInfo.outTileEffect.kind = (byte) 2;
                deskInfo.outTileEffect.startTime = System.currentTimeMillis();
                deskInfo.lastDiscard.visible = true;
                deskInfo.isHuAvailable = true;
                deskInfo.seatAreas[card_index].handTiles.get(index_temp).visible = true;
                deskInfo.seatAreas[card_index].handTiles.get(deskInfo.seatAreas[card_index].handCount - 1).visible = false;
                deskInfo.seatAreas[card_index].handCount--;
                break;
            case (byte) 3:
                deskInfo.seatAreas[card_index].handTiles.get(deskInfo.seatAreas[card_index].handCount - 1).y = (short) (deskInfo.seatAreas[card_index].handTiles.get(deskInfo.seatAreas[card_index].handCount - 1).y + 10);
                index_temp = (byte) ((int) ((Math.random() * 100.0d) % ((double) deskInfo.seatAreas[card_index].handCount)));
                Logger.log("3:card_index = " + index_temp);
                deskInfo.seatAreas[card_index].handTiles.get(index_temp).visible = false;
                deskInfo.lastDiscard.imageId = getTileResourceId(deskInfo, card_index, deskInfo.lastDiscard.getUnsignedCode());
                Thread.sleep(90L);
                deskInfo.lastDiscard.x = desktopInfo.player3OutcardLeft;
                deskInfo.lastDiscard.y = desktopInfo.player3OutcardTop;
                deskInfo.outTileEffect.position = (byte) 0;
                deskInfo.outTileEffect.kind = (byte) 3;
                deskInfo.outTileEffect.startTime = System.currentTimeMillis();
                deskInfo.lastDiscard.visible = true;
                deskInfo.isHuAvailable = true;
                deskInfo.seatAreas[card_index].handTiles.get(index_temp).visible = true;
                deskInfo.seatAreas[card_index].handTiles.get(deskInfo.seatAreas[card_index].handCount - 1).visible = false;
                deskInfo.seatAreas[card_index].handCount--;
                break;
            default:
                break;
        }
    }

    /**
     * The drawable name is tilePrefixes[seat] followed by tileBases[seat] + mj in decimal; 200 and
     * 17 give a name ending in 217, prefixed with "s" in mode 1. showLeftTiles logs a result
     * of 0 as a missing image.
     */
    public final int getTileId(MahjongBoard deskInfo, byte closerseatindex, short mj) {
        String drawable_name = deskInfo.tilePrefixes[closerseatindex] + Short.toString((short) (deskInfo.tileBases[closerseatindex] + mj));
        if (1 == ScreenScale.mode) {
            drawable_name = "s" + drawable_name;
        }
        return MahjongUtils.getDrawableId(this.context, drawable_name);
    }

    /**
     * Fills slots 4, 5 and 6 of showGangPanel with up to three kong choices for seat 0 and returns
     * how many were placed. Choices come from four equal hand tiles, from melds with a real count
     * that a hand tile or a code marked 1 could extend (meldType 64), and from face-down groups
     * (meldType 32 with meldCount set). Each choice takes the first hidden slot of 4, 5, 6; once
     * all three are shown, more are dropped uncounted.
     */
    public final byte countKongOptions(MahjongBoard deskInfo) {
        byte count = (byte) 0;
        PlayerInfo player = deskInfo.seatAreas[0];
        ItemSlot gang_panel = deskInfo.showGangPanel;
        byte i;
        // Slots 0 to 6 are hidden and cleared and selected reset before any search, though only 4
        // to 6 are filled below.
        for (i = (byte) 0; i < (byte) 7; i = (byte) (i + 1)) {
            gang_panel.items.get(i).visible = false;
            gang_panel.items.get(i).meldType = (byte) 0;
            gang_panel.items.get(i).setValue((short) 0);
        }
        gang_panel.selected = false;
        short mj;
        List<Tile> temp_cards;
        byte card_count;
        byte num;
        i = (byte) 0;
        // For each hand slot, num counts later slots with the same code and stops at 3. Only the
        // first of four copies reaches 3, so slots 2 to 5 holding one code give a single choice,
        // at i = 2, with meldType 32.
        while (i < player.handCount) {
            mj = player.handTiles.get(i).getUnsignedCode();
            temp_cards = player.handTiles;
            card_count = player.handCount;
            num = (byte) 0;
            byte j = (byte) i;
            while (true) {
                j = (byte) (j + 1);
                if (j >= card_count) {
                    break;
                } else if (temp_cards.get(j).getUnsignedCode() == mj) {
                    num = (byte) (num + 1);
                    if (num > (byte) 2) {
                        break;
                    }
                }
            }
            if (3 == num) {
                if (deskInfo.showGangPanel.items.get(4).visible) {
                    if (deskInfo.showGangPanel.items.get(5).visible) {
                        if (!deskInfo.showGangPanel.items.get(6).visible) {
                            deskInfo.showGangPanel.items.get(6).imageId = player.handTiles.get(i).imageId;
                            deskInfo.showGangPanel.items.get(6).setValue(player.handTiles.get(i).getUnsignedCode());
                            deskInfo.showGangPanel.items.get(6).meldType = (byte) 32;
                            deskInfo.showGangPanel.items.get(6).visible = true;
                            count = (byte) (count + 1);
                        }
                    } else {
                        deskInfo.showGangPanel.items.get(5).imageId = player.handTiles.get(i).imageId;
                        deskInfo.showGangPanel.items.get(5).setValue(player.handTiles.get(i).getUnsignedCode());
                        deskInfo.showGangPanel.items.get(5).meldType = (byte) 32;
                        deskInfo.showGangPanel.items.get(5).visible = true;
                        count = (byte) (count + 1);
                    }
                } else {
                    deskInfo.showGangPanel.items.get(4).imageId = player.handTiles.get(i).imageId;
                    deskInfo.showGangPanel.items.get(4).setValue(player.handTiles.get(i).getUnsignedCode());
                    deskInfo.showGangPanel.items.get(4).meldType = (byte) 32;
                    deskInfo.showGangPanel.items.get(4).visible = true;
                    count = (byte) (count + 1);
                }
            }
            i = (byte) (i + 1);
        }
        Logger.log("player.optCount=" + player.meldCount);
        i = (byte) 0;
        while (i < player.meldCount) {
            Logger.log("opt :draw = " + player.melds.get(i).flag + " mj_value = " + player.melds.get(i).count);
            // A meld with flag set and a real count (neither 0 nor the 145 marker) can be
            // extended, either from a face-down code marked 1 or from a hand tile with the same
            // value.
            if (player.melds.get(i).flag && player.melds.get(i).count != (short) 0 && player.melds.get(i).count != (short) 145) {
                byte index = (byte) 0;
                while (index < player.meldCount) {
                    byte index2 = (byte) 0;
                    while (index2 < (byte) 4) {
                        // codeStates 1 is what showChowOrPong writes, so only face-down codes
                        // claimed by a chow or pong of this value qualify; such a choice uses the
                        // side image of the code.
                        if (player.melds.get(index).codes[index2] == player.melds.get(i).count && 1 == player.melds.get(index).codeStates[index2]) {
                            int iResId = getSideTileId(deskInfo, (byte) 0, player.melds.get(index).codes[index2]);
                            if (deskInfo.showGangPanel.items.get(4).visible) {
                                if (deskInfo.showGangPanel.items.get(5).visible) {
                                    if (!deskInfo.showGangPanel.items.get(6).visible) {
                                        deskInfo.showGangPanel.items.get(6).imageId = iResId;
                                        deskInfo.showGangPanel.items.get(6).setValue(player.melds.get(index).codes[index2]);
                                        deskInfo.showGangPanel.items.get(6).meldType = (byte) 64;
                                        deskInfo.showGangPanel.items.get(6).visible = true;
                                        count = (byte) (count + 1);
                                    }
                                } else {
                                    deskInfo.showGangPanel.items.get(5).imageId = iResId;
                                    deskInfo.showGangPanel.items.get(5).setValue(player.melds.get(index).codes[index2]);
                                    deskInfo.showGangPanel.items.get(5).meldType = (byte) 64;
                                    deskInfo.showGangPanel.items.get(5).visible = true;
                                    count = (byte) (count + 1);
                                }
                            } else {
                                deskInfo.showGangPanel.items.get(4).imageId = iResId;
                                deskInfo.showGangPanel.items.get(4).setValue(player.melds.get(index).codes[index2]);
                                deskInfo.showGangPanel.items.get(4).meldType = (byte) 64;
                                deskInfo.showGangPanel.items.get(4).visible = true;
                                count = (byte) (count + 1);
                            }
                        }
                        index2 = (byte) (index2 + 1);
                    }
                    index = (byte) (index + 1);
                }
                byte m = (byte) 0;
                // Each hand tile equal to the meld's count adds a choice using that tile's own
                // image, with meldType 64.
                while (m < player.handCount) {
                    if (player.melds.get(i).count == player.handTiles.get(m).getUnsignedCode()) {
                        if (deskInfo.showGangPanel.items.get(4).visible) {
                            if (deskInfo.showGangPanel.items.get(5).visible) {
                                if (!deskInfo.showGangPanel.items.get(6).visible) {
                                    deskInfo.showGangPanel.items.get(6).imageId = player.handTiles.get(m).imageId;
                                    deskInfo.showGangPanel.items.get(6).setValue(player.handTiles.get(m).getUnsignedCode());
                                    deskInfo.showGangPanel.items.get(6).meldType = (byte) 64;
                                    deskInfo.showGangPanel.items.get(6).visible = true;
                                    count = (byte) (count + 1);
                                }
                            } else {
                                deskInfo.showGangPanel.items.get(5).imageId = player.handTiles.get(m).imageId;
                                deskInfo.showGangPanel.items.get(5).setValue(player.handTiles.get(m).getUnsignedCode());
                                deskInfo.showGangPanel.items.get(5).meldType = (byte) 64;
                                deskInfo.showGangPanel.items.get(5).visible = true;
                                count = (byte) (count + 1);
                            }
                        } else {
                            deskInfo.showGangPanel.items.get(4).imageId = player.handTiles.get(m).imageId;
                            deskInfo.showGangPanel.items.get(4).setValue(player.handTiles.get(m).getUnsignedCode());
                            deskInfo.showGangPanel.items.get(4).meldType = (byte) 64;
                            deskInfo.showGangPanel.items.get(4).visible = true;
                            count = (byte) (count + 1);
                        }
                    }
                    m = (byte) (m + 1);
                }
            }
            i = (byte) (i + 1);
        }
        i = (byte) 0;
        while (i < player.meldCount) {
            Logger.log("Find_Gang :draw = " + player.melds.get(i).flag + " koupai = " + player.melds.get(i).phase);
            // Face-down groups (flag set, phase 4) offer a code whose MahjongUtils.countTiles total
            // is 4. They also offer one where countSameTiles on a matching hand tile plus that
            // total reaches 4; meldCount carries the total. Here a value already in items 4 or 5
            // is not offered again.
            if (player.melds.get(i).flag && 4 == player.melds.get(i).phase) {
                byte kp = (byte) 0;
                while (kp < (byte) 4) {
                    // tempcount comes from MahjongUtils.countTiles for each of the group's four
                    // codes; 4 offers the code at once with the side image and meldCount 4.
                    byte tempcount = MahjongUtils.countTiles(player, player.melds.get(i).codes[kp]);
                    if (tempcount == 4) {
                        Logger.log("Find_Gang 1 count=4 mj=" + player.melds.get(i).codes[kp]);
                        int resoldid = getSideTileId(deskInfo, (byte) 0, player.melds.get(i).codes[kp]);
                        if (deskInfo.showGangPanel.items.get(4).visible) {
                            if (deskInfo.showGangPanel.items.get(5).visible) {
                                if (!deskInfo.showGangPanel.items.get(6).visible) {
                                    if (player.melds.get(i).codes[kp] != deskInfo.showGangPanel.items.get(4).getValue()) {
                                        if (player.melds.get(i).codes[kp] != deskInfo.showGangPanel.items.get(5).getValue()) {
                                            deskInfo.showGangPanel.items.get(6).imageId = resoldid;
                                            deskInfo.showGangPanel.items.get(6).setValue(player.melds.get(i).codes[kp]);
                                            deskInfo.showGangPanel.items.get(6).meldType = (byte) 32;
                                            deskInfo.showGangPanel.items.get(6).meldCount = (byte) 4;
                                            deskInfo.showGangPanel.items.get(6).visible = true;
                                            count = (byte) (count + 1);
                                        }
                                    }
                                }
                            } else if (player.melds.get(i).codes[kp] != deskInfo.showGangPanel.items.get(4).getValue()) {
                                deskInfo.showGangPanel.items.get(5).imageId = resoldid;
                                deskInfo.showGangPanel.items.get(5).setValue(player.melds.get(i).codes[kp]);
                                deskInfo.showGangPanel.items.get(5).meldType = (byte) 32;
                                deskInfo.showGangPanel.items.get(5).meldCount = (byte) 4;
                                deskInfo.showGangPanel.items.get(5).visible = true;
                                count = (byte) (count + 1);
                            }
                        } else {
                            deskInfo.showGangPanel.items.get(4).imageId = resoldid;
                            deskInfo.showGangPanel.items.get(4).setValue(player.melds.get(i).codes[kp]);
                            deskInfo.showGangPanel.items.get(4).meldType = (byte) 32;
                            deskInfo.showGangPanel.items.get(4).meldCount = (byte) 4;
                            deskInfo.showGangPanel.items.get(4).visible = true;
                            count = (byte) (count + 1);
                        }
                    } else if (tempcount > 0) {
                        // With a smaller nonzero total, every hand slot holding the code is
                        // checked with countSameTiles, and a choice uses that hand tile's image
                        // with meldCount set to tempcount.
                        byte m2 = (byte) 0;
                        while (m2 < player.handCount) {
                            if (player.melds.get(i).codes[kp] == player.handTiles.get(m2).getUnsignedCode()) {
                                Logger.log("Find_Gang :draw = " + player.melds.get(i).flag + " koupai = " + player.melds.get(i).phase);
                                if (player.handTiles.get(m2).countSameTiles(player, m2) + tempcount >= 4) {
                                    Logger.log("Find_Gang 2 count=" + tempcount + "  mj=" + player.melds.get(i).codes[kp]);
                                    if (deskInfo.showGangPanel.items.get(4).visible) {
                                        if (deskInfo.showGangPanel.items.get(5).visible) {
                                            if (!deskInfo.showGangPanel.items.get(6).visible) {
                                                if (player.handTiles.get(m2).getUnsignedCode() != deskInfo.showGangPanel.items.get(4).getValue()) {
                                                    if (player.handTiles.get(m2).getUnsignedCode() != deskInfo.showGangPanel.items.get(5).getValue()) {
                                                        deskInfo.showGangPanel.items.get(6).imageId = player.handTiles.get(m2).imageId;
                                                        deskInfo.showGangPanel.items.get(6).setValue(player.handTiles.get(m2).getUnsignedCode());
                                                        deskInfo.showGangPanel.items.get(6).meldType = (byte) 32;
                                                        deskInfo.showGangPanel.items.get(6).meldCount = tempcount;
                                                        deskInfo.showGangPanel.items.get(6).visible = true;
                                                        count = (byte) (count + 1);
                                                    }
                                                }
                                            }
                                        } else if (player.handTiles.get(m2).getUnsignedCode() != deskInfo.showGangPanel.items.get(4).getValue()) {
                                            deskInfo.showGangPanel.items.get(5).imageId = player.handTiles.get(m2).imageId;
                                            deskInfo.showGangPanel.items.get(5).setValue(player.handTiles.get(m2).getUnsignedCode());
                                            deskInfo.showGangPanel.items.get(5).meldType = (byte) 32;
                                            deskInfo.showGangPanel.items.get(5).meldCount = tempcount;
                                            deskInfo.showGangPanel.items.get(5).visible = true;
                                            count = (byte) (count + 1);
                                        }
                                    } else {
                                        deskInfo.showGangPanel.items.get(4).imageId = player.handTiles.get(m2).imageId;
                                        deskInfo.showGangPanel.items.get(4).setValue(player.handTiles.get(m2).getUnsignedCode());
                                        deskInfo.showGangPanel.items.get(4).meldType = (byte) 32;
                                        deskInfo.showGangPanel.items.get(4).meldCount = tempcount;
                                        deskInfo.showGangPanel.items.get(4).visible = true;
                                        count = (byte) (count + 1);
                                    }
                                }
                            }
                            m2 = (byte) (m2 + 1);
                        }
                    }
                    kp = (byte) (kp + 1);
                }
            }
            i = (byte) (i + 1);
        }
        // count is at most 3, one for each of slots 4 to 6 filled.
        return count;
    }
}
