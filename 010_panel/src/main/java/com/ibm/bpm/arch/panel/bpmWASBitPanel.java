/*
 * Installer panel that shows a static message, and only when a BPM offering is being handled
 * alongside a 32-bit WebSphere SDK. The installer calls shouldSkip, which checks the BPM job's
 * profile for installed WAS features and then the session's WAS install jobs. If it finds the
 * 32-bit SDK feature before the 64-bit one, the panel is shown. createControl builds a
 * single-column form from the Messages bundle text. isPageComplete returns false, so the shown
 * panel never lets the user advance.
 */
package com.ibm.bpm.arch.panel;

import com.ibm.bpm.arch.panel.internal.Messages;
import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.agent.ui.api.IAgentUI;
import com.ibm.cic.agent.ui.extensions.CustomPanel;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 *  Static panel to provide descriptive information about bpm-wasbit offering
 */
public class bpmWASBitPanel extends CustomPanel {

	public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2014."; //$NON-NLS-1$
		
    // offerings
    private static final String OFFERING_ID_WASND = "com.ibm.websphere.ND.v85"; //$NON-NLS-1$
    private static final String OFFERING_ID_WASBase = "com.ibm.websphere.BASE.v85"; //$NON-NLS-1$

    // WAS features
    private static final String WAS_32BIT_FEATURE = "com.ibm.sdk.6_32bit"; //$NON-NLS-1$
    /**
     * These two SDK feature IDs are the only ones shouldSkip tests, and the first of them found in
     * a feature array decides the result.
     */
    private static final String WAS_64BIT_FEATURE = "com.ibm.sdk.6_64bit"; //$NON-NLS-1$
    
    // BPM offerings
    public static final String OFFERING_ID_BPM = "com.ibm.bpm.ADV.v85"; //$NON-NLS-1$
    public static final String OFFERING_ID_BPMPS = "com.ibm.bpm.PS.v85"; //$NON-NLS-1$
    public static final String OFFERING_ID_STANDARD = "com.ibm.bpm.STD.v85"; //$NON-NLS-1$
    public static final String OFFERING_ID_EXPRESS = "com.ibm.bpm.EXP.v85"; //$NON-NLS-1$
    
	/**
	 * Constructor
	 */
	public bpmWASBitPanel() {
		// Messages fills bpmTitle from its bundle in a static initializer, so the title is loaded
		// before this super call reads it.
		super(Messages.bpmTitle);
	}

