// Stand-in cell configuration: config objects (type, parent, attributes) held in memory; a session works on its own
// copy until save publishes it (refused when another save came first, unless overwriting) or discard drops it.
package example.platform.appserver.admin;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;

public class ConfigRepository implements ConfigService {

  static final class Obj {
    final String id;
    final String type;
    final String parent;
    final Map<String, Object> attrs = new LinkedHashMap<>();

    Obj(String id, String type, String parent) {
      this.id = id;
      this.type = type;
      this.parent = parent;
    }

    Obj copy() {
      Obj o = new Obj(id, type, parent);
      o.attrs.putAll(attrs);
      return o;
    }
  }

  private static final class Workspace {
    final long base;
    final Map<String, Obj> objects;

    Workspace(long base, Map<String, Obj> objects) {
      this.base = base;
      this.objects = objects;
    }
  }

  private Map<String, Obj> committed = new LinkedHashMap<>();
  private long version;
  private long nextId;
  private final Map<String, Workspace> workspaces = new HashMap<>();

  private Map<String, Obj> read(Session s) {
    Workspace w = s == null ? null : workspaces.get(s.getSessionId());
    return w != null ? w.objects : committed;
  }

  private Map<String, Obj> write(Session s) {
    if (s == null) {
      throw new IllegalArgumentException("A session is needed to change the configuration");
    }
    return workspaces.computeIfAbsent(s.getSessionId(), k -> {
      Map<String, Obj> copy = new LinkedHashMap<>();
      committed.forEach((id, o) -> copy.put(id, o.copy()));
      return new Workspace(version, copy);
    }).objects;
  }

  private static ObjectName name(Obj o) throws Exception {
    return new ObjectName("Websphere:" + ConfigServiceHelper.DATA_ID + "=" + o.id + ","
        + ConfigServiceHelper.DATA_TYPE + "=" + o.type);
  }

  private static Obj get(Map<String, Obj> objects, ObjectName name) {
    Obj o = name == null ? null : objects.get(name.getKeyProperty(ConfigServiceHelper.DATA_ID));
    if (o == null) {
      throw new IllegalArgumentException("No such configuration object: " + name);
    }
    return o;
  }

  private static boolean under(Map<String, Obj> objects, Obj o, String ancestor) {
    for (String p = o.parent; p != null; p = objects.get(p).parent) {
      if (p.equals(ancestor)) {
        return true;
      }
    }
    return false;
  }

  public synchronized ObjectName[] resolve(Session session, String containmentPath) throws Exception {
    Map<String, Obj> objects = read(session);
    List<Obj> current = null;
    for (String segment : containmentPath.split(":")) {
      String[] tn = segment.split("=", 2);
      String wanted = tn.length > 1 ? tn[1] : "";
      List<Obj> next = new ArrayList<>();
      for (Obj o : objects.values()) {
        boolean placed = current == null ? o.parent == null : current.stream().anyMatch(c -> c.id.equals(o.parent));
        if (placed && o.type.equals(tn[0]) && (wanted.isEmpty() || wanted.equals(o.attrs.get("name")))) {
          next.add(o);
        }
      }
      current = next;
    }
    List<ObjectName> result = new ArrayList<>();
    for (Obj o : current) {
      result.add(name(o));
    }
    return result.toArray(new ObjectName[0]);
  }

  public synchronized ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern)
      throws Exception {
    Map<String, Obj> objects = read(session);
    String scopeId = scope == null ? null : get(objects, scope).id;
    String type = ConfigServiceHelper.getConfigDataType(pattern);
    List<ObjectName> result = new ArrayList<>();
    for (Obj o : objects.values()) {
      if ((type == null || type.equals(o.type)) && (scopeId == null || under(objects, o, scopeId))) {
        result.add(name(o));
      }
    }
    return result.toArray(new ObjectName[0]);
  }

  public synchronized Object getAttribute(Session session, ObjectName object, String name) {
    return get(read(session), object).attrs.get(name);
  }

  public synchronized ObjectName getParent(Session session, ObjectName object) throws Exception {
    Map<String, Obj> objects = read(session);
    Obj o = get(objects, object);
    return o.parent == null ? null : name(objects.get(o.parent));
  }

  public synchronized void setAttributes(Session session, ObjectName object, AttributeList attributes) {
    Obj o = get(write(session), object);
    for (Attribute a : attributes.asList()) {
      o.attrs.put(a.getName(), a.getValue());
    }
  }

  public synchronized ObjectName createConfigData(Session session, ObjectName parent, String type,
      AttributeList attributes) throws Exception {
    Map<String, Obj> objects = write(session);
    Obj o = new Obj(type + "_" + (++nextId), type, parent == null ? null : get(objects, parent).id);
    for (Attribute a : attributes.asList()) {
      o.attrs.put(a.getName(), a.getValue());
    }
    objects.put(o.id, o);
    return name(o);
  }

  public synchronized void deleteConfigData(Session session, ObjectName object) {
    Map<String, Obj> objects = write(session);
    Obj gone = get(objects, object);
    objects.values().removeIf(o -> o == gone || under(objects, o, gone.id));
  }

  public synchronized void save(Session session, boolean overwriteOnConflict) {
    Workspace w = workspaces.get(session.getSessionId());
    if (w == null) {
      return;
    }
    if (w.base != version && !overwriteOnConflict) {
      throw new IllegalStateException("The configuration was saved by another session since " + session
          + " started its changes");
    }
    committed = w.objects;
    version++;
    workspaces.remove(session.getSessionId());
  }

  public synchronized void discard(Session session) {
    workspaces.remove(session.getSessionId());
  }
}
