/*
 * Tracks one pointer's press, movement and release in two layers. The Real fields are written by
 * the touch callbacks, and update() copies them into the Frame fields, which every query method
 * reads. Because queries read only the Frame copy, the tap, flick and moving checks give the same
 * answers between two updates even while events arrive. A release shifts the current press into
 * the previous down/up slots and stores how many updates the press lasted, which isFlickFrame and
 * isTapFrame then judge.
 */
package jp.calvotor.puyo15th.base_d.android;

public class TouchPointData {
	
	private static final boolean IS_BEGINNING_MOVE_MOVING = true;

	public static final int POINT_ID_NODATA = -1;
	
	private int mPointId;
	/**
	 * Previous* fields hold the last completed press, both down and release; Current* fields hold
	 * the press in progress. The datum is the point movement is measured from, and isMovingFrame
	 * advances it.
	 */
	private TouchData mRealPreviousDownPos;
	private TouchData mRealPreviousUpPos;
	private TouchData mRealCurrentDownPos;	// 現在の押し始めの位置
	private TouchData mRealCurrentDatumPos;	// 現在の移動時における移動基準の位置
	private TouchData mRealCurrentMovePos;	// 現在の移動位置
	private int mPreviousFrameCount;	// 前回押していたフレーム数
	/**
	 * Counts updates since the current press began. It is reset on down and copied to
	 * mPreviousFrameCount on release, so it gives the press duration in frames.
	 */
	private int mCurrentFrameCount;
	private TouchData mFramePreviousDownPos;
	private TouchData mFramePreviousUpPos;
	private TouchData mFrameCurrentDownPos;	// 現在の押し始めの位置
	private TouchData mFrameCurrentDatumPos;
	private TouchData mFrameCurrentMovePos;	// 現在の移動位置
	/**
	 * Records whether a move was recorded before the release; isFlickFrame requires it.
	 */
	private boolean mRealIsMoved;
	private boolean mFrameIsMoved;

	private boolean mFrameIsContinuingMoving;

	public TouchPointData(int pointId) {
		mPointId = pointId;
		mRealPreviousDownPos = new TouchData();
		mRealPreviousUpPos = new TouchData();
		mRealCurrentDownPos= new TouchData();
		mRealCurrentDatumPos = new TouchData();
		mRealCurrentMovePos = new TouchData();
		mPreviousFrameCount = 0;
		mCurrentFrameCount = 0;
		mFramePreviousDownPos= new TouchData();
		mFramePreviousUpPos = new TouchData();
		mFrameCurrentDownPos= new TouchData();
		mFrameCurrentDatumPos = new TouchData();
		mFrameCurrentMovePos = new TouchData();
		mRealIsMoved = false;
		mFrameIsMoved = false;
		mFrameIsContinuingMoving = false;
	}
	
	public synchronized void clear() {
		mRealPreviousDownPos.clear();
		mRealPreviousUpPos.clear();
		mRealCurrentDownPos.clear();
		mRealCurrentDatumPos.clear();
		mRealCurrentMovePos.clear();
		mPreviousFrameCount = 0;
		mCurrentFrameCount = 0;
		mFramePreviousDownPos.clear();
		mFramePreviousUpPos.clear();
		mFrameCurrentDownPos.clear();
		mFrameCurrentDatumPos.clear();
		mFrameCurrentMovePos.clear();
		mRealIsMoved = false;
		mFrameIsMoved = false;
		mFrameIsContinuingMoving = false;
	}
	
	/**
	 * 押し始めに処理.
	 * 
	 * @param x
	 * @param y
	 * @param p
	 */
	public synchronized void setDownPosReal(float x, float y, float p) {
		// 今回の押し始めと押し形跡の位置をセット
		mRealCurrentDownPos.setData(x, y, p);
		mRealCurrentDatumPos.setData(x, y, p);
		// 今回から開始
		mRealCurrentMovePos.clear();
		// 初期化
		mCurrentFrameCount = 0;
	}
	
	/**
	 * 離す直前に指を画面から放した位置をセットする.
	 * @param x
	 * @param y
	 * @param p
	 */
	public synchronized void setUpPosReal(float x, float y, float p) {
		// 今回の離した位置をセットする
		mRealPreviousUpPos.setData(x, y, p);
		
		// 今回の押した位置を前回の押した位置へとずらす
		TouchData.move(mRealCurrentDownPos, mRealPreviousDownPos);
		// The press length in updates is kept for the flick time limit.
		mPreviousFrameCount = mCurrentFrameCount;

		// 離す直前に「動かした」位置があったかを mRealIsMoved に保存
		mRealIsMoved = !mRealCurrentMovePos.isNoData();
		// 離した直前の「動かした」位置をセットする
		mRealCurrentMovePos.setData(x, y, p);
		// もしセットした時点で現在の移動位置の存在が isNoData()ならば
		// mRealIsMoved は false で正しいはず．
	}
	
