/*
 * Loads indexing contributions from the platform extension registry once per JVM and caches them
 * in static arrays. Each configuration element becomes an index-handler record, a
 * file-reference-handler record or a set of project-nature records. Each instance wraps those
 * records in its own entry arrays and creates handler objects lazily from an element's "class"
 * attribute, logging slow or failing creation. Index handlers are reached through proxies keyed by
 * class name. File-reference handlers are asked, in registration order, to resolve, hint at or
 * match a reference of a given type. The constructor must fill the static cache before the
 * per-instance arrays, because both per-instance init methods read its lengths.
 */
package com.ibm.bpm.index.extension.internal;

import com.ibm.bpm.index.extension.IDynamicFileRefHandler;
import com.ibm.bpm.index.extension.IFileRefHandler;
import com.ibm.bpm.index.extension.IIndexHandler;
import com.ibm.bpm.index.extension.IIndexWriterDelegate;
import com.ibm.bpm.index.internal.BPMIndexPluginMessages;
import com.ibm.bpm.index.internal.ErrorUtils;
import com.ibm.bpm.index.internal.ResourceUtilities;
import com.ibm.bpm.index.logging.internal.ILoggingConstants;
import com.ibm.bpm.index.logging.internal.LoggingUtils;
import com.ibm.bpm.index.model.indexers.builtin.AbstractEMFModelIndexer;
import com.ibm.bpm.index.util.BPMIndexUtils;
import com.ibm.bpm.index.util.QName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;

public class IndexHandlerHelper  {

  private static final String copyright =
      "Licensed Material - Property of Example Corp" //$NON-NLS-1$
          + "  5724-I66 (C) Copyright Example Corporation 2005, 2012 - All Rights Reserved." //$NON-NLS-1$
          + " Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
          + "restricted by GSA ADP Schedule Contract with Example Corp.".intern(); //$NON-NLS-1$

  // Caches of base extension information
  private static BaseIndexHandlerEntry[] fgBaseIndexHandlerEntries = null;
  /**
   * Filled in the same scan as fgBaseIndexHandlerEntries and fgProjectNatures and shared by all
   * instances; null only until the first constructor finishes that scan.
   */
  private static BaseFileRefHandlerEntry[] fgBaseFileRefHandlerEntries = null;
  /**
   * One record per nature id declared by a projectType element, tagged with the contributing
   * plug-in id.
   */
  private static ProjectNatureEntry[] fgProjectNatures = null;

  // Entries for runtime information
  private IndexHandlerEntry[] fIndexHandlerEntries = null;
  /**
   * One runtime entry per base record, in the same order as the static arrays, so registration
   * order decides which file-reference handler is asked first.
   */
  private FileRefHandlerEntry[] fFileRefHandlerEntries = null;

  // Handler creation statistics and proxies
  private int fIndexHandlerCreateCount = 0;
  /**
   * Milliseconds spent in createExecutableExtension for index handlers on this instance; e.g.
   * three creations of 200, 300 and 1000 ms give 1500 here and 3 in fIndexHandlerCreateCount.
   */
  private long fIndexHandlerCreateTime = 0;
  /**
   * Keyed by the element's class attribute, so entries naming the same class share one proxy.
   */
  private Map<String,IndexHandlerProxy> fIndexHandlerProxies = null;

  private static final int MILLISEC_PER_SECOND = 1000;
  /**
   * 3000 ms: slower creation logs a warning while TIMING_DIAGNOSTICS is false. The reported
   * seconds use integer division, so 4200 ms is shown as 4.
   */
  private static final int HDR_CREATE_WARNING_DELAY = 3 * MILLISEC_PER_SECOND;
  /**
   * 500 ms threshold, used instead of the warning delay only when TIMING_DIAGNOSTICS is true.
   */
  private static final int HDR_CREATE_DIAGNOSTIC_DELAY =
      (MILLISEC_PER_SECOND / 2);

  /**
   * Trace switches taken from ILoggingConstants; each only gates diagnostic output and never
   * changes what a method returns.
   */
  public static final boolean DIAGNOSTICS_HDR = ILoggingConstants.TRACE_HANDLERS;
  public static final boolean DIAGNOSTICS_FRH = ILoggingConstants.TRACE_FILEREF_HDRS;
  public static final boolean DIAGNOSTICS_UPD = ILoggingConstants.TRACE_INDEX_UPDATES;
  public static final boolean DIAGNOSTICS_QRY = ILoggingConstants.TRACE_INDEX_SEARCHES;
  /**
   * Compile-time false, so the 3000 ms threshold is the one applied to handler creation.
   */
  public static final boolean TIMING_DIAGNOSTICS = false;

  /**
   * Returns a new helper on every call. Each one has its own entries, proxies and statistics but
   * reuses the static extension cache.
   */
  public static IndexHandlerHelper getInstance() {
    return new IndexHandlerHelper();
  }

