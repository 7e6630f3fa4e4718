/*
 * Each test answers the first-run push question with a dialog button as a trial user, then waits
 * for the printed push-server lines and checks the exact request and answer. It then has the push
 * server send a message to see whether a notification follows. Start.first returns the first line
 * with a given prefix, so each check sees the earliest request of its kind.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The push server's side of the first-run question: the answer goes to GCM (GCMRegistrar),
 * whose answer reaches the app's GCMIntentService, which tells the push server (ServerUtilities);
 * a message the push server then sends is shown as a notification after yes only. The stored
 * choice and the config page: ActivityJobsTest.firstRunPushQuestion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class PushRegistrationTest {

	private static final String PUSH_SERVER = "server: POST notify-server.example/comm/";

	/** Yes: GCM issues a registration id and the push server registers that id, which stays registered; its message is shown. */
	@Test
	public void yesRegistersTheIssuedIdWithThePushServer() throws Exception {
		try (ScriptSession s = new ScriptSession(false)) {
			// Button 1 of the push question is the yes answer this test covers.
			s.run("dialog 1");
			s.await("reg_term.php", () -> Start.first(s.start.output(), PUSH_SERVER + "reg_term.php") != null);
			s.run("frames 15"); // time for an unregister that wrongly followed to reach the server
			assertNull(Start.first(s.start.output(), PUSH_SERVER + "unreg_term.php"));
			// The issued id is cut from the {registration_id=...} at the end of the
			// GCMIntentService line, and must be the id that reg_term.php received.
			String issued = Start.first(s.start.output(), "service: GCMIntentService").replaceAll(".*\\{registration_id=(.+)\\}$", "$1");
			assertEquals(PUSH_SERVER + "reg_term.php [pcd=03&gcd=0001&id=" + issued + "] -> 200 {\"ret\":\"0\"}",
					Start.first(s.start.output(), PUSH_SERVER + "reg_term.php"));
			// The push step first waits until the app's services are idle, so the registration has
			// been fully handled.
			s.run("push New stage out today");
			s.await("the notification", () -> Start.first(s.start.output(), "notification: ") != null);
			assertEquals("notification: " + RuntimeEnvironment.getApplication().getString(R.string.app_name) + " \"New stage out today\"",
					Start.first(s.start.output(), "notification: "));
			assertTrue(s.clean());
		}
	}

	/** No: GCM unregisters; no id was ever issued, so the push server is asked to drop the empty id; its message reaches nobody. */
	@Test
	public void noUnregistersWithThePushServer() throws Exception {
		try (ScriptSession s = new ScriptSession(false)) {
			s.run("dialog 2");
			s.await("unreg_term.php", () -> Start.first(s.start.output(), PUSH_SERVER + "unreg_term.php") != null);
			// The id parameter is empty, and the server answers with ret -20.
			assertEquals(PUSH_SERVER + "unreg_term.php [pcd=03&gcd=0001&id=] -> 200 {\"ret\":\"-20\"}",
					Start.first(s.start.output(), PUSH_SERVER + "unreg_term.php"));
			assertNull(Start.first(s.start.output(), PUSH_SERVER + "reg_term.php"));
			s.run("push New stage out today");
			// No RECEIVE intent reaches the service, because no id was registered.
			assertNull(Start.first(s.start.output(), "service: GCMIntentService com.google.android.c2dm.intent.RECEIVE"));
			assertNull(Start.first(s.start.output(), "notification: "));
			assertTrue(s.clean());
		}
	}
}
