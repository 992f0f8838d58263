/*
 * Holds the metadata gathered for one interim fix: identity and offering attributes, required and
 * superseded APAR lists, applicable offerings, descriptive text, file locations, optional loaded
 * properties with an Action instance, and a post-action record. Callers fill it through setters,
 * and every field starts as null. Equality and hashing use only id, so two records with the same
 * id are equal whatever else differs. It is Serializable, but the local zip File is transient and
 * comes back null after deserialization.
 */
package com.ibm.bpm.ifixtools.ifixs;

import java.io.File;
import java.io.Serializable;
import java.util.Properties;

public class IFixInfo implements Serializable {
	/**
	 * Fixed stream identifier; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 6052826374881925621L;

	@Override
	public String toString() {
		// The required and superseded APAR arrays, information, the zip file and the post-action
		// record are left out of this text.
		return "IFixInfo [version=" + version + ", offeringId="
				+ offeringId + ", offeringVersion=" + offeringVersion
				+ ", applicableOfferings=" + applicableOfferings
				+ ", ifixFileNames=" + ifixFileNames + ", id=" + id
				+ ", productVersion=" + productVersion + ", productType="
				+ productType + ", targetCPU=" + targetCPU + ", targetOS="
				+ targetOS + ", action=" + action + ", properties="
				+ properties + ", remoteFilePath=" + remoteFilePath
				+ ", localFilePath=" + localFilePath + "]";
	}

	@Override
	public int hashCode() {
		// Only id feeds the hash, matching equals; a null id gives 31*1+0 = 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same runtime class, so a subclass instance never equals a plain
		// IFixInfo.
		if (getClass() != obj.getClass())
			return false;
		IFixInfo other = (IFixInfo) obj;
		// Two records whose ids are both null count as equal.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}

	public String getIfixFileNames() {
		return ifixFileNames;
	}
	public void setIfixFileNames(String ifixFileNames) {
		this.ifixFileNames = ifixFileNames;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProductVersion() {
		return productVersion;
	}
	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}
	public String getProductType() {
		return productType;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
	public String getTargetCPU() {
		return targetCPU;
	}
	public void setTargetCPU(String targetCPU) {
		this.targetCPU = targetCPU;
	}
	public String getTargetOS() {
		return targetOS;
	}
	public void setTargetOS(String targetOS) {
		this.targetOS = targetOS;
	}
	public Action getAction() {
		return action;
	}
	public void setAction(Action action) {
		this.action = action;
	}
	public Properties getProperties() {
		return properties;
	}
	public void setProperties(Properties properties) {
		this.properties = properties;
	}
	public String getRemoteFilePath() {
		return remoteFilePath;
	}
	public void setRemoteFilePath(String remoteFilePath) {
		this.remoteFilePath = remoteFilePath;
	}
	public String getLocalFilePath() {
		return localFilePath;
	}
	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}
	public String[] getRequiredApars() {
		return requiredApars;
	}
	public void setRequiredApars(String[] requiredApars) {
		this.requiredApars = requiredApars;
	}
	public String[] getSupersededApars() {
		return supersededApars;
	}
	public void setSupersededApars(String[] supersededApars) {
		this.supersededApars = supersededApars;
	}
	private String version=null;
	private String offeringId=null;
	private String offeringVersion=null;
	/**
	 * Offering ids collected from an applicability element; offering entries without an id
	 * attribute are not included.
	 */
	private String[] applicableOfferings=null;

	public String getOfferingId() {
		return offeringId;
	}
	public void setOfferingId(String offeringId) {
		this.offeringId = offeringId;
	}
	public String getOfferingVersion() {
		return offeringVersion;
	}
	public void setOfferingVersion(String offeringVersion) {
		this.offeringVersion = offeringVersion;
	}
	public String[] getApplicableOfferings() {
		return applicableOfferings;
	}
	public void setApplicableOfferings(String[] applicableOfferings) {
		this.applicableOfferings = applicableOfferings;
	}
	public File getLocalZipFileNamePath() {
		return localZipFileNamePath;
	}
	public void setLocalZipFileNamePath(File localZipFileNamePath) {
		this.localZipFileNamePath = localZipFileNamePath;
	}
	public IFixPostActionInfo getiFixPostActionInfo() {
		return iFixPostActionInfo;
	}
	public void setiFixPostActionInfo(IFixPostActionInfo iFixPostActionInfo) {
		this.iFixPostActionInfo = iFixPostActionInfo;
	}
	public String getInformation() {
		return information;
	}
	public void setInformation(String information) {
		this.information = information;
	}
	/**
	 * Holds one name only; when a fix lists several file elements, the analyser's loop leaves the
	 * last one here.
	 */
	private String ifixFileNames=null;
	private String id=null;
	/**
	 * Each entry is the last dot-separated segment of a listed APAR, e.g. "x.y.A1" is stored as
	 * "A1".
	 */
	private String[] requiredApars=null;
	private String[] supersededApars=null;
	private String productVersion=null;
	private String productType=null;
	private String targetCPU=null;
	private String targetOS=null;
	private Action action=null;
	/**
	 * Loaded from a "<zip>.config" file beside the archive; it stays null when no such file
	 * exists.
	 */
	private Properties properties=null;
	private String remoteFilePath=null;
	private String localFilePath=null;
	/**
	 * Transient, so it is not written with the rest of the object.
	 */
	private transient File localZipFileNamePath = null;
	/**
	 * Trimmed text of an information element, or otherwise the description of the first problem
	 * found under resolves.
	 */
	private String information=null;
	private IFixPostActionInfo iFixPostActionInfo = null; 
}
