/*
 * Debug resource holder for an animation viewer: it builds 27 resource packs, each tied to an
 * animation set registered with the renderer manager, and three graphics layers that each hold one
 * 3D sprite. Loading runs in two steps: makeEntry queues a file's open, load and close commands,
 * then registerResource hands the loaded parts, animation and image data to the set's registries.
 * unregisterResource reverses that, and the reload pair repeats it for packs that report they need
 * reloading. A layer is bound to a pack with initializeLayerToResource, after which
 * spriteInitialize points the layer's sprite at that pack's animation set and the sprite methods
 * step its animation and frame. Layers left unbound hold RESPACK_ID_NODATA, are skipped by
 * renderLayer and report zero animations.
 */
package jp.calvotor.puyo15th.debug.scene;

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
import jp.calvotor.puyo15th.talvonix.data.SFileIdManager;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;

public class DebugGRAnimationTest extends AGameResource
{
	/**
	 * Length of mResReg; the RESPACK_ID_* values 0 to 26 index it, and the constructor fills every
	 * slot, so loops up to this count never meet a null entry.
	 */
	public final static int NUM_OF_RESPACK = 27;
	
	/**
	 * Passed as resourcePackId to unregisterResource to dispose every pack at once instead of a
	 * single one.
	 */
	public static final int RESPACK_ID_ALL = -1;
	/**
	 * Stored in mResPackIdToLayer for a layer with no pack bound; renderLayer skips such layers
	 * and getNumOfAnimationData returns 0 for them.
	 */
	public static final int RESPACK_ID_NODATA = -2;
	
	public static final int RESPACK_ID_TITLE = 0;
	public static final int RESPACK_ID_GAME3D_CONTINUEMENU = 1;
	public static final int RESPACK_ID_GAME3D_HANDISELECT = 2;
	public static final int RESPACK_ID_GAME3D_TOKOTONSTATUS = 3;
	public static final int RESPACK_ID_MENU3D_WINPOSE = 4;
	public static final int RESPACK_ID_CHARA1 = 5;
	public static final int RESPACK_ID_CHARA2 = 6;
	public static final int RESPACK_ID_CHARA3 = 7;
	public static final int RESPACK_ID_CHARA4 = 8;
	public static final int RESPACK_ID_CHARA5 = 9;
	public static final int RESPACK_ID_CHARA6 = 10;
	public static final int RESPACK_ID_CHARA7 = 11;
	public static final int RESPACK_ID_CHARA8 = 12;
	public static final int RESPACK_ID_CHARA9= 13;
	public static final int RESPACK_ID_CHARA10= 14;
	public static final int RESPACK_ID_CHARA11 = 15;
	public static final int RESPACK_ID_CHARA12 = 16;
	public static final int RESPACK_ID_CHARA13 = 17;
	public static final int RESPACK_ID_CHARA14 = 18;
	public static final int RESPACK_ID_CHARA15 = 19;
	public static final int RESPACK_ID_CHARA16 = 20;
	public static final int RESPACK_ID_CHARA17 = 21;
	public static final int RESPACK_ID_CHARA18 = 22;
	public static final int RESPACK_ID_CHARA19 = 23;
	public static final int RESPACK_ID_CHARA20 = 24;
	public static final int RESPACK_ID_CHARA21 = 25;
	public static final int RESPACK_ID_CHARA22 = 26;
	
