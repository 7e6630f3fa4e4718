/*
 * Owns the 2D game-screen resources: three resource packs (background animation, background image,
 * score), two animation sets with their parts, animation and image registries, and the drawing
 * objects for background, score, result and per-player norm that draw into eleven layers. Loading
 * runs in two phases: makeEntry builds a command list for a pack and queues the pack on the load
 * manager, and registerResource then hands the loaded items to the matching registries. Load flags
 * and the loaded background id let both phases skip packs already in place. unregisterResource
 * disposes registries, then packs, and clears that state so the next makeEntry loads again.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game2d;

import jp.calvotor.puyo15th.library.resource.ResourceLoadList;
import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;
import jp.calvotor.puyo15th.library.resource.ResourcePack;
import jp.calvotor.puyo15th.library_if.resource.IResourceDisposeListener;
import jp.calvotor.puyo15th.locallibrary.gameresource.AGameResource;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationDataRegistrary;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRendererManager;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.ImageRegistrary;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.PartsDataRegistrary;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.talvonix.def.data.SDefData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GRGame2d extends AGameResource {

	/**
	 * Pack ids index ppResourcePack. RESOURCEPACK_ID_ALL is matched only by unregisterResource,
	 * where it disposes all three packs; makeEntry and registerResource have no case for it.
	 */
	public static final int RESOURCEPACK_ID_ALL      = -1;
	public static final int RESOURCEPACK_ID_BG_ANIM  = 0;
	public static final int RESOURCEPACK_ID_BG_IMG   = 1;
	public static final int RESOURCEPACK_ID_SCORE    = 2;
	public static final int RESOURCEPACK_NUM = 3;
    	
	/**
	 * Each pack's capacity, set in the constructor, equals the item count its register method
	 * reads from it: 3, 1 and 28.
	 */
	private final ResourcePack[] ppResourcePack = new ResourcePack[RESOURCEPACK_NUM];

	/* Plane ID */
	public static final int PLANE_ID_HIDE = -1;
	public static final int PLANE_ID_GAME_SCORE = 0;
	public static final int PLANE_ID_CALC = 1;
	public static final int PLANE_ID_WIN_COUNT = 2;

	/* Layer ID */
	static final int LAYER_ID_BG = 0;
	/**
	 * Player 1's score, calc, win count and norm layers are 2 to 5, and player 2's same four
	 * follow at 6 to 9, found by adding LAYER_NUM_AT_PLAYER. The result layer is last at 10, which
	 * gives LAYER_NUM = 11.
	 */
	static final int LAYER_ID_BG_NEXT_PUYO_FRAME = 1;
	static final int LAYER_ID_SCORE_1P = 2;
	static final int LAYER_ID_CALC_1P = 3;
	static final int LAYER_ID_WIN_COUNT_1P = 4;
	static final int LAYER_ID_NAZO_NORM_1P = 5;
	static final int LAYER_ID_TOKO_RESULT = 10;
	static final int LAYER_NUM_AT_PLAYER = 4;
	private static final int LAYER_NUM = 11;

	/* Layer Size */
	private static final int LAYER_SIZE_OF_BG = 1;
	private static final int LAYER_SIZE_OF_BG_NEXT_PUYO_FRAME = 1;
	private static final int LAYER_SIZE_OF_SCORE = 1;
	private static final int LAYER_SIZE_OF_CALC = 3;
	private static final int LAYER_SIZE_OF_WIN_COUNT = 4;
	private static final int LAYER_SIZE_OF_NAZO_NORM = 1;
	private static final int LAYER_SIZE_OF_RESULT = 5;
	/**
	 * One size per layer id, in index order. The four per-player sizes repeat once for each
	 * player, so layer 7 (player 2 calc) has size 3.
	 */
	private static final int[] piLAYER_SIZE_TABLE = {
			LAYER_SIZE_OF_BG,
			LAYER_SIZE_OF_BG_NEXT_PUYO_FRAME,
			LAYER_SIZE_OF_SCORE, LAYER_SIZE_OF_CALC, LAYER_SIZE_OF_WIN_COUNT, LAYER_SIZE_OF_NAZO_NORM,
			LAYER_SIZE_OF_SCORE, LAYER_SIZE_OF_CALC, LAYER_SIZE_OF_WIN_COUNT, LAYER_SIZE_OF_NAZO_NORM,
			LAYER_SIZE_OF_RESULT,
	};

	/* Animation Set ID */
	static final int ANIMATIONSET_LOCAL_ID_BG = 0;
	static final int ANIMATIONSET_LOCAL_ID_SCORE = 1;
	private static final int ANIMATIONSET_LOCAL_NUM = 2;
	/**
	 * Package-visible so drawing objects such as ROSprite2DMotionTokoResult can reach the score
	 * set. Index 0 is the background set and 1 is the score set.
	 */
	final AnimationSet[] ppAnimationSet; 

	/* AnimationSetに対応する 各データRegistrary */
	private final PartsDataRegistrary[] ppPartsDataRegistrary;
	private final AnimationDataRegistrary[] ppAnimationDataRegistrary;
	private final ImageRegistrary[] ppImageRegistrary;
	
	/* Animation preRead Flag */
	private int iLoadedBgId;
	/**
	 * iLoadedBgId is -1 while no background image is registered, and otherwise the id last
	 * registered. iLoadRequestedBgId is the id from the latest makeEntryBgImg call.
	 * registerResourceBgImg registers only while the two differ.
	 */
	private int iLoadRequestedBgId;
	private boolean bIsLoadedBgAnim;
	private boolean bIsLoadedScore;
	
	/* リソースのコマンド数 */
	private static final int COMMAND_SIZE_BG_ANIM = 4;
	/**
	 * Command capacity of each pack's load list, matching the longest list its makeEntry builds.
	 * Background animation uses open, two loads and close. The image uses open, an optional skip,
	 * a load and close. Score uses open, three loads and close.
	 */
	private static final int COMMAND_SIZE_BG_IMG = 4;
	private static final int COMMAND_SIZE_SCORE = 5;

	
	/* 背景に対する描画オブジェクト */
	private XGRGame2dBg pXGRGame2dBg;
	
	/* スコアに対する描画オブジェクト */
	private XGRGame2dScore pXGRGame2dScore;

	/* 結果表示に対する描画オブジェクト */
	private XGRGame2dTokoResult pXGRGame2dTokoResult;
	
	/* 謎ぷよノルマに対する描画オブジェクト */
	private XGRGame2dNazoNorm[] ppXGRGame2dNazoNorm;

	
	/*
	 * コンストラクタ
	 */
	public GRGame2d(final IRendererManager pRendererManager, final IResourceDisposeListener pResourceDisposeListener) {
		
		// Hands the layer count and per-layer sizes to the base class, whose inherited
		// ppGraphicsLayer array is indexed by the render and setVisible methods.
		super(LAYER_NUM, piLAYER_SIZE_TABLE);

		// ResourcePack
		ppResourcePack[RESOURCEPACK_ID_BG_ANIM] = new ResourcePack(pResourceDisposeListener, 3, COMMAND_SIZE_BG_ANIM);
		// The second argument is the pack's item count. Background animation holds 1 parts item
		// plus 2 animation items, the background holds 1 image, and score holds 2 parts, 24
		// animation and 2 images (28).
		ppResourcePack[RESOURCEPACK_ID_BG_IMG] = new ResourcePack(pResourceDisposeListener, 1, COMMAND_SIZE_BG_IMG);
		ppResourcePack[RESOURCEPACK_ID_SCORE] = new ResourcePack(pResourceDisposeListener, 28, COMMAND_SIZE_SCORE);


		/* Animation Set */
		ppAnimationSet = new AnimationSet[ANIMATIONSET_LOCAL_NUM];
		
		// 背景Animation用
		ppAnimationSet[ANIMATIONSET_LOCAL_ID_BG] = new AnimationSet(1, 2, 1);

		// スコア用
		ppAnimationSet[ANIMATIONSET_LOCAL_ID_SCORE] = new AnimationSet(2, 24, 2);

		// 各データRegistrary
		ppPartsDataRegistrary = new PartsDataRegistrary[ANIMATIONSET_LOCAL_NUM];
		ppAnimationDataRegistrary = new AnimationDataRegistrary[ANIMATIONSET_LOCAL_NUM];
		ppImageRegistrary = new ImageRegistrary[ANIMATIONSET_LOCAL_NUM];
		int i;
		// Each animation set creates its own three registries, and the shared index ties a set to
		// its registries. Data registered at index 0 is therefore used through the background set.
		for (i = 0; i < ANIMATIONSET_LOCAL_NUM; i++) {
			ppPartsDataRegistrary[i] = ppAnimationSet[i].createPartsDataRegistrary();
			ppAnimationDataRegistrary[i] = ppAnimationSet[i].createAnimationDataRegistrary();
			ppImageRegistrary[i] = ppAnimationSet[i].createImageRegistrary();
		}

		pRendererManager.setAnimationSet(6, ppAnimationSet[ANIMATIONSET_LOCAL_ID_BG]);	
		pRendererManager.setAnimationSet(7, ppAnimationSet[ANIMATIONSET_LOCAL_ID_SCORE]);	

		// ロード状態
		iLoadedBgId = -1;// まだロードしていない状態
		// Both flags start false and iLoadedBgId starts at -1, so the first makeEntry for every
		// pack builds and queues its list.
		bIsLoadedBgAnim = false;
		bIsLoadedScore = false;
		
		// 背景に対する描画オブジェクト
		pXGRGame2dBg = new XGRGame2dBg(this);
		
		// スコアに対する描画オブジェクト
		pXGRGame2dScore = new XGRGame2dScore(this);
		
		// 結果表示に対する描画オブジェクト
		pXGRGame2dTokoResult = new XGRGame2dTokoResult();

		
		// 謎ぷよノルマに対する描画オブジェクト(プレイヤーごと)
		ppXGRGame2dNazoNorm = new XGRGame2dNazoNorm[2]; 
		// One norm object per player id, 0 and 1, as indexed by initializeRenderObjectsNazoNorm
		// and setNazoNorm.
		for (i = 0; i < 2; i++) {
			ppXGRGame2dNazoNorm[i] = new XGRGame2dNazoNorm(this, i);
		}
		
	}

	
	
	/*
	 * initialize
	 */
	public void initializeRenderObjects(final int iMode, final int iRule, final boolean bIsBgOnly) {
		pXGRGame2dBg.initialize(this, iMode, iRule, bIsBgOnly);

		pXGRGame2dScore.initialize(this, iMode);

		pXGRGame2dTokoResult.initialize(this, iMode);

	}
	
	public void initializeRenderObjectsNazoNorm(final int iMode, final int iRule, final int iPlayerId
												, final TinyRectangle pLayerOffset) {
		// The last argument is false only when the rule is 10 and the mode is not 4. Rule 10 with
		// mode 4, or any other rule, passes true.
		ppXGRGame2dNazoNorm[iPlayerId].initialize(this, pLayerOffset
																				, !((iRule == 10)
																						&& (iMode != 4)));
	}


	
			
	/*
	 * make Entry
	 */
	public void makeEntry(final ResourceLoadManager pResourceLoadManager, final int iResourcePackId, final int iResourceId) {

		// Ids outside 0 to 2, including RESOURCEPACK_ID_ALL, fall through and queue nothing.
		// iResourceId is used only by the background image, as the background id.
		switch (iResourcePackId) {
		case RESOURCEPACK_ID_BG_ANIM:
			makeEntryBgAnim(pResourceLoadManager);
			break;
		case RESOURCEPACK_ID_BG_IMG:
			makeEntryBgImg(pResourceLoadManager, iResourceId);
			break;
		case RESOURCEPACK_ID_SCORE:
			makeEntryScore(pResourceLoadManager);
			break;
		}

	}
	
	private void makeEntryBgAnim(final ResourceLoadManager pResourceLoadManager) {
		
		// Skipped once the animation is registered, so repeated calls do nothing until
		// unregisterResource clears bIsLoadedBgAnim.
		if (!bIsLoadedBgAnim) {
			/* 登録解除 */
			unregisterResource(RESOURCEPACK_ID_BG_ANIM, false);
			
			/* List初期化 */
			final ResourceLoadList pList = ppResourcePack[RESOURCEPACK_ID_BG_ANIM].getResourceLoadList(true);
			// The pack's old registrations and resources are disposed before the list is rebuilt,
			// so the pack is refilled from an empty state.
			pList.initialize();
			
			/* AnimationDataSet */
			//** Parts Data
			pList.add(ResourceLoadList.COMMAND_OPEN_FROM_DEFAULT_PLACE, 1000);
			
			//** Animation Data
			pList.add(ResourceLoadList.COMMAND_LOAD_BINARY, 1);
			// The argument is an item count: 1 binary for parts data, then 2 for animation data.
			// They fill pack indexes 0, then 1 and 2, which registerResourceBgAnim reads in that
			// order.
			pList.add(ResourceLoadList.COMMAND_LOAD_BINARY, 2);
			
			//** Image
			pList.add(ResourceLoadList.COMMAND_CLOSE, 0);

			/* Entry */
			pResourceLoadManager.makeEntry(ppResourcePack[RESOURCEPACK_ID_BG_ANIM]);
		}
		
	}

	private void makeEntryBgImg(final ResourceLoadManager pResourceLoadManager, final int iBgId) {

		// The id is recorded before the check. A request for the already-loaded id therefore
		// leaves requested equal to loaded, and registerResourceBgImg skips.
		iLoadRequestedBgId = iBgId;
		// Only a different id rebuilds and queues the image pack; asking again for the current
		// background queues nothing.
		if (iLoadedBgId != iBgId) {
			/* 登録解除 */
			unregisterResource(RESOURCEPACK_ID_BG_IMG, false);
			
			/* List初期化 */
			final ResourceLoadList pList = ppResourcePack[RESOURCEPACK_ID_BG_IMG].getResourceLoadList(true);
			pList.initialize();
			
			/* AnimationDataSet */
			pList.add(ResourceLoadList.COMMAND_OPEN_FROM_DEFAULT_PLACE, 1001);
			
			//** 背景ID に対応するリソース
			if (iBgId > 0) {
				// Background 0 is read right after opening. Any other id first skips ahead by its
				// SDefData.GAME2D_BG table entry, so the single image loaded next belongs to that
				// background. The longest list is four commands, matching COMMAND_SIZE_BG_IMG.
				pList.add(ResourceLoadList.COMMAND_SKIP, SDefData.GAME2D_BG.piRESOURCE_ID_IN_MARGEFILE[iBgId] * 1);
			}
			pList.add(ResourceLoadList.COMMAND_LOAD_IMAGE, 1);
			
			pList.add(ResourceLoadList.COMMAND_CLOSE, 0);

			/* Entry */
			pResourceLoadManager.makeEntry(ppResourcePack[RESOURCEPACK_ID_BG_IMG]);
		}
	}

	private void makeEntryScore(final ResourceLoadManager pResourceLoadManager) {
		// Like the background animation, the score pack is built and queued only until it has been
		// registered once.
		if (!bIsLoadedScore) {
			/* 登録解除 */
			unregisterResource(RESOURCEPACK_ID_SCORE, false);
			
			/* List初期化 */
			final ResourceLoadList pList = ppResourcePack[RESOURCEPACK_ID_SCORE].getResourceLoadList(true);
			pList.initialize();
			
			/* AnimationDataSet */
			//** Parts Data
			pList.add(ResourceLoadList.COMMAND_OPEN_FROM_DEFAULT_PLACE, 1002);
			
			//** Animation Data
			pList.add(ResourceLoadList.COMMAND_LOAD_BINARY, 2);
			// Loads 2 parts, 24 animation and 2 image items. They land at pack indexes 0-1, 2-25
			// and 26-27, the offsets registerResourceScore walks.
			pList.add(ResourceLoadList.COMMAND_LOAD_BINARY, 24);
			pList.add(ResourceLoadList.COMMAND_LOAD_IMAGE, 2);
			
			pList.add(ResourceLoadList.COMMAND_CLOSE, 0);

			/* Entry */
			pResourceLoadManager.makeEntry(ppResourcePack[RESOURCEPACK_ID_SCORE]);
		}		
	}

	
	
	/*
	 * register
	 */
	public void registerResource(final int iResourcePackId, final int iResourceId) {
		
		// Reads items from a pack filled by a load that makeEntry queued. Ids without a case
		// register nothing, and iResourceId is unused.
		switch (iResourcePackId) {
		case RESOURCEPACK_ID_BG_ANIM:
			registerResourceBgAnim();
			break;
		case RESOURCEPACK_ID_BG_IMG:
			registerResourceBgImg();
			break;
		case RESOURCEPACK_ID_SCORE:
			registerResourceScore();
			break;
		}
		
	}

	private void registerResourceBgAnim() {

		if (!bIsLoadedBgAnim) {
			final ResourcePack pResourcePack = ppResourcePack[RESOURCEPACK_ID_BG_ANIM];
			// iResourcePackIndex walks the pack in load order: parts at 0, then the two animation
			// items from 1.
			int iResourcePackIndex = 0;
			
			/* Parts Data */
			int  iNumberOfResource = 1;
			ppPartsDataRegistrary[ANIMATIONSET_LOCAL_ID_BG].register(0, pResourcePack, iResourcePackIndex, iNumberOfResource);
			iResourcePackIndex += iNumberOfResource;
			/* Animation Data */
			iNumberOfResource = 2;
			ppAnimationDataRegistrary[ANIMATIONSET_LOCAL_ID_BG].register(0, pResourcePack, iResourcePackIndex, iNumberOfResource);
			// Setting the flag only after both registrations makes later makeEntry and register
			// calls for this pack no-ops until it is unregistered.
			bIsLoadedBgAnim = true;

		}
		
	}
	
	private void registerResourceBgImg() {

		if (iLoadedBgId != iLoadRequestedBgId) {
			final ResourcePack pResourcePack = ppResourcePack[RESOURCEPACK_ID_BG_IMG];
			/* Image */
			int  iNumberOfResource = 1;
			ppImageRegistrary[ANIMATIONSET_LOCAL_ID_BG].register(0, pResourcePack, 0, iNumberOfResource);
			// Recording the registered id lets the render methods draw the background layers. It
			// also stops re-registration until a different id is requested.
			iLoadedBgId = iLoadRequestedBgId;
		}
		
	}

	private void registerResourceScore() {

		if (!bIsLoadedScore) {
			final ResourcePack pResourcePack = ppResourcePack[RESOURCEPACK_ID_SCORE];
			int iResourcePackIndex = 0;
			
			/* Parts Data */
			int  iNumberOfResource = 2;
			ppPartsDataRegistrary[ANIMATIONSET_LOCAL_ID_SCORE].register(0, pResourcePack, iResourcePackIndex, iNumberOfResource);
			// Running index: 0 + 2 = 2 for animation data, 2 + 24 = 26 for images, and 26 + 2 =
			// 28, the pack's full size.
			iResourcePackIndex += iNumberOfResource;
			/* Animation Data */
			iNumberOfResource = 24;
			ppAnimationDataRegistrary[ANIMATIONSET_LOCAL_ID_SCORE].register(0, pResourcePack, iResourcePackIndex, iNumberOfResource);
			iResourcePackIndex += iNumberOfResource;
			/* Image */
			iNumberOfResource = 2;
			ppImageRegistrary[ANIMATIONSET_LOCAL_ID_SCORE].register(0, pResourcePack, iResourcePackIndex, iNumberOfResource);
			bIsLoadedScore = true;
		}
		
	}

	
	
	/*
	 * unregister 
	 */
	public void unregisterResource(final int iResourcePackId, final boolean isTemporary) {
		
		// Any other unmatched id does nothing. isTemporary is only forwarded to each pack's
		// disposeAll.
		switch (iResourcePackId) {
		case RESOURCEPACK_ID_ALL:
			unregisterResourceBgAnim(isTemporary);
			unregisterResourceBgImg(isTemporary);
			unregisterResourceScore(isTemporary);
			break;
		case RESOURCEPACK_ID_BG_ANIM:
			unregisterResourceBgAnim(isTemporary);
			break;
		case RESOURCEPACK_ID_BG_IMG:
			unregisterResourceBgImg(isTemporary);
			break;
		case RESOURCEPACK_ID_SCORE:
			unregisterResourceScore(isTemporary);
			break;
		}
		
	}
	
	private void unregisterResourceBgAnim(final boolean isTemporary) {

		/* AnimationDataSet Reist解除*/
		ppAnimationDataRegistrary[ANIMATIONSET_LOCAL_ID_BG].disposeAll();
		// Registries are cleared before the pack frees its resources, and the flag is reset so the
		// next makeEntryBgAnim rebuilds the list. No image registry is touched, because the
		// background image comes from the separate image pack.
		ppPartsDataRegistrary[ANIMATIONSET_LOCAL_ID_BG].disposeAll();
		
		/* Resource の解除 */
		ppResourcePack[RESOURCEPACK_ID_BG_ANIM].disposeAll(isTemporary);
		
		/* UnLoadedへ */
		bIsLoadedBgAnim = false;
	}
	
	/**
	 * Setting iLoadedBgId to -1 makes the render methods skip the background layers. It also makes
	 * the next makeEntryBgImg queue any id. iLoadRequestedBgId is kept.
	 */
	private void unregisterResourceBgImg(final boolean isTemporary) {

		/* AnimationDataSet Reist解除*/
		ppImageRegistrary[ANIMATIONSET_LOCAL_ID_BG].disposeAll();
		
		/* Resource の解除 */
		ppResourcePack[RESOURCEPACK_ID_BG_IMG].disposeAll(isTemporary);
		
		/* UnLoadedへ */
		iLoadedBgId = -1;
	}

	/**
	 * Disposes the registries in reverse of registerResourceScore's order (image, animation,
	 * parts) before freeing the pack.
	 */
	private void unregisterResourceScore(final boolean isTemporary) {

		/* AnimationDataSet Reist解除*/
		ppImageRegistrary[ANIMATIONSET_LOCAL_ID_SCORE].disposeAll();
		ppAnimationDataRegistrary[ANIMATIONSET_LOCAL_ID_SCORE].disposeAll();
		ppPartsDataRegistrary[ANIMATIONSET_LOCAL_ID_SCORE].disposeAll();
		
		/* Resource の解除 */
		ppResourcePack[RESOURCEPACK_ID_SCORE].disposeAll(isTemporary);
		
		/* UnLoadedへ */
		bIsLoadedScore = false;

	}

	
	
	/*
	 * Resource Reload
	 */
	public void makeEntryForReload(final ResourceLoadManager resourceLoadManager, final int resourcePackId, final int ResourceId) {
	
		// Re-queues the pack with the command list it already holds instead of building a new one,
		// and does nothing when the pack reports no reload need. resourcePackId must be 0 to 2,
		// because RESOURCEPACK_ID_ALL (-1) would index outside ppResourcePack.
		if (!ppResourcePack[resourcePackId].needToReload()) {
			return;
		}
		
		resourceLoadManager.makeEntry(ppResourcePack[resourcePackId]);
	}

	public void registerResourceForReload(final int resourcePackId, final int ResourceId) {
		
		if (!ppResourcePack[resourcePackId].needToReload()) {
			return;
		}
		
		// After unregisterResource, the flags are false and iLoadedBgId is -1 while
		// iLoadRequestedBgId is kept. This call therefore passes each guard and re-registers the
		// same items and background id.
		registerResource(resourcePackId, 0);
	}


	
	/*
	 * Render
	 */
	public void renderDeepPlane(final IRenderer pRenderer) {
		// The background layer is drawn only once a background image is registered. Otherwise the
		// fill is drawn through SVar.pRenderer, not the renderer argument.
		if (iLoadedBgId != -1) {
			ppGraphicsLayer[LAYER_ID_BG].render(pRenderer);
		}
		else {
			// 背景未ロード時は画面全体を塗りつぶす
			SVar.pRenderer.fillRect(-1, 0, 0, 640, 480);
		}
	}

	
	public void renderShallowPlane(final IRenderer pRenderer) {
		if (iLoadedBgId != -1) {
			ppGraphicsLayer[LAYER_ID_BG_NEXT_PUYO_FRAME].render(pRenderer);
		}
		int i, j;
		for (i = 0; i < 2; i++) {
			for (j = 0; j < LAYER_NUM_AT_PLAYER; j++) {
				// Index = 2 + j + i * 4, so player 0 draws layers 2-5 and player 1 draws layers
				// 6-9. These draw even with no background loaded, and layer 10 is drawn only by
				// renderTokoResult.
				ppGraphicsLayer[LAYER_ID_SCORE_1P + j + (i * LAYER_NUM_AT_PLAYER)].render(pRenderer);
			}
		}
	}
	
	public void renderTokoResult(final IRenderer pRenderer) {
		ppGraphicsLayer[LAYER_ID_TOKO_RESULT].render(pRenderer);
	}
	
	/*
	 * Accessor
	 */
	public void setVisible(final int iLayerId, final boolean bIsVisible) {

		// iLayerId is a raw layer index from 0 to 10, laid out as in the LAYER_ID constants, with
		// player 2's layers at the player 1 id plus 4. It is not checked.
		ppGraphicsLayer[iLayerId].setIsVisible(bIsVisible);
	}
	
	public void setActiveGameScorePlane(final int iPlayer, final int iActivePlane) {
	
		pXGRGame2dScore.setActiveGameScorePlane(this, iPlayer, iActivePlane);
	}

	public void setGameScore(final int iPlayer, final int iGameScore) {
	
		pXGRGame2dScore.setGameScore(iPlayer, iGameScore);
	}

	public void setCalc(final int iPlayer, final int iCalcBase, final int iCalcRate) {

		pXGRGame2dScore.setCalc(iPlayer, iCalcBase, iCalcRate);
	}

	public void setWinCount(final int iPlayer, final int iWinCount) {

		pXGRGame2dScore.setWinCount(iPlayer, iWinCount);
	}

	public void setGameCount(final int iPlayer, final int iGameCount) {

		pXGRGame2dScore.setGameCount(iPlayer, iGameCount);
	}

	/*
	 * for Toko Result
	 */
	public void updateLevelTokoResult(final int iLevel) {
	
		pXGRGame2dTokoResult.updateLevel(iLevel);
	}

	public void updateVanishCountTokoResult(final int iVanishCount) {
	
		pXGRGame2dTokoResult.updateVanishCount(iVanishCount);
	}

	public void updateSeedCountTokoResult(final int iSeedCount) {
	
		pXGRGame2dTokoResult.updateSeedCount(iSeedCount);
	}

	public void updateClearCountTokoResult(final int iClearCount) {
	
		pXGRGame2dTokoResult.updateClearCount(iClearCount);
	}

	public void updateAllClearCountTokoResult(final int iAllClearCount) {
	
		pXGRGame2dTokoResult.updateAllClearCount(iAllClearCount);
	}

	public void updateAllClearScoreTokoResult(final int iAllClearScore) {
	
		pXGRGame2dTokoResult.updateAllClearScore(iAllClearScore);
	}

	public void updateMaxRensaCountTokoResult(final int iMaxRensaCount) {
	
		pXGRGame2dTokoResult.updateMaxRensaCount(iMaxRensaCount);
	}

	public void updateMaxRensaScoreTokoResult(final int iMaxRensaScore) {
	
		pXGRGame2dTokoResult.updateMaxRensaScore(iMaxRensaScore);
	}

	public void updateTotalScoreTokoResult(final int iTotalScore) {
	
		pXGRGame2dTokoResult.updateTotalScore(iTotalScore);
	}

	public void startMoveTokoResult() {
		
		pXGRGame2dTokoResult.startMove(this);
	}
	
	public boolean checkFinishMoveTokoResult() {
		
		// Returns the result object's progress. It is polled after startMoveTokoResult until it
		// returns true.
		return pXGRGame2dTokoResult.checkFinishMove();
	}

	/*
	 * 謎ぷよノルマに対する描画オブジェクト
	 */
	public void setNazoNorm(final int iPlayer, final int iNazoNorm) {
		
		// iPlayer must be 0 or 1, the two entries built in the constructor.
		ppXGRGame2dNazoNorm[iPlayer].setNazoNorm(this, iNazoNorm);
	}
}
