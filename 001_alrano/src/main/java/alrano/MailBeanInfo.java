/*
 * Describes the Mail bean to JavaBeans introspection, such as a builder tool: it exposes five of
 * its methods with readable parameter names, declares no properties or events, and hands back the
 * superclass's introspected info as additional info. Each per-method builder follows the same
 * path: look up the Method by exact signature through getBeanClass, fall back to findMethod by
 * name and parameter count, then wrap it in a MethodDescriptor with positional
 * ParameterDescriptors, or in a bare one if that fails. Errors are absorbed by handleException or
 * ExceptionLogger, so a failing piece comes back as null rather than an exception.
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
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
 * Extends SimpleBeanInfo, so anything not overridden here falls back to that class's defaults,
 * which tell the Introspector to use its own analysis.
 */
public class MailBeanInfo extends SimpleBeanInfo {
	
	// Name returned by the getBeanClassName() method
	private static final String beanClassName = "alrano.Mail";
	
	/**
	 * Fallback lookup used when an exact getMethod call fails: it returns the first public method
	 * with the given name and number of parameters, ignoring their types. For example,
	 * findMethod(Mail.class, "getPOPMessages", 6) returns the first six-parameter getPOPMessages
	 * that getMethods lists, or null if there is none.
	 */
	public static Method findMethod(Class aClass, String aMethodName, int aParmCount) {
		try {
			// getMethods returns public methods only, including inherited ones, and in no fixed
			// order; when several overloads share a name and count, which one matches first
			// depends on that order.
			final Method[] methodList = aClass.getMethods();
			for (int i = 0; i < methodList.length; i++) {
				final Method aMethod = methodList[i];
				// The cheap parameter-count comparison runs first, so the string comparison only
				// runs for methods with the right arity.
				if (aMethod.getParameterTypes().length == aParmCount && aMethod.getName().equals(aMethodName)) {
					return aMethod;
				}
			}
			return null;
		} catch (Throwable exception) {
			// Any failure, for example a null aClass, gives the same null result as "not found",
			// so callers cannot tell the two apart.
			return null;
		}
	}
	
	/**
	 * Every descriptor builder below resolves its target methods against the class returned here.
	 */
	public static Class<?> getBeanClass() {
		return Mail.class;
	}

	/**
	 * Returns the fixed string constant; it is not derived from getBeanClass, so the two must be
	 * kept in step by hand.
	 */
	public static String getBeanClassName() {
		return (beanClassName);
	}
	
	// Exceptions are intentionally ignored
	private void handleException (Throwable t) {}
	
