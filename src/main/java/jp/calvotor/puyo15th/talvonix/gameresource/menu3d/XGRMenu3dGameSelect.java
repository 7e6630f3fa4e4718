/*
 * Drives a scrolling list of rule bars: up to four rows sit on graphics layers 1-4, and a fifth
 * row on layer 5 is shown only while the list scrolls by one row. Each row is a tree of motions: a
 * position motion holds a bar motion (bar sprite) and a name motion (rule-name sprite plus invalid
 * mask), and the name sprite's frame picks the rule from the low 16 bits of its table entry.
 * initialize must run first; selectChange and selectChange_TouchMode then move the selection
 * through selectUpper and selectLower, which either restyle two rows or start a scroll. During a
 * scroll setBerPosition turns the scroll frame into layer offsets, and checkBerAnim settles rows
 * and names once the panel animation has finished.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d;

import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dRuleSelectForNewRanking;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRINewRanking;

public class XGRMenu3dGameSelect
{
	////////////////////////////////////////////////////////////////
	//
	// Definitions
	//
	////////////////////////////////////////////////////////////////
	
	/// スプライトID
	private static final int SPRITE_ID_RULE_PANEL_1			= 0;	/// ルールパネル1						
	private static final int SPRITE_ID_RULE_PANEL_2			= 1;	/// ルールパネル2						
	private static final int SPRITE_ID_CURSOR_UPPER			= 2;	/// 選択用カーソル(上用)				
	private static final int SPRITE_ID_CURSOR_LOWER			= 3;	/// 選択用カーソル(下用)				
	/**
	 * Per-row sprite groups take MAX_ITEM_NUM slots each and are indexed base + row: bars 4-8,
	 * rule-name sprites 9-13 and invalid masks 14-18, after the two panels (0-1) and the two
	 * cursors (2-3).
	 */
	private static final int SPRITE_ID_SELECTION_BAR		= 4;	/// 選択用バー       					
	private static final int SPRITE_ID_SELECTION_BAR_ITEM	= 9;	/// 選択用バーの文字花用				
	private static final int SPRITE_ID_SELECTION_BAR_INVALID_MASK = 14;	/// 無効マスク							
	private static final int SPRITE_ID_NUM					= 19;	/// スプライトの数						
	
	/// スプライトモーションID
	private static final int M_SPRITE_ID_SELECTION_BAR		= 0;	/// 選択用バー							
	/**
	 * Motions are three blocks of five, also indexed base + row: bar motions 0-4, name motions 5-9
	 * and position motions 10-14, so 4, 9 and 14 belong to the fifth row used while scrolling.
	 */
	private static final int M_SPRITE_ID_SELECTION_BAR_ITEM	= 5;	/// 選択用バーの文字花					
	private static final int M_SPRITE_ID_SELECTION_BAR_POS	= 10;	/// 選択用バーの座標					
	private static final int SPRITE_MOTION_ID_NUM			= 15;	/// スプライトモーションの数				
	
	/** 優先度定数 */
	private static final int PRIORITY_ITEM					= 1;	/// アイテムの優先度					
	private static final int PRIORITY_MASK					= 2;	/// マスクの優先度						
	
	/** ルールの最大項目数 */
	private static final int MAX_ITEM_NUM = 5;
	
	/** Y座標のオフセット */
	private static final int ITEM_OFFSET_Y = 73;
	
	////////////////////////////////////////////////////////////////
	//
	// Members
	//
	////////////////////////////////////////////////////////////////
	
	/// スプライト
	private ROSprite3D[] ppSprite3D;
	private ROSprite3DMotion[] ppSprite3DMotion;
	
	/// テーブル
	private int[] piRuleTable;
	/**
	 * Count of table entries that are not -1; setBerRule and the getters wrap table indices by
	 * subtracting it once.
	 */
	private int iRuleCount;
	
	/// アイテム数
	private int iItemNum;
	
	/// ベルの選択位置
	private int iBerSelectNum, iOldBerSelectNum;
	
	/// 表示数
	private int iBerDisplayNum;
	/**
	 * List index shown in the top row; the selected list index is this plus iBerSelectNum, the
	 * selected row inside the window.
	 */
	private int iBerHeadItem;
	
	/// リーダークラス群
	private IGRMenu3dRuleSelectForNewRanking nrXGRMenu3dRuleSelectForNewRanking;
	
	////////////////////////////////////////////////////////////////
	//
	// Methods - Instance
	//
	////////////////////////////////////////////////////////////////
	
	/**
	 * コンストラクタ
	 */
	public XGRMenu3dGameSelect(GRMenu3d pParent, IGRMenu3dRuleSelectForNewRanking xGRMenu3dRuleSelectForNewRanking)
	{	
		/// スプライトを生成
		ppSprite3D = new ROSprite3D[SPRITE_ID_NUM];
		for (int i = 0; i < SPRITE_ID_NUM; i++)
		{
			ppSprite3D[i] = new ROSprite3D();
			ppSprite3D[i].setAnimationSet(pParent.ppAnimationSet[4]);
		}
		
		/// スプライトモーションを生成
		ppSprite3DMotion = new ROSprite3DMotion[SPRITE_MOTION_ID_NUM];
		// Bar motions get 1 and the name and position motions 2, matching how many children
		// initialize adds to each.
		for (int i = 0; i < MAX_ITEM_NUM; i++)
		{
			ppSprite3DMotion[i] = new ROSprite3DMotion(1);
			ppSprite3DMotion[i].setAnimationSet(pParent.ppAnimationSet[4]);
		}
		for (int i = MAX_ITEM_NUM; i < MAX_ITEM_NUM + MAX_ITEM_NUM; i++)
		{
			ppSprite3DMotion[i] = new ROSprite3DMotion(2);
			ppSprite3DMotion[i].setAnimationSet(pParent.ppAnimationSet[4]);
		}
		for (int i = MAX_ITEM_NUM + MAX_ITEM_NUM; i < SPRITE_MOTION_ID_NUM; i++)
		{
			ppSprite3DMotion[i] = new ROSprite3DMotion(2);
			ppSprite3DMotion[i].setAnimationSet(pParent.ppAnimationSet[4]);
		}
		
		/// 参照を保持
		nrXGRMenu3dRuleSelectForNewRanking = xGRMenu3dRuleSelectForNewRanking;
	}
	
	/**
	 *	初期化
	 */
	public void initialize(GRMenu3d pParent, int iBerNum, int iSelectNum, int[] piRuleTable, NRINewRanking pNRINewRanking)
	{
		/// スプライトを初期化
		for (int i = 0; i < ppSprite3D.length; i++)
		{
			ppSprite3D[i].clean();
		}
		
		/// スプライトモーションを初期化
		for (int i = 0; i < ppSprite3DMotion.length; i++)
		{
			ppSprite3DMotion[i].clean();
		}
		
		/// ベースになるルールパネルを設定
		ppSprite3D[SPRITE_ID_RULE_PANEL_1].setAnimationId(1);
		// Both rule panels rest at their last frame and start hidden; startChangePanelAnimation
		// sets their animations again, and panel 1 finishing is what getIsFinishedBer reports.
		ppSprite3D[SPRITE_ID_RULE_PANEL_1].setFrameCount(ppSprite3D[SPRITE_ID_RULE_PANEL_1].getMaxFrameCount());
		ppSprite3D[SPRITE_ID_RULE_PANEL_1].setIsVisible(false);
		pParent.ppGraphicsLayer[0].add(ppSprite3D[SPRITE_ID_RULE_PANEL_1]);
		
		ppSprite3D[SPRITE_ID_RULE_PANEL_2].setAnimationId(3);
		ppSprite3D[SPRITE_ID_RULE_PANEL_2].setFrameCount(ppSprite3D[SPRITE_ID_RULE_PANEL_2].getMaxFrameCount());
		ppSprite3D[SPRITE_ID_RULE_PANEL_2].setIsVisible(false);
		pParent.ppGraphicsLayer[0].add(ppSprite3D[SPRITE_ID_RULE_PANEL_2]);
		
		ppSprite3D[SPRITE_ID_CURSOR_UPPER].setAnimationId(5);
		ppSprite3D[SPRITE_ID_CURSOR_UPPER].setFrameCount(ppSprite3D[SPRITE_ID_CURSOR_UPPER].getMaxFrameCount());
		pParent.ppGraphicsLayer[0].add(ppSprite3D[SPRITE_ID_CURSOR_UPPER]);

		ppSprite3D[SPRITE_ID_CURSOR_LOWER].setAnimationId(6);
		ppSprite3D[SPRITE_ID_CURSOR_LOWER].setFrameCount(ppSprite3D[SPRITE_ID_CURSOR_LOWER].getMaxFrameCount());
		pParent.ppGraphicsLayer[0].add(ppSprite3D[SPRITE_ID_CURSOR_LOWER]);

		/// ベルを設定
		for (int i = 0; i < MAX_ITEM_NUM; i++)
		{
			// Every row starts unselected (bar 17, name 19, mask 21); name and mask sprites are
			// stopped so the frame set later stays fixed.
			ppSprite3D[i + SPRITE_ID_SELECTION_BAR].setAnimationId(17);
			ppSprite3D[i + SPRITE_ID_SELECTION_BAR_ITEM].setAnimationId(19);
			ppSprite3D[i + SPRITE_ID_SELECTION_BAR_ITEM].setIsPlaying(false);
			ppSprite3D[i + SPRITE_ID_SELECTION_BAR_INVALID_MASK].setAnimationId(21);
			ppSprite3D[i + SPRITE_ID_SELECTION_BAR_INVALID_MASK].setIsPlaying(false);
			ppSprite3D[i + SPRITE_ID_SELECTION_BAR_ITEM].setPriority(PRIORITY_ITEM);
			ppSprite3D[i + SPRITE_ID_SELECTION_BAR_INVALID_MASK].setPriority(PRIORITY_MASK);
			
			// The bar motion holds the bar, the name motion holds the name and its mask, and the
			// stopped position motion holds both, so its frame fixes the row's layout.
			ppSprite3DMotion[i + M_SPRITE_ID_SELECTION_BAR].setAnimationId(25);
			ppSprite3DMotion[i + M_SPRITE_ID_SELECTION_BAR].add(ppSprite3D[i + SPRITE_ID_SELECTION_BAR]);
			
			ppSprite3DMotion[i + M_SPRITE_ID_SELECTION_BAR_ITEM].setAnimationId(25);
			ppSprite3DMotion[i + M_SPRITE_ID_SELECTION_BAR_ITEM].setPriority(PRIORITY_ITEM);
			ppSprite3DMotion[i + M_SPRITE_ID_SELECTION_BAR_ITEM].add(ppSprite3D[i + SPRITE_ID_SELECTION_BAR_ITEM]);
			ppSprite3DMotion[i + M_SPRITE_ID_SELECTION_BAR_ITEM].add(ppSprite3D[i + SPRITE_ID_SELECTION_BAR_INVALID_MASK]);
			
			ppSprite3DMotion[i + M_SPRITE_ID_SELECTION_BAR_POS].setAnimationId(7);
			ppSprite3DMotion[i + M_SPRITE_ID_SELECTION_BAR_POS].setIsPlaying(false);
			ppSprite3DMotion[i + M_SPRITE_ID_SELECTION_BAR_POS].add(ppSprite3DMotion[i + M_SPRITE_ID_SELECTION_BAR]);
			ppSprite3DMotion[i + M_SPRITE_ID_SELECTION_BAR_POS].add(ppSprite3DMotion[i + M_SPRITE_ID_SELECTION_BAR_ITEM]);
			
			// Row i lives on layer i + 1, which lets setBerPosition move each row through its
			// layer offset.
			pParent.ppGraphicsLayer[i + 1].add(ppSprite3DMotion[i + M_SPRITE_ID_SELECTION_BAR_POS]);	
		}
			
		/// テーブルを保持
		this.piRuleTable = piRuleTable;
		
		/// 数を数える
		iRuleCount = 0;
		for (int i = 0; i < this.piRuleTable.length; i++)
		{
			if (this.piRuleTable[i] != -1)
			{
				iRuleCount++;
			}
		}
		// At most four rows are shown; iBerNum 3 forces a list length of 3, otherwise it is the
		// rule count. Example: six rules and iSelectNum 5 give four rows and six items, and
		// setBerNumber puts the selection in row 3 with item 2 at the top.
		setBerNumber((iRuleCount <= 4) ? iRuleCount : 4, (iBerNum != 3) ? iRuleCount : 3, iSelectNum, pNRINewRanking);
		setBerPosition(pParent);
		setBerRule();
		
		/// 子のリーダークラスを初期化
		nrXGRMenu3dRuleSelectForNewRanking.initialize(pParent, pNRINewRanking);
	}
	
	/**
	 * 指定したパネルの座標を取得する
	 */
	public void getRulePanelPosition(TinyRectangle pTinyRectangle, int iPanelNo)
	{
		int iSpriteId = 0;
		
		/// スプライトIDを選択
		switch(iPanelNo)
		{
		case 1:
			iSpriteId = SPRITE_ID_RULE_PANEL_1;
			break;
		
		case 2:
			iSpriteId = SPRITE_ID_RULE_PANEL_2;
			break;
			
		// Any panel number other than 1 or 2 leaves the rectangle unchanged.
		default:
			return;
		}
		
		/// スプライト情報を取得
		byte[] pAnimationData = ppSprite3D[iSpriteId].getAnimationSet().getAnimationData(ppSprite3D[iSpriteId].getAnimationId());
		// The rectangle comes from the panel's current animation data at its current frame, so it
		// follows the panel while it animates.
		int iFrameCount = ppSprite3D[iSpriteId].getFrameCount();
		
		/// 矩形を取得
		ROSprite3D.sSetRectanglePositionFrameCheck(pTinyRectangle, pAnimationData, iFrameCount);
	}
	
	/**
	 *	ベルの位置を設定する
	 */
	public void setBerPosition(GRMenu3d pParent)
	{
		int iTempY = 0;
		// Only the scroll animations 23 (up) and 26 (down) on bar motion 0 shift the rows;
		// otherwise each row sits at its resting offset.
		if (ppSprite3DMotion[0].getAnimationId() == 23
		|| ppSprite3DMotion[0].getAnimationId() == 26)
		{
			// Up counts frames down from the maximum and down counts up, so the shift runs from
			// -73 to 0 for an upward scroll and from 0 to -73 for a downward one.
			float fFrameCount = (ppSprite3DMotion[0].getAnimationId() == 26) ? ppSprite3DMotion[0].getFrameCount() : (ppSprite3DMotion[0].getMaxFrameCount() - ppSprite3DMotion[0].getFrameCount());
			// Example: 10 frames, animation 26 at frame 4 gives 7.3 * -4 = -29.2, truncated to
			// -29; animation 23 at frame 4 uses 6 and gives -43.
			iTempY = (int) ((ITEM_OFFSET_Y / (float)ppSprite3DMotion[0].getMaxFrameCount()) * -fFrameCount);
		}
			
		// Layers 1..4 hold the shown bars and layer 5 the bar that scrolls in or out four rows
		// down; all five follow the scroll offset.
		for (int i = 0; i < 4; i++)
		{
			pParent.ppGraphicsLayer[i + 1].setOffsetY((i * ITEM_OFFSET_Y) + iTempY);
		}
		pParent.ppGraphicsLayer[5].setOffsetY((ITEM_OFFSET_Y * 4) + iTempY);
	}

	/**
	 *	アニメーションの終了をチェックする
	 */
	public void checkBerAnim()
	{
		// The finished state comes from panel sprite 0, so rows are settled only after the panel
		// animation started with the move has ended.
		if (getIsFinishedBer())
		{
			// After an upward scroll the selection stays in row 0: bar motion 0 takes the selected
			// style again, name motion 0 returns to rest and the fifth row is hidden; names were
			// refreshed when the scroll began.
			if (ppSprite3DMotion[0].getAnimationId() == 23)
			{
				ppSprite3DMotion[0].setAnimationId(22);
				ppSprite3DMotion[5].setAnimationId(25);
				ppSprite3DMotion[14].setIsVisible(false);
			}
			else if (ppSprite3DMotion[0].getAnimationId() == 26)
			{
				// After a downward scroll the offsets are back at rest, so the selected look moves
				// from row iBerSelectNum + 1, where selectLower put it, back to row iBerSelectNum,
				// and setBerRule shows the names for the advanced head item.
				ppSprite3DMotion[0].setAnimationId(25);
				ppSprite3DMotion[5].setAnimationId(25);
				ppSprite3DMotion[14].setIsVisible(false);
				ppSprite3D[SPRITE_ID_SELECTION_BAR  + iBerSelectNum].setAnimationId(16);
				ppSprite3D[SPRITE_ID_SELECTION_BAR_ITEM + iBerSelectNum].setAnimationId(18);
				ppSprite3D[SPRITE_ID_SELECTION_BAR_INVALID_MASK + iBerSelectNum].setAnimationId(20);
				ppSprite3DMotion[0 + iBerSelectNum].setAnimationId(22);
				ppSprite3D[SPRITE_ID_SELECTION_BAR + iBerSelectNum + 1].setAnimationId(17);
				ppSprite3D[SPRITE_ID_SELECTION_BAR_ITEM + iBerSelectNum + 1].setAnimationId(19);
				ppSprite3D[SPRITE_ID_SELECTION_BAR_INVALID_MASK + iBerSelectNum + 1].setAnimationId(21);
				setBerRule();
			}
		}
	}
	
	/**
	 *	ベルの数と選択位置を設定する
	 */
	private void setBerNumber(int iDisplayNum, int iBerNum, int iSelectNum, NRINewRanking pNRINewRanking)
	{
		/// 表示数
		iBerDisplayNum = iDisplayNum;
		
		/// 最初の数から自動で決まる
		iBerSelectNum = iSelectNum;
		iBerHeadItem = 0;
		
		/// アイテム数を保持
		iItemNum = iBerNum;
		
		/// 数が多い場合はいじる
		if (iBerSelectNum > iItemNum)
			iBerSelectNum = iItemNum;
		
		/// 表示数の範囲外の場合はいじる
		if (iBerDisplayNum <= iBerSelectNum)
		{
			// The selection is clamped to the last visible row and the head scrolled so the
			// requested item lands there, e.g. iSelectNum 5 with four rows gives row 3 and head 2.
			iBerSelectNum = iBerDisplayNum - 1;
			iBerHeadItem = iSelectNum - (iBerDisplayNum - 1);
		}
		
		/// 位置のフレームと表示を設定
		int iSetFrame;
		// Three items or fewer use layout frame 1 on the stopped position motions, more use frame
		// 0.
		if (iBerNum <= 3)
			iSetFrame = 1;
		else
			iSetFrame = 0;
			
		for (int i = 0; i < MAX_ITEM_NUM; i++)
		{
			ppSprite3DMotion[i + M_SPRITE_ID_SELECTION_BAR_POS].setFrameCount(iSetFrame);
			
			// A row is shown only if it lies in the window and has an item; the window is at most
			// four rows, so row 4 starts hidden.
			if (iBerDisplayNum > i && iBerNum > i)
				ppSprite3DMotion[i + M_SPRITE_ID_SELECTION_BAR_POS].setIsVisible(true);
			else
				ppSprite3DMotion[i + M_SPRITE_ID_SELECTION_BAR_POS].setIsVisible(false);
		}
		
		/// カーソルの設定
		if (iBerNum > 4 && pNRINewRanking == null)
		{
			// Both cursors share one visibility, shown only for more than four items without a
			// ranking object; selectUpper and selectLower read it to decide whether to scroll.
			ppSprite3D[SPRITE_ID_CURSOR_UPPER].setIsVisible(true);
			ppSprite3D[SPRITE_ID_CURSOR_LOWER].setIsVisible(true);
		}
		else
		{
			ppSprite3D[SPRITE_ID_CURSOR_UPPER].setIsVisible(false);
			ppSprite3D[SPRITE_ID_CURSOR_LOWER].setIsVisible(false);
		}
			
		/// アニメを設定
		for (int i = 0; i < MAX_ITEM_NUM; i++)
		{
			// The selected row gets bar 16, bar motion 22, name 18 and mask 20, the rest 17, 25,
			// 19 and 21, the same sets the select methods swap.
			if (iBerSelectNum == i)
			{
				ppSprite3D[i + SPRITE_ID_SELECTION_BAR].setAnimationId(16); /// 初回
				ppSprite3DMotion[i + M_SPRITE_ID_SELECTION_BAR].setAnimationId(22);		/// 初回
				ppSprite3D[i + SPRITE_ID_SELECTION_BAR_ITEM].setAnimationId(18);		/// 初回
				ppSprite3D[i + SPRITE_ID_SELECTION_BAR_INVALID_MASK].setAnimationId(20);	/// 初回
			}
			else
			{
				ppSprite3D[i + SPRITE_ID_SELECTION_BAR].setAnimationId(17);				/// 初回
				ppSprite3DMotion[i + M_SPRITE_ID_SELECTION_BAR].setAnimationId(25);		/// 初回
				ppSprite3D[i + SPRITE_ID_SELECTION_BAR_ITEM].setAnimationId(19);		/// 初回
				ppSprite3D[i + SPRITE_ID_SELECTION_BAR_INVALID_MASK].setAnimationId(21);	/// 初回
			}
		}
	}
	
	/**
	 *	ルール名を変更する
	 */
	public void setBerRule()
	{
		int iTableNum;
		// Runs one row past iBerDisplayNum so the row that scrolls in already holds its name.
		for (int i = 0; i <= iBerDisplayNum; i++)
		{
			iTableNum = iBerHeadItem + i;
			// One subtraction wraps past the table end, e.g. head 4 + row 3 with six rules reads
			// entry 1.
			if (iTableNum >= iRuleCount)
			{
				iTableNum -= iRuleCount;
			}
			// Low 16 bits choose the name frame and bit 0x10000 shows the invalid mask, e.g.
			// 0x10003 shows frame 3 masked.
			ppSprite3D[i + SPRITE_ID_SELECTION_BAR_ITEM].setFrameCount(piRuleTable[iTableNum] & 0xffff);
			ppSprite3D[i + SPRITE_ID_SELECTION_BAR_INVALID_MASK].setIsVisible((piRuleTable[iTableNum] & 0x10000) != 0);
		}
	}
	
	/**
	 * getIsFinishedBer watches panel 1, so setting these animations marks the start of a move.
	 */
	private void startChangePanelAnimation() {
		
		/// ルールパネルのアニメーションを設定
		ppSprite3D[0].setAnimationId(1);
		ppSprite3D[1].setAnimationId(3);
	}

	// 以下は決定キー用
	public void selectChange(int ruleId)
	{	
		// Moves one step toward list position ruleId; the current position is head plus selected
		// row, wrapped once by the item count.
		int iBarItemNum = iBerHeadItem + iBerSelectNum;
		
		/// 一応、超えてる場合は直す
		if (iBarItemNum >= iItemNum)
			iBarItemNum -= iItemNum;
		
		/// リージョンの外側を指した場合の図り方
		if (iBarItemNum - ruleId > 1)
			iBarItemNum -= iItemNum;
		else if (iBarItemNum - ruleId < -1)
			ruleId -= iItemNum;
		
		// The adjustment above treats the list as circular when the positions are more than one
		// apart: with six items, current 5 and target 0 make current -1 and a move of +1; current
		// 0 and target 5 make target -1 and a move of -1.
		int iSelectItemNum = ruleId;
		int iMoveNum = iSelectItemNum - iBarItemNum;
		
		if (iMoveNum == 0)
			return;	// 動くことは無い
		
		// Only one step is taken whatever the distance.
		if (iMoveNum >= 1)
			selectLower(1);
		else if (iMoveNum <= -1)
			selectUpper(1);
		
		startChangePanelAnimation();
	}	// End of selectChange()
	
	public void selectChange_TouchMode(int ruleId, boolean panelInFlg, boolean isFirstRuleSelected)
	{	
		int iMoveNum;
		// A panel tap goes to the edge row of the window and then steps once past it, which
		// scrolls when the cursors are shown.
		if (panelInFlg) {
			if (isFirstRuleSelected) {
				// One step up from row 0 either scrolls the list back or, without cursors, wraps
				// to row iItemNum - 1.
				if (iBerSelectNum != 0)
					selectUpper(iBerSelectNum);
				selectUpper(1);
			}
			else {
				// Reaching the last visible row first makes the following step down scroll or
				// wrap.
				if (iBerSelectNum != iBerDisplayNum - 1)
					selectLower(iBerDisplayNum - 1 - iBerSelectNum);
				selectLower(1);
			}
			
			startChangePanelAnimation();
		}
		else {
			// Without a panel tap, ruleId is a row in the window and the selection jumps straight
			// to it.
			iMoveNum = ruleId - iBerSelectNum;
			if (iMoveNum == 0)
				return;
			
			if (iMoveNum >= 1)
				selectLower(iMoveNum);
			else if (iMoveNum <= -1)
				selectUpper(-iMoveNum);
			
			startChangePanelAnimation();
		}
	}

	private void selectUpper(int move) {
		// Scrolls only from the top row of a scrollable list; the upper cursor stands for both.
		if (iBerSelectNum == 0 && ppSprite3D[SPRITE_ID_CURSOR_UPPER].getIsVisible())
		{	
			// Row 0 motions get the upward scroll 23, row 4 motions get 27, and row 4 is shown;
			// setBerPosition reads motion 0 to slide the layers.
			ppSprite3DMotion[0].setAnimationId(23);
			ppSprite3DMotion[5].setAnimationId(23);
			ppSprite3DMotion[4].setAnimationId(27);
			ppSprite3DMotion[9].setAnimationId(27);
			ppSprite3DMotion[14].setIsVisible(true);
			ppSprite3D[SPRITE_ID_CURSOR_UPPER].setAnimationId(5);
			// Head moves up one item, wrapping from 0 to the last; iBerSelectNum stays 0.
			iBerHeadItem--;
			
			if (iBerHeadItem < 0)
				iBerHeadItem = iItemNum - 1;
		}
		else
		{
			/// ベルを入れ替えます
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR].setAnimationId(17);
			ppSprite3DMotion[iBerSelectNum + M_SPRITE_ID_SELECTION_BAR].setAnimationId(25);
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR_ITEM].setAnimationId(19);
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR_INVALID_MASK].setAnimationId(21);
			
			iOldBerSelectNum = iBerSelectNum;
			// Moving above row 0 wraps to row iItemNum - 1.
			iBerSelectNum -= move;
			if (iBerSelectNum < 0)
				iBerSelectNum = iItemNum - 1;
			
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR].setAnimationId(16);
			ppSprite3DMotion[iBerSelectNum + M_SPRITE_ID_SELECTION_BAR].setAnimationId(22);
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR_ITEM].setAnimationId(18);
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR_INVALID_MASK].setAnimationId(20);
		}
		// Names are refreshed at once, so after a scroll up the rows already show the new head
		// while the layers slide from -73 to 0.
		setBerRule();
	}
	
	private void selectLower(int move) {
		
		/// アニメーションを設定
		if (iBerSelectNum == iBerDisplayNum - 1 && ppSprite3D[SPRITE_ID_CURSOR_UPPER].getIsVisible())
		{
			// Scrolls only from the last visible row of a scrollable list; row 0 motions get the
			// downward scroll 26, row 4 motions get 24.
			ppSprite3DMotion[0].setAnimationId(26);
			ppSprite3DMotion[5].setAnimationId(26);
			ppSprite3DMotion[4].setAnimationId(24);
			ppSprite3DMotion[9].setAnimationId(24);
			ppSprite3DMotion[14].setIsVisible(true);
			ppSprite3D[SPRITE_ID_CURSOR_LOWER].setAnimationId(6);
			
			/// カーソルが先だとベルはどうなっているのか分からない
			iOldBerSelectNum = iBerSelectNum;
			// Head advances one item, wrapping to 0; names are not refreshed yet, so the old rows
			// slide up a row and checkBerAnim redraws them.
			iBerHeadItem++;
			if (iBerHeadItem >= iItemNum)
				iBerHeadItem = 0;
				
			/// ベルを入れ替えます
			ppSprite3DMotion[iBerSelectNum + M_SPRITE_ID_SELECTION_BAR].setAnimationId(25);
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR].setAnimationId(17);
			
			int iFrame;
			/// 次に進んだときは、一個前の位置から入れ替わる
			iFrame = ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR_ITEM].getFrameCount();
			// The current frame is carried across the animation change so each row keeps its rule
			// name and mask frame during the scroll, while the selected look moves down one row.
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR_ITEM].setAnimationId(19);
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR_ITEM].setFrameCount(iFrame);
			
			iFrame = ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR_INVALID_MASK].getFrameCount();
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR_INVALID_MASK].setState(21, 0, iFrame);
			
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR + 1].setAnimationId(16);
			
			/// 次に進んだときは、一個前の位置から入れ替わる
			iFrame = ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR_ITEM + 1].getFrameCount();
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR_ITEM + 1].setAnimationId(18);
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR_ITEM + 1].setFrameCount(iFrame);
			
			iFrame = ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR_INVALID_MASK + 1].getFrameCount();
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR_INVALID_MASK + 1].setState(20, 0, iFrame);
		}
		else
		{
			/// ベルを入れ替えます
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR].setAnimationId(17);
			ppSprite3DMotion[iBerSelectNum + M_SPRITE_ID_SELECTION_BAR].setAnimationId(25);
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR_ITEM].setAnimationId(19);
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR_INVALID_MASK].setAnimationId(21);
			
			iOldBerSelectNum = iBerSelectNum;
			iBerSelectNum += move;
			if (iBerSelectNum >= iItemNum)
				iBerSelectNum = 0;
			
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR].setAnimationId(16);
			ppSprite3DMotion[iBerSelectNum + M_SPRITE_ID_SELECTION_BAR].setAnimationId(22);
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR_ITEM].setAnimationId(18);
			ppSprite3D[iBerSelectNum + SPRITE_ID_SELECTION_BAR_INVALID_MASK].setAnimationId(20);

			// Only this branch refreshes names at once; the scroll branch leaves it to
			// checkBerAnim.
			setBerRule();
		}
	}
	
	/**
	 *	ベルのアニメが終了しているかを調べる
	 */
	public final boolean getIsFinishedBer()
	{
		// Reads the rule panel 1 sprite, not a bar, so a move counts as finished when the panel
		// animation ends.
		return ppSprite3D[0].getIsFinished();
	}
	
	/**
	 *	選択されているルールを取得
	 */
	public int getSelectRuleId()
	{
		// Returns the whole table entry, including the 0x10000 invalid bit.
		int iTableNum = iBerHeadItem + iBerSelectNum;
		if (iTableNum >= iRuleCount)
			iTableNum -= iRuleCount;
			
		return piRuleTable[iTableNum];
	}
	
	/**
	 *	選択されていたルールを取得(アニメ用)
	 */
	public int getOldSelectRuleId()
	{
		// Pairs the current head with the row stored by the last plain move or downward scroll; a
		// scroll up leaves iOldBerSelectNum unchanged.
		int iTableNum = iBerHeadItem + iOldBerSelectNum;
		if (iTableNum >= iRuleCount)
			iTableNum -= iRuleCount;
			
		return piRuleTable[iTableNum];
	}
}
