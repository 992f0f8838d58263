// Stand-in helpers for the admin framework's resource helpers: create and find config objects in a session.
package example.platform.appserver.admin;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;

public final class Configs {

  private Configs() {
  }

  public static ConfigService cs() {
    return ConfigServiceFactory.getConfigService();
  }

  public static AttributeList attrs(Object... nameValues) {
    AttributeList l = new AttributeList();
    for (int i = 0; i < nameValues.length; i += 2) {
      l.add(new Attribute((String) nameValues[i], nameValues[i + 1]));
    }
    return l;
  }

  /** A new object of the type under the parent (top level when null). */
  public static ObjectName create(Session s, ObjectName parent, String type, Object... nameValues) throws Exception {
    return cs().createConfigData(s, parent, type, attrs(nameValues));
  }

  /** The objects of the type under the scope (anywhere when null) whose attribute has the value (any when null). */
  public static List<ObjectName> find(Session s, ObjectName scope, String type, String attr, Object value) throws Exception {
    List<ObjectName> found = new ArrayList<>();
    for (ObjectName o : cs().queryConfigObjects(s, scope, ConfigServiceHelper.createObjectName(type))) {
      if (value == null || Objects.equals(String.valueOf(value), String.valueOf(cs().getAttribute(s, o, attr)))) {
        found.add(o);
      }
    }
    return found;
  }

  public static ObjectName first(Session s, ObjectName scope, String type, String attr, Object value) throws Exception {
    List<ObjectName> found = find(s, scope, type, attr, value);
    return found.isEmpty() ? null : found.get(0);
  }

  /** The object of the type named so under the scope, changed to the values, or made with them when missing. */
  public static ObjectName createOrUpdate(Session s, ObjectName scope, String type, String name, Object... nameValues)
      throws Exception {
    ObjectName o = null;
    for (ObjectName candidate : find(s, scope, type, "name", name)) {
      if (Objects.equals(cs().getParent(s, candidate), scope)) {
        o = candidate;
      }
    }
    if (o == null) {
      o = create(s, scope, type, "name", name);
    }
    cs().setAttributes(s, o, attrs(nameValues));
    return o;
  }
}
