/*
 * A left-right listener where each count is +1 for code 16448 and -1 for 8208. Key input is
 * checked before touch and 16448 before 8208, so holding both gives +1. DefaultMenu steps by the
 * repeat count and uses the push count only for LOOPTYPE_PUSH wrapping.
 */
package jp.calvotor.puyo15th.locallibrary.menu;

import jp.calvotor.puyo15th.locallibrary.system.KeyManager;

public class DefaultMenuActionListenerLR extends AMenuActionListenerMoveOnly
{
	public DefaultMenuActionListenerLR(KeyManager keyManager)
	{
		super(keyManager);
	}

	// 16448: 右, 8208: 左
	@Override
	public int getMoveCountByRepeat()
	{
		int moveCount = 0;

		if(keyManager.isKeyRepeat(16448))
		{
			moveCount = 1;
		}
		else if(keyManager.isKeyRepeat(8208))
		{
			moveCount = -1;
		}
		else if (keyManager.isKeyRepeatTouch(16448))
		{
			moveCount = 1;
		}
		else if (keyManager.isKeyRepeatTouch(8208))
		{
			moveCount = -1;
		}

		return moveCount;
	}
	@Override
	public int getMoveCountByPush()
	{
		int moveCount = 0;

		if(keyManager.isKeyPush(16448))
		{
			moveCount = 1;
		}
		else if(keyManager.isKeyPush(8208))
		{
			moveCount = -1;
		}
		else if (keyManager.isKeyPushTouch(16448))
		{
			moveCount = 1;
		}
		else if (keyManager.isKeyPushTouch(8208))
		{
			moveCount = -1;
		}

		return moveCount;
	}
}
