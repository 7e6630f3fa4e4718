/*
 * Matches the other distributor except in the true case, where pre-title gives 1 and title gives
 * 3; false still gives 4 and 5.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.title3d.title;

public class AnimIdDistributorForTitle_Sugotoku implements IAnimIdDistributorForTitle {

    public int getPreTitleAnimId(boolean bEnableUp) {

        return bEnableUp ? 1 : 4;
    }

    public int getTitleAnimId(boolean bEnableUp) {

        return bEnableUp ? 3 : 5;
    }
}
