/*
 * Loads, registers and draws the 3D title screen. One resource pack of parts data, animation data
 * and textures feeds a shared AnimationSet, and three graphics layers hold the background,
 * press-key-start and version-name sprites. makeEntry queues the load list, registerResource then
 * binds the loaded entries into the set's registries, and unregisterResource disposes both;
 * bIsLoaded stops the first two from repeating until an unregister. The initialize methods hand
 * state setup to an XGRTitle3dTitle helper and show the matching layer, and renderAllGraphicsLayer
 * draws every layer with the set's textures in 3D mode.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.title3d.title;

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

public class GRTitle3dTitle extends AGameResource {

    public static final int RESOURCEPACK_ID_TITLE = 0;
    public static final int RESOURCEPACK_ID_ALL   = -1;
    /**
     * Only one pack exists, so both reload loops run once, with i = 0.
     */
    public static final int RESOURCEPACK_NUM = 1;
    static final int LAYER_ID_BG = 0;
    private static final int LAYER_SIZE_OF_BG = 2;
    static final int LAYER_ID_PRESS_KEY_START = 1;
    private static final int LAYER_SIZE_OF_PRESS_KEY_START = 1;
    static final int LAYER_ID_VERSION_NAME = 2;
    private static final int LAYER_SIZE_OF_VERSION_NAME = 9;
    static final int LAYER_NUM = 3;

    /**
     * Sizes are passed to the base constructor in layer-id order; the version-name size 9 equals
     * the length of the version sprite array the helper fills.
     */
    private static final int[] piLAYER_SIZE_TABLE =
            {
                LAYER_SIZE_OF_BG,
                LAYER_SIZE_OF_PRESS_KEY_START,
                LAYER_SIZE_OF_VERSION_NAME
            };
    private static final int COMMAND_SIZE_TITLE = 5;

    private final ResourcePack[] ppResourcePack = new ResourcePack[RESOURCEPACK_NUM];

    /**
     * Package-visible so XGRTitle3dTitle can attach sprites to it and read raw animation data from
     * it.
     */
    final AnimationSet pAnimationSet;
    private final PartsDataRegistrary pPartsDataRegistrary;
    private final AnimationDataRegistrary pAnimationDataRegistrary;
    private final ImageRegistrary pImageRegistrary;
    /**
     * True from a registerResource until the next unregisterResource; makeEntry and
     * registerResource do nothing while it is set.
     */
    private boolean bIsLoaded;
    private XGRTitle3dTitle pXGRTitle3dTitle;

    public GRTitle3dTitle(IRendererManager pRendererManager, IResourceDisposeListener pResourceDisposeListener
            , IAnimIdDistributorForTitle srcDistributor) {
        super(LAYER_NUM, piLAYER_SIZE_TABLE);

        // The 15 equals 2 + 10 + 3, the entries the load list brings in, and COMMAND_SIZE_TITLE
        // equals the five commands queued in makeEntry.
        ppResourcePack[RESOURCEPACK_ID_TITLE] =
                new ResourcePack(pResourceDisposeListener, 15, COMMAND_SIZE_TITLE);

        // The counts 2, 10 and 3 match the parts, animation and image entries registered later;
        // the set is handed to the renderer manager under slot 3.
        pAnimationSet = new AnimationSet(2, 10, 3);
        pPartsDataRegistrary = pAnimationSet.createPartsDataRegistrary();
        pAnimationDataRegistrary = pAnimationSet.createAnimationDataRegistrary();
        pImageRegistrary = pAnimationSet.createImageRegistrary();
        pRendererManager.setAnimationSet(3, pAnimationSet);
        bIsLoaded = false;
        // Built last because its constructor reads pAnimationSet and hides layers that the base
        // constructor created.
        pXGRTitle3dTitle = new XGRTitle3dTitle(this, srcDistributor);
    }

    @Override
    public void makeEntry(ResourceLoadManager pResourceLoadManager, int iResourcePackId, int iResourceId)
    {
        // Both ids are ignored and the single title pack is always queued; unregistering first
        // drops earlier registrations before the list is rebuilt.
        if (!bIsLoaded) {
            unregisterResource(RESOURCEPACK_ID_TITLE, false);
            ResourceLoadList pList = ppResourcePack[RESOURCEPACK_ID_TITLE].getResourceLoadList(true);
            pList.initialize();
            // Entries land in this order: 2 binaries at indexes 0-1, 10 binaries at 2-11, 3
            // textures at 12-14. registerResource relies on this layout, so the two must change
            // together.
            pList.add(ResourceLoadList.COMMAND_OPEN_FROM_DEFAULT_PLACE, 3000);
            pList.add(ResourceLoadList.COMMAND_LOAD_BINARY, 2);
            pList.add(ResourceLoadList.COMMAND_LOAD_BINARY, 10);
            pList.add(ResourceLoadList.COMMAND_LOAD_TEXTURE, 3);
            pList.add(ResourceLoadList.COMMAND_CLOSE, 0);
            pResourceLoadManager.makeEntry(ppResourcePack[RESOURCEPACK_ID_TITLE]);
            setIsVisibleLayerOfBG(false);
            setIsVisibleLayerOfPressKeyStart(false);
        }
    }

    @Override
    public void registerResource(int iResourcePackId, int iResourceId)
    {
        if (!bIsLoaded) {
            ResourcePack pResourcePack = ppResourcePack[RESOURCEPACK_ID_TITLE];
            int iResourcePackIndex = 0;
            // Walks the pack with a running index: parts take 0-1, animation data 2-11 and images
            // 12-14.
            int iNumberOfResource = 2;
            pPartsDataRegistrary.register(0, pResourcePack, iResourcePackIndex, iNumberOfResource);
            iResourcePackIndex += iNumberOfResource;
            iNumberOfResource = 10;
            pAnimationDataRegistrary.register(0, pResourcePack, iResourcePackIndex, iNumberOfResource);
            iResourcePackIndex += iNumberOfResource;
            iNumberOfResource = 3;
            pImageRegistrary.register(0, pResourcePack, iResourcePackIndex, iNumberOfResource);
            bIsLoaded = true;
        }
    }

    @Override
    public void unregisterResource(int iResourcePackId, boolean bRegister)
    {
        // Disposes the three registries and then the pack, passing bRegister through, and clears
        // bIsLoaded so the next makeEntry loads again.
        pPartsDataRegistrary.disposeAll();
        pAnimationDataRegistrary.disposeAll();
        pImageRegistrary.disposeAll();
        ppResourcePack[RESOURCEPACK_ID_TITLE].disposeAll(bRegister);
        bIsLoaded = false;
    }

    @Override
    public void makeEntryForReload(ResourceLoadManager pResourceLoadManager, int iResourcePackId, int iResourceId)
    {
        // Queues the pack as it stands, without rebuilding its load list as makeEntry does.
        for (int i = 0; i < RESOURCEPACK_NUM; i++) {
            if (ppResourcePack[i].needToReload()) {
                pResourceLoadManager.makeEntry(ppResourcePack[i]);
            }
        }
    }

    @Override
    public void registerResourceForReload(int iResourcePackId, int iResourceId)
    {
        for (int i = 0; i < RESOURCEPACK_NUM; i++) {
            if (ppResourcePack[i].needToReload()) {
                // registerResource does nothing while bIsLoaded is true, so this registers only
                // when the flag has been cleared.
                registerResource(i, 0);
            }
        }
    }

    public void setIsVisibleLayerOfBG(boolean bIsVisible) {
        ppGraphicsLayer[LAYER_ID_BG].setIsVisible(bIsVisible);
    }

    public void initializeTitle() {
        // Starts the pre-title sprite; callers poll getIsFinishedTitle to learn when it has ended.
        pXGRTitle3dTitle.initialize(this, XGRTitle3dTitle.STATE_ID_TITLE);
        setIsVisibleLayerOfBG(true);
    }

    public boolean getIsFinishedTitle() {
        return pXGRTitle3dTitle.getIsFinishedTitle();
    }

    public void initializePuyo() {
        pXGRTitle3dTitle.initialize(this, XGRTitle3dTitle.STATE_ID_PUYO);
        setIsVisibleLayerOfBG(true);
    }

    public void setIsVisibleLayerOfPressKeyStart(boolean bIsVisible) {
        ppGraphicsLayer[LAYER_ID_PRESS_KEY_START].setIsVisible(bIsVisible);
    }

    /**
     * Only resets the press-key-start layer before showing it.
     */
    public void initializePressKeyStart() {
        pXGRTitle3dTitle.initialize(this, XGRTitle3dTitle.STATE_ID_PRESS_KEY_START);
        setIsVisibleLayerOfPressKeyStart(true);
    }

    public void initializeVersionName() {
        pXGRTitle3dTitle.initialize(this, XGRTitle3dTitle.STATE_ID_VERSION_NAME);
        setIsVisibleLayerOfVersionName(true);
    }

    public void setIsVisibleLayerOfVersionName(boolean bIsVisible) {
        ppGraphicsLayer[LAYER_ID_VERSION_NAME].setIsVisible(bIsVisible);
    }

    @Override
    public void renderAllGraphicsLayer(IRenderer pRenderer)
    {
        // 3D mode and the set's texture array are set before the base class draws the layers, and
        // flush runs once every layer has been drawn.
        pRenderer.setGraphics3D();
        pRenderer.setTexture(pAnimationSet.getImageArray());
        super.renderAllGraphicsLayer(pRenderer);
        pRenderer.flush();
    }
}
