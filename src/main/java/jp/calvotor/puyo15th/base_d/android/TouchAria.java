/*
 * Holds one screen rectangle and the tap listener to run for it.
 */
package jp.calvotor.puyo15th.base_d.android;

import jp.calvotor.puyo15th.base_if.ITapListener;

// タッチ(タップ)判定を行う矩形を管理する
// タッチ座標が矩形の内側だった場合、指定したインターフェースのタップリスナーが実行される
public class TouchAria {

	protected int ariaScreenX;
	protected int ariaScreenY;
	protected int ariaScreenWidth;
	protected int ariaScreenHeight;
	
	protected ITapListener tapListener;
	
	// タッチエリアの作成
	public TouchAria(int aryScreenX, int aryScreenY, int aryScreenWidth, int aryScreenHeight, ITapListener listener)
	{
		this.ariaScreenX = aryScreenX;
		this.ariaScreenY = aryScreenY;
		this.ariaScreenWidth = aryScreenWidth;
		this.ariaScreenHeight = aryScreenHeight;
		this.tapListener = listener;
	}
	
	// タップ処理リスナーの実行
	public void actTap(int id, int tapPosScreenX, int tapPosScreenY)
	{
		// Forwards the tap without testing the point against the rectangle; with a null listener
		// it does nothing.
		if(this.tapListener != null){
			this.tapListener.actTap(id, tapPosScreenX, tapPosScreenY);
		}
	}
}
