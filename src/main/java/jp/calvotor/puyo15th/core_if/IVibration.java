/*
 * Vibration contract: start at a strength, stop, update, and set or read a validity flag.
 */
package jp.calvotor.puyo15th.core_if;

public interface IVibration {
    abstract public void activate(int strong);
    abstract public void disactivate();
    abstract public void update();
    abstract public void setIsValid(boolean isValid);
    abstract public boolean getIsValid();
}
