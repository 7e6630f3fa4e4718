/*
 * Keeps up to iListSize items in a doubly linked list whose nodes are all made up front and then
 * only moved between two circular rings, free and active, each headed by an empty sentinel node.
 * add links a free node first in the active ring, and remove and initialize send nodes back. sort
 * needs items that implement ITinySortable. A walk runs setUpToSearch, then searchNextItem until
 * null, then endToSearch.
 */
package jp.calvotor.puyo15th.locallibrary.util.tds;

//--------------------------------------------------------------------------------
// * TinyLinkedList
// ** 軽量リンクリスト型データ構造
//--------------------------------------------------------------------------------
public final class TinyLinkedList implements ITinyDataStructure {

	// * ルートノード.
	private final Node pEmptyRootNode;
	/**
	 * Sentinel of the ring of nodes in use; its pItem stays null and its iSortPriority stays
	 * Integer.MIN_VALUE.
	 */
	private final Node pActiveRootNode;

	// * サイズ.
	private final int iListSize;

	// * 管理アイテム数.
	private int iNumberOfItem;

	// * 現在の検索中のノード.
	private Node pCurrentNode;

	// * 検索中かどうか.
	private boolean isSearching;



	//--------------------------------
	// * コンストラクタ
	//--------------------------------
	public TinyLinkedList(int iListSize) {
		this.iListSize = iListSize;

		this.pEmptyRootNode = new Node();

		int iIndex = iListSize - 1;
		// Each new node is linked right after the free sentinel, so the free ring ends up with
		// exactly iListSize nodes.
		while (iIndex >= 0) {
			new Node().connect(pEmptyRootNode);
			iIndex--;
		}
		this.pActiveRootNode = new Node();
	}

	//--------------------------------
	// * void add( Object )
	// ** アイテムを追加する.
	// *** 引数
	// *** pItem: アイテム
	//--------------------------------
	public void add(Object pItem) {
		Node pNewNode = pEmptyRootNode.pNextNode;
		// The free ring is empty once all iListSize nodes are in use, and the item is then dropped
		// without notice.
		if(pNewNode != pEmptyRootNode) {
			addToActiveList(pNewNode, pItem);
		}
	}

	//--------------------------------
	// * boolean remove( Object )
	// ** アイテムを削除する.
	// *** 引数
	// *** pItem: アイテム
	// *** 返し値
	// *** 成功したらtrue, 失敗したらfalse
	//--------------------------------
	public boolean remove(Object pItem) {
		Node pResultNode = pActiveRootNode.pNextNode;
		while (pResultNode != pActiveRootNode) {
			// Matches by reference, not equals, and removes only the first match from the front.
			if (pResultNode.pItem == pItem) {
				removeFromActiveList(pResultNode);
				return true;
			}
			pResultNode = pResultNode.pNextNode;
		}
		return false;
	}

	//--------------------------------
	// * void addToActiveList( Node, Object )
	// ** アイテムを追加する.
	// *** 引数
	// *** pDestinationNode: 追加先ノード
	// *** pItem: アイテム
	//--------------------------------
	private void addToActiveList(Node pDestinationNode, Object pItem) {
		pDestinationNode.pItem = pItem;
		pDestinationNode.connect(pActiveRootNode);
		iNumberOfItem++;
	}

	//--------------------------------
	// * void removeFromActiveList( Node )
	// ** 削除.
	// *** 引数
	// *** pDestinationNode: 削除先ノード
	//--------------------------------
	private void removeFromActiveList(Node pDestinationNode) {
		pDestinationNode.pItem = null;
		pDestinationNode.connect(pEmptyRootNode);
		iNumberOfItem--;
	}

