/*
 * Counts total wins and keeps one bit per rule ID for rules won at least once, packed into a
 * short. update adds to the total and sets the rule's bit when ruleId is not negative; ruleWin
 * tests a bit. serialize writes the short then the int, and deserialize reads them in that order.
 */
package jp.calvotor.puyo15th.talvonix.savedata.achievement;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;

public class AchievementCounterWin implements IAchievementCounter
{
	// 全ルール中勝利フラグ
	private short mRuleWinFlg;

	// 総合勝利カウンタ
	private int mTotalWinCount;

	/**
	 * コンストラクタ（立ち上げ時のcounter初期化）
	 */
	public AchievementCounterWin()
	{
		clear();
	}

	/**
	 * clear
	 */
	@Override
	public void clear()
	{
		this.mRuleWinFlg     = 0;
		this.mTotalWinCount  = 0;
	}

	/**
	 * getter
	 */
	public boolean ruleWin(int ruleId)
	{
		// Tests bit ruleId: after update(3, 1), ruleWin(3) is true because 1 << 3 is 8.
		return (this.mRuleWinFlg & (1 << ruleId)) != 0;
	}

	public int getTotalWinCount()
	{
		return this.mTotalWinCount;
	}

	/**
	 * 更新処理
	 */
	public void update(int ruleId, int addWinCount)
	{
		// 総合勝利カウンタ加算
		this.mTotalWinCount += addWinCount;

		// 勝利フラグ立て
		if(ruleId >= 0)
		{
			// The compound assignment narrows to short, so only rule IDs 0 to 15 fit; toString
			// reports IDs 0 to 11.
			this.mRuleWinFlg |= 1 << ruleId;
		}
	}

	/**
	 * セーブ処理
	 */
	@Override
	public void serialize(ExDataOutputStream pOutputStream) throws IOException
	{
		// Short first, then int; deserialize must read in this order.
		pOutputStream.writeShort(this.mRuleWinFlg);
		pOutputStream.writeInt(this.mTotalWinCount);
	}

	/**
	 * ロード処理
	 */
	@Override
	public void deserialize(ExDataInputStream pInputStream) throws IOException
	{
		this.mRuleWinFlg = pInputStream.readShort();
		this.mTotalWinCount = pInputStream.readInt();
	}

	/**
	 * デバッグログ出力
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("[勝利]カウンタの値 --------------------\n");
		sb.append("    ぷよぷよ   = " + ruleWin(0) + "\n");
		sb.append("    ぷよ通     = " + ruleWin(1) + "\n");
		sb.append("    フィーバー = " + ruleWin(2) + "\n");
		sb.append("    はっくつ   = " + ruleWin(3) + "\n");
		sb.append("    ばくだん   = " + ruleWin(4) + "\n");
		sb.append("    大回転     = " + ruleWin(5) + "\n");
		sb.append("    サーチ     = " + ruleWin(6) + "\n");
		sb.append("    ずっとフィ = " + ruleWin(7) + "\n");
		sb.append("    すいちゅう = " + ruleWin(8) + "\n");
		sb.append("    こおりづけ = " + ruleWin(9) + "\n");
		sb.append("    なぞぷよ   = " + ruleWin(10) + "\n");
		sb.append("    でかぷよ   = " + ruleWin(11) + "\n");
		sb.append("    累計勝利数 = " + this.mTotalWinCount + "\n");

		return sb.toString();
	}
}
