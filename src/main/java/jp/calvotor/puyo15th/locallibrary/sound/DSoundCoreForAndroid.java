/*
 * Runs game audio on Android: one MediaPlayer plays background music from assets, one SoundPool
 * serves a set of sound-effect tracks, and any number of further SoundPools each serve their own
 * voice tracks. The play and stop-request methods only record what should sound; audio actually
 * starts when update() runs. update() first retries a BGM stop that threw, then applies a finished
 * BGM's queued follow-up, then starts the pending BGM, SE and voice requests in that order. SE and
 * voice data must be loaded before tracks play, because each track plays through the SoundPool
 * assigned to it at load time. The MediaPlayer's completion callback sets a flag that the next
 * update() consumes.
 */
package jp.calvotor.puyo15th.locallibrary.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.SoundPool;

import java.io.IOException;

import jp.calvotor.puyo15th.debug.DebugCore;

/**
 * Registers itself as the BGM MediaPlayer's completion listener in the constructor, so
 * onCompletion sees only that player.
 */
class DSoundCoreForAndroid implements OnCompletionListener
{
	/**
	 * Volume constants are factors from 0 to 1 that playTrack scales by the music stream's current
	 * level.
	 */
	static final float SOUNDPOOL_RATE_NORMAL = 1.0f;
	static final float VOLUME_NONE = 0.0f;
	static final float VOLUME_HALF = 0.5f;
	static final float VOLUME_DEFAULT = 1.0f;

	private static final int SOUNDPOOL_LOAD_PRIORITY_DEFAULT = 1;
	private static final int SOUNDPOOL_SRC_QUARITY_DEFAULT = 0;
	/**
	 * A SoundPool loop count of 0 plays a sound once.
	 */
	private static final int SOUNDPOOL_LOOP_NONE = 0;
	
	private static final String LOG_TAG = DSoundCoreForAndroid.class.getName();
	private static final String LOG_TAG_SETRACK = SeTrack.class.getName();
	
	/**
	 * One playback slot holding at most one pending request plus the stream it last started;
	 * requestPlayTrack latches a request and playTrack, run from update(), consumes it.
	 */
	private class SeTrack
	{
		/**
		 * Pending request; an mSoundId of -1 means nothing is waiting.
		 */
		private SeInfo mRequestedSeInfo;
		/**
		 * Stream id from SoundPool.play: 0 when play failed, -1 after clearTrack. Only positive
		 * ids are ever stopped.
		 */
		private int mPlayingStreamId;
		/**
		 * Duration that isPlay measures against; SE tables set it to 0, so isPlay is false for SE
		 * tracks.
		 */
		private long mPlayingTimeNanoSec;
		private long mPlayStartTimeNanoSec;
		private SoundPool mSoundPool;
		
		private SeTrack()
		{
			// Starting with sound id -1 lets the first request pass setParam's priority check
			// whatever its priority.
			mRequestedSeInfo = new SeInfo(-1, -1, VOLUME_DEFAULT, VOLUME_DEFAULT, 0, SOUNDPOOL_LOOP_NONE, SOUNDPOOL_RATE_NORMAL, 0);
			mPlayingTimeNanoSec = 0;
			mPlayStartTimeNanoSec = 0;
		}
		
		private void setSoundPool(SoundPool soundPool)
		{
			mSoundPool = soundPool;
		}
		
		/**
		 * Drops the pending request and forgets the stream without stopping it; stopTrack stops
		 * the stream first.
		 */
		private void clearTrack()
		{
			mRequestedSeInfo.mSeId = -1;
			mRequestedSeInfo.mSoundId = -1;
			mPlayingStreamId = -1;
			mPlayingTimeNanoSec = 0;
			mPlayStartTimeNanoSec = 0;
		}
		
		private void requestPlayTrack(SeInfo seInfo)
		{
			requestPlayTrack(seInfo.mSeId, seInfo.mSoundId, seInfo.mLeftVolume, seInfo.mRightVolume, seInfo.mPriority, seInfo.mLoop, seInfo.mRate, seInfo.mPlayingTime);
		}
		
		/**
		 * With priority checking on, a new request replaces a pending one only if nothing is
		 * pending or its priority is equal or higher. For example, with priority 5 pending, a
		 * request with priority 3 is ignored and one with 5 replaces it. The timer reset makes
		 * isPlay false until playTrack starts the sound.
		 */
		private void requestPlayTrack(int seId, int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate, long playingTime)
		{
			// 優先度を考慮して再生要求設定
			mRequestedSeInfo.setParam(seId, soundId, leftVolume, rightVolume, priority, loop, rate, true, playingTime);
			mPlayingTimeNanoSec = 0;
			mPlayStartTimeNanoSec = 0;
		}
		
