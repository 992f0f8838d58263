/*
 * Runs a workflow service or a human task through a remote workflow manager session and turns each
 * outcome into a map for REST replies. Each runner registers itself under its key when built and
 * unregisters in stop. A subclass constructor finds the service and sets mgr. runService and
 * resumeService then call the manager, store the outcome in svcresult and pass it to
 * calculateResult. That method either ends the run, which stops the runner, or describes the coach
 * now showing. The later helpers (evaluate, evalJS, runADHoc, getSymbolTable, evalCoach) all
 * evaluate script in the same mgr session, and button presses are matched against the coach stored
 * by the last coach result.
 */
package com.ibm.bpm.rest.impl.service;

import com.ibm.bpm.rest.internal.InternalAPIManager;
import com.ibm.bpm.rest.util.JAXBUtils;
import com.ibm.bpm.rest.util.PartsHelper;
import com.ibm.bpm.rest.util.ServiceUtils;
import com.ibm.bpm.rest.v1.data.common.ObjectFactory;
import com.ibm.bpm.rest.v1.data.common.StringList;
import com.ibm.bpm.wle.api.CoachUnexpectedFailureException;
import com.ibm.bpm.wle.api.InternalErrorCoachException;
import com.ibm.bpm.wle.api.InvalidParameterException;
import com.ibm.bpm.wle.api.ObjectDoesNotExistException;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.ibm.ffdc.Manager;
import com.alvilin.client.delegate.BusinessDelegateException;
import com.alvilin.client.delegate.SearchAPIFacadeDelegateFactory;
import com.alvilin.client.delegate.UserGroupAPIFacadeDelegateFactory;
import com.alvilin.client.delegate.common.ServiceLocator;
import com.alvilin.client.delegate.common.ServiceLocatorException;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessItem;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.component.coach.persistence.Coach;
import com.alvilin.component.coach.persistence.CoachButton;
import com.alvilin.component.coach.web.CoachWebUIData;
import com.alvilin.component.coach.worker.CoachWorkerData;
import com.alvilin.component.common.workflow.EJBWorkflowManagerResult;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.UserPreference;
import com.alvilin.core.XMLUtilities;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.script.js.EmbededJScript;
import com.alvilin.psapi.data.Task;
import com.alvilin.psapi.data.User;
import com.alvilin.server.ejb.workflow.EJBWorkflowManagerHome;
import com.alvilin.server.ejb.workflow.EJBWorkflowManagerInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;

/**
 * Base for a runner bound to one workflow manager session; subclasses must set service and mgr
 * before any run, resume or evaluation call, because every evaluation helper dereferences mgr
 * without a null check.
 */
public abstract class ServiceRunner {
    private static final Logger logger = Logger.getLogger(ServiceRunner.class.getName());

    /**
     * Coach shown by the most recent coach result; set in calculateResult and read by
     * getButtonAction and evalCoach, so it stays null until a run has reached a coach.
     */
    Coach coach;
    /**
     * Outcome of the latest run or resume call; subclasses assign it and then pass the same object
     * to calculateResult, which reads the coach data from this field.
     */
    EJBWorkflowManagerResult svcresult;
    /**
     * Remote workflow manager session; stop removes it, so it must not be used after stop.
     */
    protected EJBWorkflowManagerInterface mgr;
    /**
     * Key under which runnerManager holds this runner; for a task it is the task id as text.
     */
    private String key;
    private ServiceRunnerManager runnerManager;
    /**
     * Coach definition resource for coach, set together with it in calculateResult; addCoachEvals
     * walks it from this root.
     */
    private Element coachXML;

	public TWProcess service;

