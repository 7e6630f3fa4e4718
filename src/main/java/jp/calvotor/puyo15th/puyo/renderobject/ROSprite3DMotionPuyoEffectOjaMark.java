/*
 * Draws one player's pending-garbage marks as up to six columns. Each column is a motion owning
 * one mark sprite, and all columns are attached to this motion. Two state machines run side by
 * side. iOjaState is changed by setOjaCount and advanced in play(); it moves the columns between
 * their last frame, where they are centred, and frame 0, where they are spread, and it rebuilds
 * the marks while they are centred. iOjaColState is changed by startOjaColMove and
 * resetOjaColState; it plays this motion's own animation and swaps every mark between a light and
 * a dark frame set. initialize attaches the columns and gives them their animations.
 */
package jp.calvotor.puyo15th.puyo.renderobject;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.puyo.PuyoOjama;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

/** ぷよ演出用 */
public class ROSprite3DMotionPuyoEffectOjaMark extends ROSprite3DMotionPuyoEffect{
					
	/** おじゃまカウント状態 ( 見えない、中央で更新、広がる、通常、中央に集まる ) */
	public static final int OJA_STATE_HIDE					= 0;
	public static final int OJA_STATE_UPDATE_AT_CENTER		= 1;
	public static final int OJA_STATE_EXPANDING				= 2;
	public static final int OJA_STATE_NORMAL				= 3;
	public static final int OJA_STATE_CENTERING				= 4;
	/** おじゃまカウント - 各列の状態 ( 前方、後方へ移動中、後方、前方へ移動中 ) */
	public static final int OJA_COL_STATE_FORWARD			= 0;
	public static final int OJA_COL_STATE_MOVING_BACK		= 1;
	public static final int OJA_COL_STATE_BACK				= 2;
	public static final int OJA_COL_STATE_MOVING_FORWARD	= 3;
	/** おじゃまマークの種類数 */
	private static final int OJA_MARK_KIND_NUM = 9;	
	
	/** プレイヤーID */
	private final int iPlayerId;
	/** おじゃまマークのモーション */
	private final ROSprite3DMotionPuyoEffect[] ppMotion;
	/** おじゃまマークのスプライト */
	private final ROSprite3D[] ppSprite;
	/** おじゃまマーク状態 */
	private int iOjaState;
	/** おじゃまマーク各列状態 */
	private int iOjaColState;
	/** おじゃまカウント */
	private int iOjaCount;
	
	/**
	 * The list size of 6 matches the six column motions that initialize adds.
	 */
	public ROSprite3DMotionPuyoEffectOjaMark(int _iPlayerId){
		super(6);
		iPlayerId = _iPlayerId;
		ppMotion = new ROSprite3DMotionPuyoEffect[6];
		ppSprite = new ROSprite3D[6];
		for(int i = 0; i < 6; i++){
			ppMotion[i] = new ROSprite3DMotionPuyoEffect(1);
			ppSprite[i] = new ROSprite3D();
		}
		// Runs after the arrays are filled because setting the states touches every column.
		local_clean();
	}
	
	//********************************************************************************
	// 初期化処理
	//********************************************************************************
	
	public void clean(){
		super.clean();
		local_clean();
	}
	
	private void local_clean(){
		iOjaCount = 0;
		for(int i = 0; i < 6; i++){
			ppMotion[i].clean();
			ppSprite[i].clean();
		}
		setOjaState(OJA_STATE_HIDE);
		setOjaColState(OJA_COL_STATE_FORWARD);
	}
	
	//********************************************************************************
	// 登録処理
	//********************************************************************************
	
