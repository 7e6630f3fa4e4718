/*
 * Soft-key labels, per-key press checks, selection state and frame rate for the system key
 * handler.
 */
package jp.calvotor.puyo15th.puyosega_if;

public interface ISystemKeyActionListener {
	public void setSoftKeyLabel(String labelLeft, String labelRight);
	public boolean isSoftKeyPush(int iKeyId);
	public boolean isSelected();
	public int getFrameParSecond();
}
