/*
 * Shows a popup shell under a control where the user picks a date, a time and/or a time zone, and
 * returns the choice as a Calendar or Date. The static openCalendarPopup overloads build the
 * popup, open it, and run the SWT event loop until the popup shell is disposed, then return the
 * dateTime field. The constructor builds only the widgets the style bits ask for (createShell),
 * wires their listeners (hookListeners), then loads the starting value (setInitialInput), in that
 * order. All widgets show wall-clock fields in the JVM default zone; setSelectedDateTime copies
 * those fields into a clone of settings that carries the chosen zone, and every exit path goes
 * through close, which disposes the shell and ends the loop. Cancel, ESC and focus loss leave
 * dateTime as the caller passed it, while the None button sets it to null.
 */
package com.ibm.bpm.common.ui.calendar;

import com.ibm.bpm.common.history.History;
import com.ibm.bpm.common.trace.Trace;
import com.ibm.bpm.common.ui.Messages;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;

import java.text.ParseException;
import java.util.Date;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

public class DateTimeCalendarPopup
{
   public static final String copyright = "Licensed Material - Property of IBM  5724-I66 " + //$NON-NLS-1$
         "(C) Copyright IBM Corporation 2005, 2010 - All Rights Reserved. " + //$NON-NLS-1$
         "Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
         + "restricted by GSA ADP Schedule Contract with IBM Corp.".intern(); //$NON-NLS-1$
   
   //trace logger
   private final static Logger tl = Trace.getLogger(DateTimeCalendarPopup.class.getName());

   //----- Styles of calendar popup ---------------------
   public static final int DATE = 1;
   /**
    * Style values are distinct bits so they can be OR-ed together; the constructor asserts that
    * DATE or TIME is among them, and TIMEZONE, SUPERIMPOSED, MILLISECONDS and USE_AM_PM only add
    * widgets or options.
    */
   public static final int TIME = 2;
   public static final int TIMEZONE = 4;
   //with this style a "No date" button will be displayed
   protected static final int NODATE_OPTION = 8;
   //superimpose the month calendar of the previous, actual and next month
   public static final int SUPERIMPOSED = 16;
   //show milliseconds in time settings
   public static final int MILLISECONDS = 32;
   //show am/pm time format in time settings
   public static final int USE_AM_PM = 64;
   //Convenient combination of styles.
   public static final int DATE_WITH_NODATE_OPTION = DATE | NODATE_OPTION;

   /**
    * Result handed back by openCalendarPopup: it starts as the caller's calendar, is replaced by a
    * new Calendar in setSelectedDateTime, and is set to null by the None button.
    */
   private Calendar dateTime;

   /**
    * Created only with the DATE style; every method that uses it checks for null first.
    */
   private CalendarControl calendar;
   
   /**
    * Created only with the TIME style, and spinnerMillis only when MILLISECONDS is also set; null
    * otherwise.
    */
   private Spinner spinnerHours;
   private Spinner spinnerMinutes;
   private Spinner spinnerSeconds;
   private Spinner spinnerMillis;
   /**
    * AM/PM combo exists only with TIME plus USE_AM_PM; the zone combo exists only with TIMEZONE.
    */
   private ComboViewer amViewer;
   private ComboViewer tzViewer;
   
   /**
    * popupShell is the popup itself, and its disposal ends the event loop; shell is the owner
    * control's shell, used as its parent and for the display and monitor.
    */
   private Shell popupShell;
   private Shell shell;
   /**
    * Owner bounds in display coordinates; open places the popup right under them.
    */
   private Rectangle bounds;
   private int borderWidth;
   private int style;

   /**
    * okButton and cancelButton exist only with TIME or TIMEZONE, and their absence makes a day
    * click or Today commit at once.
    */
   private Button todayButton;
   private Button noneButton;
   private Button currentTimeButton;
   private Button okButton;
   private Button cancelButton;

   /**
    * Zone applied to the result when there is no zone combo: the input calendar's zone, or the
    * settings zone when no input was given.
    */
   private String defaultTZID;
   /**
    * Template calendar cloned by getCalendar, so every calendar built here shares its type and
    * settings.
    */
   private Calendar settings;

   public static Calendar openCalendarPopup(Control parent, int style, Calendar dateTime)
   {
      // Delegates with no settings, so the constructor falls back to a Gregorian calendar.
      return openCalendarPopup(parent, style, dateTime, null);
   }

