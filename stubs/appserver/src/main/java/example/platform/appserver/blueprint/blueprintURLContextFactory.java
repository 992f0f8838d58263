// Stand-in for the OSGi Blueprint container's JNDI "blueprint:" URL scheme: the host binds each component's services under comp/NAME.
package example.platform.appserver.blueprint;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.ObjectFactory;

/**
 * Found by JNDI for "blueprint:" names when the system property java.naming.factory.url.pkgs
 * names example.platform.appserver. A lookup of "blueprint:comp/NAME" answers what the host bound
 * with bind("comp/NAME", value).
 */
public class blueprintURLContextFactory implements ObjectFactory {

  private static final Map<String, Object> BOUND = new ConcurrentHashMap<String, Object>();

  public static void bind(String name, Object value) {
    BOUND.put(name, value);
  }

  @Override
  public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) {
    return Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class }, (proxy, method, args) -> {
      if (method.getName().equals("lookup") && args.length == 1) {
        String key = args[0].toString().replaceFirst("^blueprint:", "");
        if (!BOUND.containsKey(key)) {
          throw new NameNotFoundException(args[0].toString());
        }
        return BOUND.get(key);
      }
      if (method.getName().equals("close")) {
        return null;
      }
      throw new OperationNotSupportedException(method.getName());
    });
  }
}
