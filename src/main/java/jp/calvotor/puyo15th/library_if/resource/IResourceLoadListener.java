/*
 * Callbacks through which resource loading opens a stream per pack and resource id, turns a byte
 * buffer into an object (optionally as a pack array of given size), and reports a fatal error
 * code.
 */
package jp.calvotor.puyo15th.library_if.resource;

import java.io.InputStream;

import jp.calvotor.puyo15th.library.resource.ResourceLoadForceExitException;

public interface IResourceLoadListener {
	public static final int FATAL_ERROR_CODE_NONE = 0;
	public static final int FATAL_ERROR_CODE_DATAFOLDER_OPEN_FAILED = 1;
	public InputStream open(int iPackId, int iResourceId) throws Throwable;
	/**
	 * The notifier is passed in so a long load can check it and stop by throwing
	 * ResourceLoadForceExitException.
	 */
	public Object load(INotifierForceExit pNotifierForceExit, int iPackId, byte[] pLoadBuffer) 
	                  throws ResourceLoadForceExitException, Throwable;
	public Object loadPackData(INotifierForceExit pNotifierForceExit, int iPackId, int iArraySize, byte[] pLoadBuffer) 
	                          throws ResourceLoadForceExitException, Throwable;
	public void setByteArray(int iPackId, byte[] pByteArray);
	public void close();
	public int getFatalErrorCode();
}