	public void initialize(AnimationSet _pAnimationSet){
		// Only the base state is cleaned here, so iOjaCount keeps its value and a later call to
		// setOjaCount with the same count is ignored.
		super.setAnimationSet(_pAnimationSet);
		super.clean();
		// This motion gets a per-player animation, columns get animations 364 to 369 with priority
		// equal to their index, and every sprite uses animation 370; everything starts stopped and
		// hidden.
		super.setAnimationId(362 + iPlayerId);
		super.setIsPlaying(false);
		super.setIsVisible(false);
		for(int i = 0; i < 6; i++){
			ppMotion[i].setAnimationSet(_pAnimationSet);
			ppMotion[i].clean();
			ppMotion[i].setAnimationId(364 + i);
			ppMotion[i].setPriority(i);
			ppMotion[i].setIsPlaying(false);
			ppMotion[i].setIsVisible(false);
			ppSprite[i].setAnimationSet(_pAnimationSet);
			ppSprite[i].clean();
			ppSprite[i].setAnimationId(370);
			ppSprite[i].setIsPlaying(false);
			ppSprite[i].setIsVisible(false);
			// Each sprite goes under its column motion, and each column goes under this motion.
			ppMotion[i].add(ppSprite[i]);
			super.add(ppMotion[i]);
		}
		setOjaState(OJA_STATE_HIDE);
		setOjaColState(OJA_COL_STATE_FORWARD);
	}
	
	//********************************************************************************
	// おじゃまカウントセット
	//********************************************************************************
	
	public void setOjaCount(int _iOjaCount){
		// An unchanged count does nothing. A change while hidden starts a rebuild at the centre.
		// While already updating at the centre, the new count is picked up by that pending update.
		// In any other state the columns first gather to the centre.
		if(iOjaCount != _iOjaCount){
			iOjaCount = _iOjaCount;
			if(iOjaState == OJA_STATE_HIDE || iOjaState == OJA_STATE_UPDATE_AT_CENTER){
				if(iOjaState == OJA_STATE_HIDE){
					setOjaState(OJA_STATE_UPDATE_AT_CENTER);
				}
			}
			else{
				setOjaState(OJA_STATE_CENTERING);
			}
		}		 
	}
	
	//********************************************************************************
	// おじゃまマークの状態セット
	//********************************************************************************
	
	private void setOjaState(int _iOjaState){
		iOjaState = _iOjaState;
		// Only HIDE hides this motion itself; the other cases act only on columns that are already
		// visible.
		super.setIsVisible(_iOjaState == OJA_STATE_HIDE ? false : true);
		
		switch(iOjaState){
		case OJA_STATE_HIDE:
			for(int i = 0; i < 6; i++){
				setIsVisibleColSpriteAndMotion(i, false);	
			}
			break;
		case OJA_STATE_UPDATE_AT_CENTER:
			for(int i = 0; i < 6; i++){
				if(ppMotion[i].getIsVisible()){
					// Parks each column at its last frame, the centred position, stopped, so
					// update() can redraw the marks there.
					int iLastFrame = ppMotion[i].getMaxFrameCount() - 1;
					ppMotion[i].setIsReverse(false);
					ppMotion[i].setFrameCount(iLastFrame);
					ppMotion[i].setIsPlaying(false);
				}				
			}
			break;
		case OJA_STATE_EXPANDING:
			for(int i = 0; i < 6; i++){
				if(ppMotion[i].getIsVisible()){
					// Plays each column from its current frame down to 0 with auto-stop;
					// setAutoPlayMode turns on reverse because the start is above the target. A
					// column already at frame 0 is just stopped.
					int iStartFrame = ppMotion[i].getFrameCount();
					int iDestFrame = 0;
					if(iStartFrame > iDestFrame){
						ppMotion[i].setAutoPlayMode(1, iStartFrame, iDestFrame);
					}
					else{
						ppMotion[i].setIsPlaying(false);
					}
				}				
			}
			break;
		case OJA_STATE_NORMAL:
			for(int i = 0; i < 6; i++){
				if(ppMotion[i].getIsVisible()){
					// Spread columns rest stopped at frame 0 with reverse set.
					ppMotion[i].setIsReverse(true);
					ppMotion[i].setFrameCount(0);
					ppMotion[i].setIsPlaying(false);
				}				
			}
			break;
		case OJA_STATE_CENTERING:
			for(int i = 0; i < 6; i++){
				if(ppMotion[i].getIsVisible()){
					// Plays each column forward from its current frame to its last frame, e.g. a
					// column at frame 0 with 8 frames plays 0 to 7; a column already at the last
					// frame is only stopped.
					int iStartFrame = ppMotion[i].getFrameCount();
					int iDestFrame = ppMotion[i].getMaxFrameCount() - 1;
					if(iStartFrame < iDestFrame){
						ppMotion[i].setAutoPlayMode(1, iStartFrame, iDestFrame);
					}
					else{
						ppMotion[i].setIsPlaying(false);
					}
				}				
			}
			break;
		}
	}

