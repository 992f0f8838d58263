/*
 * Collects the database user names, passwords and port for the product install in an installer
 * wizard page, and writes them into the install profile as user data. createControl builds
 * OS-specific fields and fills them from earlier profile values, and every edit re-runs
 * verifyComplete. verifyComplete stops at the first failing check; when all checks pass it stores
 * the trimmed values and enables Next. shouldSkip decides from the jobs' features whether the page
 * appears at all, and evalPageEntry removes the stored keys when the job is an uninstall. The page
 * looks up the matching job and profile again on most entry points rather than relying on one
 * cached copy.
 */
package com.ibm.bpm.panel;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.agent.ui.api.IAgentUI;
import com.ibm.cic.agent.ui.extensions.CustomPanel;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.ui.wizards.ISkippableWizardPage;

import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * The fields built depend on the OS and, off Windows, on whether the process runs as root. On
 * Windows there are only admin fields. Elsewhere there are instance fields, plus fenced and DAS
 * fields for root. A port field is always built but stays hidden until shouldSkip finds a
 * pre-installed database.
 */
public class DB2InfoInputPage extends CustomPanel {
    public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2011."; //$NON-NLS-1$
	
    /**
     * Jobs whose offering id is in the accepted list. getMyProfile clears and refills this vector,
     * and shouldSkip reads it afterwards. It stays null until getMyProfile first finds a match.
     */
    private Vector<IAgentJob> myJobs;
	/**
	 * Set by verifyComplete: true only after every check passes and the values are stored.
	 * isPageComplete returns it once the page is not skipped.
	 */
	private boolean nextEnabled = false;
	/**
	 * Starts true, so isPageComplete reports complete until shouldSkip decides the page must be
	 * shown.
	 */
	private boolean isSkipped = true;
	
    /**
     * Default credentials placed in the fields when they are created. readFromResponseFile
     * overwrites them with values already held in the profile.
     */
    private static final String DEF_ADMIN_USERNAME = "bpmadmin";
    private static final String DEF_ADMIN_PWD = "bpmadmin1";
    
	private static final String DEF_DAS_USERNAME =  "bpmadmin";
	private static final String DEF_DAS_PWD = "bpmadmin1";
	private static final String DEF_FENCED_USERNAME = "bpmfenc";
	private static final String DEF_FENCED_PWD = "bpmfenc1";
	private static final String DEF_INST_USERNAME = "bpminst";
	private static final String DEF_INST_PWD = "bpminst1";
	/**
	 * Port stored by verifyComplete whenever the port field is hidden, whatever the field holds.
	 */
	private static final String DEF_PORT = "50000";
	
	/**
	 * Kept as a field so shouldSkip can replace its text when a pre-installed database is
	 * detected.
	 */
	private Label panelDescription = null;
	
	private Label labelAdminUsername = null;
	private Label labelAdminPassword = null;
	private Label labelAdminConfirmPassword = null;
	
	private Text txtAdminUsername = null;
	private Text txtAdminPassword = null;
	private Text txtAdminConfirmPassword = null;

	private Label labelFencedUsername = null;
	private Label labelFencedPassword = null;
	private Label labelFencedConfirmPassword = null;
	
	private Text txtFencedUsername = null;
	private Text txtFencedPassword = null;
	private Text txtFencedConfirmPassword = null;
		
	private Label labelInstanceUsername = null;
	private Label labelInstancePassword = null;
	private Label labelInstanceConfirmPassword = null;
	
	private Text txtInstanceUsername = null;
	private Text txtInstancePassword = null;
	private Text txtInstanceConfirmPassword = null;
	
	private Label labelDASUsername = null;
	private Label labelDASPassword = null;
	private Label labelDASConfirmPassword = null;
	
	private Text txtDASUsername = null;
	private Text txtDASPassword = null;
	private Text txtDASConfirmPassword = null;
	
	private Label labelPort = null;
	
	private Text txtPort = null;

	/**
	 * Taken from the agent UI in createControl; every label and composite on the page is built
	 * with it.
	 */
	private FormToolkit toolkit;
	/**
	 * Profile of the matching job. It is filled lazily by setInitialData and verifyComplete, and
	 * overwritten by readFromResponseFile, evalPageEntry and the end of verifyComplete.
	 */
	private IProfile profile = null;
	
	public DB2InfoInputPage() {
		super(Messages.db2_panel_title);		
	}

	/**
	 * Resolves the profile only if none is cached yet. If no job has an accepted offering it
	 * returns without validating, so the page state is left as it was.
	 */
	public void setInitialData() { 
			
		if (profile == null) {					
		    IAgentJob[] jobs =  (IAgentJob[]) getInitializationData().getAdapter(IAgentJob[].class);
		    IAgentJob job = findJobByOfferingId(jobs);
		    if (job == null) {
		        return;
		    }
		    
		    profile = job.getAssociatedProfile();
		}
	    		
		verifyComplete();
	}
	
