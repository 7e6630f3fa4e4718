/*
 * Implements IExternalMemory with fixed answers and no storage access. Reads return null; writes,
 * existence checks, folder creation and accessibility return false; free size is 0; deletion does
 * nothing; and the file check returns an error code. Both constructors ignore their arguments and
 * keep no state. None of the declared ExternalMemoryMediaNotFoundException throws can happen here,
 * so callers see failure only through return values.
 */
package jp.calvotor.puyo15th.locallibrary.io;

public class DExternalMemory4DoJa51 implements IExternalMemory {
    private static final String DEVICE_NAME_EXTERNAL_MEMORY = "/ext0";
    private static final boolean NEED_ENCRYPTION = true;

    public DExternalMemory4DoJa51() {
    }

    public DExternalMemory4DoJa51(int iAccessId, int iShareId) {
    }

    @Override // jp.calvotor.puyo15th.locallibrary.io.IExternalMemory
    public synchronized int checkFileError(String pFileName, int iVersion) throws ExternalMemoryMediaNotFoundException {
        // Always STATE_ERROR_OTHER, so every file check reports a generic error.
        return STATE_ERROR_OTHER;
    }

    private boolean checkAdler32(byte[] pbData) {
        return false;
    }

    /**
     * Callers must handle a null result here, as with readFile, since no empty array is ever
     * returned.
     */
    @Override // jp.calvotor.puyo15th.locallibrary.io.IExternalMemory
    public synchronized byte[] read(String pFileName) {
        return null;
    }

    @Override // jp.calvotor.puyo15th.locallibrary.io.IExternalMemory
    public byte[] readFile(String pFileName) {
        return null;
    }

    /**
     * Reports failure for every slice and flag combination without reading bData.
     */
    @Override // jp.calvotor.puyo15th.locallibrary.io.IExternalMemory
    public synchronized boolean writeFile(String pFileName, byte[] bData, int iOffset, int iLength, boolean isAdd, boolean needEncryption) throws ExternalMemoryMediaNotFoundException {
        return false;
    }

    @Override // jp.calvotor.puyo15th.locallibrary.io.IExternalMemory
    public synchronized void deleteFile(String pFileName) {
    }

    @Override // jp.calvotor.puyo15th.locallibrary.io.IExternalMemory
    public boolean createFolder() {
        return false;
    }

    @Override // jp.calvotor.puyo15th.locallibrary.io.IExternalMemory
    public synchronized boolean getIsAccessible() {
        return false;
    }

    @Override // jp.calvotor.puyo15th.locallibrary.io.IExternalMemory
    public synchronized long getFreeSize() throws ExternalMemoryMediaNotFoundException {
        return 0;
    }

    @Override // jp.calvotor.puyo15th.locallibrary.io.IExternalMemory
    public synchronized boolean getIsExistsFile(String pFileName) throws ExternalMemoryMediaNotFoundException {
        return false;
    }
}
