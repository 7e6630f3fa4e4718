/*
 * Loads and lays out the data behind the 3D menu screens: main menu, option, rule edit, score,
 * data connect, character select, manzai demo, roulette, rule select, total ranking and match
 * result. Loading takes two steps. makeEntry builds a load command list for a pack and queues it.
 * registerResource then hands the loaded parts, animations and images to per-animation-set
 * registries. A scene ID expands into a list of pack IDs taken from the constant table creator.
 * The iLoadFlag bitmask, the texture slot table and the full-body character list are shared by
 * those steps and by unregisterResource. Each screen has an initializer that resets every layer, a
 * per-frame act method and render methods that bind one set's texture per flushed batch.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d;

import jp.calvotor.puyo15th.library.resource.ResourceLoadList;
import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;
import jp.calvotor.puyo15th.library.resource.ResourcePack;
import jp.calvotor.puyo15th.library_if.resource.IResourceDisposeListener;
import jp.calvotor.puyo15th.locallibrary.gameresource.AGameResource;
import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationDataRegistrary;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRendererManager;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.ImageRegistrary;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.PartsDataRegistrary;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.talvonix.data.SFileIdManager;
import jp.calvotor.puyo15th.talvonix.def.game.SDefRuleEdit;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables.IConstTableCreator;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables.IConstTableCreatorGameSelect;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables.IConstTableCreatorMainMenu;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dCharaSelectForRuleCharSingleOpen;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dFactories;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dMainMenuForRuleCharSingleOpen;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.factories_i.IGRMenu3dMenuCommonForRuleCharSingleOpen;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.NRINewRanking;

/**
 * Built on AGameResource, which owns the ppGraphicsLayer array of LAYER_NUM layers used by every
 * screen below. Each screen gives its own meaning to the same indices, so a screen's layer IDs are
 * valid only after its initializer has reset all layers.
 */
public class GRMenu3d extends AGameResource
{
	//レイヤーID
	/** 存在しない場合 */
	public static final int NON = -1;

	//メインメニュー
	public static final int LAYER_ID_MAIN_MENU_COMMON = 0;
	/**
	 * Main menu layer IDs. Index 1 here is the same layer object that the option, rule edit and
	 * connect screens use under other names. Nothing clashes, because graphicsLayerAllInitialize
	 * resets the whole array whenever a screen starts.
	 */
	public static final int LAYER_ID_MAIN_MENU_SELECT = 1;
	public static final int LAYER_ID_MAIN_MENU_LOGIN_BONUS = 2;
	public static final int LAYER_ID_MAIN_MENU_CHAR_RULE_OPEN = 3;
	public static final int LAYER_ID_MAIN_MENU_RATING = 4;

	//オプション
	public static final int LAYER_ID_OPTION_COMMON = 0;
	/**
	 * The option screen uses the four lowest indices. Its layers are prepared by the main menu
	 * helper, which initializeOption starts with its own screen value.
	 */
	public static final int LAYER_ID_OPTION_ITEM = 1;
	public static final int LAYER_ID_OPTION_VALUE = 2;
	public static final int LAYER_ID_OPTION_CURSOR = 3;

	//ルールセット
	public static final int LAYER_ID_RULE_EDIT_ITEM = 0;
	/**
	 * In rule edit, ITEM is 0 and COMMON is 1, but renderGraphicsLayerRuleEdit draws SELECT (1)
	 * before COMMON (0) from the main menu list. It then draws every index from VALUE (2) up to
	 * CURSOR (8). BGM (9) is drawn last with the menu common texture.
	 */
	public static final int LAYER_ID_RULE_EDIT_COMMON = 1;
	public static final int LAYER_ID_RULE_EDIT_VALUE = 2;
	public static final int LAYER_ID_RULE_EDIT_CURSOR = 8;
	public static final int LAYER_ID_RULE_EDIT_BGM = 9;

	//新データ受信
	/** 最大表示可能DCデータ個数 */
	public static final int NR_NUMBER_OF_LAYER_ID_CONNECT_BER = 5;
	/**
	 * Connect screen item bars start at LAYER_ID_CONNECT_BER (4) and run for
	 * NR_NUMBER_OF_LAYER_ID_CONNECT_BER (5) layers, so they span indices 4 to 8.
	 * getConnectItemPosition reaches bar n as layer n + 4.
	 */
	public static final int LAYER_ID_CONNECT_ITEM_BER_HIGHLIGHT = 0;
	public static final int LAYER_ID_CONNECT_COMMON = 1;
	public static final int LAYER_ID_CONNECT_SELECT = 2;
	public static final int LAYER_ID_CONNECT_BER = 4;
	/** 追加レイヤ: 現在のDC背景 */
	public static final int NR_LAYER_ID_CONNECT_CURRENT_DC_BG = 9;
	/**
	 * The five NR_ connect layers, 9 through 13, are switched on and off together by
	 * nrSetIsVisibuleConnectLayerForDc. The background layers are drawn by
	 * renderGraphicsLayerConnect and the highlight layers by renderGraphicsLayerConnectHighlight.
	 */
	public static final int NR_LAYER_ID_CONNECT_ALL_OPEN_BUTTON_BG = 10;
	public static final int NR_LAYER_ID_CONNECT_ALL_OPEN_BUTTON_HIGHLIGHT = 11;
	public static final int NR_LAYER_ID_CONNECT_PACK_OPEN_BUTTON_BG = 12;
	public static final int NR_LAYER_ID_CONNECT_PACK_OPEN_BUTTON_HIGHLIGHT = 13;

	//新データ受信（すごとく）
	public static final int NUM_OF_LAYER_CONNECT_RULE_BAR_SUGOTOKU = 4;
	/**
	 * Single-open connect layers. The four rule bars occupy LAYER_ID_CONNECT_RULE_BER_TOP (6)
	 * through 9, and the character layers occupy 10 to 16. Indices 9 to 13 therefore refer to the
	 * same layer objects as the NR_ connect layers above. The initializeLayerForConnect methods
	 * reset these indices one by one, not through graphicsLayerAllInitialize.
	 */
	public static final int LAYER_ID_CONNECT_INFO_BG_SUGOTOKU = 4;
	public static final int LAYER_ID_CONNECT_INFO_TEXT_SUGOTOKU = 5;
	public static final int LAYER_ID_CONNECT_RULE_BER_TOP = 6;
	public static final int LAYER_ID_CONNECT_CHAR_KEY_ICON = 10;
	public static final int LAYER_ID_CONNECT_CHAR_ICON = 11;
	public static final int LAYER_ID_CONNECT_CHAR_NAME = 12;
	public static final int LAYER_ID_CONNECT_CHAR_ICON_BG = 13;
	public static final int LAYER_ID_CONNECT_CHAR_DARK_MASK = 14;
	public static final int LAYER_ID_CONNECT_CHAR_CURSOR = 15;
	public static final int LAYER_ID_CONNECT_CHAR_TYPE = 16;


	//スコア
	public static final int LAYER_ID_SCORE_COMMON = 0;
	/**
	 * Score screen layers. initializeScore prepares them through the menu common and main menu
	 * helpers, and they are drawn by the base renderAllGraphicsLayer path.
	 */
	public static final int LAYER_ID_SCORE_CHARAFRAME = 1;
	public static final int LAYER_ID_SCORE_SCOREFRAME = 2;

	//キャラ選択
	public static final int LAYER_ID_CHARA_SELECT_UPPER_MASK = 0;
	/**
	 * Each 1P and 2P pair of character select layers sits at adjacent indices (1/2, 4/5, 8/9).
	 * charDispChange reaches the 2P layer by adding the player index 1 to the 1P ID.
	 * renderGraphicsLayerCharaSelect draws the layers as ID ranges.
	 */
	public static final int LAYER_ID_CHARA_SELECT_UNDER_CHARA_1P = 1;
	public static final int LAYER_ID_CHARA_SELECT_UNDER_CHARA_2P = 2;
	public static final int LAYER_ID_CHARA_SELECT_UNDER = 3;
	public static final int LAYER_ID_CHARA_SELECT_UNDER_1P = 4;
	public static final int LAYER_ID_CHARA_SELECT_UNDER_2P = 5;
	public static final int LAYER_ID_CHARA_SELECT_INSIDE_CHARA_ICON = 6;
	public static final int LAYER_ID_CHARA_SELECT_INSIDE_CHARA_ICON_RANDOM = 7;
	public static final int LAYER_ID_CHARA_SELECT_INSIDE_CHARA_NAME_1P = 8;
	public static final int LAYER_ID_CHARA_SELECT_INSIDE_CHARA_NAME_2P = 9;
	public static final int LAYER_ID_CHARA_SELECT_UPPER_CURSOR = 10;
	public static final int LAYER_ID_CHARA_SELECT_UPPER_YOU_AND_COM = 11;
	public static final int LAYER_ID_CHARA_SELECT_UPPER_STAMP = 12;

	//漫才デモ
	public static final int LAYER_ID_MANZAI_CHARA_LEFT = 0;
	/**
	 * Manzai demo layers. The left and right characters share the full-body texture, and the draw
	 * order between them is set by iAttentionCharaPos.
	 */
	public static final int LAYER_ID_MANZAI_CHARA_RIGHT = 1;
	public static final int LAYER_ID_MANZAI_CHARA_NAME_LEFT = 2;
	public static final int LAYER_ID_MANZAI_CHARA_NAME_RIGHT = 3;


	//勝敗画面
	public static final int LAYER_ID_VS_RESULT_CHARA = 0;
	/**
	 * Match result layers. setCharaPosVSResult and setNamePosVSResult show or hide them according
	 * to the rectangle width.
	 */
	public static final int LAYER_ID_VS_RESULT_NAME = 1;

	//統合ランキング
	public static final int LAYER_ID_TOTAL_RANK_COMMON = 0;
	/**
	 * Total ranking uses three runs of seven consecutive IDs: rank bars, rule bars and character
	 * bars. actTotalRank and the renderer address them as BAR_1 + i and BAR_CHARA_1 + i with i
	 * from 0 to 6. The character icon (23) and name (24) are the highest layer IDs, which is why
	 * LAYER_NUM is 25.
	 */
	public static final int LAYER_ID_TOTAL_RANK_BAR_1 = 1;
	public static final int LAYER_ID_TOTAL_RANK_BAR_2 = 2;
	public static final int LAYER_ID_TOTAL_RANK_BAR_3 = 3;
	public static final int LAYER_ID_TOTAL_RANK_BAR_4 = 4;
	public static final int LAYER_ID_TOTAL_RANK_BAR_5 = 5;
	public static final int LAYER_ID_TOTAL_RANK_BAR_6 = 6;
	public static final int LAYER_ID_TOTAL_RANK_BAR_7 = 7;
	public static final int LAYER_ID_TOTAL_RANK_MEDAL = 8;
	public static final int LAYER_ID_TOTAL_RANK_BAR_RULE_1 = 9;
	public static final int LAYER_ID_TOTAL_RANK_BAR_RULE_2 = 10;
	public static final int LAYER_ID_TOTAL_RANK_BAR_RULE_3 = 11;
	public static final int LAYER_ID_TOTAL_RANK_BAR_RULE_4 = 12;
	public static final int LAYER_ID_TOTAL_RANK_BAR_RULE_5 = 13;
	public static final int LAYER_ID_TOTAL_RANK_BAR_RULE_6 = 14;
	public static final int LAYER_ID_TOTAL_RANK_BAR_RULE_7 = 15;
	public static final int LAYER_ID_TOTAL_RANK_BAR_CHARA_1 = 16;
	public static final int LAYER_ID_TOTAL_RANK_BAR_CHARA_2 = 17;
	public static final int LAYER_ID_TOTAL_RANK_BAR_CHARA_3 = 18;
	public static final int LAYER_ID_TOTAL_RANK_BAR_CHARA_4 = 19;
	public static final int LAYER_ID_TOTAL_RANK_BAR_CHARA_5 = 20;
	public static final int LAYER_ID_TOTAL_RANK_BAR_CHARA_6 = 21;
	public static final int LAYER_ID_TOTAL_RANK_BAR_CHARA_7 = 22;
	public static final int LAYER_ID_TOTAL_RANK_CHARA_ICON = 23;
	public static final int LAYER_ID_TOTAL_RANK_CHARA_NAME = 24;

	//ルール選択
	public static final int LAYER_ID_RULE_SELECT_COMMON = 0;
	/**
	 * In rule select, PANEL_1 and PANEL_2 each have a NO_OPEN twin at 11 and 12 that is always
	 * placed at the same offset. The NR_ layers 8 to 10 are drawn only when the new ranking is
	 * shown.
	 */
	public static final int LAYER_ID_RULE_SELECT_ITEM_1 = 1;
	public static final int LAYER_ID_RULE_SELECT_ITEM_2 = 2;
	public static final int LAYER_ID_RULE_SELECT_ITEM_3 = 3;
	public static final int LAYER_ID_RULE_SELECT_ITEM_4 = 4;
	public static final int LAYER_ID_RULE_SELECT_ITEM_5 = 5;
	public static final int LAYER_ID_RULE_SELECT_PANEL_1 = 6;
	public static final int LAYER_ID_RULE_SELECT_PANEL_2 = 7;
	public static final int LAYER_ID_RULE_SELECT_PANEL_1_NO_OPEN = 11;
	public static final int LAYER_ID_RULE_SELECT_PANEL_2_NO_OPEN = 12;
	public static final int NR_LAYER_ID_RULE_SELECT_NEW_RANKING_MONTHLY_RULE_BG = 8;
	public static final int NR_LAYER_ID_RULE_SELECT_NEW_RANKING_SCORE_BG = 9;
	public static final int NR_LAYER_ID_RULE_SELECT_NEW_RANKING_TEXT = 10;

	//ルーレット
	public static final int LAYER_ID_ROULETTE_COMMON = 0;
	/**
	 * Roulette icon IDs are not in left-to-right order: L1 is 6 and L2 is 5. actRoulett places
	 * icons through the menu common helper by position 0 to 5. The renderer names each icon layer
	 * explicitly.
	 */
	public static final int LAYER_ID_ROULETTE_FRAME = 1;
	public static final int LAYER_ID_ROULETTE_CHARA = 2;
	public static final int LAYER_ID_ROULETTE_CHARA_NAME = 3;
	public static final int LAYER_ID_ROULETTE_ICON_L0 = 4;
	public static final int LAYER_ID_ROULETTE_ICON_L1 = 6;
	public static final int LAYER_ID_ROULETTE_ICON_L2 = 5;
	public static final int LAYER_ID_ROULETTE_ICON_CENTER = 7;
	public static final int LAYER_ID_ROULETTE_ICON_R1 = 8;
	public static final int LAYER_ID_ROULETTE_ICON_R2 = 9;
	public static final int LAYER_ID_ROULETTE_RULE_PANEL = 10;


	//ヒトプヨとトコトン
	public static final int LAYER_ID_HITO_TOKO_COMMON = 0;
	/**
	 * The hitopuyo and tokoton screens use the common layer and four item layers. They are
	 * prepared by the main menu helper through initializeHitopuyo and initializeTokoton.
	 */
	public static final int LAYER_ID_HITO_TOKO_ITEM_1 = 1;
	public static final int LAYER_ID_HITO_TOKO_ITEM_2 = 2;
	public static final int LAYER_ID_HITO_TOKO_ITEM_3 = 3;
	public static final int LAYER_ID_HITO_TOKO_ITEM_4 = 4;

	//レイヤーID
	/** レイヤー数 */
	public static final int LAYER_NUM = 25;

