/*
 * Holds the script for param0/2 further calls: with param0 10 it returns true on five calls and
 * false on the sixth.
 */
package jp.calvotor.puyo15th.talvonix.manzaiscript.command;

import jp.calvotor.puyo15th.talvonix.manzaiscript.ManzaiScript;

public class PSCWait implements IPuyoScriptCommand{
	private int iWaitTime = 0;

	public boolean execution(ManzaiScript pManzaiScript){
		iWaitTime--;
		// The counter rests at 0, so -1 marks the first call of a wait; a param0 below 2 loads 0
		// and passes at once.
		if(iWaitTime == -1){
			iWaitTime = pManzaiScript.getParam0()/2;
		}
		return (iWaitTime != 0);
	}
}
