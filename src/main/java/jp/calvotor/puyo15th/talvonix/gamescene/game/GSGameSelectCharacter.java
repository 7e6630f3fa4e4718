/*
 * Runs the character-select scene as a per-frame state machine: act advances the inner scene held
 * in iInnerSceneId, and render draws the layers that suit it. On entry it goes through
 * NOW_LOADING, LOADING and NOW_LOADING_FEED_OUT, then a fade-in INTRODUCTION and the interactive
 * STANDBY. Picking characters passes through CHARA_VOICE_WAIT, while going back skips it; both end
 * in FEED_OUT, which hands iNextScene to the scene manager. Selection itself lives in the shared
 * SVar.pSelectCharactersManager, whose act result picks the STANDBY branch. The game mode from
 * pGameWork indexes the background and next-scene tables and chooses the analytics events.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public class GSGameSelectCharacter implements IGameScene {

    @Override
	public void act(boolean bNeedPause) {
        // The counter is bumped before dispatch, so a changeInnerScene made during this frame
        // leaves it at -1 and the new state sees 0 on its first frame.
        iInnerCount++;
        updateSoftKeyLabel();
        switch (iInnerSceneId) {
        	case INNERSCENE_ID_LOADING:
        		// The loading indicator keeps animating while resources load; stateLoading polls
        		// the loader.
        		SVar.pNowLoadingManager.act(-1);
        		stateLoading();
        		return;
        	case INNERSCENE_ID_INTRODUCTION:
        		stateIntroduction();
        		return;
        	case INNERSCENE_ID_STANDBY:
        		// While the help dialog is shown, standby input and animation are frozen, but
        		// render still draws the standby layers.
        		if (!SVar.mHelpManager.isDispHelpDialog()) {
        			stateStandby();
        		}
        		return;
        	case INNERSCENE_ID_CHARA_VOICE_WAIT:
        		stateCharaVoiceWait();
        		return;
        	case INNERSCENE_ID_FEED_OUT:
        		stateFeedOut();
        		return;
        	case INNERSCENE_ID_NOW_LOADING:
        		// The indicator is stepped until it reports false; only then are the resource
        		// loads queued.
        		if (!SVar.pNowLoadingManager.act(0)) {
        			resourceLoad();
        			changeInnerScene(INNERSCENE_ID_LOADING);
        		}
        		return;
        	case INNERSCENE_ID_NOW_LOADING_FEED_OUT:
        		// After loading, the indicator plays its closing phase; when it ends, graphics are
        		// set up again and the fade-in starts.
        		if (!SVar.pNowLoadingManager.act(3)) {
        			initialize();
        			changeInnerScene(INNERSCENE_ID_INTRODUCTION);
        		}
        		return;
        }
        
        return;
    }
    
    @Override
	public void notifyEnter() {
        // Enter starts at the loading indicator, with the count reset so the first act brings it
        // to 1 before changeInnerScene sets it to -1.
        iInnerCount = 0;
        SVar.pNowLoadingManager.initialize();
        changeInnerScene(INNERSCENE_ID_NOW_LOADING);
        SVar.pSelectCharactersManager.init();
        
		// Modes 1 to 4 share one pair of events, chosen by whether a new ranking entry is pending;
		// a mode outside 0 to 5 sends no event.
		switch(SVar.pGameWork.getIMode()) {
		case 0:
			AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_010_taikaichara);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			if(SVar.pGameWork.nrGetIsNewRankingIn()) {
				AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_033_rankingchara);
			} else {
				AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_022_tokotonchara);
			}
			break;
		case 5:
			AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_028_freechara);
			break;
		}
        return;
    }

    @Override
	public void notifyExited() {
    	SVar.pGRMenu2d.unregisterResource(-1, false);
    	SVar.pSelectCharactersManager.dispose();
    	SVar.pSound.getSound().stopBgm();
    	  // When the next scene is 15, every 3D menu resource is released and a collection is
    	  // requested; otherwise only group 14 is dropped.
    	  if (iNextScene == 15) {
    		  SVar.pGRMenu3d.unregisterResource(-1, false);
    		  System.gc();
    	  } else {
    		  SVar.pGRMenu3d.unregisterResource(14, false);
    	  }
        return;
    }

    @Override
	public void notifyPause() {
        return;
    }

    @Override
	public void notifyResumed() {
        return;
    }

    @Override
	public void notifyStop() {
    	// The same groups that notifyRestart queues again are released here, with the true flag
    	// used for the stop and reload path.
    	SVar.pGRMenu3d.unregisterResource(14, true);
    	SVar.pGRMenu2d.unregisterResource(0, true);
    	SVar.pGRMenu2d.unregisterResource(1, true);
        return;
    }

    @Override
	public void notifyRestart() {
    	SVar.pGRMenu3d.makeEntryForReload(SVar.pResourceLoadManager, 14, 0);
    	SVar.pGRMenu2d.makeEntryForReload(SVar.pResourceLoadManager, 0, 0);
    	// The background image is picked from pBG by game mode, so the mode must be within 0 to 5.
    	SVar.pGRMenu2d.makeEntryForReload(SVar.pResourceLoadManager, 1, pBG[SVar.pGameWork.getIMode()]);
    	SVar.pResourceLoadManager.start();
    	return;
    }

    @Override
	public boolean actRestart() {
		// Returns true while the reload runs, so the caller keeps polling; once loading ends, the
		// three groups are registered and false ends the restart.
		if (!SVar.pResourceLoadManager.getIsLoading()) {
			SVar.pGRMenu3d.registerResourceForReload(14, 0);
			SVar.pGRMenu2d.registerResourceForReload(0, 0);
			SVar.pGRMenu2d.registerResourceForReload(1, 0);
			return false;
		}
		return true;
    }

    @Override
	public void render() {
    	switch (iInnerSceneId) {
    		case INNERSCENE_ID_LOADING:
    		case INNERSCENE_ID_NOW_LOADING_FEED_OUT:
    			// Both loading states clear the full 640 by 480 area before the indicator is
    			// drawn.
    			SVar.pRenderer.fillRect(-16777216, 0, 0, 640, 480);
    			SVar.pNowLoadingManager.render();
    			break;
    		case INNERSCENE_ID_INTRODUCTION:
        		SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
        		SVar.pGRMenu3d.renderGraphicsLayerCharaSelect(SVar.pRenderer);
        		SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
        		break;
        	case INNERSCENE_ID_STANDBY:
        		SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
        	    SVar.pGRMenu3d.renderGraphicsLayerCharaSelect(SVar.pRenderer);
                // Only STANDBY draws the return control, matching the soft-key label set in
                // updateSoftKeyLabel.
                SVar.grCommon.renderReturn(SVar.pRenderer);
        		break;
        	case INNERSCENE_ID_CHARA_VOICE_WAIT:
        		SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
        		SVar.pGRMenu3d.renderGraphicsLayerCharaSelect(SVar.pRenderer);
        		break;
        	case INNERSCENE_ID_FEED_OUT:
        		SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
        		SVar.pGRMenu3d.renderGraphicsLayerCharaSelect(SVar.pRenderer);
        		SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
        		break;
        	case INNERSCENE_ID_NOW_LOADING:
        		// NOW_LOADING only clears the screen, because the indicator may not be ready
        		// before its act reports false.
        		SVar.pRenderer.fillRect(-16777216, 0, 0, 640, 480);
        		break;
        }
        return;
    }

    private void updateSoftKeyLabel() {
        switch (iInnerSceneId) {
        	case INNERSCENE_ID_STANDBY:
        		// Only STANDBY offers a label on the first soft key; every other state blanks
        		// both.
        		SVar.pKeyManager.setSoftKeyLabel("\u623b\u308b", "");
        		break;
        	default:
        		SVar.pKeyManager.setSoftKeyLabel("", "");
        }
    }

    private void resourceLoad() {
    	SVar.pGRMenu3d.makeEntry(SVar.pResourceLoadManager, 14, 0);
    	SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 0, 0);
    	SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 1, pBG[SVar.pGameWork.getIMode()]);
    	SVar.pResourceLoadManager.start();
    	// act also switches to LOADING after this call, so the state is set twice with the same
    	// value.
    	changeInnerScene(INNERSCENE_ID_LOADING);
    }

    private void changeInnerScene(int scene) {
        iInnerSceneId = scene;
        // Setting -1 rather than 0 accounts for the increment at the top of the next act.
        iInnerCount = -1;
    }

    private void stateLoading() {
    	if (!SVar.pResourceLoadManager.getIsLoading()) {
    		// initialize registers the loaded groups; it runs here and again when
    		// NOW_LOADING_FEED_OUT ends.
    		initialize();
    		SVar.pNowLoadingManager.setFinish();
    		changeInnerScene(INNERSCENE_ID_NOW_LOADING_FEED_OUT);
    	}
    }

    private void stateIntroduction() {
    	// The count is 0 only on the first INTRODUCTION frame, so the BGM starts once.
    	if (iInnerCount == 0) {
    		SVar.pSound.getSound().playBgm(4, false);
    	}
    	if (SVar.pGRFader3D.getIsFadeFinished()) {
    		changeInnerScene(INNERSCENE_ID_STANDBY);
    		// initialize fades from 255 with step -32; this sets the opposite fade from 0 with
    		// step 32, ready for FEED_OUT.
    		SVar.pGRFader3D.setFadeParam(0, -16777216, 32, 0);
    		SVar.mHelpManager.dispHelpDialog(8);
    	}
    	SVar.pGRFader3D.actAllGraphicsLayer();
    }

    private void stateStandby() {
    	// The selection index is captured before the manager acts, so actCharaSelect can animate
    	// from the slot that was active at the start of the frame.
    	int iBeforeSelectNum = SVar.pSelectCharactersManager.getSelectNum();
    	// The manager result drives the branch: 0 means no decision, 1 a pick with more to choose,
    	// 2 all picks made, 3 a cursor move.
    	switch(SVar.pSelectCharactersManager.act()) {
    		case 0:
    			if ((SVar.pKeyManager.isKeyPush(1048576)) || (SVar.touchManager.actTap(24))) {
    				SVar.pSound.getSound().playSe(25);
    				// Cancel returning false means nothing was left to undo, so the scene backs
    				// out; true means one pick was undone and the cursor is restored.
    				if (!SVar.pSelectCharactersManager.Cancel()) {
    					if (SVar.pGameWork.nrGetIsNewRankingIn()) {
    						// A pending new ranking entry always returns to scene 4; otherwise the
    						// PREV column of the mode row is used, e.g. mode 5 gives 20.
    						iNextScene = 4;
    					} else {
    						iNextScene = ppCHANGE_SCENE_ID[SVar.pGameWork.getIMode()][PREV];
    					}
    					SVar.pGRMenu3d.setIsVisiblePlayerCursor(2, false);
    					changeInnerScene(INNERSCENE_ID_FEED_OUT);
    					for (int i = 0; i<23; i++) {
    						// Every icon except the first pick is masked, if it is usable or is
    						// icon 22; icon 22 is masked without the usable check.
    						if ((SVar.pSelectCharactersManager.getSelectIconId(0) != i) && (22 <= i || SVar.pLimitManagementData.getIsUsableCharacterData(i))) {
    							SVar.pGRMenu3d.setNotSelectMask(i);
							}
    					}
    					
    					switch(SVar.pGameWork.getIMode()) {
    					case 0:
    						AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_010_taikaichara_back);
    						break;
    					case 1:
    					case 2:
    					case 3:
    					case 4:
    						if(SVar.pGameWork.nrGetIsNewRankingIn()) {
    							AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_033_rankingchara_back);
    						} else {
    							AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_022_tokotonchara_back);
    						}
    						break;
    					case 5:
    						AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_028_freechara_back);
    						break;
    					}
    					SVar.mHelpManager.setIsPushBackKey(true);
    				} else {
    					SVar.pGRMenu3d.selectcharaSelect(false);
    					SVar.pGRMenu3d.setIsVisiblePlayerCursor(0, true);
    					iBeforeSelectNum = SVar.pSelectCharactersManager.getSelectNum();
    				}
    			}
    			// With icon 22 under the cursor, the count runs 0 to 6 and resets, so SE 27 plays
    			// every 6 frames; on any other icon it stops at 7 and stays silent.
    			if (iWaitCount == 0) {
    				SVar.pSound.getSound().playSe(27);
    			}
    			if (iWaitCount <= SE_INTERVAL) {
    				iWaitCount++;
    			}
    			if ((iWaitCount >= SE_INTERVAL) && (SVar.pSelectCharactersManager.getSelectIconId(SVar.pSelectCharactersManager.getSelectNum()) == 22)) {
    				iWaitCount = 0;
    			}
    			break;
    		case 1:
    			// A pick that still leaves another slot to choose hides only the first cursor and
    			// stays in STANDBY.
    			selected();
    			SVar.pGRMenu3d.setIsVisiblePlayerCursor(0, false);
    			break;
            case 2:
                selected();
                SVar.pGRMenu3d.setIsVisiblePlayerCursor(0, false);
                SVar.pGRMenu3d.setIsVisiblePlayerCursor(1, false);
                if (SVar.pRegData.isMember()) {
                    for (int i = 0; i<23; i++) {
                        // Masks skip both picks, but the second pick is checked only when two
                        // characters are being chosen.
                        if ((SVar.pSelectCharactersManager.getSelectIconId(0) != i) && ((SVar.pSelectCharactersManager.getSelectCharcterCount() != 2) || (SVar.pSelectCharactersManager.getSelectIconId(1) != i)) && (22 <= i || SVar.pLimitManagementData.getIsUsableCharacterData(i))) {
                            SVar.pGRMenu3d.setNotSelectMask(i);
                        }
                    }
                }
                SVar.pGRMenu3d.setIsVisibleRandomIcon(false);
                changeInnerScene(INNERSCENE_ID_CHARA_VOICE_WAIT);
                // The NEXT column of the mode row gives the following scene, e.g. mode 0 goes to
                // 12 and modes 2 to 4 go to 5.
                iNextScene = ppCHANGE_SCENE_ID[SVar.pGameWork.getIMode()][NEXT];
                SVar.pGRMenu3d.actCharaSelect(SVar.pSelectCharactersManager.getSelectCharaId(), iBeforeSelectNum);
                
                switch(SVar.pGameWork.getIMode()) {
                case 0:
                	AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_010_taikaichara_next);
                	break;
                case 1:
                case 2:
                case 3:
                case 4:
                	if(SVar.pGameWork.nrGetIsNewRankingIn()) {
                		AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_033_rankingchara_next);
                	} else {
                		AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_022_tokotonchara_next);
                	}
                	break;
                case 5:
                	AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_028_freechara_next);
                	break;
                }
                // Returning here skips the shared actCharaSelect at the end, because it was
                // already called above.
                return;
            case 3:
            	SVar.pGRMenu3d.ChangeCharaSelect(SVar.pSelectCharactersManager.getSelectIconId(SVar.pSelectCharactersManager.getSelectNum()), SVar.pSelectCharactersManager.getSelectNum());
            	// Resetting the count makes the sound play on the next idle frame after the cursor
            	// moves.
            	iWaitCount = 0;
            	break;
    	}
    	SVar.pGRMenu3d.actCharaSelect(SVar.pSelectCharactersManager.getSelectCharaId(), iBeforeSelectNum);
    	// The random icon is shown only while the highlighted icon is 22.
    	SVar.pGRMenu3d.setIsVisibleRandomIcon(SVar.pSelectCharactersManager.getSelectIconId(SVar.pSelectCharactersManager.getSelectNum()) == 22);
    }

    private void stateCharaVoiceWait() {
    	// The scene leaves once the voice on iTrack has stopped and either a single character was
    	// chosen or the stamp animation is done, or at once on the skip key.
    	if ( ((!SVar.pSound.getSound().getIsPlayingVoice(2, iTrack)) && ((SVar.pSelectCharactersManager.getSelectCharcterCount() == 1) || (SVar.pGRMenu3d.getIsFinishedstamp()
    			))) || (SVar.pKeyManager.isKeyPush(65568 /*0x10020*/)) ) {
    		changeInnerScene(INNERSCENE_ID_FEED_OUT);
    	}
    	// The manager has already advanced past the last pick, so getSelectNum() - 1 is the slot
    	// just chosen.
    	SVar.pGRMenu3d.actCharaSelect(SVar.pSelectCharactersManager.getSelectCharaId(), SVar.pSelectCharactersManager.getSelectNum() - 1);
    }

    private void stateFeedOut() {
        if (SVar.pGRFader3D.getIsFadeFinished()) {
        	// The change is requested on every frame after the fade ends, until the scene manager
        	// switches away.
        	SVar.pGameSceneManager.requestToChangeGameScene(iNextScene);
        }
        SVar.pGRFader3D.actAllGraphicsLayer();
    }

    private void initialize() {
    	SVar.pGRMenu3d.registerResource(14, 0);
    	SVar.pGRMenu2d.registerResource(0, 0);
    	SVar.pGRMenu2d.registerResource(1, 0);
    	// The cursor-move sound counter starts at SE_INTERVAL, so no sound plays on the first idle
    	// frame unless icon 22 is under the cursor.
    	SVar.pGRMenu3d.initializeCharaSelect(10, SVar.pSelectCharactersManager.getSelectCharcterCount(), SVar.pGameWork.getIMode(), SVar.pGameWork.getIRule());
    	SVar.pGRMenu2d.initialize(pBG[SVar.pGameWork.getIMode()]);
    	SVar.pGRFader3D.initializeFader();
    	SVar.pGRFader3D.setFadeParam(0, -16777216, -32, 255);
    	iTrack = 1;
    	iWaitCount = SE_INTERVAL;
    	SVar.pSelectCharactersManager.initTouchArea();
    }

    private void selected() {
    	int iPlayerId = 0;
    	if (SVar.pSelectCharactersManager.getSelectCharcterCount() != 1) {
    		SVar.pGRMenu3d.selectcharaSelect(true);
    	}
    	// getSelectNum has already moved to the next slot, so a result of 1 means player 0 just
    	// chose and uses voice track 1, and anything else means player 1 with track 2.
    	if ((SVar.pSelectCharactersManager.getSelectNum()-1) == 0) {
    		iTrack = 1;
    		iPlayerId = 0;
    	} else {
    		iTrack = 2;
    		iPlayerId = 1;
    	}
    	SVar.pSound.getSound().playVoice(2, iTrack, SVar.pSelectCharactersManager.getSelectCharaId());
    	SVar.pGameWork.setISelectedCharacterId(iPlayerId, SVar.pSelectCharactersManager.getSelectCharaId());
    }

    /**
     * Rows are indexed by game mode 0 to 5; column NEXT is the scene after a pick, column PREV is
     * the scene for going back.
     */
    private static final int[][] ppCHANGE_SCENE_ID = { {12, 4}, {15, 20}, {15, 5}, {15, 5}, {15, 5}, {15, 20}};
    /**
     * Background image per game mode: mode 5 uses 7, all others 6.
     */
    private static final int[] pBG = { 6, 6, 6, 6, 6, 7};
    private int iInnerCount;
    private int iInnerSceneId;
    private int iNextScene;
    private int iTrack;
    /**
     * Frame counter for the repeating cursor sound in the idle branch of stateStandby.
     */
    private int iWaitCount;
    private static final int INNERSCENE_ID_LOADING = 0;
    private static final int INNERSCENE_ID_INTRODUCTION = 1;
    private static final int INNERSCENE_ID_STANDBY = 2;
    private static final int INNERSCENE_ID_CHARA_VOICE_WAIT = 3;
    private static final int INNERSCENE_ID_FEED_OUT = 4;
    private static final int INNERSCENE_ID_NOW_LOADING = 5;
    private static final int INNERSCENE_ID_NOW_LOADING_FEED_OUT = 6;
    private static final int NEXT = 0;
    private static final int PREV = 1;
    private static final int SE_INTERVAL = 6;
}
