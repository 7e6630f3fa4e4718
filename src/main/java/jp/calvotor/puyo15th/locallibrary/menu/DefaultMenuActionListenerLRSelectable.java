/*
 * Adds selection to the left-right listener: a key or touch push of 65568 counts as select,
 * letting DefaultMenu enter SELECTING.
 */
package jp.calvotor.puyo15th.locallibrary.menu;

import jp.calvotor.puyo15th.locallibrary.system.KeyManager;

public class DefaultMenuActionListenerLRSelectable extends DefaultMenuActionListenerLR
{
	public DefaultMenuActionListenerLRSelectable(KeyManager keyManager)
	{
		super(keyManager);
	}

	@Override
	public boolean getIsPushSelectKey()
	{
		// 決定キー
		return (keyManager.isKeyPush(65568) ||
				keyManager.isKeyPushTouch(65568));
	}

	@Override
	public boolean getIsSelectable()
	{
		return true;
	}
}
