/*
 * Drives the endless-mode jobs from a test. It boots a Start, runs a slice of an example script
 * chosen by marker lines, and then plays the match itself by sending key events straight to the
 * game's GLSurfaceView. boot must come before run or playToResult, since both go through the
 * launched Start. playToResult reads the game's shared SVar player state on the test thread while
 * Start.await keeps pumping the main looper.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.tokotonmenu;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.co.calvotor.puyo15th.google.monthly.Start;

/**
 * Runs an examples/ script of the endless jobs through {@link Start}, as a member (the caller sets
 * the billing stand-in), and plays the part of a match that Start's lines cannot (a held key).
 */
final class EndlessRun {

	final Start start = new Start(System.out);

	/** Boots the start (local server, host sound, GL thread) and starts the launcher. */
	EndlessRun boot() throws Exception {
		start.boot();
		start.launch();
		return this;
	}

	/** Runs the script's lines from the line after {@code from} (null: the first) up to the line containing {@code to} (null: the end). */
	void run(String file, String from, String to) throws Exception {
		List<String> lines = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
		// The from marker is searched from the top, and the slice begins on the line after its
		// first match, so the marker line itself is never run.
		int first = from == null ? 0 : after(lines, from, 0);
		start.steps(lines.subList(first, to == null ? lines.size() : after(lines, to, first)));
	}

	/** The index after the first line from index i on that contains marker (none: the end). */
	private static int after(List<String> lines, String marker, int i) {
		for (; i < lines.size(); i++) {
			if (lines.get(i).contains(marker)) {
				return i + 1;
			}
		}
		// With no match, i has reached lines.size(). A missing from marker therefore gives an
		// empty slice, and a missing to marker runs the rest of the file.
		return i;
	}

	/** Lets the game loop run at up to 500 frames a second (the app sets 33 ms a frame). */
	void fast() {
		start.setFrameWait(2);
	}

	/**
	 * Plays the match part of the endless scripts, in step with the game: DOWN held, each new
	 * pair rotated once (so it lands across columns 3 and 4) until the result scene (18 or 19).
	 */
	void playToResult() throws Exception {
		key(true, "DOWN");
		// A one-element array, so the lambda can read the pair count rotated last. The -1 start
		// makes the first pair count as new.
		final int[] last = { -1 };
		while (true) {
			// Waits for a result slot to become current, or for the field manager to be in state 4
			// with a pair count different from the last one rotated. Each pair is therefore
			// rotated exactly once.
			start.await("the next pair or the result", () -> start.getCurrentSlot() == 18 || start.getCurrentSlot() == 19
					|| SVar.pPlayerData[0].pPuyoFieldManager.getState() == 4 && SVar.pPlayerData[0].iKumiCount != last[0]);
			if (start.getCurrentSlot() == 18 || start.getCurrentSlot() == 19) {
				break;
			}
			last[0] = SVar.pPlayerData[0].iKumiCount;
			// Press then release CENTER. Each key() call waits two frames, so the press and the
			// release fall on different frames.
			key(true, "CENTER");
			key(false, "CENTER");
		}
		// DOWN is released only after the result scene, so it stays held for the whole match.
		key(false, "DOWN");
	}

	private void key(boolean down, String name) {
		// The view tree is searched on every call, because the game view belongs to whichever
		// Activity is on top at that moment.
		GLSurfaceView v = gl(start.current().getWindow().getDecorView());
		int code = "DOWN".equals(name) ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_CENTER;
		long t = SystemClock.uptimeMillis();
		if (down) {
			v.onKeyDown(code, new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0));
		} else {
			v.onKeyUp(code, new KeyEvent(t, t, KeyEvent.ACTION_UP, code, 0));
		}
		start.frames(2);
	}

	/**
	 * Depth-first search of the view tree. Returns the first GLSurfaceView found, or null if there
	 * is none.
	 */
	private static GLSurfaceView gl(View v) {
		if (v instanceof GLSurfaceView) {
			return (GLSurfaceView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				GLSurfaceView r = gl(((ViewGroup) v).getChildAt(i));
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}
}
