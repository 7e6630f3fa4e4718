package jp.calvotor.puyo15th.puyo;

/**
 * コンピュータ思考データ.
 */
public class PuyoThinkData {
    private static final int CHKCNT_MAX_NEXT2 = 7;
    private static final int CHKCNT_MAX_NORMAL = 1;
    private static final int CHK_VANISH_NG = 0;
    private static final int CHK_VANISH_NG_ALL = -1;
    private static final int CHK_VANISH_OK = 1;
    private static final int NEED_OJA_MAX = 40;
    public static final int PINCHI_LEVEL_1 = 1;
    public static final int PINCHI_LEVEL_2 = 2;
    public static final int PINCHI_LEVEL_NONE = 0;

    // 思考部分定数
    private static final int SPACE_7LINES = 42;
    private static final int SPACE_5LINES = 30;
    private static final int SPACE_4LINES = 24;
    private static final int SPACE_2LINES = 12;

    private static final int SPACE_NORMAL_LIMIT0 = 52;
    private static final int SPACE_NORMAL_LIMIT1 = 44;
    private static final int SPACE_NORMAL_LIMIT2 = 40;
    private static final int SPACE_BIG_LIMIT0 = 14;
    private static final int SPACE_BIG_LIMIT1 = 9;
    /**
     * Three rows in the big-puyo case, at 3 cells each: 3 * 3 = 9.
     */
    private static final int SPACE_BIG_3LINES = 3 * 3;


    private static final int OJA_3LINES = 18;

    private static final int OJA_5LINES = 30;

    private static final int PUYO_RENSA_SET_Y = 2;
    public static final int PUYO_NO_LINK_Y = 13;
    private static final int PUYO_NOSET_Y = 12;

    private static final int PUYO_DEAD_Y = 12;
    private static final int PUYO_DEAD_Y_WATER = 1;
    private static final int PUYO_NO_FALL_Y = 14;

    private static final int PUYO_THINK_RENSA_BASE = 2;

    private static final int KUMI_INFO_NUM = 2;

    /**
     * One result slot per settable row below PUYO_NOSET_Y, plus 7 more: 11 + 7 = 18.
     */
    private static final int RESULT_NUM = (PUYO_NOSET_Y - 1) + 7;    //11+7=18
    private static final int RESULT_TEMP_NUM = 3;

    // 思考専用定数.
    private static final int FIELD_RATING_SHIFT = 8;
    private static final int RATE_LIMIT_BEST_OJAMA_MIN_RENSA = 60;
    public static final int RES_MAX_RENSA = 15;

    public static final int THINK_WAIT = 0;
    public static final int THINK_START = 1;
    public static final int THINK_SET_NEXT_INIT = 2;
    public static final int THINK_SET_NEXT1 = 3;
    public static final int THINK_SET_NEXT1_SUB = 4;
    public static final int THINK_SET_NEXT2 = 5;
    public static final int THINK_SET_NEXT2_SUB = 6;
    public static final int THINK_END = 7;

    private static final int THINK_PUYO_TYPE_NORMAL = 0;
    private static final int THINK_PUYO_TYPE_BIG = 1;

    private static final int ROT_WAIT_FRAME_MAWASHI = 3;

    private static final int RES_INDEX_NO_FIRE = 0;
    private static final int RES_INDEX_ALLCLEAR = 1;
    private static final int RES_INDEX_NEXT_FIRE = 2;

    private static final int TEMP_RES_INDEX_NO_FIRE = 0;
    private static final int TEMP_RES_INDEX_CURRENT_FIRE = 1;
    private static final int TEMP_RES_INDEX_NEXT_FIRE = 2;

    private static final int THINK2_TURN_N = 0;
    private static final int THINK2_TURN_R = 1;
    private static final int THINK2_TURN_L = 2;

    private static final int THINK_EX_FLG_NONE = 0x00;
    private static final int THINK_EX_FLG_1 = 0x01;
    private static final int THINK_EX_FLG_2 = 0x02;

    private static final int CPU_THINK_MAX_RENSA = 7;

    private static final int MAX_REMOVE_PUYOS = 12;