	//--------------------------------
	// * void initialize()
	// ** 初期化する.
	//--------------------------------
	@Override
	public void initialize() {
		Node pResultNode;
		// Always takes the first active node, since removing it makes its successor the new first.
		while ((pResultNode = pActiveRootNode.pNextNode) != pActiveRootNode) {
			removeFromActiveList(pResultNode);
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
		Node pResultNode = pActiveRootNode.pNextNode;
		return pResultNode.pItem;			// nullでもかえす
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
		Node pIndexNode = pActiveRootNode.pNextNode;
		// Steps iPosition links from the first item, so 0 gives the first; a position equal to the
		// item count lands on the sentinel and gives null.
		while (--iPosition >= 0) {
			pIndexNode = pIndexNode.pNextNode;
		}

		return pIndexNode.pItem;
	}

	//--------------------------------
	// * void sort()
	// ** ソート処理をする.
	//--------------------------------
	@Override
	public void sort() {
		// 挿入ソートアルゴリズムをベースとしている
		int iResultPriority;
		Node pResultNode;
		Node pFrontNode;

		// ルートノードに戻るまで繰り返しソート処理
		Node pIndexNode = pActiveRootNode.pNextNode;
		while (pIndexNode != pActiveRootNode) {
			pFrontNode = pIndexNode;
			// The next node is taken before pFrontNode may move, so the walk still visits every
			// node once.
			pIndexNode = pIndexNode.pNextNode;
			iResultPriority = pFrontNode.calculateSortPriority();
			pResultNode = pFrontNode.pPreviousNode;
			// The backward scan stops at the sentinel at worst, since no priority is below
			// Integer.MIN_VALUE, and equal priorities never move, so their order is kept. E.g.
			// priorities 3,1,2: 1 moves after the sentinel giving 1,3,2, then 2 moves after 1
			// giving 1,2,3.
			if (pResultNode.iSortPriority > iResultPriority) {
				// ノードをつなぎ変える
				do {
					pResultNode = pResultNode.pPreviousNode;
				} while (pResultNode.iSortPriority > iResultPriority);
				pFrontNode.connect(pResultNode);
			}
		}
	}

	//--------------------------------
	// * void setUpToSearch()
	// ** 検索処理の準備をする.
	//--------------------------------
	@Override
	public void setUpToSearch() {
		isSearching = true;
		pCurrentNode = pActiveRootNode;
	}

	//--------------------------------
	// * Object searchNextItem()
	// ** 次のアイテムを検索する.
	// *** 返し値
	// *** 次のアイテム
	//--------------------------------
	@Override
	public Object searchNextItem() {
		Object pItem = null;
		if (pCurrentNode != null) {
			pCurrentNode = pCurrentNode.pNextNode;
			// Reaching the sentinel ends the walk; the null current node makes every later call
			// return null until setUpToSearch.
			if (pCurrentNode == pActiveRootNode) {
				pCurrentNode = null;
			} else {
				pItem = pCurrentNode.pItem;
			}
		}
		return pItem;
	}

	//--------------------------------
	// * void endToSearch()
	// ** 検索処理を終了させる.
	//--------------------------------
	@Override
	public void endToSearch() {
		isSearching = false;
		pCurrentNode = null;
	}

	//--------------------------------
	// * int getNumberOfItem()
	// ** 管理アイテム数を取得する.
	// *** 返し値
	// *** 管理アイテム数
	//--------------------------------
	@Override
	public int getNumberOfItem() {
		return iNumberOfItem;
	}

	//--------------------------------
	// * int getSize()
	// ** 管理可能なアイテム数を取得する.
	// *** 返し値
	// *** 管理可能なアイテム数
	//--------------------------------
	@Override
	public int getSize() {
		return iListSize;
	}



	// # 軽量リスト型データ構造用ノード
	private class Node {

		// * 前のノード.
		private Node pPreviousNode;

		// * 次のノード.
		private Node pNextNode;

		// * 管理オブジェクト.
		private Object pItem;

		// * ソート優先度.
		private int iSortPriority;

		//--------------------------------
		// * コンストラクタ
		//--------------------------------
		public Node() {
			// A fresh node links to itself so connect can unlink it before its first insertion.
			this.pPreviousNode = this;
			this.pNextNode = this;

			this.iSortPriority = Integer.MIN_VALUE;
		}

		//--------------------------------
		// * void connect(Node)
		// ** 指定ノードの後ろに接続する.
		// *** 引数
		// *** pTargetNode: 接続先
		//--------------------------------
		private void connect(Node pTargetNode) {

			// 前後のノードを接続しリンクを切る(自身を切り離す)
			pPreviousNode.pNextNode = pNextNode;
			pNextNode.pPreviousNode = pPreviousNode;

			// 後方ノードの前後ノード情報をセットしリンクを接続する(自身を接続する)
			pPreviousNode = (pTargetNode != null) ? pTargetNode : this;
			// Own links are overwritten only now, after the old neighbours were joined; a null
			// target makes the node a self-loop alone.
			pNextNode = pPreviousNode.pNextNode;

			pPreviousNode.pNextNode = this;
			pNextNode.pPreviousNode = this;
		}

		//--------------------------------
		// * int calculateSortPriority()
		// ** ソート優先度を算出する.
		//--------------------------------
		private int calculateSortPriority() {
			iSortPriority = ((ITinySortable)pItem).calculateSortPriority();
			return iSortPriority;
		}
	}
}
