/*
 * Host-side stand-in (tests and the start only): a Robolectric shadow of
 * android.opengl.GLSurfaceView that plays the GL thread a device would run. Robolectric's own
 * GLSurfaceView starts a GL thread that waits forever for a surface; this one keeps one daemon
 * thread per view and on it:
 * - creates the surface (onSurfaceCreated, then onSurfaceChanged at 800x480 landscape) after the
 *   code that called setRenderer has returned to the main looper, and again on each onResume
 *   that follows an onPause;
 * - runs exactly one onDrawFrame for each requestRender while the surface exists, never one of
 *   its own;
 * - runs queueEvent's runnables in order with the draws;
 * - drops the surface on onPause.
 * GL calls themselves are Robolectric's no-op GLES20; nothing is drawn.
 * Use with @Config(shadows = ShadowGLThreadSurfaceView.class).
 */
package jp.co.calvotor.puyo15th.host;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGLThreadSurfaceView extends ShadowGLSurfaceView {

	private static final int SURFACE_WIDTH = 800;
	private static final int SURFACE_HEIGHT = 480;

	private static final List<ShadowGLThreadSurfaceView> sViews = new CopyOnWriteArrayList<ShadowGLThreadSurfaceView>();
	private static final Object sFrameLock = new Object();
	private static long sFrames;
	private static volatile Consumer<Throwable> sErrorListener;
	private static volatile Runnable sFrameListener;

	private ExecutorService mGlThread;
	private GLSurfaceView.Renderer mRenderer;
	/** Touched only on the GL thread. */
	private boolean mHasSurface;
	/** Touched only on the main thread. */
	private boolean mPaused;
	private boolean mSurfaceRequested;

	/**
	 * A second call here starts another GL thread and keeps the old one, where Android throws
	 * IllegalStateException because setRenderer was already called.
	 */
	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		mRenderer = renderer;
		mGlThread = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "GLThread (host)");
			t.setDaemon(true);
			return t;
		});
		sViews.add(this);
		mSurfaceRequested = true;
		// Not from inside setRenderer: the caller (view constructor, gameStart) finishes first.
		new Handler(Looper.getMainLooper()).post(this::createSurfaceIfResumed);
	}

	/**
	 * The empty body means that, unlike on Android, RENDERMODE_CONTINUOUSLY brings no draws of its
	 * own.
	 */
	@Implementation
	protected void setRenderMode(int renderMode) {
		// draws come only from requestRender, whatever the mode
	}

	@Implementation
	protected void requestRender() {
		// Before setRenderer, this and queueEvent do nothing, where Android's GLSurfaceView,
		// having no GL thread yet, throws.
		if (mGlThread == null) {
			return;
		}
		submit(() -> {
			if (!mHasSurface) {
				return;
			}
			// The renderer gets null for its GL10, where Android passes a GL10 object.
			mRenderer.onDrawFrame(null);
			synchronized (sFrameLock) {
				sFrames++;
			}
			Runnable l = sFrameListener;
			if (l != null) {
				l.run();
			}
		});
	}

	@Implementation
	protected void queueEvent(Runnable r) {
		if (mGlThread != null) {
			submit(r);
		}
	}

	@Implementation
	@Override
	protected void onPause() {
		mPaused = true;
		mSurfaceRequested = false;
		if (mGlThread != null) {
			submit(() -> mHasSurface = false);
		}
	}

	@Implementation
	@Override
	protected void onResume() {
		if (mPaused) {
			mPaused = false;
			mSurfaceRequested = true;
			createSurfaceIfResumed();
		}
	}

	private void createSurfaceIfResumed() {
		if (mPaused || !mSurfaceRequested || mGlThread == null) {
			return;
		}
		mSurfaceRequested = false;
		submit(() -> {
			// Null GL10 and EGLConfig and a fixed 800x480 size, where Android passes real objects
			// and the surface's own size.
			mRenderer.onSurfaceCreated(null, null);
			mRenderer.onSurfaceChanged(null, SURFACE_WIDTH, SURFACE_HEIGHT);
			mHasSurface = true;
		});
	}

	private void submit(Runnable r) {
		try {
			mGlThread.execute(() -> {
				try {
					r.run();
				} catch (Throwable t) {
					Consumer<Throwable> l = sErrorListener;
					if (l != null) {
						l.accept(t);
					} else {
						t.printStackTrace();
					}
				}
			});
		} catch (java.util.concurrent.RejectedExecutionException e) {
			// the view's GL thread was shut down by resetHost()
		}
	}

	// ---------------------------------------------------------------- for the start and tests

	/** Number of onDrawFrame calls so far, over all views. */
	public static long getFrameCount() {
		synchronized (sFrameLock) {
			return sFrames;
		}
	}

	/** Called with any Throwable thrown on a GL thread (surface callbacks, draws, queued events). */
	public static void setErrorListener(Consumer<Throwable> listener) {
		sErrorListener = listener;
	}

	/** Called on the GL thread after each onDrawFrame. */
	public static void setFrameListener(Runnable listener) {
		sFrameListener = listener;
	}

	/** Ends all GL threads and clears the counters (between runs in one JVM). */
	public static void resetHost() {
		for (ShadowGLThreadSurfaceView v : sViews) {
			if (v.mGlThread != null) {
				v.mGlThread.shutdownNow();
			}
		}
		sViews.clear();
		synchronized (sFrameLock) {
			sFrames = 0;
		}
		sErrorListener = null;
		sFrameListener = null;
	}
}
