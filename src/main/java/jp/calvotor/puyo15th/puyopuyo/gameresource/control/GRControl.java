/*
 * Owns the on-screen control graphics: four layers for pause, soft keys, touch arrows and
 * one-touch play, filled by four helper objects that reach the layers through getLayer. One
 * resource pack holds 1 parts entry, 25 animations and 1 image. makeEntry queues their load,
 * registerResource binds them to the animation set handed to the renderer manager as set 1, and
 * unregisterResource drops them. mIsLoaded stops makeEntry and registerResource from repeating
 * work until the next unregister. Each frame, soft-key states are refreshed from touch input
 * before the layers act.
 */
package jp.calvotor.puyo15th.puyopuyo.gameresource.control;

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
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GRControl extends AGameResource {
	/**
	 * Layer ids index LAYER_SIZE_TABLE, so the one-touch layer, id 3, gets 2 slots.
	 */
	static final int LAYER_ID_PAUSE = 0;
	static final int LAYER_ID_SOFTWAREKEY = 1;
	static final int LAYER_ID_TOUCH = 2;
	static final int LAYER_ID_ONETOUCH = 3;	// 1タッチ操作

	private static final int LAYER_SIZE_PAUSE = 1;
	private static final int LAYER_SIZE_SOFTWAREKEY = 3;
	private static final int LAYER_SIZE_TOUCH = 8;
	private static final int LAYER_SIZE_ONETOUCH = 2;	// 1タッチ操作
	private static final int[] LAYER_SIZE_TABLE = {
		LAYER_SIZE_PAUSE, // = 1
		LAYER_SIZE_SOFTWAREKEY, // = 3
		LAYER_SIZE_TOUCH, // = 8
		LAYER_SIZE_ONETOUCH, // = 2
	};
	
	private static final int NUM_OF_IMG = 1;
	private static final int NUM_OF_PARTS = 1;
	/**
	 * Pack capacity is 1 + 25 + 1 = 27 entries; COMMAND_SIZE is passed to the pack separately.
	 */
	private static final int NUM_OF_ANIM = 25;
	private static final int COMMAND_SIZE = 5;

	public static final int KEY_CODE_PAD_LEFT = 0x2000;
	public static final int KEY_CODE_PAD_UP = 0x1000;
	public static final int KEY_CODE_PAD_DOWN = 0x8000;
	public static final int KEY_CODE_PAD_RIGHT = 0x4000;
	public static final int KEY_CODE_PAD_A = 0x010000;
	public static final int KEY_CODE_PAD_B = 0x01;

	private boolean mIsLoaded = false;

	private final ResourcePack mResPack;
	private final PartsDataRegistrary mPartsReg;
	/**
	 * Package-visible so the helper objects can point their sprites at it.
	 */
	final AnimationSet mAnimationSet;
	private final AnimationDataRegistrary mAnimReg;
	private final ImageRegistrary mImgReg;
	
	public final XGRControlPause xgrPause;	// ポーズ関連
	public final XGRControlSoftwareKey xgfSoftwareKey;
	public final XGRControlTouch xgrTouch;
	private final XGRControlOneTouch mXgrControlOneTouch; // 1タッチ操作
	
	/**
	 * Lets the helper objects fill the layers that this class acts on and renders.
	 */
	GraphicsLayer getLayer(int layerId) {
		return ppGraphicsLayer[layerId];
	}
	
	public GRControl(IRendererManager rendererManager, IResourceDisposeListener disp) {
		super(LAYER_SIZE_TABLE.length, LAYER_SIZE_TABLE);
		mResPack = new ResourcePack(disp, NUM_OF_PARTS + NUM_OF_ANIM + NUM_OF_IMG, COMMAND_SIZE);
		// XGRControlOneTouch reads mAnimationSet in its constructor, so the set must exist before
		// the helpers below are created.
		mAnimationSet = new AnimationSet(1, NUM_OF_ANIM, 1);
		mPartsReg = mAnimationSet.createPartsDataRegistrary();
		mAnimReg = mAnimationSet.createAnimationDataRegistrary();
		mImgReg = mAnimationSet.createImageRegistrary();
		
		// Registered under id 1 with the renderer manager.
		rendererManager.setAnimationSet(1, mAnimationSet);
		
		xgrPause = new XGRControlPause(this);
		xgfSoftwareKey = new XGRControlSoftwareKey(this);
		xgrTouch = new XGRControlTouch(this);
		mXgrControlOneTouch = new XGRControlOneTouch(this); // 1タッチ操作
	}
	
	@Override
	public void makeEntryForReload(
			ResourceLoadManager resourceLoadManager, int resourcePackId,
			int ResourceId) {
		// Queues a reload only when the pack reports that it needs one.
		if (mResPack.needToReload()) {
			resourceLoadManager.makeEntry(mResPack);
		}
	}

	@Override
	public void registerResourceForReload(int resourcePackId, int ResourceId) {
		if (mResPack.needToReload()) {
			this.registerResource(0,0);
		}
	}

	@Override
	public void makeEntry(ResourceLoadManager resourceLoadManager, int dummy, int dummy2) {
		// Skipped when already loaded; the unregister call first disposes anything left so the
		// pack starts empty.
		if (mIsLoaded == false) {
			unregisterResource(dummy, false);
			
			final ResourceLoadList resourceLoadList = 
					mResPack.getResourceLoadList(true);
			// Entries are queued in the order commands, parts, animations, image, closing with an
			// entry of count 0; registerResource reads the data back in the same order.
			resourceLoadList.add(0x00001000, COMMAND_SIZE);
			resourceLoadList.add(0x00003000, NUM_OF_PARTS); // partsData
			resourceLoadList.add(0x00003000, NUM_OF_ANIM); // animationData
			resourceLoadList.add(0x00003400, NUM_OF_IMG); // image
			resourceLoadList.add(0x00002000, 0); 

			resourceLoadManager.makeEntry(mResPack);
		}	
	}
	
	@Override
	public void registerResource(int resourcePackId, int ResourceId) {
		if (mIsLoaded == false) {
			// index walks the pack: parts at 0, animations at 1 to 25, image at 26.
			int index = 0;
			mPartsReg.register(0, mResPack, index, NUM_OF_PARTS); // partsData
			index += NUM_OF_PARTS;
			mAnimReg.register(0, mResPack, index, NUM_OF_ANIM); // animationData
			index += NUM_OF_ANIM;
			mImgReg.register(0, mResPack, index, NUM_OF_IMG); // image
			mIsLoaded = true;
		}
	}

	@Override
	public void unregisterResource(int dummy, boolean isTemporary) {
		// Registries are disposed before the pack they were read from, then mIsLoaded is cleared
		// so the next makeEntry loads again.
		mImgReg.disposeAll();
		mAnimReg.disposeAll();
		mPartsReg.disposeAll();
		mResPack.disposeAll(isTemporary);
		mIsLoaded = false;
	}

	public void initialize(boolean isLandscape, int controlType) {
		xgrPause.initialize(this, isLandscape);
		// controlType 0 turns soft keys off and any other value turns them on; touch arrows appear
		// only for 1; the one-touch helper gets the raw value and shows its layer only for its
		// touch-left and touch-right types.
		xgfSoftwareKey.initialize(this, isLandscape, controlType != 0);
		xgrTouch.initialize(this, controlType == 1);
		mXgrControlOneTouch.initialize(this, controlType); // 1タッチ操作
	}
	
	public void changePause(boolean isToPause) {
		xgrPause.change(isToPause);
	}
	
	public void initializePauseTapArea(boolean isLandscape, int tapId) {
		xgrPause.initializeTapArea(this, isLandscape, tapId);
	}
	
	// 1タッチ操作
	public void initializeOneTouchTapArea(boolean isRight) {
		mXgrControlOneTouch.initializeTapArea(this, isRight);
	}
	
	/**
	 * タッチ矢印の更新
	 */
	public void updateTouchArrow(int direction) {
		xgrTouch.updateArrow(direction);
	}
	// タッチ左回転
	public void leftTurnAnimStart(){
		xgrTouch.leftTurnAnimStart();
	}
	// タッチ右回転
	public void rightTurnAnimStart(){
		xgrTouch.rightTurnAnimStart();
	}
	public void hideTapRotate(){
		xgrTouch.hideTapRotate();
	}	
	
	// 1タッチ操作
	public void hideTapRotateOneTouch() {
		// Same call as hideSpriteRotateForOneTouch.
		mXgrControlOneTouch.hideSpriteRotate();
	}
	
	/**
	 * Returns a map X from 1 to 6 for a touch in the move half, or 0 inside the rotate half. With
	 * isRight false the move half is on the right, so x 500 gives (500 - 320) * 6 / 320 = 3, plus
	 * 1 gives 4 for a one-column piece.
	 */
	public int getTargetMapXForOneTouch(int touchPosScreenX, int touchPosScreenY, int colsOfKumiPuyo) {
		return mXgrControlOneTouch.getTargetMapX(touchPosScreenX, touchPosScreenY, colsOfKumiPuyo);
	}
	public void updateColEffectForOneTouch(int targetMapX, int colsOfKumiPuyo) {
		mXgrControlOneTouch.updateColEffect(targetMapX, colsOfKumiPuyo);
	}
	public void hideSpriteRotateForOneTouch() {
		mXgrControlOneTouch.hideSpriteRotate();
	}
	
	@Override
	public void actAllGraphicsLayer() {
		// Soft-key states come from this frame's touch data and are set before
		// super.actAllGraphicsLayer runs.
		xgfSoftwareKey.updateAllKey(SVar.pKeyManager.getKeyDataTouch());
		super.actAllGraphicsLayer();
	}

	public void renderAllGraphicsLayer(IRenderer renderer, int stereoZ) {
		// stereoZ sets the depth for everything drawn here.
		renderer.setZ(stereoZ);

		renderer.clearClip(); // クリップ領域変更
		super.renderAllGraphicsLayer(renderer);
		// Clipping is lifted while the controls are drawn, then set back to the full 640 by 480
		// screen.
		renderer.setClip3D(0, 0, 640, 480); // クリップ領域変更
	}

}
