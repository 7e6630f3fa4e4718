/*
 * Adapts the ISound calls onto one DSoundCoreForAndroid instance. It keeps its own tables of BGM
 * file paths and of the SE and voice data it hands to the core, and forwards playback, stopping
 * and muting to the core. Each BGM entry holds a first path and an optional second path, and
 * playBgm picks the two-path or one-path core call depending on whether the second is set.
 * mPlayingBgmId lets suspendBgm resume the same track and lets playBgm skip a repeat request. The
 * lifecycle hooks onPause, onResumeLoading and onDestroy drive the core's system mute, reloading
 * and release.
 */
package jp.calvotor.puyo15th.locallibrary.sound;

import android.content.Context;

import jp.calvotor.puyo15th.talvonix.def.data.SDefSound;

public class DSoundForAndroid implements ISound {

	private DSoundCoreForAndroid mSoundCore;
	/**
	 * Column indices into each mBgmTable row: slot 0 holds the path played first, slot 1 the path
	 * played after it, and 2 is the row width.
	 */
	private static final int BGM_TYPE_CURRENT = 0, BGM_TYPE_NEXT = 1,
			BGM_TYPE_NUM = 2;

	private static final int SE_TRACK_NUM_DEFAULT = 3;
	/**
	 * Id last passed to playBgm, or NO_BGM after stopBgm or after a suspend when the core was not
	 * playing; read by playBgm and suspendBgm.
	 */
	private int mPlayingBgmId;
	private String[] mSeTable;
	private int[] mSePriority;
	private int[] mSeLoop;
	private String[][] mVoiceTable;
	private int[][] mVoicePriority;
	private long[][] mVoicePlayingTimeNanoSec;
	private String[][] mBgmTable;
	private boolean[] mBgmLoop;
	private static final String LOG_TAG = DSoundForAndroid.class
			.getSimpleName();

	/**
	 * Pool index used by the overloads that take no sound pool id.
	 */
	private static final int DEFAULT_SOUND_POOL_ID = 0;

	public DSoundForAndroid(Context pAndroidContext, int pBgmNum,
			int pSeTrackNum, int pVoiceSoundPoolNum, int pVoiceTrackNum) {
		mSoundCore = new DSoundCoreForAndroid(pAndroidContext, pSeTrackNum,
				pVoiceSoundPoolNum, pVoiceTrackNum);
		// Starts with no SE tables; the null branch of setSe does not load anything into the core.
		setSe(null, null, null);
		mVoiceTable = new String[pVoiceSoundPoolNum][];
		mVoicePriority = new int[pVoiceSoundPoolNum][];
		mVoicePlayingTimeNanoSec = new long[pVoiceSoundPoolNum][];
		// Each voice pool starts empty, and the null branch of setVoice also has the core release
		// that pool's data.
		for (int i = 0; i < pVoiceSoundPoolNum; i++) {
			setVoice(i, null, null, null);
		}
		mBgmTable = new String[pBgmNum][];
		mBgmLoop = new boolean[pBgmNum];
		// Every BGM id gets a two-slot row of nulls up front, so setBgm can write into it without
		// allocating.
		for (int i = 0; i < pBgmNum; i++) {
			mBgmTable[i] = new String[BGM_TYPE_NUM];
		}
		mPlayingBgmId = NO_BGM;
	}

	
	public void disposeBgmTrack() {
	}
	
	public void disposeSeTrack(int pTrackNo) {
	}
	
	public int getIVolumeLevel() {
		return 0;
	}
	
	public boolean getIsPlayingVoice(int pTrackNo) {
		return mSoundCore.getIsPlayingVoice(DEFAULT_SOUND_POOL_ID, pTrackNo);
	}
	
	public boolean getIsPlayingVoice(int pSoundPoolId, int pTrackNo) {
		return mSoundCore.getIsPlayingVoice(pSoundPoolId, pTrackNo);
	}
	
	public boolean getMute() {
		return mSoundCore.getIsMute();
	}
	/**
	 * Muted calls do nothing and leave mPlayingBgmId unchanged. With pRestart false, a repeat
	 * request for the current id is skipped while the core reports playing; for example, two calls
	 * of playBgm(3, false) keep the first playback running.
	 */
	public void playBgm(int pBgmId, boolean pRestart) {
		if ( getMute()) {
			return;
		}
		if (pRestart == false && mPlayingBgmId == pBgmId
				&& mSoundCore.getIsPlaying()) {
			return;
		}
		mPlayingBgmId = pBgmId;
		// With a second path set, the core gets both paths to play in order; otherwise it gets
		// only the first path and the loop flag.
		if (mBgmTable[pBgmId][BGM_TYPE_NEXT] != null) {
			mSoundCore.playBgmSequencially(mBgmTable[pBgmId][BGM_TYPE_CURRENT],
					mBgmTable[pBgmId][BGM_TYPE_NEXT], mBgmLoop[pBgmId]);
		} else {
			mSoundCore.playBgmSequencially(mBgmTable[pBgmId][BGM_TYPE_CURRENT],
					mBgmLoop[pBgmId]);
		}
	}
	
