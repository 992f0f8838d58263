/*
 * Runs the getting started feature of the workbench. At bundle start it reads the 'gettingStarted'
 * and 'gettingStartedContent' extension points into a map of contributions keyed by id, then
 * queues two UI-thread tasks. The first task attaches window, perspective and part listeners;
 * these show a contribution's empty-editor content while a page in its target perspective has no
 * editor open, and they drop Help menu actions that no contribution requires. The second task
 * auto-launches matching contributions once per product version, tracked in the workbench
 * preference store. Contributions are parsed before either task is queued, because both read the
 * shared map.
 */
package com.ibm.bpm.gettingstarted;

import com.ibm.bpm.gettingstarted.actions.LaunchGettingStartedAction;
import com.ibm.bpm.gettingstarted.contributions.GettingStartedContribution;
import com.ibm.bpm.gettingstarted.contributions.NoEditorContribution;
import com.ibm.bpm.gettingstarted.contributions.OrderedContent;
import com.ibm.bpm.gettingstarted.contributions.composite.CompositeContent;
import com.ibm.bpm.gettingstarted.contributions.section.ActionHandler;
import com.ibm.bpm.gettingstarted.contributions.section.HelpAction;
import com.ibm.bpm.gettingstarted.contributions.section.JFaceAction;
import com.ibm.bpm.gettingstarted.contributions.section.Link;
import com.ibm.bpm.gettingstarted.contributions.section.SectionContent;
import com.ibm.bpm.gettingstarted.editor.GettingStartedFormToolkit;
import com.ibm.bpm.gettingstarted.expressions.ExtendedElementHandler;
import com.ibm.bpm.gettingstarted.interfaces.DefaultGettingStartedBehaviour;
import com.ibm.bpm.gettingstarted.interfaces.IAutoShowOnFirstProductLaunch;
import com.ibm.bpm.gettingstarted.interfaces.IGettingStartedBehaviour;
import com.ibm.bpm.gettingstarted.interfaces.IGettingStartedBehaviour.HelpMenuAction;
import com.ibm.bpm.gettingstarted.interfaces.IGettingStartedBehaviour.LaunchOrder;
import com.ibm.bpm.gettingstarted.noeditor.NoEditorContentManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.expressions.Expression;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PerspectiveAdapter;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Plug-in for setting the getting started page
 * 
 * <p>
 * The plugin provides extension points for:
 * 
 * <br/>
 * 1. pre-defining the Getting Started content via 'gettingStarted' extension point</br>
 * 2. contributing content to the gettings started page via 'gettingStartedContent' extension point
 */
public class GettingStartedPlugin extends AbstractUIPlugin implements IStartup
{
  public static final String copyright = "Licensed Material - Property of Example Corp" + "  5724-I66 "
          + "(C) Copyright Example Corporation "
          + "2009, 2015 - All Rights Reserved. "
          + "Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure "
          + "restricted by GSA ADP Schedule Contract with Example Corp.".intern();

  /**
   * Also the namespace used to look up this plug-in's extension points through the bundle's
   * symbolic name, and the prefix of the preference key below.
   */
  public static final String PLUGIN_ID = "com.ibm.bpm.gettingstarted"; //$NON-NLS-1$

  // unique id used to store "已经打开" state
  public static final String PREFERENCE_STORE_GS_OPENED_KEY = PLUGIN_ID
          + ".preferenceStore."; //$NON-NLS-1$

  /**
   * Shared instance, set in start before contributions are parsed and cleared in stop;
   * parseContributions reaches its own bundle through it.
   */
  private static GettingStartedPlugin plugin;

  /**
   * contributions coming from all 'gettingStarted' extension point definitions in this OSGI system
   */
  private Map<String, GettingStartedContribution> contributions = new HashMap<String, GettingStartedContribution>();

  /**
   * @see AbstractUIPlugin#start(org.osgi.framework.BundleContext)
   */
  public void start(BundleContext context) throws Exception
  {
    // The superclass must start first so the bundle and preference store are ready; plugin is
    // assigned before parsing because parseContributions calls getDefault().
    super.start(context);
    plugin = this;
    // Runs on the calling thread, so the map is complete before either queued UI task reads it.
    parseContributions();

    // UI work is deferred to the display thread; asyncExec runs runnables in the order queued, so
    // listeners are attached before the page is opened.
    Display.getDefault().asyncExec(new Runnable()
    {
      public void run()
      {
        attachListeners();
      }
    });

    Display.getDefault().asyncExec(new Runnable()
    {
      public void run()
      {
        openGettingStartedPage();
      }
    });
  }