  public IndexHandlerHelper() {
    // The class lock ensures only the first constructor scans the registry. The two per-instance
    // init calls below read the cache, so they must run after this block.
    synchronized (IndexHandlerHelper.class) {
      if (fgBaseIndexHandlerEntries == null && fgBaseFileRefHandlerEntries == null)
        initBaseIndexingExtensions();
    }

    initIndexHandlerEntries();
    initFileRefHandlerEntries();
  }

  private synchronized void initBaseIndexingExtensions() {
    // The constructor calls this method while holding the class lock, so only one thread scans at
    // a time. This second test keeps a later call from scanning again and overwriting the arrays.
    if (fgBaseIndexHandlerEntries != null || fgBaseFileRefHandlerEntries != null)
      return;

    List<BaseIndexHandlerEntry> indexHandlers = new ArrayList<BaseIndexHandlerEntry>();
    List<BaseFileRefHandlerEntry> fileRefHandlers = new ArrayList<BaseFileRefHandlerEntry>();
    List<ProjectNatureEntry> projectNatures = new ArrayList<ProjectNatureEntry>();

    // When the extension point is missing, getIndexingExtensions yields an empty array, leaving
    // all three caches empty but non-null.
    for (IExtension extension : getIndexingExtensions()) {
      String id = extension.getSimpleIdentifier();
      String pluginID = extension.getContributor().getName();

      for (IConfigurationElement element : extension.getConfigurationElements()) {
        // Each create method returns null unless the element name is its own kind, so an element
        // lands in at most one list. Names other than indexHandler, fileRefHandler and projectType
        // are skipped.
        BaseIndexHandlerEntry indexHandler = createBaseIndexHandlerEntry(element, id, pluginID);

        if (indexHandler != null) {
          indexHandlers.add(indexHandler);
          continue;
        }

        // Reached only when the element is not an indexHandler element.
        BaseFileRefHandlerEntry fileRefHandler = createBaseFileRefHandlerEntry(element, id, pluginID);

        if (fileRefHandler != null) {
          fileRefHandlers.add(fileRefHandler);
          continue;
        }

        // Null here means the element is not a projectType, or it is one without a nature value.
        String[] natureIDs = getNatures(element, id, pluginID);

        if (natureIDs != null) {
          // A nature value "a,b" yields two entries with the same plug-in id; split keeps spaces,
          // so "a, b" gives "a" and " b".
          for (int i = 0, len = natureIDs.length; i < len; i++) {
            ProjectNatureEntry entry = new ProjectNatureEntry();
            entry.natureID = natureIDs[i];
            entry.pluginID = pluginID;
            projectNatures.add(entry);
          }
        }
      }
    }

    // Assigned only after the whole scan, still inside the class lock taken by the constructor.
    fgBaseIndexHandlerEntries = indexHandlers.toArray(new BaseIndexHandlerEntry[indexHandlers.size()]);
    fgBaseFileRefHandlerEntries = fileRefHandlers.toArray(new BaseFileRefHandlerEntry[fileRefHandlers.size()]);
    fgProjectNatures = projectNatures.toArray(new ProjectNatureEntry[projectNatures.size()]);
  }

  private BaseIndexHandlerEntry createBaseIndexHandlerEntry(IConfigurationElement element, String id, String pluginID) {
    BaseIndexHandlerEntry entry = null;

    // Any other element name leaves the entry null, which tells the caller to try the next kind.
    if (element.getName().equals("indexHandler")) { //$NON-NLS-1$
      entry = new BaseIndexHandlerEntry();
      entry.status = BaseIndexHandlerEntry.STATUS_UNINITIALIZED;
      entry.configElement = element;
      entry.extensionId = id;

      String className = element.getAttribute("class"); //$NON-NLS-1$

      // The handler id combines plug-in id and class name through QName; the enable and disable
      // methods look entries up by this string.
      entry.handlerId = new QName(pluginID, className).toString();

      // A missing class attribute does not drop the entry. It is kept with STATUS_INVALID, so it
      // still appears in getIndexHandlers, but createIndexHandler does not instantiate it.
      if (className == null) {
        entry.status = BaseIndexHandlerEntry.STATUS_INVALID;
        entry.statusText = BPMIndexPluginMessages.wbit_index_noIndexHandlerClass_INFO_;

        LoggingUtils.logWarning(this, "createBaseIndexHandlerEntry", //$NON-NLS-1$
            NLS.bind(BPMIndexPluginMessages.wbit_index_noIndexHandlerClass_WARN_, id, pluginID));
      }

      String files = element.getAttribute("files"); //$NON-NLS-1$

      // A comma list of names or wildcard patterns, e.g. "*.bpel,*.wsdl" gives two types. No
      // attribute gives an empty array, which isFileSupportedByIndexHandler reads as accepting
      // every file.
      if (files != null)
        entry.fileTypes = files.split(","); //$NON-NLS-1$
      else
        entry.fileTypes = new String[0];

      String version = element.getAttribute("version"); //$NON-NLS-1$

      // A missing version is recorded as "<unknown>" rather than null.
      if (version == null)
        version = "<unknown>"; //$NON-NLS-1$

      entry.handlerVersion = version;
    }

    return entry;
  }

