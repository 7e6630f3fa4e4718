/*
 * Times up to three sections of each frame and draws their averaged cost as coloured bars at the
 * top of the screen. Callers bracket each section with start and end using a MEASURE id. Every six
 * end calls, a Measure publishes a new milliseconds-per-frame average, and draw reads that
 * average.
 */
package jp.calvotor.puyo15th.base_d.android;

import android.opengl.GLES20;
import android.os.SystemClock;

public class PeakMeter {
	
	public static final int MEASURE_ACT			= 0;
	public static final int MEASURE_RENDER		= 1;
	public static final int MEASURE_ONDRAWFRAME	= 2;
	private static final int MEASURE_MAX		= 3;
	private static final int SAMPLING_FRAME		= 6;
	private static final float SAMPLING_FACTOR	= 1f/(float)SAMPLING_FRAME;
	
	private static final int[] sColors = {
		0xFF0000FF,	// BLUE
		0xFF00FFFF,	// CYAN
		0xFF00FF00,	// GREEN
		0xFFFFFF00,	// YELLOW
		0xFFFF0000	// RED
	};
	
	private Measure[] mMeasure = null;
	
	public PeakMeter() {
		mMeasure = new Measure[MEASURE_MAX];
		for (int i=0; i<mMeasure.length; i++) {
			mMeasure[i] = new Measure();
		}
	}
	
	public void start(int measureId) {
		// Out-of-range ids are ignored.
		if (measureId >= 0 && measureId < MEASURE_MAX) {
			mMeasure[measureId].start();
		}
	}
	
	public void end(int measureId) {
		if (measureId >= 0 && measureId < MEASURE_MAX) {
			mMeasure[measureId].end();
		}	
	}

	public void draw(GLGraphics2D glGraphics2D, int width, int height, int targetMsPF) {
		GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
		glGraphics2D.drawFPSBar(0, 0, width, 18, 0x80000000);
		for (int i=0; i<MEASURE_MAX; i++) {
			float time = mMeasure[i].getMsPF();
			// The bar wraps each time the cost reaches targetMsPF and steps to the next colour:
			// width 100, target 16 and 20 ms give sLen 125, x 25, cyan.
			int sLen = (int)(width * time / (float)targetMsPF);

			int x = sLen % width;
			int colorIndex = sLen / width;
			
			// A cost of five or more targets is shown as a full-width red bar.
			if (colorIndex >= sColors.length) {
				colorIndex = sColors.length - 1;
				x = width;
			}
			
			glGraphics2D.drawFPSBar(0, i*6, x, 5, sColors[colorIndex]);
		}
		// Scissor testing is switched on here whether or not it was on before draw.
		GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
	}
	
	class Measure {
		long mTotalTime = 0;
		long mStartTime = 0;
		int mFrame = 0;
		int mMsPF = 0;
		
		void start() {
			mStartTime = SystemClock.uptimeMillis();
		}
		
		void end() {
			long endTime = SystemClock.uptimeMillis();
			mTotalTime += endTime - mStartTime;
			
			mFrame ++;
			if (mFrame >= SAMPLING_FRAME) {
				// Truncated mean over six start/end pairs; for example, 100 ms in total gives 16.
				mMsPF = (int)(mTotalTime * SAMPLING_FACTOR);
				mFrame = 0;
				mTotalTime = 0;
			}
		}
		
		int getMsPF() {
			return mMsPF;
		}
	}
	
}
