/*
 * Persists one profile from the input screen in the User table, keeping each measurement as
 * entered text next to its unit. UserInputProfile builds it with the nine-argument constructor,
 * then sets heightType and weightType separately before inserting.
 */
package com.sydabex.fitness.db.model;

import com.sydabex.db.anotation.Column;
import com.sydabex.db.anotation.Table;
import com.sydabex.db.model.Persistent;

@Table(name = "User")
public class User extends Persistent {

	@Column(name = "Id", type = "INTEGER PRIMARY KEY AUTOINCREMENT")
	public int id;
	@Column(name = "Name", type = "TEXT")
	public String name;
	/**
	 * Milliseconds since the epoch, as produced by Date.getTime() on the input screen.
	 */
	@Column(name = "DateOfBirth", type = "long")
	public long birth;
	@Column(name = "Gender", type = "TEXT")
	public String gender;
	@Column(name = "Weight", type = "TEXT")
	public String weight;
	/**
	 * Holds the spinner label, such as "Kg" or "Pounds", while weightType holds the normalised
	 * "kg" or "lbs".
	 */
	@Column(name = "Measurement_Weight", type = "TEXT")
	public String measurement_weight;
	@Column(name = "Height", type = "TEXT")
	public String height;
	@Column(name = "Measurement_Height", type = "TEXT")
	public String measurement_height;
	@Column(name = "Level", type = "TEXT")
	public String level;
	@Column(name = "InsertDate", type = "long")
	public long insert_date;
	
	@Column(name = "HeightType", type = "TEXT")
	public String heightType;

	@Column(name = "WeightType", type = "TEXT")
	public String weightType;

	/**
	 * The parameter order differs from the column order: each unit follows its value, and the
	 * level comes last, after the insert date. heightType and weightType are not set here.
	 */
	public User(String user_name, long user_birth, String user_gender,
			String user_weight, String user_mes_weight, String user_height,
			String user_mes_height, long user_insert_date, String user_level) {
		super();
		this.name = user_name;
		this.birth = user_birth;
		this.gender = user_gender;
		this.weight = user_weight;
		this.height = user_height;
		this.measurement_weight = user_mes_weight;
		this.measurement_height = user_mes_height;
		this.insert_date = user_insert_date;
		this.level = user_level;
	}

	public User() {
		super();
	}

	@Override
	public String toString() {
		// Shows only id, name, birth as raw milliseconds and level, separated by runs of spaces.
		return this.id + " " + this.name + "  " + this.birth + "   "
				+ this.level;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
