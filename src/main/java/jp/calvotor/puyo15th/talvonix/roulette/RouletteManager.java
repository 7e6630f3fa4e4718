/*
 * Drives a ten-pocket rule roulette as a frame counter that wraps once per full turn. The frames
 * per pocket and the pocket layout both come from table rows indexed by the current character id
 * in SVar, so that id must lie in 0..21. Initialize must run before act: it picks a random
 * starting pocket and sets the turn length. act advances the counter while rolling and switches to
 * the stopped state once stop has been requested and the counter reaches a pocket boundary.
 * getRule and getSelectRule map the counter to a rule id, substituting rule 0 for rules not opened
 * and a trial table for non-members.
 */
package jp.calvotor.puyo15th.talvonix.roulette;

import jp.calvotor.puyo15th.core.utility.SUtility;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class RouletteManager {
// public static constant
	public static final int SPEED	= 0;	// ルーレットのスピード/フレーム
	public static final int FRAME	= 1;	// 演算スピードに対するレンダリングスピード

// state
	public static final int STATE_ROLLING	= 0;
	public static final int STATE_ROULSTOP	= 1;

// private static field
	// ルーレットに存在するポケットの数
	private static final int ROULETTE_POCKET_NUM = 10;

// private static field
	// データ本体
	private static final int ippROULETTE_PATTERN[][] = {
		// [0]
		new int[] { 2, 0, 1, 0, 2, 1, 11, 2, 3, 11, },
		// [1]
		new int[] { 5, 2, 1, 3, 2, 3, 5, 0, 1, 2, },
		// [2]
		new int[] { 1, 7, 2, 9, 0, 2, 7, 1, 0, 2, },
		// [3]
		new int[] { 2, 6, 2, 1, 5, 0, 6, 2, 0, 1, },
		// [4]
		new int[] { 2, 4, 0, 1, 0, 2, 1, 2, 4, 10, },
		// [5]
		new int[] { 10, 9, 2, 10, 0, 0, 1, 2, 1, 2, },
		// [6]
		new int[] { 7, 2, 6, 0, 1, 0, 2, 1, 6, 2, },
		// [7]
		new int[] { 10, 7, 0, 1, 2, 1, 2, 10, 7, 2, },
		// [8]
		new int[] { 7, 2, 8, 0, 1, 0, 2, 1, 2, 8, },
		// [9]
		new int[] { 0, 4, 2, 0, 1, 2, 1, 4, 2, 11, },
		// [10]
		new int[] { 5, 2, 1, 0, 2, 8, 2, 5, 8, 0, },
		// [11]
		new int[] { 1, 2, 1, 2, 9, 8, 0, 2, 9, 0, },
		// [12]
		new int[] { 1, 4, 0, 2, 9, 1, 0, 2, 9, 2, },
		// [13]
		new int[] { 2, 3, 11, 0, 1, 2, 0, 2, 11, 3, },
		// [14]
		new int[] { 10, 1, 0, 2, 1, 2, 10, 9, 2, 0, },
		// [15]
		new int[] { 1, 0, 5, 1, 2, 4, 1, 5, 0, 2, },
		// [16]
		new int[] { 1, 4, 2, 0, 1, 4, 0, 1, 3, 0, },
		// [17]
		new int[] { 8, 0, 1, 7, 0, 1, 8, 0, 2, 1, },
		// [18]
		new int[] { 5, 2, 0, 1, 5, 0, 1, 11, 0, 1, },
		// [19]
		new int[] { 0, 2, 1, 0, 1, 9, 6, 1, 6, 9, },
		// [20]
		new int[] { 10, 2, 0, 1, 0, 0, 1, 6, 0, 1, },
		// [21]
		new int[] { 1, 0, 1, 1, 2, 0, 1, 2, 0, 2, },
	};

	// ルーレットの速度
	private static final int ppiROULETTE_SPEED[][] = {
		// [0]
		new int[] { 0, 4 },
		// [1]
		new int[] { 0, 4 },
		// [2]
		new int[] { 2, 6 },
		// [3]
		new int[] { 2, 6 },
		// [4]
		new int[] { 0, 4 },
		// [5]
		new int[] { 2, 6 },
		// [6]
		new int[] { 0, 4 },
		// [7]
		new int[] { 1, 3 },
		// [8]
		new int[] { 0, 4 },
		// [9]
		new int[] { 0, 4 },
		// [10]
		new int[] { 0, 4 },
		// [11]
		new int[] { 0, 4 },
		// [12]
		new int[] { 0, 4 },
		// [13]
		new int[] { 1, 3 },
		// [14]
		new int[] { 0, 4 },
		// [15]
		new int[] { 0, 4 },
		// [16]
		new int[] { 0, 4 },
		// [17]
		new int[] { 1, 3 },
		// [18]
		new int[] { 2, 6 },
		// [19]
		new int[] { 1, 3 },
		// [20]
		new int[] { 0, 4 },
		// [21]
		new int[] { 1, 3 },
	};

	// 体験版で出す可能性のあるルール
	private static final int ROULETTE_PATTERN_FOR_TRIAL[] = {
		0,
		3,
		0,
		0,
		3,
		3,
		0,
		0,
		0,
		3,
	};

// instance field
	// ここからのルーレットのフレーム
	private int iRouletteFrame;
	// ここからのルーレットの周波数
	private int iRouletteRoundFrame;
	// 停止フラグ
	private boolean bStopFlag;
	// 内部のシーン
	private int iInnerSceneId;

// method

	public RouletteManager() {
		super();
	}

	/**
	 * Multiplying a random pocket by frames per pocket starts the counter on a boundary; with 4
	 * frames per pocket and pocket 3, the frame is 12 and a turn lasts 40 frames.
	 */
	public void Initialize() {
		// ルーレットの位置を決定
		iRouletteFrame = SUtility.getRandom( ROULETTE_POCKET_NUM ) * RouletteManager.ppiROULETTE_SPEED[SVar.pKatinukiInfo.getCurrentCharacterId()][RouletteManager.FRAME];
		iRouletteRoundFrame = RouletteManager.ppiROULETTE_SPEED[SVar.pKatinukiInfo.getCurrentCharacterId()][RouletteManager.FRAME] * ROULETTE_POCKET_NUM;

		// Clearing the flag keeps an earlier stop request from ending the new spin at once.
		bStopFlag = false;
		// ルーレットを回す
		iInnerSceneId = STATE_ROLLING;
	}

	/**
	 * Example with 4 frames per pocket: frame 39 becomes 40, wraps to 0, and stops there if a stop
	 * was requested, since 0 % 4 is 0. In the stopped state there is no case, so the counter
	 * freezes and STATE_ROULSTOP keeps being returned.
	 */
	public int act() {
		switch( iInnerSceneId ) {
		// ルーレットを回すフェーズ
		case STATE_ROLLING:
			iRouletteFrame++;
			// A single subtraction suffices because the counter grows by one from a value already
			// below a full turn.
			if( iRouletteFrame >= iRouletteRoundFrame ) {
				iRouletteFrame -= iRouletteRoundFrame;
			}
			// ルーレット停止指示が出ている且つポケットの境目のフレームの時
			if( bStopFlag && (iRouletteFrame % RouletteManager.ppiROULETTE_SPEED[SVar.pKatinukiInfo.getCurrentCharacterId()][RouletteManager.FRAME]) == 0 ) {
				iInnerSceneId = STATE_ROULSTOP;
			}
			break;
		}

		return iInnerSceneId;
	}

	/**
	 * ルーレット停止指示
	 */
	public void stop() {
		// The request takes effect only at the next pocket boundary in act, up to one pocket's
		// frames later.
		bStopFlag = true;
	}

	/**
	 * 選択されているルール(ID)を取得
	 */
	public int getSelectRule( int iPocketId ) {
		// The pocket is frame/per-pocket minus iPocketId, corrected once by ten; frame 12 at 4 per
		// pocket gives 3, and pocket id 5 gives -2, wrapped to 8.
		int iSelectId = ((iPocketId * -1) + iRouletteFrame / RouletteManager.ppiROULETTE_SPEED[SVar.pKatinukiInfo.getCurrentCharacterId()][RouletteManager.FRAME]);

		if( iSelectId >= ROULETTE_POCKET_NUM ) {
			iSelectId -= ROULETTE_POCKET_NUM;
		}
		else if( iSelectId < 0 ) {
			iSelectId += ROULETTE_POCKET_NUM;
		}

		int iRuleId = RouletteManager.ippROULETTE_PATTERN[SVar.pKatinukiInfo.getCurrentCharacterId()][iSelectId];

		// 選んだものが開放されているか判断
		if( !SVar.pLimitManagementData.getIsOpenedRule( iRuleId ) ) {
			// 選択されたものが開放されていなければ連鎖ルールに変更
			iRuleId = 0;
		}

		// ルールチェンジ経験
		if( SVar.pGameData.getState(iRuleId)==0 ) {
			// A state of 0 for the chosen rule replaces it with rule 12, after the opened-rule
			// check.
			iRuleId = 12;
		}

		// Non-members get the trial entry for the same pocket, overriding both earlier
		// substitutions.
		if( !SVar.pRegData.isMember() ) {
			iRuleId = ROULETTE_PATTERN_FOR_TRIAL[iSelectId];
		}

		return iRuleId;

	}


	/**
	 * 選択されているルール(ID)を取得
	 */
	public int getRule() {
		// No wrap is needed, because a counter below a full turn divided by frames per pocket is
		// already 0..9; unlike getSelectRule, this skips the rule 12 substitution.
		int iSelectId = (iRouletteFrame / RouletteManager.ppiROULETTE_SPEED[SVar.pKatinukiInfo.getCurrentCharacterId()][RouletteManager.FRAME]);

		int iRuleId = RouletteManager.ippROULETTE_PATTERN[SVar.pKatinukiInfo.getCurrentCharacterId()][iSelectId];

		// 選んだものが開放されているか判断
		if( !SVar.pLimitManagementData.getIsOpenedRule( iRuleId ) ) {
			// 選択されたものが開放されていなければ連鎖ルールに変更
			iRuleId = 0;
		}

		if( !SVar.pRegData.isMember() ) {
			iRuleId = ROULETTE_PATTERN_FOR_TRIAL[iSelectId];
		}
		return iRuleId;

	}
	/**
	 * ルーレットのフレーム数を取得
	 */
	public int getFrame() {
	return iRouletteFrame;
	}
	/**
	 * iSpeedId is expected to be SPEED or FRAME, selecting a column of the current character's
	 * row.
	 */
	public int getSpeed( int iSpeedId ) {
		return ppiROULETTE_SPEED[SVar.pKatinukiInfo.getCurrentCharacterId()][iSpeedId];
	}
}
