/*
 * Runs automation tasks by name. A static table maps task names to task classes, and a name not in
 * it is resolved by loading the class named in the context property of that name. The class's
 * TaskTarget value decides where the task runs: Environment tasks run once per environment on its
 * managing machine, Machine tasks once per machine, Local tasks once with no machine or
 * environment, and MigrationEnvironment tasks once from the first environment to the second.
 * executeTasks and the varargs executeTask start one thread per target, join them all and rethrow
 * the first recorded failure. Each thread ends in a machine-level overload, which builds the task
 * by reflection and calls beforeExecution, execution and afterExecution in that order, passing
 * ValidateException through and wrapping anything else in RuntimeException.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.automation.tap.automationobjects.TaskResult;
import com.ibm.bpm.qa.automation.utils.AutomationContext;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * This class is used to create task instance based on class loader, a task factory class is used. 
 *  
 *
 */
public abstract class TaskFactory{
    /**
     * Lookup from task name to task class, filled once by the static block. It is public and
     * mutable, and every executing method checks it before falling back to a class name taken from
     * the context properties.
     */
    public static HashMap<String, Class<? extends ITask>> allTasks = new HashMap<String, Class<? extends ITask>>();
    static{
        allTasks.put("CreateWorkSpace", CreateWorkSpace.class);
        allTasks.put("CleanOldBuild", CleanOldBuild.class);
        allTasks.put("DownloadBuild", DownloadBuild.class);
        allTasks.put("UncompressBuild", UncompressBuild.class);
        allTasks.put("RemoveWorkSpace", RemoveWorkSpace.class);
        allTasks.put("CreateStandaloneProfile", CreateStandaloneProfile.class);
        allTasks.put("InstallBPMBuild", InstallBPMBuild.class);
        allTasks.put("StartAll",StartAll.class);
        allTasks.put("StopAll",StopAll.class);
        allTasks.put("UpdateIfix",UpdateIfix.class);
        allTasks.put("BackupProfile", BackupProfile.class);
        allTasks.put("ConfigBPC", ConfigBPC.class);
        allTasks.put("RestoreProfile",RestoreProfile.class);
        allTasks.put("WSAdminExecution",WSAdminExecution.class);
        allTasks.put("ConfigSTDLDAP",ConfigSTDLDAP.class);
        allTasks.put("CreateDmgrProfile",CreateDmgrProfile.class);
        allTasks.put("CreateCustomProfile",CreateCustomProfile.class);
        allTasks.put("ShellScriptExecution",ShellScriptExecution.class);
        allTasks.put("SQLScriptExecution",SQLScriptExecution.class);
        allTasks.put("FederateNode",FederateNode.class);
        allTasks.put("ConfigND",ConfigND.class);
        allTasks.put("StartDmgr", StartDmgr.class);
        allTasks.put("DownloadFixPacks", DownloadFixPacks.class);
        allTasks.put("DownloadIM", DownloadIM.class);
        allTasks.put("UpdateIM", UpdateIM.class);
        allTasks.put("UpgradeBPM", UpgradeBPM.class);
        allTasks.put("IWBIInstall", IWBIInstall.class);
        allTasks.put("UncompressIM", UncompressIM.class);
        allTasks.put("ConfigIHS", ConfigIHS.class);
        allTasks.put("IVTValidation", IVTValidation.class);
        allTasks.put("CreateNewDatabase", CreateNewDatabase.class);
        allTasks.put("GatherAllLogs", GatherAllLogs.class);
        allTasks.put("ScenarioExecuation", ScenarioExecuation.class);
        allTasks.put("KillJava",KillJava.class);
        allTasks.put("CreateProxyServer",CreateProxyServer.class);
        allTasks.put("UpdateIFIXZIP",UpdateIFIXZIP.class);
        allTasks.put("BPMConfig",BPMConfig.class);
        allTasks.put("UpdateIfixByDir", UpdateIfixByDir.class);
        allTasks.put("ConfigFederateLdap", ConfigFederateLdap.class);
        allTasks.put("BPMConfigLocal", BPMConfigLocal.class);
    }

