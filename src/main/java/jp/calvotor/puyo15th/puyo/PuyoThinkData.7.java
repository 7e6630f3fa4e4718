package jp.calvotor.puyo15th.puyo;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoThinkData {

	private PlayerData pOwner;								// オーナー

	public boolean bThinkEnd;								// 考察終了フラグ
	private int iMode;											// 考察モード
	public int iPuyoType;									// (DAT)ぷよ配列の種類

	private static final int[][] piCHK_POS_TBL;

	// 従来ルールでのチェックに使う変数
	public int iRuleFlg;										// ルールフラグ
	public int iPointSpace;									// 残り着手可能数
	public int iWarning;										// 警告
	public int iSpace;										// 隙間
	public boolean bFeverMiss;								// フィーバーミスフラグ
	public boolean bIsFever;									// フィーバーフラグ
	public int iFeverCount;									// フィーバーカウント
	public boolean bMoveMiss;
	public int iAddWait;
	public int iThinkExFlg;									// 考察拡張フラグ

	public int iOyaPosX;										// 親ぷよ配置位置X
	public int iOyaPosY;				
	public int iSetDir;										// 回転
	public int iSetRensa;										// 連鎖数
	
	public int iNeedOja;										// (DAT)必要おじゃまぷよ数
	public int iReadyOja;

	public int iWaitOja;										// 保留中のお邪魔数

	public int iSetMode;										// 設定回転数
	public int iMaxSetMode;									// 設定回転数の最大
	public int iCheckPosX;									// チェック中のX軸位置
	public int iMaxPosX;										// チェックするX軸位置の最大
	public int iSetModeBak;									// 設定回転数バックアップ
	public int iSetModeBak2;
	public int iCheckPosXBak;								// チェック中のX軸位置バックアップ
	public int iSetPosBak;
	public boolean bCheckNext;								// 二手考察中フラグ

	public boolean bTaskPointFlg;

	public int iCheckCount;								// 考察カウント
	public int iRensaCount;									// 連鎖数
	public int iRensaCountMax;								// 最大連鎖数
	public int iRensaCountMaxBak;							// 残りを考慮してない連鎖数
	public int iRensaH;
	public int iRensaL;

	public ThinkField[] pField;
	public ThinkField[] pThinkFd;
	public ThinkField[] pThinkFdBak;

	public ThinkResult[] ppRes;								// 考察結果
	public ThinkResult[] ppTempRes;							// 構築時のワーク

	private int[] piLinkChk;									// 同じ色を消す時用に使うフラグ 
	private ThinkField[] ppLinkChkFd;							// 連結チェック用

	public boolean bDead;									// 死亡フラグ
	public boolean bAllClear;								// すべてクリア

	public int[] piPuyoColor;								// ぷよ色
	public int iSetPosX;				
	public int iSetPosY;

	private KumiPuyo[] ppPuyo;

	public boolean bKibakuFlg;								// 起爆フラグ


	
	// タスクモードの動作チェック
	private void puyoThinkExecTaskMode()
	{

		// A task point that is already reached is committed immediately. With the task flag set
		// but the position not reached, the field is scored. With no task flag, a chain is
		// committed only when task mode accepts its chain count.
		if ((bTaskPointFlg == true) && (puyoThinkChkIsTaskPos() == true)) {
			puyoThinkUpdate(true);
		} else {
			if (bTaskPointFlg == true) {
				puyoThinkGetFieldRate();
				puyoThinkUpdate(false);
			} else {
				boolean isClear = false;
				PuyoThinkOjaRate pOjaRate = new PuyoThinkOjaRate();

				iRensaCount = puyoThinkGetOjamaCount(pOjaRate, false);
				if (iRensaCount > 0) {
					ppTempRes[1].bFlg = true;
					ppTempRes[1].iRate = pOjaRate.iOja;
					// チェック
					if (SVar.pClPuyoTaskMode.isClearTaskThink(pOwner.iId, (int)iRensaCount))  {
						isClear = true;
						puyoThinkUpdate(true);
					} 
				} 
				if (!isClear) {
					puyoThinkGetFieldRate();
					puyoThinkUpdate(false);
				}
			}
		}
		iCheckCount++;
		setMode(3);
	}

	// 考察の実行
	public void puyoThinkExec()
	{
		PuyoThinkOjaRate pOjaRate;

		// 考察を行わないときは行わない
		if (!pOwner.bThinkFlg)
			return;

		// 考察開始
		pOjaRate = new PuyoThinkOjaRate();

		// The loop exits only on return, either from mode 0 or when the per-call check budget in
		// mode 3 is used up; continue re-enters the switch with the mode already updated.
		while (true)
		{
			switch (iMode)
			{
			// Modes run as a state machine that deliberately falls through: 1 resets per-think
			// state and enters 2, 2 loads the next piece and enters 3, 3 picks a placement and
			// enters 4. Adding a break to any of these cases changes the sequence.
			case 0:			// 終了
				return;

			case 1:	// 動作
				bDead = false;
				bCheckNext = false;		// 二回チェック

				iCheckCount = 0;
				setMode(2);

				if (checkThinkFlg(32) && !bIsFever)
				{
					// 消えて後の最大連鎖計算
					ThinkField.sCopy(pField,0,pThinkFd,0,128);
					// Runs only outside fever with flag 32. It records the best chain the current
					// field can reach, and mode 1 keeps that figure in iRensaCountMaxBak for the
					// later decision to hold back.
					puyoThinkGetMaxRensa();
					iRensaCountMaxBak = iRensaCountMax;

				}

			case 2:

				// bCheckNext selects which upcoming pair to test: index 0 on the first pass and
				// index 1 while a second move is being looked ahead on the backup field.
				puyoThinkSetNextPuyo(ppPuyo[bCheckNext?1:0]);

				iSetMode = 0;
				iCheckPosX = 1;

				setMode(3);

				// 時間調整
			case 3:

				// Flag 4096 (two-move lookahead) allows 7 placements to be evaluated per call,
				// otherwise only 1. The counter is reset before returning so the next call starts
				// a fresh budget.
				if (checkThinkFlg(4096))
				{
					if (iCheckCount >= 7)
					{
						iCheckCount = 0;
						return;
					}
				}
				else
				{
					if (iCheckCount >= 1)
					{
						iCheckCount = 0;
						return;
					}
				}
				                                                   

				// 考察して何だけど動かなくとも良い状態なら、パスする
				if (puyoThinkCheckEx())
				{
					iSetMode = 1;

					puyoThinkPuyoSetChk();

					// The pass case writes a fixed top-rated result and ends thinking at once. For
					// non-zero iPuyoType the rotation slot stores the first colour plus one
					// instead of a rotation.
					ppRes[0].bFlg = true;

					ppRes[0].iRate = 100000;

					if (iPuyoType != 0)
						ppRes[0].iSetMode = piPuyoColor[0]+1;
					else
						ppRes[0].iSetMode = 1;

					ppRes[0].iPos = SDefPuyoData.FPOS(iOyaPosX,iOyaPosY);
					ppRes[0].iRensa = puyoThinkGetOjamaCount(pOjaRate, false);

					setMode(0);

					bThinkEnd = true;
					continue;		// 再チェック

				}


				// おいてみる
				puyoThinkPuyoSetModeChg();

				// Once every rotation at this column has been tried, the column advances. After
				// the last column of a second-move pass, scanning goes back to the saved
				// first-move column and rotation instead of ending.
				if (iSetMode > iMaxSetMode)
				{
					iSetMode = 0;
					iCheckPosX ++;
					if (iCheckPosX > iMaxPosX)
					{
						if (!bCheckNext)
						{
							setMode(0);
							bThinkEnd = true;
							continue;		// 再チェック
						}
						// 二回目

						bCheckNext = false;
						puyoThinkGetFieldSpace(pField);
						puyoThinkSetNextPuyo(ppPuyo[bCheckNext?1:0]);

						iSetMode = iSetModeBak;
						iCheckPosX = iCheckPosXBak;
					}
					continue;		// 再チェック
				}

				if (!puyoThinkPuyoSetChk())
					continue;		// 再チェック
				
				// 考察
				ppTempRes[0].iRate = 0xfa0a1f00;
				ppTempRes[0].bFlg = false;
				ppTempRes[1].iRate = 0xfa0a1f00;
				ppTempRes[1].bFlg = false;
				ppTempRes[2].iRate = 0xfa0a1f00;
				ppTempRes[2].bFlg = false;
				setMode(4);

			case 4:

				// Rule 10 (task mode) replaces the normal scoring with puyoThinkExecTaskMode,
				// which also advances the check count and returns to mode 3.
				if ((SVar.pGameWork.getIRule() == 10))
				{
					puyoThinkExecTaskMode();
					continue;
				}

				bAllClear = false;
				iRensaCount = puyoThinkGetOjamaCount(pOjaRate, false);
				if (iRensaCount != 0)
				{
					// 死亡と全消しを求める
					puyoThinkDeadChk();
					if (checkThinkFlg(1024))
					{
						puyoThinkAllClearChk();
					}

					if (!bCheckNext)
					{
						ppTempRes[1].bFlg = true;
						ppTempRes[1].iRate = pOjaRate.iOja;
					}
					else
					{
						ppTempRes[2].bFlg = true;				// 結果を残す
						ppTempRes[2].iRate = pOjaRate.iOja;	// お邪魔ぷよ数
					}
				}
				else
				{
					// 死亡と全消しを求める
					if (!puyoThinkDeadChk())
					{
						// A placement with no chain and no death is given a second look: the
						// current position is saved, the field is copied to the backup, and the
						// next pair is tried on top of it. Only one level of lookahead is made
						// because bCheckNext is already true on the nested pass.
						if (!bCheckNext && checkThinkFlg(4096))
						{
							bCheckNext = true;		// 二回チェック
							// サブ用フィールドコピー
							iCheckPosXBak = iCheckPosX;
							iSetModeBak = iSetMode;

							if (iPuyoType != 0)
								iSetModeBak2= piPuyoColor[0]+1;
							else
								iSetModeBak2= iSetMode;

							iSetPosBak = SDefPuyoData.FPOS(iOyaPosX,iOyaPosY);

							ThinkField.sCopy(pThinkFd,0,pThinkFdBak,0,128);

							puyoThinkGetFieldSpace(pThinkFdBak);
							setMode(2);		// 次のぷよ入手
							continue;		// 再チェック
						}
						// 従来のシュミレーションは連鎖無しと判別
						puyoThinkGetFieldRate();
					}
				}

				// 考察
				puyoThinkUpdate(false);
				iCheckCount++;
				setMode(3);
				break;
			}
		}
	}

	// 移動結果の取得
	public boolean puyoThinkGetResult()
	{
		int iNo,iRule;

		// A result is only available once the state machine has reached mode 0. If thinking ended
		// without bThinkEnd set, a new think is started in mode 2 and nothing is returned this
		// frame.
		if (iMode != 0)
			return false;

		if (!bThinkEnd)
		{
			puyoThinkStart(2);
			return false;
		}

		iRule = SVar.pGameWork.getIRule();

		switch (iRule)
		{
		case 3:
			iNo = puyoThinkGetResultTreasure();
			break;

		case 10:
			iNo = puyoThinkGetResultTask();
			break;

		case 11:
			iNo = puyoThinkGetResultSub();
			break;

		default:

			if (checkThinkFlg(4128) && !pOwner.pPuyoFieldManager.bNowFever)
				iNo = puyoThinkGetResultSub2();
			else
				iNo = puyoThinkGetResultSub();
			break;
		}


		// If the chosen slot has no position, the last non-empty slot of the 18 is taken. If all
		// of them are empty, the fixed fallback below is used.
		if (ppRes[iNo].iPos == 0)
		{
			for (int indexResult=0;indexResult<18;indexResult++)
			{
				if (ppRes[indexResult].iPos != 0)
					iNo = indexResult;
			}
		}

		// Rotations are stored one-based so that 0 can mean unset; subtracting one gives the real
		// direction.
		iSetDir = ppRes[iNo].iSetMode-1;

		iSetPosX = SDefPuyoData.FPOStoX(ppRes[iNo].iPos);

		iSetPosY = SDefPuyoData.ThinkFieldY2FieldY(SDefPuyoData.FPOStoY(ppRes[iNo].iPos));

		// Slot 2 holds a second-move result, so its chain does not happen on this placement and
		// the chain reported now is 0.
		if (iNo != 2)
		{
			iSetRensa = ppRes[iNo].iRensa;
		}
		else
		{
			iSetRensa = 0;
		}

		if (ppRes[iNo].iPos == 0)
		{
			iSetDir = 0;
			// Fallback placement when no result exists: column 3, or column 2 under rule 11, at
			// field row 15 with no rotation and no chain.
			iSetPosX = 3;
			if (iRule == 11)
				iSetPosX = 2;

			iSetPosY = 15;
			iSetRensa = 0;


		}

		if ((iSetRensa != 0)&&(bKibakuFlg))
		{
			bKibakuFlg = false;			// 起爆フラグOFF
		}

		if (pOwner.pPuyoFieldManager.bNowFever)
		{
			iFeverCount ++;
		}
		
		if (iAddWait > 0)
			iAddWait--;

		bMoveMiss = true;		// ミスチェックをする

		bThinkEnd = false;
			
		return true;
	}

	private int puyoThinkGetResultTreasure()
	{
		int iLoop1,iLoop2,iKind,iPos,iPos2,iChkCount,iNo;
		int iChkMax;
		ThinkField pFd,pFd2;
		boolean bFlg2,bChk;
		if (iThinkExFlg != 2)
		{
			if (ppRes[1].bFlg)
			{
				return 1;
			}
	
			puyoThinkChkWarning();
	
			bChk = false;
			// Only the first treasure puyo found in row 1 is examined, because of the
			// unconditional break at the end of the outer loop. Up to three neighbours taken from
			// the offset table are flood-filled through iLink to look for an empty cell next to
			// their group.
			for (iLoop1=0;iLoop1<6;iLoop1++)
			{
				iPos = SDefPuyoData.FPOS(iLoop1+1,1);		// 宝ぷよの位置
				pFd = pField[iPos];
				iKind = (int)pFd.getKind();
	
				if (iKind != 14)
					continue;
	
				for (iLoop2=0;iLoop2<3;iLoop2++)
				{
					// Field cells are laid out 8 per row, so the table gives a column offset and a
					// row offset; for example (1,-1) adds 1-8=-7.
					iPos2 = iPos+piCHK_POS_TBL[iLoop2][0]+(piCHK_POS_TBL[iLoop2][1]*8);
					pFd2 = pField[iPos2];
	
					iKind = (int)pFd2.getKind();
	
					if ((iKind == 0) || (iKind > 5))
						continue;
	
					ppLinkChkFd[0] = pFd2;
	
					piLinkChk[iPos2] = 1;
					iChkMax = 1;
					iChkCount = 0;
	
					bFlg2 = false;
					// 色をチェック 空きを確認
					while (iChkCount < iChkMax)
					{
						pFd2 = ppLinkChkFd[iChkCount];
	
						// Bits 1, 2, 4 and 8 of iLink mark same-colour links in the four
						// directions. An unlinked neighbour that is empty (kind 0) means the group
						// can still grow.
						if ((pFd2.iLink & 1) != 0)
							iChkMax = puyoThinkVanishSub((ThinkField)pFd2.pLinkedList[0],iChkMax);
						else if (pFd2.pLinkedList[0].getKind() == 0)
							bFlg2 = true;
	
						if ((pFd2.iLink & 2) != 0)
							iChkMax = puyoThinkVanishSub((ThinkField)pFd2.pLinkedList[1],iChkMax);
						else if (pFd2.pLinkedList[1].getKind() == 0)
							bFlg2 = true;
	
						if ((pFd2.iLink & 4) != 0)
							iChkMax = puyoThinkVanishSub((ThinkField)pFd2.pLinkedList[2],iChkMax);
						else if (pFd2.pLinkedList[2].getKind() == 0)
							bFlg2 = true;
	
						if ((pFd2.iLink & 8) != 0)
							iChkMax = puyoThinkVanishSub((ThinkField)pFd2.pLinkedList[3],iChkMax);
						else if (pFd2.pLinkedList[3].getKind() == 0)
							bFlg2 = true;
	
						iChkCount ++;
					}
	
					if (bFlg2)
					{
						bChk = true;
						break;
					}
				}
				break;
			}
	
			if (bChk)
			{
				return 0;
			}
	
			iNo = puyoThinkGetBestResultMaxOja(1);
	
		}
		else
			iNo = 0;

		return iNo;
	}


	private int puyoThinkGetResultTask()
	{

		int iNum = 0;

		if (!ppRes[1].bFlg) {
			if (iSpace <=12) {
				iNum = puyoThinkGetBestResultMaxOja(1);
			} else {
				if (SVar.pClPuyoTaskMode.getTaskData().getType() == 4) {
					iNum = puyoThinkGetBestResultMaxOja(1);
				} 
			}
		} else {
			iNum = 1;
		}
		return iNum;

	}

	private int puyoThinkGetResultSub()
	{
		int iNo,iRule,iNo2,iOr_Rensa,iBufNo, waitOjaStatus = 0;
		int iReadyFever;		

		iNo = 0;
		iRule = SVar.pGameWork.getIRule();
		if (iThinkExFlg != 2)
		{

			// 連鎖数保持
			if ((ppRes[1].bFlg) && (iRuleFlg & 0x18)!= 0 )
			{
				iNo = 1;
			}
			else
			{

				// フィーバー狙いチェック
				puyoThinkChkWarning();
				iReadyFever = 0;

				if(!pOwner.pPuyoFieldManager.bNowFever)
				{
					iReadyFever ++;
				}
				
				if (pOwner.pFeverRuleData.iGaugeAdd == 0)
				{
					iReadyFever = 0;
				}
					

				if (pOwner.pFeverRuleData.iRevice <= 50)
				{
					iReadyFever = 0;
				}


				if (pOwner.checkRuleFlg(66))
				{
					iReadyFever = 0;
				}

				// iOr_Rensa is the minimum chain the move must reach to be fired. It is lowered as
				// the field fills (lower iSpace) and clamped to at least 1.
				iOr_Rensa = iRensaH;

				if ((iRule == 11)&&(iOr_Rensa > 3))
				{
					iOr_Rensa = 3;
				}

				// フィーバー時の処理
				if (pOwner.pPuyoFieldManager.bNowFever)
				{
					// 墳火中
					iOr_Rensa = 3+pOwner.pFeverRuleData.iDrop;
					if (bFeverMiss)
						iOr_Rensa = 2;

					if (iFeverCount > 4)
						iOr_Rensa -= 1;

					if ((iFeverCount > 5)&&(iWarning == 0))
						iWarning = 1;
				}
				else 
				{


					if(iRule == 11)
					{
						if (iWarning != 0)
						{
							// 勝敗が決まる・・１パック優先
							iOr_Rensa = 1;
						}						
						else
						{
							if (iSpace <= 9)
							{
								iOr_Rensa -= 2;
							}
							else
							{
								if (iSpace <= 14)
								{
									iOr_Rensa -= 1;
								}
							}
						}
					}
					else
					{
						// When iSpace is 52 or more, iOr_Rensa is left at iRensaH; below 52 it
						// drops step by step toward iRensaL-2.
						if (iSpace < 40)
							iOr_Rensa = iRensaL-2;
						else if (iSpace < 44)
							iOr_Rensa = iRensaL-1;
						 else if (iSpace < 52)
							 iOr_Rensa = iRensaL;

					}
				}


				if (iOr_Rensa <= 0)
					iOr_Rensa = 1;

				// 最強の位置を入手 
				iNo = puyoThinkGetBestResultMaxOja(iOr_Rensa);

				if (iRule == 0)
				{
					iNo2 = puyoThinkGetBestOjamaMinRensa(60);	// お邪魔60個を最小の連鎖で

					if (iNo2 != 0)
						iNo = iNo2;
				}

				if (iNo == 0)
				{
					if (ppRes[iNo].iPos == 0)
					{
						// 移動不可能
						iNo = puyoThinkGetBestResultMaxOja(1);
					}
					else
					{
						if (iReadyFever != 0)
						{
							if ((pOwner.pPuyoOjama.piFireOja[0] > 0)
								||(pOwner.pPuyoOjama.piWaitOja[0] > 0))
							{
								// バースト警告
								if ((!checkThinkFlg(512))&&(!pOwner.pPuyoFieldManager.bNowFever))
								iNo = puyoThinkGetBestResultMaxRensa(1);
							}
						}


						if (iNo == 0)
						{
							if (!pOwner.checkRuleFlg(2))
							{

								if ((iWarning == 1)&&(!pOwner.pPuyoFieldManager.bNowFever))
								{
									if (!pOwner.pPuyoFieldManager.bNowFever) {
										iBufNo = 0;
									} else {
										iBufNo = 1;
									}
									
									waitOjaStatus = pOwner.pPuyoOjama.getSumWaitAndFireOja(iBufNo);

									if (waitOjaStatus > 0)
									{
										// 終了展開
										iNo = puyoThinkGetBestResultMaxRensa(2);
									}
								}

								// エクストラ終了展開
								if (iWarning >= 2)
								{
									// もはや最低の連鎖数のみ保持
									iNo = puyoThinkGetBestResultMaxRensa(1);
								}
							}
						}
					}
				}
			}
		}
		return iNo;
	}

	private int puyoThinkGetResultSub2()
	{
		int iNo,iNo2,iRule,iRensaCount,iMaxOja,iORensa,iOjaLimit,iFvRensa;
		boolean bFlg2;
		int waitOjaStatus;

		iRule = SVar.pGameWork.getIRule();

		iNo = 0;
		if (iThinkExFlg != 2)
		{

			// 連鎖数保持
			if ((pOwner.checkRuleFlg(24)) && (ppRes[1].bFlg))
			{
				iNo = 1;
			}
			else
			{

				waitOjaStatus = pOwner.pPuyoOjama.getSumWaitAndFireOja();

				// 最強の位置を入手 
				iNo = puyoThinkGetBestResultMaxOjama(15);

				if (iRule == 0) {
					int iTmpNo = puyoThinkGetBestOjamaMinRensa(60);
					if (iTmpNo != 0) {
						iNo = iTmpNo;
					}
				}

				iMaxOja = ppRes[iNo].iRate;
				iRensaCount = ppRes[iNo].iRensa;

				// フィーバー狙いチェック
				puyoThinkChkWarning();
				bFlg2 = true;

				if (waitOjaStatus == 0)
					bFlg2 = false;
				
				if (pOwner.pPuyoFieldManager.bNowFever)
					bFlg2 = false;

				if (pOwner.pFeverRuleData.iGaugeAdd == 0)
					bFlg2 = false;

				if (pOwner.pFeverRuleData.iRevice <= 50)
					bFlg2 = false;
	
				if (pOwner.checkRuleFlg(66))
					bFlg2 = false;

				iORensa = iRensaH;

				if ((iRule == 11)&&(iORensa > 3))
				{
					iORensa = 3;
				}

				// 終了展開判別
				if (iWarning >= 1)
				{
					if (iMaxOja >= iNeedOja)
					{
						return iNo;
					}
					else
					{
						// 火力を合わせる
						iNo2 = puyoThinkGetBestResultMaxField(iNeedOja,15);

						if (iNo2 != 0)
						{
							iNo = iNo2;
							return iNo;
						}

						// サブフィールド終了展開 
						if (iWarning >= 2)
						{
							// This is half of six times the remaining placements; for example,
							// with 5 placements left the limit is 15.
							iOjaLimit = (iPointSpace*6)>>1;

							if (iNeedOja > iOjaLimit)
							{
								iNo2 = puyoThinkGetBestResultMaxField(iNeedOja-iOjaLimit,15);

								if (iNo2 != 0)
								{
									iNo = iNo2;
									return iNo;
								}
							}
						}

						if (bFlg2)
						{
							if (!checkThinkFlg(512))
							{

								// バースト寸前・・	
								iFvRensa = pOwner.pFeverRuleData.getNeedRensa();

								if (iFvRensa <= 0)
									iFvRensa = 1;

								iNo2 = puyoThinkGetBestResultMinRensa(iFvRensa);		// ほんの少しでもいいからぶつけよう

								if (iNo2 != 0)
								{
									iNo = iNo2;
									return iNo;
								}


								if (((iFvRensa <= 4)&&(waitOjaStatus > 6))
									|| (pOwner.pPuyoOjama.piWaitOja[pOwner.pPuyoFieldManager.bNowFever?1:0] >= 12)
									|| (iWarning >= 2))
								{


									iNo2 = puyoThinkGetBestResultMaxField(0,15);

									if (iNo2 != 0)
									{
										iNo = iNo2;
										return iNo;
									}
								}

							}
						}

						if (((iRuleFlg & 2) == 0)&&((iRuleFlg & 4) != 0))
						{

							if (iReadyOja >= 6)
							{
								iNo2 = puyoThinkGetBestResultMaxField(0,15);

								if (iNo2 != 0)
								{
									iNo = iNo2;
									return iNo;
								}
							}
						}
						else
						{
							// エクストラ終了展開
							if (iWarning >= 2)					
							return iNo;
						}
					}
				}
				else
				{
					if (iRule == 11)
					{
						if (iSpace <= 9)
						{
							if (iNeedOja <= iMaxOja)
								return iNo;
						}
					}
					else if ((iSpace <= 42)&&(!bIsFever))
					{
						if (iNeedOja <= iMaxOja)
						{
							return iNo;
						}
					}

					if (bFlg2)
					{
						if ((pOwner.pPuyoOjama.piFireOja[0] > 0)||
							(pOwner.pPuyoOjama.piWaitOja[0] > 0))
						{
							// バースト警告
							iFvRensa = pOwner.pFeverRuleData.getNeedRensa();
							if (iFvRensa <= 0)
								iFvRensa = 1;

							if ((!checkThinkFlg(512))&&(iFvRensa <= 2))
							{
								iNo2 = puyoThinkGetBestResultMinRensa(iFvRensa);	

								if (iNo2 != 0)
								{
									iNo = iNo2;
									return iNo;
								}
							}
						}
					}
				}

				// When the best chain ever available is at most one more than this move's chain,
				// waiting gains little, so the move is fired under the space and warning
				// thresholds. Slot 2 replaces it if the lookahead chain is at least as long.
				if (iRensaCountMaxBak <= iRensaCount+1)
				{																			// 次回にこれ以上もいかない
					if (iRensaCount >= iORensa)
					{
						if ((iWarning == 0)&&(checkThinkFlg(4)))
							return iNo;

						if ((iSpace <= 30)||(iWarning != 0))
						{
							if (ppRes[2].iRensa >= iRensaCount)
							{
								// 二手見たら同等ＯＫ
								iNo = 2;
							}
							return iNo;
						}
					}

					if ((iRensaCount >= iRensaL)&&(iSpace <= 24))
					{
						if (ppRes[2].iRensa >= iRensaCount)
						{
							// 二手見たら同等ＯＫ
							iNo = 2;
						}
						return iNo;
					}
				}





				if ((iRensaCount >= 7)&&(iSpace <= 30))	// もう撃つ・・
				{
					if (ppRes[2].iRensa >= iRensaCount)
					{
						iNo = 2;
					}
				}
				else if ((iRensaCount >= iORensa)&&(iSpace <= 30))
				{
					if (ppRes[2].iRensa >= iRensaCount)
						iNo = 2;							// 連鎖ＯＫ
				}
				else
				{
					// 次回最大連鎖が設定値以上の場合はパス
					if ((iRensaCountMaxBak >= iRensaL+1)
						&&(iRensaCountMaxBak > ppRes[0].iRensaMax +1)
						&&(iRensaCountMaxBak > ppRes[2].iRensaMax +1)
						&&(iRensaCountMaxBak > ppRes[2].iRensa))
					{
						iNo2 = puyoThinkGetBestResultMaxField(0,3);

						if ((ppRes[iNo2].iRensaMax >= iRensaCountMaxBak)||
							((ppRes[iNo2].iRensaMax >= iRensaCount&&
									(ppRes[iNo2].iRensaMax > ppRes[0].iRensaMax))))
						{
							iNo = iNo2;
							return iNo;
						}
						else if (iRensaCount+1 >= iRensaCountMaxBak)
						{
							return iNo;
						}
						else if (ppRes[2].iRensa >= iRensaCountMaxBak)
						{
							return 2;
						}
					}

					if (iSpace <= 12)
					{
						if (ppRes[2].iRensa >= iRensaCount)
							iNo = 2;							// 連鎖ＯＫ
					}
					else
					{
						iNo = 0;			// 今は放置
					}
				}
			}

		}
		else iNo = 0;

		return iNo;
	}

}
