/*
 * Looks up a stored test record by name, opening the app database with the name and version from
 * TreeSyn on each call and closing it before returning.
 */
package com.sydabex.fitness.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sydabex.fitness.db.dao.DatabaseHelper;
import com.sydabex.fitness.db.dao.TestInfoDAO;
import com.sydabex.fitness.db.model.TestInfo;

import java.util.ArrayList;

public class DataBaseTools {
	
	private Context mContext;
	private SQLiteDatabase db;
	private DatabaseHelper helper;

	public DataBaseTools(Context mContext) {
		super();
		this.mContext = mContext;
	}
	/**
	 * Matching ignores case and the first match wins. With no match, or after a caught read
	 * failure, the first loaded record is returned, so an empty result makes get(0) throw.
	 */
	public TestInfo getTestInfo(String nameTest) {
		helper = new DatabaseHelper(mContext, TreeSyn.DB_NAME,
				null, TreeSyn.DB_VERSION);
		db = helper.getWritableDatabase();
		
		TestInfoDAO mTestInfoDao = new TestInfoDAO(mContext, db);
		ArrayList<TestInfo> testInfos = new ArrayList<TestInfo>();
		try {
			testInfos = mTestInfoDao.findAll();
			for(int i=0;i<testInfos.size();i++){
				if(testInfos.get(i).name.compareToIgnoreCase(nameTest)==0){
					db.close();
					helper.close();
					Log.i("DataBaseTools.getTestInfo()", "DATDH ==>"+testInfos.get(i).id+"/"+testInfos.get(i).name);
					return testInfos.get(i);
				}
			}
			db.close();
			helper.close();
		} catch (Exception e) {
			db.close();
			helper.close();
			e.printStackTrace();	
		}
		return testInfos.get(0);
	}
	
}
