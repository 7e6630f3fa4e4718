/*
 * Game scene that runs SVar.mOpenPackByDc every frame until its act returns true and then returns
 * to the calling scene; on exit it writes the remaining DC value back and raises the open level.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.connectmenu;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class NRGSOpenPackByDc  implements IGameScene {
	public NRGSOpenPackByDc(){
		
	}
	// -------------------------------------------------------------------------
	// インターフェイスメソッド
	// -------------------------------------------------------------------------
	
	
	// 移行
	public void notifyEnter() {
	}

	// 終了
	public void notifyExited() {
		int iLastOpenPackNo = SVar.mOpenPackByDc.getOpenPackId();
		SVar.pLimitManagementData.getNRLimitManagementDataForDc().setDCValueCurrent(SVar.mOpenPackByDc.getCurrentDc());
		// Pack 0, the all-open purchase, sets level 5; pack 3 sets level 3, after which GSNews
		// offers button 3. Negative ids leave the level unchanged.
		if(iLastOpenPackNo == 0){
			SVar.pLimitManagementData.setOpenLevel(5);
		}else if(iLastOpenPackNo > 0){
			SVar.pLimitManagementData.setOpenLevel(iLastOpenPackNo);
		}
	}

	// ポーズ通知
	public void notifyPause() {
	}

	// 再開
	public void notifyResumed() {
		
	}

	// 実行
	// [引数] bNeedPause : ポーズが必要か？
	public void act(boolean bNeedPause) {
		if(SVar.mOpenPackByDc.act()){
			SVar.pGameSceneManager.requestToReturnGameScene();
		}
	}

	// 表示
	public void render() {
      SVar.pGRMenu2d.renderAllGraphicsLayer(SVar.pRenderer);
      SVar.pGRMenu3d.renderGraphicsLayerConnect(SVar.pRenderer);
      SVar.mOpenPackByDc.render();
	}

	// 停止通知
	public void notifyStop() {
	}
	
	// 再開
	public void notifyRestart() {
	}
	
	public boolean actRestart() {
		return false;
	}

}
