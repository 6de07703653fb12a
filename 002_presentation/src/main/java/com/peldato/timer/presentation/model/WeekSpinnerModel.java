package com.peldato.timer.presentation.model;

import com.peldato.resource.ResourcePool;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SpinnerListModel;

/**
 * Model for the week number spinner. Stores number as string.
 */
public class WeekSpinnerModel extends SpinnerListModel {

	/**
	 * List order fixes the number setValue(Integer) accepts: "1" to "5" are 1 to 5 and "L" is 6.
	 */
	private List<Mapping> mappings;

	public WeekSpinnerModel() {
		mappings = new ArrayList<>();
		ResourcePool resPool = ResourcePool.getInstance();
		// The second argument is the fallback label; the spinner shows the label through
		// Mapping.toString().
		mappings.add(new Mapping(resPool.getString(81328, "1."), "1"));
		mappings.add(new Mapping(resPool.getString(81329, "2."), "2"));
		mappings.add(new Mapping(resPool.getString(81334, "3."), "3"));
		mappings.add(new Mapping(resPool.getString(81335, "4."), "4"));
		mappings.add(new Mapping(resPool.getString(81336, "5."), "5"));
		mappings.add(new Mapping(resPool.getString(81337, "L"), "L"));
		super.setList(mappings);
	}

	/**
	 * Return the associated value from the mapping element.
	 * 
	 * @param selectedValue
	 *            Selected value of the spinner, i. e. a Mapping element.
	 * @return Associated cron value (e. g. "1" or "L"), or an empty string if
	 *         the value is no Mapping element.
	 */
	public String getCronExpression(final Object selectedValue) {
		String exp = "";
		if (selectedValue instanceof WeekSpinnerModel.Mapping) {
			exp = ((WeekSpinnerModel.Mapping) selectedValue).getCronExpression();
		}
		return exp;
	}

	/**
	 * Set the spinner to given week number. I.e. setValue(1) sets to the first
	 * displayed element, e. g. "1." and setValue(2) sets to the second element.
	 * 
	 * @param elt
	 *            Mapping element or number of the element (starting at 1).
	 */
	@Override
	public void setValue(final Object elt) {
		// Set spinner list element to the week mapping if an
		// integer (week number) is set:
		Object fixedElt = elt;
		if (elt instanceof Integer) {
			int i = (Integer) elt;
			// Week numbers start at 1, list indices at 0:
			i--;
			// Numbers outside 1 to 6 stay Integers, and the superclass rejects them as not in the
			// list.
			if (i >= 0 && i < mappings.size()) {
				fixedElt = mappings.get(i);
			}
		}
		super.setValue(fixedElt);
	}

	/**
	 * Mapping from string to cron expression.
	 */
	private class Mapping {
		private String number;
		private String cronExpression;

		public Mapping(final String aNumber, final String aCronExpression) {
			this.number = aNumber;
			this.cronExpression = aCronExpression;
		}

		public String getCronExpression() {
			return cronExpression;
		}

		@Override
		public String toString() {
			return number;
		}
	}
}
