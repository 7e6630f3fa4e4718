package jp.calvotor.puyo15th.locallibrary.graphics.renderer;

import jp.calvotor.puyo15th.base_d.android.GLGraphics2D;
import jp.calvotor.puyo15th.base_d.android.GLTextureBlockInfo;

/**
 * Renderer that turns IRenderer calls into commands queued on one DDraw3DForAndroid; nothing
 * reaches the screen until finish flushes the queue to the graphics chosen by setTargetGraphicsId.
 */
public class DRendererForAndroid implements IRenderer {

	private static final String LOG_TAG = DRendererForAndroid.class.getName();

//**************************************************
// 変数
//==================================================
	private final ARendererManager mRendererManager;
	private int mGraphicsId;

	/**
	 * Built once from graphics slot 0 in the constructor; finish rebinds it to the current target
	 * before each flush.
	 */
	private final DDraw3DForAndroid mDraw3D;

	// IRendererのブレンド指定を描画コマンド用の値に変換します(未対応の値は0)
	private static int convertBlend(int blendIRenderer) {
		// Only 32, 64, 96 and 128 pass through unchanged; any other value, including 0 and
		// negatives, becomes 0.
		switch ( blendIRenderer ) {
			case 32:
				return 32;
			case 64:
				return 64;
			case 96:
				return 96;
			case 128:
				return 128;
		}

		return 0;
	}

	/**
	 ************************************************
	 * 指定のグラフィックス上に描画を行うための、レンダラを生成します
	 ************************************************
	 */
	public DRendererForAndroid(ARendererManager rendererManager) {
		mRendererManager = rendererManager;

		// 3D用クラスの初期化
		mDraw3D = new DDraw3DForAndroid((GLGraphics2D)mRendererManager.getGraphics(0));
	}

//**************************************************
// インスタンスメソッド
//==================================================
	// 描画先のグラフィックスを設定します
	@Override
	public void setTargetGraphicsId(int graphicsId) {
		// Not checked here; an out-of-range id only shows up when finish looks the graphics up.
		mGraphicsId = graphicsId;
	}

	/*
	***********************************************************
	メソッド名	：drawString
	説明
	　文字列描画。この実装では何も描画しません。
	***********************************************************
	*/
	@Override
	public void drawString(int color, String str, int startX, int startY, int direction) {
	}
	/*
	***********************************************************
	メソッド名	：drawSubstring
	説明
	　描画する文字列の開始位置と終了位置を設定し、その範囲の文字を設定色で描画します。
	引数
	color		：描画時の色を指定。
	str			：描画開始から終了までの文字列を指定。
	offset		：描画開始の文字位置を指定。
	length		：描画終了の文字位置を指定。
	startX		：描画のX座標始点を指定。
	startY		：描画のY座標始点を指定。
	direction	：描画の基準位置を指定。
	戻り値
		なし	
	***********************************************************
	*/
	@Override
	public void drawSubstring(int color, String str, int offset,int length,int startX, int startY, int direction) {
		// The second substring argument is an end index, not a count: offset 2 and length 5 draw
		// characters 2 to 4. The result goes to drawString, which draws nothing here.
		this.drawString(color, str.substring(offset,length), startX, startY, direction);
	}
	/*
	***********************************************************
	メソッド名	：drawRect
	説明
	　描画領域で矩形を描画します。
	引数
	color		：描画時の色を指定。
	startX		：描画のX座標始点を指定。
	startY		：描画のY座標始点を指定。
	width		：描画する矩形の幅を指定。
	height		：描画する矩形の高さを指定。
	戻り値
		なし	
	***********************************************************
	 */
	@Override
	public void drawRect(int color, int startX, int startY, int width, int height) {
		// The four corners run clockwise from the top left, so width 10 and height 4 at (0,0) give
		// (0,0), (10,0), (10,4), (0,4).
		mDraw3D.setRect(
				color,
				startX,          startY,
				startX + width,  startY,
				startX + width,  startY + height,
				startX,          startY + height,
				0);
	}

	/*
	***********************************************************
	メソッド名	：fillRect
	説明
	　指定されたピクセル左上座標、サイズに矩形を塗りつぶします。
	引数
	color		：描画時の色を指定。
	startX		：描画のX座標始点を指定。
	startY		：描画のY座標始点を指定。
	width		：描画する矩形の幅を指定。
	height		：描画する矩形の高さを指定。
	戻り値
		なし	
	***********************************************************
	 */
	@Override
	public void fillRect(int color, int startX, int startY, int width, int height) {
		this.fillRect3D(color, startX, startY, width, height, 0);
	}

