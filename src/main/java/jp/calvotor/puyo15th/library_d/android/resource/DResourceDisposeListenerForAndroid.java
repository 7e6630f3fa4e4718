/*
 * Releases a loaded resource by calling dispose() on it when it is a GLTextureBlockInfo; any other
 * object, including null, is left untouched.
 */
package jp.calvotor.puyo15th.library_d.android.resource;

import jp.calvotor.puyo15th.base_d.android.GLTextureBlockInfo;
import jp.calvotor.puyo15th.library_if.resource.IResourceDisposeListener;

/**
 * 描画リソース開放のアプリケーション依存部分を実装する
 */
public class DResourceDisposeListenerForAndroid implements IResourceDisposeListener {
	/**
	 * Holds no state, so one instance can serve every dispose call.
	 */
	public DResourceDisposeListenerForAndroid() {
	}

	/**
	 * リソースを開放する<br>
	 * GLTextureBlockInfoの場合のみ開放する
	 * 
	 * @param pResource
	 *            リソース
	 * @param iExecuteDispose
	 *            処理
	 */
	public void dispose(Object pResource, int iExecuteDispose) {
		// リソースをGLTextureBlockInfoに変換
		if (pResource instanceof GLTextureBlockInfo) {
			((GLTextureBlockInfo) pResource).dispose();
		}
	}
}
