/*
 * Describes JMSMessage to JavaBeans introspection so that only its putMessage and getMessage
 * operations are exposed, with no properties and no events. Each operation's descriptor first
 * resolves the Method by its exact parameter types and falls back to findMethod by name and
 * parameter count. It attaches named parameter descriptors, and when those fail it uses a bare
 * descriptor instead. Every failure goes to handleException, which does nothing, so a failure
 * shows only as a null or reduced result. The superclass's introspected info is offered as
 * additional bean info.
 */
package alrano;

import com.alvilin.utility.ExceptionLogger;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * JMSMessageBeanInfo is a BeanInfo for the example JMSMessage class that can be invoked by sensors.
 */
public class JMSMessageBeanInfo extends SimpleBeanInfo {

	/**
	 * Scans the public methods, inherited ones included, and returns the first whose name and
	 * parameter count both match, or null if none does. getMethods() has no defined order, so with
	 * two same-arity overloads the pick is arbitrary. Any throwable during the scan also yields
	 * null.
	 */
	public static Method findMethod(Class clazz, String name, int args) {
		Method result = null;
		try {
			result = null;
			Method[] methods = clazz.getMethods();
			for (int i = 0; i < methods.length; i++) {
				int m_args = methods[i].getParameterTypes().length;
				String m_name = methods[i].getName();
				if (m_args == args && m_name.equals(name)) {
					result = methods[i];
					break;
				}
			}
		} catch (Throwable e) {
			result = null;
		}
		return result;
	}
 
	public static Class getBeanClass() {
		return JMSMessage.class;
	}
 
	public static String getBeanClassName() {
		return "alrano.JMSMessage";
	}
 
	/**
	 * JMSMessage extends Object, so this normally returns a one-element array holding Object's
	 * BeanInfo, or null if introspecting the superclass fails.
	 */
	@Override
	public BeanInfo[] getAdditionalBeanInfo() {
		Class superClass = null;
		Class beanClass = null;
		BeanInfo superBeanInfo = null;
		BeanInfo[] ret;
		try {
			// include the bean info of the superclass
			beanClass = getBeanDescriptor().getBeanClass();
			superClass = beanClass.getSuperclass();
		} catch (Throwable e) {
			// Returning null tells the Introspector there is no additional bean info.
			return null;
		}
		try {
			superBeanInfo = Introspector.getBeanInfo(superClass);
		} catch (IntrospectionException ie) {
			ExceptionLogger.ignoreException(ie);
		}
		if (superBeanInfo != null) {
			ret = new BeanInfo[1];
			ret[0] = superBeanInfo;
		} else {
			ret = null;
		}
		return ret;
	}
 
	@Override
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor aDescriptor = null;
 
