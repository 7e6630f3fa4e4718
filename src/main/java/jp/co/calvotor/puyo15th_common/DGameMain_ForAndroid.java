/*
 * Game loop listener driven by DBaseForAndroid: at construction it fixes a 640 by 480 logical
 * screen and its scaling, and in initialize it sets up the shared SVar state and timing. Each tick
 * it updates sound, keys and the scene manager, then renders through the current renderer. Stop,
 * restart and surface-reset calls are passed on to the scene and renderer managers.
 */
package jp.co.calvotor.puyo15th_common;

import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;
import jp.calvotor.puyo15th.base_if.IBase;
import jp.calvotor.puyo15th.base_if.IBaseListener;
import jp.calvotor.puyo15th.base_if.IScreenDisplayInfo;
import jp.calvotor.puyo15th.base_if.IScreenInfo;
import jp.calvotor.puyo15th.locallibrary.graphics.renderobject.ARenderObject;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * DBaseForAndroid と連携します。
 */

public class  DGameMain_ForAndroid implements IBaseListener
{

	private IBase mBase;		// IBaseForAndroid

	public DGameMain_ForAndroid( IBase base )
	{
		mBase = base;

		// The base must also implement IScreenInfo and IScreenDisplayInfo, otherwise these casts
		// throw ClassCastException.
		IScreenInfo screenInfo = (IScreenInfo) mBase;
		screenInfo.initializeScreenInfo(640, 480, 0);
		ARenderObject.setScreenInfo(screenInfo);

		IScreenDisplayInfo screenDisplayInfo = (IScreenDisplayInfo)mBase;
		screenDisplayInfo.initializeScreenDisplayInfo(
				true,		// 元画面の縦横比を維持する
				true,		// 正方形のドット絵みたいに拡大率を調整する
				1.0f,		// 横の拡大率(固定拡大のみ有効)
				1.0f,		// 縦の拡大率(固定拡大のみ有効)
				true		// 画面をはみ出して描画する
		);
	}

	///////////////////////////////////////////////////////////////////
	//
	//       IBaseListener Override
	//
	///////////////////////////////////////////////////////////////////

	/**
	 * 初期化
	 */
	@Override
	public void initialize()
	{
		// 共通変数初期化
		SVar.initialize( mBase );

		mBase.setFrameWait(
				33,
				5
		);
		mBase.setKeyRepeatValue(
				5,
				1
		);

	}

	/**
	 * (ゲームロジックのアップデート)
	 * @see jp.calvotor.puyo15th.base_if.IBaseListener#act(boolean)
	 */
	@Override
	public void act(boolean _subs)
	{
		SVar.pSound.getSoundUpdateListener().update( false );

		//キー入力取得
		SVar.pKeyManager.update();

		// Keys are updated before the scene acts, so the scene sees this frame's input.
		SVar.pGameSceneManager.actGameScene(_subs);
	}

	/**
	 * IBase 派生クラスの stop() から呼ばれる (アプリ終了指示)
	 */
	@Override
	public void stop()
	{
		SVar.pGameSceneManager.stopGameScene(SVar.pResourceLoadManager);
	}

	/**
	 * (描画)
	 */
	@Override
	public void render(boolean _subs)
	{
		// アプリごとの SceneManager の描画処理へ
		SVar.pGameSceneManager.renderGameScene( SVar.pRenderer );
	}

	@Override
	public int getDisplayOrientationInApp()
	{
		return 1;
	}

	/*
	 * 画面の再作成
	 */
	@Override
	public void resetRenderer() {

		// Binds the base's current 2D graphics to slot 0 and rebuilds the renderer that render
		// uses, then resets its 3D commands.
		SVar.pRendererManager.setGraphics( 0, ((DBaseForAndroid)mBase).getGlGraphics2D() );
		SVar.pRenderer = SVar.pRendererManager.createRenderer();
		SVar.pRenderer.resetCommand3D();
	}

	/**
	 * (ゲームロジックの復帰)
	 */
	@Override
	public boolean actRestart() {
		return SVar.pGameSceneManager.actRestart();
	}

	@Override
	public void restart() {
		SVar.pGameSceneManager.restartGameScene();
	}

}
