/*
 * Makes sure the per-rule and per-character unlock data for single open exists before returning to
 * the calling scene. On entry, if the local store already holds it, the scene only asks to return.
 * Otherwise it creates CheckItemSugotoku, whose act is driven once per frame from the scene's act
 * until it reports completion. That state machine sends one HTTP request and parses the reply
 * through ServerResponseDataCheckItemSugotoku into two maps keyed by rule and character id, then
 * stores them in SVar.pLimitManagementData. Failures are shown through DialogControl, and its ok
 * and cancel callbacks either retry, open a browser or exit the application.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.mainmenu.sugotoku;

import java.util.HashMap;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.talvonix.data.sugotoku.ItemDataForSingleOpen;
import jp.calvotor.puyo15th.talvonix.def.game.SDefCharacter;
import jp.calvotor.puyo15th.talvonix.def.game.SDefRule;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.DefaultServerResponseData;
import jp.calvotor.puyo15th.puyosega.puyo15th.NRNewRankingTextCreator;
import jp.calvotor.puyo15th.puyosega.puyo15th_sugotoku.UrlCreatorForAndroidSugotoku;

/**
 * act depends on notifyEnter having run first: when mIsSkip is false the checker was just created,
 * and when it is true the checker may be null but is never touched.
 */
public class GSCheckItemSugotoku implements IGameScene {

	// チェックアイテム制御
	private CheckItemSugotoku mCheckItemSugotoku;

	// 処理スキップフラグ
	private boolean mIsSkip;

	/** アイテム状況チェックの通信制御 */
	private class CheckItemSugotoku implements IDialogListener {
		// 状態
		private static final int STATE_NONE = -1;
		/**
		 * mCurrentState and mNextState are int fields that both start at 0, which equals
		 * STATE_CONNECT_START. So the first act finds them equal, update shows no dialog, and the
		 * request is opened at once.
		 */
		private static final int STATE_CONNECT_START = 0;
		private static final int STATE_CONNECTING = 1;
		private static final int STATE_COMPLETED = 2;
		private static final int STATE_CONNECT_ERROR = 3;	// 接続エラー
		private static final int STATE_SERVER_ERROR = 4;		// サーバエラー

		// サーバエラー発生時にwebtoにリンクする為のダイアログ表示・監視用
		private static final int STATE_WEBTO_NOTICE_ON_SERVER_ERROR = 5;

		// 現在の状態
		private int mCurrentState;

		// 次の状態
		private int mNextState;

		// 処理結果
		private static final int RESULT_CONTINUE = 0;
		/**
		 * act returns RESULT_CONTINUE for every state except STATE_COMPLETED, including the error
		 * and dialog states, so the scene keeps running while a dialog waits for input.
		 */
		private static final int RESULT_COMPLETED = 1;

		//------------------------------------------------------------
		// サーバとの通信結果を保持するクラス
		//------------------------------------------------------------
		private ServerResponseDataCheckItemSugotoku mResponseData;

		//------------------------------------------------------------
		/**
		 * コンストラクタ
		 */
		//------------------------------------------------------------
		public CheckItemSugotoku() {
			// One response object serves every retry; actConnecting calls clean on it before each
			// setData.
			mResponseData = new ServerResponseDataCheckItemSugotoku();
		}

		//------------------------------------------------------------
		/**
		 * 更新処理
		 */
		//------------------------------------------------------------
		private int act() {
			// 状態更新
			// 状態とメッセージ表示の為にこの位置で状態更新を行う必要有り
			update();

			// update has just applied any pending mNextState, so a state set on the previous frame
			// or by a dialog callback takes effect here. The error states have no case and only
			// wait for ok or cancel.
			switch (mCurrentState) {
			case STATE_NONE:
				break;

			case STATE_CONNECT_START:
				String url = UrlCreatorForAndroidSugotoku.getInstance().createCheckItemCheckUrl();
				// The request is only started here; the reply is polled on later frames in
				// STATE_CONNECTING.
				SVar.pHttpConnection.connect(url, null, 1024, 60 * 1000);
				setNextState(STATE_CONNECTING);
				break;

			case STATE_CONNECTING:
				int state = actConnecting();
				// actConnecting returns STATE_NONE while the request is still running, and
				// setNextState ignores STATE_NONE, so the state stays STATE_CONNECTING until a
				// result arrives.
				setNextState(state);
				break;

			case STATE_COMPLETED:
				return RESULT_COMPLETED;
			}

			return RESULT_CONTINUE;
		}


