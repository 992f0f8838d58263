package com.ibm.bpm.common.richtext.links;

import com.ibm.bpm.common.richtext.ClientManagedAsset;
import com.ibm.bpm.common.richtext.LinkType;
import com.ibm.bpm.common.richtext.errors.RichTextException;

import java.io.File;
import java.util.Collection;
import java.util.Map;

/**
 * Interface class for a link type consumer.
 */
public interface ILinkTypeConsumer
{ 
	/**
	 * Every operation reports repository problems as RichTextException. getManagedAssetsByType
	 * returns an empty collection, not null, when nothing matches. Project and asset type
	 * identifiers are passed through as plain strings, and name lookups are scoped by project and
	 * type.
	 */
	public static final String copyright = "Licensed Material - Property of Acme  " +
                                           "Restricted Materials of Acme  5725-C94, 5725-C95, 5725-C96  " + 
                                           "(C) Copyright Acme 2011, 2012. All Rights Reserved.  " +
                                           "US Government Users Restricted Rights - Use, duplication or " +
                                           " disclosure restricted by GSA ADP Schedule Contract with Acme.".intern();	
	
	
	/**
	 * returns a list of known link asset types in current project
	 * 
	 * @param project
	 *            current project identifier
	 * @param language
	 *            language locale for translation
	 *            
	 * @return a list of linktype objects.
	 */
	Collection<LinkType> getLinkAssetTypes(String project, String language) throws RichTextException;

	/**
	 * @return the known relationship types for current project.
	 * @param projectId
	 * @param locale
	 * @throws RichTextException
	 */
	Map<String, String> getRelationshipTypes(String projectId, String locale) throws RichTextException;

	
	/**
	 * query repository for available assets for the provide linkAssetTypeID
	 * 
	 * @param project
	 *            a valid project identifier.
	 * @param linkAssetTypeID
	 *            a valid linkasset type for current project.
	 * @return A list of ClientManagedAssets associated with this asset type,
	 *         empty if none found.
	 */
	Collection<ClientManagedAsset> getManagedAssetsByType(String project, String linkAssetTypeID) throws RichTextException;

	/**
	 * check the repository for an existing managedasset having the given name. Even if the managed asset is already added to an active configuration,
	 * it might be needed to find out if an asset with a duplicated name already existing in the configuration.
	 * 
	 * @param project
	 *            the currently active project
	 * @param managedAssetType
	 *            the managed assets type
	 * @param managedAssetName
	 *            the managedAssets name to check
	 */
	boolean checkAssetExists(String project, String managedAssetType, String managedAssetName) throws RichTextException;
	
	
	/**
	 * get the managed asset name
	 * 
	 * @param project
	 *            the managed asset project
	 * @param managedAssetType
	 *            the managed asset type
	 * @param managedAssetId
	 *            the managed asset id
	 * @return name of the ManagedAsset
	 */
	String getManagedAssetName(String project, String managedAssetType, String managedAssetId) throws RichTextException;

	/**
	 * @return the server URL of the specified server.
	 */
	String getAssetServerURL() throws RichTextException;



	/**
	 * Upload a file to asset server
	 * 
	 * @param file
	 *            file to be uploaded.
	 * @param projectName
	 *            project to which the asset belongs.
	 * @param assetType
	 *            type
	 * @param name
	 *            name to be given to asset.
	 * @param size
	 *            size of the file.
	 */
	String uploadManagedAssetFile(File file, String projectName, String assetType, String name, Long size) throws RichTextException;

	/**
	 * this method is used to retrieve asset url
	 * 
	 * @param bXML
	 *            isXML asset
	 * @param projectName
	 *            project to which the asset belongs.
	 * @param attachmentID
	 *            guid for attachment asset.
	 */
	String getAttachmentAssetUrl(boolean bXML, String projectName, String attachmentID) throws RichTextException;

	/**
	 * Remove the managed asset from asset server
	 * 
	 * @param name
	 *            to delete.
	 */
	void deleteExistingManagedAsset(String project, String type, String name) throws RichTextException;
}
