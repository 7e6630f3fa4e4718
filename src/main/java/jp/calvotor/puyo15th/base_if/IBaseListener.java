/*
 * Callbacks the base layer invokes on the game model: initialize, per-frame act and render with
 * pause and skip flags, restart, stop, and orientation.
 */
package jp.calvotor.puyo15th.base_if;

public interface IBaseListener {
	/**
	 * モデルを初期化します。
	 */
	public abstract void initialize();
	/**
	 * モデルの状態を更新します。
	 */
	public abstract void act(boolean bIsPause);
	/**
	 * モデルを描画します。
	 */
	public abstract void render(boolean isSkipFrame);
	
	/**
	 * レンダラーをリセットします。
	 */
	public abstract void resetRenderer();
	
	public abstract void restart();
	public abstract void stop();
	
	/**
	 * リスタート判定をします。
	 * @return true : リスタートを行う
	 */
	public abstract boolean actRestart();
	
	public abstract int getDisplayOrientationInApp();
}
