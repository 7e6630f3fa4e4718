/*
 * Sound resource contract on top of IGameResource: the pack ids that makeEntry and
 * unregisterResource understand, the BGM change states, and the playback and BGM-switching calls.
 */
package jp.calvotor.puyo15th.talvonix.gameresource.sound;

import jp.calvotor.puyo15th.base_if.ISoundUpdateListener;
import jp.calvotor.puyo15th.locallibrary.gameresource.IGameResource;
import jp.calvotor.puyo15th.locallibrary.sound.ISound;

public interface IGameResourceSound extends IGameResource
{
	/**
	 * Clears every pack when passed to unregisterResource; makeEntry ignores it.
	 */
	int RESOURCEPACK_ID_ALL = -1;
    int RESOURCEPACK_ID_BGM_RESIDENT = 0;
    int RESOURCEPACK_ID_BGM_GAME = 1;
    int RESOURCEPACK_ID_SE = 2;
    /**
     * VOICE_GAME0 and VOICE_GAME1 must stay consecutive, because player ids are derived by
     * subtracting VOICE_GAME0.
     */
    int RESOURCEPACK_ID_VOICE_GAME0 = 3;
    int RESOURCEPACK_ID_VOICE_GAME1 = 4;
    int RESOURCEPACK_ID_VOICE_SELECT_CHAR = 6;
    int RESOURCEPACK_ID_VOICE_TITLE = 5;
    int RESOURCEPACK_NUM = 7;

    int VOICE_TYPE_TITLE  = 1;
    int VOICE_TYPE_SELECT = 0;
    
    /**
     * STOP blocks bgmChange; the other non-NONE values are pending changes that bgmChangeExe
     * applies.
     */
    int PUYO_BGM_CHANGE_ST_NONE = 0;
    int PUYO_BGM_CHANGE_ST_STOP = 9;
    int PUYO_BGM_CHANGE_ST_CHANGE_PINCH = 1;
    int PUYO_BGM_CHANGE_ST_RETURN_PINCH = 3;
    
    int PUYO_BGM_CHANGE_ST_CHANGE_FEVER = 5;
    int PUYO_BGM_CHANGE_ST_RETURN_FEVER = 7;

    ISoundUpdateListener getSoundUpdateListener();

    ISound getSound();

    void playGameVoice(int iPlayerId, int iVoiceTableIndex);

    boolean getIsPlaingVoice(int iPlayerId);

    void playSeOnOnlySeTrack(int iTrackId);

    void playSeOnOnlySeTrackOverPriority(int iTrackId, int iPriority);

    void startBgm();

    void bgmChange(int iBgmTypeId);

    void bgmChangeExe();
}
