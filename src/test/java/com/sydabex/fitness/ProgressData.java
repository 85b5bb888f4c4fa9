package com.sydabex.fitness;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.sydabex.fitness.db.dao.DatabaseHelper;
import com.sydabex.fitness.db.dao.EstimationDAO;
import com.sydabex.fitness.db.dao.TestResultDAO;
import com.sydabex.fitness.db.model.Estimation;
import com.sydabex.fitness.db.model.TestResult;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;
import com.sydabex.utility.DateTimeUtil;

import java.util.Date;

import org.robolectric.Robolectric;

/** Test data for the progress, history and tools screens, stored through the app's own code. */
public class ProgressData {

	/** Creates a user through the form and makes it current (see chooseUser). */
	public static User chooseNewUser(String name) {
		UserScreensTest.createUser(name);
		return chooseUser();
	}

	/**
	 * Opens the user list and taps the first row, which makes that user current; opening the list
	 * also sets the charts' day count from the first stored test result.
	 */
	public static User chooseUser() {
		ListUserActivity list = Robolectric.buildActivity(ListUserActivity.class).setup().get();
		ListView view = (ListView) list.findViewById(R.id.listView_listuser);
		view.performItemClick(view, 0, 0);
		return ListUserActivity.getCurrentUser(list);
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
		DatabaseHelper helper = new DatabaseHelper(c, "FitApp", null, 3);
		SQLiteDatabase db = helper.getWritableDatabase();
		new TestResultDAO(c, db).insert(new TestResult(result, userId, testInfoId, date));
		helper.close();
	}

	/** A body composition estimation, as AbsActivity.updateBodyComp stores it. */
	public static void storeBodyComp(Context c, int userId, String bodyFat, String bmi,
			String weight, long date) throws Exception {
		DatabaseHelper helper = new DatabaseHelper(c, "FitApp", null, 3);
		SQLiteDatabase db = helper.getWritableDatabase();
		new EstimationDAO(c, db).insert(new Estimation(userId, date, bodyFat, bmi, weight));
		helper.close();
	}
}
