/*
 * Collects a new user's profile on one screen and saves it as one User row. onCreate wires the
 * text fields, four spinners fed by fixed string lists, a date picker and two buttons. Both the
 * Save button and the Enter key on the name field pass through checkInput before ActionSave.
 * ActionSave opens the database, builds the User from the current field and spinner values,
 * inserts it, closes the database and finishes the activity. The date listener and ActionSave
 * share birthDay and flagClickDate, so a picked birth date reaches the saved row only if the
 * picker was opened first.
 */
package com.sydabex.fitness;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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
import java.util.List;

public class UserInputProfile extends AbsMenu {
	public int NUMBER_USER;
	private EditText inputName, inputWeight, inputHeight;
	private TextView inputDate;
	private Spinner inputGender, inputLevels, inputSpHeight, inputSpWeight;
	private Button buttonSaveUser, buttonCancelUser;
	private List<String> list_gender, list_levels, list_weight, list_height;
	/**
	 * Birth date in milliseconds since the epoch. It is written by onDateSet, or by ActionSave
	 * when no date was picked, and it starts at 0.
	 */
	private long birthDay;
	private long curentDate;
	/**
	 * Default birth date of 1 January 1990, shared by the picker's starting position and
	 * ActionSave's fallback. Month 0 means January because both Date and DatePickerDialog count
	 * months from zero.
	 */
	private static int FIRST_TIME_YEAR = 1990;
	private static int FIRST_TIME_MONTH = 0;
	private static int FIRST_TIME_DAY = 1;
	private int DATE_DIALOG_ID = 0;
	/**
	 * Set to true when the date field is tapped, and never cleared here. ActionSave then keeps
	 * birthDay instead of substituting the 1990 default.
	 */
	private boolean flagClickDate = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_input_profile);
		// Ánh xạ
		inputName = (EditText) findViewById(R.id.input_user_name);
		inputWeight = (EditText) findViewById(R.id.input_user_weight);
		inputHeight = (EditText) findViewById(R.id.input_user_height);
		inputDate = (TextView) findViewById(R.id.input_user_date);
		inputGender = (Spinner) findViewById(R.id.input_user_gender);
		inputLevels = (Spinner) findViewById(R.id.input_user_levels);

		//Spiner
		inputSpHeight = (Spinner) findViewById(R.id.input_height);
		inputSpWeight = (Spinner) findViewById(R.id.input_weight);

		// The lists are kept as fields as well as being handed to the adapters, because ActionSave
		// reads each chosen value back from the same list by spinner position.
		list_levels = getLevels(this);
		list_gender = getGender(this);
		list_weight = getWeight(this);
		list_height = getHeight(this);

		// ####### Declear Adapter
		ArrayAdapter<String> adapter_levels = new ArrayAdapter<String>(this,
				R.layout.spinneritem, list_levels);
		ArrayAdapter<String> adapter_gender = new ArrayAdapter<String>(this,
				R.layout.spinneritem, list_gender);
		//Spinner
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

		inputLevels.setAdapter(adapter_levels);
		inputGender.setAdapter(adapter_gender);
		inputSpHeight.setAdapter(adapter_height);
		inputSpWeight.setAdapter(adapter_weight);

		// ấn vào nhập ngày tháng khởi tạo dialog
		inputDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The flag is raised before the dialog opens, so ActionSave will use the birthDay
				// set by onDateSet.
				flagClickDate = true;
				showDialog(DATE_DIALOG_ID);
			}
		});

		// ấn enter thì lưu
		inputName.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half of Enter is handled, so one press saves once. Returning
				// true consumes the key, while an incomplete form returns false and lets the key
				// through.
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					// Save to database
					if (checkInput()) {
						ActionSave();
						return true;
					}

				}
				return false;
			}
		});

		// ####### Button Save and cancel

		buttonSaveUser = (Button) findViewById(R.id.button_save_user);
		buttonCancelUser = (Button) findViewById(R.id.button_cancel_user);
		buttonCancelUser.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// đóng User_input_profile
				UserInputProfile.this.finish();
			}
		});
		buttonSaveUser.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// lưu vào sqlite
				if (checkInput()) {
					ActionSave();
				} else {
					Toast.makeText(UserInputProfile.this,
							"Please Complete All Field ", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	/* Action Save User */
	private void ActionSave() {
		// A fresh helper and writable database are opened for each save and closed after the
		// insert, so nothing is left open once the activity finishes.
		DatabaseHelper helper = new DatabaseHelper(UserInputProfile.this, TreeSyn.DB_NAME, null, TreeSyn.DB_VERSION);
		SQLiteDatabase db = helper.getWritableDatabase();
		UserDAO userDAO = new UserDAO(UserInputProfile.this, db);
		// lấy ngày hiện tại
		Date today = new Date(System.currentTimeMillis());
		// lấy thời gian đến thời điệm hiện tại.
		long todayTime = today.getTime();
		// If the date field was never tapped, the default date is built instead. The deprecated
		// Date constructor counts years from 1900, so 1990 - 1900 gives 90.
		if (!flagClickDate) {
			Date defaultBirthDate = new Date(FIRST_TIME_YEAR - 1900, FIRST_TIME_MONTH,
					FIRST_TIME_DAY);
			birthDay = defaultBirthDate.getTime();
		}
		// The spinner values are looked up by index in their backing lists, so the order of each
		// list must match its adapter's order.
		User myuser = new User(inputName.getText().toString().trim(), birthDay,
				list_gender.get(inputGender.getSelectedItemPosition()),
				inputWeight.getText().toString(),
				list_weight.get(inputSpWeight.getSelectedItemPosition()),
				inputHeight.getText().toString(),
				list_height.get(inputSpHeight.getSelectedItemPosition()),
				todayTime,
				list_levels.get(inputLevels.getSelectedItemPosition()));
		// The height unit is stored in lower case, so "Feet" becomes "feet".
		myuser.heightType = inputSpHeight.getSelectedItem().toString().toLowerCase();
		String mWeightType = inputSpWeight.getSelectedItem().toString().toLowerCase();
		// The weight unit is reduced to two values: "Kg" becomes "kg", and any other label, such
		// as "Pounds", becomes "lbs".
		if (! mWeightType.equalsIgnoreCase("Kg"))
			mWeightType = "lbs";
		myuser.weightType = mWeightType;
		// An insert failure is only printed. The database is still closed and the screen still
		// finishes, so the user sees no error.
		try {
			userDAO.insert(myuser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
		helper.close();
		// đóng User_input_profile
		UserInputProfile.this.finish();

	}

	// Đối tượng OnDateSetListener có vai trò như một bộ lắng nghe sự kiện.
	// Khi người sử dụng thiết lập xong ngày tháng và click vào nút OK,
	// phương thức onDateSet() sẽ được gọi,
	// tham số DatePicker picker chính là đối tượng lập trình sử dụng để
	// Thiết lập ngày tháng năm.
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// thiết lập lại tham số cho ngày tháng năm
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			String dateText;

			// The picker's month is zero-based, so it is incremented. Picking 5 March 1985 gives
			// monthOfYear 2 and the text "    5/3/1985", leading spaces included, which is both
			// displayed and parsed.
			dateText = "    " + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
			Date birthDate = DateTimeUtil.stringToDate(dateText, "dd/MM/yyyy");
			// đặt lại TextView
			inputDate.setText(dateText);
			// birthDay comes from the parsed date text, not directly from the picker's fields.
			birthDay = birthDate.getTime();
		}
	};

	/* get list data Levels */
	private List<String> getLevels(Context context) {
		// These labels fill the level spinner in this order, and the chosen label is stored as
		// text in the User row.
		List<String> str = new ArrayList<String>();
		str.add("Sedentary Activity");
		str.add("Light Activity");
		str.add("Moderate Activity");
		str.add("Very Activity");
		str.add("Extra Activity");
		return str;
	}

	/* get list data Gender */
	private List<String> getGender(Context context) {
		List<String> str = new ArrayList<String>();
		str.add("Male");
		str.add("Female");
		return str;
	}

	/* get list data Weight */
	private List<String> getWeight(Context context) {
		// ActionSave compares the selected label with "Kg" ignoring case, so renaming this entry
		// would make every weight save as "lbs".
		List<String> str = new ArrayList<String>();
		str.add("Kg");
		str.add("Pounds");
		return str;
	}

	/* get list data Height */
	private List<String> getHeight(Context context) {
		List<String> str = new ArrayList<String>();
		str.add("cm");
		str.add("Feet");
		return str;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog mDialog = null;
		switch (id) {
		// Matches DATE_DIALOG_ID; any other id returns null. The picker starts at 1 January 1990,
		// the same default ActionSave uses.
		case 0:
			mDialog = new DatePickerDialog(UserInputProfile.this,
					mDateSetListener, FIRST_TIME_YEAR, FIRST_TIME_MONTH,
					FIRST_TIME_DAY);

			break;
		default:
			break;
		}
		return mDialog;
	}

	/************** CHECK INPUT***/
	private boolean checkInput() {
		// All four text fields must be non-empty; spinners always have a selection. A name of only
		// spaces passes this check, even though ActionSave trims the name before saving.
		if (!inputName.getText().toString().equals("")
				&& !inputWeight.getText().toString().equals("")
				&& !inputHeight.getText().toString().equals("")
				&& !inputDate.getText().toString().equals("") ) {
			return true;
		} else {
			return false;
		}
	}

}
