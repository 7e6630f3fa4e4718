package jp.calvotor.puyo15th.puyo;

public class PuyoThinkData
{
	private static final int[][] piCHK_POS_TBL;
	public boolean bAllClear;
	public boolean bIsFever;
	public int iColorPuyos;
	public int iLinkCheckPosCount;
	public int iMultiple;
	public int iNeedOja;
	public int iRensaCountMax;
	public int iRensaCountMaxBak;
	public int iSpace;
	public int iWarning;
	private PlayerData pOwner;
	private int[] piLinkChk;
	private ThinkField[] ppLinkChkFd;
	private int[] piLinkChk2;
	private ThinkField[] ppLinkChkFd2;
	private ThinkField[] ppComThinkFd2;
	public int[] piLinkCheckPos;
	public ThinkField[] pThinkFd;
	public int[] piRateField;

	/**
	 * 指定連鎖数までに発生するお邪魔数を計算する
	 * @param iRensaCount
	 * @return
	 */
	public int puyoThinkCalcOjama(int iRensaCount)
	{
		int iTotal = 0;
		int iSumWaitAndFireOja = pOwner.pPuyoOjama.getSumWaitAndFireOja();
		int iScore = pOwner.pPuyoScore.getScore();
		int iScoreOja = pOwner.pPuyoScore.iScoreOja;
		// The loop stops before iRensaCount, so step iRensaCount itself is not counted; a count of
		// 0 or 1 returns 0.
		for (int iLoop = 1; iLoop < iRensaCount; iLoop++)
		{
			int iRensa4Multiple = iLoop;
			if (iRensa4Multiple > 24)
			{
				iRensa4Multiple = 24;
			}
			// The step index is clamped to 24 so later steps reuse the last row of piRensaTable;
			// the column is 1 while bNowFever is set, else 0.
			int iMultiple = pOwner.pPuyoRule.piRensaTable[iRensa4Multiple - 1][pOwner.pPuyoFieldManager.bNowFever ? 1 : 0];
			// The multiplier is held to 32..31968, so one step adds between 40 and 39960 to the
			// score: (32*40)>>5 = 40, (31968*40)>>5 = 39960.
			if (iMultiple > 31968)
			{
				iMultiple = 31968;
			}
			if (iMultiple < 32)
			{
				iMultiple = 32;
			}
			iScore += (iMultiple * 40) >> 5;
			// Score before iRensaSibari still accumulates, so the first counted step converts all
			// score gained so far.
			if (pOwner.pPuyoRule.iRensaSibari <= iRensa4Multiple)
			{
				int iDScoreOja = iScore - iScoreOja;
				int iOja = iDScoreOja / pOwner.pPuyoRule.iOjaRate;
				// If any ojama is pending or firing, a counted step that converts to less than one
				// whole ojama still yields one.
				if (iOja == 0 && iSumWaitAndFireOja > 0)
				{
					iOja = 1;
				}
				// The remainder below iOjaRate is carried into iScoreOja. Example: rate 70, gain
				// 150 gives 2 ojama and carries 10 to the next step.
				iScoreOja = iScore - iDScoreOja % pOwner.pPuyoRule.iOjaRate;
				iTotal += iOja;
			}
		}
		return iTotal;
	}

