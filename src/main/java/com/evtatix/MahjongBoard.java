/*
 * Builds and resets the sprite layer of a four-seat tile table. From the TableLayoutDimens it is
 * given and the static ScreenScale factors, it works out where every hand tile, discard, meld
 * group, gang tile, wall stack and action button sits, and loads the bitmaps they draw with. The
 * constructor runs its setup steps in a fixed order: initTileLayouts reads the offsets and image
 * ids that loadTableImages fills, and the action buttons read originX, originY and tileSpacing.
 * resetForNewRound later recomputes the same positions, hides everything and returns flags and
 * counters to their defaults. loadDiceImages and ensureContinueButton are called separately.
 * ScreenScale.gangTypes and ScreenScale.gangTiles are static and are zeroed by both the
 * constructor and the reset, so every other reader of them sees that change.
 */
package com.evtatix;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

import com.solsalio.player.PlayerInfo;
import com.solsalio.player.Tile;
import com.telvilio.BaseTile;
import com.telvilio.GangSlot;
import com.telvilio.OutTileSet;
import com.telvilio.ShowTimePanel;
import com.telvilio.TableLayoutDimens;
import com.common.ImageCache;
import com.common.Logger;
import com.common.MahjongUtils;
import com.common.ScreenScale;
import com.ui.ButtonSprite;

import java.util.ArrayList;
import java.util.List;

/**
 * Most of the state lives in public fields that other classes read and write directly; this class
 * only sets that state up and resets it.
 */
public final class MahjongBoard {
    /**
     * Taken from the context once and used by the bitmap loads in loadTableImages,
     * initShowGangPanel and loadDiceImages.
     */
    private Resources resources;
    public long lastActionTime;
    private Context context;
    /**
     * 初始化页面组件
     *
     * @param context 上下文
     * @param dimens  麻将资源尺寸
     */
    public MahjongBoard(Context context, TableLayoutDimens dimens) {
        this.context = context;
        this.resources = context.getResources();
        // 初始化图片缓存
        ImageCache.getInstance();
        // ImageCache.init gets the same Resources that the board's own bitmap loads use, and it
        // runs before any image below is loaded.
        ImageCache.init(resources);

        // ScreenScale.fontSize is static, so this scaled size applies to every reader; for example
        // scaleY 0.5 gives 40 * 0.5 = 20, and because of the byte cast the product must stay at or
        // below 127 to keep its value.
        if (1 == ScreenScale.mode) {// 1代表低分辨率，尺寸需要缩放
            // 麻将牌上字体更改
            ScreenScale.fontSize = (byte) (40 * ScreenScale.scaleY);
        }
        // 牌操作区起点位置
        this.originX = dimens.chiLeft;
        // originX, originY and tileSpacing must be set here, before the action buttons further
        // down, whose positions are all derived from them.
        this.originY = dimens.chiTop;
        this.tileSpacing = dimens.chiDistance; // 牌操作间隔
        // 逻辑牌数组
        for (byte i = 0; i < 4; i++) {
            for (byte j = 0; j < 16; j++) {
                // gangTypes and gangTiles are static arrays on ScreenScale, so clearing them
                // affects everything that reads them, not just this board. gridTable and
                // scoreDeltas are cleared alongside them with the same 4 by 16 and 16 bounds.
                ScreenScale.gangTypes[i][j] = 0;
                gridTable[i][j] = 0;
            }
        }
        for (byte j = 0; j < 16; j++) {
            ScreenScale.gangTiles[j] = 0;
            scoreDeltas[j] = 0;
        }
        // 处理控件对象；尺寸容器
        if (this.lastDiscard == null) {
            // None of these fields has an initializer, so on construction every null check in this
            // constructor passes and the object is created; lastDiscard starts at 640, 300.
            this.lastDiscard = new Tile((short) 640, (short) 300);
        }
        if (this.roomInfoArea == null) {
            this.roomInfoArea = new BaseTile(dimens.deskRoominfoLeft,
                    dimens.deskRoominfoTop, 0);
        }
        // The image id is assigned outside the guard, so roomInfoArea ends up with desk_roominfo
        // whichever way the check went.
        this.roomInfoArea.imageId = R.drawable.desk_roominfo; // 房间号图片
        if (this.chatFrame == null) {
            this.chatFrame = new BaseTile((short) 0, (short) 0, 0);
        }
        this.chatFrame.imageId = R.drawable.chatkuang;
        // 加载桌面资源
        this.loadTableImages();
        // 各家牌的位置
        this.initTileLayouts(dimens);
        // 定时器容器
        if (this.showTimePanel == null) {
            this.showTimePanel = new ShowTimePanel();
        }
        // The timer panel takes its background bitmap and its four coordinates from resources and
        // dimens here, outside the null check above.
        this.showTimePanel.background = MahjongUtils.loadBitmap(resources,
                R.drawable.showtime_bg);
        this.showTimePanel.timeLeft = dimens.showTimeLeft;
        this.showTimePanel.timeTop = dimens.showTimeTop;
        this.showTimePanel.numLeft = dimens.showNumLeft;
        this.showTimePanel.numTop = dimens.showNumTop;
        // 确定桌面牌的容器
        this.initWallTiles(dimens);
        // 精灵初始化
        if (this.ruleArea == null) {
            this.ruleArea = new BaseTile(dimens.laiziFrameLeft,
                    dimens.laiziFrameTop, 0);
        }
        if (this.ruleBackground == null) {
            this.ruleBackground = new BaseTile(dimens.ruleLeft, dimens.ruleTop,
                    0);
            this.ruleBackground.imageId = R.drawable.rule_background; // 规则背景
        }
        this.ruleBackground.offsetX = 1198; // 规则背景
        this.ruleBackground.offsetY = 625; // 规则背景
        if (this.spareTile == null) {
            this.spareTile = new Tile();
        }
        if (this.laiziNextTile == null) {
            // The three laizi tiles share one row and step right by laiziDistance: with laiziLeft
            // 100 and laiziDistance 40, laiziTile is at 100, laiziNextTile at 140 and
            // laiziBaseTile at 180. laiziBaseTile reads laiziNextTile.x, so this block must run
            // first.
            this.laiziNextTile = new Tile((short) (dimens.laiziLeft
                    + dimens.laiziDistance), dimens.laiziTop);
        }
        if (this.laiziBaseTile == null) {
            this.laiziBaseTile = new Tile((short) (this.laiziNextTile.x
                    + dimens.laiziDistance), this.laiziNextTile.y);
        }
        if (this.laiziTile == null) {
            this.laiziTile = new Tile(dimens.laiziLeft, dimens.laiziTop);
        }
        // A second Resources reference from the same context is used for all the button bitmaps.
        Resources r = context.getResources();
        Bitmap bitMap;
        bitMap = MahjongUtils.loadBitmap(r, R.drawable.peng_disable);
        // passButton sits at originX itself and uses the single peng_disable bitmap for all three
        // of its images.
        this.passButton = new ButtonSprite(this.originX,
                this.originY,
                (short) 1, bitMap, bitMap, bitMap
        );
        this.buttonList.add(this.passButton);

        // Every later button in this row is placed at originX + (tileSpacing + buttonWidth) * n,
        // so all five are spaced by this bitmap's width, whatever the size of their own images.
        short buttonWidth = (short) bitMap.getWidth();

        Bitmap bm2 = MahjongUtils.loadBitmap(r, R.drawable.peng_disable);
        Bitmap bm3 = MahjongUtils.loadBitmap(r, R.drawable.peng_normal);
        // With originX 500, tileSpacing 10 and buttonWidth 80, pengButton (n = 1) lands at 590,
        // gangButton at 680, huButton at 770 and guoButton at 860, all on originY.
        this.pengButton = new ButtonSprite(
                (short) (this.originX + this.tileSpacing + buttonWidth), this.originY,
                (short) 2, bm3, bm3, bm2);

        this.buttonList.add(this.pengButton);

        bitMap = MahjongUtils.loadBitmap(r, R.drawable.gang_disable);
        bm3 = MahjongUtils.loadBitmap(r, R.drawable.gang_normal);
        // Same formula with n = 2, and the button carries id 3.
        this.gangButton = new ButtonSprite(
                (short) (this.originX + (this.tileSpacing + buttonWidth) * 2), this.originY,
                (short) 3, bm3, bm3, bitMap);
        this.buttonList.add(this.gangButton);

        bitMap = MahjongUtils.loadBitmap(r, R.drawable.hu_disable);
        bm3 = MahjongUtils.loadBitmap(r, R.drawable.hu_normal);
        this.huButton = new ButtonSprite((short) (this.originX
                + (this.tileSpacing + buttonWidth) * 3), this.originY, (short) 4,
                bm3, bm3, bitMap);

        this.buttonList.add(this.huButton);

        bitMap = MahjongUtils.loadBitmap(r, R.drawable.guo_disable);
        bm3 = MahjongUtils.loadBitmap(r, R.drawable.guo_normal);
        bm2 = MahjongUtils.loadBitmap(r, R.drawable.guo_normal);
        // guoButton gets three separate bitmap references, two of them loaded from the same
        // guo_normal drawable.
        this.guoButton = new ButtonSprite(
                (short) (this.originX + (this.tileSpacing + buttonWidth) * 4), this.originY,
                (short) 5, bm3, bm2, bitMap);

        this.buttonList.add(this.guoButton);

        // These images are loaded at a fixed 189 by 95 through loadScaledBitmap, unlike the action
        // row above, which uses loadBitmap.
        bitMap = MahjongUtils.loadScaledBitmap(r, R.drawable.begin_normal,
                189, 95);
        bm3 = MahjongUtils.loadScaledBitmap(r, R.drawable.begin_press, 189,
                95);
        // startButton and continueButton are placed at the same point, 360, 300, and startButton
        // is added to buttonList first.
        this.startButton = new ButtonSprite(360.0f, 300.0f, (short) 6,
                bitMap, bm3, bitMap);
        this.buttonList.add(this.startButton);

        bitMap = MahjongUtils.loadScaledBitmap(r,
                R.drawable.continue_normal, 189, 95);
        bm3 = MahjongUtils.loadScaledBitmap(r, R.drawable.continue_press,
                189, 95);
        this.continueButton = new ButtonSprite(360.0f, 300.0f,
                (short) 7, bitMap, bm3, bitMap);
        this.buttonList.add(this.continueButton);

        bitMap = MahjongUtils.loadBitmap(r, R.drawable.koupaibutton);
        bm3 = MahjongUtils.loadBitmap(r, R.drawable.koupaibutton_d);
        // kouPaiButton and cancelKouPaiButton sit side by side on y 400, at x 450 and 670.
        this.kouPaiButton = new ButtonSprite(450.0f, 400.0f, (short) 8,
                bitMap, bm3, bitMap);
        this.buttonList.add(this.kouPaiButton);

        bitMap = MahjongUtils.loadBitmap(r, R.drawable.cancelkoupai);
        bm3 = MahjongUtils.loadBitmap(r, R.drawable.cancelkoupai_d);
        this.cancelKouPaiButton = new ButtonSprite(670.0f, 400.0f,
                (short) 9, bitMap, bm3, bitMap);

        this.buttonList.add(this.cancelKouPaiButton);

        bitMap = MahjongUtils.loadScaledBitmap(r, R.drawable.back_normal,
                189, 95);
        bm3 = MahjongUtils.loadScaledBitmap(r, R.drawable.back_press, 189,
                95);
        // backButton uses id 23, outside the run 1 to 9 given to the other buttons here.
        this.backButton = new ButtonSprite(740.0f, 300.0f,
                (short) 23, bitMap, bm3, bitMap);
        this.buttonList.add(this.backButton);

        // After construction only startButton and backButton are explicitly enabled, and
        // isStartShown is true; the other buttons keep whatever state ButtonSprite starts with.
        this.isStartShown = true;
        this.startButton.setEnabled(true);
        this.backButton.setEnabled(true);

        // The gang panel is set up last, and windIcon is created at the compass position without
        // the null check the other sprites get.
        this.initShowGangPanel(dimens);
        this.windIcon = new BaseTile(dimens.compassLeft, dimens.compassTop, 0);

    }

