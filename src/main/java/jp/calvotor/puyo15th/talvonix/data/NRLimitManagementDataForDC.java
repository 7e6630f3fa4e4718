/*
 * Holds a current DC value and a DC cost for each of six pack-open levels, and compares the two to
 * decide whether a level can be bought.
 */
package jp.calvotor.puyo15th.talvonix.data;

public class NRLimitManagementDataForDC {
	private int iDCValueCurrent;
	private int[] iDCValuesForPackOpen = new int[6];
	/**
	 * The input is copied into the fixed six-slot array, so an input longer than six throws
	 * ArrayIndexOutOfBoundsException and a shorter one leaves the later slots unchanged.
	 */
	public void init(int iDCValueCurrent, int[] iDCValuesForPackOpen) {
		this.setDCValueCurrent(iDCValueCurrent);
		for (int i = 0; i < iDCValuesForPackOpen.length; ++i)
			this.setDCValueForPackOpen(i, iDCValuesForPackOpen[i]);
	}
	
	public void setDCValueCurrent(int iDCValueCurrent) {this.iDCValueCurrent = iDCValueCurrent;}
	private void setDCValueForPackOpen(int iNextOpenLevel, int iDCValueForPackOpen) {this.iDCValuesForPackOpen[iNextOpenLevel] = iDCValueForPackOpen;}
	
	public int getDCValueCurrent() {return iDCValueCurrent;}
	public int getDCValueForPackOpen(int iNextOpenLevel) {return iDCValuesForPackOpen[iNextOpenLevel];}
	
	/**
	 * True when the cost is at most the current value; a cost of 300 with 300 current is
	 * purchasable.
	 */
	public boolean isParchasable(int iNextOpenLevel) {
		return this.getDCValueForPackOpen(iNextOpenLevel) <= this.getDCValueCurrent();
	}
}