	/**
	 * Passed to ResourcePack as the command count; makeEntry adds exactly five commands (open,
	 * three loads, close), matching this value for every pack.
	 */
	private static final int COMMAND_SIZE_TITLE = 5;
	private static final int COMMAND_SIZE_GAME3D_CONTINUEMENU = 5;
	private static final int COMMAND_SIZE_GAME3D_HANDISELECT = 5;
	private static final int COMMAND_SIZE_GAME3D_TOKOTONSTATUS = 5;
	private static final int COMMAND_SIZE_MENU3D_WINPOSE = 5;
	private static final int COMMAND_SIZE_CHARA1 = 5;
	private static final int COMMAND_SIZE_CHARA2 = 5;
	private static final int COMMAND_SIZE_CHARA3 = 5;
	private static final int COMMAND_SIZE_CHARA4 = 5;
	private static final int COMMAND_SIZE_CHARA5 = 5;
	private static final int COMMAND_SIZE_CHARA6 = 5;
	private static final int COMMAND_SIZE_CHARA7 = 5;
	private static final int COMMAND_SIZE_CHARA8 = 5;
	private static final int COMMAND_SIZE_CHARA9 = 5;
	private static final int COMMAND_SIZE_CHARA10 = 5;
	private static final int COMMAND_SIZE_CHARA11 = 5;
	private static final int COMMAND_SIZE_CHARA12 = 5;
	private static final int COMMAND_SIZE_CHARA13 = 5;
	private static final int COMMAND_SIZE_CHARA14 = 5;
	private static final int COMMAND_SIZE_CHARA15 = 5;
	private static final int COMMAND_SIZE_CHARA16 = 5;
	private static final int COMMAND_SIZE_CHARA17 = 5;
	private static final int COMMAND_SIZE_CHARA18 = 5;
	private static final int COMMAND_SIZE_CHARA19 = 5;
	private static final int COMMAND_SIZE_CHARA20 = 5;
	private static final int COMMAND_SIZE_CHARA21 = 5;
	private static final int COMMAND_SIZE_CHARA22 = 5;


	
	private static final int LAYER_SIZE_TEST_00 = 1;
	private static final int LAYER_SIZE_TEST_01 = 1;
	private static final int LAYER_SIZE_TEST_02 = 1;

	
	/**
	 * Layer ids index ppGraphicsLayer, mSprite and mResPackIdToLayer alike.
	 */
	static final int LAYER_ID_TEST_00 = 0;
	static final int LAYER_ID_TEST_01 = 1;
	static final int LAYER_ID_TEST_02 = 2;

	
	/**
	 * Handed to the base class constructor together with its length, so its 3 entries fix the
	 * number of graphics layers; createSpriteTable and mResPackIdToLayer are sized from the same
	 * length, keeping layer ids 0 to 2 valid in all three arrays.
	 */
	private static final int[] LAYER_SIZE_TABLE =
	{
		LAYER_SIZE_TEST_00,
		LAYER_SIZE_TEST_01,
		LAYER_SIZE_TEST_02
	};

	
	/**
	 * One sprite per layer, created once by createSpriteTable and reused; spriteInitialize rebinds
	 * it rather than replacing it.
	 */
	private ROSprite3D mSprite[];
	
	private final ResourceReg[] mResReg = new ResourceReg[NUM_OF_RESPACK];
	
	// レイヤーごとに割り当てられたリソースパックID
	private int[] mResPackIdToLayer;
	
	/**
	 * Ties one ResourcePack, which drives file loading, to one AnimationSet and its parts,
	 * animation and image registries, tracking whether the loaded data is currently registered
	 * (mIsLoaded) and under which resource id (mResId).
	 */
	private class ResourceReg
	{
		private final ResourcePack mResPack;

		/**
		 * False until registerResource runs and cleared again by unregisterResource; it gates
		 * makeEntry, registerResource and the registry disposal.
		 */
		private boolean mIsLoaded;
		private int mResId;
		
		private final AnimationSet mAnimationSet;
		private final PartsDataRegistrary mPartsReg;
		private final AnimationDataRegistrary mAnimReg;
		private final ImageRegistrary mImgReg;

		/**
		 * Base file id; makeEntry opens mFileId + resId.
		 */
		private final int mFileId;
		/**
		 * Element counts; their sum sizes the ResourcePack, and they lay out its slots in parts,
		 * animation, image order.
		 */
		private final int mPartsNum;
		private final int mAnimNum;
		private final int mImgNum;
		
		/**
		 * Builds the pack with room for partsNum + animNum + imgNum items, creates the animation
		 * set and its three registries, and registers the set with the renderer manager under
		 * animationSetId; for example CONTINUEMENU gets 1 + 9 + 1 = 11 items and set id 29.
		 */
		private ResourceReg(final IRendererManager rM, final IResourceDisposeListener rDL,
				final int animationSetId,
				final int partsNum, final int animNum, final int imgNum, final int commandSize, final int fileId)
		{
			// リソースパック（ＬＯＡＤ制御）
			mResPack = new ResourcePack(rDL, partsNum + animNum + imgNum, commandSize);
			
			// AnimationSet
			mAnimationSet = new AnimationSet(partsNum, animNum, imgNum);
			
			// Reg
			mPartsReg = mAnimationSet.createPartsDataRegistrary();
			mAnimReg = mAnimationSet.createAnimationDataRegistrary();
			mImgReg = mAnimationSet.createImageRegistrary();
			
			// データ
			mFileId = fileId;
			mPartsNum = partsNum;
			mAnimNum = animNum;
			mImgNum = imgNum;
			
			// AnimationSetリスト
			rM.setAnimationSet(animationSetId, mAnimationSet);

		}
		