	/**
	 * Looks up the workflow manager home through the default locator and narrows it with
	 * PortableRemoteObject, since a remote reference may not be castable directly; the finally
	 * block logs the exit whether the lookup succeeds or throws.
	 */
	protected EJBWorkflowManagerHome getEJBWorkflowManagerHome() throws NamingException, ServiceLocatorException {
		logger.entering(ServiceRunner.class.getName(), "getEJBWorkflowManagerHome");
		try {
	        final Object object = ServiceLocator.getDefaultInstance().lookup("ejb/EJBWorkflowManager");
	        return (EJBWorkflowManagerHome)PortableRemoteObject.narrow(object,
	                EJBWorkflowManagerHome.class);
		} finally {
			logger.exiting(ServiceRunner.class.getName(), "getEJBWorkflowManagerHome");
		}
	}

    /**
     * Registers this runner under key at once; with a null manager nothing is registered and stop
     * also skips unregistering.
     */
    public ServiceRunner(ServiceRunnerManager runnerManager, String key) {
    	logger.entering(ServiceRunner.class.getName(), "ServiceRunner");
    	this.key = key;
    	this.runnerManager = runnerManager;

    	if (runnerManager != null)
    		runnerManager.register(key, this);
    	logger.exiting(ServiceRunner.class.getName(), "ServiceRunner");
    }

	public abstract TWProcess getService();

    /**
     * Builds the system variables passed to resume calls, all as strings, so a user id of 42
     * becomes "42". If the current-user lookup throws, it logs and returns an empty map, so
     * neither time zone nor locale is added either.
     */
    private static Map<String, Object> initializeAdditionalVariables(final HttpServletRequest wrapper, BigDecimal taskId) {
    	logger.entering(ServiceRunner.class.getName(), "initializeAdditionalVariables");
    	try {
	    	final HashMap<String, Object> mapInit = new HashMap<String, Object>();
	        User ui = null;
	        try {
	            ui = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().getCurrentUser();
	        } catch (AlraNoException e) {
	            Manager.Ffdc.log((Throwable)e, ServiceRunner.class, "ServiceRunner.initializeAdditionalVariables", "0x01");
	            return mapInit;
	        }

	        // Preferences are read even when no user was returned, so time zone and locale can be
	        // present without user entries.
	        final UserPreference userPreference = new UserPreference();
	        if (ui != null) {
	            mapInit.put("tw_system.user_id", "" + ui.getUserID());
	            mapInit.put("tw_system.user_loginName", ui.getUserName());
	            mapInit.put("tw_system.user_fullName", ui.getFullName());
	            mapInit.put("tw_system.temporary_directory", TWConfiguration.getInstance().getCommon().getTemporaryDirectory());
	        }
	        final TimeZone timeZone = userPreference.getTimeZone();
	        if (timeZone != null) {
	            mapInit.put("tw_system.user_timeZone", timeZone.getID());
	            // getRawOffset is in milliseconds and ignores daylight saving, so a zone one hour
	            // east of UTC gives "3600000".
	            mapInit.put("tw_system.user_timeZoneOffset", Integer.toString(timeZone.getRawOffset()));
	        }
	        final Locale locale = userPreference.getLocale();
	        if (locale != null) {
	            mapInit.put("tw_system.user_localeCountry", locale.getCountry());
	            mapInit.put("tw_system.user_localeLanguage", locale.getLanguage());
	        }
	        // Only task runners pass an id; the plain service resume passes null and gets neither
	        // task entry.
	        if (taskId != null) {
	            mapInit.put("tw_system.task_id", taskId.toString());
	            mapInit.put("tw_system.buttonPressed", "nullValue");
	        }
	        return mapInit;
    	} finally {
    		logger.exiting(ServiceRunner.class.getName(), "initializeAdditionalVariables");
    	}
    }

