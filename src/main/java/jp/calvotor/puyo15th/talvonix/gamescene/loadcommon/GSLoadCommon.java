/*
 * Runs the shared startup load as a state machine that act advances once per frame. mStateLocal
 * goes from start, to resource loading, to sound loading, to loaded, and a "Now Loading" dialog
 * stays up until the start scene is called. actRestart runs a separate reload sequence in
 * mStateLocalRestart, which notifyRestart arms, for the resources that notifyStop drops. Wallpaper
 * drawing waits until both state fields show that resources are registered. setStartScene must run
 * before the sound step, because that step calls the stored scene id.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.loadcommon;

import android.content.Context;

import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;
import jp.calvotor.puyo15th.base_d.android.GLGraphics2D;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameSceneRoot;
import jp.calvotor.puyo15th.puyopuyo.data.preference.PrefManager;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControlForNowLoading;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GSLoadCommon implements IGameSceneRoot  {

	private static final int STATE_LOAD_START			= 0;
	private static final int STATE_LOADING				= 1;
	private static final int STATE_LOADING_SOUND		= 2;
	private static final int STATE_LOADED				= 3;

	/**
	 * Starts at STATE_LOAD_START, and notifyEnter resets it there.
	 */
	private int mStateLocal;
	/**
	 * Reload step, from 0 to 3. The first load sets it to 3, so actRestart does nothing until
	 * notifyRestart sets it back to 0.
	 */
	private int mStateLocalRestart;
	private int mStartGameSceneId;
	
	@Override
	public void act(boolean bNeedPause) {
		
		switch(mStateLocal)
		{
		case STATE_LOAD_START:
			showProgressDialogNowLoading();
			// Queues the common resources and starts the loader; STATE_LOADING then polls it each
			// frame.
			SVar.grCommon.makeEntry(SVar.pResourceLoadManager, 0, 0);
			SVar.pResourceLoadManager.start();
			mStateLocal = STATE_LOADING;
			break;

		case STATE_LOADING:
			// Waits while PrefManager.needFirstGCMDialog reports true or the loader is still busy;
			// both must clear before resources are registered.
			if(false == PrefManager.needFirstGCMDialog((Context) SVar.pBase) &&
							SVar.pResourceLoadManager.getIsLoading() == false)
			{
				SVar.grCommon.registerResource(0, 0);
				SVar.grCommon.initializeWallpaper();
				SVar.grCommon.initializeNowLoading();
				SVar.grCommon.initializeReturn();
				mStateLocal = STATE_LOADING_SOUND;
			}
			break;

		case STATE_LOADING_SOUND:
			SVar.grCommon.makeEntrySound();
			SVar.loadAllSaveData();
			SVar.pGameSceneManager.requestToCallGameScene(mStartGameSceneId);
			mStateLocal = STATE_LOADED;
			// With 3 here, the field test in renderWallpaper passes and the switch in actRestart
			// falls to default.
			mStateLocalRestart = STATE_LOADED;
			DialogControlForNowLoading.getInstance().removeDialog(0);
			break;
			
		case STATE_LOADED:
			// 起動時の初期化処理はここで行わない
			break;

		default:
			break;
		}
	}

	@Override
	public boolean actRestart() {
		boolean ret = false;

		// If the first load never finished, the whole load starts again through act, and false is
		// returned at once.
		if(mStateLocal != STATE_LOADED)
		{
			mStateLocal = STATE_LOAD_START;
			return ret;
		}

		switch(mStateLocalRestart)
		{
		case 0:
			showProgressDialogNowLoading();
			SVar.grCommon.makeEntryForReload(SVar.pResourceLoadManager, 0, 0);
			SVar.pResourceLoadManager.start();
			mStateLocalRestart = 1;
			ret = true;
			break;

		case 1:
			if(SVar.pResourceLoadManager.getIsLoading())
			{
				ret = true;
				break;
			}
			SVar.grCommon.registerResourceForReload(0, 0);
			SVar.grCommon.initializeWallpaper();
			SVar.grCommon.initializeReturn();
			SVar.grCommon.initializeNowLoading();
			// No break: once graphics are registered, sound entries are made in the same call, and
			// ret stays false, so this call returns false.
			mStateLocalRestart = 2;
			// サウンドの再読み込みへそのまま進む
		case 2:

			SVar.grCommon.makeEntrySoundForReload();
			mStateLocalRestart = 3;
			DialogControlForNowLoading.getInstance().removeDialog(0);
			break;

		default:
			break;
		}

		return ret;
	}

	@Override
	public void notifyRestart()
	{
		mStateLocalRestart = 0;
	}

	@Override
	public void notifyStop()
	{
		// Passes true where notifyExited passes false; after a stop, notifyRestart and actRestart
		// rebuild the resources.
		SVar.grCommon.unregisterResource(0, true);
		System.gc();
	}

	@Override
	public void notifyEnter()
	{
		mStateLocal = STATE_LOAD_START;
	}

	@Override
	public void notifyExited()
	{
		SVar.grCommon.unregisterResource(0, false);
		System.gc();
	}

	@Override
	public void notifyPause()
	{
	}

	@Override
	public void notifyResumed()
	{
	}

	@Override
	public void render() {
		SVar.pRenderer.fillRect(0xff000000, 0, 0, 640, 480);
	}
	
	@Override
	public void setStartScene(int startSceneId)
	{
		mStartGameSceneId = startSceneId;
	}
	
	@Override
	public void renderWallpaper()
	{
		// During the first load this is false until the sound step sets mStateLocalRestart to 3;
		// after notifyRestart it stays false until the reload reaches step 2.
		if((mStateLocal > STATE_LOADING) && (mStateLocalRestart > 1))
		{
			GLGraphics2D pglgraphics2d =
					((DBaseForAndroid)SVar.pBase).getGlGraphics2D();

			SVar.grCommon.renderWallpaper(SVar.pRenderer, pglgraphics2d.getWallpapleScale());
		}
	}

	@Override
	public void renderWallpaper2()
	{
		if((mStateLocal > STATE_LOADING) && (mStateLocalRestart > 1))
		{
			GLGraphics2D pglgraphics2d =
					((DBaseForAndroid)SVar.pBase).getGlGraphics2D();
			
			int	tmpOffsetX	= (int) (pglgraphics2d.getViewPxWidth() >> 1);
			int	tmpOffsetY	= (int) (pglgraphics2d.getViewPxHeight() >> 1);
			// Half the view size minus half of the view's extra size over the screen, which comes
			// to about half the screen size; for a view 1280 wide and a screen 640 wide, 640 - 320
			// = 320.
			tmpOffsetX	= tmpOffsetX - ((pglgraphics2d.getViewPxWidth() - pglgraphics2d.getScreenWidth()) >> 1);
			tmpOffsetY	= tmpOffsetY - ((pglgraphics2d.getViewPxHeight() - pglgraphics2d.getScreenHeight()) >> 1);

			SVar.grCommon.renderWallpaper2(SVar.pRenderer, tmpOffsetX, tmpOffsetY);
		}
	}
	
	@Override
	public void renderNowLoading()
	{
		SVar.grCommon.renderNowLoading(SVar.pRenderer);
	}
	
	private void showProgressDialogNowLoading() {
		DialogControlForNowLoading.getInstance().requestShowDialog(0, "Now Loading");
	}

}
