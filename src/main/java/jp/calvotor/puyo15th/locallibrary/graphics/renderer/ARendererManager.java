/*
 * Holds two tables indexed by id: graphics objects and AnimationSet instances, both sized once in
 * the constructor and null until set. Setters and getters index the arrays directly, so an id
 * outside 0 to count minus 1 throws ArrayIndexOutOfBoundsException. The counts are kept beside the
 * arrays so callers can size their loops.
 */
package jp.calvotor.puyo15th.locallibrary.graphics.renderer;

abstract class ARendererManager implements IRendererManager {
	private final Object[] ppGraphics;
	private final int iNumberOfGraphics;
	
	private final AnimationSet[] ppAnimationSet;
	private final int iNumberOfAnimationSet;
	
	ARendererManager(final int iNumberOfGraphics, final int iNumberOfAnimationSet) {
		this.ppGraphics = new Object[iNumberOfGraphics];
		this.iNumberOfGraphics = iNumberOfGraphics;
		
		this.ppAnimationSet = new AnimationSet[iNumberOfAnimationSet];
		this.iNumberOfAnimationSet = iNumberOfAnimationSet;
	}
	
	public int getNumberOfGraphics() {
		return this.iNumberOfGraphics;
	}
	
	public int getNumberOfAnimationSet() {
		return this.iNumberOfAnimationSet;
	}
	
	public void setGraphics(final int iGraphicsId, final Object pGraphics) {
		this.ppGraphics[iGraphicsId] = pGraphics;
	}
	
	public Object getGraphics(final int iGraphicsId) {
		return this.ppGraphics[iGraphicsId];
	}
	
	public void setAnimationSet(final int iAnimationSetId, final AnimationSet pAnimationSet) {
		this.ppAnimationSet[iAnimationSetId] = pAnimationSet;
	}
	
	public AnimationSet getAnimationSet(final int iAnimationSetId) {
		return this.ppAnimationSet[iAnimationSetId];
	}
}
