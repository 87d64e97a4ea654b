/*
 * Draws the mahjong table onto an Android Canvas: the kong panel, the chow choice rows, the action
 * buttons, and each seat's name, hand, discards and melds. drawPlayer picks a routine by seat
 * index, and each seat routine follows one order. It draws the name text under the canvas's
 * incoming matrix first. In ScreenScale mode 1 it then saves the canvas and sets an identity
 * matrix, so tile sprites and the hand-scaled offsets land in device pixels, and restores it
 * afterwards. Meld tiles are placed by writing x and y into the reused pileA to pileD sprites just
 * before each draw, so the order of draws decides which tile overlaps which.
 */
package com.evtatix;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.common.Logger;
import com.common.ScreenScale;
import com.solsalio.player.PlayerInfo;
import com.ui.ButtonSprite;

import java.util.List;

/**
 * 绘图工具类：负责绘制自己、对家、上家、下家、吃牌面板、碰杠面板和操作按钮等界面元素
 */
public final class CanvasDrawer {
	/** 画碰杠面板
	 * 绘制碰杠按钮面板，包括底板和各个按钮
	 * @param canvas 画布对象
	 * @param mahjongBoard 麻将板对象，包含碰杠面板数据
	 */
	public static void drawGang(Canvas canvas,MahjongBoard mahjongBoard)
	{
		// Nothing is drawn unless showGangPanel.selected is true. In mode 1 the panel bitmap and
		// its buttons are drawn under an identity matrix, so slotX, slotY and the item positions
		// must already be in device pixels for that mode.
		try
		{
			if (mahjongBoard.showGangPanel.selected) {
				// 全屏适配模式：设置画布变换矩阵
				if(1==ScreenScale.mode)
				{
					
					// save() records the incoming matrix so the restore after the buttons brings
					// the caller's scaling back. A new Matrix given setScale(1, 1) is the
					// identity.
					canvas.save();
					Matrix canvasMatrix = new Matrix();
					canvasMatrix.setScale(1, 1);
					canvas.setMatrix(canvasMatrix);
					
				}
				// 绘制底板
				canvas.drawBitmap(mahjongBoard.showGangPanel.image,mahjongBoard.showGangPanel.slotX,mahjongBoard.showGangPanel.slotY,null);
				// 绘制7个按钮
				for(byte i=0;i<7;i++)
				{
					// The loop expects items to hold at least 7 entries. A shorter list throws,
					// the catch logs it, and the remaining buttons are not drawn.
					if(mahjongBoard.showGangPanel.items.get(i).visible)
						mahjongBoard.showGangPanel.items.get(i).draw(canvas);
				}
				// 恢复画布变换矩阵
				if(1==ScreenScale.mode)
					canvas.restore();
			}
		}
		catch(Exception err)
		{
			// 异常时恢复画布矩阵
			if(1==ScreenScale.mode)
			{
				// On failure in mode 1 the matrix is set straight to the global ScreenScale.scaleX
				// and scaleY scale rather than popped with restore. Whichever step threw, the
				// canvas leaves this call carrying that scale.
				Matrix canvasMatrix = new Matrix();
				canvasMatrix.setScale(ScreenScale.scaleX, ScreenScale.scaleY);
				canvas.setMatrix(canvasMatrix);
			}
			// The log line carries the routine name and the exception's toString. The rest of the
			// panel is not drawn for this call.
			Logger.log("Exception in drawGang err:"+err.toString());
		}
	}
	