	/**
	 * The order matters: the fields must exist before readFromResponseFile writes into them, and
	 * verifyComplete runs after loading so the completion state reflects the loaded values rather
	 * than the defaults.
	 */
	public void createControl(Composite parent) {	
		
		IAgentUI agentUI = (IAgentUI) getInitializationData().getAdapter(IAgentUI.class);
		// The toolkit must be set before createDB2InfoControl runs, because that method creates
		// every widget through it.
		toolkit = agentUI.getFormToolkit();

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.verticalSpacing = 10;
		layout.horizontalSpacing = 5;
		composite.setLayout(layout);
		
		// scrolled form holding the page content
		ScrolledForm sform = toolkit.createScrolledForm(composite);
		GridLayout fLayout = new GridLayout();
		sform.getBody().setLayout(fLayout);
		
		// These layout data go on the outer composite, so the page fills the wizard's width.
		GridData data = new GridData();
		data.horizontalAlignment = SWT.FILL;
		data.grabExcessHorizontalSpace = true;
		composite.setLayoutData(data);
		
		createDB2InfoControl(sform.getBody());
        setControl(composite);
		
		// Each setText here fires the modify listeners already attached, so verifyComplete may run
		// several times while loading.
		readFromResponseFile();

		// Runs once more explicitly, because a profile with no stored values triggers no setText
		// and therefore no listener.
		verifyComplete();
		
		// Only checks that the expected fields are non-null and changes nothing.
		setControlStates();
	}
		
