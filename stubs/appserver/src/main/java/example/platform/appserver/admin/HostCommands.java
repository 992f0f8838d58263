// Stand-in for the application server's own admin commands, working on the cell configuration in the command's
// session: business-level applications (BLA objects holding CompositionUnit objects; Asset objects; whether a BLA runs
// is runtime state, kept apart from the configuration), the REST service registry (WBIRestDeploymentTarget objects
// holding WBIRestWebModule objects holding WBIRestService objects), web service policy sets, their attachments and
// bindings, listings of messaging resources, and application installation (ApplicationDeployment objects).
package example.platform.appserver.admin;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.cmdframework.CommandMgr;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;
import com.ibm.websphere.management.cmdframework.provider.AbstractAdminCommand;
import com.ibm.websphere.management.cmdframework.provider.CommandResultImpl;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipFile;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;

public class HostCommands extends AbstractAdminCommand {

  private static final String[][] COMMANDS = {
      { "createEmptyBLA", "+name" }, { "listBLAs", "blaID" }, { "deleteBLA", "+blaID" },
      { "startBLA", "+blaID", "nodeName", "serverName" }, { "stopBLA", "+blaID", "nodeName", "serverName" },
      { "getBLAStatus", "+blaID", "nodeName", "serverName" },
      { "importAsset", "+source", "name" }, { "updateAsset", "+assetID", "+contents" }, { "listAssets" },
      { "deleteAsset", "+assetID" }, { "addCompUnit", "+blaID", "+cuSourceID", "name", "stepProperties" },
      { "listCompUnits", "+blaID" }, { "getCompUnit", "+blaID", "+cuID" }, { "deleteCompUnit", "+blaID", "+cuID" },
      { "editCompUnit", "+blaID", "+cuID", "stepProperties" },
      { "addRESTServiceProvider", "cellName", "nodeName", "serverName", "clusterName", "+appName", "+webModuleName",
          "+contextRoot", "hostName", "port", "transportType" },
      { "addRESTService", "cellName", "nodeName", "serverName", "clusterName", "+appName", "+webModuleName", "+type",
          "version", "typeDisplayName", "+name", "description", "relativeURL" },
      { "listPolicySets" }, { "importPolicySet", "+importFile" },
      { "createPolicySetAttachment", "+applicationName", "+attachmentType", "+policySet", "resources" },
      { "getPolicySetAttachments", "+applicationName", "attachmentType" }, { "getBinding", "bindingLocation", "attachmentType" },
      { "importBinding", "+importFile", "+bindingName" },
      { "setBinding", "bindingScope", "+bindingName", "bindingLocation", "attachmentType", "policyType", "attributes" },
      { "listSIBEngines", "+bus", "node", "server", "cluster" }, { "listSIBDestinations", "+bus" }, { "listSIBJMSQueues" },
      { "installApplication", "+earFile", "+appName", "node", "server", "cluster" } };

  public static void register(CommandMgr mgr) {
    for (String[] c : COMMANDS) {
      CommandMetadata md = new CommandMetadata(c[0], HostCommands.class.getName());
      for (int i = 1; i < c.length; i++) {
        md.addParameter(c[i].replace("+", ""), c[i].startsWith("+"));
      }
      mgr.registerCommand(md);
    }
  }

  /** Runtime state (not configuration) of the BLAs: name, or name@node/server for one member, to STARTED/STOPPED. */
  private static final Map<String, String> RUNNING = new ConcurrentHashMap<>();

  private final ConfigService cs = ConfigServiceFactory.getConfigService();
  private Session session;

  public HostCommands(CommandMetadata metadata) {
    super(metadata);
  }

  public void execute() {
    CommandResultImpl result = new CommandResultImpl();
    try {
      session = getConfigSession();
      validate();
      result.setResult(run());
    } catch (Exception e) {
      result.setException(e);
    }
    setCommandResult(result);
  }

  private String p(String name) throws Exception {
    Object v = getParameter(name);
    return v == null ? null : v.toString();
  }

  /** The value of an id's first key ("WebSphere:blaname=A" gives "A"); a plain name stays as it is. */
  private static String value(String id) {
    String v = id.substring(id.indexOf('=') + 1);
    return v.indexOf(',') == -1 ? v : v.substring(0, v.indexOf(','));
  }

  private AttributeList attrs(Object... nameValues) {
    AttributeList l = new AttributeList();
    for (int i = 0; i < nameValues.length; i += 2) {
      l.add(new Attribute((String) nameValues[i], nameValues[i + 1]));
    }
    return l;
  }

