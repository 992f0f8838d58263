/*
 * Fires a timer on a running process instance and returns the instance's updated description.
 * handleAction loads the instance's persisted record by id, gets its execution context and tree,
 * and searches the tree depth-first for the node carrying the token set through setTimerTokenId.
 * It calls fireTimer on that node's EventWorker, then describes the instance with parts "all" and
 * wraps it in a ResponseData with status "200". Any failure is logged through Manager.Ffdc and
 * rethrown as UnexpectedFailureException naming the fireTimer action.
 */
package com.ibm.bpm.rest.impl.process;

import com.ibm.bpm.rest.jaxb.mapping.BPDMappingUtils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.process.ProcessDetails;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.ibm.ffdc.Manager;
import com.alvilin.bpd.component.flowcomponent.common.worker.BPDFlowComponentWorker;
import com.alvilin.bpd.component.flowcomponent.event.worker.EventWorker;
import com.alvilin.bpd.runtime.BPDInstanceId;
import com.alvilin.bpd.runtime.engine.BPDExecutionContext;
import com.alvilin.bpd.runtime.engine.BPDExecutionTreeNode;
import com.alvilin.bpd.runtime.engine.BPDInstanceDAO;
import com.alvilin.bpd.runtime.engine.BPDToken;
import com.alvilin.bpd.runtime.engine.FlowObjectExecutionTreeNode;
import com.alvilin.bpd.runtime.engine.RootBPDExecutionTreeNode;
import com.alvilin.client.persistence.BPDInstance;
import com.alvilin.client.persistence.BPDInstanceFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.ws.rs.core.Response;

public class FireTimerActionHandler extends BPDActionHandler {

	private static final Logger logger = Logger
			.getLogger(FireTimerActionHandler.class.getName());
	/**
	 * Id of the timer's token; it stays null until setTimerTokenId is called, and a null or empty
	 * value makes the tree search return null.
	 */
	private String timerTokenId;

	public FireTimerActionHandler(BigDecimal instanceId) {
		super(instanceId);
	}

	@Override
	public Response handleAction() throws Exception {

		try {
			logger.entering(getClass().getName(), "handleAction");
			BPDInstance bpdInstance;
			BPDInstanceFactory bpdInstFactory = BPDInstanceFactory.getInstance();
			// The primary key is built from the inherited BigDecimal instanceId, converted through
			// BPDInstanceId into the data that ID.get takes with the BPDInstance type.
			bpdInstance = bpdInstFactory.findByPrimaryKey(
					ID.get(POType.BPDInstance, (new BPDInstanceId(instanceId)).getData()));			
			BPDExecutionContext bpdExecutionContext = 
				BPDInstanceDAO.getBPDExecutionContext(bpdInstance);
			
			// The search starts at the root of this instance's execution tree.
			RootBPDExecutionTreeNode rootNode = bpdExecutionContext.getExecutionTree().getRoot();
			
			EventWorker worker = this.getFirstMatchedEventWorkerFromToken(rootNode, timerTokenId);
			// A new BPDInstanceId for the same instanceId tells the worker which instance the
			// timer belongs to.
			worker.fireTimer(new BPDInstanceId(instanceId));
			
			ProcessDetails processInstance;
			processInstance =
		            BPDMappingUtils.describeBPDInstance(instanceId, "all");
			ResponseData responseData = new ResponseData();
	        responseData.setStatus(String.valueOf(Response.Status.OK.getStatusCode()));
			responseData.setData(processInstance);
			return Response.ok().entity(responseData).build();
		} catch (Exception t) {
			Manager.Ffdc.log(t,this, this.getClass().getName()+".handleAction" , "0x01");
			// The original exception is kept as the cause, while the message arguments name only
			// the fireTimer action.
			throw new UnexpectedFailureException(
					new Object[] { "fireTimer" }, t);
		} finally {
			logger.exiting(this.getClass().getName(), "handleAction");
		}
	}
	
	public String getTimerTokenId() {
		return timerTokenId;
	}

	public void setTimerTokenId(String timerTokenId) {
		this.timerTokenId = timerTokenId;
	}
	
	/**
	 * Searches the execution tree depth-first for the node whose token has the
	 * given id and returns its event worker, or null if none matches.
	 */
	private EventWorker getFirstMatchedEventWorkerFromToken(
			BPDExecutionTreeNode node, String tokenId) {
		
		BPDFlowComponentWorker worker = null;
		BPDToken token;
		// The id never changes between recursive calls, so this check only decides the outcome on
		// the first call.
		if (tokenId == null || "".equals(tokenId)) {
			return null;
		}
		if (node == null) {
			return null;
		}
		token = node.getToken();
		if (token != null && token != null) {
			// The first matching token ends the search of this subtree: if the node is not a
			// FlowObjectExecutionTreeNode, or its worker is not an EventWorker, null is returned
			// without visiting its children, and the parent goes on to its next child.
			if (tokenId.equals(token.getTokenId())) {
				if (node instanceof FlowObjectExecutionTreeNode) {
					worker = ((FlowObjectExecutionTreeNode) node).getWorker();
					if	(worker instanceof EventWorker)
						return (EventWorker) worker;
					return null;
				}
				return null;
			}
		}
		// Children are visited in iterator order and the first non-null result wins; if the second
		// and third children both hold matching tokens, the second child's worker is returned.
		if (node.getChildren() != null) {
			EventWorker childEventWorker;
			for (Iterator<BPDExecutionTreeNode> iter = node.getChildren()
					.iterator(); iter.hasNext();) {
				
				childEventWorker = getFirstMatchedEventWorkerFromToken(iter.next(),
										tokenId);
				if (childEventWorker != null)
					return childEventWorker;
				}
		}
		return null;
	}
}
