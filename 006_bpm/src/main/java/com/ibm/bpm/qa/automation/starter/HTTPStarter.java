package com.ibm.bpm.qa.automation.starter;

import com.ibm.bpm.automation.tap.automationobjects.RemoteInvokeObject;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.spi.HttpServerProvider;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;

public class HTTPStarter {
	public static int PORT = 9080;
	public static void main(String[] args) throws Exception {
		HttpServerProvider httpServerProvider = HttpServerProvider
				.provider();
		InetSocketAddress addr = new InetSocketAddress(PORT);
		HttpServer httpServer;

		httpServer = httpServerProvider.createHttpServer(addr, 1);
		httpServer.createContext("/automation/", new MyHttpHandler());
		httpServer.setExecutor(null);
		httpServer.start();
		System.out.println("started");
	}

	static class AutomationServer implements Runnable {

		private HttpExchange httpExchange = null;

		public AutomationServer(HttpExchange httpExchange) {
			this.httpExchange = httpExchange;
		}

		public void run() {
			try {
			    ObjectInputStream in = new ObjectInputStream(httpExchange.getRequestBody());
			    RemoteInvokeObject rio = (RemoteInvokeObject)in.readObject();
				RemoteMachine rm = RemoteMachine.getRemoteMachine(rio.getContext(), rio.getMachine());
				Method m = rio.getMethod();
				Object result = m.invoke(rm, rio.getParams());
				rm.endSession();
				// length 0: the serialized result is sent chunked, its size is not known in advance
				httpExchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, 0);

                ObjectOutputStream out = new ObjectOutputStream(httpExchange.getResponseBody());
                out.writeObject(result);
                in.close();
                out.flush();
                out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static class MyHttpHandler implements HttpHandler {

		public void handle(HttpExchange httpExchange) throws IOException {
			Thread t = new Thread(new AutomationServer(httpExchange));
			t.setDaemon(true);
			t.start();
		}
	}

}
