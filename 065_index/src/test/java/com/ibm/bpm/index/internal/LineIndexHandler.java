package com.ibm.bpm.index.internal;

import com.ibm.bpm.index.exception.IndexException;
import com.ibm.bpm.index.extension.IBPMFileReference;
import com.ibm.bpm.index.extension.IIndexHandler;
import com.ibm.bpm.index.extension.IIndexSearch;
import com.ibm.bpm.index.extension.IIndexWriterDelegate;
import com.ibm.bpm.index.util.Properties;
import com.ibm.bpm.index.util.Property;
import com.ibm.bpm.index.util.QName;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * The index handler a model plug-in would contribute, for test files of lines "tns NS", "ns NS",
 * "file PATH", "def TYPE NAME", "ref TYPE NAME TYPE NAME" and "sub TYPE NAME TYPE NAME" (supertype).
 */
public class LineIndexHandler implements IIndexHandler {

    private IIndexWriterDelegate fWriter;

    /** The nature of the test projects. */
    public static class Nature implements IProjectNature {
        IProject fProject;
        public void configure() {}
        public void deconfigure() {}
        public IProject getProject() { return fProject; }
        public void setProject(IProject project) { fProject = project; }
    }

    public void setIndexWriter(IIndexWriterDelegate writer) {
        fWriter = writer;
    }

    public IIndexWriterDelegate getIndexWriter() {
        return fWriter;
    }

    public boolean isFileTypeSupported(IFile file) {
        return true;
    }

    public boolean addFileToIndex(IFile file, IIndexWriterDelegate writer, ResourceSet resourceSet, IProgressMonitor pm) throws IndexException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(file.getContents()))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] w = line.split(" ");
                switch (w[0]) {
                case "tns": writer.setTargetNamespace(w[1]); break;
                case "ns": writer.addNamespaceReference(w[1]); break;
                case "file": writer.addFileReference(IBPMFileReference.WORKSPACE_OR_FILE_RELATIVE_FILE_REF_TYPE, w[1],
                        file.getParent().getFile(new Path(w[1])).getFullPath().toString()); break;
                case "def": writer.addElementDefinition(QName.qnameFromString(w[2]), QName.qnameFromString(w[1])); break;
                default: writer.addElementReference(QName.qnameFromString(w[2]), QName.qnameFromString(w[1]), QName.qnameFromString(w[4]),
                        QName.qnameFromString(w[3]), w[0].equals("sub") ? new Properties(new Property[] {
                                new Property(IIndexSearch.IS_SUPERTYPE_PROPERTY, IIndexSearch.IS_SUPERTYPE_TRUE) }) : null);
                }
            }
        } catch (Exception e) {
            throw new IndexException(e.getMessage(), e);
        }
        return true;
    }
}
