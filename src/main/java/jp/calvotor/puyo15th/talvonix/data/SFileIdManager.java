/*
 * Maps every asset to an integer file id, either as a fixed constant or as a base plus a character
 * or sentence-set id. The static helpers add the given id to a base without checking its range.
 * sGetFileIdBgmGame chooses between the two game BGM ids using SDefCharacter.piPACK. The private
 * constructor leaves only the static members usable.
 */
package jp.calvotor.puyo15th.talvonix.data;

import jp.calvotor.puyo15th.talvonix.def.game.SDefCharacter;

public class SFileIdManager {
	private SFileIdManager()
	{
	}

	//システムファイル
	public static final int ID_CHECKRES_RESULT			 = 0; //ゲームアセンブリに含まれる全ファイルの存在確認を行い、ファイルの存在を書きしるしたもの
	public static final int ID_DLINFO					 = 1; //ダウンロード情報リストを含むファイル
	/**
	 * The ids in this block are not declared in numeric order: the chain seed is 3 and the sin
	 * table is 2. Check every id in use before adding a new one.
	 */
	public static final int ID_CHAINSEED				 = 3; //番号ごと連鎖プレゼントデータ
	public static final int ID_SINTABLE					 = 2; //Sin Cos Tan Table
	public static final int ID_WALLPAPER				 = 4; //Wallpaper
	public static final int ID_PUYO_CONTROL				 = 5; //設定ファイル
	public static final int ID_SEGA_LOGO				 = 6; //オープニングロゴファイル

	//ゲーム全体で使うファイル
	public static final int ID_VOICE_TITLE_00 = 500; //タイトル用音声 セットA
	public static final int ID_VOICE_TITLE_01 = 501; //タイトル用音声 セットB
	public static final int ID_VOICE_SELECT_00 = 600; //キャラクタ選択時音声 セットA
	public static final int ID_VOICE_SELECT_01 = 601; //キャラクタ選択時音声 セットB

	public static final int ID_MANZAI_OPENING_SCRIPT = 3300; //まんざいデモ用スクリプト
	public static final int ID_MANZAI_ENDING_SCRIPT = 3310; //まんざいデモ用スクリプト

	public static final int ID_ADDITION_PACK_TEXT = 3390; //追加パックの内容説明テキスト

	//BGM_GAME
	public static final int ID_BGM_00					 = 300;
	public static final int ID_BGM_01					 = 301;
	public static final int ID_SE						 = 302; //SE
	public static final int ID_BGM_RESIDENT				 = 303; //常駐BGM

	//ゲーム回りの定数
	public static final int BASEID_MENU3D_CHARA_BUSTUP_A_IMG = 3100 ;
	public static final int BASEID_MENU3D_CHARA_BUSTUP_B_IMG = 3110 ;



	//ゲームで使うファイル//
	//TitleScene
	public static final int ID_TITLE3D_TITLE			 = 3000 ; //タイトル画面に必要な全データ

	//MainMenuLoader
	public static final int ID_MENU3D_CHARA_BUSTUP_A_ANIM = 3010; //キャラエンブレム（立ち絵）アニメーション
	public static final int ID_MENU3D_CHARA_BUSTUP_B_ANIM = 3020; //キャラエンブレム（シルエット）
	public static final int ID_MENU3D_CHARA_SELECT_ANIM	 = 3030; //キャラ選択メニューアニメーション
	public static final int ID_MENU3D_CHARA_SELECT_IMG	 = 3031; //キャラ選択メニューImageセット
	public static final int ID_MENU3D_GAME_ROULETTE_ANIM = 3040; //ゲーム種類選択ルーレット
	public static final int ID_MENU3D_GAME_ROULETTE_IMG	 = 3041; //ゲーム種類選択ルーレットImageセット
	public static final int ID_MENU3D_GAME_SELECT_ANIM   = 3050; //ゲーム種類選択縦リスト
	public static final int ID_MENU3D_GAME_SELECT_IMG    = 3051; //ゲーム種類選択縦リストImageセット
	public static final int ID_MENU3D_MAIN_MANU_ANIM	 = 3060; //メインメニュー
	public static final int ID_MENU3D_MAIN_MANU_IMG		 = 3061; //メインメニュー ImageSet
	public static final int ID_MENU3D_MENU_COMMON_ANIM	 = 3070; //メニュー全体で使う共通アセット
	public static final int ID_MENU3D_MENU_COMMON_IMG	 = 3071; //メニュー全体で使う共通Imageセット