	//アニメーションセットのローカルID
	/** アニメーションセット：主人公アップ */
	public static final int ANIMATIONSET_LOCAL_ID_CHARA_BUSTUP_A = 0;
	/** アニメーションセット：キャラ全身 */
	public static final int ANIMATIONSET_LOCAL_ID_CHARA_BUSTUP_B = 1;
	/** アニメーションセット：キャラ選択 */
	public static final int ANIMATIONSET_LOCAL_ID_CHARA_SELECT = 2;
	/** アニメーションセット：ルーレット */
	public static final int ANIMATIONSET_LOCAL_ID_GAME_ROULETTE = 3;
	/** アニメーションセット：モード選択 */
	public static final int ANIMATIONSET_LOCAL_ID_GAME_SELECT = 4;
	/** アニメーションセット：メインメニュー */
	public static final int ANIMATIONSET_LOCAL_ID_MAIN_MENU = 5;
	/** アニメーションセット：メニュー */
	public static final int ANIMATIONSET_LOCAL_ID_MENU_COMMON = 6;
	/** アニメーションセット数 */
	private static final int ANIMATIONSET_LOCAL_NUM = 7;

	//リソースパックID
	/** 全て */
	public static final int RESOURCEPACK_ID_ALL = -1;
	/** 主人公アップ アニメーション */
	public static final int RESOURCEPACK_ID_CHARA_BUSTUP_A_ANIM = 0;
	/** 主人公アップ イメージ */
	public static final int RESOURCEPACK_ID_CHARA_BUSTUP_A_IMG = 1;
	/** キャラ全身 アニメーション */
	public static final int RESOURCEPACK_ID_CHARA_BUSTUP_B_ANIM = 2;
	/** キャラ全身 イメージ */
	public static final int RESOURCEPACK_ID_CHARA_BUSTUP_B_IMG = 3;
	/** キャラ選択 アニメーション */
	public static final int RESOURCEPACK_ID_CHARA_SELECT_ANIM = 4;
	/** キャラ選択 イメージ */
	public static final int RESOURCEPACK_ID_CHARA_SELECT_IMG = 5;
	/** ルーレット アニメーション */
	public static final int RESOURCEPACK_ID_GAME_ROULETTE_ANIM = 6;
	/** ルーレット イメージ */
	public static final int RESOURCEPACK_ID_GAME_ROULETTE_IMG = 7;
	/** ゲームモード選択 アニメーション */
	public static final int RESOURCEPACK_ID_GAME_SELECT_ANIM = 8;
	/** ゲームモード選択 イメージ */
	public static final int RESOURCEPACK_ID_GAME_SELECT_IMG = 9;
	/** メインメニュー アニメーション */
	public static final int RESOURCEPACK_ID_MAIN_MENU_ANIM = 10;
	/** メインメニュー イメージ */
	public static final int RESOURCEPACK_ID_MAIN_MENU_IMG = 11;
	/** メニュー共通 アニメーション */
	public static final int RESOURCEPACK_ID_MENU_COMMON_ANIM = 12;
	/** メニュー共通 イメージ */
	public static final int RESOURCEPACK_ID_MENU_COMMON_IMG = 13;
	/** リソースパック数 */
	public static final int RESOURCEPACK_NUM = 14;

	private static final int M3D_RESOURCEPACK_ID_FOR_SCENE_TOP = RESOURCEPACK_NUM;

	//リソースパックシーンID
	/** キャラ選択シーン */
	public static final int RESOURCEPACK_ID_CHARA_SELECT_SCENE = RESOURCEPACK_NUM;
	/** ルーレットシーン */
	public static final int RESOURCEPACK_ID_ROULETTE_SCENE = RESOURCEPACK_NUM + 1;
	/** ルール選択シーン */
	public static final int RESOURCEPACK_ID_SELECT_RULE_SCENE = RESOURCEPACK_NUM + 2;
	/** Rule Editシーン */
	public static final int RESOURCEPACK_ID_RULE_EDIT_SCENE = RESOURCEPACK_NUM + 3;
	/** メインメニューシーン */
	public static final int RESOURCEPACK_ID_MAIN_MENU_SCENE = RESOURCEPACK_NUM + 4;
	/** 一人でやるシーン */
	public static final int RESOURCEPACK_ID_HITOPUYO_MENU_SCENE = RESOURCEPACK_NUM + 5;
	/** オプションシーン */
	public static final int RESOURCEPACK_ID_OPTION_MENU_SCENE = RESOURCEPACK_NUM + 6;
	/** データ通信メニュー */
	public static final int RESOURCEPACK_ID_CONNECT_MENU_SCENE = RESOURCEPACK_NUM + 7;
	/** スコアメニュー */
	public static final int RESOURCEPACK_ID_SCORE_MENU_SCENE = RESOURCEPACK_NUM + 8;

	/** 漫才デモシーン */
	public static final int RESOURCEPACK_ID_MANZAI_DEMO_SCENE = RESOURCEPACK_NUM + 9;
	/** 統合ランキング */
	public static final int RESOURCEPACK_ID_TOTAL_RANK_SCENE = RESOURCEPACK_NUM + 10;
	/** 勝敗画面 */
	public static final int RESOURCEPACK_ID_VS_RESULT = RESOURCEPACK_NUM + 11;

	/** リソースパックシーン数 */
	public static final int RESOURCEPACK_SCENE_NUM = RESOURCEPACK_NUM + 12;

	//シーンID
	/** キャラ選択 */
	private static final int M3D_SCENE_ID_CHARA_SELECT = 0;
	/** ルーレット */
	private static final int M3D_SCENE_ID_ROULETTE = 1;
	/** ルール選択 */
	private static final int M3D_SCENE_ID_SELECT_RULE = 2;
	/** Rule Edit */
	private static final int M3D_SCENE_ID_RULE_EDIT = 3;

	/** メインメニュー */
	private static final int M3D_SCENE_ID_MAIN_MENU = 4;
	/** ひとぷよ */
	private static final int M3D_SCENE_ID_HITOPUYO_MENU = 5;
	/** オプションメニュー */
	private static final int M3D_SCENE_ID_OPTION_MENU = 6;
	/** データ通信メニュー */
	public static final int M3D_SCENE_ID_CONNECT_MENU = 7;
	/** スコアメニュー */
	private static final int M3D_SCENE_ID_SCORE_MENU = 8;

	/** 漫才デモ */
	private static final int M3D_SCENE_ID_MANZAI_DEMO = 9;
	/** 統合ランキング */
	private static final int M3D_SCENE_ID_TOTAL_RANK = 10;
	/** 勝敗画面 */
	private static final int M3D_SCENE_ID_VS_RESULT = 11;

	//内部ID
	private static final int COMMAND_SIZE_PARTS_ANIM = 4;
	private static final int ANM_NUM = 2;
	private static final int PARTS_NUM = 1;
	private static final int IMAGE_NUM = 3;
	/**
	 * ResourcePack constructor argument for image packs. Anim packs get COMMAND_SIZE_PARTS_ANIM
	 * (4), which matches the four commands local_makeEntry queues for them: file, parts,
	 * animations and the closing entry. Image packs can take a gap command and a load command per
	 * selected image, so they get this larger value.
	 */
	private static final int COMMAND_SIZE_MAX = 20;

	/**
	 * Divisor for the cursor move vector. MOV_TABEL's first entry, 15, divided by this 60 puts the
	 * cursor's first offset at a quarter of the distance back toward where the move started.
	 */
	private static final float fMOV = 60.0f;

	/**
	 * One row per resource pack ID, in ID order: file ID, parts count, animation count, image
	 * count, with NON for a kind the pack does not hold. local_makeEntry turns a row into load
	 * commands, and registerResourceAll reads the counts as consecutive ranges in the pack. The
	 * counts must therefore match the ResourcePack capacities and AnimationSet sizes in the
	 * constructor. Example: row 10, {3060, 16, 258, NON}, gives parts 0 to 15 and animations 16 to
	 * 273 of a 274-entry pack.
	 */
	private static final int[][] RESOURCEPACK_LOAD_LIST =
	{
		{ 3010, 1, 2, NON },	//リソースパックID 主人公アップ
		{ 3100, NON, NON, 2 },
		{ 3020, 1, 4, NON },	//リソースパックID キャラ全身
		{ 3110, NON, NON, 25 },
		{ 3030, 5, 33, NON },	//リソースパックID キャラ選択
		{ 3031, NON, NON, 2 },
		{ 3040, 1, 33, NON },	//リソースパックID ルーレット
		{ 3041, NON, NON, 1 },
		{ 3050, 4, 30, NON },	//リソースパックID ゲーム選択
		{ 3051, NON, NON, 2 },
		{ 3060, 16, 258, NON },	//リソースパックID メインメニュー
		{ 3061, NON, NON, 18 },
		{ 3070, 5, 15, NON },	//リソースパックID メニュー共通
		{ 3071, NON, NON, 6 },
	};

	/**
	 * Column indices inside each iTextureIdArray slot: column 0 is the image index within its pack
	 * and column 1 is the pack ID.
	 */
	private static final int IMAGE_LIST_ID_TEXTURE = 0x00;
	private static final int IMAGE_LIST_ID_PACK = 0x01;
	/**
	 * Number of texture slots. makeEntry reads this many rows of a scene's image list, and
	 * local_makeEntry indexes the slots by row of the same list, so the list must have exactly
	 * this many rows.
	 */
	private static final int IMG_LOAD_MAX = 10;

	/**
	 * Maps each pack ID to the animation set whose registries it fills. An anim pack and its image
	 * pack map to the same set, which works out to pack ID / 2: pack 11 (main menu images) goes to
	 * set 5.
	 */
	private static final int[] RESOURCE_PACK_TO_ANIMATIONSET =
	{
		0,
		0,
		1,
		1,
		2,
		2,
		3,
		3,
		4,
		4,
		5,
		5,
		6,
		6,
	};
	/**
	 * Column of the file ID in each RESOURCEPACK_LOAD_LIST row. Columns 1 to 3 hold the parts,
	 * animation and image counts and are read by position elsewhere.
	 */
	private static final int FILE_ID = 0x00;

	/**
	 * Offset multipliers for the six frames of a cursor move, read from index 0 to 5 as iMovCount
	 * counts down from 5. The final 0.0 leaves the cursor exactly at its new position.
	 */
	private static final float[] MOV_TABEL = new float[]{ 15.0f, 8.0f, 4.0f, 2.0f, 1.0f, 0.0f };

	/**
	 * Cursor position seen on the previous actCharaSelect call. A difference from the current
	 * position starts a move.
	 */
	private int iOldX;
	private int iOldY;
	/**
	 * Per-unit vector from the new cursor position back toward the start of the move. Each frame
	 * it is scaled by a MOV_TABEL entry to give the cursor layer's offset.
	 */
	private float fMovVecX;
	private float fMovVecY;
	/**
	 * Frames left in the current cursor move, 5 down to 0. Zero means no move is running.
	 */
	private int iMovCount;


	/**
	 * Scratch list of image indices one image pack should load, kept ascending by local_makeEntry.
	 * Unused entries hold 999, so they sort behind any real index.
	 */
	private int[] piTempTextureId = new int[IMG_LOAD_MAX];

	/**
	 * Character IDs whose full-body images the BUSTUP_B image pack should load, written through
	 * setCharaBustupBReadCharaId. 999 marks an empty entry. local_makeEntry maps 25 to 23 and
	 * sorts the array, so the empties end up last and the entry order given by callers is not
	 * kept.
	 */
	private int[] piCharaBustupBReadCharaId = new int[4];
	/**
	 * Texture slots, each {image index, pack ID}, or {-1, -1} when free. makeEntry compares them
	 * with a new scene's image list to release images that are no longer wanted. local_makeEntry
	 * claims free slots for the images it requests.
	 */
	private int[][] iTextureIdArray = new int[IMG_LOAD_MAX][];

	/**
	 * One pack per resource pack ID, 0 to 13. Each holds a command list for the load manager and
	 * the loaded data that registerResourceAll passes to the registries.
	 */
	private final ResourcePack[] ppResourcePack;
	/**
	 * Seven animation sets indexed by ANIMATIONSET_LOCAL_ID_*. Render methods take their texture
	 * arrays from here, and registerResourceAll reads images back through getImage.
	 */
	final AnimationSet[] ppAnimationSet;

	/**
	 * Registries created by the matching animation set, indexed like ppAnimationSet.
	 * registerResourceAll fills them with ranges of a pack, and unregisterResource empties them.
	 */
	private final PartsDataRegistrary[] ppPartsDataRegistrary;
	private final AnimationDataRegistrary[] ppAnimationDataRegistrary;
	private final ImageRegistrary[] ppImageRegistrary;

	private XGRMenu3dCharaBustupA pXGRMenu3dCharaBustupA;
	private XGRMenu3dCharaBustupB pXGRMenu3dCharaBustupB;
	private XGRMenu3dMainMenu pXGRMenu3dMainMenu;
	private XGRMenu3dMenuCommon pXGRMenu3dMenuCommon;
	private XGRMenu3dCharaSelect pXGRMenu3dCharaSelect;
	private XGRMenu3dGameRoulette pXGRMenu3dGameRoulette;

	/**
	 * Bit n is set once pack n has been registered. local_makeEntry and registerResource skip any
	 * pack whose bit is set. unregisterResource clears bits only for a scene ID or for
	 * RESOURCEPACK_ID_ALL.
	 */
	private int iLoadFlag;

	/**
	 * Scratch rectangle reused by most screen methods to pass positions around.
	 * getExplanationFramePosX/Y return whatever it last held, so the initializers that set the
	 * explanation frame write it as their last step.
	 */
	private TinyRectangle pTinyRectanglePosInfo;
	/**
	 * Chooses which manzai character renderGraphicsLayerManzaiDemoChara draws last. Only the value
	 * 1 draws the right one last; the initial value 2 draws the left one last.
	 */
	private int iAttentionCharaPos;
	private XGRMenu3dGameSelect pXGRMenu3dGameSelect;
	/**
	 * Helpers for the single rule and character open connect screens, built by the factories. Type
	 * 1 of those screens drives all three helpers; other types drive only the main menu one.
	 */
	private IGRMenu3dCharaSelectForRuleCharSingleOpen mXgrMenu3dCharaSelectForRuleCharSingleOpen;
	private IGRMenu3dMainMenuForRuleCharSingleOpen mXgrMenu3dMainMenuForRuleCharSingleOpen;
	private IGRMenu3dMenuCommonForRuleCharSingleOpen mXgrMenu3dMenuCommonForRuleCharSingleOpen;
	/**
	 * Supplies the layer size table, each scene's pack list (getSCENE_LOAD_LIST) and each scene's
	 * texture slot list (getSCENE_LOAD_IMAGE_LIST). All of these are indexed by scene ID, which is
	 * the scene's pack ID minus RESOURCEPACK_NUM.
	 */
	private IConstTableCreator mConstTableCreator;
	/** ルール選択 未解放パネル */
	private XGRMenu3dGameSelectNoOpenPanel mXGRMenu3dGameSelectNoOpenPanel;


