package com.sydabex.db.dao;

import android.database.Cursor;
import android.net.Uri;

import com.sydabex.db.model.Persistent;

import java.util.ArrayList;
import java.util.Map;

public interface DAO<T extends Persistent> {

	public final static int DISTINCT = 0;
	public final static int GROUP_BY = 1;
	public final static int HAVING = 2;
	public final static int ORDER = 3;
	public final static int LIMIT = 4;
	public final static int OPERATION = 5;
	
	public static final String WITHOUT_OPERATION = "without_operation";
	
	public static final String TAG = "AbsDAO";
	/**
	 * Delete all data in table 
	 * @return number of effected rows
	 */
	public int deleteAll();
	
	/**
	 * Delete data in table that match condition where
	 * @param wheres
	 * @return number of effected rows
	 */
	public int delete(Map<String, String> wheres);
	
	/**
	 * Insert single object into db
	 * @param object (In T + Persistent)
	 * @return
	 */
	public long insert(T object) throws Exception;

	
	/**
	 * 
	 * @param cursor closed after reading
	 * @return empty list if 0 row selected.
	 * 
	 */
	public ArrayList<T> cursorToArray(Cursor cursor) throws Exception;
	
	
	
	/**
	 * Find all data in table
	 * @return empty list if no rows
	 */
	public ArrayList<T> findAll() throws Exception;
	

	/**
	 * Update data of table
	 * @param object that new data
	 * @param wheres
	 * @param operation
	 * @return number of updated rows
	 * @throws Exception
	 */
	public int updateByParam(T object, Map<String, String> wheres, String operation) throws Exception;


	public Uri insert(Uri uri, T t) throws Exception;
	
	
}
