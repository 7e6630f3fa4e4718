/*
 * Decides each frame whether the next one should be skipped, comparing the target frame time from
 * init with the nanoTime span between startTime and endTime; callers run init, then startTime and
 * endTime around each frame, and read IsSkip. All state is static and shared.
 */
package jp.calvotor.puyo15th.base_d.android;

/**
 * 概要：フレームスキップチェッククラス<br />
 * 詳細：指定フレームレートと実際の処理時間で<br />
 *       フレームスキップが必要かチェックする<br />
 */
public class FrameSkip
{
	/** 初回処理フラグ */
	private static boolean mIsFirst = false;
	/** 現在のフレームを飛ばすかどうかのフラグ */
	private static boolean mIsSkip = false;
	/** フレームカウント */
	private static int mFrameCount = 0;
	/** １フレームの時間 */
	private static long mOneFrameTime = 0;
	/** 処理開始時間 */
	private static long mStartTime = 0;
	/** スキップ開始時間 */
	private static long mSkipTime = 0;

	private FrameSkip()
	{

	}

	/**
	 * 概要：変数設定<br />
	 * @param time 進行したい時間 単位ミリ秒
	 */
	public static void init(float time) {
		// Milliseconds to nanoseconds, the unit of System.nanoTime: 16.6 becomes 16,600,000.
		mOneFrameTime = (long)(time * 1000000);
		mIsFirst = true;
		mIsSkip = false;
	}

	public static void startTime()
	{
		mStartTime = System.nanoTime();
	}

	public static void endTime() {
		final long nowTime = System.nanoTime();

		final long totalTime = nowTime - mStartTime;
		if(mIsFirst)
		{
			mIsFirst = false;
			mIsSkip = false;
		}
		else 
		{
			if(totalTime > mOneFrameTime)
			{
				if(!mIsSkip)
				{
					// Marks when the run of slow frames began, so the 0.5 s limit counts from
					// there.
					mSkipTime = mStartTime;
				}
				else
				{
					// 前回のフレームスキップ状態の時間を取得
					final long Delay = nowTime - mSkipTime;
					// 遅延していて0.5秒以上停止している場合通常状態に戻す
					if(Delay > 500000000)
					{
						mIsSkip = false;
						return;
					}
				}
				mIsSkip = true;
			}
			else
			{
				mIsSkip = false;
			}
		}
	}

	public static boolean IsSkip()
	{
		return mIsSkip;
	}

	public static void clearData()
	{
		mIsFirst = false;
		mIsSkip = false;
		mFrameCount = 0;
		mOneFrameTime = 0;
		mStartTime = 0;
	}
}
