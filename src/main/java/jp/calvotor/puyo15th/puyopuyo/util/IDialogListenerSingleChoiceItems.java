package jp.calvotor.puyo15th.puyopuyo.util;

/**
 * ダイアログ(選択肢あり)のコールバック用リスナー
 *
 */
public interface IDialogListenerSingleChoiceItems extends IDialogListener {

	/** セットする項目リストの取得 */
	public CharSequence[] getItems();

	/** 初期チェック位置 */
	public int getCheckedItem();
	
	/**
	 * クリック時の処理
	 * @param which チェックの位置
	 */
	public void onClick(int which);
}
