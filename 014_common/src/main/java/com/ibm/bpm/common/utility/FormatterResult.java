package com.ibm.bpm.common.utility;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Class to keep the result of the ManagedLinkFormatterUtils class.
 * 
 */
public class FormatterResult {

	/**
	 * Starts as an empty list, so callers never receive null unless a null list is set.
	 */
	private Collection<String> linkAssetsCollection = new ArrayList<String>();
	
	private String formattedText;
	
	/**
	 * Appends rather than replaces; one asset type is added per decorated link, duplicates
	 * included.
	 */
	public void setLinkAsset(String linkAsset) {
		linkAssetsCollection.add(linkAsset);
	}
	
	/**
	 * 
	 * @return The Collection of  LinkAssest
	 */
	public Collection<String> getlinkAssetsCollection() {
		return linkAssetsCollection;
	}
	
	/**
	 * Replaces the list itself, not a copy; later setLinkAsset calls add to the list the caller
	 * passed in.
	 */
	public void setlinkAssetsCollection(Collection<String> linkAssetsCollection) {
		this.linkAssetsCollection = linkAssetsCollection;
	}

	/**
	 * 
	 * @return The Formatted text attribute.
	 */
	public String getFormattedText() {
		return formattedText;
	}

	public void setFormattedText(String formattedText) {
		this.formattedText = formattedText;
	}
}
