package jp.co.calvotor.puyo15th.host;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Host-side stand-in (tests and the start only) for the device's media player decoding the
 * game's sound files. Robolectric's MediaPlayer refuses any data source it has no media info for,
 * so the BGM (assets bgm/*.ogg, opened with AssetManager.openFd) would never play. This gives
 * every data source the length of the placeholder sound (0.1 s, ready at once). SoundPool needs
 * nothing: Robolectric loads and plays asset descriptors without decoding them.
 * Call install() after Robolectric has set up each test (its MediaPlayer state is reset per test).
 */
public final class HostSound {

	/** Length of the placeholder Ogg files (assets issue, GAPS H5). */
	public static final int PLACEHOLDER_MS = 100;

	private HostSound() {
	}

	public static void install() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(PLACEHOLDER_MS, 0));
	}
}
