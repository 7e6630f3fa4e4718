/*
 * Bridges the platform base to the game's shared state in SVar. The constructor sets a 640 by 480
 * logical screen and hands the screen info to ARenderObject. initialize then fills SVar from the
 * base and sets frame and key-repeat timing, after which the base drives act and render each
 * frame. Each act ticks sound, then keys, then the scene manager, so a scene sees key state
 * updated in the same frame. The base object must also implement IScreenInfo and
 * IScreenDisplayInfo, and resetRenderer needs it to be a DBaseForAndroid.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;
import jp.calvotor.puyo15th.base_if.IBase;
import jp.calvotor.puyo15th.base_if.IBaseListener;
import jp.calvotor.puyo15th.base_if.IScreenDisplayInfo;
import jp.calvotor.puyo15th.base_if.IScreenInfo;
import jp.calvotor.puyo15th.locallibrary.graphics.renderobject.ARenderObject;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PGameMain implements IBaseListener
{
	private IBase mBase;
	
	public PGameMain(IBase base)
	{
		mBase = base;
		
		IScreenInfo screenInfo = (IScreenInfo)base;
		screenInfo.initializeScreenInfo(640, 480, 0);
		ARenderObject.setScreenInfo(screenInfo);
		
		IScreenDisplayInfo screenDisplayInfo = (IScreenDisplayInfo)base;
		screenDisplayInfo.initializeScreenDisplayInfo(true, true, 1.0f, 1.0f, true);
	}
	
	public void act(boolean needPause)
	{
		SVar.pSound.getSoundUpdateListener().update(false);
		SVar.pKeyManager.update();
		SVar.pGameSceneManager.actGameScene(needPause);
	}

	public boolean actRestart()
	{
		return SVar.pGameSceneManager.actRestart();
	}


	public void restart() 
	{	
		SVar.pGameSceneManager.restartGameScene();
	}

	public void resetRenderer()
	{
		SVar.pRendererManager.setGraphics(0, ((DBaseForAndroid)mBase).getGlGraphics2D());
		// Rebuilds SVar.pRenderer after graphics slot 0 is replaced, so the next render call draws
		// through the new GL graphics.
		SVar.pRenderer = SVar.pRendererManager.createRenderer();
		SVar.pRenderer.resetCommand3D();
	}

	public void stop() 
	{
		SVar.pGameSceneManager.stopGameScene(SVar.pResourceLoadManager);
	}

	public void initialize() 
	{		
		SVar.initialize(mBase);
		mBase.setFrameWait(33, 5);
		mBase.setKeyRepeatValue(5, 1);
		
	}
	
	public void render(boolean needRepaint)
	{
		SVar.pGameSceneManager.renderGameScene(SVar.pRenderer);
	}

	public int getDisplayOrientationInApp()
	{
		return 1;
	}
}
