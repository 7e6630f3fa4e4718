/*
 * Factory contract for the menu components built around a GRMenu3d parent. Four methods return
 * interface types and two return concrete main-menu classes, so every implementation depends on
 * both of those classes. An implementation may return null where it has no variant, as the
 * Sugotoku factory does for the Google main menu.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i;

import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.google.XGRMenu3dMainMenu_Google;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.rulecharsingleopen.XGRMenu3dMainMenu_Sugotoku;

public interface IGRMenu3dFactories {

	public IGRMenu3dRuleSelectForNewRanking createGRMenu3dRuleSelectForNewRanking(GRMenu3d parent);
	public IGRMenu3dCharaSelectForRuleCharSingleOpen createGRMenu3dCharaSelectForRuleCharSingleOpen(GRMenu3d parent);
	public IGRMenu3dMainMenuForRuleCharSingleOpen createGRMenu3dMainMenuForRuleCharSingleOpen(GRMenu3d parent);
	public IGRMenu3dMenuCommonForRuleCharSingleOpen createGRMenu3dMenuCommonForRuleCharSingleOpen(GRMenu3d parent);
	public XGRMenu3dMainMenu_Sugotoku createXGRMenu3dMainMenu_Sugotoku(GRMenu3d parent);
	public XGRMenu3dMainMenu_Google createXGRMenu3dMainMenu_Google(GRMenu3d parent);
}
