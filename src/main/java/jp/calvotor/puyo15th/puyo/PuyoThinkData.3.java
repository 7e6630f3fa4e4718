package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/*
 * CPU thinking routines: danger estimation, ojama counts, best rensa result selection
 * and chain simulation on the think field.
 */
public class PuyoThinkData
{
	public int		iWarning;
	public int		iAttackOja;
	public int		iNeedOja;
	public int		iReadyOja;
	public int		iSpace;
	public int		iPointSpace;
	public ThinkField[]	pField;
	public ThinkField[]	pThinkFd;
	public ThinkResult[]	ppRes;
	public int		iThinkFlg;
	public int		iRuleFlg;
	public int		iAddWait;
	public int		iMissRensa;
	public int		iRensaWait;
	public int		iFeverWait;
	public int		iFeverRandom;
	public int		iFeverMissRensa;
	
	//private
	private PlayerData		pOwner;
	
	private int[]			piLinkChk;
	private ThinkField[]	ppLinkChkFd;
	
	private int[]			piLinkChk2;
	private ThinkField[]	ppLinkChkFd2;
	
	/**
	 * Sets iWarning to 0, 1 or 2 and iNeedOja, capped at 40. Checks only ever raise iWarning, so a
	 * later check cannot undo an earlier 2.
	 */
	private void puyoThinkChkWarning()
{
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
		// In fever the active ojama buffer is 1 and the other buffer is 0. Outside fever it is the
		// reverse. The two ids are always opposite.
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
		// Under rule 11 only the cell at (2, 11) decides the space warning. iSpace is not used on
		// this path.
		if ( pThinkFd[ SDefPuyoData.FPOS( 2, 11 ) ].getKind() > 0 )
		{
			iWarning = 2;
		}
	}
	else
	{
		
		if ( !bNowFever )
		{
			if ( iSpace <= 24 )
			{
				iWarning = 2;
			}
			else if ( iSpace <= 30 )
			{
				iWarning = 1;
			}
		}
		
		// A puyo at (3, 11) or (4, 11) forces warning 2 even in fever, where the iSpace thresholds
		// are skipped.
		if ( pField[ SDefPuyoData.FPOS( 3, 11 ) ].getKind() > 0
			|| pField[ SDefPuyoData.FPOS( 4, 11 ) ].getKind() > 0 )
		{
			iWarning = 2;
		}
	}
	// With think flag 8 set, only the space-based warning above applies and iNeedOja is left
	// unchanged.
	if ( ( iThinkFlg & 8 ) == 0 )
	{
		int	iNeedOja2;
		
		boolean	bFeverCheck = true;
		
		if ( bNowFever ) { bFeverCheck = false; }
		if ( pOwner.pFeverRuleData.iGaugeAdd == 0 ) { bFeverCheck = false; }
		// The gauge-risk check needs a nonzero iGaugeAdd, so this guard also keeps the later
		// division by iGaugeAdd from dividing by zero.
		if ( pOwner.pFeverRuleData.iRevice <= 50 ) { bFeverCheck = false; }
		if ( pOwner.checkRuleFlg( 64 ) ) { bFeverCheck = false; }
		
		// 自分のおじゃまを計算
		iReady = pOwner.pPuyoOjama.piWaitOja[ iActiveOjaBufferId ];
		// Index 0 is waiting plus firing ojama in the active buffer. Index 1 is the same in the
		// other buffer.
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
			// Without flag 0x1000 this branch scans both players and returns. With it, the code
			// below treats player 1 - iId as the only opponent.
			if ( ( iThinkFlg & 0x1000 ) == 0 )
			{
				iNeedOja = piWaitOja[ 0 ];
				
				// 相手のおじゃまを計算
				for ( loop1=0; loop1<2; ++loop1 )
				{
					if ( pOwner.iId != loop1 )
					{
						PlayerData pPd2 = SVar.pPlayerData[ loop1 ];
						// The opponent's attack counts as settled only once its chain has finished
						// and its target buffer for this player is the active one.
						if ( pPd2.bRensaFinish
							&& pPd2.pPuyoOjama.piNowOja[ pOwner.iId ] == iActiveOjaBufferId )
						{
							// 攻撃が確定したなら
							iNeedOja2 = pPd2.pPuyoOjama.piWaitOja[ 0 ] + pOwner.pPuyoOjama.piFireOja[ 0 ]
								+ pPd2.pPuyoOjama.piWaitOja[ 1 ] + pOwner.pPuyoOjama.piFireOja[ 1 ];
							
							// Warn when the emulated ojama the opponent will create exceeds what
							// is already queued on both sides.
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
					
					if ( iOjaFlags == 0 )
					{
						if ( pOwner.pPuyoOjama.iOjaFlg != 0 )
						{
							iWarning = 2;
						}
						// When no opponent is building a big chain, all pending ojama is treated
						// as ready.
						iReady = piWaitOja[ 0 ];
					}
				}
				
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
					
					// iNeedOja / 6 is the number of rows the ojama fill. For example, 13 ojama
					// make 2 rows, so an iPointSpace of 2 or less warns.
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
					iNeedOja = iAttackOja;
				}
				
				if ( iNeedOja > 40 ) { iNeedOja = 40; }
				return;
			}
			
			PlayerData	pPd2 = SVar.pPlayerData[ 1 - pOwner.iId ];
			iNeedOja2 = pPd2.pPuyoOjama.piWaitOja[ 0 ] + pOwner.pPuyoOjama.piFireOja[ 0 ] + pPd2.pPuyoOjama.piWaitOja[ 1 ] + pOwner.pPuyoOjama.piFireOja[ 1 ];
			iNeedOja = pOwner.pPuyoOjama.piWaitOja[ iActiveOjaBufferId ];
			
			if ( pPd2.bRensaFinish
				&& pPd2.pPuyoOjama.piNowOja[ pOwner.iId ] == iActiveOjaBufferId )
			{
				// 攻撃が確定したなら
				if ( pPd2.iCreateOjaEmu > iNeedOja2 )
				{
					// Only the part of the opponent's emulated attack that exceeds what is already
					// queued is added.
					iNeedOja += pPd2.iCreateOjaEmu - iNeedOja2;
					
					if ( iWarning == 0 )
					{
						iWarning = 1;
					}
				}
			}
			
			if ( piWaitOja[ 0 ] >= 6 )
			{
				if ( pPd2.bRensaFinish
					&& pPd2.pPuyoOjama.piNowOja[ pOwner.iId ] == iActiveOjaBufferId )
				{
					// Here the fever bonus uses this player's fever state, not the opponent's as
					// in the loop above.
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
	iNo = iNeedRensa + 2;
	if ( iNo > 17 )
	{
		iNo = 17;
	}
	// With think flag 4 the start is lowered to iMissRensa + 2, so a smaller chain may be chosen.
	if ( checkThinkFlg( 4 ) && iNo > iMissRensa + 2 )
	{
		iNo = iMissRensa + 2;
	}
	while ( ppRes[ iNo ].bFlg == false )
	{
		iNo++;
		if ( iNo > 17 )
		{
			// If the scan runs past index 17 it stops with 0 instead of reading past the end.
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
	iNo = iNeedRensa + 2;
	iMax = 0;
	iMaxRate = -100000000;
	if ( iNo > 17 )
	{
		iNo = 17;
	}
	if ( checkThinkFlg( 4 ) && iNo > iMissRensa + 2 )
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
	
	iNo = iNeedRensa + 2;
	iMax = 0;
	if ( iNo > 17 )
	{
		iNo = 17;
	}
	if ( checkThinkFlg( 4 ) && iNo > iMissRensa + 2 )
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
	// The scan starts at index 3, so at least a one-rensa result is needed, counting from the
	// plus-2 offset.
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
	
	iNo = 3;
	iMax = 0;
	iMaxOja = 0;
	// The iMaxRensa parameter is a rensa count, converted here to the same plus-2 index used by
	// ppRes.
	iMaxRensa += 2;
	if ( iMaxRensa > 17 )
	{
		iMaxRensa = 17;
	}
	if ( checkThinkFlg( 4 ) && iMaxRensa > iMissRensa + 2 )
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
	
	iNo = 3;
	iMax = 0;
	iMaxRensa2 = -1;
	iMaxRensa += 2;
	
	if ( iMaxRensa > 17 )
	{
		iMaxRensa = 17;
	}
	
	if ( checkThinkFlg( 4 ) && iMaxRensa > iMissRensa + 2 )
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
		if ( !checkThinkFlg( 8 ) )
		{
			// After firing, the added wait is halved unless flag 8 is set.
			iAddWait >>= 1;
		}
		if ( pOwner.pPuyoFieldManager.bNowFever && iFeverMissRensa > 0 )
		{
			// フィーバー中に連鎖を打った
			iMargin = pOwner.pFeverRuleData.iDrop + 3;
			if ( iMargin >= iFeverMissRensa )
			{
				// A positive value means the chain came before iDrop + 3, so a scaled delay plus
				// iFeverRandom is enforced. For example, with iDrop + 3 = 6, iFeverMissRensa = 4
				// and iFeverRandom = 5: (6 - 4) * 10 + 5 = 25, so the wait is at least 75.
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
		// The think field is stored upside down: think row 1 takes field row 14, and think row 14
		// takes field row 1.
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
	// Positions 8 to 111 cover rows 1 to 13 of the 8-wide layout. Only colored kinds, 5 or below,
	// become link starting points.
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
		// The visited marks are reset every round, because each round after a fall is a fresh
		// search.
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
			
			// The group vanishes only when its size, meaning the number of distinct visited cells,
			// reaches the rule's vanish count.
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
		
		// The chain count grows once per round in which anything vanished, and the loop goes on
		// only while something linkable fell.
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
		piLinkChk2  [ pFd3.iPos ] = 1;
		ppLinkChkFd2[ iChkMax ] = pFd3;
		pFd3.setKind( 0 );
		return ++iChkMax;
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
			// Kinds 9 to 13 are lowered by 8, to 1 to 5.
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
		// The link is cleared so the cell cannot seed another group in this round.
		pFd2.iLink = 0;
		
		// 周りのおじゃまのLevelを下げる（消す場合も）
		puyoThinkVanishPuyoSub( pFd2,   6 /* 赤だったら*/, 0 /* 消していい */ );
		// Order matters here: kind 6 neighbors are cleared before kind 8 is lowered to 6, so a
		// lowered block survives this vanish.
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
	// Index iX holds the next landing slot for column iX. Each column starts at row 1, and adding
	// 8 moves it up one row.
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
			// Kind 7 never moves, so the next landing slot for its column is just above it.
			if ( pFdCheck.getKind() == 7 )
			{
				/* 透明ってことはさすってよし */
				piFallPos[ iX ] += 8;
				continue;
			}
			// When the cell below is occupied the puyo stays where it is, and the landing slot
			// moves to the row above it.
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
	
}
