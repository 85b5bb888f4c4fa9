/*
 * Lists every track from the tracks content provider, highest id first, as one multi-line text
 * block per row. Tapping a row returns its id to the caller under the trackid extra, with result
 * code SHOW_TRACK, and closes the screen. Two lists filled in the same loop keep each display text
 * and its track id at matching positions.
 */
package com.sydabex.gpstracker;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sydabex.gpstracker.apps.mytracks.IConstants;
import com.sydabex.gpstracker.apps.mytracks.content.TracksColumns;
import com.sydabex.gpstracker.apps.mytracks.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TrackListActivity  extends ListActivity {

	public static final String TAG = TrackListActivity.class.getSimpleName();
	public static final SimpleDateFormat formater = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	
	/**
	 * Parallel to outputsId: index i in both lists describes the same track row.
	 */
	private ArrayList<String> outputs = new ArrayList<String>();
	private ArrayList<Long> outputsId = new ArrayList<Long>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A null projection returns all columns, and sorting by _id descending puts the newest ids
		// first.
		Cursor cursor = getContentResolver().query(TracksColumns.CONTENT_URI, null, null, null, "_id DESC");
		
		// Indexes are resolved once before the loop. getColumnIndex returns -1 for a column the
		// provider does not supply.
		final int ID_IDX = cursor.getColumnIndex("_id");
		final int NAME_IDX = cursor.getColumnIndex("name");
		final int DESCRIPTION_IDX = cursor.getColumnIndex("description");
		final int CATEGORY_IDX = cursor.getColumnIndex("category");
		final int STARTTIME_IDX = cursor.getColumnIndex("starttime");
		final int TOTALTIME_IDX = cursor.getColumnIndex("totaltime");
		final int MOVINGTIME_IDX = cursor.getColumnIndex("movingtime");
		final int TOTALDISTANCE_IDX = cursor.getColumnIndex("totaldistance");
		final int MAXSPEED_IDX = cursor.getColumnIndex("maxspeed");
		final int AVGSPEED_IDX = cursor.getColumnIndex("avgspeed");
		final int AVGMOVINGSPEED_IDX = cursor.getColumnIndex("avgmovingspeed");

		String output;
		while (cursor.moveToNext()) {
			Long id = cursor.getLong(ID_IDX);
			Calendar date = Calendar.getInstance();
			date.setTimeInMillis(cursor.getLong(STARTTIME_IDX));
			// Only total time is formatted by StringUtils. The other numeric columns are printed
			// as the cursor's raw string values.
			output = "************************\nID: " + id
				+ "\nNAME: " + cursor.getString(NAME_IDX)
				+ "\nDESC: " + cursor.getString(DESCRIPTION_IDX)
				+ "\nCATEGORY: " + cursor.getString(CATEGORY_IDX)
				+ "\n---------------------\nStart time: " + formater.format(date.getTime())
				+ "\nTotal time: " + StringUtils.formatTime(cursor.getLong(TOTALTIME_IDX))
				+ "\nMoving time: " + cursor.getString(MOVINGTIME_IDX)
				+ "\nTotal distance: " + cursor.getString(TOTALDISTANCE_IDX)
				+ "\n---------------------\nMax speed: " + cursor.getString(MAXSPEED_IDX)
				+ "\nAverage speed: " + cursor.getString(AVGSPEED_IDX)
				+ "\nAverage moving speed: " + cursor.getString(AVGMOVINGSPEED_IDX)
				+ "\n************************";
			outputs.add(output);
			outputsId.add(id);
		}
		cursor.close();
		
		ArrayAdapter<String> arrayAdapter = 
				new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, outputs);
		 // Position i in the list shows outputs[i], which is why onListItemClick can index
		 // outputsId by position.
		 setListAdapter(arrayAdapter);
	}
	
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Long selectedTrack = outputsId.get(position);
        Intent data = new Intent();
        data.putExtra("trackid", selectedTrack);
        // The result code carries SHOW_TRACK, and the id is stored as a Long extra, so the caller
        // must read it as a long.
        setResult(IConstants.SHOW_TRACK, data);   
        finish();
        Log.i(TAG, "--->Show track " + selectedTrack);
    }
	
}
