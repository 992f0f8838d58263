/*
 * Finds the product installations and profiles that a migration can start from. scanInstalls finds
 * the nif registry file, either from the migration.nifregistry property or from a default place
 * for the OS. It keeps product records with five known ids, groups them by install directory into
 * InstallEntry objects, and drops any entry that InstallEntry.isInstallEntryCompatible rejects
 * against the target. scanProfiles reads one installation's properties/profileRegistry.xml through
 * WSProfile and turns each valid profile into a ProfileEntry with its type, security flag and root
 * templates. It changes the JVM-wide was.install.root property while it runs and restores it
 * before returning, so other code reading that property at the same time sees the scanned
 * location.
 */
package com.ibm.bpm.migration.gui.internal;

import com.ibm.bpm.migration.gui.internal.datatype.InstallEntry;
import com.ibm.bpm.migration.gui.internal.datatype.ProductIdVersion;
import com.ibm.bpm.migration.gui.internal.datatype.ProfileEntry;
import com.ibm.wbicore.migration.common.ProfileHelper;
import com.ibm.wbicore.migration.common.RootProfilesProcessor;
import com.ibm.wbicore.migration.common.Utilities;
import com.ibm.wbicore.migration.internal.common.MigrationLogger;
import com.ibm.wsspi.profile.WSProfile;
import com.ibm.wsspi.profile.WSProfileException;
import com.ibm.wsspi.profile.registry.Profile;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

public class SourceInstallOp {
	/**
	 * Class name passed to every MigrationLogger entering, exiting and logp call in this class.
	 */
	private final static String CLASSNAME = "SourceInstallOp";

