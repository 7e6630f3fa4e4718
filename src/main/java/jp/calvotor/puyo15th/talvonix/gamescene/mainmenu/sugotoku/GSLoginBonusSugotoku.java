/*
 * Runs the login bonus exchange as a per-frame state machine held in iInnerSceneId, handing
 * network work and error dialogs to SVar.mLoginBonusConnectMgr. A successful login saves the new
 * point data. If no bonus was given, the scene changes to scene 28 at once. Otherwise it opens the
 * bonus message box, fills it when the open animation ends, waits for a tap and changes scene
 * after the close. The tap area is set up on entry and restart and cleared on exit and stop.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.mainmenu.sugotoku;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.puyopuyo.data.regdata.RegDataSugotoku;
import jp.calvotor.puyo15th.puyopuyo.def.game.TapAreaDataAnimationManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GSLoginBonusSugotoku implements IGameScene
{
	// メインシーンの状態
	private static final int INNERSCENE_ID_LOGIN_CONNECT_START	= 0;	// 未ログインならログイン開始
	private static final int INNERSCENE_ID_LOGIN_CONNECTING		= 1;	// ログイン中処理
	private static final int INNERSCENE_ID_CONNECT_HTTP_ERROR	= 2;	// HTTPエラーメッセージ表示中処理
	private static final int INNERSCENE_ID_CONNECT_SERVER_ERROR	= 3;	// サーバエラーメッセージ表示中処理
	private static final int INNERSCENE_ID_CONNECT_RESPONSE_ERROR	= 4;	// レスポンスエラーメッセージ表示中処理
	private static final int INNERSCENE_ID_CONNECT_RESPONSE_ERROR_WEBTO_NOTICE	= 5;	// レスポンスエラーブラウザ表示の為の表示中処理
	private static final int INNERSCENE_ID_DIALOG_BOX_OPEN		= 6;	// ボーナスポイントダイアログオープン中
	private static final int INNERSCENE_ID_STANDBY				= 7;	// ログインボーナス付与終了（タップ待ち）
	private static final int INNERSCENE_ID_DIALOG_BOX_CLOSE		= 8;	// ボーナスポイントダイアログクローズ中

	// メインシーンの状態変数
	private int iInnerSceneId;

	/**
	 * 更新
	 */
	public void act( boolean bNeedPause )
	{
		switch	( iInnerSceneId )	{
		case	INNERSCENE_ID_LOGIN_CONNECT_START:		// 未ログインならログイン開始
			SVar.mLoginBonusConnectMgr.actLoginConnectStart();
			// The start call and the move to connecting happen in the same frame, so polling
			// begins on the next one.
			iInnerSceneId	= INNERSCENE_ID_LOGIN_CONNECTING;
			break;
		case	INNERSCENE_ID_LOGIN_CONNECTING:			// ログイン中処理
			int iConnectingState	= SVar.mLoginBonusConnectMgr.actLoginConnecting();
			// 1 means done and -1 to -4 each choose an error state; any other value leaves the
			// scene connecting for another frame.
			if	( iConnectingState == 1 )	{
				// 新ポイント情報は明示的に保存する
				RegDataSugotoku.getInstance().save();
				// ボーナスが全く無い際はダイアログ表示しない
				int[] iGetBonusIdList	= SVar.mLoginBonusConnectMgr.getGiveIdList();
				// The save above runs before this check, so points are stored even when no dialog
				// is shown.
				if	( iGetBonusIdList == null || iGetBonusIdList.length == 0 )	{
					// Returning here skips actMainMenu for this frame.
					SVar.pGameSceneManager.requestToChangeGameScene( 28 );
					return;
				}
				else	{
					// ボーナス表示に移行
					SVar.pGRMenu3d.loginBonusMsgBoxOpenAnimStart();
					iInnerSceneId	= INNERSCENE_ID_DIALOG_BOX_OPEN;
				}
			}
			else if	( iConnectingState == -1 )	{
				iInnerSceneId = INNERSCENE_ID_CONNECT_HTTP_ERROR;	// HTTPエラーメッセージ表示中処理
			}
			else if	( iConnectingState == -2 )	{
				iInnerSceneId = INNERSCENE_ID_CONNECT_SERVER_ERROR;	// サーバエラーメッセージ表示中処理
			}
			else if	( iConnectingState == -3 )	{
				iInnerSceneId = INNERSCENE_ID_CONNECT_RESPONSE_ERROR;	// レスポンスエラーメッセージ表示中処理
			}
			else if	( iConnectingState == -4 )	{
				iInnerSceneId = INNERSCENE_ID_CONNECT_RESPONSE_ERROR_WEBTO_NOTICE;	// レスポンスエラーブラウザ表示の為の表示中処理
			}
			break;
		case	INNERSCENE_ID_CONNECT_HTTP_ERROR:		// HTTPエラーメッセージ表示中処理
			SVar.mLoginBonusConnectMgr.actConnectHttpError();
			// リトライならやり直し
			if	( SVar.mLoginBonusConnectMgr.isRetryConnect() )	{
				iInnerSceneId	= INNERSCENE_ID_LOGIN_CONNECT_START;
			}
			break;
		case	INNERSCENE_ID_CONNECT_SERVER_ERROR:		// サーバエラーメッセージ表示中処理
			SVar.mLoginBonusConnectMgr.actConnectServerError();
			break;
		case	INNERSCENE_ID_CONNECT_RESPONSE_ERROR:		// レスポンスエラーメッセージ表示中処理
			SVar.mLoginBonusConnectMgr.actConnectResponseError();
			break;
		case	INNERSCENE_ID_CONNECT_RESPONSE_ERROR_WEBTO_NOTICE:		// レスポンスエラーブラウザ表示の為の表示中処理
			SVar.mLoginBonusConnectMgr.actConnectResponseErrorWebToNotice();
			break;
		case	INNERSCENE_ID_DIALOG_BOX_OPEN:			// ボーナスポイントダイアログオープン中
			// The box is filled with the bonus ids, points and kept points only after its open
			// animation has finished.
			if	( SVar.pGRMenu3d.loginBonusMsgBoxOpenAnimIsFinished() )	{
				int[] iGetBonusIdList	= SVar.mLoginBonusConnectMgr.getGiveIdList();
				int[] iGetPointList	= SVar.mLoginBonusConnectMgr.getGivePointList();
				int iKeepPoint		= SVar.mLoginBonusConnectMgr.getKeepPoint();
				SVar.pGRMenu3d.updateLoginBonusMsgBox( iGetBonusIdList, iGetPointList, iKeepPoint );
				iInnerSceneId	= INNERSCENE_ID_STANDBY;
			}
			break;
		case	INNERSCENE_ID_STANDBY:					// ボーナスポイント付与終了（タップ待ち）
			innersceneStandby();
			break;
		case	INNERSCENE_ID_DIALOG_BOX_CLOSE:			// ボーナスポイントダイアログクローズ中
			// Waits on the same finished check used while opening before it changes scene.
			if	( SVar.pGRMenu3d.loginBonusMsgBoxOpenAnimIsFinished() )	{
				SVar.pGameSceneManager.requestToChangeGameScene( 28 );
			}
			break;
		}
		// Called every frame except for the early return in the no-bonus case.
		SVar.pGRMenu3d.actMainMenu(-1);
	}

	/**
	 * 入場時処理
	 */
	public void notifyEnter()
	{
		TapAreaDataAnimationManager.initializeTapArea( TapAreaDataAnimationManager.ID_LOGIN_BONUS_MESSAGE_BOX );
		iInnerSceneId = INNERSCENE_ID_LOGIN_CONNECT_START;
	}

	/**
	 * 退場時処理
	 */
	public void notifyExited()
	{
		// The tap area is cleared here and in notifyStop, and notifyRestart sets it up again.
		SVar.touchManager.clearTapArea();
	}

	/**
	 * サスペンド
	 */
	public void notifyPause()
	{
	}

	/**
	 * レジューム
	 */
	public void notifyResumed()
	{
	}

	/**
	 * 描画
	 */
	public void render()
	{
		SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
	}

	/**
	 * ログインボーナス閉じタップ待ち
	 */
	private void innersceneStandby()	{
		// Polled every frame while in standby; the close animation starts on the first tap it
		// reports.
		if	( SVar.touchManager.actTap( 0 ) )	{
			SVar.pGRMenu3d.loginBonusMsgBoxCloseAnimStart();
			iInnerSceneId = INNERSCENE_ID_DIALOG_BOX_CLOSE;
		}
	}

	/**
	 * 裏に周った時
	 */
	public void notifyStop()
	{
		SVar.touchManager.clearTapArea();
	}

	/**
	 * 裏から戻ってきた時
	 */
	public void notifyRestart()
	{
		TapAreaDataAnimationManager.initializeTapArea( TapAreaDataAnimationManager.ID_LOGIN_BONUS_MESSAGE_BOX );
	}

	public boolean actRestart()	{
		return false;
	}

}
