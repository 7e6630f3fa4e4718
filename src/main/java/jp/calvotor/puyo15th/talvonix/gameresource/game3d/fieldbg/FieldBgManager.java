/*
 * Runs one player's field background, which switches among three backgrounds (blend, chara,
 * fever); only the current one is shown and drawn, and a single shared motion object drives their
 * transition animations. initializeFieldPos reads the field rectangle from animation data 78 plus
 * the player id, and initializeFieldBg must come after it so each background is set up with that
 * rectangle; setUseType should come before it because changeTypeFever(false) reads iUseType. Each
 * frame act advances the state machine (fever enter and exit sub-steps, fall), and render draws
 * the current background clipped to the field or shifted by state, then restores a 640x480 clip.
 * requestEff and startMoveBackCenterFeverBg steer the fever background's center during chains.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.game3d.fieldbg;

import jp.calvotor.puyo15th.locallibrary.graphics.layer.GraphicsLayer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationSet;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyo.util.SPuyoUtility;
import jp.calvotor.puyo15th.talvonix.gameresource.game3d.puyo.XGRGame3dPuyoFeverBg;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3D;
import jp.calvotor.puyo15th.puyopuyo.renderobject.ROSprite3DMotion;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class FieldBgManager
{
	public static final int STATE_NEGATIVE = -1;            // 背景非表示中
	public static final int STATE_NORMAL = 0;                   // 通常状態(フィールド中心固定)
	public static final int STATE_FEVER_ENTER = 1;      // フィーバー開始演出
	public static final int STATE_FEVER_RUNNING = 2;    // フィーバー中(フィールド中心移動)
	public static final int STATE_FEVER_EXIT = 3;           // フィーバー終了演出
	public static final int STATE_FALL = 4;
	public static final int STATE_LOSE = 5;
	public static final int STATE_LOSE_END = 6;
	public static final int STATE_ROLLING = 7;

	/**
	 * Sub-state values restart at 0 in each group, so the same number means different steps
	 * depending on iState.
	 */
	public static final int SUBSTATE_FEVER_ENTER_START = 0;
	public static final int SUBSTATE_FEVER_ENTER_WAIT_DISAPPEAR_NORMAL_BG = 1;
	public static final int SUBSTATE_FEVER_ENTER_WAIT_APPEAR_FEVER_BG = 2;
	public static final int SUBSTATE_FEVER_ENTER_FINISHED = 3;
	public static final int SUBSTATE_FEVER_EXIT_START = 0;
	public static final int SUBSTATE_FEVER_EXIT_WAIT_DISAPPEAR_FEVER_BG = 1;
	public static final int SUBSTATE_FEVER_EXIT_WAIT_APPEAR_NORMAL_BG = 2;
	public static final int SUBSTATE_FEVER_EXIT_FINISHED = 3;
	public static final int SUBSTATE_LOSE_START = 0;
	public static final int SUBSTATE_LOSE_WAIT = 1;
	public static final int SUBSTATE_FEVER_RUNNING_WAIT_FIRST_DROP = 0;
	public static final int SUBSTATE_FEVER_RUNNING_DROP = 1;
	public static final int SUBSTATE_FEVER_RUNNING_CHAIN = 2;

	public static final int SUBSTATE_FALL_START = 0;
	public static final int SUBSTATE_FALL_WAIT = 1;

	public static final int TYPE_BLEND = 0;
	public static final int TYPE_CHARA = 1;
	public static final int TYPE_FEVER = 2;
	public static final int TYPE_NUM = 3;

	private static final int MAX_MOTION_LIST = 2;

	/**
	 * Field rectangle with x and y relative to the screen center; shared with every background and
	 * written back to the layer offset at STATE_LOSE_END.
	 */
	private TinyRectangle pFieldPos;
	private IFieldBg[] ppFieldBg;
	private int iPlayerId;
	private int iState;
	private int iSubState;
	/**
	 * iUseType is the index shown outside fever; iCurrentType is the index actually drawn, set to
	 * either iUseType or TYPE_FEVER by changeTypeFever.
	 */
	private int iUseType;
	private int iCurrentType;
	/**
	 * One motion instance is passed to whichever background plays a transition, so only one
	 * transition can run at a time.
	 */
	private ROSprite3DMotion pMotion;

	public FieldBgManager(int iPid)
	{
		this.iPlayerId = iPid;
		this.ppFieldBg = new IFieldBg[TYPE_NUM];
		this.pFieldPos = new TinyRectangle();
		this.pMotion = new ROSprite3DMotion(MAX_MOTION_LIST);
	}
	public void initializeFieldPos(AnimationSet pAniSet)
	{
		byte[] pbAniData = pAniSet.getAnimationData(78 + this.iPlayerId);
		ROSprite3D.setRectanglePosition(this.pFieldPos, pbAniData, 0);
	}
	public void setUseType(int type)
	{
		this.iUseType = type;
	}
	public void initializeFieldBg(IFieldBg fieldBgBlend, IFieldBg fieldBgChara, IFieldBg fieldBgFever, AnimationSet pMotionArrivalAniSet)
	{
		fieldBgBlend.initialize(this.pFieldPos);
		fieldBgChara.initialize(this.pFieldPos);
		fieldBgFever.initialize(this.pFieldPos);

		this.ppFieldBg[TYPE_BLEND] = fieldBgBlend;
		this.ppFieldBg[TYPE_CHARA] = fieldBgChara;
		this.ppFieldBg[TYPE_FEVER] = fieldBgFever;

		this.pMotion.setAnimationSet(pMotionArrivalAniSet);
		this.pMotion.clean();

		// Must run before setState, which indexes ppFieldBg by iCurrentType.
		this.changeTypeFever(false);

		this.setState(STATE_NORMAL);
	}
	public void hideFieldBg()
	{
		// STATE_NEGATIVE makes render skip all drawing; the shared motion is removed from every
		// background.
		this.iState = STATE_NEGATIVE;

		for (int i = 0; i < TYPE_NUM; i++)
		{
			this.ppFieldBg[i].getLayer().setIsVisible(false);
			this.ppFieldBg[i].deleteMotion(this.pMotion);
		}
	}
	public void startFieldBgFall()
	{
		this.setState(STATE_FALL);
		this.ppFieldBg[this.iCurrentType].getLayer().setIsVisible(true);
	}
	public void changeTypeFever(boolean bIsFever)
	{
		if (bIsFever)
		{
			this.iCurrentType = TYPE_FEVER;
			this.ppFieldBg[TYPE_FEVER].getLayer().setIsVisible(true);
			this.ppFieldBg[this.iUseType].getLayer().setIsVisible(false);
		}
		else
		{
			this.iCurrentType = this.iUseType;
			this.ppFieldBg[this.iUseType].getLayer().setIsVisible(true);
			this.ppFieldBg[TYPE_FEVER].getLayer().setIsVisible(false);
		}
	}
	public void setState(int state)
	{
		this.iState = state;

		// STATE_NORMAL deliberately falls into default to reset the sub-state to 0; default also
		// covers FEVER_RUNNING, where 0 is SUBSTATE_FEVER_RUNNING_WAIT_FIRST_DROP.
		switch (state)
		{
		case STATE_NORMAL:
			this.ppFieldBg[this.iCurrentType].setRollingAngle(0);
		default:
			this.iSubState = SUBSTATE_FEVER_ENTER_START;
			break;

		case STATE_FEVER_ENTER:
			// Fever enter and exit both begin by playing motion 81 on the background currently
			// shown; actFeverEnter and actFeverExit swap backgrounds when it finishes.
			this.ppFieldBg[this.iCurrentType].setMotion(81, this.pMotion, false);
			this.iSubState = SUBSTATE_FEVER_ENTER_START;
			break;
		case STATE_FEVER_EXIT:
			this.ppFieldBg[this.iCurrentType].setMotion(81, this.pMotion, false);
			this.iSubState = SUBSTATE_FEVER_EXIT_START;
			break;
		case STATE_FALL:
			this.ppFieldBg[this.iCurrentType].setMotion(80, this.pMotion, false);
			this.iSubState = SUBSTATE_FALL_WAIT;
			break;
		case STATE_LOSE:
			// Leaves fever first so motion 82 plays on the normal background.
			if (this.iCurrentType == TYPE_FEVER)
			{
				this.changeTypeFever(false);
			}
			this.ppFieldBg[this.iCurrentType].setMotion(82, this.pMotion, false);
			this.iSubState = SUBSTATE_LOSE_WAIT;
			break;
		case STATE_LOSE_END:
			this.ppFieldBg[this.iCurrentType].deleteMotion(this.pMotion);
			// Undoes the Y offset that render applies during STATE_LOSE before hiding the layer.
			this.ppFieldBg[this.iCurrentType].getLayer().setOffsetRect(this.pFieldPos);
			this.ppFieldBg[this.iCurrentType].getLayer().setIsVisible(false);
			this.iSubState = SUBSTATE_LOSE_START;
			break;
		}
	}
	public int getState()
	{
		return this.iState;
	}
	public void setSubState(int iSubState)
	{
		this.iSubState = iSubState;
	}
	public int getSubState()
	{
		return this.iSubState;
	}
	public boolean checkIsWaitingFeverEnterDisappearNormalBg()
	{
		return this.iState == FieldBgManager.STATE_FEVER_ENTER && this.iSubState == FieldBgManager.SUBSTATE_FEVER_ENTER_WAIT_DISAPPEAR_NORMAL_BG;
	}
	public boolean checkIsWaitingFeverEnterAppearFeverBg()
	{
		return this.iState == FieldBgManager.STATE_FEVER_ENTER && this.iSubState == FieldBgManager.SUBSTATE_FEVER_ENTER_WAIT_APPEAR_FEVER_BG;
	}
	public boolean checkIsWaitingFeverExitDisappearFeverBg()
	{
		return this.iState == FieldBgManager.STATE_FEVER_EXIT && this.iSubState == FieldBgManager.SUBSTATE_FEVER_EXIT_WAIT_DISAPPEAR_FEVER_BG;
	}
	public boolean checkIsWaitingFeverExitAppearNormalBg()
	{
		return this.iState == FieldBgManager.STATE_FEVER_EXIT && this.iSubState == FieldBgManager.SUBSTATE_FEVER_EXIT_WAIT_APPEAR_NORMAL_BG;
	}
	/**
	 * Example: a field x of -100 gives 320 - 100 = 220 on a 640-wide screen.
	 */
	public int getFieldX()
	{
		// 画面中心からの相対位置を画面座標にする
		return 320 + this.pFieldPos.x;
	}
	public int getFieldY()
	{
		return 240 + this.pFieldPos.y;
	}
	public int getFieldWidth()
	{
		return this.pFieldPos.width;
	}
	public int getFieldHeight()
	{
		return this.pFieldPos.height;
	}
	public TinyRectangle getFieldPos()
	{
		return this.pFieldPos;
	}
	/**
	 * Nonzero only in STATE_LOSE, where the angle is read from the lose motion's data at its
	 * current frame.
	 */
	public int getRotateAngleOfMotionAnimationDataAtLose()
	{
		int iRotateAngle = 0;

		if (this.iState == STATE_LOSE)
		{
			byte[] pbAnimData = this.pMotion.getAnimationSet().getAnimationData(this.pMotion.getAnimationId());
			int iAppliedFrame = this.pMotion.getFrameCount();

			iRotateAngle = ROSprite3D.sGetRotateAngle(pbAnimData, iAppliedFrame);
		}
		return iRotateAngle;
	}
	public void render(IRenderer renderer)
	{
		if(this.iState != STATE_NEGATIVE)
		{
			renderer.setGraphics3D();
			renderer.setTexture(this.ppFieldBg[this.iCurrentType].getAnimationSet().getImageArray());

			// Rolling follows the field manager's display angle and sets no clip, so the
			// full-screen clip restored after the previous draw stays in effect.
			if (this.iState == STATE_ROLLING)
			{
				this.ppFieldBg[this.iCurrentType].setRollingAngle(SVar.pPlayerData[this.iPlayerId].pPuyoFieldManager.getDispAngZRad4096());
			}
			else if (this.iState != STATE_FALL && this.iState != STATE_LOSE)
			{
				int clipX = this.getFieldX();
				int clipWidth = this.getFieldWidth();
				int clipY = this.getFieldY();
				int clipHeight = this.getFieldHeight();

				// While the fever background grows in or shrinks away, the clip narrows with the
				// motion's X scale and stays centered on the field.
				if ((this.iState == STATE_FEVER_ENTER && this.iSubState == SUBSTATE_FEVER_ENTER_WAIT_APPEAR_FEVER_BG) ||
						(this.iState == STATE_FEVER_EXIT && this.iSubState == SUBSTATE_FEVER_EXIT_WAIT_DISAPPEAR_FEVER_BG))
				{
					byte[] pbAnimData = this.pMotion.getAnimationSet().getAnimationData(this.pMotion.getAnimationId());
					int iAppliedFrame = this.pMotion.getFrameCount();

					int iScaleX = ROSprite3D.sGetScaleXByMotion(pbAnimData, iAppliedFrame);
					// Scale is fixed point with 4096 as 1.0; for width 192 and scale 2048,
					// clipWidth is 96 and clipX moves right by 48.
					clipWidth = (this.pFieldPos.width * iScaleX) >> 12;
					clipX += ((this.pFieldPos.width - clipWidth) >> 1);
				}

				renderer.setClip3D(clipX, clipY, clipWidth, clipHeight);
			}
			else
			{
				// Fall and lose set no clip; lose moves the layer down by the field y, the field
				// manager's display adjustment and half the field height.
				if (this.iState == STATE_LOSE)
				{
					GraphicsLayer pLayer = this.ppFieldBg[this.iCurrentType].getLayer();
					PlayerData pd = SVar.pPlayerData[this.iPlayerId];
					int iDispAdjYInt = SPuyoUtility.sFixedValue2DrawValue(pd.pPuyoFieldManager.iDispAdjY, false);
					pLayer.setOffsetY(this.pFieldPos.y + iDispAdjYInt + (this.pFieldPos.height >> 1));
				}
			}
			this.ppFieldBg[this.iCurrentType].getLayer().render(renderer);
			renderer.flush();

			// レンダリングが終わったのでクリップを戻す
			renderer.setClip3D(0, 0, 640, 480);
		}
	}
	/**
	 * Only the fever and fall states advance here; lose and other states wait for setState from
	 * outside.
	 */
	public void act()
	{
		switch (this.iState)
		{
		case STATE_FEVER_ENTER:
			if (this.actFeverEnter())
			{
				this.setState(STATE_FEVER_RUNNING);
			}
			break;
		case STATE_FEVER_RUNNING:
			this.actFeverRunning();
			break;
		case STATE_FEVER_EXIT:
			if (this.actFeverExit())
			{
				this.setState(STATE_NORMAL);
			}
			break;
		case STATE_FALL:
			if(this.ppFieldBg[this.iCurrentType].checkMotionFinish(true, this.pMotion))
			{
				this.setState(STATE_NORMAL);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * The START case falls through, so the first call also checks whether the normal background's
	 * shrink motion has ended.
	 */
	private boolean actFeverEnter()
	{
		boolean bResult = false;

		switch (this.iSubState)
		{
		case SUBSTATE_FEVER_ENTER_START:
			// 元のBG縮小演出開始
			this.setSubState(SUBSTATE_FEVER_ENTER_WAIT_DISAPPEAR_NORMAL_BG);
		case SUBSTATE_FEVER_ENTER_WAIT_DISAPPEAR_NORMAL_BG:
			// 元のBG縮小演出完了待ち
			if (this.ppFieldBg[this.iCurrentType].checkMotionFinish(true, this.pMotion))
			{
				// FeverBG 拡大演出
				this.changeTypeFever(true);
				// After the swap, iCurrentType is TYPE_FEVER, so motion 81 now plays on the fever
				// background with the third argument true.
				this.ppFieldBg[this.iCurrentType].setMotion(81, this.pMotion, true);
				this.setSubState(SUBSTATE_FEVER_ENTER_WAIT_APPEAR_FEVER_BG);
			}
			break;
		case SUBSTATE_FEVER_ENTER_WAIT_APPEAR_FEVER_BG:
			// FeverBG 拡大演出完了待ち
			if (this.ppFieldBg[this.iCurrentType].checkMotionFinish(true, this.pMotion))
			{
				bResult = true;
			}
			break;
		}
		return bResult;
	}
	private boolean actFeverExit()
	{
		boolean bResult = false;

		switch (this.iSubState)
		{
		case SUBSTATE_FEVER_EXIT_START:
			// FeverBG 縮小演出開始
			this.setSubState(SUBSTATE_FEVER_EXIT_WAIT_DISAPPEAR_FEVER_BG);
		// Same pattern as fever enter, with the backgrounds swapped back to iUseType.
		case SUBSTATE_FEVER_EXIT_WAIT_DISAPPEAR_FEVER_BG:
			// FeverBG 縮小演出完了待ち
			if (this.ppFieldBg[this.iCurrentType].checkMotionFinish(true, this.pMotion))
			{
				// 元のBG拡大演出開始
				this.changeTypeFever(false);
				this.ppFieldBg[this.iCurrentType].setMotion(81, this.pMotion, true);
				this.setSubState(SUBSTATE_FEVER_EXIT_WAIT_APPEAR_NORMAL_BG);
			}
			break;
		case SUBSTATE_FEVER_EXIT_WAIT_APPEAR_NORMAL_BG:
			if (this.ppFieldBg[this.iCurrentType].checkMotionFinish(true, this.pMotion))
			{
				bResult = true;
			}
			break;
		}
		return bResult;
	}
	/**
	 * Outside the chain sub-state, the fever background is pulled back toward its center each
	 * frame; it must be an XGRGame3dPuyoFeverBg for the cast to succeed.
	 */
	private void actFeverRunning()
	{
		if (this.iSubState != SUBSTATE_FEVER_RUNNING_CHAIN && this.iCurrentType == TYPE_FEVER)
		{
			((XGRGame3dPuyoFeverBg)this.ppFieldBg[this.iCurrentType]).moveBackCenter();
		}
	}
	/**
	 * Only with the fever background shown: sets its next color, centers it on the fire position,
	 * and in STATE_FEVER_RUNNING enters the chain sub-state, which stops actFeverRunning from
	 * re-centering.
	 */
	public void requestEff()
	{
		if (this.iCurrentType == TYPE_FEVER)
		{
			PlayerData pd = SVar.pPlayerData[this.iPlayerId];

			int iNextBgColor = pd.pFeverRuleData.pBgData.getNextBgColor();
			((XGRGame3dPuyoFeverBg)this.ppFieldBg[this.iCurrentType]).changeBgColor(iNextBgColor);

			int iCenterPosX = pd.pPuyoOjama.getFireXFp();
			int iCenterPosY = pd.pPuyoOjama.getFireYFp();

			// 発火位置がフィールド端に近い場合は中心を内側へずらす
			int iFireY= pd.pPuyoOjama.getFireY();
			// Rows 0 and 11 shift the center by 131072, rows 1 and 10 by 65536, toward the inside
			// in each case.
			if(iFireY == 0)
			{
				iCenterPosY += 131072;
			}
			else if(iFireY == 1)
			{
				iCenterPosY += 65536;
			}
			else if(iFireY == 11)
			{
				iCenterPosY -= 131072;
			}
			else if(iFireY == 10)
			{
				iCenterPosY -= 65536;
			}
			((XGRGame3dPuyoFeverBg)this.ppFieldBg[this.iCurrentType]).setCenterPos(iCenterPosX, iCenterPosY);

			if (this.iState == STATE_FEVER_RUNNING)
			{
				this.setSubState(SUBSTATE_FEVER_RUNNING_CHAIN);
			}
		}
	}
	/**
	 * Before the first drop, the fever center is set to a fixed position; after that, switching to
	 * the drop sub-state lets actFeverRunning resume moving it back.
	 */
	public void startMoveBackCenterFeverBg()
	{
		if (this.iState == STATE_FEVER_RUNNING)
		{
			if (this.iSubState == SUBSTATE_FEVER_RUNNING_WAIT_FIRST_DROP)
			{
				((XGRGame3dPuyoFeverBg)this.ppFieldBg[this.iCurrentType]).setCenterPos(327680, 720896);
			}
			else
			{
				this.setSubState(SUBSTATE_FEVER_RUNNING_DROP);
			}
		}
	}
}
