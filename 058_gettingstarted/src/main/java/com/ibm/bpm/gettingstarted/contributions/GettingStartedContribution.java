package com.ibm.bpm.gettingstarted.contributions;

import com.ibm.bpm.gettingstarted.interfaces.DefaultGettingStartedBehaviour;
import com.ibm.bpm.gettingstarted.interfaces.IGettingStartedBehaviour;
import com.ibm.bpm.gettingstarted.utils.ImageUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * One getting started page of a product, from a 'gettingStarted' extension, with the content
 * that 'gettingStartedContent' extensions add to it.
 */
public class GettingStartedContribution
{
  private final String id;
  private final String productId;
  private String title;
  private String targetPerspectiveId;
  private URL icon;
  private Image iconImage;
  private URL backgroundImage;
  private URL backgroundImageNorth;
  private URL backgroundImageSouth;
  private URL backgroundImageWest;
  private URL backgroundImageEast;
  private Class<?> runnableActionClass;
  private IGettingStartedBehaviour behaviour = new DefaultGettingStartedBehaviour();
  private NoEditorContribution noEditorContribution;
  private final List<OrderedContent> contents = new ArrayList<OrderedContent>();

  public GettingStartedContribution(String id, String productId)
  {
    this.id = id;
    this.productId = productId;
  }

  public String getId()
  {
    return id;
  }

  public String getProductId()
  {
    return productId;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getTargetPerspectiveId()
  {
    return targetPerspectiveId;
  }

  public void setTargetPerspectiveId(String targetPerspectiveId)
  {
    this.targetPerspectiveId = targetPerspectiveId;
  }

  /** The icon, loaded on first use on the current display. */
  public Image getIcon()
  {
    if (iconImage == null && icon != null)
      iconImage = ImageUtils.loadImage(icon, Display.getCurrent());
    return iconImage;
  }

  public void setIcon(URL icon)
  {
    this.icon = icon;
  }

  public URL getBackgroundImage()
  {
    return backgroundImage;
  }

  public void setBackgroundImage(URL backgroundImage)
  {
    this.backgroundImage = backgroundImage;
  }

  public URL getBackgroundImageNorth()
  {
    return backgroundImageNorth;
  }

  public void setBackgroundImageNorth(URL backgroundImageNorth)
  {
    this.backgroundImageNorth = backgroundImageNorth;
  }

  public URL getBackgroundImageSouth()
  {
    return backgroundImageSouth;
  }

  public void setBackgroundImageSouth(URL backgroundImageSouth)
  {
    this.backgroundImageSouth = backgroundImageSouth;
  }

  public URL getBackgroundImageWest()
  {
    return backgroundImageWest;
  }

  public void setBackgroundImageWest(URL backgroundImageWest)
  {
    this.backgroundImageWest = backgroundImageWest;
  }

  public URL getBackgroundImageEast()
  {
    return backgroundImageEast;
  }

  public void setBackgroundImageEast(URL backgroundImageEast)
  {
    this.backgroundImageEast = backgroundImageEast;
  }

  public Class<?> getRunnableActionClass()
  {
    return runnableActionClass;
  }

  public void setRunnableActionClass(Class<?> runnableActionClass)
  {
    this.runnableActionClass = runnableActionClass;
  }

  public IGettingStartedBehaviour getBehaviour()
  {
    return behaviour;
  }

  public void setBehaviour(IGettingStartedBehaviour behaviour)
  {
    this.behaviour = behaviour;
  }

  public NoEditorContribution getNoEditorContribution()
  {
    return noEditorContribution;
  }

  public void setNoEditorContribution(NoEditorContribution noEditorContribution)
  {
    this.noEditorContribution = noEditorContribution;
  }

  public void addContent(OrderedContent content)
  {
    contents.add(content);
  }

  /** The content by position, then index. */
  public List<OrderedContent> getContents()
  {
    List<OrderedContent> sorted = new ArrayList<OrderedContent>(contents);
    sorted.sort(Comparator.comparing(OrderedContent::getPosition).thenComparingInt(OrderedContent::getIndex));
    return sorted;
  }
}
