/*
 * Shows one result-screen entry as a motion sprite that carries its own child sprites from the
 * score animation set. The children are a label frame with a number and, for the all-clear and
 * max-rensa labels, a sub frame with a second number. initialize attaches the children and puts
 * the entry in the in-game state, and startMove starts the motion. checkFinishMove is then polled
 * to advance from moving, through revealing the sub frame when one exists, to the result state.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game2d;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DNumberFont;

public class ROSprite2DMotionTokoResult extends ROSprite3DMotion {

	/*
	 * for Animation ID
	 */
	
	//** 数字フォントのアニメーションID
	private static final int ANIMATION_ID_FONT_RED = 20;
	/**
	 * The number of the total label uses the red font and every other label uses blue. The sub
	 * frame's number uses green.
	 */
	private static final int ANIMATION_ID_FONT_BLUE = 21;
	private static final int ANIMATION_ID_FONT_GREEN = 22;
	//** Sub Frameの数字位置のアニメーションID
	private static final int ANIMATION_ID_POS_SUB_FRAME_NUM = 19;
	//** Frameの数字位置のアニメーションID
	private static final int ANIMATION_ID_POS_FRAME_NUM = 17;

	
	//** 文字ラベルのアニメーションフレームID
	public static final int ANIM_FRAME_ID_LABEL_LEVEL = 0;
	/**
	 * A label id selects the frame sprite's frame. Labels 4 and 5 also get a sub frame.
	 */
	public static final int ANIM_FRAME_ID_LABEL_VANISH_COUNT = 1;
	public static final int ANIM_FRAME_ID_LABEL_SEED_COUNT = 2;
	public static final int ANIM_FRAME_ID_LABEL_CLEAR_COUNT = 3;
	public static final int ANIM_FRAME_ID_LABEL_ALLCLEAR_COUNT = 4;
	public static final int ANIM_FRAME_ID_LABEL_MAXRENSA_COUNT = 5;
	public static final int ANIM_FRAME_ID_LABEL_TOTAL = 6;
	
	private static final int DIGIT_SIZE_OF_NUMBERFONT = 8;
	private static final int ANCHOR_OF_NUMBERFONT = 24;

	private static final int TOKO_RESULT_STATE_NO_USE = -1;
	/**
	 * States advance from IN_GAME to MOVE, then to APPEAR_SUB_FRAME when a sub frame exists, then
	 * to RESULT. Only startMove and checkFinishMove move past IN_GAME.
	 */
	private static final int TOKO_RESULT_STATE_IN_GAME = 0;
	private static final int TOKO_RESULT_STATE_MOVE = 1;
	private static final int TOKO_RESULT_STATE_APPEAR_SUB_FRAME = 2;
	private static final int TOKO_RESULT_STATE_RESULT = 3;


	/**
	 * At most four children are added: the frame, its number, and optionally the sub frame and its
	 * number.
	 */
	private static final int LIST_SIZE = 4;
	
	/**
	 * Children take priorities 8 (sub frame), 12 (frame), 16 (frame number) and 20 (sub number).
	 */
	private static final int PRIORITY_FRAME = 12;
	private static final int PRIORITY_FRAME_NUMBERFONT = 16;
	
	private static final int PRIORITY_SUB_FRAME = 8;
	
	private static final int PRIORITY_SUB_FRAME_NUMBERFONT = 20;
	
	private ROSprite3D pROSprite2DFrame;
	private ROSprite3D pROSprite2DSubFrame;
	private ROSprite3DNumberFont pROSprite2DNumberFontFrame;
	private ROSprite3DNumberFont pROSprite2DNumberFontSubFrame;

	
	private boolean bNeedSubFrame;
	
	private int iTokoResultState;
	

	/*
	 * コンストラクタ
	 */
	public ROSprite2DMotionTokoResult() {
		
		super(LIST_SIZE);
		
		pROSprite2DFrame = new ROSprite3D();
		pROSprite2DSubFrame = new ROSprite3D();
		pROSprite2DNumberFontFrame = new ROSprite3DNumberFont();
		pROSprite2DNumberFontSubFrame = new ROSprite3DNumberFont();
		
	}

	
	/*
	 * 状態
	 */
	private boolean getNeedSubFrame() {
		
		return (bNeedSubFrame);
	}


	private void setTokoResultState(final int iTokoResultState) {

		this.iTokoResultState = iTokoResultState;
	}

	public int getTokoResultState() {
		
		return iTokoResultState;
	}



	/*
	 * 初期化
	 */
	public void initializeNoUse() {
		
		// Hides the entry. checkFinishMove then returns true at once, because NO_USE is not a
		// moving state.
		super.clean();
		super.setIsVisible(false);
		
		setTokoResultState(TOKO_RESULT_STATE_NO_USE);
	}
	
	
	public void initialize(final GRGame2d pGRGame2d
							, final int iAnimationIdForMotion
							, final int iPriorityForMotion
							, final int iFrameCountOfLabel) {

		final AnimationSet pAnimationSet = pGRGame2d.ppAnimationSet[GRGame2d.ANIMATIONSET_LOCAL_ID_SCORE];
		// True only for labels 4 and 5; every other label builds no sub frame.
		bNeedSubFrame = (iFrameCountOfLabel == ANIM_FRAME_ID_LABEL_ALLCLEAR_COUNT) // All Clear count(4)
						|| (iFrameCountOfLabel == ANIM_FRAME_ID_LABEL_MAXRENSA_COUNT); // Max Rensa count(5)
		
		//** 初期化
		super.clean();
		super.setAnimationSet(pAnimationSet);
		super.setAnimationId(iAnimationIdForMotion);
		// The motion starts out stopped, so the entry stays still until startMove.
		super.setIsPlaying(false);			
		super.setIsVisible(true);			

		
		//** Frame
		pROSprite2DFrame.clean();		
		pROSprite2DFrame.setAnimationSet(pAnimationSet);
		// The label id goes into the frame sprite's state, so each label shows its own frame of
		// that animation.
		pROSprite2DFrame.setState(16
									, 0
									, iFrameCountOfLabel);
		pROSprite2DFrame.setIsPlaying(false);			
		pROSprite2DFrame.setIsVisible(true);			
		pROSprite2DFrame.setPriority(PRIORITY_FRAME);
		
		super.add(pROSprite2DFrame);

		
		//** Frame Number Font
		pROSprite2DNumberFontFrame.clean();		
		pROSprite2DNumberFontFrame.setAnimationSet(pAnimationSet);
		pROSprite2DNumberFontFrame.initializeAll((iFrameCountOfLabel == ANIM_FRAME_ID_LABEL_TOTAL)? ANIMATION_ID_FONT_RED : ANIMATION_ID_FONT_BLUE
												, ANIMATION_ID_POS_FRAME_NUM
												, 0, DIGIT_SIZE_OF_NUMBERFONT
												, false
												, ANCHOR_OF_NUMBERFONT);
		pROSprite2DNumberFontFrame.setIsVisible(true);			
		
		pROSprite2DNumberFontFrame.setPriority(PRIORITY_FRAME_NUMBERFONT);
		super.add(pROSprite2DNumberFontFrame);

		
		//** Sub Frame
		if (getNeedSubFrame()) {
			//** Sub Frame
			pROSprite2DSubFrame.clean();		
			pROSprite2DSubFrame.setAnimationSet(pAnimationSet);
			// The sub frame is attached stopped and hidden. checkFinishMove shows and plays it
			// only after the main motion ends, and its number stays hidden until that animation
			// also ends.
			pROSprite2DSubFrame.setAnimationId(18);
			pROSprite2DSubFrame.setIsPlaying(false);			
			// デフォルトでは非表示
			pROSprite2DSubFrame.setIsVisible(false);			
			pROSprite2DSubFrame.setPriority(PRIORITY_SUB_FRAME);
			
			super.add(pROSprite2DSubFrame);
			
			//** Sub Frame Number Font
			pROSprite2DNumberFontSubFrame.clean();		
			pROSprite2DNumberFontSubFrame.setAnimationSet(pAnimationSet);
			pROSprite2DNumberFontSubFrame.initializeAll(ANIMATION_ID_FONT_GREEN
														, ANIMATION_ID_POS_SUB_FRAME_NUM
														, 0, DIGIT_SIZE_OF_NUMBERFONT
														, false
														, ANCHOR_OF_NUMBERFONT);
			// デフォルトでは非表示
			pROSprite2DNumberFontSubFrame.setIsVisible(false);			
			pROSprite2DNumberFontSubFrame.setPriority(PRIORITY_SUB_FRAME_NUMBERFONT);
			
			super.add(pROSprite2DNumberFontSubFrame);
		}
		

		setTokoResultState(TOKO_RESULT_STATE_IN_GAME);
	}

	

	/*
	 * 移動
	 */
	public void startMove() {
		
		// Ignored unless the entry is in IN_GAME. A second call during or after the move, or a
		// call on an unused entry, changes nothing.
		if (iTokoResultState != TOKO_RESULT_STATE_IN_GAME) {
			return;
		}

		// 移動開始
		super.setIsPlaying(true);

		setTokoResultState(TOKO_RESULT_STATE_MOVE);
	}
	
	public boolean checkFinishMove() {
		
		// 移動中/Sub Frame出現中以外の状態では終了扱い
		boolean isFinishedToResult = true;
		// Returns false while the motion or the sub frame is still running, and true otherwise,
		// including in NO_USE and IN_GAME. With label 5, the first poll after the motion ends
		// starts the sub frame and returns false. A later poll after the sub frame ends shows its
		// number and returns true.
		switch (iTokoResultState) {
		case TOKO_RESULT_STATE_MOVE:
			if (super.getIsFinished()) {
				super.setIsPlaying(false);

				// Without a sub frame the entry reaches RESULT in the same poll and true is
				// returned.
				if (!bNeedSubFrame) {
					setTokoResultState(TOKO_RESULT_STATE_RESULT);
				}
				else {
					pROSprite2DSubFrame.setIsPlaying(true);			
					pROSprite2DSubFrame.setIsVisible(true);			
					
					setTokoResultState(TOKO_RESULT_STATE_APPEAR_SUB_FRAME);

					isFinishedToResult = false;
				}

			}
			else {
				isFinishedToResult = false;
			}
			
		break;
		
		case TOKO_RESULT_STATE_APPEAR_SUB_FRAME:
			if (pROSprite2DSubFrame.getIsFinished()) {
				pROSprite2DSubFrame.setIsPlaying(false);			

				pROSprite2DNumberFontSubFrame.setIsVisible(true);
				
				setTokoResultState(TOKO_RESULT_STATE_RESULT);
			}
			else {
				isFinishedToResult = false;
			}
			
		break;
		
		default:
		break;
		}

		return isFinishedToResult;
	}
	
	
	


	/* スコア/カウントを設定 */
	public void setValueForFrame(final int iValue) {

		pROSprite2DNumberFontFrame.setIValue(iValue);
	}
	
	public void setValueForSubFrame(final int iValue) {

		// For labels without a sub frame this font is never added as a child, so the value is not
		// shown.
		pROSprite2DNumberFontSubFrame.setIValue(iValue);
	}

}
