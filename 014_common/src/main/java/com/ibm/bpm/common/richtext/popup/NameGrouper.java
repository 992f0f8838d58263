/*
 * Assigns each asset file to one group keyed by the upper-cased first character of its name.
 */
package com.ibm.bpm.common.richtext.popup;

import com.ibm.bpm.common.richtext.RichTextMessages;

import java.util.Collections;
import java.util.List;

public class NameGrouper implements ILibraryGrouper {

	@Override
	public String getDisplayName() {
		return RichTextMessages.GrouperName;
	}

	public List<String> groupItem(AssetFile assetFile) {
		// An empty name makes substring(0,1) throw.
		return Collections.singletonList(assetFile.getAssetFileName().toUpperCase().substring(0,1));	
	}

}
