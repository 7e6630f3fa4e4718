/*
 * Lets a loader poll whether loading must be abandoned.
 */
package jp.calvotor.puyo15th.library_if.resource;

public interface INotifierForceExit {
	public boolean getNeedForceExit();
}
