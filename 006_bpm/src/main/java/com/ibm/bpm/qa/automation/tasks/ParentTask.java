/*
 * Base class for automation tasks: it holds the shared AutomationContext plus the target machine
 * and environment, and sends every status message through TaskResultUtils.dealMessage, tagged with
 * the task's simple class name and a machine label. Callers run the steps in order.
 * beforeExecution reports the start and checks that each property named by getRequireProps has a
 * non-blank context value. execution then calls the subclass's work and records any exception, and
 * afterExecution reports finished status. getReslt reads the outcome back from the context.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Database;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.automation.tap.automationobjects.TaskResult;
import com.ibm.bpm.automation.tap.automationobjects.TaskResultDetail;
import com.ibm.bpm.qa.automation.utils.AutomationContext;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Logger;

public abstract class ParentTask implements ITask {
  /**
   * The context stores the required property values and, through TaskResultUtils, the reported
   * messages and the task result.
   */
  private AutomationContext context = null;

  /**
   * This is null when the task is built with the single-argument constructor, and getMachineName
   * then reports "local".
   */
  private Machine currentMachine = null;

  private Environment currentEnvironment = null;

  protected Machine getCurrentMachine() {
    return currentMachine;
  }

  public TaskResult getReslt() {
    return TaskResultUtils.getResult(this.getContext());
  }

  protected Environment getCurrentEnvironment() {
    return currentEnvironment;
  }

  public ParentTask(AutomationContext context, Environment environment, Machine currentMachine) {
    this.context = context;
    this.currentMachine = currentMachine;
    this.currentEnvironment = environment;
  }

  protected static Logger logger = Logger.getLogger(ParentTask.class.getName());

  /**
   * Subclasses override this to name context keys that must be non-blank before work runs; the
   * default null skips the check.
   */
  protected String[] getRequireProps() {
    return null;
  }

  /**
   * Machine and environment stay null here, so getDatabaseMachine needs a task built with the
   * three-argument constructor.
   */
  public ParentTask(AutomationContext context) {
    super();
    this.context = context;
  }

  public void afterExecution() throws ValidateException {
    message(new StringBuilder("finished task [").append(getTaskName()).append("] on [")
        .append(this.getMachineName()).append("]").toString(), TaskResultDetail.STATUS_FINISHED);
  }

  public void beforeExecution() throws ValidateException {
    message(new StringBuilder("starting task [").append(getTaskName()).append("] on [")
        .append(this.getMachineName()).append("]").toString());
    String[] props = getRequireProps();
    if (props == null) {
      return;
    }
    String result = "";
    for (String prop : props) {
      // A property counts as missing when its value is null or its string form is empty after
      // trimming.
      if (this.getContext().getValue(prop) == null
          || this.getContext().getValue(prop).toString().trim().length() == 0) {
        // Names build up with a trailing comma: missing "a" and "b" give "a,b,", and the substring
        // below drops the last comma to print "a,b".
        result = new StringBuilder(result).append(prop).append(",").toString();
      }
    }
    if (result.length() > 0) {
      // The exception is recorded as a running-status message rather than thrown, so
      // beforeExecution returns normally even when props are missing.
      message(new ValidateException(new StringBuilder(
          "validate exception when execute task [").append(getTaskName()).append("] on [")
          .append(this.getMachineName()).append("], required props [")
          .append(result.substring(0, result.length() - 1)).append("] are missed").toString()));
    }

  }

  /**
   * The subclass's task body; execution catches any exception it throws.
   */
  abstract void work();

  private String getMachineName() {
    String name = "local";
    if (this.getCurrentMachine() != null) {
      name = this.getCurrentMachine().getMachineIP();
    }
    return name;
  }

  /**
   * Any exception from work is logged and recorded, with finished status, as the task's exception
   * instead of propagating to the caller, so the task's result is not successful.
   */
  public void execution() {
    try {
      work();
    } catch (Exception e) {
      // The stack trace is captured as text so the same string can be logged and stored as the
      // message next to the exception.
      StringWriter sw = new StringWriter();
      e.printStackTrace(new PrintWriter(sw));
      logger.info(sw.toString());
      TaskResultUtils.dealMessage(this.getContext(), sw.toString(), e, getMachineName(), this.getClass()
          .getSimpleName(), TaskResultDetail.STATUS_FINISHED);
    }
  }

  public AutomationContext getContext() {
    return context;
  }

  protected void message(String msg, int status) {
    TaskResultUtils.dealMessage(this.getContext(), msg, null, getMachineName(), this.getClass()
        .getSimpleName(), status);
  }

  /**
   * Lets the caller supply the host label instead of the current machine's IP.
   */
  protected void message(String msg, int status, String hostname) {
    TaskResultUtils.dealMessage(this.getContext(), msg, null, hostname, this.getClass()
        .getSimpleName(), status);
  }

  protected void message(Throwable msg, int status) {
    TaskResultUtils.dealMessage(this.getContext(), null, msg, getMachineName(), this.getClass()
        .getSimpleName(), status);
  }

  /**
   * The single-argument variants report with running status.
   */
  protected void message(Throwable msg) {
    this.message(msg, TaskResultDetail.STATUS_RUNNING);
  }

  protected void message(String msg) {
    this.message(msg, TaskResultDetail.STATUS_RUNNING);
  }

  /**
   * Builds a Machine from the environment's database hostname and admin credentials, so remote
   * operations can target the database host.
   */
  protected Machine getDatabaseMachine() {
    Database db = getCurrentEnvironment().getDatabase();
    Machine machine = new Machine();
    machine.setMachineIP(db.getHostname());
    machine.setUserName(db.getAdminUserName());
    machine.setUserPwd(db.getAdminUserPwd());
    return machine;
  }

}
