/*
 * Runs a dialog-driven state machine that confirms spending points, requests the open URL for one
 * rule or character, parses the reply and reports success or failure. The caller calls
 * initialize(openId, type, currentPt, pricePt) and then act once a frame. The dialog callbacks ok
 * and cancel only set mNextState, and the next act applies it through update, which shows that
 * state's dialog.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_sugotoku;

import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.DefaultServerResponseData;
import jp.calvotor.puyo15th.puyosega.puyo15th.NRNewRankingTextCreator;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRIOpenPackByDc;
import jp.calvotor.puyo15th.talvonix.UnsupportedOnThisPlatformException;

/**
 * スゴ得版: ポイントを使ってルール・キャラクタを1つ開放する.
 * 確認(はい/いいえ) → サーバーへ開放要求 → 完了表示 の順に進み, act() が true を返したら終了.
 * 応答は「コード,残りポイント」.
 */
public class RuleCharOpenByPtSugotoku implements NRIOpenPackByDc, IDialogListener {
	/** 開放の種類 */
	private static final int TYPE_RULE = 0;
	private static final int TYPE_CHARACTER = 1;

	private static final int FIELD_ID_PT = 1;
	/**
	 * Every dialog of this flow uses the same id, and each ok or cancel removes it before the next
	 * state shows a new one.
	 */
	private static final int DIALOG_ID = 12;

	/**
	 * Starting below STATE_NOTICE makes the first update see a change and show the confirmation
	 * dialog.
	 */
	private static final int STATE_NONE = -1;
	private static final int STATE_NOTICE = 0;
	private static final int STATE_CONNECT_START = 1;
	private static final int STATE_CONNECTING = 2;
	private static final int STATE_COMPLETED = 3;
	private static final int STATE_CONNECT_ERROR = 4;
	private static final int STATE_SERVER_ERROR = 5;
	private static final int STATE_END = 6;

	private static final String CRLF = String.valueOf('\n');

	private final DefaultServerResponseData mResponseData = new DefaultServerResponseData(FIELD_ID_PT);

	private int mOpenId;
	private int mOpenType;
	private int mCurrentPt;
	private int mPricePt;
	private boolean isSucceeded;

	private int mCurrentState;
	/**
	 * act and the dialog callbacks request a move through mNextState; mCurrentState catches up
	 * only inside update, once per act.
	 */
	private int mNextState;

	/**
	 * 開放処理の初期化
	 *
	 * @param openId	ルールID またはキャラクタID
	 * @param type		0 : ルール, 1 : キャラクタ
	 * @param currentPt	所持ポイント
	 * @param pricePt	必要ポイント
	 */
	public void initialize(int openId, int type, int currentPt, int pricePt) {
		mOpenId = openId;
		mOpenType = type;
		mCurrentPt = currentPt;
		mPricePt = pricePt;
		isSucceeded = false;

		mCurrentState = STATE_NONE;
		mNextState = STATE_NOTICE;
	}

	/** スゴ得版に追加パックは無い. */
	@Override
	public void initialize(int openPackId, int currentDc, int useDc, String[] explanation) {
		throw new UnsupportedOnThisPlatformException();
	}

	@Override
	public boolean act() {
		// update runs first, so a choice made in a dialog since the last frame takes effect before
		// this frame's work.
		update();
		switch (mCurrentState) {
		case STATE_CONNECT_START:
			String url = UrlCreatorForAndroidSugotoku.getInstance().createOpenItemUrl(mOpenType, mOpenId);
			SVar.pHttpConnection.connect(url, null, 1024, 60000L);
			// Leaving STATE_CONNECT_START at once keeps the request from being sent twice.
			mNextState = STATE_CONNECTING;
			break;
		case STATE_CONNECTING:
			actConnecting();
			break;
		case STATE_END:
			return true;
		}
		return false;
	}

	@Override
	public void render() {
	}

	/** 開放した ID. 開放していなければ -1. */
	@Override
	public int getOpenPackId() {
		return isSucceeded ? mOpenId : -1;
	}

	/** 残りポイント. */
	@Override
	public int getCurrentDc() {
		return mCurrentPt;
	}

	/** 開放した type の ID. 開放していなければ -1. */
	public int getOpenId(int type) {
		return (isSucceeded && type == mOpenType) ? mOpenId : -1;
	}

