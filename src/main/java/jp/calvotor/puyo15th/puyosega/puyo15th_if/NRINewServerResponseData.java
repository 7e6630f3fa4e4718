/*
 * Contract for holding one parsed server reply: clean discards it, setData parses the raw bytes or
 * throws on bad input, and getData looks values up by parameter name.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_if;

import jp.calvotor.puyo15th.puyosega.puyo15th.NRNewServerResponseDataBadParamException;

/**
 * 新サーバーのレスポンス電文(「&」区切り「key=value」形式)の受信データ.
 */
public interface NRINewServerResponseData {
	/** 受信データを破棄する. */
	public void clean();
	/** レスポンス電文を解析して保持する. */
	public void setData(byte[] responseData) throws NRNewServerResponseDataBadParamException;
	public String getData(String paramName);
	/** needCheckNoData が true なら空文字列も null として返す. */
	public String getData(String paramName, boolean needCheckNoData);
}
