/*
 * A base listener for menus that only move. Movement is always allowed, while select and cancel
 * are never allowed or pressed, so subclasses supply just the two move counts from keyManager.
 */
package jp.calvotor.puyo15th.locallibrary.menu;

import jp.calvotor.puyo15th.locallibrary.system.KeyManager;

public abstract class AMenuActionListenerMoveOnly implements IMenuActionListener
{
	protected KeyManager keyManager;

	protected AMenuActionListenerMoveOnly(KeyManager keyManager)
	{
		this.keyManager = keyManager;
	}

	public boolean getIsMovable()
	{
		return true;
	}

	public boolean getIsSelectable()
	{
		return false;
	}

	public boolean getIsCancelable()
	{
		return false;
	}

	public boolean getIsPushSelectKey()
	{
		return false;
	}

	public boolean getIsPushCancelKey()
	{
		return false;
	}
}
