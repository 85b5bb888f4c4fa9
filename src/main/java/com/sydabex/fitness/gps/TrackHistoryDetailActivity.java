/*
 * Shows every track recorded by one user on one day, taking the date, user id and pound value from
 * the intent extras. A missing user id or an empty result only shows a toast and leaves the list
 * empty. Otherwise each row shows a track's start time, total time, distance, moving minutes,
 * sport and calories worked out from the pound value. Tapping a row's map area opens
 * TrackHistoryDetailMap for that track.
 */
package com.sydabex.fitness.gps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydabex.fitness.ListUserActivity;
import com.sydabex.fitness.db.model.TrackerContent;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;
import com.sydabex.utility.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TrackHistoryDetailActivity extends Activity {

	public static final String ID_MAP_HISTORY = "ID_MAP_HISTORY";

	private User mUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gps_history_detail);
		String date = this.getIntent().getStringExtra(
				TrackHistoryActivity.ID_DATE_TRACK);
		
		// Falls back to 0 when the extra is absent, which then feeds into the calorie calculation
		// for every row.
		float pound=this.getIntent().getFloatExtra(TrackHistoryActivity.ID_USER_POUND, 0f);

		TextView title = (TextView) findViewById(R.id.textView_gps_detail_date);
		title.setText(date);

		// -1 marks a missing user id, which TrackHistoryActivity would never send.
		int idUser = this.getIntent().getIntExtra(
				TrackHistoryActivity.ID_USER_TRACK, -1);

		if (idUser == -1) {

			Toast.makeText(TrackHistoryDetailActivity.this,
					"Error to load this user dababase", Toast.LENGTH_LONG)
					.show();

		} else {

			ArrayList<TrackerContent> contentByDate = TrackerQuery
					.getContentByDate(TrackHistoryDetailActivity.this, idUser,
							date);

			// An empty day shows a toast naming the date, and no adapter is set.
			if (contentByDate.size() < 1) {
				Toast.makeText(TrackHistoryDetailActivity.this,
						"No track in " + date, Toast.LENGTH_LONG).show();
			} else {
				ListView lv = (ListView) findViewById(R.id.listView_gps_detail_list);
				mUser=ListUserActivity.getCurrentUser(this);
				lv.setAdapter(new MAdapter(this, contentByDate,pound));
			}
		}
	}

	/**
	 * The adapter itself is the click listener for every row's map area. Each row's track id
	 * travels in the view's tag rather than in a separate listener per row.
	 */
	private class MAdapter extends BaseAdapter implements View.OnClickListener {

		private ArrayList<TrackerContent> list;
		private Context mContext;
		private SimpleDateFormat formater;
		private float pound;

		public MAdapter(Context context, ArrayList<TrackerContent> list,
				float pound) {
			this.list = list;
			this.mContext = context;
			// Keeps only the time of day, since the screen's title already shows the date.
			this.formater = new SimpleDateFormat("HH:mm:ss");
			this.pound=pound;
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
			if (convertView == null) {
				LayoutInflater layoutInflator = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = layoutInflator.inflate(
						R.layout.gps_history_detail_item, null);
			}
			if (convertView != null) {
				TextView fromTo = (TextView) convertView
						.findViewById(R.id.gps_detail_from_to);
				TextView duration = (TextView) convertView
						.findViewById(R.id.gps_detail_duration);
				TextView distance = (TextView) convertView
						.findViewById(R.id.gps_detail_distance);
				TextView movingTime = (TextView) convertView
						.findViewById(R.id.gps_detail_moving_time);
				TextView sportType = (TextView) convertView
						.findViewById(R.id.gps_detail_type_sport);
				TextView caloBurned = (TextView) convertView
						.findViewById(R.id.gps_detail_calo_burned);

				LinearLayout viewMap = (LinearLayout) convertView
						.findViewById(R.id.gps_detail_view_map);

				TrackerContent trackerContent = list.get(position);

				// The id is boxed as a Long so that onClick can cast the tag back. The map screen
				// reads it with getLongExtra.
				viewMap.setTag(Long.valueOf(trackerContent.Id));
				viewMap.setOnClickListener(this);

				// The moving-time string is converted to minutes once and used for both the
				// moving-time text and the calorie figure.
				float minute = TrackerQuery.StringToMinute(list.get(position).columnMovingTime);

				// The start time is stored as "dd-MM-yyyy HH:mm:ss" text. It is parsed with that
				// pattern and shown as HH:mm:ss only, so a start at 07:30:00 on any day reads
				// "07:30:00".
				fromTo.setText(""
						+ formater.format(DateTimeUtil.stringToDate(
								trackerContent.columnStartTime,
								"dd-MM-yyyy HH:mm:ss")));
				duration.setText("" + trackerContent.columnTotalTime);
				distance.setText("" +trackerContent.columnTotalDistance);
				movingTime.setText(""+minute +" minute");
				sportType.setText(trackerContent.Cate);
				// Calories depend on the pound value, the moving minutes and the track's category,
				// so the same track can show different values for different weights.
				caloBurned.setText(""+TrackerQuery.caculateCalorieBurned(pound, minute, list.get(position).Cate));

			}
			return convertView;
		}

		@Override
		public void onClick(View v) {
			// Only the map area gets this listener, but the id check keeps clicks from any other
			// view from starting the map.
			if (v.getId() == R.id.gps_detail_view_map) {
				Long trackId = (Long) v.getTag();

				Intent intent = new Intent(TrackHistoryDetailActivity.this,
						TrackHistoryDetailMap.class);

				intent.putExtra(ID_MAP_HISTORY, trackId);

				startActivity(intent);
			}
		}

	}
}
