/*
 * Turns each frame's input into a bit mask of move and rotate flags for a player's falling piece,
 * read back through checkPuyoKeyData. puyoGetKeyData starts from mKeyEmu and fills the mask with
 * one of three readers chosen by option 2: keys and touch keys, flick gestures, or one-touch
 * column targeting. puyoGetPreKeyData uses the same readers to buffer one rotate and one slide as
 * signed counters, which the next puyoGetKeyData folds in once through addPreInput. The auto-drop
 * latch, target column and touch samples persist across frames until refresh, clearAllKeyData or
 * initialize.
 */
package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoKey
{
	
	/**
	 * Flag bits combined in mKey. The masks 0x3 and 0x30 used below select the left/right move
	 * pair and the rotate pair.
	 */
	public static final int PUYO_KEY_MOVE_L = 1;
	public static final int PUYO_KEY_MOVE_R = 2;
	public static final int PUYO_KEY_MOVE_U = 4;
	public static final int PUYO_KEY_MOVE_D = 8;
	public static final int PUYO_KEY_ROT_L = 16;
	public static final int PUYO_KEY_ROT_R = 32;
	private static final int PUYO_KEY_ROT = PUYO_KEY_ROT_L | PUYO_KEY_ROT_R;
	private static final int PUYO_KEY_MOVE = PUYO_KEY_MOVE_L | PUYO_KEY_MOVE_R;
	/**
	 * Indexed in TABLE_ID order: left, right, drop, rotate left, rotate right. The values are
	 * passed unchanged to the key manager.
	 */
	private static final int[] piKEY_ASSIGN_TABLE =
	{ 8208, 16448, 33024, 4100, 65568 };
	/**
	 * Same index order, used with the key manager's touch queries.
	 */
	private static final int[] KEY_ASSIGN_TABLE_TOUCH =
	{ 8192, 16384, 32768, 1, 65536 };
	private static final int TABLE_ID_MOVE_LEFT = 0;
	private static final int TABLE_ID_MOVE_RIGHT = 1;
	private static final int TABLE_ID_DROP = TABLE_ID_MOVE_RIGHT + 1;
	private static final int TABLE_ID_ROTATE_LEFT = TABLE_ID_DROP + 1;
	private static final int TABLE_ID_ROTATE_RIGHT = TABLE_ID_ROTATE_LEFT + 1;
	private static final int PRE_KEY_LIVE_FRAME = 4;
	private static final int ONE_TOUCH_DOWN_SLIDE_FRAME = 7;
	private static final int ONE_TOUCH_NO_ROTATE_FRAME = 5;
	private static final int ONE_TOUCH_DOWN_SLIDE_DISTANCE = 21;
	/**
	 * Consecutive frames the current one-touch contact has lasted, zeroed when the moving
	 * direction reads -1.
	 */
	private int mFrameTouchingAtOneTouch;
	private int mKeyEmu;
	private int mKey;
	private boolean mIsMoved;
	/**
	 * Buffered slide and rotate. The sign gives direction (negative left, positive right) and the
	 * magnitude is the remaining life in pre-key calls.
	 */
	public int mPreInputLiveCountForSlide;
	public int mPreInputLiveCountForRotate;
	private int[] mKeyTable;
	private int[] mKeyTableTouch;
	private boolean mIsAutoDrop;
	/**
	 * Left map column the one-touch gesture aims at; 0 means no target.
	 */
	private int mTargetKumiPuyoMapXLeft;
	/**
	 * Seven recent touch Y samples used to detect a downward drag.
	 */
	private final DownSlideBuffer[] mDownSlideBuffers;
	private PlayerData pOwner;
	
	/**
	 * Ages every slot by one, stores the new Y in the first dead slot or else in the slot with the
	 * least life left, then reports whether the current Y exceeds any other living sample by more
	 * than 21. Example: living samples 100 and 110 with a current Y of 125 give 125-100=25 > 21,
	 * so the result is true. A slot lives 7 calls, so only the last few samples count.
	 */
	private boolean updateDownSlideBuffer(int currentTouchPosScreenY)
	{
		for (int i = 0; i < this.mDownSlideBuffers.length; i++)
		{
			this.mDownSlideBuffers[i].decrementLivingFrame();
		}
		int indexOfMostOld = 0;
		// Starting at the full life of 7 means any aged slot, whose life is at most 6, beats it.
		int livingFrameOfMostOld = 7;
		int currentIndex;
		for (currentIndex = 0; currentIndex < this.mDownSlideBuffers.length; currentIndex++)
		{
			if (this.mDownSlideBuffers[currentIndex].getLivingFrame() < livingFrameOfMostOld)
			{
				indexOfMostOld = currentIndex;
				livingFrameOfMostOld = this.mDownSlideBuffers[currentIndex].getLivingFrame();
			}
			// Stops at the first dead slot, so currentIndex names the slot just filled.
			if (!this.mDownSlideBuffers[currentIndex].isLiving())
			{
				this.mDownSlideBuffers[currentIndex].setTouchPos(currentTouchPosScreenY);
				break;
			}
		}
		// no free slot: overwrite the oldest one
		if (this.mDownSlideBuffers.length <= currentIndex)
		{
			this.mDownSlideBuffers[indexOfMostOld].setTouchPos(currentTouchPosScreenY);
			currentIndex = indexOfMostOld;
		}
		for (int i = 0; i < this.mDownSlideBuffers.length; i++)
		{
			// Skips the slot holding the current sample, whose distance would be 0.
			if ((i != currentIndex) && (this.mDownSlideBuffers[i].isLiving()))
			{
				int distance = currentTouchPosScreenY - this.mDownSlideBuffers[i].getTouchPosScreenY();
				if (21 < distance)
				{
					return true;
				}
			}
		}
		return false;
	}
	
	private void killAllDownSlideBuffer()
	{
		for (int i = 0; i < this.mDownSlideBuffers.length; i++)
		{
			this.mDownSlideBuffers[i].kill();
		}
	}
	
	public PuyoKey(PlayerData pOwner)
	{
		this.pOwner = pOwner;
		this.mKeyTable = piKEY_ASSIGN_TABLE;
		this.mKeyTableTouch = KEY_ASSIGN_TABLE_TOUCH;
		this.mDownSlideBuffers = new DownSlideBuffer[7];
		for (int i = 0; i < this.mDownSlideBuffers.length; i++)
		{
			this.mDownSlideBuffers[i] = new DownSlideBuffer();
		}
	}
	
	public void initialize(int mKeyConfigType)
	{
		this.mKey = 0;
		this.mKeyEmu = 0;
		this.mPreInputLiveCountForRotate = 0;
		this.mPreInputLiveCountForSlide = 0;
		this.mKeyTable = piKEY_ASSIGN_TABLE;
		this.mIsAutoDrop = false;
		this.mIsMoved = false;
		this.mTargetKumiPuyoMapXLeft = 0;
		this.mFrameTouchingAtOneTouch = 0;
		killAllDownSlideBuffer();
	}
	
	/**
	 * Same resets as initialize, except that the key table and the down-slide buffers are left as
	 * they are.
	 */
	public void clearAllKeyData()
	{
		this.mKey = 0;
		this.mKeyEmu = 0;
		this.mPreInputLiveCountForRotate = 0;
		this.mPreInputLiveCountForSlide = 0;
		this.mIsAutoDrop = false;
		this.mIsMoved = false;
		this.mTargetKumiPuyoMapXLeft = 0;
		this.mFrameTouchingAtOneTouch = 0;
	}
	
	public void addPuyoKeyData(int iPuyoKeyFlg)
	{
		this.mKey |= iPuyoKeyFlg;
	}
	
	public void deletePuyoKeyData(int iPuyoKeyFlg)
	{
		// XOR with all ones is bitwise NOT, so only the given flags are cleared.
		this.mKey &= (iPuyoKeyFlg ^ 0xFFFFFFFF);
	}
	
	public boolean checkPuyoKeyData(int iPuyoKeyFlg)
	{
		return (this.mKey & iPuyoKeyFlg) != 0;
	}
	
	public void clearPreKeyData()
	{
		this.mPreInputLiveCountForRotate = 0;
		this.mPreInputLiveCountForSlide = 0;
	}
	
	/**
	 * Restarts touch tracking without touching mKey or the buffered counters, then resets the
	 * mode's guide: the arrow is hidden in flick mode and the column effect is reset in one-touch
	 * mode.
	 */
	public void refresh()
	{
		this.mIsAutoDrop = false;
		this.mIsMoved = false;
		this.mTargetKumiPuyoMapXLeft = 0;
		this.mFrameTouchingAtOneTouch = 0;
		killAllDownSlideBuffer();
		switch (SVar.pOptionData.get(2))
		{
		case 1:
			SVar.grControl.updateTouchArrow(-1);
			break;
		case 2:
		case 3:
			SVar.grControl.updateColEffectForOneTouch(0, 1);
			break;
		}
	}
	
	public void puyoGetKeyData(int kumiPuyoMapXLeft, boolean canMoveLeft, int kumiPuyoMapXRight, boolean canMoveRight)
	{
		// The key reader ORs into this starting mask. The flick reader also ORs, except under
		// auto-drop, where it sets 8 alone. The one-touch reader replaces the mask.
		this.mKey = this.mKeyEmu;
		this.mKeyEmu = 0;
		
		int iId = pOwner.iId;
		switch (SVar.pOptionData.get(2))
		{
		case 1:
			puyoGetKeyDataFlickMode();
			break;
		case 0:
			puyoGetKeyDataKeyMode();
			break;
		case 2:
		case 3:
			puyoGetKeyDataOneTouchMode(kumiPuyoMapXLeft, canMoveLeft, kumiPuyoMapXRight, canMoveRight);
		}
		// Runs after every mode, so buffered input also applies in one-touch mode, where the mask
		// was replaced.
		addPreInput();
	}
	
	/**
	 * A buffered rotate or slide is added only when nothing of the same group is pressed this
	 * frame, so it never joins an opposite press; both counters are cleared either way, so each
	 * buffer is used once.
	 */
	private void addPreInput()
	{
		if ((this.mKey & 0x30) == 0)
		{
			// A positive counter maps to right rotate 32 and a negative one to left rotate 16; the
			// slides below map to 2 and 1 the same way.
			if (this.mPreInputLiveCountForRotate > 0)
			{
				this.mKey |= 32;
			}
			else if (this.mPreInputLiveCountForRotate < 0)
			{
				this.mKey |= 16;
			}
		}
		this.mPreInputLiveCountForRotate = 0;
		if ((this.mKey & 0x3) == 0)
		{
			if (this.mPreInputLiveCountForSlide > 0)
			{
				this.mKey |= 2;
			}
			else if (this.mPreInputLiveCountForSlide < 0)
			{
				this.mKey |= 1;
			}
		}
		this.mPreInputLiveCountForSlide = 0;
	}
	
	/**
	 * Once auto-drop is latched, target tracking stops, so the target column freezes and the piece
	 * keeps heading there. A rotate replaces the whole mask with right rotate only for that frame.
	 */
	private void puyoGetKeyDataOneTouchMode(int kumiPuyoMapXLeft, boolean canMoveLeft, int kumiPuyoMapXRight, boolean canMoveRight)
	{
		boolean isRotate = false;
		
		if (!this.mIsAutoDrop)
		{
			isRotate = updateTargetKumiPuyoMapXLeftOneTouchMode(kumiPuyoMapXLeft, kumiPuyoMapXRight);
		}
		else
		{
			SVar.grControl.hideTapRotateOneTouch();
		}
		if (isRotate)
		{
			this.mKey = 32;
		}
		else
		{
			moveOneTouchMode(kumiPuyoMapXLeft, canMoveLeft, kumiPuyoMapXRight, canMoveRight);
		}
		// Example: a pair stacked in column 3 gives 3-3+1=1 column, and a pair lying in columns 3
		// and 4 gives 2.
		int colsOfKumiPuyo = kumiPuyoMapXRight - kumiPuyoMapXLeft + 1;
		SVar.grControl.updateColEffectForOneTouch(this.mTargetKumiPuyoMapXLeft, colsOfKumiPuyo);
	}

	/**
	 * Rotation needs a tap from actTap(3) while the touch counter is at most 5. A detected
	 * downward drag latches auto-drop and returns before any tap check.
	 */
	private boolean updateTargetKumiPuyoMapXLeftOneTouchMode(int kumiPuyoMapXLeft, int kumiPuyoMapXRight)
	{
		boolean isRotate = false;

		if (SVar.touchManager.getMovingDirection(0, 1) == -1) {
			mTargetKumiPuyoMapXLeft = 0;
			mFrameTouchingAtOneTouch = 0;
			killAllDownSlideBuffer();
		} else {
			mFrameTouchingAtOneTouch += 1;
			int touchPosScreenX = SVar.touchManager.getMovingMovePosScreenX();
			int touchPosScreenY = SVar.touchManager.getMovingMovePosScreenY();

			int colsOfKumiPuyo = kumiPuyoMapXRight - kumiPuyoMapXLeft + 1;
			int previousTargetKumiPuyoMapXLeft = mTargetKumiPuyoMapXLeft;

			mTargetKumiPuyoMapXLeft = SVar.grControl.getTargetMapXForOneTouch(
				touchPosScreenX, touchPosScreenY, colsOfKumiPuyo);

			// A new target column discards the old Y samples, so a downward drag counts only while
			// the touch stays on one column.
			if (mTargetKumiPuyoMapXLeft != previousTargetKumiPuyoMapXLeft) {
				killAllDownSlideBuffer();
			}
			if (updateDownSlideBuffer(touchPosScreenY)) {
				mIsAutoDrop = true;
				return isRotate;
			}
		}
		if ((mFrameTouchingAtOneTouch <= ONE_TOUCH_NO_ROTATE_FRAME)
			&& (SVar.touchManager.actTap(3))) {
			isRotate = true;
		}

		return isRotate;
	}
	
	/**
	 * Steps one column per frame toward the target. Example: with the piece at 3 and the target at
	 * 5, the mask is right (2) until the piece reaches 5, then 0, or down (8) once auto-drop is
	 * latched. Under auto-drop, a blocked step becomes down so the piece still falls.
	 */
	private void moveOneTouchMode(int kumiPuyoMapXLeft, boolean canMoveLeft, int kumiPuyoMapXRight, boolean canMoveRight) {
		mKey = 0;

		if ((mTargetKumiPuyoMapXLeft != kumiPuyoMapXLeft) && (mTargetKumiPuyoMapXLeft != 0)) {
			if (mTargetKumiPuyoMapXLeft < kumiPuyoMapXLeft) {
				mKey = 1;
				if ((!canMoveLeft) && (mIsAutoDrop))
					mKey = 8;
			} else if (kumiPuyoMapXLeft < mTargetKumiPuyoMapXLeft) {
				mKey = 2;
				if ((!canMoveRight) && (mIsAutoDrop))
					mKey = 8;
			}
		} else if (mIsAutoDrop)
			mKey = 8;
	}

	private void puyoGetKeyDataFlickMode()
	{
		// A flick checked with 1 and 64 latches auto-drop. From then on every frame is down only,
		// with the arrow and tap guides hidden.
		if (SVar.touchManager.isFlick(1, 64))
		{
			this.mIsAutoDrop = true;
		}
		if (this.mIsAutoDrop)
		{
			this.mKey = 8;
			this.mIsMoved = true;
			SVar.grControl.updateTouchArrow(-1);
			SVar.grControl.hideTapRotate();
		}
		else
		{
			int direction = SVar.touchManager.getMovingDirection(1);
			// Direction 8 is left, 16 is right and 64 is down, while 2 only marks movement. Each
			// of these sets mIsMoved.
			switch (direction)
			{
			case 2:
				this.mIsMoved = true;
				break;
			case 8:
				this.mKey |= 1;
				this.mIsMoved = true;
				break;
			case 16:
				this.mKey |= 2;
				this.mIsMoved = true;
				break;
			case 64:
				this.mKey |= 8;
				this.mIsMoved = true;
			}
			// Taps count only on a frame with no movement. A tap that follows movement clears
			// mIsMoved instead of rotating, so only a tap with no movement since the last tap
			// rotates.
			if (direction == 0)
			{
				if (SVar.touchManager.actTap(0))
				{
					if (!this.mIsMoved)
					{
						this.mKey |= 16;
						SVar.grControl.leftTurnAnimStart();
					}
					this.mIsMoved = false;
				}
				else if (SVar.touchManager.actTap(1))
				{
					if (!this.mIsMoved)
					{
						this.mKey |= 32;
						SVar.grControl.rightTurnAnimStart();
					}
					this.mIsMoved = false;
				}
			}
			SVar.grControl.updateTouchArrow(direction);
		}
	}
	
	/**
	 * Left and right act on repeat, down while held, and the rotations on push. Opposing pairs
	 * cancel: 0xFFFFFFFC clears 1 and 2, and 0xFFFFFFCF clears 16 and 32.
	 */
	private void puyoGetKeyDataKeyMode()
	{
		if (SVar.pKeyManager.isKeyRepeat(this.mKeyTable[0]))
		{
			this.mKey |= 1;
		}
		if (SVar.pKeyManager.isKeyRepeat(this.mKeyTable[1]))
		{
			this.mKey |= 2;
		}
		// Cancels when both keys are held, even if only one of them repeated this frame.
		if ((SVar.pKeyManager.isKeyData(this.mKeyTable[0])) && (SVar.pKeyManager.isKeyData(this.mKeyTable[1])))
		{
			this.mKey &= 0xFFFFFFFC;
		}
		if (SVar.pKeyManager.isKeyData(this.mKeyTable[2]))
		{
			this.mKey |= 8;
		}
		if (SVar.pKeyManager.isKeyPush(this.mKeyTable[4]))
		{
			this.mKey |= 32;
		}
		if (SVar.pKeyManager.isKeyPush(this.mKeyTable[3]))
		{
			this.mKey |= 16;
		}
		if ((SVar.pKeyManager.isKeyPush(this.mKeyTable[4])) && (SVar.pKeyManager.isKeyPush(this.mKeyTable[3])))
		{
			this.mKey &= 0xFFFFFFCF;
		}
		int softKey = 0;
		if (SVar.pKeyManager.isKeyRepeatTouch(this.mKeyTableTouch[0]))
		{
			softKey |= 1;
		}
		if (SVar.pKeyManager.isKeyRepeatTouch(this.mKeyTableTouch[1]))
		{
			softKey |= 2;
		}
		if (((softKey & 0x1) != 0) && ((softKey & 0x2) != 0))
		{
			softKey &= 0xFFFFFFFC;
		}
		if (SVar.pKeyManager.isKeyDataTouch(this.mKeyTableTouch[2]))
		{
			softKey |= 8;
		}
		if (SVar.pKeyManager.isKeyPushTouch(this.mKeyTableTouch[4]))
		{
			softKey |= 32;
		}
		if (SVar.pKeyManager.isKeyPushTouch(this.mKeyTableTouch[3]))
		{
			softKey |= 16;
		}
		if (((softKey & 0x20) != 0) && ((softKey & 0x10) != 0))
		{
			softKey &= 0xFFFFFFCF;
		}
		// Touch flags are used only when mKeyEmu and the physical keys gave nothing, so the two
		// sources never mix in one frame.
		if (this.mKey == 0)
		{
			this.mKey = softKey;
		}
	}
	
	/**
	 * Moves each counter one step toward 0 per pre-key call. Example: set to 4 on one call, a
	 * counter reads 3, 2, 1, then 0 over the next four calls unless renewed, and addPreInput
	 * ignores 0.
	 */
	private void decrementPreKeyLiveCount()
	{
		if (this.mPreInputLiveCountForRotate > 0)
		{
			this.mPreInputLiveCountForRotate -= 1;
		}
		else if (this.mPreInputLiveCountForRotate < 0)
		{
			this.mPreInputLiveCountForRotate += 1;
		}
		if (this.mPreInputLiveCountForSlide > 0)
		{
			this.mPreInputLiveCountForSlide -= 1;
		}
		else if (this.mPreInputLiveCountForSlide < 0)
		{
			this.mPreInputLiveCountForSlide += 1;
		}
	}
	
	public void puyoGetPreKeyData(int kumiPuyoMapXLeft, int kumiPuyoMapXRight)
	{
		// Ageing happens before reading, so a fresh press always starts at the full life of 4.
		decrementPreKeyLiveCount();
		switch (SVar.pOptionData.get(2))
		{
		case 0:
			puyoGetPreKeyDataKeyMode();
			break;
		case 1:
			puyoGetPreKeyDataFlickMode();
			break;
		case 2:
		case 3:
			puyoGetPreKeyDataOneTouchMode(kumiPuyoMapXLeft, kumiPuyoMapXRight);
		}
	}
	
	private void puyoGetPreKeyDataOneTouchMode(int kumiPuyoMapXLeft, int kumiPuyoMapXRight)
	{
		// Shares the live one-touch state, so this call also moves the target, frame counter and
		// down-slide samples, and can latch auto-drop.
		boolean isRotate = updateTargetKumiPuyoMapXLeftOneTouchMode(kumiPuyoMapXLeft, kumiPuyoMapXRight);
		// A rotate is buffered only while no target column is set; a slide is buffered only when
		// one is.
		if (this.mTargetKumiPuyoMapXLeft == 0)
		{
			if (isRotate)
			{
				// Only a right rotate is buffered, matching the live one-touch rotate (32).
				this.mPreInputLiveCountForRotate = 4;
			}
		}
		else if (this.mTargetKumiPuyoMapXLeft < kumiPuyoMapXLeft)
		{
			this.mPreInputLiveCountForSlide = -4;
		}
		else
		{
			if (kumiPuyoMapXLeft < this.mTargetKumiPuyoMapXLeft)
			{
				this.mPreInputLiveCountForSlide = 4;
			}
			int colsOfKumiPuyo = kumiPuyoMapXRight - kumiPuyoMapXLeft + 1;
			SVar.grControl.updateColEffectForOneTouch(this.mTargetKumiPuyoMapXLeft, colsOfKumiPuyo);
		}
	}
	
	private void puyoGetPreKeyDataFlickMode()
	{
		// Left and right movement (8 and 16) buffer a slide. Otherwise a tap buffers rotate left
		// (tap 0) or rotate right (tap 1).
		int direction = SVar.touchManager.getMovingDirection(1);
		switch (direction)
		{
		case 8:
			this.mPreInputLiveCountForSlide = -4;
			break;
		case 16:
			this.mPreInputLiveCountForSlide = 4;
			break;
		default:
			if (SVar.touchManager.actTap(0))
			{
				this.mPreInputLiveCountForRotate = -4;
			}
			else if (SVar.touchManager.actTap(1))
			{
				this.mPreInputLiveCountForRotate = 4;
			}
			break;
		}
	}
	
	private void puyoGetPreKeyDataKeyMode()
	{
		// Later checks overwrite earlier ones, so left rotate wins over right, and left slide over
		// right, when both fire. The touch queries are read only if no physical key set a counter.
		boolean flag = false;
		if (SVar.pKeyManager.isKeyPush(this.mKeyTable[4]))
		{
			this.mPreInputLiveCountForRotate = 4;
			flag = true;
		}
		if (SVar.pKeyManager.isKeyPush(this.mKeyTable[3]))
		{
			this.mPreInputLiveCountForRotate = -4;
			flag = true;
		}
		if (SVar.pKeyManager.isKeyRepeat(this.mKeyTable[1]))
		{
			this.mPreInputLiveCountForSlide = 4;
			flag = true;
		}
		if (SVar.pKeyManager.isKeyRepeat(this.mKeyTable[0]))
		{
			this.mPreInputLiveCountForSlide = -4;
			flag = true;
		}
		if (!flag)
		{
			if (SVar.pKeyManager.isKeyPushTouch(this.mKeyTableTouch[4]))
			{
				this.mPreInputLiveCountForRotate = 4;
			}
			if (SVar.pKeyManager.isKeyPushTouch(this.mKeyTableTouch[3]))
			{
				this.mPreInputLiveCountForRotate = -4;
			}
			if (SVar.pKeyManager.isKeyRepeatTouch(this.mKeyTableTouch[1]))
			{
				this.mPreInputLiveCountForSlide = 4;
			}
			if (SVar.pKeyManager.isKeyRepeatTouch(this.mKeyTableTouch[0]))
			{
				this.mPreInputLiveCountForSlide = -4;
			}
		}
	}
	
	/**
	 * One timed Y sample. setTouchPos gives it 7 frames of life, decrementLivingFrame ages it, and
	 * it counts as living while its life is above 0, even after further decrements push it
	 * negative.
	 */
	private class DownSlideBuffer
	{
		private int mLivingFrame;
		private int mTouchPosScreenY;
		
		private void setTouchPos(int touchPosScreenY)
		{
			this.mLivingFrame = 7;
			this.mTouchPosScreenY = touchPosScreenY;
		}
		
		private boolean decrementLivingFrame()
		{
			this.mLivingFrame -= 1;
			return isLiving();
		}
		
		private boolean isLiving()
		{
			return this.mLivingFrame > 0;
		}
		
		private void kill()
		{
			this.mLivingFrame = 0;
		}
		
		private int getLivingFrame()
		{
			return this.mLivingFrame;
		}
		
		private int getTouchPosScreenY()
		{
			return this.mTouchPosScreenY;
		}
	}
	
}
