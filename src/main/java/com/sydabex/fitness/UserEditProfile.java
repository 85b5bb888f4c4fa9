/*
 * Edits the current user's profile: onCreate loads that user through
 * ListUserActivity.getCurrentUser and fills the text fields and four spinners, whose options come
 * from fixed lists. onResume opens the database and attaches the enter-key, date and save
 * handlers. ActionEdit builds a new User from the fields, updates the row with the current user's
 * id, then returns to ListUserActivity. The db and helper fields are opened in onResume and closed
 * in onPause, and are also closed in ActionEdit.
 */
package com.sydabex.fitness;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sydabex.fitness.db.dao.DatabaseHelper;
import com.sydabex.fitness.db.dao.UserDAO;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.TreeSyn;
import com.sydabex.utility.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserEditProfile extends AbsMenu implements View.OnClickListener {

	// User information
	private EditText editName, editWeight, editHeight;
	private Spinner inputSpHeight, inputSpWeight;
	private TextView editDate;
	public int NUMBER_USER;

	private Spinner editGender;
	private Spinner editLevel;
	private Button saveEditUser;
	private Button buttonBack;

	private DatabaseHelper helper;
	private SQLiteDatabase db;
	private List<String> list_weight, list_height;
	private ArrayList<String> listGender, listLevels;

	/**
	 * Birth date in epoch milliseconds from the date picker; ActionEdit replaces it with the
	 * stored birth date unless flagClickDate is set.
	 */
	private long birthDay;
	private User myUser;

	// DateTime Information
	private int DATE_DIALOG_ID = 0;
	private boolean flagClickDate = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every later step reads this user, including the id that ActionEdit updates.
		myUser = ListUserActivity.getCurrentUser(this);
		setContentView(R.layout.user_edit_profile);

		// Input Information
		editName = (EditText) findViewById(R.id.edit_user_name);
		editWeight = (EditText) findViewById(R.id.edit_user_weight);
		editHeight = (EditText) findViewById(R.id.edit_user_height);

		editDate = (TextView) findViewById(R.id.edit_user_date);
		editGender = (Spinner) findViewById(R.id.edit_user_gender);
		editLevel = (Spinner) findViewById(R.id.edit_user_levels);
		inputSpHeight = (Spinner) findViewById(R.id.input_height);
		inputSpWeight = (Spinner) findViewById(R.id.input_weight);
		buttonBack = (Button) findViewById(R.id.button_back);
		buttonBack.setOnClickListener(this);
		// Load data into text views
		editName.setText(myUser.name);
		editWeight.setText(myUser.weight);
		editHeight.setText(myUser.height);
		// Deprecated getters: getMonth is 0-based and getYear counts from 1900, so a birth on 15
		// March 1990 shows as "    15/3/1990" with four leading spaces.
		@SuppressWarnings("deprecation")
		Date date = new Date(myUser.birth);
		editDate.setText("    " + date.getDate() + "/" + (date.getMonth() + 1)
				+ "/" + (date.getYear() + 1900));

		listGender = getGender(this);
		listLevels = getLevels(this);

		list_weight = getWeight(this);
		list_height = getHeight(this);

		ArrayAdapter<String> adapter_levels = new ArrayAdapter<String>(this,
				R.layout.spinneritem, listLevels);
		ArrayAdapter<String> adapter_gender = new ArrayAdapter<String>(this,
				R.layout.spinneritem, listGender);
		ArrayAdapter<String> adapter_weight = new ArrayAdapter<String>(this,
				R.layout.spinneritem, list_weight);
		ArrayAdapter<String> adapter_height = new ArrayAdapter<String>(this,
				R.layout.spinneritem, list_height);

		adapter_levels
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_gender
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_weight
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_height
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		inputSpHeight.setAdapter(adapter_height);
		inputSpWeight.setAdapter(adapter_weight);
		editLevel.setAdapter(adapter_levels);
		editGender.setAdapter(adapter_gender);

		// Load data into spinner boxes
		int i;
		for (i = 0; i < listGender.size(); i++) {
			if (listGender.get(i).equals(myUser.gender)) {
				editGender.setSelection(i);
			}
		}
		for (i = 0; i < listLevels.size(); i++) {
			if (listLevels.get(i).equals(myUser.level)) {
				editLevel.setSelection(i);
			}
		}
		for (i = 0; i < list_weight.size(); i++) {
			if (list_weight.get(i).equals(myUser.measurement_weight)) {
				inputSpWeight.setSelection(i);
			}
		}
		for (i = 0; i < list_height.size(); i++) {
			if (list_height.get(i).equals(myUser.measurement_height)) {
				inputSpHeight.setSelection(i);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// DatabseHelper to execute a query with database SQLite
		helper = new DatabaseHelper(UserEditProfile.this, TreeSyn.DB_NAME, null,
				TreeSyn.DB_VERSION);
		// Get Writable database
		db = helper.getWritableDatabase();

		// Press enter
		editName.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter saves only when checkInput passes; otherwise it returns false and the key
				// is handled normally, with no toast, unlike the save button.
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					if (checkInput()) {
						ActionEdit();

						return true;
					}
				}
				return false;
			}
		});

		// Add onclick listener to input date of birth
		editDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Show calender in date picker
				showDialog(DATE_DIALOG_ID);
			}
		});

		// Input button save
		saveEditUser = (Button) findViewById(R.id.save_edit_user);
		saveEditUser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkInput()) {
					ActionEdit();
				} else {
					Toast.makeText(UserEditProfile.this,
							"Please Complete All Field ", Toast.LENGTH_SHORT)
							.show();
				}

			}

		});
	}

	private void ActionEdit() {
		Date curentDate = new Date(System.currentTimeMillis());
		UserDAO userDAO = new UserDAO(this, db);

		// Keep the old birthday unless a new date was picked
		if (!flagClickDate) {
			birthDay = myUser.birth;
		}

		// The last-update time is the moment of saving; the gender, weight unit, height unit and
		// level come from the spinner positions in the fixed lists.
		User newUser = new User(editName.getText().toString().trim(),
				birthDay,
				listGender.get(editGender.getSelectedItemPosition()),
				editWeight.getText().toString(),
				list_weight.get(inputSpWeight.getSelectedItemPosition()),
				editHeight.getText().toString(),
				list_height.get(inputSpHeight.getSelectedItemPosition()),
				curentDate.getTime(),
				listLevels.get(editLevel.getSelectedItemPosition()));

		// Change value
		newUser.heightType = inputSpHeight.getSelectedItem().toString()
				.toLowerCase();
		String mWeightType = inputSpWeight.getSelectedItem().toString()
				.toLowerCase();
		if (!mWeightType.equalsIgnoreCase("Kg")) {
			mWeightType = "lbs";
		}
		newUser.weightType = mWeightType;
		try {
			// Update user
			Map<String, String> wheres = new HashMap<String, String>();
			wheres.put("Id", "" + myUser.id);
			// A failed update is only printed; the code still goes on to return to the list.
			userDAO.updateByParam(newUser, wheres, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Test update
		ArrayList<User> list = new ArrayList<User>();

		try {
			list = userDAO.findAll();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Log for testing 
		for (int i = 0; i < list.size(); i++) {
			System.out.println("==user update: " + list.get(i).toString());
		}
		db.close();
		helper.close();

		Intent intent = new Intent(UserEditProfile.this, ListUserActivity.class);
		// CLEAR_TOP returns to a ListUserActivity already on the stack, clearing screens above it;
		// its onResume then reloads the users.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	// Get list level
	private ArrayList<String> getLevels(Context context) {
		ArrayList<String> activitylevels = new ArrayList<String>();
		activitylevels.add("Sedentary Activity");
		activitylevels.add("Light Activity");
		activitylevels.add("Moderate Activity");
		activitylevels.add("Very Activity");
		activitylevels.add("Extra Activity");
		return activitylevels;
	}

	// Get list gender
	private ArrayList<String> getGender(Context context) {
		ArrayList<String> activityGender = new ArrayList<String>();
		activityGender.add("Male");
		activityGender.add("Female");
		return activityGender;
	}

	// Get list weight
	private List<String> getWeight(Context context) {
		List<String> list = new ArrayList<String>();
		list.add("Kg");
		list.add("Pounds");
		return list;
	}

	// Get list height
	private List<String> getHeight(Context context) {
		List<String> list = new ArrayList<String>();
		list.add("cm");
		list.add("Feet");
		return list;
	}

	// Display calender to choose date of birth
	protected Dialog onCreateDialog(int id) {
		// Any id other than 0 returns null.
		DatePickerDialog dialog = null;
		switch (id) {
		// Case 0 is DATE_DIALOG_ID. The picker opens on the stored birth date, not one picked
		// earlier in this visit. Both Date and the picker use 0-based months.
		case 0:
			@SuppressWarnings("deprecation")
			Date oldBirthDate = new Date(myUser.birth);
			dialog = new DatePickerDialog(this, mDateSetListener,
					oldBirthDate.getYear() + 1900, oldBirthDate.getMonth(),
					oldBirthDate.getDate());
			break;
		}
		return dialog;
	}

	// Date of birth listener
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear is 0-based, so picking 5 July 2001 gives "    5/7/2001"; the parsed time
			// goes into birthDay, and the flag makes ActionEdit keep it.
			String dateText = "    " + dayOfMonth + "/" + (monthOfYear + 1)
					+ "/" + year;
			Date date = DateTimeUtil.stringToDate(dateText, "dd/MM/yyyy");
			editDate.setText(dateText);
			birthDay = date.getTime();
			flagClickDate = true;
		}
	};

	/**
	 * Check all field from edit user page. The field must be not empty the same
	 * with the field bellow on input user layout
	 */
	private boolean checkInput() {
		// Only empty strings fail: the date text always begins with four spaces, so that test
		// passes, and a name of only spaces passes although ActionEdit trims it.
		if (!editName.getText().toString().equals("")
				&& !editWeight.getText().toString().equals("")
				&& !editHeight.getText().toString().equals("")
				&& !editDate.getText().toString().equals("")) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes what onResume opened, so the next resume opens a fresh database.
		db.close();
		helper.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			finish();
			break;

		default:
			break;
		}

	}
}
