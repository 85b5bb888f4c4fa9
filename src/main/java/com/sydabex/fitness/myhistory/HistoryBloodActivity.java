/*
 * Shows a ten-row table of blood pressure and resting heart rate readings for the current user,
 * one row per day from today back nine days. Every onResume clears three lists, creatDate fills
 * the dates, and creatListItem asks HistoryTools for each date's results and sorts them into the
 * two value lists by test id. The test ids come from the positions of the names in
 * TreeSyn.CHILDREN[1]. A new MyAdapter then reads all three lists by row position, and editValue
 * splits each pressure reading into systolic and diastolic columns.
 */
package com.sydabex.fitness.myhistory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sydabex.fitness.AbsMenu;
import com.sydabex.fitness.ListUserActivity;
import com.sydabex.fitness.db.model.TestResult;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.TreeSyn;
import com.sydabex.utility.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;

public class HistoryBloodActivity extends AbsMenu {
	/**
	 * The three lists are filled in onResume and read by MyAdapter at the same row index.
	 */
	private ArrayList<String> listDate;//date
	private ArrayList<String> listBP;//Blood Pressure
	private ArrayList<String> listRestingHeart;//Resting Heart
	private ListView listView;
	private Button buttonback;
	private User myUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_blood_pressure);
		listDate = new ArrayList<String>();//date
		listBP = new ArrayList<String>();//Blood Pressure
		listRestingHeart = new ArrayList<String>();//Resting Heart
		// The user is fetched once here, and creatListItem passes it to HistoryTools.
		myUser = ListUserActivity.getCurrentUser(this);
		listView = (ListView) findViewById(R.id.history_blood_list);
		buttonback = (Button) findViewById(R.id.history_blood_button_back);
		buttonback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs on every return to the foreground, so clearing first stops the lists from
		// growing with each visit.
		listDate.clear();//date
		listBP.clear();//Blood Pressure
		listRestingHeart.clear();//Resting Heart
		creatDate();//create list date
		creatListItem();//create list item
		MyAdapter adapter = new MyAdapter(HistoryBloodActivity.this, listDate, listBP, listRestingHeart);
		listView.setAdapter(adapter);
		
	}
	//fixed lasted 10 days
	private void creatDate(){
		// Each step subtracts 86,400,000 ms (24*60*60*1000) from the current time, so entry 0 is
		// today and entry 9 is nine days earlier. Each date is formatted as dd/MM/yyyy, the same
		// string later passed to HistoryTools.getTestDate.
		Date todayDate = new Date(System.currentTimeMillis());
		long dateLong = todayDate.getTime();
		String str;
		for(int i = 0; i < 10; i++)
		{
			str = DateTimeUtil.dateToString(new Date(dateLong), "dd/MM/yyyy");
			listDate.add(str);
			dateLong -= 24*60*60*1000;
		}
	}
	
	private void creatListItem(){
		HistoryTools htools = new HistoryTools(HistoryBloodActivity.this, myUser);
		// The defaults 1 and 0 stay only if a name is not found. Otherwise the loop replaces each
		// with the index of its name in TreeSyn.CHILDREN[1], and that index is compared with
		// testinfo_id. If a name appears twice, the later index wins.
		int testBP = 1;
		int testHeart = 0;
		for(int i = 0; i < TreeSyn.CHILDREN[1].length; i++){
			if(TreeSyn.CHILDREN[1][i].equals("Blood Pressure")){
				testBP = i;
			}
			if(TreeSyn.CHILDREN[1][i].equals("Resting Heart Rate")){
				testHeart = i;
			}
		}
		// Every matching result of a day is appended, so a day with no match adds nothing and a
		// day with two matches adds two. Entries therefore follow date order but are not tied
		// one-to-one to date positions.
		for(int i = 0; i < listDate.size(); i++){
			ArrayList<TestResult> listGet  = htools.getTestDate(listDate.get(i));
			for(int j = 0; j < listGet.size(); j++){
				if(listGet.get(j).testinfo_id == testBP){
					listBP.add(listGet.get(j).result);
				}
				if(listGet.get(j).testinfo_id == testHeart){
					listRestingHeart.add(listGet.get(j).result);
				}
			}
		}
	}
	
	/**
	 * For example "120/80" gives {"120","80"}. Any value that does not split into exactly two
	 * parts, such as "120", is put in both slots, giving {"120","120"}.
	 */
	private String[] editValue(String value){
		String[] result = new String[2];
		String[] temp = value.split("/");
		if(temp.length != 2){
			result[0] = value;
			result[1] = value;
			return result;
		}
		return temp;
	}
	
	/**
	 * The adapter keeps references to the activity's lists, not copies, and takes its row count
	 * from the dates list.
	 */
	private class MyAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<String> thisDate;
		private ArrayList<String> thisBP;
		private ArrayList<String> thisResting;

		public MyAdapter(Context c, ArrayList<String> dates, ArrayList<String> bloodPressures, ArrayList<String> restingHeartRates) {
			mContext = c;
			thisDate = dates;
			thisBP = bloodPressures;
			thisResting = restingHeartRates;
		}

		public int getCount() {
			return thisDate.size();
		}

		public Object getItem(int position) {
			return thisDate.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A new row is inflated only when no recycled view is supplied; a reused row has all
			// four texts overwritten below.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.history_blood_pressure_item, null);
			}
			if (convertView != null) {
				// find id
				TextView date = (TextView) convertView
						.findViewById(R.id.history_bp_item_1);
				TextView sysolic = (TextView) convertView
						.findViewById(R.id.history_bp_item_2);
				TextView diastolic = (TextView) convertView
						.findViewById(R.id.history_bp_item_3);
				TextView resting = (TextView) convertView
						.findViewById(R.id.history_bp_item_4);
				//value
				String[] value = editValue(thisBP.get(position));
				date.setText("" + thisDate.get(position));
				sysolic.setText("" + value[0]);
				diastolic.setText("" + value[1]);
				resting.setText("" + thisResting.get(position));
			}
			return convertView;
		}
	}
}
