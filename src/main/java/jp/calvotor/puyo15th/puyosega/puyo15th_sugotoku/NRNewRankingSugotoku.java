/*
 * Runs the ranking-server exchange as a state machine that advances one step per act() call. It
 * fetches the current event, then the ranking master, then checks for a score that was stored but
 * not yet sent. It asks the player whether to send that score, sends it and pages through the
 * returned ranking. Each step requests its successor through setNextState, and update() applies
 * that request at the start of the next act(), showing the new state's dialog once on entry.
 * Dialog answers arrive through ok/cancel/other as dialogButton and are read and reset by the
 * state handlers. Parsed replies live in three response-data buffers chosen by index, while
 * pending score data lives in mParam.gameData.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_sugotoku;

import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th.NRNewRankingInfoEvent;
import jp.calvotor.puyo15th.puyosega.puyo15th.NRNewRankingInfoRanking;
import jp.calvotor.puyo15th.puyosega.puyo15th.NRNewRankingTextCreator;
import jp.calvotor.puyo15th.puyosega.puyo15th.NRParamForNewRanking;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRINewRanking;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRINewServerResponseData;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRISystemSoundSePlayer;

public class NRNewRankingSugotoku implements NRINewRanking, IDialogListener {
	private static final int NUM_OF_RESPONSE_DATA = 3;

	/**
	 * Index 0 holds the event reply. Indices 1 and 2 hold ranking-master replies and are used in
	 * turn by score sends, so the last good reply survives a failed send.
	 */
	private static final int RESPONSE_DATA_ID_EVENT_RANKING = 0;
	private static final int RESPONSE_DATA_ID_RANKING_MASTER_0 = 1;
	private static final int RESPONSE_DATA_ID_RANKING_MASTER_1 = 2;

	private static final int RESPONSE_DATA_ID_NONE = -1;

	private NRParamForNewRanking mParam;

	/**
	 * mCurrentState is the state being run and mNextState the requested one, which update()
	 * applies; mRetryState is where a retry after a connection error resumes, and it is STATE_NONE
	 * when no retry is allowed.
	 */
	private int mCurrentState;
	private int mRetryState;
	private int mNextState;

	/**
	 * mPreviousResponseDataIndex lets a failed send roll back to the last good ranking-master
	 * buffer; mServerErrorIndex names the buffer whose reply carried a nonzero code, for the
	 * server-error text.
	 */
	private int mCurrentResponseDataIndex;
	private int mPreviousResponseDataIndex;
	private int mServerErrorIndex;

	// ダイアログ
	private int dialogButton;
	/**
	 * Web link ("eurl") taken from the latest reply; after a server error it is offered in a
	 * browser only when it is not null or empty.
	 */
	private String mUrlForWebTo;

	private NRISystemSoundSePlayer mSePlayer;

	/**
	 * True only while sending a score: a connection error then offers retry or skip instead of
	 * only a back button, and error endings return -2 instead of -1.
	 */
	private boolean mIsSkipError;
	/**
	 * Set when initialize(1) started with a fresh score; declining to send it then clears the
	 * stored data.
	 */
	private boolean mIsNewScore;

	private NRINewServerResponseData[] mResponseData;

	// 情報．
	private NRNewRankingInfoEvent mInfoEvent;
	private NRNewRankingInfoRanking mInfoRanking;

	private static final int STATE_NONE = -1;
	private static final int STATE_EVENT_RANKING_CONNECT_START = 0;
	private static final int STATE_EVENT_RANKING_CONNECTING = 1;
	private static final int STATE_RANKING_MASTER_CONNECT_START = 2;
	private static final int STATE_RANKING_MASTER_CONNECTING = 3;
	private static final int STATE_CHECK_OLD_SCORE = 4;
	private static final int STATE_SEND_SCORE_NOTICE = 5;
	private static final int STATE_SEND_SCORE_CONNECT_START = 6;
	private static final int STATE_SEND_SCORE_CONNECTING = 7;
	private static final int STATE_SEND_SCORE_COMPLETED = 8;
	private static final int STATE_CONNECT_ERROR = 9;
	private static final int STATE_SERVER_ERROR = 10;
	private static final int STATE_WEBTO_NOTICE_ON_SERVER_ERROR = 11;


	public NRNewRankingSugotoku(NRParamForNewRanking param, NRISystemSoundSePlayer sePlayer) {
		mParam = param;
		mSePlayer = sePlayer;

		mResponseData = new NRINewServerResponseData[NUM_OF_RESPONSE_DATA];
		mResponseData[RESPONSE_DATA_ID_EVENT_RANKING] = new NRNewServerResponseDataForEventRankingSugotoku();
		mResponseData[RESPONSE_DATA_ID_RANKING_MASTER_0] = new NRNewServerResponseDataForRankingMasterSgotoku();
		mResponseData[RESPONSE_DATA_ID_RANKING_MASTER_1] = new NRNewServerResponseDataForRankingMasterSgotoku();

		mInfoEvent = new NRNewRankingInfoEvent();
		mInfoRanking = new NRNewRankingInfoRanking();
	}

	/**
	 * Returns 0 while the flow continues, 1 when the ranking pages are done, 2 when no pending
	 * score needs sending and 3 when the player declines to send or retry. It returns -1 when an
	 * error ends a fetch or the state has no case here (such as STATE_NONE), and -2 when a server
	 * error ends a send.
	 */
	public int act() {
		update();

		int result = -1;
		switch (mCurrentState) {
		case STATE_EVENT_RANKING_CONNECT_START:
			result = actCommonConnectStart(UrlCreatorForAndroidSugotoku.getInstance().createCheckModeUrl(),STATE_EVENT_RANKING_CONNECTING, false, true);
			break;
		case STATE_EVENT_RANKING_CONNECTING:
			result = actCommonConnecting(getCurrentResponseData(), true, STATE_RANKING_MASTER_CONNECT_START,
					STATE_EVENT_RANKING_CONNECT_START);
			break;
		case STATE_RANKING_MASTER_CONNECT_START:
			// The ranking-master fetch always reads into buffer 1 and forgets any previous or
			// error index.
			initializeResponseDataIndex(RESPONSE_DATA_ID_RANKING_MASTER_0);
			// The third argument, which the send step fills with the stored score, is 0 here.
			result = actCommonConnectStart(UrlCreatorForAndroidSugotoku.getInstance().createRankingMasterUrl(getEventMode(), getEventId(), 0), STATE_RANKING_MASTER_CONNECTING, false, false);
			break;
		case STATE_RANKING_MASTER_CONNECTING:
			result = actCommonConnecting(getCurrentResponseData(), false, STATE_CHECK_OLD_SCORE,
					STATE_RANKING_MASTER_CONNECT_START);
			break;
		case STATE_CHECK_OLD_SCORE:
			result = actCheckOldScore();
			break;
		case STATE_SEND_SCORE_NOTICE:
			result = actSendScoreNotice();
			break;
		case STATE_SEND_SCORE_CONNECT_START:
			// Switches to the other ranking-master buffer before connecting, so a failed send can
			// roll back to the reply already held.
			changeNextResponseDataIndexInRankingMaster();
			// Uses the stored mode, event id and score rather than the server's current ones;
			// isSkipError true makes failures skippable.
			result = actCommonConnectStart(UrlCreatorForAndroidSugotoku.getInstance().createRankingMasterUrl(
					mParam.gameData.nrGetNewRankingMode(), mParam.gameData.nrGetNewRankingEventId(),
					mParam.gameData.nrGetNewRankingScore()), STATE_SEND_SCORE_CONNECTING, true, true);
			break;
		case STATE_SEND_SCORE_CONNECTING:
			result = actCommonConnecting(getCurrentResponseData(), false, STATE_SEND_SCORE_COMPLETED,
					STATE_SEND_SCORE_CONNECT_START);
			break;
		case STATE_SEND_SCORE_COMPLETED:
			result = actSendScoreCompleted();
			break;
		case STATE_CONNECT_ERROR:
			result = actConnectError();
			break;
		case STATE_SERVER_ERROR:
			// Stays here, returning 0, until the player confirms and no web link is on offer.
			if (!actServerError()) {
				result = 0;
				break;
			}

			if (mIsSkipError) {
				result = -2;
			}
			else {
				result = -1;
			}
			break;
		case STATE_WEBTO_NOTICE_ON_SERVER_ERROR:
			if (!actWebToNotice()) {
				result = 0;
				break;
			}

			if (mIsSkipError) {
				result = -2;
			}
			else {
				result = -1;
			}
			break;
		}

		return result;
	}

	/**
	 * Starts the request and moves straight to the matching connecting state, where the reply is
	 * polled; needClearWebToUrl drops a link kept from an earlier reply.
	 */
	private int actCommonConnectStart(String url, int nextState, boolean isSkipError, boolean needClearWebToUrl) {
		mParam.httpConnection.connect(url, null, 1024, mParam.timeOutMillis);
		setNextState(nextState);
		mIsSkipError = isSkipError;

		if (needClearWebToUrl) {
			mUrlForWebTo = null;
		}

		return 0;
	}

	/**
	 * Polled each act() until the connection ends. A non-200 status or any exception while parsing
	 * leads to the connection-error state with retryState as the retry target. A reply with code 0
	 * moves to nextState, and any other code moves to the server-error state, which allows no
	 * retry.
	 */
	private int actCommonConnecting(NRINewServerResponseData responseData, boolean needGetUrlForWebTo,
			int nextState, int retryState) {
		if (mParam.httpConnection.getIsConnecting(true)) {
			return 0;
		}

		// サーバへの接続が成功したかチェック．
		if (mParam.httpConnection.getResponseCode() != 200) {
			mParam.httpConnection.clean();
			setNextState(STATE_CONNECT_ERROR, retryState);
			return 0;
		}

		// サーバからの応答HTTPＯＫ．
		try {
			// ＨＴＴＰ通信のデータパース，及びデータチェック．
			responseData.clean();
			responseData.setData(mParam.httpConnection.getBinary());
			// A missing or non-numeric "code" makes parseInt throw, which is handled below as a
			// connection error.
			int resultCode = Integer.parseInt(responseData.getData("code"));

			// 処理続行か，サーバーエラーか判定
			if (resultCode == 0) {
				if (needGetUrlForWebTo) {
					// On success only the event fetch keeps the link; error replies always keep it
					// so the web notice can be offered.
					mUrlForWebTo = responseData.getData("eurl", true);
				}

				setNextState(nextState);
			}
			else {
				mUrlForWebTo = responseData.getData("eurl", true);
				setNextState(STATE_SERVER_ERROR);
			}
		}
		catch (Throwable e) {
			setNextState(STATE_CONNECT_ERROR, retryState);
		}
		finally {
			// Runs on every path out of the try, including after a parse failure.
			mParam.httpConnection.clean();
		}

		return 0;
	}

	/**
	 * With skippable errors, yes retries from mRetryState and no returns 3; otherwise the single
	 * back button returns -1.
	 */
	private int actConnectError() {
		int result = 0;

		if(mIsSkipError) {				// 次へ進める場合
			if(dialogButton == 1) {	// はい
				dialogButton = 0;
				setNextStateRetry();
				mSePlayer.playSeOk();
			}
			else if(dialogButton == 2) {	// いいえ
				dialogButton = 0;
				mSePlayer.playSeCancel();
				result = 3;
			}
		}
		else {
			if(dialogButton == 1) {
				dialogButton = 0;
				mSePlayer.playSeCancel();
				result = -1;
			}
		}

		return result;
	}

	/**
	 * Returns true only when OK is pressed and there is no web link; with a link it moves to the
	 * web notice and returns false.
	 */
	private boolean actServerError() {
		if(dialogButton == 1) {		// はい
			dialogButton = 0;
			mSePlayer.playSeOk();

			if(isValidUrlForWebTo()) {
				setNextState(STATE_WEBTO_NOTICE_ON_SERVER_ERROR);
			}
			else {
				return true;
			}
		}

		return false;
	}

	private boolean actWebToNotice() {
		if(dialogButton == 1) {		// はい
			dialogButton = 0;
			mSePlayer.playSeOk();
			// Shows this notice again after opening the browser. Only "no" ends the flow.
			mParam.browser.launchBrowser(mUrlForWebTo);
			mCurrentState = STATE_NONE;
		}
		else if(dialogButton == 2) {	// いいえ
			dialogButton = 0;
			mSePlayer.playSeCancel();

			return true;
		}

		return false;
	}

	/**
	 * Returns 2 to end the flow when nothing is waiting to be sent.
	 */
	private int actCheckOldScore() {
		int result = 0;

		if (isExistsOldScore()) {
			setNextState(STATE_SEND_SCORE_NOTICE);
		}
		else {
			result = 2;
		}

		return result;
	}

	private int actSendScoreNotice() {
		int result = 0;

		if(dialogButton == 1) {		// はい
			dialogButton = 0;
			setNextState(STATE_SEND_SCORE_CONNECT_START);
			mSePlayer.playSeOk();
		}
		else if(dialogButton == 2) {	// いいえ
			dialogButton = 0;
			mSePlayer.playSeCancel();

			// A score from initialize(1) is discarded on no; an older pending score stays stored,
			// so a later check against the same event can offer it again.
			if (mIsNewScore) {
				mParam.gameData.nrUpdateNewRankingDataClear();
			}
			result = 3;
		}

		return result;
	}

	private int actSendScoreCompleted() {
		// A result of 1 rebuilds the page dialog from mInfoRanking's current page text, 2 ends
		// with act() returning 1, and other values return 0; the answer is cleared once passed on.
		int result = mInfoRanking.act(dialogButton, mSePlayer);
		dialogButton = 0;

		if(result == 1) {
			makeScoreDialog();
			result = 0;
		}
		else if(result == 2) {
			result = 1;
		}
		else {
			result = 0;
		}

		return result;
	}

	/**
	 * Mode 0 in the stored game data means nothing is pending. Otherwise the stored event id is
	 * compared with the server's "eid": stored id 7 against server eid 8 clears the data and
	 * returns false, while a match returns true to show the send dialog.
	 */
	public boolean isExistsOldScore() {
		int gameDataMode = mParam.gameData.nrGetNewRankingMode();
		int gameDataId = mParam.gameData.nrGetNewRankingEventId();
		int serverDataId = Integer.parseInt(mResponseData[RESPONSE_DATA_ID_EVENT_RANKING].getData("eid"));

		boolean needShowDialog = false;
		if (gameDataMode != 0) {
			if (gameDataId != serverDataId) {
				// イベントが違う場合、速攻でデータ初期化
				mParam.gameData.nrUpdateNewRankingDataClear();
			} else {
				// 送信待ちデータが残っている
				needShowDialog = true;
			}
		}

		return needShowDialog;
	}

	public boolean render() {
		//スコア送信時は不要．
		return false;
	}

	/**
	 * Ends every line with a newline and turns null lines into empty ones: {"a", null, "b"} gives
	 * "a\n\nb\n".
	 */
	private String makeMessage(String[] msg) {
		int numOfLines = msg.length;
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < numOfLines; i++) {
			if (msg[i] != null) {
				sb.append(msg[i]);
			}
			sb.append("\n");
		}

		return sb.toString();
	}

	// ＡＰＩ様に

	public void initialize(int target, int offsetY) {
		// Resetting to STATE_NONE makes the next update() treat the chosen state as new and show
		// its dialog.
		mCurrentState = STATE_NONE;

		// Target 1 goes straight to the send prompt for a fresh score; any other target starts
		// from the event fetch using buffer 0.
		if(target == 1) {
			setNextState(STATE_SEND_SCORE_NOTICE);
			mIsNewScore = true;
		}
		else {
			setNextState(STATE_EVENT_RANKING_CONNECT_START);
			mIsNewScore = false;
			initializeResponseDataIndex(RESPONSE_DATA_ID_EVENT_RANKING);
		}

		dialogButton = 0;
	}

	public int getEventMode() {
		return Integer.parseInt(mResponseData[RESPONSE_DATA_ID_EVENT_RANKING].getData("mode"));
	}

	private int getEventId() {
		return Integer.parseInt(mResponseData[RESPONSE_DATA_ID_EVENT_RANKING].getData("eid"));
	}

	/**
	 * Stores the result under the server's current mode and event id. It returns true when the
	 * score beats the monthly best "ms" of the current reply: ms "1200" with score 1500 gives
	 * true, and a missing ms counts as 0.
	 */
	public boolean setScore(int score, int katinuki, int zenkeshi, int maxChain, int characterId){
		int mode = getEventMode();
		int eventId = getEventId();

		mParam.gameData.nrUpdateNewRankingData(mode, eventId, score, katinuki, zenkeshi, maxChain, characterId);

		return getMonthlyHiScore() < score;
	}

	public int getMonthlyHiScore() {
		String ms = getCurrentResponseData().getData("ms", true);
		int score = 0;

		if (ms != null) {
			score = Integer.parseInt(ms);
		}
		return score;
	}

	public String getTextMonthlyHiScore() {
		return NRNewRankingTextCreator.createTextMonthlyHiScore(getMonthlyHiScore());
	}

	public String getTextRanking() {
		return NRNewRankingTextCreator.createTextRanking(getRanking());
	}

	/**
	 * The rank "mr" is reported only when the monthly best is nonzero: ms "0" with mr "5" gives 0.
	 */
	public int getRanking() {
		String ms = getCurrentResponseData().getData("ms", true);
		int score = 0;

		if (ms != null) {
			score = Integer.parseInt(ms);
		}

		String mr = getCurrentResponseData().getData("mr", true);
		int ranking = 0;

		if(score != 0 && mr != null) {
			ranking = Integer.parseInt(mr);
		}

		return ranking;
	}

	public String getTextTotalEntry() {
		return NRNewRankingTextCreator.createTextTotalEntry(getTotalEntry());
	}

	/**
	 * Follows the same rule as getRanking, applied to the entry count "mn".
	 */
	public int getTotalEntry() {
		String ms = getCurrentResponseData().getData("ms", true);
		int score = 0;

		if (ms != null) {
			score = Integer.parseInt(ms);
		}

		String mn = getCurrentResponseData().getData("mn", true);
		int totalEntry = 0;

		if(score != 0 && mn != null) {
			totalEntry = Integer.parseInt(mn);
		}

		return totalEntry;
	}

	private void initializeResponseDataIndex(int responseDataIndex) {
		mCurrentResponseDataIndex = responseDataIndex;
		mPreviousResponseDataIndex = RESPONSE_DATA_ID_NONE;
		mServerErrorIndex = RESPONSE_DATA_ID_NONE;
	}

	/**
	 * Alternates between buffers 1 and 2, remembering the one left: current 1 becomes 2 with
	 * previous 1. From any other index, such as 0 after the event fetch, it starts at 1 with no
	 * previous buffer.
	 */
	private void changeNextResponseDataIndexInRankingMaster() {
		if (mCurrentResponseDataIndex == RESPONSE_DATA_ID_RANKING_MASTER_0) {
			mPreviousResponseDataIndex = mCurrentResponseDataIndex;
			mCurrentResponseDataIndex = RESPONSE_DATA_ID_RANKING_MASTER_1;
		}
		else if (mCurrentResponseDataIndex == RESPONSE_DATA_ID_RANKING_MASTER_1) {
			mPreviousResponseDataIndex = mCurrentResponseDataIndex;
			mCurrentResponseDataIndex = RESPONSE_DATA_ID_RANKING_MASTER_0;
		}
		else {
			mPreviousResponseDataIndex = RESPONSE_DATA_ID_NONE;
			mCurrentResponseDataIndex = RESPONSE_DATA_ID_RANKING_MASTER_0;
		}

		mServerErrorIndex = RESPONSE_DATA_ID_NONE;
	}

	/**
	 * Returns to the previous ranking-master buffer so later getters read the last good reply,
	 * first noting the failed buffer on a server error; with no previous buffer the index stays
	 * put.
	 */
	private void rollbackResponseDataIndexInRankingMaster(boolean isServerError) {
		if (isServerError) {
			mServerErrorIndex = mCurrentResponseDataIndex;
		}

		if (mPreviousResponseDataIndex == RESPONSE_DATA_ID_RANKING_MASTER_0
				|| mPreviousResponseDataIndex == RESPONSE_DATA_ID_RANKING_MASTER_1) {
			mCurrentResponseDataIndex = mPreviousResponseDataIndex;
		}
	}

	private NRINewServerResponseData getCurrentResponseData() {
		return mResponseData[mCurrentResponseDataIndex];
	}

	private NRINewServerResponseData getEventRankingResponseData() {
		return mResponseData[RESPONSE_DATA_ID_EVENT_RANKING];
	}

	private NRINewServerResponseData getServerErrorResponseData() {
		// Returns null when no server error has been recorded since the last index change.
		return mServerErrorIndex == RESPONSE_DATA_ID_NONE ? null : mResponseData[mServerErrorIndex];
	}

	private boolean isValidUrlForWebTo() {
		return mUrlForWebTo != null && !"".equals(mUrlForWebTo);
	}

	/**
	 * Entering an error state rolls the buffer index back; reaching STATE_SEND_SCORE_COMPLETED
	 * clears the stored pending data, since the send reply had code 0.
	 */
	private void setNextState(int nextState, int retryState) {
		mNextState = nextState;
		mRetryState = retryState;

		if (nextState == STATE_CONNECT_ERROR) {
			rollbackResponseDataIndexInRankingMaster(false);
		}
		else if (nextState == STATE_SERVER_ERROR) {
			rollbackResponseDataIndexInRankingMaster(true);
		}
		else if (nextState == STATE_SEND_SCORE_COMPLETED) {
			mParam.gameData.nrUpdateNewRankingDataClear();
		}
	}

	private void setNextState(int nextState) {
		// The event info is set up on the way to the score check, flagged by whether the event
		// reply has a "msg" entry.
		if (nextState == STATE_CHECK_OLD_SCORE) {
			boolean isEvent = getEventRankingResponseData().getData("msg", true) == null ? false : true;
			mInfoEvent.initialize(isEvent);
		}

		// A state reached this way allows no retry.
		setNextState(nextState, STATE_NONE);
	}

	private void setNextStateRetry() {
		// Only actConnectError calls this, and every move into the connection-error state records
		// a retry state.
		if (mRetryState == STATE_NONE) {
			throw new RuntimeException("NRNewRankingSugotoku#setNextRetry() : Invalid retry state!");
		}

		setNextState(mRetryState);
	}

	private void update(){
		// Acts only on a state change, so each dialog is requested once per entry; every dialog
		// uses id 12 with this object as listener.
		if (mCurrentState != mNextState) {
			mCurrentState = mNextState;
			switch (mCurrentState) {
			case STATE_SEND_SCORE_NOTICE:
				DialogControl.setText("", makeMessage(NRNewRankingTextCreator.createTextSendScoreNotice(mParam.gameData.nrGetNewRankingScore(), mIsNewScore)),
						"はい", "いいえ");
				DialogControl.getInstance().requestShowDialog(12, this);
				break;
			case STATE_SEND_SCORE_COMPLETED:
				makeScoreDialog();
				break;
			case STATE_CONNECT_ERROR:
				// Skippable errors ask yes or no (retry or skip); the others offer only a back
				// button.
				if (mIsSkipError) {
					DialogControl.setText("", makeMessage(NRNewRankingTextCreator.createTextConnectError(mIsSkipError)), "はい",
							"いいえ");
					DialogControl.getInstance().requestShowDialog(12, this);
				} else {
					DialogControl.setText("", makeMessage(NRNewRankingTextCreator.createTextConnectError(mIsSkipError)), "戻る", "");
					DialogControl.getInstance().requestShowDialog(12, this);
				}
				break;
			case STATE_SERVER_ERROR:
				DialogControl.setText("", makeMessage(NRNewRankingTextCreator.createTextServerError(getServerErrorResponseData())), "OK", "");
				DialogControl.getInstance().requestShowDialog(12, this);
				break;
			case STATE_WEBTO_NOTICE_ON_SERVER_ERROR:
				DialogControl.setText("", makeMessage(NRNewRankingTextCreator.createTextWebToNotice()),
						"はい", "いいえ");
				DialogControl.getInstance().requestShowDialog(12, this);
				break;
			}
		}
	}

	private int getCarrierId() {
		// The second dot-separated part of the version name picks the result: "1.0.3" gives 1,
		// "1.2.0" gives 2.
		String str = SVar.pBase.getVerName();
		String carrier[] = str.split("\\.");
		int num = Integer.parseInt(carrier[1]);

		return num == 0 ? 1 : 2;
	}


	private void makeScoreDialog() {
		DialogControl.setText("",makeMessage(
				mInfoRanking.getCurrentPageText(
						getEventRankingResponseData(), getCurrentResponseData(), getCarrierId())), "次へ", "");
		DialogControl.setMsgFontSize(12);
		DialogControl.getInstance().requestShowDialog(12, this);
	}

	 // IDialogListener
    public void ok(){
    	// ok, cancel and other store 1, 2 and 3 in dialogButton and close dialog 12; the next
    	// act() call acts on the answer.
    	dialogButton = 1;
    	DialogControl.getInstance().requestremoveDialog(12);
    }

    public void cancel(){
    	dialogButton = 2;
    	DialogControl.getInstance().requestremoveDialog(12);
    }

    @Override
	public void other() {
		dialogButton = 3;
		DialogControl.getInstance().requestremoveDialog(12);
    }
}
