/*
 * Keeps four best-so-far values, one win count and three levels. Each update method raises its
 * stored maximum only when the argument is larger and returns the value now stored, so a caller
 * gets the record in one call. clear zeroes all four and runs from the constructor; serialize and
 * deserialize move them as four ints in the same order.
 */
package jp.calvotor.puyo15th.talvonix.savedata.achievement;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;

public class AchievementCounterTokoton implements IAchievementCounter
{
	// 各モード最大値
	private int mTokoTaiWinCountMax;
	private int mTokoPuyoLevelMax;
	private int mTokoNazoLevelMax;
	private int mTokoFeverLevelMax;

	/**
	 * コンストラクタ（立ち上げ時のtokoton初期化）
	 */
	public AchievementCounterTokoton()
	{
		clear();
	}

	/**
	 * clear
	 */
	@Override
	public void clear()
	{
		this.mTokoTaiWinCountMax = 0;
		this.mTokoPuyoLevelMax = 0;
		this.mTokoNazoLevelMax = 0;
		this.mTokoFeverLevelMax = 0;
	}

	/**
	 * 更新処理(モードmax比較)
	 * リターンは最大値
	 */
	public int updateTokoTaiWinCountMax(int winCountMax)
	{
		if(this.mTokoTaiWinCountMax < winCountMax)
		{
			this.mTokoTaiWinCountMax = winCountMax;
		}
		// Returns the stored record, not the argument: stored 10 and input 7 returns 10, while
		// input 12 stores and returns 12.
		return this.mTokoTaiWinCountMax;
	}

	public int updateTokoPuyoLevelMax(int level)
	{
		if(this.mTokoPuyoLevelMax < level)
		{
			this.mTokoPuyoLevelMax = level;
		}
		return this.mTokoPuyoLevelMax;
	}

	public int updateTokoNazoLevelMax(int level)
	{
		if(this.mTokoNazoLevelMax < level)
		{
			this.mTokoNazoLevelMax = level;
		}
		return this.mTokoNazoLevelMax;
	}

	public int updateTokoFeverLevelMax(int level)
	{
		if(this.mTokoFeverLevelMax < level)
		{
			this.mTokoFeverLevelMax = level;
		}
		return this.mTokoFeverLevelMax;
	}

	/**
	 * セーブ処理
	 */
	@Override
	public void serialize(ExDataOutputStream pOutputStream) throws IOException
	{
		// This order fixes the saved layout and must match deserialize.
		pOutputStream.writeInt(this.mTokoTaiWinCountMax);
		pOutputStream.writeInt(this.mTokoPuyoLevelMax);
		pOutputStream.writeInt(this.mTokoNazoLevelMax);
		pOutputStream.writeInt(this.mTokoFeverLevelMax);
	}

	/**
	 * ロード処理
	 */
	@Override
	public void deserialize(ExDataInputStream pInputStream) throws IOException
	{
		// Loaded values replace the records outright; no max comparison applies on load.
		this.mTokoTaiWinCountMax = pInputStream.readInt();
		this.mTokoPuyoLevelMax = pInputStream.readInt();
		this.mTokoNazoLevelMax = pInputStream.readInt();
		this.mTokoFeverLevelMax = pInputStream.readInt();
	}

	/**
	 * デバッグログ出力
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("[とことん]カウンタの値 --------------------\n");
		sb.append("    とこたいかちぬき数 = " + this.mTokoTaiWinCountMax + "\n");
		sb.append("    とこぷよレベル     = " + this.mTokoPuyoLevelMax + "\n");
		sb.append("    とこなぞレベル     = " + this.mTokoNazoLevelMax + "\n");
		sb.append("    とこフィレベル     = " + this.mTokoFeverLevelMax + "\n");

		return sb.toString();
	}
}
