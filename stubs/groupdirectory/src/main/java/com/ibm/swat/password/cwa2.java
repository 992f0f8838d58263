// Stand-in for the group directory client: groups live in the properties file (group=member,member)
// named by the system property groupdirectory.file, in place of the directory servers.
package com.ibm.swat.password;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

public class cwa2 {

	public cwa2(String peopleHost, String groupHost) {
	}

	public ReturnCode addMember(String user, String pwd, String group, String member) {
		try {
			Properties p = load();
			List<String> members = members(p, group);
			if (members == null)
				return new ReturnCode("Group " + group + " does not exist");
			if (!members.contains(member))
				members.add(member);
			p.setProperty(group, String.join(",", members));
			store(p);
			return cwaapi.SUCCESS;
		} catch (IOException e) {
			return new ReturnCode(e.toString());
		}
	}

	public ReturnCode createGroup(String user, String pwd, String group, String description, int mode, int year, int month, int day) {
		try {
			Properties p = load();
			if (p.containsKey(group))
				return new ReturnCode("Group " + group + " already exists");
			p.setProperty(group, "");
			store(p);
			return cwaapi.SUCCESS;
		} catch (IOException e) {
			return new ReturnCode(e.toString());
		}
	}

	public ReturnCode deleteGroup(String user, String pwd, String group) {
		try {
			Properties p = load();
			if (p.remove(group) == null)
				return new ReturnCode("Group " + group + " does not exist");
			store(p);
			return cwaapi.SUCCESS;
		} catch (IOException e) {
			return new ReturnCode(e.toString());
		}
	}

	public ReturnCode listMembers(String group, Vector list) throws IOException {
		List<String> members = members(load(), group);
		if (members == null)
			return new ReturnCode("Group " + group + " does not exist");
		list.addAll(members);
		return cwaapi.SUCCESS;
	}

	public boolean groupExist(String group) {
		try {
			return load().containsKey(group);
		} catch (IOException e) {
			return false;
		}
	}

	public ReturnCode inAGroup(String uid, String group) {
		try {
			List<String> members = members(load(), group);
			if (members == null)
				return new ReturnCode("Group " + group + " does not exist");
			return members.contains(uid) ? cwaapi.SUCCESS : new ReturnCode(uid + " is not a member of " + group);
		} catch (IOException e) {
			return new ReturnCode(e.toString());
		}
	}

	private static List<String> members(Properties p, String group) {
		String value = p.getProperty(group);
		if (value == null)
			return null;
		List<String> members = new ArrayList<String>();
		for (String m : value.split(","))
			if (m.trim().length() > 0)
				members.add(m.trim());
		return members;
	}

	private static File file() throws IOException {
		String name = System.getProperty("groupdirectory.file");
		if (name == null)
			throw new IOException("groupdirectory.file is not set");
		return new File(name);
	}

	private static Properties load() throws IOException {
		Properties p = new Properties();
		File f = file();
		if (f.exists())
			try (InputStream in = new FileInputStream(f)) {
				p.load(in);
			}
		return p;
	}

	private static void store(Properties p) throws IOException {
		try (OutputStream out = new FileOutputStream(file())) {
			p.store(out, null);
		}
	}
}
