/*
 * Drives the ranking flow as a state machine polled every frame: act() first calls update() to
 * apply the state queued by setNextState() and show that state's dialog, then runs the handler for
 * the current state. Dialog buttons arrive through ok(), cancel() and other(), which store 1, 2 or
 * 3 in dialogButton, and the handlers consume and reset that value. The normal path fetches event
 * ranking data, then ranking master data, pages through event info, and can then send a stored
 * score and show the result. initialize() with state 1 starts directly at the send-score prompt
 * instead. Replies go into three reused response objects, two of which alternate for ranking
 * master so a failed request can fall back to the last good reply.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th;

import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRINewRanking;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRINewServerResponseData;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRISystemSoundSePlayer;

/**
 * Values act() returns here: 0 keeps running, -1 leaves (-2 instead after a server error while
 * score sending), 1 after the score result, 2 when no stored score can be sent, and 3 when the
 * user cancels sending or retrying.
 */
public class NRNewRankingDefault implements NRINewRanking ,IDialogListener
{

	/**
	 * STATE_NONE in mRetryState means no retry is possible, and in mCurrentState it forces
	 * update() to treat the queued state as new.
	 */
	private static final int STATE_NONE = -1;
	private static final int STATE_EVENT_RANKING_CONNECT_START = 0;
	private static final int STATE_EVENT_RANKING_CONNECTING = 1;
	private static final int STATE_RANKING_MASTER_CONNECT_START = 2;
	private static final int STATE_RANKING_MASTER_CONNECTING = 3;
	private static final int STATE_INFO_EVENT = 4;
	private static final int STATE_WEBTO_NOTICE_ON_INFO_EVENT = 5;
	private static final int STATE_SEND_SCORE_NOTICE = 6;
	private static final int STATE_SEND_SCORE_CONNECT_START = 7;
	private static final int STATE_SEND_SCORE_CONNECTING = 8;
	private static final int STATE_SEND_SCORE_COMPLETED = 9;
	private static final int STATE_CONNECT_ERROR = 10;
	private static final int STATE_SERVER_ERROR = 11;
	private static final int STATE_WEBTO_NOTICE_ON_SERVER_ERROR = 12;

	/**
	 * Slots in mResponseData: slot 0 holds the event ranking reply, and slots 1 and 2 alternate
	 * for ranking master replies.
	 */
	private static final int RESPONSE_DATA_ID_NONE = -1;
	private static final int RESPONSE_DATA_ID_EVENT_RANKING = 0;
	private static final int RESPONSE_DATA_ID_RANKING_MASTER_0 = 1;
	private static final int RESPONSE_DATA_ID_RANKING_MASTER_1 = 2;

	private static final int NUM_OF_RESPONSE_DATA = 3;

	private static final int LINE_HEIGHT = 14;
	private static final int CHAR_HEIGHT = 12;
    private static final int ANCHOR_TOP_HCENTER = 0x11;
	private static final int TEXT_COLOR = 0xFFFFFF|0xFF000000;
	/**
	 * mNextState is written by setNextState() and copied into mCurrentState by update() at the
	 * start of the next act(), so a transition takes effect one frame later and shows its entry
	 * dialog once.
	 */
	private int mCurrentState;
	private int mNextState;
	/**
	 * State re-entered when the user chooses retry on the connection error dialog.
	 */
	private int mRetryState;
	/**
	 * Frames since the last setNextState(), which resets it; update() increases it.
	 */
	private int mCount;
	private NRParamForNewRanking	mParam;
	private NRISystemSoundSePlayer	mSePlayer;
	private NRNewRankingInfoEvent	mInfoEvent;
	private NRNewRankingInfoRanking	mInfoRanking;
	private NRINewServerResponseData[] mResponseData;
	/**
	 * mCurrentResponseDataIndex selects the slot read by getCurrentResponseData(),
	 * mPreviousResponseDataIndex is the ranking master slot to fall back to on failure, and
	 * mServerErrorIndex is the slot holding a reply whose code was nonzero.
	 */
	private int mCurrentResponseDataIndex;
	private int mPreviousResponseDataIndex;
	private int mServerErrorIndex;
	/**
	 * Taken from a reply's eurl field and opened by the WEB button or after a server error; null
	 * or empty disables both paths.
	 */
	private String	mUrlForWebTo;
	private boolean	mIsNewScore;
	/**
	 * Set by each connection start and true only for score sending, which gives the error dialog
	 * retry and cancel buttons and makes act() return -2 instead of -1 after a server error.
	 */
	private boolean	mIsSkipError;
	private int		mOffsetY;
	/**
	 * Last dialog button: 0 none, 1 ok, 2 cancel, 3 other.
	 */
	private int dialogButton;

