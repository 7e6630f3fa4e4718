/*
 * Holds one unlockable item, either a rule or a character, with its IDs, point cost and opened
 * flag. The opened flag is the only field that can change after construction.
 * XOperatorForSingleOpen keeps these objects in maps keyed by local id.
 */
package jp.calvotor.puyo15th.talvonix.data.sugotoku;

public class ItemDataForSingleOpen {
	// data
	private int 	mItemType;			// アイテムタイプ(デバック用にイムは使いませんが投げとくよ)
	private int 	mItemId;			// ItemIdマスタと連動 AppMarketに通信でだす
	private int 	mIdLocal;			// ローカル内で使う時のId 
	private boolean mIsOpened;			// 開放済み(trueなら解放済み、falseなら未開放)
	// 以降の情報は通信ライブラリで必要な情報
	private int     mPointType;			// 日替わり(エフェクト用)
	private int     mPointForOpen;		// 開放ポイント数

	// アイテムタイプ
	public static final int ITEM_TYPE_RULE = 0;
	public static final int ITEM_TYPE_CHAR = 1;
	
	/**
	 * Counts the ITEM_TYPE constants above; it is one past the highest, ITEM_TYPE_CHAR.
	 */
	public static final int NUM_OF_ITEM_TYPE = 2;
	
	public ItemDataForSingleOpen(int type, int itemId, int localId, boolean isOpened, int pointType, int pointForOpen) {
		this.mItemType = type;
		this.mItemId = itemId;
		this.mIdLocal = localId;
		this.mIsOpened = isOpened;
		this.mPointType = pointType;
		this.mPointForOpen = pointForOpen;
	}

	public int getItemType() {
		return this.mItemType;
	}

	public int getItemId() {
		return this.mItemId;
	}

	public int getIdLocal() {
		return this.mIdLocal;	
	}

	public boolean isOpened() {
		return this.mIsOpened;
	}
	
	/**
	 * XOperatorForSingleOpen.updateOpened calls this on the shared instance, so every map holding
	 * this object sees the change.
	 */
	public void setIsOpened(boolean isOpened) {
		this.mIsOpened = isOpened;
	}
	
	public int getPointType() {
		return this.mPointType;
	}

	public int getPointForOpen() {
		return this.mPointForOpen;
	}
}
