/*
 * Holds a group of four PuyoData slots whose shape is iType. Shifting iType right by 4 gives the
 * piece count: 32 is two, 48 and 49 are three, and 64 and 65 are four. debugChange rebuilds the
 * type and colors from a byte array.
 */
package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.debug.DebugCore;

public class KumiPuyo {
	public static final int TYPE_2 = 32;
	public static final int TYPE_3_0 = 48;
	public static final int TYPE_3_1 = 49;
	public static final int TYPE_4 = 65;
	public static final int TYPE_2X2 = 64;
	private static final int TYPE_SHIFT = 4;
	public static final int KUMI_NUM = 4;
	public int iType;
	public PuyoData[] ppPuyoData = new PuyoData[KUMI_NUM];

	public KumiPuyo() {
		for (int i = 0; i < KUMI_NUM; i++) {
			this.ppPuyoData[i] = new PuyoData();
		}
	}

	public void initialize() {
		this.iType = 32;
		for (int i = 0; i < KUMI_NUM; i++) {
			this.ppPuyoData[i].initialize();
		}
	}

	public int getKumiPuyoCount() {
		return this.iType >> 4;
	}

	/**
	 * True only for type 64 when piece 0 has a smaller iMapY than piece 1 or piece 2.
	 */
	public boolean check2x2Rotate() {
		return this.iType == 64
				&& (this.ppPuyoData[0].iMapY < this.ppPuyoData[1].iMapY || this.ppPuyoData[0].iMapY < this.ppPuyoData[2].iMapY);
	}

	public static int sGetKumiPuyoCount(int iType2) {
		return iType2 >> TYPE_SHIFT;
	}

	/**
	 * Copies only as many entries as both arrays hold.
	 */
	public static void sCopy(KumiPuyo pSrc, KumiPuyo pDest) {
		pDest.iType = pSrc.iType;
		for (int i = 0; i < pSrc.ppPuyoData.length
				&& pDest.ppPuyoData.length > i; i++) {
			PuyoData.sCopy(pSrc.ppPuyoData[i], pDest.ppPuyoData[i]);
		}
	}

	/**
	 * The array length picks the count. Length 2 sets type 32. Length 3 gives 48 when the first
	 * two colors match and 49 when the first and third match. Length 4 gives 65 when all four
	 * match, and 64 for two distinct pairs, either 0-1 with 2-3 or 0-2 with 1-3. Other patterns
	 * call DebugCore.ASSERT, and other lengths change nothing.
	 */
	public void debugChange(byte[] data) {
		int kumiPuyoCount = data.length;
		if (kumiPuyoCount == sGetKumiPuyoCount(32)) {
			this.iType = 32;
			this.ppPuyoData[0].iColor = data[0];
			this.ppPuyoData[1].iColor = data[1];
		} else if (kumiPuyoCount == sGetKumiPuyoCount(48)) {
			if (data[0] == data[1]) {
				this.iType = 48;
			} else if (data[0] == data[2]) {
				this.iType = 49;
			} else {
				DebugCore
						.ASSERT(
								false,
								String
										.valueOf(getClass().getSimpleName())
										.concat(
												"#debugChange(byte[]) : 3個組の指定がおかしい！"));
			}
			this.ppPuyoData[0].iColor = data[0];
			this.ppPuyoData[1].iColor = data[1];
			this.ppPuyoData[2].iColor = data[2];
		} else if (kumiPuyoCount == sGetKumiPuyoCount(65)) {
			if (data[0] == data[1] && data[1] == data[2]
					&& data[2] == data[3]) {
				this.iType = 65;
			} else if ((data[0] == data[1] && data[2] == data[3]
					&& data[0] != data[2])
					|| (data[0] == data[2] && data[1] == data[3] && data[0] != data[1])) {
				this.iType = 64;
			} else {
				DebugCore
						.ASSERT(
								false,
								String
										.valueOf(getClass().getSimpleName())
										.concat(
												"#debugChange(byte[]) : 4個組の指定がおかしい！"));
			}
			this.ppPuyoData[0].iColor = data[0];
			this.ppPuyoData[1].iColor = data[1];
			this.ppPuyoData[2].iColor = data[2];
			this.ppPuyoData[3].iColor = data[3];
		}
	}
}