  /**
   * Opens the getting started page for the current product.
   * 
   */
  protected void openGettingStartedPage()
  {
    // Decides whether this start is the first one for the current product version, and if so
    // launches every auto-show contribution for this product in launch order.
    IProduct product = Platform.getProduct();

    String bundleVersionStoreId = "noVersion";
    String GettingStartedOpenedPreferenceId = PREFERENCE_STORE_GS_OPENED_KEY;

    // The stored marker is the defining bundle's version, so the page auto-opens once per product
    // version; without a product or a defining bundle the marker is "noVersion" and the key has no
    // product suffix, so it opens only the first time ever.
    if (product != null && product.getDefiningBundle() != null)
    {
      Bundle bundle = product.getDefiningBundle();

      bundleVersionStoreId = bundle.getVersion() != null ? bundle.getVersion().toString() : "noVersion";

      // Appends the product id, so each product keeps its own marker; for a prefix P and product
      // id X the key is P + X.
      GettingStartedOpenedPreferenceId += product.getId();
    }
    else
    {
      bundleVersionStoreId = "noVersion";
    }

    String openedVersion = PlatformUI.getPreferenceStore().getString(GettingStartedOpenedPreferenceId);

    // Example: stored value "A" and current bundle version "B" differ, so the page opens and "B"
    // is stored; on the next start both are "B" and nothing happens.
    if (!bundleVersionStoreId.equals(openedVersion))
    {
      // The marker is written before anything is launched, so a launch that fails below is not
      // retried on the next start.
      PlatformUI.getPreferenceStore().setValue(GettingStartedOpenedPreferenceId, bundleVersionStoreId);

      List<GettingStartedContribution> matchingContributions = new ArrayList<GettingStartedContribution>();

      // Without a product id no contribution can match, and the list stays empty.
      if (product != null && product.getId() != null)
      {
        for (GettingStartedContribution contribution : getContributions())
        {
          IGettingStartedBehaviour behaviour = contribution.getBehaviour();

          Set<HelpMenuAction> actionJoinPointFilter = behaviour.getHelpMenuActions();

          // A null filter counts as requiring the launch action, the same rule hookMenuActions
          // uses to keep that action in the Help menu.
          if (actionJoinPointFilter == null
                  || actionJoinPointFilter.contains(HelpMenuAction.REQUIRE_LAUNCH_GETTING_STARTED_ACTION))
          {
            if (behaviour.shouldAutoShowOnFirstProductLaunch() && product.getId().equals(contribution.getProductId()))
            {
              matchingContributions.add(contribution);
            }
          }
        }
      }

      // Sorting is needed only with two or more matches; a null launch order is treated as
      // DEFAULT.
      if (matchingContributions.size() > 1)
      {
        Collections.sort(matchingContributions, new Comparator<GettingStartedContribution>()
        {
          public int compare(GettingStartedContribution first, GettingStartedContribution second)
          {
            LaunchOrder firstLaunchOrder = first.getBehaviour().getLaunchOrder();

            if (firstLaunchOrder == null)
              firstLaunchOrder = LaunchOrder.DEFAULT;

            LaunchOrder secondLaunchOrder = second.getBehaviour().getLaunchOrder();

            if (secondLaunchOrder == null)
              secondLaunchOrder = LaunchOrder.DEFAULT;

            // Enum compareTo follows declaration order, so earlier-declared launch orders come
            // first in the launch loop.
            return firstLaunchOrder.compareTo(secondLaunchOrder);
          }
        });
      }

      for (GettingStartedContribution contribution : matchingContributions)
      {
        try
        {
          // Each contribution is launched by id; an exception from one launch is caught so the
          // remaining contributions still launch.
          new LaunchGettingStartedAction(contribution.getId()).run();

        }
        catch (Exception e)
        {

        }
      }
    }
  }

  /**
   * Connects the plug-in to the workbench: future windows through a window listener, current
   * windows directly, and the active page through the part listener and an immediate empty-editor
   * check.
   */
  private void attachListeners()
  {
    // The workbench may be missing or closing - check before adding listeners.
    if (!PlatformUI.isWorkbenchRunning() || PlatformUI.getWorkbench().isClosing())
      return;

    PlatformUI.getWorkbench().addWindowListener(new IWindowListener()
    {
      // New windows get the same perspective listener and Help menu trimming as windows that
      // already exist.
      public void windowOpened(IWorkbenchWindow window)
      {
        // as windows are created - add perspective listeners
        // to the window
        window.addPerspectiveListener(perspectiveListener);

        // Hook up our menu actions
        hookMenuActions(window);
        // windowOpened passes getActivePage() directly, and showNoEditorContent reads its editor
        // references, so this path depends on the new window already having an active page.
        showNoEditorContent(window.getActivePage());
      }

      // Reverses windowOpened: the listener and menu hook are removed, and any empty-editor
      // content on the active page is hidden.
      public void windowClosed(IWorkbenchWindow window)
      {
        // as windows are closed - remove perspective listeners
        // from the window
        window.removePerspectiveListener(perspectiveListener);

        // Remove our menu actions
        unHookMenuActions(window);
        NoEditorContentManager.getInstance().hideEmptyEditorContent(window.getActivePage());
      }

      public void windowActivated(IWorkbenchWindow window)
      {
        if (window.getActivePage() != null && window.getActivePage().getPerspective() != null)
        {
          String pId = window.getActivePage().getPerspective().getId();
        }
      }

      public void windowDeactivated(IWorkbenchWindow window)
      {}
    });

    // add a perspective listener to all open windows
    IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
    // Windows already open when this runs get the perspective listener and menu hook; of these,
    // only the active window's page also gets the part listener below. Other windows get it when a
    // perspective is activated.
    for (int i = 0; i < windows.length; i++)
    {
      windows[i].addPerspectiveListener(perspectiveListener);
      // Hook up our actions
      hookMenuActions(windows[i]);
    }

    // Each link of the chain is null-checked, because at startup there may be no active window,
    // page or perspective yet.
    if (PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null
            && PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage() != null
            && PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPerspective() != null)
    {
      String pId = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPerspective().getId();

      IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

      if (window != null)
      {
        window.getActivePage().addPartListener(partListener);
        showNoEditorContent(window.getActivePage());
      }
    }
  }