    /**
     * Runs the given tasks in order for every environment, one thread per environment; a Local
     * task runs once, in the first environment's thread, and so does a MigrationEnvironment task,
     * from the first environment to the second. A task that throws stops its environment's tasks,
     * and the first such failure is thrown once every environment's thread has ended.
     * 
     * @param taskNames tasks to run, in order
     * @param context
     * @param parameters parameters[i] are passed to taskNames[i]
     * @throws ValidateException
     */
	public static void executeTasks(final String[] taskNames,
			final AutomationContext context, final String[]... parameters) throws ValidateException {
		// The context must hold the environments array under "environments". The first entry runs
		// Local and MigrationEnvironment tasks, and MigrationEnvironment also needs a second entry
		// as its destination.
		final Environment[] envs =  (Environment[])context.getValue("environments");

		ArrayList<Thread> threads = new ArrayList<Thread>();
		final Vector<Exception> envFailures = new Vector<Exception>();
		try{
			for (final Environment environment : envs) {
				Thread t = new Thread(new Runnable() {
					
					@Override
					public void run() {
						try{
							Machine[] machines = environment.getMachines();
							 
							// Tasks run strictly in sequence within one environment's thread.
							// Threads for different environments advance independently, so one
							// environment may be on its third task while another is still on its
							// first.
							for(int i=0; i<taskNames.length; i++){
								String taskName = taskNames[i];
								Class<? extends ITask> c = null;
		
								if (allTasks.containsKey(taskName)) {
									c = allTasks.get(taskName);
								} else {
									c = (Class<? extends ITask>) Class
											.forName(context.getProp(taskName));
								}
								
								// parameters may be null or shorter than taskNames, and a missing
								// entry gives null. For example, three tasks with one parameter
								// array pass parameters[0] to the first task and null to the other
								// two.
								final String[] p;
								if(parameters != null && parameters.length>i){
									p=parameters[i];
								}else{
									p=null;
								}
								// Every task class must carry TaskTarget. The four checks that
								// follow are independent, and a target value outside them runs
								// nothing.
								TaskTarget t = c.getAnnotation(TaskTarget.class);
								if (t.value() == Target.Environment) {
									executeTask(taskName,context,environment.getManageMachine(),environment,p);
								}
								// Only the first environment's thread runs a Local task; the other
								// environments' threads go on to their next task without waiting
								// for it.
								if (t.value() == Target.Local && environment == envs[0]) {
									executeTask(taskName,context,null,null,p);
								}
								if (t.value() == Target.MigrationEnvironment && environment == envs[0]) {
									executeTask(taskName,context,environment.getManageMachine(),envs[0],envs[1],p);
								}
								if (t.value() == Target.Machine) {
									// A fresh thread list and failure list for each Machine task
									// make the environment thread wait only for this task's
									// machines before it moves to the next task.
									ArrayList<Thread> threads = new ArrayList<Thread>();
									final Vector<Exception> failures = new Vector<Exception>();
									for(final Machine machine : machines) {
										Thread t1 = new Thread(new Runnable() {
										
										@Override
										public void run() {
										
											try {
												executeTask(taskName, context, machine, environment, p);
											} catch (Exception e) {
											
												e.printStackTrace();
												// An exception in a worker thread does not reach the
												// caller's join, so it is kept for the check after
												// the join, and it ends that thread.
												failures.add(e);
												throw new RuntimeException(e);
											}
										}
										});
										threads.add(t1);
									}
									
									for(Thread runnable : threads){
										runnable.start();
									}
									for(Thread runnable : threads){
										runnable.join();
									}
									// Throwing here lands in the catch below, which records the
									// failure for this environment and skips its remaining tasks.
									if (!failures.isEmpty()) {
										throw failures.get(0);
									}
								}
							}
						}catch(Exception e){
							e.printStackTrace();
							envFailures.add(e);
							throw new RuntimeException(e);
						}
					}
				});
				threads.add(t);
			}
			
			// Every environment thread is started before any is joined, so environments run in
			// parallel and the join order does not change the outcome.
			for(Thread runnable : threads){
				runnable.start();
			}
			for(Thread runnable : threads){
				runnable.join();
			}
			// The first entry is the earliest failure recorded in time, not necessarily the one
			// from the first environment.
			if (!envFailures.isEmpty()) {
				throw envFailures.get(0);
			}

		}catch(Exception e){
			e.printStackTrace();
			if(e instanceof ValidateException ){
				throw (ValidateException)e;
			}
			throw new RuntimeException(e);
		}	
	}
    
