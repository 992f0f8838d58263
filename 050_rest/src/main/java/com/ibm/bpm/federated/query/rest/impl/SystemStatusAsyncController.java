/*
 * Gathers system status from every federated system in parallel. A call creates one
 * SystemStatusThread per workList entry on its own fixed pool and waits up to timeout seconds. It
 * then hands the futures to QueryServiceBase.processRetrievedSystemStatus. The public status field
 * moves from STARTING to RUNNING to COMPLETED, or to FAILED on any exception, and call returns
 * that state's value.
 */
package com.ibm.bpm.federated.query.rest.impl;

import com.ibm.bpm.federated.config.spi.RetrievalAgent;
import com.ibm.bpm.federated.config.spi.SystemStatus;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.elasticsearch.client.Client;

public class SystemStatusAsyncController implements Callable<Integer> {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014, 2016.";

	private static final String CLASS_NAME = SystemStatusAsyncController.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	private final String userKey;
	private final String[] headers;
	private final String[] cookies;
	private final Client client;
	private final List<FederatedSystemDataObject> workList;
	private final int timeout;

	public CallStates status = CallStates.STARTING;
	public int took = 0;

	public SystemStatusAsyncController(String usersKey, String[] headers, String[] cookies,
			List<FederatedSystemDataObject> list, Client transportClient, int timeout) {
		client = transportClient;
		userKey = usersKey;
		this.headers = headers;
		this.cookies = cookies;
		workList = list;
		this.timeout = timeout;

	}

	@Override
	public Integer call() {

		long begin = System.currentTimeMillis();

		// One thread per system. An empty workList makes newFixedThreadPool throw
		// IllegalArgumentException before the try block, so call throws instead of returning
		// FAILED.
		ExecutorService executor = Executors.newFixedThreadPool(workList.size());
		List<Callable<SystemStatus>> query_calls = new ArrayList<Callable<SystemStatus>>();
		try {
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("**** SSA Creating Theads " + workList.size() + " " + hashCode());
			}

			RetrievalAgent agent;
			for (FederatedSystemDataObject federatedSystem : workList) {
				// The agent is reset so that a failed lookup passes null, not the previous
				// system's agent. The thread is still queued, so the futures stay aligned with
				// workList.
				agent = null;
				try {
					agent = QueryServiceBase.getRetrievalAgent(federatedSystem.getId());
				} catch (Exception e1) {
					logger.severe("no retrieval agent found for federatedSystem id " + federatedSystem.getId());
					Exception fe = new Exception("no retrieval agent found for federatedSystem id="
							+ federatedSystem.getId() + " displayName=" + federatedSystem.getDisplayName());
					FFDCFilter.processException(e1, CLASS_NAME, "1004", this,
							new Object[] { fe.getClass().getName(), fe });
				}
				query_calls
						.add(new SystemStatusThread(userKey, headers, cookies, federatedSystem, client, agent, hashCode()));
			}

			if (logger.isLoggable(Level.FINE)) {
				logger.fine("**** SSA waiting for system threads ****");
			}

			// invokeAll returns when every task finishes or the timeout elapses; tasks still
			// running at the timeout are cancelled.
			List<Future<SystemStatus>> query_futures = executor.invokeAll(query_calls, timeout, TimeUnit.SECONDS);
			// invokeAll has already waited, and awaitTermination then waits up to timeout again. A
			// forced stop adds 5 more seconds, so the worst case is about twice the timeout plus 5
			// seconds.
			executor.shutdown();

			status = CallStates.RUNNING;

			if (!executor.awaitTermination(timeout, TimeUnit.SECONDS)) {
				logger.warning("SystemStatus lookup timed out");
				executor.shutdownNow();
				if (!executor.awaitTermination(5, TimeUnit.SECONDS))
					logger.warning("SystemStatus lookup did not terminate propertly");
			}

			// invokeAll returns futures in the same order as query_calls, which is workList order,
			// so the processor can pair each future with its system by index.
			QueryServiceBase.processRetrievedSystemStatus(userKey, workList, query_futures, this);
			
			status = CallStates.COMPLETED;

		} catch (Exception e) {
			this.status = CallStates.FAILED;
			FFDCFilter.processException(e, CLASS_NAME, "1002",
					this, new Object[] { e.getClass().getName(), e });
			logger.severe(" wait has problem:" + e.toString());
			// On failure the pool is stopped at once so no status threads keep running after call
			// returns.
			executor.shutdownNow();

		}

		if (logger.isLoggable(Level.FINE)) {
			logger.fine("**** all done with " + hashCode() + " status=" + status + "  took " + (System.currentTimeMillis() - begin));
		}

		return status.getValue();

	}

}