	/**
	 * All three response slots are filled here and never replaced, so each request reuses its
	 * object and cleans it before parsing.
	 */
	public NRNewRankingDefault(NRParamForNewRanking param, NRISystemSoundSePlayer sePlayer)
	{
		mParam = param;
		mSePlayer = sePlayer;

		mResponseData = new NRINewServerResponseData[NUM_OF_RESPONSE_DATA];

		mResponseData[RESPONSE_DATA_ID_EVENT_RANKING] = new NRNewServerResponseDataForEventRanking();
		mResponseData[RESPONSE_DATA_ID_RANKING_MASTER_0] = new NRNewServerResponseDataForRankingMaster();
		mResponseData[RESPONSE_DATA_ID_RANKING_MASTER_1] = new NRNewServerResponseDataForRankingMaster();

		mInfoEvent = new NRNewRankingInfoEvent();
		mInfoRanking = new NRNewRankingInfoRanking();
	}

	@Override
	public int act()
	{
		int result = 0;
		// update() runs first so a state queued in the previous frame shows its dialog before its
		// handler reads dialogButton.
		update();

		switch (mCurrentState)
		{
			case STATE_EVENT_RANKING_CONNECT_START :
				result = actCommonConnectStart(mParam.urlCreator.createEventRankingUrl(), STATE_EVENT_RANKING_CONNECTING, false, true);
				break;

			case STATE_EVENT_RANKING_CONNECTING :
				result = actCommonConnecting(getCurrentResponseData(), true, STATE_RANKING_MASTER_CONNECT_START, STATE_EVENT_RANKING_CONNECT_START);
				break;

			case STATE_RANKING_MASTER_CONNECT_START :
				// Each start, including a retry, resets to slot 1 and clears the fallback, so the
				// first ranking master reply always lands in that slot.
				initializeResponseDataIndex(RESPONSE_DATA_ID_RANKING_MASTER_0);
				// Ranking master is requested with the mode and eid from the event ranking reply
				// and zero for every score field.
				result = actCommonConnectStart(mParam.urlCreator.createRankingMasterUrl(getEventMode(), getEventId(), 0, 0, 0, 0, 0,0), STATE_RANKING_MASTER_CONNECTING, false, false);
				break;

			case STATE_RANKING_MASTER_CONNECTING :
				result = actCommonConnecting(getCurrentResponseData(), false, STATE_INFO_EVENT, STATE_RANKING_MASTER_CONNECT_START);
				break;

			case STATE_INFO_EVENT :
				result = actInfoEvent();
				break;

			case STATE_WEBTO_NOTICE_ON_INFO_EVENT :
				if (actWebToNotice())
				{
					setNextState(STATE_INFO_EVENT);
				}
				break;

			case STATE_SEND_SCORE_NOTICE :
				result = actSendScoreNotice();
				break;

			case STATE_SEND_SCORE_CONNECT_START :
				// Switches to the other ranking master slot before sending, so the reply now shown
				// stays intact until the new one succeeds; e.g. current slot 1 becomes 2 with 1
				// kept as fallback.
				changeNextResponseDataIndexInRankingMaster();
				result = actCommonConnectStart(mParam.urlCreator.createRankingMasterUrl(
														mParam.gameData.nrGetNewRankingMode(),
														mParam.gameData.nrGetNewRankingEventId(),
														mParam.gameData.nrGetNewRankingScore(),
														mParam.gameData.nrGetNewRankingKatinuki(),
														mParam.gameData.nrGetNewRankingZenkeshi(),
														mParam.gameData.nrGetNewRankingMaxChain(),
														mParam.gameData.nrGetNewRankingCharacterId(),
														mParam.gameData.nrGetNewRankingKey()),
											STATE_SEND_SCORE_CONNECTING,
											true , true);
				break;

			case STATE_SEND_SCORE_CONNECTING :
				result = actCommonConnecting(getCurrentResponseData(), false, STATE_SEND_SCORE_COMPLETED, STATE_SEND_SCORE_CONNECT_START);
				break;

			case STATE_SEND_SCORE_COMPLETED :
				result = actSendScoreCompleted();
				break;

			case STATE_CONNECT_ERROR :
				result = actConnectError();
				break;

			case STATE_SERVER_ERROR :
				// actServerError() returns true only after OK with no web URL; with a URL it moves
				// to the web notice state instead.
				if (actServerError())
				{
					result = (mIsSkipError) ? -2 : -1 ;
				}
				break;

			case STATE_WEBTO_NOTICE_ON_SERVER_ERROR :
				if (actWebToNotice())
				{
					result = (mIsSkipError) ? -2 : -1 ;
				}
				break;

			// STATE_NONE and any unlisted state end the flow with -1.
			default :
				result = -1;
				break;
		}

		return result;
	}