    /**
     * Runs one task on all of its targets in parallel threads, choosing the targets from the
     * class's TaskTarget value, and returns only after every thread has finished. otherParams is
     * handed unchanged to each target's call.
     */
    public static void executeTask(final String name, final AutomationContext context, final String... otherParams) throws ValidateException{
    	
    	try{
    		ITask task = null;
    		Environment[] envs =  (Environment[])context.getValue("environments");

        	Class<? extends ITask> c = null;
        	
    		if(allTasks.containsKey(name)){
            	c = allTasks.get(name);
            }else{
            	c = (Class<? extends ITask>)Class.forName(context.getProp(name));
            }

    		final String tName=name;
    		ArrayList<Thread> threads = new ArrayList<Thread>();
    		final Vector<Exception> failures = new Vector<Exception>();
    		// As in executeTasks, a class without TaskTarget cannot be dispatched. At most one of
    		// the following branches matches a given value.
    		TaskTarget t = c.getAnnotation(TaskTarget.class);
    		
    		
			final AutomationContext con=context;
			final String[] params=otherParams;
    		// A migration task runs once, on the first environment's managing machine, with
    		// envs[0] as source and envs[1] as destination, through the six-argument overload.
    		if (t.value() == Target.MigrationEnvironment) {
    		    final Machine machine = envs[0].getManageMachine();
            	threads.add(new Thread(new Runnable() {
    				@Override
    				public void run() {
    					try {
							executeTask(tName, con,machine, envs[0], envs[1],params);
						} catch (Exception e) {
							e.printStackTrace();
							failures.add(e);
							throw new RuntimeException(e);
						}
    				}
    			}));
    		}
    		
    		// Starts one thread per environment, each on that environment's managing machine.
    		if(t.value() == Target.Environment){
	            for(final Environment environment : envs){
	            	final Machine machine = environment.getManageMachine();
	            	threads.add(new Thread(new Runnable() {
	        			
	        			@Override
	        			public void run() {
	        				try {
								executeTask(tName, con,machine, environment,params);
							} catch (Exception e) {
								e.printStackTrace();
								failures.add(e);
								throw new RuntimeException(e);
							}
	        			}
	        		}));
	            }
    		}
    		
    		// Starts one thread per machine across all environments; for example, two environments
    		// with three machines each start six threads.
    		if(t.value() == Target.Machine){
	            for(final Environment environment : envs){
	                Machine[] machines = environment.getMachines();
	                for(final Machine machine : machines){
	                	threads.add(new Thread(new Runnable() {
	            			
	            			@Override
	            			public void run() {
	            				try {
									executeTask(tName, con,machine, environment,params);
								} catch (Exception e) {
									e.printStackTrace();
									failures.add(e);
									throw new RuntimeException(e);
								}
	            			}
	            		}));
	                }
	            }
    		}
    		
    		// A Local task still gets its own thread, with null machine and environment, so its
    		// failure is collected the same way as the others.
    		if(t.value() == Target.Local){
    			threads.add(new Thread(new Runnable() {
        			
        			@Override
        			public void run() {
        				try {
							executeTask(tName, con, null, null,params);
						} catch (Exception e) {
							e.printStackTrace();
							failures.add(e);
							throw new RuntimeException(e);
						}
        			}
        		}));
    		}
    		
    		
    		// Threads are started together and then all joined, so this returns only after every
    		// target has finished; the first failure is then thrown.
    		for(Thread runnable : threads){
            	runnable.start();
            }
    		
    		for(Thread runnable : threads){
            	runnable.join();
            }
    		if (!failures.isEmpty()) {
    			throw failures.get(0);
    		}
    		
    	}catch(Exception e){
    		
    		e.printStackTrace();
    		if(e instanceof ValidateException ){
    			throw (ValidateException)e;
    		}else{
	            throw new RuntimeException(e);
    		}
    	}
    }
    
