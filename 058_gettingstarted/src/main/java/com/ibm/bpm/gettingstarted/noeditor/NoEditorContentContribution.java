package com.ibm.bpm.gettingstarted.noeditor;

import com.ibm.bpm.gettingstarted.contributions.GettingStartedContribution;
import com.ibm.bpm.gettingstarted.contributions.NoEditorContribution;
import com.ibm.bpm.gettingstarted.contributions.OrderedContent;
import com.ibm.bpm.gettingstarted.contributions.composite.CompositeContent;
import com.ibm.bpm.gettingstarted.contributions.section.ActionHandler;
import com.ibm.bpm.gettingstarted.contributions.section.Link;
import com.ibm.bpm.gettingstarted.contributions.section.SectionContent;
import com.ibm.bpm.gettingstarted.editor.GettingStartedFormToolkit;
import com.ibm.bpm.gettingstarted.editor.GettingStartedFormToolkit.TitleStyle;
import com.ibm.bpm.gettingstarted.utils.HyperlinkUtils;
import com.ibm.bpm.gettingstarted.utils.HyperlinkUtils.UnderlineMode;
import com.ibm.bpm.gettingstarted.utils.ImageUtils;

import java.net.URL;
import java.util.EnumMap;
import java.util.Map;

import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.Expression;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

/**
 * The page of a getting started contribution: its title, its no-editor image, text and composite,
 * then its sections (with links) and composites in their positions (top, left and right columns,
 * bottom), each shown while its enablement expression holds.
 */
public class NoEditorContentContribution
{
  private final GettingStartedContribution contribution;
  private GettingStartedFormToolkit toolkit;
  private Composite root;

  public NoEditorContentContribution(GettingStartedContribution contribution)
  {
    this.contribution = contribution;
  }

  public void createControl(GettingStartedFormToolkit toolkit, Composite parent)
  {
    this.toolkit = toolkit;
    root = toolkit.createComposite(parent);
    root.setLayoutData(new GridData(GridData.FILL_BOTH));
    root.setLayout(new GridLayout(2, true));
    if (contribution != null)
      createContent();
  }

  /** Builds the page again, so that changed enablements show. */
  public void refreshEditor()
  {
    if (root != null && !root.isDisposed() && contribution != null)
    {
      for (Control child : root.getChildren())
        child.dispose();
      createContent();
      root.layout(true, true);
    }
  }

  private void createContent()
  {
    URL background = contribution.getBackgroundImage();
    NoEditorContribution noEditor = contribution.getNoEditorContribution();
    if (noEditor != null && noEditor.getBackgroundImage() != null)
      background = noEditor.getBackgroundImage();
    if (background != null)
      root.setBackgroundImage(ImageUtils.loadImage(background, root.getDisplay()));
    if (contribution.getTitle() != null)
      span(toolkit.createTitle(root, contribution.getTitle(), TitleStyle.LARGE));
    if (noEditor != null)
    {
      if (noEditor.getImage() != null)
      {
        Label image = toolkit.createLabel(root, null);
        image.setImage(ImageUtils.loadImage(noEditor.getImage(), root.getDisplay()));
        span(image);
      }
      if (noEditor.getText() != null)
        span(toolkit.createLabel(root, noEditor.getText(), SWT.WRAP));
      if (noEditor.getCompositeClass() != null)
        span(newComposite(noEditor.getCompositeClass(), root));
    }
    Map<OrderedContent.Position, Composite> areas = new EnumMap<OrderedContent.Position, Composite>(OrderedContent.Position.class);
    for (OrderedContent.Position position : OrderedContent.Position.values())
    {
      Composite area = toolkit.createComposite(root);
      area.setLayout(new GridLayout());
      GridData data = new GridData(GridData.FILL_BOTH);
      data.horizontalSpan = position == OrderedContent.Position.LEFT || position == OrderedContent.Position.RIGHT ? 1 : 2;
      area.setLayoutData(data);
      areas.put(position, area);
    }
    for (OrderedContent content : contribution.getContents())
    {
      if (!isEnabled(content.getEnablementExpression()))
        continue;
      Composite area = areas.get(content.getPosition());
      if (content instanceof SectionContent)
        createSection((SectionContent) content, area);
      else if (content instanceof CompositeContent && ((CompositeContent) content).getComposite() != null)
        newComposite(((CompositeContent) content).getComposite(), area).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }
  }

  private void createSection(SectionContent section, Composite area)
  {
    if (section.getTitle() != null)
      link(area, section.getTitle(), section.getIcon(), section.getActionHandler()).setFont(GettingStartedFormToolkit.getTitleFont(section.getTitleStyle()));
    if (section.getDescription() != null)
      toolkit.createLabel(area, section.getDescription(), SWT.WRAP);
    for (Link link : section.getLinks())
    {
      if (isEnabled(link.getEnablementExpression()))
        link(area, link.getTitle(), link.getIcon(), link.getActionHandler());
    }
  }

  private ImageHyperlink link(Composite area, String text, URL icon, final ActionHandler handler)
  {
    ImageHyperlink link = toolkit.createImageHyperlink(area, SWT.WRAP);
    link.setText(text);
    if (icon != null)
      link.setImage(ImageUtils.loadImage(icon, area.getDisplay()));
    HyperlinkUtils.setUnderlineMode(link, UnderlineMode.ON_HOVER);
    if (handler != null)
    {
      link.addHyperlinkListener(new HyperlinkAdapter()
      {
        public void linkActivated(HyperlinkEvent e)
        {
          handler.run();
        }
      });
    }
    return link;
  }

  private static Control span(Control control)
  {
    GridData data = new GridData(GridData.FILL_HORIZONTAL);
    data.horizontalSpan = 2;
    control.setLayoutData(data);
    return control;
  }

  private static Composite newComposite(Class<?> compositeClass, Composite parent)
  {
    try
    {
      return (Composite) compositeClass.getConstructor(Composite.class, int.class).newInstance(parent, SWT.NONE);
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException(compositeClass.getName(), e);
    }
  }

  private static boolean isEnabled(Expression expression)
  {
    try
    {
      return expression == null || expression.evaluate(new EvaluationContext(null, new Object())) == EvaluationResult.TRUE;
    }
    catch (CoreException e)
    {
      return false;
    }
  }
}
