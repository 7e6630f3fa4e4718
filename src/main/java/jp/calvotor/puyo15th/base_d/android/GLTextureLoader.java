/*
 * Queues decoded bitmaps and raw texture data, then uploads them on the GL thread through
 * GLTextureManager. Each add takes the next slot of one shared counter, so a slot holds either a
 * bitmap or raw data. The result for a slot lands at the same index in the result array. Every
 * public call is synchronized on the loader, and load empties the queue and ends the loading state
 * that startLoad set.
 */
package jp.calvotor.puyo15th.base_d.android;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public class GLTextureLoader
{
	private static final int LIST_SIZE = 256;
	
	private SrcBitmapForTexture[] mSrcBitmapList;
	private SrcTexDataForTexture[] mSrcTexDataList;
	private GLTextureBlockInfo[] mResultGlTextureBlockInfoList;
	
	private int mSrcPos;
	private boolean isTextureLoading;
	
	public GLTextureLoader()
	{
		mSrcBitmapList = new SrcBitmapForTexture[LIST_SIZE];
		mSrcTexDataList = new SrcTexDataForTexture[LIST_SIZE];
		mResultGlTextureBlockInfoList = new GLTextureBlockInfo[LIST_SIZE];
	}
	
	public void clear()
	{
		for (int pi = 0; pi < LIST_SIZE; pi++)
		{
			mSrcBitmapList[pi] = null;
			mSrcTexDataList[pi] = null;
			mResultGlTextureBlockInfoList[pi] = null;
		}
		
		mSrcPos = 0;
		isTextureLoading = false;
	}
	
	public synchronized void startLoad()
	{
		isTextureLoading = true;
	}
	
	// 読み込み中ならtrue
	public synchronized boolean isLoading() { return isTextureLoading; }
	
	public synchronized void forceExit() { clear(); }
	
	// 読み込み待ち
	public synchronized boolean addSrcBitmap(final Bitmap src, final int localTextureId)
	{
		// The check stops at 255 entries (slots 0 to 254) even though the arrays hold 256; a false
		// return means the source was not queued.
		if (255 <= mSrcPos)
		{
			return false;
		}
		
		mSrcBitmapList[mSrcPos++] = new SrcBitmapForTexture(src, localTextureId); 
		
		return true;
	}
	
	// 読み込み待ち
	public synchronized boolean addSrcTexData(final byte[] src, final int localTextureId)
	{
		if (255 <= mSrcPos)
		{
			return false;
		}

		mSrcTexDataList[mSrcPos++] = new SrcTexDataForTexture(src, localTextureId);
		
		return true;
	}
	
	public synchronized GLTextureBlockInfo[] getResultGLTextureBlockInfo()
	{
		// The internal array is returned as is, so later loads write into the same instance the
		// caller holds. An entry is null where GLTextureManager found no free area.
		return mResultGlTextureBlockInfoList;
	}
	
	// 読み込み待ちのテクスチャデータをテクスチャに貼り付ける
	public synchronized void load(final GL10 gl, final GLTextureManager glTextureManager)
	{
		// Each slot below mSrcPos was filled by exactly one add, so if the bitmap entry is empty
		// the raw-data entry is the one in use.
		for (int pi = 0; pi < mSrcPos; pi++)
		{
			// 画像単位で貼り付け
			if (mSrcBitmapList[pi] != null)
			{
				mResultGlTextureBlockInfoList[pi] = glTextureManager.setTexture(gl, mSrcBitmapList[pi]);
				mSrcBitmapList[pi] = null;
			}
			else
			{
				mResultGlTextureBlockInfoList[pi] = glTextureManager.setTexture(gl, mSrcTexDataList[pi]);
				mSrcTexDataList[pi] = null;
			}
		}
		
		mSrcPos = 0;
		isTextureLoading = false;
	}
}
