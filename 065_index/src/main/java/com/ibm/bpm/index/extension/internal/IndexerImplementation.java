package com.ibm.bpm.index.extension.internal;

import com.ibm.bpm.index.extension.IIndexWriterDelegate;

import java.util.List;

/**
 * Value holder for one parsed indexer extension: its id, label, writer and project natures.
 */
class IndexerImplementation {
  
  // the unique id of the extension point the extension belongs to
  protected String fID;
  // the human readable name of the extension 
  protected String fName;
  // the list of supported project natures this implementation support
  protected List<String> fProjectNatures;
  // the writer delegate implementation for this implementation
  protected IIndexWriterDelegate fWriter;
  
  
  /**
   * The natures list is stored by reference, not copied, so later changes to it show through
   * getProjectNatures.
   */
  public IndexerImplementation(String iD, String name, IIndexWriterDelegate indexWriterDelefate, List<String> projectNatures) {
    super();
    this.fID = iD;
    this.fName = name;
    this.fProjectNatures = projectNatures;
    this.fWriter = indexWriterDelefate;
  }
  
  /**
   * Returns the stored list itself, not a copy.
   */
  public List<String> getProjectNatures() {
    return fProjectNatures;
  }
  
  public void setProjectNatures(List<String> projectNatures) {
    this.fProjectNatures = projectNatures;
  }
  
  public IIndexWriterDelegate getWriter() {
    return fWriter;
  }
  
  public void setWriter(IIndexWriterDelegate iWriter) {
    this.fWriter = iWriter;
  }
  
}
