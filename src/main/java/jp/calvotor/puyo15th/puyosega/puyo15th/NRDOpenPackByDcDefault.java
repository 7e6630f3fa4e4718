/*
 * Runs a dialog-driven state machine that asks the user to confirm spending DC on a pack, sends
 * the open-pack request and reports the outcome. initialize must be called before act(), which is
 * polled repeatedly. On each call, update() applies any pending state and requests that state's
 * dialog once, and act() then starts or polls the HTTP request for the connecting states. The
 * user's answers arrive through ok() and cancel(), which only choose the next state. When act()
 * returns true the flow has reached STATE_END, and getOpenPackId and getCurrentDc report the
 * result.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th;

import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyosega.DefaultServerResponseData;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRIOpenPackByDc;
import jp.calvotor.puyo15th.puyosega.utility.SPuyosegaUtilityPuyo15th;
import jp.calvotor.puyo15th.puyosega_if.IServerResponseData;

public class NRDOpenPackByDcDefault implements NRIOpenPackByDc, IDialogListener{
	// ---------------------------------------------------------------------
	// member variables
	// ---------------------------------------------------------------------
	// others
	private NRParamForOpenPackByDc  mParam;
	/**
	 * Set only when the open-pack response carries error code 0. Both public getters read it, so a
	 * failed or cancelled flow reports no pack and an unchanged DC.
	 */
	private boolean                 isSucceeded;    //開封に成功したかどうか
	/**
	 * Reset to 0 on every state change and incremented at the start of each act(), so it reads 1
	 * on the first call in a new state.
	 */
	private int						mCount;

	private int						mOpenPackId;    //パックNo
	/**
	 * Starts as the value passed to initialize. After a shortage response it is overwritten with
	 * the holding the server reports.
	 */
	private int						mCurrentDc;     //所持DC（現在の所持DC）
	private int						mPriceDc;       //支払うDC（パック購入にかかるDC）
	private String[]				mExplanation;   //パック紹介文

	/**
	 * mCurrentState is what act() dispatches on. mNextState is a request that update() applies on
	 * the following act() call, so transitions set inside ok(), cancel() or a poll method take
	 * effect one call later.
	 */
	private int 					mCurrentState;
	private int 					mNextState;
	/**
	 * -1 means no retry target. Only connection failures record one, pointing back at the step
	 * that starts the failed request.
	 */
	private int						mRetryState;

	private IServerResponseData     mResponseDataOpenPack;

	// ---------------------------------------------------------------------
	// member constants
	// ---------------------------------------------------------------------
	//マジックナンバー、定数関係
	private static final int 		OFFSET_Y          = 24;
	private static final int 		DEFAULT_ANCHOR    = 20;
	private static final int 		TEXT_COLOR        = 0xFFFFFF;
	private static final int        OFFSET_X_4CHAR    = 96;
	private static final int        OFFSET_X_6CHAR    = 84;
	private static final int        OFFSET_X_8CHAR    = 72;
	private static final int        OFFSET_X_10CHAR   = 60;
	private static final int        OFFSET_X_12CHAR   = 48;
	private static final int        OFFSET_X_16CHAR   = 24;
	private static final int        OFFSET_X_18CHAR   = 12;
	private static final int        LINE_HIGHT        = 14;
	private static final int        CHAR_WIDTH        = 12;

	//DC確認＋開封中
	private static final String CONNECTING_4CHAR = "通信中...";
	//ステータス
	private static final int STATE_NONE                     = -1;
	private static final int STATE_OPEN_PACK_NOTICE         = 0;   //開封の説明テキスト表示
	private static final int STATE_OPEN_PACK_CONNECT_START  = 1;   //開封接続を開始する
	private static final int STATE_OPEN_PACK_CONNECTING     = 2;   //開封中
	private static final int STATE_OPEN_PACK_COMPLETED      = 3;   //開封が完了
	private static final int STATE_CHECK_DC_CONNECT_START   = 4;   //DC確認イベント
	private static final int STATE_CHECK_DC_CONNECTING      = 5;   //DC確認中
	private static final int STATE_CONNECT_ERROR            = 6;   //通信エラー
	private static final int STATE_SERVER_ERROR_SHORTAGE_DC = 7;   //所持Dc不足
	private static final int STATE_SERVER_ERROR_OTHERS      = 8;   //その他サーバーエラー
	private static final int STATE_SERVER_ERROR_WEBTO       = 9;   //サーバーエラー　WEBTO
	private static final int STATE_END                      = 10;   //終了

	//文字列定数
	private static final String CONNECT_ERROR_TITLE_8CHAR =  "通信エラー" ;
	private static final String OPEN_ERROR_TITLE_CHAR_6CHAR =  "オープンエラー" ;
	private static final String CONNECTING_TITLE_12CHAR = "★追加ﾊﾟｯｸｵｰﾌﾟﾝ通信中★";
	//改行文字
    private static final String CRLF = String.valueOf( '\n' );

    private int nowDialogId ;
    /**
     * The notice and completed ids are both 12. Every prompt and error dialog shares that slot,
     * and ok() and cancel() remove it by the notice id. Only the in-progress dialog uses its own
     * id, 13.
     */
    private static final int STATE_OPEN_PACK_NOTICE_DIALOG_ID    = 12 ;//ＤＣ所得確認時「はい」「いいえ」ダイアログ
    private static final int STATE_OPEN_PACK_COMPLETED_DIALOG_ID = 12 ;//オープン完了ダイアログ   
    private static final int STATE_OPEN_PACK_CONNECTING_DIALOG_ID = 13 ;//パック開封中通信ダイアログ

	//ＤＣ購入確認メッセージ(　BUYパックの場合)
	private static final String[] PURCHASE_DC_18CHAR =
	{
		"DCを消費して、このﾊﾟｯｸをｵｰﾌﾟﾝします",
		"よろしいですか？"
	};

	//ＤＣ購入確認メッセージ(　追加全パック開封の場合)
	private static final String[] PURCHASE_DC_ALL_OPEN_18CHAR =
	{
		"DCを消費して、全ﾊﾟｯｸをｵｰﾌﾟﾝします",
		"よろしいですか？"
	};

	//接続エラーメッセージ
	private static final String[] CONNECT_ERROR_BODY_12CHAR =
	{
		"通信できません。",
		"制限設定、電波状態などを",
		"確認してください。"
	};

	//パックを開くのに失敗した際のメッセージ
	private static final String[] OPEN_ERROR_BODY_16CHAR =
	{
		"所持DC不足により",
		"ﾊﾟｯｸｵｰﾌﾟﾝに失敗しました。"
	};

	//WEBTOへの誘導メッセージ
	private static final String[] SERVER_ERROR_WEB_TO_BODY_10CHAR =
	{
		"サイトへ接続します。",
		"よろしいですか？"
	};

	// ---------------------------------------------------------------------
	// public methods
	// ---------------------------------------------------------------------
	/**
	 * コンストラクタ
	 *
	 */
	public NRDOpenPackByDcDefault(final NRParamForOpenPackByDc _param)
	{
		mParam = _param;   //機能限定パック購入パラメータ
		//機能限定パック購入レスポンス
		mResponseDataOpenPack = new DefaultServerResponseData();

		nowDialogId = -1;

    }

	/**
	 * 更新処理
	 *
	 */
	public boolean act()
	{
		update();
		switch(mCurrentState)
		{
		case STATE_OPEN_PACK_CONNECT_START:
			actOpenPackConnectStart();
			break;
		case STATE_OPEN_PACK_CONNECTING:
			actOpenPackConnecting();
			break;
		case STATE_CHECK_DC_CONNECT_START:
			actCheckDcConnectStart();
			break;
		case STATE_CHECK_DC_CONNECTING:
			actCheckDcConnecting();
			break;
		case STATE_END:
			return true;
		}
		return false;
	}

	/**
	 * 描画処理
	 *
	 */
	public void render()
	{
	}

	/**
	 * 機能限定パックオープンの初期化
	 *
	 * @param 	_openPackId	機能限定パックID
	 * @param	_currentDc 	現在の保持DC
	 * @param	_useDc		消費DC
	 * @param	_explanation	機能限定パックの説明
	 *
	 */
	public void initialize(final int _openPackId,final int _currentDc,final int _useDc, final String[] _explanation)
	{
		mOpenPackId  = _openPackId;  //パックID
		mCurrentDc   = _currentDc; //現在のＤＣ数
		mPriceDc     = _useDc;   //消費するＤＣ数
		mExplanation = _explanation;  //オープンの説明文字列配列

		// STATE_NONE differs from every real state, so the first act() always sees a change and
		// shows the notice dialog. This also makes a repeated initialize restart the flow.
		mCurrentState = STATE_NONE;
		setNextState(STATE_OPEN_PACK_NOTICE);

		isSucceeded = false;
	}

	public int getOpenPackId()
	{
		// Returns -1 whenever the open did not succeed, including cancellation.
		return isSucceeded ? mOpenPackId : -1;
	}

	public int getCurrentDc()
	{
		// On success the price is subtracted locally. For example, a holding of 500 with a price
		// of 300 gives 200; otherwise the stored holding is returned as is.
		return isSucceeded ? mCurrentDc - mPriceDc : mCurrentDc;
	}

	// ---------------------------------------------------------------------
	// private methods
	// ---------------------------------------------------------------------
	/**
	 * 次の状態への変更
	 *
	 * @param _nextState	次の状態
	 * @param _retryState	リトライ後のステート
	 *
	 */
	private void setNextState(final int _nextState)
	{
		// The one-argument form clears any retry target, so only an explicit two-argument call
		// keeps one.
		setNextState(_nextState, -1);
	}
	private void setNextState(final int _nextState, final int _retryState)
	{

		mNextState  = _nextState;
		mRetryState = _retryState;
		mCount = 0;
	}
	/**
	 * リトライ
	 *
	 */
	private void setNextStateRetry()
	{
		// Throws when the last transition recorded no retry target.
		if(mRetryState == -1)
		{
			throw new RuntimeException("NRDOpenPackByDcDefault#setNextStateRetry() : Invalid retry state!");
		}
		setNextState(mRetryState);
	}
	// ---------------------------------------------------------------------
	//   ステータス別メソッド
	// ---------------------------------------------------------------------
	/**
	 * 共通処理
	 *
	 */
	private void update()
	{
		mCount++;
		// Returning early here means each state's dialog is requested only once, on entry, and not
		// on every call.
		if(mCurrentState == mNextState)
		{
			return;
		}
		mCurrentState = mNextState;
		switch(mCurrentState)
		{
		case STATE_OPEN_PACK_NOTICE:    //開封確認メッセージ
			drawMessageOpenPackNotice();

			break;

		// STATE_CHECK_DC_CONNECTING has no case, so entering it shows no dialog of its own.
		case STATE_OPEN_PACK_CONNECTING:
			drawMessageConnecting();
			break;
		case STATE_OPEN_PACK_COMPLETED:
			drawMessageOpenCompleted();
			break;
		case STATE_CONNECT_ERROR:
			drawMessageConnectError();
			break;
		case STATE_SERVER_ERROR_SHORTAGE_DC:
			drawMessagePackOpenError();
			break;
		case STATE_SERVER_ERROR_OTHERS:
			drawServerError(mResponseDataOpenPack);
			break;
		case STATE_SERVER_ERROR_WEBTO:
			drawMessageServerErrorWebTo();
			break;


		}
	}

	/**
	 * Builds the confirmation body in this order: explanation lines, a blank line, the two-line
	 * confirmation, a blank line, the current holding, a blank line and the pack price. Each line
	 * ends with '\n'.
	 */
	private void drawMessageOpenPackNotice()
	{
		String message = "";
		//パック開封説明メッセージ
		for(int i = 0;i < mExplanation.length;i++)//個数
		{
			message += mExplanation[i] + CRLF;
		}
		message += CRLF; //間あけ

		//ＤＣ購入確認メッセージ (追加全パックとそれ以外でメッセージを切り替える)
		String[] tmp = null;
		// Pack id 0 stands for opening every additional pack at once, so it gets its own
		// confirmation wording.
		if(mOpenPackId == 0) //追加全パックの場合
		{
			tmp = PURCHASE_DC_ALL_OPEN_18CHAR;
		}
		else
		{
			tmp = PURCHASE_DC_18CHAR;
		}
		for(int i = 0;i < tmp.length;i++)  //２個
		{
			message += tmp[i] + CRLF;
		}
		message += CRLF; //間あけ

		//現在のＤＣ
		String nowDc = SPuyosegaUtilityPuyo15th.createTextForDc(mCurrentDc, 0);
		message += nowDc + CRLF;
		message += CRLF; //間あけ

		//ﾊﾟｯｸ価格
		String nextDc = SPuyosegaUtilityPuyo15th.createTextForDc(mPriceDc, 1);
		message += nextDc + CRLF;
		DialogControl.setText("",message,"はい","いいえ");

		// Passing this as the listener is what routes the yes/no buttons back to ok() and
		// cancel().
		DialogControl.getInstance().requestShowDialog( STATE_OPEN_PACK_NOTICE_DIALOG_ID , this);
	}

	private void drawMessageConnecting()
	{
		DialogControl.getInstance().requestShowDialog( STATE_OPEN_PACK_CONNECTING_DIALOG_ID , this);
	}


	private void drawMessageOpenCompleted()
	{
		String message = "";
		//パック開封完了メッセージ
		final String[] msg = createCompletedMessage12Char();
		for(int i = 0;i < msg.length;i++)//個数
		{
			message += msg[i] + CRLF;
		}
		DialogControl.setText("",message,"次へ","");
		DialogControl.getInstance().requestShowDialog( STATE_OPEN_PACK_COMPLETED_DIALOG_ID , this);
		
	}

	/**
	 * 完了メッセージを作る
	 * @return          作成したメッセージ
	 *
	 */
	private final String[] createCompletedMessage12Char()
	{
		// Id 0 gets the all-packs text. Ids below 3 list both a rule pack and a character pack
		// with the same number, for example id 2 gives "追加ﾙｰﾙﾊﾟｯｸ(2)" and "追加ｷｬﾗｸﾀｰﾊﾟｯｸ(2)".
		// Larger ids list only the rule pack.
		String[] tmp = null;

		//パックIDによってメッセージを切り替える
		if(mOpenPackId == 0) //全パック開封の場合
		{
			tmp =
			new String[]
			{
				"全ての追加ﾊﾟｯｸをまとめて",
				"ｵｰﾌﾟﾝしました。",
			};
		}
		else if(mOpenPackId < 3)
		{
			tmp =
			new String[]
			{
				"追加ﾙｰﾙﾊﾟｯｸ(" + mOpenPackId + ")" ,
				"追加ｷｬﾗｸﾀｰﾊﾟｯｸ(" + mOpenPackId + ")" ,
				"をｵｰﾌﾟﾝしました。",
			};
		}
		else
		{
			tmp =
			new String[]
			{
				"追加ﾙｰﾙﾊﾟｯｸ(" + mOpenPackId + ")" ,
				"をｵｰﾌﾟﾝしました。",
			};
		}
		return tmp;
	}

	/**
	 * The positive button handler; the action depends on which dialog the current state showed.
	 * States not listed change nothing, but the shared dialog is still removed below.
	 */
	public void ok()
	{
		switch(mCurrentState)
		{
			
		case STATE_OPEN_PACK_NOTICE:
			// 1 is STATE_OPEN_PACK_CONNECT_START, so confirming starts the open-pack request on
			// the next act().
			setNextState(1);
			break;
		case STATE_SERVER_ERROR_WEBTO:
			mParam.browser.launchBrowser(mResponseDataOpenPack.getErrorWebToURL());
			// 10 is STATE_END, so the flow finishes right after the browser is launched.
			setNextState(10);
			break;
		case STATE_OPEN_PACK_COMPLETED:
			setNextState(STATE_END);
			break;
		case STATE_SERVER_ERROR_OTHERS:
			{
				String urlStringOthers = mResponseDataOpenPack.getErrorWebToURL();
				// With no redirect URL the flow ends. Otherwise the user is first asked whether to
				// open the site.
				if((urlStringOthers == null) || "".equals(urlStringOthers))
				{
					setNextState(STATE_END);
				}
				else
				{
					setNextState(STATE_SERVER_ERROR_WEBTO);
				}
			}
			break;
		// Has no break and falls into the next case, which sets the same end state.
		case STATE_CONNECT_ERROR:
			setNextState(STATE_END);
		case STATE_SERVER_ERROR_SHORTAGE_DC:
			setNextState(STATE_END);
			break;
		}
		// Runs for every state, so the shared dialog slot 12 is cleared after any button press.
		DialogControl.getInstance().requestremoveDialog(STATE_OPEN_PACK_NOTICE_DIALOG_ID);
	}

	public void cancel()
	{
		switch(mCurrentState)
		{
		// Has no break and falls into the next case, which also ends the flow. Declining the
		// charge or the site visit both finish without opening.
		case STATE_OPEN_PACK_NOTICE://ﾊﾟｯｸ開封 ＤＣ支払 通知(はい/いいえ)
			setNextState(STATE_END);
		case STATE_SERVER_ERROR_WEBTO:
			setNextState(STATE_END);
			
			break;
		}
		DialogControl.getInstance().requestremoveDialog(STATE_OPEN_PACK_NOTICE_DIALOG_ID);
	}

	public void other(){}

	/**
	 * 通信エラーダイアログを表示する
	 *
	 */
	private void drawMessageConnectError()
	{
		String message = "";
		final String[] errorMsg = CONNECT_ERROR_BODY_12CHAR;
		for(int i = 0;i < errorMsg.length;i++)
		{
			message += errorMsg[i] + CRLF;
		}
		DialogControl.setText("通信エラー",message,"戻る","");
		DialogControl.getInstance().requestShowDialog( STATE_OPEN_PACK_NOTICE_DIALOG_ID , this);
	}
	// ---------------------------------------------------------------------
	//   パック開封処理
	// ---------------------------------------------------------------------
	private boolean actNotice()
	{
		// Soft key 1 reports a decline to the caller, and soft key 0 moves to the connect-start
		// state.
		if( mParam.keyActionListener.isSoftKeyPush( 1 )){
			return true;
		}
		if( mParam.keyActionListener.isSoftKeyPush( 0 )){
			setNextState(1);
		}
		return false;
	}
	private void actOpenPackConnectStart()
	{
		// The request is started here and only polled afterwards, with the state moved straight to
		// connecting so it is not sent twice.
		final String url = mParam.urlCreator.createOpenPackUrl(mOpenPackId);
		mParam.httpConnection.connect(url,
			null,
			1024,
			mParam.timeOutMillis);
		setNextState(STATE_OPEN_PACK_CONNECTING);
	}

	private void actOpenPackConnecting()
	{
		// Proceeds only when the connection has finished and the in-progress dialog 13 is reported
		// in use. Until then each call returns without changing state.
		if(!mParam.httpConnection.getIsConnecting(true)&& DialogControl.getInstance().getuseDialg(STATE_OPEN_PACK_CONNECTING_DIALOG_ID))
		{
			final int responseCode = mParam.httpConnection.getResponseCode();
			if(responseCode != 200)
			{
				mParam.httpConnection.clean();
				// A non-200 status is a connection error that remembers the connect-start state as
				// its retry target.
				setNextState(STATE_CONNECT_ERROR, STATE_OPEN_PACK_CONNECT_START);
				DialogControl.getInstance().requestdismissDialog(STATE_OPEN_PACK_CONNECTING_DIALOG_ID);
			}
			else
			{
				try
				{
					// ServerResponseDataの初期化
					mResponseDataOpenPack.clean(1);

					// データの取得
					mResponseDataOpenPack.setData(mParam.httpConnection.getBinary());

					// エラーコードの取得
					final int errorCode = mResponseDataOpenPack.getErrorCode();

					// Error code 0 is the only success path. It is also the only place isSucceeded
					// becomes true.
					if(errorCode == 0)
					{
						isSucceeded = true;
						setNextState(STATE_OPEN_PACK_COMPLETED);//開封が完了状態になる
						DialogControl.getInstance().requestdismissDialog(STATE_OPEN_PACK_CONNECTING_DIALOG_ID);
					}
					else if(errorCode == 600)//所持DC不足
					{
						// Code 600 means the held DC was too low. A second request fetches the
						// actual holding before the shortage message is shown.
						setNextState(STATE_CHECK_DC_CONNECT_START);
					}
					//600番以外のエラーコード
					else
					{
						setNextState(STATE_SERVER_ERROR_OTHERS);	//その他のエラー
						DialogControl.getInstance().requestdismissDialog(STATE_OPEN_PACK_CONNECTING_DIALOG_ID);
					}
				}
				catch(final Throwable e)
				{
					// Any failure while reading or parsing the response is handled like a
					// connection error, with the same retry target.
					setNextState(STATE_CONNECT_ERROR, STATE_OPEN_PACK_CONNECT_START);
				}
				finally
				{
					// Runs on every branch, including code 600, so the connection is always reset
					// and dialog 13 is always dismissed before the next request.
					mParam.httpConnection.clean();
					DialogControl.getInstance().requestdismissDialog(STATE_OPEN_PACK_CONNECTING_DIALOG_ID);
				}
			}
		}
	}
	// ---------------------------------------------------------------------

	//   所持Dc不足処理
	// ---------------------------------------------------------------------
	private void actCheckDcConnectStart()
	{
		final String url = mParam.urlCreator.createCheckDcUrl();
		mParam.httpConnection.connect(url,
			null,
			1024,
			mParam.timeOutMillis);
		// The balance check reuses the same connection object, which the finally block of the open
		// step has already cleaned.
		setNextState(STATE_CHECK_DC_CONNECTING);
	}
	private void actCheckDcConnecting()//HTTP通信　完了待ちメソッド
	{
		// Uses the same completion condition as the open step, including the in-progress dialog
		// check.
		if(!mParam.httpConnection.getIsConnecting(true)&& DialogControl.getInstance().getuseDialg(STATE_OPEN_PACK_CONNECTING_DIALOG_ID))
		{
			DialogControl.getInstance().requestdismissDialog(STATE_OPEN_PACK_CONNECTING_DIALOG_ID);
			final int responseCode = mParam.httpConnection.getResponseCode();
			if(responseCode != 200)
			{
				mParam.httpConnection.clean();
				setNextState(STATE_CONNECT_ERROR, STATE_CHECK_DC_CONNECT_START);
			}
			else
			{
				// データの取得
				try
				{
					// ServerResponseDataの初期化
					mResponseDataOpenPack.clean(1);

					// データの取得
					mResponseDataOpenPack.setData(mParam.httpConnection.getBinary());

					// エラーコードの取得
					final int errorCode = mResponseDataOpenPack.getErrorCode();

					if(errorCode == 0)
					{
                        // Field 1 of a successful balance response is parsed as the new holding. A
                        // non-numeric value throws and falls to the connection-error branch below.
                        mCurrentDc = Integer.parseInt(mResponseDataOpenPack.getData(1));
						setNextState(STATE_SERVER_ERROR_SHORTAGE_DC);	//所持DC不足
					}
					else
					{
						// A non-zero code from the balance check shows the server's own error
						// text, not the shortage message.
						setNextState(STATE_SERVER_ERROR_OTHERS);	//その他のエラー
					}
				}
				catch(final Throwable e)
				{
					setNextState(STATE_CONNECT_ERROR, STATE_CHECK_DC_CONNECT_START);
				}
				finally
				{
					mParam.httpConnection.clean();
				}
			}
		}
	}
	/**
	 * Reports true once soft key 0 is pressed.
	 */
	private boolean actConnectError()
	{
		if( mParam.keyActionListener.isSoftKeyPush( 0 )){
			return true;
		}
		return false;
	}
	/**
	 * Shows the shortage error with only a back button, which ok() turns into STATE_END.
	 */
	private void drawMessagePackOpenError()
	{
		String message = "";
		//所持DC不足によるオープン失敗メッセージ
		final String[] errorMsg = OPEN_ERROR_BODY_16CHAR;
		for(int i = 0;i < errorMsg.length;i++)
		{
			message += errorMsg[i] + CRLF;
		}
		DialogControl.setText("オープンエラー",message,"戻る",""); 
		DialogControl.getInstance().requestShowDialog( STATE_OPEN_PACK_COMPLETED_DIALOG_ID , this);

	}
	/**
	 * Yes/no prompt before leaving for the site. In ok(), yes launches the browser with the URL
	 * from the last response; in cancel(), no ends the flow.
	 */
	private void drawMessageServerErrorWebTo()
	{
		String message = "";
		//サイトへの接続確認
		final String[] errorMsg = SERVER_ERROR_WEB_TO_BODY_10CHAR;
		for(int i = 0;i < errorMsg.length;i++)
		{	
			message += errorMsg[i] + CRLF;
		}
		DialogControl.setText("確認",(message),"はい","いいえ");
		DialogControl.getInstance().requestShowDialog( STATE_OPEN_PACK_COMPLETED_DIALOG_ID , this);

		
	}
	/**
	 * Joins the server's error lines, skipping null and empty entries. A null array yields an
	 * empty body.
	 */
	private void drawServerError(final IServerResponseData _responseData)
	{
		String message = "";
		//エラーが出た項目を表示する
		final String[] msg = _responseData.getErrorMessage();
		if(msg != null)
		{
			//エラーメッセージを表示する
			for(int i = 0;i < msg.length;i++)
			{
				if(msg[i] == null || "".equals(msg[i]))
				{
					continue;
				}

				message += msg[i] + CRLF;
			}
		}
		DialogControl.setText("",message,"次へ",""); 
		DialogControl.getInstance().requestShowDialog( STATE_OPEN_PACK_COMPLETED_DIALOG_ID , this);

	}
	/**
	 * Soft key 0 launches the browser but leaves the state unchanged. Soft key 1 reports
	 * completion by returning true.
	 */
	private boolean actServerErrorWebTo()
	{
		if( mParam.keyActionListener.isSoftKeyPush( 0 ))
		{
			//URLから情報を取得してブラウザ起動
			mParam.browser.launchBrowser(mResponseDataOpenPack.getErrorWebToURL());
			
		}
		else if( mParam.keyActionListener.isSoftKeyPush( 1 ))
		{
			return true;
		}		
		return false;
	}

	/**
	 * On selection, a non-empty redirect URL moves to the site prompt. Otherwise it returns true
	 * to report that the flow is done.
	 */
	private boolean actServerErrorOthers()
	{
		if( mParam.keyActionListener.isSelected() )
		{
			String urlStringOthers = mResponseDataOpenPack.getErrorWebToURL();
			if((urlStringOthers != null) && !"".equals(urlStringOthers))
			{
				setNextState(STATE_SERVER_ERROR_WEBTO);	//WebToへ誘導
			}
			else return true;
		}
		return false;
	}


	
}