		private void stopTrack()
		{
			if(mPlayingStreamId > 0)
			{
				mSoundPool.stop(mPlayingStreamId);
			}

			clearTrack();
		}
		
		/**
		 * Returns true only when SoundPool started a stream.
		 */
		private boolean playTrack(Context context, int streamVolumeMaxOfMusic)
		{
			boolean ret = false;
			
			if(mRequestedSeInfo.mSoundId == -1)
			{
				return ret;
			}
			
			// While muted, the request is left pending; setIsMute clears every track on either
			// transition, so it is not played later.
			if(getIsMute() == true)
			{
				
			}
			else
			{
				// ストリームが使用されているなら停止する
				if(mPlayingStreamId > 0)
				{
					// A track plays one stream at a time, so its previous sound is cut off.
					mSoundPool.stop(mPlayingStreamId);
				}
				
				// ＳＥの再生音量を決定
				float leftVolume;
				float rightVolume;
				{
					// ＭＵＳＩＣストリームの現在の音量を取得
					AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
					int streamVolumeOfMusic = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					
					// Scales the requested volume by the music stream's current level over its
					// maximum. For example, a request of 1.0 with stream level 6 of maximum 15
					// gives 1.0 * 6 / 15 = 0.4. The float factor keeps the division fractional.
					leftVolume = (mRequestedSeInfo.mLeftVolume * streamVolumeOfMusic) / streamVolumeMaxOfMusic;
					rightVolume = (mRequestedSeInfo.mRightVolume * streamVolumeOfMusic) / streamVolumeMaxOfMusic;
				}
				
				// 再生
				mPlayingStreamId = mSoundPool.play
				(
					mRequestedSeInfo.mSoundId,
					leftVolume, rightVolume,
					mRequestedSeInfo.mPriority,
					mRequestedSeInfo.mLoop,
					mRequestedSeInfo.mRate
				);
				
				// On 0 the request stays pending and the next update() tries again.
				if(mPlayingStreamId == 0)
				{
					
				}
				else
				{
					// Consumes the request so it plays once, and starts the clock that isPlay
					// reads.
					mRequestedSeInfo.mSeId = -1;
					mRequestedSeInfo.mSoundId = -1;
					mPlayingTimeNanoSec = mRequestedSeInfo.mPlayingTime;
					mPlayStartTimeNanoSec = System.nanoTime();
					ret = true;
				}
			}
			
			return ret;
		}
		
		/**
		 * Compares elapsed System.nanoTime since the start with the stored duration. For example,
		 * with a duration of 2,000,000,000 ns and 0.5 s elapsed it returns true. With duration 0
		 * (SE, never played, or cleared) it is always false.
		 */
		private boolean isPlay()
		{
			boolean ret = true;
			long playTimeNanoSec = System.nanoTime() - mPlayStartTimeNanoSec;
			ret = (playTimeNanoSec < mPlayingTimeNanoSec)? true : false;
			return ret;
		}
	}
	
	/**
	 * Play parameters for one sound. It serves both as a loaded table entry, where mSeId is its
	 * index, and as a track's pending request.
	 */
	private class SeInfo
	{
		private int mSeId;
		private int mSoundId;
		private float mLeftVolume;
		private float mRightVolume;
		private int mPriority;
		private int mLoop;
		private float mRate;
		private long mPlayingTime;
		
		public SeInfo(int seId, int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate, long playingTime)
		{
			setParam(seId, soundId, leftVolume, rightVolume, priority, loop, rate, false, playingTime);
		}
		
		// 未設定、優先度チェック不要、または優先度が同じか高い場合のみ上書き
		public void setParam(int seId, int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate, boolean needCheckPriority, long playingTime)
		{
			// The first test admits any request while the slot is empty; the last keeps a
			// lower-priority request from displacing one already waiting.
			if(mSoundId == -1 || needCheckPriority == false || priority >= mPriority)
			{
				mSeId = seId;
				mSoundId = soundId;
				mLeftVolume = leftVolume;
				mRightVolume = rightVolume;
				mPriority = priority;
				mLoop = loop;
				mRate = rate;
				mPlayingTime = playingTime;
			}
		}
	}
	