	/**
	 * Looks up this SE's track in SDefSound.SE_TRACK_TABLE and plays it there, passing the SE id
	 * as the sound number; muted calls return early.
	 */
	public void playSe(int pSeId) {
		if (getMute()) {
			return;
		}
		this.playSe(SDefSound.SE_TRACK_TABLE[pSeId], pSeId);
	}
	
	/**
	 * Same lookup as playSe(int), but the priority is handed on to the core.
	 */
	public void playSeOverPriority(int pSeId, int pPriority) {
		if (getMute()) {
			return;
		}
		this.playSeOverPriority(SDefSound.SE_TRACK_TABLE[pSeId], pSeId,
				pPriority);
	}
	
	public void playSe(int pTrackNo, int pNo) {
		mSoundCore.playSe(pTrackNo, pNo);
		return;
	}
	
	public void playSe(int pTrackNo, int pNo, float pLeftVolume,
			float pRightVolume) {
		mSoundCore.playSe(pTrackNo, pNo, pLeftVolume, pRightVolume);
	}
	
	/**
	 * Uses the core's three-argument playSe, which takes the priority as its third value.
	 */
	public void playSeOverPriority(int pTrackNo, int pNo, int pPriority) {
		mSoundCore.playSe(pTrackNo, pNo, pPriority);
	}
	
	/**
	 * Voice id comes first here but last in the forwarded call; the default pool is used.
	 */
	public void playVoice(int pVoiceId, int pTrackNo) {
		this.playVoice(DEFAULT_SOUND_POOL_ID, pTrackNo, pVoiceId);
	}
	
	public void playVoice(int pSoundPoolId, int pTrackNo, int pVoiceId) {
		mSoundCore.playVoice(pSoundPoolId, pTrackNo, pVoiceId);
	}
	
	public void playVoice(int pSoundPoolId, int pTrackNo, int pVoiceId,
			float pLeftVolume, float pRightVolume) {
		mSoundCore.playVoice(pSoundPoolId, pTrackNo, pVoiceId, pLeftVolume,
				pRightVolume);
	}
	
	/**
	 * A null path clears the row and the loop flag; otherwise the path goes to slot 0 and slot 1
	 * is cleared, so playBgm uses the one-path call. A non-String path throws ClassCastException.
	 */
	public void setBgm(int pBgmId, Object pBgmPath, boolean pLoop) {
		if (pBgmPath == null) {
			mBgmTable[pBgmId][BGM_TYPE_CURRENT] = null;
			mBgmTable[pBgmId][BGM_TYPE_NEXT] = null;
			mBgmLoop[pBgmId] = false;
		} else {
			mBgmTable[pBgmId][BGM_TYPE_CURRENT] = (String) pBgmPath;
			mBgmTable[pBgmId][BGM_TYPE_NEXT] = null;
			mBgmLoop[pBgmId] = pLoop;
		}
	}
	
	/**
	 * A null intro clears the whole row even when a main path is given; a non-null intro with a
	 * null main path behaves like the one-path setBgm.
	 */
	public void setBgm(int pBgmId, Object pBgmPathIntroPart,
			Object pBgmPathMainPart, boolean pLoop) {
		if (pBgmPathIntroPart == null) {
			mBgmTable[pBgmId][BGM_TYPE_CURRENT] = null;
			mBgmTable[pBgmId][BGM_TYPE_NEXT] = null;
			mBgmLoop[pBgmId] = false;
		} else {
			mBgmTable[pBgmId][BGM_TYPE_CURRENT] = (String) pBgmPathIntroPart;
			mBgmTable[pBgmId][BGM_TYPE_NEXT] = (String) pBgmPathMainPart;
			mBgmLoop[pBgmId] = pLoop;
		}
	}
	
	public void setMute(boolean pMuteFlag) {
		mSoundCore.setIsMute(pMuteFlag);
		return;
	}
	