    /**
     * The constructor fills this list in a fixed order: pass, peng, gang, hu, guo, start,
     * continue, kouPai, cancelKouPai and back, ten entries in all. ensureContinueButton appends to
     * it only when continueButton is null. The field initializer runs before the constructor body,
     * even though the field is declared below it.
     */
    public List<ButtonSprite> buttonList = new ArrayList<ButtonSprite>();
    public Bitmap guideBitmap;
    public Bitmap guideBitmapAlt;

    /**
     * Starts at 1, and resetForNewRound puts it back to 1.
     */
    public byte tableState = 1;
    /**
     * Four PlayerInfo objects indexed by seat 0 to 3, built by initTileLayouts; every per-seat
     * tile list the reset touches lives in them.
     */
    public PlayerInfo[] seatAreas;
    public short remainingCount;

    /**
     * 初始化各家牌的位置
     *
     * @param dimens Layout文件中配置的游戏对象位置设置集合
     */
    private void initTileLayouts(TableLayoutDimens dimens) {
        // Only the array is guarded; the lists inside are appended to, not cleared, so each call
        // adds another full set of tiles. The constructor calls this method once.
        if (this.seatAreas == null) {
            this.seatAreas = new PlayerInfo[4];
            for (byte i = 0; i < 4; i++) {
                this.seatAreas[i] = new PlayerInfo();
            }
        }
        /********************** 各人信息 ************************/
        this.seatAreas[0].infoLeft = dimens.player0InfoLeft;
        this.seatAreas[0].infoTop = dimens.player0InfoTop;
        this.seatAreas[1].infoLeft = dimens.player1InfoLeft;
        this.seatAreas[1].infoTop = dimens.player1InfoTop;
        this.seatAreas[2].infoLeft = dimens.player2InfoLeft;
        this.seatAreas[2].infoTop = dimens.player2InfoTop;
        this.seatAreas[3].infoLeft = dimens.player3InfoLeft;
        this.seatAreas[3].infoTop = dimens.player3InfoTop;
        // 每家手牌
        for (byte i = 0; i < 17 - 3; i++) {
            // 自己的手牌位置
            Tile tile = new Tile((short) (dimens.player0MjInhandLeft + dimens.player0MjInhandWidth
                    * i), dimens.player0MjInhandTop);
            // Each seat gets 17 - 3 = 14 hand tiles, indices 0 to 13, which resetForNewRound later
            // reads by index. Seat 0 steps right: x = player0MjInhandLeft + player0MjInhandWidth *
            // i, so with left 100 and width 60, tile 3 sits at 280.
            tile.visible = false;
            // handOffsets and handImageIds are filled by loadTableImages, which the constructor
            // calls before this method; without that, handOffsets[0] would still be null and this
            // line would throw NullPointerException.
            tile.offsetX = (short) this.handOffsets[0].x;
            tile.offsetY = (short) this.handOffsets[0].y;
            tile.imageId = this.handImageIds[0];
            this.seatAreas[0].handTiles.add(tile);
            // 1号玩家手牌位置设置
            tile = new Tile((short) (dimens.player1MjInhandLeft - dimens.player1MjInhandXWidth
                    * i), (short) (dimens.player1MjInhandTop + dimens.player1MjInhandYHeight * i));
            // Seat 1's hand runs diagonally: each step moves x left by player1MjInhandXWidth and y
            // down the screen by player1MjInhandYHeight.
            tile.visible = false;
            tile.offsetX = (short) this.handOffsets[1].x;
            tile.offsetY = (short) this.handOffsets[1].y;
            tile.imageId = this.handImageIds[1];
            this.seatAreas[1].handTiles.add(tile);
            // 2号玩家手牌位置设置
            tile = new Tile((short) (dimens.player2MjInhandLeft - dimens.player2MjInhandWidth
                    * i), dimens.player2MjInhandTop);
            // Seat 2 steps left along a single row, mirroring seat 0.
            tile.visible = false;
            tile.offsetX = (short) this.handOffsets[2].x;
            tile.offsetY = (short) this.handOffsets[2].y;
            tile.imageId = this.handImageIds[2];
            this.seatAreas[2].handTiles.add(tile);
            // 3号玩家手牌位置设置
            tile = new Tile((short) (dimens.player3MjInhandLeft - dimens.player3MjInhandXWidth
                    * i), (short) (dimens.player3MjInhandTop - dimens.player3MjInhandYHeight * i));
            // Seat 3 also runs diagonally, but both x and y decrease with each index, the reverse
            // of seat 1's vertical direction.
            tile.visible = false;
            tile.offsetX = (short) this.handOffsets[3].x;
            tile.offsetY = (short) this.handOffsets[3].y;
            tile.imageId = this.handImageIds[3];
            this.seatAreas[3].handTiles.add(tile);
        }
        // 每家打出的牌，每行9张
        for (byte i = 0; i < 34; i++) {
            Tile t = new Tile(
                    (short) (dimens.player0MjOuthandLeft + dimens.player0MjOuthandWidth
                            * (i % 9)),
                    (short) (dimens.player0MjOuthandTop - dimens.player0MjOuthandHeight
                            * (i / 9)));
            // i % 9 picks the column and i / 9 the row, so the 34 slots fill rows 0 to 2 with nine
            // tiles each and row 3 with seven; slot 20, for example, is column 2 of row 2. Seat
            // 0's rows stack upward, each one player0MjOuthandHeight above the last.
            t.visible = false;
            this.seatAreas[0].discardTiles.add(t);
            t = new Tile(
                    (short) (dimens.player1MjOuthandLeft
                            - dimens.player1MjOuthandXWidth * (i % 9) + dimens.player1MjOuthandWidth
                            * (i / 9)),
                    (short) (dimens.player1MjOuthandTop + dimens.player1MjOuthandYHeight
                            * (i % 9)));
            // For seat 1, each column moves x left by player1MjOuthandXWidth and y down by
            // player1MjOuthandYHeight, while each new row shifts x right by player1MjOuthandWidth.
            t.visible = false;
            this.seatAreas[1].discardTiles.add(t);
            t = new Tile(
                    (short) (dimens.player2MjOuthandLeft - dimens.player2MjOuthandWidth
                            * (i % 9)),
                    (short) (dimens.player2MjOuthandTop + dimens.player2MjOuthandHeight
                            * (i / 9)));
            // Seat 2 mirrors seat 0: columns go left and rows go down the screen.
            t.visible = false;
            this.seatAreas[2].discardTiles.add(t);
            t = new Tile((short) (dimens.player3MjOuthandLeft
                    - dimens.player3MjOuthandXWidth * (i % 9) - dimens.player3MjOuthandWidth
                    * (i / 9)), (short) (dimens.player3MjOuthandTop - dimens.player3MjOuthandYHeight
                    * (i % 9)));
            // Seat 3 moves x left for both column and row, and y up for each column.
            t.visible = false;
            this.seatAreas[3].discardTiles.add(t);
        }

        // 每家吃碰杠组的位置，低分辨率时组间距按比例缩放
        for (byte k = 0; k < 7; k++) {
            short x, y;
            // Seven meld slots per seat, each group three tile widths wide. In mode 1 seat 0's
            // extra gap is Math.round(5 * ScreenScale.scaleX) per group instead of 5. With left
            // 100, width 30 and k 2 in the other mode, x = 100 + 30 * 3 * 2 + 5 * 2 = 290.
            if (1 == ScreenScale.mode) {
                x = (short) (dimens.player0MjGangLeft + dimens.player0MjGangWidth
                        * 3 * k + Math.round(5 * ScreenScale.scaleX) * k); // 每组距上个间距
                y = dimens.player0MjGangTop;
            } else {
                x = (short) (dimens.player0MjGangLeft + dimens.player0MjGangWidth
                        * 3 * k + (5 * k)); // 每组距上个间距
                y = dimens.player0MjGangTop;
            }
            // RoundState here only receives the position computed for seat 0's group k.
            RoundState meld0 = new RoundState(x, y);
            this.seatAreas[0].melds.add(meld0);
            if (1 == ScreenScale.mode) {
                // For seat 1, x moves left by player1MjGangXWidth per group plus a gap of
                // Math.round(4 * scaleX) in mode 1 or 3 otherwise. y moves by two
                // player1MjGangYHeight steps less 1 pixel per group, and that y formula is the
                // same in both branches.
                x = (short) (dimens.player1MjGangLeft + dimens.player1MjGangXWidth
                        * k - Math.round(4 * ScreenScale.scaleX) * k);
                y = (short) (dimens.player1MjGangTop + dimens.player1MjGangYHeight * 2
                        * k - 1 * k);
            } else {
                x = (short) (dimens.player1MjGangLeft + dimens.player1MjGangXWidth
                        * k - 3 * k);
                y = (short) (dimens.player1MjGangTop + dimens.player1MjGangYHeight * 2
                        * k - 1 * k);
            }
            RoundState meld1 = new RoundState(x, y);
            this.seatAreas[1].melds.add(meld1);
            if (1 == ScreenScale.mode) {
                // Seat 2's groups run left, three tile widths apart, each pulled back right by 10
                // per group, scaled by scaleX in mode 1.
                x = (short) (dimens.player2MjGangLeft - dimens.player2MjGangWidth
                        * 3 * k + Math.round(10 * ScreenScale.scaleX) * k);
                y = dimens.player2MjGangTop;
            } else {
                x = (short) (dimens.player2MjGangLeft - dimens.player2MjGangWidth
                        * 3 * k + 10 * k);
                y = dimens.player2MjGangTop;

            }
            RoundState meld2 = new RoundState(x, y);
            this.seatAreas[2].melds.add(meld2);
            if (1 == ScreenScale.mode) {
                // Seat 3's groups move left by player3MjGangXWidth plus 2, and up by two
                // player3MjGangYHeight steps plus 10, per group; mode 1 scales the 2 by scaleX and
                // the 10 by scaleY.
                x = (short) (dimens.player3MjGangLeft - dimens.player3MjGangXWidth
                        * k - Math.round(2 * ScreenScale.scaleX) * k);
                y = (short) (dimens.player3MjGangTop - dimens.player3MjGangYHeight
                        * 2 * k - Math.round(10 * ScreenScale.scaleY) * k);
            } else {
                x = (short) (dimens.player3MjGangLeft - dimens.player3MjGangXWidth
                        * k - (2 * k));
                y = (short) (dimens.player3MjGangTop - dimens.player3MjGangYHeight
                        * 2 * k - 10 * k);
            }
            RoundState meld3 = new RoundState(x, y);
            this.seatAreas[3].melds.add(meld3);
        }
        // 每家杠的牌
        for (byte i = 0; i < 4; i++) {
            // 自己的杠牌
            Tile t = new Tile(
                    dimens.player0OutcardLeft,
                    (short) (dimens.player0OutcardTop + dimens.player0OutcardHeight
                            * i));
            // The four gang lists act as columns and i as the row: gangTilesA is column 0, B is
            // one player0OutcardWidth right, C two and D three, and row i sits
            // player0OutcardHeight * i lower. With width 40 and height 50, gangTilesC at i = 1
            // sits at left + 80, top + 50.
            t.visible = false;
            this.seatAreas[0].gangTilesA.add(t);
            t = new Tile(
                    (short) (dimens.player0OutcardLeft + dimens.player0OutcardWidth),
                    (short) (dimens.player0OutcardTop + dimens.player0OutcardHeight
                            * i));
            t.visible = false;
            this.seatAreas[0].gangTilesB.add(t);
            t = new Tile(
                    (short) (dimens.player0OutcardLeft + dimens.player0OutcardWidth
                            * 2),
                    (short) (dimens.player0OutcardTop + dimens.player0OutcardHeight
                            * i));
            t.visible = false;
            this.seatAreas[0].gangTilesC.add(t);
            t = new Tile(
                    (short) (dimens.player0OutcardLeft + dimens.player0OutcardWidth
                            * 3),
                    (short) (dimens.player0OutcardTop + dimens.player0OutcardHeight
                            * i));
            t.visible = false;
            this.seatAreas[0].gangTilesD.add(t);
            // 1号玩家杠牌
            t = new Tile(
                    dimens.player1OutcardLeft,
                    (short) (dimens.player1OutcardTop - dimens.player1OutcardHeight
                            * i));
            // Seat 1's rows go up the screen, and each column further left also drops by
            // player1OutcardYHeight, giving a slanted block.
            t.visible = false;
            this.seatAreas[1].gangTilesA.add(t);
            t = new Tile(
                    (short) (dimens.player1OutcardLeft - dimens.player1OutcardWidth),
                    (short) (dimens.player1OutcardTop
                            - dimens.player1OutcardHeight * i + dimens.player1OutcardYHeight));
            t.visible = false;
            this.seatAreas[1].gangTilesB.add(t);
            t = new Tile(
                    (short) (dimens.player1OutcardLeft - dimens.player1OutcardWidth
                            * 2),
                    (short) (dimens.player1OutcardTop
                            - dimens.player1OutcardHeight * i + dimens.player1OutcardYHeight * 2));
            t.visible = false;
            this.seatAreas[1].gangTilesC.add(t);
            t = new Tile(
                    (short) (dimens.player1OutcardLeft - dimens.player1OutcardWidth
                            * 3),
                    (short) (dimens.player1OutcardTop
                            - dimens.player1OutcardHeight * i + dimens.player1OutcardYHeight * 3));
            t.visible = false;
            this.seatAreas[1].gangTilesD.add(t);
            // 2号玩家杠牌
            t = new Tile(
                    dimens.player2OutcardLeft,
                    (short) (dimens.player2OutcardTop - dimens.player2OutcardHeight
                            * i));
            // Seat 2's columns run left with no vertical slant, and its rows go up.
            t.visible = false;
            this.seatAreas[2].gangTilesA.add(t);
            t = new Tile(
                    (short) (dimens.player2OutcardLeft - dimens.player2OutcardWidth
                            * 1),
                    (short) (dimens.player2OutcardTop - dimens.player2OutcardHeight
                            * i));
            t.visible = false;
            this.seatAreas[2].gangTilesB.add(t);
            t = new Tile(
                    (short) (dimens.player2OutcardLeft - dimens.player2OutcardWidth
                            * 2),
                    (short) (dimens.player2OutcardTop - dimens.player2OutcardHeight
                            * i));
            t.visible = false;
            this.seatAreas[2].gangTilesC.add(t);
            t = new Tile(
                    (short) (dimens.player2OutcardLeft - dimens.player2OutcardWidth
                            * 3),
                    (short) (dimens.player2OutcardTop - dimens.player2OutcardHeight
                            * i));
            t.visible = false;
            this.seatAreas[2].gangTilesD.add(t);
            // 3号玩家杠牌
            t = new Tile(
                    dimens.player3OutcardLeft,
                    (short) (dimens.player3OutcardTop - dimens.player3OutcardHeight
                            * i));
            // Seat 3's columns run left and each one also rises by player3OutcardYHeight, the
            // opposite slant to seat 1.
            t.visible = false;
            this.seatAreas[3].gangTilesA.add(t);
            t = new Tile(
                    (short) (dimens.player3OutcardLeft - dimens.player3OutcardWidth),
                    (short) (dimens.player3OutcardTop
                            - dimens.player3OutcardHeight * i - dimens.player3OutcardYHeight));
            t.visible = false;
            this.seatAreas[3].gangTilesB.add(t);
            t = new Tile(
                    (short) (dimens.player3OutcardLeft - dimens.player3OutcardWidth
                            * 2),
                    (short) (dimens.player3OutcardTop
                            - dimens.player3OutcardHeight * i - dimens.player3OutcardYHeight * 2));
            t.visible = false;
            this.seatAreas[3].gangTilesC.add(t);
            t = new Tile(
                    (short) (dimens.player3OutcardLeft - dimens.player3OutcardWidth
                            * 3),
                    (short) (dimens.player3OutcardTop
                            - dimens.player3OutcardHeight * i - dimens.player3OutcardYHeight * 3));
            t.visible = false;
            this.seatAreas[3].gangTilesD.add(t);
        }
    }

