/*
 * Shows a JFace toggle message dialog whose message text ends in a clickable "more" link that
 * opens a workbench help resource. The constructor withholds the message from the base class and
 * keeps it, along with the help key, in its own fields. createMessageArea then builds an SWT Link
 * from both and wires its click to the workbench help system. Each static open method builds the
 * dialog with one image kind and one button set, attaches the preference store and key, and opens
 * it modally. It then hands the closed dialog back so the caller can read its return code and
 * toggle state.
 */
package com.ibm.bpm.common.ui.dialogs;

import com.ibm.bpm.common.ui.Messages;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * A message dialog with toggle and "more..." link.
 * Extends MessageDialogWithToggle to add "more..." link
 */
public class MessageDialogWithToggleAndMoreLink  extends MessageDialogWithToggle
{
    /**
     * Anchor markup appended to the message: the Link control renders the text between the a tags
     * as a hyperlink, and the leading space keeps it apart from the message. It is built once per
     * dialog instance from the Messages label.
     */
    protected final String MORE_LINK = " <a>" +Messages.More_Link + "</a>"; //$NON-NLS-1$ //$NON-NLS-2$
    /**
     * Message text is kept here because the base class receives null; createMessageArea reads it
     * when building the link.
     */
    protected String fMessage;
    /**
     * Key passed unchanged to the workbench help system when the link is clicked; the constructor
     * rejects null.
     */
    protected String fHelpURLLink;


    /**
     * Base constructor taking the base message dialog parameters including toggle parameters,
     * and the help URL link
     */
    public MessageDialogWithToggleAndMoreLink(Shell parentShell,
                                              String dialogTitle,
                                              Image image,
                                              String message,
                                              int dialogImageType,
                                              String[] buttonLabels,
                                              int defaultIndex,
                                              String toggleMessage,
                                              boolean toggleState,
                                              String helpURLLinkKey)
    {
        // Passing null leaves the inherited message field null, which is the condition
        // createMessageArea tests to build the link in place of the base class's plain message
        // label.
        super(parentShell,
              dialogTitle,
              image,
              null,      // the message is shown in the link control instead
              dialogImageType,
              buttonLabels,
              defaultIndex,
              toggleMessage,
              toggleState);
        // Fails with an Eclipse assertion exception on a null help key, after the base dialog has
        // been constructed but before either field is set.
        Assert.isNotNull(helpURLLinkKey);
        // A null message is not rejected here; the string concatenation in createMessageArea would
        // then show the word null in front of the link.
        fMessage = message;
        fHelpURLLink = helpURLLinkKey;
    }

    /**
     * Opens a standard information dialog with a toggle and "more..." link
     */
    public static MessageDialogWithToggle openInformation(Shell parent,
                                                          String title,
                                                          String message,
                                                          String toggleMessage,
                                                          boolean toggleState,
                                                          IPreferenceStore store,
                                                          String key,
                                                          String helpURLLinkKey)
    {

        // The INFORMATION kind makes the base dialog show its information icon; the single OK
        // button at index 0 is the default.
        MessageDialogWithToggle messageDialog = new MessageDialogWithToggleAndMoreLink(parent,
                                                                                        title,
                                                                                        null, // get the "i" icon
                                                                                        message,
                                                                                        MessageDialog.INFORMATION,
                                                                                        new String[]
                                                                                        {IDialogConstants.OK_LABEL},
                                                                                        0,
                                                                                        toggleMessage,
                                                                                        toggleState,
                                                                                        helpURLLinkKey);
        // Store and key are attached before open so the base toggle dialog can record the user's
        // choice under that key when a button is pressed.
        messageDialog.setPrefStore(store);
        messageDialog.setPrefKey(key);
        // Blocks until the dialog closes, since JFace message dialogs open modally and wait.
        messageDialog.open();
        // The dialog is already closed here; callers query getReturnCode and getToggleState on the
        // returned object.
        return messageDialog;
    }


    /**
     * Opens a standard error dialog with a toggle and "more..." link
     */
    public static MessageDialogWithToggle openError(Shell parent,
                                                    String title,
                                                    String message,
                                                    String toggleMessage,
                                                    boolean toggleState,
                                                    IPreferenceStore store,
                                                    String key,
                                                    String helpURLLinkKey)
    {

        // Same sequence as openInformation, but the ERROR kind selects the error icon; OK is still
        // the only button.
        MessageDialogWithToggle messageDialog = new MessageDialogWithToggleAndMoreLink(parent,
                                                                                        title,
                                                                                        null,
                                                                                        message,
                                                                                        MessageDialog.ERROR,
                                                                                        new String[]
                                                                                        {IDialogConstants.OK_LABEL},
                                                                                        0,
                                                                                        toggleMessage,
                                                                                        toggleState,
                                                                                        helpURLLinkKey);
        // Store and key must be set before open, because the toggle choice is recorded while the
        // dialog is showing.
        messageDialog.setPrefStore(store);
        messageDialog.setPrefKey(key);
        messageDialog.open();
        return messageDialog;

    }


