package com.ibm.bpm.qa.automation.tasks;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This class is an annotation class for task target Id
 *  
 *
 */
@java.lang.annotation.Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TaskTarget {
      /**
       * Decides whether the factory runs the task once locally, per environment, per machine or
       * across two environments.
       */
      Target value();
}
