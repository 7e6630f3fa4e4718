/*
 * Bundles the four ids that locate one tap area and the id it reports. The ids are fixed at
 * construction, and only isDefaultTapListenerUsed can change afterwards.
 */
package jp.calvotor.puyo15th.puyopuyo.def.game;

/**
 * One tap area of a screen: the rectangle is the first part of frame frameId of animation
 * animationId in animation set animationSetId, and a tap on it is reported as tapId.
 */
public class TapAreaDataAnimationInfo {
	public final int animationSetId;
	public final int animationId;
	public final int frameId;
	public final int tapId;
	/**
	 * When true the area gets the shared listener of TapAreaDataAnimationManager; no table sets it.
	 */
	public boolean isDefaultTapListenerUsed;

	public TapAreaDataAnimationInfo(int animationSetId, int animationId, int frameId, int tapId) {
		this.animationSetId = animationSetId;
		this.animationId = animationId;
		this.frameId = frameId;
		this.tapId = tapId;
		// Starts false, so an area gets no shared listener unless a caller sets the flag.
		this.isDefaultTapListenerUsed = false;
	}
}
