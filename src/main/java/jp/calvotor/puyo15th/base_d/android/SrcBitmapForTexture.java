/*
 * Pairs a bitmap with the texture name it belongs to; the one-argument constructor leaves the name
 * 0.
 */
package jp.calvotor.puyo15th.base_d.android;

import android.graphics.Bitmap;

public class SrcBitmapForTexture {
	public Bitmap bmp;
	public int textureId;
	
	public SrcBitmapForTexture(Bitmap bmp, int textureId) {
		this.bmp = bmp;
		this.textureId = textureId;
	}
	
	public SrcBitmapForTexture(Bitmap bmp) {
		this.bmp = bmp;
		textureId = 0;
	}
}
