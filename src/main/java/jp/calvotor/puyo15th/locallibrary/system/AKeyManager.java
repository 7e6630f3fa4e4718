/*
 * Snapshots input state from IBase and answers bit-flag queries about it. update copies six
 * bitmasks (held, pushed and repeat, for keys and for touch) and runs each through the subclass
 * hook inputKey2GameKey to build a parallel set of game-key masks. Each query ANDs a flag against
 * the stored snapshot, so answers reflect the last update call only. The key constants are single
 * bits, so they can be ORed into masks.
 */
package jp.calvotor.puyo15th.locallibrary.system;

import jp.calvotor.puyo15th.base_if.IBase;

public abstract class AKeyManager {

	/**
	 * One bit per key, bits 0 to 20, with KEY_STAR on bit 10 and KEY_POUND on bit 11; for example
	 * KEY_UP | KEY_FIRE is 0x1000 | 0x10000 = 0x11000.
	 */
	public static final int KEY_0                 = 1 << 0;
	public static final int KEY_1                 = 1 << 1;
	public static final int KEY_2                 = 1 << 2;
	public static final int KEY_3                 = 1 << 3;
	public static final int KEY_4                 = 1 << 4;
	public static final int KEY_5                 = 1 << 5;
	public static final int KEY_6                 = 1 << 6;
	public static final int KEY_7                 = 1 << 7;
	public static final int KEY_8                 = 1 << 8;
	public static final int KEY_9                 = 1 << 9;
	public static final int KEY_POUND             = 1 << 11;
	public static final int KEY_STAR              = 1 << 10;
	public static final int KEY_UP                = 1 << 12;
	public static final int KEY_LEFT              = 1 << 13;
	public static final int KEY_RIGHT             = 1 << 14;
	public static final int KEY_DOWN              = 1 << 15;
	public static final int KEY_FIRE              = 1 << 16;
	public static final int KEY_SOFT1             = 1 << 17;
	public static final int KEY_SOFT2             = 1 << 18;
	public static final int KEY_SOFT3             = 1 << 19;
	public static final int KEY_BACK              = 1 << 20;

	/**
	 * Ids accepted by softKeyId2Code.
	 */
	public static final int SOFT1_ID = 0;
	public static final int SOFT2_ID = 1;
	public static final int SOFT3_ID = 2;

	private static final String LOG_TAG = AKeyManager.class.getName();

	/**
	 * Source of the raw masks read in update.
	 */
	protected IBase base;
	
	/**
	 * Raw masks from the last update; protected so subclasses can read them.
	 */
	protected int keyData;
	
	protected int keyPushed;
	
	protected int keyRepeat;
	
	protected int keyDataTouch;
	
	protected int keyPushedTouch;
	
	protected int keyRepeatTouch;
	
	/**
	 * Game-key masks derived from the raw ones by inputKey2GameKey.
	 */
	private int mGameKeyData;
	
	private int mGameKeyPushed;
	
	private int mGameKeyRepeat;
	
	private int mGameKeyDataTouch;
	
	private int mGameKeyPushedTouch;
	
	private int mGameKeyRepeatTouch;
	
	public AKeyManager(IBase pBase) {
		base = pBase;
	}
	
	/**
	 * Must run before the queries; between calls, every query keeps answering from the same
	 * snapshot.
	 */
	public void update() {
		keyData = base.getKeyData();
		keyPushed = base.getKeyPush();
		keyRepeat = base.getKeyRepeat();
		keyDataTouch = base.getKeyDataTouch();
		keyPushedTouch = base.getKeyPushTouch();
		keyRepeatTouch = base.getKeyRepeatTouch();
		
		mGameKeyData = inputKey2GameKey(keyData);
		mGameKeyPushed = inputKey2GameKey(keyPushed);
		mGameKeyRepeat = inputKey2GameKey(keyRepeat);
		mGameKeyDataTouch = inputKey2GameKey(keyDataTouch);
		mGameKeyPushedTouch = inputKey2GameKey(keyPushedTouch);
		mGameKeyRepeatTouch = inputKey2GameKey(keyRepeatTouch);
		
	}
	/**
	 * True if any bit of keyFlag is set, so an ORed mask tests any of the keys rather than all;
	 * isKeyData(KEY_LEFT | KEY_RIGHT) is true if either key is held.
	 */
	public boolean isKeyData(int keyFlag) {
		return (keyData & keyFlag) != 0;
	}

	public boolean isKeyDataTouch(int keyFlag) {
		return (keyDataTouch & keyFlag) != 0;
	}
	public boolean isKeyPush(int keyFlag) {
		return (keyPushed & keyFlag) != 0;
	}
	public boolean isKeyPushTouch(int keyFlag) {
		return (keyPushedTouch & keyFlag) != 0;
	}
	public boolean isKeyRepeat(int keyFlag) {
		return (keyRepeat & keyFlag) != 0;
	}
	public boolean isKeyRepeatTouch(int pGameKey) {
		return (keyRepeatTouch & pGameKey) != 0;
	}
	/**
	 * The game-key queries test the mapped masks, not the raw ones.
	 */
	public boolean isGameKeyData(int pGameKey){
		return (mGameKeyData & pGameKey) != 0;
	}
	public boolean isGameKeyDataTouch(int pGameKey){
		return (mGameKeyDataTouch & pGameKey) != 0;
	}
	public boolean isGameKeyPush(int pGameKey){
		return (mGameKeyPushed & pGameKey) != 0;
	}
	public boolean isGameKeyPushTouch(int pGameKey){
		return (mGameKeyPushedTouch & pGameKey) != 0;
	}
	public boolean isGameKeyRepeat(int pGameKey){
		return (mGameKeyRepeat & pGameKey) != 0;
	}
	public boolean isGameKeyRepeatTouch(int pGameKey){
		return (mGameKeyRepeatTouch & pGameKey) != 0;
	}
	
	
	public int getKeyDataTouch(){
		return keyDataTouch;
	}

	/**
	 * ORs bits into the raw pushed mask only; the game-key pushed mask is unchanged, and the next
	 * update overwrites both.
	 */
	public void setKeyPush(int keyFlag) {
		keyPushed |= keyFlag;
	}

	/**
	 * Ids 0 and 1 map to SOFT1 and SOFT2; any other id, including negatives, maps to SOFT3.
	 */
	private int softKeyId2Code(int softKeyId) {
		switch (softKeyId) {
		case 0:
			return KEY_SOFT1;
		case 1:
			return KEY_SOFT2;
		default:
			return KEY_SOFT3;
		}
	}
	
	/**
	 * Turns one raw mask into a game-key mask; update calls it six times.
	 */
	protected abstract int inputKey2GameKey(int inputKey);
}