	/**
	 * 各セルを消した場合の評価から、最高評価とその連鎖数を求める
	 * @return
	 */
	private int puyoThinkGetMaxRensa()
	{
		PuyoThinkOjaRate pOjaRate = new PuyoThinkOjaRate();
		int i;
		int j;
		ThinkField pFd;
		int iMaxRensa = 0;
		int iMaxRate = -10000000;
		ThinkField pFd2;

		// The current field is saved into ppComThinkFd2 and restored before each trial, so every
		// candidate cell is tested against the same starting field.
		ThinkField.sCopy(pThinkFd, 0, ppComThinkFd2, 0, 128);

		initializeWorkAreaLinkChk2();

		// Only kinds 1..5 whose group is not yet marked in piLinkChk2 are tried, and only cells
		// where puyoThinkChkVanishPuyoSub returns 1; each group is evaluated at most once.
		for (j = 1; j <= 12; j++)
		{
			for (i = 1; i <= 6; i++)
			{
				int iPos = SDefPuyoData.FPOS(i, j);

				pFd = ppComThinkFd2[iPos];

				if (pFd.getKind() == 0)
				{
					continue;
				}

				if (piLinkChk2[iPos] != 0)
				{
					continue;
				}
				if (pFd.getKind() > 5)
				{
					continue;
				}

				int iCheck = puyoThinkChkVanishPuyoSub(pFd, i, j);
				if (iCheck != 1)
				{
					continue;
				}

				/**
				 * 他の Fieldを消して
				 */
				ThinkField.sCopy(ppComThinkFd2, 0, pThinkFd, 0, 128);

				int iChkMax = 1;
				// 消す
				ppLinkChkFd2[0] = pThinkFd[iPos];
				piLinkChk2[iPos] = 1;
				ppLinkChkFd2[0].setKind(0);

				int iChkCnt;
				// Breadth walk over iLink bits 1, 2, 4, 8 (pLinkedList 0..3); iChkMax grows as
				// puyoThinkVanishSub2 queues cells, and iLink is cleared on each visited cell.
				for (iChkCnt = 0; iChkCnt < iChkMax; iChkCnt++)
				{
					pFd2 = ppLinkChkFd2[iChkCnt];
					if ((pFd2.iLink & 1) != 0)
					{
						iChkMax = puyoThinkVanishSub2((ThinkField)(pFd2.pLinkedList[0]), iChkMax);
					}
					if ((pFd2.iLink & 2) != 0)
					{
						iChkMax = puyoThinkVanishSub2((ThinkField)(pFd2.pLinkedList[1]), iChkMax);
					}
					if ((pFd2.iLink & 4) != 0)
					{
						iChkMax = puyoThinkVanishSub2((ThinkField)(pFd2.pLinkedList[2]), iChkMax);
					}
					if ((pFd2.iLink & 8) != 0)
					{
						iChkMax = puyoThinkVanishSub2((ThinkField)(pFd2.pLinkedList[3]), iChkMax);
					}
					pFd2.iLink = 0;
				}
				// The removed cell is recorded as the only check position before the chain is
				// simulated.
				iLinkCheckPosCount = 1;
				piLinkCheckPos[0] = iPos;

				pOjaRate.iRate = 0;
				int iRensa = puyoThinkGetOjamaCount(pOjaRate, true);
				if (checkThinkFlg(1024))
				{
					// 全消しチェック
					puyoThinkAllClearChk();
				}

				// When warned and the simulated chain sends at least iNeedOja, the pinch rating
				// replaces the normal one.
				if ((iWarning >= 1) &&
					(pOjaRate.iOja >= iNeedOja))
				{
					pOjaRate.setPinchRate(iChkMax, bAllClear);
				}
				else
				{
					boolean bNeedRate;
					// Only a 3 or 4 step chain, a warning, or at most 20 free cells ask the normal
					// rating to weigh the chain.
					if ((iRensa == 3) ||
						(iRensa == 4) ||
						(iWarning >= 1) ||
						(iSpace <= 20))
					{
						bNeedRate = true;
					}
					else
					{
						bNeedRate = false;
					}
					pOjaRate.setNormalRate(iChkMax, bAllClear, bNeedRate, iRensa, iRensaCountMaxBak);
				}
				// Ties keep the earlier cell in row-then-column order, since only a strictly
				// greater rate replaces it.
				if (pOjaRate.iRate > iMaxRate)
				{
					iMaxRate = pOjaRate.iRate;
					iMaxRensa = iRensa;
				}

				// bAllClear is reset so one trial's all-clear result does not carry into the next.
				bAllClear = false;
			}
		}
		// If no cell qualified, iRensaCountMax becomes 0 and the return value stays -10000000.
		iRensaCountMax = iMaxRensa;
		return iMaxRate;

	}

