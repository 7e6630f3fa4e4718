/*
 * Builds the menu objects GRMenu3d asks for through IGRMenu3dFactories, creating a fresh instance
 * bound to the given parent on every call and keeping no state between calls. The new-ranking rule
 * select, character select, main menu and menu common methods return concrete classes from the
 * newranking and rulecharsingleopen packages. The two methods whose return types are concrete
 * main-menu classes both return null here, so every caller must test their result before use.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.ausmartpass;

import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.google.XGRMenu3dMainMenu_Google;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.newranking.XGRMenu3dRuleSelectForNewRanking_PuyoSega;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.rulecharsingleopen.XGRMenu3dCharaSelect_AuSmartPass;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.rulecharsingleopen.XGRMenu3dMainMenu_AuSmartPass;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.rulecharsingleopen.XGRMenu3dMainMenu_Sugotoku;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.rulecharsingleopen.XGRMenu3dMenuCommon_AuSmartPass;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dCharaSelectForRuleCharSingleOpen;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dFactories;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dMainMenuForRuleCharSingleOpen;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dMenuCommonForRuleCharSingleOpen;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dRuleSelectForNewRanking;

public class GRMenu3dFactories
	implements IGRMenu3dFactories
{
	@Override
	public IGRMenu3dRuleSelectForNewRanking createGRMenu3dRuleSelectForNewRanking( GRMenu3d parent )
	{
		// The constructor reads animation sets 5 and 4 from parent straight away, so both must be
		// loaded before this factory method is called.
		return new XGRMenu3dRuleSelectForNewRanking_PuyoSega( parent );
	}

	@Override
	public IGRMenu3dCharaSelectForRuleCharSingleOpen createGRMenu3dCharaSelectForRuleCharSingleOpen( GRMenu3d parent )
	{
		return new XGRMenu3dCharaSelect_AuSmartPass( parent );
	}

	@Override
	public IGRMenu3dMainMenuForRuleCharSingleOpen createGRMenu3dMainMenuForRuleCharSingleOpen( GRMenu3d parent )
	{
		return new XGRMenu3dMainMenu_AuSmartPass( parent );
	}

	@Override
	public IGRMenu3dMenuCommonForRuleCharSingleOpen createGRMenu3dMenuCommonForRuleCharSingleOpen( GRMenu3d parent )
	{
		return new XGRMenu3dMenuCommon_AuSmartPass( parent );
	}

	@Override
	public XGRMenu3dMainMenu_Sugotoku createXGRMenu3dMainMenu_Sugotoku( GRMenu3d parent )
	{
		// Always null in this factory, so no Sugotoku main menu object exists when this factory is
		// in use.
		return null;
	}

	@Override
	public XGRMenu3dMainMenu_Google createXGRMenu3dMainMenu_Google( GRMenu3d parent )
	{
		return null;
	}
}
