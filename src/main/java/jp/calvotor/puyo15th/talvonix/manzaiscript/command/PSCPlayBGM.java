/*
 * Plays background music number param0 through SVar.pSound, passing false as the second argument,
 * then returns false.
 */
package jp.calvotor.puyo15th.talvonix.manzaiscript.command;

import jp.calvotor.puyo15th.talvonix.manzaiscript.ManzaiScript;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PSCPlayBGM implements IPuyoScriptCommand{
	public boolean execution(ManzaiScript pManzaiScript){

		SVar.pSound.getSound().playBgm(pManzaiScript.getParam0(), false);

		return false;
	}
}
