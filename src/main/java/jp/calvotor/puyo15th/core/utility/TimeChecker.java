/*
 * Measures elapsed wall-clock milliseconds from a start time that start sets, either to now or to
 * a given value.
 */
package jp.calvotor.puyo15th.core.utility;

/**
 * メソッドを直に呼び込むだけで、タイムチェックをするクラスを定義します。
 */
public class TimeChecker {
	private long lStartTime;

	public void start() {
		lStartTime = System.currentTimeMillis();
	}
	
	public void start(long lStartTime) {
		this.lStartTime = lStartTime;
	}
	
	public long getCurrentTime() {
		return (System.currentTimeMillis() - lStartTime);
	}

	public boolean isTimeOver(long lCheckTime) {
		long lDeltaTime = System.currentTimeMillis() - lStartTime;
		
		// A negative delta, from a start time in the future or a clock set back, also counts as
		// time over.
		return (lDeltaTime < 0 || lDeltaTime >= lCheckTime);
	}
}
