/*
 * Fits a fixed-size game screen onto the Android GL surface, converts positions and lengths
 * between the virtual view and game screen coordinates, and passes integer draw commands to the GL
 * thread through two command buffers that take turns. Commands are appended into the current
 * buffer with addCommand. updateRenderingCommandBuffer publishes that buffer for rendering and
 * moves writing to the other one. executeCommand hands the published buffer to
 * GLGraphics2DCommand, and finishExecuteCommand zeroes it and offers it back as the next buffer.
 * initializeOpenGL has to run before resize, because the projection uniforms sent from
 * expandScreen go to the program that GLShader.createShader makes current.
 */
package jp.calvotor.puyo15th.base_d.android;

import android.opengl.GLES20;

import javax.microedition.khronos.opengles.GL10;

import jp.calvotor.puyo15th.base_if.IScreenDisplayInfo;
import jp.calvotor.puyo15th.debug.DebugCore;

public class GLGraphics2D {

	//----カラーBUFFERの設定
	// LUCY側共通設定
	public static final int COLOR_INDEX_RED = 0;
	public static final int COLOR_INDEX_GREEN = 1;
	public static final int COLOR_INDEX_BLUE = 2;
	public static final int COLOR_INDEX_ALPHA = 3;
	public static final int NUMBER_OF_COLOR_COMPONENTS = 4;

	public static final int ARGB32_COMPONENT_MIN = 0;
	public static final int ARGB32_COMPONENT_HALF = 127;
	public static final int ARGB32_COMPONENT_MAX = 255;
	public static final int ARGB32_COMPONENT_MASK = 0xff;

	/**
	 * Bit offsets of each 8-bit channel in a packed 0xAARRGGBB int; initializeBaseColor and
	 * replaceColorAlpha use the same layout with literal shifts.
	 */
	public static final int ARGB32_ALPHA_SHIFT = 24;
	public static final int ARGB32_RED_SHIFT = 16;
	public static final int ARGB32_GREEN_SHIFT = 8;
	public static final int ARGB32_BLUE_SHIFT = 0;

	//-- 角度
	public static final int ANGLE4096_2PI = 4096;
	/**
	 * A full turn is 4096 units, so masking with ANGLE4096_MASK (4095) wraps an angle into one
	 * turn, e.g. 4100 becomes 4.
	 */
	public static final int ANGLE4096_SHIFT = 12;
	public static final int ANGLE4096_MASK = (1 << ANGLE4096_SHIFT) - 1;

	private DBaseForAndroid mDBaseForAndroid;
	private GLTextureManager mGlTextureManager;
	private GLGraphics2DCommand mGlGraphics2DCommand;


    /**
     * SIZE_OF_COMMAND_BUFFER is only what getSizeOfCommandBuffer reports; the arrays themselves
     * are sized in the constructor.
     */
    private final static int NUMBER_OF_COMMAND_BUFFER = 2;
    private final static int SIZE_OF_COMMAND_BUFFER = 16384;

	private final static int BUFFER_ID_NONE = -1;
	private final static int BUFFER_ID_0 = 0;
	private final static int BUFFER_ID_1 = 1;

    private int[][] mCommandBuffer;

    /**
     * Write position in the current buffer; addCommand advances it and every reset or switch of
     * the current buffer sets it back to 0.
     */
    private int mCommandBufferCount;

    //--------------------------
	private int mBufferIdForCurrent;
	private int mBufferIdForNext;
	private int mBufferIdForRendering;


	//パディングを含んだ画面の仮想ピクセルサイズ
	private float mViewWidthPx;
	private float mViewHeightPx;

	//デバイスのピクセルサイズ
	private float mDeviceWidthPx;
	private float mDeviceHeightPx;

	//ゲーム画面のデバイス上の位置
	private float mDeviceGameScreenX;
	private float mDeviceGameScreenY;

	//デバイス上での拡大率
	private float mDeviceRatio;

	//デバイス上でのゲーム画面のサイズ
	private float mDeviceGameScreenWidth;
	private float mDeviceGameScreenHeight;

	//Viewピクセルからのスケーリング
	private float mScreenRatio;

	//アスペクト比に合わせた仮想ピクセルサイズ
	private float mOrthoWidth;
	private float mOrthoHeight;

	//壁紙描画の拡大率
	private float mWallpapleScale;

	//クリア時の背景色
	private float[] mBaseColor;