		// リソースロードエントリーを作成します。
		// 未ロード、またはＲｅｓＩＤが異なる場合のみエントリーを作成する。
		private void makeEntry(final ResourceLoadManager rLM, final int resId)
		{
			// An entry is queued when nothing is registered yet or a different resId is requested;
			// when the flag is set and resId matches, no load is queued again.
			if (!mIsLoaded || mResId != resId)
			{
				// リソースセット
				mResId = resId;
				
				// Action識別子の取得
				int actionId = 0;
				
				// リソースデータ新規設定
				ResourceLoadList loadList = mResPack.getResourceLoadList(true);
				
				// The order of these commands fixes the order of the pack's slots, parts then
				// animations then images, which registerResource relies on when it computes
				// offsets; the close command takes actionId, which is 0 here.
				loadList.add(ResourceLoadList.COMMAND_OPEN_FROM_DEFAULT_PLACE, mFileId + resId);
				loadList.add(ResourceLoadList.COMMAND_LOAD_BINARY, mPartsNum);
				loadList.add(ResourceLoadList.COMMAND_LOAD_BINARY, mAnimNum);
				loadList.add(ResourceLoadList.COMMAND_LOAD_TEXTURE, mImgNum);
				loadList.add(ResourceLoadList.COMMAND_CLOSE, actionId);
				
				// エントリー行う。
				rLM.makeEntry(mResPack);
			}
		}
		
		// リソースを登録します。
		private void registerResource()
		{
			// リソースがロードされていない場合だけ、以下の処理を実行。
			if (!mIsLoaded)
			{
				// Offsets into the pack follow the load order: for 1 parts item, 9 animations and
				// 1 image, parts use slot 0, animations slots 1 to 9 and the image slot 10.
				int resPackIndex = 0;
				
				mPartsReg.register(0, mResPack, resPackIndex, mPartsNum);
				resPackIndex += mPartsNum;
				
				mAnimReg.register(0, mResPack, resPackIndex, mAnimNum);
				resPackIndex += mAnimNum;
				
				mImgReg.register(0, mResPack, resPackIndex, mImgNum);
				
				// ロード済みのフラグを設定
				mIsLoaded = true;
			}
		}
		

		// リソースの破棄を行います。
		private void unregisterResource(boolean isTemporary)
		{
			// データがロードされている場合のみ、登録を破棄
			if (mIsLoaded)
			{
				// Registries are released before the pack's data is disposed, images first and
				// parts last; they are only touched when the data was registered, while the pack
				// itself is disposed in either case.
				mImgReg.disposeAll();
				mAnimReg.disposeAll();
				mPartsReg.disposeAll();
			}
			
			// データを破棄
			mResPack.disposeAll(isTemporary);
			
			// フラグをfalseに更新してやる。
			mIsLoaded = false;
		}
		
		// リロード用のエントリを作成します。
		private void makeEntryForReload(final ResourceLoadManager rM)
		{
			// リロードの必要があるリソースである場合、
			if (mResPack.needToReload())
			{
				// No new command list is built here; the pack is queued with whatever list it
				// already holds from makeEntry.
				rM.makeEntry(mResPack);
			}

		}

		// リソースのリロード登録を行います。
		private void registerResourceForReload(final boolean isQnn)
		{
			// リロードの必要があるリソースである場合
			if (mResPack.needToReload())
			{
				// リソースの再登録操作を行う。
				registerResource();
			}
		}
	}
	
	
	/**
	 * Allocates one ROSprite3D per layer; the constructor calls it once.
	 */
	private void createSpriteTable()
	{
		mSprite = new ROSprite3D[LAYER_SIZE_TABLE.length];
		
		for(int i = 0; i < mSprite.length; i++)
		{
			mSprite[i] = new ROSprite3D();
		}
	}

