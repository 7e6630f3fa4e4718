/*
 * Holds the script until getIsFinishedFukidashiMove and then getIsFinishedText both report true.
 * While it waits, a tap either lifts the key wait with sound effect 23 or calls setAllDraw.
 */
package jp.calvotor.puyo15th.talvonix.manzaiscript.command;

import jp.calvotor.puyo15th.talvonix.manzaiscript.ManzaiScript;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PSCWaitText implements IPuyoScriptCommand{
	public boolean execution(ManzaiScript pManzaiScript){
		boolean ret = true;

		// まず吹き出しの動きが終わっているときだけ処理する
		if(SVar.pGRDemo3d.getIsFinishedFukidashiMove()){
			// endText is called on every pass once the movement has finished, before the text
			// check.
			SVar.pGRDemo3d.endText();

			if(SVar.pGRDemo3d.getIsFinishedText()){
				ret = false;
			}else{
				// タッチがあったらキー待ちを解除、またはすべての文字を表示する
				if(SVar.touchManager.actTap(1)){
					if(SVar.pGRDemo3d.getIsKeyWait()){
						SVar.pGRDemo3d.liftingFieldKeyWait();
						SVar.pSound.getSound().playSe(23);
					}else{
						SVar.pGRDemo3d.setAllDraw();
					}
				}
			}
		}

		return ret;
	}
}
