/*
 * Holds the pixel positions and sizes for laying out the table screen, as public short fields
 * grouped by seat (player0 to player3) and by screen element. The constructor fills each
 * resource-backed field from Android dimension resources. It then passes this object and its
 * context to a chain of singleton initializers. Last, when ScreenScale.mode is 1, it rescales a
 * subset of the fields, either by the ScreenScale factors or by fixed ratios. Callers read the
 * fields directly and nothing here recomputes them, so a later change to ScreenScale does not
 * reach an existing instance; release only drops the held context.
 */
package com.telvilio;

import core.AppInitializer;
import core.ContextInitializer;
import core.ResourcesInitializer;
import core.StaticInitializer;
import game.ToastManager;
import com.evtatix.R;
import com.common.ScreenScale;
import com.table.TableViewBinder;

import android.content.Context;
import android.content.res.Resources;

/**
 * 界面元素的位置
 * */
public final class TableLayoutDimens {

    /**
     * Package-private reference to the context given to the constructor. Only the constructor
     * reads it, to fetch Resources and to pass to the initializers; release sets it to null.
     */
    Context context;

    /**
     * Reads every layout value from the dimension resources of the given context, hands this
     * object and the context to the shared initializers, and then, only when ScreenScale.mode
     * is 1, rescales part of the values in place. The context must not be null, because its
     * resources are read straight away. ScreenScale.mode, scaleX and scaleY must already be
     * set before construction, since they are read once here and never again.
     */
    public TableLayoutDimens(Context c) {

        // Must be assigned before the next line, which reads resources through this.context rather
        // than through the parameter.
        context = c;

		// getDimension returns the value as a float already converted to pixels for the current
		// display. Each cast to short drops the fraction, so 123.7 becomes 123. A float above
		// 32767 wraps, because the cast goes through int first, so 40000.0 becomes -25536. If an
		// id has no value for the current configuration, getDimension throws
		// Resources.NotFoundException, and none of the initializers below run.
		Resources dimen = this.context.getResources();

		player0MjInhandLeft = (short)dimen.getDimension(R.dimen.player0_mj_inhand_left);
		player0MjInhandTop = (short)dimen.getDimension(R.dimen.player0_mj_inhand_top);
		// Only a starting value: when ScreenScale.mode is 1, this width is replaced by the
		// constant 56, whatever the resource says.
		player0MjInhandWidth = (short)dimen.getDimension(R.dimen.player0_mj_inhand_width);

		player0MjGangLeft = (short)dimen.getDimension(R.dimen.player0_mj_gang_left);
		player0MjGangTop = (short)dimen.getDimension(R.dimen.player0_mj_gang_top);
		player0MjGangWidth = (short)dimen.getDimension(R.dimen.player0_mj_gang_width);
		// Seat 0 has a YHeight but no XWidth for its kong row. All four of its values are rescaled
		// by scaleX or scaleY in scale mode.
		player0MjGangYHeight = (short)dimen.getDimension(R.dimen.player0_mj_gang_yheight);

		player0MjOuthandLeft = (short)dimen.getDimension(R.dimen.player0_mj_outhand_left);
		player0MjOuthandTop = (short)dimen.getDimension(R.dimen.player0_mj_outhand_top);
		// In scale mode this width and the height below are multiplied by the fixed ratios 0.625
		// and 0.6666667, not by scaleX and scaleY.
		player0MjOuthandWidth = (short)dimen.getDimension(R.dimen.player0_mj_outhand_width);
		player0MjOuthandHeight = (short)dimen.getDimension(R.dimen.player0_mj_outhand_height);

		// The wall values for this seat, and the info position below, are never rescaled, so they
		// stay at their resource values in both modes.
		player0MjWallUpLeft = (short)dimen.getDimension(R.dimen.player0_mj_wall_up_left);
		player0MjWallUpTop = (short)dimen.getDimension(R.dimen.player0_mj_wall_up_top);
		player0MjWallDownLeft = (short)dimen.getDimension(R.dimen.player0_mj_wall_down_left);
		player0MjWallDownTop = (short)dimen.getDimension(R.dimen.player0_mj_wall_down_top);
		player0MjWallWidth = (short)dimen.getDimension(R.dimen.player0_mj_wall_width);

		player0InfoLeft = (short)dimen.getDimension(R.dimen.player0_info_left);
		player0InfoTop = (short)dimen.getDimension(R.dimen.player0_info_top);


		// The side seats (1 and 3) use an XWidth and YHeight pair for their hand. In scale mode
		// that pair takes the fixed ratios 0.625 and 0.6666667, while Left and Top follow scaleX
		// and scaleY.
		player1MjInhandLeft = (short)dimen.getDimension(R.dimen.player1_mj_inhand_left);
		player1MjInhandTop = (short)dimen.getDimension(R.dimen.player1_mj_inhand_top);
		player1MjInhandXWidth = (short)dimen.getDimension(R.dimen.player1_mj_inhand_xwidth);
		player1MjInhandYHeight = (short)dimen.getDimension(R.dimen.player1_mj_inhand_yheight);

		// Unlike the hand and discard steps, all five kong values for this seat follow scaleX or
		// scaleY in scale mode, including XWidth.
		player1MjGangLeft = (short)dimen.getDimension(R.dimen.player1_mj_gang_left);
		player1MjGangTop = (short)dimen.getDimension(R.dimen.player1_mj_gang_top);
		player1MjGangXWidth = (short)dimen.getDimension(R.dimen.player1_mj_gang_xwidth);
		player1MjGangYHeight = (short)dimen.getDimension(R.dimen.player1_mj_gang_yheight);
		player1MjGangHeight = (short)dimen.getDimension(R.dimen.player1_mj_gang_height);

		// Three of these five discard values are steps: XWidth and Width take 0.625 and YHeight
		// takes 0.6666667 in scale mode. Left and Top follow scaleX and scaleY.
		player1MjOuthandLeft = (short)dimen.getDimension(R.dimen.player1_mj_outhand_left);
		player1MjOuthandTop = (short)dimen.getDimension(R.dimen.player1_mj_outhand_top);
		player1MjOuthandXWidth = (short)dimen.getDimension(R.dimen.player1_mj_outhand_xwidth);
		player1MjOuthandYHeight = (short)dimen.getDimension(R.dimen.player1_mj_outhand_yheight);
		player1MjOuthandWidth = (short)dimen.getDimension(R.dimen.player1_mj_outhand_width);

		// Not touched by the scaling block, like every wall value.
		player1MjWallUpLeft = (short)dimen.getDimension(R.dimen.player1_mj_wall_up_left);
		player1MjWallUpTop = (short)dimen.getDimension(R.dimen.player1_mj_wall_up_top);
		player1MjWallDownLeft = (short)dimen.getDimension(R.dimen.player1_mj_wall_down_left);
		player1MjWallDownTop = (short)dimen.getDimension(R.dimen.player1_mj_wall_down_top);
		player1MjWallXWidth = (short)dimen.getDimension(R.dimen.player1_mj_wall_xwidth);
		player1MjWallYHeight = (short)dimen.getDimension(R.dimen.player1_mj_wall_yheight);

		player1InfoLeft = (short)dimen.getDimension(R.dimen.player1_info_left);
		player1InfoTop = (short)dimen.getDimension(R.dimen.player1_info_top);

		// Seat 2 has a single Width for its hand, with no height value. In scale mode that width
		// takes the 0.625 ratio.
		player2MjInhandLeft = (short)dimen.getDimension(R.dimen.player2_mj_inhand_left);
		player2MjInhandTop = (short)dimen.getDimension(R.dimen.player2_mj_inhand_top);
		player2MjInhandWidth = (short)dimen.getDimension(R.dimen.player2_mj_inhand_width);

		player2MjGangLeft = (short)dimen.getDimension(R.dimen.player2_mj_gang_left);
		player2MjGangTop = (short)dimen.getDimension(R.dimen.player2_mj_gang_top);
		player2MjGangWidth = (short)dimen.getDimension(R.dimen.player2_mj_gang_width);
		// Seat 2 names its kong vertical size Height rather than YHeight, so code that handles the
		// seats generically has to tell seat 2 apart here.
		player2MjGangHeight = (short)dimen.getDimension(R.dimen.player2_mj_gang_height);

		player2MjOuthandLeft = (short)dimen.getDimension(R.dimen.player2_mj_outhand_left);
		player2MjOuthandTop = (short)dimen.getDimension(R.dimen.player2_mj_outhand_top);
		player2MjOuthandWidth = (short)dimen.getDimension(R.dimen.player2_mj_outhand_width);
		player2MjOuthandHeight = (short)dimen.getDimension(R.dimen.player2_mj_outhand_height);

		// Wall and info values for seat 2 keep their resource values in both modes.
		player2MjWallUpLeft = (short)dimen.getDimension(R.dimen.player2_mj_wall_up_left);
		player2MjWallUpTop = (short)dimen.getDimension(R.dimen.player2_mj_wall_up_top);
		player2MjWallDownLeft = (short)dimen.getDimension(R.dimen.player2_mj_wall_down_left);
		player2MjWallDownTop = (short)dimen.getDimension(R.dimen.player2_mj_wall_down_top);
		player2MjWallWidth = (short)dimen.getDimension(R.dimen.player2_mj_wall_width);

		player2InfoLeft = (short)dimen.getDimension(R.dimen.player2_info_left);
		player2InfoTop = (short)dimen.getDimension(R.dimen.player2_info_top);

		// Seat 3 mirrors seat 1: same fields, and the same ratios in the scaling block.
		player3MjInhandLeft = (short)dimen.getDimension(R.dimen.player3_mj_inhand_left);
		player3MjInhandTop = (short)dimen.getDimension(R.dimen.player3_mj_inhand_top);
		player3MjInhandXWidth = (short)dimen.getDimension(R.dimen.player3_mj_inhand_xwidth);
		player3MjInhandYHeight = (short)dimen.getDimension(R.dimen.player3_mj_inhand_yheight);

		player3MjGangLeft = (short)dimen.getDimension(R.dimen.player3_mj_gang_left);
		player3MjGangTop = (short)dimen.getDimension(R.dimen.player3_mj_gang_top);
		player3MjGangXWidth = (short)dimen.getDimension(R.dimen.player3_mj_gang_xwidth);
		player3MjGangYHeight = (short)dimen.getDimension(R.dimen.player3_mj_gang_yheight);
		player3MjGangHeight = (short)dimen.getDimension(R.dimen.player3_mj_gang_height);

		player3MjOuthandLeft = (short)dimen.getDimension(R.dimen.player3_mj_outhand_left);
		player3MjOuthandTop = (short)dimen.getDimension(R.dimen.player3_mj_outhand_top);
		player3MjOuthandXWidth = (short)dimen.getDimension(R.dimen.player3_mj_outhand_xwidth);
		player3MjOuthandYHeight = (short)dimen.getDimension(R.dimen.player3_mj_outhand_yheight);
		player3MjOuthandWidth = (short)dimen.getDimension(R.dimen.player3_mj_outhand_width);

		// Not rescaled in scale mode.
		player3MjWallUpLeft = (short)dimen.getDimension(R.dimen.player3_mj_wall_up_left);
		player3MjWallUpTop = (short)dimen.getDimension(R.dimen.player3_mj_wall_up_top);
		player3MjWallDownLeft = (short)dimen.getDimension(R.dimen.player3_mj_wall_down_left);
		player3MjWallDownTop = (short)dimen.getDimension(R.dimen.player3_mj_wall_down_top);
		player3MjWallXWidth = (short)dimen.getDimension(R.dimen.player3_mj_wall_xwidth);
		player3MjWallYHeight = (short)dimen.getDimension(R.dimen.player3_mj_wall_yheight);

		player3InfoLeft = (short)dimen.getDimension(R.dimen.player3_info_left);
		player3InfoTop = (short)dimen.getDimension(R.dimen.player3_info_top);

		// The settings window, its close button, the chat panel, the tuoguan badge, the compass,
		// the chi prompt and the time and number positions are all read once and never rescaled.
		windowOpenLeft = (short)dimen.getDimension(R.dimen.window_open_left);
		windowOpenTop = (short)dimen.getDimension(R.dimen.window_open_top);
		windowOpenWidth = (short)dimen.getDimension(R.dimen.window_open_width);
		windowOpenHeight = (short)dimen.getDimension(R.dimen.window_open_height);

		windowCloseButtonLeft = (short)dimen.getDimension(R.dimen.window_closeButoon_left);
		windowCloseButtonTop = (short)dimen.getDimension(R.dimen.window_closeButoon_top);
		windowCloseButtonWidth= (short)dimen.getDimension(R.dimen.window_closeButoon_width);
		windowCloseButtonHeight= (short)dimen.getDimension(R.dimen.window_closeButoon_height);

		// chatNormalDistance is read alongside the panel's box. Like the rest of this group, it
		// keeps its resource pixel value.
		chatNormalLeft = (short)dimen.getDimension(R.dimen.chat_normal_left);
		chatNormalTop = (short)dimen.getDimension(R.dimen.chat_normal_top);
		chatNormalWidth= (short)dimen.getDimension(R.dimen.chat_normal_width);
		chatNormalHeight= (short)dimen.getDimension(R.dimen.chat_normal_height);
		chatNormalDistance= (short)dimen.getDimension(R.dimen.chat_normal_distance);

		ownTuoguanLeft = (short)dimen.getDimension(R.dimen.own_tuoguan_left);
		ownTuoguanTop = (short)dimen.getDimension(R.dimen.own_tuoguan_top);
		ownTuoguanWidth= (short)dimen.getDimension(R.dimen.own_tuoguan_width);
		ownTuoguanHeight= (short)dimen.getDimension(R.dimen.own_tuoguan_height);

		compassLeft = (short)dimen.getDimension(R.dimen.compass_left);
		compassTop = (short)dimen.getDimension(R.dimen.compass_top);

		chiLeft = (short)dimen.getDimension(R.dimen.chi_left);
		chiTop =  (short)dimen.getDimension(R.dimen.chi_top);
		chiDistance = (short)dimen.getDimension(R.dimen.chi_distance);

		// The laizi frame box is rescaled entirely by scaleX and scaleY in scale mode.
		laiziFrameLeft = (short)dimen.getDimension(R.dimen.laizi_frame_left);
		laiziFrameTop =  (short)dimen.getDimension(R.dimen.laizi_frame_top);
		laiziFrameWidth =  (short)dimen.getDimension(R.dimen.laizi_frame_width);
		laiziFrameHeight =  (short)dimen.getDimension(R.dimen.laizi_frame_height);

		// In scale mode laiziWidth and laiziDistance take the fixed 0.625 ratio, while Left, Top
		// and Height follow the screen scale. laiziDistance is declared with the frame fields but
		// is scaled with this group.
		laiziLeft = (short)dimen.getDimension(R.dimen.laizi_left);
		laiziTop = (short)dimen.getDimension(R.dimen.laizi_top);
		laiziWidth = (short)dimen.getDimension(R.dimen.laizi_width);
		laiziHeight = (short)dimen.getDimension(R.dimen.laizi_height);
		laiziDistance = (short)dimen.getDimension(R.dimen.laizi_distance);

		// Frame spacing, width and height for the three chi boxes all follow scaleX and scaleY in
		// scale mode.
		showChiFrameDistance = (short)dimen.getDimension(R.dimen.show_chi_frame_distance);
		showChiFrameWidth = (short)dimen.getDimension(R.dimen.show_chi_frame_width);
		showChiFrameHeight = (short)dimen.getDimension(R.dimen.show_chi_frame_height);

		// The three frame origins are separate fields. Each is rescaled independently rather than
		// derived from showChi1FrameLeft plus showChiFrameDistance.
		showChi1FrameLeft = (short)dimen.getDimension(R.dimen.show_chi1_frame_left);
		showChi1FrameTop = (short)dimen.getDimension(R.dimen.show_chi1_frame_top);
		showChi2FrameLeft = (short)dimen.getDimension(R.dimen.show_chi2_frame_left);
		showChi2FrameTop = (short)dimen.getDimension(R.dimen.show_chi2_frame_top);
		showChi3FrameLeft = (short)dimen.getDimension(R.dimen.show_chi3_frame_left);
		showChi3FrameTop = (short)dimen.getDimension(R.dimen.show_chi3_frame_top);

		// In scale mode showChiDistance and showChiWidth take 0.625, but showChiHeight takes
		// scaleY. For example, a width of 80 becomes 50 on any screen, while a height of 60 with
		// scaleY 1.5 becomes 90.
		showChiDistance = (short)dimen.getDimension(R.dimen.show_chi_distance);
		showChiWidth = (short)dimen.getDimension(R.dimen.show_chi_width);
		showChiHeight = (short)dimen.getDimension(R.dimen.show_chi_height);

		// The tile positions for the three chi options follow scaleX and scaleY.
		showChi1Left = (short)dimen.getDimension(R.dimen.show_chi1_left);
		showChi1Top = (short)dimen.getDimension(R.dimen.show_chi1_top);
		showChi2Left = (short)dimen.getDimension(R.dimen.show_chi2_left);
		showChi2Top = (short)dimen.getDimension(R.dimen.show_chi2_top);
		showChi3Left = (short)dimen.getDimension(R.dimen.show_chi3_left);
		showChi3Top = (short)dimen.getDimension(R.dimen.show_chi3_top);

		// Every showGang value below, both frame and tiles, follows scaleX or scaleY in scale
		// mode; none uses a fixed ratio.
		showGangFrameWidth = (short)dimen.getDimension(R.dimen.show_gang_frame_width);
		showGangFrameHeight = (short)dimen.getDimension(R.dimen.show_gang_frame_height);
		showGangFrameLeft = (short)dimen.getDimension(R.dimen.show_gang_frame_left);
		showGangFrameTop = (short)dimen.getDimension(R.dimen.show_gang_frame_top);

		showGangDistance = (short)dimen.getDimension(R.dimen.show_gang_distance);
		showGangWidth = (short)dimen.getDimension(R.dimen.show_gang_width);
		showGangHeight = (short)dimen.getDimension(R.dimen.show_gang_height);

		showGangLeft = (short)dimen.getDimension(R.dimen.show_gang_left);
		showGangTop = (short)dimen.getDimension(R.dimen.show_gang_top);

		// Neither these four positions nor the ready positions below appear in the scaling block.
		showTimeLeft = (short)dimen.getDimension(R.dimen.show_time_left);
		showTimeTop = (short)dimen.getDimension(R.dimen.show_time_top);
		showNumLeft = (short)dimen.getDimension(R.dimen.show_num_left);
		showNumTop = (short)dimen.getDimension(R.dimen.show_num_top);

		// One ready position per seat, read in seat order 0 to 3.
		player0ReadyLeft = (short)dimen.getDimension(R.dimen.player0_ready_left);
		player0ReadyTop = (short)dimen.getDimension(R.dimen.player0_ready_top);
		player1ReadyLeft = (short)dimen.getDimension(R.dimen.player1_ready_left);
		player1ReadyTop = (short)dimen.getDimension(R.dimen.player1_ready_top);
		player2ReadyLeft = (short)dimen.getDimension(R.dimen.player2_ready_left);
		player2ReadyTop = (short)dimen.getDimension(R.dimen.player2_ready_top);
		player3ReadyLeft = (short)dimen.getDimension(R.dimen.player3_ready_left);
		player3ReadyTop = (short)dimen.getDimension(R.dimen.player3_ready_top);

		// None of the zhanji or rule values are rescaled, so the record panel keeps its resource
		// layout in both modes.
		zhanjiFrameLeft = (short)dimen.getDimension(R.dimen.zhanji_frame_left);
		zhanjiFrameTop = (short)dimen.getDimension(R.dimen.zhanji_frame_top);
		zhanjiFrameWidth = (short)dimen.getDimension(R.dimen.zhanji_frame_width);
		zhanjiFrameHeight = (short)dimen.getDimension(R.dimen.zhanji_frame_height);
		// Prints the unscaled left edge. This panel is never rescaled, so the printed value is
		// also the final one.
		System.out.println("zhanji_frame_left = " + zhanjiFrameLeft);
		ruleLeft = (short)dimen.getDimension(R.dimen.rule_left);
		ruleTop = (short)dimen.getDimension(R.dimen.rule_top);
		// The close button box, two column left edges, four row tops, three heights and one width
		// for the record panel.
		zhanjiFrameCloseLeft = (short)dimen.getDimension(R.dimen.zhanji_frame_close_left);
		zhanjiFrameCloseTop = (short)dimen.getDimension(R.dimen.zhanji_frame_close_top);
		zhanjiFrameCloseWidth = (short)dimen.getDimension(R.dimen.zhanji_frame_close_width);
		zhanjiFrameCloseHeight = (short)dimen.getDimension(R.dimen.zhanji_frame_close_height);
		zhanjiNameLeft = (short)dimen.getDimension(R.dimen.zhanji_name_left);
		zhanjiOtherLeft = (short)dimen.getDimension(R.dimen.zhanji_other_left);
		zhanjiUsernameTop = (short)dimen.getDimension(R.dimen.zhanji_username_top);
		zhanjiStartScoreTop = (short)dimen.getDimension(R.dimen.zhanji_startScore_top);
		zhanjiFinalScoreTop = (short)dimen.getDimension(R.dimen.zhanji_finalScore_top);
		zhanjiFengdingTop = (short)dimen.getDimension(R.dimen.zhanji_fengding_top);
		zhanjiHeight1 = (short)dimen.getDimension(R.dimen.zhanji_height1);
		zhanjiHeight2 = (short)dimen.getDimension(R.dimen.zhanji_height2);
		zhanjiHeight3 = (short)dimen.getDimension(R.dimen.zhanji_height3);
		zhanjiWidth = (short)dimen.getDimension(R.dimen.zhanji_width);

		// 各家出牌的位置
		player0OutcardLeft = (short)dimen.getDimension(R.dimen.player0_outcard_left);
		// Discard anchors for all four seats. In scale mode each Left is multiplied by scaleX and
		// each Top by scaleY.
		player0OutcardTop = (short)dimen.getDimension(R.dimen.player0_outcard_top);
		player1OutcardLeft = (short)dimen.getDimension(R.dimen.player1_outcard_left);
		player1OutcardTop = (short)dimen.getDimension(R.dimen.player1_outcard_top);
		player2OutcardLeft = (short)dimen.getDimension(R.dimen.player2_outcard_left);
		player2OutcardTop = (short)dimen.getDimension(R.dimen.player2_outcard_top);
		player3OutcardLeft = (short)dimen.getDimension(R.dimen.player3_outcard_left);
		player3OutcardTop = (short)dimen.getDimension(R.dimen.player3_outcard_top);

		// 杠显示的位置
		player1GangtoastLeft = (short)dimen.getDimension(R.dimen.player1_gangtoast_left);
		// Only seats 1 to 3 have a kong toast position; seat 0 has no such field. All six values
		// are rescaled in scale mode.
		player1GangtoastTop = (short)dimen.getDimension(R.dimen.player1_gangtoast_top);
		player2GangtoastLeft = (short)dimen.getDimension(R.dimen.player2_gangtoast_left);
		player2GangtoastTop = (short)dimen.getDimension(R.dimen.player2_gangtoast_top);
		player3GangtoastLeft = (short)dimen.getDimension(R.dimen.player3_gangtoast_left);
		player3GangtoastTop = (short)dimen.getDimension(R.dimen.player3_gangtoast_top);

		// 昵称显示的位置
		player0NicknameLeft = (short) dimen.getDimension(R.dimen.player0_nickeName_left);
		// Nickname positions are not rescaled.
		player0NicknameTop = (short) dimen.getDimension(R.dimen.player0_nickeName_top);

		player1NicknameLeft = (short) dimen.getDimension(R.dimen.player1_nickeName_left);
		player1NicknameTop = (short) dimen.getDimension(R.dimen.player1_nickeName_top);

		player2NicknameLeft = (short) dimen.getDimension(R.dimen.player2_nickeName_left);
		player2NicknameTop = (short) dimen.getDimension(R.dimen.player2_nickeName_top);

		player3NicknameLeft = (short) dimen.getDimension(R.dimen.player3_nickeName_left);
		player3NicknameTop = (short) dimen.getDimension(R.dimen.player3_nickeName_top);

		// The room info position and both button boxes keep their resource values in both modes.
		deskRoominfoLeft = (short)dimen.getDimension(R.dimen.desk_roominfo_left);
		deskRoominfoTop = (short)dimen.getDimension(R.dimen.desk_roominfo_top);

		imgOpenMatchBtnLeft = (short)dimen.getDimension(R.dimen.ImgOpenMatchBtn_left);
		imgOpenMatchBtnTop = (short)dimen.getDimension(R.dimen.ImgOpenMatchBtn_top);
		imgOpenMatchBtnWidth = (short)dimen.getDimension(R.dimen.ImgOpenMatchBtn_width);
		imgOpenMatchBtnHeight = (short)dimen.getDimension(R.dimen.ImgOpenMatchBtn_height);

		imgShowSortBtnLeft = (short)dimen.getDimension(R.dimen.ImgShowSortBtn_left);
		imgShowSortBtnTop = (short)dimen.getDimension(R.dimen.ImgShowSortBtn_top);
		imgShowSortBtnWidth = (short)dimen.getDimension(R.dimen.ImgShowSortBtn_width);
		imgShowSortBtnHeight = (short)dimen.getDimension(R.dimen.ImgShowSortBtn_height);

		// The chat toast, system toast and vip positions for every seat are read here and never
		// rescaled.
		player0ChattoastLeft = (short)dimen.getDimension(R.dimen.player0_chattoast_left);
		player0ChattoastTop = (short)dimen.getDimension(R.dimen.player0_chattoast_top);
		player1ChattoastLeft = (short)dimen.getDimension(R.dimen.player1_chattoast_left);
		player1ChattoastTop = (short)dimen.getDimension(R.dimen.player1_chattoast_top);
		player2ChattoastLeft = (short)dimen.getDimension(R.dimen.player2_chattoast_left);
		player2ChattoastTop = (short)dimen.getDimension(R.dimen.player2_chattoast_top);
		player3ChattoastLeft = (short)dimen.getDimension(R.dimen.player3_chattoast_left);
		player3ChattoastTop = (short)dimen.getDimension(R.dimen.player3_chattoast_top);

		player0SystoastLeft = (short)dimen.getDimension(R.dimen.player0_systoast_left);
		player0SystoastTop = (short)dimen.getDimension(R.dimen.player0_systoast_top);
		player1SystoastLeft = (short)dimen.getDimension(R.dimen.player1_systoast_left);
		player1SystoastTop = (short)dimen.getDimension(R.dimen.player1_systoast_top);
		player2SystoastLeft = (short)dimen.getDimension(R.dimen.player2_systoast_left);
		player2SystoastTop = (short)dimen.getDimension(R.dimen.player2_systoast_top);
		player3SystoastLeft = (short)dimen.getDimension(R.dimen.player3_systoast_left);
		player3SystoastTop = (short)dimen.getDimension(R.dimen.player3_systoast_top);

		player0VipLeft = (short)dimen.getDimension(R.dimen.player0_vip_left);
		player0VipTop = (short)dimen.getDimension(R.dimen.player0_vip_top);
		player1VipLeft = (short)dimen.getDimension(R.dimen.player1_vip_left);
		player1VipTop = (short)dimen.getDimension(R.dimen.player1_vip_top);
		player2VipLeft = (short)dimen.getDimension(R.dimen.player2_vip_left);
		player2VipTop = (short)dimen.getDimension(R.dimen.player2_vip_top);
		player3VipLeft = (short)dimen.getDimension(R.dimen.player3_vip_left);
		player3VipTop = (short)dimen.getDimension(R.dimen.player3_vip_top);

		// Only seat 0 has a vip size; the other seats have only a position.
		player0VipWidth = (short)dimen.getDimension(R.dimen.player0_vip_width);
		player0VipHeight = (short)dimen.getDimension(R.dimen.player0_vip_height);

		// 扣牌、杠面板格子和各家杠牌格子的尺寸
		hiddenTileLeft = (short)dimen.getDimension(R.dimen.hidden_tile_left);
		// This group and the discard sizes below are all rescaled by scaleX or scaleY in scale
		// mode.
		hiddenTileTop = (short)dimen.getDimension(R.dimen.hidden_tile_top);
		showGangSlotLeft = (short)dimen.getDimension(R.dimen.show_gang_slot_left);
		showGangSlotTop = (short)dimen.getDimension(R.dimen.show_gang_slot_top);
		showGangTileLeft = (short)dimen.getDimension(R.dimen.show_gang_tile_left);
		showGangTileTop = (short)dimen.getDimension(R.dimen.show_gang_tile_top);
		player0OutcardWidth = (short)dimen.getDimension(R.dimen.player0_outcard_width);
		player0OutcardHeight = (short)dimen.getDimension(R.dimen.player0_outcard_height);
		player1OutcardWidth = (short)dimen.getDimension(R.dimen.player1_outcard_width);
		player1OutcardHeight = (short)dimen.getDimension(R.dimen.player1_outcard_height);
		player2OutcardWidth = (short)dimen.getDimension(R.dimen.player2_outcard_width);
		player2OutcardHeight = (short)dimen.getDimension(R.dimen.player2_outcard_height);
		player3OutcardWidth = (short)dimen.getDimension(R.dimen.player3_outcard_width);
		player3OutcardHeight = (short)dimen.getDimension(R.dimen.player3_outcard_height);
		// Only the side seats 1 and 3 have an extra YHeight for discards, matching the XWidth and
		// YHeight naming used for their other rows.
		player1OutcardYHeight = (short)dimen.getDimension(R.dimen.player1_outcard_yheight);
		player3OutcardYHeight = (short)dimen.getDimension(R.dimen.player3_outcard_yheight);

		// The initializers run before the scaling block. Any value they copy out of this object
		// during their own init is the unscaled resource value, while reads made later through the
		// stored reference see the scaled value.
		ResourcesInitializer.getInstance().init(dimen);
		// Takes the same context this object holds. Calling release later clears only this
		// object's own field.
		ContextInitializer.getInstance().init(this.context);
		// ToastManager and TableViewBinder both receive this object itself, so they can read the
		// public fields directly.
		ToastManager.getInstance().init(this, this.context);
		TableViewBinder.getInstance().init(this, this.context);
		AppInitializer.getInstance().init(this.context);
		// Takes no arguments, so it relies only on state set by the calls above it or elsewhere.
		StaticInitializer.init();
		// 按屏幕比例缩放
		if (ScreenScale.mode == 1)
		{
			// The rule in this block is left/X/width values times scaleX and top/Y/height values
			// times scaleY, except where a fixed ratio is used. Each value is scaled exactly once,
			// from the value just read from resources, so building a new instance does not
			// compound the scale. When mode is anything other than 1, every field keeps its
			// resource value. A field is rescaled only if it is listed here, so a new field must
			// be added to this block as well.
			player0MjInhandLeft = (short) (player0MjInhandLeft * ScreenScale.scaleX);
			// Each product is cast back to short, which drops any fraction. For example, a left of
			// 301 with scaleX 1.5 gives 451.5, stored as 451.
			player0MjInhandTop = (short) (player0MjInhandTop * ScreenScale.scaleY);
			// Fixed at 56 in scale mode, ignoring both the resource value and scaleX. In every
			// other mode the resource value read earlier stays.
			player0MjInhandWidth = 56;

			player0MjGangLeft = (short) (player0MjGangLeft * ScreenScale.scaleX);
			player0MjGangTop = (short) (player0MjGangTop * ScreenScale.scaleY);
			player0MjGangWidth = (short) (player0MjGangWidth * ScreenScale.scaleX);
			player0MjGangYHeight = (short) (player0MjGangYHeight * ScreenScale.scaleY);

			player0MjOuthandLeft = (short) (player0MjOuthandLeft * ScreenScale.scaleX);
			player0MjOuthandTop = (short) (player0MjOuthandTop * ScreenScale.scaleY);
			// The ratio 0.6666667F is stored as a float a little above two thirds, so multiples of
			// 3 keep their exact third. A height of 96 gives 64.0000032 and stays 64, where a
			// value just under two thirds would give 63.
			player0MjOuthandWidth = (short) (player0MjOuthandWidth * 0.625F);
			player0MjOuthandHeight = (short) (player0MjOuthandHeight * 0.6666667F);


			// 其他三个底牌间距左边的缩小比列是0.625
			// 上下缩小比列是0.6666667
			player1MjInhandLeft = (short) (player1MjInhandLeft * ScreenScale.scaleX);
			player1MjInhandTop = (short) (player1MjInhandTop * ScreenScale.scaleY);
			// A fixed ratio: an XWidth of 80 becomes 50 regardless of screen size, while Left and
			// Top beside it still follow scaleX and scaleY.
			player1MjInhandXWidth = (short) (player1MjInhandXWidth * 0.625F);
			player1MjInhandYHeight = (short) (player1MjInhandYHeight * 0.6666667F);

			player1MjGangLeft = (short) (player1MjGangLeft * ScreenScale.scaleX);
			player1MjGangTop = (short) (player1MjGangTop * ScreenScale.scaleY);
			// The kong XWidth takes scaleX here, not the 0.625 used for the hand and discard
			// XWidth of the same seat.
			player1MjGangXWidth = (short) (player1MjGangXWidth * ScreenScale.scaleX);
			player1MjGangYHeight = (short) (player1MjGangYHeight * ScreenScale.scaleY);
			player1MjGangHeight = (short) (player1MjGangHeight * ScreenScale.scaleY);

			player1MjOuthandLeft = (short) (player1MjOuthandLeft * ScreenScale.scaleX);
			player1MjOuthandTop = (short) (player1MjOuthandTop * ScreenScale.scaleY);
			player1MjOuthandXWidth = (short) (player1MjOuthandXWidth * 0.625F);
			player1MjOuthandYHeight = (short) (player1MjOuthandYHeight * 0.6666667F);
			// In scale mode both XWidth and Width of seat 1 discards take 0.625, so they stay in
			// step with each other.
			player1MjOuthandWidth = (short) (player1MjOuthandWidth * 0.625F);

			// 缺0.6666667
			player2MjInhandLeft = (short) (player2MjInhandLeft * ScreenScale.scaleX);
			player2MjInhandTop = (short) (player2MjInhandTop * ScreenScale.scaleY);
			// Seat 2 has no hand height field, so only this width takes a fixed ratio.
			player2MjInhandWidth = (short) (player2MjInhandWidth * 0.625F);

			player2MjGangLeft = (short) (player2MjGangLeft * ScreenScale.scaleX);
			player2MjGangTop = (short) (player2MjGangTop * ScreenScale.scaleY);
			player2MjGangWidth = (short) (player2MjGangWidth * ScreenScale.scaleX);
			// Seat 2 kong width and height follow scaleX and scaleY, the same as the other seats'
			// kong rows.
			player2MjGangHeight = (short) (player2MjGangHeight * ScreenScale.scaleY);

			player2MjOuthandLeft = (short) (player2MjOuthandLeft * ScreenScale.scaleX);
			player2MjOuthandTop = (short) (player2MjOuthandTop * ScreenScale.scaleY);
			player2MjOuthandWidth = (short) (player2MjOuthandWidth * 0.625F);


			// Seat 2 discard height takes the same 0.6666667 ratio as seat 0 discard height.
			player2MjOuthandHeight = (short) (player2MjOuthandHeight * 0.6666667F);

			player3MjInhandLeft = (short) (player3MjInhandLeft * ScreenScale.scaleX);
			player3MjInhandTop = (short) (player3MjInhandTop * ScreenScale.scaleY);
			// Same ratios as seat 1, so the two side seats stay symmetric in scale mode.
			player3MjInhandXWidth = (short) (player3MjInhandXWidth * 0.625F);
			player3MjInhandYHeight = (short) (player3MjInhandYHeight * 0.6666667F);

			player3MjGangLeft = (short) (player3MjGangLeft * ScreenScale.scaleX);
			player3MjGangTop = (short) (player3MjGangTop * ScreenScale.scaleY);
			// As for seat 1, the kong row follows the screen scale, not the fixed ratios.
			player3MjGangXWidth = (short) (player3MjGangXWidth * ScreenScale.scaleX);
			player3MjGangYHeight = (short) (player3MjGangYHeight * ScreenScale.scaleY);
			player3MjGangHeight = (short) (player3MjGangHeight * ScreenScale.scaleY);

			player3MjOuthandLeft = (short) (player3MjOuthandLeft * ScreenScale.scaleX);
			player3MjOuthandTop = (short) (player3MjOuthandTop * ScreenScale.scaleY);
			player3MjOuthandXWidth = (short) (player3MjOuthandXWidth * 0.625F);
			player3MjOuthandYHeight = (short) (player3MjOuthandYHeight * 0.6666667F);
			// Seat 3 discard Width takes 0.625, matching seat 1.
			player3MjOuthandWidth = (short) (player3MjOuthandWidth * 0.625F);


			// 癞子描叙框的位置和大小
			laiziFrameLeft = (short) (laiziFrameLeft * ScreenScale.scaleX);
			laiziFrameTop = (short) (laiziFrameTop * ScreenScale.scaleY);
			// The frame size follows the screen scale, while the laizi tile width inside it takes
			// the fixed 0.625 ratio.
			laiziFrameWidth = (short) (laiziFrameWidth * ScreenScale.scaleX);
			laiziFrameHeight = (short) (laiziFrameHeight * ScreenScale.scaleY);

			// 癞子描叙的位置
			laiziLeft = (short) (laiziLeft * ScreenScale.scaleX);
			laiziTop = (short) (laiziTop * ScreenScale.scaleY);
			// 癞子描叙的大小
			// 文本框宽度缩小0.625
			laiziWidth = (short) (laiziWidth * 0.625F);
			// Height follows scaleY while the width above uses a fixed ratio. On a screen with
			// scaleY 1.5, a 40 by 40 box becomes 25 wide and 60 tall.
			laiziHeight = (short) (laiziHeight * ScreenScale.scaleY);
			// 癞子间距
			laiziDistance = (short) (laiziDistance * 0.625F);

			// 抢听描叙框间距
			showChiFrameDistance = (short) (showChiFrameDistance * ScreenScale.scaleX);
			// Width follows scaleX here, unlike showChiWidth, which uses 0.625.
			showChiFrameWidth = (short) (showChiFrameWidth * ScreenScale.scaleX);
			showChiFrameHeight = (short) (showChiFrameHeight * ScreenScale.scaleY);

			// 抢听提示第1个框
			showChi1FrameLeft = (short) (showChi1FrameLeft * ScreenScale.scaleX);
			// Each frame origin is scaled separately; the three frames keep their relative spacing
			// only in proportion to scaleX and scaleY.
			showChi1FrameTop = (short) (showChi1FrameTop * ScreenScale.scaleY);
			// 抢听提示第2个框
			showChi2FrameLeft = (short) (showChi2FrameLeft * ScreenScale.scaleX);
			showChi2FrameTop = (short) (showChi2FrameTop * ScreenScale.scaleY);
			// 抢听提示第3个框
			showChi3FrameLeft = (short) (showChi3FrameLeft * ScreenScale.scaleX);
			showChi3FrameTop = (short) (showChi3FrameTop * ScreenScale.scaleY);

			// 抢听牌间距
			showChiDistance = (short) (showChiDistance * 0.625F);
			// Spacing and width shrink by the same 0.625, so a row of tiles keeps the same
			// tile-to-gap proportion as in the resources.
			showChiWidth = (short) (showChiWidth * 0.625F);
			// Height follows scaleY, not a fixed ratio.
			showChiHeight = (short) (showChiHeight * ScreenScale.scaleY);

			// 抢听牌上下摆放适配
			showChi1Left = (short) (showChi1Left * ScreenScale.scaleX);
			showChi1Top = (short) (showChi1Top * ScreenScale.scaleY);
			showChi2Left = (short) (showChi2Left * ScreenScale.scaleX);
			showChi2Top = (short) (showChi2Top * ScreenScale.scaleY);
			showChi3Left = (short) (showChi3Left * ScreenScale.scaleX);
			showChi3Top = (short) (showChi3Top * ScreenScale.scaleY);

			// 杠提示的宽和高
			showGangFrameWidth = (short) (showGangFrameWidth * ScreenScale.scaleX);
			showGangFrameHeight = (short) (showGangFrameHeight * ScreenScale.scaleY);
			showGangFrameLeft = (short) (showGangFrameLeft * ScreenScale.scaleX);
			showGangFrameTop = (short) (showGangFrameTop * ScreenScale.scaleY);

			// 杠提示内主导间距
			showGangDistance = (short) (showGangDistance * ScreenScale.scaleX);
			// All three tile values in the kong prompt follow the screen scale, unlike the chi
			// prompt tiles.
			showGangWidth = (short) (showGangWidth * ScreenScale.scaleX);
			showGangHeight = (short) (showGangHeight * ScreenScale.scaleY);

			// 杠提示的位置
			showGangLeft = (short) (showGangLeft * ScreenScale.scaleX);
			showGangTop = (short) (showGangTop * ScreenScale.scaleY);

			// 我的出牌位置
			player0OutcardLeft = (short) (player0OutcardLeft * ScreenScale.scaleX);
			// Only the anchors are scaled here; the discard sizes are scaled further down.
			player0OutcardTop= (short) (player0OutcardTop * ScreenScale.scaleY);

			// 下家的出牌位置
			player1OutcardLeft = (short) (player1OutcardLeft * ScreenScale.scaleX);
			player1OutcardTop= (short) (player1OutcardTop * ScreenScale.scaleY);

			// 对家的出牌位置
			player2OutcardLeft = (short) (player2OutcardLeft * ScreenScale.scaleX);
			player2OutcardTop= (short) (player2OutcardTop * ScreenScale.scaleY);

			// 上家的出牌位置
			player3OutcardLeft = (short) (player3OutcardLeft * ScreenScale.scaleX);
			player3OutcardTop= (short) (player3OutcardTop * ScreenScale.scaleY);




			// 无用的字段适配
			spareX1 = (short) (spareX1 * ScreenScale.scaleX);
			spareY1 = (short) (spareY1 * ScreenScale.scaleY);

			spareX2 = (short) (spareX2 * ScreenScale.scaleX);

			// 无用的描叙适配屏幕
			spareX3 = (short) (spareX3 * ScreenScale.scaleX);
			spareY2 = (short) (spareY2 * ScreenScale.scaleY);

			spareX4 = (short) (spareX4 * ScreenScale.scaleX);
			spareY3 = (short) (spareY3 * ScreenScale.scaleY);

			spareX5 = (short) (spareX5 * ScreenScale.scaleX);
			spareY4 = (short) (spareY4 * ScreenScale.scaleY);

			spareX6 = (short) (spareX6 * ScreenScale.scaleX);
			spareY5 = (short) (spareY5 * ScreenScale.scaleY);

			spareY6 = (short) (spareY6 * ScreenScale.scaleY);

			spareX7 = (short) (spareX7 * ScreenScale.scaleX);

			spareX8 = (short) (spareX8 * ScreenScale.scaleX);
			spareY7 = (short) (spareY7 * ScreenScale.scaleY);

			spareX9 = (short) (spareX9 * ScreenScale.scaleX);
			spareY8 = (short) (spareY8 * ScreenScale.scaleY);

			spareX10 = (short) (spareX10 * ScreenScale.scaleX);
			spareY9 = (short) (spareY9 * ScreenScale.scaleY);
			// Starts the scaling of the hidden tile, kong slot and kong tile offsets, and of every
			// discard size read in the last group of the constructor.
			hiddenTileLeft = (short) (hiddenTileLeft * ScreenScale.scaleX);
			hiddenTileTop = (short) (hiddenTileTop * ScreenScale.scaleY);
			showGangSlotLeft = (short) (showGangSlotLeft * ScreenScale.scaleX);
			showGangSlotTop = (short) (showGangSlotTop * ScreenScale.scaleY);
			showGangTileLeft = (short) (showGangTileLeft * ScreenScale.scaleX);
			showGangTileTop = (short) (showGangTileTop * ScreenScale.scaleY);
			// The Width values for the four seats follow scaleX and the Height values follow
			// scaleY.
			player0OutcardWidth = (short) (player0OutcardWidth * ScreenScale.scaleX);
			player0OutcardHeight = (short) (player0OutcardHeight * ScreenScale.scaleY);
			player1OutcardWidth = (short) (player1OutcardWidth * ScreenScale.scaleX);
			player1OutcardHeight = (short) (player1OutcardHeight * ScreenScale.scaleY);
			player2OutcardWidth = (short) (player2OutcardWidth * ScreenScale.scaleX);
			player2OutcardHeight = (short) (player2OutcardHeight * ScreenScale.scaleY);
			player3OutcardWidth = (short) (player3OutcardWidth * ScreenScale.scaleX);
			player3OutcardHeight = (short) (player3OutcardHeight * ScreenScale.scaleY);
			// The side seats' extra discard YHeight follows scaleY, not the 0.6666667 ratio used
			// for their hand and outhand YHeight.
			player1OutcardYHeight = (short) (player1OutcardYHeight * ScreenScale.scaleY);
			player3OutcardYHeight = (short) (player3OutcardYHeight * ScreenScale.scaleY);

			// Kong toast anchors for seats 1 to 3 follow the screen scale. The toast positions for
			// chat, system messages and vip are not scaled.
			player1GangtoastLeft = (short)(player1GangtoastLeft * ScreenScale.scaleX);
			player1GangtoastTop = (short) (player1GangtoastTop * ScreenScale.scaleY);
			player2GangtoastLeft = (short) (player2GangtoastLeft * ScreenScale.scaleX);
			player2GangtoastTop = (short) (player2GangtoastTop * ScreenScale.scaleY);
			player3GangtoastLeft = (short) (player3GangtoastLeft * ScreenScale.scaleX);
			player3GangtoastTop = (short) (player3GangtoastTop * ScreenScale.scaleY);


		}
	}

