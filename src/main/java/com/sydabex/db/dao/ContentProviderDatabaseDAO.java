/*
 * Sends the DAO's delete, update, insert and query calls to the application's ContentResolver,
 * aimed at the URI that a subclass supplies through getUri. The base class builds the rows as
 * ContentValues from annotated fields, and query cursors are registered on that URI so they hear
 * of later changes.
 */
package com.sydabex.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sydabex.db.model.Persistent;

import java.util.ArrayList;

public abstract class ContentProviderDatabaseDAO<T extends Persistent> extends AbsDAO<T>{

	public ContentProviderDatabaseDAO(Context context) {
		super(context);
	}

	@Override
	protected int delete(String whereClause, String[] whereArgs) {
		return getContext().getContentResolver().delete(getUri(), whereClause, whereArgs);
	}


	
	@Override
	protected void execSQL(String command) {
		
	}

	@Override
	protected long insert(String nullColumnHack, ContentValues values) {
		
		return 0;
	}

	@Override
	protected int update(ContentValues values, String whereClause,
			String[] whereArgs) {
		
		return getContext().getContentResolver().update(getUri(), values, whereClause, whereArgs);
	}
	
	@Override
	protected Uri insert(Uri uri, ContentValues values) {
		Uri insertedUri = getContext().getContentResolver().insert(uri, values);
		// After the row is added, observers of the insert URI are told of the change; the null
		// argument passes no observer to skip.
		getContext().getContentResolver().notifyChange(uri, null);
		return insertedUri;
	}

	@Override
	public Cursor query(boolean distinct, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		Cursor cursor = getContext().getContentResolver().query(getUri(), columns, selection, selectionArgs, orderBy);
		// Registering the cursor on getUri lets it hear changes reported for that URI, such as the
		// notifyChange from list inserts, which insert at getUri.
		cursor.setNotificationUri(getContext().getContentResolver(), getUri());
		return cursor;
	}
	
	protected abstract Uri getUri();
	
	
	public int insert(ArrayList<T> objects) throws Exception{
		int eff = 0;
		// The count rises by one for each object whatever URI the resolver returns, so three
		// objects give 3.
		for (T t : objects) {
			insert(getUri(), t);
			eff++;
		}
		return eff;
	}
}