    /**
     * Offsets, given as {dx, dy}, to the left, up, right, up-left and up-right neighbours of a
     * cell.
     */
    private static final int[][] piCHK_POS_TBL = new int[][]{
            {-1, 0},
            {0, 1},
            {1, 0},
            {-1, 1},
            {1, 1},
    };
    /**
     * Turn-count table for going from direction row to direction column. It is 0 on the diagonal,
     * 2 for the opposite direction and 1 otherwise.
     */
    private static final int[][] piPUYO_THINK_DIR_TBL2 = new int[][]{
            {0, 1, 1, 2},
            {2, 0, 1, 1},
            {1, 2, 0, 1},
            {1, 1, 2, 0},
    };
    /**
     * 連鎖テーブル.
     */
    private int[][] piRensaTable;

    /* 基本パラメータ */
    public int debug_iId;                   // デバッグ用ID.
    public int debug_iThinkCount;
    public int iRuleFlg;                    // ルールフラグ.
    public int iThinkFlg;                   // 思考フラグ.
    public int iThinkExFlg;                // 拡張思考フラグ.
    public int[] piLineSpace;            // 各筋の空きマスの数.
    public int iPointSpace;            // 設置可能点の数.
    public int iSpace;                // 空きマスの数.
    public int iMaxColor;                // 色種類
    public int iColorPuyos;            // 色種類分のぷよ 
    public int iRemovePuyosMax;
    public int iRemoveColorMax;
    private int iMode;                // (0:wait, 1:start, 2:think1init, 3:think1, 4:think1sub, 5:think2, 6:think2sub, 7:end)

    /* 思考状態パラメータ */
    public int iCheckPosX;            // 操作思考最先端位置
    public int iMaxPosX;            // 操作思考最大位置
    public int iSetMode;            // 設置最先端方向状態
    public int iMaxSetMode;        // 設置最大方向状態
    public int[] piLinkCheckPos;    // 連結チェック位置ワーク 72個
    public int iLinkCheckPosCount;    // ↑の個数.
    private int[] piLinkChk;            // 連結チェック用
    private int[] piLinkChk2;            // 連結チェック用
    public int iCheckCount;            // 設置点の数
    public int iOjaRate;                // おじゃま率
    public int iMissRensa;            // ミス判断連鎖数
    public boolean bIsFever;                // フィーバーフラグ
    public int iFeverMissRensa;        // フィーバー中のミス連鎖
    public int iFeverRandom;        // フィーバー思考時ランダム
    public int iAttackOja;            // フィーバー時アタック発動おじゃま数
    public int iNoAttackOja;            // フィーバー時アタック未発動おじゃま数
    public int iThinkRandom;        // 一部行動のランダム
    public int iReadyOja;            // 発動準備おじゃま数
    public int iWaitOja;            // 発動待ちおじゃま数
    public int[] piRateField;            // 現在の評価盤面状態
    public int[] piRateFieldEx;            // 現在の評価盤面状態2

    public int iRensaH;                // 高連鎖数
    public int iRensaL;                // 低連鎖数
    public int iTaskPointPos;        // タスクポイント設置位置
    public boolean bTaskPointFlg;        // タスクポイントフラグ

    public int iColorFlg;
    public int iRemovePuyosTotal;    // iRemovePuyos総数
    public int[] piRemovePuyosColorTotal;    // 6色分の総数.
    public int iRemovePuyosTotalBak;    // iRemovePuyos総数(バックアップ)
    public int[] piRemovePuyosColorTotalBak;    // 6色分の総数(バックアップ)


    /* 思考用フィールド */
    public ThinkField[] pThinkFd;
    public ThinkField[] pThinkFdBak;
    public ThinkField[] pField;            // 思考盤面
    private KumiPuyo[] ppPuyo;            // 組ぷよ (2)

    // 初期化時ワーク.
    private ThinkInitData pThinkInitData;
    public boolean bThinkEnd;

    // 以下、メソッド内ワーク用.

