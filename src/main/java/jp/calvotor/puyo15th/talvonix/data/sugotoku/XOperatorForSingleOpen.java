/*
 * Tracks opened state and point cost for rule and character items in two maps keyed by local id,
 * plus the player's point total. The maps come from dummy tables built in the constructor or from
 * copies passed to putAllData. Until one of these runs, both maps are null and isExistsData
 * returns false. Every lookup takes a mode: only ITEM_TYPE_RULE selects the rule map, and any
 * other value reads the character map.
 */
package jp.calvotor.puyo15th.talvonix.data.sugotoku;

import java.util.HashMap;

import jp.calvotor.puyo15th.talvonix.def.game.SDefCharacter;
import jp.calvotor.puyo15th.talvonix.def.game.SDefRule;

/**
 * シングル用アイテムオープン情報管理クラス
 * シングル用なので、CushionLibaryの仕様にしたがった入れ替えをおこなってamountの情報は保持していない
 */
public class XOperatorForSingleOpen{
	
	private HashMap<Integer, ItemDataForSingleOpen> mRuleData;	// ルールのアイテムオープン情報HashMap
	private HashMap<Integer, ItemDataForSingleOpen> mCharData;	// キャラのアイテムオープン情報HashMap
	private int mCurrentPoint;									// 所持ポイント
	
	/**
	 * コンストラクタ
	 * @param isNeedDummyData ダミーデータが必要なときはtrueを投げる
	 */
	public XOperatorForSingleOpen(boolean isNeedDummyData) {
		// Dummy data has 12 unopened rules costing i*100 points (rule 5 costs 500) and 22 unopened
		// characters costing i*10 (character 3 costs 30), all with point type 0. When the flag is
		// false both maps remain null.
		if (isNeedDummyData == true) {
			this.mRuleData = new HashMap<Integer, ItemDataForSingleOpen>(12);
			this.mCharData = new HashMap<Integer, ItemDataForSingleOpen>(22);

			int i = 0;
			for(i=0; i<12; i++)
				this.mRuleData.put(Integer.valueOf(i), new ItemDataForSingleOpen(ItemDataForSingleOpen.ITEM_TYPE_RULE, SDefRule.RULEID_TO_ITEMID[i], i, false, 0, i*100));
			for(i=0; i<22; i++)
				this.mCharData.put(Integer.valueOf(i), new ItemDataForSingleOpen(ItemDataForSingleOpen.ITEM_TYPE_CHAR, SDefCharacter.CHARID_TO_ITEMID[i], i, false, 0, i*10));
		}
	}
	
	/**
	 * ライブラリから取得した自分のサーバー情報HashMapをコピーをつくる
	 */
	public void putAllData(HashMap<Integer, ItemDataForSingleOpen> ruleInitData,
							HashMap<Integer, ItemDataForSingleOpen> charInitData) {
		// The HashMap copy constructor copies the mappings, not the item objects. updateOpened
		// therefore also changes the items in the caller's original maps.
		this.mRuleData = new HashMap<Integer, ItemDataForSingleOpen>(ruleInitData);
		this.mCharData = new HashMap<Integer, ItemDataForSingleOpen>(charInitData);
	}
	
	/**
	 * アイテムオープンData情報があるかどうか
	 * @return データがあるときはtrueを返す
	 */
	public boolean isExistsData() {
		boolean isExists;

		// Both maps must be present; one null map counts as no data.
		if(this.mRuleData != null && this.mCharData != null)
			isExists = true;
		else
			isExists = false;
		
		return isExists;
	}
	
	/**
	 * 所持ポイントをセットする
	 * @param point
	 */
	public void setCurrentPoint(int point) {
		this.mCurrentPoint = point;
	}
	
	/**
	 * 所持ポイントを返す
	 * @return
	 */
	public int getCurrentPoint() {
		return this.mCurrentPoint;
	}
	
	/**
	 * OPEN情報を得る。trueなら解放済み、falseなら未開放
	 * @param mode 0:ルール、1:キャラクタ
	 * @param id
	 * @return
	 */
	public boolean isOpened(int mode, int id) {
		ItemDataForSingleOpen data;

		if(mode == ItemDataForSingleOpen.ITEM_TYPE_RULE)
			data = mRuleData.get(id);
		else
			data = mCharData.get(id);

		// The id must be a key in the chosen map; otherwise get returns null and this line throws
		// NullPointerException. The same holds in updateOpened and getPointForOpen.
		return data.isOpened();
	}
	
	/**
	 * OPEN更新をする
	 * @param mode
	 * @param id
	 * @param isOpened
	 */
	public void updateOpened(int mode, int id, boolean isOpened) {
		ItemDataForSingleOpen data;
		
		if(mode == ItemDataForSingleOpen.ITEM_TYPE_RULE)
			data = mRuleData.get(id);
		else
			data = mCharData.get(id);
		
		data.setIsOpened(isOpened);
	}
	
	/**
	 * 開放ポイントを得る
	 * @param mode 0:ルール、1:キャラクタ
	 * @param id
	 * @return 開放ポイントを返す
	 */
	public int getPointForOpen(int mode, int id) {
		ItemDataForSingleOpen data;

		if(mode == ItemDataForSingleOpen.ITEM_TYPE_RULE)
			data = mRuleData.get(id);
		else
			data = mCharData.get(id);

		return data.getPointForOpen();
	}
	
	/**
	 * 指定された対象のアイテムを購入できるかどうかの判定
	 * @param mode
	 * @param id
	 * @return 購入できる場合はtrueを返す
	 */
	public boolean isParchasable(int mode, int id) {
		boolean isPurchasable = false;
		
		// 購入に必要なポイントを取得して、所持ポイントより大きくなければ購入可能
		int pointForPurchase = getPointForOpen(mode, id);
		// Equal points are enough to buy: a cost of 500 with 500 held returns true, but with 499
		// held it returns false. No points are deducted here.
		if(pointForPurchase <= getCurrentPoint())
			isPurchasable = true;
		
		return isPurchasable;
	}
}
