/*
 * Plays sound effect 53, calls SVar.pGRDemo3d.setMedal and returns false; a WAIT_MEDAL record is
 * what holds the script afterwards.
 */
package jp.calvotor.puyo15th.talvonix.manzaiscript.command;

import jp.calvotor.puyo15th.talvonix.manzaiscript.ManzaiScript;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PSCEnterMedal implements IPuyoScriptCommand{
	public boolean execution(ManzaiScript pManzaiScript){
		SVar.pSound.getSound().playSe(53);
		SVar.pGRDemo3d.setMedal();

		return false;
	}
}