  private BaseFileRefHandlerEntry createBaseFileRefHandlerEntry(IConfigurationElement element, String id, String pluginID) {
    BaseFileRefHandlerEntry entry = null;

    // Returns null for any other element name, so the caller moves on to the nature check.
    if (element.getName().equals("fileRefHandler")) { //$NON-NLS-1$
      entry = new BaseFileRefHandlerEntry();
      entry.status = BaseFileRefHandlerEntry.STATUS_UNINITIALIZED;
      entry.configElement = element;
      entry.extensionId = id;

      String className = element.getAttribute("class"); //$NON-NLS-1$

      // Built the same way as index-handler ids, so both kinds share one id format.
      entry.handlerId = new QName(pluginID, className).toString();

      if (className == null) {
        entry.status = BaseFileRefHandlerEntry.STATUS_INVALID;
        entry.statusText = BPMIndexPluginMessages.wbit_index_noFileRefHandlerClass_INFO_;

        LoggingUtils.logWarning(this, "createBaseFileRefHandlerEntry", //$NON-NLS-1$
            NLS.bind(BPMIndexPluginMessages.wbit_index_noFileRefHandlerClass_WARN_, id, pluginID));
      }

      String type = element.getAttribute("type"); //$NON-NLS-1$

      entry.fileRefType = type;

      // Class and type are checked separately. If both are missing, two warnings are logged and
      // the type message becomes the status text because it is set last. An empty type counts as
      // missing.
      if (type == null || type.length() == 0) {
        entry.status = BaseFileRefHandlerEntry.STATUS_INVALID;
        entry.statusText = BPMIndexPluginMessages.wbit_index_noFileRefType_INFO_;

        LoggingUtils.logWarning(this, "createBaseFileRefHandlerEntry", //$NON-NLS-1$
            NLS.bind(BPMIndexPluginMessages.wbit_index_noFileRefType_WARN_,
                new String[] { className, id, pluginID }));
      }
    }

    return entry;
  }

  private String[] getNatures(IConfigurationElement element, String id, String pluginID) {
    String[] natures = (String[]) null;

    // Returns null both for other element names and for a projectType without a nature; only the
    // latter logs a warning.
    if (element.getName().equals("projectType")) { //$NON-NLS-1$
      String value = element.getAttribute("nature"); //$NON-NLS-1$

      if (value == null || value.length() == 0) {
        LoggingUtils.logWarning(this, "getNatures", //$NON-NLS-1$
            NLS.bind(BPMIndexPluginMessages.wbit_index_noNature_WARN_,
                new String[] { id, pluginID }));
      } else {
        natures = value.split(","); //$NON-NLS-1$
      }
    }

    return natures;
  }

  private void initIndexHandlerEntries() {
    // Called from constructor

    int size = fgBaseIndexHandlerEntries.length;

    // Runs on every construction, so each instance gets new entries and an empty proxy map over
    // the same base records.
    fIndexHandlerEntries = new IndexHandlerEntry[size];
    // The wrapper synchronizes single get and put calls; iterating its values needs the explicit
    // lock taken in resetIndexHandlers.
    fIndexHandlerProxies = Collections.synchronizedMap(new HashMap<String,IndexHandlerProxy>());

    for (int i = 0; i < size; i++) {
      BaseIndexHandlerEntry base = fgBaseIndexHandlerEntries[i];
      IndexHandlerEntry entry = new IndexHandlerEntry(base);

      fIndexHandlerEntries[i] = entry;
    }
  }

  private void initFileRefHandlerEntries() {
    // Called from constructor

    int size = fgBaseFileRefHandlerEntries.length;

    // Same index order as fgBaseFileRefHandlerEntries, which fixes the order in which handlers are
    // asked.
    fFileRefHandlerEntries = new FileRefHandlerEntry[size];

    for (int i = 0; i < size; i++) {
      BaseFileRefHandlerEntry base = fgBaseFileRefHandlerEntries[i];
      FileRefHandlerEntry entry = new FileRefHandlerEntry(base);

      fFileRefHandlerEntries[i] = entry;
    }
  }