    public boolean diceReady = false;
    public boolean isStartShown = false;
    public long frameTime;

    /**
     * 桌面牌图片加载
     */
    private void loadTableImages() {
        // 加载背景图片
        if (this.backgroundTile == null) {
            // The background sprite is created with gamebg at the origin only when none exists
            // yet.
            this.backgroundTile = new BaseTile((short) 0, (short) 0,
                    R.drawable.gamebg);
        }
        // The table matrix scales by ScreenScale.scaleX and scaleY and is built only once, so it
        // keeps the factors in force at that moment.
        if (this.tableMatrix == null) {
            this.tableMatrix = new Matrix();
            this.tableMatrix.setScale(ScreenScale.scaleX,
                    ScreenScale.scaleY);
        }
        // 引导图片
        this.guideBitmap = MahjongUtils.loadBitmap(resources,
                R.drawable.guide);
        // Both guide bitmaps are loaded again on each call, unlike the guarded sprites above.
        this.guideBitmapAlt = MahjongUtils.loadBitmap(resources,
                R.drawable.guide0);

        int i;
        // New Points start at 0, 0. Seat 0's offset is never set below, so it stays 0, 0 in both
        // modes, and in the other mode all four offsets stay 0, 0.
        for (i = 0; i < 4; i++) {
            this.handOffsets[i] = new Point();
        }
        // In mode 1, seat 0 uses the player0_shandin image, seats 1 to 3 get fixed offsets of
        // 22/39, 24/36 and 22/39, and all four back images switch to the sback set. Seats 1 to 3
        // keep the same hand images as in the other branch.
        if (1 == ScreenScale.mode) {// 1代表低分辨率，尺寸需要缩放
            this.handImageIds[0] = R.drawable.player0_shandin;
            this.handImageIds[1] = R.drawable.player1_handin;
            this.handOffsets[1].x = 22;
            this.handOffsets[1].y = 39;
            this.handImageIds[2] = R.drawable.player2_handin;
            this.handOffsets[2].x = 24;
            this.handOffsets[2].y = 36;
            this.handImageIds[3] = R.drawable.player3_handin;
            this.handOffsets[3].x = 22;
            this.handOffsets[3].y = 39;

            backImageIds[0] = R.drawable.player0_sback;
            backImageIds[1] = R.drawable.player1_sback;
            backImageIds[2] = R.drawable.player2_sback;
            backImageIds[3] = R.drawable.player3_sback;
        } else {// 原始尺寸
            this.handImageIds[0] = R.drawable.player0_handin;
            this.handImageIds[1] = R.drawable.player1_handin;
            this.handImageIds[2] = R.drawable.player2_handin;
            this.handImageIds[3] = R.drawable.player3_handin;

            backImageIds[0] = R.drawable.player0_back;
            backImageIds[1] = R.drawable.player1_back;
            backImageIds[2] = R.drawable.player2_back;
            backImageIds[3] = R.drawable.player3_back;
        }

        // 出牌动画图片数组设置
        if (this.outTileIds == null) {
            // outTileIds holds out1, out2, out1, so the first frame also appears last.
            this.outTileIds = new int[3];
        }
        this.outTileIds[0] = R.drawable.out1;
        this.outTileIds[1] = R.drawable.out2;
        this.outTileIds[2] = R.drawable.out1;
        if (this.outTileEffect == null) {
            // Created only once, starting at 0, 0; its first argument is outTileIds.length * 89,
            // which is 267 for this three-entry array.
            this.outTileEffect = new OutTileSet(
                    this.outTileIds.length * 89, outTileIds, (short) 0,
                    (short) 0);
        }
        // 气泡动画；操作动画
        this.kouBubble = MahjongUtils.loadBitmap(resources,
                R.drawable.qipao_kou);
        // The four bubble bitmaps are loaded again on every call.
        this.gangBubble = MahjongUtils.loadBitmap(resources,
                R.drawable.qipao_gang);
        this.pengBubble = MahjongUtils.loadBitmap(resources,
                R.drawable.qipao_peng);
        this.huBubble = MahjongUtils.loadBitmap(resources,
                R.drawable.qipao_hu);

    }

