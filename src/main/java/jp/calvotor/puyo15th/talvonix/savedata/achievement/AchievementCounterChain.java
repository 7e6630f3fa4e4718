/*
 * Tracks the best chain length, the most puyo cleared at once and the most colors cleared at once,
 * plus the best chain length under four specific rules. Each game result goes through update,
 * which only ever raises a stored value; clear zeroes everything and also runs from the
 * constructor. serialize and deserialize move the seven values as ints in one fixed order, so the
 * two methods must be kept in step.
 */
package jp.calvotor.puyo15th.talvonix.savedata.achievement;

import java.io.IOException;

import jp.calvotor.puyo15th.locallibrary.serialize.ExDataInputStream;
import jp.calvotor.puyo15th.locallibrary.serialize.ExDataOutputStream;

public class AchievementCounterChain implements IAchievementCounter
{
	// 最大値
	private int mChainCountMax;
	private int mRemovePuyoCountMax;
	private int mColorCountMax;

	// ルール別最大値
	private int mChainCountMaxWater;
	/**
	 * The per-rule records hold chain length only; puyo and color maxima are not kept per rule.
	 */
	private int mChainCountMaxRolling;
	private int mChainCountMaxSearchLight;
	private int mChainCountMaxBig;

	/**
	 * コンストラクタ（立ち上げ時のchain初期化）
	 */
	public AchievementCounterChain()
	{
		// Running clear here means a new instance starts in the same all-zero state as one reset
		// later.
		clear();
	}

	/**
	 * clear
	 */
	@Override
	public void clear()
	{
		this.mChainCountMax = 0;
		this.mRemovePuyoCountMax = 0;
		this.mColorCountMax = 0;

		this.mChainCountMaxWater = 0;
		this.mChainCountMaxRolling = 0;
		this.mChainCountMaxSearchLight = 0;
		this.mChainCountMaxBig = 0;
	}

	/**
	 * getter
	 */
	public int getChainCountMax()
	{
		return this.mChainCountMax;
	}

	public int getRemovePuyoCountMax()
	{
		return this.mRemovePuyoCountMax;
	}

	public int getColorCountMax()
	{
		return this.mColorCountMax;
	}

	public int getChainCountMaxWater()
	{
		return this.mChainCountMaxWater;
	}

	public int getChainCountMaxRolling()
	{
		return this.mChainCountMaxRolling;
	}

	public int getChainCountMaxSearchLight()
	{
		return this.mChainCountMaxSearchLight;
	}

	public int getChainCountMaxBig()
	{
		return this.mChainCountMaxBig;
	}

	/**
	 * 更新処理
	 */
	public void update(int chainCount, int removePuyoCount, int colorCount, int ruleId)
	{
		// MAX更新チェック
		if(this.mChainCountMax < chainCount)
		{
			this.mChainCountMax = chainCount;
		}
		// Each maximum is compared on its own, so the records can come from different calls:
		// stored (5, 20, 3) and input (3, 25, 2) give (5, 25, 3).
		if(this.mRemovePuyoCountMax < removePuyoCount)
		{
			this.mRemovePuyoCountMax = removePuyoCount;
		}
		if(this.mColorCountMax < colorCount)
		{
			this.mColorCountMax = colorCount;
		}

		// ルール別MAX更新
		switch(ruleId)
		{
		// Only rule IDs 8, 5, 6 and 11 have a per-rule record; any other ruleId matches no case
		// and updates just the three overall maxima above.
		case 8:	// すいちゅう
			if(this.mChainCountMaxWater < chainCount)
			{
				this.mChainCountMaxWater = chainCount;
			}
			break;
		case 5:	// 大回転
			if(this.mChainCountMaxRolling < chainCount)
			{
				this.mChainCountMaxRolling = chainCount;
			}
			break;
		case 6:	// サーチ
			if(this.mChainCountMaxSearchLight < chainCount)
			{
				this.mChainCountMaxSearchLight = chainCount;
			}
			break;
		case 11:	// でかぷよ
			if(this.mChainCountMaxBig < chainCount)
			{
				this.mChainCountMaxBig = chainCount;
			}
			break;
		}
	}

	/**
	 * セーブ処理
	 */
	@Override
	public void serialize(ExDataOutputStream pOutputStream) throws IOException
	{
		// This write order is the saved layout and must match deserialize field for field.
		pOutputStream.writeInt(this.mChainCountMax);
		pOutputStream.writeInt(this.mRemovePuyoCountMax);
		pOutputStream.writeInt(this.mColorCountMax);

		pOutputStream.writeInt(this.mChainCountMaxWater);
		pOutputStream.writeInt(this.mChainCountMaxRolling);
		pOutputStream.writeInt(this.mChainCountMaxSearchLight);
		pOutputStream.writeInt(this.mChainCountMaxBig);
	}

	/**
	 * ロード処理
	 */
	@Override
	public void deserialize(ExDataInputStream pInputStream) throws IOException
	{
		// Values are taken as read with no range check, replacing whatever the counter held.
		this.mChainCountMax = pInputStream.readInt();
		this.mRemovePuyoCountMax = pInputStream.readInt();
		this.mColorCountMax = pInputStream.readInt();

		this.mChainCountMaxWater = pInputStream.readInt();
		this.mChainCountMaxRolling = pInputStream.readInt();
		this.mChainCountMaxSearchLight = pInputStream.readInt();
		this.mChainCountMaxBig = pInputStream.readInt();
	}

	/**
	 * デバッグログ出力
	 */
	@Override
	public String toString()
	{
		// Builds a multi-line dump of all seven values for debug logging.
		StringBuffer sb = new StringBuffer();
		
		sb.append("[連鎖・同時消し]カウンタの値 ----------\n");
		sb.append("    連鎖数         = " + this.mChainCountMax + "\n");
		sb.append("    同時消しぷよ数 = " + this.mRemovePuyoCountMax + "\n");
		sb.append("    同時消し色数   = " + this.mColorCountMax + "\n");
		sb.append("    連鎖数(水中)   = " + this.mChainCountMaxWater + "\n");
		sb.append("    連鎖数(大回転) = " + this.mChainCountMaxRolling + "\n");
		sb.append("    連鎖数(サーチ) = " + this.mChainCountMaxSearchLight + "\n");
		sb.append("    連鎖数(でか)   = " + this.mChainCountMaxBig + "\n");

		return sb.toString();
	}
}
