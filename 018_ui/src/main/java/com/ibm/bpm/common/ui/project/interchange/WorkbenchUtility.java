package com.ibm.bpm.common.ui.project.interchange;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.ide.ResourceUtil;
import org.eclipse.ui.internal.WorkbenchPage;

public class WorkbenchUtility {
    /**
     * Attempt to save all of the dirty editors in the current Workbench; only editors tied to files
     * are attempted to be saved.
     * 
     * @param hideResources currently unused
     * @return false if saving the editors was cancelled or failed, true otherwise
     */
    public static boolean saveAllEditors(boolean hideResources) {
        // using a single element array because the variable MUST
        // be declared final for the SafeRunnable to use it, yet we
        // need to change the value from where we run it.
        final boolean[] result = new boolean[1];

        final IWorkbench wb = PlatformUI.getWorkbench();
        result[0] = true;

        // Failures inside run are reported through the ErrorClosing message instead of
        // propagating; result then keeps its last value, true unless saving already ran.
        SafeRunner.run(new SafeRunnable(ProjectInterchangeResourceHandler.ErrorClosing) {
            public void run() {
                ArrayList dirtyEditors = new ArrayList();
                ArrayList dirtyInputs = new ArrayList();
                IWorkbenchWindow[] windows = wb.getWorkbenchWindows();

                List fileInputs = new ArrayList();
                for (int i = 0; i < windows.length; i++) {
                    // WorkbenchPage.getDirtyEditors is a non-API method.
                    IWorkbenchPage[] pages = windows[i].getPages();
                    for (int j = 0; j < pages.length; j++) {
                        // Cast assumes every page is the internal WorkbenchPage class; any other
                        // page type throws ClassCastException here.
                        IEditorPart[] iedt = ((WorkbenchPage) pages[j]).getDirtyEditors();

                        for (int k = 0; k < iedt.length; k++) {
                            IEditorPart part = iedt[k];

                            // queue each dirty input only once
                            if (part.isDirty() && !dirtyInputs.contains(part.getEditorInput())) {
                                dirtyEditors.add(part);
                                dirtyInputs.add(part.getEditorInput());
                                // only file-based inputs are saved
                                IFile file = ResourceUtil.getFile(part.getEditorInput());
                                // Dirty editors whose input has no workspace file are tracked but
                                // never saved.
                                if (file != null) {
                                    fileInputs.add(file);
                                }
                            }
                        }
                    }
                }
                // save the dirty file-based editors
                if (!fileInputs.isEmpty()) {
                    // The true argument asks the user to confirm; cancelling makes the method
                    // return false.
                    result[0] = IDE.saveAllEditors((IResource[]) fileInputs.toArray(new IResource[fileInputs.size()]), true);
                }
            }
        });

        // Still true when no file-based editor was dirty.
        return result[0];
    }
}
