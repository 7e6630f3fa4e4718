/*
 * Exposes the unlocked pack level and the DC point cost to open packs, both read from a server
 * response.
 */
package jp.calvotor.puyo15th.puyosega_if;

public interface INRExtraPackInfo extends IServerResponseData {
	public int getCurrentOpenLevel();
	public int getDCValueForPackOpen(int iNextOpenLevel);
}
