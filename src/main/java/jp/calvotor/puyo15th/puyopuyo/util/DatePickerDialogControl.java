/*
 * Shows a date picker dialog on the UI thread and keeps the chosen year, month and day for callers
 * to poll. createInstance stores one shared instance bound to an activity, and getInstance hands
 * it out; it returns null before creation or after releaseInstance. requestShowDialog seeds the
 * fields and opens the dialog. The dialog's set listener overwrites the fields and its dismiss
 * listener clears isDisp, so a caller can wait for getIsDisp to turn false before reading the
 * date.
 */
package jp.calvotor.puyo15th.puyopuyo.util;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;

/**
 * DatePickerダイアログの管理.
 *
 */
public class DatePickerDialogControl {

    /** インスタンス */
    private static DatePickerDialogControl sInstance = null;

    /**表示中か否か*/
    private boolean isDisp;

    /** 年月日 */
    private int mYear;
    private int mMonth;
    private int mDay;

    /** アクティビティ */
    private DBaseForAndroid mBase;

    /**
     * インスタンスの生成
     * @param base アクティビティ
     */
    public static void createInstance( DBaseForAndroid base) {
    	// Each call replaces any earlier instance, binding the shared one to the new activity.
    	sInstance = new DatePickerDialogControl(base);
    }
    /**
     * インスタンスの取得
     * @return インスタンス
     */
    public static DatePickerDialogControl getInstance() {

        return sInstance;
    }

    /**
     * インスタンスの解放
     */
    public static void releaseInstance() {

        if (sInstance != null) {
            sInstance = null;
        }
    }

    /**
     * コンストラクタ.
     * @param base アクティビティ
     */
    public DatePickerDialogControl( DBaseForAndroid base) {

        mBase = base;
    }

    /**
     * ダイアログ表示リクエスト.自身のクラスのメンバ変数を引数の値で初期化後、ダイアログの表示をリクエストする。
     * 各表示項目はセットされた各変数の値を表示する。
     * @param year 西暦年
     * @param month 月(0 ～)
     * @param day 日
     */
    public void requestShowDialog( int year, int month, int day ) {

    	mYear = year;
    	mMonth = month;
    	mDay = day;
        // Set before the dialog exists, so a caller polling getIsDisp sees true from this call
        // onward, not only once the UI thread has shown the dialog.
        isDisp =true;
        try {
            new Thread( new Runnable() {
                @Override
                public void run() {

                    // 処理をUIスレッドに渡し、ダイアログを表示
                    mBase.getHandler().post( new Runnable() {

                        @Override
                        public void run() {

                                    // Runs on the UI thread through the activity's handler and
                                    // reads mYear, mMonth and mDay at this point, which still hold
                                    // the values just passed in.
                                    DatePickerDialog dateDialog = new DatePickerDialog( mBase, // 親アクティビティ
                                            mDateSetListener, // リスナーの指定
                                            mYear, mMonth, mDay // 初期表示を指定された日付に設定する
                                    );
                                    dateDialog.setTitle("初回起動日付指定（デバッグ用）");
                                    dateDialog.setOnDismissListener(mOnDismissListener);
                                    dateDialog.show();
                        }
                    } );
                }
            } ).start();
        } catch( Exception e ) {
            // しゃーないから処理を続ける
        }
    }

    /**
     * 決定が押された時の処理
     */
    DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet( DatePicker view, int year, int month, int day ) {

            // Runs only on confirm; after a cancel the fields keep the values passed to
            // requestShowDialog. The month stays zero-based as DatePicker reports it, so March is
            // 2.
            mYear = year;
        	mMonth = month;
        	mDay = day;
        }
    };

    /**
     * ダイアログが閉じられた時の処理
     */
    DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss( DialogInterface dialog ) {

        	// Android calls this whenever the dialog closes, so isDisp turns false on both confirm
        	// and cancel.
        	isDisp = false;
        }
    };

   /**
    * These values count as the final choice only once getIsDisp returns false.
    */
   public int getYear(){return mYear;}
   public int getMonth() {return mMonth;}
   public int getDay() {return mDay;}
   public boolean getIsDisp(){return isDisp;}
}
