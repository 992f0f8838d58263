package com.ibm.bpm.fds.common.data;

/**
 * 
 * The ProjectType enum type class enumerates the different possible Project
 * types.
 * 
 */
public enum ProjectType {
    APP, TOOLKIT;
    
    /**
     * Gives the lowercase labels "toolkit" and "app", so valueOf(toString()) fails. The default
     * branch maps any unmatched constant to "app".
     */
    public String toString(){
    	switch(this){
    	case TOOLKIT:
        	return "toolkit";
    	case APP:
    	default:
    		return "app";
    	}
    }
}
