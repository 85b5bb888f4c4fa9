/*
 * Runs the DAO operations against one SQLiteDatabase passed in at construction, each on the table
 * named by the entity's Table annotation. The constructor creates the table if it is absent, so
 * later queries, inserts, updates and deletes can assume it exists.
 */
package com.sydabex.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.sydabex.db.model.Persistent;

import java.util.ArrayList;

public abstract class SQLiteDatabaseDAO<T extends Persistent> extends AbsDAO<T>{

private SQLiteDatabase db;


	public SQLiteDatabaseDAO(Context context, SQLiteDatabase db) {
		super(context);
		this.db = db;
		// This runs after super, which sets the type and table name that createTableCommand reads.
		db.execSQL(createTableCommand());
	}
	


	@Override
	public Cursor query(boolean distinct, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		return db.query(distinct, getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}
	
	protected long insert(String nullColumnHack, ContentValues values) {
		return db.insert(getTableName(), nullColumnHack, values);
	}

	protected int update(ContentValues values, String whereClause,
			String[] whereArgs) {
		
		return db.update(getTableName(), values, whereClause, whereArgs);
	}

	protected int delete(String whereClause, String[] whereArgs) {
		
		return db.delete(getTableName(), whereClause, whereArgs);
	}
	
	@Override
	protected void execSQL(String command) {
		db.execSQL(command);
	}
	
	protected SQLiteDatabase getSQLiteDatabase(){
		return db;
	}
	protected Uri insert(Uri Uri, ContentValues values) {
		return null;
	}
	
	
public int insert(ArrayList<T> objects) throws Exception{
	int eff = 0;
	for (T t : objects) {
		// SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails, so only
		// results above zero are counted; two successes and one failure give 2.
		long result = insert(t);
		if (result > 0){
			eff++;
		}
	}
	return eff;
}
}