	public GLGraphics2D(DBaseForAndroid pDBaseForAndroid) {
		mDBaseForAndroid = pDBaseForAndroid;
		mGlTextureManager = new GLTextureManager(mDBaseForAndroid.getBaseTextureWidth(), mDBaseForAndroid.getBaseTextureHeight());

		//描画コマンドバッファの初期化
        mCommandBuffer = new int[NUMBER_OF_COMMAND_BUFFER][];
        for (int lIndex1 = 0; lIndex1 < NUMBER_OF_COMMAND_BUFFER; lIndex1++) {
        	mCommandBuffer[lIndex1] = new int[64 * 1024];
        }
        mCommandBufferCount = 0;

		mBufferIdForCurrent = BUFFER_ID_0;
		mBufferIdForNext = BUFFER_ID_1;
		mBufferIdForRendering = BUFFER_ID_NONE;

		mGlGraphics2DCommand = new GLGraphics2DCommand(mGlTextureManager);

		initializeBaseColor(pDBaseForAndroid.getScreenBaseColor());
	}


	/**
	 * Only the RGB bytes are read and alpha is forced to 1, so 0x336699 gives 0.2, 0.4, 0.6, 1.0.
	 */
	private void initializeBaseColor(int pBaseColor) {
		mBaseColor = new float[4];
		mBaseColor[3] = 1.0f;
		mBaseColor[0] = ((pBaseColor >> 16) & ARGB32_COMPONENT_MASK) / (float) ARGB32_COMPONENT_MAX;
		mBaseColor[1] = ((pBaseColor >> 8) & ARGB32_COMPONENT_MASK) / (float) ARGB32_COMPONENT_MAX;
		mBaseColor[2] = ((pBaseColor >> 0) & ARGB32_COMPONENT_MASK) / (float) ARGB32_COMPONENT_MAX;
	}


	//テクスチャ、シェーダーなどの作成
	public void initializeOpenGL(GL10 pGL) {
		//シェーダーの作成
		GLShader.createShader();

		//基本になるテクスチャの作成
		mGlTextureManager.createBaseTexture(pGL);

		//アルファブレンド
		GLES20.glEnable(GLES20.GL_BLEND);
		// Standard blending: result = source * sourceAlpha + destination * (1 - sourceAlpha).
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		//カリング使用
		GLES20.glCullFace(GLES20.GL_FRONT);
		// With GL's default counter-clockwise front face, triangles wound counter-clockwise in
		// window space are discarded.
		GLES20.glEnable(GLES20.GL_CULL_FACE);

		//デプステストOFF
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);

