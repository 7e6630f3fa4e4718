package jp.co.calvotor.puyo15th.google.monthly;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoogleStateRecordTest {

	@Test
	public void resumeRestoresExactlyTheMemberFlagSavedAtPause() {
		Context ctx = RuntimeEnvironment.getApplication();
		assertFalse(new GoogleStateRecord(ctx).getResume());

		new GoogleStateRecord(ctx).setSuspend(false);
		assertTrue(new GoogleStateRecord(ctx).getResume());
		assertFalse("a trial game must not resume as member", new GoogleStateRecord(ctx).getResumeMember());

		new GoogleStateRecord(ctx).setSuspend(true);
		assertTrue(new GoogleStateRecord(ctx).getResumeMember());

		new GoogleStateRecord(ctx).setStop();
		assertFalse(new GoogleStateRecord(ctx).getResume());
		assertFalse("a stopped game keeps no member flag", new GoogleStateRecord(ctx).getResumeMember());
	}
}
