/*
 * Builds a 128-cell grid of ThinkField objects, 8 columns by 16 rows placed by SDefPuyoData.FPOS,
 * and links each cell to its neighbours so later work can walk the field. initialize clears the
 * link-check buffer and every cell. thinkRensaInit then stores each cell's index in iPos and marks
 * the edge cells, plus an extra area for one rule, with kind 7.
 */
package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoChainCheck
{
	
	public int iLinkCheckPosCount;
	public int[] piLinkCheckPos;
	public ThinkField[] pThinkFd;
	
	public PuyoChainCheck()
	{
		piLinkCheckPos = new int[72];
		pThinkFd = new ThinkField[128];
		for (int iY = 0; iY < 16; ++iY)
		{
			for (int iX = 0; iX < 8; ++iX)
			{
				pThinkFd[SDefPuyoData.FPOS(iX, iY)] = new ThinkField();
			}
		}
		// Down is y-1 and up is y+1. A cell on an outer row or column gets null on its open side,
		// e.g. (0,0) has only up and right.
		for (int iY = 0; iY < 16; ++iY)
		{
			for (int iX = 0; iX < 8; ++iX)
			{
				ThinkField pDown = null;
				ThinkField pUp = null;
				ThinkField pRight = null;
				ThinkField pLeft = null;
				if (iY > 0)
				{
					pDown = pThinkFd[SDefPuyoData.FPOS(iX, iY - 1)];
				}
				if (iY < 15)
				{
					pUp = pThinkFd[SDefPuyoData.FPOS(iX, iY + 1)];
				}
				if (iX > 0)
				{
					pLeft = pThinkFd[SDefPuyoData.FPOS(iX - 1, iY)];
				}
				if (iX < 7)
				{
					pRight = pThinkFd[SDefPuyoData.FPOS(iX + 1, iY)];
				}
				pThinkFd[SDefPuyoData.FPOS(iX, iY)].setLinkedList(pDown, pUp, pRight, pLeft);
			}
		}
	}
	
	public void initialize()
	{
		for (int i = 0; i < 72; ++i)
		{
			piLinkCheckPos[i] = 0;
		}
		iLinkCheckPosCount = 0;
		for (int i = 0; i < 128; ++i)
		{
			pThinkFd[i].initialize();
		}
	}
	
	public void thinkRensaInit()
	{
		for (int loop1 = 0; loop1 < 128; ++loop1)
		{
			pThinkFd[loop1].iPos = loop1;
		}
		// Columns 0 and 7 for rows 1-15, plus all of row 0, form the kind-7 edge.
		for (int loop1 = 1; loop1 < 16; ++loop1)
		{
			pThinkFd[SDefPuyoData.FPOS(0, loop1)].setKind(7);
			pThinkFd[SDefPuyoData.FPOS(7, loop1)].setKind(7);
		}
		for (int loop1 = 0; loop1 < 8; ++loop1)
		{
			pThinkFd[SDefPuyoData.FPOS(loop1, 0)].setKind(7);
		}
		switch (SVar.pGameWork.getIRule())
		{
		// Rule 11 also marks columns 4-7 of rows 9-15 and every cell of rows 0-8. The inner loops
		// step _pos by one, relying on FPOS giving consecutive indices along x.
		case 11:
			int y = 9;
			while (y < 16)
			{
				int _pos = SDefPuyoData.FPOS(4, y);
				int loop2 = 4;
				while (loop2 < 8)
				{
					pThinkFd[_pos++].setKind(7);
					++loop2;
				}
				++y;
			}
			y = 0;
			while (y < 9)
			{
				int _pos = SDefPuyoData.FPOS(0, y);
				int loop2 = 0;
				while (loop2 < 8)
				{
					pThinkFd[_pos++].setKind(7);
					++loop2;
				}
				++y;
			}
			break;
		}
	}	
}
