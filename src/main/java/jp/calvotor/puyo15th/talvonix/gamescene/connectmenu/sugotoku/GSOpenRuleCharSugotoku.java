/*
 * Carries out the point-spending open loaded into the shared pack SVar.mOpenPackByDc, which must
 * be a RuleCharOpenByPtSugotoku. Each frame it runs the pack's act() and returns to the calling
 * scene once act() reports true. It draws the rule or character page chosen by the pack's open
 * type. On exit it copies the pack's point balance and opened ids into the single-open data.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.connectmenu.sugotoku;

import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_sugotoku.RuleCharOpenByPtSugotoku;

//--------------------------------------------------------------------------------------------------
//
//　ルール・キャラ開放シーン
//
//--------------------------------------------------------------------------------------------------

public class GSOpenRuleCharSugotoku implements IGameScene
{    
    //--------------------------------------------------------------------------------------------------
    //　パブリックメソッド
    //--------------------------------------------------------------------------------------------------
    
    //
    // notifyEnter
    //
    
    @Override
    public void notifyEnter()
    {
    }
    
    //
    // notifyExited
    //
    
    @Override
    public void notifyExited()
    {
    	RuleCharOpenByPtSugotoku op = (RuleCharOpenByPtSugotoku) SVar.mOpenPackByDc;
    	// The balance left in the pack replaces the stored current points, whether or not anything
    	// was opened.
    	SVar.pLimitManagementData.getOperatorForSingleOpen().setCurrentPoint(op.getCurrentDc());
    	int id;
    	
    	// A value of -1 means nothing was opened for that type. Type 0 is rules and type 1 is
    	// characters, matching updateOpened.
    	id = op.getOpenId(0);	// ルールの結果を取得
    	if( id != -1 ){
    		SVar.pLimitManagementData.getOperatorForSingleOpen().updateOpened(0, id, true);
    	}
    	
    	id = op.getOpenId(1);	// キャラの結果を取得
    	if( id != -1 ){
    		SVar.pLimitManagementData.getOperatorForSingleOpen().updateOpened(1, id, true);
    	}
    }
    
    //
    // notifyPause / notifyResumed
    //
    
    @Override
    public void notifyPause()
    {
    }
    
    @Override
    public void notifyResumed()
    {
    }
    
    //
    // act
    //
    
    @Override
    public void act(boolean bNeedPause)
    {
    	if( SVar.mOpenPackByDc.act() ){	// 処理実行
    		SVar.pGameSceneManager.requestToReturnGameScene();
    	}
    }
    
    //
    // render
    //
    
    @Override
    public void render()
    {
        // 2D レイヤーの描画
        SVar.pGRMenu2d.renderAllGraphicsLayer( SVar.pRenderer );
    	
        // 開放するタイプ別で表示するレイヤーを選択する様にする
        RuleCharOpenByPtSugotoku op = (RuleCharOpenByPtSugotoku) SVar.mOpenPackByDc;
        
        // The open type, 0 for rules or 1 for characters, picks which of the two pages is drawn
        // behind the open step.
        SVar.pGRMenu3d.renderGraphicsLayerConnectRuleCharSingleOpen( SVar.pRenderer, op.getOpenType() );
    }
    
    //
    // notifyStop / notifyRestart / actRestart
    //
    
    @Override
    public void notifyStop()
    {
    }
    
    @Override
    public void notifyRestart()
    {
    }
    
    @Override
    public boolean actRestart()
    {
        return false;
    }
}
