/*
 * Renders strings into OpenGL textures. Strings are kept in a static list and referred to by the
 * index addStringData returns. makeTextTexture draws one of them with anti-aliasing onto a fixed
 * 256 by 64 bitmap, hands it to the texture manager of the given GLGraphics2D and returns the
 * resulting block info. Text colour, typeface and size are static and shared by all instances.
 */
package jp.calvotor.puyo15th.base_d.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;

public class TextTextureManager
{
	// 固定テクスチャサイズ
	private static final int CANVAS_WIDTH  = 256;
	private static final int CANVAS_HEIGHT = 64;
	
	private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
	
	public static final float DEFAULT_TEXT_SIZE = 24f;
	public static final Typeface DEFAULT_TYEP_FACE = Typeface.MONOSPACE;
	
	/** 描画文字列リストの保持 */
	private static ArrayList<TextData> sTextDataArray;
	
	// テキスト設定用サイズフォントサイズ
	private static float sTextSize = DEFAULT_TEXT_SIZE;
	// テキスト設定用文字色
	private static int sTextColor = DEFAULT_TEXT_COLOR;
	// テキスト設定用のフォント
	private static Typeface sTypeFace = DEFAULT_TYEP_FACE;
	
	private static TextTextureManager mInstance = null;
	
	public static TextTextureManager getTextDrawManager()
	{
		if(mInstance == null)
			mInstance = new TextTextureManager();
		
		return mInstance;
	}
	
	/**
	 * コンストラクタ
	 */
	public TextTextureManager()
	{
		sTextDataArray = new ArrayList<TextData>();
	}
	
	/**
	 * 文字列の追加
	 */
	public int addStringData(String str)
	{
		sTextDataArray.add(new TextData(str));
		// The index of the new entry, valid until dataClear or a new instance resets the list; an
		// id outside the list makes makeTextTexture throw IndexOutOfBoundsException.
		return sTextDataArray.size()-1;
	}
	
	/**
	 * 配列の破棄
	 */
	public void dataClear()
	{
		sTextDataArray.clear();
	}
	
	/**
	 * テキストからテクスチャの作成
	 */
	public GLTextureBlockInfo makeTextTexture(int stringId, int fontSize, GLGraphics2D glGraphics2D)
	{
		// 指定文字列を取得
		TextData textData = sTextDataArray.get(stringId);
		String string = textData.string;
		
		GLTextureBlockInfo[] sTextureArray = new GLTextureBlockInfo[1];
		
		// 文字列のサイズを測定
		int textWidth;
		int textHeight;
		{
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(fontSize);
			paint.setTypeface(sTypeFace);
			paint.setColor(sTextColor);
			
			Paint.FontMetrics fm = paint.getFontMetrics();
			// 指定文字列の大きさを測定
			textHeight = (int)(-fm.ascent + fm.descent);
			textWidth  = (int)paint.measureText(string);
		}
		
		// 文字列をテクスチャに書き込む
		{
			Bitmap bitmap= Bitmap.createBitmap(CANVAS_WIDTH, CANVAS_HEIGHT, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(fontSize);
			paint.setTypeface(sTypeFace);
			paint.setColor(sTextColor);
			// fm.ascent is negative, so drawing at -ascent puts the tops of the glyphs on row 0;
			// anything outside 256 by 64 is clipped.
			Paint.FontMetrics fm = paint.getFontMetrics();
			
			// テクスチャの上部に配置
			canvas.drawText(string, 0, -fm.ascent, paint);
			// 生成したテクスチャを保持
			sTextureArray[0] = glGraphics2D.getGLTextureManager().setTexture(null, bitmap, 1);
			// The bitmap is recycled at once, so setTexture must be finished with it by the time
			// it returns.
			bitmap.recycle();
			
			// テクスチャ設定失敗
			if(sTextureArray[0] == null)
				throw new RuntimeException("set Texture failed!");
		}
		
		return sTextureArray[0];
	}
	
	// テキスト設定の変更
	public void setFontSize(float fontsize)
	{
		// makeTextTexture takes its size from its fontSize argument, not from this value.
		sTextSize = fontsize;
	}
	
	public float getCurrFontSize()
	{
		return sTextSize;
	}
	
	private class TextData
	{
		public String string;
		
		TextData(String str)
		{
			string = str;
		}
	}
}