	/**
	 * Tracks BGM in three path slots. Requesting is started by the next play, playing is what was
	 * last started, and next is queued to follow requesting after it completes. Each slot has a
	 * matching loop flag.
	 */
	private class BgmPlayer
	{
		private MediaPlayer mMediaPlayer;
		/**
		 * STANDBY or PLAY; play starts a file only in STANDBY.
		 */
		private int mPlayMode;
		private boolean mIsComplete;
		/**
		 * Attempts left for a stop that threw; 0 means no retry is due.
		 */
		private int mRetryStopCount;
		private String mPathRequesting;
		private String mPathPlaying;
		private String mPathNext;
		private boolean mIsLoopRequesting;
		private boolean mIsLoopPlaying;
		private boolean mIsLoopNext;
		
		private BgmPlayer(OnCompletionListener listener)
		{
			initialize(listener);
		}
		
		/**
		 * Releases any earlier player before creating a fresh one with the listener.
		 */
		private void initialize(OnCompletionListener listener)
		{
			if(mMediaPlayer != null)
			{
				mMediaPlayer.release();
			}
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnCompletionListener(listener);
			
			clear();
		}
		
		/**
		 * Returns true only when the pair equals the pending request, so repeated calls before
		 * update() do not restart it. The checks are: no request gives false; a null queued next
		 * with a non-null nextPath gives false; both nulls compare the first path only; otherwise
		 * both paths must match. Because setPlayingPath nulls the requesting slot once playback
		 * starts, a repeat call after that returns false.
		 */
		private boolean comparePath(String path, String nextPath)
		{
			boolean ret = false;

			do
			{
				if(mPathRequesting == null)
				{
					break;
				}

				if(mPathNext == null && nextPath != null)
				{
					break;
				}

				if(mPathNext == null && nextPath == null)
				{
					ret = mPathRequesting.equals(path);
					break;
				}

				if(mPathRequesting.equals(path) == false)
				{
					break;
				}

				if(mPathNext.equals(nextPath) == false)
				{
					break;
				}

				ret = true;
			}
			while(false);

			return ret;
		}
		
		/**
		 * The loop flag goes to whichever path plays last. setPath(a, b, true) plays a once and
		 * then loops b. Passing two nulls also forgets the playing path, so restartBgm then has
		 * nothing to resume.
		 */
		private void setPath(String path, String nextPath, boolean isLoop)
		{
			mPathRequesting = path;
			mPathNext = nextPath;
			if(nextPath == null)
			{
				mIsLoopRequesting = isLoop;
				mIsLoopNext = false;
				
				if(path == null)
				{
					mPathPlaying = null;
					mIsLoopPlaying = false;
				}
			}
			else
			{
				mIsLoopRequesting = false;
				mIsLoopNext = isLoop;
			}
		}
		
		private void clear()
		{
			mPathRequesting = null;
			mPathPlaying = null;
			mPathNext = null;
			mIsLoopRequesting = false;
			mIsLoopPlaying = false;
			mIsLoopNext = false;
			mIsComplete = false;
			mPlayMode = PLAYMODE_STANDBY;
			mRetryStopCount = 0;
		}
		
		/**
		 * True when no retry is due; otherwise it attempts a forced stop again.
		 */
		private boolean retryStop()
		{
			return (mRetryStopCount > 0)? stop(true) : true;
		}
		
		/**
		 * A forced stop, or a non-looping track, clears all paths. A looping track stopped with
		 * needClear false keeps its playing path for restartBgm.
		 */
		private boolean stop(boolean needClear)
		{
			boolean ret = true;
			
			if(needClear == true || (mIsLoopPlaying == false && mIsLoopNext == false))
			{
				// ループ再生以外、もしくは強制停止
				setPath(null, null, false);
			}
			
			// The player is stopped only in PLAY mode; in STANDBY, only the retry state is
			// cleared.
			if(mMediaPlayer != null && mPlayMode != PLAYMODE_STANDBY)
			{
				try
				{
					// 停止中でも stop() を呼ぶと exception が発生
					mMediaPlayer.stop();
					
					mMediaPlayer.reset();
					
					clearRetry();
				}
				catch(IllegalStateException e)
				{	
					// The first failure sets 3 attempts and returns false; later failures count
					// 3→2, then 2→1, and at 1 the stop is abandoned. The mode is then forced to
					// STANDBY and true is returned. play() resets the player before reuse.
					if(mRetryStopCount <= 0)
					{
						mRetryStopCount = RETRY_COUNT;
					}
					else if(mRetryStopCount == 1)
					{
						clearRetry();
						return ret;
					}
					else if(1 < mRetryStopCount)
					{
						--mRetryStopCount;
					}

					ret = false;
				}
			}
			else
			{
				clearRetry();
			}
			
			return ret;
		}
		