   public static Calendar openCalendarPopup(Control parent, int style, Calendar dateTime,
         Calendar settings)
   {
      return openCalendarPopup(parent, style, null, dateTime, settings);
   }

   public static Calendar openCalendarPopup(Control parent, int style, Rectangle bounds,
         Calendar dateTime, Calendar settings)
   {
      DateTimeCalendarPopup popup = new DateTimeCalendarPopup(parent, style, bounds, 
         dateTime, settings);
      // The loop below blocks the caller, processing events until close or dispose destroys
      // popupShell.
      popup.open();
      Display display = parent.getShell().getDisplay();
      while (!popup.popupShell.isDisposed())
      {
         if (!display.readAndDispatch())
            display.sleep();
      }
      // Clears the widget fields once the loop has ended; the answer is read from dateTime, which
      // stays set.
      popup.dispose();

      // After Cancel, ESC or focus loss this is the same calendar object the caller passed in,
      // unchanged.
      return popup.dateTime;
   }

   public static Date openCalendarPopup(Control parent, int style, Date dateTime, TimeZone tz)
   {
      return openCalendarPopup(parent, style, dateTime, tz, null);
   }

   public static Date openCalendarPopup(Control parent, int style, Date dateTime, TimeZone tz,
         Calendar settings)
   {
      return openCalendarPopup(parent, style, null, dateTime, tz, settings);
   }
   
   public static Date openCalendarPopup(Control parent, int style, Rectangle bounds, 
         Date dateTime, TimeZone tz, Calendar settings)
   {
      Calendar currentDate = null;
      // A null Date stays null, so the popup starts from getCalendar; a null tz keeps the default
      // zone that Calendar.getInstance gives.
      if (dateTime != null)
      {
         currentDate = Calendar.getInstance();
         currentDate.setTime(dateTime);
         if (tz != null)
            currentDate.setTimeZone(tz);
      }
      Calendar result = openCalendarPopup(parent, style, bounds, currentDate, settings);
      // A null result means the None button was used; otherwise the instant of the chosen calendar
      // is returned.
      return (result == null) ? null : result.getTime();
   }

   private DateTimeCalendarPopup(Control parent, int style, Rectangle bounds, Calendar dateTime,
         Calendar settings)
   {
      // At least one of DATE or TIME is required, since TIMEZONE alone would build no picker.
      Assert.isTrue((style & DATE) != 0 || (style & TIME) != 0);

      if (bounds == null)
      {
         // getBounds is relative to the parent's parent, so x and y are replaced with the
         // control's origin in display coordinates while width and height are kept.
         bounds = parent.getBounds();
         Point location = parent.toDisplay(0, 0);
         bounds.x = location.x;
         bounds.y = location.y;
      }
      if (settings == null)
         settings = CalendarFactory.createCalendar("@calendar=gregorian"); //$NON-NLS-1$

      this.shell = parent.getShell();
      this.bounds = bounds;
      this.borderWidth = parent.getBorderWidth();
      this.style = style;
      this.settings = settings;
      this.dateTime = dateTime;
      this.defaultTZID = dateTime != null ? 
         dateTime.getTimeZone().getID() : settings.getTimeZone().getID();
      
      // createShell must run first, because hookListeners decides which listeners to add from
      // which widgets exist, and setInitialInput fills those widgets.
      createShell();
      hookListeners();
      setInitialInput(dateTime);
   }

