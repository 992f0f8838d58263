/*
 * Holds the state of one automation run: the root folder, the property set loaded from it and a
 * map of objects set at run time. Instances live in a static map keyed by a generated ID, so each
 * ID always returns the same object, and that ID also names the run's work directory. All property
 * reads and loads go to the AutomationProps built in the constructor.
 */
package com.ibm.bpm.qa.automation.utils;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;
import java.util.logging.Logger;

public class AutomationContext implements Serializable {
	private String automationRoot=null;
	 public AutomationContext(String automationRoot){
		 // A null root falls back to Utils.getRootDir().
		 if (automationRoot==null){
 			this.automationRoot=Utils.getRootDir();
		 }
		 else
			this.automationRoot=automationRoot;
		 // The configuration folder is read at this point, so construction throws a
		 // RuntimeException if reading a properties file fails.
		 this.automationProps=new AutomationProps(this.automationRoot);
		 
	 }
	 public AutomationProps getAutomationProps(){
		 return this.automationProps;
	 }
	private static Logger logger=Logger.getLogger(AutomationContext.class.getName());
	
	private static final long serialVersionUID = 6081877570633772940L;
	/**
	 * Field initializers run before the constructor body, so the constructor's assignment replaces
	 * this null.
	 */
	private AutomationProps automationProps = null;
	private String guid=null;
	public void setGuid(String guid){
		this.guid=guid;
	}
	public String getGuid(){
		return this.guid;
	}
	
	private static HashMap<String,AutomationContext> map=new HashMap<String,AutomationContext>();
	public static AutomationContext createInstance(String automationRoot){
		String id=GuidGenerator.getID();
		logger.info("generated new ID ["+id+"]");
		return getInstance(id,automationRoot);
	}
	private static void removeExpiredInstance(){
		Set<String> keySet = map.keySet();
		for(String s : keySet){
			if (GuidGenerator.getIDDate(s)>4){
				map.remove(s); 
			}
				
		}
		
	}
	
	public String getAutomationRoot(){
		return this.automationRoot;
	}
	public static AutomationContext getInstance(String id,String root) {
 
 
		synchronized (map){ 
			// A context is created and tagged with its ID only the first time that ID is seen;
			// later calls with the same ID ignore root.
			if (!map.containsKey(id)) {
				try {
					map.put(id, new AutomationContext(root));
					map.get(id).setGuid(id);
					
				} catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeException(e);
				}
 
			}
		}

		return map.get(id);
		
	}
	
	private HashMap<String, Object> contextValue = new HashMap<String, Object>();

	public Object getValue(String key) {
		// A value set through setValue hides any property with the same key; otherwise the lookup
		// falls back to the property set and returns a String or null.
		if (this.contextValue.containsKey(key))//for objects under current context
			return this.contextValue.get(key);
		return automationProps.getProp(key);

	}

	public void setValue(String key, Object value) {
		this.contextValue.put(key, value);
	}

	public String getProp(String name) {
		return this.automationProps.getProp(name);
	}

	public void setProp(String name, String value) {
		automationProps.setProp(name, value);
	}

	public void load(String name) throws IOException {
		automationProps.load(name);
	}

	public void load(String name, boolean isAbsolute) throws IOException {
		automationProps.load(name,isAbsolute);
	}

	public void load(String release, String name) throws IOException {

		automationProps.load(release, name);

	}

	public String getWorkDir() {
		// With work_dir "/w" and guid "g1", this gives "/w/g1/".
		return getProp("work_dir") + "/" + guid + "/";
	}

	public void setProp(String line) {
		automationProps.setProp(line);

	}
 
	public static void main(String []args){
		
	}
}
