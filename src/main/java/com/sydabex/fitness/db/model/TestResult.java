/*
 * Records one user's result for one test at a given time in the TestResult table. It refers to a
 * User row through UserId and to a TestInfo row through TestInfoId.
 */
package com.sydabex.fitness.db.model;

import com.sydabex.db.anotation.Column;
import com.sydabex.db.anotation.Table;
import com.sydabex.db.model.Persistent;

import java.util.Date;

@Table(name = "TestResult")
public class TestResult extends Persistent {

	@Column(name = "Id", type = "INTEGER PRIMARY KEY AUTOINCREMENT")
	public int id;
	@Column(name = "Result", type = "TEXT")
	public String result;
	@Column(name = "UserId", type = "INTEGER")
	public int user_id;
	@Column(name = "TestInfoId", type = "INTEGER")
	public int testinfo_id;
	/**
	 * The test time is stored as a long in a LONG column.
	 */
	@Column(name = "TestDate", type = "LONG")
	public long test_date;
	private Date date;

	/**
	 * The id is left for SQLite to assign, and the result is kept as text whatever the test
	 * measures.
	 */
	public TestResult(String test_result_result, int test_result_user_id, int test_result_test_id, long test_result_test_date) {
		super();
		this.result = test_result_result;
		this.user_id = test_result_user_id;
		this.testinfo_id = test_result_test_id;
		this.test_date = test_result_test_date;
	}

	public TestResult() {
	}

}