    /**
     * Finds the first coach button whose hint equals buttonId and returns a press of that button's
     * internal id. Clients send hints, not ids. With no coach yet, or no matching hint, it throws
     * InvalidParameterException carrying buttonId.
     */
    protected CoachWorkerData.Action getButtonAction(String buttonId) throws Exception {
    	logger.entering(ServiceRunner.class.getName(), "getButtonAction");
    	try {
	        if (coach != null) {
	            List<CoachButton> coachButtons = coach.getCoachButtons();
	            for (CoachButton coachButton : coachButtons) {
	            	logger.log(Level.FINE, "Coach Button -- " + coachButton);
	                if (!(buttonId.equals(coachButton.getButtonHint())))
	                    continue;
	                return new CoachWorkerData.ButtonPressed(coachButton.getId());
	            }
	        }
	        throw new InvalidParameterException(new Object[] { buttonId });
    	} finally {
    		logger.exiting(ServiceRunner.class.getName(), "getButtonAction");
    	}
    }

    /**
     * Maps an element to its name under "type" plus its id attribute when present, so <Button
     * id="b1"> gives {type=Button, id=b1}; children are not visited.
     */
    protected Object buildCoachJSON(Element e) {
    	logger.entering(ServiceRunner.class.getName(), "buildCoachJSON");
    	try {
	    	HashMap<String,Object> map = new HashMap<String,Object>();
	    	map.put("type", e.getName());
	    	if (e.getAttributeValue("id") != null)
	    		map.put("id", e.getAttributeValue("id"));
	    	return map;
    	} finally {
    		logger.exiting(ServiceRunner.class.getName(), "buildCoachJSON");
    	}
    }

    /**
     * Produces one of three statuses. Data that is a HashMap means the service ended ("end", step
     * "End"). Null or any other non-coach data gives "debug". Both of these stop the runner. Coach
     * data gives "coach" with the step, key, optional symbol table, coach XML, evaluated
     * expressions and button hints.
     */
    public Map<String, Object> calculateResult(EJBWorkflowManagerResult ejbresult, HttpServletRequest request, String parts) throws Exception {
    	logger.entering(ServiceRunner.class.getName(), "calculateResult");
    	try {
	    	HashMap<String,Object> result = new HashMap<String, Object>();
	    	logger.log(Level.FINE, "TWPricess run ended in " + ejbresult);
	    	logger.log(Level.FINE, "parts = " + parts);

	    	if(ejbresult == null || ejbresult.getData() == null || !(ejbresult.getData() instanceof CoachWebUIData)){
	    		if((ejbresult != null) && (ejbresult.getData() != null) && (ejbresult.getData() instanceof HashMap)){
	    			result.put("serviceStatus", "end");
	    			result.put("step", "End");
	    			result.put("data", ejbresult.getData());
	    			// Stopping removes the session and unregisters the key, so later requests with
	    			// this key no longer reach this runner.
	    			stop();
	    		}else{
	    			result.put("serviceStatus", "debug");
	    			result.put("data", ejbresult == null ? null : ejbresult.getData());
	    			stop();
	    		}
			} else {
				result.put("serviceStatus", "coach");
				try {
					// Only the "data" part is checked here; the other coach entries are always
					// added.
					PartsHelper requestedParts = new PartsHelper(parts, true);

					CoachWebUIData cwui = (CoachWebUIData) svcresult.getData();
					Object id = cwui.getComponentId();

					// If several process items carry the coach's component id, the last one's name
					// wins; if none match, no "step" entry is added.
					List<TWProcessItem> pis = service.getProcessItems();
					for (TWProcessItem pi : pis) {
						if (((Object) pi.getTWComponentId()).equals(id)) {
							result.put("step", pi.getName());
						}
					}
					result.put("key", key);

					if (requestedParts.isPartRequested("data"))
						result.put("data", getSymbolTable());

					// coach and coachXML must be set before evalCoach runs, because evalCoach
					// reads both and throws when coach is null.
					coach = (Coach) cwui.getDataObject();
					coachXML = ServiceUtils.findCDResource(coach);
					result.put("coach", XMLUtilities.getXMLAsString(coachXML));

					Map<String, String> evalCoach = evalCoach(request);

					com.ibm.bpm.rest.v1.data.common.Map evalCoachMap = JAXBUtils
							.toJAXBMap(evalCoach);

					result.put("coachEvals", evalCoachMap);

					List<CoachButton> coachButtons = coach.getCoachButtons();

                    // The list holds button hints in coach order; these are the values clients
                    // send back as the action parameter.
                    StringList buttons = new ObjectFactory().createStringList();

					for (CoachButton cb : coachButtons) {
						buttons.getStr().add(cb.getButtonHint());

					}
					result.put("actions", buttons);

				} catch (Exception e) {
					Manager.Ffdc.log((Throwable)e, this, getClass().getName()+".calculateResult", "0x02");
					throw new CoachUnexpectedFailureException(new Object[] { e });
				}

			}
			return result;
    	} finally {
    		logger.exiting(ServiceRunner.class.getName(), "calculateResult");
    	}
    }

