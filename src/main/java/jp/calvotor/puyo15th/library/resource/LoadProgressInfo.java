/*
 * Resource counts behind the load percentage, shared between the loader thread and callers under
 * the object lock. Loads since the last commit sit in iNumberOfReading: commit moves them to
 * iNumberOfRead and rollback drops them.
 */
package jp.calvotor.puyo15th.library.resource;

class LoadProgressInfo {
	private volatile int	iNumberOfRead;		//!< 既に読み込んだリソース個数.
	private volatile int	iNumberOfReading;	//!< 読み込み中のリソース個数.
	private volatile int	iNumberOfToRead;	//!< 読み込むリソース個数.

	/**
	 * Nothing queued reads as 100; e.g. 3 read plus 1 reading out of 8 gives 50.
	 */
	synchronized int getLoadPerCent() {
		return (0 == iNumberOfToRead) ? 100 :
			((iNumberOfRead + iNumberOfReading) * 100 / iNumberOfToRead);
	}

	synchronized void addNumberOfToRead(int iAdd) {
		iNumberOfToRead += iAdd;
	}

	synchronized void clear() {
		iNumberOfRead = iNumberOfReading = iNumberOfToRead = 0;
	}

	synchronized void notifyLoaded() {
		iNumberOfReading++;
	}

	synchronized void rollback() {
		iNumberOfReading = 0;
	}

	synchronized void commit() {
		iNumberOfRead += iNumberOfReading;
		iNumberOfReading = 0;
	}
}
