/*
 * Runs the launcher twice. The first run follows the logo and title script and collects every
 * MediaPlayer created, so it can check that music plays while the title voice is on and that the
 * title count rose to 1. The second run answers the quit dialog "no" and then "yes", and checks
 * the log for when the options were saved and the Activity ended.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.titel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import jp.calvotor.puyo15th.puyopuyo.data.preference.PrefManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.co.calvotor.puyo15th.google.monthly.Start;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs logo, title and quit, run from the launcher with the examples' scripts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class GSTitleTest {

	@Test
	public void logoFadesToTitleWhichCountsTheStartPlaysItsSoundAndLeadsToMainMenu() throws Exception {
		List<String> script = Start.script("examples/logo-title.txt");
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every MediaPlayer created from here on is collected; the finally block removes the
		// listener so later tests add nothing to this list.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		try (Start start = new Start(System.out)) {
			start.boot();
			start.launch();
			// up to the title's first tap, which skips its intro
			start.steps(script.subList(0, 5));
			// the title's standby plays the title voice (track 1) over the title music
			start.await("the title voice", () -> SVar.pSound.getSound().getIsPlayingVoice(1));
			assertTrue(players.stream().anyMatch(MediaPlayer::isPlaying));
			// Still on slot 2 after the tap that skipped the intro.
			assertEquals(2, start.getCurrentSlot());
			start.steps(script.subList(5, script.size()));

			// no tap on the logo: it faded out by itself
			assertEquals(List.of(34, 1, 2, 3), start.scenes());
			// The title counted this single start once.
			assertEquals(1, PrefManager.getTitleCount(RuntimeEnvironment.getApplication()));
		} finally {
			ShadowMediaPlayer.setCreateListener(null);
		}
	}

	@Test
	public void quitDialogCancelStaysAndOkSavesOptionsAndEnds() throws Exception {
		try (Start start = new Start(System.out)) {
			start.boot();
			start.launch();
			start.steps(Start.script("examples/title-quit.txt"));
			List<String> out = start.output();
			// indexOf needs the exact line, button label included, and gives -1 if it is missing.
			int no = out.indexOf("press dialog button 2 (いいえ)");
			// The "yes" answer is searched only after "no", and no's index is added back to get a
			// position in the full log; a missing "yes" gives no - 1, which fails the next check.
			int yes = no + out.subList(no, out.size()).indexOf("press dialog button 1 (はい)");
			// no > 0 also rules out a missing "no".
			assertTrue(no > 0 && yes > no);
			// the quit dialog was shown twice: for the quit tap and for BACK
			assertEquals(2, out.stream().filter(l -> l.startsWith("dialog: \"終了確認\"")).count());
			// "no" left the game running; "yes" saved the options and ended the game Activity
			List<String> after = out.subList(yes, out.size());
			// Between the two answers nothing was saved and no Activity finished.
			assertTrue(out.subList(no, yes).stream().noneMatch(l -> l.startsWith("activity finished") || l.startsWith("save: ")));
			// The exact log line, byte count included.
			assertTrue(after.contains("save: bank 1 written (12 bytes)"));
			assertTrue(after.contains("activity finished: PuyoPuyoMain"));
		}
	}
}
