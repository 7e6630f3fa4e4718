/*
 * Builds a bitmap font at runtime and draws text with it. The static initializer fills sChrInfo
 * once with a fixed cell for each glyph. loadFontTexture draws every glyph into its cell of one
 * bitmap and keeps the texture block it gets back in sFontTexture. drawText issues one
 * draw2DSprite per glyph, looking each glyph up in sChrInfo. releaseFontTexture only clears the
 * field, so drawText draws nothing until the next load. The field is volatile, so a block stored
 * by the load is visible to any thread that reads it later.
 */
package jp.calvotor.puyo15th.core.utility;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import jp.calvotor.puyo15th.base_d.android.GLGraphics2D;
import jp.calvotor.puyo15th.base_d.android.GLTextureBlockInfo;
import jp.calvotor.puyo15th.base_d.android.GLTextureManager;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;

/**
 * Debug font. The printable ASCII glyphs (0x20 to 0x7E) are drawn with the system monospace font
 * into one bitmap, placed in local texture 0 when the GL surface is created, and drawn as sprites.
 * Every glyph has the same fixed cell (CHAR_WIDTH x FONT_HEIGHT), so the layout never depends on
 * font measurement.
 */
public final class SFont {

	private static final int CHAR_WIDTH = 8;
	private static final int FONT_HEIGHT = 12;
	// ベースラインはセル上端から FONT_ASCENT 下
	private static final int FONT_ASCENT = 10;
	private static final float TEXT_SIZE = 12f;

	private static final char FIRST_CHAR = 0x20;
	private static final char LAST_CHAR = 0x7E;
	/**
	 * 0x7E - 0x20 + 1 gives 95 glyphs.
	 */
	private static final int NUM_OF_CHARS = LAST_CHAR - FIRST_CHAR + 1;
	private static final int CHARS_PER_ROW = 16;

	private static final int BITMAP_WIDTH = CHAR_WIDTH * CHARS_PER_ROW;
	/**
	 * The ceiling division keeps the partial last row: (95 + 15) / 16 gives 6 rows, so the bitmap
	 * is 128 x 72 and row 5 holds 15 glyphs.
	 */
	private static final int BITMAP_HEIGHT = FONT_HEIGHT * ((NUM_OF_CHARS + CHARS_PER_ROW - 1) / CHARS_PER_ROW);

	/** Glyph rectangles inside the font image, indexed by (char - FIRST_CHAR). */
	private static final ChrInfo[] sChrInfo = new ChrInfo[NUM_OF_CHARS];

	/** The font image in local texture 0; null while no surface exists. */
	private static volatile GLTextureBlockInfo sFontTexture;

	static {
		for (int i = 0; i < NUM_OF_CHARS; i++) {
			// Glyph i sits in column i % 16 and row i / 16. For example, 'A' (0x41) is index 33,
			// which is column 1, row 2, so its cell starts at s 8, t 24.
			sChrInfo[i] = new ChrInfo((i % CHARS_PER_ROW) * CHAR_WIDTH, (i / CHARS_PER_ROW) * FONT_HEIGHT, CHAR_WIDTH, FONT_HEIGHT);
		}
	}

	private SFont() {
	}

	/**
	 * GLスレッドで呼ぶこと(テクスチャブロックが全て解放された後).
	 */
	public static void loadFontTexture(GL10 gl, GLGraphics2D glGraphics2D) {
		// createBitmap with a config returns a mutable bitmap, which the Canvas below needs in
		// order to draw into it.
		Bitmap bitmap = Bitmap.createBitmap(BITMAP_WIDTH, BITMAP_HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(TEXT_SIZE);
		// A monospace face keeps glyph widths uniform, which matches the fixed CHAR_WIDTH step
		// that drawText uses.
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setColor(Color.WHITE);

		// One reused one-character array avoids building a String for every glyph.
		char[] chr = new char[1];
		for (int i = 0; i < NUM_OF_CHARS; i++) {
			chr[0] = (char)(FIRST_CHAR + i);
			// The y of drawText is the baseline, so t + FONT_ASCENT puts the baseline 10 px under
			// the cell top. The row starting at t 24 draws at baseline 34.
			canvas.drawText(chr, 0, 1, sChrInfo[i].s, sChrInfo[i].t + FONT_ASCENT, paint);
		}

		// Only local texture 0 exists (GLTextureManager has no extra textures).
		sFontTexture = glGraphics2D.getGLTextureManager().setTexture(gl, bitmap, GLTextureManager.LOCAL_TEXTURE_ID_BASE);
		// The bitmap is recycled right after setTexture returns, so setTexture must be done with
		// its pixels by then.
		bitmap.recycle();
	}

	/**
	 * Forgets the font image; the base texture it lives in is freed with the surface. Safe to call
	 * more than once.
	 */
	public static void releaseFontTexture() {
		sFontTexture = null;
	}

	public static int getFontHeight() {
		return FONT_HEIGHT;
	}

	/**
	 * (x, y) is the top-left of the first glyph; each character advances CHAR_WIDTH. Characters
	 * without a glyph (and spaces) only advance. Nothing is drawn while the font is not loaded.
	 */
	public static void drawText(IRenderer renderer, String text, int x, int y) {
		// The field is read once, so a release during this call still finishes the string with the
		// block it started with.
		final GLTextureBlockInfo texture = sFontTexture;
		// A null string draws nothing instead of throwing.
		if (texture == null || text == null) {
			return;
		}
		for (int i = 0, n = text.length(); i < n; i++) {
			char c = text.charAt(i);
			// The strict < leaves out the space, and anything above 0x7E also gets no sprite.
			// Drawing "A B" at x 10 puts A at 10, skips the space and puts B at 26.
			if (FIRST_CHAR < c && c <= LAST_CHAR) {
				ChrInfo info = sChrInfo[c - FIRST_CHAR];
				// The source rectangle is the glyph cell and the destination size equals it, so
				// each glyph is drawn unscaled with trans 0.
				renderer.draw2DSprite(texture, info.s, info.t, info.w, info.h, x, y, info.w, info.h, 0);
			}
			// Every character advances, drawn or not, so columns of text line up.
			x += CHAR_WIDTH;
		}
	}
}
