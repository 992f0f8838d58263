package com.ibm.bpm.gettingstarted.contributions.section;

import com.ibm.bpm.gettingstarted.contributions.OrderedContent;
import com.ibm.bpm.gettingstarted.editor.GettingStartedFormToolkit.TitleStyle;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A section of a getting started page: titled, described, with an action and links.
 */
public class SectionContent extends OrderedContent
{
  public static final TitleStyle DEFAULT_TITLE_STYLE = TitleStyle.BOLD;

  private String title;
  private TitleStyle titleStyle = DEFAULT_TITLE_STYLE;
  private String description;
  private URL icon;
  private ActionHandler actionHandler;
  private final List<Link> links = new ArrayList<Link>();

  public SectionContent(Position position, int index)
  {
    super(position, index);
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public TitleStyle getTitleStyle()
  {
    return titleStyle;
  }

  public void setTitleStyle(TitleStyle titleStyle)
  {
    this.titleStyle = titleStyle;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public URL getIcon()
  {
    return icon;
  }

  public void setIcon(URL icon)
  {
    this.icon = icon;
  }

  public ActionHandler getActionHandler()
  {
    return actionHandler;
  }

  public void setActionHandler(ActionHandler actionHandler)
  {
    this.actionHandler = actionHandler;
  }

  public List<Link> getLinks()
  {
    return links;
  }

  public void addLink(Link link)
  {
    links.add(link);
  }
}
