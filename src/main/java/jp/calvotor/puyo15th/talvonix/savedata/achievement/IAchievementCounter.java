/*
 * Achievement counter contract: serializable through ISerializable and reset by clear.
 */
package jp.calvotor.puyo15th.talvonix.savedata.achievement;

import jp.calvotor.puyo15th.locallibrary.serialize.ISerializable;

/**
 * アチーブメント達成状況カウンタのインターフェース
 */
public interface IAchievementCounter extends ISerializable
{
	public void clear();
}
