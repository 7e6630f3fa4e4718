package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.puyo.data.SDefCharaData;
import jp.calvotor.puyo15th.puyo.data.SDefThinkData;
import jp.calvotor.puyo15th.puyo.nazopuyo.PuyoTaskData;
import jp.calvotor.puyo15th.puyo.util.SPuyoRandom;
import jp.calvotor.puyo15th.puyo.util.SPuyoUtility;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/**
 * コンピュータ思考データ.
 */
public class PuyoThinkData {
    /**
     * Per-call placement budget that puyoThinkExec state 3 applies, as the literal 7, when
     * THINK_CHK_NEXT2 is set; CHKCNT_MAX_NORMAL equals the budget of 1 used otherwise.
     */
    private static final int CHKCNT_MAX_NEXT2 = 7;
    private static final int CHKCNT_MAX_NORMAL = 1;
    /**
     * Same 0 / -1 / 1 codes that puyoThinkChkVanishPuyoSub returns as literals.
     */
    private static final int CHK_VANISH_NG = 0;
    private static final int CHK_VANISH_NG_ALL = -1;
    private static final int CHK_VANISH_OK = 1;
    /**
     * Cap applied to iNeedOja, as the literal 40, at each exit of the garbage analysis in
     * puyoThinkChkWarning.
     */
    private static final int NEED_OJA_MAX = 40;
    /**
     * iWarning takes these same values: 0 calm, 1 caution (garbage queued or space getting short),
     * 2 danger.
     */
    public static final int PINCHI_LEVEL_1 = 1;
    public static final int PINCHI_LEVEL_2 = 2;
    public static final int PINCHI_LEVEL_NONE = 0;

    // 思考部分定数
    private static final int SPACE_7LINES = 42;
    /**
     * Whole rows of the six-column field: 30 = 5 x 6, 24 = 4 x 6, 12 = 2 x 6 cells; the same
     * thresholds appear as literals against iSpace in puyoThinkChkWarning and the result pickers.
     */
    private static final int SPACE_5LINES = 30;
    private static final int SPACE_4LINES = 24;
    private static final int SPACE_2LINES = 12;

    /**
     * iSpace thresholds used as literals in puyoThinkGetResultSub: below 52, 44 and 40 free cells
     * the target chain drops to iRensaL, iRensaL - 1 and iRensaL - 2.
     */
    private static final int SPACE_NORMAL_LIMIT0 = 52;
    private static final int SPACE_NORMAL_LIMIT1 = 44;
    private static final int SPACE_NORMAL_LIMIT2 = 40;
    /**
     * Rule 11 space thresholds in puyoThinkGetResultSub: 9 or fewer free cells lower the target by
     * 2, 14 or fewer by 1.
     */
    private static final int SPACE_BIG_LIMIT0 = 14;
    private static final int SPACE_BIG_LIMIT1 = 9;
    private static final int SPACE_BIG_3LINES = 3 * 3;


    /**
     * 18 and 30 garbage are three and five rows of six; puyoThinkChkWarning goes to danger at
     * iReady >= 18 or iNeedOja > 30.
     */
    private static final int OJA_3LINES = 18;

    private static final int OJA_5LINES = 30;

    /**
     * Row limits on the think grid, row 1 at the bottom: cells set at row 13 are never linked
     * (puyoThinkPuyoSetChkSub), a landing row above 12 rejects a placement, and anything at row 14
     * or higher is dropped.
     */
    private static final int PUYO_RENSA_SET_Y = 2;
    public static final int PUYO_NO_LINK_Y = 13;
    private static final int PUYO_NOSET_Y = 12;

    /**
     * Rows checked for death: row 12 by puyoThinkDeadChk and row 1 by wpuyoThinkDeadChkWater,
     * where the stack grows downward.
     */
    private static final int PUYO_DEAD_Y = 12;
    private static final int PUYO_DEAD_Y_WATER = 1;
    private static final int PUYO_NO_FALL_Y = 14;

    /**
     * Offset between a chain length and its ppRes slot: slot = chain + 2, which leaves slots 0 to
     * 2 for the no-fire, all-clear and second-piece results.
     */
    private static final int PUYO_THINK_RENSA_BASE = 2;

    /**
     * Two piece slots: ppPuyo[0] is placed first and ppPuyo[1] second; puyoThinkStart loads them
     * from the piece manager's entries 1 and 2.
     */
    private static final int KUMI_INFO_NUM = 2;

    /**
     * 18 slots, so the largest chain slot is 17 (a 15-chain); every picker clamps its index to 17.
     */
    private static final int RESULT_NUM = (PUYO_NOSET_Y - 1) + 7;    //11+7=18
    /**
     * ppTempRes slots: 0 field rating without a chain, 1 chain fired by the first piece, 2 chain
     * fired by the second piece.
     */
    private static final int RESULT_TEMP_NUM = 3;

    // 思考専用定数.
    private static final int FIELD_RATING_SHIFT = 8;
    /**
     * Literal 60 in the rule 0 branches of the result pickers: the shortest chain sending at least
     * 60 garbage is preferred there.
     */
    private static final int RATE_LIMIT_BEST_OJAMA_MIN_RENSA = 60;
    /**
     * Passed as 15 to puyoThinkGetBestResultMaxOjama and puyoThinkGetBestResultMaxField, which add
     * 2 and so reach slot 17.
     */
    public static final int RES_MAX_RENSA = 15;

    /**
     * iMode values written through setMode; puyoThinkExec switches on the plain numbers and its
     * cases 1 to 4 have no breaks, so a fresh start runs straight through into the first
     * evaluation.
     */
    public static final int THINK_WAIT = 0;
    public static final int THINK_START = 1;
    public static final int THINK_SET_NEXT_INIT = 2;
    public static final int THINK_SET_NEXT1 = 3;
    public static final int THINK_SET_NEXT1_SUB = 4;
    public static final int THINK_SET_NEXT2 = 5;
    public static final int THINK_SET_NEXT2_SUB = 6;
    public static final int THINK_END = 7;

    /**
     * iPuyoType: 0 for pieces with fixed colors and real rotation, 1 for the single-color
     * four-piece (type 65), whose turn key changes its color.
     */
    private static final int THINK_PUYO_TYPE_NORMAL = 0;
    private static final int THINK_PUYO_TYPE_BIG = 1;

    /**
     * iRotWait is set to 3 after each stalling rotation press in puyoThinkMoveMawashi and counted
     * down once per puyoThinkMove call.
     */
    private static final int ROT_WAIT_FRAME_MAWASHI = 3;

    /**
     * ppRes slot roles: 0 best move that fires nothing now, 1 a move that clears the field or
     * meets the task, 2 a move whose chain starts with the second piece.
     */
    private static final int RES_INDEX_NO_FIRE = 0;
    private static final int RES_INDEX_ALLCLEAR = 1;
    private static final int RES_INDEX_NEXT_FIRE = 2;

    /**
     * Index meaning matches the iCfg values chosen in puyoThinkUpdate.
     */
    private static final int TEMP_RES_INDEX_NO_FIRE = 0;
    private static final int TEMP_RES_INDEX_CURRENT_FIRE = 1;
    private static final int TEMP_RES_INDEX_NEXT_FIRE = 2;

    /**
     * Entry values of the rotation table read in puyoThinkMove: 0 no turn needed, 1 sends key 32,
     * 2 sends key 16.
     */
    private static final int THINK2_TURN_N = 0;
    private static final int THINK2_TURN_R = 1;
    private static final int THINK2_TURN_L = 2;

    /**
     * iThinkExFlg states: 0 extended placement off, 1 on but idle, 2 puyoThinkCheckEx has chosen
     * iCheckPosX and the search was cut short.
     */
    private static final int THINK_EX_FLG_NONE = 0x00;
    private static final int THINK_EX_FLG_1 = 0x01;
    private static final int THINK_EX_FLG_2 = 0x02;

    /**
     * Chain length at which puyoThinkGetResultSub2 fires once 30 or fewer cells are free (literal
     * 7 there).
     */
    private static final int CPU_THINK_MAX_RENSA = 7;

    /**
     * Group-size cap for the piKosuuRate lookup: puyoThinkGetOjamaCount uses index 11 for any
     * group above 12 cells.
     */
    private static final int MAX_REMOVE_PUYOS = 12;

    /**
     * Offsets {dx, dy} with y upward: left, above, right, upper-left, upper-right; callers wanting
     * only direct neighbours read the first three rows.
     */
    private static final int[][] piCHK_POS_TBL = new int[][]{
            {-1, 0},
            {0, 1},
            {1, 0},
            {-1, 1},
            {1, 1},
    };
    /** 現在の回転方向と目標の回転方向から回転キーを引くテーブル */
    private static final int[][] piPUYO_THINK_DIR_TBL2 = new int[][]{
            {0, 1, 1, 2},
            {2, 0, 1, 1},
            {1, 2, 0, 1},
            {1, 1, 2, 0},
    };
    /**
     * 連鎖テーブル.
     */
    /** 連鎖テーブル（ＮＯＲＭＡＬ、ＦＥＶＥＲ) */
    private int[][] piRensaTable;

    //---------------------------------------------------------------------------
    //  思考データ
    //---------------------------------------------------------------------------
    /* 基本パラメータ */
    public int debug_iId;                   // デバッグ用ID.
    // デバッグ用思考カウンタ
    public int debug_iThinkCount;
    /** ルール設定 */
    //! @brief	ルールフラグ
    // 従来ルールでのチェックに使う変数
    // ルールフラグ
    public int iRuleFlg;                    // ルールフラグ.
    /**
     * Bit set copied from ThinkInitData; checkThinkFlg tests masks against it, and puyoThinkInit
     * adds or removes THINK_CHK_NEXT2 and THINK_CHK_RENSA for rules 10 and 11.
     */
    public int iThinkFlg;                   // 思考フラグ.
    //! @brief	拡張チェックの状態
    // 考察拡張フラグ
    public int iThinkExFlg;                // 拡張思考フラグ.
    // 列ごとの空きマス数
    public int[] piLineSpace;            // 各筋の空きマスの数.
    // 空きマス（点数計算用）
    // 残り着手可能数
    public int iPointSpace;            // 設置可能点の数.
    // 全ライン空きマス合計値
    // 隙間
    public int iSpace;                // 空きマスの数.
    //! @brief	ぷよ関連 【色のバリエーション数】
    public int iMaxColor;                // 色種類
    // 色ぷよの数
    public int iColorPuyos;            // 色種類分のぷよ 
    /** 1つの連鎖で消した最大数ワーク */
    public int iRemovePuyosMax;
    /**
     * Largest piERASE_COLOR_TABLE value reached by a single step of the last
     * puyoThinkGetOjamaCount run; reset at its start.
     */
    public int iRemoveColorMax;
    // 考察モード
    private int iMode;                // (0:wait, 1:start, 2:think1init, 3:think1, 4:think1sub, 5:think2, 6:think2sub, 7:end)

    /* 思考状態パラメータ */
    //! @brief	チェックする列
    // チェック中のX軸位置
    public int iCheckPosX;            // 操作思考最先端位置
    //! @brief	設置X座標最大
    // チェックするX軸位置の最大
    public int iMaxPosX;            // 操作思考最大位置
    //! @brief	設置モード
    //!
    //!	基本的には1オリジンのCaseとなるので要注意。
    //!
    // 設定回転数
    public int iSetMode;            // 設置最先端方向状態
    //! @brief	設置モード最大
    // 設定回転数の最大
    public int iMaxSetMode;        // 設置最大方向状態
    /** 連鎖シミュレータ用ワーク:つながりをチェックする位置を格納 */
    public int[] piLinkCheckPos;    // 連結チェック位置ワーク 72個
    /** 連鎖シミュレータ用ワーク:つながりをチェックする位置の個数 */
    // リンクチェック対象位置の数
    public int iLinkCheckPosCount;    // ↑の個数.
    /** ワーク */
    //! @brief	連結チェック用ワーク
    // 同じ色を消す時用に使うフラグ
    private int[] piLinkChk;            // 連結チェック用
    /**
     * Visited flags for puyoThinkGetMaxRensa's group removal, kept apart from piLinkChk because
     * the nested puyoThinkGetOjamaCount clears piLinkChk on every chain step, while these flags
     * must last across the whole scan.
     */
    private int[] piLinkChk2;            // 連結チェック用
    // 考察カウント
    public int iCheckCount;            // 設置点の数
    // レート
    /** おじゃま倍率 */
    public int iOjaRate;                // おじゃま率
    /**
     * With THINK_MAXRENSA set, every result picker lowers its starting slot to at most iMissRensa
     * + 2.
     */
    public int iMissRensa;            // ミス判断連鎖数
    // 現在フィーバー中フラグ
    //! @brief	フィーバーフラグ
    public boolean bIsFever;                // フィーバーフラグ
    // フィーバーミスの連鎖数
    public int iFeverMissRensa;        // フィーバー中のミス連鎖
    // フィーバー乱数
    public int iFeverRandom;        // フィーバー思考時ランダム
    /**
     * Floor for iNeedOja: puyoThinkChkWarning raises iNeedOja to this whenever iWarning ends below
     * 2.
     */
    public int iAttackOja;            // フィーバー時アタック発動おじゃま数
    //! @brief	この評価値以上の攻撃を死亡扱いにする値
    public int iNoAttackOja;            // フィーバー時アタック未発動おじゃま数
    //! @brief	乱数値。AIのミスをする為の数値。
    public int iThinkRandom;        // 一部行動のランダム
    /**
     * Garbage waiting in the buffer that matches the current fever state, sampled in
     * puyoThinkStart; puyoThinkGetResultSub2 fires when it reaches 6 under rule flag 4.
     */
    public int iReadyOja;            // 発動準備おじゃま数
    /** 待ちおじゃま */
    // 保留中のお邪魔数
    public int iWaitOja;            // 発動待ちおじゃま数
    /**
     * Per-cell weight table on think-grid indices; puyoThinkGetFieldRateSub subtracts (50 -
     * weight) << 8 per group, keyed on the group's first-found cell, so cells with high weights
     * are the favoured spots.
     */
    public int[] piRateField;            // 現在の評価盤面状態
    /**
     * Nonzero entries mark cells puyoThinkCheckEx wants filled; loaded only when a
     * character-specific pattern applies.
     */
    public int[] piRateFieldEx;            // 現在の評価盤面状態2

    /**
     * Target chain lengths: iRensaH is the default goal of the result pickers, iRensaL the goal as
     * free space shrinks.
     */
    public int iRensaH;                // 高連鎖数
    public int iRensaL;                // 低連鎖数
    /** タスク位置 */
    //! @brief	タスクの位置
    public int iTaskPointPos;        // タスクポイント設置位置
    // タスクポイントを全消し
    public boolean bTaskPointFlg;        // タスクポイントフラグ

    /** 除去した色 */
    /* リンク消去した種類 */
    public int iColorFlg;
    /**
     * Cells removed over the whole simulated chain; piRemovePuyosColorTotal splits it by color
     * index kind - 1.
     */
    public int iRemovePuyosTotal;    // iRemovePuyos総数
    /** 消去した各色の個数TOTALワーク */
    /* [6] */
    public int[] piRemovePuyosColorTotal;    // 6色分の総数.
    // ぷよ削除個数（バックアップ）
    public int iRemovePuyosTotalBak;    // iRemovePuyos総数(バックアップ)
    /**
     * Owner's per-color removal totals captured in puyoThinkStart, alongside iRemovePuyosTotalBak.
     */
    public int[] piRemovePuyosColorTotalBak;    // 6色分の総数(バックアップ)


    /* 思考用フィールド */
    /** 現在の盤面 */
    /* 評価用フィールドデータ */
    public ThinkField[] pThinkFd;
    /**
     * Field after the first piece is placed, saved when the lookahead begins; puyoThinkPuyoSetChk
     * places the second piece on this instead of pField while bCheckNext is true.
     */
    public ThinkField[] pThinkFdBak;
    //! @brief	ぷよの情報
    /* 情報としてのフィールドデータ */
    /* フィールドデータ */
    public ThinkField[] pField;            // 思考盤面
    /** 次に操作する組ぷよ */
    // 組ぷよ
    private KumiPuyo[] ppPuyo;            // 組ぷよ (2)

    // 初期化時ワーク.
    private ThinkInitData pThinkInitData;
    // 考察終了フラグ
    public boolean bThinkEnd;

    // 以下、メソッド内ワーク用.

    // 評価関数.
    //! @brief	連鎖数
    // 連鎖数
    public int iRensaCount;
    /** 連鎖数縛り */
    public int iRensaSibari;            // 連鎖拘束状態
    /**
     * Rule 8 only: new cells are inserted at row 15 - iWaterHeight and the stack grows downward
     * from there.
     */
    public int iWaterHeight;            // 水面の高さ
    //! @brief	最大連鎖数
    public int iRensaCountMax;        // 最大連鎖数
    // 残りを考慮してない連鎖数
    public int iRensaCountMaxBak;        // 最大連鎖数(バックアップ)
    //! @brief	死亡フラグ
    // 死亡フラグ
    public boolean bDead;
    //! @brief	場を全消しにしたかどうか
    // すべてクリア
    public boolean bAllClear;

    // 連結チェック用ワーク
    /** ワーク */
    //リンク連鎖チェック用フィールドデータ
    private ThinkField[] ppLinkChkFd;        // 連結チェック用
    /**
     * Work list paired with piLinkChk2 for puyoThinkGetMaxRensa; 72 slots, one per cell of columns
     * 1–6 in rows 1–12.
     */
    private ThinkField[] ppLinkChkFd2;        // 連結チェック用

    // コンピュータ用ワーク
    private ThinkField[] ppComThinkFd2;    // 動作用フィールド 128個(8x16)

    // 思考情報.
    // チェック中のX軸位置バックアップ
    public int iCheckPosXBak;            // 探索バックアップ
    /**
     * Parent-cell index of the first piece, saved when the lookahead starts so results found with
     * the second piece still record the first piece's move.
     */
    public int iSetPosBak;
    // 設定回転数バックアップ
    public int iSetModeBak;
    //! @brief	次の手の確認用バックアップ
    public int iSetModeBak2;
    // セットする方向
    // 回転
    public int iSetDir;
    // セットするＸ位置
    public int iSetPosX, iSetPosY;
    //!< 親ぷよの設置位置
    // 親ぷよ配置位置X
    public int iOyaPosX, iOyaPosY;

    /**
     * Extra delay added, halved, to the soft-drop wait in puyoThinkMove; set by
     * puyoThinkResetThinkWait and lowered by one each time a result is taken.
     */
    public int iAddWait;
    /**
     * Percentage applied to both waits while iWarning is nonzero; 50 halves them.
     */
    public int iPinchiWait;

    // 連鎖数
    public int iSetRensa;
    //スコア計算用
    /** スコア情報 */
    /* 総得点 */
    public int iScore;
    /** 計算済みのおじゃまポイント */
    public int iScoreOja;
    /** スコア情報 */
    public int iScoreBak;
    /** 計算済みのおじゃまポイント */
    public int iScoreOjaBak;
    /** 倍率 */
    /* 自殺考慮情報 */
    /* 本連鎖での通算倍率 */
    public int iMultiple;
    // (DAT)必要おじゃまぷよ数
    public int iNeedOja;

    /** 除去したぷよの数*/
    /* 本連鎖での通算消去ぷよ数 */
    public int iRemovePuyos;
    /** 除去したおじゃまの数 */
    public int iRemoveOja;
    /**
     * Detonation target in think coordinates, set by puyoThinkSetKibakuPos; while bKibakuFlg is
     * set, ratings drop by 1,000,000 when the group at this cell cannot be reached.
     */
    public int iKibakuX;
    public int iKibakuY;
    // 起爆フラグ
    public boolean bKibakuFlg;
    // フィーバーミス
    //! @brief	フィーバーミスフラグ
    // フィーバーミスフラグ
    public boolean bFeverMiss;
    // フィーバーカウント
    public int iFeverCount;                // フィーバーカウンタ

    //! @brief	ぷよ関連 【種類】
    // (DAT)ぷよ配列の種類
    public int iPuyoType;
    //! @brief	ぷよの設置数
    public int iPuyoCount;
    //!< ぷよの色の記録
    // ぷよ色
    /* 浮き状態チェック用リンク情報（リンクしたのが参照済みなら、その位置にその値を入れる） */
    public int[] piPuyoColor;
    public int[] piPuyoPos;
    // 警告段階
    //! @brief	おじゃまの警告状態
    // 警告
    public int iWarning;                    // 警告レベル
    /**
     * Frames left before puyoThinkMoveMawashi may press again; decremented at the top of each
     * puyoThinkMove call.
     */
    public int iRotWait;                    // 着地後回転待ちフレーム.
    // 位置変更ウェイト解除カウンタ
    public int iMoveWaitCount;
    /**
     * Set when a result is taken; puyoThinkMove clears it once the piece sits at the target column
     * and direction.
     */
    public boolean bMoveMiss;

    // 持ち主のプレイヤー
    //private
    //! @brief	所有プレイヤーへの参照
    // オーナー
    private PlayerData pOwner;

    /** 結果保持用ワーク */
    //! @brief	内部計算用
    // 構築時のワーク
    /* 評価用データ構造 */
    public ThinkResult[] ppTempRes;
    // 考察結果
    public ThinkResult[] ppRes;

    /**
     * Base soft-drop delay; puyoThinkMove presses down only after iDownWaitCount has counted up to
     * it plus half of iAddWait, scaled by iPinchiWait in danger.
     */
    public int iDownWait;
    // 落下ウェイト解除カウンタ
    public int iDownWaitCount;
    /**
     * Frames before sideways moves begin, compared with iMoveWaitCount, which restarts whenever
     * the piece is not yet in place.
     */
    public int iMoveWait;
    /**
     * Doubled into iAddWait by puyoThinkResetThinkWait after a chain of 2 or more outside fever;
     * iFeverWait does the same in fever.
     */
    public int iRensaWait;
    public int iFeverWait;

    // 二手考察中フラグ
    public boolean bCheckNext;