	/*
	***********************************************************
	メソッド名	：drawLine
	説明
	　指定されたピクセル座標に線を描画します。
	引数
	color		：描画時の色を指定。
	p0x			：描画のX座標始点を指定。
	p0y			：描画のY座標始点を指定。
	p1x			：描画のX座標終点を指定。
	p1y			：描画のY座標終点を指定。
	戻り値
		なし	
	***********************************************************
	 */
	@Override
	public void drawLine(int color, int p0x, int p0y, int p1x, int p1y) {
		mDraw3D.setLine(
				color,
				p0x, p0y,
				p1x, p1y,
				0);
	}

	/**
	 ************************************************
	 * テクスチャを描画します.
	 * 回転・移動とった座標変換を行わず,直接ＯＰＥＮＧＬのスクリーン座標系で描画します.
	 * 最後のアライメントで平行移動を行えます.
	 * @param imgIRenderer	描画テクスチャを指定
	 * @param startX	描画矩形X始点
	 * @param startY	描画矩形Y始点
	 * @param alignment	アライメント
	 ************************************************
	 */
	@Override
	public void drawImageInDirectly(Object imgIRenderer,int startX,int startY,int alignment){
		// Anything that is not a GLTextureBlockInfo is ignored quietly instead of failing a cast.
		if( imgIRenderer == null || !(imgIRenderer instanceof GLTextureBlockInfo) ) return;

		// Wrapped in a one-element array because the sprite calls take a texture array and an
		// index.
		GLTextureBlockInfo[] img = { (GLTextureBlockInfo)imgIRenderer };
		int srcWidth = img[0].getWidth();
		int srcHeight = img[0].getHeight();
		int dstWidth = srcWidth;
		int dstHeight = srcHeight;

		// Alignment bits: 1 centres horizontally, 8 anchors on the right edge, 2 centres
		// vertically, 0x20 anchors on the bottom edge. With no bits set, startX and startY are the
		// top left. For a 64x32 image, bit 1 moves startX left by 32.
		if( (alignment & 1)    != 0 ) { startX -= dstWidth >> 1; }
		if( (alignment & 8)    != 0 ) { startX -= dstWidth;      }
		if( (alignment & 2)    != 0 ) { startY -= dstHeight>> 1; }
		if( (alignment & 0x20) != 0 ) { startY -= dstHeight;     }

		// This overload takes the destination as a top left and converts it to a centre, so the
		// aligned top left is kept.
		this.set3DSprite(img,
				0,
				0, 0,
				srcWidth, srcHeight,
				startX, startY,
				dstWidth, dstHeight,
				0, 0);
	}

