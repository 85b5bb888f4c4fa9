/*
 * Covers creating, listing, choosing and deleting users through their screens, and the UserDAO
 * queries behind them. FitnessUser.createUser fills in the profile form and returns it. The list
 * screens then read the stored rows from the same database.
 */
package com.sydabex.fitness;

import static com.sydabex.fitness.FitnessUser.createUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.sydabex.fitness.db.dao.DatabaseHelper;
import com.sydabex.fitness.db.dao.UserDAO;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.ConfigManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

	private static ListView userList(ListUserActivity screen) {
		return (ListView) screen.findViewById(R.id.listView_listuser);
	}

	@Test
	public void createdUserIsStoredAndListed() {
		// Saving a complete profile finishes the form.
		assertTrue(createUser("Anna").isFinishing());
		ListUserActivity list = Robolectric.buildActivity(ListUserActivity.class).setup().get();
		assertEquals(1, userList(list).getAdapter().getCount());
		assertEquals("Anna", userList(list).getAdapter().getItem(0));
	}

	@Test
	public void emptyFieldIsRefused() {
		// Only the name is filled in, so saving is refused with a toast and the form stays open.
		UserInputProfile form = Robolectric.buildActivity(UserInputProfile.class).setup().get();
		((EditText) form.findViewById(R.id.input_user_name)).setText("Bob");
		form.findViewById(R.id.button_save_user).performClick();
		assertEquals("Please Complete All Field ", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	@Test
	public void choosingAUserMakesItCurrentAndOpensHome() {
		createUser("Carl");
		ListUserActivity list = Robolectric.buildActivity(ListUserActivity.class).setup().get();
		ListView view = userList(list);
		// Tapping a row makes that user current. Its id is then found under CURRENT_USER_ID in
		// ConfigManager, and getCurrentUser returns that user.
		view.performItemClick(view, 0, 0);
		Intent home = shadowOf(list).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// HomeActivity, built from the list's intent, must stay open once a user is current.
		assertFalse(Robolectric.buildActivity(HomeActivity.class, home).setup().get().isFinishing());
		User current = ListUserActivity.getCurrentUser(list);
		assertEquals("Carl", current.name);
		assertEquals(current.id, new ConfigManager(list).getInt(Constants.CURRENT_USER_ID, 0));
	}

	@Test
	public void deleteWithNoUserShowsToast() {
		ListUserActivity list = Robolectric.buildActivity(ListUserActivity.class).setup().get();
		// With no users stored, the delete button shows a toast.
		list.findViewById(R.id.button_listuser_delete).performClick();
		assertEquals("There is no user. Please create new to start!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tickedUsersAreDeleted() {
		createUser("Dora");
		createUser("Emil");
		DeleteUserActivity delete = Robolectric.buildActivity(DeleteUserActivity.class).setup().get();
		ListView view = userList(delete);
		// Row 0 is the first created user. Ticking it and deleting removes that row, and the same
		// adapter then holds only the other user.
		view.performItemClick(view, 0, 0);
		delete.findViewById(R.id.button_listuser_delete).performClick();
		assertEquals(1, view.getAdapter().getCount());
		assertEquals("Emil", view.getAdapter().getItem(0));
	}

	@Test
	public void userDaoTakesWhereValuesAsParametersAndReadsAPartialProjection() throws Exception {
		createUser("Anna");
		// Opens the app's database with the same name and version that ProgressData uses.
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), "FitApp", null, 3);
		UserDAO dao = new UserDAO(RuntimeEnvironment.getApplication(), helper.getWritableDatabase());
		Map<String, String> wheres = new HashMap<String, String>();
		wheres.put("Name", "Anna");
		// Map keys are column names, and the row is matched on the Name value.
		assertEquals("70", dao.findAllToList(wheres, null).get(0).weight);
		// Only the Name column is projected, and the name is still read into the model.
		User named = dao.queryToList(new String[] { "Name" }, null, null, null, null, null).get(0);
		assertEquals("Anna", named.name);
		// delete returns the number of rows removed, here the single matching user.
		assertEquals(1, dao.delete(wheres));
		helper.close();
	}
}
