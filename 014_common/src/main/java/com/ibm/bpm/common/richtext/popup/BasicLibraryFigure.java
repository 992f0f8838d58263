package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LayoutListener;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;

/**
 * Row figure for a popup list: an optional left figure, a center figure that takes the leftover
 * width, and an optional right figure. Preferred and minimum size are both MINIMUM_WIDTH by the
 * height given to the constructor.
 */
public class BasicLibraryFigure<T> extends AbstractItemFigure<T> {
	private Figure leftFigure;
	private Figure centerFigure;
	private Figure rightFigure;
	private int height;
	
	//Distance from left border of this cell.
	private int      centerFigureXOffset = 0;
	
	//Indicating whether the right item is at the right (default), or next to the center item.
	private boolean  rightFigureAtEdge = true;
	
	private boolean mouseOverChildFigure;

	private static final int BORDER = 6;
	private static final int PAD = 4;
	private static final int MINIMUM_WIDTH = 50;

	private MouseMotionListener childFigureMouseListener = new MouseMotionListener() {

		public void mouseDragged( MouseEvent event )
		{
		}

		public void mouseEntered( MouseEvent event )
		{
			// Read the state before setting the flag, so the event fires only when the combined
			// state goes from not-over to over.
			boolean wasMouseOver = ! isMouseOver();
			mouseOverChildFigure = true;
			if (wasMouseOver)
				fireItemStateChanged( "mouseover" );
		}

		public void mouseExited( MouseEvent event )
		{
			// Here the flag is cleared first and the state read afterwards. The event fires only
			// if neither a child nor this figure itself still reports the mouse as over.
			mouseOverChildFigure = false;
			boolean wasMouseOver = ! isMouseOver();
			if (wasMouseOver)
				fireItemStateChanged( "mouseover" );
		}

		public void mouseHover( MouseEvent event )
		{
		}

		public void mouseMoved( MouseEvent event )
		{
		}

		
	};

	public BasicLibraryFigure( int height )
	{
		this.height = height;
		setFont( PopupThemeResources.defaultFont );
	}

	public Dimension getMinimumSize( int wHint, int hHint )
	{
		// Hints are ignored. Width never drops below 50, and height is always the fixed row
		// height.
		return new Dimension( MINIMUM_WIDTH, height );
	}

	public Dimension getPreferredSize( int wHint, int hHint )
	{
		return getMinimumSize( wHint, hHint );
	}

	@Override
	public void addLayoutListener( LayoutListener listener )
	{
		super.addLayoutListener( listener );
	}

	public int getCenterFigureXOffset()
	{
		return centerFigureXOffset;
	}

	/**
	 * Set the offset from the left border of this figure.   If set to 0,
	 * put center figure immediately after left figure.  If not set, and there
	 * is no left figure, center figure is inset by BORDER.
	 */
	public void setCenterFigureXOffset( int centerFigureXOffset )
	{
		this.centerFigureXOffset = centerFigureXOffset;
	}

	public void paint( Graphics g )
	{
		g.setAntialias( SWT.ON );
		g.setTextAntialias( SWT.ON );
		super.paint( g );
	}

	@Override
	protected void paintFigure( Graphics g )
	{
		if( isOpaque() ) {
			// here we fill the entire background on behalf of the children
			Rectangle r = getBounds();
			// The translate and the fill both go through the caller's Graphics. Children are
			// painted later and only draw over this fill.
			g.translate( r.x, r.y );
			g.fillRectangle( 0, 0, r.width, r.height );
		}
	}

	/**
	 * Sets background color of the figure.
	 * @param fillColor Null means a transparent background. 
	 */
	public void setFillColor( Color fillColor )
	{
		// A null color makes the figure non-opaque, so paintFigure fills nothing. The previous
		// background color is kept but is not used.
		if( fillColor != null) {
			setOpaque( true );
			setBackgroundColor( fillColor );
		}
		else { // transparent
			setOpaque( false );
		}
		repaint();
	}

	protected boolean hasCustomTooltip()
	{
		return false;
	}

	//Method to override to add a custom tooltip.
	protected void addToolTip( boolean textTruncated )
	{
	}
	
