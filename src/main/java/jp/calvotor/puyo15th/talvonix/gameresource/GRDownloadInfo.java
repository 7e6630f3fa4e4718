/*
 * Loads one binary download-list resource and turns it into per-file records, each holding a name,
 * split-file names, a size and a check state. makeEntry queues a three-command load into a
 * one-resource pack. After the loader runs, registerResource reads the bytes back and counts the
 * files. It then fills one DownloadFile per file in order and adds up their sizes into lTotalSize.
 * Callers read names and sizes by index, mark each file with a STATE_ constant, and getOkSize sums
 * the sizes of files marked STATE_OK. The index accessors need registerResource to have run,
 * because unregisterResource sets the record array to null.
 */
package jp.calvotor.puyo15th.talvonix.gameresource;

import jp.calvotor.puyo15th.library.resource.ResourceLoadList;
import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;
import jp.calvotor.puyo15th.library.resource.ResourcePack;
import jp.calvotor.puyo15th.library_if.resource.IResourceDisposeListener;
import jp.calvotor.puyo15th.locallibrary.gameresource.IGameResource;
import jp.calvotor.puyo15th.puyosega.utility.SPuyosegaUtility;

public class GRDownloadInfo implements IGameResource
{
	/** 状態（未チェック） */
	public final static int STATE_NOCHECK = 0; // 0
	/** 状態（新しいファイルが存在） */
	public final static int STATE_OK = 1;
	/** 状態（ファイルがありません） */
	public final static int STATE_NOFILE = -1; // -1(~0)
	/** 状態（古いファイルです） */
	public final static int STATE_ISOLD = -2;  // -2(~1)
	/** 状態（データがおかしい） */
	public final static int STATE_BADDATA = -3;// -3(~2)
	
    /**
     * ResourcePackのサイズ
     */
    private final static int RESOURCEPACK_SIZE = 1;
    
    /**
	 * ResourcePackのコマンド型のサイズ
	 */
    private final static int MAX_COMMAND_SIZE = 3;
    
//=========================Resource================================//
    /**
     * ResourcePack
     */
    private final ResourcePack pResourcePack;
//=========================データ領域================================//
    /**
	 * ダウンロードファイル
	 */
    private DownloadFile[] pDownloadFiles;
    /**
	 * 合計ファイル・サイズ
	 */
    private long lTotalSize;
    
    /**
     * コンストラクタ
     * @param pResourceDisposeListener 仮ロードの時のリソースアンロード通知リスナ
     */
    public GRDownloadInfo(IResourceDisposeListener pResourceDisposeListener)
    {
        // The pack is sized for one resource and three load commands, matching the single binary
        // read back at index 0 in registerResource and the three entries added in makeEntry.
        pResourcePack = new ResourcePack(pResourceDisposeListener,
                								RESOURCEPACK_SIZE,
	                            				MAX_COMMAND_SIZE);
    }

    /**
     * トータルデータ情報を取得
     * @return ダウンロードの合計サイズ
     */
	public long getTotalSize()
	{
		return this.lTotalSize;
	}
	
	/**
	 * 状態がOKのファイルの合計サイズ
	 * @return 状態がOKのファイルの合計サイズ
	 */
	public long getOkSize()
	{
		// Sums sizes only for files whose state is STATE_OK; for example, sizes 100 and 200 with
		// states STATE_OK and STATE_NOFILE give 100.
		long lTemp = 0;
		for (int i = 0; i < this.pDownloadFiles.length; i++)
		{
			if (this.pDownloadFiles[i].getState() == STATE_OK)
				lTemp += this.pDownloadFiles[i].getSize();
		}
		return lTemp;
	}

    /**
     * ファイル数を取得
     * @return ファイル数
     */
	public int getCountDownloadFiles()
	{
		// Reports 0 when no records exist, either before registerResource or after
		// unregisterResource; the other accessors read the array directly.
		return this.pDownloadFiles == null ? 0 : this.pDownloadFiles.length;
	}