    /**
     * Builds four linked 8x16 grids (pField, pThinkFd, pThinkFdBak and the scratch ppComThinkFd2)
     * and fixed-size work arrays; no game state is read, so puyoThinkInit must run before any
     * thinking.
     */
    public PuyoThinkData(PlayerData pPlayer) {
        // 動作オーナーを設定.
        pOwner = pPlayer;

        // 思考初期化ワーク.
        piLinkChk = new int[128];
        // Group-walk list of 72 entries, one for every cell of columns 1–6 in rows 1–12.
        ppLinkChkFd = new ThinkField[72];
        piLinkChk2 = new int[128];
        ppLinkChkFd2 = new ThinkField[72];

        // コンピュータ用ワーク.
        ppComThinkFd2 = new ThinkField[128];
        for (int i = 0; i < 128; i++) {
            ppComThinkFd2[i] = new ThinkField();
        }
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 8; x++) {
                // Neighbours are passed as below (y-1), above (y+1), right, left; the rest of this
                // class reads pLinkedList[0..3] and iLink bits 1, 2, 4, 8 in that order. Edge
                // cells get null on the missing side, while cells in columns 1–6 of rows 1–14
                // always have all four.
                ThinkField pCom = null;
                ThinkField pComUp = null;
                ThinkField pComRight = null;
                ThinkField pComLeft = null;
                if (y > 0) pCom = ppComThinkFd2[SDefPuyoData.FPOS(x, y - 1)];
                if (y < 16 - 1) pComUp = ppComThinkFd2[SDefPuyoData.FPOS(x, y + 1)];
                if (x > 0) pComLeft = ppComThinkFd2[SDefPuyoData.FPOS(x - 1, y)];
                if (x < 8 - 1) pComRight = ppComThinkFd2[SDefPuyoData.FPOS(x + 1, y)];
                ppComThinkFd2[SDefPuyoData.FPOS(x, y)].setLinkedList(pCom, pComUp, pComRight, pComLeft);
            }
        }

        // 基本思考パラメータ.
        pThinkInitData = new ThinkInitData();
        piLinkCheckPos = new int[72];

        // 思考用フィールド.
        pField = new ThinkField[128];
        // pField, pThinkFd and pThinkFdBak are linked the same way, each to its own cells, so
        // neighbour walks stay inside the grid they start in; ThinkField.sCopy moves contents
        // between grids index for index.
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 8; x++) {
                pField[SDefPuyoData.FPOS(x, y)] = new ThinkField();
            }
        }
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 8; x++) {
                ThinkField pThinkField1 = null;
                ThinkField pThinkField2 = null;
                ThinkField pThinkField3 = null;
                ThinkField pThinkField4 = null;
                if (y > 0) pThinkField1 = pField[SDefPuyoData.FPOS(x, y - 1)];
                if (y < 16 - 1) pThinkField2 = pField[SDefPuyoData.FPOS(x, y + 1)];
                if (x > 0) pThinkField4 = pField[SDefPuyoData.FPOS(x - 1, y)];
                if (x < 8 - 1) pThinkField3 = pField[SDefPuyoData.FPOS(x + 1, y)];
                pField[SDefPuyoData.FPOS(x, y)].setLinkedList(pThinkField1, pThinkField2, pThinkField3, pThinkField4);
            }
        }

        pThinkFd = new ThinkField[128];
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 8; x++) {
                pThinkFd[SDefPuyoData.FPOS(x, y)] = new ThinkField();
            }
        }
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 8; x++) {
                ThinkField pThinkField1 = null;
                ThinkField pThinkField2 = null;
                ThinkField pThinkField3 = null;
                ThinkField pThinkField4 = null;
                if (y > 0) pThinkField1 = pThinkFd[SDefPuyoData.FPOS(x, y - 1)];
                if (y < 16 - 1) pThinkField2 = pThinkFd[SDefPuyoData.FPOS(x, y + 1)];
                if (x > 0) pThinkField4 = pThinkFd[SDefPuyoData.FPOS(x - 1, y)];
                if (x < 8 - 1) pThinkField3 = pThinkFd[SDefPuyoData.FPOS(x + 1, y)];
                pThinkFd[SDefPuyoData.FPOS(x, y)].setLinkedList(pThinkField1, pThinkField2, pThinkField3, pThinkField4);
            }
        }
        this.pThinkFdBak = new ThinkField[128];
        for (int y = 0; y < 16; ++y) {
            for (int x = 0; x < 8; ++x) {
                pThinkFdBak[SDefPuyoData.FPOS(x, y)] = new ThinkField();
            }
        }
        for (int y = 0; y < 16; ++y) {
            for (int x = 0; x < 8; ++x) {
                ThinkField pThinkField1 = null;
                ThinkField pThinkField2 = null;
                ThinkField pThinkField3 = null;
                ThinkField pThinkField4 = null;
                if (y > 0) {
                    pThinkField1 = pThinkFdBak[SDefPuyoData.FPOS(x, y - 1)];
                }
                if (y < 16 - 1) {
                    pThinkField2 = pThinkFdBak[SDefPuyoData.FPOS(x, y + 1)];
                }
                if (x > 0) {
                    pThinkField4 = pThinkFdBak[SDefPuyoData.FPOS(x - 1, y)];
                }
                if (x < 8 - 1) {
                    pThinkField3 = pThinkFdBak[SDefPuyoData.FPOS(x + 1, y)];
                }

                pThinkFdBak[SDefPuyoData.FPOS(x, y)].setLinkedList(pThinkField1, pThinkField2, pThinkField3, pThinkField4);

            }
        }
        piRateField = new int[128];
        piRateFieldEx = new int[128];

        // Slot objects can be replaced by setKumiPuyo afterwards.
        ppPuyo = new KumiPuyo[KUMI_INFO_NUM];
        for (int i = 0; i < KUMI_INFO_NUM; i++) {
            ppPuyo[i] = new KumiPuyo();
        }

        // Seven entries though only columns 1–6 are counted: when the checked column is 6, the
        // right-neighbour reads (posRY, w2, puyonumy) use index 6, which only initialize writes,
        // to 0.
        piLineSpace = new int[7];

        ppTempRes = new ThinkResult[3];
        for (int i = 0; i < 3; ++i) {
            ppTempRes[i] = new ThinkResult();
        }

        // Slots are chain length + 2, with 0 to 2 reserved (see PUYO_THINK_RENSA_BASE).
        ppRes = new ThinkResult[RESULT_NUM];
        for (int i = 0; i < RESULT_NUM; i++) {
            ppRes[i] = new ThinkResult();
        }
        piPuyoColor = new int[4];
        piPuyoPos = new int[4];
        piRemovePuyosColorTotal = new int[6];
        piRemovePuyosColorTotalBak = new int[6];
    }

    /**
     * Every group walk clears these flags first; a stale 1 would make puyoThinkVanishSub skip that
     * cell and shrink the group.
     */
    private void initializeWorkAreaLinkChk() {
        for (int i = 0; i < piLinkChk.length; ++i) {
            piLinkChk[i] = 0;
        }
    }

    private void initializeWorkAreaLinkChk2() {
        for (int i = 0; i < piLinkChk2.length; ++i) {
            piLinkChk2[i] = 0;
        }
    }

    /**
     * Zeroes every counter and work buffer and resets cell contents through ThinkField.initialize.
     * Links built in the constructor are not rebuilt here; puyoThinkInit writes iPos and the wall
     * kinds afterwards. piRensaTable is nulled, so it must be set again before any scoring.
     */
    public void initialize() {

        // 各パラメータを初期化.
        for (int i = 0; i < 72; i++) {
            piLinkCheckPos[i] = 0;
        }
        iLinkCheckPosCount = 0;

        for (int i = 0; i < 128; i++) {
            pField[i].initialize();
            pThinkFd[i].initialize();
            pThinkFdBak[i].initialize();
            piRateField[i] = 0;
            piRateFieldEx[i] = 0;
        }

        for (int i = 0; i < KUMI_INFO_NUM; i++) {
            ppPuyo[i].initialize();
        }
        iRuleFlg = 0;
        iThinkFlg = 0;
        iThinkExFlg = 0;
        iMode = 0;
        iCheckCount = 0;

        bThinkEnd = false;

        bDead = false;
        bAllClear = false;
        iRensaCount = 0;
        iRensaSibari = 0;
        iWaterHeight = 0;
        debug_iThinkCount = 0;

        debug_iId = 0;

        iRensaCountMax = 0;
        iRensaCountMaxBak = 0;
        piRensaTable = null;
        iOjaRate = 0;
        bIsFever = false;
        iMaxColor = 0;

        // Index 6 is included here; puyoThinkGetFieldSpace only writes 0 to 5.
        for (int i = 0; i <= 6; i++) {
            this.piLineSpace[i] = 0;
        }

        iPointSpace = 0;
        iSpace = 0;
        iColorPuyos = 0;
        iRemovePuyosMax = 0;
        iRemoveColorMax = 0;

        for (int i = 0; i < 3; i++) {
            this.ppTempRes[i].initialize(0);
        }

        for (int i = 0; i < RESULT_NUM; i++) {
            this.ppRes[i].initialize(0);
        }

        iPuyoType = 0;
        iPuyoCount = 0;
        for (int i = 0; i < 4; i++) {
            piPuyoColor[i] = 0;
            piPuyoPos[i] = 0;
        }

        iCheckPosX = 0;
        iMaxPosX = 0;
        iSetMode = 0;
        iMaxSetMode = 0;

        bCheckNext = false;
        iCheckPosXBak = 0;
        iSetPosBak = 0;
        iSetModeBak = 0;
        iSetModeBak2 = 0;
        iOyaPosX = 0;
        iOyaPosY = 0;
        iSetDir = 0;
        iSetPosX = 0;
        iSetPosY = 0;
        iSetRensa = 0;
        iScore = 0;
        iScoreBak = 0;
        iScoreOja = 0;
        iScoreOjaBak = 0;
        iRemovePuyos = 0;
        iRemoveOja = 0;
        iMultiple = 0;
        iKibakuX = 0;
        iKibakuY = 0;
        bKibakuFlg = false;
        iFeverCount = 0;
        iReadyOja = 0;
        iWaitOja = 0;
        iNeedOja = 0;
        iDownWait = 0;
        iMoveWait = 0;
        iRensaWait = 0;
        iFeverWait = 0;
        iAddWait = 0;
        iPinchiWait = 0;
        iWarning = 0;
        iRotWait = 0;
        iRensaH = 0;
        iRensaL = 0;
        iMissRensa = 0;
        bFeverMiss = false;
        iFeverMissRensa = 0;
        iFeverRandom = 0;
        iAttackOja = 0;
        iNoAttackOja = 0;
        iThinkRandom = 0;
        iDownWaitCount = 0;
        iMoveWaitCount = 0;
        bMoveMiss = false;
        iColorFlg = 0;
        iRemovePuyosTotal = 0;
        iRemovePuyosTotalBak = 0;
        for (int i = 0; i < 6; i++) {
            piRemovePuyosColorTotal[i] = 0;
            piRemovePuyosColorTotalBak[i] = 0;
        }

        this.bTaskPointFlg = false;
        this.iTaskPointPos = 0;

        return;
    }

    /**
     * Stores the array reference; puyoThinkCalcScore reads it as [chain - 1][fever ? 1 : 0], and
     * its entries are added to iMultiple << 5, both then clamped together to 32–31968, so they are
     * on the same 1/32 scale.
     */
    public void setRensaTable(int[][] piRensaTable) {
        this.piRensaTable = piRensaTable;
    }

    public int[][] getRensaTable() {
        return piRensaTable;
    }

    /**
     * Stores the given object itself in slot iId; valid ids are 0 and 1 (KUMI_INFO_NUM).
     */
    public void setKumiPuyo(KumiPuyo pKumiPuyo, int iId) {
        this.ppPuyo[iId] = pKumiPuyo;
    }

    public KumiPuyo getKumiPuyo(int iId) {
        return this.ppPuyo[iId];
    }

    /**
     * 指定した思考フラグが立っているか.
     */
    private boolean checkThinkFlg(int iThinkFlg) {
        // True when any bit of the mask is set, so a combined mask such as THINK_CHK_NEXT2 |
        // THINK_CHK_RENSA passes if either flag is on.
        return ((this.iThinkFlg & iThinkFlg) != 0);
    }

    //モード処理
    private void setMode(int iThinkMode) {
        iMode = iThinkMode;
    }

    /**
     * 思考データを初期化する.
     */

    public void puyoThinkInit(int iMode, int iRule, int iLevel, int iType, int iCharacterId, boolean bIsNoDead4, PuyoRule4PlayerData pPuyoRule, int iWaterHeight, int iPlayerId) {

        // 外部から連鎖テーブルと連鎖拘束状態を取得.
        playerInitThinkData(iMode, iRule, iLevel, iType, iCharacterId, bIsNoDead4);
        // playerInitThinkData fills pThinkInitData before initialize() resets this object's own
        // fields; the chain table, chain restriction and rule flags are set only after initialize,
        // which would otherwise wipe them.
        initialize();
        debug_iId = iPlayerId;
        setRensaTable(pPuyoRule.piRensaTable);
        iRensaSibari = pPuyoRule.iRensaSibari;
        iRuleFlg = pPuyoRule.iRuleFlg;

        // 動作モード.
        setMode(THINK_WAIT);
        bThinkEnd = false;

        // フィールドを初期化.
        ThinkField[] pFd = pField;
        int idx;
        for (idx = 0; idx < 128; ++idx) {
            // Each cell learns its own index; group walks use iPos to mark visits in piLinkChk and
            // to record start cells in piLinkCheckPos.
            pFd[idx].iPos = idx;
        }

        // 壁を作る.
        for (idx = 1; idx < 16; ++idx) {
            // Columns 0 and 7 of rows 1–15 and all of row 0 become kind 7; falls and walks treat
            // kind 7 as a fixed obstacle, and the floor row stops downward scans such as the
            // empty-cell count in puyoThinkGetFieldRateTaskPos.
            pFd[SDefPuyoData.FPOS(0, idx)].setKind(7);
            pFd[SDefPuyoData.FPOS(7, idx)].setKind(7);
        }
        for (idx = 0; idx < 8; ++idx) {
            pFd[SDefPuyoData.FPOS(idx, 0)].setKind(7);
        }

        // 思考パラメータを転送.
        final ThinkInitData pThink = pThinkInitData;

        // Copies the level's tuning values, read later by puyoThinkChkWarning, the result pickers,
        // the fever-miss roll and the waits in puyoThinkMove.
        iThinkFlg = pThink.iThinkFlg;
        iThinkExFlg = pThink.iThinkExFlg;
        iRensaH = pThink.iRensaH;
        iRensaL = pThink.iRensaL;
        iAttackOja = pThink.iAttackOja;
        iNoAttackOja = pThink.iNoAttackOja;
        iThinkRandom = pThink.iThinkRandom;
        iDownWait = pThink.iDownWait;
        iMoveWait = pThink.iMoveWait;
        iRensaWait = pThink.iRensaWait;
        iFeverWait = pThink.iFeverWait;
        iAddWait = pThink.iAddWait;
        iPinchiWait = pThink.iPinchWait;
        iMissRensa = pThink.iMissRensa;
        iFeverRandom = pThink.iFeverRandom;
        iFeverMissRensa = pThink.iFeverMissRensa;
        for (idx = 0; idx < 128; ++idx) {
            piRateField[idx] = pThink.piRateField[idx];
            piRateFieldEx[idx] = pThink.piRateFieldEx[idx];
        }

        // Rule 8 mirrors the weight table vertically about the water row: with iWaterHeight 5 the
        // limit is 10, destination row 10 takes source row 1 and row 1 takes source row 10, to
        // match the downward-growing stack.
        if (iRule == 8) {
            // 水面の高さ.
            this.iWaterHeight = iWaterHeight;

            // 拡張フラグを無効にし、評価盤面を水面の高さに合わせて上下反転して置き直す.
            iThinkExFlg = THINK_EX_FLG_NONE;
            int iPosy = 15 - this.iWaterHeight;
            for (idx = 0; idx < 128; ++idx) {
                this.piRateField[idx] = 0;
                this.piRateFieldEx[idx] = 0;
            }
            for (int y = 0; y < iPosy; ++y) {
                for (int x = 0; x < 6; ++x) {
                    this.piRateField[SDefPuyoData.FPOS(x, iPosy - y)] = pThink.piRateField[SDefPuyoData.FPOS(x, y + 1)];
                }
            }
        } else if (iRule == 11) {
            // 拡張フラグを無効にし、思考フラグを追加して盤面の一部を壁で埋める.
            iThinkExFlg = THINK_EX_FLG_NONE;
            // Rule 11 leaves only columns 1–3 of rows 9–15 open: rows 0–8 become kind 7 entirely
            // and columns 4–7 from row 9 up; the inner loops step the index by 1 per column.
            iThinkFlg |= SDefThinkData.THINK_CHK_NEXT2;
            iThinkFlg |= SDefThinkData.THINK_CHK_RENSA;
            for (int y = 9; y < 16; y++) {
                int iIndexFd2 = SDefPuyoData.FPOS(4, y);
                for (int x = 4; x < 8; x++, iIndexFd2++) {
                    pFd[iIndexFd2].setKind(7);
                }
            }
            for (int y = 0; y < 9; y++) {
                int iIndexFd2 = SDefPuyoData.FPOS(0, y);
                for (int x = 0; x < 8; x++, iIndexFd2++) {
                    pFd[iIndexFd2].setKind(7);
                }
            }
        } else if (iRule == 10) {
            // 拡張フラグを無効にし、思考フラグの一部を落とす.
            iThinkExFlg = THINK_EX_FLG_NONE;
            // Rule 10 turns off the chain-potential and lookahead checks, so each placement is
            // judged on its own.
            iThinkFlg &= ~SDefThinkData.THINK_CHK_RENSA;
            iThinkFlg &= ~SDefThinkData.THINK_CHK_NEXT2;
        }
    }

	//	思考データの初期化
	private void playerInitThinkData(
		int iGrade,
		int iRule,
		int iSpeed,
		int iType,
		int iCharacterId,
		boolean bIsNoDead4)
	{
		// Level is capped at 8, then the rule picks which ThinkInitData preset (setDataPuyo1,
		// setDataNazo, setDataSearchLight or setData) supplies the defaults.
		ThinkInitData pThink = pThinkInitData;
		int i;
		int j;

		//	レベル制限
		if(iSpeed > 8) {
			iSpeed = 8;
		}

		// データのイニシャライズ
		pThink.initialize();

		// 思考ルーチンのセット
		switch(iRule) {
		case 0:
			pThink.setDataPuyo1(iSpeed);
			break;
		// なぞぷよ
		case 3:
		case 10:
			pThink.setDataNazo(iSpeed);
			break;
		// サーチライト
		case 6:
			pThink.setDataSearchLight(iSpeed);
			break;
		// たいせん（普通のたいせん）
		default:
			pThink.setData(iSpeed, iType);
			break;
		}

		// Fieldデータのイニシャライズ
		if(iSpeed >= 7) {
			// From speed 7 up every character shares piRateFieldNormal, below that each character
			// id has its own table. Tables are stored top row first, six entries per row: think
			// row j + 1 reads entries from (13 - j) * 6, so row 1 takes entries 78–83 and row 14
			// takes 0–5.
			for(j = 0; j < 14; j++) {
				for(i = 0; i < 6; i++) {
					pThink.piRateField[SDefPuyoData.FPOS(i + 1, j + 1)] = SDefCharaData.piRateFieldNormal[(13 - j) * 6 + i];
				}
			}
		} else {
			for(j = 0; j < 14; j++) {
				for(i = 0; i < 6; i++) {
					pThink.piRateField[SDefPuyoData.FPOS(i + 1, j + 1)] = SDefCharaData.piChrThinkRate[iCharacterId][(13 - j) * 6 + i];
				}
			}
		}

		// 特殊判断
		switch(iCharacterId) {
			// Character ids 7, 10 and 17 switch on an extended placement pattern; the check below
			// clears it again for rules 3–8 and for speed 8.
			case 7:
				pThink.iThinkExFlg = SDefThinkData.THINK_EX_FLG_YUUREI;
				break;
			case 10:
				pThink.iThinkExFlg = SDefThinkData.THINK_EX_FLG_KAERU;
				break;
			case 17:
				pThink.iThinkExFlg = SDefThinkData.THINK_EX_FLG_TARA;
				break;
		}
		if((iRule == 5) || (iRule == 3) || (iRule == 4) ||
			(iRule == 6) || (iRule == 7) || (iRule == 8) ||
			(iSpeed >= 8)) {
			pThink.iThinkExFlg = THINK_EX_FLG_NONE;
		}

		// 応用
		if(pThink.iThinkExFlg > 0) {
			// Loads the chosen pattern into piRateFieldEx with the same row flip, then collapses
			// the flag to 1, since later code only tells 0, 1 and 2 apart.
			int[] piFieldPatternEx = null;
			switch(pThink.iThinkExFlg) {
				case SDefThinkData.THINK_EX_FLG_YUUREI:
					piFieldPatternEx = SDefCharaData.piRateFieldExYu;
					break;
				case SDefThinkData.THINK_EX_FLG_KAERU:
					piFieldPatternEx = bIsNoDead4 ? SDefCharaData.piRateFieldExDonguri2 : SDefCharaData.piRateFieldExDonguri;
					break;
				default:
					piFieldPatternEx = SDefCharaData.piRateFieldExTara;
					break;
			}
			for(j = 0; j < 14; j++) {
				for(i = 0; i < 6; i++) {
					pThink.piRateFieldEx[SDefPuyoData.FPOS(i + 1, j + 1)] = piFieldPatternEx[(13 - j) * 6 + i];
				}
			}
			pThink.iThinkExFlg = 1;
		}
	}

	//	思考開始
	public void puyoThinkStart(int iFieldCopueMode)
	{
		// Does nothing unless the owner has thinking enabled; mode and results stay as they were.
		if(!pOwner.bThinkFlg) {
			return;
		}

		final PuyoChainCheck pPc = pOwner.pChainWork;

		{
			debug_iThinkCount++;
		}

		bIsFever = pOwner.pPuyoFieldManager.bNowFever;

		// ぷよ情報のバックアップ
		KumiPuyo.sCopy(pOwner.pKumiPuyoManager.ppKumiPuyo[1],     // copy from
										ppPuyo[0]);

		// The search places the manager's piece 1 first and piece 2 second; piece 0 is the one in
		// play, which mode 4 below drops onto the copied field at the previously chosen spot.
		KumiPuyo.sCopy(pOwner.pKumiPuyoManager.ppKumiPuyo[2],     // copy from
										ppPuyo[1]);

		// フィールドデータのバックアップ
		switch(iFieldCopueMode) {
			// Field source by mode (see PUYO_THINK_INIT): 0 copies the chain-work grid, 1 copies
			// the owner's field, 2 also relinks it, 4 additionally drops the active piece at
			// iSetPosX/iSetDir before linking, 3 copies the stored backup and treats the turn as
			// non-fever.
			case 1:
				puyoThinkCopyFieldData(pOwner.pPuyoFieldManager.pField);
				break;
			case 2:
				puyoThinkCopyFieldData(pOwner.pPuyoFieldManager.pField);
				puyoThinkCreateFieldLink();
				break;
			case 0:
				ThinkField.sCopy(
					pPc.pThinkFd,
					0,
					pField,
					0,
					128);
				break;
			case 4:
				puyoThinkCopyFieldData(pOwner.pPuyoFieldManager.pField);
				puyoThinkGetFieldSpace(pField);
				puyoThinkStartPuyoSet();
				puyoThinkCreateFieldLink();
				break;
			case 3:
				puyoThinkCopyFromFieldBackUp(pOwner.pPuyoFieldManager.pFieldBackUp);
				bIsFever = false;
				break;
		} 

		// 思考情報
		iOjaRate   = pOwner.pPuyoRule.iOjaRate;
		iMaxColor  = pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax;
		iScoreBak  = 0;
		iScoreOjaBak = 0;
		// iReadyOja reads only the buffer matching the fever state, while iWaitOja sums waiting
		// and firing garbage of both buffers; puyoThinkCalcScore uses iWaitOja > 0 to round a zero
		// garbage result up to 1.
		iReadyOja  = pOwner.pPuyoOjama.piWaitOja[pOwner.pPuyoFieldManager.bNowFever ? 1 : 0];
		iWaitOja   = pOwner.pPuyoOjama.piWaitOja[0] + pOwner.pPuyoOjama.piFireOja[0] + pOwner.pPuyoOjama.piWaitOja[1] + pOwner.pPuyoOjama.piFireOja[1];

		iRemovePuyosTotalBak = pOwner.pPuyoScore.iRemovePuyoCountTotal;
		for(int i = 0; i < 6; i++) {
			piRemovePuyosColorTotalBak[i] = pOwner.pPuyoScore.piRemovePuyoCountColorTotal[i];
		}
		// 結果のイニシャライズ
		
		for(int i = 0; i < ppRes.length; i++){
			// Every slot is reset with -100000000 as its starting value before the search refills
			// it.
			ppRes[i].initialize(-100000000);
		}
		
		// 情報取得
		puyoThinkGetFieldSpace(pField);

		// 初期化
		iDownWaitCount = 0;	// 解除カウンタのリセット
		iMoveWaitCount = 0;	// 解除カウンタのリセット

		// Mode 1 makes the next puyoThinkExec call begin a fresh search.
		setMode(1);
		bThinkEnd = false;

		puyoThinkChkWarning();

		// フラグによるＣＰフィーバーのチェック
		if(!pOwner.checkRuleFlg(64)) {
			// ミスを引いたか？
			bFeverMiss = false;
			// Fever-miss roll: nd = iDrop + 3, rd = iFeverMissRensa plus a warning correction of
			// 0–2. With iDrop 4, iFeverMissRensa 5, iWarning 1 and iFeverRandom 20: nd 7, rd 6, fl
			// 1, and a miss is drawn when the random value divided by 10 is 21 or less. After a
			// miss, puyoThinkUpdate marks fever chains of iFeverMissRensa or more as dead.
			if((iFeverRandom > 0) && (iFeverMissRensa > 0)) {
				final int re     = (iWarning == 0 ? 0 : (iWarning == 1 ? 1 : 2));	// 警告段階による補正
				final int nd     = pOwner.pFeverRuleData.iDrop + 3;					// 実落下数
				final int rd     = iFeverMissRensa+re;								// 狙ってる連鎖数
				if(nd >= rd) {
					final int fl = nd - rd;
					final int ir = SPuyoRandom.getThink(pOwner, 1000) / 10;
					if((iFeverRandom + fl) >= ir) {
						bFeverMiss = true;
					}
				}
			}
		}

		// タスク
		if(SVar.pGameWork.getIRule() == 10) {
			final PuyoTaskData pTask = SVar.pClPuyoTaskMode.getTaskData();
			if(pTask.getType() == 5) {
				bTaskPointFlg = true;

				final int pos = pTask.getWork(0);
				final int x   = SDefPuyoData.FPOStoX(pos);
				final int y   = SDefPuyoData.FPOStoY(pos);
				iTaskPointPos = SDefPuyoData.FPOS(x, 15 - y);
			} else {
				bTaskPointFlg = false;
			}
		}
	}

	//	起爆位置のセット（フィーバーカウンタのリセットも行う）
	public void puyoThinkSetKibakuPos(int iGridX, int iGridH)
	{
		// Stores a target only when THINK_FEVER_FIER is set. Grid column 2 at height 3 becomes
		// think cell (3, 9): columns shift by one past the wall, rows are counted as 12 - height.
		if(checkThinkFlg(SDefThinkData.THINK_FEVER_FIER)) {
			iKibakuX = iGridX + 1;
			iKibakuY = 13 - 1 - iGridH;
			bKibakuFlg = true;
		} else {
			bKibakuFlg = false;
		}
		iFeverCount = 0;
	}

	//	フィールドデータのコピー（思考専用ワークに）
	private void puyoThinkCopyFieldData(AFieldDataCore[] ppSrcField)
	{
		// Copies rows 1–14 of columns 1–6, with ThinkFieldY2FieldY mapping each think row to the
		// owner's row; wall cells are untouched and links are not rebuilt here.
		for(int iFieldY = 1; iFieldY < 14 + 1; iFieldY++) {
			int iPlayerY = SDefPuyoData.ThinkFieldY2FieldY(iFieldY);
			for(int iFieldX = 1; iFieldX < 6 + 1; iFieldX++) {
				pField[SDefPuyoData.FPOS(iFieldX, iFieldY)].copyFromFieldData(ppSrcField[ SDefPuyoData.FPOS(iFieldX, iPlayerY) ]);
			}
		}
	}

	//	バックアップのフィールドデータのコピー（思考専用ワークに）
	private void puyoThinkCopyFromFieldBackUp(FieldBackUp[] ppSrcField)
	{
		// Same row mapping as puyoThinkCopyFieldData, reading the stored backup cells instead.
		for(int iFieldY = 1; iFieldY < 14 + 1; iFieldY++) {
			int iBackUpY = SDefPuyoData.ThinkFieldY2FieldY(iFieldY);
			for(int iFieldX = 1; iFieldX < 6 + 1; iFieldX++) {
				pField[ SDefPuyoData.FPOS(iFieldX, iFieldY) ].copyFromFieldBackUp(ppSrcField[SDefPuyoData.FPOS(iFieldX, iBackUpY)]);
			}
		}
	}

	// フィールドのリンクを作る
	private void puyoThinkCreateFieldLink()
	{
		// Relinks only rows 1–12; cells in rows 13 and 14 are not relinked here.
		for(int y = 1; y < 12 + 1; y++) {
			for(int x = 1; x < 6 + 1; x++) {
				pField[ SDefPuyoData.FPOS(x, y) ].chkLink();
			}
		}
	}

	// 空きマス取得
	private void puyoThinkGetFieldSpace(ThinkField[] pFd)
	{
		// Rule 8 counts from the water row; other rules fill piLineSpace, iSpace, iPointSpace and
		// iColorPuyos for the grid passed in, which is pField or, during lookahead, pThinkFdBak.
		final int rule = SVar.pGameWork.getIRule();

		if(rule == 8) {
			wpuyoThinkGetFieldSpaceWater(pFd);
			return;
		}

		iColorPuyos = 0;

		// ＬＩＮＥごとの空きマスのデータ
		for(int i = 0; i < 6; i++) {
			// Counters start at -1, so a column's value is its empty-cell count minus one and 12 -
			// value + 1 is its landing row. Example: pieces in rows 1–3 leave 10 of 13 cells
			// empty, value 9, landing row 4.
			piLineSpace[i] = -1;
		}
		iSpace = 0;

		// ルール11は大きいマス単位で数える
		if(rule == 11) {
			// Rule 11 counts seven big rows (0–6) of three columns through bigY2ThinkFieldY and
			// scores space by the middle column.
			for(int y = 0; y <= 3*2; y++) {
				for(int x = 0; x < 3; x++) {
					final int kind = pFd[ SDefPuyoData.FPOS(x + 1, SDefPuyoData.bigY2ThinkFieldY(y)) ].getKind();
					if(kind == 0) {
						piLineSpace[x]++;
					} else if(kind <= 5) {
						// Kinds 1–5 are colors; garbage and walls (6 and up) are neither empty nor
						// counted as colors.
						iColorPuyos++;
					}
				}
			}

			// ここで空きマス数を足す
			for(int i = 0; i < 3; i++) {
				iSpace += piLineSpace[i];
			}

			// 点数計算用は中央列の空きマス
			iPointSpace = piLineSpace[1];

		} else {
			// ぷよがないところはカウントアップする
			for(int y = 1; y <= 13; y++) {
				for(int x = 0; x < 6; x++) {
					final int kind = pFd[ SDefPuyoData.FPOS(x + 1, y) ].getKind();
					if(kind == 0) {
						piLineSpace[x]++;
					} else if(kind <= 5) {
						iColorPuyos++;
					}
				}
			}

			// ここで空きマス数を足す
			for(int i = 0; i < 6; i++) {
				iSpace += piLineSpace[i];
			}

			// 点数用は普通に
			iPointSpace = piLineSpace[2];
			// フラグが立っていれば４列目も見る
			if((iRuleFlg & 0x1000) != 0) {
				if(piLineSpace[3] < iPointSpace) {	iPointSpace = piLineSpace[3];	}	// ４列目の方が少なければ４列目を使う
			}
		}
	}

	// 空きマスの取得２（プレイヤーのフィールドから点数計算用の空きマスを返す）
	private int puyoThinkGetFieldSpace2()
	{
		// Counts free cells on the owner's live field rather than a think grid and returns one
		// column's value; puyoThinkMoveMawashi calls it on the opponent's think object, so pOwner
		// there is the opponent.
		int iSpace;

		final int rule = SVar.pGameWork.getIRule();

		final int[] piLineSpace = new int[6];	// 空きマス情報

		for(int i = 0; i < piLineSpace.length; i++) {
			piLineSpace[i] = -1;
		}

		// ルール11は３列分だけ数える
		if(rule == 11) {
			// Rule 11 counts rows 3–8 of columns 1–3 and returns the middle column; other rules
			// count rows 3–14 and return column 3, or column 4 when smaller and rule flag 4096 is
			// clear. Counters start at -1 again.
			for(int y = 3; y < 9; y++) {
				for(int x = 1; x <= 3; x++) {
					final int idx = SDefPuyoData.FPOS(x, y);
					final FieldData pFieldData = pOwner.pPuyoFieldManager.pField[idx];
					if(pFieldData.getKind() == 0) {
						piLineSpace[x - 1]++;
					}
				}
			}
			iSpace = piLineSpace[1];

		} else {
			// 通常
			// 有効フィールドの範囲（ＬＩＮＥ毎に空きマスカウント）
			for(int y = 3; y <= (13 + 1); y++) {
				for(int x = 1; x <= 6; x++) {
					final int idx = SDefPuyoData.FPOS(x, y);
					final FieldData pFieldData = pOwner.pPuyoFieldManager.pField[idx];
					if(pFieldData.getKind() == 0) {
						piLineSpace[x - 1]++;
					}
				}
			}

			iSpace = piLineSpace[2];

			// フラグが立っていなければ４列目も見る
			if(!pOwner.checkRuleFlg(4096)) {
				if(piLineSpace[3] < iSpace) {	iSpace = piLineSpace[3];	}	// ４列目の方が少なければ４列目を使う
			}
		}

		return iSpace;
	}

	//	先頭の組ぷよを指定の位置・方向で思考用フィールドにセットする
	private void puyoThinkStartPuyoSet()
	{
		// Drops the in-play piece onto pField at the move chosen last time (iSetPosX, iSetDir),
		// using piLineSpace from the count just made on pField; rule 8 inserts at the water row
		// instead.
		if(SVar.pGameWork.getIRule() == 8) {
			wpuyoThinkStartPuyoSetWater();
			return;
		}

		final PuyoData[] pPuyo = pOwner.pKumiPuyoManager.ppKumiPuyo[0].ppPuyoData;
		final int iType = pOwner.pKumiPuyoManager.ppKumiPuyo[0].iType;

		// セットする位置が設定範囲外か？
		if(iSetPosX < 1) {
			// Clamps to columns 1–6 so the piLineSpace reads below stay in range.
			iSetPosX = 1;
		} else if(iSetPosX > 6) {
			iSetPosX = 6;
		}

		// セットするＹ軸の位置
		final int posY  = 12 - piLineSpace[iSetPosX - 1] + 1;	// セットする列
		final int posRY = 12 - piLineSpace[iSetPosX    ] + 1;	// 右の列
		final int posLY = (iSetPosX <  2 ? 0 : 12 - piLineSpace[iSetPosX - 2] + 1);	// 左の列

		final int[] piPuyoColor = { pPuyo[0].iColor, pPuyo[1].iColor, pPuyo[2].iColor, pPuyo[3].iColor };

		// iSetDir 0–3 for a pair: 0 puts piece 1 above piece 0, 1 puts piece 1 in the right
		// column, 2 puts piece 0 above piece 1, 3 puts piece 1 in the left column; larger pieces
		// extend the same pattern.
		switch(iType) {
		case 32:		// ２個組
			switch(iSetDir) {
			case 0:
				puyoThinkStartPuyoSetSub(iSetPosX, posY,     piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX, posY + 1, piPuyoColor[1]);
				break;
			case 1:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,  piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX + 1, posRY, piPuyoColor[1]);
				break;
			case 2:
				puyoThinkStartPuyoSetSub(iSetPosX, posY + 1, piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX, posY,     piPuyoColor[1]);
				break;
			case 3:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,  piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX - 1, posLY, piPuyoColor[1]);
				break;
			}
			break;
		case 48:		// ３個組
		case 49:
			switch(iSetDir) {
			case 0:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,     piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX,     posY + 1, piPuyoColor[1]);
				puyoThinkStartPuyoSetSub(iSetPosX + 1, posRY,    piPuyoColor[2]);
				break;
			case 1:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY + 1, piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX + 1, posRY,    piPuyoColor[1]);
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,     piPuyoColor[2]);
				break;
			case 2:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY + 1, piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,     piPuyoColor[1]);
				puyoThinkStartPuyoSetSub(iSetPosX - 1, posLY,    piPuyoColor[2]);
				break;
			case 3:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,     piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX - 1, posLY,    piPuyoColor[1]);
				puyoThinkStartPuyoSetSub(iSetPosX,     posY + 1, piPuyoColor[2]);
				break;
			}
			break;
		case 64:		// ４個組
			switch(iSetDir) {
			case 0:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,      piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX,     posY + 1,  piPuyoColor[1]);
				puyoThinkStartPuyoSetSub(iSetPosX + 1, posRY,     piPuyoColor[2]);
				puyoThinkStartPuyoSetSub(iSetPosX + 1, posRY + 1, piPuyoColor[3]);
				break;
			case 1:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY + 1,  piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX + 1, posRY + 1, piPuyoColor[1]);
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,      piPuyoColor[2]);
				puyoThinkStartPuyoSetSub(iSetPosX + 1, posRY,     piPuyoColor[3]);
				break;
			case 2:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY + 1,  piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,      piPuyoColor[1]);
				puyoThinkStartPuyoSetSub(iSetPosX - 1, posLY + 1, piPuyoColor[2]);
				puyoThinkStartPuyoSetSub(iSetPosX - 1, posLY,     piPuyoColor[3]);
				break;
			case 3:
				puyoThinkStartPuyoSetSub(iSetPosX,     posY,      piPuyoColor[0]);
				puyoThinkStartPuyoSetSub(iSetPosX - 1, posLY,     piPuyoColor[1]);
				puyoThinkStartPuyoSetSub(iSetPosX,     posY + 1,  piPuyoColor[2]);
				puyoThinkStartPuyoSetSub(iSetPosX - 1, posLY + 1, piPuyoColor[3]);
				break;
			}
			break;
		case 65:		// 同色４個組（方向の値を色として置く）
			puyoThinkStartPuyoSetSub(iSetPosX, posY, iSetDir);
			puyoThinkStartPuyoSetSub(iSetPosX, posY + 1, iSetDir);

			puyoThinkStartPuyoSetSub(iSetPosX + 1, posRY, iSetDir);
			puyoThinkStartPuyoSetSub(iSetPosX + 1, posRY + 1, iSetDir);
			break;
		}
	}

	//	フィールド情報のセットのサブ
	//	・指定場所が思考フィールドの高さを超える場合は無視する
	private void puyoThinkStartPuyoSetSub(int x, int y, int iColor)
	{
		// Rows 14 and up are silently dropped, so a piece landing that high keeps only its lower
		// cells.
		int idx;
		if(y < 14) {
			idx = SDefPuyoData.FPOS(x, y);
			pField[idx].setKind(iColor);
		}
	}

	/*
	 * CPU thinking routines: danger estimation, ojama counts, best rensa result selection
	 * and chain simulation on the think field.
	 */
	private void puyoThinkChkWarning()
{
	// Sets iWarning (0–2) from free space, danger cells on row 11 and the garbage situation, and
	// computes iNeedOja, the garbage the next chain should send, capped at 40. It reads the
	// owner's live buffers and the opponents' emulated chains, so it is re-run in puyoThinkStart,
	// in the result pickers and every frame in puyoThinkMove.
	int		loop1;
	int		iReady;
	int		iActiveOjaBufferId;
	int		iNegativeOjaBufferId;
	int[]	piWaitOja = new int[2];
	int		iRule = SVar.pGameWork.getIRule();
	boolean	bNowFever = pOwner.pPuyoFieldManager.bNowFever;
	
	// おじゃま確認
	if ( bNowFever )
	{
		// Buffer 1 belongs to fever and 0 to normal play; the other id is always the opposite one.
		iActiveOjaBufferId = 1;
	}
	else
	{
		iActiveOjaBufferId = 0;
	}
	
	if ( bNowFever )
	{
		iNegativeOjaBufferId = 0;
	}
	else
	{
		iNegativeOjaBufferId = 1;
	}
	
	// シミュレーション開始
	iWarning = 0;
	
	// スペースを確認
	if ( iRule == 11 )
	{
		// Rule 11's danger cell is (2, 11); normal rules use (3, 11) and (4, 11), one row below
		// the cells puyoThinkDeadChk treats as death.
		if ( pThinkFd[ SDefPuyoData.FPOS( 2, 11 ) ].getKind() > 0 )
		{
			iWarning = 2;
		}
	}
	else
	{
		
		if ( !bNowFever )
		{
			// Outside fever, 24 or fewer free cells (four rows) is danger and 30 or fewer (five
			// rows) a caution.
			if ( iSpace <= 24 )
			{
				iWarning = 2;
			}
			else if ( iSpace <= 30 )
			{
				iWarning = 1;
			}
		}
		
		if ( pField[ SDefPuyoData.FPOS( 3, 11 ) ].getKind() > 0
			|| pField[ SDefPuyoData.FPOS( 4, 11 ) ].getKind() > 0 )
		{
			iWarning = 2;
		}
	}
	// Think flag bit 8 skips all garbage analysis, leaving only the space warning and the previous
	// iNeedOja.
	if ( ( iThinkFlg & 8 ) == 0 )
	{
		int	iNeedOja2;
		
		// bFeverCheck is false whenever iGaugeAdd is 0, and the && tests below check it first, so
		// the later division by iGaugeAdd never runs with a zero divisor.
		boolean	bFeverCheck = true;
		
		if ( bNowFever ) { bFeverCheck = false; }
		if ( pOwner.pFeverRuleData.iGaugeAdd == 0 ) { bFeverCheck = false; }
		if ( pOwner.pFeverRuleData.iRevice <= 50 ) { bFeverCheck = false; }
		if ( pOwner.checkRuleFlg( 64 ) ) { bFeverCheck = false; }
		
		// 自分のおじゃまを計算
		iReady = pOwner.pPuyoOjama.piWaitOja[ iActiveOjaBufferId ];
		// piWaitOja[0] is waiting plus firing garbage in the active buffer, piWaitOja[1] the same
		// for the other buffer.
		piWaitOja[ 0 ] = pOwner.pPuyoOjama.piWaitOja[ iActiveOjaBufferId ] + pOwner.pPuyoOjama.piFireOja[ iActiveOjaBufferId ];
		piWaitOja[ 1 ] = pOwner.pPuyoOjama.piWaitOja[ iNegativeOjaBufferId ] + pOwner.pPuyoOjama.piFireOja[ iNegativeOjaBufferId ];
		
		if ( iRule == 11 )
		{
			if ( piWaitOja[ 0 ] > 0 )
			{
				iWarning = 1;
			}
		}
		else
		{
			// Without think flag 0x1000, each player other than the owner among ids 0 and 1 is
			// examined; with it, the branch further down assumes one opponent at id 1 - iId.
			if ( ( iThinkFlg & 0x1000 ) == 0 )
			{
				iNeedOja = piWaitOja[ 0 ];
				
				// 相手のおじゃまを計算
				for ( loop1=0; loop1<2; ++loop1 )
				{
					if ( pOwner.iId != loop1 )
					{
						PlayerData pPd2 = SVar.pPlayerData[ loop1 ];
						// An opponent whose chain has finished and targets our active buffer: if
						// it will create more (iCreateOjaEmu) than the queued total in iNeedOja2,
						// more garbage is still coming and a calm state becomes a caution.
						if ( pPd2.bRensaFinish
							&& pPd2.pPuyoOjama.piNowOja[ pOwner.iId ] == iActiveOjaBufferId )
						{
							// 攻撃が確定したなら
							iNeedOja2 = pPd2.pPuyoOjama.piWaitOja[ 0 ] + pOwner.pPuyoOjama.piFireOja[ 0 ]
								+ pPd2.pPuyoOjama.piWaitOja[ 1 ] + pOwner.pPuyoOjama.piFireOja[ 1 ];
							
							if ( iNeedOja2 < pPd2.iCreateOjaEmu && iWarning == 0 )
							{
								iWarning = 1;
							}
							
							//フィーバーが確実に入る状況＋フィーバー中に入った時の事をかんがえる
							if ( !pOwner.checkRuleFlg( 64 )
								&& pOwner.pFeverRuleData.iRevice >= 100
								&& pPd2.pPuyoFieldManager.bNowFever
								&& !bNowFever
								&& iWarning == 0
								&& iNeedOja2 <= 30 )
							{
								iWarning = 1;
							}
						}
					}
				}
				
				// With 6 or more incoming (one row), each opponent's emulated chain is compared
				// with what it has fired: a lead above 2 (4 in its fever), or above 1 when 6 or
				// fewer are needed and space remains, flags that opponent as not answerable now.
				if ( piWaitOja[ 0 ] >= 6 )
				{
					// 相手が大連鎖を狙ってるかどうかのチェック
					int iOjaFlags = 0;
					for ( loop1=0; loop1<2; ++loop1 )
					{
						if ( pOwner.iId != loop1 )
						{
							PlayerData pPd2 = SVar.pPlayerData[ loop1 ];
							if ( pPd2.bRensaFinish
								&& pPd2.pPuyoOjama.piNowOja[ pOwner.iId ] == iActiveOjaBufferId
								&& ( pPd2.iRensaCountEmu > ( pPd2.pPuyoScore.iRensaCount + 2 + ( pPd2.pPuyoFieldManager.bNowFever ? 2 : 0 ) )
									|| ( pPd2.iRensaCountEmu > ( pPd2.pPuyoScore.iRensaCount + 1 + ( pPd2.pPuyoFieldManager.bNowFever ? 2 : 0 ) ) && iNeedOja <= 6 && iPointSpace > iNeedOja / 6 ) ) )
							{
								// 普通に返せないと判断
								iOjaFlags |= 1 << pPd2.iId;
							}
						}
					}
					
					// When no opponent was flagged, the whole queued amount counts as ready, which
					// feeds the thresholds below.
					if ( iOjaFlags == 0 )
					{
						if ( pOwner.pPuyoOjama.iOjaFlg != 0 )
						{
							iWarning = 2;
						}
						iReady = piWaitOja[ 0 ];
					}
				}
				
				// Rule flag 4: any queued garbage is a caution; danger comes from more than 6
				// ready, ready garbage with iPointSpace 2 or less or iSpace 30 or less, a fever
				// gauge within 3 additions of full, iNeedOja above 30, or iPointSpace of iNeedOja
				// / 6 or less.
				if ( ( iRuleFlg & 4 ) != 0 )
				{
					if ( ( piWaitOja[ 0 ] > 0 || piWaitOja[ 1 ] > 0 ) && iWarning == 0 )
					{
						iWarning = 1;
					}
					
					if ( piWaitOja[ 0 ] >= 1 || iReady > 0 )
					{
						if ( iReady > 6 )
						{
							// おじゃまが確定したなら
							iWarning = 2;
						}
						
						if ( iReady > 0 )
						{
							// まだ確定してないが、おじゃまが来るか来ないかの状況
							if ( iPointSpace <= 2 )
							{
								iWarning = 2;
							}
							
							if ( iSpace <= 30 )
							{
								iWarning = 2;
							}
						}
						
						// さらにでかい爆弾を抱えた
						if ( bFeverCheck
							&& ( pOwner.pFeverRuleData.iGaugeMax - pOwner.pFeverRuleData.iGauge ) / pOwner.pFeverRuleData.iGaugeAdd <= 3 )
						{
							// 潰されるかも・・・
							iWarning = 2;
						}
					}
					
					if ( iNeedOja > 30 )
					{
						iWarning = 2;
					}
					
					// Example: iNeedOja 14 gives 2 rows, so a score column with 2 or fewer free
					// cells is danger.
					if ( iPointSpace <= iNeedOja / 6 )
					{
						iWarning = 2;
					}
				}
				else
				{
					if ( piWaitOja[ 0 ] > 0 && iWarning == 0 )
					{
						iWarning = 1;
					}
					
					// Without rule flag 4: 18 ready (three rows) is danger, and so is 4 ready with
					// 2 or fewer free cells in the score column.
					if ( iReady >= 18 )
					{
						iWarning = 2;
					}
					
					if ( iReady >= 4 && iPointSpace <= 2 )
					{
						iWarning = 2;
					}
				}
				
				//相殺をデフォルトにする
				if ( iWarning < 2 && iNeedOja < iAttackOja )
				{
					// In danger iNeedOja keeps its computed value; otherwise it is at least
					// iAttackOja.
					iNeedOja = iAttackOja;
				}
				
				if ( iNeedOja > 40 ) { iNeedOja = 40; }
				return;
			}
			
			// Single-opponent path: iNeedOja starts from the active buffer's waiting garbage and
			// grows by whatever the opponent's finished chain will create beyond the queued total
			// in iNeedOja2.
			PlayerData	pPd2 = SVar.pPlayerData[ 1 - pOwner.iId ];
			iNeedOja2 = pPd2.pPuyoOjama.piWaitOja[ 0 ] + pOwner.pPuyoOjama.piFireOja[ 0 ] + pPd2.pPuyoOjama.piWaitOja[ 1 ] + pOwner.pPuyoOjama.piFireOja[ 1 ];
			iNeedOja = pOwner.pPuyoOjama.piWaitOja[ iActiveOjaBufferId ];
			
			if ( pPd2.bRensaFinish
				&& pPd2.pPuyoOjama.piNowOja[ pOwner.iId ] == iActiveOjaBufferId )
			{
				// 攻撃が確定したなら
				if ( pPd2.iCreateOjaEmu > iNeedOja2 )
				{
					iNeedOja += pPd2.iCreateOjaEmu - iNeedOja2;
					
					if ( iWarning == 0 )
					{
						iWarning = 1;
					}
				}
			}
			
			// Opponent's emulated chain versus what it has fired, 2 more allowed in our fever: a
			// lead above 2 leaves the warning, a lead of exactly 2 is danger when more than 6 are
			// needed or the rows do not fit, and a smaller lead means it has already been
			// answered, so danger.
			if ( piWaitOja[ 0 ] >= 6 )
			{
				if ( pPd2.bRensaFinish
					&& pPd2.pPuyoOjama.piNowOja[ pOwner.iId ] == iActiveOjaBufferId )
				{
					if ( pPd2.iRensaCountEmu > ( pPd2.pPuyoScore.iRensaCount + 2 + ( bNowFever ? 2 : 0 ) ) )
					{
						// まだ
					}
					else if ( pPd2.iRensaCountEmu > ( pPd2.pPuyoScore.iRensaCount + 1 + ( bNowFever ? 2 : 0 ) ) )
					{
						// 危ない
						if ( iNeedOja > 6 )
						{
							iWarning = 2;
							
						}
						if ( iPointSpace <= iNeedOja / 6 )
						{
							//返されない可能性大
							iWarning = 2;
						}
					}
					else
					{
						// 連鎖を返された
						iWarning = 2;
					}
				}
				else
				{
					// 連鎖がまだ
					if ( iWarning == 0 )
					{
						iWarning = 1;
					}
					// With no finished opponent chain, iNeedOja above 30 (five rows) or not
					// fitting the score column is danger.
					if ( iNeedOja > 30 )
					{
						iWarning = 2;
					}
					
					if ( iPointSpace <= iNeedOja / 6 )
					{
						iWarning = 2;
					}
				}
				
				// さらにでかい爆弾を抱えた
				if ( bFeverCheck == true
					&& ( pOwner.pFeverRuleData.iGaugeMax - pOwner.pFeverRuleData.iGauge ) / pOwner.pFeverRuleData.iGaugeAdd <= 2 )
				{
					// 潰されるかも・・・
					iWarning = 2;
				}
				
				if ( ( iRuleFlg & 4 ) != 0 )
				{
					if ( iReady > 6 )
					{
						iWarning = 2;
					}
					
					if ( iReady > 0 )
					{
						if ( iSpace <= 30 )
						{
							iWarning = 2;
						}
					}
				}
			}
			
			if ( iWarning < 2 && iNeedOja < iAttackOja )
			{
				iNeedOja = iAttackOja;
			}
			// A fever on the opponent's side while we are not in fever, with 30 or fewer queued,
			// turns a calm state into a caution, as in the multi-player branch.
			if ( pOwner.checkRuleFlg( 64 ) == false
				&& pOwner.pFeverRuleData.iRevice >= 100
				&& pPd2.pPuyoFieldManager.bNowFever
				&& !bNowFever
				&& iWarning == 0
				&& iNeedOja2 <= 30 )
			{
				iWarning = 1;
			}
			
			if ( iNeedOja > 40 ) { iNeedOja = 40; }
			
		}
	}
}/*** End of puyoThinkChkWarning ***/

	// Smallest successful result at or above the needed rensa count
