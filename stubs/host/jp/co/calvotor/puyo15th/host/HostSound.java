/*
 * Host-side stand-in (tests and the start only) for the device's media player decoding the
 * game's sound files. Robolectric's MediaPlayer refuses any data source it has no media info for,
 * so the BGM (assets bgm/*.ogg, opened with AssetManager.openFd) would never play. This accepts
 * every data source as a sound that is ready at once and lasts an hour of the looper clock.
 * Not the 0.1 s of the placeholder files: Robolectric 4.18.1's MediaPlayer shadow adds playback
 * events on every turn of a looping player until they fill the heap, so a looping BGM must not
 * come round within a run. No game step waits for a BGM to end. SoundPool needs nothing here:
 * Robolectric loads and plays asset descriptors without decoding them.
 * Call install() once Robolectric has set up each test (it resets the MediaPlayer state per test).
 */
package jp.co.calvotor.puyo15th.host;

import org.robolectric.shadows.ShadowMediaPlayer;

public final class HostSound {

	/** How long each sound plays, ms. */
	public static final int SOUND_MS = 60 * 60 * 1000;

	private HostSound() {
	}

	public static void install() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
	}
}