   /**
    * Moves the input's wall-clock fields onto the default zone, because every widget reads and
    * writes in that zone. Example: 10:30 in a zone five hours ahead of the machine is formatted as
    * "10:30:00.000" in its own zone and parsed back in the default zone, so the spinners show
    * 10:30 rather than the shifted 05:30.
    */
   private void setInitialInput(Calendar inputDate)
   {
      Trace.entry(tl);
      try
      {
         if (inputDate == null)
         {
            if (Trace.isDebugging(tl))
               Trace.debug(tl, "No date is specified. Use current date."); //$NON-NLS-1$
            // Falls back to a clone of settings in the default zone, whose time is whatever
            // settings holds.
            inputDate = getCalendar();
         }

         if (Trace.isDebugging(tl))
            Trace.debug(tl, "Initial date with time zone offset:", inputDate.getTime()); //$NON-NLS-1$
         //get date string
         SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS"); //$NON-NLS-1$
         TimeZone tz = inputDate.getTimeZone();
         formatter.setTimeZone(tz);
         String dateStr = formatter.format(inputDate.getTime());
         //convert ISO datetime string to a date without timezone offset
         formatter.setTimeZone(TimeZone.getDefault());
         Date date = null;
         try
         {
            date = formatter.parse(dateStr);
            if (Trace.isDebugging(tl))
               Trace.debug(tl, "Initial date without time zone offset:", inputDate); //$NON-NLS-1$
         }
         catch (ParseException e)
         {
            History.logException(
                  "Unable to convert to format:", e, new Object[] {formatter.toPattern()}); //$NON-NLS-1$
            // On failure the raw instant is used, so the shown fields are offset by the difference
            // between the two zones.
            date = inputDate.getTime();
         }

         setCurrentDate(date);
         setCurrentTime(date);
         // The combo is set to the input's own zone, so confirming without changing it keeps the
         // original zone.
         setCurrentTimeZone(tz.getID());
      }
      finally
      {
         Trace.exit(tl);
      }
   }

   private void createShell()
   {
      // ON_TOP child of the owner's shell; its two equal columns let OK and Cancel sit side by
      // side while each group spans both.
      popupShell = new Shell(shell, SWT.ON_TOP);
      popupShell.setBackground(shell.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));

      GridLayout layout = new GridLayout(2, true);
      popupShell.setLayout(layout);

      Group calendarGroup;
      if ((style & DATE) != 0)
      {
         calendarGroup = new Group(popupShell, SWT.NONE);
         calendarGroup.setLayout(new GridLayout());

         GridData gData = new GridData(GridData.CENTER, GridData.CENTER, false, false);
         gData.horizontalSpan = 2;
         calendarGroup.setLayoutData(gData);
         calendarGroup.setBackground(popupShell.getBackground());
         calendarGroup.setText(Messages.DateTimeCalendar_DateGroup);

         calendar = new CalendarControl(calendarGroup, getCalendar());
         calendar.setSuperimpose((style & SUPERIMPOSED) != 0);
         calendar.setTimeZone("local"); //$NON-NLS-1$
         // With the no-date option Today and None share a row in a nested two-column grid without
         // margins.
         if ((style & NODATE_OPTION) != 0)
         {
            Composite buttonComp = new Composite(calendarGroup, SWT.NONE);
            layout = new GridLayout(2, true);
            layout.marginWidth = 0;
            layout.marginHeight = 0;
            buttonComp.setLayout(layout);
            buttonComp.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
            buttonComp.setBackground(calendarGroup.getBackground());

            todayButton = new Button(buttonComp, SWT.PUSH);
            todayButton.setText(Messages.CalendarPopup_todayButton_text);
            noneButton = new Button(buttonComp, SWT.PUSH);
            noneButton.setText(Messages.CalendarPopup_noneButton_text);

            // Both buttons get the wider one's natural width so they look the same size; Today is
            // pushed right and None left so they meet in the middle.
            int widthHint = calculateButtonWidthHint(todayButton, noneButton);
            GridData data = new GridData();
            data.horizontalAlignment = GridData.END;
            data.widthHint = widthHint;
            todayButton.setLayoutData(data);

            data = new GridData();
            data.horizontalAlignment = GridData.BEGINNING;
            data.widthHint = widthHint;
            noneButton.setLayoutData(data);
         }
         else
         {
            todayButton = new Button(calendarGroup, SWT.PUSH);
            todayButton.setText(Messages.CalendarPopup_todayButton_text);
            GridData data = new GridData();
            data.horizontalAlignment = GridData.CENTER;
            todayButton.setLayoutData(data);
         }
      }

