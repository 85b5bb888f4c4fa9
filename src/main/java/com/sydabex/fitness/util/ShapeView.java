package com.sydabex.fitness.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text box of a training zone (training_zone.xml); its shape comes from its background.
 */
public class ShapeView extends TextView {

	public ShapeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
