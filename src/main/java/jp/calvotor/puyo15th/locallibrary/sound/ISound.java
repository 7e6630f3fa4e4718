/*
 * Declares the sound operations the game uses, namely BGM, SE and voice playback, muting, volume,
 * stopping and suspending, together with shared constants for sentinels and ranges.
 * DSoundForAndroid implements it, and it also extends ISoundUpdateListener.
 */
package jp.calvotor.puyo15th.locallibrary.sound;

import jp.calvotor.puyo15th.base_if.ISoundUpdateListener;

public interface ISound extends ISoundUpdateListener {
	/**
	 * In DSoundForAndroid.setVolumeLevel, level 0 mutes and any other level unmutes.
	 */
	public static final int VOLUME_LEVEL_0 = 0;
	public static final int VOLUME_LEVEL_1 = 1;
	
	/**
	 * Sentinels meaning none; NO_BGM is stored as the playing id when no BGM is active.
	 */
	public static final int NO_SE = -1;
	public static final int NO_VOICE = -1;
	public static final int NO_BGM = -1;
	public static final int PRIORITY_MIN = 0;
	public static final int PRIORITY_MAX = 255;

	public void disposeBgmTrack();
	public void disposeSeTrack(int pTrackNo);
	
	public int getIVolumeLevel();
	
	public boolean getIsPlayingVoice(int pTrackNo);
	public boolean getIsPlayingVoice(int pSoundPoolId, int pTrackNo);
	public boolean getMute();
	
	public void playBgm(int pBgmId, boolean pRestart);
	public void playSe(int pSeId);
	
	public void playSeOverPriority(int pSeId, int pPriority);
	
	public void playSe(int pTrackNo, int pNo);
	public void playSe(int pTrackNo, int pNo, float pLeftVolume, float pRightVolume);
	public void playSeOverPriority(int pTrackNo, int pNo, int pPriority);

	/**
	 * Voice id comes before the track number here, unlike the three-argument overload.
	 */
	public void playVoice(int pVoiceId, int pTrackNo);
	public void playVoice(int pSoundPoolId, int pTrackNo, int pVoiceId);
	public void playVoice(int pSoundPoolId, int pTrackNo, int pVoiceId,float pLeftVolume, float pRightVolume);

	/**
	 * The path is typed Object; the Android implementation casts it to String.
	 */
	public void setBgm(int pBgmId, Object pBgmPath, boolean pLoop);
	public void setBgm(int pBgmId, Object pBgmPathIntroPart, Object pBgmPathMainPart, boolean pLoop);
	
	public void setMute(boolean pMuteFlag);

	public void setSe(Object[] pSeIdList, int[] pSePriorityArr, int[] pSeLoopArr);
	
	public void setVoice(int pSoundPoolId, Object[] pVoiceIdList, int[] pVoicePriorityArr, long[] pVoicePlayingTimeNanoSecArr);
	
	public void setVolumeLevel(int pVolumeLevel);

	public void stop();
	public void stopBgm();

	public void stopSe();
	public void stopVoice();
	
	public void suspendBgm(boolean pResume);
	public void suspendSe(boolean pResume);
	
}
