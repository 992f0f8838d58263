package com.ibm.bpm.panel;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.agent.ui.api.IAgentUI;
import com.ibm.cic.agent.ui.extensions.CustomPanel;
import com.ibm.cic.common.core.api.utils.EncryptionUtils;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.ui.wizards.ISkippableWizardPage;

import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

public class DB2InfoInputPage extends CustomPanel {
	
	public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2011."; //$NON-NLS-1$
	

	/**
	 * Filled by getMyProfile through setMyJob. It stays null until a matching job is found.
	 */
	private Vector<IAgentJob> myJobs;
	/**
	 * Set true only at the end of a fully passing verifyComplete. Read by isPageComplete when the
	 * page is not skipped.
	 */
	private boolean nextEnabled = false;
	/**
	 * Starts true, so isPageComplete reports complete until shouldSkip has decided otherwise.
	 */
	private boolean isSkipped = true;
	/**
	 * Stored as the port when no port is found for the DB2 service.
	 */
	private static final String DEF_PORT = "50000";
	
	private Text txtAdminUsername = null;
	private Text txtAdminPassword = null;
	private Text txtAdminConfirmPassword = null;
	
	private Text txtFencedUsername = null;
	private Text txtFencedPassword = null;
	private Text txtFencedConfirmPassword = null;
	private Button fencedNewUser = null;
	
	private Text txtInstanceUsername = null;
	private Text txtInstancePassword = null;
	private Text txtInstanceConfirmPassword = null;
	
	private Text txtDASUsername = null;
	private Text txtDASPassword = null;
	private Text txtDASConfirmPassword = null;
	private Button dasNewUser = null;
	
	private FormToolkit toolkit;
	private IProfile profile = null;
	
	private Group fencedGrp = null;
	private Group dasGrp = null;
	private Button reValidateBtn = null;
	/**
	 * Starts true and is set false only in shouldSkip. Nothing shown sets it back. It chooses
	 * between requiring an existing user and checking for an old database, and it gates the fenced
	 * and DAS checks.
	 */
	private boolean isDB2Installed = true;
	
	public DB2InfoInputPage() {
		 super(Messages.db2_panel_title);	
	}
	
	@Override
    public void setInitialData() {
		
		// The profile is fetched once and then cached. With no matching job, validation is not run
		// here.
		if(null == profile){
			IAgentJob jobData = findJobByOfferingId(getInitializationData().getAdapter(IAgentJob[].class));
			if (jobData == null) {
				return;
			}
			profile = jobData.getAssociatedProfile();
		}
		verifyComplete();
	}
	
