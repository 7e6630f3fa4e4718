/*
 * Boots the game as a member with stored dates and plays the information-menu script in three
 * pieces, split at the first "area 1" line and the first "key BACK" line. Before the split it
 * checks the member's main-menu buttons. Between the pieces it checks the viewer's cursors and,
 * through reflection, the characters whose key icons are visible. At the end it checks the full
 * scene sequence.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.connectmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jp.calvotor.puyo15th.locallibrary.graphics.renderobject.ARenderObject;
import jp.calvotor.puyo15th.puyopuyo.data.regdata.RegData;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.calvotor.puyo15th.talvonix.gamescene.connectmenu.ausmartpass.GSNewsAuSmartPass;
import jp.co.calvotor.puyo15th.google.monthly.GoogleInAppBilling;
import jp.co.calvotor.puyo15th.google.monthly.ScriptSession;
import jp.co.calvotor.puyo15th.google.monthly.Start;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The information menu (slot 8) and the unlock viewer (slot 9) from the start, as a member (the
 * test sets the billing stand-in to subscribed): examples/information-menu.txt with a first start
 * 10 days ago. A member's main menu has the Information button and no subscribe button; the
 * information menu opens the viewer at once; scrolling, selecting and switching move the viewer's
 * cursors, its character list marks as locked exactly the characters the stored dates leave
 * locked, and BACK leads through the menu back to the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class InformationMenuTest {

	@After
	public void notSubscribed() {
		// Runs even when the test fails, so later tests start as non-members.
		GoogleInAppBilling.setSubscribedForTest(false);
		// the open check's date store is a singleton bound to this run's game Activity
		RegData.release();
	}

	@Test
	public void informationMenuOpensUnlockViewerOfStoredUnlocksAndBackReturns() throws Exception {
		GoogleInAppBilling.setSubscribedForTest(true);
		// The dates are stored before Start boots, so this run reads them.
		ScriptSession.storeDates(-10, 0);
		List<String> script = Start.script("examples/information-menu.txt");
		// Both indices are first occurrences: the steps before "area 1" reach the main menu, and
		// the steps before "key BACK" play the viewer.
		int information = script.indexOf("area 1");
		int back = script.indexOf("key BACK");
		try (Start start = new Start(System.out)) {
			start.boot();
			start.launch();
			start.steps(script.subList(0, information));
			// the member's main menu (tap table 32): Information, and no subscribe button
			assertTrue(SVar.pRegData.isMember());
			assertNotNull(start.tapArea(1));
			// Area 8 gives no tap target on a member's main menu.
			assertNull(start.tapArea(8));
			start.steps(script.subList(information, back));
			// still in the viewer, back on the rule list after the visit to the characters
			assertEquals(9, start.getCurrentSlot());
			// The cast fails the test if slot 9 holds another scene type.
			GSNewsAuSmartPass viewer = (GSNewsAuSmartPass) SVar.ppGameScene[9];
			assertEquals(1, viewer.getRuleIdOnCursorTop());
			assertEquals(3, viewer.getRuleCursorPosCurrent());
			assertEquals(12, viewer.getCharIdSelected());
			// a key icon on each character still locked: day 10 has opened 0, 1, 4, 5 (day 0),
			// 8 (day 3), 12 (day 6) and 10 (day 9)
			assertEquals(List.of(2, 3, 6, 7, 9, 11, 13, 14, 15, 16, 17, 18, 19, 20, 21), keyIcons());
			start.steps(script.subList(back, script.size()));
			// logo, title, main menu with the open check (already checked today) and rating check,
			// then information -> viewer -> information -> main menu
			assertEquals(List.of(34, 1, 2, 3, 32, 33, 3, 8, 9, 8, 3), start.scenes());
		}
	}

	/** The characters whose key icon the viewer shows. */
	private static List<Integer> keyIcons() throws Exception {
		// Reads private fields by name; renaming either field makes this throw
		// NoSuchFieldException.
		Field f = SVar.pGRMenu3d.getClass().getDeclaredField("mXgrMenu3dMainMenuForRuleCharSingleOpen");
		f.setAccessible(true);
		Object list = f.get(SVar.pGRMenu3d);
		Field icons = list.getClass().getDeclaredField("spriteKeyIcon");
		icons.setAccessible(true);
		List<Integer> shown = new ArrayList<Integer>();
		ARenderObject[] a = (ARenderObject[]) icons.get(list);
		// Index i in the sprite array is character i, and only visible sprites are counted.
		for (int i = 0; i < a.length; i++) {
			if (a[i].getIsVisible()) {
				shown.add(i);
			}
		}
		return shown;
	}
}
