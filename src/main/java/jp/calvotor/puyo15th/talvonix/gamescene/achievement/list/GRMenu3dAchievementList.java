/*
 * Owns the graphics resources for the achievement list screen: one resource pack holding parts,
 * animations and one image, the animation set built from them, ten graphics layers, and four
 * sub-objects that place sprites on those layers. Loading takes two steps: makeEntry queues the
 * pack with the resource load manager, and registerResource, once loading has ended, hands the
 * pack's slices to the part, animation and image registries. mIsLoaded keeps both steps from
 * repeating until unregisterResource clears it. initialize lays out page 0 of group 0, and
 * changeGroup and pageAdd rebuild the page button and rows from the achievement manager's lists.
 * The sub-objects reach the shared animation set and layers through this class's package-private
 * getters.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.achievement.list;

import java.util.ArrayList;

import jp.calvotor.puyo15th.library.resource.ResourceLoadList;
import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;
import jp.calvotor.puyo15th.library.resource.ResourcePack;
import jp.calvotor.puyo15th.library_if.resource.IResourceDisposeListener;
import jp.calvotor.puyo15th.locallibrary.gameresource.AGameResource;
import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationDataRegistrary;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRendererManager;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.ImageRegistrary;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.PartsDataRegistrary;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GRMenu3dAchievementList extends AGameResource {

    // =========================================================================================
    // Enum
    // =========================================================================================

    static final int LAYER_ID_TITLE = 0;
    static final int LAYER_ID_GROUP_BUTTON = 1;
    static final int LAYER_ID_PAGE_BUTTON = 2;
    /**
     * Layers 0 to 2 hold the title, group button and page button, and LAYER_ID_ACHIEVEMENT_LIST is
     * the first of NUM_OF_ITEMS_A_PAGE row layers. Rows therefore use layers 3 to 9, which is why
     * LAYER_NUM is 10.
     */
    static final int LAYER_ID_ACHIEVEMENT_LIST = 3;

    /**
     * Rows per page: XGRAchievementList sizes its arrays by it, and changePage reads this many
     * entries from every list.
     */
    public static final int NUM_OF_ITEMS_A_PAGE = 7;

    // =========================================================================================
    // Const
    // =========================================================================================

    private static final int RES_NUM_OF_PARTS = 16;
    private static final int RES_NUM_OF_ANIM = 258;
    private static final int RES_NUM_OF_LOAD_IMG = 1;
    /**
     * The pack holds parts, then animations, then images, in that order; 16 + 258 + 1 gives 275
     * slots, and registerResource walks the same order by offset.
     */
    private static final int RES_NUM_TOTAL = RES_NUM_OF_PARTS + RES_NUM_OF_ANIM + RES_NUM_OF_LOAD_IMG;

    private static final int COMMAND_SIZE = 8;

    private static final int NUM_OF_REG_IMG = 18;
    private static final int START_GROUP_ID = 0;
    private static final int START_PAGE_ID = 0;

    /**
     * Registry index for the single loaded image and also the image id named in the load list, so
     * makeEntry and registerResource agree on it.
     */
    private static final int IMG_ID_TOP = 2;

    // Number of render objects held by each layer
    private static final int LAYER_NUM = 10;
    /**
     * Passed with LAYER_NUM to the base constructor; entries follow the layer ids above, with
     * three slots for the page button layer and one for each other layer.
     */
    private static final int [] LAYER_SIZE_TABLE =
    {
        1,
        1,
        3,
        1,
        1,
        1,
        1,
        1,
        1,
        1,
    };

    // =========================================================================================
    // Field
    // =========================================================================================

    private boolean mIsLoaded = false;

    /**
     * Single pack that the load manager fills; the three registries below each read a slice of it
     * by offset.
     */
    private final ResourcePack mResPack;

    private final AnimationSet mAnimSet;
    private final PartsDataRegistrary mPartsReg;
    private final AnimationDataRegistrary mAnimReg;
    private final ImageRegistrary mImgReg;

    // Sub graphics resources
    private final XGRAchievementListTitle mXGRAchievementListTitle;
    private final XGRAchievementListGroupButton mXGRAchievementListGroupButton;
    private final XGRAchievementListPageButton mXGRAchievementListPageButton;
    private final XGRAchievementList mXGRAchievementList;

    // =========================================================================================
    // Access
    // =========================================================================================

    AnimationSet getAnimationSet() {
        return mAnimSet;
    }

    /**
     * Indexes the base class's layer array directly; row layers are reached as
     * LAYER_ID_ACHIEVEMENT_LIST plus the row index.
     */
    GraphicsLayer getGraphicsLayer(int layerId) {
        return ppGraphicsLayer[layerId];
    }

    // =========================================================================================
    // Function
    // =========================================================================================

    public GRMenu3dAchievementList(final IRendererManager rendererManager, final IResourceDisposeListener resourceDisposeListener)
    {
        super(LAYER_NUM, LAYER_SIZE_TABLE);

        // Sized for the 275 resources; COMMAND_SIZE equals the number of add calls in makeEntry.
        mResPack = new ResourcePack(resourceDisposeListener, RES_NUM_TOTAL, COMMAND_SIZE);

        // The registries created next all belong to this set, so any sprite given mAnimSet sees
        // the parts, animations and images once registerResource has run.
        mAnimSet = new AnimationSet(RES_NUM_OF_PARTS, RES_NUM_OF_ANIM, NUM_OF_REG_IMG);
        mPartsReg = mAnimSet.createPartsDataRegistrary();
        mAnimReg = mAnimSet.createAnimationDataRegistrary();
        mImgReg = mAnimSet.createImageRegistrary();

        // Registers the set with the renderer manager under id 26.
        rendererManager.setAnimationSet(26, mAnimSet);

        // Sub graphics resources
        mXGRAchievementListTitle = new XGRAchievementListTitle(this);
        // Each sub-object constructor calls getAnimationSet, so these must come after mAnimSet is
        // created.
        mXGRAchievementListGroupButton = new XGRAchievementListGroupButton(this);
        mXGRAchievementListPageButton = new XGRAchievementListPageButton(this);
        mXGRAchievementList = new XGRAchievementList(this);
    }

    @Override
    public void makeEntry(ResourceLoadManager resourceLoadManager, int sceneType, int resType)
    {
        // Skipped once the pack is registered; the unregister call first drops any leftover
        // registrations and pack contents, without preserving them.
        if (mIsLoaded == false) {
            unregisterResource(0, false);

            ResourceLoadList resLoadList = mResPack.getResourceLoadList(true);

            // Parts and animations
            resLoadList.add( 4096, 3060 );
            resLoadList.add( 12288, RES_NUM_OF_PARTS );
            resLoadList.add( 12288, RES_NUM_OF_ANIM );
            resLoadList.add( 8192, 0 );

            // Images
            resLoadList.add( 4096, 3061 );
            // The counts queued here must match the offsets walked in registerResource, because
            // registration reads the pack by position.
            resLoadList.add( 16384, IMG_ID_TOP );
            resLoadList.add( 13312, RES_NUM_OF_LOAD_IMG );
            resLoadList.add( 8192, 0 );

            resourceLoadManager.makeEntry( mResPack );
        }
    }

    @Override
    public void registerResource(int sceneType, int resType) {
        // Runs only after loading has finished; GSAchievementList calls it once getIsLoading
        // returns false.
        if (mIsLoaded == false) {

            // Register parts, animations and images in pack order
            int offset;
            int num;
            // Offsets advance 0, 16, 274: parts take slots 0–15, animations 16–273, and the image
            // slot 274.
            offset = 0;

            num = RES_NUM_OF_PARTS;
            mPartsReg.register(0, mResPack, offset, num);
            offset += num;

            num = RES_NUM_OF_ANIM;
            mAnimReg.register(0, mResPack, offset, num);
            offset += num;

            num = RES_NUM_OF_LOAD_IMG;
            mImgReg.register(IMG_ID_TOP, mResPack, offset, num);

            // Set last, so that makeEntry and a repeated registerResource do nothing until
            // unregisterResource clears the flag.
            mIsLoaded = true;
        }
    }

    @Override
    public void unregisterResource(int sceneType,  boolean preserve)
    {
        // The registries are emptied first, then the pack; only the pack receives preserve.
        mImgReg.disposeAll();
        mAnimReg.disposeAll();
        mPartsReg.disposeAll();

        mResPack.disposeAll(preserve);

        // Clearing the flag lets the next makeEntry or registerResource run in full, which the
        // reload path relies on.
        mIsLoaded = false;
    }

    @Override
    public void makeEntryForReload(ResourceLoadManager resourceLoadManager, int sceneType, int resType)
    {
        // Queues the pack only when it reports that it needs reloading, as after notifyStop has
        // unregistered with preserve set.
        if (mResPack.needToReload()) {
            resourceLoadManager.makeEntry(mResPack);
        }
    }

    @Override
    public void registerResourceForReload(int sceneType, int resType)
    {
        if (mResPack.needToReload()) {
            // Goes through because unregisterResource cleared mIsLoaded; the sceneType and resType
            // passed here are not used by registerResource.
            registerResource(0, 0);
        }
    }

    public void initialize()
    {
        // Starts at group 0, page 0; the page button shows pages 1-based, so it receives 1 and the
        // total.
        int totalPage = SVar.mAchievementManager.getTotalPage(START_GROUP_ID);
        ArrayList<Integer> list = SVar.mAchievementManager.getAchievementList(START_GROUP_ID, START_PAGE_ID);

        mXGRAchievementListTitle.initialize(this);
        mXGRAchievementListGroupButton.initialize(this);
        mXGRAchievementListPageButton.initialize(this, (START_PAGE_ID + 1), totalPage);
        // With isIntro true, only row 0 plays at once; XGRAchievementList.isFinished starts the
        // later rows.
        mXGRAchievementList.changePage(this, list, true);
    }

    public void initializeOutro()
    {
        // Only the group button plays an outro, so isOutroFinished checks just that button.
        mXGRAchievementListGroupButton.initializeOutro();
    }

    public boolean isIntroFinished()
    {
        boolean finished = true;

        // Every check runs on each call with no early exit, because the group button and row
        // isFinished methods also advance state: they swap the button's animation and start
        // delayed rows.
        if (mXGRAchievementListTitle.isFinished() == false) {
            finished = false;
        }

        if (mXGRAchievementListGroupButton.isFinished() == false) {
            finished = false;
        }

        if (mXGRAchievementListPageButton.isFinished() == false) {
            finished = false;
        }

        if (mXGRAchievementList.isFinished(this) == false) {
            finished = false;
        }

        return finished;
    }

    public boolean isOutroFinished()
    {
        boolean finished = true;

        if (mXGRAchievementListGroupButton.isFinished() == false) {
            finished = false;
        }

        return finished;
    }

    public boolean changeGroup(int groupId)
    {
        boolean result = false;

        // changeButton returns false when groupId is already selected, so tapping the current
        // group changes nothing.
        if (mXGRAchievementListGroupButton.changeButton(groupId)) {
            // Ids above 4 move the group button only and return false; GSAchievementList relies on
            // this for its id 5 exit tap.
            if (groupId <= 4) {
                int totalPage = SVar.mAchievementManager.getTotalPage(groupId);
                ArrayList<Integer> list = SVar.mAchievementManager.getAchievementList(groupId, START_PAGE_ID);

                mXGRAchievementListPageButton.initialize(this, (START_PAGE_ID + 1), totalPage);
                mXGRAchievementList.changePage(this, list, true);
                result = true;
            }
        }

        return result;
    }

    public void pageAdd(int isAdd)
    {
        int groupId = mXGRAchievementListGroupButton.getSelectedButtonId();
        // The page state lives in the page-number sprite and is stored 1-based; for example, a
        // displayed 3 gives pageId 2.
        int pageId = mXGRAchievementListPageButton.getCurrentPageValue() - 1;
        int nextPageId = SVar.mAchievementManager.getPageId(groupId, pageId, isAdd);
        // If the manager returns the same page, nothing is redrawn; isIntro false puts the new
        // rows straight at their last frame.
        if (pageId != nextPageId) {
            ArrayList<Integer> list = SVar.mAchievementManager.getAchievementList(groupId, nextPageId);
            mXGRAchievementListPageButton.changeCurrentPageValue(nextPageId + 1);
            mXGRAchievementList.changePage(this, list, false);
        }
    }

}
