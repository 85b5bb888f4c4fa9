// A small stand-in for the achartengine chart library, written for this project (not the
// library's code). It holds only what the app calls.
package org.achartengine.chart;

/**
 * The mark a series uses for its points.
 */
public enum PointStyle {
	CIRCLE, DIAMOND, TRIANGLE, SQUARE
}
