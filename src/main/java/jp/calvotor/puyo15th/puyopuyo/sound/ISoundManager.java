package jp.calvotor.puyo15th.puyopuyo.sound;

import jp.calvotor.puyo15th.base_if.ISoundUpdateListener;

/**
 * サウンド管理用.
 * 
 * サウンドの再生、停止を行う。
 * 
 */
public interface ISoundManager {

    /** Bgm未設定 */
    public static final int BGM_ID_NONE = -1;

    /**
     * Bgmの登録処理.
     * 
     * 全Bgmの登録処理を行う。
     * 
     */
    public void registerBgm();

    /**
     * 通知インタフェースの取得処理.
     * 
     * @return 通知インタフェース
     */
    public ISoundUpdateListener getSoundUpdateListener();

    /**
     * 最後に再生したBgmを再開する.
     * 
     * 
     */
    public void startBgm();

    /**
     * Bgmを再生する.
     * 
     * @param iBgmNo
     *            Bgm番号
     * 
     */
    public void playBgm(int iBgmNo);

    /**
     * SEの再生処理.
     * 
     * 引数の番号と対応するSEを再生する。
     * 
     * @param iSeNo
     *            SE定義番号
     */
    public void playSe(int iSeNo);

    /**
     * Voiceを再生する.
     * @param track トラック
     * @param voiceNo ボイス番号
     */
    public void playVoice(int track, int voiceNo);

    /**
     * Same as the two-argument form, with separate left and right channel volumes.
     */
    public void playVoice(int track, int voiceNo, float leftVolume, float rightVolume);

    /**
     * BGMの停止処理.
     * 
     * 
     */
    public void stopBgm();

    /**
     * SE停止.
     * 
     */
    public void stopSe();

    /**
     * Voiceを停止する.
     */
    public void stopVoice();

    /**
     * 停止処理.
     * 
     * 全サウンドの停止を行う。
     */
    public void stop();

    /**
     * ミュート状態を設定.
     * 
     * @param isMute
     *            ミュート状態の場合はtrue
     */
    public void setMute(boolean isMute);

}
