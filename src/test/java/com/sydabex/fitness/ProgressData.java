package com.sydabex.fitness;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sydabex.fitness.db.dao.DatabaseHelper;
import com.sydabex.fitness.db.dao.EstimationDAO;
import com.sydabex.fitness.db.dao.TestResultDAO;
import com.sydabex.fitness.db.model.Estimation;
import com.sydabex.fitness.db.model.TestResult;
import com.sydabex.utility.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;

/** Test data for the progress, history and tools screens, stored and read through the app's own DAOs. */
public class ProgressData {

	private interface Work<T> {
		T on(SQLiteDatabase db) throws Exception;
	}

	/** Runs work on the app's database, opened and closed as the screens do. */
	private static <T> T withDatabase(Context c, Work<T> work) throws Exception {
		DatabaseHelper helper = new DatabaseHelper(c, "FitApp", null, 3);
		try {
			return work.on(helper.getWritableDatabase());
		} finally {
			helper.close();
		}
	}

	/** The time daysBack whole days (of 86400000 ms) before now. */
	public static long daysAgo(int daysBack) {
		return System.currentTimeMillis() - daysBack * 86400000L;
	}

	public static String day(long time) {
		return DateTimeUtil.dateToString(new Date(time), "dd/MM/yyyy");
	}

	/** A test result, as AbsActivity.updateDataBase stores it. */
	public static void storeResult(Context c, int userId, int testInfoId, String result, long date)
			throws Exception {
		withDatabase(c, db -> new TestResultDAO(c, db).insert(new TestResult(result, userId, testInfoId, date)));
	}

	/** A body composition estimation, as AbsActivity.updateBodyComp stores it. */
	public static void storeBodyComp(Context c, int userId, String bodyFat, String bmi,
			String weight, long date) throws Exception {
		withDatabase(c, db -> new EstimationDAO(c, db).insert(new Estimation(userId, date, bodyFat, bmi, weight)));
	}

	/** Every stored body composition estimation. */
	public static ArrayList<Estimation> storedBodyComps(Context c) throws Exception {
		return withDatabase(c, db -> new EstimationDAO(c, db).findAll());
	}

	/** Every stored test result. */
	public static ArrayList<TestResult> storedResults(Context c) throws Exception {
		return withDatabase(c, db -> new TestResultDAO(c, db).findAll());
	}
}
