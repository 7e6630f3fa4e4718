/*
 * Turns a response byte array of '&'-separated key=value fields into entries of one shared
 * Hashtable, then calls the subclass's checkData so it can validate the result. Reads go through
 * the two getData methods, which treat an empty table as "no data yet" and throw. The static
 * helpers let checkData test numeric fields or rewrite bad ones in the same table. setData does
 * not clear the table, so keys from an earlier call stay unless overwritten; clean empties it.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th;

import java.util.Hashtable;

import jp.calvotor.puyo15th.debug.DebugCore;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRINewServerResponseData;
import jp.calvotor.puyo15th.puyosega.utility.SPuyosegaUtility;

/**
 * 新サーバー情報受信データクラス<br>
 * 
 * 本クラスを継承することで「&」区切り「key=value」形式の
 * [レスポンス電文]を解析することが出来る <br>
 */
public abstract class NRANewServerResponseData implements NRINewServerResponseData {

    /*--- 定数定義 ---------------------------------------------*/
    /**
     *（サーバーレスポンス情報の）フィールド数上限
     */
    protected static final int MAX_NUM_OF_FIELDS = 32;

    /*--- メンバ変数定義 ---------------------------------------*/

    /**
     * データテーブル
     */
    protected Hashtable dataTable = new Hashtable(MAX_NUM_OF_FIELDS);

    /**
     * @see jp.calvotor.puyo15th.puyosega.puyo15th_if.NRINewServerResponseData#clean()
     */
    public void clean() {
        // After this, every getData call throws until setData stores at least one entry again.
        dataTable.clear();
    }

    /**
     * @see jp.calvotor.puyo15th.puyosega.puyo15th_if.NRINewServerResponseData#setData(byte[])
     */
    public void setData(byte[] responseData) throws NRNewServerResponseDataBadParamException {

        // The field limit of 32 is passed to the split helper; the table is also sized for that
        // many entries.
        String[] fieldsData = SPuyosegaUtility.split(new String(responseData), "&", MAX_NUM_OF_FIELDS);
        String[] paramData;

        for (int i = 0; i < fieldsData.length; i++) {
            // A key that appears twice keeps the later value, because Hashtable.put replaces. For
            // "a=1&b", the table gets a→"1" and b→"".
            paramData = SPuyosegaUtility.split(fieldsData[i], "=", 2);

            /*
             * '=' を含まないフィールドは空文字列を値とする。
             */
            if (paramData.length < 2) {
                dataTable.put(paramData[0], "");
            } else {
                dataTable.put(paramData[0], paramData[1]);
            }
        }

        // Validation runs only after every field is stored, so checkData can read any key and
        // repair values through checkValue. If it throws, the parsed entries stay in the table.
        checkData();
    }

    /**
     * @see jp.calvotor.puyo15th.puyosega.puyo15th_if.NRINewServerResponseData#getData(java.lang.String,
     *      boolean)
     * @param paramName 取得したい値を指定 <br>
     * @return 抽出テーブルから paramName を key にして取得した値。
     */
    public String getData(String paramName, boolean needCheckNoData) throws RuntimeException {

        // An empty table counts as uninitialized, so a response that produced no entries also
        // fails here.
        if (dataTable.isEmpty()) {
            throw new RuntimeException(
                    "NRANewServerResponseData"
                            + "#getData(String paramName=" + paramName + ", boolean needCheckNoData="
                            + needCheckNoData + ")" + " : data is nothing!");
        }

        // A key that is not present gives null. A null paramName makes Hashtable.get throw
        // NullPointerException.
        String rt = (String) dataTable.get(paramName);

        if (needCheckNoData) {
            // With the flag set, a field given without '=' (stored as "") and a missing key both
            // come back as null.
            if ("".equals(rt)) {
                rt = null;          /* 空文字列だった場合 null を返す */
            }
        }

        return rt;
    }

    /**
     * 抽出文字列情報取得
     * 
     * @param paramName　パラメータ名
     * @return paramName に対応する値 <br>
     * @exception RuntimeException データが初期化されていなかった場合発生 <br>
     */
    public String getData(String paramName) throws RuntimeException {

        if (dataTable.isEmpty()) {
            throw new RuntimeException(
                    "NRANewServerResponseData"
                            + "#getData(String paramName=" + paramName + ")"
                            + " : data is nothing!");
        }

        return (String) dataTable.get(paramName);
    }

