/*
 * Builds an SWT input for either a duration (days, hours, minutes, seconds) or a date plus time of
 * day, and converts between its controls and a text or Date value. In duration mode, setValue
 * parses text such as "3days 4hours" into the spinners, and getValue writes them back from seconds
 * up to days. canShow tells callers beforehand whether a string fits that form. In date mode a
 * DateTimePicker holds the day while read-only spinners hold the time, and getDate and setDate
 * merge or split the two. The constructor's duration flag picks the mode once and decides which
 * controls exist.
 */
package com.ibm.bpm.common.ui.calendar;

import com.ibm.bpm.common.ui.Activator;
import com.ibm.bpm.common.ui.Messages;
import com.ibm.icu.util.Calendar;

import java.text.ParseException;
import java.util.Date;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.PlatformUI;

public class SimpleCalendarWidget {

	public static final String copyright = "Licensed Material - Property of Example Corp\n(C) Copyright Example Corp - All Rights Reserved." //$NON-NLS-1$
			.intern();

	private Composite composite;
	private Spinner spinnerMinutes;
	private Spinner spinnerSeconds;
	private Spinner spinnerDays;
	private Spinner spinnerHours;
	private final DateTimePicker datePicker;

	/**
	 * Substrings that make canShow reject a value outright: larger units, list or range
	 * characters, "-" (so negative counts are refused), "." (so fractions are refused) and month
	 * abbreviations.
	 */
	private final String[] forbiddenStrings = { "months", "years", "?", "*",
			"[", "]", ",", "-", "/", ".", "JAN", "FEB", "MAR", "APR", "MAY",
			"JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC" };

	private final String seconds = "seconds";
	private final String minutes = "minutes";
	private final String hours = "hours";
	private final String days = "days";

	/**
	 * Unit suffixes accepted by canShow; each part of a value must end with one of them, preceded
	 * by an integer.
	 */
	private final String[] allowedStrings = { seconds, minutes, hours, days };

	private boolean isSilent = true;
	/**
	 * Fixed at construction: true builds the days spinner and no date picker, while false builds
	 * the date picker and leaves spinnerDays null.
	 */
	private final boolean duration;
	private String calendarType = null;
	private IPreferenceStore preferenceStore = null;
	/**
	 * Registered for the picker's Modify events in date mode, so the time spinners can be used
	 * only while a date is chosen; if reading the date throws ParseException, the enabled state
	 * stays as it was.
	 */
	private final Listener dateListener = new Listener() {

		public void handleEvent(Event event) {
			try {
				boolean calendarEnabled = datePicker.getDate() != null;
				spinnerHours.setEnabled(calendarEnabled);
				spinnerMinutes.setEnabled(calendarEnabled);
				spinnerSeconds.setEnabled(calendarEnabled);
			} catch (ParseException e) {
			}
		}
	};

	/**
	 * Defaults to duration mode.
	 */
	public SimpleCalendarWidget(Composite parent, final int style) {
		this(parent, style, true);
	}

	public SimpleCalendarWidget(Composite parent, final int style,
			final boolean duration) {
		this(parent, style, duration, null);
	}
	