    // 評価関数.
    public int iRensaCount;
    public int iRensaSibari;            // 連鎖拘束状態
    public int iWaterHeight;            // 水面の高さ
    public int iRensaCountMax;        // 最大連鎖数
    public int iRensaCountMaxBak;        // 最大連鎖数(バックアップ)
    public boolean bDead;
    public boolean bAllClear;

    // 連結チェック用ワーク
    private ThinkField[] ppLinkChkFd;        // 連結チェック用
    private ThinkField[] ppLinkChkFd2;        // 連結チェック用

    // コンピュータ用ワーク
    private ThinkField[] ppComThinkFd2;    // 動作用フィールド 128個(8x16)

    // 思考情報.
    public int iCheckPosXBak;            // 探索バックアップ
    public int iSetPosBak;
    public int iSetModeBak;
    public int iSetModeBak2;
    public int iSetDir;
    public int iSetPosX, iSetPosY;
    public int iOyaPosX, iOyaPosY;

    public int iAddWait;
    public int iPinchiWait;

    public int iSetRensa;
    public int iScore;
    public int iScoreOja;
    public int iScoreBak;
    public int iScoreOjaBak;
    public int iMultiple;
    public int iNeedOja;

    public int iRemovePuyos;
    public int iRemoveOja;
    public int iKibakuX;
    public int iKibakuY;
    public boolean bKibakuFlg;
    public boolean bFeverMiss;
    public int iFeverCount;                // フィーバーカウンタ

    public int iPuyoType;
    public int iPuyoCount;
    public int[] piPuyoColor;
    public int[] piPuyoPos;
    public int iWarning;                    // 警告レベル
    public int iRotWait;                    // 着地後回転待ちフレーム.
    public int iMoveWaitCount;
    public boolean bMoveMiss;

    private PlayerData pOwner;

    public ThinkResult[] ppTempRes;
    public ThinkResult[] ppRes;

    public int iDownWait;
    public int iDownWaitCount;
    public int iMoveWait;
    public int iRensaWait;
    public int iFeverWait;

    public boolean bCheckNext;

