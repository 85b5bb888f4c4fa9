package com.sydabex.fitness;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.sydabex.fitness.db.dao.DatabaseHelper;
import com.sydabex.fitness.db.dao.TestResultDAO;
import com.sydabex.fitness.db.model.TestResult;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Users of a known gender and age for the fitness test screens, made through the app's own screens. */
public class FitnessUser {

	/**
	 * Opens the user list (which, with no users yet, seeds the test information rows), creates a
	 * user through the form, born on 1 January so the age is the same by every rule, and makes it
	 * current by its row on the list screen.
	 */
	public static User choose(String gender, int age) {
		Robolectric.buildActivity(ListUserActivity.class).setup();
		String name = gender + age;
		UserInputProfile form = Robolectric.buildActivity(UserInputProfile.class).setup().get();
		((EditText) form.findViewById(R.id.input_user_name)).setText(name);
		((EditText) form.findViewById(R.id.input_user_weight)).setText("70");
		((EditText) form.findViewById(R.id.input_user_height)).setText("175");
		((Spinner) form.findViewById(R.id.input_user_gender)).setSelection("Female".equals(gender) ? 1 : 0);
		form.findViewById(R.id.input_user_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - age, 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		form.findViewById(R.id.button_save_user).performClick();

		ListUserActivity list = Robolectric.buildActivity(ListUserActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listView_listuser);
		for (int i = 0; i < rows.getCount(); i++)
			if (name.equals(rows.getItemAtPosition(i)))
				rows.performItemClick(rows, i, i);
		return ListUserActivity.getCurrentUser(list);
	}

	/** A birth time that ReadFileAssets and TreeSyn.getAge both count as the given age. */
	public static long bornYearsAgo(int age) {
		Calendar c = Calendar.getInstance();
		c.set(c.get(Calendar.YEAR) - age, Calendar.JANUARY, 1);
		return c.getTimeInMillis();
	}

	public static ArrayList<TestResult> storedResults(Context c) throws Exception {
		DatabaseHelper helper = new DatabaseHelper(c, "FitApp", null, 3);
		SQLiteDatabase db = helper.getWritableDatabase();
		ArrayList<TestResult> rows = new TestResultDAO(c, db).findAll();
		helper.close();
		return rows;
	}
}
