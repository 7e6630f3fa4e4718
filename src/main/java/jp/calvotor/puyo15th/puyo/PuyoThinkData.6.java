package jp.calvotor.puyo15th.puyo;
import jp.calvotor.puyo15th.puyo.util.SPuyoRandom;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoThinkData
{

    //----------------------------------------
    //! @brief	最大連鎖数
    //----------------------------------------
    public int     iRensaCountMax;
    //----------------------------------------
    //! @brief	連鎖数
    //----------------------------------------
    public int     iRensaCount;
    //----------------------------------------
    //! @brief	設置モード
    //!
	//!	基本的には1オリジンのCaseとなるので要注意。
	//!
    //----------------------------------------
    public int     iSetMode;
    //----------------------------------------
    //! @brief	ぷよの設置数
    //----------------------------------------
    public int     iPuyoCount;
    //----------------------------------------
    //! @brief	設置X座標最大
    //----------------------------------------
    public int     iMaxPosX;
    //----------------------------------------
    //! @brief	設置モード最大
    //----------------------------------------
    public int     iMaxSetMode;
    //----------------------------------------
    //! @brief	ルールフラグ
    //----------------------------------------
    public int     iRuleFlg;
    //----------------------------------------
    //! @brief	ぷよ関連 【色のバリエーション数】
    //----------------------------------------
    public int     iMaxColor;
    //----------------------------------------
    //! @brief	ぷよ関連 【種類】
    //----------------------------------------
    public int     iPuyoType;
    //----------------------------------------
    //! @brief	拡張チェックの状態
    //----------------------------------------
    public int     iThinkExFlg;
    //----------------------------------------
    //! @brief	乱数値。AIのミスをする為の数値。
    //----------------------------------------
    public int     iThinkRandom;
    //----------------------------------------
    //! @brief	死亡フラグ
    //----------------------------------------
    public boolean bDead;
    //----------------------------------------
    //! @brief	場を全消しにしたかどうか
    //----------------------------------------
    public boolean bAllClear;
    //----------------------------------------
    //! @brief	おじゃまの警告状態
    //----------------------------------------
    public int     iWarning;
    //----------------------------------------
    //! @brief	チェックする列
    //----------------------------------------
    public int     iCheckPosX;
    //----------------------------------------
    //! @brief	所有プレイヤーへの参照
    //----------------------------------------
    private PlayerData pOwner;
    //----------------------------------------
    //! @brief	ぷよの情報
    //----------------------------------------
    public ThinkField[]   pField;
    public ThinkField[]   pThinkFd;
    public ThinkField[]   pThinkFdBak;
    public int[] piRateFieldEx;
    public int[] piLineSpace;
    public int iFeverMissRensa;
    //----------------------------------------
    //! @brief	内部計算用
    //----------------------------------------
    public ThinkResult[]  ppTempRes;
    public ThinkResult[]  ppRes;
    //----------------------------------------
    //! @brief	連結チェック用ワーク
    //----------------------------------------
    private int[] piLinkChk;
    private ThinkField[] ppLinkChkFd;
    public int[] piLinkCheckPos;
    public int iLinkCheckPosCount;
    //----------------------------------------
    //! @brief	タスクの位置
    //----------------------------------------
    public int iTaskPointPos;
    //!< ぷよの色の記録
    public int[]		piPuyoColor;
    //!< 親ぷよの設置位置
    public int iOyaPosX;
    public int iOyaPosY;
    //----------------------------------------
    //! @brief	次の手の確認用バックアップ
    //----------------------------------------
    public int iSetModeBak2;
    public int iSetPosBak;
    public boolean bCheckNext;
    //----------------------------------------
    //! @brief	この評価値以上の攻撃を死亡扱いにする値
    //----------------------------------------
    public int iNoAttackOja;
    //----------------------------------------
    //! @brief	フィーバーフラグ
    //----------------------------------------
    public boolean bIsFever;
    //----------------------------------------
    //! @brief	フィーバーミスフラグ
    //----------------------------------------
    public boolean	bFeverMiss;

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
        // When checking the next piece, the placement is tried on the backup field. That field
        // holds the board after the current piece, not the live field.
        if (bCheckNext) {
            ppFieldWork = pThinkFdBak;
        }

		// The placement sub-calls record the touched positions here, so the count must be reset
		// before any piece is placed.
		iLinkCheckPosCount = 0;
		
        // Target row is one above the column's stack: with piLineSpace[x] empty rows out of 12, w
        // = 13 - space. For example, 3 empty rows gives w = 10. w > 12 means the column is full.
        w = 12 - piLineSpace[iCheckPosX-1] + 1;
        // Row for the right-hand column (iCheckPosX+1). It is only valid when that column is also
        // used, so each shape that spans two columns checks w2 > 12 separately.
        w2 = 12 - piLineSpace[iCheckPosX] + 1;
        if( puyoThinkChkSetPuyo( ppFieldWork, iCheckPosX, iPuyoCount, iSetMode )
        &&  w <= 12 ){
            switch( iPuyoCount ){
                case 2:
                    // Modes 2 and 4 lay the pair across two columns, so only those modes need the
                    // right column to have room.
                    if(iSetMode == 2 || iSetMode == 4)
                    {
						if( w2 > 12 ){
							//フィールド外
							break;
						}
					}
			        // The candidate board is rebuilt from the source field on every try, so
			        // earlier trial placements never leak into this one.
			        ThinkField.sCopy( ppFieldWork, 0, pThinkFd, 0, 128 );
                    // Modes are 1-origin, so the switch works on iSetMode-1. Index 0 of
                    // piPuyoColor is always the parent puyo, whose cell is recorded as iOyaPos.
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
					// Three-puyo pieces always occupy both columns, so every orientation needs
					// room in the right column.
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
						// A single-colour piece has no real orientations. Every mode after the
						// first steps the shared colour up by one, wrapping from iMaxColor back to
						// 1. This changes piPuyoColor for later calls too, so the colours must be
						// reloaded before the next piece.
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
                // Other piece sizes place nothing but still count as a valid candidate.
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
                // In column 6 a horizontal pair would stick out past the field, so every remaining
                // mode is skipped.
                if( iCheckPosX == 6 && (iSetMode == 2 || iSetMode == 4) ){
                    iSetMode = iMaxSetMode + 1;
                    break;
                }
                // With a same-coloured pair, modes 3 and 4 mirror modes 1 and 2, so the search
                // ends after mode 2.
                if( piPuyoColor[0] == piPuyoColor[1] && iSetMode >= 3 ){
                    iSetMode = iMaxSetMode + 1;
                }
                break;
            case 3:
                // For a three-puyo piece, these checks skip orientations that give the same shape
                // as an earlier one once the colours match. Only one step is skipped each time, so
                // the caller must still compare against iMaxSetMode.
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
        // For pieces that span two columns, iMaxPosX is 5 because the right half needs column x+1.
        // Flag 1 limits ordinary pieces to their first orientation. For the single-colour type,
        // the mode count is the number of colours.
        switch (pKumi.iType) {
            case 48:
            case 49:
            case 64:
                iPuyoType = 0;
                iMaxPosX = 5;
                // Same rule as below. Flag 1 means only the first orientation is tried.
                iMaxSetMode = (!checkThinkFlg(1)) ? 4 : 1;
                break;
            case 32:
                iPuyoType = 0;
                iMaxPosX = 6;
                iMaxSetMode = (!checkThinkFlg(1)) ? 4 : 1;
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
        // Dead placements are ignored unless they set off a chain.
        if (!bDead || iRensaCount != 0){
        	//生存の場合 or 連鎖の場合
            if (!bCheckNext) {
                if (iPuyoType != 0) {
                    // For the single-colour type, the stored mode encodes the chosen colour
                    // (colour+1) rather than an orientation.
                    iSetMode = piPuyoColor[0] + 1;
                } else {
                    iSetMode = this.iSetMode;
                }
                iSetPos = SDefPuyoData.FPOS( iOyaPosX, iOyaPosY );
            }
			else
			{
               	// When looking ahead, the result is credited to the first move that led here, not
               	// to the next piece's placement.
               	iSetMode = iSetModeBak2;
                iSetPos = iSetPosBak;
            }
           	//連鎖するとき
            if(iRensaCount != 0
            && !bCheckNext){
               	if( checkThinkFlg( 16 ) ){
               		bDead = true;
               	}
                iCfg = 1;
                if( bAllClear ){
                    iRes = 1;
                }else{
                    // Result slots: 0 is a plain placement, 1 is all-clear or a forced slot, 2 is
                    // a look-ahead chain, and 3 to 17 are chains of 1 to 15 or more. So a chain of
                    // 4 goes to slot 6, and chains of 15 and up share slot 17.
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
                    && checkThinkFlg( 64 )){
                // While no garbage warning is pending, flag 64 lowers the plain-move score by a
                // random amount. This is how the AI makes mistakes on purpose.
                ppTempRes[iCfg].iRate -= SPuyoRandom.getThink( pOwner, iThinkRandom )*100;
            }
            // Outside fever, a chain scoring at or above iNoAttackOja is treated as a dead move,
            // so the AI holds back from it.
            if( iNoAttackOja > 0
             && iCfg != 0
             && !bIsFever
             && ppTempRes[iCfg].iRate >= iNoAttackOja ){
				bDead = true;
				
            }
            if( bIsFever
            &&  bFeverMiss
            &&  iRensaCount != 0 ){
				// In fever with the miss flag set, chains of iFeverMissRensa or longer count as
				// dead.
				if ( iRensaCount >= iFeverMissRensa) bDead = true;
			}
	        // A forced call always takes slot 1 as a live result.
	        if( bFlg )
	        {
	        	bDead = false;
	        	iRes = 1;
	        }
	        // A slot is replaced when the new score is higher or the slot is unused. An equal
	        // score wins a coin flip, so ties are broken at random.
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
        // Rule 11 spawns in column 2. Other rules check column 3, and also column 4 unless rule
        // flag 0x1000 is set.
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

        // Under rule 3, all-clear means no kind-14 cell in the bottom row. Otherwise it means rows
        // 1 to 12 are fully empty. Either early return leaves bAllClear unchanged, so the caller
        // must reset it first.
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
        // Zero disables the extended check. Any other value becomes 1 here and becomes 2 only when
        // a column is chosen.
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
        // True only when every bottom-row cell has a nonzero extended rate. This picks whether
        // columns 4 to 6 are scanned from left or right.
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
                // A column left of 3 is reachable only if the columns between it and column 3 are
                // free at row 12.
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
                    // The column is chosen when it has an empty cell with a nonzero extended rate.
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
					// For larger pieces, column 5 is skipped when row 10 or 11 is occupied.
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
							// Pieces wider than two puyos start one column to the left, so their
							// right half lands on the chosen column.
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
            // Clearing each cell of the group undoes its link state. Reaching iTaskPointPos stops
            // the loop early, so cells after it in the group stay untouched.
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
        // Clears matching groups and drops puyos until nothing clears, counting each pass as one
        // chain step. The result is true once a cleared group includes iTaskPointPos.
        do{
        	//ワークエリアの初期化
            initializeWorkAreaLinkChk();

            bRet   = (false);
            // Only positions recorded by the placement are used as chain seeds. piLinkChk marks
            // cells already visited, so each group is walked once per pass.
            for( iLoop1 = 0; iLoop1 < iLinkCheckPosCount; iLoop1++ ){
				pos = piLinkCheckPos[iLoop1];
	            pFd2  = pThinkFd[pos];
                if( piLinkChk[pos] == 0
                && pFd2.getLink() != 0 )
                {
                    //連結チェック開始
                    ppLinkChkFd[0]      = pFd2; iChkMax = 1;
                    piLinkChk[pos] = 1;

                    // Breadth-first walk over the four link bits. iChkMax grows as
                    // puyoThinkVanishSub appends neighbours, so the loop bound keeps moving.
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
            // A pass with nothing cleared ends the chain, and iRensa is the number of passes that
            // did clear.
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

}
