package jp.calvotor.puyo15th.core.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import jp.calvotor.puyo15th.base_d.android.GLTextureManager;
import jp.calvotor.puyo15th.locallibrary.graphics.renderer.IRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SFontTest {

	@Test
	public void textIsLaidOutInFixedCellsFromItsTopLeftAndStopsAfterRelease() {
		final List<Object[]> sprites = new ArrayList<Object[]>();
		final IRenderer renderer = (IRenderer) Proxy.newProxyInstance(
				IRenderer.class.getClassLoader(), new Class<?>[] { IRenderer.class },
				(proxy, method, args) -> {
					if (method.getName().equals("draw2DSprite")) {
						sprites.add(args);
					}
					return null;
				});
		SFont.loadFontTexture(null, new GLTextureManager(256, 256));

		SFont.drawText(renderer, "A B", 10, 20);

		// Two glyphs; the space only advances.
		assertEquals(2, sprites.size());
		final Object[] a = sprites.get(0);
		final Object[] b = sprites.get(1);
		assertEquals(10, a[5]);
		assertEquals(20, a[6]);
		assertEquals(10 + 2 * (Integer) a[3], b[5]);
		assertEquals(20, b[6]);
		assertEquals(SFont.getFontHeight(), a[4]);
		assertNotEquals("A and B come from different glyph cells", a[1] + "," + a[2], b[1] + "," + b[2]);

		SFont.releaseFontTexture();
		sprites.clear();
		SFont.drawText(renderer, "A", 10, 20);
		assertEquals(0, sprites.size());
	}
}
