/*
 * Data-access object for TestResult rows that adds a row-limited read, keeping its own reference
 * to the same database it gives the base class.
 */
package com.sydabex.fitness.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydabex.db.dao.SQLiteDatabaseDAO;
import com.sydabex.fitness.db.model.TestResult;

import java.util.ArrayList;

public class TestResultDAO extends SQLiteDatabaseDAO<TestResult> {
	
	private SQLiteDatabase db;

	public TestResultDAO(Context context, SQLiteDatabase writableDatabase) {
		super(context, writableDatabase);
		db = writableDatabase;
	}

	/**
	 * limit is passed unchanged as the query's LIMIT clause, e.g. "10". A null limit returns every
	 * row, and with no orderBy the row order is unspecified.
	 */
	public ArrayList<TestResult> findAllWithLimit(String limit) throws Exception {
		Cursor cur = db.query(getTableName(), null, null, null, null, null, null, limit);
		return cursorToArray(cur);
	}

}
