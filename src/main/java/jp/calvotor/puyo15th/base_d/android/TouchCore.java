package jp.calvotor.puyo15th.base_d.android;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;

import jp.calvotor.puyo15th.base_if.ITouchEventListener;

/**
 * タッチに関しての処理を行う
 * 
 */
public final class TouchCore {

	/* 定数 */
	public static final int DEFAULT_FLICK_DISTANCE_LOWER = 56;
	public static final int DEFAULT_FLICK_DISTANCE_UPPER = 128;
	public static final int DEFAULT_FLICK_FRAME = 4;
	public static final int DEFAULT_MOVING_DISTANCE = 16;
	/**
	 * Returned by isMoving when no pointer qualifies. It is kept apart from DIRECTION_NONE (0),
	 * which isMoving can return for a pressed pointer that has not yet passed the distance
	 * threshold.
	 */
	public static final int NOT_MOVING = -1; // 方向無し の値
	/* 8方向 */
	public static final int DIRECTION_NONE = 0;
	/**
	 * Each direction value is a distinct single bit, so isFlick can OR the results of several
	 * pointers into one value, e.g. UP|RIGHT = 18.
	 */
	public static final int DIRECTION_UPLEFT = 1;
	public static final int DIRECTION_UP = 2;
	public static final int DIRECTION_UPRIGHT = 4;
	public static final int DIRECTION_LEFT = 8;
	public static final int DIRECTION_RIGHT = 16;
	public static final int DIRECTION_DOWNLEFT = 32;
	public static final int DIRECTION_DOWN = 64;
	public static final int DIRECTION_DOWNRIGHT = 128;

	// 出力タイプ
	public static final int COMPASS_TYPE_OCT = 0; // 全方向
	public static final int COMPASS_TYPE_TETRA_PLUS = 1; // ＋（斜め無し）
	public static final int COMPASS_TYPE_TETRA_CROSS = 2; // ×（斜め有り）
	public static final int COMPASS_TYPE_DI_VERTICAL = 3; // 上下
	public static final int COMPASS_TYPE_DI_HORIZONTAL = 4; // 左右

	/**
	 * RADIAN16_k is k·π/8, i.e. k steps of 22.5 degrees. getDirection uses these as sector
	 * boundaries on the angle that atan returns, which lies in [−π, π).
	 */
	private static final double RADIAN16_0 = 0 * 2 * (Math.PI / 16);
	private static final double RADIAN16_1 = 1 * 2 * (Math.PI / 16);
	private static final double RADIAN16_2 = 2 * 2 * (Math.PI / 16);
	private static final double RADIAN16_3 = 3 * 2 * (Math.PI / 16);
	private static final double RADIAN16_4 = 4 * 2 * (Math.PI / 16);
	private static final double RADIAN16_5 = 5 * 2 * (Math.PI / 16);
	private static final double RADIAN16_6 = 6 * 2 * (Math.PI / 16);
	private static final double RADIAN16_7 = 7 * 2 * (Math.PI / 16);
	private static final double RADIAN16_8 = 8 * 2 * (Math.PI / 16);

	/**
	 * Used by TouchPointData.isMovingFrame to scale the distance threshold for diagonal moves.
	 */
	static final float ROOT2 = (float) Math.sqrt(2);

	/* メンバ変数 */
	private final DBaseForAndroid mBase;
	private final KeyCore mKeyCore;
	private int mLastTapPosScreenX;
	private int mLastTapPosScreenY;
	/**
	 * Must be set before any touch event and before any isFlick or isMoving call, since those
	 * dereference it without a null check.
	 */
	private ITouchEventListener mTouchEventListener;
	/**
	 * mHashKeyList holds the same pointer ids as the map's keys, in first-seen order. putData is
	 * only called for ids not yet in the map, so the list has no duplicates and gives updateFrame,
	 * isTap, isFlick and isMoving a stable iteration order.
	 */
	private final HashMap<Integer, TouchPointData> mHashMapTouchPointData;
	private ArrayList<Integer> mHashKeyList;

