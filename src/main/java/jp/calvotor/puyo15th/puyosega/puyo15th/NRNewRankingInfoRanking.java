/*
 * Drives a page-by-page result dialog shown after a ranking send. initialize reads flags from a
 * server response into mExistsPage, always enables the send-completed page, and starts there. act
 * moves to the next enabled page on key 1 and tells the caller whether to open the dialog again or
 * finish. getCurrentPageText builds the lines for the current page through
 * NRNewRankingTextCreator. initialize must run before act or getCurrentPageText, because both rely
 * on the mExistsPage and mCurrentPage values it sets, and pages are always visited in ascending
 * constant order.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th;

import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRINewServerResponseData;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRISystemSoundSePlayer;

/**
 * ランキング情報表示のクラス.
 */
public class NRNewRankingInfoRanking {
    /** 送信完了のページ番号 */
    private static final int PAGE_SEND_COMPLETED    = 0;

    /** 初めてのエントリのページ番号 */
    private static final int PAGE_FIRST_ENTRY       = PAGE_SEND_COMPLETED + 1;

    /** ハイスコア更新のページ番号 */
    private static final int PAGE_UPDATE_HISCORE    = PAGE_SEND_COMPLETED + 2;

    /** 新規メダル獲得のページ番号 */
    private static final int PAGE_GET_MEDAL         = PAGE_SEND_COMPLETED + 3;

    /** 次のライバルを超えたのページ番号 */
    private static final int PAGE_NEXT_RIVAL        = PAGE_SEND_COMPLETED + 4;

    /** ページ終端の番号 */
    private static final int PAGE_TERMINATOR        = PAGE_SEND_COMPLETED + 5;

    /**
     * Return codes of act: NONE when the key was not 1, OPEN_DIALOG when a further page was found,
     * and FINISH when no page is left.
     */
    public static final int RANKING_INFO_STATE_NONE         = 0;
    public static final int RANKING_INFO_STATE_OPEN_DIALOG  = 1;
    public static final int RANKING_INFO_STATE_FINISH       = 2;

    // ページの総数(終端を含む)
    private static final int NUM_OF_PAGES = PAGE_TERMINATOR - PAGE_SEND_COMPLETED + 1;

    /**
     * Index of the page being shown; once initialize has run, it is always one of the PAGE_
     * constants below PAGE_TERMINATOR.
     */
    private int mCurrentPage;

    // 存在ページのリスト
    private boolean[] mExistsPage = new boolean[NUM_OF_PAGES];

    public NRNewRankingInfoRanking() {}

    /**
     * インスタンスの中身を初期化する.
     * @param rankingData サーバーレスポンスのデータ
     * @return 常にfalse
     */
    public boolean initialize(NRINewServerResponseData rankingData) {
        // 一応、全部falseに
        for(int i = 0; i < mExistsPage.length; i++)
            mExistsPage[i] = false;

        // 道場対応カードの時だけ、以下チェックする
        if(isSupportedRankingDojo(rankingData)) {
            // The first-entry, medal and rival pages are enabled only when rd parses to 1;
            // otherwise they stay false from the reset loop above.
            mExistsPage[PAGE_FIRST_ENTRY]       = isFirstEntry(rankingData);
            mExistsPage[PAGE_GET_MEDAL]         = isGetNewMedal(rankingData);
            mExistsPage[PAGE_NEXT_RIVAL]        = isOverRival(rankingData);
        }

        // ハイスコア更新は道場対応に関係なくチェック
        mExistsPage[PAGE_UPDATE_HISCORE]        = isUpdatedHiscore(rankingData);

        // 送信完了は、常にtrue
        mExistsPage[PAGE_SEND_COMPLETED]        = true;

        // Resets to the first page so that a reused instance restarts the dialog from
        // send-completed.
        mCurrentPage = PAGE_SEND_COMPLETED;

        return false;
    }

    /**
     * 入力を取得し、動作をおこなう.
     * @param key ボタンの種別(1で次へ)
     * @param soundPlayer サウンドプレイヤー
     * @return ランキング情報表示のダイアログを終了するのか、
     * ダイアログを開くのか、何もしないのかの状態指定子
     */
    public int act(int key, NRISystemSoundSePlayer soundPlayer) {
        int retParam = RANKING_INFO_STATE_NONE;

        // Any key other than 1 leaves the page unchanged and returns NONE without playing a sound.
        if(key == 1) {
            // The sound plays before the page check, so the final press that finishes the dialog
            // plays it too.
            soundPlayer.playSeOk();

            // 最終ページだったら、終了してあげるよ
            if(changePageNext() == false)
                retParam = RANKING_INFO_STATE_FINISH;
            else
                retParam = RANKING_INFO_STATE_OPEN_DIALOG;
        }

        return retParam;
    }