  public boolean isFileSupportedByIndexHandler(IFile resource, IndexHandlerEntry entry,
      IIndexWriterDelegate delegate) {

    // A null resource never matches, even for a handler that declares no file types.
    if (resource == null)
      return false;

    boolean match = false;
    String[] fileTypes = entry.getFileTypes();
    int count = fileTypes.length;

    // No file types declared: handler accepts every file
    if (count == 0)
      return true;

    // Only the file name is compared, never the path. It is tried in upper and lower case under
    // the root locale, so results do not depend on the default locale; e.g. "Order.BPEL" matches
    // "*.bpel" as "ORDER.BPEL" against "*.BPEL".
    Locale rootLocale = ResourceUtilities.getRootLocale();
    String id = resource.getName();
    String uid = id.toUpperCase(rootLocale);
    String lid = id.toLowerCase(rootLocale);

    for (int j = 0; j < count; ++j) {
      String type = fileTypes[j];
      String utype = type.toUpperCase(rootLocale);
      String ltype = type.toLowerCase(rootLocale);

      // Types containing wildcard characters go through BPMIndexUtils.isWildcardMatch with the
      // delegate's index store utilities; the delegate is used only on this path. Other types need
      // an exact case-insensitive name.
      if (BPMIndexUtils.containsWildcardCharacters(type)) {
        if (BPMIndexUtils.isWildcardMatch(uid, utype, delegate.getIndexStoreUtils()))
          match = true;
        else if (BPMIndexUtils.isWildcardMatch(lid, ltype, delegate.getIndexStoreUtils()))
          match = true;
      } else {
        if (uid.equals(utype))
          match = true;
        else if (lid.equals(ltype))
          match = true;
      }

      // The first matching type ends the loop, so the diagnostic names only that type.
      if (match) {
        if (DIAGNOSTICS_HDR) {
          StringBuilder sb = new StringBuilder();

          sb.append("   ").append(resource.getFullPath().toString()).append(" matches ") //$NON-NLS-1$ //$NON-NLS-2$
          .append(type).append(" for ").append(entry.getHandlerId()); //$NON-NLS-1$

          LoggingUtils.writeDiagnosticInfo(sb.toString());
        }

        break;
      }
    }

    return match;
  }

  /**
   * Returns true only when this call created a handler; false when one already existed, or when
   * creation failed or was skipped.
   */
  public boolean createIndexHandlerIfNeeded(IndexHandlerEntry entry)  {
    boolean handlerCreated = false;

    // A handler is made again if none exists yet, or if the entry is still uninitialized.
    if (entry.getIndexHandler() == null || entry.isUninitialized())
      handlerCreated = createIndexHandler(entry);

    return handlerCreated;
  }

  private boolean createIndexHandler(IndexHandlerEntry entry) {
    boolean handlerCreated = false;

    // The proxy is cleared first, so every failure path leaves the entry without a proxy rather
    // than with an old one.
    entry.setProxy((IndexHandlerProxy) null);

    // Disabled entries and entries marked invalid are skipped, and the method returns false.
    if (entry.isEnabled() && !entry.isInvalid()) {
      IConfigurationElement config = entry.fBaseEntry.configElement;
      String className = null;

      try {
        long startingTime = System.currentTimeMillis();
        // Instantiates the class named by the class attribute; loading failures arrive as
        // exceptions or NoClassDefFoundError and are handled below.
        Object object = config.createExecutableExtension("class"); //$NON-NLS-1$
        long elapsedTime = System.currentTimeMillis() - startingTime;

        // Counted even when the created object turns out not to be an IIndexHandler.
        fIndexHandlerCreateTime += elapsedTime;
        fIndexHandlerCreateCount += 1;

        QName handlerID = QName.qnameFromString(entry.getHandlerId());

        // With TIMING_DIAGNOSTICS false, 4200 ms exceeds 3000 and logs "4" seconds with the class
        // name and plug-in id taken from the handler QName; 2999 ms logs nothing.
        if (TIMING_DIAGNOSTICS ? elapsedTime > HDR_CREATE_DIAGNOSTIC_DELAY : elapsedTime > HDR_CREATE_WARNING_DELAY) {
          Object[] args = { String.valueOf(elapsedTime / MILLISEC_PER_SECOND), handlerID.getLocalName(),
              handlerID.getNamespace()};

          LoggingUtils.logWarning(this, "createIndexHandler", //$NON-NLS-1$
            NLS.bind(BPMIndexPluginMessages.wbit_index_slowIndexHdrCreation_WARN_, args));
        }

        className = config.getAttribute("class"); //$NON-NLS-1$

        // Because entries with the same class share this proxy, setting its handler replaces the
        // handler for every entry already attached to it.
        IndexHandlerProxy proxy = fIndexHandlerProxies.get(className);

        // The proxy is registered before the type check, so a class that is not an IIndexHandler
        // still leaves a proxy in the map.
        if (proxy == null) {
          proxy = new IndexHandlerProxy();
          fIndexHandlerProxies.put(className, proxy);
        }

        if (object instanceof IIndexHandler) {
          handlerCreated = true;

          proxy.setIndexHandler((IIndexHandler)object);
          entry.setProxy(proxy);

          // Only an uninitialized status is promoted to OK; any other status is left unchanged.
          if (entry.isUninitialized())
            entry.fBaseEntry.status = BaseIndexHandlerEntry.STATUS_OK;

          if (DIAGNOSTICS_HDR) {
            String extensionID = entry.getExtensionId();
            String pluginID = QName.qnameFromString(entry.getHandlerId()).getNamespace();
            StringBuilder sb = new StringBuilder();

            sb.append("Created index handler class \"").append(className).append("\" for extension \"") //$NON-NLS-1$ //$NON-NLS-2$
                .append(extensionID).append("\" in plug-in ").append(pluginID); //$NON-NLS-1$

            LoggingUtils.writeDiagnosticInfo(sb.toString());
          }

          // Handlers derived from AbstractEMFModelIndexer are marked as not handling output
          // folders; every other handler type is marked as handling them.
          if (object instanceof AbstractEMFModelIndexer)
            entry.fBaseEntry.handlesOutputFolders = false;
          else
            entry.fBaseEntry.handlesOutputFolders = true;
        } else {
          // A class that loads but is not an IIndexHandler marks the entry STATUS_INVALID, with
          // the class-cast status text and warning.
          entry.fBaseEntry.status = BaseIndexHandlerEntry.STATUS_INVALID;
          entry.setStatusText(BPMIndexPluginMessages.wbit_index_indexHandlerClassCast_INFO_);

          String extensionID = entry.getExtensionId();
          String pluginID = QName.qnameFromString(entry.getHandlerId()).getNamespace();

          LoggingUtils.logWarning(this, "createIndexHandler", //$NON-NLS-1$
            NLS.bind(BPMIndexPluginMessages.wbit_index_indexHandlerClassCast_WARN_,
                new String[] { className, extensionID, pluginID }));
        }
      } catch (Exception e) {
        // Only Exception and NoClassDefFoundError are caught here; other Errors propagate to the
        // caller.
        processCreateIndexHandlerExc(entry, config, e);
      } catch (NoClassDefFoundError e) {
        processCreateIndexHandlerExc(entry, config, e);
      }
    }

    return handlerCreated;
  }

