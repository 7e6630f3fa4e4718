/*
 * Passes param0 to attentionChara on both SVar.pGRDemo3d and SVar.pGRMenu3d, then returns false so
 * the script goes straight on to the next record.
 */
package jp.calvotor.puyo15th.talvonix.manzaiscript.command;

import jp.calvotor.puyo15th.talvonix.manzaiscript.ManzaiScript;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PSCAttentionChara implements IPuyoScriptCommand{
	public boolean execution(ManzaiScript pManzaiScript){

		SVar.pGRDemo3d.attentionChara(pManzaiScript.getParam0());
		SVar.pGRMenu3d.attentionChara(pManzaiScript.getParam0());

		return false;
	}
}
