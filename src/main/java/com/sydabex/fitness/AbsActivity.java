/*
 * Base screen for one fitness test. onCreate fills the shared test_form layout with the title from
 * setName and with the input and output views the subclass builds. onResume opens a writable
 * database through DatabaseHelper and attaches listeners to the Back, OK and Info buttons;
 * onPause, the Back button and the back key close it again. The db field is assigned only in
 * onResume, so updateDataBase and updateBodyComp work only while the screen is resumed.
 */
package com.sydabex.fitness;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydabex.fitness.db.dao.DatabaseHelper;
import com.sydabex.fitness.db.dao.EstimationDAO;
import com.sydabex.fitness.db.dao.TestResultDAO;
import com.sydabex.fitness.db.model.Estimation;
import com.sydabex.fitness.db.model.TestResult;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.TreeSyn;

import java.util.ArrayList;

public abstract class AbsActivity extends AbsMenu {

    private String name;
    /**
     * Opened anew in each onResume and closed in onPause, by the Back button and by the back key.
     */
    private SQLiteDatabase db;
    private DatabaseHelper helper;

    private TextView testId;

    private Button buttonBack;
    private Button buttonOk;
    private Button buttonInfo;

    /**
     * Refreshed from setDisableInfo on every resume; while true, the Info button gets no click
     * listener.
     */
    private boolean DISABLE_INFO = false;

    /**
     * Set in onCreate before setupInputForm and setupOutputForm run, so those builders can inflate
     * their views with it.
     */
    protected LayoutInflater inflater;

    // abstract method
    public abstract String setName();

    /**
     * The link, information and audio strings are read only when Info is tapped, and are passed to
     * InfoViewMore as extras.
     */
    public abstract String setLink();

    public abstract String setInfomation();

    public abstract String setAudio();

    /**
     * Called once from onCreate; the returned view is appended to the input_relative container.
     */
    public abstract View setupInputForm();

    public abstract View setupOutputForm();

    public abstract boolean setDisableInfo();

    /**
     * Invoked on every tap of the OK button.
     */
    public abstract void setupTesterForm();

    /**
     * Saves one test result stamped with the current time through TestResultDAO on the database
     * opened in onResume. It then reads all stored results back and prints each one's test info id
     * and result to standard output.
     */
    public void updateDataBase(String result, int userID, int testInfoID) {

        TestResult myTestResult = new TestResult(result + "", userID,
                testInfoID, System.currentTimeMillis());
        Log.i("AbsActivity.updateDataBase()", "DATDH id====>" + testInfoID);
        TestResultDAO mTestResultDAO = new TestResultDAO(this, db);
        try {
            mTestResultDAO.insert(myTestResult);
        } catch (Exception e) {

        }

        ArrayList<TestResult> list = new ArrayList<TestResult>();
        try {
            list = mTestResultDAO.findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < list.size(); i++) {
            System.out.println("==>" + i + ": " + list.get(i).testinfo_id
                    + "  " + list.get(i).result);
        }

    }

    /**
     * Saves one body composition estimate for the user, dated now, through EstimationDAO on the
     * open database; body fat, BMI and weight are passed as strings.
     */
    public void updateBodyComp(int userId, String bodyFat, String bmi,
            String weight) {
        final long date = System.currentTimeMillis();
        Estimation es = new Estimation(userId, date, bodyFat, bmi, weight);

        EstimationDAO esDao = new EstimationDAO(this, db);

        try {
            esDao.insert(es);
        } catch (Exception e) {

        }

        ArrayList<Estimation> list = new ArrayList<Estimation>();
        try {
            list = esDao.findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_form);

        testId = (TextView) findViewById(R.id.test_id);
        testId.setText(setName());

        buttonBack = (Button) findViewById(R.id.button_back);
        buttonOk = (Button) findViewById(R.id.button_ok);
        buttonInfo = (Button) findViewById(R.id.button_infomation);

        LinearLayout inputForm = (LinearLayout) findViewById(R.id.input_relative);
        LinearLayout outputForm = (LinearLayout) findViewById(R.id.output_relative);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inputForm.addView(setupInputForm());
        outputForm.addView(setupOutputForm());
    }

    /**
     * Looks the title view up again, so it works only after onCreate has set the content view.
     */
    public void setNameTextSize(float size) {
        testId = (TextView) findViewById(R.id.test_id);
        testId.setTextSize(size);
    }

    /**
     * A fresh helper and database are created on each resume because onPause closes the previous
     * ones.
     */
    protected void onResume() {
        super.onResume();

        helper = new DatabaseHelper(this, TreeSyn.DB_NAME, null, TreeSyn.DB_VERSION);
        db = helper.getWritableDatabase();

        buttonBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                db.close();
                helper.close();
                finish();
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setupTesterForm();
            }
        });

        DISABLE_INFO = setDisableInfo();
        if (!DISABLE_INFO) {
            buttonInfo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(AbsActivity.this,
                            InfoViewMore.class);
                    intent.putExtra("name", setName());
                    intent.putExtra("info", setInfomation());
                    intent.putExtra("link", setLink());
                    intent.putExtra("audio", setAudio());
                    startActivity(intent);
                }
            });
        }
    }

    protected void onPause() {
        super.onPause();
        db.close();
        helper.close();
    }

    /**
     * The back key mirrors the Back button; other keys return false without reaching the
     * superclass handler.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            db.close();
            helper.close();
            finish();
            handled = true;
        }
        return handled;
    }
}
