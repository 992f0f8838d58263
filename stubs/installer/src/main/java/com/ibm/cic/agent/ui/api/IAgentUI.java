// Stand-in for the installer agent's UI as panels reach it: the toolkit their forms are made with.
package com.ibm.cic.agent.ui.api;

import org.eclipse.ui.forms.widgets.FormToolkit;

public interface IAgentUI {
  FormToolkit getFormToolkit();
}