private int puyoThinkGetBestResultMinRensa( int iNeedRensa )
{
	int	iNo;
	// Start slot is iNeedRensa + 2, clamped to 17 and, under THINK_MAXRENSA, to iMissRensa + 2;
	// the first flagged slot at or above it is returned, or 0 if none. Slot 0 is also the no-fire
	// slot, so callers read 0 as nothing found. Example: need 3 starts at slot 5, a 3-chain.
	iNo = iNeedRensa + 2;
	if ( iNo > 17 )
	{
		iNo = 17;
	}
	if ( checkThinkFlg( SDefThinkData.THINK_MAXRENSA ) && iNo > iMissRensa + 2 )
	{
		iNo = iMissRensa + 2;
	}
	while ( ppRes[ iNo ].bFlg == false )
	{
		iNo++;
		if ( iNo > 17 )
		{
			iNo = 0;
			break;
		}
	}
	
	return iNo;
}/*** End of puyoThinkGetBestResultMinRensa ***/

// Successful result with the highest rate at or above the needed rensa count
private int puyoThinkGetBestResultMaxOja( int iNeedRensa )
{
	int	iNo;
	int	iMaxRate;
	int	iMax;
	// Same start slot as puyoThinkGetBestResultMinRensa; returns the flagged slot up to 17 with
	// the highest iRate, where iMax == 0 lets the first flagged slot win whatever its rate and
	// ties keep the shorter chain, or 0 if none.
	iNo = iNeedRensa + 2;
	iMax = 0;
	iMaxRate = -100000000;
	if ( iNo > 17 )
	{
		iNo = 17;
	}
	if ( checkThinkFlg( SDefThinkData.THINK_MAXRENSA ) && iNo > iMissRensa + 2 )
	{
		iNo = iMissRensa + 2;
	}
	do
	{
		if ( ppRes[ iNo ].bFlg
			&& ( iMaxRate < ppRes[ iNo ].iRate || iMax == 0 ) )
		{
			iMax = iNo;
			iMaxRate = ppRes[ iNo ].iRate;
		}
	} while ( ++iNo <= 17 );
	
	return iMax;
}/*** End of puyoThinkGetBestResultMaxOja ***/

	// Largest successful result at or above the needed rensa count
private int puyoThinkGetBestResultMaxRensa( int iNeedRensa )
{
	int	iNo;
	int	iMax;
	
	// Returns the last flagged slot from the start slot up, i.e. the longest chain available, or
	// 0.
	iNo = iNeedRensa + 2;
	iMax = 0;
	if ( iNo > 17 )
	{
		iNo = 17;
	}
	if ( checkThinkFlg( SDefThinkData.THINK_MAXRENSA ) && iNo > iMissRensa + 2 )
	{
		iNo = iMissRensa + 2;
	}
	do
	{
		if ( ppRes[ iNo ].bFlg )
		{
			iMax = iNo;
		}
	} while ( ++iNo <= 17 );
	
	return iMax;
}/*** End of puyoThinkGetBestResultMaxRensa ***/

	// Smallest successful result whose rate covers the needed ojama
private int puyoThinkGetBestOjamaMinRensa( int iNeedOja )
{
	int	iNo;
	// Scans from slot 3 (a 1-chain) upward; for firing slots iRate holds the garbage count stored
	// by puyoThinkExec, so this is the shortest chain sending at least iNeedOja.
	for ( iNo=3;iNo<=17;iNo++ )
	{
		if ( ppRes[ iNo ].bFlg && iNeedOja <= ppRes[ iNo ].iRate )
		{
			return iNo;
		}
	}
	return 0;
}/*** End of puyoThinkGetBestOjamaMinRensa ***/

