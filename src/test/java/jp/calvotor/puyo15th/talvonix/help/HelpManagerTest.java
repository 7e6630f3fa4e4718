/*
 * Runs the help example script as a trial user, then checks three things: the printed output, the
 * stored preference and the bank file written to the app's files directory. Together they show the
 * first-help question appears once, the main menu help is shown twice, and the choice to stop
 * showing help is saved.
 */
package jp.calvotor.puyo15th.talvonix.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.List;

import jp.calvotor.puyo15th.puyopuyo.data.preference.PrefManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.co.calvotor.puyo15th.google.monthly.ScriptSession;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job help: the first-help question once, the menu's help, help off saved. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class HelpManagerTest {

	@Test
	public void firstHelpOnceThenMenuHelpUntilTurnedOff() throws Exception {
		try (ScriptSession s = new ScriptSession(false)) {
			s.run(ScriptSession.example("help.txt"));
			List<String> out = s.start.output();
			// The dialog is counted by the start of its title, so it matches whatever message
			// follows.
			assertEquals(1, out.stream().filter(l -> l.startsWith("dialog: \"はじめて")).count());
			// shown on the first and second visits, not on the third
			assertEquals(2, out.stream().filter(l -> l.startsWith("dialog: \"●メインメニュー\"")).count());
			// Only the output after pressing the don't-show-again button is searched, so the bank
			// 1 write checked is one that follows that choice.
			int off = out.indexOf("press dialog button 2 (以後表示しない)");
			assertTrue(out.subList(off, out.size()).contains("save: bank 1 written (12 bytes)"));
			assertFalse(PrefManager.getFirstHelp(RuntimeEnvironment.getApplication()));
			// option 6 (help): 1 = off, as saved in bank 1
			assertEquals(1, SVar.pOptionData.get(6));
			// Bank 1 is the private file 1_0. Its byte 6 must agree with option 6 held in
			// SVar.pOptionData.
			byte[] bank1 = Files.readAllBytes(RuntimeEnvironment.getApplication().getFilesDir().toPath().resolve("1_0"));
			assertEquals(1, bank1[6]);
		}
	}
}
