/*
 * Holds shared constants for the puyo game: field dimensions and row markers, fixed-point units
 * and fall speeds, player ids, and integer codes grouped in nested classes. Those codes cover
 * directions, angles, puyo kinds, puyo states, rotation, play status and execution flags. The
 * static helpers convert between a column and row pair and a single field index that packs the row
 * above 3 column bits, and between row numbering schemes. Nothing here holds state; every member
 * is a constant or a pure function.
 */
package jp.calvotor.puyo15th.puyo;

/**
 * ぷよの定義データ. <br>
 */
public class SDefPuyoData {
    //固定小数点用.
    final static public int FP_SHIFT = 12;
    //要Integer.MAX以下
    public static final int FP_DS = (1<<FP_SHIFT);
    /**
     * FP_DS is 4096, one unit in 12-bit fixed point; this value is eight units, 32768.
     */
    public static final int DW_WATER_POINT_FP = FP_DS<<3;
    // cell定義.
    public static final int PUYO_CELL_SHIFT = 5;
    /**
     * One cell is 32 units.
     */
    public static final int PUYO_CELL = (1<<PUYO_CELL_SHIFT);
    // フィールドの大きさ.
    // 大火力時.
    public static final int FIELD_X_DEAD_BIG = 2;
    /**
     * Big mode uses a 3-column by 6-row visible area; adding the 3 hidden rows gives
     * FIELD_SIZE_Y_BIG of 9.
     */
    public static final int FIELD_SIZE_X_VISIBLE_BIG = 3;
    public static final int FIELD_SIZE_X_INVISIBLE = 1;	// 左右1列ずつ非表示.
    /**
     * Eight columns: the 6 visible ones plus one hidden column on each side.
     */
    public static final int FIELD_SIZE_X = 8;	// 8.
    public static final int FIELD_SIZE_Y_VISIBLE_BIG = 6;

    public static final int FIELD_SIZE_Y_INVISIBLE = 3;
    
    
    // 小火力時.
    public static final int FIELD_X_DEAD_3 = 3;

    public static final int FIELD_X_DEAD_4 = 4;
    
    public static final int FIELD_SIZE_X_VISIBLE = 6;	// 表示列.
    public static final int FIELD_SIZE_Y_VISIBLE = 12;
    /**
     * 16 rows, matching the 3-bit shift in FPOS, so a field index spans 0 to 127 and FIELD_SIZE is
     * 128.
     */
    public static final int FIELD_SIZE_Y = 16;	// 16.
    public static final int FIELD_SIZE_VISIBLE = (FIELD_SIZE_X_VISIBLE*FIELD_SIZE_Y_VISIBLE);	// 72.

    public static final int FIELD_SIZE_Y_BIG = 9;	// 9.

    // フィールドの大きさ.
    public static final int FIELD_SIZE = (FIELD_SIZE_X*FIELD_SIZE_Y);	// 128.
    /**
     * 12 visible rows plus 3 hidden rows minus 1 gives 14.
     */
    public static final int FIELD_SIZE_Y_ENABLE = (FIELD_SIZE_Y_VISIBLE+FIELD_SIZE_Y_INVISIBLE-1);	// 14.
    public static final int FIELD_Y_TOP = 3;
    /**
     * Row 3 is both the top of play and the loss marker.
     */
    public static final int FIELD_Y_DEAD = 3;	// プレイ不可能な高さ（lose時の目印と同じ）.

    // フィールド底の段.
    public static final int FIELD_Y_BOTTOM = (FIELD_SIZE_Y-2);
    /**
     * Row 14 is the bottom row of the field and row 15 is the wall beneath it.
     */
    public static final int FIELD_Y_BOTTOM_WALL = (FIELD_SIZE_Y-1);

    // フィールド座標変換用.
    private static final int FIELD2POS_Y_SHIFT = 3;
    /**
     * The low 3 bits of a field index hold the column, matching the 8-column width.
     */
    private static final int POS2FIELDX_MASK = 7;

    // 色数の最大値.
    public static final int COLOR_MAX = 5;

    public static final int BOMB_WAIT_FRAME = 8;

    // その他の定数.
    public static final int PUYO_AY_DEFAULT = 3495;	// 落下加速度.
    public static final int PUYO_AY_DEFAULT_CLASSIC = 3276;		// クラシックの落下加速度

    public static final int PUYO_VY_OJA = 31456;		// お邪魔ぷよ専用落下速度.
    public static final int PUYO_VY_BIG = 31456;		// ビッグぷよの落下速度.
    /**
     * The fever fall speed, 131072, equals one full PUYO_CELL_FP.
     */
    public static final int PUYO_VY_FEVER = 131072;		// フィーバー中の落下速度.
    public static final int PUYO_VY_CLASSIC = 1966;		// クラシックの落下速度