    /**
     * ファイル名を取得
     * @param iIndex ファイル番号
     */
	public String getDownloadFileName(int iIndex)
	{	
		// iIndex must lie from 0 to getCountDownloadFiles() - 1.
		return this.pDownloadFiles[iIndex].getFileName();
	}

  /**
     * 分割ファイル名を取得
     * @param iIndex ファイル番号
     */
	public String[] getSplitFileNames(int iIndex)
	{	
		return this.pDownloadFiles[iIndex].getSplitFileNames();
	}

    /**
     * 各ファイルサイズを取得
     * @param iIndex ファイル番号
     */
	public long getDownloadFileSize(int iIndex)
	{	
		return this.pDownloadFiles[iIndex].getSize();
	}

    /**
     * ファイルの状態を取得
     * @param iIndex ファイル番号
     */
	public int getDownloadFileState(int iIndex)
	{	
		return this.pDownloadFiles[iIndex].getState();
	}

    /**
     * ファイルの状態を設定
     * @param iIndex ファイル番号
     * @param iState ステート(-3=ファイルがおかしい -2=古いファイル -1=ファイルがない 0=未チェック 1=ファイルはOK)
     */
	public void setDownloadFileState(int iIndex, int iState)
	{	
		// Any int is stored as given; the STATE_ constants give the values their meaning.
		this.pDownloadFiles[iIndex].setState(iState);
	}

    /**
     * 指定インデックス以降のファイルの状態を未チェックにする
     * @param iStartIndex スタートインデックス
     */
	public void setDownloadFileStateNoCheck(int iStartIndex)
	{	
		// Resets only from iStartIndex to the end; with 5 files and a start of 2, indices 2, 3 and
		// 4 become STATE_NOCHECK and 0 and 1 keep their states.
		for (int i = iStartIndex; i < this.pDownloadFiles.length; i++)
		{
			this.pDownloadFiles[i].setState(STATE_NOCHECK);
		}
	}

    /**
     * {@inheritDoc}
     * @see jp.calvotor.puyo15th.locallibrary.gameresource.IGameResource#makeEntry(
     * 			jp.calvotor.puyo15th.library.resource.ResourceLoadManager, int, int)
     */
    @Override
    public void makeEntry(ResourceLoadManager pResourceLoadManager,
    						int iResourcePackId, int iResourceId)
    {
        // Old records and pack data are released first so each load starts from an empty pack; the
        // pack id and resource id arguments are not used.
        unregisterResource(0, false);
        ResourceLoadList pList = pResourcePack.getResourceLoadList(true);
        pList.initialize();
        pList.add(ResourceLoadList.COMMAND_OPEN_FROM_DEFAULT_PLACE, 1);
        pList.add(ResourceLoadList.COMMAND_LOAD_BINARY, 1);
        pList.add(ResourceLoadList.COMMAND_CLOSE, 0);
        pResourceLoadManager.makeEntry(pResourcePack);
    }
    
    /**
     * {@inheritDoc}
     * @see jp.calvotor.puyo15th.locallibrary.gameresource.IGameResource
     * 			#registerResource(int, int)
     */
    @Override
    public void registerResource(int iResourcePackId, int iResourceId)
    {
        // Resource 0 is the loaded binary. Each file in it is a name, then zero or more split-file
        // names, then a numeric size.
        String[] pTemp = SPuyosegaUtility.split((byte[])pResourcePack.getResource(0));
		int iOffset = 0, iIndex = 0;
        // Each numeric entry ends one file, so the number count is the file count. It is -1 when
        // the last entry is not a number, and such a list is read as empty.
        int iNum = Math.max(0, this.countDlInfo(pTemp));
        // Records are allocated up front from the count, so readDlInfo fills existing objects in
        // file order.
        this.pDownloadFiles = new DownloadFile[iNum];
        for (int i = 0; i < iNum; i++)
        {
        	this.pDownloadFiles[i] = new DownloadFile();
        }
        this.lTotalSize = 0;        
        // Stops at the end of the data or once every counted file is read. For [a.bin, 100, b.bin,
        // b1, b2, 200] the count is 2. The first read takes a.bin with size 100 and no split names
        // and returns 2. The second takes b.bin with split names b1 and b2 and size 200 and
        // returns 6, so the total is 300.
        while (iOffset < pTemp.length && iIndex < iNum)
        {
        	iOffset = this.readDlInfo(pTemp, iOffset, this.pDownloadFiles[iIndex]);
            this.lTotalSize += this.pDownloadFiles[iIndex++].getSize();
        }
    }
    
