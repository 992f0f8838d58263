package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.TaskResult;

/**
 * 
 * Interface for task implementation
 * 
 */
public interface  ITask {

	/**
	 * Get the task name
	 * 
	 * @return
	 */
	public String getTaskName();

	/**
	 * Check before each task begins
	 * 
	 * @throws ValidateException
	 */
	public void beforeExecution() throws ValidateException;

	/**
	 * Validation after execute the method of work
	 * 
	 * @throws ValidateException
	 */
	public void afterExecution() throws ValidateException;

	/**
	 * Execution of the component
	 */
	public void execution();
	
	/**
	 * Get the execution result
	 * 
	 * @return
	 */
	public TaskResult getReslt();

}
