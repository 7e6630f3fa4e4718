/*
 * Loads and shows a logo animation built from one resource pack of five entries: one parts binary,
 * three animation binaries and one texture. The constructor builds the pack, an AnimationSet and
 * that set's three registries. It hands the set to the renderer manager and creates the
 * XGRPuyoLogo helper, which owns the sprite. makeEntry queues the load commands, and
 * registerResource hands the loaded entries to the registries. initialize then puts the sprite on
 * the layer, and renderLayer and the fade queries drive it afterwards. mIsLoaded turns makeEntry
 * and registerResource into no-ops until unregisterResource clears it.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.segalogo;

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

public class GRPuyoLogo extends AGameResource{
	
	public static final int RESOURCE_PACK_ID_LOGO = 0;
    static final int RESOURCE_PACK_NUM = 1;
    /**
     * Entry counts for each pack, indexed by RESOURCE_FILE_PARTS, RESOURCE_FILE_ANM and
     * RESOURCE_FILE_IMAGE. Pack 0 holds 1 + 3 + 1 = 5 entries, loaded in that order, so parts sit
     * at index 0, animations at 1 to 3 and the texture at 4.
     */
    static final int[][] RESOURCE_NUM_LIST = {{1,3,1}};
    /**
     * Id under which each pack's AnimationSet is handed to the renderer manager, indexed by pack
     * like the other lists.
     */
    static final int[] ANIMATION_SET_ID_LIST = {
    	4
    };
    
    static final int RESOURCE_FILE_PARTS = 0;
    static final int RESOURCE_FILE_ANM = 1;
    static final int RESOURCE_FILE_IMAGE = 2;
    
    /**
     * Resource file opened by the first command of each pack's load list, indexed by pack.
     */
    static final int[] RESOURCE_FILE_ID_LIST = {
        6,
    };
    
    static final int LAYER_ID_LOGO = 0;
    private static final int LAYER_NUM = 1;
    private static final int LAYER_SIZE_OF_BG = 1;
    /**
     * Size of each layer passed to AGameResource; the single layer holds the logo sprite that
     * XGRPuyoLogo.initialize adds.
     */
    private static final int[] LAYER_SIZE_ARRAY = {
        LAYER_SIZE_OF_BG,
    };
    
    /**
     * Matches the five commands makeEntry adds per pack: open, three loads and close.
     */
    private static final int COMMAND_SIZE = 5;
    
    /**
     * Parallel arrays indexed by pack id; each pack's registries come from its own AnimationSet
     * and are filled from that pack in registerResource.
     */
    private final ResourcePack[] mResPack = new ResourcePack[RESOURCE_PACK_NUM];
    private final PartsDataRegistrary[] mPartsReg = new PartsDataRegistrary[RESOURCE_PACK_NUM];
    private final AnimationDataRegistrary[] mAnimReg = new AnimationDataRegistrary[RESOURCE_PACK_NUM];
    private final ImageRegistrary[] mImgReg = new ImageRegistrary[RESOURCE_PACK_NUM];
    
    /**
     * Package-private so that XGRPuyoLogo can bind its sprite to the pack's set.
     */
    final AnimationSet[] animationSet = new AnimationSet[RESOURCE_PACK_NUM];
    
    /**
     * True between registerResource and unregisterResource.
     */
    private boolean mIsLoaded;
    private XGRPuyoLogo mXGRPuyoLogo;

    public GRPuyoLogo(IRendererManager rendererManager, IResourceDisposeListener resourceDisposeListener) {
        super(LAYER_NUM, LAYER_SIZE_ARRAY);
        
        int i;
        
        for (i = 0; i < RESOURCE_PACK_NUM; i++) {
            // Pack capacity is the sum of the three counts, which is 5 for pack 0.
            mResPack[i] = new ResourcePack(resourceDisposeListener, RESOURCE_NUM_LIST[i][0]
                                                            + RESOURCE_NUM_LIST[i][1]
                                                            + RESOURCE_NUM_LIST[i][2], COMMAND_SIZE);
            
            animationSet[i] = new AnimationSet(RESOURCE_NUM_LIST[i][0],
                                            RESOURCE_NUM_LIST[i][1],
                                            RESOURCE_NUM_LIST[i][2]);
            
            mPartsReg[i] = animationSet[i].createPartsDataRegistrary();
            mAnimReg[i] = animationSet[i].createAnimationDataRegistrary();
            mImgReg[i] = animationSet[i].createImageRegistrary();
            
            // The renderer manager receives the set before any data is registered; the registries
            // filled later belong to this same set.
            rendererManager.setAnimationSet(ANIMATION_SET_ID_LIST[i], animationSet[i]);
        }
        
        for (i = 0; i < LAYER_NUM; i++) {
            ppGraphicsLayer[i].setIsVisible(false);
        }
        
        mIsLoaded = false;
        
        // Created last because its constructor reads animationSet, which the loop above fills.
        mXGRPuyoLogo = new XGRPuyoLogo(this);
    }
    
    
    @Override
    public void makeEntry(ResourceLoadManager resourceLoadManager, int iResourcePackId, int iResourceId) {
    	
        // Skips the load while data is registered; unregisterResource must run first to force a
        // fresh load.
        if (mIsLoaded) {
            return;
        }
        
        // Disposes registry and pack contents before new commands are queued; unregisterResource
        // ignores the pack id, and false asks each pack for a non-temporary dispose.
        unregisterResource(-1, false);
        
        for (int i = 0; i < RESOURCE_PACK_NUM; i++) {
            
            ResourceLoadList resourceLoadList = mResPack[i].getResourceLoadList(true);
            
            // Command order must match the layout registerResource expects: parts first, then
            // animations, then the texture.
            resourceLoadList.add(ResourceLoadList.COMMAND_OPEN_FROM_DEFAULT_PLACE, RESOURCE_FILE_ID_LIST[i]);
            resourceLoadList.add(ResourceLoadList.COMMAND_LOAD_BINARY, RESOURCE_NUM_LIST[i][GRPuyoLogo.RESOURCE_FILE_PARTS]);
            resourceLoadList.add(ResourceLoadList.COMMAND_LOAD_BINARY, RESOURCE_NUM_LIST[i][GRPuyoLogo.RESOURCE_FILE_ANM]);
            resourceLoadList.add(ResourceLoadList.COMMAND_LOAD_TEXTURE, RESOURCE_NUM_LIST[i][GRPuyoLogo.RESOURCE_FILE_IMAGE]);
            resourceLoadList.add(ResourceLoadList.COMMAND_CLOSE, 0);
            
            resourceLoadManager.makeEntry(mResPack[i]);
        }
    }

    
    @Override
    public void makeEntryForReload(ResourceLoadManager resourceLoadManager, int iResourcePackId, int iResourceId)
    {        
        for (int i = 0; i < RESOURCE_PACK_NUM; i++) {
            // Re-submits only the packs that report a reload is needed; no new commands are added
            // here.
            if (mResPack[i].needToReload()) {
                resourceLoadManager.makeEntry(mResPack[i]);
            }
        }
    }

    
    @Override
    public void registerResource(int iResourcePackId, int iResourceId) {
        if (mIsLoaded) {
            return;
        }
        
        for (int i = 0; i < RESOURCE_PACK_NUM; i++) {
            // index walks the pack's entries in load order: parts at 0 with count 1, animations
            // from 1 with count 3, texture at 4 with count 1.
            int index = 0;
            int num = RESOURCE_NUM_LIST[i][GRPuyoLogo.RESOURCE_FILE_PARTS];

            mPartsReg[i].register(0, mResPack[i], index, num);
            index += num;
            num = RESOURCE_NUM_LIST[i][GRPuyoLogo.RESOURCE_FILE_ANM];
            mAnimReg[i].register(0, mResPack[i], index, num);
            index += num;
            num = RESOURCE_NUM_LIST[i][GRPuyoLogo.RESOURCE_FILE_IMAGE];
            mImgReg[i].register(0, mResPack[i], index, num);
        }
        
        mIsLoaded = true;
    }
    
    
    @Override
    public void registerResourceForReload(int iResourcePackId, int iResourceId) {
        for (int i = 0; i < RESOURCE_PACK_NUM; i++) {
            if (mResPack[i].needToReload()) {
                // registerResource ignores both arguments and handles every pack itself.
                registerResource(i, 0);
            }
        }
    }

    
    @Override
    public void unregisterResource(int iResourcePackId, boolean isTemporary) {
        for (int i = 0; i < RESOURCE_PACK_NUM; i++) {
            // The registries are cleared first, then the pack; isTemporary reaches only the pack.
            mPartsReg[i].disposeAll();
            mAnimReg[i].disposeAll();
            mImgReg[i].disposeAll();
            mResPack[i].disposeAll(isTemporary);
        }
        
        mIsLoaded = false;
    }
    
    public void initialize() {
        mXGRPuyoLogo.initialize(this);
    }
    
    /**
     * Polling this also switches the sprite to its second animation once the first ends; see
     * XGRPuyoLogo.
     */
    public boolean isFinishedFadeIn(){
    	return mXGRPuyoLogo.isFinishedFadeIn();
    }
    
    public boolean isFinishedFadeOut(){
    	return mXGRPuyoLogo.isFinishedFadeOut();
    }
    
    public void renderLayer(IRenderer pRenderer) {
    	// Renders only the logo layer, the single layer this resource owns.
    	ppGraphicsLayer[LAYER_ID_LOGO].render(pRenderer);
    }
}
