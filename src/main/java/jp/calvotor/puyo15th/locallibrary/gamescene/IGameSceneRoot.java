/*
 * Root scene that also picks the start scene and draws wallpapers and the loading screen.
 */
package jp.calvotor.puyo15th.locallibrary.gamescene;

public interface IGameSceneRoot extends IGameScene{
	public void setStartScene(int i);
	public void renderWallpaper();
	public void renderWallpaper2();
	public void renderNowLoading();
}