    /**
     * Builds and runs one migration task in the calling thread. The constructor is chosen by
     * parameter count only: one parameter takes the context, two take context and machine, three
     * take context and both environments, and more than three add otherParams. A zero-parameter
     * constructor throws.
     */
    public static TaskResult executeTask(String name, AutomationContext context,Machine machine,Environment srcEnv,Environment destEnv,String...otherParams) throws ValidateException{
        ITask task = null;
        try{
        	Class c = null;
    		if(allTasks.containsKey(name)){
            	c = allTasks.get(name);
            }else{
            	c = (Class)Class.forName(context.getProp(name));
            }
            // Every public constructor is instantiated in turn and each new task replaces the
            // previous one, so with several public constructors the last one returned by
            // getConstructors is the one executed.
            Constructor[] cs= c.getConstructors();
            for(Constructor constructor : cs){
                Class[] types = constructor.getParameterTypes();
                if (types.length == 1) {
                    task = (ITask) constructor.newInstance(context);
                } else if (types.length == 2){
                    task = (ITask) constructor.newInstance(context,machine);
                } else if (types.length == 3) {
                    task = (ITask) constructor.newInstance(context,srcEnv,destEnv);
                } else if (types.length > 3) {
                    task = (ITask) constructor.newInstance(context,srcEnv,destEnv,otherParams);
                } else {
                    throw new RuntimeException("can't find a proper constructor for task [" + name + "]");
                } 
            }
            // The lifecycle order is fixed. An exception in any step skips the remaining steps and
            // is rethrown, with ValidateException passed through unchanged.
            task.beforeExecution();
            task.execution();
            task.afterExecution();
            return task.getReslt();
        }catch(Exception e){
            e.printStackTrace();
            if(e instanceof ValidateException){
                throw (ValidateException)e;
            }
            else{
               throw new RuntimeException(e);
            }
        }
    }
    
    /**
     * Builds and runs one machine or environment task in the calling thread. It uses the same
     * count-based constructor choice as the migration overload, except that three parameters mean
     * context, machine and environment, which matches constructors such as UncompressBuild's.
     */
    public static TaskResult executeTask(String name, AutomationContext context,Machine machine,Environment env,String...otherParams) throws ValidateException{
        ITask task = null;
        try{
        	Class c = null;
    		if(allTasks.containsKey(name)){
            	c = allTasks.get(name);
            }else{
            	c = (Class)Class.forName(context.getProp(name));
            }

            Constructor[] cs= c.getConstructors();
            for(Constructor constructor : cs){
                Class[] types = constructor.getParameterTypes();
                if (types.length == 3) {
                    task = (ITask) constructor.newInstance(context,machine,env);
                } else if (types.length == 1){
                    task = (ITask) constructor.newInstance(context);
                } else if (types.length == 2) {
                    task = (ITask) constructor.newInstance(context,machine);
                } else if (types.length > 3) {
                    task = (ITask) constructor.newInstance(context,machine,env,otherParams);
                } else {
                    throw new RuntimeException("can't find a proper constructor for task [" + name + "]");
                } 
               
            }
            task.beforeExecution();
            task.execution();
            task.afterExecution();
            return task.getReslt();
        }catch(Exception e){
            e.printStackTrace();
            if(e instanceof ValidateException){
               throw (ValidateException)e;
            }
            else{
                throw new RuntimeException(e);
            }
            
        }
        
    }
    
    /**
     * The null binds to the whole otherParams array, so the task is run on all of its targets with
     * no extra parameters.
     */
    public static void executeTask(String name, AutomationContext context) throws ValidateException{
        executeTask(name,context,null);
    }
    
    /**
     * The trailing null resolves to the five-argument overload. The task therefore runs directly
     * in the caller's thread on the given machine and environment, without fanning out, and its
     * result is returned.
     */
    public static TaskResult executeOneTask(String name, AutomationContext context,Machine machine,Environment env)throws ValidateException{
        return executeTask(name,context,machine,env,null);
    }
}
