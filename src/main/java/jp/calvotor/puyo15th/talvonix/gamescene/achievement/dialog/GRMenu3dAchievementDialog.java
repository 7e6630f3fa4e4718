/*
 * Loads, holds and animates the achievement dialog graphics. makeEntry queues a load list into a
 * ResourcePack, and registerResource splits the loaded pack into parts, animation and image
 * registries. initialize then builds one layer holding a motion with a frame sprite and a text
 * sprite. openDialog, wasDialogOpened, closeDialog and wasDialogClosed are polled in that order to
 * play the frame's opening animation 1, switch to animation 2 with the text shown, and play
 * animation 1 again to close. mIsLoaded stops a second load or register until unregisterResource
 * clears it.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.achievement.dialog;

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
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;

public class GRMenu3dAchievementDialog extends AGameResource {
	private static final int LAYER_NUM = 1;
	private static final int LAYER_SIZE = 1;
	private static final int[] LAYER_SIZE_TABLE = { LAYER_SIZE };
	private static final int MOTION_SIZE = 2;
	private static final int RES_NUM_OF_PARTS = 2;
	private static final int RES_NUM_OF_ANIM = 5;
	private static final int RES_NUM_OF_IMG = 2;
	/**
	 * 2 + 5 + 2 = 9 pack slots, in the order parts, animations, images; makeEntry's load commands
	 * and registerResource's offsets must follow the same order.
	 */
	private static final int RES_NUM_TOTAL = RES_NUM_OF_PARTS + RES_NUM_OF_ANIM + RES_NUM_OF_IMG;
	private static final int COMMAND_SIZE = 5;
	private static final int PRIORITY_FRAME = 1;
	private static final int PRIORITY_TEXT = 2;

	private boolean mIsLoaded = false;
	private final ResourcePack mResPack;
	private final AnimationSet mAnimSet;
	private final PartsDataRegistrary mPartsReg;
	private final AnimationDataRegistrary mAnimReg;
	private final ImageRegistrary mImgReg;
	private ROSprite3DMotion mMotionDialog;
	private ROSprite3D mSpriteFrame;
	private ROSprite3D mSpriteText;

	public GRMenu3dAchievementDialog(IRendererManager pRendererManager, IResourceDisposeListener pResDisposeListener) {
		super(LAYER_NUM, LAYER_SIZE_TABLE);

		mResPack = new ResourcePack(pResDisposeListener, RES_NUM_TOTAL, RES_NUM_OF_ANIM);
		mAnimSet = new AnimationSet(MOTION_SIZE, COMMAND_SIZE, RES_NUM_OF_PARTS);
		mPartsReg = mAnimSet.createPartsDataRegistrary();
		mAnimReg = mAnimSet.createAnimationDataRegistrary();
		mImgReg = mAnimSet.createImageRegistrary();
		// The set is handed to the renderer manager under a fixed index, shared by all three
		// sprites below.
		pRendererManager.setAnimationSet(25, mAnimSet);

		mMotionDialog = new ROSprite3DMotion(MOTION_SIZE);
		mMotionDialog.setAnimationSet(mAnimSet);
		mSpriteFrame = new ROSprite3D();
		mSpriteFrame.setAnimationSet(mAnimSet);
		mSpriteText = new ROSprite3D();
		mSpriteText.setAnimationSet(mAnimSet);
	}

	@Override
	public void makeEntry(ResourceLoadManager pResLoadManager, int nWorkIndex, int nId) {
		if (mIsLoaded == false) {
			// Disposes anything still held so the pack and registries start empty before the new
			// load.
			unregisterResource(0, false);

			ResourceLoadList resLoadList = mResPack.getResourceLoadList(true);
			// The literal counts below (binaries 2 then 5, textures 2) match RES_NUM_OF_PARTS,
			// RES_NUM_OF_ANIM and RES_NUM_OF_IMG, so changing a constant means changing this list
			// too.
			resLoadList.add(ResourceLoadList.COMMAND_OPEN_FROM_DEFAULT_PLACE, 3090);
			resLoadList.add(ResourceLoadList.COMMAND_LOAD_BINARY, 2);
			resLoadList.add(ResourceLoadList.COMMAND_LOAD_BINARY, 5);
			resLoadList.add(ResourceLoadList.COMMAND_LOAD_TEXTURE, 2);
			resLoadList.add(ResourceLoadList.COMMAND_CLOSE, 0);

			pResLoadManager.makeEntry(mResPack);
		}
	}

	@Override
	public void registerResource(int nWorkIndex, int nId) {
		if (mIsLoaded == false) {
			int nSrcOffset = 0;
			int nImgNum = 0;

			// Traced offsets: parts take slots 0-1, animations 2-6 (offset 2), images 7-8 (offset
			// 7).
			mPartsReg.register(0, mResPack, nSrcOffset, RES_NUM_OF_PARTS);
			nSrcOffset += RES_NUM_OF_PARTS;
			nImgNum = RES_NUM_OF_ANIM;
			mAnimReg.register(0, mResPack, nSrcOffset, nImgNum);
			nSrcOffset += nImgNum;
			nImgNum = RES_NUM_OF_IMG;
			mImgReg.register(0, mResPack, nSrcOffset, nImgNum);

			// Set only here; it makes later makeEntry and registerResource calls do nothing until
			// unregisterResource runs.
			mIsLoaded = true;
		}
	}

	@Override
	public void unregisterResource(int nWorkIndex, boolean isTempory) {
		// Registries are disposed in reverse of registration order, then the pack, passing
		// isTempory on; mIsLoaded is cleared in every case.
		mImgReg.disposeAll();
		mAnimReg.disposeAll();
		mPartsReg.disposeAll();
		mResPack.disposeAll(isTempory);
		mIsLoaded = false;
	}

	@Override
	public void makeEntryForReload(ResourceLoadManager pResLoadManager, int nWorkIndex, int nId) {
		if (mResPack.needToReload()) {
			pResLoadManager.makeEntry(mResPack);
		}
	}

	@Override
	public void registerResourceForReload(int nWorkIndex, int nId) {
		if (mResPack.needToReload()) {
			// Registration only happens if mIsLoaded is false, which the preceding
			// unregisterResource ensures.
			registerResource(0, 0);
		}
	}

	public void initialize() {
		final int LAYER_INDEX = 0;

		// AGameResource holds the layers; LAYER_NUM and LAYER_SIZE_TABLE give one layer with room
		// for one object, the motion.
		GraphicsLayer pLayer = ppGraphicsLayer[LAYER_INDEX];		// レイヤーゲット
		pLayer.initialize();

		{
			// ROMotion
			ROSprite3DMotion pMotion = mMotionDialog;
			// The sprites are created once in the constructor, so each initialize must clean them
			// before re-adding them.
			pMotion.clean();
			pMotion.setAnimationId(0);
			pLayer.add(pMotion);

			// ROFrame
			{
				ROSprite3D pSprite = mSpriteFrame;
				pSprite.clean();
				pSprite.setAnimationId(1);
				pSprite.setPriority(PRIORITY_FRAME);
				pMotion.add(pSprite);
			}
			// RODialog
			{
				ROSprite3D pSprite = mSpriteText;
				pSprite.clean();
				// The text sprite stays stopped and hidden; openDialog later sets its frame count
				// to the achievement id.
				pSprite.setState(3, 0, 0);
				pSprite.setPriority(PRIORITY_TEXT);
				pSprite.setIsPlaying(false);
				pSprite.setIsVisible(false);
				pMotion.add(pSprite);
			}
		}
	}

	public void openDialog(int achievementId) {
		mSpriteText.setIsVisible(false);
		mSpriteText.setFrameCount(achievementId);
		// Restarts opening animation 1 on the frame; closeDialog passes true instead of false.
		mSpriteFrame.setAnimationId(1, false);
	}

	public boolean wasDialogOpened() {
		// Returns false only while animation 1 is still running; on the call that sees it
		// finished, it switches to animation 2 and shows the text.
		if (1 == mSpriteFrame.getAnimationId()) {
			if (mSpriteFrame.getIsFinished()) {
				mSpriteFrame.setAnimationId(2);
				mSpriteText.setIsVisible(true);
			} else {
				return false;
			}
		}

		return true;
	}

	public void closeDialog() {
		mSpriteText.setIsVisible(false);
		// When fully open (not on animation 1) the closing animation starts; while still opening,
		// the current run is reversed instead; an already reversed run is left alone.
		if (1 != mSpriteFrame.getAnimationId()) {
			mSpriteFrame.setAnimationId(1, true);
		} else if (!mSpriteFrame.getIsReverse()) {
			mSpriteFrame.setIsReverseRestIsFinished(true);
		}
	}

	public boolean wasDialogClosed() {
		// Only means closed after closeDialog, since it just reports that the frame's current
		// animation is finished.
		return mSpriteFrame.getIsFinished();
	}
}
