/*
 * A trial-version scene that loads two menu resources, fades in from black, shows a dialog
 * offering to open the trial web page, and then fades out and asks the scene manager for scene 2
 * on either answer. act advances a four-state inner machine (loading, fade-in, act, fade-out), and
 * nothing advances while the exit-dialog flag is set. The flag is set when fade-in ends and the
 * dialog is requested, and it is cleared by the ok and cancel callbacks, which also start the
 * fade-out. notifyStop, notifyRestart and actRestart release and reload the same two resources
 * while the scene is suspended.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game.trial;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenu;
import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenuActionListenerUDSelectable;
import jp.calvotor.puyo15th.locallibrary.menu.IMenu;
import jp.calvotor.puyo15th.locallibrary.menu.IMenuActionListener;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public class GSGamePuyoTrialWebTo implements IGameScene , IDialogListener
{

	//メニュー選択肢
	final private static String[] ppSELECT_ITEM_WEB_TO = {
				"へ",
				"タイトルへ　　　　　",
	};


	//インナーシーンID
	final private static int INNERSCENE_ID_LOADING = 0;
	final private static int INNERSCENE_ID_FADE_IN = 1;
	/**
	 * In this state act does nothing, so the scene only waits for a dialog callback to move it on.
	 */
	final private static int INNERSCENE_ID_ACT = 2;
	final private static int INNERSCENE_ID_FADE_OUT = 3;

	//現在のインナーシーンID
	private int iInnerSceneId;
	private void setInnerSceneId( int iInnerSceneId )
	{
		this.iInnerSceneId = iInnerSceneId;
	}



	/***	メニュー用変数	***/

	//メニュー
	private IMenu pMenu;
	private IMenuActionListener pMenuListener;

	//メニュー初期化
	private void initializeMenu( )
	{
		this.pMenuListener = new DefaultMenuActionListenerUDSelectable( SVar.pKeyManager );
		// The menu is sized by the item array, which gives two entries. It is created in
		// notifyEnter and disposed in notifyExited.
		this.pMenu = new DefaultMenu( this.ppSELECT_ITEM_WEB_TO.length , 0 , 0 , 0 , 0 , 0 , this.pMenuListener );
	}



	//フェードインの初期化
	private void initializeFadeIn( )
	{
		// This mirrors initializeFadeOut, with step -32 and target 255 here against step 32 and
		// target 0 there.
		SVar.pGRFader3D.setFadeParam( 0 , 0xff000000 , -32 , 255 );
	}

	//フェードアウトの初期化
	private void initializeFadeOut( )
	{
		SVar.pGRFader3D.setFadeParam( 0 , 0xff000000 , 32 , 0 );
	}

	/***	IGameScene	***/
	@Override
	public void	act(boolean bNeedPause)
	{
		// While the flag is true, no state advances, not even the fader. The flag is already true
		// when ACT is reached, so that state stays idle until ok or cancel clears it.
		if ( this.getIsWaitExitDialog( ) == false )
		{
			switch( this.iInnerSceneId )
			{
				case INNERSCENE_ID_ACT:
					break;

				case INNERSCENE_ID_LOADING:
					// Registration waits until the load manager reports that it is no longer
					// loading, because the entries queued in notifyEnter are loaded over several
					// act calls.
					if( SVar.pResourceLoadManager.getIsLoading( ) == false )
					{

						//レジスタ
						SVar.pGRMenu2d.registerResource( 0 , 0 );
						SVar.pGRMenu2d.registerResource( 1 , 0 );

						// initialize runs only after both resources are registered.
						SVar.pGRMenu2d.initialize( 0 );
						this.initializeFadeIn( );
						this.setInnerSceneId( INNERSCENE_ID_FADE_IN );
					}
					break;

				case INNERSCENE_ID_FADE_IN:

					//フェード終了
					if( SVar.pGRFader3D.getIsFadeFinished( ) == true )
					{
						// The flag is set before the dialog is requested, so the following act
						// calls pause until a dialog button callback clears it.
						this.setIsWaitExitDialog( true );

						//ダイアログを表示
						DialogControl.getInstance( ).requestShowDialog( 4 , this );

						//インナーシーン遷移
						this.setInnerSceneId( INNERSCENE_ID_ACT );
					}
					else
					{
						SVar.pGRFader3D.actAllGraphicsLayer( );
					}
					break;

				case INNERSCENE_ID_FADE_OUT:
					if( SVar.pGRFader3D.getIsFadeFinished( ) == true )
					{
	                    // This request is repeated on every act call for as long as the scene
	                    // stays in fade-out with the fade finished.
	                    SVar.pGameSceneManager.requestToChangeGameScene( 2 );
					}
					else
					{
						SVar.pGRFader3D.actAllGraphicsLayer( );
					}
					break;

			}
		}
	}


	@Override
	public void	notifyEnter()
	{
		AnalyticsCommon.getInstance().setEvent( -2147483607 );

		SVar.pSound.getSound().stop( );

		this.initializeMenu( );

		SVar.pGRMenu2d.makeEntry( SVar.pResourceLoadManager , 0 , 0 );
		SVar.pGRMenu2d.makeEntry( SVar.pResourceLoadManager , 1 , 0 );
		// Loading starts only after both entries are queued. act then polls getIsLoading in the
		// LOADING state.
		SVar.pResourceLoadManager.start( );

		// Clearing the flag lets the first act call reach the loading check.
		this.setIsWaitExitDialog( false );
		this.setInnerSceneId( INNERSCENE_ID_LOADING );

	}

	@Override
	public void	notifyExited()
	{
		//レジスタ解放
		SVar.pGRMenu2d.unregisterResource( - 1 , false );

		//メニュー廃棄
		this.pMenu.dispose( );
		this.pMenu = null;
		this.pMenuListener = null;
		System.gc( );
	}

	@Override
	public void	notifyPause()
	{

	}

	@Override
	public void	notifyResumed()
	{

	}

	@Override
	public void render()
	{
		if ( this.iInnerSceneId == INNERSCENE_ID_LOADING )
		{
			// While loading, a 640x480 black fill replaces the menu plane, which is not yet
			// registered.
			SVar.pRenderer.fillRect( 0xFF000000 , 0 , 0 , 640 , 480 );
		}
		else
		{
			SVar.pGRMenu2d.renderDeepPlane( SVar.pRenderer );

			// The fader overlay is drawn only during the two fade states, on top of the menu
			// plane.
			if ( this.iInnerSceneId == INNERSCENE_ID_FADE_IN
					|| this.iInnerSceneId == INNERSCENE_ID_FADE_OUT )
			{
				SVar.pGRFader3D.renderAllGraphicsLayer( SVar.pRenderer );
			}
		}

	}

	@Override
	public void notifyStop() {
		//レジスタ、リソース解放
	    SVar.pGRMenu2d.unregisterResource( 0 , true );
	    SVar.pGRMenu2d.unregisterResource( 1 , true );
	}


	@Override
	public void notifyRestart() {

		SVar.pGRMenu2d.makeEntryForReload( SVar.pResourceLoadManager , 0 , 0 );
		SVar.pGRMenu2d.makeEntryForReload( SVar.pResourceLoadManager , 1 , 0 );
		SVar.pResourceLoadManager.start( );
	}


	@Override
	public boolean actRestart() {

		boolean 		isWaitingLoad;

		// This returns true while loading is still in progress, so the caller keeps calling. Once
		// loading is done, it re-registers both resources and returns false.
		if( SVar.pResourceLoadManager.getIsLoading( ) == true )
		{
			isWaitingLoad = true;
		}
		else
		{
			SVar.pGRMenu2d.registerResourceForReload( 0 , 0 );
			SVar.pGRMenu2d.registerResourceForReload( 1 , 0 );

			isWaitingLoad = false;
		}

	    return isWaitingLoad;
	}


	/*
	 * ダイアログ終了まで演算を止める。
	 */
	private boolean mIsWaitExitDialog;
	/**
	 * Both accessors are synchronized, so the flag is always read and written under this scene's
	 * monitor.
	 */
	synchronized private void setIsWaitExitDialog( boolean flg )
	{
		mIsWaitExitDialog = flg;
	}
	synchronized private boolean getIsWaitExitDialog( )
	{
		return mIsWaitExitDialog;
	}

	/***	IDialogListener	***/
	@Override
	public void ok()
	{
		// Webへ
		AnalyticsCommon.getInstance().setEvent( -2147483606 );
		AnalyticsCommon.getInstance().dispatch();

		// The order is: clear the flag so act resumes, save the options, open the trial URL in the
		// browser, then start the fade-out that leads to scene 2.
		this.setIsWaitExitDialog( false );
		SVar.pOptionData.save( );

	    String pURL = SVar.pAppInitialData.getSiteUrlTrial( );
		SVar.pBrowser.launchBrowser(pURL);

		this.initializeFadeOut( );
		this.setInnerSceneId( INNERSCENE_ID_FADE_OUT );

	}

	/**
	 * other changes neither the flag nor the state.
	 */
	@Override
	public void other()
	{

	}

	@Override
	public void cancel()
	{
		// キャンセル
		AnalyticsCommon.getInstance().setEvent( -2147483605 );
		AnalyticsCommon.getInstance().dispatch();


		// Cancel takes the same path as ok but skips saving and the browser.
		this.setIsWaitExitDialog( false );

		this.initializeFadeOut( );
		this.setInnerSceneId( INNERSCENE_ID_FADE_OUT );

	}
	/***	IDialogListener	***/


}
