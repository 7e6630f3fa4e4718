/*
 * Builds and drives the login bonus dialog: a box sprite, up to four bonus rows, and a running
 * total. Each row has a label motion and sprite, plus a point motion carrying four digit sprites;
 * the total is a motion carrying six digit sprites. All of these are bound to animation set 5 of
 * the parent. initialize clears graphics layer 2 and nests everything under the box motion,
 * hidden. Opening and closing play box animation 1 forward or backward with the data hidden.
 * updateLoginBonusMsgBox sets the box to animation 2, stops playback, and fills in labels and
 * digits.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.menu3d;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DOffset;

/**
 * ログインボーナスダイアログアニメーション軍
 *
 */
public class XGRMenu3dMainLoginBouns {
	
	/** ログインボーナスアイテムの数最大 */
	private final int BONUS_ITEM_NUM_MAX = 4;

	/** 成長パラメータ表示の桁数 */
	private final int BONUS_PT_DIGITS = 4;
	/** 累計パラメータ表示の桁数 */
	private final int KEEP_PT_DIGITS  = 6;
	
	/** 成長パラメータ表示のフォント幅 */
	private final int BONUS_PT_FONT_WIDTH = 20;
	/** 累計パラメータ表示のフォント幅 */
	private final int KEEP_PT_FONT_WIDTH  = 20;

	/** ログインボーナスのメッセージボックスのモーション */
	private ROSprite3D mSprite_MsgBox;
	
	/**
	 * Root container, the only object added to the layer; every other sprite of the dialog is
	 * attached beneath it in initialize.
	 */
	private ROSprite3DMotion mSpriteMotion_MsgBox;
	
	/** ログインボーナスのアイテム毎モーション */
	private ROSprite3D[] mSprite_Text;
	/** ログインボーナスのアイテム毎モーション */
	private ROSprite3DMotion[] mSpriteMotion_Text;
	
	/** アイテムを取得で得た成長パラメータモーション */
	private ROSprite3DMotion[] mSpriteMotion_GetPt;
	/** アイテムを取得で得た成長パラメータモーションの数字スプライト */
	private ROSprite3DOffset[][] mSpriteOffset_GetPt;

	/** 現在の累計パラメータモーション */
	private ROSprite3DMotion mSpriteMotion_KeepPt;
	/** 現在の累計パラメータモーションの数字スプライト */
	private ROSprite3DOffset[] mSpriteOffset_KeepPt; 

	public XGRMenu3dMainLoginBouns(GRMenu3d parent) {
		AnimationSet animSet = parent.ppAnimationSet[5];

		// ログインボーナスメッセージボックス
		int motItemNum = 27;
		mSprite_MsgBox = new ROSprite3D();
		mSprite_MsgBox.setAnimationSet(animSet);
		mSpriteMotion_MsgBox = new ROSprite3DMotion(motItemNum);
		mSpriteMotion_MsgBox.setAnimationSet(animSet);
		
		
		mSprite_Text = new ROSprite3D[BONUS_ITEM_NUM_MAX];
		mSpriteMotion_Text = new ROSprite3DMotion[BONUS_ITEM_NUM_MAX];
		mSpriteMotion_GetPt = new ROSprite3DMotion[BONUS_ITEM_NUM_MAX];
		// Jagged array: one inner array of BONUS_PT_DIGITS digit sprites per bonus row.
		mSpriteOffset_GetPt = new ROSprite3DOffset[BONUS_ITEM_NUM_MAX][];
		for( int d = 0; d < BONUS_ITEM_NUM_MAX; d++ ){
			mSpriteOffset_GetPt[d] = new ROSprite3DOffset[BONUS_PT_DIGITS];
		}
		
		for( int d = 0; d < BONUS_ITEM_NUM_MAX; d++ ){
			mSprite_Text[d] = new ROSprite3D();
			mSprite_Text[d].setAnimationSet(animSet);
			mSpriteMotion_Text[d] = new ROSprite3DMotion(2);
			mSpriteMotion_Text[d].setAnimationSet(animSet);
			// The sizes given to the point motions (4) and the total motion (6) equal the digit
			// counts attached to them in initialize.
			mSpriteMotion_GetPt[d] = new ROSprite3DMotion(4);
			mSpriteMotion_GetPt[d].setAnimationSet(animSet);
			
			for( int i = 0; i < BONUS_PT_DIGITS; i++ ){
				mSpriteOffset_GetPt[d][i] = new ROSprite3DOffset();
				mSpriteOffset_GetPt[d][i].setAnimationSet(animSet);
			}
		}
		
		mSpriteMotion_KeepPt = new ROSprite3DMotion( 6 );
		mSpriteMotion_KeepPt.setAnimationSet(animSet);
		mSpriteOffset_KeepPt = new ROSprite3DOffset[KEEP_PT_DIGITS];
		for( int i = 0; i < KEEP_PT_DIGITS; i++ ){
			mSpriteOffset_KeepPt[i] = new ROSprite3DOffset();
			mSpriteOffset_KeepPt[i].setAnimationSet(animSet);
		}
	}
	