    public BaseTile hiddenTileSprite;
    public BaseTile chatFrame;
    /**
     * 136 wall sprites in four blocks of 34, one block per seat: 0 to 33, 34 to 67, 68 to 101 and
     * 102 to 135.
     */
    public BaseTile[] wallTiles = new BaseTile[136];

    /**
     * Places the ready markers and the 136 wall sprites, all hidden. In each seat's block the
     * first two indices are anchors read from dimens: the even one heads the upper row and the odd
     * one the lower row. The other 32 are offset from those two anchors.
     */
    private void initWallTiles(TableLayoutDimens dimens) {
        // hiddenTileSprite is created once, at its dimens position.
        if (this.hiddenTileSprite == null) {
            this.hiddenTileSprite = new BaseTile(dimens.hiddenTileLeft,
                    dimens.hiddenTileTop, 0);
        }
        // Four ready markers are created at 0, 0 with the ready image and then moved to each
        // seat's position.
        for (byte i = 0; i < 4; i++) {
            this.readyTiles[i] = new BaseTile((short) 0, (short) 0,
                    R.drawable.ready);
        }
        this.readyTiles[0].x = dimens.player0ReadyLeft;
        this.readyTiles[0].y = dimens.player0ReadyTop;
        this.readyTiles[1].x = dimens.player1ReadyLeft;
        this.readyTiles[1].y = dimens.player1ReadyTop;
        this.readyTiles[2].x = dimens.player2ReadyLeft;
        this.readyTiles[2].y = dimens.player2ReadyTop;
        this.readyTiles[3].x = dimens.player3ReadyLeft;
        this.readyTiles[3].y = dimens.player3ReadyTop;

        // 两叠牌的起头位置
        for (short i = 0; i < 136; i++) {
            // Every slot needs its own BaseTile before the anchor coordinates below can be written
            // into it.
            this.wallTiles[i] = new BaseTile();
        }
        this.wallTiles[1].x = dimens.player0MjWallDownLeft;
        this.wallTiles[1].y = dimens.player0MjWallDownTop;
        this.wallTiles[0].x = dimens.player0MjWallUpLeft;
        this.wallTiles[0].y = dimens.player0MjWallUpTop;

        // The anchors get their seat's wall image and start hidden, like the rest of the wall.
        this.wallTiles[0].visible = false;
        this.wallTiles[0].imageId = R.drawable.player0_wall;
        this.wallTiles[1].visible = false;
        this.wallTiles[1].imageId = R.drawable.player0_wall;
        // Logs seat 0's lower-row anchor as a check on the layout.
        Logger.log("x0 =" + dimens.player0MjWallDownLeft + " y0"
                + " = " + dimens.player0MjWallDownTop);

        this.wallTiles[35].x = dimens.player1MjWallDownLeft;
        this.wallTiles[35].y = dimens.player1MjWallDownTop;

        this.wallTiles[34].x = dimens.player1MjWallUpLeft;
        this.wallTiles[34].y = dimens.player1MjWallUpTop;

        this.wallTiles[34].visible = false;
        this.wallTiles[34].imageId = R.drawable.player1_wall;
        this.wallTiles[35].visible = false;
        this.wallTiles[35].imageId = R.drawable.player1_wall;

        this.wallTiles[69].x = dimens.player2MjWallDownLeft;
        this.wallTiles[69].y = dimens.player2MjWallDownTop;

        this.wallTiles[68].x = dimens.player2MjWallUpLeft;
        this.wallTiles[68].y = dimens.player2MjWallUpTop;

        this.wallTiles[68].visible = false;
        this.wallTiles[68].imageId = R.drawable.player2_wall;
        this.wallTiles[69].visible = false;
        this.wallTiles[69].imageId = R.drawable.player2_wall;

        this.wallTiles[103].x = dimens.player3MjWallDownLeft;
        this.wallTiles[103].y = dimens.player3MjWallDownTop;

        this.wallTiles[102].x = dimens.player3MjWallUpLeft;
        this.wallTiles[102].y = dimens.player3MjWallUpTop;

        this.wallTiles[102].visible = false;
        this.wallTiles[102].imageId = R.drawable.player3_wall;
        this.wallTiles[103].visible = false;
        this.wallTiles[103].imageId = R.drawable.player3_wall;

        // Odd indices follow the lower anchor and even ones the upper, and the column is i % 34 /
        // 2. Index 5 is odd, with column 2, so its x is wallTiles[1].x - 2 * player0MjWallWidth on
        // the lower row; seat 0's stacks run left.
        for (byte i = 2; i < 34; i++) {
            if ((i % 2) != 0) {
                this.wallTiles[i].x = (short) (this.wallTiles[1].x - dimens.player0MjWallWidth
                        * (i % 34 / 2));
                this.wallTiles[i].y = this.wallTiles[1].y;
            } else {
                this.wallTiles[i].x = (short) (this.wallTiles[0].x - dimens.player0MjWallWidth
                        * (i % 34 / 2));
                this.wallTiles[i].y = this.wallTiles[0].y;
            }
            this.wallTiles[i].visible = false;
            this.wallTiles[i].imageId = R.drawable.player0_wall;
        }
        // For seat 1 the column still comes from i % 34 / 2, because 34 % 34 is 0. Index 40 gives
        // 6 / 2 = 3 and is even, so it sits three XWidth steps across and three YHeight steps up
        // from wallTiles[34].
        for (byte i = 36; i < 68; i++) {
            if ((i % 2) != 0) {
                this.wallTiles[i].x = (short) (this.wallTiles[35].x + dimens.player1MjWallXWidth
                        * (i % 34 / 2));
                this.wallTiles[i].y = (short) (this.wallTiles[35].y - dimens.player1MjWallYHeight
                        * (i % 34 / 2));
            } else {
                this.wallTiles[i].x = (short) (this.wallTiles[34].x + dimens.player1MjWallXWidth
                        * (i % 34 / 2));
                this.wallTiles[i].y = (short) (this.wallTiles[34].y - dimens.player1MjWallYHeight
                        * (i % 34 / 2));
            }
            this.wallTiles[i].visible = false;
            this.wallTiles[i].imageId = R.drawable.player1_wall;
        }
        // Seat 2's stacks run right from its anchors; index 71 gives 71 % 34 = 3, which is column
        // 1 on the lower row.
        for (byte i = 70; i < 102; i++) {
            if ((i % 2) != 0) {
                this.wallTiles[i].x = (short) (this.wallTiles[69].x + dimens.player2MjWallWidth
                        * (i % 34 / 2));
                this.wallTiles[i].y = this.wallTiles[69].y;
            } else {
                this.wallTiles[i].x = (short) (this.wallTiles[68].x + dimens.player2MjWallWidth
                        * (i % 34 / 2));
                this.wallTiles[i].y = this.wallTiles[68].y;
            }
            this.wallTiles[i].visible = false;
            this.wallTiles[i].imageId = R.drawable.player2_wall;
        }
        // This loop counts with an int because its indices reach 135 and a byte counter could
        // never reach 136; the byte counters in the earlier loops stop at 101. Seat 3's stacks
        // move by XWidth and YHeight in the positive direction.
        for (int i = 104; i < 136; i++) {
            if ((i % 2) != 0) {
                this.wallTiles[i].x = (short) (this.wallTiles[103].x + dimens.player3MjWallXWidth
                        * (i % 34 / 2));
                this.wallTiles[i].y = (short) (this.wallTiles[103].y + dimens.player3MjWallYHeight
                        * (i % 34 / 2));
            } else {
                this.wallTiles[i].x = (short) (this.wallTiles[102].x + dimens.player3MjWallXWidth
                        * (i % 34 / 2));
                this.wallTiles[i].y = (short) (this.wallTiles[102].y + dimens.player3MjWallYHeight
                        * (i % 34 / 2));
            }
            this.wallTiles[i].visible = false;
            this.wallTiles[i].imageId = R.drawable.player3_wall;
        }

    }