	public SimpleCalendarWidget(Composite parent, final int style,
			final boolean duration, final String calendarType) {

		this.duration = duration;
		this.calendarType = calendarType;
		composite = createComposite(parent, style);
		GridLayout layout = new GridLayout();
		// Eight columns keep every control on one row: four spinner/label pairs in duration mode,
		// or the picker, its label and three pairs in date mode.
		layout.numColumns = 8;
		layout.marginWidth = 0;
		composite.setLayout(layout);

		if (duration) {
			spinnerDays = createSpinner(composite, SWT.BORDER,
					Messages.SimpleCalendarWidget_DurationDay,
					Messages.SimpleCalendarWidget_DurationDay);
			datePicker = null;
		} else {
			datePicker = createDatePicker(composite);
			datePicker.setBackground(parent.getBackground());
			datePicker.setCalendarStyle(DateTimeCalendarPopup.DATE_WITH_NODATE_OPTION);
			datePicker.setImage(Activator.getDefault().getImageRegistry().get("icons/obj16/calendar_editor.gif")); //$NON-NLS-1$
			GridData data = new GridData();
			data.horizontalAlignment = GridData.FILL;
			data.grabExcessHorizontalSpace = true;
			data.minimumWidth = 200;
			datePicker.setLayoutData(data);
			datePicker.addListener(SWT.Modify, dateListener);
			Label label = new Label(composite, style);
			label.setText(Messages.SimpleCalendarWidget_DateTime);
			label.setBackground(parent.getBackground());
		}

		// In date mode the hour and minute spinners are followed by ":" labels and the seconds
		// spinner by a format label, so the row reads as a time; in duration mode each spinner is
		// followed by its unit name.
		spinnerHours = createSpinner(composite, SWT.BORDER,
				duration ? Messages.SimpleCalendarWidget_DurationHour : ":",
				Messages.SimpleCalendarWidget_DurationHour);
		// Hours range over 0..23; minutes and seconds below use 0..59.
		spinnerHours.setMaximum(23);
		spinnerMinutes = createSpinner(composite, SWT.BORDER,
				duration ? Messages.SimpleCalendarWidget_DurationMinute : ":",
				Messages.SimpleCalendarWidget_DurationMinute);
		spinnerMinutes.setMaximum(59);

		spinnerSeconds = createSpinner(composite, SWT.BORDER,
				duration ? Messages.SimpleCalendarWidget_DurationSecond
						: Messages.SimpleCalendarWidget_DateTimeFormat,
				Messages.SimpleCalendarWidget_DurationSecond);
		spinnerSeconds.setMaximum(59);

	}

	public void setEnabled(boolean enabled) {
		for (Control control : composite.getChildren()) {
			control.setEnabled(enabled);
		}

	}

	/**
	 * True only if every child is enabled; with no children it stays true.
	 */
	public boolean isEnabled() {
		boolean result = true;
		for (Control control : composite.getChildren()) {
			result = result && control.isEnabled();
		}
		return result;

	}

	/**
	 * Reports disposed when the composite is null or disposed, or when any single child is.
	 */
	public boolean isDisposed() {
		if (composite != null && !composite.isDisposed()) {
			boolean result = false;
			for (Control control : composite.getChildren()) {
				result = result || control.isDisposed();
			}
			return result;
		}
		return true;

	}

	public void setVisible(boolean visible) {
		for (Control control : composite.getChildren()) {
			control.setVisible(visible);
		}
		composite.setVisible(visible);
	}

	public void setLayoutData(GridData data) {
		composite.setLayoutData(data);
	}

	/**
	 * Clears all spinners, then splits on single spaces and routes each part by its unit suffix;
	 * for "2days 5minutes", days becomes 2 and minutes 5, while parts with no known suffix are
	 * ignored.
	 */
	public void setValue(String value) {
		reset();
		String[] parts = value.split(" ");
		for (String part : parts) {
			if (part.endsWith(seconds)) {
				String digits = part.substring(0, part.length() - seconds.length());
				setSpinnerValue(digits, spinnerSeconds);
			} else if (part.endsWith(days)) {
				String digits = part.substring(0, part.length() - days.length());
				setSpinnerValue(digits, spinnerDays);
			} else if (part.endsWith(minutes)) {
				String digits = part.substring(0, part.length() - minutes.length());
				setSpinnerValue(digits, spinnerMinutes);
			} else if (part.endsWith(hours)) {
				String digits = part.substring(0, part.length() - hours.length());
				setSpinnerValue(digits, spinnerHours);
			}
		}

	}

	public void reset() {
		spinnerDays.setSelection(0);
		spinnerMinutes.setSelection(0);
		spinnerSeconds.setSelection(0);
		spinnerHours.setSelection(0);
	}

	public void setHelp(String pluginhelp) {
		if (spinnerDays != null)
			PlatformUI.getWorkbench().getHelpSystem().setHelp(spinnerDays,
					pluginhelp);
		if (spinnerMinutes != null)
			PlatformUI.getWorkbench().getHelpSystem().setHelp(spinnerMinutes,
					pluginhelp);
		if (spinnerSeconds != null)
			PlatformUI.getWorkbench().getHelpSystem().setHelp(spinnerSeconds,
					pluginhelp);
		if (spinnerHours != null)
			PlatformUI.getWorkbench().getHelpSystem().setHelp(spinnerHours,
					pluginhelp);

	}

