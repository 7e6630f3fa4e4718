/*
 * Runs the result screen after a versus match: it loads the winner's pose and menu graphics, fades
 * them in, animates the win pose and its text, then waits for a tap or a frame count before
 * choosing the next scene. act() drives a small state machine keyed by iInnerSceneId, and
 * changeInnerScene resets iInnerCount on every move so each state counts its frames from zero.
 * notifyEnter must run first, because it queues the resources and starts loading, and act then
 * polls the loader before initialize builds the display. The match outcome comes in through the
 * shared SVar globals, and the next-scene request goes out the same way.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game;

import jp.calvotor.puyo15th.core.utility.SUtility;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameSceneCanSetBgScene;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.gameresource.GRFader3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public class GSGamePuyoVSResult
implements IGameScene {
	/**
	 * act has no case for WAIT_ACHIEVEMENT_DIALOG, so that state does nothing until notifyResumed
	 * moves it on to BACK_FROM_ACHIEVEMENT_DIALOG.
	 */
	private static final int INNERSCENE_ID_LOAD = 0;
	private static final int INNERSCENE_ID_FADEIN = 1;
	private static final int INNERSCENE_ID_ACT = 2;
	private static final int INNERSCENE_ID_WAIT_ACHIEVEMENT_DIALOG = 3;
	private static final int INNERSCENE_ID_BACK_FROM_ACHIEVEMENT_DIALOG = 4;
	private static final int INNERSCENE_ID_WAIT_CONTINUE = 5;
	private static final int INNERSCENE_ID_FADEOUT = 6;
	private static final int INNERSCENE_ID_RETURN = 7;

	private int iInnerCount;
	/**
	 * Counts frames after the win-pose text frame finishes, and the rank sound plays only on the
	 * frame where it equals WAIT_SE_FRAME, which is the 19th such frame.
	 */
	private int iRankSECount;
	private int iInnerSceneId;
	/**
	 * Reused as an out-parameter to copy character, name and text positions from the win pose to
	 * the menu without allocating each frame.
	 */
	private TinyRectangle pTinyRectanglePosInfo;
	private int iTextID;
	
	/**
	 * Each character owns a block of three text ids, which getTextID builds.
	 */
	private static final int SERIFU_NUM = 3;
	private static final int WAIT_FRAME = 30;
	private static final int WAIT_FRAME_KATINUKI_WIN = 150;
	private static final int WAIT_SE_FRAME = 18;

	/**
	 * Resetting iInnerCount here keeps a frame count from one state from carrying into the next.
	 */
	private void changeInnerScene(int iInnerSceneId_arg) {
		iInnerSceneId = iInnerSceneId_arg;
		iInnerCount = 0;
	}

	public GSGamePuyoVSResult() {
		pTinyRectanglePosInfo = new TinyRectangle();
		iTextID = 0;
	}

	@Override
	public void act(boolean bNeedPause) {
		switch (iInnerSceneId) {
		case INNERSCENE_ID_LOAD:
			if (!SVar.pResourceLoadManager.getIsLoading()) {
				initialize();
				changeInnerScene(INNERSCENE_ID_FADEIN);
			}
			break;
		case INNERSCENE_ID_FADEIN:
			// The check comes before the fader's act, so the fader still runs one more frame on
			// the frame the state changes.
			if (getGRFader3DUnder().getIsFadeFinished()) {
				changeInnerScene(INNERSCENE_ID_ACT);
			}
			getGRFader3DUnder().actAllGraphicsLayer();
			SGSGameUtility.actResult();
			break;
		case INNERSCENE_ID_ACT:
			SVar.pGRMenu3dWinPose.actAllGraphicsLayer();
			SVar.pGRMenu3d.actAllGraphicsLayer();
			// Positions are copied every frame so the menu follows the animated win pose.
			SVar.pGRMenu3dWinPose.getCharaPos(pTinyRectanglePosInfo);
			SVar.pGRMenu3d.setCharaPosVSResult(pTinyRectanglePosInfo);
			SVar.pGRMenu3dWinPose.getNamePos(pTinyRectanglePosInfo);
			SVar.pGRMenu3d.setNamePosVSResult(pTinyRectanglePosInfo);
			if (SVar.pGRMenu3dWinPose.checkIsFinishedTextFrame()) {
				SVar.pGRMenu3dWinPose.setTextId(true);
				// Only a mode 0 win by player 0 plays a rank sound: sound 18 when the current
				// stage rank is 4, otherwise 17, and both fire once because the counter passes 18
				// only once.
				if (SVar.pGameWork.getIMode() == 0 && SVar.pGameWork.getIWinPlayerId() == 0) {
					if (SVar.pKatinukiInfo.getStageRank()[SVar.pKatinukiInfo.iVsCount] == 4 && iRankSECount == WAIT_SE_FRAME){
						SVar.pSound.getSound().playSe(18);
					}
					else{
						if (iRankSECount == WAIT_SE_FRAME){
							SVar.pSound.getSound().playSe(17);
						}
					}
				}
				++iRankSECount;
			}
			if (waitResultSceneEnd()) {
				callAchievementDialog();
			}
			SGSGameUtility.actResult();
			break;
		case INNERSCENE_ID_BACK_FROM_ACHIEVEMENT_DIALOG:
			endOfScene();
			SGSGameUtility.actResult();
			break;
		case INNERSCENE_ID_FADEOUT:
			if (!getGRFader3DOver().getIsFadeFinished()) {
				getGRFader3DOver().actAllGraphicsLayer();
				SGSGameUtility.actResult();
				break;
			}
			// Once the fade finishes, control falls through so the return request is made on the
			// same frame.
			changeInnerScene(INNERSCENE_ID_RETURN);
			// fade finished: falls through to return immediately
		case INNERSCENE_ID_RETURN:
			SVar.pGameSceneManager.requestToReturnGameScene();
			break;
		}
	}

	private GRFader3D getGRFader3DUnder() {
		return SVar.pGRFader3D;
	}

	private GRFader3D getGRFader3DOver() {
		return SVar.pGRFader3DDouble;
	}

	private void initializeFaderUnder() {
		getGRFader3DUnder().initializeFader();
		getGRFader3DUnder().setFadeParam(0, -16777216, -64, 255);
	}

	private void initializeFaderOver() {
		getGRFader3DOver().initializeFader();
		getGRFader3DOver().setFadeParam(0, -16777216, 32, 0);
	}

	/**
	 * This is the same mode 0, player 0 win condition that gates the rank sound in act.
	 */
	private boolean checkNeedRankResult() {
		return SVar.pGameWork.getIMode() == 0 && SVar.pGameWork.getIWinPlayerId() == 0;
	}

	private void initialize() {
		TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_RESULT);

		int iWinPlayerId = SVar.pGameWork.getIWinPlayerId();
		int iCharacterId = SVar.pGameWork.getISelectedCharacterId(iWinPlayerId);
		
		iTextID = getTextID(iCharacterId);
		SVar.pGRMenu3dWinPose.registerResource(0, 0);
		SVar.pGRMenu3dWinPose.initialize(checkNeedRankResult(), iTextID);
		SVar.pGRMenu3d.registerResource(25, 0);
		SVar.pGRMenu3d.initializeVSResult(iCharacterId);
		// Positions are synced once here so the first FADEIN frame draws the menu in place before
		// ACT starts syncing each frame.
		SVar.pGRMenu3dWinPose.getCharaPos(pTinyRectanglePosInfo);
		SVar.pGRMenu3d.setCharaPosVSResult(pTinyRectanglePosInfo);
		SVar.pGRMenu3dWinPose.getNamePos(pTinyRectanglePosInfo);
		SVar.pGRMenu3d.setNamePosVSResult(pTinyRectanglePosInfo);
		SVar.pGRMenu3dWinPose.getTextPos(pTinyRectanglePosInfo);
		initializeFaderUnder();
		
		iRankSECount = 0;

		if (SVar.pRegData.isMember()) {
			updateAchievement();
		}
	}
	
	/**
	 * iWinCount defaults to 1. Mode 1 takes the stored count, and any other mode with a winner
	 * other than player 0 passes 0.
	 */
	private void updateAchievement() {
		int iWinCount = 1;
		int iMode = SVar.pGameWork.getIMode();
		int iRule = SVar.pGameWork.getIRule();
		if (iMode == 1) {
			iWinCount = SVar.pGameWork.getIWinCountForAchievement();
		} else if (SVar.pGameWork.getIWinPlayerId() != 0) {
			iWinCount = 0;
		}
		SVar.mAchievementManager.updateAtVsResult(iMode, iRule, iWinCount);
	}
	
	/**
	 * For example, character 4 gives base 12, and the random offset picks within that character's
	 * block.
	 */
	public int getTextID(int iCharaId) {
		return iCharaId * SERIFU_NUM + SUtility.getRandom(SERIFU_NUM);
	}
	

	/**
	 * Returns true when the screen may end. Each condition is or-ed with !checkIsFinished(), so
	 * nothing counts until the pose finishes. With WAIT_FRAME of 30, the post-increment keeps it
	 * waiting while the count reads 0 through 30, and it returns true on the 32nd finished frame.
	 */
	private boolean waitResultSceneEnd() {
		boolean result = true;
		if (SVar.pGameWork.getIWinPlayerId() == 0) {
			if (SVar.pGameWork.getIMode() == 0) {
				// This form ends on a tap or after 150 finished frames. A tap short-circuits the
				// &&, so the count is not incremented on that frame.
				if ((!SVar.pGRMenu3dWinPose.checkIsFinished() || !SVar.touchManager.actTap(0))
						&& (!SVar.pGRMenu3dWinPose.checkIsFinished() || iInnerCount++ <= WAIT_FRAME_KATINUKI_WIN)) {
					result = false;
				}
			} else if (SVar.pGameWork.getIMode() == 5) {
				if (!SVar.pGRMenu3dWinPose.checkIsFinished() || !SVar.touchManager.actTap(0)) {
					result = false;
				}
			} else if (!SVar.pGRMenu3dWinPose.checkIsFinished() || iInnerCount++ <= WAIT_FRAME) {
				result = false;
			}
		} else {
			// Non-members who did not see player 0 win use the tap-or-150-frames rule whatever the
			// mode.
			if (!SVar.pRegData.isMember()) {
				if ((!SVar.pGRMenu3dWinPose.checkIsFinished() || !SVar.touchManager.actTap(0))
						&& (!SVar.pGRMenu3dWinPose.checkIsFinished() || iInnerCount++ <= WAIT_FRAME_KATINUKI_WIN)) {
					result = false;
				}
			} else {
				if (SVar.pGameWork.getIMode() == 0) {
					if (!SVar.pGRMenu3dWinPose.checkIsFinished() || iInnerCount++ <= WAIT_FRAME) {
						result = false;
					}
				} else if (SVar.pGameWork.getIMode() == 5) {
					if (!SVar.pGRMenu3dWinPose.checkIsFinished() || !SVar.touchManager.actTap(0)) {
						result = false;
					}
				} else if (!SVar.pGRMenu3dWinPose.checkIsFinished() || iInnerCount++ <= WAIT_FRAME) {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Non-members skip the dialog and fade out, and mode 1 goes straight to endOfScene. Otherwise
	 * scene 30 is called with this scene as its background, and the state waits for notifyResumed.
	 */
	private void callAchievementDialog() {
		if (!SVar.pRegData.isMember()) {
			initializeFaderOver();
			changeInnerScene(INNERSCENE_ID_FADEOUT);
		} else if (SVar.pGameWork.getIMode() == 1) {
			endOfScene();
		} else {
			((IGameSceneCanSetBgScene)SVar.ppGameScene[30]).setBgScene(this);
			SVar.pGameSceneManager.requestToCallGameScene(30);
			changeInnerScene(INNERSCENE_ID_WAIT_ACHIEVEMENT_DIALOG);
		}
	}

	/**
	 * A mode 0 win fades out and returns. A mode 0 loss resets the continue info and calls scene
	 * 11, mode 1 calls scene 19, and every other mode resets the continue info and calls scene 16.
	 */
	private void endOfScene() {
		int iWinPlayerId = SVar.pGameWork.getIWinPlayerId();
		int iMode = SVar.pGameWork.getIMode();
		if (iMode == 0) {
			if (iWinPlayerId == 0) {
				initializeFaderOver();
				changeInnerScene(INNERSCENE_ID_FADEOUT);
				AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_016_taikairesultwin_next);
			} else {
				SVar.pGamePauseContinueInfo.initialize(false);
				SVar.pGameSceneManager.requestToCallGameScene(11);
			}
		} else if (iMode == 1){
			SVar.pGameSceneManager.requestToCallGameScene(19);
		} else {
			SVar.pGamePauseContinueInfo.initialize(false);
			SVar.pGameSceneManager.requestToCallGameScene(16);
		}
	}

	@Override
	public void notifyEnter() {
		int iWinPlayerId = SVar.pGameWork.getIWinPlayerId();
		int iCharacterId = SVar.pGameWork.getISelectedCharacterId(iWinPlayerId);
		SVar.pGRMenu3dWinPose.makeEntry(SVar.pResourceLoadManager, 0, iCharacterId);
		SVar.pGRMenu3d.setCharaBustupBReadCharaId(0, iCharacterId);
		SVar.pGRMenu3d.makeEntry(SVar.pResourceLoadManager, 25, 0);
		SVar.pResourceLoadManager.start();
		changeInnerScene(INNERSCENE_ID_LOAD);
		if (SVar.pGameWork.getIMode() == 0) {
			if (SVar.pGameWork.getIWinPlayerId() == 0) {
				AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_016_taikairesultwin);
			} else {
				AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_015_taikairesultlose);
			}
		}
	}

	@Override
	public void notifyExited() {
		// The menu is unregistered with -1 and the win pose with id 0, matching the ids they were
		// registered with, and the false flag here differs from notifyStop's true.
		SVar.pGRMenu3d.unregisterResource(-1, false);
		SVar.pGRMenu3dWinPose.unregisterResource(0, false);
		System.gc();
	}

	@Override
	public void notifyPause() {
	}

	@Override
	public void notifyResumed() {
		TapAreaDataAnimationManager.initializeTapArea(TapAreaDataAnimationManager.ID_RESULT);
		if (iInnerSceneId == INNERSCENE_ID_WAIT_ACHIEVEMENT_DIALOG) {
			changeInnerScene(INNERSCENE_ID_BACK_FROM_ACHIEVEMENT_DIALOG);
		} else {
			changeInnerScene(INNERSCENE_ID_RETURN);
		}
	}

	@Override
	public void render() {
		// LOAD draws only a black fill and RETURN draws nothing. FADEIN leaves out the victory
		// character, and the over fader is drawn only during FADEOUT.
		if (iInnerSceneId == INNERSCENE_ID_LOAD) {
			SVar.pRenderer.fillRect(-16777216, 0, 0, 640, 480);
		} else if (iInnerSceneId != INNERSCENE_ID_RETURN) {
			SGSGameUtility.renderResult();
			SVar.pRenderer.fillRect3D(-16777216, 0, 0, 640, 480, 32);
			getGRFader3DUnder().renderAllGraphicsLayer(SVar.pRenderer);
			if (iInnerSceneId != INNERSCENE_ID_FADEIN) {
				SGSGameUtility.renderVictoryCharacter();
				if (iInnerSceneId == INNERSCENE_ID_FADEOUT) {
					getGRFader3DOver().renderAllGraphicsLayer(SVar.pRenderer);
				}
			}
		}
	}

	@Override
	public void notifyStop() {
		SVar.pGRMenu3d.unregisterResource(-1, true);
		SVar.pGRMenu3dWinPose.unregisterResource(0, true);
	}

	@Override
	public void notifyRestart() {
		int iWinPlayerId = SVar.pGameWork.getIWinPlayerId();
		int iCharacterId = SVar.pGameWork.getISelectedCharacterId(iWinPlayerId);
		SVar.pGRMenu3dWinPose.makeEntryForReload(SVar.pResourceLoadManager, 0, iCharacterId);
		SVar.pGRMenu3d.makeEntryForReload(SVar.pResourceLoadManager, 25, 0);
		SVar.pResourceLoadManager.start();
	}

	@Override
	public boolean actRestart() {
		boolean result = false;
		if (!SVar.pResourceLoadManager.getIsLoading()) {
			SVar.pGRMenu3dWinPose.registerResourceForReload(0, 0);
			SVar.pGRMenu3d.registerResourceForReload(25, 0);
		} else {
			result = true;
		}
		return result;
	}
}