	@Override
    public void createControl(Composite createParent) {
		// The toolkit must be set before createDB2InfoControl, because every label and button
		// comes from it.
		toolkit = getInitializationData().getAdapter(IAgentUI.class).getFormToolkit();
		ScrolledForm scrollForm = toolkit.createScrolledForm(createParent);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		scrollForm.getBody().setLayout(layout);
		createDB2InfoControl(scrollForm.getBody());
		setControl(scrollForm);
		// Runs after all controls for this platform exist, since it reads their text.
		verifyComplete();
	}
	/**
	 * Builds one group of fields per platform: the admin user on Windows, the instance user
	 * elsewhere. The fenced and DAS groups are built only for root on non-Windows. Fields of
	 * groups that are not built stay null, so any code that reads them must sit behind the same
	 * isWindows and isRootUser checks.
	 */
	private void createDB2InfoControl(Composite body) {
		
		if(DB2CredentialsValidationUtils.isWindows()){
			//Create admin login info section
			Group group = new org.eclipse.swt.widgets.Group(body, SWT.NONE);
			group.setText(Messages.adminUser_grp);											//creates a Group of Swt object for Windows
			GridLayout glayout = new GridLayout();
			glayout.numColumns = 2;
			group.setLayout(glayout);
			GridData textData = new GridData(GridData.FILL, GridData.CENTER, true, false);
			group.setLayoutData(textData);
			
			toolkit.createLabel(group,Messages.field_username,SWT.NONE);				//creates user userame text box for DB2 for Windows
			txtAdminUsername = new Text(group,SWT.BORDER|SWT.SINGLE);
			// Each field accepts at most 20 characters, whether typed or pasted.
			txtAdminUsername.setTextLimit(20);
			txtAdminUsername.setLayoutData(new org.eclipse.swt.layout.GridData(org.eclipse.swt.layout.GridData.FILL_HORIZONTAL));
			// Every edit reruns the full validation, which also rewrites the profile on success.
			// The profile therefore follows the latest input that passes.
			txtAdminUsername.addModifyListener(new ModifyListener(){					//user action on modifying text
				public void modifyText(ModifyEvent e) {
					verifyComplete();
				}
			});
			
			
			toolkit.createLabel(group,Messages.field_password,SWT.NONE);				//creates user user password text box for DB2 for Windows
			txtAdminPassword = new Text(group,SWT.BORDER|SWT.SINGLE|SWT.PASSWORD);
			txtAdminPassword.setTextLimit(20);
			txtAdminPassword.setLayoutData(new org.eclipse.swt.layout.GridData(org.eclipse.swt.layout.GridData.FILL_HORIZONTAL));
			txtAdminPassword.addModifyListener(new ModifyListener(){					//user action on modifying text
				public void modifyText(ModifyEvent e) {
					verifyComplete();
				}
			});
			
			
			toolkit.createLabel(group,Messages.field_confirm_password,SWT.NONE);		//creates user confirm user password text box for DB2 for Windows
			txtAdminConfirmPassword = new Text(group,SWT.BORDER|SWT.SINGLE|SWT.PASSWORD);
			txtAdminConfirmPassword.setTextLimit(20);
			txtAdminConfirmPassword.setLayoutData(new org.eclipse.swt.layout.GridData(org.eclipse.swt.layout.GridData.FILL_HORIZONTAL));
			txtAdminConfirmPassword.addModifyListener(new ModifyListener(){				//user action on modifying text
				public void modifyText(ModifyEvent e) {
					verifyComplete();
				}
			});
		}else{
			
			//create instance user login info section
			Group group = new org.eclipse.swt.widgets.Group(body, SWT.NONE);
			group.setText(Messages.instUser_grp);											//creates a Group of Swt object for Linux
			GridLayout glayout = new GridLayout();
			glayout.numColumns = 2;
			group.setLayout(glayout);
			GridData textData = new GridData(GridData.FILL, GridData.CENTER, true, false);
			group.setLayoutData(textData);

			toolkit.createLabel(group,Messages.field_username,SWT.NONE);				//creates user userame text box for DB2 for Linux
			txtInstanceUsername = new Text(group,SWT.BORDER|SWT.SINGLE);
			txtInstanceUsername.setTextLimit(20);
			txtInstanceUsername.setLayoutData(new org.eclipse.swt.layout.GridData(org.eclipse.swt.layout.GridData.FILL_HORIZONTAL));
			txtInstanceUsername.addModifyListener(new ModifyListener(){					//user action on modifying text
				public void modifyText(ModifyEvent e) {
					verifyComplete();
				}
			});
			
			toolkit.createLabel(group,Messages.field_password,SWT.NONE);				//creates user user password text box for DB2 for Linux
			txtInstancePassword = new Text(group,SWT.BORDER|SWT.SINGLE|SWT.PASSWORD);
			txtInstancePassword.setTextLimit(20);
			txtInstancePassword.setLayoutData(new org.eclipse.swt.layout.GridData(org.eclipse.swt.layout.GridData.FILL_HORIZONTAL));
			txtInstancePassword.addModifyListener(new ModifyListener(){					//user action on modifying text
				public void modifyText(ModifyEvent e) {
					verifyComplete();
				}
			});
			
			toolkit.createLabel(group,Messages.field_confirm_password,SWT.NONE);		//creates user confirm user password text box for DB2 for Linux
			txtInstanceConfirmPassword = new Text(group,SWT.BORDER|SWT.SINGLE|SWT.PASSWORD);
			txtInstanceConfirmPassword.setTextLimit(20);
			txtInstanceConfirmPassword.setLayoutData(new org.eclipse.swt.layout.GridData(org.eclipse.swt.layout.GridData.FILL_HORIZONTAL));
			txtInstanceConfirmPassword.addModifyListener(new ModifyListener(){			//user action on modifying text
				public void modifyText(ModifyEvent e) {
					verifyComplete();
				}
			});
			
			if(DB2CredentialsValidationUtils.isRootUser()){
				
				fencedGrp = new org.eclipse.swt.widgets.Group(body, SWT.NONE);				//creates a Group of Swt object for Linux Fenced user
				fencedGrp.setText(Messages.fencedUser_grp);
				GridLayout glayout1 = new GridLayout();
				glayout1.numColumns = 2;
				fencedGrp.setLayout(glayout1);
				// Hidden until shouldSkip finds DB2 is not preinstalled. setVisible alone does not
				// remove it from the GridLayout, so its space stays reserved.
				fencedGrp.setVisible(false);
				GridData textData1 = new GridData(org.eclipse.swt.layout.GridData.FILL_HORIZONTAL);
				fencedGrp.setLayoutData(textData1);
				
				fencedNewUser = toolkit.createButton(fencedGrp, Messages.newuser,SWT.CHECK);
				// Checked by default, so the password fields start enabled and are validated.
				fencedNewUser.setSelection(true);
				// This blank label fills the second column, so the username label starts a new
				// row.
				toolkit.createLabel(fencedGrp,"", SWT.NONE);

				toolkit.createLabel(fencedGrp,Messages.field_username,SWT.NONE);			//creates user userame text box for Linux Fenced user
				txtFencedUsername = new Text(fencedGrp,SWT.BORDER|SWT.SINGLE);
				txtFencedUsername.setTextLimit(20);
				txtFencedUsername.setLayoutData(new org.eclipse.swt.layout.GridData(org.eclipse.swt.layout.GridData.FILL_HORIZONTAL));
				txtFencedUsername.addModifyListener(new ModifyListener(){					//user action on modifying text
					public void modifyText(ModifyEvent e) {
						verifyComplete();
					}
				});
				
				toolkit.createLabel(fencedGrp,Messages.field_password,SWT.NONE);			//creates user user password text box for Linux Fenced user
				txtFencedPassword = new Text(fencedGrp,SWT.BORDER|SWT.SINGLE|SWT.PASSWORD);
				txtFencedPassword.setTextLimit(20);
				txtFencedPassword.setLayoutData(new org.eclipse.swt.layout.GridData(org.eclipse.swt.layout.GridData.FILL_HORIZONTAL));
				txtFencedPassword.addModifyListener(new ModifyListener(){					//user action on modifying text
					public void modifyText(ModifyEvent e) {
						verifyComplete();
					}
				});
				
				toolkit.createLabel(fencedGrp,Messages.field_confirm_password,SWT.NONE);	//creates user confirm user password text box for Linux Fenced user
				txtFencedConfirmPassword = new Text(fencedGrp,SWT.BORDER|SWT.SINGLE|SWT.PASSWORD);
				txtFencedConfirmPassword.setTextLimit(20);
				txtFencedConfirmPassword.setLayoutData(new org.eclipse.swt.layout.GridData(org.eclipse.swt.layout.GridData.FILL_HORIZONTAL));
				txtFencedConfirmPassword.addModifyListener(new ModifyListener(){			//user action on modifying text
					public void modifyText(ModifyEvent e) {
						verifyComplete();
					}
				});
				
				// Toggling clears both password fields either way, so a password typed for one
				// choice never carries over. Unchecking also disables them, and verifyComplete
				// then skips the fenced password checks. widgetDefaultSelected repeats the same
				// steps.
				fencedNewUser.addSelectionListener(new SelectionListener(){

					public void widgetSelected(SelectionEvent e) {
						
						if (fencedNewUser.getSelection()){
							txtFencedPassword.setEnabled(true);
							txtFencedConfirmPassword.setEnabled(true);
						
							txtFencedPassword.setText("");
							txtFencedConfirmPassword.setText("");
						}
						else{
							txtFencedPassword.setText("");
							txtFencedConfirmPassword.setText("");
							
							txtFencedPassword.setEnabled(false);
							txtFencedConfirmPassword.setEnabled(false);
						}	
						verifyComplete();
					}
					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
						if (fencedNewUser.getSelection()){
							txtFencedPassword.setEnabled(true);
							txtFencedConfirmPassword.setEnabled(true);
						
							txtFencedPassword.setText("");
							txtFencedConfirmPassword.setText("");
						}else{
							txtFencedPassword.setText("");
							txtFencedConfirmPassword.setText("");
							
							txtFencedPassword.setEnabled(false);
							txtFencedConfirmPassword.setEnabled(false);
						}		
						verifyComplete();
					}
				});
				

				dasGrp = new org.eclipse.swt.widgets.Group(body, SWT.NONE);			//creates a Group of Swt object for Linux DAS user
				dasGrp.setText(Messages.dasUser_grp);
				dasGrp.setVisible(false);
				GridLayout glayout2 = new GridLayout();
				glayout2.numColumns = 2;
				dasGrp.setLayout(glayout2);
				GridData textData2 = new GridData(org.eclipse.swt.layout.GridData.FILL_HORIZONTAL);
				dasGrp.setLayoutData(textData2);
				
				dasNewUser = toolkit.createButton(dasGrp, Messages.newuser,SWT.CHECK);
				dasNewUser.setSelection(true);
				toolkit.createLabel(dasGrp,"", SWT.NONE);

				toolkit.createLabel(dasGrp,Messages.field_username,SWT.NONE);				//creates user userame text box for Linux DAS user
				txtDASUsername = new Text(dasGrp,SWT.BORDER|SWT.SINGLE);
				txtDASUsername.setTextLimit(20);
				txtDASUsername.setLayoutData(new org.eclipse.swt.layout.GridData(org.eclipse.swt.layout.GridData.FILL_HORIZONTAL));
				txtDASUsername.addModifyListener(new ModifyListener(){						//user action on modifying text
					public void modifyText(ModifyEvent e) {
						verifyComplete();
					}
				});
				
				toolkit.createLabel(dasGrp,Messages.field_password,SWT.NONE);				//creates user user password text box for Linux DAS user
				txtDASPassword = new Text(dasGrp,SWT.BORDER|SWT.SINGLE|SWT.PASSWORD);
				txtDASPassword.setTextLimit(20);
				txtDASPassword.setLayoutData(new org.eclipse.swt.layout.GridData(org.eclipse.swt.layout.GridData.FILL_HORIZONTAL));
				txtDASPassword.addModifyListener(new ModifyListener(){						//user action on modifying text
					public void modifyText(ModifyEvent e) {
						verifyComplete();
					}
				});
				
				
				toolkit.createLabel(dasGrp,Messages.field_confirm_password,SWT.NONE);		//creates user confirm user password text box for Linux DAS user
				txtDASConfirmPassword = new Text(dasGrp,SWT.BORDER|SWT.SINGLE|SWT.PASSWORD);
				txtDASConfirmPassword.setTextLimit(20);
				txtDASConfirmPassword.setLayoutData(new org.eclipse.swt.layout.GridData(org.eclipse.swt.layout.GridData.FILL_HORIZONTAL));
				txtDASConfirmPassword.addModifyListener(new ModifyListener(){				//user action on modifying text
					public void modifyText(ModifyEvent e) {	
						verifyComplete();
					}
				});
				
				// Same behaviour as the fenced checkbox, applied to the DAS password fields.
				dasNewUser.addSelectionListener(new SelectionListener(){

					public void widgetSelected(SelectionEvent e) {
						if (dasNewUser.getSelection()){
							txtDASPassword.setEnabled(true);
							txtDASConfirmPassword.setEnabled(true);
							
							txtDASPassword.setText("");
							txtDASConfirmPassword.setText("");
						}else{
							txtDASPassword.setText("");
							txtDASConfirmPassword.setText("");
							
							txtDASPassword.setEnabled(false);
							txtDASConfirmPassword.setEnabled(false);
						}		
						verifyComplete();
					}
					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
						if (dasNewUser.getSelection()){
							txtDASPassword.setEnabled(true);
							txtDASConfirmPassword.setEnabled(true);
						
							txtDASPassword.setText("");
							txtDASConfirmPassword.setText("");
						}else{
							txtDASPassword.setText("");
							txtDASConfirmPassword.setText("");
							
							txtDASPassword.setEnabled(false);
							txtDASConfirmPassword.setEnabled(false);
						}	
						verifyComplete();
					}
					
				});
			}
		}
		
			//Add re-validate button
			reValidateBtn = toolkit.createButton(body, Messages.button_revalidate, SWT.PUSH);
			// Hidden until shouldSkip reveals it. Pressing it only reruns verifyComplete, which
			// rechecks system conditions such as whether a user exists.
			reValidateBtn.setVisible(false);
			GridData btnData = new GridData(GridData.END, GridData.CENTER, false, false);
			btnData.horizontalSpan = 2;
			reValidateBtn.setLayoutData(btnData);
			
			reValidateBtn.addSelectionListener(new SelectionAdapter(){
				@Override
				public void widgetSelected(SelectionEvent e) {
					
					verifyComplete();
				}	
			});
		
		}
	
	
	
	/**
	 * Returns the first job whose offering id is in the list, or null if none match. Jobs without
	 * an offering are passed over. jobs must not be null, because its length is read directly.
	 */
	public static IAgentJob findJobByOfferingId(IAgentJob[] jobs) {
		IAgentJob myJob = null;
		Vector<String> offerings = new Vector<String>();
		offerings.add("com.ibm.websphere.ESB.V80");
		offerings.add("com.ibm.websphere.MON.V80");
		offerings.add("com.ibm.bpm.PS.V80");
		offerings.add("com.ibm.ws.DB2EXP97.linuxia32");
		offerings.add("com.ibm.ws.DB2EXP97.linuxia64");
		offerings.add("com.ibm.ws.DB2EXP97.winia32");
		offerings.add("com.ibm.ws.DB2EXP97.winia64");
		
		for (int i = 0; i < jobs.length; i++) {

			IAgentJob job = jobs[i];
			IOffering offering = job.getOffering();

			if (offering != null) {

				// Check if the offering is one of ours
				if (offerings.contains(offering.getIdentity().getId())) {
					myJob = job;
					break;
				}
			}
		}
		return myJob;
	}
	
	/**
	 * Only ERROR severity blocks the page: it shows the message, clears completion and returns
	 * true so the caller stops. Warning, info and OK return false and validation goes on.
	 */
	private boolean disablePageCompletion(IStatus status) {
		if (status.matches(IStatus.ERROR))
		{
			this.nextEnabled = false;
			this.setErrorMessage(status.getMessage());
			this.setPageComplete(false);
			return true;
		}
		else
			return false;
	}

	/* Method:
	 * First checks who the user is and the user belongs to which platform 
	 * and based on that invokes appropriate methods in DB2CredentialsValidation Utils to check for wrong input
	 */
	private void verifyComplete() {

		// Each check returns on the first error, so only one message is shown at a time. Field
		// format comes first, then password matching, then lookups against the system.
		if(DB2CredentialsValidationUtils.isWindows()){
			
			/* Method:
			 * Validation of user name  for DB2 for Windows user: we check for invalid input
			 */
			if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateDB2AdminUserName(this.txtAdminUsername.getText())))
				return;
			
			/* Method:
			 * Validation of password  for DB2 for Windows user: we check for invalid input
			 */
			if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateDB2AdminPwd(this.txtAdminPassword.getText())))
				return;
			
			/* Method:
			 * Validation of confirm password field for DB2 for Windows user: we check for invalid input
			 */
			if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateDB2AdminConfirmPwd(this.txtAdminConfirmPassword.getText())))
				return;
			
			/* Method:
			 * checks whether the password and confirm password strings match for DB2 for Windows users
			 */
			if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateDB2AdminPwdConfirmPwdMatch(this.txtAdminPassword.getText(),this.txtAdminConfirmPassword.getText())))
				return;
			
			/* Method:
			 * Checks for an old database of the user under the install location
			 * if DB2 is not already installed on the system
			 */
			if(!isDB2Installed){
				// Only for a fresh DB2 install: checks for an old database of this user under the
				// install location.
				if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateOldDBExistence(this.profile.getInstallLocation(), this.txtAdminUsername.getText())))
					return;
			}
			if(isDB2Installed){
				// With DB2 already installed, the admin user must already exist on the system.
				if(!DB2CredentialsValidationUtils.doesUserExistWin(this.txtAdminUsername.getText().trim())){
					this.nextEnabled = false;
					this.setErrorMessage(NLS.bind(Messages.error_userDoesNotExist, this.txtAdminUsername.getText().trim()));
					this.setPageComplete(false);
					return;
				}
			}
			
			/* Method:
			 * checks the password of an existing windows user, otherwise whether the password complies with the windows password policy
			 */
			if(DB2CredentialsValidationUtils.doesUserExistWin(this.txtAdminUsername.getText().trim())){
				if (this.disablePageCompletion(DB2CredentialsValidationUtils.isPwdCorrectWin(this.txtAdminUsername.getText().trim(),this.txtAdminPassword.getText().trim())))
					return;
			}
			else{
				if (this.disablePageCompletion(DB2CredentialsValidationUtils.doesPwdMeetPolicyWin(this.txtAdminUsername.getText().trim(),this.txtAdminPassword.getText().trim())))
					return;
			
			}
			
		
		} else{
			/* Method:
			 * Validation of user name for DB2 for Linux (Instance) user: we check for invalid input
			 */
			
			if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateDB2InstanceUserName(this.txtInstanceUsername.getText())))
				return;
			
			/* Method:
			 * Validation of password field for DB2 for Linux (Instance) user: we check for invalid input
			 */
			if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateDB2InstancePwd(this.txtInstancePassword.getText())))
				return;
			
			/* Method:
			 * Validation of confirm password field for DB2 for Linux (Instance) user: we check for invalid input
			 */
			if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateDB2InstanceConfirmPwd(this.txtInstanceConfirmPassword.getText())))
				return;
			
			/* Method:
			 * checks whether the password and confirm password strings match for DB2 for Linux (Instance) user
			 */
			if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateDB2InstancePwdConfirmPwdMatch(this.txtInstancePassword.getText(),this.txtInstanceConfirmPassword.getText())))
				return;
			
			/* Method:
			 * checks whether the password is correct for an existing unix user when running as root
			 */
			if(DB2CredentialsValidationUtils.getUID(this.txtInstanceUsername.getText().trim()) != null){
				// The password is checked only when the user resolves to a UID and the installer
				// runs as root.
				if (DB2CredentialsValidationUtils.isRootUser()){
					if (this.disablePageCompletion(DB2CredentialsValidationUtils.isPwdCorrectLinux(this.txtInstanceUsername.getText().trim(),this.txtInstancePassword.getText().trim())))
						return;
				} 
			}
			/* Method:
			 * Checks for an old database of the user under the install location
			 * if DB2 is not already installed on the system
			 */
			if(!isDB2Installed){
			if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateOldDBExistence(this.profile.getInstallLocation(), this.txtInstanceUsername.getText())))
				return;
			}
			if(isDB2Installed){
				// With DB2 already installed, the instance user must already exist on the system.
				if(DB2CredentialsValidationUtils.getUID(this.txtInstanceUsername.getText().trim()) == null){
					this.nextEnabled = false;
					this.setErrorMessage(NLS.bind(Messages.error_userDoesNotExist, this.txtInstanceUsername.getText().trim()));
					this.setPageComplete(false);
					return;
					}
			}
			
			// Fenced and DAS fields are checked only for root when DB2 is not installed. This is
			// the same condition that guards their profile writes below. Because this branch is
			// non-Windows, isRootUser also guarantees those fields were created and are not null.
			if(DB2CredentialsValidationUtils.isRootUser() && !isDB2Installed){
			/* Method:
			 * Validation of user name  for fenced user: we check for invalid input
			 */
			if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateDB2FencedUserName(this.txtFencedUsername.getText(),this.txtInstanceUsername.getText())))
				return;
			
			// The result depends on the checkbox state passed in, so the same name can pass or
			// fail depending on whether a new user is requested.
			if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateUserExistence(this.txtFencedUsername.getText(), fencedNewUser.getSelection())))
				return;
			
			/* Method:
			 * Validation of password  for fenced user: we check for invalid input
			 */
			if(this.fencedNewUser.getSelection()){
				// Password checks run only when a new fenced user is requested. Otherwise the
				// fields are disabled and empty.
				if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateDB2FencedPwd(this.txtFencedPassword.getText())))
					return;
				
				/* Method:
				 * Validation of confirm password field for fenced user: we check for invalid input
				 */
				if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateDB2FencedConfirmPwd(this.txtFencedConfirmPassword.getText())))
					return;
				
				/* Method:
				 * checks whether the password and confirm password strings match for fenced user
				 */
				if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateDB2FencedPwdConfirmPwdMatch(this.txtFencedPassword.getText(),this.txtFencedConfirmPassword.getText())))
					return;
			}
			/* Method:
			 * Validation of user name for DAS user: we check for invalid input
			 */
			if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateDB2DASUserName(this.txtDASUsername.getText(),this.txtInstanceUsername.getText())))
				return;
			
			if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateUserExistence(this.txtDASUsername.getText(), dasNewUser.getSelection())))
				return;
			
			/* Method:
			 * Validation of password field for das user: we check for invalid input
			 */
			if(this.dasNewUser.getSelection()){
				// Password checks run only when a new DAS user is requested.
				if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateDB2DASPwd(this.txtDASPassword.getText())))
					return;
				
				/* Method:
				 * Validation of confirm password field for das user: we check for invalid input
				 */
				if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateDB2DASConfirmPwd(this.txtDASConfirmPassword.getText())))
					return;
				
				/* Method:
				 * checks whether the password and confirm password strings match for das user
				 */
				if (this.disablePageCompletion(DB2CredentialsValidationUtils.validateDB2DASPwdConfirmPwdMatch(this.txtDASPassword.getText(),this.txtDASConfirmPassword.getText())))
					return;
			}
			}
			
		}
		
		// The profile is looked up again on every pass. With no matching job, nothing is written
		// and nextEnabled and page completion keep their previous values.
		IAgentJob jobData = findJobByOfferingId(getInitializationData().getAdapter(IAgentJob[].class));
		if (jobData == null) {
			return;
		}
		// Tell the agent about our user specified data
		profile = jobData.getAssociatedProfile();
		
		if(DB2CredentialsValidationUtils.isWindows()){
			profile.setUserData("user.db2.admin.username", txtAdminUsername.getText().trim());
			// Username and password are trimmed before storing, and the password goes through
			// EncryptionUtils.encrypt.
			profile.setUserData("user.db2.admin.password", EncryptionUtils.encrypt(txtAdminPassword.getText().trim()));
		}else{
			profile.setUserData("user.db2.instance.username", txtInstanceUsername.getText().trim());
			profile.setUserData("user.db2.instance.password", EncryptionUtils.encrypt(txtInstancePassword.getText().trim()));
			
			if(DB2CredentialsValidationUtils.isRootUser() && !isDB2Installed){
				// Flags are stored as the strings "true" and "false".
				profile.setUserData("user.db2.fenced.newuser", fencedNewUser.getSelection() ? "true" : "false");
				profile.setUserData("user.db2.das.newuser", dasNewUser.getSelection() ? "true" : "false");
				profile.setUserData("user.db2.fenced.username", txtFencedUsername.getText().trim());
				// With the checkbox cleared, the encrypted form of an empty string is stored
				// instead of the field contents.
				profile.setUserData("user.db2.fenced.password", fencedNewUser.getSelection() ? EncryptionUtils.encrypt(txtFencedPassword.getText().trim()): EncryptionUtils.encrypt(""));
				profile.setUserData("user.db2.das.username", txtDASUsername.getText().trim());
				profile.setUserData("user.db2.das.password", dasNewUser.getSelection() ? EncryptionUtils.encrypt(txtDASPassword.getText().trim()): EncryptionUtils.encrypt("") );
			}
		}
		
		
		/* sets the database port to be used:
		 * the port of the db2c_ service for the instance, or the default port if it cannot be found
		 *  */
		String dbservice = "";
		// Windows always uses the fixed service name. Elsewhere the name comes from the trimmed
		// instance user, so "db2inst1" gives "db2c_db2inst1".
		if(DB2CredentialsValidationUtils.isWindows()){
			dbservice = "db2c_BPMINST";
		}else{
			dbservice = "db2c_"+txtInstanceUsername.getText().trim();
		}
		
		
		int servPort = DB2CredentialsValidationUtils.getServiceByName(dbservice, "tcp");
		// Both -1 and 0 are treated as no service found and fall back to DEF_PORT. Any other value
		// is stored in decimal, so 50001 becomes "50001".
		if(servPort == -1 || servPort == 0){
			profile.setUserData("user.db2.port", DEF_PORT);
		}else{
			profile.setUserData("user.db2.port", Integer.toString(servPort));
		}
		
		profile.setUserData("user.db2.use.existing", isDB2Installed ? "true" : "false");
		
		// Reached only when every check above passed, after the profile has been updated. Any
		// earlier return leaves the profile holding the last values that passed.
		this.nextEnabled = true;
		this.setPageComplete(true);
		this.setErrorMessage(null);
	}

	/* Method:
	 * eval logic method invoked by the framework when the panel page is being loaded
	 */
	public ISkippableWizardPage.EvalStatus evalPageEntry() {
		// When none of the listed offerings is present, the page is marked complete and the wizard
		// continues.
		IAgentJob jobData = findJobByOfferingId(getInitializationData().getAdapter(IAgentJob[].class));
		if (jobData == null) {
			this.setPageComplete(true);
			return ISkippableWizardPage.EvalStatus.EVAL_CONTINUE;
		}
	
		// Get the agent state object
		IProfile profile = jobData.getAssociatedProfile();
		this.profile = profile;
		
		// On uninstall, removes the keys this panel writes for the current platform and user, then
		// continues. For any other job the method returns EVAL_STOP.
		if(jobData.isUninstall()){
			
			// Remove the values set by this panel if user is uninstalling BPM package
			if(DB2CredentialsValidationUtils.isWindows()){
				profile.removeUserData("user.db2.admin.username");
				profile.removeUserData("user.db2.admin.password");
			}else{
				profile.removeUserData("user.db2.instance.username");
				profile.removeUserData("user.db2.instance.password");
				if(DB2CredentialsValidationUtils.isRootUser()){
					profile.removeUserData("user.db2.fenced.newuser");
					profile.removeUserData("user.db2.das.newuser");
					profile.removeUserData("user.db2.fenced.username");
					profile.removeUserData("user.db2.fenced.password");
					profile.removeUserData("user.db2.das.username");
					profile.removeUserData("user.db2.das.password");
					profile.removeUserData("user.db2.das.newuser");
					profile.removeUserData("user.db2.fenced.newuser");
				}
			}
			profile.removeUserData("user.db2.port");
			profile.removeUserData("user.db2.use.existing");
			
			
			setPageComplete(true);
			// Continue with panel
			return ISkippableWizardPage.EvalStatus.EVAL_CONTINUE;
		}
		// Jump forward
		return ISkippableWizardPage.EvalStatus.EVAL_STOP;
	}

	/* Method:
	 * eval logic method invoked by the framework to check if the current page is complete
	 */
	public boolean isPageComplete() {
		//check if this page should be skipped
		if (this.isSkipped){
			// A skipped page never blocks the wizard.
			return true;
		}
		else{
			return this.nextEnabled;
		}
	}

	public IStatus performFinish(IProgressMonitor monitor) {
		// Validation complete, continue
		return Status.OK_STATUS;
	}

	/* Method:
	 * checks whether the panel needs to be skipped
	 */
	public boolean shouldSkip() {

		// Reset to true on every call. It becomes false only when a watched DB2 or profile feature
		// is selected and is not already installed.
		this.isSkipped = true;
		// If we cannot find the appropriate offering/profile
		if(getMyProfile()==null){
			// Skip this panel
			this.isSkipped = true;
			return this.isSkipped;
		}
		
		/* Collect the features selected for the jobs and, for updates and modifications,
		 * the features that are already installed
		 */
		Vector<IFeature> myAllFeatures = new Vector<IFeature>();
		Vector<IFeature> myInstalledFeatures = new Vector<IFeature>();
		IAgent agent = getInitializationData().getAdapter(IAgent.class);
		// getMyJob is non-null here, because getMyProfile only returns a profile after setMyJob
		// has added that job.
		for (int j = 0; j < getMyJob().size(); j++) {
			IFeature[]  myFeatures = getMyJob().elementAt(j).getFeaturesArray();
			for(int k = 0; k < myFeatures.length; k++){
				myAllFeatures.add(myFeatures[k]);
			}
			
			// For updates and modifications, the installed features are gathered so that features
			// already present do not make the panel appear.
			if (getMyJob().elementAt(j).isUpdate() || getMyJob().elementAt(j).isModify()){
				IOffering offering = agent.findInstalledOffering(getMyJob().elementAt(j).getAssociatedProfile(), getMyJob().elementAt(j).getOffering().getIdentity());
				IFeature[] allInstalledFeatures = agent.getInstalledFeatures(getMyJob().elementAt(j).getAssociatedProfile(), offering);
				for(int l = 0; l<allInstalledFeatures.length; l++){
					myInstalledFeatures.add(allInstalledFeatures[l]);
				}				
			}
			
		}
		
		/* loop through each feature: the panel is shown if a DB2 or profile feature
		 * is selected that is not already installed
		 */
		for(int i = 0; i < myAllFeatures.size(); i++){
			// Once one watched feature clears isSkipped, later features are no longer examined, so
			// the result cannot flip back to true.
			if (isSkipped){
				if(myAllFeatures.elementAt(i).getIdentity().getId().equals("db2exp.linuxia32.feature") 
						|| myAllFeatures.elementAt(i).getIdentity().getId().equals("db2exp.linuxia64.feature") 
						|| myAllFeatures.elementAt(i).getIdentity().getId().equals("db2exp.winia32.feature") 
						|| myAllFeatures.elementAt(i).getIdentity().getId().equals("db2exp.winia64.feature")
						|| myAllFeatures.elementAt(i).getIdentity().getId().equals("wps.profile.feature") 
						|| myAllFeatures.elementAt(i).getIdentity().getId().equals("esb.profile.feature") 
						|| myAllFeatures.elementAt(i).getIdentity().getId().equals("wbm.esb.profile.feature") 
						|| myAllFeatures.elementAt(i).getIdentity().getId().equals("wbm.wps.profile.feature")
						|| myAllFeatures.elementAt(i).getIdentity().getId().equals("wbm.profile.feature")){
					boolean match = false;
					for(int j = 0; j < myInstalledFeatures.size(); j++){
						if (myAllFeatures.elementAt(i).getIdentity().equals(myInstalledFeatures.elementAt(j).getIdentity())){
							match = true;
						}
					}
					// Compares the whole feature identity, not just the id string.
					isSkipped = match ? true : false;
				}
			}
			
		}
		
		if(!isSkipped){
			// Only when neither pre-install check finds DB2 are the extra groups and the
			// re-validate button shown, and isDB2Installed set to false.
			if(!DB2CredentialsValidationUtils.isDB2ExpressPreInstalled(getMyProfile()) && !DB2CredentialsValidationUtils.isDB2PreInstalled()){
				// the fenced and DAS groups exist only for the root user
				if(!DB2CredentialsValidationUtils.isWindows() && DB2CredentialsValidationUtils.isRootUser()){
					// Relies on createControl having already built these controls. The guard
					// mirrors the one that creates the fenced and DAS groups, so their fields are
					// non-null here.
					fencedGrp.setVisible(true);
					dasGrp.setVisible(true);
				}
				reValidateBtn.setVisible(true);
				isDB2Installed = false;
			}
		}
		return this.isSkipped;
	}
	
	/* Method:
	 * returns the Profile instance that relates to the BPM offering
	 */
	private IProfile getMyProfile() {
		IProfile myProfile = null;
		
		Vector<String> offerings = new Vector<String>();
		offerings.add("com.ibm.websphere.ESB.V80");
		offerings.add("com.ibm.websphere.MON.V80");
		offerings.add("com.ibm.bpm.PS.V80");
		offerings.add("com.ibm.ws.DB2EXP97.linuxia32");
		offerings.add("com.ibm.ws.DB2EXP97.linuxia64");
		offerings.add("com.ibm.ws.DB2EXP97.winia32");
		offerings.add("com.ibm.ws.DB2EXP97.winia64");
		
		IAgentJob[] jobs = getInitializationData().getAdapter(IAgentJob[].class);
		if (jobs == null) {
			return null;
		}
		/* loop through each job and check if the profile is of valid profile kind 
		 * which is neither "self" nor "license" to retrieve the profile  
		 */
		if(myJobs != null){
			myJobs.clear();
		}
		for (int i = 0; i < jobs.length; i++) {
			IProfile associatedProfile = jobs[i].getAssociatedProfile();
			if (associatedProfile != null) {
				String profileKind = associatedProfile.getProfileKind();
				// getProfileKind must not return null, since equals is called on it.
				if (!profileKind.equals("self")
						&& !profileKind.equals("license")) {

					IOffering offering = jobs[i].getOffering();
					if (offering != null) {
						// If the job's Offering ID is one of our Offering IDs
						if (offerings.contains(offering.getIdentity().getId())) {
							setMyJob(jobs[i]);
							myProfile = associatedProfile;
						}
					}
				}
			}
		}
		
		return myProfile;
	
	}

	
	/**
	 * Creates the list on first use.
	 */
	private void setMyJob(IAgentJob myJobsList){
		if(myJobs == null){
			myJobs = new Vector<IAgentJob>();
		}
		myJobs.add(myJobsList);
	}
	
	private Vector<IAgentJob> getMyJob(){
		return this.myJobs;
	}
	
	
		
}