	/**
	 ************************************************
	 * テクスチャ内の指定範囲を描画します.
	 * 反転・回転(trans)とアライメントを指定できます.
	 * @param imgIRenderer	描画テクスチャを指定
	 * @param bankX			テクスチャparts内の座標(X)
	 * @param bankY			テクスチャparts内の座標(Y)
	 * @param bankW			テクスチャparts内の座標(W)
	 * @param bankH			テクスチャparts内の座標(H)
	 * @param trans			反転描画パラメータ
	 * @param startX		描画矩形X始点
	 * @param startY		描画矩形Y始点
	 * @param alignment		描画アライメント
	 ************************************************
	 */
	@Override
	public void drawImageInDirectly(Object imgIRenderer,int bankX,int bankY,int bankW,int bankH,int trans,int startX, int startY,int alignment){
		if( imgIRenderer == null || !(imgIRenderer instanceof GLTextureBlockInfo) ) return;

		GLTextureBlockInfo[] img = { (GLTextureBlockInfo)imgIRenderer };

		// When trans is 4 or more the part is drawn turned a quarter turn, so width and height
		// trade places in the alignment offsets. A 40x20 part with bit 1 moves startX left by 10,
		// not 20.
		if( (alignment & 1)    != 0 ) { startX -= 4 <= trans ? bankH >> 1 : bankW >> 1; }
		if( (alignment & 8)    != 0 ) { startX -= 4 <= trans ? bankH      : bankW;      }
		if( (alignment & 2)    != 0 ) { startY -= 4 <= trans ? bankW >> 1 : bankH >> 1; }
		if( (alignment & 0x20) != 0 ) { startY -= 4 <= trans ? bankW      : bankH;      }

		int srcX = bankX;
		int srcY = bankY;
		int srcRight = bankX + bankW;
		int srcBottom = bankY + bankH;
		// These edges use the part's unrotated size; the rotated cases below rebuild their
		// vertices from startX and startY and leave these values unused.
		int dstRight = startX + bankW;
		int dstBottom = startY + bankH;

		// UV corners run clockwise from the top left of the part; the vertices below follow the
		// same order, so corner n of the texture lands on vertex n.
		int srcU0X = srcX;
		int srcU0Y = srcY;
		int srcU1X = srcRight;
		int srcU1Y = srcY;
		int srcU2X = srcRight;
		int srcU2Y = srcBottom;
		int srcU3X = srcX;
		int srcU3Y = srcBottom;

		int v0X = startX;
		int v0Y = startY;
		int v1X = dstRight;
		int v1Y = startY;
		int v2X = dstRight;
		int v2Y = dstBottom;
		int v3X = startX;
		int v3Y = dstBottom;

		// transに応じてUVの左右入れ替えと頂点の回転を行う
		switch ( trans ) {
			// Cases 1, 2, 4 and 7 swap the UV left and right pairs, mirroring the part
			// horizontally. Cases 1 and 3 also move each vertex to the opposite corner, a half
			// turn. Cases 4 through 7 place the vertices on a box bankH wide and bankW tall, a
			// quarter turn. Values outside 1 to 7, including 0, draw the part unchanged.
			case 1:
				{
					int tmpX = srcU0X;
					int tmpY = srcU0Y;
					srcU0X = srcU1X;
					srcU0Y = srcU1Y;
					srcU1X = tmpX;
					srcU1Y = tmpY;
					tmpX = srcU2X;
					tmpY = srcU2Y;
					srcU2X = srcU3X;
					srcU2Y = srcU3Y;
					srcU3X = tmpX;
					srcU3Y = tmpY;
				}
				v0X = dstRight;
				v0Y = dstBottom;
				v1X = startX;
				v1Y = dstBottom;
				v2X = startX;
				v2Y = startY;
				v3X = dstRight;
				v3Y = startY;
				break;

			case 2:
				{
					int tmpX = srcU0X;
					int tmpY = srcU0Y;
					srcU0X = srcU1X;
					srcU0Y = srcU1Y;
					srcU1X = tmpX;
					srcU1Y = tmpY;
					tmpX = srcU2X;
					tmpY = srcU2Y;
					srcU2X = srcU3X;
					srcU2Y = srcU3Y;
					srcU3X = tmpX;
					srcU3Y = tmpY;
				}
				break;

			case 3:
				v0X = dstRight;
				v0Y = dstBottom;
				v1X = startX;
				v1Y = dstBottom;
				v2X = startX;
				v2Y = startY;
				v3X = dstRight;
				v3Y = startY;
				break;

			case 4:
				{
					int tmpX = srcU0X;
					int tmpY = srcU0Y;
					srcU0X = srcU1X;
					srcU0Y = srcU1Y;
					srcU1X = tmpX;
					srcU1Y = tmpY;
					tmpX = srcU2X;
					tmpY = srcU2Y;
					srcU2X = srcU3X;
					srcU2Y = srcU3Y;
					srcU3X = tmpX;
					srcU3Y = tmpY;
				}
				v0X = startX;
				v0Y = startY + bankW;
				v1X = startX;
				v1Y = startY;
				v2X = startX + bankH;
				v2Y = startY;
				v3X = startX + bankH;
				v3Y = startY + bankW;
				break;

			case 5:
				v0X = startX + bankH;
				v0Y = startY;
				v1X = startX + bankH;
				v1Y = startY + bankW;
				v2X = startX;
				v2Y = startY + bankW;
				v3X = startX;
				v3Y = startY;
				break;

			case 6:
				v0X = startX;
				v0Y = startY + bankW;
				v1X = startX;
				v1Y = startY;
				v2X = startX + bankH;
				v2Y = startY;
				v3X = startX + bankH;
				v3Y = startY + bankW;
				break;

			case 7:
				{
					int tmpX = srcU0X;
					int tmpY = srcU0Y;
					srcU0X = srcU1X;
					srcU0Y = srcU1Y;
					srcU1X = tmpX;
					srcU1Y = tmpY;
					tmpX = srcU2X;
					tmpY = srcU2Y;
					srcU2X = srcU3X;
					srcU2Y = srcU3Y;
					srcU3X = tmpX;
					srcU3Y = tmpY;
				}
				v0X = startX + bankH;
				v0Y = startY;
				v1X = startX + bankH;
				v1Y = startY + bankW;
				v2X = startX;
				v2Y = startY + bankW;
				v3X = startX;
				v3Y = startY;
				break;

			default:
				break;
		}

		// Only the first element of img is used, and blend is always 0 here.
		set3DQuads(img,
				0,
				srcU0X, srcU0Y,
				srcU1X, srcU1Y,
				srcU2X, srcU2Y,
				srcU3X, srcU3Y,
				v0X,    v0Y,
				v1X,    v1Y,
				v2X,    v2Y,
				v3X,    v3Y,
				0);
	}

