/*
 * Orders asset files by name using the collator that IAssetFileSorter supplies.
 */
package com.ibm.bpm.common.richtext.popup;

public class NameSorter implements IAssetFileSorter {

	@Override
	public int compare(AssetFile assetFile1, AssetFile assetFile2) {
		return collator.compare(assetFile1.getAssetFileName(), assetFile2.getAssetFileName());
	}
	
}
