/*
 * Lists the current user's recorded days, one summary row per date. It loads the user's dates,
 * turns the stored weight into pounds, and passes both to TrackerQuery.getTotalHistory to build
 * TotalContent rows for the adapter. Tapping a row opens TrackHistoryDetailActivity with that
 * row's date, the user id and the pound value as extras, and the detail screen uses the pound
 * value for its calorie figures. Row positions index listDate, so the summary list must keep the
 * same date order as that list.
 */
package com.sydabex.fitness.gps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sydabex.fitness.AbsMenu;
import com.sydabex.fitness.ListUserActivity;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.ConvertUtil;

import java.util.ArrayList;

public class TrackHistoryActivity extends AbsMenu {

	public static final String ID_USER_TRACK = "ID_USER_TRACK";
	public static final String ID_USER_POUND = "ID_USER_POUND";
	public static final String ID_DATE_TRACK = "ID_DATE_TRACK";

	private ListView listview;
	private ArrayList<String> listDate = new ArrayList<String>();
	private User mUser;
	private Button btBack;

	/**
	 * The user's weight in pounds, or 0 when no weight is stored. It is used here and passed on
	 * for the calorie calculations.
	 */
	private float pound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gps_history_list);
		listview = (ListView) findViewById(R.id.listView_gps_history);
		btBack = (Button) findViewById(R.id.gps_history_button_back);
		mUser = ListUserActivity.getCurrentUser(this);

		listDate = TrackerQuery.getListDate(this, mUser.id);

		// Weight is stored as text with a unit. "Kg" in any letter case is converted. Any other
		// unit is taken as pounds already, so "150" with a type of "lb" gives pound 150.
		if (ConvertUtil.isNull(mUser.weight)) {
			pound = 0;
		} else {
			if (mUser.weightType.equalsIgnoreCase("Kg")) {
				pound = (float) ConvertUtil.convertKgToPound(Double
						.parseDouble(mUser.weight));
			} else {
				pound = Float.valueOf(mUser.weight);
			}
		}

		// The dates are queried again here rather than reusing listDate. The click handler relies
		// on both queries returning the same order.
		ArrayList<TotalContent> list = TrackerQuery.getTotalHistory(this,
				mUser.id, TrackerQuery.getListDate(this, mUser.id), pound);

		MAdapter adapter = new MAdapter(this, list);

		listview.setAdapter(adapter);

		btBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Log.i("TrackListActivity.onCreate(...).new OnItemClickListener() {...}.onItemClick()",
						"TRACE ==>" + position);

				Intent intent = new Intent(TrackHistoryActivity.this,
						TrackHistoryDetailActivity.class);

				// If a TrackHistoryDetailActivity is already in the task, the activities above it
				// are cleared and it is brought to the front.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// The tapped position picks the date from listDate, the same list whose order the
				// summary rows follow.
				intent.putExtra(ID_DATE_TRACK, listDate.get(position));
				intent.putExtra(ID_USER_TRACK, mUser.id);
				intent.putExtra(ID_USER_POUND, pound);

				startActivity(intent);

			}
		});

	}

	/**
	 * Binds each TotalContent to a history row, showing its date, burned total, target and track
	 * count.
	 */
	private class MAdapter extends BaseAdapter {

		private ArrayList<TotalContent> list;
		private Context mContext;

		public MAdapter(Context context, ArrayList<TotalContent> list) {
			this.list = list;
			this.mContext = context;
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
			// A row view is inflated only when no recycled view is passed in. Recycled views are
			// refilled with the data for the new position.
			if (convertView == null) {
				LayoutInflater layoutInflator = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = layoutInflator.inflate(
						R.layout.gps_history_item, null);
			}
			if (convertView != null) {
				TextView date = (TextView) convertView
						.findViewById(R.id.gps_history_item_1);
				TextView totalBurned = (TextView) convertView
						.findViewById(R.id.gps_history_item_2);
				TextView totalTarget = (TextView) convertView
						.findViewById(R.id.gps_history_item_3);
				TextView numberTrack = (TextView) convertView
						.findViewById(R.id.gps_history_item_4);

				date.setText(list.get(position).getDate());
				totalBurned.setText(list.get(position).getTotalBurned());
				totalTarget.setText(list.get(position).getTotalTarget());
				numberTrack.setText(list.get(position).getNumberTrack() + "");

			}
			return convertView;
		}
	}

}
