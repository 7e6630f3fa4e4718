/*
 * Forwards the confirm and cancel sounds to the game's sound system through one lazily created
 * instance; SVar.pSound must be set before either call.
 */
package jp.calvotor.puyo15th.talvonix.system;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRISystemSoundSePlayer;
import jp.calvotor.puyo15th.talvonix.def.data.SDefSound;

/**
 * 新ランキング等のシステム SE をゲームのサウンドで鳴らす.
 * 決定音は SE 24, キャンセル音は SE 25 (各シーンと同じ).
 */
public class NRSystemSoundSePlayer implements NRISystemSoundSePlayer {
	private static NRSystemSoundSePlayer sInstance = null;

	public static NRSystemSoundSePlayer getInstance() {
		if (sInstance == null) {
			sInstance = new NRSystemSoundSePlayer();
		}
		return sInstance;
	}

	private NRSystemSoundSePlayer() {}

	@Override
	public void playSeOk() {
		// The sound object is fetched from SVar.pSound on each call, never cached here.
		SVar.pSound.getSound().playSe(SDefSound.SE.ID_OK);
	}

	@Override
	public void playSeCancel() {
		SVar.pSound.getSound().playSe(SDefSound.SE.ID_CANCEL);
	}
}
