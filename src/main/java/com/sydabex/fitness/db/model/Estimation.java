/*
 * Stores one body-measurement entry for a user on a date, mapped to the Estimation table through
 * Table and Column annotations. One constructor records tape measurements. The other records BMI
 * and body fat and derives fat mass and lean muscle from them. Every measurement is kept as text.
 */
package com.sydabex.fitness.db.model;

import com.sydabex.db.anotation.Column;
import com.sydabex.db.anotation.Table;
import com.sydabex.db.model.Persistent;
import com.sydabex.fitness.util.TreeSyn;

import java.text.DecimalFormat;

@Table(name = "Estimation")
public class Estimation extends Persistent {
	/**
	 * SQLite assigns the id through AUTOINCREMENT; neither constructor sets it.
	 */
	@Column(name = "Id", type = "INTEGER PRIMARY KEY AUTOINCREMENT")
	public int id;
	@Column(name = "UserId", type = "INTEGER")
	public int user_id;
	// BMI
	@Column(name = "BMI", type = "TEXT")
	public String bmi;
	// BodyFat
	@Column(name = "BodyFat", type = "TEXT")
	public String bodyFat;
	// weight
	@Column(name = "Weight", type = "TEXT")
	public String weight;
	// fatMass
	@Column(name = "FatMass", type = "TEXT")
	public String fatMass;
	// leanMuscle
	@Column(name = "LeanMuscle", type = "TEXT")
	public String leanMuscle;

	// chest
	@Column(name = "Chest", type = "TEXT")
	public String chest;
	// waist
	@Column(name = "Waist", type = "TEXT")
	public String waist;
	// hips
	@Column(name = "Hips", type = "TEXT")
	public String hips;
	// wrist
	@Column(name = "Wrist", type = "TEXT")
	public String wrist;
	// foream
	@Column(name = "Foream", type = "TEXT")
	public String foream;
	// Date
	@Column(name = "Date", type = "LONG")
	public long date;

	/**
	 * Tape-measure form: bmi, bodyFat, fatMass and leanMuscle are left null.
	 */
	public Estimation(int estimation_userid, String estimation_weight, String estimation_chest, String estimation_waist, String estimation_hips,
			String estimation_wrist, String estimation_foream, long estimation_date) {
		super();
		this.user_id  = estimation_userid;
		this.weight = estimation_weight;
		this.chest = estimation_chest;
		this.waist = estimation_waist;
		this.hips = estimation_hips;
		this.wrist = estimation_wrist;
		this.foream = estimation_foream;
		this.date = estimation_date;
	}

	public Estimation(int estimation_userid, long estimation_date, String estimation_bfp, String estimation_bmi, String estimation_weight) {
		super();
		this.user_id = estimation_userid;
		this.date = estimation_date;
		this.bmi = estimation_bmi;
		this.bodyFat = estimation_bfp;
		this.weight = estimation_weight;
		// Fat mass is the body-fat value times the weight divided by 100, using TreeSyn.pStoF and
		// pStoI, formatted with "#.#" to at most one decimal, so 13.86 becomes "13.9" and 14.0
		// becomes "14". Lean muscle subtracts this rounded value, not the unrounded product, from
		// the weight.
		float res = (float) (TreeSyn.pStoF(estimation_bfp) * TreeSyn.pStoI(estimation_weight) / 100);
		DecimalFormat df = new DecimalFormat("#.#");
		this.fatMass = "" + df.format(res);
		this.leanMuscle = "" + (TreeSyn.pStoF(estimation_weight) - TreeSyn.pStoF(df.format(res))) ;
	}

	public void setLeanMuscle(String leanMuscle) {
		this.leanMuscle = leanMuscle;
	}

	public void setFatMass(String fatMass) {
		this.fatMass = fatMass;
	}

	public Estimation() {
	}
}
