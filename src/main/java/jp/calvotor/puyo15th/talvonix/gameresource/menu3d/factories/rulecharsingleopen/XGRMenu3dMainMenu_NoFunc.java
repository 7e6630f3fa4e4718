/*
 * Implements the single-open main-menu interface with methods that do nothing;
 * checkIsFinishedIntroOutro returns false on every call, so a caller waiting on it never sees an
 * intro or outro finish.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.rulecharsingleopen;

import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dMainMenuForRuleCharSingleOpen;

// 何もしないメインメニュー
public class XGRMenu3dMainMenu_NoFunc implements IGRMenu3dMainMenuForRuleCharSingleOpen
{

	@Override
	public void initialize(GRMenu3d parent, int mainMenuInstance)
	{
	}

	@Override
	public void update(GRMenu3d parent, int mainMenuInstance)
	{
	}

	@Override
	public boolean checkIsFinishedIntroOutro(GRMenu3d parent,
			int in_outroCountGlobal, boolean in_isOutro, int mainMenuInstance)
	{
		// The result is false whatever the count, outro flag or instance.
		return false;
	}

	@Override
	public void initializeOutro(GRMenu3d parent, int mainMenuInstance)
	{
	}

	@Override
	public void startCursorAnimationOnePlay(boolean isIdling)
	{
	}
}
