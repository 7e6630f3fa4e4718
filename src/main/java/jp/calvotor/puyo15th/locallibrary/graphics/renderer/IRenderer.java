/*
 * Declares the drawing calls the game makes and has no behaviour of its own. SFont, for example,
 * draws each glyph through draw2DSprite. It passes a texture block as the image object, the glyph
 * cell as the bank rectangle, a destination size equal to that cell and trans 0. Most 3D calls
 * come in pairs whose Alpha form adds alpha100 after blend.
 */
package jp.calvotor.puyo15th.locallibrary.graphics.renderer;

/**
 * Drawing calls of the game. 2D calls use the logical screen; the 3D calls queue commands that
 * are drawn when finish is called. blend is 0, 32, 64, 96 or 128.
 */
public interface IRenderer {
	public void setTargetGraphicsId(int graphicsId);
	public void drawString(int color, String str, int startX, int startY, int direction);
	/**
	 * Takes an offset and a length into str on top of the arguments of drawString.
	 */
	public void drawSubstring(int color, String str, int offset, int length, int startX, int startY, int direction);
	public void drawRect(int color, int startX, int startY, int width, int height);
	public void fillRect(int color, int startX, int startY, int width, int height);
	public void drawLine(int color, int p0x, int p0y, int p1x, int p1y);
	public void drawImageInDirectly(Object imgIRenderer, int startX, int startY, int alignment);
	/**
	 * The second overload adds a bank rectangle and trans before the position, and both overloads
	 * end with alignment.
	 */
	public void drawImageInDirectly(Object imgIRenderer, int bankX, int bankY, int bankW, int bankH, int trans, int startX, int startY, int alignment);
	/**
	 * The bank size and the destination size are separate arguments, so a caller picks both. SFont
	 * passes the same values for each.
	 */
	public void draw2DSprite(Object imgIRenderer, int bankX, int bankY, int bankWidth, int bankHeight, int startX, int startY, int dstWidth, int dstHeight, int trans);
	public void setClip(int startX, int startY, int width, int height);
	/**
	 * The 3D path has its own clip setter, setClip3D, which takes a separate rectangle.
	 */
	public void clearClip();
	public void set3DSprite(Object[] textureArray, int textureId, int srcStartX, int srcStartY, int srcWidth, int srcHeight, int dstStartX, int dstStartY, int dstWidth, int dstHeight, int trans, int blend);
	public void set3DSpriteAlpha(Object[] textureArray, int textureId, int srcStartX, int srcStartY, int srcWidth, int srcHeight, int dstStartX, int dstStartY, int dstWidth, int dstHeight, int trans, int blend, int alpha100);
	/**
	 * The angle overloads put the angle just before trans, and the Alpha version names it
	 * angle4096.
	 */
	public void set3DSprite(Object[] textureArray, int textureId, int srcStartX, int srcStartY, int srcWidth, int srcHeight, int dstStartX, int dstStartY, int dstWidth, int dstHeight, int angle, int trans, int blend);
	public void set3DSpriteAlpha(Object[] textureArray, int textureId, int srcStartX, int srcStartY, int srcWidth, int srcHeight, int dstStartX, int dstStartY, int dstWidth, int dstHeight, int angle4096, int trans, int blend, int alpha100);
	public void fillRect3D(int color, int srcStartX, int srcStartY, int width, int height, int blend);
	public void fillRect3DAlpha(int color, int srcStartX, int srcStartY, int width, int height, int blend, int alpha100);
	public void set3DTriangles(int color, int p1x, int p1y, int p2x, int p2y, int p3x, int p3y, int blend);
	public void set3DTrianglesAlpha(int color, int p1x, int p1y, int p2x, int p2y, int p3x, int p3y, int blend, int alpha100);
	/**
	 * Textured triangles take face, then three source points s0 to s2, then three screen points p0
	 * to p2.
	 */
	public void set3DTriangles(Object[] textureArray, int face, int s0x, int s0y, int s1x, int s1y, int s2x, int s2y, int p0x, int p0y, int p1x, int p1y, int p2x, int p2y, int blend);
	public void set3DTrianglesAlpha(Object[] textureArray, int face, int s0x, int s0y, int s1x, int s1y, int s2x, int s2y, int p0x, int p0y, int p1x, int p1y, int p2x, int p2y, int blend, int alpha100);
	public void set3DQuads(int color, int p1x, int p1y, int p2x, int p2y, int p3x, int p3y, int p4x, int p4y, int blend);
	public void set3DQuadsAlpha(int color, int p1x, int p1y, int p2x, int p2y, int p3x, int p3y, int p4x, int p4y, int blend, int alpha100);
	/**
	 * Textured quads number their source corners s0 to s3 but their screen corners p1 to p4,
	 * unlike the triangles.
	 */
	public void set3DQuads(Object[] textureArray, int face, int s0x, int s0y, int s1x, int s1y, int s2x, int s2y, int s3x, int s3y, int p1x, int p1y, int p2x, int p2y, int p3x, int p3y, int p4x, int p4y, int blend);
	public void set3DQuadsAlpha(Object[] textureArray, int face, int s0x, int s0y, int s1x, int s1y, int s2x, int s2y, int s3x, int s3y, int p1x, int p1y, int p2x, int p2y, int p3x, int p3y, int p4x, int p4y, int blend, int alpha100);
	/**
	 * A polygon is passed as one int[][][] instead of as separate point arguments.
	 */
	public void set3DPolygon(int color, int[][][] poly, int blend);
	public void set3DPolygonAlpha(int color, int[][][] poly, int blend, int alpha100);
	public void flush();
	public void finish();
	public void resetCommand3D();
	public void setTexture(Object[] imgsIRenderer);
	public void setGraphics3D();
	public void setClip3D(int clipX, int clipY, int clipW, int clipH);
	/**
	 * Both render-target setters take isClearBG.
	 */
	public void setRenderTargetToTexture(boolean isClearBG);
	public void setRenderTargetToGLView(boolean isClearBG);
	public void renderFBOTexture();
	public void setRenderTargetToPuyo3DLightTex();
	public void renderPuyo3DLightTex(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3);
	public void renderDebugPreviewTex(int width, int height);
	/**
	 * setZ takes a value and setZSign takes a sign, both as int.
	 */
	public void setZ(int z);
	public void setZSign(int sign);
}
