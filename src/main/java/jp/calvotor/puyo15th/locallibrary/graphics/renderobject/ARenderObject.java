/*
 * Base of the drawable objects: keeps a draw position, a priority and visible and playing flags,
 * and runs the subclass's playImplement and drawImplement only while those flags allow. Screen
 * size information is one static shared by all objects, so it is set through setScreenInfo before
 * anything draws. calculateSortPriority packs priority and position into one int key for sorting.
 */
package jp.calvotor.puyo15th.locallibrary.graphics.renderobject;

import jp.calvotor.puyo15th.base_if.IScreenInfo;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import jp.calvotor.puyo15th.locallibrary.util.tds.ITinySortable;

/**
 * 描画オブジェクトの抽象クラス
 */
public abstract class ARenderObject implements ITinySortable {
	public static final int PRIORITY_MIN = 0;
	public static final int PRIORITY_MAX = 255;

	private int     iDrawX;
	private int     iDrawY;
	private boolean isVisible;
	private boolean isPlaying;
	int       iPriority;

    protected static IScreenInfo screenInfo;

    /**
     * 画面サイズ情報を設定する。
     *
     * @param pScreenInfo 画面サイズ情報
     */
    public final static void setScreenInfo(IScreenInfo pScreenInfo) {
        ARenderObject.screenInfo = pScreenInfo;
    }

	public ARenderObject() {
		local_clean();
	}

	/**
	 * Priority fills bits 22 and up, Y+1024 bits 11 to 21 and X+1024 bits 0 to 10, so priority
	 * orders first, then Y, then X; the fields stay apart only for X and Y in -1024..1023. E.g.
	 * priority 1 at (0,0) gives 4194304+2097152+1024 = 6292480.
	 */
	public final int calculateSortPriority() {
		return
			(iPriority << 22) |
			((iDrawY + 1024) << 11) |
			(iDrawX + 1024);
	}

	public void clean() {
		local_clean();
	}

	/**
	 * New and cleaned objects are visible and playing, at priority 0 and position (0,0).
	 */
	private void local_clean() {
		iDrawX    = 0;
		iDrawY    = 0;
		isVisible = true;
		isPlaying = true;
		iPriority = 0;
	}

	public final void setDrawPosition(int x, int y) {
		iDrawX = x;
		iDrawY = y;
	}

	public final void setDrawX(final int x) {
		iDrawX = x;
	}

	public final int getDrawX() {
		return iDrawX;
	}

	public final void setDrawY(final int y) {
		iDrawY = y;
	}

	public final int getDrawY() {
		return iDrawY;
	}

	public final void setPriority(final int iPriority) {
		this.iPriority = iPriority;
	}

	public final int getPriority() {
		return iPriority;
	}

	public final void setIsVisible(final boolean isVisible) {
		this.isVisible = isVisible;
	}

	public final boolean getIsVisible() {
		return isVisible;
	}

	public final void setIsPlaying(final boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public final boolean getIsPlaying() {
		return isPlaying;
	}

	public void play() {
		if (isPlaying) {
			playImplement();
		}
	}

	public void draw(final IRenderer pRenderer, final int iOffsetX, final int iOffsetY) {
		if(isVisible) {
			drawImplement(pRenderer, iOffsetX, iOffsetY);
		}
	}

	protected abstract void playImplement();
	protected abstract void drawImplement(final IRenderer pRenderer, final int iOffsetX, final int iOffsetY);
}