	/**
	 * Starts the HTTP request with the configured timeout and queues the polling state.
	 * isClearUrlForWebTo is false for ranking master, so the eurl from the event ranking reply
	 * survives until the info dialog offers its WEB button.
	 */
	private int actCommonConnectStart(String url, int nextState, boolean isSkipError, boolean isClearUrlForWebTo)
	{
		mParam.httpConnection.connect(url, null, 1024, mParam.timeOutMillis);
		setNextState(nextState);
		mIsSkipError = isSkipError;
		if (isClearUrlForWebTo)
		{
			mUrlForWebTo = null;
		}
		return 0;
	}

	/**
	 * Polls until the connection finishes. A non-200 status or any exception while parsing goes to
	 * STATE_CONNECT_ERROR with nextRetryState kept for retry; a code field of 0 goes to nextState;
	 * any other code stores its eurl and goes to STATE_SERVER_ERROR. The connection is cleaned in
	 * every finished case.
	 */
	private int actCommonConnecting(NRINewServerResponseData responseData, boolean isUpdateUrlForWebTo, int nextState, int nextRetryState)
	{

		if (!mParam.httpConnection.getIsConnecting(true))
		{
			if (mParam.httpConnection.getResponseCode() != 200)
			{

				mParam.httpConnection.clean();
				setNextState(STATE_CONNECT_ERROR, nextRetryState);
			}
			else
			{
				try
				{
					int code;
					// The reused object is cleared first so no field from an earlier reply leaks
					// into this one.
					responseData.clean();
					responseData.setData(mParam.httpConnection.getBinary());

					// A missing or non-numeric code throws and is treated as a connection error.
					code = Integer.parseInt(responseData.getData("code"));

					if (code == 0)
					{
						if (isUpdateUrlForWebTo)
						{
							// Only the event ranking request updates the web URL on success; other
							// requests leave the earlier value.
							mUrlForWebTo = responseData.getData("eurl", true);
						}
						setNextState(nextState);
					}
					else
					{
						mUrlForWebTo = responseData.getData("eurl", true);
						setNextState(STATE_SERVER_ERROR);
					}
				}
				catch (Throwable th)
				{
					setNextState(STATE_CONNECT_ERROR, nextRetryState);
				}
				finally
				{
					mParam.httpConnection.clean();
				}
			}
		}
		return 0;
	}

	/**
	 * With retry allowed, OK re-enters mRetryState (which throws if none was recorded) and cancel
	 * returns 3; otherwise the single button is OK and returns -1.
	 */
	private int actConnectError()
	{
		int result = 0;

		if(mIsSkipError)
		{
			if(dialogButton == 	1)
			{
				dialogButton = 0;
				setNextStateRetry();
				mSePlayer.playSeOk();
			}
			else if(dialogButton == 2)
			{
				dialogButton = 0;
				mSePlayer.playSeCancel();
				result = 3;
		    }
		}
		else
		{
			if(dialogButton == 	1)
			{
				dialogButton = 0;
				mSePlayer.playSeCancel();
				result = -1;
			}
		}
		return result;
	}

