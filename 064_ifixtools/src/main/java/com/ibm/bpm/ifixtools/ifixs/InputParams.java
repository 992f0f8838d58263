/*
 * Collects input options into one shared map with lower-cased keys and answers typed questions
 * about them. setInputParams builds a fresh singleton, loads tools.cfg from the working directory,
 * then applies each name=value argument, so argument values replace file values with the same key.
 * Keys are lower-cased on write and read, so lookups ignore case, and a product value that matches
 * a known short code is replaced by its mapped value. The download, apply and post-action
 * predicates decide which ValidateHelper checks validate runs.
 */
package com.ibm.bpm.ifixtools.ifixs;

import java.io.File;
import java.io.FileReader;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Logger;

public class InputParams implements Serializable,ConstValue {
    private static final long serialVersionUID = -1377824360630294760L;
    /**
     * Keys are always lower case; values are kept as given, except mapped product codes.
     */
    private HashMap<String,String> keyValue=new HashMap<String,String>();
	public String getProp(String name){
		if(keyValue.containsKey(name.toLowerCase())){
			return keyValue.get(name.toLowerCase());
		}
		return null;
	}
	/**
	 * Example: name "prerequisiteIFixs" with version "8.5.5" looks up "prerequisiteifixs.8.5.5";
	 * with no version set the key ends in ".null".
	 */
	public String getPropWithVersion(String name){
		String key = name.toLowerCase()+"."+getVersion();
		if(keyValue.containsKey(key)){
			return keyValue.get(key);
		}
		return null;
	}

    public String getUserId(){
        return keyValue.get("userid");
    }

    public String getPassword(){
        return keyValue.get("password");
    }
    public String getVersion(){
    	return keyValue.get("version");
    }
    public String getBpmHome(){
        // The home getters fall back to fixed placeholder values when their key is absent.
        return keyValue.get("bpmhome")==null?"%BPM_HOME%":keyValue.get("bpmhome");
    }

    public String getImHome(){
        return keyValue.get("imhome")==null?"%IM_HOME%":keyValue.get("imhome");
    }
    
    public String getIfixHome(){
    	return keyValue.get("ifixhome")==null?"./ifix":keyValue.get("ifixhome");
    }

