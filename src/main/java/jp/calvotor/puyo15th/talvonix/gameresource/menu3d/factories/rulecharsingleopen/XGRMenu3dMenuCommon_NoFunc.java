/*
 * Implements the single-open menu-common interface with empty methods; checkIsFinished returns
 * false on every call, so it never reports an intro or outro as finished.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.rulecharsingleopen;

import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dMenuCommonForRuleCharSingleOpen;

// 何もしないメニュー共通
public class XGRMenu3dMenuCommon_NoFunc implements IGRMenu3dMenuCommonForRuleCharSingleOpen
{

	@Override
	public void initialize(GRMenu3d parent)
	{
	}

	@Override
	public boolean checkIsFinished(GRMenu3d parent, int in_outroCount)
	{
		return false;
	}

	@Override
	public void initializeOutro(GRMenu3d parent)
	{
	}

	@Override
	public void update(GRMenu3d parent)
	{
	}

}
