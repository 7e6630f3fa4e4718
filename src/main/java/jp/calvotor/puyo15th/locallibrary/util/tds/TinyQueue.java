/*
 * Keeps items in a fixed ring buffer: enqueue writes at the rear index and dequeue reads at the
 * front, both wrapping modulo iQueueSize, and the item count comes from the two indices alone. The
 * search methods walk from front to rear on a separate index and leave the queue unchanged;
 * setUpToSearch comes first, and searchNextItem returns null once the rear is reached.
 */
package jp.calvotor.puyo15th.locallibrary.util.tds;

//--------------------------------------------------------------------------------
// * TinyQueue
// ** 軽量キュー型データ構造
// ** この構造はthread-safeではない。必要な場合利用者側で同期をすること
//--------------------------------------------------------------------------------
public final class TinyQueue implements ITinyDataStructure {

	// * 管理オブジェクトを格納する配列.
	private final Object ppItem[];

	// * サイズ.
	private final int iQueueSize;

	// * 先頭の位置.
	private int iQueueFrontPoint;

	// * 末尾の位置.
	private int iQueueRearPoint;

	// * 検索処理時の位置.
	private int iSearchPoint;

	// * 検索中かどうか.
	private boolean isSearching;

	
	
	//--------------------------------
	// * コンストラクタ
	//--------------------------------
	public TinyQueue(int iQueueSize) {
		this.ppItem = new Object[iQueueSize];
		this.iQueueSize = iQueueSize;
	}

	//--------------------------------
	// * void enqueue(Object)
	// ** オブジェクトをキューに格納する.
	// *** 引数
	// *** pItem: キューに格納するオブジェクト
	//--------------------------------
	public void enqueue(Object pItem) {
		ppItem[iQueueRearPoint] = pItem;

		// Wraps to 0 after the last slot; with size 4, rear 3 becomes 0.
		iQueueRearPoint = (iQueueRearPoint + 1) % iQueueSize;
	}

	//--------------------------------
	// * Object dequeue()
	// ** オブジェクトをキューから取り出す.
	// *** 返し値
	// *** キューの先頭要素
	//--------------------------------
	public Object dequeue() {
		Object pDeleteItem = ppItem[iQueueFrontPoint];
		// Clearing the slot drops the array's reference to the removed item.
		ppItem[iQueueFrontPoint] = null;

		iQueueFrontPoint = (iQueueFrontPoint + 1) % iQueueSize;
		return pDeleteItem;
	}

	//--------------------------------
	// * void initialize()
	// ** 初期化する.
	//--------------------------------
	@Override
	public void initialize() {
		// Empties the queue through dequeue, so every used slot is set back to null.
		while (getNumberOfItem() > 0) {
			dequeue();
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
		return ppItem[iQueueFrontPoint];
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
		// Position counts from the front and wraps; with size 4, front 3 and position 2 read slot
		// 1.
		return ppItem[(iQueueFrontPoint + iPosition) % iQueueSize];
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
		iSearchPoint = iQueueFrontPoint;
	}

	//--------------------------------
	// * Object searchNextItem()
	// ** 次のアイテムを検索する.
	// *** 返し値
	// *** 次のアイテム
	//--------------------------------
	@Override
	public Object searchNextItem() {
		// Rear is one past the last item, so meeting it ends the walk.
		if (iSearchPoint == iQueueRearPoint) {
			return null;
		}
		Object pItem = ppItem[iSearchPoint];
		iSearchPoint = (iSearchPoint + 1) % iQueueSize;
		return pItem;
	}

	//--------------------------------
	// * void endToSearch()
	// ** 検索処理を終了させる.
	//--------------------------------
	@Override
	public void endToSearch() {
		isSearching = false;
		// Moving the search index to the rear makes later searchNextItem calls return null.
		iSearchPoint = iQueueRearPoint;
	}

	//--------------------------------
	// * int getNumberOfItem()
	// ** 管理アイテム数を取得する.
	// *** 返し値
	// *** 管理アイテム数
	//--------------------------------
	@Override
	public int getNumberOfItem() {
		// Adding iQueueSize keeps the difference non-negative when rear has wrapped behind front:
		// size 4, front 3, rear 1 gives (1+4-3)%4 = 2. As equal indices mean empty, at most
		// iQueueSize-1 items are counted.
		return (iQueueRearPoint + iQueueSize - iQueueFrontPoint) % iQueueSize;
	}

	//--------------------------------
	// * int getSize()
	// ** 管理可能なアイテム数を取得する.
	// *** 返し値
	// *** 管理可能なアイテム数
	//--------------------------------
	@Override
	public int getSize() {
		return iQueueSize;
	}
}
