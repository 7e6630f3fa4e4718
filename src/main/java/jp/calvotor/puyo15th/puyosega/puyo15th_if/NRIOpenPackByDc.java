/*
 * Contract for a frame-driven flow that spends points to open content; act is polled until it
 * returns true.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_if;

/**
 * DC(ポイント)を使って追加パックを開放する処理.
 */
public interface NRIOpenPackByDc {
	/** 1フレーム分の処理. 終了したら true. */
	public boolean act();
	public void render();
	public void initialize(int openPackId, int currentDc, int useDc, String[] explanation);
	public int getOpenPackId();
	public int getCurrentDc();
}
