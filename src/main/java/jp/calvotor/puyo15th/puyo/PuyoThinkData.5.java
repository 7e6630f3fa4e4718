package jp.calvotor.puyo15th.puyo;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoThinkData {

	/** 現在の盤面 */
	public ThinkField[] pThinkFd;

	/** 結果保持用ワーク */
	public ThinkResult[] ppTempRes;
	
	private PlayerData pOwner;
	
	/** タスク位置 */
	public int iTaskPointPos;
	
	
	/** 連鎖シミュレータ用ワーク:つながりをチェックする位置を格納 */
	public int[] piLinkCheckPos;
	
	/** 連鎖シミュレータ用ワーク:つながりをチェックする位置の個数 */
	public int iLinkCheckPosCount;
	
	
	//スコア計算用
	/** スコア情報 */
	public int iScore;
	
	/** スコア情報 */
	public int iScoreBak;
	
	/** 計算済みのおじゃまポイント */
	public int iScoreOja;
	
	/** 計算済みのおじゃまポイント */
	public int iScoreOjaBak;
	
	/** ルール設定 */
	public int iRuleFlg;
	
	/** 連鎖数縛り */
	public int iRensaSibari;
	
	/** 倍率 */
	public int iMultiple;
	
	/** 連鎖テーブル（ＮＯＲＭＡＬ、ＦＥＶＥＲ) */
	private int[][] piRensaTable;
	
	/** おじゃま倍率 */
	public int iOjaRate;
	
	/** 待ちおじゃま */
	public int iWaitOja;
	
	/** 消去した各色の個数TOTALワーク */
	public int[] piRemovePuyosColorTotal/* [6] */;
	
	/** 1つの連鎖で消した最大数ワーク */
	public int iRemovePuyosMax;
	
	public int iRemoveColorMax;
	public boolean bIsFever;
	
	public int iSpace;
	
	
	/** ワーク */
	private ThinkField[] ppLinkChkFd;
	/** ワーク */
	private int[] piLinkChk;
	
	public boolean bKibakuFlg;
	public int iKibakuX;
	public int iKibakuY;
	/** 除去したぷよの数*/
	public int iRemovePuyos;
	/** 除去したおじゃまの数 */
	public int iRemoveOja;
	/** 除去した色 */
	public int iColorFlg;
	
	public int iRemovePuyosTotal;




/**
 * Task-position rating: base 100000000, rewards the group containing iTaskPointPos by size and
 * nearby openings, and penalises empty depth beside the target column and groups away from it.
 */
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
                // The column right of the task column weighs empty depth twice as heavily as the
                // left one.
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
                // Column distance of each group from the task column; groups at or below the task
                // row are rewarded by size when close, others lose 500 per column of distance.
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
/**
 * Scores the board into ppTempRes[0]; rule 8 is delegated entirely. Filled cells near the spawn
 * columns cost 1000000 or 500000 so moves that block spawning rank last.
 */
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
            // With flag 0x1000 set, a filled (4,11) is only half-penalised and only when (5,12) is
            // empty.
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
        if( this. checkThinkFlg( 32)&& !this. bIsFever){
            t+=this. puyoThinkGetMaxRensa();
            t+=this. puyoThinkGetFieldRateSub( true);
        }else {
            t+=this. puyoThinkGetFieldRateSub( true);
            // When a kibaku target is set, failing to clear it costs 1000000.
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
        if( this. checkThinkFlg( 32)&& !this. bIsFever){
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
/**
 * Simulates the full chain on pThinkFd and returns the chain count; ojama and an evaluation rate
 * are written to pOjaRate. iScore and iScoreOja are restored from their Bak copies first so
 * repeated calls start from the same base.
 */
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
    // With bNeedSkip the first vanish pass is skipped and counted as one chain, so only falling is
    // resolved first.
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
			        // Groups larger than 4 lower sRate quadratically, e.g. a 6-group costs 400.
			        a2 =( p-4);
			        sRate -=a2*a2*100;
			        // Group sizes over 12 share index 11 so piKosuuRate is never read past that
			        // entry.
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
	// bNeedSkip applies only to the first round; later rounds always check for vanishing.
	bNeedSkip=false;
	// Loop ends when nothing fell, since no new connection can form then.
	if( ! puyoThinkFallPuyoSub()){
		break;
	}

    }
    pOjaRate. iRate=sRate;
    return sCount;
}
/**
 * Drops every non-empty, non-7 cell onto the lowest free cell of its column, scanning bottom-up in
 * rows of 8; returns true if any kind 1..5 puyo moved, refilling piLinkCheckPos with the moved
 * positions for the next vanish pass.
 */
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

            // A cell resting on a filled cell stays; the fall target for the column moves up one
            // row past it.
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

	// Multiplier is held as fixed point with 5 fractional bits: shifting left by 5 makes room for
	// the chain-table bonus, and the >>5 at the score line undoes it.
	this. iMultiple<<=5;
    this. iMultiple+= piRensaTable[ iRensa-1][ bIsFever?1:0];
    // Clamp multiplier to 1..999 in fixed point; with no bonus at all the minimum of 1 still lets
    // removed puyos score, e.g. 4 puyos give 40 points.
    if( this. iMultiple>(999<<5)) this. iMultiple=(999<<5);
    if( this. iMultiple<(1<<5)) this. iMultiple=(1<<5);
    // Score adds (removed puyos*10 + removed ojama*10) times the multiplier; e.g. 8 puyos at
    // multiplier 3<<5 gives (80*96)>>5 = 240.
    this. iScore+=((((s=(this. iRemovePuyos*10))+(sPoints=(this. iRemoveOja*10)))*this. iMultiple)>>5);
    // Ojama is produced only once the chain count reaches iRensaSibari; earlier links still add to
    // iScore, so their points carry into later links.
    if( iRensaSibari<= iRensa){
        s= this. iScore-this. iScoreOja;
        iOja=(s)/ iOjaRate;
        // Any nonzero waiting ojama guarantees at least one ojama per qualifying link even when
        // the points fall short of iOjaRate.
        if( iOja==0 && iWaitOja>0) iOja=1;
        // iScoreOja keeps the remainder below iOjaRate pending, so leftover points count toward
        // the next link instead of being lost.
        this. iScoreOja= this. iScore-( s % iOjaRate);
    }
	return iOja;
}
/**
 * Checks whether edge columns 1 and 6 can be reached: placement needs the inner neighbour column
 * passable near the top rows 11..13; other columns always pass.
 */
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
/**
 * Places col at (iX,iY) and queues it for the chain check; row 14 and above is ignored, and row 13
 * is set without linking so it never joins a group.
 */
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


}
