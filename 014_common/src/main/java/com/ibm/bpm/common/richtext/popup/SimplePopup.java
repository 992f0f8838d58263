package com.ibm.bpm.common.richtext.popup;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * A borderless popup shell: subclasses fill it in createContents; the selection made in it is
 * handed back through getReturnedSelection once it closes.
 */
public abstract class SimplePopup {

	private Shell shell;
	private IStructuredSelection returnedSelection = StructuredSelection.EMPTY;

	/** Opens the popup over the given bounds of the display. */
	public void open(Shell parent, Rectangle bounds) {
		shell = new Shell(parent, SWT.NO_TRIM | SWT.ON_TOP);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.verticalSpacing = 0;
		shell.setLayout(layout);
		createContents(shell, false);
		shell.setBounds(bounds);
		preOpen();
		shell.open();
		onOpen();
	}

	protected abstract void createContents(Composite parent, boolean toolbarOnBottom);

	protected void preOpen() {
		shell.layout(true);
	}

	protected void onOpen() {
		shell.setFocus();
	}

	public Shell getShell() {
		return shell;
	}

	protected void setReturnedSelection(IStructuredSelection selection) {
		returnedSelection = selection;
	}

	public IStructuredSelection getReturnedSelection() {
		return returnedSelection;
	}

	public void dispose() {
		if (shell != null && !shell.isDisposed())
			shell.dispose();
	}
}
