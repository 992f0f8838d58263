// Stand-in for the patch installer's fileslist.xml: <fileslist><PatchableFile relativepath=".." operation="archive"><fileinarchive operation="archive-update">entry</fileinarchive>...
package com.ibm.ws.patchinstaller.patch;

import com.ibm.ws.patchinstaller.utils.FileUtils;
import com.ibm.ws.patchinstaller.utils.SimpleXMLParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FilesListXML {
  private final Document document;
  private final String installLocation;
  private final Vector<PatchFile> patchFiles = new Vector<PatchFile>();

  public FilesListXML(InputStream fileslistxmlInputStream, String installLocation) throws Exception {
    this.installLocation = installLocation;
    document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fileslistxmlInputStream);
    for (Element file : patchableFiles()) {
      Vector<FileInArchive> entries = new Vector<FileInArchive>();
      NodeList children = file.getElementsByTagName("fileinarchive");
      for (int i = 0; i < children.getLength(); i++) {
        Element entry = (Element) children.item(i);
        entries.add(new FileInArchive(entry.getTextContent().trim(), entry.getAttribute("operation")));
      }
      patchFiles.add(new PatchFile(installLocation, file.getAttribute("relativepath"), entries, file.getAttribute("operation")));
    }
  }

  private Vector<Element> patchableFiles() {
    Vector<Element> files = new Vector<Element>();
    NodeList nodes = document.getElementsByTagName("PatchableFile");
    for (int i = 0; i < nodes.getLength(); i++) {
      files.add((Element) nodes.item(i));
    }
    return files;
  }

  public Vector<PatchFile> getPatchFiles() {
    return patchFiles;
  }

  /** Writes this list with each archive entry's operation turned into the one that undoes it, as a backup applies it. */
  public void writeBackupFileslistXML(String path) throws Exception {
    Vector<Element> files = patchableFiles();
    for (int i = 0; i < files.size(); i++) {
      if (patchFiles.get(i).getOperation().equals("archive")) {
        setInverseArchiveOperations(files.get(i).getChildNodes(), patchFiles.get(i), installLocation);
      }
    }
    new File(path).getParentFile().mkdirs();
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(new File(path)));
  }

  /** An entry the installed archive holds is put back by archive-update; one it lacks is taken out by archive-remove. */
  public void setInverseArchiveOperations(NodeList nlPatchableFiles, PatchFile currentPatchFile, String installLocation) throws IOException {
    Set<String> entries = new HashSet<String>();
    try (ZipFile zip = new ZipFile(FileUtils.getInstallPath(installLocation, currentPatchFile.getRelativepath()))) {
      for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
        entries.add(entry.getName());
      }
    }
    for (int i = 0; i < nlPatchableFiles.getLength(); i++) {
      Node node = nlPatchableFiles.item(i);
      if (node.getNodeName().equals("fileinarchive")) {
        SimpleXMLParser.setNodeAttributeValue(node, "operation", entries.contains(node.getTextContent().trim()) ? "archive-update" : "archive-remove");
      }
    }
  }
}
