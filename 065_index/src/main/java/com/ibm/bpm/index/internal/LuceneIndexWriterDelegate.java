package com.ibm.bpm.index.internal;

import com.ibm.bpm.index.exception.IndexException;
import com.ibm.bpm.index.extension.IIndexHandler;
import com.ibm.bpm.index.extension.IIndexSearch;
import com.ibm.bpm.index.extension.IndexWriter;
import com.ibm.bpm.index.extension.internal.IndexHandlerEntry;
import com.ibm.bpm.index.extension.internal.IndexHandlerHelper;
import com.ibm.bpm.index.logging.internal.ILoggingConstants;
import com.ibm.bpm.index.logging.internal.LoggingUtils;
import com.ibm.bpm.index.util.Properties;
import com.ibm.bpm.index.util.Property;
import com.ibm.bpm.index.util.QName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field.Store;
import org.apache.lucene.document.StoredField;
import org.apache.lucene.document.StringField;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.osgi.util.NLS;

/**
 * Writes one Lucene document per file: the index handlers that support the file add its
 * definitions, references and namespaces through this delegate, each as a token of its field.
 */
public class LuceneIndexWriterDelegate extends AbstractIndexWriterDelegate
{
    private static final IndexStoreUtils fgUtils = IndexStoreUtils.getInstance();

    private IndexHandlerHelper fHandlers = null;
    private Document fDocument = null;
    private List<IFile> fFilesToReIndex = new ArrayList<IFile>();
    private boolean fReIndexing = false;

    public IIndexStoreUtils getIndexStoreUtils()
    {
        return fgUtils;
    }

    public void init()
    {
        fDocument = new Document();
    }

    public void addFileToIndex(ResourceSet resourceSet)
    {
        IFile file = getFile();
        if (fHandlers == null)
            fHandlers = IndexHandlerHelper.getInstance();
        for (IndexHandlerEntry entry : fHandlers.getIndexHandlers())
        {
            if (entry.isEnabled() && fHandlers.isFileSupportedByIndexHandler(file, entry, this))
            {
                fHandlers.createIndexHandlerIfNeeded(entry);
                IIndexHandler handler = entry.getIndexHandler();
                if (handler != null && entry.isValid() && handler.isFileTypeSupported(file))
                {
                    try
                    {
                        entry.getProxy().setCallStatus(handler.addFileToIndex(file, this, resourceSet, new NullProgressMonitor()));
                    }
                    catch (IndexException e)
                    {
                        LoggingUtils.logException(this, "addFileToIndex", ILoggingConstants.ERROR_CODE, //$NON-NLS-1$
                                NLS.bind(BPMIndexPluginMessages.wbit_index_indexHandler_EXC_, entry.getHandlerId(), file.getFullPath()), e);
                    }
                }
            }
        }
        fDocument.add(new StringField(IIndexSearch.FILENAME_FIELD, file.getFullPath().toString(), Store.YES));
        Date timestamp = ResourceUtilities.getFileTimestamp(file);
        if (timestamp != null)
            fDocument.add(new StoredField(IIndexSearch.FILE_TIMESTAMP_FIELD, fgUtils.convertDateToString(timestamp)));
        if (file.getFileExtension() != null)
            addFileType(new QName(null, file.getFileExtension()));
        try
        {
            LuceneAdapter.getInstance().addToIndex(fDocument);
        }
        catch (IOException e)
        {
            LoggingUtils.logException(this, "addFileToIndex", ILoggingConstants.ERROR_CODE, file.getFullPath().toString(), //$NON-NLS-1$
                    new IndexException(e.getMessage(), e));
        }
    }

    /** Clears the file's state, then indexes the files that asked to be indexed again. */
    public void cleanup()
    {
        fDocument = null;
        fFileToIndex = null;
        if (!fReIndexing)
        {
            fReIndexing = true;
            try
            {
                while (!fFilesToReIndex.isEmpty())
                    new IndexWriter(fFilesToReIndex.remove(0)).indexFile(null);
            }
            finally
            {
                fReIndexing = false;
            }
        }
    }