	public void initialize(GRMenu3d parent) {
		GraphicsLayer layer = parent.ppGraphicsLayer[2];
		
		layer.initialize();
		
		int animId;

		// ボックス
		animId = 0;
		mSpriteMotion_MsgBox.clean();
		mSpriteMotion_MsgBox.setAnimationId(animId);
		mSpriteMotion_MsgBox.setIsPlaying(false);
		mSpriteMotion_MsgBox.setPriority(0);
		layer.add(mSpriteMotion_MsgBox);

		animId = 2;
		mSprite_MsgBox.clean();
		mSprite_MsgBox.setAnimationId(animId);
		mSprite_MsgBox.setIsPlaying(false);
		mSprite_MsgBox.setPriority(0);
		mSpriteMotion_MsgBox.add(mSprite_MsgBox);
		
		for( int d = 0; d < BONUS_ITEM_NUM_MAX; d++ ){
			// Text
			animId = 13;
			mSpriteMotion_Text[d].clean();
			mSpriteMotion_Text[d].setAnimationId(animId);
			// Row d shows frame d of animation 13; the point motion below does the same with
			// animation 11.
			mSpriteMotion_Text[d].setFrameCount(d);
			mSpriteMotion_Text[d].setIsPlaying(false);
			mSpriteMotion_Text[d].setPriority(1);
			mSpriteMotion_MsgBox.add(mSpriteMotion_Text[d]);
			
			animId = 14;
			mSprite_Text[d].clean();
			mSprite_Text[d].setAnimationId(animId);
			mSprite_Text[d].setIsPlaying(false);
			mSprite_Text[d].setPriority(1);
			mSpriteMotion_Text[d].add(mSprite_Text[d]);

			// Get Score
			animId = 11;
			mSpriteMotion_GetPt[d].clean();
			mSpriteMotion_GetPt[d].setAnimationId(animId);
			mSpriteMotion_GetPt[d].setFrameCount(d);
			mSpriteMotion_GetPt[d].setIsPlaying(false);
			mSpriteMotion_GetPt[d].setPriority(1);
			mSpriteMotion_MsgBox.add(mSpriteMotion_GetPt[d]);

			// Number
			for( int i = 0; i < BONUS_PT_DIGITS; i ++ ){
				animId = 12;
				mSpriteOffset_GetPt[d][i].clean();
				mSpriteOffset_GetPt[d][i].setAnimationId(animId);
				mSpriteOffset_GetPt[d][i].setIsPlaying(false);
				mSpriteOffset_GetPt[d][i].setPriority(1);
				// Digit i is shifted left by BONUS_PT_FONT_WIDTH times i, so digit 0 (ones) sits
				// at 0 and digit 3 (thousands) at -60.
				mSpriteOffset_GetPt[d][i].setOffsetX(-(BONUS_PT_FONT_WIDTH * i));
				mSpriteMotion_GetPt[d].add(mSpriteOffset_GetPt[d][i]);
			}
		}

		// Keep Score
		animId = 9;
		mSpriteMotion_KeepPt.clean();
		mSpriteMotion_KeepPt.setAnimationId(animId);
		mSpriteMotion_KeepPt.setIsPlaying(false);
		mSpriteMotion_KeepPt.setPriority(1);
		mSpriteMotion_MsgBox.add(mSpriteMotion_KeepPt);

		// KeepScore Number
		for( int i = 0; i < KEEP_PT_DIGITS; i ++ ){
			animId = 10;
			mSpriteOffset_KeepPt[i].clean();
			mSpriteOffset_KeepPt[i].setAnimationId(animId);
			mSpriteOffset_KeepPt[i].setIsPlaying(false);
			mSpriteOffset_KeepPt[i].setPriority(1);
			// Same right-aligned layout for the six total digits, from 0 down to -100.
			mSpriteOffset_KeepPt[i].setOffsetX(-(KEEP_PT_FONT_WIDTH * i));
			mSpriteMotion_KeepPt.add(mSpriteOffset_KeepPt[i]);
		}
		
		// 表示してない状態をデフォルトにしておく
		mSpriteMotion_MsgBox.setIsVisible(false);
		
		// Also hides the rows and the total inside the hidden box, so opening the box later does
		// not show stale values.
		showBonusData(false);
	}

	
	
	/**
	 * ログインボーナスメッセージボックスのアニメーションオープン
	 */
	public void loginBonusMsgBoxOpenAnimStart() {
		int animId = 1;
		
		mSprite_MsgBox.setAnimationId(animId);
		mSprite_MsgBox.setIsPlaying(true);
		
		mSpriteMotion_MsgBox.setIsVisible(true);
		
		// ウィンドウ開閉中はデータを表示しない
		showBonusData(false);
	}

