/*
 * Lists, for each test in the second group of TreeSyn.CHILDREN, the current user's latest result
 * and its date, and starts that test when its row is tapped. onResume opens the database, builds
 * listResult with one entry per test name in index order, and binds it to MyAdapter. The row
 * position therefore doubles as the test index, both for the row label and for the click handler.
 * The database is closed in onPause and by the back button listener set in onResume.
 */
package com.sydabex.fitness.myfitness;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydabex.db.dao.DAO;
import com.sydabex.fitness.AbsMenu;
import com.sydabex.fitness.ListUserActivity;
import com.sydabex.fitness.db.dao.DatabaseHelper;
import com.sydabex.fitness.db.dao.TestResultDAO;
import com.sydabex.fitness.db.model.TestResult;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.TreeSyn;
import com.sydabex.utility.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LastedTest extends AbsMenu {
	private Button buttonback;
	private ListView lv;
	private Button buttonTakeTest;
	private User myUser;
	private ArrayList<TestResult> listResult;
	private SQLiteDatabase db;
	private DatabaseHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myUser=ListUserActivity.getCurrentUser(this);
		setContentView(R.layout.myfitness_lasted_test);
		buttonback=(Button)findViewById(R.id.lasted_button_back);
		// onResume always runs after onCreate and replaces this listener with one that also closes
		// the database before finishing.
		buttonback.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				LastedTest.this.finish();	
			}		
		});
		lv=(ListView) findViewById(R.id.lasted_list_test);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Position indexes CHILDREN[1] directly; this holds because getAllTest adds one
				// entry per index, in order.
				TreeSyn.StartTest(TreeSyn.CHILDREN[1][position], LastedTest.this);		
			}			
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		helper=new DatabaseHelper(this, TreeSyn.DB_NAME, null, TreeSyn.DB_VERSION);
		db = helper.getWritableDatabase();
		// Closes the database opened just above before finishing.
		buttonback.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				db.close();
				helper.close();
				LastedTest.this.finish();
			}
		});
		// A new list on each resume, so results saved on a test screen appear when the user comes
		// back.
		listResult=new ArrayList<TestResult>();
		getAllTest();
		MyAdapter adapter=new MyAdapter(LastedTest.this, listResult);
		lv.setAdapter(adapter);
	}
	@Override
	protected void onPause() {
		super.onPause();
		db.close();
		helper.close();
	}
	private void getAllTest(){
		for(int i=0;i<TreeSyn.CHILDREN[1].length;i++){
			// When the user has no result, a placeholder TestResult built from "X" and index i is
			// added instead, so every test keeps its row.
			TestResult result=getLastedTest(i);
			TestResult placeholder= new TestResult("X", 1, i, 0L);
			if(result!=null){
				listResult.add(result);
			}else {
				listResult.add(placeholder);
			}
		}
	}

	/**
	 * Returns the last row in the DAO's list for this test index that belongs to the current user,
	 * or null if there is none or the query throws. Unlike CurrentStats, the LIKE operator goes
	 * into the where key and the operation is left empty.
	 */
	private TestResult getLastedTest( int testInfoId) {
		TestResultDAO testDao=new TestResultDAO(LastedTest.this, db);
		ArrayList<TestResult> myResult=new ArrayList<TestResult>();
		try {
			Map<String, String> wheres=new HashMap<String, String>();
			wheres.put("TestInfoId LIKE", ""+testInfoId);
			Map<Integer, String> queries=new HashMap<Integer, String>();
			queries.put(DAO.OPERATION, "");
			myResult=testDao.findAllToList(wheres, queries);
		} catch (Exception e) {
			e.printStackTrace();
		}

		for(int i=myResult.size()-1;i>=0;i--){
			if(myResult.get(i).user_id==myUser.id){
				System.out.println("===>>>"+myResult.get(i).result+"  "+myResult.get(i).testinfo_id);
				return myResult.get(i);
			}
		}
		return null;
	}
	/**
	 * Adapter over listResult whose item id is simply the row position.
	 */
	private class MyAdapter extends BaseAdapter{
		private ArrayList<TestResult> list;
		private Context mContext;

		public MyAdapter(Context context,ArrayList<TestResult> list){
			this.mContext=context;
			this.list=list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row only when no recycled view is offered; otherwise the old row's views
			// are reused and overwritten below.
			if(convertView==null){
				LayoutInflater inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView=inflater.inflate(R.layout.myfitness_lasted_item, null);
			}
			RelativeLayout relative=(RelativeLayout) convertView.findViewById(R.id.lasted_item_relative);
			TestResult entry =list.get(position);
			if(entry!=null){
				TextView name =(TextView) convertView.findViewById(R.id.lasted_item_1);
				TextView date =(TextView) convertView.findViewById(R.id.lasted_item_3);
				TextView result =(TextView) convertView.findViewById(R.id.lasted_item_2);
				name.setText(""+TreeSyn.CHILDREN[1][position]);
				// test_date is treated as epoch milliseconds and shown as day and month only.
				date.setText(""+DateTimeUtil.dateToString(new Date(entry.test_date),"dd/MM"));
				result.setText(""+entry.result);
				// Forces each row to fill the width at a fixed height of 50 pixels, since
				// AbsListView.LayoutParams takes pixel sizes.
				AbsListView.LayoutParams lp=new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 50);
				relative.setLayoutParams(lp);
				relative.setBackgroundResource(R.drawable.selector_child);
			}
			return convertView;
		}
	}

}