	/**
	 * Returns true after OK when no web URL exists; with a URL it queues the web notice and
	 * returns false.
	 */
	private boolean actServerError()
	{
	     if(dialogButton == 	1)
         {
            dialogButton = 0;
			mSePlayer.playSeOk();
			if (!isValidUrlForWebTo())
			{
				return true;
			}
			setNextState(STATE_WEBTO_NOTICE_ON_SERVER_ERROR);
	     }
		return false;
	}

	/**
	 * OK opens the URL and shows the same notice again, because this handler stays in its state
	 * and update() only shows a dialog on a state change; cancel returns true so the caller can
	 * move on.
	 */
	private boolean actWebToNotice()
	{
		  if(dialogButton == 	1)
	      	{
	        	 dialogButton = 0;
	        	 mSePlayer.playSeOk();
	        	 mParam.browser.launchBrowser(mUrlForWebTo);
	        	 DialogControl.setText(""
	        			 , makeMessage(NRNewRankingTextCreator.createTextWebToNotice())
	        			 , "はい", "いいえ");
	        	 DialogControl.getInstance().requestShowDialog(12, this);
	      	}
		  else if(dialogButton == 	2)
	      	{
	        	 dialogButton = 0;
	        	 mSePlayer.playSeCancel();
	        	 return true;
	      	}
		  return false;
	}

	private int actInfoEvent()
	{
		int result = 0;
		// The button is passed to the pager and then cleared so it is handled only once.
		int returnValue = mInfoEvent.act(dialogButton, mSePlayer);
		dialogButton = 0;
		switch (returnValue)
		{
			case NRNewRankingInfoEvent.ACT_RESULT_NEXT :
				// Continuing offers score sending only when the stored score belongs to the
				// current event; otherwise act() returns 2.
				if (isExistsOldScore())
				{
					setNextState(STATE_SEND_SCORE_NOTICE);
				}
				else
				{
					result = 2;
				}
				break;

			case NRNewRankingInfoEvent.ACT_RESULT_WEBTO :
			  	if (isValidUrlForWebTo())
				{
			  		 setNextState(STATE_WEBTO_NOTICE_ON_INFO_EVENT);
				}
				break;

			case NRNewRankingInfoEvent.ACT_RESULT_BACK :
				result = -1;
				break;

			case NRNewRankingInfoEvent.ACT_RESULT_NEXT_PAGE :
			case NRNewRankingInfoEvent.ACT_RESULT_BACK_PAGE :
				// A page change keeps the same state, so update() would not redraw and the dialog
				// is rebuilt here.
				makeRankingInfoDialog();
				break;
		}
		return result;
	}

	/**
	 * OK starts sending; cancel returns 3 and discards the stored score only when the flow began
	 * with a new score.
	 */
	private int actSendScoreNotice()
	{
		int result = 0;
		if(dialogButton == 	1)
		{
			dialogButton = 0;
			setNextState(STATE_SEND_SCORE_CONNECT_START);
			mSePlayer.playSeOk();
		}
		else if(dialogButton == 	2)
		{
			dialogButton = 0;
	        mSePlayer.playSeCancel();
	        if (mIsNewScore)
	        {
	        	mParam.gameData.nrUpdateNewRankingDataClear();
	        }
	        result = 3;
	   }

		return result;
	}

	private int actSendScoreCompleted()
	{
		 int result = 0;
		 // Pager result 1 means the page changed and needs a redraw; 2 means the flow is done and
		 // act() returns 1.
		 int returnValue = mInfoRanking.act(dialogButton, mSePlayer);
		 dialogButton = 0;

		 switch (returnValue)
		 {
			 case 1 :
				 makeScoreDialog();
				 break;

			 case 2 :
				 result = 1;
				 break;

			 default :
				break;
		 }
		return result;
	}


	/**
	 * True only when the stored ranking mode is nonzero and the stored event id equals the eid of
	 * the event ranking reply. A mismatch clears the stored data, e.g. stored id 5 against eid 6
	 * clears it and returns false. A non-numeric eid throws NumberFormatException.
	 */
	public boolean isExistsOldScore()
	{
		boolean result = false;
		final int mode = mParam.gameData.nrGetNewRankingMode();
		final int eid0 = mParam.gameData.nrGetNewRankingEventId();

		final int eid1 = Integer.parseInt(mResponseData[RESPONSE_DATA_ID_EVENT_RANKING].getData("eid"));

		if (mode == 0)
		{
			result = false;
		}
		else
		{
			if (eid0 != eid1)
			{
				mParam.gameData.nrUpdateNewRankingDataClear();
			}
			else
			{
				result = true ;
			}
		}
		return result;
	}


