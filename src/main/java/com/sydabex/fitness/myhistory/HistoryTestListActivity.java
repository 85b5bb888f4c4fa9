/*
 * Shows the last ten days as tappable date rows, newest first, and opens HistoryTestDetailActivity
 * for the tapped date. onResume opens a writable database through DatabaseHelper and rebuilds the
 * date list, and onPause closes both. The database connection is therefore held only while the
 * activity is in the foreground. MyAdapter builds a plain TextView for each row, and a tap passes
 * that row's date string as the "mDate" extra.
 */
package com.sydabex.fitness.myhistory;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sydabex.fitness.AbsMenu;
import com.sydabex.fitness.db.dao.DatabaseHelper;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.TreeSyn;
import com.sydabex.utility.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;

public class HistoryTestListActivity extends AbsMenu{
	private ListView listView;
	private ArrayList<String> listDate;
	private Button buttonback;
	private SQLiteDatabase db;
	private DatabaseHelper helper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhistory);
		listView = (ListView) findViewById(R.id.myhistory_list);
		buttonback = (Button) findViewById(R.id.history_button_back);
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
		// A new helper and database are opened on each resume to pair with the closes in onPause.
		helper = new DatabaseHelper(this, TreeSyn.DB_NAME, null, TreeSyn.DB_VERSION);
		db = helper.getWritableDatabase();
		creatDate();
		MyAdapter adapter = new MyAdapter(HistoryTestListActivity.this, listDate);
		listView.setAdapter(adapter);
	}
	
	//fixed lasted 10 days
	private void creatDate(){
		// A new list is allocated on each call instead of clearing the old one, and the adapter
		// built afterward receives it.
		listDate = new ArrayList<String>();
		Date todayDate = new Date(System.currentTimeMillis());//today
		long dateLong = todayDate.getTime();
		String str;
		for(int i = 0; i < 10; i++)
		{
			str = DateTimeUtil.dateToString(new Date(dateLong), "dd/MM/yyyy");
			listDate.add(str);
			// Subtracting 86,400,000 ms walks back one day, so row 0 is today and row 9 is nine
			// days earlier.
			dateLong -= 24*60*60*1000;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The database is closed before its helper.
		db.close();
		helper.close();
	}
	private class MyAdapter extends BaseAdapter implements View.OnClickListener {

		private Context mContext;
		private ArrayList<String> list;

		public MyAdapter(Context c, ArrayList<String> list) {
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
			// A new TextView is built on every call and convertView is never reused. Each row is
			// 50 pixels high and fills the list's width.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 50);

			TextView textView = new TextView(HistoryTestListActivity.this);
			textView.setLayoutParams(lp);
			textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			textView.setBackgroundResource(R.drawable.selector_child);
			textView.setDrawingCacheBackgroundColor(0);
			textView.setTextColor(Color.WHITE);
			// The 30-pixel right padding keeps the right-aligned date off the edge.
			textView.setPadding(0, 0, 30, 0);

			
			// set data
			textView.setText(listDate.get(position));

			// The row index is stored as the tag so onClick can map the tapped view back to its
			// date.
			textView.setTag(position);
			textView.setOnClickListener(this);

			return textView;
		}

		public void onClick(View v) {
			Integer pos = (Integer) v.getTag();
			System.out.println("==>" + pos);
			Intent intent = new Intent(HistoryTestListActivity.this, HistoryTestDetailActivity.class);
			// The tag picks the date, so tapping row 0 sends today's dd/MM/yyyy string.
			// HistoryTestDetailActivity reads it back under the same "mDate" key.
			intent.putExtra("mDate", listDate.get(pos));
			startActivity(intent);
		}
	}
}