	/**
	 ************************************************
	 * テクスチャ内の指定範囲を2Dで描画します.
	 * 描画先はスクリーン座標系で、左上基準(アライメント20)で描画します.
	 * dstWidth,dstHeightは使用されません.
	 * @param imgIRenderer	描画テクスチャを指定
	 * @param bankX			テクスチャparts内の座標(X)
	 * @param bankY			テクスチャparts内の座標(Y)
	 * @param bankWidth		テクスチャparts内の座標(W)
	 * @param bankHeight	テクスチャparts内の座標(H)
	 * @param startX		描画矩形X始点
	 * @param startY		描画矩形Y始点
	 * @param dstWidth		描画矩形の幅
	 * @param dstHeight		描画矩形の高さ
	 * @param trans			反転描画パラメータ
	 ************************************************
	 */
	@Override
	public void draw2DSprite(Object imgIRenderer,int bankX,int bankY,int bankWidth,int bankHeight
							,int startX,int startY,int dstWidth,int dstHeight,int trans){
		// Unlike drawImageInDirectly, only null is rejected here; dstWidth and dstHeight are never
		// used.
		if( imgIRenderer == null ) return;
		// Any Throwable thrown while drawing is swallowed, so the sprite is skipped without
		// reporting an error.
		try {
			// Alignment 20 has none of the bits 1, 2, 8 or 0x20 set, so startX and startY remain
			// the top left.
			drawImageInDirectly(imgIRenderer,bankX,bankY,bankWidth,bankHeight,trans
						,startX,startY,20);
		}
		catch (Throwable t) {
			return;
		}
	}

	/*
	***********************************************************
	メソッド名	：setClip
	説明
	　クリップ領域の左上座標及び、矩形サイズを設定します。
	引数
	startX		：クリップ領域のX座標始点を指定。
	startY		：クリップ領域のY座標始点を指定。
	width		：クリップ領域の幅を指定。
	height		：クリップ領域の高さを指定。
	戻り値
		なし	
	***********************************************************
	*/
	@Override
	public void setClip(int startX, int startY, int width, int height) {
		this.setClip3D(startX, startY, width, height);
	}

	/*
	***********************************************************
	メソッド名	：clearClip
	説明
	　クリップ領域を解除します。
	引数
		なし
	戻り値
		なし	
	***********************************************************
	*/
	@Override
	public void clearClip() {
		mDraw3D.clearClip();
	}

	/**
	 ************************************************
	 * テクスチャを回転なしで描画します.
	 * @param textureArray		描画テクスチャ
	 * @param textureId			テクスチャ番号
	 * @param dstStartX			描画矩形X始点
	 * @param dstStartY			描画矩形Y始点
	 * @param dstWidth			描画矩形の幅
	 * @param dstHeight			描画矩形の高さ
	 * @param trans				反転描画パラメータ
	 * @param blend				ブレンドモード
	 ************************************************
	 */
	@Override
	public void set3DSprite(Object[] textureArray,int textureId,int srcStartX,int srcStartY,int srcWidth,int srcHeight
							,int dstStartX,int dstStartY,int dstWidth,int dstHeight,int trans,int blend){

		// Forwards with angle 0 to the rotating overload.
		set3DSprite(textureArray,textureId,srcStartX,srcStartY,srcWidth,srcHeight
								,dstStartX,dstStartY,dstWidth,dstHeight,0,trans,blend);
	}

	/**
	 ************************************************
	 * アルファ値を指定してテクスチャを回転なしで描画します.
	 ************************************************
	 */
	@Override
	public void set3DSpriteAlpha(Object[] textureArray,int textureId,int srcStartX,int srcStartY,int srcWidth,int srcHeight
			,int dstStartX,int dstStartY,int dstWidth,int dstHeight,int trans,int blend,int alpha100){

		set3DSpriteAlpha(textureArray,textureId,srcStartX,srcStartY,srcWidth,srcHeight
				,dstStartX,dstStartY,dstWidth,dstHeight,0,trans,blend,alpha100);
	}