	/**
	 * Builds every pack, animation set and registry up front, passes the sets to the renderer
	 * manager and creates the per-area helpers. Nothing is loaded until makeEntry and
	 * registerResource run.
	 */
	public GRMenu3d(IRendererManager pRendererManager,
			IResourceDisposeListener pResourceDisposeListener,
			IGRMenu3dFactories factories,
			IConstTableCreator constTableCreator,
			IConstTableCreatorMainMenu constTableCreatorMainMenu,
			IConstTableCreatorGameSelect constTableCreatorGameSelect
			)
	{
		// The base class creates LAYER_NUM layers with sizes from the creator's table. These are
		// the ppGraphicsLayer entries used throughout this class.
		super(LAYER_NUM, constTableCreator.getLAYER_SIZE_TABLE());

		for(int i=0;i<IMG_LOAD_MAX;i++)
		{
			// Two columns per slot, addressed by IMAGE_LIST_ID_TEXTURE and IMAGE_LIST_ID_PACK. The
			// slots are set to free further down.
			this.iTextureIdArray[i] = new int[2];
		}

		this.ppResourcePack = new ResourcePack[RESOURCEPACK_NUM];

		// Each capacity equals the parts plus animation count, or the image count, of the matching
		// RESOURCEPACK_LOAD_LIST row: 3 = 1 + 2 here, 274 = 16 + 258 for the main menu animations,
		// 25 for the full-body images.
		this.ppResourcePack[ RESOURCEPACK_ID_CHARA_BUSTUP_A_ANIM ] = new ResourcePack( pResourceDisposeListener, 3, COMMAND_SIZE_PARTS_ANIM );
		this.ppResourcePack[ RESOURCEPACK_ID_CHARA_BUSTUP_A_IMG ]  = new ResourcePack( pResourceDisposeListener, 2, COMMAND_SIZE_MAX );
		this.ppResourcePack[ RESOURCEPACK_ID_CHARA_BUSTUP_B_ANIM ] = new ResourcePack( pResourceDisposeListener, 5, COMMAND_SIZE_PARTS_ANIM );
		this.ppResourcePack[ RESOURCEPACK_ID_CHARA_BUSTUP_B_IMG ]  = new ResourcePack( pResourceDisposeListener, 25, COMMAND_SIZE_MAX );
		this.ppResourcePack[ RESOURCEPACK_ID_CHARA_SELECT_ANIM ] = new ResourcePack( pResourceDisposeListener, 38, COMMAND_SIZE_PARTS_ANIM );
		this.ppResourcePack[ RESOURCEPACK_ID_CHARA_SELECT_IMG ]  = new ResourcePack( pResourceDisposeListener, 2, COMMAND_SIZE_MAX );
		this.ppResourcePack[ RESOURCEPACK_ID_GAME_ROULETTE_ANIM ] = new ResourcePack( pResourceDisposeListener, 34, COMMAND_SIZE_PARTS_ANIM );
		this.ppResourcePack[ RESOURCEPACK_ID_GAME_ROULETTE_IMG ]  = new ResourcePack( pResourceDisposeListener, 1, COMMAND_SIZE_MAX );
		this.ppResourcePack[ RESOURCEPACK_ID_GAME_SELECT_ANIM ] = new ResourcePack( pResourceDisposeListener, 34, COMMAND_SIZE_PARTS_ANIM );
		this.ppResourcePack[ RESOURCEPACK_ID_GAME_SELECT_IMG ]  = new ResourcePack( pResourceDisposeListener, 2, COMMAND_SIZE_MAX );
		this.ppResourcePack[ RESOURCEPACK_ID_MAIN_MENU_ANIM ] = new ResourcePack( pResourceDisposeListener, 274, COMMAND_SIZE_PARTS_ANIM );
		this.ppResourcePack[ RESOURCEPACK_ID_MAIN_MENU_IMG ]  = new ResourcePack( pResourceDisposeListener, 18, COMMAND_SIZE_MAX );
		this.ppResourcePack[ RESOURCEPACK_ID_MENU_COMMON_ANIM ] = new ResourcePack( pResourceDisposeListener, 20, COMMAND_SIZE_PARTS_ANIM );
		this.ppResourcePack[ RESOURCEPACK_ID_MENU_COMMON_IMG ]  = new ResourcePack( pResourceDisposeListener, 6, COMMAND_SIZE_MAX );

		this.ppAnimationSet = new AnimationSet[ANIMATIONSET_LOCAL_NUM];

		// The three sizes repeat the parts, animation and image counts of the set's two rows in
		// RESOURCEPACK_LOAD_LIST, for example (16, 258, 18) for the main menu set. Change them
		// together with the table.
		this.ppAnimationSet[ ANIMATIONSET_LOCAL_ID_CHARA_BUSTUP_A ] = new AnimationSet( 1, 2, 2 );
		this.ppAnimationSet[ ANIMATIONSET_LOCAL_ID_CHARA_BUSTUP_B ] = new AnimationSet( 1, 4, 25 );
		this.ppAnimationSet[ ANIMATIONSET_LOCAL_ID_CHARA_SELECT ] = new AnimationSet( 5, 33, 2 );
		this.ppAnimationSet[ ANIMATIONSET_LOCAL_ID_GAME_ROULETTE ] = new AnimationSet( 1, 33, 1 );
		this.ppAnimationSet[ ANIMATIONSET_LOCAL_ID_GAME_SELECT ] = new AnimationSet( 4, 30, 2 );
		this.ppAnimationSet[ ANIMATIONSET_LOCAL_ID_MAIN_MENU ] = new AnimationSet( 16, 258, 18 );
		this.ppAnimationSet[ ANIMATIONSET_LOCAL_ID_MENU_COMMON ] = new AnimationSet( 5, 15, 6 );

		this.ppPartsDataRegistrary = new PartsDataRegistrary[ANIMATIONSET_LOCAL_NUM];
		this.ppAnimationDataRegistrary = new AnimationDataRegistrary[ANIMATIONSET_LOCAL_NUM];
		this.ppImageRegistrary = new ImageRegistrary[ANIMATIONSET_LOCAL_NUM];

		// Every registry comes from its own set, which is how the images registered later become
		// readable through ppAnimationSet[n].getImage in registerResourceAll.
		for( int iIndex = 0x00; ANIMATIONSET_LOCAL_NUM > iIndex; iIndex++ )
		{
			this.ppPartsDataRegistrary[iIndex] = this.ppAnimationSet[iIndex].createPartsDataRegistrary();
			this.ppAnimationDataRegistrary[iIndex] = this.ppAnimationSet[iIndex].createAnimationDataRegistrary();
			this.ppImageRegistrary[iIndex] = this.ppAnimationSet[iIndex].createImageRegistrary();
		}

		// The seven sets are handed to the renderer manager under consecutive IDs 12 to 18, in
		// local-ID order, so local ID n is renderer ID n + 12.
		pRendererManager.setAnimationSet( 12, this.ppAnimationSet[0] );
		pRendererManager.setAnimationSet( 13, this.ppAnimationSet[1] );
		pRendererManager.setAnimationSet( 14, this.ppAnimationSet[2] );
		pRendererManager.setAnimationSet( 15, this.ppAnimationSet[3] );
		pRendererManager.setAnimationSet( 16, this.ppAnimationSet[4] );
		pRendererManager.setAnimationSet( 17, this.ppAnimationSet[5] );
		pRendererManager.setAnimationSet( 18, this.ppAnimationSet[6] );




		// Each helper receives this object and reaches the shared layers and sets through it. The
		// remaining helpers are created at the end of the constructor.
		this.pXGRMenu3dCharaBustupA = new XGRMenu3dCharaBustupA( this );
		this.pXGRMenu3dCharaBustupB = new XGRMenu3dCharaBustupB( this );
		this.pXGRMenu3dMainMenu = new XGRMenu3dMainMenu( this, factories, constTableCreatorMainMenu );
		this.pXGRMenu3dMenuCommon = new XGRMenu3dMenuCommon( this );
		this.pXGRMenu3dCharaSelect = new XGRMenu3dCharaSelect( this );
		this.pXGRMenu3dGameRoulette = new XGRMenu3dGameRoulette( this );

		// Every texture slot starts free, so the first scene makeEntry releases nothing.
		for(int i=0;i<iTextureIdArray.length;i++)
		{
			this.iTextureIdArray[i][IMAGE_LIST_ID_TEXTURE] = -1;
			this.iTextureIdArray[i][IMAGE_LIST_ID_PACK] = -1;
		}
		this.iLoadFlag = 0x00;

		this.pTinyRectanglePosInfo = new TinyRectangle();

		// All four full-body character entries start empty (999), so no full-body image is
		// requested until a caller sets one.
		for(int i=0;i<piCharaBustupBReadCharaId.length;i++)
		{
			piCharaBustupBReadCharaId[i] = 999;
		}

		// Starts at 2, which draws the left manzai character last until attentionChara changes it.
		this.iAttentionCharaPos = 2;

		// The rule select helper receives the new-ranking rule select helper built by the
		// factories.
		this.pXGRMenu3dGameSelect = new XGRMenu3dGameSelect( this, factories.createGRMenu3dRuleSelectForNewRanking( this ) );
		/** キャラ選択画面 */
		this.mXgrMenu3dCharaSelectForRuleCharSingleOpen = factories.createGRMenu3dCharaSelectForRuleCharSingleOpen(this);
		this.mXgrMenu3dMainMenuForRuleCharSingleOpen = factories.createGRMenu3dMainMenuForRuleCharSingleOpen(this);
		this.mXgrMenu3dMenuCommonForRuleCharSingleOpen = factories.createGRMenu3dMenuCommonForRuleCharSingleOpen(this);
		this.mConstTableCreator = constTableCreator;

		// The not-opened rule panel helper is created last and is driven alongside the menu common
		// helper in the rule select methods.
		this.mXGRMenu3dGameSelectNoOpenPanel = new XGRMenu3dGameSelectNoOpenPanel(
								this, constTableCreatorGameSelect);
	}

	/**
	 * iId is a local set ID from 0 to 6, not the renderer ID used in the constructor.
	 */
	public AnimationSet getAnimationSet( int iId )
	{
		return this.ppAnimationSet[iId];
	}


	/**
	 * Both getters read the shared scratch rectangle, so they give the explanation frame position
	 * only until another method reuses that rectangle.
	 */
	public int getExplanationFramePosX()
	{
		return this.pTinyRectanglePosInfo.x;
	}

	public int getExplanationFramePosY()
	{
		return this.pTinyRectanglePosInfo.y;
	}


	//---------------------------------------------------------------
	// リソース処理
	//---------------------------------------------------------------

	/** XGRMenu3dMenuCommonのアクセサ */
	public XGRMenu3dMenuCommon getXGRMenu3dMenuCommon()
	{
		return this.pXGRMenu3dMenuCommon;
	}

	/** XGRMenu3dCharaBustupAのアクセサ */
	public XGRMenu3dCharaBustupA getXGRMenu3dCharaBustupA()
	{
		return this.pXGRMenu3dCharaBustupA;
	}

	/**
	 * Queues loading for a single pack (0 to RESOURCEPACK_NUM - 1) or for a whole scene
	 * (RESOURCEPACK_NUM to RESOURCEPACK_SCENE_NUM - 1); any other ID does nothing. For a scene it
	 * first reconciles the texture slots with the scene's image list. It then recurses into each
	 * of the scene's packs, passing the scene ID as ResourceId so local_makeEntry can select that
	 * scene's images.
	 */
	@Override
	public void makeEntry( ResourceLoadManager pResourceLoadManager, final int iResourcePackId, int ResourceId )
	{
		if( ( 0x00 <= iResourcePackId ) && ( RESOURCEPACK_NUM > iResourcePackId ) )
		{
			this.local_makeEntry(pResourceLoadManager,iResourcePackId,ResourceId);
		}
		else if(
				( RESOURCEPACK_NUM <= iResourcePackId )
			&&
				( RESOURCEPACK_SCENE_NUM > iResourcePackId )
			)
		{
			// The scene ID is the offset past the pack IDs: pack ID 18 gives scene 4.
			final int iSceneId = iResourcePackId - RESOURCEPACK_NUM; 

			// Row i names the image the scene wants in texture slot i as {image index, pack ID},
			// with -1 when the slot is not wanted.
			int[][] img_load_info = mConstTableCreator.getSCENE_LOAD_IMAGE_LIST(iSceneId);

			for(int i=0;i<IMG_LOAD_MAX;i++)
			{
				// Only slots that are filled and also requested by the new scene are touched. A
				// filled slot that the scene leaves at -1 keeps its image.
				if( (iTextureIdArray[i][0] != -1) && (img_load_info[i][0] != -1) )
				{
					// Same image in the same slot: it stays loaded, unless its pack no longer
					// returns it. In that case the slot is freed so local_makeEntry requests the
					// image again.
					if( iTextureIdArray[i][0] == img_load_info[i][0] && iTextureIdArray[i][1] == img_load_info[i][1] )
					{
						Object obj = ppResourcePack[ iTextureIdArray[i][1] ].getResource( iTextureIdArray[i][0] );
						if( obj == null )
						{
							iTextureIdArray[i][0] = -1;
							iTextureIdArray[i][1] = -1;
						}
					}
					else
					{
						// A different image is wanted here, so the old one is released from its
						// pack before the slot is reused.
						ppResourcePack[ iTextureIdArray[i][1] ].setResource( iTextureIdArray[i][0], null, (short) 0 );
						// Main menu images 7 to 9 and 10 to 13 are released as groups. When one
						// member is replaced, every slot holding a member of the same group is
						// released and freed, slot i included.
						if(iTextureIdArray[i][1] == RESOURCEPACK_ID_MAIN_MENU_IMG)
						{
							//イメージ7～9の場合、同じリソースパックの同範囲のエントリも解放＆リストから外す
							if( (iTextureIdArray[i][0] >= 7) && (iTextureIdArray[i][0] <= 9) )
							{
								for(int j=0;j<IMG_LOAD_MAX;j++)
								{
									if( (iTextureIdArray[j][1] == RESOURCEPACK_ID_MAIN_MENU_IMG) && (iTextureIdArray[j][0] >= 7) && (iTextureIdArray[j][0] <= 9) )
									{
										ppResourcePack[ iTextureIdArray[j][1] ].setResource( iTextureIdArray[j][0], null, (short) 0 );
										iTextureIdArray[j][0] = -1;
										iTextureIdArray[j][1] = -1;
									}
								}
							}
							else
							//イメージ10～13の場合、同じリソースパックの同範囲のエントリも解放＆リストから外す
							if( (iTextureIdArray[i][0] >= 10) && (iTextureIdArray[i][0] <= 13) )
							{
								for(int j=0;j<IMG_LOAD_MAX;j++)
								{
									if( (iTextureIdArray[j][1] == RESOURCEPACK_ID_MAIN_MENU_IMG) && (iTextureIdArray[j][0] >= 10) && (iTextureIdArray[j][0] <= 13) )
									{
										ppResourcePack[ iTextureIdArray[j][1] ].setResource( iTextureIdArray[j][0], null, (short) 0 );
										iTextureIdArray[j][0] = -1;
										iTextureIdArray[j][1] = -1;
									}
								}
							}
							else
							{
								// Other main menu images free only their own slot.
								iTextureIdArray[i][0] = -1;
								iTextureIdArray[i][1] = -1;
							}
						}
						else
						{
							iTextureIdArray[i][0] = -1;
							iTextureIdArray[i][1] = -1;
						}
					}
				}
			}

			// Queues the scene's packs in list order. Packs already registered are skipped by the
			// iLoadFlag check in local_makeEntry.
			int[] linkList = mConstTableCreator.getSCENE_LOAD_LIST(iSceneId);

			for(int i=0;i< linkList.length;i++) 
			{
				this.makeEntry( pResourceLoadManager, linkList[i], iSceneId );
			}
		}
	}