    /**
     * 値が10進数として正しいか否かをチェックするメソッド。
     * 
     * @param data チェック対象のデータ
     * @param key チェックするキー
     * @return 正しければtrue そうでなければfalse
     */
    protected static boolean checkValueIsNumeric(
            NRANewServerResponseData data,
            String key) {

        boolean rt = false;

        try {
            // parseInt(null) throws NumberFormatException, so a missing key gives false, like
            // non-numeric text. For example, "12" passes and "1.5" fails.
            Integer.parseInt(data.getData(key));
            rt = true;
        } catch (Throwable th) {
            /*
             * 数値でない場合や key が未登録の場合、データ未設定の場合は
             * false 扱いとする。
             */
        }

        return rt;
    }

    /**
     * 値が10進数として正しいか否か、lower～upper の範囲にあるか否かをチェックする。
     * 
     * @param data チェック対象のデータ
     * @param key チェックするキー
     * @param lower 下限
     * @param upper 上限
     * @return 正しければtrue そうでなければfalse
     */
    protected static boolean checkValueIsNumeric(
            NRANewServerResponseData data,
            String key,
            int lower,
            int upper) {

        boolean rt = false;

        try {
            // Both bounds are inclusive: with lower 1 and upper 10, "10" passes and "11" fails.
            int value = Integer.parseInt(data.getData(key));

            /*
             * 範囲チェック
             */
            if (value < lower || upper < value) {
                rt = false;
            } else {
                rt = true;
            }

        } catch (Throwable th) {
            /*
             * 数値でない場合や key が未登録の場合、データ未設定の場合は
             * false 扱いとする。
             */
        }

        return rt;
    }

    /**
     * 正当な値でない場合、正当な値に置き換える
     * 
     * @param data 変更対象のデータ
     * @param key 変更したいキー
     * @param lower 下限値
     * @param upper 上限値
     * @param defaultValue デフォルト値
     */
    protected static void checkValue(
            NRANewServerResponseData data,
            String key,
            int lower,
            int upper,
            int defaultValue) {
        try {
            // On an empty table, getData throws RuntimeException. That lands in the Throwable
            // branch, which asserts instead of writing the default.
            String valueText = data.getData(key);

            if (valueText == null) {
                // A missing key is filled in with the default, so later reads of this key find a
                // number.
                data.dataTable.put(key, Integer.toString(defaultValue));
            } else {
                // Non-numeric text throws here and is replaced with the default by the
                // NumberFormatException branch.
                int value = Integer.parseInt(valueText);

                /*
                 * 範囲外ならデフォルト値に置き換える
                 */
                if (value < lower || upper < value) {
                    // With lower 0, upper 3 and default 1, a stored "5" becomes "1". In-range
                    // values are left untouched.
                    data.dataTable.put(key, Integer.toString(defaultValue));
                }
            }

        } catch (NumberFormatException nfe) {
            /*
             * デフォルト値として詰め直す
             */
            data.dataTable.put(key, Integer.toString(defaultValue));
        } catch (Throwable th) {
            /*
             * データ未設定や key=null など想定外の例外はアサートする。
             */
            DebugCore.ASSERT(false,
                    (new StringBuilder()).append(NRANewServerResponseData.class.getName()).append(
                            "#checkValue(NRINewServerResponseData, String key=").append(key).append(
                            ",int lower=").append(lower).append(",int upper=").append(upper)
                            .append(",int defaultValue=").append(defaultValue).append(") assert!")
                            .toString());
        }
    }

    /**
     * サーバーレスポンスで受け取る情報の正当性をチェックする機能を有したメソッド。
     * サーバーレスポンスに対して、固有チェックを行う際、本メソッドを実装する。
     * 
     * @throws NRNewServerResponseDataBadParamException 正当性を欠いたデータだった場合
     */
    public abstract void checkData() throws NRNewServerResponseDataBadParamException;
}