	/**
	 * 連鎖後の消えるかチェック。
	 * 
	 * OUT: 0: 削除されずつながっている
	 * 　　-1: 削除されないつながっていない
	 * 　　 1:  削除される
	 * @param pFd
	 * @param iX
	 * @param iY
	 * @return
	 */
	private int puyoThinkChkVanishPuyoSub(ThinkField pFd, final int iX, final int iY)
	{
		// Returns 1 when the cell above (pLinkedList[1]) is empty; -1 when both pLinkedList[3] and
		// pLinkedList[2] are filled; 0 when an open side also has an empty cell two rows up;
		// otherwise 1.
		int iResult = 1;	// 上はないので削除される

		if (pFd.pLinkedList[1].getKind() != 0)
		{
			boolean bIsNoneLeft = false;
			boolean bIsNoneRight = false;
			if (pFd.pLinkedList[3].getKind() == 0)
			{
				// 左ない
				bIsNoneLeft = true;
			}
			if (pFd.pLinkedList[2].getKind() == 0)
			{
				bIsNoneRight = true;
			}
			if (!bIsNoneLeft && !bIsNoneRight)
			{
				// 両方 NGで、つながっていない
				iResult = -1;
			}
			else
			{
				int iCheckY = iY - 2;
				// Rows below 1 are not examined, so a cell on rows 1 or 2 with an open side stays
				// at 1.
				if (iCheckY >= 1)
				{
					if (!bIsNoneLeft || pThinkFd[SDefPuyoData.FPOS(iX - 1, iCheckY)].getKind() == 0)
					{
						if (!bIsNoneRight || pThinkFd[SDefPuyoData.FPOS(iX + 1, iCheckY)].getKind() == 0)
						{
							iResult = 0;
						}
					}
				}
			}
		}
		return iResult;
	}

