package com.ibm.bpm.index.util;

/**
 * Represents an XML fully-qualified name.
 */
public class QName {

	// Private instance variables
	// --------------------------

	/**
	 * XML formatted Namespace (but un-escaped) of element as part of an XML document. This value
	 * defaults to null.
	 */
	private String fNamespace;

	/**
	 * Local name (un-escaped) of the QName. For attributes, the local name is the attribute name.
	 * This value defaults to null.
	 */
	private String fLocalName;

	/**
	 * Delimiters around the namespace in the string form of a QName.
	 */
	private static final String NS_DELIM_1 = "{";
	private static final String NS_DELIM_2 = "}";


	public QName(final String pNamespace, final String pLocalName) {
		super();
		setNamespace(pNamespace);
		setLocalName(pLocalName);
	}


	/**
	 * Protected constructor.
	 */
	protected QName() {
		fNamespace = null;
		fLocalName = null;
	}


	public String getNamespace() {
		return fNamespace;
	}


	/**
	 * the namespace property, an empty namespace is stored as null
	 * 
	 * @param pNamespace
	 */
	protected void setNamespace(final String pNamespace) {
		// An empty namespace or local name is stored as null, so "" and null compare equal.
		fNamespace = pNamespace;
		if (fNamespace != null && fNamespace.length() == 0) {
			fNamespace = null;
		}
	}


	/**
	 * For attributes, the local name is the attribute name.
	 * 
	 * @return the local name, or null if none exists
	 */
	public String getLocalName() {
		return fLocalName;
	}


	protected void setLocalName(final String pLocalName) {
		fLocalName = pLocalName;
		if (fLocalName != null && fLocalName.length() == 0) {
			fLocalName = null;
		}
	}


	// Overridden Object Methods
	// -------------------------

	/**
	 * Determines whether this object is equal to another object. Checks if the namespace and local
	 * name are equal for the two QNames.
	 * 
	 * @param pOtherObject
	 *            Other object to check for equality, can be null.
	 */

	@Override
	public boolean equals(final Object pOtherObject) {
		boolean result = false;

		if (this == pOtherObject) {
			// Equality if object reference is equal
			result = true;
		} else if (pOtherObject instanceof QName) {
			// Compute equality based upon local name and namespace
			QName otherQName = (QName) pOtherObject;

			String otherLocalName = otherQName.getLocalName();
			String localName = getLocalName();

			// The same reference, including two nulls, counts as equal; otherwise equals is
			// checked after a null check.
			if ((localName == otherLocalName) || ((localName != null) && localName.equals(otherLocalName))) {
				String otherNamespace = otherQName.getNamespace();
				String namespace = getNamespace();

				if ((namespace == otherNamespace) || ((namespace != null) && namespace.equals(otherNamespace))) {
					result = true;
				}
			}
		} else {
			result = super.equals(pOtherObject);
		}

		return (result);
	}


	@Override
	public int hashCode() {
		// Adds the two hashes together, so swapping namespace and local name gives the same hash;
		// equals still tells them apart.
		int hashCode = 0;

		String namespace = getNamespace();
		String localName = getLocalName();

		if (namespace != null) {
			hashCode += namespace.hashCode();
		}

		if (localName != null) {
			hashCode += localName.hashCode();
		}

		return hashCode;
	}


	@Override
	public String toString() {
		String namespace = getNamespace();
		String localName = getLocalName();

		// Null parts are skipped by appendStrings, so a name with no namespace prints as
		// "{}local".
		return BPMIndexUtils.appendStrings(new String[] { NS_DELIM_1, namespace, NS_DELIM_2, localName });
	}


	/**
	 * Create a QName from the string representation of a QName. If the supplied string starts with
	 * a namespace in braces, parse it into namespace and local name; otherwise create
	 * a no-namespace QName.
	 * 
	 * @param pQnameString
	 * @return a QName with namespace decoded, never null
	 * @throws IllegalArgumentException if the namespace has no closing delimiter
	 */
	public static QName qnameFromString(String pQnameString) throws IllegalArgumentException {
		String namespace = null;
		String localName = null;

		// A null or empty string yields a QName with both parts null, not an exception.
		if (pQnameString != null && pQnameString.length() != 0) {
			if (pQnameString.startsWith(NS_DELIM_1)) {
				// Uses the first "}", so a namespace that contains "}" will be split at the wrong
				// point.
				int ix = pQnameString.indexOf(NS_DELIM_2);

				if (ix != -1) {
					namespace = pQnameString.substring(1, ix);
					// "{ns}" gives an empty local name, which the setter stores as null.
					localName = pQnameString.substring(ix + 1);
				} else {
					throw new IllegalArgumentException("qnameString = " + pQnameString);
				}
			} else {
				localName = pQnameString;
			}
		}

		return (new QName(namespace, localName));
	}

}