	/**
	 * ログインボーナスダイアログなどを閉じる際のアニメーション処理
	 */
	public void loginBonusMsgBoxCloseAnimStart() {
		int animId = 1;
		
		mSprite_MsgBox.setAnimationId(animId);
		// The close animation starts at the last frame of animation 1 and runs backward.
		mSprite_MsgBox.setFrameCount(mSprite_MsgBox.getLastFrameId());
		mSprite_MsgBox.setIsPlaying(true);
		mSprite_MsgBox.setIsReverse(true);
		
		mSpriteMotion_MsgBox.setIsVisible(true);
		
		// ウィンドウ開閉中はデータを表示しない
		showBonusData(false);
	}

	/**
	 * ログインボーナスダイアログのオープンアニメーションが終了したかどうか
	 * @return trueなら終了、それ以外はfalse
	 */
	public boolean loginBonusMsgBoxOpenAnimIsFinished() {
		// The same flag reports the end of the close animation after
		// loginBonusMsgBoxCloseAnimStart.
		return mSprite_MsgBox.getIsFinished();
	}
	
	/**
	 * ログインボーナスダイアログを更新
	 * @param getBonusId	手に入ったボーナスのタイプ
	 * @param getPt 各タイプのスコア変動量 
	 * @param keepPt 累計点数 
	 */
	public void updateLoginBonusMsgBox(int[] getBonusId, int[] getPt, int keepPt) {
		int animId;
		
		// ウィンドウ設定
		animId = 2;
		mSprite_MsgBox.setAnimationId(animId);
		mSprite_MsgBox.setIsPlaying(false);

		// 各データ表示
		showBonusData(true);
		
		// 一度全て非表示にする
		for( int i = 0; i < BONUS_ITEM_NUM_MAX; i++ ){
			// showBonusData(true) just made every row visible; this resets them, so only rows with
			// a usable bonus id below are shown again.
			mSpriteMotion_Text[i].setIsVisible(false);
			mSpriteMotion_GetPt[i].setIsVisible(false);
		}
		
		// ボーナスタイプの各文字列、獲得スコア、現在のキープスコアを設定し、表示する
		//--------------------------------------------------------------
		//
		// ボーナスタイプの各文字列
		//
		int bonus_max;  // 表示数限定
		// Entries past the fourth are ignored. getPt is read at the same index, so it needs an
		// entry for each displayed row.
		if( getBonusId.length > BONUS_ITEM_NUM_MAX ){
			bonus_max = BONUS_ITEM_NUM_MAX;
		} else {
			bonus_max = getBonusId.length;
		}
		int bonus = 0, score = 0;
		for(int b = 0; b < bonus_max; b ++){
			bonus = getBonusId[b];
			// A negative id leaves its row hidden but keeps its slot; ids {2, -1, 5} show rows 0
			// and 2 only.
			if (bonus < 0) continue;
			
			mSpriteMotion_Text[b].setIsVisible(true);
			mSpriteMotion_GetPt[b].setIsVisible(true);
			// The bonus id selects the frame of the label animation.
			mSprite_Text[b].setFrameCount(bonus);
			score = getPt[b];

			// Capping at 9999 keeps the value within the four digit sprites.
			if( score >= 9999 ){
				score = 9999;
			}
			// 下の桁から順に設定し、上位の0は表示しない
			for (int i = 0; i < BONUS_PT_DIGITS; i++) {
				mSpriteOffset_GetPt[b][i].setIsVisible(false);
				int t = score % 10;
				
				// The test runs before the division, so a zero digit is still drawn while higher
				// digits remain.
				if (i == 0 || (score > 0)){
					mSpriteOffset_GetPt[b][i].setFrameCount(t);
					mSpriteOffset_GetPt[b][i].setIsVisible(true);
				}
				score /= 10;
			}
		}

		//--------------------------------------------------------------
		//	累計パラメータの表示
		//
		score = keepPt;
		// Capped at 999999 so the value fits the six total digits, using the same digit loop as
		// the rows.
		if( score >= 999999 ){
			score = 999999;
		}
		for (int i = 0; i < KEEP_PT_DIGITS; i++) {
			mSpriteOffset_KeepPt[i].setIsVisible(false);
			int t = score % 10;
			
			if (i == 0 || (score > 0)){
				mSpriteOffset_KeepPt[i].setFrameCount(t);
				mSpriteOffset_KeepPt[i].setIsVisible(true);
			}
			score /= 10;
		}
	}
	
	/**
	 * Switches the total's digits, the total motion and every row's label and point motions; the
	 * per-row digit sprites are left as they are.
	 */
	private void showBonusData(boolean isShow){
		int i;
		// 累計ポイントの表示/非表示
		for(i = 0; i < mSpriteOffset_KeepPt.length; i++){
			mSpriteOffset_KeepPt[i].setIsVisible(isShow);
		}
		// 獲得ポイントの表示/非表示
		for(i = 0; i < mSpriteMotion_GetPt.length; i++){
			mSpriteMotion_GetPt[i].setIsVisible(isShow);
		}
		for(i = 0; i < mSpriteMotion_Text.length; i++){
			mSpriteMotion_Text[i].setIsVisible(isShow);
		}
		mSpriteMotion_KeepPt.setIsVisible(isShow);
	}

	
}
