/*
 * Holds one row of a norm chart, with every field kept as a string. ReadFileAssets fills rows
 * through the no-argument constructor and setters while parsing, then turns the bounds into
 * numbers, where a bound that does not parse reads as 1.
 */
package com.sydabex.fitness.fitnesstest;

public class ValueObject {
	/**
	 * value_min and value_max bound the score a row accepts, and age_min and age_max the age it
	 * applies to; quality is the text returned for a match.
	 */
	private String gender, age_min, age_max, value_min, value_max, quality;

	public ValueObject(String gender, String age_min, String age_max,
			String value_min, String value_max, String quality) {
		super();
		this.gender = gender;
		this.age_min = age_min;
		this.age_max = age_max;
		this.value_min = value_min;
		this.value_max = value_max;
		this.quality = quality;
	}

	/**
	 * Leaves every field null until its setter is called.
	 */
	public ValueObject() {

	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAge_min() {
		return age_min;
	}

	public void setAge_min(String age_min) {
		this.age_min = age_min;
	}

	public String getAge_max() {
		return age_max;
	}

	public void setAge_max(String age_max) {
		this.age_max = age_max;
	}

	public String getValue_min() {
		return value_min;
	}

	public void setValue_min(String value_min) {
		this.value_min = value_min;
	}

	public String getValue_max() {
		return value_max;
	}

	public void setValue_max(String value_max) {
		this.value_max = value_max;
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	@Override
	public String toString() {
		return "ValueObject [age_max=" + age_max + ", age_min=" + age_min
				+ ", gender=" + gender + ", quality=" + quality
				+ ", value_max=" + value_max + ", value_min=" + value_min + "]";
	}

}
