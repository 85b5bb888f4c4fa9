package com.sydabex.fitness.gps;

/**
 * Holds one day's summary for the track history list: the date and the target, burned, remaining
 * and percent figures as display strings, plus a track count. TrackerQuery.getTotalHistory returns
 * a list of these, and TrackHistoryActivity's adapter shows the date, burned, target and count.
 */
public class TotalContent {

	private String date;

	private String totalTarget;
	
	/**
	 * This is the only numeric field. The adapter appends "" to turn it into text for display.
	 */
	private int numberTrack;
	
	public String getTotalTarget() {
		return totalTarget;
	}



	public int getNumberTrack() {
		return numberTrack;
	}



	public void setNumberTrack(int numberTrack) {
		this.numberTrack = numberTrack;
	}



	public void setTotalTarget(String totalTarget) {
		this.totalTarget = totalTarget;
	}



	public String getDate() {
		return date;
	}



	public void setDate(String date) {
		this.date = date;
	}



	private String totalBurned;

	private String totalRemained;

	private String totalPercent;

	public String getTotalBurned() {
		return totalBurned;
	}

	public void setTotalBurned(String totalBurned) {
		this.totalBurned = totalBurned;
	}

	public String getTotalRemained() {
		return totalRemained;
	}

	public void setTotalRemained(String totalRemained) {
		this.totalRemained = totalRemained;
	}

	public String getTotalPercent() {
		return totalPercent;
	}

	public void setTotalPercent(String totalPercent) {
		this.totalPercent = totalPercent;
	}

}
