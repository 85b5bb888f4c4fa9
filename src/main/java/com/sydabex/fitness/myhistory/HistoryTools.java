/*
 * Reads a user's fitness test results and body-composition estimations from the app's SQLite
 * database and shapes them for the history and progress screens. Each query method opens its own
 * DatabaseHelper connection and hands a DAO a where-map plus an options map. It closes the
 * connection before any filtering, then keeps only rows whose user_id matches the user given to
 * the constructor. Day queries take a "dd/MM/yyyy" string and cover the day after that date's
 * parsed time. Single-value getters fall back to a placeholder whose value is "X" when the day
 * holds nothing. getTestDate is built on getTestDateFull and getLastestById.
 */
package com.sydabex.fitness.myhistory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;

import com.sydabex.db.dao.DAO;
import com.sydabex.fitness.db.dao.DatabaseHelper;
import com.sydabex.fitness.db.dao.EstimationDAO;
import com.sydabex.fitness.db.dao.TestResultDAO;
import com.sydabex.fitness.db.model.Estimation;
import com.sydabex.fitness.db.model.TestResult;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.util.ConvertUtil;
import com.sydabex.fitness.util.TreeSyn;
import com.sydabex.utility.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HistoryTools {

	private Context mContext;
	/**
	 * The user whose id decides which loaded rows the returning queries keep; its weight and
	 * weightType also fill the body-composition placeholder.
	 */
	private User mUser;

	/**
	 * Each query method replaces helper and db with a fresh connection and closes it before
	 * filtering in memory, so neither stays open between calls.
	 */
	private DatabaseHelper helper;
	private SQLiteDatabase db;

	/**
	 * Mo ta: constructor lay lich su thanh mot lop
	 * 
	 * @param context
	 *            : Context
	 * @param user
	 *            : nguoi dung hien tai
	 */
	public HistoryTools(Context context, User user) {
		mUser = user;
		mContext = context;

		// Opens and closes the database once, so whatever the helper does on first open happens at
		// construction rather than inside a later query.
		helper = new DatabaseHelper(mContext, TreeSyn.DB_NAME, null, TreeSyn.DB_VERSION);
		db = helper.getWritableDatabase();
		db.close();
		helper.close();

	}

	/**
	 * Mo ta: Lay toan bo bai test cua ban
	 */
	public void getAllTested() {
		helper = new DatabaseHelper(mContext, TreeSyn.DB_NAME, null, TreeSyn.DB_VERSION);
		db = helper.getWritableDatabase();

		TestResultDAO testResultDAO = new TestResultDAO(mContext, db);
		ArrayList<TestResult> listResult = new ArrayList<TestResult>();
		try {
			listResult = testResultDAO.findAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
		helper.close();

		for (int i = 0; i < listResult.size(); i++) {
			TestResult t = listResult.get(i);
			Date d = new Date(t.test_date);
		}
	}

	/**
	 * Mo ta: lay cac ket qua test trong numberDay ngay gan nhat
	 * 
	 * @param numberDay
	 *            : so ngay can lay
	 * @return result: ArrayList<TestResult> : mang cac ket qua lay tu CSDL
	 */
	public ArrayList<TestResult> getTestRound(int numberDay, int testInfoId) {
		helper = new DatabaseHelper(mContext, TreeSyn.DB_NAME, null, TreeSyn.DB_VERSION);
		db = helper.getWritableDatabase();

		ArrayList<TestResult> list = new ArrayList<TestResult>();
		Date todayDate, fixDate;
		todayDate = new Date(System.currentTimeMillis());
		// Midnight at the start of today in the default time zone, rebuilt from the year, month
		// and day fields of the current time.
		fixDate = new Date(todayDate.getYear(), todayDate.getMonth(),
				todayDate.getDate());

		// Example: numberDay 7 gives midnight seven days before today, so results stamped after
		// that instant qualify, covering those seven earlier days and today.
		long cutoff = fixDate.getTime() - (DateUtils.DAY_IN_MILLIS * numberDay);

		TestResultDAO testResultDAO = new TestResultDAO(mContext, db);
		ArrayList<TestResult> listResult = new ArrayList<TestResult>();
		try {
			Map<String, String> wheres = new HashMap<String, String>();
			wheres.put("TestInfoId LIKE", "" + testInfoId);

			Map<Integer, String> queries = new HashMap<Integer, String>();
			queries.put(DAO.OPERATION, "");
			// Rows come back ordered by TestDate, which both the future-date break and the
			// same-day pass below rely on.
			queries.put(DAO.ORDER, "TestDate");

			listResult = testResultDAO.findAllToList(wheres, queries);
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
		helper.close();

		int i;
		for (i = 0; i < listResult.size(); i++) {
			TestResult t = listResult.get(i);

			if (t.user_id == mUser.id) {
				if (t.test_date > cutoff) {
					// A result dated after the present ends the scan, since the rows after it in
					// TestDate order are later still.
					if (listResult.get(i).test_date > todayDate.getTime()) {
						break;
					}
					list.add(t);
				}
			}
		}
		// Walks backwards and drops the earlier of two neighbouring results that share day of
		// month and month, so each day keeps only its last result. Example: 3 Mar 09:00, 3 Mar
		// 18:00 and 4 Mar leave 3 Mar 18:00 and 4 Mar. After a removal the later entry shifts down
		// to i - 1, so the next step compares it with the one before it.
		for (i = list.size() - 1; i >= 0; i--) {
			if ((i - 1) >= 0) {
				Date d1 = new Date(list.get(i).test_date);
				Date d2 = new Date(list.get(i - 1).test_date);
				if (d1.getDate() == d2.getDate()
						&& d1.getMonth() == d2.getMonth()) {
					list.remove(i - 1);
				}
			} else {
				break;
			}
		}
		return list;
	}

	/**
	 * Mo ta: lay toan bo cac result trong mot ngay nao do
	 * 
	 * @param dateToFind
	 *            : dd/mm/yyyy
	 * @return list: ArrayList<TestResult>
	 */
	public ArrayList<TestResult> getTestDateFull(String dateToFind) {
		helper = new DatabaseHelper(mContext, TreeSyn.DB_NAME, null, TreeSyn.DB_VERSION);
		db = helper.getWritableDatabase();

		ArrayList<TestResult> list = new ArrayList<TestResult>();

		Date findDate = DateTimeUtil.stringToDate(dateToFind, "dd/MM/yyyy");
		long dateLong, dateRanger;
		dateLong = findDate.getTime();
		dateRanger = dateLong + DateUtils.DAY_IN_MILLIS;

		ArrayList<TestResult> listResult = new ArrayList<TestResult>();
		TestResultDAO testResultDAO = new TestResultDAO(mContext, db);

		try {
			Map<String, String> wheres = new HashMap<String, String>();
			Map<Integer, String> queries = new HashMap<Integer, String>();

			// Both bounds are strict, so the window runs from the parsed time to one day later and
			// a result stamped exactly on either instant falls outside.
			wheres.put("TestDate >", "" + dateLong);
			wheres.put("TestDate <", "" + dateRanger);
			queries.put(DAO.OPERATION, "");
			listResult = testResultDAO.findAllToList(wheres, queries);

		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
		helper.close();

		for (int i = 0; i < listResult.size(); i++) {
			TestResult t = listResult.get(i);

			// The user filter runs here in memory, so the query loads every user's rows for the
			// day first.
			if (t.user_id == mUser.id) {
				list.add(t);
			}
		}
		return list;
	}

	/**
	 * Mo ta: lay gia tri moi nhat cua tung bai test trong mot ngay
	 * 
	 * @param dateToFind
	 *            : dd/mm/yyyy
	 * @return list: ArrayList<TestResult>
	 */
	public ArrayList<TestResult> getTestDate(String dateToFind) {
		ArrayList<TestResult> list = new ArrayList<TestResult>();
		ArrayList<TestResult> listResult = new ArrayList<TestResult>();

		listResult = getTestDateFull(dateToFind);

		// Makes one entry per test name in TreeSyn.CHILDREN[1], using the name's index as the test
		// id. A test with no result that day comes back as an "X" placeholder, so the list length
		// always equals that array's length.
		for (int i = 0; i < TreeSyn.CHILDREN[1].length; i++) {
			list.add(getLastestById(listResult, i));
		}

		return list;
	}

	/** =============== LAY DU LIEU BODY COMPOSITION =================== */

	/**
	 * Mo ta: lay toan bo estimation trong mot ngay nao do
	 * 
	 * @param dateToFind
	 *            : dd/mm/yyyy
	 */
	public ArrayList<Estimation> getBodyCompFull(String dateToFind) {
		helper = new DatabaseHelper(mContext, TreeSyn.DB_NAME, null, TreeSyn.DB_VERSION);
		db = helper.getWritableDatabase();

		ArrayList<Estimation> list = new ArrayList<Estimation>();

		Date findDate = DateTimeUtil.stringToDate(dateToFind, "dd/MM/yyyy");
		long dateLong, dateRanger;
		dateLong = findDate.getTime();
		dateRanger = dateLong + DateUtils.DAY_IN_MILLIS;

		ArrayList<Estimation> listResult = new ArrayList<Estimation>();
		EstimationDAO estimationDAO = new EstimationDAO(mContext, db);

		try {
			Map<String, String> wheres = new HashMap<String, String>();
			Map<Integer, String> queries = new HashMap<Integer, String>();

			// Uses the same strict one-day window as getTestDateFull, applied to the Date column
			// of estimations.
			wheres.put("Date >", "" + dateLong);
			wheres.put("Date <", "" + dateRanger);
			queries.put(DAO.OPERATION, "");
			listResult = estimationDAO.findAllToList(wheres, queries);

		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
		helper.close();

		for (int i = 0; i < listResult.size(); i++) {
			Estimation t = listResult.get(i);

			if (t.user_id == mUser.id) {
				list.add(t);
			}
		}
		return list;
	}

	/**
	 * Mo ta: lay estimation moi nhat trong ngay, neu khong co thi tra ve
	 * gia tri "X"
	 * 
	 * @param dateToFind
	 *            : dd/mm/yyyy
	 */
	public Estimation getBodyCompDate(String dateToFind) {
		ArrayList<Estimation> list = new ArrayList<Estimation>();
		ArrayList<Estimation> listResult = new ArrayList<Estimation>();

		listResult = getBodyCompFull(dateToFind);
		// Placeholder for a day with no estimation: every measured value is "X". The weight is the
		// user's, converted to kg when the user records pounds.
		String mWeight = mUser.weight;
		if (!mUser.weightType.equalsIgnoreCase("Kg")) {
			mWeight = ""
					+ ConvertUtil
							.convertPoundToKg(Double.parseDouble(mUser.weight));
		}
		Estimation result = new Estimation(mUser.id, 0L, "X", "X", mWeight);
		result.setFatMass("X");
		result.setLeanMuscle("X");
		// On an empty list get(-1) throws and the catch keeps the placeholder; otherwise the last
		// estimation in query order is returned.
		try {
			result = listResult.get(listResult.size() - 1);
		} catch (Exception e) {
		}

		return result;
	}

	/** =============== LAY DU LIEU heart rate =================== */
	/**
	 * Mo ta: LAy Heart_Rate
	 * 
	 * @param dateToFind
	 *            : dd/mm/yyyy
	 */
	public TestResult getHeartRate(String dateToFind) {
		// Defaults to index 0 when no name matches; with duplicate names the last match wins.
		int id = 0;
		for (int i = 0; i < TreeSyn.CHILDREN[1].length; i++) {
			if (TreeSyn.CHILDREN[1][i].equals("Resting Heart Rate")) {
				id = i;
			}
		}
		helper = new DatabaseHelper(mContext, TreeSyn.DB_NAME, null, TreeSyn.DB_VERSION);
		db = helper.getWritableDatabase();

		ArrayList<TestResult> list = new ArrayList<TestResult>();

		Date findDate = DateTimeUtil.stringToDate(dateToFind, "dd/MM/yyyy");
		long dateLong, dateRanger;
		dateLong = findDate.getTime();
		dateRanger = dateLong + DateUtils.DAY_IN_MILLIS;

		ArrayList<TestResult> listResult = new ArrayList<TestResult>();
		TestResultDAO testResultDAO = new TestResultDAO(mContext, db);

		try {
			Map<String, String> wheres = new HashMap<String, String>();
			Map<Integer, String> queries = new HashMap<Integer, String>();

			wheres.put("TestDate >", "" + dateLong);
			wheres.put("TestDate <", "" + dateRanger);
			// Narrows the day's rows to the test id found above.
			wheres.put("TestInfoId like", "" + id);
			queries.put(DAO.OPERATION, "");
			listResult = testResultDAO.findAllToList(wheres, queries);

		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
		helper.close();

		for (int i = 0; i < listResult.size(); i++) {
			TestResult t = listResult.get(i);

			if (t.user_id == mUser.id) {
				list.add(t);
			}
		}
		// The placeholder for a day without a reading is stamped with the current time, not with
		// the requested day.
		TestResult temp = new TestResult("X", mUser.id, id,
				System.currentTimeMillis());
		return list.size() > 0 ? list.get(list.size() - 1) : temp;
	}

	/**
	 * Mo ta: LAy Blood_Pressure
	 * 
	 * @param dateToFind
	 *            : dd/mm/yyyy
	 */
	public TestResult getBloodPressure(String dateToFind) {
		// Defaults to index 1 when "Blood Pressure" is absent from the names.
		int id = 1;
		for (int i = 0; i < TreeSyn.CHILDREN[1].length; i++) {
			if (TreeSyn.CHILDREN[1][i].equals("Blood Pressure")) {
				id = i;
			}
		}
		helper = new DatabaseHelper(mContext, TreeSyn.DB_NAME, null, TreeSyn.DB_VERSION);
		db = helper.getWritableDatabase();

		ArrayList<TestResult> list = new ArrayList<TestResult>();

		Date findDate = DateTimeUtil.stringToDate(dateToFind, "dd/MM/yyyy");
		long dateLong, dateRanger;
		dateLong = findDate.getTime();
		dateRanger = dateLong + DateUtils.DAY_IN_MILLIS;

		ArrayList<TestResult> listResult = new ArrayList<TestResult>();
		TestResultDAO testResultDAO = new TestResultDAO(mContext, db);

		try {
			Map<String, String> wheres = new HashMap<String, String>();
			Map<Integer, String> queries = new HashMap<Integer, String>();

			wheres.put("TestDate >", "" + dateLong);
			wheres.put("TestDate <", "" + dateRanger);
			wheres.put("TestInfoId like", "" + id);
			queries.put(DAO.OPERATION, "");
			listResult = testResultDAO.findAllToList(wheres, queries);

		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
		helper.close();

		for (int i = 0; i < listResult.size(); i++) {
			TestResult t = listResult.get(i);

			if (t.user_id == mUser.id) {
				list.add(t);
			}
		}
		TestResult temp = new TestResult("X", mUser.id, id,
				System.currentTimeMillis());
		return list.size() > 0 ? list.get(list.size() - 1) : temp;
	}

	/**
	 * Mo ta: tim kiem theo id
	 * 
	 * @param list
	 *            : danh sach ket qua
	 * @param id
	 *            : id bai test
	 */
	private TestResult getLastestById(ArrayList<TestResult> list, int id) {
		// Scans from the end so the last matching entry in list order is returned, or the "X"
		// placeholder when none matches.
		TestResult temp = new TestResult("X", mUser.id, id,
				System.currentTimeMillis());
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).testinfo_id == id) {
				temp = list.get(i);
				break;
			}
		}
		return temp;
	}
}
