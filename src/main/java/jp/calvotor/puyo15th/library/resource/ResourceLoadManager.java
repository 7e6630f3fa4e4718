/*
 * Loads queued resource packs on a background thread. makeEntry appends a pack's command list to a
 * circular list headed by pRootLoadList, and start launches run. run takes one list at a time and
 * executes each command: open a stream through the listener, load or unpack resources into the
 * pack, skip data or IDs, or close and commit. Work since the last close is undone on failure or
 * forced exit. Other threads read progress, error code and loading state through synchronized
 * getters, and forceExit blocks until the thread ends.
 */
package jp.calvotor.puyo15th.library.resource;

import java.io.InputStream;

import jp.calvotor.puyo15th.library_if.resource.INotifierForceExit;
import jp.calvotor.puyo15th.library_if.resource.IResourceLoadListener;

public class ResourceLoadManager implements Runnable, INotifierForceExit {
	public static final short	COMMANDTYPEMASK							= (short)0xf000;
	public static final short	COMMANDTYPE_OPEN						= (short)0x1000;
	public static final short	COMMANDTYPE_CLOSE						= (short)0x2000;
	public static final short	COMMANDTYPE_LOAD						= (short)0x3000;
	public static final short	COMMANDTYPE_SKIP_RESOURCE				= (short)0x4000;
	public static final short	COMMANDTYPE_SKIP_OFFSET					= (short)0x5000;
	public static final short	COMMANDTYPE_SKIP_RESOURCE_AND_OFFSET	= (short)0x6000;
	public static final short	COMMANDTYPE_UNPACK						= (short)0x7000;

	private IResourceLoadListener pResourceLoadListener;
	private LoadProgressInfo pLoadProgressInfo;

	private volatile boolean isLoading;
	private volatile boolean needForceExit;
	private volatile LoadList pRootLoadList;
	private volatile int iFatalErrorCode;

	private InputStream pInputStream;
	private byte[] pbSkipBuffer;
	/**
	 * Next ID to fill in the current pack; iResourceRollbackOffset is its value at the last close
	 * and is restored on rollback.
	 */
	private int iResourceId;
	private int iResourceRollbackOffset;
	
	public ResourceLoadManager(IResourceLoadListener pListener) {
		pResourceLoadListener = pListener;
		pRootLoadList = new LoadList();
		// The root has no pack and pointing to itself means the queue is empty.
		pRootLoadList.pNext = pRootLoadList;
		pLoadProgressInfo = new LoadProgressInfo();
		pbSkipBuffer = new byte[16 * 1024];
	}

	public void makeEntry(ResourcePack pResourcePack) {
		if (getIsLoading()) {
			throw new RuntimeException(this + ": ロード中です。");
		}
		LoadList pLoadList = pRootLoadList;
		// Appending after the last node, whose pNext is the root, keeps packs in entry order.
		while (pLoadList.pNext != pRootLoadList) {
			pLoadList = pLoadList.pNext;
		}

		int iNumberOfReal;

		pLoadList = pLoadList.pNext = new LoadList();
		pLoadList.pNext = pRootLoadList;

		// Rewinding makes the loader start at the first command even if the list was read before.
		pResourcePack.getResourceLoadList(false).rewind();

		pLoadList.pResourcePack = pResourcePack;
		iNumberOfReal = pResourcePack.getResourceLoadList(false).getNumberOfToLoad();
		// Adding to the total makes the percentage cover every queued pack.
		pLoadProgressInfo.addNumberOfToRead(iNumberOfReal);
	}

	public synchronized void start() {
		setNeedForceExit(false);
		setIsLoading(true);
		setFatalErrorCode(0);

		Thread pThread = new Thread(this);
		pThread.setPriority(Thread.MAX_PRIORITY);
		pThread.start();
	}

	public void forceExit() {
		setNeedForceExit(true);
		// Spins until run's final block clears isLoading; when idle, the force flag stays false
		// and this returns at once.
		while (getIsLoading()) {
			Thread.yield();
		}	// 終了待ち.
	}

	public void run() {
		long lCommand;
		LoadList pLoadList;
		int iErrorCode;

		pLoadList = getNextList();
		// getNextList returns the root once the queue is empty, which ends the loop.
		while(pLoadList != pRootLoadList){
			if(!(getNeedForceExit())){
				try {
					// コマンドを解析する.
					if(0 == (lCommand = pLoadList.analyze())){
						pLoadList = getNextList();
						continue;
					}
					commandAction(lCommand, pLoadList);
				} catch (ResourceLoadForceExitException e) {
					pResourceLoadListener.close();
					pLoadList.rollback();
					iResourceId = iResourceRollbackOffset;
					pLoadProgressInfo.rollback();
					
					System.gc();
				} catch (Throwable e) {
					iErrorCode = pResourceLoadListener.getFatalErrorCode();
					if (0 != iErrorCode) {
						synchronized(this){
							setFatalErrorCode(iErrorCode);
						}
					}
					//rollback.
					pResourceLoadListener.close();
					pLoadList.rollback();
					iResourceId = iResourceRollbackOffset;
					pLoadProgressInfo.rollback();
					
					System.gc();
				}
				Thread.yield();

			} else {
				//強制的に終了する場合.
				pResourceLoadListener.close();
				pLoadList.rollback();

				iResourceId = iResourceRollbackOffset;
				pLoadProgressInfo.rollback();

				System.gc ();

				// Unlinking everything from the root drops all packs still queued.
				pRootLoadList.pNext = pRootLoadList;
				
				break;
			}
		}

		pResourceLoadListener.close();

		// Clearing isLoading here releases a thread waiting in forceExit; progress is reset for
		// the next start.
		synchronized(this){
			setFatalErrorCode(0);
			setIsLoading(false);
			setNeedForceExit(false);
			pLoadProgressInfo.clear();
		}
	}

