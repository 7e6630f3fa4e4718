/*
 * A plain JUnit entry point. Only when play.script is set, it runs the nested Robolectric Session
 * through its own JUnitCore, prints the trace of each failure, and fails if the session did.
 * Session reads the script file raw and hands it to Start.run, which launches the app, runs the
 * steps, and reports whether any exception was counted.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;
import jp.co.calvotor.puyo15th.host.ShadowHostWebView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: {@code mvn -q test -Dtest=Play -Dplay.script=FILE} runs the program from its launcher
 * under Robolectric and drives it with the script's user input (see {@link Start} for the lines).
 * Without play.script it does nothing (Robolectric is not even booted).
 */
public class Play {

	@Test
	public void play() {
		String script = System.getProperty("play.script");
		if (script == null || script.trim().isEmpty()) {
			return;
		}
		// Running Session through a separate JUnitCore keeps Robolectric's runner off Play itself,
		// so a run without the property never boots it.
		Result r = new JUnitCore().run(Session.class);
		for (Failure f : r.getFailures()) {
			System.out.println(f.getTrace());
		}
		assertTrue("the play session failed", r.wasSuccessful());
	}

	/** The Robolectric side; run only through {@link Play#play()}. */
	@RunWith(RobolectricTestRunner.class)
	@Config(shadows = { ShadowGLThreadSurfaceView.class, ShadowHostWebView.class })
	public static class Session {

		@Test
		public void run() throws Exception {
			String file = System.getProperty("play.script");
			List<String> script = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
			try (Start start = new Start(System.out)) {
				start.boot();
				// Start.run returns false when a step failed or when any exception line was
				// counted.
				assertTrue("the script did not run through without exceptions", start.run(script));
			}
		}
	}
}