		//------------------------------------------------------------
		/**
		 * 接続中制御
		 */
		//------------------------------------------------------------
		private int actConnecting() {
			int result = STATE_NONE;

			// 通信終了待ち
			if (SVar.pHttpConnection.getIsConnecting(true)) {
				return result;
			}
			// 通信エラー
			if (SVar.pHttpConnection.getResponseCode() != 200) {
				// Any HTTP status other than 200 counts as a connection error, which update turns
				// into a yes/no retry dialog.
				SVar.pHttpConnection.clean();
				result = CheckItemSugotoku.STATE_CONNECT_ERROR;// 接続エラー
				return result;
			}

			try {
				// サーバからのデータを復元
				mResponseData.clean();
				// setData throws on a non-numeric field, a bad open flag or a missing rule or
				// character entry. The Throwable catch below maps all of these to
				// STATE_CONNECT_ERROR, the same as a failed status.
				mResponseData.setData(SVar.pHttpConnection.getBinary());
				int possibleCode = mResponseData.getErrorCode();
				// Only an error code of exactly 0 stores the data; any other value leads to
				// STATE_SERVER_ERROR and the server's message dialog.
				if (possibleCode == 0) {
					SVar.pLimitManagementData.getOperatorForSingleOpen().putAllData(mResponseData.mRuleData, mResponseData.mCharData);

					// Runs after putAllData, so the opened counts are read only once the new maps
					// have been handed to the store.
					SVar.mAchievementManager.initializeOthersOpened(SVar.pLimitManagementData.getOpenedRuleCount(), SVar.pLimitManagementData.getOpenedCharCount());
				}
				else {
					SVar.pHttpConnection.clean();
					/*
					 * 失敗の場合はメッセージ表示
					 */
					result = CheckItemSugotoku.STATE_SERVER_ERROR;// サーバエラー
					return result;
				}
			} catch (Throwable e) {
				SVar.pHttpConnection.clean();
				// 受信データエラー
				result = CheckItemSugotoku.STATE_CONNECT_ERROR;// 接続エラー
				return result;
			}

			// Every path that reads or rejects the reply calls clean before returning; only the
			// early return while still connecting does not.
			SVar.pHttpConnection.clean();
			result = STATE_COMPLETED;
			return result;
		}

		//------------------------------------------------------------
		/**
		 * 次の状態を設定
		 */
		//------------------------------------------------------------
		private void setNextState(int state) {
			// STATE_NONE means "no change", which lets act pass the result of actConnecting
			// through without checking it.
			if (state != STATE_NONE) {
				mNextState = state;
			}
		}

		//------------------------------------------------------------
		/**
		 * 状態更新
		 */
		//------------------------------------------------------------
		private void update() {
			// 状態が同じ場合は更新なし
			if (mCurrentState == mNextState) {
				// Returning here means each dialog is requested once, on the frame the state
				// changes, not on every frame.
				return;
			}
			// 状態更新
			mCurrentState = mNextState;

			switch (mCurrentState) {
			case STATE_CONNECT_ERROR:
				DialogControl.setText("", NRNewRankingTextCreator.createTextConnectErrorSingle(true), "はい",
						"いいえ");
				DialogControl.getInstance().requestShowDialog(12, this);
				break;

			case STATE_WEBTO_NOTICE_ON_SERVER_ERROR:
				// 文言はブラウザで表示すの文言が入る想定！
				DialogControl.setText("", NRNewRankingTextCreator.createTextWebToNoticeSingle(), "はい", "いいえ");
				DialogControl.getInstance().requestShowDialog(12, this);
				break;

			case STATE_SERVER_ERROR:
				String errorMsg = mResponseData.getErrorMessageSingle();
				// A null message becomes an empty string. This dialog's second label is empty and
				// cancel has no case for this state, so only ok moves on.
				if (errorMsg == null) {
					errorMsg = "";
				}
				DialogControl.setText("", errorMsg, "OK", "");
				DialogControl.getInstance().requestShowDialog(12, this);
				break;
			}
		}

