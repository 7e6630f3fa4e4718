/*
 * Supplies the Sugotoku menu components by building a new object around the given GRMenu3d parent
 * on every call. The interface-typed main-menu method and the concretely typed one build the same
 * class, but each call returns a separate instance, so the two results share no state. The Google
 * main-menu method builds nothing and returns null, so callers of this factory must handle a null
 * result there.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.sugotoku;

import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.google.XGRMenu3dMainMenu_Google;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.newranking.XGRMenu3dRuleSelectForNewRanking_Sugotoku;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.rulecharsingleopen.XGRMenu3dCharaSelect_Sugotoku;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.rulecharsingleopen.XGRMenu3dMainMenu_Sugotoku;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.rulecharsingleopen.XGRMenu3dMenuCommon_Sugotoku;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dCharaSelectForRuleCharSingleOpen;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dFactories;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dMainMenuForRuleCharSingleOpen;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dMenuCommonForRuleCharSingleOpen;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dRuleSelectForNewRanking;

public class GRMenu3dFactories implements IGRMenu3dFactories {

	@Override
	public IGRMenu3dRuleSelectForNewRanking createGRMenu3dRuleSelectForNewRanking(
			GRMenu3d parent) {
		return new XGRMenu3dRuleSelectForNewRanking_Sugotoku(parent);
	}

	@Override
	public IGRMenu3dCharaSelectForRuleCharSingleOpen createGRMenu3dCharaSelectForRuleCharSingleOpen(
			GRMenu3d parent) {
		return new XGRMenu3dCharaSelect_Sugotoku(parent);
	}

	@Override
	public IGRMenu3dMainMenuForRuleCharSingleOpen createGRMenu3dMainMenuForRuleCharSingleOpen(
			GRMenu3d parent) {
		return new XGRMenu3dMainMenu_Sugotoku(parent);
	}

	@Override
	public IGRMenu3dMenuCommonForRuleCharSingleOpen createGRMenu3dMenuCommonForRuleCharSingleOpen(
			GRMenu3d parent) {
		return new XGRMenu3dMenuCommon_Sugotoku(parent);
	}

	@Override
	public XGRMenu3dMainMenu_Sugotoku createXGRMenu3dMainMenu_Sugotoku(GRMenu3d parent) {
		return new XGRMenu3dMainMenu_Sugotoku(parent);
	}

	@Override
	public XGRMenu3dMainMenu_Google createXGRMenu3dMainMenu_Google(GRMenu3d parent) {
		return null;
	}
}
