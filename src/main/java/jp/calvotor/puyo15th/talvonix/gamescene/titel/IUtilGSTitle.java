/*
 * Analytics hooks that GSTitle calls on entry, on start and on a confirmed exit.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.titel;

public interface IUtilGSTitle {

    public void AnalyticsTop();
    public void AnalyticsNext();
    public void AnalyticsBack();
}
