/*
 * Draws one player's fever gauge as a main sprite whose animation frame shows the gauge level, a
 * blinking overlay, and seven one-shot light effects. initializeFeverGauge selects each sprite's
 * animation by player id and must run before any other call; changeFeverGaugeState switches
 * between the normal and fever looks. On each playImplement tick that isn't paused,
 * updateFeverGauge runs and then every sprite is played. In the normal state it follows the
 * player's gauge value and flashes a light for each newly gained step. In the fever state it
 * cycles the lights on a frame counter. Pausing also hides the overlay and lights in
 * drawImplement.
 */
package jp.calvotor.puyo15th.puyo.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

///////////////////////////////////////////////////////////
// フィーバーゲージクラス
//
// フィーバーゲージの表示制御を行う
//
///////////////////////////////////////////////////////////

public class ROSprite3DFeverGauge extends ROSprite3D {
	// フィーバーゲージの状態指定用定数定義 ============================
	// 通常表示
	public static final int FEVERGAUGE_STATE_NORMAL = 0;
	// フィーバー中の表示
	public static final int FEVERGAUGE_STATE_FEVER = 1;
	// ============================ フィーバーゲージの状態指定用定数定義

	// フィーバーゲージ表示定義群 ======================================
	// フィーバーゲージのフレーム指定用定数定義 --------
	// フレーム最大値
	private static final int GAUGE_FRAME_MAX = 21;
	// フレーム増加ステップ値
	private static final int GAUGE_FRAME_STEP = 3;
	// フィーバーゲージのフレーム指定用定数定義 --------
	// フィーバーゲージのアニメーションID定義 ----------
	//  通常
	private static final int piANIMATION_ID_FEVER_GAUGE_NORMAL[] = {
		55,
		65
	};
	//  フィーバー中
	private static final int piANIMATION_ID_FEVER_GAUGE_FEVER[] = {
		57,
		67
	};
	//  点滅
	private static final int piANIMATION_ID_FEVER_GAUGE_BLINK[] = {
		56,
		66
	};
	//  れんさ発生時の光
	private static final int piANIMATION_ID_FEVER_GAUGE_LIGHT[][] = {
		{
			58,
			68
		},
		{
			59,
			69
		},
		{
			60,
			70
		},
		{
			61,
			71
		},
		{
			62,
			72
		},
		{
			63,
			73
		},
		{
			64,
			74
		}
	};
	// ---------- フィーバーゲージのアニメーションID定義
	private static final int GAUGE_COUNT_MAX = 7;
	// ====================================== フィーバーゲージ表示定義群

	// フィーバーゲージ表示データ ======================================
	// プレイヤーID
	private int iPlayerId;
	// フィーバーゲージの表示状態
	private int iFeverGaugeState;
	// フィーバーゲージのフレームカウント
	private int iFeverGaugeFrameCount;
	// 表示停止用フラグ
	private boolean bIsPause;
	// フィーバーゲージ
	private ROSprite3D pSpriteFeverGauge;
	// フィーバーゲージ（点滅）
	private ROSprite3D pSpriteFeverGaugeBlink;
	// フィーバーゲージのれんさ光演出
	private ROSprite3DPuyoEffect ppSpriteFeverGaugeLight[];
	// ====================================== フィーバーゲージ表示データ


	public ROSprite3DFeverGauge() {
		// フィーバーゲージ =================================================
		pSpriteFeverGauge = new ROSprite3D();	// 作成 ============= フィーバーゲージ
		// ----------------------------------------------------- フィーバーゲージ
		// フィーバーゲージ（点滅） =========================================
		pSpriteFeverGaugeBlink = new ROSprite3D();	// 作成 ============= フィーバーゲージ（点滅）
		// --------------------------------------------------- フィーバーゲージ（点滅）
		// フィーバーゲージのれんさ光演出 =========================================
		ppSpriteFeverGaugeLight = new ROSprite3DPuyoEffect[GAUGE_COUNT_MAX];
		// One light per gauge step, matching the seven rows of piANIMATION_ID_FEVER_GAUGE_LIGHT:
		// light i - 1 belongs to step i.
		for(int i = 0; i < GAUGE_COUNT_MAX; i++) {
			ppSpriteFeverGaugeLight[i] = new ROSprite3DPuyoEffect();
		}
		// --------------------------------------------------- フィーバーゲージのれんさ光演出
	}

