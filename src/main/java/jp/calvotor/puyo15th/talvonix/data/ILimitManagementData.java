/*
 * Contract that answers yes or no on whether a character, rule, mode or title voice may be used.
 * It also holds a settable open level and the opened counts, and hands out the helper objects for
 * single opening and DC-based limits.
 */
package jp.calvotor.puyo15th.talvonix.data;

import jp.calvotor.puyo15th.talvonix.data.sugotoku.XOperatorForSingleOpen;

/**
 * Which characters, rules and packs the player may use (SVar.pLimitManagementData).
 */
public interface ILimitManagementData {
	public void setOpenLevel(int iOpenLevel);
	public int getOpenLevel();
	public int getImplementLevel(boolean bIsRule);
	public boolean getIsUsableCharacterData(int iId);
	public boolean canUseCharacterForCPU(int charId);
	public boolean getIsOpenedRule(int id);
	public boolean canUseRule(int id, boolean isTokoTai);
	public boolean canUseTokotonFever();
	public boolean canUseTokotonNazopuyo();
	public int getOpenPackId();
	public boolean canUseTitleVoice(int charId);
	public XOperatorForSingleOpen getOperatorForSingleOpen();
	public NRLimitManagementDataForDC getNRLimitManagementDataForDc();
	public int getOpenedCharCount();
	public int getOpenedRuleCount();
}