		//ディザOFF
		GLES20.glDisable(GLES20.GL_DITHER);
	}

	//基本になるテクスチャの削除
	public void deleteBaseTexture(GL10 pGL) {
		mGlTextureManager.deleteBaseTexture(pGL);
	}

	/**
	 * Picks an 800x480 or 480x800 virtual view to match the surface's orientation. The smaller of
	 * the two axis ratios scales the game screen so it fits whole, and the larger one scales the
	 * wallpaper so it covers the surface. For a 1080x1920 surface the view is 480x800, the ratios
	 * are 2.25 and 2.4, the game screen is 1080x1800, and the wallpaper scale is 2.4.
	 */
	public void resize(GL10 pGL, int pVPWidth, int pVPHeight) {
		mDeviceWidthPx = pVPWidth;
		mDeviceHeightPx = pVPHeight;

		//--- Viewの仮想サイズの指定
		if(mDeviceWidthPx > mDeviceHeightPx){
			mViewWidthPx = 800.0f;
			mViewHeightPx = 480.0f;
		} else {
			mViewWidthPx = 480.0f;
			mViewHeightPx = 800.0f;
		}

		//--- デバイス幅比率の設定
		float lRatioAtWidth;
		float lRatioAtHeight;
		lRatioAtWidth = mDeviceWidthPx / mViewWidthPx;
		lRatioAtHeight = mDeviceHeightPx / mViewHeightPx;

		mDeviceRatio = (lRatioAtWidth > lRatioAtHeight) ? lRatioAtHeight : lRatioAtWidth;
		mWallpapleScale = (lRatioAtWidth > lRatioAtHeight) ? lRatioAtWidth : lRatioAtHeight;

		//--- デバイス幅サイズの設定
		mDeviceGameScreenWidth = mViewWidthPx * mDeviceRatio;
		mDeviceGameScreenHeight = mViewHeightPx * mDeviceRatio;

		// Half of the spare space goes on each side to center the game screen, e.g. (1920 - 1800)
		// / 2 = 60.
		mDeviceGameScreenX = (this.mDeviceWidthPx - this.mDeviceGameScreenWidth) / 2f;
		mDeviceGameScreenY = (this.mDeviceHeightPx - this.mDeviceGameScreenHeight) / 2f;

		//UI層のフレームバッファ生成
		GLFrameBufferManager.getFBManager().createFrameBuffer(this.getViewPxWidth(), this.getViewPxHeight());

		//ライトバッファ生成
		Puyo3DLightSurfaceManager.getManager().createFrameBuffer();

		// Viewport and projection use the virtual view size, not the device size, with centering
		// turned on.
		this.setViewport(pGL, this.getViewPxWidth(), this.getViewPxHeight(), true);
	}


	public void setViewport(GL10 pGL, int pWidth, int pHight, boolean pIsCenterOffset) {
		GLES20.glViewport(0, 0, pWidth, pHight);
		// Orientation 1 means portrait and 0 landscape, as passed to getRequestedScreenRatio.
		int lScreenOrientation = (pWidth < pHight) ? 1 : 0;
		expandScreen(pGL, pWidth, pHight, mDBaseForAndroid, lScreenOrientation, pIsCenterOffset);
	}


	/**
	 * 画面サイズを拡大するとき - 正射影行列が決まる。
	 */
	public void expandScreen(GL10 pGL, int pWidth, int pHeight, IScreenDisplayInfo pScreenDisplayInfo, int pScreenOrientation, boolean pIsOfcenter) {
		//------------------------------------------------------------------------------------
		// ベースとなる画面サイズを取得する。
		//------------------------------------------------------------------------------------
		int lScreenWidth = mDBaseForAndroid.getScreenWidth();
		int lScreenHeight = mDBaseForAndroid.getScreenHeight();

		//------------------------------------------------------------------------------------
		// ここでディスプレイへのマッピング
		// Requestで指定されるもので設定を行う。
		// 指定がない場合には画面サイズとの割合(整数除算)で求める。
		//------------------------------------------------------------------------------------
		float lScreenRatio = pScreenDisplayInfo.getRequestedScreenRatio(pScreenOrientation);
		// With no positive requested ratio, the whole-number fit is used: the divisions are
		// between ints, so an 800-wide view over a 320-wide screen gives 2, not 2.5.
		if(0 >= lScreenRatio){
			float lRatioAtWidth = pWidth / lScreenWidth;
			float lRatioAtHeight = pHeight / lScreenHeight;
			lScreenRatio = (lRatioAtWidth > lRatioAtHeight) ? lRatioAtHeight : lRatioAtWidth;
		}
		mScreenRatio = lScreenRatio;

		//------------------------------------------------------------------------------------
		// ここで再設定された幅と高さを取得
		// 画面サイズが割り切れないときのために、広がったサイズを求める。
		//------------------------------------------------------------------------------------
		mOrthoWidth = (float) pWidth / mScreenRatio;
		// Dividing the view by the ratio gives the projected area, which can be larger than the
		// game screen when the ratio was rounded down: 800 / 2 = 400 units across a 320-wide
		// screen. The projection sets top to 0 and bottom to this height, so y grows downward.
		mOrthoHeight = (float) pHeight / mScreenRatio;

		//----正射影行列を作成
		float[] lOrtho_Matrix = GLMatrixUtil.MakeOrthoMatrix(0, mOrthoWidth, mOrthoHeight, 0, 8192, -8192);

		//------------------------------------------------------------------------------------
		// 幅と高さが一致していないとき(ゲーム画面サイズ以上になった時)
		// この時には原点を調整する（センター寄せ）か否かを引数で指定
		//------------------------------------------------------------------------------------
		float lTx = (mOrthoWidth - (float) lScreenWidth) / 2f;
		// With centering, the spare width is split between both sides: (400 - 320) / 2 = 40 moves
		// the game origin 40 units right; without it the game screen sits at the top-left.
		float lTy = (mOrthoHeight - (float) lScreenHeight) / 2f;
		if(!pIsOfcenter) {
			lTx = 0.0f;
			lTy = 0.0f;
		}
		float[] lWVPOffset_Matrix = GLMatrixUtil.MakeTranslateMatrix(lTx, lTy, 0);

		//----変換行列の割り当て
		GLES20.glUniformMatrix4fv(GLShader.mUNIFORM_LOCATION_WVP, 1, false, lOrtho_Matrix, 0);
		// Both matrices are row-major arrays sent untransposed, which the vertex shader reads
		// correctly because it multiplies the vector from the left.
		GLES20.glUniformMatrix4fv(GLShader.mUNIFORM_LOCATION_WVP_OFFSET, 1, false, lWVPOffset_Matrix, 0);
	}


	/**
	 * Maps a view pixel to game screen coordinates around both centers: with view width 800, ratio
	 * 2 and screen width 320, x 400 gives 160 and x 0 gives -40; the int cast truncates toward
	 * zero.
	 */
	public int ViewPx2ScreenX(float pX) {
		int lScreenWidth = mDBaseForAndroid.getScreenWidth();
		float lX = (pX - mViewWidthPx / 2f) / mScreenRatio + lScreenWidth / 2;
		return (int) lX;
	}


	public int ViewPx2ScreenY(float pY) {
		int lHeight = mDBaseForAndroid.getScreenHeight();
		float lY = (pY - mViewHeightPx / 2f) / mScreenRatio + lHeight / 2;
		return (int) lY;
	}


	/**
	 * Inverse of ViewPx2ScreenX apart from its truncation, so 160 maps back to 400.
	 */
	public float screenX2ViewPx(int pX) {
		float lScreenWidth = mDBaseForAndroid.getScreenWidth();
		return (pX - lScreenWidth / 2f) * mScreenRatio + mViewWidthPx / 2f;
	}



	public float screenY2ViewPx(int pY) {
		float lHeight = mDBaseForAndroid.getScreenHeight();
		return (pY - lHeight / 2f) * mScreenRatio + mViewHeightPx / 2f;
	}


	/**
	 * Lengths are scaled by the ratio only, with no center offset.
	 */
	public int convertLengthViewPx2Screen(float pLengthAtDevicePx) {
		return (int) (pLengthAtDevicePx / mScreenRatio);
	}

	public float convertLengthScreen2ViewPx(int pLengthAtScreen) {
		return (float) pLengthAtScreen * mScreenRatio;
	}

	//デバイス拡大率の取得
	public float getDeviceRatio() {
		return mDeviceRatio;
	}

	public float getDeviceGameScreenWidth() {
		return mDeviceGameScreenWidth;
	}

	public float getDeviceGameScreenHeigth() {
		return mDeviceGameScreenHeight;
	}

	public float getDeviceGameScreenX() {
		return mDeviceGameScreenX;
	}

	public float getDeviceGameScreenY() {
		return mDeviceGameScreenY;
	}


	public float getWallpapleScale() {
		return mWallpapleScale;
	}


	/**
	 * 画面をクリアする。
	 */
	public void clear(GL10 pGL, float pRed, float pGreen, float pBlue, float pAlpha) {
		GLES20.glClearColor(pRed, pGreen, pBlue, pAlpha);
		GLES20.glClearDepthf(1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
	}


	/**
	 * 画面をクリアする。<BR>
	 * このメソッドを呼び出すと背景色のみのクリアとなる。
	 */
	public void clear(GL10 pGL) {
		clear(pGL, mBaseColor[0], mBaseColor[1], mBaseColor[2], mBaseColor[3]);
	}


	public void addCommand(int pCommand) {
		// Writes into whichever buffer is current at call time; the caller must stay within the
		// array length, or an ArrayIndexOutOfBoundsException is thrown.
		mCommandBuffer[mBufferIdForCurrent][mCommandBufferCount] = pCommand;
		mCommandBufferCount = mCommandBufferCount + 1;
	}


	/**
	 * Copies pSize entries starting at pStartIndex, one at a time through addCommand.
	 */
	public void addCommand(int[] pCommandArray, int pStartIndex, int pSize) {
		for (int i = 0; i < pSize; i++) {
			this.addCommand(pCommandArray[i + pStartIndex]);
		}
	}


	public int getSizeOfCommandBuffer() {
		return SIZE_OF_COMMAND_BUFFER;
	}


	/**
	 * 初期化処理を行う。<br>
	 * この処理はスレッド処理中はSynchronizedを使用する。
	 */
	public synchronized void initializeCommandBuffer() {
		//描画コマンドバッファの初期化
        for (int lIndex1 = 0; lIndex1 < mCommandBuffer.length; lIndex1++) {
        	// Zeroes both buffers and restores the constructor's starting state: writing goes to
        	// buffer 0, buffer 1 is next, and nothing is published.
        	clearCommandBuffer(lIndex1);
        }
		mBufferIdForCurrent = BUFFER_ID_0;
		mBufferIdForNext = BUFFER_ID_1;
		mBufferIdForRendering = BUFFER_ID_NONE;
		mCommandBufferCount = 0;
	}


	/**
	 * 画面描画のためにコマンドバッファの更新を行う。<br>
	 * この処理はスレッド処理中はSynchronizedを使用する。
	 */
	public synchronized void updateRenderingCommandBuffer() {
		//現在のバッファが参照中のバッファ
		mBufferIdForRendering = mBufferIdForCurrent;

		//次のバッファを初期化
		clearCommandBuffer(mBufferIdForNext);

		//現在以外のバッファを現在のバッファ
		mBufferIdForCurrent = mBufferIdForNext;
		// Writing resumes at index 0 of a buffer that was zeroed just before the switch. The next
		// ID is restored only by finishExecuteCommand, so it has to run between two calls to this
		// method.
		mCommandBufferCount = 0;
	}


	/**
	 * 指定したIDのコマンドバッファをクリアする
	 * @param pBufferID
	 */
	private synchronized void clearCommandBuffer(int pBufferID) {
		int[] lArray = mCommandBuffer[pBufferID];
		// Clearing stops at the first zero, so a command value of 0 marks the end of the written
		// data. The write count belongs to the current buffer and is reset only when that changes.
		for (int lIndex = 0; (lIndex < lArray.length) && (lArray[lIndex] != 0); lIndex++) {
			lArray[lIndex] = 0;
		}
	}


	/**
	 * Debugコマンドバッファの状態を出力する。
	 */
	private void test_debugPrintCommandBufferInfo(String pSpace) {
		String lTAG = GLGraphics2D.class.getSimpleName() + "#debugPrintCommandBufferInfo";
		DebugCore.PRINT(lTAG, pSpace + "mBufferForRendering = " + mBufferIdForRendering);
		DebugCore.PRINT(lTAG, pSpace + "mBufferForCurrent = " + mBufferIdForCurrent);
		DebugCore.PRINT(lTAG, pSpace + "mBufferForNext = " + mBufferIdForNext);
	}


	/**
	 * コマンドバッファの命令実行後に呼び出す。
	 */
	synchronized void finishExecuteCommand() {
		// Zeroes the rendered buffer and makes it the next one to write to; the rendering ID
		// itself is left unchanged.
		if(mBufferIdForRendering != BUFFER_ID_NONE){
			clearCommandBuffer(mBufferIdForRendering);
			mBufferIdForNext = mBufferIdForRendering;
		}
	}


	public void executeCommand(GL10 pGL) {
		// Nothing is drawn until updateRenderingCommandBuffer has published a buffer.
		if (mBufferIdForRendering != BUFFER_ID_NONE) {
			mGlGraphics2DCommand.analyze(pGL, this, mCommandBuffer[mBufferIdForRendering]);
		}
	}


	// 何もしない
	public void drawFPSBar(int pXPos, int pYPos, int pBarWidth, int pMaxValue, int pCurValue) {
	}


	public GLTextureManager getGLTextureManager() {
		return mGlTextureManager;
	}


	public int getScreenWidth() {
		return mDBaseForAndroid.getScreenWidth();
	}


	public int getScreenHeight() {
		return mDBaseForAndroid.getScreenHeight();
	}


	public int getViewPxWidth() {
		return (int) mViewWidthPx;
	}


	public int getViewPxHeight() {
		return (int) mViewHeightPx;
	}


	public int getDevicePxWidth() {
		return (int) mDeviceWidthPx;
	}


	public int getDevicePxHeight() {
		return (int) mDeviceHeightPx;
	}


    /**
     * 色の透明度情報を変更した新しい色を取得する。<br>
     * @param pAlpha256 透明度0-255
     * @return 変換後の色
     */
    public static int replaceColorAlpha(int pOldColor, int pAlpha256) {
        // Keeps the RGB bytes and puts pAlpha256 in the top byte, e.g. 0x80FF0000 with 0x40 gives
        // 0x40FF0000.
        return (pOldColor & 0x00FFFFFF) | (pAlpha256 << 24);
    }


}
