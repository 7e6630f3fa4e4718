/*
 * Adds an auto-stop mode to a sprite motion. Before each normal playback step, playImplement
 * checks the current frame against a target frame and stops the motion once the target is reached.
 * setAutoPlayMode arms a run by setting the direction, start frame, target and mode together. Mode
 * 0 leaves playback unchecked, mode 1 stops at the target, and mode 2 stops and also hides the
 * object.
 */
package jp.calvotor.puyo15th.puyo.renderobject;

import jp.calvotor.puyo15th.talvonix.renderobject.IAutoPlayMode;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;

public class ROSprite3DMotionPuyoEffect extends ROSprite3DMotion implements IAutoPlayMode{
	
	/** 自動再生モード */
	private int		iPlayMode;
	/** 目的フレーム番号 */
	private int		iDestFrame;

	public ROSprite3DMotionPuyoEffect(int _iListSize){
		super(_iListSize);
		local_clean();
	}

	public void clean(){
		super.clean();
		local_clean();
	}

	private void local_clean() {
		iPlayMode = 0;
		iDestFrame = 0;
	}

	//****************************************************************
	/**
	 * 自動再生フレームに到達したか調べる。
	 */
	public boolean execAutoPlay(){
		// The target counts as reached when the frame has passed it in the playback direction or
		// the motion reports finished, so overshooting the target still stops it.
		if(iPlayMode == 1){
			if(getIsReverse() == false){
				if(getFrameCount() >= iDestFrame || getIsFinished() == true){
					setIsPlaying(false);
					return false;
				}
			}
			else{
				if(getFrameCount() <= iDestFrame || getIsFinished() == true){
					setIsPlaying(false);
					return false;
				}
			}
		}
		else if(iPlayMode == 2){
			if(getIsReverse() == false){
				if(getFrameCount() >= iDestFrame || getIsFinished() == true){
					setIsPlaying(false);
					setIsVisible(false);
					return false;
				}
			}
			else{
				if(getFrameCount() <= iDestFrame || getIsFinished() == true){
					setIsPlaying(false);
					setIsVisible(false);
					return false;
				}
			}
		}
		return true;
	}
	public int getAutoPlayMode(){
		return iPlayMode;
	}
	/**
	 * Covers the whole animation: forward runs from 0 to getMaxFrameCount()-1 and reverse runs the
	 * opposite way, e.g. 10 frames reversed gives start 9 and target 0.
	 */
	public void setAutoPlayMode(int _iPlayMode, boolean _bIsReverse) {
		setAutoPlayMode(_iPlayMode, 
						(_bIsReverse ? (getMaxFrameCount() - 1) : 0), 
						(_bIsReverse ? 0 : (getMaxFrameCount() - 1)));
	}
	public void setAutoPlayMode(int _iPlayMode, int _iStartFrame, int _iDestFrame){
		// Direction is derived from the endpoints; an equal start and target plays forward and
		// stops on the first check.
		setIsReverse(_iStartFrame > _iDestFrame);
		setIsPlaying(true);
		setIsVisible(true);
		setFrameCount(_iStartFrame);
		iDestFrame = _iDestFrame;
		iPlayMode = _iPlayMode;
	}
	
	
	//********************************************************************************
	// play()で自動再生処理を行う
	//********************************************************************************
	protected void playImplement(){
		boolean bSuccess = true;
		// When the check stops the motion, the base playback step is skipped for that frame.
		if(iPlayMode != 0) 	bSuccess = execAutoPlay();
		if(bSuccess){
			super.playImplement();
		}
	}
}
