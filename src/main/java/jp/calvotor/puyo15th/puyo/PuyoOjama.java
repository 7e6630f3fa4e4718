/*
 * Tracks one player's garbage (ojama) counts, split into a normal and a fever buffer, each with a
 * waiting and an in-flight ("fire") amount. It also decides where newly earned garbage goes.
 * getCreateOjamaCount converts score gained since the last generation into a count. createOjama
 * passes that count to createOjamaSub, which either offsets the player's own pending garbage or
 * calls sendOjama. sendOjama adds the count to each other enabled player's fire buffer and sets
 * the sender's bit in that player's iOjaFlg. ojaFallFlgReset later clears the bit and, once no
 * bits remain, moves fire amounts into waiting. Additions go through addOjama, which caps the
 * result at the global iYokokuOjaMax.
 */
package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoOjama {

	private PlayerData pOwner;
	
	// おじゃまの設定最大値
	public int iFallOjaMax;
	public int iCreateOjaAll;

	// 落下するおじゃま数
	public int iFallOja;

	// おじゃまを加算するバッファID(プレイヤー毎)
	public int[] piNowOja;

	// バッファID
	public static final int BUF_ID_NORMAL = 0;				// 通常用
	public static final int BUF_ID_FEVER  = 1;				// フィーバー用
	public static final int BUF_NUM		  = BUF_ID_FEVER + 1;// 2
	/**
	 * Both arrays are indexed by BUF_ID_NORMAL or BUF_ID_FEVER, and offsetting can leave either
	 * one negative.
	 */
	public int[] piWaitOja;			// 待ちおじゃま   / 通常バッファ 0 : フィーバーバッファ 　1
	public int[] piFireOja;			// 発射中おじゃま / 通常バッファ 0 : フィーバーバッファ 　1

	// MARK表示用
	public int[] piDispOja;		// 表示用おじゃま / 通常バッファ 0 : フィーバーバッファ 　1
	// おじゃまマーク分岐となる閾値
	public static final int[] piPUYO_OJA_MARK_CNT = {		// おじゃまマーク　切り替え
		1440,
		720,
		360,
		180,
		30,
		6,
		1
	};
	/**
	 * createOjama reads this as its count; nothing in this class assigns it except initialize.
	 */
	public int iCreateOja;			// 生成するおじゃま数
	public int iCreateOjaTotal;		// 生成おじゃまの累計
	public int iSendOjaTotal;		// 送ったおじゃまの累計

	// 相殺状態
	public static final int SOUSAI_STATE_NONE   = 0;				// なし
	public static final int SOUSAI_STATE_SEND   = 1;				// おじゃまを送る
	public static final int SOUSAI_STATE_SOUSAI = 2;				// 相殺した場合
	public int iSendOjaAll;			// ﾄｰﾀﾙ送るお邪魔

	// おじゃまフラグ処理
	// 各ビットに、おじゃまを送ってきたプレイヤーのIDに対応するフラグを格納する
	// おじゃまを実際に送った時にONに、おじゃまが降り始めたらOFFにする
	public static final int OJA_FALLSTOP_MASK	= 0x000000ff;	// おじゃま　マスク
	public static final int OJA_FALLSTOP_OTHER	= 0x00000001;
	public static final int OJA_FALL_OK			= 0;
	public int iOjaFlg;
	public static final int FALL_STOP		= 1;
	public static final int FALL_STOP_MASK	= 0x000000ff;	// おじゃま落下　ストップマスク
	public static final int FALL_OK			= 0;

	// おじゃまの落下位置
	public int iOjaFallPos;
	public static final int FALL_OJA_MAX_DEFAULT = 30;		// おじゃま落下最大事前数
	private static final int FALL_OJA_TREASURE_OPEN = 0xFFFF;// 【トレジャー】の宝箱が開いた際の生成数

	// おじゃまが落ちるＸＹ
	private int iFireX;								// おじゃまの落ちる場所のＸ
	private int iFireY;								// おじゃまの落ちる場所のＹ
	/**
	 * Under rule 11, both the plain and the fixed-point coordinates are doubled. The fixed-point
	 * forms shift by 17, so iFireX = 2 gives 0x40000, or 0x80000 under rule 11.
	 */
	public int getFireX() { return SVar.pGameWork.getIRule() == 11 ? iFireX << 1 : iFireX; }
	public int getFireY() { return SVar.pGameWork.getIRule() == 11 ? iFireY << 1 : iFireY; }
	// 固定小数点の座標
	public int getFireXFp() { return SVar.pGameWork.getIRule() == 11 ? (iFireX << 17) << 1 : iFireX << 17; }
	public int getFireYFp() { return SVar.pGameWork.getIRule() == 11 ? (iFireY << 17) << 1 : iFireY << 17; }


	/**
	 * Set to true by createOjamaSub when it offsets; only initialize sets it back to false.
	 */
	private	boolean		isSousai;
	public boolean isSousai() { return isSousai; }
	
	public PuyoOjama( PlayerData owner ) {
		pOwner = owner;

		// おじゃま　バッファーID に従って初期化する
		piNowOja	= new int[ BUF_NUM ];
		piWaitOja	= new int[ BUF_NUM ];
		piFireOja	= new int[ BUF_NUM ];
		piDispOja   = new int[ BUF_NUM ];
	}

	// 初期化
	public void initialize() {
		for( int i=0; i<BUF_NUM; ++i ) piNowOja[ i ] = 0;
		for( int i=0; i<BUF_NUM; ++i ) piWaitOja[ i ] = piFireOja[ i ] = piDispOja[ i ] = 0;
		iFallOja = iCreateOja = iCreateOjaTotal = iCreateOjaAll = iSendOjaTotal = iSendOjaAll = iOjaFlg = 0;
		iFireX = iFireY = iOjaFallPos = iFallOjaMax = 0;
		isSousai	= false;
	}

	/***************************************************
	 * おじゃま発射座標設定
	 */
	// おじゃまぷよを発射するそれぞれの柱の場所
	public void setFirePos( int iRate ) {
		iFireX = SDefPuyoData.FPOStoX( iRate ) - 1;
		iFireY = SDefPuyoData.FPOStoY( iRate ) - 3;
	}


	/***************************************************
	 * おじゃま関数
	 * ﾊﾞｯﾌｧID（通常　＆　フィーバータイム中）による振り分け処理用関数群
	 */

	/**
	 * おじゃまMARK更新
	 */
	public void ojaMarkUpdate() {
		// フィーバー中はおじゃまのバッファ間の加算は行わない
		if( pOwner.pPuyoFieldManager.bNowFever	== false )		
		{
			// Outside fever, the fever amounts are folded into the normal buffer and then zeroed,
			// so only the normal slots carry values.
			piWaitOja[BUF_ID_NORMAL] = addOjama( piWaitOja[ BUF_ID_NORMAL ], piWaitOja[ BUF_ID_FEVER ] );
			piFireOja[BUF_ID_NORMAL] = addOjama( piFireOja[ BUF_ID_NORMAL ], piFireOja[ BUF_ID_FEVER ] );
	
			piWaitOja[BUF_ID_FEVER] = 0;
			piFireOja[BUF_ID_FEVER] = 0;
		}

		// 表示用おじゃまを、待ちおじゃまと発射中おじゃまの合計とする
		for( int i=0; i<BUF_NUM; ++i ) {
			piDispOja[i] = addOjama( piWaitOja[i], piFireOja[i] );
			// Waiting plus firing can be negative after offsetting, so the displayed count is
			// floored at 0.
			piDispOja[i] = piDispOja[i] < 0 ? 0 : piDispOja[i];
		}
	}

	/**
	 * おじゃまの待ちおじゃま数取得
	 */
	public int getSumWaitOja() {
		return addOjama(piWaitOja[BUF_ID_NORMAL], piWaitOja[BUF_ID_FEVER]);
	}

	/**
	 * おじゃま　発射待ちおじゃまが存在する場合　チェック
	 */
	public boolean getIsExistsFireOja() {
		// A plain sum without the cap; it is true for any nonzero result, including a negative one
		// left by offsetting.
		return ( piFireOja[BUF_ID_NORMAL] + piFireOja[BUF_ID_FEVER] ) != 0;
	}

	/**
	 * おじゃま　待ちおじゃまと発射中おじゃまの合計を取得
	 */
	public int getSumWaitAndFireOja() {
		int oja = 0;
		oja  = addOjama( piWaitOja[BUF_ID_NORMAL], piFireOja[BUF_ID_NORMAL] );
		oja  = addOjama( oja, piWaitOja[BUF_ID_FEVER] );
		return addOjama( oja, piFireOja[BUF_ID_FEVER] );
	}
	/**
	 * おじゃま　待ちおじゃまと発射中おじゃまの合計を（指定IDのバッファのみ）取得
	 */
	public int getSumWaitAndFireOja( int bufId ) {
		return addOjama( piWaitOja[bufId], piFireOja[bufId] );
	}
	/**
	 * おじゃま　待ちおじゃまと発射中おじゃまをクリアする
	 */
	public void clearWaitAndFireOja() {
		piWaitOja[BUF_ID_NORMAL] = 0;
		piWaitOja[BUF_ID_FEVER] = 0;
		piFireOja[BUF_ID_NORMAL] = 0;
		piFireOja[BUF_ID_FEVER] = 0;
	}
	/**
	 * おじゃま　待ちおじゃまと発射中おじゃまの通常バッファ、フィーバーバッファを合計して通常バッファに入れる
	 */
	public void sumNormalBufAndFeverBuf()
	{
		piFireOja[BUF_ID_NORMAL] = addOjama( piFireOja[BUF_ID_NORMAL] , piFireOja[BUF_ID_FEVER] );
		piFireOja[BUF_ID_FEVER] = 0;
		piWaitOja[BUF_ID_NORMAL] = addOjama( piWaitOja[BUF_ID_NORMAL] , piWaitOja[BUF_ID_FEVER] );
		piWaitOja[BUF_ID_FEVER] = 0;
		piDispOja[BUF_ID_NORMAL] = addOjama( piDispOja[BUF_ID_NORMAL] , piDispOja[BUF_ID_FEVER] );
		piDispOja[BUF_ID_FEVER] = 0;
	}


	/***************************************************
	 * おじゃまの生成と発射処理
	 */

	/**
	 * 生成するおじゃま数を計算する
	 * (この関数ではおじゃまオブジェを実際に生成するわけではなく、あくまで生成数を計算する)
	 */
	public int getCreateOjamaCount() {
		int oja = 0;
		// ルール毎の生成おじゃま処理
		switch( SVar.pGameWork.getIRule() )
		{
		// Under rule 3, an open treasure chest returns 0xFFFF directly, skipping the score
		// conversion; rule 10 always yields 0.
		case 3:
			{
				// トレジャールールなら宝箱が開いている間は生成個数固定
				if( pOwner.pTreasureRuleData.iOpenFlg == 1 )
				{
					return FALL_OJA_TREASURE_OPEN;
				}
				// それ以外は通常通り加算されたおじゃま数を生成数に設定
			}
			break;
		// このルールならおじゃま数はここで加算しない
		case 10:
			return oja;
		}

		{
			pOwner.pPuyoRule.marginTimeCheck();
			
			// おじゃまの生成数を計算する
			if ( pOwner.pPuyoRule.iRensaSibari <= pOwner.pPuyoScore.iRensaCount ) {
				// 前回生成時からの加算スコア
				int iAddScore = pOwner.pPuyoScore.getScore() - pOwner.pPuyoScore.iScoreOja;
				// Example: with 250 points gained and a rate of 70, this gives 3 garbage.
				// iScoreOja becomes score minus 40, so the 40-point remainder carries into the
				// next call. iOjaRate is the divisor, so it must be nonzero. If the chain has not
				// reached iRensaSibari, the result is 0 and iScoreOja is left alone, so the score
				// keeps accumulating.
				oja = iAddScore / pOwner.pPuyoRule.iOjaRate;
				// あまり考慮
				pOwner.pPuyoScore.iScoreOja = 
					pOwner.pPuyoScore.getScore()
					- ( iAddScore % pOwner.pPuyoRule.iOjaRate );
			}
		}

		return oja;
	}

	/**
	 * おじゃまオブジェを生成し、発射命令を下す
	 */
	public int createOjama() {
		int oja = iCreateOja;

		// 連鎖成立時、生成数が0でも相殺ルールで待ちおじゃまがあれば1個として扱う
		if ( pOwner.pPuyoRule.iRensaSibari <= pOwner.pPuyoScore.iRensaCount
			&& oja == 0
			&& pOwner.checkRuleFlg( 4 ) && pOwner.checkRuleFlg( 2 ) == false
			&& ( getSumWaitAndFireOja( BUF_ID_NORMAL ) > 0 || getSumWaitAndFireOja( BUF_ID_FEVER ) > 0 ) ) {
			// With rule flag 4 set and flag 2 clear, a qualifying chain that earned 0 still counts
			// as 1 while pending garbage exists, so it reaches createOjamaSub and offsets.
			oja = 1;
		}

		if ( oja == 0 ) {
			oja = 0;
		} else {
			// 相殺設定
			if ( pOwner.checkRuleFlg( 4 ) && pOwner.checkRuleFlg( 2 ) == false ) {
				pOwner.pPuyoFieldManager.iSousaiFlg = 1;
			}
			if ( getSumWaitAndFireOja( BUF_ID_NORMAL ) > 0 || getSumWaitAndFireOja( BUF_ID_FEVER ) > 0 ) {
				// Pending garbage overrides the value 1 set just above, so iSousaiFlg ends at 2
				// whenever there is something to offset.
				pOwner.pPuyoFieldManager.iSousaiFlg = 2;
			}
	
			createOjamaSub( oja, pOwner.pPuyoScore.iRensaCount,
					pOwner.iRensaCountEmu );

			// 【トレジャー】宝箱が開いた分を送ったら終了状態にする
			if( SVar.pGameWork.getIRule() == 3 && pOwner.pTreasureRuleData.iOpenFlg == 1 ) 
			{
				// Moves the treasure state from 1 to 2 after the fixed 0xFFFF amount is handled,
				// so the next count goes back to the score-based path.
				pOwner.pTreasureRuleData.iOpenFlg = 2;
			}
		}

		return oja;
	}

	/**
	 * 他プレイヤーへおじゃまを送る。
	 * 送り先の発射中おじゃまに加算し、おじゃま落下エフェクトを生成する。
	**/
	public void sendOjama( int iOjamaCount, int iFireTransX, int iFireTransY, int iRensaCount, int iRensaCountEmu ) {

		// 送るお邪魔数が0ならば実行しない
		if( iOjamaCount > 0 ) {
			PlayerData pPD2 = null;

			// Only player ids 0 and 1 are visited. The target buffer comes from the sender's
			// piNowOja entry for that player, not from the target's own state.
			for( int i = 0; i < 2; i++ ) {
				// 自分は除く
				if( i == pOwner.iId ) continue;
				// 画面に存在しないプレイヤーを除く
				if( SVar.pGameWork.getIsEnablePlayer( i ) == false ) continue;

				// 他プレイヤーのお邪魔待ちを増やす
				pPD2 = SVar.pPlayerData[ i ];

				// 現在のおじゃまバッファに加算する
				int iInputBuf = piNowOja[ i ];
				pPD2.pPuyoOjama.piFireOja[iInputBuf] = addOjama( pPD2.pPuyoOjama.piFireOja[iInputBuf], iOjamaCount );

				{
					// おじゃま落下エフェクト設定
					pOwner.createFire(
						iFireTransX, iFireTransY,
						i, false,
						iRensaCount, iRensaCountEmu, iInputBuf );

					// お邪魔が送られたことを送った相手のおじゃまフラグに記す
					pPD2.pPuyoOjama.iOjaFlg |= ( 1 << pOwner.iId );
				}
			}

			// フィーバー中でなく、ゲージ加算がある場合はゲージ上昇エフェクト
			if( !pOwner.checkRuleFlg( 64 ) && !pOwner.pPuyoFieldManager.bNowFever
				&& pOwner.pFeverRuleData.iGaugeAdd > 0 )
			{
				// The gauge effect is created only when rule flag 64 is clear, the sender is not
				// in fever, and iGaugeAdd is positive.
				pOwner.feverTimeAddEffCreate(iFireTransX, iFireTransY, 16);
			}
		}
	}

	// 【デバッグ】おじゃまを強制的に送る
	public void debugSendOjamaForce( int ojamaCount )
	{
		if( ojamaCount > 0 ) 
		{
			for( int i = 0; i < 2; i++ ) 
			{
				// 自分は除く
				if( i == pOwner.iId ) continue;
				// 画面に存在しないプレイヤーを除く
				if( SVar.pGameWork.getIsEnablePlayer( i ) == false ) continue;
				// 他プレイヤーのお邪魔待ちを増やす
				PlayerData pPD2 = SVar.pPlayerData[ i ];
				// 現在のおじゃまバッファに加算する
				int iInputBuf = piNowOja[ i ];
				pPD2.pPuyoOjama.piFireOja[iInputBuf] = addOjama( pPD2.pPuyoOjama.piFireOja[iInputBuf], ojamaCount );
			}
		}
	}

	/*****************************************************************************/
/**
 * 待ちおじゃまがあれば相殺し、なければ他プレイヤーへおじゃまを送る。
 * @return 相殺した場合は2、送った場合は1
**/
	private int createOjamaSub(
		int		iOjamaCount,	// お邪魔の数
		int		iRensaCount,	// ＜エフェクトパラメータ＞
		int 	iRensaCountEmu ) {

		int iFireTransX = 0, iFireTransY = 0;
		int iFlg = 0;

		iFireTransX = getFireXFp();
		iFireTransY = getFireYFp();

		// おじゃまマークオフ
		for( int i = 0; i < 2; i++ ) {
			// Both fire objects are put into state 0 before the offset-or-send choice.
			pOwner.ppFire[ i ].changeStatePUYO_FIRE_ST( 0 );
		}

		// 待ちおじゃまか発射待ちおじゃまが少しでも存在すれば
		// 打ち消し状態とみなす。
		boolean sousaiFlg = false;
		if ( getSumWaitAndFireOja( BUF_ID_NORMAL ) > 0 || getSumWaitAndFireOja( BUF_ID_FEVER ) > 0 ) sousaiFlg = true;

		//【トレジャー】宝箱が開いている場合は相殺しない
		if( SVar.pGameWork.getIRule() == 3
			&& pOwner.pTreasureRuleData.iOpenFlg == 1 )
		{
			sousaiFlg = false;
		}

		int oja = 0;
		// Offsetting needs pending garbage and rule flag 2 clear; an open treasure chest under
		// rule 3 forces the send path instead.
		if ( sousaiFlg && !pOwner.checkRuleFlg( 2 ) ) {
			// 送るおじゃまが存在する場合は打ち消しとする

			oja = getSumWaitAndFireOja();	// おじゃまの相殺数算出
			// Adds the smaller of the new count and the pending total, so offsetting 8 against 5
			// pending records 5.
			if( iOjamaCount <= oja) {		// 落とすおじゃまが、待ち・発射おじゃまと等しいか少ない場合、

				iSendOjaTotal += iOjamaCount;	// 送ったおじゃまの数　（相殺でも送ったとみなしておく）

			} else {

				iSendOjaTotal += oja;			// 送ったおじゃまの数　（相殺でも送ったとみなしておく）
			}

			// おじゃま数の更新処理
			int iOpos		= piNowOja[pOwner.iId];
			// With only two buffers (0 and 1), 1 - iOpos selects the other one.
			int iOposNega	= 1 - iOpos;

			// 待ちおじゃま（バッファ毎）から、送るおじゃま数を相殺する
			piWaitOja[iOpos] -= iOjamaCount;

			// 待ちおじゃまで相殺しきれなければ残り数を発射済の同バッファより相殺する
			if( piWaitOja[iOpos] < 0 )
			{
				// piWaitOja[iOpos]は負数なので、Fire値から差し引かれる
				piFireOja[iOpos] = addOjama( piWaitOja[iOpos], piFireOja[iOpos] );
				piWaitOja[iOpos] = 0;	// 待ちおじゃま数はクリア

				// それでもまだ相殺できなければ、もう片方のバッファの待ちおじゃまから差し引く
				if( piFireOja[iOpos] < 0 )
				{
					if( getSumWaitAndFireOja( iOposNega) > 0 )	// iOposNegaにデータが存在する場合
					{
						piWaitOja[iOposNega] = addOjama( piWaitOja[iOposNega] , piFireOja[iOpos] );
						piFireOja[iOpos] = 0;
					}
				}

			}

			// おじゃま落下エフェクト設定
			pOwner.createFire(
				iFireTransX, iFireTransY,		//	初期位置
				pOwner.iId, true,			//	お邪魔、自分
				iRensaCount, iRensaCountEmu, iOpos );

			isSousai = true;
			iFlg = 2;

		// 相殺できない場合は相手に送る
		} else {
			sendOjama( iOjamaCount, iFireTransX, iFireTransY, iRensaCount, iRensaCountEmu );
			iFlg = 1;
		}
		// Returns 2 when it offsets and 1 when it sends, matching SOUSAI_STATE_SOUSAI and
		// SOUSAI_STATE_SEND.
		return iFlg;
	}

	/**
		自分が送ったおじゃまのフラグを各プレイヤーから落とす
	*/
	public void ojaFallFlgReset() {
		PlayerData pPD2 = null;

		// おじゃまのフラグをリセットする
		for( int i = 0; i < 2; i++ ) {
			if( i == pOwner.iId ) continue;
			pPD2 = SVar.pPlayerData[ i ];
			int iMask = 1 << pOwner.iId;
			pPD2.pPuyoOjama.iOjaFlg &= ( ~iMask );

			// どのプレイヤーからのおじゃまのフラグも立っていない場合
			if ( ( pPD2.pPuyoOjama.iOjaFlg & OJA_FALLSTOP_MASK ) == 0 ) {
				// おじゃまバッファー単位で発射中おじゃまを待ちおじゃまに移す
				if( pPD2.pPuyoOjama.piFireOja[BUF_ID_NORMAL] > 0	)
				{
					// The fire amount is folded into waiting only when it is positive; a zero or
					// negative fire amount is left in place.
					pPD2.pPuyoOjama.piWaitOja[BUF_ID_NORMAL] = pPD2.pPuyoOjama.getSumWaitAndFireOja( BUF_ID_NORMAL );
					pPD2.pPuyoOjama.piFireOja[BUF_ID_NORMAL] = 0;
				}
				if( pPD2.pPuyoOjama.piFireOja[BUF_ID_FEVER] > 0)
				{
					pPD2.pPuyoOjama.piWaitOja[BUF_ID_FEVER] = pPD2.pPuyoOjama.getSumWaitAndFireOja( BUF_ID_FEVER );
					pPD2.pPuyoOjama.piFireOja[BUF_ID_FEVER] = 0;
				}

				// フィーバー中はおじゃまのバッファ間の加算は行わない
				if(pPD2.pPuyoFieldManager.bNowFever	== false)
				{
					// Outside fever the fever waiting amount is merged into normal, just as
					// ojaMarkUpdate does for its own player.
					pPD2.pPuyoOjama.piWaitOja[BUF_ID_NORMAL] = pPD2.pPuyoOjama.getSumWaitOja();
					pPD2.pPuyoOjama.piWaitOja[BUF_ID_FEVER] = 0;
				}
			}
		}
	}

	// おじゃま合計用の関数(iYokokuOjaMaxで上限をかける)
	static public int addOjama( int oja1, int oja2 ) {
		// The sum is done in long so that two large ints cannot overflow before the comparison.
		// Only an upper cap applies, so negative sums pass through unchanged.
		long temp = (long)oja1 + oja2;
		return temp <= SVar.pClPuyoMain.iYokokuOjaMax	? (int)temp	: SVar.pClPuyoMain.iYokokuOjaMax;
	}
}