		/**
		 * 決定
		 */
		@Override
		public void ok() {
			// Positive-button callback for the dialogs that update requests with this as listener;
			// the action depends on which state showed the dialog.
			switch (mCurrentState) {
			case STATE_CONNECT_ERROR:
				// Retry: the next act's update moves to STATE_CONNECT_START, which shows no dialog
				// and sends the request again.
				setNextState(STATE_CONNECT_START);
				break;

			case STATE_SERVER_ERROR:
				String webto_link_url = mResponseData.getErrorWebToURL();
				// With no link URL the server error ends the application; with one, the user is
				// first asked whether to open it.
				if (webto_link_url == null || "".equals(webto_link_url)) {
					SVar.applicationTerminator.exit();
				} else {
					setNextState(STATE_WEBTO_NOTICE_ON_SERVER_ERROR);
				}
				break;

			// ブラウザ起動
			case STATE_WEBTO_NOTICE_ON_SERVER_ERROR:
				SVar.pBrowser.launchBrowser(mResponseData.getErrorWebToURL());
				SVar.applicationTerminator.exit();
				break;
			}
		}

		/**
		 * キャンセル
		 */
		@Override
		public void cancel() {
			// STATE_SERVER_ERROR has no case here, so cancel does nothing in that state.
			switch (mCurrentState) {
			case STATE_CONNECT_ERROR:
			case STATE_WEBTO_NOTICE_ON_SERVER_ERROR:
				SVar.applicationTerminator.exit();
				break;
			}
		}

		/**
		 * 第３ボタン
		 */
		@Override
		public void other() {
		}
	}

