/*
 * Decides whether the installer shows a page saying that a production or non-production feature
 * must be selected along with the base server feature. shouldSkip scans the jobs supplied by the
 * installer agent to make that decision. createControl builds a scrolled form that holds one
 * bordered label. It then marks the page incomplete, so the wizard cannot move past the page while
 * it is displayed.
 */
package com.ibm.bpm.panel;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.ui.api.IAgentUI;
import com.ibm.cic.agent.ui.extensions.CustomPanel;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

public class BPMAdvProdFeatureRequiredPanel extends CustomPanel {

	private FormToolkit toolkit = null;

	public final static String BPM_FEATURE_ID = "wps.server.feature";
	public final static String OFFERING_ID_BPM = "com.ibm.bpm.ADV.V80";
	public final static String ADV_PROD_FEATURE_ID = "bpmAdv.prod";
	public final static String ADV_NON_PROD_FEATURE_ID = "bpmAdv.nonprod";
	public final static String OFFERING_ID_BPMPS = "com.ibm.bpm.PS.V80";
	public final static String ADVPS_PROD_FEATURE_ID = "bpmAdvPS.prod";
	public final static String ADVPS_NON_PROD_FEATURE_ID = "bpmAdvPS.nonprod";

	public BPMAdvProdFeatureRequiredPanel() {
		super(Messages.Prod_Feature_Required_title);
		super.setDescription(Messages.Prod_Feature_Required_description);
	}

	public void createControl(Composite parent) {
		// The agent UI adapter supplies the form toolkit that createPanel reuses, so createControl
		// must set the toolkit before createPanel is called.
		IAgentUI ui = getInitializationData().getAdapter(
				IAgentUI.class);
		toolkit = ui.getFormToolkit();

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.verticalSpacing = 10;
		layout.horizontalSpacing = 5;
		composite.setLayout(layout);

		ScrolledForm form = toolkit.createScrolledForm(composite);
		GridLayout td = new GridLayout();

		form.getBody().setLayout(td);

		createPanel(form.getBody());

		setControl(composite);
	}

	private void createPanel(Composite parent) {

		Composite c = toolkit.createComposite(parent);

		Label textlabelforinfo = new Label(c, SWT.BORDER);
		textlabelforinfo.setText(Messages.Prod_Feature_Required_label);

		textlabelforinfo.pack();
		c.pack();

		// Nothing in this class marks the page complete again, so the user stays blocked on it
		// unless shouldSkip returns true for the current selection.
		setPageComplete(false);
	}

	@Override
	public IStatus performFinish(IProgressMonitor monitor) {
		return null;
	}

	/**
	 * Returns false only when a matching offering's job selects wps.server.feature but no
	 * production or non-production feature for that offering. Example: the advanced offering with
	 * only wps.server.feature gives base true and prod false, so it returns false and the page is
	 * shown. Adding bpmAdv.prod makes it return true.
	 */
	public boolean shouldSkip() {
		boolean checkForBPMFeature = false;
		boolean checkForAdvProdFeature = false;

		IAgentJob[] iJobs = getInitializationData().getAdapter(
				IAgentJob[].class);
		if (iJobs != null) {
			for (int i = 0; i < iJobs.length; i++) {
				IOffering iOffering = iJobs[i].getOffering();
				if (iOffering != null) {
					String offeringId = iOffering.getIdentity().getId();
					boolean isBPMAdv = offeringId.equals(OFFERING_ID_BPM);
					boolean isBPMPS = offeringId.equals(OFFERING_ID_BPMPS);
					if (isBPMAdv || isBPMPS) {
						// The base flag is reset for each matching job, so the last matching job's
						// features decide it. The production flag keeps a hit from any earlier
						// job.
						checkForBPMFeature = false;
						IFeature[] iFeatures = iJobs[i].getFeaturesArray();
						for (int j = 0; j < iFeatures.length; j++) {
							String featureId = iFeatures[j].getIdentity()
									.getId();
							if (featureId.equals(BPM_FEATURE_ID)) {
								checkForBPMFeature = true;
							} else if (isBPMAdv
									&& (featureId.equals(ADV_PROD_FEATURE_ID) || featureId
											.equals(ADV_NON_PROD_FEATURE_ID))) {
								checkForAdvProdFeature = true;
							} else if (isBPMPS
									&& (featureId
											.equals(ADVPS_PROD_FEATURE_ID) || featureId
											.equals(ADVPS_NON_PROD_FEATURE_ID))) {
								// The PS offering counts only its own PS-specific ids. A
								// bpmAdv.prod feature under the PS offering sets neither flag.
								checkForAdvProdFeature = true;
							}
						}
					}
				}
			}
		}
		// With a null job array, no jobs, or no matching offering, the base flag stays false and
		// the page is skipped.
		if (checkForBPMFeature)
			return checkForAdvProdFeature;
		else
			return true;
	}
}
