package com.ibm.bpm.index.util;

/**
 * This structure represents a pair of QName. The first element is a type name. The second element
 * is either an element or attribute name.
 */
public class QNamePair {

	private static final String SEGMENT_SEPARATOR = "/";
	/**
	 * Null parts print as this marker; the type and the name are separated by "/".
	 */
	private static final String NULL_VALUE = "[null]";

	/**
	 * The type name.
	 */
	public QName type;

	/**
	 * The element or attribute name, can be null.
	 */
	public QName name;


	public QNamePair(QName pType, QName pName) {
		type = pType;
		name = pName;
	}


	public QNamePair() {
		this(null, null);
	}


	// Overridden Object Methods
	// -------------------------

	/**
	 * Indicates whether some other object is "equal to" this one.
	 * 
	 * @return true if objects are the same, false otherwise.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = false;

		if (this == obj) {
			result = true;
		} else if (obj instanceof QNamePair) {
			QName otherType = ((QNamePair) obj).type;
			QName otherName = ((QNamePair) obj).name;

			if (((type == otherType) || ((type != null) && type.equals(otherType))) && ((name == otherName) || ((name != null) && name.equals(otherName)))) {
				result = true;
			}
		} else {
			result = super.equals(obj);
		}

		return (result);
	}


	@Override
	public int hashCode() {
		int hashCode = 0;

		if (type != null) {
			// Adds the two QName hashes, matching the null-safe equals.
			hashCode += type.hashCode();
		}

		if (name != null) {
			hashCode += name.hashCode();
		}

		return (hashCode);
	}


	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		if (type != null) {
			sb.append(type.toString());
		} else {
			sb.append(NULL_VALUE);
		}

		sb.append(SEGMENT_SEPARATOR);

		if (name != null) {
			sb.append(name.toString());
		} else {
			sb.append(NULL_VALUE);
		}

		return (sb.toString());
	}
	
}
