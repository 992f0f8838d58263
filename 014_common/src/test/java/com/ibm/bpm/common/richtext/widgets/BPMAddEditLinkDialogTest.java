package com.ibm.bpm.common.richtext.widgets;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import com.ibm.bpm.common.richtext.IContext;
import com.ibm.bpm.common.richtext.RichTextMessages;
import com.ibm.bpm.common.richtext.TestHost;

/** Runs with a display (xvfb-run). */
public class BPMAddEditLinkDialogTest {

    static void pressOK(BPMAddEditLinkDialog d) {
        Button ok = TestHost.find(d.getShell(), Button.class, IDialogConstants.OK_LABEL);
        assertTrue(ok.isEnabled());
        ok.notifyListeners(SWT.Selection, new Event());
    }

    @Test
    public void returnsTheLinkTypedAndRefusesAMissingOrBadURL() throws Exception {
        TestHost.start();
        Shell shell = new Shell(Display.getDefault());
        BPMAddEditLinkDialog d = new BPMAddEditLinkDialog(shell, "", TestHost.context(), null);
        d.setBlockOnOpen(false);
        d.open();
        d.urlDisplayNameText.setText("Spec");
        d.urlText.setText("x");
        d.urlText.setText(" ");
        pressOK(d);
        assertNotNull("stays open", d.getShell());
        assertNull(d.getLink());
        assertTrue(TestHost.find(d.getShell(), Label.class, RichTextMessages.AddEditDialog_URLMissingError).isVisible());

        d.urlText.setText("http:/127.0.0.1/spec.html");
        pressOK(d);
        assertNotNull(TestHost.find(d.getShell(), Label.class, RichTextMessages.AddEditDialog_URLFormatError));

        d.urlText.setText("http://127.0.0.1/docs/spec.html");
        pressOK(d);
        assertEquals(Window.OK, d.getReturnCode());
        assertEquals("Spec", d.getLink().getName());
        assertEquals("http://127.0.0.1/docs/spec.html", d.getLink().getURL());
        assertEquals("<a href='http://127.0.0.1/docs/spec.html' target='_blank'>Spec</a>",
                new RichLink(d.getLink().getName(), d.getLink().getURL(), d.linkType, d.assetType).toHTML());

        // an edited link without a name is named by its URL
        BPMAddEditLinkDialog edit = new BPMAddEditLinkDialog(shell, "", "http://127.0.0.1/a", TestHost.context(), null);
        edit.setBlockOnOpen(false);
        edit.open();
        pressOK(edit);
        assertEquals("http://127.0.0.1/a", edit.getLink().getName());
        shell.dispose();
    }

    @Test
    public void opensBeforeTheContextHoldsAnAssetLinkMap() throws Exception {
        TestHost.start();
        IContext host = TestHost.context();
        IContext noMap = (IContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IContext.class },
                (o, m, a) -> m.getName().equals("getActiveAssetLinkMap") ? null : m.invoke(host, a));
        Shell shell = new Shell(Display.getDefault());
        BPMAddEditLinkDialog d = new BPMAddEditLinkDialog(shell, "", noMap, null);
        d.setBlockOnOpen(false);
        d.open();
        d.urlText.setText("http://127.0.0.1/a");
        pressOK(d);
        assertEquals(Window.OK, d.getReturnCode());
        shell.dispose();
    }
}
