/*
 * Robolectric does not run an app by itself, so this class acts as the device. Each tick advances
 * the main looper by the real time passed, turns recorded startActivity and startService calls
 * into driven lifecycles, and prints new dialogs, notifications and save-bank writes. The GL
 * thread calls checkScene after each frame, so scene and match lines come from there, and the
 * fields it shares are volatile or synchronized. boot() must run before launch() or any step, and
 * close() undoes the global settings. Steps block in await(), which keeps ticking until a
 * condition holds, the step timeout passes, or the game thread is found ended.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import jdk.jfr.consumer.RecordedEvent;
import jdk.jfr.consumer.RecordedFrame;
import jdk.jfr.consumer.RecordedThread;
import jdk.jfr.consumer.RecordingStream;

import jp.calvotor.puyo15th.base_d.android.DBaseForAndroid;
import jp.calvotor.puyo15th.base_d.android.FrameSkip;
import jp.calvotor.puyo15th.base_d.android.GLGraphics2D;
import jp.calvotor.puyo15th.base_if.IBase;
import jp.calvotor.puyo15th.locallibrary.gamescene.GameSceneManager;
import jp.calvotor.puyo15th.locallibrary.gamescene.IGameScene;
import jp.calvotor.puyo15th.library.resource.ResourceLoadManager;
import jp.calvotor.puyo15th.puyo.PlayerData;
import jp.calvotor.puyo15th.puyopuyo.data.regdata.RegData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.co.calvotor.puyo15th.host.HostSound;
import jp.co.calvotor.puyo15th.host.LocalServer;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (run under Robolectric, with the host stand-ins): starts the launcher Activity as a
 * user does, follows each Activity the app starts, drives the game from script lines and prints
 * what happens. Used by {@link Play} and by the start test.
 *
 * Script lines (# starts a comment):
 *   frames N            let N game frames be drawn (without a game view: N x 33 ms; ends if the game view goes)
 *   key NAME            press and release BACK, CENTER, UP, DOWN, LEFT, RIGHT or 0..9 on the game view
 *                       (sent to the current Activity while that is not the game)
 *   tap X Y             touch the game view at game-screen coordinates X, Y (those of the tap areas)
 *   drag X1 Y1 X2 Y2 [S] touch the game view at X1, Y1, move to X2, Y2 in S steps (default 4) one
 *                       frame apart, release there a frame later (game-screen coordinates, as tap)
 *   area N              tap the middle of tap area N of the current game screen (waits for it, after loading)
 *   dialog N            press button N (as numbered in the dialog line) of the dialog shown (waits for one)
 *   bridge NAME ARGS    call NAME(ARGS...) on the MoreGames page's JavaScript interface
 *   click ID            click the view with resource id ID in the current Activity (waits for it)
 *   wait scene N        wait until the game's current scene is, or since the step began has been, slot N
 *   wait activity NAME  wait until Activity NAME (simple class name) is the current one
 *   wait dialog         wait until a dialog is shown
 *   launch              press Home, then the app's icon (the launcher Activity starts again)
 *   kill                press Home, then the system ends the app's process (no onDestroy)
 *   wait view ID        wait until the view with resource id ID is shown in the current Activity
 *   push TEXT           the push server sends TEXT (through GCM) to the ids registered with it (once the
 *                       app's services have done what they had in hand, e.g. a registration)
 *
 * Options: -Dplay.timeout=MS (longest wait of a step), -Dplay.latestVersion=N (the version server's
 * newest versionCode), -Dplay.server=off (no server answers), -Dplay.frameWait=MS (the game loop's
 * frame wait instead of the game's own 33 ms; {@link #setFrameWait}), -Dplay.verbose=true,
 * -Dplay.news=MEM,ID,ACT,URL and -Dplay.versionAnswer=N (read by LocalServer).
 */
public final class Start implements AutoCloseable {

	/**
	 * The Activity the home screen's icon starts.
	 */
	public static final String LAUNCHER = "jp.co.calvotor.puyo15th.google.monthly.GoogleSubscriptions";

	/**
	 * Activities and services whose class names start with this are run; any others are printed as
	 * outside the app.
	 */
	private static final String APP_PACKAGE = "jp.co.calvotor.puyo15th.google.monthly";

	/** Longest wait of one script step, ms (-Dplay.timeout). */
	private final long stepTimeout = Long.getLong("play.timeout", 60000L);

	private final PrintStream out;
	/**
	 * Every printed line, kept for output(). Synchronized because the GL, loader, JFR and server
	 * threads print as well.
	 */
	private final List<String> lines = Collections.synchronizedList(new ArrayList<String>());
	private LocalServer server;
	private RecordingStream exceptionStream;

	private final List<ActivityController<? extends Activity>> activities = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * Identity sets, so each dialog or notification object is printed once, even when it equals
	 * another.
	 */
	private final Set<Dialog> printedDialogs = Collections.newSetFromMap(new java.util.IdentityHashMap<Dialog, Boolean>());
	private final Set<Notification> printedNotifications = Collections.newSetFromMap(new java.util.IdentityHashMap<Notification, Boolean>());
	/**
	 * Per save file name: its last-modified time times 31 plus its length, used to spot a rewrite.
	 */
	private final Map<String, Long> banks = new HashMap<String, Long>();
	private final Set<String> seenExceptions = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * Per thread id, the text of the last exception thrown there. Read when the game thread is
	 * found ended.
	 */
	private final Map<Long, String> lastException = Collections.synchronizedMap(new HashMap<Long, String>());

	/**
	 * The scene seen after the previous frame, compared by identity to detect a change.
	 */
	private volatile Object lastScene;
	/**
	 * MIN_VALUE means no scene yet. -1 is a scene not found in the table, printed as root.
	 */
	private volatile int currentSlot = Integer.MIN_VALUE;
	/** How often each slot has become the current scene. */
	private final Map<Integer, Integer> sceneEntries = new java.util.concurrent.ConcurrentHashMap<Integer, Integer>();
	private volatile long gameThreadId = -1;
	private volatile Thread gameThread;
	/**
	 * Set once an ended game thread has been reported, so it is reported only once and await()
	 * stops waiting.
	 */
	private boolean gameThreadReported;
	/**
	 * Wall-clock time of the previous tick, used to advance the looper by the real time passed.
	 */
	private long lastTickRealMs;
	private int activityCount;
	private int requestCount;
	/**
	 * Exceptions counted so far; run() succeeds only when this is zero.
	 */
	private volatile int errorCount;
	/**
	 * JFR stream flushes counted so far. checkGameThread waits for two more so late exception
	 * events are in.
	 */
	private volatile long flushes;
	private Thread.UncaughtExceptionHandler previousHandler;
	private Thread watchdog;
	private Thread mainThread;
	/** -Dplay.frameWait=N: the game loop's frame wait, ms (0: the game's own). */
	private volatile int frameWait = Integer.getInteger("play.frameWait", 0);
	/** Each player's highest score and chain while the match scene (slot 15) is current. */
	private final int[] matchScore = new int[2];
	private final int[] matchChain = new int[2];
	private String lastMatch;
	/** -Dplay.verbose=true also prints exceptions the game thread catches itself. */
	private final boolean verbose = Boolean.getBoolean("play.verbose");

