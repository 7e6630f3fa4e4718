/*
 * Validates an event-ranking reply: "code" must be numeric, and when it is 0, "mode" must be a
 * number from 1 to 12 and "eid" a non-negative number, with a missing "err_msg" set to an empty
 * string.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_sugotoku;

import jp.calvotor.puyo15th.puyosega.puyo15th.NRANewServerResponseData;
import jp.calvotor.puyo15th.puyosega.puyo15th.NRNewServerResponseDataBadParamException;

public class NRNewServerResponseDataForEventRankingSugotoku extends NRANewServerResponseData {

	public void checkData() {
		do {
			if (!checkValueIsNumeric(this, "code")) {
				throw new NRNewServerResponseDataBadParamException("[code] is bad param!");
			}

			int code = Integer.parseInt(getData("code"));
			// Nonzero codes skip the remaining checks and pass as they are.
			if (code == 0) {
				if (!checkValueIsNumeric(this, "mode", 1, 12)) {
					throw new NRNewServerResponseDataBadParamException("[mode] is bad param!");
				}
				if (!checkValueIsNumeric(this, "eid", 0, Integer.MAX_VALUE)) {
					throw new NRNewServerResponseDataBadParamException("[eid] is bad param!");
				}
				if (null == getData("err_msg")) {
					dataTable.put("err_msg", "");
				}
				break;
			}
		} while (false);
	}
}