  private void processCreateIndexHandlerExc(IndexHandlerEntry entry, IConfigurationElement config, Throwable e) {
    String className;
    // The entry becomes invalid. Its status text prefers the throwable's localized message and
    // falls back to the formatted warning when that is null; the log always gets the formatted
    // warning plus the throwable.
    entry.fBaseEntry.status = BaseIndexHandlerEntry.STATUS_INVALID;
    className = config.getAttribute("class"); //$NON-NLS-1$

    String extensionID = entry.getExtensionId();
    String pluginID = QName.qnameFromString(entry.getHandlerId()).getNamespace();
    String format = NLS.bind(BPMIndexPluginMessages.wbit_index_indexHandlerNotCreated_WARN_,
                                    new String[] { className, extensionID, pluginID });
    String message = e.getLocalizedMessage();

    if (message == null)
        message = format;

    entry.setStatusText(NLS.bind(BPMIndexPluginMessages.wbit_index_indexHandlerNotCreated_INFO_, message));

    LoggingUtils.logException(this, "createIndexHandler", ILoggingConstants.WARNING_CODE, format, e); //$NON-NLS-1$
  }

  /**
   * Covers index-handler creation on this instance only; file-reference handlers are not timed.
   * Divide by getIndexHandlerCreateCount for an average, e.g. 1500 / 3 = 500 ms.
   */
  public long getIndexHandlerCreateTime() {
    return fIndexHandlerCreateTime;
  }

  public int getIndexHandlerCreateCount() {
    return fIndexHandlerCreateCount;
  }

  public void  resetIndexHandlers() {
    // Iterating a synchronizedMap's values requires holding the map's own lock. Handlers are
    // dropped, but the proxies stay in the map and stay attached to their entries.
    synchronized (fIndexHandlerProxies) {
      for (IndexHandlerProxy proxy : fIndexHandlerProxies.values()) {
        proxy.setIndexHandler((IIndexHandler)null);
        proxy.resetCallStatus();
      }
    }
  }

  private void resetIndexHandlersCallStatus() {
    synchronized (fIndexHandlerProxies) {
      // Resets call status only and keeps each proxy's handler instance.
      for (IndexHandlerProxy proxy : fIndexHandlerProxies.values())
        proxy.resetCallStatus();
    }
  }

  public IFile resolveFileRef(IFile referencingFile, String fileReferenceType, String fileReference) {
    // The arguments are checked by ErrorUtils before any handler is touched.
    ErrorUtils.assertNotNull(referencingFile, "referencingFile"); //$NON-NLS-1$
    ErrorUtils.assertStringHasValue(fileReferenceType, "fileReferenceType"); //$NON-NLS-1$
    ErrorUtils.assertStringHasValue(fileReference, "fileReference"); //$NON-NLS-1$

    final int NUM_ENTRIES = fFileRefHandlerEntries.length;
    IFile targetFile = null;

    for (int i = 0; i < NUM_ENTRIES; ++i) {
      FileRefHandlerEntry entry = fFileRefHandlerEntries[i];

      // Only handlers whose declared type equals the requested type exactly, case included, are
      // tried, in registration order.
      if (fileReferenceType.equals(entry.getFileRefType())) {
        // Created lazily even for a disabled entry; the enabled check below keeps it from being
        // called.
        createFileRefHandlerIfNeeded(entry);

        IFileRefHandler handler = entry.getFileRefHandler();

        if (handler != null && entry.isValid() && entry.isEnabled()) {
          try {
            // Progress reported by the handler goes to a NullProgressMonitor and is discarded.
            targetFile = handler.resolve(referencingFile, fileReferenceType, fileReference, new NullProgressMonitor());

            if (targetFile != null) {
              if (IndexHandlerHelper.DIAGNOSTICS_FRH || IndexHandlerHelper.DIAGNOSTICS_QRY) {
                StringBuilder sb = new StringBuilder();

                sb.append(" Resolved file reference \"").append(fileReference).append(",\" type=\"") //$NON-NLS-1$ //$NON-NLS-2$
                    .append(fileReferenceType).append(",\" file=\"").append(referencingFile.getFullPath()) //$NON-NLS-1$
                    .append("\" to ").append("\"").append(targetFile.getFullPath()).append("\""); //$NON-NLS-1$ //$NON-NLS-2$

                LoggingUtils.writeDiagnosticInfo(sb.toString());
              }

              // The first non-null result wins. A null result lets the next matching handler try,
              // and null is returned if none resolves.
              break;
            }
          }
          catch (VirtualMachineError vme) {
            // VirtualMachineError, such as OutOfMemoryError, is rethrown; any other failure in one
            // handler is logged and the loop moves on.
            throw vme;
          }
          catch (Throwable t) {
            LoggingUtils.logException(this, "resolveFileRef", ILoggingConstants.WARNING_CODE, //$NON-NLS-1$
                NLS.bind(BPMIndexPluginMessages.wbit_index_fileRefHandlerErr_EXC_,
                    new String[] { entry.getHandlerId(), fileReference, referencingFile.getFullPath().toString() }),
                t);
          }
        }
      }
    }

    return targetFile;
  }

