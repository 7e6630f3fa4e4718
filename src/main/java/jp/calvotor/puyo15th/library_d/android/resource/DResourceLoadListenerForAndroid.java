/*
 * Supplies the Android side of resource loading. open() turns a command and argument into an input
 * stream from an asset, a registered byte array or the first entry of a zipped asset, and load()
 * or loadPackData() turn the bytes read from it into textures or raw data. Two packed bitmap
 * formats are expanded into the shared 256x256 buffer pBitmapData, and loadTexture2 then hands the
 * result to the base's GLTextureLoader and waits for it, aborting when the notifier asks for a
 * force exit. Only one stream may be open at a time, so close() must follow each open().
 */
package jp.calvotor.puyo15th.library_d.android.resource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import android.graphics.BitmapFactory;

import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;
import jp.calvotor.puyo15th.base_d.android.GLTextureBlockInfo;
import jp.calvotor.puyo15th.base_d.android.GLTextureLoader;
import jp.calvotor.puyo15th.core.utility.SBinary;
import jp.calvotor.puyo15th.core_d.android.DSramForAndroidInternalStorage;
import jp.calvotor.puyo15th.library.resource.ResourceLoadForceExitException;
import jp.calvotor.puyo15th.library_if.resource.INotifierForceExit;
import jp.calvotor.puyo15th.library_if.resource.IResourceLoadListener;

public class DResourceLoadListenerForAndroid implements IResourceLoadListener {
	private static final String LOG_TAG = DResourceLoadListenerForAndroid.class.getName();

	//ファイルデータを保持していたbyteArray
	private byte[][] ppBuffer;

	// アプリケーションへの参照
	private DBaseForAndroid mBase = null;

	/**
	 * The stream handed out by open(); while it is non-null another open() throws, and close()
	 * clears it.
	 */
	private InputStream pInputStream = null;

	// Zipの解凍実行オブジェクト
	private ZipInputStream mZipInputStream = null;

	private DSramForAndroidInternalStorage pSram;

	// Fatal発生時の原因を表すコード
	private int iFatalErrorCode;

	/**
	 * 8x16 pixel blocks tile a 256x256 bitmap at one byte per pixel, so BITMAP_SIZE is 65536 +
	 * 1078 = 66614 bytes including the BMP header.
	 */
	private static final int BLOCK_WIDTH = 8;
	private static final int BLOCK_HEIGHT = 16;
	private static final int BITMAP_WIDTH = 256;
	private static final int BITMAP_HEIGHT = 256;
	private static final int BITMAP_HEADER_SIZE = 1078;
	private static final int BITMAP_SIZE = BITMAP_WIDTH * BITMAP_HEIGHT + BITMAP_HEADER_SIZE;

	/**
	 * Static, so every instance and every conversion reuses and overwrites the same buffer;
	 * loadTexture2 recognises it by identity to pick the bitmap path.
	 */
	private static final byte[] pBitmapData = new byte[BITMAP_SIZE];

	public DResourceLoadListenerForAndroid(DBaseForAndroid pBase, DSramForAndroidInternalStorage pSram, int iNumberOfByteArray) {
		this.mBase = pBase;
		this.pSram = pSram;
		this.ppBuffer = new byte[iNumberOfByteArray][];
	}

	/**
	 * Registers the array that open command 4097 later wraps, at index iId, which must be below
	 * the count given to the constructor.
	 */
	public void setByteArray(int iId, byte[] pByte) {
		this.ppBuffer[iId] = pByte;
	};

	/**
	 * ソースロード
	 * 
	 * @param iOpenCommand
	 *            命令
	 * @return InputStreamもしくはnull
	 * @throws IOException
	 *             アセットRead中Exception
	 */
	public InputStream open(int iOpenCommand, int iArgument) throws Throwable {
		// Fatalコードをリセット
		this.iFatalErrorCode = 0;

		// リソースはすでに生成済みか?
		if (this.pInputStream != null) {
			// Reached when close() was not called after the previous open().
			throw new IllegalStateException();
		}

		//読み込みデータの保存
		switch (iOpenCommand) {
		case 4096:
			// Commands not matched below leave the stream null, so open() returns null.
			this.pInputStream = this.mBase.getAssets().open("f" + iArgument);
			break;
		case 4097:
			this.pInputStream = new ByteArrayInputStream(this.ppBuffer[iArgument]);
			break;
		case 4224:
			// The whole first entry of the zipped asset is read into memory before it is wrapped.
			this.pInputStream = new ByteArrayInputStream(readFromZip("f" + iArgument));
			break;
		}

		// 作成したInputStreamを返す
		return this.pInputStream;
	}

