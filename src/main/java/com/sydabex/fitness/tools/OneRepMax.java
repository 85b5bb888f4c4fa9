/*
 * Calculator screen that estimates a one-rep max from a lifted weight and repetition count, then
 * the weight to use at a target percentage. onCreate binds three inputs and two outputs and gives
 * each input the same Enter-key listener, which recalculates through setupTesterForm once
 * checkInput accepts all three fields. The remaining overrides supply the title, info text, audio
 * path and layouts to AbsActivity. onPause finishes the activity, so leaving the screen discards
 * the entered values.
 */
package com.sydabex.fitness.tools;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydabex.fitness.AbsActivity;
import com.sydabex.fitness.lite.R;

public class OneRepMax extends AbsActivity
{
	private String link = "google.com";
	// Widget GUI
	private EditText inputWeight;
	private EditText inputReps;
	private EditText inputTarget;
	private TextView outputOneRepMax;
	private TextView outputWeightToUse;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		inputWeight = (EditText)findViewById(R.id.onerepmax_input1);
		inputReps   = (EditText)findViewById(R.id.onerepmax_input2);
		inputTarget = (EditText)findViewById(R.id.onerepmax_input3);
		outputOneRepMax  = (TextView)findViewById(R.id.onerepmax_output1);
		outputWeightToUse = (TextView)findViewById(R.id.onerepmax_output2);
		// Only an Enter key press with valid input is consumed; every other key returns false so
		// the EditText still handles normal typing.
		inputWeight.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if((event.getAction()==KeyEvent.ACTION_DOWN) 
						&& (keyCode == KeyEvent.KEYCODE_ENTER)){
					if(checkInput()){
						setupTesterForm();
						return true;
					}
				}
				return false;
			}});
		inputReps.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if((event.getAction()==KeyEvent.ACTION_DOWN) 
						&& (keyCode == KeyEvent.KEYCODE_ENTER)){
					if(checkInput()){
						setupTesterForm();
						return true;
					}
				}
				return false;
			}});
		inputTarget.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if((event.getAction()==KeyEvent.ACTION_DOWN) 
						&& (keyCode == KeyEvent.KEYCODE_ENTER)){
					if(checkInput()){
						setupTesterForm();
						return true;
					}
				}
				return false;
			}});
	}
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}
	@Override
	public String setName() {
		return "ONE REP MAX";
	}
	@Override
	public String setLink() {
		return "";
	}
	@Override
	public String setInfomation() {
		return "The audio file will guide you through this test. Please listen carefully.... ";
	}
	@Override
	public View setupInputForm() {
		LinearLayout inputView = (LinearLayout) inflater.inflate(R.layout.tools_onerepmax_input, null);
		return inputView;
	}
	@Override
	public View setupOutputForm() {
		LinearLayout outputView = (LinearLayout) inflater.inflate(R.layout.tools_onerepmax_output, null);
		outputView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return outputView;
	}
	@Override
	public boolean setDisableInfo() {
		return false;
	}
	@Override
	public void setupTesterForm() {
		if(checkInput()){
			float weight = Float.parseFloat(inputWeight.getText().toString().trim());
			int reps = pStoI(inputReps.getText().toString().trim());
			int targetPercent = pStoI(inputTarget.getText().toString().trim());
			
			// estimated one-rep max from weight and repetitions (Brzycki formula)
			int repMax = (int) (weight/(1.0278-0.0278*reps));
			// Integer arithmetic truncates: 112 * 80 / 100 = 8960 / 100 = 89.
			int repUse = repMax *targetPercent/100;
			outputOneRepMax.setText(""+repMax);
			outputWeightToUse.setText(""+repUse);
			
		}else
			Toast.makeText(this, "Please Complete All Field ", Toast.LENGTH_SHORT).show();
	}
	/**
	 * Falls back to 1 when parsing fails, which after checkInput can only happen for digit strings
	 * too long for an int.
	 */
	private int pStoI(String input){
		int result = 1;
		try {
			result = Integer.parseInt(input);
		} catch (Exception e) {
		}
		
		return result;
	}
	private boolean checkInput(){
		// The weight must be a number, such as 62.5; reps and target whole numbers. Blanks fail.
		return (inputWeight.getText().toString().trim().matches("\\d+(\\.\\d+)?")
					&&inputReps.getText().toString().trim().matches("\\d+")
						&&inputTarget.getText().toString().trim().matches("\\d+")); 
	}
	@Override
	public String setAudio() {
		return "sfx/one_rep_max_info.mp3";
	}
}
