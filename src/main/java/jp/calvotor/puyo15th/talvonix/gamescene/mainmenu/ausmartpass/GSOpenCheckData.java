/*
 * A static unlock schedule and the date arithmetic used by the unlock scene. Two tables pair an id
 * with the number of days after start-up on which it opens. Helpers compute elapsed days from the
 * saved start-up date (slots 0-2) and last-run date (slots 6-8). The query methods look for the
 * first row that is not yet due to tell which id opens next and on what month and day, so each
 * table must stay sorted by ascending day.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.mainmenu.ausmartpass;

import android.app.Activity;

import java.util.Calendar;

import jp.calvotor.puyo15th.puyopuyo.data.regdata.DateDataAuSmartPass;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

public class GSOpenCheckData {
	
	/**
	 * The product, 86,400,000, fits in an int, so it does not overflow before being widened to
	 * long.
	 */
	private static final long MILLISECONDS_A_DAY = 24 * 60 * 60 * 1000;	// ミリ秒に変換
									
	/** 開放リストの種別を指し示すインデックス */
	public static final int OPEN_LIST_TYPE = 0;
	/** 開放リストの開放日を指し示すインデックス */
	public static final int OPEN_LIST_DATE = 1;

	/**
	 * キャラクタ開放条件<br>
	 * [ 0] : キャラクタタイプ<br>
	 * [ 1] : 経過日数<br>
	 */
	public static final int[][] openCharList = new int[][] {
        { 0,  0},
        { 4,  0},
        { 1,  0},
        { 5,  0},
        { 8,  3},
        {12,  6},
        {10,  9},
        {15, 12},
        { 7, 15},
        { 2, 18},
        {14, 21},
        {16, 24},
        {13, 27},
        { 9, 30},
        { 3, 35},
        {17, 40},
        {19, 45},
        {18, 50},
        { 6, 55},
        {20, 65},
        {21, 75},
        {11, 85},
	};

	/**
	 * ルール開放条件<br>
	 * [ 0] : ルールタイプ<br>
	 * [ 1] : 経過日数<br>
	 */
	public static final int[][] openRulerList = new int[][] {
        { 0,  0},
        { 1,  0},
        { 9,  0},
        { 3, 10},
        { 4, 20},
        { 2, 30},
        { 5, 40},
        { 6, 50},
        { 7, 60},
        { 8, 70},
        {10, 80},
        {11, 90},
	};

	/**
	 * インスタンス生成禁止
	 */
	private GSOpenCheckData(){}

	/**
	 * 開放条件の配列数を返す<br>
	 * @return
	 */
	public static int getOpenCharListLength(){
		// The count of character rows; each row is one id with its opening day.
		return(openCharList.length);
	}
	

	/**
	 * スタートから経過した日数を返す<br>
	 * (ゲーム開始日から、最終起動日までの日数)<br>
	 * @return
	 */
	public static int getElapsedDays(){
		// Both dates are set on the same Calendar, which keeps the current time of day, so the
		// time of day cancels out in the difference.
		Calendar cal;
		cal = Calendar.getInstance();
		String yyyy = new String(read_data(6));
		String MM = new String(read_data(7));
		String dd = new String(read_data(8));
		// Integer.valueOf throws NumberFormatException if a slot does not hold a decimal number.
		cal.set(Integer.valueOf(yyyy).intValue(), Integer.valueOf(MM).intValue() - 1, Integer.valueOf(dd).intValue());
		long lastTime = cal.getTimeInMillis();

		yyyy = new String(read_data(0));
		MM = new String(read_data(1));
		dd = new String(read_data(2));

		cal.set(Integer.valueOf(yyyy).intValue(), Integer.valueOf(MM).intValue() - 1, Integer.valueOf(dd).intValue());
		long startUp = cal.getTimeInMillis();

		// Integer division truncates. For example, a start-up on day 1 and a last run on day 11 of
		// the same month give 10.
		return (int)((lastTime - startUp) / MILLISECONDS_A_DAY);
	}
	
	private static byte[] read_data(int key){
		// Fetches the shared instance with the Activity on every call, so these static helpers
		// need no reference to the scene.
		return DateDataAuSmartPass.getInstance((Activity)SVar.pBase).getData(key);
	}

	
	/**
	 * 次に開放されるキャラが引数のキャラか
	 * @param charId
	 * @return
	 */
	public static boolean getIsNextOpenChar(int charId){
		boolean result = false;
		int elapsedDays = getElapsedDays();		// 開始から、経過日数
		
        // For example, at 10 elapsed days the first row not yet due is {15, 12}, so only charId 15
        // returns true. Once every row is due, every id returns false.
        for(int i = 0; i < openCharList.length; i++){
			if(openCharList[i][OPEN_LIST_DATE] <= elapsedDays){
				continue;
			}
			result = (openCharList[i][OPEN_LIST_TYPE] == charId);
			break;
		}
		
		return(result);
	}
	
	/**
	 * 次のキャラ開放日の月を返す
	 * @return
	 */
	public static int getNextOpenCharMonth(){
		// 日付計算
		int elapsedDays = getElapsedDays();		// 開始から、経過日数
		int nextDelay = 0;
		
        // If every row is already due, nextDelay stays 0 and the start-up date's own month is
        // returned.
        for(int i = 0; i < openCharList.length; i++){
        	if(openCharList[i][OPEN_LIST_DATE] > elapsedDays){
        		nextDelay = openCharList[i][OPEN_LIST_DATE];
        		break;
        	}
        }
		
		String yyyy = new String(read_data(0));
		String MM = new String(read_data(1));
		String dd = new String(read_data(2));
		
		Calendar cal = Calendar.getInstance();
		cal.set(Integer.parseInt(yyyy), Integer.parseInt(MM) - 1, Integer.parseInt(dd));
		// Calendar.add rolls over the ends of months and years, so start-up plus 12 days can land
		// in the next month.
		cal.add(Calendar.DATE, nextDelay);
		
		return cal.get(Calendar.MONTH) + 1;
	}

	/**
	 * 次のキャラ開放日の日を返す
	 * @return
	 */
	public static int getNextOpenCharDey(){
		// 日付計算
		int elapsedDays = getElapsedDays();		// 開始から、経過日数
		int nextDelay = 0;
		
        // Same search as getNextOpenCharMonth, but this returns the day of the month of start-up
        // plus the delay.
        for(int i = 0; i < openCharList.length; i++){
        	if(openCharList[i][OPEN_LIST_DATE] > elapsedDays){
        		nextDelay = openCharList[i][OPEN_LIST_DATE];
        		break;
        	}
        }
		
		String yyyy = new String(read_data(0));
		String MM = new String(read_data(1));
		String dd = new String(read_data(2));
		
		Calendar cal = Calendar.getInstance();
		cal.set(Integer.parseInt(yyyy), Integer.parseInt(MM) - 1, Integer.parseInt(dd));
		cal.add(Calendar.DATE, nextDelay);
		
		return cal.get(Calendar.DAY_OF_MONTH);
	}
	
	
	/**
	 * 次に開放されるルールが引数のルールか
	 * @param ruleId
	 * @return
	 */
	public static boolean getIsNextOpenRule(int ruleId){
		boolean result = false;
		int elapsedDays = getElapsedDays();		// 開始から、経過日数
		
        // For example, at 10 elapsed days the first rule row not yet due is {4, 20}, so only
        // ruleId 4 returns true.
        for(int i = 0; i < openRulerList.length; i++){
			if(openRulerList[i][OPEN_LIST_DATE] <= elapsedDays){
				continue;
			}
			result = (openRulerList[i][OPEN_LIST_TYPE] == ruleId);
			break;
		}
		
		return(result);
	}
	
	/**
	 * 次のルール開放日の月を返す
	 * @return
	 */
	public static int getNextOpenRuleMonth(){
		// 日付計算
		int elapsedDays = getElapsedDays();		// 開始から、経過日数
		int nextDelay = 0;
		
        // Same as the character version but over the rule table. When every rule is due, the
        // start-up month is returned.
        for(int i = 0; i < openRulerList.length; i++){
        	if(openRulerList[i][OPEN_LIST_DATE] > elapsedDays){
        		nextDelay = openRulerList[i][OPEN_LIST_DATE];
        		break;
        	}
        }
		
		String yyyy = new String(read_data(0));
		String MM = new String(read_data(1));
		String dd = new String(read_data(2));
		
		Calendar cal = Calendar.getInstance();
		cal.set(Integer.parseInt(yyyy), Integer.parseInt(MM) - 1, Integer.parseInt(dd));
		cal.add(Calendar.DATE, nextDelay);
		
		return cal.get(Calendar.MONTH) + 1;
	}

	/**
	 * 次のルール開放日の日を返す
	 * @return
	 */
	public static int getNextOpenRuleDey(){
		// 日付計算
		int elapsedDays = getElapsedDays();		// 開始から、経過日数
		int nextDelay = 0;
		
        // The day-of-month counterpart of getNextOpenRuleMonth, with the same fallback of 0 days
        // when everything is due.
        for(int i = 0; i < openRulerList.length; i++){
        	if(openRulerList[i][OPEN_LIST_DATE] > elapsedDays){
        		nextDelay = openRulerList[i][OPEN_LIST_DATE];
        		break;
        	}
        }
		
		String yyyy = new String(read_data(0));
		String MM = new String(read_data(1));
		String dd = new String(read_data(2));
		
		Calendar cal = Calendar.getInstance();
		cal.set(Integer.parseInt(yyyy), Integer.parseInt(MM) - 1, Integer.parseInt(dd));
		cal.add(Calendar.DATE, nextDelay);
		
		return cal.get(Calendar.DAY_OF_MONTH);
	}
}
