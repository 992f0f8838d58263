package com.ibm.bpm.index.internal;

import static org.junit.Assert.*;

import com.ibm.bpm.index.extension.IIndexSearch;
import com.ibm.bpm.index.extension.IndexWriter;
import com.ibm.bpm.index.search.ElementDefInfo;
import com.ibm.bpm.index.search.ElementFileRefInfo;
import com.ibm.bpm.index.search.ElementRefInfo;
import com.ibm.bpm.index.search.NamespaceFileRefInfo;
import com.ibm.bpm.index.search.NamespaceInfo;
import com.ibm.bpm.index.search.filter.ProjectFilter;
import com.ibm.bpm.index.search.hit.IIndexElementDefHitCollector;
import com.ibm.bpm.index.util.Properties;
import com.ibm.bpm.index.util.Property;
import com.ibm.bpm.index.util.QName;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;

public class LuceneIndexTest {

    static Bundle plugin;
    static IProject project;
    static IProgressMonitor pm = new NullProgressMonitor();
    static LuceneIndexSearcherDelegate searcher = new LuceneIndexSearcherDelegate();
    static final QName ENTITY = new QName("urn:shop", "Entity"), CUSTOMER = new QName("urn:shop", "Customer");

    @BeforeClass
    public static void host() throws Exception {
        plugin = IndexHost.start();
        project = ResourcesPlugin.getWorkspace().getRoot().getProject("P");
        project.create(null);
        project.open(null);
        IProjectDescription d = project.getDescription();
        d.setNatureIds(new String[] { "com.ibm.bpm.index.nature" });
        project.setDescription(d, null);
    }

    static IFile index(String name, String content) throws Exception {
        IFile file = project.getFile(name);
        if (file.exists())
            file.setContents(new ByteArrayInputStream(content.getBytes()), true, false, null);
        else
            file.create(new ByteArrayInputStream(content.getBytes()), true, null);
        new IndexWriter(file).indexFile(null);
        return file;
    }

    @Test
    public void indexesFilesAndFindsDefinitionsReferencesAndFiles() throws Exception {
        IFile a = index("a.idx", "tns urn:shop\ndef {urn:shop}Entity {urn:shop}Customer\ndef {urn:shop}Entity {urn:shop}Order");
        IFile b = index("b.idx", "tns urn:sales\nns urn:shop\nfile a.idx\nref {urn:sales}Entity {urn:sales}Invoice {urn:shop}Entity {urn:shop}Customer\n"
                + "sub {urn:sales}Entity {urn:sales}Vip {urn:shop}Entity {urn:shop}Customer");
        IFile c = index("c.txt", "def {urn:shop}Entity {urn:shop}Hidden");

        ElementDefInfo[] defs = searcher.findElementDefinitions(IIndexSearch.ANY_FILE, new QName("urn:shop", "C*"), null, null, pm);
        assertEquals(1, defs.length);
        assertEquals(a, defs[0].getFile());
        assertEquals(CUSTOMER, defs[0].getElements()[0].getElement().name);
        assertEquals(ENTITY, defs[0].getElements()[0].getElement().type);
        assertEquals(2, searcher.findElementDefinitions(a, null, ENTITY, null, pm)[0].getElements().length);

        ElementRefInfo[] refs = searcher.findElementReferences(null, null, CUSTOMER, ENTITY, null, pm);
        assertEquals(1, refs.length);
        assertEquals(2, refs[0].getReferences().size());
        ElementFileRefInfo[] subtypes = searcher.findSubtypesOfElement(null, CUSTOMER, ENTITY, null, pm);
        assertEquals(1, subtypes.length);
        assertEquals(new QName("urn:sales", "Vip"), subtypes[0].getSourceElement().name);
        assertEquals(a, subtypes[0].getTargetFile());
        assertEquals(2, searcher.findElementAndFileReferences(b, null, null, a, CUSTOMER, ENTITY, false, null, pm).length);

        assertArrayEquals(new IFile[] { b }, searcher.findFiles(a, null, pm));
        assertArrayEquals(new IFile[] { c }, searcher.findFilesOfType(new QName(null, "txt"), null, pm));
        assertEquals(3, searcher.findFiles(IIndexSearch.ANY_FILE, null, pm).length);
        assertEquals("urn:sales", searcher.findTargetNamespaces(b, "urn:*", null, pm)[0].getNamespaces()[0]);
        assertEquals(a, searcher.findNamespaceAndFileReferences(b, "urn:shop", false, null, null, pm)[0].getNamespaceFile());

        // nothing matches: an unknown name, another project, and the job tells its collector
        assertEquals(0, searcher.findElementDefinitions(null, new QName("urn:shop", "Hidden"), null, null, pm).length);
        IProject other = ResourcesPlugin.getWorkspace().getRoot().getProject("Other");
        other.create(null);
        assertEquals(0, searcher.findFiles(null, new ProjectFilter(other), pm).length);
        List<String> calls = new ArrayList<>();
        searcher.findElementDefinitions(null, new QName("urn:none", "*"), null, null, new IIndexElementDefHitCollector() {
            public void begin() { calls.add("begin"); }
            public void processError(Exception ex) { calls.add("error"); }
            public void end() { calls.add("end"); }
            public void noMatchFound() { calls.add("none"); }
            public void processMatch(ElementDefInfo eInfo) { calls.add("match"); }
        }).join();
        assertEquals("[begin, none, end]", calls.toString());

        // indexing a file again replaces its entries
        index("a.idx", "tns urn:shop\ndef {urn:shop}Entity {urn:shop}Customer");
        assertEquals(1, searcher.findElementDefinitions(a, null, ENTITY, null, pm)[0].getElements().length);

        // the on-disk index outlives the plug-in; the in-memory one starts empty
        plugin.stop();
        plugin.start();
        assertEquals(1, searcher.findElementDefinitions(null, CUSTOMER, null, null, pm).length);
        Options.fgUseOnDiskIndex = false;
        Options.fgUseInMemoryIndex = true;
        plugin.stop();
        plugin.start();
        assertEquals(0, searcher.findFiles(null, null, pm).length);
        index("a.idx", "def {urn:shop}Entity {urn:shop}Customer");
        assertEquals(1, searcher.findElementDefinitions(null, CUSTOMER, null, null, pm).length);

        // with both, the in-memory index starts as a copy of the on-disk one
        Options.fgUseOnDiskIndex = true;
        plugin.stop();
        plugin.start();
        assertEquals(3, searcher.findFiles(null, null, pm).length);
    }

    @Test
    public void namespaceListedWithoutPropertiesTakesThoseOfTheSameNamespace() {
        NamespaceFileRefInfo info = new NamespaceFileRefInfo(project.getFile("b.idx"), project.getFile("a.idx"));
        info.addNamespace(new NamespaceInfo("urn:shop"));
        info.addNamespace(new NamespaceInfo("urn:shop", new Properties(new Property[] { new Property("kind", "xsd") })));
        assertEquals(1, info.getNamespaces().length);
        assertEquals("xsd", info.getNamespaces()[0].getProperties().getValue("kind"));
    }
}