// Successful result with the most ojama up to the given rensa count
private int puyoThinkGetBestResultMaxOjama( int iMaxRensa )
{
	int	iNo;
	int	iMax;
	int	iMaxOja;
	
	// Scans slots 3 to iMaxRensa + 2, clamped like the others, for the largest iRate; it starts
	// from 0 with a strict >, so slots rated 0 or less are never chosen, and the do-while always
	// tests slot 3 even when the limit is lower.
	iNo = 3;
	iMax = 0;
	iMaxOja = 0;
	iMaxRensa += 2;
	if ( iMaxRensa > 17 )
	{
		iMaxRensa = 17;
	}
	if ( checkThinkFlg( SDefThinkData.THINK_MAXRENSA ) && iMaxRensa > iMissRensa + 2 )
	{
		iMaxRensa = iMissRensa + 2;
	}
	do
	{
		if ( ppRes[ iNo ].bFlg && iMaxOja < ppRes[ iNo ].iRate )
		{
			iMax = iNo;
			iMaxOja = ppRes[ iNo ].iRate;
		}
	} while ( ++iNo <= iMaxRensa );
	
	return iMax;
}/*** End of puyoThinkGetBestResultMaxOjama ***/

	// Successful result covering the needed ojama that keeps the longest follow-up chain
private int puyoThinkGetBestResultMaxField( int iNeedOja, int iMaxRensa )
{
	int	iNo;
	int	iMax;
	int	iMaxRensa2;
	
	// Among flagged slots 3 to iMaxRensa + 2 whose garbage reaches iNeedOja, picks the largest
	// iRensaMax, the best chain left after firing as measured by puyoThinkGetMaxRensa; iMaxRensa2
	// starts at -1 so a value of 0 still qualifies, and ties keep the shorter chain.
	iNo = 3;
	iMax = 0;
	iMaxRensa2 = -1;
	iMaxRensa += 2;
	
	if ( iMaxRensa > 17 )
	{
		iMaxRensa = 17;
	}
	
	if ( checkThinkFlg( SDefThinkData.THINK_MAXRENSA ) && iMaxRensa > iMissRensa + 2 )
	{
		iMaxRensa = iMissRensa + 2;
	}
	
	do
	{
		if ( ppRes[ iNo ].bFlg )
		{
			if ( ppRes[ iNo ].iRate >= iNeedOja && iMaxRensa2 < ppRes[ iNo ].iRensaMax )
			{
				iMax = iNo;
				iMaxRensa2 = ppRes[ iNo ].iRensaMax;
			}
		}
	} while ( ++iNo <= iMaxRensa );
	
	return iMax;
}/*** End of puyoThinkGetBestResultMaxField ***/

public void puyoThinkResetThinkWait( int iRensa, boolean bFlg )
{
	int	iMargin;
	if ( bFlg )
	{
		if ( !checkThinkFlg( SDefThinkData.THINK_NOWARNING ) )
		{
			iAddWait >>= 1;
		}
		if ( pOwner.pPuyoFieldManager.bNowFever && iFeverMissRensa > 0 )
		{
			// フィーバー中に連鎖を打った
			iMargin = pOwner.pFeverRuleData.iDrop + 3;
			if ( iMargin >= iFeverMissRensa )
			{
				iMargin = ( iMargin - iFeverMissRensa ) * 10 + iFeverRandom;
				if ( iAddWait < iMargin * 3 )
				{
					iAddWait = iMargin * 3;
				}
			}
		}
	}
	else
	{
		if ( iRensa >= 2 )
		{
			if ( pOwner.pPuyoFieldManager.bNowFever )
			{
				iAddWait = iFeverWait << 1;
			}
			else
			{
				iAddWait = iRensaWait << 1;
			}
		}
		else if ( pOwner.pPuyoFieldManager.bNowFever )
		{
			iAddWait = iFeverWait << 1;
		}
	}
}/*** End of puyoThinkResetThinkWait ***/

	// フィールドの内容をシミュレータのフィールドデータにコピー
private void copyFieldData2ThinkField( PuyoChainCheck pDest )
{
	int			iPos, iFieldYTop, iThinkY;
	int			iFieldPosSrc, iThinkFieldPosDest;
	
	iFieldYTop = 14;
	for ( iThinkY=1; iThinkY<=14; ++iThinkY )
	{
		iThinkFieldPosDest = SDefPuyoData.FPOS( 0, iThinkY );
		iFieldPosSrc       = SDefPuyoData.FPOS( 0, iFieldYTop - iThinkY + 1 );
		for ( iPos = 1; iPos < 7; ++iPos )
		{
			// FIXME: 凄く無駄に思える
			pDest.pThinkFd[ iThinkFieldPosDest + iPos ].copyFromFieldData(
				pOwner.pPuyoFieldManager.pField[ iFieldPosSrc + iPos ] );
		}
	}
}/*** End of copyFieldData2ThinkField ***/

	// Sets up the simulation field
public void puyoThinkSetFieldData()
{
	int				loop1, iPos, iX, iY, iThinkPos;
	PuyoChainCheck	pPc = pOwner.pChainWork;
	
	// フィールドの内容をコピー
	copyFieldData2ThinkField( pPc );
	
	// ぷよをのっける
	pPc.iLinkCheckPosCount = pOwner.pPuyoFieldManager.iSetPosCount;
	for ( loop1=0; loop1<pOwner.pPuyoFieldManager.iSetPosCount; ++loop1 )
	{
		// 引数posはぷよ制御データのposフォーマット
		iPos = pOwner.pPuyoFieldManager.piSetPos[ loop1 ];
		
		// thinkモジュールのフィールドで、乗っける場所を決定
		// FIXME: posからのxyの求め方は caluculate...() でやったほうが良いが、
		//  それで計算するとY軸の座標が逆さまになってしまう。どっちがいいん？
		iY = 15 - SDefPuyoData.FPOStoY( iPos );
		iX = SDefPuyoData.FPOStoX( iPos );
		iThinkPos = SDefPuyoData.FPOS( iX, iY );
		
		pPc.piLinkCheckPos[ loop1 ] = iThinkPos;
		pPc.pThinkFd[ iThinkPos ].chkLink();
	}
}/*** End of puyoThinkSetFieldData ***/

	// Sets up the simulation field after dropping floating puyo
public void puyoThinkSetFieldDataFallChk()
{
	int	loop1;
	PuyoChainCheck	pPc;
	ThinkField	pFd;
	
	pPc = pOwner.pChainWork;
	
	// フィールドの内容をコピー
	copyFieldData2ThinkField( pPc );
	
	// ちゃんと落ちる場所まで落っことす
	puyoThinkChkFall();
	
	// ぷよをのっける
	pPc.iLinkCheckPosCount = 0;
	for ( loop1=8; loop1<112; ++loop1 )
	{
		pFd = pPc.pThinkFd[ loop1 ];
		// FIXME: ブロックが異常な状態でこのルーチンを使った場合、ガベージも繋がる危険があるのに、何でこの判定を入れたんだろ？
		if ( pFd.getKind() != 0 && pFd.getMaskedKind() <= 5 )
		{
			pFd.chkLink();
			pPc.piLinkCheckPos[ pPc.iLinkCheckPosCount++ ] = pFd.iPos;
		}
	}
	
}/*** End of puyoThinkSetFieldDataFallChk ***/

	// Runs the chain simulation, counting chains in pOwner.iRensaCountEmu
public void puyoThinkRensa()
{
	boolean	bIsVanish;
	int		loop1;
	int		iPos;
	int		iChkCnt, iChkMax;
	ThinkField 	pFd, pFd2;
	PuyoChainCheck	pPc;
	
	pPc = pOwner.pChainWork;
	
	do
	{
		initializeWorkAreaLinkChk();
		bIsVanish = false;
		
		// Check vanishing from each start position
		for ( loop1=0; loop1<pPc.iLinkCheckPosCount; ++loop1 )
		{
			iPos = pPc.piLinkCheckPos[ loop1 ];
			pFd  = pPc.pThinkFd[ iPos ];
			if ( piLinkChk[ iPos ] != 0 || pFd.iLink == 0 )
			{
				// 消去済み、またはリンクなし
				continue;
			}
			
			ppLinkChkFd[ 0 ] = pFd;
			piLinkChk[ iPos ] = 1;
			
			iChkMax = 1;
			
			for ( iChkCnt=0; iChkCnt<iChkMax; ++iChkCnt )
			{
				pFd2 = ppLinkChkFd[ iChkCnt ];
				
				if ( ( pFd2.iLink & 1 ) != 0 )
				{
					iChkMax = puyoThinkVanishSub( (ThinkField)pFd2.pLinkedList[ 0 ], iChkMax );
				}
				if ( ( pFd2.iLink & 2 ) != 0 )
				{
					iChkMax = puyoThinkVanishSub( (ThinkField)pFd2.pLinkedList[ 1 ], iChkMax );
				}
				if ( ( pFd2.iLink & 4 ) != 0 )
				{
					iChkMax = puyoThinkVanishSub( (ThinkField)pFd2.pLinkedList[ 2 ], iChkMax );
				}
				if ( ( pFd2.iLink & 8 ) != 0 )
				{
					iChkMax = puyoThinkVanishSub( (ThinkField)pFd2.pLinkedList[ 3 ], iChkMax );
				}
			}
			
			if ( iChkMax >= pOwner.pPuyoRule.iPuyoVanishCount )
			{
				bIsVanish = true;
				puyoThinkVanishPuyo( iChkMax );
			}
		}
		
		if ( !bIsVanish )
		{
			break;
		}
		
		pOwner.iRensaCountEmu++;
		
	}while( puyoThinkChkFall() );
	
}/*** End of puyoThinkRensa ***/

	// Adds a linked field to the check list if not yet visited
private int puyoThinkVanishSub( ThinkField pFd, int iCheckMax )
{
	if ( piLinkChk[ pFd.iPos ] == 0 )
	{
		piLinkChk  [ pFd.iPos ] = 1;
		ppLinkChkFd[ iCheckMax ] = pFd;
		++iCheckMax;
	}
	
	return iCheckMax;
}/*** End of puyoThinkVanishSub ***/

private int puyoThinkVanishSub2( ThinkField pFd3, int iChkMax )
{
	if ( piLinkChk2[ pFd3.iPos ] == 0 )
	{
		piLinkChk2  [ pFd3.iPos ] = 1;
		ppLinkChkFd2[ iChkMax ] = pFd3;
		pFd3.setKind( 0 );
		++iChkMax;
	}
	return iChkMax;
}/*** End of puyoThinkVanishSub2 ***/

private void puyoThinkVanishPuyoSub( AFieldDataCore pFd, int iKindBefore, int iKindAfter )
{
	int				i;
	AFieldDataCore 	pFd2;
		
	/* 上下左右4方向を一つずつ処理 */
	for (i = 0; i < 4; ++i)
	{
		pFd2 = pFd.pLinkedList[ i ];
		if ( pFd2.getKind() == iKindBefore )
		{
			pFd2.setKind( iKindAfter );
		}
	}
}/*** End of puyoThinkVanishPuyoSub() ***/

private void puyoThinkVanishPuyoSubFreeze( AFieldDataCore pFd )
{
	int				i;
	AFieldDataCore 	pFd2;
	int				iKindCurrent;
	
	/* 上下左右4方向を一つずつ処理 */
	for (i = 0; i < 4; ++i)
	{
		pFd2 = pFd.pLinkedList[ i ];
		iKindCurrent = pFd2.getKind();
		
		if ( 9 <= iKindCurrent
			&& iKindCurrent <= 13 )
		{
			pFd2.setKind( iKindCurrent - 8 );
		}
	}
}/*** End of puyoThinkVanishPuyoSubFreeze() ***/

private void puyoThinkVanishPuyo( int iChkMax )
{
	int		i;
	ThinkField	pFd2;
		
	for ( i=0; i<iChkMax; ++i )
	{
		pFd2 = ppLinkChkFd[ i ];
		pFd2.setKind( 0 );
		pFd2.iLink = 0;
		
		// 周りのおじゃまのLevelを下げる（消す場合も）
		puyoThinkVanishPuyoSub( pFd2,   6 /* 赤だったら*/, 0 /* 消していい */ );
		puyoThinkVanishPuyoSub( pFd2,   8 /* 青おじゃま*/, 6 /* 赤になってよし */ );
		//時間凍結
		puyoThinkVanishPuyoSubFreeze( pFd2 );
		//鬼おじゃま
		puyoThinkVanishPuyoSub( pFd2,  14 /*鬼おじゃま */, 0 /* 消していい*/ );
	}
	
}/*** End of puyoThinkVashPuyo() ***/

// wpuyoThinkVanishPuyoWater() は呼び出し時に ppLinkChkFd[] に消すべき
// ぷよが入っている必要がある
//
private void wpuyoThinkVanishPuyoWater( int iChkMax )
{
	int		i;
	ThinkField	pFd2;
	
	for ( i=0; i<iChkMax; ++i )
	{
		pFd2 = ppLinkChkFd[ i ];
		pFd2.setKind( 0 );
		pFd2.iLink = 0;
		
		// 周りのおじゃまのLevelを下げる（消す場合も）
		puyoThinkVanishPuyoSub( pFd2,   6 /* 赤だったら*/, 0 /* 消していい */ );
	}
}/*** End of wpuyoThinkVanishPuyoWater() ***/

	// Drops floating puyo; returns true if any linkable puyo fell
private boolean puyoThinkChkFall()
{
	int		iX, iY;
	int[]	piFallPos = new int[ 8 ];
	int		i, iFirstPos;
	ThinkField	pFdFall, pFdCheck;
	boolean		bRet = false;
	
	PuyoChainCheck	pPc;
	
	pPc = pOwner.pChainWork;
	
	iFirstPos = SDefPuyoData.FPOS( 0, 1 );
	for ( i=0; i<8; ++i )
	{
		piFallPos[ i ] = iFirstPos + i;
	}
	
	
	pPc.iLinkCheckPosCount = 0;
	for ( iX=1; iX<7; ++iX )
	{
		for ( iY=1; iY<14; ++iY )
		{
			pFdCheck = pPc.pThinkFd[ SDefPuyoData.FPOS( iX, iY ) ];
			if ( pFdCheck.getKind() == 0 )
			{
				continue;
			}
			pFdFall = pPc.pThinkFd[ piFallPos[ iX ] ];
			if ( pFdCheck.getKind() == 7 )
			{
				/* 透明ってことはさすってよし */
				piFallPos[ iX ] += 8;
				continue;
			}
			if ( pFdCheck.pLinkedList[ 0 ].getKind() != 0 )
			{
				/* !!　落ちましぇん */
				piFallPos[ iX ] += 8;
				continue;
			}
			
			/*　落ちるー！ */
			pFdFall.setKind( pFdCheck.getKind() );
			pFdCheck.setKind( 0 );
			piFallPos[ iX ] += 8;
			
			// おじゃまが落ちてこねぇ
			if ( pFdFall.getKind() <= 5 )
			{
				pFdCheck.clearLink();
				pFdFall.chkLink();
				pPc.piLinkCheckPos[ pPc.iLinkCheckPosCount++ ] = pFdFall.iPos;
				bRet = true;
			}
		}
	}
	
	return bRet;
}/*** End of puyoThinkChkFall ***/

	/**
	 * 指定連鎖数までに発生するお邪魔数を計算する
	 * @param iRensaCount
	 * @return
	 */
	public int puyoThinkCalcOjama(int iRensaCount)
	{
		int iTotal = 0;
		int iSumWaitAndFireOja = pOwner.pPuyoOjama.getSumWaitAndFireOja();
		int iScore = pOwner.pPuyoScore.getScore();
		int iScoreOja = pOwner.pPuyoScore.iScoreOja;
		for (int iLoop = 1; iLoop < iRensaCount; iLoop++)
		{
			int iRensa4Multiple = iLoop;
			if (iRensa4Multiple > 24)
			{
				iRensa4Multiple = 24;
			}
			int iMultiple = pOwner.pPuyoRule.piRensaTable[iRensa4Multiple - 1][pOwner.pPuyoFieldManager.bNowFever ? 1 : 0];
			if (iMultiple > 31968)
			{
				iMultiple = 31968;
			}
			if (iMultiple < 32)
			{
				iMultiple = 32;
			}
			iScore += (iMultiple * 40) >> 5;
			if (pOwner.pPuyoRule.iRensaSibari <= iRensa4Multiple)
			{
				int iDScoreOja = iScore - iScoreOja;
				int iOja = iDScoreOja / pOwner.pPuyoRule.iOjaRate;
				if (iOja == 0 && iSumWaitAndFireOja > 0)
				{
					iOja = 1;
				}
				iScoreOja = iScore - iDScoreOja % pOwner.pPuyoRule.iOjaRate;
				iTotal += iOja;
			}
		}
		return iTotal;
	}

	/**
	 * 各セルを消した場合の評価から、最高評価とその連鎖数を求める
	 * @return
	 */
	private int puyoThinkGetMaxRensa()
	{
		PuyoThinkOjaRate pOjaRate = new PuyoThinkOjaRate();
		int i;
		int j;
		ThinkField pFd;
		int iMaxRensa = 0;
		int iMaxRate = -10000000;
		ThinkField pFd2;

		ThinkField.sCopy(pThinkFd, 0, ppComThinkFd2, 0, 128);

		initializeWorkAreaLinkChk2();

		for (j = 1; j <= 12; j++)
		{
			for (i = 1; i <= 6; i++)
			{
				int iPos = SDefPuyoData.FPOS(i, j);

				pFd = ppComThinkFd2[iPos];

				if (pFd.getKind() == 0)
				{
					continue;
				}

				if (piLinkChk2[iPos] != 0)
				{
					continue;
				}
				if (pFd.getKind() > 5)
				{
					continue;
				}

				int iCheck = puyoThinkChkVanishPuyoSub(pFd, i, j);
				if (iCheck != 1)
				{
					continue;
				}

				/**
				 * 他の Fieldを消して
				 */
				ThinkField.sCopy(ppComThinkFd2, 0, pThinkFd, 0, 128);

				int iChkMax = 1;
				// 消す
				ppLinkChkFd2[0] = pThinkFd[iPos];
				piLinkChk2[iPos] = 1;
				ppLinkChkFd2[0].setKind(0);

				int iChkCnt;
				for (iChkCnt = 0; iChkCnt < iChkMax; iChkCnt++)
				{
					pFd2 = ppLinkChkFd2[iChkCnt];
					if ((pFd2.iLink & 1) != 0)
					{
						iChkMax = puyoThinkVanishSub2((ThinkField)(pFd2.pLinkedList[0]), iChkMax);
					}
					if ((pFd2.iLink & 2) != 0)
					{
						iChkMax = puyoThinkVanishSub2((ThinkField)(pFd2.pLinkedList[1]), iChkMax);
					}
					if ((pFd2.iLink & 4) != 0)
					{
						iChkMax = puyoThinkVanishSub2((ThinkField)(pFd2.pLinkedList[2]), iChkMax);
					}
					if ((pFd2.iLink & 8) != 0)
					{
						iChkMax = puyoThinkVanishSub2((ThinkField)(pFd2.pLinkedList[3]), iChkMax);
					}
					pFd2.iLink = 0;
				}
				iLinkCheckPosCount = 1;
				piLinkCheckPos[0] = iPos;

				pOjaRate.iRate = 0;
				int iRensa = puyoThinkGetOjamaCount(pOjaRate, true);
				if (checkThinkFlg(SDefThinkData.THINK_ZENKESHI))
				{
					// 全消しチェック
					puyoThinkAllClearChk();
				}

				if ((iWarning >= 1) &&
					(pOjaRate.iOja >= iNeedOja))
				{
					pOjaRate.setPinchRate(iChkMax, bAllClear);
				}
				else
				{
					boolean bNeedRate;
					if ((iRensa == 3) ||
						(iRensa == 4) ||
						(iWarning >= 1) ||
						(iSpace <= 20))
					{
						bNeedRate = true;
					}
					else
					{
						bNeedRate = false;
					}
					pOjaRate.setNormalRate(iChkMax, bAllClear, bNeedRate, iRensa, iRensaCountMaxBak);
				}
				if (pOjaRate.iRate > iMaxRate)
				{
					iMaxRate = pOjaRate.iRate;
					iMaxRensa = iRensa;
				}

				bAllClear = false;
			}
		}
		ThinkField.sCopy(ppComThinkFd2, 0, pThinkFd, 0, 128);
		iRensaCountMax = iMaxRensa;
		return iMaxRate;

	}

	/**
	 * 連鎖後の消えるかチェック。
	 * 
	 * OUT: 0: 削除されずつながっている
	 * 　　-1: 削除されないつながっていない
	 * 　　 1:  削除される
	 * @param pFd
	 * @param iX
	 * @param iY
	 * @return
	 */
	private int puyoThinkChkVanishPuyoSub(ThinkField pFd, final int iX, final int iY)
	{
		int iResult = 1;	// 上はないので削除される

		if (pFd.pLinkedList[1].getKind() != 0)
		{
			boolean bIsNoneLeft = false;
			boolean bIsNoneRight = false;
			if (pFd.pLinkedList[3].getKind() == 0)
			{
				// 左ない
				bIsNoneLeft = true;
			}
			if (pFd.pLinkedList[2].getKind() == 0)
			{
				bIsNoneRight = true;
			}
			if (!bIsNoneLeft && !bIsNoneRight)
			{
				// 両方 NGで、つながっていない
				iResult = -1;
			}
			else
			{
				int iCheckY = iY - 2;
				if (iCheckY >= 1)
				{
					if (!bIsNoneLeft || pThinkFd[SDefPuyoData.FPOS(iX - 1, iCheckY)].getKind() == 0)
					{
						if (!bIsNoneRight || pThinkFd[SDefPuyoData.FPOS(iX + 1, iCheckY)].getKind() == 0)
						{
							iResult = 0;
						}
					}
				}
			}
		}
		return iResult;
	}

	/**
	 * 連鎖後の消えるかチェック。
	 * @param iX
	 * @param iY
	 * @return
	 */
	private boolean puyoThinkChkVanishPuyo(int iX, int iY)
	{
		initializeWorkAreaLinkChk();

		// i,j から互なつがりチェックしていく
		int iPos = SDefPuyoData.FPOS(iX, iY);

		ppLinkChkFd[0] = pThinkFd[iPos];
		piLinkChk[iPos] = 1;

		int iChkMax = 1;
		int iChkCnt;
		for (iChkCnt = 0; iChkCnt < iChkMax; iChkCnt++)
		{
			ThinkField pFd2 = ppLinkChkFd[iChkCnt];

			if ((pFd2.iLink & 1) != 0)
			{
				iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[0]), iChkMax);
			}
			if ((pFd2.iLink & 2) != 0)
			{
				iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[1]), iChkMax);
			}
			if ((pFd2.iLink & 4) != 0)
			{
				iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[2]), iChkMax);
			}
			if ((pFd2.iLink & 8) != 0)
			{
				iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[3]), iChkMax);
			}

			int iResult = puyoThinkChkVanishPuyoSub(pFd2, iX, iY);
			if (iResult > 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * フィールド評価
	 */
	private int puyoThinkGetFieldRateSub(final boolean bNeedCheckEtc)
	{
		int i;
		int j;
		ThinkField pFd;
		int iRfd;
		ThinkField pFd2;
		int iLinkFlag;
		int iChkMax;
		AFieldDataCore pFd3;
		int iRate = 10000000;

		initializeWorkAreaLinkChk();

		for (j = 1; j <= 12; j++)
		{
			for (i = 1; i <= 6; i++)
			{
				int iPos = SDefPuyoData.FPOS(i, j);

				pFd = pThinkFd[iPos];

				iRfd = piRateField[iPos];

				if (pFd.getKind() == 0)
				{
					// 0は無視
					continue;
				}

				// 既にチェック済み
				if (piLinkChk[iPos] != 0)
				{
					continue;
				}

				if (bNeedCheckEtc)
				{
					if (pFd.getKind() == 14)
					{
						iRate -= 100000;
						continue;
					}
				}

				if (pFd.getKind() > 5)
				{
					continue;
				}

				ppLinkChkFd[0] = pFd;
				piLinkChk[iPos] = 1;

				// 互なつがりチェックしていく
				iChkMax = 1;
				int iChkCnt;
				for (iChkCnt = 0; iChkCnt < iChkMax; iChkCnt++)
				{
					pFd2 = ppLinkChkFd[iChkCnt];
					if ((pFd2.iLink & 1) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[0]), iChkMax);
					}
					if ((pFd2.iLink & 2) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[1]), iChkMax);
					}
					if ((pFd2.iLink & 4) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[2]), iChkMax);
					}
					if ((pFd2.iLink & 8) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[3]), iChkMax);
					}

					if (checkThinkFlg(SDefThinkData.THINK_CHK_NEXT2))
					{
						continue;
					}

					if (checkThinkFlg(SDefThinkData.THINK_CHK_RENSA))
					{
						if (!bIsFever &&
							((iColorPuyos >= 12) ||
							(iRensaCountMaxBak >= 3)))
						{
							continue;
						}
					}

					if (pFd2.iPos < 16)
					{
						continue;
					}

					int iKindFd2 = pFd2.getKind();
					if ((pFd2.iLink & 0xc) != 0)
					{
						iLinkFlag = 1;
					}
					else
					{
						iLinkFlag = 0;
					}

					// 上の段の左右に同じ種類があれば加点
					pFd3 = pFd2.pLinkedList[0];

					if (pFd3.pLinkedList[2].getKind() == iKindFd2)
					{
						iRate += 512;
						if (iLinkFlag == 0)
						{
							iRate += 256;
						}
					}
					if (pFd3.pLinkedList[3].getKind() == iKindFd2)
					{
						iRate += 1024;
						if (iLinkFlag == 0)
						{
							iRate += 256;
						}
					}

					if (pFd2.iPos >= 24)
					{
						pFd3 = pFd3.pLinkedList[0];
						if (pFd3.pLinkedList[2].getKind() == iKindFd2)
						{
							iRate += 512;
							if (iLinkFlag == 0)
							{
								iRate += 256;
							}
						}
						if (pFd3.pLinkedList[3].getKind() == iKindFd2)
						{
							iRate += 1024;
							if (iLinkFlag == 0)
							{
								iRate += 256;
							}
						}

						if (pFd2.iPos >= 32)
						{
							pFd3 = pFd3.pLinkedList[0];
							if (pFd3.pLinkedList[2].getKind() == iKindFd2)
							{
								iRate += 512;
								if (iLinkFlag == 0)
								{
									iRate += 256;
								}
							}
							if (pFd3.pLinkedList[3].getKind() == iKindFd2)
							{
								iRate += 1024;
								if (iLinkFlag == 0)
								{
									iRate += 256;
								}
							}
						}
					}

				}

				// 深度でチェック
				iRate -= ((50 - iRfd) << 8);

				// 個数
				iRate -= iChkMax * 100;

			}
		}

		return iRate;

	}

	/**
	 * フィールド評価用・宝狙い用
	 * 指定位置の周囲のセルを調べる
	 * 空きセルは 1つに 500点
	 * 空きに接するつながりは、個数の2乗 × 500点
	 * @param iX
	 * @param iY
	 * @return
	 */
	private int puyoThinkGetFieldRateTreasureSub(int iX, int iY)
	{
		int i;
		int j;
		ThinkField pFd;
		int iChkMax;
		int iChkCnt;
		ThinkField pFd2;
		int iRate = 0;
		for (j = 0; j < piCHK_POS_TBL.length; j++)
		{
			i = iX + piCHK_POS_TBL[j][0];
			int iTmpY = iY + piCHK_POS_TBL[j][1];
			int iPos = SDefPuyoData.FPOS(i, iTmpY);

			pFd = pThinkFd[iPos];
			if (pFd.getKind() <= 5)
			{
				if (pFd.getKind() == 0)
				{
					iRate += 500;
					continue;
				}

				ppLinkChkFd[0] = pFd;
				piLinkChk[iPos] = 1;

				// 互なつがりチェックしていく
				iChkMax = 1;
				boolean bSpace = false;
				for (iChkCnt = 0; iChkCnt < iChkMax; iChkCnt++)
				{
					pFd2 = ppLinkChkFd[iChkCnt];
					if ((pFd2.iLink & 1) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[0]), iChkMax);
					}
					else if (pFd2.pLinkedList[0].getKind() == 0)
					{
						bSpace = true;
					}
					if ((pFd2.iLink & 2) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[1]), iChkMax);
					}
					else if (pFd2.pLinkedList[1].getKind() == 0)
					{
						bSpace = true;
					}
					if ((pFd2.iLink & 4) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[2]), iChkMax);
					}
					else if (pFd2.pLinkedList[2].getKind() == 0)
					{
						bSpace = true;
					}
					if ((pFd2.iLink & 8) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[3]), iChkMax);
					}
					else if (pFd2.pLinkedList[3].getKind() == 0)
					{
						bSpace = true;
					}
				}
				if (bSpace)
				{
					iRate += iChkMax * iChkMax * 500;
				}
			}
		}
		return iRate;
	}

	/**
	 * フィールド評価
	 * @return
	 */
	private int puyoThinkGetFieldRateTreasure()
	{
		int i;
		int j;
		int k;
		int iStarPosX;
		ThinkField pFd;
		ThinkField pFd2;
		int iChkMax;
		int iRate = 100000000;
		boolean bSpace;

		initializeWorkAreaLinkChk();

		// 最上段で種類 14 のセルを探す
		for (iStarPosX = 1; iStarPosX <= 6; iStarPosX++)
		{
			int iPos = SDefPuyoData.FPOS(iStarPosX, 1);

			pFd = pThinkFd[iPos];
			if (pFd.getKind() != 14)
			{
				continue;
			}

			iRate -= 1000000000;

			for (k = 0; k < piCHK_POS_TBL.length; k++)
			{
				int iCheckX = iStarPosX + piCHK_POS_TBL[k][0];
				int iCheckY = 1 + piCHK_POS_TBL[k][1];
				iPos = SDefPuyoData.FPOS(iCheckX, iCheckY);
				pFd = pThinkFd[iPos];
				if (pFd.getKind() == 7)
				{
					continue;
				}
				if (pFd.getKind() == 8)
				{
					iRate -= 100000000;
					continue;
				}
				if (pFd.getKind() == 6)
				{
					iRate -= 50000000;
					continue;
				}
				iRate += 10000;

				if (pFd.getKind() != 0)
				{
					ppLinkChkFd[0] = pFd;
					piLinkChk[iPos] = 1;

					// 互なつがりチェックしていく
					iChkMax = 1;
					bSpace = false;
					int iChkCnt;
					for (iChkCnt = 0; iChkCnt < iChkMax; iChkCnt++)
					{
						pFd2 = ppLinkChkFd[iChkCnt];
						if ((pFd2.iLink & 1) != 0)
						{
							iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[0]), iChkMax);
						}
						else if (pFd2.pLinkedList[0].getKind() == 0)
						{
							bSpace = true;
						}
						if ((pFd2.iLink & 2) != 0)
						{
							iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[1]), iChkMax);
						}
						else if (pFd2.pLinkedList[1].getKind() == 0)
						{
							bSpace = true;
						}
						if ((pFd2.iLink & 4) != 0)
						{
							iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[2]), iChkMax);
						}
						else if (pFd2.pLinkedList[2].getKind() == 0)
						{
							bSpace = true;
						}
						if ((pFd2.iLink & 8) != 0)
						{
							iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[3]), iChkMax);
						}
						else if (pFd2.pLinkedList[3].getKind() == 0)
						{
							bSpace = true;
						}
					}
					if (bSpace)
					{
						iRate += iChkMax * iChkMax * 10000;
					}
				}
			}
			// 周囲の種類 8 と 6 のセルを評価
			for (k = 0; k < piCHK_POS_TBL.length; k++)
			{
				int iCheckX = iStarPosX + piCHK_POS_TBL[k][0];
				int iCheckY = 1 + piCHK_POS_TBL[k][1];
				iPos = SDefPuyoData.FPOS(iCheckX, iCheckY);
				int iKind = pThinkFd[iPos].getKind();
				if (iKind == 8)
				{
					iRate += (puyoThinkGetFieldRateTreasureSub(iCheckX, iCheckY) >> 1);
				}
				else if (iKind == 6)
				{
					iRate += puyoThinkGetFieldRateTreasureSub(iCheckX, iCheckY);
				}
			}
			break;
		}

		for (j = 1; j <= 12; j++)
		{
			for (i = 1; i <= 6; i++)
			{
				int iPos = SDefPuyoData.FPOS(i, j);

				pFd = pThinkFd[iPos];

				if (pFd.getKind() == 0)
				{
					// 0は無視
					continue;
				}

				// 既にチェック済み
				if (piLinkChk[iPos] != 0)
				{
					continue;
				}

				ppLinkChkFd[0] = pFd;
				piLinkChk[iPos] = 1;

				// 互なつがりチェックしていく
				iChkMax = 1;
				int iChkCnt;
				for (iChkCnt = 0; iChkCnt < iChkMax; iChkCnt++)
				{
					pFd2 = ppLinkChkFd[iChkCnt];
					if ((pFd2.iLink & 1) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[0]), iChkMax);
					}
					if ((pFd2.iLink & 2) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[1]), iChkMax);
					}
					if ((pFd2.iLink & 4) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[2]), iChkMax);
					}
					if ((pFd2.iLink & 8) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[3]), iChkMax);
					}
				}

				// 探した列からの横方向の距離で減点を変える
				int iDist = (iStarPosX - i) * (iStarPosX - i);
				if (iDist <= 1)
				{
					iRate -= 10000 - iChkMax * 1000;
				}
				else if (iDist <= 4)
				{
					iRate -= 1000 - iChkMax * 100;
				}
				else
				{
					iRate -= 100 - iChkMax * 10;
				}
			}
		}

		return iRate;
	}

