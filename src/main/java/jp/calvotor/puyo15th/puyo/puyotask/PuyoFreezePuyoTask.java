/*
 * Tracks how many turns a frozen puyo has stayed frozen and maps that count to a stage from 0 to 3
 * in iFreezeCount, playing sound 39 when the stage changes. Once the turn count exceeds the rule's
 * iMeltCount, it calls meltFreezePuyo.
 */
package jp.calvotor.puyo15th.puyo.puyotask;

import jp.calvotor.puyo15th.puyo.FieldData;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoFreezePuyoTask implements IPuyoTask
{
    @Override
    public void execute( PlayerData pPd, FieldData pFd )
    {
        
        // piWork[3] holds the starting turn; 0 means unset, so a start recorded on turn 0 is taken
        // again on the next call.
        if ( pFd.piWork[3] == 0 )
        {
            pFd.piWork[3] = pPd.iTurnCount;
        }

        int meltedTurnCount = pPd.iTurnCount - pFd.piWork[3];
            
    	int bak = pFd.iFreezeCount;
    	int freezeCountTemp = 0;
    	
    	if ( SVar.pRuleEdit.pFreeze.iMeltCount > 1 )
    	{
    		// Integer math spreads the stages over the melt span. For example, iMeltCount 4 gives
    		// 3*(t-1)/3, mapping turns 1 to 4 onto stages 0 to 3, and turn 5 melts. With
    		// iMeltCount of 1 or less the stage stays 0.
    		freezeCountTemp = 3 * ( meltedTurnCount - 1 ) / ( SVar.pRuleEdit.pFreeze.iMeltCount - 1 );
    	}
    	
    	if ( freezeCountTemp < 0 )
    	{
    		freezeCountTemp = 0;
    	}
    	else if ( freezeCountTemp > 3 )
    	{
    		freezeCountTemp = 3;
    	}
    	
    	pFd.iFreezeCount = freezeCountTemp;
    	
		if ( bak != pFd.iFreezeCount )
		{
			SVar.pSound.playSeOnOnlySeTrack( 39 );
		}
        
        if ( meltedTurnCount > SVar.pRuleEdit.pFreeze.iMeltCount )
        {
            pPd.pPuyoFieldManager.meltFreezePuyo( pFd );
        }            
    }
}
