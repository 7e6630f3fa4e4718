/*
 * Holds the editable settings of a match rule, with one inner object per rule family, and moves
 * each setting up or down through its allowed range. initialize loads the common values from a
 * rule data table chosen by mode and rule id, and resets that rule's own extras. increment,
 * decriment and getValue then take a rule id and an item index, map them through
 * SDefRuleEdit.ppiRULE_ITEM to an item code from 0 to 10, and route to the matching field. Every
 * stepping method goes through the two shared private helpers near the end, and the music choice
 * is also filtered by which characters SVar.pLimitManagementData reports as usable.
 */
package jp.calvotor.puyo15th.puyo;

import jp.calvotor.puyo15th.puyo.data.SDefRuleData;
import jp.calvotor.puyo15th.puyo.util.SPuyoRandom;
import jp.calvotor.puyo15th.talvonix.def.game.SDefRuleEdit;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class PuyoRuleEdit 
{
	/**
	 * Each sub-object is created once with this instance; initialize overwrites their fields in
	 * place rather than replacing the objects.
	 */
	public PuyoRuleEdit.Common pCommon=new PuyoRuleEdit.Common();
	public PuyoRuleEdit.Fever pFever=new PuyoRuleEdit.Fever();
	public PuyoRuleEdit.Treasure pTreasure=new PuyoRuleEdit.Treasure();
	public PuyoRuleEdit.Rolling pRolling=new PuyoRuleEdit.Rolling();
	public PuyoRuleEdit.Bomb pBomb=new PuyoRuleEdit.Bomb();
	public PuyoRuleEdit.EndlessFever pEndlessFever=new PuyoRuleEdit.EndlessFever();
	public PuyoRuleEdit.Water pWater=new PuyoRuleEdit.Water();
	public PuyoRuleEdit.Freeze pFreeze=new PuyoRuleEdit.Freeze();
	public PuyoRuleEdit.Nazo pNazo=new PuyoRuleEdit.Nazo();
	
	/**
	 * Settings shared by every rule. Margin time and chain limit also allow -1 as an off state,
	 * which sits between their maximum and minimum in the stepping cycle.
	 */
	public class Common
	{
		public int iMarginTime;
		public int iRensaSibari;
		public int iOjaRate;
		public int iEraseCount;
		public int iOjaType;
		public int iBgmEditNumber;
		
		public static final int MARGIN_TIME_MAX=256;
		public static final int MARGIN_TIME_MIN=0;
		public static final int MARGIN_TIME_NOTHING=-1;
		public static final int MARGIN_TIME_PUYO=96;
		public static final int MARGIN_TIME_BOMB=128;
		public static final int MARGIN_TIME_FEVER=192;
		/**
		 * With MIN 0 and STEP 32, a value that starts on a multiple of 32 visits 0, 32, and so on
		 * up to 256.
		 */
		public static final int MARGIN_TIME_STEP=32;
		
		
		public static final int OJA_RATE_MAX=990;
		public static final int OJA_RATE_MIN=10;
		public static final int OJA_RATE_STEP=10;
		public static final int OJA_RATE_PUYO=70;
		public static final int OJA_RATE_BOMB=60;
		public static final int OJA_RATE_WATER=90;
		public static final int OJA_RATE_FEVER=120;
		public static final int OJA_RATE_TREASURE=420;

		public static final int RENSA_SIBARI_MAX=20;
		public static final int RENSA_SIBARI_MIN=2;
		public static final int RENSA_SIBARI_NOTHING=-1;
		public static final int RENSA_SIBARI_STEP=1;
		
		public static final int ERASE_COUNT_MAX=6;
		public static final int ERASE_COUNT_MIN=2;
		public static final int ERASE_COUNT_STEP=1;
		public static final int ERASE_COUNT_DEFAULT=4;
		public static final int ERASE_COUNT_BIG=3;

		public static final int OJA_TYPE_NORMAL=0;
		public static final int OJA_TYPE_HARD=1;
		
		/**
		 * Edit numbers 0..23 are not character ids directly; convertBgmEditNumberForBgmCharacterId
		 * turns them into music ids.
		 */
		public static final int BGM_EDIT_MIN=0;
		public static final int BGM_EDIT_MAX=23;
		
		private void incrementMarginTime(boolean isLoop)
		{
			// With loop the cycle is 224, 256, -1, 0, 32; without loop it stops at 256.
			iMarginTime=increment(iMarginTime,MARGIN_TIME_MAX,MARGIN_TIME_MIN,MARGIN_TIME_STEP,MARGIN_TIME_NOTHING,true,isLoop);
		}
		private void decrimentMarginTime(boolean isLoop)
		{
			// Downward with loop: 32, 0, -1, 256. Without loop, 0 still goes to -1, and -1 then
			// stays.
			iMarginTime=decriment(iMarginTime,MARGIN_TIME_MAX,MARGIN_TIME_MIN,MARGIN_TIME_STEP,MARGIN_TIME_NOTHING,true,isLoop);			
		}
		private void incrementOjaRate(boolean isLoop)
		{
			iOjaRate=increment(iOjaRate,OJA_RATE_MAX,OJA_RATE_MIN,OJA_RATE_STEP,-1,false,isLoop);			
		}
		private void decrimentOjaRate(boolean isLoop)
		{
			iOjaRate=decriment(iOjaRate,OJA_RATE_MAX,OJA_RATE_MIN,OJA_RATE_STEP,-1,false,isLoop);			
		}
		private void incrementRensaSibari(boolean isLoop)
		{
			// Uses the same off-state cycle as margin time: 19, 20, then -1 with loop (20 stays
			// without), then 2.
			iRensaSibari=increment(iRensaSibari,RENSA_SIBARI_MAX,RENSA_SIBARI_MIN,RENSA_SIBARI_STEP,RENSA_SIBARI_NOTHING,true,isLoop);
		}
		private void decrimentRensaSibari(boolean isLoop)
		{
			iRensaSibari=decriment(iRensaSibari,RENSA_SIBARI_MAX,RENSA_SIBARI_MIN,RENSA_SIBARI_STEP,RENSA_SIBARI_NOTHING,true,isLoop);			
		}
		private void incrementEraseCount(boolean isLoop)
		{
			iEraseCount=increment(iEraseCount,ERASE_COUNT_MAX,ERASE_COUNT_MIN,ERASE_COUNT_STEP,-1,false,isLoop);
		}
		private void decrimentEraseCount(boolean isLoop)
		{
			iEraseCount=decriment(iEraseCount,ERASE_COUNT_MAX,ERASE_COUNT_MIN,ERASE_COUNT_STEP,-1,false,isLoop);			
		}
		private void incrementOjaType(boolean isLoop)
		{
			// Two-state toggle; with loop, hard goes back to normal, and otherwise it stays hard.
			iOjaType=increment(iOjaType,OJA_TYPE_HARD,OJA_TYPE_NORMAL,1,-1,false,isLoop);
		}
		private void decrimentOjaType(boolean isLoop)
		{
			iOjaType=decriment(iOjaType,OJA_TYPE_HARD,OJA_TYPE_NORMAL,1,-1,false,isLoop);			
		}
		/**
		 * Edit numbers 0..15 pass through, 16 becomes 22, 17..22 shift down by one to 16..21, and
		 * 23 or above becomes 25. For example, 18 gives 17.
		 */
		private int convertBgmEditNumberForBgmCharacterId(int bgmEditNumber) {
			if (bgmEditNumber > 15) {
				if (bgmEditNumber == 16) {
					bgmEditNumber = 22;
				} else if (bgmEditNumber < 23) {
					--bgmEditNumber;
				} else {
					bgmEditNumber = 25;
				}
			}

			return bgmEditNumber;
		}
		private int convertBgmCharacterIdForCharacterId(int bgmCharacterId) {
			// Music id 22 belongs to character 15, so it folds back to 15. Every other id,
			// including 25, passes through unchanged.
			return bgmCharacterId == 22 ? 15 : bgmCharacterId;
		}
		public int getBgmCharacterIdBySelectedBgm() {
			return convertBgmEditNumberForBgmCharacterId(iBgmEditNumber);
		}
		public int getCharacterIdBySelectedBgm() {
			return convertBgmCharacterIdForCharacterId(getBgmCharacterIdBySelectedBgm());
		}
		/**
		 * Steps forward, skipping edit numbers whose character is not usable, and stops on 23
		 * (music id 25) without a usability check. Example: from 14 with character 15 unusable, 15
		 * and 16 (both character 15) are skipped, and 17 is taken if character 16 is usable. The
		 * value rises until it hits 23, which always breaks, so the loop ends.
		 */
		private void incrementBGM(boolean isLoop)
		{
			int bgmEditNumber = iBgmEditNumber;
			do {
				bgmEditNumber = increment(bgmEditNumber,BGM_EDIT_MAX,BGM_EDIT_MIN,1,-1,false,isLoop);
				int bgmCharacterId = convertBgmEditNumberForBgmCharacterId(bgmEditNumber);
				if (bgmCharacterId == 25) {
					break;
				}

				int characterId = convertBgmCharacterIdForCharacterId(bgmCharacterId);
				if( SVar.pLimitManagementData.getIsUsableCharacterData( characterId ) ) {
					break;
				}
			} while( bgmEditNumber < BGM_EDIT_MAX );
			iBgmEditNumber = bgmEditNumber;
		}
		/**
		 * Steps backward, skipping unusable characters. It ends on music id 25, on a usable
		 * character, or when the helper returns the same number. Without loop that happens at 0,
		 * so the search stops there. With loop, 0 wraps to 23, which maps to 25 and ends the
		 * search.
		 */
		private void decrimentBGM(boolean isLoop)
		{
			int bgmEditNumber = iBgmEditNumber;
			while (true) {
				int previousBgmEditNumber = bgmEditNumber;
				
				bgmEditNumber = decriment(bgmEditNumber,BGM_EDIT_MAX,BGM_EDIT_MIN,1,-1,false,isLoop);
				int bgmCharacterId = convertBgmEditNumberForBgmCharacterId(bgmEditNumber);
				if (bgmCharacterId == 25) {
					break;
				}

				int characterId = convertBgmCharacterIdForCharacterId(bgmCharacterId);
				if( SVar.pLimitManagementData.getIsUsableCharacterData( characterId ) == true ) break;
				if( bgmEditNumber == previousBgmEditNumber ) break;
			}
			iBgmEditNumber = bgmEditNumber;
		}
	}
	/**
	 * iCount holds the gauge-add level in 0..2, and iRevice holds 0..200 in steps of 10. Neither
	 * has an off state, so with loop max wraps to min and min wraps to max.
	 */
	public class Fever
	{
		public int iCount;
		public int iRevice;
		
		public static final int GAUGE_ADD_MIN=0;
		public static final int GAUGE_ADD_MAX=2;
		public static final int GAUGE_ADD_STEP=1;
		public static final int GAUGE_ADD_DEFAULT=1;
		
		public static final int REVICE_MIN=0;
		public static final int REVICE_MAX=200;
		public static final int REVICE_STEP=10;
		public static final int REVICE_DEFAULT=100;
		private void incrementGaugeAdd(boolean isLoop)
		{
			iCount=increment(iCount,GAUGE_ADD_MAX,GAUGE_ADD_MIN,GAUGE_ADD_STEP,-1,false,isLoop);
		}
		private void decrimentGaugeAdd(boolean isLoop)
		{
			iCount=decriment(iCount,GAUGE_ADD_MAX,GAUGE_ADD_MIN,GAUGE_ADD_STEP,-1,false,isLoop);
		}
		
		private void incrementRevice(boolean isLoop)
		{
			iRevice=increment(iRevice,REVICE_MAX,REVICE_MIN,REVICE_STEP,-1,false,isLoop);
		}
		private void decrimentRevice(boolean isLoop)
		{
			iRevice=decriment(iRevice,REVICE_MAX,REVICE_MIN,REVICE_STEP,-1,false,isLoop);
		}
	}
	/**
	 * Within this class iFallCount is only assigned by initialize; it has no item code in the
	 * dispatch switches.
	 */
	public class Treasure
	{
		public int iFallCount;
		
		public static final int FALL_COUNT_DEFAULT=5;
	}
	public class Rolling
	{
		public int iTimeSeconds;
		
		public static final int TIME_SECONDS_DEFAULT=10;

		/**
		 * These bounds are private, so the 2..20 range is enforced only by this class's stepping.
		 */
		private static final int TIME_SECONDS_MAX=20;
		private static final int TIME_SECONDS_MIN=2;
		private static final int TIME_SECONDS_STEP=1;
		
		private void incrementTime(boolean isLoop)
		{
			iTimeSeconds=increment(iTimeSeconds,TIME_SECONDS_MAX,TIME_SECONDS_MIN,TIME_SECONDS_STEP,-1,false,isLoop);
		}
		private void decrimentTime(boolean isLoop)
		{
			iTimeSeconds=decriment(iTimeSeconds,TIME_SECONDS_MAX,TIME_SECONDS_MIN,TIME_SECONDS_STEP,-1,false,isLoop);
		}
	}
	public class Bomb
	{
		/**
		 * Private, yet initialize and getValue use it directly, which Java permits from the
		 * enclosing class. setCount stores its argument without the 1..9 range check.
		 */
		private int iCount;

		public static final int COUNT_DEFAULT=4;

		public static final int COUNT_MAX=9;
		public static final int COUNT_MIN=1;
		public static final int COUNT_STEP=1;
		private void incrementCount(boolean isLoop)
		{
			iCount=increment(iCount,COUNT_MAX,COUNT_MIN,COUNT_STEP,-1,false,isLoop);
		}
		private void decrimentCount(boolean isLoop)
		{
			iCount=decriment(iCount,COUNT_MAX,COUNT_MIN,COUNT_STEP,-1,false,isLoop);
		}
		public int getCount()
		{
			return iCount;
		}
		public void setCount(int iCount)
		{
			this.iCount = iCount;
		}
	}
	/**
	 * Given defaults by initialize for rule 8; no item code steps or reads these fields.
	 */
	public class Water
	{
		public int iHeight;
		public int iFallOja;
		
		public static final int HEIGHT_DEFAULT=9;
		public static final int FALL_OJA_DEFAULT=3;
	}
	public class EndlessFever
	{
		public static final int YOKOKU_OJA_MAX=4320;

		/**
		 * Used by initialize when it resets rule 7.
		 */
		private static final int INIT_SEED=5;
		private static final int YOKOKU_OJA_DEFAULT=510;
		
		public int iInitSeed;
		public int iYokokuOja;
	}
	public class Freeze
	{
		public int iMeltCount;
		
		public static final int MELT_COUNT_MAX=10;
		public static final int MELT_COUNT_MIN=1;
		public static final int MELT_COUNT_STEP=1;
		public static final int MELT_COUNT_DEFAULT=3;
		
		private void incrementMeltCount(boolean isLoop)
		{
			iMeltCount=increment(iMeltCount,MELT_COUNT_MAX,MELT_COUNT_MIN,MELT_COUNT_STEP,-1,false,isLoop);
		}
		private void decrimentMeltCount(boolean isLoop)
		{
			iMeltCount=decriment(iMeltCount,MELT_COUNT_MAX,MELT_COUNT_MIN,MELT_COUNT_STEP,-1,false,isLoop);
		}
	}
	/**
	 * initialize does not assign iLevel.
	 */
	public class Nazo
	{
		public int iLevel;
		
		public static final int NORM_DEFAULT=4;
		public static final int TIME_SECONDS_DEFAULT=99;
		public static final int TIME_FRAME_DEFAULT=2970;
	}
	
	/**
	 * Returns the next value. A value at or above max becomes the overflow value with loop (the
	 * off value if bNot, otherwise min) and stays at max without loop. With bNot the off value
	 * moves up to min; anything else just adds the step. Example for margin time: 256 with loop
	 * gives -1, then 0, then 32.
	 */
	private int increment(int iValue,int iMaxVal,int iMinVal,int iStepVal,int iNotVal,boolean bNot,boolean isLoop)
	{
		int iOverflow;
		if(bNot)
		{
			iOverflow=iNotVal;
		}
		else
		{
			iOverflow=iMinVal;
		}
		if(iValue>=iMaxVal&&iValue!=iNotVal)
		{
			return isLoop?iOverflow:iMaxVal;
		}
		else if(bNot&&iValue==iOverflow)
		{
			return iMinVal;
		}
		else
		{
			return iValue+iStepVal;
		}
	}
	/**
	 * Returns the previous value. At or below min, bNot always gives the off value; without bNot,
	 * loop wraps to max and no loop stays at min. From the off value, loop wraps to max and no
	 * loop stays off. The iValue!=iNotVal test matters because -1 is below every min, so the off
	 * value would otherwise fall into the first branch. Example for chain limit with loop: 2, -1,
	 * 20, 19.
	 */
	private int decriment(int iValue,int iMaxVal,int iMinVal,int iStepVal,int iNotVal,boolean bNot,boolean isLoop)
	{
		int iUnderflow;
		if(bNot)
		{
			iUnderflow=iNotVal;
		}
		else
		{
			iUnderflow=iMaxVal;
		}
		if(iValue<=iMinVal&&iValue!=iNotVal)
		{
			return isLoop?(bNot?iNotVal:iUnderflow):(bNot?iNotVal:iMinVal);
		}
		else if(bNot&&iValue==iUnderflow)
		{
			return isLoop?iMaxVal:iNotVal;
		}
		else
		{
			return iValue-iStepVal;
		}
	}
	/**
	 * Modes 2 and 4 take fixed rule data and leave the sub-rule objects as they were. Other modes
	 * index the default table by iRuleId and reset only the extras that rule uses. The common
	 * values are always copied from the chosen data afterwards.
	 */
	public void initialize(int iModeId,int iRuleId)
	{
		PuyoRuleData pPuyoRuleData;
		if(iModeId==2)
		{
			pPuyoRuleData=SDefRuleData.pPuyoRuleDataTokoPuyo;
		}
		else if(iModeId==4)
		{
			pPuyoRuleData=SDefRuleData.pPuyoRuleDataTokoNazo;
		}
		else
		{
			pPuyoRuleData=SDefRuleData.ppPuyoRuleDataDefault[iRuleId];
			// Rules 2 and 6 both reset the fever pair; rule ids with no case, such as 0 and 1,
			// reset no extras.
			switch(iRuleId)
			{
				case 2:
					pFever.iCount=Fever.GAUGE_ADD_DEFAULT;
					pFever.iRevice=Fever.REVICE_DEFAULT;
					break;
				case 3:
					pTreasure.iFallCount=Treasure.FALL_COUNT_DEFAULT;
					break;
				case 4:
					pBomb.iCount=Bomb.COUNT_DEFAULT;
					break;
				case 5:
					pRolling.iTimeSeconds=Rolling.TIME_SECONDS_DEFAULT;
					break;
				case 8:
					pWater.iHeight=Water.HEIGHT_DEFAULT;
					pWater.iFallOja=Water.FALL_OJA_DEFAULT;
					break;
				case 9:
					pFreeze.iMeltCount=Freeze.MELT_COUNT_DEFAULT;
					break;
				case 6:
					pFever.iCount=Fever.GAUGE_ADD_DEFAULT;
					pFever.iRevice=Fever.REVICE_DEFAULT;
					break;
				case 7:
					pEndlessFever.iInitSeed=EndlessFever.INIT_SEED;
					pEndlessFever.iYokokuOja=EndlessFever.YOKOKU_OJA_DEFAULT;
					break;
			}
		}
		pCommon.iRensaSibari=pPuyoRuleData.iRensaSibari;
		pCommon.iMarginTime=pPuyoRuleData.iMarginTime;
		pCommon.iOjaRate=pPuyoRuleData.iOjaRate;
		pCommon.iEraseCount=pPuyoRuleData.iPuyoVanishCnt;
		pCommon.iOjaType=Common.OJA_TYPE_NORMAL;
		// Edit number 23 converts to music id 25, which getSelectedBgmCharacterId can turn into a
		// random pick.
		pCommon.iBgmEditNumber=Common.BGM_EDIT_MAX;
	}
	/**
	 * When the selection is 25 and useRandomTag is false, draws from the usable music ids. With
	 * useRandomTag true, 25 is returned as is.
	 */
	public int getSelectedBgmCharacterId(boolean useRandomTag) {
		int bgmCharacterId = pCommon.getBgmCharacterIdBySelectedBgm();

		if (!useRandomTag && bgmCharacterId == 25) {
			// A capacity of 23 holds ids 0..21 plus the extra id 22 for character 15.
			int[] validBgmCharId = new int[23];
			int validCount = 0;
			for(int i = 0; i < 22; ++i) {
				if( SVar.pLimitManagementData.getIsUsableCharacterData(i) == true ) {
					validBgmCharId[validCount++] = i;

					// キャラ15には追加のＢＧＭ(22)もある
					if (i == 15) {
						validBgmCharId[validCount++] = 22;
					}
				}
			}
			// Example: if only characters 3 and 15 are usable, the list is 3, 15, 22 and
			// validCount is 3.
			return validBgmCharId[SPuyoRandom.get(validCount)];

		} else {
			return bgmCharacterId;
		}
	}
	public int getCharacterIdAtSelectedBgm() {
		return pCommon.getCharacterIdBySelectedBgm();
	}
	/**
	 * Item codes shared with decriment and getValue: 0 margin time, 1 chain limit, 2 oja rate, 3
	 * erase count, 4 oja type, 5 and 6 fever, 7 bomb count, 8 rolling time, 9 melt count, 10 BGM.
	 * Codes outside 0..10 do nothing.
	 */
	public void increment(int iRuleId,int iId,boolean isLoop)
	{
		switch(SDefRuleEdit.ppiRULE_ITEM[iRuleId][iId])
		{
			case 0:pCommon.incrementMarginTime(isLoop);break;
			case 1:pCommon.incrementRensaSibari(isLoop);break;
			case 2:pCommon.incrementOjaRate(isLoop); break;
			case 3:pCommon.incrementEraseCount(isLoop);break;
			case 4:pCommon.incrementOjaType(isLoop);break;
			case 5:pFever.incrementGaugeAdd(isLoop);break;
			case 6:pFever.incrementRevice(isLoop);break;
			case 7:pBomb.incrementCount(isLoop);break;
			case 8:pRolling.incrementTime(isLoop);break;
			case 9:pFreeze.incrementMeltCount(isLoop);break;
			case 10:pCommon.incrementBGM(isLoop);break;
		}
	}
	/**
	 * Uses the same table lookup and codes as increment, stepping the other way.
	 */
	public void decriment(int iRuleId,int iId,boolean isLoop)
	{
		switch(SDefRuleEdit.ppiRULE_ITEM[iRuleId][iId])
		{
			case 0:pCommon.decrimentMarginTime(isLoop);break;
			case 1:pCommon.decrimentRensaSibari(isLoop);break;
			case 2:pCommon.decrimentOjaRate(isLoop);break;
			case 3:pCommon.decrimentEraseCount(isLoop);break;
			case 4:pCommon.decrimentOjaType(isLoop);break;
			case 5:pFever.decrimentGaugeAdd(isLoop);break;
			case 6:pFever.decrimentRevice(isLoop);break;
			case 7:pBomb.decrimentCount(isLoop);break;
			case 8:pRolling.decrimentTime(isLoop);break;
			case 9:pFreeze.decrimentMeltCount(isLoop);break;
			case 10:pCommon.decrimentBGM(isLoop);break;
		}
	}
	public int getValue(int iRuleId,int iId)
	{
		return getValue(SDefRuleEdit.ppiRULE_ITEM[iRuleId][iId]);
	}
	/**
	 * Unknown codes return -1, the same number margin time and chain limit use for their off
	 * state. Code 10 returns the raw edit number, not the music id.
	 */
	public int getValue(int iRuleEditId)
	{
		int iValue=-1;
		switch(iRuleEditId)
		{
			case 0:
				iValue=pCommon.iMarginTime;
				break;
			case 1:
				iValue=pCommon.iRensaSibari;
				break;
			case 2:
				iValue=pCommon.iOjaRate;
				break;
			case 3:
				iValue=pCommon.iEraseCount;
				break;
			case 4:
				iValue=pCommon.iOjaType;
				break;
			case 5:
				iValue=pFever.iCount;
				break;
			case 6:
				iValue=pFever.iRevice;
				break;
			case 7:
				iValue=pBomb.iCount;
				break;
			case 8:
				iValue=pRolling.iTimeSeconds;
				break;
			case 9:
				iValue=pFreeze.iMeltCount;
				break;
			case 10:
				iValue=pCommon.iBgmEditNumber;
				break;
		}
		return iValue;
	}
}
