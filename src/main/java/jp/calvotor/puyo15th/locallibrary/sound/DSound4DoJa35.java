/*
 * Implements ISound with every operation accepting its arguments and doing nothing, so no sound is
 * loaded, played, stopped or tracked. Queries give fixed answers: voices never report as playing,
 * mute reads false, the volume level reads 0 and resume loading reports false, whatever was set or
 * played before.
 */
package jp.calvotor.puyo15th.locallibrary.sound;

public class DSound4DoJa35 implements ISound {
	/**
	 * The BGM, SE and voice maximums are accepted but not stored, so they limit nothing.
	 */
	public DSound4DoJa35( final int iBgmMax, final int iSeMax, final int iVoiceMax ) {
		
	}

	public static final int SE_TRACK_ONLY_SE = 0;
	
	private static final int VOLUME_VALUE_LEVEL1 = 25;
	private static final int VOLUME_VALUE_LEVEL2 = 50;
	private static final int VOLUME_VALUE_LEVEL3 = 75;
	private static final int VOLUME_VALUE_LEVEL4 = 100;
	
	private void setRequestedPlayingSeId( final int iSeTrackId, final boolean bIsVoice, final int iId, final int iPriority ) {
	}
	
	private void setRequestedPlayingSeId( final int iSeTrackId, final boolean bIsVoice, final int iId ) {
	}
	
    private void setRequestedPlayingSeIdTrackFree( final boolean bIsVoice, final int iId, final int iPriority ) {
    }
    
    private void setRequestedPlayingSeIdTrackFree( final boolean bIsVoice, final int iId ) {
    }
    
	/**
	 * Both setBgm overloads ignore the data and the loop flag, and a later playBgm with the same
	 * id still plays nothing.
	 */
	@Override
	public void setBgm(int bgmNumber, Object bgm, boolean isLoop) {
	}
	
	@Override
	public void setBgm(int bgmNumber, Object bgmIntro, Object bgmMain, boolean isLoop) {
	}
	
	public void setSe(int seNumber, Object se, boolean isLoop, int priority) {
	}
	
	public void setVoice(int voiceNumber, Object voice, int priority) {
	}
	
	@Override
	public void disposeBgmTrack() {
	}
	
	@Override
	public void disposeSeTrack(int trackNo) {
	}
	
	/**
	 * Neither argument is used, so bIsResetSameBgm changes nothing.
	 */
	@Override
	public void playBgm( final int iBgmId, final boolean bIsResetSameBgm ) {
	}
	
	@Override
	public void playSe(int effectNumber) {
	}
	
	@Override
	public void playSe(int effectNumber, int trackNumber) {
	}	
	
	@Override
	public void playSeOverPriority(int effectNumber, int priority) {
	}
	
	@Override
	public void playSeOverPriority( final int iEffectNumber, final int iPriority, final int iTrackId ) {
	}
	
	private void playSeVoiceProc() {
	}
	
	@Override
	public void stop() {
	}
	
	@Override
	public void stopBgm() {
	}
	
	@Override
	public void suspendBgm(boolean isResume) {
	}
	
	@Override
	public void stopSe() {
	}
	
	@Override
	public void suspendSe(boolean isResume) {
	}
	
	private void stopSeLocal(int trackNumber) {
	}
	
	@Override
	public void playVoice(int voiceNumber, int trackNumber) {
	}
	
	@Override
	public void stopVoice() {
	}
	
	/**
	 * Always false, including right after playVoice with the same track.
	 */
	@Override
	public boolean getIsPlayingVoice(int trackNumber) {
		return false;
	}
	
	@Override
	public boolean getMute() {
		return false;
	}
	
	@Override
	public void setMute(boolean appMute) {
	}
	
	/**
	 * Returns 0 even after setVolumeLevel, since the level is not kept.
	 */
	@Override
	public int getIVolumeLevel() {
		return 0;
	}
	
	@Override
	public void setVolumeLevel(int volumeLevel) {
	}
	
	@Override
	public void setSystemMute() {
	}
	
	/**
	 * needRestore is ignored, and nothing is updated per call.
	 */
	@Override
	public void update(boolean needRestore) {
	}
	
	@Override
	public void onResume() {
	}
	
	@Override
	public void onPause() {
	}
	
	/**
	 * false is returned at once, as there is no loading to wait for.
	 */
	@Override
	public boolean onResumeLoading() {
		return false;
	}
	
	@Override
	public void onDestroy() {
	}
	
	@Override
	public void setSe(Object[] se, int[] priority, int[] loopType) {
		
	}
	@Override
	public void setVoice(int poolId, Object[] voice, int[] priority, long[] playingTime) {
		
	}
	@Override
	public void playSe(int track, int seId, float leftVolume, float rightVolume) {
		
	}
	
	@Override
	public void playVoice(int poolId, int trackId, int voiceId, float leftVolume, float rightVolume) {
		
	}
	
	@Override
	public void playVoice(int poolId, int trackId, int voiceId) {
		
	}
	@Override
	public boolean getIsPlayingVoice(int poolId,int trackId){ return false; }
}
