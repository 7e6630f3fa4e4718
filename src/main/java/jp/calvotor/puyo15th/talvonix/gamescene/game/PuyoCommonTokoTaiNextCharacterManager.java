/*
 * Brings in the next opponent in endless versus play through a state machine that
 * actLoadingNextPlayer advances once per call. initializeLoadingNextPlayer starts a sequence only
 * from NORMAL. The sequence waits for player 2's voice, waits for the shared loader, loads and
 * registers the new character, shows the beat count, pauses after a chain, drops player 2's field
 * and resets its garbage display. The cases fall through, so several steps can finish in a single
 * call when nothing has to wait.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game;

import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * 
 * 次の対戦キャラクター登場処理をまとめたクラス
 * 
 *
 */
public class PuyoCommonTokoTaiNextCharacterManager {

	private static final int STATE_NORMAL = 0;
	private static final int STATE_WAIT_VOICE_END = 1;
	private static final int STATE_WAIT_ANOTHER_LOADING = 2;
	private static final int STATE_LOADING = 3;
	private static final int STATE_UPDATE_BEAT_COUNT = 4;
	private static final int STATE_WAIT_RENSA_FINISH = 5;
	private static final int STATE_INIT_FALL_FIELD = 6;
	private static final int STATE_WAIT_FALL_FIELD = 7;

	// この勝利数を超えるとレベルアップする
	private static final int WINCOUNT_LIMIT_LEVEL_UP = 5;

	private int iState;

	private int iWaitCount;

	public void initialize() {
		iState = STATE_NORMAL;
	}

	// 次プレイヤーのロード処理を開始する
	public void initializeLoadingNextPlayer() {
		if (iState == STATE_NORMAL) {
			setState(STATE_WAIT_VOICE_END);
		}
	}

	/**
	 * Adds a win for player 1 first. Once getIWinCount(0) exceeds 5, every later call levels up
	 * player 1's puyo.
	 */
	private void startLoadingNextPlayer() {
		int iCharacterId2P;

		SVar.pGameWork.addWinCount(0);

		if (SVar.pGameWork.getIWinCount(0) > WINCOUNT_LIMIT_LEVEL_UP) {
			SVar.pPlayerData[0].pPuyoLevel.levelUp();
		}

		// 2Pのキャラ非表示
		SVar.pGRGame3dPuyo.changeVisibleLayerOfFieldPuyo(1, false);
		SVar.pGRGame3dPuyo.changeVisibleLayerOfNextPuyo(1, false);
		SVar.ppFieldBgManager[1].hideFieldBg();
		SVar.ppGRGame3dChara[1].deleteCutIn();

		// キャラ抽選
		iCharacterId2P = SVar.pGameWork.getEndlessRandomChr();

		SVar.ppGRGame3dChara[1].makeEntry( SVar.pResourceLoadManager, 0, iCharacterId2P );
		// 2PキャラのSEをエントリ
		SVar.pSound.makeEntry( SVar.pResourceLoadManager, 4, iCharacterId2P );
		SVar.pResourceLoadManager.start();

	}

	private void registerResource() {
		SVar.ppGRGame3dChara[1].registerResource( 0, 0 );
	}

	// ロード処理が終わっているかを返す
	public boolean getIsFinishedLoadingNextPlayer() {
		// Also true before any load has been requested, because the state starts at NORMAL after
		// initialize.
		return ((iState == STATE_NORMAL) ? true : false );
	}

	// 終わったらtrue
	public boolean actLoadingNextPlayer() {
		boolean bIsFinished = false;

		switch (iState) {

		case STATE_NORMAL:
			bIsFinished = true;
			break;

		case STATE_WAIT_VOICE_END:
			if (SVar.pSound.getIsPlaingVoice(1)) {
				break;
			}

			setState(STATE_WAIT_ANOTHER_LOADING);

		// Waits for any load already in progress, since the new character loads through the same
		// shared loader.
		case STATE_WAIT_ANOTHER_LOADING:
			if (SVar.pResourceLoadManager.getIsLoading()) {
				break;
			}

			startLoadingNextPlayer();
			setState(STATE_LOADING);

		case STATE_LOADING:
			if (SVar.pResourceLoadManager.getIsLoading()) {
				break;
			}

			registerResource();
			SVar.pClPuyoMain.initVsPlayer();
			SVar.pGRGame3dPuyo.startAppearBeatCount( 0, SVar.pGameWork.getIWinCount(0), SVar.pGameWork.getIWinCountPrevious(0) );
			SVar.pSound.playSeOnOnlySeTrack( 55 );
			setState(STATE_UPDATE_BEAT_COUNT);

		case STATE_UPDATE_BEAT_COUNT: // フィールドが落ちてくる前にビート数を更新する
			if (!SVar.pGRGame3dPuyo.checkFinishAppearBeatCountInGame())
			{
				break;
			}
			setState(STATE_WAIT_RENSA_FINISH);

		// If player 1's chain has just finished, waits 15 calls before the field drops; otherwise
		// the drop starts without waiting.
		case STATE_WAIT_RENSA_FINISH: // 連鎖の余韻の時間を取る
			if (SVar.pPlayerData[0].bRensaFinish) {
				iWaitCount = 15;
			} else {
				iWaitCount = 0;
			}
			setState(STATE_INIT_FALL_FIELD);

		case STATE_INIT_FALL_FIELD:
			// The count is first decremented in the call that sets it. With 15, calls 1 to 15
			// count down to 0 and the fall starts on call 16.
			if (iWaitCount > 0) {
				iWaitCount--;
				break;
			}

			// 2Pのフィールドを落下させる
			SVar.ppFieldBgManager[1].startFieldBgFall();
			setState(STATE_WAIT_FALL_FIELD);
			
			// 2Pのキャラクタボイスをならす
			SVar.pSound.playGameVoice( 1, 11 );

		case STATE_WAIT_FALL_FIELD:
			// Waits for player 2's field background manager to return to state 0 before finishing.
			if( SVar.ppFieldBgManager[1].getState() != 0 ) {
				break;
			}

			PlayerData pPd2P = SVar.pPlayerData[1];
			// 敵サイドのおじゃまストックを消す
			pPd2P.pPuyoOjama.clearWaitAndFireOja();
			// ３Ｄお邪魔表示の更新
			pPd2P.pPuyoOjama.ojaMarkUpdate();
			SVar.pGRGame3dPuyo.ojaMarkUpdate( 1 );
			SVar.pGRGame3dPuyo.ojaMarkResetState( 1 );

			// キャラクター処理ここまでで以後再度変化しない変数を設定
			SVar.pGRGame3dPuyo.resetLayerOfFieldPuyoFieldOthers( 1, SVar.ppFieldBgManager[1].getFieldPos(), pPd2P.checkRuleFlg(4096), pPd2P.pPuyoFieldManager.checkFD_DRAW_STDispState(2), pPd2P.getTimerSeconds(), pPd2P.pKumiPuyoManager, SVar.pGameWork.getIRule() );

			// 非表示のネクストぷよを表示
			SVar.pGRGame3dPuyo.changeVisibleLayerOfNextPuyo( 1, true );

			// 2Pの表示を見せる
			pPd2P.pPuyoFieldManager.pFieldManage.changePLDT_STState(2, 1);
			bIsFinished = true;
			setState(STATE_NORMAL);
			break;
		}

		return bIsFinished;
	}

	// ======== private

	private void setState(int i) {
		iState = i;
	}
}
