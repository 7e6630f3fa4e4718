/*
 * Records which of three difficulties were cleared as a bit set, the best rank reached, a
 * cleared-character count and an all-S flag. update folds in one result, OR-ing in a difficulty
 * bit and raising the rank only when larger, while the count and flag are overwritten. serialize
 * writes byte, int, int, boolean and deserialize reads the same sequence.
 */
package jp.calvotor.puyo15th.talvonix.savedata.achievement;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;

public class AchievementCounterTournament implements IAchievementCounter
{
	//クリアフラグ
	private byte mCleardDifficultyFlg;

	//ランク
	private int mRankMax;

	//クリアしたキャラ数
	private int mClearCharCount;

	//全キャラクターでrankSでクリアしたか
	private boolean mAllRankS;

	/**
	 * コンストラクタ（立ち上げ時のtournament初期化）
	 */
	public AchievementCounterTournament()
	{
		clear();
	}

	/**
	 * clear
	 */
	@Override
	public void clear()
	{
		// Zero is also the rank ID shown as D, and update stores a rank only when larger, so -1 or
		// -2 passed later never replace it.
		this.mCleardDifficultyFlg = 0;
		this.mRankMax = 0;

		this.mClearCharCount = 0;
		this.mAllRankS = false;
	}

	/**
	 * 更新処理
	 */
	public void update(int difficulty, int rank, int clearCharCount, boolean allRankS)
	{
		if(difficulty >= 0 && difficulty <= 2)
		{
			// Difficulty 2 sets bit 1 << 2, so flags 0b001 become 0b101; values outside 0 to 2 set
			// nothing.
			this.mCleardDifficultyFlg |= 1 << difficulty;
		}
		if(this.mRankMax < rank)
		{
			this.mRankMax = rank;
		}
		// Assigned, not compared, so a smaller count or a false flag replaces the stored one.
		this.mClearCharCount = clearCharCount;

		this.mAllRankS = allRankS;
	}

	/**
	 * getter
	 */
	public boolean isClearedDifficulty(int difficulty)
	{
		// No range check here; toString only asks about difficulties 0 to 2.
		return (this.mCleardDifficultyFlg & (1 << difficulty)) != 0;
	}

	public int getRankMax()
	{
		return this.mRankMax;
	}
	public int getClearCharCount()
	{
		return this.mClearCharCount;
	}
	public boolean isAllRankS()
	{
		return this.mAllRankS;
	}

	/**
	 * セーブ処理
	 */
	@Override
	public void serialize(ExDataOutputStream pOutputStream) throws IOException
	{
		pOutputStream.writeByte(this.mCleardDifficultyFlg);
		pOutputStream.writeInt(this.mRankMax);
		pOutputStream.writeInt(this.mClearCharCount);
		pOutputStream.writeBoolean(this.mAllRankS);
	}

	/**
	 * ロード処理
	 */
	@Override
	public void deserialize(ExDataInputStream pInputStream) throws IOException
	{
		this.mCleardDifficultyFlg = pInputStream.readByte();
		this.mRankMax = pInputStream.readInt();
		this.mClearCharCount = pInputStream.readInt();
		this.mAllRankS = pInputStream.readBoolean();
	}

	/**
	 * デバッグログ出力
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("[たいかい]カウンタの値 --------------------\n");
		sb.append("    やさしいでクリア  = " + isClearedDifficulty(0) + "\n");
		sb.append("    ふつうでクリア    = " + isClearedDifficulty(1) + "\n");
		sb.append("    むずいでクリア    = " + isClearedDifficulty(2) + "\n");
		sb.append("    最高ランク        = " + rankIdToString(this.mRankMax) + "\n");
		sb.append("    クリアキャラ数    = " + this.mClearCharCount + "\n");
		sb.append("    全キャラSでクリア = " + this.mAllRankS + "\n");

		return sb.toString();
	}

	/**
	 * ランクIDを文字列に変換して返す
	 * @param pRankId デバッグ表示したいrankid
	 * @return rankid文字列
	 */
	private String rankIdToString(int pRankId)
	{
		String result;
		// Maps rank IDs -2 through 4 for the debug dump; any other value prints as Invalid ID.
		switch(pRankId)
		{
		case -2:
			result = "Disable";
			break;

		case -1:
			result = "Not Cleared";
			break;
			
		case 0:
			result = "D";
			break;
			
		case 1:
			result = "C";
			break;
			
		case 2:
			result = "B";
			break;
			
		case 3:
			result = "A";
			break;
			
		case 4:
			result = "S";
			break;
			
		default:
			result = "Invalid ID";
			break;
		}

		return result;
	}
}