    /**
     * ダウンロードファイル数を数える
     * @param pData ダウンロード情報
     * @return 数値の項目数（最後の項目が数値でなければ-1）
     */
    private int countDlInfo(String[] pData)
    {
        int iCount = 0;
        boolean bIsNumeric = false;
		for (int i = 0; i < pData.length; i++)
		{
            // Reset for each entry, so after the loop it tells only whether the last entry was
            // numeric.
            bIsNumeric = false;
	        try
	        {
				// An entry counts as numeric only when it parses as an int.
				Integer.parseInt(pData[i]);
				iCount++;
				bIsNumeric = true;
			}
			catch (NumberFormatException e)
			{
				// ファイル名だった場合
			}
		}
		if (!bIsNumeric) iCount = -1;
		return iCount;
    }    

    /**
     * ファイル名からDownloadFileを作成する
     * <p>１ファイル、分割ファイルをセットする。</p>
     * @param pData ダウンロード情報
     * @param iOffset オフセット
     * @param pDest 読みこみDownloadFile
     * @return 残ったオフセット
     */
    private int readDlInfo(String[] pData, int iOffset, DownloadFile pDest)
    {
		// iEndRead stays 0 until a size is found; 0 can never be a real result, because the name
		// always takes at least one slot.
		int iCount = iOffset, iEndRead = 0;
		// The entry at the offset is always taken as the file name, even if it looks numeric.
		pDest.setFileName(pData[iCount++]);
		for (int i = iCount; i < pData.length; i++)
		{
	        try
	        {
	        	// ファイルサイズを取得
				long lTemp = Long.parseLong(pData[i]);
				// ファイル名の取得
				pDest.setSplitFileNames(pData, iCount, i - iCount);
				// The split names are the i - iCount entries between the name and the size,
				// possibly none. The next record starts just after the size.
				iEndRead = i + 1;
				pDest.setSize(lTemp);
				break;
			}
			catch (NumberFormatException e)
			{
				// ファイル名だったら
			}
		}
		// With no numeric entry after the name, -1 is returned and the record gets neither a size
		// nor split names.
		if (iEndRead == 0)
		{
			iEndRead = -1;
		}
		return iEndRead;
    }

    /**
     * {@inheritDoc}
     * @see jp.calvotor.puyo15th.locallibrary.gameresource.IGameResource
     *             #unregisterResource(int, boolean)
     */
    @Override
    public void unregisterResource(int iResourcePackId, boolean isTemporary)
    {
    	// With the records dropped, getCountDownloadFiles reports 0 until the next registration.
    	this.pDownloadFiles = null;//アンロード
        pResourcePack.disposeAll(isTemporary);
    }
    
    /**
	 * {@inheritDoc}
     */
    @Override
    public void makeEntryForReload(ResourceLoadManager resourceLoadManager,
    						int resourcePackId, int ResourceId){
        // The load is queued again only when the pack reports that it needs reloading.
        if (pResourcePack.needToReload())
        	resourceLoadManager.makeEntry(pResourcePack);
    }
    
    /**
	 * {@inheritDoc}
     */
    @Override
    public void registerResourceForReload(int resourcePackId, int ResourceId){
        // Re-parses by the same path as a normal load; the arguments are ignored, as they are in
        // registerResource.
        if (pResourcePack.needToReload())
        	registerResource(0,0);
    }
}
