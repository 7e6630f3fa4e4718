/*
 * Runs the 3D menu's character-select screen and its total-rank results screen. It keeps two fixed
 * pools, 62 plain sprites and 29 motion sprites, all bound to the parent's third animation set,
 * and changes their frames, visibility and layer membership. The constructor builds both pools and
 * hands them to an FXGRMenu3d helper. initialize then passes that helper one of three init lists,
 * chosen by screen type. After that, act, changeCursorPos, changeCursor and stamp update the
 * character-select sprites, while actTotaleRank reveals the rank bars row by row and moves
 * graphics layers along with them.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d;

import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class XGRMenu3dCharaSelect {

	/**
	 * Fills the plain pool with 62 sprites and the motion pool with 29, each bound to
	 * pParent.ppAnimationSet[2], so pParent must already hold at least three animation sets.
	 */
	public XGRMenu3dCharaSelect(GRMenu3d pParent) {
		for (int i = 0;i < SPRITE_NUM;i++) {
			this.pSprite3D[i] = new ROSprite3D();
			this.pSprite3D[i].setAnimationSet(pParent.ppAnimationSet[2]);
		}

		this.pSprite3DMotion = new ROSprite3DMotion[SPRITE_MOTION_NUM];
		for (int i = 0;i < SPRITE_MOTION_NUM;i++) {
			this.pSprite3DMotion[i] = new ROSprite3DMotion(3);
			this.pSprite3DMotion[i].setAnimationSet(pParent.ppAnimationSet[2]);
		}

		
		// The helper gets the plain pool first and the motion pool second, the same order as the
		// two tables inside each INIT_LIST.
		this.pXGRMenu3dFunction = new FXGRMenu3d(new ROSprite3D[][]{this.pSprite3D, this.pSprite3DMotion});
		this.pTinyRectangle = new TinyRectangle();
	}

	
	/**
	 * iType 1 uses the 1P list, 2 the VS list and 3 the total-rank list; types 1 and 2 then run
	 * the shared character-select steps below, type 3 returns early, and any other value skips
	 * table setup and runs only the shared steps.
	 */
	public void initialize(GRMenu3d pParent, int iType, int iMode, int iRule) {
		switch (iType) {
			case 1:
				this.pXGRMenu3dFunction.initializeSprite(pParent, this.pSprite3DMotion, INIT_LIST_1P);
				break;
	
			case 2:
				this.pXGRMenu3dFunction.initializeSprite(pParent, this.pSprite3DMotion, INIT_LIST_VS);
				// Only the VS case gives the first type-sentence and type sprites, 52 and 54,
				// fixed animations 17 and 14, stopped at frame 0 with priority 3, so act can later
				// pick the frame per character.
				this.pSprite3D[SPRITE_ID_CHARA_SELECT_CHARA_TYPE_SENTENCE].setAnimationId(17);
				this.pSprite3D[SPRITE_ID_CHARA_SELECT_CHARA_TYPE_SENTENCE].setIsPlaying(false);
				this.pSprite3D[SPRITE_ID_CHARA_SELECT_CHARA_TYPE_SENTENCE].setFrameCount(0);
				this.pSprite3D[SPRITE_ID_CHARA_SELECT_CHARA_TYPE_SENTENCE].setPriority(3);
				this.pSprite3D[SPRITE_ID_CHARA_SELECT_CHARA_TYPE].setAnimationId(14);
				this.pSprite3D[SPRITE_ID_CHARA_SELECT_CHARA_TYPE].setIsPlaying(false);
				this.pSprite3D[SPRITE_ID_CHARA_SELECT_CHARA_TYPE].setFrameCount(0);
				this.pSprite3D[SPRITE_ID_CHARA_SELECT_CHARA_TYPE].setPriority(3);
				break;
			case 3:
				this.pXGRMenu3dFunction.initializeSprite(pParent, this.pSprite3DMotion, INIT_LIST_TOTAL_RANK);
				// Rows 1 to 6 start hidden in every group (plain sprite, bar motion and motions
				// 8..13, 15..20, 22..27); only row 0 shows at first, and actTotaleRank reveals
				// each later row once the row before finishes.
				for (int i = 1;i < 7;i++) {
					this.pSprite3D[0 + i].setIsVisible(false);
					this.pSprite3DMotion[0 + i].setIsVisible(false);
					this.pSprite3DMotion[14 + i].setIsVisible(false);
					this.pSprite3DMotion[21 + i].setIsVisible(false);
					this.pSprite3DMotion[7 + i].setIsVisible(false);
				}
				this.pSprite3DMotion[M_SPRITE_ID_TOTAL_RANK_MEDA_POSITION].setIsVisible(false);

				// For the seven stages, rule sprites 21..27 take the stage rule value directly as
				// their frame, while rank sprites 14..20 take the rank converted by
				// rank2AnimationFrameCount.
				for (int i = 0;i < 7;i++) {
					this.pSprite3D[21 + i].setFrameCount(SVar.pKatinukiInfo.getStageRule()[i]);
					this.pSprite3D[14 + i].setFrameCount(rank2AnimationFrameCount(SVar.pKatinukiInfo.getStageRank()[i], false));
				}
				// Hard here changes the medal frame only when the total rank is 4.
				boolean bHard = SVar.pOptionData.get(3) == 2;
				this.pSprite3D[M_SPRITE_ID_TOTAL_RANK_MEDA_POSITION].setFrameCount(rank2AnimationFrameCount(SVar.pKatinukiInfo.getTotalRank(), bHard));
				return;
			default:
				break;
		}

		// For each of the 22 characters, its mask sprite is removed from layer 0 when the
		// character is usable; for non-members only character 0's mask can be removed. Example: a
		// member with character 5 usable loses mask 30, a non-member keeps it.
		for (int i = 0;i < 22;i++) {
			this.pSprite3D[SPRITE_ID_CHARA_SELECT_NOT_SELECTION + i].setFrameCount(i);
			boolean bAppendFlag = true;
			if (SVar.pRegData.isMember() == false && i != 0) {
				bAppendFlag = false;
			}
			
			if (SVar.pLimitManagementData.getIsUsableCharacterData(i) == true && bAppendFlag == true) {
				pParent.ppGraphicsLayer[0].remove(this.pSprite3D[SPRITE_ID_CHARA_SELECT_NOT_SELECTION + i]);
			}
		}
		// Members also lose mask 47 (slot 22), regardless of any usability check.
		if (SVar.pRegData.isMember() == true) {
			pParent.ppGraphicsLayer[0].remove(this.pSprite3D[SPRITE_ID_CHARA_SELECT_NOT_SELECTION + 22]);
		}
		
		// アイコンのフレーム設定
		for (int i = 0;i < 24;i++) {
			// Slot i of the 24 non-selection sprites shows frame i; setNotSelectMask later adds
			// one of them to layer 0.
			this.pSprite3D[SPRITE_ID_CHARA_SELECT_NON_SELECTION + i].setFrameCount(i);
		}

		// Mask slots 22 and 23 are framed here because the loop above covers only slots 0..21.
		this.pSprite3D[SPRITE_ID_CHARA_SELECT_NOT_SELECTION + 22].setFrameCount(22);
		this.pSprite3D[SPRITE_ID_CHARA_SELECT_NOT_SELECTION + 23].setFrameCount(23);

		// Motions 11 and 12 are the two stamp positions; stamp makes one visible again.
		this.pSprite3DMotion[11].setIsVisible(false);
		this.pSprite3DMotion[12].setIsVisible(false);

		// These six motions start hidden, and the rule loop below shows back only the pairs the
		// chosen rule row lists.
		this.pSprite3DMotion[3].setIsVisible(false);
		this.pSprite3DMotion[4].setIsVisible(false);
		this.pSprite3DMotion[0].setIsVisible(false);
		this.pSprite3DMotion[1].setIsVisible(false);
		this.pSprite3DMotion[5].setIsVisible(false);
		this.pSprite3DMotion[6].setIsVisible(false);
		
		// Mode 0 always reads the last rule row (index 12, {3, 0}); other modes index the table by
		// iRule, which must lie in 0..12.
		int iRuleIndex;
		if (iMode == 0) {
			iRuleIndex = ppiRULE_ITEM_TYPE.length - 1;
		} else {
			iRuleIndex = iRule;
		}
		// Each entry v shows motions v and v+1, stopping at the first -1 or at the row end, and
		// mode 3 shows none. Example: row {3, 0} shows motions 3, 4, 0 and 1; row {5} shows 5 and
		// 6.
		for (int i = 0; i < ppiRULE_ITEM_TYPE[iRuleIndex].length && ppiRULE_ITEM_TYPE[iRuleIndex][i] != -1 && iMode != 3;i++) {
			this.pSprite3DMotion[0 + ppiRULE_ITEM_TYPE[iRuleIndex][i]].setIsVisible(true);
			this.pSprite3DMotion[1 + ppiRULE_ITEM_TYPE[iRuleIndex][i]].setIsVisible(true);
		}
		
		// Motion 2 is hidden in every mode except 0.
		if (iMode != 0) {
			this.pSprite3DMotion[2].setIsVisible(false);
		}
	}

	
	/**
	 * Maps the character id through CHARA_ID_TO_CHARA_ICON and sets that icon index as the frame
	 * of shared cursor motion 8 and of the player's cursor motion, 9 for player 0 and 10 for
	 * player 1. Ids of 24 or more are ignored, negative ids are not checked. Example: character 3
	 * puts both cursors on frame 14.
	 */
	public void changeCursorPos(int iSelectChara, int iPlayerNumber) {
		if (iSelectChara < CHARA_ID_TO_CHARA_ICON.length) {
			this.pSprite3DMotion[M_SPRITE_ID_CHARA_SELECT_CURSOR_POS].setFrameCount(CHARA_ID_TO_CHARA_ICON[ iSelectChara ]);
			this.pSprite3DMotion[M_SPRITE_ID_CHARA_SELECT_CURSOR_POS + 1 + iPlayerNumber].setFrameCount(CHARA_ID_TO_CHARA_ICON[ iSelectChara ]);
		}
	}

	
	/**
	 * Ids outside 0..21 are ignored. The sentence frame comes from CHARA_ID_TO_CHARA_TYPE, while
	 * the type and ice sprites use the id itself. Player 0 uses the first sprite of each pair and
	 * also sets the rank sprite; any other player number uses the second sprite and leaves rank
	 * alone.
	 */
	public void act(GRMenu3d pParent, int iChara, int iPlayerNumber) {
		if (iChara >= 0 && iChara < 22) {
			if (iPlayerNumber == 0) {
				this.pSprite3D[SPRITE_ID_CHARA_SELECT_CHARA_TYPE_SENTENCE].setFrameCount(CHARA_ID_TO_CHARA_TYPE[iChara]);
				this.pSprite3D[SPRITE_ID_CHARA_SELECT_CHARA_TYPE].setFrameCount(iChara);
				this.pSprite3D[SPRITE_ID_CHARA_SELECT_ICE].setFrameCount(iChara);
				int iRank = SVar.pRankingDataKatinuki.getRank(iChara);
				// Ranks -1 and -2 hide the rank sprite; any other rank becomes a frame, with
				// difficulty read per character. Example: rank 1 gives frame 3.
				if (iRank != -1 && iRank != -2) {
					this.pSprite3D[SPRITE_ID_CHARA_SELECT_RANK].setIsVisible(true);
					boolean bHard = SVar.pRankingDataKatinuki.getDifficulty(iChara) == 2;
					this.pSprite3D[SPRITE_ID_CHARA_SELECT_RANK].setFrameCount(rank2AnimationFrameCount(iRank, bHard));
				} else {
					this.pSprite3D[SPRITE_ID_CHARA_SELECT_RANK].setIsVisible(false);
				}
			} else {
				this.pSprite3D[SPRITE_ID_CHARA_SELECT_CHARA_TYPE_SENTENCE + 1].setFrameCount(CHARA_ID_TO_CHARA_TYPE[iChara]);
				this.pSprite3D[SPRITE_ID_CHARA_SELECT_CHARA_TYPE + 1].setFrameCount(iChara);
				this.pSprite3D[SPRITE_ID_CHARA_SELECT_ICE + 1].setFrameCount(iChara);
			}
		}
	}

	
	/**
	 * Flips the cursor sprite's frame between 0 and 1, then makes shared motion 8 copy the frame
	 * of motion 9 plus the new value. With bFlag true it only flips 0 to 1, so a repeat call does
	 * nothing. Example: frame 0 becomes 1 and motion 8 takes motion 10's frame.
	 */
	public void changeCursor(boolean bFlag) {
		if (bFlag == false || this.pSprite3D[SPRITE_ID_CHARA_SELECT_CURSOR].getFrameCount() != 1) {
			int iFrameCount = 1 - this.pSprite3D[SPRITE_ID_CHARA_SELECT_CURSOR].getFrameCount();
			this.pSprite3D[SPRITE_ID_CHARA_SELECT_CURSOR].setFrameCount(iFrameCount);
			this.pSprite3DMotion[M_SPRITE_ID_CHARA_SELECT_CURSOR_POS].setFrameCount(this.pSprite3DMotion[M_SPRITE_ID_CHARA_SELECT_CURSOR_POS + 1 + iFrameCount].getFrameCount());
		}
	}

	
	/**
	 * Player 0 controls motion 9, player 1 motion 10, and any other number the shared cursor
	 * motion 8.
	 */
	public void setIsVisiblePlayerCursor(int iPlayerNumber, boolean bFlag) {
		if (iPlayerNumber == 0) {
			this.pSprite3DMotion[M_SPRITE_ID_CHARA_SELECT_CURSOR_POS + 1].setIsVisible(bFlag);
		} else if (iPlayerNumber == 1) {
			this.pSprite3DMotion[M_SPRITE_ID_CHARA_SELECT_CURSOR_POS + 2].setIsVisible(bFlag);
		} else {
			this.pSprite3DMotion[M_SPRITE_ID_CHARA_SELECT_CURSOR_POS].setIsVisible(bFlag);
		}
	}

	
	/**
	 * With bFlag true, the slot equal to the cursor frame gets its stamp position shown and its
	 * stamp sprite set to animation 11. With bFlag false, the opposite slot, 1 minus the cursor
	 * frame, is hidden instead; for example cursor frame 1 hides motion 11.
	 */
	public void stamp(boolean bFlag) {
		if ( bFlag) {
			int iCursor = this.pSprite3D[SPRITE_ID_CHARA_SELECT_CURSOR].getFrameCount();
			this.pSprite3DMotion[M_SPRITE_ID_CHARA_SELECT_STAMP_POS + iCursor].setIsVisible(true);
			this.pSprite3D[SPRITE_ID_CHARA_SELECT_STAMP + iCursor].setAnimationId(11);
		} else {
			int iCursor = 1 - this.pSprite3D[SPRITE_ID_CHARA_SELECT_CURSOR].getFrameCount();
			this.pSprite3DMotion[M_SPRITE_ID_CHARA_SELECT_STAMP_POS + iCursor].setIsVisible(false);
		}
	}

	
	/**
	 * True only once both stamp sprites, 60 and 61, report finished.
	 */
	public boolean getIsFinishedstamp() {
		return this.pSprite3D[SPRITE_ID_CHARA_SELECT_STAMP].getIsFinished()
		 && this.pSprite3D[SPRITE_ID_CHARA_SELECT_STAMP + 1].getIsFinished();
	}

	
	/**
	 * Adds non-selection sprite 1 + iPlayerNumber back to layer 0, so iPlayerNumber must lie in
	 * 0..23 to stay inside that group.
	 */
	public void setNotSelectMask(GRMenu3d pParent, int iPlayerNumber) {
		pParent.ppGraphicsLayer[0].add(this.pSprite3D[SPRITE_ID_CHARA_SELECT_NON_SELECTION + iPlayerNumber]);
	}

	
	/**
	 * Looks up the shared cursor motion's current animation data at its current frame and writes
	 * that position into pRect through ROSprite3D.sSetRectanglePositionFrameCheck.
	 */
	public void getCursorPosition(TinyRectangle pRect) {
		byte[] data = this.pSprite3DMotion[M_SPRITE_ID_CHARA_SELECT_CURSOR_POS].getAnimationSet().getAnimationData(this.pSprite3DMotion[M_SPRITE_ID_CHARA_SELECT_CURSOR_POS].getAnimationId());
		int iFrame = this.pSprite3DMotion[M_SPRITE_ID_CHARA_SELECT_CURSOR_POS].getFrameCount();
		ROSprite3D.sSetRectanglePositionFrameCheck(pRect, data, iFrame);
	}

	
	/**
	 * Meant to be called repeatedly after initialize with type 3: each call starts every bar whose
	 * previous bar has finished, so rows appear one after another. It returns true once the medal
	 * has finished. Rows that have already started are simply set again on later calls.
	 */
	public boolean actTotaleRank(GRMenu3d pParent) {
		boolean bFinish = false;
		
		// 前の段のバーが終わったら次の段を表示
		for (int i = 1;i < 7;i++) {
			if (this.pSprite3DMotion[0 + i - 1].getIsFinished() == true) {
				this.pSprite3DMotion[0 + i].setIsPlaying(true);
				this.pSprite3D[0 + i].setIsVisible(true);
				this.pSprite3DMotion[14 + i].setIsVisible(true);
				this.pSprite3DMotion[21 + i].setIsVisible(true);
				this.pSprite3DMotion[7 + i].setIsVisible(true);
			}
		}

		// 最後の段が終わったらメダルを表示
		if (this.pSprite3DMotion[0 + 6].getIsFinished() == true) {
			// bFinish stays false until the medal motion itself reports finished, which can happen
			// on a later call than the one that starts it.
			this.pSprite3DMotion[M_SPRITE_ID_TOTAL_RANK_MEDA_POSITION].setIsPlaying(true);
			this.pSprite3DMotion[M_SPRITE_ID_TOTAL_RANK_MEDA_POSITION].setIsVisible(true);
			if (this.pSprite3DMotion[M_SPRITE_ID_TOTAL_RANK_MEDA_POSITION].getIsFinished() == true) {
				bFinish = true;
			}
		}

		// 各段のレイヤーをバーの位置に合わせる
		for (int i = 0;i < 7;i++) {
			ROSprite3D sprite = this.pSprite3DMotion[0 + i];
			// The shared rectangle takes the bar motion's position at its current frame and is
			// overwritten for each row.
			ROSprite3D.setRectanglePosition(this.pTinyRectangle, sprite.getAnimationSet().getAnimationData(sprite.getAnimationId()), sprite.getFrameCount());
			
			// From row 2 onward, each row is pushed down a further 48 for every row past row 1.
			// Example: row 3 moves by 96; rows 0 and 1 get no extra offset.
			if (i > 1) {
				this.pTinyRectangle.y += 48 * (i - 1); 
			}
			// Layers 1 to 7 carry rows 0 to 6, so pParent needs at least eight graphics layers.
			pParent.ppGraphicsLayer[1 + i].setOffset(this.pTinyRectangle.x, this.pTinyRectangle.y);
		}
		
		return bFinish;
	}

	
	/**
	 * iFrame is used as the row index into bar motions 0..6.
	 */
	public boolean getIsFinishedBar(int iFrame) {
		return this.pSprite3DMotion[M_SPRITE_ID_TOTAL_RANK_BAR_POSITION + iFrame].getIsFinished();
	}

	
	public void getPosition(TinyRectangle tinyRectangle, int iFrameCount) {
		// Reads animation 25 of the shared animation set at frame iFrameCount; the bar motion
		// serves only to reach that set.
		byte[] pData = this.pSprite3DMotion[M_SPRITE_ID_TOTAL_RANK_BAR_POSITION].getAnimationSet().getAnimationData(25);
		ROSprite3D.sSetRectanglePositionFrameCheck(tinyRectangle, pData, iFrameCount);
	}
	
	
	public void getBarPosition(TinyRectangle tinyRectangle, int iFrameCount) {
		// Same as getPosition, but reads animation 30.
		byte[] pData = this.pSprite3DMotion[M_SPRITE_ID_TOTAL_RANK_BAR_POSITION].getAnimationSet().getAnimationData(30);
		ROSprite3D.sSetRectanglePositionFrameCheck(tinyRectangle, pData, iFrameCount);
	}
	
	
	private int rank2AnimationFrameCount(int iRank, boolean bHard) {
		// Gives 4 minus the rank, except that rank 4 on hard gives 5. Examples: rank 0 gives 4,
		// and rank 4 gives 0 normally or 5 on hard.
		return bHard && iRank == 4 ? 5 : 4 - iRank;
	}

	/**
	 * Equals SPRITE_ID_CHARA_SELECT_NUM (62), the end of the icon id chain below.
	 */
	private static final int SPRITE_NUM = 62;
	private static final int SPRITE_MOTION_INIT_VS[][];
	private static final int SPRITE_MOTION_INIT_1P[][];
	private static final int SPRITE_INIT[][];
	/**
	 * Each INIT_LIST pairs a plain-pool table with a motion-pool table, and every row has seven
	 * columns.
	 */
	private static final int INIT_LIST_VS[][][];
	private static final int INIT_LIST_1P[][][];
	private static final int M_SPRITE_ID_CHARA_SELECT_PARTS_POS_CHARA_TYPE_SENTENCE = 0;
	private static final int M_SPRITE_ID_CHARA_SELECT_PARTS_POS_CHARA_TYPE = 3;
	private static final int M_SPRITE_ID_CHARA_SELECT_PARTS_POS_RANK = 2;
	private static final int M_SPRITE_ID_CHARA_SELECT_PARTS_POS_ICE = 5;
	private static final int M_SPRITE_ID_CHARA_SELECT_PARTS_POS_CHARA_SELECT = 7;
	/**
	 * Motion 8 is the shared cursor; motions 9 and 10 sit right after it as the per-player
	 * cursors.
	 */
	private static final int M_SPRITE_ID_CHARA_SELECT_CURSOR_POS = 8;
	/**
	 * Stamp positions 11 and 12 are picked by adding the cursor frame, 0 or 1.
	 */
	private static final int M_SPRITE_ID_CHARA_SELECT_STAMP_POS = 11;

	// アイコン定義
	private static final int SPRITE_ID_CHARA_SELECT_NON_SELECTION = 1;
	/**
	 * The chain gives non-selection sprites 1..24, masks 25..48, cursor 49, singles 50 and 51,
	 * then type sentence 52-53, type 54-55, ice 56-57, rank 58, chara select 59 and stamps 60-61.
	 */
	private static final int SPRITE_ID_CHARA_SELECT_NOT_SELECTION = SPRITE_ID_CHARA_SELECT_NON_SELECTION + 24;
	private static final int SPRITE_ID_CHARA_SELECT_CURSOR = SPRITE_ID_CHARA_SELECT_NOT_SELECTION + 24;
	private static final int SPRITE_ID_CHARA_SELECT_CURSOR_YOU = SPRITE_ID_CHARA_SELECT_CURSOR + 1;
	private static final int SPRITE_ID_CHARA_SELECT_CURSOR_COM = SPRITE_ID_CHARA_SELECT_CURSOR_YOU + 1;
	private static final int SPRITE_ID_CHARA_SELECT_CHARA_TYPE_SENTENCE = SPRITE_ID_CHARA_SELECT_CURSOR_COM + 1;
	private static final int SPRITE_ID_CHARA_SELECT_CHARA_TYPE = SPRITE_ID_CHARA_SELECT_CHARA_TYPE_SENTENCE + 2;
	private static final int SPRITE_ID_CHARA_SELECT_ICE = SPRITE_ID_CHARA_SELECT_CHARA_TYPE + 2;
	private static final int SPRITE_ID_CHARA_SELECT_RANK = SPRITE_ID_CHARA_SELECT_ICE + 2;
	private static final int SPRITE_ID_CHARA_SELECT_CHARA_SELECT = SPRITE_ID_CHARA_SELECT_RANK + 1;
	private static final int SPRITE_ID_CHARA_SELECT_STAMP = SPRITE_ID_CHARA_SELECT_CHARA_SELECT + 1;
	private static final int SPRITE_ID_CHARA_SELECT_NUM = SPRITE_ID_CHARA_SELECT_STAMP + 2;
	
	/**
	 * Total-rank motions come in groups of seven, one per row: bars 0..6, rounds 7..13, rules
	 * 14..20, ranks 21..27, then the medal at 28.
	 */
	private static final int M_SPRITE_ID_TOTAL_RANK_ROUND_POSITION = 7;
	private static final int M_SPRITE_ID_TOTAL_RANK_BAR_POSITION = 0;
	private static final int M_SPRITE_ID_TOTAL_RANK_RANK_POSITION = 21;
	private static final int M_SPRITE_ID_TOTAL_RANK_RULE_POSITION = 14;
	private static final int M_SPRITE_ID_TOTAL_RANK_MEDA_POSITION = 28;
	private static final int SPRITE_ID_TOTAL_RANK_ROUND = M_SPRITE_ID_TOTAL_RANK_ROUND_POSITION;
	private static final int SPRITE_ID_TOTAL_RANK_BAR = M_SPRITE_ID_TOTAL_RANK_BAR_POSITION;
	/**
	 * Plain rank sprites are 14..20 and plain rule sprites are 21..27, the reverse of the motion
	 * position groups.
	 */
	private static final int SPRITE_ID_TOTAL_RANK_RANK = 14;
	private static final int SPRITE_ID_TOTAL_RANK_RULE = 21;
	private static final int SPRITE_ID_TOTAL_RANK_MEDAL = M_SPRITE_ID_TOTAL_RANK_MEDA_POSITION;

	/**
	 * Four groups of seven plus the medal make 29, matching the 29 rows of
	 * SPRITE_MOTION_TOTAL_RANK_INIT.
	 */
	private static final int SPRITE_MOTION_ID_TOTAL_RANK_NUM = 29;
	private static final int SPRITE_MOTION_NUM = SPRITE_MOTION_ID_TOTAL_RANK_NUM;
	private static final int SPRITE_TOTAL_RANK_INIT[][];
	private static final int SPRITE_MOTION_TOTAL_RANK_INIT[][];
	private static final int INIT_LIST_TOTAL_RANK[][][];

	private static final int CHARA_ID_TO_CHARA_TYPE[];
	private static final int CHARA_ID_TO_CHARA_ICON[];

	/**
	 * Slots are reused by both screens: character select addresses them by the SPRITE_ID
	 * constants, total rank by row groups 0..28.
	 */
	private ROSprite3D pSprite3D[] = new ROSprite3D[SPRITE_NUM];
	private ROSprite3DMotion pSprite3DMotion[];

	private FXGRMenu3d pXGRMenu3dFunction;
	/**
	 * Scratch rectangle that actTotaleRank reuses for every row.
	 */
	TinyRectangle pTinyRectangle;
	
	/**
	 * Indexed by rule 0..12. Each row lists the first motion of each pair to show and ends at -1
	 * or at the row end; initialize uses the last row for mode 0.
	 */
	public static final int ppiRULE_ITEM_TYPE[][] = {
		{
			-1,
		},
		{
			-1,
		},
		{
			3,
			0,
		},
		{
			-1,
		},
		{
			-1,
		},
		{
			-1,
		},
		{
			3,
			0,
		},
		{
			-1,
		},
		{
			-1,
		},
		{
			5,
		},
		{
			-1,
		},
		{
			-1,
		},
		{
			3,
			0,
		},
	};



	static {
		// Shared by both the 1P and VS lists; it has 16 rows.
		SPRITE_INIT = new int [][] {
			{  2, 0, 0, 11,  3,  0,  0 },
			{  3, 0, 0, 10,  0, -1, 23 },
			{  4, 0, 0, 10,  0,  0, 23 },
			{  6, 0, 0,  4,  8,  1,  0 },
			{  7, 1, 0,  5,  9,  1,  0 },
			{  8, 1, 0,  5, 10,  1,  0 },
			{ 16, 0, 0,  3,  0,  1,  0 },
			{ 16, 0, 0,  3,  1,  1,  0 },
			{ 13, 0, 0,  3,  3,  1,  0 },
			{ 13, 0, 0,  3,  4,  1,  0 },
			{ 15, 0, 0,  3,  5,  1,  0 },
			{ 15, 0, 0,  3,  6,  1,  0 },
			{ 22, 0, 0,  3,  2,  1,  0 },
			{  9, 1, 0,  2,  7,  1,  0 },
			{ 11, 1, 0,  2, 11,  1,  0 },
			{ 11, 1, 0,  2, 12,  1,  0 },
		};

		SPRITE_MOTION_INIT_1P = new int[][] {
			{  0, 0, 3, 0,  4, 0, 0 },
			{ -1, 0, 0, 0,  0, 0, 0 },
			{  0, 0, 1, 0,  4, 0, 0 },
			{  0, 0, 4, 0,  4, 0, 0 },
			{ -1, 0, 0, 0,  0, 0, 0 },
			{ -1, 0, 0, 0,  0, 0, 0 },
			{ -1, 0, 0, 0,  0, 0, 0 },
			{  0, 0, 5, 0,  3, 0, 0 },
			{  5, 0, 0, 1, 10, 0, 0 },
			{  5, 0, 0, 2, 11, 0, 0 },
			{ -1, 0, 0, 0,  0, 0, 0 },
		};

		SPRITE_MOTION_INIT_VS = new int[][] {
			{  1, 0,  2, 0,  4, 0, 0 },
			{  1, 0,  7, 0,  5, 0, 0 },
			{ -1, 0,  0, 0,  0, 0, 0 },
			{  1, 0,  3, 0,  4, 0, 0 },
			{  1, 0,  8, 0,  5, 0, 0 },
			{  1, 0,  4, 0,  4, 0, 0 },
			{  1, 0,  9, 0,  5, 0, 0 },
			{  1, 0, 10, 0,  0, 0, 0 },
			{  5, 0,  0, 1, 10, 0, 0 },
			{  5, 0,  0, 2, 11, 0, 0 },
			{  5, 0,  0, 2, 11, 0, 0 },
			{ 10, 0,  0, 2, 12, 0, 0 },
			{ 10, 0,  1, 2, 12, 0, 0 },
		};

		INIT_LIST_VS = new int[][][] {
			SPRITE_INIT,
			SPRITE_MOTION_INIT_VS,
		};

		INIT_LIST_1P = new int[][][] {
			SPRITE_INIT,
			SPRITE_MOTION_INIT_1P,
		};

		// キャラIDからアイコン位置・キャラタイプへの変換表
		CHARA_ID_TO_CHARA_ICON = new int[]{
			0, 12, 8, 14, 4, 19, 18, 7, 1, 13, 5, 23, 2, 11, 9, 6, 10, 15, 17, 16, 20, 22, 3, 21,
		};
		// Has 22 entries, one per character id accepted by act, with values 0..6. The icon table
		// above has 24 entries and holds each of 0..23 exactly once.
		CHARA_ID_TO_CHARA_TYPE = new int[]{
			0, 4, 6, 2, 3, 3, 6, 6, 6, 5, 1, 0, 5, 1, 4, 2, 1, 6, 5, 3, 4, 2,
		};

		// 29 rows, one for each total-rank slot 0..28.
		SPRITE_TOTAL_RANK_INIT = new int [][] {
			{ 29, 0, 0, 0,  1, 0, 0 },
			{ 29, 0, 0, 0,  2, 0, 0 },
			{ 29, 0, 0, 0,  3, 0, 0 },
			{ 29, 0, 0, 0,  4, 0, 0 },
			{ 29, 0, 0, 0,  5, 0, 0 },
			{ 29, 0, 0, 0,  6, 0, 0 },
			{ 29, 0, 0, 0,  7, 0, 0 },
			{ 31, 0, 0, 0,  7, 1, 0 },
			{ 31, 0, 1, 0,  8, 1, 0 },
			{ 31, 0, 2, 0,  9, 1, 0 },
			{ 31, 0, 3, 0, 10, 1, 0 },
			{ 31, 0, 4, 0, 11, 1, 0 },
			{ 31, 0, 5, 0, 12, 1, 0 },
			{ 31, 0, 6, 0, 13, 1, 0 },
			{ 23, 0, 0, 0, 21, 1, 0 },
			{ 23, 0, 0, 0, 22, 1, 0 },
			{ 23, 0, 0, 0, 23, 1, 0 },
			{ 23, 0, 0, 0, 24, 1, 0 },
			{ 23, 0, 0, 0, 25, 1, 0 },
			{ 23, 0, 0, 0, 26, 1, 0 },
			{ 23, 0, 0, 0, 27, 1, 0 },
			{ 24, 0, 0, 1, 14, 1, 0 },
			{ 24, 0, 0, 1, 15, 1, 0 },
			{ 24, 0, 0, 1, 16, 1, 0 },
			{ 24, 0, 0, 1, 17, 1, 0 },
			{ 24, 0, 0, 1, 18, 1, 0 },
			{ 24, 0, 0, 1, 19, 1, 0 },
			{ 24, 0, 0, 1, 20, 1, 0 },
			{ 22, 0, 0, 0, 28, 1, 0 },
		};
		// 29 rows, matching SPRITE_MOTION_NUM, so every motion slot has a row here.
		SPRITE_MOTION_TOTAL_RANK_INIT = new int [][] {
			{ 26, 1, 1, 1, 1, 0, 0 },
			{ 27, 0, 1, 1, 2, 0, 0 },
			{ 27, 0, 1, 1, 3, 0, 0 },
			{ 27, 0, 1, 1, 4, 0, 0 },
			{ 27, 0, 1, 1, 5, 0, 0 },
			{ 27, 0, 1, 1, 6, 0, 0 },
			{ 27, 0, 1, 1, 7, 0, 0 },
			{ 30, 0, 0, 1, 1, 0, 0 },
			{ 30, 0, 0, 1, 2, 0, 0 },
			{ 30, 0, 0, 1, 3, 0, 0 },
			{ 30, 0, 0, 1, 4, 0, 0 },
			{ 30, 0, 0, 1, 5, 0, 0 },
			{ 30, 0, 0, 1, 6, 0, 0 },
			{ 30, 0, 0, 1, 7, 0, 0 },
			{ 30, 0, 1, 1, 1, 0, 0 },
			{ 30, 0, 1, 1, 2, 0, 0 },
			{ 30, 0, 1, 1, 3, 0, 0 },
			{ 30, 0, 1, 1, 4, 0, 0 },
			{ 30, 0, 1, 1, 5, 0, 0 },
			{ 30, 0, 1, 1, 6, 0, 0 },
			{ 30, 0, 1, 1, 7, 0, 0 },
			{ 30, 0, 2, 1, 1, 0, 0 },
			{ 30, 0, 2, 1, 2, 0, 0 },
			{ 30, 0, 2, 1, 3, 0, 0 },
			{ 30, 0, 2, 1, 4, 0, 0 },
			{ 30, 0, 2, 1, 5, 0, 0 },
			{ 30, 0, 2, 1, 6, 0, 0 },
			{ 30, 0, 2, 1, 7, 0, 0 },
			{ 28, 0, 0, 0, 8, 0, 0 },
		};

		// Passed by initialize for type 3, the only list whose motion table covers all 29 motion
		// slots.
		INIT_LIST_TOTAL_RANK = new int[][][] {
			SPRITE_TOTAL_RANK_INIT,
			SPRITE_MOTION_TOTAL_RANK_INIT,
		};
	}
}