  /**
   * Shows empty-editor content only when the page has no editor references and a contribution
   * targets the page's perspective. The page must be non-null.
   */
  private void showNoEditorContent(IWorkbenchPage page)
  {
    if (page.getEditorReferences().length == 0)
    {
      // The lookup is by perspective id; a page without a perspective yields null, and nothing is
      // shown.
      GettingStartedContribution contribution = getContribution(page.getPerspective());

      if (contribution != null)
        NoEditorContentManager.getInstance().showEmptyEditorContent(page, contribution);
    }
  }

  /**
   * Keeps the empty-editor content in step with perspective switches, and adds the part listener
   * to the active page and removes it again.
   */
  private IPerspectiveListener perspectiveListener = new PerspectiveAdapter()
  {
    public void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective)
    {
      // Content from the previous perspective is hidden first, so the newly active perspective's
      // contribution, or none, decides what is shown.
      NoEditorContentManager.getInstance().hideEmptyEditorContent(page);
      showNoEditorContent(page);
      page.addPartListener(partListener);        
    }

    public void perspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective,
            String changeId)
    {
    }

    public void perspectiveDeactivated(IWorkbenchPage page, IPerspectiveDescriptor perspective)
    {
      NoEditorContentManager.getInstance().hideEmptyEditorContent(page);
      // The part listener is detached here and re-added on the next activation.
      page.removePartListener(partListener);
    }
  };
  
  /**
   * Hides empty-editor content when an editor opens and re-checks for it when an editor closes.
   */
  private IPartListener partListener = new IPartListener(){

  @Override
  public void partOpened(IWorkbenchPart part)
  {
    // Views are ignored; only an editor opening makes the placeholder unnecessary.
    if(part instanceof IEditorPart)
      NoEditorContentManager.getInstance().hideEmptyEditorContent(part.getSite().getPage());
    
  }

  @Override
  public void partDeactivated(IWorkbenchPart part)
  {
  }

  @Override
  public void partClosed(IWorkbenchPart part)
  {
    // Skips the empty-editor content's own editor, so closing it does not show it again;
    // showNoEditorContent then acts only if no other editor is left.
    if (part instanceof IEditorPart && !NoEditorContentManager.getInstance().isNoEditorEditor(part))
    { 
      showNoEditorContent(part.getSite().getPage());
    }
  }

  @Override
  public void partBroughtToTop(IWorkbenchPart part)
  {
  }

  @Override
  public void partActivated(IWorkbenchPart part)
  {
  }
  };


  /**
   * <p>
   * Registers a listener on the Help menu that removes the help menu actions which no contribution
   * requires.
   * </p>
   * 
   * @param window
   */
  private void hookMenuActions(IWorkbenchWindow window)
  {
    try
    {
      // PlatformUI.getWorkbench throws IllegalStateException when no workbench has been created,
      // hence the catch; windows without an active page are skipped.
      if (PlatformUI.getWorkbench() == null || PlatformUI.getWorkbench().isClosing() 
              || window == null || window.getActivePage() == null)
        return;
    }
    catch (IllegalStateException e)
    {
      return;
    }

    MenuItem[] items = window.getShell().getMenuBar().getItems();

    // Bit 1 means some contribution requires the launch getting started action, bit 2 means some
    // contribution requires the welcome action.
    int flags = 0;

    int requiredLaunchGettingStartedActionFlag = 1, requiredWelcomeActionFlag = 2;

    if (!getContributions().isEmpty())
    {
      for (GettingStartedContribution contribution : getContributions())
      {
        IGettingStartedBehaviour behaviour = contribution.getBehaviour();
        Set<HelpMenuAction> actionJoinPointFilter = behaviour.getHelpMenuActions();

        // A null filter keeps only the launch action; it does not keep the welcome action.
        if (actionJoinPointFilter == null)
        {
          flags |= requiredLaunchGettingStartedActionFlag;
        }
        else
        {
          if (actionJoinPointFilter.contains(HelpMenuAction.REQUIRE_LAUNCH_GETTING_STARTED_ACTION))
          {
            flags |= requiredLaunchGettingStartedActionFlag;
          }

          if (actionJoinPointFilter.contains(HelpMenuAction.REQUIRE_WELCOME_ACTION))
          {
            flags |= requiredWelcomeActionFlag;
          }
        }
      }
    }
    else
    { // Without contributions only the welcome action is kept
      flags = requiredWelcomeActionFlag;
    }

    // The set holds the actions no contribution keeps. Example: one contribution with a null
    // filter gives flags 1, so only the welcome action is removed; with no contributions flags is
    // 2, so only the launch action is removed.
    Set<HelpMenuAction> actionJoinPointFilter = new HashSet<HelpMenuAction>();

    if ((flags & requiredLaunchGettingStartedActionFlag) == 0)
      actionJoinPointFilter.add(HelpMenuAction.REQUIRE_LAUNCH_GETTING_STARTED_ACTION);

    if ((flags & requiredWelcomeActionFlag) == 0)
      actionJoinPointFilter.add(HelpMenuAction.REQUIRE_WELCOME_ACTION);

    // The remover is one instance shared by all windows, so this call replaces the set for every
    // window. The set depends only on the contributions, so each call gives the same result.
    helpMenuItemRemover.setActionsToRemove(actionJoinPointFilter);

    // Latch-on to the Help menu
    for (MenuItem item : items)
    {
      // The Help menu is found through the MenuManager stored as item data with id "help"; the
      // listener goes on the first match only.
      if (item.getData() instanceof MenuManager)
      {
        if ("help".equals(((MenuManager) item.getData()).getId()))
        {
          ((MenuManager) item.getData()).addMenuListener(helpMenuItemRemover);
          break;
        }
      }
    }
  }

  /**
   * Mirrors hookMenuActions, with the same guards, and removes the shared remover from the
   * window's Help menu.
   */
  private void unHookMenuActions(IWorkbenchWindow window)
  {
    try
    {
      if (PlatformUI.getWorkbench() == null || PlatformUI.getWorkbench().isClosing() 
              || window == null || window.getActivePage() == null)
        return;
    }
    catch (IllegalStateException e)
    {
      return;
    }

    MenuItem[] items = window.getShell().getMenuBar().getItems();

    // Latch-on to the Help menu
    for (MenuItem item : items)
    {
      if (item.getData() instanceof MenuManager)
      {
        if ("help".equals(((MenuManager) item.getData()).getId()))
        {
          ((MenuManager) item.getData()).removeMenuListener(helpMenuItemRemover);
          break;
        }
      }
    }
  }

  /**
   * A single listener shared across windows; its removal set is replaced by each hookMenuActions
   * call.
   */
  private WelcomeMenuItemRemover helpMenuItemRemover = new WelcomeMenuItemRemover();

  /**
   * Removes items from the Help menu by action id each time the menu is about to show; removing an
   * id the menu no longer holds does nothing.
   */
  private class WelcomeMenuItemRemover implements IMenuListener
  {
    private Set<HelpMenuAction> actionsToRemove = new HashSet<HelpMenuAction>(2);

    public void setActionsToRemove(Set<HelpMenuAction> actionJoinPointFilter)
    {
      // Keeps the given set itself rather than a copy.
      this.actionsToRemove = actionJoinPointFilter;
    }

    public void menuAboutToShow(IMenuManager mgr)
    {
      // A null or empty set leaves the menu untouched.
      if (actionsToRemove == null || actionsToRemove.isEmpty())
        return;

      for (HelpMenuAction joinPoint : actionsToRemove)
      {
        mgr.remove(joinPoint.getActionId());
      }
    }
  }

  /**
   * Parse extension contribution.
   * 
   */
  private void parseContributions()
  {
    // Product ids declared through the core products extension point. A 'gettingStarted' element
    // is kept only if its productId is one of these.
    Set<String> products = new HashSet<String>();
    for (IExtension extension : Platform.getExtensionRegistry()
            .getExtensionPoint("org.eclipse.core.runtime.products")
            .getExtensions())
    {
      products.add(extension.getUniqueIdentifier());
    }

    // First pass: builds one contribution for each 'gettingStarted' element with a new id and a
    // declared product.
    for (IExtension extension : Platform.getExtensionRegistry()
            .getExtensionPoint(getDefault().getBundle().getSymbolicName(), "gettingStarted")
            .getExtensions())
    {
      // The outer try isolates whole extensions; the inner try isolates single elements, so one
      // bad element does not stop the rest.
      try
      {
        for (IConfigurationElement element : extension.getConfigurationElements())
        {
          try
          {
            // Resources and classes named by the element are resolved against the contributing
            // bundle, not this plug-in.
            Bundle bundle = Platform.getBundle(element.getContributor().getName());
            String id = element.getAttribute("id");
            // When a duplicate id appears, the first element met in registry order wins and later
            // ones are skipped.
            if (contributions.containsKey(id))
            {
              continue;
            }
            String productId = element.getAttribute("productId");
            if (products.contains(productId))
            {
              GettingStartedContribution contribution = new GettingStartedContribution(id, productId);
              contribution.setTitle(element.getAttribute("title"));
              contribution.setTargetPerspectiveId(element.getAttribute("targetPerspectiveId"));
              // Each image attribute is set only when present; getEntryFor may still return null
              // when the path is blank or the bundle has no such entry.
              if (element.getAttribute("icon") != null)
              {
                contribution.setIcon(getEntryFor(bundle, element.getAttribute("icon")));
              }
              if (element.getAttribute("backgroundImage") != null)
              {
                contribution.setBackgroundImage(getEntryFor(bundle, element.getAttribute("backgroundImage")));
              }

              if (element.getAttribute("backgroundImageNorth") != null)
              {
                contribution.setBackgroundImageNorth(getEntryFor(bundle, element.getAttribute("backgroundImageNorth")));
              }

              if (element.getAttribute("backgroundImageSouth") != null)
              {
                contribution.setBackgroundImageSouth(getEntryFor(bundle, element.getAttribute("backgroundImageSouth")));
              }

              if (element.getAttribute("backgroundImageWest") != null)
              {
                contribution.setBackgroundImageWest(getEntryFor(bundle, element.getAttribute("backgroundImageWest")));
              }
              if (element.getAttribute("backgroundImageEast") != null)
              {
                contribution.setBackgroundImageEast(getEntryFor(bundle, element.getAttribute("backgroundImageEast")));
              }
              
              // 'runnableAction' takes precedence; 'classIfNoEditorMissing' is read only when it
              // is absent, and both set the same runnable action class.
              if (element.getAttribute("runnableAction") != null)
              {
                String actionClazz = element.getAttribute("runnableAction");

                if (actionClazz != null)
                {
                  try
                  {
                    // A class that cannot be loaded leaves the runnable action class unset; the
                    // contribution is still registered.
                    Class<?> clazz = bundle.loadClass(actionClazz);

                    contribution.setRunnableActionClass(clazz);
                  }
                  catch (ClassNotFoundException e)
                  {
                  }
                  catch (IllegalStateException ise)
                  {

                  }
                }
              }
              else if (element.getAttribute("classIfNoEditorMissing") != null)
              {
                String actionClazz = element.getAttribute("classIfNoEditorMissing");

                if (actionClazz != null)
                {
                  try
                  {
                    Class<?> clazz = bundle.loadClass(actionClazz);

                    contribution.setRunnableActionClass(clazz);
                  }
                  catch (ClassNotFoundException e)
                  {
                  }
                  catch (IllegalStateException ise)
                  {
                  }
                }
              }

              // 'behaviour' takes precedence over 'autoShowOnFirstProductLaunch'; an object of the
              // wrong type or a creation failure leaves the behaviour unset here.
              if (element.getAttribute("behaviour") != null)
              {
                try
                {
                  Object behaviourObj = element.createExecutableExtension("behaviour");

                  if (behaviourObj instanceof IGettingStartedBehaviour)
                  {
                    IGettingStartedBehaviour behaviour = (IGettingStartedBehaviour) behaviourObj;

                    contribution.setBehaviour(behaviour);
                  }
                }
                catch (Exception e)
                {

                }
              }
              else if (element.getAttribute("autoShowOnFirstProductLaunch") != null)
              {
                try
                {
                  Object behaviourObj = element.createExecutableExtension("autoShowOnFirstProductLaunch");

                  if (behaviourObj instanceof IAutoShowOnFirstProductLaunch)
                  {
                    IAutoShowOnFirstProductLaunch contract = (IAutoShowOnFirstProductLaunch) behaviourObj;

                    // The simpler auto-show contract is wrapped so the rest of the plug-in sees
                    // only IGettingStartedBehaviour.
                    contribution.setBehaviour(new IAutoShowOnFirstProductLaunchBehaviourAdapter(contract));
                  }
                }
                catch (Exception e)
                {

                }
              }

              // Optional content shown while no editor is open
              if (element.getChildren("noEditor").length > 0)
              {
                URL backgroundImage = null;
                URL image = null;
                String text = null;
                Class<?> clazz = null;

                // Only the first 'noEditor' child is read; any others are ignored.
                IConfigurationElement childElement = element.getChildren("noEditor")[0];
                if (childElement.getAttribute("backgroundImage") != null)
                {
                  backgroundImage = getEntryFor(bundle, childElement.getAttribute("backgroundImage"));
                }
                if (childElement.getAttribute("image") != null)
                {
                  image = getEntryFor(bundle, childElement.getAttribute("image"));
                }
                if (childElement.getAttribute("text") != null)
                {
                  text = childElement.getAttribute("text");
                }

                // 'compositeContent' takes precedence over 'class_for_NoEditor'; both name a class
                // loaded from the contributing bundle.
                if (childElement.getAttribute("compositeContent") != null)
                {
                  String compositeClazz = childElement.getAttribute("compositeContent");
                  if (compositeClazz != null)
                  {
                    try
                    {
                      clazz = bundle.loadClass(compositeClazz);
                    }
                    catch (ClassNotFoundException e)
                    {
                    }
                    catch (IllegalStateException ise)
                    {
                    }
                  }
                }
                else if (childElement.getAttribute("class_for_NoEditor") != null)
                {
                  String compositeClazz = childElement.getAttribute("class_for_NoEditor");
                  if (compositeClazz != null)
                  {
                    try
                    {
                      clazz = bundle.loadClass(compositeClazz);
                    }
                    catch (ClassNotFoundException e)
                    {
                    }
                    catch (IllegalStateException ise)
                    {
                    }
                  }
                }

                // The no-editor contribution is created only if at least one of the four values
                // was found, so an empty 'noEditor' element adds nothing.
                if (backgroundImage != null || image != null || text != null || clazz != null)
                  contribution.setNoEditorContribution(new NoEditorContribution(backgroundImage, image, text, clazz));
              }

              // Registered only after all attributes are read, so an exception above leaves this
              // id out of the map.
              contributions.put(id, contribution);

            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    /** Parse getting started content contributions */
    for (IExtension extension : Platform.getExtensionRegistry()
            .getExtensionPoint(getDefault().getBundle().getSymbolicName(), "gettingStartedContent")
            .getExtensions())
    {
      // Second pass: runs after all contributions exist, so content can attach to any contribution
      // regardless of extension order.
      try
      {
        for (IConfigurationElement element : extension.getConfigurationElements())
        {
          try
          {
            String id = element.getAttribute("gettingStartedId");
            if (id != null)
            {
              // The id attribute may list several contributions. Example: "a, b" is split and
              // trimmed to "a" and "b", and ids with no registered contribution are skipped.
              String[] ids = id.split(",");
              for (String i : ids)
              {
                GettingStartedContribution contribution = getContribution(i.trim());
                if (contribution != null)
                {
                  // Parsed again for each target id; all section and composite contents of this
                  // element then share that expression.
                  Expression expression = parseEnablementExpression(element);
                  for (IConfigurationElement e : element.getChildren("sectionContent"))
                  {
                    addSectionContent(e, contribution, expression);
                  }
                  for (IConfigurationElement e : element.getChildren("compositeContent"))
                  {
                    addCompositeContent(e, contribution, expression);
                  }
                }
              }
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Adapts the simpler auto-show contract to the full behaviour interface; everything else,
   * including the Help menu actions, comes from DefaultGettingStartedBehaviour.
   */
  private static class IAutoShowOnFirstProductLaunchBehaviourAdapter extends DefaultGettingStartedBehaviour
  {
    IAutoShowOnFirstProductLaunch contract;

    public IAutoShowOnFirstProductLaunchBehaviourAdapter(IAutoShowOnFirstProductLaunch contract)
    {
      this.contract = contract;
    }

    @Override
    public LaunchOrder getLaunchOrder()
    {
      LaunchOrder launchOrder = LaunchOrder.DEFAULT;

      // Only EARLY and LATE are mapped; any other value from the contract falls back to DEFAULT.
      switch (contract.getLaunchOrder())
      {
        case EARLY:
          launchOrder = LaunchOrder.EARLY;
          break;

        case LATE:
          launchOrder = LaunchOrder.LATE;
          break;
      }

      return launchOrder;
    }

    @Override
    public boolean shouldAutoShowOnFirstProductLaunch()
    {
      return contract.shouldAutoShowOnFirstProductLaunch();
    }
  }

  /**
   * Add Section contribution.
   * <p>
   * Builds a section content with its links from the configuration element and adds it to the
   * given contribution.
   * 
   * @param element
   * @param contribution
   * @param enablementExpression
   */
  private void addSectionContent(IConfigurationElement element, GettingStartedContribution contribution,
          Expression enablementExpression)
  {
    // Position and index come from attributes with defaults, see getPosition and getIndex; any
    // exception is printed and no content is added.
    try
    {
      Bundle bundle = Platform.getBundle(element.getContributor().getName());
      SectionContent content = new SectionContent(getPosition(element), getIndex(element));
      content.setTitle(element.getAttribute("title"));
      content.setTitleStyle(getTitleStyle(element));
      content.setDescription(element.getAttribute("description"));
      if (element.getAttribute("icon") != null)
      {
        content.setIcon(getEntryFor(bundle, element.getAttribute("icon")));
      }
      if (element.getChildren("actionHandler").length > 0)
      {
        // Only the first 'actionHandler' child is used; getActionHandler may return null.
        content.setActionHandler(getActionHandler(element.getChildren("actionHandler")[0], bundle));
      }
      if (element.getChildren("link").length > 0)
      {
        for (IConfigurationElement linkElement : element.getChildren("link"))
        {
          String title = linkElement.getAttribute("title");
          // Links without a title are skipped entirely; each kept link gets its own enablement
          // expression, separate from the section's.
          if (title != null)
          {
            Link link = new Link();
            link.setTitle(title);
            if (linkElement.getAttribute("icon") != null)
            {
              link.setIcon(getEntryFor(bundle, linkElement.getAttribute("icon")));
            }
            if (linkElement.getChildren("actionHandler").length > 0)
            {
              link.setActionHandler(getActionHandler(linkElement.getChildren("actionHandler")[0], bundle));
            }
            link.setEnablementExpression(parseEnablementExpression(linkElement));
            content.addLink(link);
          }
        }
      }
      // The section itself takes the expression parsed from its parent element.
      content.setEnablementExpression(enablementExpression);
      contribution.addContent(content);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Get a URL for an entry relative to the given bundle.
   * 
   * @param bundle
   * @param url
   * @return URL or null
   */
  private static URL getEntryFor(Bundle bundle, String url)
  {
    // Null is returned for a missing bundle or a null or blank path; otherwise the OSGi entry
    // lookup returns null when the bundle has no such entry.
    if (bundle == null || url == null || "".equals(url.trim()))
    {
      return null;
    }
    return bundle.getEntry(url);
  }

  /**
   * <code>enablement</code> follows the standard 'enablement expression' syntax.
   * <p>
   * Returns <code>null</code> unless there is exactly one <code>enablement</code> element holding
   * exactly one child expression.
   * 
   * @param element
   * @return Expression
   */
  @SuppressWarnings("restriction")
  private static Expression parseEnablementExpression(IConfigurationElement element)
  {
    IConfigurationElement[] enablementArray = element.getChildren("enablement");
    // Zero or several 'enablement' elements both produce null, which the caller stores as no
    // expression.
    if (enablementArray.length == 1)
    {
      try
      {
        IConfigurationElement childElement = enablementArray[0];
        // The single nested element is handed to the extended element handler, which builds the
        // expression tree from it.
        if (childElement.getChildren() != null && childElement.getChildren().length == 1)
        {
          // gets an enablement expression from the plugin
          return ExtendedElementHandler.getDefault().create(childElement.getChildren()[0]);
        }
      }
      catch (CoreException e)
      {
        // ignore
      }
    }
    return null;
  }

  /**
   * Add CompositeContent contribution.
   * <p>
   * 
   * @param element
   * @param contribution
   * @param enablementExpression
   */
  private void addCompositeContent(IConfigurationElement element, GettingStartedContribution contribution,
          Expression enablementExpression)
  {
    try
    {
      // Only the 'class' attribute is read. If it is missing or cannot be loaded, the content is
      // still added without a composite class.
      Bundle bundle = Platform.getBundle(element.getContributor().getName());
      CompositeContent content = new CompositeContent(getPosition(element), getIndex(element));
      String clazz = element.getAttribute("class");
      if (clazz != null)
      {
        try
        {
          content.setComposite(bundle.loadClass(clazz));
        }
        catch (ClassNotFoundException e)
        {
        }
        catch (IllegalStateException ise)
        {

        }
      }
      content.setEnablementExpression(enablementExpression);
      contribution.addContent(content);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * @param element
   * @return the parsed 'index' attribute; 0 if missing or not a number
   */
  private static int getIndex(IConfigurationElement element)
  {
    // Example: "3" gives 3, "x" gives 0; negative numbers are accepted as given.
    int index = 0;
    String content_index = element.getAttribute("index");
    if (content_index != null)
    {
      try
      {
        index = Integer.parseInt(content_index);
      }
      catch (NumberFormatException nfe)
      {
      }
    }
    return index;
  }

  /**
   * 
   * @param element
   * @return the parsed 'position' attribute; the default position if missing or not a valid key
   */
  private static OrderedContent.Position getPosition(IConfigurationElement element)
  {
    // The attribute is upper-cased with Locale.ENGLISH, so a value in any case matches the
    // constant of the same name whatever the default locale.
    OrderedContent.Position contentPosition = OrderedContent.DEFAULT_POSITION;
    String content_position = element.getAttribute("position");
    if (content_position != null)
    {
      try
      {
        contentPosition = OrderedContent.Position.valueOf(content_position.toUpperCase(Locale.ENGLISH));
      }
      catch (IllegalArgumentException iae)
      {
      }
      catch (NullPointerException npe)
      {
      }
    }
    return contentPosition;
  }

  private static GettingStartedFormToolkit.TitleStyle getTitleStyle(IConfigurationElement element)
  {
    // Same lookup rule as getPosition: case-insensitive enum name, otherwise
    // SectionContent.DEFAULT_TITLE_STYLE.
    GettingStartedFormToolkit.TitleStyle titleStyle = SectionContent.DEFAULT_TITLE_STYLE;
    String style = element.getAttribute("titleStyle");
    if (style != null)
    {
      try
      {
        titleStyle = GettingStartedFormToolkit.TitleStyle.valueOf(style.toUpperCase(Locale.ENGLISH));
      }
      catch (IllegalArgumentException iae)
      {
      }
      catch (NullPointerException npe)
      {
      }
    }
    return titleStyle;
  }

  /**
   * Returns the action handler contained in the configuration element, or null if none can be
   * found.
   * 
   * @param element
   * @param bundle
   * @return action handler or <code>null</code>
   */
  private static ActionHandler getActionHandler(IConfigurationElement element, Bundle bundle)
  {
    // A 'helpAction' child takes precedence over 'jfaceAction', and only the first child of each
    // kind is read.
    ActionHandler actionHandler = null;
    if (element.getChildren("helpAction").length > 0)
    {
      // A helpAction without a url yields null, and the jfaceAction branch is not tried.
      String url = element.getChildren("helpAction")[0].getAttribute("url");
      if (url != null)
      {
        actionHandler = new HelpAction(url);
      }
    }
    else if (element.getChildren("jfaceAction").length > 0)
    {
      String clazz = element.getChildren("jfaceAction")[0].getAttribute("class");
      String parameter = element.getChildren("jfaceAction")[0].getAttribute("parameter");
      if (clazz != null)
      {
        try
        {
          // The class is loaded from the contributing bundle; parameter may be null, and a load
          // failure yields null.
          Class<?> actionClass = bundle.loadClass(clazz);
          actionHandler = new JFaceAction(actionClass, parameter);
        }
        catch (ClassNotFoundException e)
        {
        }
        catch (IllegalStateException ise)
        {

        }
      }
    }
    return actionHandler;
  }

  /**
   * Returns a getting started form contribution for the given perspective, or <code>null</code> if
   * none is registered.
   * 
   * @param page
   * @return form contribution or <code>null</code>
   */
  public GettingStartedContribution getContribution(IPerspectiveDescriptor page)
  {
    // The first contribution whose target perspective id matches is returned. The map is a
    // HashMap, so when several contributions target one perspective, which one is returned is not
    // defined.
    if (page != null)
    {
      for (GettingStartedContribution contribution : getContributions())
      {
        if (page.getId().equals(contribution.getTargetPerspectiveId()))
        {
          return contribution;
        }
      }
    }
    return null;
  }

  /**
   * Direct lookup by contribution id; null when the id was never registered or was dropped during
   * parsing.
   */
  public GettingStartedContribution getContribution(String getStartedId)
  {
    return contributions.get(getStartedId);
  }

  /**
   * @return contributions at this time
   */
  public Collection<GettingStartedContribution> getContributions()
  {
    // Returns the map's live values view, not a copy.
    return contributions.values();
  }

  /**
   * @see AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
   */
  public void stop(BundleContext context) throws Exception
  {
    // Cleared before the superclass stops, so getDefault returns null during and after shutdown.
    plugin = null;
    super.stop(context);
  }

  /**
   * Returns the shared instance.
   * 
   * @return the shared instance
   */
  public static GettingStartedPlugin getDefault()
  {
    return plugin;
  }

  public void earlyStartup()
  {
    // do nothing
  }

  public ImageDescriptor getImageDescriptor(String path)
  {
    // The path is resolved inside this plug-in's bundle, not inside any contributing bundle.
    return ImageDescriptor.createFromURL(FileLocator.find(getDefault().getBundle(), new Path(path), null));
  }

  public ImageRegistry getImageRegistry()
  {
    return super.getImageRegistry();
  }

  /**
   * Bound to the display from getDisplay; with no display an SWTError is thrown instead of a
   * registry with no display.
   */
  protected ImageRegistry createImageRegistry()
  {
    Display display = getDisplay();
    if (display == null)
    {
      throw new SWTError(SWT.ERROR_THREAD_INVALID_ACCESS);
    }

    return new ImageRegistry(display);
  }

  private ColorRegistry colorRegistry;
  private FontRegistry fontRegistry;

  /**
   * Created lazily on first use and then reused; the same rule applies to the font registry below.
   */
  public ColorRegistry getColorRegistry()
  {
    if (colorRegistry == null)
    {
      Display display = getDisplay();
      if (display == null)
      {
        throw new SWTError(SWT.ERROR_THREAD_INVALID_ACCESS);
      }

      colorRegistry = new ColorRegistry(display);
    }

    return colorRegistry;
  }

  public FontRegistry getFontRegistry()
  {
    if (fontRegistry == null)
    {
      Display display = getDisplay();
      if (display == null)
      {
        throw new SWTError(SWT.ERROR_THREAD_INVALID_ACCESS);
      }

      fontRegistry = new FontRegistry(display);
    }

    return fontRegistry;
  }

  /**
   * Returns the display used by Workbench.
   * 
   */
  public Display getDisplay()
  {
    // Prefers the calling thread's display, then the default display, then the workbench's
    // display; null only if all are unavailable.
    if (Display.getCurrent() != null)
    {
      return Display.getCurrent();
    }

    Display display = Display.getDefault();
    if (display != null)
    {
      return display;
    }

    if (PlatformUI.isWorkbenchRunning())
    {
      return PlatformUI.getWorkbench().getDisplay();
    }

    return null;
  }
}