	/**
	 * Fills all 27 pack slots, each with its own animation set id from 28 to 54 and its own file
	 * id; the character packs take their file ids from SFileIdManager for character indexes 0 to
	 * 21, and every character pack has 1 parts item, 14 animations and 1 image.
	 */
	public DebugGRAnimationTest(final IRendererManager rM, final IResourceDisposeListener rDL)
	{
		super(LAYER_SIZE_TABLE.length, LAYER_SIZE_TABLE);
		
		mResReg[RESPACK_ID_GAME3D_CONTINUEMENU] = new ResourceReg(rM, rDL,
				29,
				1, 
				9, 
				1,
				COMMAND_SIZE_GAME3D_CONTINUEMENU,
				2000);
		
		mResReg[RESPACK_ID_GAME3D_HANDISELECT] = new ResourceReg(rM, rDL,
				30, 
				1, 
				16, 
				1, 
				COMMAND_SIZE_GAME3D_HANDISELECT,
				2010);
		
		mResReg[RESPACK_ID_GAME3D_TOKOTONSTATUS] = new ResourceReg(rM, rDL,
				31,
				1, 
				2, 
				1, 
				COMMAND_SIZE_GAME3D_TOKOTONSTATUS,
				2020);
		
		// The largest set: 2 parts items, 17 animations and 23 images, so its pack holds 42 slots.
		mResReg[RESPACK_ID_MENU3D_WINPOSE] = new ResourceReg(rM, rDL,
				32,
				2, 
				17,
				23,
				COMMAND_SIZE_MENU3D_WINPOSE,
				2030);
		
		mResReg[RESPACK_ID_TITLE] = new ResourceReg(rM, rDL,
				28,
				2, 
				10, 
				3, 
				COMMAND_SIZE_TITLE,
				3000);
	
		mResReg[RESPACK_ID_CHARA1] = new ResourceReg(rM, rDL,
				33,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA1,
				SFileIdManager.sGetFileIdCharacterAnimation(0));
		mResReg[RESPACK_ID_CHARA2] = new ResourceReg(rM, rDL,
				34,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA2,
				SFileIdManager.sGetFileIdCharacterAnimation(1));
		mResReg[RESPACK_ID_CHARA3] = new ResourceReg(rM, rDL,
				35,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA3,
				SFileIdManager.sGetFileIdCharacterAnimation(2));
		mResReg[RESPACK_ID_CHARA4] = new ResourceReg(rM, rDL,
				36,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA4,
				SFileIdManager.sGetFileIdCharacterAnimation(3));
		mResReg[RESPACK_ID_CHARA5] = new ResourceReg(rM, rDL,
				37,
				1,
				14, 
				1, 
				COMMAND_SIZE_CHARA5,
				SFileIdManager.sGetFileIdCharacterAnimation(4));
		mResReg[RESPACK_ID_CHARA6] = new ResourceReg(rM, rDL,
				38,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA6,
				SFileIdManager.sGetFileIdCharacterAnimation(5));
		mResReg[RESPACK_ID_CHARA7] = new ResourceReg(rM, rDL,
				39,
				1,
				14, 
				1, 
				COMMAND_SIZE_CHARA7,
				SFileIdManager.sGetFileIdCharacterAnimation(6));
		mResReg[RESPACK_ID_CHARA8] = new ResourceReg(rM, rDL,
				40,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA8,
				SFileIdManager.sGetFileIdCharacterAnimation(7));
		mResReg[RESPACK_ID_CHARA9] = new ResourceReg(rM, rDL,
				41,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA9,
				SFileIdManager.sGetFileIdCharacterAnimation(8));
		mResReg[RESPACK_ID_CHARA10] = new ResourceReg(rM, rDL,
				42,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA10,
				SFileIdManager.sGetFileIdCharacterAnimation(9));
		mResReg[RESPACK_ID_CHARA11] = new ResourceReg(rM, rDL,
				43,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA11,
				SFileIdManager.sGetFileIdCharacterAnimation(10));
		mResReg[RESPACK_ID_CHARA12] = new ResourceReg(rM, rDL,
				44,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA12,
				SFileIdManager.sGetFileIdCharacterAnimation(11));
		mResReg[RESPACK_ID_CHARA13] = new ResourceReg(rM, rDL,
				45,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA13,
				SFileIdManager.sGetFileIdCharacterAnimation(12));
		mResReg[RESPACK_ID_CHARA14] = new ResourceReg(rM, rDL,
				46,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA14,
				SFileIdManager.sGetFileIdCharacterAnimation(13));
		mResReg[RESPACK_ID_CHARA15] = new ResourceReg(rM, rDL,
				47,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA15,
				SFileIdManager.sGetFileIdCharacterAnimation(14));
		mResReg[RESPACK_ID_CHARA16] = new ResourceReg(rM, rDL,
				48,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA16,
				SFileIdManager.sGetFileIdCharacterAnimation(15));
		mResReg[RESPACK_ID_CHARA17] = new ResourceReg(rM, rDL,
				49,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA17,
				SFileIdManager.sGetFileIdCharacterAnimation(16));
		mResReg[RESPACK_ID_CHARA18] = new ResourceReg(rM, rDL,
				50,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA18,
				SFileIdManager.sGetFileIdCharacterAnimation(17));
		mResReg[RESPACK_ID_CHARA19] = new ResourceReg(rM, rDL,
				51,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA19,
				SFileIdManager.sGetFileIdCharacterAnimation(18));
		mResReg[RESPACK_ID_CHARA20] = new ResourceReg(rM, rDL,
				52,
				1, 
				14,
				1, 
				COMMAND_SIZE_CHARA20,
				SFileIdManager.sGetFileIdCharacterAnimation(19));
		mResReg[RESPACK_ID_CHARA21] = new ResourceReg(rM, rDL,
				53,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA21,
				SFileIdManager.sGetFileIdCharacterAnimation(20));
		mResReg[RESPACK_ID_CHARA22] = new ResourceReg(rM, rDL,
				54,
				1, 
				14, 
				1, 
				COMMAND_SIZE_CHARA22,
				SFileIdManager.sGetFileIdCharacterAnimation(21));
		
		// Sprites and the layer-to-pack map are built after the packs; both are sized by
		// LAYER_SIZE_TABLE.length.
		createSpriteTable();

		// 全レイヤーをリソース未割り当てで初期化
		mResPackIdToLayer = new int[LAYER_SIZE_TABLE.length];
		
		for (int i = 0; i < mResPackIdToLayer.length; i++)
		{
			mResPackIdToLayer[i] = RESPACK_ID_NODATA;
		}
	
	}
	