	/**
	 *   Include the default introspective description of this bean
	 *   @return BeanInfo[]
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		// Returns either null or a one-element array holding the BeanInfo of Mail's superclass,
		// which the Introspector combines with the descriptors defined here.
		BeanInfo superBeanInfo = null;
		final Class<?> superClass;

		try {
			// getBeanDescriptor can return null, and the resulting exception is caught here so
			// that this method returns null instead of failing.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		}catch ( Throwable t) {
			return null;
		}

		try {
			// Runs the introspection inside doPrivileged, so under a security manager it is
			// checked against this class's permissions rather than every caller's.
			superBeanInfo = AccessController.doPrivileged(new PrivilegedExceptionAction<BeanInfo>() {
				public BeanInfo run() throws IntrospectionException {
					return Introspector.getBeanInfo(superClass);
				}
			});
		} catch (PrivilegedActionException pae) {
			// The cause is the checked IntrospectionException thrown by run(); after it is ignored
			// superBeanInfo stays null and the method returns null below.
			ExceptionLogger.ignoreException(pae.getCause());
		}
		// A null result tells the Introspector there is no additional BeanInfo, so failure here
		// only drops the superclass features.
		if (superBeanInfo != null) {
			final BeanInfo ret[] = new BeanInfo[1];
			ret[0] = superBeanInfo;
			return (ret);
		}
		else {
			return null;
		}
	}

	/**
	 *   Beandescriptor
	 *   @return BeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor() {
		// Builds a new descriptor on every call; if construction throws, the error is handed to
		// ExceptionLogger and null is returned.
		BeanDescriptor aDescriptor = null;
		try {
			aDescriptor = new BeanDescriptor(Mail.class);
		} catch (Throwable t) {
			ExceptionLogger.ignoreException(t);
		}
		return (aDescriptor);
	}
	
	/**
	 *   EventSetDescriptor
	 *   @return EventSetDescriptor[]
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			// An empty array, rather than null, declares that the bean fires no events; null would
			// instead let the Introspector analyse event sets itself.
			EventSetDescriptor[] aDescriptorList = {
			};
				return (aDescriptorList);
		} catch (Throwable t) {
			handleException(t);
			return null;
		}
	}
	
	/**
	 *   Method which returns ALL the method descriptors.
	 *   @return MethodDescriptor[]
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			// The array holds one entry per builder method below, in this order; an entry is null
			// when its builder failed, since each builder swallows its own errors.
			MethodDescriptor[] aDescriptorList = {
				getIMAPMessages_javalangString_javalangString_javalangString_javalangString_boolean_boolean_booleanMethodDescriptor(),
				getPOPMessages_javalangString_javalangString_javalangString_boolean_boolean_booleanMethodDescriptor(),
				sendMessage_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangStringMethodDescriptor(),
				sendMessage_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangStringMethodDescriptor(),
				sendMessage_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_booleanMethodDescriptor(),
			};
				return (aDescriptorList);
		} catch (Throwable t) {
			// Only an unexpected error from building the array itself gets here; the null result
			// then lets the Introspector find methods on its own.
			handleException(t);
			return null;
		}
	}
	
	/**
	 *   
	 *   @return MethodDescriptor
	 */
	public MethodDescriptor getIMAPMessages_javalangString_javalangString_javalangString_javalangString_boolean_boolean_booleanMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			// Locate the method in the target class
			Method aMethod = null;
			try { 
				// Exact signature: four Strings followed by three booleans; getMethod throws
				// NoSuchMethodException if Mail has no public method with these types.
				Class[] aParameterTypes = { String.class, String.class, String.class, String.class, boolean.class, boolean.class, boolean.class}; 
				aMethod = getBeanClass().getMethod("getIMAPMessages", aParameterTypes); 
			} catch (Throwable t) { 
				handleException(t); 
				// Falls back to any public getIMAPMessages with seven parameters; if none exists
				// aMethod stays null.
				aMethod = findMethod(getBeanClass(),"getIMAPMessages", 7); 
			} 

