/*
 * Builds AutomationObj instances from XML: each element matched by an XPath, by default every
 * child of the root, becomes one object of a given class. Each of its child elements with content
 * is copied into a matching bean property, found by case-insensitive name through java.beans
 * introspection and set by reflection, and also into the object's generic property store.
 * Environment parsing follows the same path but hands a topology child to getTopology, which
 * builds objects from attributes through getObj and fills nested node and cluster arrays, clusters
 * holding their server children. getObjsFromXmlStr writes a string to a temporary file so the
 * path-based parser can read it.
 */
package com.ibm.bpm.qa.automation.utils;

import com.ibm.bpm.automation.tap.automationobjects.AutomationObj;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.automation.tap.automationobjects.Topology;
import com.ibm.bpm.qa.automation.newobject.Cluster;
import com.ibm.bpm.qa.automation.newobject.Server;
import com.ibm.bpm.qa.automation.newobject.type.TopologyType;

import java.beans.BeanInfo;
import java.beans.Expression;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;

import org.bson.types.ObjectId;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLObjectUtils {

    @SuppressWarnings("rawtypes")
    public static ArrayList<AutomationObj> getObjsFromXmlStr(Class c, String content) throws Exception {
        // A random fraction plus the current millis varies the name between calls.
        String tmpFile = Math.random() + "." + System.currentTimeMillis() + ".tmp.xml";
        BufferedWriter bw = new BufferedWriter(new FileWriter(tmpFile));
        bw.write(content);
        bw.close();

        ArrayList<AutomationObj> result = XMLObjectUtils.getObjsFromXml(c, tmpFile, "/*/*");

        // A failed delete is ignored; the parsed objects are returned either way.
        try {
            File f = new File(tmpFile);
            f.delete();
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Copies each attribute of node into obj's property store under its name as written, unlike
     * getObj, which lowercases names and also sets bean properties.
     */
    public static void mapXMLAttrToProp(AutomationObj obj, Node node) {
        NamedNodeMap map = node.getAttributes();

        for (int i = 0; i < map.getLength(); i++) {
            obj.setProp(map.item(i).getNodeName(), map.item(i).getNodeValue());
        }
    }

    @SuppressWarnings("rawtypes")
    public static ArrayList<AutomationObj> getObjsFromXml(Class c, String xml) throws Exception {
        return XMLObjectUtils.getObjsFromXml(c, xml, "/*/*");
    }

    @SuppressWarnings({ "rawtypes" })
    public static ArrayList<AutomationObj> getObjsFromXml(Class c, String xml, String xpath) throws Exception {
        NodeList nlObjs = Utils.getNodeList(xml, xpath);

        ArrayList<AutomationObj> result = new ArrayList<AutomationObj>();

        for (int i = 0; i < nlObjs.getLength(); i++) {
            Node n = nlObjs.item(i);

            AutomationObj o = (AutomationObj) c.newInstance();

            // The descriptors are looked up again for each element, giving the same array every
            // time.
            BeanInfo bi = Introspector.getBeanInfo(c);
            PropertyDescriptor[] pd = bi.getPropertyDescriptors();

            // Whitespace text nodes and empty elements have no first child and are skipped below;
            // an element's value is only its first child's text.
            for (int j = 0; j < n.getChildNodes().getLength(); j++) {
                Node child = n.getChildNodes().item(j);

                // Names are lowercased, so property-store keys are lowercase, and bean properties
                // match regardless of case.
                String name = child.getNodeName().toLowerCase();

                if (child.getFirstChild() == null) {
                    continue;
                }

                // When the first child is itself an element, its node value is null, so value is
                // null.
                String value = child.getFirstChild().getNodeValue() == null ? null : child.getFirstChild()
                        .getNodeValue().trim();

                for (PropertyDescriptor propertyDescriptor : pd) {

                    if (name.equalsIgnoreCase(propertyDescriptor.getName())) {
                        // The test is a substring of the type's class name, so properties typed
                        // java.lang.String get the trimmed text as it is.
                        if (propertyDescriptor.getPropertyType().getName().indexOf(String.class.getName()) >= 0) {
                            Expression e = new Expression(o, propertyDescriptor.getWriteMethod().getName(),
                                    new Object[] { value });

                            e.execute();
                        } else if (value.toLowerCase().equals("false") || value.toLowerCase().equals("true")) {
                            // Example: <Enabled>TRUE</Enabled> with a boolean enabled property
                            // calls its setter with true.
                            if (propertyDescriptor.getPropertyType().getName().indexOf(boolean.class.getName()) >= 0) {
                                Expression e = new Expression(o, propertyDescriptor.getWriteMethod().getName(),
                                        new Boolean[] { value.toLowerCase().equals("true") });

                                e.execute();
                            }
                        }
                    }
                }

                // Every element with content also goes into the property store, whether or not a
                // bean property matched.
                o.setProp(name, value);
            }

            // Each object gets a new ObjectId made from the current time.
            ObjectId oid = new ObjectId(new Date());
            o.setOid(oid);
            result.add(o);
        }

        return result;
    }

    /**
     * Same mapping as getObjsFromXml but fixed to Environment: a topology child is parsed into a
     * Topology, only String bean properties are set, and no ObjectId is assigned.
     */
    public static ArrayList<AutomationObj> getEnvObjsFromXml(String xml) throws Exception {
        NodeList nlObjs = Utils.getNodeList(xml, "/*/*");

        ArrayList<AutomationObj> result = new ArrayList<AutomationObj>();

        for (int i = 0; i < nlObjs.getLength(); i++) {
            Node n = nlObjs.item(i);

            Environment o = new Environment();

            BeanInfo bi = Introspector.getBeanInfo(Environment.class);
            PropertyDescriptor[] pd = bi.getPropertyDescriptors();

            for (int j = 0; j < n.getChildNodes().getLength(); j++) {
                Node child = n.getChildNodes().item(j);

                String name = child.getNodeName().toLowerCase();

                // The topology element goes to getTopology whether or not it has content, and is
                // not put into the property store.
                if (name.equalsIgnoreCase("topology")) {
                    o.setTopology(XMLObjectUtils.getTopology(child));
                } else {
                    if (child.getFirstChild() == null) {
                        continue;
                    }

                    String value = child.getFirstChild().getNodeValue() == null ? null : child.getFirstChild()
                            .getNodeValue().trim();

                    for (PropertyDescriptor propertyDescriptor : pd) {
                        if (name.equalsIgnoreCase(propertyDescriptor.getName())) {
                            if (propertyDescriptor.getPropertyType().getName().indexOf(String.class.getName()) >= 0) {
                                Expression e = new Expression(o, propertyDescriptor.getWriteMethod().getName(),
                                        new Object[] { value });

                                e.execute();
                            }
                        }
                    }

                    o.setProp(name, value);
                }
            }

            result.add(o);
        }

        return result;
    }

    public static Topology getTopology(Node topologyNode) {
        // The topology element's attributes become its properties; nodes and clusters come from
        // its child elements.
        Topology topology = (Topology) XMLObjectUtils.getObj(topologyNode, Topology.class);

        // Nodes and clusters are read only when topologyType is present; its value must match a
        // TopologyType constant name exactly, or valueOf throws IllegalArgumentException.
        if (topologyNode.getAttributes().getNamedItem("topologyType") != null) {
            topology.setTopologyType(Enum.valueOf(TopologyType.class, topologyNode.getAttributes()
                    .getNamedItem("topologyType").getNodeValue()));

            for (int j = 0; j < topologyNode.getChildNodes().getLength(); j++) {
                Node child = topologyNode.getChildNodes().item(j);

                // If several nodes or clusters children appear, the array from the last one is
                // kept.
                if ("nodes".equalsIgnoreCase(child.getNodeName())) {
                    topology.setNodes(XMLObjectUtils.getNodes(child));
                }

                if ("clusters".equalsIgnoreCase(child.getNodeName())) {
                    topology.setClusters(XMLObjectUtils.getClusters(child));
                }
            }

            return topology;
        }

        return topology;
    }

    /**
     * Collects each child element named node, in any case, as a Node built from its attributes;
     * other children are ignored, and none gives an empty array.
     */
    private static com.ibm.bpm.qa.automation.newobject.Node[] getNodes(Node profileNode) {
        ArrayList<com.ibm.bpm.qa.automation.newobject.Node> result = new ArrayList<com.ibm.bpm.qa.automation.newobject.Node>();

        for (int j = 0; j < profileNode.getChildNodes().getLength(); j++) {
            Node child = profileNode.getChildNodes().item(j);

            if ("node".equalsIgnoreCase(child.getNodeName())) {
                result.add((com.ibm.bpm.qa.automation.newobject.Node) XMLObjectUtils.getObj(child,
                        com.ibm.bpm.qa.automation.newobject.Node.class));
            }
        }

        return result.toArray(new com.ibm.bpm.qa.automation.newobject.Node[0]);
    }

    /**
     * Each cluster child becomes a Cluster built from its attributes, with each of its server
     * children added as a Server.
     */
    private static Cluster[] getClusters(Node clusterNode) {
        ArrayList<Cluster> result = new ArrayList<Cluster>();

        for (int j = 0; j < clusterNode.getChildNodes().getLength(); j++) {
            Node child = clusterNode.getChildNodes().item(j);

            if ("cluster".equalsIgnoreCase(child.getNodeName())) {
                Cluster cluster = (Cluster) XMLObjectUtils.getObj(child, Cluster.class);

                for (int i = 0; i < child.getChildNodes().getLength(); i++) {
                    Node child2 = child.getChildNodes().item(i);

                    if ("server".equalsIgnoreCase(child2.getNodeName())) {
                        cluster.addServer((Server) XMLObjectUtils.getObj(child2, Server.class));
                    }
                }

                result.add(cluster);
            }
        }

        return result.toArray(new Cluster[0]);
    }

    @SuppressWarnings("rawtypes")
    private static AutomationObj getObj(Node node, Class c) {
        try {
            AutomationObj o = (AutomationObj) c.newInstance();

            BeanInfo bi = Introspector.getBeanInfo(c);
            PropertyDescriptor[] pd = bi.getPropertyDescriptors();

            for (int j = 0; j < node.getAttributes().getLength(); j++) {
                Node child = node.getAttributes().item(j);

                String name = child.getNodeName().toLowerCase();

                // An attribute's value lives in its text child, so attributes without one are
                // skipped.
                if (child.getFirstChild() == null) {
                    continue;
                }

                // The value is read from the attribute itself and trimmed, and its key is the
                // lowercased attribute name.
                String value = child.getNodeValue() == null ? null : child.getNodeValue().trim();

                for (PropertyDescriptor propertyDescriptor : pd) {

                    if (name.equalsIgnoreCase(propertyDescriptor.getName())) {
                        if (propertyDescriptor.getPropertyType().getName().indexOf(String.class.getName()) >= 0) {
                            Expression e = new Expression(o, propertyDescriptor.getWriteMethod().getName(),
                                    new Object[] { value });

                            e.execute();
                        }
                    }
                }

                o.setProp(name, value);
            }

            return o;
        } catch (Exception e) {
            // Any reflection or setter failure surfaces as a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Parses Machine objects from a local file and discards them.
     */
    public static void main(String[] args) throws Exception {
        XMLObjectUtils.getObjsFromXml(Machine.class,
                "F:/workspace/temp1/BPMAutomation/configuration/pat/Machine.xml");

        System.out.println();
    }
}
