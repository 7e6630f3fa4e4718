/*
 * Holds two kinds of screen regions for touch input. Tap areas are keyed by an int id and carry an
 * ITapListener; software keys map touched points to key bitmasks. actTap asks the IBase touch core
 * whether the area for an id was tapped and, if so, passes the last tap position to that area.
 * area2KeyCode ORs the codes of the software keys containing a point, and the other methods
 * forward flick and drag queries to the same touch core.
 */
package jp.calvotor.puyo15th.locallibrary.system;

import java.util.ArrayList;
import java.util.HashMap;

import jp.calvotor.puyo15th.base_d.android.TouchAria;
import jp.calvotor.puyo15th.base_if.IBase;
import jp.calvotor.puyo15th.base_if.ITapListener;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;

public class TouchManager {

	protected IBase base;
	
	protected ArrayList<SoftwareKey> softwareKeyList;
	
	/**
	 * One area per id; adding with an existing id replaces the earlier area.
	 */
	protected HashMap<Integer, TouchAria> hashMapTapAreaList;

	
	public TouchManager(IBase pBase) {
		base = pBase;
		softwareKeyList = new ArrayList<SoftwareKey>();
		hashMapTapAreaList = new HashMap<Integer, TouchAria>();
	}

	public void clearTapArea() {
		hashMapTapAreaList.clear();
	}

	public void addTapArea(int key, int pPosX, int pPosY, int pWidth, int pHeight, ITapListener pCallBack) {
		hashMapTapAreaList.put(Integer.valueOf(key), new TouchAria(pPosX, pPosY, pWidth, pHeight, pCallBack));
	}

	public void addTapArea(int key, TinyRectangle area, ITapListener pCallBack) {
		addTapArea(key, area.x, area.y, area.width, area.height, pCallBack);
	}
	/**
	 * Returns true only when the core reports a tap on this id's area, after the area has been
	 * passed the id and the last tap position.
	 */
	public boolean actTap(int key) {
		TouchAria aria = hashMapTapAreaList.get(Integer.valueOf(key));
		if (base.getTouchCore().isTap(aria)) {
			aria.actTap(key, base.getTouchCore().getLastTapPosScreenX(), base.getTouchCore().getLastTapPosScreenY());
			return true;
		}
		return false;
	}


	public void clearSoftwareKey() {
		softwareKeyList.clear();
	}

	public void addSoftwareKey(int pPosX, int pPosY, int pWidth, int pHeight, int keyCode) {
		softwareKeyList.add(new SoftwareKey(pPosX, pPosY, pWidth, pHeight, keyCode));
	}

	public void addSoftwareKey(TinyRectangle area, int keyCode) {
		addSoftwareKey(area.x, area.y, area.width, area.height, keyCode);
	}

	/**
	 * Returns the live list rather than a copy, so changes to it affect area2KeyCode.
	 */
	public ArrayList<SoftwareKey> getSoftwareKeyList() {
		return softwareKeyList;
	}

	/**
	 * Overlapping keys combine: a point inside both a KEY_UP key and a KEY_LEFT key gives KEY_UP |
	 * KEY_LEFT. The result is 0 when no key contains the point or the list is empty.
	 */
	public int area2KeyCode(int pViewX, int pViewY) {
		int keyCode = 0;
		int num = softwareKeyList.size();
		for (int i = 0; i < num; i++) {
			SoftwareKey softwareKeyTemp = softwareKeyList.get(i);
			keyCode |= softwareKeyTemp.isInArea(pViewX, pViewY);
			
		}
		return keyCode;
	}

	/**
	 * True when the core's flick bits for this compass type share any bit with direction.
	 */
	public boolean isFlick(int compassType,int direction) {
		return ((base.getTouchCore().isFlick(compassType)&direction) != 0);
	}
	
	public int getFlickDirection( int compassType ){
		return base.getTouchCore().isFlick(compassType);
	}
	
	public int getMovingDirection( int compassType ){
		return base.getTouchCore().isMoving(compassType);
	}
	
	/**
	 * Same as the one-argument form, but passes a moving distance to the core as well.
	 */
	public int getMovingDirection( int movingDistance, int compassType ){
		return base.getTouchCore().isMoving(movingDistance, compassType);
	}
	
	public int getMovingStartPosScreenX(){
		return base.getTouchCore().getMovingStartPosScreenX();
	}
	
	public int getMovingStartPosScreenY(){
		return base.getTouchCore().getMovingStartPosScreenY();
	}
	
	public int getMovingMovePosScreenX(){
		return base.getTouchCore().getMovingMovePosScreenX();
	}
	
	public int getMovingMovePosScreenY(){
		return base.getTouchCore().getMovingMovePosScreenY();
	}
	
	public int getPreviousUpPosScreenX() {
		return base.getTouchCore().getPreviousUpPosScreenX();
	}
	
	public int getPreviousUpPosScreenY() {
		return base.getTouchCore().getPreviousUpPosScreenY();
	}
}