    /**
     * ページ送りに伴う、ランキング情報表示ダイアログに使用する文字列を取得する.
     * @param rankingData イベントランキングのサーバーレスポンス
     * @param rankingMasterData ランキングのマスター情報のサーバーレスポンス
     * @param carrierID キャリアID
     * @see NRNewRankingTextCreator
     * @return ランキングデータから取得できた結果の文字列配列
     */
    public String[] getCurrentPageText(NRINewServerResponseData rankingData, NRINewServerResponseData rankingMasterData, int carrierID) {
        String[] retString = null;
        // Only pages below PAGE_TERMINATOR can become current, so every reachable value has a
        // case; rankingData is not used by any case.
        switch(mCurrentPage) {
            case PAGE_SEND_COMPLETED:
                retString = NRNewRankingTextCreator.createTextSendCompleted();
                break;

            case PAGE_FIRST_ENTRY:
                retString = NRNewRankingTextCreator.createTextFirstEntry(rankingMasterData);
                break;

            case PAGE_UPDATE_HISCORE:
                retString = NRNewRankingTextCreator.createTextUpdatedHiscore(rankingMasterData, carrierID);
                break;

            case PAGE_GET_MEDAL:
                retString = NRNewRankingTextCreator.createTextGetNewMedal(rankingMasterData);
                break;

            case PAGE_NEXT_RIVAL:
                retString = NRNewRankingTextCreator.createTextNextRival(rankingMasterData);
                break;
        }

        return retString;
    }

    /**
     * 次に存在するページへ進める.
     * @return 進めた場合trueを返し、1つもない場合falseを返す
     */
    private boolean changePageNext() {
        boolean retVal = false;
        // Scans from the page after the current one up to, but not including, PAGE_TERMINATOR.
        // Example: with pages 0, 2 and 3 enabled, presses move 0→2→3; the next press finds
        // nothing, returns false and leaves mCurrentPage at 3.
        for(int i = (mCurrentPage+1); i < PAGE_TERMINATOR; i++) {
            if(mExistsPage[i] == true) {
                mCurrentPage = i;
                retVal = true;
                break;
            }
        }

        return retVal;
    }

    /**
     * 道場対応カードかどうかを判定する.
     * @param rankingData ランキングデータ
     * @return 道場対応カードならtrue、対応外カードならfalse
     */
    private boolean isSupportedRankingDojo(NRINewServerResponseData rankingData) {
        // Integer.parseInt throws NumberFormatException when the value is null or not a decimal
        // integer; any parsed value other than 1 counts as unsupported.
        int dojoFlg = Integer.parseInt(rankingData.getData("rd"));

        return (dojoFlg == 1);
    }

    /**
     * 新しく今月、初めてのランキングに登録されたかどうかを判定する.
     * @param rankingData ランキングデータ
     * @return 新規登録（報酬として、DCもらえるなら）
     */
    private boolean isFirstEntry(NRINewServerResponseData rankingData) {
        // Any nonzero mdc enables the first-entry page, not only 1; the same value appears in that
        // page's text.
        int mdc = Integer.parseInt(rankingData.getData("mdc"));

        return (mdc != 0);
    }

    /**
     * ハイスコアを更新したかどうかを判定する.
     * @param rankingData ランキングデータ
     * @return ハイスコア更新ならtrue
     */
    private boolean isUpdatedHiscore(NRINewServerResponseData rankingData) {
        // mh here, and mdlh and rh below, enable their pages only at exactly 1.
        int mh = Integer.parseInt(rankingData.getData("mh"));

        return (mh == 1);
    }

    /**
     * 新しくメダルをもらえたかどうかを判定する.
     * @param rankingData ランキングデータ
     * @return 新しくもらったらtrue
     */
    private boolean isGetNewMedal(NRINewServerResponseData rankingData) {
        int mdlh = Integer.parseInt(rankingData.getData("mdlh"));

        return (mdlh == 1);
    }

    /**
     * ライバルが越えられたかどうかを判定する.
     * @param rankingData ランキングデータ
     * @return ライバルを超えたらtrue
     */
    private boolean isOverRival(NRINewServerResponseData rankingData) {
        int rh = Integer.parseInt(rankingData.getData("rh"));

        return (rh == 1);
    }
}
