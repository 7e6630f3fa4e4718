/*
 * Holds parameter keys and the values they may carry for the ranking feature, all as static
 * constants. The private constructor means the class is never instantiated. Most integer groups
 * start at a NONE or zero base and build each later member as base plus an offset, so each value
 * equals its offset. Keys and string values are literals that must match by exact content.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th;

/** ランキング定義クラス。 */
public class NRSDefNewRanking
{
    /** インスタンス生成禁止。 */
    private NRSDefNewRanking()
    {
    }

    /** パラメータキー。 */
    public static final String PARAM_KEY_CMN                    = "cmn";
    /** パラメータキー。 */
    public static final String PARAM_KEY_CMR                    = "cmr";
    /** パラメータキー。 */
    public static final String PARAM_KEY_DT                     = "dt";
    /** パラメータキー(エラーダイアログタイトル)。 */
    public static final String PARAM_KEY_TITLE                  = "title";
    /** パラメータキー(エラーダイアログメッセージ)。 */
    public static final String PARAM_KEY_ERR_MSG                = "err_msg";
    /** パラメータキー(開催状態)。 */
    public static final String PARAM_KEY_ST                     = "st";
    /** パラメータキー(イベントURL)。 */
    public static final String PARAM_KEY_EURL                   = "eurl";
    /** パラメータキー。 */
    public static final String PARAM_KEY_EDT                    = "edt";
    /** パラメータキー(メダル)。 */
    public static final String PARAM_KEY_MDL                    = "mdl";
    /** パラメータキー(プレイモード)。 */
    public static final String PARAM_KEY_MODE                   = "mode";
    /** パラメータキー。 */
    public static final String PARAM_KEY_MN                     = "mn";
    /** パラメータキー。 */
    public static final String PARAM_KEY_MS                     = "ms";
    /** パラメータキー。 */
    public static final String PARAM_KEY_MH                     = "mh";
    /** パラメータキー。 */
    public static final String PARAM_KEY_RH                     = "rh";
    /** パラメータキー。 */
    public static final String PARAM_KEY_RS                     = "rs";
    /** パラメータキー(メダルゲット演出)。 */
    public static final String PARAM_KEY_MDLH                   = "mdlh";
    /** パラメータキー。 */
    public static final String PARAM_KEY_MDC                    = "mdc";
    /** パラメータキー。 */
    public static final String PARAM_KEY_ES                     = "es";
    /** パラメータキー(エラーコード)。 */
    public static final String PARAM_KEY_CODE                   = "code";
    /** パラメータキー(エラーメッセージ)。 */
    public static final String PARAM_KEY_MSG                    = "msg";
    /** パラメータキー。 */
    public static final String PARAM_KEY_SDT                    = "sdt";
    /** パラメータキー(イベントID)。 */
    public static final String PARAM_KEY_EID                    = "eid";
    /** パラメータキー(イベント情報)。 */
    public static final String PARAM_KEY_EVENT                  = "event";

    /** キャリアIDの定義。 */
    public static final int CARRIER_ID_NONE             = 0;
    /** キャリアIDの定義。 */
    public static final int CARRIER_ID_ANDROID          = CARRIER_ID_NONE + 1;
    /** キャリアIDの定義。 */
    public static final int CARRIER_ID_AU_MARKET        = CARRIER_ID_NONE + 2;

    // = パラメータ値
    /** 正常終了。 */
    public static final int PARAM_VALUE_CODE_SUCCESS    = 0;
    /** イベント開催状態。 */
    public static final int PARAM_VALUE_ST_EVENT_CLOSED = 0;
    /** イベント開催状態。 */
    public static final int PARAM_VALUE_ST_EVENT_OPENED = PARAM_VALUE_ST_EVENT_CLOSED + 1;
    /** プレイモード。 */
    public static final int PARAM_VALUE_MODE_NONE           = 0;
    /**
     * Play mode codes run from 1 to 12 as base plus offset. Three TOKOTAI modes come first, then
     * three tiers each for TOKOPUYO, TOKOFEV and TOKONAZO. For example, TOKOFEV_NORMAL is 0 + 8 =
     * 8. Inserting a mode in the middle would shift every later value.
     */
    public static final int PARAM_VALUE_MODE_TOKOTAI_PUYO   = PARAM_VALUE_MODE_NONE + 1;
    public static final int PARAM_VALUE_MODE_TOKOTAI_PUYO2  = PARAM_VALUE_MODE_NONE + 2;
    public static final int PARAM_VALUE_MODE_TOKOTAI_FEVER  = PARAM_VALUE_MODE_NONE + 3;
    public static final int PARAM_VALUE_MODE_TOKOPUYO_EASIEST   = PARAM_VALUE_MODE_NONE + 4;
    public static final int PARAM_VALUE_MODE_TOKOPUYO_NORMAL    = PARAM_VALUE_MODE_NONE + 5;
    public static final int PARAM_VALUE_MODE_TOKOPUYO_HARDEST   = PARAM_VALUE_MODE_NONE + 6;
    public static final int PARAM_VALUE_MODE_TOKOFEV_EASIEST    = PARAM_VALUE_MODE_NONE + 7;
    public static final int PARAM_VALUE_MODE_TOKOFEV_NORMAL     = PARAM_VALUE_MODE_NONE + 8;
    public static final int PARAM_VALUE_MODE_TOKOFEV_HARDEST    = PARAM_VALUE_MODE_NONE + 9;
    public static final int PARAM_VALUE_MODE_TOKONAZO_EASIEST   = PARAM_VALUE_MODE_NONE + 10;
    public static final int PARAM_VALUE_MODE_TOKONAZO_NORMAL    = PARAM_VALUE_MODE_NONE + 11;
    public static final int PARAM_VALUE_MODE_TOKONAZO_HARDEST   = PARAM_VALUE_MODE_NONE + 12;

