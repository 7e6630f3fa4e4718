/*
 * Marker for the init state; ManzaiScript switches state on its ID, so the command itself only
 * returns false.
 */
package jp.calvotor.puyo15th.talvonix.manzaiscript.command;

import jp.calvotor.puyo15th.talvonix.manzaiscript.ManzaiScript;

public class PSCInitialize implements IPuyoScriptCommand{
	public boolean execution(ManzaiScript pManzaiScript){
		// falseを返すことによって特にすることなく次の処理へ移行可能
		return false;
	}
}
