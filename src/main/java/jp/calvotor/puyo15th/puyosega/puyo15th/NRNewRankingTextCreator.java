/*
 * Builds the string arrays and strings shown in ranking dialogs, one display line per array
 * element, from server response data read by key. numText pads numeric fields to a fixed width so
 * the columns line up. Mode and medal names come from fixed tables indexed by parsed values, so an
 * out-of-range value throws. Several builders use arrayConcat to append TEXT_PRESS_FIRE_KEY, which
 * ends the page with the next-page prompt. All members are static and the constructor is private,
 * so no state is kept between calls.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th;

import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRINewServerResponseData;
import jp.calvotor.puyo15th.puyosega.utility.SPuyosegaUtility;

/**
 * ランキング用の文字列取得フレームワーク.
 * Staticクラスなので要注意.
 */
public class NRNewRankingTextCreator {
    private static final String DELIMITER_OF_MSG                    = ",";
    private static final String DELIMITER_OF_SERVER_ERROR_MSG       = "/";

    /**
     * Indexed by the carrier argument. Index 0 is the national label, and an empty entry means no
     * carrier-specific line is built.
     */
    public static final String[] CARRIER_TEXT = {
        "全国\u3000\u3000\u3000", "Android内", ""
    };
    /**
     * Indexed by the parsed mode value. Index 0 is null, and the event ranking check limits mode
     * to 1..12, matching the twelve non-null names.
     */
    public static final String[] MODE_TEXT = {
        null, "とことんたいせん(ぷよぷよ)", "とことんたいせん(ぷよ通)", "とことんたいせん(ﾌｨｰﾊﾞｰ)",
        "とことんぷよぷよ(激甘)", "とことんぷよぷよ(中辛)", "とことんぷよぷよ(激辛)",
        "とことんフィーバー(激甘)", "とことんフィーバー(中辛)", "とことんフィーバー(激辛)",
        "とことんなぞぷよ(激甘)", "とことんなぞぷよ(中辛)", "とことんなぞぷよ(激辛)"
    };
    /**
     * Indexed by the parsed mdl value, which the ranking master check limits to 0..3.
     */
    public static final String[] MEDAL_TEXT = {"未取得", "銅", "銀", "金"};

    private static final String RANKING_SPACE_DIGIT = " "; // 桁数足らん時に使用する、頭の文字
    private static final int RANKING_DIGIT_MAX = 8; // スペースを入れて表示する、桁数
    private static final int HISCORE_DITIT_MAX = 9; // スコアを表示するときに使用する、桁数

    private static final String TITLE_RANKING = "[ランキング]";
    private static final String TITLE_RANKING_DOJO = "[ランキング道場]";

    private static final String TEXT_NO_ENTRY = "未参加";
    private static final String TEXT_RANKING_NONE = "--";

    /**
     * Two null entries come before the prompt; this is appended to pages that wait for the next
     * tap.
     */
    private static final String[] TEXT_PRESS_FIRE_KEY = {null, null, "[次へ]をタップしてください"};

    /**
     * Line limit passed to SPuyosegaUtility.split for both message text and server-error text.
     */
    private static final int MAX_LINE_OF_MSG = 20;

    /**
     * 2つの配列を結合する.
     * 後方に結合する.
     * @param a 前方の配列
     * @param b 後方の配列
     * @return 2つの配列を結合した結果
     */
    private static String[] arrayConcat(String[] a, String[] b) {
        // Builds a new array sized to both lengths; neither input is modified, and null elements
        // are copied as they are.
        String[] ab = new String[a.length + b.length];
        System.arraycopy(a, 0, ab, 0, a.length);
        System.arraycopy(b, 0, ab, a.length, b.length);
        return ab;
    }

    private NRNewRankingTextCreator() {}

