package jp.calvotor.puyo15th.talvonix.gameresource;

/**
 * ダウンロードファイル
 */
class DownloadFile
{
    /** ファイル名 */
    private String pFileName;
    /** 全体ファイル・サイズ */
    private long lSize;
    /** 分割ファイル名 */
    private String[] pSplitFileNames;

    /** 状態変数 */
    private int iState = 0;

    /**
     * コンストラクタ
     */
    public DownloadFile()
    {
    }


    /**
     * ファイル名
     * @return String ファイルの名前
     */
    public String getFileName()
    {
        // Null until setFileName is called; readDlInfo sets it from the entry at the read offset.
        return this.pFileName;
    }

    /**
     * ファイル名
     * @param String ファイルの名前
     */
    public void setFileName(String pFileName)
    {
        this.pFileName = pFileName;
    }

    /**
     * ファイル・サイズ
     * @return long ファイルサイズ
     */
    public long getSize()
    {
        return this.lSize;
    }

    /**
     * ファイル・サイズ
     * @param long ファイルサイズ
     */
    public void setSize(long lSize)
    {
        // Set by readDlInfo from the numeric entry that closes this file's block.
        this.lSize = lSize;
    }

    /**
     * 分割ファイル名
     * @return String[] 分割ファイル名
     */
    public String[] getSplitFileNames()
    {
        // Returns the stored array itself, so changes made by the caller show up here. Null when
        // setSplitFileNames was given null.
        return this.pSplitFileNames;
    }

    /**
     * 分割ファイル名
	 * @param pData 分割ファイル名
	 * @param iOffset ファイル名開始位置
	 * @param iNum ファイル名数
     */
    public void setSplitFileNames(String[] pData, int iOffset, int iNum)
    {
		// nullなら
		if (pData == null)
		{
			// ファイル名もなし
			this.pSplitFileNames = null;
		}
		else
		{
			// ファイル数分の数をセット
			this.pSplitFileNames = new String[iNum];
			// データをセット
			System.arraycopy(pData,iOffset,this.pSplitFileNames,0,iNum);
		}
    }


	
    /**
     * 状態
     * @return int 状態
     */
    public int getState()
    {
        // Holds one of the GRDownloadInfo STATE_ values; starts at 0 (STATE_NOCHECK).
        return this.iState;
    }

    /**
     * 状態
     * @param int 状態
     */
    public void setState(int iState)
    {
        this.iState = iState;
    }
}