	//DemoScene
	public static final int ID_DEMO3D_ANIM				 = 3080; //デモシーン用アニメーション
	public static final int ID_DEMO3D_IMG				 = 3081; //デモシーン用共通Imageセット
	public static final int ID_MENU3D_ACHIEVEMENT_DIALOG = 3090; //実績解除ダイアログ
	public static final int ID_MENU3D_TRIAL_DIALOG_GOOGLE= 3091; //体験版ダイアログ


	//GameScene
	public static final int ID_GAME2D_BG_ANIM			 = 1000; //背景アニメーション
	public static final int ID_GAME2D_BG_IMG			 = 1001; //背景画像
	public static final int ID_GAME2D_SCORE				 = 1002; //スコアファイル

	//GameView
	public static final int ID_GAME3D_PUYO_ANIM			 = 400; //プヨアニメーション＋ステージエフェクト
	public static final int ID_GAME3D_EFFECT_IMG		 = 401; //エフェクトイメージ

	//Menu
	public static final int ID_GAME3D_CONTINUEMENU		 = 2000; //コンティニューメニュー
	public static final int ID_GAME3D_HANDISELECT		 = 2010; //ハンデ選択メニュー
	public static final int ID_GAME3D_TOKOTONSTATUS		 = 2020; //とことんステータス
	public static final int ID_MENU3D_WINPOSE			 = 2030; //勝利ポーズ

	/**
	 * These are private bases for the helpers below: game voice is 100 plus the set id, character
	 * animation is 200 plus the character id and puyo image is 450 plus the character id.
	 * Character 5 gets animation 205 and puyo image 455.
	 */
	private static final int BASEID_VOICE_GAME          =  100 ;

	private static final int BASEID_CHARACTER_ANIMATION =  200 ;
	private static final int BASEID_PUYO_IMG            =  450 ;

	private static final int ID_PUYO_IMG_BIG	        =  BASEID_PUYO_IMG+7 ;


	/**
	 * Each helper only adds its argument to a base, so the caller must pass an id that has a file.
	 */
	public static int sGetFileIdCharacterAnimation( int CharID ){
		return (BASEID_CHARACTER_ANIMATION + CharID );
	}
	public static int sGetFileIdPuyoImg( int CharID ){
		return (BASEID_PUYO_IMG + CharID );
	}

	public static int sGetFileIdCharaBustupAimg( int CharID ){
		return (BASEID_MENU3D_CHARA_BUSTUP_A_IMG + CharID );
	}
	public static int sGetFileIdVoice( int SentenceSetID ){ return ( BASEID_VOICE_GAME+SentenceSetID ) ; }

	/**
	 * The result defaults to ID_BGM_00 (300), and pack characters get ID_BGM_01 (301).
	 */
	public static int sGetFileIdBgmGame(int iCharacterId) {
		int iResult = ID_BGM_00;
		// Id 22 is tested first, so piPACK is read only for ids below 22. Ids above 22 fall back
		// to 300 without touching the array, while an id whose piPACK entry is non-zero gets 301.
		if (iCharacterId == 22) {
			iResult = ID_BGM_01;
		} else if (iCharacterId <= 22 && SDefCharacter.piPACK[iCharacterId] != 0) {//追加パックキャラ用
			iResult = ID_BGM_01;
		}
		return iResult;
	}
}