    public void reIndexFile(IFile file)
    {
        if (!fReIndexing && !file.equals(getFile()) && !fFilesToReIndex.contains(file))
            fFilesToReIndex.add(file);
    }

    public void addFileType(QName fileType)
    {
        add(IIndexSearch.FILE_TYPE_FIELD, fgUtils.convertQNameToToken(fileType), null);
    }

    public void setTargetNamespace(String targetNamespace, Properties properties)
    {
        add(IIndexSearch.TARGET_NAMESPACE_FIELD, fgUtils.convertNamespaceToToken(targetNamespace), properties);
    }

    public void addInlinedTargetNamespace(String anyNamespace, Properties properties)
    {
        add(IIndexSearch.INLINED_TARGET_NAMESPACES_FIELD, fgUtils.convertNamespaceToToken(anyNamespace), properties);
    }

    /** Without hints, the file reference handlers of the type give them. */
    public void addFileReference(String fileReferenceType, String fileReference, String targetFileHints, Properties properties)
    {
        String[] hints = targetFileHints != null ? targetFileHints.split(IIndexSearch.FILE_HINT_DELIM_REGEX)
                : fHandlers.getFileRefHints(getFile(), fileReferenceType, fileReference);
        StringBuilder token = new StringBuilder(fgUtils.convertFileRefTypeToToken(fileReferenceType)).append(IIndexSearch.FILE_REF_SEPARATOR)
                .append(fgUtils.convertFileStringToToken(fileReference)).append(IIndexSearch.FILE_HINTS_SEPARATOR);
        for (int i = 0; hints != null && i < hints.length; i++)
        {
            String hint = IIndexSearch.WILDCARD_STRING.equals(hints[i]) ? hints[i] : fgUtils.convertFileStringToToken(hints[i]);
            token.append(i > 0 ? IIndexSearch.FILE_HINT_DELIMITER : "").append(hint);
            add(IIndexSearch.ALL_FILE_REF_VALUES_FIELD, hint, null);
        }
        add(IIndexSearch.FILE_REFS_FIELD, token.toString(), properties);
    }

    public void addNamespaceReference(String namespaceReferenced, Properties properties)
    {
        add(IIndexSearch.NAMESPACE_REFS_FIELD, fgUtils.convertNamespaceToToken(namespaceReferenced), properties);
    }

    public void addElementDefinition(QName defElementName, QName defElementType, Properties properties)
    {
        add(IIndexSearch.ELEMENT_DEFS_FIELD, elementToken(defElementName, defElementType), properties);
    }

    public void addElementReference(QName referringElementName, QName referringElementType, QName targetElementName,
            QName targetElementType, Properties elementProperties)
    {
        add(IIndexSearch.ELEMENT_REFS_FIELD, elementToken(referringElementName, referringElementType) + IIndexSearch.ELEMENT_REF_SEPARATOR
                + elementToken(targetElementName, targetElementType), elementProperties);
    }

    static String elementToken(QName name, QName type)
    {
        return fgUtils.convertQNameToToken(type) + IIndexSearch.SEGMENT_SEPARATOR + fgUtils.convertQNameToToken(name);
    }

    /** A token of the field; its properties go to ALL_PROPERTIES_FIELD as field, token, properties. */
    private void add(String field, String token, Properties properties)
    {
        fDocument.add(new StringField(field, token, Store.YES));
        if (properties != null && properties.getAll().length > 0)
        {
            StringBuilder value = new StringBuilder(field).append(IIndexSearch.TOKEN_DELIMITER).append(token).append(IIndexSearch.TOKEN_DELIMITER);
            for (Property property : properties.getAll())
            {
                value.append(value.charAt(value.length() - 1) == IIndexSearch.TOKEN_DELIMITER_CHAR ? "" : IIndexSearch.PROPERTIES_DELIMITER)
                        .append(fgUtils.convertPropertyToToken(property.name)).append(IIndexSearch.PROPERTY_SEPARATOR)
                        .append(fgUtils.convertPropertyToToken(property.value));
            }
            fDocument.add(new StoredField(IIndexSearch.ALL_PROPERTIES_FIELD, value.toString()));
        }
    }
}
