/*
 * Supplies JavaBeans introspection metadata for XML_RFC: no properties, no events, and two method
 * descriptors, one for the six-argument sendXML_RFC overload and one for the seven-argument one.
 * Each descriptor builder first looks the method up by its exact signature. If that fails, it
 * falls back to findMethod, which matches by name and parameter count. It then attaches named
 * parameter descriptors and a display name. getAdditionalBeanInfo chains in the superclass's
 * introspected info, and caught exceptions go either to handleException or to
 * ExceptionLogger.ignoreException, so failures surface as null results rather than thrown errors.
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

public class XML_RFCBeanInfo extends SimpleBeanInfo {
	/**
	 * Scans the public methods, including inherited ones, and returns the first whose parameter
	 * count and name both match. If several overloads share the same count, the one returned
	 * depends on getMethods order, which is unspecified. It returns null when nothing matches or
	 * when anything throws.
	 */
	public static Method findMethod(Class aClass, String methodName, int parameterCount) 
	{
		try 
		{
			Method[] methods = aClass.getMethods();
			for (int index = 0; index < methods.length; index++) 
			{
				Method method = methods[index];
				if (method.getParameterTypes().length == parameterCount)
					if (method.getName().equals(methodName))
						return method;
			}

			return null;
		} catch (Throwable exception) {
			return null;
		}
	}
	public static Class getBeanClass() 
	{
		return XML_RFC.class;
	}
	public static String getBeanClassName() 
	{
		return "alrano.XML_RFC";
	}
	/**
	 * The superclass is found through this class's own bean descriptor. If getBeanDescriptor
	 * yields null, the resulting exception is caught and null is returned. An
	 * IntrospectionException is logged and ignored, which also ends in null; otherwise the result
	 * is a one-element array holding the superclass info.
	 */
	public BeanInfo[] getAdditionalBeanInfo() 
	{
		BeanInfo superBeanInfo = null;
		Class superClass;
		try 
		{
			superClass = this.getBeanDescriptor().getBeanClass().getSuperclass();
		} catch (Throwable exception)
		{
			return null;
		}

		try 
		{
			superBeanInfo = Introspector.getBeanInfo(superClass);
		} catch (IntrospectionException ie) 
		{
			ExceptionLogger.ignoreException(ie);
		}

		if (superBeanInfo != null) 
		{
			BeanInfo ret[] = new BeanInfo[1];
			ret[0] = superBeanInfo;
			return ret;
		}

		return null;
	}
	/**
	 * Built without a customizer class; null is returned if construction throws.
	 */
	public java.beans.BeanDescriptor getBeanDescriptor() 
	{
		BeanDescriptor aDescriptor = null;

		try 
		{
			aDescriptor = new BeanDescriptor(XML_RFC.class);

		} catch (Throwable exception) 
		{
			ExceptionLogger.ignoreException(exception);
		}
		return aDescriptor;
	}
	public java.beans.EventSetDescriptor[] getEventSetDescriptors() 
	{
		try {
			// A non-null empty array tells the Introspector the bean has no event sets, so
			// reflection does not discover any.
			EventSetDescriptor[] aDescriptorList = new EventSetDescriptor[0];
			return aDescriptorList;

		} catch (Throwable exception) {
			handleException(exception);
		}
		return null;
	}
	public java.beans.MethodDescriptor[] getMethodDescriptors() 
	{
		try {
			// The order here is the order tools list the methods. A builder that failed
			// contributes a null element rather than shrinking the array.
			MethodDescriptor[] aDescriptorList = new MethodDescriptor[] {
				sendXML_RFC_javalangString_javalangString_javalangString_javalangBoolean_javalangString_javalangStringMethodDescriptor(),
				sendXML_RFC_javalangString_javalangString_javalangString_javalangBoolean_javalangString_int_javalangStringMethodDescriptor(),
			};
			return aDescriptorList;
			
		} catch (Throwable exception) {
			handleException(exception);
		}

		return null;
	}
	public java.beans.PropertyDescriptor[] getPropertyDescriptors() 
	{
		try {
			// A non-null empty array hides every property from introspection instead of letting
			// reflection infer getters and setters.
			PropertyDescriptor[] aDescriptorList = new PropertyDescriptor[0];
			return aDescriptorList;

		} catch (Throwable exception) {
			handleException(exception);
		}
		return null;
	}
	
	public MethodDescriptor sendXML_RFC_javalangString_javalangString_javalangString_javalangBoolean_javalangString_javalangStringMethodDescriptor() {
		MethodDescriptor aDescriptor = null;

		try 
		{
			Method aMethod = null;

			try 
			{
				Class[] aParameterTypes = new Class[] 
												   {
					String.class, String.class, String.class,
					Boolean.class, String.class, String.class,
												   };
				// The lookup needs the boxed Boolean in the fourth position. If no public method
				// has exactly this signature, getMethod throws and the catch retries with
				// findMethod(XML_RFC.class, "sendXML_RFC", 6).
				aMethod = getBeanClass().getMethod("sendXML_RFC", aParameterTypes);
			} catch (Throwable exception) 
			{
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "sendXML_RFC",6);
			}

			try 
			{
				// The programmatic names arg1 to arg6 pair with readable display names. The array
				// order below must follow the method's parameter order.
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("url");

				ParameterDescriptor aParameterDescriptor2 = new ParameterDescriptor();
				aParameterDescriptor2.setName("arg2");
				aParameterDescriptor2.setDisplayName("hostName");

				ParameterDescriptor aParameterDescriptor3 = new ParameterDescriptor();
				aParameterDescriptor3.setName("arg3");
				aParameterDescriptor3.setDisplayName("xml");

				ParameterDescriptor aParameterDescriptor4 = new ParameterDescriptor();
				aParameterDescriptor4.setName("arg4");
				aParameterDescriptor4.setDisplayName("isFile");
				
				ParameterDescriptor aParameterDescriptor5 = new ParameterDescriptor();
				aParameterDescriptor5.setName("arg5");
				aParameterDescriptor5.setDisplayName("userName");
				
				ParameterDescriptor aParameterDescriptor6 = new ParameterDescriptor();
				aParameterDescriptor6.setName("arg6");
				aParameterDescriptor6.setDisplayName("password");

				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[] 
				                                                                      {
					aParameterDescriptor1, aParameterDescriptor2, aParameterDescriptor3,
					aParameterDescriptor4, aParameterDescriptor5, aParameterDescriptor6,
				                                                                      };
				// If building the parameter descriptors throws, the catch falls back to a
				// descriptor without parameter information. If that constructor throws as well,
				// control reaches the outer catch, and null is returned.
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch (Throwable exception) 
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// Applied whichever branch produced the descriptor; it is skipped only when both
			// constructions failed.
			aDescriptor.setDisplayName("sendXML_RFC(String, String, String,Boolean, String,String)");
		} catch (Throwable exception)
		{
			handleException(exception);
		}

		return aDescriptor;
	}
	public MethodDescriptor sendXML_RFC_javalangString_javalangString_javalangString_javalangBoolean_javalangString_int_javalangStringMethodDescriptor() 
	{
		MethodDescriptor aDescriptor = null;
		
		try 
		{
			Method aMethod = null;
			
			try 
			{
				Class[] aParameterTypes = new Class[] 
				                                    {
					String.class, String.class, String.class,
					Boolean.class, String.class, String.class, int.class,
				                                    };
				
				// Same signature as the six-argument overload plus a primitive int seventh
				// parameter; the fallback matches any public sendXML_RFC with seven parameters.
				aMethod = getBeanClass().getMethod("sendXML_RFC", aParameterTypes);
			} catch (Throwable exception) 
			{
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "sendXML_RFC",7);
			}
			
			try
			{
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("url");
				
				ParameterDescriptor aParameterDescriptor2 = new ParameterDescriptor();
				aParameterDescriptor2.setName("arg2");
				aParameterDescriptor2.setDisplayName("hostName");
				
				ParameterDescriptor aParameterDescriptor3 = new ParameterDescriptor();
				aParameterDescriptor3.setName("arg3");
				aParameterDescriptor3.setDisplayName("xml");
				
				ParameterDescriptor aParameterDescriptor4 = new ParameterDescriptor();
				aParameterDescriptor4.setName("arg4");
				aParameterDescriptor4.setDisplayName("isFile");
				
				ParameterDescriptor aParameterDescriptor5 = new ParameterDescriptor();
				aParameterDescriptor5.setName("arg5");
				aParameterDescriptor5.setDisplayName("userName");
				
				ParameterDescriptor aParameterDescriptor6 = new ParameterDescriptor();
				aParameterDescriptor6.setName("arg6");
				aParameterDescriptor6.setDisplayName("password");
				
				// The seventh descriptor labels the extra int parameter, keeping the array length
				// equal to the method's arity.
				ParameterDescriptor aParameterDescriptor7 = new ParameterDescriptor();
				aParameterDescriptor7.setName("arg7");
				aParameterDescriptor7.setDisplayName("timeout");

				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[] 
				                                                                      {
					aParameterDescriptor1, aParameterDescriptor2, aParameterDescriptor3,
					aParameterDescriptor4, aParameterDescriptor5, aParameterDescriptor6,
					aParameterDescriptor7,
				                                                                      };
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} 
			catch (Throwable exception) 
			{
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("sendXML_RFC(String, String, String, Boolean, String, String, int)");
		} catch (Throwable exception)
		{
			handleException(exception);
		}

		return aDescriptor;
	}
	/**
	 * Has no body, so every exception routed here is dropped and callers see only the null or
	 * fallback values.
	 */
	private void handleException(Throwable exception) 
	{
	}
}
