/*
 * Runs a stack of game scenes whose bottom is the root scene pushed at construction; change, call
 * and return requests are stored and applied at the start of the next act, then the top scene acts
 * and renders. Pausing and resuming go through a state machine: stopGameScene stops every stacked
 * scene and aborts loading, restartGameScene starts restarting scenes one at a time from the
 * bottom upward over repeated actGameScene calls, and resumed sound must report loaded before
 * normal acting continues. Rendering is skipped or replaced by a loading screen while that
 * sequence runs.
 */
package jp.calvotor.puyo15th.locallibrary.gamescene;

import jp.calvotor.puyo15th.base_if.IBase;
import jp.calvotor.puyo15th.base_if.ISoundUpdateListener;
import jp.calvotor.puyo15th.debug.DebugPrint;
import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.util.tds.TinyStack;

public final class GameSceneManager {
	private final static int NO_SCENE_ID = -1;
	private static final int COMMAND_NOP = 0;
	private static final int COMMAND_CHANGE = 1;
	private static final int COMMAND_CALL = 2;
	private static final int COMMAND_RETURN = 3;
	
	/**
	 * Sequence: NONE, IN_PAUSE from stopGameScene, IN_RESUME from restartGameScene, NOW_LOADING
	 * once the bottom scene finishes restarting, FINISHED_RESUME after the top scene, LOAD_MUSIC,
	 * then NONE when sound reports loaded.
	 */
	private static final int STATE_PAUSE_RESUME_NONE = 0;
	private static final int STATE_PAUSE_RESUME_IN_PAUSE = 1;
	private static final int STATE_PAUSE_RESUME_IN_RESUME = 2;
	private static final int STATE_PAUSE_RESUME_FINISHED_RESUME = 3;
	private static final int STATE_PAUSE_RESUME_LOAD_MUSIC = 4;
	private static final int STATE_PAUSE_RESUME_NOW_LOADING = 5;
	
	private final IBase mBase;
	private final ISoundUpdateListener mSoundUpdateListener;
	private final TinyStack mSceneStack;
	/**
	 * Holds one pending request, so a second request before the next act replaces the first.
	 */
	private final RequestInfo mRequestInfo;
	private IGameScene[] mSceneArray;
	private IGameSceneRoot mSceneRoot;
	/**
	 * Index from the bottom of the stack of the scene currently being restarted.
	 */
	private int mRestartStackPos;
	private int mStatePauseResume;
	
	public GameSceneManager(IBase base, ISoundUpdateListener soundUpdateListener, int stackSize,
	                        IGameSceneRoot sceneRoot, IGameScene[] sceneArray) {
		mBase = base;
		mSoundUpdateListener = soundUpdateListener;
		mSceneStack = new TinyStack(stackSize);
		mRequestInfo = new RequestInfo();
		mSceneArray = sceneArray;
		setGameSceneRoot(sceneRoot);
		setStatePauseResume(STATE_PAUSE_RESUME_NONE);
	}
	
	/**
	 * Applies the pending request and then clears it; COMMAND_NOP changes nothing. Change exits
	 * the top scene before entering the new one, call pauses the top scene and keeps it beneath
	 * the new one, and return pops the top and resumes the scene uncovered below.
	 */
	private void updateGameScene() {
		switch (mRequestInfo.iCommand) {
			case COMMAND_CHANGE:
			{
				String pRemovedGameSceneName = getCurrentGameScene().toString();
				removeGameScene();
				addGameScene(mRequestInfo.iGameSceneId);
				DebugPrint.PRINT_GAMESCENE("change", pRemovedGameSceneName, mSceneArray[mRequestInfo.iGameSceneId].toString());
				break;
			}
			case COMMAND_CALL:
			{
				String pParentGameSceneName = getCurrentGameScene().toString();
				getCurrentGameScene().notifyPause();
				addGameScene(mRequestInfo.iGameSceneId);
				DebugPrint.PRINT_GAMESCENE("call", pParentGameSceneName, mSceneArray[mRequestInfo.iGameSceneId].toString());
				break;
			}
			case COMMAND_RETURN:
			{
				String pChildGameSceneName = getCurrentGameScene().toString();
				removeGameScene();
				getCurrentGameScene().notifyResumed();
				DebugPrint.PRINT_GAMESCENE("return", pChildGameSceneName, getCurrentGameScene().toString());
				break;
			}
		}
		mRequestInfo.clear();
	}
	