	// リソースロードエントリーを作成します。
	@Override
	public void makeEntry(final ResourceLoadManager rLM, final int resourcePackId, final int resId) 
	{
		// The pack is always entered with resId 0, so it opens its base file id, e.g. 2000 for
		// CONTINUEMENU; once registered under 0 it is not queued again until unregistered.
		mResReg[resourcePackId].makeEntry(rLM, 0);
	}
	
	// リソース登録操作を行います。
	@Override
	public void registerResource(final int resourcePackId, final int resId) 
	{
		// Must follow the load queued by makeEntry, since it binds the pack's slots to the
		// registries; a second call while registered does nothing.
		mResReg[resourcePackId].registerResource();
	}

	// リソース破棄セッター
	@Override
	public void unregisterResource(final int resourcePackId, final boolean isTemporary)
	{
		// RESPACK_ID_ALL disposes all 27 packs; any other value must be a valid index or the array
		// access throws.
		if (resourcePackId == RESPACK_ID_ALL)
		{
			for (int i = 0; i < NUM_OF_RESPACK; i++)
			{
				mResReg[i].unregisterResource(isTemporary);
			}
		}
		else
		{
			mResReg[resourcePackId].unregisterResource(isTemporary);
		}		
		
	}

	// 再生成用のエントリーを作成します。
	@Override
	public void makeEntryForReload(final ResourceLoadManager rLM, final int resPackId, final int resourceId)
	{
		// すべてのリソースに対して処理を繰り返します。
		for (int i = 0; i < NUM_OF_RESPACK; i++)
		{
			// Every pack is checked, whatever pack or resource id is passed; each queues itself
			// only if it needs reloading.
			mResReg[i].makeEntryForReload(rLM);
		}
	}