		try {
			// The descriptor names JMSMessage with no customizer class; null is returned only if
			// construction throws.
			aDescriptor = new BeanDescriptor(JMSMessage.class);
		} catch (Throwable e) {
			ExceptionLogger.ignoreException(e);
		}
		return aDescriptor;
	}
 
	@Override
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			// An empty array rather than null: null would make the Introspector find event sets by
			// reflection instead.
			EventSetDescriptor[] aDescriptorList = {};
			return aDescriptorList;
		} catch (Throwable e) {
			handleException(e);
		}
		return null;
	}
 
	@Override
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			// Because a non-null array is returned, the Introspector lists only these two
			// operations and does not add the class's other public methods by reflection.
			MethodDescriptor[] aDescriptorList = { putMessage_javalangString_javalangString_javalangString_javalangString_javalangString_javalangBoolean_javautilHashMapMethodDescriptor(),
					getMessage_javalangString_javalangString_javalangString_javalangString_javalangBoolean_javalangStringMethodDescriptor(),
			};
			return aDescriptorList;
		} catch (Throwable e) {
			handleException(e);
		}
		return null;
	}
 
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// An empty array rather than null, so no bean properties are found by reflection.
			PropertyDescriptor[] aDescriptorList = {	};
			return aDescriptorList;
		} catch (Throwable e) {
			handleException(e);
		}
		return null;
	}
	
	public MethodDescriptor putMessage_javalangString_javalangString_javalangString_javalangString_javalangString_javalangBoolean_javautilHashMapMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
        
		try 
		{
			Method aMethod  = null;
			try 
			{
				// Find the method
				Class[]	     aParameterTypes = { String.class, String.class, String.class, String.class, String.class, Boolean.class, HashMap.class };
				aMethod	     = getBeanClass().getMethod("putMessage",  aParameterTypes);
			} 
			catch (Throwable ex) 
			{
				handleException(ex);
				aMethod	      = findMethod(getBeanClass(), "putMessage", 7);
			}
			
			try 
			{
				// setName gives the positional name, while the display name shows the Java
				// parameter name to tools.
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor(); // Describe one of the paramters
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("initialContext");
				
				ParameterDescriptor aParameterDescriptor2 = new ParameterDescriptor(); // Describe one of the paramters
				aParameterDescriptor2.setName("arg2");
				aParameterDescriptor2.setDisplayName("providerUrl");
					
				ParameterDescriptor aParameterDescriptor3 = new ParameterDescriptor(); // Describe one of the paramters
				aParameterDescriptor3.setName("arg3");
				aParameterDescriptor3.setDisplayName("messageContent");

				ParameterDescriptor aParameterDescriptor4 = new ParameterDescriptor(); // Describe one of the paramters
				aParameterDescriptor4.setName("arg4");
				aParameterDescriptor4.setDisplayName("connectionFactory");

				ParameterDescriptor aParameterDescriptor5 = new ParameterDescriptor(); // Describe one of the paramters
				aParameterDescriptor5.setName("arg5");
				aParameterDescriptor5.setDisplayName("queueName");
				
				ParameterDescriptor aParameterDescriptor6 = new ParameterDescriptor(); // Describe one of the paramters
				aParameterDescriptor6.setName("arg6");
				aParameterDescriptor6.setDisplayName("Q Lookup");
				
				ParameterDescriptor aParameterDescriptor7 = new ParameterDescriptor(); // Describe one of the paramters
				aParameterDescriptor7.setName("arg6");
				aParameterDescriptor7.setDisplayName("properties");
		
				// The array order must follow the method's parameter order, since descriptors are
				// matched by position.
				ParameterDescriptor[] aParameterDescriptors = { aParameterDescriptor1, aParameterDescriptor2, aParameterDescriptor3, aParameterDescriptor4, aParameterDescriptor5, aParameterDescriptor6 , aParameterDescriptor7 }; 
							
				aDescriptor	 = new MethodDescriptor(aMethod, aParameterDescriptors);
			} 
			catch (Throwable ex) 
			{	 // No parameter descriptor avaialble
				handleException(ex);
				// Falls back to a descriptor with no parameter information.
				aDescriptor	 = new MethodDescriptor(aMethod);
			}
			
			aDescriptor.setDisplayName("putMessage(String, String, String, String,String, String,Boolean,HashMap)");
		} 
		catch (Throwable ex) 
		{
			handleException(ex);
		}
		// If anything escapes the inner fallbacks, aDescriptor stays null and null is returned.
		return aDescriptor;
	}

	public MethodDescriptor getMessage_javalangString_javalangString_javalangString_javalangString_javalangBoolean_javalangStringMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
        
		try 
		{
			Method aMethod  = null;
			try 
			{
				// Find the method
				Class[]	     aParameterTypes = { String.class, String.class, String.class, String.class, Boolean.class, String.class };
				aMethod	     = getBeanClass().getMethod("getMessage",  aParameterTypes);
			} 
			catch (Throwable ex) 
			{
				handleException(ex);
				aMethod	      = findMethod(getBeanClass(), "getMessage", 6);
			}
			
			try 
			{
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor(); // Describe one of the paramters
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("initialContext");
				
				ParameterDescriptor aParameterDescriptor2 = new ParameterDescriptor(); // Describe one of the paramters
				aParameterDescriptor2.setName("arg2");
				aParameterDescriptor2.setDisplayName("providerUrl");
					
				ParameterDescriptor aParameterDescriptor3 = new ParameterDescriptor(); // Describe one of the paramters
				aParameterDescriptor3.setName("arg3");
				aParameterDescriptor3.setDisplayName("connectionFactory");

				ParameterDescriptor aParameterDescriptor4 = new ParameterDescriptor(); // Describe one of the paramters
				aParameterDescriptor4.setName("arg4");
				aParameterDescriptor4.setDisplayName("queueName");

				ParameterDescriptor aParameterDescriptor5 = new ParameterDescriptor(); // Describe one of the paramters
				aParameterDescriptor5.setName("arg5");
				aParameterDescriptor5.setDisplayName("Q Lookup");
				
				ParameterDescriptor aParameterDescriptor6 = new ParameterDescriptor(); // Describe one of the paramters
				aParameterDescriptor6.setName("arg6");
				aParameterDescriptor6.setDisplayName("filter");
		
				// Positions here match getMessage's declared parameters, with filter last.
				ParameterDescriptor[] aParameterDescriptors = { aParameterDescriptor1, aParameterDescriptor2, aParameterDescriptor3, aParameterDescriptor4, aParameterDescriptor5, aParameterDescriptor6 }; 
							
				aDescriptor	 = new MethodDescriptor(aMethod, aParameterDescriptors);
			} 
			catch (Throwable ex) 
			{	 // No parameter descriptor avaialble
				handleException(ex);
				// Bare descriptor used when parameter descriptors cannot be attached.
				aDescriptor	 = new MethodDescriptor(aMethod);
			}
			
			aDescriptor.setDisplayName("getMessage(String, String, String,String,Boolean,String)");
		} 
		catch (Throwable ex) 
		{
			handleException(ex);
		}
		return aDescriptor;
	}
	
	/**
	 * Discards every throwable passed in, so callers continue with their fallback or null values.
	 */
	private void handleException(Throwable e) {
		 
	}
}