	/**
	 * A null list clears all three SE fields without calling the core. Otherwise the arrays are
	 * stored by reference and loaded into the core; the list must be a String[] at runtime or the
	 * cast throws.
	 */
	public void setSe(Object[] pSeIdList, int[] pSePriorityArr, int[] pSeLoopArr) {
		if (pSeIdList == null) {
			mSeTable = null;
			mSePriority = null;
			mSeLoop = null;
		} else {
			mSeTable = (String[]) pSeIdList;
			mSePriority = pSePriorityArr;
			mSeLoop = pSeLoopArr;
			mSoundCore.loadSeData(mSeTable, mSePriority, mSeLoop);
		}
		return;
	}
	
	/**
	 * A null list clears this pool's table and priorities and has the core release the pool's
	 * data; otherwise the arrays are stored by reference and loaded for that pool.
	 */
	public void setVoice(int pSoundPoolId, Object[] pVoiceIdList,
			int[] pVoicePriorityArr, long[] pVoicePlayingTimeNanoSecArr) {
		if (pVoiceIdList == null) {
			mVoiceTable[pSoundPoolId] = null;
			mVoicePriority[pSoundPoolId] = null;
			mSoundCore.releaseVoiceTargetData(pSoundPoolId);
		} else {
			mVoiceTable[pSoundPoolId] = (String[]) pVoiceIdList;
			mVoicePriority[pSoundPoolId] = pVoicePriorityArr;
			mVoicePlayingTimeNanoSec[pSoundPoolId] = pVoicePlayingTimeNanoSecArr;
			mSoundCore.loadVoiceData(pSoundPoolId,
					mVoiceTable[pSoundPoolId], mVoicePriority[pSoundPoolId],
					mVoicePlayingTimeNanoSec[pSoundPoolId]);
		}
		return;
	}
	
	/**
	 * Only VOLUME_LEVEL_0 mutes; VOLUME_LEVEL_1 or any other value unmutes.
	 */
	public void setVolumeLevel(int pVolumeLevel) {
		if (pVolumeLevel == VOLUME_LEVEL_0) {
			setMute(true);
		} else {
			setMute(false);
		}
	}
	
	public void stop() {
		stopBgm();
		stopSe();
		stopVoice();
	}
	
	/**
	 * Resetting the id keeps suspendBgm(true) from restarting a track stopped on purpose.
	 */
	public void stopBgm() {
		mSoundCore.stopBgm(true);
		mPlayingBgmId = NO_BGM;
		return;
	}
	
	public void stopSe() {
		mSoundCore.stopSe();
	}
	
	public void stopVoice() {
		this.mSoundCore.stopVoice();
	}
	
	/**
	 * Resume replays the remembered id with restart forced. Suspend keeps the id only if the core
	 * was still playing, so a finished track is not started again on resume.
	 */
	public void suspendBgm(boolean pResume) {
		if (pResume) {
			if (mPlayingBgmId != NO_BGM) {
				this.playBgm(mPlayingBgmId, true);
			}
		} else {
			if (!mSoundCore.getIsPlaying()) {
				mPlayingBgmId = NO_BGM;
			}
			mSoundCore.stopBgm(true);
		}
	}
	
	public void suspendSe(boolean pResume) {
	}
	
	public void setSystemMute() {
		this.mSoundCore.setSystemMute();
		return;
	}
	
	/**
	 * isPause is not used; every call forwards to the core's update.
	 */
	public void update(boolean isPause) {
		mSoundCore.update();
		return;
	}
	
	
	/**
	 * Stops BGM, SE and voice before releasing SE and voice data; mPlayingBgmId is left as it was.
	 */
	public void onDestroy(){
		mSoundCore.stopBgm( true );
		mSoundCore.stopSe();
		mSoundCore.stopVoice();
		mSoundCore.releaseSeData();
		mSoundCore.releaseVoiceData();
	}

	/**
	 * System-mutes the core before stopping, and stops BGM with false rather than the true used by
	 * stopBgm; mPlayingBgmId is kept.
	 */
	public void onPause(){
		
		mSoundCore.setSystemMute();
		mSoundCore.stopBgm( false );
		mSoundCore.stopSe();
		mSoundCore.stopVoice();
	}
	
	public void onResume() {
	
	}
	/**
	 * Call repeatedly: while the core reports SE data still loading, each call advances loading
	 * and returns false; once loading is done, it restarts BGM and returns true.
	 */
	public boolean onResumeLoading(){
		if( mSoundCore.IsloadingSeData() == true ){
			
			mSoundCore.loadingSeData();
			return false ;
			
		}
		else
		{
			mSoundCore.restartBgm();
			return true;
		}
		
	}
	 
	
}
