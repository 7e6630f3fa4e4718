/*
 * Runs the options script as a member in four slices, reading the game's option rows and the bank
 * 1 file between them. The first slice reaches the defaults, the second changes every row and
 * saves, the third changes sound and backs out, and the last quits and starts again. Each check
 * compares the seven row values in memory with the first seven bytes of the saved file.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.option;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.co.calvotor.puyo15th.google.monthly.GoogleInAppBilling;
import jp.co.calvotor.puyo15th.google.monthly.Start;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job options as a member: every row changes, OK saves bank 1, BACK restores, the
 * next start reads the saved values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class GSOptionTest {

	/**
	 * Resets the subscription after each test, pass or fail.
	 */
	@After
	public void notSubscribed() {
		GoogleInAppBilling.setSubscribedForTest(false);
	}

	@Test
	public void rowsChangeOkSavesBackRestoresNextStartReadsThem() throws Exception {
		GoogleInAppBilling.setSubscribedForTest(true);
		List<String> script = Start.script("examples/options.txt");
		try (Start start = new Start(System.out)) {
			start.boot();
			start.launch();
			start.steps(script.subList(0, 15));
			int[] before = options();
			// defaults after "no" to the help question: sound on, vibration on, key control, easy,
			// chain animation on, puyo type 0, help off
			assertArrayEquals(new int[] { 1, 0, 0, 0, 0, 0, 1 }, before);

			start.steps(script.subList(15, 34));
			int[] saved = options();
			// every row changed (vibration went off and on again)
			for (int row = 0; row < saved.length; row++) {
				// Each row must differ from before except row 1, which was toggled twice and ends
				// where it started.
				assertEquals("row " + row + ": " + Arrays.toString(saved), row != 1, saved[row] != before[row]);
			}
			// The vibration row's test buzz: the vibrator shadow reports the length of the last
			// vibration, 1000 ms.
			assertEquals(1000L, shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
			// OK wrote bank 1, so the file matches memory.
			assertArrayEquals(saved, bank1());

			// second visit: sound changed, then BACK
			start.steps(script.subList(34, 45));
			// BACK put the rows back and left the file as it was.
			assertArrayEquals(saved, options());
			assertArrayEquals(saved, bank1());

			// quit and start again: the new game reads bank 1
			Object oldOptions = SVar.pOptionData;
			start.steps(script.subList(45, script.size()));
			assertNotEquals(oldOptions, SVar.pOptionData);
			assertArrayEquals(saved, options());
		}
	}

	/** Rows 0-6 (sound ... help) of the game's options. */
	private static int[] options() {
		int[] v = new int[7];
		for (int i = 0; i < v.length; i++) {
			// Rows are read by index 0-6 in the order of the defaults listed above.
			v[i] = SVar.pOptionData.get(i);
		}
		return v;
	}

	/** Rows 0-6 as saved in bank 1. */
	private static int[] bank1() throws Exception {
		// Bank 1 is the file 1_0; each of its first seven bytes is read unsigned, so a stored 255
		// stays 255 instead of becoming -1.
		byte[] b = Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "1_0").toPath());
		int[] v = new int[7];
		for (int i = 0; i < v.length; i++) {
			v[i] = b[i] & 0xFF;
		}
		return v;
	}
}
