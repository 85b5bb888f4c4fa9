/*
 * Reads stored GPS tracks from the tracks content provider and turns them into day lists, per-day
 * calorie totals and track histories. getListDate builds the list of day strings, and
 * getTotalHistory passes each day to getContentByDate, which keeps the tracks whose name equals
 * the user id and whose start time falls on that day. Each matching track's moving time goes
 * through StringToMinute and then, with body weight and category, into caculateCalorieBurned. The
 * query methods each open their own cursor, always sorted by descending _id, and close it before
 * returning, so no state is shared between calls.
 */
package com.sydabex.fitness.gps;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.sydabex.fitness.db.model.TrackerContent;
import com.sydabex.gpstracker.apps.mytracks.content.TracksColumns;
import com.sydabex.gpstracker.apps.mytracks.util.StringUtils;
import com.sydabex.utility.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TrackerQuery {
	private static String getDateEarliest(Context context){
		SimpleDateFormat formater = null;
		formater = new SimpleDateFormat("dd-MM-yyyy");
		ContentResolver contentResolver = context.getContentResolver();
		// Rows come newest _id first, so moving to the last row reads the track with the lowest
		// _id. With no track stored, the earliest day is today.
		Cursor cursor = contentResolver.query(TracksColumns.CONTENT_URI, null, null, null, "_id DESC");
		cursor.getColumnIndex("name");
		int startTimeIdx = cursor.getColumnIndex("starttime");
		Calendar startCalendar = Calendar.getInstance();
		if (cursor.moveToLast())
			startCalendar.setTimeInMillis(cursor.getLong(startTimeIdx));
		cursor.close();
		// The time of day is dropped here, so callers only see the calendar day of the earliest
		// track.
		return formater.format(startCalendar.getTime());
		
	}
	
	/**
	 * Returns day strings in dd-MM-yyyy, starting with today and going back one day at a time. It
	 * stops after 30 days or once it has gone past the earliest track's day. For example, if the
	 * earliest track began two days ago, the list is today, yesterday and the day before
	 * yesterday. After the third step the cursor time is three days back, which is before that
	 * day's start, so the loop breaks.
	 */
	public static ArrayList<String> getListDate(Context context, int idUser){
		ArrayList<String> listDate = new ArrayList<String>();
		
		// This log line calls getDateEarliest, which runs one more full provider query on top of
		// the one on the next line.
		Log.i("TrackerQuery.getListDate()", "DATDH ==>" + getDateEarliest(context));
		// Only the day survives the round trip through the dd-MM-yyyy string, so the break test
		// below compares against that day rather than the track's exact start.
		Date earliestDate= DateTimeUtil.stringToDate(getDateEarliest(context), "dd-MM-yyyy"); 
		Date todayDate = new Date(System.currentTimeMillis());
		long todayLong = todayDate.getTime();
		
		for (int i = 0; i < 30; i++) {
			// one entry per day, going back from today
			String tempDate = DateTimeUtil.dateToString(new Date(todayLong), "dd-MM-yyyy");
			listDate.add(tempDate);
			// 60 * 60 * 24 * 1000 = 86,400,000 ms, one day, which still fits in int before being
			// subtracted from the long.
			todayLong = todayLong - (60 * 60 * 24 * 1000);
			if(earliestDate.getTime() > todayLong){
				break;
			}
		}
		return listDate;
	}
	
	/**
	 * Scans every stored track and keeps those whose name equals idUser as text and whose
	 * formatted start time contains date. For example, idUser 7 matches only the name "7". A date
	 * such as the ones from getListDate matches the leading dd-MM-yyyy part of the start time. The
	 * result keeps the query order, newest _id first.
	 */
	public static ArrayList<TrackerContent> getContentByDate(Context context, int idUser, String date){
		SimpleDateFormat formater = null;
		formater = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		ArrayList<TrackerContent> listContent = new ArrayList<TrackerContent>();
		
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(TracksColumns.CONTENT_URI, null, null, null, "_id DESC");
		int idIdx = cursor.getColumnIndex("_id");
		int nameIdx = cursor.getColumnIndex("name");
		int descIdx = cursor.getColumnIndex("description");
		int categoryIdx = cursor.getColumnIndex("category");
	    int startTimeIdx = cursor.getColumnIndex("starttime");
	    int totalTimeIdx = cursor.getColumnIndex("totaltime");
	    int movingTimeIdx = cursor.getColumnIndex("movingtime");
	    int totalDistanceIdx = cursor.getColumnIndex("totaldistance");
	    int maxSpeedIdx = cursor.getColumnIndex("maxspeed");
	    int avgSpeedIdx = cursor.getColumnIndex("avgspeed");
	    int avgMovingSpeedIdx = cursor.getColumnIndex("avgmovingspeed");
	    
	    while (cursor.moveToNext()) {
	    	Long tId = cursor.getLong(idIdx);
	    	TrackerContent tValue = null;
        	Calendar startCalendar = Calendar.getInstance();
        	startCalendar.setTimeInMillis(cursor.getLong(startTimeIdx));
        	tValue = new TrackerContent();
        	tValue.Id = tId;
        	tValue.Name = cursor.getString(nameIdx);
        	// The start time is formatted for every row, before filtering, because the day test
        	// below reads it.
        	tValue.columnStartTime = formater.format(startCalendar.getTime());
        	
        	// The name test is exact and case-sensitive, unlike getTrackHistory2, which ignores
        	// case.
        	if(tValue.Name.compareTo(idUser+"") == 0 && tValue.columnStartTime.contains(date)){
        		tValue.Desc = cursor.getString(descIdx);
            	tValue.Cate = cursor.getString(categoryIdx);
            	tValue.columnTotalTime = StringUtils.formatTime(
                        cursor.getLong(totalTimeIdx));
            	// Moving time is kept as the raw column text, which StringToMinute later parses as
            	// milliseconds.
            	tValue.columnMovingTime = cursor.getString(movingTimeIdx);
            	tValue.columnTotalDistance = cursor.getString(totalDistanceIdx);
            	tValue.columnMaxSpeed = cursor.getString(maxSpeedIdx);
            	tValue.columnAverageSpeed = cursor.getString(avgSpeedIdx);
            	tValue.columnAverageMovingSpeed = cursor.getString(avgMovingSpeedIdx);
            	// The daily target is taken from the description column, the same value as Desc.
            	tValue.columnTodayTarget = cursor.getString(descIdx);
            	listContent.add(tValue);
        	}
        }
	    cursor.close();
	    return listContent;
	}
	
	/**
	 * Produces one TotalContent per entry of listDate, in the same order, running a full
	 * getContentByDate query for each day. Days with tracks get their summed calories, the track
	 * count and a target. Days without tracks get "0", "__" and a count of 0.
	 */
	public static ArrayList<TotalContent> getTotalHistory(Context context, 
			int idUser, ArrayList<String> listDate, float pound){
		// This is the caller's list itself, not a copy.
		ArrayList<String> dates = listDate;
		ArrayList<TotalContent> list = new ArrayList<TotalContent>();
		for (int i = 0; i < dates.size(); i++) {
			ArrayList<TrackerContent> tempList = getContentByDate(context, idUser, dates.get(i));
			TotalContent tempContent = new TotalContent();
			if(tempList != null && tempList.size() >= 1){
				int totalCalori = 0;
				for (int j = 0; j < tempList.size(); j++) {
					float tempMinutes = StringToMinute(tempList.get(j).columnMovingTime);
					// Each track's calories are rounded to an int before being added, so the day
					// total is a sum of rounded values.
					totalCalori += caculateCalorieBurned(pound, tempMinutes, tempList.get(j).Cate);
				}
				Log.i("TrackerQuery.getTotalHistory()", "DATDH ==>" + "pound: " + pound);
				tempContent.setDate(dates.get(i));
				tempContent.setTotalBurned(totalCalori +"");
				// Because rows arrive newest _id first, the last element is the day's track with
				// the lowest _id, and its target is used for the whole day.
				tempContent.setTotalTarget(tempList.get(tempList.size() - 1).columnTodayTarget + "");
				tempContent.setNumberTrack(tempList.size());
			}else{
				tempContent.setDate(dates.get(i));
				tempContent.setTotalBurned("0");
				tempContent.setTotalTarget("__");
				tempContent.setNumberTrack(0);
			}
			list.add(tempContent);
		}
		return list;
	}
	
	/**
	 * Converts a millisecond count held as text into whole minutes. Text that does not parse,
	 * including null, prints a stack trace and counts as 0 minutes.
	 */
	public static float StringToMinute(String timeSum){
		long time = 0;
		try {
			time = Long.parseLong(timeSum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Date date = new Date(time);
		// This is long division, so partial minutes are truncated before the float conversion:
		// "150000" gives 150 s, which becomes 2.0 minutes, not 2.5.
		float fMinutes = time/1000/60;
		// The Date built above only supplies the extra fields in this log line.
		Log.i("TrackerQuery.StringToMinute()","DATDH ==>minute "+ fMinutes+"/"+date.getMinutes()+"/"+date.getHours()+"/"+date.getDate()+"/"+ timeSum);
		return fMinutes;
	}
	
	/**
	 * Estimates the calories burned from an hourly rate per sport,
	 * scaled by body weight and duration.
	 * @return callories Burned
	 */
	public static int caculateCalorieBurned(float pound, float minutes, String sportType){
		// The hourly rates below apply to a 190 lb reference weight and are scaled by pound/190
		// and by the hours. For example, 150 lb, 30 minutes and "Run" give 0.5 × 0.7895 × 690 ≈
		// 272.4, which rounds to 272.
		float hours = minutes/60.0f;
		float ownWeight = pound/190;// reference weight is 190lb 
		// A category that matches none of the four names, ignoring case, keeps a rate of 0 and so
		// yields 0 calories.
		int caloBaseOn1Hour = 0;
		if(sportType.compareToIgnoreCase("Run") == 0)
			caloBaseOn1Hour = 690;
		if(sportType.compareToIgnoreCase("Walk") == 0)
			caloBaseOn1Hour = 302;
		if(sportType.compareToIgnoreCase("Bicycle") == 0)
			caloBaseOn1Hour = 690;
		if(sportType.compareToIgnoreCase("Ski") == 0)
			caloBaseOn1Hour = 819;
		int calori = Math.round(hours * ownWeight * caloBaseOn1Hour);
		Log.i("TrackerQuery.caculateCalorieBurned()", "DATDH ==>calori: "+ calori);
		return calori;
	}
	
	/**
	 * Returns every stored track, newest _id first, as TrackerContent with the total time
	 * formatted by StringUtils.formatTime. No user filter is applied, and columnTodayTarget is not
	 * set here.
	 */
	public static ArrayList<TrackerContent> getTrackHistory(Context context){
		SimpleDateFormat formater = null;
		formater = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		ArrayList<String> output = new ArrayList<String>();
		ArrayList<Long> output_id = new ArrayList<Long>();
		ArrayList<TrackerContent> listContent = new ArrayList<TrackerContent>();
		
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(TracksColumns.CONTENT_URI, null, null, null, "_id DESC");
		int idIdx = cursor.getColumnIndex("_id");
		int nameIdx = cursor.getColumnIndex("name");
		int descIdx = cursor.getColumnIndex("description");
		int categoryIdx = cursor.getColumnIndex("category");
	    int startTimeIdx = cursor.getColumnIndex("starttime");
	    int totalTimeIdx = cursor.getColumnIndex("totaltime");
	    int movingTimeIdx = cursor.getColumnIndex("movingtime");
	    int totalDistanceIdx = cursor.getColumnIndex("totaldistance");
	    int maxSpeedIdx = cursor.getColumnIndex("maxspeed");
	    int avgSpeedIdx = cursor.getColumnIndex("avgspeed");
	    int avgMovingSpeedIdx = cursor.getColumnIndex("avgmovingspeed");
	    
	    // One TrackerContent is added per cursor row, so the result size equals the number of
	    // stored tracks.
	    while (cursor.moveToNext()) {
        	Long tId = cursor.getLong(idIdx);
        	String tValue = "";
        	TrackerContent tContentValue = null;
        	Calendar startCalendar = Calendar.getInstance();
        	startCalendar.setTimeInMillis(cursor.getLong(startTimeIdx));
        	
        	tValue += "************************\n";
        	tValue += "ID: " + tId;
        	tValue += "\nNAME: " + cursor.getString(nameIdx);
        	tValue += "\nDESC: " + cursor.getString(descIdx);
        	tValue += "\nCATEGORY: " + cursor.getString(categoryIdx);
        	tValue += "\n---------------------";
        	tValue += "\nStart time: " + formater.format(startCalendar.getTime());
        	tValue += "\nTotal time: " + StringUtils.formatTime(
                    cursor.getLong(totalTimeIdx));
        	tValue += "\nMoving time: " + cursor.getString(movingTimeIdx);
        	tValue += "\nTotal distance: " + cursor.getString(totalDistanceIdx);
        	tValue += "\n---------------------";
        	tValue += "\nMax speed: " + cursor.getString(maxSpeedIdx);
        	tValue += "\nAverage speed: " + cursor.getString(avgSpeedIdx);
        	tValue += "\nAverage moving speed: " + cursor.getString(avgMovingSpeedIdx);
        	tValue += "\n************************";
        	
        	tContentValue = new TrackerContent();
        	tContentValue.Id = tId;
        	tContentValue.Name = cursor.getString(nameIdx);
        	tContentValue.Desc = cursor.getString(descIdx);
        	tContentValue.Cate = cursor.getString(categoryIdx);
        	tContentValue.columnStartTime = formater.format(startCalendar.getTime());
        	tContentValue.columnTotalTime = StringUtils.formatTime(
                    cursor.getLong(totalTimeIdx));
        	tContentValue.columnMovingTime = cursor.getString(movingTimeIdx);
        	tContentValue.columnTotalDistance = cursor.getString(totalDistanceIdx);
        	tContentValue.columnMaxSpeed = cursor.getString(maxSpeedIdx);
        	tContentValue.columnAverageSpeed = cursor.getString(avgSpeedIdx);
        	tContentValue.columnAverageMovingSpeed = cursor.getString(avgMovingSpeedIdx);
        	
        	output.add(tValue);
        	output_id.add(tId);
        	listContent.add(tContentValue);
        }
		cursor.close();
		return listContent;
	}
	
	/**
	 * Returns one multi-line text block per track whose name equals userID, ignoring case, in
	 * newest _id first order.
	 */
	public static ArrayList<String> getTrackHistory2(Context context, String userID){
		SimpleDateFormat formater = null;
		formater = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		ArrayList<String> output = new ArrayList<String>();
		ArrayList<Long> output_id = new ArrayList<Long>();
		ArrayList<TrackerContent> listContent = new ArrayList<TrackerContent>();
		
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(TracksColumns.CONTENT_URI, null, null, null, "_id DESC");
		int idIdx = cursor.getColumnIndex("_id");
		int nameIdx = cursor.getColumnIndex("name");
		int descIdx = cursor.getColumnIndex("description");
		int categoryIdx = cursor.getColumnIndex("category");
	    int startTimeIdx = cursor.getColumnIndex("starttime");
	    int totalTimeIdx = cursor.getColumnIndex("totaltime");
	    int movingTimeIdx = cursor.getColumnIndex("movingtime");
	    int totalDistanceIdx = cursor.getColumnIndex("totaldistance");
	    int maxSpeedIdx = cursor.getColumnIndex("maxspeed");
	    int avgSpeedIdx = cursor.getColumnIndex("avgspeed");
	    int avgMovingSpeedIdx = cursor.getColumnIndex("avgmovingspeed");
	    
	    while (cursor.moveToNext()) {
        	Long tId = cursor.getLong(idIdx);
        	String tValue = "";
        	TrackerContent tContentValue = null;
        	Calendar startCalendar = Calendar.getInstance();
        	startCalendar.setTimeInMillis(cursor.getLong(startTimeIdx));
        	
        	// Each block is framed by rows of asterisks, with dashed lines separating identity,
        	// timing and speed fields.
        	tValue += "************************\n";
        	tValue += "ID: " + tId;
        	tValue += "\nNAME: " + cursor.getString(nameIdx);
        	tValue += "\nDESC: " + cursor.getString(descIdx);
        	tValue += "\nCATEGORY: " + cursor.getString(categoryIdx);
        	tValue += "\n---------------------";
        	tValue += "\nStart time: " + formater.format(startCalendar.getTime());
        	tValue += "\nTotal time: " + StringUtils.formatTime(
                    cursor.getLong(totalTimeIdx));
        	tValue += "\nMoving time: " + cursor.getString(movingTimeIdx);
        	tValue += "\nTotal distance: " + cursor.getString(totalDistanceIdx);
        	tValue += "\n---------------------";
        	tValue += "\nMax speed: " + cursor.getString(maxSpeedIdx);
        	tValue += "\nAverage speed: " + cursor.getString(avgSpeedIdx);
        	tValue += "\nAverage moving speed: " + cursor.getString(avgMovingSpeedIdx);
        	tValue += "\n************************";
        	
        	tContentValue = new TrackerContent();
        	tContentValue.Id = tId;
        	tContentValue.Name = cursor.getString(nameIdx);
        	tContentValue.Desc = cursor.getString(descIdx);
        	tContentValue.Cate = cursor.getString(categoryIdx);
        	tContentValue.columnStartTime = formater.format(startCalendar.getTime());
        	tContentValue.columnTotalTime = StringUtils.formatTime(
                    cursor.getLong(totalTimeIdx));
        	tContentValue.columnMovingTime = cursor.getString(movingTimeIdx);
        	tContentValue.columnTotalDistance = cursor.getString(totalDistanceIdx);
        	tContentValue.columnMaxSpeed = cursor.getString(maxSpeedIdx);
        	tContentValue.columnAverageSpeed = cursor.getString(avgSpeedIdx);
        	tContentValue.columnAverageMovingSpeed = cursor.getString(avgMovingSpeedIdx);
        	
        	// Only this name test decides what is returned; tracks that do not match still get a
        	// block built, but it is dropped.
        	if(tContentValue.Name.compareToIgnoreCase(userID) == 0){
        		output.add(tValue);
            	output_id.add(tId);
            	listContent.add(tContentValue);
        	}
        }
		cursor.close();
		return output;
	}
}