	/** 画玩家
	 * 根据玩家索引绘制不同位置的玩家信息（名称、手牌、明牌等）
	 * @param canvas 画布对象
	 * @param playerInfo 玩家信息对象
	 * @param playerIndex 玩家索引（0=自己，1=下家，2=对家，3=上家）
	 * @param isSystemManaged 为true时只绘制名称文字
	 */
	public static void drawPlayer(Canvas canvas,PlayerInfo playerInfo,byte playerIndex,boolean isSystemManaged)
	{
		// 自己（索引0）使用基础绘制逻辑
		if(0==playerIndex)
		{
			// Seat 0 goes to drawPlayerSelf and seats 2 and 3 to their own routines, while seat 1
			// is drawn inline below. Any other index draws nothing.
			drawPlayerSelf(canvas, playerInfo, isSystemManaged);
		}
		else if(1==playerIndex)
		{
			// Seat 1 draws its name rotated 90 degrees, and its meld stacks grow downward from
			// each meld's y. Most offsets in this branch are therefore vertical and pass through
			// scaleY, with a small horizontal shift through scaleX.
			try
			{
			// 下家（索引1）绘制名称文字（旋转90度）
			if(playerInfo.nickname!=null)	
			{
				// colorIndex 1 to 6 pick fixed opaque colours, and any other value, including 0 or
				// anything above 6, falls through to white. The same table appears in each of the
				// four seat branches, so a new colour has to be added to all four.
				Paint paint=new Paint();
				// 根据颜色索引设置文字颜色
				if(1==playerInfo.colorIndex)
					paint.setARGB(255, 112, 245, 137);
				else if(2==playerInfo.colorIndex)
					paint.setARGB(255, 2, 101, 237);
				else if(3==playerInfo.colorIndex)
					paint.setARGB(255, 255, 255, 0);
				else if(4==playerInfo.colorIndex)
					paint.setARGB(255, 235, 36, 36);
				else if(5==playerInfo.colorIndex)
					paint.setARGB(255, 181, 46, 238);
				else if(6==playerInfo.colorIndex)
					paint.setARGB(255, 255, 132, 0);
				else
					paint.setColor(Color.WHITE);
				
 			    // setFlags replaces the paint's whole flag set with anti-aliasing alone. The size
 			    // 24 is in canvas units and is drawn under whatever matrix the canvas carries on
 			    // entry, because the identity matrix is only set further down.
 			    paint.setFlags(Paint.ANTI_ALIAS_FLAG );
 			    paint.setTextSize(24);//设置文字大小
 			    
 			    // rotate(90, infoLeft, infoTop) pivots around the text's own origin, so the label
 			    // runs downward from that point. save and restore confine the rotation to this one
 			    // drawText.
 			    canvas.save();
 			    canvas.rotate(90,playerInfo.infoLeft,playerInfo.infoTop);
 			    // The label is the nickname, a space, then the wealth inside angle brackets after
 			    // the coin caption. For example, nickname A with wealth 500 gives "A <金币:500>".
 			    canvas.drawText(playerInfo.nickname+" "+"<金币:"+playerInfo.wealth+">", playerInfo.infoLeft, playerInfo.infoTop, paint);//绘制文字
 			    canvas.restore();
 			    
			}
			
				// 正常状态时绘制手牌、牌堆和明牌
				if(!isSystemManaged)
				{
					// 显示"托管中"提示
					if(1==playerInfo.status)
					{
						// Status 1 adds a yellow "托管中..." label, rotated like the name and pivoted
						// 40 right and 20 down from the name's origin. A hand-count or discard
						// change does not affect it.
						Paint paint =new Paint();
		 			    paint.setColor(Color.YELLOW);
		 			    paint.setFlags(Paint.ANTI_ALIAS_FLAG );
		 			    paint.setTextSize(24);//设置文字大小

		 			    canvas.save();
		 			    canvas.rotate(90,playerInfo.infoLeft+40,playerInfo.infoTop+20);
		 			    canvas.drawText("托管中...", playerInfo.infoLeft+40, playerInfo.infoTop+20, paint);
		 			    canvas.restore();
					}
					
					// 全屏适配：设置画布矩阵
					if(1==ScreenScale.mode)
					{
						
						// From here to the matching restore, tile sprites and the scaleX or scaleY
						// offsets are drawn under the identity matrix, so in mode 1 they are
						// device pixels. Outside mode 1 the caller's matrix stays and the helpers
						// return raw values.
						canvas.save();
						Matrix canvasMatrix = new Matrix();
						canvasMatrix.setScale(1, 1);
						canvas.setMatrix(canvasMatrix);
						
					}
					// 绘制手牌
					for(byte i=0;i<playerInfo.handCount;i++)
					{	
						// Hand tiles on this seat are drawn in index order without a visible
						// check, so later tiles overlap earlier ones. The loop is bounded by
						// handCount, not by the list's size.
						playerInfo.handTiles.get(i).draw(canvas);
					}
					
					// 绘制牌堆
					for(byte i=0;i<playerInfo.discardCount;i++)
					{
						// Discards are bounded by discardCount and skipped when not visible, and
						// are drawn in index order.
						if(playerInfo.discardTiles.get(i).visible)
							playerInfo.discardTiles.get(i).draw(canvas);
					}
					
					// 绘制明牌（碰、杠等组合）
				    for(byte i=0;i<playerInfo.meldCount;i++)
					{
				    	// Melds whose flag is false are skipped. A phase of 4 or more is drawn as
				    	// a four-tile kong, with ready choosing the concealed layout. Lower phases
				    	// draw three-tile rows, one way when pileD holds an image and another when
				    	// its imageId is 0.
				    	if(playerInfo.melds.get(i).flag)
				    	{
				    		// x and y of every meld tile drawn here are rewritten from the meld's
				    		// x/y on each frame, so positions set elsewhere on those tiles do not
				    		// survive a draw.
				    		short curX=playerInfo.melds.get(i).x;
				    		short curY=playerInfo.melds.get(i).y;
				    		//杠
				    		if(playerInfo.melds.get(i).phase>=4)
				    		{
				    			// 暗杠
				    			if(playerInfo.melds.get(i).ready)
				    			{
				    				// A concealed kong on this side is two columns of two: pileA
				    				// and pileB start scaleXInt(58) right of curX, and pileC and
				    				// pileD start at curX. Each second tile sits scaleY(30) lower
				    				// and scaleX(2.5) further left, the same shift every stack on
				    				// this side uses.
				    				playerInfo.melds.get(i).pileA.x=(short) (curX+scaleXInt(58));
				    				// Example in mode 0 with curX 100 and curY 200: pileA lands at
				    				// (158,200), pileB at (155,230) because 155.5 truncates, pileC
				    				// at (100,200) and pileD at (97,230).
				    				playerInfo.melds.get(i).pileA.y=(short) (curY);
				    				playerInfo.melds.get(i).pileA.draw(canvas);
				    				
				    				playerInfo.melds.get(i).pileB.x=(short) (curX+scaleXInt(58)-scaleX(2.5f));
				    				playerInfo.melds.get(i).pileB.y=(short) (curY+scaleY(30));
				    				playerInfo.melds.get(i).pileB.draw(canvas);
				    				
				    				playerInfo.melds.get(i).pileC.x=(short)curX;
				    				playerInfo.melds.get(i).pileC.y=(short)(curY);
				    				playerInfo.melds.get(i).pileC.draw(canvas);
				    				
				    				playerInfo.melds.get(i).pileD.x=(short)(curX-scaleX(2.5f));
				    				playerInfo.melds.get(i).pileD.y=(short) (curY+scaleY(30));
				    				playerInfo.melds.get(i).pileD.draw(canvas);
				    			}
				    			else
				    			{
				    				//明杠
				    				playerInfo.melds.get(i).pileA.x=(short)curX;
				    				// An exposed kong draws pileA and pileB as a two-tile stack,
				    				// then pileC 15 above pileA and pileD 15 below it. Drawing
				    				// these two last puts them over the first pair where they
				    				// overlap.
				    				playerInfo.melds.get(i).pileA.y=(short)(curY);
				    				// With curX 100 and curY 200 in mode 0, the exposed kong puts
				    				// pileA at (100,200), pileB at (97,230), pileC at (100,185)
				    				// and pileD at (97,215).
				    				playerInfo.melds.get(i).pileA.draw(canvas);
				    				
				    				playerInfo.melds.get(i).pileB.x=(short) (curX-scaleX(2.5f));
				    				playerInfo.melds.get(i).pileB.y=(short) (curY+scaleY(30));
				    				playerInfo.melds.get(i).pileB.draw(canvas);
				    				
				    				playerInfo.melds.get(i).pileC.x=(short)(curX);
				    				playerInfo.melds.get(i).pileC.y=(short)(curY-scaleY(15));
				    				playerInfo.melds.get(i).pileC.draw(canvas);
				    				
				    				playerInfo.melds.get(i).pileD.x=(short)(curX-scaleX(2.5f));
				    				playerInfo.melds.get(i).pileD.y=(short)(curY+scaleY(15));
				    				playerInfo.melds.get(i).pileD.draw(canvas);
				    			}
				    		}
				    		else
				    		{
				    			// 顺/刻情况下
				    			if(playerInfo.melds.get(i).phase<4&&playerInfo.melds.get(i).pileD.imageId!=0)
				    			{
				    				// This branch runs only when pileD has a nonzero imageId.
				    				// Phase 1 draws pileC, pileB and pileA; phase 2 draws pileB then
				    				// pileA; phase 3 draws pileA alone; phase 0 draws all four. Any
				    				// other phase below 4 draws nothing here.
				    				if(1==playerInfo.melds.get(i).phase)
					    			   {
				    					// Phase 1 draws pileC at curY, then pileB 30 below and 2.5
				    					// left. pileA follows at 15 below on curX, and because it
				    					// is drawn last it lies over the other two where they
				    					// overlap.
				    					playerInfo.melds.get(i).pileC.x=(short)curX;
					    				playerInfo.melds.get(i).pileC.y=(short)(curY);
					    				playerInfo.melds.get(i).pileC.draw(canvas);
					    				
					    				playerInfo.melds.get(i).pileB.x=(short) (curX-scaleX(2.5f));
					    				playerInfo.melds.get(i).pileB.y=(short) (curY+scaleY(30));
					    				playerInfo.melds.get(i).pileB.draw(canvas);
					    				
					    				playerInfo.melds.get(i).pileA.x=(short)(curX);
					    				playerInfo.melds.get(i).pileA.y=(short)(curY+scaleY(15));
					    				playerInfo.melds.get(i).pileA.draw(canvas);
					    			   }
				    				else if(2==playerInfo.melds.get(i).phase)
				    			      { 
				    					// Phase 2 draws pileB at curY, then pileA 15 above it,
				    					// drawn after it so it sits on top.
				    					playerInfo.melds.get(i).pileB.x=(short)curX;
				    				    playerInfo.melds.get(i).pileB.y=(short)(curY);
				    				    playerInfo.melds.get(i).pileB.draw(canvas);
				    					
				    				    playerInfo.melds.get(i).pileA.x=(short)curX;
				    				    playerInfo.melds.get(i).pileA.y=(short)(curY-scaleY(15));
				    				    playerInfo.melds.get(i).pileA.draw(canvas);
				    			
				    			     }
				    				else if(3==playerInfo.melds.get(i).phase)
				    				{
				    					// Phase 3 leaves a single tile: pileA at the meld origin.
				    					playerInfo.melds.get(i).pileA.x=(short)curX;
				    				    playerInfo.melds.get(i).pileA.y=(short)(curY);
				    				    playerInfo.melds.get(i).pileA.draw(canvas);
				    				    
				    				}
				    				else if(playerInfo.melds.get(i).phase==0)
				    				{
				    					// Phase 0 stacks three tiles at 0, 30 and 60 scaled pixels
				    					// below curY, each stepping 2.5 further left. pileA is
				    					// drawn last at 15 below, so it lies on top of the first
				    					// two.
				    					playerInfo.melds.get(i).pileD.x=(short)curX;
					    				playerInfo.melds.get(i).pileD.y=(short)(curY);
					    				playerInfo.melds.get(i).pileD.draw(canvas);
					    				
					    				playerInfo.melds.get(i).pileC.x=(short) (curX-scaleX(2.5f));
					    				playerInfo.melds.get(i).pileC.y=(short) (curY+scaleY(30));
					    				playerInfo.melds.get(i).pileC.draw(canvas);
					    				
					    				// pileB's 5-pixel step goes through scaleXInt, so in mode
					    				// 1 it is rounded once rather than being twice the rounded
					    				// 2.5. With scaleX 1.5, 5 becomes 8 while scaleX(2.5f)
					    				// alone becomes 4. Its y, scaleY(30)*2, becomes 90.
					    				playerInfo.melds.get(i).pileB.x=(short) (curX-scaleXInt(5));
					    				playerInfo.melds.get(i).pileB.y=(short) (curY+scaleY(30)*2);
					    				playerInfo.melds.get(i).pileB.draw(canvas);
					    				
					    				playerInfo.melds.get(i).pileA.x=(short)(curX-scaleX(2.5f));
					    				playerInfo.melds.get(i).pileA.y=(short)(curY+scaleY(15));
					    				playerInfo.melds.get(i).pileA.draw(canvas);
				    				}
				    			}
				    			else
				    			{
				    				// Rows whose pileD has imageId 0 reuse the single pileA
				    				// sprite, moved and drawn 3-phase times: phase 0 gives three
				    				// tiles, phase 1 two, phase 2 one, phase 3 none.
				    				for(byte j=0;j<3-playerInfo.melds.get(i).phase;j++)
				    			   {
				    				   // x steps by j*2.5 without passing through scaleX, while y
				    				   // steps by scaleY(30). Phase 0 at curX 100 and curY 200 in
				    				   // mode 0 puts the three copies at (100,200), (97,230) and
				    				   // (95,260).
				    				   playerInfo.melds.get(i).pileA.x=(short) (curX-j*2.5f);
				    				   playerInfo.melds.get(i).pileA.y=(short) (curY+j*scaleY(30));
				    				   playerInfo.melds.get(i).pileA.draw(canvas);
				    			   }
				    				
				    			}
				    			
				    					    			
				    		}
				    		
				    	}
				    	
				   }
				    
				    // 恢复画布矩阵
				    if(1==ScreenScale.mode)
					   canvas.restore();
				}
			}
			catch(Exception err)
			{
				// 异常时恢复画布矩阵
				if(1==ScreenScale.mode)
				{
					// This is the same recovery as drawGang: in mode 1 the global scale matrix is
					// set again, and the log tag drawPlayer1 marks this seat.
					Matrix canvasMatrix = new Matrix();
					canvasMatrix.setScale(ScreenScale.scaleX, ScreenScale.scaleY);
					canvas.setMatrix(canvasMatrix);
				}
				Logger.log("Exception in drawPlayer1 err:"+err.toString());
			}
		}
		else if(2==playerIndex)
		{
			drawPlayerOpposite(canvas, playerInfo, isSystemManaged);
		}
		else if(3==playerIndex)
		{
			drawPlayerLeft(canvas, playerInfo, isSystemManaged);
		}
		
		
	}
	
