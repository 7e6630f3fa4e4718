/*
 * Does nothing and returns false, so a SET_BG record is simply passed over.
 */
package jp.calvotor.puyo15th.talvonix.manzaiscript.command;

import jp.calvotor.puyo15th.talvonix.manzaiscript.ManzaiScript;

public class PSCSetBG implements IPuyoScriptCommand{
	public boolean execution(ManzaiScript pManzaiScript){

		return false;
	}
}
