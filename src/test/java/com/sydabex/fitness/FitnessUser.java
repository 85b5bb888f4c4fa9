package com.sydabex.fitness;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;

import java.util.Calendar;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Users made and chosen through the app's own screens: the create-user form and the user list. */
public class FitnessUser {

	/**
	 * Fills the create-user form as a person would (70 kg, 175 cm, the given gender and birth
	 * date; month counts from 0 as in DatePicker) and presses Save.
	 */
	public static UserInputProfile createUser(String name, String gender, int year, int month, int day) {
		UserInputProfile form = Robolectric.buildActivity(UserInputProfile.class).setup().get();
		((EditText) form.findViewById(R.id.input_user_name)).setText(name);
		((EditText) form.findViewById(R.id.input_user_weight)).setText("70");
		((EditText) form.findViewById(R.id.input_user_height)).setText("175");
		((Spinner) form.findViewById(R.id.input_user_gender)).setSelection("Female".equals(gender) ? 1 : 0);
		form.findViewById(R.id.input_user_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		form.findViewById(R.id.button_save_user).performClick();
		return form;
	}

	/** The default profile: male, born 20 May 1985, 70 kg, 175 cm (sedentary, the form's first level). */
	public static UserInputProfile createUser(String name) {
		return createUser(name, "Male", 1985, Calendar.MAY, 20);
	}

	/**
	 * Opens the user list and taps the row of the named user, which makes it current (opening the
	 * list also sets the charts' day count from the first stored test result). The Home intent the
	 * tap starts is taken off, so tests start Home themselves and see only what they start.
	 */
	public static User chooseUser(String name) {
		ListUserActivity list = Robolectric.buildActivity(ListUserActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listView_listuser);
		for (int i = 0; i < rows.getCount(); i++)
			if (name.equals(rows.getItemAtPosition(i)))
				rows.performItemClick(rows, i, i);
		shadowOf(list).getNextStartedActivity();
		return ListUserActivity.getCurrentUser(list);
	}

	/** Creates a user of the default profile and makes it current. */
	public static User chooseNewUser(String name) {
		createUser(name);
		return chooseUser(name);
	}

	/**
	 * Opens the user list (which, with no users yet, seeds the test information rows), creates a
	 * user born on 1 January so the age is the same by every rule, and makes it current.
	 */
	public static User choose(String gender, int age) {
		Robolectric.buildActivity(ListUserActivity.class).setup();
		createUser(gender + age, gender, Calendar.getInstance().get(Calendar.YEAR) - age, Calendar.JANUARY, 1);
		return chooseUser(gender + age);
	}

	/** A birth time that ReadFileAssets and TreeSyn.getAge both count as the given age. */
	public static long bornYearsAgo(int age) {
		Calendar c = Calendar.getInstance();
		c.set(c.get(Calendar.YEAR) - age, Calendar.JANUARY, 1);
		return c.getTimeInMillis();
	}
}
