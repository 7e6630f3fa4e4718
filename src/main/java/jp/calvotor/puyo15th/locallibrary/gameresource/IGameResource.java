/*
 * Contract for entering resource packs in a ResourceLoadManager, registering them by pack id and
 * load sequence, reload variants of both, and unregistering with a force flag.
 */
package jp.calvotor.puyo15th.locallibrary.gameresource;

import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;

public interface IGameResource {
	public static final int RESOURCEPACK_ID_ALL = -1;
	
	public void makeEntry(ResourceLoadManager resourceLoadManager, int iResourcePackId, int iLoadSequence);
	public void makeEntryForReload(ResourceLoadManager resourceLoadManager, int iResourcePackId, int iLoadSequence);
	public void registerResource(int iResourcePackId, int iLoadSequence);
	public void registerResourceForReload(int iResourcePackId, int iLoadSequence);
	public void unregisterResource(int iResourcePackId, boolean isForce);
}
