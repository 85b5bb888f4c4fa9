/*
 * Shows the stored users as a list and, depending on the scene that setScene returns, either
 * switches the app to a tapped user or deletes the users whose rows were checked. onResume calls
 * loadAllUser, which rebuilds the shared users list and the selectedDelete flags together, so a
 * flag at index i always belongs to the user at list position i. Each database task opens its own
 * DatabaseHelper and closes it when done. The static getCurrentUser reads back the user id that a
 * tap in the list scene stores in ConfigManager.
 */
package com.sydabex.fitness;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.sydabex.fitness.db.dao.DatabaseHelper;
import com.sydabex.fitness.db.dao.TestInfoDAO;
import com.sydabex.fitness.db.dao.UserDAO;
import com.sydabex.fitness.db.model.TestInfo;
import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.ConfigManager;
import com.sydabex.fitness.util.TreeSyn;

import garroVan.data.FileAccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListUserActivity extends AbsMenu implements View.OnClickListener,
		Constants {
	protected static final String TAG = null;
	public static final int SCENE_DELETE = 2;
	public static final int SCENE_LIST = 1;
	private Button btCreatnew, btDelete;
	private Button btBack;
	private ListView listview;
	private ArrayList<User> users;
	/**
	 * One flag per entry of users, same index as the list position; loadAllUser recreates it at
	 * the new size and clears every flag.
	 */
	private boolean[] selectedDelete = null;
	/**
	 * Set once in onCreate from setScene and read by onResume, the item click handler, loadAllUser
	 * and onClick.
	 */
	private int currentScene;

	/**
	 * A common function.
	 * Get the current user from database.
	 * @param context
	 * @return The user that is currently running in the application
	 */
	public static User getCurrentUser(Context context) {
		ConfigManager config = new ConfigManager(context);
		DatabaseHelper helper = new DatabaseHelper(context, TreeSyn.DB_NAME, null,
				TreeSyn.DB_VERSION);
		SQLiteDatabase db = helper.getWritableDatabase();
		UserDAO dao = new UserDAO(context, db);
		Map<String, String> wheres = new HashMap<String, String>();
		// A missing stored id falls back to 0 and becomes a string, because the where map holds
		// strings only.
		String currentUserId = "" + config.getInt(CURRENT_USER_ID, 0);
		Log.i(TAG, "--->Find a user " + currentUserId);
		wheres.put("id", currentUserId);

		User u = null;
		try {
			// If no row has that id, get(0) throws; the catch shows a toast and the method returns
			// null, and the helper is closed on both paths.
			u = dao.findAllToList(wheres, null).get(0);
			helper.close();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context,
					"A bug happened. Please try to login again",
					Toast.LENGTH_SHORT).show();
			helper.close();
		}
		return u;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_user);
		// Read here, before onResume, which uses it to choose buttons and list style.
		currentScene = this.setScene();
		users = new ArrayList<User>();
		listview = (ListView) findViewById(R.id.listView_listuser);
		btCreatnew = (Button) findViewById(R.id.button_listuser_creatnew);
		btDelete = (Button) findViewById(R.id.button_listuser_delete);
		btBack = (Button) findViewById(R.id.button_listuser_back);
		btBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Toggles the flag at the tapped position; this relies on selectedDelete having
				// been sized to users by loadAllUser.
				if (currentScene == SCENE_DELETE) {
					selectedDelete[position] = !selectedDelete[position];
				} else if (currentScene == SCENE_LIST) {
					User user = users.get(position);
					Intent intent = new Intent(ListUserActivity.this,
							HomeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

					ConfigManager configManager = new ConfigManager(
							ListUserActivity.this);
					Log.i(TAG, "--->Choose user " + user.id);
					// The chosen id is what getCurrentUser later reads as CURRENT_USER_ID.
					configManager.putInt(CURRENT_USER_ID, user.id);
				}
			}
		});
		btCreatnew.setOnClickListener(this);
		btDelete.setOnClickListener(this);

		DatabaseHelper helper = new DatabaseHelper(ListUserActivity.this,
				TreeSyn.DB_NAME, null, TreeSyn.DB_VERSION);
		SQLiteDatabase db = helper.getWritableDatabase();

		AgreeActivity.setChartShow(this, db);

		// The database is closed straight after setChartShow returns, so that call cannot keep
		// using it.
		helper.close();
		db.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Delete scene hides the create button; list scene hides the back button.
		if (currentScene == SCENE_DELETE) {
			btCreatnew.setVisibility(View.GONE);
		} else {
			btBack.setVisibility(View.GONE);
		}

		// Reloading on every resume makes users added or removed on other screens appear in the
		// list.
		loadAllUser();
	}

	/**
	 * Return current scene
	 * @return
	 */
	public int setScene() {
		return SCENE_LIST;
	}

	/**
	 * Only for logging
	 */
	private void logdelete() {
		for (int i = 0; i < selectedDelete.length; i++) {
			Log.i("ListUserActivity.logdelete()", "TRACE id ==>" + users.get(i).id + "/" + users.get(i).name);
			Log.i("ListUserActivity.logdelete()", "TRACE state==>" + selectedDelete[i]);
		}
	}

	/**
	 * Load user into a list including user models and string format. 
	 * Users can be on list layout or list with checkboxes for deleting
	 */
	private void loadAllUser() {
		DatabaseHelper helper = new DatabaseHelper(ListUserActivity.this,
				TreeSyn.DB_NAME, null, TreeSyn.DB_VERSION);
		SQLiteDatabase db = helper.getWritableDatabase();

		users.clear();
		UserDAO dao = new UserDAO(this, db);
		try {
			// If findAll throws, users stays as the list just cleared, so it is empty and the
			// refill below also runs.
			users = dao.findAll();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If no user, refill the test information table.
		if (users.size() < 1) {
			TempDB_TestInfomation(this, db);
		}

		helper.close();
		db.close();

		for (int i = 0; i < users.size(); i++) {
			Log.i("ListUserActivity.loadAllUser()", "TRACE ==>" + users.get(i).id);
		}

		ArrayList<String> userNames = new ArrayList<String>();
		// Any earlier selections are dropped here, since a fresh array starts all false.
		selectedDelete = new boolean[users.size()];
		for (int i = 0; i < users.size(); i++) {
			userNames.add(users.get(i).name);
			selectedDelete[i] = false;
		}
		
		// The delete scene shows checkbox rows; the click handler toggles the matching
		// selectedDelete flag alongside the checkbox.
		if (currentScene == SCENE_DELETE) {
			listview.setAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_multiple_choice, userNames));
			listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		} else {
			listview.setAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, userNames));
		}
	}

	/**
	 * Delete the rows in database
	 */
	private void deleteUser() {
		// The dialog is shown and dismissed on the same thread around synchronous work.
		ProgressDialog dialog = ProgressDialog.show(ListUserActivity.this, "",
				"Please wait...", true);
		dialog.setCancelable(false);

		DatabaseHelper helper = new DatabaseHelper(ListUserActivity.this,
				TreeSyn.DB_NAME, null, TreeSyn.DB_VERSION);
		SQLiteDatabase db = helper.getWritableDatabase();
		int deletedCount = 0;

		UserDAO dao = new UserDAO(this, db);
		try {
			// Deletes each checked user by id, one at a time; for flags {true, false, true} users
			// 0 and 2 are removed. An exception stops the loop, shows the error toast and leaves
			// earlier deletions in place.
			for (int i = 0; i < users.size(); i++) {
				Log.i("ListUserActivity.deleteUser()", "TRACE ==>" + users.get(i).id);
				if (selectedDelete[i]) {

					Map<String, String> wheres = new HashMap<String, String>();
					Log.i("ListUserActivity.deleteUser()", "TRACE ==>" + users.get(i).name );
					// deletedCount keeps only the count from the last delete.
					wheres.put("id", "" + users.get(i).id);
					deletedCount = dao.delete(wheres);
					Log.i("ListUserActivity.deleteUser()", "TRACE ===>de: " + deletedCount);
				}
			}
			Toast.makeText(this, "Delete successful!", Toast.LENGTH_SHORT)
					.show();
		} catch (Exception e) {
			Toast.makeText(this, "Delete error!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		dialog.dismiss();
		helper.close();
		db.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_listuser_creatnew:
			Intent intent = new Intent(this, UserInputProfile.class);
			startActivity(intent);
			break;
		case R.id.button_listuser_delete:
			// Returning here keeps logdelete and deleteUser from running on empty arrays.
			if (users.size() < 1) {
				Toast.makeText(this,
						"There is no user. Please create new to start!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			logdelete();
			// The list scene opens DeleteUserActivity, the other scene deletes the checked rows;
			// either way the list is reloaded and every flag is reset.
			if (currentScene == SCENE_LIST) {
				startActivity(new Intent(this, DeleteUserActivity.class));
			} else {
				deleteUser();
			}
			loadAllUser();
			logdelete();
			break;

		default:
			break;
		}
	}

	/**
	 *  Add some fake data to test
	 * @param context
	 * @param db
	 */
	private static void TempDB_TestInfomation(Context context, SQLiteDatabase db) {
		// The table is emptied first so the refill never duplicates rows; child must hold at least
		// 11 entries, indexes 0 to 10.
		TestInfoDAO myDAO = new TestInfoDAO(context, db);
		myDAO.deleteAll();
		String[] child = TreeSyn.CHILDREN[1];
		try {
			Log.i("FitnessActivity.TempDB_TestInfomation()", "TRACE ====>cap phat");
			TestInfo test0 = new TestInfo(0, "Resting Heart Rate", "this is "
					+ child[0], FileAccess.assetAbsolute()
					+ "picture/0.png");
			TestInfo test1 = new TestInfo(1, "Blood Pressure", "this is "
					+ child[1], FileAccess.assetAbsolute()
					+ "picture/1.png");
			TestInfo test2 = new TestInfo(2, "Body Fat Measurement", "this is "
					+ child[2], FileAccess.assetAbsolute()
					+ "picture/2.png");
            // Id 3 uses picture 10.png and is inserted last; ids, variable names and picture
            // numbers are not aligned.
            TestInfo test10 = new TestInfo(3, "Body Fat Calliper", "this is "
                    + child[3], FileAccess.assetAbsolute()
                    + "picture/10.png");
			TestInfo test3 = new TestInfo(4, "15m Bleep Test", "this is "
					+ child[4], FileAccess.assetAbsolute()
					+ "picture/3.png");
			TestInfo test4 = new TestInfo(5, "20m Bleep Test", "this is "
					+ child[5], FileAccess.assetAbsolute()
					+ "picture/4.png");
			TestInfo test5 = new TestInfo(6, "3 Min Step Test", "this is "
					+ child[6], FileAccess.assetAbsolute()
					+ "picture/5.png");
			TestInfo test6 = new TestInfo(7, "Press Up Test", "this is "
					+ child[7], FileAccess.assetAbsolute()
					+ "picture/6.png");
			TestInfo test7 = new TestInfo(8, "Sit and Reach Test",
					"this is " + child[8], FileAccess.assetAbsolute()
							+ "picture/7.png");
			TestInfo test8 = new TestInfo(9, "Cooper Test", "this is "
					+ child[9], FileAccess.assetAbsolute()
					+ "picture/8.png");
			TestInfo test9 = new TestInfo(10, "Crunch Test", "this is "
					+ child[10], FileAccess.assetAbsolute()
					+ "picture/9.png");

			// Only the first two insert results are logged; an exception in any insert skips the
			// remaining ones.
			Log.i("UserInputProfile.TempDB_TestInfomation()", "TRACE -->" + myDAO.insert(test0));
			Log.i("UserInputProfile.TempDB_TestInfomation()", "TRACE -->" + myDAO.insert(test1));
			myDAO.insert(test2);
			myDAO.insert(test3);
			myDAO.insert(test4);
			myDAO.insert(test5);
			myDAO.insert(test6);
			myDAO.insert(test7);
			myDAO.insert(test8);
			myDAO.insert(test9);
			myDAO.insert(test10);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
