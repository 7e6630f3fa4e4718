/*
 * Reports selectable but never a pushed select key, so DefaultMenu never reaches SELECTING from
 * input through it.
 */
package jp.calvotor.puyo15th.locallibrary.menu;

import jp.calvotor.puyo15th.locallibrary.system.KeyManager;

public class DefaultMenuActionListenerUDSelectable extends DefaultMenuActionListenerUD
{
	public DefaultMenuActionListenerUDSelectable(KeyManager keyManager)
	{
		super(keyManager);
	}

	@Override
	public boolean getIsPushSelectKey()
	{
		return false;
	}

	@Override
	public boolean getIsSelectable()
	{
		return true;
	}
}
