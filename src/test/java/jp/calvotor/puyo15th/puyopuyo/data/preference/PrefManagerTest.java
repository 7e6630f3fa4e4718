package jp.calvotor.puyo15th.puyopuyo.data.preference;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefManagerTest {

	/** The first-run push dialog is due until the game's start-up has stored the preference version. */
	@Test
	public void firstRunPushDialogIsDueOnlyBeforeThePreferenceVersionIsStored() {
		final Context context = RuntimeEnvironment.getApplication();
		assertTrue(PrefManager.needFirstGCMDialog(context));
		PrefManager.updatePreferenceVersion(context);
		assertFalse(PrefManager.needFirstGCMDialog(context));
	}
}