    /**
     * 対象イベントのランキング情報からメッセージ情報を取得する.
     *
     * @param eventRankingData 対象イベントのランキング情報
     * @return msgの内容を行に分け、[次へ]の案内を付けたもの
     */
    public static String[] createTextMsg(NRINewServerResponseData eventRankingData) {
        // When the two-argument getData result is null, no array is built and null is returned,
        // instead of returning the prompt alone.
        final String source = eventRankingData.getData("msg", true);
        return (source == null) ? null
                                : arrayConcat(SPuyosegaUtility.split(source, DELIMITER_OF_MSG, MAX_LINE_OF_MSG), TEXT_PRESS_FIRE_KEY);
    }
    /**
     * ランキングより[現在行われているモード]、
     * [月間ベストスコア、及びそのランキング]、[全国ないしは同キャリア内]の
     * 月間スコアランキング、[ランキング最終更新日付]の文字列を取得する.
     * @param eventRankingData
     * 対象イベントのランキングより、
     * 現在行われているモードを取得するため
     * @param rankingMasterData
     * カード保持者のランキング情報と更新日付を取得するため
     */
    public static String[] createTextRanking(NRINewServerResponseData eventRankingData, NRINewServerResponseData rankingMasterData, int carrier) {
        // Layout: title, mode line and null; then the four best-score lines; then null and the dt
        // value; then the three prompt entries, giving 12 entries in all.
        String[] TEXT_MONTHLY_RANKING = new String[]{
                TITLE_RANKING,
                modeText(eventRankingData),
                null,
        };
        String[] monthlyBestScore = createMonthlyBestScore(rankingMasterData, carrier);
        String[] TEXT_UPDATE = new String[] {
                null,
                rankingMasterData.getData("dt"),
        };
        // マージして完成
        String[] msg = new String[TEXT_MONTHLY_RANKING.length + monthlyBestScore.length + TEXT_UPDATE.length];
        System.arraycopy(TEXT_MONTHLY_RANKING, 0, msg, 0, TEXT_MONTHLY_RANKING.length);
        System.arraycopy(monthlyBestScore, 0, msg, TEXT_MONTHLY_RANKING.length, monthlyBestScore.length);
        System.arraycopy(TEXT_UPDATE, 0, msg, TEXT_MONTHLY_RANKING.length + monthlyBestScore.length, TEXT_UPDATE.length);

        return arrayConcat(msg, TEXT_PRESS_FIRE_KEY);
    }
    /**
     * 月間ベストスコアと、全国及びキャリア内の順位の文字列を取得する.
     * @param rankingMasterData
     * カード保持者のランキング情報を取得するため
     */
    private static String[] createMonthlyBestScore(NRINewServerResponseData rankingMasterData, int carrier) {
        // ベストスコア
        int ms           = 0;
        // A missing ms stays 0, which createTextMonthlyHiScore shows as no entry.
        String ms_param  = rankingMasterData.getData("ms", true);
        if(ms_param != null)
            ms = Integer.parseInt(ms_param);
        String TEXT_MS = createTextMonthlyHiScore(ms);

        // 全体の順位
        int mr           = 0;
        String mr_param  = rankingMasterData.getData("mr", true);
        // Ranks and entry counts are read only when ms is nonzero; with no score they stay 0 and
        // print as "--" even if the server sent them.
        if(ms != 0 && mr_param != null)
            mr = Integer.parseInt(mr_param);
        String TEXT_MR = createTextRanking(mr);

        // 全国エントリー人数
        int mn           = 0;
        String mn_param  = rankingMasterData.getData("mn", true);
        if(ms != 0 && mn_param != null)
            mn = Integer.parseInt(mn_param);
        String TEXT_MN = createTextTotalEntry(mn);

        // キャリア内順位
        int cmr          = 0;
        String cmr_param = rankingMasterData.getData("cmr", true);
         if(ms != 0 && cmr_param != null)
             cmr = Integer.parseInt(cmr_param);
        String TEXT_CMR = createTextRanking(cmr);

        // キャリア内エントリー人数
        int cmn          = 0;
        String cmn_param = rankingMasterData.getData("cmn", true);
        if(ms != 0 && cmn_param != null)
            cmn = Integer.parseInt(cmn_param);
        String TEXT_CMN = createTextTotalEntry(cmn);

        // Example: mr 12 and mn 3456 give the label, ":", six spaces plus "12位", "/", then four
        // spaces plus "3456人中", each number padded to 8 characters.
        String TEXT_ENTRY_CARRIER_ALL = CARRIER_TEXT[0] + ":" + TEXT_MR + "/" + TEXT_MN;
        String TEXT_ENTRY_CARRIER_CARD = "";
        // CARRIER_TEXT is indexed directly, so a carrier outside 0..2 throws
        // ArrayIndexOutOfBoundsException. Index 2 is empty, so the fourth line stays an empty
        // string; carrier 0 repeats the national label with the cmr and cmn figures.
        if(CARRIER_TEXT[carrier] != null && !("").equals(CARRIER_TEXT[carrier]))
            TEXT_ENTRY_CARRIER_CARD = CARRIER_TEXT[carrier] + ":" + TEXT_CMR + "/" + TEXT_CMN;

        // マージして完成
        String[] monthlyBestScore = new String[]{
            "[今月のベストスコア]",
            TEXT_MS,
            TEXT_ENTRY_CARRIER_ALL,
            TEXT_ENTRY_CARRIER_CARD,
        };

        return monthlyBestScore;
    }
    /**
     * 与えた点数より、月間のハイスコアの点数表示にあう形に整形する.
     * スペース処理と、「点」を最後に追加すること.
     * @return 月間のハイスコアを表示できる形に整形された文字列
     */
    public static String createTextMonthlyHiScore(int ms) {
        String TEXT_MS = null;
        // A zero or negative score prints the no-entry text after two spaces instead of a number.
        if(ms <= 0) {
            TEXT_MS = "  " + TEXT_NO_ENTRY;
        }
        else {
            // Example: 12345 becomes four spaces plus "12345" to reach 9 characters, and then "点"
            // is added.
            TEXT_MS = numText(Integer.toString(ms), RANKING_SPACE_DIGIT, HISCORE_DITIT_MAX);
            TEXT_MS += "点";
        }
        return TEXT_MS;
    }
    /**
     * 与えた順位より、ランキング用の順位表示に合う形に整形する.
     * スペース処理と、「位」を最後に追加すること.
     * @return ランキング用の順位表示に合う形に整形された文字列
     */
    public static String createTextRanking(int mr) {
        String TEXT_MR = null;
        // A zero or negative rank prints "--" padded to 8 characters so its width matches real
        // ranks; "位" is added in both cases.
        if(mr <= 0)
            TEXT_MR = numText(TEXT_RANKING_NONE, RANKING_SPACE_DIGIT, RANKING_DIGIT_MAX);
        else
            TEXT_MR = numText(Integer.toString(mr), RANKING_SPACE_DIGIT, RANKING_DIGIT_MAX);
        TEXT_MR += "位";

        return TEXT_MR;
    }
    /**
     * 与えた人数より、ランキング用の順位表示に合う形に整形する.
     * スペース処理と、「人中」を最後に追加すること.
     * @return ランキング用の順位表示に合う形に整形された文字列
     */
    public static String createTextTotalEntry(int mn) {
        String TEXT_MN = null;
        // Follows the same rule as ranks, with "人中" appended.
        if(mn <= 0)
            TEXT_MN = numText(TEXT_RANKING_NONE, RANKING_SPACE_DIGIT, RANKING_DIGIT_MAX);
        else
            TEXT_MN = numText(Integer.toString(mn), RANKING_SPACE_DIGIT, RANKING_DIGIT_MAX);
        TEXT_MN += "人中";

        return TEXT_MN;
    }
    /**
     * ランキング道場より[現在行われているモード]、[メダル獲得状況]、[ライバルチャレンジ]の文字列を取得する.
     * @param eventRankingData
     * 対象イベントのランキングより、
     * 現在行われているモードを取得するため
     * @param rankingMasterData
     * カード保持者のメダル状況とライバルのスコアを取得するため
     */
    public static String[] createTextDojo(NRINewServerResponseData eventRankingData, NRINewServerResponseData rankingMasterData) {
        // parseInt on mdl throws if the value is not numeric, and the result indexes MEDAL_TEXT;
        // rs is shown as received, without padding.
        String[] msg = new String[]{
                TITLE_RANKING_DOJO,
                modeText(eventRankingData),
                null,
                "[メダル状況]",
                MEDAL_TEXT[Integer.parseInt(rankingMasterData.getData("mdl"))],
                null,
                "[ライバルチャレンジ]",
                "次のライバルのスコア",
                rankingMasterData.getData("rs"),
        };

        return arrayConcat(msg, TEXT_PRESS_FIRE_KEY);
    }

