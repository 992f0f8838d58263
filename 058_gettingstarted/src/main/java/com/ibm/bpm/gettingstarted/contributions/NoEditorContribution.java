package com.ibm.bpm.gettingstarted.contributions;

import java.net.URL;

/**
 * What a contribution shows while no editor is open: a background image, an image, a text and a
 * composite class (constructed with parent and style).
 */
public class NoEditorContribution
{
  private final URL backgroundImage;
  private final URL image;
  private final String text;
  private final Class<?> compositeClass;

  public NoEditorContribution(URL backgroundImage, URL image, String text, Class<?> compositeClass)
  {
    this.backgroundImage = backgroundImage;
    this.image = image;
    this.text = text;
    this.compositeClass = compositeClass;
  }

  public URL getBackgroundImage()
  {
    return backgroundImage;
  }

  public URL getImage()
  {
    return image;
  }

  public String getText()
  {
    return text;
  }

  public Class<?> getCompositeClass()
  {
    return compositeClass;
  }
}
