package com.ibm.bpm.rest.jaxb.mapping;

import com.ibm.bpm.rest.internal.InternalAPIManager;
import com.ibm.bpm.rest.util.JAXBUtils;
import com.ibm.bpm.rest.util.ModelUtils;
import com.ibm.bpm.rest.util.PartsHelper;
import com.ibm.bpm.rest.v1.data.common.Map;
import com.ibm.bpm.rest.v1.data.common.StringList;
import com.ibm.bpm.rest.v1.data.service.CurrentlyRunning;
import com.ibm.bpm.rest.v1.data.service.DataModel;
import com.ibm.bpm.rest.v1.data.service.Diagram;
import com.ibm.bpm.rest.v1.data.service.Header;
import com.ibm.bpm.rest.v1.data.service.Result;
import com.ibm.bpm.rest.v1.data.service.ServiceModel;
import com.ibm.bpm.rest.v1.data.service.ServiceRunModel;
import com.ibm.bpm.rest.v1.data.service.ServiceStep;
import com.ibm.json.java.JSONObject;
import com.alvilin.client.persistence.TWClass;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessItem;
import com.alvilin.client.persistence.TWProcessParameter;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This mapper transforms model classes to the data representation of the REST API
 */
public class ServiceDataMappingUtils {

	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

	private static final Logger logger = Logger
			.getLogger(ServiceDataMappingUtils.class.getName());

	/**
	 * Creates a new {@link ServiceModel} instance from the given {@link TWProcess} model.
	 * 
	 * <p>This is the same as @see #createServiceModel(TWProcess, String) with
	 * parts=all<p>
	 * 
	 * 
	 * @param service The model object, can be null.
	 * @return A ServiceModel instance, with remaining data depending on the value of parts
	 * @throws Exception
	 */
	public static ServiceModel createServiceModel(TWProcess service)
			throws Exception {
		return createServiceModel(service, "all");
	}

	/**
	 * Creates a new {@link ServiceModel} instance from the given {@link TWProcess} model.
	 * 
	 * <p>
	 * The service model parts parameter defines which high level members of a
	 * serviceModel data should be filled. Supported parts values:<br>
	 * - all<br>
	 * - header<br>
	 * - dataModel<br>
	 * - diagram<br>
	 * 
	 * @param service The model object, can be null.
	 * @param parts A String with comma separated values.
	 * @return A ServiceModel instance, with remaining data depending on the value of parts
	 * @throws Exception
	 */
	public static ServiceModel createServiceModel(TWProcess service, String parts)
			throws Exception {
		// A null service yields an empty model rather than null, so callers can always serialize
		// the result.
		ServiceModel serviceModel = new ServiceModel();
		if (service == null) {
			return serviceModel;
		}
		// The second argument is passed as true; which parts count as requested, including for
		// "all" or an empty string, is decided by PartsHelper.
		PartsHelper requestedParts = new PartsHelper(parts, true);
		logger.log(Level.FINE, "Extracting Service Model Data.");
		// part header
		if (requestedParts.isPartRequested("header")) {
			logger.log(Level.FINE, "Adding serviceModel header.");
			Header header = createHeader(service);
			serviceModel.setHeader(header);
		}
		// part dataModel
		if (requestedParts.isPartRequested("dataModel")) {
			logger.log(Level.FINE, "Adding serviceModel dataModel.");
			DataModel dataModel = createDataModel(service);
			serviceModel.setDataModel(dataModel);
		}
		// part diagram
		if (requestedParts.isPartRequested("diagram")) {
			logger.log(Level.FINE, "Adding serviceModel diagram.");
			Diagram diagram = createDiagram(service);
			serviceModel.setDiagram(diagram);
		}
		return serviceModel;
	}

	/**
	 * Creates a {@link Header} instance from the given {@link TWProcess} model.
	 *
	 * @param service The model object, can be null.
	 * @return A Header instance.
	 * @throws Exception
	 */
	private static Header createHeader(TWProcess service) throws Exception {
		Header header = new Header();
		if (service == null) {
			return header;
		}
		logger.log(Level.FINE, "Extracting Header Data.");

		header.setUUID(service.getGuid());
		header.setName(service.getName());
		header.setDescription(service.getDescription());

		return header;
	}

	/**
	 * Creates a {@link Diagram} instance from the given {@link TWProcess} model.
	 *
	 * @param service The model object, can be null.
	 * @return A Diagram instance.
	 * @throws Exception
	 */
	private static Diagram createDiagram(TWProcess service) throws Exception {
		Diagram diagram = new Diagram();
		if (service == null) {
			return diagram;
		}
		logger.log(Level.FINE, "Extracting Diagram Data.");

	   	// get all steps from this service
		List<TWProcessItem> items = service.getProcessItems();

		// links between the steps are loaded but not mapped
		service.getProcessLinks();

	   	// Every item must have an id and layout data here, because both are dereferenced without a
	   	// null check.
	   	for(TWProcessItem pi:items){
	   		ServiceStep serviceStep = new ServiceStep();
	   		// The id is sent as a string, so clients see it in its toString form.
	   		serviceStep.setID(pi.getId().toString());
	   		serviceStep.setName(pi.getName());
	   		serviceStep.setX(pi.getLayoutData().getX());
	   		serviceStep.setY(pi.getLayoutData().getY());
	   		serviceStep.setType(pi.getTWComponentName());
	   		
	   		diagram.getStep().add(serviceStep);
	   	}

		return diagram;
	}