	/**
	 * Clears only the context reference. The short fields are plain values held by this object, so
	 * they stay readable after release. Nothing here undoes what the initializers stored.
	 */
	public final void release() {
		// After this, this object no longer holds the context. The constructor is the only code
		// here that reads the field, so release has no effect on the layout values.
		context = null;
	}

	/** 更新UI元素位置的区域 */

	// 我的手牌
	public short player0MjInhandLeft, player0MjInhandTop, player0MjInhandWidth;
	// 我的杠牌
	public short player0MjGangLeft, player0MjGangTop, player0MjGangWidth, player0MjGangYHeight;
	// 我的出牌
	public short player0MjOuthandLeft, player0MjOuthandTop, player0MjOuthandWidth, player0MjOuthandHeight;
	// 我的碰墙
	public short player0MjWallUpLeft, player0MjWallUpTop, player0MjWallDownLeft, player0MjWallDownTop, player0MjWallWidth;
	// 我的信息
	public short player0InfoLeft,player0InfoTop;
	// 下家手牌
	public short player1MjInhandLeft, player1MjInhandTop, player1MjInhandXWidth, player1MjInhandYHeight;
	// 下家杠牌
	public short player1MjGangLeft, player1MjGangTop, player1MjGangXWidth, player1MjGangYHeight, player1MjGangHeight;
	// 下家出牌
	public short  player1MjOuthandLeft, player1MjOuthandTop, player1MjOuthandXWidth, player1MjOuthandYHeight, player1MjOuthandWidth;
	// 下家碰墙
	public short player1MjWallUpLeft, player1MjWallUpTop, player1MjWallDownLeft, player1MjWallDownTop, player1MjWallXWidth, player1MjWallYHeight;
	// 下家信息
	public short player1InfoLeft,player1InfoTop;
	// 对家手牌
	public short player2MjInhandLeft, player2MjInhandTop, player2MjInhandWidth;
	// 对家杠牌
	public short  player2MjGangLeft, player2MjGangTop, player2MjGangWidth, player2MjGangHeight;
	// 对家出牌
	public short  player2MjOuthandLeft, player2MjOuthandTop, player2MjOuthandWidth, player2MjOuthandHeight;
	// 对家碰墙
	public short player2MjWallUpLeft, player2MjWallUpTop, player2MjWallDownLeft, player2MjWallDownTop, player2MjWallWidth;
	// 对家信息
	public short player2InfoLeft,player2InfoTop;
	// 上家手牌
	public short  player3MjInhandLeft, player3MjInhandTop, player3MjInhandXWidth, player3MjInhandYHeight;
	// 上家杠牌
	public short  player3MjGangLeft, player3MjGangTop, player3MjGangXWidth, player3MjGangYHeight, player3MjGangHeight;
	// 上家出牌
	public short player3MjOuthandLeft, player3MjOuthandTop, player3MjOuthandXWidth, player3MjOuthandYHeight, player3MjOuthandWidth;
	// 上家碰墙
	public short player3MjWallUpLeft, player3MjWallUpTop, player3MjWallDownLeft, player3MjWallDownTop, player3MjWallXWidth, player3MjWallYHeight;
	// 上家信息
	public short player3InfoLeft,player3InfoTop;

