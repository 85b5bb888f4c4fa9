/*
 * Typed data-access object for TestInfo rows. The constructor only hands the context and database
 * to the generic base class.
 */
package com.sydabex.fitness.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sydabex.db.dao.SQLiteDatabaseDAO;
import com.sydabex.fitness.db.model.TestInfo;

public class TestInfoDAO extends SQLiteDatabaseDAO<TestInfo> {

	public TestInfoDAO(Context context, SQLiteDatabase writableDatabase) {
		super(context, writableDatabase);
	}

}
