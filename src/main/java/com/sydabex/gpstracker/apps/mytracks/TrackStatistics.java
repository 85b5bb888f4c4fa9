package com.sydabex.gpstracker.apps.mytracks;

/**
 * Summary figures of a track, summed segment by segment: distance in metres, times in
 * milliseconds, speeds in metres per second. Plain arithmetic with no Android classes.
 * <p>
 * A segment counts as moving when its distance is over IConstants.MAX_NO_MOVEMENT_DISTANCE or its
 * speed (distance over duration) is over IConstants.MAX_NO_MOVEMENT_SPEED; only moving segments
 * add to the moving time.
 */
public class TrackStatistics {

	private double totalDistance;

	private long movingTime;

	private double maxSpeed;

	public TrackStatistics() {
	}

	/**
	 * Continues from figures already stored.
	 */
	public TrackStatistics(double totalDistance, long movingTime, double maxSpeed) {
		this.totalDistance = totalDistance;
		this.movingTime = movingTime;
		this.maxSpeed = maxSpeed;
	}

	/**
	 * Adds the segment between two consecutive points.
	 *
	 * @param distance metres between the points
	 * @param duration milliseconds between the points; a segment of 0 or less adds its distance
	 *            only
	 */
	public void addSegment(double distance, long duration) {
		totalDistance += distance;
		if (duration <= 0) {
			return;
		}
		double speed = distance * 1000 / duration;
		maxSpeed = Math.max(maxSpeed, speed);
		if (distance > IConstants.MAX_NO_MOVEMENT_DISTANCE
				|| speed > IConstants.MAX_NO_MOVEMENT_SPEED) {
			movingTime += duration;
		}
	}

	public double getTotalDistance() {
		return totalDistance;
	}

	public long getMovingTime() {
		return movingTime;
	}

	public double getMaxSpeed() {
		return maxSpeed;
	}

	/**
	 * @return total distance over totalTime (ms), 0 when totalTime is not positive
	 */
	public double getAverageSpeed(long totalTime) {
		return totalTime > 0 ? totalDistance * 1000 / totalTime : 0;
	}

	/**
	 * @return total distance over the moving time, 0 before any moving segment
	 */
	public double getAverageMovingSpeed() {
		return getAverageSpeed(movingTime);
	}
}
