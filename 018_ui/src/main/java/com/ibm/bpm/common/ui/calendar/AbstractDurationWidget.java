/*
 * Builds a duration editor as a grid of spinner-and-label pairs, from years down to seconds, and
 * moves its values in and out as strings or six-element int arrays. The constructor creates only
 * the spinners the requested column count needs, so the years, months and days getters can return
 * null. Every reader treats a missing spinner as 0 and every writer skips it. Text conversion is
 * delegated to the IDurationFormatter each subclass supplies through getDurationFormatter.
 * createSpinner keeps state between calls, so the first spinner gets no indent and each later one
 * gets HORIZONTAL_INDENT.
 */
package com.ibm.bpm.common.ui.calendar;

import com.ibm.bpm.common.ui.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractDurationWidget 
{
	/**
	 * Holds every spinner and label; enabling, visibility, disposal and layout data all act on it
	 * or its children.
	 */
	protected Composite composite = null;
	protected Spinner spinnerYears = null;
	protected Spinner spinnerMonths = null;
	protected Spinner spinnerDays = null;
	protected Spinner spinnerHours = null;
	protected Spinner spinnerMinutes = null;
	protected Spinner spinnerSeconds = null;

	/**
	 * Column counts accepted by the constructor: 3 creates hours, minutes and seconds, and each
	 * higher value adds one larger unit in front.
	 */
	public static final int STYLE_HH_MM_SS = 3;
	public static final int STYLE_DD_HH_MM_SS = 4;
	public static final int STYLE_MM_DD_HH_MM_SS = 5;
	public static final int STYLE_YY_MM_DD_HH_MM_SS = 6;

	public static final int HORIZONTAL_INDENT = 10;

	/**
	 * Read directly only in setValues(String), which needs getDurationFormatter to have stored its
	 * formatter here first.
	 */
	protected IDurationFormatter durationFormatter = null;
	
    private boolean firstSpinner = true;

    private int horizontalIndent = 0;

	/**
	 * @param parent
	 * @param style
	 * @param numColumns
	 *            (3 -> hh:mm:ss, 4 -> dd:hh:mm:ss, ...)
	 */
	public AbstractDurationWidget( final Composite parent, final int style, final int numColumns )
	{

		// The constructor calls the overridable createComposite and createSpinner, so any
		// overrides run before a subclass's own fields are initialized.
		composite = createComposite( parent, style );
		GridLayout layout = new GridLayout();
		// Each field takes two grid columns, a spinner and then its label, so STYLE_DD_HH_MM_SS
		// (4) yields 8 columns with all pairs on one row. A value below 3 still builds hours,
		// minutes and seconds, and those wrap onto further rows.
		layout.numColumns = numColumns * 2;
		layout.marginWidth = 0;
		composite.setLayout( layout );

		if( numColumns == STYLE_YY_MM_DD_HH_MM_SS )
		{
			spinnerYears = createSpinner( composite, SWT.BORDER, 
					Messages.AbstractDurationWidget_DurationYears, Messages.AbstractDurationWidget_DurationYears );
			spinnerYears.setMaximum( Integer.MAX_VALUE );
		}
		if( numColumns >= STYLE_MM_DD_HH_MM_SS )
		{
			spinnerMonths = createSpinner( composite, SWT.BORDER, 
					Messages.AbstractDurationWidget_DurationMonths, Messages.AbstractDurationWidget_DurationMonths );
			spinnerMonths.setMaximum( Integer.MAX_VALUE );
		}
		if( numColumns >= STYLE_DD_HH_MM_SS )
		{
			spinnerDays = createSpinner( composite, SWT.BORDER, 
					Messages.AbstractDurationWidget_DurationDays, Messages.AbstractDurationWidget_DurationDays );
			spinnerDays.setMaximum( Integer.MAX_VALUE );
		}

		spinnerHours = createSpinner( composite, SWT.BORDER, 
				Messages.AbstractDurationWidget_DurationHours, Messages.AbstractDurationWidget_DurationHours );
		// Hours, minutes and seconds are capped at 23, 59 and 59, while the larger units get
		// Integer.MAX_VALUE. SWT keeps selections inside this range, so setting 75 minutes shows
		// 59.
		spinnerHours.setMaximum( 23 );

		spinnerMinutes = createSpinner( composite, SWT.BORDER, 
				Messages.AbstractDurationWidget_DurationMinutes, Messages.AbstractDurationWidget_DurationMinutes );
		spinnerMinutes.setMaximum( 59 );

		spinnerSeconds = createSpinner( composite, SWT.BORDER, 
				Messages.AbstractDurationWidget_DurationSeconds, Messages.AbstractDurationWidget_DurationSeconds );
		spinnerSeconds.setMaximum( 59 );
	}

	public AbstractDurationWidget( final Composite parent )
	{
		this( parent, SWT.NONE, STYLE_YY_MM_DD_HH_MM_SS );
	}

	/**
	 * Reaches labels as well as spinners, since both are direct children of the composite.
	 */
	public void setEnabled( final boolean enabled )
	{
		Control[] children = composite.getChildren();
		for( Control child : children )
		{
			child.setEnabled( enabled );
		}
	}

	public void setVisible( final boolean visible )
	{

		Control[] children = composite.getChildren();
		for( Control child : children )
		{
			child.setVisible( visible );
		}
		composite.setVisible( visible );

	}

	/**
	 * True only when every child is enabled; with no children it stays true.
	 */
	public boolean isEnabled()
	{
		Control[] children = composite.getChildren();
		boolean enabled = true;
		for( Control child : children )
		{
			enabled = enabled && child.isEnabled();
		}
		return enabled;
	}

	public boolean isDisposed()
	{
		// Checked first because asking a disposed composite for its children throws an SWT
		// exception.
		if( composite.isDisposed() )
		{
			return true;
		}
		Control[] children = composite.getChildren();
		boolean disposed = false;
		for( Control child : children )
		{
			disposed = disposed || child.isDisposed();
		}
		return disposed;
	}

	public void setLayoutData( final GridData layoutData )
	{
		composite.setLayoutData( layoutData );
	}

	/**
	 * Clears only the spinners that exist. This is also the fallback when setValues(String) cannot
	 * parse its input.
	 */
	public void reset()
	{
		if( spinnerYears != null )
			spinnerYears.setSelection( 0 );
		if( spinnerMonths != null )
			spinnerMonths.setSelection( 0 );
		if( spinnerDays != null )
			spinnerDays.setSelection( 0 );
		
		if( spinnerHours != null )
			spinnerHours.setSelection( 0 );
		if( spinnerMinutes != null )
			spinnerMinutes.setSelection( 0 );
		if( spinnerSeconds != null )
			spinnerSeconds.setSelection( 0 );		
	}
	
	/**
	 * Needs a running workbench, since it goes through the PlatformUI help system; the same help
	 * ID is attached to each existing spinner.
	 */
	public void setHelp( final String helpID )
	{
		if ( spinnerYears != null )
			PlatformUI.getWorkbench().getHelpSystem().setHelp(spinnerYears, helpID);
		if ( spinnerMonths != null )
			PlatformUI.getWorkbench().getHelpSystem().setHelp(spinnerMonths, helpID);
		if ( spinnerDays != null )
			PlatformUI.getWorkbench().getHelpSystem().setHelp(spinnerDays, helpID);
		if ( spinnerHours != null )
			PlatformUI.getWorkbench().getHelpSystem().setHelp(spinnerHours, helpID);
		if ( spinnerMinutes != null )
			PlatformUI.getWorkbench().getHelpSystem().setHelp(spinnerMinutes, helpID);
		if ( spinnerSeconds != null )
			PlatformUI.getWorkbench().getHelpSystem().setHelp(spinnerSeconds, helpID);
	}

	protected Composite createComposite( final Composite parent, final int style )
	{
		Composite composite = new Composite( parent, style );
		composite.setBackground( parent.getBackground() );
		return composite;
	}

	/**
	 * Adds the spinner and then its label to the parent, so the label sits to the right of its
	 * spinner in the grid.
	 */
	protected Spinner createSpinner( final Composite parent, final int style, final String text, final String toolTipText )
	{
        Spinner spinner = new Spinner( parent, style );
		GridData gridData = new GridData();
		gridData.widthHint = 20;

		// the first spinner gets no indent, all following ones get HORIZONTAL_INDENT
		gridData.horizontalIndent = getHorizontalIndent();

		spinner.setBackground( parent.getBackground() );
		spinner.setLayoutData( gridData );
		
		createLabel( parent, text, SWT.NONE );
		if( toolTipText != null )
		{
            spinner.setToolTipText( toolTipText );
        }

        // After the first call this changes the shared state, so only the first spinner this
        // widget builds keeps indent 0.
        if ( isFirstSpinner() )
        {
            setFirstSpinner( false );
            setHorizontalIndent( HORIZONTAL_INDENT );
        }
		return spinner;
	}

	protected Label createLabel( final Composite parent, final String caption, final int style )
	{
		Label label = new Label( parent, style );
		label.setText( caption );
		label.setBackground( parent.getBackground() );
		return label;
	}

	/**
	 * Text that is not a whole number, including empty or null, sets the spinner to 0; for
	 * example, "abc" shows 0 rather than keeping the old value.
	 */
	protected void setSpinnerValue( final String value, final Spinner spinner )
	{
		try
		{
			int entityValue = Integer.parseInt( value );
			setSpinnerValue( entityValue, spinner );
		}
		catch( NumberFormatException nfe )
		{
			setSpinnerValue( 0, spinner );
		}
	}

	/**
	 * A null spinner, meaning the style did not create that field, is skipped.
	 */
	protected void setSpinnerValue( final int value, final Spinner spinner )
	{
		if( spinner != null )
		{
			spinner.setSelection( value );
		}
	}

	protected abstract IDurationFormatter getDurationFormatter();

	/**
	 * Missing fields reach the formatter as 0, so a STYLE_HH_MM_SS widget always reports zero
	 * years, months and days.
	 */
	public String getValues()
	{
		int years = (getSpinnerYears() == null) ? 0 : getSpinnerYears().getSelection();
		int months = (getSpinnerMonths() == null) ? 0 : getSpinnerMonths().getSelection();
		int days = (getSpinnerDays() == null) ? 0 : getSpinnerDays().getSelection();
		
		int hours = (getSpinnerHours() == null) ? 0 : getSpinnerHours().getSelection();
		int minutes = (getSpinnerMinutes() == null) ? 0 : getSpinnerMinutes().getSelection();
		int seconds = (getSpinnerSeconds() == null) ? 0 : getSpinnerSeconds().getSelection();

		return getDurationFormatter().getValues( years, months, days, hours, minutes, seconds );
	}

	/**
	 * Order is years, months, days, hours, minutes, seconds; a STYLE_HH_MM_SS widget showing
	 * 1:30:00 returns {0, 0, 0, 1, 30, 0}.
	 */
	public int[] getValuesAsIntArray()
	{
		int values[] = new int[6];
		
		int years = (getSpinnerYears() == null) ? 0 : getSpinnerYears().getSelection();
		int months = (getSpinnerMonths() == null) ? 0 : getSpinnerMonths().getSelection();
		int days = (getSpinnerDays() == null) ? 0 : getSpinnerDays().getSelection();
		
		int hours = (getSpinnerHours() == null) ? 0 : getSpinnerHours().getSelection();
		int minutes = (getSpinnerMinutes() == null) ? 0 : getSpinnerMinutes().getSelection();
		int seconds = (getSpinnerSeconds() == null) ? 0 : getSpinnerSeconds().getSelection();

		for (int i = 0; i < values.length; i++)
		{
			switch( i )
			{
				case 0:
				{
					values[i] = years;
					break;
				}
				case 1:
				{
					values[i] = months;
					break;
				}
				case 2:
				{
					values[i] = days;
					break;
				}
				case 3:
				{
					values[i] = hours;
					break;
				}
				case 4:
				{
					values[i] = minutes;
					break;
				}
				case 5:
				{
					values[i] = seconds;
					break;
				}
			}
		}
		return values;
	}

	public void setValues( final String values )
	{
		try
		{
			// If parsing throws WrongDurationFormatException, no spinner has changed yet and the
			// catch resets them all to 0. On success, the parts are read back through the
			// durationFormatter field, which getDurationFormatter must have set.
			getDurationFormatter().parseValues( values );

			setSpinnerValue( durationFormatter.getYears(), getSpinnerYears() );
			setSpinnerValue( durationFormatter.getMonths(), getSpinnerMonths() );
			setSpinnerValue( durationFormatter.getDays(), getSpinnerDays() );
			
			setSpinnerValue( durationFormatter.getHours(), getSpinnerHours() );
			setSpinnerValue( durationFormatter.getMinutes(), getSpinnerMinutes() );
			setSpinnerValue( durationFormatter.getSeconds(), getSpinnerSeconds() );
		}
		catch( WrongDurationFormatException ex )
		{
			reset();
		}

	}

	/**
	 * Uses the same index order as getValuesAsIntArray. A shorter array leaves the remaining
	 * spinners unchanged and elements past index 5 are ignored, so {0, 0, 2} changes only days.
	 */
	public void setValues( final int[] values )
	{
		for (int i = 0; i < values.length; i++)
		{
			switch( i )
			{
				case 0:
				{
					setSpinnerValue( values[i], getSpinnerYears() );
					break;
				}
				case 1:
				{
					setSpinnerValue( values[i], getSpinnerMonths() );
					break;
				}
				case 2:
				{
					setSpinnerValue( values[i], getSpinnerDays() );
					break;
				}
				case 3:
				{
					setSpinnerValue( values[i], getSpinnerHours() );
					break;
				}
				case 4:
				{
					setSpinnerValue( values[i], getSpinnerMinutes() );
					break;
				}
				case 5:
				{
					setSpinnerValue( values[i], getSpinnerSeconds() );
					break;
				}
			}
		}
	}

	/**
	 * Registers the listener on each existing spinner only, not on the labels or the composite;
	 * removeListener mirrors this.
	 */
	public void addListener( final int eventType, final Listener listener )
	{
		if( spinnerYears != null )
		{
			spinnerYears.addListener( eventType, listener );
		}
		if( spinnerMonths != null )
		{
			spinnerMonths.addListener( eventType, listener );
		}
		if( spinnerDays != null )
		{
			spinnerDays.addListener( eventType, listener );
		}
		if( spinnerHours != null )
		{
			spinnerHours.addListener( eventType, listener );
		}
		if( spinnerMinutes != null )
		{
			spinnerMinutes.addListener( eventType, listener );
		}
		if( spinnerSeconds != null )
		{
			spinnerSeconds.addListener( eventType, listener );
		}
	}

	public void removeListener( final int eventType, final Listener listener )
	{
		if( spinnerYears != null )
		{
			spinnerYears.removeListener( eventType, listener );
		}
		if( spinnerMonths != null )
		{
			spinnerMonths.removeListener( eventType, listener );
		}
		if( spinnerDays != null )
		{
			spinnerDays.removeListener( eventType, listener );
		}
		if( spinnerHours != null )
		{
			spinnerHours.removeListener( eventType, listener );
		}
		if( spinnerMinutes != null )
		{
			spinnerMinutes.removeListener( eventType, listener );
		}
		if( spinnerSeconds != null )
		{
			spinnerSeconds.removeListener( eventType, listener );
		}
	}

	public Composite getComposite()
	{
		return composite;
	}

	/**
	 * Like the months and years getters, returns null when the constructor's column count was too
	 * small to create that field.
	 */
	public Spinner getSpinnerDays()
	{
		return spinnerDays;
	}

	public Spinner getSpinnerHours()
	{
		return spinnerHours;
	}

	public Spinner getSpinnerMinutes()
	{
		return spinnerMinutes;
	}

	public Spinner getSpinnerMonths()
	{
		return spinnerMonths;
	}

	/**
	 * @return the spinnerSeconds
	 */
	public Spinner getSpinnerSeconds()
	{
		return spinnerSeconds;
	}

	/**
	 * @return the spinnerYears
	 */
	public Spinner getSpinnerYears()
	{
		return spinnerYears;
	}

    private boolean isFirstSpinner()
    {
        return firstSpinner;
    }

    private void setFirstSpinner( final boolean firstSpinner )
    {
        this.firstSpinner = firstSpinner;
    }

    private int getHorizontalIndent()
    {
        return horizontalIndent;
    }

    private void setHorizontalIndent( final int horizontalIndent )
    {
        this.horizontalIndent = horizontalIndent;
    }
}