	/**
	 * Builds the load command list for one pack and queues the pack with the load manager, unless
	 * its iLoadFlag bit says it is already registered. ResourceId is a scene ID for selective
	 * image loading, or NON to load all of a pack's images.
	 */
	private void local_makeEntry( ResourceLoadManager pResourceLoadManager, int iResourcePackId, int ResourceId )
	{
		if( 0 == ( this.iLoadFlag & ( 0x01 << iResourcePackId ) ) )
		{
			int iId = iResourcePackId;
			// The list is reset before commands are added, so a rebuilt entry never carries
			// commands from an earlier load.
			ResourceLoadList pList = this.ppResourcePack[iId].getResourceLoadList(true);
			pList.initialize();

			// For the full-body image pack the character list is normalised before use. Character
			// 25 becomes 23, and the array is sorted ascending so the 999 entries move to the end
			// and images are requested in pack order.
			if( RESOURCEPACK_ID_CHARA_BUSTUP_B_IMG == iId )
			{
				for(int i=0;i<piCharaBustupBReadCharaId.length;i++)
				{
					if( piCharaBustupBReadCharaId[i] == 25 )
					{
						//キャラ25はキャラ23と同じファイルを使う
						piCharaBustupBReadCharaId[i] = 23;
					}
				}

				// Bubble sort of the four entries. Example: {999, 7, 23, 2} becomes {2, 7, 23,
				// 999}.
				for(int i=0;i<piCharaBustupBReadCharaId.length;i++)
				{
					for(int j=1;j<(piCharaBustupBReadCharaId.length - i);j++)
					{
						if( piCharaBustupBReadCharaId[j] < piCharaBustupBReadCharaId[j-1] )
						{
							int work = piCharaBustupBReadCharaId[j];
							piCharaBustupBReadCharaId[j] = piCharaBustupBReadCharaId[j-1];
							piCharaBustupBReadCharaId[j-1] = work;
						}
					}
				}
			}

			/**登録*/
			if(iId == RESOURCEPACK_ID_CHARA_BUSTUP_A_IMG)
			{
				// The bust-up A image pack ignores its RESOURCEPACK_LOAD_LIST row. It always loads
				// two images from the file chosen by SFileIdManager, and still records its slots
				// so a later scene makeEntry can release them.
				int file_id = SFileIdManager.sGetFileIdCharaBustupAimg(0);
				/** ファイル */
				pList.add( 4096, file_id );
				/** イメージ(2) */
				pList.add( 13312, 2 );
				// Closing entry. The other branch ends its list the same way.
				pList.add( 8192, 0 );
				// Free slots whose requested image belongs to this pack are claimed with the
				// requested index.
				int[][] img_load_info = mConstTableCreator.getSCENE_LOAD_IMAGE_LIST(ResourceId);
				for(int i=0;i<img_load_info.length;i++)
				{
					if( (iTextureIdArray[i][0] == -1) && (img_load_info[i][0] != -1) && (img_load_info[i][1] == iId) )
					{
						iTextureIdArray[i][0] = img_load_info[i][0];
						iTextureIdArray[i][1] = img_load_info[i][1];
					}
				}

			}
			else
			{
				/** 各種データ */
				pList.add( 4096, RESOURCEPACK_LOAD_LIST[ iId ][FILE_ID] );

				// Parts and animations are added as whole counts. Together with the file entry and
				// the closing entry, an anim pack's list holds four commands.
				if( NON != RESOURCEPACK_LOAD_LIST[ iId ][1] )
				{
					/** パーツ */
					pList.add( 12288, RESOURCEPACK_LOAD_LIST[ iId ][1] );
				}

				if( NON != RESOURCEPACK_LOAD_LIST[ iId ][2] )
				{
					/** アニメーション */
					pList.add( 12288, RESOURCEPACK_LOAD_LIST[ iId ][2] );
				}

				// Image packs either load only the images a scene selects or, when ResourceId is
				// NON, all of their images in one command.
				if( NON != RESOURCEPACK_LOAD_LIST[ iId ][3] )
				{

					if(ResourceId != NON)
					{
						// iTextureIdNum counts the images picked so far. piTempTextureId is reset
						// to 999 so its unused tail sorts after any real index.
						int iTextureIdNum = 0;
						for(int i=0;i<piTempTextureId.length;i++)
						{
							piTempTextureId[i] = 999;
						}
						// Position of the next entry of the sorted character list to hand to a
						// full-body slot.
						int iBustupBImgCount = 0;

						// Same table as in makeEntry, read for the scene that was passed in.
						int[][] img_load_info = mConstTableCreator.getSCENE_LOAD_IMAGE_LIST(ResourceId);
						for(int i=0;i<img_load_info.length;i++)
						{
							// A slot is claimed only if it is free, the scene requests an image
							// there and that image belongs to this pack.
							if( (iTextureIdArray[i][0] == -1) && (img_load_info[i][0] != -1) && (img_load_info[i][1] == iId) )
							{
								// For the full-body pack the slot gets the next chosen character
								// ID instead of the table's index. Once the list reaches 999, the
								// remaining requested slots stay free and nothing is added for
								// them. Example: characters {2, 7, 999, 999} fill the first two
								// such slots with 2 and 7.
								if( img_load_info[i][1] == RESOURCEPACK_ID_CHARA_BUSTUP_B_IMG )
								{
									if( piCharaBustupBReadCharaId[iBustupBImgCount] != 999 )
									{
										iTextureIdArray[i][0] = piCharaBustupBReadCharaId[iBustupBImgCount];
										iBustupBImgCount += 1;
										iTextureIdArray[i][1] = img_load_info[i][1];
									}
									else
										continue;
								}
								else
								{
									iTextureIdArray[i][0] = img_load_info[i][0];
									iTextureIdArray[i][1] = img_load_info[i][1];
								}

								//昇順に挿入
								int iTempId1 = iTextureIdArray[i][0];
								for(int j=0;j<=iTextureIdNum;j++)
								{
									if( piTempTextureId[j] > iTempId1 )
									{
										int iTempId2 = piTempTextureId[j];
										piTempTextureId[j] = iTempId1;
										iTempId1 = iTempId2;
									}
								}

								iTextureIdNum += 1;
							}
						}

						// Turns the sorted indices into commands, with iImgLoadNum counting the
						// pack positions already covered. Before an index past that count, a 24576
						// entry carries the gap, and then one image is loaded. Example: indices
						// {2, 5} give gap 2, load 1, gap 2, load 1, so the images land at
						// positions 2 and 5.
						int iImgLoadNum = 0;
						for(int i=0;i<iTextureIdNum;i++)
						{
							if( 999 != piTempTextureId[i] )
							{
								// An index not above the count, such as a repeated one, gets no
								// gap entry and loads at the next position.
								if( iImgLoadNum < piTempTextureId[i] )
								{
									int iSkip = piTempTextureId[i] - iImgLoadNum;
									pList.add( 24576, iSkip );
									iImgLoadNum = piTempTextureId[i];
								}

								pList.add( 13312, 1 );
								iImgLoadNum += 1;
							}
						}

					}
					else
					{
						/** イメージ一括 */
						pList.add( 13312, RESOURCEPACK_LOAD_LIST[ iId ][3] );
					}
				}

				pList.add( 8192, 0 );
			}
			// The pack, carrying the list just built, is queued with the load manager.
			pResourceLoadManager.makeEntry( this.ppResourcePack[iId] );
		}
	}

	/**
	 * Hands the loaded data of a pack, or of each pack in a scene, to the registries; call it once
	 * the loads queued by makeEntry have finished. The iLoadFlag test runs before the range test.
	 * Scene IDs never get a bit set by registerResourceAll, so they always reach the expansion.
	 */
	@Override
	public void registerResource( int iResourcePackId, int iResourceId )
	{
		if( 0 == ( this.iLoadFlag & ( 0x01 << iResourcePackId ) ) )
		{
			if( ( 0x00 <= iResourcePackId ) && ( RESOURCEPACK_NUM > iResourcePackId ) )
			{
				// The pack ID is translated to its animation set, for example pack 11 to set 5.
				this.registerResourceAll( RESOURCE_PACK_TO_ANIMATIONSET[ iResourcePackId ], iResourcePackId );
			}
			else if(
					( RESOURCEPACK_NUM <= iResourcePackId )
				&&
					( RESOURCEPACK_SCENE_NUM > iResourcePackId )
				)
			{
				
					int[] linkList = mConstTableCreator.getSCENE_LOAD_LIST(iResourcePackId - RESOURCEPACK_NUM);

					for(int i=0;i< linkList.length;i++) 
				{
					// Pack IDs from the scene list are registered one by one; this path does not
					// use ResourceId.
					this.registerResource( linkList[i], 0);
				}
			}
		}
	}

	/**
	 * Registers a loaded pack's contents as consecutive ranges in pack order: parts, then
	 * animations, then images, each range starting where the previous one ended. Example: row
	 * {3010, 1, 2, NON} registers part 0 and animations 1 to 2. Image packs have no parts or
	 * animations, so their images start at position 0.
	 */
	private void registerResourceAll( int iAnimationSet, int iResourcePackId )
	{
		ResourcePack pResourcePack = this.ppResourcePack[iResourcePackId];
		int iResourcePackIndex = 0;
		int iNumberOfResource = 0;

		/** パーツ */
		if( NON != ( RESOURCEPACK_LOAD_LIST[iResourcePackId][1] ) )
		{
			iNumberOfResource = RESOURCEPACK_LOAD_LIST[iResourcePackId][1];
			this.ppPartsDataRegistrary[iAnimationSet].register( 0, pResourcePack, iResourcePackIndex, iNumberOfResource );
		}

		/** アニメーションデータ */
		if( NON != ( RESOURCEPACK_LOAD_LIST[iResourcePackId][2] ) )
		{
			iResourcePackIndex += iNumberOfResource;
			iNumberOfResource = RESOURCEPACK_LOAD_LIST[iResourcePackId][2];
			this.ppAnimationDataRegistrary[iAnimationSet].register( 0, pResourcePack, iResourcePackIndex, iNumberOfResource );
		}

		/** イメージ */
		if( NON != ( RESOURCEPACK_LOAD_LIST[iResourcePackId][3] ) )
		{
			iResourcePackIndex += iNumberOfResource;
			iNumberOfResource = RESOURCEPACK_LOAD_LIST[iResourcePackId][3];

			// Full-body images sit at the pack position equal to their character ID, where
			// local_makeEntry put them. Each valid ID from 0 to 24 is therefore registered at slot
			// ID from position ID, and 999 entries are skipped.
			if( iResourcePackId == RESOURCEPACK_ID_CHARA_BUSTUP_B_IMG )
			{
				for(int i=0;i<piCharaBustupBReadCharaId.length;i++)
				{
					if( ( piCharaBustupBReadCharaId[i] >= 0 ) && ( piCharaBustupBReadCharaId[i] < 25 ) )
					{
						this.ppImageRegistrary[iAnimationSet].register( piCharaBustupBReadCharaId[i], pResourcePack, piCharaBustupBReadCharaId[i], 1 );
					}
				}
			}
			else
			{
				this.ppImageRegistrary[iAnimationSet].register( 0, pResourcePack, iResourcePackIndex, iNumberOfResource );
			}

			//未登録の枠は登録済みの最初のイメージで埋める
			int iTempId = -1;
			for(int i=0;i<iNumberOfResource;i++)
			{
				if( this.ppImageRegistrary[iAnimationSet].getIsRegistered(i) == true )
				{
					iTempId = i;
					break;
				}
			}
			// If no image was registered, the empty slots stay empty. Example: with only slot 7
			// registered among 25, every other slot is pointed at image 7.
			if( iTempId != -1 )
			{
				for(int i=0;i<iNumberOfResource;i++)
				{
					if( this.ppImageRegistrary[iAnimationSet].getIsRegistered(i) == false )
					{
						this.ppImageRegistrary[iAnimationSet].register( i, this.ppAnimationSet[iAnimationSet].getImage(iTempId) );
					}
				}
			}
		}

		// The bit is set even when no image got registered, so this pack is not loaded or
		// registered again until a scene-level or full unregister clears the bit.
		this.iLoadFlag |= 0x01 << iResourcePackId;
	}