  private List<ObjectName> find(ObjectName scope, String type, String attr, String wanted) throws Exception {
    List<ObjectName> found = new ArrayList<>();
    for (ObjectName o : cs.queryConfigObjects(session, scope, ConfigServiceHelper.createObjectName(type))) {
      if (wanted == null || wanted.equals(cs.getAttribute(session, o, attr))) {
        found.add(o);
      }
    }
    return found;
  }

  private ObjectName one(ObjectName scope, String type, String name) throws Exception {
    List<ObjectName> found = find(scope, type, "name", name);
    if (found.isEmpty()) {
      throw new IllegalArgumentException(type + " " + name + " does not exist");
    }
    return found.get(0);
  }

  private List<String> values(List<ObjectName> objects, String attr) throws Exception {
    List<String> values = new ArrayList<>();
    for (ObjectName o : objects) {
      values.add(String.valueOf(cs.getAttribute(session, o, attr)));
    }
    return values;
  }

  private List<String> ids(List<ObjectName> objects, String key) throws Exception {
    List<String> ids = new ArrayList<>();
    for (ObjectName o : objects) {
      ids.add("WebSphere:" + key + "=" + cs.getAttribute(session, o, "name"));
    }
    return ids;
  }

  /** Parameter stepProperties (step name to its properties) as attributes step.property. */
  private AttributeList stepAttributes() throws Exception {
    @SuppressWarnings("unchecked")
    Map<String, Properties> steps = (Map<String, Properties>) getParameter("stepProperties");
    AttributeList l = new AttributeList();
    if (steps != null) {
      steps.forEach((step, props) -> props.forEach((k, v) -> l.add(new Attribute(step + "." + k, v))));
    }
    return l;
  }

