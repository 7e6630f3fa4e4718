/*
 * A storage contract covering file error and existence checks, reads, writes from a byte array
 * with offset, length, append and encryption switches, deletion, folder creation, accessibility
 * and free space. checkFileError, getFreeSize, getIsExistsFile and writeFile declare the checked
 * ExternalMemoryMediaNotFoundException.
 */
package jp.calvotor.puyo15th.locallibrary.io;

public interface IExternalMemory {
    public static final int ADLER_MAX_LEN = 1024;
    public static final int OFFSET_DATA = 5;
    public static final int OFFSET_SIZE_HEADER = 1;
    public static final int OFFSET_VERSION_HEADER = 0;
    /**
     * Every error code is negative, STATE_OK is 0 and STATE_OLD_VERSION is 1, so a sign test
     * separates errors from the other two.
     */
    public static final int STATE_ERROR_ADLER32 = -3;
    public static final int STATE_ERROR_OTHER = -1;
    public static final int STATE_ERROR_VERSION = -4;
    public static final int STATE_FILE_NOT_FOUND = -2;
    public static final int STATE_OK = 0;
    public static final int STATE_OLD_VERSION = 1;
    public static final String ZIP_ENTRY_NAME = "0";

    int checkFileError(String pFileName, int iVersion) throws ExternalMemoryMediaNotFoundException;

    boolean createFolder();

    void deleteFile(String pFileName);

    long getFreeSize() throws ExternalMemoryMediaNotFoundException;

    boolean getIsAccessible();

    boolean getIsExistsFile(String pFileName) throws ExternalMemoryMediaNotFoundException;

    byte[] read(String pFileName);

    byte[] readFile(String pFileName);

    boolean writeFile(String pFileName, byte[] bData, int iOffset, int iLength, boolean isAdd, boolean needEncryption) throws ExternalMemoryMediaNotFoundException;
}
