/*
 * Both move counts are always zero, so input never moves the cursor, though setCursorPosForce
 * still can.
 */
package jp.calvotor.puyo15th.locallibrary.menu;

import jp.calvotor.puyo15th.locallibrary.system.KeyManager;

public class DefaultMenuActionListenerUD extends AMenuActionListenerMoveOnly
{
	public DefaultMenuActionListenerUD(KeyManager keyManager)
	{
		super(keyManager);
	}

	@Override
	public int getMoveCountByRepeat()
	{
		return 0;
	}
	@Override
	public int getMoveCountByPush()
	{
		return 0;
	}
}