private int puyoThinkGetFieldRateTaskPos() {
	int t,i;
	int cnt,cnt2;
	int fx,fy;
	int x=SDefPuyoData. FPOStoX( iTaskPointPos)-1;
	int y=SDefPuyoData. FPOStoY( iTaskPointPos);
	ThinkField pTFld=pThinkFd[ iTaskPointPos];
	ThinkField pFd;
	int s=100000000;

	/* つなげることの評価 */
	initializeWorkAreaLinkChk();
	t= iTaskPointPos;
	pTFld= pThinkFd[ t];
	
	if( pTFld.getKind()!=0&&pTFld.getKind()<=5){
        ppLinkChkFd[0]=pTFld;
        piLinkChk[t]=1;
        cnt=1;
        /* 周囲の空き数カウント */
        cnt2=0;
        for( i=0; i<cnt; i++){
        	pFd= ppLinkChkFd[i];		/* つなげる位置のぷよ */
        	if((pFd.iLink&1)!=0 ){
                cnt= puyoThinkVanishSub( (ThinkField) pFd.pLinkedList[0], cnt);
            }
            if((pFd.iLink&2)!=0 ){
                cnt= puyoThinkVanishSub( (ThinkField) pFd.pLinkedList[1], cnt);
            }else if( pFd.pLinkedList[1].getKind()==0 ){
                cnt2++;
            }
            if((pFd.iLink&4)!=0 ){
                cnt= puyoThinkVanishSub( (ThinkField) pFd.pLinkedList[2], cnt);
            }else if( pFd.pLinkedList[2].getKind()==0 ){
                if( pFd.pLinkedList[2].pLinkedList[0].getKind()!=0
                 ||pFd.pLinkedList[2].pLinkedList[0].pLinkedList[0].getKind()!=0 ) cnt2++;
            }
            if((pFd.iLink&8)!=0 ){
                cnt= puyoThinkVanishSub( (ThinkField) pFd.pLinkedList[3], cnt);
            }else if( pFd.pLinkedList[3].getKind()==0 ){
                if( pFd.pLinkedList[3].pLinkedList[0].getKind()!=0
                 ||pFd.pLinkedList[3].pLinkedList[0].pLinkedList[0].getKind()!=0 ) cnt2++;
            }
        }
        /* 空きがある場合のみ評価する */
        if( cnt2>0 ){
            s+=cnt*cnt*100000;
            s+=cnt2*cnt2*50000;
        }
    }if( true){
        /* 欲しい中心軸の列状態 */
        /*最適な列を評価する*/
        for( i=x; i<x+2; i++){
            if( i>0&&i<7){
                pTFld= pThinkFd[ SDefPuyoData.FPOS( i, y-1)];
                cnt=0;
                while( pTFld.getKind()==0){
                    cnt++;
                    pTFld=(ThinkField) pTFld.pLinkedList[0];
                }
                if( i==x+1) s-=cnt*cnt*1000;
                else s-=cnt*cnt*500;
            }
        }
    }
    /* 連結のかたまりごとに位置を評価 */
    for( fy=1; fy<=12; fy++){
        for( fx=1; fx<=6; fx++){
            t=SDefPuyoData.FPOS( fx, fy);
            pTFld=pThinkFd[t];
            if( pTFld.getKind()!=0&&piLinkChk[t]==0 ){
                ppLinkChkFd[0]=pTFld;
                piLinkChk[t]=1;
                cnt= 1;
                for( i=0; i<cnt; i++){
                    pFd= ppLinkChkFd[i];
                    if((pFd.iLink&1)!=0 ){
                        cnt= puyoThinkVanishSub( (ThinkField) pFd.pLinkedList[0], cnt);
                    }
                    if((pFd.iLink&2)!=0 ){
                        cnt= puyoThinkVanishSub( (ThinkField) pFd.pLinkedList[1], cnt);
                    }
                    if((pFd.iLink&4)!=0 ){
                        cnt= puyoThinkVanishSub( (ThinkField) pFd.pLinkedList[2], cnt);
                    }
                    if((pFd.iLink&8)!=0 ){
                        cnt= puyoThinkVanishSub( (ThinkField) pFd.pLinkedList[3], cnt);
                    }
                }
                cnt2=x-fx+1;
                if( cnt2<0) cnt2=-cnt2;
                /* 欲しい中心軸以外にある連結数は不利 */
                if( y<=fy){
                    s-=500-(5-cnt2)*cnt*cnt*100;
                }else {
                    s-=cnt2*500;
                }
            }
        }
    }
    return s;
}

private void puyoThinkGetFieldRate() {
	ThinkField[] ppFd; /* 現在の盤面 */
	int t = 0;
	if( SVar. pGameWork. getIRule() == 8) {
		this. wpuyoThinkGetFieldRateWater();
        return;
    }
    ppFd= pThinkFd;
	switch( SVar. pGameWork. getIRule()){
	case 11:
        if( ppFd[ SDefPuyoData. FPOS( 2, 11)].getKind()!=0 ){
            t-=1000000;
        }
        break;
    default:
        if( ppFd[ SDefPuyoData. FPOS( 3, 11)].getKind()!=0 ){
            t-=1000000;
        }
        if( ppFd[ SDefPuyoData. FPOS( 4, 11)].getKind()!=0 ){
            if(( iRuleFlg&0x1000)==0 ) t-=1000000;
            else if(  ppFd[ SDefPuyoData. FPOS( 5, 12)].getKind()==0
            		|| ppFd[ SDefPuyoData. FPOS( 5, 12)].getKind()==0 ) t-=500000;
        }
        if( ppFd[ SDefPuyoData. FPOS( 2, 11)].getKind()!=0&& ppFd[ SDefPuyoData. FPOS( 1, 11)].getKind()==0 ){
            t-=500000;
        }
        if( ppFd[ SDefPuyoData. FPOS( 5, 11)].getKind()!=0&& ppFd[ SDefPuyoData. FPOS( 6, 11)].getKind()==0 ){
            t-=500000;
        }
        break;
	}
	switch( SVar. pGameWork. getIRule()){
	case 3:
        t+=this. puyoThinkGetFieldRateTreasure();
        break;
	case 4:
        if( this. checkThinkFlg( SDefThinkData.THINK_CHK_RENSA)&& !this. bIsFever){
            t+=this. puyoThinkGetMaxRensa();
            t+=this. puyoThinkGetFieldRateSub( true);
        }else {
            t+=this. puyoThinkGetFieldRateSub( true);
            if( bKibakuFlg && !this. puyoThinkChkVanishPuyo( iKibakuX, iKibakuY)){
                t-=1000000;
            }
        }
        break;
	case 10:
        switch( SVar. pClPuyoTaskMode.getTaskData(). getType()){
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
            t+=this. puyoThinkGetFieldRateSub( false);
            break;
        case 5:
            t+=this. puyoThinkGetFieldRateTaskPos();
            break;
        default:
            break;
        }
        break;
    default:
        if( this. checkThinkFlg( SDefThinkData.THINK_CHK_RENSA)&& !this. bIsFever){
            t+=this. puyoThinkGetMaxRensa();
            t+=this. puyoThinkGetFieldRateSub( false);
        }else {
	        t+=this. puyoThinkGetFieldRateSub( false);
	        if( bKibakuFlg&& !this. puyoThinkChkVanishPuyo( iKibakuX, iKibakuY)){
	            t-=1000000;
	        }
        }
	    break;
	}

	/* 結果を保存 */
	this. ppTempRes[0].bFlg=true;
	this. ppTempRes[0].iRate=t;

}

private int puyoThinkGetOjamaCount( PuyoThinkOjaRate pOjaRate, boolean bNeedSkip){
	int i;
	int a2;
	int t;
	int cnt;
	ThinkField pTFld;
	ThinkField pFd;
	int sCount=0;
	int sRate=0;
	int p;
	boolean rs;
	if( SVar. pGameWork. getIRule() == 8){
		return this. wpuyoThinkGetOjamaCountWater( pOjaRate, bNeedSkip);
    }
	this. iScore=this. iScoreBak;
	this. iScoreOja=this. iScoreOjaBak;
	pOjaRate. iOja=0;
	this. iRemovePuyosTotal=0;
	for( i=0; i<6; i++) this. piRemovePuyosColorTotal[ i]=0;
	this. iRemovePuyosMax=0;
    this. iRemoveColorMax=0;
    if( bNeedSkip) sCount=1;
    for(;;) {
	if( !bNeedSkip){
		this. iMultiple=0;
		this. iRemovePuyos=0;
		this. iRemoveOja=0;
		this. iColorFlg=0;
		this. initializeWorkAreaLinkChk();
		rs=false;
		for( i=0; i<this. iLinkCheckPosCount; i++){
			t=piLinkCheckPos[i];
			pTFld=pThinkFd[t];
		    if( piLinkChk[t]==0 && pTFld.iLink!=0 ){
				ppLinkChkFd[0]= pTFld;
			    piLinkChk[t]=1;
			    p=1;
			    for( cnt=0; cnt<p; cnt++){
			        pFd= ppLinkChkFd[cnt];
			        if((pFd.iLink&1)!=0 ) p= puyoThinkVanishSub( (ThinkField) pFd.pLinkedList[0], p);
			        if((pFd.iLink&2)!=0 ) p= puyoThinkVanishSub( (ThinkField) pFd.pLinkedList[1], p);
			        if((pFd.iLink&4)!=0 ) p= puyoThinkVanishSub( (ThinkField) pFd.pLinkedList[2], p);
			        if((pFd.iLink&8)!=0 ) p= puyoThinkVanishSub( (ThinkField) pFd.pLinkedList[3], p);
			    }
			    if( p>= pOwner.pPuyoRule. iPuyoVanishCount){
			        rs=true;
					this. iColorFlg |=(1<<(pTFld.getKind()-1));
			        this. iRemovePuyos+= p;
			        this. iRemovePuyosTotal+= p;
			        this. piRemovePuyosColorTotal[ pTFld.getKind()-1]+= p;
			        a2 =( p-4);
			        sRate -=a2*a2*100;
			        this. iMultiple += pOwner.pPuyoRule. piKosuuRate[( p>12 ? 11 :( p-1))];
			        puyoThinkVanishPuyo( p);
			    }
			}
		}
        if( !rs ) break;
        sCount++;
        if( this. iRemovePuyos> this. iRemovePuyosMax){
        	this. iRemovePuyosMax= this. iRemovePuyos;
        }
        if( PuyoRule4PlayerData. piERASE_COLOR_TABLE[ this. iColorFlg] >  this. iRemoveColorMax){
        	this. iRemoveColorMax = PuyoRule4PlayerData. piERASE_COLOR_TABLE[ this. iColorFlg];
        }
        p=pOwner.pPuyoRule. piColorRate[ this. iColorFlg];
        this. iMultiple += p;
    	sRate -= p*p*100;
        pOjaRate. iOja+= this. puyoThinkCalcScore( sCount);
    }
	bNeedSkip=false;
	if( ! puyoThinkFallPuyoSub()){
		break;
	}

    }
    pOjaRate. iRate=sRate;
    return sCount;
}

private boolean puyoThinkFallPuyoSub(){
	int i;
	int t;
	ThinkField   pTFld;
	int[] piFallPos = new int[ 8];
	boolean rs=false;

    for( t= SDefPuyoData. FPOS( 0, 1), i=0; i<8; i++){
        piFallPos[i]=t+i;
    }
    this. iLinkCheckPosCount=0;
    for( i=(1*8); i<(14*8); i++){
    	pTFld=pThinkFd[i];
        if( pTFld.getKind()!=0&& pTFld.getKind()!=7){
            int ii= SDefPuyoData. FPOStoX( i);

            if( pTFld.pLinkedList[0].getKind()!=0){
                piFallPos[ ii]+=8;
                continue;
            }
            ThinkField pFd2 = pThinkFd[ piFallPos[ ii]];
            /* 移動させたデータを設定 */
            pFd2.setKind( pTFld.getKind());
            pTFld.setKind( 0);
            /* 次に落ちる場所にポインターをシフト */
            piFallPos[ ii]+=8;
            /* 消せるぷよチェック */
            if( pFd2.getKind()<=5){
            	pTFld.clearLink();
                pFd2.chkLink();
                piLinkCheckPos[ this. iLinkCheckPosCount++] = pFd2.iPos;
                rs=true;
            }
        }
    }
	return rs;
}

private int puyoThinkCalcScore(int iRensa) {
	int sPoints,s;
	int iOja=0;

	/* 連鎖数を1～24に収める */
	if( iRensa >24){
		iRensa = 24;
	}else if( iRensa < 1){
		iRensa = 1;
	}

	this. iMultiple<<=5;
    this. iMultiple+= piRensaTable[ iRensa-1][ bIsFever?1:0];
    if( this. iMultiple>(999<<5)) this. iMultiple=(999<<5);
    if( this. iMultiple<(1<<5)) this. iMultiple=(1<<5);
    this. iScore+=((((s=(this. iRemovePuyos*10))+(sPoints=(this. iRemoveOja*10)))*this. iMultiple)>>5);
    if( iRensaSibari<= iRensa){
        s= this. iScore-this. iScoreOja;
        iOja=(s)/ iOjaRate;
        if( iOja==0 && iWaitOja>0) iOja=1;
        this. iScoreOja= this. iScore-( s % iOjaRate);
    }
	return iOja;
}

private boolean puyoThinkChkSetPuyo( ThinkField[] ppFd, int iX, int col, int mode){
	int t;
	if( iX==1){
        t=SDefPuyoData.FPOS( 2, 12);
        if( col==4){
            return ppFd[ t ].getKind()==0;
        }else if( ppFd[ t ].getKind()!=0){
            return ppFd[ SDefPuyoData. FPOS( 2, 13)].getKind()==0
            			&& ppFd[ SDefPuyoData. FPOS( 3, 11)].getKind()!=0;
        }else {
            return !( col!=2&& ppFd[ SDefPuyoData. FPOS( 2, 11)].getKind()!=0&& mode!=0
            			&& ppFd[ SDefPuyoData. FPOS( 3, 12)].getKind()==0&& ppFd[ SDefPuyoData. FPOS( 3, 11)].getKind()==0);
        }
    }else if( iX==6){
        t=SDefPuyoData.FPOS( 5, 12);
        if( col==4){
            return ppFd[t].getKind()==0;
        }else if( ppFd[ t ].getKind()!=0){
            return ppFd[ SDefPuyoData. FPOS( 5, 13)].getKind()==0
            			&& ppFd[ SDefPuyoData. FPOS( 4, 11)].getKind()!=0;
        }else {
            return !( col!=2&& ppFd[ SDefPuyoData. FPOS( 5, 11)].getKind()!=0&& mode!=0
            			&& ppFd[ SDefPuyoData. FPOS( 4, 12)].getKind()==0&& ppFd[ SDefPuyoData. FPOS( 4, 11)].getKind()==0);
        }
    }
    return true;
}