	/**
	 * Returns the string "true" on success. If removing the session throws, the error is wrapped
	 * and the key is left registered, because unregistering comes after removal.
	 */
	public Object stop() throws Exception {
		logger.entering(ServiceRunner.class.getName(), "stop");
		try {
			if (mgr != null) {
				try {
					mgr.remove();
				} catch (Exception e) {
					Manager.Ffdc.log((Throwable)e, this, getClass().getName()+".stop", "0x03");
					throw new UnexpectedFailureException(new Object[] { e });
				}
			}
			if (runnerManager != null)
				runnerManager.unregister(key);
			return "true";
		} finally {
			logger.exiting(ServiceRunner.class.getName(), "stop");

		}
	}

    /**
     * Wraps the given script text, unescaped, in a JSON conversion call, so "tw.local.x" is sent
     * as "(Packages.com.ibm.bpm.rest.util.JSONUtil.TWObjectToJSON(tw.local.x));"; the text must
     * therefore be one complete expression.
     */
    public Object evaluate(String script) throws Exception {
        return ((Object)(mgr.evaluateExpression("(Packages.com.ibm.bpm.rest.util.JSONUtil.TWObjectToJSON("+script+"));")));
    }

    /**
     * One "script" parameter returns that expression's string result directly; several return a
     * list of results in request order. Any failure, including a request with no script parameter,
     * is logged and rethrown as UnexpectedFailureException.
     */
    public Object evalJS(HttpServletRequest req) throws Exception {
        logger.entering(ServiceRunner.class.getName(), "evalJS");
       try {
	        String[] evals;
	        boolean isJson;
	        try {
	            isJson = true;
	            evals = req.getParameterValues("script");
	            if (evals.length == 1) {
	                logger.log(Level.FINE, "%%% JS Expression is : '" + evals[0] + "'");
	                return mgr.evaluateExpression(evals[0]);
	            }
	            ArrayList<Object> ret2 = new ArrayList<Object>();
	            for (int i = 0; i < evals.length; i++) {
	                String js = evals[i];
	                logger.log(Level.FINE, "%%% JS Expression is : '" + js + "'");
	                String jsret = mgr.evaluateExpression(js);
	                ret2.add(jsret);
	            }
	            return ret2;
	        } catch (Exception e) {
	            Manager.Ffdc.log((Throwable)e, this, getClass().getName()+".evalJS", "0x04");
	            throw new UnexpectedFailureException(new Object[] { e });
	        }
       } finally {
    	   logger.exiting(ServiceRunner.class.getName(), "evalJS");
       }
    }

    /**
     * Null text returns null. Otherwise the embedded-expression text is parsed into a script and
     * evaluated in the session.
     */
    public String evalPointyHash(String pointy) throws Exception {
        if (pointy == null)
            return null;
        EmbededJScript ejs = new EmbededJScript(pointy);
        return mgr.evaluateExpression(ejs.getParsedScript());
    }