	/**
	 * 動かしている指の現在位置をセットする.
	 * @param x
	 * @param y
	 * @param p
	 */
	public synchronized void setMovePosReal(float x, float y, float p) {
		mRealCurrentMovePos.setData(x, y, p);
	}
	
	/**
	 * 新しいフレーム.
	 */
	public synchronized boolean update() {
		// 全体のフレーム数を増やす
		++ mCurrentFrameCount;
		
		// データが無い場合はクリアして false返送
		if(mRealCurrentDownPos.isNoData() && mRealPreviousUpPos.isNoData()){
			clear();
			return false;
		}
		
		// Current positions are copied and also stay in the Real layer, while the previous down/up
		// positions go through TouchData.move. The resulting Frame snapshot is what every query
		// below reads.
		TouchData.copy( mRealCurrentDownPos, mFrameCurrentDownPos );
		TouchData.copy( mRealCurrentMovePos, mFrameCurrentMovePos );
		TouchData.copy( mRealCurrentDatumPos, mFrameCurrentDatumPos );
		TouchData.move( mRealPreviousDownPos, mFramePreviousDownPos );
		TouchData.move( mRealPreviousUpPos, mFramePreviousUpPos );
		mFrameIsMoved = mRealIsMoved;
		
		return true;
	}
	
	public boolean isNoDataFrame() {
		return mFrameCurrentDownPos.isNoData() && mFramePreviousUpPos.isNoData();
	}

	/**
	 * タップをした瞬間のチェック
	 * @param ariaScreenX
	 * @param ariaScreenY
	 * @param ariaScreenWidth
	 * @param ariaScreenHeight
	 * @return
	 */
	public boolean isTapFrame(float ariaScreenX, float ariaScreenY, float ariaScreenWidth, float ariaScreenHeight) {
		// A tap needs both the last press and its release inside the rectangle. How far the finger
		// moved between them is not checked.
		if (mFramePreviousUpPos.isNoData()) {
			// 離してなければダメ
			return false;
		}
		if(!mFramePreviousDownPos.isInAria(ariaScreenX, ariaScreenY, ariaScreenWidth, ariaScreenHeight)) {
			return false;
		}
		if( !mFramePreviousUpPos.isInAria(ariaScreenX, ariaScreenY, ariaScreenWidth, ariaScreenHeight) ){
			return false;
		}
		return true;
	}

	/**
	 * 前回離した位置を返す
	 * 
	 * @return
	 */
	public TouchData getUpPos() {
		return mFramePreviousUpPos;
	}

	/**
	 * フリックをした瞬間のチェック
	 * @param flickFrame: フリック判定する時間(フレーム)
	 * @param flickDistanceLower: フリック判定する"最小"距離
	 * @param flickDistanceUpper: フリック判定する"最大"距離
	 * @param compassType 出力限定タイプ(コンパス出力
	 */
	public int isFlickFrame(int flickFrame, float flickDistanceLower, float flickDistanceUpper, int compassType) {
		// 移動してない場合はNG
		if (mFramePreviousUpPos.isNoData()) {
			return TouchCore.DIRECTION_NONE;
		}
		if (!mFrameIsMoved) {
			return TouchCore.DIRECTION_NONE;
		}
		// Rejects presses longer than flickFrame updates; e.g. with 4, a press held for 5 updates
		// is not a flick.
		if( flickFrame < mPreviousFrameCount ) {
			return TouchCore.DIRECTION_NONE;
		}
		
		// 押した位置と離した位置の距離(二乗)で判定
		float x = mFramePreviousDownPos.getX() - mFramePreviousUpPos.getX();
		float y = mFramePreviousDownPos.getY() - mFramePreviousUpPos.getY();
		// Squared distances avoid a square root. With bounds 56 and 128, a 40×40 move gives 3200,
		// which lies inside [3136, 16384], so it counts.
		double rate = (double)x * (double)x + (double)y * (double)y;
		double flickDistanceLowerRate = (double)flickDistanceLower * (double)flickDistanceLower;
		if ( rate < flickDistanceLowerRate ) {
			return TouchCore.DIRECTION_NONE;
		}
		
		double flickDistanceUpperRate = (double)flickDistanceUpper * (double)flickDistanceUpper;
		if ( flickDistanceUpperRate < rate ) {
			return TouchCore.DIRECTION_NONE;
		}
		// The direction runs from the press point to the release point.
		return TouchCore.getDirection(compassType, mFramePreviousDownPos, mFramePreviousUpPos);
	}

