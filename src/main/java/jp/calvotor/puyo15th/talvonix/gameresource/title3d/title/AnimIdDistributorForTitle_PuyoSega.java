/*
 * Maps the flag to title animation ids: pre-title gives 0 when true and 4 when false, title gives
 * 2 or 5.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.title3d.title;

public class AnimIdDistributorForTitle_PuyoSega implements IAnimIdDistributorForTitle {

    public int getPreTitleAnimId(boolean bEnableUp) {

        return bEnableUp ? 0 : 4;
    }

    public int getTitleAnimId(boolean bEnableUp) {

        return bEnableUp ? 2 : 5;
    }
}
