/*
 * Plain holder for a tracker entry's speeds, times, distance, daily target, name, description and
 * category, all as public fields, with no table mapping and no behaviour.
 */
package com.sydabex.fitness.db.model;

public class TrackerContent {
	public long Id;
	public String columnAverageMovingSpeed;
	public String columnAverageSpeed;
	public String columnMaxSpeed;
	public String columnMovingTime;
	public String columnStartTime;
	public String columnTodayTarget;
	public String columnTotalDistance;
	public String columnTotalTime;
	public String Name;
	public String Desc;
	public String Cate;
	
	public TrackerContent(){
		super();
	}
}
