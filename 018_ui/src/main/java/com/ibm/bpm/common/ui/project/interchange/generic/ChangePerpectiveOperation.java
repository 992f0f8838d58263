/*
 * Switches the workbench to a configured perspective as one step of a larger operation. The switch
 * runs on the UI thread through the display, and any failure there is carried back to the calling
 * thread and rethrown. If no perspective with the stored ID is registered, the operation ends
 * without a change or an error.
 */
package com.ibm.bpm.common.ui.project.interchange.generic;

import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperation;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.activities.WorkbenchActivityHelper;

/**
 * Operation that switches the workbench to a given perspective.
 */
public class ChangePerpectiveOperation extends WTPOperation {

    /**
     * The ID of the perspective which will be shown after loading the project.
     */

    private String perspectiveID = null;

    /**
     * @param perspectiveID The perspective to load after the sample is loaded.
     */

    public ChangePerpectiveOperation(String perspectiveID) {
        super();
        this.perspectiveID = perspectiveID;
    }

    /**
     * Shows the configured perspective in the active workbench window, if it is registered.
     */
    protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {
        final IWorkbench workbench = PlatformUI.getWorkbench();
        // A one-element array lets the Runnable record an exception, since run() cannot throw a
        // checked exception.
        final CoreException[] coreException = new CoreException[1];

        // syncExec blocks until the UI thread has run this code, so coreException is filled in
        // before it is checked below.
        workbench.getDisplay().syncExec(new Runnable() {
            public void run() {
                IWorkbenchWindow activeWorkbenchWindow = workbench.getActiveWorkbenchWindow();
                IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();

                // Opens the perspective on the active page's input, or on the workspace root when
                // the window has no active page.
                IAdaptable input = activePage != null ? activePage.getInput() : (IAdaptable) ResourcesPlugin.getWorkspace().getRoot();
                IPerspectiveRegistry registry = workbench.getPerspectiveRegistry();
                IPerspectiveDescriptor descriptor = registry.findPerspectiveWithId(perspectiveID);
                
                // An unregistered ID ends the switch silently; nothing is recorded, so execute
                // returns normally.
                if (null == descriptor)
                {
                	return;
                }
                
                // Enables any activities bound to the perspective so the workbench will let it be
                // shown.
                WorkbenchActivityHelper.allowUseOf(descriptor);
                
                try {
                    workbench.showPerspective(perspectiveID, activeWorkbenchWindow, input);
                } catch (WorkbenchException e) {
                    coreException[0] = e;
                }
            }
        });
        // Rethrows the WorkbenchException from the UI thread here; WorkbenchException is a
        // CoreException, so execute's signature covers it.
        if (coreException[0] != null)
            throw coreException[0];
    }

}
