package jp.calvotor.puyo15th.puyopuyo.savedata.optiondata;

/**
 * オプションの設定値が変更された直後に通知を受け取るリスナー
 * 
 */
public interface IOptionChangeListener {

    /**
     * 設定値が変更された
     * 
     * @param itemIdNext
     *            変更後の値
     */
    public void optionChange(int itemIdNext);
}