  public String[] getFileRefHints(IFile referencingFile, String fileReferenceType, String fileReference) {
    ErrorUtils.assertNotNull(referencingFile, "referencingFile"); //$NON-NLS-1$
    ErrorUtils.assertStringHasValue(fileReferenceType, "fileReferenceType"); //$NON-NLS-1$
    ErrorUtils.assertStringHasValue(fileReference, "fileReference"); //$NON-NLS-1$

    final int NUM_ENTRIES = fFileRefHandlerEntries.length;
    String[] hints = (String[]) null;

    for (int i = 0; i < NUM_ENTRIES; ++i) {
      FileRefHandlerEntry entry = fFileRefHandlerEntries[i];

      if (fileReferenceType.equals(entry.getFileRefType())) {
        createFileRefHandlerIfNeeded(entry);

        IFileRefHandler handler = entry.getFileRefHandler();

        if (handler != null && entry.isValid() && entry.isEnabled()) {
          try {
            // Dynamic handlers supply their own hint list; other handlers contribute the full path
            // of the file they resolve as a single hint.
            if (handler instanceof IDynamicFileRefHandler) {
              String[] moreHints = ((IDynamicFileRefHandler)handler).getHints(referencingFile,
                  fileReferenceType, fileReference);

              // A null or empty hint array counts as no answer, and the next matching handler is
              // tried.
              if (moreHints != null && moreHints.length != 0) {
                hints = moreHints;

                // Only the first hint is written to the diagnostic output.
                if (IndexHandlerHelper.DIAGNOSTICS_FRH) {
                  StringBuilder sb = new StringBuilder();

                  sb.append(" Resolved hints \"").append(fileReference).append(",\" type=\"") //$NON-NLS-1$ //$NON-NLS-2$
                      .append(fileReferenceType).append(",\" file=\"").append(referencingFile.getFullPath()) //$NON-NLS-1$
                      .append("\" to \"").append(hints[0]).append("\""); //$NON-NLS-1$ //$NON-NLS-2$

                  LoggingUtils.writeDiagnosticInfo(sb.toString());
                }

                break;
              }
            } else {
              IFile targetFile = handler.resolve(referencingFile, fileReferenceType, fileReference, new NullProgressMonitor());

              if (targetFile != null) {
                hints = new String[] { targetFile.getFullPath().toString() };

                if (IndexHandlerHelper.DIAGNOSTICS_FRH) {
                  StringBuilder sb = new StringBuilder();

                  sb.append(" Resolved hint \"").append(fileReference).append(",\" type=\"") //$NON-NLS-1$ //$NON-NLS-2$
                      .append(fileReferenceType).append(",\" file=\"").append(referencingFile.getFullPath()) //$NON-NLS-1$
                      .append("\" to \"").append(targetFile.getFullPath()).append("\""); //$NON-NLS-1$ //$NON-NLS-2$

                  LoggingUtils.writeDiagnosticInfo(sb.toString());
                }

                break;
              }
            }
          }
          catch (VirtualMachineError vme) {
            throw vme;
          }
          catch(Throwable t) {
            LoggingUtils.logException(this, "getFileRefHints", ILoggingConstants.WARNING_CODE, //$NON-NLS-1$
                NLS.bind(BPMIndexPluginMessages.wbit_index_fileRefHandlerErr_EXC_,
                    new String[] { entry.getHandlerId(), fileReference, referencingFile.getFullPath().toString() }),
                t);
          }
        }
      }
    }

    // Null when no matching, valid and enabled handler produced hints.
    return hints;
  }

