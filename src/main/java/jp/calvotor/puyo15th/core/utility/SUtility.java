/*
 * Static helpers: bounded random ints from one Random seeded with the clock, a sleep that ignores
 * interruption, and bit tests on an int or on a byte array used as a bit field.
 */
package jp.calvotor.puyo15th.core.utility;

import java.util.Random;

/**
 * アプリ全般で使いそうなメソッドを格納しておくためのクラスを定義します。<br>
 */
public class SUtility {
	private static final Random pRandom = new Random(System.currentTimeMillis());

	/**
	 * 引数で指定した範囲内のランダム値を返します。
	 * 
	 * @param iValue	: 生成するランダムな値の上限(この値は含まない、最小は0)
	 * @return 0以上iValue未満の値
	 */
	public static int getRandom(int iValue) {
		// Masking with Integer.MAX_VALUE clears the sign bit, so the remainder falls between 0 and
		// iValue - 1; an iValue of 0 throws ArithmeticException.
		return (pRandom.nextInt() & Integer.MAX_VALUE) % iValue;
	}
	
	/**
	 * ディレイを発生させたい時に使用。
	 */
	public static void sleep(long lTime) {
		try {
			// An interruption ends the sleep early, and because the exception is discarded, the
			// thread's interrupt status stays cleared.
			Thread.sleep(lTime);
		} catch (InterruptedException iEx) {
		}
	}
	
	/**
	 * フラグが有るかどうかをチェックする
	 */
	public static boolean getIsFlagOn(int iTarget, int iCheckBitFlag) {
		return (iTarget & iCheckBitFlag) != 0 ? true : false;
	}
	
	/**
	 * フラグが有るかどうかをチェックする
	 */
	public static boolean getIsBitFlagOn(byte[] pbTarget, int iCheckBitId) {
		// Bit n sits at position n & 7 of byte n / 8, least significant first: bit 10 is bit 2 of
		// pbTarget[1].
		return ((pbTarget[iCheckBitId / 8] & (1 << (iCheckBitId & 0x7))) != 0) ? true : false;
	}
	
	public static void turnBitFlagOn(byte[] pbTarget, int iCheckBitId) {
		// Uses the same indexing as getIsBitFlagOn; the compound assignment casts the result back
		// to byte.
		pbTarget[iCheckBitId / 8] |=  (1 << (iCheckBitId & 0x7));
	}
	
	public static void turnBitFlagOff(byte[] pbTarget, int iCheckBitId) {
		pbTarget[iCheckBitId / 8] &= ~(1 << (iCheckBitId & 0x7));
	}
	
	private SUtility() {
	}
}
