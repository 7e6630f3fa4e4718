/*
 * Builds the menu helper objects that a GRMenu3d asks for through IGRMenu3dFactories. Only the
 * new-ranking rule-select creator builds an object, and it hands that object the same GRMenu3d it
 * was given. Each of the other five creators returns null, so a caller using this factory gets no
 * object for those menus.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.puyosega;

import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.GRMenu3d;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.google.XGRMenu3dMainMenu_Google;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.newranking.XGRMenu3dRuleSelectForNewRanking_PuyoSega;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories.rulecharsingleopen.XGRMenu3dMainMenu_Sugotoku;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dCharaSelectForRuleCharSingleOpen;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dFactories;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dMainMenuForRuleCharSingleOpen;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dMenuCommonForRuleCharSingleOpen;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dRuleSelectForNewRanking;

public class GRMenu3dFactories implements IGRMenu3dFactories
{
    /**
     * Each call makes a new instance bound to inMenu3d; nothing is cached, so two calls give two
     * separate objects.
     */
    public IGRMenu3dRuleSelectForNewRanking createGRMenu3dRuleSelectForNewRanking(GRMenu3d inMenu3d)
    {
        return new XGRMenu3dRuleSelectForNewRanking_PuyoSega(inMenu3d);
    }

    /**
     * Returns null for any menu passed, so code asking this factory for a character-select menu
     * must cope with having none.
     */
    public IGRMenu3dCharaSelectForRuleCharSingleOpen createGRMenu3dCharaSelectForRuleCharSingleOpen(GRMenu3d inMenu3d)
    {
        return null;
    }

    public IGRMenu3dMainMenuForRuleCharSingleOpen createGRMenu3dMainMenuForRuleCharSingleOpen(GRMenu3d inMenu3d)
    {
        return null;
    }

    public IGRMenu3dMenuCommonForRuleCharSingleOpen createGRMenu3dMenuCommonForRuleCharSingleOpen(GRMenu3d inMenu3d)
    {
        return null;
    }

    public XGRMenu3dMainMenu_Sugotoku createXGRMenu3dMainMenu_Sugotoku(GRMenu3d menu3d)
    {
        return null;
    }

    public XGRMenu3dMainMenu_Google createXGRMenu3dMainMenu_Google(GRMenu3d menu3d)
    {
        return null;
    }
}
