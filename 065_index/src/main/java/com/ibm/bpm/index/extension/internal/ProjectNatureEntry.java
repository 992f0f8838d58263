/*
 * Pairs a project nature id with a plugin id in two public fields, both null until assigned; it
 * carries no behavior.
 */
package com.ibm.bpm.index.extension.internal;

public class ProjectNatureEntry
{
  private static final String copyright = "Licensed Material - Property of Examplesoft"+" "+" 5724-I66 (C) Copyright Examplesoft 2008, 2011 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Examplesoft.".intern();

  public String natureID = null;
  public String pluginID = null;
}
