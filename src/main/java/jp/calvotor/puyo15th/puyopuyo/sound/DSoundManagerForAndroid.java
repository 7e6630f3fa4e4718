/*
 * Adapts the ISoundManager calls onto a single ISound object backed by DSoundForAndroid. The
 * constructor builds that object and loads the SE tables, registerBgm then registers the BGM
 * tracks, and every play, stop and mute call is forwarded to the same object. mBgmCurrent is the
 * only playback state kept here: playBgm sets it and startBgm reads it to replay the last BGM. Two
 * option-change listeners are created once in the constructor and handed out unchanged by their
 * getters.
 */
package jp.calvotor.puyo15th.puyopuyo.sound;

import android.content.Context;

import jp.calvotor.puyo15th.base_if.ISoundUpdateListener;
import jp.calvotor.puyo15th.locallibrary.sound.DSoundForAndroid;
import jp.calvotor.puyo15th.locallibrary.sound.ISound;
import jp.calvotor.puyo15th.talvonix.def.data.SDefSound;
import jp.calvotor.puyo15th.puyopuyo.savedata.optiondata.IOptionChangeListener;

public class DSoundManagerForAndroid implements ISoundManager {

    private ISound mSound;
    /**
     * Id of the last BGM given to playBgm, or BGM_ID_NONE until then; stopBgm and stop leave it as
     * is, so startBgm can still replay it afterwards.
     */
    private int mBgmCurrent;

    private final IOptionChangeListener mBgmChangeListener;
    private final IOptionChangeListener mSeChangeListener;

    /**
     * コンストラクタ.
     * 
     * @param context
     *            コンテキスト
     */
    public DSoundManagerForAndroid(Context context) {
        mSound = new DSoundForAndroid(context, 13, 3, 0, 0);
        // Loads the SE path, priority and loop tables up front so later playSe calls can refer to
        // each SE by its id alone.
        mSound.setSe(SDefSound.SE_PATH_TABLE, SDefSound.SE_PRIORITY_TABLE, SDefSound.SE_LOOP_TABLE);

        mBgmCurrent = BGM_ID_NONE;
        mBgmChangeListener = new OptionBgmChangeListener();
        mSeChangeListener = new OptionSeChangeListener();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerBgm() {
        // Registers ids 0 to 12 from the resident BGM path and loop tables, so both tables need at
        // least 13 entries or this loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 13; i++) {
            mSound.setBgm(i, SDefSound.BGM_RESIDENT_PATH_TABLE[i], SDefSound.pbBGM_LOOP[i]);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISoundUpdateListener getSoundUpdateListener() {
        // The sound object itself is returned as the update listener, so whoever receives it
        // drives the same instance this manager plays through.
        return mSound;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startBgm() {
        // Replays only when a BGM has been played and its loop flag is set; after playBgm(3) with
        // pbBGM_LOOP[3] false, nothing happens. The id check comes first so BGM_ID_NONE (-1) never
        // indexes the table.
        if (mBgmCurrent != BGM_ID_NONE && SDefSound.pbBGM_LOOP[mBgmCurrent]) {
            playBgm(mBgmCurrent);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void playBgm(int bgmId) {
        // Stored before playing so that startBgm can replay this id later.
        mBgmCurrent = bgmId;
        mSound.playBgm(bgmId, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void playSe(int seId) {
        // The track is looked up by SE id, so seId 4 plays on track SE_TRACK_TABLE[4]; an id
        // outside the table throws.
        mSound.playSe(SDefSound.SE_TRACK_TABLE[seId], seId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void playVoice(int track, int voiceId) {
        mSound.playVoice(0, track, voiceId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void playVoice(int track, int voiceId, float leftVolume, float rightVolume) {
        mSound.playVoice(0, track, voiceId, leftVolume, rightVolume);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stopBgm() {
        mSound.stopBgm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stopSe() {
        mSound.stopSe();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stopVoice() {
        mSound.stopVoice();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stop() {
        mSound.stop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMute(boolean isMute) {
        mSound.setMute(isMute);
    }

    /**
     * BGM音量設定の変更通知を受け取るリスナーを取得します。
     * 
     * @return BGM音量設定の変更通知を受け取るリスナー
     */
    public IOptionChangeListener getBgmChangeListener() {
        // Returns the same instance that the constructor created, on every call.
        return mBgmChangeListener;
    }

    /**
     * SE音量設定の変更通知を受け取るリスナーを取得します。
     * 
     * @return SE音量設定の変更通知を受け取るリスナー
     */
    public IOptionChangeListener getSeChangeListener() {
        return mSeChangeListener;
    }

    /**
     * BGM音量設定変更通知.
     * 
     */
    class OptionBgmChangeListener implements IOptionChangeListener {

        /**
         * {@inheritDoc}
         */
        @Override
        public void optionChange(int itemIdNext) {
            // 何もしない
        }
    }

    /**
     * SE音量設定変更通知.
     * 
     */
    class OptionSeChangeListener implements IOptionChangeListener {

        /**
         * {@inheritDoc}
         */
        @Override
        public void optionChange(int itemIdNext) {
            // 何もしない
        }
    }
}
