/*
 * Shows help dialogs by ID through DialogControl under dialog ID 12, taking their text from an
 * IHelpMessage, and handles the OK and Cancel answers. Option 6 set to 1 means help is off, which
 * suppresses every ID except 0. OK on help 0 turns help on, records the choice and chains straight
 * into help 1, while Cancel turns help off. mDispID remembers which help an answer belongs to.
 */
package jp.calvotor.puyo15th.talvonix.help;

import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;
import jp.calvotor.puyo15th.puyopuyo.data.preference.PrefManager;
import jp.calvotor.puyo15th.puyopuyo.util.DialogControl;
import jp.calvotor.puyo15th.puyopuyo.util.IDialogListener;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_analytics.AnalyticsCommon;

public class HelpManager implements IDialogListener {
	private IHelpMessage mHelpMessage;
	private int mDispID;
	private boolean mIsDisp;
	private boolean mIsPushBackKey;

	public HelpManager(IHelpMessage pHelpMessage) {
		this.mHelpMessage = pHelpMessage;
		this.mIsPushBackKey = false;
	}

	public void setIsPushBackKey(boolean isPush) {
		this.mIsPushBackKey = isPush;
	}

	public void dispHelpDialog(int pID) {
		// A pending back-key press swallows exactly one help request and clears itself.
		if(this.mIsPushBackKey) {
			this.mIsPushBackKey = false;
			return;
		}
		// Help is turned off by option; only the first help (ID 0) is still shown
		if(SVar.pOptionData.get(6) == 1
				&& pID != 0) {
			return;
		}
		HelpMessageData helpData = this.mHelpMessage.getMessage(pID, !SVar.pRegData.isMember());
		if(helpData != null) {
			this.mIsDisp = true;
			// Width is 90% of a 640-unit base scaled by the device ratio; for example, a ratio of
			// 1.5 gives 1.5 × 640 × 0.9 = 864.
			int width = (int)(((DBaseForAndroid)SVar.pBase).getGlGraphics2D().getDeviceRatio() * 640.0f * 0.9);
			int iPort = 16;
			DialogControl.getInstance().requestShowDialog(12, this, helpData.mTitle, helpData.mBody,
					helpData.mButton1, helpData.mButton2, "", iPort, width);
			this.mDispID = pID;
		}
	}

	public boolean isDispHelpDialog() {
		return this.mIsDisp;
	}

	/* IDialogListener */
	@Override
	public void ok() {
		this.mIsDisp = false;
		DialogControl.getInstance().requestremoveDialog(12);
		if(this.mDispID == 0) {
			AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_007_help_on);
			SVar.pOptionData.set(6, 0, true);
			SVar.pOptionData.save();
			PrefManager.setFirstHelp((DBaseForAndroid)SVar.pBase, false);
			dispHelpDialog(1);
		}
	}

	@Override
	public void cancel() {
		this.mIsDisp = false;
		DialogControl.getInstance().requestremoveDialog(12);
		// Cancel on any help, not only the first, switches help off.
		SVar.pOptionData.set(6, 1, true);
		SVar.pOptionData.save();
		if(this.mDispID == 0) {
			AnalyticsCommon.getInstance().setEvent(AnalyticsCommon.ID_007_help_off);
			PrefManager.setFirstHelp((DBaseForAndroid)SVar.pBase, false);
		}
	}

	@Override
	public void other() {
	}
}