    /**
     * Runs the named ad hoc step through the configured helper class and returns the symbol table
     * only when the helper answers the text "true", otherwise null. A missing step parameter
     * becomes the literal step name "null" through String.valueOf.
     */
    public Object runADHoc(HttpServletRequest req) throws Exception {
    	logger.entering(ServiceRunner.class.getName(), "runADHoc");
       try {
    	    String step = req.getParameter("step");
    	    // escape the step name so it stays inside the script's string literal
    	    String quotedStep = String.valueOf(step).replace("\\", "\\\\").replace("\"", "\\\"");
            String val = mgr.evaluateExpression("Packages." + InternalAPIManager.getAPI().getServiceADHocClassName() +
                    ".runAdhocStep(\"" + quotedStep + "\")");
    	    if (!"true".equals(val))
    	        return null;
    	    return getSymbolTable();
       } catch (Exception e) {
           Manager.Ffdc.log((Throwable)e, this, getClass().getName()+".runADHoc", "0x05");
           throw new UnexpectedFailureException(new Object[] { e });
       } finally {
    	   logger.exiting(ServiceRunner.class.getName(), "runADHoc");
       }
    }

    /**
     * Returns all of tw.local converted to JSON by evaluating it in the session; failures are
     * logged and rethrown as UnexpectedFailureException.
     */
    public Object getSymbolTable() throws Exception {
    	logger.entering(ServiceRunner.class.getName(), "getSymbolTable");
        String stjs = "Packages.com.ibm.bpm.rest.util.JSONUtil.TWObjectToJSON(tw.local)";
        try {
        	return mgr.evaluateExpression(stjs);
        } catch (Exception e) {
            Manager.Ffdc.log((Throwable)e, this, getClass().getName()+".getSymbolTable", "0x06");
            throw new UnexpectedFailureException(new Object[] { e });
        } finally {
        	logger.exiting(ServiceRunner.class.getName(), "getSymbolTable");
        }
    }

	/**
	 * Requires a coach from an earlier coach result, or it throws InternalErrorCoachException. The
	 * map holds only the entries whose text contained embedded expressions.
	 */
	public Map<String, String> evalCoach(HttpServletRequest req) throws Exception {
		logger.entering(ServiceRunner.class.getName(), "evalCoach");

		try {
	    	HashMap<String, String> ret = new HashMap<String, String>();
	        if (this.coach == null)
				throw new InternalErrorCoachException(new Object[] { });

			this.addCoachEvals(this.coachXML, ret);

			return ret;
		} finally {
			logger.exiting(ServiceRunner.class.getName(), "evalCoach");
		}
	}

    /**
     * Walks the coach XML depth first and keys each evaluated text by the id of the owning parent
     * element. For a Section whose parent has id "S1", its SectionTitle is keyed
     * "S1.SectionTitle". A button label uses the grandparent id, an underscore and the button id,
     * so "G1_B2.Label".
     */
    private void addCoachEvals(Element xml, HashMap<String, String> ret) throws Exception {
        logger.entering(ServiceRunner.class.getName(), "addCoachEvals");
        String tn = xml.getName();
        if ("FormTitle".equals(tn)) {
            doAddEval(ret,"Form.FormTitle",xml.getText());
        } else if ("Section".equals(tn)) {
        	String id = xml.getParent().getAttributeValue("id");
        	if (xml.getChild("SectionTitle")!=null) {
				doAddEval(ret, id+".SectionTitle",xml.getChild("SectionTitle").getText());
        	}
        	if (xml.getChild("SectionHeading")!=null) {
				doAddEval(ret, id+".SectionHeading",xml.getChild("SectionHeading").getText());
        	}
        	xml.getChildren();
        } else if ("LabeledCustomHTML".equals(tn)) {
        	String id = xml.getParent().getAttributeValue("id");
        	if (xml.getChild("Content")!=null) {
				doAddEval(ret, id+".Content", xml.getChild("Content").getText());
        	}
        } else if ("CustomHTML".equals(tn)) {
        	String id = xml.getParent().getAttributeValue("id");
			doAddEval(ret, id+".Content", xml.getText());
        } else if ("InputText".equals(tn)) {
        	String id = xml.getParent().getAttributeValue("id");
        	if (xml.getAttributeValue("format")!=null) {
				doAddEval(ret, id+".format", xml.getAttributeValue("format"));
        	}
        }
        // Labels are checked apart from the chain above, so an element such as FormTitle or
        // Section that also has a Label child gets both entries.
        if ("Button".equals(tn)) {
        	if (xml.getChild("Label")!=null) {
    			String id = xml.getParent().getParent().getAttributeValue("id") + "_" + xml.getAttributeValue("id");
            	if (id != null) {
    				doAddEval(ret, id+".Label", xml.getChild("Label").getText());
            	}
        	}
        } else {
        	if (xml.getChild("Label")!=null) {
        		String id = xml.getParent().getAttributeValue("id");
            	if (id != null) {
    				doAddEval(ret, id+".Label", xml.getChild("Label").getText());
            	}
        	}
    	}

        // Only Element children are visited; text and other nodes in the list are skipped.
        List children = xml.getChildren();
        for (Object c : children) {
            Element ele;
            if (c instanceof Element) {
                ele = (Element) c;
				addCoachEvals(ele, ret);
            }
        }
        logger.exiting(ServiceRunner.class.getName(), "addCoachEvals");
    }

