/*
 * Describes one 32×32 cell of a local texture's block grid. When the cell is the top-left of a
 * placed image, it also holds that image's texture name, pixel size and span in blocks. setData
 * records a placement and asks GLTextureManager to mark every covered cell used; dispose asks it
 * to clear the same span and shrinks the span back to one cell. The texture coordinate helpers
 * turn pixel offsets inside the image into normalised coordinates across the whole base texture.
 */
package jp.calvotor.puyo15th.base_d.android;

public class GLTextureBlockInfo
{
	private final GLTextureManager mGlTextureManager; 
	
	private int mTextureName;
	private int mLocalTextureId;
	private int mWidth;
	private int mHeight;
	
	// 座標はブロック座標系
	private final int mCol;
	private final int mRow;
	private int mColBlockCount;
	private int mRowBlockCount;
	
	private final int mIndex; // ブロックのインデクス
	
	private boolean mIsUsing;
	
	public GLTextureBlockInfo(final GLTextureManager glTextureManager, final int col, final int row, final int index)
	{
		mGlTextureManager = glTextureManager;
		
		mCol = col;
		mRow = row;
		
		mIndex = index;
		
		// Until setData runs, the block counts as part of the base texture, and this id is what
		// dispose passes to the manager.
		mLocalTextureId = GLTextureManager.LOCAL_TEXTURE_ID_BASE;
		mIsUsing = false;
		
		resetBlockCount();
	}
	
	public void setData(final int localTextureId, final int textureName, final int width, final int height, final int colBlockCount, final int rowBlockCount)
	{
		mLocalTextureId = localTextureId;
		mTextureName = textureName;
		mWidth = width;
		mHeight = height;
		mIsUsing = true;
		
		mColBlockCount = colBlockCount;
		mRowBlockCount = rowBlockCount;
		
		mGlTextureManager.setIsUsingBlock(localTextureId, true, mCol, mRow, mColBlockCount, mRowBlockCount);
	}
	
	public int getTextureName()
	{
		return mTextureName; 
	}
	
	public int getLocalTextureId()
	{
		return mLocalTextureId;
	}
	
	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }
	
	public int getCol() { return mCol; }
	public int getRow() { return mRow; }
	
	public int getColBlockCount() { return mColBlockCount; }
	public int getRowBlockCount() { return mRowBlockCount; }
	
	public float getTexCoordSInBaseTexture(final int s)
	{
		final float texCoordBlockWidth = mGlTextureManager.getTexCoordBlockWidth();
		// Adds the cell's left edge to the pixel offset scaled by one block's share of the width.
		// For example, a base 256 wide gives 8 columns and a block width of 0.125, so col 2 with s
		// 16 gives 0.25 + 16 × 0.125 / 32 = 0.3125, which is pixel 80 of 256.
		final float ret = ((mCol * texCoordBlockWidth) + (s * texCoordBlockWidth / GLTextureManager.BLOCK_WIDTH));
		
		return ret;
	}
	
	public float getTexCoordTInBaseTexture(final int t)
	{
		final float texCoordBlockHeight = mGlTextureManager.getTexCoordBlockHeight();
		// Same as the S case but along rows, with t counted in pixels from the cell's first row.
		final float ret = ((mRow * texCoordBlockHeight) + (t * texCoordBlockHeight / GLTextureManager.BLOCK_HEIGHT));
		
		return ret;
	}
	
	public int getIndex()
	{
		return mIndex;
	}
	
	public boolean getIsUsing() { return mIsUsing; }
	
	public void setIsUsing(final boolean isUsing)
	{
		mIsUsing = isUsing;
	}
	
	/**
	 * A fresh or released block covers only its own cell, so a dispose before any setData clears
	 * just that one cell.
	 */
	private void resetBlockCount()
	{
		mColBlockCount = 1;
		mRowBlockCount = 1;
	}
	
	public void dispose()
	{
		mGlTextureManager.setIsUsingBlock(mLocalTextureId, false, mCol, mRow, mColBlockCount, mRowBlockCount);
		
		resetBlockCount();
	}
	
	
	public String toString()
	{
		final String ret = super.toString() + ": " + "id=" + mIndex +
							", " + "isUsing=" + mIsUsing +
								", " + "(row,col)=" + "(" + mRow + "," + mCol + ")" +
								", " + "(w,h)=" + "(" + mWidth + "," + mHeight + ")" +
								", " + "blocks" + "(" + mRowBlockCount + "," + mColBlockCount + ")";

		return ret;
	}
}