    public boolean isDownloadAll(){
        if(keyValue.containsKey("download") && keyValue.get("download").equalsIgnoreCase("all")){
            return true;
        }else{
            return false;
        }
    }
    public boolean isDownloadRecomanded(){
    	if(keyValue.containsKey("download") && keyValue.get("download").equalsIgnoreCase("recommended")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * True for "true" or "recommended" but not for "all", which is why validate also checks
     * isDownloadAll separately.
     */
    public boolean isDownload(){
        if(keyValue.containsKey("download") &&
        		keyValue.get("download").equalsIgnoreCase("true")){
            return true;
        }
        if(isDownloadRecomanded()){
        	return true;
        }
        return false;
    }

    public boolean isApply(){
        if(keyValue.containsKey("apply") && keyValue.get("apply").equalsIgnoreCase("true")){
            return true;
        }else{
            return false;
        }
    }
    
    public boolean isPostAction(){
    	if(!"8.5.0.1".equalsIgnoreCase(getVersion())){
    		return false;
    	}
        if(!keyValue.containsKey("postaction")){
           return isApply();
        }
        
        if(keyValue.containsKey("postaction")
                && keyValue.get("postaction").equalsIgnoreCase("false")){
            return false;
        }else{
            return true;
        }
    }


    /**
     * split with ','
     */
    public String getInputApars(){
        // Example: apars "A1" with prerequisite "B2,C3" gives "A1,B2,C3"; if apars is missing or
        // empty the prerequisite list alone is returned, and if the prerequisite is blank apars is
        // returned, possibly null.
        String apars=null;
        if(keyValue.containsKey("apars")){
            apars=keyValue.get("apars");    
        }
        String prereq=getPropWithVersion("prerequisiteIFixs");
        //prerequisiteIFixs.855=1UR2,234455
        if(prereq!=null && prereq.trim().length()>0){
        	if(apars==null || apars.length()==0){
        		return prereq;
        	}else{
        		apars=apars+","+prereq;
        	}
        }
        return apars;
    }
    public String getInputAparsInputOnly(){
        String apars=null;
        if(keyValue.containsKey("apars")){
            apars=keyValue.get("apars");    
        }
        return apars;
    }
    public String getProduct(){
        return keyValue.get("product");
    }

    /**
     * Blank and '#' lines are ignored, and a line needs '=' after its first character. It splits
     * at the first '=', so "apars=A1,B2" stores key "apars" with value "A1,B2", and a value may
     * itself contain '='.
     */
    private void setProp(String line){
        if(line==null || line.trim().length()==0){
            return;
        }
        if(line.trim().startsWith("#")){
            return;
        }
        String name=null;
        String value=null;
        if(line !=null
                && line.trim().length()>0
                && line.indexOf("=")>0){
            name=line.trim().substring(0, line.indexOf("="));
            value=line.trim().substring(line.indexOf("=")+1);
            // Example: "product=BPMADV" matches key "bpmadv" and stores the mapped value; unknown
            // codes are stored as given.
            if("product".equalsIgnoreCase(name)
            		&& ProductMaps.containsKey(value.toLowerCase())){
            	keyValue.put(name.toLowerCase(), ProductMaps.get(value.toLowerCase()));
            }else{
            	keyValue.put(name.toLowerCase(), value);
            }
        }
    }
    
    /**
     * Applies the same product mapping to config-file entries; value must not be null.
     */
    private void setProp(String name,String value){
        if("product".equalsIgnoreCase(name)
        		&& ProductMaps.containsKey(value.toLowerCase())){
        	keyValue.put(name.toLowerCase(), ProductMaps.get(value.toLowerCase()));
        }else{
        	keyValue.put(name.toLowerCase(), value);
        }
    }

    /**
     * important , product value mapping
     */
    private static HashMap<String,String> ProductMaps=new HashMap<String,String>();
    static{
    	ProductMaps.put("bpmadv", "ibm/WebSphere/IBM+Business+Process+Manager+Advanced");
    	ProductMaps.put("bpmstd", "ibm/WebSphere/IBM+Business+Process+Manager+Standard");
    	ProductMaps.put("bpmexp", "ibm/WebSphere/IBM+Business+Process+Manager+Express");
    	ProductMaps.put("monitor", "ibm/WebSphere/WebSphere+Business+Monitor");
    	ProductMaps.put("was", "ibm/WebSphere/WebSphere+Application+Server");
    }
    
	/**
	 * Stays null until setInputParams runs, so getInstance returns null before that.
	 */
	private static InputParams instance=null;
	public static InputParams getInstance(){
		return instance;
	}
	private static Logger logger = Logger.getLogger(InputParams.class.getName());
	/**
	 * A missing file is logged and skipped. Any exception during loading is logged by its message
	 * only and stops the remaining entries, which are read in no fixed order.
	 */
	private void loadFromCFGFile(){
		File f=new File("tools.cfg");
		if(!f.exists()){
			logger.info("can't find tools.cfg");
			return;
		}
		logger.info("loading from tools.cfg");
        try{
            FileReader fr=new FileReader(f);
            Properties p=new Properties();
            p.load(fr);
            fr.close();
            Enumeration e = p.propertyNames();
            while(e.hasMoreElements()){
            	String n = (String)e.nextElement();
            	setProp(n, p.getProperty(n));
            }
        }catch(Exception e){
            logger.info(e.getMessage());
        }
	}

	
    /**
     * Each call replaces the singleton, so options from earlier calls are discarded.
     */
    public static void setInputParams(String[] args){
    	instance = new InputParams();
    	instance.loadFromCFGFile();
    	for(String arg : args){
    		instance.setProp(arg);
    	}
    }
	
    /**
     * Returns null when every required check passes, otherwise the first failure's message, or ""
     * if it has none. validateVersion can run twice when a download mode is set.
     */
    public String validate(){
		ValidateHelper validateHelper = ValidateHelper.getInstance();
		try{
			if(isDownload() || isDownloadAll() || isDownloadRecomanded()|| isApply()){
				validateHelper.validateVersion();
			}
			
	        if(isDownload() || isDownloadAll() || isDownloadRecomanded()){
	        	validateHelper.validateVersion();
	        	validateHelper.validateIBMId();
	        }
			
			if(isApply()){
				validateHelper.validateBPM();
				validateHelper.validateIM();
				validateHelper.validateJava();
			}
			if(isPostAction()){
				validateHelper.validateBPM();
			}
			return null;
		}catch(Exception e){
			return e.getMessage()==null?"":e.getMessage();
		}
    }
   
}
