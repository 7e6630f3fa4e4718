/*
 * Keeps one field cell: the kind and link flags from AFieldDataCore, plus state, position, task, a
 * four-slot work array and display scales. setData fills a cell and then picks its default task
 * from the rule and kind. clearData and initialize reset the cell, and initDispData restores only
 * the display values. addPowY and addPowYWater push a vertical squash down the column and into
 * linked neighbors. setLandPuyo queues column shakes on the shared PuyoFieldManager, and
 * dampingWaveX decays a horizontal wobble by one step per call.
 */
package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.locallibrary.util.Fixed;
import jp.calvotor.puyo15th.locallibrary.util.SinTable;
import jp.calvotor.puyo15th.puyo.puyotask.IPuyoTask;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class FieldData extends AFieldDataCore {
	public static final int FREEZE_COUNT_NO_CRACK = 0;
	public static final int FREEZE_COUNT_SMALL_CRACK = 1;
	public static final int FREEZE_COUNT_MEDIUM_CRACK = 2;
	public static final int FREEZE_COUNT_LARGE_CRACK = 3;
	public static final int PUYO_MIN_SCALE_Y = 81;
	/**
	 * The WORK_ID_ constants index piWork, and several of them share a slot (slot 0 holds POSY,
	 * FRAMECOUNT or BREAK_VX), so what a slot means depends on what the cell is doing.
	 */
	public static final int WORK_ID_POSY = 0;
	public static final int WORK_ID_VY = 1;
	public static final int WORK_ID_AY = 3;
	public static final int WORK_ID_FRAMECOUNT = 0;
	public static final int WORK_ID_TREASURE_STATE = 0;
	public static final int WORK_ID_TREASURE_COUNT = 1;
	public static final int WORK_ID_CLASSIC_ANIMATION = 0;
	public static final int WORK_ID_BREAK_VX = 0;
	public static final int WORK_ID_BREAK_VY = 1;
	public static final int WORK_ID_BREAK_D_SCALEX = 2;
	public static final int WORK_ID_BREAK_D_ANGLE = 3;
	public static final int WORK_ID_FREEZE_CALC = 3;
	public static final int WORK_ID_BOMBCOUNT = 3;
	public static final int WORK_ID_KATAPUYO_VANISHCOUNT = 0;
	public static final int WORK_ID_VANISH_COUNT = 1;
	public static final int WORK_ID_WAITCOUNT = 2;
	public static final int WORK_ID_VANISH_WAIT_FRAME = 2;
	public static final int WORK_ID_WATER_OJA_DEST_Y = 3;
	public static final int WORK_SIZE = 4;
	public static final int POW_MASK = 4095;
	public static final int POW_SE_FLG = 4096;
	public static final int FIELD_SCALE_DEFAULT = 4096;
	private static final int D_WAVE_ANG_RAD4096_X = (4096 / 8);
	private static final int D_WAVE_ANG_RAD4096_X_WATER = (4096 / 4);
	private static final int POW_SIN_SHIFT = 9;
	private static final int POW_DAMPING = 240;
	private static final int POW_DAMPING_SHIFT = 8;
	private static final int ADDPOWY_SIKII = 204;
	private static final int ADDPOWY_GENSUI = 2785;
	private static final int ADDPOWY_GENSUI2 = 1966;
	private PuyoFieldManager pManager;
	private int iPrevState;
	private int iState;
	public int iX;
	public int iY;
	public int iPow;
	public IPuyoTask pTask;
	public IPuyoTask pDefaultTask;
	public int[] piWork;
	public int iAngle;
	public int iFreezeCount;
	public int iScaleX;
	public int iScaleY;
	public int iLocalScaleY;
	public int iTubureScaleY;
	public int iWaveAngX;
	public int iWavePowX;
	public int iWaveAdjX;
	public int iWaveScaleY;

	public FieldData(PuyoFieldManager pOwner) {
		this.pManager = pOwner;
		this.piWork = new int[WORK_SIZE];
	}

	public boolean getIsClassic() {
		return this.pManager.getOwner().checkRuleFlgIsClassic();
	}

	public int getPrevState() {
		return this.iPrevState;
	}

	public int getState() {
		return this.iState;
	}

	public void setState(int iNextState) {
		this.iPrevState = this.iState;
		this.iState = iNextState;
	}

	/**
	 * A link counts as valid only for positions 24 and up.
	 */
	@Override
	protected boolean checkIsLinkValid() {
		return this.iPos >= 24;
	}

	/**
	 * Upward links count as valid only while the cell at link 1 has an iY of -6 or more.
	 */
	@Override
	protected boolean checkIsLinkValidUp() {
		return getLinkedList(1).iY >= -6;
	}

	private FieldData getLinkedList(int iDir) {
		return (FieldData) this.pLinkedList[iDir];
	}

	public void initialize() {
		super.localInitialize();
		this.iPrevState = 0;
		this.iState = 0;
		this.iX = 0;
		this.iY = 0;
		this.iPow = 0;
		this.pTask = null;
		for (int i = 0; i < this.piWork.length; i++) {
			this.piWork[i] = 0;
		}
		this.iAngle = 0;
		this.iFreezeCount = 0;
		this.iScaleX = FIELD_SCALE_DEFAULT;
		this.iScaleY = FIELD_SCALE_DEFAULT;
		this.iLocalScaleY = FIELD_SCALE_DEFAULT;
		this.iTubureScaleY = FIELD_SCALE_DEFAULT;
		this.iWaveScaleY = FIELD_SCALE_DEFAULT;
		this.iWaveAngX = 0;
		this.iWavePowX = 0;
		this.iWaveAdjX = 0;
	}

	/**
	 * Breaks links only when some link bit is set. Unlike initialize, it keeps iX, iY and iPow,
	 * but it also drops pDefaultTask and the kind.
	 */
	public void clearData() {
		if (this.iLink != 0) {
			clearLink();
		}
		this.iKind = 0;
		this.iPrevState = 0;
		this.iState = 0;
		this.pTask = null;
		this.pDefaultTask = null;
		for (int i = 0; i < this.piWork.length; i++) {
			this.piWork[i] = 0;
		}
		this.iFreezeCount = 0;
		initDispData();
	}

	public void initDispData() {
		this.iAngle = 0;
		this.iScaleX = FIELD_SCALE_DEFAULT;
		this.iScaleY = FIELD_SCALE_DEFAULT;
		this.iWaveScaleY = FIELD_SCALE_DEFAULT;
		this.iTubureScaleY = FIELD_SCALE_DEFAULT;
		this.iLocalScaleY = FIELD_SCALE_DEFAULT;
		this.iWaveAngX = 0;
		this.iWavePowX = 0;
		this.iWaveAdjX = 0;
	}

	public int getDispAngZRad4096() {
		return this.pManager.getDispAngZRad4096();
	}

	public boolean checkFD_DRAW_STDispState(int iFD_DRAW_ST) {
		return this.pManager.checkFD_DRAW_STDispState(iFD_DRAW_ST);
	}

	public void setPuyoTask2DefaultTask() {
		this.pTask = this.pDefaultTask;
	}

	public void setPuyoTask(IPuyoTask pTask2) {
		this.pTask = pTask2;
	}

	public boolean checkIsPuyoTask(IPuyoTask pTask2) {
		return pTask2 == null ? false : pTask2.equals(this.pTask);
	}

	public void setDefaultPuyoTask(IPuyoTask pTask2) {
		this.pDefaultTask = pTask2;
	}

	/**
	 * Rule 9 with a masked kind from 9 to 13 gets task 22. Rule 4 with a masked kind of 14 or more
	 * gets task 23. Every other case sets the default task to null.
	 */
	public void setDefFunc(int iRule) {
		boolean bFlg = true;
		int iPuyo = getMaskedKind();
		if (iRule == 9) {
			if (9 <= iPuyo && iPuyo <= 13) {
				this.pDefaultTask = SVar.pPuyoTaskManager
						.getTask(22);
				bFlg = false;
			}
		} else if (iRule == 4 && getMaskedKind() >= 14) {
			this.pDefaultTask = SVar.pPuyoTaskManager
					.getTask(23);
			bFlg = false;
		}
		if (bFlg) {
			this.pDefaultTask = null;
		}
	}

	/**
	 * Clears only work slots 0 and 1; slots 2 and 3 keep their values.
	 */
	public void setNormal() {
		setState(0);
		super.deleteCheckFlg();
		this.pTask = this.pDefaultTask;
		this.piWork[0] = 0;
		this.piWork[1] = 0;
	}

	/**
	 * Walks down from the cell at link 0 while the row is under 15 and the cell's kind is nonzero
	 * with a masked value below 14. At each cell it lowers iWaveScaleY by the power, with a floor
	 * of 81. After each cell the power is scaled by ADDPOWY_GENSUI through Fixed.mul, and the walk
	 * stops once the power drops below 204, the ADDPOWY_SIKII value. Nothing happens when iPos is
	 * 112 or more.
	 */
	public void addPowY(int iPower) {
		if (this.iPos < 112) {
			FieldData pNext = getLinkedList(0);
			int y = SDefPuyoData.FPOStoY(this.iPos) + 1;
			while (true) {
				int s = y;
				if (s < 15 && pNext.iKind != 0
						&& pNext.getMaskedKind() < 14) {
					pNext.iWaveScaleY -= iPower;
					if (pNext.iWaveScaleY < PUYO_MIN_SCALE_Y) {
						pNext.iWaveScaleY = PUYO_MIN_SCALE_Y;
					}
					// Only cells in state 0 or 2 pass a weaker push, scaled by ADDPOWY_GENSUI2, to
					// their side neighbors, and only while that push is still 204 or more.
					if (pNext.iState == 0 || pNext.iState == 2) {
						int iPow2 = Fixed.mul(ADDPOWY_GENSUI2, iPower);
						if (iPow2 >= 204) {
							// Flag 8 leads to link 3 and flag 4 to link 2. The recursive call
							// starts at the cell above the neighbor, so its walk begins on the
							// neighbor itself. The deleteLink/addLink pair around the call takes
							// the neighbor's flag pointing back at this column out of play, so the
							// push does not spread straight back.
							if ((pNext.iLink & 8) != 0) {
								FieldData pR = pNext.getLinkedList(3);
								pR.deleteLink(4);
								pR.getLinkedList(1).addPowY(iPow2);
								pR.addLink(4);
							}
							if ((pNext.iLink & 4) != 0) {
								FieldData pR2 = pNext.getLinkedList(2);
								pR2.deleteLink(8);
								pR2.getLinkedList(1).addPowY(iPow2);
								pR2.addLink(8);
							}
						}
					}
					iPower = Fixed.mul(ADDPOWY_GENSUI, iPower);
					if (iPower < 204) {
						return;
					}
					pNext = pNext.getLinkedList(0);
					y = s + 1;
				} else {
					return;
				}
			}
		}
	}

	/**
	 * Works like addPowY, except the walk ends at the height from the owner's pWaterRuleData
	 * instead of row 15, and the kind test uses getKind.
	 */
	public void addPowYWater(int iPower) {
		if (this.iPos < 112) {
			FieldData pNext2 = getLinkedList(0);
			int y = SDefPuyoData.FPOStoY(this.iPos) + 1;
			while (true) {
				if (y >= this.pManager.getOwner().pWaterRuleData.iHeight) {
					return;
				}
				if (pNext2.getKind() != 0 && pNext2.getMaskedKind() < 14) {
					pNext2.iWaveScaleY -= iPower;
					if (pNext2.iWaveScaleY < PUYO_MIN_SCALE_Y) {
						pNext2.iWaveScaleY = PUYO_MIN_SCALE_Y;
					}
					if (pNext2.iState == 0 || pNext2.iState == 2) {
						int iPow2 = Fixed.mul(ADDPOWY_GENSUI2, iPower);
						if (iPow2 >= 204) {
							if ((pNext2.iLink & 8) != 0) {
								FieldData pR = pNext2.getLinkedList(3);
								pR.deleteLink(4);
								pR.getLinkedList(1).addPowYWater(iPow2);
								pR.addLink(4);
							}
							if ((pNext2.iLink & 4) != 0) {
								FieldData pR2 = pNext2.getLinkedList(2);
								pR2.deleteLink(8);
								pR2.getLinkedList(1).addPowYWater(iPow2);
								pR2.addLink(8);
							}
						}
					}
					iPower = Fixed.mul(ADDPOWY_GENSUI, iPower);
					if (iPower < 204) {
						return;
					}
					pNext2 = pNext2.getLinkedList(0);
					y++;
				} else {
					return;
				}
			}
		}
	}

	/**
	 * A landing is heavy for character 18 or for a masked kind from 8 to 13. A heavy landing asks
	 * for shake power 128 in its own column and 64 in each neighbor column inside 2..6. So x 2
	 * shakes columns 2 and 3, while x 4 shakes 3, 4 and 5. Heavy landings play sound 12; all
	 * others play 9.
	 */
	public void setLandPuyo() {
		boolean bIsHeaby = false;
		if (this.pManager.getOwner().iCharacterId == 18) {
			bIsHeaby = true;
		}
		switch (getMaskedKind()) {
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
			bIsHeaby = true;
			break;
		}
		if (bIsHeaby) {
			int iX2 = SDefPuyoData.FPOStoX(this.iPos);
			int iPow2 = 128;
			setLandPuyoSub(iX2, 128);
			iPow2 >>= 1;
			if (iX2 > 2) {
				setLandPuyoSub(iX2 - 1, iPow2);
			}
			if (iX2 < 6) {
				setLandPuyoSub(iX2 + 1, iPow2);
			}
			SVar.pSound.getSound().playSe(12);
		} else {
			SVar.pSound.getSound().playSe(9);
		}
	}

	/**
	 * Writes only into a column whose shake power is 0, so a shake already running keeps its power
	 * and angle.
	 */
	private void setLandPuyoSub(int iX2, int iPow2) {
		if (this.pManager.piShakePow[iX2] == 0) {
			this.pManager.piShakePow[iX2] = iPow2;
			this.pManager.piShakeAng[iX2] = 0;
		}
	}

	/**
	 * Bit 128 on the kind records bCheckFlg. setDefFunc must run last because it reads the masked
	 * kind written at the start.
	 */
	public void setData(int iKind2, boolean bCheckFlg, int iNextState, int iXfp,
			int iYfp, int iPuyoTaskId, int iWork0, int iWork1, int iWork2,
			int iWork3, int iRuleId) {
		this.iKind = bCheckFlg ? iKind2 | 128 : iKind2;
		this.iLink = 0;
		setState(iNextState);
		this.iX = iXfp;
		this.iY = iYfp;
		initDispData();
		this.pTask = SVar.pPuyoTaskManager.getTask(iPuyoTaskId);
		this.piWork[0] = iWork0;
		this.piWork[1] = iWork1;
		this.piWork[2] = iWork2;
		this.piWork[3] = iWork3;
		setDefFunc(iRuleId);
	}

	/**
	 * Each call sets the offset to sine(angle) × power × 32, shifted right by 9. It then advances
	 * the angle by 512 (1024 for water), wrapped to 0..4095, and scales the power by 240/256, so
	 * 100 becomes 93. Once the power is 8 or less, offset, power and angle all return to 0.
	 */
	public void dampingWaveX(boolean bIsWater) {
		if (this.iWavePowX != 0) {
			this.iWaveAdjX = ((SinTable.sGetSinRad4096(this.iWaveAngX) * this.iWavePowX) * 32) >> 9;
			this.iWaveAngX += bIsWater ? D_WAVE_ANG_RAD4096_X_WATER
					: D_WAVE_ANG_RAD4096_X;
			this.iWaveAngX &= 4095;
			this.iWavePowX = (this.iWavePowX * 240) >> POW_DAMPING_SHIFT;
			if (this.iWavePowX <= 8) {
				this.iWaveAdjX = 0;
				this.iWavePowX = 0;
				this.iWaveAngX = 0;
			}
		}
	}

	public static void sClearData(int iPlayerId, FieldData pFd,
			boolean bIsClassic) {
		pFd.clearData();
	}

	/**
	 * Task fields are copied as references, so both cells share the same task objects. pManager
	 * and the linked-neighbor array stay the destination's own.
	 */
	public static void sCopy(FieldData pSrc, FieldData pDest) {
		pDest.iKind = pSrc.iKind;
		pDest.iLink = pSrc.iLink;
		pDest.iPrevState = pSrc.iPrevState;
		pDest.iState = pSrc.iState;
		pDest.iX = pSrc.iX;
		pDest.iY = pSrc.iY;
		pDest.iPow = pSrc.iPow;
		pDest.pTask = pSrc.pTask;
		pDest.pDefaultTask = pSrc.pDefaultTask;
		for (int i = 0; i < pSrc.piWork.length; i++) {
			pDest.piWork[i] = pSrc.piWork[i];
		}
		pDest.iAngle = pSrc.iAngle;
		pDest.iFreezeCount = pSrc.iFreezeCount;
		pDest.iScaleX = pSrc.iScaleX;
		pDest.iScaleY = pSrc.iScaleY;
		pDest.iLocalScaleY = pSrc.iLocalScaleY;
		pDest.iTubureScaleY = pSrc.iTubureScaleY;
		pDest.iWaveScaleY = pSrc.iWaveScaleY;
		pDest.iWaveAngX = pSrc.iWaveAngX;
		pDest.iWavePowX = pSrc.iWavePowX;
		pDest.iWaveAdjX = pSrc.iWaveAdjX;
	}
}