	/**
	 ************************************************
	 * テクスチャを描画します.
	 * 描画矩形の中心を基準に回転させます.
	 * @param textureArray		描画テクスチャ
	 * @param textureId			テクスチャ番号
	 * @param dstStartX			描画矩形X始点
	 * @param dstStartY			描画矩形Y始点
	 * @param dstWidth			描画矩形の幅
	 * @param dstHeight			描画矩形の高さ
	 * @param angle				回転角
	 * @param trans				反転描画パラメータ
	 * @param blend				ブレンドモード
	 ************************************************
	 */
	@Override
	public void set3DSprite(Object[] textureArray,int textureId,int srcStartX,int srcStartY,int srcWidth,int srcHeight
							,int dstStartX,int dstStartY,int dstWidth,int dstHeight,int angle,int trans,int blend){
		// setSprite takes the centre of the rectangle as its position, so the top left is shifted
		// by half the size: 100 wide at x=10 gives a centre at 60.
		dstStartX = dstStartX + (dstWidth >> 1);
		dstStartY = dstStartY + (dstHeight >> 1);

		int blendCommand = convertBlend(blend);
		// ブレンド32のときは半透明で描画する
		int alpha100 = blendCommand == 32 ? 127 : 255;

		mDraw3D.setSprite(textureArray,
				textureId,
				srcStartX, srcStartY,
				srcWidth, srcHeight,
				dstStartX, dstStartY,
				dstWidth, dstHeight,
				angle,
				trans,
				blendCommand,
				alpha100);
	}

	/**
	 ************************************************
	 * 透明度変化もできるテクスチャ描画
	 * 0～100パーセントで透明度を変更する
	 * @param textureArray		描画テクスチャ
	 * @param textureId			テクスチャ番号
	 * @param dstStartX			描画矩形X始点
	 * @param dstStartY			描画矩形Y始点
	 * @param dstWidth			描画矩形の幅
	 * @param dstHeight			描画矩形の高さ
	 * @param angle4096			回転角
	 * @param trans				反転描画パラメータ
	 * @param blend				ブレンドモード
	 * @param alpha100			アルファ値(百分率)
	 ************************************************
	 */
	@Override
	public void set3DSpriteAlpha(Object[] textureArray,int textureId,int srcStartX,int srcStartY,int srcWidth,int srcHeight
			   					 ,int dstStartX,int dstStartY,int dstWidth,int dstHeight,int angle4096,int trans
			   					 ,int blend,int alpha100){
		int blendCommand = convertBlend(blend);
		// Converts a percentage to 0 to 255 by integer division: 50 gives 127 and 100 gives 255.
		// Input is not clamped, so values above 100 go past 255.
		int alpha256 = alpha100 * 255 / 100;

		mDraw3D.setSprite(textureArray,
				textureId,
				srcStartX, srcStartY,
				srcWidth, srcHeight,
				dstStartX + (dstWidth >> 1), dstStartY + (dstHeight >> 1),
				dstWidth, dstHeight,
				angle4096,
				trans,
				blendCommand,
				alpha256);
	}

	/**
	 ************************************************
	 * 指定色で矩形を塗りつぶします.
	 * @param color				RGB色
	 * @param srcStartX			矩形の左上x
	 * @param srcStartY			矩形の左上y
	 * @param width				矩形の幅
	 * @param height			矩形の高さ
	 * @param blend				ブレンドモード
	 ************************************************
	 */
	@Override
	public void fillRect3D(int color,int srcStartX,int srcStartY,int width,int height,int blend){

		int dstStartX = srcStartX;
		int dstStartY = srcStartY;
		// The names do not match their use: these are the four corners clockwise from the top
		// left, with (srcWidth, srcHeight) the top right and (dstWidth, dstHeight) the bottom
		// right.
		int srcWidth  = dstStartX + width;
		int srcHeight = dstStartY;
		int dstWidth  = srcWidth;
		int dstHeight = dstStartY + height;
		int dstStartX_2 = dstStartX;
		int dstStartY_2 = dstStartY + height;

		int blendCommand = convertBlend(blend);

		if ( blendCommand == 32 ) {
			mDraw3D.setQuad(color,
					srcStartX, srcStartY,
					srcWidth,  srcHeight,
					dstWidth,  dstHeight,
					dstStartX_2,dstStartY_2,
					blendCommand, 127);
		} else {
			mDraw3D.setQuad(color,
					srcStartX, srcStartY,
					srcWidth,  srcHeight,
					dstWidth,  dstHeight,
					dstStartX_2,dstStartY_2,
					blendCommand);
		}
	}

