/*
 * Loads and shows a continue menu made of two 3D sprites, a text sprite and a menu sprite, on one
 * graphics layer. makeEntry queues a resource pack load and registerResource later splits the
 * loaded pack into the parts, animation and image registries of a shared AnimationSet;
 * unregisterResource disposes them and clears the loaded flag so the next makeEntry queues the
 * pack again. After loading, initialize starts the intro animations, moveCursor and
 * setSelectedAnimation drive the choice, and checkIsFinished is polled to step the animation
 * phases and report when both sprites have settled. Drawing binds the set's texture array before
 * the base class renders the layer.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.continumenu;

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

/**
 * コンティニュー
 *
 */
public class GRGame3dContinueMenu extends AGameResource
{
	/**
	 * Matches the five commands added to the load list in makeEntry.
	 */
	private static final int COMMAND_SIZE = 5;
	private static final int LAYER_SIZE = 2;
	/**
	 * One entry, passed with a layer count of 1 to the superclass; its value of 2 matches the two
	 * sprites that initialize adds to layer 0.
	 */
	private static final int[] piLAYER_SIZE_TABLE =
	{
		LAYER_SIZE
	};

	private static final int RESOURCE_NUM_OF_PARTS = 1;
	private static final int RESOURCE_NUM_OF_ANIM = 9;
	private static final int RESOURCE_NUM_OF_IMG = 1;
	/**
	 * Eleven pack slots in load order: parts first, then animations, then the image, the same
	 * order registerResource walks.
	 */
	private static final int RESOURCE_NUM_TOTAL = RESOURCE_NUM_OF_PARTS + RESOURCE_NUM_OF_ANIM + RESOURCE_NUM_OF_IMG;

	private static final int PRIORITY_TEXT = 8;
	private static final int PRIORITY_MENU = 16;

	/**
	 * Gates both makeEntry and registerResource, so the pack is queued and registered once until
	 * unregisterResource clears it.
	 */
	private boolean bIsLoaded;
	private final ResourcePack pResourcePack;
	private final AnimationSet pAnimationSet;
	private final PartsDataRegistrary pPartsDataRegistrary;
	private final AnimationDataRegistrary pAnimationDataRegistrary;
	private final ImageRegistrary pImageRegistrary;
	private ROSprite3D pSpriteText;
	private ROSprite3D pSpriteMenu;


	public GRGame3dContinueMenu(final IRendererManager pRendererManager, final IResourceDisposeListener pResourceDisposeListener)
	{
		super(1, piLAYER_SIZE_TABLE);
		this.bIsLoaded = false;

		this.pResourcePack = new ResourcePack(pResourceDisposeListener, RESOURCE_NUM_TOTAL, COMMAND_SIZE);
		this.pAnimationSet = new AnimationSet(RESOURCE_NUM_OF_PARTS, RESOURCE_NUM_OF_ANIM, RESOURCE_NUM_OF_IMG);
		this.pPartsDataRegistrary = this.pAnimationSet.createPartsDataRegistrary();
		this.pAnimationDataRegistrary = this.pAnimationSet.createAnimationDataRegistrary();
		this.pImageRegistrary = this.pAnimationSet.createImageRegistrary();

		// Hands the shared animation set to the renderer manager under id 20.
		pRendererManager.setAnimationSet(20, this.pAnimationSet);

		this.pSpriteText = new ROSprite3D();
		this.pSpriteMenu = new ROSprite3D();
	}
	@Override
	public void makeEntry(final ResourceLoadManager pResourceLoadManager, final int iResourcePackId, final int iResourceId)
	{
		if (!this.bIsLoaded)
		{
			// Disposes any earlier registries and pack contents, with isTemporary false, before
			// the load list is rebuilt.
			this.unregisterResource(0, false);

			ResourceLoadList pList = this.pResourcePack.getResourceLoadList(true);
			pList.initialize();
			// The counts in the three load commands match RESOURCE_NUM_OF_PARTS,
			// RESOURCE_NUM_OF_ANIM and RESOURCE_NUM_OF_IMG.
			pList.add(ResourceLoadList.COMMAND_OPEN_FROM_DEFAULT_PLACE, 2000);
			pList.add(ResourceLoadList.COMMAND_LOAD_BINARY, 1);
			pList.add(ResourceLoadList.COMMAND_LOAD_BINARY, 9);
			pList.add(ResourceLoadList.COMMAND_LOAD_TEXTURE, 1);
			pList.add(ResourceLoadList.COMMAND_CLOSE, 0);

			pResourceLoadManager.makeEntry(this.pResourcePack);
		}
	}
	@Override
	public void registerResource(final int iDummy, final int iDummy2)
	{
		if (!this.bIsLoaded)
		{
			// Each registry takes a start index and a count in the pack: parts at 0 (1 item),
			// animations at 1 to 9 (start 0+1, 9 items), the image at 10 (start 1+9, 1 item).
			int iResourcePackIndex = 0;
			int iNumberOfResource = RESOURCE_NUM_OF_PARTS;
			this.pPartsDataRegistrary.register(0, this.pResourcePack, iResourcePackIndex, iNumberOfResource);

			iResourcePackIndex += iNumberOfResource;
			iNumberOfResource = RESOURCE_NUM_OF_ANIM;
			this.pAnimationDataRegistrary.register(0, this.pResourcePack, iResourcePackIndex, iNumberOfResource);

			iResourcePackIndex += iNumberOfResource;
			iNumberOfResource = RESOURCE_NUM_OF_IMG;
			this.pImageRegistrary.register(0, this.pResourcePack, iResourcePackIndex, iNumberOfResource);

			this.bIsLoaded = true;
		}
	}
	@Override
	public void unregisterResource(final int iResourcePackId, final boolean isTemporary)
	{
		this.pImageRegistrary.disposeAll();
		this.pAnimationDataRegistrary.disposeAll();
		this.pPartsDataRegistrary.disposeAll();
		this.pResourcePack.disposeAll(isTemporary);

		this.bIsLoaded = false;
	}
	@Override
	public void makeEntryForReload(final ResourceLoadManager pResourceLoadManager, final int iResourcePackId, final int iResourceId)
	{
		if (this.pResourcePack.needToReload())
		{
			pResourceLoadManager.makeEntry(this.pResourcePack);
		}
	}
	@Override
	public void registerResourceForReload(final int iResourcePackId, final int iResourceId)
	{
		if (this.pResourcePack.needToReload())
		{
			// registerResource still checks bIsLoaded, so this re-registers only when the flag was
			// already cleared.
			this.registerResource(0, 0);
		}
	}

