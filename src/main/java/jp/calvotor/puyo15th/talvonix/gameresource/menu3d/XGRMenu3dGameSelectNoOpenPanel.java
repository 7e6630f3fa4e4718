/*
 * Shows two rule-select panels, each as a not-opened and an opened sprite on the same graphics
 * layer: panel 1 on layer 11, panel 2 on layer 12. initialize initializes both layers and freezes
 * all four sprites on animation 9, the not-opened ones at a frame from the table creator and the
 * opened ones at frame 2. setRuleSelectPanel then shows one version per panel from bit 0x10000 of
 * a rule entry, and hideRuleSelectPanel hides all four.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.talvonix.gameresource.menu3d.animtables.IConstTableCreatorGameSelect;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;

public class XGRMenu3dGameSelectNoOpenPanel {

	private static final int SPRITE_ID_RULE_SELECT_PANEL_1_OPEN = 2;	// オープン済みルールセレクトパネル1
	private static final int SPRITE_ID_RULE_SELECT_PANEL_2_OPEN = 3;	// オープン済みルールセレクトパネル2
	private static final int SPRITE_ID_RULE_SELECT_PANEL_1_NO_OPEN = 0;	// 未オープンルールセレクトパネル1
	private static final int SPRITE_ID_RULE_SELECT_PANEL_2_NO_OPEN = 1;	// 未オープンルールセレクトパネル2

	private static final int NUM_OF_SPRITE = 4;	// 部品のスプライト数（以下のように各要素を数える）
                                                // 未オープンパネル：　　 2個
                                                // オープン済みパネル：　 2個
        // 未オープンパネルについてはフレーム数はテーブルより取得する
    private static final int FRAME_OPEN = 2; // オープンパネルは２フレーム目
	
	private ROSprite3D[] mSprite = new ROSprite3D[NUM_OF_SPRITE];	// スプライト
    private IConstTableCreatorGameSelect mConstTableCreatorGameSelect;	// テーブルクリエイタクラス
	
	public XGRMenu3dGameSelectNoOpenPanel(GRMenu3d parent, IConstTableCreatorGameSelect constTableCreatorGameSelect) {
		for (int i = 0; i < NUM_OF_SPRITE; i++) {
            mSprite[i] = new ROSprite3D();
            mSprite[i].setAnimationSet(parent.getAnimationSet(4));
        }
        mConstTableCreatorGameSelect = constTableCreatorGameSelect;
	}
	
	public void initialize(GRMenu3d parent) {
		GraphicsLayer layer = parent.ppGraphicsLayer[11];
		
		// 初期化
		layer.initialize();
		
		// ルールセレクトパネル1　未オープン用
		ROSprite3D sprite = mSprite[SPRITE_ID_RULE_SELECT_PANEL_1_NO_OPEN];
		sprite.clean();
		// The not-opened frame comes from the table creator; stopping the sprite keeps that frame
		// on screen.
		sprite.setState(9, 0, mConstTableCreatorGameSelect.getFrameCountRuleSelectPanelNoOpen());
		sprite.setIsPlaying(false);
		layer.add(sprite);

		// ルールセレクトパネル1　オープン済み用
		sprite = mSprite[SPRITE_ID_RULE_SELECT_PANEL_1_OPEN];
		sprite.clean();
		sprite.setState(9, 0, FRAME_OPEN);
		sprite.setIsPlaying(false);
		layer.add(sprite);
		
		
		layer = parent.ppGraphicsLayer[12];
		
		// 初期化
		layer.initialize();
		
		// ルールセレクトパネル2　未オープン用
		sprite = mSprite[SPRITE_ID_RULE_SELECT_PANEL_2_NO_OPEN];
		sprite.clean();
		sprite.setState(9, 0, mConstTableCreatorGameSelect.getFrameCountRuleSelectPanelNoOpen());
		sprite.setIsPlaying(false);
		layer.add(sprite);
		
		// ルールセレクトパネル2　オープン済み用
		sprite = mSprite[SPRITE_ID_RULE_SELECT_PANEL_2_OPEN];
		sprite.clean();
		sprite.setState(9, 0, FRAME_OPEN);
		sprite.setIsPlaying(false);
		layer.add(sprite);
		
	}
	
	public void setRuleSelectPanel(int nextRuleIdIncludeFlg, int previousRuleIdIncludeFlg) {
		// A set 0x10000 bit marks a rule as not opened, e.g. 0x10003 for the next rule shows panel
		// 1's not-opened sprite; the low bits are not used here.
		boolean isOpenedNextRule = (nextRuleIdIncludeFlg & 0x10000) == 0; // 次のルールがオープンされているかどうかフラグ
		boolean isOpenedPreviousRule = (previousRuleIdIncludeFlg & 0x10000) == 0; // 前のルールがオープンされているかどうかフラグ
		
		// After this call exactly one sprite per panel is visible: panel 1 follows the next rule,
		// panel 2 the previous one.
		mSprite[SPRITE_ID_RULE_SELECT_PANEL_1_NO_OPEN].setIsVisible(!isOpenedNextRule);
		mSprite[SPRITE_ID_RULE_SELECT_PANEL_2_NO_OPEN].setIsVisible(!isOpenedPreviousRule);
		mSprite[SPRITE_ID_RULE_SELECT_PANEL_1_OPEN].setIsVisible(isOpenedNextRule);
		mSprite[SPRITE_ID_RULE_SELECT_PANEL_2_OPEN].setIsVisible(isOpenedPreviousRule);
	}
	
	/**
	 * Hides both versions of both panels; a later setRuleSelectPanel shows one per panel again.
	 */
	public void hideRuleSelectPanel() {
		mSprite[SPRITE_ID_RULE_SELECT_PANEL_1_NO_OPEN].setIsVisible(false);
		mSprite[SPRITE_ID_RULE_SELECT_PANEL_2_NO_OPEN].setIsVisible(false);
		mSprite[SPRITE_ID_RULE_SELECT_PANEL_1_OPEN].setIsVisible(false);
		mSprite[SPRITE_ID_RULE_SELECT_PANEL_2_OPEN].setIsVisible(false);
	}
}
