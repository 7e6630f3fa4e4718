/*
 * Plays the pause example script as a member. It first checks the single-player menu's extra rows,
 * then finishes the script and checks that the scenes after the first match scene (15) alternate
 * with the pause scene (16) twice and end on scene 2.
 */
package jp.calvotor.puyo15th.talvonix.gamescene.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.co.calvotor.puyo15th.google.monthly.ScriptSession;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: pause in a win-through match (member), examples/pause.txt. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class GSGamePuyoPauseTest {

	@Test
	public void backAndThePauseButtonPauseResumeResumesQuitGoesToTheTitle() throws Exception {
		List<String> script = ScriptSession.example("pause.txt");
		// The run stops just after this line, with the menu and its introduction on screen.
		int menu = script.indexOf("frames 150           # its introduction");
		try (ScriptSession s = new ScriptSession(true)) {
			s.run(script.subList(0, menu + 1));
			// a member's single-player menu has the endless and free VS rows too
			assertNotNull(s.start.tapArea(1));
			assertNotNull(s.start.tapArea(2));
			s.run(script.subList(menu + 1, script.size()));
			List<Integer> scenes = s.start.scenes();
			// The tail starts at the first match scene; earlier scenes are menus.
			List<Integer> tail = scenes.subList(scenes.indexOf(15), scenes.size());
			// the match scene's last turn before the title may pass between two looks at the scene
			assertEquals(List.of(15, 16, 15, 16), tail.subList(0, 4));
			// Scene 2 is the last scene reached.
			assertEquals(Integer.valueOf(2), tail.get(tail.size() - 1));
			assertTrue(s.clean());
		}
	}
}
