/*
 * Runs on the GLSurfaceView render thread and passes frames to and from a game thread. The game
 * thread calls waitDrawFrame to block until the previous frame has been drawn, then flags its new
 * request. onDrawFrame clears the screen, possibly loads pending textures, runs the GLGraphics2D
 * command buffer and wakes the waiter. onSurfaceCreated sets up GL and fonts again, and for an
 * already initialized base it asks the listener to reset the renderer.
 */
package jp.calvotor.puyo15th.base_d.android;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.calvotor.puyo15th.core.utility.SFont;

// サーフェスが作成されるまでisSurfaceCreatedはfalseになる。
// falseの時はゲームループを中断し、surfaceCreated後に復帰すること
public class Renderer2D implements GLSurfaceView.Renderer {

	// コマンドバッファとコマンドシステムの保持
	private GLGraphics2D mGlGraphics2D;

	/**
	 * Guarded by this lock; true from a waitDrawFrame(true) until the next onDrawFrame or
	 * resetWaitDrawFrame clears it.
	 */
	private boolean mIsRequestedRendering;

	private boolean mIsSurfaceCreated;
	/**
	 * Toggles each frame while a load is pending, so loads run on every second frame.
	 */
	private boolean firstClear;
	
	private GLTextureLoader mGlTextureLoader;
	
	private DBaseForAndroid mBase;

	// Constructor
	// 描画コマンドキューの初期化
	// コマンドシステムの初期化
	// GLTextureLoaderの初期化
	Renderer2D(DBaseForAndroid base) {
		mGlGraphics2D = new GLGraphics2D(base);
		
		mIsSurfaceCreated = false;
		mGlTextureLoader = new GLTextureLoader();
		
		mBase = base;
		
		firstClear = false;
	}

	public void dispose() {
		
	}

	// コマンドキューの実行
	public synchronized void onDrawFrame(final GL10 gl) {
		mGlGraphics2D.clear(gl);
		
		// 読み込み要求があれば、1フレーム空けてからテクスチャを読み込む
		if(mGlTextureLoader.isLoading())
		{
			// The first frame with a pending load only sets the flag; the following frame loads
			// and clears it.
			if(firstClear)
			{
				mGlTextureLoader.load(gl, mGlGraphics2D.getGLTextureManager());
				firstClear = false;
			}
			else
			{
				firstClear = true;
			}
		}
		
		mGlGraphics2D.executeCommand(gl);

		mGlGraphics2D.finishExecuteCommand();

		// ここで描画終了状態に変更
		mIsRequestedRendering = false;
		// Wakes a game thread blocked in waitDrawFrame.
		notifyAll();
	}

	// サーフェスサイズ変更時のリサイズ
	public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
		mGlGraphics2D.resize(gl, width, height);
	}

	// OpenGLの初期化
	// フォントテクスチャの読み込み
	public void onSurfaceCreated(final GL10 gl, EGLConfig config) {
		
		mGlGraphics2D.initializeOpenGL(gl);
		SFont.loadFontTexture(gl, mGlGraphics2D);

		// 初期化済みなら再生成時のリセットを行う
		if(mBase.getIsInitialized())
		{
			mBase.mBaseListener.resetRenderer();
		}

		// 最後に立てる
		synchronized (this) {
			// Set only after GL setup and the renderer reset have finished.
			mIsSurfaceCreated = true;
		}
	}

	synchronized boolean isSurfaceCreated() {
		return mIsSurfaceCreated;
	}

	synchronized void setSurfaceCreated(boolean isSurfaceCreated) {
		
		mIsSurfaceCreated = isSurfaceCreated;
	}

	GLGraphics2D getGlGraphics2D() {
		return mGlGraphics2D;
	}

	GLTextureLoader getGlTextureLoader() {
		return mGlTextureLoader;
	}
	
	synchronized void resetWaitDrawFrame(boolean needFreeDebugFont) {
		// 次のフレーム書き込みができる状態にセット
		mGlGraphics2D.initializeCommandBuffer();
		mIsRequestedRendering = false;
		
		if(needFreeDebugFont)
		{
			SFont.releaseFontTexture();
		}
		
		// Releases any game thread waiting in waitDrawFrame.
		notifyAll();
	}
	
	// ゲームスレッド側の待ち
	synchronized void waitDrawFrame(boolean isRequestedRendering) {
		
		while (mIsRequestedRendering) {
			try {
				// An interrupt is swallowed, and the loop waits again until rendering is cleared.
				wait();
			} catch (InterruptedException e) {
			}
		}
		
		// ゲームスレッド側でセットされた値を受け取る
		mIsRequestedRendering = isRequestedRendering;
	}
}
