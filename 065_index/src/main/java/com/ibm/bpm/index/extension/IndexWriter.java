/*
 * Collects the index writer delegates registered for the natures of a file's project, then runs
 * each of them once over that file. The public constructor fills fIndexWriters from the
 * nature-keyed table in IndexImplementionsHelper. indexFile then calls setFileToIndex, init,
 * addFileToIndex and cleanup on each delegate, in the order the delegate interface asks for.
 */
package com.ibm.bpm.index.extension;

import com.ibm.bpm.index.BPMIndexPlugin;
import com.ibm.bpm.index.extension.internal.IndexImplementionsHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.ecore.resource.ResourceSet;

public class IndexWriter implements IIndexWriter {

	// input file
	protected IFile fIndexingFile = null;
	// delegates registered for the natures of the file's project
	protected List<IIndexWriterDelegate> fIndexWriters;
	
	/**
	 * Leaves fIndexingFile and fIndexWriters unset, so a subclass must set the file and call
	 * setIndexWriters before indexFile.
	 */
	protected IndexWriter(){
		
	}
	
	public IndexWriter( IFile indexingFile ){
		fIndexingFile = indexingFile;
		setIndexWriters();
	}
	
	protected void setIndexWriters(){
		fIndexWriters = new ArrayList<IIndexWriterDelegate>();
		try {
			IProject proj = fIndexingFile.getProject();
			String[] proj_natures = proj.getDescription().getNatureIds();
			
			Hashtable indexedWriters = IndexImplementionsHelper.getIndexedWriters();
			// With no registered table the list stays empty, so indexFile does nothing.
			if( indexedWriters == null ) return;
			
			// A delegate registered for two of the project's natures is added only once, keeping
			// first-seen order.
			HashSet indexWritersAdded = new HashSet();
			for( int i=0; i < proj_natures.length; i++ ){
				
				List indexWriters = (List) indexedWriters.get( proj_natures[i] );
				if( indexWriters != null ){
					Iterator itr = indexWriters.iterator();
					while( itr.hasNext() ){
						IIndexWriterDelegate writer = (IIndexWriterDelegate) itr.next();
						if( !indexWritersAdded.contains( writer ) ){
							fIndexWriters.add( writer );
							indexWritersAdded.add( writer );
						}
					}
				}
			}
		} catch (CoreException e) {
			// Whatever delegates were added before the failure are kept.
			BPMIndexPlugin.logError( e, "Exception thrown setting index writers." );
		}
	}
	
	// ********************************************** start IIndexWriter
	
	public IFile getFile() {
		return fIndexingFile;
	}

	public void indexFile(ResourceSet resourceSet) {
		Iterator itr = fIndexWriters.iterator();
		while( itr.hasNext() ){
			IIndexWriterDelegate indexWriter = (IIndexWriterDelegate)itr.next();
			indexWriter.setFileToIndex(getFile());
			indexWriter.init();
			// Every delegate gets the same resourceSet.
			indexWriter.addFileToIndex(resourceSet);
			indexWriter.cleanup();
		}
	}
	
	// ********************************************** end IIndexWriter
}
