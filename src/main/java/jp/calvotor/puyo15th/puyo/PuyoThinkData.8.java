package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.puyo.util.SPuyoUtility;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoThinkData {
    /** 現在の回転方向と目標の回転方向から回転キーを引くテーブル */
    private static final int[][] piPUYO_THINK_DIR_TBL2;

    public  boolean       bCheckNext;
    public  boolean       bDead;
    public  boolean       bMoveMiss;
    public  int           iAddWait;
    public  int           iCheckPosX;
    public  int           iColorPuyos;
    public  int           iDownWait;
    public  int           iDownWaitCount;
    public  int           iLinkCheckPosCount;
    public  int           iMaxColor;
    public  int           iMoveWait;
    public  int           iMoveWaitCount;
    public  int           iOyaPosX;
    public  int           iOyaPosY;
    public  int           iPinchiWait;
    public  int           iPointSpace;
    public  int           iPuyoCount;
    public  int           iPuyoType;
    public  int           iRotWait;
    public  int           iSetDir;
    public  int           iSetMode;
    public  int           iSetPosX;
    public  int           iSetPosY;
    public  int           iSpace;
    public  int           iThinkExFlg;
    public  int           iWarning;
    public  int           iWaterHeight;
    private PlayerData    pOwner;
    private int[]         piLinkChk;
    private ThinkField[]  ppLinkChkFd;
    public  int[]         piLinkCheckPos;
    public  ThinkField[]  pField;
    public  ThinkField[]  pThinkFd;
    public  ThinkField[]  pThinkFdBak;
    /** 次に操作する組ぷよ */
    private KumiPuyo[]    ppPuyo;
    public  int[]         piLineSpace;
    public  int[]         piPuyoColor;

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
                // In a warning state both waits are scaled by iPinchiWait as a percentage; for
                // example, iDownWait 20, iAddWait 10 and iPinchiWait 50 give (20+5)*50/100 = 12.
                // Integer division truncates toward zero.
                iDownWaitTemp = (iDownWait+(iAddWait>>1))*iPinchiWait/100;
                iMoveWaitTemp = iMoveWait*iPinchiWait/100;
            }
            else{
                iDownWaitTemp = (iDownWait+(iAddWait>>1));
                iMoveWaitTemp = iMoveWait;
            }
            
            // Mode 2 of iThinkExFlg removes both waits, so drop and move keys are issued on the
            // first frame they apply.
            if(iThinkExFlg==2){
                iDownWaitTemp = 0;
                iMoveWaitTemp = 0;
            }

            if(iDownWaitTemp>iDownWaitCount){
                iDownWaitCount++;
            }

            // Input is replayed only once the move wait has elapsed, but the wait is ignored when
            // the target row is above 6 or the tightest column has fewer than 4 free cells, so
            // placement is not delayed near the top. The counter is post-incremented, so it
            // advances on every frame this test is reached, even when earlier operands already
            // decide the result.
            if(iMoveWaitTemp<=iMoveWaitCount++||iSetPosY<6||iPointSpace<4){
                /* キー入力エミュレーション その(D) ハイスピード再現 */
                if(iSetPosY+1<ppPuyo[0].iMapY&&iSetPosY>4){
                    pOwner.pPuyoKey.addPuyoKeyData(8);
                }
                
                /* キー入力エミュレーション その(ABC) 移動再現 */
                if (iSetPosX > ppPuyo[0].iMapX){
                    pOwner.pPuyoKey.addPuyoKeyData(2);
                    /* 横移動で壁や盛りぷよにあたったかチェック */
                    if (iKumiPuyoMax <= 3 && this.checkThinkFlg(1) == false){
                        for (int loop1=0;loop1<iKumiPuyoMax;loop1++){
                            if(pField[SDefPuyoData.FPOS(ppPuyo[loop1].iMapX + 1, ppPuyo[loop1].iMapY)].getKind()!=0) bMoveDoneFlg = true;
                        }
                    }
                }
                if (iSetPosX < ppPuyo[0].iMapX){
                    pOwner.pPuyoKey.addPuyoKeyData(1);
                    /* 横移動で壁や盛りぷよにあたったかチェック */
                    if (iKumiPuyoMax <= 3 && this.checkThinkFlg(1) == false){
                        for (int loop1=0;loop1<iKumiPuyoMax;loop1++){
                            if(pField[SDefPuyoData.FPOS(ppPuyo[loop1].iMapX - 1, ppPuyo[loop1].iMapY)].getKind()!=0) bMoveDoneFlg = true;
                        }
                    }
                }
                // Four-puyo pieces never wait for horizontal movement before rotating.
                if (iSetPosX == ppPuyo[0].iMapX || iKumiPuyoMax == 4) bMoveDoneFlg = true;

                int iMapDirCur = pOwner.pKumiPuyoManager.iMapDirection;
                /* キー入力エミュレーション その(EF) 回転再現 */
                if (pKumiPuyo.iType != 65){
                    if (iSetDir != iMapDirCur&&bMoveDoneFlg){
                        // The table is indexed [current direction][target direction]; a value of 1
                        // emits key 32 and 2 emits key 16, any other value emits no rotation key
                        // this frame.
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
                        // Resetting the move wait while position or direction is still off keeps
                        // soft drop from starting until both match.
                        iMoveWaitCount = 0;
                    }
                }
                else {
                    if (iSetDir != ppPuyo[0].iColor){
                        int iColorGap = 0;
                        // The gap is counted forward around the colour cycle; with iColorMax 5,
                        // current colour 4 and target 2 the gap is 5-4+2 = 3. Gaps up to half the
                        // cycle use key 32, larger ones key 16.
                        if (iSetDir > ppPuyo[0].iColor) iColorGap = iSetDir - ppPuyo[0].iColor;
                        else iColorGap = pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax - ppPuyo[0].iColor + iSetDir;
                        if (iColorGap <= (pOwner.pKumiPuyoManager.pPuyoTsumo.iColorMax >> 1)){
                            pOwner.pPuyoKey.addPuyoKeyData(32);
                        }
                        else {
                            pOwner.pPuyoKey.addPuyoKeyData(16);
                        }
                        // One frame of rotation wait is set after each colour step so the next
                        // step is not pressed on the very next frame.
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
        if(this.checkThinkFlg(8192)&&pOwner.checkRuleFlg(4)==false){
            if (pOwner.checkRuleFlg(2)){
                PlayerData pPlrDestData = SVar.pPlayerData[SPuyoUtility.sGetOppositePlayerId(pOwner.iId)];
                int        iSpace       = pPlrDestData.pThinkWork.puyoThinkGetFieldSpace2();
                    
                // With rule flag 2, spinning continues while the opponent's first pending garbage
                // exceeds six cells per unit of their field space.
                if(pPlrDestData.pPuyoOjama.piWaitOja[0]>iSpace*6){
                    bMawashi = true;       
                }
            }
            // Under rule 3 spinning is the default and stops as soon as any of the six cells
            // starting at FPOS(1, 14) holds kind 14.
            if(iRule==3){
                int bPlayerFrontGarbageVanish = SDefPuyoData.FPOS(1, 14);
                
                bMawashi = true;
                
                for(int iLp1=0; iLp1<6; iLp1++){
                    FieldData pDestData = pOwner.pPuyoFieldManager.pField[bPlayerFrontGarbageVanish + iLp1];
                
                    //HOSHI○を消したか？
                    if(pDestData.getKind()==14){
                        bMawashi = false;
                        break;
                    }
                }
            }
                
            if (bMawashi){
                // The target is pinned to the current column and direction so the normal move
                // logic has nothing to correct after this frame.
                this.iSetPosX = pPuyo[0].iMapX;
                this.iSetDir  = this.pOwner.pKumiPuyoManager.iMapDirection;
                // Key 34 is issued at most once every three frames, using iRotWait as the cooldown
                // counter.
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
        // Each entry holds the next landing cell for one column, starting at the water line row;
        // indices 1 to 6 are the playable columns.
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
                    
                    // A puyo drops only when the cell below it is empty and it is not already on
                    // the water line row; otherwise the landing cell just moves up one row.
                    if(bFd.pLinkedList[1].getKind()==0&&puyocnt!=puyopos){
                        //ダウンリスト1が空なのに落下対象は未だ残っているはず
                        cFd.setKind(bFd.getKind());
                        bFd.setKind(0);
                        // Subtracting 8 moves one row up, so a row in this field is 8 cells wide.
                        puyoposFall[iLoop1] -= 8;
                        
                        // Only kinds up to 5 form links and are queued for the next vanish check;
                        // other kinds are moved without linking.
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
// Each pass finds groups at the queued positions, vanishes them, then moves puyos; the loop ends
// when nothing vanishes or nothing moves.
rensaStart:
        for(;;){
            this.initializeWorkAreaLinkChk();
            bIsVanish = false;
            for(int iLoop1=0; iLoop1<pChainWork.iLinkCheckPosCount; iLoop1++){
                int iPosCur = pChainWork.piLinkCheckPos[iLoop1];
                
                ThinkField pFd = pChainWork.pThinkFd[iPosCur];
                
                // piLinkChk marks cells already visited so one group is counted once even when
                // several of its cells are queued.
                if(this.piLinkChk[iPosCur]==0&&pFd.iLink!=0){
                    this.ppLinkChkFd[0] = pFd;
                    this.piLinkChk[iPosCur] = 1;
                    int iChkMax = 1;
                    // This is a breadth-first walk: ppLinkChkFd is the queue and iChkMax its
                    // length, which puyoThinkVanishSub returns grown by any new neighbours.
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

            // The chain count rises once per pass that vanished something, before the fall is
            // checked.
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
        // The loop covers cells 0 to 103 and queues every linkable cell that is not empty so the
        // first chain pass checks them all.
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
        // Only rows from the water line upward are scanned; rows under water are not counted as
        // space.
        int ijaBottomY = 15 - pOwner.pWaterRuleData.iHeight;

        for(int i=0; i<6; i++){
            // Starting at -1 makes the first empty cell give 0, so a column value is one less than
            // its empty cell count, and a full column stays at -1.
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
        // 16 is a start value above any column value, so the first column always replaces it.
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
        // Puyos are placed at the water line and the column contents above it shift up one row,
        // the reverse of normal stacking.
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
                // The position of each cell that receives a puyo is queued so links broken by the
                // shift are checked again.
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
        // The newly placed cell is queued last, after the shifted cells.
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
        // Both values are free cell counts in the chosen column and the one to its right; zero
        // means the column is full.
        puyocnt  = this.piLineSpace[this.iCheckPosX-1]+1;
        puyonumy = this.piLineSpace[this.iCheckPosX]+1;
        
        // A full chosen column rejects every placement before any mode is tried.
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
            // The candidate board is rebuilt from the saved field or the real field each time, so
            // earlier candidates leave no trace.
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
                   // For modes other than 1, all four puyos take the next colour after the first,
                   // wrapping from iMaxColor back to 1.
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
        // Only row 1 is checked; any puyo that is not empty in columns 1 to 6 there counts as
        // death.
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
}
