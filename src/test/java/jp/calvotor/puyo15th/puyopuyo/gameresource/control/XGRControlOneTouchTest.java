package jp.calvotor.puyo15th.puyopuyo.gameresource.control;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRendererManager;
import jp.calvotor.puyo15th.locallibrary.system.TouchManager;
import jp.calvotor.puyo15th.puyopuyo.var.SVar;
import org.junit.Test;

public class XGRControlOneTouchTest {

	@Test
	public void touchPicksTheColumnUnderTheFingerAndTheRotateSideNone() {
		final IRendererManager rendererManager = (IRendererManager) Proxy.newProxyInstance(
				IRendererManager.class.getClassLoader(), new Class<?>[] { IRendererManager.class },
				(proxy, method, args) -> null);
		final GRControl control = new GRControl(rendererManager, null);
		final TouchManager saved = SVar.touchManager;
		SVar.touchManager = new TouchManager(null);
		try {
			// Setting 3: rotate area on the right half, the left half picks one of six columns.
			control.initializeOneTouchTapArea(true);

			assertEquals(1, control.getTargetMapXForOneTouch(0, 240, 1));
			assertEquals(3, control.getTargetMapXForOneTouch(130, 240, 1));
			assertEquals(6, control.getTargetMapXForOneTouch(319, 240, 1));
			// A horizontal pair (two columns) at the right wall keeps its left end in column 5.
			assertEquals(5, control.getTargetMapXForOneTouch(319, 240, 2));
			assertEquals(0, control.getTargetMapXForOneTouch(400, 240, 1));
		} finally {
			SVar.touchManager = saved;
		}
	}
}
