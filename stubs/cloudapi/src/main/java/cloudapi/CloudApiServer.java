// Stand-in for the compute cloud's REST API (HTTPS GET /rc2api/rest?cmd=...): keeps images, instances, IP addresses and keys in memory.
package cloudapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Listens on 127.0.0.1 with a self-signed certificate made by keytool; clients trust it through
 * -Djavax.net.ssl.trustStore=getKeyStore() and -Djavax.net.ssl.trustStorePassword=PASSWORD.
 * Addresses are handed out from 127.0.0.0/8, so an instance's address reaches this machine.
 */
public class CloudApiServer {
	public static final String PASSWORD = "cloudapi";

	private final String authorization;
	private final File keyStore;
	private final HttpsServer server;
	private final Map<String, Map<String, String>> images = new LinkedHashMap<>();
	private final Map<String, Map<String, String>> instances = new LinkedHashMap<>();
	private final Map<String, Map<String, String>> addresses = new LinkedHashMap<>();
	private final Map<String, Map<String, String>> keys = new LinkedHashMap<>();
	private final String user;
	private int lastId;

	public static void main(String[] args) throws Exception {
		CloudApiServer server = new CloudApiServer(Integer.getInteger("cloudapi.port", 0), System.getProperty("cloudapi.user", "user"),
				System.getProperty("cloudapi.password", "password"), System.getProperty("cloudapi.images", "image1").split(","));
		System.out.println("Cloud API on 127.0.0.1:" + server.getPort() + ", trust store " + server.getKeyStore() + " (password " + PASSWORD + ")");
	}

