package com.ibm.wbimonitor.persistence.base.spi.impl;

import java.io.Serializable;
import java.util.List;

/**
 * Tracks an initial value as retrieved from the store, a current value, and a dirty flag.
 * Subclasses keep their ColumnValues in step with the current value.
 */
public abstract class PersistedValue<T> implements Serializable {
     
     /**
      * The copyright statement
      */
     public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2014."; //$NON-NLS-1$
     
     /**
      * Flag if the initial value of this property has been set
      */
     private boolean retrieved;
     
     /**
      * Flag if this property is dirty
      */
     private boolean dirty;
     
     /**
      * The initial value for this information
      */
     private T initialValue = null;
     
     /**
      * The current value for this information
      */
     private T currentValue = null;
     
     /**
      * Create a new {@link PersistedValue} as if newly retrieved with the specified
      * initial value.
      * 
      * @param initialValue the initial value of this object
      * 
      * @see #setInitialValue(Object)
      */
     public PersistedValue(T initialValue) {
          // The flag is cleared first so that setInitialValue does not throw. setInitialValue then
          // sets it to true.
          this.retrieved = false;
          // This calls whatever override the subclass has, before the subclass fields are
          // initialised.
          this.setInitialValue(initialValue);
     }   

     /**
      * Create a new {@link PersistedValue} as if it has not yet been retrieved.
      * 
      * @see #PersistedValue(Object)
      */
     protected PersistedValue() {
          this.retrieved = false;
     }

     /**
      * Get the values that must be persisted for this information
      */
     public abstract List<ColumnValue<?>> getColumnValues();
     
     /**
      * Nicely format my contents
      */
     public String toString() {
          return new StringBuilder()
          .append("{") //$NON-NLS-1$
          .append("initialValue=").append(this.getInitialValue()).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
          .append("retrieved=").append(this.isRetrieved()).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
          .append("dirty=").append(this.isDirty()).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
          .append("currentValue=").append(this.getCurrentValue()).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
          .append("columnValues=").append(this.getColumnValues()) //$NON-NLS-1$
          .append("}") //$NON-NLS-1$
          .toString();
     }

     //----------------------- Generated getters / setters -----------------------
     
     /**
      * Whether or not this property has been retrieved.  (True if setInitialValue has been called, else false)
      */
     public boolean isRetrieved() {
          return retrieved;
     }

     /**
      * Whether or not the current value has been set since the last time this value was persisted.
      */
     public boolean isDirty() {
          return this.dirty;
     }
     
     /**
      * Return the current value of this persisted value
      */
     public T getCurrentValue() {
          return this.currentValue;
     }

     /**
      * Sets the current value of this persisted value
      */
     public void setCurrentValue(T currentValue) {
          this.currentValue = currentValue;
          // The flag is set on every call, even when the new value equals the old one.
          this.dirty = true;
     }
     
     /**
      * Get the initial value of this object.  This describes the
      * way that we need to update the database.
      */
     public T getInitialValue() {
          return initialValue;
     }
     
     /**
      * Sets the initial value of this {@link PersistedValue}.
      */
     public void setInitialValue(T initialValue) {
          // The initial value can be set only once per instance, either by the one-argument
          // constructor or by a single later call.
          if (this.isRetrieved())
               throw new IllegalStateException("InitialValue cannot be set if it has already been retrieved!");
          this.initialValue = initialValue;
          // A freshly retrieved value starts clean: current equals initial, and the dirty flag is
          // left unchanged.
          this.currentValue = this.getInitialValue();
          this.retrieved = true;
     }     
     
     /**
      * When the enclosing object has been persisted, call this method to mark
      * that I have been persisted as well
      */
     public void markPersisted() {
          // After persisting, the current value becomes the new baseline and the dirty flag is
          // cleared. The retrieved flag is left unchanged.
          this.initialValue = this.getCurrentValue();
          this.currentValue = this.getInitialValue();
          this.dirty = false;
     }
     
}
