package jp.calvotor.puyo15th.base_d.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TouchPointDataTest {

	@Test
	public void tapCountsOnlyWhenPressAndReleaseLieInsideTheArea() {
		final TouchPointData point = new TouchPointData(0);

		point.setDownPosReal(110, 60, 1);
		point.setUpPosReal(150, 90, 1);
		point.update();
		assertTrue(point.isTapFrame(100, 50, 100, 50));

		// Released on the right edge, which lies outside the area.
		point.setDownPosReal(110, 60, 1);
		point.setUpPosReal(200, 90, 1);
		point.update();
		assertFalse(point.isTapFrame(100, 50, 100, 50));
	}

	@Test
	public void aReleaseIsSeenByOneFrameOnly() {
		final TouchPointData point = new TouchPointData(0);
		point.setDownPosReal(110, 60, 1);
		point.setUpPosReal(120, 70, 1);

		assertTrue(point.update());
		assertTrue(point.isTapFrame(100, 50, 100, 50));
		point.update();
		assertFalse(point.isTapFrame(100, 50, 100, 50));
	}
}