    /**
     * Opens a standard OK/cancel confirm dialog with a toggle and "more..." link
     */
    public static MessageDialogWithToggle openOkCancelConfirm(Shell parent,
                                                              String title,
                                                              String message,
                                                              String toggleMessage,
                                                              boolean toggleState,
                                                              IPreferenceStore store,
                                                              String key,
                                                              String helpURLLinkKey)
    {

        // QUESTION kind with OK at index 0 and Cancel at index 1; since the default index is 0,
        // pressing Enter confirms rather than cancels.
        MessageDialogWithToggle messageDialog = new MessageDialogWithToggleAndMoreLink(parent,
                                                                                        title,
                                                                                        null,
                                                                                        message,
                                                                                        MessageDialog.QUESTION,
                                                                                        new String[]
                                                                                        { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL },
                                                                                        0,
                                                                                        toggleMessage,
                                                                                        toggleState,
                                                                                        helpURLLinkKey);
        messageDialog.setPrefStore(store);
        messageDialog.setPrefKey(key);
        messageDialog.open();
        return messageDialog;
    }


    /**
     * Opens a standard warning dialog with a toggle and "more..." link
     */
    public static MessageDialogWithToggle openWarning(Shell parent,
                                                      String title,
                                                      String message,
                                                      String toggleMessage,
                                                      boolean toggleState,
                                                      IPreferenceStore store,
                                                      String key,
                                                      String helpURLLinkKey)
    {

        // WARNING kind with a single OK button, so the return code reflects only OK or a window
        // close.
        MessageDialogWithToggle messageDialog = new MessageDialogWithToggleAndMoreLink(parent,
                                                                                        title,
                                                                                        null,
                                                                                        message,
                                                                                        MessageDialog.WARNING,
                                                                                        new String[]
                                                                                        {IDialogConstants.OK_LABEL},
                                                                                        0,
                                                                                        toggleMessage,
                                                                                        toggleState,
                                                                                        helpURLLinkKey);
        messageDialog.setPrefStore(store);
        messageDialog.setPrefKey(key);
        messageDialog.open();
        return messageDialog;
    }


    /**
     * Opens a standard yes/no/cancel question dialog with a toggle and "more..." link
     */
    public static MessageDialogWithToggle openYesNoCancelQuestion(Shell parent,
                                                                  String title,
                                                                  String message,
                                                                  String toggleMessage,
                                                                  boolean toggleState,
                                                                  IPreferenceStore store,
                                                                  String key,
                                                                  String helpURLLinkKey)
    {

        // Three buttons with Yes at index 0 as the default; the return code tells the caller which
        // of Yes, No or Cancel was chosen.
        MessageDialogWithToggle messageDialog = new MessageDialogWithToggleAndMoreLink(parent,
                                                                                        title,
                                                                                        null,
                                                                                        message,
                                                                                        MessageDialog.QUESTION,
                                                                                        new String[]
                                                                                        {
                                                                                         IDialogConstants.YES_LABEL,
                                                                                         IDialogConstants.NO_LABEL,
                                                                                         IDialogConstants.CANCEL_LABEL },
                                                                                        0,
                                                                                        toggleMessage,
                                                                                        toggleState,
                                                                                        helpURLLinkKey);
        messageDialog.setPrefStore(store);
        messageDialog.setPrefKey(key);
        messageDialog.open();
        return messageDialog;
    }


    /**
     * Opens a standard yes/no question dialog with a toggle and "more..." link
     */
    public static MessageDialogWithToggle openYesNoQuestion(Shell parent,
                                                            String title,
                                                            String message,
                                                            String toggleMessage,
                                                            boolean toggleState,
                                                            IPreferenceStore store,
                                                            String key,
                                                            String helpURLLinkKey)
    {

        // Two-button Yes/No variant with no Cancel button; Yes at index 0 is the default.
        MessageDialogWithToggle messageDialog = new MessageDialogWithToggleAndMoreLink(parent,
                                                                                        title,
                                                                                        null,
                                                                                        message,
                                                                                        MessageDialog.QUESTION,
                                                                                        new String[]
                                                                                        {
                                                                                         IDialogConstants.YES_LABEL,
                                                                                         IDialogConstants.NO_LABEL },
                                                                                        0,
                                                                                        toggleMessage,
                                                                                        toggleState,
                                                                                        helpURLLinkKey);
        messageDialog.setPrefStore(store);
        messageDialog.setPrefKey(key);
        messageDialog.open();
        return messageDialog;
    }


    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.MessageDialog#createMessageArea(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createMessageArea(Composite composite)
    {
    	// Create message
        super.createMessageArea(composite);

        //If no message provided via other constructor params
        if (message == null)
        {
            // Create a link control
        	Link link = new Link(composite, 8388680);
            // This block runs only while the inherited message is null, which the constructor
            // always arranges, so the link stands in for the base label. A subclass that sets the
            // message itself would get the plain base label and no link.
            GridData gridData = new GridData(1);
            // Sets the preferred width to 350 pixels regardless of how long the message is, so
            // long messages do not stretch the dialog.
            gridData.widthHint = 350;
            link.setLayoutData(gridData);
            // Example: a message of "Build failed." becomes "Build failed. <a>label</a>", where
            // only the anchored label is clickable.
            link.setText(fMessage + MORE_LINK);
            // With a single anchor in the text, any selection event means the "more" link was
            // clicked, so the listener does not inspect event.text.
            link.addSelectionListener(new SelectionAdapter()
                                      {
                                          @Override
                                          public void widgetSelected(SelectionEvent event)
                                          {
                                              // The stored key is handed straight to the workbench
                                              // help system to resolve and display; the listener
                                              // does not close the dialog, so it stays open
                                              // meanwhile.
                                              PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(fHelpURLLink);
                                          }
                                      });

        }

        // Returns the parent composite rather than the link; the base method's own return value is
        // ignored above.
        return composite;
    }


}