	@Override
	public boolean render()
	{
		// 何もしない
		return false;
	}
	/**
	 * Appends a newline after every entry and turns null entries into blank lines; e.g. {"A",
	 * null, "B"} becomes "A\n\nB\n".
	 */
	private String makeMessage(String[] msg)
	{
		int numOfLines = msg.length;
		String strLine = "";
		for (int i = 0; i < numOfLines; i++)
		{
			if (msg[i] != null)
			{
				strLine += msg[i];
				strLine += "\n";
			}
			else
			{
				strLine += "\n";
			}
		}

		return strLine;
	}

	@Override
	public void initialize(int state, int baseHeight)
	{
		// Resetting the current state makes the next update() see a change even if the queued
		// state is the same as before, so the first dialog is shown.
		mCurrentState = STATE_NONE;

		// State 1 goes straight to the send prompt with the new-score flag; any other value starts
		// by fetching event ranking into slot 0.
		if (state == 1)
		{
			setNextState(STATE_SEND_SCORE_NOTICE);
			mIsNewScore = true;
		}
		else
		{
			setNextState(STATE_EVENT_RANKING_CONNECT_START);
			mIsNewScore = false;
			initializeResponseDataIndex(RESPONSE_DATA_ID_EVENT_RANKING);
		}
		mOffsetY = baseHeight;
        dialogButton =0;
	}

	@Override
	public int getEventMode()
	{
		return Integer.parseInt(mResponseData[RESPONSE_DATA_ID_EVENT_RANKING].getData("mode"));
	}

	private int getEventId()
	{
		return Integer.parseInt(mResponseData[RESPONSE_DATA_ID_EVENT_RANKING].getData("eid"));
	}

	@Override
	public boolean setScore(int score, int katinuki, int zenkeshi, int maxChain, int secretConfigNo)
	{
		// Stores the score under the mode and eid of the event ranking reply, then returns true
		// when it beats the monthly high score of the current reply; e.g. ms 1200 and score 1500
		// gives true.
		int mode = getEventMode();
		int eid = getEventId();
		mParam.gameData.nrUpdateNewRankingData(mode, eid, score, katinuki, zenkeshi, maxChain, secretConfigNo);
		return getMonthlyHiScore() < score ;
	}

	@Override
	public int getMonthlyHiScore()
	{
		// A missing ms field counts as 0.
		String ms = getCurrentResponseData().getData("ms", true);
		int res = 0;
		if (ms != null)
		{
			res = Integer.parseInt(ms);
		}
		return res;
	}

	@Override
	public String getTextMonthlyHiScore()
	{
		return NRNewRankingTextCreator.createTextMonthlyHiScore(getMonthlyHiScore());
	}

	@Override
	public String getTextRanking()
	{
		return NRNewRankingTextCreator.createTextRanking(getRanking());
	}

	@Override
	public int getRanking()
	{
		// Reports the mr rank only when ms and mr are both present and nonzero; e.g. ms 0 with mr
		// 5 gives 0.
		String mr = getCurrentResponseData().getData("mr", true);
		String ms = getCurrentResponseData().getData("ms", true);
		int res = 0;

		int score = (ms != null) ? Integer.parseInt(ms) : 0;
		int ranking = (score != 0 && mr != null) ? Integer.parseInt(mr) : 0;

		if (score != 0 && ranking != 0)
		{
			res = ranking;
		}
		return res;
	}

	@Override
	public String getTextTotalEntry()
	{
		return NRNewRankingTextCreator.createTextTotalEntry(getTotalEntry());
	}

	@Override
	public int getTotalEntry()
	{
		// Same rule as getRanking() using the mn field: 0 unless ms and mn are both nonzero.
		String mn = getCurrentResponseData().getData("mn", true);
		String ms = getCurrentResponseData().getData("ms", true);
		int res = 0;

		int score = (ms != null) ? Integer.parseInt(ms) : 0;
		int totalEntry = (score != 0 && mn != null) ? Integer.parseInt(mn) : 0;

		if (score != 0 && totalEntry != 0)
		{
			res = totalEntry;
		}
		return res;
	}

