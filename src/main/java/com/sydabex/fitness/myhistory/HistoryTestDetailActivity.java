/*
 * Lists every test result recorded for the date in the launching intent's "mDate" extra, a
 * dd/MM/yyyy string sent by HistoryTestListActivity. onCreate finds the views and the current
 * user. onResume queries HistoryTools.getTestDate for that date, shows the date and binds the
 * results to MyAdapter. onPause finishes the activity, so it never stays in the back stack.
 */
package com.sydabex.fitness.myhistory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydabex.fitness.AbsMenu;
import com.sydabex.fitness.ListUserActivity;
import com.sydabex.fitness.db.model.TestResult;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.TreeSyn;

import java.util.ArrayList;

public class HistoryTestDetailActivity extends AbsMenu {
	
	private Button buttonback;
	private ListView listView;
	private TextView textView;
	private User myUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfitness_lasted_test);
		myUser = ListUserActivity.getCurrentUser(this);
		listView = (ListView) findViewById(R.id.lasted_list_test);
		textView = (TextView) findViewById(R.id.test_id);
		buttonback = (Button) findViewById(R.id.lasted_button_back);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The extra is read on every resume. If it is absent the value is null, which is passed to
		// getTestDate and shown as the text "null".
		String mDate = getIntent().getStringExtra("mDate");
		HistoryTools htools = new HistoryTools(HistoryTestDetailActivity.this,myUser);
		ArrayList<TestResult> listGet  = htools.getTestDate(mDate);
		MyAdapter adapter = new MyAdapter(HistoryTestDetailActivity.this,
				listGet);
		textView.setText(""+mDate);
		listView.setAdapter(adapter);
		// The listener is set again on each resume, replacing the earlier one.
		buttonback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Finishing whenever the activity loses the foreground destroys it, so the user returns to
		// the date list rather than to this screen.
		this.finish();
	}
	private class MyAdapter extends BaseAdapter implements View.OnClickListener {

		private Context mContext;
		private ArrayList<TestResult> list;
		
		public MyAdapter(Context c, ArrayList<TestResult> list) {
			mContext = c;
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.myfitness_lasted_item, null);
			}
			// The row layout is looked up before the null check, since it is needed only when an
			// entry exists.
			RelativeLayout relative = (RelativeLayout) convertView
					.findViewById(R.id.lasted_item_relative);
			TestResult entry = list.get(position);
			if (entry != null) {
				// find id
				TextView name = (TextView) convertView
						.findViewById(R.id.lasted_item_1);
				TextView result = (TextView) convertView
						.findViewById(R.id.lasted_item_2);
				// The label is picked by row position in TreeSyn.CHILDREN[1], not by
				// entry.testinfo_id. For example, the third result is labelled with
				// CHILDREN[1][2].
				name.setText(""+TreeSyn.CHILDREN[1][position]);
				result.setText(""+entry.result);
				
				// Each row fills the list's width and has a fixed height of 50 pixels.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 50);
				relative.setLayoutParams(lp);
				// set background
				relative.setBackgroundResource(R.drawable.selector_child);
				relative.setDrawingCacheBackgroundColor(0);
				// The position is stored as the tag so onClick can recover which row was tapped.
				relative.setTag(position);
				relative.setOnClickListener(this);
			}
			return convertView;
		}

		public void onClick(View v) {
			// The handler only prints the tapped position to standard output.
			Integer pos = (Integer) v.getTag();
			System.out.println("==>" + pos);
		}
	}
}
