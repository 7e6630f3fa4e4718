/*
 * Adds menu sounds to the tournament continue menu's left/right selection. Each check defers to
 * the parent's key handling and, only when that reports true, plays a sound before returning the
 * same result.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game.katinuki;

import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenuActionListenerLRSelectable;
import jp.calvotor.puyo15th.locallibrary.system.KeyManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class MenuActionListener4KatinukiContinueMenu extends DefaultMenuActionListenerLRSelectable
{

    public MenuActionListener4KatinukiContinueMenu(KeyManager pKey)
    {
        super(pKey);
    }

    /**
     * SE 24 plays on a confirmed selection and SE 27 on each accepted move.
     */
    public boolean getIsSelectable()
    {
        boolean bSelectable = false;
        if(super.getIsSelectable())
        {
            SVar.pSound.getSound().playSe(24);
            bSelectable = true;
        }
        return bSelectable;
    }

    public boolean getIsMovable()
    {
        boolean bMovable = false;
        if(super.getIsMovable())
        {
            SVar.pSound.getSound().playSe(27);
            bMovable = true;
        }
        return bMovable;
    }
}
