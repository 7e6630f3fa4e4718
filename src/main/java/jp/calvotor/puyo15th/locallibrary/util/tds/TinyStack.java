package jp.calvotor.puyo15th.locallibrary.util.tds;

//--------------------------------------------------------------------------------
// * TinyStack
// ** 軽量スタック型データ構造
// ** この構造はthread-safeではない。必要な場合利用者側で同期をすること
//--------------------------------------------------------------------------------
public final class TinyStack implements ITinyDataStructure {

	// * 管理オブジェクトを格納する配列.
	private final Object ppItem[];

	// * サイズ.
	private final int iStackSize;

	// * 現在積み上げている位置.
	private int iStackPointer;

	// * 検索処理時の位置.
	private int iSearchIndex;

	// * 検索中かどうか.
	private boolean isSearching;



	//--------------------------------
	// * コンストラクタ
	//--------------------------------
	public TinyStack(int iStackSize) {
		this.ppItem = new Object[iStackSize];
		this.iStackSize = iStackSize;
	}

	//--------------------------------
	// * void push( Object )
	// ** オブジェクトをスタックに積む.
	// *** 引数
	// *** pItem: スタックに積むオブジェクト
	//--------------------------------
	public void push(Object pItem) {
		// Callers must keep the count below iStackSize, or the array index throws.
		ppItem[iStackPointer] = pItem;

		iStackPointer++;
	}

	//--------------------------------
	// * Object pop()
	// ** オブジェクトをスタックから取り出す.
	// *** 返し値
	// *** スタックの先頭要素
	//--------------------------------
	public Object pop() {
		// Popping an empty stack throws ArrayIndexOutOfBoundsException because the pointer becomes
		// -1.
		iStackPointer--;
		Object pDeleteItem = ppItem[iStackPointer];
		// The slot is cleared so the stack keeps no reference to a popped item.
		ppItem[iStackPointer] = null;

		return pDeleteItem;
	}

	//--------------------------------
	// * void initialize()
	// ** 初期化する.
	//--------------------------------
	@Override
	public void initialize() {
		while (iStackPointer > 0) {
			pop();
		}
	}

	//--------------------------------
	// * Object peek()
	// ** アイテムを１つ取得する.
	// *** 返し値
	// *** 先頭のアイテム
	//--------------------------------
	@Override
	public Object peek() {
		// On an empty stack this throws; the top is one below the pointer.
		return ppItem[iStackPointer - 1];
	}

	//--------------------------------
	// * Object get( int )
	// ** 指定位置のアイテムを取得する.
	// *** 引数
	// *** iPosition: 位置
	// *** 返し値
	// *** アイテム
	//--------------------------------
	@Override
	public Object get(int iPosition) {
		// The position counts from the bottom, 0 being the first item pushed.
		return ppItem[iPosition];
	}

	//--------------------------------
	// * void sort()
	// ** ソート処理をする.
	//--------------------------------
	@Override
	public void sort() {}

	//--------------------------------
	// * void setUpToSearch()
	// ** 検索処理の準備をする.
	//--------------------------------
	@Override
	public void setUpToSearch() {
		isSearching = true;
		iSearchIndex = 0;
	}

	//--------------------------------
	// * Object searchNextItem()
	// ** 次のアイテムを検索する.
	// *** 返し値
	// *** 次のアイテム
	//--------------------------------
	@Override
	public Object searchNextItem() {
		if (iSearchIndex >= iStackPointer) {
			return null;
		}
		// The search yields items from bottom to top.
		return ppItem[iSearchIndex++];
	}

	//--------------------------------
	// * void endToSearch()
	// ** 検索処理を終了させる.
	//--------------------------------
	@Override
	public void endToSearch() {
		isSearching = false;
		// With the index at the pointer, later searchNextItem calls return null until
		// setUpToSearch.
		iSearchIndex = iStackPointer;
	}

	//--------------------------------
	// * int getNumberOfItem()
	// ** 管理アイテム数を取得する.
	// *** 返し値
	// *** 管理アイテム数
	//--------------------------------
	@Override
	public int getNumberOfItem() {
		return iStackPointer;
	}

	//--------------------------------
	// * int getSize()
	// ** 管理可能なアイテム数を取得する.
	// *** 返し値
	// *** 管理可能なアイテム数
	//--------------------------------
	@Override
	public int getSize() {
		return iStackSize;
	}
}