  public boolean doesFileRefMatch(IFile referencingFile, String fileReferenceType,
      String fileReference, IFile target) {

    ErrorUtils.assertNotNull(referencingFile, "referencingFile"); //$NON-NLS-1$
    ErrorUtils.assertStringHasValue(fileReferenceType, "fileReferenceType"); //$NON-NLS-1$
    ErrorUtils.assertStringHasValue(fileReference, "fileReference"); //$NON-NLS-1$
    ErrorUtils.assertNotNull(target, "targetFile"); //$NON-NLS-1$

    final int NUM_ENTRIES = fFileRefHandlerEntries.length;
    boolean matches = false;

    // The loop condition stops at the first handler that reports a match.
    for (int i = 0; matches == false && i < NUM_ENTRIES; ++i) {
      FileRefHandlerEntry entry = fFileRefHandlerEntries[i];

      if (fileReferenceType.equals(entry.getFileRefType())) {
        createFileRefHandlerIfNeeded(entry);

        IFileRefHandler handler = entry.getFileRefHandler();

        if (handler != null && entry.isValid() && entry.isEnabled()) {
          try {
            if (handler instanceof IDynamicFileRefHandler) {
              // Dynamic handlers decide the match themselves without resolving the reference.
              matches = ((IDynamicFileRefHandler)handler).matches(referencingFile, fileReferenceType,
                  fileReference, target);
            } else {
              IFile targetFile = handler.resolve(referencingFile, fileReferenceType, fileReference, new NullProgressMonitor());

              // A null resolution never equals the target, so it counts as no match.
              if (target.equals(targetFile))
                matches = true;
            }
          }
          catch (Throwable t) {
            // Any Throwable from a handler, VirtualMachineError included, is logged here and the
            // loop continues with the next handler.
            LoggingUtils.logException(this, "doesFileRefMatch", ILoggingConstants.WARNING_CODE, //$NON-NLS-1$
                NLS.bind(BPMIndexPluginMessages.wbit_index_fileRefHandlerErr_EXC_,
                    new String[] { entry.getHandlerId(), fileReference, referencingFile.getFullPath().toString() }),
                t);
          }
        }
      }
    }

    return matches;
  }

  /**
   * Same rule as createIndexHandlerIfNeeded: returns true only when this call built a new handler.
   */
  private boolean createFileRefHandlerIfNeeded(FileRefHandlerEntry entry)  {
    boolean handlerCreated = false;

    if (entry.getFileRefHandler() == null || entry.isUninitialized())
      handlerCreated = createFileRefHandler(entry);

    return handlerCreated;
  }

  private boolean createFileRefHandler(FileRefHandlerEntry entry) {
    boolean handlerCreated = false;

    // Cleared first, so a failed creation leaves no earlier handler behind.
    entry.setFileRefHandler((IFileRefHandler) null);

    // There is no enabled check here and no creation statistics are kept; only entries marked
    // invalid are skipped.
    if (!entry.isInvalid()) {
      String className = null;
      IConfigurationElement config = entry.fBaseEntry.configElement;

      try {
        long startingTime = System.currentTimeMillis();
        Object object = config.createExecutableExtension("class"); //$NON-NLS-1$
        long elapsedTime = System.currentTimeMillis() - startingTime;
        QName handlerID = QName.qnameFromString(entry.getHandlerId());

        // Same thresholds as index handlers: over 3000 ms logs a slow-creation warning with whole
        // seconds.
        if (TIMING_DIAGNOSTICS ? elapsedTime > HDR_CREATE_DIAGNOSTIC_DELAY : elapsedTime > HDR_CREATE_WARNING_DELAY) {
          Object[] args = { String.valueOf(elapsedTime / MILLISEC_PER_SECOND), handlerID.getLocalName(),
              handlerID.getNamespace()};

          LoggingUtils.logWarning(this, "createFileRefHandler", //$NON-NLS-1$
            NLS.bind(BPMIndexPluginMessages.wbit_index_slowFileRefHdrCreation_WARN_, args));
        }

        if (object instanceof IFileRefHandler) {
          handlerCreated = true;
          entry.setFileRefHandler((IFileRefHandler)object);

          // As with index handlers, an uninitialized status becomes OK and an invalid one stays as it is.
          if (entry.isUninitialized())
            entry.fBaseEntry.status = BaseFileRefHandlerEntry.STATUS_OK;

          if (DIAGNOSTICS_FRH) {
            className = config.getAttribute("class"); //$NON-NLS-1$

            String type = entry.getFileRefType();
            String extensionID = entry.getExtensionId();
            String pluginID = QName.qnameFromString(entry.getHandlerId()).getNamespace();
            StringBuilder sb = new StringBuilder();

            sb.append("Created file reference handler class \"").append(className).append(",\" type=\"") //$NON-NLS-1$ //$NON-NLS-2$
                .append(type).append("\" for extension \"").append(extensionID) //$NON-NLS-1$
                .append("\" in plug-in ").append(pluginID); //$NON-NLS-1$

            LoggingUtils.writeDiagnosticInfo(sb.toString());
          }
        } else {
          // A class that loads but is not an IFileRefHandler marks the entry invalid.
          entry.fBaseEntry.status = BaseFileRefHandlerEntry.STATUS_INVALID;
          entry.setStatusText(BPMIndexPluginMessages.wbit_index_fileRefHandlerClassCast_INFO_);

          className = config.getAttribute("class"); //$NON-NLS-1$

          String extensionID = entry.getExtensionId();
          String pluginID = QName.qnameFromString(entry.getHandlerId()).getNamespace();

          LoggingUtils.logWarning(this, "initFileRefHandler", //$NON-NLS-1$
            NLS.bind(BPMIndexPluginMessages.wbit_index_fileRefHandlerClassCast_WARN_,
                new String[] { className, extensionID, pluginID }));
        }
      } catch (Exception | NoClassDefFoundError e) {
        // Loading and construction failures mark the entry invalid. The status text uses the
        // throwable's localized message or falls back to the formatted warning.
        entry.fBaseEntry.status = BaseFileRefHandlerEntry.STATUS_INVALID;
        className = config.getAttribute("class"); //$NON-NLS-1$

        String extensionID = entry.getExtensionId();
        String pluginID = QName.qnameFromString(entry.getHandlerId()).getNamespace();
        String format = NLS.bind(BPMIndexPluginMessages.wbit_index_fileRefHandlerNotCreated_WARN_,
                                        new String[] { className, extensionID, pluginID });
        String message = e.getLocalizedMessage();

        if (message == null)
            message = format;

        entry.setStatusText(NLS.bind(BPMIndexPluginMessages.wbit_index_fileRefHandlerNotCreated_INFO_, message));

        LoggingUtils.logException(this, "initFileRefHandler", ILoggingConstants.WARNING_CODE, format, e); //$NON-NLS-1$
      }
    }

    return handlerCreated;
  }

