package com.ibm.bpm.common.richtext;

import com.ibm.bpm.common.richtext.oslc.IOSLConsumer;
import com.ibm.bpm.common.richtext.toolkit.IFileURLValidator;
import com.ibm.bpm.common.richtext.toolkit.IToolkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * What the host tool gives the rich-text editor and its link dialog: its toolkit, OSLC consumer,
 * versioning context, the link asset and relationship types, and the state of managed files.
 */
public interface IContext extends IFileURLValidator {

	IToolkit getIToolkit();

	IOSLConsumer getIOSLCConsumer();

	VersionContext getVersioningContext();

	Collection<LinkType> getLinkAssetTypes();

	/** Relationship (link type) IDs mapped to their displayable names. */
	Map<String, String> getRelationshipTypes();

	/** Asset type domains mapped to the link types chosen for them. */
	Map<String, ArrayList<LinkType>> getActiveAssetLinkMap();

	void setActiveAssetLinkMap(Map<String, ArrayList<LinkType>> activeAssetLinkMap);

	boolean isFileAvailable(String href);

	String getManagedAssetName(String href);

	String getServerURL();

	Locale getCurrentUserLocale();
}
