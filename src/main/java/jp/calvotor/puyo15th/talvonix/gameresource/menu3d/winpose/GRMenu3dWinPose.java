/*
 * Loads a win-pose screen's parts, animation and image resources into one pack and one animation
 * set, then draws it with five 3D sprites on a single graphics layer. makeEntry queues the load,
 * registerResource splits the loaded pack into the three registries, and unregisterResource
 * disposes them; bIsLoaded keeps each load and registration to a single pass. After initialize,
 * checkIsFinished must be polled: it chains the sprites so the text frame and name start after the
 * character sprite ends, and the rank starts after both. The get*Pos methods read rectangles from
 * animation data for callers to place their own content.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d.winpose;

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
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GRMenu3dWinPose extends AGameResource {

	private static final int RESOURCE_NUM_OF_PARTS = 2;
	private static final int RESOURCE_NUM_OF_ANIM = 17;
	private static final int RESOURCE_NUM_OF_IMG = 23;
	/**
	 * Comes to 2 + 17 + 23 = 42 resource entries in the pack.
	 */
	private static final int RESOURCE_NUM_TOTAL = RESOURCE_NUM_OF_PARTS + RESOURCE_NUM_OF_ANIM + RESOURCE_NUM_OF_IMG;
	/**
	 * 42 / 6 = 7, the most load commands makeEntry queues: open, two binary loads, a texture, the
	 * optional skip, another texture and close.
	 */
	private static final int COMMAND_SIZE = RESOURCE_NUM_TOTAL / 6;

	private static final int LAYER_NUM = 1;
	private static final int LAYER_SIZE = 6;
	private static final int[] piLAYER_SIZE_TABLE = new int[]{
			LAYER_SIZE
	};


	/**
	 * Set by registerResource and cleared by unregisterResource; while true, makeEntry and
	 * registerResource do nothing.
	 */
	private boolean bIsLoaded = false;

	private final ResourcePack pResourcePack;
	private final AnimationSet pAnimationSet;
	private final PartsDataRegistrary pPartsDataRegistrary;
	private final AnimationDataRegistrary pAnimationDataRegistrary;
	private final ImageRegistrary pImageRegistrary;


	/**
	 * Plays its animation while hidden; it only serves as the source of the rectangles that
	 * getCharaPos reads.
	 */
	private ROSprite3D pSpriteCharaPosition;
	private ROSprite3D pSpriteTextFrame;
	private ROSprite3D pSpriteNamePosition;
	private ROSprite3D pSpriteRank;
	private ROSprite3D pTextSprite3D;

	public GRMenu3dWinPose(IRendererManager pRendererManager, IResourceDisposeListener pResourceDisposeListener) {
		super(LAYER_NUM, piLAYER_SIZE_TABLE);

		this.pResourcePack = new ResourcePack(pResourceDisposeListener, RESOURCE_NUM_TOTAL, COMMAND_SIZE);
		this.pAnimationSet = new AnimationSet(RESOURCE_NUM_OF_PARTS, RESOURCE_NUM_OF_ANIM, RESOURCE_NUM_OF_IMG);
		this.pPartsDataRegistrary = this.pAnimationSet.createPartsDataRegistrary();
		this.pAnimationDataRegistrary = this.pAnimationSet.createAnimationDataRegistrary();
		this.pImageRegistrary = this.pAnimationSet.createImageRegistrary();

		// The same animation set is handed to the renderer manager and, in initialize, to every
		// sprite.
		pRendererManager.setAnimationSet(23, pAnimationSet);

		this.pSpriteCharaPosition = new ROSprite3D();
		this.pSpriteTextFrame = new ROSprite3D();
		this.pSpriteNamePosition = new ROSprite3D();
		this.pSpriteRank = new ROSprite3D();
		this.pTextSprite3D = new ROSprite3D();
	}

	@Override
	public void makeEntry(ResourceLoadManager pResourceLoadManager, int iResourcePackId, int iResourceId) {
		if(!this.bIsLoaded) {
			// Disposes any partly held data before a new load list is built.
			unregisterResource(0, false);

			ResourceLoadList pList = this.pResourcePack.getResourceLoadList(true);
			pList.initialize();
			pList.add(ResourceLoadList.COMMAND_OPEN_FROM_DEFAULT_PLACE, 2030);
			pList.add(ResourceLoadList.COMMAND_LOAD_BINARY, RESOURCE_NUM_OF_PARTS);
			pList.add(ResourceLoadList.COMMAND_LOAD_BINARY, RESOURCE_NUM_OF_ANIM);
			pList.add(ResourceLoadList.COMMAND_LOAD_TEXTURE, 1);
			// With iResourceId 3, the first texture is loaded, three entries are skipped, then the
			// second texture is loaded; with 0 or less, the two textures load back to back.
			if (iResourceId > 0) {
				pList.add(ResourceLoadList.COMMAND_SKIP_RESOURCE_AND_OFFSET, iResourceId);
			}
			pList.add(ResourceLoadList.COMMAND_LOAD_TEXTURE, 1);
			pList.add(ResourceLoadList.COMMAND_CLOSE, 0);

			pResourceLoadManager.makeEntry(pResourcePack);
		}
	}

	/**
	 * Pack entries are assigned in load order: indices 0–1 to parts, 2–18 to animations, and 19–41
	 * to images.
	 */
	@Override
	public void registerResource(int resourcePackId, int ResourceId) {
		if(!this.bIsLoaded) {
			int iResourcePackIndex = 0;
			int iNumberOfResource = RESOURCE_NUM_OF_PARTS;
			pPartsDataRegistrary.register(0, pResourcePack, iResourcePackIndex, iNumberOfResource);

			iResourcePackIndex += iNumberOfResource;
			iNumberOfResource = RESOURCE_NUM_OF_ANIM;
			pAnimationDataRegistrary.register(0, pResourcePack, iResourcePackIndex, iNumberOfResource);

			iResourcePackIndex += iNumberOfResource;
			iNumberOfResource = RESOURCE_NUM_OF_IMG;

			pImageRegistrary.register(0, pResourcePack, iResourcePackIndex, iNumberOfResource);

			this.bIsLoaded = true;
		}
	}

	/**
	 * Images, animations and parts are disposed before the pack that backs them; the flag is then
	 * cleared so the next makeEntry queues a full load.
	 */
	@Override
	public void unregisterResource(int iResourcePackId, boolean isTemporary) {
		this.pImageRegistrary.disposeAll();
		this.pAnimationDataRegistrary.disposeAll();
		this.pPartsDataRegistrary.disposeAll();
		this.pResourcePack.disposeAll(isTemporary);
		this.bIsLoaded = false;
	}

	@Override
	public void makeEntryForReload(ResourceLoadManager resourceLoadManager, int resourcePackId, int ResourceId) {
		if (this.pResourcePack.needToReload()) {
			resourceLoadManager.makeEntry(pResourcePack);
		}

	}

	@Override
	public void registerResourceForReload(int resourcePackId, int ResourceId) {
		// registerResource still checks bIsLoaded, so this registers again only if the flag has
		// been cleared since the last registration.
		if (this.pResourcePack.needToReload()) {
			registerResource(0,0);
		}

	}

	/**
	 * Rebuilds the layer from scratch on every call, so it can run again for each win pose. bRank
	 * adds the rank sprite, and iTextId chooses the frame the text sprite shows.
	 */
	public void initialize(boolean bRank, int iTextId) {

		GraphicsLayer pLayer = this.ppGraphicsLayer[0];
		pLayer.initialize();

		pSpriteCharaPosition.setAnimationSet(pAnimationSet);
		// clean runs before each sprite is configured, so nothing carries over from an earlier
		// initialize.
		pSpriteCharaPosition.clean();
		pSpriteCharaPosition.setAnimationId(8);
		pSpriteCharaPosition.setIsPlaying(true);
		pSpriteCharaPosition.setIsVisible(false);
		pLayer.add(pSpriteCharaPosition);

		pSpriteTextFrame.setAnimationSet(pAnimationSet);
		pSpriteTextFrame.clean();
		pSpriteTextFrame.setAnimationId(10);
		pSpriteTextFrame.setIsPlaying(false);
		pSpriteTextFrame.setIsVisible(true);
		pLayer.add(pSpriteTextFrame);

		pSpriteNamePosition.setAnimationSet(pAnimationSet);
		pSpriteNamePosition.clean();
		pSpriteNamePosition.setAnimationId(13);
		pSpriteNamePosition.setIsPlaying(false);
		pSpriteNamePosition.setIsVisible(false);
		pLayer.add(pSpriteNamePosition);

		pSpriteRank.setAnimationSet(pAnimationSet);
		pSpriteRank.clean();
		pTextSprite3D.setAnimationSet(pAnimationSet);
		pTextSprite3D.clean();

		if (bRank) {
			int iAnimId;
			// Maps the stage rank for the current versus count to an animation: 1→4, 2→3, 3→2,
			// 4→0, and any other value→5. Animation 0 is later swapped to 1 by checkIsFinished.
			switch (SVar.pKatinukiInfo.getStageRank()[SVar.pKatinukiInfo.iVsCount]) {
				case 1:
					iAnimId = 4;
					break;
				case 2:
					iAnimId = 3;
					break;
				case 3:
					iAnimId = 2;
					break;
				case 4:
					iAnimId = 0;
					break;
				default:
					iAnimId = 5;
					break;
			}
			pSpriteRank.setAnimationId(iAnimId);
			pSpriteRank.setIsPlaying(false);
			pSpriteRank.setIsVisible(true);
			pLayer.add(pSpriteRank);
		}
		else {
			// Without a rank, the sprite is parked on the last frame of animation 5 and is not
			// added to the layer.
			pSpriteRank.setAnimationId(5);
			pSpriteRank.setFrameCount(pSpriteRank.getMaxFrameCount());
		}

		pTextSprite3D.setAnimationId(15);
		pTextSprite3D.setPriority(1);
		pTextSprite3D.setIsPlaying(false);
		pTextSprite3D.setIsVisible(false);
		// The frame count is used here as an index that selects which text frame is shown; the
		// sprite does not play.
		pTextSprite3D.setFrameCount(iTextId);
		pLayer.add(pTextSprite3D);

		pLayer.setIsVisible(true);
	}

	public void getCharaPos(TinyRectangle pTinyRectangle) {
		// Fills the rectangle from the character sprite's current frame, so the result follows the
		// animation as it plays.
		byte[] pAnimationData = pSpriteCharaPosition.getAnimationSet().getAnimationData(pSpriteCharaPosition.getAnimationId());
		int iFrameCount = pSpriteCharaPosition.getFrameCount();;
		ROSprite3D.sSetRectanglePositionFrameCheck(pTinyRectangle, pAnimationData, iFrameCount);
	}

	public void getNamePos(TinyRectangle pTinyRectangle) {
		byte[] pAnimationData = pSpriteNamePosition.getAnimationSet().getAnimationData(pSpriteNamePosition.getAnimationId());
		int iFrameCount = pSpriteNamePosition.getFrameCount();;
		ROSprite3D.sSetRectanglePositionFrameCheck(pTinyRectangle, pAnimationData, iFrameCount);
	}

	public void getTextPos(TinyRectangle pTinyRectangle) {
		// Always reads frame 0 of animation 12, whatever the sprites are doing; the name sprite
		// only supplies the shared animation set.
		byte[] pAnimationData = pSpriteNamePosition.getAnimationSet().getAnimationData(12);
		ROSprite3D.sSetRectangleTextPosition(pTinyRectangle, pAnimationData, 0);
	}

	/**
	 * Intended to be called every frame: each call restarts or holds the later sprites according
	 * to the current state of the earlier ones.
	 */
	public boolean checkIsFinished() {
		pSpriteTextFrame.setIsPlaying(pSpriteCharaPosition.getIsFinished());
		pSpriteNamePosition.setIsPlaying(pSpriteCharaPosition.getIsFinished());

		pSpriteRank.setIsPlaying(pSpriteTextFrame.getIsFinished() && pSpriteNamePosition.getIsFinished());
		// Once rank animation 0 has played through, the sprite switches to animation 1, and the
		// check below then reports completion at once.
		if ((pSpriteRank.getAnimationId() == 0) && (pSpriteRank.getIsFinished())) {
			pSpriteRank.setAnimationId(1);
		}

		// The text sprite is not part of this check.
		return (pSpriteRank.getAnimationId() == 1) ||
			(pSpriteCharaPosition.getIsFinished() && pSpriteTextFrame.getIsFinished() && pSpriteNamePosition.getIsFinished() && pSpriteRank.getIsFinished());
	}

	public boolean checkIsFinishedTextFrame() {
		return pSpriteTextFrame.getIsFinished();
	}

	@Override
	public void renderAllGraphicsLayer(IRenderer pRenderer) {
		// The 3D mode and the set's image array must be in place before the base class draws the
		// layer, and flush pushes out the batched output afterwards.
		pRenderer.setGraphics3D();
		pRenderer.setTexture(this.pAnimationSet.getImageArray());
		super.renderAllGraphicsLayer(pRenderer);
		pRenderer.flush();
	}

	/**
	 * Only shows or hides the text sprite; the frame it displays was fixed in initialize.
	 */
	public void setTextId(boolean flag) {
		pTextSprite3D.setIsVisible(flag);
	}

}