      if ((style & TIME) != 0)
      {
         boolean fractionSec = (style & MILLISECONDS) != 0;

         Group timeGroup = new Group(popupShell, SWT.NONE);
         // Columns are hours, colon, minutes, colon, seconds; milliseconds add a colon and a
         // spinner, and AM/PM adds the combo, so MILLISECONDS with USE_AM_PM gives 8 columns.
         int nCols = fractionSec ? 7 : 5; // Increase table's column if millisecond field
                                          // will be added.
         if (useAMPM())
         {
            ++nCols;
         }
         GridLayout tgl = new GridLayout(nCols, false);
         tgl.horizontalSpacing = 2;
         tgl.marginWidth = 2;
         timeGroup.setLayout(tgl);

         GridData gData = new GridData(SWT.FILL, SWT.FILL, false, false);
         gData.horizontalSpan = 2;
         timeGroup.setLayoutData(gData);
         timeGroup.setBackground(popupShell.getBackground());
         timeGroup.setText(Messages.DateTimeCalendar_TimeGroup);

         spinnerHours = createSpinner(timeGroup, Messages.DateTimeCalendar_Hours);
         if (useAMPM())
         {
            // The 12-hour range is 1 to 12; setCurrentTime and setSelectedDateTime translate the
            // 12 to and from Calendar.HOUR's 0.
            spinnerHours.setMaximum(12);
            spinnerHours.setMinimum(1);
         }
         else
         {
            // Only the maximum is set here, so the hour runs from the spinner's default minimum of
            // 0 to 23.
            spinnerHours.setMaximum(23);
         }

         Label label = new Label(timeGroup, SWT.NONE);
         label.setBackground(timeGroup.getBackground());
         label.setText(":"); //$NON-NLS-1$

         spinnerMinutes = createSpinner(timeGroup, Messages.DateTimeCalendar_Minutes);
         spinnerMinutes.setMaximum(59);

         label = new Label(timeGroup, SWT.NONE);
         label.setBackground(timeGroup.getBackground());
         label.setText(":"); //$NON-NLS-1$

         spinnerSeconds = createSpinner(timeGroup, Messages.DateTimeCalendar_Seconds);
         spinnerSeconds.setMaximum(59);

         // add milliseconds columns if it is configured
         if (fractionSec)
         {
            label = new Label(timeGroup, SWT.NONE);
            label.setBackground(timeGroup.getBackground());
            label.setText(":"); //$NON-NLS-1$

            spinnerMillis = createSpinner(timeGroup, Messages.DateTimeCalendar_Millis);
            spinnerMillis.setMaximum(999); //maximum value for milliseconds
         }

         if (useAMPM())
         {
            amViewer = new ComboViewer(timeGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
            amViewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            amViewer.setContentProvider(new ArrayContentProvider());
            amViewer.setLabelProvider(new AMPMLabelProvider());
            // Items are the Calendar.AM and Calendar.PM integers themselves, so selections made
            // from Calendar.AM_PM values match them directly.
            Integer[] ampm = new Integer[]{Calendar.AM, Calendar.PM};
            amViewer.setInput(ampm);
         }

         currentTimeButton = new Button(timeGroup, SWT.PUSH);
         currentTimeButton.setText(Messages.DateTimeCalendar_CurrentTime);
         GridData data = new GridData();
         data.horizontalAlignment = GridData.CENTER;
         // Spanning every column puts the Current time button on its own row beneath the spinners.
         data.horizontalSpan = nCols;
         currentTimeButton.setLayoutData(data);
      }

      if ((style & TIMEZONE) != 0)
      {
         Group tzGroup = new Group(popupShell, SWT.NONE);
         tzGroup.setLayout(new GridLayout());

         GridData gData = new GridData(SWT.FILL, SWT.FILL, false, false);
         gData.horizontalSpan = 2;
         tzGroup.setLayoutData(gData);
         tzGroup.setBackground(popupShell.getBackground());
         tzGroup.setText(Messages.DateTimeCalendar_TimeZone);

         // Not read-only, so a zone ID can be typed; setSelectedDateTime reads the combo text, not
         // the viewer selection.
         tzViewer = new ComboViewer(tzGroup, SWT.DROP_DOWN | SWT.V_SCROLL);
         tzViewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
         tzViewer.setContentProvider(new ArrayContentProvider());
         tzViewer.setLabelProvider(new LabelProvider());
      }

      // Time or zone choices need an explicit OK; in a date-only popup a click on a day or on
      // Today commits at once.
      if ((style & TIME) != 0 || (style & TIMEZONE) != 0)
      {
         okButton = new Button(popupShell, SWT.PUSH);
         okButton.setText(IDialogConstants.OK_LABEL);
         cancelButton = new Button(popupShell, SWT.PUSH);
         cancelButton.setText(IDialogConstants.CANCEL_LABEL);

         int widthHint = calculateButtonWidthHint(okButton, cancelButton);
         GridData data = new GridData();
         data.horizontalAlignment = GridData.END;
         data.widthHint = widthHint;
         okButton.setLayoutData(data);

         data = new GridData();
         data.horizontalAlignment = GridData.BEGINNING;
         data.widthHint = widthHint;
         cancelButton.setLayoutData(data);
      }

      // Packing fixes the shell size before open reads its bounds to position it.
      popupShell.pack();
   }

