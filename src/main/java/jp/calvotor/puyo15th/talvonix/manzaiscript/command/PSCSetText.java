/*
 * Hands param0 to SVar.pGRDemo3d.setText and returns false; a WAIT_TEXT record is what holds the
 * script.
 */
package jp.calvotor.puyo15th.talvonix.manzaiscript.command;

import jp.calvotor.puyo15th.talvonix.manzaiscript.ManzaiScript;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PSCSetText implements IPuyoScriptCommand{
	public boolean execution(ManzaiScript pManzaiScript){

		SVar.pGRDemo3d.setText(pManzaiScript.getParam0());

		return false;
	}
}