	/** 画基本玩家（用于自己，索引0）
	 * 绘制自己的名称文字、手牌、牌堆和明牌
	 * @param canvas 画布对象
	 * @param playerInfo 玩家信息对象
	 * @param isSystemManaged 为true时只绘制名称文字
	 */
	private static void drawPlayerSelf(Canvas canvas,PlayerInfo playerInfo,boolean isSystemManaged)
	{
			// Seat 0 draws its name unrotated, then lays melds out horizontally. Each step is the
			// first tile's width minus one, and raised tiles are lifted by meldXOffset, or by
			// meldYOffset for the concealed kong's second row.
			try
			{
				// 绘制玩家名称文字
				if(playerInfo.nickname!=null)	
				{
					Paint paint=new Paint();
					// 根据颜色索引设置文字颜色
					if(1==playerInfo.colorIndex)
						paint.setARGB(255, 112, 245, 137);
					else if(2==playerInfo.colorIndex)
						paint.setARGB(255, 2, 101, 237);
					else if(3==playerInfo.colorIndex)
						paint.setARGB(255, 255, 255, 0);
					else if(4==playerInfo.colorIndex)
						paint.setARGB(255, 235, 36, 36);
					else if(5==playerInfo.colorIndex)
						paint.setARGB(255, 181, 46, 238);
					else if(6==playerInfo.colorIndex)
						paint.setARGB(255, 255, 132, 0);
					else
						paint.setColor(Color.WHITE);
					
	 			    paint.setFlags(Paint.ANTI_ALIAS_FLAG );
	 			    paint.setTextSize(24);//设置文字大小
	 			    
	 			    // Unlike seats 1 and 3, the name is drawn without rotation, and this seat
	 			    // shows no 托管中 label whatever its status.
	 			    canvas.drawText(playerInfo.nickname+" "+"<金币:"+playerInfo.wealth+">", playerInfo.infoLeft, playerInfo.infoTop, paint);//绘制文字
	 			    
				}
				
				// 正常状态时绘制手牌、牌堆和明牌
					if(!isSystemManaged)
					{
						// The name text has already been drawn under the incoming matrix. From
						// here on, tiles use the identity matrix in mode 1.
						if(1==ScreenScale.mode)
						{
							
							canvas.save();
							Matrix canvasMatrix = new Matrix();
							canvasMatrix.setScale(1, 1);
							canvas.setMatrix(canvasMatrix);
							
						}
						
						// 绘制手牌
						for(byte i=0;i<playerInfo.handCount;i++)
						{	
							// Invisible hand tiles are not drawn. Instead each one is logged with
							// its imageId, unsigned code and index on every call.
							if(playerInfo.handTiles.get(i).visible)
								playerInfo.handTiles.get(i).draw(canvas);
							else
								Logger.log("draw = "+ playerInfo.handTiles.get(i).visible
										+" rid = "+ playerInfo.handTiles.get(i).imageId
										+" mj = " + playerInfo.handTiles.get(i).getUnsignedCode()
										+" i = " + i);
						}
						
						// 绘制牌堆
					   for(byte i=(byte)(playerInfo.discardCount-1);i>=0;i--)
					   {
						   // Discards are drawn from the last index down to 0, so lower-indexed
						   // tiles are painted later and end up on top where the piles overlap.
						   // discardCount-1 is cast to byte, so a count of 0 starts at -1 and the
						   // body never runs.
						   if(playerInfo.discardTiles.get(i).visible)
							   playerInfo.discardTiles.get(i).draw(canvas);
					   }
					   
					   // 绘制明牌
	                  int meldXOffset = 20;  // 第二层牌的纵向偏移
	                  // Both offsets are multiplied by scaleY, meldXOffset included, because both
	                  // move tiles vertically. With scaleY 1.5 they become 30 and 68, since 67.5
	                  // rounds up.
	                  int meldYOffset = 45;  // 暗杠两层之间的纵向偏移
	                  if(1==ScreenScale.mode)
	                  {
		            	   meldXOffset = Math.round(meldXOffset*ScreenScale.scaleY);  
			        	   meldYOffset = Math.round(meldYOffset*ScreenScale.scaleY);//画面缩放	
	                  }
					  for(byte i=0;i<playerInfo.meldCount;i++)
					  {
						    // Melds are visited in index order, and a meld whose flag is false is
						    // skipped.
						    if(playerInfo.melds.get(i).flag)
						    {
						    	short curX=playerInfo.melds.get(i).x;
						    	short curY=playerInfo.melds.get(i).y;						    	
						    	
	                            // Neighbouring tiles are placed width-1 apart so their edges share
	                            // one pixel. With a width of 40, a phase 0 row puts tiles at curX,
	                            // curX+39 and curX+78.
	                            short widthXOffset=(short) (playerInfo.melds.get(i).pileA.getWidth());
	                            
						    	if(playerInfo.melds.get(i).phase>=4)
				    		    {
						    		if(playerInfo.melds.get(i).ready)
				    				{
						    			// In the concealed kong, pileC and pileD form an upper row
						    			// meldYOffset above pileA and pileB. The upper row is
						    			// drawn first so the lower row covers it.
						    			playerInfo.melds.get(i).pileC.x=(short) (curX);
					    				playerInfo.melds.get(i).pileC.y=(short) (curY-meldYOffset);
					    				playerInfo.melds.get(i).pileC.draw(canvas);
					    				
					    				playerInfo.melds.get(i).pileD.x=(short) (curX+widthXOffset-1);
					    				playerInfo.melds.get(i).pileD.y=(short) (curY-meldYOffset);
					    				playerInfo.melds.get(i).pileD.draw(canvas);
					    				
					    				playerInfo.melds.get(i).pileA.x=(short) curX;
					    				playerInfo.melds.get(i).pileA.y=(short)(curY);
					    				playerInfo.melds.get(i).pileA.draw(canvas);
					    				
					    				playerInfo.melds.get(i).pileB.x=(short) (curX+widthXOffset-1);
					    				playerInfo.melds.get(i).pileB.y=(short)(curY);
					    				playerInfo.melds.get(i).pileB.draw(canvas);
				    					
				    				}
						    		else
						    		{
						    			//明杠
					    				playerInfo.melds.get(i).pileA.x=(short) curX;
					    				// In the exposed kong, pileA and pileB form the base row
					    				// at curY, and pileC and pileD are drawn afterwards
					    				// meldXOffset higher, overlapping it from above. In mode 0
					    				// with curX 100 and a width of 40, the columns are at x
					    				// 100 and 139, the base row at curY and the upper row at
					    				// curY-20.
					    				playerInfo.melds.get(i).pileA.y=(short)(curY);
					    				playerInfo.melds.get(i).pileA.draw(canvas);
					    				
					    				playerInfo.melds.get(i).pileB.x=(short) (curX+widthXOffset-1);
					    				playerInfo.melds.get(i).pileB.y=(short)(curY);
					    				playerInfo.melds.get(i).pileB.draw(canvas);
					    				
					    				playerInfo.melds.get(i).pileC.x=(short)(curX);
					    				playerInfo.melds.get(i).pileC.y=(short)(curY-meldXOffset);
					    				playerInfo.melds.get(i).pileC.draw(canvas);
					    				
					    				playerInfo.melds.get(i).pileD.x=(short)(curX+widthXOffset-1);
					    				playerInfo.melds.get(i).pileD.y=(short)(curY-meldXOffset);
					    				playerInfo.melds.get(i).pileD.draw(canvas);
						    		}
				    		    }
				    		else
				    		{
				    			if(playerInfo.melds.get(i).phase<4&&playerInfo.melds.get(i).pileD.imageId!=0)
				    			{
				    				// Phase 1 lays pileC and pileB side by side, then draws pileA
				    				// raised by meldXOffset over pileB's slot. With curX 100 and a
				    				// width of 40, C is at x 100, B at 139, and A at 139 lifted 20
				    				// in mode 0.
				    				if(1==playerInfo.melds.get(i).phase)
					    			   {
				    					playerInfo.melds.get(i).pileC.x=(short) (curX);
						    			playerInfo.melds.get(i).pileC.y=(short) (curY);
						    			playerInfo.melds.get(i).pileC.draw(canvas);
						    				
						    			playerInfo.melds.get(i).pileB.x=(short) (curX+widthXOffset-1);
						    			playerInfo.melds.get(i).pileB.y=(short) (curY);
						    			playerInfo.melds.get(i).pileB.draw(canvas);
						    				
						    			playerInfo.melds.get(i).pileA.x=(short) (curX+widthXOffset-1);
					    				playerInfo.melds.get(i).pileA.y=(short) (curY-meldXOffset);
					    				playerInfo.melds.get(i).pileA.draw(canvas);
					    			   }
				    				else if(2==playerInfo.melds.get(i).phase)
				    			      { 
				    					// Phase 2 draws pileB at curX and pileA directly above it
				    					// by meldXOffset.
				    					playerInfo.melds.get(i).pileB.x=(short) (curX);
				    				    playerInfo.melds.get(i).pileB.y=(short) (curY);
				    				    playerInfo.melds.get(i).pileB.draw(canvas);
				    					
				    				    playerInfo.melds.get(i).pileA.x=(short) (curX);
					    				playerInfo.melds.get(i).pileA.y=(short) (curY-meldXOffset);
					    				playerInfo.melds.get(i).pileA.draw(canvas);
				    			
				    			     }
				    				else if(3==playerInfo.melds.get(i).phase)
				    				{
				    					// Phase 3 draws pileA alone at the meld origin.
				    					playerInfo.melds.get(i).pileA.x=(short) (curX);
						    			playerInfo.melds.get(i).pileA.y=(short) (curY);
						    			playerInfo.melds.get(i).pileA.draw(canvas);
				    				    
				    				}
				    				else if(playerInfo.melds.get(i).phase==0)
				    				{
				    					// Phase 0 draws pileD, pileC and pileB in one row at steps
				    					// of widthXOffset-1, then pileA lifted over the middle
				    					// slot. A width of 40 and curX 100 give x 100, 139 and
				    					// 178, with pileA at 139.
				    					playerInfo.melds.get(i).pileD.x=(short) (curX);
						    			playerInfo.melds.get(i).pileD.y=(short) (curY);
						    			playerInfo.melds.get(i).pileD.draw(canvas);
						    				
						    			playerInfo.melds.get(i).pileC.x=(short) (curX+widthXOffset-1);
						    			playerInfo.melds.get(i).pileC.y=(short) (curY);
						    			playerInfo.melds.get(i).pileC.draw(canvas);
					    				
					    				playerInfo.melds.get(i).pileB.x=(short) (curX+(widthXOffset-1)*2);
					    				playerInfo.melds.get(i).pileB.y=(short) (curY);
					    				playerInfo.melds.get(i).pileB.draw(canvas);
					    				
					    				playerInfo.melds.get(i).pileA.x=(short) (curX+widthXOffset-1);
					    				playerInfo.melds.get(i).pileA.y=(short) (curY-meldXOffset);
					    				playerInfo.melds.get(i).pileA.draw(canvas);
				    				}
				    				
				    				
				    			}
				    			else
				    			{
				    				// Same reuse of pileA as on the other seats: 3-phase copies in
				    				// one row, each widthXOffset-1 further right.
				    				for(byte j=0;j<3-playerInfo.melds.get(i).phase;j++)
				    				{
				    				   // With phase 3 this body never runs, so such a meld draws
				    				   // nothing. Phase 0 at curX 100 with a width of 40 draws at
				    				   // x 100, 139 and 178.
				    				   playerInfo.melds.get(i).pileA.x=(short) (curX+j*(widthXOffset-1));
				    				   playerInfo.melds.get(i).pileA.y=(short) (curY);
				    				   playerInfo.melds.get(i).pileA.draw(canvas);
				    				}
				    				
				    			}
				    			
				    			
				    			
				    		}
						    	
						    }
						    
					   }
						
						// This restore pops the save taken before the hand loop and returns the
						// caller's matrix. It runs only on the path where that save was made.
						if(1==ScreenScale.mode)
				            canvas.restore();
						
					}				
			}
			catch(Exception err)
			{
				// 异常时恢复画布矩阵
				if(1==ScreenScale.mode)
				{
					// In mode 1 a failure sets the global scale matrix back, and the log tag
					// drawPlayer0 marks seat 0.
					Matrix canvasMatrix = new Matrix();
					canvasMatrix.setScale(ScreenScale.scaleX, ScreenScale.scaleY);
					canvas.setMatrix(canvasMatrix);
				}
				Logger.log("Exception in drawPlayer0 :err:"+err.toString());
			}
	}
	
