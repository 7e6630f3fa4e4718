package jp.calvotor.puyo15th.talvonix.gamescene.mainmenu.ausmartpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import jp.calvotor.puyo15th.puyopuyo.data.regdata.DateDataAuSmartPass;
import jp.calvotor.puyo15th.puyopuyo.data.regdata.RegData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Unlocking by days since the first start, from the dates the open check keeps in its save bank. */
@RunWith(RobolectricTestRunner.class)
public class GSOpenCheckDataTest {

	@Test
	public void unlocksFollowTheDaysSinceTheFirstStart() {
		final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		SVar.pBase = null;
		RegData.release();
		DateDataAuSmartPass dates = DateDataAuSmartPass.getInstance(activity);
		dates.load();
		// an empty bank reads as "no date yet"
		assertEquals("0000", new String(dates.getData(0)));
		assertEquals("0000", new String(dates.getData(6)));

		// first start 30 Jan 2026, last check 9 Feb 2026 (10 days), as GSOpenCheck stores them
		final String[] start = { "2026", "1", "30", "9", "5", "0" };
		final String[] last = { "2026", "2", "9", "21", "0", "7" };
		for (int i = 0; i < 6; i++) {
			dates.setData(i, start[i].getBytes());
			dates.setData(6 + i, last[i].getBytes());
		}
		dates.save();

		// the next start reads the bank again
		RegData.release();
		DateDataAuSmartPass.getInstance(activity).load();

		assertEquals(10, GSOpenCheckData.getElapsedDays());
		// rule 3 opens on day 10, rule 4 (day 20) is the next one
		assertFalse(GSOpenCheckData.getIsNextOpenRule(3));
		assertTrue(GSOpenCheckData.getIsNextOpenRule(4));
		assertEquals(2, GSOpenCheckData.getNextOpenRuleMonth());
		assertEquals(19, GSOpenCheckData.getNextOpenRuleDey());
		// characters: day 9 (id 10) is open, day 12 (id 15) is next, on 11 Feb
		assertTrue(GSOpenCheckData.getIsNextOpenChar(15));
		assertEquals(11, GSOpenCheckData.getNextOpenCharDey());
	}
}
