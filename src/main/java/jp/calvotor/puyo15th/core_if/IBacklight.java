/*
 * Backlight contract whose action is one of three constants: permanently on, permanently off, or
 * no action.
 */
package jp.calvotor.puyo15th.core_if;

public interface IBacklight
{
    public int BACKLIGHT_PERMANENT_ON = 1;
    public int BACKLIGHT_PERMANENT_OFF = -1;
    public int BACKLIGHT_NO_ACTION = 0;
    
    public void setAction(int action);
    public int getAction();
}