	public void initialize()
	{
		// Resets the layer and re-adds both sprites, text on animation 4 and menu on animation 0,
		// the starting phases that checkIsFinished expects.
		GraphicsLayer pLayer = this.ppGraphicsLayer[0];
		pLayer.initialize();

		// テキスト表示
		this.pSpriteText.setAnimationSet(this.pAnimationSet);
		this.pSpriteText.clean();
		this.pSpriteText.setAnimationId(4);
		this.pSpriteText.setPriority(PRIORITY_TEXT);
		this.pSpriteText.setIsPlaying(true);
		this.pSpriteText.setIsVisible(true);
		pLayer.add(this.pSpriteText);

		// メニュー表示
		this.pSpriteMenu.setAnimationSet(this.pAnimationSet);
		this.pSpriteMenu.clean();
		this.pSpriteMenu.setAnimationId(0);
		this.pSpriteMenu.setPriority(PRIORITY_MENU);
		this.pSpriteMenu.setIsPlaying(true);
		this.pSpriteMenu.setIsVisible(true);
		pLayer.add(this.pSpriteMenu);

		pLayer.setIsVisible(true);
	}
	public void setIsVisible(final boolean bIsVisible)
	{
		this.ppGraphicsLayer[0].setIsVisible(bIsVisible);
	}
	public void moveCursor(final int iSelectedCursorPos)
	{
		this.pSpriteMenu.setState(1, 0, iSelectedCursorPos);
	}
	/**
	 * Text moves to animation 6; the menu plays 2 for yes or 3 for no, and checkIsFinished then
	 * waits on these.
	 */
	public void setSelectedAnimation(final boolean bIsYes)
	{
		this.pSpriteText.setAnimationId(6);
		this.pSpriteText.setIsPlaying(true);

		this.pSpriteMenu.setAnimationId(bIsYes ? 2 : 3);
		this.pSpriteMenu.setIsPlaying(true);
	}
	/**
	 * Meant to be polled; returns true only when both the text branch and the menu branch report
	 * finished in the same call, and may switch animations as a side effect.
	 */
	public boolean checkIsFinished()
	{
		boolean bResult = true;

		// Both ids are read before either switch runs, so an id changed in this call is not seen
		// until the next call.
		int iAnimationIdText = this.pSpriteText.getAnimationId();
		int iAnimationIdMenu = this.pSpriteMenu.getAnimationId();

		// テキスト演出待ち
		boolean bIsFinishedText = false;
		// Worked path for no: text 6, menu 3; calls return false until the menu finishes, then
		// text moves to 7; a later call sees 7 finish, moves it to 8 and, with menu 3 done,
		// returns true.
		switch (iAnimationIdText)
		{
		case 4:
			if (this.pSpriteText.getIsFinished())
			{
				this.pSpriteText.setAnimationId(5);
				bIsFinishedText = true;
			}
			break;
		case 6:
			if (iAnimationIdMenu == 3)
			{
				if (this.pSpriteMenu.getIsFinished())
				{
					this.pSpriteText.setAnimationId(7);
				}
			}
			else
			{
				// For yes (menu 2) the text only needs its own animation 6 to end.
				bIsFinishedText = this.pSpriteText.getIsFinished();
			}
			break;
		case 7:
			if (this.pSpriteText.getIsFinished())
			{
				this.pSpriteText.setAnimationId(8);
				bIsFinishedText = true;
			}
			break;
		// Ids 5 and 8, the phases set after a wait ends, count as finished at once.
		default:
			bIsFinishedText = true;
			break;
		}
		// メニュー演出待ち
		boolean bIsFinishedMenu = false;
		switch (iAnimationIdMenu)
		{
		// When intro 0 ends, the menu is held on animation 1 with playback stopped, the state
		// moveCursor then adjusts.
		case 0:
			if (this.pSpriteMenu.getIsFinished())
			{
				this.pSpriteMenu.setAnimationId(1);
				this.pSpriteMenu.setIsPlaying(false);
				bIsFinishedMenu = true;
			}
			break;
		case 2:
		case 3:
			bIsFinishedMenu = this.pSpriteMenu.getIsFinished();
			break;
		default:
			bIsFinishedMenu = true;
			break;
		}

		// bResult is never changed, so this is just the AND of the two flags.
		return (bIsFinishedText && bIsFinishedMenu) ? bResult : false;
	}
	@Override
	public void renderAllGraphicsLayer(final IRenderer pRenderer)
	{
		pRenderer.setGraphics3D();
		pRenderer.setTexture(this.pAnimationSet.getImageArray());
		super.renderAllGraphicsLayer(pRenderer);
		pRenderer.flush();
	}
}
