/*
 * Registry sized by an animation set's parts-data count; each entry is cast to byte[] and stored
 * in that set.
 */
package jp.calvotor.puyo15th.locallibrary.graphics.renderer;

public final class PartsDataRegistrary extends ADataRegistrary {
	private final AnimationSet pAnimationSet;

	PartsDataRegistrary(AnimationSet pAnimationSet) {
		super(pAnimationSet.getNumberOfPartsData());
		this.pAnimationSet = pAnimationSet;
	}
	
	@Override
	protected void setData(int iId, Object pObject) {
		pAnimationSet.setPartsData(iId, (byte[])pObject);
	}
}
