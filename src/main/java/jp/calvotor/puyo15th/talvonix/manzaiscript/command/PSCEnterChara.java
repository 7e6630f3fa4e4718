/*
 * Passes param0 and param1 to appearanceChara on both SVar.pGRDemo3d and SVar.pGRMenu3d, then
 * returns false so the script moves straight to the next record.
 */
package jp.calvotor.puyo15th.talvonix.manzaiscript.command;

import jp.calvotor.puyo15th.talvonix.manzaiscript.ManzaiScript;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PSCEnterChara implements IPuyoScriptCommand{
	public boolean execution(ManzaiScript pManzaiScript){

		SVar.pGRDemo3d.appearanceChara(pManzaiScript.getParam0(), pManzaiScript.getParam1());
		SVar.pGRMenu3d.appearanceChara(pManzaiScript.getParam0(), pManzaiScript.getParam1());

		return false;
	}
}
