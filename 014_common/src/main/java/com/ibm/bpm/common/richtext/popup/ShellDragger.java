package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Class to enable dragging for a shell. Clients should:
 * <ol>
 *  <li>Construct the dragger with the shell to be dragged and the base
 *      control to use for moving.</li>
 *  <li>Call {@link #activate()} to register the dragger as a mouse listener
 *      and a mouse move listener on the base control.</li>
 * </ol>
 */
public class ShellDragger extends MouseAdapter implements MouseMoveListener, Runnable {
  /** The shell being moved */
  private final Shell shell;
  /**
   * Mouse coordinates are relative to this control; listeners go on it only in activate().
   */
  private final Control base;
  /** Reference position of the shell for origin */
  private Point shellOrigin;
  /**
   * Kept in display coordinates so moving the shell under the cursor doesn't change the offset.
   */
  private Point mouseOrigin;
  private boolean dragging;
  private Point nextLocation;

  /**
   * Constructor
   * @param base The control to add listeners to.
   * @param shell The shell to drag
   */
  public ShellDragger(Control base, Shell shell) {
      this.shell = shell;
      this.base = base;
  }

  public static ShellDragger forNonMouseEventFigures(final FigureCanvas canvas, final Shell shell) {
      return new ShellDragger(canvas, shell) {
          @Override
          protected boolean acceptDrag(MouseEvent me) {
              // Drags only when no mouse-handling figure is under the cursor, so those figures
              // still get their clicks.
              if (canvas.getContents().findMouseEventTargetAt(me.x, me.y) == null) {
                  return true;
              } else {
                  return false;
              }
          }
      };
  }

  /**
   * Activates the dragger by adding it as mouse listener and mouse move
   * listener to the base control.
   */
  public void activate() {
      base.addMouseListener(this);
      base.addMouseMoveListener(this);
  }

  @Override
  public void mouseDown(MouseEvent me) {
      // Left button only; a second press during a drag doesn't reset the origins.
      if (me.button == 1 && !dragging) {
          if (acceptDrag(me)) {
              shellOrigin = shell.getLocation();
              mouseOrigin = base.toDisplay(me.x, me.y);

              dragging = true;
          }
      }
  }

  protected boolean acceptDrag(MouseEvent me) {
      return true;
  }

  @Override
  public void mouseUp(MouseEvent me) {
      // Any left-button release ends the drag.
      if (me.button == 1) {
          dragging = false;
      }
  }

  @Override
  public void mouseDoubleClick(MouseEvent me) {}

  @Override
  public void mouseMove(MouseEvent me) {
      if (dragging) {
          Point mouseNow = base.toDisplay(me.x, me.y);
          // Shell origin plus mouse delta, e.g. origin (100,50) and mouse moved from (300,200) to
          // (310,190) gives (110,40).
          nextLocation = new Point(shellOrigin.x + mouseNow.x - mouseOrigin.x,
                                   shellOrigin.y + mouseNow.y - mouseOrigin.y);
          // Moves made before run() executes all overwrite nextLocation, so each queued run
          // applies the latest location.
          shell.getDisplay().asyncExec(this);
      }
  }

  @Override
  public void run() {
      shell.setLocation(nextLocation);
  }

}
