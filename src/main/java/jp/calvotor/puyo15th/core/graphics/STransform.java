/*
 * Image-transform constants for rotations, a mirror, and the mirror combined with each rotation,
 * using each int from 0 to 7 exactly once. The private constructor prevents instantiation.
 */
package jp.calvotor.puyo15th.core.graphics;

/**
 * 各変換定数の定義します。
 */
public class STransform {
	public static final int NONE = 0;
	/** 180度回転 */
	public static final int ROT180 = 3;
	/** 90度回転 */
	public static final int ROT90 = 5;
	/** 270度回転 */
	public static final int ROT270 = 6;
	
	/** 左右反転 */
	public static final int MIRROR = 2;
	public static final int MIRROR_ROT180 = 1;
	public static final int MIRROR_ROT90 = 7;
	public static final int MIRROR_ROT270 = 4;
	
	private STransform() {
	}
}
