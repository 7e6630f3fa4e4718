/*
 * A menu listener that reads the global SVar.pKeyManager instead of a passed-in one, always allows
 * movement and selection, and never cancels. Its DefaultMenu counts use only codes 33024 and 4100,
 * checking key input before touch. getIsPushSelectKey accepts only a key push of 65568, not a
 * touch.
 */
package jp.calvotor.puyo15th.locallibrary.menu;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class DefaultMenuActionListener2AxisSelect implements IMenuActionListener
{
	public boolean getIsCancelable()
	{
		return false;
	}
	public boolean getIsMovable()
	{
		return true;
	}
	public boolean getIsMovable(int iAxis)
	{
		return iAxis >= 0 && iAxis <= 2;
	}
	// 16448: 右, 8208: 左, 33024: 下, 4100: 上
	public int getMoveCount(int iAxis) {
		// Push is tested before repeat, giving 1 for a push and 2 for a repeat, signed by
		// direction; any axis other than 0 and 1 yields 0.
		switch (iAxis) {
			case 0:
				if (SVar.pKeyManager.isKeyPush(16448)) {
					return 1;
				}
				if (SVar.pKeyManager.isKeyRepeat(16448)) {
					return 2;
				}
				if (SVar.pKeyManager.isKeyPush(8208)) {
					return -1;
				}
				if (SVar.pKeyManager.isKeyRepeat(8208)) {
					return -2;
				}
				return 0;
			case 1:
				if (SVar.pKeyManager.isKeyPush(33024)) {
					return 1;
				}
				if (SVar.pKeyManager.isKeyRepeat(33024)) {
					return 2;
				}
				if (SVar.pKeyManager.isKeyPush(4100)) {
					return -1;
				}
				if (SVar.pKeyManager.isKeyRepeat(4100)) {
					return -2;
				}
				return 0;
			default:
				return 0;
		}
	}
	public int getMoveCountByRepeat()
	{
		int moveCount = 0;

		if(SVar.pKeyManager.isKeyRepeat(33024))
			moveCount = 1;
		else if(SVar.pKeyManager.isKeyRepeat(4100))
			moveCount = -1;
		else if (SVar.pKeyManager.isKeyRepeatTouch(33024))
			moveCount = 1;
		else if (SVar.pKeyManager.isKeyRepeatTouch(4100))
			moveCount = -1;

		return moveCount;
	}
	public int getMoveCountByPush()
	{
		int moveCount = 0;

		if(SVar.pKeyManager.isKeyPush(33024))
			moveCount = 1;
		else if(SVar.pKeyManager.isKeyPush(4100))
			moveCount = -1;
		else if (SVar.pKeyManager.isKeyPushTouch(33024))
			moveCount = 1;
		else if (SVar.pKeyManager.isKeyPushTouch(4100))
			moveCount = -1;

		return moveCount;
	}

	public boolean getIsPushSelectKey()
	{
		// 決定キー
		return SVar.pKeyManager.isKeyPush(65568);
	}

	public boolean getIsSelectable()
	{
		return true;
	}

	public boolean getIsPushCancelKey()
	{
		return false;
	}
}
