/*
 * Holds the connection settings of one LDAP registry element, read from a DOM node: attributes on
 * the element itself, failover host and port pairs from a failoverServers child, and a user filter
 * taken from any other child that has a userFilter attribute. The bind password is passed through
 * setBindPassword, so encoded values are stored decoded. equals and hashCode cover all of these
 * fields, so a set of registries drops exact duplicates. getFilterProperties pulls the attribute
 * names out of the user filter.
 */
package com.ibm.bpm.federated.security.config;

import com.ibm.websphere.crypto.PasswordUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

public class LdapObject {
	public static final String COPYRIGHT = "Copyright Sample Vendor 2014.";
	private String host;
	private String port;
	private String baseDN;
	private String bindDN;
	private String bindPassword;
	/**
	 * Kept when no child element supplies a non-empty userFilter.
	 */
	private String userFilter = "(&(uid=%v)(objectclass=inetOrgPerson))";
	/**
	 * Stays true when the element has no ignoreCase attribute.
	 */
	private boolean ignoreCase = true;
	private String sslRef;
	/**
	 * Maps failover host to port. Created as soon as the element has any child node, even one that
	 * is not failoverServers, and left null when the element has no children.
	 */
	private Map<String, String> failoverServers;

	@Override
	public String toString() {
		// Leaves out baseDN, the user filter and the password; bindDN appears only when it is set.
		return "LdapObject [host=" + host + ", port=" + port + ((bindDN == null) ? "" : (", bindDN=" + bindDN))
				+ ignoreCase + ", sslRef=" + sslRef + "]";
	}

	/**
	 * Compares all nine fields, including the decoded password and the failover map.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LdapObject other = (LdapObject) obj;
		if (host == null) {
			if (other.host != null)
				return false;
		} else if (!host.equals(other.host))
			return false;
		if (port == null) {
			if (other.port != null)
				return false;
		} else if (!port.equals(other.port))
			return false;
		if (baseDN == null) {
			if (other.baseDN != null)
				return false;
		} else if (!baseDN.equals(other.baseDN))
			return false;
		if (bindDN == null) {
			if (other.bindDN != null)
				return false;
		} else if (!bindDN.equals(other.bindDN))
			return false;
		if (bindPassword == null) {
			if (other.bindPassword != null)
				return false;
		} else if (!bindPassword.equals(other.bindPassword))
			return false;
		if (sslRef == null) {
			if (other.sslRef != null)
				return false;
		} else if (!sslRef.equals(other.sslRef))
			return false;
		if (userFilter == null) {
			if (other.userFilter != null)
				return false;
		} else if (!userFilter.equals(other.userFilter))
			return false;
		if (ignoreCase != other.ignoreCase)
			return false;
		if (failoverServers == null) {
			if (other.failoverServers != null)
				return false;
		} else if (!failoverServers.equals(other.failoverServers))
			return false;
		return true;
	}

	/**
	 * Combines the same fields with the usual multiply-by-31 scheme; 1231 and 1237 are the hash
	 * values Boolean uses for true and false.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((host == null) ? 0 : host.hashCode());
		result = prime * result + ((port == null) ? 0 : port.hashCode());
		result = prime * result + ((baseDN == null) ? 0 : baseDN.hashCode());
		result = prime * result + ((bindDN == null) ? 0 : bindDN.hashCode());
		result = prime * result + ((sslRef == null) ? 0 : sslRef.hashCode());
		result = prime * result + ((userFilter == null) ? 0 : userFilter.hashCode());
		result = prime * result + ((bindPassword == null) ? 0 : bindPassword.hashCode());
		result = prime * result + (ignoreCase ? 1231 : 1237);
		if (failoverServers != null) {
			for (String key : failoverServers.keySet()) {
				result = prime * result + ((key == null) ? 0 : key.hashCode());
				result = prime * result + ((failoverServers.get(key) == null) ? 0 : key.hashCode());
			}
		}
		return result;
	}

	/**
	 * Attributes missing from the element leave their fields null, except ignoreCase, which stays
	 * true, and userFilter, which keeps its default.
	 */
	public LdapObject(Node node) {
		if (node.getAttributes() != null) {
			host = (node.getAttributes().getNamedItem("host") != null) ? node.getAttributes().getNamedItem("host")
					.getNodeValue() : null;
			port = (node.getAttributes().getNamedItem("port") != null) ? node.getAttributes().getNamedItem("port")
					.getNodeValue() : null;

			baseDN = (node.getAttributes().getNamedItem("baseDN") != null) ? node.getAttributes()
					.getNamedItem("baseDN").getNodeValue() : null;

			bindDN = (node.getAttributes().getNamedItem("bindDN") != null) ? node.getAttributes()
					.getNamedItem("bindDN").getNodeValue() : null;

			// Routed through the setter so an encoded password is decoded before it is stored.
			setBindPassword((node.getAttributes().getNamedItem("bindPassword") != null) ? node.getAttributes()
					.getNamedItem("bindPassword").getNodeValue() : null);

			sslRef = (node.getAttributes().getNamedItem("sslRef") != null) ? node.getAttributes()
					.getNamedItem("sslRef").getNodeValue() : null;

			// Absent means true; when present, only "true" in any letter case gives true, so "yes"
			// gives false.
			ignoreCase = node.getAttributes().getNamedItem("ignoreCase") == null
					|| node.getAttributes().getNamedItem("ignoreCase").getNodeValue().toLowerCase().equals("true");
		}
		Node subnode = node.getFirstChild();
		while (subnode != null) {
			if (failoverServers == null) {
				failoverServers = new HashMap<String, String>();
			}
			if (subnode.getNodeName().equals("failoverServers")) {
				Node failoverNode = subnode.getFirstChild();
				while (failoverNode != null) {
					// Server entries that lack host or port are skipped; a repeated host
					// overwrites the port stored earlier.
					if (failoverNode.getNodeName().equals("server") && failoverNode.getAttributes() != null
							&& failoverNode.getAttributes().getNamedItem("host") != null
							&& failoverNode.getAttributes().getNamedItem("port") != null
							&& failoverNode.getAttributes().getNamedItem("host").getNodeValue() != null
							&& failoverNode.getAttributes().getNamedItem("port").getNodeValue() != null) {
						failoverServers.put(failoverNode.getAttributes().getNamedItem("host").getNodeValue(),
								failoverNode.getAttributes().getNamedItem("port").getNodeValue());
					}
					failoverNode = failoverNode.getNextSibling();
				}
			} else if (subnode.getAttributes() != null && subnode.getAttributes().getNamedItem("userFilter") != null
					&& subnode.getAttributes().getNamedItem("userFilter").getNodeValue() != null
					&& subnode.getAttributes().getNamedItem("userFilter").getNodeValue().length() > 0) {
				userFilter = subnode.getAttributes().getNamedItem("userFilter").getNodeValue();
			}
			subnode = subnode.getNextSibling();
		}
	}

