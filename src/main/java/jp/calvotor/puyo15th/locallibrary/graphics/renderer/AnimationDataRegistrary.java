/*
 * Registry whose ids are the animation-data slots of one AnimationSet; its bit set is sized to
 * that set's count.
 */
package jp.calvotor.puyo15th.locallibrary.graphics.renderer;

public final class AnimationDataRegistrary extends ADataRegistrary {
	private final AnimationSet pAnimationSet;
	
	AnimationDataRegistrary(final AnimationSet pAnimationSet) {
		super(pAnimationSet.getNumberOfAnimationData());
		this.pAnimationSet = pAnimationSet;
	}
	
	@Override
	protected void setData(final int iId, final Object pObject) {
		// A non-null object that is not a byte array fails the cast; null passes and clears the
		// slot.
		this.pAnimationSet.setAnimationData(iId, (byte[])pObject);
	}
}
