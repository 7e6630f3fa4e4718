/*
 * Lets an activity pass lifecycle events, dialog creation and per-step actions to a flat-rate
 * handler such as MonthlySumAu.
 */
package jp.calvotor.puyo15th.puyosega_if;

import android.app.Dialog;

public interface IMonthlySumCallback{
	public void onResume();
	public void onPause();
	public Dialog onCreateDialog(int id);
	public void onPrepareDialog(int id, Dialog dialog);
	public boolean actConnectAuth();
	public boolean actResumeMonthlySum();
}
