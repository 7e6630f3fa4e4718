/*
 * Validates a ranking-master reply: "code" must be numeric, and when it is 0 the monthly best "ms"
 * must be numeric and a missing "err_msg" becomes an empty string.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_sugotoku;

import jp.calvotor.puyo15th.puyosega.puyo15th.NRANewServerResponseData;
import jp.calvotor.puyo15th.puyosega.puyo15th.NRNewServerResponseDataBadParamException;

public class NRNewServerResponseDataForRankingMasterSgotoku extends NRANewServerResponseData {

	public void checkData() throws NRNewServerResponseDataBadParamException {
		// The loop body runs once; break only leaves the checks early.
		do {
			// 処理が続行できるかどうかチェック.
			if (!checkValueIsNumeric(this, "code")) {
				throw new NRNewServerResponseDataBadParamException("[code] is bad param!");
			}
			int code = Integer.parseInt(getData("code"));
			if (code == 0) {
				// スコアの項目が数値かチェック.
				String[] keyTemp = { "ms" };
				for (int i = 0; i < keyTemp.length; i++) {
					if (!checkValueIsNumeric(this, keyTemp[i])) {
						throw new NRNewServerResponseDataBadParamException("[" + keyTemp[i] + "] is bad param!");
					}
				}
				if (null == getData("err_msg")) {
					dataTable.put("err_msg", "");
				}
				break;
			}
		} while (false);
	}
}