	/**
	 ************************************************
	 * ＊ALPHA値を指定できるようにした版
	 * alpha：0～100まで
	 ************************************************
	 */
	@Override
	public void fillRect3DAlpha(int color,int srcStartX,int srcStartY,int width,int height,int blend,int alpha100){

		int dstStartX = srcStartX;
		int dstStartY = srcStartY;
		int srcWidth  = dstStartX + width;
		int srcHeight = dstStartY;
		int dstWidth  = srcWidth;
		int dstHeight = dstStartY + height;
		int dstStartX_2 = dstStartX;
		int dstStartY_2 = dstStartY + height;

		int blendCommand = convertBlend(blend);

		// At 100 or more, the overload without alpha is used, leaving opacity to setQuad's
		// default.
		if ( alpha100 < 100 ) {
			int alpha256 = alpha100 * 255 / 100;
			mDraw3D.setQuad(color,
					srcStartX, srcStartY,
					srcWidth,  srcHeight,
					dstWidth,  dstHeight,
					dstStartX_2,dstStartY_2,
					blendCommand,alpha256);
		} else {
			mDraw3D.setQuad(color,
					srcStartX, srcStartY,
					srcWidth,  srcHeight,
					dstWidth,  dstHeight,
					dstStartX_2,dstStartY_2,
					blendCommand);
		}
	}

	/**
	 **********************************************
	 * 指定色で三角形を描画します.
	 * @param color				ポリゴンのRGB色
	 * @param p1x				頂点1のx
	 * @param p1y				頂点1のy
	 * @param p2x				頂点2のx
	 * @param p2y				頂点2のy
	 * @param p3x				頂点3のx
	 * @param p3y				頂点3のy
	 * @param blend				ブレンドモード
	 **********************************************
	 */
	@Override
	public void set3DTriangles(int color,int p1x,int p1y,int p2x,int p2y,int p3x,int p3y,int blend){

		int blendCommand = convertBlend(blend);

		if ( blendCommand == 32 ) {
			mDraw3D.setTriangle(color,
					p1x, p1y,
					p2x, p2y,
					p3x, p3y,
					blendCommand, 127);
		} else {
			mDraw3D.setTriangle(color,
					p1x, p1y,
					p2x, p2y,
					p3x, p3y,
					blendCommand);
		}
	}

	/**
	 ************************************************
	 * ＊ALPHA値を指定できるようにした版set3DTriangles
	 * alpha：0～100まで
	 ************************************************
	 */
	@Override
	public void set3DTrianglesAlpha(int color,int p1x,int p1y,int p2x,int p2y,int p3x,int p3y,int blend,int alpha100){

		int blendCommand = convertBlend(blend);

		if ( alpha100 < 100 ) {
			int alpha256 = alpha100 * 255 / 100;
			mDraw3D.setTriangle(color,
					p1x, p1y,
					p2x, p2y,
					p3x, p3y,
					blendCommand, alpha256);
		} else {
			mDraw3D.setTriangle(color,
					p1x, p1y,
					p2x, p2y,
					p3x, p3y,
					blendCommand);
		}
	}

	/**
	 **********************************************
	 * テクスチャを貼った三角形を描画します.
	 * @param textureArray		描画テクスチャ
	 * @param face				テクスチャ番号
	 * @param s0x				テクスチャu座標0
	 * @param s0y				テクスチャv座標0
	 * @param s1x				テクスチャu座標1
	 * @param s1y				テクスチャv座標1
	 * @param s2x				テクスチャu座標2
	 * @param s2y				テクスチャv座標2
	 * @param p0x				頂点0のx
	 * @param p0y				頂点0のy
	 * @param p1x				頂点1のx
	 * @param p1y				頂点1のy
	 * @param p2x				頂点2のx
	 * @param p2y				頂点2のy
	 * @param blend				ブレンドモード
	 **********************************************
	 */
	@Override
	public void set3DTriangles(Object[] textureArray,int face,int s0x,int s0y,int s1x,int s1y,int s2x,int s2y
								,int p0x,int p0y,int p1x,int p1y,int p2x,int p2y,int blend){
		int blendCommand = convertBlend(blend);
		int alpha100 = blendCommand == 32 ? 127 : 255;

		mDraw3D.setTriangle(
				textureArray,
				face,
				s0x, s0y,
				s1x, s1y,
				s2x, s2y,
				p0x, p0y,
				p1x, p1y,
				p2x, p2y,
				blendCommand,
				alpha100);
	}

	/**
	 ************************************************
	 * ＊ALPHA値を指定できるようにした版set3DTriangles
	 * alpha：0～100まで
	 ************************************************
	 */
	@Override
	public void set3DTrianglesAlpha(Object[] textureArray,int face,int s0x,int s0y,int s1x,int s1y,int s2x,int s2y
									,int p0x,int p0y,int p1x,int p1y,int p2x,int p2y,int blend,int alpha100){
		int blendCommand = convertBlend(blend);
		int alpha256 = alpha100 * 255 / 100;

		mDraw3D.setTriangle(
				textureArray,
				face,
				s0x, s0y,
				s1x, s1y,
				s2x, s2y,
				p0x, p0y,
				p1x, p1y,
				p2x, p2y,
				blendCommand,
				alpha256);
	}

