package com.ibm.bpm.migration.gui.wizard;

import com.ibm.bpm.migration.gui.Activator;
import com.ibm.wbicore.migration.internal.common.MigrationLogger;

import java.awt.Desktop;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * Base class for all migration wizard pages. Provides navigation logic between pages and button event handling mechanism. The actual
 * implementation of content of wizard will be delivered in each of wizard pages separately.
 * 
 */

public class MigrationWizardPage extends WizardPage
{

  private static final String CLASSNAME = "MigrationWizardPage";
  // page states
  private boolean toBeShown = true; // indicates if the page should be
                                    // skipped as the user proceeds
  private boolean firstVisit = true; // indicates if this is the first visit
                                     // of current page
  private boolean isPageContentOK = true; // indicates if content of current page is proper to proceed

  private Composite container; // visible composite shown in GUI
  protected Image sideImage; // image shown on the left side of GUI
                             // window
  // desktop object used to open links; null if not supported
  private Desktop desktop = null;

  /**
   * Main constructor, only used to set name of current wizard page. It is not intended to describe the content of current page --
   * this will be updated separately.
   * 
   * @param pageName
   *          the name of current page.
   */
  @SuppressWarnings("restriction")
  public MigrationWizardPage( String pageName )
  {
    super( pageName );
    final String METHOD = "MigrationWizardPage(String pageName)";
    MigrationLogger.entering( CLASSNAME, METHOD );
    MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD, "page name: " + pageName );
    MigrationLogger.exiting( CLASSNAME, METHOD );
    // create default side image from Migration.gif in the images folder
    sideImage = Activator.getImageDescriptor( "images/Migration.gif" ).createImage();
    // Desktop support is checked once per page; when unsupported, links fall back to searching for
    // a command-line browser.
    if ( Desktop.isDesktopSupported() )
    {
      desktop = Desktop.getDesktop();
    }
  }

  /**
   * Constructor that allows users to set up image. This makes sense if we need to set page image separately from the default one.
   * 
   * @param pageName
   *          the name of current page.
   * @param title
   *          the title of current page.
   * @param titleImage
   *          the new image.
   */
  protected MigrationWizardPage( String pageName, String title, ImageDescriptor titleImage )
  {
    super( pageName, title, titleImage );
    final String METHOD = "MigrationWizardPage(String pageName, String title, ImageDescriptor titleImage)";
    MigrationLogger.entering( CLASSNAME, METHOD );
    MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD, "page name: " + pageName );
    MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD, "title: " + title );
    if ( Desktop.isDesktopSupported() )
    {
      desktop = Desktop.getDesktop();
    }
    MigrationLogger.exiting( CLASSNAME, METHOD );
  }

  /**
   * Creates the page container composite.
   */
  public void createControl( Composite parent )
  {
    final String METHOD = "createControl";
    MigrationLogger.entering( CLASSNAME, METHOD );

    // Only an empty container is made here; subclasses fill it and are responsible for calling
    // setControl.
    container = new Composite( parent, SWT.NONE );

    MigrationLogger.exiting( CLASSNAME, METHOD );
  }

  /**
   * Returns to-be-shown states of current page.
   * 
   * @return the value of to-be-shown status.
   */
  public boolean isToBeShown()
  {
    return toBeShown;
  }

  /**
   * Set to-be-shown status of current page.
   * 
   * @param shownState
   *          the new to-be-shown states.
   */
  public void setShownState( boolean shownState )
  {
    final String METHOD = "createControl";
    MigrationLogger.entering( CLASSNAME, METHOD );
    toBeShown = shownState;

    MigrationLogger.exiting( CLASSNAME, METHOD );
  }

  /**
   * Check if current page is visited for the 1st time.
   * 
   * @return the visit state of current page.
   */
  public boolean isFirstVisit()
  {
    return firstVisit;
  }

  /**
   * Set the visit state of current page.
   * 
   * @param firstVisit
   *          the new visit state.
   */
  public void setFirstVisit( boolean firstVisit )
  {
    final String METHOD = "createControl";
    MigrationLogger.entering( CLASSNAME, METHOD );
    this.firstVisit = firstVisit;
    MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD, "firstVisit is set as " + firstVisit );

    MigrationLogger.exiting( CLASSNAME, METHOD );
  }

  /**
   * Get the visible composite of current page.
   * 
   * @return the visible page composite.
   */
  public Composite getControlComposite()
  {
    final String METHOD = "getControlComposite";
    MigrationLogger.entering( CLASSNAME, METHOD );

    MigrationLogger.exiting( CLASSNAME, METHOD );

    return container;
  }

  /**
   * Invocation of current page. Mainly used to control GUI states.
   * 
   */
  public void launch()
  {
    final String METHOD = "launch";
    MigrationLogger.entering( CLASSNAME, METHOD );

    // Cleared on the first launch, so later returns to the page in the same dialog see firstVisit
    // as false.
    if ( this.isFirstVisit() ) // verify first time visit/back to current page for the same wizard dialog instance
    {
      this.setFirstVisit( false );
    }

    MigrationLogger.exiting( CLASSNAME, METHOD );
  }

  /**
   * Check if current page's content is ready to proceed.
   */

  public boolean pageCheckOK()
  {
    return isPageContentOK;
  }

  /**
   * Set the check status of current page.
   * 
   * @param checkOK
   *          the new status of page check result.
   */
  public void setCheckStatus( boolean checkOK )
  {
    final String METHOD = "setCheckStatus";
    MigrationLogger.entering( CLASSNAME, METHOD );
    isPageContentOK = checkOK;

    MigrationLogger.exiting( CLASSNAME, METHOD );
  }

  /**
   * This method is invoked when content of current page is not checked successfully. Subclasses may override it to warn the user.
   */
  public void warnPageCheckFailed()
  {
  }

  /**
   * Action to take when current page's 'next' button is clicked. use it as switch for all contents to be saved.
   */
  public void prePageNextClicked()
  {

  }

  /**
   * Action to take when current page's 'next' button is clicked. use it as the switch for all data storage and gui update for the
   * next page.
   */
  public void postPageNextClicked()
  {

  }

  protected void setLink( Hyperlink hyperlink, String httpAddress )
  {
    final String METHOD = "setLink";
    MigrationLogger.entering( CLASSNAME, METHOD );
    URL link = null;

    try
    {
      // On a malformed address the link is left null and still set as the href, so a click will
      // fail when its URL is read.
      link = new URL( httpAddress );
    }
    catch ( MalformedURLException e )
    {
      MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD,
          "SEVERE ERROR: link initialization exception occurs!", e );
    }
    hyperlink.setHref( link );
    hyperlink.setForeground( getShell().getDisplay().getSystemColor( SWT.COLOR_BLUE ) );
    hyperlink.addHyperlinkListener( new IHyperlinkListener() {

      public void linkActivated( HyperlinkEvent event )
      {
        internalLinkActivated( event );
      }

      public void linkEntered( HyperlinkEvent event )
      {
        // not implementing this yet
      }

      public void linkExited( HyperlinkEvent event )
      {
        // not implementing this yet
      }
    } );

    MigrationLogger.exiting( CLASSNAME, METHOD );
  }

  protected void formTextSetLink( FormText formtext )
  {
    final String METHOD = "formTextSetLink";
    MigrationLogger.entering( CLASSNAME, METHOD );

    formtext.addHyperlinkListener( new IHyperlinkListener() {

      public void linkActivated( HyperlinkEvent event )
      {
        internalLinkActivated( event );
      }

      public void linkEntered( HyperlinkEvent event )
      {
        // not implementing this yet
      }

      public void linkExited( HyperlinkEvent event )
      {
        // not implementing this yet
      }
    } );

    MigrationLogger.exiting( CLASSNAME, METHOD );

  }

  private void internalLinkActivated( HyperlinkEvent event )
  {
    final String METHOD = "internalLinkActivated";
    MigrationLogger.entering( CLASSNAME, METHOD );

    MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD,
        "link clicked, URL is " + event.getHref() );
    // open the URL using internet browser
    if ( desktop == null )
    {
      MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD,
          "Desktop API not supported!" );

      // use Runtime.getRuntime().exec() to open URL
      String[] browsers = { "firefox", "opera", "epiphany", "konqueror", "kazehakase",
          "seamonkey", "mozilla", "galeon", "netscape" };
      boolean browser_found = false;

      for ( String browser : browsers )
      {
        if ( !browser_found )
        {
          String[] browserCheckCmd = { "which", browser };
          try
          {
            // The "which" command exits with 0 only when the program is on the path; this search
            // relies on a Unix-like system.
            if ( Runtime.getRuntime().exec( browserCheckCmd ).waitFor() == 0 )
            {
              browser_found = true;
            }
            if ( browser_found )
            {
              MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD,
                  "browse found: " + browser );
              String[] browserOpenURLCmd = { browser, event.getHref().toString() };
              // The browser is started without waiting, so its exit status is not seen.
              Runtime.getRuntime().exec( browserOpenURLCmd );
              // Stops at the first browser launched; the else branch below is only reached if the
              // loop continued after a match.
              break;
            }
          }
          catch ( InterruptedException e )
          {
            MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD,
                "SEVERE ERROR: interrupt exception occurs during browser detection", e );
          }
          catch ( IOException e )
          {
            MigrationLogger
                .logp( Level.ALL, CLASSNAME, METHOD,
                    "SEVERE ERROR: IO exception occurs during browser detection/launching", e );
          }
        }
        else
        {
          MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD,
              "browser not found: " + browser );
        }
      }
      if ( !browser_found )
      {
        MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD,
            "link failed to be opened due to no common browsers detected" );
      }
    }
    else
    {
      MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD,
          "Desktop object not null, opening link..." );
      // use the desktop object to open link
      try
      {
        // Converting through a string lets URI syntax errors surface as URISyntaxException and be
        // logged instead of opening a link.
        URI targetURI = new URI( event.getHref().toString() );
        desktop.browse( targetURI );
        MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD,
            "browse invoked" );
      }
      catch ( IOException e )
      {
        MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD,
            "SEVERE ERROR: hyperlink listener IO exception occurs!", e );
      }
      catch ( URISyntaxException e )
      {
        MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD,
            "SEVERE ERROR: URI syntax exception occurs!", e );
      }
    }

    MigrationLogger.exiting( CLASSNAME, METHOD );
  }

}
