/*
 * Callback that receives an object and an int resource number to dispose.
 */
package jp.calvotor.puyo15th.library_if.resource;

public interface IResourceDisposeListener {
	public void dispose(Object object, int iResource);
}
