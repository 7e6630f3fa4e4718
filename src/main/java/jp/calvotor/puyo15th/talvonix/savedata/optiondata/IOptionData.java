/*
 * Declares the option set shared by the option-data classes. There are eight option slots,
 * identified by ID_ values 0 to 7, and each slot holds one choice index below its ITEMNUM_ count.
 * The methods set, step, back up, restore, load and save those choices, and implementations index
 * per-slot arrays by the ID_ values.
 */
package jp.calvotor.puyo15th.talvonix.savedata.optiondata;

public interface IOptionData {
	// オプションアイテム数
	public static final int NUM							= 8;

	/**
	 * Slot indexes; NUM must equal the count of these ids, since implementations loop over 0 to
	 * NUM-1.
	 */
	public static final int ID_SOUND                    = 0;
	public static final int ID_VIBLATION                = 1;
	public static final int ID_CONTROL                  = 2;
	public static final int ID_DIFFICULTY               = 3;
	public static final int ID_RENSA_ANIMATION          = 4;
	public static final int ID_PUYO_TYPE                = 5;
	public static final int ID_HELP                     = 6;
	public static final int ID_PUSH                     = 7;

	/**
	 * Number of selectable choices per slot; a valid choice for a slot is 0 up to its count minus
	 * 1.
	 */
	public static final int ITEMNUM_SOUND				= 2;
	public static final int ITEMNUM_VIBLATION			= 2;
	public static final int ITEMNUM_CONTROL				= 4;
	public static final int ITEMNUM_DIFFICULTY			= 3;
	public static final int ITEMNUM_RENSA_ANIMATION		= 2;
	public static final int ITEMNUM_PUYO_TYPE			= 7;
	public static final int ITEMNUM_HELP				= 2;
	public static final int ITEMNUM_PUSH				= 2;

	/**
	 * Choice values stored per slot. Sound uses 1 for on and 0 for off, while the other on/off
	 * slots use 0 for on and 1 for off.
	 */
	public static final int ITEMID_SOUND_ON				= 1;
	public static final int ITEMID_SOUND_OFF			= 0;
	public static final int ITEMID_VIBLATION_ON			= 0;
	public static final int ITEMID_VIBLATION_OFF		= 1;
	public static final int ITEMID_CONTROL_KEY			= 0;
	public static final int ITEMID_CONTROL_FLICK		= 1;
	public static final int ITEMID_CONTROL_TOUCH_LEFT 	= 2;
	public static final int ITEMID_CONTROL_TOUCH_RIGHT	= 3;
	public static final int ITEMID_DIFFICULTY_EASY		= 0;
	public static final int ITEMID_DIFFICULTY_NORMAL	= 1;
	public static final int ITEMID_DIFFICULTY_HARD		= 2;
	public static final int ITEMID_PUYO_TYPE0			= 0;
	public static final int ITEMID_PUYO_TYPE1			= 1;
	public static final int ITEMID_PUYO_TYPE2			= 2;
	public static final int ITEMID_PUYO_TYPE3			= 3;
	public static final int ITEMID_PUYO_TYPE4			= 4;
	public static final int ITEMID_PUYO_TYPE5			= 5;
	public static final int ITEMID_PUYO_TYPE6			= 6;
	public static final int ITEMID_RENSA_ANIMATION_ON	= 0;
	public static final int ITEMID_RENSA_ANIMATION_OFF	= 1;
	public static final int ITEMID_HELP_ON = 0;
	public static final int ITEMID_HELP_OFF	= 1;
	public static final int ITEMID_PUSH_ON = 0;
	public static final int ITEMID_PUSH_OFF	= 1;

	/**
	 * Marks one choice of a slot to be passed over when increment and decriment step through
	 * choices.
	 */
	void setIsBlindItem(final int iId, final int iItemId, boolean isBlind);
	
	void reset(boolean isPlayDemoBgm);
	void resetTargetData(int id, boolean isPlayDemoBgm);
	void backup();
	void restore();
	void set(int iId, int iItemId, boolean isPlayDemoBgm);
	int get(int iId);
	void increment(int iId, boolean isLoop);
	void decriment(int iId, boolean isLoop);
	void load();
	void save();
	
}
