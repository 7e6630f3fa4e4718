/*
 * Holds one player's game state and sets it up for the chosen mode and rule. The constructor
 * builds every helper object and passes this instance to most of them, so they all share one
 * state. initialize then zeroes that state, and playerDataInit applies defaults, mode or rule
 * settings, character chain and piece tables, the CPU level and win-streak overrides, in that
 * order. puyoSetHandiSel applies handicap values afterwards, and the per-frame methods drive fever
 * gauge and time effects, countdown timers and fire effects. Global settings are read from SVar,
 * and display changes are sent to its renderers.
 */
package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.debug.DebugCore;
import jp.calvotor.puyo15th.debug.DebugUtil;
import jp.calvotor.puyo15th.locallibrary.util.SinTable;
import jp.calvotor.puyo15th.puyo.data.SDefCharaData;
import jp.calvotor.puyo15th.puyo.data.SDefHandi;
import jp.calvotor.puyo15th.puyo.data.SDefRuleData;
import jp.calvotor.puyo15th.puyo.data.SDefThinkData;
import jp.calvotor.puyo15th.puyo.util.SPuyoRandom;
import jp.calvotor.puyo15th.puyo.water.WaterEffectManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PlayerData {
	public FeverRuleData pFeverRuleData;
	public NazoRuleData pNazoRuleData;
	public RollingRuleData pRollingRuleData;
	public TreasureRuleData pTreasureRuleData;
	public BombRuleData pBombRuleData;
	public WaterRuleData pWaterRuleData;
	public FreezeRuleData pFreezeRuleData;
	public PuyoOjama pPuyoOjama;
	/**
	 * Two fire slots indexed by player slot (0 or 1), not by this player's own id alone;
	 * createFire and checkPrevFire index them by the slot passed in or by loop counter.
	 */
	public FireEffData[] ppFire;
	public FeverEffData pFeverGaugeEff;
	public FeverEffData pFeverTimeEff;
	public PuyoRule4PlayerData pPuyoRule;
	public PuyoLevel pPuyoLevel;
	public PuyoChainCheck pChainWork;
	public PuyoThinkData pThinkWork;
	public ClPuyoCutIn pPuyoCutIn;
	public PuyoKey pPuyoKey;
	public PuyoFieldManager pPuyoFieldManager;
	public KumiPuyoManager pKumiPuyoManager;
	public PuyoScore pPuyoScore;
	public SearchLightData pSearchLightData;
	public WaterEffectManager pWaterEffectManager;
	public int iId;
	public boolean bThinkFlg;
	public int iCpuLevel;
	/**
	 * Bit set changed only through addExeFlg, deleteExeFlg and checkExeFlg; bit 64 tracks handicap
	 * 0 in mode 5.
	 */
	public int iExeFlg;
	public int iCharacterId;
	public int iFrame;
	public int iTurnCount;
	public int iKumiCount;
	public int iRandomSeed;
	public int iRandomSeedThink;
	/**
	 * Frame countdown shared by fever, rolling, nazo and the toko modes; getTimerSeconds treats 30
	 * ticks as one second.
	 */
	public int iTimer;
	public int iTimerMin;
	public int iFrameBackUp;
	public int iTimerBackUp;
	public int iKeyBackUp;
	public int iCreateOjaEmu;

	/**
	 * Sub-objects are created once here and only reset by initialize later, so references held by
	 * other code stay valid across games.
	 */
	public PlayerData(int _id) {
		iId = _id;
		pPuyoKey = new PuyoKey(this);
		pPuyoFieldManager = new PuyoFieldManager(this);
		pFeverRuleData = new FeverRuleData();
		pNazoRuleData = new NazoRuleData();
		pRollingRuleData = new RollingRuleData();
		pTreasureRuleData = new TreasureRuleData();
		pBombRuleData = new BombRuleData();
		pWaterRuleData = new WaterRuleData();
		pFreezeRuleData = new FreezeRuleData();
		pSearchLightData = new SearchLightData();
		pWaterEffectManager = new WaterEffectManager(_id);
		pKumiPuyoManager = new KumiPuyoManager(this);
		pPuyoScore = new PuyoScore(this);
		pPuyoOjama = new PuyoOjama(this);
		ppFire = new FireEffData[2];
		for (int i = 0; i < ppFire.length; i++) {
			ppFire[i] = new FireEffData(this);
		}
		pFeverGaugeEff = new FeverEffData();
		pFeverTimeEff = new FeverEffData();
		pPuyoRule = new PuyoRule4PlayerData(this);
		pPuyoLevel = new PuyoLevel(this);
		pChainWork = new PuyoChainCheck();
		pThinkWork = new PuyoThinkData(this);
		pPuyoCutIn = new ClPuyoCutIn(this);
	}

	public void initialize() {
		// Zeroes the id set by the constructor, so a caller needing the player index must set iId
		// again after this.
		iId = 0;
		bThinkFlg = false;
		iCpuLevel = 0;
		iExeFlg = 0;
		iCharacterId = 0;
		iFrame = 0;
		iTurnCount = 0;
		iKumiCount = 0;
		pPuyoKey.initialize(SVar.pOptionData.get(2));
		iRandomSeed = 0;
		iRandomSeedThink = 0;
		pPuyoFieldManager.initialize();
		iTimer = 0;
		iTimerMin = 0;
		iFrameBackUp = 0;
		iTimerBackUp = 0;
		iKeyBackUp = 0;
		pFeverRuleData.initialize();
		// All-zero arguments still set the angle to its start value inside
		// SearchLightData.initialize.
		pSearchLightData.initialize(0, 0, 0, 0, 0);
		pNazoRuleData.initialize();
		pRollingRuleData.initialize();
		pTreasureRuleData.initialize();
		pBombRuleData.initialize();
		pWaterRuleData.initialize();
		pFreezeRuleData.initialize();
		pWaterEffectManager.clearFlg();
		pKumiPuyoManager.initialize();
		pPuyoScore.initialize();
		pPuyoOjama.initialize();
		for (int i = 0; i < 2; i++) {
			ppFire[i].initialize();
		}
		pFeverGaugeEff.initialize();
		pFeverTimeEff.initialize();
		pPuyoRule.initialize();
		pPuyoLevel.initialize();
		pChainWork.initialize();
		pThinkWork.initialize();
		iCreateOjaEmu = 0;
		iRensaCountEmu = 0;
		bRensaFinish = false;
		bSousaiFlg2 = false;
		iEntryVoice = 0;
	}

	public void setCharacterId(int _bottleID) {
		iCharacterId = _bottleID;
	}

	/**
	 * Defaults (4 colors, level 5, ground time 16) come first so every mode or rule branch can
	 * overwrite them; character tables follow because setPlayerChrChainRate reads
	 * pFeverRuleData.iRevice, which the branches set. Mode 0 overrides run last and win over
	 * everything earlier.
	 */
	public void playerDataInit(int iMode, int iRule) {
		pKumiPuyoManager.pPuyoTsumo.iColorMax = 4;
		pPuyoLevel.setLevel(5);
		pPuyoLevel.copyLevel2FallLevel();
		pKumiPuyoManager.iFallSpeed = pPuyoLevel.getFallSpeedByLevel();
		pKumiPuyoManager.iGroundTimeMax = 16;
		if (iMode == 2)
			playerDataInitTokoPuyo();
		else if (iMode == 3)
			playerDataInitTokoFever();
		else if (iMode == 4)
			playerDataInitTokoNazo();
		else if (iMode == 1) {
			playerDataInitNormal(iRule);
			// Mode 1 uses the normal rule setup but sets the margin time to -1 after the copy from
			// the rule editor.
			pPuyoRule.iMarginTime = -1;
		} else
			switch (iRule) {
				case 0 :
				case 1 :
				case 2 :
					playerDataInitNormal(iRule);
					break;
				case 8 :
					playerDataInitWater();
					break;
				case 9 :
					playerDataInitFreeze();
					break;
				case 10 :
					playerDataInitNazo();
					break;
				case 11 :
					playerDataInitBig();
					break;
				case 7 :
					playerDataInitEndlessFever();
					break;
				case 3 :
					playerDataInitTreasure();
					break;
				case 4 :
					playerDataInitBomb();
					break;
				case 5 :
					playerDataInitRolling();
					break;
				case 6 :
					playerDataInitSearchLight();
					break;
				default :
					break;
			}

		playerDataInitChrData(iMode, iRule);
		if (bThinkFlg) {
			initCpuLevel(iMode);
		}
		if (iMode == 0) {
			init4Katinuki();
		}
	}

	/**
	 * Mode 5 example: a table level of 1 with option 0 gives -1, clamped to 0; option 2 gives 3.
	 * Mode 1 example: 10 wins give 10 / 3 = 3, capped at 99. Other modes leave the level at 0.
	 */
	private void initCpuLevel(int _mode) {
		int cpuLevel = 0;
		if (_mode == 0) {
			cpuLevel = SVar.pKatinukiInfo.getCpuLevel();
		} else if (_mode == 5) {
			cpuLevel = SDefThinkData.piPuyoComThinkTypeTbl[iCharacterId][1];
			int option = SVar.pOptionData.get(3);
			if (option == 0) {
				cpuLevel -= 2;
			} else if (option == 2) {
				cpuLevel += 2;
			}
			if (cpuLevel < 0) {
				cpuLevel = 0;
			}
		} else if (_mode == 1) {
			int ganCnt = SVar.pGameWork.getIWinCount(0);
			cpuLevel = ganCnt / 3;
			if (cpuLevel > 99) {
				cpuLevel = 99;
			} else if (cpuLevel < 0) {
				cpuLevel = 0;
			}
		}
		iCpuLevel = cpuLevel;
	}

	private void init4Katinuki() {
		pKumiPuyoManager.iFallSpeed = SVar.pKatinukiInfo.getFallSpeed();
		pKumiPuyoManager.pPuyoTsumo.iColorMax = SVar.pKatinukiInfo
				.getMaxColor();
		pKumiPuyoManager.iGroundTimeMax = SVar.pKatinukiInfo.getGroundTimeMax();
	}

	/**
	 * Copies only pPuyoRule fields, so fever, search light and other rule data set before a call
	 * survive it. Color rate slot 0 is forced to 0, and slots 1 to 31 are looked up through
	 * piERASE_COLOR_TABLE, whose entries are one-based, hence the minus one.
	 */
	private void playerDataCopyRuleData(PuyoRuleData pRule){
		pPuyoRule.iRuleFlg = pRule.iRule;
		pPuyoRule.iPuyoVanishCount = SVar.pRuleEdit.pCommon.iEraseCount;
		pPuyoRule.iRensaSibari = SVar.pRuleEdit.pCommon.iRensaSibari;
		pPuyoRule.iMarginTime = SVar.pRuleEdit.pCommon.iMarginTime;
		pPuyoRule.iOjaRate = SVar.pRuleEdit.pCommon.iOjaRate;
		pPuyoRule.iOjaRateBase = pPuyoRule.iOjaRate;
		System.arraycopy(pRule.piKosuuRate, 0, pPuyoRule.piKosuuRate, 0, 12);
		pPuyoRule.piColorRate[0] = 0;
		for (int loop1 = 1; loop1 < 32; loop1++) {
			pPuyoRule.piColorRate[loop1] = pRule.piColorRate[PuyoRule4PlayerData.piERASE_COLOR_TABLE[loop1] - 1];
		}
	}

	private void playerDataInitNormal(int _iRule) {
		playerDataCopyRuleData(SDefRuleData.ppPuyoRuleDataDefault[_iRule]);
		if (_iRule == 2) {
			pFeverRuleData.iRevice = SVar.pRuleEdit.pFever.iRevice;
			pFeverRuleData.iGaugeAdd = SVar.pRuleEdit.pFever.iCount;
			pFeverRuleData.iGaugeStart = 0;
			// With iGaugeAdd taken from the rule editor, getNeedRensa on a fresh gauge returns 7 /
			// iGaugeAdd, e.g. 3 when the add is 2.
			pFeverRuleData.iGaugeMax = 7;
			pFeverRuleData.iTimeInit = 450;
			pFeverRuleData.iTimeMax = 900;
			pFeverRuleData.iTimeAddAllClear = 150;
			pFeverRuleData.iTimeAddSousai = 30;
			pFeverRuleData.iTimeAddRensa = 15;
			iTimer = pFeverRuleData.iTimeInit;
			iTimerMin = 180;
			pFeverRuleData.iDrop = 2;
		}
	}

	private void playerDataInitTreasure(){
		playerDataCopyRuleData(SDefRuleData.ppPuyoRuleDataDefault[3]);
		pTreasureRuleData.iFallCount = SVar.pRuleEdit.pTreasure.iFallCount;
	}

	private void playerDataInitBomb() {
		playerDataCopyRuleData(SDefRuleData.ppPuyoRuleDataDefault[4]);
		iTimerMin = 180;
		pPuyoOjama.iFallOjaMax = 180;
	}

	private void playerDataInitRolling() {
		playerDataCopyRuleData(SDefRuleData.ppPuyoRuleDataDefault[5]);
		pPuyoFieldManager
				.addFD_DRAW_STDispState(2);
		pRollingRuleData.iAddRate = 50;
		pRollingRuleData.iTimeInit = SVar.pRuleEdit.pRolling.iTimeSeconds * 30;
		iTimer = pRollingRuleData.iTimeInit;
		iTimerMin = 180;
	}

	/**
	 * Runs the fever setup for rule 2 first to fill gauge and time values, then replaces only the
	 * rule fields with rule 6 data.
	 */
	private void playerDataInitSearchLight() {
		playerDataInitNormal(2);
		playerDataCopyRuleData(SDefRuleData.ppPuyoRuleDataDefault[6]);
		pPuyoFieldManager
				.addFD_DRAW_STDispState(128);
		pSearchLightData
				.initialize(
						SDefRuleData.SearchLight.piSpotWidthData[0][1],
						SDefRuleData.SearchLight.piSpotWidthData[0][1],
						0,
						SDefRuleData.SearchLight.piSpotSpeedData[0][1],
						SearchLightData.SPOT_WIDTH_PAR_100);
	}

	/**
	 * The rule 2 setup fills fever timings first; the later copy for rule 7 leaves them in place.
	 * Then the gauge starts full, time additions are zeroed and a waiting ojama count is preset.
	 */
	private void playerDataInitEndlessFever() {
		playerDataInitNormal(2);
		pFeverRuleData.iRevice = 100;
		pFeverRuleData.iGaugeAdd = 1;
		playerDataCopyRuleData(SDefRuleData.ppPuyoRuleDataDefault[7]);
		// The editor seed is stored minus 3, e.g. a seed of 5 gives a drop value of 2.
		pFeverRuleData.iDrop = SVar.pRuleEdit.pEndlessFever.iInitSeed - 3;
		pFeverRuleData.iGaugeStart = pFeverRuleData.iGaugeMax;
		pFeverRuleData.iTimeAddAllClear = 0;
		pFeverRuleData.iTimeAddSousai = 0;
		pFeverRuleData.iTimeAddRensa = 0;
		pPuyoOjama.piWaitOja[0] = SVar.pRuleEdit.pEndlessFever.iYokokuOja;
	}

	/**
	 * Precedence makes the position (iHeight - 3) << 17; e.g. _h = 5 gives iHeight 10 and position
	 * 7 << 17. If the allowed ojama drop reaches the water row (max / 6 >= iHeight), it is cut to
	 * the rows below: max 60 with iHeight 10 becomes 54.
	 */
	private void playerDataSetWaterHeight(int _h) {
		pWaterRuleData.iHeight = 15 - _h;
		pWaterRuleData.iWaterPosY = pWaterRuleData.iHeight - 3 << 17;
		if (pWaterRuleData.iHeight <= pPuyoOjama.iFallOjaMax / 6) {
			pPuyoOjama.iFallOjaMax = (pWaterRuleData.iHeight - 1) * 6;
		}
	}

	private void playerDataInitWater() {
		playerDataCopyRuleData(SDefRuleData.ppPuyoRuleDataDefault[8]);
		pPuyoOjama.iFallOjaMax = SVar.pRuleEdit.pWater.iFallOja * 6;
		playerDataSetWaterHeight(SVar.pRuleEdit.pWater.iHeight);
	}

	private void playerDataInitFreeze() {
		playerDataCopyRuleData(SDefRuleData.ppPuyoRuleDataDefault[9]);
		// Stores the character's table reference for this player; FreezeRuleData.initialize clears
		// it again.
		pFreezeRuleData.setAttackTable(SDefCharaData.piFreezeType[iCharacterId]);
		pFreezeRuleData.bPuyoMoveCheck = false;
	}

	private void playerDataInitNazo() {
		playerDataCopyRuleData(SDefRuleData.ppPuyoRuleDataDefault[10]);
		pNazoRuleData.iNorm = 4;
		// Zero answers with this player's id also refreshes the on-screen count and norm through
		// setAnswerCount.
		pNazoRuleData.setAnswerCount(0, this.iId);
		iTimer = 2970;
		pPuyoFieldManager
				.addFD_DRAW_STDispState(2);
	}

	private void playerDataInitBig() {
		playerDataCopyRuleData(SDefRuleData.ppPuyoRuleDataDefault[11]);
	}

	/**
	 * Like endless fever, the rule 2 setup runs first and the toko rule copy later changes only
	 * rule fields; time values are then replaced, and the timer starts at iTimeInit.
	 */
	private void playerDataInitTokoFever() {
		playerDataInitNormal(2);
		pFeverRuleData.iRevice = 100;
		pFeverRuleData.iGaugeAdd = 1;

		playerDataCopyRuleData(SDefRuleData.pPuyoRuleDataTokoFever);
		pFeverRuleData.iDrop = 2;
		pFeverRuleData.iGaugeMax = 7;
		pFeverRuleData.iTimeInit = 1800;
		pFeverRuleData.iTimeMax = 1800;
		pFeverRuleData.iTimeAddAllClear = 90;
		pFeverRuleData.iTimeAddSousai = 0;
		pFeverRuleData.iTimeAddRensa = 30;
		iTimer = pFeverRuleData.iTimeInit;
		pFeverRuleData.iGaugeStart = pFeverRuleData.iGaugeMax;
	}

	private void playerDataInitTokoPuyo() {
		playerDataCopyRuleData(SDefRuleData.pPuyoRuleDataTokoPuyo);
		pKumiPuyoManager.iGroundTimeMax = 30;
	}

	private void playerDataInitTokoNazo() {
		playerDataCopyRuleData(SDefRuleData.pPuyoRuleDataTokoNazo);
		pKumiPuyoManager.iGroundTimeMax = 30;
		iTimer = 1800;
		pPuyoFieldManager
				.addFD_DRAW_STDispState(2);
	}

	/**
	 * Handicap 2 gives level 5 and 4 colors, 4 gives level 10 and 5 colors, and any other value
	 * gives level 1 and 3 colors. The fall speed is derived after the level is copied to the fall
	 * level.
	 */
	private void puyoSetHandiSelToko(int iHandi) {
		if (iHandi == 2) {
			pPuyoLevel.setLevel(5);
			pKumiPuyoManager.pPuyoTsumo.iColorMax = 4;
		} else if (iHandi == 4) {
			pPuyoLevel.setLevel(10);
			pKumiPuyoManager.pPuyoTsumo.iColorMax = 5;
		} else {
			pPuyoLevel.setLevel(1);
			pKumiPuyoManager.pPuyoTsumo.iColorMax = 3;
		}
		pPuyoLevel.copyLevel2FallLevel();
		pKumiPuyoManager.iFallSpeed = pPuyoLevel.getFallSpeedByLevel();
	}

	/**
	 * Handicap row layout as used here: [0] color count, [1] fall level, [3] waiting ojama, [4] a
	 * rule-specific value and [5] the search light width percent; [2] is read by puyoSetHandiRate.
	 * Rule 9 takes no extra value.
	 */
	private void puyoSetHandiSelSub(int iHandi) {
		int iRule = SVar.pGameWork.getIRule();
		int[] piHandi = SDefHandi.sGetHandiData(iRule, iHandi);
		pKumiPuyoManager.pPuyoTsumo.iColorMax = piHandi[0];
		pPuyoOjama.piWaitOja[0] = piHandi[3];
		// The ojama mark is refreshed after piWaitOja is set so the display matches the new count.
		pPuyoOjama.ojaMarkUpdate();
		SVar.pGRGame3dPuyo.ojaMarkUpdate(this.iId);
		pPuyoLevel.iFallLevel = piHandi[1];
		pKumiPuyoManager.iFallSpeed = pPuyoLevel.getFallSpeedByLevel();
		switch (iRule) {
			case 3 :
				pTreasureRuleData.iFallCount = piHandi[4];
				break;
			case 8 :
				playerDataSetWaterHeight(piHandi[4]);
				break;
			case 9 :
				break;
			case 6 :
				pFeverRuleData.iGaugeStart = piHandi[4];
				// The gauge is started from the new start value and the gauge display is updated
				// to match.
				pFeverRuleData.startGauge();
				SVar.pGRGame3dPuyo.changeFeverGaugeState(iId, false, pFeverRuleData.iGaugeStart);
				pSearchLightData.setHandi(piHandi[5]);
				break;
			case 7 :
				pFeverRuleData.iDrop = piHandi[4] - 3;
				break;
			case 2 :
				pFeverRuleData.iGaugeStart = piHandi[4];
				pFeverRuleData.startGauge();
				SVar.pGRGame3dPuyo.changeFeverGaugeState(iId, false, pFeverRuleData.iGaugeStart);
				break;
			case 10 :
				pNazoRuleData.setNorm(this.iId, piHandi[4]);
				break;
		}
	}

	/**
	 * Toko modes 2 to 4 use fixed level and color presets; other modes read the rule's handicap
	 * table. The chain rate step always follows and only acts in mode 5.
	 */
	public void puyoSetHandiSel(int iHandi) {
		int iMode = SVar.pGameWork.getIMode();
		if ((iMode == 2) || (iMode == 3) || (iMode == 4)) {
			puyoSetHandiSelToko(iHandi);
		} else {
			puyoSetHandiSelSub(iHandi);
		}
		puyoSetHandiRate(iHandi);
	}

	/**
	 * Each rate is rescaled from the base table by piHandi[2] percent, and scaled once more after
	 * the second free-vs game. Integer division truncates: base 256 with 80 gives 204, then 163
	 * when doubled.
	 */
	public void puyoSetHandiRate(int iHandi) {
		int iMode = SVar.pGameWork.getIMode();
		int iRule = SVar.pGameWork.getIRule();
		if (iMode == 5) {
			if (iHandi == 0) {
				// Bit 64 is set only at handicap 0 and is cleared otherwise, so changing handicap
				// keeps it in step.
				addExeFlg(64);
			} else {
				deleteExeFlg(64);
			}
			int[] piHandi = SDefHandi.sGetHandiData(iRule, iHandi);
			int iAdj = piHandi[2];
			boolean bNeedDouble = SVar.pGameWork.getIsOverSecondGameOfFreeVs();
			for (int iRensaId = 0; iRensaId < 24; ++iRensaId) {
				for (int iModeId = 0; iModeId < 2; ++iModeId) {
					this.pPuyoRule.piRensaTable[iRensaId][iModeId] = this.pPuyoRule.piRensaTableBase[iRensaId][iModeId] * iAdj / 100;
					if (bNeedDouble)
					{
						this.pPuyoRule.piRensaTable[iRensaId][iModeId] = this.pPuyoRule.piRensaTable[iRensaId][iModeId] * iAdj / 100;
					}
				}
			}
		}
	}

	/**
	 * With rule flag 16384 set, both tables switch to entry 22; rule 0 outside mode 2 uses chain
	 * entry 23, rule 1 uses chain entry 24 and rule 7 uses piece entry 23. Without the flag both
	 * follow the character id.
	 */
	private void playerDataInitChrData(int iMode, int iRule) {
		int iChainType = iCharacterId;
		int iKumiType = iCharacterId;
		if (checkRuleFlg(16384)) {
			iChainType = 22;
			iKumiType = 22;
			if (iRule == 0) {
				if (iMode != 2)
					iChainType = 23;
			} else {
				if (iRule == 1) {
					iChainType = 24;
				} else {
					if (iRule == 7) {
						iKumiType = 23;
					}
				}
			}
		}
		setPlayerChrChainRate(iChainType);
		setPlayerChrKumiType(iKumiType);
	}

	/**
	 * Normal column: table value << 5, e.g. 8 gives 256. Fever column: (iRevice * value) << 5,
	 * then / 100, e.g. iRevice 100 and 8 give 256. iRevice must be set before this runs; at 0 the
	 * fever column is all zeros. The working table starts equal to the base table.
	 */
	private void setPlayerChrChainRate(int iId) {
		for (int loop1 = 0; loop1 < 24; ++loop1) {
			pPuyoRule.piRensaTableBase[loop1][0] = SDefCharaData.piChainBonusTable[iId][loop1][0] << 5;
			pPuyoRule.piRensaTableBase[loop1][1] = (pFeverRuleData.iRevice * SDefCharaData.piChainBonusTable[iId][loop1][1] << 5) / 100;
			pPuyoRule.piRensaTable[loop1][0] = pPuyoRule.piRensaTableBase[loop1][0];
			pPuyoRule.piRensaTable[loop1][1] = pPuyoRule.piRensaTableBase[loop1][1];
		}
	}

	private void setPlayerChrKumiType(int iId) {
		pKumiPuyoManager.pPuyoTsumo.setPuyoTypeTable(SDefCharaData.piKumiTypeTable[iId]);
	}

	public int getCpuType() {
		return SDefThinkData.piPuyoComThinkTypeTbl[iCharacterId][0];
	}

	public boolean checkRuleFlgIsClassic() {
		// Same test as checkRuleFlg with the fixed bit 0x80.
		return (pPuyoRule.iRuleFlg & 0x80) != 0;
	}

	public boolean checkRuleFlg(int iFlg) {
		return (pPuyoRule.iRuleFlg & iFlg) != 0;
	}
	public void deleteRuleFlg(int iFlg) {
		// In two's complement -(iFlg + 1) equals ~iFlg, so this clears exactly the bits of iFlg;
		// e.g. 64 gives -65.
		pPuyoRule.iRuleFlg &= -(iFlg + 1);
	}
	public void addExeFlg(int iFlg) {
		iExeFlg |=iFlg;
	}
	public void deleteExeFlg(int iFlg) {
		// Same bit clearing as deleteRuleFlg, applied to iExeFlg.
		iExeFlg &= (-(iFlg + 1));
	}
	public boolean checkExeFlg(int iFlg) {
		return (iExeFlg & iFlg) != 0;
	}

	/**
	 * True if the fire slot of any enabled player is active, whichever player owns this instance.
	 */
	public boolean checkPrevFire() {
		for (int i = 0; i < 2; i++) {
			if ((SVar.pGameWork.getIsEnablePlayer(i)) && (ppFire[i].checkIsActive())) {
				return true;
			}
		}
		return false;
	}

	public boolean isFeverGaugeAddEffMove() {
		// Indexes ppFire by this player's id, so iId must be 0 or 1 here.
		return (pFeverGaugeEff.iState == 1) || ((ppFire[iId].checkIsActive()) && (ppFire[iId].getIsSousai()));
	}

	/**
	 * Water rule: scans columns 1 to 6 of the row just above the water (FPOS steps one column per
	 * increment) and sets a 15-tick wait when any cell is filled. Rule 11 checks one cell.
	 * Otherwise cell (3,3) must be filled, plus cell (4,3) unless rule flag 4096 is set.
	 */
	public boolean chkLose() {
		int iRule = SVar.pGameWork.getIRule();
		if (iRule == 8) {
			int iFieldPos = SDefPuyoData.FPOS(1, pWaterRuleData.iHeight - 1);
			for (int loop1 = 1; loop1 < 7; ++loop1) {
				FieldData pFd = pPuyoFieldManager.pField[iFieldPos];
				if (pFd.getKind() != 0) {
					pPuyoFieldManager.iWaitCount = 15;
					return true;
				}
				++iFieldPos;
			}
			return false;
		}
		if (iRule == 11)
			return pPuyoFieldManager.pField[SDefPuyoData.FPOS(2, 3)].getKind() != 0;
		return (pPuyoFieldManager.pField[SDefPuyoData.FPOS(3, 3)].getKind() != 0) && ((checkRuleFlg(4096)) || (pPuyoFieldManager.pField[SDefPuyoData.FPOS(4, 3)].getKind() != 0));
	}

	public void setLose() {
		pPuyoFieldManager.subPD_STFieldState(1);
		pPuyoFieldManager.addPD_STFieldState(4);
		pPuyoFieldManager.changeFD_ST(34);
	}

	/**
	 * An all clear before entering adds 2 to the drop value, capped at 12, e.g. 11 becomes 12.
	 */
	public void feverEnter() {
		pFeverRuleData.iGauge = pFeverRuleData.iGaugeMax;
		if (pPuyoScore.bIsAllErase) {
			pFeverRuleData.iDrop += 2;
			if (pFeverRuleData.iDrop > 12) {
				pFeverRuleData.iDrop = 12;
			}
		}
		pPuyoFieldManager.setWorkFeverEnterState(0);
		pPuyoFieldManager.changeFD_ST(22);
	}

	public void feverExit() {
		// CPU players restart their thinking when fever ends.
		if (bThinkFlg) {
			pThinkWork.puyoThinkStart(3);
			pThinkWork.puyoThinkResetThinkWait(0, true);
		}
		pPuyoFieldManager.setWorkFeverExitState(0);
		pPuyoFieldManager.changeFD_ST(24);
	}

	/**
	 * A zero amount returns early with no effect. The timer is clamped to iTimeMax, but the effect
	 * gets the unclamped amount: timer 880 plus 30 with max 900 stores 900 and shows 30.
	 */
	private void addFeverTimeSub(int iAddFrame, int iFeverTimerUpNumEffId) {
		if (iAddFrame == 0) {
			return;
		}
		iTimer += iAddFrame;
		if (iTimer > pFeverRuleData.iTimeMax) {
			iTimer = pFeverRuleData.iTimeMax;
		}
		int iAddTemp = iAddFrame;
		SVar.pGRGame3dPuyo.createFeverTimeSetEff(iId, iAddFrame,
				iFeverTimerUpNumEffId, pPuyoFieldManager.bNowFever);
	}

	private void addFeverTimeSousai() {
		// Offset time is not added while fever is running.
		if (pPuyoFieldManager.bNowFever) {
			return;
		}
		addFeverTimeSub(pFeverRuleData.iTimeAddSousai, 0);
	}

	/**
	 * Only chains of 3 or more add time, (count - 2) times the per-chain amount: a 5 chain with 15
	 * adds 45. Nothing is added once the timer has reached 0.
	 */
	public void addFeverTimeRensa(int _count) {
		if ((iTimer <= 0) || (_count < 3)) {
			return;
		}
		addFeverTimeSub(
				pFeverRuleData.iTimeAddRensa * (_count - 2), 1);
	}

	public void addFeverTimeAllClear() {
		if (iTimer <= 0) {
			return;
		}
		addFeverTimeSub(pFeverRuleData.iTimeAddAllClear, 2);
	}

	/**
	 * A treasure fire forces the count to 7 before the fire slot is set up. Otherwise the slot
	 * gets the full count and only the effect sees it capped at 7. The last setup value is 8
	 * during fever and 12 otherwise, and the slot's loop count is passed on to the effect.
	 */
	public void createFire(int FromX, int FromY, int _iId, boolean _flg,
			int _cnt, int _ojaCnt, int _seed) {
		int iRule = SVar.pGameWork.getIRule();
		if (iRule == 3 && pTreasureRuleData.iOpenFlg == 1) {
			_cnt = 7;
		}
		ppFire[_iId].initialize(_iId, 1, _flg, _seed,
				_cnt, _ojaCnt,
				pPuyoFieldManager.bNowFever ? 8 : 12);
		int iFireFrame = ppFire[_iId].getLoopCnt();
		if (_cnt > 7) {
			_cnt = 7;
		}
		if (iRule == 3 && pTreasureRuleData.iOpenFlg == 1) {
			SVar.pGRGame3dPuyo.createTreasureFireEff(iId, FromX, FromY, _iId,
					iFireFrame);
		} else {
			SVar.pGRGame3dPuyo.createFireEff(iId, FromX, FromY, _iId,
					iFireFrame, _cnt, 0);
		}
	}

	/**
	 * Skipped when the gauge cannot grow (zero add) or is already full; otherwise arms the effect
	 * with a delay that feverGaugeAddEffExe counts down each frame.
	 */
	public void feverGaugeAddEffCreate(int iGaugeAddWaitCnt) {
		if ((pFeverRuleData.iGaugeAdd == 0)
				|| (pFeverRuleData.iGauge >= pFeverRuleData.iGaugeMax))
			return;
		SVar.pGRGame3dPuyo.createFeverGaugeAddEff(this.iId);
		pFeverGaugeEff.initialize();
		pFeverGaugeEff.setWaitCnt(iGaugeAddWaitCnt);
		pFeverGaugeEff.setState(1);
	}

	/**
	 * Meant to be called every frame; once the delay hits 0 it plays the sound, adds to the gauge
	 * (which may set bEnter) and disarms itself.
	 */
	public void feverGaugeAddEffExe() {
		if (pFeverGaugeEff.iState == 0) {
			return;
		}
		if (pFeverGaugeEff.iWaitCnt > 0) {
			pFeverGaugeEff.iWaitCnt--;
		} else {
			SVar.pSound.getSound().playSe(17);
			pFeverRuleData.addGauge();
			pFeverGaugeEff.setState(0);
		}
	}

	public void feverTimeAddEffCreate(int _x, int _y, int _WaitCnt) {
		SVar.pGRGame3dPuyo.createFeverTimeAddEff(iId, _x, _y, _WaitCnt);
		pFeverTimeEff.initialize();
		pFeverTimeEff.setWaitCnt(_WaitCnt);
		pFeverTimeEff.setState(1);
	}

	/**
	 * Same countdown as the gauge effect, ending in addFeverTimeSousai, which adds nothing during
	 * fever.
	 */
	public void feverTimeAddEffExe() {
		if (pFeverTimeEff.iState == 0) {
			return;
		}
		if (pFeverTimeEff.iWaitCnt > 0) {
			pFeverTimeEff.iWaitCnt--;
		} else {
			addFeverTimeSousai();
			pFeverTimeEff.setState(0);
		}
	}

	public void resetTimer4Fever() {
		iTimer = pFeverRuleData.iTimeInit;
	}

	public void resetTimer4Rolling() {
		iTimer = pRollingRuleData.iTimeInit;
	}

	public int getTimerSeconds() {
		return iTimer / 30;
	}

	/**
	 * Does nothing at 0 or below. The over sound plays on the step to 0. The countdown sound plays
	 * when the whole-second value drops while the timer is 180 or less: 180 to 179 (6 to 5) plays,
	 * 181 to 180 does not, and the last one is 30 to 29.
	 */
	public void commonTimerCount(int iSeCountDown, int iSeCountOver) {
		if (iTimer <= 0)
			return;
		int iTimerBak = getTimerSeconds();
		iTimer -= 1;
		if (iTimer == 0) {
			SVar.pSound.playSeOnOnlySeTrack(iSeCountOver);
		} else if (iTimer <= 180 && getTimerSeconds() < iTimerBak) {
			SVar.pSound.playSeOnOnlySeTrack(iSeCountDown);
		}
	}

	/**
	 * At 0 this removes the falling pair, clears reach and moves the field to state 25, returning
	 * true so the caller knows the switch happened.
	 */
	public boolean rollingStartChk() {
		if (iTimer == 0) {
			pKumiPuyoManager.disappearKumiPuyo();
			pPuyoFieldManager.clearReach();
			pPuyoFieldManager.changeFD_ST(25);
			return true;
		}
		return false;
	}

	/**
	 * Only works when pause debugging is enabled and the field state check passes; it sets the
	 * frame count to the int maximum or to a fixed smaller count and forwards the same flag to
	 * score, seed count and win count.
	 */
	public void debugCounterStop(boolean bIsOver) {
		if (!DebugUtil.DEBUG_ENABLE_PAUSE) {
			return;
		}
		if (pPuyoFieldManager.checkFD_STStateIsUnderLOSE()) {
			iFrame = bIsOver ? 2147483647 : 10908787;

			pPuyoScore.debugCounterStop(bIsOver);

			pPuyoFieldManager.debugSetCounterStopSeedCount(bIsOver);

			SVar.pGameWork.debugCounterStopWinCount(iId, bIsOver);
		} else {
			DebugCore.PRINT("(DBG\u30ab\u30f3\u30b9\u30c8)\u6b7b\u4ea1\u5f8c\u306f\u30ab\u30f3\u30b9\u30c8\u64cd\u4f5c\u4e0d\u53ef:PlayerData#debugCounterStop(boolean)");
		}
	}

	public void debugCounterStopLevel(boolean bIsOver) {
		if (!DebugUtil.DEBUG_ENABLE_PAUSE) {
			return;
		}
		if (pPuyoFieldManager.checkFD_STStateIsUnderLOSE()) {
			pPuyoLevel.debugCounterStopLevel(bIsOver);
		} else {
			DebugCore.PRINT("(DBG\u30ab\u30f3\u30b9\u30c8)\u6b7b\u4ea1\u5f8c\u306f\u30ab\u30f3\u30b9\u30c8\u64cd\u4f5c\u4e0d\u53ef:PlayerData#debugCounterStopLevel(boolean)");
		}
	}

	/**
	 * Changes the timer only in mode 3 with pause debugging enabled.
	 */
	public void debugSetTimer(int timerFrame) {
		if (DebugUtil.DEBUG_ENABLE_PAUSE) {
			int iMode = SVar.pGameWork.getIMode();
			if (iMode == 3) {
				iTimer = timerFrame;
			}
		}
	}

	public void debugLevelUp(int targetLevel) {
		if (!DebugUtil.DEBUG_ENABLE_PAUSE) {
			return;
		}
		if (pPuyoFieldManager.checkFD_STStateIsUnderLOSE()) {
			pPuyoLevel.debugLevelUp(targetLevel);
		} else {
			DebugCore.PRINT(getClass().getSimpleName() + "#debugLevelUp(int)",
					"(DBG\u5f37\u5236\u30ec\u30d9\u30eb\u30a2\u30c3\u30d7)\u6b7b\u4ea1\u5f8c\u306f\u30ec\u30d9\u30eb\u30a2\u30c3\u30d7\u4e0d\u53ef!");
		}
	}

	/**
	 * Bomb rule counters; the wait count is only changed through the increment and decrement
	 * methods and never goes below 0.
	 */
	public class BombRuleData {
		public int iBombCount;
		public int iBombPos;
		private int iWaitExeCount;

		public void initialize() {
			iBombCount = 0;
			iBombPos = 0;
			iWaitExeCount = 0;
		}

		public boolean getIsExistsWaitExeCount() {
			return iWaitExeCount > 0;
		}

		public void incrementWaitExeCount() {
			iWaitExeCount += 1;
		}

		public void decrementWaitExeCount() {
			if (iWaitExeCount > 0)
				iWaitExeCount -= 1;
		}
	}

	/**
	 * Fever gauge and fever time settings; iGauge stays in 0..iGaugeMax through addGauge, and
	 * bEnter records that the gauge filled.
	 */
	public class FeverRuleData {
		public int iRevice;
		public int iGauge;
		public int iGaugeMax;
		public int iGaugeAdd;
		public int iGaugeStart;
		public boolean bEnter;
		public int iDrop;
		public int iAddTimeState;
		public int iTimeAdd;
		public int iTimeInit;
		public int iTimeMax;
		public int iTimeAddAllClear;
		public int iTimeAddSousai;
		public int iTimeAddRensa;
		public BgData pBgData = new BgData();

		private FeverRuleData(){}
		public void initialize() {
			pBgData.initialize();
			iRevice = 0;
			iGauge = 0;
			iGaugeMax = 0;
			iGaugeAdd = 0;
			iGaugeStart = 0;
			bEnter = false;
			iDrop = 0;
			iAddTimeState = 0;
			iTimeAdd = 0;
			iTimeInit = 0;
			iTimeMax = 0;
			iTimeAddAllClear = 0;
			iTimeAddSousai = 0;
			iTimeAddRensa = 0;
		}

		public void startGauge() {
			iGauge = iGaugeStart;
		}

		public boolean checkWaitingStart() {
			// True when one more add would fill the gauge, e.g. gauge 6, add 1, max 7.
			return iGauge + iGaugeAdd >= iGaugeMax;
		}

		public int getNeedRensa() {
			// Whole steps still needed, with integer division: max 7, gauge 2, add 2 gives 2. A
			// zero add returns 0 so no division by zero happens.
			return iGaugeAdd == 0 ? 0 : (iGaugeMax - iGauge) / iGaugeAdd;
		}

		public void addGauge() {
			iGauge += iGaugeAdd;
			if (iGauge >= iGaugeMax) {
				bEnter = true;
				iGauge = iGaugeMax;
			}
		}

		public void setGaugeMax() {
			iGauge = iGaugeMax;
		}

		public class BgData {
			public static final int MAX_COLOR = 5;
			public boolean bChangeFlg;
			public boolean bRequestFlg;
			public int iLoopCount;
			public int iRotateState;
			public int iRotateWait;
			public int iState;
			public int[] piBgTbl = new int[MAX_COLOR];
			public int iTypeNo;

			private BgData(){}

			public void initialize() {
				iState = 0;
				iLoopCount = 0;
				bChangeFlg = false;
				bRequestFlg = false;
				iTypeNo = 0;
				iRotateState = 0;
				iRotateWait = 0;
				for (int i = 0; i < piBgTbl.length; ++i) {
					piBgTbl[i] = 0;
				}
			}

			/**
			 * Draws from a pool of the values 0 to 4. Each pass takes the entry at the drawn index
			 * and shifts later entries left to close the gap, shrinking the pool by one, so the
			 * table ends up as a permutation as long as each draw stays below the pool size.
			 */
			public void initBg() {
				int[] piTemp = new int[5];
				piTemp[1] = 1;
				piTemp[2] = 2;
				piTemp[3] = 3;
				piTemp[4] = 4;
				int iMax = 5;
				int i = 0;
				while (i < MAX_COLOR) {
					int iMax1 = iMax - 1;
					int iNo = SPuyoRandom.get(iMax);
					piBgTbl[i] = piTemp[iNo];
					for (int loop2 = iNo; loop2 < iMax1; ++loop2) {
						piTemp[loop2] = piTemp[(loop2 + 1)];
					}
					++i;
					iMax = iMax1;
				}
				iTypeNo = 0;
			}

			/**
			 * Advances before reading, so the first call after initBg returns slot 1 and slot 0
			 * comes only after wrapping from 4.
			 */
			public int getNextBgColor() {
				iTypeNo += 1;
				iTypeNo %= MAX_COLOR;
				return piBgTbl[iTypeNo];
			}
		}
	}

	/**
	 * Freeze rule state; the attack table is a stored array reference, null after initialize until
	 * setAttackTable runs.
	 */
	public class FreezeRuleData {
		public boolean bPuyoMoveCheck;
		public int iMeltCount;
		private int[] piAttackTable;

		public void setAttackTable(int[] _data) {
			piAttackTable = _data;
		}
		public void initialize() {
			piAttackTable = null;
			bPuyoMoveCheck = false;
			iMeltCount = 0;
		}
		public int[] getAttackTable() {
			return piAttackTable;
		}
	}

	public class NazoRuleData {
		public boolean bClearFlg;
		public boolean bIsActiveTask;
		public boolean bIsWaitClear;
		private int iAnswer;
		public int iAnswerChain;
		public int iAnswerChainMax;
		public int iAnswerPosFlg;
		private int iNorm;
		public int iRensaFrame;
		public int iTaskId;
		public int iTimeInit;

		public void initialize() {
			iTimeInit = 0;
			iNorm = 0;
			iAnswer = 0;
			iAnswerChain = 0;
			iAnswerChainMax = 0;
			iAnswerPosFlg = 0;
			bClearFlg = false;
			bIsActiveTask = false;
			bIsWaitClear = false;
			iTaskId = 0;
		}

		public void setAnswerCount(int iAnswer, int iPlayerId) {
			// Counts above 999 are stored as 999. Only player 0 updates the result count, and
			// outside mode 4 the remaining norm (norm minus answers) is shown.
			this.iAnswer = (iAnswer > 999 ? 999 : iAnswer);
			if (iPlayerId == 0) {
				SVar.pGRGame2d.updateClearCountTokoResult(this.iAnswer);
			}
			if (SVar.pGameWork.getIMode() != 4) {
				SVar.pGRGame2d.setNazoNorm(iPlayerId, getReminingNorm());
			}
		}

		public void incrementAnswerCount(int iPlayerId) {
			setAnswerCount(iAnswer + 1, iPlayerId);
		}

		public int getAnswerCount() {
			return iAnswer;
		}

		public void setNorm(int iPlayerId, int iNorm) {
			this.iNorm = iNorm;
			SVar.pGRGame2d.setNazoNorm(iPlayerId, iNorm);
		}

		public int getNorm() {
			return iNorm;
		}

		public int getReminingNorm() {
			return iNorm - iAnswer;
		}

		/**
		 * With the exact check, true only when one more answer meets the norm exactly; otherwise
		 * true when one more answer meets or passes it. Norm 4: 3 answers passes both checks,
		 * while 5 answers passes only the second.
		 */
		public boolean checkIsReach(boolean bNeedJustCheck) {
			if (bNeedJustCheck) {
				if (iAnswer + 1 != iNorm)
					return false;
			} else if (iAnswer + 1 < iNorm) {
				return false;
			}
			return true;
		}

		public boolean checkIsClear() {
			return iAnswer >= iNorm;
		}

		/**
		 * iAnswerChainMax keeps the highest value reached, even after iAnswerChain is reset
		 * elsewhere.
		 */
		public void incrementAnswerChain() {
			iAnswerChain += 1;
			if (iAnswerChain > iAnswerChainMax)
				iAnswerChainMax = iAnswerChain;
		}
	}

	public class RollingRuleData {
		public int iAddRate;
		public int iTimeInit;

		public void initialize() {
			iTimeInit = 0;
			iAddRate = 0;
		}
	}

	/**
	 * Angle and width of a spotlight; the width moves toward the target width in steps of one
	 * eighth of the gap and is capped at 1200.
	 */
	public class SearchLightData {
		private int iAngle;
		private int iSpotWidth;
		private int iSpotOWidth;
		private int iSpotDWidth;
		private int iSpotSpeed;
		private int iSpotWidthPar;
		public static final int SPOT_WIDTH_PAR_100 = 100;
		public static final int NUM_OF_FRAME_CHANGE_WIDTH = 8;
		public static final int SPOT_WIDTH_A_COL = 100;
		private static final int SPOT_WIDTH_MAX = 1200;
		private static final int START_ANGLE4096 = 2048;

		private SearchLightData(){}

		public void initialize(int iSpotWidth, int iSpotOWidth,
				int iSpotDWidth, int iSpotSpeed, int iSpotWidthPar) {
			this.iSpotWidth = iSpotWidth;
			this.iSpotOWidth = iSpotOWidth;
			this.iSpotDWidth = iSpotDWidth;
			this.iSpotSpeed = iSpotSpeed;
			this.iSpotWidthPar = iSpotWidthPar;
			// Same value as START_ANGLE4096.
			this.iAngle = 2048;
		}

		public int getSpotWidth() {
			return iSpotWidth;
		}

		public int get2CosAngleLimit45Degree() {
			// Doubles the table value, then shifts right by four; net, an arithmetic shift right
			// by three, e.g. 800 gives 100.
			return SinTable.sGetCosRad4096(this.iAngle) << 1 >> 4;
		}

		public void setHandi(int iSpotWidthPar) {
			this.iSpotWidthPar = iSpotWidthPar;
			setSpotOWidth(SDefRuleData.SearchLight.piSpotWidthData[0][1]);
		}

		public void setSpotOWidth(int _iSpotOWidth) {
			// Percent-scaled target: 50 percent of 400 is 200. With a current width of 400, the
			// step is (200 - 400) / 8 = -25. A gap under 8 truncates to a step of 0, and then
			// update leaves the width unchanged.
			iSpotOWidth = (iSpotWidthPar * _iSpotOWidth / 100);
			iSpotDWidth = ((iSpotOWidth - iSpotWidth) / 8);
		}

		public void setSpotSpeed(int _iSpotSpeed) {
			iSpotSpeed = _iSpotSpeed;
		}

		/**
		 * Growing and shrinking are separate checks, and each clamps an overshoot to the target.
		 * The 1200 cap applies last, whichever way the width moved.
		 */
		public void update() {
			iAngle += iSpotSpeed;
			if (iSpotWidth < iSpotOWidth) {
				iSpotWidth += iSpotDWidth;
				if (iSpotOWidth < iSpotWidth) {
					iSpotWidth = iSpotOWidth;
				}
			}
			if (iSpotWidth > iSpotOWidth) {
				iSpotWidth += iSpotDWidth;
				if (iSpotOWidth > iSpotWidth) {
					iSpotWidth = iSpotOWidth;
				}
			}
			if (iSpotWidth > 1200)
				iSpotWidth = 1200;
		}
	}

	public class TreasureRuleData {
		public int iFallCount;
		public static final int TREASURE_OPEN_FLG_NONE = 0;
		public static final int TREASURE_OPEN_FLG_OPEN = 1;
		public static final int TREASURE_OPEN_FLG_END = 2;
		/**
		 * One of the three TREASURE_OPEN_FLG values; createFire treats 1 as an open treasure.
		 */
		public int iOpenFlg;

		public void initialize() {
			iOpenFlg = 0;
			iFallCount = 0;
		}
	}

	public class WaterRuleData {
		public int iHeight;
		/**
		 * Set from the water row in playerDataSetWaterHeight as (row - 3) << 17.
		 */
		public int iWaterPosY;

		public void initialize() {
			iWaterPosY = 0;
			iHeight = 0;
		}
	}

	/**
	 * Per-game flags and counters reset at the end of initialize.
	 */
	public boolean bRensaFinish;
	public boolean bSousaiFlg2;
	public int iEntryVoice;
	public int iRensaCountEmu;
}
