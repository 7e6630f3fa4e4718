/*
 * Contract for loading and saving the billing screens' settings (the init status string and the
 * push flag), with hooks for when the owner is activated or deactivated.
 */
package jp.co.calvotor.puyo15th.google.monthly;

/**
 * 課金画面側の設定値(初期化状態, プッシュ通知の可否)の保存と読み込み.
 */
public interface IF_PrefManager {
	public boolean onActivated();
	public boolean onDeactivated();
	public boolean load();
	public boolean save();
	public String getInitStatus();
	public void setInitStatus(String initStatus);
	public boolean getNeedsPush();
	public void setNeedsPush(boolean needsPush);
}
