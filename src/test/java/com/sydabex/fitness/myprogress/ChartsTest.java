/*
 * Builds each progress chart screen, takes the dataset from the GraphicalView that is the
 * content's first child, and reads values by day. valuesOn counts back from the last point, so an
 * offset of 0 is today; it also asserts each point's date, so a missing or shifted day fails.
 * Users are chosen again by name after their results are stored, before a chart is built.
 */
package com.sydabex.fitness.myprogress;

import static com.sydabex.fitness.FitnessUser.chooseNewUser;
import static com.sydabex.fitness.FitnessUser.chooseUser;
import static com.sydabex.fitness.ProgressData.day;
import static com.sydabex.fitness.ProgressData.daysAgo;
import static com.sydabex.fitness.ProgressData.storeBodyComp;
import static com.sydabex.fitness.ProgressData.storeResult;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.sydabex.fitness.db.model.User;

import org.achartengine.GraphicalView;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The charts show one point per day from the day of the first stored test result (the user list
 * sets that day count) to today.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Fails with a cast error if the content's first child is not a GraphicalView.
	 */
	private static XYMultipleSeriesDataset chartOf(Class<? extends Activity> screen) {
		Activity a = Robolectric.buildActivity(screen).setup().get();
		ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
		return ((GraphicalView) content.getChildAt(0)).getDataset();
	}

	/** Each series' value on the day daysBack days ago (the last point is today). */
	private static double[] valuesOn(XYMultipleSeriesDataset data, int daysBack) {
		double[] values = new double[data.getSeriesCount()];
		for (int s = 0; s < values.length; s++) {
			TimeSeries series = data.getSeriesAt(s);
			// Indexes from the end: with 5 points, daysBack 3 reads index 1. A daysBack at or
			// beyond the count gives a negative index.
			int i = series.getItemCount() - 1 - daysBack;
			assertEquals(day(daysAgo(daysBack)), day((long) series.getX(i)));
			values[s] = series.getY(i);
		}
		return values;
	}

	@Test
	public void bodyCompositionChartHoldsStoredEstimations() throws Exception {
		User user = chooseNewUser("Anna");
		// This result four days ago starts the window, so the chart has 5 points (days 4 to 0).
		storeResult(app, user.id, 0, "60", daysAgo(4));
		storeBodyComp(app, user.id, "20", "22.9", "70", daysAgo(3));
		chooseUser(user.name);
		XYMultipleSeriesDataset data = chartOf(ChartBodyCompActivity.class);
		assertEquals("Fat Mass (kg)", data.getSeriesAt(3).getTitle());
		assertEquals(5, data.getSeriesAt(0).getItemCount());
		// Series order: 22.9, then 20, then 56, then Fat Mass 14 (70 at 20 %).
		assertArrayEquals(new double[] { 22.9, 20, 56, 14 }, valuesOn(data, 3), 1e-9);
		// Body composition is not carried forward: the day after the estimation charts zeros.
		assertArrayEquals(new double[] { 0, 0, 0, 0 }, valuesOn(data, 2), 0);
	}

	@Test
	public void fitnessChartHoldsResultsAndCarriesThemToLaterDays() throws Exception {
		User user = chooseNewUser("Bob");
		storeResult(app, user.id, 0, "62", daysAgo(5));
		storeResult(app, user.id, 0, "58", daysAgo(2));
		storeResult(app, user.id, 7, "30", daysAgo(0));
		storeResult(app, user.id + 1, 7, "99", daysAgo(1));
		chooseUser(user.name);
		XYMultipleSeriesDataset data = chartOf(ChartFitnessActivity.class);
		// Seven kept types: Resting Heart Rate, Body Fat, Calliper, 15m Bleep, Step, Press Up, Sit
		// and Reach.
		assertEquals(7, data.getSeriesCount());
		assertEquals("Press Up Test", data.getSeriesAt(5).getTitle());
		// 62 from five days ago holds through day 3; 58 from day 2 then holds through today.
		assertEquals(62, valuesOn(data, 5)[0], 0);
		assertEquals(62, valuesOn(data, 3)[0], 0);
		assertEquals(58, valuesOn(data, 0)[0], 0);
		// The other user's 99 is not charted; Press Up stays 0 until today's 30.
		assertEquals(0, valuesOn(data, 1)[5], 0);
		assertEquals(30, valuesOn(data, 0)[5], 0);
	}

	@Test
	public void bloodPressureChartSplitsTheReading() throws Exception {
		User user = chooseNewUser("Carl");
		storeResult(app, user.id, 0, "64", daysAgo(1));
		storeResult(app, user.id, 1, "120/80", daysAgo(1));
		chooseUser(user.name);
		XYMultipleSeriesDataset data = chartOf(ChartBloodActivity.class);
		assertEquals("Diastolic (mmHg)", data.getSeriesAt(2).getTitle());
		// Series order: heart rate, then the reading's first and second numbers.
		assertArrayEquals(new double[] { 64, 120, 80 }, valuesOn(data, 1), 0);
		// No reading today: the "X" placeholder charts as 0.
		assertArrayEquals(new double[] { 0, 0, 0 }, valuesOn(data, 0), 0);
	}

	@Test
	public void windowOfMoreThan25DaysRunsFromTheFirstResultToToday() throws Exception {
		User user = chooseNewUser("Dora");
		// Results from 29 days ago make a 30-point window for all three charts, even the body
		// chart whose first estimation is on day 27.
		storeResult(app, user.id, 1, "110/70", daysAgo(29));
		storeResult(app, user.id, 0, "70", daysAgo(29));
		storeBodyComp(app, user.id, "25", "24", "80", daysAgo(27));
		chooseUser(user.name);
		XYMultipleSeriesDataset body = chartOf(ChartBodyCompActivity.class);
		XYMultipleSeriesDataset fitness = chartOf(ChartFitnessActivity.class);
		XYMultipleSeriesDataset blood = chartOf(ChartBloodActivity.class);
		for (XYMultipleSeriesDataset data : new XYMultipleSeriesDataset[] { body, fitness, blood }) {
			assertEquals(30, data.getSeriesAt(0).getItemCount());
			valuesOn(data, 29);
			valuesOn(data, 0);
		}
		// The body chart's first series holds the second stored string, 24.
		assertEquals(24, valuesOn(body, 27)[0], 0);
		assertEquals(70, valuesOn(fitness, 29)[0], 0);
		assertArrayEquals(new double[] { 70, 110, 70 }, valuesOn(blood, 29), 0);
	}
}