	/** 0 : ルール, 1 : キャラクタ */
	public int getOpenType() {
		return mOpenType;
	}

	private void actConnecting() {
		if (SVar.pHttpConnection.getIsConnecting(true)) {
			return;
		}
		// A non-200 reply goes to the retry dialog, whose ok sends the same request again.
		if (SVar.pHttpConnection.getResponseCode() != 200) {
			SVar.pHttpConnection.clean();
			mNextState = STATE_CONNECT_ERROR;
			return;
		}
		try {
			mResponseData.clean();
			mResponseData.setData(SVar.pHttpConnection.getBinary());
			// A nonzero error code shows the server's message and ends on ok, leaving the points
			// unchanged.
			if (mResponseData.getErrorCode() != 0) {
				mNextState = STATE_SERVER_ERROR;
				return;
			}
			// A missing or non-numeric points field makes parseInt throw, and the catch turns that
			// into a connection error with isSucceeded still false.
			mCurrentPt = Integer.parseInt(mResponseData.getData(FIELD_ID_PT));
			isSucceeded = true;
			mNextState = STATE_COMPLETED;
		} catch (Throwable th) {
			mNextState = STATE_CONNECT_ERROR;
		} finally {
			// Runs on every path through the try, including the early return for a server error,
			// so the connection is cleared each time.
			SVar.pHttpConnection.clean();
		}
	}

	/** 状態が変わったフレームだけダイアログを出す. */
	private void update() {
		if (mCurrentState == mNextState) {
			return;
		}
		mCurrentState = mNextState;
		String message;
		// States with no case here (connect start, connecting, end) change without a dialog.
		switch (mCurrentState) {
		case STATE_NOTICE:
			// For example, type 1 with 120 points held and a price of 50 gives the character
			// wording, with lines ending in 120pt and 50pt.
			message = (mOpenType == TYPE_CHARACTER ? "ポイントを消費して、このｷｬﾗｸﾀｰを" : "ポイントを消費して、このﾙｰﾙを") + CRLF
					+ "ｵｰﾌﾟﾝします。よろしいですか？" + CRLF + CRLF
					+ "所持ポイント：" + mCurrentPt + "pt" + CRLF
					+ "必要ポイント：" + mPricePt + "pt";
			DialogControl.setText("", message, "はい", "いいえ");
			DialogControl.getInstance().requestShowDialog(DIALOG_ID, this);
			break;
		case STATE_COMPLETED:
			message = (mOpenType == TYPE_RULE ? "ﾙｰﾙ" : "ｷｬﾗｸﾀｰ") + "をｵｰﾌﾟﾝしました。";
			DialogControl.setText("", message, "次へ", "");
			DialogControl.getInstance().requestShowDialog(DIALOG_ID, this);
			break;
		case STATE_CONNECT_ERROR:
			message = NRNewRankingTextCreator.createTextConnectErrorSingle(true);
			DialogControl.setText("", message, "はい", "いいえ");
			DialogControl.getInstance().requestShowDialog(DIALOG_ID, this);
			break;
		case STATE_SERVER_ERROR:
			message = mResponseData.getErrorMessageSingle();
			DialogControl.setText("", (message == null) ? "" : message, "OK", "");
			DialogControl.getInstance().requestShowDialog(DIALOG_ID, this);
			break;
		}
	}

	@Override
	public void ok() {
		switch (mCurrentState) {
		case STATE_NOTICE:
		case STATE_CONNECT_ERROR:	// もう一度送信
			mNextState = STATE_CONNECT_START;
			break;
		case STATE_COMPLETED:
		case STATE_SERVER_ERROR:
			mNextState = STATE_END;
			break;
		}
		DialogControl.getInstance().requestremoveDialog(DIALOG_ID);
	}

	@Override
	public void cancel() {
		// Only the confirmation and retry dialogs end the flow on cancel; in other states the
		// state is left as it is.
		switch (mCurrentState) {
		case STATE_NOTICE:
		case STATE_CONNECT_ERROR:
			mNextState = STATE_END;
			break;
		}
		DialogControl.getInstance().requestremoveDialog(DIALOG_ID);
	}

	@Override
	public void other() {}
}
