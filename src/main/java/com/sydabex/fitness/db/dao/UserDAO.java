/*
 * Typed data-access object for User rows. The constructor passes the context and writable database
 * to the generic base class.
 */
package com.sydabex.fitness.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sydabex.db.dao.SQLiteDatabaseDAO;
import com.sydabex.fitness.db.model.User;

public class UserDAO extends SQLiteDatabaseDAO<User> {

	public UserDAO(Context context, SQLiteDatabase writableDatabase) {
		super(context, writableDatabase);
	}

}