	/**
	 * Creates a {@link DataModel} instance from the given {@link TWProcess} model.
	 *
	 * @param service The model object, can be null.
	 * @return A DataModel instance.
	 * @throws Exception
	 */
	private static DataModel createDataModel(TWProcess service)
			throws Exception {
		DataModel dataModel = new DataModel();
		if (service == null) {
			return dataModel;
		}
		logger.log(Level.FINE, "Extracting DataModel Data.");
	
		// Properties and validation come from the same model builder, selected only by the key
		// passed as the first argument.
		Map properties = JAXBUtils.toJAXBMap(ModelUtils.buildServiceDataModel("properties", service));
		dataModel.setProperties(properties);

		Map validation = JAXBUtils.toJAXBMap(ModelUtils.buildServiceDataModel("validation", service));
		dataModel.setValidation(validation);

		Map inputs = new Map();
		Map outputs = new Map();
		List<TWProcessParameter> params = service.getProcessParameters();
		// Each parameter becomes an entry keyed by its name with "type" and "isList" values. For
		// example, an input named "count" of class Integer that is not a list gives inputs.count =
		// {type: Integer, isList: false}.
		for (TWProcessParameter pp : params) {
			// A parameter whose class cannot be resolved would fail on klass.getName(), so every
			// parameter must map to a class.
			TWClass klass = InternalAPIManager.getAPI().getTWClassForParameter(pp);
			Map subMap = new Map();
			JAXBUtils.put(subMap, "type", klass.getName());
			JAXBUtils.put(subMap, "isList", pp.getIsArrayOf());
			// Parameters that are not inputs all go to outputs. Two parameters with the same name
			// on the same side go into the same map under one key.
			Map io = pp.isInputParameter() ? inputs : outputs;
			JAXBUtils.put(io, pp.getName(), subMap);
		}
		dataModel.setInputs(inputs);
		dataModel.setOutputs(outputs);
		return dataModel;
	}

	/**
	 * Creates a new {@link ServiceRunModel} instance from the given HashMap
	 * <code>result</code>.
	 * 
	 * <p>
	 * The service model parts parameter defines which high level members of the data should be filled. Supported parts
	 * values:<br>
	 * - all<br>
	 * - data<br>
	 * 
	 * @param result The model object, can be null.
	 * @param parts A String with comma separated values.
	 * @return A ServiceRunModel instance, with remaining data depending on the value of parts
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static ServiceRunModel createServiceRunModel(HashMap<String,Object> result, String parts)
			throws Exception {
		ServiceRunModel serviceRunModel = new ServiceRunModel();
		if (result == null) {
			return serviceRunModel;
		}
		logger.log(Level.FINE, "Extracting Service Run Model Data.");
		// Status, key and step are copied whatever the parts value is; only "data" depends on the
		// requested parts.
		PartsHelper requestedParts = new PartsHelper(parts, true);

		serviceRunModel.setServiceStatus((String)result.get("serviceStatus"));
		serviceRunModel.setKey((String)result.get("key"));
		serviceRunModel.setStep((String)result.get("step"));
		// data is either a JSON string or a map
		if (requestedParts.isPartRequested("data")) {
			Object data = result.get("data");
			if(data != null) {
				Object o = null;
				// A string is parsed as JSON, so a malformed string throws from here instead of
				// yielding null data.
				if(data instanceof String) {
					o = JSONObject.parse((String) data);
				} else if(data instanceof HashMap) {
					o = (HashMap<String, Object>) data;
				} else {
					// Data of an unhandled type is logged and then treated like missing data.
					if(logger.isLoggable(Level.WARNING)) logger.log(Level.WARNING, "Returned data are of type '" + (data != null ? data.getClass().getName() : "null") + "'");
				}
				if(o != null) {
					Map jaxbDataMap = JAXBUtils.toJAXBMap((java.util.Map) o);
					serviceRunModel.setData(jaxbDataMap);
				} else {
					serviceRunModel.setData(null);
				}
				
			} else {
				serviceRunModel.setData(null);
			}
		}
		serviceRunModel.setCoach((String)result.get("coach"));
		// The coachEvals entry must already be a REST Map; a value of any other type throws
		// ClassCastException.
		serviceRunModel.setCoachEvals((Map)result.get("coachEvals"));
		
		// transforming internal structure to a pojo
		StringList actions = (StringList)result.get("actions");
		if (actions!=null) {
			for ( int i=0; i<actions.getStr().size(); i++) {
				serviceRunModel.getActions().add(actions.getStr().get(i));
			}
		}
        return serviceRunModel;

	}

	/**
	 * Creates a new {@link CurrentlyRunning} instance from the given collection of instanceIDs.
	 * 
	 * @param runningServices A Collection of instanceIDs.
	 * @return A CurrentlyRunning instances with a list of instanceIDs.
	 */
		public static CurrentlyRunning createCurrentlyRunning(Collection<String> runningServices) {
			CurrentlyRunning currentlyRunning = new CurrentlyRunning();
			// The collection must not be null, since size() is called on it. An empty collection
			// gives a model with no IDs.
			if (runningServices.size() == 0) {
				return currentlyRunning;
			}
			
			for (String instanceId : runningServices)
			{
				currentlyRunning.getInstanceIDs().add(instanceId); 
			}
	        return currentlyRunning;
		}	
		
		/**
		 * Creates a Result holding the values as a JSON object.
		 */
		public static Result createResult(java.util.Map<String, Object> values) throws java.io.IOException
		{
		    JSONObject json = new JSONObject();
		    json.putAll(values);
		    return createResult(json.serialize());
		}

		/**
		 * Creates a new {@link Result} instance from the given value.
		 * 
		 * @param value The String representing the result value, can be null.
		 * @return A Result instance holding the value.
		 */
		public static Result createResult(String value) 
		{
		    Result result = new Result();
		    // A null value leaves the result unset instead of storing null explicitly.
		    if (value == null) {
			return result;
		    }
		    result.setResult(value);
		    return result;
		}
	
}
