/*
 * Supplies each player's sequence of puyo combination types and puyo colors. getType walks a
 * per-instance type table, or a user table while the owner has PUYO_EXE_FLG_USER_KUMI set; at the
 * end of that table it either wraps or drops the flag. getNextColor reads static color buffers
 * shared by every instance: initColorTable builds and shuffles tables 0 to 2 for the base color
 * count, table 3 is read for user colors, and piColorPriority maps buffer values to colors.
 * initColorTable has to run before colors are read, since the buffers hold whatever its last call
 * wrote.
 */
package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.puyo.util.SPuyoRandom;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoTsumo {
    /**
     * The buffers are split into 16 sections of 16 entries. Shuffles only swap inside a section,
     * so the count of each color within each run of 16 draws is fixed by the fill pattern.
     */
    private final static int SECTION_SIZE = 16;
    private final static int SECTION_NUM = 16;

    // カラーバッファのサイズ.
    private final static int COLORBUFFER_SIZE = (SECTION_SIZE * SECTION_NUM);
    // カラーバッファのテーブル数(COLORBUFFER_TABLE_ID_3COLOR～COLORBUFFER_TABLE_ID_USERまで).
    private final static int COLORBUFFER_TABLE_NUM = 4;    
    /**
     * Table ids 0 to 2 are also added to the base color count: 3, 4 and 5 colors normally, and 2,
     * 3 and 4 under rule 11.
     */
    private static final int COLORBUFFER_TABLE_ID_3COLOR = 0;
    private static final int COLORBUFFER_TABLE_ID_4COLOR = 1;
    private static final int COLORBUFFER_TABLE_ID_5COLOR = 2;
    private static final int COLORBUFFER_TABLE_ID_USER = 3;
    
    private static final int BASECOLOR_DEFAULT = 3;
    // ルール11での基本色数.
    private static final int BASECOLOR_DEFAULT_BIG = 2;

    // 出現色数の最大値.
    public static final int COLOR_MAX_DEFAULT = 4;

    public static final int NEXT_PUYO_COLOR_MODE_NORMAL = 0;
    public static final int NEXT_PUYO_COLOR_MODE_CLASSIC = 1;
    public static final int NEXT_PUYO_COLOR_MODE_RECREATE = 2;

    // 一周期内の「組み合わせ」パターンの最大数.
    public static final int PUYO_DEF_KUMI_TYPE_TBL_MAX    = 16;
    public static final int PUYO_DEF_KUMI_TYPE_TBL_EX_MAX = 32;
    
    // 組み合わせの型テーブル.
    private int piPuyoTypeTable[];
    // ユーザー指定の組み合わせの型テーブル.
    private int piPuyoTypeTableEx[];

    // 色数ごとのカラーバッファ.
    private static int[][] piColorBuf = new int[COLORBUFFER_TABLE_NUM/*4*/][COLORBUFFER_SIZE/*256*/];

    // ぷよのカラーパターン.
    private static int[] piColorPriority = new int[SDefPuyoData.COLOR_MAX];
    
    // 色数の最大値.
    public int iColorMax;

    // 使用中のテーブルのデータ位置.
    public int iColorTableIndex;
    /**
     * Bound for user color reads from table 3; shared by all instances.
     */
    private static int iUserColorMax;

    // 次に「組み」で使うtype[]値の位置.
    public int iNextPuyoIndex;

    // ユーザー指定の組み合わせテーブルの有効数.
    public int iNextPuyoIndexExMax;

    private KumiPuyoManager pManager;

    public PuyoTsumo(KumiPuyoManager pManager) {
        this.pManager = pManager;
    }

//******************* initialize **************************************/
    // 初期化処理.
    //*******************************************************************/
    public void initialize(){
        // Resets the read positions and nulls both type table references; the static color buffers
        // are left untouched.
        iColorMax = 0;
        iNextPuyoIndex = 0;
        iColorTableIndex = 0;         // ぷよの色データ読み込み位置.
        piPuyoTypeTable = null;
        piPuyoTypeTableEx = null;
        iNextPuyoIndexExMax = 0;
    }

    /**
     * Stores the given array itself; getType reads it in order and wraps at its length.
     */
    public void setPuyoTypeTable(int[] table) {
        piPuyoTypeTable=table;
    }

    public int[] getPuyoTypeTable() {
        return piPuyoTypeTable;
    }

    public void setPuyoTypeTableEx(int[] table) {
        piPuyoTypeTableEx = table;
    }

    public int[] getPuyoTypeTableEx() {
        return piPuyoTypeTableEx;
    }


    /**
     * 次の組みぷよの型を返します。<br>
     * ユーザー指定の組み合わせフラグが立っている場合は拡張テーブルを使います。
     * @return 組みぷよの型
     */
    public int getType() {
        int dwTemp;

        // ユーザー指定の組み合わせテーブルを使う場合.
        if(pManager.getOwner().checkExeFlg( SDefPuyoData.PuyoExeFlg.PUYO_EXE_FLG_USER_KUMI ) != false) {
            // Reads the user table and advances the index, which is the same index used for the
            // normal table.
            dwTemp = piPuyoTypeTableEx[iNextPuyoIndex++];

            // A user table shorter than 16 entries is used once: when the index reaches its length
            // the flag is removed, and later calls read piPuyoTypeTable from that same index. A
            // table of 16 or more entries wraps to its start instead.
            if(iNextPuyoIndexExMax < PuyoTsumo.PUYO_DEF_KUMI_TYPE_TBL_MAX) {
                if( iNextPuyoIndexExMax <= iNextPuyoIndex) {
                    pManager.getOwner().deleteExeFlg( SDefPuyoData.PuyoExeFlg.PUYO_EXE_FLG_USER_KUMI );
                }
            }
            else {
                if( iNextPuyoIndex >= iNextPuyoIndexExMax) {
                    iNextPuyoIndex %= iNextPuyoIndexExMax;
                }
            }
        }
        else
        {
            dwTemp = piPuyoTypeTable[iNextPuyoIndex++];
            // Wraps to the start: with a 16-entry table, reading entry 15 moves the index to 16,
            // and the modulo sets it to 0.
            if(iNextPuyoIndex >= piPuyoTypeTable.length) {
                iNextPuyoIndex %= piPuyoTypeTable.length;
		    }
        }

        // 戻り値.
        return dwTemp;
    }

    /**
     * 次のぷよの色を返します
     * @return ぷよの色
     */
    public int getNextColor() {
        int dwTemp;
        // User colors come from table 3 and are returned as stored plus 1, without the priority
        // mapping.
        if (pManager.getOwner().checkExeFlg(SDefPuyoData.PuyoExeFlg.PUYO_EXE_FLG_USER_COLOR) != false) {
            dwTemp = piColorBuf[3][iColorTableIndex++];
            // Once iUserColorMax entries have been read the flag is removed, and the next call
            // continues in a normal table at the same index rather than from 0.
            if (iColorTableIndex >= iUserColorMax) {
                pManager.getOwner().deleteExeFlg(SDefPuyoData.PuyoExeFlg.PUYO_EXE_FLG_USER_COLOR);
            }
            if (iColorTableIndex >= COLORBUFFER_SIZE) {
                iColorTableIndex = 0;
            }
            return dwTemp + 1;
        } else {
            int dwTableIndex;

            // ルール11は基本色数が1つ少ない.
            if (SVar.pGameWork.getIRule() == 11) {
            // Picks the table whose color count equals iColorMax. Under rule 11, iColorMax 2 to 4
            // map to tables 0 to 2; otherwise iColorMax 3 to 5 do, so iColorMax must lie in that
            // range.
            dwTableIndex = iColorMax - 2;
        } else {
            dwTableIndex = iColorMax - 3;
        }

            // The buffer value is an index into piColorPriority, and the mapped color plus 1 is
            // returned, so colors come out from 1 upward.
            dwTemp = piColorBuf[dwTableIndex][iColorTableIndex++];
            // After all 256 entries the read position restarts. In modes 1 to 4 the three normal
            // tables are first rebuilt and reshuffled, keeping the current priority order and
            // skipping the opening-four adjustment.
            if (iColorTableIndex >= COLORBUFFER_SIZE) {
                iColorTableIndex = 0; // 最初から読み込む.
                // 特定のモードではカラーテーブルを作り直す.
                if( SVar.pGameWork.getIMode() == 2 ||
                    SVar.pGameWork.getIMode() == 3 ||
                    SVar.pGameWork.getIMode() == 4 ||
                    SVar.pGameWork.getIMode() == 1 ) {
                    initColorTable(NEXT_PUYO_COLOR_MODE_RECREATE);
                }
            }

            // 戻り値.
            return piColorPriority[dwTemp] + 1;
    	}
    }

	//******************* initColorTable **********************************/
    //カラーテーブルを初期化します.
	//*******************************************************************/
	public static void initColorTable(int iKind){
        int dwTableIndex;

        // 初期化.
        if (iKind != NEXT_PUYO_COLOR_MODE_RECREATE) {
    		// Unless rebuilding, the priority table is reset to the identity order, so buffer
    		// value n maps to color n.
    		for( int iLoop1 = 0; iLoop1 < piColorPriority.length; iLoop1++ )  {
    			piColorPriority[ iLoop1 ] = iLoop1;  // カラーテーブルを初期化.
		    }
    	    if (iKind == NEXT_PUYO_COLOR_MODE_CLASSIC) {
    		    // Classic mode then swaps each slot with a random slot, giving a random mapping
    		    // from buffer values to colors. Recreate keeps the mapping from the earlier call.
    		    for( int iLoop1 = 0; iLoop1 < piColorPriority.length; iLoop1++ ) {
    	    		int iTemp, dwTemp1;
                    iTemp = piColorPriority[ iLoop1 ];
    		    	dwTemp1 = SPuyoRandom.get(piColorPriority.length);
                    piColorPriority[ iLoop1 ] = piColorPriority[ dwTemp1 ];
                    piColorPriority[dwTemp1] = iTemp;
		        }
	        }
        }

        int basecolor = BASECOLOR_DEFAULT;
        
        // Rule 11 starts from 2 base colors instead of 3.
        if(SVar.pGameWork.getIRule() == 11){
            basecolor = BASECOLOR_DEFAULT_BIG;
        }
        
        // カラーバッファ(0-2で色数を使いわける).
        for(dwTableIndex = 0; dwTableIndex < COLORBUFFER_SIZE; dwTableIndex++) {
            // Each table cycles 0..count-1 over 256 entries before shuffling. With base 3, table 1
            // reads 0,1,2,3,0,1,..., so every 16-entry section holds exactly four of each color,
            // while the first section of table 0 holds six 0s and five each of 1 and 2.
            piColorBuf[0][dwTableIndex] = dwTableIndex % ( basecolor + COLORBUFFER_TABLE_ID_3COLOR );
            piColorBuf[1][dwTableIndex] = dwTableIndex % ( basecolor + COLORBUFFER_TABLE_ID_4COLOR );
            piColorBuf[2][dwTableIndex] = dwTableIndex % ( basecolor + COLORBUFFER_TABLE_ID_5COLOR );
		}

		{
			int destIndex0, destIndex1;

            int temp;
            // カラーテーブルをシャッフル.
            for (int tableId = COLORBUFFER_TABLE_ID_3COLOR; tableId <= COLORBUFFER_TABLE_ID_5COLOR; tableId++) {
            // Each section gets 16 random swaps between two positions inside it (the two positions
            // may coincide), so colors never move across sections.
            for (int sectionPosition = 0; sectionPosition < SECTION_NUM; sectionPosition++) {
                for (int sectionShffleIndex = 0; sectionShffleIndex < SECTION_SIZE; sectionShffleIndex++) {

                    //各セクション内で入れ替える2か所.
                    destIndex0 = sectionPosition * SECTION_SIZE + SPuyoRandom.get(SECTION_SIZE);
                    destIndex1 = sectionPosition * SECTION_SIZE + SPuyoRandom.get(SECTION_SIZE);

                    temp = piColorBuf[ tableId ][ destIndex0 ];
                    piColorBuf[ tableId ][ destIndex0 ] = piColorBuf[ tableId ][ destIndex1 ];
                    piColorBuf[ tableId ][ destIndex1 ] = temp;
		        }
	        }
            }

        	// 先頭の4つがすべて同じ色にならないようにする.
                if(iKind != NEXT_PUYO_COLOR_MODE_RECREATE) {
                    // Only on a fresh table: if the first four entries of the 3-color table are
                    // all one color, entry 0 moves one color down, or up from 0. For example,
                    // 2,2,2,2 becomes 1,2,2,2 and 0,0,0,0 becomes 1,0,0,0.
                    int color = piColorBuf[COLORBUFFER_TABLE_ID_3COLOR][0];
                    boolean meetOtherColor = false;
                    for(int i = 1; i < 4; ++i) {
                        if(color != piColorBuf[COLORBUFFER_TABLE_ID_3COLOR][i]) {
                            meetOtherColor = true;
		                }
                    }
                    if(!meetOtherColor) {
                        if(color > 0) {
                            piColorBuf[COLORBUFFER_TABLE_ID_3COLOR][0] = color - 1;
                        } else {
                            piColorBuf[COLORBUFFER_TABLE_ID_3COLOR][0] = color + 1;
		                }
                    }

                    // 先頭の4つは色数によらず同じ並びにする.
                    for(int i = 0; i < 4; ++i) {
                        // The 4- and 5-color tables then start with those same four values, so the
                        // first four colors drawn do not depend on the color count.
                        piColorBuf[COLORBUFFER_TABLE_ID_4COLOR][i] = piColorBuf[COLORBUFFER_TABLE_ID_3COLOR][i];
                        piColorBuf[COLORBUFFER_TABLE_ID_5COLOR][i] = piColorBuf[COLORBUFFER_TABLE_ID_3COLOR][i];
		            }
		        }
	        }
        }
}