	//********************************************************************************
	// おじゃまカウントのアップデート(見えるようにするまで)
	//********************************************************************************
	
	private boolean update(){	
		
		// Rebuilds the marks from iOjaCount, filling columns left to right, hides the unused
		// columns and starts the expansion; returns false only when there is nothing to show.
		int iColX = 0;
		int iOjaCountTemp = iOjaCount;
		
		if(iOjaCountTemp <= 0){
			// おじゃまカウントなし → 非表示に
			setOjaState(OJA_STATE_HIDE);
			return false;
		}
		
		// 6 列で表示できる最大数に丸める
		if(iOjaCountTemp > 6 * PuyoOjama.piPUYO_OJA_MARK_CNT[SVar.pGameWork.getIPuyoOjaMarkAdd()]){
			// Each column holds one mark, so the cap is six times the table value at index
			// getIPuyoOjaMarkAdd().
			iOjaCountTemp = 6 * PuyoOjama.piPUYO_OJA_MARK_CNT[SVar.pGameWork.getIPuyoOjaMarkAdd()];
		}
		
		while(iOjaCountTemp > 0){
			// 列ごとに、残りカウント以下で最大のマークを選ぶ
			UNIT_SEARCHDATA:
			for(int i = SVar.pGameWork.getIPuyoOjaMarkAdd(); i < PuyoOjama.piPUYO_OJA_MARK_CNT.length; i++){
				if(iOjaCountTemp < PuyoOjama.piPUYO_OJA_MARK_CNT[i]) continue;	

				iOjaCountTemp -= PuyoOjama.piPUYO_OJA_MARK_CNT[i];
				
				// The frame index counts from the end of the table: entry i gives length-1-i, rule
				// 4 adds the table length to reach a second range, and any column state other than
				// forward adds 9 to use the dark set.
				int iFrameCount = PuyoOjama.piPUYO_OJA_MARK_CNT.length - 1 - i + (SVar.pGameWork.getIRule() == 4 ? PuyoOjama.piPUYO_OJA_MARK_CNT.length : 0);
				if(iOjaColState != OJA_COL_STATE_FORWARD) iFrameCount += OJA_MARK_KIND_NUM;
				
				ppSprite[iColX].setFrameCount(iFrameCount);
				setIsVisibleColSpriteAndMotion(iColX, true);
				
				// The break leaves the scan after one mark, so each pass of the while loop fills
				// at most one column.
				break UNIT_SEARCHDATA;
			}
			
			iColX++;
			// Stops after six columns even if some count remains.
			if(iColX >= 6) break; 
		}	
		// 使わない列は非表示に
		for(int i = iColX; i < 6; i++){
			setIsVisibleColSpriteAndMotion(i, false);

		}
		
		// 再生が終わってる可能性があるので現在のフレームを最大フレーム数に
		for(int i = 0; i < 6; i++){
			int iLastFrame = ppMotion[i].getMaxFrameCount() - 1;
			// All six columns, hidden ones included, are reset to the last frame so the expansion
			// that follows plays from the centre down to frame 0.
			ppMotion[i].setFrameCount(iLastFrame);
		}
		setOjaState(OJA_STATE_EXPANDING);
		
		return true;
	}
	
	//********************************************************************************
	// おじゃまマークの Sprite3D と Sprite3DMotion をセット
	//********************************************************************************
	
	private void setIsVisibleColSpriteAndMotion(int _iColId, boolean _bIsVisible){
		ppSprite[_iColId].setIsVisible(_bIsVisible);
		ppMotion[_iColId].setIsVisible(_bIsVisible);
	}
	
	//********************************************************************************
	// おじゃまマークの各列移動開始
	//********************************************************************************
	
	public void startOjaColMove(boolean _bIsMoveForward){
		// Moving forward or back runs this motion's own animation, and play() settles the state
		// when that animation ends.
		setOjaColState(_bIsMoveForward ? OJA_COL_STATE_MOVING_FORWARD : OJA_COL_STATE_MOVING_BACK);
	}
	