  private Object run() throws Exception {
    switch (getName()) {
    case "createEmptyBLA":
      if (!find(null, "BLA", "name", p("name")).isEmpty()) {
        throw new IllegalArgumentException("BLA " + p("name") + " already exists");
      }
      cs.createConfigData(session, null, "BLA", attrs("name", p("name")));
      return "WebSphere:blaname=" + p("name");
    case "listBLAs":
      return ids(find(null, "BLA", "name", p("blaID") == null ? null : value(p("blaID"))), "blaname");
    case "deleteBLA": {
      ObjectName bla = one(null, "BLA", value(p("blaID")));
      if (!find(bla, "CompositionUnit", null, null).isEmpty()) {
        throw new IllegalStateException("BLA " + value(p("blaID")) + " still has composition units");
      }
      cs.deleteConfigData(session, bla);
      String name = value(p("blaID"));
      RUNNING.keySet().removeIf(k -> k.equals(name) || k.startsWith(name + "@"));
      return "Deleted BLA " + value(p("blaID"));
    }
    case "startBLA":
    case "stopBLA": {
      String bla = value(p("blaID"));
      one(null, "BLA", bla);
      String state = getName().equals("startBLA") ? "STARTED" : "STOPPED";
      if (p("serverName") == null) {
        RUNNING.keySet().removeIf(k -> k.startsWith(bla + "@"));
        RUNNING.put(bla, state);
      } else {
        RUNNING.put(bla + "@" + p("nodeName") + "/" + p("serverName"), state);
      }
      return "BLA " + bla + " " + state;
    }
    case "getBLAStatus": {
      String bla = value(p("blaID"));
      one(null, "BLA", bla);
      String state = RUNNING.getOrDefault(bla, "STOPPED");
      if (p("serverName") != null) {
        return RUNNING.getOrDefault(bla + "@" + p("nodeName") + "/" + p("serverName"), state);
      }
      for (Map.Entry<String, String> member : RUNNING.entrySet()) {
        if (member.getKey().startsWith(bla + "@") && !member.getValue().equals(state)) {
          return "PARTIAL_START";
        }
      }
      return state;
    }
    case "importAsset":
    case "updateAsset": {
      File source = new File(getName().equals("importAsset") ? p("source") : p("contents"));
      if (!source.isFile()) {
        throw new IllegalArgumentException("No asset file " + source);
      }
      if (getName().equals("updateAsset")) {
        cs.setAttributes(session, one(null, "Asset", value(p("assetID"))), attrs("source", source.getPath(), "size",
            source.length()));
        return "Updated asset " + value(p("assetID"));
      }
      String name = p("name") != null ? p("name") : source.getName();
      if (!find(null, "Asset", "name", name).isEmpty()) {
        throw new IllegalArgumentException("Asset " + name + " already exists");
      }
      cs.createConfigData(session, null, "Asset", attrs("name", name, "source", source.getPath(), "size",
          source.length()));
      return "WebSphere:assetname=" + name;
    }
    case "listAssets":
      return ids(find(null, "Asset", null, null), "assetname");
    case "deleteAsset": {
      String name = value(p("assetID"));
      ObjectName asset = one(null, "Asset", name);
      if (!find(null, "CompositionUnit", "backingId", "WebSphere:assetname=" + name).isEmpty()) {
        throw new IllegalStateException("Asset " + name + " is used by a composition unit");
      }
      cs.deleteConfigData(session, asset);
      return "Deleted asset " + name;
    }
    case "addCompUnit": {
      ObjectName bla = one(null, "BLA", value(p("blaID")));
      String asset = value(p("cuSourceID"));
      one(null, "Asset", asset);
      String name = p("name") != null ? p("name") : asset.replaceFirst("\\.[^.]*$", "");
      if (!find(bla, "CompositionUnit", "name", name).isEmpty()) {
        throw new IllegalArgumentException("Composition unit " + name + " already exists");
      }
      ObjectName cu = cs.createConfigData(session, bla, "CompositionUnit", attrs("name", name, "type",
          asset.endsWith(".ear") ? "Java EE" : "asset", "backingId", "WebSphere:assetname=" + asset));
      cs.setAttributes(session, cu, stepAttributes());
      return "WebSphere:cuname=" + name;
    }
    case "listCompUnits":
      return ids(find(one(null, "BLA", value(p("blaID"))), "CompositionUnit", null, null), "cuname");
    case "getCompUnit": {
      ObjectName cu = one(one(null, "BLA", value(p("blaID"))), "CompositionUnit", value(p("cuID")));
      Map<String, Object> props = new LinkedHashMap<>();
      for (String a : new String[] { "name", "type" }) {
        props.put(a, cs.getAttribute(session, cu, a));
      }
      return props;
    }
    case "deleteCompUnit":
      cs.deleteConfigData(session, one(one(null, "BLA", value(p("blaID"))), "CompositionUnit", value(p("cuID"))));
      return "Deleted composition unit " + value(p("cuID"));
    case "editCompUnit": {
      ObjectName cu = one(one(null, "BLA", value(p("blaID"))), "CompositionUnit", value(p("cuID")));
      cs.setAttributes(session, cu, stepAttributes());
      return "Edited composition unit " + value(p("cuID"));
    }
    case "addRESTServiceProvider": {
      String context = p("serverName") != null ? "cells:" + p("cellName") + ":nodes:" + p("nodeName") + ":servers:"
          + p("serverName") : "cells:" + p("cellName") + ":clusters:" + p("clusterName");
      List<ObjectName> targets = find(null, "WBIRestDeploymentTarget", "contextID", context);
      ObjectName target = targets.isEmpty()
          ? cs.createConfigData(session, null, "WBIRestDeploymentTarget", attrs("contextID", context)) : targets.get(0);
      return cs.createConfigData(session, target, "WBIRestWebModule", attrs("applicationName", p("appName"), "name",
          p("webModuleName"), "contextRoot", p("contextRoot"), "hostName", p("hostName"), "port", p("port"),
          "transportType", p("transportType")));
    }
    case "addRESTService": {
      for (ObjectName module : find(null, "WBIRestWebModule", "applicationName", p("appName"))) {
        if (p("webModuleName").equals(cs.getAttribute(session, module, "name"))) {
          return cs.createConfigData(session, module, "WBIRestService", attrs("name", p("name"), "description",
              p("description"), "type", p("type"), "version", p("version"), "typeDisplayName", p("typeDisplayName"),
              "relativeURL", p("relativeURL")));
        }
      }
      throw new IllegalArgumentException("No REST service provider " + p("appName") + "/" + p("webModuleName"));
    }
    case "listPolicySets":
      return values(find(null, "PolicySet", null, null), "name");
    case "importPolicySet": {
      String file = p("importFile");
      String name;
      try (ZipFile zip = new ZipFile(file)) {
        name = zip.stream().findFirst().orElseThrow(() -> new IllegalArgumentException(file + " is empty"))
            .getName().split("/")[0];
      }
      if (find(null, "PolicySet", "name", name).isEmpty()) {
        cs.createConfigData(session, null, "PolicySet", attrs("name", name, "source", p("importFile")));
      }
      return name;
    }
    case "createPolicySetAttachment": {
      String id = String.valueOf(find(null, "PolicySetAttachment", null, null).size() + 1);
      cs.createConfigData(session, null, "PolicySetAttachment", attrs("id", id, "applicationName", p("applicationName"),
          "attachmentType", p("attachmentType"), "policySet", p("policySet"), "resources",
          getParameter("resources") == null ? null : String.join(",", (String[]) getParameter("resources"))));
      return id;
    }
    case "getPolicySetAttachments": {
      List<Properties> attachments = new ArrayList<>();
      for (ObjectName a : find(null, "PolicySetAttachment", "applicationName", p("applicationName"))) {
        if (p("attachmentType") == null || p("attachmentType").equals(cs.getAttribute(session, a, "attachmentType"))) {
          Properties props = new Properties();
          for (String k : new String[] { "id", "policySet", "attachmentType", "resources", "binding" }) {
            if (cs.getAttribute(session, a, k) != null) {
              props.setProperty(k, (String) cs.getAttribute(session, a, k));
            }
          }
          attachments.add(props);
        }
      }
      return attachments;
    }
    case "getBinding": {
      Properties bindings = new Properties();
      List<String> names = values(find(null, "Binding", "attachmentType", p("attachmentType")), "name");
      for (int i = 0; i < names.size(); i++) {
        bindings.setProperty("binding." + i, names.get(i));
      }
      return bindings;
    }
    case "importBinding":
      if (!new File(p("importFile")).isFile()) {
        throw new IllegalArgumentException("No binding file " + p("importFile"));
      }
      cs.createConfigData(session, null, "Binding", attrs("name", p("bindingName"), "source", p("importFile")));
      return p("bindingName");
    case "setBinding": {
      List<ObjectName> found = find(null, "Binding", "name", p("bindingName"));
      ObjectName binding = found.isEmpty() ? cs.createConfigData(session, null, "Binding", attrs("name", p("bindingName")))
          : found.get(0);
      cs.setAttributes(session, binding, attrs("attachmentType", p("attachmentType"), "scope", p("bindingScope")));
      Properties location = (Properties) getParameter("bindingLocation");
      if (location != null && location.get("attachmentId") != null) {
        for (ObjectName a : find(null, "PolicySetAttachment", "id", String.valueOf(location.get("attachmentId")))) {
          cs.setAttributes(session, a, attrs("binding", p("bindingName")));
        }
      }
      Properties values = (Properties) getParameter("attributes");
      if (values != null) {
        for (String k : values.stringPropertyNames()) {
          cs.setAttributes(session, binding, attrs(p("policyType") + "." + k, values.getProperty(k)));
        }
      }
      return p("bindingName");
    }
    case "listSIBEngines": {
      List<ObjectName> engines = new ArrayList<>();
      for (ObjectName e : find(one(null, "SIBus", p("bus")), "SIBMessagingEngine", null, null)) {
        if (p("cluster") != null ? p("cluster").equals(cs.getAttribute(session, e, "cluster"))
            : p("server") == null || (p("server").equals(cs.getAttribute(session, e, "server"))
                && String.valueOf(p("node")).equals(cs.getAttribute(session, e, "node")))) {
          engines.add(e);
        }
      }
      return engines.toArray(new ObjectName[0]);
    }
    case "listSIBDestinations":
      return find(one(null, "SIBus", p("bus")), "SIBDestination", null, null).toArray(new ObjectName[0]);
    case "listSIBJMSQueues":
      return find((ObjectName) getTargetObject(), "SIBJMSQueue", null, null).toArray(new ObjectName[0]);
    case "installApplication": {
      if (!new File(p("earFile")).isFile()) {
        throw new IllegalArgumentException("No application file " + p("earFile"));
      }
      if (!find(null, "ApplicationDeployment", "name", p("appName")).isEmpty()) {
        throw new IllegalArgumentException("The application " + p("appName") + " is already installed");
      }
      String target = p("cluster") != null ? "WebSphere:cluster=" + p("cluster")
          : "WebSphere:node=" + p("node") + ",server=" + p("server");
      cs.createConfigData(session, null, "ApplicationDeployment", attrs("name", p("appName"), "binariesURL", p("earFile"),
          "target", target));
      return p("appName");
    }
    default:
      throw new IllegalStateException(getName());
    }
  }
}
