/*
 * Describes a test machine (OS, address, VM location, product install homes and login credentials)
 * and maps these fields to and from a TWObject. Several getters take an AutomationContext and fall
 * back to a context value when their field is null, while the plain getters return only what was
 * set. Equality and hash code rest on machineIP alone, which also names the per-machine work
 * directory. fromTWObject and fromTWObjectLegcy read the property names that toTWObject writes.
 */
package com.ibm.bpm.automation.tap.automationobjects;

import com.ibm.bpm.qa.automation.utils.AutomationContext;

import alrano.TWObject;

/**
 * The information about the machine, which corresponds to a virtual client.
 *
 */
public class Machine extends AutomationObj {
	private static final long serialVersionUID = -7043699940680765116L;

	/**
	 * Builds a Machine with sample values and then discards it; nothing is printed or returned.
	 */
	public static void main(String[] args){
		
		Machine m = new Machine();
		m.setBpmHome("c:/w75");
		m.setMonHome("c:/wbm");
		m.setImHome("c:/im");
		m.setMachineIP("203.0.113.10");

		m.setUserName("sampleuser");
		m.setUserPwd("<password>");
	}

	
	private String os = null;
	private String hostname = null;
	private String machineIP = null;
	private String vmName = null;
	private String snapshotName = null;
	private String dataCenter = null;
	private String vmServer = null;
	private String bpmHome = null;
	private String monHome = null;
	private String imHome = null;
	private String userName = null;
	private String userPwd = null;
	/**
	 * Stays false when the preferStaf property cannot be read, because the read methods swallow
	 * that failure.
	 */
	private boolean preferStaf = false;
	private String imageHome = null;
	private String keyStoreFile = null;
	
	public boolean isPreferStaf() {
		return preferStaf;
	}

	public void setPreferStaf(boolean preferStaf) {
		this.preferStaf = preferStaf;
	}

	/**
	 * @return the userName
	 */
	public String getUserName(AutomationContext context) {
		// Falls back to the machine_username context value only when no user name was set; an
		// empty string counts as set.
		if(userName==null){
			return (String) context.getValue("machine_username");
		}else{
			return userName;
		}
	}
	
	
	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the userPwd
	 */
	public String getUserPwd(AutomationContext context) {
		// Same fallback rule as the user name, using the machine_pwd context key.
		if(userPwd==null){
			return (String) context.getValue("machine_pwd");
		}else{
			return userPwd;
		}
	}
	
	/**
	 * @return the userPwd
	 */
	public String getUserPwd() {
		return userPwd;
	}
	


	/**
	 * @param userPwd
	 *            the userPwd to set
	 */
	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	/**
	 * @return the bpmHome
	 */
	public String getBpmHome(AutomationContext context) {
		// Falls back to the bpm_home context value when no home was set.
		if(bpmHome==null){
			return (String) context.getValue("bpm_home");
		}else{
			return bpmHome;
		}
	}
	
	/**
	 * @return the bpmHome
	 */
	public String getBpmHome() {
		return bpmHome;
	}


	/**
	 * @param bpmHome
	 *            the bpmHome to set
	 */
	public void setBpmHome(String bpmHome) {
		this.bpmHome = bpmHome;
	}

	/**
	 * @return the monHome
	 */
	public String getMonHome(AutomationContext context) {
		// Falls back to mon_home; this is the only getter for monHome, so the raw field cannot be
		// read without a context.
		if(monHome==null){
			return (String) context.getValue("mon_home");
		}else{
			return monHome;
		}
	}

	/**
	 * @param monHome
	 *            the monHome to set
	 */
	public void setMonHome(String monHome) {
		this.monHome = monHome;
	}

	/**
	 * @return the imHome
	 */
	public String getImHome(AutomationContext context, boolean isWindows) {
		// The lookup order is the field, then im_home, then the key chosen by isWindows. For
		// example, with the field null, im_home unset and isWindows true, the result is the
		// im_home_win value, which may itself be null.
		if(imHome!=null) return imHome;
		if(context.getValue("im_home")!=null) return (String)context.getValue("im_home");
		if(isWindows)
			return (String)context.getValue("im_home_win");
		return (String)context.getValue("im_home_unix");
	}


	/**
	 * @param imHome
	 *            the imHome to set
	 */
	public void setImHome(String imHome) {
		this.imHome = imHome;
	}

