// The business object types of the engine stand-in: finding a type and the first value of a variable of it.
package example.platform.engine;

import com.alvilin.client.persistence.TWClass;
import com.alvilin.client.persistence.TWClassFactory;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.TWObject;
import com.alvilin.server.core.SymbolTable;

public final class Types {
	private Types() {
	}

	/** The type, or null when there is none. */
	public static TWClass find(Reference<POType.TWClass> ref) {
		try {
			return ref == null ? null : TWClassFactory.getInstance().findByPrimaryKey(VersioningContext.none(), ref);
		} catch (AlraNoException e) {
			return null;
		}
	}

	/** Declares a variable: a list, an empty object of a complex type, or the value of its default script (else null). */
	public static void declare(SymbolTable variables, String name, Reference<POType.TWClass> ref, boolean list, String defaultScript) {
		TWClass type = find(ref);
		Object value = list ? TWObject.newTypedArray(type) : type != null && !type.isSimpleType() ? TWObject.newObject(type) : null;
		variables.declare(name, type, value);
		if (defaultScript != null && !list) {
			Object initial = Scripts.eval(defaultScript, variables, null);
			variables.declare(name, type, initial != null && type != null && type.isSimpleType() ? type.convertValue(initial) : initial);
		}
	}
}