		private void clearRetry()
		{
			mPlayMode = PLAYMODE_STANDBY;
			mRetryStopCount = 0;
		}
		
		/**
		 * Completion is flagged only for non-looping playback. Unless a looping request is already
		 * pending, the queued next path and its loop flag move into requesting, so the following
		 * play starts it.
		 */
		private void updateState()
		{
			if(mIsComplete)
			{
				mIsComplete = false;
				mPlayMode = PLAYMODE_STANDBY;
				
				if(mIsLoopRequesting == false)
				{
					mIsLoopRequesting = mIsLoopNext;
					mPathRequesting = mPathNext;
					mPathNext = null;
				}
			}
		}
		
		/**
		 * Runs only after a successful start, so a null requesting path means there is nothing to
		 * start.
		 */
		private void setPlayingPath()
		{
			mPathPlaying = mPathRequesting;
			mPathRequesting = null;
			mIsLoopPlaying = mIsLoopRequesting;
			mIsLoopRequesting = false;
		}
		
		/**
		 * Re-queues the last started path when nothing else is requested; this is how restartBgm
		 * resumes BGM after stop(false) or setSystemMute.
		 */
		public void resetRequestingPath()
		{
			if(mPathRequesting == null && mPathPlaying != null)
			{
				mPathRequesting = mPathPlaying;
				mPathPlaying = null;
				mIsLoopRequesting = mIsLoopPlaying;
				mIsLoopPlaying = false;
			}
		}
		
		/**
		 * Starts only when a player exists, it is in STANDBY and a path is requested. If any step
		 * throws, the mode stays STANDBY and the path stays requested, so every later update()
		 * tries again.
		 */
		private void play(Context context)
		{
			if(mMediaPlayer == null)
			{
				
			}
			else if(mPlayMode != PLAYMODE_STANDBY)
			{
				
			}
			else if(mPathRequesting == null)
			{
				
			}
			else
			{
				// Returns the player to idle so setDataSource is accepted after earlier playback.
				mMediaPlayer.reset();
				AssetFileDescriptor afd = null;
				try
				{
					// パスからアセットを開く
					afd = context.getAssets().openFd(mPathRequesting);
					DebugCore.PRINT("********" + afd.getStartOffset() + " " + afd.getLength());
					mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

					mMediaPlayer.setLooping(mIsLoopRequesting);
					mMediaPlayer.prepare();
					mMediaPlayer.start();
					
					mPlayMode = PLAYMODE_PLAY;
					
					setPlayingPath();
				}
				catch (IllegalStateException | IllegalArgumentException | IOException e)
				{
				}
				finally
				{
					// The descriptor is closed whether or not the start succeeded.
					if(afd != null)
					{
						try
						{
							afd.close();
						}
						catch (IOException e)
						{
						}
					}
				}
			}
		}
		
		/**
		 * After this, mMediaPlayer is null, so play() does nothing and stop() only clears the
		 * retry state.
		 */
		private void release()
		{
			mMediaPlayer.stop();
			mMediaPlayer.release();
			
			mMediaPlayer = null;
			mPathRequesting = null;
			mPathNext = null;
			mIsLoopRequesting = false;
			mIsLoopNext = false;
			mIsComplete = false;
			mPlayMode = PLAYMODE_STANDBY;
		}
	}

	private static final int PLAYMODE_STANDBY	= 0;
	private static final int PLAYMODE_PLAY		= 1;
	
	/**
	 * Retry budget used by BgmPlayer.stop after a failed stop.
	 */
	private static final int RETRY_COUNT = 3;
	
	private SoundPool mSoundPoolSe;
	/**
	 * Created only when the constructor receives a positive track count.
	 */
	private SeTrack[] mSeTrack;
	private SeInfo[] mSeInfoTable;
	/**
	 * Voice pools start null and are created per pool by loadVoiceData.
	 */
	private SoundPool[] mSoundPoolVoice;
	private SeTrack[][] mVoiceTrack;
	private SeInfo[][] mVoiceInfoTable;
	private BgmPlayer mBgmPlayer;
	
	private boolean mIsMute;
	
	private boolean mIsSystemMute;
	
	private final Context mContext;
	
	private final int mStreamMaxVolumeOfMusic;
	