    /**
     * 初始化亮杠面板
     */
    private void initShowGangPanel(TableLayoutDimens dimens) {
        // The panel object is built once, but the rest of its fields are rewritten on each call.
        if (this.showGangPanel == null) {
            this.showGangPanel = new ItemSlot();
        }
        Bitmap bitmap = MahjongUtils.loadBitmap(resources,
                R.drawable.showgang_bg);
        // The scaled size is truncated toward zero: a 101-pixel bitmap with scaleX 0.5 gives 50.
        short width = (short) (int) (bitmap.getWidth() * ScreenScale.scaleX);
        short height = (short) (int) (bitmap.getHeight() * ScreenScale.scaleY);
        // Only mode 1 uses the scaled copy; otherwise the bitmap loaded above is used as it is.
        if (1 == ScreenScale.mode) {
            this.showGangPanel.image = MahjongUtils.loadScaledBitmap(
                    resources, R.drawable.showgang_bg, width, height);
        } else {
            this.showGangPanel.image = bitmap;
        }
        this.showGangPanel.slotX = dimens.showGangLeft;
        this.showGangPanel.slotY = dimens.showGangTop;
        this.showGangPanel.slotLeft = dimens.showGangSlotLeft;
        this.showGangPanel.slotTop = dimens.showGangSlotTop;
        this.showGangPanel.selected = false;
        // Seven slots step right by showGangDistance + showGangWidth, and every slot after the
        // first gets an extra showGangDistance / 2, so only the gap between slots 0 and 1 widens.
        // With left 10, distance 4 and width 30, the slots sit at 10, 46, 80 and 114. Integer
        // division drops the half for odd distances.
        for (byte k = 0; k < 7; k++) {
            GangSlot slot;
            if (k > 0) {
                // 第一个之后多留半个间隔
                slot = new GangSlot((short) (dimens.showGangTileLeft
                        + (dimens.showGangDistance + dimens.showGangWidth) * k
                        + dimens.showGangDistance / 2), dimens.showGangTileTop);
            } else {
                slot = new GangSlot((short) (dimens.showGangTileLeft
                        + (dimens.showGangDistance + dimens.showGangWidth) * k),
                        dimens.showGangTileTop);
            }
            // Slots start hidden and are appended, so the panel's item list grows by seven on each
            // call.
            slot.visible = false;
            this.showGangPanel.items.add(slot);
        }
    }

    /**
     * 加载色子动画
     */
    public void loadDiceImages() {
        // diceReady is false while loading and true afterwards, and it is also set true when any
        // load throws, so it marks that loading has ended, not that every bitmap is present.
        try {
            int i;
            this.diceReady = false;
            int[] diceImageIds = new int[]{R.drawable.dice_1,
                    R.drawable.dice_2, R.drawable.dice_3,
                    R.drawable.dice_4, R.drawable.dice_5,
                    R.drawable.dice_6};
            int[] diceImageFrames = new int[]{
                    R.drawable.dice_anim1,
                    R.drawable.dice_anim2,
                    R.drawable.dice_anim3,
                    R.drawable.dice_anim4,
                    R.drawable.dice_anim5,
                    R.drawable.dice_anim6,
                    R.drawable.dice_anim7,
                    R.drawable.dice_anim8,
                    R.drawable.dice_anim9,
                    R.drawable.dice_anim10};
            // The loops are bounded by the field arrays, six faces and ten animation frames, which
            // match the local id arrays; a longer field array would index past them and end in the
            // catch.
            for (i = 0; i < this.diceFaces.length; i++) {
                this.diceFaces[i] = MahjongUtils.loadBitmap(
                        this.resources, diceImageIds[i]);
            }
            for (i = 0; i < this.diceAnimFrames.length; i++) {
                this.diceAnimFrames[i] = MahjongUtils
                        .loadBitmap(this.resources,
                                diceImageFrames[i]);
            }
            this.diceReady = true;
        } catch (Exception e) {
            // After a failure, the bitmaps loaded before the exception stay in place and the
            // remaining slots keep their previous contents.
            this.diceReady = true;// 发色子动画完成
        }
    }

