/*
 * Shows the current user's profile: name, age from TreeSyn.getAge, weight and height with their
 * units, and activity level with a short description. Views are looked up in onCreate. onResume
 * then fills them from the user fetched once in onCreate.
 */
package com.sydabex.fitness.myfitness;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydabex.fitness.AbsMenu;
import com.sydabex.fitness.ListUserActivity;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.TreeSyn;

public class UserInfomation extends AbsMenu {
	private TextView userName;
	private TextView userAge;
	private TextView userWeight;
	private TextView userHeight;
	private TextView userLevel;
	private TextView userWeightType;
	private TextView userHeightType;
	private User myUser;
	private Button buttonBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfitness_user_infomation);
		myUser=ListUserActivity.getCurrentUser(this);
		userName=(TextView)findViewById(R.id.userinfo_input1);
		userAge=(TextView) findViewById(R.id.userinfo_input2);
		userWeight=(TextView)findViewById(R.id.userinfo_input3);
		userHeight=(TextView)findViewById(R.id.userinfo_input4);
		userLevel=(TextView)findViewById(R.id.userinfo_input5);
		buttonBack=(Button) findViewById(R.id.button_back);
		
		userWeightType=(TextView)findViewById(R.id.textview_user_weight);
		userHeightType=(TextView)findViewById(R.id.textview_user_height);
		buttonBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				UserInfomation.this.finish();			
			}			
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		userName.setText(""+myUser.name);
		userAge.setText(""+TreeSyn.getAge(myUser));
		userWeight.setText("" + myUser.weight);
		userHeight.setText("" + myUser.height);
		userLevel.setText(""+getLevel());
		
		// The unit strings are passed as format arguments into the user_height and user_weight
		// string resources.
		userHeightType.setText(getString(R.string.user_height, myUser.heightType));
		userWeightType.setText(getString(R.string.user_weight, myUser.weightType));
	}
	/**
	 * Appends a description of the level in parentheses on a new line. A level matching none of
	 * the five names gives the name followed by "\n(  )".
	 */
	private String getLevel(){
		String s=myUser.level+"\n( ";
		if(myUser.level.equals("Sedentary Activity")){
			s+="Little or no exercise";
		}
		if(myUser.level.equals("Light Activity")){
			s+="Light exercise/Sport 1-3 days per week, office work";
		}
		if(myUser.level.equals("Moderate Activity")){
			s+="Moderate exercise/Sport 3-5 days per week, office work";
		}
		if(myUser.level.equals("Very Activity")){
			s+="Hard exercise/Sport 6-7 days per week, office work";
		}
		if(myUser.level.equals("Extra Activity")){
			s+="Very hard exercis/Sport + hard physical job";
		}
		s+=" )";
		return s;
	}
	/**
	 * Returns the integer value of str, or 1 when parsing fails, including when str is null.
	 */
	private int pStoI(String str){
		int result=1;
		try {
			result=Integer.parseInt(str);
		} catch (Exception e) {

		}
		return result;
	}
	private int getAge(){
		return TreeSyn.getAge(myUser);
	}
}
