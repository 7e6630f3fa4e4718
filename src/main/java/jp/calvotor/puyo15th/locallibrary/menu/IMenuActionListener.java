/*
 * DefaultMenu.act polls these in standby: select key, then cancel key, then the repeat and push
 * counts, then getIsMovable.
 */
package jp.calvotor.puyo15th.locallibrary.menu;

public interface IMenuActionListener
{
	public boolean getIsCancelable();

	public boolean getIsMovable();

	public int getMoveCountByRepeat();

	public int getMoveCountByPush();

	public boolean getIsPushSelectKey();

	public boolean getIsSelectable();

	public boolean getIsPushCancelKey();
}
