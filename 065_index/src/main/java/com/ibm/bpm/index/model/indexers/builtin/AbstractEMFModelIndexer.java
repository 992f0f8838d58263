package com.ibm.bpm.index.model.indexers.builtin;

import com.ibm.bpm.index.exception.IndexException;
import com.ibm.bpm.index.extension.IIndexHandler;
import com.ibm.bpm.index.extension.IIndexWriterDelegate;
import com.ibm.bpm.index.internal.ResourceUtilities;
import com.ibm.bpm.index.logging.internal.ILoggingConstants;
import com.ibm.bpm.index.logging.internal.LoggingUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * Abstract implementation of an EMF model indexer.
 * Common code for handling the indexing of EMF models is placed here so that
 * specific handlers can focus only on the "interesting" code they need to implement themselves.
 */
public abstract class AbstractEMFModelIndexer implements IIndexHandler
{

    private final static String copyright =
        "Licensed Material - Property of Acme  5724-I66 (C) Copyright Acme 2005, 2011 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Acme.".intern();

    /**
     * Diagnostic tracing is fixed when the class loads, so every trace block below is skipped
     * unless handler tracing was on at that time.
     */
    private final static boolean DIAGNOSTICS = ILoggingConstants.TRACE_HANDLERS;


    // The IndexWriter to add entries to while processing this model
    private IIndexWriterDelegate fIndexWriter = null;

    // The current file being indexed
    private IFile fFileToIndex = null;


