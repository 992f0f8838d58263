package com.ibm.bpm.index.store.internal;

import com.ibm.bpm.index.search.ElementDefInfo;
import com.ibm.bpm.index.search.internal.MapKeyGeneratorFactory;
import com.ibm.bpm.index.util.QName;
import com.ibm.bpm.index.util.QNamePair;

/**
 * Generates consistent keys for various objects used to represent types.
 */
public class TypeKeyGenerator implements IKeyGenerator {
	

	/**
	 * Generates String keys for the QNames.
	 */
	private IKeyGenerator fStringKeyGenerator = new MapKeyGeneratorFactory().getStringKeyGenerator();


	@Override
	public Integer keyFor(Object pObject) {
		Integer key;

		// The more specific types are checked first; anything else is keyed by the string
		// generator applied to the object itself.
		if (pObject instanceof ElementDefInfo) {
			key = keyFor((ElementDefInfo) pObject);
		} else if (pObject instanceof QNamePair) {
			key = keyFor((QNamePair) pObject);
		} else if (pObject instanceof QName) {
			key = keyFor((QName) pObject);
		} else {
			key = fStringKeyGenerator.keyFor(pObject);
		}

		return key;
	}


	/**
	 * @param pElementDefInfo to generate the key for, not null
	 * @return the key for the first element of the element definition.
	 */
	public Integer keyFor(ElementDefInfo pElementDefInfo) {
		// Only the first element is used, so an ElementDefInfo with an empty elements array
		// throws.
		return keyFor(pElementDefInfo.getElements()[0].getElement());
	}


	/**
	 * @param pQNamePair to generate the key for, not null
	 * @return the key for the QNamePair, checking only the type
	 */
	public Integer keyFor(QNamePair pQNamePair) {
		// Only the type is keyed, so pairs that share a type but differ in name collide and fall
		// into the same list in a MultiTargetMap.
		return fStringKeyGenerator.keyFor(pQNamePair.type.toString());
	}


	/**
	 * @param pQName to generate the key for, not null
	 * @return the key for the string form of the QName.
	 */
	public Integer keyFor(QName pQName) {
		return fStringKeyGenerator.keyFor(pQName.toString());
	}

}
