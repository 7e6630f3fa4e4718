/*
 * Owns one offscreen OpenGL ES 2.0 render target: a 194 by 340 RGB565 colour texture and a 16-bit
 * depth renderbuffer. createFrameBuffer generates the GL objects once. setFrameBuffer binds the
 * framebuffer and attaches both, so later draws land in the texture, and resetFrameBuffer sends
 * drawing back to the default framebuffer. getTexId gives the texture for sampling, and
 * deleteFrameBuffer frees everything and clears the flag, so the next setFrameBuffer recreates it.
 * Every call needs the GL context current on the calling thread.
 */
package jp.calvotor.puyo15th.base_d.android;

import android.opengl.GLES20;

public class Puyo3DLightSurfaceManager {
	
	/**
	 * Single shared instance, created on the first getManager call.
	 */
	private static Puyo3DLightSurfaceManager mInstance = null;
	
	private static final String LOG_TAG = Puyo3DLightSurfaceManager.class.getName();
	
	/**
	 * Keeps create from generating objects twice and delete from freeing them twice.
	 */
	private boolean mIsCreatedFrameBuffer =	false;
	
	private int[] mOffscreenFramebuffer;
	private int[] mOffscreenRenderbuffer;
	private int[] mOffscreenTexture;
	
	/**
	 * Texture and depth storage both use this size, so the two attachments match.
	 */
	private int mFramebufferWidth = 194;
	private int mFramebufferHeight = 340;
	
	private Puyo3DLightSurfaceManager()
	{
	}
	
	public static Puyo3DLightSurfaceManager getManager()
	{
		if(mInstance == null)
			mInstance = new Puyo3DLightSurfaceManager();
		
		return mInstance;
	}
	
	public void createFrameBuffer()
	{
		if(!mIsCreatedFrameBuffer)
		{
			mOffscreenFramebuffer = new int[1];
			mOffscreenRenderbuffer = new int[1];
			mOffscreenTexture = new int[1];
			GLES20.glGenFramebuffers(1, mOffscreenFramebuffer, 0);
			GLES20.glGenRenderbuffers(1, mOffscreenRenderbuffer, 0);
			GLES20.glGenTextures(1, mOffscreenTexture, 0);
			
			// バインドしたテクスチャの実体を作成
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mOffscreenTexture[0]);
			// A null pixel pointer only allocates storage; the contents are undefined until
			// something is rendered into them.
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, mFramebufferWidth, mFramebufferHeight, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, null);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);		// リピート設定
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);		// リピート設定
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
			// A non-mipmap minifying filter is needed because only level 0 is defined; the default
			// filter would leave the texture incomplete.
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_NEAREST);
			 
			// バインドしたRenderbufferの実体を作成
			GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, mOffscreenRenderbuffer[0]);
			// Depth storage is what lets depth testing work while the offscreen target is bound.
			GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, mFramebufferWidth, mFramebufferHeight);
			
			// 状態の確認のみ行い、結果は使わない
			GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
			
			mIsCreatedFrameBuffer = true;
		}
	}
	
	public int getBufferWidth()
	{
		return mFramebufferWidth;
	}
	
	public int getBufferHeight()
	{
		return mFramebufferHeight;
	}
	
	public void deleteFrameBuffer()
	{
		if(mIsCreatedFrameBuffer)
		{
			// Each name is deleted only if nonzero and is then zeroed, so deleting again does
			// nothing.
			if (mOffscreenTexture[0] != 0)
			{
				GLES20.glDeleteTextures(1, mOffscreenTexture, 0);
				mOffscreenTexture[0] = 0;
			}
			if (mOffscreenFramebuffer[0] != 0)
			{
				GLES20.glDeleteFramebuffers(1, mOffscreenFramebuffer, 0);
				mOffscreenFramebuffer[0] = 0;
			}
			if (mOffscreenRenderbuffer[0] != 0)
			{
				GLES20.glDeleteRenderbuffers(1, mOffscreenRenderbuffer, 0);
				mOffscreenRenderbuffer[0] = 0;
			}
			
			mIsCreatedFrameBuffer =	false;
		}
	}
	
	public void setFrameBuffer()
	{
		// 生成されていなかったら生成する
		if(!mIsCreatedFrameBuffer)
		{
			createFrameBuffer();
		}
		
		// Attachments are made on every call, which also hooks them up again after a recreate.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOffscreenFramebuffer[0]);
		// カラーバッファとしてテクスチャを設定
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mOffscreenTexture[0], 0);
		// 深度バッファとしてRenderbufferを設定
		GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, mOffscreenRenderbuffer[0]);
	}
	
	public void resetFrameBuffer()
	{
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}
	
	public int getTexId()
	{
		// Null until the first create, and 0 after a delete.
		return mOffscreenTexture[0];
	}
}