	/**
	 * While pausing, the restart steps and sound wait run instead of the scene and bNeedPause is
	 * ignored; the scene acts with true on the call that completes resumption.
	 */
	public void actGameScene(boolean bNeedPause) {
		if (getIsPausing()) {
			if (getStatePauseResume() == STATE_PAUSE_RESUME_IN_RESUME ||
					getStatePauseResume() == STATE_PAUSE_RESUME_NOW_LOADING) {
				// When the restart passes the top scene the state becomes FINISHED_RESUME and is
				// handled below within this same call.
				this.actRestart();
			}
			if (getStatePauseResume() == STATE_PAUSE_RESUME_FINISHED_RESUME) {
				// Sound resumes only after every stacked scene has restarted; later calls poll
				// onResumeLoading until it returns true.
				setStatePauseResume(STATE_PAUSE_RESUME_LOAD_MUSIC);
				if (mSoundUpdateListener != null) {
					mSoundUpdateListener.onResume();
				}
			}
			else if (getStatePauseResume() == STATE_PAUSE_RESUME_LOAD_MUSIC && 
					(mSoundUpdateListener == null || mSoundUpdateListener.onResumeLoading())) {
				setStatePauseResume(STATE_PAUSE_RESUME_NONE);
				// A request made before the pause is applied only here.
				updateGameScene();
				getCurrentGameScene().act(true);
			}
		}
		else {
			updateGameScene();
			getCurrentGameScene().act(bNeedPause);
		}
	}
	
	public void renderGameScene(IRenderer renderer) {
		// Nothing is drawn while stopped or while the bottom scene is still restarting.
		if (getStatePauseResume() == STATE_PAUSE_RESUME_IN_RESUME ||
				getStatePauseResume() == STATE_PAUSE_RESUME_IN_PAUSE) {
			return;
		}
		
		renderer.clearClip();
		renderer.setRenderTargetToGLView(true);
		mSceneRoot.renderWallpaper();        // デフォルトのFrameBufferに描くタイプの背景を描きます
		renderer.clearClip();
		renderer.setRenderTargetToTexture(true);
		mSceneRoot.renderWallpaper2();        // 独自に作ったTextureに描くタイプの背景を描きます
		renderer.setClip3D(0,0,640,480);                           // 黒でフィルします
		renderer.fillRect3D(0xff000000, 0, 0, 640, 480, 0);
		// The loading screen covers the stages from the first finished restart until sound has
		// loaded.
		if (getStatePauseResume() == STATE_PAUSE_RESUME_NOW_LOADING ||
				getStatePauseResume() == STATE_PAUSE_RESUME_FINISHED_RESUME ||
				getStatePauseResume() == STATE_PAUSE_RESUME_LOAD_MUSIC) {
			mSceneRoot.renderNowLoading();
		}
		else {
			getCurrentGameScene().render();
		}
		renderer.clearClip();
		renderer.setRenderTargetToGLView(false);
		renderer.renderFBOTexture();    // 独自のテクスチャをGLビューに描きます
		renderer.finish();
	}
	
	public void stopGameScene(ResourceLoadManager resourceLoadManager) {
		// Sound is paused and loading aborted before the scenes are stopped, top first.
		setStatePauseResume(STATE_PAUSE_RESUME_IN_PAUSE);
		if (mSoundUpdateListener != null) {
			mSoundUpdateListener.onPause();
		}
		resourceLoadManager.forceExit();
		for (int i = mSceneStack.getNumberOfItem() - 1; i >= 0; i--) {
			IGameScene scene = (IGameScene) mSceneStack.get(i);
			scene.notifyStop();
		}
	}
	
	public void restartGameScene() {
		setStatePauseResume(STATE_PAUSE_RESUME_IN_RESUME);
		// Restart begins at the bottom of the stack, normally the root scene.
		mRestartStackPos = 0;
		getRestartingGameScene().notifyRestart();
	}
	
