package com.ibm.bpm.index.internal;

import com.ibm.bpm.index.extension.IIndexSearch;
import com.ibm.bpm.index.extension.IIndexSearcherDelegate;
import com.ibm.bpm.index.extension.internal.IndexHandlerHelper;
import com.ibm.bpm.index.search.ElementDefInfo;
import com.ibm.bpm.index.search.ElementFileRefInfo;
import com.ibm.bpm.index.search.ElementInfo;
import com.ibm.bpm.index.search.ElementRefInfo;
import com.ibm.bpm.index.search.Field;
import com.ibm.bpm.index.search.FileInfo;
import com.ibm.bpm.index.search.FileRefInfo;
import com.ibm.bpm.index.search.IndexEntryInfo;
import com.ibm.bpm.index.search.NamespaceFileRefInfo;
import com.ibm.bpm.index.search.NamespaceInfo;
import com.ibm.bpm.index.search.NamespaceRefInfo;
import com.ibm.bpm.index.search.TargetNamespaceInfo;
import com.ibm.bpm.index.search.filter.IElementFileRefSearchFilter;
import com.ibm.bpm.index.search.filter.ISearchFilter;
import com.ibm.bpm.index.search.hit.IIndexElementDefHitCollector;
import com.ibm.bpm.index.search.hit.IIndexElementRefHitCollector;
import com.ibm.bpm.index.search.hit.IIndexFileHitCollector;
import com.ibm.bpm.index.search.hit.IIndexFileRefHitCollector;
import com.ibm.bpm.index.search.hit.IIndexHitCollector;
import com.ibm.bpm.index.search.hit.IIndexNamespaceRefHitCollector;
import com.ibm.bpm.index.search.hit.IIndexTargetNamespaceHitCollector;
import com.ibm.bpm.index.util.Properties;
import com.ibm.bpm.index.util.Property;
import com.ibm.bpm.index.util.QName;
import com.ibm.bpm.index.util.QNamePair;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexableField;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.MatchAllDocsQuery;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.WildcardQuery;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Answers the finds from the Lucene index written by {@link LuceneIndexWriterDelegate}: a Lucene
 * query selects the files whose field holds a matching token, then the matching tokens of each file
 * become the result. Names and namespaces may hold the wildcards "*" and "?"; null means any.
 */
public class LuceneIndexSearcherDelegate implements IIndexSearcherDelegate
{
    private static final IndexStoreUtils fgUtils = IndexStoreUtils.getInstance();

    private interface Find<T>
    {
        T[] find(IProgressMonitor pm) throws InterruptedException;
    }

    /** A scheduled job that hands the results of the find to the collector. */
    private static <T> Job job(final Find<T> find, final IIndexHitCollector collector, final Consumer<T> match)
    {
        Job job = new Job("Index search") //$NON-NLS-1$
        {
            protected IStatus run(IProgressMonitor pm)
            {
                IStatus status = Status.OK_STATUS;
                collector.begin();
                try
                {
                    T[] hits = find.find(pm);
                    if (hits.length == 0)
                        collector.noMatchFound();
                    for (T hit : hits)
                        match.accept(hit);
                }
                catch (InterruptedException e)
                {
                    status = Status.CANCEL_STATUS;
                }
                catch (RuntimeException e)
                {
                    collector.processError(e);
                }
                collector.end();
                return status;
            }
        };
        job.schedule();
        return job;
    }

    public Job findFiles(IFile fileA, ISearchFilter filter, IIndexFileHitCollector callback)
    {
        return job(pm -> findFiles(fileA, filter, pm), callback, callback::processMatch);
    }

    public Job findFilesOfType(QName typeC, ISearchFilter filter, IIndexFileHitCollector callback)
    {
        return job(pm -> findFilesOfType(typeC, filter, pm), callback, callback::processMatch);
    }

