/*
 * Describes HTTPClient to the JavaBeans Introspector as having no properties or events and one
 * method, a public talk taking four Strings and a HashMap. The method descriptor builder looks up
 * that exact signature and falls back to the first public talk with five parameters. It names the
 * parameters url, postParms, proxy, socks and sslParms. Every failure inside is swallowed by the
 * empty handleException, so results can be null instead of exceptions.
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
 * java.beans.BeanInfo class for the alrano.HTTPClient java class.
 */
public class HTTPClientBeanInfo extends SimpleBeanInfo
{
  /**
   * Finds a method for a given name in a given class.
   */
  public static Method findMethod(Class aClass, String methodName, int parameterCount) {
    try {
      // getMethods covers public methods only, inherited ones included; the first match on name
      // and parameter count is returned.
      Method methodList[] = aClass.getMethods();
      for (int i = 0; i < methodList.length; i++) {
        Method method = methodList[i];
        if (method.getParameterTypes().length == parameterCount) {
          if (method.getName().equals(methodName)) {
            return method;
          }
        }
      }
    }
    catch (Throwable exception) {
      // not critical. If something goes wrong, then just return null.
    }
    // Returns null when no method matches or reflection throws.
    return null;
  }

  /**
   * Method to get the HTTPClient class.
   * @return Class
   */
  public static Class getBeanClass() {
    return HTTPClient.class;
  }

  /**
   * Method to get the name of HTTPClient class.
   * @return String
   */
  public static String getBeanClassName() {
    return "alrano.HTTPClient";
  }

  /**
   *
   * @return BeanInfo[]
   */
  @Override
  public BeanInfo[] getAdditionalBeanInfo() {
    BeanInfo superBeanInfo = null;
    Class superClass;
    try {
      // Superclass of HTTPClient. A null bean descriptor throws here and makes the method return
      // null.
      superClass = getBeanDescriptor().getBeanClass().getSuperclass();
    } catch (Throwable exception) {
      // look for problems in the call to getSuperclass.
      // if there is a problem then return null.
      return null;
    }
    try {
      // An introspection failure is logged as ignored and leaves superBeanInfo null, so null is
      // returned.
      superBeanInfo = Introspector.getBeanInfo(superClass);
    }
    catch (IntrospectionException ie)
    {
      ExceptionLogger.ignoreException(ie);
    }
    if (superBeanInfo != null) {
      BeanInfo[] ret = new BeanInfo[1];
      ret[0] = superBeanInfo;
      return ret;
    }
    return null;
  }

  /**
   *
   * @return BeanDescriptor
   */
  @Override
  public BeanDescriptor getBeanDescriptor() {

    BeanDescriptor aDescriptor = null;
    try {
      // A new descriptor is built on each call.
      aDescriptor = new BeanDescriptor(HTTPClient.class);
    } catch (Throwable exception) {
      // ignore any reflection errors.
      ExceptionLogger.ignoreException(exception);
    }
    return aDescriptor;
  }

  /**
   *
   * @return EventSetDescriptor[]
   */
  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
    try {

      // An empty array literal, so the bean exposes no events.
      EventSetDescriptor aDescriptorList[] = {};
      return aDescriptorList;
    }
    catch (Throwable exception) {
      handleException(exception);
    }
    return null;
  }

  /**
   *
   * @return MethodDescriptor[]
   */
  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    try {
      // The one-slot array holds null if the builder's outer catch was reached.
      MethodDescriptor aDescriptorList[] = { talk_javalangString_javalangString_javalangString_javalangString_javautilHashMapMethodDescriptor() };
      return aDescriptorList;
    }
    catch (Throwable exception) {
      handleException(exception);
    }
    return null;
  }

  /**
   *
   * @return PropertyDescriptor[]
   */
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // An empty array declares no bean properties.
      PropertyDescriptor aDescriptorList[] = {};
      return aDescriptorList;
    }
    catch (Throwable exception) {
      handleException(exception);
    }
    return null;
  }
  public MethodDescriptor talk_javalangString_javalangString_javalangString_javalangString_javautilHashMapMethodDescriptor() {
    MethodDescriptor aDescriptor = null;
    try {
      Method aMethod = null;
      try
      {
              Class aParameterTypes[] = {
          String.class,
          String.class,
          String.class,
          String.class,
          java.util.HashMap.class
        };
                // Exact lookup of the public talk(String, String, String, String, HashMap).
                aMethod = getBeanClass().getMethod ("talk", aParameterTypes);
      }
      catch (Throwable exception)
      {
        // Falls back to a search by name and five parameters, which can still return null.
        handleException(exception);              aMethod = findMethod(getBeanClass(), "talk", 5);
      }

      try
      {
                // Names arg1 to arg5 follow argument order, and the display names give each
                // argument's role.
                ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
                aParameterDescriptor1.setName("arg1");
                aParameterDescriptor1.setDisplayName("url");
                ParameterDescriptor aParameterDescriptor2 = new ParameterDescriptor();
                aParameterDescriptor2.setName("arg2");
                aParameterDescriptor2.setDisplayName("postParms");
                ParameterDescriptor aParameterDescriptor3 = new ParameterDescriptor();
                aParameterDescriptor3.setName("arg3");
                aParameterDescriptor3.setDisplayName("proxy");
                ParameterDescriptor aParameterDescriptor4 = new ParameterDescriptor();
                aParameterDescriptor4.setName("arg4");
                aParameterDescriptor4.setDisplayName("socks");
                ParameterDescriptor aParameterDescriptor5 = new ParameterDescriptor();
                aParameterDescriptor5.setName("arg5");
                aParameterDescriptor5.setDisplayName("sslParms");
                ParameterDescriptor aParameterDescriptors[] = {
          aParameterDescriptor1,
          aParameterDescriptor2,
          aParameterDescriptor3,
          aParameterDescriptor4,
          aParameterDescriptor5
        };
                      aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
      }
      catch (Throwable exception)
      {
        // If building with parameter descriptors fails, the method is described without them.
        handleException(exception);              aDescriptor = new MethodDescriptor(aMethod);
      }


            // The display name is set on whichever descriptor was built; a null descriptor here
            // throws and is swallowed by the outer catch.
            aDescriptor.setDisplayName("talk(String, String, String,String, HashMap)");

    }
    catch (Throwable exception)
    {
      handleException(exception);
    }

    // Null only when the outer catch was reached before a descriptor existed.
    return aDescriptor;

  }




  /**
   * Exceptions are ignored.
   * @param exception
   */
  private void handleException(Throwable exception)
  {

     }
}
