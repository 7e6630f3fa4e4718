/*
 * Wraps a Start for the job tests. The constructor sets the membership switch, boots, and shortens
 * the frame wait. run() launches only on its first call and only steps after that, so a test can
 * run a script in parts with its own actions in between. close() ends the Start and always resets
 * membership. storeDates writes save bank 8 directly, outside any run.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import android.app.Activity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.calvotor.puyo15th.puyo.KumiPuyoManager;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.data.regdata.DateDataAuSmartPass;
import jp.calvotor.puyo15th.puyopuyo.data.regdata.RegData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

import org.robolectric.Robolectric;

/**
 * For the job tests: a {@link Start} run of an example script (or part of one), as a trial user or,
 * through the billing stand-in's test switch, as a member. The game's frame wait is cut to 2 ms
 * ({@link Start#setFrameWait}; the game's own is 33 ms), so long matches take seconds.
 */
public final class ScriptSession implements AutoCloseable {

	public final Start start = new Start(System.out);
	/**
	 * Set by the first run() call, so the launcher is started only once per session.
	 */
	private boolean launched;

	public ScriptSession(boolean member) throws IOException {
		GoogleInAppBilling.setSubscribedForTest(member);
		start.boot();
		start.setFrameWait(2);
	}

	/** The lines of an example script under examples/. */
	public static List<String> example(String name) throws IOException {
		return Files.readAllLines(Paths.get("examples", name), StandardCharsets.UTF_8);
	}

	/** Runs script lines; the first call starts the launcher. Throws when a step fails. */
	public void run(List<String> lines) throws Exception {
		// On the first call, Start.run launches and runs, returning false on a failed step or any
		// counted exception. On later calls steps() throws on a failing step.
		if (!launched) {
			launched = true;
			if (!start.run(lines)) {
				throw new AssertionError("the script stopped or an exception was reported: see the output");
			}
			return;
		}
		start.steps(lines);
	}

	public void run(String... lines) throws Exception {
		run(List.of(lines));
	}

	public void await(String what, BooleanSupplier cond) {
		start.await(what, cond);
	}

	/**
	 * At the game's own frame rate (33 ms: the controls are timed in frames), waits for a fresh pair
	 * of player 1, not one about to land: upright in column 3.
	 */
	public KumiPuyoManager freshPair() {
		// Sets the frame wait back to 33 ms and leaves it there; a later setFrameWait is needed to
		// speed up again.
		start.setFrameWait(33);
		PlayerData player = SVar.pPlayerData[0];
		KumiPuyoManager pair = player.pKumiPuyoManager;
		int count = player.iKumiCount;
		// count is taken before waiting, so only a pair dealt after this call qualifies. Both
		// halves in column 3 means upright and not yet moved.
		await("a new pair", () -> player.iKumiCount > count && pair.bIsVisible && pair.getMapXLeft() == 3 && pair.getMapXRight() == 3);
		return pair;
	}

	/** The dates of a first start and a last check (days from today) in save bank 8, as the open check writes them. */
	public static void storeDates(int firstDay, int lastDay) {
		// Released before and after, as boot does, so the game reads its registration data from
		// the saves again.
		RegData.release();
		DateDataAuSmartPass d = DateDataAuSmartPass.getInstance(Robolectric.buildActivity(Activity.class).create().get());
		int[] days = { firstDay, lastDay };
		for (int k = 0; k < 2; k++) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, days[k]);
			// Six fields per date: year, month (+1 because Calendar's is 0-based), day, and a
			// fixed 12:00:00.
			int[] f = { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), 12, 0, 0 };
			for (int i = 0; i < 6; i++) {
				// Field k*6+i, so the first date fills fields 0 to 5 and the second fields 6 to
				// 11. Each value is stored as decimal text bytes; month 3, for example, is the
				// bytes of "3".
				d.setData(k * 6 + i, Integer.toString(f[i]).getBytes());
			}
		}
		d.save();
		RegData.release();
	}

	/** True when no exception line was printed. */
	public boolean clean() {
		for (String l : start.output()) {
			// Any line starting with "exception" counts, including the loader thread's.
			if (l.startsWith("exception")) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void close() {
		try {
			start.close();
		} finally {
			// In finally so the switch is reset even when closing the Start throws.
			GoogleInAppBilling.setSubscribedForTest(false);
		}
	}
}