private void puyoThinkPuyoSetChkSub( int iX, int iY, int col){
	int t;
	if( iY<14 ){
        t=SDefPuyoData.FPOS( iX, iY);
        this. piLinkCheckPos[ this. iLinkCheckPosCount++] = t;
        pThinkFd[ t ].setKind( col);
        if( iY<13 ){
        	this. pThinkFd[ t ].chkLink();
        }
    }
}

    private boolean puyoThinkPuyoSetChk()
    {
        boolean bSetPuyo     = false;
        int     w, w2;

        if (SVar.pGameWork.getIRule() == 8) {
            return wpuyoThinkPuyoSetChkWater();
        }

        // ----------------------------------------
        // ぷよセット可能かチェック
        // ----------------------------------------
        ThinkField[] ppFieldWork = pField;
        if (bCheckNext) {
            ppFieldWork = pThinkFdBak;
        }

		iLinkCheckPosCount = 0;
		
        w = 12 - piLineSpace[iCheckPosX-1] + 1;
        w2 = 12 - piLineSpace[iCheckPosX] + 1;
        if( puyoThinkChkSetPuyo( ppFieldWork, iCheckPosX, iPuyoCount, iSetMode )
        &&  w <= 12 ){
            switch( iPuyoCount ){
                case 2:
                    if(iSetMode == 2 || iSetMode == 4)
                    {
						if( w2 > 12 ){
							//フィールド外
							break;
						}
					}
			        ThinkField.sCopy( ppFieldWork, 0, pThinkFd, 0, 128 );
                    switch( iSetMode - 1 ){
                        case 0:
                            iOyaPosX = iCheckPosX;
                            iOyaPosY = w;
                            puyoThinkPuyoSetChkSub( iCheckPosX , w, piPuyoColor[0]);
                            puyoThinkPuyoSetChkSub( iCheckPosX, w+1, piPuyoColor[1]);
                        	break;
                        case 1:
                            iOyaPosX = iCheckPosX;
                            iOyaPosY = w;
                            puyoThinkPuyoSetChkSub( iCheckPosX , w, piPuyoColor[0]);
                            puyoThinkPuyoSetChkSub( iCheckPosX + 1, w2, piPuyoColor[1]);
                        	break;
                        case 2:
                            iOyaPosX = iCheckPosX;
                            iOyaPosY = w+1;
                            puyoThinkPuyoSetChkSub( iCheckPosX, w+1, piPuyoColor[0]);
                            puyoThinkPuyoSetChkSub( iCheckPosX, w, piPuyoColor[1]);
                        	break;
                        case 3:
                            iOyaPosX = iCheckPosX+1;
                            iOyaPosY = w2;
                            puyoThinkPuyoSetChkSub( iCheckPosX + 1, w2, piPuyoColor[0]);
                            puyoThinkPuyoSetChkSub( iCheckPosX , w, piPuyoColor[1]);
                        	break;
                    }
                    bSetPuyo = true;
        	        break;
                case 3:
					if( w2 > 12 ){
						//フィールド外
						break;
					}
			        ThinkField.sCopy( ppFieldWork, 0, pThinkFd, 0, 128 );
                    switch( iSetMode - 1 ){
						case 0:
                            iOyaPosX = iCheckPosX;
                            iOyaPosY = w;
                            puyoThinkPuyoSetChkSub( iCheckPosX, w, piPuyoColor[0]);
                            puyoThinkPuyoSetChkSub( iCheckPosX, w+1, piPuyoColor[1]);
                            puyoThinkPuyoSetChkSub( iCheckPosX+1, w2, piPuyoColor[2]);
                        	break;
						case 1:
                            iOyaPosX = iCheckPosX;
                            iOyaPosY = w+1;
                            puyoThinkPuyoSetChkSub( iCheckPosX, w+1, piPuyoColor[0]);
                            puyoThinkPuyoSetChkSub( iCheckPosX+1, w2, piPuyoColor[1]);
                            puyoThinkPuyoSetChkSub( iCheckPosX, w, piPuyoColor[2]);
                        	break;
						case 2:
                            iOyaPosX = iCheckPosX+1;
                            iOyaPosY = w2+1;
                            puyoThinkPuyoSetChkSub( iCheckPosX+1, w2+1, piPuyoColor[0]);
                            puyoThinkPuyoSetChkSub( iCheckPosX+1, w2, piPuyoColor[1]);
                            puyoThinkPuyoSetChkSub( iCheckPosX, w, piPuyoColor[2]);
                        	break;
						case 3:
                            iOyaPosX = iCheckPosX+1;
                            iOyaPosY = w2;
                            puyoThinkPuyoSetChkSub( iCheckPosX+1, w2, piPuyoColor[0]);
                            puyoThinkPuyoSetChkSub( iCheckPosX, w, piPuyoColor[1]);
                            puyoThinkPuyoSetChkSub( iCheckPosX+1, w2+1, piPuyoColor[2]);
                        	break;
                    }
                	bSetPuyo = true;
                    break;
                case 4:
					if( w2 > 12 ){
						//フィールド外
						break;
					}
			        ThinkField.sCopy( ppFieldWork, 0, pThinkFd, 0, 128 );
                    if( iPuyoType == 0 ){
                        switch( iSetMode-1 ){
                            case 0:
                                iOyaPosX = iCheckPosX;
                                iOyaPosY = w;
                                puyoThinkPuyoSetChkSub( iCheckPosX, w, piPuyoColor[0]);
                                puyoThinkPuyoSetChkSub( iCheckPosX, w+1, piPuyoColor[1]);
                                puyoThinkPuyoSetChkSub( iCheckPosX+1, w2, piPuyoColor[2]);
                                puyoThinkPuyoSetChkSub( iCheckPosX+1, w2+1, piPuyoColor[3]);
                                break;
                            case 1:
                                iOyaPosX = iCheckPosX;
                                iOyaPosY = w+1;
                                puyoThinkPuyoSetChkSub( iCheckPosX, w+1, piPuyoColor[0]);
                                puyoThinkPuyoSetChkSub( iCheckPosX+1, w2+1, piPuyoColor[1]);
                                puyoThinkPuyoSetChkSub( iCheckPosX, w, piPuyoColor[2]);
                                puyoThinkPuyoSetChkSub( iCheckPosX+1, w2, piPuyoColor[3]);
                                break;
                            case 2:
                                iOyaPosX = iCheckPosX+1;
                                iOyaPosY = w2+1;
                                puyoThinkPuyoSetChkSub( iCheckPosX+1, w2+1, piPuyoColor[0]);
                                puyoThinkPuyoSetChkSub( iCheckPosX+1, w2, piPuyoColor[1]);
                                puyoThinkPuyoSetChkSub( iCheckPosX, w+1, piPuyoColor[2]);
                                puyoThinkPuyoSetChkSub( iCheckPosX, w, piPuyoColor[3]);
                                break;
                            case 3:
                                iOyaPosX = iCheckPosX+1;
                                iOyaPosY = w2;
                                puyoThinkPuyoSetChkSub( iCheckPosX+1, w2, piPuyoColor[0]);
                                puyoThinkPuyoSetChkSub( iCheckPosX, w, piPuyoColor[1]);
                                puyoThinkPuyoSetChkSub( iCheckPosX+1, w2+1, piPuyoColor[2]);
                                puyoThinkPuyoSetChkSub( iCheckPosX, w+1, piPuyoColor[3]);
                                break;
                        }
                    } else {
						int		work;
						if(iSetMode - 1 != 0)
						{
							work = piPuyoColor[0];
							//単色化ぷよ：次の色に変える
                            work++;
                            if(work > iMaxColor)
							{
								work = 1;
							}
                            for(int i = 0 ; i < 4 ; i ++)
                            {
                            	piPuyoColor[i] = work;
                            }
						}

                        iOyaPosX = iCheckPosX;
                        iOyaPosY = w;
                        puyoThinkPuyoSetChkSub( iCheckPosX, w, piPuyoColor[0]);
                        puyoThinkPuyoSetChkSub( iCheckPosX, w+1, piPuyoColor[1]);
                        puyoThinkPuyoSetChkSub( iCheckPosX+1, w2, piPuyoColor[2]);
                        puyoThinkPuyoSetChkSub( iCheckPosX+1, w2+1, piPuyoColor[3]);
                    }
                	bSetPuyo = true;
                    break;
                default:
                	bSetPuyo = true;
                    break;
            }
        }

        return bSetPuyo;
    }

    //----------------------------------------
    //! @brief	次の設置モードへ進める.
    //!			同色などで重複する向きは飛ばす.
    //! @return	なし
    //----------------------------------------
    private void puyoThinkPuyoSetModeChg(){
        iSetMode++;
        switch( iPuyoCount ){
            case 2:
                if( iCheckPosX == 6 && (iSetMode == 2 || iSetMode == 4) ){
                    iSetMode = iMaxSetMode + 1;
                    break;
                }
                if( piPuyoColor[0] == piPuyoColor[1] && iSetMode >= 3 ){
                    iSetMode = iMaxSetMode + 1;
                }
                break;
            case 3:
                if( piPuyoColor[0] == piPuyoColor[1]
                &&  piPuyoColor[0] == piPuyoColor[2] ){
                    if( iSetMode == 2 || iSetMode == 4 ){
                        iSetMode++;
                    }
                    break;
                }
                if( piPuyoColor[0] == piPuyoColor[1] ){
                    if( iSetMode == 3 ){
                        iSetMode++;
                    }
                    break;
                }
                if( iSetMode == 4 ){
                    iSetMode++;
                }
                break;
            default:
                break;
        }
    }

    //----------------------------------------
    //! @brief	演算前処理【落ちものセット】
    //! @param	pKumi       [IN]:    
    //! @return	なし
    //----------------------------------------
    private void puyoThinkSetNextPuyo( KumiPuyo pKumi ){
        int     i;

        for (i = 0; i < 4; i++) {
            piPuyoColor[i] = pKumi.ppPuyoData[i].iColor;
        }
        iPuyoCount = pKumi.getKumiPuyoCount();  //ぶよをセットできる個数
        switch (pKumi.iType) {
            case 48:
            case 49:
            case 64:
                iPuyoType = 0;
                iMaxPosX = 5;
                iMaxSetMode = (!checkThinkFlg(SDefThinkData.THINK_NO_TURN)) ? 4 : 1;
                break;
            case 32:
                iPuyoType = 0;
                iMaxPosX = 6;
                iMaxSetMode = (!checkThinkFlg(SDefThinkData.THINK_NO_TURN)) ? 4 : 1;
                break;
            case 65:
                iPuyoType = 1;
                iMaxPosX = 5;
                iMaxSetMode = iMaxColor;
                break;
        }
    }

    private void puyoThinkUpdate( boolean bFlg ){
        int     iSetMode, iSetPos;
        int     iCfg, iRes;

        iCfg = 0;
        iRes = 0;
        if (!bDead || iRensaCount != 0){
        	//生存の場合 or 連鎖の場合
            if (!bCheckNext) {
                if (iPuyoType != 0) {
                    iSetMode = piPuyoColor[0] + 1;
                } else {
                    iSetMode = this.iSetMode;
                }
                iSetPos = SDefPuyoData.FPOS( iOyaPosX, iOyaPosY );
            }
			else
			{
               	iSetMode = iSetModeBak2;
                iSetPos = iSetPosBak;
            }
           	//連鎖するとき
            if(iRensaCount != 0
            && !bCheckNext){
               	if( checkThinkFlg( SDefThinkData.THINK_NO_ATTACK ) ){
               		bDead = true;
               	}
                iCfg = 1;
                if( bAllClear ){
                    iRes = 1;
                }else{
                    iRes = iRensaCount+2;
                    if( iRes > 17 ) iRes = 17;
                }
            } else if( iRensaCount != 0
                    && bCheckNext ){
                iCfg = 2;
                if( bAllClear ){
                    iRes = 1;
                } else {
                    iRes = 2;
                }
            } else if( iWarning == 0
                    && checkThinkFlg( SDefThinkData.THINK_RANDOM )){
                ppTempRes[iCfg].iRate -= SPuyoRandom.getThink( pOwner, iThinkRandom )*100;
            }
            if( iNoAttackOja > 0
             && iCfg != 0
             && !bIsFever
             && ppTempRes[iCfg].iRate >= iNoAttackOja ){
				bDead = true;
				
            }
            if( bIsFever
            &&  bFeverMiss
            &&  iRensaCount != 0 ){
				if ( iRensaCount >= iFeverMissRensa) bDead = true;
			}
	        if( bFlg )
	        {
	        	bDead = false;
	        	iRes = 1;
	        }
	        if( ppRes[iRes].iRate >= ppTempRes[iCfg].iRate
	        && ppRes[iRes].bFlg )
	        {
	            //同値の場合はランダムで入れ替える
	            if( ppRes[iRes].iRate == ppTempRes[iCfg].iRate
	            && (SPuyoRandom.getThink( pOwner, 0xFFFF )&1) != 0 ){
	                ppRes[iRes].bFlg  = !bDead;
	                ppRes[iRes].iRate = ppTempRes[iCfg].iRate;
	                ppRes[iRes].iSetMode  = iSetMode;
	                ppRes[iRes].iPos  = iSetPos;
	                ppRes[iRes].iRensa  = iRensaCount;
	                ppRes[iRes].iRensaMax  = iRensaCountMax;
	            }
	        } else {
	                ppRes[iRes].bFlg  = !bDead;
	                ppRes[iRes].iRate = ppTempRes[iCfg].iRate;
	                ppRes[iRes].iSetMode  = iSetMode;
	                ppRes[iRes].iPos  = iSetPos;
	                ppRes[iRes].iRensa  = iRensaCount;
	                ppRes[iRes].iRensaMax  = iRensaCountMax;
	        }
        }
    }

    //----------------------------------------
    //! @brief	現在位置から死亡チェック
    //! @return	boolean
    //----------------------------------------
    private boolean puyoThinkDeadChk(){
        int     temp;
        int     iRule = SVar.pGameWork.getIRule();
        if(iRule == 8){
            return wpuyoThinkDeadChkWater();
        }
        bDead = false;
        if ( iRule == 11 ) {
            //開始位置にぷよがあれば死亡
            temp = pThinkFd[SDefPuyoData.FPOS( 2, 12 )].getKind();
            if ( temp != 0 ) {
				bDead = true;
            }
        } else {
            //開始位置にぷよがあれば死亡
            temp = pThinkFd[SDefPuyoData.FPOS( 3, 12 )].getKind();
            if ( temp != 0 ) {
				bDead = true;
            }
            if ( (iRuleFlg&0x1000) == 0 ) {
                temp = pThinkFd[SDefPuyoData.FPOS( 4, 12 )].getKind();
                if ( temp != 0 ) {
					bDead = true;
                }
            }
        }
        return bDead;
    }

    //----------------------------------------
    //! @brief	現在の盤面から全消しチェック
    //! @return	なし
    //----------------------------------------
    private void puyoThinkAllClearChk(){
        int     x, y;
        int     temp;

        if( SVar.pGameWork.getIRule() == 3 ){
			temp = SDefPuyoData.FPOS( 1, 1 );
            for( x = 0; x < 6; x++ ){
                if( (pThinkFd[temp+x].getKind()) == 14 ){
                    return;
                }
            }
        } else {
            for( y = 1; y < 13; y++ ){
				temp = SDefPuyoData.FPOS( 1, y );
                for( x = 0; x < 6; x ++ ){
                    if( pThinkFd[temp+x].getKind() != 0 ){
                        return;
                    }
                }
            }
        }
        bAllClear = true;
    }

    //----------------------------------------
    //! @brief	連鎖生成用のチェック
    //! @return	チェックする列が見つかったか
    //----------------------------------------
    private boolean puyoThinkCheckEx(){
        int j, iLoop2;
        ThinkField[] ppFd;
        int[]        piRateEx;
        ppFd       = pField;
        if( iThinkExFlg == 0 ) {
            return false;
        }
        iThinkExFlg = 1;
        piRateEx   = piRateFieldEx;
        if (iWarning != 0) {
            // WARNINGの時は通常通り
            return false;
        }
        if ( bIsFever) return false;
        boolean bOjaIsNothing = true;
        
        //最下段の評価値が全て0以外か確認
        int templpos = SDefPuyoData.FPOS( 1, 1 );
        for(iLoop2 = 0 ; iLoop2 < 6 ; iLoop2++){
			if(piRateFieldEx[templpos+iLoop2] == 0){
				bOjaIsNothing = false;
				break;
			}
        }
        int iPos;
        for( iLoop2 = 1; iLoop2 <= 3; iLoop2++ ){
            boolean bFlg = false;
            if( iLoop2 < 3 ){
                for( j = 3; j > iLoop2; j-- )
                {
                    if( ppFd[SDefPuyoData.FPOS( j, 12 )].getKind() != 0 )
                    {
                        // 3列目までの間の列の最上段にぷよがあったら処理しない
                        bFlg = true; break;
                    }
                }
            }
            if( !bFlg ){
                for( j = 1; j <= 12; j++ ){
                    iPos = SDefPuyoData.FPOS( iLoop2, j );
                    if( piRateEx[iPos] != 0
                    && ppFd[iPos].getKind() == 0 ){
                        iCheckPosX    = iLoop2;
                        iThinkExFlg = 2;
                        return true;
                    }
                }
            }
        }
		if(bOjaIsNothing)
		{
			for( iLoop2 = 4; iLoop2 <= 6; iLoop2++ )
			{
				if( iPuyoCount != 2 )
				{
					if( iLoop2 == 5 )
					{
						if( ppFd[SDefPuyoData.FPOS( iLoop2, 11 )].getKind() != 0
						||  ppFd[SDefPuyoData.FPOS( iLoop2, 10 )].getKind() != 0 )
						{
							// 5列目の10,11段目にぷよがあったら処理しない
							continue;
						}
					}
				}
				boolean bFlg = false;
				for( j = 4; j < iLoop2; j++ ){
					if( ppFd[SDefPuyoData.FPOS( j, 12 )].getKind() != 0 ){
						// 4列目からの間の列の最上段にぷよがあったら処理しない
						bFlg = true; break;
					}
				}
				if( !bFlg ){
					for( j = 1; j <= 12; j++ ){
						iPos = SDefPuyoData.FPOS( iLoop2, j );
						if( piRateEx[iPos] != 0
						&&  ppFd[iPos].getKind() == 0 ){
							iCheckPosX    = iLoop2;
							if( iPuyoCount != 2 ){
								iCheckPosX--;
							}
							iThinkExFlg = 2;
							return true;
						}
					}
				}
			}
		}else{
			for( iLoop2 = 6; iLoop2 >= 4; iLoop2-- )
			{
				if( iPuyoCount != 2 )
				{
					if( iLoop2 == 5 )
					{
						if( ppFd[SDefPuyoData.FPOS( iLoop2, 11 )].getKind() != 0
						||  ppFd[SDefPuyoData.FPOS( iLoop2, 10 )].getKind() != 0 )
						{
							// 5列目の10,11段目にぷよがあったら処理しない
							continue;
						}
					}
				}
				boolean bFlg = false;
				for( j = 4; j < iLoop2; j++ ){
					if( ppFd[SDefPuyoData.FPOS( j, 12 )].getKind() != 0 ){
						// 4列目からの間の列の最上段にぷよがあったら処理しない
						bFlg = true; break;
					}
				}
				if( !bFlg ){
					for( j = 1; j <= 12; j++ ){
						iPos = SDefPuyoData.FPOS( iLoop2, j );
						if( piRateEx[iPos] != 0
						&&  ppFd[iPos].getKind() == 0 ){
							iCheckPosX    = iLoop2;
							if( iPuyoCount != 2 ){
								iCheckPosX--;
							}
							iThinkExFlg = 2;
							return true;
						}
					}
				}
			}
		}
        return false;
    }

    private boolean puyoThinkChkIsTaskPosSub( int iChkMax ){
        boolean bFlg = false;
        ThinkField pFd2;
        for( int iChkCnt = 0; iChkCnt < iChkMax; iChkCnt++ ){
            pFd2 = ppLinkChkFd[iChkCnt];
            pFd2.setKind(0);
            pFd2.setLink(0);

            if( iTaskPointPos == pFd2.iPos ){
                bFlg = true;
                break;
            }
            puyoThinkVanishPuyoSub( pFd2, 6, 0 );
        }
        return bFlg;
    }

    private boolean puyoThinkChkIsTaskPos(){
        boolean bRet;
        boolean bIsFinish = false;
        ThinkField pFd2;
        int     iLoop1;
        int     iChkCnt, iChkMax;
        int     pos;
        int     iRensa = 0;
        do{
        	//ワークエリアの初期化
            initializeWorkAreaLinkChk();

            bRet   = (false);
            for( iLoop1 = 0; iLoop1 < iLinkCheckPosCount; iLoop1++ ){
				pos = piLinkCheckPos[iLoop1];
	            pFd2  = pThinkFd[pos];
                if( piLinkChk[pos] == 0
                && pFd2.getLink() != 0 )
                {
                    //連結チェック開始
                    ppLinkChkFd[0]      = pFd2; iChkMax = 1;
                    piLinkChk[pos] = 1;

                    for( iChkCnt = 0; iChkCnt < iChkMax; iChkCnt++ ){
                        pFd2 = ppLinkChkFd[iChkCnt];
                        if( (pFd2.iLink&0x1) != 0 ){
                            iChkMax = puyoThinkVanishSub( (ThinkField)(pFd2.pLinkedList[0]), iChkMax );
                        }
                        if( (pFd2.iLink&0x2) != 0 ){
                            iChkMax = puyoThinkVanishSub( (ThinkField)(pFd2.pLinkedList[1]), iChkMax );
                        }
                        if( (pFd2.iLink&0x4) != 0 ){
                            iChkMax = puyoThinkVanishSub( (ThinkField)(pFd2.pLinkedList[2]), iChkMax );
                        }
                        if( (pFd2.iLink&0x8) != 0 ){
                            iChkMax = puyoThinkVanishSub( (ThinkField)(pFd2.pLinkedList[3]), iChkMax );
                        }
                    }

//					検知した接続数が有効かどうか判断。
                    if( iChkMax >= pOwner.pPuyoRule.iPuyoVanishCount ){
//						有効のつながりが見つかればこの接続を消す
                        bRet = true;
                        if(puyoThinkChkIsTaskPosSub( iChkMax )){
	                        bIsFinish = true;
                        }
                    }
                }
            }
            if( !bRet ){
                iRensaCount = iRensa;
				return bIsFinish;
            }
            iRensa++;
        }
        while( puyoThinkFallPuyoSub() );
        iRensaCount = iRensa;
        return bIsFinish;
    }

	// タスクモードの動作チェック
	private void puyoThinkExecTaskMode()
	{

		if ((bTaskPointFlg == true) && (puyoThinkChkIsTaskPos() == true)) {
			puyoThinkUpdate(true);
		} else {
			if (bTaskPointFlg == true) {
				puyoThinkGetFieldRate();
				puyoThinkUpdate(false);
			} else {
				boolean isClear = false;
				PuyoThinkOjaRate pOjaRate = new PuyoThinkOjaRate();

				iRensaCount = puyoThinkGetOjamaCount(pOjaRate, false);
				if (iRensaCount > 0) {
					ppTempRes[1].bFlg = true;
					ppTempRes[1].iRate = pOjaRate.iOja;
					// チェック
					if (SVar.pClPuyoTaskMode.isClearTaskThink(pOwner.iId, iRensaCount))  {
						isClear = true;
						puyoThinkUpdate(true);
					} 
				} 
				if (!isClear) {
					puyoThinkGetFieldRate();
					puyoThinkUpdate(false);
				}
			}
		}
		iCheckCount++;
		setMode(3);
	}

	// 考察の実行
	public void puyoThinkExec()
	{
		PuyoThinkOjaRate pOjaRate;

		// 考察を行わないときは行わない
		if (!pOwner.bThinkFlg)
			return;

		// 考察開始
		pOjaRate = new PuyoThinkOjaRate();

		while (true)
		{
			switch (iMode)
			{
			case 0:			// 終了
				return;

			case 1:	// 動作
				bDead = false;
				bCheckNext = false;		// 二回チェック

				iCheckCount = 0;
				setMode(2);

				if (checkThinkFlg(SDefThinkData.THINK_CHK_RENSA) && !bIsFever)
				{
					// 消えて後の最大連鎖計算
					ThinkField.sCopy(pField,0,pThinkFd,0,128);
					puyoThinkGetMaxRensa();
					iRensaCountMaxBak = iRensaCountMax;

				}

			case 2:

				puyoThinkSetNextPuyo(ppPuyo[bCheckNext?1:0]);

				iSetMode = 0;
				iCheckPosX = 1;

				setMode(3);

				// 時間調整
			case 3:

				if (checkThinkFlg(SDefThinkData.THINK_CHK_NEXT2))
				{
					if (iCheckCount >= 7)
					{
						iCheckCount = 0;
						return;
					}
				}
				else
				{
					if (iCheckCount >= 1)
					{
						iCheckCount = 0;
						return;
					}
				}
				                                                   

				// 考察して何だけど動かなくとも良い状態なら、パスする
				if (puyoThinkCheckEx())
				{
					iSetMode = 1;

					puyoThinkPuyoSetChk();

					ppRes[0].bFlg = true;

					ppRes[0].iRate = 100000;

					if (iPuyoType != 0)
						ppRes[0].iSetMode = piPuyoColor[0]+1;
					else
						ppRes[0].iSetMode = 1;

					ppRes[0].iPos = SDefPuyoData.FPOS(iOyaPosX,iOyaPosY);
					ppRes[0].iRensa = puyoThinkGetOjamaCount(pOjaRate, false);

					setMode(0);

					bThinkEnd = true;
					continue;		// 再チェック

				}


				// おいてみる
				puyoThinkPuyoSetModeChg();

				if (iSetMode > iMaxSetMode)
				{
					iSetMode = 0;
					iCheckPosX ++;
					if (iCheckPosX > iMaxPosX)
					{
						if (!bCheckNext)
						{
							setMode(0);
							bThinkEnd = true;
							continue;		// 再チェック
						}
						// 二回目

						bCheckNext = false;
						puyoThinkGetFieldSpace(pField);
						puyoThinkSetNextPuyo(ppPuyo[bCheckNext?1:0]);

						iSetMode = iSetModeBak;
						iCheckPosX = iCheckPosXBak;
					}
					continue;		// 再チェック
				}

				if (!puyoThinkPuyoSetChk())
					continue;		// 再チェック
				
				// 考察
				ppTempRes[0].iRate = 0xfa0a1f00;
				ppTempRes[0].bFlg = false;
				ppTempRes[1].iRate = 0xfa0a1f00;
				ppTempRes[1].bFlg = false;
				ppTempRes[2].iRate = 0xfa0a1f00;
				ppTempRes[2].bFlg = false;
				setMode(4);

			case 4:

				if ((SVar.pGameWork.getIRule() == 10))
				{
					puyoThinkExecTaskMode();
					continue;
				}

				bAllClear = false;
				iRensaCount = puyoThinkGetOjamaCount(pOjaRate, false);
				if (iRensaCount != 0)
				{
					// 死亡と全消しを求める
					puyoThinkDeadChk();
					if (checkThinkFlg(SDefThinkData.THINK_ZENKESHI))
					{
						puyoThinkAllClearChk();
					}

					if (!bCheckNext)
					{
						ppTempRes[1].bFlg = true;
						ppTempRes[1].iRate = pOjaRate.iOja;
					}
					else
					{
						ppTempRes[2].bFlg = true;				// 結果を残す
						ppTempRes[2].iRate = pOjaRate.iOja;	// お邪魔ぷよ数
					}
				}
				else
				{
					// 死亡と全消しを求める
					if (!puyoThinkDeadChk())
					{
						if (!bCheckNext && checkThinkFlg(SDefThinkData.THINK_CHK_NEXT2))
						{
							bCheckNext = true;		// 二回チェック
							// サブ用フィールドコピー
							iCheckPosXBak = iCheckPosX;
							iSetModeBak = iSetMode;

							if (iPuyoType != 0)
								iSetModeBak2= piPuyoColor[0]+1;
							else
								iSetModeBak2= iSetMode;

							iSetPosBak = SDefPuyoData.FPOS(iOyaPosX,iOyaPosY);

							ThinkField.sCopy(pThinkFd,0,pThinkFdBak,0,128);

							puyoThinkGetFieldSpace(pThinkFdBak);
							setMode(2);		// 次のぷよ入手
							continue;		// 再チェック
						}
						// 従来のシュミレーションは連鎖無しと判別
						puyoThinkGetFieldRate();
					}
				}

				// 考察
				puyoThinkUpdate(false);
				iCheckCount++;
				setMode(3);
				break;
			}
		}
	}

	// 移動結果の取得
	public boolean puyoThinkGetResult()
	{
		int iNo,iRule;

		if (iMode != 0)
			return false;

		if (!bThinkEnd)
		{
			puyoThinkStart(2);
			return false;
		}

		iRule = SVar.pGameWork.getIRule();

		switch (iRule)
		{
		case 3:
			iNo = puyoThinkGetResultTreasure();
			break;

		case 10:
			iNo = puyoThinkGetResultTask();
			break;

		case 11:
			iNo = puyoThinkGetResultSub();
			break;

		default:

			if (checkThinkFlg(SDefThinkData.THINK_CHK_NEXT2 | SDefThinkData.THINK_CHK_RENSA) && !pOwner.pPuyoFieldManager.bNowFever)
				iNo = puyoThinkGetResultSub2();
			else
				iNo = puyoThinkGetResultSub();
			break;
		}


		if (ppRes[iNo].iPos == 0)
		{
			for (int indexResult=0;indexResult<18;indexResult++)
			{
				if (ppRes[indexResult].iPos != 0)
					iNo = indexResult;
			}
		}

		iSetDir = ppRes[iNo].iSetMode-1;

		iSetPosX = SDefPuyoData.FPOStoX(ppRes[iNo].iPos);

		iSetPosY = SDefPuyoData.ThinkFieldY2FieldY(SDefPuyoData.FPOStoY(ppRes[iNo].iPos));

		if (iNo != 2)
		{
			iSetRensa = ppRes[iNo].iRensa;
		}
		else
		{
			iSetRensa = 0;
		}

		if (ppRes[iNo].iPos == 0)
		{
			iSetDir = 0;
			iSetPosX = 3;
			if (iRule == 11)
				iSetPosX = 2;

			iSetPosY = 15;
			iSetRensa = 0;


		}

		if ((iSetRensa != 0)&&(bKibakuFlg))
		{
			bKibakuFlg = false;			// 起爆フラグOFF
		}

		if (pOwner.pPuyoFieldManager.bNowFever)
		{
			iFeverCount ++;
		}
		
		if (iAddWait > 0)
			iAddWait--;

		bMoveMiss = true;		// ミスチェックをする

		bThinkEnd = false;
			
		return true;
	}

	private int puyoThinkGetResultTreasure()
	{
		int iLoop1,iLoop2,iKind,iPos,iPos2,iChkCount,iNo;
		int iChkMax;
		ThinkField pFd,pFd2;
		boolean bFlg2,bChk;
		if (iThinkExFlg != 2)
		{
			if (ppRes[1].bFlg)
			{
				return 1;
			}
	
			puyoThinkChkWarning();
	
			bChk = false;
			initializeWorkAreaLinkChk();
			for (iLoop1=0;iLoop1<6;iLoop1++)
			{
				iPos = SDefPuyoData.FPOS(iLoop1+1,1);		// 宝ぷよの位置
				pFd = pField[iPos];
				iKind = (int)pFd.getKind();
	
				if (iKind != 14)
					continue;
	
				for (iLoop2=0;iLoop2<3;iLoop2++)
				{
					iPos2 = iPos+piCHK_POS_TBL[iLoop2][0]+(piCHK_POS_TBL[iLoop2][1]*8);
					pFd2 = pField[iPos2];
	
					iKind = (int)pFd2.getKind();
	
					if ((iKind == 0) || (iKind > 5))
						continue;
	
					ppLinkChkFd[0] = pFd2;
	
					piLinkChk[iPos2] = 1;
					iChkMax = 1;
					iChkCount = 0;
	
					bFlg2 = false;
					// 色をチェック 空きを確認
					while (iChkCount < iChkMax)
					{
						pFd2 = ppLinkChkFd[iChkCount];
	
						if ((pFd2.iLink & 1) != 0)
							iChkMax = puyoThinkVanishSub((ThinkField)pFd2.pLinkedList[0],iChkMax);
						else if (pFd2.pLinkedList[0].getKind() == 0)
							bFlg2 = true;
	
						if ((pFd2.iLink & 2) != 0)
							iChkMax = puyoThinkVanishSub((ThinkField)pFd2.pLinkedList[1],iChkMax);
						else if (pFd2.pLinkedList[1].getKind() == 0)
							bFlg2 = true;
	
						if ((pFd2.iLink & 4) != 0)
							iChkMax = puyoThinkVanishSub((ThinkField)pFd2.pLinkedList[2],iChkMax);
						else if (pFd2.pLinkedList[2].getKind() == 0)
							bFlg2 = true;
	
						if ((pFd2.iLink & 8) != 0)
							iChkMax = puyoThinkVanishSub((ThinkField)pFd2.pLinkedList[3],iChkMax);
						else if (pFd2.pLinkedList[3].getKind() == 0)
							bFlg2 = true;
	
						iChkCount ++;
					}
	
					if (bFlg2)
					{
						bChk = true;
						break;
					}
				}
				break;
			}
	
			if (bChk)
			{
				return 0;
			}
	
			iNo = puyoThinkGetBestResultMaxOja(1);
	
		}
		else
			iNo = 0;

		return iNo;
	}

	private int puyoThinkGetResultTask()
	{

		int iNum = 0;

		if (!ppRes[1].bFlg) {
			if (iSpace <=12) {
				iNum = puyoThinkGetBestResultMaxOja(1);
			} else {
				if (SVar.pClPuyoTaskMode.getTaskData().getType() == 4) {
					iNum = puyoThinkGetBestResultMaxOja(1);
				} 
			}
		} else {
			iNum = 1;
		}
		return iNum;

	}

	private int puyoThinkGetResultSub()
	{
		int iNo,iRule,iNo2,iOr_Rensa,iBufNo, waitOjaStatus = 0;
		int iReadyFever;		

		iNo = 0;
		iRule = SVar.pGameWork.getIRule();
		if (iThinkExFlg != 2)
		{

			// 連鎖数保持
			if ((ppRes[1].bFlg) && (iRuleFlg & 0x18)!= 0 )
			{
				iNo = 1;
			}
			else
			{

				// フィーバー狙いチェック
				puyoThinkChkWarning();
				iReadyFever = 0;

				if(!pOwner.pPuyoFieldManager.bNowFever)
				{
					iReadyFever ++;
				}
				
				if (pOwner.pFeverRuleData.iGaugeAdd == 0)
				{
					iReadyFever = 0;
				}
					

				if (pOwner.pFeverRuleData.iRevice <= 50)
				{
					iReadyFever = 0;
				}


				if (pOwner.checkRuleFlg(66))
				{
					iReadyFever = 0;
				}

				iOr_Rensa = iRensaH;

				if ((iRule == 11)&&(iOr_Rensa > 3))
				{
					iOr_Rensa = 3;
				}

				// フィーバー時の処理
				if (pOwner.pPuyoFieldManager.bNowFever)
				{
					// 墳火中
					iOr_Rensa = 3+pOwner.pFeverRuleData.iDrop;
					if (bFeverMiss)
						iOr_Rensa = 2;

					if (iFeverCount > 4)
						iOr_Rensa -= 1;

					if ((iFeverCount > 5)&&(iWarning == 0))
						iWarning = 1;
				}
				else 
				{


					if(iRule == 11)
					{
						if (iWarning != 0)
						{
							// 勝敗が決まる・・１パック優先
							iOr_Rensa = 1;
						}						
						else
						{
							if (iSpace <= 9)
							{
								iOr_Rensa -= 2;
							}
							else
							{
								if (iSpace <= 14)
								{
									iOr_Rensa -= 1;
								}
							}
						}
					}
					else
					{
						if (iSpace < 40)
							iOr_Rensa = iRensaL-2;
						else if (iSpace < 44)
							iOr_Rensa = iRensaL-1;
						 else if (iSpace < 52)
							 iOr_Rensa = iRensaL;

					}
				}


				if (iOr_Rensa <= 0)
					iOr_Rensa = 1;

				// 最強の位置を入手 
				iNo = puyoThinkGetBestResultMaxOja(iOr_Rensa);

				if (iRule == 0)
				{
					iNo2 = puyoThinkGetBestOjamaMinRensa(60);	// お邪魔60個を最小の連鎖で

					if (iNo2 != 0)
						iNo = iNo2;
				}

				if (iNo == 0)
				{
					if (ppRes[iNo].iPos == 0)
					{
						// 移動不可能
						iNo = puyoThinkGetBestResultMaxOja(1);
					}
					else
					{
						if (iReadyFever != 0)
						{
							if ((pOwner.pPuyoOjama.piFireOja[0] > 0)
								||(pOwner.pPuyoOjama.piWaitOja[0] > 0))
							{
								// バースト警告
								if ((!checkThinkFlg(SDefThinkData.THINK_NO_FEVER))&&(!pOwner.pPuyoFieldManager.bNowFever))
								iNo = puyoThinkGetBestResultMaxRensa(1);
							}
						}


						if (iNo == 0)
						{
							if (!pOwner.checkRuleFlg(2))
							{

								if ((iWarning == 1)&&(!pOwner.pPuyoFieldManager.bNowFever))
								{
									if (!pOwner.pPuyoFieldManager.bNowFever) {
										iBufNo = 0;
									} else {
										iBufNo = 1;
									}
									
									waitOjaStatus = pOwner.pPuyoOjama.getSumWaitAndFireOja(iBufNo);

									if (waitOjaStatus > 0)
									{
										// 終了展開
										iNo = puyoThinkGetBestResultMaxRensa(2);
									}
								}

								// エクストラ終了展開
								if (iWarning >= 2)
								{
									// もはや最低の連鎖数のみ保持
									iNo = puyoThinkGetBestResultMaxRensa(1);
								}
							}
						}
					}
				}
			}
		}
		return iNo;
	}

	private int puyoThinkGetResultSub2()
	{
		int iNo,iNo2,iRule,iRensaCount,iMaxOja,iORensa,iOjaLimit,iFvRensa;
		boolean bFlg2;
		int waitOjaStatus;

		iRule = SVar.pGameWork.getIRule();

		iNo = 0;
		if (iThinkExFlg != 2)
		{

			// 連鎖数保持
			if ((pOwner.checkRuleFlg(24)) && (ppRes[1].bFlg))
			{
				iNo = 1;
			}
			else
			{

				waitOjaStatus = pOwner.pPuyoOjama.getSumWaitAndFireOja();

				// 最強の位置を入手 
				iNo = puyoThinkGetBestResultMaxOjama(15);

				if (iRule == 0) {
					int iTmpNo = puyoThinkGetBestOjamaMinRensa(60);
					if (iTmpNo != 0) {
						iNo = iTmpNo;
					}
				}

				iMaxOja = ppRes[iNo].iRate;
				iRensaCount = ppRes[iNo].iRensa;

				// フィーバー狙いチェック
				puyoThinkChkWarning();
				bFlg2 = true;

				if (waitOjaStatus == 0)
					bFlg2 = false;
				
				if (pOwner.pPuyoFieldManager.bNowFever)
					bFlg2 = false;

				if (pOwner.pFeverRuleData.iGaugeAdd == 0)
					bFlg2 = false;

				if (pOwner.pFeverRuleData.iRevice <= 50)
					bFlg2 = false;
	
				if (pOwner.checkRuleFlg(66))
					bFlg2 = false;

				iORensa = iRensaH;

				if ((iRule == 11)&&(iORensa > 3))
				{
					iORensa = 3;
				}

				// 終了展開判別
				if (iWarning >= 1)
				{
					if (iMaxOja >= iNeedOja)
					{
						return iNo;
					}
					else
					{
						// 火力を合わせる
						iNo2 = puyoThinkGetBestResultMaxField(iNeedOja,15);

						if (iNo2 != 0)
						{
							iNo = iNo2;
							return iNo;
						}

						// サブフィールド終了展開 
						if (iWarning >= 2)
						{
							iOjaLimit = (iPointSpace*6)>>1;

							if (iNeedOja > iOjaLimit)
							{
								iNo2 = puyoThinkGetBestResultMaxField(iNeedOja-iOjaLimit,15);

								if (iNo2 != 0)
								{
									iNo = iNo2;
									return iNo;
								}
							}
						}

						if (bFlg2)
						{
							if (!checkThinkFlg(SDefThinkData.THINK_NO_FEVER))
							{

								// バースト寸前・・	
								iFvRensa = pOwner.pFeverRuleData.getNeedRensa();

								if (iFvRensa <= 0)
									iFvRensa = 1;

								iNo2 = puyoThinkGetBestResultMinRensa(iFvRensa);		// ほんの少しでもいいからぶつけよう

								if (iNo2 != 0)
								{
									iNo = iNo2;
									return iNo;
								}


								if (((iFvRensa <= 4)&&(waitOjaStatus > 6))
									|| (pOwner.pPuyoOjama.piWaitOja[pOwner.pPuyoFieldManager.bNowFever?1:0] >= 12)
									|| (iWarning >= 2))
								{


									iNo2 = puyoThinkGetBestResultMaxField(0,15);

									if (iNo2 != 0)
									{
										iNo = iNo2;
										return iNo;
									}
								}

							}
						}

						if (((iRuleFlg & 2) == 0)&&((iRuleFlg & 4) != 0))
						{

							if (iReadyOja >= 6)
							{
								iNo2 = puyoThinkGetBestResultMaxField(0,15);

								if (iNo2 != 0)
								{
									iNo = iNo2;
									return iNo;
								}
							}
						}
						else
						{
							// エクストラ終了展開
							if (iWarning >= 2)					
							return iNo;
						}
					}
				}
				else
				{
					if (iRule == 11)
					{
						if (iSpace <= 9)
						{
							if (iNeedOja <= iMaxOja)
								return iNo;
						}
					}
					else if ((iSpace <= 42)&&(!bIsFever))
					{
						if (iNeedOja <= iMaxOja)
						{
							return iNo;
						}
					}

					if (bFlg2)
					{
						if ((pOwner.pPuyoOjama.piFireOja[0] > 0)||
							(pOwner.pPuyoOjama.piWaitOja[0] > 0))
						{
							// バースト警告
							iFvRensa = pOwner.pFeverRuleData.getNeedRensa();
							if (iFvRensa <= 0)
								iFvRensa = 1;

							if ((!checkThinkFlg(SDefThinkData.THINK_NO_FEVER))&&(iFvRensa <= 2))
							{
								iNo2 = puyoThinkGetBestResultMinRensa(iFvRensa);	

								if (iNo2 != 0)
								{
									iNo = iNo2;
									return iNo;
								}
							}
						}
					}
				}

				if (iRensaCountMaxBak <= iRensaCount+1)
				{																			// 次回にこれ以上もいかない
					if (iRensaCount >= iORensa)
					{
						if ((iWarning == 0)&&(checkThinkFlg(SDefThinkData.THINK_MAXRENSA)))
							return iNo;

						if ((iSpace <= 30)||(iWarning != 0))
						{
							if (ppRes[2].iRensa >= iRensaCount)
							{
								// 二手見たら同等ＯＫ
								iNo = 2;
							}
							return iNo;
						}
					}

					if ((iRensaCount >= iRensaL)&&(iSpace <= 24))
					{
						if (ppRes[2].iRensa >= iRensaCount)
						{
							// 二手見たら同等ＯＫ
							iNo = 2;
						}
						return iNo;
					}
				}





				if ((iRensaCount >= 7)&&(iSpace <= 30))	// もう撃つ・・
				{
					if (ppRes[2].iRensa >= iRensaCount)
					{
						iNo = 2;
					}
				}
				else if ((iRensaCount >= iORensa)&&(iSpace <= 30))
				{
					if (ppRes[2].iRensa >= iRensaCount)
						iNo = 2;							// 連鎖ＯＫ
				}
				else
				{
					// 次回最大連鎖が設定値以上の場合はパス
					if ((iRensaCountMaxBak >= iRensaL+1)
						&&(iRensaCountMaxBak > ppRes[0].iRensaMax +1)
						&&(iRensaCountMaxBak > ppRes[2].iRensaMax +1)
						&&(iRensaCountMaxBak > ppRes[2].iRensa))
					{
						iNo2 = puyoThinkGetBestResultMaxField(0,3);

						if ((ppRes[iNo2].iRensaMax >= iRensaCountMaxBak)||
							((ppRes[iNo2].iRensaMax >= iRensaCount&&
									(ppRes[iNo2].iRensaMax > ppRes[0].iRensaMax))))
						{
							iNo = iNo2;
							return iNo;
						}
						else if (iRensaCount+1 >= iRensaCountMaxBak)
						{
							return iNo;
						}
						else if (ppRes[2].iRensa >= iRensaCountMaxBak)
						{
							return 2;
						}
					}

					if (iSpace <= 12)
					{
						if (ppRes[2].iRensa >= iRensaCount)
							iNo = 2;							// 連鎖ＯＫ
					}
					else
					{
						iNo = 0;			// 今は放置
					}
				}
			}

		}
		else iNo = 0;

		return iNo;
	}

    /**
     *     思考結果に合わせてキー入力を再現する
     */
    public void puyoThinkMove(){
        KumiPuyo pKumiPuyo = pOwner.pKumiPuyoManager.ppKumiPuyo[0];
        PuyoData[] ppPuyo      = pKumiPuyo.ppPuyoData;
        int        iKumiPuyoMax  = pKumiPuyo.getKumiPuyoCount();
        boolean    bMoveDoneFlg  = false;
        
        pOwner.pPuyoKey.clearAllKeyData();
        
        if(iRotWait>0){
            iRotWait--;
        }
        if( !this.puyoThinkMoveMawashi()){
            this.puyoThinkChkWarning();
            int iDownWaitTemp = 0, iMoveWaitTemp = 0;
            if(iWarning>0){
                iDownWaitTemp = (iDownWait+(iAddWait>>1))*iPinchiWait/100;
                iMoveWaitTemp = iMoveWait*iPinchiWait/100;
            }
            else{
                iDownWaitTemp = (iDownWait+(iAddWait>>1));
                iMoveWaitTemp = iMoveWait;
            }
            
            if(iThinkExFlg==2){
                iDownWaitTemp = 0;
                iMoveWaitTemp = 0;
            }

            if(iDownWaitTemp>iDownWaitCount){
                iDownWaitCount++;
            }

            if(iMoveWaitTemp<=iMoveWaitCount++||iSetPosY<6||iPointSpace<4){
                /* キー入力エミュレーション その(D) ハイスピード再現 */
                if(iSetPosY+1<ppPuyo[0].iMapY&&iSetPosY>4){
                    pOwner.pPuyoKey.addPuyoKeyData(8);
                }
                
                /* キー入力エミュレーション その(ABC) 移動再現 */
                if (iSetPosX > ppPuyo[0].iMapX){
                    pOwner.pPuyoKey.addPuyoKeyData(2);
                    /* 横移動で壁や盛りぷよにあたったかチェック */
                    if (iKumiPuyoMax <= 3 && this.checkThinkFlg(SDefThinkData.THINK_NO_TURN) == false){
                        for (int loop1=0;loop1<iKumiPuyoMax;loop1++){
                            if(pField[SDefPuyoData.FPOS(ppPuyo[loop1].iMapX + 1, ppPuyo[loop1].iMapY)].getKind()!=0) bMoveDoneFlg = true;
                        }
                    }
                }
                if (iSetPosX < ppPuyo[0].iMapX){
                    pOwner.pPuyoKey.addPuyoKeyData(1);
                    /* 横移動で壁や盛りぷよにあたったかチェック */
                    if (iKumiPuyoMax <= 3 && this.checkThinkFlg(SDefThinkData.THINK_NO_TURN) == false){
                        for (int loop1=0;loop1<iKumiPuyoMax;loop1++){
                            if(pField[SDefPuyoData.FPOS(ppPuyo[loop1].iMapX - 1, ppPuyo[loop1].iMapY)].getKind()!=0) bMoveDoneFlg = true;
                        }
                    }
                }
                if (iSetPosX == ppPuyo[0].iMapX || iKumiPuyoMax == 4) bMoveDoneFlg = true;

                int iMapDirCur = pOwner.pKumiPuyoManager.iMapDirection;
                /* キー入力エミュレーション その(EF) 回転再現 */
                if (pKumiPuyo.iType != 65){
                    if (iSetDir != iMapDirCur&&bMoveDoneFlg){
                        int iMapDir = piPUYO_THINK_DIR_TBL2[iMapDirCur][iSetDir];
                        if (iMapDir==1) pOwner.pPuyoKey.addPuyoKeyData(32);
                        else if(iMapDir==2) pOwner.pPuyoKey.addPuyoKeyData(16);
                    }
                
                    if (iSetDir == iMapDirCur && iSetPosX == ppPuyo[0].iMapX){
                        bMoveMiss = false;
                        /* キー入力エミュレーション その(G) ソフトドロップ再現 */
                        if (iDownWaitTemp <= iDownWaitCount){
                            pOwner.pPuyoKey.addPuyoKeyData(8);
                        }
                    }
                    else {
                        iMoveWaitCount = 0;
                    }
                }
                else {
                    if (iSetDir != ppPuyo[0].iColor){
                        int iColorGap = 0;
                        if (iSetDir > ppPuyo[0].iColor) iColorGap = iSetDir - ppPuyo[0].iColor;
                        else iColorGap = pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax - ppPuyo[0].iColor + iSetDir;
                        if (iColorGap <= (pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax >> 1)){
                            pOwner.pPuyoKey.addPuyoKeyData(32);
                        }
                        else {
                            pOwner.pPuyoKey.addPuyoKeyData(16);
                        }
                        iRotWait = 1;
                    }
                    if (iSetDir == ppPuyo[0].iColor && iSetPosX == ppPuyo[0].iMapX){
                        bMoveMiss = false;
                        /* キー入力エミュレーション その(G) ソフトドロップ再現 */
                        if (iDownWaitTemp <= iDownWaitCount){
                            pOwner.pPuyoKey.addPuyoKeyData(8);
                        }
                    }
                    else {
                        iMoveWaitCount = 0;
                    }
                }
            }
        }
    }

    /**
     *     回しの確認
     */
    private boolean puyoThinkMoveMawashi(){
        boolean bMawashi = false;
        int     iRule    = SVar.pGameWork.getIRule();

        PuyoData[] pPuyo = pOwner.pKumiPuyoManager.ppKumiPuyo[0].ppPuyoData;

        /* 邪魔ぷよ発動、割り込みモード 盛って回す */
        if(this.checkThinkFlg(SDefThinkData.THINK_CHK_MAWASHI)&&pOwner.checkRuleFlg(4)==false){
            if (pOwner.checkRuleFlg(2)){
                PlayerData pPlrDestData = SVar.pPlayerData[SPuyoUtility.sGetOppositePlayerId(pOwner.iId)];
                int        iSpace       = pPlrDestData.pThinkWork.puyoThinkGetFieldSpace2();
                    
                if(pPlrDestData.pPuyoOjama.piWaitOja[0]>iSpace*6){
                    bMawashi = true;       
                }
            }
            if(iRule==3){
                int iRow14FirstPos = SDefPuyoData.FPOS(1, 14);
                
                bMawashi = true;
                
                for(int iLp1=0; iLp1<6; iLp1++){
                    FieldData pDestData = pOwner.pPuyoFieldManager.pField[iRow14FirstPos + iLp1];
                
                    //HOSHI○を消したか？
                    if(pDestData.getKind()==14){
                        bMawashi = false;
                        break;
                    }
                }
            }
                
            if (bMawashi){
                this.iSetPosX = pPuyo[0].iMapX;
                this.iSetDir  = this.pOwner.pKumiPuyoManager.iMapDirection;
                if(this.iRotWait==0){
                    pOwner.pPuyoKey.addPuyoKeyData(34);        
                    this.iRotWait = 3;
                }
                return true;
            }
        }
        return false;
    }

    /**
     *     　見えない盛りぷよ対策
     */
    private boolean wpuyoThinkChkFallWater(){
        int[]          puyoposFall= new int[6+2];
        PuyoChainCheck pChainWork = this.pOwner.pChainWork;
        boolean        bCheckFlg  = false;
        int            puyopos    = 15 - this.pOwner.pWaterRuleData.iHeight;
        
        int iLineTop = SDefPuyoData.FPOS(0, puyopos);
        for(int iLoop1=0; iLoop1<6+2; iLoop1++){
            puyoposFall[iLoop1] = iLineTop + iLoop1;
        }
        
        pChainWork.iLinkCheckPosCount = 0;
        for (int iLoop1=1; iLoop1<6+1; iLoop1++){
            int puyocnt = puyopos;
            for(int iLoop2=puyopos; iLoop2>0; iLoop2--, puyocnt--){
                ThinkField bFd = pChainWork.pThinkFd[SDefPuyoData.FPOS(iLoop1, puyocnt)];
    
                if( bFd.getKind()!=0 && bFd.getKind()!=7 ) {
                    ThinkField cFd = pChainWork.pThinkFd[puyoposFall[iLoop1]];
                    
                    if(bFd.pLinkedList[1].getKind()==0&&puyocnt!=puyopos){
                        //ダウンリスト1が空なのに落下対象は未だ残っているはず
                        cFd.setKind(bFd.getKind());
                        bFd.setKind(0);
                        puyoposFall[iLoop1] -= 8;
                        
                        if(cFd.getKind()<=5){
                            bFd.clearLink();
                            cFd.chkLink();
                            
                            pChainWork.piLinkCheckPos[pChainWork.iLinkCheckPosCount++] = cFd.iPos;
                            bCheckFlg = true;
                        }
                    }
                    else{
                        puyoposFall[iLoop1] -= 8;
                    }
                }
            }
        }
        
        return bCheckFlg;
    }

    /**
     *     水中ルールでの連鎖研究
     */
    public void wpuyoThinkRensaWater(){
        PuyoChainCheck pChainWork = this.pOwner.pChainWork;
        boolean        bIsVanish  = false;
rensaStart:
        for(;;){
            this.initializeWorkAreaLinkChk();
            bIsVanish = false;
            for(int iLoop1=0; iLoop1<pChainWork.iLinkCheckPosCount; iLoop1++){
                int iPosCur = pChainWork.piLinkCheckPos[iLoop1];
                
                ThinkField pFd = pChainWork.pThinkFd[iPosCur];
                
                if(this.piLinkChk[iPosCur]==0&&pFd.iLink!=0){
                    this.ppLinkChkFd[0] = pFd;
                    this.piLinkChk[iPosCur] = 1;
                    int iChkMax = 1;
                    for(int iChkCnt=0; iChkCnt<iChkMax; iChkCnt++){
                        ThinkField pFd1 = this.ppLinkChkFd[iChkCnt];
                        /* ビットフラグがたっている方向にリンクがはれる */
                        if((pFd1.iLink&1)!=0){
                            iChkMax = this.puyoThinkVanishSub((ThinkField)pFd1.pLinkedList[0], iChkMax);
                        }
                        if((pFd1.iLink&2)!=0 ){
                            iChkMax = this.puyoThinkVanishSub((ThinkField)pFd1.pLinkedList[1], iChkMax);
                        }
                        if ((pFd1.iLink&4)!=0 ){
                            iChkMax = this.puyoThinkVanishSub((ThinkField)pFd1.pLinkedList[2], iChkMax);
                        }
                        if ((pFd1.iLink&8)!=0 ){
                            iChkMax = this.puyoThinkVanishSub((ThinkField)pFd1.pLinkedList[3], iChkMax);
                        }
                    }
                    
                    /* 消えるための繋がりぷよが揃ったかチェック */
                    if (iChkMax>= this.pOwner.pPuyoRule.iPuyoVanishCount){
                        bIsVanish = true;
                        this.wpuyoThinkVanishPuyoWater(iChkMax);
                    }
                }
            }
            
            if(bIsVanish==false){
                break rensaStart;
            }

            this.pOwner.iRensaCountEmu++;
            if(this.wpuyoThinkChkFallWater()==false){
                break rensaStart;
            }
        }
    }

    /**
     *     データコピーと準備
     */
    public void wpuyoThinkSetFieldDataWater(){
        PuyoChainCheck pChainWork = pOwner.pChainWork;
        
        this.copyFieldData2ThinkField(pChainWork);
        
        /* 繋がり再現 */
        pChainWork.iLinkCheckPosCount = 0;
        for (int iCheckPos=0; iCheckPos<104; iCheckPos++){
            ThinkField pThinkField = pChainWork.pThinkFd[iCheckPos];
            int        iKindCur    = pThinkField.getKind();
            
            if(iKindCur!=0&&pThinkField.getMaskedKind()<=5){
                pThinkField.chkLink();
                pChainWork.piLinkCheckPos[pChainWork.iLinkCheckPosCount++] = pThinkField.iPos;
            }
        }
    }

    /**
     *     スペース研究
     */
    private void wpuyoThinkGetFieldSpaceWater(ThinkField[] pFd){
        iColorPuyos = 0;
        int ijaBottomY = 15 - pOwner.pWaterRuleData.iHeight;

        for(int i=0; i<6; i++){
            piLineSpace[i] = -1;
        }
        for (int loop1=ijaBottomY; loop1>0;loop1--){
            for (int loop2=0; loop2<6; loop2++){
                int pThinkFieldKindCur = pFd[SDefPuyoData.FPOS(loop2 + 1, loop1)].getKind();
                /* 空きスペース */
                if (pThinkFieldKindCur == 0){
                    piLineSpace[loop2]++;
                }
                else {
                    if(pThinkFieldKindCur<=5){
                        /* 色ぷよの数カウント */
                        iColorPuyos++;
                    }
                }
            }
        }
        this.iSpace      = 0;
        this.iPointSpace = 16;
        for (int iLoop1=0; iLoop1<6;iLoop1++){
            /* 合計フィールドスペース研究 */
            this.iSpace += this.piLineSpace[iLoop1];
            /* フィールドのスペースの一番無い場所を研究 */
            if (this.piLineSpace[iLoop1] < this.iPointSpace){
                this.iPointSpace = this.piLineSpace[iLoop1];
            }
        }
    }

    /**
     *     基準になるぷよをフィールドにおく
     *     
     */
    private void wpuyoThinkPuyoSetChkWaterSub(int _iPosX,int _iPuyoCol){
        int iHeight = 15 - this.iWaterHeight;
        //とりあえず最上段までメモリを落とす
        ThinkField oldFd = this.pThinkFd[SDefPuyoData.FPOS(_iPosX, 1)];
        ThinkField newFd;
        int        puyopos;
        for(int iLoop1 = 1; iLoop1 < iHeight; iLoop1++){
            newFd = (ThinkField)oldFd.pLinkedList[1];
            if(newFd.getKind()!=0){
                /* 外れていた物ならリンクリストにそのことを教える 既にずれていなかったら
                 * 新しく入った何かがいることになる */
                newFd.clearLink();
                this.piLinkCheckPos[this.iLinkCheckPosCount++] = oldFd.iPos;
            }
            
            oldFd.setKind(newFd.getKind()); //新しい データを代入
            newFd.setKind(0);               //新しい データをクリア

            if(oldFd.getKind()!=0){
                oldFd.chkLink();            //新しいかたまりが作れるかも
            }

            oldFd = newFd;
        }
        
        /* フィールドに積む */
        puyopos = SDefPuyoData.FPOS(_iPosX,iHeight);
        this.piLinkCheckPos[this.iLinkCheckPosCount++] = puyopos;
        this.pThinkFd[puyopos].setKind(_iPuyoCol);
        this.pThinkFd[puyopos].chkLink();                   //新しいかたまりが作れるかも
    }

    /**
     *     組ぷよを置けるか調べ、置いた盤面を作る
     */
    private boolean wpuyoThinkPuyoSetChkWater(){
        ThinkField[] ppThinkField;
        int          puyocnt  = 0;
        int          puyonumy = 0;
        
        if(bCheckNext) ppThinkField = this.pThinkFdBak;
        else           ppThinkField = this.pField;
        
        this.iLinkCheckPosCount = 0;
        puyocnt  = this.piLineSpace[this.iCheckPosX-1]+1;
        puyonumy = this.piLineSpace[this.iCheckPosX]+1;
        
        if(puyocnt==0){
            return false;
        }
        
        /* ある地点にぷよを置く研究 */
        switch (this.iPuyoCount){
        case 2:/* ２個の場合 */
            if (this.iSetMode==2||this.iSetMode==4){
                if (puyonumy==0) return false;
            }
            else {
                if (puyocnt<2) return false;
            }    
            ThinkField.sCopy(ppThinkField, 0, this.pThinkFd, 0, 128);
            switch (this.iSetMode-1){
            case 0:
                //上に2個…
                iOyaPosX = iCheckPosX;
                iOyaPosY = puyocnt;
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX,this.piPuyoColor[0]);
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX,this.piPuyoColor[1]);
                break;
            case 1:
                //右ぷよ右端、左ぷよ上…
                iOyaPosX = iCheckPosX;
                iOyaPosY = puyocnt;
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX,this.piPuyoColor[0]);
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX+1, this.piPuyoColor[1]);
                break;
            case 2:
                //下に2個…
                iOyaPosX = iCheckPosX;
                iOyaPosY = puyocnt+1;
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX,this.piPuyoColor[0]);
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX,this.piPuyoColor[1]);
                break;
            case 3:
                //左ぷよ右端、右ぷよ下…
                iOyaPosX = iCheckPosX+1;
                iOyaPosY = puyonumy;
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX+1, this.piPuyoColor[0]);
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX, this.piPuyoColor[1]);
                break;
            default:
                break;
            }
            break;
        case 3:/* ３個の場合 */
            if (this.iSetMode-1<2){
                if (puyocnt<2||puyonumy==0) return false;
            }
            else {
                if (puyocnt==0||puyonumy<2) return false;
            }
            ThinkField.sCopy(ppThinkField, 0, this.pThinkFd, 0, 128);
               
            switch (this.iSetMode-1){
            case 0:
                //右ぷよ右上、左ぷよ左上、真ん中ぷよ下…
                this.iOyaPosX = this.iCheckPosX;
                this.iOyaPosY = puyocnt;
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX,this.piPuyoColor[0]);
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX,this.piPuyoColor[1]);
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX+1, this.piPuyoColor[2]);
                break;
            case 1:
                //右左ぷよ下、真ん中ぷよ上…
                this.iOyaPosX = this.iCheckPosX;
                this.iOyaPosY = puyocnt+1;
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX,this.piPuyoColor[0]);
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX+1, this.piPuyoColor[1]);
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX,this.piPuyoColor[2]);
                break;
            case 2:
                this.iOyaPosX = this.iCheckPosX+1;
                this.iOyaPosY = puyonumy+1;
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX+1, this.piPuyoColor[0]);
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX+1, this.piPuyoColor[1]);
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX, this.piPuyoColor[2]);
                break;
            case 3:
                //左ぷよ左上、右ぷよ右上、真ん中ぷよ下…
                this.iOyaPosX = this.iCheckPosX+1;
                this.iOyaPosY = puyonumy;
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX+1, this.piPuyoColor[0]);
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX, this.piPuyoColor[1]);
                this.wpuyoThinkPuyoSetChkWaterSub(this.iCheckPosX+1, this.piPuyoColor[2]);
                break;
            default:
                break;
            }
               
            break;
        case 4:/* ４個の場合 */
            if(puyocnt<2||puyonumy<2) return false;
            
            ThinkField.sCopy(ppThinkField, 0, this.pThinkFd, 0, 128);
             
            /* テトロンの場合 */
            if(this.iPuyoType!=0){
               /* モード1以外では次の色にそろえる */
               if ((this.iSetMode - 1) != 0){
                   int iPuyoCol = this.piPuyoColor[0]+1;
                   if (iPuyoCol > this.iMaxColor) iPuyoCol = 1;
            
                   for (int iLoop1 = 0; iLoop1 < 4; iLoop1++){
                       this.piPuyoColor[iLoop1] = iPuyoCol;
                   }
               }
               iOyaPosX = iCheckPosX;
               iOyaPosY = puyocnt;

               this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX, this.piPuyoColor[0]);/* 左下 */
               this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX, this.piPuyoColor[1]);/* 左上 */
               this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX+1, this.piPuyoColor[2]);/* 右上 */                
               this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX+1, this.piPuyoColor[3]);/* 右下 */
            }
            else{/* ボンバーの場合 */
               switch (iSetMode - 1){
               case 0:/* 左下 左上 右上 右下 */
                   this.iOyaPosX = this.iCheckPosX;
                   this.iOyaPosY = puyocnt;
                   this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX, this.piPuyoColor[0]);
                   this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX, this.piPuyoColor[1]);
                   this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX+1, this.piPuyoColor[2]);
                   this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX+1, this.piPuyoColor[3]);
                   break;
               case 1:/* 左下 右上 左上 右下 */
                   this.iOyaPosX = this.iCheckPosX;
                   this.iOyaPosY = puyocnt+1;
                   this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX, this.piPuyoColor[0]);
                   this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX+1, this.piPuyoColor[1]);
                   this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX, this.piPuyoColor[2]);
                   this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX+1, this.piPuyoColor[3]);
                   break;
               case 2:/* 右下 右上 左上 左下 */
                   this.iOyaPosX = this.iCheckPosX+1;
                   this.iOyaPosY = puyonumy+1;
                   this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX+1, this.piPuyoColor[0]);
                   this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX+1, this.piPuyoColor[1]);
                   this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX, this.piPuyoColor[2]);
                   this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX, this.piPuyoColor[3]);
                   break;
               case 3:/* 右下 左上 右上 左下 */
                   this.iOyaPosX = this.iCheckPosX+1;
                   this.iOyaPosY = puyonumy;
                   this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX+1, this.piPuyoColor[0]);
                   this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX, this.piPuyoColor[1]);
                   this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX+1, this.piPuyoColor[2]);
                   this.wpuyoThinkPuyoSetChkWaterSub( this.iCheckPosX, this.piPuyoColor[3]);
                   break;
               default:
                   break;
               }
            }
            break;
         }
         return true;
    }

    /**
     *     死亡チェック
     */
    private boolean wpuyoThinkDeadChkWater(){
        bDead = false;
        /* 1段目のフィールドにぷよがあれば死亡 */
        for(int loop1=1; loop1<6+1; loop1++){
            ThinkField pFd = this.pThinkFd[SDefPuyoData.FPOS(loop1, 1)];
               
            if(pFd.getKind()!= 0){
                bDead = true;
                break;
            }
        }
        return bDead;
    }

    private static class FIELD_RATE {
        /* 火力関係 */
        private static final int NORMAL_THINK_BASE			=   50;
        private static final int NORMAL_THINK_RATE			=  100;

        private static final int TREASURE_EXISTS_OJA		=  50000000;	/* お邪魔を抱えている時のペナルティ（低いほど良い） */
        private static final int TREASURE_STAR				= 1000000000;	/* 星ぷよが存在している時のペナルティ（低いほど良い） */
        private static final int TREASURE_EXISTS_KATA		= 100000000;	/* 象ぷよが存在している時のペナルティ（低いほど良い） */
        private static final int TREASURE_DEFAULT			= 100000000;	/* その他ＤＦデフォルトペナルティ（低いほど良い） */

        private static final int TREASURE_DISTANCE1_BASE	=  10000;	/* 消す位置が最上部でペナルティ */
        private static final int TREASURE_DISTANCE1_RATE	=   1000;	/* 消す位置が上に近いほどペナルティ(iBase+...) */
        private static final int TREASURE_DISTANCE2_BASE	=   1000;
        private static final int TREASURE_DISTANCE2_RATE	=    100;
        private static final int TREASURE_DISTANCE3_BASE	=    100;
        private static final int TREASURE_DISTANCE3_RATE	=     10;

        private static final int TREASURE_SPACE_RATE		=    500;	/* スペースが大きいときのペナルティ */
        private static final int TREASURE_SPACE_NEAR_STAR	=  10000;	/* 星ぷよがすぐ近くにある状態（スペースが大きい時と同じ） */
        private static final int TREASURE_NOT_OJA			=  10000;	/* お邪魔が存在しないとき */
        private static final int TREASURE_EXISTS_SPACE		=    500;	/* 場合分けせずにデフォルトスペースペナルティ */

        /* ダメージ参考値 こっちのほうが大きくなる → こっちのほうが低いから駄目 */
        private static final int NORMAL_DEFAULT				= 10000000;

        /* 全消しなど特殊系 */
        private static final int THINK_RATE_MIN_FOR_MAX_RENSA	= -10000000;
        private static final int THINK_RATE_MIN_FOR_MAX_OJA	= -100000000;
        private static final int EXISTS_BOMB			=  100000;			/* 特殊ぷよがある場合は連鎖を優先 */

        private static final int TASKPOS_DEFAULT   = 100000000;
        private static final int TASKPOS_UNDER_SPACE_RATE_L = 1000;
        private static final int TASKPOS_UNDER_SPACE_RATE_S = 500;
        private static final int TASKPOS_SPACE_RATE     = 50000; /* 下がスペースの時       */
        private static final int TASKPOS_VANISH_RATE    = 100000;
        private static final int TASKPOS_DISTANCE_BASE_UPPER = 500;
        private static final int TASKPOS_DISTANCE_RATE_UPPER = 100; /* 距離 上が近くなるほど(ほぼ倍率の比率)  */
        private static final int TASKPOS_DISTANCE_RATE_LOWER = 500; /* 距離 下も基本的にはあまり変わらない    */

        private static final int WATER_NEARDEATH2              = 50000;		/* 結構ヤバイ状態へのペナルティ       */


        private static final int NEARDEATH = 1000000;
        private static final int OJA_COMMON = 100 ;
        private static final int CANNOT_KIBAKU = 1000000;
        private static final int CANNOT_MOVE_FOR_OUTSIDE = 500000;
    }

    private class PuyoThinkOjaRate {
        private static final int NORMAL_RATE_RENSA_RATIO_DOWN	= 10000;
        private static final int NORMAL_RATE_RENSA_RATIO			= 50000;
        private static final int NORMAL_RATE_CHKMAX_RATIO_LOW		= 1000;
        private static final int NORMAL_RATE_CHKMAX_RATIO_HIGH	= 5000;
        
        private static final int PINCH_RATE_OJA_RATIO = 100;
        private static final int PINCH_RATE_CHKMAX_RATIO = 10000;
        private static final int PINCH_RATE_ADD = 10000000;
        private static final int PINCH_RATE_RATIO = 50;
        
        private static final int COMMON_RATE_ADD_ALLCLEAR = 50000;
        
        public int	iOja;
        public int	iRate;

        private void setPinchRate( int chkmax, boolean bIsAllClear ) {
            iRate *= PINCH_RATE_RATIO;

            iRate += (  iOja*PINCH_RATE_OJA_RATIO );
            iRate += ( chkmax*chkmax*PINCH_RATE_CHKMAX_RATIO );
            iRate += PINCH_RATE_ADD;
            if ( bIsAllClear ) {
            	iRate += COMMON_RATE_ADD_ALLCLEAR;  /* 全消しは異常に得点高い */
            }
        }
        
        private void setNormalRate( int chkmax, boolean bIsAllClear, boolean bIsHigh, int iRensa, int iRensaMax ) {
            
	        /* 連鎖数から(1+iRensa*iRensa)*NORMAL_RATE_RENSA_RATIO */
	        iRate += (int)( 1+(iRensa*iRensa))*NORMAL_RATE_RENSA_RATIO;
	        
			/* 消えたぷよ数から */
			if ( bIsHigh ) {
				iRate += NORMAL_RATE_CHKMAX_RATIO_HIGH * (chkmax*chkmax);
			} else {
				iRate += NORMAL_RATE_CHKMAX_RATIO_LOW * (chkmax*chkmax);
			}
	
			if ( bIsAllClear ) {
				iRate += COMMON_RATE_ADD_ALLCLEAR;	/* 全消しは異常に得点高い 加算 */
			}
	
			/* 最大連鎖数に届かない分を減点する */
			if( iRensaMax > iRensa ) {
				iRate -= ( iRensaMax-iRensa)*NORMAL_RATE_RENSA_RATIO_DOWN;
			}
        }
    }

    public	class PUYO_THINK_INIT {
    	public static final int RENSA = 0;	//	連鎖用データを作成するかどうか
    	public static final int FIELD_DATA = 1;
    	public static final int FIELD_DATA_LINK = 2;
    	public static final int FIELD_DATA_SET = 4;	// 現在のフィールドに配置した事自体が目的の場合
    	public static final int FEVER_STORE_DATA = 3;
    }

    /*─────────────────────────────────────*/
    /* 水面より上のぷよを落下させる         */
    /*	入力 : 水面のＹ座標                */
    /*                                     */
    /* リターン : 色ぷよが動いたか          */
    /*	（動いた位置は piLinkCheckPos に記録）*/
    /*─────────────────────────────────────*/
    
    private boolean wpuyoThinkFallPuyoWaterSub( int posy ) {
    	int[] FallingPos = new int[8];
    	boolean bRet = false;
    	int y,x;
    	
    	int pos = SDefPuyoData.FPOS(0,posy);
    	// 各列の落下先座標セット
    	for( x=0; x<8; x++ ) FallingPos[x] = pos+x;
    	
    	iLinkCheckPosCount = 0;
    	for( y = posy; y > 0; y-- ){
    		for( x = 1; x < 7; x++ ){
    			ThinkField pFDltmp = pThinkFd[SDefPuyoData.FPOS(x,y)];
    			if( pFDltmp.getKind()!= 0 && pFDltmp.getKind() != 7 ){
    				if( pFDltmp.pLinkedList[1].getKind() == 0 && y != posy ){
    					
    					ThinkField pFDltmp2 = pThinkFd[FallingPos[x]];
    					pFDltmp2.setKind(pFDltmp.getKind());
    					pFDltmp.setKind(0);
    					FallingPos[x] -= 8;
    					if( pFDltmp2.getKind() <= 5 ){
    						pFDltmp.clearLink();
    						pFDltmp2.chkLink();
    						piLinkCheckPos[iLinkCheckPosCount++] = pFDltmp2.iPos;
    						bRet = true;
    					}
    				}else{
    					FallingPos[x] -= 8;
    				}
    			}
    		}
    	}
    	return bRet;
    }

    /*─────────────────────────────────────*/
    /* 連鎖数とおじゃま数を数える（水中）    */
    /*                                     */
    /* リターン : 連鎖数                    */
    /*─────────────────────────────────────*/
    
    private int wpuyoThinkGetOjamaCountWater(PuyoThinkOjaRate pRate, boolean bWait) {
        int iTemp,y,rensa = 0;
        boolean bRet;
        int iWaterPosY = (15-pOwner.pWaterRuleData.iHeight);

        iScore = iScoreBak; iScoreOja = iScoreOjaBak;
        pRate.iOja = 0;

        /*---------------------*/
        /* ぷよの消去チェック  */
        /*---------------------*/

        int rate = 0;
        if ( bWait ) rensa = 1;		//	最初の一回は飛ばす
        do {
        	if ( !bWait ) {
                /*-------------------------*/
                /* 消えるぷよのチェック    */
                /*-------------------------*/
		        iColorFlg = iMultiple = 0;
		        bRet = false;
		        iRemovePuyos = 0;
		        initializeWorkAreaLinkChk();
		    	for( y=0; y<iLinkCheckPosCount; y++ ) {
		    			ThinkField pFDltmp = pThinkFd[iTemp=piLinkCheckPos[y]];
		    			if ( piLinkChk[iTemp] != 0 || pFDltmp.iLink == 0 ) continue;
		            	/*-----------------------*/
		            	/* リンク長数チェック    */
		            	/*-----------------------*/
		            	
			            ppLinkChkFd[0] = pFDltmp;
			            piLinkChk[iTemp] = 1;
		            //	初期位置セット
			            int count = 1;
			            for ( int p = 0; p < count; p++ ) {
			                ThinkField pFDltmp2 = ppLinkChkFd[p];
			                if ((pFDltmp2.iLink & 1)!=	0) {
			                	count = puyoThinkVanishSub((ThinkField) pFDltmp2.pLinkedList[0],count);
			                }
			                if ((pFDltmp2.iLink & 2)!=	0) {
			                	count = puyoThinkVanishSub((ThinkField) pFDltmp2.pLinkedList[1],count);
			                }
			                if ((pFDltmp2.iLink & 4)!=	0) {
			                	count = puyoThinkVanishSub((ThinkField) pFDltmp2.pLinkedList[2],count);
			                }
			                if ((pFDltmp2.iLink & 8)!=	0) {
			                	count = puyoThinkVanishSub((ThinkField) pFDltmp2.pLinkedList[3],count);
			                }
			            }
			            if ( count >= pOwner.pPuyoRule.iPuyoVanishCount ) {
				            bRet = true;
				            iColorFlg |= (1<<(pFDltmp.getKind()-1));	/* 系統色の記憶 */
				            iRemovePuyos += count;
				            rate -= (count-4)*(count-4)*100;
				            iTemp = count;
				            if ( iTemp > 12 ) iTemp = 12;
				            iMultiple += pOwner.pPuyoRule.piKosuuRate[iTemp-1];

					        wpuyoThinkVanishPuyoWater( count );
			            }
		    	}
		        if ( !bRet ) break;
		        rensa++;

		        /*---------------------*/
		        /* 通算得点の計算      */
		        /*---------------------*/

		        /* 系統数から */
		        int count = pOwner.pPuyoRule.piColorRate[iColorFlg];
		        iMultiple += count;
		        rate -= count*count*100;

		        /*---------------------*/
		        /* 得点計算            */
		        /*---------------------*/
		        pRate.iOja += puyoThinkCalcScore(rensa);
        	}
	        bWait = false;
	        /*---------------------*/
	        /* 浮遊ぷよを下におろす*/
	        /*---------------------*/
        } while( wpuyoThinkFallPuyoWaterSub( iWaterPosY ) );
        pRate.iRate = rate;
        return	rensa;
    }

    /*─────────────────────────────────────*/
    /* 列 iX の水面位置にぷよを置く          */
    /* （その上のぷよは一段ずつ押し上げる）   */
    /*─────────────────────────────────────*/
    
    private void wpuyoThinkStartPuyoSetWaterSub( int iX, int iKind )
    {
    	int iPos,iPosY = 15-iWaterHeight;
    	ThinkField pFd = pField[SDefPuyoData.FPOS( iX, 1 )];
    	for( iPos=1; iPos < iPosY; iPos++ ) {
			ThinkField pFd2 = (ThinkField) pFd.pLinkedList[1];
			if ( pFd2.getKind() != 0 ) pFd2.clearLink();
			pFd.setKind(pFd2.getKind());
			pFd.setLink(0);
			pFd = pFd2;
    	}
    	pField[SDefPuyoData.FPOS( iX, iPosY )].setKind(iKind); 
    }

    private void wpuyoThinkStartPuyoSetWater()
    {
    	PuyoData[] pPuyo = pOwner.pKumiPuyoManager.ppKumiPuyo[0].ppPuyoData;
    	int iType = pOwner.pKumiPuyoManager.ppKumiPuyo[0].iType;
    	
    	if ( iSetPosX < 1 ) iSetPosX = 1;
    	else if ( iSetPosX > 6 ) iSetPosX = 6;
    	
    	int piPuyoColor[] = { pPuyo[0].iColor,pPuyo[1].iColor, pPuyo[2].iColor, pPuyo[3].iColor };
    	
    	
    	switch( iType )
    	{
    	case 65:
    		wpuyoThinkStartPuyoSetWaterSub( iSetPosX, iSetDir );
    		wpuyoThinkStartPuyoSetWaterSub( iSetPosX, iSetDir );
    		wpuyoThinkStartPuyoSetWaterSub( iSetPosX+1, iSetDir );
    		wpuyoThinkStartPuyoSetWaterSub( iSetPosX+1, iSetDir );
    		break;
    	case 32:
    		// 方向別セット			
    		switch( iSetDir ) {
    		case 0: /* 上 */
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[0] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[1] );
    			break;
    		case 1: /* 右 */
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[0] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX+1, piPuyoColor[1] );
    			break;
    		case 2: /* 下 */
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[1] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[0] );
    			break;
    		case 3: /* 左 */
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[0] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX-1, piPuyoColor[1] );
    			break;
    		default:
    			break;
    		}
    		break;
    	case 48:
    	case 49:
    		// 方向別セット			
    		switch( iSetDir ) {
    		case 0: /* 上 */
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[0] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[1] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX+1, piPuyoColor[2] );
    			break;
    		case 1: /* 右 */
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[2] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[0] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX+1, piPuyoColor[1] );
    			break;
    		case 2: /* 下 */
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX-1, piPuyoColor[2] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[1] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[0] );
    			break;
    		case 3: /* 左 */
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[0] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX-1, piPuyoColor[1] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[2] );
    			break;
    		default:
    			break;
    		}
    		break;
    	case 64:
    		// 方向別セット			
    		switch( iSetDir ) {
    		case 0: /* 上 */
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[0] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[1] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX+1, piPuyoColor[2] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX+1, piPuyoColor[3] );
    			break;
    		case 1: /* 右 */
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[2] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX+1, piPuyoColor[3] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[0] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX+1, piPuyoColor[1] );
    			break;
    			
    		case 2: /* 下 */
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[1] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[0] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX-1, piPuyoColor[3] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX-1, piPuyoColor[2] );
    			break;
    		case 3: /* 左 */
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[0] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX-1, piPuyoColor[1] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX, piPuyoColor[2] );
    			wpuyoThinkStartPuyoSetWaterSub( iSetPosX-1, piPuyoColor[3] );
    			break;
    		default:
    			break;
    		}
    		
    		break;
    	default:
    		break;
    	}
    }

    /*─────────────────────────────────────*/
    /* 配置後に得られる得点					 */
    /*─────────────────────────────────────*/
    
    private void wpuyoThinkGetFieldRateWater()
    {
        ThinkField[]  ppFd = pThinkFd;
        int   x;
        int iRate;
        iRate = 0;
        /*  **  フィールドポイントセット ** */
        for( x=1; x < 7; x++ ) {
    		if (ppFd[SDefPuyoData.FPOS( x, 2 )].getKind() != 0 ) iRate -= FIELD_RATE.NEARDEATH;
    		if (ppFd[SDefPuyoData.FPOS( x, 3 )].getKind() != 0 ) iRate -= FIELD_RATE.WATER_NEARDEATH2;
        }

        if ( checkThinkFlg(SDefThinkData.THINK_CHK_RENSA)&&!bIsFever ) {
            iRate += puyoThinkGetMaxRensa();
            iRate+= puyoThinkGetFieldRateSub( false );
        } else {
        	iRate+= puyoThinkGetFieldRateSub( false );
        	
            if( bKibakuFlg && !puyoThinkChkVanishPuyo( iKibakuX, iKibakuY ) ) iRate-=FIELD_RATE.CANNOT_KIBAKU;
        }
        ppTempRes[0].bFlg = true;
        ppTempRes[0].iRate = iRate;
    }
}
