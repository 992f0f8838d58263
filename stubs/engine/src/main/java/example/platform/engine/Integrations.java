// The engine stand-in's integration steps of a service: a web-service step runs the web-service connector, a Java step calls a class's method; inputs come from scripts over the service's variables, results go to its variables.
package example.platform.engine;

import com.alvilin.client.persistence.SOAPConnectorConfiguration;
import com.alvilin.client.persistence.TWClass;
import com.alvilin.client.persistence.TWProcessItem;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.XMLUtilities;
import com.alvilin.server.core.SymbolTable;
import com.alvilin.server.eai.core.Connector2;
import com.alvilin.server.eai.core.ConnectorException;
import com.alvilin.server.eai.core.ConnectorParameter;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

/**
 * A web-service step (component WSConnector) holds the connector configuration's properties as fields of its
 * row (wsdlURI, serviceName, portName, operationName, authType, signRequest, ...); a Java step (component JavaConnector)
 * names className and method. The parameters of both are "connectorParameter" rows naming the item: name, class,
 * list, input (true: value, a script giving the input; else variable, where the result goes), in the order of
 * their ids (a Java step's inputs are its method's arguments).
 */
public final class Integrations {
	/** The connector the engine creates for a web-service step. */
	static final String SOAP_CONNECTOR = "com.ibm.bpm.ws.jaxws.connector.SOAPConnector";

	private Integrations() {
	}

	public static boolean isIntegration(TWProcessItem item) {
		return "WSConnector".equals(item.getTWComponentName()) || "JavaConnector".equals(item.getTWComponentName());
	}

	/** Runs the step on this thread, whose service context is registered; a failure carries the connector's own error. */
	public static void run(TWProcessItem item, SymbolTable variables) throws AlraNoException {
		List<Map<String, String>> inputs = new ArrayList<Map<String, String>>(), outputs = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : EngineData.get().rows("connectorParameter"))
			if (item.getId().equals(row.get("item")))
				(Rows.flag(row, "input") ? inputs : outputs).add(row);
		Object[] values = new Object[inputs.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = Scripts.eval(inputs.get(i).get("value"), variables, null);
		try {
			if ("WSConnector".equals(item.getTWComponentName())) {
				SOAPConnectorConfiguration config = new SOAPConnectorConfiguration();
				for (PropertyDescriptor p : Introspector.getBeanInfo(SOAPConnectorConfiguration.class, Object.class).getPropertyDescriptors())
					if (p.getWriteMethod() != null && item.get(p.getName()) != null)
						p.getWriteMethod().invoke(config, convert(item.get(p.getName()), p.getPropertyType()));
				Map<String, Object> named = new HashMap<String, Object>();
				for (int i = 0; i < values.length; i++) {
					config.getInputParameters().add(parameter(inputs.get(i)));
					named.put(inputs.get(i).get("name"), values[i]);
				}
				for (Map<String, String> output : outputs)
					config.getOutputParameters().add(parameter(output));
				Connector2 connector = (Connector2) Class.forName(SOAP_CONNECTOR).getDeclaredConstructor().newInstance();
				connector.setName(item.getName());
				connector.setConfiguration(config);
				connector.setInputParameters(named);
				connector.execute();
				Map<?, ?> results = connector.getOutputParameters();
				for (Map<String, String> output : outputs)
					set(variables, output.get("variable"), results == null ? null : results.get(output.get("name")));
			} else {
				Method method = method(Class.forName(item.get("className")), item.get("method"), values);
				Object target = Modifier.isStatic(method.getModifiers()) ? null : method.getDeclaringClass().getDeclaredConstructor().newInstance();
				Object result = method.invoke(target, values);
				for (Map<String, String> output : outputs)
					set(variables, output.get("variable"), result);
			}
		} catch (ConnectorException e) {
			throw failure(item, e.getCause() != null ? e.getCause() : e);
		} catch (InvocationTargetException e) {
			throw failure(item, e.getCause());
		} catch (ReflectiveOperationException | java.beans.IntrospectionException e) {
			throw failure(item, e);
		}
	}

	private static AlraNoException failure(TWProcessItem item, Throwable cause) {
		AlraNoException failure = new AlraNoException("The step " + item.getName() + " failed: " + cause);
		failure.initCause(cause);
		return failure;
	}

	private static Object convert(String text, Class<?> type) {
		return type == boolean.class ? Boolean.valueOf(text) : type == int.class ? Integer.valueOf(text) : text;
	}

	private static ConnectorParameter parameter(Map<String, String> row) {
		return new ConnectorParameter(row.get("name"), new Reference<POType.TWClass>(ID.get(POType.TWClass, row.get("class"))), Rows.flag(row, "list"));
	}

	/** The public method of the name whose parameters take the values (null for any object). */
	private static Method method(Class<?> type, String name, Object[] values) throws NoSuchMethodException {
		for (Method method : type.getMethods()) {
			Class<?>[] parameters = method.getParameterTypes();
			boolean fits = method.getName().equals(name) && parameters.length == values.length;
			for (int i = 0; fits && i < values.length; i++)
				fits = values[i] == null ? !parameters[i].isPrimitive() : boxed(parameters[i]).isInstance(values[i]);
			if (fits)
				return method;
		}
		throw new NoSuchMethodException(type.getName() + "." + name + " taking " + values.length + " such arguments");
	}

	private static Class<?> boxed(Class<?> type) {
		return type == boolean.class ? Boolean.class : type == int.class ? Integer.class : type == long.class ? Long.class : type == double.class ? Double.class : type;
	}

	/** A result into a variable, as its declared simple type (XML as its text) or as it is. */
	private static void set(SymbolTable variables, String name, Object value) {
		TWClass type = variables.getType(name);
		if (type != null && type.isSimpleType() && (value instanceof Element || value instanceof Document))
			value = XMLUtilities.getXMLAsString(value);
		else if (type != null && type.isSimpleType())
			value = type.convertValue(value);
		variables.declare(name, type, value);
	}
}