    /**
     * スコアの送信を確認する文字列.
     * @param score 送信するスコア
     * @param now 今回のスコアならtrue、
     * 未送信のスコアならfalse
     */
    public static String[] createTextSendScoreNotice(int score, boolean now) {
        // msg[2] is left null, between the question and the score.
        String[] msg = new String[4];
        msg[0] = now ? "今回のスコアを" : "未送信のスコアがありました";
        msg[1] = "ランキングに登録しますか？";
        msg[3] = score + "点";

        return msg;
    }
    /**
     * 送信中を表す、文字列.
     */
    public static String createTextSendingData() {
        return "データ送信中...";
    }
    /**
     * 通信中を表す、文字列.
     */
    public static String createTextConnecting() {
        return "通信中...";
    }
    /**
     * ランキングデータの送信で、
     * 成功して帰ってきたときのtext.
     */
    public static String[] createTextSendCompleted() {
        final String[] msg = new String[1];
        msg[0] = "通信に成功しました";

        return msg;
    }
    /**
     * ランキングデータの送信で、
     * その月、初めてのエントリであった際、
     * 成功して帰ってきたときのtext.
     * @see createTextSendCompleted
     */
    public static String[] createTextFirstEntry(NRINewServerResponseData rankingMasterData) {
        // The mdc string is inserted unparsed in front of the DC text.
        String mdc               = rankingMasterData.getData("mdc");
        String TEXT_MDC          = "" + mdc + "DCプレゼント！";
        final String[] msg = new String[]{
            "[ランキング道場]",
            "今月のランキング初登録！",
            null,
            TEXT_MDC,
            null,
            "※DCはマイページで確認できます",
        };

        return msg;
    }
    /**
     * ランキングデータの送信で、
     * その月、ハイスコアを更新していた場合、
     * 成功して帰ってきたときのtext.
     * @see createTextSendCompleted
     */
    public static String[] createTextUpdatedHiscore(NRINewServerResponseData rankingMasterData, int carrier) {
        final String[] TEXT_UPDATE_HISCORE = new String[]{
                "ハイスコア更新！",
        };

        // Uses the same four best-score lines as the ranking page, headed by the update line, and
        // without the mode, date or prompt.
        final String[] monthlyBestScore = createMonthlyBestScore(rankingMasterData, carrier);
        // マージして完成
        final String[] msg = new String[TEXT_UPDATE_HISCORE.length + monthlyBestScore.length];
        System.arraycopy(TEXT_UPDATE_HISCORE, 0, msg, 0, TEXT_UPDATE_HISCORE.length);
        System.arraycopy(monthlyBestScore, 0, msg, TEXT_UPDATE_HISCORE.length, monthlyBestScore.length);

        return msg;
    }
    /**
     * ランキングデータの送信で、
     * 新規に、「銅・銀・金」のメダルを獲得していた場合、
     * 成功して帰ってきたときのtext.
     * @see createTextSendCompleted
     */
    public static String[] createTextGetNewMedal(NRINewServerResponseData rankingMasterData) {
        // mdl selects the medal name from 0..3; a value of 0 would put the not-obtained label into
        // this text.
        final int mdl         = Integer.parseInt(rankingMasterData.getData("mdl"));
        final String TEXT_MDL = MEDAL_TEXT[mdl] + "メダルを獲得しました！";
        final String[] msg    = new String[] {
            "[ランキング道場]",
            "メダル獲得！",
            null,
            TEXT_MDL,
            };

        return msg;
    }
    /**
     * ランキングデータの送信で、
     * 新たに、「次のライバル」を超えていた場合、
     * 成功して帰ってきたときのtext.
     * @see createTextSendCompleted
     */
    public static String[] createTextNextRival(NRINewServerResponseData rankingMasterData) {
        // rs is appended as the raw string, unlike scores formatted by createTextMonthlyHiScore.
        final String TEXT_RIVAL_SCORE = rankingMasterData.getData("rs") + "点";
        final String[] msg            = new String[] {
            "[ランキング道場]",
            "ライバルのスコアを",
            "乗り越えました！",
                        null,
            "次のライバルのスコアは",
            TEXT_RIVAL_SCORE,
            "レッツチャレンジ！",
        };

        return msg;
    }

