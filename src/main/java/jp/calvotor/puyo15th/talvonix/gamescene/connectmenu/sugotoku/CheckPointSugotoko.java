/*
 * Fetches the current point balance from a server and stores it in the single-open limit data,
 * showing dialogs for connection and server errors. The caller invokes act each frame until it
 * returns RESULT_COMPLETED. setNextState queues each transition in mNextState, and update applies
 * it at the start of the next act and opens the dialog for the new state. The dialog's ok and
 * cancel callbacks then queue a retry or a follow-up state, or exit the application.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.connectmenu.sugotoku;

import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.DefaultServerResponseData;
import jp.calvotor.puyo15th.puyosega.puyo15th.NRNewRankingTextCreator;
import jp.calvotor.puyo15th.puyosega.puyo15th_sugotoku.UrlCreatorForAndroidSugotoku;

public class CheckPointSugotoko implements IDialogListener {

	private static final int FIELD_ID_PT = 1;
	
	private static final int STATE_NONE = -1;
	private static final int STATE_CONNECT_START = 0;
	private static final int STATE_CONNECTING = 1;
	private static final int STATE_COMPLETED = 2;
	private static final int STATE_CONNECT_ERROR = 3;
	private static final int STATE_SERVER_ERROR = 4;
	private static final int STATE_WEBTO_NOTICE_ON_SERVER_ERROR = 5;
	
	static final int RESULT_CONTINUE = 0;
	static final int RESULT_COMPLETED = 1;
	
	/**
	 * Both fields default to 0, which is STATE_CONNECT_START, so the first act call sends the
	 * request right away without a transition.
	 */
	private int mCurrentState;
	private int mNextState;
	
	private DefaultServerResponseData mResponseData;
	
	CheckPointSugotoko() {
		mResponseData = new DefaultServerResponseData(FIELD_ID_PT);
	}
	
	int act() {
		int result = RESULT_CONTINUE;
		
		update();
		
		switch (mCurrentState)
		{
		case STATE_CONNECT_START:
			String url = UrlCreatorForAndroidSugotoku.getInstance().createCheckPointUrl();
			SVar.pHttpConnection.connect(url, null, 1024, 60 * 1000L);
			
			setNextState(STATE_CONNECTING);
			break;
			
		case STATE_CONNECTING:
			int nextState = actConnecting();
			setNextState(nextState);
			break;
			
		case STATE_COMPLETED:
			result = RESULT_COMPLETED;
			break;
			
		default:
			break;
		}
		
		return result;
	}
	
	/**
	 * Returns STATE_NONE while the request is still running; setNextState ignores that value, so
	 * polling continues. A non-200 code, or any exception while reading the body (including a
	 * non-numeric point field), maps to STATE_CONNECT_ERROR. A nonzero error code in the response
	 * maps to STATE_SERVER_ERROR. The finally block releases the connection on every path that
	 * enters the try.
	 */
	private int actConnecting() {
		int result = STATE_NONE;
		
		if (SVar.pHttpConnection.getIsConnecting(true)) {
			return result;
		} else if (SVar.pHttpConnection.getResponseCode() != 200) {
			SVar.pHttpConnection.clean();
			
			result = STATE_CONNECT_ERROR;
			return result;
		}
		
		try {
			mResponseData.clean();
			mResponseData.setData(SVar.pHttpConnection.getBinary());
			int errorCode = mResponseData.getErrorCode();
			if (errorCode != 0) {
				result = STATE_SERVER_ERROR;
				return result;
			}

			int currentPoint = Integer.parseInt(mResponseData.getData(FIELD_ID_PT));
			SVar.pLimitManagementData.getOperatorForSingleOpen().setCurrentPoint(currentPoint);
		} catch (Throwable th) {
			result = STATE_CONNECT_ERROR;
			return result;
		} finally {
			SVar.pHttpConnection.clean();
		}
		result = STATE_COMPLETED;
		return result;
	}
	
	private void setNextState(int nextState) {
		if (nextState == STATE_NONE) return;
		mNextState = nextState;
	}
	
	/**
	 * Acts only on a real state change, so each error dialog is requested once rather than every
	 * frame. In error states act does nothing further and waits for the dialog callbacks.
	 */
	private void update() {
		if (mCurrentState == mNextState) return;
		
		mCurrentState = mNextState;
		
		String message;
		
		switch (mCurrentState)
		{
		case STATE_CONNECT_ERROR:
			message = NRNewRankingTextCreator.createTextConnectErrorSingle(true);
			DialogControl.setText("", message, "はい", "いいえ");
			DialogControl.getInstance().requestShowDialog(12, this);
			break;
			
		case STATE_SERVER_ERROR:
			message = mResponseData.getErrorMessageSingle();
			if (message == null) message = "";
			
			DialogControl.setText("", message, "OK", "");
			DialogControl.getInstance().requestShowDialog(12, this);
			break;
			
		case STATE_WEBTO_NOTICE_ON_SERVER_ERROR:
			message = NRNewRankingTextCreator.createTextWebToNoticeSingle();
			DialogControl.setText("", message, "はい", "いいえ");
			DialogControl.getInstance().requestShowDialog(12, this);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void ok() {
		// On a connection error, ok queues STATE_CONNECT_START, which resends the request on the
		// next act. On a server error it exits when the response gives no URL and otherwise shows
		// the notice dialog. On that notice, ok opens the URL and then exits.
		switch (mCurrentState)
		{
		case STATE_CONNECT_ERROR:
			setNextState(STATE_CONNECT_START);
			break;
			
		case STATE_SERVER_ERROR:
			String url = mResponseData.getErrorWebToURL();
			if (url == null || "".equals(url)) {
				SVar.applicationTerminator.exit();
			} else {
				setNextState(STATE_WEBTO_NOTICE_ON_SERVER_ERROR);
			}
			break;
			
		case STATE_WEBTO_NOTICE_ON_SERVER_ERROR:
			SVar.pBrowser.launchBrowser(mResponseData.getErrorWebToURL());
			SVar.applicationTerminator.exit();
			break;
		}
	}

	@Override
	public void cancel() {
		// A server error is not handled here, so cancel changes nothing in that state.
		switch (mCurrentState)
		{
		case STATE_CONNECT_ERROR:
		case STATE_WEBTO_NOTICE_ON_SERVER_ERROR:
			SVar.applicationTerminator.exit();
			break;
		}
	}
	
	@Override
	public void other() {
		
	}
}