	/**
	 * アプリケーション依存リソース定義
	 * 
	 * @param iLoadCommand
	 *            解凍するコマンド
	 * @param pData
	 *            解凍するバイナリデータ
	 * @return アプリケーションが定義するリソース<br>
	 *         解凍失敗の場合はnull
	 */
	public Object load(INotifierForceExit pNotifier, int iLoadCommand, byte[] pData) throws ResourceLoadForceExitException, Throwable {
		// リソースを作成、デコード
		Object pResource = pData;
		// Empty data yields a null resource whatever the command.
		if (pData.length == 0) {
			pResource = null;
			pData = null;
		} else {
			// The low byte carries the texture offset number and the rest the command; for example
			// 13315 gives command 13312 with offset 3.
			int iExecuteCommand = iLoadCommand & 0xffffff00;
			int iOffsetNumber = iLoadCommand & 0x000000ff;
			switch (iExecuteCommand) {
			//通常のテクスチャの読み込み
			case 12544:
				pResource = loadTexture(pNotifier, pData, 0);
				break;

			case 12288:
				// Command 12288 returns the bytes themselves as the resource.
				break;

			case 13312:
				//blockedBMPの読み込み処理
				if (SBinary.getSINT32(pData, 0) == 0x42424D50) {
					pResource = createBlockedBmpTexture(pNotifier, pData, iOffsetNumber);
				}
				else if (SBinary.getSINT32(pData, 0) == 0x43424D50) {
					pResource = createCmpBmpTexture(pNotifier, pData, iOffsetNumber);
				} else {
					pResource = loadTexture(pNotifier, pData, iOffsetNumber);
				}
				break;
			default:
				pData = null;
				pResource = null;
				break;
			}
		}

		// 作成したリソースを返す
		return pResource;
	}

	//────────────────────────────────
	//BlockedBMPをテクスチャの形に変換する
	//────────────────────────────────
	//pSrcData 変換元データ
	//  [4]      有効ライン数
	//  [8]      BMPヘッダ(1078byte)
	//  [1086]   8x16ブロックごとの代表データ
	//  …        ブロックの各行の差分フラグ(1bit/pixel)
	//  …        差分ありピクセルのデータ
	//─────────────────────────────────────
	private GLTextureBlockInfo createBlockedBmpTexture(INotifierForceExit pNotifier, byte[] pSrcData, int iOffset) throws ResourceLoadForceExitException {
		int iDstDataIndex;
		int iBlockIndex;
		int iBlockDataIndex;

		//テクスチャの横幅は固定で256fixed
		//有効なエリア分だけ画像が来る。それ以外は自動的に透明色になる
		int iEnableLine = SBinary.getSINT32(pSrcData, 4);
		// For example 32 valid lines leave 224 transparent lines at the start of the pixel data.
		int iClearLine = BITMAP_HEIGHT - iEnableLine;

		int iBaseDataOFS = 1086;
		// One base byte per 8x16 block and one mask byte per 8-pixel block row; with 32 valid
		// lines the masks start at 1086 + 2*32 = 1150 and the differing pixels at 1150 + 32*256/8
		// = 2174.
		int iDiffHeaderOFS = iBaseDataOFS + (iEnableLine / BLOCK_HEIGHT) * (BITMAP_WIDTH / BLOCK_WIDTH);
		int iDiffDataOFS = iDiffHeaderOFS + ((iEnableLine * BITMAP_WIDTH) / BLOCK_WIDTH);

		//ヘッダコピー
		System.arraycopy(pSrcData, 8, pBitmapData, 0, 1078);
		iDstDataIndex = 1078;

		//クリア行コピー : 透明データの画像をコピーする
		for (int i = iClearLine * BITMAP_WIDTH - 1; 0 <= i; i--) {
			// 224 clear lines write 224*256 = 57344 zero bytes before the first block row.
			pBitmapData[iDstDataIndex++] = 0x00;
		}

		for (iBlockIndex = 0; iBlockIndex < iEnableLine; iBlockIndex += BLOCK_HEIGHT) {
			iBlockDataIndex = iDstDataIndex;

			for (int i = BITMAP_WIDTH; 0 < i; i -= BLOCK_WIDTH) {

				// Each block restarts at its top-left pixel; the column step below moves this 8
				// bytes right per block.
				iDstDataIndex = iBlockDataIndex;
				//ブロック代表データ
				byte bBaseData = pSrcData[iBaseDataOFS++];

				//ブロック16行コピー
				for (int j = BLOCK_HEIGHT; 0 < j; j--) {
					int iDiffMask = pSrcData[iDiffHeaderOFS++];

					for (int k = 0; k < 8; k++) {
						// Bit k of the mask selects pixel k of the 8-pixel row, taking the next
						// differing byte when set and the block's base byte otherwise.
						if ((iDiffMask & (1 << k)) == 0) {
							//差分無しの場合は代表データ
							pBitmapData[iDstDataIndex++] = bBaseData;
						} else {
							//差分ありの場合は差分データ
							pBitmapData[iDstDataIndex++] = pSrcData[iDiffDataOFS++];
						}
					}
					// Skips the other 248 pixels of the 256-wide line to reach the same block's
					// next row.
					iDstDataIndex += BITMAP_WIDTH - BLOCK_WIDTH;
				}
				iBlockDataIndex += BLOCK_WIDTH;
			}

			//次のブロック行の先頭へ
			iDstDataIndex = iBlockDataIndex + BITMAP_WIDTH * (BLOCK_HEIGHT - 1);
		}
		return loadTexture(pNotifier, pBitmapData, iOffset);
	}