   private int calculateButtonWidthHint(Button button1, Button button2)
   {
      Point bSize1 = button1.computeSize(SWT.DEFAULT, SWT.DEFAULT);
      Point bSize2 = button2.computeSize(SWT.DEFAULT, SWT.DEFAULT);
      // Returns the wider natural width, e.g. 60 and 75 pixels give 75.
      return (bSize1.x > bSize2.x) ? bSize1.x : bSize2.x;
   }
   
   private Spinner createSpinner(Composite parent, String tooltip)
   {
      Spinner spinner = new Spinner(parent, SWT.BORDER);
      GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
      spinner.setBackground(parent.getBackground());
      spinner.setLayoutData(gd);
      if (tooltip != null)
         spinner.setToolTipText(tooltip);

      return spinner;
   }

   /**
    * Must run after createShell, since which listeners are added depends on which widgets and
    * buttons exist.
    */
   private void hookListeners()
   {
      // handle the lose focus event
      popupShell.addListener(SWT.Deactivate, new Listener()
      {
         public void handleEvent(final Event event)
         {
            // The check is deferred so that it sees the shell that ends up active after the
            // deactivation; the popup is closed without saving unless it is itself active again.
            event.widget.getDisplay().asyncExec(new Runnable()
            {
               public void run()
               {
                  Shell activeShell = Display.getCurrent().getActiveShell();
                  if (activeShell == null || activeShell != popupShell)
                     close();
               }
            });
         }
      });

      // handle ESC, ENTER and RETURN keys for the whole popup
      popupShell.addTraverseListener(new TraverseListener()
      {
         public void keyTraversed(TraverseEvent e)
         {
            switch (e.keyCode)
            {
            // ESC closes without changing dateTime; doit is cleared so the key does not go on to
            // its default traversal.
            case SWT.ESC:
               close();
               e.doit = false;
               break;
            // Enter confirms the current widget values, the same as OK.
            case SWT.CR:
            case SWT.KEYPAD_CR:
               setSelectedDateTime();
               e.doit = false;
               break;
            }
         }
      });

      // select a day by clicking only when no OK/Cancel buttons are displayed
      if (calendar != null && okButton == null)
      {
         calendar.addMouseListener(new MouseAdapter()
         {
            private int index = -1;

            public void mouseDown(MouseEvent e)
            {
               index = calendar.getMatrixIndex(e.x, e.y);
            }

            public void mouseUp(MouseEvent e)
            {
               if (index != -1 && index == calendar.getMatrixIndex(e.x, e.y))
                  setSelectedDateTime();
               else
                  index = -1;
            }
         });
      }

      if (todayButton != null)
      {
         todayButton.addSelectionListener(new SelectionAdapter()
         {
            public void widgetSelected(SelectionEvent e)
            {
               // Only moves the selection to today; with OK/Cancel present the user still has to
               // confirm.
               calendar.setSelectedDate(new Date());
               if (okButton == null)
                  setSelectedDateTime();
            }
         });
      }

      if (noneButton != null)
      {
         noneButton.addSelectionListener(new SelectionAdapter()
         {
            public void widgetSelected(SelectionEvent e)
            {
               // Clearing the result before closing makes openCalendarPopup return null.
               dateTime = null;
               close();
            }
         });
      }

      if (currentTimeButton != null)
      {
         currentTimeButton.addSelectionListener(new SelectionAdapter()
         {
            public void widgetSelected(SelectionEvent e)
            {
               // Only refills the time widgets from the present time; the date, zone and result
               // stay as they are.
               Date currentDate = new Date();
               setCurrentTime(currentDate);
            }
         });
      }

      if (okButton != null)
      {
         okButton.addSelectionListener(new SelectionAdapter()
         {
            public void widgetSelected(SelectionEvent e)
            {
               setSelectedDateTime();
            }
         });
      }

      if (cancelButton != null)
      {
         cancelButton.addSelectionListener(new SelectionAdapter()
         {
            public void widgetSelected(SelectionEvent e)
            {
               close();
            }
         });
      }
   }

