package example.platform.client;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.resource.ResourceSet;

import com.ibm.bpm.index.exception.IndexException;
import com.ibm.bpm.index.extension.IIndexHandler;
import com.ibm.bpm.index.extension.IIndexSearch;
import com.ibm.bpm.index.extension.IIndexWriterDelegate;
import com.ibm.bpm.index.extension.IndexWriter;
import com.ibm.bpm.index.internal.LuceneIndexSearcherDelegate;
import com.ibm.bpm.index.search.ElementDefInfo;
import com.ibm.bpm.index.util.QName;

/**
 * The index engine (065) on a small project this start makes, with the index handler its
 * plug-in contributes (files *.def of lines "TYPE NAME", e.g. "{urn:shop}Entity {urn:shop}Customer").
 */
public class IndexJob implements IIndexHandler {

    /** The nature of the indexed projects. */
    public static class Nature implements IProjectNature {
        IProject project;
        public void configure() {}
        public void deconfigure() {}
        public IProject getProject() { return project; }
        public void setProject(IProject project) { this.project = project; }
    }

    private IIndexWriterDelegate writer;

    public void setIndexWriter(IIndexWriterDelegate writer) {
        this.writer = writer;
    }

    public IIndexWriterDelegate getIndexWriter() {
        return writer;
    }

    public boolean isFileTypeSupported(IFile file) {
        return true;
    }

    public boolean addFileToIndex(IFile file, IIndexWriterDelegate writer, ResourceSet resourceSet, IProgressMonitor pm) throws IndexException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(file.getContents()))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] w = line.trim().split(" ");
                if (w.length == 2)
                    writer.addElementDefinition(QName.qnameFromString(w[1]), QName.qnameFromString(w[0]));
            }
        } catch (Exception e) {
            throw new IndexException(e.getMessage(), e);
        }
        return true;
    }

    static void run() throws Exception {
        IProgressMonitor pm = new NullProgressMonitor();
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Orders");
        if (!project.exists())
            project.create(pm);
        project.open(pm);
        IProjectDescription d = project.getDescription();
        d.setNatureIds(new String[] { "com.ibm.bpm.index.nature" });
        project.setDescription(d, pm);
        String[][] files = { { "shop.def", "{urn:shop}Entity {urn:shop}Customer\n{urn:shop}Entity {urn:shop}Order" },
                { "sales.def", "{urn:sales}Process {urn:sales}Invoice\n{urn:shop}Entity {urn:sales}Contract" }, { "notes.txt", "{urn:shop}Entity {urn:shop}Draft" } };
        for (String[] f : files) {
            IFile file = project.getFile(f[0]);
            if (file.exists())
                file.setContents(new ByteArrayInputStream(f[1].getBytes()), true, false, pm);
            else
                file.create(new ByteArrayInputStream(f[1].getBytes()), true, pm);
            new IndexWriter(file).indexFile(null);
        }
        LuceneIndexSearcherDelegate searcher = new LuceneIndexSearcherDelegate();
        print("customers", searcher.findElementDefinitions(IIndexSearch.ANY_FILE, new QName("urn:shop", "C*"), null, null, pm));
        print("entities", searcher.findElementDefinitions(IIndexSearch.ANY_FILE, null, new QName("urn:shop", "Entity"), null, pm));
        print("unknown name", searcher.findElementDefinitions(IIndexSearch.ANY_FILE, new QName("urn:none", "Nothing"), null, null, pm));
    }

    static void print(String what, ElementDefInfo[] found) {
        StringBuilder s = new StringBuilder();
        for (ElementDefInfo info : found)
            for (int i = 0; i < info.getElements().length; i++)
                s.append(" ").append(info.getFile().getFullPath()).append(":").append(info.getElements()[i].getElement().name);
        System.out.println("Index search " + what + ": " + found.length + " file(s)" + s);
    }
}
