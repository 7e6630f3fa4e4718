/*
 * Holds the match state for two players and derives game settings from the mode and rule numbers.
 * setIMode resets both players, and for modes 2 to 4 it also fixes a rule and clears player 1's
 * character. setIRule derives iPuyoOjaMarkAdd and re-initialises SVar.pRuleEdit. After each game,
 * addWinPlayerPoint reads the winner from SVar.pClPuyoMain, adds a point and sets win/lose flags,
 * and chkWinPlayer then reports who holds enough points. Win and game counts stop at 999 and are
 * pushed to SVar.pGRGame2d whenever they change, and in mode 1 player 1's character is redrawn at
 * random by getEndlessRandomChr.
 */
package jp.calvotor.puyo15th.talvonix.data.game;

import jp.calvotor.puyo15th.core.utility.SUtility;
import jp.calvotor.puyo15th.puyo.util.SPuyoRandom;
import jp.calvotor.puyo15th.talvonix.def.data.SDefData;
import jp.calvotor.puyo15th.talvonix.def.game.SDefCharacter;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GameWork {

	/**
	 * Caps both the per-player win count and the per-player game count; the shared
	 * pGameInitData.iGameCount stops at 99 instead.
	 */
	public static final int MAX_GAME_COUNT = 999;
	/**
	 * Points needed to end a match in mode 5; in any other mode a single point is enough (see
	 * chkWinPlayer).
	 */
	public static final int WIN_POINT_FOR_FREE_VS = 2;
	public static final int DEFAULT_HANDI = 2;
	
	/**
	 * Per-player result flags, reset to NONE at the start of every addWinPlayerPoint call.
	 */
	public static final int GAME_WIN_PLAYER_FLG_NONE = 0;
	public static final int GAME_WIN_PLAYER_FLG_WIN = 1;
	public static final int GAME_WIN_PLAYER_FLG_LOSE = 2;
	
	/**
	 * Match-wide settings shared by both players; iBgKind is read and written only through
	 * GameWork's background methods.
	 */
	public class GameInitData {
		private final static int MAX_INIT_DATA_GAME_COUNT = 99;
		
		
		/**
		 * Games finished in the current match, raised by addWinPlayerPoint up to 99 and zeroed by
		 * resetGame; any value above 0 in mode 5 keeps the background and skips the handicap menu.
		 */
		public int iGameCount;
		public int iFallSpeed;
		private int iBgKind;
		
		public void initialize() {
			iBgKind = 0;
			iGameCount = 0;
			iFallSpeed = 0;
		}
	}

	/**
	 * One player's counters, held at index 0 or 1 of pPuyoPlayerData.
	 */
	public class PuyoPlayerData {
		private int iWinCount;
		private int iWinCountPrevious;
		private int iWinCountForAchievement;
		private int iWinPoint;
		private int iGameCount;
		private int iGameWinPlayerFlg;
		private int iSelectedCharacterId;
		private int iHandi;
		
		
		
		public void initialize() {
			// -1 marks the player as absent: getIsEnablePlayer tests for it, so a fresh player
			// takes no part in point, flag or game counting until a character is set.
			iSelectedCharacterId = -1;
			iHandi = DEFAULT_HANDI;
			iWinPoint = 0;
			iGameCount = 0;
			iGameWinPlayerFlg = GAME_WIN_PLAYER_FLG_NONE;
			iWinCount = 0;
			iWinCountPrevious = 0;
			iWinCountForAchievement = 0;
		}
	}
	
	
	private int iMode;
	private int iRule;
	private int iPuyoOjaMarkAdd;
	private int iWinPlayerId;
	private boolean mHandiSceneReturn;
	private boolean mRetry;
	private boolean mNeedResetSelectedRule;
	/**
	 * While set, this suppresses both the rule-reset request and the handicap menu.
	 */
	private boolean nrIsNewRankingIn;
	
	public GameInitData pGameInitData;
	public PuyoPlayerData[] pPuyoPlayerData;
	
	
	public GameWork() {
		pGameInitData = new GameInitData();
		
		// Fixed at two players; every loop in this class runs over index 0 and 1.
		pPuyoPlayerData = new PuyoPlayerData[2];
		for (int i = 0; i < 2; i++) {
			pPuyoPlayerData[i] = new PuyoPlayerData();
		}
	}
	
	/**
	 * Starts a new match in the same mode: points, the shared game count and the retry flag are
	 * cleared, but win counts are kept, except in mode 1.
	 */
	public void resetGame() {
		for (int i = 0; i < 2; i++) {
			pPuyoPlayerData[i].iWinPoint = 0;
		}
		pGameInitData.iGameCount = 0;
		mRetry = false;
		
		if(iMode==1) {
			SVar.pPlayerData[1].iCpuLevel = 0;
			this.setIWinCount(0, 0);
			// The redraw runs after the win count is zeroed, so the opponent comes from table 0
			// only and is not excluded by the previous opponent.
			this.getEndlessRandomChr();
		}
	}
	
	public int getIMode() {
		return iMode;
	}

	/**
	 * Players are reset before iMode changes, and setIRule runs afterwards, so SVar.pRuleEdit
	 * receives the new mode; modes other than 2 to 4 keep the previous rule and iPuyoOjaMarkAdd.
	 */
	public void setIMode(int in_iMode) {
		pGameInitData.initialize();
		
		for (int i = 0; i < 2; i++) {
			pPuyoPlayerData[i].initialize();
			setIGameCountAtFreeVs(i, 0);
			setIWinCount(i, 0);
		}
		
		iMode = in_iMode;

		if (iMode == 2) {
			setIRule(0);
			// In modes 2 to 4, clearing player 1 triggers none of the side effects in
			// setISelectedCharacterId.
			setISelectedCharacterId(1, -1);
		} else if (iMode == 3) {
			setIRule(2);
			setISelectedCharacterId(1, -1);
		} else if (iMode == 4) {
			setIRule(10);
			setISelectedCharacterId(1, -1);
		}
	}
	
	public boolean checkModeIsToko1P() {
		return (iMode == 2 || iMode == 3 || iMode == 4);
	}
	
	
	public boolean checkModeIsToko(){
		return (iMode == 1 || iMode == 2 || iMode == 3 || iMode == 4);
	}
	
	public boolean checkIsVSNazo(){
		return iRule == 10 && iMode != 4;
	}
	
	
	
	public int getIRule() {
		return iRule;
	}

	/**
	 * Maps each rule to iPuyoOjaMarkAdd (0 gives 4, 1 gives 1, 4 gives 5, and any other rule gives
	 * 0), then re-initialises SVar.pRuleEdit with the current iMode, so the mode must already be
	 * set.
	 */
	public void setIRule(int iRule) {
		this.iRule = iRule;
		
		switch (iRule) {
			
			case 0:
				iPuyoOjaMarkAdd = 4;
				break;
			case 1:
				iPuyoOjaMarkAdd = 1;
				break;
			case 4:
				iPuyoOjaMarkAdd = 5;
				break;
			default:
				iPuyoOjaMarkAdd = 0;
				break;
		}
		
		SVar.pRuleEdit.initialize(iMode, this.iRule);
	}
	
	/**
	 * The flag stays set until a caller reads it through getNeedResetSelectedRule and clears it
	 * with setOffNeedResetSelectedRule.
	 */
	public void resetRule(int iRule) {
		this.setIRule(iRule);
		mNeedResetSelectedRule = true;
	}
	
	public boolean getNeedResetSelectedRule() {
		// Reports false while a new ranking entry is pending without clearing the flag, so the
		// request returns once nrSetIsNewRankingIn(false) is called.
		return mNeedResetSelectedRule && ! nrIsNewRankingIn;
	}

	public void setOffNeedResetSelectedRule() {
		mNeedResetSelectedRule = false;
	}
	
	public boolean getHandiSceneReturn() {
		return mHandiSceneReturn;
	}

	public void setHandiSceneReturn(boolean flag) {
		mHandiSceneReturn = flag;
	}
	
	public boolean getRetry() {
		return mRetry;
	}

	public void setRetry(boolean flag) {
		mRetry = flag;
	}
	
	
	public int getIPuyoOjaMarkAdd() {
		return iPuyoOjaMarkAdd;
	}

	public void setIWinPlayerId(int iWinPlayerId) {
		this.iWinPlayerId = iWinPlayerId;
	}
	
	public int getIWinPlayerId() {
		return iWinPlayerId;
	}
	
	public int getISelectedCharacterId(int iPlayerId) {
		return pPuyoPlayerData[iPlayerId].iSelectedCharacterId;
	}
	
	
	/**
	 * Setting player 0 has side effects: in mode 0 it rebuilds the SVar.pKatinukiInfo run, which
	 * sets player 1 back through this method, and in mode 1 it draws a random opponent. Setting
	 * player 1 never triggers either branch, which ends the chain.
	 */
	public void setISelectedCharacterId(int iPlayerId , int iCharcterId) {
		pPuyoPlayerData[iPlayerId].iSelectedCharacterId = iCharcterId;

		if (iMode == 0 && iPlayerId == 0) {
			SVar.pKatinukiInfo.initializeAll(iCharcterId);
		} else if(iMode == 1 && iPlayerId == 0){
			this.getEndlessRandomChr();
		}
	}
	
	
	public boolean getIsEnablePlayer(int iPlayerId){
		return( getISelectedCharacterId(iPlayerId)!=-1 );
	}
	
	public int getIHandi(int iPlayerId) {
		return pPuyoPlayerData[iPlayerId].iHandi;
	}

	public void setIHandi(int iPlayerId , int iHandi) {
		pPuyoPlayerData[iPlayerId].iHandi = iHandi;
	}

	/**
	 * True from the second game of a mode 5 match onwards.
	 */
	public boolean getIsOverSecondGameOfFreeVs() {
		return (iMode == 5 && pGameInitData.iGameCount > 0);
	}

	public int getIWinPoint(int iPlayerId) {
		return pPuyoPlayerData[iPlayerId].iWinPoint;
	}

	/**
	 * Returns whether the player has now reached WIN_POINT_FOR_FREE_VS; for example, a win from 1
	 * point makes 2 and returns true.
	 */
	private boolean addIWinPoint(int iPlayerId) {
		pPuyoPlayerData[iPlayerId].iWinPoint++;
		return pPuyoPlayerData[iPlayerId].iWinPoint >= WIN_POINT_FOR_FREE_VS;
	}

	public int getIGameWinPlayerFlg(int iPlayerId) {
		return pPuyoPlayerData[iPlayerId].iGameWinPlayerFlg;
	}
	
	private void clearGameWinPlayerFlg() {
		for (int i = 0; i < 2; i++) {
			pPuyoPlayerData[i].iGameWinPlayerFlg = GAME_WIN_PLAYER_FLG_NONE;
		}
	}
	
	private int getIGameCountAtFreeVs(int iPlayerId) {
		return pPuyoPlayerData[iPlayerId].iGameCount;
	}

	private void setIGameCountAtFreeVs(int iPlayerId , int iGameCount) {
		// For example, 1000 is stored as 999; the stored value, not the argument, is sent to
		// SVar.pGRGame2d.
		if(iGameCount<MAX_GAME_COUNT)pPuyoPlayerData[iPlayerId].iGameCount = iGameCount;
		else pPuyoPlayerData[iPlayerId].iGameCount = MAX_GAME_COUNT; 
		SVar.pGRGame2d.setGameCount(iPlayerId , pPuyoPlayerData[iPlayerId].iGameCount);
	}

	private void addGameCountAtFreeVs(int iPlayerId) {
		setIGameCountAtFreeVs(iPlayerId, getIGameCountAtFreeVs(iPlayerId) + 1);
	}

	public void addWinCount(int iPlayerId){
		this.setIWinCount(iPlayerId,this.getIWinCount(iPlayerId)+1);
	}

	// The shown count stops at the maximum; the achievement count keeps the overflow
	private void setIWinCount(int iPlayerId , int iWinCount) {
		// Taken before the update, so after addWinCount it holds the count from before that win.
		pPuyoPlayerData[iPlayerId].iWinCountPrevious = pPuyoPlayerData[iPlayerId].iWinCount;
		
		if(iWinCount<MAX_GAME_COUNT){
			pPuyoPlayerData[iPlayerId].iWinCount = iWinCount; 
			pPuyoPlayerData[iPlayerId].iWinCountForAchievement = iWinCount;
		}
		else{
			pPuyoPlayerData[iPlayerId].iWinCount = MAX_GAME_COUNT; 
			// For example, a win count of 999 with an achievement count of 1005: addWinCount
			// passes 1000 and adds 1000 - 999 = 1, giving 1006.
			pPuyoPlayerData[iPlayerId].iWinCountForAchievement += (iWinCount-pPuyoPlayerData[iPlayerId].iWinCount);
		}
		SVar.pGRGame2d.setWinCount(iPlayerId ,pPuyoPlayerData[iPlayerId].iWinCount);
	}
	
	public int getIWinCount(int iPlayerId) {
		return pPuyoPlayerData[iPlayerId].iWinCount;
	}
	
	public int getIWinCountForAchievement() {
		return pPuyoPlayerData[0].iWinCountForAchievement;
	}
	
	public int getIWinCountPrevious(int iPlayerId) {
		return pPuyoPlayerData[iPlayerId].iWinCountPrevious;
	}
	
	public int getIBgKind() {
		return pGameInitData.iBgKind;
	}
	
	/**
	 * Starting from the 8 that initializeBgKind sets for modes 1 to 4, this cycles 8, 9, 10, 8;
	 * from any other value it simply adds 1.
	 */
	public void changeNextBgKindForToko() {
		if (pGameInitData.iBgKind == 10) {
			setIBgKind(8);
		}else {
			setIBgKind(getIBgKind() + 1);
		}
	}
	
	private void setIBgKind(int iBgKind) {
		pGameInitData.iBgKind = iBgKind;
	}

	public boolean getIsUseFieldBgBlend() {
		// Indexes the blend table by the current background, so iBgKind must lie within it; mode 1
		// never blends.
		return (iMode != 1 && SDefData.GAME2D_BG.pbUSE_FIELD_BG_BLEND_TABLE[getIBgKind()]);
	}
	
	/**
	 * On a retry, or from the second game of a mode 5 match, the current background is kept.
	 * Otherwise modes 1 to 4 start at 8, and other modes pick by rule (0 gives 0, 5 gives 3, 6
	 * gives 2, 8 gives 1, 9 gives 11). Any other rule takes a random entry of piRANDOM_BG_TABLE.
	 */
	public int initializeBgKind() {
		
		if(this.getIsOverSecondGameOfFreeVs() || mRetry)
		{
			return this.getIBgKind();
		}
		
		switch (iMode) {
			case 1:
			case 2:
			case 3:
			case 4:
				
				this.setIBgKind(8);
				return this.getIBgKind();
				
			default:
				
				switch(iRule){
				
				case 0:
					 this.setIBgKind(0);
					 return this.getIBgKind();
					 
				case 5:
					 this.setIBgKind(3);
					 return this.getIBgKind();
					 
				case 6:
					 this.setIBgKind(2);
					 return this.getIBgKind();
					 
				case 8:
					this.setIBgKind(1);
					return this.getIBgKind();
					
				case 9:
					this.setIBgKind(11);
					return this.getIBgKind();
				}
				this.setIBgKind(SDefData.GAME2D_BG.piRANDOM_BG_TABLE[SUtility.getRandom(SDefData.GAME2D_BG.piRANDOM_BG_TABLE.length)]);
				return this.getIBgKind();
		}
		
		
	}
	
	/**
	 * Returns -1 in modes 1 and 3 and in any other unlisted mode; mode 0 follows the current
	 * SVar.pKatinukiInfo opponent.
	 */
	public int getIBgmCharacterId() {
		switch (iMode) {
			case 0:
				return SVar.pKatinukiInfo.getCurrentCharacterId();
			case 2:
				return 23;
			case 4:
				return 24;
			case 5: {
				return SVar.pRuleEdit.getSelectedBgmCharacterId(false);
			}
			default:
				return -1;
		}
	}
	
	public int getIBgmIdGameNormal() {
		switch (iMode) {
			case 0:
			case 2:
			case 4:
			case 5: {
				return 12;
			}
			default:
				return 6;
		}
	}

	/**
	 * The menu appears only in modes other than 0 and 1, and never between games of a mode 5
	 * match, on a retry or while a new ranking entry is pending.
	 */
	public boolean checkNeedHandiSelectMenu() {
		if (this.getIsOverSecondGameOfFreeVs() || this.getRetry() || nrGetIsNewRankingIn())
		{
			return false;
		}else {
			return checkNeedHandi();
		}
	}
		
	public boolean checkNeedHandi() {
		return (iMode != 0 && iMode != 1);
	}
	
	/**
	 * Call once per finished game. The flags are cleared, the shared game count rises and mRetry
	 * is cleared even when chkEndGame returns 0, in which case no points, flags or per-player game
	 * counts change.
	 */
	public void addWinPlayerPoint() {
		clearGameWinPlayerFlg();
		
		int iWinPlayerId = SVar.pClPuyoMain.chkEndGame();
		if(pGameInitData.iGameCount < 99) pGameInitData.iGameCount++;
		mRetry = false;
		
		// 0 means no winner; otherwise the result is the 1-based player id
		if (iWinPlayerId != 0) {
			boolean isNeedEndCheck = false;
			
			// Converted to the 0-based index used by pPuyoPlayerData.
			iWinPlayerId -= 1;
			
			// Outside mode 5, every decided game runs the end check. In mode 5, only the win that
			// reaches WIN_POINT_FOR_FREE_VS does, after the winner's flag is set to WIN. In either
			// case SVar.pGRGame3dPuyo receives the new point's 0-based index (the first point
			// gives 0).
			if (iMode != 5) {
				addIWinPoint(iWinPlayerId);
				isNeedEndCheck = true;
			} else {
				if (addIWinPoint(iWinPlayerId)) {
					pPuyoPlayerData[iWinPlayerId].iGameWinPlayerFlg = GAME_WIN_PLAYER_FLG_WIN;
					isNeedEndCheck = true;
				}	
				SVar.pGRGame3dPuyo.freeVsStartAddWinPoint(iWinPlayerId,this.getIWinPoint(iWinPlayerId)-1);
			}
			if (isNeedEndCheck) {
				// Every enabled player still at NONE gets LOSE, and each enabled player has one
				// more game counted.
				for (int i=0 ; i<2 ; i++) {
					if(this.getIsEnablePlayer(i)){
						if (pPuyoPlayerData[i].iGameWinPlayerFlg == GAME_WIN_PLAYER_FLG_NONE) {
							pPuyoPlayerData[i].iGameWinPlayerFlg = GAME_WIN_PLAYER_FLG_LOSE;
						}
						addGameCountAtFreeVs(i);
					}
				}
			}
		}
	}
	
	// Picks a random CPU opponent; more tables open up every 5 wins
	public int getEndlessRandomChr(){
		// Once player 0 has won at least once, the current opponent is excluded as well; before
		// that, iOtherChrId repeats the player's own id.
		int iMyChrId = this.getISelectedCharacterId(0);
		int iOtherChrId = iMyChrId;
		
		if (pPuyoPlayerData[0].iWinCount>0) {
			iOtherChrId = this.getISelectedCharacterId(1);
		}
		
		// For example, 12 wins gives 12 / 5 = 2, so tables 0 to 2 are pooled; the index stops at
		// the last table.
		int iTableId = this.getIWinCount(0) / 5;
		if(iTableId>=SDefCharacter.piTOKO_VS_CHR.length)iTableId = SDefCharacter.piTOKO_VS_CHR.length-1;
		int nCnt =0;
		int piChrTable[] = new int[22];
		for(int i=0; i<=iTableId; i++){
			for(int j=0; j<SDefCharacter.piTOKO_VS_CHR[i].length;j++){
				int chrId = SDefCharacter.piTOKO_VS_CHR[i][j];
				if(SVar.pLimitManagementData.canUseCharacterForCPU(chrId) && iMyChrId!=chrId && iOtherChrId!=chrId){
					piChrTable[nCnt++] = chrId;
				}
			}
		}
		
		// Uniform pick among the collected candidates; setting player 1 here triggers no further
		// redraw.
		int iCharacterId = piChrTable[SPuyoRandom.get(nCnt)];
		this.setISelectedCharacterId(1, iCharacterId);
		return iCharacterId;
	}
	
	/**
	 * Returns the lower-index enabled player with enough points (any point outside mode 5,
	 * WIN_POINT_FOR_FREE_VS in mode 5), or -1 if none; with isNeedSave it also stores that index
	 * in iWinPlayerId.
	 */
	public int chkWinPlayer(boolean isNeedSave) {
		for (int i = 0; i < 2; i++) {
			if(getIsEnablePlayer(i)) {
				if (iMode != 5) {
					if (this.getIWinPoint(i) > 0) {
						if (isNeedSave) {
							setIWinPlayerId(i);
						}
						return i;
					}
				} else {
					if (this.getIWinPoint(i) >= GameWork.WIN_POINT_FOR_FREE_VS) {
						if (isNeedSave) {
							setIWinPlayerId(i);
						}
						return i;
					}
				}
			}
		}
		return -1;
	}
	
	/**
	 * True when the enabled players' points sum to exactly 1, which is right after the first
	 * decided game of a match, since games with no winner add no points.
	 */
	public boolean isFirstGame(){
		int numOfGame = 0;
		
		for (int i=0; i < 2; i++) {
			if(this.getIsEnablePlayer(i)) {
				numOfGame += this.getIWinPoint(i);
			}
		}
		
		return numOfGame == 1;
	}
	
	//	DEBUG用 現在の勝利数を指定の値で止める
	public void debugCounterStopWinCount(int playerNo, boolean counter){
		// true stores 999 and false stores 998, so a single further win reaches the cap.
		this.setIWinCount(playerNo, counter ? MAX_GAME_COUNT : MAX_GAME_COUNT-1);
		if(iMode == 5){
			this.setIGameCountAtFreeVs(playerNo, counter ? MAX_GAME_COUNT : MAX_GAME_COUNT-1);
		}
	}
	
	public boolean nrGetIsNewRankingIn() {
		return nrIsNewRankingIn;
	}
	
	public void nrSetIsNewRankingIn(boolean flag) {
		this.nrIsNewRankingIn = flag;
	}
}
