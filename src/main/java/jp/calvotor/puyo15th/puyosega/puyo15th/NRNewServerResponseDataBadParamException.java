/*
 * Unchecked exception that the response checkData methods throw when a field fails its check.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th;

/**
 * サーバーレスポンスからの値が異常である場合に発生する例外.
 */
public class NRNewServerResponseDataBadParamException extends RuntimeException {
    public NRNewServerResponseDataBadParamException() {
    }

    public NRNewServerResponseDataBadParamException(String msg) {
        super(msg);
    }
}
