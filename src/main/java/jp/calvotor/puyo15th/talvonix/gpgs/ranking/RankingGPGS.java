package jp.calvotor.puyo15th.talvonix.gpgs.ranking;

import jp.calvotor.puyo15th.talvonix.gpgs.def.PSDefGpgsIdTable;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_ranking.IRanking;
import jp.co.calvotor.puyo15th.google.monthly_if.IPuyo15thGoogleGameServiceListener;

/**
 * Ranking controller that only sends local scores; every server query answers 0.
 */
public class RankingGPGS implements IRanking {
	private static final int STATE_SEND_SCORE = 0;
	private static final int STATE_EXIT = 1;

	/** 状態 */
	private int mState;

	// ----- IRanking override -----

	@Override
	public int act() {
		// Scores are sent on the first act() after initialize(); later calls do nothing until
		// initialize() runs again.
		switch(mState) {
		case STATE_SEND_SCORE:
			// Send score
			sendScoreOnResult();
			// Move to exit state
			mState = STATE_EXIT;
			break;
		default: break;
		}

		// Always return complete since this is a dummy controller
		return 3;
	}

	/**
	 * 初期化
	 * @param pAccessTiming		サーバー接続タイミング
	 * @param pServerStatus		サーバーへの接続ステータス
	 */
	@Override
	public void initialize(int pAccessTiming, int pServerStatus) {
		// Only access timing 1 is allowed on GPGS
		if(pAccessTiming != 1) {
			throw new IllegalArgumentException("Invalid target(=" + pAccessTiming
					+ ") on GPGS");
		}
		// Set the initial state 
		mState = STATE_SEND_SCORE;
	}

	@Override
	public int getServerScore(int pMode) {
		// The server related APIs are not available on GPGS. Always return 0
		return 0;
	}

	@Override
	public int getTotalNumberOfPeople(int pMode) {
		// The server related APIs are not available on GPGS. Always return 0
		return 0;
	}

	@Override
	public int getRanking(int pMode) {
		// The server related APIs are not available on GPGS. Always return 0
		return 0;
	}

	@Override
	public int getServerRankingCharacterId(int pMode) {
		// The server related APIs are not available on GPGS. Always return 0
		return 0;
	}

	// ----- Public method for GPGS -----

	/**
	 * 3×4通りのスコアをSave dataに記録されているものから全て送信する
	 */
	public void sendScoreAll() {
		// Covers all 4 modes times 3 positions, matching the 12 entries addressed in sendScore.
		for(int mode = 1; mode <= 4; ++mode) {
			for(int posIndex = 0; posIndex <= 2; ++posIndex) {
				sendScore(mode, posIndex);
			}
		}
	}

	// ----- Private method relates with GPGS or ranking -----

	/**
	 * プレイした1モードのスコアを送信する
	 */
	private void sendScoreOnResult() {
		// Initialize Position
		int posIndex = 0;
		// Mode 1 picks its position from the rule, modes 2 to 4 from player 0's handicap. Any
		// other mode keeps position 0 and then fails in getScore.
		final int mode = SVar.pGameWork.getIMode();
		// Calculate position from playing game parameters
		switch(mode) {
		case 1:
			posIndex = getPositionFromTokotaiRule(SVar.pGameWork.getIRule());
			break;
		case 2:
		case 3:
		case 4:
			posIndex = getPositionFromHandi(SVar.pGameWork.getIHandi(0));
			break;
		default: break;
		}
		sendScore(mode, posIndex);
	}

	/**
	 * 特定のモードへスコアを送信する
	 * @param pMode		モード
	 * @param pPosIndex	ポジションIndex
	 */
	private void sendScore(int pMode, int pPosIndex) {
		int score = getScore(pMode, pPosIndex);
		// A score of 0 or less is treated as nothing recorded and is not sent.
		if(score > 0) {
			// モードとポジションから、1次元配列のIndexを算出、リーダーボードのIDを取得する
			int table_index = (pMode - 1) * 3 + pPosIndex;
			String leaderboard_id = PSDefGpgsIdTable.LEADERBOARD_ID_TABLE[table_index];
			// ゲームのActivityへ送信する(サインインしていなければ、そこで何もしない)
			((IPuyo15thGoogleGameServiceListener) SVar.pBase).submitScore(leaderboard_id, score);
		}
	}

	/**
	 * Only modes 1 to 4 are accepted; any other mode throws.
	 */
	private int getScore(int pMode, int pPosIndex) {
		// Get score for each mode
		int score;
		if(pMode == 1) {
			score = SVar.pRankingDataTokotai.getScoreCheckOverInitialValue(pPosIndex);
		} else if(pMode == 2) {
			score = SVar.pRankingDataTokopuyo.getScoreCheckOverInitialValue(pPosIndex);
		} else if(pMode == 3) {
			score = SVar.pRankingDataTokofea.getScoreCheckOverInitialValue(pPosIndex);
		} else if(pMode == 4) {
			score = SVar.pRankingDataTokonazo.getScoreCheckOverInitialValue(pPosIndex);
		} else {
			throw new IllegalArgumentException("Invalid mode!");
		}
		return score;
	}

	/**
	 * Rule 0 to 2 maps to the same position; any other rule throws.
	 */
	private int getPositionFromTokotaiRule(int pRule) throws IllegalArgumentException {
		int result;
		switch(pRule) {
		case 0:
			result = 0;
			break;
		case 1:
			result = 1;
			break;
		case 2:
			result = 2;
			break;
		default:
			throw new IllegalArgumentException("Invalid rule(=" + pRule + ")!");
		}
		return result;
	}

	/**
	 * Handicap 0, 2 and 4 map to positions 0, 1 and 2; any other value throws, so odd handicaps
	 * cannot be sent.
	 */
	private int getPositionFromHandi(int pHandi) throws IllegalArgumentException {
		int result;
		switch(pHandi) {
		case 0:
			result = 0;
			break;
		case 2:
			result = 1;
			break;
		case 4:
			result = 2;
			break;
		default:
			throw new IllegalArgumentException("Invalid handi(=" + pHandi + ")!");
		}
		return result;
	}
}
