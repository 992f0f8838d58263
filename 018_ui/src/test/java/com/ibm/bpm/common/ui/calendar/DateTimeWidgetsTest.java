package com.ibm.bpm.common.ui.calendar;

import static org.junit.Assert.*;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import com.ibm.bpm.common.ui.Activator;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;

/** Runs with a display (xvfb-run). */
public class DateTimeWidgetsTest {

    static CalendarControl find(Control c) {
        if (c instanceof CalendarControl)
            return (CalendarControl) c;
        if (c instanceof org.eclipse.swt.widgets.Composite)
            for (Control child : ((org.eclipse.swt.widgets.Composite) c).getChildren())
                if (find(child) != null)
                    return find(child);
        return null;
    }

    @Test
    public void pickersGiveTheValuePicked() throws Exception {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        new Activator();
        DateTimePicker picker = new DateTimePicker(shell, SWT.NONE);
        Calendar march = Calendar.getInstance();
        march.set(2024, Calendar.MARCH, 10, 0, 0, 0);
        march.set(Calendar.MILLISECOND, 0);
        picker.setDate(march.getTime());
        assertEquals(march.getTime(), picker.getDate());
        shell.open();

        // the calendar button opens the month popup; a click on a day picks it
        Date[] clicked = new Date[1];
        display.asyncExec(() -> {
            for (Shell s : display.getShells()) {
                CalendarControl cal = find(s);
                if (cal == null)
                    continue;
                Event e = new Event();
                e.button = 1;
                e.x = cal.getSize().x / 7 * 3 + 2;
                e.y = cal.getSize().y / 8 * 5 + 2;
                assertTrue(cal.getMatrixIndex(e.x, e.y) >= 0);
                cal.notifyListeners(SWT.MouseDown, e);
                clicked[0] = cal.getSelectedDate();
                cal.notifyListeners(SWT.MouseUp, e);
            }
        });
        picker.getCalendarButton().notifyListeners(SWT.Selection, new Event());
        Calendar got = Calendar.getInstance();
        got.setTime(picker.getDate());
        Calendar want = Calendar.getInstance();
        want.setTime(clicked[0]);
        assertEquals(Calendar.MARCH, got.get(Calendar.MONTH));
        assertEquals(want.get(Calendar.DAY_OF_MONTH), got.get(Calendar.DAY_OF_MONTH));
        assertNotEquals(10, got.get(Calendar.DAY_OF_MONTH));

        SimpleCalendarWidget duration = new SimpleCalendarWidget(shell, SWT.NONE);
        duration.setValue("30seconds 2hours bad 1days");
        assertEquals("30seconds 2hours 1days", duration.getValue());
        shell.dispose();
    }

    @Test
    public void timeInTheWidgetsZoneKeepsItsDay() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Shell shell = new Shell(Display.getDefault());
        try {
            new Activator();
            DateTimePicker picker = new DateTimePicker(shell, SWT.NONE, DateFormat.LONG, "Asia/Tokyo");
            picker.addTimeSpinners(SWT.NONE);
            // 5:30 on 10 March in Tokyo is still 9 March in UTC
            Calendar morning = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
            morning.set(2024, Calendar.MARCH, 10, 5, 30, 0);
            morning.set(Calendar.MILLISECOND, 0);
            picker.setDate(morning.getTime());
            assertEquals(morning.getTime(), picker.getDate());
        } finally {
            shell.dispose();
            TimeZone.setDefault(saved);
        }
    }
}
