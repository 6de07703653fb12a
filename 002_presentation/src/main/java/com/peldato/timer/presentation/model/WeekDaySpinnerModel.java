package com.peldato.timer.presentation.model;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.SpinnerListModel;

/**
 * Model for the week day spinner. The beginning of the week is taken from the
 * current locale. Acts as a mapping between day as the spinner element (a
 * String) and as an integer corresponding to day of the week (as given by
 * Calendar.get(Calendar.DAY_OF_WEEK)). So setValue and getDay() works also with
 * integer.
 */
public class WeekDaySpinnerModel extends SpinnerListModel {

	/** Day names (in the current locale). */
	private String[] days;

	public WeekDaySpinnerModel() {
		DateFormatSymbols symbols = new DateFormatSymbols();
		days = symbols.getWeekdays();
		// Calendar numbers days 1 (Sunday) to 7, and getWeekdays() is indexed by those numbers, so
		// index 0 is not a day.
		int i = Calendar.getInstance().getFirstDayOfWeek();
		// Set first element to (localized) week's first day:
		int counter = 0;
		List<String> localDays = new ArrayList<>();
		while (counter < 7) {
			// Index 7 is used as is because 7 % 7 would give index 0; higher values wrap round,
			// e.g. first day 2 gives indices 2 to 7, then 8 % 7 = 1.
			if (i == 7) {
				localDays.add(days[i]);
			} else {
				localDays.add(days[i % 7]);
			}
			counter++;
			i++;
		}
		super.setList(localDays);
	}

	/**
	 * Return the day number of given day name.
	 * 
	 * @param aDay
	 *            Name of the week day.
	 * @return Corresponding value as defined in Calendar.get(DAY_OF_WEEK), or 0
	 *         if the name is unknown.
	 */
	public int getDay(final String aDay) {
		int d = 0;
		// days stays in Calendar order, so the matching index is the DAY_OF_WEEK value.
		for (int i = 0; i < days.length; i++) {
			String day = days[i];
			if (day.equals(aDay)) {
				d = i;
				break;
			}
		}
		return d;
	}

	/**
	 * Set the spinner to a day (value of getDay(String)).
	 * 
	 * @param elt
	 *            Day name or integer corresponding to Calendar.get(DAY_OF_WEEK).
	 */
	@Override
	public void setValue(final Object elt) {
		// Set spinner list element to day name if an integer (day number)
		// is set:
		Object fixedElt = elt;
		if (elt instanceof Integer) {
			int i = (Integer) elt;
			// Other integers reach the superclass unchanged, and it rejects any value that is not
			// in the list.
			if (i >= 0 && i < days.length) {
				fixedElt = days[i];
			}
		}
		super.setValue(fixedElt);
	}
}
