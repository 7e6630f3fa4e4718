/*
 * Calls LeavingChara with param0 on SVar.pGRDemo3d only, then returns false so execution
 * continues.
 */
package jp.calvotor.puyo15th.talvonix.manzaiscript.command;

import jp.calvotor.puyo15th.talvonix.manzaiscript.ManzaiScript;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PSCExitChara implements IPuyoScriptCommand{
	public boolean execution(ManzaiScript pManzaiScript){

		SVar.pGRDemo3d.LeavingChara(pManzaiScript.getParam0());

		return false;
	}
}
