package jp.co.calvotor.puyopuyo15th.pushnotify_utilities;

/**
 * Helper class used to share data across different activities.
 */
public final class CommonUtilities {

	/**
	 * Google API project id registered to use GCM.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Tag for debuging.
	 */
	static final String TAG = "GCMDemo";

	/**
	 * When null, post() sends no Authorization header; any other value is sent verbatim as that
	 * header.
	 */
	public static final String SERVER_AUTHORIZATION_BASIC_TEXT = null;

	/**
	 * Plese set the game code in the declaration for each game kind before to build
	 */
	public static String GAME_CD = "0001";

	/**
	 * Every endpoint is formed by appending a script name such as "/reg_term.php" to this base.
	 */
	public static final String SERVER_URL = "http://notify-server.example" + "/comm";

	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	public static final String EXTRA_MESSAGE = "message";
}
