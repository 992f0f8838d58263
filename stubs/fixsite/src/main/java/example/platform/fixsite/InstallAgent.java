// Stand-in for the installation manager launcher: installs the offerings of a silent response file from its
// repositories (fix zips) by recording their ids in <profile installLocation>/fixes.installed.
package example.platform.fixsite;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class InstallAgent {

	/** args: -input <response file> and other options; exit code 1 when an offering is not in the repositories. */
	public static void main(String[] args) throws Exception {
		String input = null;
		for (int i = 0; i < args.length - 1; i++)
			if ("-input".equals(args[i]))
				input = args[i + 1];
		if (input == null) {
			System.out.println("no -input response file");
			System.exit(2);
		}
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(input));
		List<String> available = new ArrayList<String>();
		NodeList repositories = doc.getElementsByTagName("repository");
		for (int i = 0; i < repositories.getLength(); i++) {
			File zip = new File(((Element) repositories.item(i)).getAttribute("location"));
			if (!zip.isFile())
				continue;
			try (ZipFile z = new ZipFile(zip)) {
				for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements();) {
					ZipEntry entry = e.nextElement();
					if (entry.getName().endsWith("repository.xml")) {
						NodeList fixes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(z.getInputStream(entry))
								.getElementsByTagName("fix");
						for (int j = 0; j < fixes.getLength(); j++)
							available.add(((Element) fixes.item(j)).getAttribute("id"));
					}
				}
			}
		}
		String home = ((Element) doc.getElementsByTagName("profile").item(0)).getAttribute("installLocation");
		NodeList offerings = doc.getElementsByTagName("offering");
		for (int i = 0; i < offerings.getLength(); i++) {
			String id = ((Element) offerings.item(i)).getAttribute("id");
			if (!available.contains(id)) {
				System.out.println(id + " is in none of the repositories");
				System.exit(1);
			}
		}
		try (FileWriter w = new FileWriter(new File(home, "fixes.installed"), true)) {
			for (int i = 0; i < offerings.getLength(); i++) {
				String id = ((Element) offerings.item(i)).getAttribute("id");
				w.write(id + "\n");
				System.out.println("installed " + id);
			}
		}
	}
}
