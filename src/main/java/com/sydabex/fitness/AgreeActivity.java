/*
 * Shows the user agreement: Agree opens ListUserActivity, the other button closes the screen, and
 * pausing finishes it, so it is gone once the list opens. Two static helpers work on a database
 * passed in by the caller. setChartShow sets TreeSyn.P_NUMBER_DATE_CHART_SHOW from the first
 * stored test result, and TempDB_Estimation fills the estimation table with sample rows.
 */
package com.sydabex.fitness;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;

import com.sydabex.fitness.db.dao.DatabaseHelper;
import com.sydabex.fitness.db.dao.EstimationDAO;
import com.sydabex.fitness.db.dao.TestResultDAO;
import com.sydabex.fitness.db.dao.UserDAO;
import com.sydabex.fitness.db.model.Estimation;
import com.sydabex.fitness.db.model.TestResult;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.TreeSyn;

import garroVan.math.Math;

import java.util.Date;

public class AgreeActivity extends AbsMenu {
    private SQLiteDatabase db;
    private DatabaseHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_agreement);

        Button buttonDisok = (Button) findViewById(R.id.button_disok);
        Button buttonAgree = (Button) findViewById(R.id.agree_button);

        buttonAgree.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(AgreeActivity.this,
                        ListUserActivity.class);
                startActivity(intent);
            }
        });

        buttonDisok.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Finishing here removes the agreement screen from the back stack once another screen covers
     * it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    /**
     * Counts whole days since the first result that findAll returns, plus one; with no result or a
     * failing query the count is 1. For example, a result dated 2.5 days ago gives 2 by integer
     * division, then 3.
     */
    public static void setChartShow(Context con, SQLiteDatabase db) {
        TestResultDAO rDao = new TestResultDAO(con, db);
        TestResult result = null;
        try {
            result = rDao.findAll().get(0);
        } catch (Exception e) {
        }

        if (result == null)
            TreeSyn.P_NUMBER_DATE_CHART_SHOW = 1;
        else {
            TreeSyn.P_NUMBER_DATE_CHART_SHOW = (int) ((System
                    .currentTimeMillis() - result.test_date) / DateUtils.DAY_IN_MILLIS + 1);
        }
    }

    private void TempDB_DEL_ALL_USER() {
        TestResultDAO rDAO = new TestResultDAO(this, db);
        UserDAO uDAO = new UserDAO(this, db);
        try {
            rDAO.deleteAll();
            uDAO.deleteAll();
        } catch (Exception e) {
        }
    }

    // replaces the estimations with sample data, one per day for the last 8 days
    public static void TempDB_Estimation(Context con, SQLiteDatabase db) {
        Date todayDate = new Date(System.currentTimeMillis());
        long one_day = DateUtils.DAY_IN_MILLIS;
        // Starts seven days back, so the eight rows for i from 0 to 7 end at the current time.
        long day7 = todayDate.getTime() - 7 * one_day;

        EstimationDAO myDao = new EstimationDAO(con, db);
        myDao.deleteAll();

        for (int i = 0; i < 8; i++) {
            // Each row belongs to user id 1, with body fat and BMI from Math.randomRound and a
            // fixed weight of 75.
            Estimation es = new Estimation(1, day7 + i * one_day,
                    Math.randomRound(15, 5) + "",
                    Math.randomRound(30, 5) + "", "75");
            try {
                myDao.insert(es);
            } catch (Exception e) {
            }
        }

    }
}
