/*
 * Validates a ranking master response. A numeric code is required, and only a code of 0 triggers
 * the field checks. Six fields must be numeric with no range, rd must be 0..1 and mdl 0..3, and
 * each failure throws NRNewServerResponseDataBadParamException. The flags mh, rh, mdc and mdlh are
 * passed to checkValue with their bounds, and dt and err_msg are filled in when absent.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th;

public class NRNewServerResponseDataForRankingMaster extends NRANewServerResponseData {
    public void checkData() throws NRNewServerResponseDataBadParamException {
        if(!NRANewServerResponseData.checkValueIsNumeric(this, "code"))
            throw new NRNewServerResponseDataBadParamException("[code] is bad param!");

        final int code = Integer.parseInt(getData("code"));
        if(code == 0) {
            final String[] keyTemp = {"mr", "mn", "ms", "cmr", "cmn", "rs"};
            for(int i = 0; i < keyTemp.length; i++) {
                if(!NRANewServerResponseData.checkValueIsNumeric(this, keyTemp[i]))
                    throw new NRNewServerResponseDataBadParamException("[" + keyTemp[i] + "] is bad param!");
            }
            if(!NRANewServerResponseData.checkValueIsNumeric(this, "rd", 0, 1))
                throw new NRNewServerResponseDataBadParamException("[rd] is bad param!");
            if(!NRANewServerResponseData.checkValueIsNumeric(this, "mdl", 0, 3))
                throw new NRNewServerResponseDataBadParamException("[mdl] is bad param!");

            final String[] keyTemp2 = {"mh", "rh", "mdc", "mdlh"};
            final int[] lowerTemp   = {0, 0, 0, 0};
            // The bounds pair with keyTemp2 by index, so mdc may be 0..3 while the other flags are
            // 0..1.
            final int[] upperTemp   = {1, 1, 3, 1};
            for(int i = 0; i < keyTemp2.length; i++) {
                NRANewServerResponseData.checkValue(this, keyTemp2[i], lowerTemp[i], upperTemp[i], 0);
            }

			if(getData("dt") == null)
				dataTable.put("dt", "");
            if(getData("err_msg") == null)
                dataTable.put("err_msg", "");
        }
    }
}
