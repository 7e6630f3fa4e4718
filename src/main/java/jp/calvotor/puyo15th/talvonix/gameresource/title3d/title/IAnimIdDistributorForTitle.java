package jp.calvotor.puyo15th.talvonix.gameresource.title3d.title;

/**
 * Picks the title animation ids for one variant; XGRTitle3dTitle passes SVar.pRegData.isMember()
 * as bEnableUp.
 */
public interface IAnimIdDistributorForTitle {

    public abstract int getPreTitleAnimId(boolean bEnableUp);

    public abstract int getTitleAnimId(boolean bEnableUp);
}
