package jp.co.calvotor.puyo15th.google.monthly;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * For the job tests: a {@link Start} run of an example script (or part of one), as a trial user or,
 * through the billing stand-in's test switch, as a member. The game's frame wait is cut to 2 ms
 * ({@link Start#setFrameWait}; the game's own is 33 ms), so long matches take seconds.
 */
public final class ScriptSession implements AutoCloseable {

	public final Start start = new Start(System.out);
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
		if (!launched) {
			launched = true;
			if (!start.run(lines)) {
				throw new AssertionError("the script stopped or an exception was reported: see the output");
			}
			return;
		}
		for (String raw : lines) {
			String line = raw.replaceAll("#.*", "").trim();
			if (!line.isEmpty()) {
				start.print("> " + line);
				start.step(line);
			}
		}
	}

	public void run(String... lines) throws Exception {
		run(List.of(lines));
	}

	public void await(String what, BooleanSupplier cond) {
		start.await(what, cond);
	}

	/** Slots of the scene changes printed so far, in order. */
	public List<Integer> scenes() {
		List<Integer> s = new ArrayList<Integer>();
		for (String l : start.output()) {
			if (l.startsWith("scene: slot ")) {
				s.add(Integer.valueOf(l.split(" ")[2]));
			}
		}
		return s;
	}

	/** True when no exception line was printed. */
	public boolean clean() {
		for (String l : start.output()) {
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
			GoogleInAppBilling.setSubscribedForTest(false);
		}
	}
}
