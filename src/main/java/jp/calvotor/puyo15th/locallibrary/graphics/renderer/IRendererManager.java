/*
 * Contract for a store of graphics, fonts and animation sets, each looked up by an int id. It also
 * acts as a factory for the renderers that draw through that store.
 */
package jp.calvotor.puyo15th.locallibrary.graphics.renderer;

public interface IRendererManager {
	public IRenderer createRenderer();

	public int getNumberOfGraphics();
	public Object getGraphics(int graphicsId);
	public void setGraphics(int graphicsId, Object graphics);

	public Object getFont(int graphicsId);
	public void setFont(int graphicsId, Object font);
	
	public int getFontHeight(int graphicsId);
	public int getStringWidth(int graphicsId, String string);

	public int getNumberOfAnimationSet();
	public AnimationSet getAnimationSet(int animationSetId);
	public void setAnimationSet(int animationSetId, AnimationSet animationSet);
}