	// ファイルを読み込みテクスチャ作成.
	private GLTextureBlockInfo loadTexture(INotifierForceExit pNotifier, byte[] pData, int iOffsetNumber) throws ResourceLoadForceExitException {
        // Every texture path, including both expanded formats, goes through loadTexture2.
        return loadTexture2(pNotifier, pData, iOffsetNumber);
    }

    private GLTextureBlockInfo loadTexture2(INotifierForceExit pNotifier, byte[] pData, int iOffsetNumber) throws ResourceLoadForceExitException {
        //GLTextureLoaderの取得
        GLTextureLoader pTexLoader = this.mBase.getGlTextureLoader();

        //テクスチャの読み込み開始
        try {
            // The decoded bitmap buffer holds a BMP file and is queued as a bitmap; other pData is
            // read as a zip archive and only its first entry is used. On IOException
            // nothing is added, but the loader is still started.
            if (pData == pBitmapData) {
                pTexLoader.addSrcBitmap(BitmapFactory.decodeByteArray(pData, 0, pData.length), iOffsetNumber);
            } else {
                byte[] tmp = readFromZip(pData);
                pTexLoader.addSrcTexData(tmp, iOffsetNumber);
            }
        } catch (IOException e) {
        }
        pTexLoader.startLoad();

        //ロード中は待ち続ける
        while (pTexLoader.isLoading()) {
            //ForceExitが検出されたらTextureLoaderの動作を強制終了して抜ける
            if (pNotifier.getNeedForceExit()) {
                pTexLoader.forceExit();
                // forceExit() runs before the exception so the loader is not left loading.
                throw new ResourceLoadForceExitException();
            }
            //ビジーループ回避のためYield
            Thread.yield();
        }

        //リソースとして読みだされたテクスチャの情報を取得
        GLTextureBlockInfo pResTextureResource =
                pTexLoader.getResultGLTextureBlockInfo()[0];

        //ロードが終了したらClear
        pTexLoader.clear();
        return pResTextureResource;
    }

	//────────────────────────────────
	//CompactedBMPをテクスチャの形に変換する
	//────────────────────────────────
	//pSrcData 変換元データ
	//  [4]      BMPヘッダ(1078byte)
	//  [1082]   有効ライン数
	//  [1086]   色データ。0の後の1byteは透明色の連続数
	//────────────────────────────────
	private GLTextureBlockInfo createCmpBmpTexture(INotifierForceExit pNotifier, byte[] pSrcData, int iOffsetNumber) throws ResourceLoadForceExitException {
		int iSrcDataIndex;
		int iDstDataIndex;

		//ヘッダコピー
		System.arraycopy(pSrcData, 4, pBitmapData, 0, 1078);
		iSrcDataIndex = 4 + 1078;
		iDstDataIndex = 1078;

		//透明データ
		for (int i = (BITMAP_HEIGHT - SBinary.getSINT32(pSrcData, iSrcDataIndex)) * BITMAP_WIDTH - 1; 0 <= i; i--) {
			pBitmapData[iDstDataIndex++] = 0x00;
		}
		iSrcDataIndex += 4;

		// The input is consumed to its end, so no pixel count is stored.
		while (iSrcDataIndex < pSrcData.length) {
			byte bData = pSrcData[iSrcDataIndex++];

			if (bData == 0) {
				//透明色の連続
				for (int i = (pSrcData[iSrcDataIndex++] & 0xff) - 1; 0 <= i; i--) {
					pBitmapData[iDstDataIndex++] = 0x00;
				}
			} else {
				//単独コピー
				pBitmapData[iDstDataIndex++] = bData;
			}
		}
		return loadTexture(pNotifier, pBitmapData, iOffsetNumber);
	}

