// Stand-in for the MongoDB server the automation server (006) keeps its objects in: mongo-java-server's in-memory backend on 127.0.0.1.
package example.platform.mongoserver;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoServerMain {
	/**
	 * Serves until the process ends, on the port given as the argument (27017 without one).
	 */
	public static void main(String[] args) throws InterruptedException {
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 27017);
		System.out.println("MongoDB protocol on " + server.getLocalAddress());
		Thread.currentThread().join();
	}
}
