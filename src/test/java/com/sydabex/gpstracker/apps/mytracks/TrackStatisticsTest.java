package com.sydabex.gpstracker.apps.mytracks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TrackStatisticsTest {

	@Test
	public void segmentsSumDistanceAndOnlyMovingSegmentsAddMovingTime() {
		TrackStatistics figures = new TrackStatistics();
		assertEquals(0, figures.getAverageMovingSpeed(), 0);
		// 2 m at 0.2 m/s: within both no-movement limits, so still.
		figures.addSegment(2, 10000);
		// 2.5 m at 0.125 m/s: moving by distance.
		figures.addSegment(2.5, 20000);
		// 1.5 m at 1.5 m/s: moving by speed.
		figures.addSegment(1.5, 1000);
		// No duration: distance only.
		figures.addSegment(3, 0);
		assertEquals(9, figures.getTotalDistance(), 1e-9);
		assertEquals(21000, figures.getMovingTime());
		assertEquals(1.5, figures.getMaxSpeed(), 1e-9);
		assertEquals(9000.0 / 21000, figures.getAverageMovingSpeed(), 1e-9);
		assertEquals(0.25, figures.getAverageSpeed(36000), 1e-9);
		assertEquals(0, figures.getAverageSpeed(0), 0);
	}
}
