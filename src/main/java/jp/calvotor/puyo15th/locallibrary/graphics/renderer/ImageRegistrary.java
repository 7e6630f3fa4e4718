/*
 * Registry sized by an animation set's image count that writes each registered object into that
 * set's image slot.
 */
package jp.calvotor.puyo15th.locallibrary.graphics.renderer;

public final class ImageRegistrary extends ADataRegistrary {
	private final AnimationSet pAnimationSet;

	ImageRegistrary(AnimationSet pAnimationSet) {
		super(pAnimationSet.getNumberOfImage());
		this.pAnimationSet = pAnimationSet;
	}
	
	@Override
	protected void setData(int iId, Object pObject) {
		pAnimationSet.setImage(iId, pObject);
	}
}
