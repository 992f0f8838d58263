/*
 * Shared query-parameter names and the numeric type prefix the redirect resources use to form
 * asset IDs.
 */
package com.ibm.bpm.viewasset.constants;

public class BPMAssetConstants {

	public static final String BRANCH_ID_PARAMETER_NAME="branchId";
	public static final String SNAPSHOT_ID_PARAMETER_NAME="snapshotId";
	public static final String DOCUMENT_ID_PARAMETER_NAME="documentId";

	public static final int FILE_ASSET_TYPE = 61;
}