	// 设置界面的位置和宽度
	public short windowOpenLeft,windowOpenTop,windowOpenWidth,windowOpenHeight;
	// 设置界面关闭按钮的位置和宽度
	public short windowCloseButtonLeft,windowCloseButtonTop,windowCloseButtonWidth,windowCloseButtonHeight;
	// 常用语聊天界面的位置和大小
	public short chatNormalLeft,chatNormalTop,chatNormalWidth,chatNormalHeight,chatNormalDistance;
	// 脱管显示位置和大小
	public short ownTuoguanLeft,ownTuoguanTop,ownTuoguanWidth,ownTuoguanHeight;
	// 指南针的位置
	public short compassLeft, compassTop;
	// 吃牌提示的位置和间距
	public short chiLeft, chiTop, chiDistance;

	// 赖子牌描叙框位置和大小
	public short laiziFrameLeft,laiziFrameTop, laiziFrameWidth, laiziFrameHeight, laiziDistance;

	// 赖子牌位置和大小
	public short laiziLeft,laiziTop, laiziWidth, laiziHeight;

	// 抢听描叙框间距
	public short showChiFrameDistance, showChiFrameWidth,showChiFrameHeight;

	// 抢听提示第1个框
	public short showChi1FrameLeft,showChi1FrameTop;

