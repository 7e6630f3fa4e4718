/*
 * Loads the resources for a single "new record" effect, registers them into an animation set, and
 * plays that effect on a one-sprite layer. makeEntry queues the loading into a ResourcePack.
 * registerResource then divides the loaded pack among the parts, animation and image registries
 * and hides the layer. initializeNewRecordEffect starts the animation with a sound, and
 * checkFinishedNewRecordEffect is polled until it reports the end. bIsLoaded is shared by the
 * load, register and unregister methods so that loading is not repeated until the resources are
 * released.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.tokotonstatus;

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
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GRGame3dTokotonStatus extends AGameResource
{
	/** The size of PartsDataRegistrary. */
	private static final int RESOURCE_NUM_OF_PARTS = 1;

	/** The size of AnimationDataRegistrary. */
	private static final int RESOURCE_NUM_OF_ANIM = 2;

	/** The size of ImageRegistrary. */
	private static final int RESOURCE_NUM_OF_IMG = 1;

	/** The total number of resources. */
	private static final int RESOURCE_NUM_TOTAL = RESOURCE_NUM_OF_PARTS + RESOURCE_NUM_OF_ANIM + RESOURCE_NUM_OF_IMG;

	/** Number of entries in the resource load list. */
	private static final int COMMAND_SIZE = RESOURCE_NUM_TOTAL + 1;

	/**
	 * layer size definition.
	 */
	private static final int LAYER_NUM = 1;
	private static final int LAYER_ID_NEW_RECORD		= 0;
	private static final int LAYER_SIZE_NEW_RECORD		= 1;
	private final static int[] piLAYER_SIZE_TABLE =
	{
		LAYER_SIZE_NEW_RECORD,
	};

	private final ResourcePack				pResourcePack;
	private final PartsDataRegistrary		pPartsDataRegistrary;
	private final AnimationDataRegistrary	pAnimationDataRegistrary;
	private final ImageRegistrary			pImageRegistrary;
	private final AnimationSet				pAnimationSet;

	private boolean							bIsLoaded;
	private ROSprite3D						pSpriteNewRecord;

	public GRGame3dTokotonStatus(IRendererManager pRendererManager, IResourceDisposeListener pResourceDisposeListener)
	{
		super(LAYER_NUM, piLAYER_SIZE_TABLE);

		bIsLoaded = false;
		pResourcePack = new ResourcePack(pResourceDisposeListener, RESOURCE_NUM_TOTAL, COMMAND_SIZE);
		pAnimationSet = new AnimationSet(RESOURCE_NUM_OF_PARTS, RESOURCE_NUM_OF_ANIM, RESOURCE_NUM_OF_IMG);
		pPartsDataRegistrary = pAnimationSet.createPartsDataRegistrary();
		pAnimationDataRegistrary = pAnimationSet.createAnimationDataRegistrary();
		pImageRegistrary = pAnimationSet.createImageRegistrary();
		// The animation set is made available to the renderer manager under slot 22.
		pRendererManager.setAnimationSet(22, pAnimationSet);
		pSpriteNewRecord = new ROSprite3D();
	}

	/**
	 * Call only after registerResource, so that animation 0 exists in the set.
	 */
	public void initializeNewRecordEffect()
	{
		final int ANIMATION_NUM_NEW_RECORD = 0;

		// Reset layer.
		GraphicsLayer pLayer = ppGraphicsLayer[LAYER_ID_NEW_RECORD];
		pLayer.initialize();
		pLayer.setIsVisible(true);

		// Register the new recorded sprite.
		pSpriteNewRecord.clean();
		pSpriteNewRecord.setAnimationSet(pAnimationSet);
		pSpriteNewRecord.setAnimationId(ANIMATION_NUM_NEW_RECORD);
		pSpriteNewRecord.setIsPlaying(true);
		pSpriteNewRecord.setIsVisible(true);
		pLayer.add(pSpriteNewRecord);

		// Sound effect 18 starts together with the effect animation.
		SVar.pSound.getSound().playSe(18);
	}

	/**
	 * Polled once per frame after initializeNewRecordEffect. While animation 0 plays, it returns
	 * false. On the call that finds animation 0 finished, it switches to animation 1 and returns
	 * true. From then on the ID check returns true at once.
	 */
	public boolean checkFinishedNewRecordEffect()
	{
		final int ANIMATION_NUM_NEW_RECORD = 1;
	
		boolean bIsFinished = true;

		int iAnimationId = pSpriteNewRecord.getAnimationId();
		if (iAnimationId != ANIMATION_NUM_NEW_RECORD) {
			if (pSpriteNewRecord.getIsFinished()) {
				// If the end animation displayed, then set the next animation.
				pSpriteNewRecord.setAnimationId(ANIMATION_NUM_NEW_RECORD);
			} else {
				// Still playing, keep waiting.
				bIsFinished = false;
			}
		}

		return bIsFinished;
	}

	@Override
	public void makeEntry(ResourceLoadManager pResourceLoadManager, int iResourceDataArrayNumber, int iEntryType)
	{
		// If loaded, do nothing.
		if (bIsLoaded) {
			// Returning early keeps an already loaded pack from being released and read again.
			return;
		}

		// Release previously registered resources.
		unregisterResource(0, false);

		// Build the list of resources to load.
		ResourceLoadList pResourceLoadList = pResourcePack.getResourceLoadList(true);
		pResourceLoadList.initialize();
		// The pack is opened, read in a fixed order and closed; the order of the loads sets the
		// pack indices that registerResource expects.
		pResourceLoadList.add(ResourceLoadList.COMMAND_OPEN_FROM_DEFAULT_PLACE, 2020);
		pResourceLoadList.add(ResourceLoadList.COMMAND_LOAD_BINARY, 1);
		pResourceLoadList.add(ResourceLoadList.COMMAND_LOAD_BINARY, 2);
		pResourceLoadList.add(ResourceLoadList.COMMAND_LOAD_TEXTURE, 1);
		pResourceLoadList.add(ResourceLoadList.COMMAND_CLOSE, 0);

		// Set it to a resource manager.
		pResourceLoadManager.makeEntry(pResourcePack);
	}

	@Override
	public void registerResource(int iDummy0, int iDummy1)
	{
		if (bIsLoaded) {
			return;
		}

		// The pack indices are split in order: index 0 for parts, 1 and 2 for animations, 3 for
		// the image, each registry filled at its own slot 0.
		int iResourcePackIndex = 0x00;
		pPartsDataRegistrary.register(0x00, pResourcePack, iResourcePackIndex, RESOURCE_NUM_OF_PARTS);
		iResourcePackIndex += RESOURCE_NUM_OF_PARTS;
		pAnimationDataRegistrary.register(0x00, pResourcePack, iResourcePackIndex, RESOURCE_NUM_OF_ANIM);
		iResourcePackIndex += RESOURCE_NUM_OF_ANIM;
		pImageRegistrary.register(0x00, pResourcePack, iResourcePackIndex, RESOURCE_NUM_OF_IMG);
		bIsLoaded = true;

		// Hide the layer until the new record effect starts.
		ppGraphicsLayer[0].setIsVisible(false);
	}

	@Override
	public void unregisterResource(int iDummy0, boolean bGetRelease)
	{
		// Releases the registries before the pack that they were filled from, then clears
		// bIsLoaded so that the next makeEntry loads again.
		pImageRegistrary.disposeAll();
		pAnimationDataRegistrary.disposeAll();
		pPartsDataRegistrary.disposeAll();
		pResourcePack.disposeAll(bGetRelease);
		bIsLoaded = false;
	}

	@Override
	public void makeEntryForReload(ResourceLoadManager pResourceLoadManager, int iDestResourcePackID, int iResourceDataArrayNumber)
	{
		// After a resource loss the pack is queued again, but only when it reports that it needs
		// reloading.
		if (pResourcePack.needToReload()) {
			pResourceLoadManager.makeEntry(pResourcePack);
		}
	}

	@Override
	public void registerResourceForReload(int iResourceDataArrayNumber, int iResourceLoadListNumberToBeRegistered)
	{
		if (pResourcePack.needToReload()) {
			// Re-registration goes through registerResource, which does nothing while bIsLoaded is
			// true.
			registerResource(0, 0);
		}
	}

	@Override
	public void renderAllGraphicsLayer(IRenderer pRenderer)
	{
		// The texture array of this animation set must be bound before the layers draw, and the
		// flush sends out what they queued.
		pRenderer.setGraphics3D();
		pRenderer.setTexture(pAnimationSet.getImageArray());
		super.renderAllGraphicsLayer(pRenderer);
		pRenderer.flush();
	}
}