	public Start(PrintStream out) {
		this.out = out;
	}

	// ------------------------------------------------------------------ output

	public void print(String line) {
		// Adding and printing under one lock keeps output() and the console in the same order.
		synchronized (lines) {
			lines.add(line);
			out.println(line);
			out.flush();
		}
	}

	/** Every line printed so far. */
	public List<String> output() {
		synchronized (lines) {
			// A copy, so callers can search it while other threads keep printing.
			return new ArrayList<String>(lines);
		}
	}

	/** The first line of out that starts with prefix, or null. */
	public static String first(List<String> out, String prefix) {
		return out.stream().filter(l -> l.startsWith(prefix)).findFirst().orElse(null);
	}

	/** The slots of the scene changes printed so far, in order. */
	public List<Integer> scenes() {
		List<Integer> slots = new ArrayList<Integer>();
		for (String l : output()) {
			if (l.startsWith("scene: slot ")) {
				// The third word of "scene: slot N Name"; root lines have no number and are
				// skipped.
				slots.add(Integer.valueOf(l.split(" ")[2]));
			}
		}
		return slots;
	}

	/** The script file's lines without comments and empty lines. */
	public static List<String> script(String file) throws IOException {
		List<String> lines = new ArrayList<String>();
		for (String raw : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			// Everything from # onward is dropped, so a # cannot appear inside a step.
			String line = raw.replaceAll("#.*", "").trim();
			if (!line.isEmpty()) {
				lines.add(line);
			}
		}
		return lines;
	}

	/**
	 * Prints "> line" and runs each step of the script lines (comments and empty lines skipped; no
	 * launch, no check afterwards); a failed step is printed with its number among the lines given.
	 */
	public void steps(List<String> script) throws Exception {
		// n counts every given line, blank and comment ones included, so the reported number
		// matches the slice passed in.
		int n = 0;
		for (String raw : script) {
			n++;
			String line = raw.replaceAll("#.*", "").trim();
			if (line.isEmpty()) {
				continue;
			}
			print("> " + line);
			try {
				step(line);
			} catch (Throwable t) {
				// Exceptions of these two types carry a readable message raised by this class; any
				// other gets its type and top frames.
				String why = t instanceof IllegalStateException || t instanceof IllegalArgumentException ? t.getMessage() : describe(t);
				print("play: stopped at script line " + n + " (" + line + "): " + why);
				// Rethrown so the caller stops here; run() turns it into false.
				throw t;
			}
		}
	}

	// ------------------------------------------------------------------ boot

