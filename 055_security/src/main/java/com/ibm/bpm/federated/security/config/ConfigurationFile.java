/*
 * Parses one XML server configuration file into a DOM as soon as it is constructed, then answers
 * queries by walking that tree. The enabled features come from the first featureManager element
 * under the root and are cached. The other queries start at the document's first child, recurse
 * into first children and next siblings, and gather matching attribute values into sets, so
 * duplicates collapse. getLdapServers builds an LdapObject for each ldapRegistry element it finds.
 */
package com.ibm.bpm.federated.security.config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class ConfigurationFile {

	public static final String COPYRIGHT = "Copyright Sample Vendor 2015.";
	private File xmlFile;
	/**
	 * Built once by init() during construction and never replaced; every query reads this tree.
	 */
	private Document document;
	/**
	 * These names are compared exactly with DOM node names, so a namespace-prefixed element such
	 * as "x:feature" would not match.
	 */
	private static String MANAGER = "featureManager";
	private static String FEATURE = "feature";
	private static String LDAP_FEATURE = "ldapRegistry-3.0";
	private static String SSL_FEATURE = "ssl-1.0";
	private static String DATASOURCE_FEATURE = "jdbc-4.0";
	private static String APPSECURITY_FEATURE = "appSecurity-2.0";
	/**
	 * Filled lazily by getAllFeatures() and then reused, so it is parsed at most once per
	 * instance.
	 */
	private List<String> features;

	/**
	 * Parsing happens here, so a missing or malformed file makes the constructor throw and no
	 * instance is created.
	 */
	public ConfigurationFile(String xmlfilepath) throws ParserConfigurationException, SAXException, IOException {

		xmlFile = new File(xmlfilepath);
		init();
	}

	public ConfigurationFile(File xmlfilepath) throws ParserConfigurationException, SAXException, IOException {

		xmlFile = xmlfilepath;
		init();
	}

	public Document getDocument() {
		return document;
	}

	/**
	 * True only when both the LDAP registry feature and the application security feature are
	 * listed; either one alone gives false.
	 */
	public boolean isLdapEnabled() {
		return getAllFeatures().contains(LDAP_FEATURE) && getAllFeatures().contains(APPSECURITY_FEATURE);
	}

	public boolean isSSLEnabled() {
		return getAllFeatures().contains(SSL_FEATURE);
	}

	public boolean isDataSourceEnabled() {
		return getAllFeatures().contains(DATASOURCE_FEATURE);
	}

	/**
	 * Returns an empty list when the root has no featureManager child. Each feature's text is
	 * trimmed, so "<feature> ssl-1.0 </feature>" is stored as "ssl-1.0" and matches SSL_FEATURE.
	 */
	public List<String> getAllFeatures() {
		if (features == null) {
			List<String> tmp = new ArrayList<String>();
			Node nodeFeature;
			// Only direct children of the root element of the document are scanned, so a
			// featureManager nested deeper is never found. The result is cached after the first
			// call, so later changes to the document are not seen.
			for (Node node = getDocument().getDocumentElement().getFirstChild(); node != null; node = node
					.getNextSibling()) {
				if (node.getNodeName().equals(MANAGER)) {
					nodeFeature = node.getFirstChild();
					while (nodeFeature != null) {
						if (nodeFeature.getNodeName().equals(FEATURE)) {
							tmp.add(nodeFeature.getFirstChild().getTextContent().trim());
						}
						nodeFeature = nodeFeature.getNextSibling();
					}
					// Stops after the first featureManager, so features in any later
					// featureManager sibling are ignored.
					break;
				}
			}
			features = tmp;
		}
		return features;
	}

	private void init() throws ParserConfigurationException, SAXException, IOException {

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		// do not resolve external entities
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		document = dbf.newDocumentBuilder().parse(this.xmlFile);
	}

	/**
	 * Collects the value of the named attribute from any element, whatever its name, in this
	 * node's subtree and in every following sibling and its subtree.
	 */
	private Set<String> searchName(final String name, final Node node) {
		Set<String> jndiSet = new HashSet<String>();
		if (node.getAttributes() != null && node.getAttributes().getNamedItem(name) != null) {
			jndiSet.add(node.getAttributes().getNamedItem(name).getNodeValue());
		}
		if (node.getFirstChild() != null) {
			Set<String> subSet = searchName(name, node.getFirstChild());
			jndiSet.addAll(subSet);
		}
		if (node.getNextSibling() != null) {
			Set<String> subSet = searchName(name, node.getNextSibling());
			jndiSet.addAll(subSet);
		}
		return jndiSet;
	}

	/**
	 * Like searchName, but a value is taken only from elements whose node name equals nodeName
	 * exactly.
	 */
	private Set<String> searchAttributes(final String name, String nodeName, final Node node) {
		Set<String> jndiSet = new HashSet<String>();
		if (node.getNodeName().equals(nodeName) && node.getAttributes() != null
				&& node.getAttributes().getNamedItem(name) != null) {
			jndiSet.add(node.getAttributes().getNamedItem(name).getNodeValue());
		}
		if (node.getFirstChild() != null) {
			Set<String> subSet = searchAttributes(name, nodeName, node.getFirstChild());
			jndiSet.addAll(subSet);
		}
		if (node.getNextSibling() != null) {
			Set<String> subSet = searchAttributes(name, nodeName, node.getNextSibling());
			jndiSet.addAll(subSet);
		}
		return jndiSet;
	}

	/**
	 * Uses endsWith so that prefixed element names, for example "x:bpdRetriever", are still
	 * recognised.
	 */
	private Set<String> searchURLAttributes(final Node node) {
		Set<String> set = new HashSet<String>();
		String str = node.getNodeName();

		// not all nodes have this name attribute
		if (str != null) {
			if (node.getAttributes() != null) {
				NamedNodeMap nnm = node.getAttributes();
				if (str.endsWith("bpdRetriever")) {
					addInternalRest("/v1/systems", nnm, set, false);
				} else if (str.endsWith("bpelRetriever")) {
					addInternalRest("/htm/v1/systems", nnm, set, true);
				}
			}

		}
		if (node.getFirstChild() != null) {
			Set<String> subSet = searchURLAttributes(node.getFirstChild());
			set.addAll(subSet);
		}
		if (node.getNextSibling() != null) {
			Set<String> subSet = searchURLAttributes(node.getNextSibling());
			set.addAll(subSet);
		}
		return set;
	}

	private void addInternalRest(String endStr, NamedNodeMap nnm, Set<String> set, boolean isBPEL) {
		Node inode = null;
		inode = nnm.getNamedItem("internalRestUrlPrefix");
		if (inode != null) {
			String iurl = inode.getNodeValue();
			if (iurl != null && iurl.toLowerCase().startsWith("http")) {
				// account for trailing / if it exists
				if (isBPEL && iurl.endsWith("/htm")) {
					endStr = endStr.substring(4);
				} else if (isBPEL && iurl.endsWith("/htm/")) {
					endStr = endStr.substring(5);
				} else if (iurl.endsWith("/")) {
					endStr = endStr.substring(1);
				}
				iurl += endStr;
				set.add(iurl);
			}
		}
	}

	/**
	 * Falls back to "LtpaToken2" when no webAppSecurity element sets ssoCookieName. When several
	 * different values exist, the result is whichever comes first in HashSet iteration, which is
	 * not defined.
	 */
	public String getSSOCookieName() {
		final String cookieKey = "ssoCookieName";
		String cookieStr = "LtpaToken2";
		Set<String> cookieNameSet = searchAttributes(cookieKey, "webAppSecurity", getDocument().getFirstChild());
		if (cookieNameSet.size() != 0) {
			Iterator<String> it = cookieNameSet.iterator();
			if (it.hasNext()) {
				cookieStr = it.next();
			}
		}
		return cookieStr;
	}

	public Set<String> getBPMUrls() {
		return searchURLAttributes(getDocument().getFirstChild());
	}

	public Set<String> getAllJndiNames() {
		return searchName("jndiName", getDocument().getFirstChild());
	}

	public Set<String> getAllSSLids() {
		return searchAttributes("id", "ssl", getDocument().getFirstChild());
	}

	/**
	 * Two ldapRegistry elements with identical settings give a single entry, because LdapObject
	 * equality covers all of its fields.
	 */
	public Set<LdapObject> getLdapServers() {
		return searchLdaps(getDocument().getFirstChild());
	}

	public Set<String> getIndexerFedRefIDs() {
		return searchIndexer(getDocument().getFirstChild(), "federatedSystemRef");
	}

	/**
	 * Visits siblings before children, unlike the other searches; the order does not change the
	 * resulting set.
	 */
	private Set<LdapObject> searchLdaps(Node node) {

		Set<LdapObject> ldapSet = new HashSet<LdapObject>();
		if (node.getNodeName().equals("ldapRegistry")) {
			ldapSet.add(new LdapObject(node));
		}
		if (node.getNextSibling() != null) {
			ldapSet.addAll(searchLdaps(node.getNextSibling()));
		}
		if (node.getFirstChild() != null) {
			ldapSet.addAll(searchLdaps(node.getFirstChild()));
		}
		return ldapSet;
	}

	/**
	 * Reads the named attribute only from elements whose names end in bpdIndexer or bpelIndexer;
	 * elements without it add nothing.
	 */
	private Set<String> searchIndexer(final Node node, final String name) {
		Set<String> jndiSet = new HashSet<String>();
		String str = node.getNodeName();
		// not all nodes have this name attribute
		if (str != null) {
			if (node.getAttributes() != null) {
				NamedNodeMap nnm = node.getAttributes();
				if (str.endsWith("bpdIndexer") || str.endsWith("bpelIndexer")) {
					Node n1 = nnm.getNamedItem(name);
					if (n1 != null) {
						jndiSet.add(n1.getNodeValue());
					}
				}
			}

		}
		if (node.getFirstChild() != null) {
			Set<String> subSet = searchIndexer(node.getFirstChild(), name);
			jndiSet.addAll(subSet);
		}
		if (node.getNextSibling() != null) {
			Set<String> subSet = searchIndexer(node.getNextSibling(), name);
			jndiSet.addAll(subSet);
		}
		return jndiSet;
	}

}
