package com.ibm.bpm.common.ui.calendar;

import java.util.Date;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

import com.ibm.bpm.common.ui.Messages;
import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;

/**
 * Month grid of the calendar popup: a title row with the month and arrows to the previous and next
 * month, a row of weekday names and six weeks of days. A click or the arrow keys select a day.
 */
public class CalendarControl extends Canvas {

   private static final int CELLS = 42;

   private final Calendar calendar;
   private Date selectedDate;
   private boolean superimpose;
   private int cellWidth;
   private int cellHeight;

   public CalendarControl(Composite parent, Calendar calendar)
   {
      super(parent, SWT.DOUBLE_BUFFERED);
      this.calendar = (Calendar)calendar.clone();
      this.selectedDate = calendar.getTime();
      setBackground(parent.getBackground());
      GC gc = new GC(this);
      Point extent = gc.textExtent("000");
      gc.dispose();
      cellWidth = extent.x + 6;
      cellHeight = extent.y + 4;
      addPaintListener(e -> paint(e.gc));
      addMouseListener(new MouseAdapter() {
         public void mouseDown(MouseEvent e)
         {
            setFocus();
            int index = getMatrixIndex(e.x, e.y);
            if (index != -1)
               setSelectedDate(dateAt(index));
            else if (e.y < cellHeight)
               showMonth(e.x < cellWidth ? -1 : e.x > 6 * cellWidth ? 1 : 0);
         }
      });
      addListener(SWT.KeyDown, e -> {
         int days = e.keyCode == SWT.ARROW_LEFT ? -1 : e.keyCode == SWT.ARROW_RIGHT ? 1 : e.keyCode == SWT.ARROW_UP ? -7 : e.keyCode == SWT.ARROW_DOWN ? 7 : 0;
         if (days != 0)
         {
            Calendar c = (Calendar)calendar.clone();
            c.setTime(selectedDate);
            c.add(Calendar.DAY_OF_MONTH, days);
            setSelectedDate(c.getTime());
         }
      });
      addListener(SWT.Traverse, e -> e.doit = e.detail != SWT.TRAVERSE_ARROW_NEXT && e.detail != SWT.TRAVERSE_ARROW_PREVIOUS);
   }

   public Point computeSize(int wHint, int hHint, boolean changed)
   {
      return new Point(7 * cellWidth, 8 * cellHeight);
   }

   /**
    * With superimpose, the days of the previous and next month fill the grid around the month.
    */
   public void setSuperimpose(boolean superimpose)
   {
      this.superimpose = superimpose;
      redraw();
   }

   /**
    * "local" is the default time zone, any other value a time zone ID.
    */
   public void setTimeZone(String timeZoneId)
   {
      Date keep = selectedDate;
      calendar.setTimeZone("local".equals(timeZoneId) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId));
      setSelectedDate(keep);
   }

   public void setSelectedDate(Date date)
   {
      selectedDate = date;
      calendar.setTime(date);
      redraw();
   }

   public Date getSelectedDate()
   {
      return selectedDate;
   }

   /**
    * The index (0 to 41) of the day cell at the point, or -1 when the point is on no day.
    */
   public int getMatrixIndex(int x, int y)
   {
      int row = y / cellHeight - 2;
      int col = x / cellWidth;
      if (x < 0 || y < 2 * cellHeight || row > 5 || col > 6)
         return -1;
      int index = row * 7 + col;
      return superimpose || sameMonth(dateAt(index)) ? index : -1;
   }

   private void showMonth(int delta)
   {
      if (delta == 0)
         return;
      Calendar c = (Calendar)calendar.clone();
      c.setTime(selectedDate);
      c.add(Calendar.MONTH, delta);
      setSelectedDate(c.getTime());
   }

   /** The first cell shows the first day of the week that holds the first of the month. */
   private Calendar firstCell()
   {
      Calendar c = (Calendar)calendar.clone();
      c.set(Calendar.DAY_OF_MONTH, 1);
      int offset = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
      c.add(Calendar.DAY_OF_MONTH, -offset);
      return c;
   }

   private Date dateAt(int index)
   {
      Calendar c = firstCell();
      c.add(Calendar.DAY_OF_MONTH, index);
      return c.getTime();
   }

   private boolean sameMonth(Date date)
   {
      Calendar c = (Calendar)calendar.clone();
      c.setTime(date);
      return c.get(Calendar.MONTH) == calendar.get(Calendar.MONTH);
   }

   private void paint(GC gc)
   {
      DateFormatSymbols symbols = new DateFormatSymbols(calendar, java.util.Locale.getDefault());
      String title = NLS.bind(Messages.CalendarControl_title, symbols.getMonths()[calendar.get(Calendar.MONTH)], "" + calendar.get(Calendar.YEAR)); //$NON-NLS-1$
      int width = 7 * cellWidth;
      gc.drawString("<", cellWidth / 2, 2, true); //$NON-NLS-1$
      gc.drawString(title, (width - gc.textExtent(title).x) / 2, 2, true);
      gc.drawString(">", width - cellWidth / 2 - gc.textExtent(">").x, 2, true); //$NON-NLS-1$
      String[] weekdays = symbols.getShortWeekdays();
      for (int col = 0; col < 7; col++)
      {
         String name = weekdays[(calendar.getFirstDayOfWeek() - 1 + col) % 7 + 1];
         drawCentered(gc, name, col, 1);
      }
      gc.drawLine(0, 2 * cellHeight - 1, width, 2 * cellHeight - 1);
      Calendar c = firstCell();
      Calendar selected = (Calendar)calendar.clone();
      selected.setTime(selectedDate);
      for (int i = 0; i < CELLS; i++, c.add(Calendar.DAY_OF_MONTH, 1))
      {
         boolean inMonth = c.get(Calendar.MONTH) == calendar.get(Calendar.MONTH);
         if (!inMonth && !superimpose)
            continue;
         boolean isSelected = c.get(Calendar.YEAR) == selected.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == selected.get(Calendar.DAY_OF_YEAR);
         int x = (i % 7) * cellWidth, y = (i / 7 + 2) * cellHeight;
         if (isSelected)
         {
            gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
            gc.fillRectangle(x, y, cellWidth, cellHeight);
         }
         gc.setForeground(getDisplay().getSystemColor(isSelected ? SWT.COLOR_LIST_SELECTION_TEXT : inMonth ? SWT.COLOR_LIST_FOREGROUND : SWT.COLOR_DARK_GRAY));
         drawCentered(gc, "" + c.get(Calendar.DAY_OF_MONTH), i % 7, i / 7 + 2);
      }
   }

   private void drawCentered(GC gc, String text, int col, int row)
   {
      Point extent = gc.textExtent(text);
      gc.drawString(text, col * cellWidth + (cellWidth - extent.x) / 2, row * cellHeight + (cellHeight - extent.y) / 2, true);
   }
}
