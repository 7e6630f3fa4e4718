/*
 * Implements the limit-management interface by sending unlock checks to a single
 * XOperatorForSingleOpen, which the constructor builds. Calls to isOpened pass 0 for rules and 1
 * for characters. Open level, implement level, pack id and DC data are unsupported and throw
 * UnsupportedOnThisPlatformException. CPU characters, tokoton modes and title voices are always
 * allowed.
 */
package jp.calvotor.puyo15th.talvonix.data;

import jp.calvotor.puyo15th.talvonix.UnsupportedOnThisPlatformException;
import jp.calvotor.puyo15th.talvonix.data.sugotoku.XOperatorForSingleOpen;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class LimitManagementData_ForSingleOpen implements ILimitManagementData{
	private XOperatorForSingleOpen mOperatorForSingleOpen;

	public LimitManagementData_ForSingleOpen(boolean isNeedDummyData) {
		mOperatorForSingleOpen = new XOperatorForSingleOpen(isNeedDummyData);
	}

	@Override
	public void setOpenLevel(int iOpenLevel) {
		throw new UnsupportedOnThisPlatformException();
	}

	@Override
	public int getOpenLevel() {
		throw new UnsupportedOnThisPlatformException();
	}

	@Override
	public int getImplementLevel(boolean bIsRule) {
		throw new UnsupportedOnThisPlatformException();
	}

	@Override
	public boolean getIsUsableCharacterData(int iId) {
		// The unlock state is read first and then replaced for non-members, who may use only ids 0
		// and 1, so id 5 is false for them even when opened.
		boolean bIsUsable = getOperatorForSingleOpen().isOpened(1, iId);
		// 非会員はキャラクタ0と1のみ使用可能
		if (!SVar.pRegData.isMember()) {
			if (iId == 0 || iId == 1)
				bIsUsable = true;
			else
				bIsUsable = false;
		}
		return bIsUsable;
	}

	@Override
	public boolean canUseCharacterForCPU(int charId) {
		return true;
	}

	@Override
	public boolean getIsOpenedRule(int id) {
		return getOperatorForSingleOpen().isOpened(0, id);
	}

	@Override
	public boolean canUseRule(int id, boolean isTokoTai) {
		// When isTokoTai is true the unlock check is skipped entirely.
		return isTokoTai ? true : getIsOpenedRule(id);
	}

	@Override
	public boolean canUseTokotonFever() {
		return true;
	}

	@Override
	public boolean canUseTokotonNazopuyo() {
		return true;
	};

	@Override
	public int getOpenPackId() {
		throw new UnsupportedOnThisPlatformException();
	}

	@Override
	public boolean canUseTitleVoice(int charId) {
		return true;
	}

	@Override
	public XOperatorForSingleOpen getOperatorForSingleOpen() {
		return mOperatorForSingleOpen;
	}

	@Override
	public NRLimitManagementDataForDC getNRLimitManagementDataForDc() {
		throw new UnsupportedOnThisPlatformException();
	}

	@Override
	public int getOpenedCharCount() {
		int count = 0;
		// Counts opened character ids 0 to 21 straight from the operator, so the non-member limit
		// in getIsUsableCharacterData does not reduce this count.
		for (int i = 0; i < 22; i++)
			if (mOperatorForSingleOpen.isOpened(1, i))
				count++;
		return count;
	}

	@Override
	public int getOpenedRuleCount() {
		int count = 0;
		// Counts opened rule ids 0 to 11 only.
		for (int i = 0; i < 12; i++)
			if (mOperatorForSingleOpen.isOpened(0, i))
				count++;
		return count;
	}
}