	/**
	 * 連鎖後の消えるかチェック。
	 * @param iX
	 * @param iY
	 * @return
	 */
	private boolean puyoThinkChkVanishPuyo(int iX, int iY)
	{
		// Returns true as soon as any cell of the group starting at (iX, iY) gets 1 from
		// puyoThinkChkVanishPuyoSub; the check always uses iX and iY for the rows two up.
		initializeWorkAreaLinkChk();

		// i,j から互なつがりチェックしていく
		int iPos = SDefPuyoData.FPOS(iX, iY);

		ppLinkChkFd[0] = pThinkFd[iPos];
		piLinkChk[iPos] = 1;

		int iChkMax = 1;
		int iChkCnt;
		for (iChkCnt = 0; iChkCnt < iChkMax; iChkCnt++)
		{
			ThinkField pFd2 = ppLinkChkFd[iChkCnt];

			if ((pFd2.iLink & 1) != 0)
			{
				iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[0]), iChkMax);
			}
			if ((pFd2.iLink & 2) != 0)
			{
				iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[1]), iChkMax);
			}
			if ((pFd2.iLink & 4) != 0)
			{
				iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[2]), iChkMax);
			}
			if ((pFd2.iLink & 8) != 0)
			{
				iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[3]), iChkMax);
			}

			int iResult = puyoThinkChkVanishPuyoSub(pFd2, iX, iY);
			if (iResult > 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * フィールド評価
	 */
	private int puyoThinkGetFieldRateSub(final boolean bNeedCheckEtc)
	{
		int i;
		int j;
		ThinkField pFd;
		int iRfd;
		ThinkField pFd2;
		int iLinkFlag;
		int iChkMax;
		AFieldDataCore pFd3;
		// Starts high and moves by bonuses and penalties, so a larger result is better.
		int iRate = 10000000;

		initializeWorkAreaLinkChk();

		for (j = 1; j <= 12; j++)
		{
			for (i = 1; i <= 6; i++)
			{
				int iPos = SDefPuyoData.FPOS(i, j);

				pFd = pThinkFd[iPos];

				iRfd = piRateField[iPos];

				if (pFd.getKind() == 0)
				{
					// 0は無視
					continue;
				}

				// 既にチェック済み
				if (piLinkChk[iPos] != 0)
				{
					continue;
				}

				if (bNeedCheckEtc)
				{
					// With bNeedCheckEtc, each kind 14 cell costs 100000 and takes no other
					// scoring.
					if (pFd.getKind() == 14)
					{
						iRate -= 100000;
						continue;
					}
				}

				if (pFd.getKind() > 5)
				{
					continue;
				}

				ppLinkChkFd[0] = pFd;
				piLinkChk[iPos] = 1;

				// 互なつがりチェックしていく
				iChkMax = 1;
				int iChkCnt;
				for (iChkCnt = 0; iChkCnt < iChkMax; iChkCnt++)
				{
					pFd2 = ppLinkChkFd[iChkCnt];
					if ((pFd2.iLink & 1) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[0]), iChkMax);
					}
					if ((pFd2.iLink & 2) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[1]), iChkMax);
					}
					if ((pFd2.iLink & 4) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[2]), iChkMax);
					}
					if ((pFd2.iLink & 8) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[3]), iChkMax);
					}

					// Flag 4096, or flag 32 outside fever with 12 or more colored cells or a prior
					// best chain of 3 or more, skips the side bonuses but still applies the depth
					// and size penalties.
					if (checkThinkFlg(4096))
					{
						continue;
					}

					if (checkThinkFlg(32))
					{
						if (!bIsFever &&
							((iColorPuyos >= 12) ||
							(iRensaCountMaxBak >= 3)))
						{
							continue;
						}
					}

					// Positions below 16 have no rows above to inspect, and the 24 and 32 tests
					// gate the second and third rows up the same way.
					if (pFd2.iPos < 16)
					{
						continue;
					}

					int iKindFd2 = pFd2.getKind();
					// Bits 4 and 8 are the side links; a cell without them earns 256 extra for
					// each matching diagonal above.
					if ((pFd2.iLink & 0xc) != 0)
					{
						iLinkFlag = 1;
					}
					else
					{
						iLinkFlag = 0;
					}

					// 上の段の左右に同じ種類があれば加点
					pFd3 = pFd2.pLinkedList[0];

					if (pFd3.pLinkedList[2].getKind() == iKindFd2)
					{
						iRate += 512;
						if (iLinkFlag == 0)
						{
							iRate += 256;
						}
					}
					if (pFd3.pLinkedList[3].getKind() == iKindFd2)
					{
						iRate += 1024;
						if (iLinkFlag == 0)
						{
							iRate += 256;
						}
					}

					if (pFd2.iPos >= 24)
					{
						pFd3 = pFd3.pLinkedList[0];
						if (pFd3.pLinkedList[2].getKind() == iKindFd2)
						{
							iRate += 512;
							if (iLinkFlag == 0)
							{
								iRate += 256;
							}
						}
						if (pFd3.pLinkedList[3].getKind() == iKindFd2)
						{
							iRate += 1024;
							if (iLinkFlag == 0)
							{
								iRate += 256;
							}
						}

						if (pFd2.iPos >= 32)
						{
							pFd3 = pFd3.pLinkedList[0];
							if (pFd3.pLinkedList[2].getKind() == iKindFd2)
							{
								iRate += 512;
								if (iLinkFlag == 0)
								{
									iRate += 256;
								}
							}
							if (pFd3.pLinkedList[3].getKind() == iKindFd2)
							{
								iRate += 1024;
								if (iLinkFlag == 0)
								{
									iRate += 256;
								}
							}
						}
					}

				}

				// 深度でチェック
				iRate -= ((50 - iRfd) << 8);

				// 個数
				iRate -= iChkMax * 100;

			}
		}

		return iRate;

	}

	/**
	 * フィールド評価用・宝狙い用
	 * 指定位置の周囲のセルを調べる
	 * 空きセルは 1つに 500点
	 * 空きに接するつながりは、個数の2乗 × 500点
	 * @param iX
	 * @param iY
	 * @return
	 */
	private int puyoThinkGetFieldRateTreasureSub(int iX, int iY)
	{
		int i;
		int j;
		ThinkField pFd;
		int iChkMax;
		int iChkCnt;
		ThinkField pFd2;
		int iRate = 0;
		// Empty neighbors give 500 each; a neighboring group of kind 1..5 touching an empty cell
		// gives size squared times 500, e.g. 3 cells give 4500.
		for (j = 0; j < piCHK_POS_TBL.length; j++)
		{
			i = iX + piCHK_POS_TBL[j][0];
			int iTmpY = iY + piCHK_POS_TBL[j][1];
			int iPos = SDefPuyoData.FPOS(i, iTmpY);

			pFd = pThinkFd[iPos];
			if (pFd.getKind() <= 5)
			{
				if (pFd.getKind() == 0)
				{
					iRate += 500;
					continue;
				}

				// Group cells are marked in piLinkChk, so the caller's later full scan skips them.
				ppLinkChkFd[0] = pFd;
				piLinkChk[iPos] = 1;

				// 互なつがりチェックしていく
				iChkMax = 1;
				boolean bSpace = false;
				for (iChkCnt = 0; iChkCnt < iChkMax; iChkCnt++)
				{
					pFd2 = ppLinkChkFd[iChkCnt];
					if ((pFd2.iLink & 1) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[0]), iChkMax);
					}
					else if (pFd2.pLinkedList[0].getKind() == 0)
					{
						bSpace = true;
					}
					if ((pFd2.iLink & 2) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[1]), iChkMax);
					}
					else if (pFd2.pLinkedList[1].getKind() == 0)
					{
						bSpace = true;
					}
					if ((pFd2.iLink & 4) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[2]), iChkMax);
					}
					else if (pFd2.pLinkedList[2].getKind() == 0)
					{
						bSpace = true;
					}
					if ((pFd2.iLink & 8) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[3]), iChkMax);
					}
					else if (pFd2.pLinkedList[3].getKind() == 0)
					{
						bSpace = true;
					}
				}
				if (bSpace)
				{
					iRate += iChkMax * iChkMax * 500;
				}
			}
		}
		return iRate;
	}

	/**
	 * フィールド評価
	 * @return
	 */
	private int puyoThinkGetFieldRateTreasure()
	{
		int i;
		int j;
		int k;
		int iStarPosX;
		ThinkField pFd;
		ThinkField pFd2;
		int iChkMax;
		int iRate = 100000000;
		boolean bSpace;

		initializeWorkAreaLinkChk();

		// 最上段で種類 14 のセルを探す
		for (iStarPosX = 1; iStarPosX <= 6; iStarPosX++)
		{
			int iPos = SDefPuyoData.FPOS(iStarPosX, 1);

			pFd = pThinkFd[iPos];
			if (pFd.getKind() != 14)
			{
				continue;
			}

			// Only the first column with kind 14 on row 1 is scored, owing to the break after it.
			iRate -= 1000000000;

			for (k = 0; k < piCHK_POS_TBL.length; k++)
			{
				int iCheckX = iStarPosX + piCHK_POS_TBL[k][0];
				int iCheckY = 1 + piCHK_POS_TBL[k][1];
				iPos = SDefPuyoData.FPOS(iCheckX, iCheckY);
				pFd = pThinkFd[iPos];
				// Around it, kind 7 is ignored, kind 8 costs 100000000, kind 6 costs 50000000, and
				// anything else gains 10000 plus size squared times 10000 for a group touching an
				// empty cell.
				if (pFd.getKind() == 7)
				{
					continue;
				}
				if (pFd.getKind() == 8)
				{
					iRate -= 100000000;
					continue;
				}
				if (pFd.getKind() == 6)
				{
					iRate -= 50000000;
					continue;
				}
				iRate += 10000;

				if (pFd.getKind() != 0)
				{
					ppLinkChkFd[0] = pFd;
					piLinkChk[iPos] = 1;

					// 互なつがりチェックしていく
					iChkMax = 1;
					bSpace = false;
					int iChkCnt;
					for (iChkCnt = 0; iChkCnt < iChkMax; iChkCnt++)
					{
						pFd2 = ppLinkChkFd[iChkCnt];
						if ((pFd2.iLink & 1) != 0)
						{
							iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[0]), iChkMax);
						}
						else if (pFd2.pLinkedList[0].getKind() == 0)
						{
							bSpace = true;
						}
						if ((pFd2.iLink & 2) != 0)
						{
							iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[1]), iChkMax);
						}
						else if (pFd2.pLinkedList[1].getKind() == 0)
						{
							bSpace = true;
						}
						if ((pFd2.iLink & 4) != 0)
						{
							iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[2]), iChkMax);
						}
						else if (pFd2.pLinkedList[2].getKind() == 0)
						{
							bSpace = true;
						}
						if ((pFd2.iLink & 8) != 0)
						{
							iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[3]), iChkMax);
						}
						else if (pFd2.pLinkedList[3].getKind() == 0)
						{
							bSpace = true;
						}
					}
					if (bSpace)
					{
						iRate += iChkMax * iChkMax * 10000;
					}
				}
			}
			// 周囲の種類 8 と 6 のセルを評価
			for (k = 0; k < piCHK_POS_TBL.length; k++)
			{
				int iCheckX = iStarPosX + piCHK_POS_TBL[k][0];
				int iCheckY = 1 + piCHK_POS_TBL[k][1];
				iPos = SDefPuyoData.FPOS(iCheckX, iCheckY);
				int iKind = pThinkFd[iPos].getKind();
				if (iKind == 8)
				{
					// Kind 8 neighbors get half the sub-rating, kind 6 neighbors the full one.
					iRate += (puyoThinkGetFieldRateTreasureSub(iCheckX, iCheckY) >> 1);
				}
				else if (iKind == 6)
				{
					iRate += puyoThinkGetFieldRateTreasureSub(iCheckX, iCheckY);
				}
			}
			break;
		}

		for (j = 1; j <= 12; j++)
		{
			for (i = 1; i <= 6; i++)
			{
				int iPos = SDefPuyoData.FPOS(i, j);

				pFd = pThinkFd[iPos];

				if (pFd.getKind() == 0)
				{
					// 0は無視
					continue;
				}

				// 既にチェック済み
				if (piLinkChk[iPos] != 0)
				{
					continue;
				}

				ppLinkChkFd[0] = pFd;
				piLinkChk[iPos] = 1;

				// 互なつがりチェックしていく
				iChkMax = 1;
				int iChkCnt;
				for (iChkCnt = 0; iChkCnt < iChkMax; iChkCnt++)
				{
					pFd2 = ppLinkChkFd[iChkCnt];
					if ((pFd2.iLink & 1) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[0]), iChkMax);
					}
					if ((pFd2.iLink & 2) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[1]), iChkMax);
					}
					if ((pFd2.iLink & 4) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[2]), iChkMax);
					}
					if ((pFd2.iLink & 8) != 0)
					{
						iChkMax = puyoThinkVanishSub((ThinkField)(pFd2.pLinkedList[3]), iChkMax);
					}
				}

				// 探した列からの横方向の距離で減点を変える
				int iDist = (iStarPosX - i) * (iStarPosX - i);
				if (iDist <= 1)
				{
					iRate -= 10000 - iChkMax * 1000;
				}
				else if (iDist <= 4)
				{
					iRate -= 1000 - iChkMax * 100;
				}
				else
				{
					iRate -= 100 - iChkMax * 10;
				}
			}
		}

		return iRate;
	}

}
