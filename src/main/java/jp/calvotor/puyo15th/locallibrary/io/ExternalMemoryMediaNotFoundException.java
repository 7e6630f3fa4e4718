/*
 * A checked exception with no message, so callers of the IExternalMemory methods that declare it
 * must handle it.
 */
package jp.calvotor.puyo15th.locallibrary.io;

public class ExternalMemoryMediaNotFoundException extends Exception {
    /**
	 * コンストラクタ
	 */
	public ExternalMemoryMediaNotFoundException()
	{
		/* 空実装 */	
	}
}
