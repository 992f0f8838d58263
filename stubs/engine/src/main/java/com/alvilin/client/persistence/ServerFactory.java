// Stand-in for the engine's store of process servers.
package com.alvilin.client.persistence;

import example.platform.engine.EngineData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServerFactory {
	private static final ServerFactory INSTANCE = new ServerFactory();

	public static ServerFactory getInstance() {
		return INSTANCE;
	}

	public List<Server> findAll() {
		return new ArrayList<Server>(EngineData.get().objects("server", Server::new));
	}

	/** The server with the name, or null. */
	public Server findByName(String name) {
		for (Server server : findAll())
			if (server.getName().equals(name))
				return server;
		return null;
	}

	/** A new server, stored by save. */
	public Server createServer() {
		return new Server(new HashMap<String, String>());
	}

	public void save(Server server) {
		List<Server> servers = EngineData.get().objects("server", Server::new);
		synchronized (servers) {
			if (!servers.contains(server)) {
				long max = 0;
				for (Server s : servers)
					if (s.row.get("id").matches("\\d+"))
						max = Math.max(max, Long.parseLong(s.row.get("id")));
				server.row.put("id", String.valueOf(max + 1));
				servers.add(server);
			}
		}
	}
}
