// Stand-in for the admin console's wizard form: the steps of a task (or subtask) and the step shown.
package com.ibm.ws.console.core.abstracted;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts.action.ActionForm;

public class AbstractTaskForm extends ActionForm {

  private static final long serialVersionUID = 1L;

  private List<String> stepsList = new ArrayList<String>();
  private int currentStepsListIndex;
  private boolean subTask;

  public List<String> getStepsList() {
    return stepsList;
  }

  public void setStepsList(List<String> stepsList) {
    this.stepsList = stepsList;
  }

  public int getCurrentStepsListIndex() {
    return currentStepsListIndex;
  }

  public void setCurrentStepsListIndex(int currentStepsListIndex) {
    this.currentStepsListIndex = currentStepsListIndex;
  }

  public boolean isSubTask() {
    return subTask;
  }

  public void setSubTask(boolean subTask) {
    this.subTask = subTask;
  }

  public boolean isLastStep() {
    return currentStepsListIndex == stepsList.size() - 1;
  }
}
