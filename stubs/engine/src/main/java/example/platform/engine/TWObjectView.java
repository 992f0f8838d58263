// The script (JavaScript) view of a business object: its properties, or the items of a list (with length and listLength).
package example.platform.engine;

import com.alvilin.client.persistence.TWClass;
import com.alvilin.core.TWObject;
import com.alvilin.core.script.js.TWObjectScriptable;
import com.alvilin.data.twclass.TWClassProperty;

import org.mozilla.javascript.Scriptable;

public class TWObjectView extends TWObjectScriptable implements Scriptable {
	private Scriptable parent;

	public TWObjectView(TWObject twObject, Scriptable parent) {
		super(twObject);
		this.parent = parent;
	}

	private TWObject object() {
		return getTWObject();
	}

	public String getClassName() {
		return "TWObject";
	}

	public Object get(String name, Scriptable start) {
		if (object().isArray())
			return name.equals("length") || name.equals("listLength") ? (Object) object().getArraySize() : NOT_FOUND;
		return has(name, start) ? Scripts.toScript(object().getPropertyValue(name), parent) : NOT_FOUND;
	}

	public Object get(int index, Scriptable start) {
		return object().isArray() && index < object().getArraySize() ? Scripts.toScript(object().getArrayData(index), parent) : NOT_FOUND;
	}

	public boolean has(String name, Scriptable start) {
		return object().getPropertyNames().contains(name) || property(name) != null;
	}

	public boolean has(int index, Scriptable start) {
		return object().isArray() && index < object().getArraySize();
	}

	private TWClassProperty property(String name) {
		TWClass type = object().getTWClass();
		return type == null || object().isArray() ? null : type.getDefinition().getPropertyByName(name);
	}

	public void put(String name, Scriptable start, Object value) {
		TWClassProperty property = property(name);
		TWClass type = property == null ? null : Types.find(property.getClassRef());
		object().setPropertyValue(name, Scripts.toJava(value, type), type);
	}

	public void put(int index, Scriptable start, Object value) {
		if (object().isArray() && index == object().getArraySize())
			object().addArrayData(Scripts.toJava(value, object().getTWClass()));
	}

	public void delete(String name) {
	}

	public void delete(int index) {
	}

	public Scriptable getPrototype() {
		return null;
	}

	public void setPrototype(Scriptable prototype) {
	}

	public Scriptable getParentScope() {
		return parent;
	}

	public void setParentScope(Scriptable parent) {
		this.parent = parent;
	}

	public Object[] getIds() {
		return object().getPropertyNames().toArray();
	}

	public Object getDefaultValue(Class<?> hint) {
		return String.valueOf(object());
	}

	public boolean hasInstance(Scriptable instance) {
		return false;
	}
}
