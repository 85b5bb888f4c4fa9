/*
 * Typed data-access object for Estimation rows. The constructor only passes the context and open
 * database to the generic base class.
 */
package com.sydabex.fitness.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sydabex.db.dao.SQLiteDatabaseDAO;
import com.sydabex.fitness.db.model.Estimation;

public class EstimationDAO extends SQLiteDatabaseDAO<Estimation> {

	public EstimationDAO(Context context, SQLiteDatabase writableDatabase) {
		super(context, writableDatabase);
	}

}
