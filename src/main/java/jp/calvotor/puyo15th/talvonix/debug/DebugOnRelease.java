/*
 * Debug support that sets roulette state 1 for every rule the limit-management data reports as
 * opened, then saves the game data. It also draws its two-line notice on a filled band at the
 * bottom of a 640-by-480 area.
 */
package jp.calvotor.puyo15th.talvonix.debug;

import jp.calvotor.puyo15th.core.utility.SFont;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class DebugOnRelease {
	// 動作タイプ
	public static final int TYPE_ROULETTE_OPEN = 0;
	
	private static final String[] pMSG_STANDBY = { 
		"Debug ON",
		"Here tap Roulette[?] All open" ,
	};
	
	//=======================================================================================
	// public
	//=======================================================================================
	public void rouletteOpen() {
		// 開放済みルールのルーレット状態をオープンにする
		for (int rule = 0; rule < 12; rule++) {
			// Rules 0 to 11 are checked; rules that are not opened keep their current state.
			if (SVar.pLimitManagementData.getIsOpenedRule(rule) == true) {
				SVar.pGameData.setState(rule, 1);
			}
		}
		// Saves once after all states are set, not once per rule.
		SVar.pGameData.save();
		
	}
	
	//=======================================================================================
	// UI
	//=======================================================================================
	
	public void render() {
		renderStandBy();		
	}
	
	private void renderStandBy() {
		
		int LINE_HEIGHT = SFont.getFontHeight();
		// The band is exactly one font line tall per message line.
		int WINDOW_HEIGHT = LINE_HEIGHT * pMSG_STANDBY.length;
		int WINDOW_WIDTH = 640;

		// 画面下端に配置
        int iOffsetY = 480 - WINDOW_HEIGHT;
        int iOffsetX = 0;
        
        SVar.pRenderer.fillRect3D(0x40, iOffsetX, iOffsetY, WINDOW_WIDTH, WINDOW_HEIGHT, 0x20);
        for(int i = 0; i < pMSG_STANDBY.length; i++) {
        
	        // Every line is drawn at x 0; only y advances by one line height per message.
	        SFont.drawText(SVar.pRenderer, pMSG_STANDBY[i], 0, iOffsetY);
	
	        iOffsetY += LINE_HEIGHT;
        
        }
	}
	
}