	/**
	 * Pointer ids chosen by the last two isMoving calls, or −1 when none qualified. Both start at
	 * 0, so getPreviousUpPos* report nothing until the chosen pointer changes.
	 */
	private int mPointIdMovingPrevious;
	private int mPointIdMovingCurrent;
	
	/**
	 * Shifts the history by one so getPreviousUpPos* can tell whether isMoving switched pointers.
	 */
	private void updatePointIdMoving(int newPointId) {
		mPointIdMovingPrevious = mPointIdMovingCurrent;
		mPointIdMovingCurrent = newPointId;
	}
	
	private void putData(int pointId, TouchPointData data) {
		mHashMapTouchPointData.put(pointId, data);
		mHashKeyList.add(pointId);
	}
	
	TouchCore(DBaseForAndroid base) {
		mBase = base;
		mKeyCore = new KeyCore();
		mHashMapTouchPointData = new HashMap<Integer, TouchPointData>();
		mHashKeyList = new ArrayList<Integer>();
	}

	void setKeyRepeatValue(int startFrame, int repeatFrame) {
		mKeyCore.setKeyRepeatValue(startFrame, repeatFrame);
	}

	int getKeyData() {
		return mKeyCore.getKeyData();
	}

	int getKeyPushed() {
		return mKeyCore.getKeyPushed();
	}

	int getKeyRepeat() {
		return mKeyCore.getKeyRepeat();
	}

	void setTouchEventListener(ITouchEventListener listener) {
		mTouchEventListener = listener;
	}

	ITouchEventListener getTouchEventListener() {
		return mTouchEventListener;
	}

	/**
	 * Clears the map and the id list together so the two stay in step.
	 */
	public void clearAllTouchPointData() {
		mHashMapTouchPointData.clear();
		mHashKeyList.clear();
	}
		
	/**
	 * 全タッチ点とキーのフレーム更新.
	 */
	synchronized void updateFrame() {
		// Runs under the same lock as onTouchEvent, so no touch event is applied while the
		// pointers are being snapshotted. The pointers are updated before KeyCore.
		for (int i=0, n=mHashKeyList.size(); i < n; ++i) {
			int key = mHashKeyList.get(i);
			mHashMapTouchPointData.get(key).update();
		}
		mKeyCore.updateFrame();
	}

	/**
	 * Emits an emulated key down only for a non-zero combined code, then always an emulated key up
	 * with the same code. An event with no key therefore yields only onKeyUpEmulate(0).
	 */
	private void onKeyEventEmulate(int keyCode) {
		if (keyCode != 0) {
			mKeyCore.onKeyDownEmulate(keyCode);
		}
		// ★全タッチを見る必要は無い?ので上手くやるといいかも
		mKeyCore.onKeyUpEmulate(keyCode);
	}

