/*
 * Renders the end-of-hand score sheet for a four-seat mahjong table onto an Android Canvas. The
 * constructor loads the background and close-button bitmaps and lays out one column per seat from
 * TableLayoutDimens. Callers fill each SeatScore (name, scores and the results array) and then
 * call drawScores. drawScores either draws a short summary when showFinal is set, or walks down
 * the sheet row by row, advancing one shared y position only when a row produced text. release
 * recycles the bitmaps and drops paint, seats and context, so later drawing cannot succeed.
 */
package com.telvilio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.evtatix.R;
import com.common.Logger;
import com.common.MahjongUtils;

public final class ScoreSheet {
	public boolean visible;
	/**
	 * Four entries indexed by seat column 0 to 3; every loop in drawScores reads indexes 0 to 3,
	 * so the array must keep length four and each entry must be filled before drawing.
	 */
	public SeatScore[] seats;
	private Context context;
	private Paint paint;

	public byte seat;
	public byte mySeat;

	private float bgX; // 左上角 X
	private float bgY; // 左上角 Y
	/**
	 * Vertical step between rows of the detail section; drawScores adds it to a short row
	 * position, so any fractional part is truncated at each step.
	 */
	private float lineHeight; // 行高
	/**
	 * Printed on its own row and multiplied into the 总分 row together with diceMultiplier.
	 */
	public int wealthMultiplier; // 财富加倍
	public int diceMultiplier; // 骰子加倍

	private float closeX;
	private float closeY;

	/**
	 * When true, drawScores draws only names, 黄庄 and final scores, and returns before the detailed
	 * breakdown.
	 */
	public boolean showFinal = false;

	public Bitmap background; // 背景
	public Bitmap closeButton; // 关闭按钮
	
	/**
	 * wealthScore and diceScore become the multipliers shown near the bottom of the sheet; the
	 * bitmaps loaded here stay held until release is called.
	 */
	public ScoreSheet(Context context, TableLayoutDimens dimens, byte mySeat,
			int wealthScore, int diceScore) {
		this.context = context;
		paint = new Paint();
		this.diceMultiplier = diceScore;
		this.wealthMultiplier = wealthScore;
		background = MahjongUtils.loadBitmap(context.getResources(),
				R.drawable.zhanjibg);
		bgX = dimens.zhanjiFrameLeft;
		bgY = dimens.zhanjiFrameTop;
		closeButton = MahjongUtils.loadScaledBitmap(context.getResources(),
				R.drawable.closezhanji, dimens.zhanjiFrameCloseWidth,
				dimens.zhanjiFrameCloseHeight);
		closeX = dimens.zhanjiFrameCloseLeft;
		closeY = dimens.zhanjiFrameCloseTop;
		lineHeight = dimens.zhanjiHeight1;

		this.mySeat = mySeat;
		// seats is always null at this point in a new object, so four fresh SeatScore entries are
		// created.
		if (seats == null) {
			seats = new SeatScore[4];
			for (byte i = 0; i < 4; i++) {
				seats[i] = new SeatScore();
			}
		}
		// Columns are spaced zhanjiWidth apart: with zhanjiNameLeft 20 and zhanjiWidth 150, seat
		// 2's name starts at x = 320. All seats share the same y anchors.
		for (byte i = 0; i < 4; i++) {
			seats[i].nameX = (short) (dimens.zhanjiNameLeft + dimens.zhanjiWidth
					* i);
			seats[i].otherX = (short) (dimens.zhanjiOtherLeft + dimens.zhanjiWidth
					* i);
			seats[i].usernameY = dimens.zhanjiUsernameTop;
			seats[i].startScoreY = dimens.zhanjiStartScoreTop;
			seats[i].finalScoreY = dimens.zhanjiFinalScoreTop;
			seats[i].fengdingY = dimens.zhanjiFengdingTop;
		}
	}

	/**
	 * After this, drawScores skips the bitmaps and then fails on the null seats array; that
	 * exception is caught and logged inside drawScores, so nothing further is drawn.
	 */
	public final void release() {
		if (background != null && !background.isRecycled()) {
			background.recycle();
			background = null;
		}
		if (closeButton != null && !closeButton.isRecycled()) {
			closeButton.recycle();
			closeButton = null;
		}
		paint = null;
		seats = null;
		context = null;
	}

