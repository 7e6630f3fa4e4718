/*
 * Holds three fixed-size tables for one animation set: parts data and animation data as byte
 * arrays, and images as plain objects. All slots are null until filled. The setters are
 * package-private, so only code in this package, such as the registry objects returned by the
 * create methods, can write the slots. Each create method returns a new registry bound to this
 * set. Getters return the stored reference, or null for an empty slot.
 */
package jp.calvotor.puyo15th.locallibrary.graphics.renderer;

public final class AnimationSet {
	private final int iNumberOfPartsData;
	private final byte[][] ppbPartsData;
	
	private final int iNumberOfAnimationData;
	private final byte[][] ppbAnimationData;
	
	private final int iNumberOfImage;
	private final Object[] ppImage;
	
	public AnimationSet(final int iNumberOfPartsData, final int iNumberOfAnimationData, final int iNumberOfImage) {
		this.iNumberOfPartsData = iNumberOfPartsData;
		this.ppbPartsData = new byte[iNumberOfPartsData][];
		
		this.iNumberOfAnimationData = iNumberOfAnimationData;
		this.ppbAnimationData = new byte[iNumberOfAnimationData][];
		
		this.iNumberOfImage = iNumberOfImage;
		this.ppImage = new Object[iNumberOfImage];
	}
	
	/**
	 * Each call builds a new registry object, so bit flags are not shared between two registries
	 * made from the same set.
	 */
	public PartsDataRegistrary createPartsDataRegistrary() {
		return new PartsDataRegistrary(this);
	}
	
	public int getNumberOfPartsData() {
		return this.iNumberOfPartsData;
	}
	
	void setPartsData(final int iPartsDataId, final byte[] pbData) {
		this.ppbPartsData[iPartsDataId] = pbData;
	}
	
	public byte[] getPartsData(final int iPartsDataId) {
		return this.ppbPartsData[iPartsDataId];
	}
	
	public AnimationDataRegistrary createAnimationDataRegistrary() {
		return new AnimationDataRegistrary(this);
	}
	
	public int getNumberOfAnimationData() {
		return this.iNumberOfAnimationData;
	}
	
	void setAnimationData(final int iAnimationDataId, final byte[] pbData) {
		this.ppbAnimationData[iAnimationDataId] = pbData;
	}
	
	public byte[] getAnimationData(final int iAnimationDataId) {
		return this.ppbAnimationData[iAnimationDataId];
	}
	
	public ImageRegistrary createImageRegistrary() {
		return new ImageRegistrary(this);
	}
	
	public int getNumberOfImage() {
		return this.iNumberOfImage;
	}
	
	void setImage(final int iImageId, final Object pObject) {
		this.ppImage[iImageId] = pObject;
	}
	
	public Object getImage(final int iImageId) {
		return this.ppImage[iImageId];
	}
	
	/**
	 * Returns the internal array itself, so writing into it changes this set's images directly.
	 */
	public Object[] getImageArray() {
		return this.ppImage;
	}
}
