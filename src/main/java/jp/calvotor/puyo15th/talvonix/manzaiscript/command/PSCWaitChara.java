/*
 * Holds the script on this record until SVar.pGRDemo3d reports that the character movement has
 * finished.
 */
package jp.calvotor.puyo15th.talvonix.manzaiscript.command;

import jp.calvotor.puyo15th.talvonix.manzaiscript.ManzaiScript;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PSCWaitChara implements IPuyoScriptCommand{
	public boolean execution(ManzaiScript pManzaiScript){

		return !SVar.pGRDemo3d.getIsFinishedCharaMove();
	}
}
