/*
 * Tracks which integer ids hold data in a bit set, while subclasses store the data itself through
 * setData. Registering a non-null object sets the id's bit and registering null clears it. dispose
 * and disposeAll unregister by registering null. The batch register copies consecutive resources
 * from a ResourcePack and skips null ones, so data already at those ids stays.
 */
package jp.calvotor.puyo15th.locallibrary.graphics.renderer;

import jp.calvotor.puyo15th.core.utility.SUtility;
import jp.calvotor.puyo15th.library.resource.ResourcePack;

public abstract class ADataRegistrary {
	private final int iDataSize;
	// One bit per id, set while data is registered
	private final byte[] pbRegisterFlags;
	
	ADataRegistrary(final int iSize) {
		this.iDataSize = iSize;
		// Rounds up to whole bytes: a size of 10 needs 2 bytes.
		this.pbRegisterFlags = new byte[(this.iDataSize + 7) / 8];
	}
	
	public void register(final int iId, final Object pObject) {
		// The flag follows nullness, so registering null also unregisters the id.
		this.setIsRegistered(iId, pObject != null);
		this.setData(iId, pObject);
	}
	
	public void dispose(final int iId) {
		if (this.getIsRegistered(iId)) {
			this.register(iId, null);
		}
	}
	
	public void register(final int iStartId, final ResourcePack pResourcePack, final int iResourceIndex, int iNumberOfRegister) {
		int iId = iStartId;
		int iResourceId = iResourceIndex;
		// The pre-decrement runs the body exactly iNumberOfRegister times, and zero or a negative
		// count runs it none. Start 5, index 20 and count 3 fill ids 5 to 7 from resources 20 to
		// 22.
		while (--iNumberOfRegister >= 0) {
			final Object pObject = pResourcePack.getResource(iResourceId);
			if (pObject != null) {
				this.register(iId, pObject);
			}
			++iResourceId;
			++iId;
		}
	}
	
	public void disposeAll() {
		for (int iId = this.iDataSize - 1; iId >= 0; --iId) {
			if (this.getIsRegistered(iId)) {
				this.register(iId, null);
			}
		}
	}
	
	public boolean getIsRegistered(final int iId) {
		return SUtility.getIsBitFlagOn(this.pbRegisterFlags, iId);
	}
	
	private void setIsRegistered(final int iId, final boolean isRegistered) {
		if (isRegistered) {
			SUtility.turnBitFlagOn(this.pbRegisterFlags, iId);
		}
		else {
			SUtility.turnBitFlagOff(this.pbRegisterFlags, iId);
		}
	}
	
	protected abstract void setData(final int iId, final Object pObject);
}
