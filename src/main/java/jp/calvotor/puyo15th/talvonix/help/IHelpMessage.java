/*
 * Holds the fixed Japanese help texts: titles and body messages for each menu screen, integer IDs
 * that select a help screen, and short button labels. Every field here is implicitly public static
 * final, so implementing classes and callers share one set of compile-time constants. Callers pick
 * a screen by passing one of the TEXT_ID values to getMessage, together with the isMini flag, and
 * get back a HelpMessageData built by the implementing class.
 */
package jp.calvotor.puyo15th.talvonix.help;

/**
 * ヘルプ画面のメッセージ表示動作に関連するインターフェース
 */
public interface IHelpMessage {

	/******************************************************
	 * ＜ヘルプの内容を設定する場合は、ここを編集する＞
	 ******************************************************/
	
	/**
	 * ヘルプメッセージ設定用: アプリ起動時の起動画面選択時
	 */
	public final String TITLE_TEXT_MAIN_MENU_IN_FIRST = "はじめて「ぷよぷよ！」を遊ぶ方へ";
	/**
	 * The text ends with a question about switching help on. A single \n breaks the line, and \n\n
	 * leaves an empty line between paragraphs.
	 */
	public final String MSG_TEXT_MAIN_MENU_IN_FIRST = "「ぷよぷよ！」では、はじめてプレイする方でも操作に迷わないよう、" +
			"画面が進んだときに、このようなかたちで操作の説明を表示するヘルプ機能がついています。\n" +
			"\n" +
			"ヘルプ機能をオンにしますか？\n" +
			"\n" +
			"※機能のオン・オフを後から変更したい場合は、「おぷしょん」の「ヘルプ」で設定を変更できます。";
	
	/**
	 * ヘルプメッセージ設定用: メインメニュー選択時
	 */
	public final String TITLE_TEXT_MAIN_MENU_IN = "●メインメニュー";
	
	/**
	 * ヘルプメッセージ設定用: 「ひとりでぷよぷよ」選択時
	 */
	public final String TITLE_TEXT_HITOPUYO_IN = "●ひとりでぷよぷよ";
	
	/**
	 * ヘルプメッセージ設定用: 「とことん」選択時
	 */
	public final String TITLE_TEXT_TOKOTON_IN = "●とことん";
	/**
	 * Each mode name sits on its own line, followed by its description and then a blank line.
	 * Joining string literals with + still yields one compile-time constant.
	 */
	public final String MSG_TEXT_TOKOTON_IN =
			"対戦相手のいない、ひとりで遊ぶためのモードです。"
					+ "「とこトンたいせん」以外では、対戦相手は登場しません。\n\n"
					+ "「とこトンたいせん」\n"
					+ "つぎつぎに現れる対戦相手と対戦するとこトンルールです。\n\n"
					+ "「とこトンぷよぷよ」\n"
					+ "落ちてくるぷよを、ひたすら消しつづける、一番基本のとこトンルールです。\n\n"
					+ "「とこトンフィーバー」\n"
					+ "つぎつぎ落ちてくる連鎖のタネを、時間内に消しつづけるとこトンルールです。\n\n"
					+ "「とこトンなぞぷよ」\n"
					+ "つぎつぎ出てくる問題を、時間内にクリアしつづけるとこトンルールです。\n\n"
					+ "「せいせき」\n"
					+ "各モードのせいせきを見ることができます。";
	
	/**
	 * ヘルプメッセージ設定用: 「せいせき」選択時
	 */
	public final String TITLE_TEXT_SEISEKI_IN = "●せいせき";
	
	/**
	 * ヘルプメッセージ設定用: 「じっせき」選択時
	 */
	public final String TITLE_TEXT_JISSEKI_IN = "●じっせき";
	/**
	 * Paragraphs are separated by a lone "\n" piece, which after the preceding line's "\n"
	 * produces an empty line.
	 */
	public final String MSG_TEXT_JISSEKI_IN = 
			"じっせきの達成状況を確認できます。\n" +
			"\n" +
			"見たいじっせきの種類を選んで、左のボタンをタップすると、その種類のじっせきが表示されます。\n" +
			"\n" +
			"？マークで表示されているじっせきは、条件が分からないじっせきです。いろいろなじっせきを達成していくと、条件が表示されるようになります。\n" +
			"\n" +
			"「せいせきにもどる」をタップすると前の画面に戻ります。";

	/**
	 * ヘルプメッセージ設定用: 「おぷしょん」選択時
	 */
	public final String TITLE_TEXT_OPTION_IN = "●おぷしょん";
	/**
	 * The closing paragraph notes that leaving without pressing the confirm button keeps the old
	 * settings.
	 */
	public final String MSG_TEXT_OPTION_IN =
			"アプリの設定を変更できます。\n" +
			"\n" +
			"変更したい項目を選択した後、左右の矢印をタップすることで設定を変更できます。変更が終わったら「けってい」ボタンを押してください。\n" +
			"\n" +
			"「けってい」を押さずに前の画面に戻ると、設定は変更されません。";
	
