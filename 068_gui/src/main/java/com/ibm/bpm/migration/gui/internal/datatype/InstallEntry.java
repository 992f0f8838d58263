/*
 * Describes one installation directory and the products installed there, and decides whether a
 * source installation can be migrated to a target. Each added product/version pair goes into the
 * list and is also appended to a readable description built from localized messages. The static
 * checks compare only the two product lists. They require equal size, a matching target product
 * for each source product, and a source version inside a supported range. Target versions are
 * never checked.
 */
package com.ibm.bpm.migration.gui.internal.datatype;

import com.ibm.bpm.migration.gui.resourcebundle.MWResourceBundleUtils;
import com.ibm.wbicore.migration.internal.common.MigrationLogger;

import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

public class InstallEntry {
	private final static String CLASSNAME = "InstallEntry";

	private String installDirectory;
	private List<ProductIdVersion> productIdVersionList;
	/**
	 * Comma-separated text built up by addProductIdVersion and never reset.
	 */
	private String fullDescription;

	public InstallEntry(String installDirectory) {
		productIdVersionList = new Vector<ProductIdVersion>();
		fullDescription = "";
		this.installDirectory = installDirectory;
	}

	public String getInstallDirectory() {
		return installDirectory;
	}

	public void setInstallDirectory(String installDirectory) {
		this.installDirectory = installDirectory;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it do not reach the description
	 * text.
	 */
	public List<ProductIdVersion> getProductIdVersionList() {
		return productIdVersionList;
	}

	public void addProductIdVersion(ProductIdVersion newProductIdVersion) {
		productIdVersionList.add(newProductIdVersion);
		String productId = newProductIdVersion.getProductId();

		if (fullDescription.length() > 0) {
			fullDescription += ", ";
		}
		if (productId.equalsIgnoreCase("ESB")) {
			fullDescription += MWResourceBundleUtils.getMessage("Product.FullName.ESB");
		} else if (productId.equalsIgnoreCase("WBI")) {
			fullDescription += MWResourceBundleUtils.getMessage("Product.FullName.WPS");
		} else if (productId.equalsIgnoreCase("WPSCLIENT")) {
			fullDescription += MWResourceBundleUtils.getMessage("Product.FullName.WPSClient");
		} else if (productId.equalsIgnoreCase("WBM")) {
			fullDescription += MWResourceBundleUtils.getMessage("Product.FullName.WBM");
		} else if (productId.equalsIgnoreCase("WPBS")) {
			fullDescription += MWResourceBundleUtils.getMessage("Product.FullName.WPBS");
		} else if (productId.equalsIgnoreCase("WBSF")) {
			fullDescription += MWResourceBundleUtils.getMessage("Product.FullName.WBSF");
		} else {
			fullDescription += productId; // Unknown product... shouldn't really get here.
		}

		// The version label message is joined directly to the version, with no space between them.
		fullDescription += " " + MWResourceBundleUtils.getMessage("Product.text.version") + newProductIdVersion.getVersion();
	}

	public String getInstallEntryDesciption() {
		return fullDescription;
	}

	public static boolean isInstallEntryCompatible(InstallEntry sourceInstall, InstallEntry targetInstall) {
		final String METHOD = "isInstallEntryCompatible";
		MigrationLogger.entering(CLASSNAME, METHOD);

		MigrationLogger.logp (
			Level.ALL,
			CLASSNAME,
			METHOD,
			"start compatibility checking"
		);
		MigrationLogger.logp (
			Level.ALL,
			CLASSNAME,
			METHOD,
			"source install - " + sourceInstall.getInstallDirectory()
		);
		MigrationLogger.logp (
			Level.ALL,
			CLASSNAME,
			METHOD,
			"target install - " + targetInstall.getInstallDirectory()
		);

		// The install directories are only logged; the result depends on the product lists alone.
		if (! (isProductIdVersionListCompatible(sourceInstall.getProductIdVersionList(), targetInstall.getProductIdVersionList()))) {
			MigrationLogger.exiting(CLASSNAME, METHOD);
			return false;
		}

		MigrationLogger.exiting(CLASSNAME, METHOD);
		return true;
	}

	public static boolean isProductIdVersionListCompatible(List<ProductIdVersion> srcProductIdVersionList, List<ProductIdVersion> tgtProductIdVersionList) {
		final String METHOD = "isProductIdVersionListCompatible";
		MigrationLogger.entering(CLASSNAME, METHOD);

		// source must have the same number of items as target
		if (srcProductIdVersionList.size() != tgtProductIdVersionList.size()) {
			MigrationLogger.logp (
				Level.ALL,
				CLASSNAME,
				METHOD,
				"source install product list size not same as target's; not compatible"
			);
			MigrationLogger.exiting(CLASSNAME, METHOD);
			return false;
		}

		// for each source item, there must be a compatible product id in the target, and the source version must be a supported one
		for (ProductIdVersion srcCouple : srcProductIdVersionList) {
			boolean productIdExistsInTarget = false;
			for (ProductIdVersion tgtCouple : tgtProductIdVersionList) {
				// Only the first compatible target pair is examined, because the break below stops
				// the search there.
				if (isInstallCompatible(srcCouple.getProductId(), tgtCouple.getProductId())) {
					productIdExistsInTarget = true;
					if ( (compareVersions(srcCouple.getVersion(), "7.0.0.0") >= 0) || (srcCouple.getProductId().equals("ESB") && (compareVersions(srcCouple.getVersion(), "6.1.0.0") < 0)) || (!srcCouple.getProductId().equals("ESB") && (compareVersions(srcCouple.getVersion(), "6.0.2.0") < 0)) ) {
						MigrationLogger.logp (
								Level.ALL,
								CLASSNAME,
								METHOD,
								"source list contains a product with unsupported version; not compatible"
						);
						MigrationLogger.logp (
								Level.ALL,
								CLASSNAME,
								METHOD,
								"source: " + srcCouple.getProductId() + " " + srcCouple.getVersion()
						);
						MigrationLogger.logp (
								Level.ALL,
								CLASSNAME,
								METHOD,
								"target: " + tgtCouple.getProductId() + " " + tgtCouple.getVersion()
						);
						MigrationLogger.exiting(CLASSNAME, METHOD);
						return false;
					}
					break;
				}
			}

			if (!productIdExistsInTarget) {
				MigrationLogger.logp (
					Level.ALL,
					CLASSNAME,
					METHOD,
					"source list contains a product not in target; not compatible"
				);
				MigrationLogger.exiting(CLASSNAME, METHOD);
				return false;
			}
		}

		MigrationLogger.exiting(CLASSNAME, METHOD);
		return true;
	}

	// Compares dotted versions field by field as numbers, so 6.0.10.0 comes after 6.0.2.0.
	private static int compareVersions(String v1, String v2) {
		String[] f1 = v1.split("\\."), f2 = v2.split("\\.");
		for (int i = 0; i < Math.max(f1.length, f2.length); i++) {
			// A missing field counts as 0, so 6.1 equals 6.1.0.0. A non-numeric field throws
			// NumberFormatException.
			int c = Integer.compare(i < f1.length ? Integer.parseInt(f1[i]) : 0, i < f2.length ? Integer.parseInt(f2[i]) : 0);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	// Returns true if the source product id is compatible with the target product id.
	private static boolean isInstallCompatible(String srcPid, String tgtPid) {
		if (srcPid.equals(tgtPid)) {
			return true;
		}

		// The only match between different ids is a WPSCLIENT source with a WBI target; the
		// reverse pairing is not compatible.
		if (tgtPid.equals("WBI")) {
			if (srcPid.equals("WPSCLIENT")) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

}
