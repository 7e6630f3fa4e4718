/*
 * Node in the circular queue that ResourceLoadManager walks, holding one ResourcePack. It forwards
 * commands, commit, rollback and loaded objects to that pack, marking loaded objects as pending
 * commit.
 */
package jp.calvotor.puyo15th.library.resource;

class LoadList {
	LoadList pNext;
	ResourcePack pResourcePack;

	long analyze() {
		return pResourcePack.getResourceLoadList(false).analyze();
	}

	void commit() {
		pResourcePack.commit();
	}

	void rollback() {
		pResourcePack.rollback();
	}

	void setResource(int iResourceId, Object pLoadedObject, int iCommand) {
		pResourcePack.setResource(iResourceId, pLoadedObject, iCommand, true);
	}
}