    /**
     * Copied from the chi fields of dimens; the five action buttons are laid out from this origin.
     */
    public short originX;
    public short originY;
    public short tileSpacing;// 牌间隔
    public int currentRound;
    public int currentTurn;
    public short selectedTile = 0;
    public short lastTile = 0;
    public short diffForceDown = 0;
    public short drawnCount = 0;
    public Tile lastDiscard;// 刚打出的牌

    /**
     * -1 is the no-seat value, and resetForNewRound restores it.
     */
    public byte kouSeat = -1;
    public byte kouRound = 0;
    public short scoreOffset = 0;
    public boolean isScoreShown = false;

    /**
     * Puts the table back into its starting state for a new round. Flags and indices return to
     * their defaults, wall, hand, discard and gang sprites are repositioned or hidden, and the
     * shared ScreenScale grids are zeroed. It relies on the lists built by the constructor: each
     * seat's handTiles must hold at least 14 entries, discardTiles 34, melds 4 and each gang list 4,
     * otherwise List.get throws IndexOutOfBoundsException.
     */
    public void resetForNewRound(TableLayoutDimens dimens) {
        Logger.log("reInit");
        // showLeftTiles drops the collected codes after each reveal.
        this.revealedTiles = new short[3][15];
        // Both arrays are replaced rather than cleared, so any code still holding the old arrays
        // keeps the old codes.
        this.revealedKouTiles = new short[3][13];
        this.isFirstFrame = true;
        this.tableState = 1;
        this.currentRound = 0;
        this.currentTurn = 0;
        this.selectedTile = 0;
        this.lastTile = 0;
        this.drawnCount = 0;
        this.canDiscard = false;
        this.isAutoPlay = false;
        this.hasDrawn = false;
        this.isKouRequested = false;
        this.isHuAvailable = false;
        this.isPengAvailable = false;
        this.isGangAvailable = false;
        this.isChiAvailable = false;
        this.handState = 0;
        this.isMessageShown = false;
        // lastDiscardSeat and the chi, peng, gang, hu, kou and turn indices go back to -1, the
        // same values their initializers use.
        this.lastDiscardSeat = -1;
        this.isRequestingAction = false;
        this.isBubbleShown = false;
        this.chiIndex = -1;
        this.pengIndex = -1;
        this.gangIndex = -1;
        this.huIndex = -1;
        this.remainingCount = 0;
        this.turnSeat = -1;
        this.kouIndex = -1;
        this.kouSeat = -1;
        this.kouRound = 0;
        this.scoreOffset = 0;
        this.isScoreShown = false;
        // isSeatReady goes back to true, its initializer value, while the other flags go to false.
        this.isSeatReady = true;
        // Wall anchor positions are read again from the dimens passed here, and the four loops
        // below repeat the index arithmetic of initWallTiles.
        this.wallTiles[1].x = dimens.player0MjWallDownLeft;
        this.wallTiles[1].y = dimens.player0MjWallDownTop;
        this.wallTiles[0].x = dimens.player0MjWallUpLeft;
        this.wallTiles[0].y = dimens.player0MjWallUpTop;
        Logger.log("x0 =" + dimens.player0MjWallDownLeft + " y0"
                + " = " + dimens.player0MjWallDownTop);

        this.wallTiles[35].x = dimens.player1MjWallDownLeft;
        this.wallTiles[35].y = dimens.player1MjWallDownTop;

        this.wallTiles[34].x = dimens.player1MjWallUpLeft;
        this.wallTiles[34].y = dimens.player1MjWallUpTop;

        this.wallTiles[69].x = dimens.player2MjWallDownLeft;
        this.wallTiles[69].y = dimens.player2MjWallDownTop;

        this.wallTiles[68].x = dimens.player2MjWallUpLeft;
        this.wallTiles[68].y = dimens.player2MjWallUpTop;

        this.wallTiles[103].x = dimens.player3MjWallDownLeft;
        this.wallTiles[103].y = dimens.player3MjWallDownTop;

        this.wallTiles[102].x = dimens.player3MjWallUpLeft;
        this.wallTiles[102].y = dimens.player3MjWallUpTop;

        for (byte i = 2; i < 34; i++) {
            if ((i % 2) != 0) {
                this.wallTiles[i].x = (short) (this.wallTiles[1].x - dimens.player0MjWallWidth
                        * (i % 34 / 2));
                this.wallTiles[i].y = this.wallTiles[1].y;
            } else {
                this.wallTiles[i].x = (short) (this.wallTiles[0].x - dimens.player0MjWallWidth
                        * (i % 34 / 2));
                this.wallTiles[i].y = this.wallTiles[0].y;
            }
            // These visible flags do not last: the loop over the whole wallTiles array further
            // down hides every wall sprite, so the method ends with the wall hidden and only its
            // positions refreshed.
            this.wallTiles[i].visible = true;
        }
        for (byte i = 36; i < 68; i++) {
            if ((i % 2) != 0) {
                this.wallTiles[i].x = (short) (this.wallTiles[35].x + dimens.player1MjWallXWidth
                        * (i % 34 / 2));
                this.wallTiles[i].y = (short) (this.wallTiles[35].y - dimens.player1MjWallYHeight
                        * (i % 34 / 2));
            } else {
                this.wallTiles[i].x = (short) (this.wallTiles[34].x + dimens.player1MjWallXWidth
                        * (i % 34 / 2));
                this.wallTiles[i].y = (short) (this.wallTiles[34].y - dimens.player1MjWallYHeight
                        * (i % 34 / 2));
            }
            this.wallTiles[i].visible = true;
        }
        for (byte i = 70; i < 102; i++) {
            if ((i % 2) != 0) {
                this.wallTiles[i].x = (short) (this.wallTiles[69].x + dimens.player2MjWallWidth
                        * (i % 34 / 2));
                this.wallTiles[i].y = this.wallTiles[69].y;
            } else {
                this.wallTiles[i].x = (short) (this.wallTiles[68].x + dimens.player2MjWallWidth
                        * (i % 34 / 2));
                this.wallTiles[i].y = this.wallTiles[68].y;
            }
            this.wallTiles[i].visible = true;
        }
        for (int i = 104; i < 136; i++) {
            if ((i % 2) != 0) {
                this.wallTiles[i].x = (short) (this.wallTiles[103].x + dimens.player3MjWallXWidth
                        * (i % 34 / 2));
                this.wallTiles[i].y = (short) (this.wallTiles[103].y + dimens.player3MjWallYHeight
                        * (i % 34 / 2));
            } else {
                this.wallTiles[i].x = (short) (this.wallTiles[102].x + dimens.player3MjWallXWidth
                        * (i % 34 / 2));
                this.wallTiles[i].y = (short) (this.wallTiles[102].y + dimens.player3MjWallYHeight
                        * (i % 34 / 2));
            }
            this.wallTiles[i].visible = true;
        }
        // 逻辑清理
        for (byte i = 0; i < 4; i++) {
            for (byte j = 0; j < 16; j++) {
                // Only the two ScreenScale arrays are zeroed here; gridTable and scoreDeltas,
                // cleared in the constructor, keep their values across rounds.
                ScreenScale.gangTypes[i][j] = 0;
            }
        }
        for (byte j = 0; j < 16; j++) {
            ScreenScale.gangTiles[j] = 0;
        }
        // Each special tile is hidden and gets code 0 and image id 0.
        this.spareTile.visible = false;
        this.spareTile.imageId = 0;
        this.spareTile.setCode((short) 0);
        this.laiziNextTile.visible = false;
        this.laiziNextTile.imageId = 0;
        this.laiziNextTile.setCode((short) 0);
        this.laiziBaseTile.visible = false;
        this.laiziBaseTile.setCode((short) 0);
        this.laiziBaseTile.imageId = 0;
        this.laiziTile.visible = false;
        this.laiziTile.setCode((short) 0);
        this.laiziTile.imageId = 0;
        this.lastDiscard.visible = false;
        this.lastDiscard.setCode((short) 0);
        this.lastDiscard.imageId = 0;
        this.hiddenTileSprite.visible = false;
        // 处理桌面待摸取牌
        short i;
        // wallTiles gets its array at declaration and is not set to null in this class, so this
        // check passes and all 136 entries are hidden.
        if (this.wallTiles != null) {
            i = (short) (this.wallTiles.length);
            for (short j = 0; j < i; j++) {
                this.wallTiles[j].visible = false;
            }
        }
        if (this.readyTiles != null) {
            for (byte j = 0; j < 4; j++) {
                this.readyTiles[j].visible = false;
            }
        }

        // 各家手牌清空
        for (byte i1 = 0; i1 < 14; i1++) {
            // Only the first 14 hand tiles of each seat are touched, which is the number
            // initTileLayouts creates.
            this.seatAreas[0].handTiles.get(i1).imageId = 0;
            this.seatAreas[1].handTiles.get(i1).imageId = 0;
            this.seatAreas[2].handTiles.get(i1).imageId = 0;
            this.seatAreas[3].handTiles.get(i1).imageId = 0;
        }
        // handOffsets is zeroed before the mode branch refills it, so seat 0's offset stays 0, 0
        // in both modes.
        for (byte j = 0; j < this.handOffsets.length; j++) {
            this.handOffsets[j].x = 0;
            this.handOffsets[j].y = 0;
        }
        for (byte j = 0; j < this.handImageIds.length; j++) {
            this.handImageIds[j] = 0;
        }
        for (byte i1 = 0; i1 < 4; i1++) {
            this.backImageIds[i1] = 0;
        }
        // This branch must run before the hand-tile loop below, which copies handOffsets and
        // handImageIds into every hand tile.
        if (1 == ScreenScale.mode) {// 1代表低分辨率，尺寸需要缩放
            this.handImageIds[0] = R.drawable.player0_shandin;
            this.handImageIds[1] = R.drawable.player1_handin;
            this.handOffsets[1].x = 22;
            this.handOffsets[1].y = 39;
            this.handImageIds[2] = R.drawable.player2_handin;
            this.handOffsets[2].x = 24;
            this.handOffsets[2].y = 36;
            this.handImageIds[3] = R.drawable.player3_handin;
            this.handOffsets[3].x = 22;
            this.handOffsets[3].y = 39;

            backImageIds[0] = R.drawable.player0_sback;
            backImageIds[1] = R.drawable.player1_sback;
            backImageIds[2] = R.drawable.player2_sback;
            backImageIds[3] = R.drawable.player3_sback;
        } else {// 原始尺寸
            this.handImageIds[0] = R.drawable.player0_handin;
            this.handImageIds[1] = R.drawable.player1_handin;
            this.handImageIds[2] = R.drawable.player2_handin;
            this.handImageIds[3] = R.drawable.player3_handin;

            backImageIds[0] = R.drawable.player0_back;
            backImageIds[1] = R.drawable.player1_back;
            backImageIds[2] = R.drawable.player2_back;
            backImageIds[3] = R.drawable.player3_back;
        }
        // 每次桌面状态值重启后需要重置
        for (byte i1 = 0; i1 < 14; i1++) {
            // 自己手牌
            this.seatAreas[0].handTiles.get(i1).visible = false;
            // These are the same positions as in initTileLayouts, recomputed from this call's
            // dimens; for seat 0 with left 100 and width 60, tile 13 lands at 880.
            this.seatAreas[0].handTiles.get(i1).x = (short) (dimens.player0MjInhandLeft + dimens.player0MjInhandWidth
                    * i1);
            this.seatAreas[0].handTiles.get(i1).y = dimens.player0MjInhandTop;
            this.seatAreas[0].handTiles.get(i1).offsetX = (short) this.handOffsets[0].x;
            this.seatAreas[0].handTiles.get(i1).offsetY = (short) this.handOffsets[0].y;
            this.seatAreas[0].handTiles.get(i1).imageId = this.handImageIds[0];
            // 1号玩家手牌
            this.seatAreas[1].handTiles.get(i1).visible = false;
            this.seatAreas[1].handTiles.get(i1).x = (short) (dimens.player1MjInhandLeft - dimens.player1MjInhandXWidth
                    * i1);
            this.seatAreas[1].handTiles.get(i1).y = (short) (dimens.player1MjInhandTop + dimens.player1MjInhandYHeight
                    * i1);
            this.seatAreas[1].handTiles.get(i1).offsetX = (short) this.handOffsets[1].x;
            this.seatAreas[1].handTiles.get(i1).offsetY = (short) this.handOffsets[1].y;
            this.seatAreas[1].handTiles.get(i1).imageId = this.handImageIds[1];
            // 2号玩家手牌
            this.seatAreas[2].handTiles.get(i1).visible = false;
            this.seatAreas[2].handTiles.get(i1).x = (short) (dimens.player2MjInhandLeft - dimens.player2MjInhandWidth
                    * i1);
            this.seatAreas[2].handTiles.get(i1).y = dimens.player2MjInhandTop;
            this.seatAreas[2].handTiles.get(i1).offsetX = (short) this.handOffsets[2].x;
            this.seatAreas[2].handTiles.get(i1).offsetY = (short) this.handOffsets[2].y;
            this.seatAreas[2].handTiles.get(i1).imageId = this.handImageIds[2];
            // 3号玩家手牌
            this.seatAreas[3].handTiles.get(i1).visible = false;
            this.seatAreas[3].handTiles.get(i1).x = (short) (dimens.player3MjInhandLeft - dimens.player3MjInhandXWidth
                    * i1);
            this.seatAreas[3].handTiles.get(i1).y = (short) (dimens.player3MjInhandTop - dimens.player3MjInhandYHeight
                    * i1);
            this.seatAreas[3].handTiles.get(i1).offsetX = (short) this.handOffsets[3].x;
            this.seatAreas[3].handTiles.get(i1).offsetY = (short) this.handOffsets[3].y;
            this.seatAreas[3].handTiles.get(i1).imageId = this.handImageIds[3];
        }
        // Each seat's hand and discard counters and indices return to 0, and isPlaying returns to
        // false.
        this.seatAreas[0].handCount = 0;
        this.seatAreas[1].handCount = 0;
        this.seatAreas[2].handCount = 0;
        this.seatAreas[3].handCount = 0;
        this.seatAreas[0].discardIndex = 0;
        this.seatAreas[1].discardIndex = 0;
        this.seatAreas[2].discardIndex = 0;
        this.seatAreas[3].discardIndex = 0;
        this.seatAreas[0].isPlaying = false;
        this.seatAreas[1].isPlaying = false;
        this.seatAreas[2].isPlaying = false;
        this.seatAreas[3].isPlaying = false;

        // All 34 discard slots of each seat are hidden and their image ids cleared.
        for (byte i1 = 0; i1 < 34; i1++) {
            this.seatAreas[0].discardTiles.get(i1).visible = false;
            this.seatAreas[0].discardTiles.get(i1).imageId = 0;
            this.seatAreas[1].discardTiles.get(i1).visible = false;
            this.seatAreas[1].discardTiles.get(i1).imageId = 0;
            this.seatAreas[2].discardTiles.get(i1).visible = false;
            this.seatAreas[2].discardTiles.get(i1).imageId = 0;
            this.seatAreas[3].discardTiles.get(i1).visible = false;
            this.seatAreas[3].discardTiles.get(i1).imageId = 0;
        }
        this.seatAreas[0].discardCount = 0;
        this.seatAreas[1].discardCount = 0;
        this.seatAreas[2].discardCount = 0;
        this.seatAreas[3].discardCount = 0;

        for (byte k = 0; k < 4; k++) {
            this.seatAreas[0].melds.get(k).reset();
            this.seatAreas[1].melds.get(k).reset();
            this.seatAreas[2].melds.get(k).reset();
            this.seatAreas[3].melds.get(k).reset();
        }

        // meldCount and drawIndex go back to 0 for every seat.
        this.seatAreas[0].meldCount = 0;
        this.seatAreas[1].meldCount = 0;
        this.seatAreas[2].meldCount = 0;
        this.seatAreas[3].meldCount = 0;
        this.seatAreas[0].drawIndex = 0;
        this.seatAreas[1].drawIndex = 0;
        this.seatAreas[2].drawIndex = 0;
        this.seatAreas[3].drawIndex = 0;
        // 各家杠的牌
        byte ie;
        // All four gang lists of each seat are hidden and their image ids cleared, 16 tiles per
        // seat.
        for (ie = 0; ie < 4; ie++) {
            // 自己的杠牌
            this.seatAreas[0].gangTilesA.get(ie).visible = false;
            this.seatAreas[0].gangTilesA.get(ie).imageId = 0;
            this.seatAreas[0].gangTilesB.get(ie).visible = false;
            this.seatAreas[0].gangTilesB.get(ie).imageId = 0;
            this.seatAreas[0].gangTilesC.get(ie).visible = false;
            this.seatAreas[0].gangTilesC.get(ie).imageId = 0;
            this.seatAreas[0].gangTilesD.get(ie).visible = false;
            this.seatAreas[0].gangTilesD.get(ie).imageId = 0;
            // 1号玩家杠牌
            this.seatAreas[1].gangTilesA.get(ie).visible = false;
            this.seatAreas[1].gangTilesA.get(ie).imageId = 0;
            this.seatAreas[1].gangTilesB.get(ie).visible = false;
            this.seatAreas[1].gangTilesB.get(ie).imageId = 0;
            this.seatAreas[1].gangTilesC.get(ie).visible = false;
            this.seatAreas[1].gangTilesC.get(ie).imageId = 0;
            this.seatAreas[1].gangTilesD.get(ie).visible = false;
            this.seatAreas[1].gangTilesD.get(ie).imageId = 0;

            // 2号玩家杠牌
            this.seatAreas[2].gangTilesA.get(ie).visible = false;
            this.seatAreas[2].gangTilesA.get(ie).imageId = 0;
            this.seatAreas[2].gangTilesB.get(ie).visible = false;
            this.seatAreas[2].gangTilesB.get(ie).imageId = 0;
            this.seatAreas[2].gangTilesC.get(ie).visible = false;
            this.seatAreas[2].gangTilesC.get(ie).imageId = 0;
            this.seatAreas[2].gangTilesD.get(ie).visible = false;
            this.seatAreas[2].gangTilesD.get(ie).imageId = 0;

            // 3号玩家杠牌
            this.seatAreas[3].gangTilesA.get(ie).visible = false;
            this.seatAreas[3].gangTilesA.get(ie).imageId = 0;
            this.seatAreas[3].gangTilesB.get(ie).visible = false;
            this.seatAreas[3].gangTilesB.get(ie).imageId = 0;
            this.seatAreas[3].gangTilesC.get(ie).visible = false;
            this.seatAreas[3].gangTilesC.get(ie).imageId = 0;
            this.seatAreas[3].gangTilesD.get(ie).visible = false;
            this.seatAreas[3].gangTilesD.get(ie).imageId = 0;
        }
        for (ie = 0; ie < 4; ie++) {
            // The pongCount, chowCount, kongCount and huCount tallies go to 0 for each seat.
            this.seatAreas[ie].pongCount = 0;
            this.seatAreas[ie].chowCount = 0;
            this.seatAreas[ie].kongCount = 0;
            this.seatAreas[ie].huCount = 0;
            this.seatAreas[ie].isPlaying = false;
        }
        // The ImageCache singleton is cleared last, after every sprite has been reset.
        ImageCache.getInstance().clear();
    }

