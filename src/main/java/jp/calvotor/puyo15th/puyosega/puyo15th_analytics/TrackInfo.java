/*
 * Describes one tracking hit and sends it through GAUtilityPuyo15th. A VIEW row sends its text as
 * the screen name. An EVENT row sends its text as the category and builds the action and label
 * strings at send time. Those strings come from SVar.pOptionData slots, the character and rule in
 * SVar.pGameWork, the push preference or the seni argument, each looked up in a PARAM_LIST row,
 * with "-" for NONE. Because these values are read inside send, an event reports the settings as
 * they are at the moment it is sent.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th_analytics;

import android.content.Context;

import jp.calvotor.puyo15th.puyopuyo.data.preference.PrefManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public final class TrackInfo {
	public static final class KIND {
		public static final int VIEW = 0;
		public static final int EVENT = 1;

		private KIND() {}
	}

	public static final class ACTION {
		public static final int NONE = -1;
		public static final int SOUND = 0;
		public static final int CONTROL = 1;
		public static final int RENSA_ANIMATION = 2;
		public static final int HELP = 3;
		public static final int CHAR = 4;
		public static final int RULE = 5;

		/**
		 * Row order follows the action constants SOUND=0 to RULE=5. Each stored setting value is
		 * used directly as a column, so reordering the strings changes what is reported.
		 */
		private static final String[][] PARAM_LIST = new String[][] {
			new String[] {"se_off", "se_on"},//SOUND
			new String[] {"key", "flick", "touch_left", "touch_right"},//CONTROL
			new String[] {"anime_on", "anime_off"},//RENSA_ANIMATION
			new String[] {"help_on", "help_off"},//HELP
			new String[] {"amitie", "raffine", "sig", "rider", "klug", "accord", "oshare_koube", "yu_rei", "sakana_ouji", "onion", "donguri_gaeru", "lemres", "feli", "baldanders", "akuma", "arle", "nasu_grave", "suketoudara", "zou_daimao", "schezo", "rulue", "satan"},//CHAR
			new String[] {"puyopuyo", "puyo_tuu", "puyo_fever", "hakkutu", "bakudan", "daikaiten", "searchlight", "zutto_fever", "suityuu", "kooriduke", "nazopuyo", "dekapuyo"},//RULE
		};
		private static final String PARAM_NONE = "-";

		private ACTION() {}
	}

	public static final class LABEL {
		public static final int NONE = -1;
		public static final int VIBLATION = 0;
		public static final int DIFFICULTY = 1;
		public static final int PUYO_TYPE = 2;
		public static final int PUSH = 3;
		public static final int SENI = 4;

		/**
		 * Values for the seni argument, each a column of the SENI label row: 0 gives taikaipause,
		 * 1 taikairesultlose and 2 taikairesultwin.
		 */
		public static final int SENI_FROM_PAUSE = 0;
		public static final int SENI_FROM_LOSE = 1;
		public static final int SENI_FROM_WIN = 2;

		private static final String[][] PARAM_LIST = new String[][] {
			new String[] {"sindo_on", "sindo_off"},//VIBLATION
			new String[] {"easy", "normal", "hard"},//DIFFICULTY
			new String[] {"real", "classic", "fever", "moji", "betanuri", "cube", "clear"},//PUYO_TYPE
			new String[] {"push_off", "push_on"},//PUSH
			new String[] {"taikaipause", "taikairesultlose", "taikairesultwin"},//SENI
		};
		private static final String PARAM_NONE = "-";

		private static final int PUSH_OFF = 0;
		private static final int PUSH_ON = 1;

		private LABEL() {}
	}

    public final int mTrackKind;
    public final String mEventText;
    public final int mActionId;
    public final int mLabelId;

    public TrackInfo(int trackKind, String eventText, int actionId, int labelId) {
    	mTrackKind = trackKind;
        this.mEventText = eventText;
        this.mActionId = actionId;
        this.mLabelId = labelId;
    }

	public void send(int seni) {
		if (mTrackKind == KIND.VIEW) {
			GAUtilityPuyo15th.getInstance().sendView(mEventText);
		} else if (mTrackKind == KIND.EVENT) {
			GAUtilityPuyo15th.getInstance().sendEvent(mEventText, getParamAction(), getParamLabel(seni), 0L);
		} else {
			// Only KIND.VIEW and KIND.EVENT can be sent. Any other kind given to the constructor
			// is accepted there and fails only here.
			throw new RuntimeException("Invalid Track Kind! (=" + mTrackKind +")");
		}
	}

	/**
	 * Reads option slots 0, 2, 4 and 6 for sound, control, animation and help. Example: CONTROL
	 * with slot 2 holding 1 yields "flick". A stored value outside the row throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getParamAction() {
		String param = ACTION.PARAM_NONE;
		switch (mActionId) {
		case ACTION.SOUND:
			param = ACTION.PARAM_LIST[ACTION.SOUND][SVar.pOptionData.get(0)];
			break;
		case ACTION.CONTROL:
			param = ACTION.PARAM_LIST[ACTION.CONTROL][SVar.pOptionData.get(2)];
			break;
		case ACTION.RENSA_ANIMATION:
			param = ACTION.PARAM_LIST[ACTION.RENSA_ANIMATION][SVar.pOptionData.get(4)];
			break;
		case ACTION.HELP:
			param = ACTION.PARAM_LIST[ACTION.HELP][SVar.pOptionData.get(6)];
			break;
		case ACTION.CHAR:
			// The character id is used as the column, so ids 0 to 21 map to the 22 names in the
			// CHAR row.
			param = ACTION.PARAM_LIST[ACTION.CHAR][SVar.pGameWork.getISelectedCharacterId(0)];
			break;
		case ACTION.RULE:
			param = ACTION.PARAM_LIST[ACTION.RULE][SVar.pGameWork.getIRule()];
			break;
		default:
			param = ACTION.PARAM_NONE;
		}
		return param;
	}

	/**
	 * Uses option slots 1, 3 and 5 for vibration, difficulty and puyo type. These are the odd
	 * positions of the option array that getParamAction reads at even positions.
	 */
	private String getParamLabel(int seni) {
		String param = LABEL.PARAM_NONE;
		switch (mLabelId) {
		case LABEL.VIBLATION:
			param = LABEL.PARAM_LIST[LABEL.VIBLATION][SVar.pOptionData.get(1)];
			break;
		case LABEL.DIFFICULTY:
			param = LABEL.PARAM_LIST[LABEL.DIFFICULTY][SVar.pOptionData.get(3)];
			break;
		case LABEL.PUYO_TYPE:
			param = LABEL.PARAM_LIST[LABEL.PUYO_TYPE][SVar.pOptionData.get(5)];
			break;
		case LABEL.PUSH:
			boolean is_on = PrefManager.getNeedsPush((Context) SVar.pBase);
			// The push preference is a boolean, mapped to column 1 when on and column 0 when off.
			param = LABEL.PARAM_LIST[LABEL.PUSH][is_on ? LABEL.PUSH_ON : LABEL.PUSH_OFF];
			break;
		case LABEL.SENI:
			param = LABEL.PARAM_LIST[LABEL.SENI][seni];
			break;
		default:
			param = LABEL.PARAM_NONE;
		}
		return param;
	}
}