   private void setCurrentDate(Date date)
   {
      if (calendar != null)
         calendar.setSelectedDate(date);
   }

   /**
    * Reads the fields in the default zone via getCalendar, matching how setInitialInput built the
    * date. In 12-hour mode Calendar.HOUR gives 0 to 11, so 0 is shown as 12: both 00:15 and 12:15
    * show 12, with AM or PM in the combo.
    */
   private void setCurrentTime(Date date)
   {
      Calendar currentCal = getCalendar();
      currentCal.setTime(date);

      if (spinnerHours != null)
      {
         if (useAMPM())
         {
            int value = currentCal.get(Calendar.HOUR);
            value = (value == 0) ? 12 : value;
            spinnerHours.setSelection(value);
         }
         else
         {
            spinnerHours.setSelection(currentCal.get(Calendar.HOUR_OF_DAY));
         }
      }
      if (spinnerMinutes != null)
         spinnerMinutes.setSelection(currentCal.get(Calendar.MINUTE));
      if (spinnerSeconds != null)
         spinnerSeconds.setSelection(currentCal.get(Calendar.SECOND));
      if (spinnerMillis != null)
         spinnerMillis.setSelection(currentCal.get(Calendar.MILLISECOND));
      if (amViewer != null && useAMPM())
      {
         // The boxed AM_PM value equals the Integer items given as input, so the combo selects it.
         amViewer.setSelection(new StructuredSelection(currentCal.get(Calendar.AM_PM)));
      }
   }

   private void setCurrentTimeZone(String tzid)
   {
      if (tzViewer != null)
      {
         // The list is loaded here, not in createShell, and the selection relies on a new
         // CalendarTimeZone for the ID matching an entry in that list.
         tzViewer.setInput(CalendarTimeZone.getAvailableTZs());
         CalendarTimeZone tz = new CalendarTimeZone(tzid);
         tzViewer.setSelection(new StructuredSelection(tz));
         // The selection does not update the combobox if the timezone is
         // not available in the list.
         if (tzViewer.getCombo().getText().length() == 0)
            tzViewer.getCombo().setText(tzid);
      }
   }

   /**
    * Starts from a fresh clone, sets the zone first, and then overwrites the fields with the
    * widget values, so they are read as wall-clock values in the chosen zone; fields with no
    * widget, such as milliseconds without the MILLISECONDS style, keep the clone's values.
    */
   protected void setSelectedDateTime()
   {
      Trace.entry(tl);
      try
      {
         dateTime = getCalendar();

         String tzid = defaultTZID;
         if (tzViewer != null)
            tzid = tzViewer.getCombo().getText();
         dateTime.setTimeZone(TimeZone.getTimeZone(tzid));

         if (calendar != null)
         {
            // The selected date is read back in the default zone, the zone it was shown in, so the
            // year, month and day copied out match what the user saw.
            Calendar calSelection = getCalendar();
            calSelection.setTime(calendar.getSelectedDate());

            dateTime.set(Calendar.YEAR, calSelection.get(Calendar.YEAR));
            dateTime.set(Calendar.MONTH, calSelection.get(Calendar.MONTH));
            dateTime.set(Calendar.DAY_OF_MONTH, calSelection.get(Calendar.DAY_OF_MONTH));
         }

         if (spinnerHours != null)
         {
            if (useAMPM())
            {
               int value = spinnerHours.getSelection();
               // The spinner's 12 becomes Calendar.HOUR 0, and AM_PM sets the half of the day: 12
               // with PM gives 12:xx, 12 with AM gives 00:xx.
               value = (value == 12) ? 0 : value;
               dateTime.set(Calendar.HOUR, value);
            }
            else
            {
               dateTime.set(Calendar.HOUR_OF_DAY, spinnerHours.getSelection());
            }
            
         }
         
         if (spinnerMinutes != null)
            dateTime.set(Calendar.MINUTE, spinnerMinutes.getSelection());

         if (spinnerSeconds != null)
            dateTime.set(Calendar.SECOND, spinnerSeconds.getSelection());
         
         if (spinnerMillis != null)
            dateTime.set(Calendar.MILLISECOND, spinnerMillis.getSelection());
         
         if (amViewer != null && useAMPM())
         {
            ISelection selection = amViewer.getSelection();
            if (selection instanceof IStructuredSelection && !selection.isEmpty())
            {
               Integer value = (Integer)((IStructuredSelection)selection).getFirstElement();
               dateTime.set(Calendar.AM_PM, value);
            }
         }
            
         if (Trace.isDebugging(tl))
         {
            Trace.debug(tl, "Selected date/time:", dateTime.getTime()); //$NON-NLS-1$
            Trace.debug(tl, "Time zone:", dateTime.getTimeZone()); //$NON-NLS-1$
         }

         // Closing disposes the shell, which ends the event loop in openCalendarPopup.
         close();
      }
      finally
      {
         Trace.exit(tl);
      }
   }