	/**
	 * Unlinks and returns the first node after the root, or the root itself when empty. IDs
	 * restart at 0 for the new pack.
	 */
	private LoadList getNextList() {
		LoadList pLoadList;
		pLoadList = pRootLoadList.pNext;
		pRootLoadList.pNext = pLoadList.pNext;
		iResourceId = iResourceRollbackOffset = 0;
		return pLoadList;
	}

	private void commandAction(long lCommand, LoadList pLoadList) throws ResourceLoadForceExitException, Throwable {
		int iCommand;
		int iArgument;
		iCommand = (int)(lCommand >> 32);
		iArgument = (int)lCommand;
		// Only the top 4 bits choose the action; e.g. image load 0x3100 is handled as a LOAD.
		switch ((int)(iCommand & COMMANDTYPEMASK)){
		case COMMANDTYPE_OPEN:
			pInputStream = pResourceLoadListener.open(iCommand, iArgument);
			break;
		case COMMANDTYPE_CLOSE:
			pResourceLoadListener.close();
			pInputStream = null;

			// Close is the commit point: loaded resources stay, the rollback offset moves up to
			// the current ID, and progress counts them as read.
			pLoadList.commit();
			iResourceRollbackOffset = iResourceId;
			pLoadProgressInfo.commit();
			break;
		case COMMANDTYPE_LOAD:
			// Force exit is checked before every resource, so an exit takes effect between
			// resources.
			for(int i = 0; i < iArgument; i++){
				if(getNeedForceExit()){
					throw new ResourceLoadForceExitException();
				}
				pLoadList.setResource(
						iResourceId++,
						pResourceLoadListener.load(this, iCommand, loadResource()),
						iCommand);
				pLoadProgressInfo.notifyLoaded();
				Thread.yield();
			}
			break;
		case COMMANDTYPE_SKIP_RESOURCE:
			skipResource(iArgument);
			break;
		case COMMANDTYPE_SKIP_OFFSET:
			// SKIP_OFFSET only advances IDs without reading the stream, SKIP_RESOURCE reads past
			// data without advancing IDs, and the combined command does both.
			iResourceId += iArgument;
			break;
		case COMMANDTYPE_SKIP_RESOURCE_AND_OFFSET:
			skipResource(iArgument);
			iResourceId += iArgument;
			break;
		// One stored resource is split into iArgument objects with consecutive IDs but counts once
		// toward progress, matching ResourceLoadList's count.
		case COMMANDTYPE_UNPACK:
			byte[] pbData = loadResource();
			for(int i = 0; i < iArgument; i++){
				pLoadList.setResource(
						iResourceId++,
						pResourceLoadListener.loadPackData(this, iCommand, i, pbData),
						iCommand);
			}

			pLoadProgressInfo.notifyLoaded();
			break;
		default:
			break;
		}
	}

	private byte[] loadResource() throws Throwable {
		int iSize;
		byte[] pBuffer;
		iSize = getResourceSize();
		pBuffer = new byte[iSize];
		if (0 != iSize) {
			// Reads repeatedly until iSize bytes are filled; end of stream stops early.
			int iOffset = 0;
			int iReadedSize;
			while (iOffset < iSize) {
				iReadedSize = pInputStream.read(pBuffer, iOffset, iSize - iOffset);
				if (iReadedSize < 0) {
					break;
				}
				iOffset += iReadedSize;
			}
		}

		return pBuffer;
	}

	private void skipResource(int iNumberOfResourceToSkip) throws Throwable {
		int iReadedSize;
		int iSize;
		// Runs once per resource, counting down from n-1 to 0. Each pass reads a size prefix and
		// discards that many bytes in buffer-sized chunks; e.g. 40000 bytes is read as 16384,
		// 16384, 7232.
		for(iNumberOfResourceToSkip--; iNumberOfResourceToSkip >= 0; iNumberOfResourceToSkip--){
			iSize = getResourceSize();
			while (0 < iSize) {
				iReadedSize = pInputStream.read(pbSkipBuffer, 0, (iSize < pbSkipBuffer.length) ? iSize : pbSkipBuffer.length);
				if (iReadedSize < 0) {
					break;
				}
				iSize -= iReadedSize;
			}
		}
	}

	private int getResourceSize() throws Throwable {
		int iSize;
		int iTotalSize = 0;
		// Size is 4 bytes, big-endian; e.g. 00 00 01 02 gives 258. End of stream returns -1.
		for(int i = 3; i >= 0; i--){
			if((iSize = pInputStream.read()) < 0){
				iTotalSize = -1;
				return iTotalSize;
			}
			iTotalSize += (iSize << (i * 8));
		}
		// If either of the top two bits is set, this value is discarded and the next 4 bytes are
		// read as the size.
		if((iTotalSize & 0xc0000000) != 0){iTotalSize = getResourceSize();}

		return iTotalSize;
	}

	public synchronized boolean getIsLoading() {
		return isLoading;
	}

	public synchronized int getLoadPerCent() {
		return pLoadProgressInfo.getLoadPerCent();
	}

	public synchronized int getFatalErrorCode() {
		return iFatalErrorCode;
	}

	private synchronized void setIsLoading(boolean flag) {
		isLoading = flag;
	}

	private synchronized void setNeedForceExit(boolean flag) {
		// The force flag can only become true while loading; set while idle, it stays false.
		needForceExit = !getIsLoading() ? false : flag;
	}

	public synchronized boolean getNeedForceExit() {
		return needForceExit;
	}

	private synchronized void setFatalErrorCode(int iCode) {
		iFatalErrorCode = iCode;
	}

}
