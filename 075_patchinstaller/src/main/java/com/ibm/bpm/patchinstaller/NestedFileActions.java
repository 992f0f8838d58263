/*
 * Installs and backs up patches whose entries reach into archives nested inside an installed
 * archive. Entries that address a nested archive are split off into patch files for that archive,
 * which is extracted to a temp copy; buildTree arranges these into a tree whose root holds null
 * data, each level extracted from the copy of its parent. Install patches the deepest copies
 * first, repacks each copy into its parent, then rewrites the installed root archive with the
 * updated top-level copies and applies the patch file's remaining entries from the patch zip.
 * Backup walks the same tree, extracting the affected entries under the backup directory and
 * deleting the temp copies.
 */
package com.ibm.bpm.patchinstaller;

import com.ibm.bpm.patchinstaller.patch.ArchiveTreeNode;
import com.ibm.bpm.patchinstaller.patch.NestedFileInArchive;
import com.ibm.bpm.patchinstaller.patch.NestedPatchFile;
import com.ibm.bpm.patchinstaller.utils.NestedFileUtils;
import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.ws.patchinstaller.Messages;
import com.ibm.ws.patchinstaller.operations.FileActions;
import com.ibm.ws.patchinstaller.patch.FileInArchive;
import com.ibm.ws.patchinstaller.patch.PatchFile;
import com.ibm.ws.patchinstaller.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class NestedFileActions extends FileActions {

	public NestedFileActions(String installLocation, String patchPath) {
		super(installLocation, patchPath);
	}

	/**
	 * Accepts only the "archive" operation; any other value stops the run with an IOException
	 * naming it, and any failure of a nested install is wrapped in an IOException so callers see
	 * one checked type. Patch files handled before a failing one stay installed.
	 */
	public void runFileActions(Vector<PatchFile> patchFiles) throws IOException, ClassNotFoundException, SAXException, ParserConfigurationException, IllegalAccessException,
	                InstantiationException {
		IMLogger.getGlobalLogger().debug(getClass().getName() + " - " + "runFileActions()");
		for (int i = 0; i < patchFiles.size(); i++) {
			PatchFile patchFile = patchFiles.get(i);

			if (patchFile.getOperation().equals("archive")) {
				try {
					handleNestedInstall(patchFile);
				} catch (Exception e) {
					throw new IOException(e); // Ensure this exception is thrown, just wrap it.
				}
			} else {
				throw new IOException(Messages.bind(Messages.patch_installer_err_msg_unknown_file_action, patchFile.getOperation()));
			}
		}
	}

	/**
	 * For "update" and "remove" the installed file is moved, not copied, to the same relative path
	 * under backupDir, and skipped if absent; for "archive" the archive must exist and only the
	 * entries it will touch are extracted. Other operations are ignored.
	 */
	public void backupNestedFiles(Vector<NestedPatchFile> patchFiles, File backupDir) throws IOException, Exception {
		IMLogger.getGlobalLogger().debug(getClass().getName() + " - " + "backupFiles()");

		for (int i = 0; i < patchFiles.size(); i++) {
			NestedPatchFile patchFile = patchFiles.get(i);
			File fileToBackup = FileUtils.getInstallPath(getM_sInstallLocation(), patchFile.getRelativepath());

			if (patchFile.getOperation().equals("update") || patchFile.getOperation().equals("remove")) {
				if (fileToBackup.exists()) {
					IMLogger.getGlobalLogger().debug(getClass().getName() + " - " + "moveTo : from " + fileToBackup.getAbsolutePath() + " to "
					                + FileUtils.getInstallPath(backupDir.getAbsolutePath(), patchFile.getRelativepath()));

					FileUtils.moveTo(fileToBackup.getAbsolutePath(), FileUtils.getInstallPath(backupDir.getAbsolutePath(), patchFile.getRelativepath()).getAbsolutePath());
				}
			}

			else if (patchFile.getOperation().equals("archive")) {
				if (!fileToBackup.exists()) {
					throw new IOException(Messages.bind(Messages.patch_installer_fileslist_err_msg_failed_to_locate_jar_file, fileToBackup.getAbsolutePath()));
				}

				handleNestedBackup(patchFile, backupDir, fileToBackup);
			}

		}

	}

	/**
	 * Order matters: nested copies are patched before setRelativeNestedArchivePath rewrites their
	 * patch paths, because entries are looked up in the patch zip under the install-view path,
	 * while repacking needs the path relative to the parent's temp copy. Children are packed into
	 * parents bottom-up before the top-level copies go into the root.
	 */
	public void handleNestedInstall(PatchFile currentPatchFile) throws ClassNotFoundException, IllegalAccessException, InstantiationException, IOException, SAXException,
	                ParserConfigurationException, Exception {
		NestedPatchFile parentArchive = new NestedPatchFile(getM_sInstallLocation(), currentPatchFile.getRelativepath(), currentPatchFile.getFileInArchiveObjects(),
		                currentPatchFile.getOperation());

		NestedPatchFile rootPatchFiles = null;

		// Moves every entry lying inside a nested archive out of parentArchive's list into one
		// patch file per nested archive, extracting each such archive to a temp file.
		Vector<NestedPatchFile> nestedArchivesPatchFiles = buildPatchFilesForNestedArchives(parentArchive);

		if (!nestedArchivesPatchFiles.isEmpty()) {

			// rootPatchFiles is never assigned, so the root node holds null data and only its
			// children carry archives.
			ArchiveTreeNode<NestedPatchFile> archiveTree = new ArchiveTreeNode<NestedPatchFile>(rootPatchFiles);

			buildTree(archiveTree, nestedArchivesPatchFiles);

			for (int i = 0; i < archiveTree.getChildren().size(); i++) {
				updateArchiveFiles(archiveTree.getChildren().get(i));
				setRelativeNestedArchivePath(archiveTree.getChildren().get(i), null);
			}

			for (int i = 0; i < archiveTree.getChildren().size(); i++) {

				putChildArchivesInParentArchives(archiveTree.getChildren().get(i), null);
			}

			if (nestedArchivesPatchFiles.size() > 0) {
				// A fresh root patch file with an empty entry list receives one "archive-update"
				// stub per top-level nested archive from buildRootArchivePatchFile.
				NestedPatchFile rootNestedPatchFile = new NestedPatchFile(parentArchive.getInstallLocation(), parentArchive.getRelativepath(), new Vector<FileInArchive>(),
				                parentArchive.getOperation());

				String rootArchiveTempArchivePath = buildRootArchivePatchFile(rootNestedPatchFile, nestedArchivesPatchFiles);

				// Rewrites the installed root archive: every entry except the stubbed ones is
				// copied over, then each updated nested archive is taken from the temp zip.
				jarUpdateRemoveAction(rootArchiveTempArchivePath, rootNestedPatchFile);

				// The temp zip built above is deleted once its archives are in the root archive.
				new File(rootArchiveTempArchivePath).delete();

			}

		}

		// Applies from the patch zip whatever entries the incoming patch file still lists for the
		// root archive itself.
		if (currentPatchFile.getFileInArchiveObjects().size() > 0) {

			jarUpdateRemoveAction(getM_sPatchPath(), currentPatchFile);

		}

	}

	public void handleNestedBackup(PatchFile patchFile, File backupDir, File targetJar) throws Exception {

		// Each entry is copied into a new object and list, so the entries that
		// buildPatchFilesForNestedArchives moves out are taken from this copy and the caller's
		// patch file keeps its list.
		Vector<FileInArchive> allFilesToBackup = new Vector<FileInArchive>();

		for (int i = 0; i < patchFile.getFileInArchiveObjects().size(); i++) {
			FileInArchive fileInArchive = patchFile.getFileInArchiveObjects().get(i);
			allFilesToBackup.add(new FileInArchive(fileInArchive.getFileInArchive(), fileInArchive.getOperation()));
		}

		// The cast throws ClassCastException unless a NestedPatchFile is passed, as
		// backupNestedFiles does.
		NestedPatchFile flatPatchFiles = (NestedPatchFile) patchFile;

		NestedPatchFile newDupParent = new NestedPatchFile(flatPatchFiles.getInstallLocation(), patchFile.getRelativepath(), allFilesToBackup, patchFile.getOperation());

		Vector<NestedPatchFile> nestedArchivePatchFiles = buildPatchFilesForNestedArchives(newDupParent);

		if (!nestedArchivePatchFiles.isEmpty()) {
			ArchiveTreeNode<NestedPatchFile> archiveTree = new ArchiveTreeNode<NestedPatchFile>(null);
			buildTree(archiveTree, nestedArchivePatchFiles);

			for (int i = 0; i < archiveTree.getChildren().size(); i++) {

				// Extracts the files to back up from each nested temp copy and deletes that copy.
				extractRemoveBackupFiles(archiveTree.getChildren().get(i), backupDir.getAbsolutePath());
			}
		}

		File targetArchive = FileUtils.getInstallPath(backupDir.getAbsolutePath(), newDupParent.getRelativepath());

		// Entries not inside a nested archive, still held by the copy, are extracted straight from
		// the installed archive to the root archive's backup path.
		FileUtils.extractFileToTargetLocation(targetJar.getAbsolutePath(), newDupParent.getFilesInArchiveForBackup(), targetArchive.getAbsolutePath());

	}

	/**
	 * Rewrites the installed archive at relativepath: entries not being updated are copied to a
	 * temp file, patched entries are copied from sSrcFileToUpdate, and the temp file replaces the
	 * target with its timestamp set to now.
	 */
	public void jarUpdateRemoveAction(String sSrcFileToUpdate, PatchFile currentPatchFile) throws IOException, ClassNotFoundException, SAXException, ParserConfigurationException,
	                IllegalAccessException, InstantiationException {
		IMLogger.getGlobalLogger().debug(getClass().getName() + " - " + "jarUpdateRemoveAction()");
		String sTargetFile = FileUtils.getInstallPath(getM_sInstallLocation(), currentPatchFile.getRelativepath()).getAbsolutePath();

		String sTargetTmpFileLocation = FileUtils.createTempFileForThisFile(sTargetFile);

		FileOutputStream fos = new FileOutputStream(sTargetTmpFileLocation);
		ZipOutputStream updatedZip = new ZipOutputStream(new BufferedOutputStream(fos, 8192));

		IMLogger.getGlobalLogger().debug(
		                getClass().getName() + " - " + "jarUpdateRemoveAction() : Target file : " + sTargetFile);
		IMLogger.getGlobalLogger().debug(getClass().getName() + " - " + "jarUpdateRemoveAction() : Target tmp file : " + sTargetTmpFileLocation);
		IMLogger.getGlobalLogger().debug(
		                getClass().getName() + " - " + "jarUpdateRemoveAction() : Move all entries except the one to be updated to this file :"
		                                                + sTargetTmpFileLocation);
		// Entries listed by getFilesInArchive are left out here so that the versions written below
		// are the only ones in the rebuilt archive.
		moveAllEntriesFromThisZipFileToAnotherOneUnlessItIsToBeUpdated(sTargetFile, updatedZip, currentPatchFile.getFilesInArchive());

		// An entry is found in the source under prefix + "/" + name; a nested patch file uses its
		// patch path as prefix, so an inner archive's entry is looked up where it sits in the
		// patch layout rather than at the temp copy's path.
		String nestedArchivePathToZip = currentPatchFile.getRelativepath();
		if (currentPatchFile instanceof NestedPatchFile) {
			String nestedPathFromFullPath = ((NestedPatchFile) currentPatchFile).getPatchFileRelativePath();

			if (nestedPathFromFullPath != null) {
				nestedArchivePathToZip = nestedPathFromFullPath;
			}
		}

		applyZIPFileOperationsToZIPFile(sSrcFileToUpdate, updatedZip, nestedArchivePathToZip, currentPatchFile.getFileInArchiveObjects());

		// The zip must be finished and closed before the move, or the target would receive a
		// truncated archive without its central directory.
		updatedZip.flush();
		updatedZip.close();

		fos.close();

		FileUtils.moveTo(sTargetTmpFileLocation, sTargetFile);
		new java.io.File(sTargetFile).setLastModified(FileUtils.getCurrentTime());

	}

	/**
	 * For each entry the source zip is reopened and scanned from its start, because ZipInputStream
	 * only reads forward and entries may come in any order; n entries cost n scans.
	 */
	public void applyZIPFileOperationsToZIPFile(String sSrcJar, ZipOutputStream targetJar, String currentPatchPath, Vector<FileInArchive> vFileInArchive) throws IOException,
	                ClassNotFoundException, SAXException, ParserConfigurationException, IllegalAccessException, InstantiationException {
		IMLogger.getGlobalLogger().debug(getClass().getName() + " - " + "applyZIPFileOperationsToZIPFile()");

		for (int i = 0; i < vFileInArchive.size(); i++) {
			FileInputStream fis = new FileInputStream(sSrcJar);
			BufferedInputStream bis = new BufferedInputStream(fis);
			ZipInputStream sourceJar = new ZipInputStream(bis);

			FileInArchive currentFileInArchive = vFileInArchive.elementAt(i);

			// "archive-remove" entries have nothing to copy from the source.
			if (!currentFileInArchive.getOperation().equalsIgnoreCase("archive-remove")) {

				// Example: with currentPatchPath "lib/a.jar" and entry "com/x/Y.class" the scan
				// looks for "lib/a.jar/com/x/Y.class".
				String relativePathToCheck = new StringBuilder(String.valueOf(currentPatchPath)).append("/").append(currentFileInArchive.getFileInArchive()).toString();

				// Stubs from buildRootArchivePatchFile name a flat entry of the temp zip, such as
				// "b.jar", while still being written under their path in the target.
				if (currentFileInArchive instanceof NestedFileInArchive) {
					relativePathToCheck = ((NestedFileInArchive) currentFileInArchive).getPathToNestedArchivePatch();
				}

				ZipEntry ze = null;

				while ((ze = sourceJar.getNextEntry()) != null) {

					if (ze.getName().equals(relativePathToCheck)) {
						break;
					}

				}

				// The scan ends with ze null only when no entry matched, which aborts the whole
				// rewrite.
				if (ze == null) {

					String excMsg = Messages.bind(Messages.patch_installer_fileaction_err_msg_failed_to_locate_zip_entry, new Object[] { ze, sSrcJar });

					throw new IOException(excMsg);
				}

				// The entry is written under its name within the target archive, not under the
				// path it had in the source.
				FileUtils.copyZipEntry(sourceJar, ze, targetJar, currentFileInArchive.getFileInArchive(), true);
			}

			fis.close();
			bis.close();
			sourceJar.close();
		}

	}

	/**
	 * An entry moves only if NestedFileUtils places it in a nested archive and a candidate path,
	 * tried in the order getNextPossibleArchiveEntry gives, is an actual entry of parentArchive on
	 * disk; entries that never resolve stay with the parent. Each resolved archive gets one patch
	 * file and one temp copy, however many entries it holds.
	 */
	public Vector<NestedPatchFile> buildPatchFilesForNestedArchives(NestedPatchFile parentArchive) throws IOException, Exception {
		IMLogger.getGlobalLogger().debug(getClass().getName() + " - " + "buildPatchFilesForNestedArchives()");

		Vector<NestedPatchFile> nestedJarNestedPatchFiles = new Vector<NestedPatchFile>();
		Vector<FileInArchive> allFilesInArchiveForRoot = parentArchive.getFileInArchiveObjects();

		// Keyed by the resolved inner archive path, so a later entry in an archive already seen
		// reuses its patch file instead of extracting it again.
		HashMap<String, NestedPatchFile> nestedArchiveToPatchFileMap = new HashMap<String, NestedPatchFile>();
		ArrayList<FileInArchive> cleanUpForRootArchive = new ArrayList<FileInArchive>();

		NestedPatchFile currentNestedPatchFile = null;
		String nestedArchiveRelativePath = null;

		for (FileInArchive currentFileInArchive : allFilesInArchiveForRoot) {
			String currentFile = currentFileInArchive.getFileInArchive();
			boolean createNestedPatchFileForNestedArchive = true;

			IMLogger.getGlobalLogger().debug(getClass().getName() + " - " + "buildPatchFilesForNestedArchives(): currentFile: " + currentFile);

			if (NestedFileUtils.isFileInNestedArchive(currentFile)) {

				nestedArchiveRelativePath = NestedFileUtils.getInnerArchiveRelativePath(currentFile);

				// A null path skips the probing below; HashMap accepts null as a key in
				// containsKey.
				if (nestedArchiveRelativePath == null) {
					createNestedPatchFileForNestedArchive = false;
				}
				IMLogger.getGlobalLogger().debug(
				                getClass().getName() + " - " + "buildPatchFilesForNestedArchives(): nestedArchiveRelativePath: " + nestedArchiveRelativePath);

				if (!nestedArchiveToPatchFileMap.containsKey(nestedArchiveRelativePath)) {

					// Tries candidates in turn until one is an entry of the parent archive or none
					// is left.
					while (createNestedPatchFileForNestedArchive
					                && !NestedFileUtils.isZipEntry(NestedFileUtils.getInstallPath(parentArchive.getInstallLocation(), parentArchive.getRelativepath()).getAbsolutePath(),
					                                nestedArchiveRelativePath)) {
						nestedArchiveRelativePath = NestedFileUtils.getNextPossibleArchiveEntry(currentFile, nestedArchiveRelativePath);

						if (nestedArchiveRelativePath == null) {
							createNestedPatchFileForNestedArchive = false;
						}
					}

					// The second check covers probing that resolved to an archive already mapped
					// under a different first candidate.
					if (createNestedPatchFileForNestedArchive && !nestedArchiveToPatchFileMap.containsKey(nestedArchiveRelativePath)) {
						createTempForNestedArchive(nestedArchiveRelativePath, parentArchive.getRelativepath());

						currentNestedPatchFile = createNewPatchFileForNestedArchive(nestedArchiveRelativePath, parentArchive);

						nestedJarNestedPatchFiles.add(currentNestedPatchFile);
						nestedArchiveToPatchFileMap.put(nestedArchiveRelativePath, currentNestedPatchFile);
					}
				}
				
				if (createNestedPatchFileForNestedArchive) {
					// Use the patch file of the nested archive this file belongs to
					currentNestedPatchFile = nestedArchiveToPatchFileMap.get(nestedArchiveRelativePath);

					// The entry is stored relative to the nested archive.
					addFileInArchive(currentNestedPatchFile, currentFile, currentFileInArchive.getOperation());
					cleanUpForRootArchive.add(currentFileInArchive);
					
					// Only the first entry of an archive sets its patch path; parent "app.ear" and
					// nested "lib/a.jar" give "app.ear/lib/a.jar".
					if (currentNestedPatchFile.getPatchFileRelativePath() == null) {
						currentNestedPatchFile.setPatchFileRelativePath(new StringBuilder(String.valueOf(parentArchive.getRelativepath())).append("/").append(nestedArchiveRelativePath).toString());
					}
				}
			}
		}

		// Leaves parentArchive's list holding only entries that belong to that archive itself.
		allFilesInArchiveForRoot.removeAll(cleanUpForRootArchive);

		return nestedJarNestedPatchFiles;
	}

	/**
	 * Packs each given extracted archive into one temp zip as a flat entry named by its file name,
	 * deleting the extracted file, and adds an "archive-update" stub per archive mapping that flat
	 * name to the archive's path inside its parent. Two archives with the same file name make
	 * ZipOutputStream throw a ZipException for the duplicate entry. The caller deletes the
	 * returned temp file.
	 */
	private String buildRootArchivePatchFile(NestedPatchFile rootNestedPatchFile, Vector<NestedPatchFile> stackedArchivePatchFiles) throws IOException, Exception {

		IMLogger.getGlobalLogger().debug(getClass().getName() + " - " + "buildRootArchivePatchFile()");

		String fullPathOfArchive = FileUtils.getInstallPath(getM_sInstallLocation(), rootNestedPatchFile.getRelativepath()).getAbsolutePath();
		String tempToBeUpdated = NestedFileUtils.createNestedTempFileForThisFile(fullPathOfArchive);

		FileOutputStream targetNestedArchiveFOS = new FileOutputStream(tempToBeUpdated);
		ZipOutputStream targetNestedArchive = new ZipOutputStream(targetNestedArchiveFOS);

		String patchFileRelativePath = null;
		NestedFileInArchive fileInArchiveStub = null;

		for (NestedPatchFile stackedArchivePatchFile : stackedArchivePatchFiles) {

			zipNestedArchive(FileUtils.getInstallPath(getM_sInstallLocation(), stackedArchivePatchFile.getRelativepath()).getAbsolutePath(), targetNestedArchive);
			patchFileRelativePath = NestedFileUtils.getNestedFileRelativePathFromParent(stackedArchivePatchFile.getPatchFileRelativePath());

			// For an archive that is itself nested, leading parent segments are stripped until the
			// path no longer lies in a nested archive, leaving its path within the immediate
			// parent.
			if (NestedFileUtils.isFileInNestedArchive(stackedArchivePatchFile.getRelativepath())) {
				while (NestedFileUtils.isFileInNestedArchive(patchFileRelativePath)) {
					patchFileRelativePath = NestedFileUtils.getNestedFileRelativePathFromParent(patchFileRelativePath);
				}
			}

			fileInArchiveStub = new NestedFileInArchive(patchFileRelativePath, "archive-update");
			fileInArchiveStub.setPathToNestedArchivePatch(FileUtils.getFileName(stackedArchivePatchFile.getPatchFileRelativePath()));

			rootNestedPatchFile.getFileInArchiveObjects().add(fileInArchiveStub);

		}

		targetNestedArchive.close();
		targetNestedArchiveFOS.close();

		return tempToBeUpdated;
	}

	/*
	 * Adds the given archive file as an entry of the target zip and deletes the file afterwards.
	 */
	private void zipNestedArchive(String nestedArchivePath, ZipOutputStream targetZip) throws Exception {
		IMLogger.getGlobalLogger().debug(getClass().getName() + " - " + "zipNestedArchive()");
		IMLogger.getGlobalLogger().debug(getClass().getName() + " - " + "zipNestedArchive(): file to be zipped: " + nestedArchivePath);

		File nestedArchive = new File(nestedArchivePath);
		BufferedInputStream bis = null;
		FileInputStream fis = null;

		try {
			fis = new FileInputStream(nestedArchive);
			bis = new BufferedInputStream(fis);

			// The entry name drops every directory of the path, so the temp zip is flat.
			targetZip.putNextEntry(new ZipEntry(FileUtils.getFileName(nestedArchivePath)));
			FileUtils.transferInputStreamToOutputStreamCompletely(fis, targetZip);
		} catch (IOException e) {
			throw e;
		} finally {
			if (bis != null) {
				bis.close();
			}
			if (fis != null) {
				fis.close();
			}
			// Deletion runs in finally, so the extracted copy is gone whether or not the copy
			// succeeded.
			nestedArchive.delete();
		}
	}

	/**
	 * Example: with relativepath ending "inner.jar" and entry "lib/inner.jar/com/x/Y.class",
	 * indexOf finds "inner.jar" at 4 and the substring from 4+9+1=14 is "com/x/Y.class". The first
	 * occurrence of the name is used.
	 */
	private void addFileInArchive(PatchFile currentNestedPatchFile, String zipEntryToExtract, String operation) throws Exception {

		String nestedJarName = FileUtils.getFileName(currentNestedPatchFile.getRelativepath());
		String nestedJarEntry = zipEntryToExtract.substring(zipEntryToExtract.indexOf(nestedJarName) + nestedJarName.length() + 1);

		FileInArchive nestedFileInArchive = new FileInArchive(nestedJarEntry, operation);

		currentNestedPatchFile.getFileInArchiveObjects().add(nestedFileInArchive);
	}

	/**
	 * Reads one entry of the root archive as a zip and rewrites it entry by entry into a temp file
	 * whose path NestedFileUtils derives from the root archive's full path and the entry path. An
	 * IOException is rethrown with the root archive's path.
	 */
	private void createTempForNestedArchive(String nestedArchiveRelativePath, String rootArchiveRelativePath) throws IOException {
		IMLogger.getGlobalLogger().debug(getClass().getName() + " - " + "createTempForNestedArchive()");
		IMLogger.getGlobalLogger().debug(getClass().getName() + " - " + "createTempForNestedArchive() :nestedArchiveRelativePath " + nestedArchiveRelativePath);
		IMLogger.getGlobalLogger().debug(getClass().getName() + " - " + "createTempForNestedArchive() :rootArchiveRelativePath " + rootArchiveRelativePath);

		String fullPathOfRootArchive = FileUtils.getInstallPath(getM_sInstallLocation(), rootArchiveRelativePath).getAbsolutePath();
		String nestedArchiveTmpFileName = NestedFileUtils.getInnerArchiveTmpPath(fullPathOfRootArchive, nestedArchiveRelativePath);

		ZipInputStream nestedArchiveToZipInputStream = null;
		ZipOutputStream nestedArchiveToZipOutputStream = null;

		ZipEntry zipEntry = null;

		try {
			ZipFile rootArchive = new ZipFile(fullPathOfRootArchive);

			// The entry is looked up by name alone through a new ZipEntry.
			InputStream nestedIPS = rootArchive.getInputStream(new ZipEntry(nestedArchiveRelativePath));
			BufferedInputStream bis = new BufferedInputStream(nestedIPS);

			nestedArchiveToZipInputStream = new ZipInputStream(bis);

			FileOutputStream nestedArchiveTmp = new FileOutputStream(nestedArchiveTmpFileName);

			nestedArchiveToZipOutputStream = new ZipOutputStream(nestedArchiveTmp);

			while ((zipEntry = nestedArchiveToZipInputStream.getNextEntry()) != null) {

				FileUtils.copyZipEntry(nestedArchiveToZipInputStream, zipEntry, nestedArchiveToZipOutputStream, zipEntry.getName(), true);

			}
			rootArchive.close();
		} catch (IOException e) {

			throw new IOException("Error copying archive at location " + fullPathOfRootArchive + ".", e);
		} finally {
			if (nestedArchiveToZipOutputStream != null) {
				nestedArchiveToZipOutputStream.close();
			}
			if (nestedArchiveToZipInputStream != null) {
				nestedArchiveToZipInputStream.close();
			}
		}

	}

	/**
	 * Derives relativepath with the same helper createTempForNestedArchive uses, but from the
	 * root's relative path, so the patch file points at the extracted copy rather than into the
	 * root archive; its entry list starts empty and the operation is inherited.
	 */
	private NestedPatchFile createNewPatchFileForNestedArchive(String nestedArchiveEntry, PatchFile rootPatchFile) throws Exception {
		String exctractedNestedArchiveRelativePath = NestedFileUtils.getInnerArchiveTmpPath(rootPatchFile.getRelativepath(), nestedArchiveEntry);

		Vector<FileInArchive> filesInArchiveArray = new Vector<FileInArchive>();

		return new NestedPatchFile(getM_sInstallLocation(), exctractedNestedArchiveRelativePath, filesInArchiveArray, rootPatchFile.getOperation());
	}

	/**
	 * Each top-level node gets its full subtree before setCorrectNestedArchivePath re-roots the
	 * children's patch paths on it; the top-level node's own patch path is kept.
	 */
	public void buildTree(ArchiveTreeNode<NestedPatchFile> archiveTree, Vector<NestedPatchFile> nestedArchivePatchFiles) throws IOException, Exception {
		for (int i = 0; i < nestedArchivePatchFiles.size(); i++) {
			ArchiveTreeNode<NestedPatchFile> treeNode = new ArchiveTreeNode<NestedPatchFile>(nestedArchivePatchFiles.get(i));
			buildNestedArchivePaths(treeNode);
			setCorrectNestedArchivePath(treeNode, null);
			archiveTree.addChild(treeNode);
		}
	}

	/**
	 * Post-order, so each descendant's files are backed up and its temp copy deleted before the
	 * current node's. Each file goes under backupRootDir joined with the node's patch path, and
	 * the node's temp copy is deleted last.
	 */
	private void extractRemoveBackupFiles(ArchiveTreeNode<NestedPatchFile> nodeToBackup, String backupRootDir) throws IOException {
		for (int i = 0; i < nodeToBackup.getChildren().size(); i++) {

			extractRemoveBackupFiles(nodeToBackup.getChildren().get(i), backupRootDir);
		}
		File currentArchive = FileUtils.getInstallPath(nodeToBackup.getData().getInstallLocation(), nodeToBackup.getData().getRelativepath());
		String fileInCurrentArchive = null;

		File currentArchiveBackupParentDir = FileUtils.getInstallPath(backupRootDir, nodeToBackup.getData().getPatchFileRelativePath());
		for (int i = 0; i < nodeToBackup.getData().getFilesInArchive().size(); i++) {

			fileInCurrentArchive = nodeToBackup.getData().getFileInArchiveObjects().get(i).getFileInArchive();

			FileUtils.extractFileToTargetLocation(currentArchive.getAbsolutePath(), fileInCurrentArchive, currentArchiveBackupParentDir.getAbsolutePath());
		}

		currentArchive.delete();

	}

	/*
	 * Recursively adds a child node for each nested archive that holds files of this node's archive.
	 */
	private void buildNestedArchivePaths(ArchiveTreeNode<NestedPatchFile> currentNode) throws IOException, Exception {

		// Only a relativepath that NestedFileUtils classifies as an archive is split further; each
		// call extracts child archives out of this node's temp copy, so recursion reaches every
		// level.
		if (NestedFileUtils.isRelativePathArchive(currentNode.getData().getRelativepath())) {
			Vector<NestedPatchFile> childrenFiles = buildPatchFilesForNestedArchives(currentNode.getData());
			for (int i = 0; i < childrenFiles.size(); i++) {
				ArchiveTreeNode<NestedPatchFile> childNode = new ArchiveTreeNode<NestedPatchFile>(childrenFiles.get(i));

				buildNestedArchivePaths(childNode);
				currentNode.addChild(childNode);
			}
		}
	}

	/**
	 * Re-roots a child's patch path on its parent's: the common prefix is skipped, the scan runs
	 * to the next '/' in the child path, and the rest is appended to the parent path. Example:
	 * "app.ear/lib/a.jar" and "app.ear/lib/a_x.jar/META-INF/b.jar" differ at index 13; the next
	 * '/' follows "a_x.jar", giving "app.ear/lib/a.jar/META-INF/b.jar".
	 */
	private void setCorrectNestedArchivePath(ArchiveTreeNode<NestedPatchFile> node, String updatedPathToParent) {

		if(updatedPathToParent != null) {
			String pathToNest = node.getData().getPatchFileRelativePath();
			
			int i = 0;
			
			// If one path is a prefix of the other, or no '/' follows the difference, charAt
			// throws StringIndexOutOfBoundsException.
			while(updatedPathToParent.charAt(i) == pathToNest.charAt(i)) {
				i++;
			}
			while(pathToNest.charAt(i) != '/') {
				i++;
			}
			
			String updatedChildNestPath = new StringBuilder(updatedPathToParent).append(pathToNest.substring(i, pathToNest.length())).toString();
			
			node.getData().setPatchFileRelativePath(updatedChildNestPath);
			
		}
		
		
		// Children are corrected after their parent, so each sees its parent's final path.
		for(int i = 0; i < node.getChildren().size(); i++) {
			setCorrectNestedArchivePath(node.getChildren().get(i), node.getData().getPatchFileRelativePath());
		}
		
	}
	
	/**
	 * Example: parent "t/p.jar" and child patch path "x/p.jar/in/c.jar": lastIndexOf("p.jar") is
	 * 2, plus 5 gives 7, and the result is "t/p.jar/in/c.jar". Run after patching, it rebases
	 * patch paths on the temp copies that putChildArchivesInParentArchives repacks.
	 */
	public void setRelativeNestedArchivePath(ArchiveTreeNode<NestedPatchFile> node, String parentRelativePath) {
		// The patch path of a child archive is based on the relativepath of its parent archive

		if (parentRelativePath != null) {
			// Set the nested archive path for this node
			String nestPathToCorrect = node.getData().getPatchFileRelativePath();
			String substringOfParentPath = parentRelativePath.substring(parentRelativePath.lastIndexOf('/') + 1, parentRelativePath.length());
			int intialSubstringIndex = nestPathToCorrect.lastIndexOf(substringOfParentPath) + substringOfParentPath.length();
			String correctedNestPath = new StringBuilder(parentRelativePath).append(nestPathToCorrect.substring(intialSubstringIndex, nestPathToCorrect.length())).toString();
			node.getData().setPatchFileRelativePath(correctedNestPath);

		}

		// The children of this node, will have as a parent their relativepath.
		for (int i = 0; i < node.getChildren().size(); i++) {
			setRelativeNestedArchivePath(node.getChildren().get(i), node.getData().getRelativepath());
		}

	}

	/**
	 * Post-order, so inner copies are patched from the patch zip before their parents; nodes with
	 * no entries of their own are left untouched.
	 */
	public void updateArchiveFiles(ArchiveTreeNode<NestedPatchFile> rootNode) throws IOException, ClassNotFoundException, SAXException, ParserConfigurationException, IllegalAccessException,
	                InstantiationException {
		for (int i = 0; i < rootNode.getChildren().size(); i++) {
			updateArchiveFiles(rootNode.getChildren().get(i));
		}

		if (!rootNode.getData().getFilesInArchive().isEmpty()) {
			jarUpdateRemoveAction(getM_sPatchPath(), rootNode.getData());
		}
	}

	/**
	 * Post-order: a node's children are packed into its temp copy before it is packed into its
	 * parent's. Top-level nodes, reached with a null parent, are left for the root rewrite in
	 * handleNestedInstall.
	 */
	public void putChildArchivesInParentArchives(ArchiveTreeNode<NestedPatchFile> node, ArchiveTreeNode<NestedPatchFile> parentNode) throws Exception {

		for (int i = 0; i < node.getChildren().size(); i++) {
			putChildArchivesInParentArchives(node.getChildren().get(i), node);
		}

		if (parentNode != null) {
			// A fresh patch file with no entries receives the single stub for this child, so every
			// other entry of the parent copy is carried over unchanged.
			NestedPatchFile updatedParentNestedPatchFile = new NestedPatchFile(parentNode.getData().getInstallLocation(), parentNode.getData().getRelativepath(),
			                new Vector<FileInArchive>(), parentNode.getData().getOperation());

			Vector<NestedPatchFile> nestedChildPatchFile = new Vector<NestedPatchFile>();
			nestedChildPatchFile.add(node.getData());

			String rootArchiveTempArchivePath = buildRootArchivePatchFile(updatedParentNestedPatchFile, nestedChildPatchFile);

			jarUpdateRemoveAction(rootArchiveTempArchivePath, updatedParentNestedPatchFile);

			// The one-entry temp zip is deleted after the parent copy is rewritten.
			new File(rootArchiveTempArchivePath).delete();
		}

	}

}