	// 抢听提示第2个框
	public short showChi2FrameLeft,showChi2FrameTop;

	// 抢听提示第3个框
	public short showChi3FrameLeft,showChi3FrameTop;

	// 抢听牌
	public short showChiWidth,showChiHeight, showChiDistance;
	// 抢听牌1
	public short showChi1Left,showChi1Top;
	// 抢听牌2
	public short showChi2Left,showChi2Top;
	// 抢听牌3
	public short showChi3Left,showChi3Top;

	// 杠提示的宽和高
	public short showGangFrameWidth, showGangFrameHeight, showGangFrameLeft, showGangFrameTop;
	// 杠提示内主导间距
	public short showGangDistance, showGangWidth, showGangHeight;
	// 杠提示的位置
	public short showGangLeft, showGangTop;

	// 时间和数字提示的位置
	public short showTimeLeft, showTimeTop, showNumLeft, showNumTop;

	// 房间的准备开始
	public short player0ReadyLeft, player0ReadyTop;
	/**
	 * Like seat 0, these are read once and keep their resource values in both modes.
	 */
	public short player1ReadyLeft, player1ReadyTop;
	public short player2ReadyLeft, player2ReadyTop;
	public short player3ReadyLeft, player3ReadyTop;
	// 战绩显示的位置
	public short zhanjiFrameLeft, zhanjiFrameTop, zhanjiFrameWidth, zhanjiFrameHeight, ruleLeft, ruleTop;

