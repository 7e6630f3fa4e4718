/*
 * Drives the device vibrator from an activity, with a validity flag that gates only the start of
 * vibration. activate vibrates for iTime milliseconds while the flag is set, disactivate cancels
 * whatever the flag says, and switching the flag off also cancels any vibration already running.
 */
package jp.calvotor.puyo15th.core_d.android;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import jp.calvotor.puyo15th.core_if.IVibration;

public class DVibrationForAndroid implements IVibration
{
	// メンバ変数

	private Activity mBase;	// アクティビティへのリンク
	private boolean mIsValid;

/* メソッド ************************************************************************/

    /*
     *  コンストラクタ
     */
    public DVibrationForAndroid(Activity pBase)
    {
        this.mBase = pBase;
        // The one-argument constructor starts with vibration enabled.
        this.mIsValid = true;
    }

    /*
     *  コンストラクタ
     */
    public DVibrationForAndroid(Activity pBase, boolean bIsValid)
	{
		this.mBase = pBase;
		this.mIsValid = bIsValid;
	}

/* インターフェース定義 **************************************************************/

    @Override
    public void activate(int iTime)
    {
    	if(mIsValid) {
	        Vibrator pVibrator = (Vibrator)this.mBase.getSystemService(Context.VIBRATOR_SERVICE);

	        pVibrator.vibrate(iTime);
	    }
    }

    @Override
    public void disactivate()
    {
        // Cancels whether or not the flag is set, so a vibration started before the flag went off
        // can still be stopped.
        Vibrator pVibrator = (Vibrator)this.mBase.getSystemService(Context.VIBRATOR_SERVICE);

        pVibrator.cancel();

    }

	public boolean getIsValid() {
		return mIsValid;
	}
	public void setIsValid( boolean bNewValue ) {

		this.mIsValid = bNewValue;

		// Turning the flag on starts nothing; only the off transition acts right away.
		if( bNewValue == false ) {
			disactivate();
		}

	}

	@Override
	public void update()
	{
		// 何もしない
	}
}