	/**
	 * @return the machineIP
	 */
	public String getMachineIP() {
		return machineIP;
	}

	public String getDataCenter() {
		return dataCenter;
	}
	
	public void setDataCenter(String dataCenter){
		this.dataCenter = dataCenter;
	}

	public String getVmServer() {
		return vmServer;
	}
	
	public void setVmServer(String vmServer){
		this.vmServer = vmServer;
	}
	
	/**
	 * @param machineIP
	 *            the machineIP to set
	 */
	public void setMachineIP(String machineIP) {
		this.machineIP = machineIP;
	}

	/**
	 * @return the vmName
	 */
	public String getVmName() {
		return vmName;
	}

	/**
	 * @param vmName
	 *            the vmName to set
	 */
	public void setVmName(String vmName) {
		this.vmName = vmName;
	}

	/**
	 * @return the snapshotName
	 */
	public String getSnapshotName() {
		return snapshotName;
	}

	/**
	 * @param snapshotName
	 *            the snapshotName to set
	 */
	public void setSnapshotName(String snapshotName) {
		this.snapshotName = snapshotName;
	}

	 @Override 
	 public int hashCode() {
		 // Hashes only machineIP so that it agrees with equals; a null IP gives 31 * 1 + 0 = 31.
		 final int prime = 31; int result = 1;
		 result = prime * result + ((machineIP == null) ? 0 : machineIP.hashCode());
		 return result;
	 }
	 
	 @Override 
	 public boolean equals(Object obj) {
		 // Two machines are equal when both IPs are null or both are equal, whatever their other
		 // fields hold. The getClass check means a subclass instance never equals a plain Machine.
		 if (this == obj) return true;
		 if (obj == null) return false;
		 if (getClass() != obj.getClass()) return false;
		 
		 Machine other = (Machine) obj;
		 if (machineIP == null) {
			 if (other.machineIP != null)
				 return false;
		 } else if (!machineIP.equals(other.machineIP))
			 return false;
		 
		 return true;

	 }
	 
	 
	/**
	 * Declared in the middle of the class but serialized like the others.
	 */
	private boolean prefer64bitBuild = false;
	 
	public void setPrefer64bitBuild(boolean prefer64bitBuild){
		this.prefer64bitBuild = prefer64bitBuild;
	}
	
	public boolean isPrefer64bitBuild(){
		return prefer64bitBuild;
	}
	
	
	
