/*
 * Keeps a list of render objects that move forward each frame through act and are drawn through
 * render, all shifted by one shared offset. Both passes, and getIsExist, walk the list the same
 * way: setUpToSearch, then searchNextItem until it returns null, then endToSearch. The playable
 * flag gates act and the visible flag gates render, independently of each other. Only render sorts
 * the list before walking it. initialize clears the list, turns both flags on and zeroes the
 * offset.
 */
package jp.calvotor.puyo15th.locallibrary.graphics.layer;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.graphics.renderobject.ARenderObject;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import jp.calvotor.puyo15th.locallibrary.util.tds.TinyLinkedList;

public final class GraphicsLayer {
	private final TinyLinkedList pLinkedList;
	
	private boolean isPlayable;
	private boolean isVisible;
	
	private int iOffsetX;
	private int iOffsetY;
	
	/**
	 * Calls initialize, so a new layer is in the same state as one that has been reset.
	 */
	public GraphicsLayer(final int iMaxNumberOfItem) {
		this.pLinkedList = new TinyLinkedList(iMaxNumberOfItem);
		
		this.initialize();
	}
	
	public void initialize() {
		this.pLinkedList.initialize();
		
		this.isPlayable = true;
		this.isVisible  = true;
		
		this.iOffsetX = 0;
		this.iOffsetY = 0;
	}
	
	public void act() {
		if (this.isPlayable) {
			this.pLinkedList.setUpToSearch();
			while (true) {
				final ARenderObject pItem = (ARenderObject)this.pLinkedList.searchNextItem();
				if (pItem == null) {
					break;
				}
				pItem.play();
			}
			this.pLinkedList.endToSearch();
		}
	}
	
	public void render(final IRenderer pRenderer) {
		if (this.isVisible) {
			// The list is sorted on every draw pass, so items are drawn in the list's sorted order
			// rather than the order they were added.
			this.pLinkedList.sort();
			this.pLinkedList.setUpToSearch();
			while (true) {
				final ARenderObject pItem = (ARenderObject)this.pLinkedList.searchNextItem();
				if (pItem == null) {
					break;
				}
				// Every item receives the same layer offset, so changing the offset moves the
				// whole layer at once.
				pItem.draw(pRenderer, this.iOffsetX, this.iOffsetY);
			}
			this.pLinkedList.endToSearch();
		}
	}
	
	public void add(final ARenderObject pItem) {
		this.pLinkedList.add(pItem);
	}
	
	public void remove(final ARenderObject pItem) {
		this.pLinkedList.remove(pItem);
	}
	
	/**
	 * Compares by identity, not equals. The loop keeps going after a match so that endToSearch is
	 * still reached, and it returns false for an empty list.
	 */
	public boolean getIsExist(final Object pObject) {
		boolean isExist = false;
		this.pLinkedList.setUpToSearch();
		while (true) {
			final ARenderObject pItem = (ARenderObject)this.pLinkedList.searchNextItem();
			if (pItem == null) {
				break;
			}
			if (pObject == pItem) {
				isExist = true;
			}
		}
		this.pLinkedList.endToSearch();
		return isExist;
	}
	
	public void setIsVisible(final boolean isVisible) {
		this.isVisible = isVisible;
	}
	
	public boolean getIsVisible() {
		return this.isVisible;
	}
	
	public void setIsPlayable(final boolean isPlayable) {
		this.isPlayable = isPlayable;
	}
	
	public boolean getIsPlayable() {
		return this.isPlayable;
	}
	
	public void setOffsetX(final int iOffsetX) {
		this.iOffsetX = iOffsetX;
	}
	
	public int getOffsetX() {
		return this.iOffsetX;
	}
	
	public void setOffsetY(final int iOffsetY) {
		this.iOffsetY = iOffsetY;
	}
	
	public int getOffsetY() {
		return this.iOffsetY;
	}
	
	public void setOffset(final int iOffsetX, final int iOffsetY) {
		this.iOffsetX = iOffsetX;
		this.iOffsetY = iOffsetY;
	}
	
	// Offset is placed at the centre of the given rectangle
	public void setOffsetRect(final TinyRectangle pOffset) {
		// With x 10 and width 7 this gives 10 + 3 = 13; the shift drops the odd pixel.
		this.iOffsetX = pOffset.x + (pOffset.width  >> 1);
		this.iOffsetY = pOffset.y + (pOffset.height >> 1);
	}
}