	/**
	 * Voice tracks are created per pool only when voiceTrackNum is positive; a pool without tracks
	 * makes the voice methods throw VoiceTrackIsNotInitializedException.
	 */
	DSoundCoreForAndroid(Context context, int seTrackNum, int voiceSoundPoolNum, int voiceTrackNum)
	{
		// SE 用トラックを作成
		mContext = context;
		if(seTrackNum > 0)
		{
			mSeTrack = new SeTrack[seTrackNum];
			for(int i=0; i < seTrackNum; i++)
			{
				mSeTrack[i] = new SeTrack();
			}
		}
		else
		{
			mSeTrack = null;
		}
		
		// 単発音用トラックを作成
		mVoiceTrack = new SeTrack[voiceSoundPoolNum][];
		mSoundPoolVoice = new SoundPool[voiceSoundPoolNum];
		mVoiceInfoTable = new SeInfo[voiceSoundPoolNum][];
		mSoundPoolVoiceNum = voiceSoundPoolNum;
		for(int poolNum=0; poolNum < voiceSoundPoolNum; poolNum++)
		{
			if(voiceTrackNum > 0)
			{
				mVoiceTrack[poolNum] = new SeTrack[voiceTrackNum];
				for(int i=0; i < voiceTrackNum; i++)
				{
					mVoiceTrack[poolNum][i] = new SeTrack();
				}
			}
			else
			{
				mVoiceTrack[poolNum] = null;
			}
		}
		
		// ＢＧＭ用ＭｅｄｉａＰｌａｙｅｒを作成
		mBgmPlayer = new BgmPlayer(this);
		
		// ＭＵＳＩＣストリームの最大音量を取得
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Kept as the denominator for SE and voice volume scaling in playTrack.
		mStreamMaxVolumeOfMusic = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	// ############################################################
	// ＢＧＭ
	// ############################################################
	void playBgmSequencially(String path, boolean isLoop)
	{
		playBgmSequencially(path, null, isLoop);
	}
	
	// ノーウェイトで連続再生、指定パス以外はループ再生不可
	synchronized void playBgmSequencially(String path0_txtOrMap, String path1_bgm, boolean isLoop)
	{
		boolean isRequesting = mBgmPlayer.comparePath(path0_txtOrMap, path1_bgm);
		if(isRequesting == false)
		{
			if(mBgmPlayer.mPlayMode != PLAYMODE_STANDBY)
			{
				stopBgm(true);
			}
			mBgmPlayer.setPath(path0_txtOrMap, path1_bgm, isLoop);
		}
	}
	
	synchronized void restartBgm()
	{
		// Re-queues the stopped path; it starts on a later update() once the player is in STANDBY.
		mBgmPlayer.resetRequestingPath();
	}
	
	void stopBgm(boolean needClear)
	{
		mBgmPlayer.stop(needClear);
	}
	
	// ############################################################
	// これより下はＳＥ
	// ############################################################
	synchronized void playSe(int track, int seId)
	{
		// Uses the table entry's own priority, volumes, loop and rate.
		mSeTrack[track].requestPlayTrack(mSeInfoTable[seId]);
	}
	
	synchronized void playSe(int track, int seId, int priority)
	{
		// Replaces only the priority; every other parameter comes from the table entry.
		mSeTrack[track].requestPlayTrack(seId, mSeInfoTable[seId].mSoundId, mSeInfoTable[seId].mLeftVolume, mSeInfoTable[seId].mRightVolume, priority, mSeInfoTable[seId].mLoop, mSeInfoTable[seId].mRate, mSeInfoTable[seId].mPlayingTime);
	}
	
	synchronized void playSe(int track, int seId, float leftVolume, float rightVolume)
	{
		mSeTrack[track].requestPlayTrack(seId, mSeInfoTable[seId].mSoundId, leftVolume, rightVolume, mSeInfoTable[seId].mPriority, mSeInfoTable[seId].mLoop, mSeInfoTable[seId].mRate, mSeInfoTable[seId].mPlayingTime);
	}
	
	/**
	 * Stops each SE track at once rather than waiting for update().
	 */
	void stopSe()
	{
		for(int i=0; i < mSeTrack.length; i++)
		{
			stopSe(i);
		}
	}
	
	void stopSe(int track)
	{
		mSeTrack[track].stopTrack();
	}
	
	/**
	 * Number of voice pools; it bounds every loop over voice pools.
	 */
	int mSoundPoolVoiceNum = 0;
	
	// ############################################################
	// これより下は単発音
	// ############################################################
	synchronized void playVoice(int poolId, int track, int voiceId)
	{
		// Throws when this pool was built without tracks.
		if(mVoiceTrack[poolId] == null)
		{
			String msg = DSoundCoreForAndroid.class.getSimpleName() + "#playVoice(int,int)";
			throw new VoiceTrackIsNotInitializedException(msg);
		}
		mVoiceTrack[poolId][track].requestPlayTrack(mVoiceInfoTable[poolId][voiceId]);
	}
	
	synchronized void playVoice(int poolId, int track, int voiceId, int priority)
	{
		if(mVoiceTrack[poolId] == null)
		{
			String msg = DSoundCoreForAndroid.class.getSimpleName() + "#playVoice(int,int,int)";
			throw new VoiceTrackIsNotInitializedException(msg);
		}
		mVoiceTrack[poolId][track].requestPlayTrack(voiceId, mVoiceInfoTable[poolId][voiceId].mSoundId, mVoiceInfoTable[poolId][voiceId].mLeftVolume, mVoiceInfoTable[poolId][voiceId].mRightVolume, priority, mVoiceInfoTable[poolId][voiceId].mLoop, mVoiceInfoTable[poolId][voiceId].mRate, mVoiceInfoTable[poolId][voiceId].mPlayingTime);
	}
	
	synchronized void playVoice(int poolId, int track, int voiceId, float leftVolume, float rightVolume)
	{
		if(mVoiceTrack[poolId] == null)
		{
			String msg = DSoundCoreForAndroid.class.getSimpleName() + "#playVoice(int,int,float,float)";
			throw new VoiceTrackIsNotInitializedException(msg);
		}
		mVoiceTrack[poolId][track].requestPlayTrack(voiceId, mVoiceInfoTable[poolId][voiceId].mSoundId, leftVolume, rightVolume, mVoiceInfoTable[poolId][voiceId].mPriority, mVoiceInfoTable[poolId][voiceId].mLoop, mVoiceInfoTable[poolId][voiceId].mRate, mVoiceInfoTable[poolId][voiceId].mPlayingTime);
	}
	
	void stopVoice()
	{
		for(int poolId=0; poolId < mSoundPoolVoiceNum; poolId++)
		{
			if(mVoiceTrack[poolId] != null)
			{
				for(int i=0; i < mVoiceTrack[poolId].length; i++)
				{
					stopVoice(poolId, i);
				}
			}
		}
	}
	
	void stopVoice(int poolId, int track)
	{
		if(mVoiceTrack[poolId] != null)
		{
			mVoiceTrack[poolId][track].stopTrack();
		}
	}
	
	/**
	 * Measures time since the voice started against its configured duration, not the SoundPool
	 * stream's state.
	 */
	public synchronized boolean getIsPlayingVoice(int poolId, int trackId)
	{
		return (mVoiceTrack[poolId] == null)? false : mVoiceTrack[poolId][trackId].isPlay();
	}
	
	// ############################################################
	// ＢＧＭともＳＥとも違う
	// ############################################################
	
	public synchronized void setIsMute(boolean isMute)
	{
		// Both muting and unmuting stop and clear all SE and voice tracks. Requests queued while
		// muted are therefore discarded, and BGM is untouched.
		if(mIsMute != isMute)
		{
			mIsMute = isMute;
	
			if(isMute)
			{	
				// 再生中の物を全てＳＴＯＰ
				{
					stopSe();
					stopVoice();
				}
			}
			else
			{
				{				
					stopSe();
					stopVoice();
				}
			}
		}
	}
	
	public synchronized boolean getIsMute()
	{
		return mIsMute;
	}
	
	/**
	 * Keeps a looping BGM path for restartBgm. The flag blocks playback in the next update() that
	 * gets past retryStop, because play() reads it before update() clears it.
	 */
	public void setSystemMute()
	{
		stopBgm(false);
		mIsSystemMute = true;
	}

	public synchronized void update()
	{
		// While a BGM stop still has retries left, nothing is started.
		if(mBgmPlayer.retryStop() == false)
		{
			
		}
		else
		{
			// 再生/再生終了の管理
			mBgmPlayer.updateState();
			
			// 再生
			play();
			
			mIsSystemMute = false;
		}
	}
	
	/**
	 * 実際の再生処理
	 */
	private void play()
	{
		// BGM starts first, then SE tracks, then voice tracks.
		if(mIsSystemMute == false)
		{
			mBgmPlayer.play(mContext);
			
			for(int i=0; i < mSeTrack.length; i++)
			{
				mSeTrack[i].playTrack(mContext, mStreamMaxVolumeOfMusic);
			}
			
			for(int poolId=0; poolId < mSoundPoolVoiceNum; poolId++)
			{
				if(mVoiceTrack[poolId] != null)
				{
					for(int i=0; i < mVoiceTrack[poolId].length; i++)
					{
						mVoiceTrack[poolId][i].playTrack(mContext, mStreamMaxVolumeOfMusic);
					}
				}
			}
		}
	}

	boolean getIsPlaying()
	{
		return (mBgmPlayer.mPlayMode == PLAYMODE_PLAY);
	}

	// 再生終了
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// Only the current BGM player counts; a looping player never flags completion.
		if(mp.equals(mBgmPlayer.mMediaPlayer))
		{
			if(mBgmPlayer.mMediaPlayer.isLooping() == false)
			{
				mBgmPlayer.mIsComplete = true;
			}
		}
	}
	