	public String getMachineWorkDir(AutomationContext context){
		return context.getWorkDir()+machineIP.replace(".", "_")+"/";
	}
	
	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}
	
	private String bpmConfigPropFile = null;
	/**
	 * Lists most fields but not prefer64bitBuild.
	 */
	public String toString(){
		return "Machine [os="+os
			+", hostname="+hostname
			+", machineIP="+machineIP
			+", vmName="+vmName
			+", snapshotName="+snapshotName
			+", dataCenter="+dataCenter
			+", vmServer="+vmServer
			+", bpmHome="+bpmHome
			+", monHome="+monHome
			+", imHome="+imHome
			+", userName="+userName
			+", userPwd="+userPwd
			+", preferStaf="+preferStaf
			+", imageHome="+imageHome
			+", keyStoreFile="+keyStoreFile
			+", bpmConfigPropFile="+bpmConfigPropFile
			+"]";
	}

	public String getImageHome() {
		return imageHome;
	}
	public void setImageHome(String imageHome) {
		this.imageHome = imageHome;
	}

	public String getBpmConfigPropFile() {
		return bpmConfigPropFile;
	}
	public void setBpmConfigPropFile(String bpmConfigPropFile) {
		this.bpmConfigPropFile = bpmConfigPropFile;
	}


	public String getKeyStoreFile() {
		return keyStoreFile;
	}
	public void setKeyStoreFile(String keyStoreFile) {
		this.keyStoreFile = keyStoreFile;
	}

	public String getOs() {
		return os;
	}
	public void setOs(String os) {
		this.os = os;
	}

	/**
	 * Legacy reader, kept the same as fromTWObject except that it has no null check on twObject.
	 */
	@Override
	public void fromTWObjectLegcy(TWObject twObject) {
		super.fromTWObjectLegcy(twObject);
		os = (String) getPropertyValue(twObject, "os");
		hostname = (String) getPropertyValue(twObject, "hostname");
		machineIP = (String) getPropertyValue(twObject, "machineIP");
		vmName = (String) getPropertyValue(twObject, "vmName");
		snapshotName = (String) getPropertyValue(twObject, "snapshotName");
		dataCenter = (String) getPropertyValue(twObject, "dataCenter");
		vmServer = (String) getPropertyValue(twObject, "vmServer");
		bpmHome = (String) getPropertyValue(twObject, "bpmHome");
		monHome = (String) getPropertyValue(twObject, "monHome");
		imHome = (String) getPropertyValue(twObject, "imHome");
		userName = (String) getPropertyValue(twObject, "userName");
		userPwd = (String) getPropertyValue(twObject, "userPwd");
		imageHome = (String) getPropertyValue(twObject, "imageHome");
		keyStoreFile = (String) getPropertyValue(twObject, "keyStoreFile");
		// The cast unboxes to boolean, so a null property value throws NullPointerException and
		// the fields after it are not read.
		prefer64bitBuild = (Boolean) getPropertyValue(twObject, "prefer64bitBuild");
		try{
			// Guarded on its own, so a failed read leaves preferStaf at its previous value and
			// reading goes on.
			preferStaf = (Boolean) getPropertyValue(twObject, "preferStaf");
		}catch(Exception e){
			e.printStackTrace();
		}
		// Read straight from the TWObject rather than through the inherited getPropertyValue
		// helper.
		bpmConfigPropFile = (String) twObject.getPropertyValue("bpmConfigPropFile");
	}

	@Override
	public void fromTWObject(TWObject twObject) {
		super.fromTWObject(twObject);
		// Runs the superclass first, then returns on null, so every field keeps its current value.
		if(twObject==null) return;
		os = (String) getPropertyValue(twObject, "os");
		hostname = (String) getPropertyValue(twObject, "hostname");
		machineIP = (String) getPropertyValue(twObject, "machineIP");
		vmName = (String) getPropertyValue(twObject, "vmName");
		snapshotName = (String) getPropertyValue(twObject, "snapshotName");
		dataCenter = (String) getPropertyValue(twObject, "dataCenter");
		vmServer = (String) getPropertyValue(twObject, "vmServer");
		bpmHome = (String) getPropertyValue(twObject, "bpmHome");
		monHome = (String) getPropertyValue(twObject, "monHome");
		imHome = (String) getPropertyValue(twObject, "imHome");
		userName = (String) getPropertyValue(twObject, "userName");
		userPwd = (String) getPropertyValue(twObject, "userPwd");
		imageHome = (String) getPropertyValue(twObject, "imageHome");
		keyStoreFile = (String) getPropertyValue(twObject, "keyStoreFile");
		prefer64bitBuild = (Boolean) getPropertyValue(twObject, "prefer64bitBuild");
		try{
			preferStaf = (Boolean) getPropertyValue(twObject, "preferStaf");
		}catch(Exception e){
			e.printStackTrace();
		}
		bpmConfigPropFile = (String) twObject.getPropertyValue("bpmConfigPropFile");
	}

	/**
	 * Writes seventeen properties, the two booleans among them, onto the object the superclass
	 * builds.
	 */
	@Override
	public TWObject toTWObject() {
		try{
			TWObject twObject = super.toTWObject();
			setPropertyValue(twObject, "os", os);
			setPropertyValue(twObject, "hostname", hostname);
			setPropertyValue(twObject, "machineIP", machineIP);
			setPropertyValue(twObject, "vmName", vmName);
			setPropertyValue(twObject, "snapshotName", snapshotName);
			setPropertyValue(twObject, "dataCenter", dataCenter);
			setPropertyValue(twObject, "vmServer", vmServer);
			setPropertyValue(twObject, "bpmHome", bpmHome);
			setPropertyValue(twObject, "monHome", monHome);
			setPropertyValue(twObject, "imHome", imHome);
			setPropertyValue(twObject, "userName", userName);
			setPropertyValue(twObject, "userPwd", userPwd);
			setPropertyValue(twObject, "imageHome", imageHome);
			setPropertyValue(twObject, "keyStoreFile", keyStoreFile);
			setPropertyValue(twObject, "bpmConfigPropFile", bpmConfigPropFile);
			setPropertyValue(twObject, "prefer64bitBuild", prefer64bitBuild);
			setPropertyValue(twObject, "preferStaf", preferStaf);
			return twObject;
		}catch(Exception e){
			e.printStackTrace();
			logger.info(e.getMessage());
			return null;
		}
	}

}
