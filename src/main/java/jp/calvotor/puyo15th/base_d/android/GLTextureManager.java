/*
 * Packs many small images into a few large GL textures. Each local texture is a power-of-two base
 * size cut into a grid of 32×32 blocks, and a table keeps one GLTextureBlockInfo per local texture
 * and per block. createBaseTexture must run on the GL thread first, to create the textures and
 * mark every block free. A setTexture call rounds the image up to whole blocks and finds the first
 * aligned free run with getFreeBlock. It then binds the texture, uploads the pixels with
 * glTexSubImage2D at that block's pixel offset, and marks the run used through the block's
 * setData, which calls back into setIsUsingBlock. The returned block supplies the texture name and
 * coordinates for drawing.
 */
package jp.calvotor.puyo15th.base_d.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import jp.calvotor.puyo15th.core.utility.SBinary;

// テクスチャをロードして貼り付けるところ。
// テクスチャへの貼り付け範囲は、「BLOCK_WIDTH」「BLOCK_HEIGHT」サイズ単位
public class GLTextureManager
{
	public static final int LOCAL_TEXTURE_ID_BASE = 0;
	
	public static final int LOCAL_TEXTURE_ID_EXTRA_0 = LOCAL_TEXTURE_ID_BASE + 1;
	
	public static final Bitmap.Config BITMAP_PIXEL_FORMAT = Bitmap.Config.ARGB_8888;
	public static final int BLOCK_WIDTH = 32;
	public static final int BLOCK_HEIGHT = 32;

	/**
	 * These counts are static and every constructor call rewrites them. With no extra textures the
	 * sum is 0 + 0 + 1, so one local texture exists, indexed by id 0.
	 */
	public static int NUM_OF_EXTRA_TEXTURES;
	public static int NUM_OF_LOCAL_TEXTURES;
		
	private BitmapFactory.Options mOpts = new BitmapFactory.Options();
	
	private int[] mTextureNameList;
		
	private final int mBaseWidth;
	private final int mBaseHeight;
	private final int mCols;
	private final int mRows;
	private final float mTexCoordBlockWidth;
	private final float mTexCoordBlockHeight;
	
	// [ローカルテクスチャID][ブロックインデクス] のブロック情報の入れ物
	private GLTextureBlockInfo[][] mTextureBlockInfoTableList;
	
	public GLTextureManager(final int baseWidth, final int baseHeight)
	{
		NUM_OF_EXTRA_TEXTURES = 0; // 使用するエクストラテクスチャの数
		NUM_OF_LOCAL_TEXTURES = LOCAL_TEXTURE_ID_BASE + NUM_OF_EXTRA_TEXTURES + 1; // 最後の＋1はベーステクスチャの分
					
		if (baseWidth < BLOCK_WIDTH)
		{
			throw new IllegalArgumentException("baseWidth(=" + baseWidth + ") should be more equal BLOCK_WIDTH(=" + BLOCK_WIDTH + ")!");
		}
		
		if (baseHeight < BLOCK_HEIGHT)
		{
			throw new IllegalArgumentException("baseHeight(=" + baseHeight + ") should be more equal BLOCK_HEIGHT(=" + BLOCK_HEIGHT + ")!");
		}
		
		// A power of two has exactly one bit set, so x & (x − 1) is zero. For example, 512 & 511
		// is 0, but 384 & 383 is 256, so 384 is rejected. Since the size is also at least 32, it
		// always divides into whole blocks.
		if ((baseWidth & (baseWidth - 1)) != 0)
		{
			throw new IllegalArgumentException("baseWidth(=" + baseWidth + ") should be just 2^n!");
		}
		
		if ((baseHeight & (baseHeight - 1)) != 0)
		{
			throw new IllegalArgumentException("baseHeight(=" + baseHeight + ") should be just 2^n!");
		}
		
		mBaseWidth = baseWidth;
		mBaseHeight = baseHeight;
		// For example, 1024 × 512 gives 32 columns and 16 rows, 512 blocks in all, and one block
		// spans 1/32 of the width and 1/16 of the height in texture coordinates.
		mCols = mBaseWidth / BLOCK_WIDTH;
		mRows = mBaseHeight / BLOCK_HEIGHT;
		final int numOfBlocks = mCols * mRows;
		
		mTexCoordBlockWidth = 1.0f / mCols;
		mTexCoordBlockHeight = 1.0f / mRows;
		
		// 座標領域の確保
		mTextureBlockInfoTableList = new GLTextureBlockInfo[NUM_OF_LOCAL_TEXTURES][];
		for (int pi1 = 0; pi1 < NUM_OF_LOCAL_TEXTURES; pi1++)
		{
			mTextureBlockInfoTableList[pi1] = new GLTextureBlockInfo[numOfBlocks];
		}
		
		for (int pi2 = 0; pi2 < mRows; pi2++)
		{
			for (int pi3 = 0; pi3 < mCols; pi3++)
			{
				final int index = getBlockIndex(pi3, pi2); // 列・行から「インデクス」に変換
				// Each local texture gets its own block objects for the same cell, so usage in one
				// texture never marks cells in another.
				for (int pi4 = 0; pi4 < NUM_OF_LOCAL_TEXTURES; pi4++)
				{
					mTextureBlockInfoTableList[pi4][index] = new GLTextureBlockInfo(this , pi3 , pi2 , index);
				}
			}
		}
		
		mOpts.inPreferredConfig = BITMAP_PIXEL_FORMAT;
		mOpts.inPurgeable = true;
		
		mTextureNameList = new int[NUM_OF_LOCAL_TEXTURES];
	}
	
