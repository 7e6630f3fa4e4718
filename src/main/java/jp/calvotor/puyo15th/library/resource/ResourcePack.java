/*
 * Holds a fixed number of loaded resources by ID, each with the command that loaded it, and owns
 * the pack's ResourceLoadList. Overwriting or dropping a resource passes the old object and its
 * command to the dispose listener. Resources set by the loader stay flagged until commit. rollback
 * disposes just those flagged resources, so a failed file leaves resources from earlier files in
 * place.
 */
package jp.calvotor.puyo15th.library.resource;

import jp.calvotor.puyo15th.library_if.resource.IResourceDisposeListener;

public class ResourcePack {
	private final IResourceDisposeListener pResourceDisposer;
	private final int iMaxNumberOfResource;

	private Object[] ppResource;
	private int[] piLoadCommand;
	private boolean[] pNeedCommit;

	private ResourceLoadList mResourceLoadList;
	
	public ResourcePack(IResourceDisposeListener pListener, int iNumberOfResourceToHold, int iNumberOfToHoldEntry) {
		pResourceDisposer = pListener;
		iMaxNumberOfResource = iNumberOfResourceToHold;

		ppResource = new Object[iNumberOfResourceToHold];
		piLoadCommand = new int[iNumberOfResourceToHold];
		pNeedCommit = new boolean[iNumberOfResourceToHold];

		mResourceLoadList = new ResourceLoadList(iNumberOfToHoldEntry);
	}

	/**
	 * The flag is false here, so resources set from outside the loader survive rollback.
	 */
	public void setResource(int iId, Object pResource, short shCommand) {
		setResource(iId, pResource, shCommand, false);
	}

	public void disposeAll(boolean flag) {
		for (int i = iMaxNumberOfResource - 1; i >= 0; i--){
			dispose(i);
		}

		// A true flag keeps the command list for a later reload; false empties it.
		if (!flag) {
			mResourceLoadList.initialize();
		}
	}

	public Object getResource(int iId) {
		return ppResource[iId];
	}

	void setResource(int iId, Object pResource, int iCommand, boolean flag) {
		// The old object at this ID is disposed before the overwrite, even when the new one is
		// null.
		if (ppResource[iId] != null) {
			pResourceDisposer.dispose(ppResource[iId], piLoadCommand[iId]);
		}
		if (pResource != null) {
			ppResource[iId] = pResource;
			piLoadCommand[iId] = iCommand;
			pNeedCommit[iId] = flag;
		} else {
			ppResource[iId] = null;
			piLoadCommand[iId] = iCommand;	//nullでもこの行で問題なし.
			pNeedCommit[iId] = flag;
		}
	}

	void rollback() {
		for(int i = iMaxNumberOfResource - 1; i >= 0; i--){
			if(pNeedCommit[i]){
				dispose(i);
			}
		}
		mResourceLoadList.rollback();
	}

	void commit(){
		for(int i = iMaxNumberOfResource - 1; i >= 0; i--){
			pNeedCommit[i] = false;
		}
		mResourceLoadList.commit();
	}

	private void dispose(int iId) {
		if (ppResource[iId] != null) {
			pResourceDisposer.dispose(ppResource[iId], piLoadCommand[iId]);
		}

		ppResource[iId] = null;
		piLoadCommand[iId] = 0;
		pNeedCommit[iId] = false;
	}

	public ResourceLoadList getResourceLoadList(boolean bInitialize) {
		if (bInitialize) {
			mResourceLoadList.initialize();
		}
		return mResourceLoadList;
	}

	public boolean needToReload() {
		// True once any LOAD or UNPACK command has been added since the list was last initialized.
		return (mResourceLoadList.getNumberOfToLoad() > 0) ? true : false;
	}
}