	/**
	 **********************************************
	 * 指定色で四角形を描画します.
	 * @param color				ポリゴンのRGB色
	 * @param p1x				頂点1のx
	 * @param p1y				頂点1のy
	 * @param p2x				頂点2のx
	 * @param p2y				頂点2のy
	 * @param p3x				頂点3のx
	 * @param p3y				頂点3のy
	 * @param p4x				頂点4のx
	 * @param p4y				頂点4のy
	 * @param blend				ブレンドモード
	 **********************************************
	 */
	@Override
	public void set3DQuads(int color,int p1x,int p1y,int p2x,int p2y,int p3x,int p3y,int p4x,int p4y,int blend){

		int blendCommand = convertBlend(blend);

		if ( blendCommand == 32 ) {
			mDraw3D.setQuad(color,
					p1x, p1y,
					p2x, p2y,
					p3x, p3y,
					p4x, p4y,
					blendCommand, 127);
		} else {
			mDraw3D.setQuad(color,
					p1x, p1y,
					p2x, p2y,
					p3x, p3y,
					p4x, p4y,
					blendCommand);
		}
	}

	/**
	 ************************************************
	 * ＊ALPHA値を指定できるようにした版set3DQuads
	 * alpha：0～100まで
	 ************************************************
	 */
	@Override
	public void set3DQuadsAlpha(int color,int p1x,int p1y,int p2x,int p2y,int p3x,int p3y,int p4x,int p4y,int blend,int alpha100){
		int blendCommand = convertBlend(blend);

		if ( alpha100 < 100 ) {
			int alpha256 = alpha100 * 255 / 100;
			mDraw3D.setQuad(color,
					p1x, p1y,
					p2x, p2y,
					p3x, p3y,
					p4x, p4y,
					blendCommand, alpha256);
		} else {
			mDraw3D.setQuad(color,
					p1x, p1y,
					p2x, p2y,
					p3x, p3y,
					p4x, p4y,
					blendCommand);
		}
	}

	/**
	 **********************************************
	 * テクスチャを貼った四角形を描画します.
	 * @param textureArray		描画テクスチャ
	 * @param face				テクスチャ番号
	 * @param s0x				テクスチャu座標0
	 * @param s0y				テクスチャv座標0
	 * @param s1x				テクスチャu座標1
	 * @param s1y				テクスチャv座標1
	 * @param s2x				テクスチャu座標2
	 * @param s2y				テクスチャv座標2
	 * @param s3x				テクスチャu座標3
	 * @param s3y				テクスチャv座標3
	 * @param p1x				頂点1のx
	 * @param p1y				頂点1のy
	 * @param p2x				頂点2のx
	 * @param p2y				頂点2のy
	 * @param p3x				頂点3のx
	 * @param p3y				頂点3のy
	 * @param p4x				頂点4のx
	 * @param p4y				頂点4のy
	 * @param blend				ブレンドモード
	 **********************************************
	 */
	@Override
	public void set3DQuads(Object[] textureArray,int face,int s0x,int s0y,int s1x,int s1y,int s2x,int s2y
												  		,int s3x,int s3y,int p1x,int p1y,int p2x,int p2y
												  		,int p3x,int p3y,int p4x,int p4y,int blend){
		int blendCommand = convertBlend(blend);
		int alpha100 = blendCommand == 32 ? 127 : 255;

		mDraw3D.setQuads(
				textureArray,
				face,
				s0x, s0y,
				s1x, s1y,
				s2x, s2y,
				s3x, s3y,
				p1x, p1y,
				p2x, p2y,
				p3x, p3y,
				p4x, p4y,
				blendCommand,
				alpha100);
	}

	/**
	 ************************************************
	 * ＊ALPHA値を指定できるようにした版set3DQuads
	 * alpha：0～100まで
	 ************************************************
	 */
	@Override
	public void set3DQuadsAlpha(Object[] textureArray,int face, int s0x, int s0y, int s1x, int s1y, int s2x, int s2y
									     			   ,int s3x, int s3y, int p1x, int p1y, int p2x, int p2y
									     			   ,int p3x, int p3y, int p4x, int p4y, int blend, int alpha100){
		int blendCommand = convertBlend(blend);
		int alpha256 = alpha100 * 255 / 100;

		mDraw3D.setQuads(
				textureArray,
				face,
				s0x, s0y,
				s1x, s1y,
				s2x, s2y,
				s3x, s3y,
				p1x, p1y,
				p2x, p2y,
				p3x, p3y,
				p4x, p4y,
				blendCommand,
				alpha256);
	}

