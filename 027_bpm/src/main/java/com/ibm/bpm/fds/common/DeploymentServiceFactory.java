package com.ibm.bpm.fds.common;

import java.io.InputStream;
import java.util.Properties;

/**
 * @see DeploymentService
 */
public class DeploymentServiceFactory {
	
	/**
	 * Shared instance; the field is public and not final, so it can be reassigned.
	 */
	public static DeploymentServiceFactory INSTANCE = new DeploymentServiceFactory();
	
	private static final String FDS_PROPS = "com/ibm/bpm/fds/client/impl/DeploymentServiceFactory.prop";
	/**
	 * Created lazily on first call and then reused; no synchronization, so two threads racing here
	 * can each create an instance.
	 */
	private DeploymentService deploymentService = null;
	
	protected DeploymentServiceFactory() {	
	}
	
	/**
	 * Returns the deployment service implementation named by the "implementation-class"
	 * property in FDS_PROPS, creating it on first use.
	 * 
	 * @return the deployment service, or null if it could not be created
	 */    
	public DeploymentService getDeploymentService() {
	    		
		// If creation failed, the field stays null and the next call retries the whole load.
		if(deploymentService == null) {
			try {						
				// Load the properties file from the classpath and instantiate an implementation class instance using the full class name
				// return the instance for the clients to use - use the TCCL for the current thread so that all the classes are seen
				ClassLoader loader = Thread.currentThread().getContextClassLoader();
				InputStream inputStream = loader.getResourceAsStream(FDS_PROPS);			
				if (inputStream == null) {
					// A missing properties resource is caught just below, so the caller gets null
					// rather than this exception.
					throw new RuntimeException(FDS_PROPS);
				}
				Properties properties = new Properties();
				// The input stream is never closed here.
				properties.load(inputStream);
				// A missing "implementation-class" key makes forName fail, which also ends in a
				// null return. The class must have an accessible no-arg constructor.
				deploymentService = (DeploymentService) Class.forName(properties.getProperty("implementation-class"), true, loader).newInstance();
			} catch (Exception e) {
				// Every failure is only printed; callers must check for a null result.
				e.printStackTrace();
			}
		}		
			
		return deploymentService;          
				
	}
	
}
