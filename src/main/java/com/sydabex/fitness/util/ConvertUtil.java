/*
 * Converts body measurements between units, rounding each result to at most two decimals, and
 * computes BMI from entered weight and height text by passing both through those converters. It
 * also builds the upgrade prompt dialog.
 */
package com.sydabex.fitness.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sydabex.fitness.lite.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ConvertUtil {
	/**
	 * US symbols keep the decimal separator a dot on every device locale, so Double.valueOf can
	 * parse the formatted text back; 70 kg times the factor gives 154.3235..., formatted as
	 * 154.32.
	 */
	private static DecimalFormat df = new DecimalFormat("#.##",DecimalFormatSymbols.getInstance(Locale.US));
	public static boolean isNull(String value) {
		// Null, empty and whitespace-only text all count as missing.
		if (value == null || value.trim().length() <= 0) {
			return true;
		}
		return false;
	}
	public static double convertKgToPound(double source) {
		return Double.valueOf(df.format(source * 2.20462262185));
	}
	public static double convertPoundToKg(double source) {
		return Double.valueOf(df.format(source / 2.20462262185));
	}
	public static double convertInchToMet(double source) {
		return Double.valueOf(df.format(source * 0.0254));
	}
	public static double convertFeetToMet(double source) {
		return Double.valueOf(df.format(source * 0.305));
	}
	public static double convertCmToMet(double source) {
		return Double.valueOf(df.format(source * 0.01));
	}
	/**
	 * Blank inputs count as zero, and non-numeric text throws NumberFormatException. Height is
	 * rounded in metres before squaring: 70 kg and 175 cm give 1.75 m and 70/3.0625, returned as
	 * 22.86; a zero height returns 0.
	 */
	public static double calculateBMI(String weight, boolean Kg, String height, boolean Cm) {
		double mWeight = 0, mHeight = 0;
		if (!isNull(weight)) {
			mWeight = Double.parseDouble(weight);
		}
		
		if (!Kg) {
			mWeight = convertPoundToKg(mWeight);
		}
		if (!isNull(height)) {
			mHeight = Double.parseDouble(height);
		}
		
		if (Cm) {
			mHeight = convertCmToMet(mHeight);
		} else {
			mHeight = convertFeetToMet(mHeight);
		}
		
		if (mHeight != 0) {
			return Double.valueOf(df.format(mWeight/(mHeight * mHeight)));
		}
		
		return 0;
	}
	/**
	 * The dialog is built on every call but shown only while TreeSyn.lite is true; Cancel, back or
	 * an outside touch just close it.
	 */
	public static final void popUp(final Activity context){
		
		AlertDialog dialog = new AlertDialog.Builder(context)
							.setTitle(context.getString(R.string.app_name))
							.setMessage(context.getString(R.string.limit_access))
							.setPositiveButton("OK",  new DialogInterface.OnClickListener(){
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									try {
										 Intent intent = new Intent(Intent.ACTION_VIEW);
										 intent.setData(Uri.parse("market://details?id=com.sydabex.fitness"));
										 // dismiss comes after startActivity, so if nothing
										 // handles the URI the exception is printed and the dialog
										 // stays open.
										 context.startActivity(intent);
										 dialog.dismiss();
									} catch (Exception e) {
										e.printStackTrace();
									}
									
								}
							})
							.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
							.setCancelable(true)
							.create();
		dialog.setCanceledOnTouchOutside(true);
		if(TreeSyn.lite)dialog.show();
		
	}
}
