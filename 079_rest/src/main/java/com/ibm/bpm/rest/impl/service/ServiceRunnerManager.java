/*
 * Keeps one manager per HTTP session, stored under a fixed session attribute, holding a map from
 * string keys to ServiceRunner objects. getInstance fetches or creates that manager, and on every
 * call it re-reads a workflow-manager object from the session and, by reflection, that object's
 * private "managers" map. Runners are found by key: task runners by the task id as a string,
 * started services by "@n" keys minted from a static counter. The key "coach" bypasses the map and
 * is resolved per current user through CoachRegister. register and unregister add and remove map
 * entries.
 */
package com.ibm.bpm.rest.impl.service;

import com.ibm.bpm.rest.util.CoachRegister;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.ibm.ffdc.Manager;
import com.alvilin.client.delegate.UserGroupAPIFacadeDelegateFactory;
import com.alvilin.component.common.workflow.ExecutionContextRegistry;
import com.alvilin.core.AlraNoException;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ServiceRunnerManager {

    private static final Logger logger = Logger
    .getLogger(ServiceRunnerManager.class.getName());
    
    private static final String SESSION_KEY = "__serviceRunnerManager";
    private HashMap<String,  ServiceRunner> runners = new HashMap<String,  ServiceRunner>();
    private Object managerIndex;

    private static int counter = 1;

    /**
     * Set from a session attribute on each getInstance call, so it may be null when the session
     * lacks that attribute.
     */
    Object oldWebWFM;
    /**
     * Assigned only when oldWebWFM is non-null, so if the attribute disappears it keeps the map
     * read on an earlier call.
     */
    Map managers;
    
    /**
     * Ignores the request; instances are made only through getInstance, which stores them in the
     * session.
     */
    private ServiceRunnerManager(HttpServletRequest req) {
    }

    public static ServiceRunnerManager getInstance(HttpServletRequest req) throws Exception {
        logger.entering(ServiceRunnerManager.class.getName(), "getInstance");
        try {
            // getSession() with no argument creates a session if none exists, so a first request
            // always gets a new manager.
            ServiceRunnerManager instance = (ServiceRunnerManager) req.getSession().getAttribute( SESSION_KEY);
            if (instance == null) {
                instance = new ServiceRunnerManager(req);
                req.getSession().setAttribute(SESSION_KEY, instance);
                logger.log(Level.FINE, "NEW SESSION MANAGER FOR " + req.getSession());
            }
            
            // Runs on every call, not only on creation, so the reflected fields reflect the
            // session as it is now.
            instance.initOldWebWFM(req);
            
            return instance;            

        }
        finally {
            logger.exiting(ServiceRunnerManager.class.getName(), "getInstance");        
        }

    }
    
    private void initOldWebWFM(HttpServletRequest req) throws Exception {
        logger.entering(ServiceRunnerManager.class.getName(), "initOldWebWFM");
        try {
            HttpSession session = req.getSession();
            oldWebWFM = session.getAttribute("com.alvilin.EjbManager.SessionKey");
            // Logs every session attribute at FINE level; nothing here changes state.
            Enumeration enumeration = session.getAttributeNames();
            while (enumeration.hasMoreElements()) {

                Object key = enumeration.nextElement();
                Object value = session.getAttribute((String) key);
                logger.log(Level.FINE, "key:" + key + ", value:" + value);
            }
            logger.log(Level.FINE, "Got Web WorkflowManager Index.." + oldWebWFM + " " + session.getId());

            try {
                // The field is static, hence get(null); any reflection failure is logged to FFDC
                // and rethrown as UnexpectedFailureException, which aborts getInstance.
                Field execution_contexts = ExecutionContextRegistry.class.getDeclaredField("currentExecutionContexts");
                execution_contexts.setAccessible(true);
                logger.log(Level.FINE, " Exec registry contexts... " + execution_contexts.get(null));
            }
            catch (Exception e) {
                Manager.Ffdc.log(e, this, getClass().getName() + ".initOldWebWFM", "0x01");
                throw new UnexpectedFailureException(new Object[]{e});
            }

            if (oldWebWFM != null) {
                try {
                    // getDeclaredField looks only at the runtime class itself, not superclasses;
                    // if the field is absent the wrapped exception makes getInstance fail.
                    Field field = oldWebWFM.getClass().getDeclaredField("managers");
                    field.setAccessible(true);
                    managers = (Map) field.get(oldWebWFM);
                    logger.log(Level.FINE, "mangers=" + managers);
                }
                catch (Exception e) {
                    Manager.Ffdc.log(e, this, getClass().getName() + ".initOldWebWFM", "0x02");
                    throw new UnexpectedFailureException(new Object[]{e});
                }
            }
        }
        finally {
            logger.exiting(ServiceRunnerManager.class.getName(), "initOldWebWFM");        
        }
    }
    
    public ServiceRunner getRunnerForTask(BigDecimal taskId) throws Exception {
        logger.entering(ServiceRunnerManager.class.getName(), "getRunnerForTask");
        try {
            // The key is BigDecimal.toString, so scale matters: 42 gives "42" but 42.0 gives
            // "42.0", and the two miss each other.
            ServiceRunner runner = runners.get("" + taskId);
            if (runner == null) {
                 // The new runner is returned without being put into runners here.
                 runner= new ServiceRunner.TaskRunner(this, taskId);
            }
            return runner;
        }
        finally {
            logger.exiting(ServiceRunnerManager.class.getName(), "getRunnerForTask");                    
        }
    }

    public ServiceRunner getRunner(String key) throws Exception {
        logger.entering(ServiceRunnerManager.class.getName(), "getRunner");
        try {
            // A null key throws NullPointerException here.
            if (key.equals("coach")) {
                String un = null;
                try {
                    un = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().getCurrentUser().getUserName();
                }
                catch (AlraNoException e) {
                    Manager.Ffdc.log(e, this, getClass().getName() + ".getRunner", "0x03");
                    throw new UnexpectedFailureException(new Object[]{e});
                }
                // The coach runner is per user name, not per session map.
                return CoachRegister.getServiceRunnerForUN(un);
            }
            
            ServiceRunner runner = runners.get(key);
            logger.log(Level.FINE, "Found "+ runner + " for "+ key);
            return runner;
        }
        finally {
            logger.exiting(ServiceRunnerManager.class.getName(), "getRunner");                    
        }
    }

    public ServiceRunner createService(String processName) {
        logger.entering(ServiceRunnerManager.class.getName(), "createService");         
        try {
            // Post-increment: the key uses the current value, then the counter advances, e.g. 3
            // gives "@3" and leaves 4.
            String key = "@" + counter++;
            return new ServiceRunner.Service(this, key, processName);
        }
        finally {
            logger.exiting(ServiceRunnerManager.class.getName(), "createService");                                 
        }
    }
    
    void register(String key, ServiceRunner serviceRunner) {
        runners.put(key, serviceRunner);
    }

    public Set<String> getRunners() {
        // Returns the live key set of the map, not a copy, so later register or unregister calls
        // show through.
        return runners.keySet();
    }

    public void unregister(String key) {
        runners.remove(key);        
    }

}
