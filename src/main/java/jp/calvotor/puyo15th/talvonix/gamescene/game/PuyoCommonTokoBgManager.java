/*
 * Swaps the background in endless play each time the fall level reaches a new multiple of 10. The
 * background resources are loaded through the shared resource loader, and registered once that
 * load has finished.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoCommonTokoBgManager {

	
	private static final int TOKO_BG_STATE_NORMAL = 0;
	private static final int TOKO_BG_STATE_LOADING = 1;

	private int iState;
	private int iPreviousFallLevel;

	public PuyoCommonTokoBgManager() {
	}

	public void initialize() {
		iState = TOKO_BG_STATE_NORMAL;
		iPreviousFallLevel = SVar.pPlayerData[0].pPuyoLevel.iFallLevel;
	}

	private void setState(int i) {
		iState = i;
	}

	/**
	 * Returns false while any load is running. When a background load it started has finished,
	 * registers the new background and returns to NORMAL in the same call.
	 */
	public boolean waitLoading() {
		boolean bLoadEnd = true;
		if (iState == TOKO_BG_STATE_LOADING) {
			if (!SVar.pResourceLoadManager.getIsLoading()) {
				SVar.pGRGame2d.registerResource( 1,
						SVar.pGameWork.getIBgKind() );
				setState(TOKO_BG_STATE_NORMAL);
			} else {
				bLoadEnd = false;
			}
		} else {
			if (SVar.pResourceLoadManager.getIsLoading()) {
				bLoadEnd = false;
			}
		}
		return bLoadEnd;
	}

	public void checkChangeTokoBg() {

		int iMode = SVar.pGameWork.getIMode();

		// Modes 0 and 5 never change the background.
		if ((iMode == 0) || (iMode == 5)) {
			return;
		}

		// ロード完了まで待つ
		if (!waitLoading()){
			return;
		}

		// レベルアップしたか
		int iFallLevel = SVar.pPlayerData[0].pPuyoLevel.iFallLevel;

		// The stored level is updated on every change, so each new level triggers at most once.
		// Example: level 19 to 20 starts a load. Level 10 with handicap 4 does not, but level 20
		// does.
		if (iPreviousFallLevel != iFallLevel) {

			iPreviousFallLevel = iFallLevel;
			// 10レベルでＢＧ，背景変化
			if ((iFallLevel % 10) == 0) {
				// ハンデ4のときはレベル10で背景を変えない
				if(SVar.pGameWork.getIHandi( 0 ) != 4 ||
					iFallLevel!= 10){

					// 次のBGを決める
					SVar.pGameWork.changeNextBgKindForToko();

					// 背景のモデルをエントリへ
					SVar.pGRGame2d.makeEntry( SVar.pResourceLoadManager, 1, SVar.pGameWork.getIBgKind() );

					// リソースロード開始
					SVar.pResourceLoadManager.start();

					// バックグラウンドで更新する為ステートを更新しておく
					setState(TOKO_BG_STATE_LOADING);
				}
			}
		}

	}
}