	/** 画操作按钮
	 * 绘制可见的操作按钮
	 * @param canvas 画布对象
	 * @param optButtons 操作按钮列表
	 */
	public static void drawOptButtons(Canvas canvas,List<ButtonSprite> optButtons)
	{
		// Buttons are drawn in list order with a null paint and no matrix change, so they use
		// whatever matrix the canvas carries. An invisible button is skipped, and its image and
		// position are not read.
		try
		{
			for(byte i=0;i<optButtons.size();i++)
			{
			if(optButtons.get(i).isVisible())
			  canvas.drawBitmap(optButtons.get(i).getImage(),
					  optButtons.get(i).getX(), 
					  optButtons.get(i).getY(), null);
			}
		}
		catch(Exception err)
		{
			Logger.log("Exception in DrawOptButtons err:"+err.toString());
		}
	}
	
	/** 画吃牌面板
	 * 绘制吃牌选择面板（显示可吃的牌组合）
	 * @param canvas 画布对象
	 * @param mahjongBoard 麻将板对象，包含吃牌面板数据
	 */
	public static void drawChi(Canvas canvas,MahjongBoard mahjongBoard)
	{
		// Draws each visible chow option row under the identity matrix in mode 1. Each row draws
		// its avatar bitmap, then its front, back and side sprites in that order, so later sprites
		// cover earlier ones.
		try{

			// 全屏适配模式：保存画布并重置缩放
			if(1==ScreenScale.mode)
			{
				
				canvas.save();
				Matrix canvasMatrix = new Matrix();
				// 使用原始尺寸绘制，避免全局缩放
				canvasMatrix.setScale(1, 1);
				canvas.setMatrix(canvasMatrix);
				
			}
			
			for (byte i = 0; i < mahjongBoard.handRows.size(); i++) {
				
				if(mahjongBoard.handRows.get(i).visible)
				{
					// The row's width and height fields are passed as the bitmap's left and top,
					// so here they act as its position, not its size.
					canvas.drawBitmap(mahjongBoard.handRows.get(i).avatar, 
							mahjongBoard.handRows.get(i).width,
							mahjongBoard.handRows.get(i).height, null);
					
					mahjongBoard.handRows.get(i).frontImage.draw(canvas);
					mahjongBoard.handRows.get(i).backImage.draw(canvas);
					mahjongBoard.handRows.get(i).sideImage.draw(canvas);
				}
			}
			// 恢复画布（仅当进行过缩放时）
			if (1 == ScreenScale.mode)
				canvas.restore();
		}
		catch(Exception err)
		{
			// Unlike the player routines, the failure path here pops the saved state with restore
			// instead of building a scale matrix.
			if(1==ScreenScale.mode)
				canvas.restore();
			Logger.log("Exception in drawChi err:"+err.toString());
		}
	}
	
