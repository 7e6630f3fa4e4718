/*
 * Runs a scene through loading, fade-in, standby, waiting on a called scene and fade-out, with
 * mState choosing both what act does and what render draws. notifyEnter queues three graphics
 * entries and starts the loader. act polls the loader, then initialize registers the resources and
 * sets up the fade-in. In standby, the result code of SVar.mNewRanking.act() either calls scene 30
 * through updateAchievement or goes to finish. finish writes mode, rule or handicap into
 * SVar.pGameWork and sets up a fade-out whose end requests scene 20 or 4.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.newranking;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameSceneCanSetBgScene;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class NRGSNewRankingInfo implements IGameScene {
	private static final int STATE_LOADING = 0;
	private static final int STATE_FADE_IN = 1;
	private static final int STATE_STANDBY = 2;
	private static final int STATE_WAIT_ACHIEVEMENT_DIALOG = 3;
	private static final int STATE_FADE_OUT = 4;
	private static final int OFFSET_Y = 24;
	private int mState;
	/**
	 * Scene requested once the fade-out ends; it is -1 until finish stores 20 or 4.
	 */
	private int mNextSceneId;

	/** 初期化処理 */
	public void notifyEnter()
	{
		SVar.mNewRanking.initialize(0, OFFSET_Y);
		
		// The two-argument form also resets mNextSceneId, so no earlier target survives a fresh
		// entry.
		changeState(STATE_LOADING, -1);
		
		SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 0, 0);
		SVar.pGRMenu2d.makeEntry(SVar.pResourceLoadManager, 1, 5);
		SVar.pGRMenu3d.makeEntry(SVar.pResourceLoadManager, 20, 0);
		SVar.pResourceLoadManager.start();
	}
	
	public void notifyStop()
	{
	}

	public void notifyRestart()
	{
	}

	public boolean actRestart()
	{
		return false;
	}

	public void notifyExited()
	{
		SVar.pGRMenu2d.unregisterResource(-1, false);
		SVar.pGRMenu3d.unregisterResource(20, false);
	}

	public void notifyPause() {}

	/** 再開処理 */
	public void notifyResumed()
	{
		// While mState is STATE_WAIT_ACHIEVEMENT_DIALOG, act does nothing, so resuming is what
		// moves the scene on, always with toNewRanking true and therefore toward scene 20.
		finish(true);
	}

	/** アクト */
	public void act(boolean bNeedPause)
	{
		switch(mState)
		{
			case STATE_LOADING:
				// Stays in LOADING, showing only a black fill, until the loader reports it is
				// done.
				if (!SVar.pResourceLoadManager.getIsLoading())
					initialize();
				break;
			case STATE_FADE_IN:
				if(SVar.pGRFader3D.getIsFadeFinished())
					changeState(STATE_STANDBY);
				else
					SVar.pGRFader3D.actAllGraphicsLayer();
				break;
			case STATE_STANDBY:
				switch(SVar.mNewRanking.act()) {
					// Result 1 returns only if scene 30 was called; otherwise it falls through and
					// finishes exactly like -2, 2 and 3.
					case 1:
						if(updateAchievement())
							return;
						//実績更新がなければ下へ続く
					case -2:
					case 2:
					case 3:
						finish(true);
						return;
					// Result -1 takes the other branch of finish, which sets mode 1 and targets
					// scene 4.
					case -1:
						finish(false);
						return;
					// Any other result keeps standby running by animating both menu layers.
					default:
						SVar.pGRMenu2d.actAllGraphicsLayer();
						SVar.pGRMenu3d.actAllGraphicsLayer();
						return;
				}
			case STATE_WAIT_ACHIEVEMENT_DIALOG:
				return;
			case STATE_FADE_OUT:
				if (SVar.pGRFader3D.getIsFadeFinished())
				{
					SVar.pGameSceneManager.requestToChangeGameScene(mNextSceneId);
				}
				else
				{
					SVar.pGRFader3D.actAllGraphicsLayer();
				}
				break;
		}
	}

	/** レンダリング */
	public void render()
	{
		if(mState == STATE_LOADING)
		{
			SVar.pRenderer.fillRect(0xFF000000, 0, 0, 640, 480);
		}
		else
		{
			SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
			// Draws the 2D menu, then the fill and a flush, then the 3D menu layer only when
			// mNewRanking.render() returns true.
			SVar.pRenderer.fillRect3D(0xFF000000, 0, 0, 640, 480, 32);
			SVar.pRenderer.flush();
			if(SVar.mNewRanking.render())
				SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
			// The fader is drawn last, on top, and only during the two fade states.
			if(mState == STATE_FADE_IN || mState == STATE_FADE_OUT)
				SVar.pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
		}
	}

	/** 特定の状態項目を変更 */
	private void changeState(int iState, int iNextSceneId)
	{
		mState = iState;
		mNextSceneId = iNextSceneId;
	}

	/** 特定の状態項目を変更 */
	private void changeState(int iState)
	{
		mState = iState;
	}

	private void initialize()
	{
		SVar.pGRMenu2d.registerResource(0, 0);
		SVar.pGRMenu2d.registerResource(1, 0);
		SVar.pGRMenu2d.initialize(5);
		SVar.pGRMenu3d.registerResource(20, 0);
		SVar.pGRFader3D.initializeFader();
		// Fade-in setup; finish reuses the fader with 32 and 0 as the last two arguments for the
		// fade-out.
		SVar.pGRFader3D.setFadeParam(0, -1, -32, 0xff);
		changeState(STATE_FADE_IN);		//フェードイン
	}
	
	/**
	 * Returns true only when updateOthersRankingReg(true) does; it then makes this scene the
	 * background of scene 30, calls that scene and parks in the wait state.
	 */
	private boolean updateAchievement() {
		boolean ret = false;
		if(SVar.mAchievementManager.updateOthersRankingReg(true)) {
			IGameSceneCanSetBgScene gsDialog = (IGameSceneCanSetBgScene) SVar.ppGameScene[30];
			gsDialog.setBgScene(this);
			SVar.pGameSceneManager.requestToCallGameScene(30);
			changeState(STATE_WAIT_ACHIEVEMENT_DIALOG);
			ret = true;
		}
		return ret;
	}
	
	private void finish(boolean toNewRanking) {
		if(toNewRanking) {
			int eventMode = SVar.mNewRanking.getEventMode();
			// Modes 1 to 3 set mode 1 with rules 0 to 2. Modes 4 to 12 set modes 2 to 4 in groups
			// of three, with handicaps 0, 2 and 4; for example, event mode 8 gives mode 3 with
			// handicap (0, 2). Any other value leaves pGameWork unchanged, but the scene still
			// targets 20.
			switch(eventMode) {
				case 1:
					SVar.pGameWork.setIMode(1);
					SVar.pGameWork.setIRule(0);
					break;
				case 2:
					SVar.pGameWork.setIMode(1);
					SVar.pGameWork.setIRule(1);
					break;
				case 3:
					SVar.pGameWork.setIMode(1);
					SVar.pGameWork.setIRule(2);
					break;
				case 4:
					SVar.pGameWork.setIMode(2);
					SVar.pGameWork.setIHandi(0, 0);
					break;
				case 5:
					SVar.pGameWork.setIMode(2);
					SVar.pGameWork.setIHandi(0, 2);
					break;
				case 6:
					SVar.pGameWork.setIMode(2);
					SVar.pGameWork.setIHandi(0, 4);
					break;
				case 7:
					SVar.pGameWork.setIMode(3);
					SVar.pGameWork.setIHandi(0, 0);
					break;
				case 8:
					SVar.pGameWork.setIMode(3);
					SVar.pGameWork.setIHandi(0, 2);
					break;
				case 9:
					SVar.pGameWork.setIMode(3);
					SVar.pGameWork.setIHandi(0, 4);
					break;
				case 10:
					SVar.pGameWork.setIMode(4);
					SVar.pGameWork.setIHandi(0, 0);
					break;
				case 11:
					SVar.pGameWork.setIMode(4);
					SVar.pGameWork.setIHandi(0, 2);
					break;
				case 12:
					SVar.pGameWork.setIMode(4);
					SVar.pGameWork.setIHandi(0, 4);
					break;
			}
			changeState(STATE_FADE_OUT, 20);
		}
		else {
			SVar.pGameWork.setIMode(1);
			changeState(STATE_FADE_OUT, 4);
		}
		// Both branches share this fade-out setup; the FADE_OUT state then runs the fader until it
		// finishes.
		SVar.pGRFader3D.setFadeParam(0, -1, 32, 0);
	}
}