    /**
     * [通信エラー]を表す、文字列.
     *
     * @param canRetry [リトライ]するかどうか
     */
    public static String[] createTextConnectError(boolean canRetry) {
        // The retry variant adds a null entry and the retry question; the first four lines are
        // identical in both branches.
        if(canRetry)
            return new String[] {
                "★通信エラー★",
                "通信できません\u3000\u3000\u3000\u3000\u3000",
                "制限設定、電波状態などを",
                "確認してください\u3000\u3000\u3000\u3000",
                null,
                "リトライしますか？\u3000\u3000\u3000",
            };
        else
            return new String[] {
                "★通信エラー★",
                "通信できません\u3000\u3000\u3000\u3000\u3000",
                "制限設定、電波状態などを",
                "確認してください\u3000\u3000\u3000\u3000",
            };
    }
    /** 改行区切りの[通信エラー]を表す、文字列 */
    public static String createTextConnectErrorSingle(boolean canRetry) {
        // Joins the same lines as createTextConnectError with "\n", and every line, including the
        // last, ends with a newline.
        final StringBuffer sb = new StringBuffer();
        sb.append("★通信エラー★\n");
        sb.append("通信できません\u3000\u3000\u3000\u3000\u3000\n");
        sb.append("制限設定、電波状態などを\n");
        sb.append("確認してください\u3000\u3000\u3000\u3000\n");

        if(canRetry) {
            sb.append("\n");
            sb.append("リトライしますか？\u3000\u3000\u3000\n");
        }
        return sb.toString();
    }