	private void initializeResponseDataIndex(int responseDataIndex)
	{
		mCurrentResponseDataIndex = responseDataIndex;
		mPreviousResponseDataIndex = RESPONSE_DATA_ID_NONE;
		mServerErrorIndex = RESPONSE_DATA_ID_NONE;
	}

	/**
	 * Toggles between the two ranking master slots and keeps the old one as fallback; from any
	 * other slot, such as event ranking slot 0, it starts at slot 1 with no fallback.
	 */
	private void changeNextResponseDataIndexInRankingMaster()
	{
		if (mCurrentResponseDataIndex == RESPONSE_DATA_ID_RANKING_MASTER_0)
		{
			mPreviousResponseDataIndex = mCurrentResponseDataIndex;
			mCurrentResponseDataIndex = RESPONSE_DATA_ID_RANKING_MASTER_1;

		}
		else if (mCurrentResponseDataIndex == RESPONSE_DATA_ID_RANKING_MASTER_1)
		{
			mPreviousResponseDataIndex = mCurrentResponseDataIndex;
			mCurrentResponseDataIndex = RESPONSE_DATA_ID_RANKING_MASTER_0;
		}
		else
		{
			mPreviousResponseDataIndex = RESPONSE_DATA_ID_NONE;
			mCurrentResponseDataIndex = RESPONSE_DATA_ID_RANKING_MASTER_0;
		}
		mServerErrorIndex = RESPONSE_DATA_ID_NONE;
	}

	/**
	 * On failure, makes the previous ranking master slot current again so later reads show the
	 * last successful reply; on a server error it first records the failed slot so the error text
	 * can read that reply.
	 */
	private void rollbackResponseDataIndexInRankingMaster(boolean isServerError)
	{
		if (isServerError)
		{
			mServerErrorIndex = mCurrentResponseDataIndex;
		}
		if (mPreviousResponseDataIndex == RESPONSE_DATA_ID_RANKING_MASTER_0
			|| mPreviousResponseDataIndex == RESPONSE_DATA_ID_RANKING_MASTER_1)
		{
			mCurrentResponseDataIndex = mPreviousResponseDataIndex;
		}
	}

	private NRINewServerResponseData getCurrentResponseData()
	{
		return mResponseData[mCurrentResponseDataIndex];
	}

	private NRINewServerResponseData getEventRankingResponseData()
	{
		return mResponseData[RESPONSE_DATA_ID_EVENT_RANKING];
	}

	private NRINewServerResponseData getServerErrorResponseData()
	{
		// Null when no failed slot has been recorded since the last index reset.
		return (mServerErrorIndex == RESPONSE_DATA_ID_NONE) ? null : mResponseData[mServerErrorIndex];
	}

	private boolean isValidUrlForWebTo()
	{
		return (mUrlForWebTo != null && !"".equals(mUrlForWebTo)) ? true : false;
	}

	/**
	 * Queues a state and its retry state and resets the frame count. Entering an error state rolls
	 * back the ranking master slot; entering the completed state clears the stored score and
	 * prepares the result pager from the new reply before update() draws it.
	 */
	private void setNextState(int nextState, int nextRetryState)
	{
		mNextState = nextState;
		mRetryState = nextRetryState;
		mCount = 0;

		if (nextState == STATE_CONNECT_ERROR)
		{
			rollbackResponseDataIndexInRankingMaster(false);
		}
		else if (nextState == STATE_SERVER_ERROR)
		{
			rollbackResponseDataIndexInRankingMaster(true);
		}
		else if (nextState == STATE_SEND_SCORE_COMPLETED)
		{
			mParam.gameData.nrUpdateNewRankingDataClear();
			mInfoRanking.initialize(getCurrentResponseData());
		}
	}

	private void setNextState(int nextState)
	{
		// Entering the info state restarts paging, starting on the message page only when the
		// event reply has a msg field.
		if (nextState == STATE_INFO_EVENT)
		{
			mInfoEvent.initialize(getEventRankingResponseData().getData("msg", true) != null);
		}
		setNextState(nextState, STATE_NONE);
	}

	private void setNextStateRetry()
	{
		if (mRetryState != STATE_NONE)
		{
			setNextState(mRetryState);
		}
		else
		{
			throw new RuntimeException("NRNewRankingDefault#setNextRetry() : Invalid retry state!");
		}
	}


