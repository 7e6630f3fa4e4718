/*
 * Runs a sequence of seven CPU opponents faced in order. initializeAll builds the opponent table
 * and sets the first opponent as player 1 in SVar.pGameWork: every slot is 1 unless SVar.pRegData
 * reports a member, otherwise slots get random picks from groups 0, 1 and 2. stageClear records
 * the rule, advances iVsCount and sets the next opponent. CPU level, fall speed, colour count and
 * ground time are derived from the stage index, the continue count and option 3 of
 * SVar.pOptionData, with extra cases for character 21 at the last stage.
 */
package jp.calvotor.puyo15th.talvonix.data.game;

import jp.calvotor.puyo15th.core.utility.SUtility;
import jp.calvotor.puyo15th.puyo.PuyoRank;
import jp.calvotor.puyo15th.talvonix.def.game.SDefCharacter;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class KatinukiInfo {
	
	private static final int ADD_LEVEL_DIFFICULTY_HARD = 3;
	private static final int DEC_LEVEL_DIFFICULTY_EASY = 2;
	private static final int DEC_LEVEL_MAX_BY_CONTINUE = 3;
	private static final int COLOR_LIMIT_STAGE_EASY = 4;
	private static final int COLOR_LIMIT_STAGE_NORMAL = 2;
	private static final int MAX_COLOR_EASY = 3;
	private static final int MAX_COLOR_NORMAL = 4;
	private static final int FALL_SPEED_SATAN = 0x0080;
	private static final int FALL_SPEED_SATAN_HARD = 0x0200;
	
	public  static final int KATINUKI_VS_MAX = 7;
	public  static final int KATINUKI_FINISHED = -1;
	
	private static final int[] piCPU_LEVEL = {0,1,2,3,4,4,5};		// CPUレベル
	private static final int[] piFALL_SPEED = {10,10,10,20,30,40,50};	// 落下速度
	
	/**
	 * Continues spent on the current stage and cleared by stageClear, while iContinueCountTotal
	 * counts them across the whole run.
	 */
	public int iContinueCount;
	private int iContinueCountTotal;
	
	public int iVsCount;		// 何番目の敵と戦ってるか 0-base
	private int[] piVsCharacterTable = new int[KATINUKI_VS_MAX];
	private int[] piStageRank = new int[KATINUKI_VS_MAX];
	private int[] piStageRule = new int[KATINUKI_VS_MAX];
	
	
	public int getVsCount() {
		return iVsCount;
	}
	
	/**
	 * Writes to the current stage, so call it before stageClear advances iVsCount.
	 */
	public void setStageRank(int rank) {
		piStageRank[iVsCount] = rank;
	}
	
	public int getCurrentStageRank() {
		return piStageRank[iVsCount];
	}

	public void initializeAll(int iCharacterId) {
		iVsCount = 0;
		
		// The table is filled before initializeStage reads slot 0; setting player 1 through
		// GameWork does not call back into this class.
		setVsCharacterTable(iCharacterId);
		for (int i = 0; i < KATINUKI_VS_MAX; i++) {
			piStageRank[i] = 0;
		}
				
		iContinueCount = 0;
		iContinueCountTotal = 0;
		initializeStage();
	}

	private void initializeStage() {
		SVar.pGameWork.setISelectedCharacterId(1 , getCurrentCharacterId());
	}
	
	private void setVsCharacterTable(int iCharacterId) {
		if (! SVar.pRegData.isMember()) {
			for (int i = 0; i < KATINUKI_VS_MAX; i++) {
				piVsCharacterTable[i] = 1;
			}
			return;
		}
		
		for (int i = 0; i <= 2; i++) {
			setVsCharacterTableSub(iCharacterId, i);
		}
	}
	
	// Fills the slots of one opponent group with random, non-repeating CPU characters
	private void setVsCharacterTableSub(int iCharacterId, int iVsGroup) {
		// Group 0 fills slots 0 to 2, group 1 slots 3 to 4, and group 2 slots 5 to 6.
		final int iStart = (iVsGroup == 0 ? 0 : (iVsGroup == 1 ? 3 : 5));
		final int iCount = (iVsGroup == 0 ?  3 : 2);
		
		int iGroup1P = SDefCharacter.piGROUP[iCharacterId];
		int[] piChr = new int[22];		
		
		int iHitCount = 0;
		for (int i = 0; i < 22 ; i++) {
			if (i == iCharacterId) {
				continue;
			}
			
			int iGroupCpu = SDefCharacter.piGROUP[i];
			if (SVar.pLimitManagementData.canUseCharacterForCPU(i)) {
				// group 3 characters join the player's own group
				if (iGroupCpu == iVsGroup || (iGroup1P == iVsGroup && iGroupCpu == 3)) {
					piChr[iHitCount++] = i;
				}
			}
		}

		// Draws without repeats by removing each pick and shifting the rest down. For example,
		// with 5 hits and index 1 picked, entries 2 to 4 move to 1 to 3, and the next draw is from
		// 4.
		for (int i = 0; i < iCount; i++) {
			int iHit = SUtility.getRandom(iHitCount - i);
			piVsCharacterTable[i + iStart] = piChr[iHit];
			
			for (int j = iHit; j < iHitCount - i - 1; j++) {
				piChr[j] = piChr[j + 1];
			}
		}
	}
	
	public int getCurrentCharacterId() {
		return piVsCharacterTable[iVsCount];
	}
	
	public void incrementContinueCount() {
		iContinueCount++;
		iContinueCountTotal++;
	}

	public boolean getIsNoContinue() {
		return iContinueCount == 0;
	}
	
	/**
	 * Returns true after the seventh clear; iVsCount then equals KATINUKI_VS_MAX, so per-stage
	 * getters apply only while the run is unfinished.
	 */
	public boolean stageClear() {
		piStageRule[iVsCount] = SVar.pGameWork.getIRule();
		iContinueCount = 0;
		boolean isFinished = false;
		if (++iVsCount >= KATINUKI_VS_MAX) {
			isFinished = true;
		}
		else {
			initializeStage();
		}
		return isFinished;
	}
	
	/**
	 * Every two continues lower the level by 1, up to 3. For example, stage index 4 (base 4) with
	 * 5 continues gives a decrement of 2: normal yields 2, easy 4 - 2 - 2 = 0, and hard ignores
	 * continues, giving 7. Option values other than 0 and 1 count as hard, and the result never
	 * drops below 0.
	 */
	public int getCpuLevel() {
		int iLevel = piCPU_LEVEL[iVsCount];
		
		int iDec = iContinueCount >> 1;
		if (iDec > DEC_LEVEL_MAX_BY_CONTINUE) {
			iDec = DEC_LEVEL_MAX_BY_CONTINUE;
		}
		
		int iDifficulty = SVar.pOptionData.get(3);
		
		if (iDifficulty == 0) {
			iLevel -= DEC_LEVEL_DIFFICULTY_EASY + iDec;
		}
		else if (iDifficulty == 1) {
			iLevel -= iDec;
		}
		else {
			iLevel += ADD_LEVEL_DIFFICULTY_HARD;
		}
		
		if (iLevel < 0) {
			iLevel = 0;
		}
		return iLevel;
	}
	
	/**
	 * Returns the speed multiplied by 256. For example, stage index 3 (base 20) with 2 continues
	 * gives 10, normal subtracts 20 to reach -10, the floor raises it to 10, and the result is
	 * 2560. Character 21 at the last stage uses 0x80 instead, or on option value 2 returns 0x200 *
	 * 256 directly, skipping continues and the floor.
	 */
	public int getFallSpeed() {
		int iFallSpeed = piFALL_SPEED[iVsCount];
		int iDifficulty = SVar.pOptionData.get(3);
		
		if(iVsCount == 6 && this.getCurrentCharacterId()==21){
			if(iDifficulty==2){
				return (65536 * FALL_SPEED_SATAN_HARD) >> 8;
			}
			else{
				iFallSpeed = FALL_SPEED_SATAN;
			}
		}
		
		iFallSpeed -= (iContinueCount >> 1) * 10;
		
		
		
		if (iDifficulty == 0) {
			iFallSpeed -= 50;
		}
		else if (iDifficulty == 1) {
			iFallSpeed -= 20;
		}
		
		if (iFallSpeed < 10) {
			iFallSpeed = 10;
		}
		return (65536 * iFallSpeed) >> 8;
	}
	
	/**
	 * Easy gives 3 colours for stage indexes 0 to 3, normal for 0 to 1, and any other option value
	 * never does.
	 */
	public int getMaxColor() {
		int iDifficulty = SVar.pOptionData.get(3);
		if ((iDifficulty == 0 && iVsCount < COLOR_LIMIT_STAGE_EASY) ||
		    (iDifficulty == 1 && iVsCount < COLOR_LIMIT_STAGE_NORMAL)) {
			return MAX_COLOR_EASY;
		}
		else {
			return MAX_COLOR_NORMAL;
		}
	}
	
	/**
	 * Returns 30 only for character 21 as the last opponent on option value 2; otherwise 16.
	 */
	public int getGroundTimeMax() {
		if ((getCurrentCharacterId() == 21) &&
			(iVsCount == (KATINUKI_VS_MAX - 1))) {
			if (SVar.pOptionData.get(3) == 2) {
				return 30;
			}
		}
		return 16;
	}
	
	/**
	 * Returns the internal array itself, so a caller's writes change the run.
	 */
	public int[] getVsCharacterTable() {
		return piVsCharacterTable;
	}

	public int[] getStageRank() {
		return piStageRank;
	}

	public int getTotalRank() {
		return PuyoRank.sGetTotalRank(piStageRank);
	}
	
	public int[] getStageRule() {
		return piStageRule;
	}
	
	/**
	 * Clears each remaining stage, which also reassigns player 1 each time, then overwrites all
	 * seven ranks; piDebugRank needs at least KATINUKI_VS_MAX entries.
	 */
	public void debugSetAllWin(int[] piDebugRank) {
		while (! stageClear());
		for (int i = 0; i < KATINUKI_VS_MAX; i++) {
			piStageRank[i] = piDebugRank[i];
		}
	}
}