    /** サーバーが返すエラーメッセージ */
    public static String[] createTextServerError(NRINewServerResponseData response) {
        // Server errors use "/" as the line separator, whereas msg uses ",".
        final String source = response.getData("err_msg", true);
        return (source == null) ? null
                                : SPuyosegaUtility.split(source, DELIMITER_OF_SERVER_ERROR_MSG, MAX_LINE_OF_MSG);
    }
    /** 改行区切りのサーバーが返すエラーメッセージ */
    public static String createTextServerErrorSingle(NRINewServerResponseData response) {
        final String source = response.getData("err_msg", true);
        // replaceAll treats the delimiter as a regular expression; "/" has no special meaning
        // there, so each slash becomes a newline.
        return (source == null) ? null
                                : source.replaceAll(DELIMITER_OF_SERVER_ERROR_MSG, "\n");
    }

    /** [サイトへ接続しますか？] */
    public static String[] createTextWebToNotice() {
        return new String[] {
                "サイトへ接続します",
                "よろしいですか？\u3000",
            };
    }
    /** [サイトへ接続しますか？](1行) */
    public static String createTextWebToNoticeSingle() {
        return "サイトへ接続します\nよろしいですか？\u3000";
    }

    /*
     * modeに設定されている文字列を取得する.
     *
     * @param eventRankingData 対象イベントのランキング情報
     * @return modeに設定されている文字列
     */
    private static String modeText(NRINewServerResponseData eventRankingData) {
        // The parsed mode indexes MODE_TEXT. Mode 0 selects the null entry, and a value below 0 or
        // above 12 throws ArrayIndexOutOfBoundsException.
        return "今月のルール:" + MODE_TEXT[Integer.parseInt(eventRankingData.getData("mode"))];
    }

    /**
     * 指定した桁数にするための整形処理.
     * 指定された文字列が、基準桁数よりも短い場合、
     * space文字列を頭に追加する.
     * 指定された文字列が、基準桁数よりも長い場合、
     * 下位の桁だけを切り取る.
     * @param number 桁指定して表示する数字
     * @param space 頭につける文字列
     * @param digit 基準となる桁数
     * @return 指定した桁にするための整形を行った数字.
     */
    private static String numText(String number, String space, int digit) {
        int len = number.length();
        // A longer string keeps only its last digit characters; for example, "1234567890" with
        // digit 9 becomes "234567890".
        if(digit < len) {
            number = number.substring(len - digit, len);
        }
        else if(len < digit) {
            StringBuffer sb = new StringBuffer();
            // Appends space (digit - len) times, so a space string longer than one character would
            // make the result wider than digit.
            for(int i = 0; i < (digit - len); i++) {
                sb.append(space);
            }
            sb.append(number);
            number = sb.toString();
        }

        return number;
    }
}