	// 战绩界面关闭按钮和各栏的位置
	public short zhanjiFrameCloseLeft;
	/**
	 * The close button box for the record panel is never rescaled.
	 */
	public short zhanjiFrameCloseTop;
	public short zhanjiFrameCloseWidth;
	public short zhanjiFrameCloseHeight;
	/**
	 * Two column left edges, shared by every row of the record panel.
	 */
	public short zhanjiNameLeft;
	public short zhanjiOtherLeft;
	public short zhanjiUsernameTop;
	public short zhanjiStartScoreTop;
	public short zhanjiFinalScoreTop;
	public short zhanjiFengdingTop;
	/**
	 * Three separate height values read from their own resources; none is derived from another.
	 */
	public short zhanjiHeight1;
	public short zhanjiHeight2;
	public short zhanjiHeight3;
	public short zhanjiWidth;

	// 各家出牌位置
	public short player0OutcardLeft, player0OutcardTop;
	/**
	 * Each pair is multiplied by scaleX and scaleY in scale mode.
	 */
	public short player1OutcardLeft, player1OutcardTop;
	public short player2OutcardLeft, player2OutcardTop;
	public short player3OutcardLeft, player3OutcardTop;

	// 杠提示显示的位置
	public short player1GangtoastLeft, player1GangtoastTop;
	/**
	 * There is no seat 0 pair; these three pairs are rescaled in scale mode.
	 */
	public short player2GangtoastLeft, player2GangtoastTop;
	public short player3GangtoastLeft, player3GangtoastTop;

