/*
 * Runs on the target machine and serves one client connection. A main loop reads requests and
 * answers ping at once. It hands each submitted job to a single-thread executor and records the
 * job's Future in a map keyed by the job identifier. A daemon thread polls that map and sends each
 * finished job's result, or its exception, as a further response before removing the entry. Both
 * threads write through the same ProtocolEncoderDecoder, whose sendMessage is synchronized.
 */
package com.ibm.bpm.test.toolkit.runtime.distributed;

import com.ibm.bpm.test.toolkit.runtime.Logging;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs on the target machine: accepts RPC requests from the client, executes submitted jobs and sends their
 * results back once they are done. Log statements from here are not sent back to the client.
 */
public class TargetHandler {
	private static final Logger logger = Logger.getLogger("test-toolkit");

	public static void main(String[] args) throws IOException {
		Logging.enableDebugTracing();

		// The port and the interface to listen on are settings; without a host only the loopback interface is used.
		String host = System.getProperty("toolkit.agent.host");
		// Only one connection is ever accepted; the port defaults to 2022 and the backlog is 50.
		Socket socket = new ServerSocket(Integer.getInteger("toolkit.agent.port", 2022), 50,
				InetAddress.getByName(host)).accept();
		InputStream is = socket.getInputStream();
		OutputStream os = socket.getOutputStream();
		TargetHandler main = new TargetHandler(is, os);
		main.run();
	}

	private InputStream is;
	private OutputStream os;
	private ExecutorService executor;

	/**
	 * The main loop adds entries while the response thread reads and removes them, which the
	 * concurrent map allows, including removal during iteration.
	 */
	private Map<Serializable, Future<Serializable>> futures = new ConcurrentHashMap<Serializable, Future<Serializable>>();

	public TargetHandler(InputStream is, OutputStream os) {
		this.is = is;
		this.os = os;
	}

	public void run() {
		try {
			// One worker thread runs jobs one at a time in submission order, and later submissions
			// wait in its queue.
			executor = Executors.newFixedThreadPool(1);
			final ProtocolEncoderDecoder encoderDecoder = new ProtocolEncoderDecoder(is, os);

			Runnable jobResponseRunnable = new Runnable() {
				public void run() {
					while (true) {
						// The key set is rescanned continuously without pausing, so a finished job
						// is answered on the next pass.
						for (Serializable key : futures.keySet()) {
							Future<Serializable> future = futures.get(key);
							if (future.isDone()) {
								try {
									// A job that failed or was cancelled answers with its exception as the result.
									Serializable result;
									try {
										result = future.get();
									} catch (ExecutionException | CancellationException e) {
										e.printStackTrace();
										result = e;
									}
									encoderDecoder.sendMessage(new RPCResponseMessage(result));
								} catch (IOException e) {
									e.printStackTrace();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								// The entry is removed after the send attempt, so each finished
								// job is answered at most once, even when sending failed.
								futures.remove(key);
							}
						}
					}
				}
			};
			Thread t = new Thread(jobResponseRunnable);
			// As a daemon thread it does not keep the JVM alive once the main loop has ended.
			t.setDaemon(true);
			t.start();

			Message message = encoderDecoder.receiveMessage();
			boolean running = true;
			// running is never cleared, so the loop ends only through an exception while receiving
			// or handling a message, or through shutdown.
			while (running) {
				if (message.getType() == MessageType.RPCRequest) {
					final RPCRequestMessage requestMessage = (RPCRequestMessage) message;
					System.err.println("Received message to execute " + requestMessage.operation);
					if (requestMessage.operation.equals("submit")) {
						// The first parameter must be the ActivityInstance itself; its identifier
						// becomes the key used by cancel and by the result reply.
						final ActivityInstance job = (ActivityInstance) requestMessage.parameters[0];
						Future<Serializable> future = executor.submit(new Callable<Serializable>() {
							public Serializable call() throws Exception {
								logger.entering(getClass().getName(), "call", this);
								try {
									Serializable result = job.execute();
									logger.exiting(getClass().getName(), "call", result);
									return result;
								} catch (Throwable e) {
									logger.log(Level.SEVERE, "Could not call job", e);
									// Wrapping any Throwable, Errors included, makes it reach the
									// response thread as an ExecutionException, which is then sent
									// as the result.
									throw new Exception(e);
								}
							}
						});
						// Submitting a job whose identifier is already in the map replaces the
						// earlier entry.
						futures.put(job.getIdentifier(), future);
						// This empty response only acknowledges the submission; the job's result
						// follows later as a second response from the polling thread.
						encoderDecoder.sendMessage(new RPCResponseMessage());
					} else if (requestMessage.operation.equals("cancel")) {
						Serializable id = requestMessage.parameters[0];
						Future<Serializable> future = futures.get(id);
						if (future != null) {
							// A successful cancel interrupts the job and marks its Future done, so
							// the polling thread replies with a CancellationException; cancel
							// writes no reply of its own.
							future.cancel(true);
						}
					} else if (requestMessage.operation.equals("ping")) {
						encoderDecoder.sendMessage(new RPCResponseMessage());
					} else if (requestMessage.operation.equals("shutdown")) {
						System.err.println("Shutting down");
						// System.exit ends the JVM directly, so the finally block below is not
						// reached.
						System.exit(0);
					}
				}

				message = encoderDecoder.receiveMessage();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Interrupts a job that is still running when the loop ends through an exception.
			executor.shutdownNow();
		}
	}
}