    /*
     * (non-Javadoc)
     * @see com.ibm.bpm.index.extension.IIndexHandler#addFileToIndex( org.eclipse.core.resources.IFile,
     * IIndexWriterDelegate, org.eclipse.emf.ecore.resource.ResourceSet, org.eclipse.core.runtime.IProgressMonitor )
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean addFileToIndex
    (
        IFile fileToIndex,
        IIndexWriterDelegate indexWriter,
        ResourceSet resourceSet,
        IProgressMonitor progressMonitor
    ) throws IndexException
    {
        // The writer is required up front because the field is cleared again in the finally block
        // and subclasses write through it during addModelToIndex.
        if (indexWriter == null)
        {
            throw new IllegalArgumentException("indexWriter == null");
        }

        // The file is kept only for the duration of this call so that subclasses can reach it
        // through getFileToIndex; it is reset to null in the finally block.
        fFileToIndex = fileToIndex;

        if (DIAGNOSTICS)
        {
            // This dereferences fileToIndex, so a null file fails here only when tracing is on.
            LoggingUtils.writeDiagnosticInfo("Loading model from "+fileToIndex.getFullPath().toString());
        }

        // Keep a reference to the index writer we are given so we can add entries to the index
        setIndexWriter(indexWriter);

        // Both lists stay null when the load returns no resource or throws; addModelToIndex treats
        // null the same as empty.
        EList contents = null;
        EList errors = null;
        IndexException invalidModelException = null;

        // Load the file into an EMF resource
        try
        {
            // A null resource is not an error here; it leaves the contents and errors null and
            // falls through to the extension hook.
            Resource resource = ResourceUtilities.loadModel(fileToIndex, resourceSet, true);
            if (resource != null)
            {
                contents = resource.getContents();
                errors = resource.getErrors();

                if (DIAGNOSTICS)
                {
                    int numRootObjs = 0;
                    if (contents != null && !contents.isEmpty()) { numRootObjs = contents.size(); }
                    StringBuilder diagBuf = new StringBuilder();
                    diagBuf.append("  EMF model has ").append(String.valueOf(numRootObjs))
                           .append((numRootObjs == 1) ? " root object" : " root objects");
                    LoggingUtils.writeDiagnosticInfo(diagBuf.toString());

                    if (errors != null && !errors.isEmpty())
                    {
                        int numErrors = errors.size();
                        diagBuf = new StringBuilder();
                        diagBuf.append("  Model loaded with ").append(String.valueOf(numErrors))
                               .append((numErrors == 1) ? " error" : " errors");
                        LoggingUtils.writeDiagnosticInfo(diagBuf.toString());
                    }
                }
            }
        }
        catch (IndexException inne)
        {
            // A load failure is not rethrown here; it is passed to addModelToIndex so that
            // subclasses can decide whether to swallow it or propagate it.
            invalidModelException = inne;

            if (DIAGNOSTICS) { LoggingUtils.writeDiagnosticInfo("  Exception while loading EMF model"); }
        }

        // Call the extensible logic which implements the specific processing of this model
        boolean addedToIndex = false;
        try
        {
            // This runs even when loading failed, so the hook must cope with null contents, null
            // errors and a non-null exception.
            addedToIndex = addModelToIndex(contents, errors, invalidModelException);
        }
        catch (IndexException ine)
        {
            // The exception is logged and then rethrown unchanged, so callers still see the
            // original failure.
            LoggingUtils.logException(this, "addFileToIndex", ILoggingConstants.WARNING_CODE,
                                      null,
                                      ine);
            throw ine;
        }
        finally
        {
            // Enforce cleanup of the fields
            fFileToIndex = null;
            // Clearing the writer in finally means that a handler instance never keeps a reference
            // to a writer after a call, whether the call succeeded or threw.
            setIndexWriter(null);
        }

        return addedToIndex;
    }

    /**
     * Extension hook for subclasses.
     * Override this method to add support for dealing with the case when one or more error
     * were encountered loading the model. The error objects can be retrieved using the supplied EList parameter.
     *
     * @param contentList The root object(s) in the model. There is typically only one root object,
     *                    but some models may have more than one.
     * @param errorList The errors, if any, that occurred while loading the model
     * @param invalidModelException If the model could not be loaded, this is the thrown exception
     * @return TRUE if the model was indexed successfully, false otherwise
     * @throws IndexException When thrown, the model has not been added to the store.
     *                        Subsequent models will still be processed.
     */
    protected boolean addModelToIndex(EList contentList,
                                      EList errorList,
                                      IndexException invalidModelException) throws IndexException
    {
        boolean addedToIndex = false;

        // The model counts as valid only when loading did not throw, there is at least one root
        // object, and no load errors were recorded. Any other case goes to handleNoRootObjects.
        if ((invalidModelException == null) &&
            (contentList != null) && (!contentList.isEmpty()) &&
            ((errorList == null) || errorList.isEmpty()))
        {
            // If there were no errors loading the model and it has at least one content object
            // then the model itself is valid.
            addedToIndex = addModelToIndex(contentList);
        }
        else
        {
            // If there was an error loading this model then allow the subclass(es)
            // an opportunity to handle the problem. The default case rethrows a load exception
            // and otherwise ignores the error.
            addedToIndex = handleNoRootObjects(invalidModelException);
        }

        return addedToIndex;
    }

    /**
     * The abstract extension point for subclasses
     *
     * @param contentList    The list of root object(s) contained in the model. There is always
     *                       at least one.
     * @return TRUE if the model was indexed successfully, false otherwise
     * @throws IndexException When thrown, the model may have been only partially written to the index.
     *                        Subsequent models to this index will still be processed.
     */
    public abstract boolean addModelToIndex(EList contentList) throws IndexException;

    /**
     * Extension hook for subclasses to deal with a model that had no valid root objects.
     * The default implementation rethrows the given exception, if any, and otherwise returns true.
     * 
     * @param invalidModelException The exception thrown trying to load the model or null
     *                              if the model was null or empty.
     * @return TRUE if the scenario could be handled and the model indexed in some other way
     * @throws IndexException The given exception, when it is not null
     */
    protected boolean handleNoRootObjects(IndexException invalidModelException) throws IndexException
    {
        // A model that cannot be indexed is reported as indexed, true, unless an exception is
        // supplied.
        if (invalidModelException != null) { throw invalidModelException; }
        return true;
    }

    public final IFile getFileToIndex()
    {
        return fFileToIndex;
    }

    @Override
    public final IIndexWriterDelegate getIndexWriter()
    {
        return this.fIndexWriter;
    }

    @Override
    public final void setIndexWriter( IIndexWriterDelegate indexWriter )
    {
        this.fIndexWriter = indexWriter;
    }

}
