/*
 * Loads a norm chart from an XML asset and answers which quality band a score falls in for one
 * user. The constructor reads the file and parses every data/gender/age/value nesting into
 * ValueObject rows. It then works out the user's age from the birth time and keeps only rows whose
 * gender and age range match. The resultQuality methods and resultValueForCalliper scan that
 * filtered list in file order and return the first band containing the score, or "Invalid Value
 * Input!".
 */
package com.sydabex.fitness.fitnesstest;

import android.content.Context;
import android.content.res.AssetManager;

import com.sydabex.fitness.db.model.User;
import com.sydabex.utility.IOUtil;

import java.util.ArrayList;
import java.util.Date;

import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

public class ReadFileAssets {
	private Context mContext;
	private ArrayList<ValueObject> listValue;
	/**
	 * Rows for this user's gender and age; every lookup searches only this list.
	 */
	private ArrayList<ValueObject> listValueFiltered;
	private int age;
	private String data, fileName;
	private User myUser;

	public ReadFileAssets(Context c, String fileName, User u) {
		mContext = c;
		listValue = new ArrayList<ValueObject>();
		listValueFiltered = new ArrayList<ValueObject>();
		this.fileName = fileName;
		myUser = u;
		// Order matters: age must be set before filterData filters on it. The filtered list is built
		// once, so later changes to the user are not seen.
		readFile();
		parseXml();
		age = getAge();
		filterData();
	}

	private void filterData() {
		for (int i = 0; i < listValue.size(); i++) {
			// Gender matches ignoring case, and both age bounds are inclusive, so with age 34 a
			// row of 30 to 34 is kept and 35 to 39 is not; a bound that does not parse counts as
			// 1.
			if ((listValue.get(i).getGender().compareToIgnoreCase(myUser.gender) == 0)
					&& (pStoI(listValue.get(i).getAge_min()) <= age)
					&& (pStoI(listValue.get(i).getAge_max()) >= age)) {
				listValueFiltered.add(listValue.get(i));
			}
		}
	}

	private String readFile() {
		AssetManager am = mContext.getAssets();
		data = "";
		try {
			// If the asset cannot be opened or read, the trace is printed and data stays empty,
			// and the constructor goes on regardless.
			data = IOUtil.getStreamContentAsUTF8String(am.open(fileName));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Returns the live unfiltered list, so changes a caller makes to it show up here.
	 */
	public ArrayList<ValueObject> getValue() {
		return listValue;
	}

	private void parseXml() {
		// Reloads data itself, so it does not depend on the constructor's earlier readFile call.
		readFile();
		HtmlCleaner cleaner = new HtmlCleaner();

		TagNode rootNode = cleaner.clean(data);
		TagNode rootIDs[] = rootNode.getElementsByName("data", true);

		for (int q = 0; q < rootIDs.length; q++) {
			System.out.println("==>" + rootIDs[q].getName());
			TagNode nodeGender[] = rootIDs[q].getElementsByName("gender", true);
			for (int i = 0; i < nodeGender.length; i++) {
				TagNode nodeAge[] = nodeGender[i].getElementsByName("age", true);
				for (int j = 0; j < nodeAge.length; j++) {
					TagNode nodeValue[] = nodeAge[j].getElementsByName("value",
							true);
					for (int k = 0; k < nodeValue.length; k++) {
						ValueObject vo = new ValueObject();
						// Each value element yields one row, taking gender from the enclosing
						// gender id and the age range from the enclosing age element; id, min and
						// max must all be present, since each attribute is dereferenced with
						// toString.
						vo.setGender(""
								+ nodeGender[i].getAttributeByName("id")
										.toString().trim());
						vo.setAge_min(""
								+ nodeAge[j].getAttributeByName("min")
										.toString().trim());
						vo.setAge_max(""
								+ nodeAge[j].getAttributeByName("max")
										.toString().trim());
						vo.setValue_min(""
								+ nodeValue[k].getAttributeByName("min")
										.toString().trim());
						vo.setValue_max(""
								+ nodeValue[k].getAttributeByName("max")
										.toString().trim());
						vo.setQuality(""
								+ nodeValue[k].getText().toString().trim());

						listValue.add(vo);
					}

				}
			}

		}
	}

	private void test() {
		for (int i = 0; i < listValueFiltered.size(); i++) {
			System.out.println("==>" + listValueFiltered.get(i).toString());
		}
	}

	public String resultValueForCalliper(float value) {
		for (int i = 0; i < listValueFiltered.size(); i++) {
			// Adding 0.99 widens each band up to the next whole number: with min 10 and max 14,
			// 14.5 matches but 15.0 does not.
			float valueMax = (float) (pStoF(listValueFiltered.get(i).getValue_max()
					.trim()) + 0.99);
			float valueMin = pStoF(listValueFiltered.get(i).getValue_min()
					.trim());
			if ((value<=valueMax)&&(value>=valueMin)) {
		System.out.println("=====>"+valueMax+"  "+valueMin);
			return listValueFiltered.get(i).getQuality();
			}
		}
		return "Invalid Value Input!";

	}

	public String resultQuality(int value) {
		// First match wins, so where rows overlap the earlier one in the file decides; both ends
		// count, so with min 20 and max 29 the values 20 and 29 both match.
		for (int i = 0; i < listValueFiltered.size(); i++) {
			int valueMax = pStoI(listValueFiltered.get(i).getValue_max().trim());
			int valueMin = pStoI(listValueFiltered.get(i).getValue_min().trim());
			
			
			if ((value <= valueMax) && (value >= valueMin)) {
				return listValueFiltered.get(i).getQuality();
			}
		}
		return "Invalid Value Input!";
	}

	public String resultQuality(float value) {
		for (int i = 0; i < listValueFiltered.size(); i++) {
			// There is no widening here, unlike resultValueForCalliper: with max 29, the score
			// 29.5 finds no band.
			float valueMax = pStoF(listValueFiltered.get(i).getValue_max().trim());
			float valueMin = pStoF(listValueFiltered.get(i).getValue_min().trim());
			if ((value <= valueMax) && (value >= valueMin)) {
				return listValueFiltered.get(i).getQuality();
			}
		}
		return "Invalid Value Input!";
	}

	private int getAge() {
		Date birthDate = new Date(myUser.birth);
		Date curentDate = new Date(System.currentTimeMillis());
		// One year less while this year's birthday is still to come.
		int age = curentDate.getYear() - birthDate.getYear();
		// Example: with the years 30 apart, birth day 20 and today day 10 in the same month, the
		// age comes out as 29.
		if (curentDate.getMonth() < birthDate.getMonth()
				|| (curentDate.getMonth() == birthDate.getMonth() && curentDate.getDate() < birthDate.getDate()))
			age--;
		return age;
	}

	private float pStoF(String str) {
		float result = 1;
		try {
			result = Float.parseFloat(str);
		} catch (Exception e) {
			// unparsable input keeps the default of 1
		}
		return result;
	}

	private int pStoI(String str) {
		int result = 1;
		try {
			result = Integer.parseInt(str);
		} catch (Exception e) {
			// unparsable input keeps the default of 1
		}
		return result;
	}

}