	/**
	 * 移動してるかのチェック
	 * @param movingDistance	指定距離
	 * @param compassType 			出力限定タイプ(コンパス出力
	 */
	public int isMovingFrame(float movingDistance, int compassType) {
		// 押して離してないからこその移動判定です
		if (mFrameCurrentMovePos.isNoData() ) {
			// With distance 0, a held press that has not moved yet reports DIRECTION_NONE (0)
			// rather than NOT_MOVING, so TouchCore.isMoving still selects it.
			if ( movingDistance == 0 ) { // 距離指定 0 = 押してる状態いつでも有り
				if ( !mFrameCurrentDownPos.isNoData() ) {
					mFrameIsContinuingMoving = true;
					return TouchCore.DIRECTION_NONE;
				}
			}
			mFrameIsContinuingMoving = false;
			return TouchCore.NOT_MOVING;
		}

		TouchData start = mFrameCurrentDatumPos;
		TouchData end = mFrameCurrentMovePos;
		int direction = TouchCore.getDirection(compassType, start, end);
		// Each direction is held to the threshold along its own axis: horizontal uses |dx|,
		// vertical uses |dy|, and diagonal compares |dx|+|dy| with distance·√2. E.g. distance 16
		// needs 22.6, so dx = dy = 12 (sum 24) passes.
		switch (direction) {
		case TouchCore.DIRECTION_NONE:
			break;
		case TouchCore.DIRECTION_LEFT:
		case TouchCore.DIRECTION_RIGHT:
			float x = Math.abs(end.getX() - start.getX());
			if ( x < movingDistance ) {
				direction = TouchCore.DIRECTION_NONE;
			}
			break;
		case TouchCore.DIRECTION_UP:
		case TouchCore.DIRECTION_DOWN:
			float y = Math.abs(end.getY() - start.getY());
			if ( y < movingDistance ) {
				direction = TouchCore.DIRECTION_NONE;
			}
			break;
		case TouchCore.DIRECTION_UPLEFT:
		case TouchCore.DIRECTION_UPRIGHT:
		case TouchCore.DIRECTION_DOWNLEFT:
		case TouchCore.DIRECTION_DOWNRIGHT:
			x = Math.abs(end.getX() - start.getX());
			y = Math.abs(end.getY() - start.getY());
			if ( x + y < movingDistance * TouchCore.ROOT2 ) {
				direction = TouchCore.DIRECTION_NONE;
			}
			break;
		default:
			mFrameIsContinuingMoving = false;
			return TouchCore.NOT_MOVING;
		}

		synchronized (this) {
			// 現在移動中フラグを立てる
			mFrameIsContinuingMoving = true;
			// 今回の移動位置を次の移動基準位置にする
			if (direction != TouchCore.DIRECTION_NONE) {
				// The new datum is written to the Real layer, so the Frame datum used above only
				// changes at the next update().
				TouchData.copy(mFrameCurrentMovePos, mRealCurrentDatumPos);
			}
		}
		// 移動基準位置から今どこに居るか(過程は問わない) の direction を返す
		return direction;
	}

	public float getMovingStartPosXFrame() {
		// Falls back to the previous press start once the pointer is released, so a start position
		// stays readable after a release.
		return (mFrameCurrentDownPos.isNoData())
				? mFramePreviousDownPos.getX() : mFrameCurrentDownPos.getX();
	}
	
	public float getMovingStartPosYFrame() {
		return (mFrameCurrentDownPos.isNoData())
				? mFramePreviousDownPos.getY() : mFrameCurrentDownPos.getY();
	}
	
	public float getMovingMovePosXFrame() {
		// With no move recorded yet, the move position equals the start position.
		return (mFrameCurrentMovePos.isNoData())
				? getMovingStartPosXFrame() : mFrameCurrentMovePos.getX();
	}
	
	public float getMovingMovePosYFrame() {
		return (mFrameCurrentMovePos.isNoData())
				? getMovingStartPosYFrame() : mFrameCurrentMovePos.getY();
	}
	
	/**
	 * 離していない場合は -1
	 * @return
	 */
	public float getPreviousUpPosXFrame() {
		// −1 marks that no release is recorded, and TouchCore checks for it.
		return mFramePreviousUpPos.isNoData() ? -1 : mFramePreviousUpPos.getX();
	}
	
	public float getPreviousUpPosYFrame() {
		return mFramePreviousUpPos.isNoData() ? -1 : mFramePreviousUpPos.getY();
	}

}
