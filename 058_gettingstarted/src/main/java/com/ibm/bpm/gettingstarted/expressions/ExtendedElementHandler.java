package com.ibm.bpm.gettingstarted.expressions;

import org.eclipse.core.expressions.ElementHandler;
import org.eclipse.core.expressions.Expression;
import org.eclipse.core.expressions.ExpressionConverter;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Turns the enablement elements of the getting started extensions into expressions, with the
 * standard expression elements.
 */
public class ExtendedElementHandler extends ElementHandler
{
  private static final ExtendedElementHandler INSTANCE = new ExtendedElementHandler();

  public static ExtendedElementHandler getDefault()
  {
    return INSTANCE;
  }

  public Expression create(ExpressionConverter converter, IConfigurationElement config) throws CoreException
  {
    return ElementHandler.getDefault().create(converter, config);
  }

  public Expression create(IConfigurationElement config) throws CoreException
  {
    return new ExpressionConverter(new ElementHandler[] { this }).perform(config);
  }
}
