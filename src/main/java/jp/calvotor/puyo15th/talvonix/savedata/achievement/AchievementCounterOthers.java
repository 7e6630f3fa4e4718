/*
 * Accumulates assorted achievement progress: four sticky flags, unlock counts, an unlock level and
 * a running total of puyo cleared. updateInGame and updateIsRankingReg OR the flags in, so a flag
 * once set stays true until clear, while the total only adds. The unlock counts and level are
 * simply overwritten, and the single-count variants report whether the value differed. serialize
 * writes the four booleans then four ints, and deserialize must read them back in that same order.
 */
package jp.calvotor.puyo15th.talvonix.savedata.achievement;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;

public class AchievementCounterOthers implements IAchievementCounter
{
	// フラグ
	private boolean mIsFever;
	private boolean mIsSousai;
	private boolean mIsAllErase;
	private boolean mIsRankingReg;

	// カウンタ
	private int mOpenedRuleCount;
	/**
	 * Unlike the flags, these counts can move down, since their update methods assign rather than
	 * compare.
	 */
	private int mOpenedCharCount;
	private int mOpenLevel;
	private int mTotalRemovePuyoCount;

	/**
	 * コンストラクタ（立ち上げ時のcounter初期化）
	 */
	public AchievementCounterOthers()
	{
		clear();
	}

	/**
	 * clear
	 */
	@Override
	public void clear()
	{
		this.mIsFever = false;
		this.mIsSousai = false;
		this.mIsAllErase = false;

		this.mIsRankingReg = false;
		this.mOpenedRuleCount = 0;
		this.mOpenedCharCount = 0;
		this.mOpenLevel = 0;
		this.mTotalRemovePuyoCount = 0;
	}

	/**
	 * getter
	 */
	public boolean isFever()
	{
		return this.mIsFever;
	}

	public boolean isSousai()
	{
		return this.mIsSousai;
	}

	public boolean isAllErase()
	{
		return this.mIsAllErase;
	}

	public boolean isRankingReg()
	{
		return this.mIsRankingReg;
	}

	public int getOpenedRuleCount()
	{
		return this.mOpenedRuleCount;
	}

	public int getOpenedCharCount()
	{
		return this.mOpenedCharCount;
	}

	public int getOpenLevel()
	{
		return this.mOpenLevel;
	}

	public int getTotalRemovePuyoCount()
	{
		return this.mTotalRemovePuyoCount;
	}

	/**
	 * 更新処理
	 */
	// ゲーム中フラグ
	public void updateInGame(boolean isFever, boolean isSousai, boolean isAllErase, int addRemovePuyoCount)
	{
		// OR keeps earlier true flags: a game with isFever false leaves a previously recorded
		// fever in place.
		this.mIsFever |= isFever;
		this.mIsSousai |= isSousai;
		this.mIsAllErase |= isAllErase;
		// Added on every call with no cap, so callers pass only the newly cleared count; passing a
		// running total would count puyo twice.
		this.mTotalRemovePuyoCount += addRemovePuyoCount;
	}

	// ランキング登録フラグ
	public void updateIsRankingReg(boolean isRankingReg)
	{
		this.mIsRankingReg |= isRankingReg;
	}

	// オープン数
	public void updateOpenedCount(int openedRuleCount, int openedCharCount)
	{
		// Both counts are replaced as given, without comparing against the stored ones.
		this.mOpenedRuleCount = openedRuleCount;
		this.mOpenedCharCount = openedCharCount;
	}

	public boolean updateOpenedRuleCount(int openedRuleCountNew)
	{
		// Stored 3 and new 3 returns false and keeps 3; new 2 returns true and lowers the stored
		// count to 2.
		boolean changed = this.mOpenedRuleCount != openedRuleCountNew;
		this.mOpenedRuleCount = openedRuleCountNew;
		return changed;
	}

	public boolean updateOpenedCharCount(int openedCharCountNew)
	{
		boolean changed = this.mOpenedCharCount != openedCharCountNew;
		this.mOpenedCharCount = openedCharCountNew;
		return changed;
	}

	// オープンレベル
	public void updateOpenLevel(int openLevel)
	{
		// Plain assignment, so a lower level replaces a higher one.
		this.mOpenLevel = openLevel;
	}

	/**
	 * セーブ処理
	 */
	@Override
	public void serialize(ExDataOutputStream pOutputStream) throws IOException
	{
		// Flags go out first, with mIsRankingReg as the fourth boolean before the four ints;
		// deserialize mirrors this order.
		pOutputStream.writeBoolean(this.mIsFever);
		pOutputStream.writeBoolean(this.mIsSousai);
		pOutputStream.writeBoolean(this.mIsAllErase);

		pOutputStream.writeBoolean(this.mIsRankingReg);
		pOutputStream.writeInt(this.mOpenedRuleCount);
		pOutputStream.writeInt(this.mOpenedCharCount);
		pOutputStream.writeInt(this.mOpenLevel);
		pOutputStream.writeInt(this.mTotalRemovePuyoCount);
	}

	/**
	 * ロード処理
	 */
	@Override
	public void deserialize(ExDataInputStream pInputStream) throws IOException
	{
		this.mIsFever = pInputStream.readBoolean();
		this.mIsSousai = pInputStream.readBoolean();
		this.mIsAllErase = pInputStream.readBoolean();

		this.mIsRankingReg = pInputStream.readBoolean();
		this.mOpenedRuleCount = pInputStream.readInt();
		this.mOpenedCharCount = pInputStream.readInt();
		this.mOpenLevel = pInputStream.readInt();
		this.mTotalRemovePuyoCount = pInputStream.readInt();
	}

	/**
	 * デバッグログ出力
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("[その他]カウンタの値 --------------------\n");
		sb.append("    フィーバー発生   = " + this.mIsFever + "\n");
		sb.append("    相殺発生         = " + this.mIsSousai + "\n");
		sb.append("    全消し発生       = " + this.mIsAllErase + "\n");
		sb.append("    ランキング登録   = " + this.mIsRankingReg + "\n");
		sb.append("    ルールオープン数 = " + this.mOpenedRuleCount + "\n");
		sb.append("    キャラオープン数 = " + this.mOpenedCharCount + "\n");
		sb.append("    オープンレベル   = " + this.mOpenLevel + "\n");
		sb.append("    累計ぷよ消し数   = " + this.mTotalRemovePuyoCount + "\n");

		return sb.toString();
	}
}
