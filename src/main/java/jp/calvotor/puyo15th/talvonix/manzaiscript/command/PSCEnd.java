/*
 * Returns true; ManzaiScript treats this ID as the end of a run and resets to standby.
 */
package jp.calvotor.puyo15th.talvonix.manzaiscript.command;

import jp.calvotor.puyo15th.talvonix.manzaiscript.ManzaiScript;

public class PSCEnd implements IPuyoScriptCommand{
	public boolean execution(ManzaiScript pManzaiScript){

		// trueを返してスクリプトの実行を止める
		return true;
	}
}