    /**
     * Builds every board and work buffer once. Later calls to initialize() only clear them, so
     * nothing is reallocated during play.
     */
    public PuyoThinkData(PlayerData pPlayer) {
        // 動作オーナーを設定.
        pOwner = pPlayer;

        // 思考初期化ワーク.
        piLinkChk = new int[128];
        ppLinkChkFd = new ThinkField[72];
        piLinkChk2 = new int[128];
        ppLinkChkFd2 = new ThinkField[72];

        // コンピュータ用ワーク.
        ppComThinkFd2 = new ThinkField[128];
        for (int i = 0; i < 128; i++) {
            ppComThinkFd2[i] = new ThinkField();
        }
        // Each cell is linked to its four neighbours on an 8x16 grid, in the order below, above,
        // right, left. Cells on the edge get null on their outside sides, so any walk along these
        // links must check for null. The same linking is repeated below for pField, pThinkFd and
        // pThinkFdBak.
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 8; x++) {
                ThinkField pCom = null;
                ThinkField pComUp = null;
                ThinkField pComRight = null;
                ThinkField pComLeft = null;
                // The "below" neighbour is y-1 and the "up" neighbour is y+1, so row 0 is the
                // bottom and has no lower link.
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

        ppPuyo = new KumiPuyo[KUMI_INFO_NUM];
        for (int i = 0; i < KUMI_INFO_NUM; i++) {
            ppPuyo[i] = new KumiPuyo();
        }

        piLineSpace = new int[7];

        ppTempRes = new ThinkResult[3];
        for (int i = 0; i < 3; ++i) {
            ppTempRes[i] = new ThinkResult();
        }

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
     * Clears the link-check marks. This must run before each new link search, or cells marked in
     * an earlier search will read as already visited.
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
     * Resets every work field to 0, false or null, and resets every board cell. The neighbour
     * links built in the constructor are kept, so the boards do not need to be relinked
     * afterwards.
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

        // piLineSpace has 7 entries, and index 0 goes unused next to the wall column.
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

    public void setRensaTable(int[][] piRensaTable) {
        this.piRensaTable = piRensaTable;
    }

    public int[][] getRensaTable() {
        return piRensaTable;
    }

    /**
     * This replaces the slot with the caller's object instead of copying it, so the KumiPuyo is
     * shared with the caller. iId must be 0 or 1, since the array size is KUMI_INFO_NUM.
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
        // initialize() runs after playerInitThinkData, so any field that call sets on this object
        // is reset here. The values read from pThinkInitData later in this method are not
        // affected.
        initialize();
        debug_iId = iPlayerId;
        // The rensa table is stored by reference, not copied. Later changes to the rule's table
        // are seen here.
        setRensaTable(pPuyoRule.piRensaTable);
        iRensaSibari = pPuyoRule.iRensaSibari;
        iRuleFlg = pPuyoRule.iRuleFlg;

        // 動作モード.
        setMode(THINK_WAIT);
        bThinkEnd = false;

        // フィールドを初期化.
        ThinkField[] pFd = pField;
        // Every cell is given its own index as iPos, so a cell reached through its neighbour links
        // can be mapped back to its array slot.
        int idx;
        for (idx = 0; idx < 128; ++idx) {
            pFd[idx].iPos = idx;
        }

        // 壁を作る.
        for (idx = 1; idx < 16; ++idx) {
            pFd[SDefPuyoData.FPOS(0, idx)].setKind(7);
            pFd[SDefPuyoData.FPOS(7, idx)].setKind(7);
        }
        for (idx = 0; idx < 8; ++idx) {
            pFd[SDefPuyoData.FPOS(idx, 0)].setKind(7);
        }

        // 思考パラメータを転送.
        final ThinkInitData pThink = pThinkInitData;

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
        // The rate tables are copied cell by cell, so later edits below change only this object's
        // copy. pThinkInitData is assumed to hold at least 128 entries in each table.
        for (idx = 0; idx < 128; ++idx) {
            piRateField[idx] = pThink.piRateField[idx];
            piRateFieldEx[idx] = pThink.piRateFieldEx[idx];
        }

        // Rules 8, 10 and 11 each clear the extended think flags. Any other rule keeps the flags
        // and rate tables loaded from pThinkInitData unchanged.
        if (iRule == 8) {
            // 水面の高さ.
            this.iWaterHeight = iWaterHeight;

            // 拡張フラグを無効にし、評価盤面を水面の高さに合わせて上下反転して置き直す.
            iThinkExFlg = THINK_EX_FLG_NONE;
            // Rows 1..14 of the source rate table are copied in reverse order, so source row y+1
            // lands on row iPosy-y. With iWaterHeight 3, iPosy is 12: source row 1 goes to row 12
            // and source row 12 goes to row 1.
            int iPosy = 15 - this.iWaterHeight;
            // Both rate tables are cleared first, because only the rows below iPosy are written
            // back, only to piRateField, and only for x 0..5. Everything else stays 0, including
            // all of piRateFieldEx.
            for (idx = 0; idx < 128; ++idx) {
                this.piRateField[idx] = 0;
                this.piRateFieldEx[idx] = 0;
            }
            // If iWaterHeight is 15 or more, iPosy is 0 or less and nothing is copied, so both
            // rate tables stay all zero.
            for (int y = 0; y < iPosy; ++y) {
                for (int x = 0; x < 6; ++x) {
                    this.piRateField[SDefPuyoData.FPOS(x, iPosy - y)] = pThink.piRateField[SDefPuyoData.FPOS(x, y + 1)];
                }
            }
        } else if (iRule == 11) {
            // 拡張フラグを無効にし、思考フラグを追加して盤面の一部を壁で埋める.
            iThinkExFlg = THINK_EX_FLG_NONE;
            // Rule 11 turns on think flags 0x1000 and 0x20, and rule 10 turns the same two off.
            // Either way the flags that came from pThinkInitData are overridden.
            iThinkFlg |= 0x1000;
            iThinkFlg |= 0x20;
            // Columns 4..7 are walled for rows 9..15, and every column is walled for rows 0..8.
            // iIndexFd2 is stepped by one per x, so this relies on FPOS placing x-neighbours in
            // consecutive slots.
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
            iThinkFlg &= ~0x20;
            iThinkFlg &= ~0x1000;
        }
    }

}
