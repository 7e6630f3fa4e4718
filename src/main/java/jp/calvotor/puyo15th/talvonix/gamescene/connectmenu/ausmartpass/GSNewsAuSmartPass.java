/*
 * Runs a two-page menu, a rule page and a character page, where each page steps through an intro
 * animation, an interactive standby phase and an outro animation. act advances the current state
 * once per frame, and render draws the page that belongs to that state. changeState resets the
 * frame counter mCount and sets up the graphics or tap areas each new state needs. An outro either
 * returns to the previous scene, when a back input set mIsReturn, or opens the other page's intro,
 * so confirming on either page switches to the other one.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.connectmenu.ausmartpass;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public class GSNewsAuSmartPass implements IGameScene {
	private static final int STATE_RULE_INTRO = 1;
	private static final int STATE_RULE_STANDBY = 2;
	private static final int STATE_RULE_OUTRO = 3;
	private static final int STATE_CHAR_INTRO = 4;
	private static final int STATE_CHAR_STANDBY = 5;
	private static final int STATE_CHAR_OUTRO = 6;
	
	/**
	 * Zeroed by changeState and incremented at the end of every act, so the intro and outro
	 * completion checks measure frames since the current state began.
	 */
	private int mCount;
	
	private int mCurrentState;
	
	/**
	 * Written only when an outro state is entered; true makes that outro end the scene instead of
	 * opening the other page.
	 */
	private boolean mIsReturn;
	
	private CursorForRule mCursorForRule;
	
	/**
	 * True from notifyEnter until the first rule intro finishes, so the help dialog opens once per
	 * entry to the scene, not on every return to the rule page.
	 */
	private boolean mIsHelpDisp;

	private CursorForChar mCursorForChar;
	
	@Override
	public void notifyEnter() {
		mCursorForRule = new CursorForRule();
		mCursorForChar = new CursorForChar();
		changeState(STATE_RULE_INTRO);
		mIsReturn = false;
		SVar.touchManager.clearTapArea();
		mIsHelpDisp = true;
	}

	@Override
	public void notifyExited() {
		SVar.touchManager.clearTapArea();
		mCursorForRule = null;
	}

	@Override
	public void notifyPause() {
	}

	@Override
	public void notifyResumed() {
	}

	@Override
	public void act(boolean bNeedPause) {
		switch (mCurrentState)
		{
		case STATE_RULE_INTRO:
			// One check serves all four intro and outro states, told apart by the boolean (false
			// in intros, true in outros) and the page index (0 for rules, 1 for characters).
			if (SVar.pGRMenu3d.checkIsFinishedConnectRuleCharIntroOutroSingleOpen(mCount, false, 0)) {
				AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_037_tuikarule);
				changeState(STATE_RULE_STANDBY);
				if (mIsHelpDisp) {
					SVar.mHelpManager.dispHelpDialog(4);
					mIsHelpDisp = false;
				}
			}
			break;
			
		case STATE_RULE_STANDBY:
			// Input is ignored while the help dialog is open, and the rule page is refreshed only
			// when actRuleStandby reports a cursor change.
			if (!SVar.mHelpManager.isDispHelpDialog()) {
				if (actRuleStandby()) {
					SVar.pGRMenu3d.updateConnectSingleOpen(0);
				}
			}
			break;
			
		case STATE_RULE_OUTRO:
			if (SVar.pGRMenu3d.checkIsFinishedConnectRuleCharIntroOutroSingleOpen(mCount, true, 0)) {
				if (mIsReturn) {
					SVar.pGameSceneManager.requestToReturnGameScene();
					return;
				}
				changeState(STATE_CHAR_INTRO);
			}
			break;
			
		case STATE_CHAR_INTRO:
			if (SVar.pGRMenu3d.checkIsFinishedConnectRuleCharIntroOutroSingleOpen(mCount, false, 1)) {
				AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_038_tuikachara);
				changeState(STATE_CHAR_STANDBY);
			}
			break;
			
		case STATE_CHAR_STANDBY:
			if (actCharStandby()) {
				SVar.pGRMenu3d.updateConnectSingleOpen(1);
			}
			// Unlike the rule page, the character cursor graphics are updated on every standby
			// frame, not only when the selection changes.
			SVar.pGRMenu3d.updateConnectCharCursorSingleOpen();
			break;
			
		case STATE_CHAR_OUTRO:
			if (SVar.pGRMenu3d.checkIsFinishedConnectRuleCharIntroOutroSingleOpen(mCount, true, 1)) {
				if (mIsReturn) {
					SVar.pGameSceneManager.requestToReturnGameScene();
					return;
				}
				// Confirming on the character page loops back to the rule page, and the help
				// dialog does not reappear because mIsHelpDisp is already false.
				changeState(STATE_RULE_INTRO);
			}
			break;
			
		default:
			break;
		}
		
		SVar.pGRMenu3d.actAllGraphicsLayer();
		
		mCount++;
	}

	@Override
	public void render() {
		// 2D
		SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);

		// 3D
		switch (mCurrentState)
		{
		case STATE_RULE_INTRO:
		case STATE_RULE_STANDBY:
		case STATE_RULE_OUTRO:
			// ルール解説
			SVar.pGRMenu3d.renderGraphicsLayerConnectRuleCharSingleOpen(SVar.pRenderer, 0);
			break;
			
		case STATE_CHAR_INTRO:
		case STATE_CHAR_STANDBY:
		case STATE_CHAR_OUTRO:
			// キャラクタ選択
			SVar.pGRMenu3d.renderGraphicsLayerConnectRuleCharSingleOpen(SVar.pRenderer, 1);
			break;
			
		default:
			break;
		}
		
		// 「もどる」
		if (mCurrentState == STATE_RULE_STANDBY ||
				mCurrentState == STATE_CHAR_STANDBY) {
			// Drawn only in the two standby states, which are the only states where input is read.
			SVar.grCommon.renderReturn(SVar.pRenderer);
		}
	}

	@Override
	public void notifyStop() {
		SVar.touchManager.clearTapArea();
	}

	@Override
	public void notifyRestart() {
	}

	@Override
	public boolean actRestart() {
		// Re-registers the current page's tap areas and redraws that page after a restart. Intro
		// and outro states need nothing here because they take no taps, and the method returns
		// false in every case.
		if (mCurrentState == STATE_RULE_STANDBY) {
			TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_EXTRA_RULE_AUSMARTPASS);
			SVar.pGRMenu3d.updateConnectSingleOpen(0);
			
		} else if (mCurrentState == STATE_CHAR_STANDBY) {
			TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_EXTRA_CHAR_AUSMARTPASS);
			SVar.pGRMenu3d.updateConnectSingleOpen(1);
		}
		
		return false;
	}
	
	/**
	 * Intros and outros initialise their page animation, and standby states register that page's
	 * tap areas. isReturn is stored only for outro states; the one-argument overload passes false.
	 */
	private void changeState(int nextState, boolean isReturn) {
		mCount = 0;
		mCurrentState = nextState;
		
		switch (mCurrentState)
		{
		case STATE_RULE_INTRO:
			SVar.pGRMenu3d.initializeConnectRuleCharIntroSingleOpen(0);
			break;
			
		case STATE_RULE_STANDBY:
			TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_EXTRA_RULE_AUSMARTPASS);
			break;
			
		case STATE_RULE_OUTRO:
			SVar.pGRMenu3d.initializeConnectRuleCharOutroSingleOpen(0);
			mIsReturn = isReturn;
			break;
			
		case STATE_CHAR_INTRO:
			SVar.pGRMenu3d.initializeConnectRuleCharIntroSingleOpen(1);
			break;
			
		case STATE_CHAR_STANDBY:
			TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_EXTRA_CHAR_AUSMARTPASS);
			break;
			
		case STATE_CHAR_OUTRO:
			SVar.pGRMenu3d.initializeConnectRuleCharOutroSingleOpen(1);
			mIsReturn = isReturn;
			break;
			
		default:
			break;
		}
	}
	
	private void changeState(int nextState) {
		changeState(nextState, false);
	}

	/**
	 * Checks inputs in priority order (back, confirm, up, down, then the four bars) and handles
	 * only the first hit in each frame. It returns true only for cursor input, so that act redraws
	 * the page. Back and confirm return false because they start an outro instead. A tap on the
	 * bar that is already selected still returns true.
	 */
	private boolean actRuleStandby() {
		boolean result = false;
		
		// 戻る
		if (SVar.touchManager.actTap(7) ||
				SVar.pKeyManager.isKeyPush(1048576)) {
			AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_037_tuikarule_back);
			SVar.pSound.getSound().playSe(25);
			changeState(STATE_RULE_OUTRO, true);
			SVar.mHelpManager.setIsPushBackKey(true);
			return result;
		}
		
		// 決定
		if (SVar.touchManager.actTap(6)) {
			AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_037_tuikarule_chara);
			SVar.pSound.getSound().playSe(24);
			changeState(STATE_RULE_OUTRO, false);
			return result;
		}
		
		// ▲
		if (SVar.touchManager.actTap(4)) {
			mCursorForRule.moveCursor(true);
			SVar.pGRMenu3d.startConnectRuleCursorAnimationOnePlay(true);
			result = true;
			return result;
		}
		
		// ▼
		if (SVar.touchManager.actTap(5)) {
			mCursorForRule.moveCursor(false);
			SVar.pGRMenu3d.startConnectRuleCursorAnimationOnePlay(false);
			result = true;
			return result;
		}
		
		// カーソル操作 (tap areas 0-3 are the four rule bars)
		for (int ruleId = 0; ruleId < 4; ruleId++) {
			int tapId = ruleId;
			if (SVar.touchManager.actTap(tapId)) {
				int targetPos = ruleId;
				mCursorForRule.changeCursor(targetPos);
				result = true;
				return result;
			}
		}
		
		return result;
	}
	
	/**
	 * Uses the same priority scheme as actRuleStandby, but a character tap counts only if it
	 * changes the selection. Tapping the character that is already selected keeps the scan going
	 * and ends with false.
	 */
	private boolean actCharStandby() {
		boolean result = false;
		
		// 戻る
		if (SVar.touchManager.actTap(23) ||
				SVar.pKeyManager.isKeyPush(1048576)) {
			AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_038_tuikachara_back);
			SVar.pSound.getSound().playSe(25);
			changeState(STATE_CHAR_OUTRO, true);
			SVar.mHelpManager.setIsPushBackKey(true);
			return result;
		}
		
		// 決定
		if (SVar.touchManager.actTap(22)) {
			AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_038_tuikachara_rule);
			SVar.pSound.getSound().playSe(24);
			changeState(STATE_CHAR_OUTRO, false);
			return result;
		}
		
		// カーソル操作 (tap areas 0-21 are the characters)
		for (int charId = 0; charId < 22; charId++) {
			int tapId = charId;
			if (SVar.touchManager.actTap(tapId)) {
				boolean isChanged = mCursorForChar.changeSelectedChar(charId);
				if (isChanged) {
					result = true;
					return result;
				}
			}
		}
		
		return result;
	}
	
	public int getRuleIdOnCursorTop() {
		return mCursorForRule.ruleIdOnTop;
	}
	
	public int getRuleCursorPosCurrent() {
		return mCursorForRule.currentPos;
	}
	
	public int getCharIdSelected() {
		return mCursorForChar.mCurrentCharId;
	}
	
	public boolean isChangeSelectedChar() {
		return mCursorForChar.isChangeSelectedChar();
	}
	
	private class CursorForChar {
		private int mCurrentCharId;
		private int mPreviousCharId;
		
		private CursorForChar() {
			initialize();
		}

		private void initialize() {
			mPreviousCharId = 0;
			mCurrentCharId = 0;
		}
		
		/**
		 * Records the old id before overwriting it, so the change flag reflects only the latest
		 * call. For example, selecting 0 then 5 gives true, and selecting 5 again sets the
		 * previous id to 5 and gives false. The sound plays only on a change.
		 */
		private boolean changeSelectedChar(int charId) {
			boolean isChanged = mCurrentCharId != charId;
			mPreviousCharId = mCurrentCharId;
			mCurrentCharId = charId;
			
			if (isChanged) {
				SVar.pSound.getSound().playSe(27);
			}
			
			return isChanged;
		}
		
		private boolean isChangeSelectedChar() {
			return mPreviousCharId != mCurrentCharId;
		}
	}
	
	/**
	 * currentPos is the highlighted row, 0 to 3, and ruleIdOnTop is the rule in the first row, 0
	 * to 11.
	 */
	private class CursorForRule {
		private int ruleIdOnTop;
		private int currentPos;
		
		private CursorForRule() {
			initialize();
		}
		
		private void initialize() {
			currentPos = 0;
			ruleIdOnTop = 0;
		}
		
		/**
		 * Selects a row directly from a bar tap, leaving ruleIdOnTop unchanged; the sound plays
		 * only when the row differs.
		 */
		private void changeCursor(int nextPos) {
			if (currentPos != nextPos)
				SVar.pSound.getSound().playSe(27);
			
			currentPos = nextPos;
		}
		
		/**
		 * Moves the highlight within rows 0 to 3 and scrolls the list only at an edge, wrapping
		 * modulo 12. Up at row 0 with ruleIdOnTop 0 gives (0+12-1)%12 = 11, and down at row 3 with
		 * 11 gives 0. Adding 12 before subtracting keeps the remainder non-negative. The sound
		 * plays on every call.
		 */
		private void moveCursor(boolean isReverse) {
			if (currentPos == 0 && isReverse) {
				ruleIdOnTop = (ruleIdOnTop+12-1) % 12;
			} else if (currentPos == 3 && !isReverse) {
				ruleIdOnTop = (ruleIdOnTop+1) % 12;
			} else if (isReverse) {
				currentPos --;
			} else {
				currentPos ++;
			}
			SVar.pSound.getSound().playSe(27);
		}
	}
}