	//------------------------------------------------------------
	/** サーバーとの通信結果を保持するクラス */
	//------------------------------------------------------------
	private class ServerResponseDataCheckItemSugotoku extends
			DefaultServerResponseData {

		// 定数群
		private static final int MIN_ERROR_CODE = 1;// 最少のエラーコード
		/**
		 * Field 0 of the reply holds the error code. Items follow from field 1, four fields each:
		 * item id, open flag, point type and points needed to open.
		 */
		private static final int OFFSET_FIELD_ID_ITEM_TOP = 1;// 1フィールド目は成功失敗メッセージのエラーコード
		private static final int OFFSET_FIELD_ID_ITEM_ID = 0;// アイテムID
		private static final int OFFSET_FIELD_ID_STATE = 1;// アイテム開放状態
		private static final int OFFSET_FIELD_ID_POINT_TYPE = 2;// ポイントタイプ
		private static final int OFFSET_FIELD_ID_POINT_FOR_OPEN = 3;// 開放に必要なポイント
		private static final int NUM_OF_FIELD_AN_ITEM = 4;// 一つのアイテムの要素数

		// メンバ変数群
		// ルール用アイテムの状況を保持するためのMap（Keyがルール（0origin））
		private HashMap<Integer, ItemDataForSingleOpen> mRuleData;
		// キャラ用アイテムの状況を保持するためのMap（Keyがキャラ（0origin））
		private HashMap<Integer, ItemDataForSingleOpen> mCharData;

		// コンストラクタ
		private ServerResponseDataCheckItemSugotoku() {
			// setData parses items only when getErrorCode() is below this value.
			super(MIN_ERROR_CODE);

			// Keys are zero-based rule and character ids. They are found by searching the item id
			// tables, not taken directly from the reply.
			mRuleData = new HashMap<Integer, ItemDataForSingleOpen>(
					12);
			mCharData = new HashMap<Integer, ItemDataForSingleOpen>(
					22);
		}

		// メソッド群
		// 設定
		@Override
		public void setData(byte[] pbData) throws RuntimeException,
				NumberFormatException {
			int work_i;
			/* 基底クラスの設定処理を呼び出す */
			super.setData(pbData);

			/* 取得したエラーコードからデータを設定する */
			/* エラーコードが成功を示している場合のみ、以下の処理を行う */
			if (MIN_ERROR_CODE > this.getErrorCode()) {
				// 設定前に処理のあるメンバ変数をクリア
				mRuleData.clear();
				// Both maps are cleared before parsing, so a retried reply never keeps entries
				// from an earlier one.
				mCharData.clear();

				// データ設定済みチェック用配列の用意。IDを前提にしてるので設定済み判断をIDが取れたかどうかで見るが、再度確認する機会が出るかもしれないので。
				boolean[] blExistsRule = new boolean[12];
				// The arrays have 12 and 22 slots, the same bounds the two convert methods loop
				// over, so any dataId they return is a valid index here.
				boolean[] blExistsChar = new boolean[22];

				try {
					// Example: 9 fields give (9 - 1) / 4 = 2 items, starting at fields 1 and 5.
					// Trailing fields that do not fill a whole item are ignored.
					int nNumOfItems = (pData.length - 1) / NUM_OF_FIELD_AN_ITEM;
					int itemStart = OFFSET_FIELD_ID_ITEM_TOP;
					for (int i = 0; i < nNumOfItems; ++i, itemStart += NUM_OF_FIELD_AN_ITEM) {
						// ○アイテムID（サーバ）を取得。
						String strItemId = getData(itemStart
								+ OFFSET_FIELD_ID_ITEM_ID);
						// A non-numeric id throws NumberFormatException, which leaves setData and
						// is caught in actConnecting.
						int itemId = Integer.parseInt(strItemId);
						// ※一つのアイテムは１ruleIdか１charIdと対応するので、どちらかのIdでID対応状況を調べ、ルール用か、キャラ用か判断。同じデータ処理を前提としているので処理は同じ箇所へ。
						// アイテム種別（0:ルール用、1:キャラ用）
						int itemOffset = -1;
						int dataId = -1;
						/* ルール用アイテムか */
						if ((work_i = this.convertItemIdToRuleId(itemId)) != -1) {
							// Rule ids are tried first, so an item id found in both tables is
							// treated as a rule item.
							itemOffset = 0;
							dataId = work_i;
						}
						/* キャラ用アイテムか */
						else if ((work_i = this.convertItemIdToCharId(itemId)) != -1) {
							itemOffset = 1;
							dataId = work_i;
						}

						/* ルール用キャラ用アイテム両方のItemIdと対応付けができない場合、次へ移行 */
						if (itemOffset == -1) {
							// Item ids found in neither table are skipped without error.
							continue;
						}

						// ○開放有無(サーバ）を取得。iIsOpen は 1だったら開放済み、0だったら未開放とする。
						String strIsOpen = getData(itemStart + OFFSET_FIELD_ID_STATE);
						int work_IsOpen = Integer.parseInt(strIsOpen);
						boolean isOpen = false;
						switch (work_IsOpen) {
						case 0:
							isOpen = false;
							break;
						case 1:
							isOpen = true;
							break;
						default:
							// Any open flag other than 0 or 1 rejects the whole reply.
							throw new RuntimeException(
									"Response data by CheckItem is bad param! (itemId="
											+ itemId + ") opened flag(="
											+ work_IsOpen
											+ ") is out of the range!");
						}

						// ○開放種別(サーバ）を取得。
						String strPointType = getData(itemStart
								+ OFFSET_FIELD_ID_POINT_TYPE);
						int pointType = Integer.parseInt(strPointType);

						// ○開放ポイント(サーバ）を取得。
						String strPointForOpen = getData(itemStart
								+ OFFSET_FIELD_ID_POINT_FOR_OPEN);
						int pointForOpen = Integer.parseInt(strPointForOpen);

						// ○取得データをMapへ登録・上書き
						switch (itemOffset) {
						case 0:
							// A repeated item id overwrites the earlier entry for the same dataId.
							mRuleData.put(dataId, new ItemDataForSingleOpen(
									itemOffset, itemId, dataId, isOpen,
									pointType, pointForOpen));
							// 設定済みチェック用配列へデータ設定したことを記録
							blExistsRule[dataId] = true;
							break;

						default:
						// default shares the character branch, but itemOffset can only be 0 or 1
						// here because -1 was skipped above.
						case 1:
							mCharData.put(dataId, new ItemDataForSingleOpen(
									itemOffset, itemId, dataId, isOpen,
									pointType, pointForOpen));
							// 設定済みチェック用配列へデータ設定したことを記録
							blExistsChar[dataId] = true;
							break;
						}

					}
					// ここから先、取得したデータの補完処理

					// ルール用データのチェック
					for (work_i = 0; work_i < blExistsRule.length; work_i++) {
						// Every rule id from 0 to 11 must have appeared. One missing entry throws,
						// and the reply is rejected even though the maps already hold the rest.
						if (!blExistsRule[work_i]) {
							throw new RuntimeException(
									"Response data by CheckItem : RuleId="
											+ work_i + "(itemId="
											+ SDefRule.RULEID_TO_ITEMID[work_i]
											+ ") data is nothing!");
						}
					}

					// キャラ用データのチェック
					for (work_i = 0; work_i < blExistsChar.length; work_i++) {
						// The same completeness rule applies to character ids 0 to 21.
						if (!blExistsChar[work_i]) {
							throw new RuntimeException(
									"Response data by CheckItem : CharId="
											+ work_i
											+ "(itemId="
											+ SDefCharacter.CHARID_TO_ITEMID[work_i]
											+ ") data is nothing!");
						}
					}
				} catch (NumberFormatException e) {
					/* 例外をもう一度投げる */
					throw e;
				} catch (RuntimeException e) {
					/* 例外をもう一度投げる */
					throw e;
				}
			}
		}

		// サーバメッセージの区切り最大数（制限なし）
		@Override
		protected int getServerMsgDelimitMax() {
			return -1;
		}

		/** アイテムIDからルールIDを求める */
		private int convertItemIdToRuleId(int iValue) {
			int iItemRuleId = -1;

			// Linear search that returns the first index whose table entry equals the item id, or
			// -1 if none does.
			for (int i = 0; i < 12; i++) {
				if (SDefRule.RULEID_TO_ITEMID[i] == iValue) {
					iItemRuleId = i;
					break;
				}
			}

			return iItemRuleId;
		}

		/** アイテムIDからキャラIDを求める */
		private int convertItemIdToCharId(int iValue) {
			int iItemCharId = -1;

			// Same search over the character table; -1 means the item is not a character item.
			for (int i = 0; i < 22; i++) {
				if (SDefCharacter.CHARID_TO_ITEMID[i] == iValue) {
					iItemCharId = i;
					break;
				}
			}

			return iItemCharId;
		}

	}