	/** Local server as the HTTP proxy, host sound, GL thread and exception reporting. */
	public void boot() throws IOException {
		// no registration data of an earlier run in this JVM: the game reads its own from the saves
		RegData.release();
		// The server's log counts and prints every request, which produces the "server:" lines.
		server = new LocalServer();
		server.setLog(l -> {
			requestCount++;
			print(l);
		});
		// -Dplay.server=off: no server answers
		setServerReachable(!"off".equals(System.getProperty("play.server")));
		// -Dplay.latestVersion=N: the version server's newest versionCode (an older app is told to update)
		server.setLatestVersionCode(Integer.getInteger("play.latestVersion", 1));
		HostSound.install();
		// Exceptions on the GL thread are counted and printed.
		ShadowGLThreadSurfaceView.setErrorListener(t -> {
			errorCount++;
			print("exception on GL thread: " + describe(t));
		});
		// checkScene runs on the GL thread after each drawn frame.
		ShadowGLThreadSurfaceView.setFrameListener(this::checkScene);
		// Saved so close() can restore it. The handler installed here counts uncaught exceptions
		// from every thread.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((th, t) -> {
			errorCount++;
			print("exception on thread " + th.getName() + " (uncaught): " + describe(t));
		});
		startExceptionStream();
		// The watchdog inspects this thread's stack, so boot must run on the same thread that
		// later pumps.
		mainThread = Thread.currentThread();
		watchdog = new Thread(this::watch, "start watchdog");
		// A daemon thread, so the watchdog never keeps the JVM alive.
		watchdog.setDaemon(true);
		watchdog.start();
		// Starts the real-time clock, so the first tick advances the looper only by the time
		// passed since boot.
		lastTickRealMs = System.currentTimeMillis();
	}

	/**
	 * The game's pause and rotation tasks wait on the main thread, on the game thread's
	 * monitor, for the end of a frame: forever once that thread has ended or stopped drawing.
	 * When the main thread has waited there for 10 s, this lets the wait go on (and says so).
	 */
	private void watch() {
		// Counts consecutive 200 ms polls with the main thread waiting inside a pause or rotation
		// task; 50 polls make the 10 s.
		int waited = 0;
		while (!Thread.currentThread().isInterrupted()) {
			Thread g = gameThread;
			boolean inTask = false;
			// Only the WAITING state is checked, and only once a game thread is known.
			if (g != null && mainThread.getState() == Thread.State.WAITING) {
				for (StackTraceElement e : mainThread.getStackTrace()) {
					// Matched by the nested class name's suffix, at any depth of the stack.
					if (e.getClassName().endsWith("$TaskPause") || e.getClassName().endsWith("$TaskChangeDisplayOrientation")) {
						inTask = true;
						break;
					}
				}
			}
			waited = inTask ? waited + 1 : 0;
			if (waited >= 50) {
				waited = 0;
				print("(the game's pause waited 10 s for a game frame (game thread " + g.getState() + "); let go)");
				// notifyAll requires holding the monitor, hence the synchronized block on the same
				// thread object the main thread waits on.
				synchronized (g) {
					g.notifyAll();
				}
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				// An interrupt from close() ends the watchdog.
				return;
			}
		}
	}

	/** Points the HTTP proxy at the local server, or (false) at a closed port: no server answers. */
	public void setServerReachable(boolean reachable) throws IOException {
		// Always points the proxy at the local server first, then for false overrides only the
		// port.
		server.useAsProxy();
		if (!reachable) {
			// Port 0 picks a free port. The socket closes at once, so connections to that port are
			// refused.
			try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
				System.setProperty("http.proxyPort", Integer.toString(closed.getLocalPort()));
			}
		}
	}

	/** Starts the launcher Activity the way the home screen does. */
	public void launch() {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		i.setClassName(APP_PACKAGE, LAUNCHER);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

	@Override
	public void close() {
		// Ends Activities from the top of the stack down. Ones already destroyed are skipped, and
		// failures are ignored.
		for (int i = activities.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = activities.get(i);
			try {
				if (!c.get().isDestroyed()) {
					end(c);
				}
			} catch (Throwable t) {
				// already ended
			}
		}
		activities.clear();
		endServices();
		if (gameThread != null) {
			try {
				// Waits up to 5 s for the game thread to end after its Activity was destroyed.
				gameThread.join(5000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (watchdog != null) {
			watchdog.interrupt();
		}
		ShadowGLThreadSurfaceView.resetHost();
		if (exceptionStream != null) {
			exceptionStream.close();
		}
		if (server != null) {
			server.stop();
		}
		// The proxy properties are JVM-wide, so they are cleared to keep later code off the
		// stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		Thread.setDefaultUncaughtExceptionHandler(previousHandler);
	}

	// ------------------------------------------------------------------ script

	/** Starts the launcher and runs the script lines; false (after printing why) when a step failed. */
	public boolean run(List<String> script) {
		launch();
		try {
			steps(script);
		} catch (Throwable t) {
			// The failing step has already printed why.
			return false;
		}
		// Pumps 300 ms so output set off by the last step is printed before the summary.
		pump(300);
		print("play: end of script; " + activityCount + " activities started, current "
				+ currentName() + ", scene " + sceneText() + ", " + requestCount + " server requests, "
				+ (errorCount == 0 ? "no exception" : errorCount + " exceptions"));
		return errorCount == 0;
	}

	public void step(String line) throws Exception {
		// Split on any whitespace. A missing argument throws ArrayIndexOutOfBoundsException, which
		// steps() reports with its top frames.
		String[] w = line.split("\\s+");
		switch (w[0]) {
		case "frames":
			frames(Integer.parseInt(w[1]));
			break;
		case "key":
			key(w[1]);
			break;
		case "tap":
			tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			break;
		case "drag":
			drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]),
					w.length > 5 ? Integer.parseInt(w[5]) : 4);
			break;
		case "area":
			area(Integer.parseInt(w[1]));
			break;
		case "dialog":
			dialog(Integer.parseInt(w[1]));
			break;
		case "bridge": {
			// Every word after the name becomes a string argument; bridge() picks the method by
			// name and count.
			String[] args = new String[w.length - 2];
			System.arraycopy(w, 2, args, 0, args.length);
			bridge(w[1], args);
			break;
		}
		case "click":
			click(w[1]);
			break;
		case "kill":
			kill();
			break;
		case "push":
			// later, as a user sees it: the app's services have done what they had in hand (e.g. a registration)
			await("the app's services", this::servicesIdle);
			// The text is the rest of the line after "push", with inner spaces kept.
			server.push(RuntimeEnvironment.getApplication(), line.substring(4).trim());
			pump(100);
			break;
		case "launch":
			print("home, then the app's icon");
			launch();
			pump(100);
			break;
		case "wait":
			if ("scene".equals(w[1])) {
				// a fast game loop may pass a scene between two turns of the main thread
				final int slot = Integer.parseInt(w[2]);
				// before is taken now. The wait ends when the slot is current, or when it has been
				// entered at any point after this; an entry before the step does not count.
				final int before = entries(slot);
				await("scene " + slot, () -> currentSlot == slot || entries(slot) > before);
			} else if ("activity".equals(w[1])) {
				final String name = w[2];
				await("activity " + name, () -> name.equals(currentName()));
			} else if ("dialog".equals(w[1])) {
				await("a dialog", () -> shownDialog() != null);
			} else if ("view".equals(w[1])) {
				await("view " + w[2], () -> shownView(w[2]) != null);
			} else {
				throw new IllegalArgumentException("unknown wait: " + w[1]);
			}
			break;
		default:
			throw new IllegalArgumentException("unknown command: " + w[0]);
		}
	}

	// ------------------------------------------------------------------ pumping

	/** One turn of the main thread: due looper work (clock kept with real time), then watchers. */
	public void tick() {
		long now = System.currentTimeMillis();
		// Elapsed real time clamped to 0..1000 ms. For example, a 2 s stall in the test advances
		// the looper by only 1 s.
		long dt = Math.max(0, Math.min(now - lastTickRealMs, 1000));
		lastTickRealMs = now;
		// Runs the looper tasks due within dt, keeping Robolectric's paused clock close to real
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(dt));
		// Runs after the looper, so starts and finishes posted in this tick are handled in the
		// same tick.
		followActivities();
		followServices();
		checkDialogs();
		checkNotifications();
		checkBanks();
		checkGameThread();
		applyFrameWait();
	}

	/**
	 * Lets the game loop wait ms per frame instead of the game's own 33 ms (IBase.setFrameWait,
	 * set again on each turn since the game sets its own when it initialises); 0: the game's own.
	 */
	public void setFrameWait(int ms) {
		frameWait = ms;
	}

	private void applyFrameWait() {
		Object base = SVar.pBase;
		// Applied only when SVar.pBase is the live game Activity, so an ended game's base is left
		// alone.
		if (frameWait > 0 && base != null && base == gameActivity()) {
			((IBase) base).setFrameWait(frameWait, 1);
		}
	}

	/** Pumps for about ms milliseconds. */
	public void pump(long ms) {
		long end = System.currentTimeMillis() + ms;
		// Always at least one tick, even for 0 ms, with a 5 ms sleep between ticks.
		do {
			tick();
			sleep(5);
		} while (System.currentTimeMillis() < end);
	}

	/** Pumps until cond holds; throws after the step timeout. */
	public void await(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + stepTimeout;
		while (true) {
			tick();
			// The condition is checked after each tick, so one that already holds returns after a
			// single tick.
			if (cond.getAsBoolean()) {
				return;
			}
			// Once an ended game thread has been reported, waits fail at once instead of running
			// out the timeout.
			if (gameThreadReported) {
				throw new IllegalStateException("the game thread has ended; waiting for " + what + " is useless");
			}
			if (System.currentTimeMillis() > end) {
				throw new IllegalStateException("timed out after " + stepTimeout + " ms waiting for " + what
						+ " (current " + currentName() + ", scene " + sceneText() + ", frames "
						+ ShadowGLThreadSurfaceView.getFrameCount() + gameThreadState() + ")");
			}
			sleep(5);
		}
	}

	/** Lets n game frames be drawn; ends early when the game view goes (e.g. the game Activity ended). */
	public void frames(int n) {
		final GLSurfaceView v = gameView();
		if (v == null) {
			// Without a game view, time passes as n frames of 33 ms; frames 15, for example, pumps
			// 495 ms.
			pump(n * 33L);
			return;
		}
		// Counts frames from now. The wait also ends when the game view changes, because a new or
		// missing view would never reach the target.
		final long target = ShadowGLThreadSurfaceView.getFrameCount() + n;
		await(n + " frames", () -> ShadowGLThreadSurfaceView.getFrameCount() >= target || gameView() != v);
	}

	// ------------------------------------------------------------------ input

	public void key(String name) {
		final int code = keyCode(name);
		Activity a = current();
		// Any current Activity other than the game gets the key through dispatchKeyEvent. With no
		// Activity at all, the key waits for a game view.
		if (a != null && !(a instanceof DBaseForAndroid)) {
			// the store screens (news, more games, launcher) take keys as Activities
			print("key " + name + " to " + currentName());
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			pump(100);
			return;
		}
		final GLSurfaceView v = awaitGameView();
		long t = SystemClock.uptimeMillis();
		v.onKeyDown(code, new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0));
		// Two frames between press and release, and two after, so the game reads each on its own
		// frame.
		frames(2);
		t = SystemClock.uptimeMillis();
		v.onKeyUp(code, new KeyEvent(t, t, KeyEvent.ACTION_UP, code, 0));
		frames(2);
	}

	static int keyCode(String name) {
		// Case-insensitive. Digits map by their offset from KEYCODE_0; "7", for example, gives
		// KEYCODE_0 + 7.
		switch (name.toUpperCase()) {
		case "BACK":
			return KeyEvent.KEYCODE_BACK;
		case "CENTER":
			return KeyEvent.KEYCODE_DPAD_CENTER;
		case "UP":
			return KeyEvent.KEYCODE_DPAD_UP;
		case "DOWN":
			return KeyEvent.KEYCODE_DPAD_DOWN;
		case "LEFT":
			return KeyEvent.KEYCODE_DPAD_LEFT;
		case "RIGHT":
			return KeyEvent.KEYCODE_DPAD_RIGHT;
		default:
			if (name.length() == 1 && Character.isDigit(name.charAt(0))) {
				return KeyEvent.KEYCODE_0 + (name.charAt(0) - '0');
			}
			throw new IllegalArgumentException("unknown key: " + name);
		}
	}

	/** Touches the game view at game-screen coordinates (the coordinates of the tap areas). */
	public void tap(int x, int y) throws Exception {
		GLSurfaceView v = awaitGameView();
		// the device-to-game scale is known once the surface has been sized and drawn
		await("the game's first frame", () -> ShadowGLThreadSurfaceView.getFrameCount() > 0);
		GLGraphics2D g = gameActivity().getGlGraphics2D();
		float ratio = g.getDeviceRatio();
		// Game-screen point to device pixels: converted to view pixels, multiplied by the device
		// ratio, then offset by the game screen's position on the device.
		float px = g.screenX2ViewPx(x) * ratio + g.getDeviceGameScreenX();
		float py = g.screenY2ViewPx(y) * ratio + g.getDeviceGameScreenY();
		long down = SystemClock.uptimeMillis();
		// Down and up share the same down time, so they form one gesture.
		MotionEvent e = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, px, py, 0);
		v.onTouchEvent(e);
		e.recycle();
		frames(2);
		e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, px, py, 0);
		v.onTouchEvent(e);
		e.recycle();
		frames(2);
	}

	/**
	 * Drags on the game view: down at game-screen point x1, y1, then steps moves one frame apart
	 * along the line, the last at x2, y2, then up there one frame later.
	 */
	public void drag(int x1, int y1, int x2, int y2, int steps) throws Exception {
		GLSurfaceView v = awaitGameView();
		await("the game's first frame", () -> ShadowGLThreadSurfaceView.getFrameCount() > 0);
		GLGraphics2D g = gameActivity().getGlGraphics2D();
		float ratio = g.getDeviceRatio();
		// At least one step, so a step count of 0 cannot divide by zero.
		int n = Math.max(steps, 1);
		long down = SystemClock.uptimeMillis();
		// i runs from 0 to n+1: down at 0, moves at 1..n reaching the end point at n, and up at
		// n+1 with k capped at n. For example, n=4 from x 0 to 100 gives 0, 25, 50, 75, 100, 100.
		for (int i = 0; i <= n + 1; i++) {
			int k = Math.min(i, n);
			float px = g.screenX2ViewPx(x1 + (x2 - x1) * k / n) * ratio + g.getDeviceGameScreenX();
			float py = g.screenY2ViewPx(y1 + (y2 - y1) * k / n) * ratio + g.getDeviceGameScreenY();
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i <= n ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, px, py, 0);
			v.onTouchEvent(e);
			e.recycle();
			// One frame after the down and each move, two after the up.
			frames(i <= n ? 1 : 2);
		}
	}

	/** Taps the middle of tap area N of the current game screen. */
	public void area(final int id) throws Exception {
		// A one-element holder, so the lambda can hand out the area it found.
		final int[][] r = new int[1][];
		// a called scene leaves the tap areas of the scene below in place while it loads
		await("tap area " + id, () -> !loading() && (r[0] = tapArea(id)) != null);
		// The middle is x plus half the width. An area at 100,200 of 80x40, for example, is tapped
		// at 140,220.
		print("tap area " + id + " at " + (r[0][0] + r[0][2] / 2) + "," + (r[0][1] + r[0][3] / 2)
				+ " (" + r[0][0] + "," + r[0][1] + " " + r[0][2] + "x" + r[0][3] + ")");
		tap(r[0][0] + r[0][2] / 2, r[0][1] + r[0][3] / 2);
	}

	private static boolean loading() {
		ResourceLoadManager m = SVar.pResourceLoadManager;
		return m != null && m.getIsLoading();
	}

	/** x, y, width, height of tap area id, or null. */
	public int[] tapArea(int id) {
		try {
			if (SVar.touchManager == null) {
				return null;
			}
			// Reads the touch manager's private map by reflection. Any failure gives null, and
			// area() keeps waiting.
			Map<?, ?> areas = (Map<?, ?>) field(SVar.touchManager, "hashMapTapAreaList");
			Object a = areas.get(Integer.valueOf(id));
			if (a == null) {
				return null;
			}
			return new int[] { (Integer) field(a, "ariaScreenX"), (Integer) field(a, "ariaScreenY"),
					(Integer) field(a, "ariaScreenWidth"), (Integer) field(a, "ariaScreenHeight") };
		} catch (Exception e) {
			return null;
		}
	}

	/** Presses button n (1-based, as printed) of the dialog shown. */
	public void dialog(int n) {
		final Dialog[] d = new Dialog[1];
		// Waits for a dialog that has buttons, skipping progress dialogs shown above or before it.
		await("a dialog with buttons", () -> (d[0] = shownDialogWithButtons()) != null);
		List<Button> b = buttons(d[0]);
		// The numbering follows buttons(): positive, negative, neutral in that order, counting
		// only visible, labelled ones.
		if (n < 1 || n > b.size()) {
			throw new IllegalArgumentException("the dialog has " + b.size() + " buttons");
		}
		print("press dialog button " + n + " (" + b.get(n - 1).getText() + ")");
		b.get(n - 1).performClick();
		pump(100);
	}

	/** Calls the MoreGames page's JavaScript interface as its page would. */
	public void bridge(String name, String[] args) throws Exception {
		final Object[] js = new Object[1];
		await("the MoreGames page", () -> (js[0] = javascriptInterface("MoreGames")) != null);
		Method m = null;
		for (Method c : js[0].getClass().getDeclaredMethods()) {
			// Matched by name and argument count only; every argument is passed as a string.
			if (c.getName().equals(name) && c.getParameterCount() == args.length) {
				m = c;
			}
		}
		if (m == null) {
			throw new IllegalArgumentException("the page's interface has no " + name + " with " + args.length + " arguments");
		}
		// The interface class or method need not be public.
		m.setAccessible(true);
		print("bridge MoreGames." + name + "(" + String.join(", ", args) + ")");
		m.invoke(js[0], (Object[]) args);
		pump(100);
	}

	/** Clicks the view with the given resource id name in the current Activity. */
	public void click(String idName) {
		final View[] v = new View[1];
		await("view " + idName, () -> (v[0] = shownView(idName)) != null);
		print("click " + idName + " in " + currentName());
		v[0].performClick();
		pump(100);
	}

	/** The view with resource id name idName in the current Activity, if it is shown. */
	private View shownView(String idName) {
		Activity a = current();
		if (a == null) {
			return null;
		}
		// Resolves the name in the app's package; 0 means there is no such id.
		int id = a.getResources().getIdentifier(idName, "id", APP_PACKAGE);
		View v = id == 0 ? null : a.findViewById(id);
		// isShown needs the view and all its ancestors to be visible and attached.
		return v != null && v.isShown() ? v : null;
	}

	/**
	 * Home, then the system ends the app's process in the background: the Activity shown pauses
	 * and stops; no Activity gets onDestroy. (A live task is brought to the front by the icon; the
	 * launcher's resume path is reached after such a process end.)
	 */
	public void kill() {
		print("home; the app's process ends in the background");
		// Only the top Activity pauses and stops, and none is destroyed. The stack is dropped, so
		// the next launch starts fresh.
		if (!activities.isEmpty()) {
			ActivityController<? extends Activity> top = activities.get(activities.size() - 1);
			if (pausable(top.get())) {
				top.pause();
			}
			top.stop();
		}
		activities.clear();
		pump(100);
	}

	// ------------------------------------------------------------------ Activities

	private void startActivity(Intent intent) {
		// Intents with no component, or with another package (browser, store, system views), are
		// printed and not run.
		String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
		if (cls == null || !cls.startsWith(APP_PACKAGE)) {
			print("activity outside the app (not started): " + intent.getAction() + " " + intent.getData());
			return;
		}
		activityCount++;
		// The simple class name and the sorted extras make up the "activity:" line the tests
		// match.
		print("activity: " + cls.substring(cls.lastIndexOf('.') + 1) + " " + extras(intent));
		Class<? extends Activity> c;
		try {
			c = Class.forName(cls, true, Start.class.getClassLoader()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("no Activity " + cls, e);
		}
		// Clearing happens before the new instance is built, with the starting Activity still on
		// top.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			clearTop(c);
		}
		ActivityController<? extends Activity> prev = activities.isEmpty() ? null : activities.get(activities.size() - 1);
		if (prev != null) {
			// The previous top pauses before the new one is created, and stops only after the new
			// one is set up.
			toPaused(prev);
		}
		if (DBaseForAndroid.class.isAssignableFrom(c)) {
			// a new game has no scene yet: "wait scene" must not see the ended game's last one
			currentSlot = Integer.MIN_VALUE;
		}
		// Recorded as RESUMED before setup, which drives create, start and resume.
		ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c, intent);
		activities.add(ctl);
		states.put(ctl, RESUMED);
		ctl.setup();
		// Re-armed after the game's own arming in setup.
		armFrameSkip(ctl.get());
		if (prev != null) {
			toStopped(prev);
		}
	}

	// ------------------------------------------------------------------ lifecycle of the started Activities

	private static final int RESUMED = 0;
	private static final int PAUSED = 1;
	private static final int STOPPED = 2;
	/**
	 * Lifecycle state per controller, by identity. An unknown one reads -1, so no transition
	 * applies to it.
	 */
	private final Map<ActivityController<? extends Activity>, Integer> states = new java.util.IdentityHashMap<ActivityController<? extends Activity>, Integer>();

	private int state(ActivityController<? extends Activity> c) {
		Integer st = states.get(c);
		return st == null ? -1 : st;
	}

	private void toPaused(ActivityController<? extends Activity> c) {
		if (state(c) == RESUMED) {
			// A game Activity whose thread is not running is not paused, since its pause would
			// wait forever, but it is still marked PAUSED.
			if (pausable(c.get())) {
				c.pause();
				// what onPause posted runs now, as on a device before the Activity is stopped: the
				// game's TaskPause must see its game thread still running
				shadowOf(Looper.getMainLooper()).idle();
			}
			states.put(c, PAUSED);
		}
	}

	private void toStopped(ActivityController<? extends Activity> c) {
		toPaused(c);
		// Stops only from PAUSED, so an Activity already stopped is never stopped twice.
		if (state(c) == PAUSED) {
			c.stop();
			states.put(c, STOPPED);
		}
	}

	private void end(ActivityController<? extends Activity> c) {
		try {
			toStopped(c);
			c.destroy();
		} catch (Throwable t) {
			// A failing lifecycle call is printed, not thrown, and the controller is removed from
			// states either way.
			print("exception while ending " + c.get().getClass().getSimpleName() + ": " + describe(t));
		}
		states.remove(c);
	}

	/** The Activity below a finished one comes back to the front. */
	private void bringBack(ActivityController<? extends Activity> c) {
		// A STOPPED Activity goes through restart to PAUSED and then on to resume; a PAUSED one
		// resumes directly.
		if (state(c) == STOPPED) {
			c.restart();
			states.put(c, PAUSED);
		}
		if (state(c) == PAUSED) {
			c.resume();
			states.put(c, RESUMED);
			// Re-armed after the game's own arming on resume.
			armFrameSkip(c.get());
		}
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP for a standard Activity: an instance of c already in the stack ends,
	 * with everything above it except the top one that is starting c (it ends itself or goes on
	 * as usual); a new instance is then created.
	 */
	private void clearTop(Class<? extends Activity> c) {
		int found = -1;
		// Searches everything except the top, which is the Activity starting c.
		for (int i = 0; i < activities.size() - 1; i++) {
			if (activities.get(i).get().getClass() == c && !activities.get(i).get().isDestroyed()) {
				found = i;
				break;
			}
		}
		// Ends from just below the top down to the found index, inclusive; nothing happens when
		// found is -1. For example, stack [A,B,C,D] with D starting B: C and B end, leaving [A,D].
		for (int i = activities.size() - 2; found >= 0 && i >= found; i--) {
			ActivityController<? extends Activity> ctl = activities.remove(i);
			// finish first, so the Activity counts as finishing while its lifecycle is ended.
			ctl.get().finish();
			end(ctl);
			print("activity finished (cleared for the new one): " + ctl.get().getClass().getSimpleName());
		}
	}

	// ------------------------------------------------------------------ started services

	/** The app's services started so far, one instance each (as on a device), by class name. */
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
	/**
	 * An increasing start id passed to each onStartCommand.
	 */
	private int serviceStartId;

	/**
	 * Robolectric only records startService: each intent to one of the app's services goes to that
	 * service's onStartCommand here (an IntentService, e.g. GCMIntentService, then works on its own
	 * thread, as on a device).
	 */
	private void followServices() {
		Intent next;
		// Drains every start recorded since the last tick.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			String cls = next.getComponent() == null ? null : next.getComponent().getClassName();
			if (cls == null || !cls.startsWith(APP_PACKAGE)) {
				print("service outside the app (not started): " + next.getAction());
				continue;
			}
			print("service: " + cls.substring(cls.lastIndexOf('.') + 1) + " " + next.getAction() + " " + extras(next));
			ServiceController<? extends Service> c = services.get(cls);
			if (c == null) {
				// Created on first start and reused afterwards, so later intents reach the same
				// instance.
				try {
					c = Robolectric.buildService(Class.forName(cls, true, Start.class.getClassLoader()).asSubclass(Service.class), next).create();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException("no service " + cls, e);
				}
				services.put(cls, c);
			}
			c.get().onStartCommand(next, 0, ++serviceStartId);
		}
	}

	/** Whether the app's services have no intent in hand or waiting. */
	private boolean servicesIdle() {
		for (ServiceController<? extends Service> c : services.values()) {
			try {
				// An IntentService is busy while its private looper has work; the looper field is
				// read by reflection.
				if (c.get() instanceof IntentService && !shadowOf((Looper) field(c.get(), "mServiceLooper")).isIdle()) {
					return false;
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		// Also busy while a start is recorded but not yet delivered.
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null;
	}

	/** Ends the services; an IntentService first finishes the intent in hand (before the server stops). */
	private void endServices() {
		for (ServiceController<? extends Service> c : services.values()) {
			try {
				// The looper is read before destroy, which quits it. Its thread is then joined for
				// up to 10 s, so the intent in hand finishes.
				Object looper = c.get() instanceof IntentService ? field(c.get(), "mServiceLooper") : null;
				c.destroy();
				if (looper != null) {
					((Looper) looper).getThread().join(10000);
				}
			} catch (Throwable t) {
				print("exception while ending " + c.get().getClass().getSimpleName() + ": " + describe(t));
			}
		}
		services.clear();
	}

	private void followActivities() {
		Intent next;
		// New starts are handled first, so an Activity started and finished in the same tick is
		// still ended.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			startActivity(next);
		}
		// Walks from the top down, so removing index i leaves the lower indexes valid.
		for (int i = activities.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = activities.get(i);
			Activity a = c.get();
			if (a.isFinishing() && !a.isDestroyed()) {
				// Only when the top finished does the one below come back; a finished lower one
				// simply goes.
				boolean wasTop = i == activities.size() - 1;
				end(c);
				activities.remove(i);
				print("activity finished: " + a.getClass().getSimpleName());
				if (activities.isEmpty()) {
					print("app: no Activity left");
				} else if (wasTop) {
					bringBack(activities.get(activities.size() - 1));
				}
			}
		}
	}

	/**
	 * The game Activity's pause waits for the end of the initialisation and then for the end
	 * of a game frame, forever if the game thread never got going or has ended.
	 */
	private boolean pausable(Activity a) {
		if (!(a instanceof DBaseForAndroid)) {
			return true;
		}
		try {
			Thread t = (Thread) field(a, "mThread");
			// Needs both a live thread and mIsInitialized true. Any reflection failure counts as
			// not pausable.
			if (t != null && t.getState() != Thread.State.TERMINATED && (Boolean) field(a, "mIsInitialized")) {
				return true;
			}
		} catch (Exception e) {
			// fall through
		}
		print("(" + a.getClass().getSimpleName() + " not paused: its game thread is not running)");
		return false;
	}

	/** The game arms its frame skip with 30 fps on resume; on a slow host it would drop most draws. */
	private static void armFrameSkip(Activity a) {
		if (a instanceof DBaseForAndroid) {
			FrameSkip.init(1.0e6f);
		}
	}

	/** Runs r between two game frames (the game thread holds its own monitor during a frame). */
	public void onGameThread(Runnable r) throws Exception {
		// Holding the thread object's monitor keeps the game loop between frames while r runs, so
		// r should not wait for game frames.
		synchronized (field(current(), "mThread")) {
			r.run();
		}
	}

	public Activity current() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
	}

	public String currentName() {
		Activity a = current();
		return a == null ? "none" : a.getClass().getSimpleName();
	}

	private static String extras(Intent i) {
		Bundle b = i.getExtras();
		if (b == null) {
			return "{}";
		}
		List<String> keys = new ArrayList<String>(b.keySet());
		// Keys are sorted so the line reads the same on every run; values print through their
		// toString.
		Collections.sort(keys, (x, y) -> String.valueOf(x).compareTo(String.valueOf(y)));
		StringBuilder s = new StringBuilder("{");
		for (String k : keys) {
			if (s.length() > 1) {
				s.append(", ");
			}
			s.append(k).append('=').append(b.get(k));
		}
		return s.append('}').toString();
	}

	private DBaseForAndroid gameActivity() {
		// The newest live game Activity in the stack, even if another Activity is above it.
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity a = activities.get(i).get();
			if (a instanceof DBaseForAndroid && !a.isDestroyed()) {
				return (DBaseForAndroid) a;
			}
		}
		return null;
	}

	private GLSurfaceView gameView() {
		Activity a = gameActivity();
		// The view counts only while that game Activity is on top; otherwise it is treated as
		// absent.
		if (a == null || a != current()) {
			return null;
		}
		return findGl(a.getWindow().getDecorView());
	}

	private GLSurfaceView awaitGameView() {
		final GLSurfaceView[] v = new GLSurfaceView[1];
		await("the game view", () -> (v[0] = gameView()) != null);
		return v[0];
	}

	private static GLSurfaceView findGl(View v) {
		if (v instanceof GLSurfaceView) {
			return (GLSurfaceView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				GLSurfaceView r = findGl(g.getChildAt(i));
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	private Object javascriptInterface(String name) {
		Activity a = current();
		if (a == null) {
			return null;
		}
		return findJs(a.getWindow().getDecorView(), name);
	}

	private static Object findJs(View v, String name) {
		if (v instanceof android.webkit.WebView) {
			// The interface registered under this name on Robolectric's WebView shadow.
			Object js = shadowOf((android.webkit.WebView) v).getJavascriptInterface(name);
			if (js != null) {
				return js;
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				Object r = findJs(g.getChildAt(i), name);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ dialogs

	private Dialog shownDialog() {
		List<Dialog> all = ShadowDialog.getShownDialogs();
		// The newest dialog that is still showing.
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i).isShowing()) {
				return all.get(i);
			}
		}
		return null;
	}

	/** The latest dialog shown that has buttons (progress dialogs have none). */
	private Dialog shownDialogWithButtons() {
		List<Dialog> all = ShadowDialog.getShownDialogs();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i).isShowing() && !buttons(all.get(i)).isEmpty()) {
				return all.get(i);
			}
		}
		return null;
	}

	private void checkDialogs() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// add returns false for a dialog already printed, so each one prints once.
			if (d.isShowing() && printedDialogs.add(d)) {
				print(describeDialog(d));
			}
		}
	}

	/** Prints each notification the app posts (status bar): its title and text. */
	private void checkNotifications() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			if (printedNotifications.add(n)) {
				// Title and text come from the notification's extras.
				print("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " \""
						+ n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
			}
		}
	}

	/** The dialog's visible buttons: positive, negative, neutral. */
	private static List<Button> buttons(Dialog d) {
		List<Button> list = new ArrayList<Button>();
		if (d instanceof AlertDialog) {
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
				Button b = ((AlertDialog) d).getButton(which);
				// Hidden or unlabelled buttons are left out, so the numbers match the printed [n].
				if (b != null && b.getVisibility() == View.VISIBLE && b.getText() != null && b.getText().length() > 0) {
					list.add(b);
				}
			}
		}
		return list;
	}

	private String describeDialog(Dialog d) {
		StringBuilder s = new StringBuilder("dialog: ");
		CharSequence title = null, message = null;
		if (d instanceof AlertDialog) {
			ShadowAlertDialog sd = shadowOf((AlertDialog) d);
			title = sd.getTitle();
			message = sd.getMessage();
		}
		// Without an AlertDialog message, the visible non-button texts of the dialog window are
		// joined with " / ", with the title removed once.
		if (message == null || message.length() == 0) {
			List<String> texts = new ArrayList<String>();
			collectTexts(d.getWindow().getDecorView(), texts);
			if (title != null) {
				texts.remove(title.toString());
			}
			message = String.join(" / ", texts);
		}
		s.append(title == null || title.length() == 0 ? "(no title)" : "\"" + title + "\"");
		// Each newline becomes a literal backslash-n, keeping one output line per dialog.
		s.append(" \"").append(String.valueOf(message).replace("\n", "\\n")).append('"');
		List<Button> b = buttons(d);
		if (b.isEmpty()) {
			s.append(" (no buttons)");
		}
		for (int i = 0; i < b.size(); i++) {
			s.append(" [").append(i + 1).append("] ").append(b.get(i).getText());
		}
		return s.toString();
	}

	private static void collectTexts(View v, List<String> into) {
		if (v instanceof TextView && !(v instanceof Button) && v.getVisibility() == View.VISIBLE) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) {
				into.add(t.toString());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collectTexts(g.getChildAt(i), into);
			}
		}
	}

	// ------------------------------------------------------------------ scenes, saves, threads

	/** On the GL thread after each frame: reports a change of the game's current scene. */
	private void checkScene() {
		try {
			// Runs on the GL thread and reads SVar without locks; a RuntimeException while the
			// scene table is half built is ignored.
			GameSceneManager mgr = SVar.pGameSceneManager;
			if (mgr == null) {
				return;
			}
			IGameScene scene = mgr.getCurrentGameScene();
			// Highs are kept on every frame while slot 15 is current, before the change check, so
			// the last match frame counts.
			if (currentSlot == 15) {
				keepMatchHighs();
			}
			// The same scene object as the last frame means no change.
			if (scene == null || scene == lastScene) {
				return;
			}
			lastScene = scene;
			// currentSlot still names the scene being left, so leaving 15 prints the match line.
			if (currentSlot == 15) {
				printMatch();
			}
			IGameScene[] table = SVar.ppGameScene;
			int slot = -1;
			// Identity search of the scene table. A scene listed twice takes the last slot; one
			// not found gives -1.
			for (int i = 0; table != null && i < table.length; i++) {
				if (table[i] == scene) {
					slot = i;
				}
			}
			currentSlot = slot;
			// Counts the entry so "wait scene" also catches a visit that has already ended.
			sceneEntries.merge(slot, 1, Integer::sum);
			print("scene: " + (slot < 0 ? "root" : "slot " + slot) + " " + scene.getClass().getSimpleName());
		} catch (RuntimeException e) {
			// the scene table is being built
		}
	}

	private void keepMatchHighs() {
		PlayerData[] p = SVar.pPlayerData;
		// At most two players; missing player or score objects are skipped.
		for (int i = 0; p != null && i < Math.min(2, p.length); i++) {
			if (p[i] != null && p[i].pPuyoScore != null) {
				matchScore[i] = Math.max(matchScore[i], p[i].pPuyoScore.getScore());
				matchChain[i] = Math.max(matchChain[i], p[i].pPuyoScore.getRensaCountMax());
			}
		}
	}

	/**
	 * On leaving slot 15: the highest scores and chains seen there (the result screens show zeros),
	 * if any and not the same as the line before (a called scene returns to 15 before the next).
	 */
	private void printMatch() {
		String m = "match: 1P score " + matchScore[0] + ", chain " + matchChain[0] + "; 2P score " + matchScore[1]
				+ ", chain " + matchChain[1];
		if (matchScore[0] + matchScore[1] + matchChain[0] + matchChain[1] > 0 && !m.equals(lastMatch)) {
			lastMatch = m;
			print(m);
		}
		// The highs are reset every time slot 15 is left, whether or not a line was printed.
		Arrays.fill(matchScore, 0);
		Arrays.fill(matchChain, 0);
	}

	private int entries(int slot) {
		return sceneEntries.getOrDefault(slot, 0);
	}

	public int getCurrentSlot() {
		return currentSlot;
	}

	private String sceneText() {
		Object s = lastScene;
		return s == null ? "none" : (currentSlot < 0 ? "root" : "slot " + currentSlot) + " " + s.getClass().getSimpleName();
	}

	/** Save banks are the private files "<bank>_<index>" (DSramForAndroidInternalStorage). */
	private void checkBanks() {
		File[] files = RuntimeEnvironment.getApplication().getFilesDir().listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// Only names of the form digits, underscore, digits, such as 1_0, are treated as
			// banks.
			if (!f.getName().matches("[0-9]+_[0-9]+")) {
				continue;
			}
			// The stamp changes when either the modified time or the length changes.
			long stamp = f.lastModified() * 31 + f.length();
			Long old = banks.put(f.getName(), stamp);
			// A file not seen before also prints, so the first tick after boot prints every bank
			// already present.
			if (old == null || old != stamp) {
				String bank = f.getName().substring(0, f.getName().indexOf('_'));
				// The bank number is the part before the underscore.
				print("save: bank " + bank + " written (" + f.length() + " bytes)");
			}
		}
	}

	private void checkGameThread() {
		Activity a = gameActivity();
		if (a == null) {
			return;
		}
		try {
			Thread t = (Thread) field(a, "mThread");
			if (t == null) {
				return;
			}
			// A new game thread resets the report flag and the id used to match JFR events.
			if (t != gameThread) {
				gameThread = t;
				gameThreadId = t.getId();
				gameThreadReported = false;
			}
		} catch (Exception e) {
			return;
		}
		// TERMINATED, not just !isAlive(): the field is set just before the thread is started
		if (gameThread != null && gameThread.getState() == Thread.State.TERMINATED && !gameThreadReported
				&& !a.isFinishing()) {
			gameThreadReported = true;
			errorCount++;
			// exception events come in with the stream's flushes (about once a second)
			long seen = flushes;
			// Two more flushes mean one has begun after the thread ended, so its last exception is
			// in. The loop caps the wait at 100 x 50 ms = 5 s.
			for (int i = 0; i < 100 && flushes < seen + 2; i++) {
				sleep(50);
			}
			String last = lastException.get(gameThreadId);
			print("exception: game thread ended; last thrown there: "
					+ (last == null ? "(none seen)" : last));
		}
	}

	private String gameThreadState() {
		Thread t = gameThread;
		if (t == null) {
			return "";
		}
		StackTraceElement[] st = t.getStackTrace();
		// Adds the topmost frame, showing where the thread is stuck.
		return ", game thread " + t.getState() + (st.length > 0 ? " at " + st[0] : "");
	}

	/** Reports exceptions created on the game thread and the asset loader thread (both catch many themselves). */
	private void startExceptionStream() {
		try {
			exceptionStream = new RecordingStream();
			// Stack traces are needed to recognise the loader by its frames.
			exceptionStream.enable("jdk.JavaExceptionThrow").withStackTrace();
			exceptionStream.enable("jdk.JavaErrorThrow").withStackTrace();
			exceptionStream.onEvent("jdk.JavaExceptionThrow", this::onThrow);
			exceptionStream.onEvent("jdk.JavaErrorThrow", this::onThrow);
			// Counted for checkGameThread's wait.
			exceptionStream.onFlush(() -> flushes++);
			exceptionStream.startAsync();
		} catch (Throwable t) {
			// Without JFR, only uncaught and GL-thread exceptions are reported.
			print("(exception reporting off: " + t + ")");
		}
	}

	private void onThrow(RecordedEvent e) {
		RecordedThread th = e.getThread();
		if (th == null) {
			return;
		}
		// Game-thread events are matched by the thread id recorded in checkGameThread.
		boolean game = th.getJavaThreadId() == gameThreadId;
		boolean loader = false;
		StringBuilder where = new StringBuilder();
		String firstType = null;
		int shown = 0;
		if (e.getStackTrace() != null) {
			for (RecordedFrame f : e.getStackTrace().getFrames()) {
				String type = f.getMethod().getType().getName();
				// The loader is recognised by any frame in ResourceLoadManager, not by its thread.
				if (type.endsWith("ResourceLoadManager")) {
					loader = true;
				}
				// Skips the throwable constructors, so the first frame shown is where the
				// exception was created. An <init> frame is skipped only before any frame has been
				// shown.
				if (type.startsWith("java.lang.Throwable") || type.startsWith("java.lang.Exception")
						|| type.startsWith("java.lang.Error") || type.startsWith("java.lang.RuntimeException")
						|| f.getMethod().getName().equals("<init>") && shown == 0) {
					continue;
				}
				if (firstType == null) {
					firstType = type;
				}
				// Up to 8 frames, innermost first, as Class.method:line joined by " < ".
				if (shown < 8) {
					where.append(shown == 0 ? " at " : " < ").append(type.substring(type.lastIndexOf('.') + 1))
							.append('.').append(f.getMethod().getName()).append(':').append(f.getLineNumber());
					shown++;
				}
			}
		}
		if (!game && !loader || firstType == null || firstType.startsWith("java.lang.invoke.")
				|| firstType.startsWith("dalvik.system.CloseGuard")) {
			// not those threads, or the JVM's own method-handle linking / Robolectric's CloseGuard
			return;
		}
		String cls;
		try {
			// The thrownClass field of the JFR event, or "?" when it is absent.
			cls = e.getClass("thrownClass").getName();
		} catch (Exception x) {
			cls = "?";
		}
		if (cls.endsWith(".ResourceLoadForceExitException")) {
			return; // the loader's ordered stop (ResourceLoadManager.forceExit), no fault
		}
		String msg = e.getString("message");
		String text = cls + (msg == null ? "" : ": " + msg) + where;
		// Every game-thread exception is remembered, printed or not, for the thread-end report.
		if (game) {
			lastException.put(th.getJavaThreadId(), text);
		}
		// Loader exceptions always print, game ones only with play.verbose, and each distinct text
		// prints only once.
		if ((loader || verbose) && seenExceptions.add(text)) {
			print("exception on " + (game ? "game thread (caught there)" : "loader thread (caught there; the loader retries)")
					+ ": " + text);
		}
	}

	// ------------------------------------------------------------------ helpers

	private static String describe(Throwable t) {
		StringBuilder s = new StringBuilder(t.toString());
		StackTraceElement[] st = t.getStackTrace();
		// The type and message followed by at most 3 frames.
		for (int i = 0; i < Math.min(3, st.length); i++) {
			s.append(i == 0 ? " at " : " < ").append(st[i]);
		}
		return s.toString();
	}



	private static Object field(Object o, String name) throws Exception {
		// Walks up the superclasses, so a private field of a base class is found too.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look further up
			}
		}
		throw new NoSuchFieldException(name);
	}


	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller can still see it.
			Thread.currentThread().interrupt();
		}
	}
}
