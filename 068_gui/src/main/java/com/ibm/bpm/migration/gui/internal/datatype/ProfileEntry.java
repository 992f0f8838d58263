/*
 * Holds what scanProfiles learns about one profile: its name, path, type, security flag and root
 * templates. The root templates are also joined into comma-separated text.
 * getProfileAugTypeDescription shows that text in brackets, or the profile type when there are no
 * templates.
 */
package com.ibm.bpm.migration.gui.internal.datatype;

import java.util.List;
import java.util.Vector;

public class ProfileEntry {
	private String profileName;
	private String profilePath;
	private String profileType; // default, dmgr or managed

	private boolean securityOn;
	private List<String> rootTemplates;
	private String profileAugTypeDescription;

	/**
	 * The profile name, path and type start as null until their setters are called.
	 */
	public ProfileEntry () {
		securityOn = false;
		rootTemplates = new Vector<String>();
		profileAugTypeDescription = "";
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getProfilePath() {
		return profilePath;
	}

	public void setProfilePath(String profilePath) {
		this.profilePath = profilePath;
	}

	public String getProfileType() {
		return profileType;
	}

	public void setProfileType(String profileType) {
		this.profileType = profileType;
	}

	public boolean isSecurityOn() {
		return securityOn;
	}

	public void setSecurityOn(boolean securityOn) {
		this.securityOn = securityOn;
	}

	/**
	 * This clears the template list and the description text, so the next addRootTemplate
	 * starts a new description.
	 */
	public void cleanRootTemplates() {
		rootTemplates.clear();
		profileAugTypeDescription = "";
	}

	public void addRootTemplate(String rootTemplate) {
		rootTemplates.add(rootTemplate);

		if (profileAugTypeDescription.length() > 0) {
			profileAugTypeDescription += ", ";
		}

		profileAugTypeDescription += rootTemplate;
	}

	/**
	 * Returns the live list, so adding to it directly skips the description text.
	 */
	public List<String> getRootTemplates() {
		return rootTemplates;
	}

	public int getRootTemplateCount() {
		return rootTemplates.size();
	}

	public String getProfileAugTypeDescription() {
		// With no templates the type is shown instead, and an unset type prints as [null].
		if (rootTemplates.size() > 0) {
			return "[" + profileAugTypeDescription + "]";
		}

		return "[" + profileType + "]";
	}

	public String printData() {
		return profileName + ", " + profilePath + ", " + profileType;
	}

}