	// Scans the nif registry for installations that can be migrated to the given target installation.
	// The target installation itself is never part of the result.
	public static List<InstallEntry> scanInstalls(InstallEntry targetItself) {
		final String METHOD = "scanInstalls";
		MigrationLogger.entering(CLASSNAME, METHOD);

		// Holds one entry per install directory, the target excluded, before the compatibility
		// filter runs.
		List<InstallEntry> installList = new Vector<InstallEntry>();

		// the setting migration.nifregistry names the registry file; else it is found in its system place
		String nifRegistryFilePath = System.getProperty("migration.nifregistry", "");

		// first determine if we're running on windows or unix
		if (nifRegistryFilePath.length() > 0) {
			// given by the setting
		} else if (System.getProperty("os.name").toLowerCase().indexOf("win") >= 0) {
			// systemroot should be set on windows
			nifRegistryFilePath = System.getProperty("SystemRoot") + File.separator + ".nifregistry";
		} else {
			// The string is still empty here, so the result is the absolute path
			// /opt/.ibm/.nif/.nifregistry.
			nifRegistryFilePath += File.separator + "opt";
			nifRegistryFilePath += File.separator + ".ibm";
			nifRegistryFilePath += File.separator + ".nif";
			nifRegistryFilePath += File.separator + ".nifregistry";
			File file = new File(nifRegistryFilePath);
			// check the existence of using /opt as the default path for .nifregistry
			if (!file.exists()) {
				MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "Default path /opt did not work setting it as /usr path ");
				// Only the /opt location is checked for existence; the /usr path is taken as it
				// is.
				nifRegistryFilePath = File.separator + "usr";
				nifRegistryFilePath += File.separator + ".ibm";
				nifRegistryFilePath += File.separator + ".nif";
				nifRegistryFilePath += File.separator + ".nifregistry";
			}
		}
		MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "nif registry path is " + nifRegistryFilePath);

		// read the nif registry
		MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "preparing installed product list...");
		File nifRegistry = new File(nifRegistryFilePath);
		// Each element is one product record line, and the attributes below are read from it by
		// name.
		List<String> recordList = IOHelper.extractRecordLinesFromFile(nifRegistry, "product");

		for (int i = 0; i < recordList.size(); i++) {
			String productId = IOHelper.extractAttrContent(recordList.get(i), "productid", "");

			// Only these ids are collected and any other product record is skipped. Matching
			// ignores case, but the id is kept as written in the registry.
			if (productId.equalsIgnoreCase("WBI")
					|| productId.equalsIgnoreCase("WPSCLIENT")
					|| productId.equalsIgnoreCase("ESB")
					|| productId.equalsIgnoreCase("WBM")
					|| productId.equalsIgnoreCase("WPBS") ) {
				String installDirectory = null;
				// The install root comes from installrooturi, with a third argument that differs
				// by platform. Its last character is then cut off, which removes the trailing
				// slash. The value must not be empty, because substring(0, -1) would throw.
				if (System.getProperty("os.name").toLowerCase().indexOf("win") >= 0) {
					installDirectory = IOHelper.extractAttrContent(recordList.get(i), "installrooturi", "file:///");
				} else {
					installDirectory = IOHelper.extractAttrContent(recordList.get(i), "installrooturi", "file://");
				}
				// cut off tailing '/'
				installDirectory = installDirectory.substring(0, installDirectory.length() - 1);

				// get version
				String version = IOHelper.extractAttrContent(recordList.get(i), "version", "");

				// if productId presents wbi - then we need to check a specific product file to see if this installation contains WBSF.
				// determine WBSF, check if ${installpath}/properties/version/WBSF.product is present.
				if (productId.equalsIgnoreCase("WBI") && isWBSF(installDirectory)) {
					productId = "WBSF"; // also need to update productId to WBSF
				}

				if (!installDirectory.equals(targetItself.getInstallDirectory())) {
					ProductIdVersion newIdVersionCouple = new ProductIdVersion(productId, version);
					boolean entryExist = false;

					// A linear search finds the entry already made for this directory. A later
					// record for that directory adds its pair to the entry instead of creating
					// another one.
					for (InstallEntry entry : installList) {
						if (entry.getInstallDirectory().equals(installDirectory)) {
							entryExist = true;
							entry.addProductIdVersion(newIdVersionCouple);
							MigrationLogger.logp (
								Level.ALL,
								CLASSNAME,
								METHOD,
								"new entry already exist in the detected product list - " + entry.getInstallDirectory()
							);
							break;
						}
					}

					if (!entryExist) {
						InstallEntry newEntry = new InstallEntry(installDirectory);
						newEntry.addProductIdVersion(newIdVersionCouple);
						installList.add(newEntry);
						MigrationLogger.logp (
							Level.ALL,
							CLASSNAME,
							METHOD,
							"new install path; create new entry - " + newEntry.getInstallDirectory()
						);
					}
				}
			} // else - product is not an interested one - skip
		}

		// Validate result array; remove all incompatible entries
		List<InstallEntry> returnList = new Vector<InstallEntry>();

		// Entries keep their insertion order, so the result follows the order of the records in
		// the registry.
		for (InstallEntry entry : installList) {
			if (InstallEntry.isInstallEntryCompatible(entry, targetItself)) {
				MigrationLogger.logp (
					Level.ALL,
					CLASSNAME,
					METHOD,
					"entry found compatible, to be added for return - " + entry.getInstallDirectory()
				);
				returnList.add(entry);
			}
		}

		MigrationLogger.exiting(CLASSNAME, METHOD);
		return returnList;
	}

	/**
	 * True only when properties/version/WBSF.product under the install root exists and is a
	 * regular file; a directory with that name does not count.
	 */
	private static boolean isWBSF(String installRootDirectory) {
		File fabricProductFile = new File(installRootDirectory + File.separator + "properties" + File.separator + "version" + File.separator + "WBSF.product");

		return fabricProductFile.isFile();
	}

	/**
	 * The returned list is empty when the registry can't be read. Otherwise it holds whatever
	 * profiles were collected before any failure, and a profile that throws is logged and skipped.
	 */
	public static List<ProfileEntry> scanProfiles(String installLoc) {
		final String METHOD = "scanProfiles";
		MigrationLogger.entering(CLASSNAME, METHOD);

		// Saved so the finally block can restore it; null means the property was unset and must be
		// cleared afterwards.
		String originalWasInstallRoot = System.getProperty("was.install.root");
		// Set before any WSProfile call because the root-template lookup below reads the install
		// root from this property, not from installLoc.
		System.setProperty("was.install.root", installLoc);

		List<ProfileEntry> installInfo = new Vector<ProfileEntry>();

		String profileRegPath = installLoc + File.separator + "properties" + File.separator + "profileRegistry.xml";
		MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "profileRegistry path is " + profileRegPath);

		File profileRegFile = new File(profileRegPath);
		MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "profileRegistry file retrieved");

		try {
			List<String> profileList = WSProfile.listProfileNames(profileRegFile);

			for (int i = 0; i < profileList.size(); i++) {

				try {
					ProfileEntry profile = new ProfileEntry();
					profile.setProfileName(profileList.get(i));

					Profile currentProfile = WSProfile.getProfile(profileList.get(i), profileRegFile);

					// Invalid profiles are logged and left out of the result.
					if (!currentProfile.isProfileValid()) {
						MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, profileList.get(i) + " at " + currentProfile.getPath().getAbsolutePath() + " is invalid, skipping.");
					} else {
						profile.setProfilePath(currentProfile.getPath().getAbsolutePath());

						String profileTemplatePath = currentProfile.getWSProfileTemplateRelaxed().getProfileTemplatePath().getAbsolutePath();
						// Takes the part of the template path after profileTemplates and one
						// separator character. Example: .../profileTemplates/dmgr gives dmgr,
						// which is typed dmgr. default is tested first, then dmgr or management,
						// then managed. A path matching none of them leaves the type null.
						int upperIndex = profileTemplatePath.indexOf("profileTemplates") + "profileTemplates".length() + 1;
						String profTempSubPath = profileTemplatePath.substring(upperIndex);
						if (profTempSubPath.indexOf("default") >= 0) {
							profile.setProfileType("default");
						} else if (profTempSubPath.indexOf("dmgr") >= 0 || profTempSubPath.indexOf("management") >= 0) {
							profile.setProfileType("dmgr");
						} else if (profTempSubPath.indexOf("managed") >= 0) {
							profile.setProfileType("managed");
						}
						MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, profileList.get(i) + ", " + profile.getProfileType() + ", " + currentProfile.getPath().getAbsolutePath());

						// Create a ProfileHelper object to help with determining security
						ProfileHelper profhelper = new ProfileHelper(currentProfile);
						MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "ProfileHelper object created");

						boolean needUsernamePassword = profhelper.isSecurityEnabled();

						if (needUsernamePassword) {
							profile.setSecurityOn(true);
						} else {
							profile.setSecurityOn(false);
						}
						MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "is this profile security on? " + profile.isSecurityOn());

						// get root profile and all augments profiles
						RootProfilesProcessor rootProc = new RootProfilesProcessor();
						List<String> templatePaths = Utilities.getAugmentationTemplatePaths(currentProfile);
						// The install root is read back from the property, so it equals installLoc
						// here.
						List<String> rootTemplatePath = rootProc.getRootProfiles(templatePaths, System.getProperty("was.install.root"), "");

						for (String templatePath : rootTemplatePath) {
							// Trimmed the same way as the profile type, so each root template is
							// stored as its name under profileTemplates.
							int cutOff = templatePath.indexOf("profileTemplates") + "profileTemplates".length() + 1;
							templatePath = templatePath.substring(cutOff);

							// convert WBSFabric to default.wbsfabric
							if (templatePath.equals("WBSFabric")) {
								templatePath = "default.wbsfabric";
							}

							profile.addRootTemplate(templatePath);
						}

						installInfo.add(profile);
					}
				} catch (Exception e) {
					// Catching errors per profile lets the loop go on to the next name.
					MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "exception occurred while scanning " + profileList.get(i), e);
				}
			}
		} catch (WSProfileException e) {
			MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "exception occurred - profile registry probably not found", e);
		} catch (Throwable e) { // Throwable rather than Exception, as errors may come from security checking
			MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "generic exception occured; possibly from security checking", e);
		} finally {
			// restore the previous state, which may have been unset
			if (originalWasInstallRoot != null) {
				System.setProperty("was.install.root", originalWasInstallRoot);
			} else {
				// clearProperty is needed because System.setProperty rejects a null value.
				System.clearProperty("was.install.root");
			}
		}

		MigrationLogger.exiting(CLASSNAME, METHOD);
		return installInfo;
	}
}