	/**
	 * iPlayerId indexes the two-column animation id tables, so only 0 and 1 are valid. The main
	 * gauge is left stopped because updateFeverGauge sets its frame directly from the gauge value,
	 * and the lights start hidden.
	 */
	public void initializeFeverGauge(int iPlayerId, AnimationSet pAnimationSet) {
		this.iPlayerId = iPlayerId;
		// フィーバーゲージの表示ステータス
		iFeverGaugeState = FEVERGAUGE_STATE_NORMAL;
		// 表示停止用フラグ
		bIsPause = false;

		// フィーバーゲージ =================================================
		pSpriteFeverGauge.setAnimationSet(pAnimationSet);	// セット ========= フィーバーゲージ
		pSpriteFeverGauge.setAnimationId(piANIMATION_ID_FEVER_GAUGE_NORMAL[iPlayerId]);	// 初期化 ============= フィーバーゲージ
		pSpriteFeverGauge.setIsPlaying(false);	// 停止 ============= フィーバーゲージ
		pSpriteFeverGauge.setIsVisible(true);	// 可視化 ============= フィーバーゲージ
		// ----------------------------------------------------- フィーバーゲージ

		// フィーバーゲージ（点滅） =====================================
		pSpriteFeverGaugeBlink.setAnimationSet(pAnimationSet);	// セット ========= フィーバーゲージ（点滅）
		pSpriteFeverGaugeBlink.setAnimationId(piANIMATION_ID_FEVER_GAUGE_BLINK[iPlayerId]);	// 初期化 ============= フィーバーゲージ（点滅）
		pSpriteFeverGaugeBlink.setIsPlaying(true);	// 再生 ============= フィーバーゲージ（点滅）
		pSpriteFeverGaugeBlink.setIsVisible(true);	// 可視化 ============= フィーバーゲージ（点滅）
		// --------------------------------------------------- フィーバーゲージ（点滅）
	
		// フィーバーゲージのれんさ光演出 ==========================
		for(int i = 0; i < GAUGE_COUNT_MAX; i++) {
			ppSpriteFeverGaugeLight[i].setAnimationSet(pAnimationSet);	// セット ========= フィーバーゲージのれんさ光演出
			ppSpriteFeverGaugeLight[i].setAnimationId(piANIMATION_ID_FEVER_GAUGE_LIGHT[i][iPlayerId]);	// 初期化 ========= フィーバーゲージのれんさ光演出
			ppSpriteFeverGaugeLight[i].setIsPlaying(true);	// 再生 ========= フィーバーゲージのれんさ光演出
			ppSpriteFeverGaugeLight[i].setIsVisible(false);	// 非表示 ========= フィーバーゲージのれんさ光演出
		}
		// -------------------------- フィーバーゲージのれんさ光演出
	}

	/**
	 * Entering the fever state restarts the light cycle at counter 0. A value matching neither
	 * case changes no sprite but is still stored, after which updateFeverGauge does nothing for
	 * it.
	 */
	public void changeFeverGaugeState(int iNextState, int iGaugeStart) {
		// 指定の表示状態に合わせた表示設定を行う
		switch(iNextState) {
			// 通常表示
			case FEVERGAUGE_STATE_NORMAL:
				// フィーバーゲージにアニメーションをセット
				pSpriteFeverGauge.setAnimationId(piANIMATION_ID_FEVER_GAUGE_NORMAL[iPlayerId]);
				pSpriteFeverGauge.setIsPlaying(false);
				// フィーバーゲージ（点滅）を表示
				pSpriteFeverGaugeBlink.setIsVisible(true);
				break;
			// フィーバー中の表示
			case FEVERGAUGE_STATE_FEVER:
				// フィーバーゲージにアニメーションをセット
				pSpriteFeverGauge.setAnimationId(piANIMATION_ID_FEVER_GAUGE_FEVER[iPlayerId]);
				pSpriteFeverGauge.setIsPlaying(true);
				// フィーバーゲージ（点滅）を非表示
				pSpriteFeverGaugeBlink.setIsVisible(false);

				// フィーバー中のフレームカウントを初期化
				iFeverGaugeFrameCount = 0;
				break;
		}

		// 表示状態をセット
		iFeverGaugeState = iNextState;
	}

	public void setIsPause(boolean bIsPause) {
		this.bIsPause = bIsPause;
	}

