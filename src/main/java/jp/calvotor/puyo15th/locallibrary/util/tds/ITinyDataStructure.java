package jp.calvotor.puyo15th.locallibrary.util.tds;

//--------------------------------------------------------------------------------
// * ITinyDataStructure
// ** 軽量データ構造のインタフェース
//--------------------------------------------------------------------------------
interface ITinyDataStructure {
	// * 初期化処理.
	public void initialize();

	// * 先頭のアイテムを取得する.
	public Object peek();

	// * 指定位置のアイテムを取得する.
	public Object get(int iPosition);

	// * ソートをする.
	public void sort();

	// * 検索処理の準備をする.
	public void setUpToSearch();

	// * 次のアイテムを検索する.
	public Object searchNextItem();

	// * 検索処理を終了させる.
	public void endToSearch();

	// * 管理要素数を取得する.
	public int getNumberOfItem();

	// * 管理キャパシティーを取得する.
	public int getSize();
}
