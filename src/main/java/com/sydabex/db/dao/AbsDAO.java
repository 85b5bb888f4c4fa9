package com.sydabex.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sydabex.db.anotation.Column;
import com.sydabex.db.anotation.Table;
import com.sydabex.db.model.Persistent;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public abstract class AbsDAO<T extends Persistent> implements DAO<T>{
	
	String defaultOperation = "=";
	
	private String tableName;
	private Class<T>type;
	private Context context;
	
	
	
	public AbsDAO(Context context) {
		this.context = context;
		
		ParameterizedType genericSuperclass = (ParameterizedType)(this.getClass().getGenericSuperclass());
		// the concrete T is taken from the subclass's generic superclass declaration
		
		
		type = (Class<T>) genericSuperclass.getActualTypeArguments()[0];
		
		Table tblAnn = type.getAnnotation(Table.class);
		
		tableName = tblAnn.name();
	}
	
	
	/**
	 * 
	 * @return the string for the columns marked by annotation; like: CREATE TABLE IF NOT EXISTS table_name (column1 type1,column2 type2);
	 */
	public final String createTableCommand(){
		
		Field[] fields = type.getFields();
		
		String command = "CREATE TABLE IF NOT EXISTS " +getTableName() +" (";
		
		for (int i = 0; i < fields.length; i++){
			Column column = fields[i].getAnnotation(Column.class);
			if (column != null){
				command += column.name() + " " + column.type()+",";
			}
		}
		
		command = command.substring(0, command.length() - 1); // cut ","
		
		command += ");";
		
		return command;
	}
	
	public String getTableName() {
		return tableName;
	}
	
	/**
	 * Delete all data in table 
	 * @return number of effected rows
	 */
	public int deleteAll() {
		return delete(null);
	}
	
	/**
	 * Delete data in table that match condition where
	 * @param wheres
	 * @return number of effected rows
	 */
	public int delete(Map<String, String> wheres){
		return delete(wheres, null);
	}
	
	/**
	 * Delete data in table that match condition where
	 * @param wheres
	 * @return number of effected rows
	 */
	public int delete(Map<String, String> wheres, String operation){
        String selectionCommand = convertToWheresClause(wheres, operation);
		
		return delete(selectionCommand,  convertToWheresArgs(wheres));
	}
	
	/**
	 * Insert single object into db
	 * @param object (In T + Persistent)
	 * @return
	 */
	public long insert(T object) throws Exception{
		
		 Field[] fields = object.getClass().getFields();
		 
		 ContentValues values  = new ContentValues();
		 
		 for (int i = 0; i < fields.length; i++){
			 Column column = fields[i].getAnnotation(Column.class);
			 if (column != null)
			 if (isNotSetValue(column.type())){
			// it mean was AUTOINCREMENT or PRIMARY KEY should not be setting
			 setFieldValue(column, fields[i], object, values);
			 }
		 }			
		String nullColumnHack = null;
						
		return insert(nullColumnHack, values);
	}
	/**
	 * Insert single object into db
	 * @param uri
	 * @param obj (In T + Persistent)
	 * @return
	 */
	public Uri insert(Uri uri, T obj) throws Exception {
		
		 Field[] fields = obj.getClass().getFields();
		 
		 ContentValues values  = new ContentValues();
		 
		 for (int i = 0; i < fields.length; i++){
			 Column column = fields[i].getAnnotation(Column.class);
			 if (column != null)
			 if (isNotSetValue(column.type())){
			// it mean was AUTOINCREMENT or PRIMARY KEY should not be setting
			 setFieldValue(column, fields[i], obj, values);
			 }
		 }
						
		return insert(uri, values);
	}
	
	
	private boolean isNotSetValue(String type){
		
		return !(type.toUpperCase().contains("AUTOINCREMENT") || type.toUpperCase().contains("PRIMARY KEY"));
	}
	
	
	
	private void setFieldValue(Column col, Field field, T object, ContentValues values) throws Exception{
		if (compare(col.type(), "TEXT")){
			 values.put(col.name(), (String)field.get(object));
		 }else if (compare(col.type(), "INTEGER")){
			 values.put(col.name(),field.getInt(object));
		 }else if (compare(col.type(), "FLOAT")){
			 values.put(col.name(),field.getFloat(object));
		 }else if (compare(col.type(), "LONG")){
			 values.put(col.name(),field.getLong(object));
		 }else if (compare(col.type(), "DOUBLE")){
			 values.put(col.name(),field.getDouble(object));
		 }else if (compare(col.type(), "BLOB")){
			 values.put(col.name(),(byte[])field.get(object));
		 }
	}
	
	
	
	/**
	 * 
	 * @param cursor closed after reading
	 * @return empty list if 0 row selected.
	 * 
	 */
	public ArrayList<T> cursorToArray(Cursor cursor) throws Exception{
		ArrayList<T> objects = new ArrayList<T>();
		
		try {
		if (cursor.getCount() > 0){
			cursor.moveToFirst();
			do{				
				T object = type.newInstance();
				
				Field[] fields = object.getClass().getFields();
				
				for (int i = 0; i < fields.length; i++){
					
					Column column = fields[i].getAnnotation(Column.class);
					// a column left out of the query's projection keeps the field's default
					if (column != null && cursor.getColumnIndex(column.name()) != -1){
					 fields[i].setAccessible(true);
					 fields[i].set(object, getColumnValue(column, cursor));
					}
				}
				
				objects.add(object);
				
			}while (cursor.moveToNext());
		}
		} finally {
		cursor.close();
		}
		
		return objects;
	}
	
	
	protected String convertToWheresClause(Map<String, String> wheres, String operation){
		if (operation == null){
        	operation = defaultOperation;
        }
		
		String whereClause = null;
		
		if (wheres != null) {
        	if (WITHOUT_OPERATION.equals(operation)){
        		operation = "";
        	}
        	Set<String> key = wheres.keySet();
			String[] whereColumn = key.toArray(new String[]{});
			
			String and = "and ";
			
			whereClause = "";
			
			for (String col : whereColumn) {
				whereClause += and + col + " " +   operation   + " ? ";
			}
			
			whereClause = whereClause.substring(and.length(), whereClause.length());
			
		}
		
		return whereClause;
	}
	
	/**
	 * @return the values of wheres, in the order of the ? that convertToWheresClause writes for them; null if wheres is null
	 */
	protected String[] convertToWheresArgs(Map<String, String> wheres){
		return wheres == null ? null : wheres.values().toArray(new String[]{});
	}
	
	
	/**
	 * Find all data in table
	 * @return empty list if no rows
	 */
	public ArrayList<T> findAll() throws Exception{
		Cursor cursor = queryToCursor(null, null, null, null, null, null);
		return cursorToArray(cursor);
	}
	
	
	/**
	 * Find all data in table that match condition where
	 * @param wheres
	 * @param queries
	 * @return empty list if no rows
	 */
	public ArrayList<T> findAllToList(Map<String, String> wheres, Map<Integer, String> queries) throws  Exception{
		
		Cursor cursor = findAllToCursor(wheres, queries);
		
		return cursorToArray(cursor);
	}
	
	
	
	public Cursor findAllToCursor(Map<String, String> wheres, Map<Integer, String> queries) throws Exception{
		String selectionCommand = null;
		
		String orderBy = null;
		String limit = null;
		String groupBy = null;
		String having = null;
		boolean distinct = false;
		String[] selectionArgs = null;
		String[] columns = null;
		String operation = null;
		
		if (queries != null){
    		orderBy = queries.get(DAO.ORDER);
    		limit = queries.get(DAO.LIMIT);
    		groupBy = queries.get(DAO.GROUP_BY);
    		having = queries.get(DAO.HAVING);
    		operation = queries.get(DAO.OPERATION);
    		distinct = Boolean.parseBoolean(queries.get(DAO.DISTINCT));
    	}
		
    	if (wheres != null) {
    		selectionCommand = convertToWheresClause(wheres, operation);
    		selectionArgs = convertToWheresArgs(wheres);
		}
    		
    	return query(distinct, columns, selectionCommand, selectionArgs, groupBy, having, orderBy, limit);
	}
	
	private Object getColumnValue(Column col, Cursor cursor) {
		if (compare(col.type(), "TEXT")){
				return cursor.getString(cursor.getColumnIndex(col.name()));
			 }else if (compare(col.type(), "INTEGER")){
				 return cursor.getInt(cursor.getColumnIndex(col.name()));
			 }else if (compare(col.type(), "FLOAT")){
				 return cursor.getFloat(cursor.getColumnIndex(col.name()));
			 }else if (compare(col.type(), "LONG")){
				 return cursor.getLong(cursor.getColumnIndex(col.name()));
			 }else if (compare(col.type(), "DOUBLE")){
				 return cursor.getDouble(cursor.getColumnIndex(col.name()));
			 }else if (compare(col.type(), "BLOB")){
				 return cursor.getBlob(cursor.getColumnIndex(col.name()));
			 }else
				 return null;
		
	}
	
	private boolean compare(String type , String compare){
		return type.toUpperCase().contains(compare);
	}
	

	/**
	 * Update data of table
	 * @param object that new data
	 * @param wheres
	 * @param operation
	 * @return
	 * @throws Exception
	 */
	public final int updateByParam(T object, Map<String, String> wheres, String operation) throws Exception{
		return updateByParam(object, wheres, null, operation);		
	}

	/**
	 * Update object by specific column ( param ) of table
	 * @param object that new data
	 * @param wheres
	 * @param columnsUpdating that want update. If null, all param in table is updated
	 * @param operation
	 * @return
	 * @throws Exception
	 */
	public final int updateByParam(T object, Map<String, String> wheres, ArrayList<String> columnsUpdating, String operation) throws Exception{
		
		// check operation
		operation = operation == null ? defaultOperation : operation;
		
		// convert to String clause
		String whereClause = convertToWheresClause(wheres, operation);
		
		ContentValues values = new ContentValues();
		
		Field[] fields = object.getClass().getFields();
		
		if (columnsUpdating != null){
			for (int i = 0; i < fields.length; i++){
				Column column = fields[i].getAnnotation(Column.class);
				if (column != null)
				if (columnsUpdating.contains(column.name()))
					setFieldValue(column, fields[i], object, values);
			}
		}else{
			for (int i = 0; i < fields.length; i++){
				Column column = fields[i].getAnnotation(Column.class);
				if (column != null)
				if (isNotSetValue(column.type())){
				 setFieldValue(column, fields[i], object, values);
				}
			}
		}
		
		return update(values, whereClause, convertToWheresArgs(wheres));
	}
	
	protected abstract long insert(String nullColumnHack, ContentValues values);

	protected abstract int delete(String whereClause, String[] whereArgs);
	
	protected abstract int update(ContentValues values, String whereClause, String[] whereArgs);

	protected abstract Uri insert(Uri uri, ContentValues values);
	
	protected final Context getContext(){
		return context;
	}
	
	protected final String getColumnName(String fieldName) throws Exception{
		Field field = type.getField(fieldName);
		
		Column column = field.getAnnotation(Column.class);
		
		return column == null ? null : column.name();
	}
	
	protected abstract void execSQL(String command);
	
	public abstract Cursor query(boolean distinct, String[] returnColumns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit);

	public final Cursor queryToCursor(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy){
		return query(false, columns, selection, selectionArgs, groupBy, having, orderBy, null);
	}
	

	public ArrayList<T> queryToList(boolean distinct, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) throws Exception {
		Cursor cursor = query(distinct, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return cursorToArray(cursor);
	}
	
	public ArrayList<T> queryToList(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) throws Exception{
		Cursor cursor = query(false, columns, selection, selectionArgs, groupBy, having, orderBy, null);
		return cursorToArray(cursor);
	}

	
	
}