			// Try making a new method descriptor with named parameters
			try {
				// Parameter descriptors are positional, so arg1 to arg7 must follow the method's
				// parameter order; each display name labels the argument in that slot.
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
					aParameterDescriptor1.setName("arg1");
					aParameterDescriptor1.setDisplayName("server");
				ParameterDescriptor aParameterDescriptor2 = new ParameterDescriptor();
					aParameterDescriptor2.setName("arg2");
					aParameterDescriptor2.setDisplayName("username");
				ParameterDescriptor aParameterDescriptor3 = new ParameterDescriptor();
					aParameterDescriptor3.setName("arg3");
					aParameterDescriptor3.setDisplayName("password");
				ParameterDescriptor aParameterDescriptor4 = new ParameterDescriptor();
					aParameterDescriptor4.setName("arg4");
					aParameterDescriptor4.setDisplayName("mailBox");
				ParameterDescriptor aParameterDescriptor5 = new ParameterDescriptor();
					aParameterDescriptor5.setName("arg5");
					aParameterDescriptor5.setDisplayName("flgReturnAtt");
				ParameterDescriptor aParameterDescriptor6 = new ParameterDescriptor();
					aParameterDescriptor6.setName("arg6");
					aParameterDescriptor6.setDisplayName("flgScanNarrative");
				ParameterDescriptor aParameterDescriptor7 = new ParameterDescriptor();
					aParameterDescriptor7.setName("arg7");
					aParameterDescriptor7.setDisplayName("flgDeleteRead");
				ParameterDescriptor[] parameterDescriptorList = {
					aParameterDescriptor1,
					aParameterDescriptor2,
					aParameterDescriptor3,
					aParameterDescriptor4,
					aParameterDescriptor5,
					aParameterDescriptor6,
					aParameterDescriptor7,
				};
				// Pairs the method with its seven parameter descriptors, one per parameter in the
				// list.
				aDescriptor = new MethodDescriptor(aMethod, parameterDescriptorList);
				
			} catch (Throwable t) {
				handleException(t);
				// Falls back to a descriptor without parameter info; if aMethod is null this
				// constructor fails as well and the outer catch leaves the result null.
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// Runs after either branch, so a descriptor that exists always gets this readable
			// signature as its display name.
			aDescriptor.setDisplayName("getIMAPMessages(String, String, String, String, boolean, boolean, boolean)");
		} catch (Throwable t) {
			// Reached when no descriptor could be built at all; the method then returns null,
			// which becomes a null entry in getMethodDescriptors.
			handleException(t);
		}
		return (aDescriptor);
	}
	
	/**
	 *   
	 *   @return MethodDescriptor
	 */
	public MethodDescriptor getPOPMessages_javalangString_javalangString_javalangString_boolean_boolean_booleanMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			// Locate the method in the target class
			Method aMethod = null;
			try { 
				// Same as the IMAP lookup but with three Strings, since there is no mailbox
				// argument before the three boolean flags.
				Class[] aParameterTypes = { String.class, String.class, String.class, boolean.class, boolean.class, boolean.class}; 
				aMethod = getBeanClass().getMethod("getPOPMessages", aParameterTypes); 
			} catch (Throwable t) { 
				handleException(t); 
				// Fallback by name and count of six; it can also match a different six-parameter
				// getPOPMessages overload.
				aMethod = findMethod(getBeanClass(),"getPOPMessages", 6); 
			} 

			// Try making a new method descriptor with named parameters
			try {
				// Six positional descriptors; the three flags shift up one slot compared with the
				// IMAP builder because the mailbox argument is absent.
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
					aParameterDescriptor1.setName("arg1");
					aParameterDescriptor1.setDisplayName("server");
				ParameterDescriptor aParameterDescriptor2 = new ParameterDescriptor();
					aParameterDescriptor2.setName("arg2");
					aParameterDescriptor2.setDisplayName("username");
				ParameterDescriptor aParameterDescriptor3 = new ParameterDescriptor();
					aParameterDescriptor3.setName("arg3");
					aParameterDescriptor3.setDisplayName("password");
				ParameterDescriptor aParameterDescriptor4 = new ParameterDescriptor();
					aParameterDescriptor4.setName("arg4");
					aParameterDescriptor4.setDisplayName("flgReturnAtt");
				ParameterDescriptor aParameterDescriptor5 = new ParameterDescriptor();
					aParameterDescriptor5.setName("arg5");
					aParameterDescriptor5.setDisplayName("flgScanNarrative");
				ParameterDescriptor aParameterDescriptor6 = new ParameterDescriptor();
					aParameterDescriptor6.setName("arg6");
					aParameterDescriptor6.setDisplayName("flgDeleteRead");
				ParameterDescriptor[] parameterDescriptorList = {
					aParameterDescriptor1,
					aParameterDescriptor2,
					aParameterDescriptor3,
					aParameterDescriptor4,
					aParameterDescriptor5,
					aParameterDescriptor6,
				};
				aDescriptor = new MethodDescriptor(aMethod, parameterDescriptorList);
				
			} catch (Throwable t) {
				handleException(t);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// Display name matching the exact signature requested above, even when the fallback
			// lookup supplied a different overload.
			aDescriptor.setDisplayName("getPOPMessages(String, String, String, boolean, boolean, boolean)");
		} catch (Throwable t) {
			handleException(t);
		}
		return (aDescriptor);
	}
	
	/**
	 *   PropertyDescriptor
	 *   @return PropertyDescriptor[]
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Empty array, not null, so the Introspector reports no properties at all instead of
			// deriving them from getters and setters.
			PropertyDescriptor[] aDescriptorList = {
			};
				return (aDescriptorList);
		} catch (Throwable t) {
			handleException(t);
			return null;
		}
	}
	
	/**
	 *   
	 *   @return MethodDescriptor
	 */
	public MethodDescriptor sendMessage_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangStringMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			// Locate the method in the target class
			Method aMethod = null;
			try { 
				// Eleven String parameters; this builder and the two below all target overloads of
				// sendMessage and differ only in parameter count or the type of the last
				// parameter.
				Class[] aParameterTypes = { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}; 
				aMethod = getBeanClass().getMethod("sendMessage", aParameterTypes); 
			} catch (Throwable t) { 
				handleException(t); 
				// Falls back to any public eleven-parameter sendMessage.
				aMethod = findMethod(getBeanClass(),"sendMessage", 11); 
			} 

			// Try making a new method descriptor with named parameters
			try {
				// Eleven positional labels; slots 1 to 11 carry the same display names in all
				// three sendMessage builders, so keep them in step when the signatures change.
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
					aParameterDescriptor1.setName("arg1");
					aParameterDescriptor1.setDisplayName("*SMTP Server (IP Address or hostname)");
				ParameterDescriptor aParameterDescriptor2 = new ParameterDescriptor();
					aParameterDescriptor2.setName("arg2");
					aParameterDescriptor2.setDisplayName("*To");
				ParameterDescriptor aParameterDescriptor3 = new ParameterDescriptor();
					aParameterDescriptor3.setName("arg3");
					aParameterDescriptor3.setDisplayName("*From");
				ParameterDescriptor aParameterDescriptor4 = new ParameterDescriptor();
					aParameterDescriptor4.setName("arg4");
					aParameterDescriptor4.setDisplayName("Reply To");
				ParameterDescriptor aParameterDescriptor5 = new ParameterDescriptor();
					aParameterDescriptor5.setName("arg5");
					aParameterDescriptor5.setDisplayName("Cc");
				ParameterDescriptor aParameterDescriptor6 = new ParameterDescriptor();
					aParameterDescriptor6.setName("arg6");
					aParameterDescriptor6.setDisplayName("Bcc");
				ParameterDescriptor aParameterDescriptor7 = new ParameterDescriptor();
					aParameterDescriptor7.setName("arg7");
					aParameterDescriptor7.setDisplayName("*Subject");
				ParameterDescriptor aParameterDescriptor8 = new ParameterDescriptor();
					aParameterDescriptor8.setName("arg8");
					aParameterDescriptor8.setDisplayName("*Content MIME Type (text/plain or text/html)");
				ParameterDescriptor aParameterDescriptor9 = new ParameterDescriptor();
					aParameterDescriptor9.setName("arg9");
					aParameterDescriptor9.setDisplayName("*Body");
				ParameterDescriptor aParameterDescriptor10 = new ParameterDescriptor();
					aParameterDescriptor10.setName("arg10");
					aParameterDescriptor10.setDisplayName("Importance (high, normal, low)");
				ParameterDescriptor aParameterDescriptor11 = new ParameterDescriptor();
					aParameterDescriptor11.setName("arg11");
					aParameterDescriptor11.setDisplayName("Attachment File Names");
				ParameterDescriptor[] parameterDescriptorList = {
					aParameterDescriptor1,
					aParameterDescriptor2,
					aParameterDescriptor3,
					aParameterDescriptor4,
					aParameterDescriptor5,
					aParameterDescriptor6,
					aParameterDescriptor7,
					aParameterDescriptor8,
					aParameterDescriptor9,
					aParameterDescriptor10,
					aParameterDescriptor11,
				};
				aDescriptor = new MethodDescriptor(aMethod, parameterDescriptorList);
				
			} catch (Throwable t) {
				handleException(t);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// Distinguishes this overload from the two twelve-parameter ones in tool displays.
			aDescriptor.setDisplayName("sendMessage(String, String, String, String, String, String, String, String, String, String, String)");
		} catch (Throwable t) {
			handleException(t);
		}
		return (aDescriptor);
	}
	
	/**
	 *   
	 *   @return MethodDescriptor
	 */
	public MethodDescriptor sendMessage_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangStringMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			// Locate the method in the target class
			Method aMethod = null;
			try { 
				// Twelve Strings; the twelfth parameter is labelled as attachment names, next to
				// the attachment file names in slot 11.
				Class[] aParameterTypes = { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}; 
				aMethod = getBeanClass().getMethod("sendMessage", aParameterTypes); 
			} catch (Throwable t) { 
				handleException(t); 
				// Falls back by count only, and two public twelve-parameter sendMessage overloads
				// are described in this class, so this may return either one depending on the
				// order getMethods reports them.
				aMethod = findMethod(getBeanClass(),"sendMessage", 12); 
			} 

			// Try making a new method descriptor with named parameters
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
					aParameterDescriptor1.setName("arg1");
					aParameterDescriptor1.setDisplayName("*SMTP Server (IP Address or hostname)");
				ParameterDescriptor aParameterDescriptor2 = new ParameterDescriptor();
					aParameterDescriptor2.setName("arg2");
					aParameterDescriptor2.setDisplayName("*To");
				ParameterDescriptor aParameterDescriptor3 = new ParameterDescriptor();
					aParameterDescriptor3.setName("arg3");
					aParameterDescriptor3.setDisplayName("*From");
				ParameterDescriptor aParameterDescriptor4 = new ParameterDescriptor();
					aParameterDescriptor4.setName("arg4");
					aParameterDescriptor4.setDisplayName("Reply To");
				ParameterDescriptor aParameterDescriptor5 = new ParameterDescriptor();
					aParameterDescriptor5.setName("arg5");
					aParameterDescriptor5.setDisplayName("Cc");
				ParameterDescriptor aParameterDescriptor6 = new ParameterDescriptor();
					aParameterDescriptor6.setName("arg6");
					aParameterDescriptor6.setDisplayName("Bcc");
				ParameterDescriptor aParameterDescriptor7 = new ParameterDescriptor();
					aParameterDescriptor7.setName("arg7");
					aParameterDescriptor7.setDisplayName("*Subject");
				ParameterDescriptor aParameterDescriptor8 = new ParameterDescriptor();
					aParameterDescriptor8.setName("arg8");
					aParameterDescriptor8.setDisplayName("*Content MIME Type (text/plain or text/html)");
				ParameterDescriptor aParameterDescriptor9 = new ParameterDescriptor();
					aParameterDescriptor9.setName("arg9");
					aParameterDescriptor9.setDisplayName("*Body");
				ParameterDescriptor aParameterDescriptor10 = new ParameterDescriptor();
					aParameterDescriptor10.setName("arg10");
					aParameterDescriptor10.setDisplayName("Importance (high, normal, low)");
				ParameterDescriptor aParameterDescriptor11 = new ParameterDescriptor();
					aParameterDescriptor11.setName("arg11");
					aParameterDescriptor11.setDisplayName("Attachment File Names");
				// The only slot that differs from the boolean overload below: a String labelled as
				// attachment names.
				ParameterDescriptor aParameterDescriptor12 = new ParameterDescriptor();
					aParameterDescriptor12.setName("arg12");
					aParameterDescriptor12.setDisplayName("Attachment Names");
				ParameterDescriptor[] parameterDescriptorList = {
					aParameterDescriptor1,
					aParameterDescriptor2,
					aParameterDescriptor3,
					aParameterDescriptor4,
					aParameterDescriptor5,
					aParameterDescriptor6,
					aParameterDescriptor7,
					aParameterDescriptor8,
					aParameterDescriptor9,
					aParameterDescriptor10,
					aParameterDescriptor11,
					aParameterDescriptor12,
				};
				aDescriptor = new MethodDescriptor(aMethod, parameterDescriptorList);
				
			} catch (Throwable t) {
				handleException(t);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// Display name fixed to the all-String signature whichever method the lookup actually
			// returned.
			aDescriptor.setDisplayName("sendMessage(String, String, String, String, String, String, String, String, String, String, String, String)");
		} catch (Throwable t) {
			handleException(t);
		}
		return (aDescriptor);
	}
	
	/**
	 *   
	 *   @return MethodDescriptor
	 */
	public MethodDescriptor sendMessage_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_javalangString_booleanMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			// Locate the method in the target class
			Method aMethod = null;
			try { 
				// Eleven Strings followed by a boolean; the type of the last parameter is all that
				// separates this signature from the previous builder's.
				Class[] aParameterTypes = { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class}; 
				aMethod = getBeanClass().getMethod("sendMessage", aParameterTypes); 
			} catch (Throwable t) { 
				handleException(t); 
				// Uses the same count-only fallback as the all-String builder, so both fallbacks
				// can return the same overload.
				aMethod = findMethod(getBeanClass(),"sendMessage", 12); 
			} 

			// Try making a new method descriptor with named parameters
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
					aParameterDescriptor1.setName("arg1");
					aParameterDescriptor1.setDisplayName("*SMTP Server (IP Address or hostname)");
				ParameterDescriptor aParameterDescriptor2 = new ParameterDescriptor();
					aParameterDescriptor2.setName("arg2");
					aParameterDescriptor2.setDisplayName("*To");
				ParameterDescriptor aParameterDescriptor3 = new ParameterDescriptor();
					aParameterDescriptor3.setName("arg3");
					aParameterDescriptor3.setDisplayName("*From");
				ParameterDescriptor aParameterDescriptor4 = new ParameterDescriptor();
					aParameterDescriptor4.setName("arg4");
					aParameterDescriptor4.setDisplayName("Reply To");
				ParameterDescriptor aParameterDescriptor5 = new ParameterDescriptor();
					aParameterDescriptor5.setName("arg5");
					aParameterDescriptor5.setDisplayName("Cc");
				ParameterDescriptor aParameterDescriptor6 = new ParameterDescriptor();
					aParameterDescriptor6.setName("arg6");
					aParameterDescriptor6.setDisplayName("Bcc");
				ParameterDescriptor aParameterDescriptor7 = new ParameterDescriptor();
					aParameterDescriptor7.setName("arg7");
					aParameterDescriptor7.setDisplayName("*Subject");
				ParameterDescriptor aParameterDescriptor8 = new ParameterDescriptor();
					aParameterDescriptor8.setName("arg8");
					aParameterDescriptor8.setDisplayName("*Content MIME Type (text/plain or text/html)");
				ParameterDescriptor aParameterDescriptor9 = new ParameterDescriptor();
					aParameterDescriptor9.setName("arg9");
					aParameterDescriptor9.setDisplayName("*Body");
				ParameterDescriptor aParameterDescriptor10 = new ParameterDescriptor();
					aParameterDescriptor10.setName("arg10");
					aParameterDescriptor10.setDisplayName("Importance (high, normal, low)");
				ParameterDescriptor aParameterDescriptor11 = new ParameterDescriptor();
					aParameterDescriptor11.setName("arg11");
					aParameterDescriptor11.setDisplayName("Attachment File Names");
				// Twelfth slot holds the boolean, labelled as replacing full paths with file
				// names.
				ParameterDescriptor aParameterDescriptor12 = new ParameterDescriptor();
					aParameterDescriptor12.setName("arg12");
					aParameterDescriptor12.setDisplayName("Replace Full Paths By File Names");
				ParameterDescriptor[] parameterDescriptorList = {
					aParameterDescriptor1,
					aParameterDescriptor2,
					aParameterDescriptor3,
					aParameterDescriptor4,
					aParameterDescriptor5,
					aParameterDescriptor6,
					aParameterDescriptor7,
					aParameterDescriptor8,
					aParameterDescriptor9,
					aParameterDescriptor10,
					aParameterDescriptor11,
					aParameterDescriptor12,
				};
				aDescriptor = new MethodDescriptor(aMethod, parameterDescriptorList);
				
			} catch (Throwable t) {
				handleException(t);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			// Fixed display name for the boolean overload; it is set even if the fallback picked
			// the all-String method.
			aDescriptor.setDisplayName("sendMessage(String, String, String, String, String, String, String, String, String, String, String, boolean)");
		} catch (Throwable t) {
			// As in the other builders, any failure leaves the descriptor null for
			// getMethodDescriptors to include.
			handleException(t);
		}
		return (aDescriptor);
	}
	
}