    /**
     * 继续按钮不存在时重新创建
     */
    public void ensureContinueButton() {
        // The null check keeps buttonList from getting a second continue entry; a new button gets
        // the same images, position and id 7 as the one the constructor builds.
        if (this.continueButton == null) {
            Bitmap bitMap = MahjongUtils.loadScaledBitmap(resources,
                    R.drawable.continue_normal, 189, 95);
            Bitmap bm3 = MahjongUtils.loadScaledBitmap(resources,
                    R.drawable.continue_press, 189, 95);
            this.continueButton = new ButtonSprite(360.0f, 300.0f,
                    (short) 7, bitMap, bm3, bitMap);
            this.buttonList.add(this.continueButton);
        }
    }

    /**
     * handState is zeroed by resetForNewRound.
     */
    public byte handState;
    public boolean isHuEffect = false;
    public boolean isMessageShown = false;
    public boolean isBubbleShown = false;
    public byte lastDiscardSeat = -1;
    public boolean isGangEffect = false;
    public boolean isRequestingAction = false;
    public int currentMultiple = 1;
    public short scoreOffsetY = 0;
    public Tile laiziTile;
    public Tile laiziNextTile; // 精灵牌
    public Tile laiziBaseTile;
    public Tile spareTile;

    public byte kouCount = 0;
    /**
     * Created and positioned by initWallTiles, and hidden by resetForNewRound.
     */
    public BaseTile[] readyTiles = new BaseTile[4]; // 各家准备标记
    public BaseTile ruleArea; // 摆牌区域容器
    public BaseTile ruleBackground; // 摆牌区域大背景
    public boolean isDrawShown = false;
    public byte[] seatFlags = new byte[4];
    public long[] timeStamps = new long[4];
    /**
     * Sixteen entries, zeroed in the constructor alongside gridTable.
     */
    public short[] scoreDeltas = new short[16]; //分
    /**
     * Each entry is null until loadTableImages creates the Points.
     */
    public Point[] handOffsets = new Point[4];