    /**
     * Only non-null values containing "<#" are evaluated and stored. Static text is left out, so
     * clients can keep the coach's own text for any key that is absent.
     */
    private void doAddEval(HashMap<String,String> ret, String string,String val) throws Exception {
    	logger.entering(ServiceRunner.class.getName(), "doAddEval");
		if (val != null && val.indexOf("<#")>=0) {
			val = evalPointyHash(val);
			logger.log(Level.FINER,"$$ "+string+"=="+val);
			ret.put(string, val);
		}
    	logger.exiting(ServiceRunner.class.getName(), "doAddEval");
	}

	/**
	 * runService starts or shows the run; resumeService continues it after a coach, using the
	 * request's action parameter.
	 */
	public abstract Object runService(HttpServletRequest request,
			String parts) throws BusinessDelegateException;
	public abstract Object resumeService(HttpServletRequest request,
			String parts) throws BusinessDelegateException;


	/**
	 * Runs a human task; its taskId is passed to every resume call and also added to the
	 * additional variables.
	 */
	public static class TaskRunner extends ServiceRunner {
		protected BigDecimal taskId;

        /**
         * Sets neither taskId, service nor mgr, so those must be assigned before any run or resume
         * call.
         */
        public TaskRunner(ServiceRunnerManager rm, String key) {
        	super(rm, key);
        }
		/**
		 * Registers under the task id text, then loads the task, its service and a workflow
		 * manager session. An unknown id throws ObjectDoesNotExistException, and the exit log
		 * entry is written only on success.
		 */
		public TaskRunner(ServiceRunnerManager runnerManager, BigDecimal taskId) throws Exception {
			super(runnerManager, "" + taskId);
			logger.entering(ServiceRunner.TaskRunner.class.getName(), "TaskRunner");
			this.taskId = taskId;

			Task task = SearchAPIFacadeDelegateFactory.getInstance().newInstance().findTaskById(taskId);
			if (task != null) {
				service = InternalAPIManager.getAPI().getServiceForTask(task);
				mgr = InternalAPIManager.getAPI().getWFMForTask();

				logger.exiting(ServiceRunner.TaskRunner.class.getName(), "TaskRunner");
				return;
			}

			throw new ObjectDoesNotExistException(new Object[]{taskId});
		}

		@Override
		public TWProcess getService() {
			return service;
		}