	@Override
	protected void layout()
	{
		Rectangle r = getBounds();
		// The indent from the tree/list control is added after BORDER. For example, bounds x=0
		// with indent 12 puts the left figure at 18.
		int xpos = r.x + BORDER + getTreeListControl().getItemIndent( this );

		if( leftFigure != null && leftFigure.isVisible() ) {
			Dimension d = leftFigure.getPreferredSize();
			leftFigure.setBounds( new Rectangle( xpos,
					r.y + ( r.height - d.height ) / 2,
					d.width, d.height ) );
			// A nonzero offset replaces the left figure's width plus PAD. For example, with offset
			// 40 the center starts at x+40 however wide the left figure is.
			if( getCenterFigureXOffset() != 0)
				xpos += getCenterFigureXOffset();
			else
				xpos += d.width + PAD;
		}
		else
			xpos += getCenterFigureXOffset();

		// The right edge available to the center figure. The right figure and its PAD are taken
		// out of it next.
		int end = r.x + r.width - BORDER;
		
		if( rightFigure != null && rightFigure.isVisible() ) {
			Dimension d = rightFigure.getPreferredSize();
			rightFigure.setBounds( new Rectangle( end - d.width,
					r.y + (( r.height - d.height ) / 2 ),
					d.width, d.height ) );
			end -= d.width + PAD;
		}

		if( centerFigure != null ) {
			int width = end - xpos;
			// The center width is clamped to at least 10 even when the side figures overlap. On
			// narrow rows the center figure can therefore run under the right figure.
			if( width < 10 ) width = 10;
			if (!rightFigureAtEdge) {
				// The center is shrunk to its preferred width plus 2, and the right figure is
				// moved to sit PAD past it. This reads rightFigure without a null check, so this
				// mode expects a right figure to be set.
				width = Math.min(width, centerFigure.getPreferredSize().width + 2);
				Point loc = new Point(xpos + width + PAD, rightFigure.getBounds().y);
				rightFigure.setLocation(loc);
			}
			centerFigure.setBounds( new Rectangle( xpos, r.y, width, height ) );
			
			// Every time a figure's size changes, recheck if a selected figure needs this custom tooltip.
			// This function will add or remove the tooltip as necessary, based on whether the text is visible.
			if( centerFigure instanceof Label ) {
				// A tooltip is only added or removed while the center figure has none. Once a
				// tooltip is set, later layouts leave it alone and it is not re-evaluated.
				if (null == this.centerFigure.getToolTip()) {
					Label lb = (Label) centerFigure;
					if (lb.isTextTruncated()) {
						if (hasCustomTooltip()) {
							// Custom tooltip set, update it
							addToolTip(true);
						} else if (getItemName().length() == 0) {
							String itemname = lb.getText();
							this.centerFigure.setToolTip( new Label( itemname ) );
						} else {
							ToolTipFigure tip = new ToolTipFigure();
		
							tip.setTags( getTags() );
							tip.setItemName( getItemName(), getFont() );
		
							this.centerFigure.setToolTip( tip );
						}	
					} else {
						// Remove tool tip
						this.centerFigure.setToolTip( null );
						addToolTip(false);
					}
					
				}
			}
			
		}
	}

	public void setLeftFigure( Figure leftFigure, boolean listen )
	{
		// The mouse listener is removed from the old figure even if it was never added, that is,
		// when listen was false.
		if( this.leftFigure != null ) {
			remove( this.leftFigure );
			this.leftFigure.removeMouseMotionListener( childFigureMouseListener );	
		}
		this.leftFigure = leftFigure;
		if( leftFigure != null ) {
			add( leftFigure );
			if (listen)
				leftFigure.addMouseMotionListener( childFigureMouseListener );	
		}
	}

	public void setCenterFigure( Figure centerFigure )
	{
		if( this.centerFigure != null )
			remove( this.centerFigure );
		this.centerFigure = centerFigure;
		if( centerFigure != null )
			add( centerFigure );
	}

	public void setRightFigure( Figure rightFigure, boolean listen )
	{
		if( this.rightFigure != null ) {
			remove( this.rightFigure );
			this.rightFigure.removeMouseMotionListener( childFigureMouseListener );
		}
		
		this.rightFigure = rightFigure;
		if( rightFigure != null ) {
			add( rightFigure );
			if (listen)
				rightFigure.addMouseMotionListener( childFigureMouseListener );
		}
	}

	public Figure getLeftFigure()
	{
		return leftFigure;
	}

	public Figure getCenterFigure()
	{
		return centerFigure;
	}

	public Figure getRightFigure()
	{
		return rightFigure;
	}

	public String getTags()
	{
		return "";
	}

	public String getItemName()
	{
		return "";
	}
	
	@Override
	public boolean isMouseOver()
	{
		return mouseOverChildFigure || super.isMouseOver();
	}

	@Override
	public void itemStateChanged( String property )
	{
	}

	
	public boolean isRightFigureAtEdge()
	{
		return rightFigureAtEdge;
	}

	
	public void setRightFigureAtEdge( boolean rightFigureAtEdge )
	{
		// The figure is only invalidated on a real change, so setting the same value triggers no
		// relayout.
		if (rightFigureAtEdge != this.rightFigureAtEdge) {
			this.rightFigureAtEdge = rightFigureAtEdge;
			invalidate();
		}
	}
}