	/**
	 * Steps one scene's restart per call; a false from the scene's actRestart means it is done, so
	 * the position moves up, the finished scene is paused and the next restarted. Example with
	 * root, A, B stacked: root done gives NOW_LOADING, position 1, A restarts; A done gives
	 * position 2, B restarts; B done gives position 3, equal to the depth, so FINISHED_RESUME.
	 * Returns false on finishing or outside the restart states, true otherwise.
	 */
	public boolean actRestart() {
		boolean result = false;
		if (getStatePauseResume() == STATE_PAUSE_RESUME_IN_RESUME ||
				getStatePauseResume() == STATE_PAUSE_RESUME_NOW_LOADING) {
			IGameScene scene = getRestartingGameScene();
			if (!scene.actRestart()) {
				if (mRestartStackPos == 0) {
					setStatePauseResume(STATE_PAUSE_RESUME_NOW_LOADING);
				}
				mRestartStackPos++;
				if (mSceneStack.getNumberOfItem() <= mRestartStackPos) {
					setStatePauseResume(STATE_PAUSE_RESUME_FINISHED_RESUME);
					return result ;
				}
				scene.notifyPause();
				getRestartingGameScene().notifyRestart();
			}
			result = true;
		}
		return result;
	}
	
	public void requestToChangeGameScene(int iId) {
		setCommand(COMMAND_CHANGE, iId);
	}
	
	public void requestToCallGameScene(int iId) {
		setCommand(COMMAND_CALL, iId);
	}
	
	public void requestToReturnGameScene() {
		setCommand(COMMAND_RETURN, NO_SCENE_ID);
	}
	
	private void setCommand(int iCommand, int iGameSceneId) {
		mRequestInfo.set(iCommand, iGameSceneId);
	}

	public IGameScene getCurrentGameScene() {
		return (IGameScene)mSceneStack.peek();
	}
	
	private IGameScene getRestartingGameScene() {
		// Null when the restart position is negative or past the top.
		return mSceneStack.getNumberOfItem() > mRestartStackPos && mRestartStackPos >= 0 ? 
				(IGameScene)mSceneStack.get(mRestartStackPos) : null;
	}
	
	public IGameScene getParentGameScene(int iGenelation) {
		// Generation 0 is the current scene and 1 its caller; depth 3 with generation 1 gives
		// index 1.
		int iPosition = mSceneStack.getNumberOfItem() - iGenelation - 1;
		return (IGameScene)mSceneStack.get(iPosition);
	}
	
	private void addGameScene(int iNewGameSceneId) {
		// The scene is notified before it is pushed onto the stack.
		mSceneArray[iNewGameSceneId].notifyEnter();
		mSceneStack.push(mSceneArray[iNewGameSceneId]);
	}
	
	private void removeGameScene() {
		// Waits on the base for the frame being drawn before the scene leaves the stack.
		mBase.waitDrawFrame();
		IGameScene pGameScene = (IGameScene)mSceneStack.pop();
		pGameScene.notifyExited();
	}
	
	private void setGameSceneRoot(IGameSceneRoot sceneRoot) {
		mSceneRoot = sceneRoot;
		mSceneRoot.notifyEnter();
		mSceneStack.push(mSceneRoot);
	}
	
	public int getCurrentDepth() {
		return mSceneStack.getNumberOfItem();
	}
	
	/**
	 * Every read and write of the state takes this object's lock, so stop, restart, act and render
	 * see each change.
	 */
	private synchronized void setStatePauseResume(int nextState) {
		mStatePauseResume = nextState;
	}
	
	private synchronized int getStatePauseResume() {
		return mStatePauseResume;
	}
	
	private synchronized boolean getIsPausing() {
		return mStatePauseResume != STATE_PAUSE_RESUME_NONE;
	}
	
	private final class RequestInfo {
		private int iCommand;
		private int iGameSceneId;
		
		private void clear() {
			set(COMMAND_NOP, NO_SCENE_ID);
		}
		
		private void set(int iCommand, int iGameSceneId) {
			this.iCommand = iCommand;
			this.iGameSceneId = iGameSceneId;
		}
	};
}
