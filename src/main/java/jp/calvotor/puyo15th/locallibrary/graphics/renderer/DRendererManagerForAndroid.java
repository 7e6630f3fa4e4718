/*
 * Android renderer manager: it stores the given GL surface in graphics slot 0 and creates
 * renderers bound to itself. It answers font queries with null or zero and ignores font setting.
 */
package jp.calvotor.puyo15th.locallibrary.graphics.renderer;

import jp.calvotor.puyo15th.base_d.android.GLGraphics2D;

public class DRendererManagerForAndroid extends ARendererManager{
	private static final String LOG_TAG = DRendererManagerForAndroid.class.getName();

	public static IRendererManager createInstance(GLGraphics2D glGraphics2D, int numberOfGraphics, int numberOfAnimationSet) {
		return new DRendererManagerForAndroid(glGraphics2D, numberOfGraphics, numberOfAnimationSet);
	}
	
	private DRendererManagerForAndroid(GLGraphics2D glGraphics2D, int numberOfGraphics, int numberOfAnimationSet) {
		super(numberOfGraphics, numberOfAnimationSet);
		// Slot 0 must be filled here, because each renderer made by createRenderer reads graphics
		// 0 in its constructor to build its 3D drawing helper.
		setGraphics(0, glGraphics2D);
	}
	
	@Override
	public IRenderer createRenderer() {
		return new DRendererForAndroid(this);
	}
	
	@Override
	public Object getFont(int graphicsId) {
		return null;
	}
	
	@Override
	public void setFont(int graphicsId, Object font) {
	}
	
	@Override
	public int getFontHeight(int graphicsId) {
		return 0;
	}
	
	@Override
	public int getStringWidth(int graphicsId, String string) {
		return 0;
	}
}
