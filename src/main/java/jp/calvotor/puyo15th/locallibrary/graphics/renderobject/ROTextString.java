/*
 * Draws a string at the object's draw position plus the caller's offset, with an optional
 * one-pixel outline in four directions and an optional shadow one pixel down-right. Outline and
 * shadow are drawn first, so the main text lands on top. If setClipWidth stored a clip width
 * narrower than the measured text, the string is drawn inside a clip rectangle. In that case it is
 * drawn twice, the second copy iTextWidth + 12 pixels to the right, both shifted left by iScrollX.
 * Otherwise the whole string is drawn, or only its first iLength characters.
 */
package jp.calvotor.puyo15th.locallibrary.graphics.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRendererManager;

public final class ROTextString
		extends ARenderObject
{
	private static final String LOG_TAG = ROTextString.class.getName();

	// 表示文字列
	private String pString;
	
	// アンカー
	private int iAnchor;
	
	// 描画カラー
	private int iColor;

	// 表示する文字列の長さ(デフォルトだと文字列全体)
	public static final int DEFAULT_LENGTH = -1;
	/**
	 * With DEFAULT_LENGTH the whole string goes through drawString. Any other value draws
	 * characters from index 0 up to iLength through drawSubstring. The clipped path ignores this
	 * field.
	 */
	private int iLength;
	
	//---------------------------------
	// 影
	//---------------------------------
	private int iShadowColor;
	private boolean hasShadow;
	
	//---------------------------------
	// 縁取り
	//---------------------------------
	private int iEdgeColor;
	private boolean hasEdge;
	
	//---------------------------------
	// clip
	//---------------------------------
	// 実際のクリッピング領域のサイズ
	private int iClipWidth;
	
	// 実際に書く文字列の表示幅
	private int iTextWidth;
	
	// 描画のオフセット
	private int iScrollX;
	
	private boolean needScroll;
	
	public ROTextString() 
	{
		super();
		
		local_clean();
	}

	public void setColor(int color)
	{
		this.iColor = color;
	}
	
	public int getColor()
	{
		return this.iColor;
	}
	
	public void setString(String string)
	{
		this.pString = string;
	}
	
	public String getString()
	{
		return this.pString;
	}
	
	public void setAnchor(int anchor)
	{
		this.iAnchor = anchor;
	}
	
	public int getAnchor()
	{
		return this.iAnchor;
	}
	
	public void setStringLength(int length)
	{
		this.iLength = length;
	}
	
	public int getStringLength()
	{
		return this.iLength;
	}
	
	public void setShadowColor(int color)
	{
		iShadowColor = color;
	}
	
	public int getShadowColor()
	{
		return iShadowColor;
	}
	
	public void setHasShadow(boolean is)
	{
		hasShadow = is;
	}
	
	public boolean getHasShadow()
	{
		return hasShadow;
	}
	
	public void setEdgeColor(int color)
	{
		iEdgeColor = color;
	}
	
	public int getEdgeColor()
	{
		return iEdgeColor;
	}
	
	public void setHasEdge(boolean is)
	{
		hasEdge = is;
	}
	
	public boolean getHasEdge()
	{
		return hasEdge;
	}

	/**
	 * The text width is measured once, now. Call setString first: if pString is null or the clip
	 * width is 0, the width becomes 0 and the clipped path is never taken. A later setString
	 * leaves the old width in place. The scroll offset is reset to 0.
	 */
	public void setClipWidth(IRendererManager pRendereManager, int iClipWidth, boolean needScroll)
	{
		this.iClipWidth = iClipWidth;
	    this.iTextWidth = iClipWidth != 0 && pString != null ? pRendereManager.getStringWidth(0, pString) : 0;

		this.iScrollX = 0;
		this.needScroll = needScroll;
	}
	
	@Override
	public void clean() 
	{
		// Own fields are reset before the base class, the opposite order from ROPrimitive3D.
		local_clean();
		super.clean();
	}
	
	private void local_clean()
	{
		pString = null;
		iAnchor = 20;
		iColor = 0;
		iLength = DEFAULT_LENGTH;
		
		// The shadow colour keeps this default after clean, but shadows stay off until
		// setHasShadow(true).
		iShadowColor = 0x42424A;
		hasShadow = false;
		
		hasEdge = false;
		
		iClipWidth = 0;
		iTextWidth = 0;
		iScrollX = 0;
		needScroll = false;
	}

	@Override
	public void playImplement()
	{
	}

	@Override
	public void drawImplement(IRenderer pRenderer, int ofsX, int ofsY)
	{
		if( pString != null )
		{
			int drawX = getDrawX() + ofsX;
			int drawY = getDrawY() + ofsY;
			
			// Example: clip 100 and text 140 take the clipped path. Clip 100 and text 80, or clip
			// 0, take the plain path.
			if( iClipWidth != 0 && (iClipWidth < iTextWidth))
			{
				// The clip height is fixed at 14 pixels, whatever the font.
				pRenderer.setClip(drawX, drawY, iClipWidth, 14);
				drawX -= iScrollX;
				
				// 縁取り
				if( hasEdge )
				{
					// 縁取り
					pRenderer.drawString(iEdgeColor, pString, drawX + 1, drawY, iAnchor);
					// Each outline offset is drawn again for the second copy. With a text width of
					// 140, that copy starts 152 pixels to the right of the first.
					pRenderer.drawString(iEdgeColor, pString, drawX + iTextWidth + 12 + 1, drawY, iAnchor);
					
					pRenderer.drawString(iEdgeColor, pString, drawX - 1, drawY, iAnchor);
					pRenderer.drawString(iEdgeColor, pString, drawX + iTextWidth + 12 - 1, drawY, iAnchor);
					
					pRenderer.drawString(iEdgeColor, pString, drawX, drawY - 1, iAnchor);
					pRenderer.drawString(iEdgeColor, pString, drawX + iTextWidth + 12, drawY - 1, iAnchor);
					
					pRenderer.drawString(iEdgeColor, pString, drawX, drawY + 1, iAnchor);
					pRenderer.drawString(iEdgeColor, pString, drawX + iTextWidth + 12, drawY + 1, iAnchor);	
				}
				
				// 影
				if( hasShadow )
				{
					pRenderer.drawString(iShadowColor, pString, drawX+1, drawY+1, iAnchor);
					pRenderer.drawString(iShadowColor, pString, drawX+iTextWidth + 12 +1, drawY+1, iAnchor);
				}

				pRenderer.drawString(iColor, pString, drawX, drawY, iAnchor);
				pRenderer.drawString(iColor, pString, drawX + iTextWidth + 12, drawY, iAnchor);
				
				// The clip is cleared so later draws on the same renderer are not cut to this
				// text's area.
				pRenderer.clearClip();
			}
			else
			{
				if( iLength == DEFAULT_LENGTH )
				{
					// 縁取り
					if( hasEdge )
					{
						// 縁取り
						pRenderer.drawString(iEdgeColor, pString, drawX + 1, drawY, iAnchor);
						pRenderer.drawString(iEdgeColor, pString, drawX - 1, drawY, iAnchor);
						pRenderer.drawString(iEdgeColor, pString, drawX, drawY - 1, iAnchor);
						pRenderer.drawString(iEdgeColor, pString, drawX, drawY + 1, iAnchor);
					}
						
					// 影
					if( hasShadow )
					{
						pRenderer.drawString(iShadowColor, pString, drawX+1, drawY+1, iAnchor);
					}

					pRenderer.drawString(iColor, pString, drawX, drawY, iAnchor);
				}
				else
				{
					// 縁取り
					if( hasEdge )
					{
						// 縁取り
						pRenderer.drawSubstring(iEdgeColor, pString, 0, iLength, drawX + 1, drawY, iAnchor);
						pRenderer.drawSubstring(iEdgeColor, pString, 0, iLength, drawX - 1, drawY, iAnchor);
						pRenderer.drawSubstring(iEdgeColor, pString, 0, iLength, drawX, drawY - 1, iAnchor);
						pRenderer.drawSubstring(iEdgeColor, pString, 0, iLength, drawX, drawY + 1, iAnchor);
					}
						
					// 影
					if( hasShadow )
					{
						pRenderer.drawSubstring(iShadowColor, pString, 0, iLength, drawX+1, drawY+1, iAnchor);
					}

					pRenderer.drawSubstring(iColor, pString, 0, iLength, drawX, drawY, iAnchor);
				}
			}
		}
	}

}