	// ********************************************************
	// ＳＥの管理	
	// ********************************************************
	public void loadSeData(String[] path, int[] priority, int[] loop)
	{
		// Loads synchronously into a new pool whose stream limit equals the number of paths,
		// replacing any earlier pool. An entry whose asset can't be opened stays null.
		int poolSize = path.length;
		
		// ＳＥデータを読み込むＳｏｕｎｄＰｏｏｌを作成
		if(mSoundPoolSe != null)
		{
			mSoundPoolSe.release();
		}
		// All SE tracks share this one pool.
		mSoundPoolSe = new SoundPool(poolSize, AudioManager.STREAM_MUSIC, SOUNDPOOL_SRC_QUARITY_DEFAULT);
		
		// ＳｏｕｎｄＰｏｏｌをトラックに設定
		for(int i=0; i < mSeTrack.length; i++)
		{
			mSeTrack[i].setSoundPool(mSoundPoolSe);
		}
		
		// ＳＥをＳｏｕｎｄＰｏｏｌに読み込み、ＩＤと再生設定をテーブル化
		mSeInfoTable = new SeInfo[poolSize];
		for(int i = 0; i < poolSize; i++)
		{
			int soundId;
			try
			{
				AssetFileDescriptor afd = mContext.getAssets().openFd(path[i]);

				soundId = mSoundPoolSe.load(afd, SOUNDPOOL_LOAD_PRIORITY_DEFAULT);
				mSeInfoTable[i] = new SeInfo(i, soundId, VOLUME_DEFAULT, VOLUME_DEFAULT, priority[i], loop[i], SOUNDPOOL_RATE_NORMAL, 0);
				afd.close();
			}
			catch (IOException e)
			{
			}
		}
	}
	
