/*
 * Saves and loads byte arrays as files in the activity's app-private internal storage, one file
 * per bank id and index. write and read both build the name with createFileName, so the same bank
 * and index always address the same file. Both report failure through their return value instead
 * of throwing.
 */
package jp.calvotor.puyo15th.core_d.android;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.calvotor.puyo15th.core_if.ISram;

public class DSramForAndroidInternalStorage implements ISram
{
    /**
     * Chunk size for both the write loop and the read buffer.
     */
    private final static int DEFAULT_BUFFER_IO_SIZE = 1024;

    //==========================================================================
    // メンバ変数

    private final Activity mBase;

    /**
     * The bank id prefixes every file name, so instances with different bank ids use separate
     * files.
     */
    private final int mBankId;

    //==========================================================================
    // メソッド

    public DSramForAndroidInternalStorage( final Activity pBase, int iBankId )
    {
        this.mBase = pBase;
        this.mBankId = iBankId;
    }

    // ←[インターフェース]　ISram

    @Override
    public boolean write(int iIndex, byte[] pbData)
    {
        FileOutputStream pFOS = null;
        BufferedOutputStream pBOS = null;

        try
        {
            // MODE_PRIVATE replaces any existing file, so after a successful write the file holds
            // exactly pbData.
            pFOS = this.mBase.openFileOutput(this.createFileName(iIndex),Context.MODE_PRIVATE);
            pBOS = new BufferedOutputStream ( pFOS );

            int iLength = 0;
            int iOffset = 0;

            // Writes in chunks of at most 1024 bytes. For 2500 bytes the loop writes 1024, 1024
            // and 452, then iLength becomes 0. An empty array writes nothing, leaves an empty file
            // and still returns true.
            if( pbData.length < DEFAULT_BUFFER_IO_SIZE)
            {
                iLength = pbData.length;
            }
            else
            {
                iLength = DEFAULT_BUFFER_IO_SIZE;
            }

            while(iLength > 0)
            {
                pBOS.write(pbData, iOffset, iLength);
                iOffset += iLength;
                iLength = pbData.length - iOffset;

                if(DEFAULT_BUFFER_IO_SIZE < iLength)
                {
                    iLength = DEFAULT_BUFFER_IO_SIZE;
                }
            }

            pBOS.flush();
        }
        catch(FileNotFoundException e)
        {
            return false;
        }
        catch(Throwable e)
        {
            // Any other failure, including a null pbData, also returns false.
            return false;
        }
        finally
        {
            // The buffered stream is closed before the file stream; errors while closing are
            // ignored and don't change the result.
            if(pBOS != null)
            {
                try
                {
                    pBOS.close();
                }
                catch(IOException e) {}
            }

            if(pFOS != null)
            {
                try
                {
                    pFOS.close();
                }
                catch(IOException e) {}
            }
        }

        return true;
    }

    @Override
    public byte[] read(int iIndex)
    {
        FileInputStream pFIS = null;
        BufferedInputStream pBIS = null;
        ByteArrayOutputStream pBAOS = null;

        byte[] pbRead      = null;
        byte[] pbDataBuffer = null;

        try
        {
            // A missing file returns null, while an existing empty file gives a zero-length array
            // because the first read ends the loop.
            pFIS = this.mBase.openFileInput(this.createFileName(iIndex));
            pBIS = new BufferedInputStream( pFIS );
            pBAOS = new ByteArrayOutputStream();
            pbDataBuffer = new byte[DEFAULT_BUFFER_IO_SIZE];

            while(true)
            {
                // DEFAULT_BUFFER_IO_SIZEずつ読み込み
                int iSize = pBIS.read( pbDataBuffer, 0, DEFAULT_BUFFER_IO_SIZE );
                if(iSize <= 0)
                {
                    break;
                }

                pBAOS.write(pbDataBuffer, 0, iSize);
            }

            pbRead = pBAOS.toByteArray();

            return pbRead;
        }
        catch(FileNotFoundException e)
        {
            return null;
        }
        catch(Throwable e)
        {
        }
        finally
        {
            if(pBIS != null)
            {
                try
                {
                    pBIS.close();
                }
                catch(IOException e) {}
            }

            if(pBAOS != null)
            {
                try
                {
                    pBAOS.close();
                }
                catch(IOException e) {}
            }

            if(pFIS != null)
            {
                try
                {
                    pFIS.close();
                }
                catch(IOException e) {}
            }
        }

        // Reached only when an error other than FileNotFoundException was caught above.
        return null;

    }

    // →[インターフェース]　ISram

//==========================================================================
// プライベートメソッド

    /*
     * 内部記憶用ファイル名を生成
     */
    private String createFileName(int iIndex)
    {
        // Example: bank 3 with index 7 gives the file name 3_7.
        return new StringBuilder("").append(this.mBankId).append("_").append(iIndex).toString();

    }
}
