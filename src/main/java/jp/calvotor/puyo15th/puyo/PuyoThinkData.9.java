package jp.calvotor.puyo15th.puyo;

public class PuyoThinkData {
	/* 情報としてのフィールドデータ */
    public ThinkField[]		pField;			/* フィールドデータ */
    public ThinkField[]		pThinkFd;		/* 評価用フィールドデータ */
    public int[]			piPuyoColor;	/* 浮き状態チェック用リンク情報（リンクしたのが参照済みなら、その位置にその値を入れる） */
    public ThinkResult[]	ppTempRes;		/* 評価用データ構造 */

    /* 自殺考慮情報 */
    public int	iMultiple;		/* 本連鎖での通算倍率 */
    public int	iKibakuX, iKibakuY;

    public int iRemovePuyos;	/* 本連鎖での通算消去ぷよ数 */
    public int iColorFlg;		/* リンク消去した種類 */
    public int iScore;			/* 総得点 */
    public int iScoreBak;
    public int iScoreOja;
    public int iScoreOjaBak;
    public int iSetDir;
    public int iSetPosX;
    public int	iWaterHeight;
    public boolean bIsFever;
    public boolean bKibakuFlg;
    
    private	PlayerData	pOwner;
    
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
            // The existing rate is multiplied by 50 before the garbage, group size and fixed pinch
            // terms are added.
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
				// Each chain step short of the maximum costs 10000; at 2 of 5 that is 30000.
				iRate -= ( iRensaMax-iRensa)*NORMAL_RATE_RENSA_RATIO_DOWN;
			}
        }
    }
    
    public	class PUYO_THINK_INIT {
    	public static final int RENSA = 0;	//	連鎖用データを作成するかどうか
    	public static final int FIELD_DATA = 1;
    	public static final int FIELD_DATA_LINK = 2;
    	/**
    	 * Values are 0 to 4 with 4 declared before 3, so these are separate codes and not bit
    	 * flags.
    	 */
    	public static final int FIELD_DATA_SET = 4;	// 現在のフィールドに配置した事自体が目的の場合
    	public static final int FEVER_STORE_DATA = 3;
    }
    
    public int[] piLinkCheckPos;
    private int[] piLinkChk;
    public int iLinkCheckPosCount; // リンクチェック対象位置の数
    private ThinkField[] ppLinkChkFd;	//リンク連鎖チェック用フィールドデータ
    
    /*─────────────────────────────────────*/
    /* 水面より上のぷよを落下させる         */
    /*	入力 : 水面のＹ座標                */
    /*                                     */
    /* リターン : 色ぷよが動いたか          */
    /*	（動いた位置は piLinkCheckPos に記録）*/
    /*─────────────────────────────────────*/
    
    private boolean wpuyoThinkFallPuyoWaterSub( int posy ) {
    	// One landing slot per column of an 8-wide grid; slot x starts at row posy, column x.
    	int[] FallingPos = new int[8];
    	boolean bRet = false;
    	int y,x;
    	
    	int pos = SDefPuyoData.FPOS(0,posy);
    	// 各列の落下先座標セット
    	for( x=0; x<8; x++ ) FallingPos[x] = pos+x;
    	
    	// The list is rebuilt on every call, so it holds only puyos moved by this drop pass.
    	iLinkCheckPosCount = 0;
    	for( y = posy; y > 0; y-- ){
    		for( x = 1; x < 7; x++ ){
    			ThinkField pFDltmp = pThinkFd[SDefPuyoData.FPOS(x,y)];
    			if( pFDltmp.getKind()!= 0 && pFDltmp.getKind() != 7 ){
    				// A puyo only moves when the cell below it is empty; the bottom row (posy)
    				// never moves, but its landing slot still advances.
    				if( pFDltmp.pLinkedList[1].getKind() == 0 && y != posy ){
    					
    					ThinkField pFDltmp2 = pThinkFd[FallingPos[x]];
    					pFDltmp2.setKind(pFDltmp.getKind());
    					pFDltmp.setKind(0);
    					// Each column's landing slot climbs one row (8 cells) per puyo that lands
    					// there, so later puyos stack on top of it.
    					FallingPos[x] -= 8;
    					// Only kinds 1 to 5 get relinked and queued for the vanish check; other
    					// kinds just drop.
    					if( pFDltmp2.getKind() <= 5 ){
    						pFDltmp.clearLink();
    						pFDltmp2.chkLink();
    						piLinkCheckPos[iLinkCheckPosCount++] = pFDltmp2.iPos;
    						bRet = true;
    					}
    				}else{
    					// A supported puyo still occupies its column's slot, so the next puyo
    					// above lands one row higher.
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

        // Score totals are reset from their saved copies, so each evaluation starts from the same
        // baseline.
        iScore = iScoreBak; iScoreOja = iScoreOjaBak;
        pRate.iOja = 0;

        /*---------------------*/
        /* ぷよの消去チェック  */
        /*---------------------*/

        int rate = 0;
        // When bWait is set, the first pass skips vanishing and only drops, and the chain count
        // starts at 1 as if one link had already fired.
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
		    			// Skips cells already counted into a group this pass and cells with no
		    			// same-color neighbor.
		    			if ( piLinkChk[iTemp] != 0 || pFDltmp.iLink == 0 ) continue;
		            	/*-----------------------*/
		            	/* リンク長数チェック    */
		            	/*-----------------------*/
		            	
			            ppLinkChkFd[0] = pFDltmp;
			            piLinkChk[iTemp] = 1;
		            //	初期位置セット
			            int count = 1;
			            // count grows as neighbors are appended, so this loop runs a breadth-first
			            // walk until the whole connected group is visited.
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
				            // Bit (kind-1) marks each color that vanished; the mask indexes
				            // piColorRate below.
				            iColorFlg |= (1<<(pFDltmp.getKind()-1));	/* 系統色の記憶 */
				            iRemovePuyos += count;
				            // Bigger groups lower rate: a group of 6 takes away (6-4)*(6-4)*100 =
				            // 400.
				            rate -= (count-4)*(count-4)*100;
				            iTemp = count;
				            // The per-size multiplier table is indexed up to 12, so any larger
				            // group uses the 12-puyo entry.
				            if ( iTemp > 12 ) iTemp = 12;
				            iMultiple += pOwner.pPuyoRule.piKosuuRate[iTemp-1];

					        wpuyoThinkVanishPuyoWater( count );
			            }
		    	}
		        // Nothing vanished, so the chain has ended; rensa then counts only the steps that
		        // fired.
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
        // rate holds only the penalties gathered above, and it is never positive.
        pRate.iRate = rate;
        return	rensa;
    }
    
    /*─────────────────────────────────────*/
    /* 列 iX の水面位置にぷよを置く          */
    /* （その上のぷよは一段ずつ押し上げる）   */
    /*─────────────────────────────────────*/
    
    private void wpuyoThinkStartPuyoSetWaterSub( int iX, int iKind )
    {
    	// Row 15-iWaterHeight is the water surface; rows 1 up to that row shift up by one to make
    	// room.
    	int iPos,iPosY = 15-iWaterHeight;
    	ThinkField pFd = pField[SDefPuyoData.FPOS( iX, 1 )];
    	for( iPos=1; iPos < iPosY; iPos++ ) {
			// pLinkedList[1] is the cell one row below, so each cell copies the kind of the cell
			// beneath it, and links are cleared because the neighbors change.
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
    	
    	// The anchor column is clamped to the playable range 1 to 6, but the +1 and -1 neighbors
    	// used below are not clamped.
    	if ( iSetPosX < 1 ) iSetPosX = 1;
    	else if ( iSetPosX > 6 ) iSetPosX = 6;
    	
    	int piPuyoColor[] = { pPuyo[0].iColor,pPuyo[1].iColor, pPuyo[2].iColor, pPuyo[3].iColor };
    	
    	
    	switch( iType )
    	{
    	// For this type iSetDir is passed as the puyo kind for all four cells, two in each of two
    	// columns.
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
    			// Every puyo placed in the same column pushes the earlier ones up, so the order of
    			// the calls sets the final vertical order.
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
    		// Any puyo in row 2 costs NEARDEATH and any in row 3 costs a smaller amount, checked
    		// for each of columns 1 to 6.
    		if (ppFd[SDefPuyoData.FPOS( x, 2 )].getKind() != 0 ) iRate -= FIELD_RATE.NEARDEATH;
    		if (ppFd[SDefPuyoData.FPOS( x, 3 )].getKind() != 0 ) iRate -= FIELD_RATE.WATER_NEARDEATH2;
        }

        // The max-chain term is added only when flag 32 is set and fever is off; otherwise a
        // pending explosion that cannot go off at (iKibakuX, iKibakuY) is penalized.
        if ( checkThinkFlg(32)&&!bIsFever ) {
            iRate += puyoThinkGetMaxRensa();
            iRate+= puyoThinkGetFieldRateSub( false );
        } else {
        	iRate+= puyoThinkGetFieldRateSub( false );
        	
            if( bKibakuFlg && !puyoThinkChkVanishPuyo( iKibakuX, iKibakuY ) ) iRate-=FIELD_RATE.CANNOT_KIBAKU;
        }
        // The result is written to slot 0 only, marked as valid by bFlg.
        ppTempRes[0].bFlg = true;
        ppTempRes[0].iRate = iRate;
    }
}
