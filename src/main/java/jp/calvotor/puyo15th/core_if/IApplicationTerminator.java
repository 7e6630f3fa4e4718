/*
 * Contract with one method, exit(), for ending the application.
 */
package jp.calvotor.puyo15th.core_if;

public interface IApplicationTerminator
{
    public void exit();
}
