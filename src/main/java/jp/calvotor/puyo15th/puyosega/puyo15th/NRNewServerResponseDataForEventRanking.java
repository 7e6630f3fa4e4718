/*
 * Validates an event ranking response. code must be numeric, and only when it is 0 are mode
 * (1..12) and eid (non-negative) checked, with msg and err_msg filled in if absent. Any failed
 * check throws NRNewServerResponseDataBadParamException.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th;

public class NRNewServerResponseDataForEventRanking extends NRANewServerResponseData {
    public void checkData() {
        if(!NRANewServerResponseData.checkValueIsNumeric(this, "code"))
            throw new NRNewServerResponseDataBadParamException("[code] is bad param!");

        final int code = Integer.parseInt(getData("code"));
        // A nonzero code skips every other check and fill-in.
        if(code == 0) {
            if(!NRANewServerResponseData.checkValueIsNumeric(this, "mode", 1, 12))
                throw new NRNewServerResponseDataBadParamException("[mode] is bad param!");
            if(!NRANewServerResponseData.checkValueIsNumeric(this, "eid", 0, Integer.MAX_VALUE))
                throw new NRNewServerResponseDataBadParamException("[eid] is bad param!");

            if(getData("msg") == null)
                dataTable.put("msg", "");
            if(getData("err_msg") == null)
                dataTable.put("err_msg", "");
         }
    }
}
