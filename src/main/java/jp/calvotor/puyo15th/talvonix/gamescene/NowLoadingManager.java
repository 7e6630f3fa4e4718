/*
 * Runs a loading overlay as a small state machine. initialize() puts it in STATE_LOADING_LOCAL,
 * the next act() sets up the fader and enters FADE_IN, and the fader is stepped each frame until
 * it reports finished, which leads to NOW_LOADING. It holds there until setFinish() starts the
 * opposite fade; once that finishes, kill() drops it to STANDBY.
 */
package jp.calvotor.puyo15th.talvonix.gamescene;

import jp.calvotor.puyo15th.locallibrary.graphics.renderobject.ROTextString;
import jp.calvotor.puyo15th.puyopuyo.gameresource.GRFader3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * Drives a fade-in, holds while loading, then fades out; act() advances the state once per frame
 * and render() draws only in FADE_IN, NOW_LOADING and FADE_OUT.
 */
public class NowLoadingManager{
	/**
	 * Passing this to act() makes it return false whatever happens, since no STATE_ constant
	 * equals -1.
	 */
	public static final int CHECKSTATE_NONE = -1;

	public static final int STATE_LOADING_LOCAL = 0;
	public static final int STATE_FADE_IN = 1;
	public static final int STATE_NOW_LOADING = 2;
	public static final int STATE_FADE_OUT = 3;
	public static final int STATE_STANDBY = 4;

	private static final int BLINK_ON_COUNT = 22;
	private static final int BLINK_CYCLE = 30;

	private static final int FADE_SPEED = 64;

	private static final int OFFSET_X_TEXT_NOW_LOADING = 635;
	private static final int OFFSET_Y_TEXT_NOW_LOADING = 475;

	private static final int EDGE_COLOR = 0x0898F8;

	private int iState = STATE_STANDBY;
	private GRFader3D pGRFader3D = null;
	private ROTextString pDrawText = null;

	private int iInnerCount = 0;
	private int iFeedCount = 0;

	/**
	 * コンストラクタ
	 */
	public NowLoadingManager(){
		pGRFader3D = new GRFader3D();
	}

	public int getState(){
		return iState;
	}

	public void initialize(){
		SVar.grCommon.initializeNowLoading();

		iState = STATE_LOADING_LOCAL;
		iFeedCount = 0;
	}

	private void initializeFadeIn(){
		pGRFader3D.initializeFader();
		// Fade-in and setFinish() use the same speed with opposite sign and opposite start value
		// (255 here, 0 there).
		pGRFader3D.setFadeParam(0, -1, -FADE_SPEED, 255);
	}

	public void setFinish(){
		pGRFader3D.initializeFader();
		pGRFader3D.setFadeParam(0, -1, FADE_SPEED, 0);
		iState = STATE_FADE_OUT;
	}

	public void kill(){
		// A kill before the first act() after initialize() leaves STATE_LOADING_LOCAL in place, so
		// the fade-in still starts on the next frame.
		if (iState != STATE_LOADING_LOCAL && iState != STATE_STANDBY) {
			iState = STATE_STANDBY;
		}
	}

	public boolean act(int iCheckState){
		boolean bRet = false;

		iInnerCount++;
		// Keeps the counter in 0..29: after 29 the increment gives 30, and 30 % 30 wraps it to 0.
		iInnerCount %= BLINK_CYCLE;

		switch (iState) {
		case STATE_LOADING_LOCAL:
			initializeFadeIn();
			iState = STATE_FADE_IN;
			break;
		case STATE_FADE_IN:
			// Finish is checked before stepping, so the frame that switches state does not advance
			// the fader.
			if (pGRFader3D.getIsFadeFinished()) {
				iState = STATE_NOW_LOADING;
				break;
			}
			pGRFader3D.actAllGraphicsLayer();
			iFeedCount++;
			break;
		case STATE_FADE_OUT:
			if (pGRFader3D.getIsFadeFinished()) {
				// Ends in STANDBY, where render() draws nothing.
				kill();
				break;
			}
			pGRFader3D.actAllGraphicsLayer();
			break;
		default:
			break;
		}

		// Compares against the state after this frame's transition; act(STATE_NOW_LOADING) turns
		// true on the frame the fade-in is seen finished and stays true until setFinish().
		if(iCheckState != CHECKSTATE_NONE && iState == iCheckState){
			bRet = true;
		}
		return bRet;
	}

	public void render(){
		render(true, 0, 0);
	}

	/**
	 * Ｌｏａｄｉｎｇと表示する
	 */
	public void render(boolean bNeedText, int iBlendColor, int iBlendCount){

		if (iState == STATE_FADE_IN || iState == STATE_NOW_LOADING || iState == STATE_FADE_OUT) {
			SVar.grCommon.renderNowLoading(SVar.pRenderer);
			pGRFader3D.renderAllGraphicsLayer(SVar.pRenderer);
		}
	}
}
