/*
 * Button callbacks: DialogControlForAndroid maps its positive, negative and neutral buttons to ok,
 * cancel and other.
 */
package jp.calvotor.puyo15th.core_if;

public interface IDialogListener
{
    public abstract void ok();
    public abstract void cancel();
    public abstract void other();
}
