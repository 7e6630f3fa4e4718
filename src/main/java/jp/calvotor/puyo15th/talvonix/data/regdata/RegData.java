/*
 * Stores a membership flag, a purchase-canceled flag and a next-open date. The date arrives as one
 * eight-character string and is split into four-character year, two-character month and
 * two-character day parts. The getters rebuild those parts as slash-separated text or parse them
 * to ints. setData must run before any date getter, because the three date fields stay null until
 * then.
 */
package jp.calvotor.puyo15th.talvonix.data.regdata;

public class RegData {
	
	/**
	 * Substituted for a null date so that the three substring calls in setNextOpenDate always have
	 * eight characters to cut.
	 */
	private static final String DUMMY_NEXT_OPEN_DATE = "00000000";
	
	private String pNextOpenYear;
	private String pNextOpenMonth;
	private String pNextOpenDay;
	
	private boolean bIsMember = false;
	private boolean bIsPurchaseCanceled = false;
	
	//===============================================
	// public
	//===============================================
	public boolean isMember() {
		return this.bIsMember;
	}
	
	public boolean isPurchaseCanceled() {
		return this.bIsPurchaseCanceled;
	}
	
	public void setData(boolean bIsMember, String nextOpenDate) {
		this.bIsMember = bIsMember;
		setNextOpenDate(nextOpenDate);
	}
	
	public void setPurchaseCanceled(boolean bIsPurchaseCanceled) {
		this.bIsPurchaseCanceled = bIsPurchaseCanceled;
	}
	
	//===============================================
	// private
	//===============================================
	private void setNextOpenDate(String nextOpenDate) {
		if(nextOpenDate == null) {
			nextOpenDate = DUMMY_NEXT_OPEN_DATE;
		}
		
		// The input must have at least eight characters; a shorter string makes substring throw
		// StringIndexOutOfBoundsException. Characters beyond the eighth are ignored.
		this.pNextOpenYear = nextOpenDate.substring(0, 4);
		this.pNextOpenMonth = nextOpenDate.substring(4, 6);
		this.pNextOpenDay = nextOpenDate.substring(6, 8);
	}
	
	public String getNextOpenDate(boolean isShortType) {
		// The long form puts the last two year characters first, so year "2031" gives "31/" before
		// month and day. The short form drops the year entirely.
		return (isShortType ? "" : this.pNextOpenYear.substring(2, 4) + "/") + this.pNextOpenMonth + "/" + this.pNextOpenDay;
	}
	
	public int getNextOpenDateYear() {
		// Only the last two year digits are parsed, so the century is lost; "2008" yields 8.
		return Integer.valueOf(pNextOpenYear.substring(2, 4));
	}
	
	public int getNextOpenDateMonth() {
		return Integer.valueOf(pNextOpenMonth);
	}
	
	public int getNextOpenDateDay() {
		return Integer.valueOf(pNextOpenDay);
	}
}