    /** メダル種別。 */
    public static final int PARAM_VALUE_MDL_NONE         = 0;
    /** メダル種別。 */
    public static final int PARAM_VALUE_MDL_BRONZE       = PARAM_VALUE_MDL_NONE + 1;
    /** メダル種別。 */
    public static final int PARAM_VALUE_MDL_SILVER       = PARAM_VALUE_MDL_NONE + 2;
    /** メダル種別。 */
    public static final int PARAM_VALUE_MDL_GOLD         = PARAM_VALUE_MDL_NONE + 3;

    /**
     * Two-state MH values: NO_UPDATE is 0 and IS_UPDATE is 0 + 1 = 1.
     */
    public static final int PARAM_VALUE_MH_NO_UPDATE      = 0;
    public static final int PARAM_VALUE_MH_IS_UPDATE      = PARAM_VALUE_MH_NO_UPDATE  + 1;

    /**
     * Two-state RH values: IS_NOT_OVER is 0 and IS_OVER is 0 + 1 = 1.
     */
    public static final int PARAM_VALUE_RH_IS_NOT_OVER     = 0;
    public static final int PARAM_VALUE_RH_IS_OVER         = PARAM_VALUE_RH_IS_NOT_OVER + 1;

    /** 特殊演出識別用ID。 */
    public static final int PARAM_VALUE_MDLH_NONE               =0;
    /** 特殊演出識別用ID。 */
    public static final int PARAM_VALUE_MDLH_GET_NEW_MEDAL      =1;

    /**
     * Button type codes are plain literals from 0 to 3, with 0 as NONE. Unlike the neighbouring
     * groups they are not derived from a base, so changing NONE does not move the others.
     */
    public static final int BUTTON_TYPE_NONE = 0;
    public static final int BUTTON_TYPE_1    = 1;
    public static final int BUTTON_TYPE_2    =2;
    public static final int BUTTON_TYPE_3    =3;

    /**
     * MDC codes are likewise literals from 0 to 3. NONE is 0, and each numbered member equals the
     * count in its name, such as MDC_2DC being 2.
     */
    public static final int PARAM_VALUE_MDC_NONE         =0;
    public static final int PARAM_VALUE_MDC_1DC          =1;
    public static final int PARAM_VALUE_MDC_2DC          =2;
    public static final int PARAM_VALUE_MDC_3DC          =3;

    /**
     * RD support flag: UNSUPPORTED is 0 and SUPPORTED is 0 + 1 = 1.
     */
    public static final int PARAM_VALUE_RD_IS_UNSUPPORTED= 0;
    public static final int PARAM_VALUE_RD_IS_SUPPORTED  = PARAM_VALUE_RD_IS_UNSUPPORTED + 1;

    /**
     * ES string values are matched by exact content, so any comparison against received text must
     * agree in case and spelling.
     */
    public static final String PARAM_VALUE_ES_TT        = "tt";
    public static final String PARAM_VALUE_ES_MSC       = "msc";
    public static final String PARAM_VALUE_ES_NSC       = "nsc";
    public static final String PARAM_VALUE_ES_SD        = "sd";
    public static final String PARAM_VALUE_ES_SANR      = "sanr";
    public static final String PARAM_VALUE_ES_ZENK      = "zenk" ;
    public static final String PARAM_VALUE_ES_MR        = "mr" ;
    public static final String PARAM_VALUE_ES_SOSAI     = "sosai";

    /**
     * Integer ES indexes run from 0 to 7 with ES_NSC as the base. Their order (NSC, TT, MSC, SANR,
     * SD, ZENK, SOSAI, MR) differs from the order of the string constants above, so the two lists
     * cannot be paired by position.
     */
    public static final int ES_NSC      = 0;
    public static final int ES_TT       = ES_NSC + 1;
    public static final int ES_MSC      = ES_NSC + 2;
    public static final int ES_SANR     = ES_NSC + 3;
    public static final int ES_SD       = ES_NSC + 4;
    public static final int ES_ZENK     = ES_NSC + 5;
    public static final int ES_SOSAI    = ES_NSC + 6;
    public static final int ES_MR       = ES_NSC + 7;

    /**
     * The separator is the one-character string ",". A value that itself contains a comma cannot
     * be told apart from two joined values.
     */
    public static final String PARAM_VALUE_EVENT_DELIMITTER         = ",";
}
