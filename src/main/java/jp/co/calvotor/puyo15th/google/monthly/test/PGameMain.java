/*
 * Game-main listener for the test package; it adds nothing and only hands the IBase to
 * DGameMain_ForAndroid.
 */
package jp.co.calvotor.puyo15th.google.monthly.test;

import jp.co.calvotor.puyo15th_common.DGameMain_ForAndroid;
import jp.calvotor.puyo15th.base_if.IBase;

/**
 * DGameMain_ForAndroid を継承したクラス
 *
 */
public class PGameMain extends DGameMain_ForAndroid {

	/** コンストラクタ */
	public PGameMain(IBase _base) {

		super(_base);
	}
}