   private void open()
   {
      // Focus goes to the day grid so keyboard input reaches it first.
      if (calendar != null)
         calendar.setFocus();

      Monitor monitor = shell.getMonitor();
      Rectangle dropDownBounds = popupShell.getBounds();
      Rectangle drectMon = monitor.getBounds();

      // Place the popup right below the owning control
      Point location = new Point(bounds.x, bounds.y + bounds.height);

      // Calculate the dropdown location
      if (location.x + dropDownBounds.width > drectMon.x + drectMon.width)
      {
         location.x = drectMon.x + drectMon.width - dropDownBounds.width;
      }
      else if (location.x < drectMon.x)
      {
         location.x = drectMon.x;
      }
      else
         location.x -= borderWidth;

      // When there is no room below, the popup moves above the owner: for an owner at y=900 with
      // height 20, popup height 300, monitor bottom 1080 and border 0, 920+300 passes 1080, so y
      // becomes 920-300-20 = 600 and the popup ends at the owner's top.
      if (location.y + dropDownBounds.height > drectMon.y + drectMon.height)
      {
         location.y = location.y - dropDownBounds.height - bounds.height - (borderWidth * 2);
      }
      else if (location.y < drectMon.y)
      {
         location.y = drectMon.y;
      }

      popupShell.setLocation(location.x, location.y);
      popupShell.open();
   }

   private void close()
   {
      // Repeat calls return early, as when focus loss fires after OK has already closed the popup.
      if (popupShell == null || popupShell.isDisposed())
         return;

      popupShell.setVisible(false);
      popupShell.dispose();
   }

   /**
    * Runs after the event loop ends; each widget field is set to null once it has been disposed.
    */
   private void dispose()
   {
      if (calendar != null)
      {
         calendar.dispose();
         calendar = null;
      }

      if (spinnerHours != null)
      {
         spinnerHours.dispose();
         spinnerHours = null;
      }
      if (spinnerMinutes != null)
      {
         spinnerMinutes.dispose();
         spinnerMinutes = null;
      }
      if (spinnerSeconds != null)
      {
         spinnerSeconds.dispose();
         spinnerSeconds = null;
      }
      if (spinnerMillis != null)
      {
         spinnerMillis.dispose();
         spinnerMillis = null;
      }
      if (amViewer != null)
      {
         amViewer.getControl().dispose();
         amViewer = null;
      }
      if (tzViewer != null)
      {
         tzViewer.getControl().dispose();
         tzViewer = null;
      }

      if (todayButton != null)
      {
         todayButton.dispose();
         todayButton = null;
      }

      if (noneButton != null)
      {
         noneButton.dispose();
         noneButton = null;
      }
      if (currentTimeButton != null)
      {
         currentTimeButton.dispose();
         currentTimeButton = null;
      }

      if (okButton != null)
      {
         okButton.dispose();
         okButton = null;
      }
      if (cancelButton != null)
      {
         cancelButton.dispose();
         cancelButton = null;
      }

      if (popupShell != null)
      {
         popupShell.dispose();
         popupShell = null;
      }
   }

   /**
    * The clone keeps settings unchanged, and forcing the default zone keeps every widget value in
    * the one zone that setInitialInput converts to.
    */
   protected Calendar getCalendar()
   {
      Calendar cal = (Calendar) settings.clone();
      cal.setTimeZone(TimeZone.getDefault());

      return cal;
   }
   
   private boolean useAMPM()
   {
      return (style & USE_AM_PM) != 0;
   }
}