	/**
	 * A prefix that is not an integer, such as "x" from "xhours", sets the spinner to 0 instead of
	 * failing.
	 */
	private void setSpinnerValue(final String value, Spinner spinner) {
		try {
			int digits = Integer.parseInt(value);
			spinner.setSelection(digits);
		} catch (NumberFormatException ex) {
			spinner.setSelection(0);
		}
	}

	/**
	 * Writes the non-zero units from smallest to largest, each as its count plus suffix; hours 2
	 * and minutes 30 give "30minutes 2hours", and all zeros give an empty string. setValue reads
	 * this output back regardless of part order.
	 */
	public String getValue() {
		StringBuffer result = new StringBuffer();
		if (spinnerSeconds.getSelection() > 0) {
			result.append(spinnerSeconds.getSelection());
			result.append(seconds);
			result.append(" ");
		}
		if (spinnerMinutes.getSelection() > 0) {
			result.append(spinnerMinutes.getSelection());
			result.append(minutes);
			result.append(" ");
		}
		if (spinnerHours.getSelection() > 0) {
			result.append(spinnerHours.getSelection());
			result.append(hours);
			result.append(" ");
		}
		if (spinnerDays.getSelection() > 0) {
			result.append(spinnerDays.getSelection());
			result.append(days);
			result.append(" ");
		}

		return result.toString().trim();

	}

