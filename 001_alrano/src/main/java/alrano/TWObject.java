package alrano;

import com.alvilin.core.AlraNoException;

import java.util.Set;

/**
 * A business object of the process platform: named properties under a type name.
 */
public interface TWObject {
	Object getPropertyValue(String name);

	void setPropertyValue(String name, Object value);

	Set<String> getPropertyNames();

	String getTWClassName() throws AlraNoException;
}