	public boolean shouldSkip()
    {
        // Skipping is the default, and only a 32-bit SDK feature turns it off.
        boolean skip = true;
        // Check if there is a bpm offering selected or already installed. If it
        // is, we need to check which WAS 32bit or 64bit.
        IAgentJob[] job = getInitializationData().getAdapter(IAgentJob[].class);
        // Without job data the panel cannot judge the bitness, so it is skipped.
        if (job == null)
            return true; // this should not happen

        for (int i = 0; i < job.length; i++)
        {
            // BPM IDs are matched by substring, so any offering ID that contains one of them
            // counts. WAS offering IDs further down must match exactly.
            if (job[i].getOffering().getIdentity().getId().indexOf(bpmWASBitPanel.OFFERING_ID_BPM) != -1
                || job[i].getOffering().getIdentity().getId().indexOf(bpmWASBitPanel.OFFERING_ID_BPMPS) != -1
                || job[i].getOffering().getIdentity().getId().indexOf(bpmWASBitPanel.OFFERING_ID_STANDARD) != -1
                || job[i].getOffering().getIdentity().getId().indexOf(bpmWASBitPanel.OFFERING_ID_EXPRESS) != -1) {
                IProfile profile = job[i].getAssociatedProfile();
                // Profiles of kind "self" or "license" are passed over, so their installed
                // offerings are never read.
                if (profile != null && !profile.getProfileKind().equals("self") && !profile.getProfileKind().equals("license"))
                {
                    IOffering[] wasOffering = profile.getInstalledOfferings();
                    if (wasOffering != null)
                    {
                        for (int j = 0; j < wasOffering.length; j++)
                        {
                            if ((wasOffering[j].getIdentity().getId().equals(bpmWASBitPanel.OFFERING_ID_WASND)) || 
                                (wasOffering[j].getIdentity().getId().equals(bpmWASBitPanel.OFFERING_ID_WASBase)))
                            {
                                IAgent agent = getInitializationData().getAdapter(IAgent.class);
                                // The agent reports the features already installed for this WAS
                                // offering in this profile.
                                IFeature[] wasFeatures = agent.getInstalledFeatures(profile, wasOffering[j]);
                                // If the array lists 64-bit first, the panel is skipped. If it
                                // lists 32-bit first, the panel is shown. If it has neither, the
                                // search goes on to the next installed offering.
                                for (int k = 0; k < wasFeatures.length; k++)
                                {
                                    if (wasFeatures[k].getIdentity().getId().equals(bpmWASBitPanel.WAS_64BIT_FEATURE)) {
                                        return true;
                                    }
                                    else if (wasFeatures[k].getIdentity().getId().equals(bpmWASBitPanel.WAS_32BIT_FEATURE)) {
                                        return false;  //WAS 32bit will be installed
                                    }                                
                                }
                            }
                        }
                    }
                }
                // Only the first matching BPM job is examined. Any undecided case then falls
                // through to the session-wide check below.
                break;
            }
        }

        // check if someone else already added a WAS offering in this agent
        // session
        for (int j = 0; j < job.length; j++)
        {
            // Every job in the session is scanned, whether or not a BPM job was found above.
            if ((job[j].getOffering().getIdentity().getId().equals(bpmWASBitPanel.OFFERING_ID_WASND)) || 
               (job[j].getOffering().getIdentity().getId().equals(bpmWASBitPanel.OFFERING_ID_WASBase)))
            {
                if (job[j].isInstall())
                {
                    // For a pending install, the features chosen for that job are checked instead
                    // of installed ones.
                    IFeature[] wasFeatures = job[j].getFeaturesArray();
        
                    if (wasFeatures != null)
                    {
                        for (int k = 0; k < wasFeatures.length; k++)
                        {
                            if (wasFeatures[k].getIdentity().getId().equals(bpmWASBitPanel.WAS_64BIT_FEATURE)) {
                                return true;
                            }
                            else if (wasFeatures[k].getIdentity().getId().equals(bpmWASBitPanel.WAS_32BIT_FEATURE)) {
                                return false;  //WAS 32bit will be installed
                            }                            
                        }
                    }
                }                
            }        
        }
        // No 32-bit SDK feature was seen in either search, so the panel is skipped.
        return skip;
    }	
	
	
	/* (non-Javadoc)
	 * @see com.ibm.cic.agent.ui.extensions.CustomPanel#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {

		// Use form API. 
        IAgentUI agentUI = getInitializationData().getAdapter(IAgentUI.class);
    	// The agent UI's form toolkit is used so the panel matches the rest of the installer.
    	FormToolkit toolkit = agentUI.getFormToolkit();
    	Form form = toolkit.createForm(parent);

    	GridLayout layout = new GridLayout();
    	layout.numColumns = 1;
    	form.getBody().setLayout(layout);
            
		FormText desc = toolkit.createFormText(form.getBody(), false);
		// With parseTags true, bpmDesc is parsed as FormText markup, so the bundle value must be
		// valid markup. With expandURLs false, plain URLs are not turned into links.
		desc.setText(Messages.bpmDesc, true, false);
		desc.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false, false));
        
        // The form becomes this panel's control, and the installer shows it.
        setControl(form);
	}

	/* 
	 * Do not allow user to change anything with pages that do not allow a "next".
	 */
	public boolean isPageComplete() {
	
		// Because this always returns false, a shown panel blocks progress. That is the case
		// whenever a 32-bit SDK was found.
		return false;
	}

    public IStatus performFinish(IProgressMonitor monitor)
    {
        // The panel has no work to do at finish and returns no status.
        return null;
    }    

		
}