	/**
	 * Each seat's results entries decide which rows appear. ruleType is indexed [seat][rule], and
	 * ruleTile[rule] is split into its low and high nibbles for MahjongUtils.formatMajorName. The
	 * results array is read up to index 74, so it needs at least 75 entries or the caught
	 * exception ends drawing early.
	 */
	public final void drawScores(Canvas g, short ruleNum, byte hupai_seat,
			short[] ruleTile, short[][] ruleType, long isWealthMutiple,
			byte isRoundMutiple) {
		try {
			Logger.log("printZhanJi ..");
			// The close button is drawn only when the background is present.
			if (background != null && !background.isRecycled()) {
				g.drawBitmap(background, bgX, bgY, null);
				// 关闭按钮
				g.drawBitmap(closeButton, closeX, closeY, null);
			}

			// 如果是最终结算,只画个最后结果,即可返回
			if (showFinal) {
				// Summary rows: name in red, 黄庄 in black at startScoreY, and the final score in
				// red under the name column at finalScoreY.
				for (byte i = 0; i < 4; i++) {
					// 绘制用户名
					paint.setTextSize(28);
					paint.setColor(Color.RED);
					g.drawText(seats[i].name, seats[i].nameX,
							seats[i].usernameY, paint);
					// 绘制黄庄,透明背景黑色字体
					paint.setTextSize(24);
					paint.setColor(Color.BLACK);
					// setFlags replaces all paint flags with anti-aliasing alone, and the paint
					// keeps that state for every later draw.
					paint.setFlags(Paint.ANTI_ALIAS_FLAG);
					short y = seats[i].startScoreY;
					g.drawText("黄庄", seats[i].otherX, y, paint);
					paint.setColor(Color.RED);
					paint.setTextSize(28);
					g.drawText("最终分：" + seats[i].finalScore + "金币",
							seats[i].nameX, seats[i].finalScoreY, paint);// 最终分
				}
				return;
			}

			Logger.log("胡牌后开始绘制战绩 hupai_seat=" + hupai_seat);
			// 1. 绘制用户名
			for (byte i = 0; i < 4; i++) {
				paint.setTextSize(28);
				// The winning seat hupai_seat is drawn in red and the rest in blue; a value of -1
				// matches no column.
				if (i == hupai_seat) {
					paint.setColor(Color.RED);
					g.drawText(seats[i].name, seats[i].nameX,
							seats[i].usernameY, paint);
				} else {
					paint.setColor(Color.BLUE);
					g.drawText(seats[i].name, seats[i].nameX,
							seats[i].usernameY, paint);
				}
			}

			short rowY = 0;
			// 2. 绘制房间底金,透明背景黑色字体
			for (byte i = 0; i < 4; i++) {
				paint.setTextSize(24);
				paint.setColor(Color.BLACK);
				paint.setFlags(Paint.ANTI_ALIAS_FLAG);
				// Each column starts at its own startScoreY and moves down two lineHeights,
				// leaving rowY at the separator line.
				short y = seats[i].startScoreY;
				g.drawText("房间底金:" + seats[i].results[0] + "金币",
						seats[i].otherX, y, paint);
				y += lineHeight;
				// 3. 初始分数
				g.drawText("初始:" + seats[i].startScore + "金币", seats[i].otherX,
						y, paint);
				rowY = (short) (y += lineHeight);
				g.drawText("-----------------", seats[i].otherX, rowY, paint);
			}

			// Every seat shares the same startScoreY, so the rowY left by the last seat is the row
			// for all columns.
			rowY += lineHeight;
			// 4. 绘制牌型
			String pk_type = "";
			byte hupaiSeat = hupai_seat;
			for (byte i = 0; i < 4; i++) {
				byte level = 0;

				Logger.log("zhanji[" + i + "].result[4]="
						+ seats[i].results[4]);
				// The low nibble of results[4] picks one label by threshold. For example, 0x83
				// gives 3, so 一条龙, and its high nibble 8 then also adds 十三幺.
				level = (byte) (seats[i].results[4] & 0x000F);
				if (level >= 8) {
					pk_type += "清一色";
				} else if (level >= 4) {
					pk_type += "风一色";
				} else if (level > 0) {
					pk_type += "一条龙";
				}

				// 十三幺
				level = (byte) ((seats[i].results[4] >> 4) & 0x000F);
				if (level >= 8) {
					pk_type += "十三幺";
				}

				Logger.log("zhanji[" + i + "].result[3]="
						+ seats[i].results[3]);
				// The low nibble of results[3] grades the 七对 variants: 1 gives 七对, 2–3 豪华七对, 4–7
				// 超豪华七对, and 8 and up 三豪华七对.
				level = (byte) (seats[i].results[3] & 0x000F);
				if (level >= 8) {
					pk_type += "三豪华七对";
				} else if (level >= 4) {
					pk_type += "超豪华七对";
				} else if (level >= 2) {
					pk_type += "豪华七对";
				} else if (level > 0) {
					pk_type += "七对";
				}

				// When the caller passed -1, the first seat after whose checks pk_type holds a
				// label becomes the winning seat for the rest of the sheet.
				if (pk_type != "" && hupaiSeat == -1) {
					hupaiSeat = (byte) i;
				}
			}

			for (byte i = 0; i < 4; i++) {
				// results[4] equal to 64 (0x40) has low nibble 0 and high nibble 4, so it added no
				// label above; 屁胡 is used only when no other label was found.
				if ("" == pk_type && 64 == seats[i].results[4]) {
					pk_type = "屁胡";
					if (hupaiSeat == -1) {
						hupaiSeat = (byte) i;
					}
				}
			}

			short kaiGangNum = 0;
			// If several seats have a positive results[47], the last one sets kaiGangNum.
			for (byte i = 0; i < 4; i++) {
				if (seats[i].results[47] > 0) {
					Logger.log("zhanji[" + i + "].result[47]="
							+ seats[i].results[47]);
					kaiGangNum = (short) seats[i].results[47];
				}
			}
			String huTypeText = pk_type;
			// Only the winning column shows the hand type, with ×kaiGangNum appended when
			// positive. Other columns show 杠上炮 when their results[12] is positive, otherwise
			// nothing.
			for (byte i = 0; i < 4; i++) {
				if (hupaiSeat == i) {
					if (kaiGangNum > 0) {
						huTypeText = pk_type + " ×" + kaiGangNum;
					} else {
						huTypeText = pk_type;
					}
				} else {
					if (seats[i].results[12] > 0) {
						huTypeText = "杠上炮";
					} else {
						huTypeText = "";
					}
				}
				g.drawText(huTypeText, seats[i].otherX, rowY, paint);

			}

			rowY += lineHeight;
			String rowText = "";
			
			// 5. 绘制庄家，透明背景黑色字体
			String bankerText = "";
			for (byte i = 0; i < 4; i++) {
				// bankerText remembers whether any seat is banker, so the row advance below
				// happens once.
				if (seats[i].results[14] == 1) {
					bankerText = "庄家 ×2";
					rowText = "庄家 ×2";
				} else {
					rowText = "";
				}
				g.drawText(rowText, seats[i].otherX, rowY, paint);
			}
			// 防止叠加
			if (bankerText != "") {
				rowText = "";
				rowY += lineHeight;
			}

			String robKongText = "";
			byte robKongSeat = -1;
			// 6. 绘制抢杠，透明背景黑色字体
			for (byte i = 0; i < 4; i++) {
				// Every seat with a positive results[10] gets 抢杠 in its column. robKongSeat keeps
				// the converted value from the last such seat and is used for the gang rows below.
				byte robKongServerSeat = (byte) seats[i].results[10];
				if (robKongServerSeat > 0) {
					Logger.log("抢杠 fan=" + robKongServerSeat + " seat0=" + mySeat);

					robKongSeat = MahjongUtils.relativeSeat(robKongServerSeat, mySeat);
					robKongText = "抢杠";
					g.drawText("抢杠", seats[i].otherX, rowY, paint);
					rowText = "抢杠";
				} else {
					rowText = "";
				}
			}

			// 防止叠加
			if (robKongText != "") {
				rowText = "";
				rowY += lineHeight;
			}

			// 7. 绘制杠开，透明背景黑色字体
			String kongWinText = "";
			for (byte i = 0; i < 4; i++) {
				if (seats[i].results[11] == 1) {
					kongWinText = "杠开  ×2";
					g.drawText("杠开  ×2", seats[i].otherX, rowY, paint);
				}
			}

			// 防止叠加
			if (kongWinText != "") {
				rowY += lineHeight;
			}

			// 8. 绘制扣牌，全部都画
			String kouText = "";
			for (byte i = 0; i < 4; i++) {
				if (seats[i].results[15] > 0) {
					int kouMultiple = 1;
					// The multiplier doubles once per count: results[15] of 3 gives 扣牌 ×8.
					for (short j = 0; j < seats[i].results[15]; j++) {
						kouMultiple *= 2;
					}
					kouText = "扣牌 ×" + kouMultiple;
					g.drawText(kouText, seats[i].otherX, rowY, paint);
				}
			}
			// 防止叠加
			if (kouText != "") {
				rowY += lineHeight;
			}

			// 9. 绘制双八张（两张），全部画
			String doubleEightText = "";
			for (byte i = 0; i < 4; i++) {
				if (seats[i].results[16] >= 2) {
					doubleEightText = "双八张  ×2";
					g.drawText("双八张  ×2", seats[i].otherX, rowY, paint);
				}
			}
			// 防止叠加
			if (doubleEightText != "") {
				rowY += lineHeight;
			}

			// 10. 绘制海捞，全部画
			String haiLaoText = "";
			for (byte i = 0; i < 4; i++) {
				if (seats[i].results[73] > 0) {
					haiLaoText = "海捞  ×2";
					g.drawText("海捞  ×2", seats[i].otherX, rowY, paint);
				}
			}
			// 防止叠加
			if (haiLaoText != "") {
				rowY += lineHeight;
			}

			// 11. 绘制单风数
			String singleWindText = "";
			for (byte i = 0; i < 4; i++) {
				if (seats[i].results[74] > 0) {
					int singleWindMultiple = 1;
					// Each single wind multiplies by four: results[74] of 2 gives 扣单风2个 ×16.
					for (short j = 0; j < seats[i].results[74]; j++) {
						singleWindMultiple *= 4;
					}
					singleWindText = "扣单风" + seats[i].results[74] + "个 ×" + singleWindMultiple;
					g.drawText(singleWindText, seats[i].otherX, rowY, paint);
				}
			}
			// 防止叠加
			if (singleWindText != "") {
				rowY += lineHeight;
			}

			for (byte i = 0; i < 4; i++) {
				g.drawText("-----------------", seats[i].otherX, rowY, paint);
			}

			rowY += lineHeight;
			byte baoHuSeat = -1;

			int bao = 0;
			// 12. 计算包胡
			for (byte i = 0; i < 4; i++) {
				Logger.log("zhanji[" + i + "].result[13]="
						+ seats[i].results[13] + " hupai_seat="
						+ hupaiSeat);

				// bao becomes 1 only when the winning seat has a positive results[13]; it then
				// voids every gang row below.
				if (i == hupaiSeat && seats[i].results[13] > 0) {
					bao = 1;

					Logger.log("包胡 zhanji[" + i + "].result[13]= "
							+ seats[i].results[13] + " seat0= " + mySeat);
					// baoHuSeat is the 包胡 payer as a seat relative to mySeat. The "包胡" label
					// appears only under the column with that index.
					baoHuSeat = MahjongUtils.relativeSeat(
							(byte) seats[i].results[13], mySeat);
				}
			}
			// 13. 点炮分明细，透明背景黑色字体
			byte dianPaoSeat = -1;
			// Only the first seat with results[6] equal to 1 (点炮) or 2 (自摸) is drawn.
			// dianPaoSeat becomes that seat, or 99 for 自摸, which matches no column.
			for (byte i = 0; i < 4; i++) {
				// results[6] equal to 1 draws 点炮 under that seat and 吃炮 under the winning column,
				// on the same row.
				if (1 == seats[i].results[6]) {
					g.drawText("点炮  ×2", seats[i].otherX, rowY, paint);
					// 吃炮
					for (byte j = 0; j < 4; j++) {
						if (hupaiSeat == j) {
							g.drawText("吃炮  ", seats[j].otherX, rowY, paint);
						} else {
							g.drawText("", seats[j].otherX, rowY, paint);
						}
					}
					dianPaoSeat = i;
					rowY += lineHeight;
					break;
				}

				if (2 == seats[i].results[6]) {
					g.drawText("自摸  ×2", seats[i].otherX, rowY, paint);
					// 自摸
					for (byte j = 0; j < 4; j++) {
						if (j != i) {
							g.drawText("", seats[j].otherX, rowY, paint);
						}
					}
					rowY += lineHeight;
					dianPaoSeat = 99;
					break;
				}
			}

			// ------结算
			for (byte i = 0; i < 4; i++) {
				g.drawText("-----------------", seats[i].otherX, rowY, paint);
			}
			rowY += lineHeight;
			
			// 14. 杠分明细，透明背景黑色字体
			if (ruleNum <= 3) {
				for (byte j = 0; j < ruleNum; j++) {
					for (byte i = 0; i < 4; i++) {
						if (1 == ruleType[i][j]) {
							// The gang pays nothing if its owner is the seat named by 抢杠
							// (robKongSeat) or the discharging seat (dianPaoSeat), or if any 包胡
							// applies. The other three columns then also show 0.
							if (i == robKongSeat || i == dianPaoSeat || bao != 0) {
								g.drawText(MahjongUtils.formatMajorName(
										(byte) (ruleTile[j] & 0x0F),
										(byte) ((ruleTile[j] >> 4) & 0x0F))
										+ "杠:0金币(杠无效)", seats[i].otherX, rowY,
										paint);

								for (byte k = 0; k < 4; k++) {
									if (k != i) {
										g.drawText(MahjongUtils.formatMajorName(
												(byte) (ruleTile[j] & 0x0F),
												(byte) ((ruleTile[j] >> 4) & 0x0F))
												+ "杠:0金币", seats[k].otherX, rowY,
												paint);
									}
								}
								rowY += lineHeight;
							} else {
								// A valid 杠 pays its owner three times the owner's base and
								// charges each other seat its own base: with all bases at 10, the
								// owner shows 30 and the others -10.
								g.drawText(MahjongUtils.formatMajorName(
										(byte) (ruleTile[j] & 0x0F),
										(byte) ((ruleTile[j] >> 4) & 0x0F))
										+ "杠:" + seats[i].results[0] * 3 + "金币",
										seats[i].otherX, rowY, paint);
								for (byte k = 0; k < 4; k++) {
									if (k != i) {
										g.drawText(MahjongUtils.formatMajorName(
												(byte) (ruleTile[j] & 0x0F),
												(byte) ((ruleTile[j] >> 4) & 0x0F))
												+ "杠: -" + seats[k].results[0] + "金币",
												seats[k].otherX, rowY, paint);
									}
								}
								rowY += lineHeight;
							}
						}
					}
				}

				for (byte j = 0; j < ruleNum; j++) {
					for (byte i = 0; i < 4; i++) {
						if (2 == ruleType[i][j]) {
							if (i == robKongSeat || i == dianPaoSeat || bao != 0) {
								g.drawText(MahjongUtils.formatMajorName(
										(byte) (ruleTile[j] & 0x0F),
										(byte) ((ruleTile[j] >> 4) & 0x0F))
										+ "开杠:0金币(杠无效)", seats[i].otherX, rowY,
										paint);

								for (byte k = 0; k < 4; k++) {
									if (k != i) {
										g.drawText(MahjongUtils.formatMajorName(
												(byte) (ruleTile[j] & 0x0F),
												(byte) ((ruleTile[j] >> 4) & 0x0F))
												+ "开杠:0金币", seats[k].otherX, rowY,
												paint);
									}
								}
								rowY += lineHeight;
							} else {
								// 开杠 uses the same amounts as 杠.
								g.drawText(MahjongUtils.formatMajorName(
										(byte) (ruleTile[j] & 0x0F),
										(byte) ((ruleTile[j] >> 4) & 0x0F))
										+ "开杠:" + seats[i].results[0] * 3 + "金币",
										seats[i].otherX, rowY, paint);
								for (byte k = 0; k < 4; k++) {
									if (k != i) {
										g.drawText(MahjongUtils.formatMajorName(
												(byte) (ruleTile[j] & 0x0F),
												(byte) ((ruleTile[j] >> 4) & 0x0F))
												+ "开杠: -" + seats[k].results[0] + "金币",
												seats[k].otherX, rowY, paint);
									}
								}
								rowY += lineHeight;
							}
						}
					}
				}

				for (byte j = 0; j < ruleNum; j++) {
					for (byte i = 0; i < 4; i++) {
						if (3 == ruleType[i][j]) {
							if (i == robKongSeat || i == dianPaoSeat || bao != 0) {
								g.drawText(MahjongUtils.formatMajorName(
										(byte) (ruleTile[j] & 0x0F),
										(byte) ((ruleTile[j] >> 4) & 0x0F))
										+ "暗杠:0金币(杠无效)", seats[i].otherX, rowY,
										paint);

								for (byte k = 0; k < 4; k++) {
									if (k != i) {
										g.drawText(MahjongUtils.formatMajorName(
												(byte) (ruleTile[j] & 0x0F),
												(byte) ((ruleTile[j] >> 4) & 0x0F))
												+ "暗杠:0金币", seats[k].otherX, rowY,
												paint);
									}
								}
								rowY += lineHeight;
							} else {
								// 暗杠 doubles both sides: with all bases at 10, the owner shows 60
								// and each other seat -20.
								g.drawText(MahjongUtils.formatMajorName(
										(byte) (ruleTile[j] & 0x0F),
										(byte) ((ruleTile[j] >> 4) & 0x0F))
										+ "暗杠:" + seats[i].results[0] * 6 + "金币",
										seats[i].otherX, rowY, paint);
								for (byte k = 0; k < 4; k++) {
									if (k != i) {
										g.drawText(MahjongUtils.formatMajorName(
												(byte) (ruleTile[j] & 0x0F),
												(byte) ((ruleTile[j] >> 4) & 0x0F))
												+ "暗杠: -" + seats[k].results[0]
														* 2 + "金币", seats[k].otherX,
												rowY, paint);
									}
								}
								rowY += lineHeight;
							}
						}
					}
				}
			} else {
				// liangLeft sums what each seat gains from its valid gangs, and liangRight sums
				// what it pays, using the same per-type amounts as the detailed rows. For example,
				// two type 1 gangs by seat 0 with all bases at 10 give liangLeft[0] = 60 and 20 in
				// liangRight for each other seat.
				int tempFen = 0;
				int[] liangLeft = new int[4];
				int[] liangRight = new int[4];
				for (byte j = 0; j < ruleNum; j++) {
					for (byte i = 0; i < 4; i++) {
						if (1 == ruleType[i][j]) {
							if (i == robKongSeat || i == dianPaoSeat || bao != 0) {

							} else {
								tempFen = seats[i].results[0] * 3;
								liangLeft[i] += tempFen;

								for (byte k = 0; k < 4; k++) {
									if (k != i) {
										tempFen = seats[k].results[0];
										liangRight[k] += tempFen;
									}
								}
							}
						}

						if (2 == ruleType[i][j]) {
							if (i == robKongSeat || i == dianPaoSeat || bao != 0) {

							} else {
								tempFen = seats[i].results[0] * 3;
								liangLeft[i] += tempFen;

								for (byte k = 0; k < 4; k++) {
									if (k != i) {
										tempFen = seats[k].results[0];
										liangRight[k] += tempFen;
									}
								}
							}
						}

						if (3 == ruleType[i][j]) {
							if (i == robKongSeat || i == dianPaoSeat || bao != 0) {

							} else {
								tempFen = seats[i].results[0] * 6;
								liangLeft[i] += tempFen;

								for (byte k = 0; k < 4; k++) {
									if (k != i) {
										tempFen = seats[k].results[0] * 2;
										liangRight[k] += tempFen;
									}
								}
							}
						}
					}
				}
				for (byte i = 0; i < 4; i++) {
					g.drawText("杠: + " + liangLeft[i] + "金币", seats[i].otherX,
							rowY, paint);
				}
				rowY += lineHeight;
				for (byte i = 0; i < 4; i++) {
					g.drawText("杠: - " + liangRight[i] + "金币", seats[i].otherX,
							rowY, paint);
				}
				rowY += lineHeight;
			}

			// 15. 跟庄详情，透明背景黑色字体
			String genZhuangText = "";
			// The row appears once if any seat has a positive results[17]. Each column uses its
			// own base and count: the banker shows minus base×3×count and the others plus
			// base×count, so base 10 and count 2 give -60 and +20.
			for (byte i = 0; i < 4; i++) {
				if (seats[i].results[17] > 0) {
					genZhuangText = "跟庄: ";
					for (byte j = 0; j < 4; j++) {
						if (seats[j].results[14] == 1) {
							g.drawText(genZhuangText + "-" + seats[j].results[0] * 3
									* (seats[j].results[17]) + "金币",
									seats[j].otherX, rowY, paint);
						} else {
							g.drawText(genZhuangText + "+" + seats[j].results[0]
									* (seats[j].results[17]) + "金币",
									seats[j].otherX, rowY, paint);
						}
					}
					rowY += lineHeight;
					break;
				}
			}

			// 16. 绘制胡牌总分
			String baoHuText = "";
			for (byte i = 0; i < 4; i++) {
				// Non-winning totals are made negative in place. The >= 0 check keeps a repeat
				// draw from flipping them back: 5 becomes -5 and stays -5.
				if (i != hupaiSeat && (seats[i].total) >= 0) {
					seats[i].total = -seats[i].total;
				}
				// A low byte of 1 in results[1] selects the 金币 unit; any other value shows 金条 and
				// never shows the 包胡 label.
				if (1 == (seats[i].results[1] & 0xff)) {
					g.drawText("胡牌总分:" + seats[i].total + " 金币", seats[i].otherX,
							rowY, paint);
					// The 包胡 label sits one line below the total, which is why rowY advances an
					// extra line when it was drawn.
					if (bao != 0 && i == baoHuSeat) {
						baoHuText = "包胡";
						g.drawText(baoHuText, seats[i].otherX, rowY + lineHeight, paint);
					}
				} else {
					g.drawText("胡牌总分:" + seats[i].total + " 金条", seats[i].otherX,
							rowY, paint);
				}
			}
			// 防止叠加
			if (baoHuText != "") {
				rowY += lineHeight;
			}

			rowY += lineHeight;
			for (byte i = 0; i < 4; i++) {
				g.drawText("==================", seats[i].otherX, rowY, paint);
			}

			// 17. 小计
			rowY += lineHeight;
			for (byte i = 0; i < 4; i++) {
				if (1 == (seats[i].results[1] & 0xff)) {
					g.drawText("小计:" + seats[i].smallTotal + "金币", seats[i].otherX,
							rowY, paint);
				}
			}

			// 18. 骰子加倍
			rowY += lineHeight;
			for (byte i = 0; i < 4; i++) {
				g.drawText("骰子加倍  ×" + diceMultiplier, seats[i].otherX, rowY, paint);
			}
			// 19. 财富加倍
			rowY += lineHeight;
			for (byte i = 0; i < 4; i++) {
				g.drawText("财富加倍  ×" + wealthMultiplier, seats[i].otherX, rowY,
						paint);
			}

			// 20. 总分
			rowY += lineHeight;
			for (byte i = 0; i < 4; i++) {
				// smallTotal 50 with dice ×2 and wealth ×3 gives 总分 :300.
				g.drawText("总分 :" + seats[i].smallTotal * diceMultiplier
						* wealthMultiplier, seats[i].otherX, rowY, paint);
			}

			// 21. 绘制灵活封顶
			rowY += lineHeight;
			for (byte i = 0; i < 4; i++) {
				// 灵活封顶 needs a positive results[63], and both caller flags must be non-zero.
				if ((seats[i].results[63] > 0)
						&& (isWealthMutiple != 0 && isRoundMutiple != 0)) {
					Logger.log("isWealthMutiple=" + isWealthMutiple
							+ " isRoundMutiple=" + isRoundMutiple
							+ " zhanji[" + i + "].result[63]="
							+ seats[i].results[63]);

					g.drawText("灵活封顶", seats[i].otherX, rowY, paint);
				}
			}

			rowY = (short) lineHeight;
			// 最终分
			for (byte i = 0; i < 4; i++) {
				// Final scores are drawn at each seat's fixed finalScoreY rather than the running
				// row, so their position does not depend on how many rows appeared above.
				if (1 == (seats[i].results[1] & 0x0F)) {
					g.drawText("最终分:" + seats[i].finalScore + "金币", seats[i].otherX,
							seats[i].finalScoreY, paint);
				} else {
					g.drawText("最终分:" + seats[i].finalScore + "金条", seats[i].otherX,
							seats[i].finalScoreY, paint);
				}
			}

			Logger.log("战绩绘制完毕");
		} catch (Exception e) {
			// Drawing stops at the first exception, and rows already drawn stay on the canvas.
			Logger.log("Exception in printZhanJi err:" + e.toString());
		}
	}
	
}