	//********************************************************************************
	// おじゃまマークの各列の状態をリセット
	//********************************************************************************
	
	public void resetOjaColState(){
		setOjaColState(OJA_COL_STATE_FORWARD);
	}
	
	//********************************************************************************
	// おじゃまマークの各列の状態セット
	//********************************************************************************
	
	private void setOjaColState(int _iOjaColState){
		// Forward rests on frame 0 and back rests on the last frame, both stopped. Moving back
		// plays from 0 to the last frame with auto-stop, and moving forward plays from the last
		// frame to 0. Marks go dark as soon as the move back starts and return to light only when
		// forward is reached.
		iOjaColState = _iOjaColState;
		switch(_iOjaColState){
		case OJA_COL_STATE_FORWARD:
			super.setFrameCount(0);
			super.setIsPlaying(false);
			changeLightOrDark(true);
			break;
		case OJA_COL_STATE_MOVING_BACK:
			super.setAutoPlayMode(1, false);
			changeLightOrDark(false);
			break;
		case OJA_COL_STATE_BACK:
			int iFrameCount = super.getMaxFrameCount() - 1;
			super.setFrameCount(iFrameCount);
			super.setIsPlaying(false);
			changeLightOrDark(false);
			break;
		case OJA_COL_STATE_MOVING_FORWARD:
			super.setAutoPlayMode(1, true);
			break;
		}
	}
	
	//********************************************************************************
	// おじゃまマークの明暗を切り替える
	//********************************************************************************
	
	private void changeLightOrDark(boolean _bIsLight){
		for(int i = 0; i < ppSprite.length; i++){
			int iFrameCount = ppSprite[i].getFrameCount();
			if(_bIsLight == false){
				// Only frames in the other set are shifted, so repeated calls change nothing, e.g.
				// frame 4 darkens to 13 and lightens back to 4.
				if(iFrameCount < OJA_MARK_KIND_NUM) ppSprite[i].setFrameCount(iFrameCount + OJA_MARK_KIND_NUM);
			}
			else{
				if(iFrameCount >= OJA_MARK_KIND_NUM) ppSprite[i].setFrameCount(iFrameCount - OJA_MARK_KIND_NUM);
			}
		}
	}
	
	//********************************************************************************
	// フレームの停止を調べる
	//********************************************************************************
	
	private boolean checkIsAllStoped(){
		// Hidden columns are ignored, so with no visible column this returns true at once.
		for(int i = 0; i < ppMotion.length; i++){
			if(ppMotion[i].getIsVisible() && ppMotion[i].getIsPlaying()){
				return false;
			}
		}
		return true;
	}
	
	//********************************************************************************
	// おじゃまマークの状態を管理
	//********************************************************************************
	
	public void play(){	
		// Updating at the centre rebuilds at once. Expanding turns to normal, and centering turns
		// to updating, once every visible column has stopped. A count change while the marks are
		// shown therefore runs gather, rebuild, then spread.
		switch(iOjaState){
		case OJA_STATE_UPDATE_AT_CENTER:
			update();
			break;
		case OJA_STATE_EXPANDING:
			if(checkIsAllStoped()){
				setOjaState(OJA_STATE_NORMAL);
			}
			break;
		case OJA_STATE_CENTERING:
			if(checkIsAllStoped()){
				setOjaState(OJA_STATE_UPDATE_AT_CENTER);
			}
			break;
		}
		
		switch(iOjaColState){
		case OJA_COL_STATE_MOVING_BACK:
			// Auto-play stops this motion at its target, so either the finished flag or the
			// stopped flag moves the state on.
			if(super.getIsFinished() || super.getIsPlaying() == false) setOjaColState(OJA_COL_STATE_BACK);
			break;
		case OJA_COL_STATE_MOVING_FORWARD:
			if(super.getIsFinished() || super.getIsPlaying() == false) setOjaColState(OJA_COL_STATE_FORWARD);
			break;
		}
		// State changes above take effect before the inherited play() advances this frame.
		super.play();
	}
}
