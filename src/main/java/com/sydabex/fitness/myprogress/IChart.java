/*
 * Contract for a chart: build its view from a context and report a name and a description.
 */
package com.sydabex.fitness.myprogress;

import android.content.Context;

import org.achartengine.GraphicalView;

public interface IChart {
	public static final String NAME = "name";
	public static final String DESC = "desc";

	public GraphicalView execute(Context context);

	public String getName();

	public String getDesc();
}
