// Stand-in for the admin console's wizard page helper: hands a task's steps to its form and lists them for the step
// tree as {step, level, label key} (level 1 inside a subtask, else 0).
package com.ibm.ws.console.core.abstracted;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

public class AbstractTaskJSPHelper {

  @SuppressWarnings("unchecked")
  public static void setStepsList(List stepsList, String formName, HttpSession session) {
    AbstractTaskForm form = (AbstractTaskForm) session.getAttribute(formName);
    if (form != null && stepsList != null) {
      form.setStepsList(new ArrayList<String>(stepsList));
    }
  }

  public static List<String[]> createStepsList(AbstractTaskForm form) {
    List<String[]> steps = new ArrayList<String[]>();
    for (String step : form.getStepsList()) {
      steps.add(new String[] {step, form.isSubTask() ? "1" : "0", step});
    }
    return steps;
  }

  public static int getMaxTaskDepth(AbstractTaskForm form) {
    return form.isSubTask() ? 2 : 1;
  }
}