	/**
	 * State for incremental SE loading, kept between loadSeDataStart and the loadingSeData calls.
	 */
	private String mSePath[];
	private int mSePriority[];
	private int mSeLoop[];
	private int mSeLoadCount;
	private boolean mIsloadingSeData;
	/**
	 * Creates the pool and an empty table; each loadingSeData call then fills one entry. For
	 * example, with 3 paths, three calls load indexes 0, 1 and 2, and the third sets
	 * IsloadingSeData to false.
	 */
	public void loadSeDataStart(String[] path, int[] priority, int[] loop)
	{
		mSePath = path;
		mSePriority = priority;
		mSeLoop = loop;
		
		int poolSize = path.length;
		
		// ＳＥデータを読み込むＳｏｕｎｄＰｏｏｌを作成
		if(mSoundPoolSe != null)
		{
			mSoundPoolSe.release();
		}
		mSoundPoolSe = new SoundPool(poolSize, AudioManager.STREAM_MUSIC, SOUNDPOOL_SRC_QUARITY_DEFAULT);
		
		// ＳｏｕｎｄＰｏｏｌをトラックに設定
		for(int i=0; i < mSeTrack.length; i++)
		{
			mSeTrack[i].setSoundPool(mSoundPoolSe);
		}
		
		// ＩＤと再生設定のテーブルを用意し、読み込みを開始状態にする
		mSeInfoTable = new SeInfo[poolSize];
		mSeLoadCount = 0;
		mIsloadingSeData = true;
	}
	
	/**
	 * Loads one asset per call. The count advances even when opening fails, so a bad path leaves a
	 * null entry and does not stall loading.
	 */
	public void loadingSeData()
	{
		int loadCount = mSeLoadCount;
		String[] path = mSePath;
		int[] priority = mSePriority;
		int[] loop = mSeLoop;
		
		int poolSize = path.length;
		
		if(mIsloadingSeData)
		{
			int soundId;
			try
			{
				AssetFileDescriptor afd = mContext.getAssets().openFd(path[loadCount]);

				soundId = mSoundPoolSe.load(afd, SOUNDPOOL_LOAD_PRIORITY_DEFAULT);
				mSeInfoTable[loadCount] = new SeInfo(loadCount, soundId, VOLUME_DEFAULT, VOLUME_DEFAULT, priority[loadCount], loop[loadCount], SOUNDPOOL_RATE_NORMAL, 0);
				afd.close();
			}
			catch (IOException e)
			{
			}
			mSeLoadCount++;
			if(mSeLoadCount >= poolSize)
			{
				mIsloadingSeData = false;
			}
		}
	}

