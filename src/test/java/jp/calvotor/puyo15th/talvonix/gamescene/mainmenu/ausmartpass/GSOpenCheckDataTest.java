/*
 * Writes a first start and a last check straight into the date store, with no game running. It
 * then checks the month and days that GSOpenCheckData gives for the next rule opening and the next
 * character opening.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.mainmenu.ausmartpass;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import jp.calvotor.puyo15th.puyopuyo.data.regdata.DateDataAuSmartPass;
import jp.calvotor.puyo15th.puyopuyo.data.regdata.RegData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The next opening dates the unlock viewer shows, counted from the first start the open check
 * keeps in its save bank. (What is unlocked by which day: DailyOpenCheckTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class GSOpenCheckDataTest {

	@Test
	public void nextOpeningDatesCountFromTheFirstStart() {
		final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		SVar.pBase = null;
		// Releasing RegData makes getInstance build a new store for this Activity instead of
		// handing back one from an earlier test.
		RegData.release();
		DateDataAuSmartPass dates = DateDataAuSmartPass.getInstance(activity);

		// first start 30 Jan 2026, last check 9 Feb 2026 (10 days), as GSOpenCheck stores them
		final String[] start = { "2026", "1", "30", "9", "5", "0" };
		final String[] last = { "2026", "2", "9", "21", "0", "7" };
		// Slots 0-5 get the first start and slots 6-11 the last check, each value as the bytes of
		// its decimal string.
		for (int i = 0; i < 6; i++) {
			dates.setData(i, start[i].getBytes());
			dates.setData(6 + i, last[i].getBytes());
		}

		// rule 4 opens on day 20 (19 Feb), character 15 on day 12 (11 Feb)
		assertEquals(2, GSOpenCheckData.getNextOpenRuleMonth());
		assertEquals(19, GSOpenCheckData.getNextOpenRuleDey());
		assertEquals(11, GSOpenCheckData.getNextOpenCharDey());
	}
}
