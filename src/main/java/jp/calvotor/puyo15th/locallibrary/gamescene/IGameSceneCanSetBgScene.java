/*
 * Scene that can be given another scene to use as background.
 */
package jp.calvotor.puyo15th.locallibrary.gamescene;

public interface IGameSceneCanSetBgScene extends IGameScene {
	public void setBgScene(IGameScene gameScene);
}