	//------------------------------------------------------------
	/**
	 * 入場時処理
	 */
	//------------------------------------------------------------
	public void notifyEnter() {
		if (SVar.pLimitManagementData.getOperatorForSingleOpen()
				.isExistsData()) {
			// ローカルに全部アイテムのデータが既に確保されている場合は処理をスキップ
			mIsSkip = true;
		} else {
			mIsSkip = false;
			// A new checker on each entry starts with fresh state and an empty response.
			mCheckItemSugotoku = new CheckItemSugotoku();
		}
	}

	//------------------------------------------------------------
	/**
	 * 退場時処理
	 */
	//------------------------------------------------------------
	public void notifyExited() {
		// Dropping the checker lets its response maps be collected; System.gc is only a request to
		// the runtime.
		mCheckItemSugotoku = null;
		// システムにメモリ解放させる
		System.gc();
	}

	//------------------------------------------------------------
	/** サスペンド */
	//------------------------------------------------------------
	public void notifyPause() {
	}

	//------------------------------------------------------------
	/** レジューム */
	//------------------------------------------------------------
	public void notifyResumed() {
	}

	//------------------------------------------------------------
	/** 更新 */
	//------------------------------------------------------------
	public void act(boolean bNeedPause) {
		if (mIsSkip) {
			// While skipping, a return is requested on every act call until the scene manager
			// switches away.
			SVar.pGameSceneManager.requestToReturnGameScene();
		} else {
			// チェック実行
			if (mCheckItemSugotoku.act() == CheckItemSugotoku.RESULT_COMPLETED) {
				// チェック完了で呼び出し元のシーンへ戻る
				SVar.pGameSceneManager.requestToReturnGameScene();
			}
			// Runs on every frame of an active check, including the frame that completes it, but
			// never on the skip path.
			SVar.pGRMenu3d.actMainMenu(-1);
		}
	}

	//------------------------------------------------------------
	/** 描画 */
	//------------------------------------------------------------
	public void render() {
		SVar.pGRMenu3d.renderAllGraphicsLayer(SVar.pRenderer);
	}

	//------------------------------------------------------------
	/** 裏に周った時 */
	//------------------------------------------------------------
	public void notifyStop() {
	}

	//------------------------------------------------------------
	/** 裏から戻ってきた時 */
	//------------------------------------------------------------
	public void notifyRestart() {
	}

	//------------------------------------------------------------
	/** 裏から戻ってきた時(更新) */
	//------------------------------------------------------------
	public boolean actRestart() {
		return false;
	}
}
