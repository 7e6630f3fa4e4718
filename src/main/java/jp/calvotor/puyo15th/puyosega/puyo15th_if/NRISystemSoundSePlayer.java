/*
 * Contract for playing the confirm and cancel sound effects.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_if;

/**
 * 決定音・キャンセル音の再生.
 */
public interface NRISystemSoundSePlayer {
	public void playSeOk();
	public void playSeCancel();
}
