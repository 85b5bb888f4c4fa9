/*
 * Describes one fitness test by id, name, description and help address, mapped to the TestInfo
 * table.
 */
package com.sydabex.fitness.db.model;

import com.sydabex.db.anotation.Column;
import com.sydabex.db.anotation.Table;
import com.sydabex.db.model.Persistent;

@Table(name = "TestInfo")
public class TestInfo extends Persistent {
	
	/**
	 * Unlike the other tables, Id here is a plain INTEGER with no autoincrement, so the caller
	 * supplies it, as the four-argument constructor does.
	 */
	@Column(name = "Id", type = "INTEGER")
	public int id;
	@Column(name = "Name", type = "TEXT")
	public String name;
	/**
	 * Stored under the column name "Desciption", which queries against this table must use as
	 * written.
	 */
	@Column(name = "Desciption", type = "TEXT")
	public String description;
	@Column(name = "HelpUrl", type = "TEXT")
	public String help_url;

	public TestInfo(int test_info_id, String test_info_name, String test_info_description, String test_info_help_url) {
		super();
		this.id = test_info_id;
		this.name = test_info_name;
		this.description = test_info_description;
		this.help_url = test_info_help_url;
	}
	
	public TestInfo(){
		super();
	}

}