	/**
	 * Validates text before setValue. Empty text is accepted; forbidden substrings, more than four
	 * space-separated parts, or any part lacking an integer before a known suffix cause rejection.
	 * For example, "10minutes 1hours" passes, "1.5hours" fails on ".", and "5 hours" fails because
	 * the part "5" has no suffix.
	 */
	public boolean canShow(final String value) {
		if ("".equals(value)) {
			return true;
		}

		for (String string : forbiddenStrings) {
			if (value.indexOf(string) != -1) {
				return false;
			}
		}
		// The split uses single spaces, so two adjacent spaces yield an empty part, which matches
		// no suffix and is rejected.
		String[] parts = value.trim().split(" ");
		if (4 < parts.length) {
			return false;
		}

		for (String part : parts) {
			boolean check = false;
			for (String yearsOrdays : allowedStrings) {
				if (part.endsWith(yearsOrdays)) {
					String digits = part.substring(0, part.length()
							- yearsOrdays.length());
					try {
						Integer.parseInt(digits);
						check = true;
					} catch (NumberFormatException ex) {
						return false;
					}
				}
			}
			if (!check) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Protected so that subclasses can supply a different picker.
	 */
	protected DateTimePicker createDatePicker(Composite parent) {
		return new DateTimePicker(parent, SWT.NONE);
	}

	private Spinner createSpinner(Composite parent, final int style,
			String text, String tooltip) {
		// Spinners accept typing in duration mode but are read-only in date mode.
		Spinner spinner = new Spinner(parent, SWT.BORDER
				| (duration ? SWT.NONE : SWT.READ_ONLY));
		GridData data = new GridData();
		data.widthHint = 20;

		spinner.setBackground(parent.getBackground());
		spinner.setLayoutData(data);
		// The label is created right after its spinner, so it lands in the next grid cell.
		createLabel(parent, text, SWT.NONE);
		if (tooltip != null)
			spinner.setToolTipText(tooltip);
		return spinner;
	}

	private Composite createComposite(Composite parent, final int style) {
		Composite composite = new Composite(parent, style);
		composite.setBackground(parent.getBackground());
		return composite;
	}

	private Label createLabel(Composite parent, String text, int style) {
		Label label = new Label(parent, style);
		label.setText(text);
		label.setBackground(parent.getBackground());
		return label;
	}

	public Composite getComposite() {
		return composite;
	}

	public Spinner getSpinnerDays() {
		return spinnerDays;
	}

	public Spinner getSpinnerHours() {
		return spinnerHours;
	}

	public Spinner getSpinnerMinutes() {
		return spinnerMinutes;
	}

	public Spinner getSpinnerSeconds() {
		return spinnerSeconds;
	}

	public boolean isSilent() {
		return isSilent;
	}

	public void setSilent(boolean isSilent) {
		this.isSilent = isSilent;
	}

	/**
	 * Takes the day from the picker and replaces hour, minute and second with the spinner
	 * selections. A missing date is returned as null, and a ParseException from the picker also
	 * yields null.
	 */
	public Date getDate() {

		try {
			Date date = datePicker.getDate();
			if (!duration && date != null) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				calendar.set(Calendar.HOUR_OF_DAY, getSpinnerHours()
						.getSelection());
				calendar.set(Calendar.MINUTE, getSpinnerMinutes()
						.getSelection());
				calendar.set(Calendar.SECOND, getSpinnerSeconds()
						.getSelection());
				date = calendar.getTime();
			}
			return date;
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Acts only in date mode. A null date clears the picker if it held one. Otherwise the picker
	 * is reset only when the year, month or day differs, and each time spinner is written only
	 * when its value differs, so unchanged fields are left untouched.
	 */
	public void setDate(Date dateTime) {
		if (!duration) {
			Date dateCalendar = null;
			try {
				dateCalendar = datePicker.getDate();
			} catch (ParseException e) {
			}
			if (dateTime == null) {
				if (dateCalendar != null) {
					datePicker.setDate(null);
				}
			} else {
				// Without a current date, calendarBefore keeps the current time, but the null
				// check below forces the picker update anyway.
				Calendar calendarBefore = Calendar.getInstance();
				if (dateCalendar != null) {
					calendarBefore.setTime(dateCalendar);
				}
				Calendar calendarNow = Calendar.getInstance();
				calendarNow.setTime(dateTime);
				if (dateCalendar == null
						|| calendarBefore.get(Calendar.YEAR) != calendarNow
								.get(Calendar.YEAR)
						|| calendarBefore.get(Calendar.MONTH) != calendarNow
								.get(Calendar.MONTH)
						|| calendarBefore.get(Calendar.DATE) != calendarNow
								.get(Calendar.DATE)) {
					datePicker.setDate(dateTime);
				}
				if (getSpinnerHours().getSelection() != calendarNow
						.get(Calendar.HOUR_OF_DAY))
					getSpinnerHours().setSelection(
							calendarNow.get(Calendar.HOUR_OF_DAY));
				if (getSpinnerMinutes().getSelection() != calendarNow
						.get(Calendar.MINUTE))
					getSpinnerMinutes().setSelection(
							calendarNow.get(Calendar.MINUTE));
				if (getSpinnerSeconds().getSelection() != calendarNow
						.get(Calendar.SECOND))
					getSpinnerSeconds().setSelection(
							calendarNow.get(Calendar.SECOND));
			}
		}
	}

	/**
	 * Adds the listener to the picker and the three time spinners, but not to the days spinner.
	 */
	public void addListener(int eventType, Listener listener) {
		datePicker.addListener(eventType, listener);
		spinnerHours.addListener(eventType, listener);
		spinnerMinutes.addListener(eventType, listener);
		spinnerSeconds.addListener(eventType, listener);
	}

	public void removeListener(int eventType, Listener listener) {
		// Skipped once the picker is disposed, so removal after disposal does nothing.
		if (!datePicker.isDisposed()) {
			datePicker.removeListener(eventType, listener);
			spinnerHours.removeListener(eventType, listener);
			spinnerMinutes.removeListener(eventType, listener);
			spinnerSeconds.removeListener(eventType, listener);
		}
	}

	public DateTimePicker getDatePicker() {
		return datePicker;
	}

	/**
	 * Resolution order: the explicit constructor argument, then the "calendarType" key of the
	 * preference store if one was set, then a Gregorian default.
	 */
	protected String getPreferredCalendarType() {

		String preferredCalendarType = null;

		if (calendarType != null) {
			preferredCalendarType = calendarType;
		} else if (preferenceStore != null) {
			preferredCalendarType = preferenceStore.getString("calendarType"); //$NON-NLS-1$
		}

		if (preferredCalendarType == null) {
			preferredCalendarType = "@calendar=gregorian"; //$NON-NLS-1$
		}

		return preferredCalendarType;
	}

	public void setPreferenceStore(IPreferenceStore preferenceStore) {
		this.preferenceStore = preferenceStore;
	}

}
