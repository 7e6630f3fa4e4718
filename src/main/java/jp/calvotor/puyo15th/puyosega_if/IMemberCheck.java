/*
 * Membership check that reports RESULT_IS_MEMBER (0) or RESULT_IS_NOT_MEMBER (1) through
 * getResult.
 */
package jp.calvotor.puyo15th.puyosega_if;

public interface IMemberCheck {
	public final static int RESULT_IS_MEMBER    = 0;
	public final static int RESULT_IS_NOT_MEMBER= 1;

	int getResult();
	void debugSetResultForce(int result); //DEBUG用
}