	public boolean IsloadingSeData()
	{
		return mIsloadingSeData;
	}
	
	/**
	 * Tracks are stopped before the pool is released, because stopTrack calls stop on that pool.
	 * The tracks' pool references are then nulled.
	 */
	public void releaseSeData()
	{
		// ＳＥデータを読み込んでいたＳｏｕｎｄＰｏｏｌを破棄
		if(mSoundPoolSe != null)
		{
			// 再生中ＳＥを停止
			for(int i=0; i < mSeTrack.length; i++)
			{
				mSeTrack[i].stopTrack();
			}

			// ＳｏｕｎｄＰｏｏｌを破棄
			mSoundPoolSe.release();
			mSoundPoolSe = null;

			// トラックに設定されているＳｏｕｎｄＰｏｏｌをクリア
			for(int i=0; i < mSeTrack.length; i++)
			{
				mSeTrack[i].setSoundPool(null);
			}
			
			// ＳＥテーブルをクリア
			mSeInfoTable = null;
		}
	}
	// ********************************************************
	// 単発音の管理
	// ********************************************************
	public void loadVoiceData(int poolId, String[] path, int[] priority, long[] playingTimeNanoSec)
	{
		if(mVoiceTrack[poolId] == null)
		{
			String msg = DSoundCoreForAndroid.class.getSimpleName() + "#loadVoiceData(String[],int[])";
			throw new VoiceTrackIsNotInitializedException(msg);
		}
		int poolSize = path.length;
		
		// 単発音データを読み込むＳｏｕｎｄＰｏｏｌを作成
		if(mSoundPoolVoice[poolId] != null)
		{
			mSoundPoolVoice[poolId].release();
		}
		mSoundPoolVoice[poolId] = new SoundPool(poolSize, AudioManager.STREAM_MUSIC, SOUNDPOOL_SRC_QUARITY_DEFAULT);
		
		// ＳｏｕｎｄＰｏｏｌをトラックに設定
		for(int i=0; i < mVoiceTrack[poolId].length; i++)
		{
			mVoiceTrack[poolId][i].setSoundPool(mSoundPoolVoice[poolId]);
		}
		
		// 単発音をＳｏｕｎｄＰｏｏｌに読み込み、ＩＤと再生設定をテーブル化
		mVoiceInfoTable[poolId] = new SeInfo[poolSize];
		for(int i = 0; i < poolSize; i++)
		{
			int soundId;
			try
			{
				AssetFileDescriptor afd = mContext.getAssets().openFd(path[i]);

				soundId = mSoundPoolVoice[poolId].load(afd, SOUNDPOOL_LOAD_PRIORITY_DEFAULT);
				mVoiceInfoTable[poolId][i] = new SeInfo(i, soundId, VOLUME_DEFAULT, VOLUME_DEFAULT, priority[i], SOUNDPOOL_LOOP_NONE, SOUNDPOOL_RATE_NORMAL, playingTimeNanoSec[i]);
				afd.close();
			}
			catch (IOException e)
			{
			}
		}
	}
	
	public void releaseVoiceData()
	{
		for(int poolId=0; poolId < mSoundPoolVoiceNum; poolId++)
		{
			releaseVoiceTargetData(poolId);
		}
	}
	
	/**
	 * Stops, releases and clears one voice pool in the same order as releaseSeData; a pool that
	 * was never loaded is skipped.
	 */
	public void releaseVoiceTargetData(int poolId)
	{
		// 単発音データを読み込んでいたＳｏｕｎｄＰｏｏｌを破棄
		if(mSoundPoolVoice[poolId] != null)
		{
			// 再生中の単発音を停止
			for(int i=0; i < mVoiceTrack[poolId].length; i++)
			{
				mVoiceTrack[poolId][i].stopTrack();
			}

			// ＳｏｕｎｄＰｏｏｌを破棄
			mSoundPoolVoice[poolId].release();
			mSoundPoolVoice[poolId] = null;

			// トラックに設定されているＳｏｕｎｄＰｏｏｌをクリア
			for(int i=0; i < mVoiceTrack[poolId].length; i++)
			{
				mVoiceTrack[poolId][i].setSoundPool(null);
			}
			
			// 単発音テーブルをクリア
			mVoiceInfoTable[poolId] = null;
		}
	}
	
	public int getSoundPoolVoiceNum()
	{
		return mSoundPoolVoiceNum;
	}
}