    public BaseTile backgroundTile; // 背景精灵
    public ShowTimePanel showTimePanel;
    public boolean isWaitingDice = false;
    public boolean isHuAvailable = false;// 是否可胡
    public boolean isGangAvailable = false;
    public boolean isPengAvailable = false;
    /**
     * pengIndex, gangIndex, huIndex and kouIndex start at -1 and resetForNewRound puts them back
     * there; scoreSeat is not reset by it.
     */
    public byte pengIndex = -1;
    public byte gangIndex = -1;
    public byte huIndex = -1;
    public byte kouIndex = -1;
    public byte scoreSeat = -1;
    public long wealthMultiple;
    public int[] multiples = new int[4];
    public boolean isBackShown = false;
    public OutTileSet outTileEffect;

    public String playerName;
    public boolean isUseGangTile = false;
    /**
     * Four rows of 16, zeroed by the constructor and left alone by resetForNewRound.
     */
    public short[][] gridTable = new short[4][16];
    public short[][] handTable;
    public short[][] meldTable;
    public short turnSeat = -1;
    public boolean isChiAvailable = false;// 是否可吃
    public byte handPhase;
    public byte turnCount = 0;
    public byte readyCount = 0;
    public long lastTickTime;
    public long elapsedTime = 0L;

    public short[] tileBases = new short[]{900, 300, 500, 700};
    public char[] tilePrefixes = new char[]{'o', 'l', 's', 'r'};

    public boolean isWinShown = false;
    public boolean isKouRequested = false;
    public byte lastChiSeat;
    public boolean isChiWinShown = false;
    /**
     * Both arrays are filled in loadTableImages and filled again in resetForNewRound, according to
     * ScreenScale.mode.
     */
    public int[] handImageIds = new int[4];
    public int[] backImageIds = new int[4];
    public boolean isKouEffect = false;
    public boolean isShowingGang = false;
    public boolean isResultShown = false;
    public boolean isFirstFrame = true;
    public boolean canDiscard = false;
    public boolean isAutoPlay = false;
    public boolean hasDrawn = false;
    public boolean isSeatReady = true;
    public boolean isInputEnabled = true;
    public boolean isDrawEnabled = true;
    /**
     * Created in loadTableImages and handed to outTileEffect.
     */
    public int[] outTileIds;
    /**
     * Like the other action indices, chiIndex starts at -1 and is reset to -1.
     */
    public byte chiIndex = -1;
    public ButtonSprite startButton;
    public ButtonSprite backButton;
    public ButtonSprite passButton;
    public ButtonSprite pengButton;//碰
    public ButtonSprite gangButton;//杠
    public ButtonSprite huButton;//胡
    public ButtonSprite continueButton;
    public ButtonSprite cancelKouPaiButton;
    public ButtonSprite guoButton;//过
    public ButtonSprite kouPaiButton;
    public ButtonSprite extraButton;
    /**
     * Built by initShowGangPanel, with seven GangSlot items per call.
     */
    public ItemSlot showGangPanel;
    public List effectList;
    public String pendingMessage = null;
    /**
     * Sized 6 and 10 to match the resource id arrays in loadDiceImages, whose loops run over these
     * lengths.
     */
    public Bitmap[] diceFaces = new Bitmap[6];
    public Bitmap[] diceAnimFrames = new Bitmap[10];
    public Bitmap kouBubble = null;
    public Bitmap gangBubble = null;
    public Bitmap pengBubble = null;
    public Bitmap huBubble = null;
    /**
     * 房间信息区域
     */
    public BaseTile roomInfoArea;
    /**
     * Created once by loadTableImages with ScreenScale's two scale factors.
     */
    public Matrix tableMatrix;
    public byte gangCount = 0;
    public TableRegion seatDivider = new TableRegion();
    public TableRegion seatAreaB = new TableRegion();
    public TableRegion seatAreaC = new TableRegion();
    public List<PlayerData> handRows = new ArrayList<PlayerData>();
    public boolean isDealerTurn = false;
    public byte pendingAction = 0;
    public byte joinCount = 0;
    /**
     * Created by the constructor at the compass position from dimens.
     */
    public BaseTile windIcon;
    // The codes that showLeftTiles collects for seats 1 to 3: [seat - 1][0] counts, then the
    // hand codes (revealedTiles) and the face-down codes (revealedKouTiles).
    public short[][] revealedTiles = new short[3][15];
    /**
     * resetForNewRound replaces both arrays with new ones of the same sizes, 15 and 13 wide.
     */
    public short[][] revealedKouTiles = new short[3][13];
}
