package jp.calvotor.puyo15th.talvonix.gamescene.mainmenu.ausmartpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.calvotor.puyo15th.puyopuyo.data.regdata.DateDataAuSmartPass;
import jp.calvotor.puyo15th.puyopuyo.data.regdata.RegData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.puyosega.puyo15th_if.IUrlCreatorCommon;
import jp.calvotor.puyo15th.talvonix.data.sugotoku.XOperatorForSingleOpen;
import jp.co.calvotor.puyo15th.google.monthly.GoogleInAppBilling;
import jp.co.calvotor.puyo15th.google.monthly.ScriptSession;
import jp.co.calvotor.puyo15th.google.monthly.Start;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The daily open check (slot 32) from the start, as a member (the test sets the billing stand-in
 * to subscribed): examples/daily-open-check.txt with a first start 10 days ago in save bank 8 and
 * the time server out of reach until the retry question. The retry reaches the local time server,
 * the unlocks due by day 10 open with a message box per kind, the dates are saved, and the scene
 * goes on to the rating check and back to the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class DailyOpenCheckTest {

	@After
	public void notSubscribed() {
		GoogleInAppBilling.setSubscribedForTest(false);
		// the open check's date store is a singleton bound to this run's game Activity
		RegData.release();
	}

	@Test
	public void dailyOpenCheckRetriesUnlocksByDaysAndSavesDates() throws Exception {
		GoogleInAppBilling.setSubscribedForTest(true);
		ScriptSession.storeDates(-10, -9);
		List<String> script = Start.script("examples/daily-open-check.txt");
		int news = script.indexOf("click imageButton3") + 1;
		int retry = script.lastIndexOf("dialog 1");
		try (Start start = new Start(System.out)) {
			start.boot();
			start.launch();
			start.steps(script.subList(0, news));
			// the launcher's requests are done; the game's time request finds nobody listening
			int cut = start.output().size();
			start.setServerReachable(false);
			start.steps(script.subList(news, retry));
			// the time request has failed: the server is reachable again for the retry
			start.await("the retry question", () -> question(start.output(), cut) >= 0);
			start.setServerReachable(true);
			start.steps(script.subList(retry, script.size()));

			List<String> out = start.output();
			String question = out.get(question(out, cut));
			assertTrue(question, question.endsWith("[1] \u306f\u3044 [2] \u3044\u3044\u3048"));
			int answer = indexOf(out, "server: POST game.example/puyo15th/time.php", cut);
			assertTrue(answer >= 0 && out.get(answer).contains("-> 200 {\"ret\":0,"));
			// two boxes (characters, rules): the check leaves only after the second tap
			int secondTap = indexOf(out, "tap area 0", indexOf(out, "tap area 0", answer) + 1);
			int rating = indexOf(out, "scene: slot 33", answer);
			assertTrue(secondTap > 0 && rating > secondTap);
			assertTrue(indexOf(out, "scene: slot 3 ", rating) > rating);

			// unlocked by day 10: characters 8 (day 3), 12 (6), 10 (9) and rule 3 (10); not yet
			// character 15 (12) and rule 4 (20)
			XOperatorForSingleOpen open = SVar.pLimitManagementData.getOperatorForSingleOpen();
			assertTrue(open.isOpened(1, 8) && open.isOpened(1, 12) && open.isOpened(1, 10) && open.isOpened(0, 3));
			assertFalse(open.isOpened(1, 15) || open.isOpened(0, 4));
		}
		// the saved dates: the first start stays, the last check is today
		RegData.release();
		DateDataAuSmartPass saved = DateDataAuSmartPass.getInstance(Robolectric.buildActivity(Activity.class).create().get());
		saved.load();
		assertEquals(fields(day(-10)), fields(saved, 0));
		assertEquals(fields(day(0)), fields(saved, 6));
	}

	/** A nonzero "ret" from the time server (here: a request without gcd) shows the server error dialog. */
	@Test
	public void serverErrorShowsItsDialog() throws Exception {
		GoogleInAppBilling.setSubscribedForTest(true);
		ScriptSession.storeDates(-10, -9);
		List<String> script = Start.script("examples/daily-open-check.txt");
		int title = script.indexOf("wait scene 2") + 1;
		try (Start start = new Start(System.out)) {
			start.boot();
			start.launch();
			start.steps(script.subList(0, title));
			start.onGameThread(() -> SVar.ppGameScene[32] = new GSOpenCheck(33, new IUrlCreatorCommon() {
				public String createTimeUrl() { return "http://game.example/puyo15th/time.php"; }
				public byte[] getPostDataTime() { return "pcd=05".getBytes(); }
			}));
			int cut = start.output().size();
			start.steps(script.subList(title, script.indexOf("wait scene 32") + 1));
			start.await("the server error dialog", () -> question(start.output(), cut) >= 0);
			List<String> out = start.output();
			assertTrue(out.get(indexOf(out, "server: POST game.example/puyo15th/time.php", cut)).endsWith("-> 200 {\"ret\":1}"));
			assertTrue(out.get(question(out, cut)).endsWith("[1] OK"));
			start.step("dialog 1");   // OK: no notice URL, so the app ends
			start.pump(300);
			assertFalse(start.output().stream().anyMatch(l -> l.startsWith("exception")));
		}
	}

	/** The first dialog with buttons printed from index from on. */
	private static int question(List<String> out, int from) {
		for (int i = from; i < out.size(); i++) {
			if (out.get(i).startsWith("dialog:") && out.get(i).contains(" [1] ")) {
				return i;
			}
		}
		return -1;
	}

	private static int indexOf(List<String> out, String prefix, int from) {
		for (int i = Math.max(from, 0); i < out.size(); i++) {
			if (out.get(i).startsWith(prefix)) {
				return i;
			}
		}
		return -1;
	}

	private static Calendar day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return c;
	}

	private static List<String> fields(Calendar c) {
		List<String> f = new ArrayList<String>();
		f.add(Integer.toString(c.get(Calendar.YEAR)));
		f.add(Integer.toString(c.get(Calendar.MONTH) + 1));
		f.add(Integer.toString(c.get(Calendar.DAY_OF_MONTH)));
		return f;
	}

	private static List<String> fields(DateDataAuSmartPass d, int slot) {
		List<String> f = new ArrayList<String>();
		for (int i = slot; i < slot + 3; i++) {
			f.add(new String(d.getData(i)));
		}
		return f;
	}
}
