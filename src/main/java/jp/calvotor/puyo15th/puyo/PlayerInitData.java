/*
 * Plain holder of setup values for a player; it has no behavior.
 */
package jp.calvotor.puyo15th.puyo;

public class PlayerInitData {
    public boolean bNeedHint;
    public boolean bNeedSecret;
    public int iChrId;
    public int iHandi;
    public int iLevel;
    public int iMode;
    public int iType;
}
