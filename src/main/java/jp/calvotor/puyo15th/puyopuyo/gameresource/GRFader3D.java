/*
 * Two full-screen faders, black at id 0 and white at id 1, are kept in a single three-slot layer
 * and drawn in 3D mode. initializeFader clears the layer and adds both faders at blend 0;
 * setFadeParam then aims one fader at a target blend, while skipFade and getIsFadeFinished work on
 * both faders together. It loads no files, so unregistering only empties the layer.
 */
package jp.calvotor.puyo15th.puyopuyo.gameresource;

import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;
import jp.calvotor.puyo15th.locallibrary.gameresource.AGameResource;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.puyopuyo.def.system.SDefSys;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROFader;

public final class GRFader3D extends AGameResource {
	private static final int FADER_LAYER_SIZE = 3;
	private static final int FADER_NUM = 2;
	
	public static final int FADER_BLACK = 0;
	public static final int FADER_WHITE = 1;
	
	private static final int LAYER_FADER = 0;
	
	private static final int LAYER_NUM = 1;
	private final static int[] LAYER_SIZE_TABLE = {
		FADER_LAYER_SIZE,
	};

	private final ROFader[] mRoFader = new ROFader[FADER_NUM]; 
	
	public GRFader3D() {
		super(LAYER_NUM, LAYER_SIZE_TABLE);
		for (int i = 0; i < FADER_NUM; i++) {
			mRoFader[i] = new ROFader();
		}
	}

	public void initializeFader() {
		super.clearAllLayer();
		
		for (int i = 0; i < FADER_NUM; i++) {
			ROFader pFader = mRoFader[i];
			pFader.setColor(0xFFFFFF);
			// Fixed 640 by 480 rectangle, the same size as SDefSys.SCREEN_WIDTH and SCREEN_HEIGHT.
			pFader.setRect(0,0,640,480);
			pFader.setBlendValue(0);
			// Each fader starts at blend 0 with a falling step of 32.
			pFader.setBlendSpeed(-SDefSys.FADE_SPEED);
			
			// Priorities 1 and 2 set the order of the black and white faders within the layer.
			pFader.setPriority(i + 1);
			ppGraphicsLayer[LAYER_FADER].add(pFader);
		}
	}
	
	public void setFadeParam(int id, int color, int speed, int fromBlendValue) {
		// The target follows the sign of speed: speed 16 fades towards 255, while speed -16 or 0
		// fades towards 0.
		setFadeParam(id, color, speed, fromBlendValue, speed>0? 255:0);
	}

	public void setFadeParamAlpha50(int id, int color, int speed, int fromBlendValue) {
		 // As above, but a rising speed stops at 127, roughly half strength.
		 setFadeParam(id, color, speed, fromBlendValue, speed>0? 127:0);
	}

	public void setFadeParam(int id, int color, int speed, int fromBlendValue, int toBlendValue) {
		mRoFader[id].setColor(color);
		mRoFader[id].setBlendParam(fromBlendValue, toBlendValue, speed);
	}
	
	public void skipFade(){
		// フェードをスキップする
		for (int i = 0; i < FADER_NUM; i++) {
			// Steps each fader frame by frame until getIsFinished is true for it, so both are
			// finished when the call returns.
			while( !mRoFader[i].getIsFinished() ){
				mRoFader[i].playImplement();
			}
		}
	}
	
	public boolean getIsFadeFinished() {
		for (int iFadeId = 0; iFadeId < FADER_NUM; iFadeId++) {
			if (mRoFader[iFadeId].getIsFinished() == false) return false;
		}
		return true;
	}
	
	@Override
	public void renderAllGraphicsLayer(IRenderer pRenderer) {
		// フェード描画
		pRenderer.setGraphics3D();
		super.renderAllGraphicsLayer(pRenderer);
		pRenderer.flush();
	}

	
	//-------------------------------------------------------------------------

	@Override
	public void makeEntryForReload(ResourceLoadManager resourceLoadManager,
			int resourcePackId, int ResourceId) {
		
	}

	@Override
	public void registerResourceForReload(int resourcePackId, int ResourceId) {
		
	}

	@Override
	public void makeEntry(ResourceLoadManager resourceLoadManager,
			int iResourcePackId, int iResourceId) {
	}

	@Override
	public void registerResource(int resourcePackId, int ResourceId) {
		
	}

	@Override
	public void unregisterResource(int iResourcePackId, boolean isTemporary) {
		clearAllLayer();
	}
}
