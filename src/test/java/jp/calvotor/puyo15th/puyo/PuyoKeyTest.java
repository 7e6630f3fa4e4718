/*
 * Plays the controls example through ScriptSession with the GL surface view shadowed. The first
 * test runs the script up to its first "key LEFT", then sends single keys and checks the falling
 * pair's column and where its child piece sits. The second test holds DOWN to drop the pair and,
 * on the game thread, presses rotate during the last frames of the next pair's entry motion, which
 * it reads by reflection. It then checks that the buffered rotate turns the new pair. Each session
 * must end clean.
 */
package jp.calvotor.puyo15th.puyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.List;

import jp.calvotor.puyo15th.locallibrary.graphics.renderobject.AROSprite;
import jp.calvotor.puyo15th.puyo.renderobject.ROSprite3DNextPuyo;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import jp.co.calvotor.puyo15th.google.monthly.ScriptSession;
import jp.co.calvotor.puyo15th.host.ShadowGLThreadSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: play controls, key scheme (the default option), examples/play-controls.txt. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLThreadSurfaceView.class)
public class PuyoKeyTest {

	@Test
	public void keysMoveAndRotateTheFallingPair() throws Exception {
		List<String> script = ScriptSession.example("play-controls.txt");
		// The script lines before the first key set the game up; the keys are then sent one at a
		// time so each can be checked.
		int keys = script.indexOf("key LEFT");
		try (ScriptSession s = new ScriptSession(false)) {
			s.run(script.subList(0, keys));
			// Confirms that option 2 is 0, the default key scheme, before any key is judged.
			assertEquals(0, SVar.pOptionData.get(2));
			// the keys against the pair's fall at the game's own frame rate
			KumiPuyoManager pair = s.freshPair();
			s.run("key LEFT");
			// Worked example: LEFT moves the pair from column 3 to 2, and two RIGHTs then take it
			// to 4.
			assertEquals(2, pair.getMapXLeft());
			s.run("key RIGHT", "key RIGHT");
			assertEquals(4, pair.getMapXLeft());
			// the child piece (the second) turns about the axis piece (the first), in column 4
			PuyoData child = pair.ppKumiPuyo[0].ppPuyoData[1];
			s.run("key UP");
			// Rotating left puts the child at column 3, one left of the axis at 4.
			assertEquals("rotated left: the child left of the axis", 3, child.iMapX);
			s.run("key CENTER");
			assertEquals("rotated right: the child over the axis again", 4, child.iMapX);
			// Direction 0 means the child is on top; 1 means it is to the right (asserted in the
			// next test).
			assertEquals("rotated right: the child on top, not below", 0, pair.iMapDirection);
			assertTrue(s.clean());
		}
	}

	@Test
	public void rotatePressedWhileTheNextPairComesInTurnsIt() throws Exception {
		List<String> script = ScriptSession.example("play-controls.txt");
		try (ScriptSession s = new ScriptSession(false)) {
			s.run(script.subList(0, script.indexOf("key LEFT")));
			KumiPuyoManager pair = s.freshPair();
			PuyoFieldManager field = SVar.pPlayerData[0].pPuyoFieldManager;
			// Reflection reaches the private motion of the first next-pair sprite, so the loop can
			// time the key presses to its frame count.
			Field f = ROSprite3DNextPuyo.class.getDeclaredField("pMotionNextPuyo");
			f.setAccessible(true);
			AROSprite move = (AROSprite) f.get(SVar.pGRGame3dPuyo.ppXGRGame3dPuyoNextPuyo[0].ppNextPuyo[0]);
			// The game's view is the first child of the first child of the content frame, and key
			// events are sent to it directly.
			View v = ((ViewGroup) ((ViewGroup) s.start.current().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
			// DOWN held drops this pair; between two of the last 3 frames of the next pair's coming
			// in, DOWN is let go and CENTER (rotate right) pressed and let go
			s.start.onGameThread(() -> v.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
			boolean[] pressed = { false };
			// At most 10000 rounds of 5 frames each. pressed is an array so the lambda can set it.
			for (int i = 0; i < 10000 && !pressed[0]; i++) {
				s.start.onGameThread(() -> {
					// For example, with a motion of 10 frames this matches at frame counts 8, 9
					// and 10, the last 3 frames of the motion.
					if (field.getState() == ClPuyoField.FD_ST.NEXT_PUYO_WAIT && move.getFrameCount() >= move.getMaxFrameCount() - 2) {
						v.onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
						v.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
						v.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
						pressed[0] = true;
					}
				});
				s.start.pump(5);
			}
			// nothing is pressed on the first controllable frame: the buffered rotate turns the pair
			s.await("the new pair controllable", () -> field.getState() == ClPuyoField.FD_ST.PUYO_MOVE);
			// Two frames after the new pair becomes controllable, the buffered rotate must already
			// have turned it.
			s.run("frames 2");
			assertEquals("rotated right as it came in: the child right of the axis", 1, pair.iMapDirection);
			assertTrue(s.clean());
		}
	}
}