    public Job findFileReferences(IFile searchFileA, IFile classFileA, ISearchFilter filter, IIndexFileRefHitCollector callback)
    {
        return job(pm -> findFileReferences(searchFileA, classFileA, filter, pm), callback, callback::processMatch);
    }

    public Job findNamespaceReferences(IFile searchFileA, String namespaceStr, ISearchFilter filter, IIndexNamespaceRefHitCollector callback)
    {
        return job(pm -> findNamespaceReferences(searchFileA, namespaceStr, filter, pm), callback, callback::processMatch);
    }

    public Job findTargetNamespaces(IFile searchFileA, String targetNamespace, ISearchFilter filter, IIndexTargetNamespaceHitCollector callback)
    {
        return job(pm -> findTargetNamespaces(searchFileA, targetNamespace, filter, pm), callback, callback::processMatch);
    }

    public Job findInlinedTargetNamespaces(IFile searchFileA, String targetNamespace, ISearchFilter filter, IIndexTargetNamespaceHitCollector callback)
    {
        return job(pm -> findInlinedTargetNamespaces(searchFileA, targetNamespace, filter, pm), callback, callback::processMatch);
    }

    public Job findNamespaces(IFile searchFileA, String targetNamespace, ISearchFilter filter, IIndexTargetNamespaceHitCollector callback)
    {
        return job(pm -> findNamespaces(searchFileA, targetNamespace, filter, pm), callback, callback::processMatch);
    }

    public Job findElementDefinitions(IFile fileA, QName elementName, QName elementType, ISearchFilter filter, IIndexElementDefHitCollector callback)
    {
        return job(pm -> findElementDefinitions(fileA, elementName, elementType, filter, pm), callback, callback::processMatch);
    }

    public Job findElementReferences(IFile searchFileA, QName elementName, QName elementType, QName refName, QName refType, ISearchFilter filter,
            IIndexElementRefHitCollector callback)
    {
        return job(pm -> findElementReferences(searchFileA, elementName, elementType, refName, refType, filter, pm), callback, callback::processMatch);
    }

    @Deprecated
    public Job findElementReferences(IFile searchFileA, QName elementName, QName elementType, IFile classFile, QName refName, QName refType,
            ISearchFilter filter, IIndexElementRefHitCollector callback)
    {
        return job(pm -> findElementReferences(searchFileA, elementName, elementType, classFile, refName, refType, filter, pm), callback,
                callback::processMatch);
    }

    public Job findElementReferences(QName elementName, QName elementType, QName refName, QName refType, ISearchFilter filter,
            IIndexElementRefHitCollector callback)
    {
        return findElementReferences(IIndexSearch.ANY_FILE, elementName, elementType, refName, refType, filter, callback);
    }

    public IFile[] findFiles(IFile fileA, ISearchFilter filter, IProgressMonitor pm) throws InterruptedException
    {
        List<IFile> files = new ArrayList<IFile>();
        if (fileA == IIndexSearch.ANY_FILE)
        {
            for (Document doc : documents(IIndexSearch.ANY_FILE, null, null, filter, pm))
                files.add(file(doc));
        }
        else
        {
            for (FileRefInfo ref : findFileReferences(IIndexSearch.ANY_FILE, fileA, filter, pm))
                files.add(ref.getReferencingFile());
        }
        return files.toArray(new IFile[files.size()]);
    }

    public IFile[] findFilesOfType(QName typeC, ISearchFilter filter, IProgressMonitor pm) throws InterruptedException
    {
        List<IFile> files = new ArrayList<IFile>();
        for (Document doc : documents(IIndexSearch.ANY_FILE, IIndexSearch.FILE_TYPE_FIELD, fgUtils.convertQNameToSearchToken(typeC), filter, pm))
            files.add(file(doc));
        return files.toArray(new IFile[files.size()]);
    }