	/**
	 **********************************************
	 * 指定色でポリゴンを描画します.
	 * @param color				ポリゴンのRGB色
	 * @param poly				ポリゴンの座標情報
	 * @param blend				ブレンドモード
	 **********************************************
	 */
	@Override
	public void set3DPolygon(int color,int[][][] poly,int blend){
		int blendCommand = convertBlend(blend);

		if ( blendCommand == 32 ) {
			mDraw3D.setPolygons(color,poly,blendCommand,127);
		} else {
			mDraw3D.setPolygons(color,poly,blendCommand);
		}
	}

	/**
	 ************************************************
	 * ＊ALPHA値を指定できるようにした版set3DPolygon
	 * alpha：0～100まで
	 ************************************************
	 */
	@Override
	public void set3DPolygonAlpha(int color,int[][][] poly,int blend,int alpha100){
		int blendCommand = convertBlend(blend);

		if ( alpha100 < 100 ) {
			int alpha256 = alpha100 * 255 / 100;
			mDraw3D.setPolygons(color,poly,blendCommand,alpha256);
		} else {
			mDraw3D.setPolygons(color,poly,blendCommand);
		}
	}

	/**
	 ************************************************
	 * この実装では何もしません.
	 ************************************************
	 */
	@Override
	public void flush() {}

	/**
	 ************************************************
	 * 描画を行う.
	 * ここまで積んだ描画コマンドを描画先のグラフィックスに描画させる.
	 ************************************************
	 */
	@Override
	public void finish(){
		// The target is looked up only at flush time, so every command queued since the last flush
		// goes to the graphics whose id is set now.
		mDraw3D.setGraphics((GLGraphics2D)mRendererManager.getGraphics(mGraphicsId));
		mDraw3D.flush();
	}

	/**
	 ************************************************
	 * ここまで積んだ描画コマンドをクリアする。
	 ************************************************
	 */
	@Override
	public void resetCommand3D(){
		mDraw3D.resetCommand();
	}

	/**
	 ************************************************
	 * この実装では何もしません.
	 ************************************************
	 */
	@Override
	public void setTexture(Object[] imgsIRenderer){
	}

	/**
	 ************************************************
	 * この実装では何もしません.
	 ************************************************
	 */
	@Override
	public void setGraphics3D(){
	}

	/**
	 ************************************************
	 * 描画のクリップ領域を設定します.
	 ************************************************
	 */
	@Override
	public void setClip3D(int clipX,int clipY,int clipW,int clipH){
		mDraw3D.setClipRect(clipX, clipY, clipW, clipH);
	}

	/**
	 ************************************************
	 * レンダーターゲットをテクスチャに変更します.
	 ************************************************
	 */
	@Override
	public void setRenderTargetToTexture(boolean isClearBG){
		mDraw3D.renderToTexture(isClearBG);
	}
	/**
	 ************************************************
	 * レンダーターゲットを戻します.
	 * 画面に対して描画する
	 ************************************************
	 */
	@Override
	public void setRenderTargetToGLView(boolean isClearBG){
		mDraw3D.renderToGLView(isClearBG);
	}

	/**
	 ************************************************
	 * FBOのテクスチャを描画します
	 ************************************************
	 */
	@Override
	public void renderFBOTexture(){
		mDraw3D.renderFBOTexture();
	}

	/**
	 ************************************************
	 * レンダーターゲットをライトテクスチャに切り替えるメソッド
	 ************************************************
	 */
	@Override
	public void setRenderTargetToPuyo3DLightTex(){
		mDraw3D.renderToPuyo3DLigthTexture();
	}

	/**
	 ************************************************
	 * ライトテクスチャを指定の四角形に描画します
	 ************************************************
	 */
	@Override
	public void renderPuyo3DLightTex(int x0,int y0,int x1,int y1,int x2,int y2,int x3,int y3){
		mDraw3D.renderPuyo3DLigthTexture(x0,y0,x1,y1,x2,y2,x3,y3);
	}
	/**
	 ************************************************
	 * 3Dテクスチャを画面に表示(デバッグ用)
	 ************************************************
	 */
	@Override
	public void renderDebugPreviewTex(int width,int height){
		mDraw3D.renderDebugPreviewTexture(width, height);
	}

	@Override
	public void setZ(int z){
		mDraw3D.setZ(z);
	}

	@Override
	public void setZSign(int sign){
		mDraw3D.setZSign(sign);
	}
}
