/*
 * Shows ten rows of body-composition estimates for the current user, one per day from today back
 * nine days. Every onResume clears and refills two lists. creatDate builds dd/MM/yyyy date
 * strings, and creatListItem asks HistoryTools.getBodyCompDate for one Estimation per date.
 * Because exactly one Estimation is added per date, both lists keep the same length and order.
 * MyAdapter reads them by row position to fill the BMI, body fat, lean muscle and fat mass
 * columns.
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
import com.sydabex.fitness.db.model.Estimation;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;
import com.sydabex.utility.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;

public class HistoryBodyCompActivity extends AbsMenu {
	private ArrayList<String> listDate;
	/**
	 * Index i holds the estimate for the date at index i of listDate.
	 */
	private ArrayList<Estimation> listEstimations;
	private ListView listView;
	private Button buttonback;
	private User myUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_body_comp);
		listDate = new ArrayList<String>();
		listEstimations = new ArrayList<Estimation>();
		myUser = ListUserActivity.getCurrentUser(this);
		listView = (ListView) findViewById(R.id.history_body_comp_list);
		buttonback = (Button) findViewById(R.id.history_bc_button_back);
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
		// onResume runs on every return to the foreground, so the lists are cleared before being
		// rebuilt.
		listDate.clear();//date
		listEstimations.clear();
		creatDate();//create list date
		creatListItem();//create list item
		MyAdapter adapter = new MyAdapter(HistoryBodyCompActivity.this, listDate, listEstimations);
		listView.setAdapter(adapter);
	}
	
	//fixed lasted 10 days
	private void creatDate(){
		// Subtracting 86,400,000 ms per step walks back one day at a time: entry 0 is today and
		// entry 9 is nine days earlier.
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
		HistoryTools htools = new HistoryTools(HistoryBodyCompActivity.this, myUser);
		for(int i = 0; i < listDate.size(); i++){
			// Whatever getBodyCompDate returns is added unconditionally, which keeps this list
			// aligned with listDate.
			Estimation es  = htools.getBodyCompDate(listDate.get(i));
			listEstimations.add(es);
		}
	}
	
	/**
	 * The adapter shares the activity's lists by reference and takes its row count from the dates
	 * list.
	 */
	private class MyAdapter extends BaseAdapter {

		private Context mContext;
		private ArrayList<String> thisDate;
		private ArrayList<Estimation> thisEstimations;

		public MyAdapter(Context c, ArrayList<String> dates, ArrayList<Estimation> estimate) {
			mContext = c;
			thisDate = dates;
			thisEstimations = estimate;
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
			
			// A row is inflated only when no recycled view is supplied; otherwise the old row's
			// five texts are overwritten.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.history_body_comp_item, null);
			}
			if (convertView != null) {
				Estimation es = thisEstimations.get(position);
				// find id
				TextView date = (TextView) convertView
						.findViewById(R.id.history_bc_item_1);
				TextView bmi = (TextView) convertView
						.findViewById(R.id.history_bc_item_2);
				TextView bodyFat = (TextView) convertView
						.findViewById(R.id.history_bc_item_3);
				TextView musscleMass = (TextView) convertView
						.findViewById(R.id.history_bc_item_4);
				TextView fatMass = (TextView) convertView
						.findViewById(R.id.history_bc_item_5);
				
				
				//value
				date.setText("" + thisDate.get(position));
				// Prefixing with "" turns each field of the Estimation into its string form for
				// display.
				bmi.setText("" + es.bmi);
				bodyFat.setText("" + es.bodyFat);
				musscleMass.setText("" + es.leanMuscle);
				fatMass.setText("" + es.fatMass);
			}
			return convertView;
		}
	}
}
