/*
 * Adds sound effects to the base up/down menu listener: SE 24 when the base class reports that an
 * item may be selected, SE 27 when it reports that the cursor may move. Each method returns the
 * base result unchanged.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game;

import jp.calvotor.puyo15th.locallibrary.menu.DefaultMenuActionListenerUDSelectable;
import jp.calvotor.puyo15th.locallibrary.system.KeyManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class MenuActionListener4PauseMenu extends DefaultMenuActionListenerUDSelectable {
	public MenuActionListener4PauseMenu( KeyManager pKeyManager ) {
		super(pKeyManager);
		return;
	}
	
	/* Override */
	@Override
	public boolean getIsSelectable() {
		if (super.getIsSelectable()) {
	        SVar.pSound.getSound().playSe( 24 );
	        return true;
		}
		
		return false;
	}
	
	/* Override */
	@Override
	public boolean getIsMovable() {
		if (super.getIsMovable()) {
			SVar.pSound.getSound().playSe( 27 );
			return true;
		}
		
		return false;
	}
}