	/** 画玩家（用于对家，索引2）
	 * 绘制对家的名称文字、手牌、牌堆和明牌
	 * @param canvas 画布对象
	 * @param playerInfo 玩家信息对象
	 * @param isSystemManaged 为true时只绘制名称文字
	 */
	private static void drawPlayerOpposite(Canvas canvas,PlayerInfo playerInfo,boolean isSystemManaged)
	{
		
		   // Seat 2 draws its name flat, then a fixed-position 托管中 label, then its hand, discards
		   // and melds. Its rows run leftward from each meld's x, and every meld tile is lifted by
		   // arrangeOffset.
		   try
		   {
			   // 绘制玩家名称文字
			  if(playerInfo.nickname!=null)	
				{
					Paint paint=new Paint();
					// 根据颜色索引设置文字颜色
					if(1==playerInfo.colorIndex)
						paint.setARGB(255, 112, 245, 137);
					else if(2==playerInfo.colorIndex)
						paint.setARGB(255, 2, 101, 237);
					else if(3==playerInfo.colorIndex)
						paint.setARGB(255, 255, 255, 0);
					else if(4==playerInfo.colorIndex)
						paint.setARGB(255, 235, 36, 36);
					else if(5==playerInfo.colorIndex)
						paint.setARGB(255, 181, 46, 238);
					else if(6==playerInfo.colorIndex)
						paint.setARGB(255, 255, 132, 0);
					else
						paint.setColor(Color.WHITE);
					
	 			    paint.setFlags(Paint.ANTI_ALIAS_FLAG );
	 			    paint.setTextSize(24);//设置文字大小
	 			    canvas.drawText(playerInfo.nickname+" "+"<金币:"+playerInfo.wealth+">", playerInfo.infoLeft, playerInfo.infoTop, paint);//绘制文字
	 			
				}
			  
			  // 正常状态时绘制手牌、牌堆和明牌
			   if(!isSystemManaged)
				   {
					   // 显示"托管中"提示
					   if(1==playerInfo.status)
					   {
						Paint paint=new Paint();
		 			    paint.setColor(Color.YELLOW);
		 			    paint.setFlags(Paint.ANTI_ALIAS_FLAG );
		 			    paint.setTextSize(24);//设置文字大小
		 			    // The label uses fixed canvas coordinates 860,25 rather than the player's
		 			    // info position. It is drawn before the identity matrix is set.
		 			    canvas.drawText("托管中...", 860, 25, paint);
		 			  
					   }
				
				       // 全屏适配：设置画布矩阵
					   if(1==ScreenScale.mode)
					   {
						
						canvas.save();
						Matrix canvasMatrix = new Matrix();
						canvasMatrix.setScale(1, 1);
						canvas.setMatrix(canvasMatrix);
						
					   }
					// 绘制手牌
					for(byte i=0;i<playerInfo.handCount;i++)
					{
						// Hand tiles are drawn without a visible check. The discard loop below
						// uses an int index but the same visible test as the other seats.
						playerInfo.handTiles.get(i).draw(canvas);
					}		
		
					for(int i=0;i<playerInfo.discardCount;i++)
					{
						if(playerInfo.discardTiles.get(i).visible)
							playerInfo.discardTiles.get(i).draw(canvas);
					}
					 // 绘制明牌（对家）
				    for(byte i=0;i<playerInfo.meldCount;i++)
					{
				    	if(playerInfo.melds.get(i).flag)
				    	{
				    		// widthXOffset is read from pileA alone and applied to every tile of
				    		// the meld.
				    		short widthXOffset=(short) (playerInfo.melds.get(i).pileA.getWidth());
				    		short curX=playerInfo.melds.get(i).x;
				    		short curY=playerInfo.melds.get(i).y;
				    		// The three base offsets are raw pixels. Mode 1 swaps them for fixed
				    		// two-thirds values instead of multiplying by ScreenScale: 17, 43 and
				    		// 4 become 11.33, 28.67 and 2.67, which round to 11, 29 and 3.
				    		int meldXOffset=17;
				    		int meldYOffset=43;
				    		int arrangeOffset=4;
				    		if(1==ScreenScale.mode)
				    		{
				    			// 固定按2/3比例缩小
				    			meldXOffset = Math.round(11.333334f);
				    			meldYOffset = Math.round(28.666668f);
				    			arrangeOffset = Math.round(2.6666667f);
				    		}
				    		
				    		if(playerInfo.melds.get(i).phase>=4)
				    		{
				    			
				    			if(playerInfo.melds.get(i).ready)
				    			{
				    				// 暗杠
				    				playerInfo.melds.get(i).pileA.x=(short)curX;
				    				// arrangeOffset lifts every tile of a meld on this seat. The
				    				// concealed kong puts pileA and pileB a full meldYOffset above
				    				// pileC and pileD.
				    				playerInfo.melds.get(i).pileA.y=(short)(curY-meldYOffset-arrangeOffset);
				    				playerInfo.melds.get(i).pileA.draw(canvas);
				    				
				    				playerInfo.melds.get(i).pileB.x=(short)(curX+widthXOffset-1);
				    				playerInfo.melds.get(i).pileB.y=(short)(curY-meldYOffset-arrangeOffset);
				    				playerInfo.melds.get(i).pileB.draw(canvas);
				    				
				    				// With curY 100 in mode 0, the concealed kong puts pileA and
				    				// pileB at y 53 and pileC and pileD at y 96. Both pairs share
				    				// the x positions curX and curX+width-1.
				    				playerInfo.melds.get(i).pileC.x=(short) (curX);
				    				playerInfo.melds.get(i).pileC.y=(short)(curY-arrangeOffset);
				    				playerInfo.melds.get(i).pileC.draw(canvas);
				    				
				    				playerInfo.melds.get(i).pileD.x=(short)(curX+widthXOffset-1);
				    				playerInfo.melds.get(i).pileD.y=(short) (curY-arrangeOffset);
				    				playerInfo.melds.get(i).pileD.draw(canvas);
				    					
				    				
				    			}
				    			else
				    			{
				    				
				    				//明杠
				    				playerInfo.melds.get(i).pileA.x=(short)curX;
				    				// In the exposed kong, pileA and pileB sit side by side at
				    				// curY-arrangeOffset, and pileC and pileD are drawn afterwards
				    				// meldXOffset higher. In mode 0 with curX 300, curY 100 and a
				    				// width of 40, the bottom pair lands at (300,96) and (339,96)
				    				// and the top pair at (300,79) and (339,79).
				    				playerInfo.melds.get(i).pileA.y=(short)(curY-arrangeOffset);
				    				playerInfo.melds.get(i).pileA.draw(canvas);
				    				
				    				playerInfo.melds.get(i).pileB.x=(short)(curX+widthXOffset-1);
				    				playerInfo.melds.get(i).pileB.y=(short)(curY-arrangeOffset);
				    				playerInfo.melds.get(i).pileB.draw(canvas);
				    				
				    				playerInfo.melds.get(i).pileC.x=(short)(curX);
				    				playerInfo.melds.get(i).pileC.y=(short)(curY-meldXOffset-arrangeOffset);
				    				playerInfo.melds.get(i).pileC.draw(canvas);
				    				
				    				playerInfo.melds.get(i).pileD.x=(short)(curX+widthXOffset-1);
				    				playerInfo.melds.get(i).pileD.y=(short)(curY-meldXOffset-arrangeOffset);
				    				playerInfo.melds.get(i).pileD.draw(canvas);						    				
				    			}
				    			
				    		}
				    		else
				    		{
				    			if(playerInfo.melds.get(i).phase<4&&playerInfo.melds.get(i).pileD.imageId!=0)
				    			{
				    				if(1==playerInfo.melds.get(i).phase)
				    			   {
				    				   // Phase 1 on this seat runs leftward: pileC at curX, pileB
				    				   // one step left, and pileA over pileB lifted by
				    				   // meldXOffset. A width of 40 and curX 300 give x 300, 261
				    				   // and 261.
				    				   playerInfo.melds.get(i).pileC.x=(short)curX;
				    				   playerInfo.melds.get(i).pileC.y=(short)(curY-arrangeOffset);
				    				   playerInfo.melds.get(i).pileC.draw(canvas);
				    				   
				    				   playerInfo.melds.get(i).pileB.x=(short) (curX-(widthXOffset-1));
				    				   playerInfo.melds.get(i).pileB.y=(short)(curY-arrangeOffset);
				    				   playerInfo.melds.get(i).pileB.draw(canvas);
				    				   
				    				   playerInfo.melds.get(i).pileA.x=(short) (curX-(widthXOffset-1));
				    				   playerInfo.melds.get(i).pileA.y=(short)(curY-meldXOffset-arrangeOffset);
				    				   playerInfo.melds.get(i).pileA.draw(canvas);
				    				   
				    				   
				    			   }
				    				else if(2==playerInfo.melds.get(i).phase)
				    				{
				    					// Phase 2 draws pileB, then pileA meldXOffset above it,
				    					// both at curX.
				    					playerInfo.melds.get(i).pileB.x=(short)curX;
				    					playerInfo.melds.get(i).pileB.y=(short)(curY-arrangeOffset);
				    					playerInfo.melds.get(i).pileB.draw(canvas);
				    					
				    					
				    					playerInfo.melds.get(i).pileA.x=(short)curX;
				    					playerInfo.melds.get(i).pileA.y=(short)(curY-meldXOffset-arrangeOffset);
				    					playerInfo.melds.get(i).pileA.draw(canvas);
				    					
				    				}
				    				else if(3==playerInfo.melds.get(i).phase)
				    				{
				    					// Phase 3 draws pileA alone, lifted only by arrangeOffset.
				    					playerInfo.melds.get(i).pileA.x=(short)curX;
				    					playerInfo.melds.get(i).pileA.y=(short)(curY-arrangeOffset);
				    					playerInfo.melds.get(i).pileA.draw(canvas);
				    				}
				    				else if(playerInfo.melds.get(i).phase==0)
					    			{
				    					// Phase 0 draws pileD, pileC and pileB leftward at curX,
				    					// curX-(w-1) and curX-2(w-1), then pileA raised over the
				    					// middle one. A width of 40 and curX 300 give 300, 261 and
				    					// 222, with pileA at 261.
				    					playerInfo.melds.get(i).pileD.x=(short)curX;
					    				playerInfo.melds.get(i).pileD.y=(short)(curY-arrangeOffset);
					    				playerInfo.melds.get(i).pileD.draw(canvas);
					    				
					    				playerInfo.melds.get(i).pileC.x=(short) (curX-(widthXOffset-1));
					    				playerInfo.melds.get(i).pileC.y=(short)(curY-arrangeOffset);
					    				playerInfo.melds.get(i).pileC.draw(canvas);
					    				
					    				playerInfo.melds.get(i).pileB.x=(short) (curX-(widthXOffset-1)*2);
					    				playerInfo.melds.get(i).pileB.y=(short)(curY-arrangeOffset);
					    				playerInfo.melds.get(i).pileB.draw(canvas);
					    				
					    				playerInfo.melds.get(i).pileA.x=(short) (curX-(widthXOffset-1));
					    				playerInfo.melds.get(i).pileA.y=(short)(curY-meldXOffset-arrangeOffset);
					    				playerInfo.melds.get(i).pileA.draw(canvas);
					    			}
				    				
				    			}
				    			else
				    			{
				    				// Rows with an empty pileD reuse pileA 3-phase times, stepping
				    				// widthXOffset-1 to the left, all lifted by arrangeOffset.
				    				for(byte j=0;j<3-playerInfo.melds.get(i).phase;j++)
				    			   {
								    	   //吃、碰排成一行，向左排列
				    				   playerInfo.melds.get(i).pileA.x=(short) (curX-(widthXOffset-1)*j);
				    				   playerInfo.melds.get(i).pileA.y=(short)(curY-arrangeOffset);
				    				   playerInfo.melds.get(i).pileA.draw(canvas);
				    				   
				    			   }
				    				
				    			}
				    									    			
				    		}
				    		
				    	}
				    	
				    } 
					  // 恢复画布矩阵
		            if(1==ScreenScale.mode)
			        canvas.restore();
				  }
		   }
		   catch(Exception err)
		   {
			   // 异常时恢复画布矩阵
			   if(1==ScreenScale.mode)
				{
					// In mode 1 a failure sets the global scale matrix back, and the log tag
					// drawPlayer2 marks seat 2.
					Matrix canvasMatrix = new Matrix();
					canvasMatrix.setScale(ScreenScale.scaleX, ScreenScale.scaleY);
					canvas.setMatrix(canvasMatrix);
				}
			   Logger.log("Exceptin err in drawPlayer2 err:"+err.toString());
		   }
		
	}