	/**
	 * Called once per act(): applies the queued state and requests that state's dialog only on a
	 * change. Every dialog uses id 12, which ok(), cancel() and other() remove.
	 */
	private void update()
	{
		mCount++;
		if (mCurrentState != mNextState)
		{
			mCurrentState = mNextState;

			switch (mCurrentState)
			{
				case STATE_CONNECT_ERROR :
					 if (mIsSkipError)
					 {
						DialogControl.setText(""
								, makeMessage(NRNewRankingTextCreator.createTextConnectError(mIsSkipError))
								, "はい", "いいえ");
						DialogControl.getInstance().requestShowDialog(12, this);
					 }
					 else
					 {
						 DialogControl.setText(""
							, makeMessage(NRNewRankingTextCreator.createTextConnectError(mIsSkipError))
							, "戻る", "");
						DialogControl.getInstance().requestShowDialog(12, this);
					 }
					break;

				case STATE_WEBTO_NOTICE_ON_INFO_EVENT:
				case STATE_WEBTO_NOTICE_ON_SERVER_ERROR:
					DialogControl.setText(""
							, makeMessage(NRNewRankingTextCreator.createTextWebToNotice())
							, "はい", "いいえ");
					DialogControl.getInstance().requestShowDialog(12, this);
					break;

				case STATE_SEND_SCORE_NOTICE:
					DialogControl.setText(""
							, makeMessage(NRNewRankingTextCreator.createTextSendScoreNotice(mParam.gameData.nrGetNewRankingScore(), mIsNewScore))
							, "はい", "いいえ");
					DialogControl.getInstance().requestShowDialog(12, this);
					break;

				case STATE_SERVER_ERROR:
					DialogControl.setText(""
							, makeMessage(NRNewRankingTextCreator.createTextServerError(getServerErrorResponseData()))
							, "OK", "");
					DialogControl.getInstance().requestShowDialog(12, this);
					break;

				case STATE_INFO_EVENT :
					makeRankingInfoDialog();
					break;

				case STATE_SEND_SCORE_COMPLETED :
					makeScoreDialog();
					break;
			}
		}
	}

	private int getCarrierId()
	{
		int carrierId;
		// E.g. a version name 2.0.1 has minor part 0 and gives id 1, while 2.3 gives 2; a name
		// without a dot throws.
		final int minorVersion = Integer.parseInt(SVar.pBase.getVerName().split("\\.")[1]);

		// マイナーバージョンが0ならキャリアID 1、それ以外は2とする。
		if (minorVersion == 0)
		{
			carrierId = 1;
		}
		else
		{
			carrierId = 2;
		}
		return carrierId;
	}

	private void makeRankingInfoDialog()
	{
		// The WEB button, which arrives as other(), appears only when a web URL exists; ok and
		// cancel map to back and next in the pager.
		String btn = (isValidUrlForWebTo()) ? "WEB" : "" ;

		DialogControl.setText(""
				, makeMessage(mInfoEvent.getCurrentPageText(getEventRankingResponseData(), getCurrentResponseData(), getCarrierId())), "戻る", "次へ" ,btn);
		DialogControl.setMsgFontSize(12);
		DialogControl.getInstance().requestShowDialog(12, this);

	}

	private void makeScoreDialog()
	{
		// The result page has a single next button, which arrives as ok().
		DialogControl.setText(""
				, makeMessage(mInfoRanking.getCurrentPageText(getEventRankingResponseData(), getCurrentResponseData(), getCarrierId())), "次へ", "");
		DialogControl.setMsgFontSize(12);
		DialogControl.getInstance().requestShowDialog(12, this);
	}


//------------------------------------------------------------------------------
	// IDialogListener実装
	@Override
	public void ok()
	{
		// Each callback records its button for the next act() and removes the shared dialog.
		dialogButton =  1;
		DialogControl.getInstance().requestremoveDialog(12);
		return;
	}

	@Override
	public void cancel()
	{
		dialogButton =  2;
		DialogControl.getInstance().requestremoveDialog(12);
		return;
	}

	@Override
	public void other()
	{
		dialogButton =  3;
		DialogControl.getInstance().requestremoveDialog(12);
		return;
	}
}
