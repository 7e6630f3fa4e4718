/*
 * Receives a tap's x, y and tap count and returns a boolean.
 */
package jp.calvotor.puyo15th.base_if;

public interface ITapListener {

	public abstract boolean actTap(int iTappedX, int iTappedY, int iTapCount);
	
}
