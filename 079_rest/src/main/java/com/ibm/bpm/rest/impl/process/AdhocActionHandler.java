/*
 * Fires a named ad hoc event on a process instance and answers with the instance's details. It
 * loads the instance by id, resolves its BPD and then the diagram by calculated name, and scans
 * the diagram's flow objects for an event named step. It then asks a new routing facade delegate
 * to route a token to that event's object id. If no event matches, AdhocUnrecognizedEventException
 * is raised; like any other failure it is logged to FFDC and wrapped as
 * UnexpectedFailureException.
 */
package com.ibm.bpm.rest.impl.process;

import com.ibm.bpm.rest.internal.InternalAPIManager;
import com.ibm.bpm.rest.jaxb.mapping.BPDMappingUtils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.process.ProcessDetails;
import com.ibm.bpm.wle.api.AdhocUnrecognizedEventException;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.ibm.ffdc.Manager;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDEventImpl;
import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramImpl;
import com.alvilin.bpd.model.impl.BPDFlowObjectImpl;
import com.alvilin.bpd.runtime.BPDInstanceId;
import com.alvilin.client.delegate.RoutingAPIFacadeDelegateFactory;
import com.alvilin.client.delegate.SearchAPIFacadeDelegateFactory;
import com.alvilin.psapi.data.BPD;
import com.alvilin.psapi.data.BPDInstance;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;

/**
 * Handle the "adhoc" action for
 * a process instance.
 */
public class AdhocActionHandler extends BPDActionHandler {
	private final static Logger logger = Logger.getLogger(AdhocActionHandler.class.getName());
	
	/**
	 * Name of the event to trigger, compared exactly and case-sensitively with flow object names.
	 */
	private String step;
	
	
	/**
	 * @param instanceId
	 * @param step
	 */
	public AdhocActionHandler(BigDecimal instanceId, String step) {
		super(instanceId);
		this.step = step;
	}
	
	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}


	@Override
	public Response handleAction() throws Exception { 
		try {
			logger.entering(this.getClass().getName(), "handleAction");
					
			BPDInstance instance = SearchAPIFacadeDelegateFactory.getInstance().newInstance().findBPDInstanceById(instanceId);
			BPD bpd = InternalAPIManager.getAPI().getBPDFromInstance(instance);
			// The diagram is found by the name calcBPDName derives from the instance's BPD, not by
			// the instance itself.
			BPDBusinessProcessDiagramImpl diagram = InternalAPIManager.getAPI().findBPDByName(InternalAPIManager.getAPI().calcBPDName(bpd));
			BPDFlowObjectImpl flowO = null;
			// find the event whose name matches the requested step
			Collection flowObjects = diagram.getAllFlowObjects();
			for (Object o: flowObjects) {
				BPDFlowObjectImpl flowObject = (BPDFlowObjectImpl)o;
				// Only flow objects whose component is a BPDEventImpl qualify, and the first match
				// wins, so duplicate event names resolve by iteration order. A null step never
				// matches, because equals(null) is false.
				if (flowObject.getComponent() instanceof BPDEventImpl && flowObject.getName().equals(step)) {
					flowO = flowObject;
					break;
				}
			}
			if (flowO == null) {
				throw new AdhocUnrecognizedEventException(new Object[] {step});
			}
			// The target event is addressed by its BPMN object id; the last argument is passed as
			// null.
			RoutingAPIFacadeDelegateFactory.getInstance().newInstance().routeToken(0xf, new BPDInstanceId(instanceId), flowO.getBpmnId().getObjectId(), null);
			
			// Details are read after routing, asking for all parts.
			ProcessDetails pd = BPDMappingUtils.describeBPDInstance(instanceId, "all");
			ResponseData responseData = new ResponseData();
			responseData.setData(pd);
			return Response.ok().entity(responseData).build();
		} catch (Exception e) {
			Manager.Ffdc.log(e, this, this.getClass().getName() + ".handleAction", "0x01");
			throw new UnexpectedFailureException(new Object[] {"adhoc"}, e);
		} finally {
			logger.exiting(this.getClass().getName(), "handleAction");
		}
	}
}
