/*
 * Hosts the game's OpenGL ES 2.0 view. It builds a Renderer2D, draws only on request, and forwards
 * touch and key input to the cores held by DBaseForAndroid. Frames are driven from outside through
 * requestRender, which waits on the renderer and updates the 2D command buffer before asking for a
 * frame. On pause it releases font textures and queues deletion of frame buffers and base textures
 * onto the GL thread.
 */
package jp.calvotor.puyo15th.base_d.android;

import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

import jp.calvotor.puyo15th.core.utility.SFont;

class GLSurfaceViewBase extends GLSurfaceView
{
	private Renderer2D mRenderer2D;
	
	private DBaseForAndroid mBaseForAndroid;
	
	GLSurfaceViewBase(DBaseForAndroid baseForAndroid)
	{
		super(baseForAndroid);
		
		mBaseForAndroid = baseForAndroid;
		
		setEGLContextClientVersion(2);
		setFocusable(true);
        setFocusableInTouchMode(true);
        
        mRenderer2D = new Renderer2D(baseForAndroid);
        setRenderer(mRenderer2D);
        // With RENDERMODE_WHEN_DIRTY the renderer draws only after requestRender, so frame pacing
        // is set by whoever calls the overridden requestRender below.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}
	
	public void dispose()
	{
		mRenderer2D.dispose();
	}
	
	void resetWaitDrawFrame(boolean isPause)
	{
		mRenderer2D.resetWaitDrawFrame(isPause);
	}
	
	void waitDrawFrame()
	{
		mRenderer2D.waitDrawFrame(false);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		mRenderer2D.resetWaitDrawFrame(true);
		SFont.releaseFontTexture();
		
		// The deletions go through queueEvent because GL objects must be deleted on the thread
		// that owns the GL context, not on the UI thread that runs onPause.
		queueEvent( new Runnable(){
			public void run()
			{
				GLFrameBufferManager.getFBManager().deleteFrameBuffer();
				
				Puyo3DLightSurfaceManager.getManager().deleteFrameBuffer();
				getGlGraphics2D().deleteBaseTexture(null);
			}
		});
	}
	
	@Override
	public void requestRender()
	{
		// The wait comes first, so the command buffer is updated only after the renderer's wait
		// returns; only then does super.requestRender mark the view dirty.
		mRenderer2D.waitDrawFrame(true);
		
		mRenderer2D.getGlGraphics2D().updateRenderingCommandBuffer();
		super.requestRender();
	}
	
	boolean isSurfaceCreated()
	{
		return mRenderer2D.isSurfaceCreated();
	}
	
	void onStopSurfaceCreated()
	{
		mRenderer2D.setSurfaceCreated(false);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean ret = mBaseForAndroid.getTouchCore().onTouchEvent(event);
		
		return ret;
	}
	
	@Override
    public boolean onKeyDown(int keyCode , KeyEvent event)
    {
        mBaseForAndroid.getKeyCore().onKeyDown(keyCode);
        mBaseForAndroid.getKeyManagerForAndroid().onKeyDownReal(keyCode);
        
        // Returning true for the back key marks it as handled, so the view's default back handling
        // is skipped; both cores have already received the key above.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return true;
        }
        else
        {
        	return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override
    public boolean onKeyUp(int keyCode , KeyEvent event)
    {
        mBaseForAndroid.getKeyCore().onKeyUp(keyCode);
        mBaseForAndroid.getKeyManagerForAndroid().onKeyUpReal(keyCode);
        
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return true;
        }
        else
        {
        	return super.onKeyUp(keyCode, event);
        }
    }
	
	GLGraphics2D getGlGraphics2D()
	{
		return mRenderer2D.getGlGraphics2D();
	}
	
	GLTextureLoader getGlTextureLoader()
	{
		return mRenderer2D.getGlTextureLoader();
	}
}