	/**
	 * Builds a description label and then a two-column grid of label and text pairs. Which pairs
	 * exist depends on the OS and root checks, so fields outside the active branch stay null. Each
	 * default is set before its modify listener is added, so filling in a default does not trigger
	 * validation.
	 */
	private void createDB2InfoControl(Composite parent) {
		GridLayout layout;
		GridData gridData;
		
		// The main section control
		
		layout = new GridLayout();
		layout.verticalSpacing = 5;
		layout.numColumns = 1;
		gridData = new GridData(GridData.FILL_VERTICAL);
		Composite sectionControl = toolkit.createComposite(parent);
		sectionControl.setLayout(layout);	
		sectionControl.setLayoutData(gridData);
		
		// These shared layout data apply only to the description label. The width hint of 550 with
		// a minimum of 500 lets the wrapped text break at a fixed width.
		GridData gridDataMember = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		gridDataMember.minimumWidth = 500;
		gridDataMember.widthHint = 550;
		gridDataMember.horizontalIndent = 0;
		
		// The Windows and non-Windows descriptions differ only in the first message; both append
		// the shared additional description after a newline.
		if (DB2CredentialsValidationUtils.isWindows()) {
		    panelDescription = toolkit.createLabel(sectionControl, (Messages.panel_additional_description_win_def + "\n" + Messages.panel_additional_description), SWT.WRAP | SWT.LEFT);
		} else {
            panelDescription = toolkit.createLabel(sectionControl, (Messages.panel_additional_description_linux_def + "\n" + Messages.panel_additional_description), SWT.WRAP | SWT.LEFT);	            
		}
		
        panelDescription.setLayoutData(gridDataMember);
		
		// Real content
		Composite textSelectStyle = toolkit.createComposite(sectionControl);
		
		// Two columns pair each label with its text field in one row.
		layout = new GridLayout();
		layout.numColumns = 2;
		textSelectStyle.setLayout(layout);
		
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalIndent = 20;
		textSelectStyle.setLayoutData(gridData);
		
		// Windows gets admin fields only. The else branch builds instance fields and, for root,
		// fenced and DAS fields.
		if (DB2CredentialsValidationUtils.isWindows()) {
	        labelAdminUsername = toolkit.createLabel(textSelectStyle, Messages.field_admin_username, SWT.LEFT);
	        txtAdminUsername = new Text(textSelectStyle, SWT.BORDER | SWT.SINGLE);
	        // Every text field on the page accepts at most 20 characters.
	        txtAdminUsername.setTextLimit(20);
	        gridData = new GridData(GridData.FILL_HORIZONTAL);
	        gridData.widthHint = 150;
	        txtAdminUsername.setLayoutData(gridData);
	        txtAdminUsername.setText(DEF_ADMIN_USERNAME);
	        
	        // Every field re-validates on each keystroke, so the profile's user data follow the
	        // fields as soon as all checks pass.
	        txtAdminUsername.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent e) {
                    verifyComplete();
                }
            });
            
	        labelAdminPassword = toolkit.createLabel(textSelectStyle, Messages.field_password, SWT.LEFT);
	        txtAdminPassword = new Text(textSelectStyle, SWT.PASSWORD | SWT.BORDER | SWT.SINGLE);
	        txtAdminPassword.setTextLimit(20);
	        gridData = new GridData(GridData.FILL_HORIZONTAL);
	        gridData.grabExcessHorizontalSpace = true;
	        txtAdminPassword.setLayoutData(gridData);
	        txtAdminPassword.setText(DEF_ADMIN_PWD);
	        
            txtAdminPassword.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent e) {
                    verifyComplete();
                }
            });
            
	        labelAdminConfirmPassword = toolkit.createLabel(textSelectStyle, Messages.field_confirm_password, SWT.LEFT);
	        txtAdminConfirmPassword = new Text(textSelectStyle, SWT.PASSWORD | SWT.BORDER | SWT.SINGLE);
	        txtAdminConfirmPassword.setTextLimit(20);
	        gridData = new GridData(GridData.FILL_HORIZONTAL);
	        gridData.grabExcessHorizontalSpace = true;
	        txtAdminConfirmPassword.setLayoutData(gridData);
	        txtAdminConfirmPassword.setText(DEF_ADMIN_PWD);
	        
            txtAdminConfirmPassword.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent e) {
                    verifyComplete();
                }
            });
            
		} else {
    	    // Non-Windows path. The instance user name is also passed to the fenced and DAS
    	    // user-name checks in verifyComplete.
    	    labelInstanceUsername = toolkit.createLabel(textSelectStyle, Messages.field_instance_username, SWT.LEFT);
    	    txtInstanceUsername = new Text(textSelectStyle, SWT.BORDER | SWT.SINGLE);
            txtInstanceUsername.setTextLimit(20);
            gridData = new GridData(GridData.FILL_HORIZONTAL);
            gridData.grabExcessHorizontalSpace = true;
            txtInstanceUsername.setLayoutData(gridData);
    	    txtInstanceUsername.setText(DEF_INST_USERNAME);
            
            txtInstanceUsername.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent e) {
                    verifyComplete();
                }
            });
            
    	    labelInstancePassword = toolkit.createLabel(textSelectStyle, Messages.field_password, SWT.LEFT);
    	    txtInstancePassword = new Text(textSelectStyle, SWT.PASSWORD | SWT.BORDER | SWT.SINGLE);
            txtInstancePassword.setTextLimit(20);
            gridData = new GridData(GridData.FILL_HORIZONTAL);
            gridData.grabExcessHorizontalSpace = true;
            txtInstancePassword.setLayoutData(gridData);
    	    txtInstancePassword.setText(DEF_INST_PWD);
            
            txtInstancePassword.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent e) {
                    verifyComplete();
                }
            });
            
    	    labelInstanceConfirmPassword = toolkit.createLabel(textSelectStyle, Messages.field_confirm_password, SWT.LEFT);
    	    txtInstanceConfirmPassword = new Text(textSelectStyle, SWT.PASSWORD | SWT.BORDER | SWT.SINGLE);
            txtInstanceConfirmPassword.setTextLimit(20);
            gridData = new GridData(GridData.FILL_HORIZONTAL);
            gridData.grabExcessHorizontalSpace = true;
            txtInstanceConfirmPassword.setLayoutData(gridData);
    	    txtInstanceConfirmPassword.setText(DEF_INST_PWD);
            
            txtInstanceConfirmPassword.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent e) {
                    verifyComplete();
                }
            });
            
    		// Root-only fields
		if (DB2CredentialsValidationUtils.isRootUser()) {		    
		    	// Created only for root, and verifyComplete and readFromResponseFile read these
		    	// fields only under the same isRootUser check, which keeps them from touching null
		    	// fields.
		    	labelFencedUsername = toolkit.createLabel(textSelectStyle, Messages.field_fenced_username, SWT.LEFT);
		    	txtFencedUsername = new Text(textSelectStyle, SWT.BORDER | SWT.SINGLE);
                txtFencedUsername.setTextLimit(20);
                gridData = new GridData(GridData.FILL_HORIZONTAL);
                gridData.grabExcessHorizontalSpace = true;
                txtFencedUsername.setLayoutData(gridData);
		    	txtFencedUsername.setText(DEF_FENCED_USERNAME);
                
                txtFencedUsername.addModifyListener(new ModifyListener() {
                    public void modifyText(ModifyEvent e) {
                        verifyComplete();
                    }
                });
                
		    	labelFencedPassword = toolkit.createLabel(textSelectStyle, Messages.field_password, SWT.LEFT);
		    	txtFencedPassword = new Text(textSelectStyle, SWT.PASSWORD | SWT.BORDER | SWT.SINGLE);
                txtFencedPassword.setTextLimit(20);
                gridData = new GridData(GridData.FILL_HORIZONTAL);
                gridData.grabExcessHorizontalSpace = true;
                txtFencedPassword.setLayoutData(gridData);
		    	txtFencedPassword.setText(DEF_FENCED_PWD);
                
                txtFencedPassword.addModifyListener(new ModifyListener() {
                    public void modifyText(ModifyEvent e) {
                        verifyComplete();
                    }
                });

		    	labelFencedConfirmPassword = toolkit.createLabel(textSelectStyle, Messages.field_confirm_password, SWT.LEFT);
		    	txtFencedConfirmPassword = new Text(textSelectStyle, SWT.PASSWORD | SWT.BORDER | SWT.SINGLE);
                txtFencedConfirmPassword.setTextLimit(20);
                gridData = new GridData(GridData.FILL_HORIZONTAL);
                gridData.grabExcessHorizontalSpace = true;
                txtFencedConfirmPassword.setLayoutData(gridData);
		    	txtFencedConfirmPassword.setText(DEF_FENCED_PWD);
                
                txtFencedConfirmPassword.addModifyListener(new ModifyListener() {
                    public void modifyText(ModifyEvent e) {
                        verifyComplete();
                    }
                });
                
		    	labelDASUsername = toolkit.createLabel(textSelectStyle, Messages.field_das_username, SWT.LEFT);
		    	txtDASUsername = new Text(textSelectStyle, SWT.BORDER | SWT.SINGLE);
                txtDASUsername.setTextLimit(20);
                gridData = new GridData(GridData.FILL_HORIZONTAL);
                gridData.grabExcessHorizontalSpace = true;
                txtDASUsername.setLayoutData(gridData);
		    	txtDASUsername.setText(DEF_DAS_USERNAME);

                txtDASUsername.addModifyListener(new ModifyListener() {
                    public void modifyText(ModifyEvent e) {
                        verifyComplete();
                    }
                });
                
		    	labelDASPassword = toolkit.createLabel(textSelectStyle, Messages.field_password, SWT.LEFT);
		    	txtDASPassword = new Text(textSelectStyle, SWT.PASSWORD | SWT.BORDER | SWT.SINGLE);
                txtDASPassword.setTextLimit(20);
                gridData = new GridData(GridData.FILL_HORIZONTAL);
                gridData.grabExcessHorizontalSpace = true;
                txtDASPassword.setLayoutData(gridData);
		    	txtDASPassword.setText(DEF_DAS_PWD);
                
                txtDASPassword.addModifyListener(new ModifyListener() {
                    public void modifyText(ModifyEvent e) {
                        verifyComplete();
                    }
                });
                
		    	labelDASConfirmPassword = toolkit.createLabel(textSelectStyle, Messages.field_confirm_password, SWT.LEFT);
		    	txtDASConfirmPassword = new Text(textSelectStyle, SWT.PASSWORD | SWT.BORDER | SWT.SINGLE);
                txtDASConfirmPassword.setTextLimit(20);
                gridData = new GridData(GridData.FILL_HORIZONTAL);
                gridData.grabExcessHorizontalSpace = true;
                txtDASConfirmPassword.setLayoutData(gridData);
		    	txtDASConfirmPassword.setText(DEF_DAS_PWD);
                
                txtDASConfirmPassword.addModifyListener(new ModifyListener() {
                    public void modifyText(ModifyEvent e) {
                        verifyComplete();
                    }
                });
		    }
		}

        // Built on every OS so verifyComplete, which always reads txtPort, has a field to read.
        labelPort = toolkit.createLabel(textSelectStyle, Messages.field_port, SWT.LEFT);
        txtPort = new Text(textSelectStyle, SWT.BORDER | SWT.SINGLE);
        txtPort.setTextLimit(20);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.grabExcessHorizontalSpace = true;
        txtPort.setLayoutData(gridData);
	    txtPort.setText(DEF_PORT);
	    // Hidden at first. verifyComplete stores DEF_PORT while it is hidden, and shouldSkip
	    // reveals it when a database is already installed.
	    txtPort.setVisible(false);
	    labelPort.setVisible(false);
	    
        txtPort.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                verifyComplete();
            }
        });
        
	}
	
	/**
	 * Returns the first job whose offering id is in a fixed list of seven ids, three product
	 * offerings and four database offerings for each platform. Jobs with no offering are passed
	 * over. It returns null when nothing matches, and every caller treats null as "nothing to do".
	 */
	public static IAgentJob findJobByOfferingId(IAgentJob[] jobs) {
		Vector <String> ids = new Vector ();
		
		ids.add("com.ibm.ws.WESB75");
		ids.add("com.ibm.ws.WBM75");
		ids.add("com.ibm.ws.WBPMPS");
		
		ids.add("com.ibm.ws.DB2EXP97.linuxia32");
		ids.add("com.ibm.ws.DB2EXP97.linuxia64");
		ids.add("com.ibm.ws.DB2EXP97.winia32");
		ids.add("com.ibm.ws.DB2EXP97.winia64");
		
		// Array order decides the result: if two jobs match, the earlier one wins.
		for (int i = 0; i<jobs.length; i++) {
			IAgentJob job = jobs[i];
			IOffering offering = job.getOffering();
			if (offering != null) {
				String id = offering.getIdentity().getId();
				if (ids.contains(id)) {
					return job;
				}
			}
		}
		
		return null;
	}
		
	/**
	 * Restores values saved earlier in the profile, such as from a response file or a previous
	 * pass, into the fields. A key that is absent leaves the default in place. Confirm-password
	 * fields are not filled, so if a stored password differs from the default, the match check
	 * fails until the user types the confirmation.
	 */
	private void readFromResponseFile() {				
	    IAgentJob[] jobs =  (IAgentJob[]) getInitializationData().getAdapter(IAgentJob[].class);
	    IAgentJob job = findJobByOfferingId(jobs);
	    
	    if (job != null) {
	    
	        // Replaces any cached profile with the one from the current matching job.
	        profile = job.getAssociatedProfile();

	        // The keys read here are the same ones verifyComplete writes and evalPageEntry
	        // removes.
	        if (DB2CredentialsValidationUtils.isWindows()) {
                if (profile.getUserData("user.db2.admin.username") != null) {
                    txtAdminUsername.setText(profile.getUserData("user.db2.admin.username"));
                }
                
                if (profile.getUserData("user.db2.admin.password") != null) {
                    txtAdminPassword.setText(profile.getUserData("user.db2.admin.password"));
                }
            } else {
    	        if (profile.getUserData("user.db2.instance.username") != null) {
    	            txtInstanceUsername.setText(profile.getUserData("user.db2.instance.username"));
    	        }
    	        
                if (profile.getUserData("user.db2.instance.password") != null) {
                    txtInstancePassword.setText(profile.getUserData("user.db2.instance.password"));
                }
                
                // Fenced and DAS values are restored only for root, matching the fields
                // createDB2InfoControl built.
                if (DB2CredentialsValidationUtils.isRootUser()) {
        	        if (profile.getUserData("user.db2.fenced.username") != null) {
        	            txtFencedUsername.setText(profile.getUserData("user.db2.fenced.username"));
        	        }
        	        
                    if (profile.getUserData("user.db2.fenced.password") != null) {
                        txtFencedPassword.setText(profile.getUserData("user.db2.fenced.password"));
                    }

                    if (profile.getUserData("user.db2.das.username") != null) {
                        txtDASUsername.setText(profile.getUserData("user.db2.das.username"));
                    }
                    
                    if (profile.getUserData("user.db2.das.password") != null) {
                        txtDASPassword.setText(profile.getUserData("user.db2.das.password"));
                    }
                }
            }
            
            // Written into the field even while it is hidden. verifyComplete still stores DEF_PORT
            // unless the field is visible.
            if (profile.getUserData("user.db2.port") != null) {
                txtPort.setText(profile.getUserData("user.db2.port"));
            }
	             
	    }
	    
	}

	/**
	 * Runs the checks in a fixed order for the active fields: user name, password, confirm, then
	 * match. The first status that matches ERROR marks the page incomplete, shows its message and
	 * returns without writing the profile, so the profile keeps the last values that passed. When
	 * all checks pass it writes the trimmed values, clears the error and enables Next. Validation
	 * sees the raw text, but the stored values are trimmed.
	 */
	private void verifyComplete() {
				
        if (DB2CredentialsValidationUtils.isWindows()) {
            

            // Off Windows there is no such lookup at this point; the profile is resolved again
            // before writing in either case.
            if (profile == null) {
                IAgentJob[] jobs =  (IAgentJob[]) getInitializationData().getAdapter(IAgentJob[].class);
                IAgentJob job = findJobByOfferingId(jobs);
                if (job == null) {
                    return;
                }
                profile = job.getAssociatedProfile();
            }
            
            // validate admin user name
            IStatus status = DB2CredentialsValidationUtils.validateDB2AdminUserName(txtAdminUsername.getText());
            
            // IStatus.matches tests the severity bits, so only an ERROR status blocks the page;
            // warnings and OK fall through to the next check.
            if(status.matches(IStatus.ERROR)) {
                setPageComplete(false);
                setErrorMessage(status.getMessage());
                nextEnabled = false;
                return;
            }
            
            // validate admin password
            status = DB2CredentialsValidationUtils.validateDB2AdminPwd(txtAdminPassword.getText()); 
            
            if(status.matches(IStatus.ERROR)) {
                setPageComplete(false);
                setErrorMessage(status.getMessage());
                nextEnabled = false;
                return;
            }
            
            // Validate admin confirm password 
            status = DB2CredentialsValidationUtils.validateDB2AdminConfirmPwd(txtAdminConfirmPassword.getText()); 
            
            if(status.matches(IStatus.ERROR)) {
                setPageComplete(false);
                setErrorMessage(status.getMessage());
                nextEnabled = false;
                return;
            }
                    //check if admin password and confirm admin password match
            status = DB2CredentialsValidationUtils.validateDB2AdminPwdConfirmPwdMatch(txtAdminPassword.getText(), txtAdminConfirmPassword.getText()); 

            if(status.matches(IStatus.ERROR)) {
                setPageComplete(false);
                setErrorMessage(status.getMessage());
                nextEnabled = false;
                return;
            }
                    
        } else {
            // validate instance user name
            IStatus status = DB2CredentialsValidationUtils.validateDB2InstanceUserName(txtInstanceUsername.getText());		    
                    
            // Same check, message and return pattern as the Windows branch, applied to the
            // instance fields.
            if(status.matches(IStatus.ERROR)) {
                            setPageComplete(false);
                            setErrorMessage(status.getMessage());
                            nextEnabled = false;
                            return;
                    }

            // validate instance password
            status = DB2CredentialsValidationUtils.validateDB2InstancePwd(txtInstancePassword.getText()); 
                    
            if(status.matches(IStatus.ERROR)) {
                    setPageComplete(false);
                            setErrorMessage(status.getMessage());
                            nextEnabled = false;
                            return;
                    }
             
            // Validate instance confirm password 
            status = DB2CredentialsValidationUtils.validateDB2InstanceConfirmPwd(txtInstanceConfirmPassword.getText()); 
                    
            if(status.matches(IStatus.ERROR)) {
                            setPageComplete(false);
                            setErrorMessage(status.getMessage());
                            nextEnabled = false;
                            return;
                    }
                    //check if instance password and confirm instance password match
            status = DB2CredentialsValidationUtils.validateDB2InstancePwdConfirmPwdMatch(txtInstancePassword.getText(), txtInstanceConfirmPassword.getText()); 

            if(status.matches(IStatus.ERROR)) {
                    setPageComplete(false);
                    setErrorMessage(status.getMessage());
                    nextEnabled = false;
                    return;
                    }
                            
            // root-only fields
            if (DB2CredentialsValidationUtils.isRootUser()) {
                // validate fenced user name
                status = DB2CredentialsValidationUtils.validateDB2FencedUserName(txtFencedUsername.getText(), txtInstanceUsername.getText()); 
                                
                // The fenced and DAS user-name checks also receive the instance user name, so
                // their result can depend on it.
                if(status.matches(IStatus.ERROR)) {
                    setPageComplete(false);
                    setErrorMessage(status.getMessage());
                    nextEnabled = false;
                    return;
                }
                                
                // Validate fenced password
                status = DB2CredentialsValidationUtils.validateDB2FencedPwd(txtFencedPassword.getText()); 
                                
                if(status.matches(IStatus.ERROR)) {
                    setPageComplete(false);
                    setErrorMessage(status.getMessage());
                    nextEnabled = false;
                    return;
                }

                // Validate fenced confirm password 
                status = DB2CredentialsValidationUtils.validateDB2FencedConfirmPwd(txtFencedConfirmPassword.getText()); 	                    
                                
                if(status.matches(IStatus.ERROR)) {
                    setPageComplete(false);
                    setErrorMessage(status.getMessage());
                    nextEnabled = false;
                    return;
                }
                                
                                //check if fenced password and confirm fenced password match
                status = DB2CredentialsValidationUtils.validateDB2FencedPwdConfirmPwdMatch(txtFencedPassword.getText(), txtFencedConfirmPassword.getText()); 
                                
                if(status.matches(IStatus.ERROR)) {
                    setPageComplete(false);
                    setErrorMessage(status.getMessage());
                    nextEnabled = false;
                    return;
                }
                                
                // validate DAS user name
                status = DB2CredentialsValidationUtils.validateDB2DASUserName(txtDASUsername.getText(), txtInstanceUsername.getText()); 
                                
                if(status.matches(IStatus.ERROR)) {
                    setPageComplete(false);
                    setErrorMessage(status.getMessage());
                    nextEnabled = false;
                    return;
                }
                                
                // Validate DAS password
                status = DB2CredentialsValidationUtils.validateDB2DASPwd(txtDASPassword.getText()); 
                
                if(status.matches(IStatus.ERROR)) {
                    setPageComplete(false);
                    setErrorMessage(status.getMessage());
                    nextEnabled = false;
                    return;
                }
                                
                // Validate DAS confirm password 
                status = DB2CredentialsValidationUtils.validateDB2DASConfirmPwd(txtDASConfirmPassword.getText()); 
                
                if(status.matches(IStatus.ERROR)) {
                    setPageComplete(false);
                    setErrorMessage(status.getMessage());
                    nextEnabled = false;
                    return;
                }
                                
                                //check if DAS password and confirm DAS password match
                status = DB2CredentialsValidationUtils.validateDB2DASPwdConfirmPwdMatch(txtDASPassword.getText(), txtDASConfirmPassword.getText()); 
                 
                if(status.matches(IStatus.ERROR)) {
                    setPageComplete(false);
                    setErrorMessage(status.getMessage());
                    nextEnabled = false;
                    return;
                }
            }
        }

		// The port is checked only when a database is detected as already installed, the same case
		// in which shouldSkip makes the port field visible. getMyProfile also rebuilds myJobs as a
		// side effect.
		if (DB2CredentialsValidationUtils.isDB2ExpressPreInstalled(getMyProfile()) || DB2CredentialsValidationUtils.isDB2PreInstalled()) {
		    IStatus status = DB2CredentialsValidationUtils.validatePort(txtPort.getText());

            if(status.matches(IStatus.ERROR)) {
                setPageComplete(false);
                setErrorMessage(status.getMessage());
                nextEnabled = false;
                return;
            }

		}
		
        // Looked up again rather than using the cached profile, so the values go to the profile of
        // the current matching job. With no match nothing is stored, and the page completion state
        // stays as it was.
        IAgentJob[] jobs =  (IAgentJob[]) getInitializationData().getAdapter(IAgentJob[].class);
        IAgentJob job = findJobByOfferingId(jobs);
        if (job == null) {
            return;
        }
        profile = job.getAssociatedProfile();

        // Confirm-password values are never stored; they exist only for the match checks above.
        if (DB2CredentialsValidationUtils.isWindows()) {
            profile.setUserData("user.db2.admin.username", txtAdminUsername.getText().trim());            
            profile.setUserData("user.db2.admin.password", txtAdminPassword.getText().trim());
        } else {
            profile.setUserData("user.db2.instance.username", txtInstanceUsername.getText().trim());            
            profile.setUserData("user.db2.instance.password", txtInstancePassword.getText().trim());

            if (DB2CredentialsValidationUtils.isRootUser()) {
                profile.setUserData("user.db2.fenced.username", txtFencedUsername.getText().trim());            
                profile.setUserData("user.db2.fenced.password", txtFencedPassword.getText().trim());

                profile.setUserData("user.db2.das.username", txtDASUsername.getText().trim());            
                profile.setUserData("user.db2.das.password", txtDASPassword.getText().trim());
            }
        }
        
        // A hidden port field always yields DEF_PORT. For example, if readFromResponseFile loaded
        // a different port but no pre-installed database was found, DEF_PORT is still written.
        profile.setUserData("user.db2.port", (!txtPort.isVisible()) ? DEF_PORT : txtPort.getText().trim());            
        
        // The flag and setPageComplete(true) are set only on this path, after every check and
        // write has succeeded.
        nextEnabled = true;
                        
        setPageComplete(true);
        setErrorMessage(null);        
	}
	
	// Only checks that the controls exist; no control state is changed.
	private void setControlStates() {
		
		if (DB2CredentialsValidationUtils.isWindows()) {
		    if (txtAdminUsername == null ||
		        txtAdminPassword == null ||
		        txtAdminConfirmPassword == null) {
		        return;
		    }
		          
		    if (txtPort == null) {
		        return;
		    }
		}

		if (txtInstanceUsername == null ||
				txtInstancePassword == null ||
				txtInstanceConfirmPassword == null) {
			return;
		}

		if (DB2CredentialsValidationUtils.isRootUser()) {
		
			if (txtFencedUsername == null ||
				txtFencedPassword == null ||
				txtFencedConfirmPassword == null) {
				return;
			}
		
			if (txtDASUsername == null ||
				txtDASPassword == null ||
				txtDASConfirmPassword == null) {
				return;
			}
					
			if (txtPort == null) {
				return;
			}
		}
	}
	
	/**
	 * With no matching job, the page reports complete and returns EVAL_CONTINUE. For an uninstall
	 * job it removes every key this page writes, then continues. Any other job returns EVAL_STOP.
	 */
	public ISkippableWizardPage.EvalStatus evalPageEntry() {	
		
		IAgentJob job = null;
		IAgentJob[] jobs =  (IAgentJob[]) getInitializationData().getAdapter(IAgentJob[].class);
		
	    job = findJobByOfferingId(jobs);
	    // Marked complete here so a run without a matching offering is not held on this page.
	    if (job == null) {
	        setPageComplete(true);
	        return ISkippableWizardPage.EvalStatus.EVAL_CONTINUE;

	    }
		    
	    profile = job.getAssociatedProfile();
		
		// Key removal mirrors the OS and root branches used for writing, so only the keys this
		// page could have stored are removed.
		if(job.isUninstall()) {
			
	        if (DB2CredentialsValidationUtils.isWindows()) {

	            profile.removeUserData("user.db2.admin.username");            
                profile.removeUserData("user.db2.admin.password");
                
            } else {           
                profile.removeUserData("user.db2.instance.username");            
                profile.removeUserData("user.db2.instance.password");
                
                if (DB2CredentialsValidationUtils.isRootUser()) {
                    
                    profile.removeUserData("user.db2.fenced.username");          
                    profile.removeUserData("user.db2.fenced.password");
                                    
                    profile.removeUserData("user.db2.das.username");          
                    profile.removeUserData("user.db2.das.password");
                    
                }
            }

            profile.removeUserData("user.db2.port");            
                
			setPageComplete(true);
			return ISkippableWizardPage.EvalStatus.EVAL_CONTINUE;
			
		}else{
			
			// The page is left incomplete here; completion then depends on isSkipped and
			// nextEnabled.
			return ISkippableWizardPage.EvalStatus.EVAL_STOP;
			
		}
		
	}
	
	/**
	 * A skipped page always counts as complete. Otherwise the result comes from the last
	 * verifyComplete run.
	 */
	public boolean isPageComplete() {		
		if (isSkipped) {
			return true;
		}
		else {
			return nextEnabled;
		}
	}

	@Override
    public void setVisible(boolean visible) {
        // Re-validating on show stores current values and also picks up changes made by
        // shouldSkip, such as a newly visible port field, before the user sees the page.
        if (visible) {
            verifyComplete();
        }
        super.setVisible(visible);
    }
	
	
	/**
	 * Does nothing at finish; the values were already stored in the profile by verifyComplete.
	 */
	public IStatus performFinish(IProgressMonitor monitor) {	
		return Status.OK_STATUS;
	}
 
    /**
     * Shows the page only when a job includes one of nine listed database or profile features that
     * is not yet installed. All job features are gathered first. For update and modify jobs, the
     * features already installed for that offering are gathered as well. If no profile is found,
     * the page is skipped.
     */
    public boolean shouldSkip() {      
    	isSkipped = true;
		IProfile p = getMyProfile();
		
		// getMyProfile also fills myJobs. A non-null profile means at least one job was added,
		// which the loops below rely on.
		if (p == null){
			isSkipped = true;
			return true;
		}
		
		Vector <IFeature> checkingResult = new Vector ();
		Vector <IFeature> features = new Vector ();
		// The agent is used only for update and modify jobs, to look up what that offering already
		// has installed.
		IAgent agent = (IAgent) getInitializationData().getAdapter(IAgent.class);
		
		// get the feature list;
		for(int i = 0; i < getMyJob().size(); i++) {
			IFeature[] f = ((IAgentJob) getMyJob().elementAt(i)).getFeaturesArray();
			for ( int j = 0; j < f.length; j++) {
			    checkingResult.add(f[j]);
			}
			
			// for update or modify jobs, collect the features that are already installed
			if (((IAgentJob) getMyJob().elementAt(i)).isUpdate() || ((IAgentJob) getMyJob().elementAt(i)).isModify()){
			    // The installed offering is found by the job's offering identity within the job's
			    // own profile, and its installed features become the comparison set.
			    IOffering originalOffering = agent.findInstalledOffering(((IAgentJob) getMyJob().elementAt(i)).getAssociatedProfile(), ((IAgentJob) getMyJob().elementAt(i)).getOffering().getIdentity());
			    IFeature[] originalFeatures = agent.getInstalledFeatures(((IAgentJob) getMyJob().elementAt(i)).getAssociatedProfile(), originalOffering);
			    for (int n = 0; n < originalFeatures.length; n++){
			        features.add(originalFeatures[n]);
			    }
			}
		}
		
		
		int num = 0;
	
		// Once one listed feature is found not installed, isSkipped becomes false and the guard
		// stops any later checks. Example: with features wps.profile.feature (installed) and then
		// db2exp.winia64.feature (not installed), the first leaves isSkipped true and the second
		// sets it false for good.
		for (int j = 0; j < checkingResult.size(); j++) {
		    if (isSkipped) {
		        if (checkingResult.elementAt(j).getIdentity().getId().equals("db2exp.linuxia32.feature") ||
		            checkingResult.elementAt(j).getIdentity().getId().equals("db2exp.linuxia64.feature") ||
		            checkingResult.elementAt(j).getIdentity().getId().equals("db2exp.winia32.feature") ||
		            checkingResult.elementAt(j).getIdentity().getId().equals("db2exp.winia64.feature") ||
		            checkingResult.elementAt(j).getIdentity().getId().equals("wps.profile.feature") ||
		            checkingResult.elementAt(j).getIdentity().getId().equals("esb.profile.feature") ||
		            checkingResult.elementAt(j).getIdentity().getId().equals("wbm.esb.profile.feature") ||
		            checkingResult.elementAt(j).getIdentity().getId().equals("wbm.wps.profile.feature") ||
		            checkingResult.elementAt(j).getIdentity().getId().equals("wbm.profile.feature")) {

					// skip only if the feature is already installed
					boolean installed = false;
					for (int n = 0; n < features.size(); n++){
						if (checkingResult.elementAt(j).getIdentity().equals(features.elementAt(n).getIdentity())){
							installed = true;
						}
					}
					// The comparison uses full identities, not just ids. A fresh install collects
					// no installed features, so any listed feature shows the page.
					isSkipped = installed;
				}
			}
		}

		// The port field becomes visible only when the page is shown and a database is found
		// already installed. From then on verifyComplete validates and stores the typed port.
		if (!isSkipped) {
			if (DB2CredentialsValidationUtils.isDB2ExpressPreInstalled(getMyProfile()) || DB2CredentialsValidationUtils.isDB2PreInstalled()) {
				labelPort.setVisible(true);
				txtPort.setVisible(true);		
				
				// On Windows this message replaces the whole description. On other systems the
				// shared additional description is appended, as in createDB2InfoControl.
				panelDescription.setText(DB2CredentialsValidationUtils.isWindows() ? Messages.panel_additional_description_win : (Messages.panel_additional_description_linux + "\n" + Messages.panel_additional_description));
			}
		}

		return isSkipped;
    }


    /**
     * Finds the profile of the jobs whose offering id is in the same seven-id list as
     * findJobByOfferingId, and records each such job in myJobs. Profiles of kind "self" or
     * "license" are ignored. If several jobs match, the last one's profile is returned, while
     * every matching job is recorded.
     */
    private IProfile getMyProfile() {
    	Vector <String> ids = new Vector ();
		
		ids.add("com.ibm.ws.WESB75");
		ids.add("com.ibm.ws.WBM75");
		ids.add("com.ibm.ws.WBPMPS");
		
		ids.add("com.ibm.ws.DB2EXP97.linuxia32");
		ids.add("com.ibm.ws.DB2EXP97.linuxia64");
		ids.add("com.ibm.ws.DB2EXP97.winia32");
		ids.add("com.ibm.ws.DB2EXP97.winia64");
		IProfile myprofile = null;
		IAgentJob[] jobs =  (IAgentJob[]) getInitializationData().getAdapter(IAgentJob[].class);

		// Unlike findJobByOfferingId, a null job array is handled here and returns null.
		if(jobs==null)
			return null;

		// Clearing first means repeated calls, from verifyComplete and shouldSkip, do not add
		// duplicate jobs.
		if(myJobs!=null)
			myJobs.clear();
		
		for (int i = 0; i<jobs.length; i++) {
			IProfile p = jobs[i].getAssociatedProfile();	
			if(p == null)
				continue;
			if(p.getProfileKind().equals("self"))
				continue;
			if(p.getProfileKind().equals("license"))
				continue;
			IOffering offering = jobs[i].getOffering();
			if(offering == null)
				continue;

			// Jobs with a null profile, a self or license profile, or no offering were already
			// passed over above, so they never reach myJobs.
			if (ids.contains(offering.getIdentity().getId())){
				setMyJob(jobs[i]);
				myprofile = p;
			}
		}
		return myprofile;
	}

	/**
	 * Creates the vector on first use, so getMyJob returns null until a matching job has been
	 * recorded.
	 */
	private void setMyJob(IAgentJob job){
		if (myJobs == null)
			myJobs = new Vector();
		myJobs.add(job);
	}

	private Vector<IAgentJob> getMyJob(){
		return myJobs;
	}

}
