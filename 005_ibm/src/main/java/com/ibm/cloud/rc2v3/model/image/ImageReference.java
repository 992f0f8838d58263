package com.ibm.cloud.rc2v3.model.image;

import com.ibm.cloud.rc2v3.model.base.CloudReference;
import com.ibm.cloud.rc2v3.model.base.DatedReference;
import com.ibm.cloud.rc2v3.model.base.LocateableReference;
import com.ibm.cloud.rc2v3.model.base.NamedReference;
import com.ibm.cloud.rc2v3.model.base.OwnedReference;
import com.ibm.cloud.rc2v3.model.base.StatusableReference;

/**
 * Interface representing image-specific references to the Cloud.
 * <p>
 * This interface contains all properties that are common to all Cloud images.
 *
 */
public interface ImageReference extends CloudReference, LocateableReference, StatusableReference, OwnedReference, NamedReference, DatedReference, Comparable<ImageReference> {

	/**
	 * Get the description of the image.
	 * @return the description
	 */
	public String getDescription();

	/**
	 * Get the visibility of the image.
	 * @return the visibility
	 */
	public String getVisibility();

}
