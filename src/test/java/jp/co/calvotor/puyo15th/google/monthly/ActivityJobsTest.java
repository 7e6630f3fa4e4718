/*
 * Each test boots its own Start in try-with-resources. Any play.* system property or the
 * subscription switch is set before boot, which reads them, and cleared in finally or in the
 * @After method, so later tests see the defaults. play() runs a slice of a script, pumps 300 ms so
 * late output arrives, and fails on any exception line except the loader thread's. The tests then
 * match exact output lines. Splitting a script at a line found by lineOf lets a test inspect app
 * state between the two halves.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.ImageButton;

import java.util.List;
import java.util.stream.Collectors;

import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;
import jp.co.calvotor.puyo15th.host.ShadowHostWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Activity-level jobs (launcher gate, version check, first-run push question, purchase attempt,
 * news screen, more-games screen, resume), each run from the launcher with its example script
 * (examples/*.txt) and judged by what the start prints: Activities with their extras, dialogs,
 * server requests, intents leaving the app. Billing answers unpaid unless a test sets it.
 * The scripts' "kill" (Start.kill) is the only way a device reaches the launcher's resume path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowGLThreadSurfaceView.class, ShadowHostWebView.class })
public class ActivityJobsTest {

	// The intent line printed for the app's own store page, which is recorded but never started.
	private static final String STORE_PAGE = "android.intent.action.VIEW market://details?id=jp.co.calvotor.puyo15th.google.monthly";

	@After
	public void unpaid() {
		// The switch is set through a static call, so it is reset after every test to keep a
		// member test from carrying over into the next.
		GoogleInAppBilling.setSubscribedForTest(false);
	}

	/**
	 * Launcher gate and resume: a subscriber leads on as a member; on the launcher's resume path (the
	 * app started again after the system ended it in the background), the game gets that state from
	 * the record saved at the pause, with no version check.
	 */
	@Test
	public void resumeRestoresTheMemberState() throws Exception {
		GoogleInAppBilling.setSubscribedForTest(true);
		try (Start start = boot()) {
			List<String> out = play(start, "examples/resume-member.txt", 0, -1);

			assertTrue(out.contains("activity: PlatformAds {MEMBER=1, START=true, START_KEY=START, cancel=false}"));
			assertTrue(out.contains("activity: PuyoPuyoMain {START=true, cancel=false}"));
			// Only the lines after the last launcher start belong to the resumed launch;
			// everything before it is the first session.
			List<String> second = after(out, out.lastIndexOf("activity: GoogleSubscriptions {}"));
			// START=false on PuyoPuyoMain marks the resume path, while the first launch printed
			// START=true.
			assertEquals("activity: PuyoPuyoMain {START=false}", Start.first(second, "activity: "));
			// No server line after the resume shows the version check was skipped.
			assertFalse(second.stream().anyMatch(l -> l.startsWith("server: ")));
			assertTrue(SVar.pRegData.isMember());
		}
	}

	/**
	 * Version check: 210 shows the update dialog, whose quit ends the launcher and whose update offers the store
	 * and ends it; no answer, or one other than 0 and 210 (the server's message shown), shows the
	 * error dialog and ends it.
	 */
	@Test
	public void versionCheck() throws Exception {
		// The server reports versionCode 2 as newest, instead of the boot default of 1, which
		// brings up the update dialog. It must be set before boot, because boot reads it.
		System.setProperty("play.latestVersion", "2");
		try (Start start = boot()) {
			List<String> out = play(start, "examples/version-update-quit.txt", 0, -1);
			assertTrue(out.stream().anyMatch(l -> l.startsWith("dialog: \"アプリバージョンアップ\" \"new version 2 is out\"")));
			assertFalse(out.stream().anyMatch(l -> l.startsWith("activity outside the app")));
			assertEquals("app: no Activity left", out.get(out.size() - 1));

			// The same Start is reused. Because from is 0, play() launches again as a press on the
			// icon.
			out = play(start, "examples/version-update.txt", 0, -1); // the icon again
			assertTrue(out.contains("activity outside the app (not started): " + STORE_PAGE));
			assertEquals("app: no Activity left", out.get(out.size() - 1));
		} finally {
			System.clearProperty("play.latestVersion");
		}
		// Two error cases: an unreachable server, and an answer code of 300. Each gets its own
		// Start, so the property is in force from boot on.
		for (String[] p : new String[][] { { "play.server", "off" }, { "play.versionAnswer", "300" } }) {
			System.setProperty(p[0], p[1]);
			try (Start start = boot()) {
				List<String> out = play(start, "examples/version-error.txt", 0, -1);
				// The off case expects the generic error text. The 300 case expects the server's
				// own message carrying its code.
				assertTrue(out.stream().anyMatch(l -> l.startsWith("dialog: \"バージョンチェックエラー\" \""
						+ (p[1].equals("off") ? "エラーが発生しました。" : "version server: code 300"))));
				assertEquals("app: no Activity left", out.get(out.size() - 1));
				// No PlatformAds start shows the launcher never got past the check.
				assertFalse(out.stream().anyMatch(l -> l.startsWith("activity: PlatformAds")));
			} finally {
				System.clearProperty(p[0]);
			}
		}
	}

	/** First-run push question: the first start asks once; the choice is what the config page shows. */
	@Test
	public void firstRunPushQuestion() throws Exception {
		GoogleInAppBilling.setSubscribedForTest(true);
		try (Start start = boot()) {
			// An index among comment-free lines, because Start.script drops comments and blanks
			// just as play() does before slicing.
			int relaunch = lineOf("examples/push-first-run.txt", "launch");
			// The first half stops just before the relaunch line, so the config button can be
			// checked before the app starts again.
			play(start, "examples/push-first-run.txt", 0, relaunch);
			// Compares the resource id the button's drawable was created from, read through
			// Robolectric's shadow.
			assertEquals(R.drawable.zzzzzz_trybtn_pushon, drawableRes(start.current(), R.id.mg_config_push_button));

			// The second half starts at relaunch, so play() does not launch; the script's own
			// launch line does.
			List<String> out = play(start, "examples/push-first-run.txt", relaunch, -1);
			// output() holds both halves. The push question appears once in total, while
			// PlatformAds starts as a member twice, once per launch.
			assertEquals(1, out.stream().filter(l -> l.startsWith("dialog: \"通知設定\"")).count());
			assertEquals(2, out.stream().filter(l -> l.startsWith("activity: PlatformAds {MEMBER=1,")).count());
		}
	}

	/**
	 * News screen, and the purchase attempt from the news: the news comes from the server with its image; its action (purchase)
	 * ends not bought in the cancel dialog and the user stays trial; BACK and next do what they say.
	 * (The purchase attempt from the main menu: GSMainMenuTest.)
	 */
	@Test
	public void newsScreenAndItsPurchaseAttempt() throws Exception {
		try (Start start = boot()) {
			// Split at the image tap so the downloaded news image can be checked before it is
			// clicked.
			int tapNews = lineOf("examples/news-screen.txt", "click imageButton1");
			List<String> out = play(start, "examples/news-screen.txt", 0, tapNews);
			assertTrue(out.stream().anyMatch(l -> l.startsWith("server: POST info.example/comm/news.php [pcd=05&gcd=0001&mem=1] -> 200")));
			ImageButton news = (ImageButton) start.current().findViewById(R.id.imageButton1);
			// The bitmap width of 48 shows the server's image was decoded and set on the button.
			assertEquals(48, ((BitmapDrawable) news.getDrawable()).getBitmap().getWidth());

			out = play(start, "examples/news-screen.txt", tapNews, -1);
			assertTrue(out.contains("activity: GoogleSubscriptions {PURCHASE=true}"));
			assertTrue(out.stream().anyMatch(l -> l.startsWith("dialog: \"購入キャンセル\"")));
			assertTrue(out.contains("activity: PlatformAds {MEMBER=0, START=false, START_KEY=START, cancel=true}"));
			// The stored state record still shows no subscription purchased after the cancel.
			assertEquals(0, new GoogleStateRecord(RuntimeEnvironment.getApplication()).getSubscriptionPurchased());
			// The lines after the last launcher start are what followed BACK: a new version check,
			// but no push question again.
			List<String> back = after(out, out.lastIndexOf("activity: GoogleSubscriptions {}"));
			assertTrue(back.stream().anyMatch(l -> l.contains("/comm/vercheck.php")));
			assertFalse(back.stream().anyMatch(l -> l.startsWith("dialog: \"通知設定\"")));
			assertEquals("activity: PuyoPuyoMain {START=false, cancel=false}", last(out, "activity: "));
		}
	}

	/** News screen: a news with a url (no act): its image opens the browser on that url and the news screen stays. */
	@Test
	public void newsUrl() throws Exception {
		// The MEM,ID,ACT,URL format read by LocalServer. An empty act with a url makes this news a
		// link.
		System.setProperty("play.news", "1,103,,http://info.example/event.html");
		try (Start start = boot()) {
			List<String> out = play(start, "examples/news-url.txt", 0, -1);
			assertTrue(out.stream().anyMatch(l -> l.startsWith("server: POST info.example/comm/news.php [pcd=05&gcd=0001&mem=1] -> 200 {\"ret\":0,\"news_id\":\"103\"")));
			// Searches from just after the browser intent. The prefix has no colon, so an
			// "activity finished" line would also match, and none may come before PuyoPuyoMain's
			// start.
			List<String> tapped = after(out, out.indexOf("activity outside the app (not started): android.intent.action.VIEW http://info.example/event.html"));
			assertEquals("activity: PuyoPuyoMain {START=false, cancel=false}", Start.first(tapped, "activity"));
		} finally {
			System.clearProperty("play.news");
		}
	}

	/** More-games screen: the page's interface (browser, playConfig, play, exit) and the config page (push toggle, logout, the store's cancel pages). */
	@Test
	public void moreGamesScreen() throws Exception {
		GoogleInAppBilling.setSubscribedForTest(true);
		try (Start start = boot()) {
			List<String> out = play(start, "examples/more-games.txt", 0, -1);
			assertTrue(out.contains("activity: MoreGames {MEMBER=true, START_KEY=START}"));
			assertTrue(out.stream().anyMatch(l -> l.startsWith("server: POST mg.games.example/moregames.php [pcd=05&gcd=0001&mem=2] -> 200 <html>")));
			assertTrue(out.contains("activity outside the app (not started): android.intent.action.VIEW http://mg.games.example/info.html"));
			assertTrue(out.contains("activity: GoogleSubscriptions {LOGOUT=true}"));
			assertTrue(out.contains("activity outside the app (not started): android.intent.action.VIEW market://details?id=com.example.othergame"));
			assertTrue(out.contains("activity outside the app (not started): " + STORE_PAGE));
			assertTrue("the push toggle turned the first run's no into yes",
					PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("PUSH", false));
			// The registration request line is found by its prefix, and its tail must show ret 0.
			// The line itself serves as the assertion message.
			String reg = Start.first(out, "server: POST notify-server.example/comm/reg_term.php");
			assertTrue(reg, reg.endsWith("-> 200 {\"ret\":\"0\"}"));
			// Only lines after the registration are searched for an unregister request.
			assertFalse("the toggle's registration is not undone", after(out, out.indexOf(reg)).stream().anyMatch(l -> l.contains("/unreg_term.php")));
			assertEquals("activity: PuyoPuyoMain {START=true}", last(out, "activity: "));
		}
	}

	/** The purchase attempt from more games: the page's purchase() runs the launcher's purchase flow; it ends not bought and the user stays trial. */
	@Test
	public void moreGamesPurchaseAttempt() throws Exception {
		// A news entry with act moregames and no url, so acting on the news opens the more-games
		// page.
		System.setProperty("play.news", "1,102,moregames,");
		try (Start start = boot()) {
			List<String> out = play(start, "examples/more-games-purchase.txt", 0, -1);
			assertTrue(out.contains("activity: MoreGames {MEMBER=false, START_KEY=START}"));
			assertTrue(out.contains("activity: GoogleSubscriptions {CALLER=MORE2, PURCHASE=true}"));
			assertTrue(out.stream().anyMatch(l -> l.startsWith("dialog: \"購入キャンセル\"")));
			assertEquals("activity: PlatformAds {MEMBER=0, START=false, START_KEY=START, cancel=true}", last(out, "activity: "));
			assertEquals(0, new GoogleStateRecord(RuntimeEnvironment.getApplication()).getSubscriptionPurchased());
		} finally {
			System.clearProperty("play.news");
		}
	}

	// ------------------------------------------------------------------

	private static Start boot() throws Exception {
		// Boots without launching; play() launches when its slice starts at 0.
		Start start = new Start(System.out);
		start.boot();
		return start;
	}

	/** Runs the script's lines [from, to) (to -1: to the end), launching first when from is 0; the output so far. */
	private static List<String> play(Start start, String file, int from, int to) throws Exception {
		// Start.script drops comments and blanks, so from and to count only real steps.
		List<String> lines = Start.script(file);
		if (from == 0) {
			start.launch();
		}
		start.steps(lines.subList(from, to < 0 ? lines.size() : to));
		// Pumps 300 ms after the last step, so Activities, dialogs and server lines it set off are
		// printed before the output is read.
		start.pump(300);
		List<String> out = start.output();
		// the loader thread's own retries (e.g. its forced exit when a game Activity ends) are no fault
		List<String> faults = out.stream().filter(l -> l.startsWith("exception") && !l.startsWith("exception on loader thread"))
				.collect(Collectors.toList());
		// The collected fault lines become the assertion message, so a failure shows each one.
		assertTrue(String.join("\n", faults), faults.isEmpty());
		return out;
	}

	private static int lineOf(String file, String line) throws Exception {
		// Matches a whole stripped line exactly, giving -1 when there is none.
		return Start.script(file).indexOf(line);
	}

	private static int drawableRes(Activity a, int id) {
		return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static List<String> after(List<String> out, int index) {
		// Guards against a missing marker: index -1 would otherwise turn the sublist into the
		// whole output.
		assertTrue(index >= 0);
		return out.subList(index + 1, out.size());
	}

	private static String last(List<String> out, String prefix) {
		List<String> l = out.stream().filter(s -> s.startsWith(prefix)).collect(Collectors.toList());
		// Null when no line has the prefix, in which case assertEquals fails showing null.
		return l.isEmpty() ? null : l.get(l.size() - 1);
	}
}