	// 房间的昵称显示的位置
	public short player0NicknameLeft, player0NicknameTop, player1NicknameLeft, player1NicknameTop, player2NicknameLeft, player2NicknameTop, player3NicknameLeft, player3NicknameTop;

	// 房间信息显示的位置
	public short deskRoominfoLeft, deskRoominfoTop;

	// 打开匹配均衡按钮位置
	public short imgOpenMatchBtnLeft, imgOpenMatchBtnTop, imgOpenMatchBtnWidth, imgOpenMatchBtnHeight;

	// 牌序显示转换位置
	public short imgShowSortBtnLeft, imgShowSortBtnTop, imgShowSortBtnWidth, imgShowSortBtnHeight;

	// 显示用户聊天的位置
	public short player0ChattoastLeft, player0ChattoastTop;
	/**
	 * Read from resources and never rescaled.
	 */
	public short player1ChattoastLeft, player1ChattoastTop;
	public short player2ChattoastLeft, player2ChattoastTop;
	public short player3ChattoastLeft, player3ChattoastTop;

	// 显示用户系统消息位置
	public short player0SystoastLeft, player0SystoastTop;
	/**
	 * Read from resources and never rescaled.
	 */
	public short player1SystoastLeft, player1SystoastTop;
	public short player2SystoastLeft, player2SystoastTop;
	public short player3SystoastLeft, player3SystoastTop;

	// vip显示
	public short player0VipLeft, player0VipTop;
	/**
	 * Positions only; the size pair below exists for seat 0 alone.
	 */
	public short player1VipLeft, player1VipTop;
	public short player2VipLeft, player2VipTop;
	public short player3VipLeft, player3VipTop;
	/**
	 * Read once, and not rescaled in scale mode.
	 */
	public short player0VipWidth, player0VipHeight;

	// 未从资源读取、只做缩放的尺寸
	public short spareX1, spareY1, spareX2, spareX3, spareY2, spareX4, spareY3,
			spareX5, spareY4, spareX6, spareY5, spareY6, spareX7,  spareX8, spareY7,
			spareX9, spareY8, spareX10, spareY9;

	// 扣牌、杠面板格子和各家杠牌格子
	public short hiddenTileLeft, hiddenTileTop, showGangSlotLeft, showGangSlotTop, showGangTileLeft, showGangTileTop, player0OutcardWidth, player0OutcardHeight, player1OutcardWidth, player1OutcardHeight, player2OutcardWidth, player2OutcardHeight, player3OutcardWidth, player3OutcardHeight, player1OutcardYHeight, player3OutcardYHeight;
}