    /** Hints of "*" (dynamic references) ask the file reference handlers whether classFileA is meant. */
    public FileRefInfo[] findFileReferences(IFile searchFileA, IFile classFileA, ISearchFilter filter, IProgressMonitor pm)
            throws InterruptedException
    {
        List<FileRefInfo> infos = new ArrayList<FileRefInfo>();
        String target = classFileA == null ? IIndexSearch.WILDCARD_STRING : fgUtils.convertFileStringToToken(classFileA.getFullPath().toString());
        for (Document doc : documents(searchFileA, IIndexSearch.ALL_FILE_REF_VALUES_FIELD, target, filter, pm, "\\*"))
        {
            FileRefInfo info = new FileRefInfo(file(doc));
            for (String token : doc.getValues(IIndexSearch.FILE_REFS_FIELD))
            {
                String[] parts = token.split(IIndexSearch.FILE_REF_SEPARATOR, -1);
                for (String hint : parts[2].split(IIndexSearch.FILE_HINT_DELIM_REGEX))
                {
                    IFile file = null;
                    if (!hint.equals(IIndexSearch.WILDCARD_STRING) && hint.length() > 0)
                        file = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(fgUtils.convertTokenToFileString(hint)));
                    else if (hint.length() > 0 && classFileA != null && IndexHandlerHelper.getInstance().doesFileRefMatch(info.getReferencingFile(),
                            fgUtils.convertTokenToFileRefType(parts[0]), fgUtils.convertTokenToFileString(parts[1]), classFileA))
                        file = classFileA;
                    if (file != null && (classFileA == null || classFileA.equals(file)))
                        info.addReferencedFile(new FileInfo(file, properties(doc, IIndexSearch.FILE_REFS_FIELD, token)));
                }
            }
            if (info.getReferencedFiles().length > 0)
                infos.add(info);
        }
        return infos.toArray(new FileRefInfo[infos.size()]);
    }

    public NamespaceRefInfo[] findNamespaceReferences(IFile searchFileA, String namespaceStr, ISearchFilter filter, IProgressMonitor pm)
            throws InterruptedException
    {
        List<NamespaceRefInfo> infos = new ArrayList<NamespaceRefInfo>();
        String pattern = fgUtils.convertNamespaceToSearchToken(namespaceStr);
        for (Document doc : documents(searchFileA, IIndexSearch.NAMESPACE_REFS_FIELD, pattern, filter, pm))
        {
            NamespaceRefInfo info = new NamespaceRefInfo(file(doc));
            for (String token : matches(doc, IIndexSearch.NAMESPACE_REFS_FIELD, pattern))
                info.addReferencedNamespace(new NamespaceInfo(fgUtils.convertTokenToNamespace(token), properties(doc, IIndexSearch.NAMESPACE_REFS_FIELD, token)));
            infos.add(info);
        }
        return infos.toArray(new NamespaceRefInfo[infos.size()]);
    }

    /** Pairs each file referencing the namespace with each file (classFileA, if given) that holds it as target namespace. */
    public NamespaceFileRefInfo[] findNamespaceAndFileReferences(IFile searchFileA, String namespaceStr, boolean includeDeepRefs, IFile classFileA,
            ISearchFilter filter, IProgressMonitor pm) throws InterruptedException
    {
        List<NamespaceFileRefInfo> infos = new ArrayList<NamespaceFileRefInfo>();
        for (NamespaceRefInfo ref : findNamespaceReferences(searchFileA, namespaceStr, filter, pm))
        {
            for (NamespaceInfo namespace : ref.getReferencedNamespaces())
            {
                for (TargetNamespaceInfo target : findNamespaces(classFileA, namespace.getNamespace(), null, pm))
                {
                    NamespaceFileRefInfo info = new NamespaceFileRefInfo(ref.getReferencingFile(), target.getFile());
                    info.addNamespace(namespace);
                    infos.add(info);
                }
            }
        }
        return infos.toArray(new NamespaceFileRefInfo[infos.size()]);
    }

    public TargetNamespaceInfo[] findTargetNamespaces(IFile searchFileA, String targetNamespace, ISearchFilter filter, IProgressMonitor pm)
            throws InterruptedException
    {
        return namespaces(searchFileA, targetNamespace, filter, pm, IIndexSearch.TARGET_NAMESPACE_FIELD);
    }

    public TargetNamespaceInfo[] findInlinedTargetNamespaces(IFile searchFileA, String targetNamespace, ISearchFilter filter, IProgressMonitor pm)
            throws InterruptedException
    {
        return namespaces(searchFileA, targetNamespace, filter, pm, IIndexSearch.INLINED_TARGET_NAMESPACES_FIELD);
    }

    public TargetNamespaceInfo[] findNamespaces(IFile searchFileA, String targetNamespace, ISearchFilter filter, IProgressMonitor pm)
            throws InterruptedException
    {
        return namespaces(searchFileA, targetNamespace, filter, pm, IIndexSearch.TARGET_NAMESPACE_FIELD, IIndexSearch.INLINED_TARGET_NAMESPACES_FIELD);
    }

    private TargetNamespaceInfo[] namespaces(IFile file, String namespace, ISearchFilter filter, IProgressMonitor pm, String... fields)
            throws InterruptedException
    {
        Map<IFile, TargetNamespaceInfo> infos = new LinkedHashMap<IFile, TargetNamespaceInfo>();
        String pattern = fgUtils.convertNamespaceToSearchToken(namespace);
        for (String field : fields)
        {
            for (Document doc : documents(file, field, pattern, filter, pm))
            {
                TargetNamespaceInfo info = infos.computeIfAbsent(file(doc), TargetNamespaceInfo::new);
                for (String token : matches(doc, field, pattern))
                    info.addNamespace(new NamespaceInfo(fgUtils.convertTokenToNamespace(token), properties(doc, field, token)));
            }
        }
        return infos.values().toArray(new TargetNamespaceInfo[infos.size()]);
    }

    public ElementDefInfo[] findElementDefinitions(IFile fileA, QName elementName, QName elementType, ISearchFilter filter, IProgressMonitor callback)
            throws InterruptedException
    {
        List<ElementDefInfo> infos = new ArrayList<ElementDefInfo>();
        String pattern = elementPattern(elementName, elementType);
        for (Document doc : documents(fileA, IIndexSearch.ELEMENT_DEFS_FIELD, pattern, filter, callback))
        {
            ElementDefInfo info = new ElementDefInfo(file(doc));
            for (String token : matches(doc, IIndexSearch.ELEMENT_DEFS_FIELD, pattern))
                info.addElement(new ElementInfo(element(token), properties(doc, IIndexSearch.ELEMENT_DEFS_FIELD, token)));
            infos.add(info);
        }
        return infos.toArray(new ElementDefInfo[infos.size()]);
    }

    /** elementName and elementType name the referring element, refName and refType the referenced one. */
    public ElementRefInfo[] findElementReferences(IFile searchFileA, QName elementName, QName elementType, QName refName, QName refType,
            ISearchFilter filter, IProgressMonitor callback) throws InterruptedException
    {
        List<ElementRefInfo> infos = new ArrayList<ElementRefInfo>();
        String pattern = elementPattern(elementName, elementType) + IIndexSearch.ELEMENT_REF_SEPARATOR + elementPattern(refName, refType);
        for (Document doc : documents(searchFileA, IIndexSearch.ELEMENT_REFS_FIELD, pattern, filter, callback))
        {
            ElementRefInfo info = new ElementRefInfo(file(doc));
            for (String token : matches(doc, IIndexSearch.ELEMENT_REFS_FIELD, pattern))
            {
                String[] elements = token.split(IIndexSearch.ELEMENT_REF_SEPARATOR, -1);
                info.addReference(element(elements[0]), element(elements[1]), properties(doc, IIndexSearch.ELEMENT_REFS_FIELD, token));
            }
            infos.add(info);
        }
        return infos.toArray(new ElementRefInfo[infos.size()]);
    }

    /** Only the references whose target classFile defines, when classFile is given. */
    @Deprecated
    public ElementRefInfo[] findElementReferences(IFile searchFileA, QName elementName, QName elementType, IFile classFile, QName refName, QName refType,
            ISearchFilter filter, IProgressMonitor callback) throws InterruptedException
    {
        ElementRefInfo[] refs = findElementReferences(searchFileA, elementName, elementType, refName, refType, filter, callback);
        if (classFile == null)
            return refs;
        List<ElementRefInfo> infos = new ArrayList<ElementRefInfo>();
        for (ElementRefInfo ref : refs)
        {
            ElementRefInfo info = new ElementRefInfo(ref.getFile());
            for (Map.Entry<QNamePair, List<ElementDefInfo>> source : ref.getReferences().entrySet())
            {
                for (ElementDefInfo target : source.getValue())
                {
                    ElementInfo element = target.getElements()[0];
                    if (element.getElement().name != null
                            && findElementDefinitions(classFile, element.getElement().name, element.getElement().type, null, callback).length > 0)
                        info.addReference(source.getKey(), element.getElement(), element.getProperties());
                }
            }
            if (!info.getReferences().isEmpty())
                infos.add(info);
        }
        return infos.toArray(new ElementRefInfo[infos.size()]);
    }

    public ElementRefInfo[] findElementReferences(QName elementName, QName elementType, QName refName, QName refType, ISearchFilter filter,
            IProgressMonitor callback) throws InterruptedException
    {
        return findElementReferences(IIndexSearch.ANY_FILE, elementName, elementType, refName, refType, filter, callback);
    }

    @Deprecated
    public ElementFileRefInfo[] findElementAndFileReferences(IFile searchFileA, QName elementName, QName elementType, IFile classFile, QName refName,
            QName refType, ISearchFilter filter, IProgressMonitor callback) throws InterruptedException
    {
        return findElementAndFileReferences(searchFileA, elementName, elementType, classFile, refName, refType, true,
                efr -> filter == null || filter.accept(new IndexEntryInfo(efr.getSourceFile())), callback);
    }

    /**
     * Each element reference in searchFileA joined with each file (classFile, if given) that defines
     * its target. References whose DEEP_REFERENCE property is true count only with includeDeepRefs.
     */
    public ElementFileRefInfo[] findElementAndFileReferences(IFile searchFileA, QName elementName, QName elementType, IFile classFile, QName refName,
            QName refType, boolean includeDeepRefs, IElementFileRefSearchFilter filter, IProgressMonitor callback) throws InterruptedException
    {
        List<ElementFileRefInfo> infos = new ArrayList<ElementFileRefInfo>();
        for (ElementRefInfo ref : findElementReferences(searchFileA, elementName, elementType, refName, refType, null, callback))
        {
            for (Map.Entry<QNamePair, List<ElementDefInfo>> source : ref.getReferences().entrySet())
            {
                for (ElementDefInfo targetRef : source.getValue())
                {
                    ElementInfo target = targetRef.getElements()[0];
                    if (target.getElement().name == null
                            || (!includeDeepRefs && Boolean.parseBoolean(target.getProperties().getValue(IIndexSearch.DEEP_REFERENCE))))
                        continue;
                    for (ElementDefInfo def : findElementDefinitions(classFile, target.getElement().name, target.getElement().type, null, callback))
                    {
                        ElementFileRefInfo info = new ElementFileRefInfo(ref.getFile(), def.getFile());
                        info.setElementReference(source.getKey(), target.getElement(), target.getProperties());
                        if (filter == null || filter.accept(info))
                            infos.add(info);
                    }
                }
            }
        }
        return infos.toArray(new ElementFileRefInfo[infos.size()]);
    }

    /** The references marked IS_SUPERTYPE_PROPERTY from elements of file (any, if null) to the base element. */
    public ElementFileRefInfo[] findSubtypesOfElement(IFile file, QName baseElementName, QName baseElementType, IElementFileRefSearchFilter filter,
            IProgressMonitor pm) throws InterruptedException
    {
        return findElementAndFileReferences(file, null, null, null, baseElementName, baseElementType, true,
                efr -> IIndexSearch.IS_SUPERTYPE_TRUE.equals(efr.getProperties().getValue(IIndexSearch.IS_SUPERTYPE_PROPERTY))
                        && (filter == null || filter.accept(efr)), pm);
    }

    private static String elementPattern(QName name, QName type)
    {
        return fgUtils.convertQNameToSearchToken(type) + IIndexSearch.SEGMENT_SEPARATOR + fgUtils.convertQNameToSearchToken(name);
    }

    private static QNamePair element(String token)
    {
        String[] parts = token.split(IIndexSearch.SEGMENT_SEPARATOR, -1);
        return new QNamePair(fgUtils.createQNameFromToken(parts[0]), fgUtils.createQNameFromToken(parts[1]));
    }

    private static IFile file(Document doc)
    {
        return ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(doc.get(IIndexSearch.FILENAME_FIELD)));
    }

    /**
     * The files (file, or all when ANY_FILE) that the filter accepts with a token of the field
     * matching the pattern or one of the more patterns (any file, for no field).
     */
    private static List<Document> documents(IFile file, String field, String pattern, ISearchFilter filter, IProgressMonitor pm,
            String... morePatterns) throws InterruptedException
    {
        BooleanQuery.Builder query = new BooleanQuery.Builder();
        query.add(file == IIndexSearch.ANY_FILE ? new MatchAllDocsQuery() : new TermQuery(new Term(IIndexSearch.FILENAME_FIELD, file.getFullPath().toString())),
                Occur.MUST);
        if (field != null)
        {
            BooleanQuery.Builder tokens = new BooleanQuery.Builder();
            tokens.add(new WildcardQuery(new Term(field, pattern.replace("\\", "\\\\"))), Occur.SHOULD);
            for (String more : morePatterns)
                tokens.add(new WildcardQuery(new Term(field, more)), Occur.SHOULD);
            query.add(tokens.build(), Occur.MUST);
        }
        List<Document> docs = new ArrayList<Document>();
        try
        {
            for (Document doc : LuceneAdapter.getInstance().search(query.build()))
            {
                if (pm != null && pm.isCanceled())
                    throw new InterruptedException();
                if (filter == null || filter.accept(entry(doc)))
                    docs.add(doc);
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        return docs;
    }

    private static IndexEntryInfo entry(Document doc)
    {
        IndexEntryInfo entry = new IndexEntryInfo(file(doc));
        for (IndexableField field : doc.getFields())
            entry.addField(new Field(field.name(), field.stringValue(), true));
        return entry;
    }

    private static List<String> matches(Document doc, String field, String pattern)
    {
        List<String> tokens = new ArrayList<String>();
        for (String token : doc.getValues(field))
            if (fgUtils.isWildcardMatch(token, pattern))
                tokens.add(token);
        return tokens;
    }

    private static Properties properties(Document doc, String field, String token)
    {
        Properties properties = new Properties();
        String key = field + IIndexSearch.TOKEN_DELIMITER + token + IIndexSearch.TOKEN_DELIMITER;
        for (String value : doc.getValues(IIndexSearch.ALL_PROPERTIES_FIELD))
        {
            if (value.startsWith(key))
            {
                for (String property : value.substring(key.length()).split(IIndexSearch.PROPERTIES_DELIMITER))
                {
                    String[] nameValue = property.split(IIndexSearch.PROPERTY_SEPARATOR, -1);
                    properties.addProperty(new Property(fgUtils.convertTokenToProperty(nameValue[0]), fgUtils.convertTokenToProperty(nameValue[1])));
                }
            }
        }
        return properties;
    }
}