	/**
	 * ヘルプメッセージ設定用: 「キャラクターせれくと」選択時
	 */
	public final String TITLE_TEXT_CHARACTER_SELECT_IN = "●キャラクターセレクト";

	/**
	 * ヘルプメッセージ設定用: 「ゲームせれくと」選択時
	 */
	public final String TITLE_TEXT_GAME_SELECT_IN = "●ゲームセレクト";
	
	/**
	 * ヘルプメッセージ設定用: 「とことんゲームせれくと」選択時
	 */
	public final String MSG_TEXT_TOKOTON_GAME_SELECT_IN =
			"遊ぶルールを選択します。\n" +
			"自分の使用したいルールをタップして選択してください。";
	
	/**
	 * ヘルプメッセージ設定用: 「ルールえでぃっと」選択時
	 */
	public final String TITLE_TEXT_RULE_EDIT_IN = "●ルールエディット";
	/**
	 * The text tells the player that the available items depend on the chosen rule, so it stays
	 * valid for every rule.
	 */
	public final String MSG_TEXT_RULE_EDIT_IN =
			"対戦の細かなルールを設定できます。\n" +
			"\n" +
			"普段通りのルールで遊びたい場合、特に設定を変える必要はありません。そのまま「このルールで遊ぶ」を選んでください。\n" +
			"\n" +
			"設定を変更する場合、変更したい項目を選択した後、左右の矢印をタップすることで設定を変更できます。変更が終わったら「このルールで遊ぶ」を選んでください。\n" +
			"\n" +
			"設定できる項目は選んだルールごとに異なります。";

	/**
	 * ヘルプメッセージ設定用: 「はんで選択」選択時
	 */
	public final String TITLE_TEXT_SELECTION_HOTNESS_IN = "●ハンデ設定";
	/**
	 * This is the longest text here. Its last lines describe the pause button shown once the game
	 * starts.
	 */
	public final String MSG_TEXT_SELECTION_HOTNESS_IN =
			"対戦する前に、この対戦のハンデを設定します。\n" +
			"「激甘」～「激辛」の中からハンデを選んでください。\n" +
			"\n" +
			"「激甘」に近いほど、ぷよの落下スピードが遅くなり、出てくるぷよの色の数が少なくなるので、ゲームがかんたんになります。\n" +
			"\n" +
			"「激辛」に近いほど、ぷよの落下スピードや、出てくるぷよの色の数が増えて、むずかしくなります。\n" +
			"\n" +
			"「中辛」は特にハンデがない状態です。\n" +
			"\n" +
			"良く分からない場合は、「中辛」が一番普通の状態なので、まずは「中辛」を選んでみてください。\n" +
			"\n" +
			"ハンデを選択するとゲームがはじまります。\n" +
			"ゲームがはじまった後に、ゲームを中断したくなった場合は、右上のポーズボタンをタップしてください。";
	
	/******************************************************
	 * ＜以下、編集時に参照する＞
	 ******************************************************/
	
	/**
	 * ヘルプテキストID
	 */
	public final int TEXT_ID_MAIN_MENU_IN_FIRST = 0;	// メインメニュー選択時(はじめて)
	/**
	 * The IDs run from 0 to 12 with no gaps or repeats, so each screen has exactly one number. A
	 * new screen would take 13.
	 */
	public final int TEXT_ID_MAIN_MENU_IN = 1;			// メインメニュー選択時
	public final int TEXT_ID_HITOPUYO_IN = 2;			// 「ひとりでぷよぷよ」選択時
	public final int TEXT_ID_TOKOTON_IN = 3;			// 「とことん」選択時
	public final int TEXT_ID_KAKUNIN_IN = 4;			// 「きろくをかくにんする」選択時
	public final int TEXT_ID_SEISEKI_IN = 5;			// 「せいせき」選択時
	public final int TEXT_ID_JISSEKI_IN = 6;			// 「じっせき」選択時
	public final int TEXT_ID_OPTION_IN = 7;				// 「おぷしょん」選択時
	public final int TEXT_ID_CHARACTER_SELECT_IN = 8;	// 「キャラクターせれくと」選択時
	public final int TEXT_ID_GAME_SELECT_IN = 9;		// 「ゲームせれくと」選択時
	public final int TEXT_ID_TOKOTON_GAME_SELECT_IN = 10;	// 「とことんゲームせれくと」選択時
	public final int TEXT_ID_RULE_EDIT_IN = 11; 		// 「ルールえでぃっと」選択時
	public final int TEXT_ID_SELECTION_HOTNESS_IN = 12; // 「はんで選択」選択時
	
	/**
	 * 各種共通文字列
	 */
	public final String OK = "ＯＫ";
	/**
	 * The labels are full-width or Japanese strings meant for dialog buttons.
	 */
	public final String YES = "はい";
	public final String NO = "いいえ";
	/**
	 * This label offers to stop showing the help from then on.
	 */
	public final String OFF = "以後表示しない";
	public final String NON = "";
	
	/**
	 * Takes one of the TEXT_ID values above plus the isMini flag, and returns the matching
	 * HelpMessageData. The implementing class decides how IDs outside 0 to 12 are handled.
	 */
	public HelpMessageData getMessage(int textId, boolean isMini);
}