	// 再登録用セッター
	@Override
	public void registerResourceForReload(final int resPackId, final int resourceId)
	{
		// すべてのリソースに対して処理を繰り返します。
		for (int i = 0; i < NUM_OF_RESPACK; i++)
		{
			// Each pack re-registers only if it needs reloading and its loaded flag is clear,
			// since registerResource skips packs that are still registered.
			mResReg[i].registerResourceForReload(false);
		}
	}

		
	/**
	 * Resets the layer and then records its pack; must precede spriteInitialize, which reads this
	 * binding to find the animation set.
	 */
	public void initializeLayerToResource(final int resPackId, final int layerId)
	{
		// Layerの初期化
		GraphicsLayer layer = ppGraphicsLayer[layerId];
		layer.initialize();
		
		mResPackIdToLayer[layerId] = resPackId;
	}
	
	
	public void spriteInitialize(final int layerId)
	{
		// Resets the layer's sprite to animation 0 of the bound pack's set, stopped; a bound pack
		// is required, since RESPACK_ID_NODATA (-2) used as an index throws
		// ArrayIndexOutOfBoundsException.
		ROSprite3D sprite = mSprite[layerId];

		sprite.clean();
		
		sprite.setAnimationSet(mResReg[this.mResPackIdToLayer[layerId]].mAnimationSet);
		sprite.setAnimationId(0);
	
		sprite.setIsPlaying(false);
		
		GraphicsLayer layer = ppGraphicsLayer[layerId];
		
		// The sprite is reused across calls, so it is added only once to keep the layer free of
		// duplicate entries.
		if (!layer.getIsExist(sprite))
		{
			layer.add(sprite);
		}		
	}
	
	public void spriteSetIsPlaying(final int layerId, boolean isPlaying)
	{
		mSprite[layerId].setIsPlaying(isPlaying);
	}
	
	public boolean spriteGetIsPlaying(final int layerId)
	{
		return mSprite[layerId].getIsPlaying();
	}
	
	public void spriteSetAnimationId(final int layerId, final int animationId)
	{
		mSprite[layerId].setAnimationId(animationId);
	}
	
	public int spriteGetAnimationId(final int layerId)
	{
		return mSprite[layerId].getAnimationId();
	}
	
	/**
	 * Wraps around within [0, numOfAnimation). For example, with 9 animations, id 8 plus 1 gives
	 * 0, and id 0 minus 1 gives 8. If the count is 0, for an unassigned layer, the id is left
	 * as it is.
	 */
	public void spriteAddAnimationId(final int layerId, final int add)
	{
		int nextId = mSprite[layerId].getAnimationId() + add;
		
		int numOfAnimation = getNumOfAnimationData(layerId);
		
		// A count of 0 must return before the loops, since adding 0 to a negative id would loop
		// forever.
		if (numOfAnimation == 0)
		{
			return;
		}
		
		// Loops rather than a single add or subtract so steps larger than the count still land in
		// range: with 9 animations, id 0 plus -20 gives -20, then -11, -2, and finally 7.
		while(nextId < 0)
		{
			nextId += numOfAnimation;
		}
		
		while(numOfAnimation <= nextId)
		{
			nextId -= numOfAnimation;
		}
		
		mSprite[layerId].setAnimationId(nextId);
	}
	
	public void spriteResetFrame(final int layerId)
	{
		mSprite[layerId].setFrameCount(0);
	}
	
	/**
	 * No wrapping or bound is applied here; the sum goes straight to the sprite, so a negative add
	 * steps back.
	 */
	public void spriteAddFrame(final int layerId, final int add)
	{
		int nextFrame = mSprite[layerId].getFrameCount() + add;
		
		mSprite[layerId].setFrameCount(nextFrame);

	}
	
	// レイヤーのレンダリング
	public void renderLayer(final IRenderer renderer, final int layerId)
	{
		if (this.mResPackIdToLayer[layerId] != RESPACK_ID_NODATA)
		{
			ppGraphicsLayer[layerId].render(renderer);
		}
	}
	
	public int getNumOfAnimationData(final int layerId)
	{
		// The count comes from the pack's constructor argument, not from loaded data, so it is
		// nonzero for a bound layer even before registerResource runs.
		return (mResPackIdToLayer[layerId] != RESPACK_ID_NODATA) ?
				mResReg[this.mResPackIdToLayer[layerId]].mAnimNum :
					0;
	}
	
	public int spriteGetMaxFrameCount(final int layerId)
	{
		return mSprite[layerId].getMaxFrameCount();
	}
	
	public int spriteGetCurrentFrameCount(final int layerId)
	{
		return mSprite[layerId].getFrameCount();
	}
	
	
	
}
