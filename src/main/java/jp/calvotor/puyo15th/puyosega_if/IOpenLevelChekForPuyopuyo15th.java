/*
 * Membership check that also runs an act/render/dispose cycle and exposes the open level, DC
 * values, per-pack costs and the next open date string.
 */
package jp.calvotor.puyo15th.puyosega_if;

public interface IOpenLevelChekForPuyopuyo15th extends IMemberCheck {
	public boolean act();
	public void render(boolean bAnimeOff);
	public void dispose();
	public int getOpenLevel();
	public int getDcValueCurrent();
	public int[] getDcValuesForPackOpen();
	public String getNextOpenYYYYMMDD();
	public int getResult();

}
