package com.ibm.bpm.gettingstarted.editor;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * The form toolkit of the getting started pages, with titles in the styles contributions name.
 */
public class GettingStartedFormToolkit extends FormToolkit
{
  public enum TitleStyle
  {
    NORMAL, BOLD, LARGE
  }

  public GettingStartedFormToolkit(Display display)
  {
    super(display);
  }

  public Label createTitle(Composite parent, String text, TitleStyle style)
  {
    Label label = createLabel(parent, text, SWT.WRAP);
    label.setFont(getTitleFont(style));
    return label;
  }

  public static Font getTitleFont(TitleStyle style)
  {
    return style == TitleStyle.BOLD ? JFaceResources.getBannerFont()
            : style == TitleStyle.LARGE ? JFaceResources.getHeaderFont() : JFaceResources.getDefaultFont();
  }
}