	/**
	 * Returns null for empty data or for any command other than 28928.
	 */
	public Object loadPackData(INotifierForceExit pNotifier, int iOpenCommand, int iIndex, byte[] pData) throws Throwable {
		Object pResource = null;

		if (pData.length != 0) {
			//────────────────────────────────
			//パックデータの処理
			//────────────────────────────────
			if (iOpenCommand == 28928) {
				//先頭4バイトは共通画像データのサイズ
				int iOffset = 0;
				// The data starts with the size N of the shared image data, which runs from byte 4
				// to 4 + N, followed by 1082-byte headers.
				int iDataSize = SBinary.getSINT32(pData, iOffset);
				iOffset += 4;

				//ヘッダ領域(1082byte)の後ろに共通画像データを配置
				byte[] pTemp = new byte[iDataSize + 1082];
				// The shared data goes after a 1082-byte gap so that prepending one header
				// rebuilds a complete source for the converters below.
				System.arraycopy(pData, iOffset, pTemp, 1082, iDataSize);

				//共通画像データの後に並ぶヘッダからiIndex番目を取り出す
				iOffset = iDataSize + 4;
				// For example N = 1000 and index 2 read the header at 1004 + 2*1082 = 3168.
				iOffset += iIndex * 1082;
				System.arraycopy(pData, iOffset, pTemp, 0, 1082);

				// The header's first four bytes choose the blocked converter, and any other value
				// falls to the compacted one, with texture offset 0.
				if (SBinary.getSINT32(pTemp, 0) == 0x42424D50) {
					pResource = createBlockedBmpTexture(pNotifier, pTemp, 0);
				} else {
					pResource = createCmpBmpTexture(pNotifier, pTemp, 0);
				}
			}
		}
		return pResource;
	}

	private byte[] readFromZip(String argFile) throws IOException {
		try {
			ZipInputStream zis = new ZipInputStream(this.mBase.getAssets().open(argFile));
			ZipEntry ze = zis.getNextEntry();
			// The file is read from its first zip entry only.
			long filesize = ze.getSize();

			// Rejects sizes that cannot fit in an int array length.
			if (Integer.MAX_VALUE < filesize) {
				throw new RuntimeException("file size is over max size!(limit is Integer.MAX_VALUE.)" + " : zip file name=" + argFile + ", zip entry name=" + ze.getName()
						+ ", size=" + filesize);
			}
			try {
				int size = (int) filesize;
				byte[] buffer = new byte[size];

				int offset = 0;
				int length = size;
				do {
					int readsize = zis.read(buffer, offset, length);
					// If the entry ends early the loop stops and the remaining bytes of the buffer
					// stay zero.
					if (readsize == -1) break;

					offset += readsize;
					length -= readsize;
				} while (length != 0);

				return buffer;
			} finally {
				try {
					zis.close();
				} catch (IOException e) {
					throw e;
				}
			}
		} catch (IOException e) {
			throw e;
		}
	}

	private byte[] readFromZip(byte[] pData) throws IOException {
		try {
			// Same reading as the asset variant, but from zip bytes held in memory.
			ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(pData));
			ZipEntry ze = zis.getNextEntry();
			long filesize = ze.getSize();
			try {
				int size = (int) filesize;
				byte[] buffer = new byte[size];

				int offset = 0;
				int length = size;
				do {
					int readsize = zis.read(buffer, offset, length);
					if (readsize == -1) break;

					offset += readsize;
					length -= readsize;
				} while (length != 0);

				return buffer;
			} finally {
				try {
					zis.close();
				} catch (IOException e) {
					throw e;
				}
			}
		} catch (IOException e) {
			throw e;
		}
	}

	public void close() {
		// 入力ストリームを破棄（無保証）
		if (this.pInputStream != null) {
			try {
				this.pInputStream.close();
			} catch (Throwable e) {
			}
			// Nulled even if closing failed, so the next open() can proceed.
			this.pInputStream = null;
		}

		// Zipの解凍オブジェクトを破棄（無保証）
		if (this.mZipInputStream != null) {
			try {
				this.mZipInputStream.close();
			} catch (IOException e) {
			}
			this.mZipInputStream = null;
		}
	}

	/**
	 * 致命的エラーコードを取得.
	 * 
	 * @return 致命的エラーコード
	 */
	public int getFatalErrorCode() {
		// Reset to 0 by each open() call.
		return this.iFatalErrorCode;
	}
}
