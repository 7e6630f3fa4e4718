/*
 * Holds one off-screen render target, a color texture plus a depth renderbuffer tied to a
 * framebuffer object, shared through a lazily created single instance. createFrameBuffer allocates
 * the GL objects at a size. setFrameBuffer binds and attaches them so later drawing goes into the
 * texture. resetFrameBuffer returns drawing to the default framebuffer, and getFBOTexId hands out
 * the texture so that result can be drawn. All calls issue GLES20 commands, so they need a current
 * GL context on the calling thread.
 */
package jp.calvotor.puyo15th.base_d.android;

import android.opengl.GLES20;

/**
 *  FBMモジュール：
 */
public class GLFrameBufferManager {

    private static final String LOG_TAG = GLFrameBufferManager.class.getName();

    private static GLFrameBufferManager mInstance = null;

    /** 作成フラグ */
    private boolean mIsCreatedFrameBuffer = false;

    /** FBOハンドル */
    private int[] mOffscreenFramebuffer;
    /** フレームバッファ描画用レンダーバッファハンドル */
    private int[] mOffscreenRenderbuffer;
    /** テクスチャハンドル */
    private int[] mOffscreenTexture;

    /**
     * Size of the allocated buffers; -1 until createFrameBuffer first runs, and kept after
     * deleteFrameBuffer so setFrameBuffer can recreate at the same size.
     */
    private int mOffscreenFramebufferWidth = -1;

    private int mOffscreenFramebufferHeight = -1;


    /**
     * コンストラクタ．<br>
     *      シングルトンにしておく
     *
     */
    private GLFrameBufferManager() {
    }

    public static GLFrameBufferManager getFBManager(){
        // Created on the first call; every later call returns the same object.
        if(mInstance == null) {
            mInstance = new GLFrameBufferManager();
        }
        return mInstance;
    }

    /**
     * 指定サイズのFrameBufferを作成する
     * @param iWidth フレームバッファ幅
     * @param iHeight フレームバッファ高さ
     */
    public void createFrameBuffer(int iWidth,int iHeight) {
        // Same size already allocated: reuse it; a new size frees the old objects before
        // allocating.
        if(mIsCreatedFrameBuffer == true){
            if(mOffscreenFramebufferWidth == iWidth && mOffscreenFramebufferHeight == iHeight){
                return;
            }
            deleteFrameBuffer();
        }
        //フレームバッファオブジェクト作成
        mOffscreenFramebuffer      = new int[1];
        //レンダーバッファオブジェクト作成
        mOffscreenRenderbuffer     = new int[1];
        // オフスクリーン用のテクスチャのリソース割り当て
        mOffscreenTexture          = new int[1];

        GLES20.glGenFramebuffers( 1, mOffscreenFramebuffer, 0 );

        GLES20.glGenRenderbuffers( 1, mOffscreenRenderbuffer, 0 );
        GLES20.glGenTextures( 1, mOffscreenTexture, 0 );

        mOffscreenFramebufferWidth = iWidth;
        mOffscreenFramebufferHeight= iHeight;

        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mOffscreenTexture[0] );

        // Allocates RGB 5-6-5 storage with no initial pixels (null data); contents are undefined
        // until drawn into.
        GLES20.glTexImage2D( GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, iWidth, iHeight,
                0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, null );
        GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE );
        GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE );
        GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
        GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );

        GLES20.glBindRenderbuffer( GLES20.GL_RENDERBUFFER, mOffscreenRenderbuffer[0] );
        // 16-bit depth storage of the same size, attached as the depth buffer in setFrameBuffer.
        GLES20.glRenderbufferStorage( GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, iWidth,iHeight );

        int iStatus = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (iStatus != GLES20.GL_FRAMEBUFFER_COMPLETE) {

        }
        mIsCreatedFrameBuffer = true;
    }

    /**
     *FrameBufferを削除する
     */
    public void deleteFrameBuffer() {
        if(mIsCreatedFrameBuffer == true){
            // Handles are zeroed after deletion, so getFBOTexId returns 0 until the buffers are
            // created again.
            if (mOffscreenTexture[0] != 0) {
                GLES20.glDeleteTextures( 1, mOffscreenTexture, 0 );
                mOffscreenTexture[0] = 0;
            }

            if (mOffscreenFramebuffer[0] != 0) {
                GLES20.glDeleteFramebuffers( 1, mOffscreenFramebuffer, 0 );
                mOffscreenFramebuffer[0] = 0;
            }

            if (mOffscreenRenderbuffer[0] != 0) {
                GLES20.glDeleteRenderbuffers( 1, mOffscreenRenderbuffer, 0 );
                mOffscreenRenderbuffer[0] = 0;
            }
            mIsCreatedFrameBuffer = false;
        }
    }

    public void setFrameBuffer(){
        if(mIsCreatedFrameBuffer == false){
            // Recreates the buffers at the last size used after a deleteFrameBuffer.
            createFrameBuffer(mOffscreenFramebufferWidth,mOffscreenFramebufferHeight);
        }
        // メインバッファ→FBO
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOffscreenFramebuffer[0]);
        // Attachment is redone on every call, after binding, because glFramebufferTexture2D and
        // glFramebufferRenderbuffer act on the currently bound framebuffer.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mOffscreenTexture[0], 0);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, mOffscreenRenderbuffer[0]);
    }

    /**
     * frameBufferをリセットする
     */
    public void resetFrameBuffer(){
        //FBO→メインバッファ
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);// 元に戻す
    }

    /**
     * FBOのテクスチャハンドルを取得する
     * @return FBOのテクスチャハンドル
     */
    public int getFBOTexId() {
        return mOffscreenTexture[0];
    }

}
