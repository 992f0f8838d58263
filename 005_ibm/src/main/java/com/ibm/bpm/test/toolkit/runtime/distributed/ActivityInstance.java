/*
 * Base for serializable units of work, each tagged with a random integer identifier; subclasses
 * supply execute, while cancel and join do nothing unless overridden.
 */
package com.ibm.bpm.test.toolkit.runtime.distributed;

import java.io.Serializable;
import java.util.Random;

public abstract class ActivityInstance implements Serializable{

  private static final long serialVersionUID = -6992093577969350944L;
  private Integer id;
  
  public ActivityInstance() {
    id = new Integer(new Random().nextInt());
  }
  
  public void cancel() {}
  
  public abstract Serializable execute() throws Throwable;

  public Serializable getIdentifier() {
    return id;
  }
  
  public void join() {}
  
}