	/**
	 * タッチイベントの振り分けを行う。
	 * 
	 * @param event
	 */
	synchronized boolean onTouchEvent(MotionEvent event) {
		// Returns true for DOWN, MOVE, UP, POINTER_DOWN and POINTER_UP. Any other action, such as
		// CANCEL, returns false and leaves all state untouched.
		boolean result = false;
		int action = event.getAction();
		// 今のイベント発生数
		int pointerCount = event.getPointerCount();
		int keyCode;

		// Masking off the pointer-index bits lets the secondary-pointer actions reach their own
		// cases.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			keyCode = 0;
			// Key codes of all pointers are combined with OR, so codes from several fingers reach
			// KeyCore as one value.
			for (int count = 0; count < pointerCount; count++) {
				keyCode |= onTouchDown(event.getPointerId(count),
						event.getX(count), event.getY(count), event
								.getPressure(count));
			}
			onKeyEventEmulate(keyCode);
			result = true;
			break;
		case MotionEvent.ACTION_MOVE:
			keyCode = 0;
			for (int count = 0; count < pointerCount; count++) {
				keyCode |= onTouchMove(event.getPointerId(count),
						event.getX(count), event.getY(count), event
								.getPressure(count));
			}
			onKeyEventEmulate(keyCode);
			result = true;
			break;
		case MotionEvent.ACTION_UP:
			// Only pointer index 0 is released here. Its key code is discarded and the key step
			// receives 0.
			onTouchUp(event.getPointerId(0), event.getX(0), event.getY(0), event
					.getPressure(0));
			onKeyEventEmulate(0);
			result = true;
			break;
		// マルチタッチに対応するにはこの二つの定数を追加で以下の無いようで対応付け
		case MotionEvent.ACTION_POINTER_DOWN:
			keyCode = 0;
			// The action bits carry the index, not the id, of the pointer that went down. That
			// pointer gets its press restarted, while every other pointer is treated as a move.
			int downPointIndex = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			for (int count = 0; count < pointerCount; count++) {
				if (downPointIndex == count) { // タッチされたやつだけ特別
					keyCode |= onTouchDown(event.getPointerId(count),
							event.getX(count), event.getY(count),
							event.getPressure(count));
				} else { // その他はタッチされた事にしない
					keyCode |= onTouchMove(event.getPointerId(count),
							event.getX(count), event.getY(count),
							event.getPressure(count));
				}
			}
			onKeyEventEmulate(keyCode);
			result = true;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			keyCode = 0;
			// The released pointer's key code is not ORed in, so only the fingers still down
			// contribute to the key step.
			int releasePointIndex = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			for (int count = 0; count < pointerCount; count++) {
				if (releasePointIndex == count) {// タッチ離されたやつだけ特別
					onTouchUp(event.getPointerId(count),
							event.getX(count), event.getY(count),
							event.getPressure(count));
				} else { // その他はタッチされた事にしない
					keyCode |= onTouchMove(event.getPointerId(count),
							event.getX(count), event.getY(count),
							event.getPressure(count));
				}
			}
			onKeyEventEmulate(keyCode);
			result = true;
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * Maps a view position to game-screen units by removing the game area's offset and dividing by
	 * the device ratio; e.g. x 300 with offset 60 and ratio 2 gives 120. It creates the pointer's
	 * record on first sight, restarts its press there and returns the listener's key code for the
	 * point.
	 */
	private int onTouchDown(int pointId, float screenX, float screenY, float pressure) {
		float ratio = mBase.getGlGraphics2D().getDeviceRatio();
		float gameScreenX = mBase.getGlGraphics2D().getDeviceGameScreenX();
		float gameScreenY = mBase.getGlGraphics2D().getDeviceGameScreenY();
		float convertedScreenX = (screenX - gameScreenX) / ratio;
		float convertedScreenY = (screenY - gameScreenY) / ratio;
		TouchPointData data = mHashMapTouchPointData.get(pointId);
		if (null == data) {
			data = new TouchPointData(pointId);
			putData(pointId, data);
		}
		data.setDownPosReal(convertedScreenX, convertedScreenY, pressure);
		 return mTouchEventListener.touchData2KeyCode(convertedScreenX, convertedScreenY);
	}

	private int onTouchMove(int pointId, float screenX, float screenY,
			float pressure) {
		float ratio = mBase.getGlGraphics2D().getDeviceRatio();
		float gameScreenX = mBase.getGlGraphics2D().getDeviceGameScreenX();
		float gameScreenY = mBase.getGlGraphics2D().getDeviceGameScreenY();
		float convertedScreenX = (screenX - gameScreenX) / ratio;
		float convertedScreenY = (screenY - gameScreenY) / ratio;
		
		// A move for an id never seen going down first gets its down and datum positions set to
		// this point, so movement is measured from where the pointer was first reported.
		TouchPointData data = mHashMapTouchPointData.get(pointId);
		if (null == data) {
			data = new TouchPointData(pointId);
			data.setDownPosReal(convertedScreenX, convertedScreenY, pressure);
			putData(pointId, data);
		} 
		data.setMovePosReal(convertedScreenX, convertedScreenY, pressure);
		return mTouchEventListener.touchData2KeyCode(convertedScreenX, convertedScreenY);
	}

	private int onTouchUp(int pointId, float screenX, float screenY, float pressure) {
		float ratio = mBase.getGlGraphics2D().getDeviceRatio();
		float gameScreenX = mBase.getGlGraphics2D().getDeviceGameScreenX();
		float gameScreenY = mBase.getGlGraphics2D().getDeviceGameScreenY();
		float convertedScreenX = (screenX - gameScreenX) / ratio;
		float convertedScreenY = (screenY - gameScreenY) / ratio;
		TouchPointData data = mHashMapTouchPointData.get(pointId);
		// A release for an unknown id is ignored and yields key code 0 without consulting the
		// listener.
		if (null == data) {
			return 0;
		}
		data.setUpPosReal(convertedScreenX, convertedScreenY, pressure);
		return mTouchEventListener.touchData2KeyCode(convertedScreenX, convertedScreenY);
	}

	/**
	 * tanθを求める
	 * 
	 * @param start
	 * @param end
	 * @return 計算した戻り値(ラジアン)
	 */
	public static double atan(TouchData start, TouchData end) {
		// A zero dx makes the double division give ±Infinity, which Math.atan turns into ±π/2.
		// Equal points (0/0) are excluded by getDirection before this is called.
		double tan;
		tan = (double) (end.getY() - start.getY())
				/ (double) (end.getX() - start.getX());
		double atan = Math.atan(tan);

		// Math.atan only covers (−π/2, π/2), so when end lies to the left the result is shifted by
		// π into the left half, giving [−π, π). E.g. dx −1, dy 1 gives −π/4 + π = 3π/4. Screen y
		// grows downward, so negative angles point up.
		if (end.getX() - start.getX() < 0) {
			if (atan < 0) {
				atan = atan + Math.PI;
			} else {
				atan = atan - Math.PI;
			}
		}
		return atan;
	}

	/**
	 * start から end への方向
	 * 
	 * @return 定数方向
	 */
	public static int getDirection(int compassType, TouchData start, TouchData end) {
		// Identical points give DIRECTION_NONE, and so does an unknown compassType.
		int direction = DIRECTION_NONE;
		if (start.getX() == end.getX() && start.getY() == end.getY()) {
			direction = DIRECTION_NONE;
		} else {
			double theta = atan(start, end);
			switch (compassType) {
			case COMPASS_TYPE_OCT:
				// Uses eight 45-degree sectors centred on each direction, with the lower bound
				// inclusive. Because the checks run in order, UP effectively covers [−5π/8,
				// −3π/8). E.g. 3π/4 falls in [5π/8, 7π/8) and gives DOWNLEFT.
				if (theta < -RADIAN16_7 || RADIAN16_7 <= theta) {
					direction = DIRECTION_LEFT;
				} else if (theta < -RADIAN16_5) {
					direction = DIRECTION_UPLEFT;
				} else if (-RADIAN16_6 <= theta && theta < -RADIAN16_3) {
					direction = DIRECTION_UP;
				} else if (-RADIAN16_3 <= theta && theta < -RADIAN16_1) {
					direction = DIRECTION_UPRIGHT;
				} else if (-RADIAN16_1 <= theta && theta < RADIAN16_1) {
					direction = DIRECTION_RIGHT;
				} else if (RADIAN16_1 <= theta && theta < RADIAN16_3) {
					direction = DIRECTION_DOWNRIGHT;
				} else if (RADIAN16_3 <= theta && theta < RADIAN16_5) {
					direction = DIRECTION_DOWN;
				} else if (RADIAN16_5 <= theta && theta < RADIAN16_7) {
					direction = DIRECTION_DOWNLEFT;
				}
				break;
			// Right for angles in [−π/2, π/2), left for the rest.
			case COMPASS_TYPE_DI_HORIZONTAL: // 正面が左右方向
				if (-RADIAN16_4 <= theta && theta < RADIAN16_4) {
					direction = DIRECTION_RIGHT;
				} else {
					direction = DIRECTION_LEFT;
				}
				break;
			case COMPASS_TYPE_DI_VERTICAL:
				// Up for angles in [−π, 0), down for the rest, including exactly 0 (a purely
				// rightward move).
				if (-RADIAN16_8 <= theta && theta < RADIAN16_0) {
					direction = DIRECTION_UP;
				} else {
					direction = DIRECTION_DOWN;
				}
				break;
			case COMPASS_TYPE_TETRA_CROSS:
				// Splits the circle into quadrants at 0 and ±π/2, each labelled with its diagonal.
				if (-RADIAN16_8 <= theta && theta < -RADIAN16_4) {
					direction = DIRECTION_UPLEFT;
				} else if (theta < RADIAN16_0) {
					direction = DIRECTION_UPRIGHT;
				} else if (theta < RADIAN16_4) {
					direction = DIRECTION_DOWNRIGHT;
				} else if (theta < RADIAN16_8) {
					direction = DIRECTION_DOWNLEFT;
				}
				break;
			case COMPASS_TYPE_TETRA_PLUS:
				// Uses four 90-degree sectors centred on left, up, right and down, with boundaries
				// at ±π/4 and ±3π/4.
				if (theta < -RADIAN16_6 || RADIAN16_6 <= theta) {
					direction = DIRECTION_LEFT;
				} else if (theta < -RADIAN16_2) {
					direction = DIRECTION_UP;
				} else if (-RADIAN16_2 <= theta && theta < RADIAN16_2) {
					direction = DIRECTION_RIGHT;
				} else if (RADIAN16_2 <= theta && theta < RADIAN16_6) {
					direction = DIRECTION_DOWN;
				}
				break;
			}
		}
		return direction;
	}

	public int getLastTapPosScreenX() {
		return mLastTapPosScreenX;
	}
	
	public int getLastTapPosScreenY() {
		return mLastTapPosScreenY;
	}
	
	/**
	 * 矩形領域をタッチしたかを返す。
	 * @param ariaScreen
	 * @return　もしタッチしたなら true , してないなら false
	 */
	public boolean isTap(TouchAria ariaScreen) {
		// The area is converted through the graphics object before it is compared with each
		// pointer's frame positions.
		float ariaX = mBase.getGlGraphics2D().screenX2ViewPx(ariaScreen.ariaScreenX);
		float ariaY = mBase.getGlGraphics2D().screenY2ViewPx(ariaScreen.ariaScreenY);
		float ariaWidth  = mBase.getGlGraphics2D().convertLengthScreen2ViewPx(ariaScreen.ariaScreenWidth);
		float ariaHeight = mBase.getGlGraphics2D().convertLengthScreen2ViewPx(ariaScreen.ariaScreenHeight);
		
		// データのある最初のタッチ点だけで判定する
		for (int i=0,n=mHashKeyList.size(); i < n; ++i) {
			int key = mHashKeyList.get(i);
			TouchPointData data = mHashMapTouchPointData.get(key);
			if ( data.isNoDataFrame() ) continue;
			// A hit stores the release position, converted back through the graphics object, for
			// getLastTapPosScreenX/Y.
			if ( data.isTapFrame(ariaX, ariaY, ariaWidth, ariaHeight) ) {
				TouchData upPos = data.getUpPos();
				mLastTapPosScreenX = mBase.getGlGraphics2D().ViewPx2ScreenX(upPos.getX());
				mLastTapPosScreenY = mBase.getGlGraphics2D().ViewPx2ScreenY(upPos.getY());
				return true;
			}
			return false;
		}
		return false;
	}


	/**
	 * @param direction 出力の方向タイプ(COMPASS_TYPE
	 * @return 定数方向
	 */
	public int isFlick(int direction) {
		// Every pointer is tested and the resulting direction bits are ORed, so two fingers
		// flicking different ways return both bits.
		int flickFrame = mTouchEventListener.getFlickFrame();
		float lengthLower = mTouchEventListener.getFlickDistanceLower();
		float lengthUpper = mTouchEventListener.getFlickDistanceUpper();
		int flickDirection = DIRECTION_NONE;
		for (int i=0, n=mHashKeyList.size(); i< n; ++i) {
			int key = mHashKeyList.get(i);
			flickDirection |= mHashMapTouchPointData.get(key).isFlickFrame(flickFrame, lengthLower, lengthUpper, direction);
		}
		return flickDirection;
	}

	/**
	 *
	 * @param direction 出力の方向タイプ(COMPASS_TYPE
	 * @return 定数方向
	 */
	public int isMoving(int direction) {
		int length = mTouchEventListener.getMovingDistance();
		return isMoving(length, direction);
	}

	/**
	 * Scans pointers in first-seen order and reports the first result that is not NOT_MOVING.
	 * DIRECTION_NONE also counts, so a pressed pointer below the threshold still becomes the
	 * current moving pointer.
	 */
	public int isMoving(int length, int direction) {
		for (int i=0, n=mHashKeyList.size(); i< n; ++i) {
			int key = mHashKeyList.get(i);
			int pointId = key;
			TouchPointData data = mHashMapTouchPointData.get(pointId);
			// Note that isMovingFrame moves that point's datum forward when it reports a move, so
			// calling this twice in one frame measures from the new datum.
			int result = data.isMovingFrame(length, direction);
			if ( result != NOT_MOVING ) {
				updatePointIdMoving(pointId);
				return result;
			}
		}
		// No pointer qualified, so the current moving pointer becomes −1 and the getMoving*
		// accessors return −1.
		updatePointIdMoving(-1);
		return NOT_MOVING;
	}
	
	private TouchPointData getMovingTouchPointData() {
		return (mPointIdMovingCurrent == -1) ? null : mHashMapTouchPointData.get(mPointIdMovingCurrent);
	}
	
	private TouchPointData getPreviousMovingTouchPointData() {
		return (mPointIdMovingPrevious == -1) ? null : mHashMapTouchPointData.get(mPointIdMovingPrevious);
	}

	/**
	 * Converts the moving pointer's press start back through the graphics object, or returns −1
	 * when the last isMoving found no pointer.
	 */
	public int getMovingStartPosScreenX() {
		TouchPointData data = getMovingTouchPointData();
		if (null == data) {
			return -1;
		}
		float movingStartPosXFrame = data.getMovingStartPosXFrame();
		return mBase.getGlGraphics2D().ViewPx2ScreenX(movingStartPosXFrame);
	}
	
	public int getMovingStartPosScreenY() {
		TouchPointData data = getMovingTouchPointData();
		if (null == data) {
			return -1;
		}
		float movingStartPosYFrame = data.getMovingStartPosYFrame();
		return mBase.getGlGraphics2D().ViewPx2ScreenY(movingStartPosYFrame);
	}
	
	public int getMovingMovePosScreenX() {
		TouchPointData data = getMovingTouchPointData();
		if (null == data) {
			return -1;
		}
		float movingMovePosXFrame = data.getMovingMovePosXFrame();
		return mBase.getGlGraphics2D().ViewPx2ScreenX(movingMovePosXFrame);
	}
	
	public int getMovingMovePosScreenY() {
		TouchPointData data = getMovingTouchPointData();
		if (null == data) {
			return -1;
		}
		float movingMovePosYFrame = data.getMovingMovePosYFrame();
		return mBase.getGlGraphics2D().ViewPx2ScreenY(movingMovePosYFrame);
	}

	/**
	 * 移動していた時はマイナス値
	 * @return
	 */
	public int getPreviousUpPosScreenX() {
		// Reports the previous pointer's release position only on the isMoving call where the
		// moving pointer changed. While the same pointer keeps moving, or both ids are still at
		// their initial 0, it returns −1.
		if ( mPointIdMovingPrevious == mPointIdMovingCurrent ) {
			return -1;
		}
		TouchPointData data = getPreviousMovingTouchPointData();
		//左上(-1, -1)の場合は ナシ扱い
		if (null == data) return -1;
		
		float previousUpPosXFrame = data.getPreviousUpPosXFrame();
		// −1 is TouchPointData's marker for no release.
		if (previousUpPosXFrame == -1) {
			return -1;
		}
		return mBase.getGlGraphics2D().ViewPx2ScreenX(previousUpPosXFrame);
	}
	
	 /**
	 * 移動していた時はマイナス値
	 * @return 
	 */
	public int getPreviousUpPosScreenY() {
		if ( mPointIdMovingPrevious == mPointIdMovingCurrent ) {
			return -1;
		}
		TouchPointData data = getPreviousMovingTouchPointData();
		if (null == data) return -1;

		float previousUpPosYFrame = data.getPreviousUpPosYFrame();
		if (previousUpPosYFrame == -1) {
			return -1;
		}
		return mBase.getGlGraphics2D().ViewPx2ScreenY(previousUpPosYFrame);
	}

}
