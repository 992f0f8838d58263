// The engine stand-in's script runner: JavaScript (Rhino) over a service's or process's variables as tw.local, and tw.system.
package example.platform.engine;

import com.alvilin.client.persistence.TWClass;
import com.alvilin.core.TWObject;
import com.alvilin.core.script.js.TWObjectScriptable;
import com.alvilin.server.core.SymbolTable;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

public final class Scripts {
	private Scripts() {
	}

	/** Runs the script with tw.local over the variables and tw.system over the given values; the result as Java. */
	public static Object eval(String script, SymbolTable variables, Map<String, ?> system) {
		Context cx = Context.enter();
		try {
			cx.setOptimizationLevel(-1);
			ScriptableObject scope = cx.initStandardObjects();
			NativeObject tw = new NativeObject();
			tw.setParentScope(scope);
			ScriptableObject.putProperty(tw, "local", new LocalsView(variables, scope));
			NativeObject sys = new NativeObject();
			if (system != null)
				for (Map.Entry<String, ?> value : system.entrySet())
					ScriptableObject.putProperty(sys, value.getKey().replace("tw_system.", ""), value.getValue());
			ScriptableObject.putProperty(tw, "system", sys);
			ScriptableObject.putProperty(scope, "tw", tw);
			Object result = cx.evaluateString(scope, script, "script", 1, null);
			return result instanceof LocalsView ? result : toJava(result, null);
		} finally {
			Context.exit();
		}
	}

	/** The result of a script as text, as the engine reports it. */
	public static String text(Object value) {
		return value == null ? null : value instanceof String ? (String) value : Context.toString(value);
	}

	/** A Java value as scripts see it. */
	static Object toScript(Object value, Scriptable scope) {
		if (value instanceof TWObject)
			return new TWObjectView((TWObject) value, scope);
		if (value instanceof Calendar || value instanceof Date) {
			long time = value instanceof Calendar ? ((Calendar) value).getTimeInMillis() : ((Date) value).getTime();
			return Context.getCurrentContext().newObject(scope, "Date", new Object[] { (double) time });
		}
		return value;
	}

	/** A script value as Java, converted to the declared simple type when there is one. */
	static Object toJava(Object value, TWClass declared) {
		if (value == null || value instanceof Undefined)
			return null;
		if (value instanceof TWObjectScriptable)
			return ((TWObjectScriptable) value).getTWObject();
		if (value instanceof Wrapper)
			value = ((Wrapper) value).unwrap();
		if (value instanceof Scriptable && "Date".equals(((Scriptable) value).getClassName())) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime((Date) Context.jsToJava(value, Date.class));
			return calendar;
		}
		if (value instanceof CharSequence)
			value = value.toString();
		if (declared != null && declared.isSimpleType() && !(value instanceof Calendar))
			return declared.convertValue(value instanceof Double && (Double) value % 1 == 0 ? (Object) ((Double) value).longValue() : value);
		if (value instanceof Double || value instanceof Float) {
			double d = ((Number) value).doubleValue();
			return d % 1 == 0 && Math.abs(d) < Integer.MAX_VALUE ? (Object) (int) d : BigDecimal.valueOf(d);
		}
		return value;
	}
}
