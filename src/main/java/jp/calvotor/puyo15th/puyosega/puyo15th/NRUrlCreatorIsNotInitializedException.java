/*
 * Unchecked exception for an uninitialized URL creator; both constructors just pass through to
 * RuntimeException.
 */
package jp.calvotor.puyo15th.puyosega.puyo15th;

/** URLファクトリが未初期化状態である時に投げられる例外クラスです。 */
public class NRUrlCreatorIsNotInitializedException extends RuntimeException
{
    /** ctor */
    public NRUrlCreatorIsNotInitializedException(){}
    /** ctor */
    public NRUrlCreatorIsNotInitializedException(String arg)
    {
        super(arg);
    }
}