	private void initTexEnv(final GL10 gl, final int textureName)
	{
		// Zero is GL's default texture, so it is not bound. The parameters below apply to whatever
		// texture is bound at that moment. Nearest filtering keeps texels from being blended
		// across block edges, so neighbouring images in the atlas stay separate.
		if(textureName > 0)
		{
			GLES20.glBindTexture( GLES20.GL_TEXTURE_2D , textureName );
		}
		
		GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D , GL10.GL_TEXTURE_MIN_FILTER , GL10.GL_NEAREST );
		GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D , GL10.GL_TEXTURE_MAG_FILTER , GL10.GL_NEAREST );
		
		GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D , GL10.GL_TEXTURE_WRAP_S , GL10.GL_CLAMP_TO_EDGE );
		GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D , GL10.GL_TEXTURE_WRAP_T , GL10.GL_CLAMP_TO_EDGE );
	}
	
	public void createBaseTexture(final GL10 gl)
	{
		// テクスチャバッファの作成
		final int[] texBuf = new int[NUM_OF_LOCAL_TEXTURES]; // GenTexturesで作成されたテクスチャのIDをいれる。
		GLES20.glGenTextures(NUM_OF_LOCAL_TEXTURES, texBuf, 0);
		
		for( int i = 0; i < NUM_OF_LOCAL_TEXTURES; i++ )
		{
			mTextureNameList[i] = texBuf[i];
			initTexEnv(gl, mTextureNameList[i]);
			// A null data pointer allocates the full base-size storage without filling it; pixels
			// arrive later through glTexSubImage2D.
			GLES20.glTexImage2D( GLES20.GL_TEXTURE_2D , 0 , GLES20.GL_RGBA , mBaseWidth , mBaseHeight , 0 , GLES20.GL_RGBA , GLES20.GL_UNSIGNED_BYTE , null );
			GLES20.glBindTexture( GLES20.GL_TEXTURE_2D , 0 );
		}
		// New textures hold no images, so all usage flags are cleared through each block's
		// dispose.
		clearUsingBlock();
	}
	
	private void clearUsingBlock()
	{
		for( int pi1 = 0; pi1 < NUM_OF_LOCAL_TEXTURES; pi1++ )
		{
			for( int pi2 = 0; pi2 < mTextureBlockInfoTableList[pi1].length; pi2++ )
			{
				mTextureBlockInfoTableList[pi1][pi2].dispose();
			}
		}
	}
	
	// 指定範囲のマスに対して、使用中/未使用を設定します
	public void setIsUsingBlock(final int localTextureId, final boolean isUsing, final int colLeft, final int rowTop, final int colBlockCount, final int rowBlockCount)
	{
		// The right and bottom edges are clamped to the grid. For example, with 8 columns, colLeft
		// 6 and a count of 4 give colRight 10, clamped to 8, so only columns 6 and 7 are set. The
		// start itself is not clamped and must lie inside the grid.
		int colRight = colLeft + colBlockCount;
		if (mCols < colRight)
		{
			colRight = mCols;
		}
		
		int rowBottom = rowTop + rowBlockCount;
		if (mRows < rowBottom)
		{
			rowBottom = mRows;
		}
		
		for (int pi1 = colLeft; pi1 < colRight; pi1++)
		{
			for (int pi2 = rowTop; pi2 < rowBottom; pi2++)
			{
				final int index = getBlockIndex(pi1, pi2);
				mTextureBlockInfoTableList[localTextureId][index].setIsUsing(isUsing);
			}
		}
	}
	
	// ColとRowから「インデクス」に変換
	private int getBlockIndex(final int col, final int row)
	{
		// Row-major order: on an 8-column grid, col 3 of row 2 is index 19.
		final int ret = mCols * row + col;
		
		return ret;
	}
	
	// 必要なマスの数を渡してそのマスの数だけ連続して未使用なものを探す
	// 探索の開始位置は必要なマス数の単位で進む
	private GLTextureBlockInfo getFreeBlock(final int localTextureId, final int neededColBlockCount, final int neededRowBlockCount)
	{
		// 開始位置として取りうる範囲（これを超えると画像がはみ出す）
		final int rowTopMax = mRows - neededRowBlockCount + 1;
		// Start positions step by the image's own size, so placements stay aligned. For example,
		// on 8 columns a 3-block-wide image may start only at column 0 or 3, since 6 is not below
		// 8 − 3 + 1 = 6. An area larger than the grid gives a maximum of zero or less, so nothing
		// is scanned and null is returned.
		final int colLeftMax = mCols - neededColBlockCount + 1;
		
		// 0 ≦ rowTop < rowTopMax
		for (int rowTop = 0; rowTop < rowTopMax; rowTop += neededRowBlockCount)
		{
			// 0 ≦ colLeft < colLeftMax
			for (int colLeft = 0; colLeft < colLeftMax; colLeft += neededColBlockCount)
			{
				final int colRight = colLeft + neededColBlockCount;
				final int rowBottom = rowTop + neededRowBlockCount;
				boolean isUsing = false;
				
				// 空きがあるかどうか調べる
				for (int pi1 = rowTop; !isUsing && pi1 < rowBottom; pi1++)
				{
					// The !isUsing conditions end this loop and the one around it at the first
					// used cell; the outer loops then move on to the next aligned start.
					for (int pi2 = colLeft; !isUsing && pi2 < colRight; pi2++)
					{
						// インデクスに変換
						final int index = getBlockIndex(pi2, pi1);

						if (mTextureBlockInfoTableList[localTextureId][index].getIsUsing())
						{
							// 既に使われている
							isUsing = true;
						}
					}
				}
				
				// 全て空いていれば開始位置のブロックを返す
				if (!isUsing)
				{
					final int index = getBlockIndex(colLeft, rowTop);
					return mTextureBlockInfoTableList[localTextureId][index];
				}
			}
		}
		
		// 空きなし
		return null;
	}
	
	// 列数
	// 画像の幅を必要とするマス数に変換
	private int getColBlockCount(final int bitmapWidth)
	{
		// Rounds up to whole blocks. For example, width 70 gives 2, and since 2 × 32 = 64 is below
		// 70, 3 blocks are needed, while a width of 64 stays at 2.
		int ret = bitmapWidth / BLOCK_WIDTH;
		if (ret * BLOCK_WIDTH < bitmapWidth)
		{
			ret = ret + 1;
		}
		
		return ret;
	}

	// 行数
	// 画像の高さを必要とするマス数に変換
	private int getRowBlockCount(final int bitmapHeight)
	{
		int ret = bitmapHeight / BLOCK_HEIGHT;
		if (ret * BLOCK_HEIGHT < bitmapHeight)
		{
			ret = ret + 1;
		}
		
		return ret;
	}
	
	// ローカルテクスチャIDとインデクスから「マス」を取得する
	public GLTextureBlockInfo getTextureBlockInfo(final int localTextureId, int index)
	{
		return mTextureBlockInfoTableList[localTextureId][index];
	}
	
	public void deleteBaseTexture(final GL10 gl)
	{
		// Only the GL names are deleted; the usage flags stay set until createBaseTexture clears
		// them.
		GLES20.glDeleteTextures(NUM_OF_LOCAL_TEXTURES, mTextureNameList, 0);
	}
	
	public Bitmap createBitmapForTexture(final byte[] data)
	{
		return BitmapFactory.decodeByteArray(data, 0, data.length, mOpts);
	}
	
	public GLTextureBlockInfo setTexture(final GL10 gl, final SrcBitmapForTexture bitmap)
	{
		final int sourceWidth = bitmap.bmp.getWidth();
		final int sourceHeight = bitmap.bmp.getHeight();
		
		if (mBaseWidth < sourceWidth)
		{
			throw new IllegalArgumentException("Source Bitmap width is over size : " + " limit(=BaseWidth=" + mBaseWidth + ")" + " < bitmap width(=" + sourceWidth + ")");
		}
		
		if (mBaseHeight < sourceHeight)
		{
			throw new IllegalArgumentException("Source Bitmap height is over size : " + " limit(=BaseHeight=" + mBaseHeight + ")" + " < bitmap height(=" + sourceHeight + ")");
		}
		
		final int neededColBlockCount = getColBlockCount(sourceWidth);
		final int neededRowBlockCount = getRowBlockCount(sourceHeight);
		
		// 未使用のテクスチャー領域を探す
		final GLTextureBlockInfo freeBlock = getFreeBlock(bitmap.textureId, neededColBlockCount, neededRowBlockCount);
		int xoffset = 0;
		int yoffset = 0;
		
		// Null means this local texture has no aligned free run of the needed size; nothing is
		// uploaded and the caller gets null.
		if (freeBlock != null)
		{
			xoffset = freeBlock.getCol() * BLOCK_WIDTH;
			yoffset = freeBlock.getRow() * BLOCK_HEIGHT;
			
			// Binding is needed here because glTexSubImage2D writes into the currently bound
			// texture, and createBaseTexture left none bound.
			initTexEnv(gl, mTextureNameList[bitmap.textureId]);				
		}
		else
		{
			return null;
		}
		
		// 画像のセット
		final int[] pixels = new int[sourceWidth * sourceHeight];
		bitmap.bmp.getPixels(pixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		
		// RとBを入れ替えてOpenGLのRGBA並びにする
		for (int pi = 0; pi < pixels.length; pi++)
		{
			final int temp = pixels[pi];
			// Swaps bits 16–23 with bits 0–7 and keeps alpha and green, so 0x80112233 becomes
			// 0x80332211.
			pixels[pi] = ((temp << 16) & 0xff0000) | ((temp >> 16) & 0x0000ff) | (temp & 0xff00ff00);
		}
		
		final IntBuffer intBuffer = IntBuffer.wrap(pixels);
		intBuffer.position(0);
		
		// テクスチャの指定の範囲に転送する
		GLES20.glTexSubImage2D( GLES20.GL_TEXTURE_2D, 0, xoffset, yoffset , sourceWidth, sourceHeight , GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);
		
		System.gc();
		
		// 使用中として登録
		freeBlock.setData(bitmap.textureId, mTextureNameList[bitmap.textureId], sourceWidth, sourceHeight, neededColBlockCount, neededRowBlockCount);
		
		return freeBlock;
	}

	public GLTextureBlockInfo setTexture(final GL10 gl, final SrcTexDataForTexture texdata)
	{
		// Bytes 4 to 7 hold the width and bytes 8 to 11 the height, read through SBinary; bytes 0
		// to 3 are not read here.
		int sourceWidth = SBinary.getSINT32(texdata.texData, 4);
		int sourceHeight = SBinary.getSINT32(texdata.texData, 8);
		
		if (mBaseWidth < sourceWidth)
		{
			throw new IllegalArgumentException("Source Bitmap width is over size : " + " limit(=BaseWidth=" + mBaseWidth + ")" + " < bitmap width(=" + sourceWidth + ")");
		}
		
		if (mBaseHeight < sourceHeight)
		{
			throw new IllegalArgumentException("Source Bitmap height is over size : " + " limit(=BaseHeight=" + mBaseHeight + ")" + " < bitmap height(=" + sourceHeight + ")");
		}
		
		final int neededColBlockCount = getColBlockCount(sourceWidth);
		final int neededRowBlockCount = getRowBlockCount(sourceHeight);
		
		GLTextureBlockInfo freeBlock = getFreeBlock(texdata.textureId, neededColBlockCount, neededRowBlockCount);
		if (freeBlock == null)
		{
			return null;
		}
		int xoffset = freeBlock.getCol() * BLOCK_WIDTH;
		int yoffset = freeBlock.getRow() * BLOCK_HEIGHT;
		
		initTexEnv(gl, mTextureNameList[texdata.textureId]);

		// 12バイトのヘッダの後ろがRGBAのピクセルデータ
		byte[] temp = new byte[sourceWidth * sourceHeight * 4];
		// The bytes after the header are copied unchanged, with no red/blue swap as in the bitmap
		// path. For example, a 40 × 20 image needs 3200 bytes starting at offset 12, and a shorter
		// array makes System.arraycopy throw.
		System.arraycopy(texdata.texData, 12, temp, 0, temp.length);
		
		ByteBuffer tempBuffer = ByteBuffer.wrap(temp);
		tempBuffer.position(0);
		
		// テクスチャの指定の範囲に転送する
		GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, xoffset, yoffset, sourceWidth, sourceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, tempBuffer);
		
		// 使用中として登録
		freeBlock.setData(texdata.textureId, mTextureNameList[texdata.textureId], sourceWidth, sourceHeight, neededColBlockCount, neededRowBlockCount);
		
		return freeBlock;
	}
	
	public GLTextureBlockInfo setTexture(final GL10 gl, final Bitmap bitmap, final int localTextureId)
	{
		return setTexture(gl, new SrcBitmapForTexture(bitmap, localTextureId));
	}
	
	public float getTexCoordBlockWidth() { return mTexCoordBlockWidth; }
	
	public float getTexCoordBlockHeight() { return mTexCoordBlockHeight; }
	
	public int debugGetBaseWidth() { return mBaseWidth; }
	public int debugGetBaseHeight() { return mBaseHeight; }
	
	public int debugTextureName(final int localTextureId)
	{
		return mTextureNameList[localTextureId];
	}
}