    public static final int PUYO_CELL_FP_SHIFT = 17;
    /**
     * A cell is 131072 in this finer fixed point; a quarter is 32768 and a half is 65536.
     */
    public static final int PUYO_CELL_FP = (1<<PUYO_CELL_FP_SHIFT);

    public static final int PUYO_CELL_FP_QUARTER = (PUYO_CELL_FP>>2);
    public static final int PUYO_CELL_FP_HALF = (PUYO_CELL_FP>>1);

    /**
     * 65536 equals PUYO_CELL_FP_HALF, and PUYO_FALLCELL_DOUBLE equals a whole PUYO_CELL_FP.
     */
    public static final int PUYO_FALLCELL = 65536;	// 1マスに着地したのかをチェックするための大きさ.
    public static final int PUYO_FALLCELL_CPU = 2048;	// コンピュータプレイ用の大きさ.
    public static final int PUYO_FALLCELL_HALF = 32768;
    public static final int PUYO_FALLCELL_DROP = 65536;
    public static final int PUYO_FALLCELL_DOUBLE = 131072;

 final static public int PLAYER_NUM = 2;			// プレイヤー数.

    // プレイヤーのＩＤ定義.
    public final static int PLAYER_ID_NO_PLAYER = -1;
    /**
     * Ids 0 and 1 index the two players; -1 stands for no player.
     */
    public final static int PLAYER_ID_1P = 0;
    public final static int PLAYER_ID_2P = 1;

    public final static int PTANGLE = 256;
    // ぷよの初期化用データ.
    public static final int PUYO_WATER_FALL_VY = 57344;
    public static final int PUYO_WATER_VEL_LIMIT_SHAKE = 65536;
    public static final int PUYO_WATER_POINT_NUM = 32;
    public static final int PUYO_WATER_POINT_DIV = 4;
    public static final int PUYO_WATER_POINT_VZ_LEFT = 24576;
    public static final int PUYO_WATER_POINT_VZ_RIGHT = 24576;
    public static final int PUYO_WATER_VY = 16384;
    public static final int PUYO_WATER_POINT_VZ_KUMIPUYO_REACTION = 16384;

    /**
     * Three quarters of a cell: 3 * 32768 = 98304.
     */
    public static final int PUYO_WATER_POINT_VZ_CENTER = 3*PUYO_CELL_FP_QUARTER;


    // 移動方向定数
    class PuyoDirection{
        /**
         * Four directions numbered clockwise from up.
         */
        static final int UP    =0;
        static final int RIGHT =1;
        static final int DOWN  =2;
        static final int LEFT  =3;
    }

    public class ANG_RAD4096{
        /**
         * A full turn is 4096 units and a right angle is 1024. Masking with 4095 wraps angles, so
         * LEFT plus 1024 gives 4096, which becomes 0, that is UP.
         */
        public static final int UP     = 0;
        public static final int RIGHT  = 1024;
        public static final int DOWN   = 2048;
        public static final int LEFT   = 3072;
        public static final int MASK   = 4095;
    }

    // おじゃまぷよのアニメの最小値.
    public static final int OJA_MIN_COUNTER = 6;

    // おじゃまぷよのアニメの固定値.
    public static final int RENSA_COUNT_MIN_COUNTER = 3;

    // タイマー終了時に起動するカウントダウンの開始数値.
    public static final int TIMER_COUNT_OF_START_COUNTDOWN =(5+1);
    
    public class PuyoChainFont{
        public static final int RENSA  = 0;
        public static final int PUYOS  = 1;
        public static final int COLOR  = 2;
        public static final int REST   = 3;
        public static final int CLEAR  = 4;
        public static final int ROLLING    = 5;
    }
    
    // ぷよの種類の定義.
    public class PuyoKind{
        /**
         * Kinds 1 to 5 follow NONE, and the frozen kinds 9 to 13 follow the same color order.
         */
        public static final int NONE = 0;
        public static final int RED = 1;
        public static final int GREEN = 2;
        public static final int BLUE = 3;
        public static final int YELLOW = 4;
        public static final int PURPLE = 5;


        public static final int OJAMA = 6;
        public static final int WALL = 7;
        public static final int KATA = 8;
        public static final int BIGOJA00 = 15;
        public static final int BIGOJA01 = 16;
        public static final int BIGOJA02 = 17;
        public static final int BIGOJA03 = 18;
        public static final int NUM = 19;	// 種類数.
        public static final int FREEZE_RED = 9;
        public static final int FREEZE_GREEN = 10;
        public static final int FREEZE_BLUE = 11;
        public static final int FREEZE_YELLOW = 12;
        public static final int FREEZE_PURPLE = 13;
        public static final int ETC = 14;
        
