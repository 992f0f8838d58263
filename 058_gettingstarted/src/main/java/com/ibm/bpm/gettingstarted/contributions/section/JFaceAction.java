package com.ibm.bpm.gettingstarted.contributions.section;

import org.eclipse.jface.action.IAction;

/**
 * Runs a contributed JFace action, constructed with the parameter when one is given.
 */
public class JFaceAction extends ActionHandler
{
  private final Class<?> actionClass;
  private final String parameter;

  public JFaceAction(Class<?> actionClass, String parameter)
  {
    this.actionClass = actionClass;
    this.parameter = parameter;
  }

  public void run()
  {
    try
    {
      Object action = parameter != null ? actionClass.getConstructor(String.class).newInstance(parameter)
              : actionClass.getConstructor().newInstance();
      ((IAction) action).run();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException(actionClass.getName(), e);
    }
  }
}