		/**
		 * Resolves the action parameter as a button hint and resumes the task with that press. Any
		 * failure, including an unknown hint, is rethrown wrapped in RuntimeException.
		 */
		@Override
		public Object resumeService(HttpServletRequest request, String parts)
				throws BusinessDelegateException {
			logger.entering(ServiceRunner.TaskRunner.class.getName(), "resumeService");
			try {
				InternalAPIManager.getAPI().initializeOnCalls(service, null);
				String action = request.getParameter("action");
				CoachWorkerData data = new CoachWorkerData(getButtonAction(action), new HashMap<>());
				svcresult = mgr.resumeTask(taskId, data, (HashMap)initializeAdditionalVariables(request, this.taskId), new UserPreference(), true);
				return calculateResult(svcresult, request, parts);
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				logger.exiting(ServiceRunner.TaskRunner.class.getName(), "resumeService");
			}
		}
		/**
		 * Resumes the task with no button data, which returns its current state, such as the coach
		 * it is waiting on.
		 */
		@Override
		public Object runService(HttpServletRequest request, String parts)
				throws BusinessDelegateException {
			logger.entering(ServiceRunner.TaskRunner.class.getName(), "runService");
			try {
				InternalAPIManager.getAPI().initializeOnCalls(service, null);
				svcresult = mgr.resumeTask(this.taskId, null, (HashMap) initializeAdditionalVariables(request, this.taskId), new UserPreference(), true);
				return calculateResult(svcresult, request, parts);
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				logger.exiting(ServiceRunner.TaskRunner.class.getName(), "runService");
			}
		}
	}

	/**
	 * Runs a service found by name or by id, outside any task.
	 */
	public static class Service extends ServiceRunner {

        public Service(ServiceRunnerManager rm, String key) {
        	super(rm, key);
        }
        /**
         * An identifier containing "@" is looked up by name. Otherwise the TWProcess type prefix
         * and its dot are removed, so "<prefix>.abc" is looked up as "abc". A null result or any
         * lookup error is rethrown wrapped in RuntimeException.
         */
        public Service(ServiceRunnerManager runnerManager, String key, String identifier) {
			super(runnerManager, key);
			logger.entering(ServiceRunner.Service.class.getName(), "Service");
			try {
				if (identifier.contains("@"))
					service = InternalAPIManager.getAPI().findServiceByName(identifier);
				else
					service = InternalAPIManager.getAPI().findServiceById(identifier.replace(POType.TWProcess.getId() + ".", ""));

				if (service == null)
					throw new ObjectDoesNotExistException(new Object[]{identifier});

				mgr = InternalAPIManager.getAPI().getWFMForService(service);

			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				logger.exiting(ServiceRunner.Service.class.getName(), "Service");
			}
		}

		/**
		 * Starts the process from the beginning with no input data; initializeOnCalls sits outside
		 * the try, so its failures are not wrapped.
		 */
		@Override
		public Object runService(HttpServletRequest request, String parts) {
			logger.entering(ServiceRunner.Service.class.getName(), "runService");
			InternalAPIManager.getAPI().initializeOnCalls(service, null);
			try {
				svcresult = mgr.runProcess(null, new UserPreference(), false);
				return calculateResult(svcresult, request, parts);
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				logger.exiting(ServiceRunner.Service.class.getName(), "runService");
			}
		}

		/**
		 * The action "resume" continues with no button data; any other value is matched as a
		 * button hint. No task id is added to the additional variables here.
		 */
		@Override
		public Object resumeService(HttpServletRequest request, String parts) {
			logger.entering(ServiceRunner.Service.class.getName(), "resumeService");
			InternalAPIManager.getAPI().initializeOnCalls(service, null);
			String action = request.getParameter("action");
			CoachWorkerData data = null;
			try {
				if (!action.equals("resume"))
					data = new CoachWorkerData(getButtonAction(action), new HashMap<>());

				svcresult = mgr.resumeProcess(data, (HashMap)initializeAdditionalVariables(request, null), new UserPreference(), true);
				return calculateResult(svcresult, request, parts);
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				logger.exiting(ServiceRunner.Service.class.getName(), "resumeService");
			}
		}

		@Override
		public TWProcess getService() {
			return service;
		}

	}

}
