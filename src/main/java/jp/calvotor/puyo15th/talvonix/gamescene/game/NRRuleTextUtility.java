/*
 * Maps a game event mode to a rule text ID. Modes 2 and 3 give 1 and 2, modes 4–6 give 12, modes
 * 7–9 give 13, and modes 10–12 give 14. Any other mode returns 0.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game;

class NRRuleTextUtility {
	private static final int NR_RULE_TEXT_ID_NEW_RANKING_TOKOPUYO  = 12;
	private static final int NR_RULE_TEXT_ID_NEW_RANKING_TOKOFEV   = 13;
	private static final int NR_RULE_TEXT_ID_NEW_RANKING_TOKONAZO  = 14;
	
	protected static int convertEventModeToRuleTextId( int gameEventMode ) {
		int iNRRuleTextId = 0;
		
		switch( gameEventMode )
		{
		case 2:
			iNRRuleTextId = 1;
			break;
			
		case 3:
			iNRRuleTextId = 2;
			break;
			
		case 4:
		case 5:
		case 6:
			iNRRuleTextId = NR_RULE_TEXT_ID_NEW_RANKING_TOKOPUYO;
			break;
			
		case 7:
		case 8:
		case 9:
			iNRRuleTextId = NR_RULE_TEXT_ID_NEW_RANKING_TOKOFEV;
			break;

		case 10:
		case 11:
		case 12:
			iNRRuleTextId = NR_RULE_TEXT_ID_NEW_RANKING_TOKONAZO;
			break;

		default:
			break;
		}
		
		return iNRRuleTextId;
	}
	
}
