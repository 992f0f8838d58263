/*
 * Reads component definitions and machine allocations from two XML files once and keeps them in a
 * shared singleton as lists and lookup maps. initInstance must run before getInstance. The
 * constructor calls init, which first turns each component node into a Component. It then turns
 * each machine node into a Machine and matches its comma-separated Components text to the parsed
 * components by name, ignoring case. Both the machine-to-components map and the
 * component-to-machine map are filled in that one pass.
 */
package com.ibm.bpm.qa.automation.utils;

import com.ibm.bpm.automation.tap.automationobjects.Component;
import com.ibm.bpm.automation.tap.automationobjects.Machine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ComponentMachineMapping
{
	private String componentFile = null;
	private String machineFile = null;
	/**
	 * The single shared instance; the first initInstance call sets it and nothing replaces it
	 * afterwards.
	 */
	private static ComponentMachineMapping instance = null;
	
	/**
	 * Parses only on the first call; later calls return that first instance and ignore their file
	 * arguments.
	 */
	public static ComponentMachineMapping initInstance(String componentFile, String machineFile) {
		if(instance == null) {
			instance = new ComponentMachineMapping(componentFile, machineFile);
		}
		return instance;
		
	}
	
	/**
	 * Throws RuntimeException unless initInstance has already run.
	 */
	public static ComponentMachineMapping getInstance(){
		if(instance == null){
			throw new RuntimeException("ComponentMachineMapping not inited");
		}
		return instance;
	}

	private List<Component> commponentList = new ArrayList<Component>();
	private List<Machine> machineList = new ArrayList<Machine>();

	/**
	 * Returns the internal list itself, so a caller that changes it changes what every user of the
	 * instance sees.
	 */
	public List<Component> getCommponentList()
    {
    	return commponentList;
    }

	public List<Machine> getMachineList()
    {
    	return machineList;
    }

	/**
	 * Maps each machine to the components named in its Components element; a machine with nothing
	 * matched maps to an empty list.
	 */
	public HashMap<Machine, List<Component>> getMachineComponent()
    {
    	return machineComponent;
    }

	/**
	 * Maps each matched component to the last machine that listed it, because later put calls
	 * overwrite earlier ones; a component no machine lists has no entry.
	 */
	public HashMap<Component, Machine> getComponentMachine()
    {
    	return componentMachine;
    }

	private HashMap<Machine,List<Component>> machineComponent = new HashMap<Machine, List<Component>>();
	private HashMap<Component, Machine> componentMachine = new HashMap<Component, Machine>();
	

	private ComponentMachineMapping(String componentFile, String machineFile)
	{
		this.componentFile = componentFile;
		this.machineFile = machineFile;
		init();
	}

	private void init()
    {
	    // The machine file is read here but processed after the components, because machine
	    // entries look components up by name in commponentList.
	    NodeList nlMachineAllo = Utils.getNodeList(machineFile, "//BRTWorkAllocation/*");
	    NodeList nlComponent = Utils.getNodeList(componentFile, "//ComponentsInfor/*");
	    
	    // Each node becomes one Component that is added to the list, even when none of its fields
	    // get set.
	    for(int i=0;i<nlComponent.getLength();i++)
	    {
	    	Node n = nlComponent.item(i);
	    	 Component c = new Component();
	    	 commponentList.add(c);
	    	for(int j=0;j<n.getChildNodes().getLength();j++)
	    	{
	    		Node child = n.getChildNodes().item(j);
	    		// Children with no child node of their own are skipped, such as empty elements or
	    		// the whitespace text between elements, so that field stays unset.
	    		if(child.getFirstChild()==null)
	    			continue;
	    		// Tag names match regardless of case, the value is the first child's text,
	    		// trimmed, and unknown tags are ignored.
	    		if("name".equalsIgnoreCase(child.getNodeName()))
	    			c.setName(child.getFirstChild().getNodeValue()==null?null:child.getFirstChild().getNodeValue().trim());
	    		if("site".equalsIgnoreCase(child.getNodeName()))
	    			c.setSite(child.getFirstChild().getNodeValue()==null?null:child.getFirstChild().getNodeValue().trim());
	    		if("Script".equalsIgnoreCase(child.getNodeName()))
	    			c.setScript(child.getFirstChild().getNodeValue()==null?null:child.getFirstChild().getNodeValue().trim());
	    		if("resultsfilenamingrule".equalsIgnoreCase(child.getNodeName()))
	    			c.setResultsfilenamingrule(child.getFirstChild().getNodeValue()==null?null:child.getFirstChild().getNodeValue().trim());
	    		if("tcnumber".equalsIgnoreCase(child.getNodeName()))
	    			c.setTcnumber(child.getFirstChild().getNodeValue()==null?null:child.getFirstChild().getNodeValue().trim());
	    		if("hourcost".equalsIgnoreCase(child.getNodeName()))
	    			c.setHourcost(child.getFirstChild().getNodeValue()==null?null:child.getFirstChild().getNodeValue().trim());
	    		if("cmvccomponent".equalsIgnoreCase(child.getNodeName()))
	    			c.setCmvccomponent(child.getFirstChild().getNodeValue()==null?null:child.getFirstChild().getNodeValue().trim());
	    		
	    	}
	    }
	    
	    for(int i=0;i<nlMachineAllo.getLength();i++)
	    {
	    	Node n = nlMachineAllo.item(i);
	    	String machineIP  = null;
	    	String comStr = null;
	    	Machine m = new Machine();
	    	List<Component> tmpComponents = new ArrayList<Component>();
	    	for(int j=0;j<n.getChildNodes().getLength();j++)
	    	{
	    		Node child = n.getChildNodes().item(j);
	    		if(child.getFirstChild()==null)
	    			continue;
	    		if("MachineIP".equalsIgnoreCase(child.getNodeName()))
	    			m.setMachineIP(child.getFirstChild().getNodeValue()==null?null:child.getFirstChild().getNodeValue().trim());
	    		// The Components text is held aside instead of being set on the Machine, and is
	    		// resolved once all of this node's children have been read.
	    		if("Components".equalsIgnoreCase(child.getNodeName()))
	    			comStr = child.getFirstChild().getNodeValue()==null?null:child.getFirstChild().getNodeValue().trim();
	    		if("vmName".equalsIgnoreCase(child.getNodeName()))
	    			m.setVmName(child.getFirstChild().getNodeValue()==null?null:child.getFirstChild().getNodeValue().trim());
	    		if("snapshotName".equalsIgnoreCase(child.getNodeName()))
	    			m.setSnapshotName(child.getFirstChild().getNodeValue()==null?null:child.getFirstChild().getNodeValue().trim());
	    		if("VMServer".equalsIgnoreCase(child.getNodeName()))
	    			m.setVmServer(child.getFirstChild().getNodeValue()==null?null:child.getFirstChild().getNodeValue().trim());
	    		if("DataCenter".equalsIgnoreCase(child.getNodeName()))
	    			m.setDataCenter(child.getFirstChild().getNodeValue()==null?null:child.getFirstChild().getNodeValue().trim());
	    	}
	    	// Example: Components 'a,b' adds, for each piece in turn, every component named a or b
	    	// in any case, in list order. Pieces are compared exactly as split, so ' b' matches
	    	// only a name equal to ' b', and a piece with no match is dropped.
	    	if(comStr!=null && comStr.trim().length()>0){
	    		String[] comStrs = comStr.split(",");
	    		for(int j=0;j<comStrs.length;j++){
	    			for(Component component:commponentList){
	    				if(comStrs[j].equalsIgnoreCase(component.getName())){
	    					tmpComponents.add(component);
	    					componentMachine.put(component, m);
	    				}
	    			}
	    		}
	    	}
	    	// Every machine is recorded, including one with no Components text or no matches.
	    	machineList.add(m);
	    	machineComponent.put(m, tmpComponents);
	    }
	    
    }

	public static void main(String[] args)
    {
		ComponentMachineMapping cmm = ComponentMachineMapping.initInstance("F:/workspace/temp1/BPMAutomation/BPMAutomation/configuration/patchcc/Components_WBIX_P1_XCI.xml", "F:/workspace/temp1/BPMAutomation/BPMAutomation/configuration/patchcc/testAlloc.xml");
		System.out.println(cmm);

    }
}
