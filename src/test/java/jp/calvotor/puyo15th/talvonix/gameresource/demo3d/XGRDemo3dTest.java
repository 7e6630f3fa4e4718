package jp.calvotor.puyo15th.talvonix.gameresource.demo3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.AnimationDataRegistrary;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRendererManager;
import jp.calvotor.puyo15th.locallibrary.util.TinyRectangle;
import org.junit.Before;
import org.junit.Test;

public class XGRDemo3dTest {

	private static final int FRAMES = 4;

	private GRDemo3d demo;

	@Before
	public void setUp() {
		final IRendererManager rendererManager = (IRendererManager) Proxy.newProxyInstance(
				IRendererManager.class.getClassLoader(), new Class<?>[] { IRendererManager.class },
				(proxy, method, args) -> null);
		demo = new GRDemo3d(rendererManager, null);
		// Every animation: FRAMES frames, not looping, one 32x32 part at (-16, -16).
		final byte[] anim = new byte[4 + FRAMES * 5 + 16];
		anim[1] = FRAMES;
		anim[3] = FRAMES;
		for (int f = 0; f < FRAMES; f++) {
			anim[4 + f * 5 + 3] = (byte) (4 + FRAMES * 5);
			anim[4 + f * 5 + 4] = 1;
		}
		final byte[] part = { 0, 0, 0, 0, -1, -16, -1, -16, 0, 32, 0, 32, 0, 0, 0, 100 };
		System.arraycopy(part, 0, anim, 4 + FRAMES * 5, part.length);
		final AnimationDataRegistrary registrary = demo.pAnimationSet.createAnimationDataRegistrary();
		for (int i = 0; i < demo.pAnimationSet.getNumberOfAnimationData(); i++) {
			registrary.register(i, anim);
		}
		demo.initialize();
	}

	/** Plays frames as the cutscene's wait-text command does, until the text waits for a tap. */
	private int framesUntilKeyWait() {
		for (int frame = 0; frame < 100; frame++) {
			if (demo.getIsKeyWait()) {
				return frame;
			}
			if (demo.getIsFinishedFukidashiMove()) {
				demo.endText();
			}
			demo.act(0, 0);
		}
		return -1;
	}

	@Test
	public void textShowsAfterTheBalloonThenWaitsForATap() {
		demo.setText(3);
		assertFalse(demo.getIsFinishedText());

		// Balloon, then text, each played out once.
		assertTrue(framesUntilKeyWait() >= 2 * FRAMES);
		assertFalse(demo.getIsFinishedText());

		demo.liftingFieldKeyWait();
		assertTrue(demo.getIsFinishedText());
	}

	@Test
	public void aTapDuringTheTextShowsItAllAtOnce() {
		demo.setText(0);
		demo.setAllDraw();
		assertEquals(0, framesUntilKeyWait());
	}

	@Test
	public void aCharacterIsPlacedFromAppearanceUntilItHasLeft() {
		final TinyRectangle pos = new TinyRectangle();
		demo.getCharaPosition(0, pos);
		assertTrue(pos.width < 0);

		demo.appearanceChara(0, 5);
		demo.getCharaPosition(0, pos);
		assertEquals(-16, pos.x);
		assertEquals(32, pos.width);
		demo.getCharaPosition(1, pos);
		assertTrue(pos.width < 0);

		demo.LeavingChara(0);
		assertFalse(demo.getIsFinishedCharaMove());
		for (int i = 0; i < FRAMES; i++) {
			demo.act(0, 0);
		}
		assertTrue(demo.getIsFinishedCharaMove());
		demo.getCharaPosition(0, pos);
		assertTrue(pos.width < 0);
	}
}