  public void resetFileRefHandlers() {
    // Only the handler instances are dropped; the entries and their status and enabled state
    // remain.
    for (int i = 0, count = fFileRefHandlerEntries.length; i < count; ++i)
      fFileRefHandlerEntries[i].setFileRefHandler((IFileRefHandler)null);
  }

  // Extension point access methods

  public static IExtension[] getIndexingExtensions() {
    // A single extension point id is read; its elements carry all three kinds of contribution.
    return getExtensions("indexHandler"); //$NON-NLS-1$
  }

  private static IExtension[] getExtensions(String id) {
    IExtension[] extensions = (IExtension[]) null;
    // Looked up under the "com.ibm.bpm.index" namespace. A missing point or null extension list
    // becomes an empty array, so callers can loop without null checks.
    IExtensionPoint point = Platform.getExtensionRegistry().getExtensionPoint("com.ibm.bpm.index", id); //$NON-NLS-1$

    if (point != null) {
      extensions = point.getExtensions();
    }

    if (extensions == null) {
      extensions = new IExtension[0];
    }

    return extensions;
  }

  // Search-related data access

  public IndexHandlerEntry[] getIndexHandlers() {
    // Returns the instance's own array, not a copy.
    return fIndexHandlerEntries;
  }

  public boolean enableIndexHandler(String handlerID) {
    return enableIndexHandler(handlerID, true);
  }

  public boolean disableIndexHandler(String handlerID) {
    return enableIndexHandler(handlerID, false);
  }

  private boolean enableIndexHandler(String handlerID, boolean enable) {
    boolean updateStatusModified = false;
    IndexHandlerEntry entries[] = getIndexHandlers();

    for (IndexHandlerEntry entry : entries) {
      // Every entry with this id is updated, not only the first. handlerID must not be null, since
      // equals is called on it.
      if (handlerID.equals(entry.getHandlerId())) {
        if (enable && !entry.isEnabled()) {
          entry.enable();
          updateStatusModified = true;
        } else if (!enable && entry.isEnabled()) {
          entry.disable();
          updateStatusModified = true;
        }
      }
    }

    // True if at least one entry changed state; e.g. enabling an id whose entries are all already
    // enabled returns false.
    return updateStatusModified;
  }

  public FileRefHandlerEntry[] getFileRefHandlers() {
    return fFileRefHandlerEntries;
  }

  public boolean enableFileRefHandler(String handlerID) {
    boolean updateStatusModified = false;
    FileRefHandlerEntry entries[] = getFileRefHandlers();

    for (FileRefHandlerEntry entry : entries) {
      // Each matching entry that is currently disabled is enabled; the result is true if any was.
      if (entry.getHandlerId().equals(handlerID) && entry.isEnabled() == false) {
        entry.enable();
        updateStatusModified = true;
      }
    }

    return updateStatusModified;
  }

  public boolean disableFileRefHandler(String handlerID) {
    boolean updateStatusModified = false;
    FileRefHandlerEntry entries[] = getFileRefHandlers();

    for (FileRefHandlerEntry entry : entries) {
      // Each matching entry that is currently enabled is disabled; the result is true if any was.
      if (entry.getHandlerId().equals(handlerID) && entry.isEnabled()) {
        entry.disable();
        updateStatusModified = true;
      }
    }

    return updateStatusModified;
  }

  // Project nature type access

  public ProjectNatureEntry[] getProjectNatures() {
    // Returns the static array shared by all instances, filled during the first construction.
    return fgProjectNatures;
  }

}