	/**
	 * In mode 1 the product is rounded to a whole pixel and widened back to float; otherwise v
	 * comes back unchanged, fraction included. For example, 2.5 with scaleX 1.5 gives 4 in mode 1
	 * and 2.5 in mode 0, and the callers' short casts then truncate the sum toward zero.
	 */
	private static float scaleX(float v) {
		return (1 == ScreenScale.mode) ? Math.round(ScreenScale.scaleX * v) : v;
	}

	/**
	 * This is the vertical counterpart for whole-pixel offsets, rounding v*scaleY in mode 1. With
	 * scaleY 1.5, 30 gives 45 and 15 gives 23, since 22.5 rounds up.
	 */
	private static int scaleY(int v) {
		return (1 == ScreenScale.mode) ? Math.round(v * ScreenScale.scaleY) : v;
	}

	/**
	 * This is the integer form of scaleX for offsets that are already whole. With scaleX 1.5, 58
	 * gives 87 in mode 1, and in mode 0 58 stays 58.
	 */
	private static int scaleXInt(int v) {
		return (1 == ScreenScale.mode) ? Math.round(v * ScreenScale.scaleX) : v;
	}

	/** 画玩家（用于上家，索引3）
	 * 绘制上家的名称文字（旋转90度）、手牌、牌堆和明牌
	 * @param canvas 画布对象
	 * @param playerInfo 玩家信息对象
	 * @param isSystemManaged 为true时只绘制名称文字
	 */
	private static void drawPlayerLeft(Canvas canvas,PlayerInfo playerInfo,boolean isSystemManaged)
	{
		// Seat 3 mirrors seat 1 with a rotated name and 托管中 label. It then draws hand tiles and
		// melds in reverse index order, with meld stacks rising above each meld's y instead of
		// falling below it.
		try
		{
			// 绘制玩家名称文字（旋转90度）
			if(playerInfo.nickname!=null)	
			{
				Paint paint=new Paint();
				// 根据颜色索引设置文字颜色
				if(1==playerInfo.colorIndex)
					paint.setARGB(255, 112, 245, 137);
				else if(2==playerInfo.colorIndex)
					paint.setARGB(255, 2, 101, 237);
				else if(3==playerInfo.colorIndex)
					paint.setARGB(255, 255, 255, 0);
				else if(4==playerInfo.colorIndex)
					paint.setARGB(255, 235, 36, 36);
				else if(5==playerInfo.colorIndex)
					paint.setARGB(255, 181, 46, 238);
				else if(6==playerInfo.colorIndex)
					paint.setARGB(255, 255, 132, 0);
				else
					paint.setColor(Color.WHITE);
				
 			    paint.setFlags(Paint.ANTI_ALIAS_FLAG );
 			    paint.setTextSize(24);//设置文字大小
 			    
 			    canvas.save();
 			    canvas.rotate(90,playerInfo.infoLeft,playerInfo.infoTop);
 			    canvas.drawText(playerInfo.nickname+" "+"<金币:"+playerInfo.wealth+">", playerInfo.infoLeft, playerInfo.infoTop, paint);//绘制文字
 			    canvas.restore();
 			    
			}
			
			// 正常状态时绘制手牌、牌堆和明牌
			if(!isSystemManaged)
			{
				// 显示"托管中"提示
				if(1==playerInfo.status)
				{
					Paint paint =new Paint();
	 			    paint.setColor(Color.YELLOW);
	 			    paint.setFlags(Paint.ANTI_ALIAS_FLAG );
	 			    paint.setTextSize(24);//设置文字大小

	 			    canvas.save();
	 			    // The 托管中 label pivots 40 left of the name origin, mirroring seat 1's 40 to
	 			    // the right.
	 			    canvas.rotate(90,playerInfo.infoLeft-40,playerInfo.infoTop+20);
	 			    canvas.drawText("托管中...", playerInfo.infoLeft-40, playerInfo.infoTop+20, paint);
	 			    canvas.restore();
				}
				
				// 全屏适配：设置画布矩阵
				if(1==ScreenScale.mode)
				{
					
					// From here, tile drawing uses the identity matrix in mode 1, matching the
					// hand-scaled offsets below.
					canvas.save();
					Matrix canvasMatrix = new Matrix();
					canvasMatrix.setScale(1, 1);
					canvas.setMatrix(canvasMatrix);
					
					
				}
				
				// 绘制手牌（倒序）
				for(byte i=(byte) (playerInfo.handCount-1);i>=0;i--)
				{	
					// Hand tiles go from the last index to the first without a visible check, so
					// lower indices are painted last and end up on top.
					playerInfo.handTiles.get(i).draw(canvas);
				}
				
				// Discards are split into columns of nine: indices 0 to 8, 9 to 17, and 18 upward.
				// Each column is drawn from its highest index down, first column first. With 12
				// discards the order is 8 to 0, then 11 to 9. With exactly 9 the else branch draws
				// 8 to 0, and with 18 the middle branch draws 8 to 0, then 17 to 9.
				byte iCount=playerInfo.discardCount;
				// 绘制牌堆（分列显示）
				//画第一列
				if(iCount>9)
				{
					for(byte i=8;i>=0;i--)
					{
						if(playerInfo.discardTiles.get(i).visible)
							playerInfo.discardTiles.get(i).draw(canvas);
					}
					//画第二列
					if(iCount>18)
					{
						// In this branch the second column always covers all of 9 to 17, and the
						// third runs from iCount-1 down to 18. For example, 20 discards draw 19
						// and then 18 last.
						for(byte i=17;i>=9;i--)
						{
							if(playerInfo.discardTiles.get(i).visible)
								playerInfo.discardTiles.get(i).draw(canvas);
						}
						//画第三列
						for(byte i=(byte) (iCount-1);i>=18;i--)
						{
							if(playerInfo.discardTiles.get(i).visible)
								playerInfo.discardTiles.get(i).draw(canvas);
						}
					}
					else
					{
						for(byte i=(byte) (iCount-1);i>=9;i--)
						{
							if(playerInfo.discardTiles.get(i).visible)
								playerInfo.discardTiles.get(i).draw(canvas);
						}
					}
				}
				else
				{
					for(byte i=(byte) (iCount-1);i>=0;i--)
					{
						if(playerInfo.discardTiles.get(i).visible)
							playerInfo.discardTiles.get(i).draw(canvas);
					}
				}
				
				 // 绘制明牌（上家，倒序）
			    for(byte i=(byte) (playerInfo.meldCount-1);i>=0;i--)
				{
			    	// Melds are walked from the last index to the first, so meld 0 is painted
			    	// last.
			    	if(playerInfo.melds.get(i).flag)
			    	{
			    		short curX=playerInfo.melds.get(i).x;
			    		short curY=playerInfo.melds.get(i).y;
			    		if(playerInfo.melds.get(i).phase>=4)
			    		{
			    			
			    			if(playerInfo.melds.get(i).ready)
			    			{
			    				
			    				// A concealed kong here is two columns: pileA and pileB at
			    				// curX-13, pileC and pileD at curX+45 (scaled). The first tile of
			    				// each column sits scaleY(32) above curY, and the second sits at
			    				// curY, shifted 2.5 right.
			    				playerInfo.melds.get(i).pileA.x=(short) (curX-scaleXInt(13));
			    				playerInfo.melds.get(i).pileA.y=(short) (curY-scaleY(32));
			    				playerInfo.melds.get(i).pileA.draw(canvas);
			    				
			    				
			    				// In mode 0 with curX 100 and curY 300, pileA lands at (87,268),
			    				// pileB at (89,300) because 89.5 truncates, pileC at (145,268) and
			    				// pileD at (147,300).
			    				playerInfo.melds.get(i).pileB.x=(short) (curX-scaleXInt(13)+scaleX(2.5f));
			    				playerInfo.melds.get(i).pileB.y=(short) (curY);
			    				playerInfo.melds.get(i).pileB.draw(canvas);
			    				
			    				
			    				playerInfo.melds.get(i).pileC.x=(short) (curX+scaleXInt(45));
			    				playerInfo.melds.get(i).pileC.y=(short) (curY-scaleY(32));
			    				playerInfo.melds.get(i).pileC.draw(canvas);
			    				
			    				
			    				playerInfo.melds.get(i).pileD.x=(short) (curX+scaleX(47.5f));
			    				playerInfo.melds.get(i).pileD.y=(short) (curY);
			    				playerInfo.melds.get(i).pileD.draw(canvas);
			    			}
			    			
			    			else
			    			{
			    				
			    				//明杠
			    				playerInfo.melds.get(i).pileA.x=(short) curX;
			    				// In the exposed kong, pileA sits 34 above curY and pileB at curY
			    				// shifted 2.5 right. pileC follows 49 above and pileD 15 above,
			    				// drawn last so they overlap the first pair. In mode 0 with curY
			    				// 300, the y values are 266, 300, 251 and 285.
			    				playerInfo.melds.get(i).pileA.y=(short) (curY-scaleY(34));
			    				playerInfo.melds.get(i).pileA.draw(canvas);
			    				
			    				playerInfo.melds.get(i).pileB.x=(short) (curX+scaleX(2.5f));
			    				playerInfo.melds.get(i).pileB.y=(short) (curY);
			    				playerInfo.melds.get(i).pileB.draw(canvas);
			    				
			    				playerInfo.melds.get(i).pileC.x=(short) curX;
			    				playerInfo.melds.get(i).pileC.y=(short) (curY-scaleY(49));
			    				playerInfo.melds.get(i).pileC.draw(canvas);
			    				
			    				playerInfo.melds.get(i).pileD.x=(short) (curX+scaleX(2.5f));
			    				playerInfo.melds.get(i).pileD.y=(short) (curY-scaleY(15));
			    				playerInfo.melds.get(i).pileD.draw(canvas);
			    			}
			    		}
			    		else
			    		{
			    			if(playerInfo.melds.get(i).phase<4&&playerInfo.melds.get(i).pileD.imageId!=0)
			    			{
			    				if(1==playerInfo.melds.get(i).phase)
			    			   {
			    				   // Phase 1 draws pileC 34 above curY and pileB at curY shifted
			    				   // right. pileA then goes 49 above, drawn last so it lies over
			    				   // pileC where they overlap.
			    				   playerInfo.melds.get(i).pileC.x=(short) (curX);
			    				   playerInfo.melds.get(i).pileC.y=(short) (curY-scaleY(34));
			    				   playerInfo.melds.get(i).pileC.draw(canvas);
			    				   
			    				   playerInfo.melds.get(i).pileB.x=(short) (curX+scaleX(2.5f));
			    				   playerInfo.melds.get(i).pileB.y=(short) (curY);
			    				   playerInfo.melds.get(i).pileB.draw(canvas);
			    				   
			    				   playerInfo.melds.get(i).pileA.x=(short) (curX);
			    				   playerInfo.melds.get(i).pileA.y=(short) (curY-scaleY(49));
			    				   playerInfo.melds.get(i).pileA.draw(canvas);
			    				   
			    			   }
			    				else if(2==playerInfo.melds.get(i).phase)
			    				{
			    					// Phase 2 draws pileB at curY, then pileA 15 above it.
			    					playerInfo.melds.get(i).pileB.x=(short) curX;
			    					playerInfo.melds.get(i).pileB.y=(short) (curY);
			    					playerInfo.melds.get(i).pileB.draw(canvas);
			    				  	   
			    					playerInfo.melds.get(i).pileA.x=(short) (curX);
			    					playerInfo.melds.get(i).pileA.y=(short) (curY-scaleY(15));
			    					playerInfo.melds.get(i).pileA.draw(canvas);
			    					
			    				}
			    				else if(3==playerInfo.melds.get(i).phase)
			    				{
			    					// Phase 3 draws pileA alone at the meld origin.
			    					playerInfo.melds.get(i).pileA.x=(short) curX;
			    					playerInfo.melds.get(i).pileA.y=(short) (curY);
			    					playerInfo.melds.get(i).pileA.draw(canvas);
			    					
			    				}
			    				else if(playerInfo.melds.get(i).phase==0)
				    			{
			    					playerInfo.melds.get(i).pileD.x=(short) (curX);
				    				// Phase 0 stacks three tiles at 68, 34 and 0 scaled pixels
				    				// above curY, topmost first. pileA is then drawn 49 above
				    				// curY, on top of them.
				    				playerInfo.melds.get(i).pileD.y=(short) (curY-scaleY(34)*2);
				    				playerInfo.melds.get(i).pileD.draw(canvas);
				    				
				    				playerInfo.melds.get(i).pileC.x=(short) (curX+scaleX(2.5f));
				    				playerInfo.melds.get(i).pileC.y=(short) (curY-scaleY(34));
				    				playerInfo.melds.get(i).pileC.draw(canvas);
				    				
				    				// pileB's 5-pixel shift is scaled as a whole by scaleXInt, so
				    				// in mode 1 it is not exactly double the rounded 2.5 step used
				    				// for pileC and pileA.
				    				playerInfo.melds.get(i).pileB.x=(short) (curX+scaleXInt(5));
				    				playerInfo.melds.get(i).pileB.y=(short) (curY);
				    				playerInfo.melds.get(i).pileB.draw(canvas);
				    				
				    				playerInfo.melds.get(i).pileA.x=(short) (curX+scaleX(2.5f));
				    				playerInfo.melds.get(i).pileA.y=(short) (curY-scaleY(49));
				    				playerInfo.melds.get(i).pileA.draw(canvas);
				    			}
			    				
			    			}
			    			else
			    			{
			    				// j counts down from 2-phase, so the tile nearest curY is drawn
			    				// last. Each step moves the tile 34 scaled pixels up, with a
			    				// scaleXInt(3) right shift applied to all of them.
			    				for(int j=(3-playerInfo.melds.get(i).phase-1);j>=0;j--)
			    			   {
			    				   	
			    				     // Phase 0 at curX 100 and curY 300 in mode 0 runs j 2, 1, 0,
			    				     // giving x 98, 100, 103 and y 232, 266, 300.
			    				     playerInfo.melds.get(i).pileA.x=(short) (curX-j*2.5f+scaleXInt(3));
			    				     playerInfo.melds.get(i).pileA.y=(short) (curY-j*scaleY(34));
			    				     playerInfo.melds.get(i).pileA.draw(canvas);
			    				   
			    				
			    			   }
			    				
			    			}
			    		}
			    	}
			    	
			    	
			    } 
			  // This pops the save taken before the hand loop. It runs only when isSystemManaged
			  // is false, the same condition under which that save was made.
			  if(1==ScreenScale.mode)
				  canvas.restore();
			 }
		   
		}
		catch(Exception err)
		{
			// 异常时恢复画布矩阵
			if(1==ScreenScale.mode)
			{
				// In mode 1 a failure sets the global scale matrix back, and the log tag
				// drawPlayer3 marks seat 3.
				Matrix canvasMatrix = new Matrix();
				canvasMatrix.setScale(ScreenScale.scaleX, ScreenScale.scaleY);
				canvas.setMatrix(canvasMatrix);
			}
			Logger.log("Exception in drawPlayer3 err:"+err.toString());
		}
	}
		
}
