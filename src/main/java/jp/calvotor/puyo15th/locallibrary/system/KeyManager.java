/*
 * Key manager whose game-key mapping returns its input, so the game-key queries match the raw
 * ones. It adds masks that pair a digit key with a direction or fire key, plus soft-key methods
 * that do nothing or return fixed values.
 */
package jp.calvotor.puyo15th.locallibrary.system;

import jp.calvotor.puyo15th.base_if.IBase;

public class KeyManager extends AKeyManager {

	/**
	 * Used with the any-bit queries, so isKeyData(KEY_WRAP_LEFT) is true when KEY_4 or KEY_LEFT is
	 * held.
	 */
	public static final int KEY_WRAP_LEFT         = KEY_4 | KEY_LEFT;
	public static final int KEY_WRAP_RIGHT        = KEY_6 | KEY_RIGHT;
	public static final int KEY_WRAP_UP           = KEY_2 | KEY_UP;
	public static final int KEY_WRAP_DOWN         = KEY_8 | KEY_DOWN;
	public static final int KEY_WRAP_FIRE         = KEY_5 | KEY_FIRE;
	
	public KeyManager(IBase pBase) {
		super(pBase);
	}

	@Override
	public int inputKey2GameKey(int inputKey) {
		return inputKey;
	}

	public boolean isSoftKeyPush( int iSoftKeyId ){
		return false;
	}
	
	public void setSoftKeyLabel(String pLabelLeft, String pLabelRight) {
	}
	
	public void setSoftKeyLabel(int iLabelId, String pLabelText) {
	}
	
	public String getSoftKeyLabel(int iSoftKeyId) {
		return "";
	}
}
