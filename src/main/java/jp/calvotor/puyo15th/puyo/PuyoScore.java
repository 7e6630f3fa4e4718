/*
 * Keeps one player's score and clearing statistics for a match, and turns each vanish step of a
 * chain into points. Per-step values (removed puyos, removed ojama, color flags, multiplier) are
 * public fields: clear4ChkVanish resets them, callers fill them in, and calsScore turns them into
 * points. calsScore then adds those points to the score and to the match and achievement totals.
 * Running maxima and totals change through the update methods, and changes reach the screen
 * through SVar.pGRGame2d, with result-screen updates sent only for the 1P player. Shown and result
 * values are clamped here, while the raw score only stops at Integer.MAX_VALUE.
 */
package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoScore {
    // オーナーのプレイヤー情報.
    private PlayerData pOwner;
    //スコア.
    private int iScore;
    //おじゃまポイント.
    public int iScoreOja;
    //累計得点(連鎖).
    public int iScoreChainTotal;
    //得点変動計算用.
    public int iScoreChain;
    //得点変動計算用.
    public int iMultiple;
    //得点変動計算用.
    public int iBaseScore;
    //消えた総数.
    public int iRemovePuyoCount;
    //色ごとの消去した数.
    public int[] piRemovePuyoCountColor;
    //累計消去数(色ごと).
    public int[] piRemovePuyoCountColorTotal;
    //おじゃまぷよを消した数.
    public int iRemoveOja;
    //累計消去数.
    public int iRemovePuyoCountTotal;
    //消した色のフラグ.
    public int iColorFlg;
    //連鎖数.
    public int iRensaCount;
    //連結ぷよの最大数.
    public int iLinkPuyoMax;
    //全消しフラグ.
    public boolean bIsAllErase;
    // 連鎖数の最大値.
    private int iRensaCountMax;    
    //Fever中を除いた連鎖数の最大値.
    private int iRensaCountMaxWithoutFever;
    //フィーバーカウント.
    public int iFeverCnt;
    //落下ぷよ最大仕様色数を上げるため、その上がり数.
    public int iColorDropMaxAdd;
    //ランク.
    public int iRank;
    // 全消しを達成した数.
    private int iAllEraseCount;
    // 一試合でのトータルぷよ消し数.
    private int iTotalClearPuyos;
	// トータルぷよ消し数（実績用）.
	private int mTotalClearPuyosForAchievement;
	// 一度に消した最大数 (実績用).
	private int mRemovePuyoCountMaxForAchievement;
	// 色数の最大 (実績用).
	private int mColorCountMaxForAchievement;

    // おじゃまぷよの色ID.
    public static final int COLOR_ID_OJA = 5;
    /**
     * Six slots: colors 0 to 4 plus ojama at index 5. Both per-color removal arrays are sized from
     * this.
     */
    public static final int COLOR_NUM_INCLUDING_OJA = COLOR_ID_OJA + 1;
    
    // かたぷよ直接消去時のボーナス定義.
    public static final int KATAPUYO_DIRECTVANISH_BONUS_OJACOUNT = 6;
    public static final int KATAPUYO_DIRECTVANISH_BONUS_MULTIPLE = 1;
    
    // 得点倍率を加算する最大連鎖数.
    public static final int RENSA_MAX_OF_SCORE = 24;
    
    //得点倍率の最大値.
    public static final int CHAIN_RATE_MAX = 31968;
    //得点倍率の最小値.
    public static final int CHAIN_RATE_MIN = 32;
    //得点倍率.
    public static final int CHAIN_RATE_SHIFT = 5;

    // 乗数の最大値.
    private static final int MULTIPLE_MAX = 999;
    
    // 乗数の最小値.
    private static final int MULTIPLE_MIN = 1;
    
    // 全消し取得数の最大値.
    private static final int ALL_ERASE_COUNT_MAX = 999;
    
    // 基礎得点の最大値.
    private static final int BASESCORE_MAX = 9990;
    
    // 一試合でのトータルぷよ消し数の最大値.
    private static final int TOTAL_CLEAR_PUYOS_MAX = 9999;
    
    // スコアの最大値.
    public static final int PUYO_DEF_MAX_SCORE = 99999999;
    
    /********************************************************/
    /* 初期化処理.                                          */
    /********************************************************/
    public void initialize(){
        // Zeroes every counter and flag, achievement values included; pOwner is left as it is.
        iScore = 0;
        iScoreOja = 0;
        iScoreChainTotal = 0;
        iScoreChain = 0;
        iMultiple=0;
        iBaseScore=0;
        iRemovePuyoCount=0;
        // Clears both the per-step and the cumulative per-color counts for all six slots.
        for(int iLoop1 = 0; iLoop1 < COLOR_NUM_INCLUDING_OJA; iLoop1++ ) {
            piRemovePuyoCountColor[iLoop1] = 0;
            piRemovePuyoCountColorTotal[iLoop1] = 0;
        }
        iRemoveOja = 0;
        iRemovePuyoCountTotal = 0;
        iColorFlg = 0;
        iRensaCount = 0;
        iLinkPuyoMax = 0;
        bIsAllErase = false;
        iRensaCountMax = 0;
        iFeverCnt = 0;
        iColorDropMaxAdd = 0;
        iRank = 0;        
        iAllEraseCount = 0;
        iTotalClearPuyos = 0;
        iRensaCountMaxWithoutFever = 0;
		mTotalClearPuyosForAchievement = 0;
        mRemovePuyoCountMaxForAchievement = 0;
		mColorCountMaxForAchievement = 0;
    }

    /**
     * コンストラクタ
     * 
     * @param pOwner
     *            このスコア情報のオーナーとなるプレイヤー情報
     */
    public PuyoScore(PlayerData pOwner) {
        this.pOwner = pOwner;
        // Created here so that initialize and clear4ChkVanish, which write into them directly,
        // always find them allocated.
        piRemovePuyoCountColor = new int[COLOR_NUM_INCLUDING_OJA];
        piRemovePuyoCountColorTotal = new int[COLOR_NUM_INCLUDING_OJA];
    }
    
    //******************* setScore **************************************/
    // スコアの設定. 表示用スコアも更新する.
    //*******************************************************************/
    public void setScore(int iData, boolean bNeedUpdateGameScoreDisplay){
        iScore = iData;
            
        // The display gets the value clamped by getScore4Display, so a score above 99999999 shows
        // as 99999999 while iScore keeps the raw value.
        SVar.pGRGame2d.setGameScore(pOwner.iId,getScore4Display());
    }

    //******************* getScore **************************************/
    // スコア取得.
    //*******************************************************************/
    public int getScore(){
        return iScore;
    }

    //******************* getScore4Display **********************************/
    // スコア取得(ゲームスコア表示用).
    // 実数値を取得したい時には getScore() を使う。
    private int getScore4Display() {
        // Caps only the shown value: for example an iScore of 123456789 displays as 99999999.
        if(iScore <= PUYO_DEF_MAX_SCORE) {
            return iScore;
        }
        else {
            return PUYO_DEF_MAX_SCORE;
        }
    }

    //******************* sGetScoreCounterStop **********************************/
    // スコア取得(スコアカウンター表示停止用).
    // 上限を超えた値は上限値に丸める.
    //*******************************************************************/
    public static int sGetScoreCounterStop(int score){
        // Static counterpart of getScore4Display for a score not held in an instance; values at or
        // below the cap, negatives included, pass through unchanged.
        if(score > PUYO_DEF_MAX_SCORE) {
            score = PUYO_DEF_MAX_SCORE;
        }
        return score;
    }

    //******************* addScore **************************************/
    // スコア加算. int の上限で止める.
    //*******************************************************************/
    public void addScore(int iData, boolean bNeedUpdateGameScoreDisplay) {
        int tmp;
        // Room left before int overflow; comparing iData with it avoids computing a sum that would
        // wrap. For example, with iScore at Integer.MAX_VALUE - 10 and iData 20, the room is 10,
        // so the score is pinned at Integer.MAX_VALUE.
        tmp=Integer.MAX_VALUE - iScore;
        if(tmp>=iData) {
            setScore(iScore+iData, bNeedUpdateGameScoreDisplay);
        } else {
            setScore(Integer.MAX_VALUE, bNeedUpdateGameScoreDisplay);
        }
    }

    //******************* setAllEraseCount **************************************/
    // 全消し取得数の設定.
    //*******************************************************************/
    public void setAllEraseCount(int iAllEcount) {
        // Stores the count and then clamps it to 999, so setting 1200 leaves 999.
        iAllEraseCount = iAllEcount;
        
        if (iAllEraseCount > ALL_ERASE_COUNT_MAX) {
        	iAllEraseCount = ALL_ERASE_COUNT_MAX;
        }
        
        // Only the 1P player's count is sent to the result display.
        if (pOwner.iId == SDefPuyoData.PLAYER_ID_1P) {
            SVar.pGRGame2d.updateAllClearCountTokoResult(iAllEraseCount);
        }
    }

    //******************* getAllEraseCount **************************************/
    // 全消し取得数の取得.
    //*******************************************************************/
    public int getAllEraseCount() {
        return iAllEraseCount;
    }

    //******************* getTotalClearPuyos **************************************/
	// 一試合のトータルぷよ消し数の取得.
    //*******************************************************************/
	public int getTotalClearPuyos() {
		return iTotalClearPuyos;
	}

    //******************* getTotalClearPuyosForAchievement **************************************/
	// トータルぷよ消し数の取得（実績用）.
    //*******************************************************************/
    public int getTotalClearPuyosForAchievement() {
		return mTotalClearPuyosForAchievement;
	}
    
    //******************* getRemovePuyoCountMaxForAchievement **************************************/
	// 一度に消した最大数 (実績用)の取得.
    //*******************************************************************/
    public int getRemovePuyoCountMaxForAchievement() {
		return mRemovePuyoCountMaxForAchievement;
	}

    //******************* getColorCountMaxForAchievement **************************************/
	// 色数の最大 (実績用)の取得.
    //*******************************************************************/
    public int getColorCountMaxForAchievement() {
		return mColorCountMaxForAchievement;
	}

    //******************* updateColorCountMaxForAchievement **************************************/
	// 色数の最大 (実績用)の更新.
    //*******************************************************************/
    public void updateColorCountMaxForAchievement() {
		int count = 0;
		// Counts the set bits 0 to 4 of iColorFlg and leaves out the ojama bit 5. For example,
		// iColorFlg 0b100101 counts bits 0 and 2, giving 2.
		for (int i = 0; i < COLOR_ID_OJA; i++) {	// おじゃまぷよ以外
			if ((iColorFlg & (1 << i)) != 0) {
				count++;
			}
		}
		// Keeps the largest color count seen across calls; it only ever grows.
		if (mColorCountMaxForAchievement < count) {
			mColorCountMaxForAchievement = count;
		}
	}

    //******************* getFeverCnt **************************************/
    //フィーバーカウントの取得用.
    //*******************************************************************/
    public int getFeverCnt()
    {
        return iFeverCnt;
    }


    //******************* updateRensaCountMax **************************************/
    // 連鎖数の最大値更新.
    //*******************************************************************/
    public void updateRensaCountMax(boolean isNowFever) {
        // The overall maximum includes fever chains, and it notifies the 1P result display only
        // when it actually rises.
        if (iRensaCountMax < iRensaCount) {
            iRensaCountMax = iRensaCount;
            // 1pプレイヤーのみ連鎖数の最大値を更新する.
            if (pOwner.iId == SDefPuyoData.PLAYER_ID_1P) {
                SVar.pGRGame2d.updateMaxRensaCountTokoResult(iRensaCountMax);
            }
        }
        // The fever-free maximum ignores chains made while isNowFever is true, so it can stay
        // below iRensaCountMax.
        if(!isNowFever){
            if(iRensaCountMaxWithoutFever < iRensaCount){
                iRensaCountMaxWithoutFever = iRensaCount;
            }
        }
    }

    //******************* getRensaCountMax **************************************/
    // 連鎖数の最大値を取得する.
    //*******************************************************************/
    public int getRensaCountMax() {
        return iRensaCountMax;
    }
    
    //******************* getRensaCountMaxWithoutFever **************************************/
    // Fever中を除いた連鎖数の最大値を取得する.
    //*******************************************************************/
    public int getRensaCountMaxWithoutFever()
    {
	    return iRensaCountMaxWithoutFever;
    }    
    
    /********************************************************/
    /* 各種変数を初期化する.                                */
    /********************************************************/
    public void clear4ChkVanish() {
        // Resets only the per-vanish values; the totals, iBaseScore and iScoreChain keep their
        // last values. calsScore shifts iMultiple left before adding the chain rate, so clearing
        // it here makes that shift start from zero.
        iMultiple=0;
        iRemovePuyoCount=0;
        iRemoveOja=0;
        iColorFlg=0;
        for(int iLoop1 = 0; iLoop1 < PuyoScore.COLOR_NUM_INCLUDING_OJA; iLoop1++ ) {
            piRemovePuyoCountColor[iLoop1] = 0;
        }
    }
    
    //******************* calsScore **************************************/
    // 得点計算.
    // 乗数と基礎点から今回得られた得点を算出します。
	// 一度に消した最大数 (実績用) の算出をしています．
    //*******************************************************************/
    public void calsScore(){
        int iRensaNum;
        
        // 乗数の算出.
        iRensaNum = iRensaCount + pOwner.pPuyoRule.iRensaAddRensa;
        // The chain count plus the rule's extra chains picks the rate table row, capped at 24. The
        // sum must be at least 1, because row iRensaNum - 1 is read.
        if (iRensaNum > RENSA_MAX_OF_SCORE) {
            iRensaNum = RENSA_MAX_OF_SCORE;
        }
        // iMultiple is fixed point with 5 fraction bits, so 32 means ×1. The shift brings any
        // whole multiplier already stored in iMultiple into that scale before the table rate for
        // this chain and fever state is added.
        iMultiple <<= CHAIN_RATE_SHIFT;
        //連鎖数.
        iMultiple+=pOwner.pPuyoRule.piRensaTable[iRensaNum - 1][ (pOwner.pPuyoFieldManager.bNowFever == true)?1:0 ];

        // Scales by the rule's extra rate in percent, then clamps to 32..31968, that is ×1 to
        // ×999. For example, a sum of 256 with iRensaAddRate 50 becomes 256*150/100 = 384, which
        // is ×12.
        iMultiple = iMultiple * (pOwner.pPuyoRule.iRensaAddRate + 100) / 100;
        if (iMultiple > CHAIN_RATE_MAX) {
            iMultiple = CHAIN_RATE_MAX;
        }
        else if(iMultiple < CHAIN_RATE_MIN)
        	{
        	            	iMultiple = CHAIN_RATE_MIN;
        	}
        // 基礎点の算出.
        // ルールフラグによってはレベルを掛ける.
        if((pOwner.checkRuleFlg(65536))){
            // With rule flag 65536 set, the base counts only non-ojama puyos, times 10 and times
            // the current level; otherwise ojama removed in the same step count as well.
            iBaseScore=iRemovePuyoCount*10*pOwner.pPuyoLevel.iLevelTemp;
        //おじゃまぷよ込みで消した数で計算
        }else {
            iBaseScore=(iRemovePuyoCount+iRemoveOja)*10;
        }
        

        // The base is capped at 9990. Since the multiplier is capped at 31968, their product stays
        // below 320 million, within int range, before the right shift drops the 5 fraction bits.
        if(iBaseScore>BASESCORE_MAX)
        {
            iBaseScore=BASESCORE_MAX;
        }

        

        // 得点の算出及び設定.
        iScoreChain = (iBaseScore * iMultiple)>>PuyoScore.CHAIN_RATE_SHIFT;
        // For example, base 40 (four puyos) and iMultiple 256 give 40*256>>5 = 320 points, which
        // are added to the chain total and to the score.
        iScoreChainTotal += iScoreChain;

        addScore(iScoreChain,true);
        
        // The match and achievement totals grow by this step's removal count; the one-step maximum
        // keeps only the largest count seen.
        updateTotalClearPuyos();
        if(mRemovePuyoCountMaxForAchievement < iRemovePuyoCount){
        	mRemovePuyoCountMaxForAchievement = iRemovePuyoCount;
        }
    }
    
    /**
     * 一試合でのぷよの消し数を更新する. <br>
     * 最大値を超えるようならば最大値に設定する.
     */
    private void updateTotalClearPuyos() {
    	// The achievement total has no cap, while the per-match total is clamped to 9999 and sent
    	// to the result display for 1P only.
    	mTotalClearPuyosForAchievement += iRemovePuyoCount;
        iTotalClearPuyos += iRemovePuyoCount;        
        
        if (iTotalClearPuyos > TOTAL_CLEAR_PUYOS_MAX) {
        	iTotalClearPuyos = TOTAL_CLEAR_PUYOS_MAX;
        }
        
        if (pOwner.iId == SDefPuyoData.PLAYER_ID_1P) {
            SVar.pGRGame2d.updateVanishCountTokoResult(iTotalClearPuyos);
        }
    }
    
    //デバッグ用.一試合でのぷよの消し数を設定する.
    private void debugSetTotalClearPuyos (int auto_totalclear_num) {
        // Overwrites both totals with the given value instead of adding to them, then applies the
        // same 9999 cap and 1P notification as updateTotalClearPuyos.
        mTotalClearPuyosForAchievement = auto_totalclear_num;		//トータルぷよ消し数（実績用）
    	iTotalClearPuyos = auto_totalclear_num;        
        
        if (iTotalClearPuyos > TOTAL_CLEAR_PUYOS_MAX) {
        	iTotalClearPuyos = TOTAL_CLEAR_PUYOS_MAX;
        }
        
        if (pOwner.iId == SDefPuyoData.PLAYER_ID_1P) {
            SVar.pGRGame2d.updateVanishCountTokoResult(iTotalClearPuyos);
        }
    }
 
    //******************* dispCalc **************************************/
    // 計算再表示.
    //*******************************************************************/
    public void dispCalc() {
        // The display gets the integer part of the multiplier: an iMultiple of 384 shows as 12.
        SVar.pGRGame2d.setCalc(pOwner.iId,iBaseScore,iMultiple>>CHAIN_RATE_SHIFT);
        SVar.pGRGame2d.setActiveGameScorePlane(pOwner.iId,1);
    }
 
    //******************* debugCounterStop **********************************/
    // デバッグ用.各カウンターを上限値またはその直前の値に設定する.
    public void debugCounterStop(boolean bIsOver) {
        // With bIsOver false, every counter is set one below its cap. With bIsOver true, each one
        // reaches its cap, and the score jumps to Integer.MAX_VALUE only if it was already at or
        // above 99999999.
        int iData = PUYO_DEF_MAX_SCORE;
        if (bIsOver) {
            if (getScore() >= PUYO_DEF_MAX_SCORE) {
                iData = Integer.MAX_VALUE;
            }
        } else {
            iData = PUYO_DEF_MAX_SCORE - 1;
        }
        setScore(iData, true);
        setAllEraseCount(bIsOver ? ALL_ERASE_COUNT_MAX : ALL_ERASE_COUNT_MAX - 1);
        // The chain maximum goes to 19 or 18, derived from the score chain limit of 24.
        debugSetRensaCountMax(bIsOver ? RENSA_MAX_OF_SCORE - 5 : RENSA_MAX_OF_SCORE - 6);
        debugSetTotalClearPuyos(bIsOver ? TOTAL_CLEAR_PUYOS_MAX : TOTAL_CLEAR_PUYOS_MAX - 1);
    }
    
   // デバッグ用.連鎖数の最大値を設定する.
    private void debugSetRensaCountMax (int iData) {
        // Sets the maximum directly, even downward, unlike updateRensaCountMax, which only raises
        // it.
        iRensaCountMax = iData;
        // 1pプレイヤーのみ連鎖数の最大値を更新する.
        if (pOwner.iId == SDefPuyoData.PLAYER_ID_1P) {
            SVar.pGRGame2d.updateMaxRensaCountTokoResult(iRensaCountMax);
        }
    }
}
