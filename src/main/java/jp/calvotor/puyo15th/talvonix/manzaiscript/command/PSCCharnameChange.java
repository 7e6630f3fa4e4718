/*
 * Holds the script on this record while SVar.pGRDemo3d.changeName(param0) returns true; once it
 * returns false, calls the same on SVar.pGRMenu3d and lets the script continue.
 */
package jp.calvotor.puyo15th.talvonix.manzaiscript.command;

import jp.calvotor.puyo15th.talvonix.manzaiscript.ManzaiScript;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PSCCharnameChange implements IPuyoScriptCommand{
	public boolean execution(ManzaiScript pManzaiScript){
		boolean ret;

		if(SVar.pGRDemo3d.changeName(pManzaiScript.getParam0())){
			ret = true;
		}else{
			SVar.pGRMenu3d.changeName(pManzaiScript.getParam0());
			ret = false;
		}

		return ret;
	}
}
