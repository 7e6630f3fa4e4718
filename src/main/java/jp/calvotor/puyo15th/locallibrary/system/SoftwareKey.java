/*
 * Rectangular touch area tied to one key code, built on TouchAria with no tap listener, that
 * reports its code for points inside it.
 */
package jp.calvotor.puyo15th.locallibrary.system;

import jp.calvotor.puyo15th.base_d.android.TouchAria;

public class SoftwareKey extends TouchAria {

	private int keyCode;

	public SoftwareKey(int pPosX, int pPosY, int pWidth, int pHeight, int keyCode) {
		super(pPosX, pPosY, pWidth, pHeight, null);
		this.keyCode = keyCode;
	}

	/**
	 * Bounds are half-open: with x = 10 and width 20, x values 10 to 29 match and 30 does not.
	 * Returning 0 outside lets callers OR the results.
	 */
	public int	isInArea(int pPosX, int pPosY ) {
		return (ariaScreenX <= pPosX && pPosX < (ariaScreenX + ariaScreenWidth) && 
				ariaScreenY <= pPosY && pPosY < (ariaScreenY + ariaScreenHeight))? keyCode : 0;
	}
}