	/**
	 * Starts the server with the account it accepts and the ids of the images it offers.
	 */
	public CloudApiServer(int port, String user, String password, String... imageIds) throws Exception {
		this.user = user;
		this.authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		for (String id : imageIds) {
			images.put(id, values("id", id, "name", id, "status", "AVAILABLE", "owner", "system", "visibility", "PUBLIC", "created", new Date().toString()));
		}
		keyStore = File.createTempFile("cloudapi", ".p12");
		keyStore.delete();
		keyStore.deleteOnExit();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA", "-alias", "cloudapi",
				"-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12", "-keystore", keyStore.getPath(),
				"-storepass", PASSWORD).redirectErrorStream(true).start();
		keytool.getInputStream().readAllBytes();
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool could not create " + keyStore);
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream is = new FileInputStream(keyStore)) {
			store.load(is, PASSWORD.toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(store, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		server.createContext("/rc2api/rest", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public File getKeyStore() {
		return keyStore;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			exchange.sendResponseHeaders(401, -1);
			exchange.close();
			return;
		}
		Map<String, String> args = new HashMap<>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			int i = pair.indexOf('=');
			args.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
		String body;
		try {
			String data;
			synchronized (this) {
				data = execute(args.get("cmd"), args);
			}
			body = "<status>success</status>" + (data == null ? "" : "<data>" + data + "</data>");
		} catch (IllegalArgumentException e) {
			body = "<status>failure</status><reasonCode>400</reasonCode><reasonMessage>" + escape(e.getMessage()) + "</reasonMessage>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result>" + body + "</result>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(bytes);
		}
	}

	/**
	 * Runs one command and returns the content of its data element, or null when it has none.
	 * A missing argument or an unknown id throws IllegalArgumentException, reported as a failure.
	 */
	private String execute(String cmd, Map<String, String> args) throws IOException {
		switch (String.valueOf(cmd)) {
		case "login":
		case "logout":
			return null;
		case "apiVersion":
			return "<apiVersion>1.0</apiVersion>";
		case "genAndAddKey": {
			KeyPair pair;
			try {
				pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
			} catch (Exception e) {
				throw new IOException(e);
			}
			String id = addKey(args, Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
			return "<id>" + escape(id) + "</id><privatekey>-----BEGIN PRIVATE KEY-----\n" + Base64.getMimeEncoder().encodeToString(pair.getPrivate().getEncoded())
					+ "\n-----END PRIVATE KEY-----</privatekey>";
		}
		case "addKey":
			return "<id>" + escape(addKey(args, required(args, "publicValue"))) + "</id>";
		case "removeKey":
			find(keys, args);
			keys.remove(args.get("id"));
			return null;
		case "createIPAddress":
			return "<id>" + newAddress(required(args, "location"), args.get("offering")).get("id") + "</id>";
		case "describeIPAddress":
			return element("Address", find(addresses, args));
		case "listIPAddresses":
			return "<addressList>" + list("Address", addresses, args.get("location"), null) + "</addressList>";
		case "deleteIPAddress":
			if ("ATTACHED".equals(find(addresses, args).get("state"))) {
				throw new IllegalArgumentException("The address " + args.get("id") + " is in use");
			}
			addresses.remove(args.get("id"));
			return null;
		case "createInstance":
			return createInstances(args);
		case "describeInstance":
			return element("Instance", find(instances, args));
		case "listInstances":
			return "<instanceList>" + list("Instance", instances, args.get("location"), "self".equals(args.get("owner")) ? user : args.get("owner")) + "</instanceList>";
		case "destroyInstance": {
			Map<String, String> instance = find(instances, args);
			instance.put("status", "REMOVED");
			for (Map<String, String> address : addresses.values()) {
				if (instance.get("id").equals(address.get("instanceid"))) {
					address.put("state", "FREE");
					address.put("instanceid", "");
				}
			}
			return null;
		}
		case "captureInstance": {
			Map<String, String> instance = find(instances, args);
			String id = "image" + ++lastId;
			images.put(id, values("id", id, "name", required(args, "name"), "description", required(args, "comment"), "status", "AVAILABLE",
					"owner", user, "visibility", "PRIVATE", "location", instance.get("location"), "derivedfrom", instance.get("parent"),
					"created", new Date().toString()));
			return element("Image", images.get(id));
		}
		case "describeImage":
			return element("Image", find(images, args));
		default:
			throw new IllegalArgumentException("Unknown command " + cmd);
		}
	}

	private String addKey(Map<String, String> args, String publicValue) {
		// A key is known by its name.
		String name = required(args, "name");
		if (keys.containsKey(name)) {
			throw new IllegalArgumentException("The key " + name + " exists");
		}
		keys.put(name, values("id", name, "name", name, "publicvalue", publicValue, "owner", user));
		return name;
	}

	private Map<String, String> newAddress(String location, String offering) {
		String id = "address" + ++lastId;
		Map<String, String> address = values("id", id, "ipaddress", "127.0.0." + (addresses.size() % 250 + 2), "location", location,
				"offeringid", offering == null ? "" : offering, "state", "FREE", "instanceid", "");
		addresses.put(id, address);
		return address;
	}

	private String createInstances(Map<String, String> args) {
		Map<String, String> image = find(images, args);
		String key = required(args, "sshkey");
		if (!keys.containsKey(key)) {
			throw new IllegalArgumentException("No key " + key);
		}
		Map<String, String> given = args.containsKey("address") ? find(addresses, values("id", args.get("address"))) : null;
		StringBuilder result = new StringBuilder("<instanceList>");
		for (int i = 0; i < Integer.parseInt(args.getOrDefault("quantity", "1")); i++) {
			Map<String, String> address = i == 0 && given != null ? given : newAddress(args.get("location"), null);
			if (!"FREE".equals(address.get("state"))) {
				throw new IllegalArgumentException("The address " + address.get("id") + " is in use");
			}
			String id = "instance" + ++lastId;
			address.put("state", "ATTACHED");
			address.put("instanceid", id);
			instances.put(id, values("id", id, "name", required(args, "name"), "location", args.get("location"), "status", "ACTIVE", "owner", user,
					"created", new Date().toString(), "parent", image.get("id"), "keyname", key, "ipaddress", address.get("ipaddress"),
					"hostname", address.get("ipaddress"), "instancetype", args.get("instanceType"), "platform", image.get("platform")));
			result.append(element("Instance", instances.get(id)));
		}
		return result.append("</instanceList>").toString();
	}

	private String list(String tag, Map<String, Map<String, String>> all, String location, String owner) {
		StringBuilder result = new StringBuilder();
		for (Map<String, String> values : all.values()) {
			if (!"REMOVED".equals(values.get("status")) && (location == null || location.equals(values.get("location")))
					&& (owner == null || owner.equals(values.get("owner")))) {
				result.append(element(tag, values));
			}
		}
		return result.toString();
	}

	private static Map<String, String> find(Map<String, Map<String, String>> all, Map<String, String> args) {
		Map<String, String> values = all.get(required(args, "id"));
		if (values == null) {
			throw new IllegalArgumentException("Nothing has the id " + args.get("id"));
		}
		return values;
	}

	private static String required(Map<String, String> args, String name) {
		if (args.get(name) == null) {
			throw new IllegalArgumentException("The argument " + name + " is required");
		}
		return args.get(name);
	}

	private static Map<String, String> values(String... namesAndValues) {
		Map<String, String> values = new LinkedHashMap<>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			if (namesAndValues[i + 1] != null) {
				values.put(namesAndValues[i], namesAndValues[i + 1]);
			}
		}
		return values;
	}

	private static String element(String tag, Map<String, String> values) {
		StringBuilder result = new StringBuilder("<" + tag + ">");
		for (Map.Entry<String, String> value : values.entrySet()) {
			result.append('<').append(value.getKey()).append('>').append(escape(value.getValue())).append("</").append(value.getKey()).append('>');
		}
		return result.append("</").append(tag).append('>').toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
