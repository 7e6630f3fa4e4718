/*
 * Passes param1 and then param0, in that order, to setCharaBustupBReadCharaId on SVar.pGRMenu3d,
 * but only while the runner is in the setting state; in any other state it does nothing and
 * returns false.
 */
package jp.calvotor.puyo15th.talvonix.manzaiscript.command;

import jp.calvotor.puyo15th.talvonix.manzaiscript.ManzaiScript;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PSCLoadChara implements IPuyoScriptCommand{
	public boolean execution(ManzaiScript pManzaiScript){
		// 設定ステートの時のみ読み込む
		if(pManzaiScript.getState() == ManzaiScript.STATE_SETTING){
			SVar.pGRMenu3d.setCharaBustupBReadCharaId(pManzaiScript.getParam1(), pManzaiScript.getParam0());
		}
		return false;
	}
}
