// The script (JavaScript) view of the variables of a running service or process: tw.local.
package example.platform.engine;

import com.alvilin.core.script.js.TWLocalNamespaceScriptable;
import com.alvilin.server.core.SymbolTable;

import org.mozilla.javascript.Scriptable;

public class LocalsView extends TWLocalNamespaceScriptable implements Scriptable {
	private Scriptable parent;

	public LocalsView(SymbolTable symbolTable, Scriptable parent) {
		super(symbolTable);
		this.parent = parent;
	}

	private SymbolTable.Namespace values() {
		return getSymbolTable().getLocalNamespace();
	}

	public String getClassName() {
		return "TWLocal";
	}

	public Object get(String name, Scriptable start) {
		return values().getKeys().contains(name) ? Scripts.toScript(values().get(name), parent) : NOT_FOUND;
	}

	public Object get(int index, Scriptable start) {
		return NOT_FOUND;
	}

	public boolean has(String name, Scriptable start) {
		return values().getKeys().contains(name);
	}

	public boolean has(int index, Scriptable start) {
		return false;
	}

	public void put(String name, Scriptable start, Object value) {
		values().put(name, Scripts.toJava(value, getSymbolTable().getType(name)));
	}

	public void put(int index, Scriptable start, Object value) {
	}

	public void delete(String name) {
		values().put(name, null);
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
		return values().getKeys().toArray();
	}

	public Object getDefaultValue(Class<?> hint) {
		return "[TWLocal]";
	}

	public boolean hasInstance(Scriptable instance) {
		return false;
	}
}