        /**
         * Bit 7 marks a cell as checked. It lies outside MASK, so kind & MASK drops it: 128 | BLUE
         * = 131, and 131 & 31 = 3.
         */
        public static final int CHK_FLG = 1<<7;	// チェック済フラグ.
        /**
         * 31 keeps the low 5 bits, enough for every kind code up to 18.
         */
        public static final int MASK = (1<<5)-1;		// 下位5ビットでマスク.
    }

    // ぷよの状態定義.
    public class PuyoState{
        /**
         * NORMAL is 0, so a zeroed state reads as NORMAL; NONE has its own value, 7.
         */
        public static final int NONE = 7;	// 無し.
        public static final int NORMAL = 0;
        public static final int GROUND = 1;
        public static final int REACH = 2;
        public static final int FALL = 3;
        public static final int BLINK = 4;
        public static final int VANISH = 5;	// 消えるぷよ.
        public static final int BREAK = 6;
    }
    
    // ぷよの回転定数.
    class PuyoTurn{
        /**
         * Each value is a distinct power of two, so turn codes can be combined in one int.
         */
        static final int RIGHT       = 1;
        static final int LEFT        =2;
        static final int LOCK_X      =16;
        static final int LOCK_Y      =32;
        static final int QUICK_R     =64;
        static final int QUICK_L     =128;
        static final int QUICK_MU    =256;
    }
    
    // プレイ系のステータス定義.
    public class PLDT_ST{
        /**
         * Play status codes run from 0 to 17 without gaps.
         */
        public static final int INIT = 0;
        public static final int WAIT = 1;
        public static final int START = 2;
        public static final int READYGO = 3;
        public static final int PUYO_GAME = 4;
        public static final int PUYO_WIN = 5;
        public static final int PUYO_WIN_WAIT1 = 6;
        public static final int PUYO_WIN_WAIT2 = 7;
        public static final int PUYO_WIN_WAIT_TASK = 8;
        public static final int PUYO_WIN_END = 9;
        public static final int PUYO_LOSE = 10;
        public static final int PUYO_LOSE_FALL = 11;
        public static final int PUYO_LOSE_BOMB = 12;
        public static final int PUYO_LOSE_WAIT = 13;
        public static final int PUYO_TASK_LOSE_WAIT = 14;
        public static final int PUYO_DRILL_CORRECT = 15;
        public static final int PUYO_DRILL_FAIL = 16;
        public static final int PUYO_LOSE_END = 17;
    }
    
    /**
     * Bit flags for the owner's execution flags; PuyoTsumo tests and clears USER_COLOR (bit 2) and
     * USER_KUMI (bit 3) through checkExeFlg and deleteExeFlg.
     */
    public class PuyoExeFlg{
        // ユーザー指定の色を使う.
        public static final int PUYO_EXE_FLG_USER_COLOR = 1<<2;
        // ユーザー指定の組み合わせを使う.
        public static final int PUYO_EXE_FLG_USER_KUMI = 1<<3;
        // ヒント表示.
        public static final int PUYO_EXE_FLG_HINT_DISP = 1<<6;
        public static final int PUYO_EXE_FLG_NO_KILL = 1<<8;
    }
    
    /**
     * Packs a column and row into one index: FPOS(2, 5) = (5 << 3) + 2 = 42. The column must be 0
     * to 7, or it spills into the row bits.
     */
    public static int FPOS(int x,int y){
        return ((y << FIELD2POS_Y_SHIFT) + x);
    }
    
    /**
     * Recovers the column: 42 & 7 = 2.
     */
    public static int FPOStoX( int pos )  {
        return (pos&POS2FIELDX_MASK);
    }

    /**
     * Recovers the row: 42 >> 3 = 5.
     */
    public static int FPOStoY( int pos ) {
        return (pos >> FIELD2POS_Y_SHIFT);
    }

    /**
     * Flips the row order, so think row 0 is the bottom wall row 15 and think row 1 is row 14.
     */
    public static int ThinkFieldY2FieldY( int thinkY ){
        return FIELD_Y_BOTTOM_WALL-thinkY;
    }
    
    /**
     * Adds 7 to a big-mode row to give its think-field row.
     */
    public static int bigY2ThinkFieldY( int bigY ) {
        return bigY+7;	// big用データを思考用に.
    }

    // タイマーカウントの最大値.
    public static final int MAX_TIMER_COUNT = 99;
    /**
     * 2970 is 99 × 30, MAX_TIMER_COUNT times 30 frames.
     */
    public static final int MAX_TIMER_FRAME = 2970;
    public static final int MAX_GAME_FRAME = Integer.MAX_VALUE;
}
