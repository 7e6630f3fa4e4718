package jp.calvotor.puyo15th.puyopuyo.util;

/**
 * ダイアログのコールバック用リスナー
 *
 */
public interface IDialogListener {

	/** OK */
	public void ok();

	/** TERM */
	public void other();
	
	/** キャンセル */
	public void cancel();
}
