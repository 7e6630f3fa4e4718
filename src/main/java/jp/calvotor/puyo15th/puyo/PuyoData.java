/*
 * Holds one puyo's colour, map coordinates, position coordinates and a previous Y. initialize
 * zeroes them all and sCopy copies every field from source to destination.
 */
package jp.calvotor.puyo15th.puyo;

public class PuyoData
{
	
	public int iColor;
	public int iMapX;
	public int iMapY;
	public int iOldY;
	public int iPosX;
	public int iPosY;
	
	public void initialize()
	{
		iColor = 0;
		iMapX = 0;
		iMapY = 0;
		iOldY = 0;
		iPosX = 0;
		iPosY = 0;
	}
	
	public static void sCopy(PuyoData pSrc, PuyoData pDest)
	{
		pDest.iColor = pSrc.iColor;
		pDest.iMapX = pSrc.iMapX;
		pDest.iMapY = pSrc.iMapY;
		pDest.iOldY = pSrc.iOldY;
		pDest.iPosX = pSrc.iPosX;
		pDest.iPosY = pSrc.iPosY;
	}
}