	/**
	 * Returns the attribute names used in the filter, after turning "&amp;" into "&". Without
	 * parentheses, angle brackets are removed and the text before "=" is kept, so "uid=%v" gives
	 * [uid]. Otherwise letters are gathered up to an operator or "=", and after "=" the value is
	 * skipped up to the next ")". For example, "(&(uid=%v)(objectclass=inetOrgPerson))" gives
	 * [uid, objectclass]. Names only one character long are not added.
	 */
	public List<String> getFilterProperties() {
		String prefix = "";
		int count = 0;
		String str = userFilter.replace("&amp;", "&");
		List<String> returnList = new ArrayList<String>();
		if (!str.contains("(")) {
			str = str.replace("<", "");
			str = str.replace(">", "");
			if (str.contains("=")) {
				returnList.add(str.substring(0, str.indexOf("=")));
			} else {
				returnList.add(str);
			}
		} else {
			// count limits the loop to about 500 passes, so input that never shrinks to empty
			// still ends.
			do {
				while ((str.length() > 0)
						&& (!str.substring(0, 1).equals("=") && !str.substring(0, 1).equals("(")
								&& !str.substring(0, 1).equals(">") && !str.substring(0, 1).equals("<")
								&& !str.substring(0, 1).equals("&") && !str.substring(0, 1).equals("!") && !str
									.substring(0, 1).equals("|"))) {
					// A ")" is not a stop character, so it is consumed here but kept out of the
					// name.
					if (!str.substring(0, 1).equals(")")) {
						prefix += str.substring(0, 1);
					}
					str = str.substring(1, str.length());
				}
				if ((str.length() > 0) && !str.substring(0, 1).equals("=")) {
					str = str.substring(1, str.length());
				} else if ((str.length() > 0) && str.substring(0, 1).equals("=") && str.contains(")")) {
					str = str.substring(str.indexOf(")"), str.length());
				}
				if (prefix.length() > 1) {
					returnList.add(prefix);
					prefix = "";
				}
			} while (str.length() > 0 && count++ < 500);
		}
		return returnList;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getBaseDN() {
		return baseDN;
	}

	public void setBaseDN(String baseDN) {
		this.baseDN = baseDN;
	}

	public String getBindDN() {
		return bindDN;
	}

	public void setBindDN(String bindDN) {
		this.bindDN = bindDN;
	}

	public String getBindPassword() {
		return bindPassword;
	}

	public void setBindPassword(String bindPassword) {
		// Plain text and null are stored unchanged; only values PasswordUtil reports as encrypted
		// are decoded.
		if (bindPassword!=null && PasswordUtil.isEncrypted(bindPassword)) {
			if (PasswordUtil.getCryptoAlgorithm(bindPassword).equals("hash")) {
				// It is hash, we don't decode it.
				this.bindPassword = bindPassword;
			} else {
				this.bindPassword = PasswordUtil.passwordDecode(bindPassword);
			}
		} else {
			this.bindPassword = bindPassword;
		}
	}

	public boolean isIgnoreCase() {
		return ignoreCase;
	}

	public void setIgnoreCase(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	public String getSslRef() {
		return sslRef;
	}

	public void setSslRef(String sslRef) {
		this.sslRef = sslRef;
	}

	/**
	 * Returns the stored map itself, so a caller's changes to it alter this object's equality and
	 * hash.
	 */
	public Map<String, String> getFailoverServers() {
		return failoverServers;
	}

	public void setFailoverServers(Map<String, String> failoverServers) {
		this.failoverServers = failoverServers;
	}

	public String getUserFilter() {
		return userFilter;
	}

	public void setUserFilter(String userFilter) {
		this.userFilter = userFilter;
	}

}