	/**
	 * Undoes registration. RESOURCEPACK_ID_ALL empties every registry and pack and clears
	 * iLoadFlag and the texture slots. A scene ID does the same for its own packs and clears their
	 * bits. A single pack ID only empties the registries its row fills. isTemporary is passed on
	 * to the packs and also keeps the full-body character list, so a reload can rebuild the same
	 * images.
	 */
	@Override
	public void unregisterResource( final int resourcePackId, boolean isTemporary )
	{
		if( resourcePackId == RESOURCEPACK_ID_ALL )
		{
			for( int i = 0x00; ANIMATIONSET_LOCAL_NUM > i; i++ )
			{
				this.ppAnimationDataRegistrary[i].disposeAll();
				this.ppPartsDataRegistrary[i].disposeAll();
				this.ppImageRegistrary[i].disposeAll();
			}
			for( int i = 0x00; this.ppResourcePack.length > i; i++ )
			{
				this.ppResourcePack[i].disposeAll( isTemporary );
			}
			this.iLoadFlag = 0x00;

			// Only a permanent release forgets the chosen characters.
			if( !isTemporary )
			{
				for( int i = 0x00; this.piCharaBustupBReadCharaId.length > i; i++ )
				{
					this.piCharaBustupBReadCharaId[i] = 999; 
				}
			}

			// All slots are freed, so the next scene makeEntry releases nothing and
			// local_makeEntry claims the slots again.
			for(int i=0;i<iTextureIdArray.length;i++)
			{
				this.iTextureIdArray[i][IMAGE_LIST_ID_TEXTURE] = -1;
				this.iTextureIdArray[i][IMAGE_LIST_ID_PACK] = -1;
			}

			return;
		}

		// Scene path: the recursive call empties each pack's registries, then the pack's data is
		// disposed and its bit cleared so makeEntry and registerResource handle it again. Texture
		// slots are left alone here; makeEntry frees a slot once its pack stops returning the
		// image.
		if( resourcePackId >= RESOURCEPACK_NUM )
		{
			int[] linkList = mConstTableCreator.getSCENE_LOAD_LIST(resourcePackId - RESOURCEPACK_NUM);

				for(int i=0;i< linkList.length;i++)
				{
				unregisterResource( linkList[i], isTemporary );
				ppResourcePack[ linkList[i] ].disposeAll( isTemporary );
				this.iLoadFlag &= ~( 0x01 << linkList[i] );
				}
			return;
		}

		// Single pack: columns 1 to 3 of its row say which of the set's registries it fills, and
		// only those are emptied. The pack's data and its iLoadFlag bit stay, so registerResource
		// still treats the pack as registered.
		for(int i=1;i<RESOURCEPACK_LOAD_LIST[resourcePackId].length;i++)
		{
			if(RESOURCEPACK_LOAD_LIST[resourcePackId][i] != NON)
			{
				switch(i)
				{
					case 1://パーツ
						this.ppPartsDataRegistrary[RESOURCE_PACK_TO_ANIMATIONSET[resourcePackId]].disposeAll();
						break;
					case 2://アニメーションデータ
						this.ppAnimationDataRegistrary[RESOURCE_PACK_TO_ANIMATIONSET[resourcePackId]].disposeAll();
						break;
					case 3://イメージ
					{
						this.ppImageRegistrary[RESOURCE_PACK_TO_ANIMATIONSET[resourcePackId]].disposeAll();
						if( ( RESOURCEPACK_ID_CHARA_BUSTUP_B_IMG == resourcePackId ) && !isTemporary )
						{
							for( int iIndex = 0x00; this.piCharaBustupBReadCharaId.length > iIndex; iIndex++ )
							{
								this.piCharaBustupBReadCharaId[iIndex] = 999;
							}
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Queues again every pack (-1), every pack of a scene, or one pack, provided the pack reports
	 * needToReload. No new command list is built here, and ResourceId is not used.
	 */
	@Override
	public void  makeEntryForReload( ResourceLoadManager resourceLoadManager, final int resourcePackId, int ResourceId )
	{
		if( resourcePackId == -1 )
		{
			for( int i = 0; i < this.ppResourcePack.length; i++ )
			{
				if( this.ppResourcePack[i].needToReload() == true )
				{
					resourceLoadManager.makeEntry( this.ppResourcePack[i] );
				}
			}
			return;
		}

		if( resourcePackId >= RESOURCEPACK_NUM )
		{
			int[] linkList = mConstTableCreator.getSCENE_LOAD_LIST(resourcePackId - RESOURCEPACK_NUM);

				for(int i=0;i< linkList.length;i++)
				{
					this.makeEntryForReload( resourceLoadManager, linkList[i], 0 );
				}
			return;
		}

		if( this.ppResourcePack[ resourcePackId ].needToReload() == true )
		{
			resourceLoadManager.makeEntry( this.ppResourcePack[ resourcePackId ] );
		}
	}

	/**
	 * Counterpart to makeEntryForReload: registers again each pack that reports needToReload. It
	 * goes through registerResource, so a pack whose iLoadFlag bit is still set is skipped. After
	 * unregisterResource(RESOURCEPACK_ID_ALL, ...) every bit is clear.
	 */
	@Override
	public void registerResourceForReload( final int resourcePackId, int ResourceId )
	{
		if( resourcePackId == -1 )
		{
			for( int i = 0; i < this.ppResourcePack.length; i++ )
			{
				if( this.ppResourcePack[i].needToReload() == true )
				{
					this.registerResource( i, 0 );
				}
			}
			return;
		}

		if( resourcePackId >= RESOURCEPACK_NUM )
		{
			int[] linkList = mConstTableCreator.getSCENE_LOAD_LIST(resourcePackId - RESOURCEPACK_NUM);

				for(int i=0;i< linkList.length;i++)
				{
					this.registerResourceForReload( linkList[i], 0 );
				}
			return;
		}

		if( this.ppResourcePack[ resourcePackId ].needToReload() == true )
		{
			this.registerResource( resourcePackId, 0 );
		}
	}

	//---------------------------------------------------------------

	public void setEnd(boolean bEnd)
	{
		this.pXGRMenu3dMainMenu.setEnd(bEnd);
	}

	//---------------------------------------------------------------
	// 各シーンの処理
	//---------------------------------------------------------------

	private void graphicsLayerAllInitialize()
	{
		// Resets every layer. Each screen initializer calls this first because all screens share
		// the same layer indices.
		for( int i = 0x00; this.ppGraphicsLayer.length > i; i++ )
		{
			this.ppGraphicsLayer[i].initialize();
		}
	}

	public boolean getIsFinishedIntroduction()
	{
		return this.pXGRMenu3dMainMenu.getIsFinishedIntroduction();
	}
	public boolean getIsFinishedEnd()
	{
		return this.pXGRMenu3dMainMenu.getIsFinishedEnd();
	}


	//キャラ全身用
	public void setCharaBustupBReadCharaId(int iId, int iCharaId)
	{
		// iId indexes the four-entry character list (0 to 3). The value takes effect at the next
		// local_makeEntry for the full-body image pack, which sorts the list.
		this.piCharaBustupBReadCharaId[iId] = iCharaId;
	}

	public void initializeMainMenu(int iSelectId)
	{
		this.graphicsLayerAllInitialize();
		// The second argument selects which screen the main menu helper builds. Each initializer
		// below passes its own value the same way.
		this.pXGRMenu3dMainMenu.initialize( this, 3, iSelectId );

	}
	public void ChangeMainMenu(int iSelectId)
	{
		this.pXGRMenu3dMainMenu.ChangeMainMenu(iSelectId);
	}
	public void actMainMenu(int iSelectId)
	{
		// Every act method advances all layers first and then lets the helpers adjust them for
		// this frame.
		this.actAllGraphicsLayer();
		this.pXGRMenu3dMainMenu.actMainMenu(iSelectId);
	}
	//---------------------------------------------------------------

	public void initializeHitopuyo()
	{
		this.graphicsLayerAllInitialize();
		this.pXGRMenu3dMainMenu.initialize( this, 4, 0 );
		// Places the explanation frame from animation data 253 of the main menu set into the
		// shared rectangle, where getExplanationFramePosX/Y read it.
		ROSprite3D.sSetRectangleTextPosition( this.pTinyRectanglePosInfo, this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MAIN_MENU].getAnimationData( 253 ), 0 );
	}
	public void ChangeHitopuyo(int iSelectId)
	{
		this.pXGRMenu3dMainMenu.ChangeHitopuyo(iSelectId);
	}
	public void actHitopuyo(int iSelectId)
	{
		this.actAllGraphicsLayer();
		this.pXGRMenu3dMainMenu.actHitopuyo(iSelectId);
	}
	//---------------------------------------------------------------

	public void initializeTokoton()
	{
		this.graphicsLayerAllInitialize();
		this.pXGRMenu3dMainMenu.initialize( this, 5, 0 );
		ROSprite3D.sSetRectangleTextPosition( this.pTinyRectanglePosInfo, this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MAIN_MENU].getAnimationData( 253 ), 0 );
	}
	public void ChangeTokoton(int iSelectId)
	{
		this.pXGRMenu3dMainMenu.ChangeTokoton(iSelectId);
	}
	public void actTokoton(int iSelectId)
	{
		this.actAllGraphicsLayer();
		this.pXGRMenu3dMainMenu.actTokoton( this, iSelectId );
	}
	//---------------------------------------------------------------

	public void initializeOption()
	{
		this.graphicsLayerAllInitialize();

		this.pXGRMenu3dMainMenu.initialize( this, 6, 0 );
		ROSprite3D.sSetRectangleTextPosition( this.pTinyRectanglePosInfo, this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MAIN_MENU].getAnimationData( 253 ), 0 );
	}
	public void ChangeOption(int iSelectId)
	{
		this.pXGRMenu3dMainMenu.ChangeOption(iSelectId);
	}
	public void actOption(int iSelectId, int iKeyState )
	{
		this.actAllGraphicsLayer();
		this.pXGRMenu3dMainMenu.actOption( this, iSelectId, iKeyState );
	}
	//---------------------------------------------------------------

	public void initializeRuleEdit( int iItemCount )
	{
		this.graphicsLayerAllInitialize();

		// Both the main menu and menu common helpers build the rule edit screen; iItemCount goes
		// only to the main menu helper.
		this.pXGRMenu3dMainMenu.initialize( this, 21, iItemCount );
		this.pXGRMenu3dMenuCommon.initialize( this, 21, 0 );

		boolean isUseBGM = false;
		// Scans the current rule's items except the last two. The item equal to 10 gets the BGM
		// name layer placed at its row, and the layer is hidden if no item matches. If several
		// items match, the last one decides the position.
		for( int i = 0x00; SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()].length - 0x02 > i; i++ )
		{
			if( 10 == SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()][i] )
			{
				this.pXGRMenu3dMainMenu.getBGMNamePosRuleEdit( this.pTinyRectanglePosInfo, i );
				this.ppGraphicsLayer[LAYER_ID_RULE_EDIT_BGM].setOffset( this.pTinyRectanglePosInfo.x, this.pTinyRectanglePosInfo.y );
				isUseBGM = true;
			}
		}
		if( false == isUseBGM )
		{
			this.ppGraphicsLayer[LAYER_ID_RULE_EDIT_BGM].setIsVisible( false );
		}

		// Written after the BGM loop so the shared rectangle ends up holding the explanation frame
		// position.
		ROSprite3D.sSetRectangleTextPosition( this.pTinyRectanglePosInfo, this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MAIN_MENU].getAnimationData( 253 ), 0 );
	}
	public void ChangeRuleEdit(int iSelectId)
	{
		this.pXGRMenu3dMainMenu.ChangeRuleEdit(iSelectId);
	}
	public void actRuleEdit(int iSelectId, int iState )
	{
		this.actAllGraphicsLayer();
		this.pXGRMenu3dMainMenu.actRuleEdit( this, iSelectId, iState );
		this.pXGRMenu3dMenuCommon.actRuleEdit();

		// Repeats the BGM placement every frame so the layer follows its row. This leaves the BGM
		// position in the shared rectangle.
		for( int i = 0x00; SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()].length - 0x02 > i; i++ )
		{
			if( 10 == SDefRuleEdit.ppiRULE_ITEM[SVar.pGameWork.getIRule()][i] )
			{
				this.pXGRMenu3dMainMenu.getBGMNamePosRuleEdit( this.pTinyRectanglePosInfo, i );
				this.ppGraphicsLayer[LAYER_ID_RULE_EDIT_BGM].setOffset( this.pTinyRectanglePosInfo.x, this.pTinyRectanglePosInfo.y );
			}
		}
	}
	public void setItemRuleEdit( int iItemNum, int iItemId )
	{
		this.pXGRMenu3dMainMenu.setItemRuleEdit( iItemNum, iItemId );
	}
	//---------------------------------------------------------------

	public void initializeScore( int iSelectId, int iState )
	{
		this.graphicsLayerAllInitialize();

		// Main menu image slot 0 is cleared and then pointed at the menu common set's first image,
		// before the helpers build the score screen.
		this.ppImageRegistrary[ANIMATIONSET_LOCAL_ID_MAIN_MENU].register( 0, null );
		this.ppImageRegistrary[ANIMATIONSET_LOCAL_ID_MAIN_MENU].register( 0, this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MENU_COMMON].getImage(0) );

		this.pXGRMenu3dMenuCommon.initialize( this, 7, 0 );
		this.pXGRMenu3dMainMenu.initialize( this, 7, 0 );

		// Applies the initial selection with the flag off.
		this.ChangeScore( iSelectId, iState, false );

	}
	public void dispRankingButton()
	{
		this.pXGRMenu3dMainMenu.dispRankingButton();
	}
	public void ChangeScore( int iSelectId, int iState, boolean flg )
	{
		// The menu common helper is updated before the main menu helper.
		this.pXGRMenu3dMenuCommon.ChangeScore( iSelectId, iState, flg );
		this.pXGRMenu3dMainMenu.ChangeScore( this, iSelectId, iState, flg );
	}
	public void actScore( int iSelectId, int iState )
	{
		this.actAllGraphicsLayer();
		this.pXGRMenu3dMainMenu.actScore( this, iSelectId, iState );
	}
	//---------------------------------------------------------------

	public void initializeConnect()
	{
		this.graphicsLayerAllInitialize();

		this.pXGRMenu3dMainMenu.initialize( this, 8, 0 );
		// The connect screen starts in state 0, after the explanation position has been set.
		ROSprite3D.sSetRectangleTextPosition( this.pTinyRectanglePosInfo, this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MAIN_MENU].getAnimationData( 253 ), 0 );
		this.setConnectState( 0 );
	}

	public void nrReInitializeConnectForDc( int gsNewsState )
	{
		this.pXGRMenu3dMainMenu.nrReInitializeConnectForDc( this, gsNewsState );
	}
	public void ChangeConnect( int iSelectId, int iState )
	{
		this.pXGRMenu3dMainMenu.ChangeConnect( this, iSelectId, iState );
	}
	public void actConnect( int iSelectId, int iState , int nrSelectedOpenButton)
	{
		this.actAllGraphicsLayer();
		this.pXGRMenu3dMainMenu.actConnect( iSelectId, iState, nrSelectedOpenButton );

	}
	public void setConnectState( int iState )
	{
		this.pXGRMenu3dMainMenu.setConnectState( this, iState );

	}
	public void setTitelAnim( int iAnim )
	{
		this.pXGRMenu3dMainMenu.setTitelAnim( iAnim );
	}

	public void getConnectItemPosition( int iItem, TinyRectangle pTinyRectangle )
	{
		this.pXGRMenu3dMainMenu.getConnectItemPosition( iItem, pTinyRectangle );
		// Adds the vertical offset of the item's bar layer, LAYER_ID_CONNECT_BER + iItem, so the
		// result follows a scrolled bar. iItem 0 to 4 covers bar layers 4 to 8.
		pTinyRectangle.y += this.ppGraphicsLayer[ iItem + 4 ].getOffsetY();
	}
	public void getConnectItemStatePosition( int iItem, TinyRectangle pTinyRectangle )
	{
		this.pXGRMenu3dMainMenu.getConnectItemStatePosition( iItem, pTinyRectangle );
		pTinyRectangle.y += this.ppGraphicsLayer[ iItem + 4 ].getOffsetY();
	}
	public void getConnectExplanationPosition( TinyRectangle pTinyRectangle )
	{
		this.pXGRMenu3dMainMenu.getConnectExplanationPosition( pTinyRectangle );
		// X is forced to 0 whatever the helper returned.
		pTinyRectangle.x = 0;
	}
	public AnimationSet getConnectTextAnimationSet()
	{
		return this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MAIN_MENU];
	}

	/** アニメ：ボタン「全パックを開放」 */
	public void changeAnimAllOpenButton(boolean isSelected) {
		pXGRMenu3dMainMenu.nrXGRMenu3dMainMenuForDc
			.changeAnimAllOpenButton(isSelected);
	}
	/** アニメ：ボタン「シングルパック開放」 */
	public void changeAnimPackOpenButton(boolean isSelected) {
		pXGRMenu3dMainMenu.nrXGRMenu3dMainMenuForDc
			.changeAnimPackOpenButton(isSelected);
	}

	//---------------------------------------------------------------

	public void initializeCharaSelect( int iScene, int iType, int iMode, int iRule )
	{
		this.graphicsLayerAllInitialize();

		// A local rectangle is used for the layout, so the shared one stays free for the cursor
		// position read at the end.
		TinyRectangle pTinyRectangle = new TinyRectangle();

		this.pXGRMenu3dCharaBustupA.initialize( this, iType );
		this.pXGRMenu3dMenuCommon.initialize( this, iScene, iType );
		this.pXGRMenu3dCharaSelect.initialize( this, iType, iMode, iRule );

		ROSprite3D.setRectanglePosition( pTinyRectangle, this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_CHARA_SELECT].getAnimationData( 5 ), 0x0003 );
		this.ppGraphicsLayer[LAYER_ID_CHARA_SELECT_INSIDE_CHARA_ICON_RANDOM].setOffset( pTinyRectangle.x, pTinyRectangle.y );

		// iType 1 uses layout data 0 and hides the 2P character and name layers. Any other type
		// uses data 1 and places both players.
		if( 1 == iType )
		{
			ROSprite3D.setRectanglePosition( pTinyRectangle, this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_CHARA_SELECT].getAnimationData( 0 ), 0 );
			this.ppGraphicsLayer[LAYER_ID_CHARA_SELECT_UNDER_CHARA_1P].setOffset( pTinyRectangle.x, pTinyRectangle.y );

			ROSprite3D.setRectanglePosition( pTinyRectangle, this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_CHARA_SELECT].getAnimationData( 0 ), 2 );
			this.ppGraphicsLayer[LAYER_ID_CHARA_SELECT_INSIDE_CHARA_NAME_1P].setOffset( pTinyRectangle.x, pTinyRectangle.y );

			this.ppGraphicsLayer[LAYER_ID_CHARA_SELECT_UNDER_CHARA_2P].setIsVisible( false );
			this.ppGraphicsLayer[LAYER_ID_CHARA_SELECT_INSIDE_CHARA_NAME_2P].setIsVisible( false );
		}
		else
		{
			ROSprite3D.setRectanglePosition( pTinyRectangle, this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_CHARA_SELECT].getAnimationData( 1 ), 0 );
			this.ppGraphicsLayer[LAYER_ID_CHARA_SELECT_UNDER_CHARA_1P].setOffset( pTinyRectangle.x, pTinyRectangle.y );

			ROSprite3D.setRectanglePosition( pTinyRectangle, this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_CHARA_SELECT].getAnimationData( 1 ), 1 );
			this.ppGraphicsLayer[LAYER_ID_CHARA_SELECT_INSIDE_CHARA_NAME_1P].setOffset( pTinyRectangle.x, pTinyRectangle.y );

			ROSprite3D.setRectanglePosition( pTinyRectangle, this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_CHARA_SELECT].getAnimationData( 1 ), 5 );
			this.ppGraphicsLayer[LAYER_ID_CHARA_SELECT_UNDER_CHARA_2P].setOffset( pTinyRectangle.x, pTinyRectangle.y );

			ROSprite3D.setRectanglePosition( pTinyRectangle, this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_CHARA_SELECT].getAnimationData( 1 ), 6 );
			this.ppGraphicsLayer[LAYER_ID_CHARA_SELECT_INSIDE_CHARA_NAME_2P].setOffset( pTinyRectangle.x, pTinyRectangle.y );
		}

		// Runs one update per player, 2P (1) first and then 1P (0), with that player's current
		// icon. The cursor, name, bust-up and selectable state then match the selection on the
		// first frame.
		for( int i = 0x01; 0x00 <= i ; i-- )
		{
			int iSelectId = SVar.pSelectCharactersManager.getSelectIconId( i );

			this.pXGRMenu3dCharaSelect.act( this, iSelectId, i );
			this.pXGRMenu3dCharaSelect.changeCursorPos( iSelectId, i );
			this.pXGRMenu3dMenuCommon.actSelectCharacter( this, iSelectId, i );
			this.pXGRMenu3dCharaBustupA.actSelectCharacter( this, iSelectId, i );

			this.charDispChange(iSelectId,i);
		}

		// No move is running at start, and the old position equals the current cursor, so the
		// first actCharaSelect does not animate.
		this.iMovCount = 0;

		this.pXGRMenu3dCharaSelect.getCursorPosition( this.pTinyRectanglePosInfo );

		this.iOldX = this.pTinyRectanglePosInfo.x;
		this.iOldY = this.pTinyRectanglePosInfo.y;
	}

	public void ChangeCharaSelect(int iSelectId, int iState)
	{
		this.pXGRMenu3dCharaSelect.changeCursorPos(iSelectId, iState);
	}
	public void setIsVisibleRandomIcon(boolean bVisible)
	{
		this.ppGraphicsLayer[ LAYER_ID_CHARA_SELECT_INSIDE_CHARA_ICON_RANDOM ].setIsVisible(bVisible);
	}
	/**
	 * Shows or hides the three layers of player i1PCom (0 for 1P, 1 for 2P) according to whether
	 * the character can be picked. Non-members may pick only character 0, and the limit data must
	 * allow the character.
	 */
	private void charDispChange(int iCharId , int i1PCom)
	{
		boolean bSelect = true;
		if( !SVar.pRegData.isMember() )
		{
			//会員でない場合、キャラ0以外は選択不可として表示
			if( iCharId != 0 )
			{
				bSelect = false;
			}
		}
		if( SVar.pLimitManagementData.getIsUsableCharacterData( iCharId ) && bSelect )
		{
			this.ppGraphicsLayer[ LAYER_ID_CHARA_SELECT_UNDER_1P + i1PCom ].setIsVisible( true );
			this.ppGraphicsLayer[ LAYER_ID_CHARA_SELECT_INSIDE_CHARA_NAME_1P + i1PCom ].setIsVisible( true );
			this.ppGraphicsLayer[ LAYER_ID_CHARA_SELECT_UNDER_CHARA_1P + i1PCom ].setIsVisible( true );
		}
		else
		{
			this.ppGraphicsLayer[ LAYER_ID_CHARA_SELECT_UNDER_1P + i1PCom ].setIsVisible( false );
			this.ppGraphicsLayer[ LAYER_ID_CHARA_SELECT_INSIDE_CHARA_NAME_1P + i1PCom ].setIsVisible( false );
			this.ppGraphicsLayer[ LAYER_ID_CHARA_SELECT_UNDER_CHARA_1P + i1PCom ].setIsVisible( false );
		}

	}
	/**
	 * iState is the player index handed to the helpers and to charDispChange.
	 */
	public void actCharaSelect(int iSelectId, int iState)
	{
		this.actAllGraphicsLayer();

		this.pXGRMenu3dCharaSelect.act(this, iSelectId, iState);
		this.pXGRMenu3dMenuCommon.actSelectCharacter( this, iSelectId, iState );
		this.pXGRMenu3dCharaBustupA.actSelectCharacter( this, iSelectId, iState );

		this.charDispChange(iSelectId,iState);

		this.pXGRMenu3dCharaSelect.getCursorPosition( this.pTinyRectanglePosInfo );

		//カーソル位置が変わったら移動アニメーションを開始する
		if( ( this.iOldX != this.pTinyRectanglePosInfo.x ) || ( this.iOldY != this.pTinyRectanglePosInfo.y ) )
		{
			// The move starts from the old cursor position. While a move is still running, the
			// start adds the layer's current offset and MOV_TABEL[iMovCount] times the old vector.
			float fTempX = this.iOldX;
			float fTempY = this.iOldY;

			if( 0 < this.iMovCount )
			{
				fTempX = (float) this.ppGraphicsLayer[ LAYER_ID_CHARA_SELECT_UPPER_CURSOR ].getOffsetX() + this.iOldX + MOV_TABEL[this.iMovCount] * this.fMovVecX;
				fTempY = (float) this.ppGraphicsLayer[ LAYER_ID_CHARA_SELECT_UPPER_CURSOR ].getOffsetY() + this.iOldY + MOV_TABEL[this.iMovCount] * this.fMovVecY;
			}

			// The vector points from the new position back to the start, divided by fMOV. Example:
			// a move from x = 100 to x = 40 gives 1.0, so over the next six frames the cursor's
			// offset is 15, 8, 4, 2, 1 and 0.
			this.fMovVecX = ( fTempX - this.pTinyRectanglePosInfo.x ) / fMOV;
			this.fMovVecY = ( fTempY - this.pTinyRectanglePosInfo.y ) / fMOV;

			this.iMovCount = MOV_TABEL.length - 1;
		}

		// iCount runs from 0 to 5 as iMovCount counts down from 5 to 0. With no move running it
		// stays at 5, whose 0.0 multiplier keeps the offset at 0.
		int iCount = MOV_TABEL.length - (this.iMovCount + 1);

		// The int casts truncate toward zero, so fractional offsets are dropped.
		this.ppGraphicsLayer[ LAYER_ID_CHARA_SELECT_UPPER_CURSOR ].setOffsetX( (int)(MOV_TABEL[iCount] * this.fMovVecX) );
		this.ppGraphicsLayer[ LAYER_ID_CHARA_SELECT_UPPER_CURSOR ].setOffsetY( (int)(MOV_TABEL[iCount] * this.fMovVecY) );

		this.iOldX = this.pTinyRectanglePosInfo.x;
		this.iOldY = this.pTinyRectanglePosInfo.y;

		// The countdown stops at 0 and holds the cursor on its final step until the next change.
		if( 0 < this.iMovCount )
		{
			this.iMovCount -= 1;
		}
	}
	public void selectcharaSelect(boolean bPushed)
	{
		this.pXGRMenu3dCharaSelect.stamp(bPushed);
		this.pXGRMenu3dCharaSelect.changeCursor(bPushed);
	}
	public boolean getIsFinishedstamp()
	{
		return this.pXGRMenu3dCharaSelect.getIsFinishedstamp();
	}
	public void setNotSelectMask(int iPlayerId)
	{
		this.pXGRMenu3dCharaSelect.setNotSelectMask(this, iPlayerId);
	}
	public void setIsVisiblePlayerCursor(int iPlayerId, boolean bVisible)
	{
		this.pXGRMenu3dCharaSelect.setIsVisiblePlayerCursor(iPlayerId, bVisible);
	}
	//---------------------------------------------------------------

	public void initializeManzaiDemo()
	{
		this.graphicsLayerAllInitialize();

		this.pXGRMenu3dCharaBustupB.initialize( this, 0, 0 );
		this.pXGRMenu3dMenuCommon.initialize( this, 12, 0 );
	}
	public void appearanceChara(int iPos, int iCharaId)
	{
		this.pXGRMenu3dMenuCommon.appearanceChara( this, iPos, iCharaId );
		// The name and the full-body character are updated together for position iPos.
		this.pXGRMenu3dCharaBustupB.addChara( this, iPos, iCharaId );
	}
	public void attentionChara(int iPos)
	{
		// Only stores the value. It takes effect in renderGraphicsLayerManzaiDemoChara, where 1
		// draws the right character last and any other value draws the left one last.
		this.iAttentionCharaPos = iPos;
	}
	public void changeName(int iPos)
	{
		this.pXGRMenu3dMenuCommon.changeName(iPos);
	}
	public void setIsVisibleManzaiChara(int iPos, boolean isVisible)
	{
		this.pXGRMenu3dCharaBustupB.setIsVisible(iPos, isVisible);
	}
	public void setIsVisibleManzaiName(int iPos, boolean isVisible)
	{
		this.pXGRMenu3dMenuCommon.setIsVisible(iPos, isVisible);
	}

	//---------------------------------------------------------------

	public void initializeRoulett(int iRound, int iCharaId )
	{
		this.graphicsLayerAllInitialize();

		// The rule panel stays hidden from initialization until changePhase(4).
		this.pXGRMenu3dGameRoulette.initialize( this, 0 );
		this.pXGRMenu3dGameRoulette.setRound( iRound );

		this.pXGRMenu3dMenuCommon.initialize( this, 13, 0 );
		this.pXGRMenu3dMenuCommon.setRoulettCharaName( iCharaId );

		this.pXGRMenu3dCharaBustupB.initialize( this, 1, 0 );
		this.pXGRMenu3dCharaBustupB.setRoulettChara( this, iCharaId );

		this.ppGraphicsLayer[LAYER_ID_ROULETTE_RULE_PANEL].setIsVisible( false );
	}
	public void actRoulett(int iState, int iFrame, int iSpeed, int iOunFrame )
	{
		this.actAllGraphicsLayer();

		// Only states 0 and 1 position anything; other states only advance the layers.
		switch(iState)
		{
			case 0:
			{
				// i is iFrame modulo iOunFrame, so iOunFrame must not be 0. Each of the six icons
				// samples the rolling path one period apart: iFrame 23 with iOunFrame 10 asks for
				// frames 3, 13, 23, 33, 43 and 53.
				int i = iFrame - ( ( iFrame / iOunFrame ) * iOunFrame );

				for(int i1 = 0;i1<6;i1++)
				{
					this.pXGRMenu3dGameRoulette.getRollingIconPosition(i1 * iOunFrame + i ,this.pTinyRectanglePosInfo, iSpeed);
					this.pXGRMenu3dMenuCommon.setIconPosition(this,i1, this.pTinyRectanglePosInfo.x,this.pTinyRectanglePosInfo.y,this.pTinyRectanglePosInfo.width,this.pTinyRectanglePosInfo.height);
				}

				break;
			}
			case 1:
			{
				// State 1 places the name, character and rule panel layers, and icons 1 to 5 from
				// resting positions 0 to 4. Icon 0 keeps the position it last got.
				this.pXGRMenu3dGameRoulette.getNamePosition(this.pTinyRectanglePosInfo);
				this.ppGraphicsLayer[LAYER_ID_ROULETTE_CHARA_NAME].setOffset( this.pTinyRectanglePosInfo.x, this.pTinyRectanglePosInfo.y );

				this.pXGRMenu3dGameRoulette.getCharaPosition(this.pTinyRectanglePosInfo);
				this.ppGraphicsLayer[LAYER_ID_ROULETTE_CHARA].setOffset( this.pTinyRectanglePosInfo.x, this.pTinyRectanglePosInfo.y );

				this.pXGRMenu3dGameRoulette.getRulePanelPosition( this.pTinyRectanglePosInfo );
				this.ppGraphicsLayer[LAYER_ID_ROULETTE_RULE_PANEL].setOffset( this.pTinyRectanglePosInfo.x, this.pTinyRectanglePosInfo.y );

				for(int i=1;i<6;i++)
				{
					this.pXGRMenu3dGameRoulette.getIconPosition(i-1,this.pTinyRectanglePosInfo);
					this.pXGRMenu3dMenuCommon.setIconPosition(this,i ,this.pTinyRectanglePosInfo.x,this.pTinyRectanglePosInfo.y,this.pTinyRectanglePosInfo.width,this.pTinyRectanglePosInfo.height);
				}

				break;
			}

		}
	}
	public void setRuleIcon(int iIconPos, int iRuleId)
	{
		this.pXGRMenu3dMenuCommon.setRuleIcon(iIconPos, iRuleId);
		// Icon position 0 also sets the rule name shown by the roulette helper.
		if(iIconPos==0)
			this.setRuleName(iRuleId);
	}
	public void setRuleName(int iRuleId)
	{
		this.pXGRMenu3dGameRoulette.setRuleName(iRuleId);
	}
	public void setRulePanel(int iRuleId)
	{
		this.pXGRMenu3dMenuCommon.setRulePanel(iRuleId);
	}
	public void changePhase(int iPhase)
	{
		this.pXGRMenu3dGameRoulette.changePhase(iPhase);
		// Phase 4 reveals the rule panel hidden at initialization; nothing in this class hides it
		// again except initializeRoulett.
		if(iPhase == 4)
		{
			this.ppGraphicsLayer[LAYER_ID_ROULETTE_RULE_PANEL].setIsVisible( true );
		}
	}
	public final boolean getIsFinishedPhase()
	{
		return this.pXGRMenu3dGameRoulette.getIsFinishedPhase();
	}
	public void changeSenterIcon()
	{
		this.pXGRMenu3dGameRoulette.changeSenterIcon();
	}
	public final boolean getIsFinishedSenterIcon()
	{
		return this.pXGRMenu3dGameRoulette.getIsFinishedSenterIcon();
	}

	public AnimationSet getRuleTextAnimationSet()
	{
		return this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MENU_COMMON];
	}

	public void getRouletteRulePanelPosition( TinyRectangle pTinyRectangle )
	{
		this.pXGRMenu3dGameRoulette.getRulePanelPosition(pTinyRectangle);
	}
	//---------------------------------------------------------------

	public void initializeRuleSelect( int iBerNum, int iSelectNum, int[] piRuleTable, NRINewRanking newRanking, int nrEventMode )
	{
		this.graphicsLayerAllInitialize();

		// Both rule panels follow one rule. A width above 0 means the panel exists, so it and its
		// NO_OPEN twin are placed at the same offset and shown; otherwise both are hidden.
		this.pXGRMenu3dGameSelect.initialize( this, iBerNum, iSelectNum, piRuleTable, newRanking );
		this.pXGRMenu3dMenuCommon.initialize( this, 20, 0 );
		this.mXGRMenu3dGameSelectNoOpenPanel.initialize( this );

		this.pXGRMenu3dGameSelect.getRulePanelPosition( this.pTinyRectanglePosInfo, 1 );
		if( 0 < this.pTinyRectanglePosInfo.width )
		{
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_1].setOffset( this.pTinyRectanglePosInfo.x, this.pTinyRectanglePosInfo.y );
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_1].setIsVisible( true );
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_1_NO_OPEN].setOffset( this.pTinyRectanglePosInfo.x, this.pTinyRectanglePosInfo.y );
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_1_NO_OPEN].setIsVisible( true );
		}
		else
		{
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_1].setIsVisible( false );
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_1_NO_OPEN].setIsVisible( false );
		}

		this.pXGRMenu3dGameSelect.getRulePanelPosition( this.pTinyRectanglePosInfo, 2 );
		if( 0 < this.pTinyRectanglePosInfo.width )
		{
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_2].setOffset( this.pTinyRectanglePosInfo.x, this.pTinyRectanglePosInfo.y );
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_2].setIsVisible( true );
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_2_NO_OPEN].setOffset( this.pTinyRectanglePosInfo.x, this.pTinyRectanglePosInfo.y );
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_2_NO_OPEN].setIsVisible( true );
		}
		else
		{
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_2].setIsVisible( false );
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_2_NO_OPEN].setIsVisible( false );
		}

		this.pXGRMenu3dGameSelect.setBerPosition(this);

		// Without a new ranking, both panel helpers get the selected and previous rule IDs. With
		// one, the rule panel switches to the new-ranking style for nrEventMode and the not-opened
		// panel is hidden.
		if( newRanking == null )
		{
			int nextRuleIdIncludeFlg = this.pXGRMenu3dGameSelect.getSelectRuleId();
			int previousRuleIdIncludeFlg = this.pXGRMenu3dGameSelect.getOldSelectRuleId();
			this.pXGRMenu3dMenuCommon.setRuleSelectPanel( nextRuleIdIncludeFlg, previousRuleIdIncludeFlg );
			this.mXGRMenu3dGameSelectNoOpenPanel.setRuleSelectPanel(nextRuleIdIncludeFlg, previousRuleIdIncludeFlg);
		}
		else //新ランキング用
		{
			/** ルールパネル */
			this.pXGRMenu3dMenuCommon.setRuleSelectPanelForNewRanking( nrEventMode );
			/** 未解放パネル */
			this.mXGRMenu3dGameSelectNoOpenPanel.hideRuleSelectPanel();
		}
	}

	public void actRuleSelect()
	{
		// Runs before actAllGraphicsLayer, unlike the helper updates in the other act methods.
		this.pXGRMenu3dGameSelect.checkBerAnim();
		this.actAllGraphicsLayer();

		// Panel 1 only follows its position, and its visibility stays as initializeRuleSelect set
		// it. Panel 2 is shown or hidden every frame by the width rule.
		this.pXGRMenu3dGameSelect.getRulePanelPosition( this.pTinyRectanglePosInfo, 1 );
		if( 0 < this.pTinyRectanglePosInfo.width )
		{
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_1].setOffset( this.pTinyRectanglePosInfo.x, this.pTinyRectanglePosInfo.y );
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_1_NO_OPEN].setOffset( this.pTinyRectanglePosInfo.x, this.pTinyRectanglePosInfo.y );
		}

		this.pXGRMenu3dGameSelect.getRulePanelPosition( this.pTinyRectanglePosInfo, 2 );
		if( 0 < this.pTinyRectanglePosInfo.width )
		{
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_2].setOffset( this.pTinyRectanglePosInfo.x, this.pTinyRectanglePosInfo.y );
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_2].setIsVisible( true );
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_2_NO_OPEN].setOffset( this.pTinyRectanglePosInfo.x, this.pTinyRectanglePosInfo.y );
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_2_NO_OPEN].setIsVisible( true );
		}
		else
		{
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_2].setIsVisible( false );
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_2_NO_OPEN].setIsVisible( false );
		}

		this.pXGRMenu3dGameSelect.setBerPosition(this);
	}

	public void selectChange( int iSelectNum )
	{
		// After the selection moves, both panel helpers are refreshed with the new and previous
		// rule IDs, as initializeRuleSelect does without a new ranking.
		this.pXGRMenu3dGameSelect.selectChange( iSelectNum );

		int nextRuleIdIncludeFlg = this.pXGRMenu3dGameSelect.getSelectRuleId();
		int previousRuleIdIncludeFlg = this.pXGRMenu3dGameSelect.getOldSelectRuleId();
		this.pXGRMenu3dMenuCommon.setRuleSelectPanel( nextRuleIdIncludeFlg, previousRuleIdIncludeFlg );
		this.mXGRMenu3dGameSelectNoOpenPanel.setRuleSelectPanel(nextRuleIdIncludeFlg, previousRuleIdIncludeFlg);
	}

	public void selectChange_TouchMode( int iCursorPos, boolean iIsChangePage, boolean iIsUp )
	{
		this.pXGRMenu3dGameSelect.selectChange_TouchMode( iCursorPos, iIsChangePage, iIsUp );

		int nextRuleIdIncludeFlg = this.pXGRMenu3dGameSelect.getSelectRuleId();
		int previousRuleIdIncludeFlg = this.pXGRMenu3dGameSelect.getOldSelectRuleId();
		this.pXGRMenu3dMenuCommon.setRuleSelectPanel( nextRuleIdIncludeFlg, previousRuleIdIncludeFlg );
		this.mXGRMenu3dGameSelectNoOpenPanel.setRuleSelectPanel(nextRuleIdIncludeFlg, previousRuleIdIncludeFlg);
	}

	public void getRuleSelectRulePanelPosition( TinyRectangle pTinyRectangle ){
		this.pXGRMenu3dGameSelect.getRulePanelPosition( pTinyRectangle, 1 );
	}
	//---------------------------------------------------------------

	public void initializeTotalRank(int iCharaId)
	{
		// The character icon and name layers are placed from character select positions 1 and 0.
		// actTotalRank runs once so the character bars are placed before the first frame.
		this.graphicsLayerAllInitialize();

		this.pXGRMenu3dCharaBustupB.initialize( this, 2, 0 );
		this.pXGRMenu3dCharaBustupB.setBGChara( iCharaId );
		this.pXGRMenu3dCharaSelect.initialize( this, 3, 0 ,0 );
		this.pXGRMenu3dMenuCommon.initialize( this, 14, 0 );
		this.pXGRMenu3dCharaSelect.getPosition(this.pTinyRectanglePosInfo,1);
		this.ppGraphicsLayer[LAYER_ID_TOTAL_RANK_CHARA_ICON].setOffset(this.pTinyRectanglePosInfo.x, this.pTinyRectanglePosInfo.y);
		this.pXGRMenu3dCharaSelect.getPosition(this.pTinyRectanglePosInfo,0);
		this.ppGraphicsLayer[LAYER_ID_TOTAL_RANK_CHARA_NAME].setOffset(this.pTinyRectanglePosInfo.x, this.pTinyRectanglePosInfo.y);
		this.actTotalRank();
	}
	public boolean actTotalRank()
	{
		this.actAllGraphicsLayer();
		// The character select helper's update result is returned unchanged.
		boolean result = this.pXGRMenu3dCharaSelect.actTotaleRank(this);
		// Bar position 3 supplies the offset applied to every character bar relative to its rank
		// bar.
		this.pXGRMenu3dCharaSelect.getBarPosition(this.pTinyRectanglePosInfo,3);
		int iCharaOffsetX = this.pTinyRectanglePosInfo.x;
		int iCharaOffsetY = this.pTinyRectanglePosInfo.y;

		// Character bar i sits at rank bar i's offset plus that shared offset, for all seven bars.
		for(int i=0;i<7;i++)
		{
			int iX = this.ppGraphicsLayer[LAYER_ID_TOTAL_RANK_BAR_1+i].getOffsetX();
			int iY = this.ppGraphicsLayer[LAYER_ID_TOTAL_RANK_BAR_1+i].getOffsetY();
			this.ppGraphicsLayer[LAYER_ID_TOTAL_RANK_BAR_CHARA_1+i].setOffset(iX + iCharaOffsetX, iY+iCharaOffsetY);
		}
		// Characters 1 to 6 become visible as bars 0 to 5 finish.
		for(int i=1;i<7;i++)
		{
			this.pXGRMenu3dMenuCommon.setIsVisibleChara(i, this.pXGRMenu3dCharaSelect.getIsFinishedBar(i-1));
		}
		return result;
	}
	//---------------------------------------------------------------

	public void initializeVSResult(int iCharaId)
	{
		this.graphicsLayerAllInitialize();

		this.pXGRMenu3dCharaBustupB.initialize( this, 3, iCharaId );
		this.pXGRMenu3dMenuCommon.initialize( this, 18, iCharaId );
	}
	public void setCharaPosVSResult( TinyRectangle pTinyRectangle )
	{

		// A width of -1 hides the layer; any other width shows it at the rectangle's position.
		// setNamePosVSResult follows the same rule.
		if( pTinyRectangle.width != -1 )
		{
			this.ppGraphicsLayer[LAYER_ID_VS_RESULT_CHARA].setIsVisible( true );
			this.ppGraphicsLayer[LAYER_ID_VS_RESULT_CHARA].setOffset( pTinyRectangle.x, pTinyRectangle.y );
		}
		else
		{
			this.ppGraphicsLayer[LAYER_ID_VS_RESULT_CHARA].setIsVisible( false );
		}
	}
	public void setNamePosVSResult( TinyRectangle pTinyRectangle )
	{
		if( pTinyRectangle.width != -1 )
		{
			this.ppGraphicsLayer[LAYER_ID_VS_RESULT_NAME].setIsVisible( true );
			this.ppGraphicsLayer[LAYER_ID_VS_RESULT_NAME].setOffset( pTinyRectangle.x, pTinyRectangle.y );
		}
		else
		{
			this.ppGraphicsLayer[LAYER_ID_VS_RESULT_NAME].setIsVisible( false );
		}
	}
	//---------------------------------------------------------------

	//新ランキング系の初期化
	public void nrInitializeNewRanking()
	{
		// Only resets the layers; the new ranking helpers place their own content.
		this.graphicsLayerAllInitialize();
	}


	//---------------------------------------------------------------
	// 描画処理
	//---------------------------------------------------------------

	public void renderGraphicsLayerRuleEdit(IRenderer pRenderer)
	{
		// Batches by texture. Main menu images cover SELECT, COMMON and layers 2 to 8, then menu
		// common images cover the BGM name. Each batch is flushed before the texture changes.
		pRenderer.setGraphics3D();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MAIN_MENU].getImageArray() );
		this.ppGraphicsLayer[LAYER_ID_MAIN_MENU_SELECT].render( pRenderer );
		this.ppGraphicsLayer[LAYER_ID_MAIN_MENU_COMMON].render( pRenderer );

		// Stops before LAYER_ID_RULE_EDIT_BGM, which needs the other texture.
		for( int i = LAYER_ID_RULE_EDIT_VALUE; LAYER_ID_RULE_EDIT_BGM > i; i++ )
		{
			this.ppGraphicsLayer[i].render(pRenderer);
		}
		pRenderer.flush();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MENU_COMMON].getImageArray() );
		this.ppGraphicsLayer[LAYER_ID_RULE_EDIT_BGM].render( pRenderer );
		pRenderer.flush();
	}
	public void renderGraphicsLayerCharaVSResult(IRenderer pRenderer)
	{
		pRenderer.setGraphics3D();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_CHARA_BUSTUP_B].getImageArray() );
		this.ppGraphicsLayer[LAYER_ID_VS_RESULT_CHARA].render( pRenderer );
		pRenderer.flush();
	}
	public void renderGraphicsLayerNameVSResult(IRenderer pRenderer)
	{
		pRenderer.setGraphics3D();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MENU_COMMON].getImageArray() );
		this.ppGraphicsLayer[LAYER_ID_VS_RESULT_NAME].render( pRenderer );
		pRenderer.flush();
	}
	public void renderGraphicsLayerTotalRank(IRenderer pRenderer)
	{
		// Background with full-body images, then bars and medal with character select images, then
		// character bars, icon and name with menu common images.
		pRenderer.setGraphics3D();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_CHARA_BUSTUP_B].getImageArray() );
		this.ppGraphicsLayer[LAYER_ID_TOTAL_RANK_COMMON].render( pRenderer );
		pRenderer.flush();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_CHARA_SELECT].getImageArray() );

		// Bars are drawn from 7 down to 1, so bar 1 is drawn last. The character bars below use
		// the same order.
		for(int i=6;i>=0; i--)
		{
			this.ppGraphicsLayer[LAYER_ID_TOTAL_RANK_BAR_1+i].render( pRenderer );
		}

		this.ppGraphicsLayer[LAYER_ID_TOTAL_RANK_MEDAL].render( pRenderer );

		pRenderer.flush();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MENU_COMMON].getImageArray() );

		for(int i=6;i>=0; i--)
		{
			this.ppGraphicsLayer[LAYER_ID_TOTAL_RANK_BAR_CHARA_1+i].render( pRenderer );
		}
		this.ppGraphicsLayer[LAYER_ID_TOTAL_RANK_CHARA_ICON].render( pRenderer );
		this.ppGraphicsLayer[LAYER_ID_TOTAL_RANK_CHARA_NAME].render( pRenderer );

		pRenderer.flush();
	}

	public void renderGraphicsLayerConnect( IRenderer pRenderer )
	{
		pRenderer.setGraphics3D();
		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MAIN_MENU].getImageArray() );

		// Draws layers 1 to 8: the common and select layers, layer 3 and the five item bars from
		// LAYER_ID_CONNECT_BER.
		for( int i = 1; 9 > i; i++ )
		{
			this.ppGraphicsLayer[i].render( pRenderer );
		}

		/** 追加レイヤ */
		this.ppGraphicsLayer[NR_LAYER_ID_CONNECT_CURRENT_DC_BG].render( pRenderer );
		this.ppGraphicsLayer[NR_LAYER_ID_CONNECT_ALL_OPEN_BUTTON_BG].render( pRenderer );
		this.ppGraphicsLayer[NR_LAYER_ID_CONNECT_PACK_OPEN_BUTTON_BG].render( pRenderer );

		pRenderer.flush();
	}

	public void renderGraphicsLayerConnectHighlight( IRenderer pRenderer )
	{
		pRenderer.setGraphics3D();
		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MAIN_MENU].getImageArray() );
		// The item bar highlight and both button highlights are drawn in one batch with the main
		// menu texture.
		this.ppGraphicsLayer[LAYER_ID_CONNECT_ITEM_BER_HIGHLIGHT].render( pRenderer );

		/** ボタンの強調表示 */
		this.ppGraphicsLayer[NR_LAYER_ID_CONNECT_ALL_OPEN_BUTTON_HIGHLIGHT].render(pRenderer);
		this.ppGraphicsLayer[NR_LAYER_ID_CONNECT_PACK_OPEN_BUTTON_HIGHLIGHT].render(pRenderer);

		pRenderer.flush();
	}

	public void renderGraphicsLayerManzaiDemoChara( IRenderer pRenderer )
	{
		pRenderer.setGraphics3D();
		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_CHARA_BUSTUP_B].getImageArray() );
		// Draw order follows iAttentionCharaPos: 1 draws the right character last, any other value
		// the left one.
		if( this.iAttentionCharaPos == 1 )
		{
			this.ppGraphicsLayer[LAYER_ID_MANZAI_CHARA_LEFT].render( pRenderer );
			this.ppGraphicsLayer[LAYER_ID_MANZAI_CHARA_RIGHT].render( pRenderer );
		}
		else
		{
			this.ppGraphicsLayer[LAYER_ID_MANZAI_CHARA_RIGHT].render( pRenderer );
			this.ppGraphicsLayer[LAYER_ID_MANZAI_CHARA_LEFT].render( pRenderer );

		}
		pRenderer.flush();
	}
	public void renderGraphicsLayerManzaiDemoNema( IRenderer pRenderer )
	{
		pRenderer.setGraphics3D();
		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MENU_COMMON].getImageArray() );
		this.ppGraphicsLayer[LAYER_ID_MANZAI_CHARA_NAME_LEFT].render( pRenderer );
		this.ppGraphicsLayer[LAYER_ID_MANZAI_CHARA_NAME_RIGHT].render( pRenderer );
		pRenderer.flush();
	}
	public void renderGraphicsLayerRoulett( IRenderer pRenderer )
	{
		pRenderer.setGraphics3D();
		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MENU_COMMON].getImageArray() );
		// Roulette draw order is rule panel, background, name and icons, character, and finally
		// the frame. The texture changes five times, each after a flush.
		this.ppGraphicsLayer[LAYER_ID_ROULETTE_RULE_PANEL].render(pRenderer);
		pRenderer.flush();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_GAME_ROULETTE].getImageArray() );
		this.ppGraphicsLayer[LAYER_ID_ROULETTE_COMMON].render( pRenderer );
		pRenderer.flush();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MENU_COMMON].getImageArray() );

		this.ppGraphicsLayer[LAYER_ID_ROULETTE_CHARA_NAME].render( pRenderer );
		this.ppGraphicsLayer[LAYER_ID_ROULETTE_ICON_CENTER].render( pRenderer );
		this.ppGraphicsLayer[LAYER_ID_ROULETTE_ICON_L1].render( pRenderer );
		this.ppGraphicsLayer[LAYER_ID_ROULETTE_ICON_L2].render( pRenderer );
		this.ppGraphicsLayer[LAYER_ID_ROULETTE_ICON_R1].render( pRenderer );
		this.ppGraphicsLayer[LAYER_ID_ROULETTE_ICON_R2].render( pRenderer );
		// Icon L0 is drawn after all the other icons.
		this.ppGraphicsLayer[LAYER_ID_ROULETTE_ICON_L0].render( pRenderer );
		pRenderer.flush();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_CHARA_BUSTUP_B].getImageArray() );
		this.ppGraphicsLayer[LAYER_ID_ROULETTE_CHARA].render( pRenderer );
		pRenderer.flush();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_GAME_ROULETTE].getImageArray() );
		this.ppGraphicsLayer[LAYER_ID_ROULETTE_FRAME].render( pRenderer );
		pRenderer.flush();
	}
	public void renderGraphicsLayerRuleSelect( IRenderer pRenderer, boolean isNewRankingIn )
	{
		// Panels and not-opened panels are drawn before the background layer.
		pRenderer.setGraphics3D();
		// パネル
		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MENU_COMMON].getImageArray() );
		this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_2].render(pRenderer);
		this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_1].render(pRenderer);
		pRenderer.flush();
		// 未解放パネル
		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_GAME_SELECT].getImageArray() );
		this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_2_NO_OPEN].render(pRenderer);
		this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_PANEL_1_NO_OPEN].render(pRenderer);
		pRenderer.flush();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_GAME_SELECT].getImageArray() );
		/** 背景 */
		this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_COMMON].render( pRenderer );
		// With the new ranking, the score background is drawn with game select images and the
		// monthly rule background with main menu images. Otherwise the five rule items are drawn.
		if( isNewRankingIn )
		{
			/** スコア背景 */
			this.ppGraphicsLayer[NR_LAYER_ID_RULE_SELECT_NEW_RANKING_SCORE_BG].render(pRenderer);
			pRenderer.flush();
			/** 月間ルール背景 */
			pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MAIN_MENU].getImageArray() );
			this.ppGraphicsLayer[NR_LAYER_ID_RULE_SELECT_NEW_RANKING_MONTHLY_RULE_BG].render(pRenderer);
		}
		else
		{
			/** ルール選択パレット類 */
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_ITEM_1].render( pRenderer );
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_ITEM_2].render( pRenderer );
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_ITEM_3].render( pRenderer );
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_ITEM_4].render( pRenderer );
			this.ppGraphicsLayer[LAYER_ID_RULE_SELECT_ITEM_5].render( pRenderer );
		}
		pRenderer.flush();

		// New-ranking text is drawn after the last flush while the main menu texture is still
		// bound, and it is not flushed here.
		if( isNewRankingIn )
		{
			/** 新ランキング系テキスト */
			this.ppGraphicsLayer[NR_LAYER_ID_RULE_SELECT_NEW_RANKING_TEXT].render( pRenderer );
		}
	}

	public void renderGraphicsLayerCharaSelect(IRenderer pRenderer)
	{
		pRenderer.setGraphics3D();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_CHARA_BUSTUP_A].getImageArray() );
		// Draws layers 1 and 2, the two players' characters, with bust-up A images. Layers 3 to 5
		// follow with character select images, then 6 to 9 with menu common images. The mask,
		// cursor, player labels and stamp come last.
		for( int i = LAYER_ID_CHARA_SELECT_UNDER_CHARA_1P; LAYER_ID_CHARA_SELECT_UNDER_CHARA_2P >= i; i++ )
		{
			this.ppGraphicsLayer[i].render( pRenderer );
		}
		pRenderer.flush();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_CHARA_SELECT].getImageArray() );
		for( int i = LAYER_ID_CHARA_SELECT_UNDER; LAYER_ID_CHARA_SELECT_UNDER_2P >= i; i++ )
		{
			this.ppGraphicsLayer[i].render( pRenderer );
		}
		pRenderer.flush();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MENU_COMMON].getImageArray() );
		for( int i = LAYER_ID_CHARA_SELECT_INSIDE_CHARA_ICON; LAYER_ID_CHARA_SELECT_INSIDE_CHARA_NAME_2P >= i; i++ )
		{
			this.ppGraphicsLayer[i].render( pRenderer );
		}
		pRenderer.flush();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_CHARA_SELECT].getImageArray() );
		this.ppGraphicsLayer[LAYER_ID_CHARA_SELECT_UPPER_MASK].render( pRenderer );
		this.ppGraphicsLayer[LAYER_ID_CHARA_SELECT_UPPER_CURSOR].render( pRenderer );
		this.ppGraphicsLayer[LAYER_ID_CHARA_SELECT_UPPER_YOU_AND_COM].render( pRenderer );
		this.ppGraphicsLayer[LAYER_ID_CHARA_SELECT_UPPER_STAMP].render( pRenderer );
		pRenderer.flush();
	}

	@Override
	public void renderAllGraphicsLayer( IRenderer pRenderer )
	{
		// The base class renders every layer while the main menu texture is bound.
		pRenderer.setGraphics3D();
		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MAIN_MENU].getImageArray() );
		super.renderAllGraphicsLayer( pRenderer );
		pRenderer.flush();
	}

	/** データ通信メインメニュー：追加レイヤ描画のオンオフ */
	public void nrSetIsVisibuleConnectLayerForDc(boolean isVisible)
	{
		// Covers layers 9 to 13 inclusive.
		for (int layerId = NR_LAYER_ID_CONNECT_CURRENT_DC_BG;
				layerId <=
				NR_LAYER_ID_CONNECT_PACK_OPEN_BUTTON_HIGHLIGHT;
				++layerId) 
		{
			ppGraphicsLayer[layerId].setIsVisible(isVisible);
		}
	}


	/** ログインボーナス系処理 */

	public void loginBonusMsgBoxOpenAnimStart() {
		// This and the following login bonus and message box methods pass straight to the main
		// menu helper.
		this.pXGRMenu3dMainMenu.loginBonusMsgBoxOpenAnimStart();
	}

	public void loginBonusMsgBoxCloseAnimStart() {
		this.pXGRMenu3dMainMenu.loginBonusMsgBoxCloseAnimStart();
	}

	public boolean loginBonusMsgBoxOpenAnimIsFinished() {
		return this.pXGRMenu3dMainMenu.loginBonusMsgBoxOpenAnimIsFinished();
	}

	public void updateLoginBonusMsgBox(int[] getBonusId, int[] getPt, int keepPt) {
		this.pXGRMenu3dMainMenu.updateLoginBonusMsgBox(getBonusId, getPt, keepPt);
	}

	public void ruleMsgBoxOpenAnimStart() {
		this.pXGRMenu3dMainMenu.ruleMsgBoxOpenAnimStart();
	}

	public void charMsgBoxOpenAnimStart() {
		this.pXGRMenu3dMainMenu.charMsgBoxOpenAnimStart();
	}

	public void msgBoxCloseAnimStart() {
		this.pXGRMenu3dMainMenu.msgBoxCloseAnimStart();
	}

	public boolean msgBoxOpenAnimIsFinished() {
		return this.pXGRMenu3dMainMenu.msgBoxOpenAnimIsFinished();
	}

	public void updateMsgBox() {
		this.pXGRMenu3dMainMenu.updateMsgBox();
	}

	public void initializeLayerForConnectMainMenuSingleOpen() {
		// Resets only the layers the main menu helper uses on single-open connect screens: info
		// background and text, the four rule bars and the key icon.
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_INFO_BG_SUGOTOKU ].initialize();
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_INFO_TEXT_SUGOTOKU ].initialize();
		for(int i = 0; i < 4; i++)
		{
			this.ppGraphicsLayer[LAYER_ID_CONNECT_RULE_BER_TOP + i].initialize();
		}
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_CHAR_KEY_ICON ].initialize();
	}

	public void initializeLayerForConnectMenuCommonSingleOpen() {
		// The character icon and name layers, used by the menu common helper.
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_CHAR_ICON ].initialize();
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_CHAR_NAME ].initialize();
	}

	public void initializeLayerForConnectCharaSelectSingleOpen() {
		// The icon background, dark mask, cursor and type layers, used by the character select
		// helper.
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_CHAR_ICON_BG ].initialize();
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_CHAR_DARK_MASK ].initialize();
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_CHAR_CURSOR ].initialize();
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_CHAR_TYPE ].initialize();
	}
	
	public void renderGraphicsLayerConnectRuleCharSingleOpen(final IRenderer renderer, int type) 
	{
		// type 0 draws the rule screen; any other value draws the character screen.
		if (type == 0)
		{
			renderGraphicsLayerConnectRuleSingleOpen(renderer);
		}
		else
		{
			renderGraphicsLayerConnectCharSingleOpen(renderer);
		}
	}
	private void renderGraphicsLayerConnectRuleSingleOpen( IRenderer pRenderer )
	{
		pRenderer.setGraphics3D();
		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MAIN_MENU].getImageArray() );
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_INFO_BG_SUGOTOKU].render( pRenderer );
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_INFO_TEXT_SUGOTOKU].render( pRenderer );
		// Draws the four rule bars, 6 to 9. The character screen draws only the first one.
		for(int i = 0; i < 4; i++)
		{
			ppGraphicsLayer[ i + LAYER_ID_CONNECT_RULE_BER_TOP ].render( pRenderer );
		}
		pRenderer.flush();
	}

	private void renderGraphicsLayerConnectCharSingleOpen(IRenderer pRenderer)
	{
		// Character screen order: info layers and first rule bar, icon background and type, name
		// and icon, dark mask and cursor, and the key icon last. The texture switches four times.
		pRenderer.setGraphics3D();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MAIN_MENU].getImageArray() );
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_INFO_BG_SUGOTOKU].render( pRenderer );
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_INFO_TEXT_SUGOTOKU].render( pRenderer );
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_RULE_BER_TOP].render( pRenderer );
		pRenderer.flush();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_CHARA_SELECT].getImageArray() );
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_CHAR_ICON_BG ].render( pRenderer );
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_CHAR_TYPE ].render( pRenderer );
		pRenderer.flush();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MENU_COMMON].getImageArray() );
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_CHAR_NAME ].render( pRenderer );
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_CHAR_ICON ].render( pRenderer );
		pRenderer.flush();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_CHARA_SELECT].getImageArray() );
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_CHAR_DARK_MASK ].render( pRenderer );
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_CHAR_CURSOR ].render( pRenderer );
		pRenderer.flush();

		pRenderer.setTexture( this.ppAnimationSet[ANIMATIONSET_LOCAL_ID_MAIN_MENU].getImageArray() );
		this.ppGraphicsLayer[ LAYER_ID_CONNECT_CHAR_KEY_ICON ].render( pRenderer );
		pRenderer.flush();
	}

	/** データ通信 ルール＆キャラ解放：初期化 */
	public void initializeConnectRuleCharIntroSingleOpen(int type) {
		// The main menu helper is set up for every type. Only type 1 also sets up the menu common
		// and character select helpers, and the outro and update methods below follow the same
		// split.
		mXgrMenu3dMainMenuForRuleCharSingleOpen.initialize(this, type); 
		if(type == 1)
		{
			mXgrMenu3dMenuCommonForRuleCharSingleOpen.initialize(this);
			mXgrMenu3dCharaSelectForRuleCharSingleOpen.initialize(this);
		}
	}

	public void initializeConnectRuleCharOutroSingleOpen(int type) {
		this.mXgrMenu3dMainMenuForRuleCharSingleOpen.initializeOutro(this, type); 
		if(type == 1)
		{
			mXgrMenu3dMenuCommonForRuleCharSingleOpen.initializeOutro(this);
			mXgrMenu3dCharaSelectForRuleCharSingleOpen.initializeOutro(this);
		}
	}

	public boolean checkIsFinishedConnectRuleCharIntroOutroSingleOpen(
			int count, boolean needCheckOutro, int type) {
		// type 0 depends only on the main menu helper; other types go to
		// checkIsFinishedConnectCharIntroOutroSugotoku.
		if(type == 0)
		{
			return mXgrMenu3dMainMenuForRuleCharSingleOpen.checkIsFinishedIntroOutro(
					this, count, needCheckOutro, type); 
		}
		return checkIsFinishedConnectCharIntroOutroSugotoku(count, needCheckOutro);
	}
	/** データ通信 ルール＆キャラ解放：更新 */
	public void updateConnectSingleOpen (int type) {
		mXgrMenu3dMainMenuForRuleCharSingleOpen.update(this, type); 
		if(type == 1)
		{
			mXgrMenu3dMenuCommonForRuleCharSingleOpen.update(this);
			mXgrMenu3dCharaSelectForRuleCharSingleOpen.update();
		}
	}

	public void updateConnectCharCursorSingleOpen() {
		this.mXgrMenu3dCharaSelectForRuleCharSingleOpen.updateCursor(this);	
	}

	public void startConnectRuleCursorAnimationOnePlay(boolean isUp) {
		mXgrMenu3dMainMenuForRuleCharSingleOpen.startCursorAnimationOnePlay(isUp);
	}

	/**
	 * Returns true only when the main menu, menu common and character select helpers all report
	 * finished for count.
	 */
	private boolean checkIsFinishedConnectCharIntroOutroSugotoku(int count, boolean needCheckOutroAnmFinish){
		boolean isFinishedMainMenu = mXgrMenu3dMainMenuForRuleCharSingleOpen.checkIsFinishedIntroOutro
		(this, count, needCheckOutroAnmFinish, 1);
		// Each check is evaluated before the results are combined, so all three run on every call
		// even if an earlier one is false.
		boolean isFinishedMenuCommon = mXgrMenu3dMenuCommonForRuleCharSingleOpen.checkIsFinished(this, count);
		boolean isFinishedCharaSelect = mXgrMenu3dCharaSelectForRuleCharSingleOpen.checkIsFinished(this, count);
		boolean res;
		res = isFinishedMainMenu && isFinishedMenuCommon && isFinishedCharaSelect;
		//表示を戻す。
		if( res )
		{
			// When the check succeeds without outro checking, any of the five character screen
			// layers that is still hidden is shown again.
			if( !needCheckOutroAnmFinish )
			{
				//非表示のレイヤを表示に戻す
				GraphicsLayer tempLayer = ppGraphicsLayer[LAYER_ID_CONNECT_CHAR_KEY_ICON];
				if( !tempLayer.getIsVisible() ){
					tempLayer.setIsVisible( true );
				}
				tempLayer = ppGraphicsLayer[LAYER_ID_CONNECT_CHAR_NAME];
				if( !tempLayer.getIsVisible() ){
					tempLayer.setIsVisible( true );
				}
				tempLayer = ppGraphicsLayer[LAYER_ID_CONNECT_CHAR_TYPE];
				if( !tempLayer.getIsVisible() ){
					tempLayer.setIsVisible( true );
				}
				tempLayer = ppGraphicsLayer[LAYER_ID_CONNECT_CHAR_CURSOR];
				if( !tempLayer.getIsVisible() ){
					tempLayer.setIsVisible( true );
				}
				tempLayer = ppGraphicsLayer[LAYER_ID_CONNECT_CHAR_DARK_MASK];
				if( !tempLayer.getIsVisible() ){
					tempLayer.setIsVisible( true );
				}
			}
		}
		return res;
	}
	public void ratingOpenDialog()
	{
		// The rating dialog methods pass through to the main menu helper's rating dialog object.
		// The opened and closed states are queried separately.
		this.pXGRMenu3dMainMenu.mXGRMenu3dMainMenuGoogle.openDialog( this );
	}
	public boolean ratingWasDialogOpened()
	{
		return this.pXGRMenu3dMainMenu.mXGRMenu3dMainMenuGoogle.wasDialogOpened();
	}
	public void ratingCloseDialog()
	{
		this.pXGRMenu3dMainMenu.mXGRMenu3dMainMenuGoogle.closeDialog();
	}
	public boolean ratingWasDialogClosed()
	{
		return this.pXGRMenu3dMainMenu.mXGRMenu3dMainMenuGoogle.wasDialogClosed( this );
	}
}