	/**
	 * iGaugeCount is 1-based, so 1 to 7 select lights 0 to 6. Both callers keep it inside that
	 * range before calling.
	 */
	private void flashFeverGaugeLight(int iGaugeCount) {
		// れんさ発生時の光演出をゲージ数に合わせて表示する（一度のみの再生）
		ppSpriteFeverGaugeLight[iGaugeCount - 1].setAutoPlayMode(2, false);
	}
	
	// 更新
	private void updateFeverGauge() {
		switch(iFeverGaugeState) {
			// 通常表示
			case FEVERGAUGE_STATE_NORMAL:
				// プレイヤーごとのゲージ値を取得する（フレーム値＝ゲージ値）
				int iGauge = SVar.pPlayerData[iPlayerId].pFeverRuleData.iGauge;

				// The sprite's frame count doubles as the last gauge value shown. For example,
				// frame 2 with gauge 5 flashes the lights for steps 3, 4 and 5, then sets the
				// frame to 5. Steps above 7 still move the frame but flash nothing, and a gauge
				// that drops or stays the same changes nothing here.
				int iGaugeAnimationFrameCount = pSpriteFeverGauge.getFrameCount();
				if(iGauge > iGaugeAnimationFrameCount) {
					// ゲージ値が増えた分だけ光演出を行う
					for(int i = iGaugeAnimationFrameCount + 1; i <= iGauge; i++) {
						// れんさ光演出を表示する
						if(i <= GAUGE_COUNT_MAX) {
							flashFeverGaugeLight(i);
						}
					}

					// ゲージアニメーションのフレームを更新する
					pSpriteFeverGauge.setFrameCount(iGauge);
				}
				break;
			// フィーバー中の表示
			case FEVERGAUGE_STATE_FEVER:
				
				// ＦＲＡＭＥカウントに合わせて光の演出を行う
				int iFrameCount = iFeverGaugeFrameCount / GAUGE_FRAME_STEP;
				// The counter, which runs 0 to 21, divided by 3 gives 0 to 7. Counts 0 to 2 flash
				// nothing, 3 to 5 request light 1, and so on; count 10 gives 3, which is light
				// index 2.
				if(iFrameCount > 0 && iFrameCount <= GAUGE_COUNT_MAX) {
					flashFeverGaugeLight(iFrameCount);
				}

				// The counter wraps to 0 after 21, a 22-tick cycle, so light 7 is requested only
				// on the single count 21 while the others get three ticks each.
				if(iFeverGaugeFrameCount >= GAUGE_FRAME_MAX) {
					// フレームカウントの初期化
					iFeverGaugeFrameCount = 0;
				} else {
					// フレームカウントアップ
					iFeverGaugeFrameCount++;
				}

				break;
		}
	}

	/**
	 * Child sprites are positioned from this sprite's own draw position added to the parent
	 * offset.
	 */
	protected void drawImplement(IRenderer pRenderer, int iX, int iY) {
		// 描画パラメータの作成
		int iDrawBaseX = iX + getDrawX();
		int iDrawBaseY = iY + getDrawY();

		// フィーバーゲージを描画する
		pSpriteFeverGauge.draw(pRenderer, iDrawBaseX, iDrawBaseY);

		// While paused only the main gauge is drawn, so the blink overlay and the lights
		// disappear.
		if(bIsPause == false) {
			// フィーバーゲージ（点滅）を描画する
			pSpriteFeverGaugeBlink.draw(pRenderer, iDrawBaseX, iDrawBaseY);

			// フィーバーゲージのれんさ光演出を描画する
			for(int i = 0; i < GAUGE_COUNT_MAX; i++) {
				ppSpriteFeverGaugeLight[i].draw(pRenderer, iDrawBaseX, iDrawBaseY);
			}
		}
	}

	/**
	 * While paused nothing is updated or played, so the fever counter holds its value.
	 * updateFeverGauge runs before the play calls, so the frame and flashes it sets this tick are
	 * in place when each sprite is played.
	 */
	protected void playImplement() {
		// 停止中でなければ処理を行う
		if(bIsPause == false) {
			// フィーバーゲージを更新する
			updateFeverGauge();

			// フィーバーゲージを再生する
			pSpriteFeverGauge.play();
			// フィーバーゲージ（点滅）を再生する
			pSpriteFeverGaugeBlink.play();

			// フィーバーゲージのれんさ光演出を再生する
			for(int i = 0; i < GAUGE_COUNT_MAX; i++) {
				ppSpriteFeverGaugeLight[i].play();
			}
		}
	}
}
