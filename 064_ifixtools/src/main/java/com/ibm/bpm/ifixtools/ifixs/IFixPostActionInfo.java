/*
 * Carries flags and lists describing follow-up work for one interim fix: profile-upgrade and
 * custom-configuration flags, the fixes that supersede it, toolkits, missing prerequisites and
 * supersedes, an id, a PD flag and a description. It is a plain Serializable bean held by
 * IFixInfo. Booleans default to false and arrays and strings to null, and nothing here checks or
 * derives values.
 */
package com.ibm.bpm.ifixtools.ifixs;

import java.io.Serializable;
import java.util.Arrays;

public class IFixPostActionInfo implements Serializable {

	private static final long serialVersionUID = -3516636774850481954L;

	@Override
	public String toString() {
		// Arrays.toString prints null arrays as "null" and otherwise lists their elements;
		// desctiption is not included.
		return "IFixPostActionInfo [profileUpgrade=" + profileUpgrade
				+ ", supersededBy=" + Arrays.toString(supersededBy)
				+ ", customConfig=" + customConfig + ", toolkits="
				+ Arrays.toString(toolkits) + ", missingPrereqs="
				+ Arrays.toString(missingPrereqs) + ", missingSupersedes="
				+ Arrays.toString(missingSupersedes) + ", id=" + id
				+ ", hasPD=" + hasPD + "]";
	}

	public boolean isProfileUpgrade() {
		return profileUpgrade;
	}

	public void setProfileUpgrade(boolean profileUpgrade) {
		this.profileUpgrade = profileUpgrade;
	}

	public String[] getSupersededBy() {
		return supersededBy;
	}

	/**
	 * Stores the caller's array reference without copying, so later changes to that array show
	 * through here; the other array setters behave the same way.
	 */
	public void setSupersededBy(String[] supersededBy) {
		this.supersededBy = supersededBy;
	}

	public boolean isCustomConfig() {
		return customConfig;
	}

	public void setCustomConfig(boolean customConfig) {
		this.customConfig = customConfig;
	}

	public String[] getToolkits() {
		return toolkits;
	}

	public void setToolkits(String[] toolkits) {
		this.toolkits = toolkits;
	}

	public String[] getMissingPrereqs() {
		return missingPrereqs;
	}

	public void setMissingPrereqs(String[] missingPrereqs) {
		this.missingPrereqs = missingPrereqs;
	}

	public String[] getMissingSupersedes() {
		return missingSupersedes;
	}

	public void setMissingSupersedes(String[] missingSupersedes) {
		this.missingSupersedes = missingSupersedes;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isHasPD() {
		return hasPD;
	}

	public void setHasPD(boolean hasPD) {
		this.hasPD = hasPD;
	}

	public String getDesctiption() {
		return desctiption;
	}

	public void setDesctiption(String desctiption) {
		this.desctiption = desctiption;
	}

	private boolean profileUpgrade=false;
	private String[] supersededBy=null;
	private boolean customConfig=false;
	private String[] toolkits=null;
	private String[] missingPrereqs=null;
	private String[] missingSupersedes=null;
	private String id=null;
	private boolean hasPD=false;
	private String desctiption=null;
}
