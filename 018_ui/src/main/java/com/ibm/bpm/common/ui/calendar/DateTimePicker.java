package com.ibm.bpm.common.ui.calendar;

import com.ibm.bpm.common.trace.Trace;
import com.ibm.bpm.common.ui.Messages;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.text.ParseException;
import java.util.Date;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * A widget to enable picking both dates and times, as well as selecting time zones. When time
 * support is disabled, it works just like the standard date picker.
 * 
 * 
 * @see org.eclipse.swt.widgets.Widget#getStyle()
 */
public class DateTimePicker extends Composite {

  /**
   * Kept verbatim as a public constant; code that reads this field by name depends on its exact
   * text.
   */
  public static final String copyright = "Licensed Material - Property of Example Corp " + " 5724-I66"
                 + " (C) Copyright Example Corp 2005, 2009"
                 + " - All Rights Reserved. "
                 + "Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure "
                 + "restricted by GSA ADP Schedule Contract with Example Corp.".intern();

  private static final Logger logger = Trace.getLogger(DateTimePicker.class.getName());

  /**
   * Style bit for {@link #addTimeZoneCombo(int)}: shows the time zone as a label instead of a
   * selection combo.
   */
  public static final int LABEL = 0x8000;

  /**
   * Shared error icon. validateDate and validateTimeZone both show it on their field decorations.
   */
  protected final FieldDecoration errorDecoration = FieldDecorationRegistry.getDefault()
                                                                           .getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);

  private String datePattern;

  private Text dateDisplayField;

  private Spinner spinnerHours;

  private Spinner spinnerMinutes;

  private Spinner spinnerSeconds;

  private Spinner spinnerMillis;

  private Composite timeGroup;

  private ComboViewer amViewer;

  private Label tzLabel;

  private ComboViewer tzViewer;

  private TimeZone timeZone;

  private boolean editMillis;

  /**
   * Zero is outside SUNDAY..SATURDAY, so getFirstDayOfWeek treats it as unset and falls back to
   * the preference store, then the calendar.
   */
  private int firstDayOfWeek = 0;

  /**
   * -1 means "not forced". setUseAMPM(true) stores the AM_PM calendar field number, and useAMPM()
   * compares against that same number.
   */
  private int useAMPM = -1;

  private String calendarType;

  private int calendarStyle;

  private int defaultFormatStyle;

  private IDateValidator validator;

  /**
   * Cached parse result. Any edit to the text field clears it, so the next getSelectedDate parses
   * the text again.
   */
  private Date dateValue;

  private IPreferenceStore prefStore;

  private Button showCalendarButton;

  private ListenerList listeners;

  /**
   * Only these two keys matter: both change how the date or hours are rendered, so the widget
   * re-reads its value and redraws it.
   */
  private IPropertyChangeListener prefListener = new IPropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent event) {
      if (event.getProperty().equals("calendarType")) {
        refresh();
      } else if (event.getProperty().equals("useAMPM")) {
        refresh();
      }
    }
  };

  /**
   * One listener is shared by every child control, so a change in any field reaches this widget's
   * own listeners.
   */
  private ModifyListener masterListener = new ModifyListener() {
    public void modifyText(ModifyEvent e) {
      fireModifyEvent(e);
    }
  };

  /**
   * Constructs a new instance of this date picker given its parent and a style value describing its
   * behavior and appearance.
   * 
   * @param parent
   *            a widget which will be the parent of the new instance (cannot be null)
   * @param style
   *            the style of widget to construct
   */
  public DateTimePicker(final Composite parent, final int style) {
    // Defaults to the LONG date format and the JVM default time zone.
    this(parent, style, DateFormat.LONG, null);
  }

  /**
   * Constructs a new instance of this date picker with a call to the appropriate
   * DateFormat.getInstance method.
   * 
   * Note that if a date pattern is set, the style is ignored.
   * 
   * @param parent
   *            a widget which will be the parent of the new instance (cannot be null)
   * @param style
   *            the style of widget to construct
   * @param formatStyle
   *            one of DateFormat.SHORT, MEDIUM, or LONG style (LONG is default)
   * @param timeZoneId
   *            the time zone ID to use as the default selection
   */
  public DateTimePicker(final Composite parent, final int style, final int formatStyle,
                  final String timeZoneId) {
    super(parent, SWT.NONE);
    this.defaultFormatStyle = formatStyle;
    // A null ID selects the default zone. Otherwise ICU resolves the ID, and ICU gives GMT for an
    // unknown ID instead of failing.
    this.timeZone = timeZoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId);
    // date only
    this.calendarStyle = DateTimeCalendarPopup.DATE;

    // Millis editing must be set before addTimeSpinners, because that method decides whether to
    // create the millis spinner.
    this.editMillis = false;
    this.listeners = new ListenerList();

    createControls(style);

    // Disposing the parent also disposes this widget, so the preference listener and child
    // listeners are released.
    parent.addDisposeListener(new DisposeListener() {
      public void widgetDisposed(DisposeEvent e) {
        DateTimePicker.this.dispose();
      }
    });
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.swt.widgets.Widget#dispose()
   */
  @Override
  public void dispose() {
    // Detach from the preference store first; otherwise a later preference change would call
    // refresh() on disposed widgets.
    if (prefStore != null) {
      prefStore.removePropertyChangeListener(prefListener);
      prefStore = null;
    }

    if (dateDisplayField != null) {
      dateDisplayField.removeModifyListener(masterListener);
      dateDisplayField.dispose();
      dateDisplayField = null;
    }

    if (showCalendarButton != null) {
      showCalendarButton.dispose();
      showCalendarButton = null;
    }

    if (spinnerHours != null) {
      spinnerHours.removeModifyListener(masterListener);
      spinnerHours.dispose();
      spinnerHours = null;
    }

    if (spinnerMinutes != null) {
      spinnerMinutes.removeModifyListener(masterListener);
      spinnerMinutes.dispose();
      spinnerMinutes = null;
    }

    if (spinnerSeconds != null) {
      spinnerSeconds.removeModifyListener(masterListener);
      spinnerSeconds.dispose();
      spinnerSeconds = null;
    }

    if (spinnerMillis != null) {
      spinnerMillis.removeModifyListener(masterListener);
      spinnerMillis.dispose();
      spinnerMillis = null;
    }

    // The AM/PM combo is reached through its viewer, so its control is disposed and the viewer
    // reference cleared.
    if (amViewer != null) {
      amViewer.getCombo().removeModifyListener(masterListener);
      amViewer.getControl().dispose();
      amViewer = null;
    }

    if (timeGroup != null) {
      timeGroup.dispose();
      timeGroup = null;
    }

    if (tzLabel != null) {
      tzLabel.dispose();
      tzLabel = null;
    }

    if (tzViewer != null) {
      tzViewer.getCombo().removeModifyListener(masterListener);
      tzViewer.getControl().dispose();
      tzViewer = null;
    }

    // listeners becomes null here. addModifyListener or fireModifyEvent after dispose would throw.
    if (listeners != null) {
      listeners.clear();
      listeners = null;
    }

    super.dispose();
  }

  /**
   * Creates the controls.
   */
  private void createControls(int style) {
    // create the SWT widget
    GridLayout layout = new GridLayout(2, false);
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    layout.horizontalSpacing = 3;
    this.setLayout(layout);
    this.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
    // Takes the parent's background so the picker blends into the surrounding form.
    this.setBackground(getParent().getBackground());

    // create the text field
    dateDisplayField = new Text(this, style | SWT.BORDER | SWT.SINGLE);
    GridData data = new GridData();
    data.grabExcessHorizontalSpace = true;
    data.horizontalAlignment = GridData.FILL;
    dateDisplayField.setLayoutData(data);

    // The decoration sits at the bottom-left of the field and carries validation errors. It is
    // disposed together with the field.
    final ControlDecoration field = new ControlDecoration(dateDisplayField, SWT.LEFT | SWT.BOTTOM);
    dateDisplayField.addDisposeListener(new DisposeListener() {
      public void widgetDisposed(DisposeEvent e) {
        field.dispose();
      }
    });
    dateDisplayField.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent e) {
        // Programmatic changes made while the field is disabled or read-only, such as showing the
        // "no date" text, skip validation and keep the cached date.
        if (dateDisplayField != null && !dateDisplayField.isDisposed()
            && dateDisplayField.isEnabled() && dateDisplayField.getEditable()) {
          // User typing invalidates the cached date, so getDate parses the edited text.
          dateValue = null;
          validateDate(field);
        }
      }
    });

    // Added after the validation listener, so outside listeners see the field already validated
    // and its cache cleared.
    dateDisplayField.addModifyListener(masterListener);

    // create the 'show calendar' button
    showCalendarButton = new Button(this, SWT.PUSH);
    showCalendarButton.setText(Messages.DatePicker_button_text);
    showCalendarButton.setToolTipText(Messages.DatePicker_button_text);
    data = new GridData();
    data.grabExcessHorizontalSpace = false;
    data.horizontalAlignment = GridData.BEGINNING;
    showCalendarButton.setLayoutData(data);
    showCalendarButton.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent event) {
        openCalendar();
      }
    });
  }

  /**
   * Uses the specified date pattern when displaying the date. For examples, the following pattern
   * will cause July 4, 2006 to be shown as "4 July 2006": <br>
   * <tt>dd MMMM yyyy</tt> <br>
   * Specifying a date pattern will cause the <code>formatStyle</code> provided at class
   * construction to be ignored. If no date pattern is set, the default format style is used.
   * 
   * <p>
   * Note that specifying a date pattern may introduce complexities to localization of this widget.
   * 
   * @param pattern
   *            the date pattern to use
   */
  public void setDateDisplayPattern(String pattern) {
    // Takes effect at the next format or parse. Text already shown is not reformatted.
    this.datePattern = pattern;
  }

  /**
   * This sets the time zone of the widget. If the widget does not have a time zone selection field,
   * the setting is retained and is returned by <code>getTimeZoneID()</code>.
   * 
   * @param timeZoneId
   *            the time zone ID to set
   */
  public void setTimeZone(String timeZoneId) {
    // A null ID is rejected at once, not converted to a default zone.
    Assert.isNotNull(timeZoneId);
    this.timeZone = TimeZone.getTimeZone(timeZoneId);
    if (tzViewer != null) {
      Combo combo = tzViewer.getCombo();
      // Skips reselecting when the combo already shows this ID; reselecting would fire modify
      // events again.
      if (!combo.getText().equals(timeZoneId)) {
        tzViewer.setSelection(new StructuredSelection(new CalendarTimeZone(timeZone)));
        // If the zone is not among the combo entries, selection leaves the text empty, so the raw
        // ID is written in directly.
        if (combo.getText().length() == 0) {
          combo.setText(timeZoneId);
        }
      }
    } else if (tzLabel != null) {
      tzLabel.setText(Messages.DateTimeCalendar_TimeZone + ": " + timeZoneId);
    }
  }

  /**
   * Returns the image to be used in the button that pops up the date selection window.
   */
  public Image getImage() {
    // Needs createControls to have run; the button is null after dispose.
    return showCalendarButton.getImage();
  }

  /**
   * Sets the image to be used in the button that pops up the date selection window. If the button
   * is alrady showing an image, no accommodations are made for the new image. That is, the button
   * may not size itself smaller to eliminate extra space.
   * 
   * @param image
   *            the image to use. If <code>null</code>, the button shows its default text instead.
   */
  public void setImage(Image image) {
    showCalendarButton.setImage(image);
    if (image != null) {
      // Text is cleared so only the image shows; a null image brings the label text back.
      showCalendarButton.setText("");
    } else {
      showCalendarButton.setText(Messages.DatePicker_button_text);
    }
  }

  /**
   * Returns the the date for display.
   * 
   * @return String date to be displayed into the display field.
   */
  public String getDateDisplayString() {
    if (dateDisplayField != null) {
      // The field holds dates with commas encoded by CalendarUtils; this decodes them back to the
      // plain date text.
      return CalendarUtils.decodeTurnedComma(dateDisplayField.getText());
    }
    return "";
  }

  /**
   * Returns the currently selected date and time. This date is relative to the time zone of the
   * widget.
   * 
   * @return The selected date or <code>null</code> if no date is selected
   * @throws ParseException
   *             if the date cannot be parsed
   */
  public Date getDate() throws ParseException {
    // The date part comes from the text field; the time fields are then applied on top of that
    // day.
    Date date = getSelectedDate();
    if (date == null) {
      return date;
    }

    Calendar c = getCalendar();
    c.setTime(date);
    // The zone is set before any field, so the day and the time fields are all read in the
    // widget's zone, then getTime resolves them.
    c.setTimeZone(timeZone);

    if (spinnerHours != null) {
      if (amViewer != null) {
        int hours = spinnerHours.getSelection();
        // With AM/PM the spinner runs 1..12, while Calendar.HOUR runs 0..11. So 12 maps to 0: 12
        // AM becomes hour 0 and 12 PM becomes hour 12.
        if (hours == 12) {
          hours = 0;
        }
        c.set(Calendar.HOUR, hours);
      } else {
        c.set(Calendar.HOUR_OF_DAY, spinnerHours.getSelection());
      }
    }

    if (spinnerMinutes != null) {
      c.set(Calendar.MINUTE, spinnerMinutes.getSelection());
    }

    if (spinnerSeconds != null) {
      c.set(Calendar.SECOND, spinnerSeconds.getSelection());
    }

    if (spinnerMillis != null) {
      c.set(Calendar.MILLISECOND, spinnerMillis.getSelection());
    }

    // AM_PM is set after HOUR so the two together give the hour of the day: HOUR 3 with PM gives
    // 15:00.
    if (amViewer != null) {
      ISelection selection = amViewer.getSelection();
      if (selection instanceof IStructuredSelection) {
        if (!selection.isEmpty()) {
          c.set(Calendar.AM_PM, (Integer) ((IStructuredSelection) selection).getFirstElement());
        }
      }
    }

    return c.getTime();
  }

  /**
   * Returns the cached date when present; otherwise parses the shown text and caches the result.
   * The "no date" message returns null.
   */
  private Date getSelectedDate() throws ParseException {
    Trace.entry(logger);

    try {
      if (dateValue != null) {
        return dateValue;
      }

      String dateStr = getDateDisplayString();
      // The placeholder message stands for "no date" and is not handed to the parser.
      if (dateStr.equals(Messages.DatePicker_noDateSelected)) {
        return null;
      }

      DateFormat dateFormat = getDateFormat(getCalendar());

      if (Trace.isDebugging(logger)) {
        String pattern = null;
        if (dateFormat instanceof SimpleDateFormat) {
          pattern = ((SimpleDateFormat) dateFormat).toPattern();
        }
        Trace.debug(logger, "Date to parse:", dateStr);
        Trace.debug(logger, "Using pattern:", pattern);
      }

      // The format uses the widget's time zone and calendar type, so the text is read the same way
      // setCurrentDate wrote it.
      dateValue = dateFormat.parse(dateStr);

      return dateValue;
    } catch (ParseException e) {
      if (Trace.isDebugging(logger)) {
        Trace.debug(logger, "Unable to parse the date:", e);
      }
      throw e;
    } finally {
      if (Trace.isDebugging(logger)) {
        Trace.debug(logger, "Return the date:", dateValue);
      }
      Trace.exit(logger);
    }
  }

  /**
   * Returns the ID of the currently-selected time zone. If the widget does not have a time zone
   * selection field, this method will always return the ID of the time zone set at class
   * construction or the last call to <code>setTimeZone()</code>.
   */
  public String getTimeZoneID() {
    return this.timeZone.getID();
  }

  /**
   * Sets the string that is displayed in the date display field.
   * 
   * @param date
   *            Date to be displayed into the display field. If <code>null</code>, an empty string
   *            is displayed.
   */
  public void setDateDisplayString(String date) {
    // The cache is cleared first, so a later getDate parses this new string and never returns a
    // stale date.
    dateValue = null;
    String encodedDate = date != null ? date : "";
    // Commas are encoded to match what getDateDisplayString decodes.
    encodedDate = CalendarUtils.encodeTurnedComma(encodedDate);
    if (dateDisplayField != null) {
      // Only writes when the text differs, to avoid a modify event when nothing changed.
      if (!dateDisplayField.getText().equals(encodedDate)) {
        dateDisplayField.setText(encodedDate);
      }
    }
  }

  /**
   * Sets the date from the specified Date value.
   * 
   * @param date
   *            Date to be set.
   */
  public void setDate(Date date) {
    // The date goes first and sets the cache and enablement; then the spinners are filled from the
    // same instant.
    setCurrentDate(date);
    setCurrentTime(date);
  }

  private void setCurrentDate(Date date) {
    Trace.entry(logger);
    try {
      if (dateDisplayField == null || dateDisplayField.isDisposed()) {
        return;
      }

      // Set before formatting so the exact Date, including the time, is kept; reparsing the text
      // would lose the time.
      dateValue = date;

      String dateStr;
      if (dateValue != null) {
        DateFormat dateFormat = getDateFormat(getCalendar());

        if (Trace.isDebugging(logger)) {
          String pattern = null;
          if (dateFormat instanceof SimpleDateFormat) {
            pattern = ((SimpleDateFormat) dateFormat).toPattern();
          }
          Trace.debug(logger, "Date pattern:", pattern);
          Trace.debug(logger, "Time zone:", timeZone);
          Trace.debug(logger, "Formatting date:", date);
        }

        dateStr = dateFormat.format(dateValue);
        dateStr = CalendarUtils.encodeTurnedComma(dateStr);

        // A real date re-enables the fields, but only when the text actually changes.
        if (!dateDisplayField.getText().equals(dateStr)) {
          dateDisplayField.setText(dateStr);
          // setEnabled is called before the field's modify listener could matter: this change is
          // programmatic and the field was enabled, so the listener clears the cache... except it
          // was just set. setText fires the listener while the field may still be disabled from a
          // previous null date, which keeps the cache.
          this.setEnabled(true);
        }

        if (Trace.isDebugging(logger)) {
          Trace.debug(logger, "Date:", dateStr);
        }
      } else {
        dateStr = Messages.DatePicker_noDateSelected;
        if (!dateDisplayField.getText().equals(dateStr)) {
          dateDisplayField.setText(dateStr);
          // Disabling comes after setText. The validation listener then sees an enabled field,
          // clears the cache (already null) and hides the error for the placeholder.
          this.setEnabled(false);
        }
      }
    } finally {
      Trace.exit(logger);
    }
  }

  private void setCurrentTime(Date date) {
    // A null date leaves the time fields unchanged.
    if (date == null) {
      return;
    }

    Calendar c = getCalendar();
    c.setTime(date);
    // Reading fields after setting the zone gives the wall-clock time in the widget's zone.
    c.setTimeZone(timeZone);

    if (spinnerHours != null) {
      if (amViewer != null) {
        int hour = c.get(Calendar.HOUR);
        // Calendar.HOUR gives 0 for noon and midnight; the 1..12 spinner shows 12.
        if (hour == 0) {
          hour = 12;
        }
        if (spinnerHours.getSelection() != hour) {
          spinnerHours.setSelection(hour);
        }
      } else {
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (spinnerHours.getSelection() != hour) {
          spinnerHours.setSelection(hour);
        }
      }
    }

    if (spinnerMinutes != null) {
      int minute = c.get(Calendar.MINUTE);
      if (spinnerMinutes.getSelection() != minute) {
        spinnerMinutes.setSelection(minute);
      }
    }

    if (spinnerSeconds != null) {
      int second = c.get(Calendar.SECOND);
      if (spinnerSeconds.getSelection() != second) {
        spinnerSeconds.setSelection(second);
      }
    }

    if (spinnerMillis != null) {
      int millis = c.get(Calendar.MILLISECOND);
      if (spinnerMillis.getSelection() != millis) {
        spinnerMillis.setSelection(millis);
      }
    }

    if (amViewer != null) {
      int amPm = c.get(Calendar.AM_PM);
      ISelection selection = amViewer.getSelection();
      // An empty selection, such as a freshly created combo, is always filled in.
      if (selection instanceof IStructuredSelection && !selection.isEmpty()) {
        if (((Integer) ((IStructuredSelection) selection).getFirstElement()).intValue() != amPm) {
          amViewer.setSelection(new StructuredSelection(amPm));
        }
      } else {
        amViewer.setSelection(new StructuredSelection(amPm));
      }
    }
  }

  /**
   * Allows millisecond editing (a spinner with 0-999). By default, this value is false.
   * 
   * @param millis
   *            true to enable editing of milliseconds, false to disable
   */
  public void setNeedsMillisField(boolean millis) {
    // Has no effect on spinners already created by addTimeSpinners.
    this.editMillis = millis;
  }

  /**
   * Returns the data display field.
   */
  public Text getDateDisplayField() {
    return dateDisplayField;
  }

  /**
   * Returns the 'Show Calendar' button.
   */
  public Button getCalendarButton() {
    return showCalendarButton;
  }

  /**
   * Displays the date time calendar popup and sets the date to what the user chose. If the user
   * cancels the calendar, the date does not change.
   * 
   * @return 1 if the user cancelled the calendar, 0 otherwise
   */
  protected int openCalendar() {
    // Stays null when there is no date or the text does not parse; the popup then opens without an
    // initial value.
    Calendar oldCal = null;

    try {
      if (getDate() != null) {
        oldCal = getCalendar();
        oldCal.setTime(getDate());
        oldCal.setTimeZone(timeZone);
      }
    } catch (ParseException pe) {
      // continue
    }

    int calendarStyle = this.calendarStyle;

    // 0x20 adds a millisecond field to the popup. It is applied to a local copy, so the widget's
    // own style is unchanged.
    if (editMillis) {
      // millisecond field
      calendarStyle |= DateTimeCalendarPopup.MILLISECONDS;
    }

    // 0x40 adds an AM/PM field to the popup.
    if (useAMPM()) {
      // AM/PM field
      calendarStyle |= DateTimeCalendarPopup.USE_AM_PM;
    }

    // Carries first day of week and time zone into the popup separately from the initial value.
    Calendar attributesSource = getCalendar();
    attributesSource.setFirstDayOfWeek(getFirstDayOfWeek());
    attributesSource.setTimeZone(timeZone);

    Calendar newCal = DateTimeCalendarPopup.openCalendarPopup(this.dateDisplayField, calendarStyle,
                                                              oldCal, attributesSource);

    // Comparing by identity: the popup returns the same instance it was given when cancelled. With
    // oldCal null, a null result also counts as cancelled.
    if (newCal == oldCal) {
      // Cancelled.
      return 1;
    }

    // A null result, meaning the date was cleared, disables the fields.
    setEnabled(newCal != null);

    if (newCal == null) {
      setCurrentDate(null);
    } else {
      // time zone
      if ((this.calendarStyle & DateTimeCalendarPopup.TIMEZONE) != 0) {
        // The zone is applied first so the date and time below are formatted in the chosen zone.
        setTimeZone(newCal.getTimeZone().getID());
      }

      // date
      if ((this.calendarStyle & DateTimeCalendarPopup.DATE) != 0) {
        setCurrentDate(newCal.getTime());
      }

      // time
      if ((this.calendarStyle & DateTimeCalendarPopup.TIME) != 0) {
        setCurrentTime(newCal.getTime());
      }
    }

    return 0;
  }

  /**
   * Specifies the calendar type to show. This overrides the calendar type stored in the
   * preference store.
   * 
   * This type is local to this dialog only.
   * 
   * By default, this value is "gregorian".
   * 
   * @param type
   *            the ID or alias for the calendar type
   */
  public void setCalendarType(String type) {
    calendarType = type;
  }

  /**
   * Sets the styling of the date, time, and time zone fields. By default, the picker shows the date
   * only.
   * 
   * @param style
   *            a sum of 1 (date), 2 (time) and 4 (time zone)
   */
  public void setCalendarStyle(int style) {
    // Only openCalendar reads this. It does not add spinners or a zone combo; those need
    // addTimeSpinners and addTimeZoneCombo.
    calendarStyle = style;
  }

  /**
   * Adds the time input spinners (hours, minutes, seconds and, if enabled, milliseconds). Does
   * nothing if the spinners already exist.
   * 
   * @param style
   *            the style bits for the spinners
   */
  public void addTimeSpinners(int style) {
    // Non-null hours spinner means the spinners exist; a second call does nothing.
    if (spinnerHours != null) {
      return;
    }

    ((GridLayout) getLayout()).numColumns++;

    // The new group takes the column added above so it sits on the same row as the date field.
    timeGroup = new Composite(this, SWT.NONE);
    GridLayout layout = new GridLayout(2, false);
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    layout.marginLeft = 10;
    timeGroup.setLayout(layout);
    GridData data = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
    timeGroup.setLayoutData(data);
    timeGroup.setBackground(getBackground());

    Label labelTime = new Label(timeGroup, SWT.NONE);
    labelTime.setText(Messages.DateTimeCalendar_TimeGroup + ":");
    labelTime.setBackground(getBackground());

    Composite timePanel = new Composite(timeGroup, SWT.NONE);
    // Five columns hold hours, minutes and seconds with two colons; milliseconds add a colon and a
    // spinner, making seven.
    int columns = (editMillis ? 7 : 5);

    GridLayout panelLayout = new GridLayout(columns, false);
    panelLayout.marginWidth = 0;
    panelLayout.marginHeight = 0;
    panelLayout.horizontalSpacing = 3;
    timePanel.setLayout(panelLayout);
    timePanel.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));
    timePanel.setBackground(getBackground());

    spinnerHours = createSpinner(timePanel, style, Messages.DateTimeCalendar_Hours);
    spinnerHours.addModifyListener(masterListener);

    Label lblColon1 = new Label(timePanel, SWT.NULL);
    lblColon1.setBackground(timePanel.getBackground());
    lblColon1.setText(":");

    spinnerMinutes = createSpinner(timePanel, style, Messages.DateTimeCalendar_Minutes);
    // The hours range is left to updateAMPMViewer, which picks 1..12 or 0..23.
    spinnerMinutes.setMaximum(59);
    spinnerMinutes.addModifyListener(masterListener);

    Label lblColon2 = new Label(timePanel, SWT.NULL);
    lblColon2.setBackground(timePanel.getBackground());
    lblColon2.setText(":");

    spinnerSeconds = createSpinner(timePanel, style, Messages.DateTimeCalendar_Seconds);
    spinnerSeconds.setMaximum(59);
    spinnerSeconds.addModifyListener(masterListener);

    if (editMillis) {
      Label lblColon3 = new Label(timePanel, SWT.NULL);
      lblColon3.setBackground(timePanel.getBackground());
      lblColon3.setText(":");

      spinnerMillis = createSpinner(timePanel, style, Messages.DateTimeCalendar_Millis);
      spinnerMillis.setMaximum(999);
      spinnerMillis.addModifyListener(masterListener);
    }

    // Applies the current AM/PM mode to the new hours spinner and adds the AM/PM combo when
    // needed.
    updateAMPMViewer();
    this.layout(true);
  }

  private void updateAMPMViewer() {
    // Does nothing until time spinners exist.
    if (timeGroup == null) {
      return;
    }

    if (useAMPM()) {
      if (spinnerHours != null) {
        // Maximum is set before minimum. Setting minimum 1 first while the maximum is still 0
        // would be ignored by SWT.
        spinnerHours.setMaximum(12);
        spinnerHours.setMinimum(1);
      }

      if (amViewer == null) {
        ((GridLayout) timeGroup.getLayout()).numColumns++;

        amViewer = new ComboViewer(timeGroup, SWT.READ_ONLY | SWT.DROP_DOWN);
        amViewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        amViewer.setContentProvider(new ArrayContentProvider());
        amViewer.setLabelProvider(new AMPMLabelProvider());
        // The items are the Calendar AM/PM constants, so the selection can go straight into
        // Calendar.AM_PM.
        amViewer.setInput(new Integer[] { Calendar.AM, Calendar.PM });
        amViewer.getCombo().addModifyListener(masterListener);

        timeGroup.layout(true);
      }
    } else {
      if (spinnerHours != null) {
        // Maximum is raised before minimum is lowered, so 0..23 is always a valid range.
        spinnerHours.setMaximum(23);
        spinnerHours.setMinimum(0);
      }

      if (amViewer != null) {
        ((GridLayout) timeGroup.getLayout()).numColumns--;

        amViewer.getCombo().removeModifyListener(masterListener);
        amViewer.getControl().dispose();
        amViewer = null;

        timeGroup.layout(true);
      }
    }
  }

  private Spinner createSpinner(Composite timePanel, int style, String tip) {
    Spinner spinner = new Spinner(timePanel, style | SWT.BORDER);
    GridData data = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
    // A narrow width hint; the spinner still grows to fit its content.
    data.widthHint = 16;
    spinner.setBackground(timePanel.getBackground());
    spinner.setLayoutData(data);

    if (tip != null) {
      spinner.setToolTipText(tip);
    }

    return spinner;
  }

  /**
   * Adds a time zone selection field. If you use the <code>LABEL</code> style, the current time
   * zone is displayed as a label on the date picker instead.
   * 
   * @param style
   *            the style bits for the time zone field, optionally including <code>LABEL</code>
   */
  public void addTimeZoneCombo(int style) {
    // tzLabel is created in both modes, so it marks that the zone field exists; a second call does
    // nothing.
    if (tzLabel != null) {
      return;
    }

    ((GridLayout) getLayout()).numColumns++;

    Composite group = new Composite(this, SWT.NONE);
    GridLayout layout = new GridLayout(2, false);
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    layout.marginLeft = 10;
    layout.horizontalSpacing = 7;
    group.setLayout(layout);
    group.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, false));
    group.setBackground(getBackground());

    tzLabel = new Label(group, SWT.NONE);
    tzLabel.setBackground(getBackground());

    // Without LABEL an editable combo is shown; with LABEL only static text naming the zone.
    if ((style & LABEL) == 0) {
      tzLabel.setText(Messages.DateTimeCalendar_TimeZone + ":");
      tzViewer = new ComboViewer(group, style | SWT.DROP_DOWN | SWT.V_SCROLL);

      GridData data = new GridData(SWT.FILL, SWT.FILL, false, false);
      data.widthHint = 100;
      tzViewer.getControl().setLayoutData(data);

      tzViewer.setContentProvider(new ArrayContentProvider());
      tzViewer.setLabelProvider(new LabelProvider());
      tzViewer.setInput(CalendarTimeZone.getAvailableTZs());
      // Selects the current zone. CalendarTimeZone must be equal to the list entry for the
      // selection to match.
      tzViewer.setSelection(new StructuredSelection(new CalendarTimeZone(timeZone)));

      final ControlDecoration field = new ControlDecoration(tzViewer.getCombo(), SWT.LEFT | SWT.BOTTOM);
      tzViewer.getCombo().addDisposeListener(new DisposeListener() {
        public void widgetDisposed(DisposeEvent e) {
          field.dispose();
        }
      });
      tzViewer.getCombo().addModifyListener(new ModifyListener() {
        public void modifyText(ModifyEvent e) {
          // The zone is updated on every keystroke, before validation; an unknown ID resolves to
          // GMT, which validateTimeZone then flags.
          timeZone = TimeZone.getTimeZone(tzViewer.getCombo().getText());
          if (tzViewer != null && !tzViewer.getCombo().isDisposed()
              && tzViewer.getCombo().isEnabled()
              && (tzViewer.getCombo().getStyle() & SWT.READ_ONLY) == 0) {
            validateTimeZone(field);
          }
        }
      });

      // Added after the zone listener so outside listeners see the updated timeZone.
      tzViewer.getCombo().addModifyListener(masterListener);
    } else {
      tzLabel.setText(Messages.DateTimeCalendar_TimeZone + ": " + timeZone.getID());
    }

    this.layout(true);
  }

  private void refresh() {
    try {
      // The value is read under the old settings before the view changes, so it survives a switch
      // between 12 and 24 hours.
      Date d = getDate();

      updateAMPMViewer();

      // Rewrites the text and spinners with the new calendar type and hour mode. An unparseable
      // date is left as is.
      setDate(d);
    } catch (ParseException pe) {
      // Ignore
    }
  }

  /**
   * Returns the Calendar instance to be used for constructing dates with the date picker. By
   * default, returns a calendar from CalendarFactory for the current calendar type. Subclasses may
   * override this method to change this behavior.
   */
  protected Calendar getCalendar() {
    // A new calendar on every call, so callers may change its time and zone freely.
    return CalendarFactory.createCalendar(this.getCalendarType());
  }

  /**
   * Set the help ID's for time and time zone widgets.
   * 
   * @param dateHelpID
   *            the help ID for the date field
   * @param timeHelpID
   *            the help ID for the time spinners
   * @param zoneHelpID
   *            the help ID for the time zone field
   */
  public void setHelp(String dateHelpID, String timeHelpID, String zoneHelpID) {
    if (dateHelpID != null) {
      if (dateDisplayField != null) {
        PlatformUI.getWorkbench().getHelpSystem().setHelp(dateDisplayField, dateHelpID);
      }
      if (showCalendarButton != null) {
        PlatformUI.getWorkbench().getHelpSystem().setHelp(showCalendarButton, dateHelpID);
      }
    }

    if (timeHelpID != null) {
      if (spinnerHours != null) {
        PlatformUI.getWorkbench().getHelpSystem().setHelp(spinnerHours, timeHelpID);
      }
      if (spinnerMinutes != null) {
        PlatformUI.getWorkbench().getHelpSystem().setHelp(spinnerMinutes, timeHelpID);
      }
      if (spinnerSeconds != null && timeHelpID != null) {
        PlatformUI.getWorkbench().getHelpSystem().setHelp(spinnerSeconds, timeHelpID);
      }
      if (spinnerMillis != null) {
        PlatformUI.getWorkbench().getHelpSystem().setHelp(spinnerMillis, timeHelpID);
      }
      if (amViewer != null) {
        PlatformUI.getWorkbench().getHelpSystem().setHelp(amViewer.getControl(), timeHelpID);
      }
    }

    if (tzViewer != null && zoneHelpID != null) {
      PlatformUI.getWorkbench().getHelpSystem().setHelp(tzViewer.getControl(), zoneHelpID);
    }
  }

  /**
   * A custom validator replaces the built-in strict parse. With no validator, the "no date" text
   * counts as valid.
   */
  private void validateDate(ControlDecoration field) {
    if (validator != null) {
      String errorText = validator.validateDateString(getDateDisplayString());
      if (errorText != null) {
        field.setImage(errorDecoration.getImage());
        field.setDescriptionText(errorText);
        field.show();
        return;
      }
    } else {
      String text = getDateDisplayString();

      if (text == null || text.equals(Messages.DatePicker_noDateSelected)) {
        field.hide();
        return;
      }

      try {
        DateFormat df = getDateFormat(getCalendar());
        // Strict parsing rejects dates such as February 30 that a lenient parse would roll over.
        df.setLenient(false);
        df.parse(getDateDisplayString());
      } catch (ParseException pe) {
        // Reports the custom pattern or the pattern of the default format so the user sees the
        // expected layout; it may be null for a non-simple format.
        String pattern = datePattern;
        if (pattern == null) {
          DateFormat df = getDateFormat(getCalendar());
          if (df instanceof SimpleDateFormat) {
            pattern = ((SimpleDateFormat) df).toPattern();
          }
        }
        field.setImage(errorDecoration.getImage());
        String fieldText = (dateDisplayField != null ? dateDisplayField.getText() : "");
        field.setDescriptionText(NLS.bind(Messages.DateTimeCalendar_ParseError, new String[] {
                                 fieldText, pattern }));
        field.show();
        return;
      }
    }

    field.hide();
  }

  private void validateTimeZone(ControlDecoration field) {
    if (tzViewer == null || tzViewer.getControl().isDisposed()) {
      return;
    }

    String currentZone = tzViewer.getCombo().getText();

    // The combo text is valid only when ICU resolved it to a zone with the same ID. Unknown IDs
    // resolve to GMT and are flagged.
    if (timeZone.getID().equals(currentZone)) {
      field.hide();
    } else {
      field.setImage(errorDecoration.getImage());
      field.setDescriptionText(NLS.bind(Messages.DateTimeCalendar_TimeZoneError,
                                        new String[] { currentZone }));
      field.show();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.swt.widgets.Control#setEnabled(boolean)
   */
  @Override
  public void setEnabled(boolean enabled) {
    // Overrides Composite.setEnabled on purpose and leaves the calendar button enabled, so a
    // disabled date can still be picked from the popup.
    if (dateDisplayField != null) {
      dateDisplayField.setEnabled(enabled);
    }

    if (spinnerHours != null) {
      spinnerHours.setEnabled(enabled);
    }
    if (spinnerMinutes != null) {
      spinnerMinutes.setEnabled(enabled);
    }
    if (spinnerSeconds != null) {
      spinnerSeconds.setEnabled(enabled);
    }
    if (spinnerMillis != null) {
      spinnerMillis.setEnabled(enabled);
    }

    if (amViewer != null) {
      amViewer.getControl().setEnabled(enabled);
    }

    if (tzViewer != null) {
      tzViewer.getControl().setEnabled(enabled);
    }

    // Note this doesn't enable showCalendarButton.
  }

  /**
   * Sets all the fields within this composite to be either enabled or disabled.
   * 
   * @param enabled
   *            The enablement.
   */
  public void setAllEnabled(boolean enabled) {
    // Like setEnabled, but also covers the calendar button.
    setEnabled(enabled);
    if (showCalendarButton != null) {
      showCalendarButton.setEnabled(enabled);
    }
  }

  /**
   * Sets a date validator that checks the displayed date string and supplies the error text shown
   * when it is invalid.
   * 
   * @param dateValidator
   *            A date validator that will be asked to validate the date value of the control.
   */
  public void setDateValidator(IDateValidator dateValidator) {
    validator = dateValidator;
  }

  /**
   * Obtains a <tt>DateFormat</tt> based on any custom date pattern the user has set. If no custom
   * pattern has been set, <tt>DateFormat.getDateInstance(calendar, defaultFormatStyle)</tt> is
   * called. The returned format uses the time zone of the widget.
   * 
   * @param calendar
   *            the <tt>Calendar</tt> to use when constructing the format.
   * 
   * @return a new <tt>DateFormat</tt> based on the user defined date pattern, if any.
   */
  protected DateFormat getDateFormat(Calendar calendar) {
    if (datePattern != null) {
      // Symbols come from the calendar's actual locale and type, so month names match
      // non-Gregorian calendars.
      DateFormatSymbols dfs = new DateFormatSymbols(calendar,
                                                    calendar.getLocale(ULocale.ACTUAL_LOCALE));

      DateFormat df = new SimpleDateFormat(datePattern, dfs);
      // The calendar is set before the zone; setCalendar replaces the format's calendar, and the
      // zone is then applied to it.
      df.setCalendar(calendar);
      df.setTimeZone(timeZone);

      return df;
    }

    DateFormat df = DateFormat.getDateInstance(calendar, defaultFormatStyle);
    df.setTimeZone(timeZone);
    return df;
  }

  /**
   * Sets a preference store to synchronize the widget with. If another preference store is
   * currently set, this method removes the prior listener first. Then it adds this instance as a
   * listener to the preference store.
   */
  public void setPreferenceStore(IPreferenceStore prefStore) {
    // Only one store is listened to at a time; passing null detaches completely.
    if (this.prefStore != null) {
      this.prefStore.removePropertyChangeListener(prefListener);
    }
    this.prefStore = prefStore;
    if (this.prefStore != null) {
      this.prefStore.addPropertyChangeListener(prefListener);
    }
  }

  /**
   * Returns the &quot;hours&quot; spinner control, if one exists. Otherwise, <code>null</code> is
   * returned.
   * 
   * @return spinner
   */
  public Spinner getSpinnerHours() {
    return spinnerHours;
  }

  /**
   * Returns the &quot;minutes&quot; spinner control, if one exists. Otherwise, <code>null</code> is
   * returned.
   * 
   * @return spinner
   */
  public Spinner getSpinnerMinutes() {
    return spinnerMinutes;
  }

  /**
   * Returns the &quot;seconds&quot; spinner control, if one exists. Otherwise, <code>null</code> is
   * returned.
   * 
   * @return spinner
   */
  public Spinner getSpinnerSeconds() {
    return spinnerSeconds;
  }

  /**
   * Returns the &quot;milliseconds&quot; spinner control, if one exists. Otherwise, <code>null</code>
   * is returned.
   * 
   * @return spinner
   */
  public Spinner getSpinnerMillis() {
    return spinnerMillis;
  }

  /**
   * Returns the AM/PM combo, if one exists. Otherwise, <code>null</code> is returned.
   * 
   * @return combo
   */
  public Combo getAMPMCombo() {
    if (amViewer != null) {
      return amViewer.getCombo();
    }
    return null;
  }

  /**
   * Returns the time zone combo, if one exists. Otherwise, <code>null</code> is returned.
   * 
   * @return combo
   */
  public Combo getTimeZoneCombo() {
    if (tzViewer != null) {
      return tzViewer.getCombo();
    }
    return null;
  }

  /**
   * Returns the default date format style, used when no date pattern is set.
   */
  protected int getDefaultFormatStyle() {
    return defaultFormatStyle;
  }

  /**
   * Sets the default date format style, used when no date pattern is set.
   * <code>formatStyle</code> values should be constants defined for DateFormat, like
   * {@link DateFormat#LONG <code>DateFormat.LONG</code>}.
   */
  protected void setDefaultFormatStyle(int formatStyle) {
    this.defaultFormatStyle = formatStyle;
  }

  /**
   * Returns the calendar type that this component will display.
   * 
   * @return the calendar type set using {@link #setCalendarType(String)} or the calendar type
   *         defined in the preference store or "@calendar=gregorian" by default.
   */
  private String getCalendarType() {
    if (calendarType != null) {
      return calendarType;
    } else if (prefStore != null) {
      // The store key is read directly; an empty value is handed to CalendarFactory as it is.
      return prefStore.getString("calendarType");
    } else {
      // ICU locale keyword form selecting the Gregorian calendar.
      return "@calendar=gregorian";
    }
  }

  /**
   * Sets the day of the week to mark as the first day of the wekk. For instance, Sunday may be the
   * first day of the week in the U.S.
   * 
   * @param dayOfWeek
   *            the day to set (Calendar.MONDAY, Calendar.WEDNESDAY, and so on)
   */
  public void setFirstDayOfWeek(int dayOfWeek) {
    this.firstDayOfWeek = dayOfWeek;
  }

  /**
   * Returns the first day of the week, set by calling
   * {@link #setFirstDayOfWeek(int) <code>setFirstDayOfWeek(int)</code>}, or returns the value
   * stored in the preferences, or returns the value from {@link Calendar#getFirstDayOfWeek()
   * <code>Calendar.getFirstDayOfWeek()</code>}, in that order of precedence.
   */
  public int getFirstDayOfWeek() {
    int firstDay = this.firstDayOfWeek;

    // Only values SUNDAY..SATURDAY (1..7) count as set; anything else falls through to the next
    // source.
    if (firstDay >= Calendar.SUNDAY && firstDay <= Calendar.SATURDAY) {
      return firstDay;
    } else if (prefStore != null) {
      firstDay = prefStore.getInt("firstDayOfWeek");
    }

    if (firstDay >= Calendar.SUNDAY && firstDay <= Calendar.SATURDAY) {
      return firstDay;
    } else {
      return getCalendar().getFirstDayOfWeek();
    }
  }

  /**
   * Specifies whether the AM/PM time symbols show.
   */
  public void setUseAMPM(boolean useAMPM) {
    if (useAMPM) {
      // Stores the AM_PM calendar field number as the "on" marker; -1 is "off".
      this.useAMPM = DateFormat.Field.AM_PM.getCalendarField();
    } else {
      this.useAMPM = -1;
    }
  }

  /**
   * Automatically returns true if set by {@link #setUseAMPM(boolean)}. Otherwise, returns the value
   * stored in the preferences.
   */
  private boolean useAMPM() {
    // Forcing on wins; turning it off does not override a true preference.
    if (useAMPM == DateFormat.Field.AM_PM.getCalendarField()) {
      return true;
    } else if (prefStore != null && prefStore.getBoolean("useAMPM")) {
      return true;
    } else {
      return false;
    }
  }

  public void addModifyListener(ModifyListener listener) {
    // Throws after dispose, because listeners is null then.
    listeners.add(listener);
  }

  public void removeModifyListener(ModifyListener listener) {
    listeners.remove(listener);
  }

  private void fireModifyEvent(ModifyEvent e) {
    // A snapshot array, so listeners may add or remove themselves during notification.
    Object[] listenerList = this.listeners.getListeners();
    for (int i = 0; i < listenerList.length; i++) {
      ((ModifyListener) listenerList[i]).modifyText(e);
    }

    // Listeners registered through SWT addListener(SWT.Modify) are notified too, with this widget
    // as the source.
    Event ev = new Event();
    ev.data = e.data;
    ev.widget = this;
    ev.display = this.getDisplay();
    ev.time = e.time;

    this.notifyListeners(SWT.Modify, ev);
  }
}
