/*
 * Supplies the shorter overloads of IIndexWriterDelegate by forwarding each one to its fullest
 * overload, with null in place of every omitted trailing argument, and holds the file currently
 * being indexed. Subclasses implement only the full-argument forms, so those forms must accept
 * null for the trailing arguments.
 */
package com.ibm.bpm.index.internal;

import com.ibm.bpm.index.extension.IIndexWriterDelegate;
import com.ibm.bpm.index.util.QName;

import org.eclipse.core.resources.IFile;

/**
 * An abstract class that contains completed sections of the Index Writer delegate, based on the
 * minimum behavior defined by the <code>IIndexWriterDelegate</code> interface.
 */
public abstract class AbstractIndexWriterDelegate implements IIndexWriterDelegate
{

    /** {@link IFile} that is currently being indexed. */
    protected IFile fFileToIndex = null;

    // ///////////////////////////////////////
    // implementation of IIndexWriterDelegate
    // ///////////////////////////////////////

    public void setFileToIndex(IFile file)
    {
        // Replaces any earlier file; a null argument clears it, after which getFile returns null.
        fFileToIndex = file;
    }

    public IFile getFile()
    {
        return fFileToIndex;
    }

    public void addElementDefinition(QName qName, QName qNameType)
    {
        this.addElementDefinition(qName, qNameType, null);
    }

    public void addElementReference(QName qName, QName qNameType, QName refQName, QName refQNameType)
    {
        this.addElementReference(qName, qNameType, refQName, refQNameType, null);
    }

    public void addElementReference(QName qName, QName qNameType)
    {
        // Both reference QNames and the last argument arrive as null, so a call (q, t) reaches the
        // five-argument form as (q, t, null, null, null).
        this.addElementReference(qName, qNameType, null, null, null);
    }

    public void addFileReference(String path, String file, String filesType)
    {
        this.addFileReference(path, file, filesType, null);
    }

    public void addFileReference(String path, String file)
    {
        // Leaves both the file reference type and the final argument null.
        this.addFileReference(path, file, null, null);
    }

    public void addInlinedTargetNamespace(String inlinedTargetNamespace)
    {
        this.addInlinedTargetNamespace(inlinedTargetNamespace, null);
    }

    public void addNamespaceReference(String namespaceReference)
    {
        this.addNamespaceReference(namespaceReference, null);
    }

    public void setTargetNamespace(String targetNamespace)
    {
        this.setTargetNamespace(targetNamespace, null);
    }

}
